/*
 * Draws a simple vertical bar chart directly onto the canvas. setXAxisValues stores the bar list
 * and its largest value, notifyDataSetChanged asks for a redraw, and onDraw spreads the bars
 * evenly across the width, each scaled against that largest value. Each bar is one thick
 * round-capped line in its own DataBean colour, rising from just above the bottom edge. clear
 * swaps in seven white zero-height bars. The list and the maximum are shared state, so the setter
 * must run before the redraw for new heights to show.
 */
package com.cymeza.respirator.widgt.customerChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class BarChartView extends View {
    //图表实体
    private List<DataBean> mXAxisValues;
    private int mMaxValue;
    private float mChartPaddingLeft;
    private float mBarWidth;

    private int mXAxisTextColor = convertColor("#9D9999");
    private int mXAxisLineColor = convertColor("#231d1d26");
    private int mBarColor = convertColor("#F6BF18");
    /**
     * Field initialisers run after the View super constructor, so getResources inside dp2px
     * already works here.
     */
    private float mXAxisLineWidth = dp2px(0.5f);
    private float mXAxisTextSize = dp2px(11.793f);
    private float mXAxisLabelMarginTop = dp2px(0.0f);
    private float mChartPaddingTop = dp2px(5.896f);

    private Paint mPaint = new Paint();

    public BarChartView(Context context) {
        this(context, null);
    }

    public BarChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画柱状图
        {
            // The width is reset on every draw so the halving below never compounds across
            // redraws.
            mBarWidth = dp2px(8.913f);
            //从底开始画
            float startY = getHeight() - dp2px(4);

            //如果数量大于8个，柱状宽度减半
            if (mXAxisValues != null && mXAxisValues.size() > 8) {
                mBarWidth = mBarWidth / 2;
            }
            if (mXAxisValues != null && mXAxisValues.size() > 0) {
                //获取X轴刻度点，(左右各空出半格)
                float xAxisScale = getWidth() / mXAxisValues.size();
                Log.e("ZQX", "onDraw:=====================" + getWidth() + "+++" + xAxisScale);
                // Half a slot keeps each bar centred in its slot; with a slot of 100 the centres
                // land at 50, 150, ... 650.
                mChartPaddingLeft = xAxisScale / 2;
                //画柱状图
                for (int i = 0, len = mXAxisValues.size(); i < len; i++) {
                    //用粗线画柱
                    if (mMaxValue >= 0) {
                        mPaint.setStyle(Paint.Style.STROKE);
                        mPaint.setStrokeCap(Paint.Cap.ROUND);
                        mPaint.setColor(mXAxisValues.get(i).getColor());// 设置颜色
                        mPaint.setStrokeWidth(mBarWidth);// 设置线宽

                        // The height is value/max of the space between startY and the top padding,
                        // so the largest value reaches mChartPaddingTop. With startY 200, padding
                        // 10, max 50 and value 25, stopY is 200 - 0.5 × 190 = 105.
                        float stopY = startY - (float) mXAxisValues.get(i).getValue() * 1f / mMaxValue * 1f * (startY - mChartPaddingTop);
                        float centerX = (float) i * xAxisScale + mChartPaddingLeft;
                        canvas.drawLine(centerX, startY, centerX, stopY, mPaint);
                    }
                }
            }
        }
    }

    public void clear() {
        List<DataBean> list=new ArrayList<>();
        for (int i=0;i<7;i++){
            DataBean dataBean=new DataBean();
            dataBean.setColor(Color.parseColor("#FFFFFF"));
            dataBean.setValue(0);
            list.add(dataBean);
        }
        setXAxisValues(list);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself and recomputes the maximum from it. Negative values leave the
     * maximum at 0, and null leaves nothing to draw. Later changes to the list are drawn but do
     * not update the maximum.
     */
    public void setXAxisValues(List<DataBean> xAxisValues) {
        mXAxisValues = xAxisValues;

        mMaxValue = 0;
        if (xAxisValues != null) {
            for (DataBean bean : xAxisValues) {
                if (bean.getValue() > mMaxValue) {
                    mMaxValue = bean.getValue();
                }
            }
        }
    }

    /**
     * Only schedules onDraw; call it after setXAxisValues.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setBarColor(int barColor) {
        mBarColor = barColor;
    }

    private int convertColor(String colorStr) {
        return Color.parseColor(colorStr);
    }

    private float dp2px(float dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }
}
