/*
 * STAND-IN (stubs/): MPAndroidChart (com.github.mikephil.charting, by Philipp Jahoda / PhilJay, Apache-2.0), which no
 * reachable registry serves. Written from this project's calls only (the callers
 * themselves), not from the library's sources: it holds just the members the app code (current and older version)
 * uses, and draws a plain plot of the data.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.CandleEntry;

public interface ICandleDataSet extends IDataSet<CandleEntry> {

    /** the colour of a body whose open is above its close */
    int getDecreasingColor();

    /** the colour of a body whose close is above its open */
    int getIncreasingColor();

    /** the share (0..0.45) of the room between two x values left free on each side of a body */
    float getBarSpace();
}
