/*
 * Builds the tooltip for an MPAndroidChart line chart when a point is highlighted. refreshContent
 * uses the first data set to find the entry index at the touched x and turns it into a time line:
 * minTime at x 0, maxTime at x 60, otherwise the time list. It adds a start or close note at those
 * two ends, then writes one value line per data set label from the entries found at that x. The
 * constructor only sets a translucent box and initial text, and getOffset centres the box above
 * the point.
 */
package com.cymeza.respirator.widgt.customerChart;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymeza.respirator.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public class CustomerMarkerView extends MarkerView {
    private TextView tvContent;
    private LineData data;
    private RelativeLayout marker;
    private List<String> timelist;
    private String unit;
    private String minTime;
    private String maxTime;

    public CustomerMarkerView(Context context, int layoutResource, LineData data, List<String> timelist, String unit, String minTime, String maxTime) {
        super(context, R.layout.mpchart_marker);
        this.data = data;
        this.timelist = timelist;
        this.unit = unit;
        this.minTime = minTime;
        this.maxTime = maxTime;

        tvContent = findViewById(R.id.tv_tip_content);
        marker = findViewById(R.id.rl_marker);

        marker.setAlpha(0.5f);

        if (data.getDataSetLabels().length == 1) {
            tvContent.setText("时间：13:36:42" + "\n"
                    + data.getDataSetLabels()[0] + "1111       " + unit);
        } else if (data.getDataSetLabels().length == 2) {
            tvContent.setText("时间：13:36:42" + "\n"
                    + data.getDataSetLabels()[0] + "1111       " + unit + "\n"
                    + data.getDataSetLabels()[1] + "1111" + "  " + unit);
        } else if (data.getDataSetLabels().length == 3) {
            tvContent.setText("时间：13:36:42" + "\n"
                    + data.getDataSetLabels()[0] + "1111     " + unit + "\n"
                    + data.getDataSetLabels()[1] + "1111" + "  " + unit + "\n"
                    + data.getDataSetLabels()[2] + "1111" + "  " + unit);
        } else if (data.getDataSetLabels().length == 4) {
            tvContent.setText("时间：13:36:42" + "\n"
                    + data.getDataSetLabels()[0] + "1111    " + unit + "\n"
                    + data.getDataSetLabels()[1] + "1111" + "   " + unit + "\n"
                    + data.getDataSetLabels()[2] + "1111" + "   " + unit + "\n"
                    + data.getDataSetLabels()[3] + "1111" + "   " + unit);
        }
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        super.refreshContent(e, highlight);
        float xValue = e.getX();
        List<Entry> entryList=new ArrayList<>();
        List<Entry> previewEntry=new ArrayList<>();
        String content="";
        // Only data set 0 is searched. Entry index j maps to timelist.get(j - 1) because index 0
        // is the x 0 point, timed by minTime.
        for (int j = 0; j < data.getDataSets().get(0).getEntryCount(); j++) {
            if (data.getDataSets().get(0).getEntryForIndex(j).getX() == xValue) {
                if (xValue == 0) {
                    content = getContext().getString(R.string.app_time) + minTime.split(" ")[1];
                } else if (xValue == 60) {
                    content = getContext().getString(R.string.app_time) + maxTime.split(" ")[1];
                } else {
                    content = getContext().getString(R.string.app_time) + timelist.get(j - 1).split(" ")[1];
                }
            }
        }
        // Collects every data set's entries at this x, in data set order.
        for (int j = 0; j < data.getDataSets().size(); j++) {
            entryList.addAll((data.getDataSets().get(j)).getEntriesForXValue(xValue));
        }
        for (int i = 0; i < entryList.size(); i++) {
            // Entries at x 0 or 60 are dropped, so the two end points show only their time and the
            // start or close note, never values.
            boolean hasData = entryList.get(i).getX() == 0 | entryList.get(i).getX() == 60;
            if (!hasData) {
                previewEntry.add(entryList.get(i));
            }
        }

        if (xValue==0){
            content=content+"\n"+getContext().getString(R.string.app_deivice_start);
        }else if (xValue==60){
            content=content+"\n"+getContext().getString(R.string.app_deivice_closed);
        }
        if (previewEntry.size()>0) {
            // Pairs label i with the i-th kept entry, which lines up when each data set has one
            // entry at this x. The bound on both sizes stops at the shorter list.
            for (int i = 0; i < data.getDataSetLabels().length && i < previewEntry.size(); i++) {
                content = content + "\n" + data.getDataSetLabels()[i] + "：" + previewEntry.get(i).getY() + "  " + unit;
            }
        }
        tvContent.setText(content);
        tvContent.setText(content);
        // Sets the pivot for scaling and rotation to the marker's current position.
        setPivotX(getX());
        setPivotY(getY());
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
