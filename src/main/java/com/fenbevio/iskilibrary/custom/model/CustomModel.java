/*
 * Top-level shape of a custom screen document, split into a Configuration for settings and a
 * Structure for content, both read-only.
 */
package com.fenbevio.iskilibrary.custom.model;

public class CustomModel {
    private Configuration configuration;
    private Structure structure;

    public Configuration getConfiguration() {
        return configuration;
    }

    public Structure getStructure() {
        return structure;
    }
}
