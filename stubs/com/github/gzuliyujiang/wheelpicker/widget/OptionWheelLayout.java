/*
 * STAND-IN (stubs/): gzu-liyujiang AndroidPicker, "Dialog" and "WheelPicker" modules
 * (author: liyujiang, github gzu-liyujiang; licence not checked here), which no reachable registry serves.
 * Written from this project's calls only (the callers themselves), not from the
 * library's sources: it holds just the members the app uses, built from plain android views in code.
 */
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/** One wheel of arbitrary items (shown via TextProvider or toString()). */
public class OptionWheelLayout extends BaseWheelLayout {

    private final WheelView optionWheel;

    public OptionWheelLayout(@NonNull Context context) {
        super(context);
        optionWheel = addWheel();
    }

    public void setData(@Nullable List<?> data) {
        optionWheel.setData(data);
    }

    /** Selects the item equal to value or shown with value's text. */
    public void setDefaultValue(@Nullable Object value) {
        int index = optionWheel.indexOf(value);
        if (index >= 0) {
            optionWheel.setSelectedPosition(index);
        }
    }

    public WheelView getOptionWheelView() {
        return optionWheel;
    }

    public int getCurrentPosition() {
        return optionWheel.getCurrentPosition();
    }

    @Nullable
    public Object getCurrentItem() {
        return optionWheel.getCurrentItem();
    }
}
