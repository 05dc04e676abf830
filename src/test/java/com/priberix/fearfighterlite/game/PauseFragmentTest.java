/*
 * Drives the options view in the pause overlay of a running game and checks that each choice takes
 * effect at once and is kept. The control radios turn the accelerometer listener on and off and
 * reset the joystick line. The vibrate checkbox is clicked once. Both volume bars are moved by
 * real touch events from slide. A new GameConfig built on the default shared preferences must then
 * read every value back. Sound volume is stored as the bar's progress over 100, and music volume
 * as the raw progress.
 */
package com.priberix.fearfighterlite.game;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.priberix.fearfighterlite.R;
import com.priberix.fearfighterlite.analytics.Analytics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The options in the pause overlay. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.priberix.fearfighterlite")
public class PauseFragmentTest {

    @After
    public void settleUi() {
        GameDriver.settle();
    }

    @Test
    public void optionsChangeTheRunningGameAndAreKept() {
        GameDriver driver = GameDriver.newGame();
        GameActivity game = driver.game;
        driver.startPlaying();
        // Back during play opens the pause overlay, and the thirty frames after it let the overlay
        // come up before its views are looked up.
        game.onBackPressed();
        driver.frames(30);
        View options = driver.overlay(PauseFragment.class).getView().findViewById(R.id.options_view);
        GameConfig config = GameDriver.config();
        assertEquals(GameConfig.ControlOption.TOUCH, config.getControlOption());
        SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
        // The game's input object is the sensor listener, so hasListener tells whether tilt input
        // is registered.
        SensorEventListener input = (SensorEventListener) game.getInput();

        // Tilt control listens to the accelerometer at once; the joystick stops that and puts the
        // stick on its base.
        options.findViewById(R.id.control_accel_radio).performClick();
        driver.frame();
        assertEquals(GameConfig.ControlOption.ACCEL, config.getControlOption());
        assertTrue(shadowOf(sensors).hasListener(input));
        options.findViewById(R.id.control_joy_radio).performClick();
        driver.frame();
        assertEquals(GameConfig.ControlOption.JOY, config.getControlOption());
        assertFalse(shadowOf(sensors).hasListener(input));
        // The joystick base is at (360, 190), and picking JOY puts both ends of the line there.
        assertEquals(360, game.touchControlLine.point1.x, 0);
        assertEquals(190, game.touchControlLine.point2.y, 0);

        options.findViewById(R.id.chb_vibrate).performClick();
        driver.frame();
        // A single click clears vibrate, so it was on before the click.
        assertFalse(config.isVibrate());

        SeekBar sound = (SeekBar) options.findViewById(R.id.control_sound_volume);
        slide(sound, 0.75f);
        // The drag must leave the bar somewhere other than 25, so the equality below comes from
        // the drag.
        assertNotEquals(25, sound.getProgress());
        // Sound is kept as a fraction: a progress of 75 is stored as 0.75f.
        assertEquals(sound.getProgress() / 100f, config.getSoundVolume(), 0);
        SeekBar music = (SeekBar) options.findViewById(R.id.control_music_volume);
        slide(music, 0.2f);
        assertNotEquals(50, music.getProgress());
        // Music is kept as the integer progress itself.
        assertEquals(music.getProgress(), config.getMusicVolume());

        // Kept: a new GameConfig reads the same settings back.
        GameConfig kept = new GameConfig(PreferenceManager.getDefaultSharedPreferences(game), new Analytics());
        assertEquals(GameConfig.ControlOption.JOY, kept.getControlOption());
        assertFalse(kept.isVibrate());
        assertEquals(config.getSoundVolume(), kept.getSoundVolume(), 0);
        assertEquals(config.getMusicVolume(), kept.getMusicVolume());
    }

    /** A finger dragged along the bar to the given fraction of its track, then lifted. */
    private static void slide(SeekBar bar, float fraction) {
        // A bar that has not been laid out has zero width, which would put every touch at its left
        // padding.
        assertTrue("laid out", bar.getWidth() > 0);
        // With 10 px of padding on each side and a width of 220, the track is 200, so a fraction
        // of 0.75 gives x = 10 + 150 = 160.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        float y = bar.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // The finger lands 40 px left of the target and then moves to it, so the bar gets a drag
        // and not just a tap. The events are 20 ms apart.
        send(bar, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x - 40, y, 0));
        send(bar, MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, x, y, 0));
        send(bar, MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void send(View view, MotionEvent event) {
        view.dispatchTouchEvent(event);
        // The event is recycled once it has been dispatched, because nothing uses it after that.
        event.recycle();
    }
}
