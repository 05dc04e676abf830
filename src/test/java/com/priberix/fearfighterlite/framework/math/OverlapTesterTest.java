package com.priberix.fearfighterlite.framework.math;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The overlap rules the hit tests rest on: a shape inside another overlaps, shapes that only touch
 * overlap, shapes whose bounding boxes meet but whose outlines don't are apart, empty shapes never
 * hit, and none of it depends on winding (the player's triangle runs CCW, the enemies' CW). Each
 * triangle is checked in both its own and the reversed vertex order.
 */
public class OverlapTesterTest {

    // The player's nose-up bounds at (240, 200), as Player builds them: CCW.
    private final Triangle player = triangle(195, 160, 285, 160, 240, 255);
    // A PakFat50's nose-down bounds at (240, 400), as it builds them: CW.
    private final Triangle enemy = triangle(200, 430, 280, 430, 240, 355);
    // A fresh enemy's bounds, all three vertices at the origin.
    private final Triangle fresh = new Triangle(new Vector2(), new Vector2(), new Vector2());

    @Test
    public void triangleAndRectangle() {
        // A 22x22 coin inside either triangle is picked up.
        assertTriangleRectangle(true, player, new Rectangle(229, 189, 22, 22));
        assertTriangleRectangle(true, enemy, new Rectangle(229, 399, 22, 22));
        // A rectangle around the whole triangle.
        assertTriangleRectangle(true, player, new Rectangle(100, 100, 300, 300));
        // Touching a base from outside, and the player's tip from above.
        assertTriangleRectangle(true, player, new Rectangle(230, 140, 20, 20));
        assertTriangleRectangle(true, enemy, new Rectangle(230, 430, 20, 20));
        assertTriangleRectangle(true, player, new Rectangle(230, 255, 20, 20));
        // Inside the bounding box but beside a slanted edge, left or right: no hit.
        assertTriangleRectangle(false, player, new Rectangle(195, 240, 10, 10));
        assertTriangleRectangle(false, enemy, new Rectangle(270, 360, 10, 10));
        // Far apart.
        assertTriangleRectangle(false, player, new Rectangle(400, 600, 22, 22));
        // A rocket's empty rectangle at the origin hits nothing, even a triangle over the origin.
        assertTriangleRectangle(false, triangle(-45, -40, 45, -40, 0, 55), new Rectangle(0, 0, 0, 0));
        // A fresh enemy's triangle at the origin is not hit by a bullet there.
        assertTriangleRectangle(false, fresh, new Rectangle(-10, -10, 20, 20));
    }

    @Test
    public void twoTrianglesAndPointInTriangle() {
        // The player inside a large enemy triangle.
        assertTriangles(true, player, triangle(0, 600, 480, 600, 240, 0));
        // Tips crossing, and tips meeting in a single point.
        assertTriangles(true, player, triangle(200, 320, 280, 320, 240, 245));
        assertTriangles(true, player, triangle(200, 330, 280, 330, 240, 255));
        // Bounding boxes overlap, the outlines don't: a corner just off either of the player's
        // flanks, where only the player's edge separates the two.
        assertTriangles(false, player, triangle(270, 215, 300, 200, 300, 240));
        assertTriangles(false, player, triangle(210, 215, 180, 200, 180, 240));
        // A fresh enemy at the origin does not collide with a player there.
        assertTriangles(false, triangle(-45, -40, 45, -40, 0, 55), fresh);

        for (Triangle t : new Triangle[]{enemy, reversed(enemy)}) {
            assertEquals(true, OverlapTester.PointInTriangle(new Vector2(240, 400), t));
            // On the base and on the tip: the laser's scan stops at the first such point.
            assertEquals(true, OverlapTester.PointInTriangle(new Vector2(240, 430), t));
            assertEquals(true, OverlapTester.PointInTriangle(new Vector2(240, 355), t));
            assertEquals(false, OverlapTester.PointInTriangle(new Vector2(240, 354), t));
            // Inside the bounding box, outside the triangle.
            assertEquals(false, OverlapTester.PointInTriangle(new Vector2(205, 360), t));
        }
        assertEquals(false, OverlapTester.PointInTriangle(new Vector2(0, 0), fresh));
    }

    private static void assertTriangleRectangle(boolean expected, Triangle t, Rectangle r) {
        assertEquals(expected, OverlapTester.overlapTriangleRectangle(t, r));
        assertEquals(expected, OverlapTester.overlapTriangleRectangle(reversed(t), r));
    }

    private static void assertTriangles(boolean expected, Triangle a, Triangle b) {
        for (Triangle first : new Triangle[]{a, reversed(a)}) {
            for (Triangle second : new Triangle[]{b, reversed(b)}) {
                assertEquals(expected, OverlapTester.overlapTriangles(first, second));
                assertEquals(expected, OverlapTester.overlapTriangles(second, first));
            }
        }
    }

    private static Triangle triangle(float x1, float y1, float x2, float y2, float x3, float y3) {
        return new Triangle(new Vector2(x1, y1), new Vector2(x2, y2), new Vector2(x3, y3));
    }

    private static Triangle reversed(Triangle t) {
        return new Triangle(new Vector2(t.point3), new Vector2(t.point2), new Vector2(t.point1));
    }
}
