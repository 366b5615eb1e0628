/*
 * Draws the scanner overlay over the camera preview: it dims everything outside the framing
 * rectangle, then, while no result bitmap is set, paints four corner brackets and a scan line that
 * moves down the frame one step per redraw. onDraw calls the other two methods and schedules its
 * own redraw of the frame area, which drives the animation. scanLineOffset is the only state kept
 * from one frame to the next.
 */
package com.cymeza.breathcloud.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.cymeza.basecommon.utils.DensityUtils;
import com.journeyapps.barcodescanner.ViewfinderView;

/**
 * 扫码页 自定义扫描框：四周蒙层 + 四角边框 + 上下移动的扫描线
 * （放在 DecoratedBarcodeView 的 zxing_scanner_layout 中，id 为 zxing_viewfinder_view；
 * 蒙层、边框及扫描线颜色取 zxing_viewfinder_mask / zxing_viewfinder_laser 属性）
 */
public class ZxingViewFinderView extends ViewfinderView {

    /* 四角边框的长度、宽度 */
    private final int cornerLength;
    private final int cornerWidth;
    /* 扫描线高度、每帧移动的距离 */
    private final int scanLineHeight;
    private final int scanLineStep;
    /* 扫描线当前距扫描框顶部的偏移 */
    private int scanLineOffset = 0;

    public ZxingViewFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerLength = DensityUtils.dp2px(context, 20);
        cornerWidth = DensityUtils.dp2px(context, 4);
        scanLineHeight = DensityUtils.dp2px(context, 2);
        scanLineStep = DensityUtils.dp2px(context, 4);
    }

    @Override
    public void onDraw(Canvas canvas) {
        refreshSizes();
        // Until both the framing rectangle and the preview size are known, nothing is drawn at
        // all, not even the mask.
        if (framingRect == null || previewSize == null) {
            return;
        }
        final Rect frame = framingRect;
        final int width = getWidth();
        final int height = getHeight();

        // 扫描框外的蒙层
        paint.setAlpha(255);
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        canvas.drawRect(0, 0, width, frame.top, paint);
        // The frame's right and bottom edges count as inside it, so the side strips start at right
        // + 1 and run down to bottom + 1, and the four strips surround the frame without covering
        // it.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
            // 扫描结果图
            paint.setAlpha(CURRENT_POINT_OPACITY);
            canvas.drawBitmap(resultBitmap, null, frame, paint);
            // Returning here skips the delayed redraw below, so the scan line stops moving while a
            // result image is shown.
            return;
        }

        drawCorners(canvas, frame);
        if (laserVisibility) {
            drawScanLine(canvas, frame);
        }
        // Only the frame area is redrawn, and each redraw moves the scan line one more step.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right + 1, frame.bottom + 1);
    }

    /**
     * 扫描框四个角的边框
     */
    private void drawCorners(Canvas canvas, Rect frame) {
        paint.setColor(laserColor);
        paint.setAlpha(255);
        int left = frame.left;
        int top = frame.top;
        int right = frame.right + 1;
        int bottom = frame.bottom + 1;
        // 左上
        canvas.drawRect(left, top, left + cornerLength, top + cornerWidth, paint);
        canvas.drawRect(left, top, left + cornerWidth, top + cornerLength, paint);
        // 右上
        canvas.drawRect(right - cornerLength, top, right, top + cornerWidth, paint);
        canvas.drawRect(right - cornerWidth, top, right, top + cornerLength, paint);
        // 左下
        canvas.drawRect(left, bottom - cornerWidth, left + cornerLength, bottom, paint);
        canvas.drawRect(left, bottom - cornerLength, left + cornerWidth, bottom, paint);
        // 右下
        canvas.drawRect(right - cornerLength, bottom - cornerWidth, right, bottom, paint);
        canvas.drawRect(right - cornerWidth, bottom - cornerLength, right, bottom, paint);
    }

    /**
     * 自上而下循环移动的扫描线
     */
    private void drawScanLine(Canvas canvas, Rect frame) {
        // The line must stay below the top corner band and above the bottom one. For example, with
        // a frame height of 500px, cornerWidth 8px and scanLineHeight 4px, range = 500 - 16 - 4 =
        // 480.
        int range = frame.height() - 2 * cornerWidth - scanLineHeight;
        if (range <= 0) {
            return;
        }
        scanLineOffset += scanLineStep;
        // With step 8px, the offset goes 8, 16 … 480, then 488 exceeds range and wraps to 0. The
        // line's lowest bottom edge is frame.top + height - cornerWidth.
        if (scanLineOffset > range) {
            scanLineOffset = 0;
        }
        int top = frame.top + cornerWidth + scanLineOffset;
        paint.setColor(laserColor);
        paint.setAlpha(255);
        canvas.drawRect(frame.left + cornerWidth, top, frame.right + 1 - cornerWidth, top + scanLineHeight, paint);
    }
}
