package com.cymeza.breathcloud.utils.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Axis label formatter whose label comes straight from the base ValueFormatter for each value; the
 * values array plays no part in the output.
 */
public class TimeXAxisValueFormatter extends ValueFormatter {
    private String[] values;
    public TimeXAxisValueFormatter () {



        this.values = values;
    }
    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        return super.getAxisLabel(value, axis);
    }

}
