/*
 * Shows one or more time series as a full-screen stepped line chart. initView reads the series,
 * timestamps, names, colors, unit and time window from the launching intent and decodes the JSON
 * lists with Gson. It then fills the header and adds a new GradientLineChart to the content frame.
 * pointdata sets up the axes through initLineChart and maps each sample onto an x range of 0 to 60
 * across minTime..maxTime. The x-axis formatter keeps state between calls in value1 and valueCount
 * to pick its labels.
 */
package com.cymeza.breathcloud.view.activity.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.base.activity.BaseActivity;
import com.cymeza.breathcloud.utils.DateUtils;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.respirator.widgt.customerChart.GradientLineChart;
import com.cymeza.respirator.widgt.customerChart.GradientLineChartRenderer;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FullScreenLineChartActivity extends BaseActivity implements OnChartValueSelectedListener {
    @BindView(R.id.content_view)
    FrameLayout contentView;
    @BindView(R.id.return_btn)
    ImageView returnBtn;
    @BindView(R.id.chart_icon)
    ImageView chartIcon;
    @BindView(R.id.chart_name)
    TextView chartName;
    @BindView(R.id.chart_value)
    TextView chartValue;
    @BindView(R.id.chart_state)
    TextView chartState;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.chart_name_layout)
    LinearLayout chartNameLayout;
    @BindView(R.id.unit)
    TextView unit;
    /**
     * Filled once by initTimeIndexList with hour labels 12 through 23 and then 0 through 12, 25
     * entries in all.
     */
    private List<String> timeIndexList = new ArrayList<>();
    private GradientLineChart lineChart;
    private boolean isGradient;
    /**
     * limits and gradientColors are passed unchanged to the renderer, and only when isGradient is
     * true.
     */
    private int[] limits;
    private int[] gradientColors;
    private String minTime;
    private String maxTime;
    private String unitS;
    /**
     * Last value seen by the x-axis formatter; starting at -100 makes the first call count as an
     * increase.
     */
    private float value1 = -100;
    /**
     * Position inside the current run of rising label values, taken modulo the label count to
     * index DateUtils.getTimes.
     */
    private int valueCount = 0;


    @Override
    protected void initView() {
        //生成横坐标数组
        initTimeIndexList();
        // 0 means no icon was supplied, so the layout's own icon is kept.
        int res = getIntent().getIntExtra("imageIcon", 0);
        String dataListStr = getIntent().getStringExtra("dataList");
        String timeListStr = getIntent().getStringExtra("timeList");
        String[] names = getIntent().getStringArrayExtra("names");
        String[] colors = getIntent().getStringArrayExtra("colors");
        String name = getIntent().getStringExtra("chartName");
        unitS = getIntent().getStringExtra("unit");
        isGradient = getIntent().getBooleanExtra("isGradient", false);
        limits = getIntent().getIntArrayExtra("limits");
        gradientColors = getIntent().getIntArrayExtra("gradientColors");
        minTime = getIntent().getStringExtra("minTime");
        maxTime = getIntent().getStringExtra("maxTime");
        Type type = new TypeToken<List<List<String>>>() {
        }.getType();
        // dataList and timeList must be parallel: timeList.get(i).get(j) is the timestamp of
        // dataList.get(i).get(j). names and colors need one entry per series. A null extra makes
        // Gson return null, and pointdata then fails on dataList.size().
        List<List<String>> dataList = new Gson().fromJson(dataListStr, type);
        List<List<String>> timeList = new Gson().fromJson(timeListStr, type);
        LogUtils.getInstance().e("dataList====================" + dataListStr);
        if (res != 0) {
            chartIcon.setImageResource(res);
        }
        chartName.setText(name);
        unit.setText(unitS);
        lineChart = new GradientLineChart(mContext);
        titleName.setText(name);
        // Hides the per-value name row; the chart name is still shown in the title.
        chartNameLayout.setVisibility(View.GONE);
        contentView.addView(lineChart);
        // Must run after lineChart exists and minTime and maxTime are read, because pointdata and
        // the axis formatter both use them.
        pointdata(lineChart, dataList, timeList, names, colors);
    }

    private void initTimeIndexList() {
        timeIndexList.add("12");
        timeIndexList.add("13");
        timeIndexList.add("14");
        timeIndexList.add("15");
        timeIndexList.add("16");
        timeIndexList.add("17");
        timeIndexList.add("18");
        timeIndexList.add("19");
        timeIndexList.add("20");
        timeIndexList.add("21");
        timeIndexList.add("22");
        timeIndexList.add("23");
        timeIndexList.add("0");
        timeIndexList.add("1");
        timeIndexList.add("2");
        timeIndexList.add("3");
        timeIndexList.add("4");
        timeIndexList.add("5");
        timeIndexList.add("6");
        timeIndexList.add("7");
        timeIndexList.add("8");
        timeIndexList.add("9");
        timeIndexList.add("10");
        timeIndexList.add("11");
        timeIndexList.add("12");
    }


    public void pointdata(LineChart lineChart, List<List<String>> dataList, List<List<String>> timeList, String[] names, String[] colors) {
        // Drops any earlier data so the chart is rebuilt from the passed lists.
        lineChart.clear();
        initLineChart(lineChart, 5);
        // Window length in the units DateUtils.getTime returns. Both ends are parsed with the same
        // pattern, so minTime and maxTime must be "yyyy-MM-dd HH:mm:ss" strings.
        float chartTime = Long.parseLong(DateUtils.getTime(maxTime, "yyyy-MM-dd HH:mm:ss")) -
                Long.parseLong(DateUtils.getTime(minTime, "yyyy-MM-dd HH:mm:ss"));

        LineData lineData = new LineData();
        for (int i = 0; i < dataList.size(); i++) {
            List<Entry> yVals1 = new ArrayList<>();
            // Anchor at (0, 0) so each line starts at the window start on the baseline; the
            // matching (60, 0) is added after the loop.
            yVals1.add(new Entry(0, 0, null));
            for (int j = 0; j < dataList.get(i).size(); j++) {
                float time = Long.parseLong(DateUtils.getTime(timeList.get(i).get(j), "yyyy-MM-dd HH:mm:ss")) -
                        Long.parseLong(DateUtils.getTime(minTime, "yyyy-MM-dd HH:mm:ss"));

                float point = Float.parseFloat(dataList.get(i).get(j));
                //60分钟点
                float dataPoint = (time * 100) / ((100 * chartTime) / (float) 60);

                LogUtils.getInstance().e("point" + dataPoint + "      " + point);
                //将点按照时间顺序画点
                yVals1.add(new Entry(dataPoint, point, null));
            }

            yVals1.add(new Entry(60, 0, null));

            LineDataSet set1;

            if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
                set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
                set1.setEntries(yVals1);

                lineChart.getData().notifyDataChanged();
                lineChart.notifyDataSetChanged();
            } else {
                // Each series takes its legend label from names[i] and its line color from
                // colors[i], which must be a string Color.parseColor accepts, such as "#RRGGBB".
                set1 = new LineDataSet(yVals1, names[i]);
                set1.setColor(Color.parseColor(colors[i]));
                set1.setLineWidth(1);
                set1.setDrawCircles(false);

                set1.setDrawValues(false);

                // STEPPED holds each value flat until the next sample, so readings appear as
                // levels rather than slopes.
                set1.setMode(LineDataSet.Mode.STEPPED);

                // Any fill reaches down to the left axis minimum, which initLineChart sets to 0.
                set1.setFillFormatter((dataSet, dataProvider) ->
                        lineChart.getAxisLeft().getAxisMinimum());
            }
            lineData.addDataSet(set1); //添加一组数据集
        }
        lineData.setValueTextSize(9);
        lineChart.setData(lineData);
        // The cast relies on GradientLineChart using a GradientLineChartRenderer. limits and
        // gradientColors are passed as read from the intent and are null if those extras are
        // absent.
        if (isGradient) {//传入折线渐变参数
            ((GradientLineChartRenderer) lineChart.getRenderer()).setGradientLine(isGradient, limits, gradientColors);
        }
    }


    /**
     * devide is both the number of x labels and the size of the label list requested from
     * DateUtils.getTimes.
     */
    private void initLineChart(LineChart mChart, int devide) {
        Description des = mChart.getDescription();// 图表描述信息
        des.setEnabled(false);

        mChart.setMaxVisibleValueCount(40);
        mChart.setPinchZoom(false);
        mChart.setTouchEnabled(true);
        mChart.setDrawGridBackground(false);

        mChart.setExtraRightOffset(30);
        // 设置的X轴
        XAxis xAxis = mChart.getXAxis();

        xAxis.removeAllLimitLines(); // 清除所有LimitLine

        // X轴显示固定的多少个刻度
        xAxis.setLabelCount(devide, true);

        xAxis.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {

                // A rising value advances valueCount and a drop resets it to 0. Drawing left to
                // right, the first pass gives 0, 15, 30, 45, 60 the indices 1, 2, 3, 4, 0, because
                // value1 starts at -100. Later passes drop from 60 back to 0 and give indices 0 to
                // 4.
                if (value1 < value) {
                    value1 = value;
                    valueCount++;
                } else {
                    value1 = value;
                    valueCount = 0;
                }

                // getTimes is called for every label and must return at least devide entries, or
                // get throws.
                return DateUtils.getTimes(minTime, maxTime, devide).get(valueCount % devide);
            }

        });
        xAxis.enableGridDashedLine(5f, 5f, 0f);// 设置x轴网格线
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // 设置x轴方位在底部(默认在顶部）
        xAxis.setGranularity(1f); // 重新绘制x轴时设置下2个刻度之间的最小间隔值(设置这值可以避免绘制两次相同的刻度值从而引发崩溃)
        xAxis.setTextColor(Color.parseColor("#8C9BBF"));
        // 设置左侧Y轴
        YAxis lineAxisLeft = mChart.getAxisLeft();
        lineAxisLeft.removeAllLimitLines();
        // Y starts at 0 with no bottom space, so the zero-valued anchor points sit on the axis
        // line.
        lineAxisLeft.setAxisMinimum(0f);
        lineAxisLeft.setDrawTopYLabelEntry(true); // 显示Y轴坐标值
        lineAxisLeft.setSpaceBottom(0f);
        lineAxisLeft.enableGridDashedLine(5f, 5f, 0f); // 设置网格线
        lineAxisLeft.setDrawZeroLine(false); // 是否显示第0根线
        lineAxisLeft.setTextColor(Color.parseColor("#8C9BBF"));

        lineAxisLeft.setDrawLimitLinesBehindData(true); // LimitLine是否显示在线后面
        mChart.getAxisRight().setEnabled(false);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Pans over 500 ms to center the picked entry, using the y axis its data set depends on.
        lineChart.centerViewToAnimated(e.getX(), e.getY(),
                lineChart.getData().getDataSetByIndex(h.getDataSetIndex()).getAxisDependency(), 500);
    }

    @Override
    public void onNothingSelected() {
    }

    @OnClick(R.id.return_btn)
    public void onClickView(View view) {
        // Only the return button is routed here; it closes the screen.
        if (view.getId() == R.id.return_btn) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's window.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.legacy_activity_general_chart;
    }

}
