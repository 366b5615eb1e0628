/*
 * STAND-IN (stubs/): MPAndroidChart (com.github.mikephil.charting, by Philipp Jahoda / PhilJay, Apache-2.0), which no
 * reachable registry serves. Written from this project's calls only (the callers
 * themselves), not from the library's sources: it holds just the members the current app code uses, and draws a plain
 * plot of the data.
 */
package com.github.mikephil.charting.utils;

/**
 * Maps values of one axis side to pixels of the content rectangle (and back for x).
 */
public class Transformer {

    private final ViewPortHandler mViewPortHandler;
    private float mXMin;
    private float mXRange = 1f;
    private float mYMin;
    private float mYRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** sets the value ranges that fill the content rectangle */
    public void prepare(float xMin, float xMax, float yMin, float yMax) {
        mXMin = xMin;
        mXRange = xMax > xMin ? xMax - xMin : 1f;
        mYMin = yMin;
        mYRange = yMax > yMin ? yMax - yMin : 1f;
    }

    /** converts x,y value pairs in place to pixel pairs */
    public void pointValuesToPixel(float[] pts) {
        ViewPortHandler v = mViewPortHandler;
        for (int i = 0; i + 1 < pts.length; i += 2) {
            // Only the pan is added here. The library's Transformer also applies the viewport's
            // zoom matrix.
            pts[i] = v.contentLeft() + (pts[i] - mXMin) / mXRange * v.contentWidth() + v.getTransX();
            pts[i + 1] = v.contentBottom() - (pts[i + 1] - mYMin) / mYRange * v.contentHeight() + v.getTransY();
        }
    }

    /** the x value drawn at a horizontal pixel position */
    public float pixelToValueX(float px) {
        ViewPortHandler v = mViewPortHandler;
        float width = v.contentWidth() > 0 ? v.contentWidth() : 1f;
        return mXMin + (px - v.getTransX() - v.contentLeft()) / width * mXRange;
    }
}
