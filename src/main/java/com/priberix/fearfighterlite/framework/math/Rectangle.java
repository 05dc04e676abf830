package com.priberix.fearfighterlite.framework.math;

import java.io.Serializable;

/**
 * Axis-aligned rectangle given by its lower-left corner, width and height. A rectangle without
 * width or height is empty and overlaps nothing.
 */
public class Rectangle implements Serializable {

    private static final long serialVersionUID = 1L;

    public float x, y, width, height;

    public Rectangle(float x, float y, float width, float height) {
        set(x, y, width, height);
    }

    public void set(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
