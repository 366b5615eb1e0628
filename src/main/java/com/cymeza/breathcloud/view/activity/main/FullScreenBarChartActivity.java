/*
 * A full-screen bar chart built from intent extras. initView decodes dataList and timeList from
 * JSON, fills the header texts and adds a BarChart to content_view in code. Only when both lists
 * and both time bounds are present does it compute five evenly spaced axis labels and draw the
 * bars. Each event time is mapped onto a fixed 0 to 60 X range relative to minTime and maxTime,
 * and the axis formatter maps positions back to the nearest label, so xLabels must be filled
 * before the chart draws.
 */
package com.cymeza.breathcloud.view.activity.main;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.base.activity.BaseActivity;
import com.cymeza.breathcloud.utils.DateUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 描述：AHI事件柱状图全屏页（日报的呼吸事件图点开）。extra：dataList 阻塞性暂停、中枢性暂停、低通气三组次数，
 * timeList 对应的发生时间，state AHI等级，minTime/maxTime 使用起止时间，unit 单位；X轴按时间映射到0~60，与日报中的小图一致
 */
public class FullScreenBarChartActivity extends BaseActivity {

    /**
     * Colours by data set position: first, second and third group.
     */
    private static final String[] COLORS = {"#FF950B", "#147BE8", "#52C41A"};
    /**
     * Used both to build xLabels and to force the axis to exactly that many evenly spaced labels.
     */
    private static final int X_LABEL_COUNT = 5;

    @BindView(R.id.return_btn)
    ImageView returnBtn;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.chart_icon)
    ImageView chartIcon;
    @BindView(R.id.chart_name)
    TextView chartName;
    @BindView(R.id.chart_value)
    TextView chartValue;
    @BindView(R.id.chart_state)
    TextView chartState;
    @BindView(R.id.chart_name_layout)
    LinearLayout chartNameLayout;
    @BindView(R.id.content_view)
    FrameLayout contentView;
    @BindView(R.id.unit)
    TextView unit;

    private String minTime;
    private String maxTime;
    /**
     * Read by the X-axis formatter; it stays null when any extra is missing, and the formatter
     * then returns empty labels.
     */
    private List<String> xLabels;

    @Override
    protected int getLayout() {
        return R.layout.legacy_activity_general_chart;
    }

    @Override
    protected void initView() {
        minTime = getIntent().getStringExtra("minTime");
        maxTime = getIntent().getStringExtra("maxTime");
        // Gson returns null for a missing extra, which the check below handles.
        List<List<Float>> dataList = new Gson().fromJson(getIntent().getStringExtra("dataList"),
                new TypeToken<List<List<Float>>>() {
                }.getType());
        List<List<String>> timeList = new Gson().fromJson(getIntent().getStringExtra("timeList"),
                new TypeToken<List<List<String>>>() {
                }.getType());
        titleName.setText(getResources().getString(R.string.legacy_ahi_chart_title));
        chartName.setText(getResources().getString(R.string.legacy_ahi_chart_title));
        chartState.setText(getIntent().getStringExtra("state"));
        unit.setText(getIntent().getStringExtra("unit"));
        // The name row is hidden; the title bar already shows the chart name.
        chartNameLayout.setVisibility(View.GONE);
        BarChart barChart = new BarChart(mContext);
        contentView.addView(barChart);
        // Without all four values the chart is left with no data set.
        if (dataList != null && timeList != null && minTime != null && maxTime != null) {
            xLabels = DateUtils.getTimes(minTime, maxTime, X_LABEL_COUNT);
            pointBarData(barChart, dataList, timeList);
        }
    }

    /**
     * 三组事件各画成一个柱状数据集
     */
    private void pointBarData(BarChart barChart, List<List<Float>> dataList, List<List<String>> timeList) {
        String[] names = {getResources().getString(R.string.oai), getResources().getString(R.string.cai),
                getResources().getString(R.string.hi)};
        initBarChart(barChart);
        // minTime, maxTime and each event time go through DateUtils.getTime, and the result is
        // parsed as a long.
        long start = Long.parseLong(DateUtils.getTime(minTime, "yyyy-MM-dd HH:mm:ss"));
        long total = Long.parseLong(DateUtils.getTime(maxTime, "yyyy-MM-dd HH:mm:ss")) - start;
        BarData barData = new BarData();
        // Only as many groups as there are names and colours are drawn, at most three; any extra
        // groups are ignored.
        int count = Math.min(Math.min(dataList.size(), timeList.size()), names.length);
        for (int i = 0; i < count; i++) {
            List<BarEntry> values = new ArrayList<>();
            // Zero-height bars at 0 and 60 pin each data set's extent to the full axis range.
            values.add(new BarEntry(0, new float[]{0f}));
            // A group's values and times are paired by index and cut to the shorter list.
            for (int j = 0; j < dataList.get(i).size() && j < timeList.get(i).size(); j++) {
                long time = Long.parseLong(DateUtils.getTime(timeList.get(i).get(j), "yyyy-MM-dd HH:mm:ss")) - start;
                // x = elapsed × 60 / total: with 480 minutes between minTime and maxTime, an event
                // 120 minutes in lands at 15. A zero or negative span puts every bar at 0.
                values.add(new BarEntry(total > 0 ? time * 60f / total : 0f, new float[]{dataList.get(i).get(j)}));
            }
            values.add(new BarEntry(60, new float[]{0f}));
            BarDataSet dataSet = new BarDataSet(values, names[i]);
            dataSet.setDrawValues(false);
            dataSet.setColors(Color.parseColor(COLORS[i]));
            barData.addDataSet(dataSet);
        }
        // The width is in X units of the 0 to 60 axis.
        barData.setBarWidth(0.4f);
        barChart.setData(barData);
        barChart.setFitBars(true);
        barChart.invalidate();
    }

    private void initBarChart(BarChart barChart) {
        // Drops any earlier data before the axes are set up.
        barChart.clear();
        barChart.getDescription().setEnabled(false);
        barChart.setTouchEnabled(true);
        barChart.setDrawGridBackground(false);
        barChart.setPinchZoom(false);
        barChart.setExtraRightOffset(30);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(60f);
        xAxis.setLabelCount(X_LABEL_COUNT, true);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.parseColor("#8C9BBF"));
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // X轴0~60对应minTime~maxTime，取最近的刻度时间
                int index = Math.round(value / 60f * (X_LABEL_COUNT - 1));
                // Clamps to a valid label index; e.g. a value of 30 rounds to 2, the middle of
                // five labels, and values past the axis end fall back to the last label.
                index = Math.max(0, Math.min(X_LABEL_COUNT - 1, index));
                return xLabels == null || xLabels.isEmpty() ? "" : xLabels.get(index);
            }
        });

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setAxisMinimum(0);
        leftAxis.enableGridDashedLine(5f, 5f, 0f);
        leftAxis.setTextColor(Color.parseColor("#8C9BBF"));
        barChart.getAxisRight().setEnabled(false);

        Legend legend = barChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
    }

    @OnClick(R.id.return_btn)
    public void onViewClicked() {
        finish();
    }
}
