package com.priberix.fearfighterlite.framework.math;

import java.io.Serializable;

/**
 * Mutable 2D vector used for positions, velocities and directions. Mutators change this vector and
 * return it so calls can be chained. Angles are in degrees, counter-clockwise.
 */
public class Vector2 implements Serializable {

    private static final long serialVersionUID = 1L;

    public float x, y;

    public Vector2() {
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vector2(Vector2 other) {
        this.x = other.x;
        this.y = other.y;
    }

    public Vector2 set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Vector2 set(Vector2 other) {
        this.x = other.x;
        this.y = other.y;
        return this;
    }

    public Vector2 add(float x, float y) {
        this.x += x;
        this.y += y;
        return this;
    }

    public Vector2 add(Vector2 other) {
        this.x += other.x;
        this.y += other.y;
        return this;
    }

    public Vector2 mul(float scalar) {
        this.x *= scalar;
        this.y *= scalar;
        return this;
    }

    public Vector2 div(float divisor) {
        this.x /= divisor;
        this.y /= divisor;
        return this;
    }

    /**
     * Rotates about the origin by the given degrees, counter-clockwise. The length is kept.
     */
    public Vector2 rotate(float angle) {
        double rad = Math.toRadians(angle);
        double cos = Math.cos(rad);
        double sin = Math.sin(rad);

        float newX = (float) (x * cos - y * sin);
        float newY = (float) (x * sin + y * cos);

        this.x = newX;
        this.y = newY;
        return this;
    }

    /**
     * Rotates about the given centre by the given degrees, counter-clockwise. The centre is not
     * changed.
     */
    public Vector2 rotate(Vector2 centre, float angle) {
        x -= centre.x;
        y -= centre.y;
        rotate(angle);
        x += centre.x;
        y += centre.y;
        return this;
    }

    /**
     * Direction of this vector in degrees, in the range -180..180, 0 pointing along +x.
     */
    public float angle() {
        return (float) Math.toDegrees(Math.atan2(y, x));
    }

    public float len() {
        return (float) Math.sqrt(x * x + y * y);
    }

    public float dist(Vector2 other) {
        float distX = this.x - other.x;
        float distY = this.y - other.y;
        return (float) Math.sqrt(distX * distX + distY * distY);
    }

    /**
     * Direction of a as seen from b, in degrees in the range -180..180: the angle of (a - b). Not
     * normalised to 0..360, so straight down is -90.
     */
    public static float deltaAngle(Vector2 a, Vector2 b) {
        return (float) Math.toDegrees(Math.atan2(a.y - b.y, a.x - b.x));
    }
}
