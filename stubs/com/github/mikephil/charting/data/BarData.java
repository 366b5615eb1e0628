/*
 * STAND-IN (stubs/): MPAndroidChart (com.github.mikephil.charting, by Philipp Jahoda / PhilJay, Apache-2.0), which no
 * reachable registry serves. Written from this project's calls only (the callers
 * themselves), not from the library's sources: it holds just the members the current app code uses, and draws a plain
 * plot of the data.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.Arrays;

/**
 * The bar series of a {@link com.github.mikephil.charting.charts.BarChart}, with the bar width in x units.
 */
public class BarData extends ChartData<IBarDataSet> {

    private float mBarWidth = 0.85f;

    public BarData(IBarDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }

    public void setBarWidth(float width) {
        mBarWidth = width;
    }

    public float getBarWidth() {
        return mBarWidth;
    }
}
