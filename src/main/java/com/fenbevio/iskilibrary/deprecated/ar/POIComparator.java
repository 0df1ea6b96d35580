package com.fenbevio.iskilibrary.deprecated.ar;

import java.util.Comparator;

/**
 * Orders POIs by their distance from the user, nearest first.
 */
public class POIComparator implements Comparator<POI> {

    private static final POIComparator instance = new POIComparator();

    private POIComparator() {
    }

    public static POIComparator getInstance() {
        return instance;
    }

    @Override
    public int compare(POI poi1, POI poi2) {
        return Float.compare(poi1.getDistanceFloat(), poi2.getDistanceFloat());
    }
}
