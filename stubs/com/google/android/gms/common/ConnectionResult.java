package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

/**
 * Stand-in for the Google Play services SDK's ConnectionResult, which is not available here. The
 * only failure the stand-in client reports is {@link #SIGN_IN_REQUIRED}, which has a resolution:
 * see {@link StandInAccount} for the sign-in flow.
 */
public final class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SIGN_IN_REQUIRED = 4;

    /**
     * Action of the intent that startResolutionForResult starts. No activity handles it; under
     * Robolectric the started intent is only recorded.
     */
    public static final String ACTION_RESOLVE_SIGN_IN =
            "com.google.android.gms.common.STAND_IN_RESOLVE_SIGN_IN";

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean hasResolution() {
        return errorCode == SIGN_IN_REQUIRED;
    }

    public String getErrorMessage() {
        return errorCode == SIGN_IN_REQUIRED ? "Sign in required" : null;
    }

    /**
     * Starts the sign-in activity for result and marks the user's consent as pending.
     */
    public void startResolutionForResult(Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        activity.startActivityForResult(new Intent(ACTION_RESOLVE_SIGN_IN), requestCode);
        StandInAccount.consentStarted();
    }
}
