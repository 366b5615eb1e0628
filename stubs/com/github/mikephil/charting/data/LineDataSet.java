/*
 * STAND-IN (stubs/): MPAndroidChart (com.github.mikephil.charting, by Philipp Jahoda / PhilJay, Apache-2.0), which no
 * reachable registry serves. Written from this project's calls only (the callers
 * themselves), not from the library's sources: it holds just the members the app code (current and older version)
 * uses, and draws a plain plot of the data.
 */
package com.github.mikephil.charting.data;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * The entries of one line with the settings of how it is drawn.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    /** how consecutive points are joined */
    public enum Mode {
        /** straight segments */
        LINEAR,
        /** horizontal then vertical segments */
        STEPPED,
        /** smooth curves */
        CUBIC_BEZIER,
        /** straight segments that a chart may break (leave out) around points without data; drawn as LINEAR here */
        BRAKLINAR
    }

    private Mode mMode = Mode.LINEAR;
    private float mLineWidth = 1f;
    private boolean mDrawCircles = true;
    private float mCircleRadius = 4f;
    private int mCircleColor = Color.rgb(140, 234, 255);
    private boolean mDrawCircleHole = true;
    private boolean mDrawFilled;
    private IFillFormatter mFillFormatter;
    private int mHighLightColor = Color.rgb(255, 187, 115);
    private float mHighlightLineWidth = 0.5f;
    private DashPathEffect mHighlightDashEffect;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    @Override
    public Mode getMode() {
        return mMode;
    }

    /**
     * Kept exactly as given; MPAndroidChart caps the line width at 10 dp.
     */
    public void setLineWidth(float widthDp) {
        mLineWidth = widthDp;
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    /**
     * Any radius is kept here; MPAndroidChart ignores a radius below 1 dp.
     */
    public void setCircleRadius(float radiusDp) {
        mCircleRadius = radiusDp;
    }

    @Override
    public float getCircleRadius() {
        return mCircleRadius;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    @Override
    public int getCircleColor() {
        return mCircleColor;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    @Override
    public boolean isDrawCircleHoleEnabled() {
        return mDrawCircleHole;
    }

    public void setDrawFilled(boolean enabled) {
        mDrawFilled = enabled;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setFillFormatter(IFillFormatter formatter) {
        mFillFormatter = formatter;
    }

    @Override
    public IFillFormatter getFillFormatter() {
        return mFillFormatter;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    @Override
    public int getHighLightColor() {
        return mHighLightColor;
    }

    public void setHighlightLineWidth(float widthDp) {
        mHighlightLineWidth = widthDp;
    }

    @Override
    public float getHighlightLineWidth() {
        return mHighlightLineWidth;
    }

    /** draws the highlight lines dashed (lengths in dp) */
    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        float d = Resources.getSystem().getDisplayMetrics().density;
        mHighlightDashEffect = lineLength > 0 || spaceLength > 0
                ? new DashPathEffect(new float[]{lineLength * d, spaceLength * d}, phase * d) : null;
    }

    @Override
    public DashPathEffect getDashPathEffectHighlight() {
        return mHighlightDashEffect;
    }
}
