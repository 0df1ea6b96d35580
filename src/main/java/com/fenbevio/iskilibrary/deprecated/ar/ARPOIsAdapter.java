package com.fenbevio.iskilibrary.deprecated.ar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the AR's POI list: icon, title, distance and altitude of the maxPois first POIs, which
 * are the nearest once the list is sorted.
 */
public class ARPOIsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<POI> pois;
    private int maxPois;

    public ARPOIsAdapter(Context context, ArrayList<POI> pois, int maxPois) {
        this.context = context;
        this.pois = pois;
        this.maxPois = maxPois;
    }

    @Override
    public int getCount() {
        return Math.min(maxPois, pois.size());
    }

    @Override
    public Object getItem(int position) {
        return pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = ARCategoriesAdapter.createRow(context);
        }

        POI poi = pois.get(position);
        ((ImageView) row.getChildAt(0)).setImageResource(poi.getIcon());
        ((TextView) row.getChildAt(1)).setText(poi.getTitle() + "\n" + poi.getDistance() + ", " + poi.getAltitude());

        return row;
    }
}
