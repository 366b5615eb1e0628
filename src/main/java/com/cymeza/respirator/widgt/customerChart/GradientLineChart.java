/*
 * A LineChart that draws its lines through GradientLineChartRenderer, so line segments take colors
 * by Y-axis limits; the three constructors only forward to LineChart, whose setup calls the
 * overridden init.
 */
package com.cymeza.respirator.widgt.customerChart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

/**
 * @Description: 描述：可按限值分段变色的折线图（如漏气量超过限值的部分显示为红色），绘制交给GradientLineChartRenderer
 */
public class GradientLineChart extends LineChart {

    public GradientLineChart(Context context) {
        super(context);
    }

    public GradientLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        // Replaces the default renderer that super.init() just created, reusing its animator and
        // viewport handler.
        mRenderer = new GradientLineChartRenderer(this, mAnimator, mViewPortHandler);
    }
}
