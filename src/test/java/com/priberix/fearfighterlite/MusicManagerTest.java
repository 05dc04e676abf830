package com.priberix.fearfighterlite;

import org.junit.Test;

/**
 * pause() may come before any start() has made the audio, in the pregame mode the process starts
 * in.
 */
public class MusicManagerTest {

    @Test
    public void pauseBeforeAnyStartReleasesNothing() {
        MusicManager.setMode(MusicManager.MODE_PREGAME);
        MusicManager.pause();
        MusicManager.setMode(MusicManager.MODE_GAME);
        MusicManager.pause();
    }
}
