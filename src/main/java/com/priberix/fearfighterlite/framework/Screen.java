package com.priberix.fearfighterlite.framework;

import com.priberix.fearfighterlite.framework.gl.GLGraphics;
import com.priberix.fearfighterlite.framework.impl.GLGame;

/**
 * One screen of the game. GLGame calls update and present from the GL thread on every frame and
 * skips update while isPaused() returns true.
 */
public abstract class Screen {

    protected final GLGraphics glGraphics;

    public Screen(GLGame game) {
        this.glGraphics = game.getGLGraphics();
    }

    /**
     * Advances the screen by deltaTime seconds, which is always above 0.
     */
    public abstract void update(float deltaTime);

    public abstract void present(float deltaTime);

    public abstract void pause();

    public abstract void resume();

    public abstract void dispose();

    public abstract boolean isPaused();
}
