package com.priberix.fearfighterlite.framework.impl;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.priberix.fearfighterlite.R;
import com.priberix.fearfighterlite.activity.GoogleGameActivity;
import com.priberix.fearfighterlite.framework.Input;
import com.priberix.fearfighterlite.framework.Screen;
import com.priberix.fearfighterlite.framework.gl.GLGraphics;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Activity that runs a Screen on a GLSurfaceView placed behind the activity_game overlay. It owns
 * the graphics, input and audio objects. On the GL thread it creates the start screen on the first
 * surface and then, every frame, updates the screen unless it is paused and always presents it.
 * Subclasses decide when the screen is paused and resumed.
 */
public abstract class GLGame extends GoogleGameActivity implements GLSurfaceView.Renderer {

    /**
     * The shortest frame time handed to the screen, so deltaTime is never 0.
     */
    private static final float MIN_DELTA_TIME = 0.001f;

    private GLSurfaceView glView;
    private GLGraphics glGraphics;
    private AndroidInput input;
    private AndroidAudio audio;
    private Screen screen;
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Injects, so subclasses can use their injected fields once this returns.
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_game);

        glGraphics = new GLGraphics();
        glView = new GLSurfaceView(this);
        glView.setRenderer(this);
        // Behind the overlay and outside game_container, which is hidden while assets load, so
        // the surface lives on.
        ((ViewGroup) findViewById(android.R.id.content)).addView(glView, 0);
        input = new AndroidInput(this, glView);
        audio = new AndroidAudio(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        glView.onResume();
    }

    @Override
    protected void onPause() {
        // Waits until the GL thread has stopped, so the screen is not in use below.
        glView.onPause();
        if (isFinishing() && screen != null) {
            screen.dispose();
        }
        super.onPause();
    }

    /**
     * Stores the new GL10. The start screen is created on the first call only; later calls come
     * with a new GL context, in which subclasses reload their textures.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        glGraphics.setGL(gl);
        if (screen == null) {
            screen = getStartScreen();
        }
        startTime = System.nanoTime();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        glGraphics.setGL(gl);
        glGraphics.setSize(width, height);
        // Time spent loading after onSurfaceCreated does not count as a frame.
        startTime = System.nanoTime();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        long now = System.nanoTime();
        float deltaTime = Math.max((now - startTime) / 1000000000f, MIN_DELTA_TIME);
        startTime = now;

        if (!screen.isPaused()) {
            screen.update(deltaTime);
        }
        screen.present(deltaTime);
    }

    /**
     * The screen shown from the first surface on. Called on the GL thread, when getGLGraphics()
     * is already available.
     */
    public abstract Screen getStartScreen();

    /**
     * The running screen, or null until the first surface was created.
     */
    public Screen getCurrentScreen() {
        return screen;
    }

    public GLGraphics getGLGraphics() {
        return glGraphics;
    }

    public Input getInput() {
        return input;
    }

    public AndroidAudio getAudio() {
        return audio;
    }
}
