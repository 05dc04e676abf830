/*
 * Connects an activity to Google Play Games and exposes sign-in, sign-out, leaderboard, score and
 * achievement calls to the game through GoogleGameConfig. The GoogleApiClient is built in
 * onCreate, connected in onStart and disconnected in onStop. Its callbacks update analytics, flush
 * pending scores and achievements through the injected managers, and notify registered listeners.
 * A stored preference, set to true on connect and false on logout, decides whether a failed
 * connection opens the sign-in resolution by itself. Ad lifecycle and back-press events are
 * forwarded to Chartboost.
 */
package com.priberix.fearfighterlite.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.priberix.fearfighterlite.R;
import com.priberix.fearfighterlite.ads.AdsManager;
import com.priberix.fearfighterlite.analytics.Analytics;
import com.priberix.fearfighterlite.game.achievement.AchievementManager;
import com.priberix.fearfighterlite.google.basegameutils.BaseGameUtils;
import com.priberix.fearfighterlite.google.basegameutils.GoogleGameConfig;
import com.priberix.fearfighterlite.google.basegameutils.GoogleGameConnectionListener;
import com.priberix.fearfighterlite.invite.InviteLauncher;
import com.priberix.fearfighterlite.leaderboard.LeaderBoardManager;
import com.priberix.fearfighterlite.view.DialogWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Base activity that connects to Google Play Games, handles the sign-in flow,
 * leaderboards and achievements, and forwards lifecycle events to Chartboost.
 */
public class GoogleGameActivity extends BaseInjectableActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        GoogleGameConfig {

    /**
     * Preference key shared by initAutoStartSignInValue, updateAutoStartSignInValue and the
     * first-sign-in check in onConnected.
     */
    private static final String PREFS_AUTO_SIGN_IN = "PREFS_AUTO_SIGN_IN";

    // Request code we use when invoking other Activities to complete the
    // sign-in flow.
    private static final int RC_SIGN_IN = 9001;
    /**
     * These codes go to startActivityForResult, but onActivityResult acts only on RC_SIGN_IN and
     * the invite code, so results for these two screens are ignored.
     */
    private static final int REQUEST_LEADERBOARD = 9002;
    private static final int REQUEST_ACHIEVEMENTS = 9003;

    /**
     * Boxed so that null means not checked yet; hasPlayServices caches the first answer here.
     */
    private Boolean hasPlayServices;

    @Inject
    protected AdsManager adsManager;

    @Inject
    SharedPreferences prefs;

    @Inject
    LeaderBoardManager leaderBoardManager;

    @Inject
    AchievementManager achievementManager;

    @Inject
    Analytics analytics;

    private GoogleApiClient googleApiClient;

    /**
     * Whether a failed connection should launch the sign-in resolution.
     * Loaded from preferences, which are set to true after a successful
     * connection and to false when the user signs out ({@link #logout()}).
     */
    private boolean autoStartSignInFlow;

    /*
    * Whether the user started the sign-in explicitly.
    */
    private boolean signInClicked;

    /*
    * Whether we are currently trying to resolve a connection failure.
    */
    private boolean resolvingConnectionFailure;

    /**
     * Notified in the order they were added; duplicates are refused by addConnectionListener, and
     * null entries are skipped when notifying.
     */
    private List<GoogleGameConnectionListener> listeners = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate runs the injection, so adsManager, prefs and analytics can be used from
        // here on.
        super.onCreate(savedInstanceState);
        initAds();

        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();

        // Read before the first connect in onStart, because onConnectionFailed checks this flag.
        initAutoStartSignInValue();

        // The client has not connected yet, since connect happens in onStart, so is_signed_in is
        // recorded as false here and set to true later in onConnected.
        analytics.setUserProperty("is_signed_in", String.valueOf(isSignedIn()));
        analytics.setUserProperty("has_play_services", String.valueOf(hasPlayServices()));
    }

    private void initAds() {
        adsManager.init();
    }

    @Override
    public void addConnectionListener(GoogleGameConnectionListener listener) {
        // The check uses equals, so adding the same listener twice keeps one entry and it is
        // notified only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeConnectionListener(GoogleGameConnectionListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void signIn() {
        // Does nothing while connected or connecting. signInClicked lets onConnectionFailed launch
        // the resolution even when auto sign-in is off.
        if (googleApiClient != null && !googleApiClient.isConnected() && !googleApiClient.isConnecting()) {
            signInClicked = true;
            googleApiClient.connect();
        }
    }

    @Override
    public void logout() {
        if (googleApiClient != null && googleApiClient.isConnected()) {
            Games.signOut(googleApiClient);
            googleApiClient.disconnect();
            signInClicked = false;
            // Stores false, which initAutoStartSignInValue reads in the next onCreate.
            updateAutoStartSignInValue(false);
        }
    }

    @Override
    public void showLeaderBoard() {
        if (googleApiClient.isConnected()) {
            // time span 2, collection 0
            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(googleApiClient, getString(R.string.leaderboard_id), 2, 0), REQUEST_LEADERBOARD);
        } else {
            analytics.logEvent("sign_in_required_dialog", "leaderboard_click");
            // Without a connection, the user gets the sign-in dialog instead of the leaderboard,
            // and the click is logged.
            showLoginRequired();
        }
    }

    @Override
    public void submitScore(int score) {
        if (isSignedIn()) {
            // Nothing is sent while signed out, and scores of zero or below are never submitted.
            if (score > 0) {
                Games.Leaderboards.submitScore(googleApiClient, getString(R.string.leaderboard_id), score);
            }
        }
    }

    @Override
    public void showAchievements() {
        if (googleApiClient.isConnected()) {
            startActivityForResult(Games.Achievements.getAchievementsIntent(googleApiClient), REQUEST_ACHIEVEMENTS);
        } else {
            analytics.logEvent("sign_in_required_dialog", "achievements_click");
            showLoginRequired();
        }
    }

    @Override
    public void incrementAchievement(String achievementId, int amount) {
        // Sends nothing while disconnected; onConnected asks achievementManager to submit pending
        // achievements.
        if (googleApiClient.isConnected()) {
            Games.Achievements.increment(googleApiClient, achievementId, amount);
        }
    }

    @Override
    public boolean hasPlayServices() {
        if (hasPlayServices != null) {
            return hasPlayServices;
        }
        // Queried only on the first call; later calls return the cached answer even if
        // availability changes.
        hasPlayServices = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
        return hasPlayServices;
    }

    @Override
    public boolean isSignedIn() {
        return googleApiClient.isConnected();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connecting on each start and disconnecting in onStop ties the Games session to the
        // activity being visible; the outcome arrives in onConnected or onConnectionFailed.
        googleApiClient.connect();
        Chartboost.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Chartboost.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Chartboost.onPause(this);
    }

    @Override
    protected void onStop() {
        googleApiClient.disconnect();
        Chartboost.onStop(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Chartboost.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // If an interstitial is on screen, close it.
        if (Chartboost.onBackPressed())
            return;
        else
            super.onBackPressed();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        analytics.setUserProperty("is_signed_in", String.valueOf(true));
        // Logged only while the stored preference is false, as it is until the first sign-in and
        // after a logout; the line below sets it, so a reconnect is not logged again.
        if (!prefs.getBoolean(PREFS_AUTO_SIGN_IN, false)) {
            analytics.logEvent("first_sign_in_success", getClass().getSimpleName());
        }
        // Written after the check above, so the check sees the old value. It also makes a failed
        // connection in the next onCreate session start the sign-in flow by itself.
        updateAutoStartSignInValue(true);
        // Pending scores and achievements are sent before listeners hear about the connection.
        submitPendingScores();
        submitPendingAchievements();
        for (GoogleGameConnectionListener listener : listeners) {
            if (listener != null) {
                listener.onConnected();
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        analytics.setUserProperty("is_signed_in", String.valueOf(false));
        // Reconnects at once; listeners learn of the suspension after the reconnect has been
        // requested.
        googleApiClient.connect();
        for (GoogleGameConnectionListener listener : listeners) {
            if (listener != null) {
                listener.onConnectionSuspended();
            }
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        analytics.setUserProperty("is_signed_in", String.valueOf(false));
        // While a resolution is in progress, later failures skip logging, resolving and listener
        // notification, so only one sign-in screen is launched.
        if (resolvingConnectionFailure) {
            // already resolving
            return;
        }
        analytics.logEvent("sign_in_failed", connectionResult.getErrorMessage());
        // if the sign-in button was clicked or if auto sign-in is enabled,
        // launch the sign-in flow
        if (signInClicked || autoStartSignInFlow) {
            // Both flags are cleared before resolving, so a later failure only logs and notifies
            // listeners unless signIn is called again.
            autoStartSignInFlow = false;
            signInClicked = false;
            resolvingConnectionFailure = true;

            // Attempt to resolve the connection failure using BaseGameUtils.
            if (!BaseGameUtils.resolveConnectionFailure(this,
                    googleApiClient, connectionResult,
                    RC_SIGN_IN, getString(R.string.signin_other_error))) {
                // A false return means no resolution was started, so the guard is lifted and later
                // failures are handled again.
                resolvingConnectionFailure = false;
            }
        }

        // Listeners hear about every failure that was not skipped above, whether or not a
        // resolution was launched.
        for (GoogleGameConnectionListener listener : listeners) {
            if (listener != null) {
                listener.onConnectionFailed();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == RC_SIGN_IN) {
            // Either outcome ends the resolution, so onConnectionFailed handles failures again; on
            // RESULT_OK, connect is retried to finish the sign-in.
            signInClicked = false;
            resolvingConnectionFailure = false;
            if (resultCode == RESULT_OK) {
                googleApiClient.connect();
            } else {
                // Bring up an error dialog to alert the user that sign-in
                // failed.
                BaseGameUtils.showActivityResultError(this,
                        requestCode, resultCode, R.string.signin_failure);
            }
        } else if (requestCode == InviteLauncher.REQUEST_INVITE) {
            // result of the invite flow
            if (resultCode == RESULT_OK) {
                // Any result other than RESULT_OK counts as invite_cancelled.
                analytics.logEvent("invite_success", getClass().getSimpleName());
            } else analytics.logEvent("invite_cancelled", getClass().getSimpleName());
        }
    }

    private void showLoginRequired() {
        // The positive button goes through signIn, so it does nothing if a connection is already
        // connected or connecting.
        new DialogWrapper(this).setTitle(R.string.just_a_moment)
                .setMessage(R.string.need_to_sign_in)
                .setPositiveButton(R.string.sign_in)
                .setNegativeButton(R.string.not_now)
                .setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        analytics.logEvent("sign_in_required_accepted", getClass().getSimpleName());
                        signIn();
                        dialog.dismiss();
                    }
                })
                .setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        analytics.logEvent("sign_in_required_cancelled", getClass().getSimpleName());
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void initAutoStartSignInValue() {
        // Defaults to false when the key was never written, so a fresh install does not start the
        // sign-in flow by itself on failure.
        autoStartSignInFlow = prefs.getBoolean(PREFS_AUTO_SIGN_IN, false);
    }

    private void updateAutoStartSignInValue(boolean value) {
        // apply writes in the background, so the call returns without waiting for the disk.
        prefs.edit().putBoolean(PREFS_AUTO_SIGN_IN, value).apply();
    }

    private void submitPendingScores() {
        leaderBoardManager.submitPendingScores();
    }

    private void submitPendingAchievements() {
        achievementManager.submitPendingAchievements();
    }
}
