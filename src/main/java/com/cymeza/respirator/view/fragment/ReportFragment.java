/*
 * Shows a respirator usage report for a date range, made up of a score, treatment tips, averaged
 * statistics, a pie chart and trend line charts. The prefix of the device serial number passed to
 * getInstance decides whether the single or double respirator layout and request type are used.
 * initData sets a default range from seven days ago to yesterday, then asks the presenter for the
 * report and for the dates that have data; the results come back through onGetReportData and
 * onGetHasDataList. A date picked in the calendar dialog is checked against the other bound. When
 * that bound is set and the order holds, the date is stored and the report is requested again.
 * startTime, endTime and deviceType are shared by the date callbacks and by every request.
 */
package com.cymeza.respirator.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cymeza.basecommon.basecontainer.BaseFragment;
import com.cymeza.basecommon.utils.DateUtils;
import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.basecommon.utils.UserUtils;
import com.cymeza.respirator.R;
import com.cymeza.respirator.contract.ReportFragmentContract;
import com.cymeza.respirator.entity.RequestHasDataList;
import com.cymeza.respirator.entity.RequestReportData;
import com.cymeza.respirator.entity.RespiratorType;
import com.cymeza.respirator.entity.ResponseReportData;
import com.cymeza.respirator.presenter.ReportFragmentPresenter;
import com.cymeza.respirator.view.view.PieChartView;
import com.cymeza.respirator.view.view.ReportDateView;
import com.cymeza.respirator.view.view.ReportLineChartView;
import com.cymeza.respirator.view.view.ReportScoreView;
import com.cymeza.respirator.view.view.ReportTreatmentTipView;
import com.cymeza.respirator.view.view.statistic.ReportStatisticDataView;
import com.cymeza.respirator.widgt.calendar.CalendarDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReportFragment extends BaseFragment<ReportFragmentPresenter> implements ReportFragmentContract.IView {

    /**
     * Argument key for the device serial number; initData reads it back under the same key.
     */
    public static final String PARAM_DEVICE_SN = "device_sn";

    /**
     * 日期相关view
     */
    private ReportDateView mDateView;
    /**
     * 分数相关view
     */
    private ReportScoreView mScoreView;
    /**
     * 治疗指标建议相关view
     */
    private ReportTreatmentTipView mTreatmentTipView;
    /**
     * 统计数据相关view
     */
    private ReportStatisticDataView mStatisticView;
    /**
     * 饼图view
     */
    private PieChartView mPieChartView;
    /**
     * 折线图view
     */
    private ReportLineChartView mLineChartView;
    private LinearLayout mLlContent;
    /**
     * 空布局
     */
    private LinearLayout mLlEmpty;
    private TextView mTvTrendData;

    /**
     * 开始时间
     */
    private long startTime;
    /**
     * 结束时间
     */
    private long endTime;

    /**
     * 选择开始日期
     */
    private final int SELECT_DATE_START = 1;
    /**
     * 选择结束日期
     */
    private final int SELECT_DATE_END = 2;
    /**
     * 选中的是开始日期还是结束日期
     */
    private int mSelectDateMoment;

    /**
     * 日历
     */
    private Calendar mCalendar = Calendar.getInstance();
    /**
     * 日历控件
     */
    private CalendarDialog mCalendarDialog = null;
    /**
     * 有数据的日期列表
     */
    private List<String> mHasDataList = new ArrayList<>();
    /**
     * 设备类型
     */
    private String deviceType = "";


    /**
     * Use this factory so the serial number reaches initData through the arguments, which survive
     * fragment re-creation.
     */
    public static Fragment getInstance(String deviceSn) {
        ReportFragment fragment = new ReportFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_DEVICE_SN, deviceSn);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initView(View contentView) {
        mDateView = contentView.findViewById(R.id.date_view);
        mScoreView = contentView.findViewById(R.id.score_view);
        mTreatmentTipView = contentView.findViewById(R.id.treatment_tip_view);
        mStatisticView = contentView.findViewById(R.id.statistic_view);
        mPieChartView = contentView.findViewById(R.id.pie_chart_view);
        mLineChartView = contentView.findViewById(R.id.line_chart_view);
        mLlContent = contentView.findViewById(R.id.ll_content);
        mLlEmpty = contentView.findViewById(R.id.ll_empty);
        mTvTrendData = contentView.findViewById(R.id.tv_trend_data);
        TextUtils.setBoldText(mTvTrendData);

        // Both handlers follow the same path: open the calendar at the current bound, check the
        // picked day against the other bound, then store it and reload.
        mDateView.setListener(new ReportDateView.OnViewClickListener() {
            @Override
            public void onStartDateClick() {
                mSelectDateMoment = SELECT_DATE_START;
                mCalendar.setTime(new Date(startTime));
                String date = DateUtils.getFormatDate("yyyy-MM-dd", startTime);
                // The dialog gets the dates known to have data so far; if that request has not
                // returned yet, onGetHasDataList updates the open dialog later.
                mCalendarDialog = CalendarDialog.getInstance(mCalendar, date, mHasDataList);
                mCalendarDialog.setListener((calendar, isNewSelect, allValue) -> {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        // isNewSelect holds the picked day as yyyy-MM-dd text; parsing gives
                        // midnight of that day in the device time zone, the same format the
                        // request uses.
                        long selectDate = sdf.parse(isNewSelect).getTime();
                        //如果已选择结束日期，必须保证开始日期在结束日期之前
                        if (endTime > 0) {
                            // The same day passes, so a one-day range is allowed: with endTime on
                            // the 10th, picking the 10th is accepted and the 11th is rejected.
                            if (selectDate > endTime) {
                                ToastUtils.showToast(getString(R.string.respirator_start_time_cannot_be_later_than_end_time));
                                // Returning here skips the dismiss below, so the dialog stays open
                                // for another pick.
                                return;
                            } else {
                                mDateView.setStartDate(selectDate);
                                startTime = selectDate;
                                // The reload comes after startTime is updated because
                                // requestReportData reads the fields.
                                requestReportData();
                            }
                        } else {
                            // With no end date yet, only the shown date changes; startTime and the
                            // report stay as they were.
                            mDateView.setStartDate(selectDate);
                        }
                        //关闭对话框
                        mCalendarDialog.dismissAllowingStateLoss();
                        // Clearing the reference tells onGetHasDataList that no dialog is open.
                        mCalendarDialog = null;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                });
                mCalendarDialog.show(getFragmentManager(), "calendar");
            }

            @Override
            public void onEndDateClick() {
                mSelectDateMoment = SELECT_DATE_END;
                mCalendar.setTime(new Date(endTime));
                String date = DateUtils.getFormatDate("yyyy-MM-dd", endTime);
                mCalendarDialog = CalendarDialog.getInstance(mCalendar, date, mHasDataList);
                mCalendarDialog.setListener((calendar, isNewSelect, allValue) -> {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        long selectDate = sdf.parse(isNewSelect).getTime();
                        //如果已选择开始日期，必须保证结束日期在开始日期之后
                        if (startTime > 0) {
                            // Mirrors the start check: the same day is allowed, while an earlier
                            // one is rejected and the dialog stays open.
                            if (selectDate < startTime) {
                                ToastUtils.showToast(getString(R.string.respirator_end_time_cannot_be_earlier_than_the_start_time));
                                return;
                            } else {
                                mDateView.setEndDate(selectDate);
                                endTime = selectDate;
                                requestReportData();
                            }
                        } else {
                            mDateView.setEndDate(selectDate);
                        }
                        //关闭对话框
                        mCalendarDialog.dismissAllowingStateLoss();
                        mCalendarDialog = null;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                });
                mCalendarDialog.show(getFragmentManager(), "calendar");
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The serial's prefix decides the type; a serial matching neither prefix leaves deviceType
        // unset, so none of the type branches below run.
        if (getArguments() != null) {
            String deviceSN = getArguments().getString(PARAM_DEVICE_SN, "");
            if (deviceSN.startsWith(RespiratorType.SINGLE.getType())) {
                deviceType = RespiratorType.SINGLE.getType();
                mPieChartView.setVisibility(View.VISIBLE);
            } else if (deviceSN.startsWith(RespiratorType.DOUBLE.getType())) {
                deviceType = RespiratorType.DOUBLE.getType();
                mScoreView.setVisibility(View.GONE);
                mPieChartView.setVisibility(View.GONE);
            }
        }
        // The views take the type as 1 for single and 2 for double, the same codes later passed to
        // the statistics view.
        if (deviceType.equals(RespiratorType.SINGLE.getType())) {
            mTreatmentTipView.setRespiratorType(1);
            mLineChartView.setRespiratorType(1);
        } else if (deviceType.equals(RespiratorType.DOUBLE.getType())) {
            mTreatmentTipView.setRespiratorType(2);
            mLineChartView.setRespiratorType(2);
        }
        //7天前
        startTime = DateUtils.daysAgoOrAfter(new Date(), -7);
        //昨天
        endTime = DateUtils.daysAgoOrAfter(new Date(), -1);
        // The date view is set before the request so the shown range matches the one requested.
        mDateView.setStartDate(startTime);
        mDateView.setEndDate(endTime);
        requestReportData();
        // The list of dates with data is loaded once here; its result only adds to mHasDataList.
        requestHasDataList();
    }

    /**
     * 获取报告数据
     */
    private void requestReportData() {
        // The request is built from the current fields each time, so callers must update startTime
        // or endTime before calling.
        String userId = UserUtils.getUserId(getContext());
        RequestReportData reportData = new RequestReportData();
        reportData.setCustomerId(userId);
        reportData.setStartDate(DateUtils.getFormatDate("yyyy-MM-dd", startTime));
        reportData.setEndDate(DateUtils.getFormatDate("yyyy-MM-dd", endTime));
        reportData.setDeviceType(deviceType);
        mPresenter.requestReportData(getContext(), reportData);
    }

    /**
     * 获取有数据的日期列表
     */
    private void requestHasDataList() {
        // Fields 1 and 2 are Calendar.YEAR and Calendar.MONTH, so this gives January 1 of a fixed
        // year; the time of day is left as is, and the yyyy-MM-dd format drops it.
        Calendar calendar = Calendar.getInstance();
        calendar.set(1, 2020);
        calendar.set(2, Calendar.JANUARY);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        String startDate = DateUtils.getFormatDate("yyyy-MM-dd", calendar.getTime().getTime());
        // This range ends today, while the default report range ends yesterday.
        String endDate = DateUtils.getFormatDate("yyyy-MM-dd", System.currentTimeMillis());
        String userId = UserUtils.getUserId(getContext());
        RequestHasDataList requestHasDataList = new RequestHasDataList();
        requestHasDataList.setCustomerId(userId);
        requestHasDataList.setStartDate(startDate);
        requestHasDataList.setEndDate(endDate);
        requestHasDataList.setDeviceType(deviceType);
        mPresenter.getHasDataList(getContext(), requestHasDataList);
    }

    @Override
    public void onGetReportData(ResponseReportData entity) {
        // A null result switches to the empty layout and also hides the score view.
        if (entity == null) {
            mScoreView.setVisibility(View.GONE);
            mLlContent.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
        } else {
            mLlContent.setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);

            // The score and pie chart exist only for single devices; any other type hides both.
            if (deviceType.equals(RespiratorType.SINGLE.getType())){
                // A non-null response is expected to carry calculation data, which is read without
                // a check here and in the tip branch below.
                mScoreView.setScore((float) entity.getCalculationData().getTotalScore());
                mScoreView.setTotalUseData((float) entity.getCalculationData().getNoiseStarBar());
                mScoreView.setLeakAmount((float) entity.getCalculationData().getLeakStarBar());
                mScoreView.setAhi((float) entity.getCalculationData().getAhiStarBar());
                mScoreView.setVisibility(View.VISIBLE);
                mPieChartView.setVisibility(View.VISIBLE);
                setPieChartData(entity.getPieChartData());
            } else {
                mPieChartView.setVisibility(View.GONE);
                mScoreView.setVisibility(View.GONE);
            }

            // Single devices get day, leak and AHI tips, and double devices get RR, MV and VT
            // tips; any other type leaves the tips untouched.
            if (deviceType.equals(RespiratorType.SINGLE.getType())){
                mTreatmentTipView.setTip1(entity.getCalculationData().getDayText());
                mTreatmentTipView.setTip2(entity.getCalculationData().getLeakText());
                mTreatmentTipView.setTip3(entity.getCalculationData().getAhiText());
            } else if (deviceType.equals(RespiratorType.DOUBLE.getType())){
                mTreatmentTipView.setTip1(entity.getCalculationData().getRrText());
                mTreatmentTipView.setTip2(entity.getCalculationData().getMvText());
                mTreatmentTipView.setTip3(entity.getCalculationData().getVtText());
            }

            if (deviceType.equals(RespiratorType.SINGLE.getType())){
                mStatisticView.setData(entity.getHistoricalReportAvg(), 1);
            } else if (deviceType.equals(RespiratorType.DOUBLE.getType())){
                mStatisticView.setData(entity.getHistoricalReportAvg(), 2);
            }

            // The line chart gets the requested range along with the data.
            mLineChartView.setData(getContext(), startTime, endTime, entity);
        }
    }

    @Override
    public void onGetHasDataList(List<String> hasDataList) {
        // Dates are appended without clearing the list or removing duplicates.
        if (hasDataList != null && hasDataList.size() > 0) {
            mHasDataList.addAll(hasDataList);
        }
        if (mCalendarDialog != null) {
            // Only a visible dialog is updated, and it receives this new list alone rather than
            // the merged one.
            if (mCalendarDialog.getDialog() != null && mCalendarDialog.getDialog().isShowing()) {
                mCalendarDialog.setHasDataList(hasDataList);
            }
        }
    }

    /**
     * 设置饼图的数据
     *
     * @param entity
     */
    private void setPieChartData(ResponseReportData.PieChartData entity) {
        // The indices arrive as fractions and are scaled to percents, so 0.2, 0.05 and 0.1 become
        // 20, 5 and 10.
        double oai = entity.getOaiIndex() * 100.0;
        double cai = entity.getCaiindex() * 100.0;
        double hi = entity.getHiIndex() * 100.0;

        // When all three are zero there is nothing to split, so the pie is hidden instead of drawn
        // empty.
        if (oai + cai + hi > 0) {
            mPieChartView.setVisibility(View.VISIBLE);
            mPieChartView.setData(oai, cai, hi);
        } else {
            mPieChartView.setVisibility(View.GONE);
        }
    }
}
