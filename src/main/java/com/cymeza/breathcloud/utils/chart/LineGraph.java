/*
 * Configures an MPAndroidChart LineChart and fills it with one or several line series.
 * initLineChart stores the chart in mChart and applies axis, grid and legend styling; it must run
 * before setData or setDataList, because both of them use mChart. Both data methods reuse the
 * chart's existing data sets when the set count fits and only replace their entries. Otherwise
 * they build and style new LineDataSet objects and install a fresh LineData.
 */
package com.cymeza.breathcloud.utils.chart;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.cymeza.breathcloud.utils.DisplayUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图
 */
public class LineGraph {
    /**
     * Set only by initLineChart; both data methods read its current data to choose between
     * updating and rebuilding.
     */
    private LineChart mChart;

    public void initLineChart(LineChart chart) {
        this.mChart = chart;
        // MPAndroidChart draws per-point value labels only while fewer than this many entries are
        // visible, so dense series show no numbers on their points.
        mChart.setMaxVisibleValueCount(40);
        //禁止缩放
        mChart.setPinchZoom(false);
        //设置Chart描述
        mChart.getDescription().setEnabled(false);

        //设置图标背景色
        mChart.setDrawGridBackground(false);

        //x轴 最小值
        mChart.setVisibleXRangeMinimum(1f);

        LimitLine ll = new LimitLine(10f, "Index 10");
        ll.setLineWidth(4f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll.setTextSize(10f);
        ll.setTextColor(Color.WHITE);
        XAxis xAxis = mChart.getXAxis();//获取x轴
        // Clearing first keeps repeated initLineChart calls on the same chart from stacking limit
        // lines.
        xAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置xAxis的位置，默认在上部

        //设置x轴显示的虚线
        xAxis.enableGridDashedLine(5f, 5f, 0f);
        xAxis.setTextColor(Color.parseColor("#8C9BBF"));
        xAxis.setTextSize(DisplayUtil.dip2px( 4f) );
        xAxis.setAxisLineColor(Color.parseColor("#999999"));
        xAxis.setAxisLineWidth(1f);

        // The axis line itself is dashed 5 on, 5 off, the same pattern as the grid lines.
        xAxis.setAxisLineDashedLine(new DashPathEffect(new float[] { 5f, 5f }, 0f));

        YAxis leftAxis = mChart.getAxisLeft(); //获得左侧侧坐标轴

        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines

        //设置y轴最小值
        leftAxis.setAxisMinimum(0f);

        leftAxis.setDrawTopYLabelEntry(true);
        // An axis minimum of 0 with zero bottom space makes the Y range start exactly at 0, with
        // no padding below the lowest value.
        leftAxis.setSpaceBottom(0f);
        leftAxis.enableGridDashedLine(5f, 5f, 0f);//绘制网格线，设置为虚线
        leftAxis.setDrawZeroLine(false);
        leftAxis.setTextColor(Color.parseColor("#8C9BBF"));
        leftAxis.setDrawLimitLinesBehindData(true);
        YAxis rightAxis = mChart.getAxisRight();//获得右边的坐标轴
        // With the right axis disabled, the left axis is the only Y scale, and every series is
        // plotted against it.
        rightAxis.setEnabled(false);

        Legend legend = mChart.getLegend();
        // The legend uses a line symbol, which takes each set's form line width and dash effect
        // from the data methods.
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextColor(Color.parseColor("#8C9BBF"));
    }

    /**
     * Draws one line per inner list and labels series i with textarray[i], so textarray needs at
     * least values.size() items whenever sets are rebuilt. If the chart already holds exactly
     * values.size() sets, set i receives the new entries in place and keeps its styling; any other
     * count, including no data yet, rebuilds every set. Example: a first call with 3 lists builds
     * 3 sets, a later call with 3 lists updates them, and a call with 2 lists rebuilds. An empty
     * outer list changes nothing.
     */
    public void setDataList(List<List<Entry>> values, String[] textarray) {
        //设置得到的点的集合
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {

            // Copying means later changes to the caller's inner list leave the set's entry list
            // alone; the Entry objects themselves are shared.
            List<Entry> value = new ArrayList<Entry>();
            value.addAll(values.get(i));

            if (mChart.getData() != null && mChart.getData().getDataSetCount() == values.size()) {
                // The cast assumes the existing sets are LineDataSet instances, as this class
                // builds them. Both notify calls run for each updated set, so the chart recomputes
                // its bounds after every replacement.
                LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(i); // 根据具体子线 集合查找
                set1.setValues(value);
                mChart.getData().notifyDataChanged();
                mChart.notifyDataSetChanged();
            } else {

                //设置得到的点的集合
                LineDataSet set1;
                    //设置得到的点的集合
                    set1 = new LineDataSet(value, textarray[i]);
                    // Each inner list must be non-empty and its first Entry must carry an Integer
                    // as its data object, because the line colour is read from
                    // value.get(0).getData(). The dash with a 0 gap below draws the line solid.
                    set1.setDrawIcons(false);
                    // 虚线
                    set1.enableDashedLine(10f, 0f, 0f);
                    // 高亮线为虚线
                    set1.enableDashedHighlightLine(5f, 5f, 0f);
                    //设置折线线条颜色，取自第一个点附带的数据
                    set1.setColor((Integer) value.get(0).getData());
                    //设置点的颜色
                    set1.setCircleColor(0x112233);
                    //设置折线线条宽度
                    set1.setLineWidth(2f);
                    //设置点的大小
                    set1.setCircleRadius(3f);
                    //设置点是否空心
                    set1.setDrawCircleHole(false);
                    //设置y轴数据字体大小
                    set1.setValueTextSize(9f);
                    //filled线填充是否绘制到区域以下
                    set1.setDrawFilled(false);
                    //设置图例线宽
                    set1.setFormLineWidth(2f);
                    //设置 DashPathEffect
                    set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 0}, 0f));
                    // The legend symbol is 15 wide, and its dash effect also has a 0 gap, so it
                    // too appears solid.
                    set1.setFormSize(15.f);
                    //设置折线样式
                    //LINEAR 直线
                    //CUBIC_BEZIER 默认的圆滑线条
                    //HORIZONTAL_BEZIER 修改CUBIC_BEZIER后的线条会左右摇晃样式
                    //STEPPED 改为折线线条
                    set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);

                    //设置填充颜色
                    set1.setFillColor(Color.BLACK);
                    // Sets accumulate across the loop's iterations in this branch.
                    lineDataSets.add(set1);
                // Data is installed only once all sets exist, on the last iteration. With 3 lists,
                // lineDataSets reaches size 3 at i = 2, and the chart receives one LineData
                // holding all three.
                if (lineDataSets.size() == values.size()) {
                    LineData data = new LineData(lineDataSets);
                    mChart.setData(data);
                }


            }
        }

    }

    /**
     * Single-series variant. When the chart already holds any set, only set 0 receives the new
     * entries, and textarray and styling are ignored. Only when the chart has no data does it
     * build a green, straight-segment set labelled textarray.
     */
    public void setData(ArrayList<Entry> values, String textarray) {
        //设置得到的点的集合
        ArrayList<Entry> listEntries = new ArrayList<Entry>();
        LineDataSet set1;
        listEntries.addAll(values);
        // Unlike setDataList, this only needs a count above zero, so data built earlier by
        // setDataList has just its first series replaced here.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0); // 根据具体子线 集合查找
            set1.setValues(listEntries);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {

            //设置得到的点的集合
            set1 = new LineDataSet(listEntries, textarray);
            // Here the line is 1 wide with straight segments, while setDataList draws 2-wide cubic
            // curves coloured per series.
            set1.setDrawIcons(false);
            // 虚线
            set1.enableDashedLine(10f, 0f, 0f);
            // 高亮线为虚线
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            //设置折线线条颜色
            set1.setColor(Color.GREEN);
            //设置点的颜色
            set1.setCircleColor(0x112233);
            //设置折线线条宽度
            set1.setLineWidth(1f);
            //设置点的大小
            set1.setCircleRadius(3f);
            //设置点是否空心
            set1.setDrawCircleHole(false);
            //设置y轴数据字体大小
            set1.setValueTextSize(9f);
            //filled线填充是否绘制到区域以下
            set1.setDrawFilled(false);
            //设置图例线宽
            set1.setFormLineWidth(2f);
            //设置 DashPathEffect
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);
            //设置折线样式
            //LINEAR 直线
            //CUBIC_BEZIER 默认的圆滑线条
            //HORIZONTAL_BEZIER 修改CUBIC_BEZIER后的线条会左右摇晃样式
            //STEPPED 改为折线线条
            set1.setMode(LineDataSet.Mode.LINEAR);

            //设置填充颜色
            set1.setFillColor(Color.BLACK);

            // The new LineData holds only this set and replaces whatever data the chart had.
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the data sets

            // create a data object with the data sets
            LineData data = new LineData(dataSets);
            // set data
            mChart.setData(data);
        }


    }
}
