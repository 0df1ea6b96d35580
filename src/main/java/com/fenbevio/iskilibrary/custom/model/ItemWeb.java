/*
 * Holds only a web item's URL, returned unchanged.
 */
package com.fenbevio.iskilibrary.custom.model;

/**
 *
 * ItemWeb model class
 */

public class ItemWeb extends Item {

    private String url;

    public String getUrl(){
        return url;
    }
}
