/*
 * Holds the data binding of a web list row for a RecyclerView; the binding's root is the item
 * view.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.support.v7.widget.RecyclerView;

import com.fenbevio.iskilibrary.databinding.ListItemWebBinding;

public class WebViewHolder extends RecyclerView.ViewHolder {

    /**
     * Handed back as is by the getter.
     */
    private ListItemWebBinding listItemWebBinding;

    public WebViewHolder(ListItemWebBinding listItemWebBinding) {
        super(listItemWebBinding.getRoot());
        this.listItemWebBinding = listItemWebBinding;
    }

    public ListItemWebBinding getListItemWebBinding() {
        return listItemWebBinding;
    }
}
