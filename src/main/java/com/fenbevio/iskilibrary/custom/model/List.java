/*
 * Models a list block: a background color (a string converted once and cached), a header, a
 * separator, an item type string and the items.
 */
package com.fenbevio.iskilibrary.custom.model;

import com.google.gson.annotations.SerializedName;
import com.fenbevio.iskilibrary.helper.HelperModule;

/**
 *
 * List model class
 */

public class List {

    private transient int backgroundColor;
    @SerializedName("backgroundColor")
    private String backgroundColorOriginal;

    private Header header;

    /**
     * Transient, so Gson never fills it; items exist only after setItems, and getItems returns
     * null before that.
     */
    private transient java.util.List<Item> items;

    private String itemType;

    private Separator separator;

    public int getBackgroundColor(){
        if(backgroundColorOriginal == null){
            return 0;
        }

        if(backgroundColor == 0){
            backgroundColor = HelperModule.getColor(backgroundColorOriginal);
        }

        return backgroundColor;
    }

    public Header getHeader(){
        return header;
    }

    /**
     * The return type is a raw List, so callers get no element type checking.
     */
    public java.util.List getItems(){
        return items;
    }

    public void setItems(java.util.List<Item> items){
        this.items = items;
    }

    public String getItemType(){
        return itemType;
    }

    public Separator getSeparator(){
        return separator;
    }

}
