/*
 * Builds the tooltip for an MPAndroidChart line chart in a report, where the x value itself
 * indexes a list of date strings. refreshContent writes a date line when the first data set has a
 * point at the touched x. It then adds one value line for each data set that has a point there,
 * keeping labels and data sets aligned by index. The constructor sets a translucent box with
 * initial text, and getOffset centres the box above the point.
 */
package com.cymeza.respirator.widgt.customerChart;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.respirator.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public class ReportCustomerMarkerView extends MarkerView {
    private TextView tvContent;
    private LineData data;
    private RelativeLayout marker;
    private List<String> timelist;
    private String unit;

    public ReportCustomerMarkerView(Context context, int layoutResource, LineData data, List<String> timelist, String unit) {
        super(context, R.layout.mpchart_marker);
        this.data = data;
        this.timelist = timelist;
        this.unit = unit;

        marker = findViewById(R.id.rl_marker);
        marker.setAlpha(0.5f);
        tvContent = findViewById(R.id.tv_tip_content);
        // This text is only initial; refreshContent replaces it, and label counts outside one to
        // four keep the layout's text.
        if (data.getDataSetLabels().length == 1) {
            tvContent.setText("日期：13:36:42" + "\n"
                    + data.getDataSetLabels()[0] + "1111       " + unit);
        } else if (data.getDataSetLabels().length == 2) {
            tvContent.setText("日期：13:36:42" + "\n"
                    + data.getDataSetLabels()[0] + "1111" + "  " + unit + "\n"
                    + data.getDataSetLabels()[1] + "1111" + "  " + unit);
        } else if (data.getDataSetLabels().length == 3) {
            tvContent.setText("日期：13:36:42" + "\n"
                    + data.getDataSetLabels()[0] + "1111" + "  " + unit + "\n"
                    + data.getDataSetLabels()[1] + "1111" + "  " + unit + "\n"
                    + data.getDataSetLabels()[2] + "1111" + "  " + unit);
        } else if (data.getDataSetLabels().length == 4) {
            tvContent.setText("日期：13:36:42" + "\n"
                    + data.getDataSetLabels()[0] + "1111" + "   " + unit + "\n"
                    + data.getDataSetLabels()[1] + "1111" + "   " + unit + "\n"
                    + data.getDataSetLabels()[2] + "1111" + "   " + unit + "\n"
                    + data.getDataSetLabels()[3] + "1111" + "   " + unit);
        }
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        super.refreshContent(e, highlight);
        LogUtils.getInstance().e("当前content===" + e.getX() + "  " + e.getY());
        float xValue = e.getX();
        List<Entry> entryList=new ArrayList<>();
        List<Entry> previewEntry=new ArrayList<>();
        String content="";
        for (int j = 0; j < data.getDataSets().get(0).getEntryCount(); j++) {
            if (data.getDataSets().get(0).getEntryForIndex(j).getX() == xValue) {
                LogUtils.getInstance().e("当前时间broken====" + data.getDataSets().get(0).getEntryCount() + "   " + timelist.size() + "    " + data.getDataSets().get(0).getEntryForIndex(j).getX() + "   " + j + "   " + data.getDataSets().get(0).getEntryForIndex(j).getY());

                // Unlike the time markers, the x value is cast and used directly as the list
                // index, so x 4.0 shows timelist.get(4). This means x values need to be whole
                // numbers within the list's range.
                content = getContext().getString(R.string.app_date) + timelist.get((int) xValue);
            }
        }
        for (int j = 0; j < data.getDataSets().size(); j++) {
            List<Entry> found = (data.getDataSets().get(j)).getEntriesForXValue(xValue);
            // Adds one slot per data set, null where that set has no point at this x, so slot i
            // always belongs to label i. Only the first entry at that x is used.
            entryList.add(found.isEmpty() ? null : found.get(0));
        }

        for (int i = 0; i < entryList.size(); i++) {
            previewEntry.add(entryList.get(i));
        }
        // getDataSetLabels gives one label per data set, so every index here has a slot. With
        // three sets and no point from the second at x 4, lines appear for labels 0 and 2 only.
        for (int i = 0; i < data.getDataSetLabels().length; i++) {
            if (previewEntry.get(i) == null) continue;
            content = content + "\n" + data.getDataSetLabels()[i] + "：" + previewEntry.get(i).getY() + "  " + unit;
        }
        tvContent.setText(content);
        tvContent.setText(content);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
