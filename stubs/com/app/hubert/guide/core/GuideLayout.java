/*
 * STAND-IN (stubs/): NewbieGuide (com.app.hubert.guide, by huburt-Hu; licence not checked here), which no reachable
 * registry serves. Written from this project's calls only (ui/fragment/HomeFragment),
 * not from the library's sources: it has just the members the app uses. Pages are shown one after another as a
 * plain overlay view added to the activity's decor view: a dim mask with holes at the highlighted views and the
 * page's layout on top.
 */
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

/**
 * The overlay of one page: a dim mask with holes at the highlights, the page's layout as child. It takes every
 * touch so the screen below is not used; a tap in a highlight with options calls its listener, any other tap moves
 * on when the page is everywhere-cancelable.
 */
@SuppressLint("ViewConstructor")
class GuideLayout extends FrameLayout {

    private static final int MASK_COLOR = 0xB3000000;

    private final GuidePage page;
    private final Controller controller;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private float downX;
    private float downY;

    GuideLayout(Context context, GuidePage page, Controller controller) {
        super(context);
        this.page = page;
        this.controller = controller;
        maskPaint.setColor(MASK_COLOR);
        setClickable(true);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        maskPath.reset();
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        for (HighLight highLight : page.getHighLights()) {
            RectF rect = highLight.getRectF(this);
            if (rect.isEmpty()) {
                continue;
            }
            switch (highLight.getShape()) {
                case CIRCLE:
                    maskPath.addCircle(rect.centerX(), rect.centerY(),
                            Math.max(rect.width(), rect.height()) / 2f, Path.Direction.CW);
                    break;
                case OVAL:
                    maskPath.addOval(rect, Path.Direction.CW);
                    break;
                case ROUND_RECTANGLE:
                    maskPath.addRoundRect(rect, highLight.getRound(), highLight.getRound(), Path.Direction.CW);
                    break;
                default:
                    maskPath.addRect(rect, Path.Direction.CW);
                    break;
            }
        }
        canvas.drawPath(maskPath, maskPaint);
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        for (HighLight highLight : page.getHighLights()) {
            if (highLight.getOptions() != null && highLight.getOptions().getOnClickListener() != null
                    && highLight.getRectF(this).contains(downX, downY)) {
                highLight.getOptions().getOnClickListener().onClick(this);
                return true;
            }
        }
        if (page.isEverywhereCancelable()) {
            controller.showNextOrRemove();
        }
        return true;
    }
}
