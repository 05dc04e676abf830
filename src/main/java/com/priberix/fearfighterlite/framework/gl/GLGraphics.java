package com.priberix.fearfighterlite.framework.gl;

import javax.microedition.khronos.opengles.GL10;

/**
 * The current GL10 and the size of the surface in pixels, as last reported by the renderer
 * callbacks on the GL thread.
 */
public class GLGraphics {

    private GL10 gl;
    private int width, height;

    public GL10 getGL() {
        return gl;
    }

    public void setGL(GL10 gl) {
        this.gl = gl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
