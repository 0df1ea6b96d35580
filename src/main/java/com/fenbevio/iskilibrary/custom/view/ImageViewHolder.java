/*
 * Wraps the binding for an image list item so an adapter can reach its views. Its root is the
 * holder's itemView.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.support.v7.widget.RecyclerView;

import com.fenbevio.iskilibrary.databinding.ListItemImageBinding;

public class ImageViewHolder extends RecyclerView.ViewHolder {

    private ListItemImageBinding listItemImageBinding;

    public ImageViewHolder(ListItemImageBinding listItemImageBinding) {
        super(listItemImageBinding.getRoot());
        this.listItemImageBinding = listItemImageBinding;
    }

    public ListItemImageBinding getListItemImageBinding() {
        return listItemImageBinding;
    }

}
