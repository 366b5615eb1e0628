/*
 * STAND-IN (stubs/): gzu-liyujiang AndroidPicker, "Dialog" and "WheelPicker" modules
 * (author: liyujiang, github gzu-liyujiang; licence not checked here), which no reachable registry serves.
 * Written from this project's calls only (the callers themselves), not from the
 * library's sources: it holds just the members the app uses, built from plain android views in code.
 */
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.github.gzuliyujiang.wheelpicker.entity.SexEntity;

import java.util.ArrayList;
import java.util.List;

/** OptionPicker of {@link SexEntity}: 男, 女 and, with setIncludeSecrecy(true), 保密. */
public class SexPicker extends OptionPicker {

    public SexPicker(@NonNull Activity activity) {
        super(activity);
        setIncludeSecrecy(false);
    }

    public void setIncludeSecrecy(boolean includeSecrecy) {
        List<SexEntity> data = new ArrayList<>();
        data.add(new SexEntity("男"));
        data.add(new SexEntity("女"));
        if (includeSecrecy) {
            data.add(new SexEntity("保密"));
        }
        setData(data);
    }
}
