/*
 * Checks that a game saved by the save manager comes back whole in another activity, and that an
 * unreadable save leads to a new game. One game is played for thirty frames with a seeded Random
 * and a held touch, then has known values set by hand and is saved. A second new game loads that
 * save, and the test compares its fields, its entity counts and which activity each entity refers
 * to. After the save is removed, loading again shows an error dialog, and its positive button
 * finishes the activity and starts a fresh game.
 */
package com.priberix.fearfighterlite.game;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.priberix.fearfighterlite.game.entities.Enemy;
import com.priberix.fearfighterlite.game.entities.Entity;
import com.priberix.fearfighterlite.game.entities.Player;
import com.priberix.fearfighterlite.game.stage.Stage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.priberix.fearfighterlite")
public class GameSaveManagerTest {

    @After
    public void settleUi() {
        GameDriver.settle();
    }

    @Test
    public void saveThenLoadRestoresTheGameAndABrokenSaveStartsANewOne() {
        GameDriver driver = GameDriver.newGame();
        GameActivity game = driver.game;
        // A fixed seed makes the thirty frames of play, and so the enemies and bullets that get
        // saved, the same on every run.
        game.random = new Random(3);
        driver.startPlaying();
        // The finger stays down, so the fighter keeps firing and the save holds bullets. The later
        // check that more than zero bullets load depends on this.
        driver.touchDown(300, 300);
        driver.frames(30);
        // These values are set by hand after play, so the save carries known numbers to compare
        // against.
        game.sectionCount = 4;
        game.sectionLength = 52;
        game.currentStage = Stage.FOREST;
        game.isBossAdded = true;
        Player player = game.player;
        player.gold = 321;
        player.score = 4567;
        player.laserLevel = 2;
        player.secondaryWeapons.put(Player.SecondaryWeaponTypes.laser, 30);
        player.hasReinforcement = true;
        game.gameSaveManager.saveGame(game);
        assertTrue(game.gameSaveManager.hasSavedGame(game));

        // A separate new game does the loading, so every value checked below has to come from the
        // save and not from the first activity.
        GameDriver other = GameDriver.newGame();
        GameActivity loaded = other.game;
        loaded.gameSaveManager.loadGame(loaded);
        assertEquals(4, loaded.sectionCount);
        assertEquals(52, loaded.sectionLength);
        // The delta is 0, so the elapsed time must survive the round trip exactly.
        assertEquals(game.runningFor, loaded.runningFor, 0);
        assertEquals(Stage.FOREST, loaded.currentStage);
        assertEquals(GameActivity.Phase.playing, loaded.phase);
        assertTrue(loaded.isBossAdded);
        assertEquals(4567, loaded.player.score);
        assertEquals(321, loaded.player.gold);
        assertEquals(2, loaded.player.laserLevel);
        assertEquals(30, (int) loaded.player.secondaryWeapons.get(Player.SecondaryWeaponTypes.laser));
        assertTrue(loaded.player.hasReinforcement);
        assertEquals(PlayerFighter.EFA2000, loaded.player.fighterType);
        assertEquals(player.position.x, loaded.player.position.x, 0);
        // The entities come back, working for the new activity.
        assertEquals(game.enemies.size(), loaded.enemies.size());
        assertEquals(game.bullets.size(), loaded.bullets.size());
        assertTrue(loaded.bullets.size() > 0);
        // Each loaded entity must point at the activity that loaded it, not at the one that saved
        // it.
        for (Enemy enemy : loaded.enemies) assertSame(loaded, enemy.game);
        for (Entity bullet : loaded.bullets) assertSame(loaded, bullet.game);
        assertSame(loaded, loaded.player.game);
        // The panel text follows the saved sectionCount of 4.
        assertEquals("LVL4", loaded.mainPanel.levelString);

        // When the save cannot be read, a dialog offers a new game instead.
        loaded.gameSaveManager.removeSavedGame(loaded);
        assertFalse(loaded.gameSaveManager.hasSavedGame(loaded));
        loaded.gameSaveManager.loadGame(loaded);
        GameDriver.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Unable to load previous game state!",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameDriver.settle();
        assertTrue(loaded.isFinishing());
        Intent fresh = shadowOf(loaded).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), fresh.getComponent().getClassName());
        // The default passed here is true, so a missing extra would also fail the check.
        assertFalse(fresh.getBooleanExtra("isSavedGame", true));
    }
}
