/*
 * Orders Item objects by the value each returns from getSortValue for one fixed sort key. String
 * values are compared with the default locale's collation and other values as Double. The order
 * string picks ascending or descending, and items with no value always sort after those with one.
 */
package com.fenbevio.iskilibrary.helper;

import com.fenbevio.iskilibrary.custom.model.Item;

import java.text.Collator;
import java.util.Locale;

public class Comparator implements java.util.Comparator<Item> {

    private String sortKey;
    private String order;

    public Comparator(String sortKey, String order) {
        this.sortKey = sortKey;
        this.order = order;
    }

    @Override
    public int compare(Item item1, Item item2) {
        Object sortValue1 = item1.getSortValue(sortKey);
        Object sortValue2 = item2.getSortValue(sortKey);

        // When only one side is null, the null one sorts last in either direction; when both are
        // null they compare equal.
        if ((sortValue1 != null) && (sortValue2) != null) {
            int stateGreater;
            if (sortValue1 instanceof String) {
                // Arguments are passed as (second, first), so stateGreater is already a descending
                // result; the ascending branch below negates it.
                stateGreater = Collator.getInstance(Locale.getDefault()).compare(sortValue2, sortValue1);
            } else {
                // Example: 3.0 against 5.0 gives 1, so 5.0 comes first unless the order is
                // "ascending", where the result becomes -1.
                stateGreater = ((Double) sortValue1) > ((Double) sortValue2) ? -1 : (((Double) sortValue1) < ((Double) sortValue2) ? 1 : 0);
            }

            if (order.compareToIgnoreCase("ascending") == 0) {
                return -1 * stateGreater;
            } else {
                return stateGreater;
            }
        }

        else if ((sortValue1 == null) && (sortValue2 != null)) return 1;
        else if ((sortValue1 != null) && (sortValue2 == null)) return -1;
        else return 0;
    }
}
