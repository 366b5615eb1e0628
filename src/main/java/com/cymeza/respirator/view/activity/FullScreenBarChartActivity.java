/*
 * Full-screen bar chart of the three AHI event groups, built from JSON lists passed as intent
 * extras. initView decodes dataList and timeList and adds a BarChart to the content frame. When
 * the data and both time bounds are present, it builds five HH:mm labels for minTime to maxTime,
 * then calls pointBarData. pointBarData maps each event time onto a 0 to 60 X range, turns each
 * group into its own colored BarDataSet, and attaches a BarCustomerMarkerView with the same data
 * for tap details. initBarChart fixes the X axis so that 0 and 60 are the two ends of the time
 * span, and its label formatter reads xLabels.
 */
package com.cymeza.respirator.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.respirator.R;
import com.cymeza.respirator.utils.DateUtils;
import com.cymeza.respirator.widgt.customerChart.BarCustomerMarkerView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 描述：AHI事件柱状图全屏页：阻塞性暂停、中枢性暂停、低通气三组事件按发生时间画在minTime~maxTime的时间轴上
 * （X轴按时间映射到0~60，与日报中的小图一致），点击柱子显示时间和数值
 */
public class FullScreenBarChartActivity extends BaseActivity {

    /**
     * One color per event group, picked by index in the same order as the names in pointBarData.
     */
    private static final String[] BAR_COLORS = {"#FF950B", "#147BE8", "#52C41A"};
    /**
     * Tick count shared by getTimes and the X axis, so that each tick lands on one precomputed
     * label.
     */
    private static final int X_LABEL_COUNT = 5;

    private FrameLayout contentView;
    private ImageView returnBtn;
    private TextView titleName;
    private TextView unit;
    private LinearLayout chartNameLayout;
    private BarChart barChart;
    private Context mContext;

    private String unitS;
    private String minTime;
    private String maxTime;
    /**
     * HH:mm labels for the five ticks. It stays null when the chart data was not built, and the
     * axis then shows no text.
     */
    private List<String> xLabels;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_general_chart;
    }

    @Override
    protected void initView() {
        setImmersionStatusBar();
        showTitleLayout(false);
        mContext = this;
        contentView = findViewById(R.id.content_view);
        returnBtn = findViewById(R.id.return_btn);
        titleName = findViewById(R.id.title_name);
        unit = findViewById(R.id.unit);
        chartNameLayout = findViewById(R.id.chart_name_layout);
        returnBtn.setOnClickListener(view -> finish());
        chartNameLayout.setVisibility(View.GONE);

        String dataListStr = getIntent().getStringExtra("dataList");
        String timeListStr = getIntent().getStringExtra("timeList");
        unitS = getIntent().getStringExtra("unit");
        minTime = getIntent().getStringExtra("minTime");
        maxTime = getIntent().getStringExtra("maxTime");
        titleName.setText(R.string.respirator_ahi);
        unit.setText(unitS);

        // dataList[i][j] is the value of event j in group i, and timeList[i][j] is that event's
        // time string; the two are paired by index.
        List<List<Float>> dataList = new Gson().fromJson(dataListStr, new TypeToken<List<List<Float>>>() {
        }.getType());
        Type timeType = new TypeToken<List<List<String>>>() {
        }.getType();
        List<List<String>> timeList = new Gson().fromJson(timeListStr, timeType);

        barChart = new BarChart(mContext);
        contentView.addView(barChart);
        // If any of the four inputs is missing, the chart is left without data.
        if (dataList != null && timeList != null && minTime != null && maxTime != null) {
            xLabels = DateUtils.getTimes(minTime, maxTime, X_LABEL_COUNT);
            pointBarData(dataList, timeList);
        }
    }

    /**
     * 三组事件分别画成一个柱状数据集，名称与BarCustomerMarkerView中的事件名一致
     */
    private void pointBarData(List<List<Float>> dataList, List<List<String>> timeList) {
        String[] names = {getString(R.string.respirator_blocking_pause), getString(R.string.respirator_central_pause),
                getString(R.string.respirator_hypoventilation)};
        initBarChart();
        // Empty or unparseable bounds come back from getTime as "0", so parseLong here does not
        // fail on them.
        long start = Long.parseLong(DateUtils.getTime(minTime, "yyyy-MM-dd HH:mm:ss"));
        long total = Long.parseLong(DateUtils.getTime(maxTime, "yyyy-MM-dd HH:mm:ss")) - start;
        BarData barData = new BarData();
        // Only as many groups as both lists and the three names allow are drawn. Any extra groups
        // are ignored.
        int count = Math.min(Math.min(dataList.size(), timeList.size()), names.length);
        for (int i = 0; i < count; i++) {
            List<BarEntry> values = new ArrayList<>();
            // Each set is padded with zero-height bars at X 0 and X 60, the two ends of the axis.
            values.add(new BarEntry(0, new float[]{0f}));
            // Within a group, events beyond the shorter of its value list and time list are
            // skipped.
            for (int j = 0; j < dataList.get(i).size() && j < timeList.get(i).size(); j++) {
                long time = Long.parseLong(DateUtils.getTime(timeList.get(i).get(j), "yyyy-MM-dd HH:mm:ss")) - start;
                // Position is the elapsed share of the span scaled to 60. With minTime 08:00,
                // maxTime 10:00 and an event at 09:00, x = 3,600,000 × 60 / 7,200,000 = 30. A zero
                // or negative span puts every event at 0.
                float x = total > 0 ? time * 60f / total : 0f;
                values.add(new BarEntry(x, new float[]{dataList.get(i).get(j)}));
            }
            values.add(new BarEntry(60, new float[]{0f}));
            BarDataSet dataSet = new BarDataSet(values, names[i]);
            dataSet.setDrawValues(false);
            dataSet.setColors(new int[]{Color.parseColor(BAR_COLORS[i])});
            // Each set gets a single stack label, equal to its group name.
            dataSet.setStackLabels(new String[]{names[i]});
            barData.addDataSet(dataSet);
        }
        // Bars are 0.4 X units wide on the 0 to 60 axis.
        barData.setBarWidth(0.4f);
        barChart.setData(barData);
        barChart.setFitBars(true);

        // The marker receives the same data, times, unit and bounds, so it can show the time and
        // value of a tapped bar.
        BarCustomerMarkerView markerView = new BarCustomerMarkerView(mContext, R.layout.mpchart_marker, barData, timeList, unitS, minTime, maxTime);
        markerView.setChartView(barChart);
        barChart.setMarker(markerView);
        barChart.invalidate();
    }

    private void initBarChart() {
        // clear drops any previous data before the axes are configured.
        barChart.clear();
        barChart.getDescription().setEnabled(false);
        barChart.setTouchEnabled(true);
        barChart.setDrawGridBackground(false);
        barChart.setPinchZoom(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setExtraRightOffset(60);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(60f);
        // Forcing exactly five labels puts ticks at 0, 15, 30, 45 and 60, matching the five
        // entries of xLabels.
        xAxis.setLabelCount(X_LABEL_COUNT, true);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.parseColor("#8C9BBF"));
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // X轴0~60对应minTime~maxTime，按位置取最近的刻度时间
                int index = Math.round(value / 60f * (X_LABEL_COUNT - 1));
                // The index is clamped to 0..4. A value of 45 rounds to index 3, the fourth label,
                // and 20 rounds to index 1, so a value between ticks shows the nearest tick's
                // time.
                index = Math.max(0, Math.min(X_LABEL_COUNT - 1, index));
                return xLabels == null || xLabels.isEmpty() ? "" : xLabels.get(index);
            }
        });

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setAxisMinimum(0);
        leftAxis.enableGridDashedLine(5f, 5f, 0f);
        leftAxis.setTextColor(Color.parseColor("#8C9BBF"));
        // Only the left axis shows values.
        barChart.getAxisRight().setEnabled(false);

        Legend legend = barChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
    }
}
