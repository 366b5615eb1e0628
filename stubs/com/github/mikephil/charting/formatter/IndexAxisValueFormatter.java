/*
 * STAND-IN (stubs/): MPAndroidChart (com.github.mikephil.charting, by Philipp Jahoda / PhilJay, Apache-2.0), which no
 * reachable registry serves. Written from this project's calls only (the callers
 * themselves), not from the library's sources: it holds just the members the app code (current and older version)
 * uses, and draws a plain plot of the data.
 */
package com.github.mikephil.charting.formatter;

/**
 * Labels axis positions 0, 1, 2, ... by their index; subclasses give the label text of an index.
 */
public class IndexAxisValueFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        // Writes the rounded index itself; MPAndroidChart's version returns the label at that
        // index from its label array.
        return String.valueOf(Math.round(value));
    }
}
