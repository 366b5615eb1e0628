/*
 * STAND-IN (stubs/): MPAndroidChart (com.github.mikephil.charting, by Philipp Jahoda / PhilJay, Apache-2.0), which no
 * reachable registry serves. Written from this project's calls only (the callers
 * themselves), not from the library's sources: it holds just the members the current app code uses, and draws a plain
 * plot of the data.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * What every chart part shares: whether it is drawn, its text size (dp) and colour, and its horizontal offset (dp).
 */
public abstract class ComponentBase {

    private boolean mEnabled = true;
    private float mXOffset = 5f;
    private float mTextSize = 10f;
    private int mTextColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setXOffset(float offsetDp) {
        mXOffset = offsetDp;
    }

    public float getXOffset() {
        return mXOffset;
    }

    public void setTextSize(float sizeDp) {
        // No 6 to 24 dp clamp here; MPAndroidChart clamps the size to that range.
        mTextSize = sizeDp;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }
}
