/*
 * Keeps the binding for a buttons list item so an adapter can reach its views. The holder's
 * itemView is the binding's root.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.support.v7.widget.RecyclerView;

import com.fenbevio.iskilibrary.databinding.ListItemButtonsBinding;

public class ButtonsViewHolder extends RecyclerView.ViewHolder {

    private ListItemButtonsBinding listItemButtonsBinding;

    public ButtonsViewHolder(ListItemButtonsBinding listItemButtonsBinding) {
        super(listItemButtonsBinding.getRoot());
        this.listItemButtonsBinding = listItemButtonsBinding;
    }

    public ListItemButtonsBinding getListItemButtonsBinding() {
        return listItemButtonsBinding;
    }

}
