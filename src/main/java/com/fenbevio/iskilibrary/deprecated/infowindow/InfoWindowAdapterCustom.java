/*
 * Supplies the Google Maps info window for markers, filling one inflated layout with the marker's
 * title and optional snippet. The same view is returned for every marker, so render must reset
 * each field it changes. Markers without a title get null.
 */
package com.fenbevio.iskilibrary.deprecated.infowindow;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.fenbevio.iskilibrary.R;

public class InfoWindowAdapterCustom implements GoogleMap.InfoWindowAdapter {

    private View infoWindow;
    private boolean showArrow;
    private float titleTextSize;

    /**
     * The context must be a FragmentActivity because of the cast. The layout's title size is read
     * once here, in pixels, so later renders can restore it after a title-only marker changes it.
     */
    public InfoWindowAdapterCustom(Context context, boolean showArrow) {
        infoWindow = ((FragmentActivity) context).getLayoutInflater().inflate(R.layout.deprecated_frame_layout_info_window, null);
        titleTextSize = ((TextView) infoWindow.findViewById(R.id.textViewTitle)).getTextSize();
        this.showArrow = showArrow;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null here and from getInfoContents makes the map fall back to its default info
        // window.
        if (marker.getTitle() == null || marker.getTitle().length() == 0) {
            return null;
        }
        render(marker);
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    private void render(Marker marker) {

        TextView textViewTitle = (TextView) infoWindow.findViewById(R.id.textViewTitle);
        textViewTitle.setText(marker.getTitle());

        if (marker.getSnippet() == null || marker.getSnippet().length() == 0) {
            // A title-only marker gets a fixed 16 dp title size; the snippet branch restores
            // the layout's title size on the reused view.
            textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            ((TextView) infoWindow.findViewById(R.id.textViewSnippet)).setVisibility(View.GONE);
        } else {
            ((TextView) infoWindow.findViewById(R.id.textViewSnippet)).setText(marker.getSnippet());
            textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            // the info window view is reused, so a snippet hidden for an earlier marker must be shown again
            infoWindow.findViewById(R.id.textViewSnippet).setVisibility(View.VISIBLE);
        }

        // The arrow is only ever made visible here, never hidden; with showArrow false it keeps
        // the layout's own visibility.
        if (showArrow) {
            infoWindow.findViewById(R.id.imageViewArrow).setVisibility(View.VISIBLE);
        }

    }

}
