/*
 * STAND-IN (stubs/): MPAndroidChart (com.github.mikephil.charting, by Philipp Jahoda / PhilJay, Apache-2.0), which no
 * reachable registry serves. Written from this project's calls only (the callers
 * themselves), not from the library's sources: it holds just the members the current app code uses, and draws a plain
 * plot of the data.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the sets of a line chart: for each visible set {@link #drawDataSet} sets up {@link #mRenderPaint} (colour,
 * width; it never touches the paint's shader, so a subclass may put one there) and calls {@link #drawLinear},
 * {@link #drawStepped} or {@link #drawCubicBezier} by the set's mode; each builds the line path from
 * {@link #getPixelPoints} and hands it to {@link #drawLinePath} (fill, then stroke). Circles, values and the
 * highlight lines follow.
 */
public class LineChartRenderer {

    protected final LineDataProvider mChart;
    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;
    /** strokes the lines */
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** fills the area under filled lines */
    protected final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeJoin(Paint.Join.ROUND);
        mFillPaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setColor(Color.rgb(63, 63, 63));
        mHighlightPaint.setStyle(Paint.Style.STROKE);
    }

    /** draws every visible, non-empty set */
    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) {
            return;
        }
        for (ILineDataSet set : data.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        mRenderPaint.setColor(dataSet.getColor());
        mRenderPaint.setStrokeWidth(mViewPortHandler.dpToPx(dataSet.getLineWidth()));
        mRenderPaint.setPathEffect(null);
        switch (dataSet.getMode()) {
            case STEPPED:
                drawStepped(c, dataSet);
                break;
            case CUBIC_BEZIER:
                drawCubicBezier(c, dataSet);
                break;
            default:
                drawLinear(c, dataSet);
                break;
        }
        if (dataSet.isDrawCirclesEnabled()) {
            drawCircles(c, dataSet);
        }
    }

    /** straight segments between the points */
    protected void drawLinear(Canvas c, ILineDataSet dataSet) {
        float[] pts = getPixelPoints(dataSet);
        Path path = new Path();
        path.moveTo(pts[0], pts[1]);
        for (int i = 2; i + 1 < pts.length; i += 2) {
            path.lineTo(pts[i], pts[i + 1]);
        }
        drawLinePath(c, dataSet, path, pts);
    }

    /** each value holds until the next point's x, then the line steps to the next value */
    protected void drawStepped(Canvas c, ILineDataSet dataSet) {
        float[] pts = getPixelPoints(dataSet);
        Path path = new Path();
        path.moveTo(pts[0], pts[1]);
        for (int i = 2; i + 1 < pts.length; i += 2) {
            path.lineTo(pts[i], pts[i - 1]);
            path.lineTo(pts[i], pts[i + 1]);
        }
        drawLinePath(c, dataSet, path, pts);
    }

    /** smooth curves that leave and reach each point horizontally */
    protected void drawCubicBezier(Canvas c, ILineDataSet dataSet) {
        float[] pts = getPixelPoints(dataSet);
        Path path = new Path();
        path.moveTo(pts[0], pts[1]);
        for (int i = 2; i + 1 < pts.length; i += 2) {
            float midX = (pts[i - 2] + pts[i]) / 2f;
            path.cubicTo(midX, pts[i - 1], midX, pts[i + 1], pts[i], pts[i + 1]);
        }
        drawLinePath(c, dataSet, path, pts);
    }

    /** fills under the line when the set asks for it, then strokes the line with {@link #mRenderPaint} */
    protected void drawLinePath(Canvas c, ILineDataSet dataSet, Path linePath, float[] pts) {
        if (dataSet.isDrawFilledEnabled() && pts.length >= 4) {
            float fillY = getFillPixelY(dataSet);
            Path fill = new Path(linePath);
            fill.lineTo(pts[pts.length - 2], fillY);
            fill.lineTo(pts[0], fillY);
            fill.close();
            // Uses the line colour at a fixed alpha of 85; MPAndroidChart takes the set's own fill
            // colour and fill alpha.
            mFillPaint.setColor(dataSet.getColor());
            mFillPaint.setAlpha(85);
            c.drawPath(fill, mFillPaint);
        }
        c.drawPath(linePath, mRenderPaint);
    }

    /** the pixel y the fill reaches: the fill formatter's value, else zero kept within the axis range */
    protected float getFillPixelY(ILineDataSet dataSet) {
        float fillValue;
        if (dataSet.getFillFormatter() != null) {
            fillValue = dataSet.getFillFormatter().getFillLinePosition(dataSet, mChart);
        } else {
            YAxis axis = mChart.getAxis(dataSet.getAxisDependency());
            fillValue = Math.max(axis.getAxisMinimum(), Math.min(axis.getAxisMaximum(), 0f));
        }
        float[] pt = {0f, fillValue};
        mChart.getTransformer(dataSet.getAxisDependency()).pointValuesToPixel(pt);
        return pt[1];
    }

    /** the pixel x,y pairs of the set's entries (the animator's share of them, scaled by its phase y) */
    protected float[] getPixelPoints(ILineDataSet dataSet) {
        int count = Math.max(1, (int) Math.ceil(dataSet.getEntryCount() * mAnimator.getPhaseX()));
        count = Math.min(count, dataSet.getEntryCount());
        float[] pts = new float[count * 2];
        for (int i = 0; i < count; i++) {
            Entry e = dataSet.getEntryForIndex(i);
            pts[i * 2] = e.getX();
            pts[i * 2 + 1] = e.getY() * mAnimator.getPhaseY();
        }
        Transformer t = mChart.getTransformer(dataSet.getAxisDependency());
        t.pointValuesToPixel(pts);
        return pts;
    }

    protected void drawCircles(Canvas c, ILineDataSet dataSet) {
        float[] pts = getPixelPoints(dataSet);
        float radius = mViewPortHandler.dpToPx(dataSet.getCircleRadius());
        for (int i = 0; i + 1 < pts.length; i += 2) {
            mCirclePaint.setColor(dataSet.getCircleColor());
            c.drawCircle(pts[i], pts[i + 1], radius, mCirclePaint);
            if (dataSet.isDrawCircleHoleEnabled()) {
                mCirclePaint.setColor(Color.WHITE);
                // The hole is always white and half the radius; MPAndroidChart uses the set's hole
                // colour and hole radius.
                c.drawCircle(pts[i], pts[i + 1], radius / 2f, mCirclePaint);
            }
        }
    }

    /** writes each value above its point, for sets that draw values, while the chart is not too crowded */
    public void drawValues(Canvas c) {
        LineData data = mChart.getLineData();
        // MPAndroidChart multiplies this limit by the viewport's x zoom scale, so zooming in
        // brings values back; zoom is ignored here.
        if (data == null || data.getEntryCount() >= mChart.getMaxVisibleCount()) {
            return;
        }
        for (ILineDataSet set : data.getDataSets()) {
            if (!set.isVisible() || !set.isDrawValuesEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            mValuePaint.setTextSize(mViewPortHandler.dpToPx(set.getValueTextSize()));
            float lift = mViewPortHandler.dpToPx(set.isDrawCirclesEnabled() ? set.getCircleRadius() + 3f : 3f);
            float[] pts = getPixelPoints(set);
            for (int i = 0; i + 1 < pts.length; i += 2) {
                if (pts[i] < mViewPortHandler.contentLeft() || pts[i] > mViewPortHandler.contentRight()) {
                    continue;
                }
                Entry e = set.getEntryForIndex(i / 2);
                c.drawText(formatValue(e.getY()), pts[i], pts[i + 1] - lift, mValuePaint);
            }
        }
    }

    /**
     * Value formatters of the set or data are ignored here, unlike MPAndroidChart; a whole number
     * prints bare, others round to one decimal, 2.46 to 2.5.
     */
    private static String formatValue(float v) {
        if (Math.abs(v - Math.round(v)) < 0.001f) {
            return String.valueOf(Math.round(v));
        }
        return String.valueOf(Math.round(v * 10f) / 10f);
    }

    /** crosses the selected point with a vertical and a horizontal line in the set's highlight style */
    public void drawHighlighted(Canvas c, Highlight highlight) {
        LineData data = mChart.getLineData();
        ILineDataSet set = data == null ? null : data.getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null) {
            return;
        }
        mHighlightPaint.setColor(set.getHighLightColor());
        mHighlightPaint.setStrokeWidth(mViewPortHandler.dpToPx(set.getHighlightLineWidth()));
        mHighlightPaint.setPathEffect(set.getDashPathEffectHighlight());
        // Both lines are always drawn; MPAndroidChart lets a set switch either one off.
        Path lines = new Path();
        lines.moveTo(highlight.getDrawX(), mViewPortHandler.contentTop());
        lines.lineTo(highlight.getDrawX(), mViewPortHandler.contentBottom());
        lines.moveTo(mViewPortHandler.contentLeft(), highlight.getDrawY());
        lines.lineTo(mViewPortHandler.contentRight(), highlight.getDrawY());
        c.drawPath(lines, mHighlightPaint);
    }
}
