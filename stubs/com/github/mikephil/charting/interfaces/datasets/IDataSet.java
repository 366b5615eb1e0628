/*
 * STAND-IN (stubs/): MPAndroidChart (com.github.mikephil.charting, by Philipp Jahoda / PhilJay, Apache-2.0), which no
 * reachable registry serves. Written from this project's calls only (the callers
 * themselves), not from the library's sources: it holds just the members the current app code uses, and draws a plain
 * plot of the data.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * Read side of a data set: its entries, label, colours, the y axis it is plotted against and its value range.
 */
public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    /** all entries whose x equals the given value */
    List<T> getEntriesForXValue(float xValue);

    String getLabel();

    YAxis.AxisDependency getAxisDependency();

    /** the first colour */
    int getColor();

    /** the colour for the given index, cycling through the colours */
    int getColor(int index);

    boolean isVisible();

    boolean isDrawValuesEnabled();

    float getValueTextSize();

    void setValueTextSize(float sizeDp);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    /** recomputes the min/max values after the entries changed */
    void calcMinMax();
}
