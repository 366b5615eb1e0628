/*
 * Opens FullScreenLineChartActivity with a full description of one chart when the clicked view is
 * tapped. The constructor captures the data, series names and colors, time list, chart name, unit,
 * gradient settings and time range; onClick copies them into intent extras under fixed keys and
 * starts the activity from the stored context. Those key strings are what the activity reads, so
 * both sides must use the same names.
 */
package com.cymeza.breathcloud.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.breathcloud.view.activity.main.FullScreenLineChartActivity;

public class HomeChartOnClickListener implements View.OnClickListener {
    private Context mContext;
    /**
     * The chart data arrives already serialized into one string, as does the time list in
     * mTimeList.
     */
    private String mDataList;
    private String[] mNames;
    private String[] mColors;
    private String mTimeList;
    private String chartName;
    private String unit;
    private boolean isGradient;//是否画分阶颜色
    /**
     * Passed through unchanged as int arrays alongside gradientColors, together with isGradient.
     */
    private int[] limits;
    private int[] gradientColors;
    private String minTime,maxTime;

    public HomeChartOnClickListener(Context mContext, String mDataList,
                                    String[] mNames,
                                    String[] mColors, String mTimeList, String chartName, String unit, boolean isGradient, int[] limits, int[] gradientColors, String minTime, String maxTime) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.mNames = mNames;
        this.mColors = mColors;
        this.mTimeList = mTimeList;
        this.chartName = chartName;
        this.unit = unit;
        this.isGradient = isGradient;
        this.limits = limits;
        this.gradientColors = gradientColors;
        this.minTime = minTime;
        this.maxTime = maxTime;
    }


    @Override
    public void onClick(View view) {
        Intent intent = new Intent(mContext, FullScreenLineChartActivity.class);
        LogUtils.getInstance().e("dataList====================" + mDataList);
        intent.putExtra("dataList", mDataList);
        intent.putExtra("names", mNames);
        intent.putExtra("colors", mColors);
        intent.putExtra("timeList", mTimeList);
        intent.putExtra("chartName", chartName);
        intent.putExtra("unit", unit);
        intent.putExtra("isGradient", isGradient);
        intent.putExtra("limits", limits);
        intent.putExtra("gradientColors", gradientColors);
        intent.putExtra("minTime", minTime);//start
        intent.putExtra("maxTime", maxTime);//end
        // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which is not set
        // here, so mContext is expected to be an Activity.
        mContext.startActivity(intent);
    }
}
