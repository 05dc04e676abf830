package com.priberix.fearfighterlite.framework.math;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * intervalMap is linear and clamped to the out range, also when that range decreases:
 * FlashAnimation stops only once its alpha is exactly 0.
 */
public class UtilsTest {

    @Test
    public void intervalMapClampsToTheOutRange() {
        // FlashAnimation's fade from 1 at 1300 ms to 0 at 4500 ms.
        assertEquals(0.5f, Utils.intervalMap(1300, 4500, 1, 0, 2900L), 1e-6f);
        assertEquals(0f, Utils.intervalMap(1300, 4500, 1, 0, 4500L), 0f);
        assertEquals(0f, Utils.intervalMap(1300, 4500, 1, 0, 6000L), 0f);
        assertEquals(1f, Utils.intervalMap(1300, 4500, 1, 0, 1000L), 0f);
        // An explosion grows from 0 to its width over 600 ms and stays there.
        assertEquals(87f, Utils.intervalMap(0, 600, 0, 87, 900L), 0f);
        assertEquals(0f, Utils.intervalMap(0, 600, 0, 87, -5L), 0f);
    }
}
