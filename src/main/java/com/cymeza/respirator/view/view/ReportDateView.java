/*
 * Shows a start date and an end date side by side and forwards taps on either one to a listener.
 * The view holds no dates itself, so the caller sets each text again after a new date is chosen.
 * Times above zero are formatted as year.month.day, and anything else shows a prompt text.
 */
package com.cymeza.respirator.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymeza.basecommon.utils.DateUtils;
import com.cymeza.respirator.R;

/**
 * @Description: 描述：周期报告的日期区间：显示开始日期、结束日期，点击日期回调以选择新日期
 */
public class ReportDateView extends LinearLayout {

    private static final String DATE_FORMAT = "yyyy.MM.dd";

    private TextView mTvStartDate;
    private TextView mTvEndDate;
    /**
     * May be null; taps are ignored until setListener is called.
     */
    private OnViewClickListener mListener;

    public ReportDateView(Context context) {
        this(context, null);
    }

    public ReportDateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.respirator_view_report_date, this);
        mTvStartDate = findViewById(R.id.respirator_tv_report_start_date);
        mTvEndDate = findViewById(R.id.respirator_tv_report_end_date);
        mTvStartDate.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onStartDateClick();
            }
        });
        mTvEndDate.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onEndDateClick();
            }
        });
    }

    /**
     * @param time 开始日期（毫秒），小于等于0时显示提示文字
     */
    public void setStartDate(long time) {
        // A zero or negative time shows the start prompt instead of a date.
        mTvStartDate.setText(time > 0 ? DateUtils.getFormatDate(DATE_FORMAT, time) : getContext().getString(R.string.respirator_report_start_date));
    }

    /**
     * @param time 结束日期（毫秒），小于等于0时显示提示文字
     */
    public void setEndDate(long time) {
        // Same rule as the start date, with the end prompt as the fallback.
        mTvEndDate.setText(time > 0 ? DateUtils.getFormatDate(DATE_FORMAT, time) : getContext().getString(R.string.respirator_report_end_date));
    }

    public void setListener(OnViewClickListener listener) {
        mListener = listener;
    }

    /**
     * One callback per date field; neither one passes a value.
     */
    public interface OnViewClickListener {
        void onStartDateClick();

        void onEndDateClick();
    }
}
