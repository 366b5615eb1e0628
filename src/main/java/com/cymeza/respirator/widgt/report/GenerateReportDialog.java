/*
 * Lets the user pick report dates either as a period with a start and end date or as a set of
 * single days, and hands the choice to a listener when confirmed. Tapping either entry button
 * opens its date row and sets the matching status field, and its delete icon closes the row and
 * resets that section's state. Date taps open a wheel DatePicker through selectDate, whose
 * callback checks the pick against the period bounds set so far and writes to the shared time
 * fields or to the daily list the adapter shows. Confirm reads those fields to choose what to pass
 * to OnButtonClickListener, so setListener must be called before confirm is pressed.
 */
package com.cymeza.respirator.widgt.report;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.basecommon.utils.DateUtils;
import com.cymeza.basecommon.utils.DensityUtils;
import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.respirator.R;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

import java.util.ArrayList;
import java.util.List;

public class GenerateReportDialog extends DialogFragment {

    private TextView mTvSelectPeriod, mTvAnd, mTvStartDate, mTvEndDate, mTvSelectDaily, mTvDailyDate;
    private TextView mTvCancel, mTvConfirm, mTvPeriodText, mTvDailyText;
    private ImageView mIvPeriodDelete, mIvDailyDelete;
    private LinearLayout mLlPeriodDate, mLlDailyDate;
    private RecyclerView mRecyclerView;
    /**
     * Section states: STATUS_BUTTON means only the entry button shows, and STATUS_SELECT_DATE
     * means the date row is open and counts on confirm.
     */
    private final int STATUS_BUTTON = 1;
    private final int STATUS_SELECT_DATE = 2;
    /**
     * Passed to selectDate to say which value a picked date fills; the picker callback switches on
     * them.
     */
    private final int TYPE_PERIOD_START_TIME = 1;
    private final int TYPE_PERIOD_END_TIME = 2;
    private final int TYPE_DAILY_TIME = 3;
    private GeneratorReportAdapter mAdapter;
    /**
     * Both sections start closed, so pressing confirm at once only shows a toast.
     */
    private int periodStatus = STATUS_BUTTON;
    private int dailyStatus = STATUS_BUTTON;
    /**
     * Zero means unset: every check treats a value above 0 as chosen, and deleting the period
     * section puts both bounds back to 0.
     */
    private long periodStartTime = 0;
    private long periodEndTime = 0;
    private long dailyTime = 0;
    private OnButtonClickListener mListener;
    /**
     * Holds daily dates as zero-padded year-month-day strings and is shared with the adapter, so
     * each change here needs notifyDataSetChanged to show.
     */
    private List<String> mDailyList;

    public static GenerateReportDialog getInstance() {
        return new GenerateReportDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replaces the default window background with a transparent one, so only the inflated
        // layout draws.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_fragment_generate_report, container);
        mTvSelectPeriod = view.findViewById(R.id.tv_generate_period_report);
        mLlPeriodDate = view.findViewById(R.id.ll_period_date);
        mTvStartDate = view.findViewById(R.id.tv_start_time);
        mTvEndDate = view.findViewById(R.id.tv_end_time);
        mIvPeriodDelete = view.findViewById(R.id.iv_period_delete);
        mTvSelectDaily = view.findViewById(R.id.tv_generate_daily_report);
        mLlDailyDate = view.findViewById(R.id.ll_daily_date);
        mTvDailyDate = view.findViewById(R.id.tv_daily_time);
        mIvDailyDelete = view.findViewById(R.id.iv_daily_delete);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvConfirm = view.findViewById(R.id.tv_confirm);
        mTvPeriodText = view.findViewById(R.id.tv_select_period);
        mTvDailyText = view.findViewById(R.id.tv_select_daily);
        mTvAnd = view.findViewById(R.id.tv_and);

        TextUtils.setBoldText(mTvCancel);
        TextUtils.setBoldText(mTvConfirm);

        mDailyList = new ArrayList<>();
        // Removal callback: drops the date at the reported position, refreshes the row, and shows
        // the first remaining date in the summary text, or "-" once the list is empty.
        mAdapter = new GeneratorReportAdapter(getContext(), mDailyList, position -> {
            mDailyList.remove(position);
            mAdapter.notifyDataSetChanged();
            if (mDailyList.size() > 0) {
                mTvDailyDate.setText(mDailyList.get(0));
            } else {
                mTvDailyDate.setText("-");
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        // Chosen dates sit side by side in one scrolling row.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        //Select by period click event
        mTvSelectPeriod.setOnClickListener(v -> {
            // Opening a section swaps its entry button for its label, date row and delete icon.
            mTvSelectPeriod.setVisibility(View.GONE);
            mTvPeriodText.setVisibility(View.VISIBLE);
            mLlPeriodDate.setVisibility(View.VISIBLE);
            mIvPeriodDelete.setVisibility(View.VISIBLE);
            periodStatus = STATUS_SELECT_DATE;
        });
        //Delete select by period click event
        mIvPeriodDelete.setOnClickListener(v -> {
            mTvSelectPeriod.setVisibility(View.VISIBLE);
            mTvPeriodText.setVisibility(View.GONE);
            mLlPeriodDate.setVisibility(View.GONE);
            mIvPeriodDelete.setVisibility(View.GONE);
            periodStatus = STATUS_BUTTON;
            // Restores the placeholder texts and clears both bounds, so later daily picks are no
            // longer limited by the old period.
            mTvStartDate.setText(getString(R.string.respirator_select_period));
            mTvAnd.setText("~");
            mTvEndDate.setText("");
            periodStartTime = 0;
            periodEndTime = 0;
        });
        //Select by daily click event
        mTvSelectDaily.setOnClickListener(v -> {
            mTvSelectDaily.setVisibility(View.GONE);
            mTvDailyText.setVisibility(View.VISIBLE);
            mLlDailyDate.setVisibility(View.VISIBLE);
            mIvDailyDelete.setVisibility(View.VISIBLE);
            dailyStatus = STATUS_SELECT_DATE;
        });
        //Delete select by daily click event
        mIvDailyDelete.setOnClickListener(v -> {
            mTvSelectDaily.setVisibility(View.VISIBLE);
            mTvDailyText.setVisibility(View.GONE);
            mLlDailyDate.setVisibility(View.GONE);
            mIvDailyDelete.setVisibility(View.GONE);
            dailyStatus = STATUS_BUTTON;
            mTvDailyDate.setText(getString(R.string.respirator_select_date));
            // Clearing the shared list empties the adapter too; the refresh makes the rows
            // disappear.
            mDailyList.clear();
            mAdapter.notifyDataSetChanged();
        });
        //Select start time
        mTvStartDate.setOnClickListener(v -> selectDate(TYPE_PERIOD_START_TIME));
        //Select end time
        mTvEndDate.setOnClickListener(v -> selectDate(TYPE_PERIOD_END_TIME));
        //Select daily time
        mLlDailyDate.setOnClickListener(v -> selectDate(TYPE_DAILY_TIME));
        //Dialog cancel button
        mTvCancel.setOnClickListener(v -> {
            // Closes without the exception plain dismiss can throw once the state has been saved.
            dismissAllowingStateLoss();
        });
        //Dialog confirm button
        mTvConfirm.setOnClickListener(v -> {
            // Confirm needs at least one open section.
            if (periodStatus == STATUS_BUTTON && dailyStatus == STATUS_BUTTON) {   //Neither option selected
                ToastUtils.showToast(getString(R.string.respirator_select_report_time));
                return;
            }
            // With the period section open, a full period wins and is sent with any daily dates;
            // an incomplete period with daily dates falls back to daily only; otherwise a toast
            // names the missing bound, checking the start first.
            if (periodStatus == STATUS_SELECT_DATE) {
                if (periodStartTime > 0 && periodEndTime > 0) { //Select by period
                    // Converts both bounds back to "yyyy-MM-dd" strings for the listener.
                    String startTime = DateUtils.getFormatDate("yyyy-MM-dd", periodStartTime);
                    String endTime = DateUtils.getFormatDate("yyyy-MM-dd", periodEndTime);
                    mListener.onConfirmClick(startTime, endTime, mDailyList);
                    dismiss();
                    return;
                }
                if (mDailyList.size() > 0) {   //Select by daily
                    mListener.onConfirmClick("", "", mDailyList);
                    dismiss();
                    return;
                }
                if (periodStartTime == 0) {
                    ToastUtils.showToast(getString(R.string.respirator_period_select_start_time));
                    return;
                }
                if (periodEndTime == 0) {
                    ToastUtils.showToast(getString(R.string.respirator_period_select_end_time));
                    return;
                }
            }
            // Reached only when the period section is closed, because each path in the block above
            // returns; the period is passed as two empty strings.
            if (dailyStatus == STATUS_SELECT_DATE) {   //Select by daily
                if (mDailyList.size() > 0) {
                    mListener.onConfirmClick("", "", mDailyList);
                    dismiss();
                } else {
                    ToastUtils.showToast(getString(R.string.respirator_select_report_time));
                }
            }
        });
        return view;
    }

    /**
     * Select date
     */
    private void selectDate(int type) {
        // A new picker is built for each tap, and type tells its callback which value to update.
        DatePicker picker = new DatePicker(getActivity());
        picker.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bottom_dialog));
        picker.getCancelView().setTextSize(14f);
        picker.getCancelView().setTextColor(getResources().getColor(R.color.common_color_9697A3));
        picker.getOkView().setTextSize(14f);
        picker.getOkView().setTextColor(getResources().getColor(R.color.common_brand_color));
        picker.getTitleView().setTextSize(16f);
        picker.getTitleView().setTextColor(getResources().getColor(R.color.common_color_292b3f));
        picker.getTitleView().setText(getString(R.string.respirator_select_year_month_day));
        TextUtils.setBoldText(picker.getTitleView());
        picker.getTopLineView().setVisibility(View.GONE);
        picker.setOnDatePickedListener((year, month, day) -> {
            // Pads month and day, so month 3 and day 7 give "-03-07" after the year.
            String selectDate = (year + "-" + dataLong(month) + "-" + dataLong(day));
            // The parsed value is compared with the stored bounds as a number.
            long selectTime = DateUtils.string2long(selectDate);
            switch (type) {
                case TYPE_PERIOD_START_TIME:
                    // A start later than a chosen end is rejected, leaving all state unchanged.
                    if (periodEndTime > 0 && selectTime > periodEndTime) {
                        ToastUtils.showToast(getString(R.string.respirator_start_time_cannot_be_later_than_end_time));
                        return;
                    }
                    mTvStartDate.setText(selectDate);
                    periodStartTime = selectTime;
                    mTvAnd.setText("~");
                    // Shows "-" where the end date goes until an end is chosen.
                    if (periodEndTime <= 0) {
                        mTvEndDate.setText("-");
                    }
                    break;
                case TYPE_PERIOD_END_TIME:
                    // An end earlier than a chosen start is rejected the same way.
                    if (periodStartTime > 0 && selectTime < periodStartTime) {
                        ToastUtils.showToast(getString(R.string.respirator_end_time_cannot_be_earlier_than_the_start_time));
                        return;
                    }
                    mTvEndDate.setText(selectDate);
                    periodEndTime = selectTime;
                    break;
                case TYPE_DAILY_TIME:
                    // A daily date must lie inside whichever period bounds are already set; either
                    // bound applies by itself.
                    if (periodStartTime > 0 && selectTime < periodStartTime) {
                        ToastUtils.showToast(getString(R.string.respirator_select_period_time));
                        return;
                    } else if (periodEndTime > 0 && selectTime > periodEndTime) {
                        ToastUtils.showToast(getString(R.string.respirator_select_period_time));
                        return;
                    }
                    // Duplicates are found by string match, which works because every date is
                    // padded the same way.
                    if (mDailyList.contains(selectDate)) {
                        ToastUtils.showToast(getString(R.string.respirator_have_select_this_date));
                        return;
                    }
                    mTvDailyDate.setText(selectDate);
                    mDailyList.add(selectDate);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        });
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setResetWhenLinkage(false);
        wheelLayout.setVisibleItemCount(7);
        wheelLayout.setSelectedTextColor(getResources().getColor(R.color.common_color_292b3f));
        // Sizes are given in dp and converted to pixels for this screen.
        wheelLayout.setSelectedTextSize(DensityUtils.dp2px(getContext(), 18f));
        wheelLayout.setTextColor(getResources().getColor(R.color.common_color_646566));
        wheelLayout.setTextSize(DensityUtils.dp2px(getContext(), 15f));
        wheelLayout.setPadding(DensityUtils.dp2px(getContext(), 16f), 0, DensityUtils.dp2px(getContext(), 16f), 0);
        wheelLayout.setIndicatorColor(getResources().getColor(R.color.common_color_ebedf0));
        wheelLayout.setItemSpace(DensityUtils.dp2px(getContext(), 10f));
        // Wheel range runs from 1900-01-01 to 3000-12-31, with today selected at first.
        DateEntity startValue = new DateEntity();
        startValue.setYear(1900);
        startValue.setMonth(1);
        startValue.setDay(1);
        DateEntity endValue = new DateEntity();
        endValue.setYear(3000);
        endValue.setMonth(12);
        endValue.setDay(31);
        wheelLayout.setRange(startValue, endValue, DateEntity.today());
        picker.show();
    }

    /**
     * The number is less than 10, set the prefix to 0
     */
    private String dataLong(int data) {
        // Pads single digits, so 7 gives "07" and 12 stays "12".
        return data >= 10 ? String.valueOf(data) : "0" + data;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //Set to click on the white space other than the pop-up window, and the pop-up window will not disappear
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        //Put the pop-up window in the center and set the width
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Width is 90 percent of the screen, so a 1080-pixel-wide display gives 972 pixels.
        params.width = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 0.9);
        getDialog().getWindow().setAttributes(params);
    }

    /**
     * Interface for callback click event
     */
    public interface OnButtonClickListener {
        /**
         * Period strings are "yyyy-MM-dd" or both empty, and dailyList is the dialog's own list,
         * not a copy.
         */
        void onConfirmClick(String periodStartTime, String periodEndTime, List<String> dailyList);
    }

    public void setListener(OnButtonClickListener listener) {
        // A null argument is ignored, so an earlier listener stays in place.
        if (listener != null) {
            this.mListener = listener;
        }
    }
}
