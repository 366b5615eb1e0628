/*
 * Draws one or more time series full screen as stepped line charts, taking everything from Intent
 * extras: JSON-encoded value and time lists, series names and colours, a unit, the time window and
 * optional gradient settings. initView reads the extras, decodes both JSON arrays with Gson into
 * lists of string lists, builds a GradientLineChart inside the content frame and hands everything
 * to pointdata. pointdata configures axes and legend through initLineChart, maps each timestamp
 * onto an x range of 0 to 60 across minTime..maxTime, and attaches a marker. The x-axis label
 * formatter keeps its own running state in value1 and valueCount across calls.
 */
package com.cymeza.respirator.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.respirator.R;
import com.cymeza.respirator.utils.DateUtils;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.respirator.widgt.customerChart.CustomerMarkerView;
import com.cymeza.respirator.widgt.customerChart.GradientLineChart;
import com.cymeza.respirator.widgt.customerChart.GradientLineChartRenderer;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FullScreenLineChartActivity extends BaseActivity implements OnChartValueSelectedListener {

    FrameLayout contentView;
    private GradientLineChart lineChart;
    private Context mContex;
    /**
     * Twenty-five hour labels filled by initTimeIndexList, running from 12 through 23, then 0
     * through 11, and back to 12.
     */
    private List<String> timeIndexList = new ArrayList<>();
    /**
     * Last x value the axis formatter saw; starting at -100 puts it below any x in 0..60, so the
     * very first label request counts as a rise.
     */
    private float value1 = -100;
    /**
     * Number of rising label requests since the last drop; taken modulo the label count to pick a
     * time string.
     */
    private int valueCount = 0;
    private String unitS;
    private String minTime;
    private String maxTime;
    /**
     * Handed with gradientColors to the renderer only when isGradient is true.
     */
    private int[] limits;
    private int[] gradientColors;
    private boolean isGradient;
    ImageView returnBtn;
    TextView titleName;
    TextView chartName;
    TextView unit;
    TextView chartState;
    TextView chartValue;
    ImageView chartIcon;
    LinearLayout chartNameLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_general_chart;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setImmersionStatusBar();
        showTitleLayout(false);
        contentView = (FrameLayout) findViewById(R.id.content_view);
        returnBtn = (ImageView) findViewById(R.id.return_btn);
        chartIcon = (ImageView) findViewById(R.id.chart_icon);
        chartName = (TextView) findViewById(R.id.chart_name);
        chartValue = (TextView) findViewById(R.id.chart_value);
        chartState = (TextView) findViewById(R.id.chart_state);
        titleName = (TextView) findViewById(R.id.title_name);
        chartNameLayout = (LinearLayout) findViewById(R.id.chart_name_layout);
        unit = (TextView) findViewById(R.id.unit);
        mContex = this;
        initTimeIndexList();
        // getIntExtra returns 0 when the extra is absent, and 0 leaves the layout's own icon in
        // place.
        int imageIcon = getIntent().getIntExtra("imageIcon",0);
        String dataListStr = getIntent().getStringExtra("dataList");
        String timeListStr = getIntent().getStringExtra("timeList");
        String[] chartNames = getIntent().getStringArrayExtra("names");
        String[] chartColors = getIntent().getStringArrayExtra("colors");
        String chartNameS = getIntent().getStringExtra("chartName");
        unitS = getIntent().getStringExtra("unit");
        isGradient = getIntent().getBooleanExtra("isGradient",false);
        limits = getIntent().getIntArrayExtra("limits");
        gradientColors = getIntent().getIntArrayExtra("gradientColors");
        minTime = getIntent().getStringExtra("minTime");
        maxTime = getIntent().getStringExtra("maxTime");
        // Both extras are JSON arrays of string arrays; series i of dataList lines up index by
        // index with series i of timeList.
        Type type =new TypeToken<List<List<String>>>(){}.getType();
        List<List<String>> dataList = new Gson().fromJson(dataListStr, type);
        List<List<String>> timeList = new Gson().fromJson(timeListStr,type);
        LogUtils.getInstance().e("dataList===================="+dataListStr);
        returnBtn.setOnClickListener(view ->{
            finish();
        });
        if(imageIcon != 0){
            chartIcon.setImageResource(imageIcon);
        }
        chartName.setText(chartNameS);
        unit.setText(unitS);
        lineChart = new GradientLineChart(mContex);
        titleName.setText(chartNameS);
        // The title bar already shows the chart name, so the in-chart name row is hidden.
        chartNameLayout.setVisibility(View.GONE);
        contentView.addView(lineChart);//创建chart并显示

        //pointdate 传入数组数据取值次数 对应时间数组
        pointdata(lineChart,dataList,timeList, chartNames, chartColors);//绘制坐标点
    }

    /**
     * Each call appends 25 more labels, so the list holds one noon-to-noon run only if this runs
     * once.
     */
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

    /**
     * Builds one stepped LineDataSet per series, labelled colorNames[i] and coloured by
     * Color.parseColor(color[i]), so both arrays need at least dataList.size() elements and
     * timeList must have the same shape as dataList. Values go through Float.valueOf, so a
     * non-numeric string throws NumberFormatException.
     */
    public void pointdata(LineChart chart,List<List<String>> dataList,List<List<String>> timeList, String[] colorNames, String[] color) {
        // clear() drops any previous data, so the chart is rebuilt from scratch.
        chart.clear();
        initLineChart(chart, 5);
        float x = 0;//当前位置
        float y = 0;//点位置
        float TotalLimit ;
        // Width of the window as the difference of DateUtils.getTime for maxTime and minTime, both
        // parsed as long, in whatever unit getTime returns.
        TotalLimit = Long.parseLong(DateUtils.getTime(maxTime, "yyyy-MM-dd HH:mm:ss")) - Long.parseLong(DateUtils.getTime(minTime, "yyyy-MM-dd HH:mm:ss"));
        LineData lineData = new LineData();
        for (int i = 0 ; i < dataList.size(); i++) {
            List<Entry> entryArrayList = new ArrayList<>();
            // Each series is anchored at (0,0) and closed at (60,0), so the stepped line starts
            // and ends on the baseline at the window edges.
            Entry start = new Entry(0,0,null);
            entryArrayList.add(start);
            for (int j = 0; j < dataList.get(i).size(); j++) {
                // X 按时间在 minTime~maxTime 区间内映射到 0~60
                x = (float) (Long.parseLong(DateUtils.getTime(timeList.get(i).get(j), "yyyy-MM-dd HH:mm:ss")) - Long.parseLong(DateUtils.getTime(minTime, "yyyy-MM-dd HH:mm:ss"))) * 100 / ((100 * TotalLimit / 60));
                y = Float.valueOf(dataList.get(i).get(j));
                Entry point = new Entry(x, y,null);
                LogUtils.getInstance().e("point" + x+"      "+y);
                entryArrayList.add(point);
            }
            Entry end = new Entry(60,0,null);
            entryArrayList.add(end);
            LineDataSet lineDataSet = null;
            // When the chart already holds data, data set 0 is reused instead of building a new
            // one.
            if (chart.getData() != null &&
                    chart.getData().getDataSetCount() > 0) {
                lineDataSet = (LineDataSet) chart.getData().getDataSetByIndex(0);
                chart.getData().notifyDataChanged();
                chart.notifyDataSetChanged();
            } else {
                lineDataSet = new LineDataSet(entryArrayList, colorNames[i]);
                lineDataSet.setColor(Color.parseColor(color[i]));
                lineDataSet.setLineWidth(1.0f);
                lineDataSet.setDrawCircles(false);
                lineDataSet.setDrawValues(false);
                // STEPPED holds each value flat until the next timestamp; circles and value labels
                // are turned off.
                lineDataSet.setMode(LineDataSet.Mode.STEPPED);
                lineDataSet.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        // If fill is drawn, it stops at the left axis minimum, which initLineChart
                        // sets to 0.
                        return chart.getAxisLeft().getAxisMinimum();
                    }
                });
            }
            lineData.addDataSet(lineDataSet);
        }

        lineData.setValueTextSize(9f);
        chart.setData(lineData);
        if(isGradient){
            // The cast expects the chart's renderer to be a GradientLineChartRenderer; limits and
            // gradientColors are passed to it as received.
            GradientLineChartRenderer gradientLineChartRenderer = (GradientLineChartRenderer) chart.getRenderer();
            gradientLineChartRenderer.setGradientLine(isGradient,limits,gradientColors);
        }

        /**设置显示marker*/
        CustomerMarkerView mv = new CustomerMarkerView(mContex, R.layout.mpchart_marker,lineData,timeList.get(0),unitS,minTime,maxTime);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart
        //设置点击收放大
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.invalidate();
    }

    /**
     * Configures description, touch, axes and legend; devide is the exact number of x labels, and
     * the formatter cycles through DateUtils.getTimes with it.
     */
    private void initLineChart(LineChart lineChart, final int devide) {
        lineChart.getDescription().setEnabled(false);
        lineChart.setMaxVisibleValueCount(40);
        lineChart.setPinchZoom(false);
        lineChart.setTouchEnabled(true);
        lineChart.setDrawGridBackground(false);
        // Leaves 60 dp of room to the right of the plot area.
        lineChart.setExtraRightOffset(60);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.removeAllLimitLines();
        // Passing true forces exactly devide labels, evenly spaced from axis minimum to maximum.
        xAxis.setLabelCount(devide, true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Labels arrive in ascending x within one drawing pass, so a value not above the
                // last marks a new pass and resets the count. On the first pass value1 is -100, so
                // with devide 5 counts run 1..5 and pick indices 1,2,3,4,0; later passes start
                // from the reset and pick 0..4.
                if (value1 < value) {
                    value1 = value;
                    valueCount += 1;
                } else {
                    value1 = value;
                    valueCount = 0;
                }
                // The time strings are recomputed from minTime and maxTime on every label request.
                return DateUtils.getTimes(minTime, maxTime, devide).get(valueCount % devide);
            }
        });
        xAxis.enableGridDashedLine(5f, 5f, 0f);//此处是设置每个X轴显示刻度的竖线
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setTextColor(Color.parseColor("#8C9BBF"));
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        // Y starts at 0 with no bottom padding, matching the baseline anchors of each series.
        leftAxis.setAxisMinimum(0);
        leftAxis.setDrawTopYLabelEntry(true);
        leftAxis.setSpaceBottom(0);
        leftAxis.enableGridDashedLine(5f, 5f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setTextColor(Color.parseColor("#8C9BBF"));
        leftAxis.setDrawLimitLinesBehindData(true);
        // Only the left axis is drawn.
        lineChart.getAxisRight().setEnabled(false);

        Legend legend = lineChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Pans over 500 ms so the selected entry sits at the centre, using the axis of the data
        // set the highlight belongs to.
        lineChart.centerViewToAnimated(e.getX(), e.getY(), lineChart.getData().getDataSetByIndex(h.getDataSetIndex()).getAxisDependency(), 500);
    }

    @Override
    public void onNothingSelected() {

    }



}
