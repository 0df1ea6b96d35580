package com.fenbevio.iskilibrary.custom.model;

/**
 *
 * ItemAdvancedSearch model class
 */

public class ItemAdvancedSearch extends Item {

    /**
     * Selectors whose values become the search parameters.
     */
    private java.util.List<Selector> items;

    public java.util.List<Selector> getItems() {
        return items;
    }
}
