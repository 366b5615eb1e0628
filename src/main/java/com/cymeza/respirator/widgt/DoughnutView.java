/*
 * Draws a ring gauge covering 270 degrees with a gap at the bottom: a light background arc, a
 * gradient-shaded progress arc with an animated sweep, the value as large centred text and an
 * optional name below it. setValue stores the value and name and animates currentValue, the sweep
 * in degrees, toward value / mTotalProgress * 270 over 800 ms, invalidating on each frame. onDraw
 * reads the current size, currentValue, mValue and userName each time it runs. Width and height
 * are measured on their own, and onDraw fits the ring into the largest centred square.
 */
package com.cymeza.respirator.widgt;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.cymeza.respirator.R;

public class DoughnutView extends View {

    /*渐变色数组，需完整闭环*/
    private int[] doughnutColors = new int[]{Color.parseColor("#4AC596"), Color.parseColor("#4AC596")};

    private static final int DEFAULT_MIN_WIDTH = 400;   // 默认尺寸

    /**
     * Sweep angle in degrees currently drawn, not the progress value; it starts at 0 and only the
     * animator in setValue changes it.
     */
    private float currentValue = 0;  // 当前值,用于动画
    /* 图形宽、高*/
    private int width;
    private int height;

    private Paint paint = new Paint();  // 画笔

    /**
     * Progress value that maps to the full 270 degree sweep, so a value of 50 draws 135 degrees.
     */
    private int mTotalProgress = 100;  // 总进度

    private String userName = "";  // 用户昵称
    /**
     * Integer shown as the centre text; 0 is shown as "--".
     */
    private int mValue;

    public DoughnutView(Context context) {
        super(context);
    }

    public DoughnutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoughnutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 初始化尺寸参数
    private void resetParams() {
        this.width = this.getWidth();
        this.height = this.getHeight();
    }

    // 初始化画笔
    private void initPaint() {
        paint.reset();
        paint.setAntiAlias(true);    // 设置抗锯齿
    }

    /**
     * 设置进度
     *
     * @param value 目标进度值
     * @param name  用户昵称
     */
    public void setValue(int value, String name) {
        this.userName = name;
        this.mValue = value;

        // The animation starts from the sweep currently drawn, so a call made mid-animation
        // continues from where the arc is rather than from zero. For value 80 the target is 80 /
        // 100 * 270 = 216 degrees; each call starts a new animator.
        ValueAnimator mAnimator = ValueAnimator.ofFloat(currentValue, ((float) value / (float) mTotalProgress) * 270f);
        mAnimator.setDuration(800);
        mAnimator.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                // Cubic ease-out: the arc moves fast at first and slows near the end; at half the
                // duration the fraction is 1 - 0.5³ = 0.875.
                return 1 - (1 - input) * (1 - input) * (1 - input);
            }
        });

        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentValue = (float) animation.getAnimatedValue();
                invalidate();   // 不断重绘，实现动画效果
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Size is read from the view on every draw, so a layout change is picked up without any
        // other callback.
        resetParams();    // 初始化尺寸参数
        initPaint();  // 初始化画笔

        // Stroke width is 15% of a quarter of the shorter side, and the quarter uses integer
        // division; a 400 x 400 view gives 100 * 0.15 = 15 px.
        float border = Math.min(width, height) / 4 * 0.15f;        // 边缘画笔的宽度
        paint.setStrokeWidth(border);                              // 设置画笔宽度
        paint.setStyle(Paint.Style.STROKE);                         // 设置空心
        paint.setStrokeCap(Paint.Cap.ROUND);                        // 设置圆角
        paint.setColor(Color.parseColor("#E6F1EC"));
        paint.setAntiAlias(true);                                   // 设置抗锯齿
        // The arc rectangle is the largest centred square, inset by half the stroke so the
        // round-capped stroke stays inside the view; for 600 x 400 with border 15 it is 107.5,
        // 7.5, 492.5, 392.5. Starting at 135 degrees and sweeping 270 leaves the 90 degree gap
        // centred at the bottom.
        canvas.drawArc(new RectF(0 + border / 2 + (width > height ? Math.abs(width - height) / 2 : 0),
                0 + border / 2 + (height > width ? Math.abs(height - width) / 2 : 0),
                width - (width > height ? Math.abs(width - height) / 2 : 0) - border / 2,
                height - (height > width ? Math.abs(height - width) / 2 : 0) - border / 2), 135, 270, false, paint);
        // 外边缘

        initPaint();                                                 // 初始化画笔
        /*旋转画布，绘制另一个圆弧*/
        canvas.rotate(-90f, width / 2, height / 2);

        // initPaint has reset the paint, so the stroke settings are applied again before the
        // progress arc.
        paint.setStrokeWidth(border);  // 绘制圆弧
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setShader(new SweepGradient(width / 2, height / 2, doughnutColors, null));
        // Drawn on the canvas rotated by -90 degrees, so the start angle of 225 lands on screen at
        // 135 degrees, the same start as the background arc; the sweep gradient turns with the
        // canvas too.
        canvas.drawArc(new RectF(0 + border / 2 + (width > height ? Math.abs(width - height) / 2 : 0),
                0 + border / 2 + (height > width ? Math.abs(height - width) / 2 : 0),
                width - (width > height ? Math.abs(width - height) / 2 : 0) - border / 2,
                height - (height > width ? Math.abs(height - width) / 2 : 0) - border / 2), 225, currentValue, false, paint);
        float textSize = getResources().getDimension(R.dimen.common_dp_45);

        /*绘制数值*/
        canvas.rotate(90f, width / 2, height / 2);   // 旋转画布，绘制文字(正常方向)
        // The canvas has been turned back upright for text, and initPaint drops the gradient
        // shader used for the arc.
        initPaint();
        // Grey marks a sweep of exactly zero, which holds before the animation has moved and for a
        // value of 0.
        if (currentValue == 0) {
            paint.setColor(Color.GRAY);     // 画笔颜色
        } else {
            paint.setColor(Color.parseColor("#292B3F"));     // 画笔颜色
        }

        paint.setTextSize(textSize);   // 画笔大小
        paint.setTextAlign(Paint.Align.CENTER);  // 设置文字居中(只要绘制文字，都需要计算drawText)
        if (TextUtils.isEmpty(userName)) {
            // Text is centred horizontally with its baseline on the vertical centre, so the digits
            // sit just above the middle.
            canvas.drawText(mValue == 0 ? "--" : mValue + "", width / 2, height / 2, paint);
        } else {
            canvas.drawText(mValue == 0 ? "--" : mValue + "", width / 2, height / 2, paint);
        }


        /*绘制用户名称*/
        if (!TextUtils.isEmpty(userName)) {
            initPaint();
            if (currentValue == 0) {
                paint.setColor(Color.GRAY);     // 画笔颜色
            } else {
                paint.setColor(Color.parseColor("#292B3F"));     // 画笔颜色
            }

            paint.setTextSize(getResources().getDimension(R.dimen.common_dp_16));   // 画笔大小
            paint.setTextAlign(Paint.Align.CENTER);  // 设置文字居中(只要绘制文字，都需要计算drawText)

            // Names longer than six characters are split, with the first six on one line and the
            // rest on a second line below.
            if (userName.length() > 6) {
                canvas.drawText(userName.substring(0, 6),
                        width / 2,
                        height / 2 + textSize / 2 + getResources().getDimension(R.dimen.common_dp_5), paint);

                // The tested length is userName.length() - 7, so it exceeds 5 only for names of 13
                // or more characters, which show characters 6 to 8 followed by "...". A
                // 12-character name fails the test and shows all six remaining characters.
                if (userName.substring(6, userName.length() - 1).length() > 5) {
                    canvas.drawText(userName.substring(6, 9) + "..."
                            , width / 2,
                            height / 2 + textSize / 2 + getResources().getDimension(R.dimen.common_dp_5) * 2 + paint.getTextSize(), paint);
                } else {
                    canvas.drawText(userName.substring(6)
                            , width / 2,
                            height / 2 + textSize / 2 + getResources().getDimension(R.dimen.common_dp_5) * 2 + paint.getTextSize(), paint);
                }

            } else {
                canvas.drawText(userName,
                        width / 2,
                        height / 2 + textSize / 2 + getResources().getDimension(R.dimen.common_dp_5), paint);
            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width and height are measured separately, so the view can end up non-square; onDraw
        // handles that by centring the ring in a square.
        this.setMeasuredDimension(measure(widthMeasureSpec), measure(heightMeasureSpec));
    }


    /**
     * 测量大小
     * EXACTLY 取指定值，AT_MOST 取默认值与上限中较小者，其余取默认值
     */
    private int measure(int origin) {
        int result = DEFAULT_MIN_WIDTH;
        int specMode = MeasureSpec.getMode(origin);
        int specSize = MeasureSpec.getSize(origin);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        } else {
            result = DEFAULT_MIN_WIDTH;
        }
        return result;
    }

}
