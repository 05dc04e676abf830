package com.google.android.gms.common;

/**
 * Part of the stand-in for the Google Play services SDK, which is not available here: the Play
 * Games account of this device, kept process-wide.
 *
 * <p>How signing in works with the stand-ins:
 * <ol>
 * <li>While no one is signed in, every connect of a {@code GoogleApiClient} answers (later, on the
 * main looper) with {@code onConnectionFailed} and a {@link ConnectionResult} that has a
 * resolution.</li>
 * <li>{@link ConnectionResult#startResolutionForResult} starts an activity for result with
 * {@link ConnectionResult#ACTION_RESOLVE_SIGN_IN} and marks the user's consent as pending here.</li>
 * <li>The caller connects again when that activity returns RESULT_OK; a connect while consent is
 * pending signs the user in and answers {@code onConnected}.</li>
 * <li>{@code Games.signOut} forgets the sign-in.</li>
 * </ol>
 * The stand-in never sees the activity result, so a resolution that is cancelled still leaves the
 * consent pending, and the next connect signs in.
 *
 * <p>Tests read the state with {@link #isSignedIn()} and reset it with
 * {@code setSignedIn(false)}.
 */
public final class StandInAccount {

    private static boolean signedIn;
    private static boolean consentPending;

    private StandInAccount() {
    }

    public static synchronized boolean isSignedIn() {
        return signedIn;
    }

    /**
     * Signs in or out at once, and drops any pending consent.
     */
    public static synchronized void setSignedIn(boolean value) {
        signedIn = value;
        consentPending = false;
    }

    static synchronized void consentStarted() {
        consentPending = true;
    }

    /**
     * Used by the GoogleApiClient stand-in when it answers a connect: a pending consent becomes a
     * sign-in. Returns whether the user is signed in.
     */
    public static synchronized boolean signInIfConsented() {
        if (consentPending) {
            signedIn = true;
            consentPending = false;
        }
        return signedIn;
    }
}
