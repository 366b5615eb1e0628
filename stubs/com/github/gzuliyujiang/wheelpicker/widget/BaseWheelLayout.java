/*
 * STAND-IN (stubs/): gzu-liyujiang AndroidPicker, "Dialog" and "WheelPicker" modules
 * (author: liyujiang, github gzu-liyujiang; licence not checked here), which no reachable registry serves.
 * Written from this project's calls only (the callers themselves), not from the
 * library's sources: it holds just the members the app uses, built from plain android views in code.
 */
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/** A row of {@link WheelView}s; the style setters apply to every wheel of the row. */
public abstract class BaseWheelLayout extends LinearLayout {

    protected final List<WheelView> wheelViews = new ArrayList<>();

    public BaseWheelLayout(@NonNull Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    protected WheelView addWheel() {
        WheelView wheelView = new WheelView(getContext());
        addView(wheelView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        wheelViews.add(wheelView);
        return wheelView;
    }

    public void setVisibleItemCount(int count) {
        for (WheelView wheelView : wheelViews) {
            wheelView.setVisibleItemCount(count);
        }
    }

    public void setTextColor(int color) {
        for (WheelView wheelView : wheelViews) {
            wheelView.setTextColor(color);
        }
    }

    public void setSelectedTextColor(int color) {
        for (WheelView wheelView : wheelViews) {
            wheelView.setSelectedTextColor(color);
        }
    }

    /** px */
    public void setTextSize(float size) {
        for (WheelView wheelView : wheelViews) {
            wheelView.setTextSize(size);
        }
    }

    /** px */
    public void setSelectedTextSize(float size) {
        for (WheelView wheelView : wheelViews) {
            wheelView.setSelectedTextSize(size);
        }
    }

    /** px */
    public void setItemSpace(int space) {
        for (WheelView wheelView : wheelViews) {
            wheelView.setItemSpace(space);
        }
    }

    public void setIndicatorEnabled(boolean enabled) {
        for (WheelView wheelView : wheelViews) {
            wheelView.setIndicatorEnabled(enabled);
        }
    }

    public void setIndicatorColor(int color) {
        for (WheelView wheelView : wheelViews) {
            wheelView.setIndicatorColor(color);
        }
    }

    /** px */
    public void setIndicatorSize(float size) {
        for (WheelView wheelView : wheelViews) {
            wheelView.setIndicatorSize(size);
        }
    }

    public void setCyclicEnabled(boolean enabled) {
        for (WheelView wheelView : wheelViews) {
            wheelView.setCyclicEnabled(enabled);
        }
    }

    public void setCurtainEnabled(boolean enabled) {
        for (WheelView wheelView : wheelViews) {
            wheelView.setCurtainEnabled(enabled);
        }
    }

    public void setAtmosphericEnabled(boolean enabled) {
        for (WheelView wheelView : wheelViews) {
            wheelView.setAtmosphericEnabled(enabled);
        }
    }

    public void setCurvedEnabled(boolean enabled) {
        for (WheelView wheelView : wheelViews) {
            wheelView.setCurvedEnabled(enabled);
        }
    }
}
