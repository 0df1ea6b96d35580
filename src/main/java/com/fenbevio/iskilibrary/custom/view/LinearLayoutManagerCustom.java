/*
 * Behaves as a normal LinearLayoutManager, except that vertical scrolling is off while
 * setMapTouched(true) is in effect. Callers must call setMapTouched(false) to allow scrolling
 * again.
 */
package com.fenbevio.iskilibrary.custom.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class LinearLayoutManagerCustom extends LinearLayoutManager {

    private boolean mapTouched;

    public LinearLayoutManagerCustom(Context context) {
        super(context);
    }

    public LinearLayoutManagerCustom(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LinearLayoutManagerCustom(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setMapTouched(boolean mapTouched) {
        this.mapTouched = mapTouched;
    }

    @Override
    public boolean canScrollVertically() {
        // false is returned even for a vertical orientation, so the RecyclerView does not scroll
        // vertically while the flag is set.
        if (!mapTouched) {
            return super.canScrollVertically();
        }
        return false;
    }

}
