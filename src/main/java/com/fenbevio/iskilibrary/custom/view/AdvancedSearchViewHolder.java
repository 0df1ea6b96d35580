/*
 * Wraps the data-binding object for an advanced search list item so an adapter can reach its bound
 * views. The binding's root view becomes this holder's itemView through the superclass
 * constructor.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.support.v7.widget.RecyclerView;

import com.fenbevio.iskilibrary.databinding.ListItemAdvancedSearchBinding;

public class AdvancedSearchViewHolder extends RecyclerView.ViewHolder {

    private ListItemAdvancedSearchBinding listItemAdvancedSearchBinding;

    public AdvancedSearchViewHolder(ListItemAdvancedSearchBinding listItemAdvancedSearchBinding) {
        super(listItemAdvancedSearchBinding.getRoot());
        this.listItemAdvancedSearchBinding = listItemAdvancedSearchBinding;
    }

    public ListItemAdvancedSearchBinding getListItemAdvancedSearchBinding() {
        return listItemAdvancedSearchBinding;
    }

}
