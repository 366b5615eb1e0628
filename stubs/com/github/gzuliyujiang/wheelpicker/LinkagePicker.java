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
import androidx.annotation.StyleRes;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkagePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;

/**
 * Dialog with two or three linked wheels. Data comes from {@link #setData(LinkageProvider)} (put into the wheels
 * when the dialog is first shown) or straight from {@code wheelLayout.setData(...)} in a subclass's initData().
 */
public class LinkagePicker extends ModalDialog {

    // assigned in createBodyView() during the super constructor: no initialisers here
    protected LinkageWheelLayout wheelLayout;
    private LinkageProvider provider;
    private OnLinkagePickedListener onLinkagePickedListener;

    public LinkagePicker(@NonNull Activity activity) {
        super(activity);
    }

    public LinkagePicker(@NonNull Activity activity, @StyleRes int themeResId) {
        super(activity, themeResId);
    }

    @NonNull
    @Override
    protected View createBodyView(@NonNull Activity activity) {
        wheelLayout = new LinkageWheelLayout(activity);
        return wheelLayout;
    }

    @Override
    protected void initData() {
        if (provider != null) {
            wheelLayout.setData(provider);
        }
    }

    @Override
    protected void onOk() {
        if (onLinkagePickedListener != null) {
            onLinkagePickedListener.onLinkagePicked(wheelLayout.getFirstSelected(), wheelLayout.getSecondSelected(),
                    wheelLayout.getThirdSelected());
        }
    }

    public void setData(@NonNull LinkageProvider provider) {
        this.provider = provider;
        if (isShowing()) {
            wheelLayout.setData(provider);
        }
    }

    public void setOnLinkagePickedListener(@Nullable OnLinkagePickedListener listener) {
        onLinkagePickedListener = listener;
    }

    public final LinkageWheelLayout getWheelLayout() {
        return wheelLayout;
    }
}
