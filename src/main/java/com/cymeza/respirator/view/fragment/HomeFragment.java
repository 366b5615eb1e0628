/*
 * Shows one day of a respirator's therapy data, including usage time, pressure, leak, tidal
 * volume, minute ventilation, respiratory rate and AHI, for the device passed in the fragment
 * arguments, and prompts the user when the device is unbound or offline. initData reads the
 * serial, derives deviceType from its prefix, and asks the presenter for device state, the dates
 * that have data, and the selected day's figures. The presenter answers through showData,
 * onGetHasDataList and isOnlineAndBinding. The chart code shares the scratch lists tempList,
 * timeList and timeLists: each chart's series are appended, handed to setChartViewData or the
 * presenter, and then cleared, so the order of steps in showData matters.
 */
package com.cymeza.respirator.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.cymeza.basecommon.basecontainer.BaseFragment;
import com.cymeza.basecommon.utils.DateUtils;
import com.cymeza.basecommon.utils.DensityUtils;
import com.cymeza.basecommon.utils.UserUtils;
import com.cymeza.respirator.R;
import com.cymeza.respirator.contract.HomeFragmentContract;
import com.cymeza.respirator.entity.CustomerByDeviceIdData;
import com.cymeza.respirator.entity.HomeData;
import com.cymeza.respirator.entity.RequestHasDataList;
import com.cymeza.respirator.entity.RespiratorType;
import com.cymeza.respirator.entity.ResponseDeviceStatus;
import com.cymeza.respirator.presenter.HomeFragmentPresenter;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.respirator.utils.PopupDialog;
import com.cymeza.respirator.utils.ToolsUtils;
import com.cymeza.respirator.view.activity.FullScreenBarChartActivity;
import com.cymeza.respirator.view.view.TipWindowFragment;
import com.cymeza.respirator.widgt.DoughnutView;
import com.cymeza.respirator.widgt.TimeDistributionView;
import com.cymeza.respirator.widgt.calendar.CalendarDialog;
import com.cymeza.respirator.widgt.calendar.CalendarView;
import com.cymeza.respirator.widgt.customerChart.GradientLineChart;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Views are bound in initView, and initData must run after it because it writes to mCalendarView
 * and the layouts. deviceType decides between the single-level "AS" layout and the other layout
 * throughout the class.
 */
public class HomeFragment extends BaseFragment<HomeFragmentPresenter> implements HomeFragmentContract.IView {
    /**
     * Argument keys written by getInstance and read back in initData; the two places must use the
     * same constants.
     */
    private static final String PARAM_DEVICE_SN = "device_sn";
    private static final String PARAM_DEVICE_ID = "device_id";
    private static final String PARAM_SCAN_PRODUCT_LINE_ID = "product_line";

    TextView hourTv, minuteTv, pressureTv, leakTv, ahiTv, netStateTv, mveTv, tidalVolumeTv, rrTv;

    LinearLayout homeDataLayout, emptyLayout;

    ImageView netStateIm;

    ImageView homeItemIconIm, homeItemIconIm1, homeItemIconIm2, homeItemIconIm4;

    TimeDistributionView timeDistr;
    DoughnutView tasksCompletedView;

    LinearLayout ll_double, ll_signal;
    TextView tv_treatment, tv_tips, tv_double_tips, pressureTv1, pressureTv2;
    ImageView use_time_jieshi, pressure_jieshi, tidal_volume_jieshi, mve_jieshi, rr_jieshi, leak_jieshi, ahi_jieshi;
    TextView tv_tip_treatment_time, tv_tip_treatment_leak, tv_tip_treatment_ahi, rr_text, mve_text, tidal_volume_text, tvPressure;

    /**
     * deviceSn, deviceId and productLine come from the arguments. deviceType is only assigned when
     * the serial starts with one of the two RespiratorType prefixes.
     */
    private String deviceSn;
    private String deviceId;
    private String productLine;
    private String deviceType;

    private Context mContext;


    /**
     * Non-null only while a calendar dialog opened from the inline calendar is alive.
     * onGetHasDataList checks it to decide whether fresh dates go to the dialog or to the inline
     * view.
     */
    private CalendarDialog mCalendarDialog = null;
    private CalendarView mCalendarView;
    private Calendar mCalendar = Calendar.getInstance();
    private String mSelDate;
    /**
     * Accumulates every date reported as having data, and is handed to the calendar views for
     * marking.
     */
    private List<String> mHasDataList = new ArrayList<>();
    private HomeData homeData;

    LineChart chartPressure;
    GradientLineChart chartLeak;
    BarChart chartAhi;
    /**
     * Scratch list of value series for the chart being built. setChartViewData clears it after
     * each chart, so every chart must append exactly its own series just before that call.
     */
    private List<List<Float>> tempList = new ArrayList<>();
    /**
     * Filled as a side effect of the praseEvents overloads and holds formatted timestamps. It is
     * not cleared by setChartViewData, so it keeps growing across the line charts until the AHI
     * section clears it.
     */
    private List<String> timeList = new ArrayList<>();
    /**
     * Scratch list of timestamp series that runs parallel to tempList, one entry per series, and
     * is cleared with it in setChartViewData.
     */
    private List<List<String>> timeLists = new ArrayList<>();

    private PopupDialog popupDialog;

    /**
     * Two four-entry label sets, filled from string resources in initView.
     */
    private String[] timeArr, otherArr;
    private int[] stateDrawableArr = new int[]{R.drawable.shape_state_grey_bg, R.drawable.shape_state_red_bg, R.drawable.shape_state_yellow_bg, R.drawable.shape_state_grren_bg};

    GradientLineChart mveChart;
    GradientLineChart rrChart;
    GradientLineChart tidalVolumeChart;

    /**
     * Packs the serial, device id and product line into the argument bundle so they survive
     * re-creation and are read back in initData.
     */
    public static Fragment getInstance(String sn, String deviceId, String productLine) {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_DEVICE_SN, sn);
        bundle.putString(PARAM_DEVICE_ID, deviceId);
        bundle.putString(PARAM_SCAN_PRODUCT_LINE_ID, productLine);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView(View view) {
        // The context is cached here because the tip lambdas, dialogs and the presenter calls read
        // mContext later.
        mContext = getContext();
        timeArr = new String[]{mContext.getResources().getString(R.string.unusual), mContext.getResources().getString(R.string.shortage),
                mContext.getResources().getString(R.string.good), mContext.getResources().getString(R.string.ample)};
        otherArr = new String[]{getResources().getString(R.string.unusual), getResources().getString(R.string.serious)
                , getResources().getString(R.string.mild), getResources().getString(R.string.normal)};
        tasksCompletedView = view.findViewById(R.id.doughnut);
        chartPressure = (LineChart) view.findViewById(R.id.chart_pressure);///压力图表;
        chartLeak = (GradientLineChart) view.findViewById(R.id.chart_leak);///漏气图表;
        chartAhi = (BarChart) view.findViewById(R.id.chart_ahi);///AHI图表;

        //找到控件
        treatment_tip = view.findViewById(R.id.treatment_tip);
        emptyLayout = view.findViewById(R.id.empty_layout);

        hourTv = view.findViewById(R.id.hour_tv);
        minuteTv = view.findViewById(R.id.minute_tv);
        pressureTv = view.findViewById(R.id.pressure_tv);
        leakTv = view.findViewById(R.id.leak_tv);
        ahiTv = view.findViewById(R.id.ahi_tv);
        netStateIm = view.findViewById(R.id.net_state_im);
        netStateTv = view.findViewById(R.id.net_state_tv);

        tidalVolumeLayout = view.findViewById(R.id.tidal_volume_layout);
        tidalVolumeChart = view.findViewById(R.id.tidal_volume_chart);
        tidalVolumeTv = view.findViewById(R.id.tidal_volume_tv);

        mveLayout = view.findViewById(R.id.mve_layout);
        mveChart = view.findViewById(R.id.mve_chart);
        mveTv = view.findViewById(R.id.mve_tv);

        rrLayout = view.findViewById(R.id.rr_layout);
        rrChart = view.findViewById(R.id.rr_chart);
        rrTv = view.findViewById(R.id.rr_tv);
        ahiLayout = view.findViewById(R.id.ahi_layout);

        homeItemIconIm = view.findViewById(R.id.home_item_icon_im);
        homeItemIconIm1 = view.findViewById(R.id.home_item_icon_im1);
        pressureLayout = view.findViewById(R.id.pressure_layout);
        tidalVolumeIcon = view.findViewById(R.id.tidal_volume_icon);
        mveIcon = view.findViewById(R.id.mve_icon);
        rrIcon = view.findViewById(R.id.rr_icon);
        homeItemIconIm2 = view.findViewById(R.id.home_item_icon_im2);
        leakLayout = view.findViewById(R.id.leak_layout);
        homeItemIconIm4 = view.findViewById(R.id.home_item_icon_im4);
        homeDataLayout = view.findViewById(R.id.home_data_layout);


        timeDistr = view.findViewById(R.id.timeDistr);
        llSick1 = view.findViewById(R.id.ll_sick1);
        llSick2 = view.findViewById(R.id.ll_sick2);
        pressureTv1 = view.findViewById(R.id.pressure_tv1);
        pressureTv2 = view.findViewById(R.id.pressure_tv2);
        tvPressure = view.findViewById(R.id.tv_pressure);

        tv_tip_treatment_time = view.findViewById(R.id.tv_tip_treatment_time);
        tv_tip_treatment_leak = view.findViewById(R.id.tv_tip_treatment_leak);
        tv_tip_treatment_ahi = view.findViewById(R.id.tv_tip_treatment_ahi);
        tv_treatment = view.findViewById(R.id.tv_treatment);
        rr_text = view.findViewById(R.id.rr_text);
        tidal_volume_text = view.findViewById(R.id.tidal_volume_text);
        mve_text = view.findViewById(R.id.mve_text);
        ll_signal = view.findViewById(R.id.ll_single);
        ll_double = view.findViewById(R.id.ll_double);
        pressure_jieshi = view.findViewById(R.id.pressure_jieshi);
        tidal_volume_jieshi = view.findViewById(R.id.tidal_volume_jieshi);
        mve_jieshi = view.findViewById(R.id.mve_jieshi);
        rr_jieshi = view.findViewById(R.id.rr_jieshi);
        leak_jieshi = view.findViewById(R.id.leak_jieshi);
        ahi_jieshi = view.findViewById(R.id.ahi_jieshi);
        use_time_jieshi = view.findViewById(R.id.use_time_jieshi);
        tv_double_tips = view.findViewById(R.id.tv_double_tips);
        tv_tips = view.findViewById(R.id.tv_tips);

        // Must run after the charts are bound, otherwise the setNoDataText calls would hit unset
        // fields.
        clearChartNoData();

        // 150 out of 255 makes the tip backgrounds about 59% opaque. This changes the drawable
        // returned by getBackground on each view.
        tv_double_tips.getBackground().setAlpha(150);
        tv_tips.getBackground().setAlpha(150);


        mCalendarView = view.findViewById(R.id.calendar_view);
        // A tap on a day in the inline calendar only changes the selected date and reloads that
        // day. A tap on the calendar itself opens the full dialog.
        mCalendarView.setListener(new CalendarView.OnClickListener() {
            @Override
            public void onItemClick(String selDate) {
                mSelDate = selDate;
                requestDailyData();
            }

            @Override
            public void onCalendarClick(Calendar calendar, String selDate, List<String> hasDataList) {
                // The dialog starts from the calendar, date and marked dates the inline view
                // currently shows.
                mCalendarDialog = CalendarDialog.getInstance(calendar, selDate, hasDataList);
                // When a date is picked in the dialog, the inline calendar is moved to the same
                // month and date so the two views stay in step, and then that day's data is
                // requested.
                mCalendarDialog.setListener((calendar1, selDate1, hasDataList1) -> {
                    //刷新日历
                    mCalendar = calendar1;
                    mSelDate = selDate1;
                    mCalendarView.setData(mCalendar, mSelDate, hasDataList1);
                    requestDailyData();
                    //刷新后隐藏日历弹窗
                    mCalendarDialog.dismissAllowingStateLoss();
                    // Nulling the field matters because onGetHasDataList treats a non-null dialog
                    // as a possible target for new dates. dismissAllowingStateLoss does not throw
                    // if the fragment state has already been saved.
                    mCalendarDialog = null;
                });
                mCalendarDialog.show(getFragmentManager(), "calendar");
            }
        });

        // Each help icon opens its own TipWindowFragment with a cancelable explanatory text. The
        // instances are not kept, and all are shown with the tag "all".
        use_time_jieshi.setOnClickListener(view1 -> {
            TipWindowFragment instance = TipWindowFragment.getInstance(mContext.getResources().getString(R.string.use_time_tip), false);
            instance.setCancelable(true);
            instance.show(getFragmentManager(), "all");
        });

        pressure_jieshi.setOnClickListener(view1 -> {
            // The pressure help text depends on the device kind: single-level devices get the
            // single-pressure text.
            if (deviceType.equals("AS")) {
                TipWindowFragment instance = TipWindowFragment.getInstance(mContext.getResources().getString(R.string.single_pressure_tip), false);
                instance.setCancelable(true);
                instance.show(getFragmentManager(), "all");
            } else {
                TipWindowFragment instance = TipWindowFragment.getInstance(mContext.getResources().getString(R.string.pressure_tip), false);
                instance.setCancelable(true);
                instance.show(getFragmentManager(), "all");
            }
        });

        tidal_volume_jieshi.setOnClickListener(view1 -> {
            TipWindowFragment instance = TipWindowFragment.getInstance(mContext.getResources().getString(R.string.tidal_volume_tip), false);
            instance.setCancelable(true);
            instance.show(getFragmentManager(), "all");
        });

        mve_jieshi.setOnClickListener(view1 -> {
            TipWindowFragment instance = TipWindowFragment.getInstance(mContext.getResources().getString(R.string.mve_tip), false);
            instance.setCancelable(true);
            instance.show(getFragmentManager(), "all");
        });

        rr_jieshi.setOnClickListener(view1 -> {
            TipWindowFragment instance = TipWindowFragment.getInstance(mContext.getResources().getString(R.string.rr_tip), false);
            instance.setCancelable(true);
            instance.show(getFragmentManager(), "all");
        });

        leak_jieshi.setOnClickListener(view1 -> {
            // The leak tip is the only one created with true as the second argument.
            TipWindowFragment instance = TipWindowFragment.getInstance(mContext.getResources().getString(R.string.leak_tip), true);
            instance.setCancelable(true);
            instance.show(getFragmentManager(), "all");
        });

        ahi_jieshi.setOnClickListener(view1 -> {
            TipWindowFragment instance = TipWindowFragment.getInstance(mContext.getResources().getString(R.string.ahi_tip), false);
            instance.setCancelable(true);
            instance.show(getFragmentManager(), "all");
        });
        // Gson target type used in showData to deep-copy timeList into a fresh list before
        // timeList is cleared.
        type = new TypeToken<List<Object>>() {
        }.getType();
    }

    /**
     * Empty no-data texts keep the six charts blank when they have nothing to plot, instead of
     * showing the chart library's default placeholder.
     */
    private void clearChartNoData() {
        chartPressure.setNoDataText("");
        chartLeak.setNoDataText("");
        chartAhi.setNoDataText("");
        rrChart.setNoDataText("");
        mveChart.setNoDataText("");
        tidalVolumeChart.setNoDataText("");

    }

    /**
     * Runs after initView. It reads the arguments, starts the three presenter requests and sets
     * the layout for the device kind. The per-day views start hidden behind the empty layout until
     * showData replaces it.
     */
    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            deviceSn = getArguments().getString(PARAM_DEVICE_SN);
            deviceId = getArguments().getString(PARAM_DEVICE_ID);
            productLine = getArguments().getString(PARAM_SCAN_PRODUCT_LINE_ID);
            // The serial prefix is matched against the single type first and then the double type.
            // Later code compares deviceType with "AS" and relies on it being set here.
            if (deviceSn.startsWith(RespiratorType.SINGLE.getType())) {
                deviceType = RespiratorType.SINGLE.getType();
            } else if (deviceSn.startsWith(RespiratorType.DOUBLE.getType())) {
                deviceType = RespiratorType.DOUBLE.getType();
            }
        }

        // The binding and online result comes back asynchronously through isOnlineAndBinding.
        mPresenter.getDeviceState(mContext, deviceSn);
        //初始化时间
        long yesTime = DateUtils.daysAgoOrAfter(new Date(), -1);
        Date date = new Date(yesTime);
        // The default selected day is yesterday, taken from now minus one day and formatted as
        // yyyy-MM-dd, the same format the calendar callbacks hand back.
        mSelDate = DateUtils.getFormatDate("yyyy-MM-dd", yesTime);
        mCalendar.setTime(date);
        // The calendar is drawn at once with the dates known so far, which is usually none.
        // onGetHasDataList redraws it when the server answers.
        mCalendarView.setData(mCalendar, mSelDate, mHasDataList);
        //请求有数据的日期
        requestHasDataList();
        // The day request is sent together with the date-list request. Results arrive through
        // separate callbacks in whatever order the presenter delivers them.
        requestDailyData();
        // For "AS" only the pressure, leak and AHI cards stay visible. For every other type the
        // tidal volume, minute ventilation and respiratory rate cards are shown as well. ll_signal
        // and ll_double are hidden in both branches.
        if (deviceType.equals("AS")) {
            //  AS  单水平  其余  双水平
            ll_signal.setVisibility(View.GONE);
            ll_double.setVisibility(View.GONE);

            llSick1.setVisibility(View.VISIBLE);
            llSick2.setVisibility(View.GONE);

            pressureLayout.setVisibility(View.VISIBLE);
            tidalVolumeLayout.setVisibility(View.GONE);
            mveLayout.setVisibility(View.GONE);
            rrLayout.setVisibility(View.GONE);
            leakLayout.setVisibility(View.VISIBLE);
            ahiLayout.setVisibility(View.VISIBLE);

            //压力显示
            pressure_jieshi.setVisibility(View.VISIBLE);
        } else {
            ll_signal.setVisibility(View.GONE);
            ll_double.setVisibility(View.GONE);
            llSick1.setVisibility(View.GONE);
            llSick2.setVisibility(View.VISIBLE);
            pressureLayout.setVisibility(View.VISIBLE);
            tidalVolumeLayout.setVisibility(View.VISIBLE);
            mveLayout.setVisibility(View.VISIBLE);
            rrLayout.setVisibility(View.VISIBLE);
            leakLayout.setVisibility(View.VISIBLE);
            ahiLayout.setVisibility(View.VISIBLE);
            //压力显示
            pressure_jieshi.setVisibility(View.VISIBLE);
        }

        // Starts on the empty state. showData swaps in homeDataLayout once a non-null result
        // arrives.
        setEmptyLayout(0);

    }


    /**
     * Asks which dates have data for this user and device kind, from 1 January 2020 up to today.
     * Only the date part of the two calendars is sent, so the time of day they carry makes no
     * difference.
     */
    private void requestHasDataList() {
        //设置开始日期
        Calendar instance = Calendar.getInstance();
        // Only the year, month and day are overwritten here. Month 0 is January in
        // java.util.Calendar.
        instance.set(Calendar.YEAR, 2020);
        instance.set(Calendar.MONTH, 0);
        instance.set(Calendar.DAY_OF_MONTH, 1);
        String startDate = DateUtils.getFormatDate("yyyy-MM-dd", instance.getTime().getTime());
        //当前时间
        String endDate = DateUtils.getFormatDate("yyyy-MM-dd", System.currentTimeMillis());
        //用户ID
        String useId = UserUtils.getUserId(this.getContext());

        // Request body for the presenter. The customer id comes from UserUtils rather than from
        // the device arguments.
        RequestHasDataList requestHasDataList = new RequestHasDataList();
        requestHasDataList.setCustomerId(useId);
        requestHasDataList.setStartDate(startDate);
        requestHasDataList.setEndDate(endDate);
        requestHasDataList.setDeviceType(deviceType);

        mPresenter.getHasDataList(getContext(), requestHasDataList);

    }

    /**
     * Loads the figures for mSelDate. The type code is "AS" for single-level devices and "BF" for
     * every other deviceType.
     */
    private void requestDailyData() {
        if (deviceType.equals("AS")) {
            mPresenter.getHomeData(mContext, mSelDate, UserUtils.getUserId(getContext()), "AS");
        } else {
            mPresenter.getHomeData(mContext, mSelDate, UserUtils.getUserId(getContext()), "BF");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fills the whole page from one day's data. The steps are the score panel, usage time,
     * pressure figures, summary values, the line charts one after another, and finally the AHI bar
     * chart. A null result only switches to the empty state.
     */
    @Override
    public void showData(HomeData homeData) {
        if (homeData != null) {
            this.homeData = homeData;
            // The statistics block is read without a null check, so the summary texts below assume
            // the server always returns it with the home data.
            HomeData.DeviceStatisticsVOBean deviceStatisticsVO = homeData.getStatisticData();

            showScore(this.homeData.getScore());

            homeDataLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            if (deviceStatisticsVO.getTreatmentTime() != null) {
                // Treatment time arrives as a decimal string. The integer part becomes the hours
                // and the first two decimals are shown as minutes. For example, "7.5" gives
                // (int)7.5 = 7 hours, and (int)(7.5 × 100) % 100 = 750 % 100 = 50 minutes.
                hourTv.setText("" + (int) Float.parseFloat(deviceStatisticsVO.getTreatmentTime()));
                int min = (int) (Float.parseFloat(deviceStatisticsVO.getTreatmentTime()) * 100) % 100;
                minuteTv.setText("" + min);
            }
            // The raw time list is passed as an unchecked ArrayList to the distribution view.
            timeDistr.setTime((ArrayList) homeData.getTime());

            // Single-level devices show one P90 pressure. Other devices show IPAP and EPAP
            // 95th-percentile values on two labelled lines with the cmH₂O unit.
            if (deviceType.equals("AS")) {
                pressureTv.setText("" + ToolsUtils.formatDouble(deviceStatisticsVO.getP90Pressure()));
            } else {
                pressureTv2.setText(getResources().getString(R.string.epap_str) + ":" + ToolsUtils.formatDouble(deviceStatisticsVO.getUepap95()) + " cmH₂O");
                pressureTv1.setText(getResources().getString(R.string.ipap_str) + ":" + ToolsUtils.formatDouble(deviceStatisticsVO.getUipap95()) + " cmH₂O");
            }

            leakTv.setText("" + ToolsUtils.formatDouble(deviceStatisticsVO.getLeak90()));

            // Fills the remaining summary numbers, but only when the bubble block is present.
            computeState(deviceStatisticsVO, this.homeData.getBubble());
            if (deviceType.equals("AS")) {
                tidalVolumeLayout.setVisibility(View.GONE);
                mveLayout.setVisibility(View.GONE);
                rrLayout.setVisibility(View.GONE);
                //压力图表
                List<HomeData.EventsBean> pressure = homeData.getPressure();
                // tempList and timeLists are empty here, either because they were never filled or
                // because the last setChartViewData cleared them, so the pressure chart gets
                // series index 0 only.
                tempList.add(praseEvents(pressure));
                timeLists.add(praseEventTime(homeData.getPressure()));
                setChartViewData(chartPressure, false, tempList, timeLists, new String[]{getResources().getString(R.string.pressure)}, new String[]{"#82D321"}, getResources().getString(R.string.pressure), "cmH₂O", new int[]{}, new int[]{}, homeData.getAeDeviceDate(), homeData.getAfDeviceDate());
            } else {
                LogUtils.getInstance().e("当前数据");
                // Two series are appended in the same order to both lists, IPAP then EPAP, and
                // they line up with the two titles and the two colours passed next.
                tempList.add(praseEvents(homeData.getPressure()));
                tempList.add(praseEvents(homeData.getExhalePressure()));
                timeLists.add(praseEventTime(homeData.getPressure()));
                timeLists.add(praseEventTime(homeData.getExhalePressure()));
                setChartViewData(chartPressure, false, tempList, timeLists, new String[]{getResources().getString(R.string.ipap_str), getResources().getString(R.string.epap_str)}, new String[]{"#82D321", "#147BE8"}, getResources().getString(R.string.pressure), "cmH₂O", new int[]{}, new int[]{}, homeData.getAeDeviceDate(), homeData.getAfDeviceDate());
            }
            //漏气图表
            tempList.add(praseEvents(homeData.getLeak()));
            timeLists.add(praseEventTime(homeData.getLeak()));
            // The leak chart passes one limit value of 20 and two limit colours. How the presenter
            // uses them is decided in pointdata.
            setChartViewData(chartLeak, true, tempList, timeLists, new String[]{getResources().getString(R.string.leak)}, new String[]{"#82D321"}, getResources().getString(R.string.leak), "L/min", new int[]{20}, new int[]{Color.parseColor("#CE153B"), Color.parseColor("#82D321")}, homeData.getAeDeviceDate(), homeData.getAfDeviceDate());

            tempList.add(praseEvents(homeData.getVt()));
            timeLists.add(praseEventTime(homeData.getVt()));
            // The tidal volume limits are derived from the bubble's heightX, as 12 and 8 times
            // that value. For heightX = 60 the limits are 720 and 480 ml. With no bubble, empty
            // limit arrays are passed.
            setChartViewData(tidalVolumeChart, true, tempList, timeLists, new String[]{getResources().getString(R.string.tidal_volume)}, new String[]{"#82D321"}, getResources().getString(R.string.tidal_volume), "ml"
                    , homeData.getBubble() == null ? new int[]{} : new int[]{homeData.getBubble().getHeightX() * 12, homeData.getBubble().getHeightX() * 8}, new int[]{Color.parseColor("#CE153B"), Color.parseColor("#82D321"), Color.parseColor("#CE153B")}, homeData.getAeDeviceDate(), homeData.getAfDeviceDate());

            tempList.add(praseEvents(homeData.getMv()));
            timeLists.add(praseEventTime(homeData.getMv()));

            // Fixed limits of 10 and 4 L/min for minute ventilation, with red, green and red as
            // the colours for the three bands.
            setChartViewData(mveChart, true, tempList, timeLists, new String[]{getResources().getString(R.string.mve)}, new String[]{"#82D321"}, getResources().getString(R.string.mve), "L/min", new int[]{10, 4}, new int[]{Color.parseColor("#CE153B"),
                    Color.parseColor("#82D321"), Color.parseColor("#CE153B")}, homeData.getAeDeviceDate(), homeData.getAfDeviceDate());

            tempList.add(praseEvents(homeData.getRr()));
            timeLists.add(praseEventTime(homeData.getRr()));
            // Fixed limits of 24 and 12 bpm for respiratory rate, with the same three-colour
            // banding as minute ventilation.
            setChartViewData(rrChart, true, tempList, timeLists, new String[]{getResources().getString(R.string.RR)}, new String[]{"#82D321"}, getResources().getString(R.string.RR), "bpm", new int[]{24, 12}, new int[]{Color.parseColor("#CE153B"), Color.parseColor("#82D321"), Color.parseColor("#CE153B")}, homeData.getAeDeviceDate(), homeData.getAfDeviceDate());


            List<HomeData.EventsBean> ahiEvents = homeData.getAhi();
            // This unfiltered parse also appends to timeList. Both lists are emptied again before
            // the AHI chart is built, in either branch below.
            tempList.add(praseEvents(ahiEvents));
            if (ahiEvents != null) {
                // The click handler re-reads the AHI events from the homeData field at click time.
                // It rebuilds the three filtered series into the shared tempList, which is empty
                // by then, and passes them as JSON to the full-screen bar chart.
                chartAhi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ahiEvents.size() > 0) {
                            List<List<String>> tList = new ArrayList<>();
                            // The events are split by type into A1, A2 and A3. After each filtered
                            // parse, timeList holds only that type's timestamps, is copied into
                            // tList and then cleared, so tList lines up with tempList one for one.
                            tempList.add(praseEvents(HomeFragment.this.homeData.getAhi(), "A1"));
                            tList.add(new Gson().fromJson(new Gson().toJson(timeList), type));
                            timeList.clear();
                            tempList.add(praseEvents(HomeFragment.this.homeData.getAhi(), "A2"));
                            tList.add(new Gson().fromJson(new Gson().toJson(timeList), type));
                            timeList.clear();
                            tempList.add(praseEvents(HomeFragment.this.homeData.getAhi(), "A3"));
                            tList.add(new Gson().fromJson(new Gson().toJson(timeList), type));
                            timeList.clear();
                            // The extras are JSON strings of the value and time series, plus the
                            // day's bounds and the per-hour unit label.
                            Intent intent = new Intent(mContext, FullScreenBarChartActivity.class);
                            intent.putExtra("dataList", new Gson().toJson(tempList));
                            intent.putExtra("timeList", new Gson().toJson(tList));
                            intent.putExtra("minTime", HomeFragment.this.homeData.getAeDeviceDate());
                            intent.putExtra("maxTime", HomeFragment.this.homeData.getAfDeviceDate());
                            intent.putExtra("unit", getResources().getString(R.string.times_per_hour));
                            startActivity(intent);
                            tempList.clear();
                        }
                    }
                });
                // Clears what the unfiltered AHI parse and all the earlier charts left in the
                // shared lists, so the A1 to A3 splits below start empty.
                tempList.clear();
                timeList.clear();

                //AHI图表
                if (ahiEvents.size() > 0) {
                    // The same three-way split as the click handler. The three series pair in
                    // order with the three labels and the orange, blue and green bar colours.
                    List<List<String>> tList = new ArrayList<>();
                    tempList.add(praseEvents(homeData.getAhi(), "A1"));
                    // The Gson round trip produces a new list holding the current timestamps, so
                    // the timeList.clear() that follows does not empty the copy stored in tList.
                    tList.add(new Gson().fromJson(new Gson().toJson(timeList), type));
                    timeList.clear();
                    tempList.add(praseEvents(homeData.getAhi(), "A2"));
                    tList.add(new Gson().fromJson(new Gson().toJson(timeList), type));
                    timeList.clear();
                    tempList.add(praseEvents(homeData.getAhi(), "A3"));
                    tList.add(new Gson().fromJson(new Gson().toJson(timeList), type));
                    timeList.clear();
                    String[] unit = new String[]{getResources().getString(R.string.oai), getResources().getString(R.string.cai), getResources().getString(R.string.hi)};
                    String[] barColors = {"#FF950B", "#147BE8", "#52C41A"};
                    // The presenter draws the grouped bars, bounded by the day's start and end
                    // device dates.
                    mPresenter.pointBardata(chartAhi, tempList, tList, unit, barColors, homeData.getAeDeviceDate(), homeData.getAfDeviceDate());
                }
                tempList.clear();
                timeList.clear();
            } else {
                // With no AHI list, the bar chart is cleared so a previous day's bars do not
                // remain, and the scratch lists are reset.
                chartAhi.clear();
                tempList.clear();
                timeList.clear();
            }

        } else {
            setEmptyLayout(0);
        }
    }

    /**
     * Shows the no-data state with its icon and text, and hides the data panel and both tip rows.
     * The argument is not read.
     */
    public void setEmptyLayout(int type) {
        emptyLayout.setVisibility(View.VISIBLE);
        homeDataLayout.setVisibility(View.GONE);
        ll_signal.setVisibility(View.GONE);
        ll_double.setVisibility(View.GONE);
        netStateIm.setImageDrawable(getResources().getDrawable(R.mipmap.no_data));
        netStateTv.setText(getResources().getString(R.string.not_data));
    }

    @Override
    public void showErrorMsg(String msg, int errorCode) {

    }

    @Override
    public void getDeviceDataFial(String error) {

    }

    @Override
    public void getCustomerByDeviceIdFail(String error) {

    }


    @Override
    public void getCustomerByDeviceIdSucess(CustomerByDeviceIdData data) {

    }

    /***
     * 获取已有数据的日期
     * @param hasDataList
     */
    @Override
    public void onGetHasDataList(List<String> hasDataList) {
        // New dates are appended to the accumulated list. A null or empty answer leaves it
        // unchanged.
        if (hasDataList != null && hasDataList.size() > 0) {
            mHasDataList.addAll(hasDataList);
        }

        // If the dialog is open, only the dates from this answer are given to the dialog.
        // Otherwise the inline calendar is redrawn with every date gathered so far.
        if (mCalendarDialog != null
                && mCalendarDialog.getDialog() != null
                && mCalendarDialog.getDialog().isShowing()) {
            mCalendarDialog.setHasDataList(hasDataList);
        } else {
            mCalendarView.setData(mCalendar, mSelDate, mHasDataList);
        }
    }

    @Override
    public void getDataByToDaySuccess(List<String> model) {


    }

    @Override
    public void getDataByToDayError(String error) {
    }

    /***
     * 根据设备的绑定与在线状态提示用户
     * @param data
     */
    @Override
    public void isOnlineAndBinding(ResponseDeviceStatus data) {
        // An unbound device gets the bind prompt. A bound device gets the network prompt only when
        // online is "0". Any other combination shows nothing.
        if (data.getBind().equals("0")) {//未绑定
            deviceUnLine(0);
        }
        if (data.getBind().equals("1")) {//已绑定设备
            if (data.getOnline().equals("0")) {//离线
                deviceUnLine(1);
            }
        }

    }

    /***
     * 设备离线
     * type   0表示未绑定  1 离线
     */
    private void deviceUnLine(int type) {
        // Type 0 shows the unbound prompt, and any other value shows the offline prompt.
        // popupDialog is kept in a field so the button lambdas can cancel the same dialog that is
        // shown below.
        LogUtils.getInstance().e("当前项目编号===" + deviceId);
        if (type == 0) {
            // The positive button routes to the add-respirator scan screen with the device id and
            // product line, using device_type 2, and then closes the prompt. The other button only
            // closes it.
            popupDialog = PopupDialog.create(mContext, getResources().getString(R.string.tips), getResources().getString(R.string.respirator_current_device_unbind), getResources().getString(R.string.go_bind), view -> {

                ARouter.getInstance().build("/app/AddRespiratorScanActivity")
                        .withString("device_name", "呼吸机")
                        .withString("device_id", deviceId)
                        .withInt("device_type", 2)
                        .withString("product_line_id", productLine)
                        .navigation();
                popupDialog.cancel();
            }, getResources().getString(R.string.sure), view -> {
                popupDialog.cancel();
            }, false, false, false, false);

        } else {
            // The positive button routes to the boot page with the serial and product line, and
            // then closes the prompt.
            popupDialog = PopupDialog.create(mContext,
                    getResources().getString(R.string.tips),
                    getResources().getString(R.string.device_offline),
                    getResources().getString(R.string.go_distribution_network), view -> {
                        ARouter.getInstance().build("/respirator/BootPageActivity")
                                .withString("device_sn", deviceSn)
                                .withString("product_line_id", productLine)
                                .navigation();
                        popupDialog.cancel();
                    },
                    getResources().getString(R.string.sure),
                    view -> {
                        popupDialog.cancel();
                    },
                    false, false, false, false);
        }
        // Shown once, after whichever branch has assigned popupDialog.
        popupDialog.show();
    }

    /**
     * 显示气泡文本
     *
     * @param view 点击的控件
     * @param desc 文本内容
     */
    private void showPopWindows(View view, String desc) {
        // Inflates a bubble holding the given text and shows it as a focusable popup beside the
        // anchor view.
        View windows = LayoutInflater.from(mContext).inflate(R.layout.view_add_device_desc, null);
        TextView tvDesc = windows.findViewById(R.id.tv_desc);
        tvDesc.setText(desc);

        PopupWindow popupWindow = new PopupWindow(windows, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The width is fixed at 192 dp. The popup is placed 20 dp to the right and 6 dp below the
        // anchor's top-left corner on screen.
        popupWindow.setWidth(DensityUtils.dp2px(mContext, 192));
        int x = DensityUtils.dp2px(mContext, 20);
        int y = DensityUtils.dp2px(mContext, 6);

        // A transparent background drawable is set on the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        windows.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popHeight = DensityUtils.dp2px(mContext, 192);
        int popupWidth = windows.getMeasuredHeight();


        int[] loaction = new int[2];
        view.getLocationOnScreen(loaction);
        // NO_GRAVITY makes the x and y values absolute screen coordinates, taken from
        // getLocationOnScreen plus the dp offsets.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, loaction[0] + x, loaction[1] + y);
        popupWindow.update();
    }

    /**
     * Returns the events' parameter values in order. It also appends each event's formatted time
     * to the shared timeList, which callers must clear when they need per-series times. A null
     * list yields an empty result and adds nothing.
     */
    private List<Float> praseEvents(List<HomeData.EventsBean> events) {
        List<Float> list = new ArrayList<>();
        if (events != null) {
            for (int i = 0; i < events.size(); i++) {
                list.add(events.get(i).getEventParameter());
                timeList.add(com.cymeza.respirator.utils.DateUtils.formDate(events.get(i).getDeviceDate(), "yyyy-MM-dd HH:mm:ss"));
            }
        }
        return list;
    }

    /**
     * Same iteration as praseEvents, but it only returns the formatted times and leaves timeList
     * alone. showData pairs it with praseEvents to build matching timeLists entries.
     */
    private List<String> praseEventTime(List<HomeData.EventsBean> events) {
        List<String> list = new ArrayList<>();
        if (events != null) {
            for (int i = 0; i < events.size(); i++) {
                list.add(com.cymeza.respirator.utils.DateUtils.formDate(events.get(i).getDeviceDate(), "yyyy-MM-dd HH:mm:ss"));
            }
        }
        return list;
    }

    /**
     * Keeps only events whose type equals the given code, returning their values and appending
     * their times to timeList. The event type is compared by calling equals on it.
     */
    private List<Float> praseEvents(List<HomeData.EventsBean> events, String type) {
        List<Float> list = new ArrayList<>();
        if (events != null) {
            for (int i = 0; i < events.size(); i++) {
                if (events.get(i).getEventType().equals(type)) {
                    list.add(events.get(i).getEventParameter());
                    timeList.add(com.cymeza.respirator.utils.DateUtils.formDate(events.get(i).getDeviceDate(), "yyyy-MM-dd HH:mm:ss"));
                }
            }
        }
        return list;
    }

    /**
     * Draws one line chart from the series gathered so far and always clears tempList and
     * timeLists afterwards, ready for the next chart. A chart is drawn only if the first series
     * has at least one point; otherwise it is cleared.
     */
    private void setChartViewData(LineChart lineChart, boolean isGray, List<List<Float>> tempLists, List<List<String>> timesList, String[] title, String[] color, String name, String unit, int[] yLimitValueLine, int[] yLimitValueshow, String minTime, String maxTime) {

        if (tempLists != null && tempLists.get(0).size() > 0) {
            // The click listener receives JSON snapshots taken now, so clearing the shared lists
            // afterwards does not affect what the click later opens.
            lineChart.setOnClickListener(new HomeChartOnClickListener(mContext, new Gson().toJson(tempLists), title, color, new Gson().toJson(timesList), name, unit, isGray
                    , yLimitValueLine, yLimitValueshow, minTime, maxTime));
            // The presenter receives the live lists. The clear below runs after pointdata returns,
            // so pointdata has to use or copy the lists before then.
            mPresenter.pointdata(lineChart, isGray, tempLists, timesList, color, yLimitValueLine, yLimitValueshow, minTime, maxTime);

        } else {
            lineChart.clear();
        }
        // timeList is not reset here; only the two lists passed in are.
        tempList.clear();
        timeLists.clear();
    }

    /**
     * For single-level devices, fills the tip texts and the doughnut. The master score is cut to
     * an int, so 87.9 shows as 87. Other devices get the respiratory rate, tidal volume and minute
     * ventilation texts. The bean is read without a null check.
     */
    private void showScore(HomeData.ScoreBean bean) {
        if (deviceType.equals("AS")) {///单水平
            //单水平
            ll_signal.setVisibility(View.GONE);
            ll_double.setVisibility(View.GONE);
            tv_tip_treatment_time.setText(bean.getTimeText());
            tv_tip_treatment_leak.setText(bean.getLeakText());
            tv_tip_treatment_ahi.setText(bean.getAhiText());
            tv_treatment.setText(bean.getMasterText());
            tasksCompletedView.setValue((int) bean.getMasterScore(), UserUtils.getUserName(mContext));
        } else {//双水平
            ll_signal.setVisibility(View.GONE);
            ll_double.setVisibility(View.GONE);
            rr_text.setText(bean.getRrText());
            tidal_volume_text.setText(bean.getVtText());
            mve_text.setText(bean.getMvText());
        }

    }


    ImageView mveIcon;
    CardView mveLayout;

    ImageView tidalVolumeIcon;
    CardView tidalVolumeLayout;

    ImageView rrIcon;
    CardView rrLayout;
    CardView leakLayout, ahiLayout, pressureLayout;

    /**
     * Built once in initView and reused for every Gson copy in showData.
     */
    private Type type;

    CardView treatment_tip;

    LinearLayout llSick1, llSick2;


    /**
     * Writes the tidal volume, minute ventilation, respiratory rate, leak and AHI summary values,
     * each through ToolsUtils.formatDouble. When bubbles is null it returns before touching any
     * view, so those texts keep whatever they showed before. The leak text repeats the value
     * showData has already set.
     */
    private void computeState(HomeData.DeviceStatisticsVOBean statistics, HomeData.BubbleBean bubbles) {
        if (bubbles == null)
            return;
        tidalVolumeTv.setText("" + ToolsUtils.formatDouble(statistics.getUvt95()));
        mveTv.setText("" + ToolsUtils.formatDouble(statistics.getUmv95()));
        rrTv.setText("" + ToolsUtils.formatDouble(statistics.getUrr95()));
        leakTv.setText("" + ToolsUtils.formatDouble(statistics.getLeak90()));
        ahiTv.setText("" + ToolsUtils.formatDouble(statistics.getUahi()));

    }

}
