package com.fenbevio.iskilibrary.custom.model;

/**
 * Pages model class
 */
public class Pages {

    /**
     * Transient, so Gson never fills it; the deserializer sets the typed items through setItems.
     */
    private transient java.util.List<Item> items;

    public java.util.List<Item> getItems() {
        return items;
    }

    public void setItems(java.util.List<Item> items) {
        this.items = items;
    }
}
