/*
 * Configures an MPAndroidChart PieChart as a ring chart and fills it with one data set.
 * initPieGraph stores the chart and sets the hole, rotation, legend and label styling; setData and
 * setCenterSpannableText both use mChart, so initPieGraph must run first. Each call to setData
 * replaces the whole chart data and then redraws.
 */
package com.cymeza.breathcloud.utils.chart;

import android.graphics.Color;
import android.text.SpannableString;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

/**
 * 饼状图
 */
public class PieGraph {

    /**
     * Assigned only in initPieGraph.
     */
    private PieChart mChart;

    public void initPieGraph (final PieChart chart){

        this.mChart =  chart;

        // 设置显示类型，显示成百分比（true）或绝对值（false）
        mChart.setUsePercentValues(true);

        // 设置扇区内是否显示名称
        mChart.setDrawEntryLabels(true);

        // 隐藏右下角的描述
        mChart.getDescription().setEnabled(false);

        // Extra padding in left, top, right, bottom order; the right side gets the most room,
        // beside the vertical legend placed at the top right.
        mChart.setExtraOffsets(10, 20, 40, 20);

        // A coefficient close to 1 makes a flung rotation slow down gradually instead of stopping
        // at once.
        mChart.setDragDecelerationFrictionCoef(0.95f);

        // 设置中间圆孔是否显示
        mChart.setDrawHoleEnabled(true);

        //设置设置中间圆盘的颜色
        mChart.setHoleColor(Color.parseColor("#00000000"));

        // 设置半透明小圈圈的颜色
        mChart.setTransparentCircleColor(Color.parseColor("#00000000"));
        // 设置半透明圈的透明度
        mChart.setTransparentCircleAlpha(255);

         //设置中间小园的半径
         mChart.setHoleRadius(68f);

        // 设置半透明了环的半径
        mChart.setTransparentCircleRadius(68f);

        // The text inside the hole is supplied later by setCenterSpannableText. The hole and the
        // transparent circle both have radius 68, so no band shows between them.
        mChart.setDrawCenterText(true);
        // 设置数据开始的扇形位置
        mChart.setRotationAngle(0);

        // 设置图表可以旋转
        mChart.setRotationEnabled(true);

        // 设置点击后每一个区域是否凸显
        mChart.setHighlightPerTapEnabled(true);

        // The 1400 ms Y animation starts each time initPieGraph runs, eased in and out
        // quadratically.
        mChart.animateY(1400, Easing.EaseInOutQuad);

        // 设置图例
        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        // The legend is drawn outside the chart area, beside the padding reserved above.
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        l.setTextColor(Color.parseColor("#8C9BBF"));
        mChart.setEntryLabelColor(Color.parseColor("#8C9BBF"));
        mChart.setEntryLabelTextSize(12);
    }

    /**
     * Copies entries into a new list, so later changes to the caller's list leave this data set
     * alone. Colours are applied by slice index, and MPAndroidChart repeats the list when there
     * are more slices than colours: 2 colours and 5 slices give A, B, A, B, A.
     */
    public void setData(List<PieEntry> entries, int[] colorArray){

        //设置显示数据
        List<PieEntry> pieEntries = new ArrayList<PieEntry>();
        pieEntries.addAll(entries);
        //设置PieDataSet里面一个数据实体类
        PieDataSet dataSet = new PieDataSet(pieEntries, "");

        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(0f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        // A tapped slice moves 5 outward while highlighted.
        dataSet.setSelectionShift(5f);

        // Names and values are both placed outside their slice and joined to it by value lines
        // whose length varies per slice.
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueLineColor(Color.parseColor("#8C9BBF"));
        dataSet.setValueLineVariableLength(true);

        //设置扇形颜色
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for(int i = 0; i < colorArray.length; i++){
            colors.add(colorArray[i]);
        }

        dataSet.setColors(colors);

        //创建PieData实例
        PieData data = new PieData(dataSet);
        // Because initPieGraph turned on percent values, the numbers are already percentages, and
        // PercentFormatter adds the percent sign.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        //设置显示百分比字体颜色
        data.setValueTextColor(Color.parseColor("#8C9BBF"));

        //设置PieData数据
        mChart.setData(data);
        // Clears any highlight left over from the previous data before redrawing.
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    /**
     * Needs initPieGraph first. The colour is set after the text and applies to the centre text as
     * a whole.
     */
    public void setCenterSpannableText(SpannableString sp){
        //设置中间文字
        mChart.setCenterText(sp);
        //设置中间文字颜色
        mChart.setCenterTextColor(Color.WHITE);
    }

}
