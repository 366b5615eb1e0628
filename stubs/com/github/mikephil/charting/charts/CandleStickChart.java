/*
 * STAND-IN (stubs/): MPAndroidChart (com.github.mikephil.charting, by Philipp Jahoda / PhilJay, Apache-2.0), which no
 * reachable registry serves. Written from this project's calls only (the callers
 * themselves), not from the library's sources: it holds just the members the app code (current and older version)
 * uses, and draws a plain plot of the data.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.Transformer;

/**
 * A candle chart: each entry's body is drawn from its open to its close value, in the set's decreasing colour when
 * the open is above the close, else in its increasing colour; a body whose open equals its close is not drawn. The
 * shadow (low..high) only widens the y range.
 */
public class CandleStickChart extends Chart<CandleData> {

    private final Paint mBodyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHighlightPaint = new Paint();

    public CandleStickChart(Context context) {
        super(context);
        setUpPaints();
    }

    public CandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpPaints();
    }

    private void setUpPaints() {
        mBodyPaint.setStyle(Paint.Style.FILL);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setColor(Color.rgb(63, 63, 63));
        mHighlightPaint.setColor(Color.BLACK);
        mHighlightPaint.setAlpha(60);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ICandleDataSet set : mData.getDataSets()) {
            if (!set.isVisible()) {
                continue;
            }
            Transformer t = getTransformer(set.getAxisDependency());
            float half = 0.5f - set.getBarSpace();
            for (int i = 0; i < set.getEntryCount(); i++) {
                CandleEntry e = set.getEntryForIndex(i);
                // Bodies whose open equals close are skipped, and no shadows are drawn, while
                // MPAndroidChart draws both, the flat body as a line.
                if (e.getOpen() == e.getClose()) {
                    continue;
                }
                float[] r = {e.getX() - half, e.getOpen() * mAnimator.getPhaseY(), e.getX() + half,
                        e.getClose() * mAnimator.getPhaseY()};
                t.pointValuesToPixel(r);
                mBodyPaint.setColor(e.getOpen() > e.getClose() ? set.getDecreasingColor() : set.getIncreasingColor());
                canvas.drawRect(r[0], Math.min(r[1], r[3]), r[2], Math.max(r[1], r[3]), mBodyPaint);
            }
        }
    }

    /** writes each drawn body's close value above it */
    @Override
    protected void drawValues(Canvas canvas) {
        if (mData.getEntryCount() >= getMaxVisibleCount()) {
            return;
        }
        for (ICandleDataSet set : mData.getDataSets()) {
            if (!set.isVisible() || !set.isDrawValuesEnabled()) {
                continue;
            }
            mValuePaint.setTextSize(dp(set.getValueTextSize()));
            Transformer t = getTransformer(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                CandleEntry e = set.getEntryForIndex(i);
                if (e.getOpen() == e.getClose()) {
                    continue;
                }
                float[] pt = {e.getX(), Math.max(e.getOpen(), e.getClose()) * mAnimator.getPhaseY()};
                t.pointValuesToPixel(pt);
                canvas.drawText(String.valueOf(Math.round(e.getClose())), pt[0], pt[1] - dp(3f), mValuePaint);
            }
        }
    }

    /** darkens the selected candle's column */
    @Override
    protected void drawHighlight(Canvas canvas, Highlight highlight) {
        ICandleDataSet set = mData.getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null) {
            return;
        }
        float half = 0.5f - set.getBarSpace();
        // A shaded column stands in for MPAndroidChart's highlight lines.
        float[] r = {highlight.getX() - half, 0f, highlight.getX() + half, 0f};
        getTransformer(set.getAxisDependency()).pointValuesToPixel(r);
        canvas.drawRect(r[0], mViewPortHandler.contentTop(), r[2], mViewPortHandler.contentBottom(), mHighlightPaint);
    }
}
