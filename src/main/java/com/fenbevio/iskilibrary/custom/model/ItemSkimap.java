package com.fenbevio.iskilibrary.custom.model;

/**
 *
 * ItemSkimap model class
 */

public class ItemSkimap extends Item {

    /**
     * The map's name is the assets folder of the ski map tiles and its skimap_info.json.
     */
    private Map map;

    public Map getMap() {
        return map;
    }
}
