/*
 * Holds one point of interest for a direction-based view: its coordinates, display strings and
 * paint, plus the distance and angles from the viewer, which setDirection recomputes from each new
 * viewer location. The static initialize must run before any constructor, because the constructor
 * converts altitude through the shared UnitsManager that initialize stores. getDistance and
 * getAltitude then format the stored values with the unit labels cached by initialize.
 */
package com.fenbevio.iskilibrary.deprecated.ar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;

import com.fenbevio.iskilibrary.deprecated.manager.UnitsManager;

import java.text.DecimalFormat;

public class POI {

    private double latitude;
    private double longitude;
    /**
     * Already converted to display units by UnitsManager, e.g. 1000.4 m rounds to 1000 and becomes
     * 3281 when feet are selected.
     */
    private int altitude;
    /**
     * Stays in meters and unconverted, so setDirection can compare it with the viewer's altitude
     * from Location.
     */
    private double altitudeWithOffset;
    private String title;
	private Location location;
    private float direction = 712;
    private float directionVertical = -1234;
	/**
	 * Filled by Location.distanceBetween; index 0 holds the distance in meters and is the only
	 * entry read here.
	 */
	private float[] distance = new float[3];
	private DecimalFormat decimalFormat = new DecimalFormat("0.00");
	private boolean clicked;
    private String description;
    private int icon;
    private Paint color;
    private String state;

    /**
     * Shared by every instance and unchanged until initialize runs again, even after
     * UnitsManager.update clears the singleton.
     */
    private static UnitsManager unitsManager;
    private static String kilometerMile;
    private static String meterFoot;

    public POI(double latitude, double longitude, double altitude, float altitudeOffset,
               String title, String description, int icon, String color, String state, String mountain) {

        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = unitsManager.getAltitude((int) Math.round(altitude));
        this.altitudeWithOffset = altitudeOffset + altitude;
        this.title = title;

        // A non-empty mountain is appended in parentheses, so "Peak" with "North" gives "Peak
        // (North)".
        if (mountain.length() != 0) {
            this.title += " (" + mountain + ")";
        }

		location = new Location("");
		location.setLatitude(latitude);
		location.setLongitude(longitude);

		clicked = false;

        this.description = description;
        this.icon = icon;

        this.color = new Paint();
        // An empty string falls back to black; any other value goes to Color.parseColor, which
        // throws on a format it cannot read.
        if (color.length() != 0) {
            this.color.setColor(Color.parseColor(color));
        } else {
            this.color.setColor(Color.BLACK);
        }
        this.color.setAntiAlias(true);

        this.state = state;

    }

    public static void initialize(Context context) {

        unitsManager = UnitsManager.getInstance(context);
        kilometerMile = unitsManager.getKilometerMile();
        meterFoot = unitsManager.getMeterFoot();

    }

	public double getLatitude() {
        return latitude;
    }
    public double getLongitude() {
        return longitude;
    }
	public String getTitle() {
		return title;
	}

	public void setDirection(Location location) {

		// direction (in degrees, 0 is north) to POI
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), latitude, longitude, distance);
        direction = location.bearingTo(this.location);
		// bearingTo returns -180 to 180; adding 360 and taking the remainder maps it onto 0 to
		// 360, e.g. -90 becomes 270.
		direction = (direction + 360) % 360;

        // Without a viewer altitude the vertical angle keeps its previous value. Otherwise it is
        // the elevation angle from height difference over ground distance: a POI 500 m higher at
        // 1000 m gives atan(0.5), about 26.6 degrees, negated when the POI is lower.
        if (location.hasAltitude()) {
            directionVertical = (float) Math.toDegrees(Math.atan(Math.abs(location.getAltitude() - altitudeWithOffset) / distance[0]));
            if (altitudeWithOffset < location.getAltitude()) {
                directionVertical *= -1;
            }
        }

	}

	public float getDirection() {
		return direction;
	}
    public float getDirectionVertical() {
		return directionVertical;
	}

	public String getDistance() {
        // Meters become kilometers, then miles if selected with a floor of 0.1: 2500 m gives 2.5
        // km, or 1.55 mi, shown as "1.55 mi".
        return decimalFormat.format(unitsManager.getDistance(distance[0] / 1000)) + " " + kilometerMile;
	}
    public String getAltitude() {
        return altitude + " " + meterFoot;
    }
	public float getDistanceFloat() {
		return distance[0];
	}
	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}
	public boolean getClicked() {
		return clicked;
	}
    public String getDescription() {
        return description;
    }
    public int getIcon() {
        return icon;
    }
    public Paint getColor() {
        return color;
    }
    public String getState() {
        return state;
    }

}
