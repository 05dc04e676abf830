package com.priberix.fearfighterlite.framework.math;

/**
 * Segment between two points, e.g. the on-screen control stick from its base to its end.
 */
public class Line {

    public Vector2 point1, point2;

    public Line(Vector2 point1, Vector2 point2) {
        this.point1 = point1;
        this.point2 = point2;
    }

    /**
     * Euclidean distance between the two points.
     */
    public float getLength() {
        return point1.dist(point2);
    }
}
