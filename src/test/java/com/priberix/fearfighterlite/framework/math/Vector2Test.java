package com.priberix.fearfighterlite.framework.math;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The angle conventions the enemies aim with: rotate turns CCW in degrees keeping the length,
 * rotate about a centre works in place, and deltaAngle(a, b) is the direction of a seen from b in
 * (-180, 180].
 */
public class Vector2Test {

    private static final float EPS = 0.01f;

    @Test
    public void rotationAndDeltaAngle() {
        // EnemyRocket's thrust (0, -750) turned 90 degrees CCW points along +x.
        Vector2 thrust = new Vector2(0, -750);
        assertSame(thrust, thrust.rotate(90));
        assertVector(750, 0, thrust);
        assertEquals(5, new Vector2(3, 4).rotate(37).len(), EPS);

        // KA32's start point: left of the stage centre, turned -90 about it, ends up above the
        // screen; the return value is ignored by some callers, so it must work in place.
        Vector2 centre = new Vector2(240, 400);
        Vector2 start = new Vector2(-326.5f, 400);
        start.rotate(centre, -90);
        assertVector(240, 966.5f, start);
        assertVector(240, 400, centre);

        // deltaAngle(player, enemy): below is -90, so SU27's "straight below" test passes;
        // 10 degrees off it fails. Left is 180, not -180; right 0; above 90.
        Vector2 enemy = new Vector2(240, 600);
        float below = Vector2.deltaAngle(new Vector2(240, 100), enemy);
        assertEquals(-90, below, EPS);
        assertTrue(Math.abs(below + 90) < 5);
        Vector2 offBelow = new Vector2(240, 600).add(new Vector2(0, -500).rotate(10));
        assertTrue(Math.abs(Vector2.deltaAngle(offBelow, enemy) + 90) >= 5);
        assertEquals(180, Vector2.deltaAngle(new Vector2(0, 600), enemy), EPS);
        assertEquals(0, Vector2.deltaAngle(new Vector2(480, 600), enemy), EPS);
        assertEquals(90, Vector2.deltaAngle(new Vector2(240, 700), enemy), EPS);

        // A rocket aimed with deltaAngle(player, self) + 90 thrusts towards the player, and a
        // Mig23 heading (-300, 0) turned by deltaAngle(self, target) flies towards the target.
        Vector2 player = new Vector2(100, 100);
        Vector2 rocket = new Vector2(300, 500);
        Vector2 aim = new Vector2(0, -750).rotate(Vector2.deltaAngle(player, rocket) + 90);
        assertDirection(new Vector2(player.x - rocket.x, player.y - rocket.y), aim);
        Vector2 target = new Vector2(100, 300);
        Vector2 heading = new Vector2(-300, 0).rotate(Vector2.deltaAngle(rocket, target));
        assertDirection(new Vector2(target.x - rocket.x, target.y - rocket.y), heading);
        assertEquals(300, heading.len(), EPS);
    }

    private static void assertVector(float x, float y, Vector2 v) {
        assertEquals(x, v.x, EPS);
        assertEquals(y, v.y, EPS);
    }

    private static void assertDirection(Vector2 expected, Vector2 actual) {
        assertVector(expected.x / expected.len(), expected.y / expected.len(),
                new Vector2(actual).div(actual.len()));
    }
}
