/*
 * STAND-IN (stubs/): gzu-liyujiang AndroidPicker, "Dialog" and "WheelPicker" modules
 * (author: liyujiang, github gzu-liyujiang; licence not checked here), which no reachable registry serves.
 * Written from this project's calls only (the callers themselves), not from the
 * library's sources: it holds just the members the app uses, built from plain android views in code.
 */
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

/** DatePicker over the last 100 years up to today; starts on today unless a default is given. */
public class BirthdayPicker extends DatePicker {

    private static final int MAX_AGE = 100;

    public BirthdayPicker(@NonNull Activity activity) {
        super(activity);
        DateEntity today = DateEntity.today();
        DateEntity start = new DateEntity();
        start.setYear(today.getYear() - MAX_AGE);
        start.setMonth(1);
        start.setDay(1);
        wheelLayout.setRange(start, today, today);
    }

    /** month 1..12 */
    public void setDefaultValue(int year, int month, int day) {
        DateEntity value = new DateEntity();
        value.setYear(year);
        value.setMonth(month);
        value.setDay(day);
        defaultValue = value;
        wheelLayout.setDefaultValue(value);
    }
}
