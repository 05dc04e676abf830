/*
 * Drives GameActivity frame by frame through GameDriver, where each frame is 16 ms of game time,
 * and checks its phases (starting, countDown, playing, shopping, paused) as the UI moves between
 * them. It also checks section bookkeeping, shop purchases, pausing and restarting, saving and
 * resuming through a real MainActivity, and stage rotation. Each test starts with
 * GameDriver.newGame, which prepares the device before the activity is built. Many tests jump
 * ahead by writing activity and player fields such as runningFor, sectionCount and gold directly,
 * then let one frame apply them.
 */
package com.priberix.fearfighterlite.game;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priberix.fearfighterlite.R;
import com.priberix.fearfighterlite.activity.main.MainActivity;
import com.priberix.fearfighterlite.game.entities.Player;
import com.priberix.fearfighterlite.game.entities.cityenemies.TU160;
import com.priberix.fearfighterlite.game.shop.RepairItemView;
import com.priberix.fearfighterlite.game.stage.Stage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Playing GameActivity as the main menu starts it; see GameDriver for the clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.priberix.fearfighterlite")
public class GameActivityTest {

    /** Lets posted UI work finish, e.g. the re-enabling of ButterKnife's click debouncer. */
    @After
    public void settleUi() {
        // The 100 ms idle runs posted work, so none of it is left queued once the test ends.
        GameDriver.settle();
    }

    @Test
    public void newGameShowsStartOverlayThenCountsDownIntoPlay() {
        GameDriver driver = GameDriver.newGame();
        GameActivity game = driver.game;

        // The start overlay is added by a fragment transaction, so it may take several frames to
        // appear; the driver fails after 50.
        driver.framesUntilOverlay(StartFragment.class);
        assertEquals(GameActivity.Phase.starting, game.phase);
        View start = driver.overlay(StartFragment.class).getView();
        assertEquals(game.getString(R.string.fighter_name_grippen), text(start.findViewById(R.id.fighter_name)));

        // The carousel drag moves from the first fighter to EFA2000, which is why the name and the
        // 150 health below change.
        driver.chooseFighterAndStart();
        assertEquals(game.getString(R.string.fighter_name_efa2000), text(start.findViewById(R.id.fighter_name)));
        assertEquals(PlayerFighter.EFA2000, game.player.fighterType);
        assertEquals(150, game.player.maxHealth);

        // The numbers change on repeats of the countdown animation. Robolectric's animation runner
        // plays repeats after the first faster than a device would, so only the order is checked.
        TextView countDown = (TextView) game.findViewById(R.id.image_countDown);
        List<String> numbers = new ArrayList<>();
        // The 400-frame cap keeps a stuck countdown from looping forever; the phase check after
        // the loop reports it.
        for (int i = 0; i < 400 && game.phase != GameActivity.Phase.playing; i++) {
            driver.frame();
            if (game.phase == GameActivity.Phase.countDown) {
                assertNull(driver.overlay(StartFragment.class));
                String number = countDown.getText().toString();
                // Only a change of text is recorded, so a number held over many frames appears
                // once and the list shows the order.
                if (numbers.isEmpty() || !numbers.get(numbers.size() - 1).equals(number)) numbers.add(number);
            }
        }
        assertEquals(GameActivity.Phase.playing, game.phase);
        assertEquals(Arrays.asList("3", "2", "1"), numbers);
        assertEquals(View.INVISIBLE, countDown.getVisibility());

        // Play begins: the section clock runs and the first enemy comes.
        driver.frames(2);
        // Two frames of 16 ms each give 0.032 s, so the section clock only starts counting once
        // play begins.
        assertEquals(0.032f, game.runningFor, 0.0001f);
        assertEquals(1, game.enemies.size());
        assertFalse(game.getCurrentScreen().isPaused());
    }

    @Test
    public void clearedSectionAddsGoldOpensShopAndContinuesWithCountdown() {
        GameDriver driver = GameDriver.newGame();
        GameActivity game = driver.game;
        driver.startPlaying();
        Player fighter = game.player;
        fighter.getDamaged(30);
        fighter.addScore(1000);
        // The section's time is up (the screen adds each frame's time to runningFor).
        game.runningFor = game.sectionLength;

        driver.frame();
        assertEquals(GameActivity.Phase.shopping, game.phase);
        // Clearing the first section moves the count from 1 to 2.
        assertEquals(2, game.sectionCount);
        // 130 gold is 13% of the 1000 points just scored, and the section score is then reset.
        assertEquals(130, fighter.gold);
        assertEquals(0, fighter.sectionScore);
        // Thirty frames give the shop fragment time to be added before it is looked up.
        driver.frames(30);
        ShopFragment shop = driver.overlay(ShopFragment.class);
        assertNotNull(shop);
        assertTrue(game.getCurrentScreen().isPaused());
        assertEquals("Level: 2", text(game.findViewById(R.id.section_counter)));

        // An upgrade: mobility level 0 to 1 for 20 gold; the next level costs 30.
        ViewGroup items = (ViewGroup) shop.getView().findViewById(R.id.shop_items);
        View mobility = shopItem(items, game.getString(R.string.mobility));
        assertEquals("x20", text(mobility.findViewById(R.id.item_price)));
        mobility.performClick();
        driver.frame();
        // 130 minus the 20 paid is 110.
        assertEquals(110, fighter.gold);
        assertEquals(1.0f, fighter.speedMultiplier, 0.0001f);
        assertEquals("x30", text(mobility.findViewById(R.id.item_price)));
        // A repair: the 30 lost health for 30 gold.
        View repair = items.getChildAt(0);
        assertTrue(repair instanceof RepairItemView);
        assertEquals("x30", text(repair.findViewById(R.id.item_price)));
        repair.performClick();
        driver.frame();
        // 110 minus 30 for the repair is 80, and health goes from 120 back to the full 150.
        assertEquals(80, fighter.gold);
        assertEquals(150, fighter.health, 0);

        shop.getView().findViewById(R.id.continue_button).performClick();
        driver.frame();
        assertNull(driver.overlay(ShopFragment.class));
        assertEquals(GameActivity.Phase.countDown, game.phase);
        // Leaving the shop shows the countdown's first number at once, unlike a resume from pause.
        assertEquals("3", text(game.findViewById(R.id.image_countDown)));
        driver.framesUntil(GameActivity.Phase.playing, 400);
        driver.frame();
        assertFalse(game.isSectionFinished);
        assertEquals(1, game.enemies.size());
        // One frame after play restarts gives 0.016 s, so runningFor starts again from zero in the
        // new section.
        assertEquals(0.016f, game.runningFor, 0.0001f);
    }

    @Test
    public void backOrPauseCornerPausesResumeGoesOnWithoutCountdownRestartAsksFirst() {
        GameDriver driver = GameDriver.newGame();
        GameActivity game = driver.game;
        driver.startPlaying();
        driver.frames(5);

        // The back key pauses the game the same way as the pause corner tested below.
        game.onBackPressed();
        driver.frames(30);
        assertEquals(GameActivity.Phase.paused, game.phase);
        PauseFragment pause = driver.overlay(PauseFragment.class);
        assertNotNull(pause);
        assertTrue(game.getCurrentScreen().isPaused());
        float running = game.runningFor;
        driver.frames(10);
        // Ten paused frames leave runningFor unchanged, so the section clock is frozen while
        // paused.
        assertEquals(running, game.runningFor, 0);

        pause.getView().findViewById(R.id.resume_button).performClick();
        driver.frames(10);
        assertEquals(GameActivity.Phase.playing, game.phase);
        assertNull(driver.overlay(PauseFragment.class));
        assertEquals(View.INVISIBLE, game.findViewById(R.id.image_countDown).getVisibility());
        // Resuming skips the countdown, so all ten frames count: 10 × 0.016 adds 0.16 s.
        assertEquals(running + 10 * 0.016f, game.runningFor, 0.001f);

        // The pause corner, top right of the screen.
        driver.touchDown(440, 760);
        driver.frame();
        assertEquals(GameActivity.Phase.paused, game.phase);
        pause = driver.overlay(PauseFragment.class);
        assertNotNull(pause);

        pause.getView().findViewById(R.id.restart_button).performClick();
        driver.frame();
        // Pressing restart only shows a confirmation dialog; the activity keeps running until the
        // dialog's positive button is pressed.
        assertFalse(game.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(game.getString(R.string.sure_to_restart),
                text(dialog.findViewById(android.R.id.message)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.frame();
        assertTrue(game.isFinishing());
        Intent restart = shadowOf(game).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), restart.getComponent().getClassName());
        // A restart is always a fresh game on the SEA stage, never a resume of the save.
        assertFalse(restart.getBooleanExtra("isSavedGame", true));
        assertEquals(Stage.SEA, restart.getSerializableExtra("stage"));
    }

    @Test
    public void leavingMidGameSavesAndTheMainMenuResumesIt() {
        GameDriver driver = GameDriver.newGame();
        GameActivity game = driver.game;
        driver.startPlaying();
        // These values are set directly so the resume below can check that each one was restored.
        game.sectionCount = 5;
        game.player.addScore(1234);
        game.player.gold = 77;
        game.player.rocketLevel = 3;
        game.player.speedMultiplier = 1.2f;
        driver.frames(5);
        float running = game.runningFor;

        // Pausing and stopping the activity, as leaving the app would, is what writes the save;
        // the game also enters its paused phase.
        driver.controller.pause().stop();
        assertEquals(GameActivity.Phase.paused, game.phase);

        // The menu shares the application's files directory, so the save just written turns its
        // play button into resume.
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameDriver.settle();
        TextView play = (TextView) menu.findViewById(R.id.play_btn);
        assertEquals(menu.getString(R.string.resume_game), text(play));
        play.performClick();
        GameDriver.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView resume = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(menu.getString(R.string.resume_game), text(resume));
        resume.performClick();
        GameDriver.settle();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("isSavedGame", false));

        // The relaunched game opens paused on its pause overlay, not on the start overlay.
        GameDriver resumed = GameDriver.launch(intent);
        resumed.framesUntilOverlay(PauseFragment.class);
        GameActivity again = resumed.game;
        assertEquals(GameActivity.Phase.paused, again.phase);
        assertEquals(5, again.sectionCount);
        assertEquals("Level: 5", text(again.findViewById(R.id.section_counter)));
        assertEquals(1234, again.player.score);
        assertEquals(77, again.player.gold);
        assertEquals(3, again.player.rocketLevel);
        assertEquals(1.2f, again.player.speedMultiplier, 0);
        assertEquals(PlayerFighter.EFA2000, again.player.fighterType);
        // runningFor comes back exactly, so the section clock continues from where it stopped.
        assertEquals(running, again.runningFor, 0);

        resumed.overlay(PauseFragment.class).getView().findViewById(R.id.resume_button).performClick();
        resumed.frames(2);
        assertEquals(GameActivity.Phase.playing, again.phase);
        // Two frames after resuming add 0.032 s to the restored clock.
        assertEquals(running + 0.032f, again.runningFor, 0.001f);
    }

    @Test
    public void screenUpdatesOnlyWhileNotPausedButIsPresentedEveryFrame() {
        GameDriver driver = GameDriver.newGame();
        GameActivity game = driver.game;
        driver.startPlaying();
        driver.frames(5);
        float running = game.runningFor;
        int presents = driver.presents;

        // Pausing the screen alone, with no pause overlay, is enough to stop updates.
        game.getCurrentScreen().pause();
        driver.frames(10);
        assertEquals(running, game.runningFor, 0);
        // presents counts glClear calls, so ten frames still give ten presents while updates are
        // stopped.
        assertEquals(presents + 10, driver.presents);

        game.getCurrentScreen().resume();
        driver.frames(10);
        assertEquals(running + 10 * 0.016f, game.runningFor, 0.0001f);
        assertEquals(presents + 20, driver.presents);
    }

    @Test
    public void sectionRulesBossLengthGoldAndStageRotation() {
        GameDriver driver = GameDriver.newGame();
        GameActivity game = driver.game;
        driver.startPlaying();

        // On every third level the boss comes once the time is up, once, and the section waits for it.
        game.sectionCount = 3;
        // On a boss level a finished clock spawns the TU160 instead of ending the section.
        game.runningFor = game.sectionLength;
        driver.frames(5);
        // Five frames still give one enemy, so the boss is added only once; the phase stays
        // playing until it is gone.
        assertEquals(1, game.enemies.size());
        assertTrue(game.enemies.get(0) instanceof TU160);
        assertEquals(GameActivity.Phase.playing, game.phase);

        // The next section is 4 longer up to level 9, 3 on levels 10 to 19, then 2.
        int[][] lengths = {{1, 40, 44}, {9, 60, 63}, {19, 80, 82}, {29, 100, 102}};
        for (int[] length : lengths) {
            game.sectionCount = length[0];
            game.sectionLength = length[1];
            // sectionCleared bumps the count and sets the new length; the frame lets the follow-up
            // steps run.
            game.sectionCleared();
            driver.frame();
            assertEquals(length[0] + 1, game.sectionCount);
            assertEquals("after level " + length[0], length[2], game.sectionLength);
        }
        // Clearing a section removes every enemy left on screen.
        assertTrue(game.enemies.isEmpty());
        // 13% of the section score, truncated; rockets refilled to 10 per level.
        game.player.gold = 10;
        game.player.sectionScore = 1234;
        game.player.secondaryWeapons.put(Player.SecondaryWeaponTypes.rocket, 3);
        game.sectionCleared();
        // 13% of 1234 is 160.42, which truncates to 160.
        assertEquals(10 + 160, game.player.gold);
        assertEquals(0, game.player.sectionScore);
        // The ammo is read through the current weapon, which is the rocket of the EFA2000 chosen
        // at start.
        assertEquals(20, game.player.getCurrentWeaponAmmo());

        // The stage turns SEA, FOREST, CITY, SEA on levels 4, 7 and 10.
        game.currentStage = Stage.SEA;
        List<Stage> stages = new ArrayList<>();
        // Levels 2 to 11 cross every switch point: level 4 gives FOREST, level 7 CITY and level 10
        // SEA again.
        for (int level = 2; level <= 11; level++) {
            game.sectionCount = level;
            game.updateLevel();
            stages.add(game.currentStage);
            // At level 7 the shared background has just switched to the city image.
            if (level == 7) assertSame(Assets.cityBackground1, Assets.background1);
        }
        assertEquals(Arrays.asList(Stage.SEA, Stage.SEA, Stage.FOREST, Stage.FOREST, Stage.FOREST,
                Stage.CITY, Stage.CITY, Stage.CITY, Stage.SEA, Stage.SEA), stages);
        // After the loop, at level 11, the background is back to the sea image.
        assertSame(Assets.seaBackground, Assets.background1);
    }

    /**
     * The cast throws if the view is not a TextView, which also catches a wrong view id.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Items are found by their title, not by position, so the test holds if the order of shop
     * items changes; the repair item is instead reached as child 0.
     */
    private static View shopItem(ViewGroup items, String title) {
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (title.equals(text(item.findViewById(R.id.item_title)))) return item;
        }
        // Ends the test with a clear message when no item carries the title.
        throw new AssertionError("no shop item " + title);
    }
}
