package com.priberix.fearfighterlite.google.basegameutils;

import android.app.Activity;
import android.content.IntentSender;
import android.support.annotation.StringRes;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.priberix.fearfighterlite.view.DialogWrapper;

/**
 * Helpers for the sign-in flow: resolving a failed connection and reporting a failed sign-in
 * activity.
 */
public class BaseGameUtils {

    /**
     * Starts the resolution of a failed connection for result with the given request code, and
     * returns true if it was started. Otherwise shows fallbackErrorMessage, or connects again when
     * the resolution intent could not be sent, and returns false.
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
                                                   ConnectionResult result, int requestCode,
                                                   String fallbackErrorMessage) {
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, requestCode);
                return true;
            } catch (IntentSender.SendIntentException e) {
                // The intent was cancelled before it was sent, so try connecting again.
                client.connect();
                return false;
            }
        } else {
            new DialogWrapper(activity).showSimpleErrorDialog(fallbackErrorMessage);
            return false;
        }
    }

    /**
     * Shows errorDescription after a sign-in activity returned without success.
     */
    public static void showActivityResultError(Activity activity, int requestCode, int actResp,
                                               @StringRes int errorDescription) {
        new DialogWrapper(activity).showSimpleErrorDialog(activity.getString(errorDescription));
    }
}
