package com.priberix.fearfighterlite.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.StandInAccount;
import com.google.android.gms.games.Games;
import com.priberix.fearfighterlite.IoWork;
import com.priberix.fearfighterlite.R;
import com.priberix.fearfighterlite.activity.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Play Games from the main menu: the leaderboard and achievements buttons, the sign-in through
 * the stand-in's resolution with what was earned signed out, and when a failed connection starts
 * the sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleGameActivityTest {

    private static final String AUTO_SIGN_IN = "PREFS_AUTO_SIGN_IN";

    private final IoWork io = new IoWork();

    @Before
    public void reset() throws Exception {
        StandInAccount.setSignedIn(false);
        Games.clearSubmissions();
        io.install();
        // ButterKnife ignores clicks until a runnable it posts has run; one left in the queue by an
        // earlier test is dropped with the looper, so its static switch is set back here.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void finishIoWork() throws Exception {
        io.finish();
    }

    @Test
    public void leaderboardAndAchievementsAskForSignInOrOpenTheirScreens() throws Exception {
        MainActivity signedOut = start().get();
        // A fresh install does not open the sign-in by itself.
        assertNull(shadowOf(signedOut).getNextStartedActivityForResult());
        click(signedOut.findViewById(R.id.achievements_btn));
        assertEquals(signedOut.getString(R.string.need_to_sign_in), message(latestDialog()));
        click(latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertNull(shadowOf(signedOut).getNextStartedActivityForResult());
        click(signedOut.findViewById(R.id.leaderbaords_btn));
        click(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertStarted(signedOut, 9001, ConnectionResult.ACTION_RESOLVE_SIGN_IN);

        StandInAccount.setSignedIn(true);
        MainActivity signedIn = start().get();
        io.await();
        click(signedIn.findViewById(R.id.leaderbaords_btn));
        assertStarted(signedIn, 9002, Games.ACTION_SHOW_LEADERBOARD);
        click(signedIn.findViewById(R.id.achievements_btn));
        assertStarted(signedIn, 9003, Games.ACTION_SHOW_ACHIEVEMENTS);
    }

    @Test
    public void signInThroughTheResolutionSubmitsWhatWasEarnedSignedOutAndLogoutTurnsAutoSignInOff()
            throws Exception {
        GoogleGameActivity activity = start().get();
        activity.leaderBoardManager.submitScore(70);
        activity.achievementManager.submitGamePlayed();
        activity.achievementManager.submitEnemiesDestroyed(12);
        io.await();

        activity.signIn();
        idle();
        IntentForResult resolution = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9001, resolution.requestCode);
        shadowOf(activity).receiveResult(resolution.intent, Activity.RESULT_OK, null);
        idle();
        io.await();

        assertTrue(activity.isSignedIn());
        assertTrue(activity.prefs.getBoolean(AUTO_SIGN_IN, false));
        assertEquals(Collections.singletonList(70L),
                Games.Leaderboards.getSubmittedScores(activity.getString(R.string.leaderboard_id)));
        assertEquals(1, Games.Achievements.getSteps(activity.getString(R.string.achievement_rookie)));
        assertEquals(12, Games.Achievements.getSteps(activity.getString(R.string.achievement_aircraftman)));
        assertEquals(1, Games.Achievements.getSteps(activity.getString(R.string.achievement_captain)));

        activity.logout();
        assertFalse(activity.isSignedIn());
        assertFalse(StandInAccount.isSignedIn());
        assertFalse(activity.prefs.getBoolean(AUTO_SIGN_IN, true));
    }

    @Test
    public void aFailedConnectionStartsOneResolutionWhenAutoSignInOrAClickAsks() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean(AUTO_SIGN_IN, true).commit();
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        // Auto sign-in: the failed connect of the start opens the resolution without a click.
        IntentForResult resolution = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9001, resolution.requestCode);

        // Another failure while it is open starts none (setSignedIn drops the stand-in's consent).
        StandInAccount.setSignedIn(false);
        activity.signIn();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // Cancelled: the error dialog, and the user stays signed out.
        shadowOf(activity).receiveResult(resolution.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(activity.getString(R.string.signin_failure), message(latestDialog()));
        assertFalse(activity.isSignedIn());

        // Auto sign-in was used up: the connect of the next start fails quietly; a click asks again.
        controller.pause().stop().restart().resume();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        activity.signIn();
        idle();
        assertEquals(9001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    private static void assertStarted(Activity activity, int requestCode, String action) {
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        assertEquals(action, started.intent.getAction());
    }

    private static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** A click, then the main looper runs, as it does between a user's touches. */
    private static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
