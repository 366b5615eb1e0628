/*
 * STAND-IN (stubs/): gzu-liyujiang AndroidPicker, "Dialog" and "WheelPicker" modules
 * (author: liyujiang, github gzu-liyujiang; licence not checked here), which no reachable registry serves.
 * Written from this project's calls only (the callers themselves), not from the
 * library's sources: it holds just the members the app uses, built from plain android views in code.
 */
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.contract.OnNumberPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.WheelFormatter;
import com.github.gzuliyujiang.wheelpicker.widget.NumberWheelLayout;

/** Dialog with one wheel of numbers; ok reports the selected number. */
public class NumberPicker extends ModalDialog {

    // assigned in createBodyView() during the super constructor: no initialisers here
    private NumberWheelLayout wheelLayout;
    private Object defaultValue;
    private OnNumberPickedListener onNumberPickedListener;

    public NumberPicker(@NonNull Activity activity) {
        super(activity);
    }

    @NonNull
    @Override
    protected View createBodyView(@NonNull Activity activity) {
        wheelLayout = new NumberWheelLayout(activity);
        return wheelLayout;
    }

    /** The default set before showing is applied again on show, whatever order range and default came in. */
    @Override
    protected void initData() {
        if (defaultValue != null) {
            wheelLayout.setDefaultValue(defaultValue);
        }
    }

    @Override
    protected void onOk() {
        Number number = wheelLayout.getSelectedNumber();
        if (onNumberPickedListener != null && number != null) {
            onNumberPickedListener.onNumberPicked(wheelLayout.getCurrentPosition(), number);
        }
    }

    public void setRange(int min, int max, int step) {
        wheelLayout.setRange(min, max, step);
    }

    public void setDefaultValue(Object value) {
        defaultValue = value;
        wheelLayout.setDefaultValue(value);
    }

    public void setFormatter(@Nullable WheelFormatter formatter) {
        wheelLayout.setFormatter(formatter);
    }

    public void setOnNumberPickedListener(@Nullable OnNumberPickedListener listener) {
        onNumberPickedListener = listener;
    }

    public final NumberWheelLayout getWheelLayout() {
        return wheelLayout;
    }
}
