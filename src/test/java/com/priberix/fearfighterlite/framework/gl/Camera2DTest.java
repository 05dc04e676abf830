package com.priberix.fearfighterlite.framework.gl;

import com.priberix.fearfighterlite.framework.math.Vector2;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Touches arrive in view pixels with y down; the game's thresholds are in the 480x800 world with
 * y up, whatever the surface size.
 */
public class Camera2DTest {

    @Test
    public void touchToWorldMapsTheScreenCornersForAnySurfaceSize() {
        for (int[] size : new int[][]{{720, 1280}, {240, 400}}) {
            int w = size[0];
            int h = size[1];
            GLGraphics glGraphics = new GLGraphics();
            glGraphics.setSize(w, h);
            Camera2D camera = new Camera2D(glGraphics, 480, 800);

            assertWorld(camera, 0, 0, 0, 800);
            assertWorld(camera, w, 0, 480, 800);
            assertWorld(camera, 0, h, 0, 0);
            assertWorld(camera, w, h, 480, 0);
            assertWorld(camera, w / 2f, h / 4f, 240, 600);
        }
    }

    private static void assertWorld(Camera2D camera, float touchX, float touchY, float x, float y) {
        Vector2 touch = new Vector2(touchX, touchY);
        camera.touchToWorld(touch);
        assertEquals(x, touch.x, 0.01f);
        assertEquals(y, touch.y, 0.01f);
    }
}
