/*
 * Holds the value and color of one bar in the bar chart view; a plain mutable pair whose two ints
 * are 0 until set.
 */
package com.cymeza.respirator.widgt.customerChart;

/**
 * @Description: 描述：柱状图（BarChartView）单根柱子的数据：数值与颜色
 */
public class DataBean {
    private int color;
    private int value;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
