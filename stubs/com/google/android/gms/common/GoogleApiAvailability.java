package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for the Google Play services SDK's GoogleApiAvailability, which is not available here.
 * Play services are always reported available.
 */
public final class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    private GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
