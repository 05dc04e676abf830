package com.priberix.fearfighterlite.framework.math;

/**
 * Small numeric helpers.
 */
public class Utils {

    /**
     * Maps value linearly from inMin..inMax to outMin..outMax and clamps the result to the out
     * range, which may be decreasing. For example (1300, 4500, 1, 0, 2900) gives 0.5 and any value
     * from 4500 on gives exactly 0.
     */
    public static float intervalMap(float inMin, float inMax, float outMin, float outMax, float value) {
        float result = outMin + (value - inMin) * (outMax - outMin) / (inMax - inMin);
        float low = Math.min(outMin, outMax);
        float high = Math.max(outMin, outMax);
        return Math.max(low, Math.min(high, result));
    }
}
