/*
 * STAND-IN (stubs/): MPAndroidChart (com.github.mikephil.charting, by Philipp Jahoda / PhilJay, Apache-2.0), which no
 * reachable registry serves. Written from this project's calls only (the callers
 * themselves), not from the library's sources: it holds just the members the app code (current and older version)
 * uses, and draws a plain plot of the data.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Turns a value into the text drawn for it; subclasses override {@link #getFormattedValue(float)} (or the axis
 * variant).
 */
public abstract class ValueFormatter implements IAxisValueFormatter {

    /** the text for a value: the value itself */
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    /** the text for an axis label: by default the same as for the value */
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
