/*
 * STAND-IN (stubs/): MPAndroidChart (com.github.mikephil.charting, by Philipp Jahoda / PhilJay, Apache-2.0), which no
 * reachable registry serves. Written from this project's calls only (the callers
 * themselves), not from the library's sources: it holds just the members the app code (current and older version)
 * uses, and draws a plain plot of the data.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

import java.util.Arrays;

public class CandleData extends ChartData<ICandleDataSet> {

    public CandleData(ICandleDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }
}
