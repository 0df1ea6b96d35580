/*
 * Holds the data binding of a weather header row for a RecyclerView, using the root view of that
 * binding as the item view.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.support.v7.widget.RecyclerView;

import com.fenbevio.iskilibrary.databinding.ListItemWeatherHeaderBinding;

public class WeatherHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * The binding given to the constructor, returned as is.
     */
    private ListItemWeatherHeaderBinding listItemWeatherHeaderBinding;

    public WeatherHeaderViewHolder(ListItemWeatherHeaderBinding listItemWeatherHeaderBinding) {
        super(listItemWeatherHeaderBinding.getRoot());
        this.listItemWeatherHeaderBinding = listItemWeatherHeaderBinding;
    }

    public ListItemWeatherHeaderBinding getListItemWeatherHeaderBinding() {
        return listItemWeatherHeaderBinding;
    }
}
