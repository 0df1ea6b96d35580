/*
 * Item holding one Map, returned as stored, null when absent.
 */
package com.fenbevio.iskilibrary.custom.model;

/**
 *
 * ItemMap model class
 */

public class ItemMap extends Item {

    private Map map;

    public Map getMap() {
        return map;
    }
}
