/*
 * Wraps the data-binding object for a checklist counter row so an adapter can reach its bound
 * views. The binding's root view becomes the holder's itemView.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.support.v7.widget.RecyclerView;

import com.fenbevio.iskilibrary.databinding.ListItemChecklistCounterBinding;

public class ChecklistCounterViewHolder extends RecyclerView.ViewHolder {

    private ListItemChecklistCounterBinding listItemChecklistCounterBinding;

    public ChecklistCounterViewHolder(ListItemChecklistCounterBinding listItemChecklistCounterBinding) {
        super(listItemChecklistCounterBinding.getRoot());
        this.listItemChecklistCounterBinding = listItemChecklistCounterBinding;
    }

    public ListItemChecklistCounterBinding getListItemChecklistCounterBinding() {
        return listItemChecklistCounterBinding;
    }

}
