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
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

/**
 * A pie (or doughnut) chart without axes: one slice per entry in the set's colours, starting at the rotation angle
 * and going clockwise; a hole with a translucent ring and a centre text; each slice's value (as a percentage when
 * asked) and label inside or outside it; the legend lists the slices.
 */
public class PieChart extends Chart<PieData> {

    private static final float OUTSIDE_LABEL_ROOM = 0.25f;

    private boolean mUsePercentValues;
    private boolean mDrawEntryLabels = true;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private int mCenterTextColor = Color.BLACK;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = 13f;

    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleBox = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        mXAxis.setEnabled(false);
        mAxisLeft.setEnabled(false);
        mAxisRight.setEnabled(false);
    }

    /** values are written as their share of the total, in percent */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    /** the hole's radius in percent of the pie's radius */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    /** the translucent ring's outer radius in percent of the pie's radius */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    /** where the first slice starts, in degrees clockwise from three o'clock */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        // The flag is only stored and read back; nothing in this stub turns the pie when it is
        // dragged. In the library, a pie with rotation enabled rotates under the user's finger.
        mRotationEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return mRotationEnabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    /** entry label text size in dp */
    public void setEntryLabelTextSize(float sizeDp) {
        mEntryLabelTextSize = sizeDp;
    }

    /** lays out the pie's box in the content area, leaving room for outside labels and a legend beside it */
    private void placeCircle() {
        RectF c = mViewPortHandler.getContentRect();
        float left = c.left;
        float right = c.right;
        Legend legend = getLegend();
        if (legend.isEnabled() && !legend.isDrawInsideEnabled()
                && legend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
            float room = legendWidth();
            if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                right -= room;
            } else if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
                left += room;
            }
        }
        float radius = Math.max(0f, Math.min(right - left, c.height()) / 2f);
        IPieDataSet set = mData.getDataSet();
        if (set != null && (set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE
                || set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE)) {
            radius *= 1f - OUTSIDE_LABEL_ROOM;
        }
        float cx = (left + right) / 2f;
        float cy = c.centerY();
        mCircleBox.set(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    private float legendWidth() {
        mTextPaint.setTextSize(dp(getLegend().getTextSize()));
        float max = 0f;
        IPieDataSet set = mData.getDataSet();
        for (int i = 0; set != null && i < set.getEntryCount(); i++) {
            String label = set.getEntryForIndex(i).getLabel();
            max = Math.max(max, label == null ? 0f : mTextPaint.measureText(label));
        }
        return max + dp(8f + 4f + getLegend().getXEntrySpace());
    }

    /** the start angle and sweep of each slice */
    private float[][] sliceAngles(IPieDataSet set) {
        float sum = mData.getYValueSum();
        float[][] angles = new float[set.getEntryCount()][2];
        float angle = mRotationAngle;
        for (int i = 0; i < angles.length; i++) {
            float sweep = sum > 0f ? set.getEntryForIndex(i).getValue() / sum * 360f * mAnimator.getPhaseY() : 0f;
            angles[i][0] = angle;
            angles[i][1] = sweep;
            angle += sweep;
        }
        return angles;
    }

    @Override
    protected void drawData(Canvas canvas) {
        IPieDataSet set = mData.getDataSet();
        if (set == null) {
            return;
        }
        placeCircle();
        float[][] angles = sliceAngles(set);
        float radius = mCircleBox.width() / 2f;
        float gap = radius > 0f ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0f;
        mSlicePaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < angles.length; i++) {
            if (angles[i][1] <= 0f) {
                continue;
            }
            mSlicePaint.setColor(set.getColor(i));
            float sweep = Math.max(0f, angles[i][1] - gap);
            canvas.drawArc(mCircleBox, angles[i][0] + gap / 2f, sweep, true, mSlicePaint);
        }
        if (mDrawHole) {
            mSlicePaint.setColor(mTransparentCircleColor);
            mSlicePaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(mCircleBox.centerX(), mCircleBox.centerY(),
                    radius * mTransparentCircleRadiusPercent / 100f, mSlicePaint);
            mSlicePaint.setColor(mHoleColor);
            canvas.drawCircle(mCircleBox.centerX(), mCircleBox.centerY(), radius * mHoleRadiusPercent / 100f,
                    mSlicePaint);
        }
        if (mDrawCenterText && !TextUtils.isEmpty(mCenterText)) {
            mTextPaint.setTextSize(dp(12f));
            mTextPaint.setColor(mCenterTextColor);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // The centre text is drawn as one line in one colour from toString, so any spans or
            // line breaks in it are lost. The library lays the centre text out with a
            // StaticLayout, which keeps them.
            canvas.drawText(mCenterText.toString(), mCircleBox.centerX(),
                    mCircleBox.centerY() - (fm.ascent + fm.descent) / 2f, mTextPaint);
        }
    }

    /** writes each slice's value and label, then the legend */
    @Override
    protected void drawValues(Canvas canvas) {
        IPieDataSet set = mData.getDataSet();
        if (set == null) {
            return;
        }
        float[][] angles = sliceAngles(set);
        float radius = mCircleBox.width() / 2f;
        float sum = mData.getYValueSum();
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(dp(1f));
        for (int i = 0; i < angles.length; i++) {
            PieEntry e = set.getEntryForIndex(i);
            if (angles[i][1] <= 0f) {
                continue;
            }
            double mid = Math.toRadians(angles[i][0] + angles[i][1] / 2f);
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            // Only the set's y value position is read here, so each entry label goes inside or
            // outside together with its value. The library places entry labels by the x value
            // position and values by the y value position, each on its own.
            boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
            float textRadius;
            if (outside) {
                float lineEnd = radius * (1f + OUTSIDE_LABEL_ROOM * (set.isValueLineVariableLength() ? 0.6f : 0.4f));
                mLinePaint.setColor(set.getValueLineColor());
                canvas.drawLine(mCircleBox.centerX() + cos * radius, mCircleBox.centerY() + sin * radius,
                        mCircleBox.centerX() + cos * lineEnd, mCircleBox.centerY() + sin * lineEnd, mLinePaint);
                textRadius = lineEnd + dp(4f);
            } else {
                float inner = mDrawHole ? radius * mHoleRadiusPercent / 100f : 0f;
                textRadius = (radius + inner) / 2f;
            }
            float x = mCircleBox.centerX() + cos * textRadius;
            float y = mCircleBox.centerY() + sin * textRadius;
            mTextPaint.setTextAlign(outside ? (cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT) : Paint.Align.CENTER);
            float value = mUsePercentValues && sum > 0f ? e.getValue() / sum * 100f : e.getValue();
            if (set.isDrawValuesEnabled()) {
                mTextPaint.setTextSize(dp(set.getValueTextSize()));
                mTextPaint.setColor(mData.getValueTextColor());
                String text = mData.getValueFormatter() != null ? mData.getValueFormatter().getFormattedValue(value)
                        : String.valueOf(value);
                canvas.drawText(text, x, y, mTextPaint);
                y += mTextPaint.getTextSize();
            }
            if (mDrawEntryLabels && !TextUtils.isEmpty(e.getLabel())) {
                mTextPaint.setTextSize(dp(mEntryLabelTextSize));
                mTextPaint.setColor(mEntryLabelColor);
                canvas.drawText(e.getLabel(), x, y, mTextPaint);
            }
        }
        drawSliceLegend(canvas, set);
    }

    private void drawSliceLegend(Canvas canvas, IPieDataSet set) {
        Legend legend = getLegend();
        if (!legend.isEnabled()) {
            return;
        }
        mTextPaint.setTextSize(dp(legend.getTextSize()));
        mTextPaint.setColor(legend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float form = dp(8f);
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float width = vertical ? legendWidth() : 0f;
        if (!vertical) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                width += form + dp(4f) + mTextPaint.measureText(String.valueOf(set.getEntryForIndex(i).getLabel()))
                        + dp(legend.getXEntrySpace());
            }
        }
        float height = vertical ? set.getEntryCount() * (lineHeight + dp(legend.getYEntrySpace())) : lineHeight;
        float x;
        switch (legend.getHorizontalAlignment()) {
            case RIGHT:
                x = getWidth() - dp(10f) - width;
                break;
            case CENTER:
                x = (getWidth() - width) / 2f;
                break;
            default:
                x = dp(10f);
                break;
        }
        float y;
        switch (legend.getVerticalAlignment()) {
            case TOP:
                y = dp(legend.getYOffset()) + dp(10f);
                break;
            case CENTER:
                y = (getHeight() - height) / 2f;
                break;
            default:
                y = getHeight() - dp(legend.getYOffset()) - dp(10f) - height;
                break;
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            String label = String.valueOf(set.getEntryForIndex(i).getLabel());
            mSlicePaint.setColor(set.getColor(i));
            mSlicePaint.setAlpha(255);
            float formTop = y + (lineHeight - form) / 2f;
            canvas.drawRect(x, formTop, x + form, formTop + form, mSlicePaint);
            canvas.drawText(label, x + form + dp(4f), y - fm.ascent, mTextPaint);
            if (vertical) {
                y += lineHeight + dp(legend.getYEntrySpace());
            } else {
                x += form + dp(4f) + mTextPaint.measureText(label) + dp(legend.getXEntrySpace());
            }
        }
    }

    /** moves the selected slice (the entry with the highlight's value) out by the set's selection shift */
    @Override
    protected void drawHighlight(Canvas canvas, Highlight highlight) {
        IPieDataSet set = mData.getDataSet();
        if (set == null) {
            return;
        }
        float[][] angles = sliceAngles(set);
        for (int i = 0; i < angles.length; i++) {
            // The slice is picked by value: the first entry whose value equals the highlight's y
            // is shifted. With two equal values, only the earlier slice can ever be moved out. The
            // library's pie renderer picks the slice by the highlight's x, which is the entry
            // index.
            if (set.getEntryForIndex(i).getValue() == highlight.getY() && angles[i][1] > 0f) {
                double mid = Math.toRadians(angles[i][0] + angles[i][1] / 2f);
                float shift = dp(set.getSelectionShift());
                RectF box = new RectF(mCircleBox);
                box.offset((float) Math.cos(mid) * shift, (float) Math.sin(mid) * shift);
                mSlicePaint.setColor(set.getColor(i));
                mSlicePaint.setAlpha(255);
                canvas.drawArc(box, angles[i][0], angles[i][1], true, mSlicePaint);
                return;
            }
        }
    }
}
