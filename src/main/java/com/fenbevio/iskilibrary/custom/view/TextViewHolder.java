/*
 * Holds the data binding of a text list row for a RecyclerView, using the binding's root as the
 * item view.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.support.v7.widget.RecyclerView;

import com.fenbevio.iskilibrary.databinding.ListItemTextBinding;

public class TextViewHolder extends RecyclerView.ViewHolder {

    /**
     * Returned unchanged by the getter.
     */
    private ListItemTextBinding listItemTextBinding;

    public TextViewHolder(ListItemTextBinding listItemTextBinding) {
        super(listItemTextBinding.getRoot());
        this.listItemTextBinding = listItemTextBinding;
    }

    public ListItemTextBinding getListItemTextBinding() {
        return listItemTextBinding;
    }
}
