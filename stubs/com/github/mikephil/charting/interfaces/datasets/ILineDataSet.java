/*
 * STAND-IN (stubs/): MPAndroidChart (com.github.mikephil.charting, by Philipp Jahoda / PhilJay, Apache-2.0), which no
 * reachable registry serves. Written from this project's calls only (the callers
 * themselves), not from the library's sources: it holds just the members the current app code uses, and draws a plain
 * plot of the data.
 */
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;

/**
 * Read side of a line data set: how its line, points, fill and highlight are drawn.
 */
public interface ILineDataSet extends IDataSet<Entry> {

    LineDataSet.Mode getMode();

    /** line width in dp */
    float getLineWidth();

    boolean isDrawCirclesEnabled();

    /** circle radius in dp */
    float getCircleRadius();

    int getCircleColor();

    boolean isDrawCircleHoleEnabled();

    boolean isDrawFilledEnabled();

    IFillFormatter getFillFormatter();

    int getHighLightColor();

    /** highlight line width in dp */
    float getHighlightLineWidth();

    /** dash effect of the highlight lines, null for solid lines */
    DashPathEffect getDashPathEffectHighlight();
}
