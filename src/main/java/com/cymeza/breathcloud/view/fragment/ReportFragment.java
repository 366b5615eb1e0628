/*
 * Shows a periodic therapy report for the signed-in user's device over a date range: a preset
 * button (handled by initDateValue) or a custom start/end pick sets startDate and endDate, and
 * initData rebuilds the x-axis labels and asks the presenter for data. The presenter answers
 * through showData or showErrorMsg, which switch layouts by the response's sick value and fill the
 * banner pager, star scores, pie chart, line charts and the candlestick usage chart. Shared state
 * matters: getXIndex must fill timeList before any chart formats labels, and Constans.SICK_VALUE
 * set in showData drives the banner pages and the PDF file name. Sharing runs permission request,
 * then popup, then either an image share or a PDF request, download and viewer.
 */
package com.cymeza.breathcloud.view.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.app.APP;
import com.cymeza.breathcloud.app.Constans;
import com.cymeza.breathcloud.base.fragment.BaseMVPFragment;
import com.cymeza.breathcloud.datepicker.CustomDatePicker;
import com.cymeza.breathcloud.http.DataClient;
import com.cymeza.network.download.DownloadListener;
import com.cymeza.network.download.DownloadUtil;
import com.cymeza.network.HttpClient;
import com.cymeza.breathcloud.model.DeviceParamInfo;
import com.cymeza.breathcloud.model.LoginData;
import com.cymeza.breathcloud.model.PdfData;
import com.cymeza.respirator.entity.ReportData;
import com.cymeza.breathcloud.utils.DateUtils;
import com.cymeza.breathcloud.utils.DialogTools;
import com.cymeza.breathcloud.utils.FileUtils;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.basecommon.utils.MPermissionHelper;
import com.cymeza.respirator.utils.SPUtils;
import com.cymeza.breathcloud.utils.ToastUtil;
import com.cymeza.breathcloud.utils.ToolsUtils;
import com.cymeza.breathcloud.utils.chart.BreakLineChart;
import com.cymeza.breathcloud.utils.chart.DataCalculationUtils;
import com.cymeza.breathcloud.utils.chart.PieGraph;
import com.cymeza.breathcloud.view.activity.connect.SelectDeviceTypeActivity;
import com.cymeza.breathcloud.view.activity.main.MainActivity;
import com.cymeza.breathcloud.view.activity.main.ShowPdfActivity;
import com.cymeza.breathcloud.view.activity.register.ScanNumberActivity;
import com.cymeza.breathcloud.view.adapter.ReportBannerAdapter;
import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.hedgehog.ratingbar.RatingBar;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view, the scroll listener of the report, the permission callback and a
 * chart selection listener, so all of these reach back into the same fields.
 */
public class ReportFragment extends BaseMVPFragment<ReportFragmentPresenter> implements
        ReportFragmentContract.ReportFragmentView, View.OnScrollChangeListener, MPermissionHelper.PermissionCallBack, OnChartValueSelectedListener {

    @BindView(R.id.reportBanner)
    ViewPager reportBanner;
    @BindView(R.id.indicatorView)
    ViewPagerIndicator indicatorView;
    @BindView(R.id.start_date_tv)
    TextView startDateTv;
    @BindView(R.id.start_week_tv)
    TextView startWeekTv;
    @BindView(R.id.start_date_layout)
    LinearLayout startDateLayout;
    @BindView(R.id.end_date_tv)
    TextView endDateTv;
    @BindView(R.id.end_week_tv)
    TextView endWeekTv;
    @BindView(R.id.end_date_layout)
    LinearLayout endDateLayout;
    @BindView(R.id.down_avg_layout)
    LinearLayout downAvgLayout;
    @BindView(R.id.total_branch_tv)
    TextView totalBranchTv;
    @BindView(R.id.ahi_star_bar)
    RatingBar ahiStarBar;
    @BindView(R.id.leak_star_bar)
    RatingBar leakStarBar;
    @BindView(R.id.noise_star_bar)
    RatingBar noiseStarBar;
    @BindView(R.id.down_btn)
    ImageView downBtn;
    @BindView(R.id.unscramble_tv)
    TextView unscrambleTv;
    /**
     * This same list instance is handed to the adapter in initView, so initBannerView clearing and
     * refilling it and then calling notifyDataSetChanged is what refreshes the pager.
     */
    List<View> pageList = new LinkedList<>();

    @BindView(R.id.ahi_chart_view)
    BreakLineChart ahiChartView;
    @BindView(R.id.pressure_chart_view)
    BreakLineChart pressureChartView;
    @BindView(R.id.leak_90_chart_view)
    BreakLineChart leak90ChartView;
    @BindView(R.id.treatment_time_chart_view)
    BreakLineChart treatmentTimeChartView;
    @BindView(R.id.tidal_volume_chart_view)
    BreakLineChart tidalVolumeChartView;
    @BindView(R.id.rr_chart_view)
    BreakLineChart rrChartView;
    @BindView(R.id.mve_chart_view)
    BreakLineChart mveChartView;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.date_layout)
    LinearLayout dateLayout;
    @BindView(R.id.date_select_layout)
    LinearLayout dateSelectLayout;
    @BindView(R.id.copd_use_time_tv)
    TextView copdUseTimeTv;
    @BindView(R.id.copd_leak_tv)
    TextView copdLeakTv;
    @BindView(R.id.copd_ipap_tv)
    TextView copdIpapTv;
    @BindView(R.id.copd_epap_tv)
    TextView copdEpapTv;
    @BindView(R.id.copd_tv_tv)
    TextView copdTvTv;
    @BindView(R.id.copd_rr_tv)
    TextView copdRrTv;
    @BindView(R.id.copd_mve_tv)
    TextView copdMveTv;
    @BindView(R.id.copd_sni_tv)
    TextView copdSniTv;

    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.net_state_im)
    ImageView netStateIm;
    @BindView(R.id.net_state_tv)
    TextView netStateTv;
    @BindView(R.id.empty_layout)
    CardView emptyLayout;
    @BindView(R.id.bind_device_btn)
    Button bindDeviceBtn;

    @BindView(R.id.treatment_time_chart_tv)
    TextView treatmentTimeChartTv;
    @BindView(R.id.copd_avg_layout)
    CardView copdAvgLayout;
    @BindView(R.id.pressure_chart_tv)
    TextView pressureChartTv;
    @BindView(R.id.leak_chart_tv)
    TextView leakChartTv;
    @BindView(R.id.tidal_volume_chart_tv)
    TextView tidalVolumeChartTv;
    @BindView(R.id.rr_chart_tv)
    TextView rrChartTv;
    @BindView(R.id.mve_chart_tv)
    TextView mveChartTv;
    @BindView(R.id.ahi_chart_tv)
    TextView ahiChartTv;
    @BindView(R.id.connect_state_tips_tv)
    TextView connectStateTipsTv;
    @BindView(R.id.score_layout)
    LinearLayout scoreLayout;
    @BindView(R.id.use_times_catter_chart)
    CandleStickChart useTimesCatterChart;
    @BindView(R.id.use_time_scatter_layout)
    LinearLayout useTimeScatterLayout;
    @BindView(R.id.treatment_time_layout)
    LinearLayout treatmentTimeLayout;
    @BindView(R.id.tidal_volume_layout)
    LinearLayout tidalVolumeLayout;
    @BindView(R.id.rr_layout)
    LinearLayout rrLayout;
    @BindView(R.id.mve_layout)
    LinearLayout mveLayout;
    @BindView(R.id.pressure_layout)
    LinearLayout pressureLayout;
    @BindView(R.id.leak_layout)
    LinearLayout leakLayout;
    @BindView(R.id.osa_avg_layout)
    LinearLayout osaAvgLayout;
    @BindView(R.id.sni_layout)
    LinearLayout sniLayout;
    @BindView(R.id.user_time_chart_tv)
    TextView userTimeChartTv;
    @BindView(R.id.apnea_index_layout)
    LinearLayout apneaIndexLayout;
    @BindView(R.id.pie_chart)
    PieChart pieChart;
    @BindView(R.id.pie_chart_layout)
    CardView pieChartLayout;
    @BindView(R.id.not_connect_device_layout)
    LinearLayout notConnectDeviceLayout;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.body_layout)
    LinearLayout bodyLayout;
    @BindView(R.id.title_name)
    TextView titleName;

    /**
     * Created anew in showPopupWindow each time; the PDF and device-parameter callbacks dismiss
     * it, so those callbacks expect a popup to have been shown first.
     */
    private PopupWindow shareWindow;
    private ProgressDialog progressDialog;


    /**
     * Loaded from the stored "user_info" JSON in every onResume; showData reads its device id when
     * this fragment has none, and the create-report action reads its device id and phone.
     */
    private LoginData.CustomerBean customer;

    private String dayStr;
    /**
     * Range strings as produced by DateUtils.getDate or long2Str; getXIndex splits them on "-" and
     * uses the second and third parts as the axis label.
     */
    private String startDate;
    private String endDate;
    /**
     * Number of buttons in the range selector, set once in initSelectDate; the last child is
     * treated as the custom-range button.
     */
    private int childCount;
    private ReportBannerAdapter adapter;

    /**
     * Attaching the view here is what lets the presenter call showData, showErrorMsg and the PDF
     * callbacks on this fragment.
     */
    @Override
    protected ReportFragmentPresenter createPresenter() {
        presenter = new ReportFragmentPresenter(new DataClient());
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.legacy_fragment_report;
    }

    /**
     * Passed to PieGraph together with the entries; because zero-valued slices are skipped in
     * setPieChartData, a slice's colour depends on how many slices were added before it.
     */
    int[] colorArr = {Color.parseColor("#BCCF63"), Color.parseColor("#EDAA33"), Color.parseColor("#0775E9")};


    /**
     * Casts the host to MainActivity, so this fragment only works inside that activity.
     */
    @Override
    protected void initView(View view) {
        LogUtils.getInstance().e("initView==================================Report");
        deviceId = ((MainActivity) getActivity()).deviceId;
        // The hour labels must exist before the usage chart's y-axis formatter runs, since it
        // indexes indexTime.
        initIndexTime();
        adapter = new ReportBannerAdapter(pageList);
        reportBanner.setAdapter(adapter);

        initSelectDate();
        // Sets the default range to match the first selector button, which initSelectDate marks
        // selected just above, so startDate and endDate are non-null before any request.
        initDateValue(0);

        scrollView.setOnScrollChangeListener(this);

        if (!TextUtils.isEmpty(deviceId)) {
            shareBtn.setVisibility(View.GONE);
        } else {
            shareBtn.setVisibility(View.VISIBLE);
        }
        shareBtn.setVisibility(View.GONE);

    }

    /**
     * Device id handed in by the host activity; when empty the report is for the logged-in user's
     * own stored device.
     */
    private String deviceId;
    /**
     * Stays empty unless initData falls back to the stored login data, in which case it is filled
     * with the customer id.
     */
    String customerId = "";

    /**
     * Maps a preset button position to a range that always ends yesterday; for example index 1
     * gives getDate(-30) through getDate(-1). Any index other than 0 to 3 leaves the previous
     * range untouched.
     */
    private void initDateValue(int index) {
        switch (index) {
            case 0:
                // 7 天
                startDate = DateUtils.getDate(-7);
                endDate = DateUtils.getDate(-1);
                break;
            case 1:
                // 30 天
                startDate = DateUtils.getDate(-30);
                endDate = DateUtils.getDate(-1);
                break;
            case 2:
                // 60 天
                startDate = DateUtils.getDate(-60);
                endDate = DateUtils.getDate(-1);
                break;
            case 3:
                // 90 天
                startDate = DateUtils.getDate(-90);
                endDate = DateUtils.getDate(-1);
                break;
        }

        LogUtils.getInstance().e("开始时间======" + startDate + "++++++" + "结束时间===============" + endDate);
    }

    /**
     * Axis labels for the current range, oldest first; read by both chart x-axis formatters and
     * passed to each chart's click listener.
     */
    private List<String> timeList;
    /**
     * Hour labels from noon through midnight to the next noon, 25 entries; a label's position is
     * the y value used by the usage chart.
     */
    private List<String> indexTime = new ArrayList<>();

    /**
     * Because indexOf returns the first match, "12" maps to position 0 and never to 24, while "0"
     * maps to 12 and "11" to 23.
     */
    private void initIndexTime() {
        indexTime.add("12");
        indexTime.add("13");
        indexTime.add("14");
        indexTime.add("15");
        indexTime.add("16");
        indexTime.add("17");
        indexTime.add("18");
        indexTime.add("19");
        indexTime.add("20");
        indexTime.add("21");
        indexTime.add("22");
        indexTime.add("23");
        indexTime.add("0");
        indexTime.add("1");
        indexTime.add("2");
        indexTime.add("3");
        indexTime.add("4");
        indexTime.add("5");
        indexTime.add("6");
        indexTime.add("7");
        indexTime.add("8");
        indexTime.add("9");
        indexTime.add("10");
        indexTime.add("11");
        indexTime.add("12");
    }

    /**
     * 获取x轴刻度
     * 通过开始日期和结束日期 结合当前日期得出显示刻度
     *
     * @param startDate 开始时间    选择日期最开始日期
     * @param endDate   结束时间
     */
    private void getXIndex(String startDate, String endDate) {
        // differentDays is the gap from start to end, allDays the gap from end to today; together
        // they locate the range relative to today.
        int differentDays = DateUtils.getGapCount(new Date(DateUtils.str2Long(startDate, false)), new Date(DateUtils.str2Long(endDate, false)));
        int allDays = DateUtils.getGapCount(new Date(DateUtils.str2Long(endDate, false)), new Date(System.currentTimeMillis()));
        timeList = new ArrayList<>();
        LogUtils.getInstance().e("计算时间================" + differentDays + "++++++" + allDays);
        // For a one-day range the loop below also adds the same date once, so timeList then holds
        // two identical labels.
        if (differentDays == 0) {
            int dif = differentDays + allDays;
            // dif - dif * 2 is simply -dif, i.e. dif days before today.
            String dataStr = DateUtils.getDate(dif - dif * 2);
            String[] date = dataStr.split("-");
            timeList.add(date[1] + "/" + date[2]);
        }
        // Walks backwards from the end date: for a gap of 6 days and the end one day before today,
        // i runs 0..6 and yields labels for 1 to 7 days ago.
        for (int i = 0; i < differentDays + 1; i++) {
            String dataStr = DateUtils.getDate(i + allDays - (i + allDays) * 2);
            String[] date = dataStr.split("-");
            timeList.add(date[1] + "/" + date[2]);
        }
        // The loop builds newest first, so reversing puts the oldest date at x index 0 to match
        // the order of the data series.
        Collections.reverse(timeList);
    }

    /**
     * Parallel to bannerDataList: each entry is one pager page holding two titles, and the two
     * lists must share indexes.
     */
    private List<String[]> bannerTitleList = new ArrayList<>();
    private List<String[]> bannerDataList = new ArrayList<>();

    /**
     * Page count follows Constans.SICK_VALUE: four pages for values 1 and 2, five for 3, where the
     * fifth carries a single SNI value.
     */
    private void initBannerView() {
        getLayoutInflater();
        @SuppressLint("InflateParams") LayoutInflater inflater = LayoutInflater.from(mContext);
        bannerTitleList.clear();

        if (Constans.SICK_VALUE == 1) {
            bannerTitleList.add(new String[]{getResources().getString(R.string.p90) + "(cmH₂O)", "P90" + getResources().getString(R.string.leak) + "(L/min)"});
            bannerTitleList.add(new String[]{getResources().getString(R.string.Average_number_of_snores), getResources().getString(R.string.Average_treatment_pressure) + "(cmH₂O)"});
            bannerTitleList.add(new String[]{getResources().getString(R.string.Average_treatment_time), getResources().getString(R.string.Average_treatment_time1)});
            bannerTitleList.add(new String[]{getResources().getString(R.string.Effective_days), ""});
            pageList.clear();
        } else if (Constans.SICK_VALUE == 2) {
            bannerTitleList.add(new String[]{getResources().getString(R.string.Average_treatment_time), getResources().getString(R.string.Average_treatment_time1)});
            bannerTitleList.add(new String[]{getResources().getString(R.string.leak) + "(L/min)", getResources().getString(R.string.tidal_volume) + "(ml)"});
            bannerTitleList.add(new String[]{getResources().getString(R.string.ipap_str) + "(cmH₂O)", getResources().getString(R.string.epap_str) + "(cmH₂O)"});
            bannerTitleList.add(new String[]{getResources().getString(R.string.RR) + "(bpm)", getResources().getString(R.string.mve) + "(L/min)"});
            pageList.clear();
        } else if (Constans.SICK_VALUE == 3) {
            bannerTitleList.add(new String[]{getResources().getString(R.string.Average_treatment_time), getResources().getString(R.string.Average_treatment_time1)});
            bannerTitleList.add(new String[]{getResources().getString(R.string.leak) + "(L/min)", getResources().getString(R.string.tidal_volume) + "(ml)"});
            bannerTitleList.add(new String[]{getResources().getString(R.string.ipap_str) + "(cmH₂O)", getResources().getString(R.string.epap_str) + "(cmH₂O)"});
            bannerTitleList.add(new String[]{getResources().getString(R.string.RR) + "(bpm)", getResources().getString(R.string.mve) + "(L/min)"});
            bannerTitleList.add(new String[]{"SNI", ""});
            pageList.clear();
        }
        for (int i = 0; i < bannerTitleList.size(); i++) {
            View view = inflater.inflate(R.layout.report_banner_view, null);
            TextView bannerTitle1 = view.findViewById(R.id.banner_title_1);
            TextView bannerTitle2 = view.findViewById(R.id.banner_title_2);
            TextView bannerCount1 = view.findViewById(R.id.banner_body_1);
            TextView bannerCount2 = view.findViewById(R.id.banner_body_2);
            // With no values (the empty-view path clears bannerDataList first) each page keeps its
            // titles and shows "0" in both value slots.
            if (bannerDataList.size() != 0) {
                bannerTitle1.setText(bannerTitleList.get(i)[0]);
                bannerTitle2.setText(bannerTitleList.get(i)[1]);
                bannerCount1.setText(bannerDataList.get(i)[0]);
                bannerCount2.setText(bannerDataList.get(i)[1]);
                LogUtils.getInstance().e("setBanner====================" + bannerDataList.get(i)[0] + "++++++" + bannerDataList.get(i)[1]);
            } else {
                bannerTitle1.setText(bannerTitleList.get(i)[0]);
                bannerTitle2.setText(bannerTitleList.get(i)[1]);
                bannerCount1.setText("0");
                bannerCount2.setText("0");
            }
            pageList.add(view);
        }
        // Pages were replaced inside the adapter's own list, so the adapter has to be told to
        // redraw.
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Marks the first button selected to match the 7-day default, then gives every child the same
     * listener, which tells them apart by index.
     */
    private void initSelectDate() {
        dateSelectLayout.getChildAt(0).setSelected(true);
        childCount = dateSelectLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            dateSelectLayout.getChildAt(i).setOnClickListener(childViewListener);
        }
    }

    /**
     * Kept in step by onHiddenChanged; while hidden, initData sends no request.
     */
    private Boolean isHidden = false;

    @Override
    protected void initData() {
        // Labels are rebuilt before the request so the axis formatters match the range that the
        // returned series cover.
        if (!isHidden) {
            getXIndex(startDate, endDate);
            // A local that shadows the field: when the activity gives no device, the stored
            // login's device and customer id are used instead.
            String deviceId = ((MainActivity) getActivity()).deviceId;
            if (TextUtils.isEmpty(deviceId)) {
                String data = SPUtils.getParamString(mContext, "user_info");
                Gson gson = new Gson();
                LoginData loginInfo = gson.fromJson(data, LoginData.class);
                deviceId = loginInfo.getCustomer().getDeviceId();
                customerId = loginInfo.getCustomer().getId();
            }
            // The presenter answers asynchronously through showData or showErrorMsg.
            presenter.getReportData(mContext, deviceId, customerId, startDate, endDate);
        }

    }

    /**
     * 显示错误异常信息
     * 没数据  或者没登入
     * 没数据或者没有请求到接口
     */
    @Override
    public void showErrorMsg(String msg, int code) {
        // The code picks the screen state: 600 and 601 replace the report with a not-connected
        // panel, 404 shows the network-error card, 200 and 500 leave the screen as it is, and any
        // other code shows the no-data card.
        Log.i("reportData", "====" + code);
        if (code == 600) {
            scrollView.setVisibility(View.GONE);
            rlTitle.setVisibility(View.GONE);
            notConnectDeviceLayout.setVisibility(View.VISIBLE);
            // Unbound case: the button opens the serial-number scanner through bindClickListener.
            connectStateTipsTv.setText(getResources().getString(R.string.not_bind_device));
            bindDeviceBtn.setText(getResources().getString(R.string.bind_device));
            bindDeviceBtn.setOnClickListener(bindClickListener);
            titleName.setText(getResources().getString(R.string.periodic_report));
        } else if (code == 601) {
            scrollView.setVisibility(View.GONE);
            rlTitle.setVisibility(View.GONE);
            notConnectDeviceLayout.setVisibility(View.VISIBLE);
            connectStateTipsTv.setText(getResources().getString(R.string.connect_state_tips));
            bindDeviceBtn.setText(getResources().getString(R.string.Activate_device));
            titleName.setText(R.string.periodic_report);
            // Activation case: the button opens device-type selection through
            // activateClickListener.
            bindDeviceBtn.setOnClickListener(activateClickListener);

        } else if (code == 500 || code == 200) {
            // 这两种状态不改变界面
        } else if (code == 404) {
            scrollView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            rlTitle.setVisibility(View.VISIBLE);
            netStateIm.setImageDrawable(getResources().getDrawable(R.mipmap.icon_net_error));
            netStateTv.setText(getResources().getString(R.string.Network_exception));
        } else {
            // showEmptyView also resets scores, charts and banner pages before the no-data image
            // and text are set.
            showEmptyView();
            rlTitle.setVisibility(View.VISIBLE);
            netStateIm.setImageDrawable(getResources().getDrawable(R.mipmap.icon_not_data));
            netStateTv.setText(getResources().getString(R.string.not_data));
        }
    }

    private ReportData.HistoricalReportAvgBean averageData;


    /**
     * 报告接口返回数据   进行处理显示
     * 分情况进行逻辑处理
     */
    @Override
    public void showData(ReportData reportData) {
        // The sick value is stored globally first because setBannerData, initBannerView and
        // getPdfDataSuccess all branch on it later.
        notConnectDeviceLayout.setVisibility(View.GONE);
        Constans.SICK_VALUE = reportData.getSick();
        // A response without treatment-time data falls through to the no-data card.
        if (null != reportData && null != reportData.getTreatmentTimeDatas()) {
            // Value 1 shows the score card, apnea index chart and pie chart and hides the tidal
            // volume, RR and minute ventilation charts.
            if (Constans.SICK_VALUE == 1) {
                scoreLayout.setVisibility(View.VISIBLE);
                copdAvgLayout.setVisibility(View.GONE);
                osaAvgLayout.setVisibility(View.VISIBLE);
                useTimeScatterLayout.setVisibility(View.GONE);
                treatmentTimeLayout.setVisibility(View.VISIBLE);
                tidalVolumeLayout.setVisibility(View.GONE);
                rrLayout.setVisibility(View.GONE);
                mveLayout.setVisibility(View.GONE);
                apneaIndexLayout.setVisibility(View.VISIBLE);
                pieChartLayout.setVisibility(View.VISIBLE);
            }
            // Value 2 hides the score, apnea and pie sections; SNI is INVISIBLE rather than GONE,
            // so it still takes its space in the averages layout.
            if (Constans.SICK_VALUE == 2) {
                scoreLayout.setVisibility(View.GONE);
                osaAvgLayout.setVisibility(View.VISIBLE);
                copdAvgLayout.setVisibility(View.GONE);
                sniLayout.setVisibility(View.INVISIBLE);
                useTimeScatterLayout.setVisibility(View.GONE);
                treatmentTimeLayout.setVisibility(View.VISIBLE);
                tidalVolumeLayout.setVisibility(View.VISIBLE);
                rrLayout.setVisibility(View.VISIBLE);
                mveLayout.setVisibility(View.VISIBLE);
                apneaIndexLayout.setVisibility(View.GONE);
                pieChartLayout.setVisibility(View.GONE);
            }
            // Value 3 combines the two: tidal volume, RR and minute ventilation charts plus the
            // apnea index chart and the SNI slot, without the score card or pie.
            if (Constans.SICK_VALUE == 3) {  //3-代表 鼾症+COPD
                scoreLayout.setVisibility(View.GONE);
                osaAvgLayout.setVisibility(View.VISIBLE);
                copdAvgLayout.setVisibility(View.GONE);
                sniLayout.setVisibility(View.VISIBLE);
                useTimeScatterLayout.setVisibility(View.GONE);
                treatmentTimeLayout.setVisibility(View.VISIBLE);
                tidalVolumeLayout.setVisibility(View.VISIBLE);
                rrLayout.setVisibility(View.VISIBLE);
                mveLayout.setVisibility(View.VISIBLE);
                apneaIndexLayout.setVisibility(View.VISIBLE);
                pieChartLayout.setVisibility(View.GONE);
            }
            scrollView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            //上排标题数据
            averageData = reportData.getHistoricalReportAvg();
            LogUtils.getInstance().e("averageData====================" + averageData.toString());
            // Fills the star ratings, total score and interpretation text.
            calculationData(reportData.getCalculationData());
            // One list is reused for every chart; reuse is possible because setBreakLineCharData
            // copies values into chart entries and a JSON string before this list is cleared for
            // the next chart.
            List<List<Float>> dataList = new ArrayList<>();
            if (Constans.SICK_VALUE == 1) {
                //鼾症
                setPieChartData(reportData.getPieChartData());
                // setBannerData rebuilds the pages, then the adapter is refreshed and only then is
                // the indicator bound, so it sees the final page count.
                setBannerData(averageData);
                adapter.notifyDataSetChanged();
                indicatorView.setViewPager(reportBanner);
                //压力 P90
                if (TextUtils.isEmpty(deviceId)) {
                    if (customer.getDeviceId().contains("BF")) {
                        dataList.add(reportData.getInhalePressureDatas());
                    } else {
                        dataList.add(reportData.getP90pressureDatas());
                    }
                } else {
                    if (deviceId.contains("BF")) {
                        dataList.add(reportData.getInhalePressureDatas());
                    } else {
                        dataList.add(reportData.getP90pressureDatas());
                    }
                }

                if (dataList.size() > 0) {
                    setBreakLineCharData(pressureChartView, dataList, new String[]{"P90"}, new String[]{"#0C81FD"}, pressureChartTv.getText().toString());
                } else {
                    pressureChartView.clear();
                }
                //治疗时间
                dataList.clear();
                // Treatment time arrives in minutes and is converted to hours with one decimal
                // before plotting.
                dataList.add(exChangeTime(reportData.getTreatmentTimeDatas()));
                if (dataList.size() > 0) {
                    setBreakLineCharData(treatmentTimeChartView, dataList, new String[]{getResources().getString(R.string.use_time)}, new String[]{"#BCCF63"}, treatmentTimeChartTv.getText().toString());
                } else {
                    treatmentTimeChartView.clear();
                }
            } else {
                //COPD合并 3 鼾症
                dataList.clear();
                dataList.add(exChangeTime(reportData.getTreatmentTimeDatas()));
                if (dataList.size() > 0) {
                    setBreakLineCharData(treatmentTimeChartView, dataList, new String[]{getResources().getString(R.string.use_time)}, new String[]{"#BCCF63"}, treatmentTimeChartTv.getText().toString());
                } else {
                    treatmentTimeChartView.clear();
                }

                //使用时间统计图
                List<List<ReportData.TimeBean>> listTimeBean = reportData.getTreatmentTimeList2();
                if (listTimeBean != null && listTimeBean.size() > 0) {
                    setUseTimeChartData(useTimesCatterChart, parseTimeList(reportData.getTreatmentTimeList2()));
                } else {
                    useTimesCatterChart.clear();
                }

                //压力二阶
                dataList.clear();
                // Two series (inhale and exhale pressure) make setBreakLineCharData enable the
                // legend.
                dataList.add(reportData.getInhalePressureDatas());
                dataList.add(reportData.getExhalePressureDatas());
                if (dataList.size() > 0) {
                    setBreakLineCharData(pressureChartView, dataList, new String[]{getResources().getString(R.string.ipap_str), getResources().getString(R.string.epap_str)}, new String[]{"#147BE8", "#82D321"}, pressureChartTv.getText().toString());
                } else {
                    pressureChartView.clear();
                }
                setBannerData(averageData);
                adapter.notifyDataSetChanged();
                indicatorView.setViewPager(reportBanner);
            }

            // Values 1 and 3 get the apnea chart with four series, AHI, CAI, OAI and HI, each
            // paired by position with one colour.
            if (Constans.SICK_VALUE == 1 || Constans.SICK_VALUE == 3) {
                //Apnea Index   3  鼾症 -COPD
                dataList.clear();
                dataList.add(reportData.getAhiDatas());
                dataList.add(reportData.getCaiDatas());
                dataList.add(reportData.getOaiDatas());
                dataList.add(reportData.getHiDatas());
                if (dataList.size() > 0) {
                    setBreakLineCharData(ahiChartView, dataList, new String[]{"AHI", getResources().getString(R.string.cai), getResources().getString(R.string.oai), getResources().getString(R.string.hi)}, new String[]{"#FF0000", "#BCCF63", "#EDAA33", "#0C81FD"}, ahiChartTv.getText().toString());
                } else {
                    ahiChartView.clear();
                }
            }


            //泄露 L/Min
            dataList.clear();
            // The leak, tidal volume, RR and minute ventilation charts are drawn for every sick
            // value; layouts set above decide which are visible.
            dataList.add(reportData.getLeak90Datas());
            if (dataList.size() > 0) {
                setBreakLineCharData(leak90ChartView, dataList, new String[]{getResources().getString(R.string.leak)}, new String[]{"#0C81FD"}, leakChartTv.getText().toString());
            } else {
                leak90ChartView.clear();
            }
            //潮气量
            dataList.clear();
            dataList.add(reportData.getVtDatas());
            if (dataList.size() > 0) {
                setBreakLineCharData(tidalVolumeChartView, dataList, new String[]{getResources().getString(R.string.tidal_volume)}, new String[]{"#BCCF63"}, tidalVolumeChartTv.getText().toString());
            } else {
                tidalVolumeChartView.clear();
            }
            //呼吸率
            dataList.clear();
            dataList.add(reportData.getRrDatas());
            if (dataList.size() > 0) {
                setBreakLineCharData(rrChartView, dataList, new String[]{getResources().getString(R.string.RR)}, new String[]{"#BCCF63"}, rrChartTv.getText().toString());
            } else {
                rrChartView.clear();
            }
            //分钟通气量
            dataList.clear();
            dataList.add(reportData.getMvDatas());
            if (dataList.size() > 0) {
                setBreakLineCharData(mveChartView, dataList, new String[]{getResources().getString(R.string.mve)}, new String[]{"#BCCF63"}, mveChartTv.getText().toString());
            } else {
                mveChartView.clear();
            }

        } else {
            showEmptyView();
            rlTitle.setVisibility(View.VISIBLE);
            netStateIm.setImageDrawable(getResources().getDrawable(R.mipmap.icon_not_data));
            netStateTv.setText(getResources().getString(R.string.not_data));
        }
    }

    /**
     * 时间格式转换
     */
    private List<List<Map<String, String>>> parseTimeList(List<List<ReportData.TimeBean>> listTimeBean) {
        // Produces, for each day, a list of maps with "start" and "end" hour strings formatted by
        // DateUtils.formDate with pattern "HH".
        List<List<Map<String, String>>> listMaps = new ArrayList<>();
        for (int i = 0; i < listTimeBean.size(); i++) {
            List<ReportData.TimeBean> list = listTimeBean.get(i);

            List<Map<String, String>> listMap = new ArrayList<>();

            // A day with no sessions still gets one map with empty strings, which
            // generateCandleData turns into a zero-height placeholder at that day's x index.
            if (list != null && list.size() > 0) {
                for (int j = 0; j < list.size(); j++) {
                    Map<String, String> hashMap = new HashMap<>();

                    String startDate = list.get(j).getStartDate();
                    String startTime = DateUtils.formDate(startDate, "HH");
                    String endDate = list.get(j).getEndDate();
                    String endTime = DateUtils.formDate(endDate, "HH");

                    hashMap.put("start", startTime);
                    hashMap.put("end", endTime);
                    listMap.add(hashMap);
                }
            } else {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("start", "");
                hashMap.put("end", "");
                listMap.add(hashMap);
            }
            listMaps.add(listMap);
        }


        return listMaps;
    }

    /**
     * COPD 平均数据显示
     */
    private void setCOPDAvgData(ReportData.HistoricalReportAvgBean bean) {
        // Each average is shown with exactly one decimal through parseDouble.
        copdUseTimeTv.setText(parseDouble(bean.getUseTime()));
        copdLeakTv.setText(parseDouble(bean.getLeakAvg()));
        copdIpapTv.setText(parseDouble(bean.getInhalePressureAvg()));
        copdEpapTv.setText(parseDouble(bean.getExhalePressureAvg()));
        copdTvTv.setText(parseDouble(bean.getVtAvg()));
        copdRrTv.setText(parseDouble(bean.getRrAvg()));
        copdMveTv.setText(parseDouble(bean.getMvAvg()));
        copdSniTv.setText(parseDouble(bean.getSniAvg()));
    }

    /**
     * Formats with the default locale, always one decimal and half-up rounding: 2.25 gives "2.3",
     * 3 gives "3.0", and 1234.56 gives "1,234.6" in an English locale because grouping stays on.
     */
    public static String parseDouble(double d) {
        NumberFormat nt = NumberFormat.getNumberInstance();
        nt.setMaximumFractionDigits(1);
        nt.setMinimumFractionDigits(1);
        //设置四舍五入
        nt.setRoundingMode(RoundingMode.HALF_UP);
        return nt.format(d);

    }

    /**
     * hidden改变时调用
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("hidden", "====" + hidden);
        // Stored before reloading so initData's hidden check sees the new state; the report is
        // fetched again every time the fragment is shown.
        isHidden = hidden;
        if (!hidden) {
            initData();
        }
    }


    /**
     * 单点击事件
     */
    @OnClick({2131231337, 2131230992, 2131231302, 2131231202, 2131231092, 2131231404, 2131230805, 2131230988,
            2131230972})
    public void onViewClicked(View view) {
        //isFastClick   true  不允许 多次点击
        if (ToolsUtils.isFastClick()) {
            return;
        }
        // Only the ids listed as cases react; any other bound view falls through with no action.
        switch (view.getId()) {
            case R.id.start_date_layout:
                showSelectDialog(startDateTv, startWeekTv, true);
                break;
            case R.id.end_date_layout:
                showSelectDialog(endDateTv, endWeekTv, false);
                break;
            case R.id.down_btn:
                // Expands or collapses the averages panel and swaps the arrow icon to match.
                if (downAvgLayout.getVisibility() == View.GONE) {
                    downBtn.setImageResource(R.mipmap.icon_up);
                    downAvgLayout.setVisibility(View.VISIBLE);
                } else {
                    downAvgLayout.setVisibility(View.GONE);
                    downBtn.setImageResource(R.mipmap.icon_down);
                }
                break;
            case R.id.share_btn:
                // The share popup opens only from permissionRegisterSuccess once storage access is
                // granted.
                initPermissions();
                break;
            case R.id.empty_layout:
                // Tapping the error or empty card shows the report area again and retries the
                // request.
                scrollView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                initData();
                break;

        }
    }


    /**
     * Kept in a field because onRequestPermissionsResult must forward to the same helper that made
     * the request.
     */
    private MPermissionHelper permissionHelper;
    /**
     * Screenshot path written when sharing an image; onResume deletes the file after returning
     * from the share screen.
     */
    private String savePic;


    private void initPermissions() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        permissionHelper = new MPermissionHelper(getActivity());
        // Passing this as the callback routes the outcome to permissionRegisterSuccess or
        // permissionRegisterError.
        permissionHelper.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper matches the result to its request and calls the success or error callback.
        permissionHelper.handleRequestPermissionsResult(requestCode, this, grantResults);
    }


    /**
     * 点击管的选择 时间布局
     *
     * @param isOne Ture 为 起始时间
     */
    public void showSelectDialog(final TextView tv1, final TextView tv2, final boolean isOne) {

        // The picker allows any day from this fixed earliest date up to now.
        long beginTimestamp = DateUtils.str2Long("1960-05-01", false);
        LogUtils.getInstance().e("beginTimestamp==================" + beginTimestamp);


        long endTimestamp = System.currentTimeMillis();
        CustomDatePicker mTimerPicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(long timestamp) {
                String strDate;
                // Picking a start only stores it and updates its labels; no request is made until
                // an end date is picked.
                if (isOne) {
                    strDate = DateUtils.long2Str(timestamp, false);
                    startDate = strDate;
                } else {
                    strDate = DateUtils.long2Str(timestamp, false);
                    endDate = strDate;
                    //比较差 多少天
                    int d = DateUtils.getGapCount(new Date(DateUtils.str2Long(startDate, false)), new Date(DateUtils.str2Long(endDate, false)));
                    LogUtils.getInstance().e("选择周期相差天数========================" + d);
                    if (d < 0) {
                        ToastUtil.makeText(mContext, getResources().getString(R.string.select_date_error)).show();
                        return;
                    }
                    // A valid end pick reloads the report for the new range before the labels are
                    // updated.
                    initData();
                }
                tv1.setText(strDate);
                tv2.setText(DateUtils.getWeek(DateUtils.long2Str(timestamp, false)));
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        mTimerPicker.setCancelable(true);
        // 不显示时和分
        mTimerPicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mTimerPicker.setScrollLoop(false);
        // 允许滚动动画
        mTimerPicker.setCanShowAnim(true);
        // Opens the picker on the date already shown in the first text view.
        mTimerPicker.show(String.valueOf(tv1.getText().toString()));
    }


    /**
     * Reports the outcome of a share made through the share library with toasts; the start
     * callback does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable cause) {
            Toast.makeText(mContext, "失败" + cause.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Deleted together in onResume whenever pressurePic is non-empty, so the other three must hold
     * paths whenever it does.
     */
    private String pressurePic;
    private String leakPic;
    private String timePic;
    private String ahiPic;


    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Any scroll of the report collapses the custom date row.
        dateLayout.setVisibility(View.GONE);
    }

    View.OnClickListener childViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tapped child's position decides both the selection highlight and the range.
            int index = dateSelectLayout.indexOfChild(v);
            for (int i = 0; i < childCount; i++) {
                if (index == i) {
                    v.setSelected(true);
                } else {
                    dateSelectLayout.getChildAt(i).setSelected(false);
                }
            }
            //最后一个为自定义日期 显示
            if (index == childCount - 1) {
                dateLayout.setVisibility(View.VISIBLE);
                startDateTv.setText(startDate);
                startWeekTv.setText(DateUtils.getWeek(startDate));
                endDateTv.setText(endDate);
                endWeekTv.setText(DateUtils.getWeek(endDate));
            } else {
                dateLayout.setVisibility(View.GONE);
                // Any other child applies its preset range and reloads at once.
                initDateValue(index);
                initData();
            }
        }
    };

    /**
     * 显示popupwindow
     */
    private void showPopupWindow() {
        // The popup is the screen width minus 160 pixels wide and focusable, so it takes touches
        // until dismissed.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        shareWindow = new PopupWindow(getContentView(), width - 160, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        shareWindow.setBackgroundDrawable(null);
        shareWindow.setOutsideTouchable(true);
        shareWindow.setAnimationStyle(R.style.popwin_anim_style);

        @SuppressLint("InflateParams") View from = LayoutInflater.from(mContext).inflate(R.layout.legacy_fragment_main, null);
        shareWindow.showAtLocation(from, Gravity.CENTER, 0, 0);
        final WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // Dims the activity window while the popup is open; the dismiss listener sets alpha back
        // to 1.0.
        params.alpha = 0.7f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(params);
        shareWindow.setOnDismissListener(() -> {
            params.alpha = 1.0f;
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getActivity().getWindow().setAttributes(params);
        });
    }

    /**
     * 获取popupwindow的View
     */
    private View getContentView() {
        @SuppressLint("InflateParams") View contentView = LayoutInflater.from(mContext).inflate(R.layout.share_view, null);

        TextView shareImage = contentView.findViewById(R.id.share_data_image);
        TextView createReport = contentView.findViewById(R.id.create_report);
        shareImage.setOnClickListener(v -> {
            try {
                shareWindow.dismiss();
                // Captures the whole report scroll view as a bitmap and saves it to a file whose
                // path is kept for later deletion.
                savePic = FileUtils.savePic(FileUtils.getBitmapByView(mContext, scrollView));
                // One branch sends the screenshot through the system share chooser with a content
                // URI and read grant, using request code 101 that onActivityResult checks; the
                // other shares a bundled drawable through the share library rather than the
                // screenshot.
                if (APP.isAbroad) {
                    //国外
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileUtils.getUri(mContext, savePic));
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(shareIntent, 101);
                } else {
                    UMImage image = new UMImage((MainActivity) mContext, R.drawable.marker2);//资源文件
                    new ShareAction((MainActivity) mContext).withMedia(image)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(shareListener).share();
                }

                LogUtils.getInstance().e("分享url====" + FileUtils.getUri(mContext, savePic));
            } catch (Exception e) {
                // Any failure while saving or sharing ends in a single toast.
                ToastUtil.makeText(mContext, getResources().getString(R.string.not_share_tools)).show();
            }
        });
        createReport.setOnClickListener(v -> {
            // Asks the presenter for a PDF of the current range; customer must already be loaded
            // by onResume or this call fails.
            presenter.getPdfData(mContext, customer.getDeviceId(), customerId, startDate, endDate, customer.getPhone());
        });
        return contentView;
    }


    /**
     * 保存图片到相册
     */
    private static String insertImageToSystem(Context context, String imagePath) {

        // Returns the URI string the media store gives for the inserted image, or an empty string
        // when the file is not found.
        String url = "";

        try {
            url = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    imagePath, "1111", "你对图片的描述");

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return url;
    }


    /**
     * PDF
     */
    @Override
    public void getDevicePramSuccess(DeviceParamInfo info) {
        // The popup is closed on every outcome; only a null result is reported to the user.
        shareWindow.dismiss();
        if (info == null) {
            ToastUtil.makeText(mContext, getResources().getString(R.string.create_pdf_error)).show();
        }

    }

    @Override
    public void getDevicePramFial(String msg) {
        shareWindow.dismiss();
        ToastUtil.makeText(mContext, getResources().getString(R.string.create_pdf_error) + msg).show();
    }

    @Override
    public void getPdfDataSuccess(PdfData data) {
        shareWindow.dismiss();
        // The file name is the start and end dates with dashes turned into dots, joined by a dash,
        // then the condition and period strings; sick values other than 1, 2 and 3 download
        // nothing.
        if (Constans.SICK_VALUE == 1) {
            downLoadPdf(data.getUrl(), startDate.replaceAll("-", ".") + "-" + endDate.replaceAll("-", ".") + getResources().getString(R.string.snoring) + getResources().getString(R.string.period));
        } else if (Constans.SICK_VALUE == 2) {
            downLoadPdf(data.getUrl(), startDate.replaceAll("-", ".") + "-" + endDate.replaceAll("-", ".") + getResources().getString(R.string.copd) + getResources().getString(R.string.period));
        } else if (Constans.SICK_VALUE == 3) {
            downLoadPdf(data.getUrl(), startDate.replaceAll("-", ".") + "-" + endDate.replaceAll("-", ".") + getResources().getString(R.string.Snoring_copd) + getResources().getString(R.string.period));
        }


    }

    @Override
    public void showPdfDataFial(String msg) {
        // A failed PDF request only closes the popup, with no message.
        shareWindow.dismiss();
    }


    private String filePath;

    /**
     * Uses the file name as a cache key: an existing file opens straight in the viewer, so a
     * report for the same range and condition is not downloaded again.
     */
    private void downLoadPdf(String url, String fileName) {
        File file = new File(getSavePdfFilePath(fileName));
        String filePath = getSavePdfFilePath(fileName);
        if (file.exists()) {
            Intent intent = new Intent(mContext, ShowPdfActivity.class);
            intent.putExtra("filePath", filePath);
            startActivity(intent);
        } else {
            Toast.makeText(mContext, getResources().getString(R.string.download), Toast.LENGTH_SHORT).show();
            // The server returns a path that is appended to the base address from a system
            // property, with a built-in fallback when the property is unset.
            DownloadUtil.download(System.getProperty(HttpClient.BASE_URL_PROPERTY, "https://files.example/sx/breathing") + url, filePath, new DownloadListener() {
                @Override
                public void onStart() {
                    LogUtils.getInstance().e("onStart=================");
                }

                @Override
                public void onProgress(int progress) {
                    LogUtils.getInstance().e("onProgress=====================");
                }

                @Override
                public void onFinish(String path) {
                    LogUtils.getInstance().e("onFinish===================");
                    Intent intent = new Intent(mContext, ShowPdfActivity.class);
                    // Uses the path computed before the download, not the callback's path
                    // argument, to open the viewer.
                    intent.putExtra("filePath", filePath);
                    startActivity(intent);
                }

                @Override
                public void onFail(String errorInfo) {
                    // A failed download is only logged; the user sees just the earlier
                    // "downloading" toast.
                    LogUtils.getInstance().e("onFail============================" + errorInfo);
                }
            });
        }
    }

    /**
     * 根据文件名获取 PDF 保存路径
     */
    private String getSavePdfFilePath(String name) {

        // mkdir creates only the last folder, so this relies on the Download folder already
        // existing in external storage.
        File file = new File(Environment.getExternalStorageDirectory(), "Download/hxy/");
        if (!file.isDirectory()) // 目录不存在
            try {
                file.mkdir(); // 创建目录
            } catch (Exception e) {
                e.printStackTrace();
            }

        // Called twice per download with the same name, so both calls must build the same path.
        return file.getPath() + "/" + name;
    }


    /**
     * customer 获取数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps customer in step with the stored login after returning
        // from other screens.
        String data = SPUtils.getParamString(mContext, "user_info");
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            LoginData loginInfo = gson.fromJson(data, LoginData.class);
            customer = loginInfo.getCustomer();
        }

        // Returning from a share screen resumes this fragment, which is the point where the
        // temporary screenshot is removed and any wait dialog closed.
        if (!TextUtils.isEmpty(savePic)) {
            File imageFile = new File(savePic);
            imageFile.delete();
            DialogTools.dismissWaitDialog();
        }
        // 删除不用的临时文件
        if (!TextUtils.isEmpty(pressurePic)) {
            File imageFile = new File(pressurePic);
            imageFile.delete();
            imageFile = new File(leakPic);
            imageFile.delete();
            imageFile = new File(timePic);
            imageFile.delete();
            imageFile = new File(ahiPic);
            imageFile.delete();
            DialogTools.dismissWaitDialog();
        }

    }


    /**
     * 权限申请成功回调
     */
    @Override
    public void permissionRegisterSuccess(String... permissionName) {
        // Only a granted storage permission leads to the share popup; the error callback below
        // does nothing, so a denial has no visible effect.
        showPopupWindow();
    }


    /**
     * 权限申请失败回调
     */
    @Override
    public void permissionRegisterError(String... permissionName) {
    }

    /**
     * 缺省数据
     */
    private void showEmptyView() {
        // Resets every score and chart to empty before switching to the no-data card.
        totalBranchTv.setText("0");
        ahiStarBar.setStar(0);
        leakStarBar.setStar(0);
        noiseStarBar.setStar(0);
        unscrambleTv.setText(getResources().getString(R.string.report_not_data));
        //呼吸暂停报告
        ahiChartView.clear();
        //压力 P90
        pressureChartView.clear();
        //泄露 P90
        leak90ChartView.clear();
        //平均使用时间
        treatmentTimeChartView.clear();
        // Values must be cleared before initBannerView so it takes its placeholder branch and
        // shows "0" on every page.
        bannerDataList.clear();
        bannerTitleList.clear();
        adapter.clear();
        pieChartLayout.setVisibility(View.GONE);
        initBannerView();  //刷新页面
        scrollView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }


    private void setPieChartData(ReportData.PieChartDataBean pieChartDataBean) {

        // Multiplying each index by 100 cancels out in the division below; slices are each index's
        // share of the sum, e.g. 0.2, 0.1 and 0.1 give OAI 0.5, CAI 0.25 and HI 0.25.
        double val1 = pieChartDataBean.getOaiIndex() * 100;
        double val2 = pieChartDataBean.getCaiindex() * 100;
        double val3 = pieChartDataBean.getHiIndex() * 100;
        List<PieEntry> entries = new ArrayList<>();
        double all = val1 + val2 + val3;
        // A zero sum, or zero values, add no slice, which avoids dividing by zero; with no slices
        // the card is hidden, though the graph is still initialised with the empty list.
        if (all > 0) {
            if (val1 > 0) {
                double OAI = val1 / all;
                LogUtils.getInstance().e("OAI================" + OAI);
                entries.add(new PieEntry((float) OAI, "OAI"));
            }
            if (val3 > 0) {
                double hi = val3 / all;
                LogUtils.getInstance().e("hi==================" + hi);
                entries.add(new PieEntry((float) hi, "HI"));
            }
            if (val2 > 0) {
                double cai = val2 / all;
                LogUtils.getInstance().e("cai====================" + cai);
                entries.add(new PieEntry((float) cai, "CAI"));
            }
        }
        if (entries.size() > 0) {
            pieChartLayout.setVisibility(View.VISIBLE);
        } else {
            pieChartLayout.setVisibility(View.GONE);
        }
        PieGraph pieGraph = new PieGraph();
        pieGraph.initPieGraph(pieChart);
        pieGraph.setData(entries, colorArr);

    }

    /**
     * 横幅数据显示
     */
    private void setBannerData(ReportData.HistoricalReportAvgBean averageData) {
        // Builds one value pair per page in the order initBannerView uses for the titles; value 1
        // formats through DataCalculationUtils, the others through parseDouble with one decimal,
        // and times are shown as raw numbers.
        bannerDataList.clear();
        if (Constans.SICK_VALUE == 1) {
            bannerDataList.add(new String[]{DataCalculationUtils.getDouble(averageData.getP90Avg(), -1), DataCalculationUtils.getDouble(averageData.getLeakAvg(), -1)});
            bannerDataList.add(new String[]{DataCalculationUtils.getDouble(averageData.getSniAvg(), -1), DataCalculationUtils.getDouble(averageData.getPressureAvg(), -1)});
            bannerDataList.add(new String[]{String.valueOf(averageData.getAllTimeAvg()), String.valueOf(averageData.getValidTimeAvg())});
            bannerDataList.add(new String[]{String.valueOf(averageData.getEffectiveDays()), ""});
        } else if (Constans.SICK_VALUE == 2) {
            bannerDataList.add(new String[]{String.valueOf(averageData.getAllTimeAvg()), String.valueOf(averageData.getValidTimeAvg())});
            bannerDataList.add(new String[]{parseDouble(averageData.getLeakAvg()), parseDouble(averageData.getVtAvg())});
            bannerDataList.add(new String[]{parseDouble(averageData.getInhalePressureAvg()), parseDouble(averageData.getExhalePressureAvg())});
            bannerDataList.add(new String[]{parseDouble(averageData.getRrAvg()), parseDouble(averageData.getMvAvg())});
        } else {
            bannerDataList.add(new String[]{String.valueOf(averageData.getAllTimeAvg()), String.valueOf(averageData.getValidTimeAvg())});
            bannerDataList.add(new String[]{parseDouble(averageData.getLeakAvg()), parseDouble(averageData.getVtAvg())});
            bannerDataList.add(new String[]{parseDouble(averageData.getInhalePressureAvg()), parseDouble(averageData.getExhalePressureAvg())});
            bannerDataList.add(new String[]{parseDouble(averageData.getRrAvg()), parseDouble(averageData.getMvAvg())});
            bannerDataList.add(new String[]{parseDouble(averageData.getSniAvg()), ""});
        }
        if (null != adapter) {
            // Empties the adapter before initBannerView fills the page list again.
            adapter.clear();
        }
        initBannerView();
    }


    /**
     * 折线图显示
     *
     * @param chart    图表实例
     * @param list     数据
     * @param names    数据线名字
     * @param colorStr 数据线颜色
     * @param title    图表标题
     */
    private void setBreakLineCharData(final BreakLineChart chart, List<List<Float>> list, String[] names, String[] colorStr, String title) {
        LogUtils.getInstance().e(title + ":===================" + list.size());
        // The click listener gets a JSON snapshot of the data plus the current labels, so later
        // changes to the passed list do not reach it.
        chart.setOnClickListener(new ReportChartOnClickListener(mContext, new Gson().toJson(list), names, colorStr, timeList, title));

        chart.clear();
        // Clearing and resetting zoom drops the previous range's series and any leftover scaling
        // before the new data is drawn.
        chart.resetZoom();

        if (chart.getData() != null) {
            chart.clearValues();
            chart.getData().getDataSets().clear();
        }

        // A legend appears only when more than one series is drawn.
        if (list.size() > 1) {
            initLineChart(chart, true);
        } else {
            initLineChart(chart, false);
        }

        LineData data = new LineData();
        for (int i = 0; i < list.size(); i++) {
            List<Entry> dataList = new ArrayList<>();
            for (int j = 0; j < list.get(i).size(); j++) {
                // A missing day is drawn at 0.01 instead of being skipped, so x indexes stay
                // aligned with timeList.
                if (list.get(i).get(j) == null) {
                    dataList.add(new Entry(j, 0.01f));
                } else {
                    dataList.add(new Entry(j, list.get(i).get(j)));

                }
            }
            LineDataSet lineDataSet;

            if (null != chart.getData() && chart.getData().getDataSetCount() > 0) {
                lineDataSet = (LineDataSet) chart.getData().getDataSetByIndex(0);
                lineDataSet.setEntries(dataList);
                chart.getData().notifyDataChanged();
                chart.notifyDataSetChanged();
            } else {
                // names and colorStr are read by the series index, so each must have at least as
                // many entries as list has series.
                lineDataSet = new LineDataSet(dataList, names[i]);
                lineDataSet.setColor(Color.parseColor(colorStr[i]));
                lineDataSet.setLineWidth(1f);
                lineDataSet.setDrawCircles(true);
                lineDataSet.setDrawCircleHole(false);
                lineDataSet.setCircleRadius(0.1f);//原始数据的圆点大小
                lineDataSet.setCircleColor(Color.parseColor(colorStr[i]));
                lineDataSet.setDrawValues(false);
                lineDataSet.setMode(LineDataSet.Mode.BRAKLINAR);

                // Fills down to the left axis minimum, which initLineChart fixes at 0.
                lineDataSet.setFillFormatter((dataSet, dataProvider) -> chart.getAxisLeft().getAxisMinimum());
            }
            data.addDataSet(lineDataSet);
        }
        data.setValueTextSize(9f);
        //给曲线图设置 定义好的 数据线
        chart.setData(data);

    }


    /**
     * 图表显示
     *
     * @param chart 图表实例
     * @param list  数据
     * @param names 数据线名字
     */
    private void setLineCharData(final LineChart chart, List<List<Float>> list, String[] names, String[] colorStr, String title) {

        // Same flow as setBreakLineCharData, but missing days become 0, the line is a cubic curve,
        // no legend is shown and the chart is invalidated explicitly.
        LogUtils.getInstance().e(title + ":===================" + list.size());
        chart.setOnClickListener(new ReportChartOnClickListener(mContext, new Gson().toJson(list), names, colorStr, timeList, title));
        chart.clear();
        initLineChart(chart, false);

        LineData data = new LineData();
        for (int i = 0; i < list.size(); i++) {
            List<Entry> dataList = new ArrayList<>();
            for (int j = 0; j < list.get(i).size(); j++) {
                if (list.get(i).get(j) == null) {
                    dataList.add(new Entry(j, 0));
                } else {
                    dataList.add(new Entry(j, list.get(i).get(j)));
                }

            }
            LineDataSet lineDataSet;
            if (null != chart.getData() && chart.getData().getDataSetCount() > 0) {
                lineDataSet = (LineDataSet) chart.getData().getDataSetByIndex(0);
                lineDataSet.setEntries(dataList);
                chart.getData().notifyDataChanged();
                chart.notifyDataSetChanged();
            } else {
                lineDataSet = new LineDataSet(dataList, names[i]);
                lineDataSet.setColor(Color.parseColor(colorStr[i]));
                lineDataSet.setLineWidth(1f);
                lineDataSet.setDrawCircles(true);
                lineDataSet.setCircleColor(Color.parseColor(colorStr[i]));
                lineDataSet.setDrawValues(false);
                lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

                lineDataSet.setFillFormatter((dataSet, dataProvider) -> chart.getAxisLeft().getAxisMinimum());
            }
            data.addDataSet(lineDataSet);
        }
        data.setValueTextSize(9f);

        chart.setData(data);
        chart.invalidate();
    }


    /**
     * 初始化 图表
     *
     * @param chart     实列图表
     * @param hasLegend 是否显示图例
     */
    private void initLineChart(LineChart chart, boolean hasLegend) {

        // no description text
        chart.getDescription().setEnabled(false);

        // if more than 40 entries are displayed in the chart, no values will be
        // drawn
        chart.setMaxVisibleValueCount(40);

        // x 和 y 轴同时缩放
        chart.setPinchZoom(true);

        // Touch and scaling are off, so these charts react only to the click listener set by the
        // callers.
        chart.setTouchEnabled(false);//禁止点击
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping
        // lines
        Legend l = chart.getLegend();
        if (hasLegend) {
            l.setEnabled(true);
        } else {
            l.setEnabled(false);
        }
        // Maps each x index to its date label from timeList.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Out-of-range indexes are clamped: -1 becomes 0 and anything past the end becomes
                // the last label, e.g. 9 with seven labels gives the seventh.
                int index = (int) value;
                if (index == -1) {
                    index = 0;
                }
                if (index >= timeList.size()) {
                    index = timeList.size() - 1;
                }
                return timeList.get(index);
            }
        });
        //网格线使用虚线
        xAxis.enableGridDashedLine(5, 5, 0);

        //设置x轴显示位置，默认在上面，这里设置在下面
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1);
        //设置x轴文字颜色
        xAxis.setTextColor(Color.parseColor("#8C9BBF"));
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        // The y-axis always starts at 0, which is also the fill baseline of every series.
        leftAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)
        leftAxis.setDrawTopYLabelEntry(true);
        leftAxis.setSpaceBottom(0f);

        leftAxis.enableGridDashedLine(5, 5, 0);
        leftAxis.setDrawZeroLine(false);

        //设置y轴文字颜色
        leftAxis.setTextColor(Color.parseColor("#8C9BBF"));

        leftAxis.setDrawLimitLinesBehindData(true);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

    }

    /**
     * The timeList parameter holds the session hours and shadows the label field, which is why the
     * x formatter refers to the field explicitly.
     */
    private void setUseTimeChartData(CandleStickChart candleStickChart, List<List<Map<String, String>>> timeList) {
        candleStickChart.clear();
        candleStickChart.getDescription().setEnabled(false);
        candleStickChart.setMaxVisibleValueCount(40);
        candleStickChart.setPinchZoom(false);
        candleStickChart.setTouchEnabled(true);
        candleStickChart.setDrawGridBackground(false);
        candleStickChart.getAxisRight().setEnabled(false);

        YAxis yAxis = candleStickChart.getAxisLeft();
        yAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        yAxis.setAxisMinimum(0f);
        yAxis.setDrawTopYLabelEntry(true);
        yAxis.setSpaceBottom(0f);
        yAxis.enableGridDashedLine(5, 5, 0);
        yAxis.setDrawZeroLine(false);
        yAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The y value is a position in indexTime: 0 shows "12", 12 shows "0" and 24 shows
                // "12" again; the modulo wraps larger values, e.g. 25 gives "12".
                int index = (int) value % indexTime.size();
                return indexTime.get(index);
            }
        });
        //设置y轴文字颜色
        yAxis.setTextColor(Color.parseColor("#8C9BBF"));

        yAxis.setDrawLimitLinesBehindData(true);


        XAxis xAxis = candleStickChart.getXAxis();
        //清除所有限制线
        xAxis.removeAllLimitLines();
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Wraps x indexes onto the labels; with seven labels, x 8 shows the second label.
                int index = (int) value % ReportFragment.this.timeList.size();
                return ReportFragment.this.timeList.get(index);
            }
        });
        xAxis.enableGridDashedLine(5, 5, 0);
        //设置x轴显示位置，默认在上面，这里设置在下面
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1);
        //设置x轴文字颜色
        xAxis.setTextColor(Color.parseColor("#8C9BBF"));

        CandleData data = generateCandleData(timeList);
        // Half a unit of padding on each side keeps the first and last day's candles from being
        // cut at the chart edge.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(data.getXMax() + 0.5f);

        candleStickChart.setData(data);
        candleStickChart.invalidate();
    }

    /**
     * Turns each session into a candle at its day's x index, sorted into three sets by length in
     * hours: at least 6, 4 to under 6, and under 4.
     */
    private CandleData generateCandleData(List<List<Map<String, String>>> timeList) {
        CandleData data = new CandleData();
        //            候选项集合===》数据集合
        List<List<CandleEntry>> listSets = new ArrayList<>();

        List<CandleEntry> list1 = new ArrayList<>();
        List<CandleEntry> list2 = new ArrayList<>();
        List<CandleEntry> list3 = new ArrayList<>();

        for (int i = 0; i < timeList.size(); i++) {

            List<Map<String, String>> list = timeList.get(i);

            if (list.size() > 0) {
                for (int j = 0; j < list.size(); j++) {
                    Map<String, String> dataMap = list.get(j);
                    String startStr = dataMap.get("start");

                    String endStr = dataMap.get("end");

                    // Parsing to int and back to a string turns "07" into "7", so the lookup
                    // matches the unpadded labels in indexTime.
                    int open = str2Int(startStr);
                    int close = str2Int(endStr);

                    // An hour that cannot be parsed stays -1 and is not looked up.
                    if (open != -1) open = indexTime.indexOf(String.valueOf(open));
                    if (close != -1) close = indexTime.indexOf(String.valueOf(close));

                    // Length in hour slots, e.g. 22 to 6 gives positions 10 and 18, so 8, which
                    // goes into the first set; a session from 11 to 13 gives 1 - 23 = -22 and
                    // lands in the under-4 set.
                    int value = close - open;

                    // Every session adds one entry to all three sets, a real body in its own set
                    // and a zero-height body in the other two, so each set holds the same number
                    // of entries per day.
                    if (value >= 6) {
                        // The end position is passed as open and the start as close, so the body
                        // spans the session; with open above close the candle counts as
                        // decreasing, which is why only the decreasing colour is set below.
                        list1.add(new CandleEntry(i, 24, 1, close, open));
                        list2.add(new CandleEntry(i, 24, 1, 0, 0));
                        list3.add(new CandleEntry(i, 24, 1, 0, 0));
                    } else if (value >= 4 && value < 6) {
                        list2.add(new CandleEntry(i, 24, 1, close, open));
                        list1.add(new CandleEntry(i, 24, 1, 0, 0));
                        list3.add(new CandleEntry(i, 24, 1, 0, 0));
                    } else {
                        list1.add(new CandleEntry(i, 24, 1, 0, 0));
                        list2.add(new CandleEntry(i, 24, 1, 0, 0));
                        list3.add(new CandleEntry(i, 24, 1, close, open));
                    }
                    LogUtils.getInstance().e("使用时间分布======转换后========index==" + i + "+++open==" + open + "++close==" + close + "++相差==" + value);

                }
            } else {
                // A day with no maps still gets a zero-height placeholder in each set; an
                // empty-string session instead yields -1 for both ends and a zero-height body in
                // the under-4 set.
                list1.add(new CandleEntry(i, 24, 1, 0, 0));
                list2.add(new CandleEntry(i, 24, 1, 0, 0));
                list3.add(new CandleEntry(i, 24, 1, 0, 0));
            }

        }
        listSets.add(list1);
        listSets.add(list2);
        listSets.add(list3);


        CandleDataSet set1;

        // One set per duration band, each with its own legend label and decreasing colour; the
        // default case is unreachable with three lists.
        for (int h = 0; h < listSets.size(); h++) {
            String avg = " ";
            int color = 0;
            switch (h) {
                case 0:
                    avg = "大于等于6   ";
                    color = Color.parseColor("#BCCF63");
                    set1 = new CandleDataSet(listSets.get(h), avg);
                    set1.setDecreasingColor(color);
                    set1.setBarSpace(0.25f);
                    set1.setDrawValues(false);
                    break;
                case 1:
                    avg = "大于等于4小于6   ";
                    color = Color.parseColor("#EDAA33");
                    set1 = new CandleDataSet(listSets.get(h), avg);
                    set1.setDecreasingColor(color);
                    set1.setBarSpace(0.25f);
                    set1.setDrawValues(false);
                    break;
                case 2:
                    avg = "小于4    ";
                    color = Color.rgb(255, 0, 0);
                    set1 = new CandleDataSet(listSets.get(h), avg);
                    set1.setDecreasingColor(color);
                    set1.setBarSpace(0.25f);
                    set1.setDrawValues(false);
                    break;
                default:
                    set1 = null;
            }
            if (null != set1) {
                data.addDataSet(set1);
            }
        }
        return data;
    }

    /**
     * 字符串转数字
     */
    private int str2Int(String str) {
        // Returns -1 for empty or non-numeric text, the marker generateCandleData uses for an
        // unknown hour.
        if (TextUtils.isEmpty(str))
            return -1;
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Centres the leak chart on the selected entry over 500 ms, using the axis that entry's
        // data set depends on.
        leak90ChartView.centerViewToAnimated(
                e.getX(), e.getY(),
                leak90ChartView.getData().getDataSetByIndex(h.getDataSetIndex()).getAxisDependency(),
                500);
    }

    private void calculationData(ReportData.CalculationDataBean calculationDataBean) {
        // An empty interpretation text is treated as no data: stars and total score go to zero and
        // the no-data message is shown.
        if (!TextUtils.isEmpty(calculationDataBean.getText())) {
            ahiStarBar.setStar(calculationDataBean.getAhiStarBar());
            leakStarBar.setStar(calculationDataBean.getLeakStarBar());
            noiseStarBar.setStar(calculationDataBean.getNoiseStarBar());
            unscrambleTv.setText(calculationDataBean.getText());
            totalBranchTv.setText(String.valueOf(calculationDataBean.getTotalScore()));
        } else {
            dayStr = getResources().getString(R.string.report_not_data);
            unscrambleTv.setText(dayStr);
            leakStarBar.setStar(0f);
            ahiStarBar.setStar(0f);
            noiseStarBar.setStar(0f);
            totalBranchTv.setText("0");
        }
        if (!TextUtils.isEmpty(deviceId)) {
            shareBtn.setVisibility(View.GONE);
        } else {
            shareBtn.setVisibility(View.VISIBLE);
        }
        shareBtn.setVisibility(View.GONE);
    }

    View.OnClickListener bindClickListener = v -> {
        Intent intent = new Intent(mContext, ScanNumberActivity.class);
        // Type 3 is the mode passed to the scanner screen when starting a device binding from
        // here.
        intent.putExtra("type", 3);
        startActivity(intent);
    };
    View.OnClickListener activateClickListener = v -> {
        Intent intent = new Intent(mContext, SelectDeviceTypeActivity.class);
        startActivity(intent);
    };

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 is the system share chooser started from the popup; its result is only
        // logged.
        if (requestCode == 101) {
            try {
                LogUtils.getInstance().e("分享返回结果" + resultCode + "    " + data);

            } catch (Exception e) {
                LogUtils.getInstance().e("分享返回结果" + e.toString());
            }
        }
    }

    private List<Float> exChangeTime(List<Float> list) {
        // A null series stays null and is added as such by showData.
        if (list == null) {
            return null;
        }
        List<Float> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // 分钟转小时，保留一位小数
            result.add(Math.round(list.get(i) / 60.0f * 10.0f) / 10.0f);
        }
        return result;
    }
}
