package com.priberix.fearfighterlite.framework;

/**
 * A short sound effect.
 */
public interface Sound {

    /**
     * Plays the sound once at the given volume, from 0 (silent) to 1 (full).
     */
    void play(float volume);
}
