/*
 * Draws one vertical round-capped bar per DataBean, each centred in an equal slice of the view's
 * width and coloured by its bean. Bar height is the bean's value divided by the largest value.
 * setXAxisValues stores the list and works out that maximum, but it does not redraw;
 * notifyDataSetChanged does that. clear swaps in seven white bars of value zero.
 */
package com.cymeza.breathcloud.widget.chart;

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

    private float mBarWidth;
    private int mMaxValue;
    private float mChartPaddingLeft;
    private List<DataBean> mXAxisValues;
    private int mXAxisTextColor = convertColor("#9D9999");
    private int mXAxisLineColor = convertColor("#231d1d26");
    private int mBarColor = convertColor("#F6BF18");
    private float mXAxisLineWidth = dp2px(0.5f);
    private float mXAxisTextSize = dp2px(11.793f);
    private float mXAxisLabelMarginTop = dp2px(0);
    private float mChartPaddingTop = dp2px(5.896f);
    private Paint mPaint;


    public BarChartView(Context context) {
        this(context, null);
    }

    public BarChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mBarWidth = dp2px(8.913f);
        // Bars grow upward from a baseline 4dp above the bottom edge.
        float xAxisPosition = getHeight() - dp2px(4);
        if (mXAxisValues != null) {
            // With more than eight bars the stroke is halved, so the bars fit narrower slices.
            if (mXAxisValues.size() > 8) {
                mBarWidth = mBarWidth / 2;
            }
        }

        if (mXAxisValues != null && mXAxisValues.size() > 0) {
            // Integer division before the float conversion, e.g. width 700 and 7 bars give slices
            // of 100 and bar centres at 50, 150, 250 and so on.
            float
                    mEachBarWidth = getWidth() / mXAxisValues.size();
            Log.e("BarChartView", "onDraw:=====================" + getWidth() + "+++" + mEachBarWidth);
            mChartPaddingLeft = mEachBarWidth / 2;
            int barCount = mXAxisValues.size();
            for (int i = 0; i < barCount; i++) {
                if (mMaxValue < 0){
                    continue;
                }
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeCap(Paint.Cap.ROUND);
                mPaint.setColor(mXAxisValues.get(i).getColor());
                mPaint.setStrokeWidth(mBarWidth);
                // Top is baseline minus value/max of the space down from the top padding, e.g.
                // value 5 of max 10 reaches halfway; the round cap adds half the stroke width
                // beyond each end.
                canvas.drawLine(mEachBarWidth * i + mChartPaddingLeft, xAxisPosition, mEachBarWidth * i + mChartPaddingLeft, xAxisPosition -
                        mXAxisValues.get(i).getValue() * 1.0f / mMaxValue * 1.0f * (xAxisPosition - mChartPaddingTop), mPaint);
            }
        }
    }

    public void clear() {
        List<DataBean> min = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            DataBean dataBean = new DataBean();
            dataBean.setColor(Color.parseColor("#FFFFFF"));
            dataBean.setValue(0);
            min.add(dataBean);
        }
        // Calls setXAxisValues, then notifyDataSetChanged, because setting the values alone does
        // not redraw.
        setXAxisValues(min);
        notifyDataSetChanged();
    }

    public void setXAxisValues(List<DataBean> xAxisValues) {
        mXAxisValues = xAxisValues;
        // The maximum starts at 0, so negative values never raise it.
        mMaxValue = 0;
        if (mXAxisValues != null) {
            for (DataBean bean : mXAxisValues) {
                if (bean.getValue() > mMaxValue) mMaxValue = bean.getValue();
            }
        }
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setBarColor(int color) {
        mBarColor = color;
    }

    private int convertColor(String color) {
        return Color.parseColor(color);
    }

    /**
     * Field initializers can call this because getResources is available once the View super
     * constructor has run.
     */
    private float dp2px(float dpVal) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, getResources().getDisplayMetrics());
    }

}
