/*
 * STAND-IN (stubs/): MPAndroidChart (com.github.mikephil.charting, by Philipp Jahoda / PhilJay, Apache-2.0), which no
 * reachable registry serves. Written from this project's calls only (the callers
 * themselves), not from the library's sources: it holds just the members the app code (current and older version)
 * uses, and draws a plain plot of the data.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A labelled list of entries with its colours, axis side and value range; the common part of line and bar data sets.
 */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {

    private static final int DEFAULT_COLOR = Color.rgb(140, 234, 255);

    private List<T> mValues;
    private final String mLabel;
    private final List<Integer> mColors = new ArrayList<>();
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private boolean mVisible = true;
    private boolean mDrawValues = true;
    private float mValueTextSize = 9f;
    private float mXMin;
    private float mXMax;
    private float mYMin;
    private float mYMax;

    public DataSet(List<T> values, String label) {
        mLabel = label;
        mColors.add(DEFAULT_COLOR);
        setValues(values);
    }

    /** replaces the entries; the owning data and chart must be notified afterwards */
    public void setValues(List<T> values) {
        mValues = values == null ? new ArrayList<T>() : values;
        calcMinMax();
    }

    public List<T> getValues() {
        return mValues;
    }

    /** the same as {@link #setValues(List)} */
    public void setEntries(List<T> entries) {
        setValues(entries);
    }

    @Override
    public void calcMinMax() {
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (T e : mValues) {
            mXMin = Math.min(mXMin, e.getX());
            mXMax = Math.max(mXMax, e.getX());
            mYMin = Math.min(mYMin, e.getY());
            mYMax = Math.max(mYMax, e.getY());
        }
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public List<T> getEntriesForXValue(float xValue) {
        List<T> found = new ArrayList<>();
        // Scans all entries, so order does not matter; MPAndroidChart searches binarily on entries
        // sorted by x.
        for (T e : mValues) {
            if (e.getX() == xValue) {
                found.add(e);
            }
        }
        return found;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    /** uses this one colour for everything the set draws */
    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    /** colours used in turn (per stack value for bars) */
    public void setColors(int... colors) {
        mColors.clear();
        for (int c : colors) {
            mColors.add(c);
        }
        // An empty list falls back to the default colour; MPAndroidChart keeps it empty.
        if (mColors.isEmpty()) {
            mColors.add(DEFAULT_COLOR);
        }
    }

    /** colours used in turn, from a list */
    public void setColors(List<Integer> colors) {
        mColors.clear();
        if (colors != null) {
            mColors.addAll(colors);
        }
        if (mColors.isEmpty()) {
            mColors.add(DEFAULT_COLOR);
        }
    }

    @Override
    public int getColor() {
        return mColors.get(0);
    }

    @Override
    public int getColor(int index) {
        // A negative index wraps here; MPAndroidChart takes index modulo size and throws.
        return mColors.get(Math.abs(index) % mColors.size());
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    @Override
    public boolean isVisible() {
        return mVisible;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    @Override
    public void setValueTextSize(float sizeDp) {
        mValueTextSize = sizeDp;
    }

    @Override
    public float getValueTextSize() {
        return mValueTextSize;
    }

    @Override
    public float getXMin() {
        return mXMin;
    }

    @Override
    public float getXMax() {
        return mXMax;
    }

    @Override
    public float getYMin() {
        return mYMin;
    }

    @Override
    public float getYMax() {
        return mYMax;
    }
}
