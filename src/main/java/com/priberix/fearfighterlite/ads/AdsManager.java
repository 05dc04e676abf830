package com.priberix.fearfighterlite.ads;

import android.app.Activity;
import android.view.View;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdView;

/**
 * Shows and hides the activity's banner and drives Chartboost. One instance per activity. Some
 * calls come from the GL thread, so view changes are posted to the UI thread.
 */
public class AdsManager {

    /**
     * An interstitial is asked for after every this many levels.
     */
    private static final int LEVELS_PER_INTERSTITIAL = 3;

    private final Activity activity;
    private AdView adView;

    public AdsManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Called from the activity's onCreate.
     */
    public void init() {
        Chartboost.start(activity);
    }

    public void setAdView(AdView adView) {
        this.adView = adView;
    }

    public void showAd() {
        setAdVisibility(View.VISIBLE);
    }

    public void hideAd() {
        setAdVisibility(View.GONE);
    }

    public void loadRewardedAdVideo() {
        Chartboost.cacheRewardedVideo();
    }

    public void updateLevelCompleted(int level) {
        if (level % LEVELS_PER_INTERSTITIAL == 0) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Chartboost.showInterstitial();
                }
            });
        }
    }

    private void setAdVisibility(final int visibility) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView.setVisibility(visibility);
            }
        });
    }
}
