package com.priberix.fearfighterlite.activity.main;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.common.StandInAccount;
import com.google.android.gms.games.Games;
import com.priberix.fearfighterlite.R;
import com.priberix.fearfighterlite.game.GameActivity;
import com.priberix.fearfighterlite.game.stage.Stage;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main menu as the app starts it (signed out): the play button, the banner, play with and
 * without a save, and the invite.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void reset() throws Exception {
        StandInAccount.setSignedIn(false);
        Games.clearSubmissions();
        // ButterKnife ignores clicks until a runnable it posts has run; one left in the queue by an
        // earlier test is dropped with the looper, so its static switch is set back here.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Test
    public void startsToTheMainMenuWithPlayLabelAndBanner() throws Exception {
        MainActivity activity = start();
        assertEquals(activity.getString(R.string.new_game), playButton(activity).getText().toString());

        // The banner of the layout is the one the activity's AdsManager shows and hides.
        View banner = activity.findViewById(R.id.ad_view);
        activity.adsManager.hideAd();
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        activity.adsManager.showAd();
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());

        writeSave();
        assertEquals(activity.getString(R.string.resume_game),
                playButton(start()).getText().toString());
    }

    @Test
    public void playStartsTheGameOrOffersToResumeTheSave() throws Exception {
        MainActivity activity = start();
        click(playButton(activity));
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertSame(Stage.SEA, game.getSerializableExtra("stage"));
        assertFalse(game.getBooleanExtra("isSavedGame", true));
        assertFalse(game.getBooleanExtra("isGodMode", true));
        assertTrue(activity.isFinishing());

        writeSave();
        assertTrue(playAndChoose(DialogInterface.BUTTON_POSITIVE).getBooleanExtra("isSavedGame", false));
        assertFalse(playAndChoose(DialogInterface.BUTTON_NEGATIVE).getBooleanExtra("isSavedGame", true));
    }

    @Test
    public void inviteIsStartedForResultAndItsResultIsLogged() {
        MainActivity activity = start();

        assertEquals("Analytics: invite_success: MainActivity", invite(activity, Activity.RESULT_OK));
        assertEquals("Analytics: invite_cancelled: MainActivity", invite(activity, Activity.RESULT_CANCELED));
    }

    /** Presses invite, answers the started activity with the result and returns the last log line. */
    private static String invite(MainActivity activity, int resultCode) {
        click(activity.findViewById(R.id.invite_button));
        IntentForResult invite = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(852, invite.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, invite.intent.getAction());
        shadowOf(activity).receiveResult(invite.intent, resultCode, null);
        ShadowLog.LogItem last = ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1);
        return last.tag + ": " + last.msg;
    }

    /** Starts a main menu over the save, presses play and the dialog's button; returns the game intent. */
    private static Intent playAndChoose(int button) {
        MainActivity activity = start();
        click(playButton(activity));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.resume_game),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(activity.getString(R.string.new_game),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(dialog.getButton(button));
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The game saves to files/sg; the menu only asks whether that file exists
     * (GameSaveManager.hasSavedGame), so an empty file is a save to it.
     */
    private static void writeSave() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(new File(app.getFilesDir(), "sg").createNewFile());
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static Button playButton(MainActivity activity) {
        return activity.findViewById(R.id.play_btn);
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
