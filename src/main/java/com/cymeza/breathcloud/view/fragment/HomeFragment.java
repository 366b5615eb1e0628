/*
 * Shows one day of breathing-therapy data for the user's device. It requests that day's summary
 * through the presenter, and showData then fills the score ring, the metric cards with coloured
 * state badges, and a set of line and bar charts. The sickness code that showData stores in
 * Constans.SICK_VALUE decides which cards and which pressure layout appear, and later steps in the
 * same pass read it back. Chart series pass through the shared fields tempList, timeLists and
 * timeList, which each chart step fills and then clears, so the chart calls must run in the order
 * shown. Day arrows, a month calendar fed by presenter callbacks, and error codes that swap in
 * bind, activate or empty screens complete the flow.
 */
package com.cymeza.breathcloud.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.app.Constans;
import com.cymeza.breathcloud.base.fragment.BaseMVPFragment;
import com.cymeza.breathcloud.http.DataClient;
import com.cymeza.breathcloud.model.CustomerByDeviceIdData;
import com.cymeza.breathcloud.model.HomeData;
import com.cymeza.breathcloud.model.LoginData;
import com.cymeza.breathcloud.utils.DateUtils;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.respirator.utils.SPUtils;
import com.cymeza.breathcloud.utils.ToolsUtils;
import com.cymeza.respirator.widgt.customerChart.GradientLineChart;
import com.cymeza.breathcloud.view.activity.connect.SelectDeviceTypeActivity;
import com.cymeza.breathcloud.view.activity.main.FullScreenBarChartActivity;
import com.cymeza.breathcloud.view.activity.main.MainActivity;
import com.cymeza.breathcloud.view.activity.register.ScanNumberActivity;
import com.cymeza.respirator.widgt.DoughnutView;
import com.cymeza.respirator.widgt.MonitorScrollView;
import com.cymeza.breathcloud.widget.TimeDistributionView;
import com.cymeza.breathcloud.widget.calendar.NewCalender;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class HomeFragment extends BaseMVPFragment<HomeFragmentPresenter> implements HomeFragmentContract.HomeFragmentView, NewCalender.CalendarAdapter.NewCalendarListener {

    private static final String TAG = "HomeFragment";
    @BindView(R.id.tasks_completed_view)
    DoughnutView tasksCompletedView;
    @BindView(R.id.ahi_tv)
    TextView ahiTv;
    @BindView(R.id.ahi_state)
    TextView ahiState;
    @BindView(R.id.ahi_layout)
    CardView ahiLayout;
    @BindView(R.id.mve_tv)
    TextView mveTv;
    @BindView(R.id.mve_state)
    TextView mveState;
    @BindView(R.id.mve_layout)
    CardView mveLayout;
    @BindView(R.id.rr_tv)
    TextView rrTv;
    @BindView(R.id.rr_state)
    TextView rrState;
    @BindView(R.id.rr_layout)
    CardView rrLayout;
    @BindView(R.id.sni_tv)
    TextView sniTv;
    @BindView(R.id.sni_layout)
    CardView sniLayout;
    @BindView(R.id.home_layout)
    RelativeLayout homeLayout;
    @BindView(R.id.home_scroll_view)
    MonitorScrollView homeScrollView;
    @BindView(R.id.report_explain_tv)
    TextView reportExplainTv;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.bind_device_btn)
    Button bindDeviceBtn;
    @BindView(R.id.not_connect_device_layout)
    LinearLayout notConnectDeviceLayout;
    @BindView(R.id.chart_ahi)
    BarChart chartAhi;
    @BindView(R.id.chart_leak)
    GradientLineChart chartLeak;
    @BindView(R.id.chart_pressure)
    LineChart chartPressure;
    @BindView(R.id.pressure_tv)
    TextView pressureTv;
    @BindView(R.id.pressure_tv1)
    TextView pressureTv1;
    @BindView(R.id.pressure_tv2)
    TextView pressureTv2;
    @BindView(R.id.leak_tv)
    TextView leakTv;
    @BindView(R.id.leak_state)
    TextView leakState;
    @BindView(R.id.leak_layout)
    LinearLayout leakLayout;
    @BindView(R.id.pressure_layout)
    CardView pressureLayout;
    @BindView(R.id.tv_pressure)
    TextView tvPressure;
    @BindView(R.id.home_title_layout)
    TextView homeTitleLayout;
    @BindView(R.id.home_title_tv)
    TextView homeTitleTv;
    @BindView(R.id.hour_tv)
    TextView hourTv;
    @BindView(R.id.hour_state)
    TextView hourState;
    @BindView(R.id.select_date_tv)
    TextView selectDateTv;
    @BindView(R.id.home_item_icon_im)
    ImageView homeItemIconIm;
    @BindView(R.id.home_item_icon_im1)
    ImageView homeItemIconIm1;
    @BindView(R.id.home_item_icon_im2)
    ImageView homeItemIconIm2;
    @BindView(R.id.home_item_icon_im3)
    ImageView homeItemIconIm3;
    @BindView(R.id.home_item_icon_im4)
    ImageView homeItemIconIm4;
    @BindView(R.id.hour_progressBar)
    ProgressBar hourProgressBar;
    @BindView(R.id.retreat_btn)
    ImageView retreatBtn;
    @BindView(R.id.enter_btn)
    ImageView enterBtn;
    @BindView(R.id.timeDistr)
    TimeDistributionView timeDistr;
    @BindView(R.id.nc_calender)
    NewCalender ncCalender;
    @BindView(R.id.calender_layout)
    CardView calenderLayout;
    @BindView(R.id.home_data_layout)
    LinearLayout homeDataLayout;
    @BindView(R.id.tidal_volume_chart)
    GradientLineChart tidalVolumeChart;
    @BindView(R.id.mve_chart)
    GradientLineChart mveChart;
    @BindView(R.id.rr_chart)
    GradientLineChart rrChart;
    @BindView(R.id.data_layout)
    LinearLayout dataLayout;
    @BindView(R.id.tidal_volume_layout)
    CardView tidalVolumeLayout;
    @BindView(R.id.devices_status_view)
    CardView devicesStatusView;
    @BindView(R.id.tidal_volume_state)
    TextView tidalVolumeState;
    @BindView(R.id.tidal_volume_icon)
    ImageView tidalVolumeIcon;
    @BindView(R.id.tidal_volume_tv)
    TextView tidalVolumeTv;
    @BindView(R.id.mve_icon)
    ImageView mveIcon;
    @BindView(R.id.rr_icon)
    ImageView rrIcon;
    @BindView(R.id.empty_layout)
    CardView emptyLayout;
    @BindView(R.id.connect_state_tips_tv)
    TextView connectStateTipsTv;
    @BindView(R.id.ll_sick1)
    LinearLayout llSick1;
    @BindView(R.id.ll_sick2)
    LinearLayout llSick2;
    @BindView(R.id.net_state_im)
    ImageView netStateIm;
    @BindView(R.id.net_state_tv)
    TextView netStateTv;
    /**
     * Same instance returned by createPresenter, kept so that data requests can be made directly
     * from this class.
     */
    private HomeFragmentPresenter presenter;
    /**
     * Latest summary, kept so the AHI chart click listener can re-read its events after showData
     * has returned.
     */
    private HomeData homeData;
    private final float mHeight = 400;
    /**
     * Empty when MainActivity has no device id; initData then takes the customer identity from the
     * login data instead.
     */
    private String deviceId = "";
    private String createDate = "";
    private String customerId = "";
    /**
     * Day offset handed to DateUtils.getDate. It starts at 0, the arrow buttons move it by one,
     * and onItemPress sets it to the negative of the day gap.
     */
    private int timeIndex = 0;
    private String userName = "";
    /**
     * Parsed from the "user_info" JSON string in SPUtils; initData checks it for null before use.
     */
    private LoginData loginData;
    /**
     * Mirrors the last onHiddenChanged value so that initData skips loading while the fragment is
     * hidden.
     */
    private boolean isHidden = false;
    private String treatmentReport = "";
    private String leakReport = "";
    private String ahiReport = "";
    private String totalReport = "";
    /**
     * Series buffer shared by every chart step; each entry holds the y values of one line.
     * setChartViewData clears it after each chart, so a chart sees only the series added just
     * before its call.
     */
    private List<List<Float>> tempList = new ArrayList<>();
    /**
     * Filled as a side effect by both praseEvents overloads, one formatted timestamp per value.
     * The AHI code copies it and then clears it after each event type.
     */
    private List<String> timeList = new ArrayList<>();
    /**
     * Timestamp lists parallel to tempList, one per series; also cleared by setChartViewData.
     */
    private List<List<String>> timeLists = new ArrayList<>();
    /**
     * Badge backgrounds by index: 0 shape_state_grey_bg, 1 red, 2 yellow, 3 grren. timeArr and
     * otherArr use the same indices, so a label and its colour stay paired.
     */
    private int[] stateDrawableArr = new int[]{R.drawable.shape_state_grey_bg, R.drawable.shape_state_red_bg
            , R.drawable.shape_state_yellow_bg, R.drawable.shape_state_grren_bg};
    private String[] timeArr;
    private String[] otherArr;
    /**
     * Default of 170 until the login customer data or getCustomerByDeviceIdSucess replaces it.
     */
    private float height = 170;

    private int ahiScore;
    private int leakScore;
    private int treatmentTimeScore;
    /**
     * Generic List<Object> type used to deserialize copies of timeList in the AHI code; built once
     * in initView.
     */
    private Type type;
    /**
     * Month anchor for the calendar. firstDate and lastDate are the bounds derived from it for the
     * date-list request.
     */
    private Date nowTime;
    private String firstDate;
    private String lastDate;
    private int leak90;

    @Override
    protected HomeFragmentPresenter createPresenter() {
        // Attaching the view here lets presenter callbacks such as showData and showErrorMsg reach
        // this fragment.
        presenter = new HomeFragmentPresenter(new DataClient());
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.legacy_fragment_main;
    }

    @Override
    protected void initView(View view) {

        // Treatment-time labels, ordered to match stateDrawableArr indices. They must exist before
        // showScore or computeState indexes them.
        timeArr = new String[]{mContext.getResources().getString(R.string.unusual),
                mContext.getResources().getString(R.string.shortage),
                mContext.getResources().getString(R.string.good),
                mContext.getResources().getString(R.string.ample)};

        // Severity labels for the leak and AHI badges, in the same index order as the drawables.
        otherArr = new String[]{getResources().getString(R.string.unusual),
                getResources().getString(R.string.serious),
                getResources().getString(R.string.mild),
                getResources().getString(R.string.normal)};

        // Shows the date for offset 0 before any data arrives.
        selectDateTv.setText(DateUtils.getDate(timeIndex));
        nowTime = Calendar.getInstance().getTime();
        loginData = new Gson().fromJson(SPUtils.getParamString(mContext, "user_info"), LoginData.class);
        // Any scroll closes the calendar popup and fades the title bar by the scroll offset.
        homeScrollView.setOnScrollListener(scrollY -> {
            hideCalendarView();
            titleAnima(scrollY);
        });
        // The anonymous subclass captures the generic element type, which a plain class literal
        // cannot carry.
        type = new TypeToken<List<Object>>() {
        }.getType();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so changes saved to "user_info" elsewhere are picked up before
        // the next initData.
        loginData = new Gson().fromJson(SPUtils.getParamString(mContext, "user_info"), LoginData.class);
    }

    @Override
    protected void initData() {
        // Skipped while hidden; onHiddenChanged calls this again once the fragment is shown.
        if (!isHidden) {
            // Casts the host to MainActivity, so this fragment relies on being hosted there.
            deviceId = ((MainActivity) getActivity()).deviceId;
            createDate = DateUtils.getDate(timeIndex);
            // Without a device id, the customer id, name and height come from the stored login
            // data.
            if (TextUtils.isEmpty(deviceId)) {
                if (loginData != null) {
                    //HOME界面默认绑定设备的登录标记
                    SPUtils.setParam(mContext, "login_success", true);
                    LoginData.CustomerBean customer = loginData.getCustomer();
                    customerId = customer.getId();
                    userName = customer.getCustomerName();
                    height = customer.getHeight();
                }
            }
            if (TextUtils.isEmpty(deviceId)) {

            }
            // The result comes back through showData, or through showErrorMsg for codes such as
            // 600 and 601.
            presenter.getHomeData(mContext, createDate, customerId, deviceId);
        }
    }

    /**
     * 显示数据
     *
     * @param homeData
     */
    @Override
    public void showData(HomeData homeData) {
        ((MainActivity) Objects.requireNonNull(getActivity())).bottomBar.setVisibility(View.VISIBLE);
        // Data arrived, so the bind or activate prompt from an earlier showErrorMsg is hidden.
        notConnectDeviceLayout.setVisibility(View.GONE);
        homeLayout.setVisibility(View.VISIBLE);
        if (homeData != null) {
            // Stored before the branches below because the AHI click listener reads this.homeData
            // later.
            this.homeData = homeData;
            //1-OSAS，2-COPD，3-OHS
            Constans.SICK_VALUE = homeData.getSick();
            if (Constans.SICK_VALUE == 1) {
                // Code 1 shows the score ring, AHI and sni cards and the single-pressure row, and
                // hides the tidal volume, MVE and RR cards.
                tasksCompletedView.setVisibility(View.VISIBLE);
                tidalVolumeLayout.setVisibility(View.GONE);
                mveLayout.setVisibility(View.GONE);
                rrLayout.setVisibility(View.GONE);
                sniLayout.setVisibility(View.VISIBLE);
                ahiLayout.setVisibility(View.VISIBLE);
                llSick1.setVisibility(View.VISIBLE);
                llSick2.setVisibility(View.GONE);
                tvPressure.setText(getResources().getString(R.string.pressure));

            }
            if (Constans.SICK_VALUE == 2) {
                // Code 2 shows tidal volume, MVE and RR cards and the two-pressure row, and hides
                // the ring, AHI and sni cards.
                tasksCompletedView.setVisibility(View.GONE);
                tidalVolumeLayout.setVisibility(View.VISIBLE);
                mveLayout.setVisibility(View.VISIBLE);
                rrLayout.setVisibility(View.VISIBLE);
                sniLayout.setVisibility(View.GONE);
                ahiLayout.setVisibility(View.GONE);
                llSick1.setVisibility(View.GONE);
                llSick2.setVisibility(View.VISIBLE);
                tvPressure.setText(getResources().getString(R.string.pressure_image));

            }
            //OHS显示OSAS和COPD的全部图表：压力、漏气、呼吸量、分钟通气量、呼吸频率、通气事件（AHI）
            if (Constans.SICK_VALUE == 3) {
                // Code 3 shows every metric card, hides the ring, and uses the two-pressure row
                // like code 2.
                tasksCompletedView.setVisibility(View.GONE);
                tidalVolumeLayout.setVisibility(View.VISIBLE);
                mveLayout.setVisibility(View.VISIBLE);
                rrLayout.setVisibility(View.VISIBLE);
                sniLayout.setVisibility(View.VISIBLE);
                ahiLayout.setVisibility(View.VISIBLE);
                llSick1.setVisibility(View.GONE);
                llSick2.setVisibility(View.VISIBLE);
                tvPressure.setText(getResources().getString(R.string.pressure_image));
            }
            HomeData.DeviceStatisticsVOBean statistic = this.homeData.getstatisticData();
            // A string compare, so a value such as "0.0" passes here and then takes showScore's
            // zero branch. The treatment time must parse as a float, or the parseFloat calls below
            // throw.
            if (statistic != null && !statistic.getTreatmentTime().equals("0")) {
                homeDataLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                hourTv.setText(statistic.getTreatmentTime());
                timeDistr.setTime((ArrayList) this.homeData.getTime());
                // Treatment time as a percent of 24 hours, e.g. "6" gives 6 / 24 * 100 = 25.
                float viewHeight = Float.parseFloat(statistic.getTreatmentTime()) / 24 * 100;
                hourProgressBar.setProgress((int) viewHeight);
                // 显示Pressure数值
                if (Constans.SICK_VALUE == 1) {
                    // Code 1 shows P90 pressure for device ids containing "AS"; other non-empty
                    // ids show the 95th IPAP value.
                    if (deviceId != null && !TextUtils.isEmpty(deviceId) && deviceId.contains("AS")) {
                        pressureTv.setText(ToolsUtils.formatDouble(statistic.getP90Pressure()) + "");
                    } else if (TextUtils.isEmpty(deviceId)) {
                        // Without a device id, the login customer's device id decides, so
                        // loginData and its customer must be present here.
                        if (loginData.getCustomer().getDeviceId().contains("AS")) {
                            pressureTv.setText(ToolsUtils.formatDouble(statistic.getP90Pressure()) + "");
                        } else {
                            pressureTv.setText(ToolsUtils.formatDouble(statistic.getUipap95()) + "");
                        }
                    } else {
                        pressureTv.setText(ToolsUtils.formatDouble(statistic.getUipap95()) + "");
                    }
                } else {
                    // Codes 2 and 3 show two labelled values, EPAP and IPAP, each with its unit.
                    pressureTv2.setText(getResources().getString(R.string.epap_str) + ":" + ToolsUtils.formatDouble(statistic.getUepap95()) + " cmH₂O");
                    pressureTv1.setText(getResources().getString(R.string.ipap_str) + ":" + ToolsUtils.formatDouble(statistic.getUipap95()) + " cmH₂O");
                }

                leakTv.setText(ToolsUtils.formatDouble(statistic.getLeak90()) + "");
                sniTv.setText(ToolsUtils.formatDouble(statistic.getUsni()) + "");
                showScore(statistic, this.homeData.getScore());
                computeState(statistic, this.homeData.getBubble());
                // The pressure chart gets one series for code 1 and two (inhale and exhale)
                // otherwise, with matching timestamp lists in timeLists.
                if (Constans.SICK_VALUE == 1) {
                    List<HomeData.EventsBean> pressuresList = this.homeData.getPressure();
                    tempList.add(praseEvents(pressuresList));
                    timeLists.add(praseEventTime(this.homeData.getPressure()));
                    LogUtils.getInstance().e("当前压力图===1" + tempList.size());
                    // setChartViewData clears tempList and timeLists, so the leak series added
                    // next is the only one in the buffer for the leak chart.
                    setChartViewData(chartPressure, false, tempList, timeLists, new String[]{getResources().getString(R.string.pressure)},
                            new String[]{"#82D321"}, getResources().getString(R.string.pressure), "cmH₂O", new int[]{}, new int[]{}, this.homeData.getAeDeviceDate(), this.homeData.getAfDeviceDate());
                } else {
                    tempList.add(praseEvents(this.homeData.getPressure()));
                    tempList.add(praseEvents(this.homeData.getExhalePressure()));
                    timeLists.add(praseEventTime(this.homeData.getPressure()));
                    timeLists.add(praseEventTime(this.homeData.getExhalePressure()));
                    LogUtils.getInstance().e("当前压力图===2" + tempList.size() + "  ");
                    setChartViewData(chartPressure, false, tempList, timeLists, new String[]{getResources().getString(R.string.ipap_str),
                                    getResources().getString(R.string.epap_str)}, new String[]{"#82D321", "#147BE8"}
                            , getResources().getString(R.string.pressure), "cmH₂O", new int[]{}, new int[]{}, this.homeData.getAeDeviceDate(), this.homeData.getAfDeviceDate());
                }
                // Leak chart with the single limit 20 and two line colours.
                tempList.add(praseEvents(this.homeData.getLeak()));
                timeLists.add(praseEventTime(this.homeData.getLeak()));
                setChartViewData(chartLeak, true, tempList, timeLists, new String[]{getResources().getString(R.string.leak)}, new String[]{"#82D321"}, getResources().getString(R.string.leak),
                        "(L/min)", new int[]{20}, new int[]{Color.parseColor("#CE153B"), Color.parseColor("#82D321")}, this.homeData.getAeDeviceDate(), this.homeData.getAfDeviceDate());

                tempList.add(praseEvents(this.homeData.getVt()));
                timeLists.add(praseEventTime(this.homeData.getVt()));
                // Tidal volume limits come from bubble heightX, e.g. 170 gives 170 * 12 = 2040 and
                // 170 * 8 = 1360; with no bubble the limit array is empty.
                setChartViewData(tidalVolumeChart, true, tempList, timeLists, new String[]{getResources().getString(R.string.tidal_volume)}, new String[]{"#82D321"},
                        getResources().getString(R.string.tidal_volume), "(ml)", this.homeData.getBubble() == null ? new int[]{} : new int[]{this.homeData.getBubble().getHeightX() * 12, this.homeData.getBubble().getHeightX() * 8}
                        , new int[]{Color.parseColor("#CE153B"), Color.parseColor("#82D321"), Color.parseColor("#CE153B")}, this.homeData.getAeDeviceDate(), this.homeData.getAfDeviceDate());

                tempList.add(praseEvents(this.homeData.getMv()));
                timeLists.add(praseEventTime(this.homeData.getMv()));
                // MVE chart with limits 10 and 4; the RR chart below uses 24 and 12 with the same
                // three colours.
                setChartViewData(mveChart, true, tempList, timeLists, new String[]{getResources().getString(R.string.mve)}, new String[]{"#82D321"}, getResources().getString(R.string.mve),
                        "(L/min)", new int[]{10, 4}, new int[]{Color.parseColor("#CE153B"), Color.parseColor("#82D321"), Color.parseColor("#CE153B")}, this.homeData.getAeDeviceDate(), this.homeData.getAfDeviceDate());
                tempList.add(praseEvents(this.homeData.getRr()));
                timeLists.add(praseEventTime(this.homeData.getRr()));
                setChartViewData(rrChart, true, tempList, timeLists, new String[]{getResources().getString(R.string.RR)}, new String[]{"#82D321"}, getResources().getString(R.string.RR),
                        "(bpm)", new int[]{24, 12}, new int[]{Color.parseColor("#CE153B"), Color.parseColor("#82D321"), Color.parseColor("#CE153B")}, this.homeData.getAeDeviceDate(), this.homeData.getAfDeviceDate());
                List<HomeData.EventsBean> ahiEvents = this.homeData.getAhi();
                tempList.add(praseEvents(ahiEvents));
                if (ahiEvents != null) {
                    // On tap, rebuilds three series filtered by event type A1, A2 and A3, then
                    // opens FullScreenBarChartActivity with the series and times as JSON, plus the
                    // current AHI badge text and the day's time range.
                    chartAhi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ahiEvents.size() > 0) {
                                List<List<String>> timeListList = new ArrayList<>();
                                tempList.add(praseEvents(HomeFragment.this.homeData.getAhi(), "A1"));
                                // The Gson round trip makes an independent copy of timeList, so
                                // the clear on the next line does not empty the stored entry.
                                timeListList.add(new Gson().fromJson(new Gson().toJson(timeList), type));
                                timeList.clear();

                                tempList.add(praseEvents(HomeFragment.this.homeData.getAhi(), "A2"));
                                timeListList.add(new Gson().fromJson(new Gson().toJson(timeList), type));
                                timeList.clear();

                                tempList.add(praseEvents(HomeFragment.this.homeData.getAhi(), "A3"));
                                timeListList.add(new Gson().fromJson(new Gson().toJson(timeList), type));
                                timeList.clear();

                                Intent intent = new Intent(mContext, FullScreenBarChartActivity.class);
                                intent.putExtra("dataList", new Gson().toJson(tempList));
                                intent.putExtra("timeList", new Gson().toJson(timeListList));
                                intent.putExtra("state", ahiState.getText().toString());
                                intent.putExtra("minTime", HomeFragment.this.homeData.getAeDeviceDate());
                                intent.putExtra("maxTime", HomeFragment.this.homeData.getAfDeviceDate());
                                intent.putExtra("unit", getResources().getString(R.string.times_per_hour));
                                startActivity(intent);
                                // Cleared after launch so the next tap starts from an empty
                                // buffer.
                                tempList.clear();
                            }
                        }
                    });
                    // Drops the unfiltered AHI series added above, so only the per-type series
                    // reach the bar chart.
                    tempList.clear();
                    timeList.clear();
                    if (ahiEvents.size() > 0) {
                        List<List<String>> timeListList = new ArrayList<>();
                        // Series order A1, A2, A3 must match the label array (oai, cai, hi) and
                        // the three colours passed below.
                        tempList.add(praseEvents(homeData.getAhi(), "A1"));
                        timeListList.add(new Gson().fromJson(new Gson().toJson(timeList), type));
                        timeList.clear();

                        tempList.add(praseEvents(homeData.getAhi(), "A2"));
                        timeListList.add(new Gson().fromJson(new Gson().toJson(timeList), type));
                        timeList.clear();

                        tempList.add(praseEvents(homeData.getAhi(), "A3"));
                        timeListList.add(new Gson().fromJson(new Gson().toJson(timeList), type));
                        timeList.clear();
                        // The presenter draws the grouped bar chart across the day's device time
                        // range.
                        presenter.pointBardata(chartAhi, tempList, timeListList, new String[]{getResources().getString(R.string.oai),
                                getResources().getString(R.string.cai), getResources().getString(R.string.hi)}, new String[]{"#FF950B", "#147BE8", "#52C41A"},
                                homeData.getAeDeviceDate(), homeData.getAfDeviceDate());
                    }
                    // Cleared so the next showData pass starts its first chart with empty buffers.
                    tempList.clear();
                    timeList.clear();
                } else {
                    // With no AHI list, any bars from a previous day are removed.
                    chartAhi.clear();
                    tempList.clear();
                    timeList.clear();
                }
            } else {
                //没有生成数据
                setEmptyLayout(0);
            }
        } else {
            //没有生成数据
            setEmptyLayout(0);
        }
    }

    /**
     * Returns the event values in order and appends each timestamp to the shared timeList field. A
     * null list gives an empty result and adds no timestamps.
     */
    private List<Float> praseEvents(List<HomeData.EventsBean> eventsBeans) {
        List<Float> dataList = new ArrayList<>();
        if (eventsBeans != null) {
            for (int i = 0; i < eventsBeans.size(); i++) {
                dataList.add(eventsBeans.get(i).getEventParameter());
                timeList.add(DateUtils.formDate(eventsBeans.get(i).getDeviceDate(), "yyyy-MM-dd HH:mm:ss"));
            }
        }
        return dataList;
    }

    private List<String> praseEventTime(List<HomeData.EventsBean> eventsBeans) {
        // This local list shadows the field, so this method leaves the shared timeList untouched.
        List<String> timeList = new ArrayList<>();
        if (eventsBeans != null) {
            for (int i = 0; i < eventsBeans.size(); i++) {
                timeList.add(DateUtils.formDate(eventsBeans.get(i).getDeviceDate(), "yyyy-MM-dd HH:mm:ss"));
            }
        }
        return timeList;
    }

    /**
     * Keeps only events whose type equals state, appending their timestamps to timeList. Each
     * event's type must be non-null, because equals is called on it.
     */
    private List<Float> praseEvents(List<HomeData.EventsBean> eventsBeans, String state) {
        List<Float> dataList = new ArrayList<>();
        if (eventsBeans != null) {
            for (int i = 0; i < eventsBeans.size(); i++) {
                if (eventsBeans.get(i).getEventType().equals(state)) {
                    dataList.add(eventsBeans.get(i).getEventParameter());
                    timeList.add(DateUtils.formDate(eventsBeans.get(i).getDeviceDate(), "yyyy-MM-dd HH:mm:ss"));
                }
            }
        }
        return dataList;
    }

    private void setChartViewData(LineChart chart, boolean flag, List<List<Float>> dataList, List<List<String>> timList, String[] item, String[] color, String title
            , String unit, int[] minValue, int[] maxValue, String startTtime, String endTime) {
        // Draws only when the first series has points; otherwise any earlier plot is cleared. The
        // click listener receives the same series and times as JSON for the full-screen view.
        if (dataList != null && dataList.get(0).size() > 0) {
            chart.setOnClickListener(new HomeChartOnClickListener(mContext, new Gson().toJson(dataList), item, color,
                    new Gson().toJson(timList), title, unit, flag, minValue, maxValue, startTtime, endTime));
            presenter.pointdata(chart, flag, dataList, timList, color, minValue, maxValue, startTtime, endTime);
        } else {
            chart.clear();
        }
        // Runs on both paths; showData relies on this to start each chart from empty buffers.
        tempList.clear();
        timeLists.clear();
    }

    /**
     * 显示报告结果
     *
     * @param statistic
     */
    private void showScore(HomeData.DeviceStatisticsVOBean statistic, HomeData.ScoreBean scoreVo) {
        // Zero treatment time, e.g. "0.0", takes the else branch: the hour badge is reset and the
        // report shows the not-on text.
        if (Float.parseFloat(statistic.getTreatmentTime()) != 0) {
            ahiState.setVisibility(View.VISIBLE);
            leakState.setVisibility(View.VISIBLE);
            hourState.setVisibility(View.VISIBLE);
            // With no score data the badges are made visible, but the report text and ring keep
            // their previous values.
            if (scoreVo == null) {
                return;
            }
            StringBuffer sb = new StringBuffer();
            //1-OSAS，2-COPD，3-OHS
            if (Constans.SICK_VALUE == 1) {
                // Code 1 report: master text, a blank line, then the time, leak and AHI texts, one
                // per line.
                sb.append(scoreVo.getMasterText() + "\n\n");
                sb.append(scoreVo.getTimeText() + "\n");
                sb.append(scoreVo.getLeakText() + "\n");
                sb.append(scoreVo.getAhiText() + "\n");
            } else {
                // Other codes show the master text, padded with blank lines, only when the RR, MV
                // and VT texts are all empty; otherwise they show each non-empty one.
                if (TextUtils.isEmpty(scoreVo.getRrText()) && TextUtils.isEmpty(scoreVo.getMvText()) && TextUtils.isEmpty(scoreVo.getVtText())) {
                    sb.append("\n\n" + scoreVo.getMasterText() + "\n\n");
                }
                if (!TextUtils.isEmpty(scoreVo.getRrText())) {
                    sb.append(scoreVo.getRrText() + "\n");
                }
                if (!TextUtils.isEmpty(scoreVo.getMvText())) {
                    sb.append(scoreVo.getMvText() + "\n");
                }
                if (!TextUtils.isEmpty(scoreVo.getVtText())) {
                    sb.append(scoreVo.getVtText() + "\n");
                }
            }
            LogUtils.getInstance().e("设置数据===============================" + sb.toString());
            reportExplainTv.setText(sb.toString());
            // The cast drops any fraction of the master score, e.g. 87.9 becomes 87.
            tasksCompletedView.setValue((int) scoreVo.getMasterScore(), userName);

        } else {
            // The AHI and leak badges are hidden; the hour badge gets label and background index
            // 0.
            ahiState.setVisibility(View.GONE);
            leakState.setVisibility(View.GONE);
            reportExplainTv.setText(getResources().getString(R.string.not_on));
            hourState.setText(timeArr[0]);
            hourState.setBackgroundResource(stateDrawableArr[0]);
            tasksCompletedView.setValue(0, userName);

        }
    }

    /**
     * 计算等级
     */
    private void computeState(HomeData.DeviceStatisticsVOBean statistic, HomeData.BubbleBean bubble) {
        // A null bubble leaves both the value texts and the badges as they were.
        if (bubble == null) {
            return;
        }
        tidalVolumeTv.setText(ToolsUtils.formatDouble(statistic.getUvt95()) + "");

        // Bubble codes 1 to 4 set text and colour; for tidal volume, 1 uses index 3, 2 and 3 both
        // use index 1, and 4 clears the text with index 0. Any other code leaves the badge
        // unchanged.
        if (bubble.getVtBubble() == 1) {
            tidalVolumeState.setText(getResources().getString(R.string.eupnea));
            tidalVolumeState.setBackgroundResource(stateDrawableArr[3]);
        } else if (bubble.getVtBubble() == 2) {
            tidalVolumeState.setText(getResources().getString(R.string.shallow));
            tidalVolumeState.setBackgroundResource(stateDrawableArr[1]);
        } else if (bubble.getVtBubble() == 3) {
            tidalVolumeState.setText(getResources().getString(R.string.deep));
            tidalVolumeState.setBackgroundResource(stateDrawableArr[1]);
        } else if (bubble.getVtBubble() == 4) {
            tidalVolumeState.setText("");
            tidalVolumeState.setBackgroundResource(stateDrawableArr[0]);
        }

        mveTv.setText(ToolsUtils.formatDouble(statistic.getUmv95()) + "");
        if (bubble.getMvBubble() == 1) {
            mveState.setText(getResources().getString(R.string.normal_aeration));
            mveState.setBackgroundResource(stateDrawableArr[3]);
        } else if (bubble.getMvBubble() == 2) {
            mveState.setText(getResources().getString(R.string.hypoventilation));
            mveState.setBackgroundResource(stateDrawableArr[1]);
        } else if (bubble.getMvBubble() == 3) {
            mveState.setText(getResources().getString(R.string.hyperventilation));
            mveState.setBackgroundResource(stateDrawableArr[1]);
        } else if (bubble.getMvBubble() == 4) {
            mveState.setText("");
            mveState.setBackgroundResource(stateDrawableArr[0]);
        }

        rrTv.setText(ToolsUtils.formatDouble(statistic.getUrr95()) + "");

        if (bubble.getRrBubble() == 1) {
            rrState.setText(getResources().getString(R.string.eupnea));
            rrState.setBackgroundResource(stateDrawableArr[3]);
        } else if (bubble.getRrBubble() == 2) {
            rrState.setText(getResources().getString(R.string.bradypnea));
            rrState.setBackgroundResource(stateDrawableArr[1]);
        } else if (bubble.getRrBubble() == 3) {
            rrState.setText(getResources().getString(R.string.tachypneic));
            rrState.setBackgroundResource(stateDrawableArr[1]);
        } else if (bubble.getRrBubble() == 4) {
            rrState.setText("");
            rrState.setBackgroundResource(stateDrawableArr[0]);
        }
        leakTv.setText(ToolsUtils.formatDouble(statistic.getLeak90()) + "");
        // Leak and AHI map code n to index 4 - n, e.g. 2 gives index 2, so otherArr[2] with the
        // yellow drawable.
        if (bubble.getLeakBubble() == 1) {
            leakState.setText(otherArr[3]);
            leakState.setBackgroundResource(stateDrawableArr[3]);
        } else if (bubble.getLeakBubble() == 2) {
            leakState.setText(otherArr[2]);
            leakState.setBackgroundResource(stateDrawableArr[2]);
        } else if (bubble.getLeakBubble() == 3) {
            leakState.setText(otherArr[1]);
            leakState.setBackgroundResource(stateDrawableArr[1]);
        } else if (bubble.getLeakBubble() == 4) {
            leakState.setText(otherArr[0]);
            leakState.setBackgroundResource(stateDrawableArr[0]);
        }
        ahiTv.setText(ToolsUtils.formatDouble(statistic.getUahi()) + "");

        if (bubble.getAhiBubble() == 1) {
            ahiState.setText(otherArr[3]);
            ahiState.setBackgroundResource(stateDrawableArr[3]);
        } else if (bubble.getAhiBubble() == 2) {
            ahiState.setText(otherArr[2]);
            ahiState.setBackgroundResource(stateDrawableArr[2]);
        } else if (bubble.getAhiBubble() == 3) {
            ahiState.setText(otherArr[1]);
            ahiState.setBackgroundResource(stateDrawableArr[1]);
        } else if (bubble.getAhiBubble() == 4) {
            ahiState.setText(otherArr[0]);
            ahiState.setBackgroundResource(stateDrawableArr[0]);
        }

        // Treatment time uses the same 4 - n mapping but with timeArr labels.
        if (bubble.getTreatmentTimeBubble() == 1) {
            hourState.setText(timeArr[3]);
            hourState.setBackgroundResource(stateDrawableArr[3]);
        } else if (bubble.getTreatmentTimeBubble() == 2) {
            hourState.setText(timeArr[2]);
            hourState.setBackgroundResource(stateDrawableArr[2]);
        } else if (bubble.getTreatmentTimeBubble() == 3) {
            hourState.setText(timeArr[1]);
            hourState.setBackgroundResource(stateDrawableArr[1]);
        } else if (bubble.getTreatmentTimeBubble() == 4) {
            hourState.setText(timeArr[0]);
            hourState.setBackgroundResource(stateDrawableArr[0]);
        }
    }

    /**
     * 设置标题透明
     */
    public void titleAnima(int scollY) {
        // At or above the top, the title bar is hidden and fully transparent.
        if (scollY <= 0) {
            homeTitleLayout.setVisibility(View.GONE);
            homeTitleLayout.setBackgroundColor(Color.argb(0, 15, 146, 252));
            homeTitleLayout.setTextColor(Color.argb(0, 255, 255, 255));
        } else if (scollY > 0 && scollY <= 400) {   //按滑动距离渐变标题透明度
            // Alpha grows linearly over 0 to 400 pixels, e.g. scrollY 200 gives scale 0.5, alpha
            // 127.5, cast to 127.
            float scale = (float) scollY / 400;
            float alpha = (255 * scale);
            homeTitleLayout.setVisibility(View.VISIBLE);
            homeTitleLayout.setBackgroundColor(Color.argb((int) (alpha), 15, 146, 252));
            homeTitleLayout.setTextColor(Color.argb((int) (alpha), 255, 255, 255));

        } else {
            // Beyond 400 the title bar and its text stay fully opaque.
            homeTitleLayout.setVisibility(View.VISIBLE);
            homeTitleLayout.setBackgroundColor(Color.argb(255, 15, 146, 252));
            homeTitleLayout.setTextColor(Color.argb(255, 255, 255, 255));
        }

    }

    @OnClick({R.id.empty_layout, R.id.select_date_tv, R.id.retreat_btn, R.id.enter_btn, R.id.chart_ahi, R.id.chart_leak, R.id.chart_pressure, R.id.tidal_volume_chart, R.id.mve_chart, R.id.rr_chart, R.id.home_layout})
    public void onViewClicked(View view) {
        // Taps that ToolsUtils.isFastClick rejects are ignored. The chart ids bound above have no
        // case here, so they do nothing in this method.
        if (ToolsUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.select_date_tv:
                // Requests the dates that have data in nowTime's month; getDataByToDaySuccess or
                // getDataByToDayError then shows the calendar.
                firstDate = DateUtils.getSupportBeginDayofMonth(nowTime);
                lastDate = DateUtils.getSupportEndDayofMonth(nowTime);
                presenter.getDataByToDay(mContext, firstDate, lastDate, customerId, deviceId, SPUtils.getParamString(mContext, "token"));
                break;
            case R.id.retreat_btn:
                hideCalendarView();
                // Moves one step in offset, updates the label, and reloads that day.
                timeIndex -= 1;
                createDate = DateUtils.getDate(timeIndex);
                selectDateTv.setText(createDate);
                presenter.getHomeData(mContext, createDate, customerId, deviceId);
                break;
            case R.id.enter_btn:
                hideCalendarView();
                timeIndex += 1;
                createDate = DateUtils.getDate(timeIndex);
                selectDateTv.setText(createDate);
                presenter.getHomeData(mContext, createDate, customerId, deviceId);
                break;
            case R.id.empty_layout:
                // Tapping the empty card retries the current date.
                presenter.getHomeData(mContext, createDate, customerId, deviceId);
                break;
            case R.id.home_layout:
                hideCalendarView();
                break;
        }
    }

    private void showCalendarView(List<String> list) {
        // The listener is set before rendering so date taps reach onItemPress.
        ncCalender.listener = this;
        ncCalender.renderCalendar(list);
        calenderLayout.setVisibility(View.VISIBLE);
    }

    private void hideCalendarView() {
        calenderLayout.setVisibility(View.GONE);
    }

    @Override
    public void onItemPress(Date date, boolean hasData) {
        int timeCount = DateUtils.getGapCount(date, new Date(System.currentTimeMillis()));
        // Equals -timeCount, e.g. a gap of 3 gives -6 + 3 = -3, so the arrow buttons continue from
        // the picked date.
        timeIndex = -2 * timeCount + timeCount;
        createDate = DateUtils.dateToStr(date);
        selectDateTv.setText(createDate);
        // Dates the calendar marks as having no data show the empty card without a request.
        if (hasData) {
            presenter.getHomeData(mContext, createDate, customerId, deviceId);
        } else {
            setEmptyLayout(0);
        }
        hideCalendarView();
    }

    @Override
    public void onNextSelect(Calendar calendar) {
        // Paging the calendar moves the month anchor and refetches that month's date list.
        nowTime = calendar.getTime();
        firstDate = DateUtils.getSupportBeginDayofMonth(nowTime);
        lastDate = DateUtils.getSupportEndDayofMonth(nowTime);
        presenter.getDataByToDay(mContext, firstDate, lastDate, customerId, deviceId, SPUtils.getParamString(mContext, "token"));
    }

    @Override
    public void getDataByToDaySuccess(List<String> list) {
        showCalendarView(list);
    }

    @Override
    public void getDataByToDayError(String msg) {
        // On failure the calendar is still opened, rendered with a null list.
        showCalendarView(null);
    }

    @Override
    public void getDeviceDataFial(String msg) {

    }

    @Override
    public void getCustomerByDeviceIdSucess(CustomerByDeviceIdData data) {
        // Replaces the default or login height with the device customer's height.
        height = data.getHeight();
    }

    @Override
    public void getCustomerByDeviceIdFail(String msg) {

    }

    @Override
    public void showErrorMsg(String msg, int code) {
        // Code 600 shows the bind prompt, 601 the activate prompt, and any other code keeps the
        // home layout with the empty card.
        if (code == 600) {
            //未绑定设备
            notConnectDeviceLayout.setVisibility(View.VISIBLE);
            homeLayout.setVisibility(View.GONE);
            connectStateTipsTv.setText(getResources().getString(R.string.not_bind_device));
            bindDeviceBtn.setText(getResources().getString(R.string.bind_device));
            bindDeviceBtn.setOnClickListener(bindClickListener);
            titleName.setText(getResources().getString(R.string.daily_details));
        } else if (code == 601) {
            //未激活设备
            notConnectDeviceLayout.setVisibility(View.VISIBLE);
            homeLayout.setVisibility(View.GONE);
            connectStateTipsTv.setText(getResources().getString(R.string.connect_state_tips));
            bindDeviceBtn.setText(getResources().getString(R.string.Activate_device));
            bindDeviceBtn.setOnClickListener(activateClickListener);
            titleName.setText(getResources().getString(R.string.daily_details));
        } else {
            //没有生成数据
            notConnectDeviceLayout.setVisibility(View.GONE);
            homeLayout.setVisibility(View.VISIBLE);
            setEmptyLayout(code);
        }
    }

    public void setEmptyLayout(int code) {
        //显示网络错误
        if (code == 404) {
            // Code 404 gets the network-error icon and text; every other code gets the no-data
            // pair.
            netStateIm.setImageDrawable(getResources().getDrawable(R.mipmap.icon_net_error));
            netStateTv.setText(getResources().getString(R.string.Network_exception));
        } else {
            netStateIm.setImageDrawable(getResources().getDrawable(R.mipmap.icon_not_data));
            netStateTv.setText(getResources().getString(R.string.not_data));
        }
        LogUtils.getInstance().e("setEmptyLayout===========================================" + code);
        // Hides the data area, resets the ring to 0, and replaces the report text.
        homeDataLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        tasksCompletedView.setValue(0, userName);
        reportExplainTv.setText(getResources().getString(R.string.No_data_generated));
    }

    //激活设备
    View.OnClickListener activateClickListener = view -> {
        // Opens device type selection for the activate prompt set by code 601.
        startActivity(new Intent(mContext, SelectDeviceTypeActivity.class));
    };

    //绑定设备
    View.OnClickListener bindClickListener = view -> {
        Intent intent = new Intent(mContext, ScanNumberActivity.class);
        // The bind prompt for code 600 opens ScanNumberActivity with type 3.
        intent.putExtra("type", 3);
        startActivity(intent);
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e(TAG, "onHiddenChanged=====================" + hidden);
        // Recorded before initData, because initData only loads when isHidden is false.
        isHidden = hidden;
        if (!hidden) {
            initData();
        }

    }

}
