/*
 * STAND-IN (stubs/): MPAndroidChart (com.github.mikephil.charting, by Philipp Jahoda / PhilJay, Apache-2.0), which no
 * reachable registry serves. Written from this project's calls only (the callers
 * themselves), not from the library's sources: it holds just the members the app code (current and older version)
 * uses, and draws a plain plot of the data.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * A chart view with an x axis and a left and right y axis: it keeps its data and settings, works out the axis ranges
 * when data is set or changed, and draws grid, axes, labels, legend, the data (by the subclass) and, for the value a
 * touch selects, a highlight and the marker view. A tap without moving performs the view's click.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    private static final float MIN_OFFSET_DP = 10f;
    private static final float LABEL_GAP_DP = 4f;
    private static final float LEGEND_FORM_DP = 8f;
    private static final float LEGEND_SPACE_DP = 12f;

    protected T mData;
    protected final ChartAnimator mAnimator = new ChartAnimator();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Transformer mLeftTransformer = new Transformer(mViewPortHandler);
    private final Transformer mRightTransformer = new Transformer(mViewPortHandler);
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();

    private MarkerView mMarker;
    private Highlight mHighlight;
    private Entry mHighlightedEntry;
    private String mNoDataText = "No chart data available.";

    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;
    private boolean mDoubleTapToZoom = true;
    private boolean mDrawGridBackground;
    private boolean mDrawBorders;
    private int mMaxVisibleCount = 100;
    private float mExtraBottomOffset;
    private float mExtraRightOffset;
    private float mExtraLeftOffset;
    private float mExtraTopOffset;
    private boolean mHighlightPerTap = true;
    private float mDragDecelerationFrictionCoef = 0.9f;
    private float[] mCustomOffsets;

    private float mDownX;
    private float mDownY;
    private boolean mMovedSinceDown;
    private ValueAnimator mPanAnimator;

    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mAxisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridBackgroundPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Called by every constructor to set the chart up; subclasses extend it (calling super first) to create their
     * drawing helpers. It runs before the subclass's own field initialisers.
     */
    protected void init() {
        mGridPaint.setStyle(Paint.Style.STROKE);
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(mViewPortHandler.dpToPx(12f));
    }

    // ------------------------------------------------------------------ data

    public void setData(T data) {
        mData = data;
        resetSelectionAndPan();
        if (hasEntries()) {
            calculateRanges();
        }
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** removes the data; the chart then shows the no-data text */
    public void clear() {
        mData = null;
        resetSelectionAndPan();
        invalidate();
    }

    /** call after the data (or its sets) changed: recomputes the axis ranges and redraws */
    public void notifyDataSetChanged() {
        mHighlight = null;
        mHighlightedEntry = null;
        if (hasEntries()) {
            calculateRanges();
        }
        invalidate();
    }

    /** sets the x axis range and both y axis ranges from the data */
    protected void calculateRanges() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    protected boolean hasEntries() {
        return mData != null && mData.getEntryCount() > 0;
    }

    private void resetSelectionAndPan() {
        mHighlight = null;
        mHighlightedEntry = null;
        if (mPanAnimator != null) {
            mPanAnimator.cancel();
        }
        mViewPortHandler.setTranslation(0f, 0f);
    }

    // ------------------------------------------------------------------ components

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
    }

    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? mRightTransformer : mLeftTransformer;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        // The description returned here is never drawn by this stub, whatever is set on it.
        // MPAndroidChart draws an enabled description's text near the chart's bottom right corner.
        return mDescription;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
        invalidate();
    }

    // ------------------------------------------------------------------ settings

    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        // In this stub, this flag and those set by setScaleEnabled, setPinchZoom and
        // setDoubleTapToZoomEnabled are stored but never read, because onTouchEvent neither pans
        // nor zooms. In MPAndroidChart, these flags turn on dragging, scaling, pinch zoom and
        // double-tap zoom.
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
        invalidate();
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
        invalidate();
    }

    /** values are drawn only while the chart has fewer entries than this */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public int getMaxVisibleCount() {
        return mMaxVisibleCount;
    }

    /** extra room (dp) below the automatically computed offsets */
    public void setExtraBottomOffset(float offsetDp) {
        mExtraBottomOffset = offsetDp;
        invalidate();
    }

    /** extra room (dp) right of the automatically computed offsets */
    public void setExtraRightOffset(float offsetDp) {
        mExtraRightOffset = offsetDp;
        invalidate();
    }

    /** extra room (dp) on each side, added to the automatically computed offsets */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeftOffset = left;
        mExtraTopOffset = top;
        mExtraRightOffset = right;
        mExtraBottomOffset = bottom;
        invalidate();
    }

    /** how quickly a flung chart slows down, 0..1 (kept for the charts that turn or pan by flinging) */
    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public float getDragDecelerationFrictionCoef() {
        return mDragDecelerationFrictionCoef;
    }

    /** whether a tap selects (highlights) the value under it */
    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    /** selects the given values (the first is shown); null or empty clears the selection */
    public void highlightValues(Highlight[] highs) {
        mHighlight = null;
        mHighlightedEntry = null;
        if (highs != null && highs.length > 0 && mData != null) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(highs[0].getDataSetIndex());
            if (set != null) {
                for (Entry e : set.getEntriesForXValue(highs[0].getX())) {
                    // Only the first highlight is kept, and only when its set has an entry at that
                    // x, so any other highlights in the array are dropped. MPAndroidChart keeps
                    // the whole array and draws a highlight for each value in it.
                    mHighlight = highs[0];
                    mHighlightedEntry = e;
                    break;
                }
            }
        }
        invalidate();
    }

    /** removes the data sets but keeps the (empty) data */
    public void clearValues() {
        if (mData != null) {
            mData.getDataSets().clear();
            mData.notifyDataChanged();
        }
        resetSelectionAndPan();
        invalidate();
    }

    /** undoes any panning */
    public void resetZoom() {
        mViewPortHandler.setTranslation(0f, 0f);
        invalidate();
    }

    /** draws the values growing from zero to their height over the duration, paced by the easing */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(0, durationMillis));
        animator.setInterpolator(easing);
        animator.addUpdateListener(animation -> {
            mAnimator.setPhaseY((float) animation.getAnimatedValue());
            invalidate();
        });
        mAnimator.setPhaseY(0f);
        animator.start();
    }

    /** fixes the distances (px) between the view's edges and the plotted area, instead of computing them */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mCustomOffsets = new float[]{left, top, right, bottom};
        invalidate();
    }

    /** pans the plot, animated over duration ms, so that the value x,y (of the given axis side) is at its centre */
    public void centerViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
        if (!hasEntries()) {
            return;
        }
        prepareViewPort();
        float[] pt = {xValue, yValue};
        getTransformer(axis).pointValuesToPixel(pt);
        RectF content = mViewPortHandler.getContentRect();
        final float startX = mViewPortHandler.getTransX();
        final float startY = mViewPortHandler.getTransY();
        final float endX = startX + content.centerX() - pt[0];
        final float endY = startY + content.centerY() - pt[1];
        if (mPanAnimator != null) {
            mPanAnimator.cancel();
        }
        mPanAnimator = ValueAnimator.ofFloat(0f, 1f);
        mPanAnimator.setDuration(Math.max(0L, duration));
        mPanAnimator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            mViewPortHandler.setTranslation(startX + (endX - startX) * f, startY + (endY - startY) * f);
            invalidate();
        });
        mPanAnimator.start();
    }

    // ------------------------------------------------------------------ drawing

    /** draws the data sets inside the (clipped) content rectangle */
    protected abstract void drawData(Canvas canvas);

    /** draws the value texts of the sets that show them */
    protected abstract void drawValues(Canvas canvas);

    /** marks the selected value; its pixel position is already in the highlight */
    protected abstract void drawHighlight(Canvas canvas, Highlight highlight);

    protected float dp(float dp) {
        return mViewPortHandler.dpToPx(dp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            if (!TextUtils.isEmpty(mNoDataText)) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
            return;
        }
        prepareViewPort();
        RectF content = mViewPortHandler.getContentRect();
        if (mDrawGridBackground) {
            canvas.drawRect(content, mGridBackgroundPaint);
        }
        drawGridLines(canvas);
        drawLimitLines(canvas, true);

        int save = canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        if (mHighlight != null && placeHighlight(mHighlight)) {
            drawHighlight(canvas, mHighlight);
        }
        canvas.restoreToCount(save);

        drawLimitLines(canvas, false);
        drawAxisLines(canvas);
        drawValues(canvas);
        drawAxisLabels(canvas);
        if (mDrawBorders) {
            mBorderPaint.setStrokeWidth(dp(1f));
            canvas.drawRect(content, mBorderPaint);
        }
        drawLegend(canvas);
        if (mMarker != null && mHighlight != null && mHighlightedEntry != null) {
            mMarker.refreshContent(mHighlightedEntry, mHighlight);
            mMarker.draw(canvas, mHighlight.getDrawX(), mHighlight.getDrawY());
        }
    }

    /** lays out the content rectangle and the value-to-pixel mappings for the current size */
    private void prepareViewPort() {
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        if (mCustomOffsets != null) {
            mViewPortHandler.restrainViewPort(mCustomOffsets[0], mCustomOffsets[1], mCustomOffsets[2], mCustomOffsets[3]);
        } else {
            float left = dp(MIN_OFFSET_DP + mExtraLeftOffset);
            float right = dp(MIN_OFFSET_DP);
            float top = dp(MIN_OFFSET_DP + mExtraTopOffset);
            float bottom = dp(MIN_OFFSET_DP);
            if (mAxisLeft.isEnabled()) {
                left += maxLabelWidth(mAxisLeft) + dp(mAxisLeft.getXOffset());
            }
            if (mAxisRight.isEnabled()) {
                right += maxLabelWidth(mAxisRight) + dp(mAxisRight.getXOffset());
            }
            if (mXAxis.isEnabled()) {
                float h = textHeight(mXAxis.getTextSize()) + dp(LABEL_GAP_DP);
                if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                    top += h;
                } else {
                    bottom += h;
                }
            }
            if (mLegend.isEnabled() && hasLegendEntries()) {
                float h = textHeight(mLegend.getTextSize()) + dp(LABEL_GAP_DP);
                if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                    top += h;
                } else if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                    bottom += h;
                }
            }
            mViewPortHandler.restrainViewPort(left, top, right + dp(mExtraRightOffset), bottom + dp(mExtraBottomOffset));
        }
        mLeftTransformer.prepare(mXAxis.getAxisMinimum(), mXAxis.getAxisMaximum(),
                mAxisLeft.getAxisMinimum(), mAxisLeft.getAxisMaximum());
        mRightTransformer.prepare(mXAxis.getAxisMinimum(), mXAxis.getAxisMaximum(),
                mAxisRight.getAxisMinimum(), mAxisRight.getAxisMaximum());
    }

    private float textHeight(float textSizeDp) {
        mLabelPaint.setTextSize(dp(textSizeDp));
        Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private float maxLabelWidth(YAxis axis) {
        mLabelPaint.setTextSize(dp(axis.getTextSize()));
        float max = 0f;
        for (float v : axis.computeLabelPositions()) {
            max = Math.max(max, mLabelPaint.measureText(axis.getFormattedLabel(v)));
        }
        return max;
    }

    private void drawGridLines(Canvas canvas) {
        RectF c = mViewPortHandler.getContentRect();
        mGridPaint.setStrokeWidth(Math.max(1f, dp(0.5f)));
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            applyGridStyle(mXAxis);
            for (float px : xPixels(mXAxis.computeLabelPositions())) {
                if (px >= c.left && px <= c.right) {
                    canvas.drawLine(px, c.top, px, c.bottom, mGridPaint);
                }
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (axis.isEnabled() && axis.isDrawGridLinesEnabled()) {
                applyGridStyle(axis);
                for (float py : yPixels(axis, axis.computeLabelPositions())) {
                    if (py >= c.top && py <= c.bottom) {
                        canvas.drawLine(c.left, py, c.right, py, mGridPaint);
                    }
                }
            }
        }
    }

    private void applyGridStyle(AxisBase axis) {
        mGridPaint.setColor(axis.getGridColor());
        mGridPaint.setPathEffect(axis.getGridDashPathEffect());
    }

    private void drawAxisLines(Canvas canvas) {
        RectF c = mViewPortHandler.getContentRect();
        mAxisLinePaint.setStrokeWidth(Math.max(1f, dp(1f)));
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? c.top : c.bottom;
            canvas.drawLine(c.left, y, c.right, y, mAxisLinePaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            mAxisLinePaint.setColor(mAxisLeft.getAxisLineColor());
            canvas.drawLine(c.left, c.top, c.left, c.bottom, mAxisLinePaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            mAxisLinePaint.setColor(mAxisRight.getAxisLineColor());
            canvas.drawLine(c.right, c.top, c.right, c.bottom, mAxisLinePaint);
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (axis.isEnabled() && axis.isDrawZeroLineEnabled()
                    && axis.getAxisMinimum() <= 0f && axis.getAxisMaximum() >= 0f) {
                mAxisLinePaint.setColor(axis.getZeroLineColor());
                mAxisLinePaint.setStrokeWidth(dp(axis.getZeroLineWidth()));
                float py = yPixels(axis, new float[]{0f})[0];
                canvas.drawLine(c.left, py, c.right, py, mAxisLinePaint);
            }
        }
    }

    private void drawLimitLines(Canvas canvas, boolean behindData) {
        RectF c = mViewPortHandler.getContentRect();
        mAxisLinePaint.setStrokeWidth(Math.max(1f, dp(1f)));
        if (mXAxis.isEnabled() && mXAxis.isDrawLimitLinesBehindDataEnabled() == behindData) {
            for (LimitLine line : mXAxis.getLimitLines()) {
                mAxisLinePaint.setColor(line.getLineColor());
                float px = xPixels(new float[]{line.getLimit()})[0];
                canvas.drawLine(px, c.top, px, c.bottom, mAxisLinePaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (axis.isEnabled() && axis.isDrawLimitLinesBehindDataEnabled() == behindData) {
                for (LimitLine line : axis.getLimitLines()) {
                    mAxisLinePaint.setColor(line.getLineColor());
                    float py = yPixels(axis, new float[]{line.getLimit()})[0];
                    canvas.drawLine(c.left, py, c.right, py, mAxisLinePaint);
                }
            }
        }
    }

    private void drawAxisLabels(Canvas canvas) {
        RectF c = mViewPortHandler.getContentRect();
        if (mXAxis.isEnabled()) {
            mLabelPaint.setTextSize(dp(mXAxis.getTextSize()));
            mLabelPaint.setColor(mXAxis.getTextColor());
            mLabelPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP
                    ? c.top - dp(LABEL_GAP_DP) - fm.descent
                    : c.bottom + dp(LABEL_GAP_DP) - fm.ascent;
            float[] values = mXAxis.computeLabelPositions();
            float[] px = xPixels(values);
            for (int i = 0; i < values.length; i++) {
                if (px[i] >= c.left - 1f && px[i] <= c.right + 1f) {
                    canvas.drawText(mXAxis.getFormattedLabel(values[i]), px[i], y, mLabelPaint);
                }
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled()) {
                continue;
            }
            boolean left = axis == mAxisLeft;
            mLabelPaint.setTextSize(dp(axis.getTextSize()));
            mLabelPaint.setColor(axis.getTextColor());
            mLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
            float x = left ? c.left - dp(axis.getXOffset()) : c.right + dp(axis.getXOffset());
            float[] values = axis.computeLabelPositions();
            float[] py = yPixels(axis, values);
            for (int i = 0; i < values.length; i++) {
                if (py[i] >= c.top - 1f && py[i] <= c.bottom + 1f) {
                    canvas.drawText(axis.getFormattedLabel(values[i]), x, py[i] - (fm.ascent + fm.descent) / 2f,
                            mLabelPaint);
                }
            }
        }
    }

    private boolean hasLegendEntries() {
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (!TextUtils.isEmpty(set.getLabel())) {
                return true;
            }
        }
        return false;
    }

    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled() || !hasLegendEntries()) {
            return;
        }
        mLabelPaint.setTextSize(dp(mLegend.getTextSize()));
        mLabelPaint.setColor(mLegend.getTextColor());
        mLabelPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
        float form = dp(LEGEND_FORM_DP);
        float gap = dp(LABEL_GAP_DP);
        float space = dp(LEGEND_SPACE_DP);
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        float total = 0f;
        for (IDataSet<? extends Entry> set : sets) {
            if (!TextUtils.isEmpty(set.getLabel())) {
                total += form + gap + mLabelPaint.measureText(set.getLabel()) + space;
            }
        }
        total -= space;
        float margin = dp(MIN_OFFSET_DP);
        float x;
        switch (mLegend.getHorizontalAlignment()) {
            case RIGHT:
                x = getWidth() - margin - total;
                break;
            case CENTER:
                x = (getWidth() - total) / 2f;
                break;
            default:
                x = margin;
                break;
        }
        float textHeight = fm.descent - fm.ascent;
        float top;
        switch (mLegend.getVerticalAlignment()) {
            case TOP:
                top = margin / 2f;
                break;
            case CENTER:
                top = (getHeight() - textHeight) / 2f;
                break;
            default:
                top = getHeight() - margin / 2f - textHeight - dp(mExtraBottomOffset);
                break;
        }
        Paint formPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (IDataSet<? extends Entry> set : sets) {
            if (TextUtils.isEmpty(set.getLabel())) {
                continue;
            }
            formPaint.setColor(set.getColor());
            float formTop = top + (textHeight - form) / 2f;
            canvas.drawRect(x, formTop, x + form, formTop + form, formPaint);
            x += form + gap;
            canvas.drawText(set.getLabel(), x, top - fm.ascent, mLabelPaint);
            x += mLabelPaint.measureText(set.getLabel()) + space;
        }
    }

    private float[] xPixels(float[] xValues) {
        float[] pts = new float[xValues.length * 2];
        for (int i = 0; i < xValues.length; i++) {
            pts[i * 2] = xValues[i];
        }
        mLeftTransformer.pointValuesToPixel(pts);
        float[] px = new float[xValues.length];
        for (int i = 0; i < px.length; i++) {
            px[i] = pts[i * 2];
        }
        return px;
    }

    private float[] yPixels(YAxis axis, float[] yValues) {
        float[] pts = new float[yValues.length * 2];
        for (int i = 0; i < yValues.length; i++) {
            pts[i * 2 + 1] = yValues[i];
        }
        getTransformer(axis.getAxisDependency()).pointValuesToPixel(pts);
        float[] py = new float[yValues.length];
        for (int i = 0; i < py.length; i++) {
            py[i] = pts[i * 2 + 1];
        }
        return py;
    }

    /** stores where the highlighted value is drawn; false when its data set is gone */
    private boolean placeHighlight(Highlight h) {
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
        if (set == null) {
            return false;
        }
        float[] pt = {h.getX(), h.getY() * mAnimator.getPhaseY()};
        getTransformer(set.getAxisDependency()).pointValuesToPixel(pt);
        h.setDraw(pt[0], pt[1]);
        return true;
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !hasEntries()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mMovedSinceDown = false;
                if (mHighlightPerTap) {
                    // This stub selects on touch down and again on every move, and it never clears
                    // the selection when the selected value is touched again. In MPAndroidChart, a
                    // tap selects the value when the finger lifts, and tapping the already
                    // selected value clears the selection. While dragging is enabled there, a move
                    // pans the chart rather than changing the selection.
                    highlightNearest(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - mDownX) > slop || Math.abs(event.getY() - mDownY) > slop) {
                    mMovedSinceDown = true;
                }
                if (mHighlightPerTap) {
                    highlightNearest(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mMovedSinceDown) {
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** selects the entry drawn closest to the touched x (then y) */
    private void highlightNearest(float touchX, float touchY) {
        prepareViewPort();
        Entry best = null;
        int bestSet = -1;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            IDataSet<? extends Entry> set = sets.get(i);
            if (!set.isVisible()) {
                continue;
            }
            Transformer t = getTransformer(set.getAxisDependency());
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float[] pt = {e.getX(), e.getY() * mAnimator.getPhaseY()};
                t.pointValuesToPixel(pt);
                float dx = Math.abs(pt[0] - touchX);
                float dy = Math.abs(pt[1] - touchY);
                if (dx < bestDx - 0.5f || (Math.abs(dx - bestDx) <= 0.5f && dy < bestDy)) {
                    best = e;
                    bestSet = i;
                    bestDx = dx;
                    bestDy = dy;
                }
            }
        }
        if (best != null && best != mHighlightedEntry) {
            mHighlight = new Highlight(best.getX(), best.getY(), bestSet);
            mHighlightedEntry = best;
            invalidate();
        }
    }
}
