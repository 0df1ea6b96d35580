/*
 * Extends the base listener with callbacks for parameter changes and for handing particular item
 * views and their models to the host for binding.
 */
package com.fenbevio.iskilibrary.custom.viewmodel;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.maps.MapView;
import com.fenbevio.iskilibrary.base.BaseViewModelListener;
import com.fenbevio.iskilibrary.custom.model.ItemAdvancedSearch;
import com.fenbevio.iskilibrary.custom.model.ItemAudioPlayer;
import com.fenbevio.iskilibrary.custom.model.ItemChecklistCounter;
import com.fenbevio.iskilibrary.custom.model.ItemMap;
import com.fenbevio.iskilibrary.custom.model.Selector;
import com.fenbevio.iskilibrary.custom.model.TrackType;
import com.fenbevio.iskilibrary.model.Image;
import com.fenbevio.iskilibrary.model.Label;

import java.util.List;

public interface CustomViewModelListener extends BaseViewModelListener
{
    /**
     * Variant that also passes the Selector the new value came from.
     */
    void onParameterChanged(String key, String value, Selector selector);

    void onParameterChanged(String key, String value);

    /**
     * The host receives the MapView together with the item model so it can set up the map itself.
     */
    void onBindItemMap(MapView mapView, ItemMap itemMap);

    void onBindItemChecklistCounter(FrameLayout checklistCounterLayout, ItemChecklistCounter itemChecklistCounter);

    void onBindItemAudioPlayer(LinearLayout itemAudioPlayerLayout, ItemAudioPlayer itemAudioPlayer);

    void onBindItemAdvancedSearch(LinearLayout itemAdvancedSearchLayout, ItemAdvancedSearch itemAdvancedSearch);

    /**
     * Passes the header layout together with the tracking-button flag, track types, label and
     * image for the host to bind.
     */
    void onBindItemTrackingButtonsHeader(LinearLayout itemTrackingButtonsHeaderLayout, boolean trackingButtons, List<TrackType> trackTypes, Label headerLabel, Image headerImage);
}
