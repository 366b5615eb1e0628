/*
 * Holds every setting needed to draw one home-screen chart and, on click, opens
 * FullScreenLineChartActivity with all of them as intent extras. The values are fixed at
 * construction, so a listener built before the data changes keeps sending the old values until a
 * new listener is set.
 */
package com.cymeza.respirator.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.respirator.view.activity.FullScreenLineChartActivity;

public class HomeChartOnClickListener implements View.OnClickListener {

    private Context mContext;
    private String mDataList;
    private String[] mNames;
    private String mTimeList;
    private String chartName;
    private String unit;
    private String[] mColors;
    private boolean isGradient;
    private int[] limits;
    private int[] gradientColors;
    private String minTime;
    private String maxTime;

    public HomeChartOnClickListener(Context context, String dataList, String[] names, String[] colors, String timeList, String chartName, String unit,
                                    boolean isGradient, int[] limits, int[] gradientColors, String minTime, String maxTime) {
        mContext = context;
        mDataList = dataList;
        mNames = names;
        mColors = colors;
        mTimeList = timeList;
        this.chartName = chartName;
        this.unit = unit;
        this.isGradient = isGradient;
        this.limits = limits;
        this.gradientColors = gradientColors;
        this.minTime = minTime;
        this.maxTime = maxTime;
    }

    @Override
    public void onClick(View v) {
        // mContext is used to start the activity, so it should be an Activity context.
        Intent intent = new Intent(mContext, FullScreenLineChartActivity.class);
        LogUtils.getInstance().e("dataList====================" + mDataList);
        // These extra keys are the contract with the full-screen activity; renaming a key on
        // either side silently drops that value.
        intent.putExtra("dataList", mDataList);
        intent.putExtra("names", mNames);
        intent.putExtra("colors", mColors);
        intent.putExtra("timeList", mTimeList);
        intent.putExtra("chartName", chartName);
        intent.putExtra("unit", unit);
        intent.putExtra("isGradient", isGradient);
        intent.putExtra("limits", limits);
        intent.putExtra("gradientColors", gradientColors);
        intent.putExtra("minTime", minTime);
        intent.putExtra("maxTime", maxTime);
        mContext.startActivity(intent);
    }
}
