/*
 * Draws a pie of three event shares with a bold title above it and a legend to its right. setData
 * clamps and stores the three values and asks for a redraw. onMeasure reserves a default height
 * for the title plus the chart. onDraw splits the space below the title into a square pie area on
 * the left and three legend rows on the right. Slices are proportional to each value's share of
 * the sum, not to the values read as percentages.
 */
package com.cymeza.respirator.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cymeza.basecommon.utils.NumberUtils;
import com.cymeza.respirator.R;

/**
 * @Description: 描述：周期报告的呼吸事件占比饼图：阻塞性暂停（OAI）、中枢性暂停（CAI）、低通气（HI），
 * 上方画标题，下方左边画饼图，右边画图例和百分比（标题随饼图一起隐藏）
 */
public class PieChartView extends View {

    /**
     * Height of the pie area in dp, before the title height and padding are added.
     */
    private static final int DEFAULT_HEIGHT_DP = 150;
    private static final int TITLE_GAP_DP = 12;

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private final float mDensity;

    private final int[] mColors;
    private final String[] mNames;
    private final String mTitle;
    /**
     * Indices 0, 1 and 2 line up with mColors and mNames.
     */
    private final double[] mValues = new double[3];

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        mColors = new int[]{
                getResources().getColor(R.color.common_color_29986d),
                getResources().getColor(R.color.common_color_d9894b),
                getResources().getColor(R.color.common_color_4275c9)};
        mNames = new String[]{
                context.getString(R.string.respirator_blocking_pause),
                context.getString(R.string.respirator_central_pause),
                context.getString(R.string.respirator_hypoventilation)};
        mArcPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(getResources().getColor(R.color.common_color_292b3f));
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        mTitle = context.getString(R.string.respirator_pie_chart_title);
        mTitlePaint.setColor(getResources().getColor(R.color.common_color_292b3f));
        mTitlePaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        mTitlePaint.setFakeBoldText(true);
    }

    /**
     * 标题占的高度（含与饼图的间距）
     */
    private float titleHeight() {
        Paint.FontMetrics fm = mTitlePaint.getFontMetrics();
        // Text line height plus a 12dp gap; e.g. at density 3 the gap alone adds 36px.
        return fm.descent - fm.ascent + TITLE_GAP_DP * mDensity;
    }

    /**
     * @param oai 阻塞性暂停指数占比（%）
     * @param cai 中枢性暂停指数占比（%）
     * @param hi  低通气指数占比（%）
     */
    public void setData(double oai, double cai, double hi) {
        // Negative inputs are clamped to zero so that no slice can sweep backwards.
        mValues[0] = Math.max(0, oai);
        mValues[1] = Math.max(0, cai);
        mValues[2] = Math.max(0, hi);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width always takes the size from the spec. Height defaults to 150dp plus the title block
        // and vertical padding, and resolveSize lets an exact or at-most parent limit override it.
        int defaultHeight = (int) (DEFAULT_HEIGHT_DP * mDensity + titleHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The baseline is moved down by the ascent so that the title's top sits at the top
        // padding.
        canvas.drawText(mTitle, getPaddingLeft(), getPaddingTop() - mTitlePaint.getFontMetrics().ascent, mTitlePaint);
        float contentTop = getPaddingTop() + titleHeight();
        float contentHeight = getHeight() - contentTop - getPaddingBottom();
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // If there is no room below the title, the title is still drawn but the pie and legend are
        // skipped.
        if (contentHeight <= 0 || contentWidth <= 0) {
            return;
        }
        // The pie is a square no wider than half the content width, so the legend keeps the right
        // half; e.g. 300 by 150 of content gives a 150 diameter, centred vertically.
        float diameter = Math.min(contentHeight, contentWidth / 2);
        float left = getPaddingLeft();
        float top = contentTop + (contentHeight - diameter) / 2;
        mArcRect.set(left, top, left + diameter, top + diameter);

        double total = mValues[0] + mValues[1] + mValues[2];
        // Slices start at twelve o'clock and run clockwise; values 20, 30 and 50 give sweeps of
        // 72, 108 and 180 degrees.
        float startAngle = -90f;
        for (int i = 0; i < mValues.length; i++) {
            // When every value is zero no slice is drawn, which also avoids dividing by zero; the
            // legend is still drawn.
            if (total <= 0) {
                break;
            }
            float sweep = (float) (mValues[i] / total * 360.0);
            mArcPaint.setColor(mColors[i]);
            canvas.drawArc(mArcRect, startAngle, sweep, true, mArcPaint);
            startAngle += sweep;
        }

        // 图例：色块 + 名称 + 百分比
        float legendLeft = left + diameter + 24 * mDensity;
        float block = 10 * mDensity;
        float lineHeight = contentHeight / 4;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        for (int i = 0; i < mValues.length; i++) {
            // Row centres land at one, two and three quarters of the content height, leaving half
            // a row above the first and below the last.
            float centerY = contentTop + lineHeight * (i + 0.5f) + lineHeight / 2;
            mArcPaint.setColor(mColors[i]);
            canvas.drawRect(legendLeft, centerY - block / 2, legendLeft + block, centerY + block / 2, mArcPaint);
            // The legend shows the clamped value itself, formatted by NumberUtils and followed by
            // a percent sign, whether or not the three values add up to 100.
            String percent = NumberUtils.getOneDecimalNum(mValues[i]);
            String text = mNames[i] + "  " + percent + "%";
            // Subtracting half of ascent plus descent centres the text vertically on the colour
            // block.
            canvas.drawText(text, legendLeft + block + 8 * mDensity, centerY - (fm.ascent + fm.descent) / 2, mTextPaint);
        }
    }
}
