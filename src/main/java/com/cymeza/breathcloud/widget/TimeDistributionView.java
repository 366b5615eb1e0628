/*
 * Draws a one-day timeline of 24 equal bars across the view's width, above four time labels spaced
 * across the top. Each hour's bar uses the green spot paint when the list from setTime contains
 * that hour's string, and the grey paint otherwise. Bars run from noon to noon: hours 12–23 fill
 * the left half and hours 0–11 the right half. The size is saved in onLayout and read in onDraw,
 * so the drawing depends on layout having run first.
 */
package com.cymeza.breathcloud.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.utils.DisplayUtil;

import java.util.ArrayList;

public class TimeDistributionView extends View {

    private Paint spotPaint;
    private Paint greyPaint;
    private TextPaint timeTextPaint;
    /**
     * Four labels drawn at quarter steps, matching the noon-to-noon order of the bars below them.
     */
    private String[] timeArr = new String[]{"12:00", "20:00", "04:00", "12:00"};
    private int width;
    private int height;
    private ArrayList<String> timeArr1 = new ArrayList<>();


    /**
     * Two-digit hour strings, used for the lookup of hours 0–11 only, so those hours must be
     * supplied as "00" to "11".
     */
    private String[] dayHour = new String[]{"00", "01", "02", "03","04",
            "05", "06", "07", "08", "09", "10", "11","12",
    "13","14","15","16","17","18","19","20","21","22","23"};

    public TimeDistributionView(Context context) {
        super(context);
        init(context);
    }

    public TimeDistributionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimeDistributionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        timeTextPaint = new TextPaint();
        timeTextPaint.setColor(context.getResources().getColor(R.color.color_999999));
        timeTextPaint.setAntiAlias(true);
        timeTextPaint.setTextSize(DisplayUtil.dip2px(12));

        spotPaint = new Paint();
        spotPaint.setAntiAlias(true);
        spotPaint.setColor(context.getResources().getColor(R.color.color_82D321));
        spotPaint.setStyle(Paint.Style.FILL);

        greyPaint = new Paint();
        greyPaint.setAntiAlias(true);
        greyPaint.setColor(context.getResources().getColor(R.color.color_DCDCDC));
        greyPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 设置数据
     *
     * @param time
     */
    public void setTime(ArrayList<String> time) {
        // Keeps the caller's list itself, so later changes to it show on the next redraw; null is
        // allowed because onDraw checks for it.
        this.timeArr1 = time;


        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division, e.g. width 480 gives space 120 and bar width x 20.
        int space = (width) / 4;
        int y = height / 2;
        int x = (width) / 24;
        //画时间
        for (int i = 0; i < timeArr.length; i++) {
            // Each label sits one quarter further right, plus an offset that grows with its index,
            // and is raised above the vertical midline.
            canvas.drawText(timeArr[i], i * space + DisplayUtil.getYDpi() * 1 * i, y - DisplayUtil.getYDpi() * 2, timeTextPaint);
        }


        // Afternoon hours are matched without padding ("12" to "23"); i - 12 places them from the
        // left edge, e.g. hour 12 at 0 and hour 23 at 220 when x is 20.
        for(int i=12;i < 24;i++){//需要显示出来的
            if (timeArr1 != null && timeArr1.contains("" + i)) {
                canvas.drawRect(x * i - x*12, height * 3 / 4, x * i - x*12 + width / 24, height / 2, spotPaint);
            }else{
                canvas.drawRect(x * i - x*12, height * 3 / 4, x * i - x*12 + width / 24, height / 2, greyPaint);
            }
        }

        // Morning hours shift right by twelve slots, e.g. hour 0 at 240 and hour 11 ending at 480
        // when the width is 480.
        for(int i = 0;i < 12;i++){
            if (timeArr1 != null && timeArr1.contains(dayHour[i])) {
                canvas.drawRect(x * i + x*12, height * 3 / 4, x * i + x*12 + width / 24, height / 2, spotPaint);
            }else{
                canvas.drawRect(x * i + x*12, height * 3 / 4, x * i + x*12 + width / 24, height / 2, greyPaint);
            }
        }
    }
}
