/*
 * STAND-IN (stubs/): MPAndroidChart (com.github.mikephil.charting, by Philipp Jahoda / PhilJay, Apache-2.0), which no
 * reachable registry serves. Written from this project's calls only (the callers
 * themselves), not from the library's sources: it holds just the members the current app code uses, and draws a plain
 * plot of the data.
 */
package com.github.mikephil.charting.components;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * An axis: its range (from the data unless a minimum is fixed), where labels go, how they read, and the look of its
 * line, grid lines and limit lines.
 */
public abstract class AxisBase extends ComponentBase {

    private boolean mDrawAxisLine = true;
    private boolean mDrawGridLines = true;
    private int mAxisLineColor = Color.GRAY;
    private int mGridColor = Color.rgb(160, 160, 160);
    private DashPathEffect mGridDashPathEffect;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private float mGranularity = 1f;
    private boolean mGranularityEnabled;
    private IAxisValueFormatter mValueFormatter;
    private final List<LimitLine> mLimitLines = new ArrayList<>();
    private boolean mDrawLimitLinesBehindData;
    private boolean mCustomAxisMin;
    private boolean mCustomAxisMax;
    protected float mAxisMinimum;
    protected float mAxisMaximum;

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    public int getGridColor() {
        return mGridColor;
    }

    /** draws the grid lines dashed (lengths in dp); zero lengths keep them solid */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        float d = Resources.getSystem().getDisplayMetrics().density;
        mGridDashPathEffect = lineLength > 0 || spaceLength > 0
                ? new DashPathEffect(new float[]{lineLength * d, spaceLength * d}, phase * d) : null;
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDashPathEffect;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /** force: exactly count labels spread evenly from minimum to maximum */
    public void setLabelCount(int count, boolean force) {
        // Only negatives are clamped here; MPAndroidChart keeps the count between 2 and 25.
        mLabelCount = Math.max(0, count);
        mForceLabels = force;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    /** the smallest step between two labels */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        // Null when none was set; MPAndroidChart then hands out a default formatter.
        return mValueFormatter;
    }

    /** the label text for an axis value, through the formatter when one is set */
    public String getFormattedLabel(float value) {
        if (mValueFormatter != null) {
            return mValueFormatter.getFormattedValue(value, this);
        }
        if (Math.abs(value - Math.round(value)) < 0.001f) {
            return String.valueOf(Math.round(value));
        }
        return String.format(Locale.US, "%.1f", value);
    }

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    public void removeAllLimitLines() {
        mLimitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        mDrawLimitLinesBehindData = enabled;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return mDrawLimitLinesBehindData;
    }

    /** fixes the lower end of the axis instead of taking it from the data */
    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    protected boolean isAxisMinCustom() {
        return mCustomAxisMin;
    }

    /** fixes the upper end of the axis instead of taking it from the data */
    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    protected boolean isAxisMaxCustom() {
        return mCustomAxisMax;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /** sets the axis range from the data range (a fixed minimum or maximum is kept) */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        // A zero range only raises the maximum by 1 here; MPAndroidChart widens both ends by 1.
        if (max <= min) {
            max = min + 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
    }

    /** the axis values that get a label and a grid line */
    public float[] computeLabelPositions() {
        int count = mLabelCount;
        float min = mAxisMinimum;
        float range = mAxisMaximum - mAxisMinimum;
        if (count <= 0) {
            return new float[0];
        }
        if (count == 1) {
            return new float[]{min};
        }
        if (mForceLabels) {
            float[] pos = new float[count];
            for (int i = 0; i < count; i++) {
                pos[i] = min + range * i / (count - 1);
            }
            return pos;
        }
        float interval = range / (count - 1);
        if (mGranularityEnabled && interval < mGranularity) {
            interval = mGranularity;
        }
        List<Float> list = new ArrayList<>();
        float first = (float) (Math.ceil(min / interval) * interval);
        for (float v = first; v <= mAxisMaximum + interval * 0.001f && list.size() <= count; v += interval) {
            list.add(v);
        }
        float[] pos = new float[list.size()];
        for (int i = 0; i < pos.length; i++) {
            pos[i] = list.get(i);
        }
        return pos;
    }
}
