package com.priberix.fearfighterlite.framework.impl;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * A music track played by its own MediaPlayer. It is prepared when created and does not loop, so
 * the completion listener given to AndroidAudio.newMusic fires at the end of the track.
 */
public class AndroidMusic {

    private final MediaPlayer mediaPlayer;
    private boolean isPrepared;

    AndroidMusic(AssetFileDescriptor assetDescriptor, MediaPlayer.OnCompletionListener listener) throws IOException {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(),
                assetDescriptor.getStartOffset(), assetDescriptor.getLength());
        mediaPlayer.setLooping(false);
        mediaPlayer.setOnCompletionListener(listener);
        mediaPlayer.prepare();
        isPrepared = true;
    }

    public boolean isPrepared() {
        return isPrepared;
    }

    public void play() {
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    /**
     * Sets the volume of both channels, from 0 (silent) to 1 (full).
     */
    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    /**
     * Stops the track and releases its player. The object can't be used afterwards.
     */
    public void dispose() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        isPrepared = false;
    }
}
