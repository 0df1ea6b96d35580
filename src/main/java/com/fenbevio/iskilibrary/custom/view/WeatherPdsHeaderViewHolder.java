/*
 * Holds the data binding of a weather Pds header row for a RecyclerView; the binding's root view
 * serves as the item view.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.support.v7.widget.RecyclerView;

import com.fenbevio.iskilibrary.databinding.ListItemWeatherPdsHeaderBinding;

public class WeatherPdsHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Kept so callers can reach the header's bound views through the getter.
     */
    private ListItemWeatherPdsHeaderBinding listItemWeatherPdsHeaderBinding;

    public WeatherPdsHeaderViewHolder(ListItemWeatherPdsHeaderBinding listItemWeatherPdsHeaderBinding) {
        super(listItemWeatherPdsHeaderBinding.getRoot());
        this.listItemWeatherPdsHeaderBinding = listItemWeatherPdsHeaderBinding;
    }

    public ListItemWeatherPdsHeaderBinding getListItemWeatherPdsHeaderBinding() {
        return listItemWeatherPdsHeaderBinding;
    }
}
