/*
 * A month calendar view. month holds the first day of the shown month. showMonth fills the adapter
 * with leading nulls plus one Date per day and refreshes the grid, and the adapter draws each
 * cell. The prev and next buttons shift month, drop the data marks and report the new month to the
 * listener, which is expected to answer with renderCalendar and the dates that have data. A cell
 * is marked by matching its yyyy-MM-dd string against that set, and only cells not after the
 * current moment get a click handler.
 */
package com.cymeza.breathcloud.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymeza.breathcloud.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * @Description: 描述：月历。标题栏切换上/下一个月（回调onNextSelect，由调用方查询该月有数据的日期后renderCalendar），
 * 有数据的日期加圆点底色标记，点击日期回调onItemPress（日期、当天是否有数据）；今天以后的日期不可点击
 */
public class NewCalender extends LinearLayout {

    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_DISABLED = Color.parseColor("#CCCCCC");
    private static final int COLOR_DATA = Color.parseColor("#0F92FC");

    /**
     * Public and set directly by the host; every callback checks it for null first.
     */
    public CalendarAdapter.NewCalendarListener listener;

    /**
     * Also keeps the time of day from when the view was built, and every cell Date inherits that
     * time.
     */
    private final Calendar month = Calendar.getInstance();
    /**
     * The strings given to renderCalendar must match this zero-padded year-month-day form exactly,
     * or no mark appears.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private TextView titleTv;
    private CalendarAdapter adapter;

    public NewCalender(Context context) {
        super(context);
        init();
    }

    public NewCalender(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // Pinned to day 1; showMonth relies on this to count the leading blanks and to start
        // listing days.
        month.set(Calendar.DAY_OF_MONTH, 1);
        inflate(getContext(), R.layout.legacy_calendar_view, this);
        titleTv = findViewById(R.id.legacy_calendar_title);
        findViewById(R.id.legacy_calendar_prev).setOnClickListener(v -> changeMonth(-1));
        findViewById(R.id.legacy_calendar_next).setOnClickListener(v -> changeMonth(1));
        // This GridView measures all its rows, so the seven-column month shows at full height
        // inside scrolling content.
        GridView grid = new FullGridView(getContext());
        grid.setNumColumns(7);
        adapter = new CalendarAdapter(this);
        grid.setAdapter(adapter);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showMonth();
    }

    /**
     * 显示当前月份，并标记有数据的日期
     *
     * @param datesWithData 有数据的日期（yyyy-MM-dd），可为null
     */
    public void renderCalendar(List<String> datesWithData) {
        // Replaces the marked dates rather than merging them; null just clears them.
        adapter.datesWithData.clear();
        if (datesWithData != null) {
            adapter.datesWithData.addAll(datesWithData);
        }
        showMonth();
    }

    private void changeMonth(int offset) {
        month.add(Calendar.MONTH, offset);
        // Old marks are dropped before the listener runs, so the new month shows no stale dots
        // until renderCalendar supplies its own.
        adapter.datesWithData.clear();
        showMonth();
        if (listener != null) {
            // Passes a copy, so the receiver cannot move the displayed month by changing it.
            listener.onNextSelect((Calendar) month.clone());
        }
    }

    private void showMonth() {
        titleTv.setText(getResources().getString(R.string.legacy_calendar_title, month.get(Calendar.YEAR),
                month.get(Calendar.MONTH) + 1));
        adapter.days.clear();
        Calendar day = (Calendar) month.clone();
        // Columns start on Sunday. DAY_OF_WEEK is 1 for Sunday, so a month that begins on a
        // Wednesday (4) gets 3 empty cells.
        int blanks = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int i = 0; i < blanks; i++) {
            adapter.days.add(null);
        }
        int count = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < count; i++) {
            // The day is advanced after each add, so every entry is a distinct day;
            // getActualMaximum gives 28 to 31 entries.
            adapter.days.add(day.getTime());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        adapter.notifyDataSetChanged();
    }

    private int dp(int value) {
        // Converts dp to pixels with the screen density, truncated to an int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 一个月的日期格子（月初之前的空格为null）
     */
    public static class CalendarAdapter extends BaseAdapter {

        private final NewCalender calender;
        private final List<Date> days = new ArrayList<>();
        /**
         * Dates with data as yyyy-MM-dd strings; renderCalendar fills it and a month change clears
         * it.
         */
        private final Set<String> datesWithData = new HashSet<>();

        CalendarAdapter(NewCalender calender) {
            this.calender = calender;
        }

        @Override
        public int getCount() {
            return days.size();
        }

        @Override
        public Object getItem(int position) {
            return days.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calender.dp(40)));
            Date date = days.get(position);
            // A recycled cell may still carry a previous day's dot or click handler, so both are
            // reset before anything else.
            tv.setOnClickListener(null);
            tv.setBackground(null);
            if (date == null) {
                tv.setText("");
                return tv;
            }
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            tv.setText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
            // Compares full timestamps. Today's cell holds an earlier time of day, so it stays
            // clickable, while later days count as future.
            boolean future = date.after(new Date());
            final boolean hasData = datesWithData.contains(calender.dayFormat.format(date));
            // A data mark overrides the future gray: a marked cell always gets white text on a
            // blue oval.
            if (hasData) {
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(COLOR_DATA);
                tv.setBackground(dot);
                tv.setTextColor(Color.WHITE);
            } else {
                tv.setTextColor(future ? COLOR_DISABLED : COLOR_TEXT);
            }
            // Future days get no handler, so tapping them does nothing.
            if (!future) {
                tv.setOnClickListener(v -> {
                    if (calender.listener != null) {
                        // Passes the captured date and whether it was marked when this cell was
                        // drawn.
                        calender.listener.onItemPress(date, hasData);
                    }
                });
            }
            return tv;
        }

        /**
         * 日历回调
         */
        public interface NewCalendarListener {
            /**
             * 点击了某天
             *
             * @param date    日期
             * @param hasData 当天是否有数据
             */
            void onItemPress(Date date, boolean hasData);

            /**
             * 切换了月份
             *
             * @param calendar 切换到的月份（1日）
             */
            void onNextSelect(Calendar calendar);
        }
    }

    /**
     * 高度按全部行展开的GridView（放在滚动页面中）
     */
    private static class FullGridView extends GridView {

        FullGridView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // AT_MOST with a huge size lets the grid measure every row. The value is shifted by 2
            // because a MeasureSpec packs its mode into the top two bits.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        }
    }
}
