/*
 * Gathers input on the UI thread for the game thread: onTouch and onKey write under this object's
 * lock, and getTouchEvents and isKeyPressed read under the same lock. Touches go into a pending
 * buffer that getTouchEvents moves into a second list, so touches arriving later don't change the
 * batch the caller is walking. The sensor callback writes accelerometer values into volatile
 * fields that are read without the lock.
 */
package com.priberix.fearfighterlite.framework.impl;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.priberix.fearfighterlite.framework.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Input of the game view: touches and keys from its listeners, and the accelerometer, which is
 * only listened to between registerAccelerometer and unregisterAccelerometer.
 */
public class AndroidInput implements Input, View.OnTouchListener, View.OnKeyListener, SensorEventListener {

    private final SensorManager sensorManager;
    /**
     * One flag per key code, sized from the highest code the platform defines.
     */
    private final boolean[] pressedKeys = new boolean[KeyEvent.getMaxKeyCode() + 1];
    private final List<TouchEvent> touchEventsBuffer = new ArrayList<>();
    private final List<TouchEvent> touchEvents = new ArrayList<>();
    /**
     * volatile because the sensor callback writes these and other threads read them without taking
     * the lock.
     */
    private volatile float accelX, accelY;
    private boolean accelerometerRegistered;

    public AndroidInput(Context context, View view) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        view.setOnTouchListener(this);
        view.setOnKeyListener(this);
        // Key events only reach a focused view.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        synchronized (this) {
            // Names the finger that went down or up; for ACTION_DOWN and ACTION_UP the only
            // pointer is at index 0.
            int pointerIndex = event.getActionIndex();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    addTouchEvent(TouchEvent.TOUCH_DOWN, event.getX(pointerIndex), event.getY(pointerIndex));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                // A cancelled gesture is reported as a TOUCH_UP at the pointer's last position.
                case MotionEvent.ACTION_CANCEL:
                    addTouchEvent(TouchEvent.TOUCH_UP, event.getX(pointerIndex), event.getY(pointerIndex));
                    break;
                case MotionEvent.ACTION_MOVE:
                    // One move can carry every finger on the screen.
                    for (int i = 0; i < event.getPointerCount(); i++) {
                        addTouchEvent(TouchEvent.TOUCH_DRAGGED, event.getX(i), event.getY(i));
                    }
                    break;
            }
        }
        // Returning true consumes the event, so the view goes on receiving the rest of the
        // gesture.
        return true;
    }

    private void addTouchEvent(int type, float x, float y) {
        TouchEvent touchEvent = new TouchEvent();
        touchEvent.type = type;
        touchEvent.x = x;
        touchEvent.y = y;
        touchEventsBuffer.add(touchEvent);
    }

    /**
     * Records which keys are held. The back key is not recorded, so it always reaches the
     * activity's onBackPressed, which decides between pausing and leaving. No key is consumed.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Codes outside 0 to pressedKeys.length - 1 would index past the array, so they are passed
        // on unrecorded.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode < 0 || keyCode >= pressedKeys.length) {
            return false;
        }
        synchronized (this) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                pressedKeys[keyCode] = true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                pressedKeys[keyCode] = false;
            }
        }
        return false;
    }

    @Override
    public boolean isKeyPressed(int keyCode) {
        synchronized (this) {
            // Out-of-range codes read as not pressed instead of throwing.
            return keyCode >= 0 && keyCode < pressedKeys.length && pressedKeys[keyCode];
        }
    }

    @Override
    public List<TouchEvent> getTouchEvents() {
        synchronized (this) {
            // Copying and then clearing the buffer lets the UI thread keep adding to it while the
            // game thread walks the returned list.
            touchEvents.clear();
            touchEvents.addAll(touchEventsBuffer);
            touchEventsBuffer.clear();
            return touchEvents;
        }
    }

    @Override
    public float getAccelX() {
        return accelX;
    }

    @Override
    public float getAccelY() {
        return accelY;
    }

    @Override
    public void registerAccelerometer() {
        if (accelerometerRegistered) {
            return;
        }
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A device without an accelerometer keeps reporting 0.
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
            accelerometerRegistered = true;
        }
    }

    @Override
    public void unregisterAccelerometer() {
        if (accelerometerRegistered) {
            // Removes this listener from every sensor it was registered with, which here is only
            // the accelerometer.
            sensorManager.unregisterListener(this);
            accelerometerRegistered = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] and values[1] are acceleration along the device's x and y axes in m/s²,
        // gravity included.
        accelX = event.values[0];
        accelY = event.values[1];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
