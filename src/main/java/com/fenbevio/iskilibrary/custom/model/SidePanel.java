package com.fenbevio.iskilibrary.custom.model;

/**
 * Side panel (navigation drawer) model class
 */
public class SidePanel {

    private Structure structure;

    public Structure getStructure() {
        return structure;
    }
}
