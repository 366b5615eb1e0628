/*
 * Clips an image view to a rounded rectangle covering the whole view. The clip path is rebuilt
 * whenever the size changes, and each draw clips the canvas to it before the normal image drawing.
 */
package com.cymeza.basecommon.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cymeza.basecommon.utils.DensityUtils;

/**
 * @Description: 描述：圆角图片控件，四个角按固定圆角半径裁剪
 */
public class RoundCornerImageView extends AppCompatImageView {

    //圆角半径(dp)
    private static final int CORNER_RADIUS_DP = 8;

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    /**
     * The radius is converted to pixels once in the constructor, e.g. 8dp at density 3 gives 24px.
     */
    private final float mRadius;

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRadius = DensityUtils.dp2px(context, CORNER_RADIUS_DP);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path covers the full view bounds, ignoring padding, and is reset first so old shapes
        // do not accumulate.
        mRect.set(0, 0, w, h);
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring around the clip keeps it from affecting anything drawn on this
        // canvas after the image.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
