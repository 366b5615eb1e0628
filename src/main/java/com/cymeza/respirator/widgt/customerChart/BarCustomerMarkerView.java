/*
 * Builds the tooltip text for an MPAndroidChart bar chart with up to three event categories, shown
 * when a bar is highlighted. The constructor keeps the chart data, a per-category list of time
 * strings and the start and end times, and fills the text view with an initial layout.
 * refreshContent finds which data sets have a bar at the highlighted x and writes a time line
 * taken from the first matching category. It then adds one value line per category with a non-zero
 * height, and marks x 0 and 60 as the device start and close points. getOffset places the box
 * centred above the touched point.
 */
package com.cymeza.respirator.widgt.customerChart;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymeza.respirator.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public class BarCustomerMarkerView extends MarkerView {
    private TextView tvContent;
    private BarData data;
    private RelativeLayout marker;
    private List<List<String>> timelist;
    private String unit;
    private String minTime;
    private String maxTime;

    public BarCustomerMarkerView(Context context, int layoutResource, BarData data, List<List<String>> timelist, String unit, String minTime, String maxTime) {
        super(context, R.layout.mpchart_marker);
        this.data = data;
        this.timelist = timelist;
        this.unit = unit;
        this.minTime = minTime;
        this.maxTime = maxTime;

        tvContent = findViewById(R.id.tv_tip_content);
        marker = findViewById(R.id.rl_marker);

        // Half opacity lets the chart stay visible beneath the marker.
        marker.setAlpha(0.5f);

        // This text is only initial; refreshContent replaces it on the first highlight. Label
        // counts other than one to four leave the layout's own text.
        if (data.getDataSetLabels().length == 1) {
            tvContent.setText("时间：03-16" + "\n"
                    + data.getDataSetLabels()[0] + "          " + unit);
        } else if (data.getDataSetLabels().length == 2) {
            tvContent.setText("时间：03-16" + "\n"
                    + data.getDataSetLabels()[0] +"       "+ unit + "\n"
                    + data.getDataSetLabels()[1] + "1111" + "  " + unit);
        } else if (data.getDataSetLabels().length == 3) {
            tvContent.setText("时间：03-16" + "\n"
                    + data.getDataSetLabels()[0] +"        "+ unit + "\n"
                    + data.getDataSetLabels()[1] + "1111" + "  " + unit + "\n"
                    + data.getDataSetLabels()[2] + "1111" + "  " + unit);
        } else if (data.getDataSetLabels().length == 4) {
            tvContent.setText("时间：03-16" + "\n"
                    + data.getDataSetLabels()[0] + "         " + unit + "\n"
                    + data.getDataSetLabels()[1] + "1111" + "   " + unit + "\n"
                    + data.getDataSetLabels()[2] + "1111" + "   " + unit + "\n"
                    + data.getDataSetLabels()[3] + "1111" + "   " + unit);
        }
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        super.refreshContent(e, highlight);
        float xValue = e.getX();
        List<BarEntry> barEntryList=new ArrayList<>();
        List<String> labelName=new ArrayList<>();
        // Each data set's entries at this x go into barEntryList. Its first stack label is
        // recorded only when it has an entry here, so labelName lists just the categories present
        // at this x.
        for (int j = 0; j < data.getDataSets().size(); j++) {
            barEntryList.addAll((data.getDataSets().get(j)).getEntriesForXValue(xValue));
            if (data.getDataSets().get(j).getEntriesForXValue(xValue).size() != 0) {
                labelName.add(data.getDataSets().get(j).getStackLabels()[0]);
            }
        }
        String content="";
        for (int i=0;i<labelName.size();i++){
            // Categories are matched by their localised names, and each name is tied to a fixed
            // data set index: blocking pause 0, central pause 1, hypoventilation 2, with time
            // lists at the same indexes.
            if (labelName.get(i).equals(getContext().getString(R.string.respirator_blocking_pause))){
                // Only the first matching category writes the time line; later ones find the time
                // label already in content and skip it.
                if (!content.contains(getContext().getString(R.string.app_time))) {
                    for (int j = 0; j < data.getDataSets().get(0).getEntryCount(); j++) {
                        if (data.getDataSets().get(0).getEntryForIndex(j).getX() == xValue) {
                            if (xValue == 0) {
                                // split(" ")[1] keeps the part after the first space, so "day
                                // 08:30:00" gives "08:30:00".
                                content = getContext().getString(R.string.app_time) + minTime.split(" ")[1];
                            } else if (xValue == 60) {
                                content = getContext().getString(R.string.app_time) + maxTime.split(" ")[1];
                            } else {
                                // Entry index j is offset by one from the time list, because index
                                // 0 of the data set holds the x 0 point, whose time comes from
                                // minTime. The entry at j = 3 takes timelist.get(0).get(2).
                                content = getContext().getString(R.string.app_time) + timelist.get(0).get(j - 1).split(" ")[1];
                            }
                        }
                    }
                }
                // Zero-height bars get no value line, so a category with nothing at this x shows
                // only through the time line.
                if (barEntryList.get(i).getY()!=0) {
                    content = content + "\n" + labelName.get(i) + "：" + barEntryList.get(i).getY() + "  " + unit;
                }
            }else if (labelName.get(i).equals(getContext().getString(R.string.respirator_central_pause))){
                if (!content.contains(getContext().getString(R.string.app_time))) {
                    for (int j = 0; j < data.getDataSets().get(1).getEntryCount(); j++) {
                        if (data.getDataSets().get(1).getEntryForIndex(j).getX() == xValue) {
                            if (xValue == 0) {
                                content = getContext().getString(R.string.app_time) + minTime.split(" ")[1];
                            } else if (xValue == 60) {
                                content = getContext().getString(R.string.app_time) + maxTime.split(" ")[1];
                            } else {
                                content = getContext().getString(R.string.app_time) + timelist.get(1).get(j - 1).split(" ")[1];
                            }
                        }
                    }
                }
                if (barEntryList.get(i).getY()!=0) {
                    content = content + "\n" + labelName.get(i) + "：" + barEntryList.get(i).getY() + "  " + unit;
                }
            }else if (labelName.get(i).equals(getContext().getString(R.string.respirator_hypoventilation))){
                if (!content.contains(getContext().getString(R.string.app_time))) {
                    for (int j = 0; j < data.getDataSets().get(2).getEntryCount(); j++) {
                        if (data.getDataSets().get(2).getEntryForIndex(j).getX() == xValue) {
                            if (xValue == 0) {
                                content = getContext().getString(R.string.app_time) + minTime.split(" ")[1];
                            } else if (xValue == 60) {
                                content = getContext().getString(R.string.app_time) + maxTime.split(" ")[1];
                            } else {
                                content = getContext().getString(R.string.app_time) + timelist.get(2).get(j - 1).split(" ")[1];
                            }
                        }
                    }
                }
                if (barEntryList.get(i).getY()!=0) {
                    content = content + "\n" + labelName.get(i) + "：" + barEntryList.get(i).getY() + "  " + unit;
                }
            }
        }
        // x 0 and 60 are treated as the ends of the session and get a start or close note after
        // the value lines.
        if (xValue==0){
            content=content+"\n"+getContext().getString(R.string.app_deivice_start);
        }else if (xValue==60){
            content=content+"\n"+getContext().getString(R.string.app_deivice_closed);
        }
        tvContent.setText(content);
    }

    @Override
    public MPPointF getOffset() {
        // Shifting by half the width and the full height puts the box centred above the
        // highlighted point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
