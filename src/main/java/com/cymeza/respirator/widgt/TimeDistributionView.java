/*
 * Draws a 24-hour strip that runs from noon to noon: four fixed time labels above the middle and,
 * below them, 24 equal cells, green for hours listed in timeArr1 and grey for the rest. setTime
 * replaces the hour list and asks for a redraw. onLayout keeps the measured size that onDraw uses
 * for every position.
 */
package com.cymeza.respirator.widgt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.cymeza.basecommon.utils.DensityUtils;
import com.cymeza.respirator.R;

import java.util.ArrayList;

public class TimeDistributionView extends View {

    private String[] timeArr = new String[]{"12:00", "20:00", "04:00", "12:00"};

    /**
     * Hours to mark, matched as strings. Hours 12 to 23 are matched as plain numbers such as "15"
     * and hours 0 to 11 against the zero-padded dayHour entries such as "05", so "5" marks
     * nothing. Null is allowed and marks no hours.
     */
    private ArrayList<String> timeArr1 = new ArrayList<>();

    private int width;
    private int height;


    private TextPaint timeTextPaint;
    private Paint spotPaint;
    private Paint greyPaint;

    private String dayHour[]={"00","01","02","03","04","05","06","07","08","09","10","11","12","13","14","15","16","17","18","19","20","21","22","23"};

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

        // Raw pixel size, not scaled by density.
        timeTextPaint.setTextSize(24);


        spotPaint = new Paint();
        spotPaint.setAntiAlias(true);   // 去除锯齿
        spotPaint.setColor(context.getResources().getColor(R.color.color_4AC596));
        spotPaint.setStyle(Paint.Style.FILL);

        greyPaint=new Paint();
        greyPaint.setAntiAlias(true);   // 去除锯齿
        greyPaint.setColor(context.getResources().getColor(R.color.common_color_f2f2f2));
        greyPaint.setStyle(Paint.Style.FILL);



    }

    public void setTime(ArrayList<String> timeArr) {
        // Keeps the caller's list itself rather than a copy, so later changes to it show up on the
        // next redraw.
        this.timeArr1 = timeArr;

        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached from the measured size; until the first layout both are 0 and onDraw draws into a
        // zero-width strip.
        this.width = getMeasuredWidth();
        this.height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /*
         * 绘制时间
         */
        int Unit = width / (timeArr.length);
        // Cell width uses integer division: a 1000 px view gives 41 px cells, and the 24 cells
        // cover 984 px.
        int unit=width/24;

        //上面
        for (int i = 0; i < timeArr.length; i++) {
            canvas.drawText(timeArr[i],
                    (Unit + 1 * DensityUtils.getYDpi(getContext())) * i,
                    height / 2 - 2 * DensityUtils.getYDpi(getContext())
                    , //y方向位于一半高度之上
                    timeTextPaint);
        }

        //下面

        for(int i=12;i<24;i++){

            // Hours 12 to 23 fill cells 0 to 11 at x = unit * (i - 12), so the strip starts at
            // noon.
            if(timeArr1!=null&&timeArr1.contains(i+"")){
                // Vertical bounds use integer arithmetic on height, and the green cell's bounds
                // lie height / 50 further out than the grey cell's; for height 200, grey uses y
                // 138 and 112 while green uses 142 and 108.
                canvas.drawRect(unit*i-unit*12,height*3/4-height*1/16+height*1/50,unit*i-unit*12+width/24,height/2+height*1/16-height*1/50,spotPaint);

            }else {
                canvas.drawRect(unit*i-unit*12,height*3/4-height*1/16,unit*i-unit*12+width/24,height/2+height*1/16,greyPaint);

            }
        }

        for(int i=0;i<12;i++){
            // Hours 0 to 11 fill cells 12 to 23 at x = unit * (i + 12), after the afternoon hours.
            if(timeArr1!=null&&timeArr1.contains(dayHour[i])){
                canvas.drawRect(unit*i+unit*12,height*3/4-height*1/16+height*1/50,unit*i+unit*12+width/24,height/2+height*1/16-height*1/50,spotPaint);

            }else {
                canvas.drawRect(unit*i+unit*12,height*3/4-height*1/16,unit*i+unit*12+width/24,height/2+height*1/16,greyPaint);
            }
        }




    }
}
