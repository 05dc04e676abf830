package com.priberix.fearfighterlite.framework.gl;

import android.util.Log;

/**
 * Counts frames and logs the count once a second.
 */
public class FPSCounter {

    private long startTime = System.nanoTime();
    private int frames;

    public void logFrame() {
        frames++;
        if (System.nanoTime() - startTime >= 1000000000L) {
            Log.d("FPSCounter", "fps: " + frames);
            frames = 0;
            startTime = System.nanoTime();
        }
    }
}
