/*
 * Draws a ring: a full background circle plus a progress arc that starts at the top and sweeps
 * clockwise in proportion to a 0–100 value. Layout sets the square drawing bounds and rebuilds the
 * gradient shader. setGradientColor and setValue update state and redraw. The shader depends on
 * the bounds, so it only exists once the view has a size.
 */
package com.cymeza.basecommon.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.cymeza.basecommon.R;
import com.cymeza.basecommon.utils.DensityUtils;

/**
 * @Description: 描述：圆环进度条，灰色底环 + 渐变色进度弧，进度值范围 0~100，从顶部顺时针绘制
 */
public class CircleProgress extends View {

    //圆环宽度(dp)
    private static final int RING_WIDTH_DP = 6;
    /**
     * Full scale of the value; 100 maps to a complete 360-degree arc.
     */
    private static final float MAX_VALUE = 100f;

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private int mStartColor;
    private int mEndColor;
    /**
     * Always held within 0..100 by setValue.
     */
    private float mValue;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float ringWidth = DensityUtils.dp2px(context, RING_WIDTH_DP);
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(ringWidth);
        mBgPaint.setColor(ContextCompat.getColor(context, R.color.common_progress_bg));

        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(ringWidth);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);

        mStartColor = ContextCompat.getColor(context, R.color.common_theme);
        // Start and end colours are equal until setGradientColor is called, so the arc first shows
        // one solid theme colour.
        mEndColor = mStartColor;
    }

    /**
     * 设置进度弧的渐变色
     *
     * @param startColor 起始颜色
     * @param endColor   结束颜色
     */
    public void setGradientColor(int startColor, int endColor) {
        mStartColor = startColor;
        mEndColor = endColor;
        // Before layout the bounds are empty, so this does nothing; onSizeChanged applies the
        // colours later.
        updateShader();
        invalidate();
    }

    /**
     * 设置进度值(0~100)，超出范围取边界值
     */
    public void setValue(double value) {
        // Out-of-range input is clamped, so 120 gives 100 and -5 gives 0.
        mValue = (float) Math.max(0, Math.min(MAX_VALUE, value));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stroke is centred on the path, so insetting by half its width keeps the ring inside
        // the square. For a 200x100 view with no padding and an 18px stroke: size is 100, left 50,
        // top 0, giving the rect (59, 9, 141, 91).
        float half = mBgPaint.getStrokeWidth() / 2f;
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2f;
        mRect.set(left + half, top + half, left + size - half, top + size - half);
        updateShader();
    }

    private void updateShader() {
        // Nothing to centre the gradient on until the view has been measured.
        if (mRect.isEmpty()) {
            return;
        }
        // The gradient goes from start to end over 99% of the turn and snaps back to start in the
        // last 1%, so the join sits just behind the arc's start.
        SweepGradient gradient = new SweepGradient(mRect.centerX(), mRect.centerY(),
                new int[]{mStartColor, mEndColor, mStartColor}, new float[]{0f, 0.99f, 1f});
        //渐变从顶部(-90度)开始，与进度弧起点一致
        Matrix matrix = new Matrix();
        // A sweep gradient begins at three o'clock, so rotating it by -90 degrees about the centre
        // moves its start to twelve o'clock, where the arc begins.
        matrix.setRotate(-90, mRect.centerX(), mRect.centerY());
        gradient.setLocalMatrix(matrix);
        mProgressPaint.setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(mRect, 0, 360, false, mBgPaint);
        if (mValue > 0) {
            // A value of 25 sweeps 25 / 100 * 360 = 90 degrees, from the top to three o'clock.
            canvas.drawArc(mRect, -90, mValue / MAX_VALUE * 360, false, mProgressPaint);
        }
    }
}
