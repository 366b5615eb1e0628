/*
 * STAND-IN (stubs/): MPAndroidChart (com.github.mikephil.charting, by Philipp Jahoda / PhilJay, Apache-2.0), which no
 * reachable registry serves. Written from this project's calls only (the callers
 * themselves), not from the library's sources: it holds just the members the app code (current and older version)
 * uses, and draws a plain plot of the data.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

import java.util.List;

/**
 * Candles; the y range runs from the lowest low to the highest high.
 */
public class CandleDataSet extends DataSet<CandleEntry> implements ICandleDataSet {

    private Integer mDecreasingColor;
    private float mBarSpace = 0.1f;
    private float mLow;
    private float mHigh;

    public CandleDataSet(List<CandleEntry> values, String label) {
        super(values, label);
    }

    @Override
    public void calcMinMax() {
        super.calcMinMax();
        mLow = Float.MAX_VALUE;
        mHigh = -Float.MAX_VALUE;
        for (CandleEntry e : getValues()) {
            // Open and close count too here; MPAndroidChart takes only low and high.
            mLow = Math.min(mLow, Math.min(e.getLow(), Math.min(e.getOpen(), e.getClose())));
            mHigh = Math.max(mHigh, Math.max(e.getHigh(), Math.max(e.getOpen(), e.getClose())));
        }
    }

    @Override
    public float getYMin() {
        return mLow;
    }

    @Override
    public float getYMax() {
        return mHigh;
    }

    public void setDecreasingColor(int color) {
        mDecreasingColor = color;
    }

    /** the set's decreasing colour, else its colour */
    @Override
    public int getDecreasingColor() {
        return mDecreasingColor != null ? mDecreasingColor : getColor();
    }

    /** the set's colour */
    @Override
    public int getIncreasingColor() {
        return getColor();
    }

    public void setBarSpace(float space) {
        mBarSpace = Math.max(0f, Math.min(0.45f, space));
    }

    @Override
    public float getBarSpace() {
        return mBarSpace;
    }
}
