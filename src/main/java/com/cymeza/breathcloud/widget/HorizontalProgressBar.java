/*
 * Custom view that draws a rounded horizontal bar for a 0–100 value, with the percentage
 * right-aligned beside it. setCurrentProgress clamps and stores the value and requests a redraw.
 * onDraw rebuilds the geometry from the current size and padding on every pass, and reuses one
 * RectF for both the track and the filled part.
 */
package com.cymeza.breathcloud.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * @Description: 描述：水平下载进度条（0~100），右侧显示百分比
 */
public class HorizontalProgressBar extends View {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int currentProgress;

    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setColor(Color.parseColor("#1A89DE"));
        textPaint.setColor(Color.parseColor("#1A89DE"));
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.RIGHT);
    }

    /**
     * @param progress 当前进度 0~100
     */
    public void setCurrentProgress(int progress) {
        // Out-of-range input is clamped, so 150 draws as 100% and -5 as 0%.
        currentProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = currentProgress + "%";
        // Space for the widest label, "100%", plus 8 px is always reserved, so the bar keeps one
        // length while the number changes.
        float textWidth = textPaint.measureText("100%") + 8;
        float barWidth = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth;
        // The bar is at most 8 dp thick, or the view height if that is smaller, and is centered
        // vertically.
        float barHeight = Math.min(getHeight(), 8 * getResources().getDisplayMetrics().density);
        float top = (getHeight() - barHeight) / 2;
        rect.set(getPaddingLeft(), top, getPaddingLeft() + barWidth, top + barHeight);
        canvas.drawRoundRect(rect, barHeight / 2, barHeight / 2, bgPaint);
        // Same rect with only the right edge moved: on a 262 px track, progress 50 ends the fill
        // 131 px after the left padding.
        rect.right = getPaddingLeft() + barWidth * currentProgress / 100f;
        canvas.drawRoundRect(rect, barHeight / 2, barHeight / 2, progressPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Subtracting half of ascent plus descent centers the glyphs on the view's midline, and
        // the right-aligned text ends at the right padding.
        canvas.drawText(text, getWidth() - getPaddingRight(), getHeight() / 2f - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
