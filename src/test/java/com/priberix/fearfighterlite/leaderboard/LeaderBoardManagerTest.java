package com.priberix.fearfighterlite.leaderboard;

import android.os.Looper;

import com.google.android.gms.common.StandInAccount;
import com.google.android.gms.games.Games;
import com.priberix.fearfighterlite.IoWork;
import com.priberix.fearfighterlite.R;
import com.priberix.fearfighterlite.activity.main.MainActivity;
import com.priberix.fearfighterlite.game.achievement.FearFighterDbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scores made signed out wait in the database as pending; signed in they go to the leaderboard at
 * once. The manager works here with the main menu as its game service and the app's database, as
 * the activity graph builds it.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaderBoardManagerTest {

    private final IoWork io = new IoWork();

    @Before
    public void reset() {
        StandInAccount.setSignedIn(false);
        Games.clearSubmissions();
        io.install();
    }

    @After
    public void finishIoWork() throws Exception {
        io.finish();
    }

    @Test
    public void pendingWhileSignedOutOnlyTheBestIsSentOnConnectThenScoresGoDirectly() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        FearFighterDbHelper db = new FearFighterDbHelper(activity.getApplicationContext());
        LeaderBoardManager manager = new LeaderBoardManager(activity, db);
        String leaderboard = activity.getString(R.string.leaderboard_id);

        manager.submitScore(50);
        manager.submitScore(80);
        manager.submitScore(30);
        assertTrue(Games.Leaderboards.getSubmittedScores(leaderboard).isEmpty());
        assertEquals(80, (int) db.loadPendingScore().toBlocking().single());

        // Connecting sends the pending scores (submitPendingScores): the best one only, once.
        StandInAccount.setSignedIn(true);
        activity.signIn();
        idle();
        io.await();
        assertEquals(Collections.singletonList(80L), Games.Leaderboards.getSubmittedScores(leaderboard));
        assertEquals(0, (int) db.loadPendingScore().toBlocking().single());
        // With nothing pending (0) it sends nothing.
        manager.submitPendingScores();
        io.await();

        // Signed in, a score is sent at once and not kept as pending.
        manager.submitScore(20);
        assertEquals(Arrays.asList(80L, 20L), Games.Leaderboards.getSubmittedScores(leaderboard));
        assertEquals(0, (int) db.loadPendingScore().toBlocking().single());
        assertEquals(80, (int) manager.loadLocalScore().toBlocking().single());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
