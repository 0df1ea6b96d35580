/*
 * Holds the data binding of a weather list row for a RecyclerView, with the binding's root view as
 * the item view.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.support.v7.widget.RecyclerView;

import com.fenbevio.iskilibrary.databinding.ListItemWeatherBinding;

public class WeatherViewHolder extends RecyclerView.ViewHolder {

    /**
     * Returned unchanged by the getter for binding data.
     */
    private ListItemWeatherBinding listItemWeatherBinding;

    public WeatherViewHolder(ListItemWeatherBinding listItemWeatherBinding) {
        super(listItemWeatherBinding.getRoot());
        this.listItemWeatherBinding = listItemWeatherBinding;
    }

    public ListItemWeatherBinding getListItemWeatherBinding() {
        return listItemWeatherBinding;
    }
}
