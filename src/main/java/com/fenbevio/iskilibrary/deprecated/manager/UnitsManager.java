/*
 * Converts metric values into the user's chosen units and supplies matching unit labels. A single
 * instance reads the "temperature" and "distance" choices from the "sharedPreferences" file once,
 * defaulting to Fahrenheit and miles when the default locale's country is US and to Celsius and
 * kilometers otherwise. update discards the instance so the next getInstance rereads the
 * preferences; objects already holding the old instance keep its settings.
 */
package com.fenbevio.iskilibrary.deprecated.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public class UnitsManager {

    private static UnitsManager instance = null;

    private String defaultTemperature = "celsius";
    private String defaultDistance = "kilometers";

    private boolean celsius;
    private String celsiusFahrenheit;
    private boolean kilometers;
    private String centimeterInch;
    private String kilometerMile;
    private String meterYard;
    private String meterFoot;
    private String kilometersMilesPerHour;

    private UnitsManager(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);

        if (Locale.getDefault().getCountry().compareTo("US") == 0) {
            defaultTemperature = "fahrenheit";
            defaultDistance = "miles";
        }

        // Any stored value other than celsius, in any letter case, selects Fahrenheit; the
        // distance check below works the same way for imperial units.
        if (sharedPreferences.getString("temperature", defaultTemperature).compareToIgnoreCase("celsius") == 0) {
            celsius = true;
            celsiusFahrenheit = "°C";
        } else {
            celsius = false;
            celsiusFahrenheit = "°F";
        }

        if (sharedPreferences.getString("distance", defaultDistance).compareToIgnoreCase("kilometers") == 0) {
            kilometers = true;
            centimeterInch = "cm";
            kilometerMile = "km";
            meterYard = "m";
            meterFoot = "m";
            kilometersMilesPerHour = "km/h";
        } else {
            kilometers = false;
            centimeterInch = "in";
            kilometerMile = "mi";
            meterYard = "yd";
            meterFoot = "ft";
            kilometersMilesPerHour = "mph";
        }

    }

    public static UnitsManager getInstance(Context context) {
        if (instance == null) {
            instance = new UnitsManager(context);
        }
        return instance;
    }

    public static void update() {
        instance = null;
    }

    public int getTemperature(int temperature) {
        if (celsius) {
            return temperature;
        } else {
            // 20 °C gives 20 × 1.8 + 32 = 68.
            return (int) Math.round(temperature * 1.8 + 32);
        }
    }

    public float getTemperature(float temperature) {
        if (celsius) {
            return temperature;
        } else {
            return (float) (temperature * 1.8 + 32);
        }
    }

    public String getCelsiusFahrenheit() {
        return celsiusFahrenheit;
    }

    public int getSnowHeight(int snowHeight) {
        // Zero passes through; any other value in centimeters becomes inches with a floor of 1, so
        // 1 cm (0.39 in) reports 1.
        if (kilometers || snowHeight == 0) {
            return snowHeight;
        } else {
            return Math.max((int) Math.round(snowHeight / 2.54), 1);
        }
    }

    public String getCentimeterInch() {
        return centimeterInch;
    }

    public float getDistance(float distance) {
        if (kilometers || distance == 0) {
            return distance;
        } else {
            // Kilometers to miles with a floor of 0.1: 0.05 km is 0.031 mi and reports 0.1.
            return (float) Math.max(distance / 1.609344, 0.1);
        }
    }

    public float getDistance(float distance, int decimalPlaces) {
        if (kilometers || distance == 0) {
            return distance;
        } else {
            // The floor is 10 to the power of minus decimalPlaces, e.g. 0.01 for 2 places; 0
            // places gives 1.
            float toMiles = 1;
            for (int i = 0; i < decimalPlaces; i++) {
                toMiles /= 10;
            }
            return (float) Math.max(distance / 1.609344, toMiles);
        }
    }

    public int getDistance(int distance) {
        if (kilometers || distance == 0) {
            return distance;
        } else {
            // Rounded miles with a floor of 1: 3 km is 1.86 mi and rounds to 2.
            return Math.max((int) Math.round(distance / 1.609344), 1);
        }
    }

    public String getKilometerMile() {
        return kilometerMile;
    }

    public int getMeterYardDistance(int distance) {
        if (kilometers || distance == 0) {
            return distance;
        } else {
            // Meters to yards: 100 m is 109.36 yd and rounds to 109, with a floor of 1.
            return Math.max((int) Math.round(distance / 0.9144), 1);
        }
    }

    public String getMeterYard() {
        return meterYard;
    }

    public int getAltitude(int altitude) {
        if (kilometers || altitude == 0) {
            return altitude;
        } else {
            // Meters to feet with no floor: 1000 m gives 3281.
            return (int) Math.round(altitude / 0.3048);
        }
    }

    public String getMeterFoot() {
        return meterFoot;
    }

    public String getKilometersMilesPerHour() {
        return kilometersMilesPerHour;
    }

}
