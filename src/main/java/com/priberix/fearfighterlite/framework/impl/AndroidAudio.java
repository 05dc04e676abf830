package com.priberix.fearfighterlite.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.priberix.fearfighterlite.framework.Sound;

import java.io.IOException;

/**
 * Creates sounds and music from files in the assets folder. Sounds share this object's SoundPool;
 * each music track gets its own MediaPlayer.
 */
public class AndroidAudio {

    private final AssetManager assets;
    private final SoundPool soundPool;

    @SuppressWarnings("deprecation")
    public AndroidAudio(Activity activity) {
        this.assets = activity.getAssets();
        // The constructor is deprecated from API 21, but SoundPool.Builder doesn't exist below it.
        this.soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
    }

    /**
     * Returns a prepared, non-looping track. The listener is set on the track's MediaPlayer.
     * Throws a RuntimeException when the file can't be opened.
     */
    public AndroidMusic newMusic(String fileName, MediaPlayer.OnCompletionListener listener) {
        try {
            AssetFileDescriptor assetDescriptor = assets.openFd(fileName);
            AndroidMusic music = new AndroidMusic(assetDescriptor, listener);
            assetDescriptor.close();
            return music;
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load music '" + fileName + "'", e);
        }
    }

    /**
     * Loads a sound effect. Throws a RuntimeException when the file can't be opened.
     */
    public Sound newSound(String fileName) {
        try {
            AssetFileDescriptor assetDescriptor = assets.openFd(fileName);
            int soundId = soundPool.load(assetDescriptor, 1);
            assetDescriptor.close();
            return new AndroidSound(soundPool, soundId);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
        }
    }

    /**
     * Releases this object's SoundPool. Sounds made by it can't be played afterwards; music tracks
     * are released through their own dispose.
     */
    public void release() {
        soundPool.release();
    }
}
