/*
 * Holds one bar's colour and integer value; BarChartView reads these to draw each bar and to find
 * the maximum.
 */
package com.cymeza.breathcloud.widget.chart;

public class DataBean {
    private int Color;

    public int getColor() {
        return Color;
    }

    public void setColor(int color) {
        Color = color;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    private int value;


}
