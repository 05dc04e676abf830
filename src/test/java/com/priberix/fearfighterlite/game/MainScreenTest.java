package com.priberix.fearfighterlite.game;

import android.view.MotionEvent;

import com.priberix.fearfighterlite.framework.math.Vector2;
import com.priberix.fearfighterlite.game.entities.Enemy;
import com.priberix.fearfighterlite.game.entities.Entity;
import com.priberix.fearfighterlite.game.entities.Player;
import com.priberix.fearfighterlite.game.entities.bullets.PrimaryBullet;
import com.priberix.fearfighterlite.game.entities.bullets.Rocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Play on MainScreen: touches and tilts through the game's input, fighting, and the touch rules. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.priberix.fearfighterlite")
public class MainScreenTest {

    @Test
    public void touchesAndTiltFireAndSteerInEachControlOption() {
        // TOUCH: the fighter flies toward the finger and fires while it is down.
        GameDriver touch = playing(GameConfig.ControlOption.TOUCH, null);
        Player fighter = touch.game.player;
        touch.touchDown(360, 400);
        touch.frames(20);
        assertTrue(fighter.primaryShooting);
        assertTrue(count(touch.game, PrimaryBullet.class) > 0);
        assertTrue("x " + fighter.position.x, fighter.position.x > 260);
        assertTrue("y " + fighter.position.y, fighter.position.y > 220);
        touch.touchUp(360, 400);
        touch.frame();
        Vector2 stopped = new Vector2(fighter.position);
        touch.frames(60);
        assertFalse(fighter.primaryShooting);
        assertEquals(0, count(touch.game, PrimaryBullet.class));
        assertEquals(stopped.x, fighter.position.x, 2f);
        assertEquals(stopped.y, fighter.position.y, 2f);

        // JOY: the stick right of its base at (360, 190) flies right; letting go stops.
        GameDriver joy = playing(GameConfig.ControlOption.JOY, null);
        fighter = joy.game.player;
        joy.touchDown(460, 190);
        joy.frames(10);
        assertTrue(fighter.primaryShooting);
        assertEquals(240 + 10 * 12f, fighter.position.x, 0.5f);
        assertEquals(150, fighter.position.y, 0.01f);
        joy.touchUp(460, 190);
        joy.frame();
        stopped = new Vector2(fighter.position);
        joy.frames(10);
        assertEquals(stopped.x, fighter.position.x, 0.01f);

        // ACCEL: fire without touching; a tilt against the reading at the start steers.
        GameDriver accel = playing(GameConfig.ControlOption.ACCEL, null);
        fighter = accel.game.player;
        accel.frames(10);
        assertTrue(count(accel.game, PrimaryBullet.class) > 0);
        assertEquals(240, fighter.position.x, 0.01f);
        accel.tilt(-3, 0);
        accel.frames(10);
        assertEquals(240 + 10 * 3 * 3 * 0.8f, fighter.position.x, 0.5f);
        accel.tilt(0, 0);
        accel.frame();
        stopped = new Vector2(fighter.position);
        accel.frames(10);
        assertEquals(stopped.x, fighter.position.x, 0.01f);
    }

    @Test
    public void fightingDestroysStageEnemiesCollectsCoinsAndDyingEndsTheGame() {
        // Enemy paths and coin drops come from the game's Random; a fixed seed replays one fight.
        GameDriver driver = playing(GameConfig.ControlOption.JOY, new Random(7));
        GameActivity game = driver.game;
        Player fighter = game.player;

        // Thumb on the stick fires; steer under the enemy, then onto its coin.
        driver.touchDown(360, 190);
        int frames = 0;
        while (frames++ < 1500 && (fighter.enemiesDestroyed == 0 || fighter.gold == 0)) {
            Entity target = !game.coins.isEmpty() ? game.coins.get(0) : game.enemies.isEmpty() ? null : game.enemies.get(0);
            if (target != null) driver.steerToward(target.position.x, 150);
            driver.frame();
            for (Enemy enemy : game.enemies) {
                assertEquals("a sea enemy", "com.priberix.fearfighterlite.game.entities.seaenemies",
                        enemy.getClass().getPackage().getName());
            }
        }
        assertTrue(fighter.enemiesDestroyed > 0);
        assertTrue(fighter.score > 0);
        assertEquals(fighter.score, fighter.sectionScore);
        assertTrue("coins collected", fighter.gold > 0 && fighter.gold % 5 == 0);

        // Worn down to 5, the fighter rams an enemy, explodes, and the game is over.
        fighter.health = 5;
        frames = 0;
        while (frames++ < 1500 && game.phase == GameActivity.Phase.playing) {
            for (Enemy enemy : game.enemies) {
                if (!enemy.isExploding) {
                    driver.steerToward(enemy.position.x, enemy.position.y);
                    break;
                }
            }
            driver.frame();
        }
        assertEquals(GameActivity.Phase.finishing, game.phase);
        assertEquals(0, fighter.health, 0);
        assertTrue(fighter.isExploding);
        driver.frames(2);
        assertNotNull(driver.overlay(GameOverFragment.class));
    }

    @Test
    public void touchAreasAndJoystickClamp() {
        // TOUCH: the finger is mapped wider (1.7x from the middle) and higher (1.75x), and the line
        // from the fighter is cut to 110; touches low on the screen (y <= 80) don't steer.
        GameDriver touch = playing(GameConfig.ControlOption.TOUCH, null);
        GameActivity game = touch.game;
        touch.touchDown(240, 100);
        touch.frame();
        assertVector(240, 150, game.touchControlLine.point1);
        assertVector(240, 175, game.touchControlLine.point2);
        touch.touchDown(300, 100);
        touch.frame();
        assertVector(342, 175, game.touchControlLine.point2);
        touch.touchDown(240, 400);
        touch.frame();
        assertEquals(110, game.touchControlLine.getLength(), 0.01f);
        assertTrue(game.touchControlLine.point2.y - game.touchControlLine.point1.y > 105);
        Vector2 steering = new Vector2(game.touchControlLine.point2);
        touch.touchDown(240, 60);
        touch.frame();
        assertVector(steering.x, steering.y, game.touchControlLine.point2);

        // JOY, with a fighter that has rockets (the second fighter).
        GameDriver joy = playing(GameConfig.ControlOption.JOY, null);
        game = joy.game;
        Player fighter = game.player;
        // The bottom-left 110x110 fires the secondary weapon as well.
        joy.touchDown(50, 50);
        joy.frame();
        assertTrue(fighter.primaryShooting && fighter.secondaryShooting);
        assertEquals(2, count(game, Rocket.class));
        assertEquals(19, fighter.getCurrentWeaponAmmo());
        // Letting go inside the bottom-left 200x200 stops only the secondary weapon.
        joy.touchUp(150, 150);
        joy.frame();
        assertFalse(fighter.secondaryShooting);
        assertTrue(fighter.primaryShooting);
        joy.touchUp(300, 400);
        joy.frame();
        assertFalse(fighter.primaryShooting);
        // The more-weapons button (x < 80, 90 < y < 170) opens the selector; a drag picks the
        // weapon by height (the second one between y 250 and 320) and letting go takes it.
        fighter.laserLevel = 1;
        fighter.secondaryWeapons.put(Player.SecondaryWeaponTypes.laser, 15);
        joy.touchDown(40, 130);
        joy.frames(15);
        assertEquals(WeaponSelectorPanel.state.open, game.weaponSelectorPanel.panelState);
        joy.touch(MotionEvent.ACTION_MOVE, 40, 285);
        joy.touchUp(40, 285);
        joy.frame();
        assertEquals(WeaponSelectorPanel.state.closing, game.weaponSelectorPanel.panelState);
        assertEquals(Player.SecondaryWeaponTypes.laser, fighter.currentSecondaryWeaponType);
        // The bottom-right corner calls the reinforcement and leaves the stick alone.
        fighter.hasReinforcement = true;
        fighter.reinforcementCount = 1;
        joy.touchDown(420, 60);
        joy.frame();
        assertEquals(2, game.reinforcementFighters.size());
        assertEquals(0, fighter.reinforcementCount);
        assertVector(360, 190, game.touchControlLine.point2);
        // The stick is cut to 110 from its base along the same direction; x <= 80 doesn't move it.
        joy.touchDown(210, 340);
        joy.frame();
        assertVector(360 - 77.78f, 190 + 77.78f, game.touchControlLine.point2);
        joy.touchDown(300, 250);
        joy.frame();
        assertVector(300, 250, game.touchControlLine.point2);
        joy.touchDown(60, 400);
        joy.frame();
        assertVector(300, 250, game.touchControlLine.point2);
        assertVector(360, 190, game.touchControlLine.point1);
    }

    /** A new game with the given control, played up to the end of its countdown. */
    private static GameDriver playing(GameConfig.ControlOption control, Random random) {
        GameDriver.config().setControlOption(control);
        GameDriver driver = GameDriver.newGame();
        if (random != null) driver.game.random = random;
        driver.startPlaying();
        return driver;
    }

    private static int count(GameActivity game, Class<?> type) {
        int count = 0;
        for (Entity bullet : game.bullets) {
            if (type.isInstance(bullet)) count++;
        }
        return count;
    }

    private static void assertVector(float x, float y, Vector2 actual) {
        assertEquals("x", x, actual.x, 0.01f);
        assertEquals("y", y, actual.y, 0.01f);
    }
}
