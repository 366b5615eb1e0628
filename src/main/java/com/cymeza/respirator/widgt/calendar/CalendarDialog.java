/*
 * Shows one month as a grid of day cells in a centred dialog. The month, the selected date and the
 * dates with data arrive as fragment arguments and are copied into fields in onCreate, and every
 * redraw reads those fields. refresh rebuilds the whole grid from the first of mShowMonth,
 * disables future days and hides the next-month arrow once that month would begin after today.
 * Tapping an enabled day updates the selection, redraws and reports the day to the listener; the
 * dialog does not dismiss itself. Dates are compared as strings in CalendarView's shared format.
 */
package com.cymeza.respirator.widgt.calendar;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cymeza.respirator.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * @Description: 描述：整月日历弹窗：可切换月份，有数据的日期高亮，未来日期不可选，选中日期后回调
 */
public class CalendarDialog extends DialogFragment {

    private static final String PARAM_CALENDAR = "calendar";
    private static final String PARAM_SEL_DATE = "sel_date";
    private static final String PARAM_HAS_DATA = "has_data";

    private TextView mTvMonth;
    private TextView mTvNextMonth;
    private LinearLayout mLlDays;

    /**
     * 当前显示的月份（1号）
     */
    private Calendar mShowMonth;
    /**
     * Selected date as a formatted string; null or a string that matches no cell highlights
     * nothing.
     */
    private String mSelDate;
    /**
     * Dates with data. setHasDataList only adds dates not already present, and this same list
     * object is handed to the listener.
     */
    private final ArrayList<String> mHasDataList = new ArrayList<>();
    private OnDateSelectListener mListener;

    /**
     * @param calendar    打开时显示的月份（取其所在月）
     * @param selDate     当前选中的日期 yyyy-MM-dd
     * @param hasDataList 有数据的日期 yyyy-MM-dd
     */
    public static CalendarDialog getInstance(Calendar calendar, String selDate, List<String> hasDataList) {
        CalendarDialog dialog = new CalendarDialog();
        Bundle bundle = new Bundle();
        // The calendar is cloned so that later changes by the caller do not alter the month shown;
        // a null calendar falls back to now.
        bundle.putSerializable(PARAM_CALENDAR, calendar == null ? Calendar.getInstance() : (Calendar) calendar.clone());
        bundle.putString(PARAM_SEL_DATE, selDate);
        // Copied into a new ArrayList because putStringArrayList needs one; null becomes an empty
        // list.
        bundle.putStringArrayList(PARAM_HAS_DATA, hasDataList == null ? new ArrayList<>() : new ArrayList<>(hasDataList));
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        Calendar calendar = null;
        if (arguments != null) {
            calendar = (Calendar) arguments.getSerializable(PARAM_CALENDAR);
            mSelDate = arguments.getString(PARAM_SEL_DATE);
            ArrayList<String> list = arguments.getStringArrayList(PARAM_HAS_DATA);
            if (list != null) {
                mHasDataList.addAll(list);
            }
        }
        mShowMonth = calendar == null ? Calendar.getInstance() : (Calendar) calendar.clone();
        // Pinning to the first means month steps never clamp the day, as the 31st would in a
        // shorter month, and it gives refresh the weekday on which the month starts.
        mShowMonth.set(Calendar.DAY_OF_MONTH, 1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.respirator_dialog_fragment_calendar, container, false);
        mTvMonth = view.findViewById(R.id.respirator_tv_calendar_dialog_month);
        mTvNextMonth = view.findViewById(R.id.respirator_tv_calendar_next_month);
        mLlDays = view.findViewById(R.id.respirator_ll_calendar_dialog_days);
        CalendarView.addWeekLabels(getContext(), view.findViewById(R.id.respirator_ll_calendar_dialog_week));
        view.findViewById(R.id.respirator_tv_calendar_pre_month).setOnClickListener(v -> {
            // There is no lower bound, so earlier months can be paged back without limit.
            mShowMonth.add(Calendar.MONTH, -1);
            refresh();
        });
        mTvNextMonth.setOnClickListener(v -> {
            mShowMonth.add(Calendar.MONTH, 1);
            refresh();
        });
        refresh();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
            getDialog().getWindow().setAttributes(params);
        }
    }

    /**
     * 刷新有数据的日期（数据请求返回时弹窗已打开）
     */
    public void setHasDataList(List<String> hasDataList) {
        // Merges rather than replaces: dates already known stay, and each new date is added once.
        if (hasDataList != null) {
            for (String date : hasDataList) {
                if (!mHasDataList.contains(date)) {
                    mHasDataList.add(date);
                }
            }
        }
        // refresh needs the views created in onCreateView; before then the merged dates are only
        // stored for the first draw.
        if (mLlDays != null) {
            refresh();
        }
    }

    public void setListener(OnDateSelectListener listener) {
        mListener = listener;
    }

    private void refresh() {
        mTvMonth.setText(getString(R.string.respirator_calendar_month_format,
                mShowMonth.get(Calendar.YEAR), mShowMonth.get(Calendar.MONTH) + 1));
        // The arrow is tested against the first of the next month, so it stays hidden while today
        // is in the shown month and appears once the next month has begun.
        Calendar nextMonth = (Calendar) mShowMonth.clone();
        nextMonth.add(Calendar.MONTH, 1);
        // 不能翻到未来的月份
        mTvNextMonth.setVisibility(CalendarView.isAfterToday(nextMonth) ? View.INVISIBLE : View.VISIBLE);

        // Every cell is recreated on each refresh, so no state from a previous month lingers.
        mLlDays.removeAllViews();
        SimpleDateFormat format = new SimpleDateFormat(CalendarView.DATE_FORMAT, Locale.getDefault());
        Calendar day = (Calendar) mShowMonth.clone();
        // Number of blank cells before day 1, with Sunday as the first column; a month starting on
        // Wednesday gives offset 3.
        int offset = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int daysInMonth = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Rounds up to whole weeks: offset 3 with 31 days gives (3 + 31 + 6) / 7 = 5 rows.
        int rows = (offset + daysInMonth + 6) / 7;
        for (int row = 0; row < rows; row++) {
            LinearLayout week = new LinearLayout(getContext());
            week.setOrientation(LinearLayout.HORIZONTAL);
            for (int col = 0; col < 7; col++) {
                // Position minus offset is the zero-based day; row 0, column 3 with offset 3 is
                // day 1. Cells outside the month stay blank and cannot be tapped.
                int index = row * 7 + col - offset;
                TextView cell = CalendarView.createDayCell(getContext());
                if (index >= 0 && index < daysInMonth) {
                    // Each cell gets its own calendar, so the listener receives that day rather
                    // than the shared mShowMonth.
                    final Calendar cellCalendar = (Calendar) mShowMonth.clone();
                    cellCalendar.set(Calendar.DAY_OF_MONTH, index + 1);
                    final String date = format.format(cellCalendar.getTime());
                    boolean enable = !CalendarView.isAfterToday(cellCalendar);
                    CalendarView.bindDayCell(cell, index + 1, date.equals(mSelDate), mHasDataList.contains(date), enable);
                    if (enable) {
                        cell.setOnClickListener(v -> {
                            // The selection is stored before refresh so that the redraw highlights
                            // the tapped day.
                            mSelDate = date;
                            refresh();
                            if (mListener != null) {
                                // Passes the live mHasDataList, not a copy.
                                mListener.onDateSelect(cellCalendar, date, mHasDataList);
                            }
                        });
                    }
                }
                week.addView(cell);
            }
            mLlDays.addView(week, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public interface OnDateSelectListener {
        /**
         * @param calendar    选中的日期
         * @param selDate     选中的日期 yyyy-MM-dd
         * @param hasDataList 有数据的日期
         */
        void onDateSelect(Calendar calendar, String selDate, List<String> hasDataList);
    }
}
