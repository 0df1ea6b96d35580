/*
 * Stand-in for com.google.android.gms.common.ConnectionResult (Google Play services): the outcome
 * of a failed connection, as handed to OnConnectionFailedListener.
 */
package com.google.android.gms.common;

public final class ConnectionResult {

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
