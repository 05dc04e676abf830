package com.priberix.fearfighterlite.framework.math;

import java.io.Serializable;

/**
 * Triangle used as collision bounds. The vertices may be in either winding order. A triangle whose
 * vertices are on one line, like a fresh one with all three at the origin, is empty.
 */
public class Triangle implements Serializable {

    private static final long serialVersionUID = 1L;

    public final Vector2 point1, point2, point3;

    public Triangle(Vector2 point1, Vector2 point2, Vector2 point3) {
        this.point1 = point1;
        this.point2 = point2;
        this.point3 = point3;
    }

    public void set(float x1, float y1, float x2, float y2, float x3, float y3) {
        point1.set(x1, y1);
        point2.set(x2, y2);
        point3.set(x3, y3);
    }
}
