/*
 * Holds only a separator's style string, returned as stored.
 */
package com.fenbevio.iskilibrary.custom.model;

/**
 * Separator model class
 */
public class Separator {

    private String style;

    public String getStyle(){
        return style;
    }

}
