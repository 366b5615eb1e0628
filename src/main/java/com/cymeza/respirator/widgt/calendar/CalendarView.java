/*
 * Shows the seven days of the week containing mCalendar, Sunday first, under a month title and
 * weekday labels. setData copies the date, the selection and the data dates and then redraws.
 * Tapping an enabled day makes it the new date and selection and reports it. Tapping the month
 * area hands a copy of the date plus the data list to the listener. The static helpers for labels,
 * day cells, cell styling and the future-day check are shared with CalendarDialog, so both
 * calendars look and behave alike.
 */
package com.cymeza.respirator.widgt.calendar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymeza.respirator.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * @Description: 描述：日报页顶部的周日历：显示所选日期所在的一周，有数据的日期高亮，
 * 点击某天切换日报日期，点击月份打开整月日历（CalendarDialog）
 */
public class CalendarView extends LinearLayout {

    /**
     * Both calendars format with this pattern and compare the resulting strings, so the selected
     * date and the data lists must use the same pattern.
     */
    static final String DATE_FORMAT = "yyyy-MM-dd";

    private TextView mTvMonth;
    private LinearLayout mLlWeekLabel;
    private LinearLayout mLlWeekDays;

    private Calendar mCalendar = Calendar.getInstance();
    private String mSelDate;
    private final List<String> mHasDataList = new ArrayList<>();
    private OnClickListener mListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.respirator_view_calendar, this);
        mTvMonth = findViewById(R.id.respirator_tv_calendar_month);
        mLlWeekLabel = findViewById(R.id.respirator_ll_calendar_week_label);
        mLlWeekDays = findViewById(R.id.respirator_ll_calendar_week_days);
        findViewById(R.id.respirator_ll_calendar_open).setOnClickListener(v -> {
            if (mListener != null) {
                // The date is cloned but the data list is the live field; if a caller hands that
                // list back through setData, the identity check there catches it.
                mListener.onCalendarClick((Calendar) mCalendar.clone(), mSelDate, mHasDataList);
            }
        });
        addWeekLabels(context, mLlWeekLabel);
        refresh();
    }

    /**
     * @param calendar    要显示的日期（显示它所在的一周）
     * @param selDate     选中的日期 yyyy-MM-dd
     * @param hasDataList 有数据的日期 yyyy-MM-dd
     */
    public void setData(Calendar calendar, String selDate, List<String> hasDataList) {
        if (calendar != null) {
            mCalendar = (Calendar) calendar.clone();
        }
        mSelDate = selDate;
        // Skips the copy when the same list object comes back, since clearing it first would empty
        // the source before addAll reads it.
        if (hasDataList != mHasDataList) {
            mHasDataList.clear();
            if (hasDataList != null) {
                mHasDataList.addAll(hasDataList);
            }
        }
        refresh();
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    private void refresh() {
        mTvMonth.setText(getContext().getString(R.string.respirator_calendar_month_format,
                mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1));
        mLlWeekDays.removeAllViews();
        Calendar day = (Calendar) mCalendar.clone();
        // Steps back to the Sunday of the week; a Thursday (DAY_OF_WEEK 5) moves back four days.
        // The week can begin in the previous month while the title still shows mCalendar's month.
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        for (int i = 0; i < 7; i++) {
            final String date = format.format(day.getTime());
            final Calendar cellCalendar = (Calendar) day.clone();
            TextView cell = createDayCell(getContext());
            boolean enable = !isAfterToday(cellCalendar);
            bindDayCell(cell, cellCalendar.get(Calendar.DAY_OF_MONTH), date.equals(mSelDate),
                    mHasDataList.contains(date), enable);
            if (enable) {
                cell.setOnClickListener(v -> {
                    // The cell's own clone becomes the current date, so the same week stays on
                    // screen and only the highlight moves.
                    mCalendar = cellCalendar;
                    mSelDate = date;
                    refresh();
                    if (mListener != null) {
                        mListener.onItemClick(date);
                    }
                });
            }
            mLlWeekDays.addView(cell);
            // Advanced after the clone so that each cell keeps its own day.
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * 星期标题（日 一 二 …… 六）
     */
    static void addWeekLabels(Context context, LinearLayout container) {
        // Cleared first so that repeated calls do not stack labels.
        container.removeAllViews();
        String[] labels = context.getResources().getStringArray(R.array.respirator_calendar_week);
        for (String label : labels) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setText(label);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setTextColor(context.getResources().getColor(R.color.common_color_9697A3));
            // Zero width with weight 1 shares the row evenly among the labels.
            container.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    static TextView createDayCell(Context context) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, context.getResources().getDisplayMetrics());
        // Zero width with weight 1 gives seven equal columns, each 36dp tall.
        LayoutParams params = new LayoutParams(0, size, 1);
        cell.setLayoutParams(params);
        return cell;
    }

    /**
     * 日期格子：选中为主题色圆底白字，有数据为主题色加粗，未来日期置灰不可点
     */
    static void bindDayCell(TextView cell, int dayOfMonth, boolean selected, boolean hasData, boolean enable) {
        Context context = cell.getContext();
        cell.setText(String.valueOf(dayOfMonth));
        cell.setEnabled(enable);
        cell.setTypeface(null, hasData ? Typeface.BOLD : Typeface.NORMAL);
        // Selection overrides the other colours; the bold style from hasData still applies to the
        // selected cell.
        if (selected) {
            cell.setBackgroundResource(R.drawable.respirator_bg_calendar_selected);
            cell.setTextColor(context.getResources().getColor(R.color.common_white));
        } else {
            // Removes any background from an earlier binding.
            cell.setBackgroundResource(0);
            int color;
            // Future days are greyed first, then days with data take the brand colour, and the
            // rest take a neutral grey.
            if (!enable) {
                color = R.color.common_color_ebedf0;
            } else if (hasData) {
                color = R.color.common_brand_color;
            } else {
                color = R.color.common_color_9697A3;
            }
            cell.setTextColor(context.getResources().getColor(color));
        }
    }

    /**
     * Compares calendar dates only and ignores the time of day. A later year always counts as
     * after and an earlier year never does; within the same year the day of year decides, so today
     * itself returns false.
     */
    static boolean isAfterToday(Calendar calendar) {
        Calendar today = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        int ty = today.get(Calendar.YEAR);
        if (y != ty) {
            return y > ty;
        }
        return calendar.get(Calendar.DAY_OF_YEAR) > today.get(Calendar.DAY_OF_YEAR);
    }

    public interface OnClickListener {
        /**
         * 点击月份，打开整月日历
         */
        void onCalendarClick(Calendar calendar, String selDate, List<String> hasDataList);

        /**
         * 点击某一天
         *
         * @param date yyyy-MM-dd
         */
        void onItemClick(String date);
    }
}
