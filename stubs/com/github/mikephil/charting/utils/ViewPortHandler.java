/*
 * STAND-IN (stubs/): MPAndroidChart (com.github.mikephil.charting, by Philipp Jahoda / PhilJay, Apache-2.0), which no
 * reachable registry serves. Written from this project's calls only (the callers
 * themselves), not from the library's sources: it holds just the members the current app code uses, and draws a plain
 * plot of the data.
 */
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.RectF;

/**
 * The chart's size, the rectangle the data is plotted in (chart minus offsets), and the pan (px) applied to the plot.
 */
public class ViewPortHandler {

    private final RectF mContentRect = new RectF();
    private final float mDensity = Resources.getSystem().getDisplayMetrics().density;
    private float mChartWidth;
    private float mChartHeight;
    private float mTransX;
    private float mTransY;

    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
    }

    /** places the content rectangle inside the chart, leaving the given offsets (px) */
    public void restrainViewPort(float left, float top, float right, float bottom) {
        // Right and bottom are clamped so the rectangle never turns inside out. The library sets
        // chart size minus offsets unclamped.
        mContentRect.set(left, top, Math.max(left, mChartWidth - right), Math.max(top, mChartHeight - bottom));
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public float getChartWidth() {
        return mChartWidth;
    }

    public float getChartHeight() {
        return mChartHeight;
    }

    public void setTranslation(float transX, float transY) {
        mTransX = transX;
        mTransY = transY;
    }

    public float getTransX() {
        return mTransX;
    }

    public float getTransY() {
        return mTransY;
    }

    public float dpToPx(float dp) {
        return dp * mDensity;
    }
}
