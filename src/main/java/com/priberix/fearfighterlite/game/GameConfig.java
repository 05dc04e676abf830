/*
 * Holds the player's settings for vibration, sound volume, music volume and control scheme. The
 * constructor loads them once from SharedPreferences into fields, and the getters read only those
 * fields. Each setter updates its field, persists the value, then sends that one value to
 * Analytics as a user property. All four properties are also sent once from the constructor.
 */
package com.priberix.fearfighterlite.game;

import android.content.SharedPreferences;

import com.priberix.fearfighterlite.analytics.Analytics;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton scope gives every injection point one shared instance, so a change made through a
 * setter is seen by every holder.
 */
@Singleton
public class GameConfig {

    /**
     * Each key keeps one fixed type (boolean, float, int, int), and reading a key with a type
     * other than the one it was stored with fails with a ClassCastException.
     */
    private static final String PREFS_IS_VIBRATE = "PREFS_IS_VIBRATE";
    private static final String PREFS_SOUND_VOLUME = "PREFS_SOUND_VOLUME";
    private static final String PREFS_MUSIC_VOLUME = "PREFS_MUSIC_VOLUME";
    private static final String PREFS_CONTROL_OPTION = "PREFS_CONTROL_OPTION";

    private static final boolean DEFAULT_VIBRATE = true;
    private static final float DEFAULT_SOUND_VOLUME = 0.25f;
    private static final int DEFAULT_MUSIC_VOLUME = 50;

    private SharedPreferences prefs;
    private boolean isVibrate;
    private ControlOption controlOption;
    private int musicVolume;
    private float soundVolume;

    private Analytics analytics;

    @Inject
    public GameConfig(SharedPreferences prefs, Analytics analytics) {
        this.prefs = prefs;
        // The control option is stored as its ordinal, so reordering ControlOption's constants
        // changes which option a saved number maps to.
        controlOption = ControlOption.getFromPosition(prefs.getInt(PREFS_CONTROL_OPTION,
                ControlOption.TOUCH.ordinal()));

        isVibrate = prefs.getBoolean(PREFS_IS_VIBRATE, DEFAULT_VIBRATE);
        soundVolume = prefs.getFloat(PREFS_SOUND_VOLUME, DEFAULT_SOUND_VOLUME);
        musicVolume = prefs.getInt(PREFS_MUSIC_VOLUME, DEFAULT_MUSIC_VOLUME);
        // analytics must be assigned before updateUserProperties runs, because every update method
        // dereferences it.
        this.analytics = analytics;
        updateUserProperties();
    }

    public boolean isVibrate() {
        return isVibrate;
    }

    public ControlOption getControlOption() {
        return controlOption;
    }

    public float getSoundVolume() {
        return soundVolume;
    }

    public int getMusicVolume() {
        return musicVolume;
    }

    public void setControlOption(ControlOption controlOption) {
        this.controlOption = controlOption;
        // apply() changes the in-memory preferences at once and writes to disk in the background,
        // so the setter does not wait for the write.
        prefs.edit().putInt(PREFS_CONTROL_OPTION, controlOption.ordinal()).apply();
        updateControlProperty();
    }

    public void setVibrate(boolean isVibrate) {
        this.isVibrate = isVibrate;
        prefs.edit().putBoolean(PREFS_IS_VIBRATE, isVibrate).apply();
        updateVibrateProperty();
    }

    public void setSoundVolume(float soundVolume) {
        this.soundVolume = soundVolume;
        prefs.edit().putFloat(PREFS_SOUND_VOLUME, soundVolume).apply();
        updateSoundProperty();
    }

    public void setMusicVolume(int musicVolume) {
        this.musicVolume = musicVolume;
        prefs.edit().putInt(PREFS_MUSIC_VOLUME, musicVolume).apply();
        updateMusicProperty();
    }

    private void updateUserProperties() {
        updateMusicProperty();
        updateSoundProperty();
        updateVibrateProperty();
        updateControlProperty();
    }

    private void updateMusicProperty() {
        analytics.setUserProperty("music_volume", String.valueOf(musicVolume));
    }

    /**
     * String.valueOf turns the default sound volume into "0.25"; music is sent as an int string
     * such as "50".
     */
    private void updateSoundProperty() {
        analytics.setUserProperty("sound_volume", String.valueOf(soundVolume));
    }

    private void updateVibrateProperty() {
        analytics.setUserProperty("is_vibrate", String.valueOf(isVibrate()));
    }

    private void updateControlProperty() {
        analytics.setUserProperty("control_option", controlOption.name());
    }

    public enum ControlOption {
        TOUCH, ACCEL, JOY;

        /**
         * Scans values() for a matching ordinal: 1 gives ACCEL, while -1 or 3 match nothing and
         * fall back to TOUCH.
         */
        public static ControlOption getFromPosition(int position) {
            for (ControlOption controlOption : ControlOption.values()) {
                if (controlOption.ordinal() == position) {
                    return controlOption;
                }
            }
            return ControlOption.TOUCH;
        }
    }
}
