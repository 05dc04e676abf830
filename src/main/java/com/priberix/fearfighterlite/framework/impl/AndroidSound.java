package com.priberix.fearfighterlite.framework.impl;

import android.media.SoundPool;

import com.priberix.fearfighterlite.framework.Sound;

/**
 * A sound effect loaded into a SoundPool. It does not depend on the GL context.
 */
public class AndroidSound implements Sound {

    private final SoundPool soundPool;
    private final int soundId;

    AndroidSound(SoundPool soundPool, int soundId) {
        this.soundPool = soundPool;
        this.soundId = soundId;
    }

    @Override
    public void play(float volume) {
        soundPool.play(soundId, volume, volume, 0, 0, 1);
    }
}
