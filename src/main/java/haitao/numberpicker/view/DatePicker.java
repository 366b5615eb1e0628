/*
 * A compound view that shows five scroll wheels (year, month, day, hour and minute) with optional
 * hint labels, and limits every choice to a start-to-end date range. initDate builds a string list
 * of numbers for each wheel from that range and from an optional default date, hands the lists to
 * the wheels and registers their listeners. When a wheel settles, its listener stores the new
 * index and rebuilds every lower wheel in order through countMonth, countDay, countHour and
 * countMinute. Each rebuild reads the indices already updated above it. Each settle also posts
 * REFRESH_VIEW, so the optional OnSelectingListener is called from the handler, and getSelectDate
 * joins the chosen strings back into a Date.
 */
package haitao.numberpicker.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import haitao.library.picker.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DatePicker extends LinearLayout {

    /**
     * Message code posted after any wheel settles; it is the only `what` value the handler acts
     * on.
     */
    private static final int REFRESH_VIEW = 0x001;

    private ScrollerNumberPicker yearPicker;
    private ScrollerNumberPicker monthPicker;
    private ScrollerNumberPicker dayPicker;
    private ScrollerNumberPicker hourPicker;
    private ScrollerNumberPicker minutePicker;

    private Context context;
    /**
     * Each list holds the decimal strings shown by the matching wheel. The count methods parse
     * entries back with Integer.parseInt, so entries must stay plain integers.
     */
    protected ArrayList<String> yearDatas;
    protected ArrayList<String> monthDatas;
    protected ArrayList<String> dayDatas;
    protected ArrayList<String> hourDatas;
    protected ArrayList<String> minuteDatas;

    /**
     * Positions into the matching data lists. The count methods clamp them whenever a list is
     * rebuilt, so they stay inside the new bounds.
     */
    private int yearIndex = 0;
    private int monthIndex = 0;
    private int dayIndex = 0;
    private int hourIndex = 0;
    private int minuteIndex = 0;
    /**
     * Fallback range, used only while no Date range is set; initDate parses it with the pattern
     * yyyy-MM-dd.
     */
    private String startDateStr="2015-01-01";
    private String endDateStr = "2016-09-01";

    /**
     * Calendar fields of the range, with months stored 1-based so they match the month strings.
     */
    private int startYear, startMonth, startDay, startHour, startMinute;
    private int endYear, endMonth, endDay, endHour, endMinute;
    private Date startDate, endDate;
    /**
     * Date to select when the lists are built; while it is null the wheels keep their current
     * indices.
     */
    private Date defaultSecltDate;
    private TextView yearhint,monthhint,dayhint,hourhint,minutehit;
    /**
     * Each flag is read by the other flag's setter, so the hour and minute hints show only when
     * both are true.
     */
    private boolean showHint,showTime;

    public DatePicker(Context context, AttributeSet attrs) {
    	super(context, attrs);
        this.context = context;
        init();
    }

    public DatePicker(Context context) {
    	super(context);
        this.context = context;
        init();
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * The hint views must be looked up before showTime(false) runs, because that call changes
     * their visibility and layout params.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.time_picker, this);
        yearPicker = (ScrollerNumberPicker) findViewById(R.id.year);
        monthPicker = (ScrollerNumberPicker) findViewById(R.id.month);
        dayPicker = (ScrollerNumberPicker) findViewById(R.id.day);
        hourPicker = (ScrollerNumberPicker) findViewById(R.id.hour);
        minutePicker = (ScrollerNumberPicker) findViewById(R.id.minute);

        yearhint = (TextView) findViewById(R.id.yearhint);
        monthhint = (TextView) findViewById(R.id.monthhint);
        dayhint = (TextView) findViewById(R.id.dayhint);
        hourhint = (TextView) findViewById(R.id.hourhint);
        minutehit = (TextView) findViewById(R.id.minutehit);


        // Must follow the lookups above, since initDate calls setData on every wheel.
        initDate();
        showTime(false);
    }

    /**
     * 设置日期（yyyy-MM-dd）
     * @param startDateStr
     * @param endDateStr
     */
    public void setDate(String startDateStr,String endDateStr){
        this.endDateStr=endDateStr;
        this.startDateStr=startDateStr;
        // Clearing startDate makes initDate parse both strings again; without this, a Date range
        // set earlier would still win.
        this.startDate=null;
        initDate();
    }

    /**
     * 设置日期范围
     * @param startDate
     * @param endDate
     */
    public void setDate(Date startDate ,Date endDate){
        // If startDate is null, initDate falls back to the string range and overwrites endDate as
        // well.
        this.startDate = startDate;
        this.endDate = endDate;
        initDate();
    }

    /**
     * 设置日期范围，并且指定显示的日期
     * @param startDate
     * @param endDate
     * @param defaultSecltDate
     */
    public void setDate(Date startDate ,Date endDate , Date defaultSecltDate){
        this.startDate = startDate;
        this.endDate = endDate;
        // The default date is kept, so later calls to the other setDate overloads still select it,
        // because they don't clear it.
        this.defaultSecltDate = defaultSecltDate;
        initDate();
    }

    /**
     * 显示提示文字
     * @param show
     */
    public void showHintText(boolean show){
        // Stored so that a later showTime(true) can restore the hour and minute hints.
        showHint=show;
        dayhint.setVisibility(show ? VISIBLE : GONE);
        yearhint.setVisibility(show?VISIBLE:GONE);
        monthhint.setVisibility(show?VISIBLE:GONE);
        hourhint.setVisibility(show && showTime?VISIBLE:GONE);
        minutehit.setVisibility(show && showTime ? VISIBLE : GONE);
    }

    /**
     * 显示时间
     * @param show
     */
    public void showTime(boolean show){
        showTime=show;
        hourPicker.setVisibility(show ? VISIBLE : GONE);
        minutePicker.setVisibility(show ? VISIBLE : GONE);
        if(show){
            hourhint.setVisibility(showHint?VISIBLE:GONE);
            minutehit.setVisibility(showHint?VISIBLE:GONE);
        }else{
            hourhint.setVisibility(GONE);
            minutehit.setVisibility(GONE);
        }

        // Edits dayhint's existing params in place: a 6dp right margin while the time wheels are
        // hidden, and 0 while they are shown.
        LayoutParams params = (LayoutParams)dayhint.getLayoutParams();
        params.rightMargin = dp2px(context, show ? 0 : 6);
    }

    /**
     * Scales by densityDpi/160 and rounds by adding 0.5 before truncating; for example, 6dp at
     * 480dpi gives 6*3+0.5 = 18.5, which becomes 18px.
     */
    private int dp2px(Context context,float dp){
        float density = context.getResources().getDisplayMetrics().densityDpi;
        return (int) (dp * (density/160f) + 0.5f);
    }

    /**
     * Without a default date, every list describes the first unit of the range. Months run from
     * startMonth to 12, days run from startDay to the end of the start month, hours from
     * startHour, and minutes from startMinute. The cascade widens the lists once the user moves
     * away from the start.
     */
    private void initDate(){
        yearDatas = new ArrayList<>();
        monthDatas = new ArrayList<>();
        dayDatas = new ArrayList<>();
        hourDatas = new ArrayList<>();
        minuteDatas = new ArrayList<>();

        if(startDate==null){
            // A string that fails to parse leaves the date null, because stringToDate logs and
            // returns null.
            startDate = stringToDate(startDateStr, "yyyy-MM-dd");
            endDate=stringToDate(endDateStr,"yyyy-MM-dd");
        }

        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTime(startDate);
        startYear = calendarStart.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so adding 1 gives 1 to 12 to match the list strings.
        startMonth = calendarStart.get(Calendar.MONTH)+1;
        startDay = calendarStart.get(Calendar.DATE);
        startHour = calendarStart.get(Calendar.HOUR_OF_DAY);
        startMinute = calendarStart.get(Calendar.MINUTE);

        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTime(endDate);
        endYear = calendarEnd.get(Calendar.YEAR);
        endMonth = calendarEnd.get(Calendar.MONTH)+1;
        endDay = calendarEnd.get(Calendar.DATE);
        endHour = calendarEnd.get(Calendar.HOUR_OF_DAY);
        endMinute = calendarEnd.get(Calendar.MINUTE);

        for (int i = startYear; i <= endYear; i++) {
            yearDatas.add(i + "");
        }

        int min = startMonth;
        // Example: the range 2015-01-01..2016-09-01 gives the years [2015, 2016] and months 1..12.
        // A range of 2015-01-01..2015-03-20 gives months 1..3.
        int max = startYear == endYear ? endMonth : 12;
        for (int i = min; i <= max; i++) {
            monthDatas.add(i+"");
        }

        int minDay = startDay;
        int maxDay ;
        // The day list stops at endDay only when the range starts and ends in the same month;
        // otherwise it runs to the last day of the start month.
        if(startYear==endYear && startMonth==endMonth){
            maxDay = endDay;
            for(int i=minDay; i<=maxDay; i++){
                dayDatas.add(i+"");
            }
        }else{
            maxDay = days(startYear, startMonth);
            for(int i=minDay; i<=maxDay; i++){
                dayDatas.add(i+"");
            }
        }

        int minHour = startHour;
        // The end bound caps hours only when the range lies within one day, and caps minutes only
        // when it lies within one hour.
        int maxHour = (startYear==endYear && startMonth==endMonth && startDay==endDay ) ?
                endHour : 23;
        for(int i=minHour; i<=maxHour; i++){
            hourDatas.add(i+"");
        }

        int minMinute = startMinute;
        int maxMinute = (startYear==endYear && startMonth==endMonth && startDay==endDay && startHour==endHour) ?
                endMinute : 59;
        for(int i=minMinute; i<=maxMinute; i++){
            minuteDatas.add(i+"");
        }

        yearPicker.setData(yearDatas);

        // Rebuilds the month to minute lists for the default date's own year, month, day and hour,
        // bounded by the start on one side and the end on the other. Each index is the default
        // value minus its list's first value. For example, a default of 2015-03-10 with start
        // 2015-01-01 gives monthIndex 3-1=2 and dayIndex 10-1=9. The default must lie inside the
        // range so every index falls within its list.
        if(defaultSecltDate != null){
            // calendarStart is reused only as scratch, because the start fields were already read
            // from it.
            calendarStart.setTime(defaultSecltDate);
            int defaultYear = calendarStart.get(Calendar.YEAR);
            int defaultMonth = calendarStart.get(Calendar.MONTH)+1;
            int defaultDay = calendarStart.get(Calendar.DATE);
            int defaultHour = calendarStart.get(Calendar.HOUR_OF_DAY);
            int defaultMinute = calendarStart.get(Calendar.MINUTE);

            int defaultMinMonth = defaultYear == startYear ? startMonth : 1;
            int defaultMaxMonth = defaultYear == endYear ? endMonth : 12;
            monthDatas.clear();
            for (int i = defaultMinMonth; i <= defaultMaxMonth; i++) {
                monthDatas.add(i+"");
            }

            int daysum = days(defaultYear, defaultMonth);
            int maxDayOfMonth = daysum;
            int minDayOfMonth = 1;
            dayDatas.clear();
            minDayOfMonth = defaultYear==startYear && defaultMonth== startMonth ? startDay : 1;
            maxDayOfMonth = (defaultYear==endYear && defaultMonth==endMonth) ? endDay : daysum;
            for(int i=minDayOfMonth; i<=maxDayOfMonth; i++){
                dayDatas.add(i+"");
            }

            int defaultminHour = 0;
            int defaultmaxHour = 23;
            hourDatas.clear();
            defaultminHour = defaultYear==startYear && defaultMonth==startMonth && defaultDay==startDay ? startHour : 0;
            defaultmaxHour = defaultYear==endYear && defaultMonth==endMonth && defaultDay==endDay ? endHour : 23;
            for(int i=defaultminHour; i<=defaultmaxHour; i++){
                hourDatas.add(i+"");
            }

            int defaultMinMinute = 0;
            int defaultMaxMinute = 59;
            minuteDatas.clear();
            defaultMinMinute = defaultYear==startYear && defaultMonth==startMonth && defaultDay==startDay && defaultHour==startHour ? startMinute : 0;
            defaultMaxMinute = defaultYear==endYear && defaultMonth==endMonth && defaultDay==endDay && defaultHour==endHour ? endMinute : 59;
            for(int i=defaultMinMinute; i<=defaultMaxMinute; i++){
                minuteDatas.add(i+"");
            }

            minuteIndex = defaultMinute - defaultMinMinute;
            hourIndex = defaultHour - defaultminHour;
            dayIndex = defaultDay - minDayOfMonth;
            monthIndex = defaultMonth - defaultMinMonth;
            yearIndex = defaultYear - startYear;
        }

        // With no default date, the indices keep their earlier values, which are 0 on the first
        // build.
        yearPicker.setDefault(yearIndex);

        monthPicker.setData(monthDatas);
        monthPicker.setDefault(monthIndex);

        dayPicker.setData(dayDatas);
        dayPicker.setDefault(dayIndex);

        hourPicker.setData(hourDatas);
        hourPicker.setDefault(hourIndex);

        minutePicker.setData(minuteDatas);
        minutePicker.setDefault(minuteIndex);

        // A year change rebuilds month, day, hour and minute in that order, because each count
        // method reads the indices set by the ones before it.
        yearPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            public void endSelect(int id, String value) {
                yearIndex=id;
                countMonth();
                countDay();
                countHour();
                countMinute();
                // The listener call is posted through the handler instead of being made directly
                // from this callback.
                Message msg = new Message();
                msg.what = REFRESH_VIEW;
                handler.sendMessage(msg);
            }
            public void selecting(int id, String value) {
            }
        });
        monthPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            public void endSelect(int id, String value) {
                monthIndex=id;
                countDay();
                countHour();
                countMinute();
                Log.e("tag","month--------->");
                Message msg = new Message();
                msg.what = REFRESH_VIEW;
                handler.sendMessage(msg);
            }
            public void selecting(int id, String value) {
            }
        });
        dayPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            public void endSelect(int id, String value) {
                dayIndex=id;
                countHour();
                countMinute();
                Message msg = new Message();
                msg.what = REFRESH_VIEW;
                handler.sendMessage(msg);
            }
            public void selecting(int id, String value) {
            }
        });
        hourPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            public void endSelect(int id, String value) {
                hourIndex=id;
                countMinute();
                Message msg = new Message();
                msg.what = REFRESH_VIEW;
                handler.sendMessage(msg);
            }
            public void selecting(int id, String value) {
            }
        });
        minutePicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            public void endSelect(int id, String value) {
                minuteIndex = id;
                Message msg = new Message();
                msg.what = REFRESH_VIEW;
                handler.sendMessage(msg);
            }
            public void selecting(int id, String value) {
            }
        });
    }

    /**
     * The old month value must be read before the list is replaced. The new list is built for the
     * selected year, and then the old value is clamped: at or below the new minimum it goes to
     * index 0, at or above the maximum to the last index, and otherwise to value minus min. For
     * example, moving to endYear with endMonth 9 while 11 is selected gives months 1..9 and index
     * 8.
     */
    private void countMonth() {
        int minMonth = Integer.parseInt(monthDatas.get(monthIndex));
        monthDatas = new ArrayList<>();

        int max;
        int min = (yearDatas.get(yearIndex).equals(startYear+"")) ? startMonth : 1;
        max = (yearDatas.get(yearIndex).equals(endYear+"")) ? endMonth : 12;
        for (int i = min; i <= max; i++) {
            monthDatas.add(i + "");
        }
        if (minMonth <= min) {
            monthIndex = 0;
        } else {
            if (minMonth >= max) {
                monthIndex = monthDatas.size() - 1;
            } else {
                monthIndex = minMonth - min;
            }
        }

        monthPicker.setData(monthDatas);
        monthPicker.setDefault(monthIndex);
    }

    private void countDay(){
        int minDay = Integer.parseInt(dayDatas.get(dayIndex));
        // The day count depends on the month list and index that countMonth has just updated, so
        // countMonth must run first.
        int daysum = days(Integer.parseInt(yearDatas.get(yearIndex)), Integer.parseInt(monthDatas.get(monthIndex)));
        int maxDayOfMonth;
        int minDayOfMonth;
        dayDatas = new ArrayList<>();
        minDayOfMonth = yearDatas.get(yearIndex).equals(startYear+"")&&monthDatas.get(monthIndex).equals(startMonth+"") ? startDay : 1;
        maxDayOfMonth = (yearDatas.get(yearIndex).equals(endYear+"") && monthDatas.get(monthIndex).equals(endMonth+"")) ? endDay : daysum;
        for(int i=minDayOfMonth; i<=maxDayOfMonth; i++){
            dayDatas.add(i+"");
        }

        // For example, with March 31 selected and the month changed to February 2015, the list
        // becomes 1..28; 31 is at least 28, so the index is 27, which is February 28.
        if(minDay <= minDayOfMonth){
            dayIndex = 0;
        }else{
            if(minDay >= maxDayOfMonth){
                dayIndex = dayDatas.size() - 1;
            }else{
                dayIndex = minDay - minDayOfMonth;
            }
        }

        dayPicker.setData(dayDatas);
        dayPicker.setDefault(dayIndex);
    }

    /**
     * The start bound applies only when the selected year, month and day all equal the start, and
     * the end bound only when they all equal the end. The old hour is clamped into the new list
     * the same way as in countDay.
     */
    private void countHour(){
        int minHour = Integer.parseInt(hourDatas.get(hourIndex));
        int minHourOfDay;
        int maxHourOfDay;
        hourDatas = new ArrayList<>();
        minHourOfDay = yearDatas.get(yearIndex).equals(startYear+"")&&monthDatas.get(monthIndex).equals(startMonth+"") && dayDatas.get(dayIndex).equals(startDay+"") ? startHour : 0;
        maxHourOfDay = (yearDatas.get(yearIndex).equals(endYear+"") && monthDatas.get(monthIndex).equals(endMonth+"") && dayDatas.get(dayIndex).equals(endDay+"")) ? endHour : 23;
        for(int i=minHourOfDay; i<=maxHourOfDay; i++){
            hourDatas.add(i+"");
        }

        if(minHour <= minHourOfDay){
            hourIndex = 0;
        }else{
            if(minHour >= maxHourOfDay){
                hourIndex = hourDatas.size() - 1;
            }else{
                hourIndex = minHour - minHourOfDay;
            }
        }

        hourPicker.setData(hourDatas);
        hourPicker.setDefault(hourIndex);
    }

    /**
     * Works like countHour, but also compares the selected hour, so the minute bounds apply only
     * inside the first or last hour of the range.
     */
    private void countMinute(){
        int minMinute = Integer.parseInt(minuteDatas.get(minuteIndex));
        int minMinuteOfDay;
        int maxMinuteOfDay;
        minuteDatas = new ArrayList<>();
        minMinuteOfDay = yearDatas.get(yearIndex).equals(startYear+"")&&monthDatas.get(monthIndex).equals(startMonth+"") && dayDatas.get(dayIndex).equals(startDay+"") && hourDatas.get(hourIndex).equals(startHour+"")  ? startMinute : 0;
        maxMinuteOfDay = (yearDatas.get(yearIndex).equals(endYear+"") && monthDatas.get(monthIndex).equals(endMonth+"") && dayDatas.get(dayIndex).equals(endDay+"") && hourDatas.get(hourIndex).equals(endHour +"")) ? endMinute : 59;
        for(int i=minMinuteOfDay; i<=maxMinuteOfDay; i++){
            minuteDatas.add(i+"");
        }

        if(minMinute <= minMinuteOfDay){
            minuteIndex = 0;
        }else{
            if(minMinute >= maxMinuteOfDay){
                minuteIndex = minuteDatas.size() - 1;
            }else{
                minuteIndex = minMinute - minMinuteOfDay;
            }
        }

        minutePicker.setData(minuteDatas);
        minutePicker.setDefault(minuteIndex);
    }

    /**
     * The month is 1-based. Leap years follow the Gregorian rule: 2016 and 2000 give 29, while
     * 1900 gives 28. A month outside 1 to 12 returns 0, which leaves the day loops empty.
     */
    public int days(int year,int month){
        int days = 0;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            case 2:
                days = year%4 == 0 && year%100 !=0 || year%400==0 ? 29 : 28;
                break;
        }
        return days;
    }

    /**
     * Uses a new SimpleDateFormat on each call, with the default locale and time zone. On a
     * ParseException it logs the error and returns null.
     */
    public Date stringToDate(String dateString, String pattern) {
        Date date = null;

        SimpleDateFormat df = new SimpleDateFormat(pattern);
        try {
            date = df.parse(dateString);
        } catch (ParseException e) {
            Log.e("date error",e.toString());
        }
        return date;
    }

    /**
     * Joins the strings without zero padding, such as "2015-3-7 9:5", which the lenient default
     * parser still reads under the padded pattern. The hour and minute come from the wheels'
     * selected text rather than from the index fields.
     */
    public Date getSelectDate(){
        StringBuilder sb = new StringBuilder();
        sb.append(yearDatas.get(yearIndex));
        sb.append("-");
        sb.append(monthDatas.get(monthIndex));
        sb.append("-");
        sb.append(dayDatas.get(dayIndex));
        if(showTime){
            sb.append(" ");
            sb.append(hourPicker.getSelectedText());
            sb.append(":");
            sb.append(minutePicker.getSelectedText());
        }
        return stringToDate(sb.toString(), showTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd");
    }

    public String getSelectDateStr(){
        // Formats the selected date again with padding, so 2015-3-7 comes out as 2015-03-07.
        return new SimpleDateFormat(showTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").format(getSelectDate());
    }

    public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
        this.onSelectingListener = onSelectingListener;
    }

    /**
     * Called through the handler after any wheel settles; selected always receives true.
     */
    private OnSelectingListener onSelectingListener;

    public interface OnSelectingListener{
        public void selected(boolean selected);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this view, so the
     * listener runs on that thread.
     */
    Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case REFRESH_VIEW:
                    if(onSelectingListener!=null)
                    onSelectingListener.selected(true);
                    break;
                default:
                    break;
            }

        }
    };
}
