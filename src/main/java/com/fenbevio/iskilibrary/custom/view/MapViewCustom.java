/*
 * Subclass of the map view that, while a listener is set, reports true when a touch gesture starts
 * and false when it ends or is cancelled, then passes every event on to normal map handling.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.fenbevio.iskilibrary.custom.viewmodel.MapOnTouchListener;

public class MapViewCustom extends MapView {

    /**
     * Null until setMapOnTouchListener is called; while null, touches reach the map with no
     * callback.
     */
    private MapOnTouchListener mapOnTouchListener;

    public MapViewCustom(Context context) {
        super(context);
    }

    public MapViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapViewCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MapViewCustom(Context context, GoogleMapOptions options) {
        super(context, options);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mapOnTouchListener != null) {
            // Only down, up and cancel reach the listener; moves and all other actions pass
            // through with no callback.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mapOnTouchListener.onTouch(true);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    mapOnTouchListener.onTouch(false);
                    break;
            }
        }
        // The event is never consumed here, so the map still pans and zooms after the listener has
        // run.
        return super.dispatchTouchEvent(event);
    }

    public void setMapOnTouchListener(MapOnTouchListener mapOnTouchListener) {
        this.mapOnTouchListener = mapOnTouchListener;
    }
}
