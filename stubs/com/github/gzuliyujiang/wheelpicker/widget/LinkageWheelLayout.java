/*
 * STAND-IN (stubs/): gzu-liyujiang AndroidPicker, "Dialog" and "WheelPicker" modules
 * (author: liyujiang, github gzu-liyujiang; licence not checked here), which no reachable registry serves.
 * Written from this project's calls only (the callers themselves), not from the
 * library's sources: it holds just the members the app uses, built from plain android views in code.
 */
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;

import java.util.Collections;

/**
 * Two or three linked wheels fed by a {@link LinkageProvider}: choosing in one wheel refills the ones after it
 * (which go back to their first item).
 */
public class LinkageWheelLayout extends BaseWheelLayout implements WheelView.OnWheelChangedListener {

    private final WheelView firstWheel;
    private final WheelView secondWheel;
    private final WheelView thirdWheel;
    private LinkageProvider provider;

    public LinkageWheelLayout(@NonNull Context context) {
        super(context);
        firstWheel = addWheel();
        secondWheel = addWheel();
        thirdWheel = addWheel();
        firstWheel.setOnWheelChangedListener(this);
        secondWheel.setOnWheelChangedListener(this);
    }

    public void setData(@NonNull LinkageProvider provider) {
        this.provider = provider;
        thirdWheel.setVisibility(provider.thirdLevelVisible() ? View.VISIBLE : View.GONE);
        firstWheel.setData(provider.provideFirstData());
        firstWheel.setSelectedPosition(0);
        fillSecond();
        fillThird();
    }

    @Override
    public void onWheelSelected(WheelView view, int position) {
        if (provider == null) {
            return;
        }
        if (view == firstWheel) {
            fillSecond();
            fillThird();
        } else if (view == secondWheel) {
            fillThird();
        }
    }

    private void fillSecond() {
        int first = firstWheel.getCurrentPosition();
        secondWheel.setData(first < 0 ? Collections.emptyList() : provider.linkageSecondData(first));
        secondWheel.setSelectedPosition(0);
    }

    private void fillThird() {
        int first = firstWheel.getCurrentPosition();
        int second = secondWheel.getCurrentPosition();
        if (!provider.thirdLevelVisible() || first < 0 || second < 0) {
            thirdWheel.setData(Collections.emptyList());
            return;
        }
        thirdWheel.setData(provider.linkageThirdData(first, second));
        thirdWheel.setSelectedPosition(0);
    }

    @Nullable
    public Object getFirstSelected() {
        return firstWheel.getCurrentItem();
    }

    @Nullable
    public Object getSecondSelected() {
        return secondWheel.getCurrentItem();
    }

    /** null when the third wheel is hidden or empty */
    @Nullable
    public Object getThirdSelected() {
        return thirdWheel.getVisibility() == View.VISIBLE ? thirdWheel.getCurrentItem() : null;
    }

    public WheelView getFirstWheelView() {
        return firstWheel;
    }

    public WheelView getSecondWheelView() {
        return secondWheel;
    }

    public WheelView getThirdWheelView() {
        return thirdWheel;
    }
}
