/*
 * Tests how AchievementManager turns game events into achievement progress, reading the results
 * back from the in-memory Games records and from the manager's database. Each test starts signed
 * out with no recorded submissions and its own IoWork installed, and finishes that work afterwards
 * so nothing carries into the next test. managerOf builds the manager by hand once the activity's
 * startup has settled. Every submit is followed by io.await before any check, so the assertions
 * see completed work.
 */
package com.priberix.fearfighterlite.game.achievement;

import android.os.Looper;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signed in, amounts become whole steps of each achievement and the rest is kept as a remainder
 * for the next amount; signed out, they wait in the database. The manager is filled as its injector fills it: the application, the main
 * menu as the game service, the app's database.
 */
@RunWith(RobolectricTestRunner.class)
public class AchievementManagerTest {

    private final IoWork io = new IoWork();

    /**
     * Sign-in state and recorded steps are process-wide, so they are reset before every test.
     */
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
    public void amountsBecomeWholeStepsAndTheRestIsCarried() throws Exception {
        StandInAccount.setSignedIn(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AchievementManager manager = managerOf(activity);
        String captain = activity.getString(R.string.achievement_captain);       // step 10
        String aircraftman = activity.getString(R.string.achievement_aircraftman); // step 1
        String marshal = activity.getString(R.string.achievement_air_chief_marshal); // step 100

        // Seven enemies: captain (step 10) gets 7 / 10 = 0 whole steps and keeps 7, while
        // aircraftman (step 1) gets all 7.
        manager.submitEnemiesDestroyed(7);
        io.await();
        assertEquals(0, Games.Achievements.getSteps(captain));
        assertEquals(7, manager.db.getRemainder(captain));
        assertEquals(7, Games.Achievements.getSteps(aircraftman));

        // Five more: captain's 7 + 5 = 12 gives 1 step and leaves 2, aircraftman reaches 12, and
        // marshal (step 100) holds all 12 as remainder.
        manager.submitEnemiesDestroyed(5);
        io.await();
        assertEquals(1, Games.Achievements.getSteps(captain));
        assertEquals(2, manager.db.getRemainder(captain));
        assertEquals(12, Games.Achievements.getSteps(aircraftman));
        assertEquals(0, Games.Achievements.getSteps(marshal));
        assertEquals(12, manager.db.getRemainder(marshal));

        // Each group has its own achievements: coins leave the enemy counts alone.
        manager.submitCoinSpent(25);
        // 25 coins giving 2 steps with 5 left means little banker also steps by 10.
        io.await();
        assertEquals(2, Games.Achievements.getSteps(activity.getString(R.string.achievement_little_banker)));
        assertEquals(5, manager.db.getRemainder(activity.getString(R.string.achievement_little_banker)));
        assertEquals(1, Games.Achievements.getSteps(captain));
    }

    @Test
    public void pendingGamesAreKeptWhileStillSignedOut() throws Exception {
        AchievementManager manager = managerOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        for (int i = 0; i < 3; i++) {
            manager.submitGamePlayed();
            io.await();
        }

        // Still signed out, submitting the pending achievements leaves all three games stored.
        manager.submitPendingAchievements();
        io.await();

        assertEquals(3, manager.db.takePendingGamePlayed());
    }

    private AchievementManager managerOf(MainActivity activity) throws InterruptedException {
        // Runs what the activity posted to the main looper, such as the game client's answer to
        // its connect, then waits on io, so the manager starts from a settled state.
        shadowOf(Looper.getMainLooper()).idle();
        io.await();
        AchievementManager manager = new AchievementManager();
        manager.context = activity.getApplicationContext();
        manager.googleGameConfig = activity;
        manager.db = new FearFighterDbHelper(manager.context);
        return manager;
    }
}
