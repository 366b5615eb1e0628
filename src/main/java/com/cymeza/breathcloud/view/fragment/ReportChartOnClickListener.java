/*
 * Click listener that receives a context, a data-group string, parallel name and color arrays, a
 * time list and a chart name at construction, and keeps them in fields for use when a click
 * arrives.
 */
package com.cymeza.breathcloud.view.fragment;

import android.content.Context;
import android.view.View;

import java.util.List;

public class ReportChartOnClickListener implements View.OnClickListener {

    private Context mContext;
    private String mDataList;
    private String[] mNames, mColors;
    private String chartName;
    private List<String> mTimeList;

    public ReportChartOnClickListener(Context context, String dataGroup, String[] names, String[] colors, List<String> timeList, String name) {
        mContext = context;
        mDataList = dataGroup;
        mNames = names;
        mColors = colors;
        mTimeList = timeList;
        chartName = name;
    }

    @Override
    public void onClick(View v) {

    }
}
