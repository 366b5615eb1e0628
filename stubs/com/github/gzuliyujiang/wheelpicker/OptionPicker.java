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
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;

import java.util.List;

/** Dialog with one wheel of items; ok reports the selected position and item. */
public class OptionPicker extends ModalDialog {

    // assigned in createBodyView() during the super constructor: no initialisers here
    protected OptionWheelLayout wheelLayout;
    private Object defaultValue;
    private OnOptionPickedListener onOptionPickedListener;

    public OptionPicker(@NonNull Activity activity) {
        super(activity);
    }

    @NonNull
    @Override
    protected View createBodyView(@NonNull Activity activity) {
        wheelLayout = new OptionWheelLayout(activity);
        return wheelLayout;
    }

    /** The default set before showing is applied again on show, whatever order data and default came in. */
    @Override
    protected void initData() {
        if (defaultValue != null) {
            wheelLayout.setDefaultValue(defaultValue);
        }
    }

    @Override
    protected void onOk() {
        Object item = wheelLayout.getCurrentItem();
        if (onOptionPickedListener != null && item != null) {
            onOptionPickedListener.onOptionPicked(wheelLayout.getCurrentPosition(), item);
        }
    }

    public void setData(@Nullable List<?> data) {
        wheelLayout.setData(data);
    }

    /** An item equal to value, or shown with the text value, becomes selected. */
    public void setDefaultValue(Object value) {
        defaultValue = value;
        wheelLayout.setDefaultValue(value);
    }

    public void setOnOptionPickedListener(@Nullable OnOptionPickedListener listener) {
        onOptionPickedListener = listener;
    }

    public final OptionWheelLayout getWheelLayout() {
        return wheelLayout;
    }
}
