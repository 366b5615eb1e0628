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

import com.github.gzuliyujiang.wheelpicker.contract.WheelFormatter;

import java.util.ArrayList;
import java.util.List;

/** One wheel of whole numbers min, min+step, … ≤ max. */
public class NumberWheelLayout extends BaseWheelLayout {

    private final WheelView numberWheel;

    public NumberWheelLayout(@NonNull Context context) {
        super(context);
        numberWheel = addWheel();
    }

    /** Keeps the selected number when the new range still holds it. */
    public void setRange(int min, int max, int step) {
        if (step <= 0) {
            throw new IllegalArgumentException("step must be > 0");
        }
        Object selected = numberWheel.getCurrentItem();
        List<Integer> numbers = new ArrayList<>();
        for (int value = Math.min(min, max); value <= Math.max(min, max); value += step) {
            numbers.add(value);
        }
        numberWheel.setData(numbers);
        int index = numberWheel.indexOf(selected);
        numberWheel.setSelectedPosition(Math.max(index, 0));
    }

    public void setDefaultValue(@Nullable Object value) {
        int index = numberWheel.indexOf(value);
        if (index >= 0) {
            numberWheel.setSelectedPosition(index);
        }
    }

    public void setFormatter(@Nullable WheelFormatter formatter) {
        numberWheel.setFormatter(formatter);
    }

    public WheelView getNumberWheelView() {
        return numberWheel;
    }

    public int getCurrentPosition() {
        return numberWheel.getCurrentPosition();
    }

    @Nullable
    public Number getSelectedNumber() {
        return (Number) numberWheel.getCurrentItem();
    }
}
