/*
 * Stand-in for com.google.android.gms.maps.GoogleMapOptions (Google Maps Android API): the options
 * a MapView can be made with. The code sets none.
 */
package com.google.android.gms.maps;

public final class GoogleMapOptions {
}
