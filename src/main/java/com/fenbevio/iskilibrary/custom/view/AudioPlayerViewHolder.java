/*
 * Keeps the binding for one audio player list item so an adapter can fill its views. The holder's
 * itemView is the binding's root view.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.support.v7.widget.RecyclerView;

import com.fenbevio.iskilibrary.databinding.ListItemAudioPlayerBinding;

public class AudioPlayerViewHolder extends RecyclerView.ViewHolder {

    private ListItemAudioPlayerBinding listItemAudioPlayerBinding;

    public AudioPlayerViewHolder(ListItemAudioPlayerBinding listItemAudioPlayerBinding) {
        super(listItemAudioPlayerBinding.getRoot());
        this.listItemAudioPlayerBinding = listItemAudioPlayerBinding;
    }

    public ListItemAudioPlayerBinding getListItemAudioPlayerBinding() {
        return listItemAudioPlayerBinding;
    }

}
