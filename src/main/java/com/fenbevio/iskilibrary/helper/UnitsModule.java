/*
 * Keeps one process-wide choice between metric and imperial units and formats meter and km/h
 * values for display in that system. The choice comes from the "units" entry in the
 * "sharedPreferencesGeneral" preferences when it names either system. Otherwise the default locale
 * decides: imperial for the US and metric elsewhere. reset re-reads that choice after the
 * preference changes, since the singleton otherwise keeps the value it read first.
 */
package com.fenbevio.iskilibrary.helper;

import android.content.Context;

import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;

import java.text.DecimalFormat;
import java.util.Locale;

public class UnitsModule {

    private static UnitsModule instance;
    private boolean metric;
    private String kilometerMile;
    /**
     * Short distances use meterYard, while altitudes use meterFoot.
     */
    private String meterYard;
    private String meterFoot;
    private String kilometersMilesPerHour;
    /**
     * One decimal place, with the default locale's decimal separator.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.0");

    public static synchronized UnitsModule getInstance(Context context) {

        if (instance == null) {
            instance = new UnitsModule(context);
        }
        return instance;
    }

    private UnitsModule(Context context) {
        initialize(context);
    }

    private void initialize(Context context) {

        // A null value or any unrecognised value falls through to the locale check below.
        String savedState = SharedPreferencesModule.getString(context, "sharedPreferencesGeneral", "units");

        if (savedState != null) {
            if (savedState.compareTo("useMetricUnits") == 0) {
                kilometerMile = "km";
                meterYard = "m";
                meterFoot = "m";
                kilometersMilesPerHour = "km/h";
                metric = true;
                return;
            }

            else  if (savedState.compareTo("useImperialUnits") == 0) {
                kilometerMile = "mi";
                meterYard = "yd";
                meterFoot = "ft";
                kilometersMilesPerHour = "mph";
                metric = false;
                return;
            }
        }

        // Turn on metric system for all countries except US.
        if (Locale.getDefault().getCountry().compareTo("US") != 0) {
            kilometerMile = "km";
            meterYard = "m";
            meterFoot = "m";
            kilometersMilesPerHour = "km/h";
            metric = true;

        } else {
            kilometerMile = "mi";
            meterYard = "yd";
            meterFoot = "ft";
            kilometersMilesPerHour = "mph";
            metric = false;
        }
    }

    /**
     * Call after the units preference is written so later formatting uses the new system.
     */
    public void reset(Context context) {
        initialize(context);
    }

    /**
     * Input is in meters; at 10 km or more the result is rounded to whole units, between 1 and 10
     * km it gets one decimal, and below 1 km it is whole meters or yards.
     */
    public String getDistance(float distance) {

        if (metric) {
            // Example: 12,345 m gives "12 km", 1,500 m gives "1.5 km", 800 m gives "800 m".
            if (distance >= 10000) return Math.round(distance / 1000) + " " + kilometerMile;
            else if (distance >= 1000) return decimalFormat.format(distance / 1000) + " " + kilometerMile;
            else return Math.round(distance) + " " + meterYard;
        }

        else {
            // 16,094 m and 1,610 m are about 10 miles and 1 mile; 2,000 m becomes 1.242742, shown
            // as "1.2 mi", and 500 m becomes 546.8, shown as "547 yd".
            if (distance >= 16094) return Math.round(distance * 0.000621371) + " " + kilometerMile;
            else if (distance >= 1610) return decimalFormat.format(distance * 0.000621371) + " " + kilometerMile;
            else return Math.round(distance * 1.09361) + " " + meterYard;
        }
    }

    public String getAltitude(double altitude) {
        if (metric) {
            return Math.round(altitude) + " " + meterFoot;
        } else {
            // Input is in meters; 3.28084 feet per meter, so 1,000 m shows as "3281 ft".
            return Math.round(altitude * 3.28084) + " " + meterFoot;
        }
    }

    public String getSpeed(float speed) {
        if (metric) {
            return decimalFormat.format(speed) + " " + kilometersMilesPerHour;
        } else {
            // Input is in km/h; 0.621371 converts it to mph, so 100 becomes "62.1 mph".
            return decimalFormat.format(speed * 0.621371) + " " + kilometersMilesPerHour;
        }
    }

    public boolean isMetric() {
        return metric;
    }
}
