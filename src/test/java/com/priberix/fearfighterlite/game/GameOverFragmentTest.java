package com.priberix.fearfighterlite.game;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.common.StandInAccount;
import com.google.android.gms.games.Games;
import com.priberix.fearfighterlite.R;
import com.priberix.fearfighterlite.game.achievement.FearFighterDbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The end of a game: the message, the leaderboard and achievement submissions, a new game. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.priberix.fearfighterlite")
public class GameOverFragmentTest {

    @Before
    public void setUp() {
        StandInAccount.setSignedIn(false);
        Games.clearSubmissions();
        // Achievement counters are written on the io scheduler; run that work at once.
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return Schedulers.immediate();
            }
        });
    }

    @After
    public void tearDown() {
        GameDriver.settle();
        RxJavaHooks.reset();
        StandInAccount.setSignedIn(false);
        Games.clearSubmissions();
    }

    @Test
    public void gameOverTellsRecordFromWellDoneSubmitsTheScoreAndStartsANewGame() {
        // Signed out, 250 on an empty leaderboard: a new record, kept on this device only.
        GameDriver first = GameDriver.newGame();
        GameOverFragment over = playUntilGameOver(first, 250);
        assertEquals(first.game.getString(R.string.new_record), message(over));
        assertEquals(250, localBest(first));
        // The counters waiting for a sign-in, in the app's database.
        FearFighterDbHelper db = new FearFighterDbHelper(first.game);
        assertEquals(Collections.<Long>emptyList(), submitted(first));
        assertEquals(1, db.takePendingGamePlayed());
        assertEquals(1, db.takePendingEnemiesDestroyed());

        over.getView().findViewById(R.id.new_game_btn).performClick();
        GameDriver.settle();
        assertTrue(first.game.isFinishing());
        Intent newGame = shadowOf(first.game).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), newGame.getComponent().getClassName());
        assertFalse(newGame.getBooleanExtra("isSavedGame", true));

        // Signed in, 250 again, no more than the best: well done. The record kept while signed out
        // goes to Play Games on sign-in, then this score; the game counts for the achievements.
        StandInAccount.setSignedIn(true);
        GameDriver second = GameDriver.launch(newGame);
        over = playUntilGameOver(second, 250);
        assertEquals(second.game.getString(R.string.well_done), message(over));
        assertEquals(Arrays.asList(250L, 250L), submitted(second));
        assertEquals(250, localBest(second));
        String rookie = second.game.getString(R.string.achievement_rookie);
        assertEquals(1, Games.Achievements.getSteps(rookie));

        // God mode: nothing is submitted anywhere.
        GameDriver god = GameDriver.launch(GameDriver.gameIntent(false).putExtra("isGodMode", true));
        over = playUntilGameOver(god, 500);
        assertEquals(god.game.getString(R.string.new_record), message(over));
        assertEquals(Arrays.asList(250L, 250L), submitted(god));
        assertEquals(250, localBest(god));
        assertEquals(1, Games.Achievements.getSteps(rookie));
    }

    /** Plays a new game to the given score, then the fighter is shot down. */
    private static GameOverFragment playUntilGameOver(GameDriver driver, int score) {
        driver.startPlaying();
        driver.game.player.addScore(score);
        driver.game.player.getDamaged(1000);
        driver.framesUntil(GameActivity.Phase.finishing, 100);
        driver.frames(2);
        return driver.overlay(GameOverFragment.class);
    }

    private static String message(GameOverFragment over) {
        return ((TextView) over.getView().findViewById(R.id.game_over_message)).getText().toString();
    }

    private static int localBest(GameDriver driver) {
        return driver.game.leaderBoardManager.loadLocalScore().toBlocking().first();
    }

    private static List<Long> submitted(GameDriver driver) {
        return Games.Leaderboards.getSubmittedScores(driver.game.getString(R.string.leaderboard_id));
    }
}
