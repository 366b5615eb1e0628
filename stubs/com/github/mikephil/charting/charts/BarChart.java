/*
 * STAND-IN (stubs/): MPAndroidChart (com.github.mikephil.charting, by Philipp Jahoda / PhilJay, Apache-2.0), which no
 * reachable registry serves. Written from this project's calls only (the callers
 * themselves), not from the library's sources: it holds just the members the current app code uses, and draws a plain
 * plot of the data.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;

/**
 * A bar chart: each entry is a bar {@link BarData#getBarWidth()} x units wide centred on its x, its values stacked
 * from zero in the set's colours.
 */
public class BarChart extends Chart<BarData> {

    private boolean mFitBars;
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHighlightPaint = new Paint();

    public BarChart(Context context) {
        super(context);
        setUpPaints();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpPaints();
    }

    private void setUpPaints() {
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setColor(Color.rgb(63, 63, 63));
        mHighlightPaint.setColor(Color.BLACK);
        mHighlightPaint.setAlpha(60);
    }

    /** widens the x range by half a bar on each side so the outer bars are shown whole */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
        if (hasEntries()) {
            calculateRanges();
        }
        invalidate();
    }

    @Override
    protected void calculateRanges() {
        float half = mFitBars ? mData.getBarWidth() / 2f : 0f;
        mXAxis.calculate(mData.getXMin() - half, mData.getXMax() + half);
        // bars grow from zero, so zero is always inside the y ranges
        mAxisLeft.calculate(Math.min(0f, mData.getYMin(YAxis.AxisDependency.LEFT)),
                Math.max(0f, mData.getYMax(YAxis.AxisDependency.LEFT)));
        mAxisRight.calculate(Math.min(0f, mData.getYMin(YAxis.AxisDependency.RIGHT)),
                Math.max(0f, mData.getYMax(YAxis.AxisDependency.RIGHT)));
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        for (IBarDataSet set : mData.getDataSets()) {
            if (!set.isVisible()) {
                continue;
            }
            Transformer t = getTransformer(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float[] vals = e.getYVals();
                float posBase = 0f;
                float negBase = 0f;
                for (int k = 0; k < vals.length; k++) {
                    float v = vals[k] * mAnimator.getPhaseY();
                    float from = v >= 0 ? posBase : negBase;
                    float to = from + v;
                    if (v >= 0) {
                        posBase = to;
                    } else {
                        negBase = to;
                    }
                    float[] r = {e.getX() - half, to, e.getX() + half, from};
                    t.pointValuesToPixel(r);
                    mBarPaint.setColor(set.getColor(k));
                    canvas.drawRect(r[0], Math.min(r[1], r[3]), r[2], Math.max(r[1], r[3]), mBarPaint);
                }
            }
        }
    }

    @Override
    protected void drawValues(Canvas canvas) {
        if (mData.getEntryCount() >= getMaxVisibleCount()) {
            return;
        }
        for (IBarDataSet set : mData.getDataSets()) {
            if (!set.isVisible() || !set.isDrawValuesEnabled()) {
                continue;
            }
            mValuePaint.setTextSize(dp(set.getValueTextSize()));
            Transformer t = getTransformer(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float[] pt = {e.getX(), e.getY() * mAnimator.getPhaseY()};
                t.pointValuesToPixel(pt);
                float y = e.getY() >= 0 ? pt[1] - dp(3f) : pt[1] + dp(3f) + mValuePaint.getTextSize();
                canvas.drawText(formatValue(e.getY()), pt[0], y, mValuePaint);
            }
        }
    }

    /**
     * Values are written as a whole number or with one decimal here, while MPAndroidChart formats
     * them through the set's value formatter.
     */
    private static String formatValue(float v) {
        if (Math.abs(v - Math.round(v)) < 0.001f) {
            return String.valueOf(Math.round(v));
        }
        return String.valueOf(Math.round(v * 10f) / 10f);
    }

    /** darkens the selected bar */
    @Override
    protected void drawHighlight(Canvas canvas, Highlight highlight) {
        // The highlight is fixed black at alpha 60, while MPAndroidChart uses the set's own
        // highlight colour and alpha.
        IBarDataSet set = mData.getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null) {
            return;
        }
        float half = mData.getBarWidth() / 2f;
        float[] r = {highlight.getX() - half, highlight.getY() * mAnimator.getPhaseY(), highlight.getX() + half, 0f};
        getTransformer(set.getAxisDependency()).pointValuesToPixel(r);
        canvas.drawRect(r[0], Math.min(r[1], r[3]), r[2], Math.max(r[1], r[3]), mHighlightPaint);
    }
}
