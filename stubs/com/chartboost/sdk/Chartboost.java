package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Chartboost ads SDK, which is not available here. There is no ad network: it
 * never has an interstitial or a rewarded video to show, so the show and cache calls only log, and
 * {@link #onBackPressed()} answers false. The lifecycle calls do nothing.
 */
public final class Chartboost {

    private static final String TAG = "Chartboost";

    private Chartboost() {
    }

    /**
     * Starts the SDK for the app. There is no Chartboost account here, so it takes no app id or
     * signature.
     */
    public static void start(Activity activity) {
        Log.d(TAG, "start");
    }

    public static void cacheRewardedVideo() {
        Log.d(TAG, "cacheRewardedVideo: no rewarded video available");
    }

    public static void showInterstitial() {
        Log.d(TAG, "showInterstitial: no interstitial available");
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    /**
     * True when back closed an interstitial; none is ever shown here.
     */
    public static boolean onBackPressed() {
        return false;
    }
}
