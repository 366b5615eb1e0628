/*
 * Bottom dialog picking a date, and optionally hour and minute, within a fixed range via the
 * platform DatePicker and TimePicker. show() builds a new dialog on each call, seeds the pickers
 * with the clamped starting value, and on confirm reads them back into a timestamp that is clamped
 * again before the callback. The cancelable, precise-time and animation settings are read when
 * show() runs.
 */
package com.cymeza.breathcloud.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.cymeza.breathcloud.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * @Description: 描述：底部日期（可选时间）选择弹窗：在开始、结束时间范围内选择，确定后回调所选时间戳
 */
public class CustomDatePicker {

    private final Context context;
    private final Callback callback;
    private final long beginTimestamp;
    private final long endTimestamp;
    private boolean cancelable = true;
    /**
     * False by default: the time picker is hidden and a confirmed pick lands on local midnight of
     * the chosen day.
     */
    private boolean canShowPreciseTime;
    private boolean scrollLoop = true;
    private boolean canShowAnim = true;
    private Dialog dialog;

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        this.context = context;
        this.callback = callback;
        this.beginTimestamp = beginTimestamp;
        this.endTimestamp = endTimestamp;
    }

    public CustomDatePicker(Context context, ResultHandler handler, long beginTimestamp, long endTimestamp) {
        // The cast picks the Callback constructor, since handler::handle alone would fit both; a
        // null handler throws NullPointerException here, while a null Callback is only skipped on
        // confirm.
        this(context, (Callback) handler::handle, beginTimestamp, endTimestamp);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * 是否可选择时分
     */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        this.canShowPreciseTime = canShowPreciseTime;
    }

    /**
     * 滚轮是否循环滚动
     */
    public void setScrollLoop(boolean scrollLoop) {
        this.scrollLoop = scrollLoop;
    }

    /**
     * 弹出时是否带动画
     */
    public void setCanShowAnim(boolean canShowAnim) {
        this.canShowAnim = canShowAnim;
    }

    /**
     * 显示弹窗，初始选中dateStr（yyyy-MM-dd 或 yyyy-MM-dd HH:mm），超出范围时取边界
     */
    public void show(String dateStr) {
        Calendar selected = Calendar.getInstance();
        // A value after the range opens the pickers on the end, one before it on the begin; a null
        // or unparsable string also opens on the end.
        selected.setTimeInMillis(clamp(parse(dateStr)));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.legacy_dialog_date_picker, null);
        DatePicker datePicker = view.findViewById(R.id.legacy_date_picker);
        TimePicker timePicker = view.findViewById(R.id.legacy_time_picker);
        datePicker.setMinDate(beginTimestamp);
        datePicker.setMaxDate(endTimestamp);
        // Calendar months start at 0, as DatePicker expects, so MONTH passes through unchanged.
        datePicker.updateDate(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        timePicker.setIs24HourView(true);
        timePicker.setHour(selected.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(selected.get(Calendar.MINUTE));
        timePicker.setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);

        TextView cancelTv = view.findViewById(R.id.legacy_date_cancel_tv);
        TextView confirmTv = view.findViewById(R.id.legacy_date_confirm_tv);
        cancelTv.setOnClickListener(v -> dialog.dismiss());
        confirmTv.setOnClickListener(v -> {
            Calendar result = Calendar.getInstance();
            // clear() zeroes every field, including seconds and milliseconds, so the result
            // carries only the picked values and not the current clock.
            result.clear();
            result.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            if (canShowPreciseTime) {
                result.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                result.set(Calendar.MINUTE, timePicker.getMinute());
            }
            dialog.dismiss();
            if (callback != null) {
                // Clamped again because the pickers bound only the day: with begin at 09:30 on
                // some day, picking that day without precise time gives midnight, which is raised
                // to the 09:30 timestamp.
                callback.onTimeSelected(clamp(result.getTimeInMillis()));
            }
        });

        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (canShowAnim) {
                window.setWindowAnimations(android.R.style.Animation_InputMethod);
            }
        }
        dialog.show();
    }

    private long clamp(long time) {
        // If beginTimestamp exceeds endTimestamp, this always returns beginTimestamp.
        return Math.max(beginTimestamp, Math.min(endTimestamp, time));
    }

    private long parse(String dateStr) {
        // Only strings longer than the ten characters of yyyy-MM-dd use the pattern with hours and
        // minutes.
        String pattern = dateStr != null && dateStr.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
        try {
            // The default lenient format parses from the start and ignores trailing text, and
            // out-of-range fields such as month 13 roll over instead of failing.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(dateStr).getTime();
        } catch (ParseException | NullPointerException e) {
            return endTimestamp;
        }
    }

    /**
     * 选择结果回调
     */
    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    /**
     * 选择结果回调（旧接口名）
     */
    public interface ResultHandler {
        void handle(long timestamp);
    }
}
