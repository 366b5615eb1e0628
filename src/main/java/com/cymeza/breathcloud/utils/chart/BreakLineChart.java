/*
 * A line chart whose renderer, installed during init, treats entries whose Y equals NO_DATA as
 * gaps in BRAKLINAR-mode data sets. The line lifts at each such entry and resumes at the next real
 * one. Data sets in any other mode are drawn by the parent renderer unchanged.
 */
package com.cymeza.breathcloud.utils.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * @Description: 描述：断点折线图（周期报告）。没有数据的日期以 {@link #NO_DATA} 占位（见 ReportFragment），
 * BRAKLINAR 模式的折线在这些日期处断开，只连接相邻的有数据的日期
 */
public class BreakLineChart extends LineChart {

    /** 没有数据的日期的占位值 */
    public static final float NO_DATA = 0.01f;

    public BreakLineChart(Context context) {
        super(context);
    }

    public BreakLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BreakLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        // Runs after super.init so it replaces the renderer set up there.
        mRenderer = new BreakLineChartRenderer(this, mAnimator, mViewPortHandler);
    }

    /**
     * 断点折线渲染器：BRAKLINAR 模式的数据集跳过占位点，其余模式照常绘制
     */
    static class BreakLineChartRenderer extends LineChartRenderer {

        BreakLineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
            super(chart, animator, viewPortHandler);
        }

        @Override
        protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
            if (dataSet.getMode() != LineDataSet.Mode.BRAKLINAR) {
                super.drawDataSet(c, dataSet);
                return;
            }
            mRenderPaint.setColor(dataSet.getColor());
            mRenderPaint.setStrokeWidth(mViewPortHandler.dpToPx(dataSet.getLineWidth()));
            // Clears any dash effect left on the shared paint by another data set.
            mRenderPaint.setPathEffect(null);
            float[] pts = getPixelPoints(dataSet);
            Path path = new Path();
            boolean connected = false;
            // pts holds x,y pixel pairs, so pair i/2 belongs to entry i/2. With Y values 5, 0.01,
            // 3, 4, the path moves to the first point, skips the second, moves to the third and
            // draws to the fourth. Only the last two points are joined, and the first stays a lone
            // point.
            for (int i = 0; i + 1 < pts.length; i += 2) {
                // This is an exact float comparison, so a real reading of exactly 0.01 also breaks
                // the line.
                if (dataSet.getEntryForIndex(i / 2).getY() == NO_DATA) {
                    connected = false;
                    continue;
                }
                if (connected) {
                    path.lineTo(pts[i], pts[i + 1]);
                } else {
                    path.moveTo(pts[i], pts[i + 1]);
                }
                connected = true;
            }
            c.drawPath(path, mRenderPaint);
            // Circles are drawn by the inherited drawCircles.
            if (dataSet.isDrawCirclesEnabled()) {
                drawCircles(c, dataSet);
            }
        }
    }
}
