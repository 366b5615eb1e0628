/*
 * STAND-IN (stubs/): MPAndroidChart (com.github.mikephil.charting, by Philipp Jahoda / PhilJay, Apache-2.0), which no
 * reachable registry serves. Written from this project's calls only (the callers
 * themselves), not from the library's sources: it holds just the members the current app code uses, and draws a plain
 * plot of the data.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * The pop-up a chart draws at a selected value: a layout inflated into this RelativeLayout. Subclasses fill it in
 * {@link #refreshContent} and place it with {@link #getOffset}; the chart it belongs to keeps it inside its bounds.
 */
public class MarkerView extends RelativeLayout {

    private final MPPointF mOffset = new MPPointF(0f, 0f);
    private Chart<?> mChart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        // A zero id inflates nothing here; MPAndroidChart inflates any id, so zero fails there.
        if (layoutResource != 0) {
            LayoutInflater.from(context).inflate(layoutResource, this);
        }
    }

    /** the chart whose bounds the marker stays within */
    public void setChartView(Chart<?> chart) {
        mChart = chart;
    }

    public Chart<?> getChartView() {
        return mChart;
    }

    /** where the marker's top-left corner goes relative to the selected point; none by default */
    public MPPointF getOffset() {
        return mOffset;
    }

    /** called before drawing with the selected entry; subclasses update their views, then this re-lays them out */
    public void refreshContent(Entry e, Highlight highlight) {
        measureAndLayout();
    }

    /** draws the marker for the point at posX,posY (px) of the chart's canvas */
    public void draw(Canvas canvas, float posX, float posY) {
        measureAndLayout();
        MPPointF offset = getOffset();
        float dx = offset.x;
        float dy = offset.y;
        if (posX + dx < 0) {
            dx = -posX;
        }
        if (posY + dy < 0) {
            dy = -posY;
        }
        if (mChart != null) {
            if (posX + dx + getWidth() > mChart.getWidth()) {
                dx = mChart.getWidth() - posX - getWidth();
            }
            if (posY + dy + getHeight() > mChart.getHeight()) {
                dy = mChart.getHeight() - posY - getHeight();
            }
        }
        int save = canvas.save();
        canvas.translate(posX + dx, posY + dy);
        draw(canvas);
        canvas.restoreToCount(save);
    }

    private void measureAndLayout() {
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(spec, spec);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
