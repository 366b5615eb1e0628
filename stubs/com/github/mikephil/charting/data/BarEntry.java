/*
 * STAND-IN (stubs/): MPAndroidChart (com.github.mikephil.charting, by Philipp Jahoda / PhilJay, Apache-2.0), which no
 * reachable registry serves. Written from this project's calls only (the callers
 * themselves), not from the library's sources: it holds just the members the current app code uses, and draws a plain
 * plot of the data.
 */
package com.github.mikephil.charting.data;

/**
 * A bar at x made of one or more stacked values; its y is the sum of the stack.
 */
public class BarEntry extends Entry {

    private final float[] mYVals;

    public BarEntry(float x, float[] yVals) {
        super(x, sum(yVals));
        // The array is copied, and null becomes empty; MPAndroidChart keeps the caller's array.
        mYVals = yVals == null ? new float[0] : yVals.clone();
    }

    /** the stacked values, bottom first */
    public float[] getYVals() {
        return mYVals.clone();
    }

    private static float sum(float[] vals) {
        float s = 0f;
        if (vals != null) {
            for (float v : vals) {
                s += v;
            }
        }
        return s;
    }
}
