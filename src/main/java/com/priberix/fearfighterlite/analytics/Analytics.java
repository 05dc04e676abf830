package com.priberix.fearfighterlite.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Logs app events and user properties. No analytics service exists here, so they are written to
 * the Android log. Safe from any thread.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    public void logEvent(String event) {
        Log.i(TAG, event);
    }

    /**
     * The value may be null.
     */
    public void logEvent(String event, String value) {
        Log.i(TAG, event + ": " + value);
    }

    public void logEvent(String event, Map<String, String> params) {
        Log.i(TAG, event + ": " + params);
    }

    public void setUserProperty(String name, String value) {
        Log.i(TAG, "user property " + name + " = " + value);
    }
}
