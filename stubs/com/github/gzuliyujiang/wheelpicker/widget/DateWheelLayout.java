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

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Year / month / day wheels inside a date range. Changing the year or month rebuilds the wheels after it; with
 * resetWhenLinkage they go back to their first item, otherwise they keep their value (clamped into range).
 * Default range: 50 years either side of today; default value: today (clamped).
 */
public class DateWheelLayout extends BaseWheelLayout implements WheelView.OnWheelChangedListener {

    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private DateEntity startValue;
    private DateEntity endValue;
    private boolean resetWhenLinkage = true;

    public DateWheelLayout(@NonNull Context context) {
        super(context);
        yearWheel = addWheel();
        monthWheel = addWheel();
        dayWheel = addWheel();
        // The unit is joined onto each year, month and day text here, whereas the library's date
        // layout shows each unit in its own label view beside the wheel.
        yearWheel.setFormatter(item -> item + "年");
        monthWheel.setFormatter(item -> item + "月");
        dayWheel.setFormatter(item -> item + "日");
        yearWheel.setOnWheelChangedListener(this);
        monthWheel.setOnWheelChangedListener(this);
        DateEntity today = DateEntity.today();
        setRange(date(today.getYear() - 50, 1, 1), date(today.getYear() + 50, 12, 31), today);
    }

    private static DateEntity date(int year, int month, int day) {
        DateEntity entity = new DateEntity();
        entity.setYear(year);
        entity.setMonth(month);
        entity.setDay(day);
        return entity;
    }

    private static int key(DateEntity entity) {
        return entity.getYear() * 10000 + entity.getMonth() * 100 + entity.getDay();
    }

    private static int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public void setRange(@NonNull DateEntity start, @NonNull DateEntity end, @Nullable DateEntity defaultValue) {
        if (key(start) <= key(end)) {
            startValue = date(start.getYear(), start.getMonth(), start.getDay());
            endValue = date(end.getYear(), end.getMonth(), end.getDay());
        } else {
            startValue = date(end.getYear(), end.getMonth(), end.getDay());
            endValue = date(start.getYear(), start.getMonth(), start.getDay());
        }
        List<Integer> years = new ArrayList<>();
        for (int year = startValue.getYear(); year <= endValue.getYear(); year++) {
            years.add(year);
        }
        yearWheel.setData(years);
        setDefaultValue(defaultValue != null ? defaultValue : startValue);
    }

    /** Selects value, clamped into the range. */
    public void setDefaultValue(@NonNull DateEntity value) {
        DateEntity target = value;
        if (key(target) < key(startValue)) {
            target = startValue;
        } else if (key(target) > key(endValue)) {
            target = endValue;
        }
        yearWheel.setSelectedPosition(target.getYear() - startValue.getYear());
        fillMonths(target.getMonth(), false);
        fillDays(target.getDay(), false);
    }

    public void setResetWhenLinkage(boolean reset) {
        resetWhenLinkage = reset;
    }

    @Override
    public void onWheelSelected(WheelView view, int position) {
        if (view == yearWheel) {
            fillMonths(getSelectedMonth(), resetWhenLinkage);
            fillDays(getSelectedDay(), resetWhenLinkage);
        } else if (view == monthWheel) {
            fillDays(getSelectedDay(), resetWhenLinkage);
        }
    }

    private void fillMonths(int keepMonth, boolean toFirst) {
        int year = getSelectedYear();
        int first = year == startValue.getYear() ? startValue.getMonth() : 1;
        int last = year == endValue.getYear() ? endValue.getMonth() : 12;
        List<Integer> months = new ArrayList<>();
        for (int month = first; month <= last; month++) {
            months.add(month);
        }
        monthWheel.setData(months);
        int month = toFirst ? first : Math.max(first, Math.min(keepMonth, last));
        monthWheel.setSelectedPosition(month - first);
    }

    private void fillDays(int keepDay, boolean toFirst) {
        int year = getSelectedYear();
        int month = getSelectedMonth();
        int first = (year == startValue.getYear() && month == startValue.getMonth()) ? startValue.getDay() : 1;
        int last = daysInMonth(year, month);
        if (year == endValue.getYear() && month == endValue.getMonth()) {
            last = Math.min(last, endValue.getDay());
        }
        List<Integer> days = new ArrayList<>();
        for (int day = first; day <= last; day++) {
            days.add(day);
        }
        dayWheel.setData(days);
        int day = toFirst ? first : Math.max(first, Math.min(keepDay, last));
        dayWheel.setSelectedPosition(day - first);
    }

    public int getSelectedYear() {
        Object item = yearWheel.getCurrentItem();
        return item == null ? startValue.getYear() : (Integer) item;
    }

    public int getSelectedMonth() {
        Object item = monthWheel.getCurrentItem();
        return item == null ? 1 : (Integer) item;
    }

    public int getSelectedDay() {
        Object item = dayWheel.getCurrentItem();
        return item == null ? 1 : (Integer) item;
    }

    public WheelView getYearWheelView() {
        return yearWheel;
    }

    public WheelView getMonthWheelView() {
        return monthWheel;
    }

    public WheelView getDayWheelView() {
        return dayWheel;
    }
}
