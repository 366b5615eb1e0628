/*
 * STAND-IN (stubs/): MPAndroidChart (com.github.mikephil.charting, by Philipp Jahoda / PhilJay, Apache-2.0), which no
 * reachable registry serves. Written from this project's calls only (the callers
 * themselves), not from the library's sources: it holds just the members the current app code uses, and draws a plain
 * plot of the data.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * A vertical axis on the left or right; its range leaves some room above and below the data.
 */
public class YAxis extends AxisBase {

    /** which y axis a data set is plotted against */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private static final float SPACE_TOP_PERCENT = 10f;

    private final AxisDependency mDependency;
    private float mSpaceBottom = 10f;
    private boolean mDrawTopYLabelEntry = true;
    private boolean mDrawZeroLine;
    private int mZeroLineColor = Color.GRAY;
    private float mZeroLineWidth = 1f;

    public YAxis(AxisDependency dependency) {
        mDependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return mDependency;
    }

    /** room below the data, in percent of the data range */
    public void setSpaceBottom(float percent) {
        mSpaceBottom = percent;
    }

    public void setDrawTopYLabelEntry(boolean enabled) {
        mDrawTopYLabelEntry = enabled;
    }

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    public void setZeroLineColor(int color) {
        mZeroLineColor = color;
    }

    public int getZeroLineColor() {
        return mZeroLineColor;
    }

    /** zero line width in dp */
    public void setZeroLineWidth(float widthDp) {
        mZeroLineWidth = widthDp;
    }

    public float getZeroLineWidth() {
        return mZeroLineWidth;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        float range = Math.abs(dataMax - dataMin);
        // MPAndroidChart instead widens flat data by 1 each side before padding; here data all at
        // 5 gives 4.5 to 5.5.
        if (range == 0f) {
            range = Math.max(1f, Math.abs(dataMax));
        }
        float min = isAxisMinCustom() ? getAxisMinimum() : dataMin - range * mSpaceBottom / 100f;
        // MPAndroidChart has no such clamp; its padded minimum may drop below zero.
        if (!isAxisMinCustom() && dataMin >= 0f && min < 0f) {
            min = 0f; // non-negative data does not get a negative axis
        }
        float max = isAxisMaxCustom() ? getAxisMaximum() : dataMax + range * SPACE_TOP_PERCENT / 100f;
        super.calculate(min, max);
    }

    @Override
    public float[] computeLabelPositions() {
        float[] pos = super.computeLabelPositions();
        if (mDrawTopYLabelEntry || pos.length == 0) {
            return pos;
        }
        float[] withoutTop = new float[pos.length - 1];
        System.arraycopy(pos, 0, withoutTop, 0, withoutTop.length);
        return withoutTop;
    }
}
