package com.priberix.fearfighterlite.framework;

import java.util.List;

/**
 * Touch, key and accelerometer input of the game view. Touches arrive on the UI thread and are
 * handed out on the GL thread by getTouchEvents.
 */
public interface Input {

    /**
     * One touch change in view pixels, with y pointing down.
     */
    class TouchEvent {
        public static final int TOUCH_DOWN = 0;
        public static final int TOUCH_UP = 1;
        public static final int TOUCH_DRAGGED = 2;

        public int type;
        public float x, y;
    }

    /**
     * Whether the key is held down on the game view. The back key is left to the activity and is
     * never reported here.
     */
    boolean isKeyPressed(int keyCode);

    /**
     * Latest raw accelerometer reading along x, or 0 before the first one.
     */
    float getAccelX();

    /**
     * Latest raw accelerometer reading along y, or 0 before the first one.
     */
    float getAccelY();

    /**
     * Starts listening to the accelerometer. Calling it again while listening does nothing.
     */
    void registerAccelerometer();

    /**
     * Stops listening to the accelerometer. Calling it while not listening does nothing.
     */
    void unregisterAccelerometer();

    /**
     * The touch events gathered since the previous call, oldest first. The list stays valid until
     * the next call.
     */
    List<TouchEvent> getTouchEvents();
}
