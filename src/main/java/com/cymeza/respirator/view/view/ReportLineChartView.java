/*
 * Builds a column of up to seven line-chart cards for a respirator report, one card per measured
 * quantity, each inflated from the same included layout. A caller first calls setRespiratorType,
 * which decides which quantity each slot shows and sets up its chart, and then calls setData.
 * setData clears the shared entry lists, turns the report's per-day strings into chart entries
 * indexed by day offset, and then fills or hides each card. That day offset is the x value of
 * every entry and also the index into xLabel, so the x-axis formatters and the marker views
 * installed on each chart all read dates from that one list. If setData runs before any
 * setRespiratorType call, it only clears the lists and plots nothing.
 */
package com.cymeza.respirator.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymeza.basecommon.utils.DateUtils;
import com.cymeza.basecommon.utils.DensityUtils;
import com.cymeza.basecommon.utils.NumberUtils;
import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.respirator.R;
import com.cymeza.respirator.entity.ResponseReportData;
import com.cymeza.respirator.widgt.customerChart.ReportCustomerMarkerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 报告页图表
 */

public class ReportLineChartView extends LinearLayout {

    /**
     * Mode value that selects the four-card layout. setRespiratorType, setData and resetXLable
     * each compare mRespiratorType against it.
     */
    public static final int RESPIRATOR_TYPE_SINGLE = 1;//单水平压力

    /**
     * Mode value that selects the seven-card layout. This layout adds tidal volume, respiratory
     * rate and minute ventilation, and splits pressure into inhale and exhale lines.
     */
    public static final int RESPIRATOR_TYPE_DOUBLE = 2;//双水平压力

    /**
     * Current mode, 0 until setRespiratorType runs. Every branch in setData and resetXLable keys
     * on it, so a value other than the two constants plots nothing.
     */
    private int mRespiratorType;

    /**
     * Chart kinds that setRespiratorType passes to initChart, one per quantity, matching the title
     * it puts on that slot.
     */
    private final int TYPE_TREATMENT_TIME = 1;
    private final int TYPE_LEAK_AMOUNT = 2;
    private final int TYPE_PRESSURE = 3;
    private final int TYPE_TIDAL_VOLUME = 4;
    private final int TYPE_RESPIRATORY_RATE = 5;
    private final int TYPE_MINUTE_VENTILATION = 6;
    private final int TYPE_AHI = 7;

    /**
     * Per-quantity entry lists rebuilt on each setData call. Each is cleared first and then
     * appended in day order with x equal to the day offset. A day whose source value is null is
     * skipped, so a list can hold fewer points than there are days and its line simply has a gap.
     */
    private List<Entry> mListTime = new ArrayList<>();
    private List<Entry> mListLeak = new ArrayList<>();
    private List<Entry> mListPressure1 = new ArrayList<>();//单水平压力是90Pressure，双水平压力是吸气压
    private List<Entry> mListPressure2 = new ArrayList<>();//双水平压力的呼气压
    private List<Entry> mListVt = new ArrayList<>();
    private List<Entry> mListRr = new ArrayList<>();
    private List<Entry> mListMv = new ArrayList<>();
    private List<Entry> mListAhi = new ArrayList<>();
    /**
     * The obstructive, central and hypopnea series have no card of their own. Each becomes an
     * extra data set on the same card as mListAhi.
     */
    private List<Entry> mListOai = new ArrayList<>();
    private List<Entry> mListCai = new ArrayList<>();
    private List<Entry> mListHi = new ArrayList<>();
    /**
     * Date labels, one per day in the range, where index i holds the label for x value i. The axis
     * formatters from resetXLable and every marker view receive this same list instance.
     */
    private List<String> xLabel = new ArrayList<>();
    /**
     * Context kept from construction. The two legend methods inflate with it, while the data sets
     * and markers use the context passed to setData.
     */
    private Context mContext;

    /**
     * Delegates with null attributes, for creating the view from code.
     */
    public ReportLineChartView(Context context) {
        this(context, null);
    }

    /**
     * Delegates with default style 0. This is the constructor the layout inflater calls when the
     * view appears in XML.
     */
    public ReportLineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Card slots 1 to 7. Each mViewN is one included card, and the fields after it are that card's
     * title, unit, chart and, for slots 3, 4 and 7, a legend container. The quantity a slot shows
     * depends on the mode set in setRespiratorType.
     */
    private View mView1;
    private TextView mTvTitle1;
    private TextView mTvUnit1;
    private LineChart mChart1;
    private View mView2;
    private TextView mTvTitle2;
    private TextView mTvUnit2;
    private LineChart mChart2;
    private View mView3;
    private TextView mTvTitle3;
    private TextView mTvUnit3;
    private LinearLayout mLlLegend3;
    private LineChart mChart3;
    private View mView4;
    private TextView mTvTitle4;
    private TextView mTvUnit4;
    private LinearLayout mLlLegend4;
    private LineChart mChart4;
    private View mView5;
    private TextView mTvTitle5;
    private TextView mTvUnit5;
    private LineChart mChart5;
    private View mView6;
    private TextView mTvTitle6;
    private TextView mTvUnit6;
    private LineChart mChart6;
    private View mView7;
    private TextView mTvTitle7;
    private TextView mTvUnit7;
    private LineChart mChart7;
    private LinearLayout mLlLegend7;

    /**
     * Inflates the card column into this view and caches the children of each card, so later calls
     * only set text, data and visibility.
     */
    public ReportLineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflation has to come first, because the findViewById calls below search the children it
        // attaches to this layout.
        LayoutInflater.from(context).inflate(R.layout.view_report_line_chart, this);
        mView1 = findViewById(R.id.layout_chart1);
        // All cards reuse the same child ids, so each lookup is scoped to its own card view. A
        // lookup on this layout would find the first card's child every time.
        mTvTitle1 = mView1.findViewById(R.id.tv_title);
        mTvUnit1 = mView1.findViewById(R.id.tv_unit);
        mChart1 = mView1.findViewById(R.id.line_Chart);

        mView2 = findViewById(R.id.layout_chart2);
        mTvTitle2 = mView2.findViewById(R.id.tv_title);
        mTvUnit2 = mView2.findViewById(R.id.tv_unit);
        mChart2 = mView2.findViewById(R.id.line_Chart);

        mView3 = findViewById(R.id.layout_chart3);
        mTvTitle3 = mView3.findViewById(R.id.tv_title);
        mTvUnit3 = mView3.findViewById(R.id.tv_unit);
        // Slot 3 takes the legend container at the top of its card, while slots 4 and 7 take the
        // one at the bottom. setDoublePressureLegend and setAhiLegend later fill these containers.
        mLlLegend3 = mView3.findViewById(R.id.ll_legend_top);
        mChart3 = mView3.findViewById(R.id.line_Chart);

        mView4 = findViewById(R.id.layout_chart4);
        mTvTitle4 = mView4.findViewById(R.id.tv_title);
        mTvUnit4 = mView4.findViewById(R.id.tv_unit);
        mLlLegend4 = mView4.findViewById(R.id.ll_legend_bottom);
        mChart4 = mView4.findViewById(R.id.line_Chart);

        mView5 = findViewById(R.id.layout_chart5);
        mTvTitle5 = mView5.findViewById(R.id.tv_title);
        mTvUnit5 = mView5.findViewById(R.id.tv_unit);
        mChart5 = mView5.findViewById(R.id.line_Chart);

        mView6 = findViewById(R.id.layout_chart6);
        mTvTitle6 = mView6.findViewById(R.id.tv_title);
        mTvUnit6 = mView6.findViewById(R.id.tv_unit);
        mChart6 = mView6.findViewById(R.id.line_Chart);

        mView7 = findViewById(R.id.layout_chart7);
        mTvTitle7 = mView7.findViewById(R.id.tv_title);
        mTvUnit7 = mView7.findViewById(R.id.tv_unit);
        mChart7 = mView7.findViewById(R.id.line_Chart);
        mLlLegend7 = mView7.findViewById(R.id.ll_legend_bottom);

        // Titles are made bold once here; setRespiratorType later changes only their text.
        TextUtils.setBoldText(mTvTitle1);
        TextUtils.setBoldText(mTvTitle2);
        TextUtils.setBoldText(mTvTitle3);
        TextUtils.setBoldText(mTvTitle4);
        TextUtils.setBoldText(mTvTitle5);
        TextUtils.setBoldText(mTvTitle6);
        TextUtils.setBoldText(mTvTitle7);
    }

    /**
     * 设置呼吸机类型
     *
     * @param type 见类型(RESPIRATOR_TYPE_SINGLE,RESPIRATOR_TYPE_DOUBLE)
     *             单水平显示：压力图，漏气量，治疗时间，AHI
     *             双水平显示：治疗时间，漏气量，压力图，潮气量，呼吸频率，分钟通气量，AHI
     */
    public void setRespiratorType(int type) {
        // Stored so that setData and resetXLable can pick the matching branch later, which means
        // this method must run before setData.
        mRespiratorType = type;
        // Single mode uses slots 1 to 4 for pressure, leak, treatment time and AHI, and hides the
        // remaining three cards.
        if (type == RESPIRATOR_TYPE_SINGLE) {
            mTvTitle1.setText(mContext.getResources().getString(R.string.respirator_pressure_picture));
            mTvUnit1.setText("cmH\u2082O");
            initChart(mChart1, TYPE_PRESSURE);
            mTvTitle2.setText(mContext.getResources().getString(R.string.respirator_leak_amount));
            mTvUnit2.setText("L/min");
            initChart(mChart2, TYPE_LEAK_AMOUNT);
            mTvTitle3.setText(mContext.getResources().getString(R.string.respirator_type_treatment_time));
            mTvUnit3.setText("h");
            initChart(mChart3, TYPE_TREATMENT_TIME);
            mTvTitle4.setText(mContext.getResources().getString(R.string.respirator_ahi));
            mTvUnit4.setText("次/小时");
            initChart(mChart4, TYPE_AHI);
            // GONE rather than INVISIBLE, so the unused cards take no space in the column.
            mView5.setVisibility(GONE);
            mView6.setVisibility(GONE);
            mView7.setVisibility(GONE);
        } else if (type == RESPIRATOR_TYPE_DOUBLE) {
            mTvTitle1.setText(mContext.getResources().getString(R.string.respirator_type_treatment_time));
            mTvUnit1.setText("h");
            initChart(mChart1, TYPE_TREATMENT_TIME);
            mTvTitle2.setText(mContext.getResources().getString(R.string.respirator_leak_amount));
            mTvUnit2.setText("L/min");
            initChart(mChart2, TYPE_LEAK_AMOUNT);
            mTvTitle3.setText(mContext.getResources().getString(R.string.respirator_pressure_picture));
            mTvUnit3.setText("cmH\u2082O");
            initChart(mChart3, TYPE_PRESSURE);
            mTvTitle4.setText(mContext.getResources().getString(R.string.respirator_tidal_volume));
            mTvUnit4.setText("ml");
            initChart(mChart4, TYPE_TIDAL_VOLUME);
            mTvTitle5.setText(mContext.getResources().getString(R.string.respirator_respiratory_rate));
            mTvUnit5.setText("bpm");
            initChart(mChart5, TYPE_RESPIRATORY_RATE);
            mTvTitle6.setText(mContext.getResources().getString(R.string.respirator_minute_ventilation));
            mTvUnit6.setText("L/min");
            initChart(mChart6, TYPE_MINUTE_VENTILATION);
            mTvTitle7.setText(mContext.getResources().getString(R.string.respirator_ahi));
            mTvUnit7.setText("次/小时");
            initChart(mChart7, TYPE_AHI);
        }
    }

    /**
     * Applies the shared look to one chart. It turns off the description, the built-in legend and
     * scaling, draws a dashed grid, puts the x axis at the bottom, disables the right y axis and
     * starts the left y axis at 0.
     */
    private void initChart(LineChart lineChart, int chartType) {
        // The extra offset below the plot area leaves room for the date labels on the bottom axis.
        lineChart.setExtraBottomOffset(20);
        lineChart.setDrawGridBackground(true);
        lineChart.setDrawBorders(false);
        lineChart.setTouchEnabled(true);
        lineChart.setNoDataText("");
        lineChart.setDrawGridBackground(false);
        lineChart.getDescription().setEnabled(false);
        lineChart.getLegend().setEnabled(false);
        // Touch stays enabled so a tapped point can raise the marker, while scaling is off so the
        // whole date range stays in view.
        lineChart.setScaleEnabled(false);
        //X轴显示
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Placeholder count. resetXLable replaces it with up to six forced labels once the number
        // of days is known.
        xAxis.setLabelCount(0);
        xAxis.setDrawGridLines(true);
        xAxis.setAxisLineColor(getResources().getColor(R.color.common_color_339697a3));
        xAxis.setXOffset(20);
        // The x axis starts at 0 to match the first day offset used for entries.
        xAxis.setAxisMinimum(0f);
        xAxis.setTextColor(getContext().getResources().getColor(R.color.common_color_9697A3));
        xAxis.setTextSize(10);
        xAxis.enableGridDashedLine(5f, 5f, 0f);

        //设置左Y轴
        YAxis yAxisLeft = lineChart.getAxisLeft();
        YAxis yAxisRight = lineChart.getAxisRight();
        yAxisRight.setEnabled(false);
        yAxisLeft.setAxisLineColor(getResources().getColor(R.color.common_color_339697a3));
        // The y axis starts at 0, so any negative value falls below the visible range.
        yAxisLeft.setAxisMinimum(0f);
        yAxisLeft.setDrawZeroLine(false);
        yAxisLeft.setDrawLimitLinesBehindData(true);
        yAxisLeft.setZeroLineColor(getContext().getResources().getColor(R.color.common_color_9697A3));
        yAxisLeft.setZeroLineWidth(DensityUtils.sp2px(getContext(), 14));
        yAxisLeft.enableGridDashedLine(5f, 5f, 0f);
    }

    /**
     * 设置数据
     *
     * @param startDate 开始日期
     * @param endDate   结束日期
     * @param responseReportData data
     */
    public void setData(Context context, long startDate, long endDate, ResponseReportData responseReportData) {
        // Inclusive day span, where the +1 counts both end dates. A daysBetween result of 6 gives
        // seven days, offsets 0 to 6.
        int dateCount = DateUtils.daysBetween(startDate, endDate) + 1;
        // Every list is emptied first, so a repeat call replaces the previous report instead of
        // appending to it.
        xLabel.clear();
        mListTime.clear();
        mListLeak.clear();
        mListPressure1.clear();
        mListPressure2.clear();
        mListVt.clear();
        mListRr.clear();
        mListMv.clear();
        mListAhi.clear();
        mListOai.clear();
        mListCai.clear();
        mListHi.clear();
        // Only the two mode constants lead to any plotting. With any other mode the method ends
        // after clearing.
        if (mRespiratorType == RESPIRATOR_TYPE_SINGLE) {
            setSingleData(context, startDate, dateCount, responseReportData);
        } else if (mRespiratorType == RESPIRATOR_TYPE_DOUBLE) {
            setDoubleData(context, startDate, dateCount, responseReportData);
        }
    }

    /**
     * Builds entries for the four single-mode cards and fills slots 1 to 4. Each non-empty source
     * list is read with get(i) for every day offset, so it must hold at least dateCount elements.
     * An empty source list adds no points for any day.
     */
    private void setSingleData(Context context, long startDate, int dateCount, ResponseReportData responseReportData) {
        List<String> timeDatas = responseReportData.getTreatmentTimeDatas();//治疗时间
        List<String> leakDatas = responseReportData.getLeak90Datas();//漏气量
        List<String> pressureDatas = responseReportData.getP90pressureDatas();//压力
        List<String> ahiDatas = responseReportData.getAhiDatas();//AHI事件次数
        List<String> oaiDatas = responseReportData.getOaiDatas();//阻塞性呼吸暂停事件总次数
        List<String> caiDatas = responseReportData.getCaiDatas();//中枢性呼吸暂停事件总次数
        List<String> hiDatas = responseReportData.getHiDatas();//低通气事件总次数

        // One pass per day adds the label and every quantity for offset i together. This keeps
        // each entry's x equal to its label's index.
        for (int i = 0; i < dateCount; i++) {
            long date = DateUtils.daysAgoOrAfter(new Date(startDate), i);
            xLabel.add(DateUtils.getFormatDate("MM/dd", date));
            // The size check only spares get(i) on an empty list. A null element leaves a gap for
            // that day instead of a zero point, and a non-numeric string makes Float.parseFloat
            // throw NumberFormatException.
            if (timeDatas.size() > 0 && timeDatas.get(i) != null) {
                float treatmentTimeOriginal = Float.parseFloat(timeDatas.get(i));
                // The source value is divided by 60 and rounded to one decimal. For example, 425 /
                // 60 is 7.083, times 10 is 70.83, Math.round gives 71, and 71 / 10f gives 7.1.
                // That float then passes as a string through NumberUtils.removeZeroAndDot and is
                // parsed back.
                float treatmentTimeFloat = Math.round(treatmentTimeOriginal / 60f * 10f) / 10f;
                String treatmentTime = NumberUtils.removeZeroAndDot(treatmentTimeFloat + "");//保留一位小数
                mListTime.add(new Entry(i, Float.parseFloat(treatmentTime)));
            }
            if (leakDatas.size() > 0 && leakDatas.get(i) != null) {
                mListLeak.add(new Entry(i, Float.parseFloat(leakDatas.get(i))));
            }
            if (pressureDatas.size() > 0 && pressureDatas.get(i) != null) {
                mListPressure1.add(new Entry(i, Float.parseFloat(pressureDatas.get(i))));
            }
            if (ahiDatas.size() > 0 && ahiDatas.get(i) != null) {
                mListAhi.add(new Entry(i, Float.parseFloat(ahiDatas.get(i))));
            }
            if (oaiDatas.size() > 0 && oaiDatas.get(i) != null) {
                mListOai.add(new Entry(i, Float.parseFloat(oaiDatas.get(i))));
            }
            if (caiDatas.size() > 0 && caiDatas.get(i) != null) {
                mListCai.add(new Entry(i, Float.parseFloat(caiDatas.get(i))));
            }
            if (hiDatas.size() > 0 && hiDatas.get(i) != null) {
                mListHi.add(new Entry(i, Float.parseFloat(hiDatas.get(i))));
            }
        }
        // Axis labels are set after the loop because the label count depends on the final size of
        // xLabel.
        resetXLable();
        // A card is shown only when its list gained at least one point. Otherwise the whole card
        // is hidden instead of showing an empty chart.
        if (mListPressure1.size() > 0) {
            mView1.setVisibility(View.VISIBLE);
            LineDataSet lineData1 = new LineDataSet(mListPressure1, "治疗压力");
            initLineDataSet(mChart1, lineData1, context.getResources().getColor(R.color.common_color_d9894b));
            LineData lineData = new LineData(lineData1);
            mChart1.setData(lineData);
            // The marker is built from this chart's data, the shared date labels and the same unit
            // shown on the card, so a tapped value can be shown with its day.
            ReportCustomerMarkerView markerView = new ReportCustomerMarkerView(context, 0, lineData, xLabel, "cmH\u2082O");
            markerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            markerView.setChartView(mChart1); // For bounds control
            mChart1.setMarker(markerView); // Set the marker to the chart
            // invalidate requests a redraw so the new data and marker take effect.
            mChart1.invalidate();
        } else {
            mView1.setVisibility(GONE);
        }

        if (mListLeak.size() > 0) {
            mView2.setVisibility(View.VISIBLE);
            LineDataSet lineData2 = new LineDataSet(mListLeak, "漏气量");
            initLineDataSet(mChart2, lineData2, context.getResources().getColor(R.color.common_color_d9894b));
            LineData lineData = new LineData(lineData2);
            //创建LineData对象 属于LineChart折线图的数据集合
            mChart2.setData(lineData);
            ReportCustomerMarkerView markerView = new ReportCustomerMarkerView(context, 0, lineData, xLabel, "L/min");
            markerView.setChartView(mChart2); // For bounds control
            mChart2.setMarker(markerView); // Set the marker to the chart
            mChart2.invalidate();
        } else {
            mView2.setVisibility(GONE);
        }

        if (mListTime.size() > 0) {
            mView3.setVisibility(View.VISIBLE);
            LineDataSet lineData3 = new LineDataSet(mListTime, "治疗时间");
            initLineDataSet(mChart3, lineData3, context.getResources().getColor(R.color.common_color_d9894b));
            LineData lineData = new LineData(lineData3);
            //创建LineData对象 属于LineChart折线图的数据集合
            mChart3.setData(lineData);
            ReportCustomerMarkerView markerView = new ReportCustomerMarkerView(context, 0, lineData, xLabel, "h");
            markerView.setChartView(mChart3); // For bounds control
            mChart3.setMarker(markerView); // Set the marker to the chart
            mChart3.invalidate();
        } else {
            mView3.setVisibility(GONE);
        }

        // Whether this card shows depends on the AHI list alone. The obstructive, central and
        // hypopnea lists join as further data sets even when they have no points.
        if (mListAhi.size() > 0) {
            mView4.setVisibility(View.VISIBLE);
            // Four data sets share one chart and one marker, each with the colour passed in here.
            LineDataSet lineData1 = new LineDataSet(mListAhi, context.getString(R.string.respirator_ahi));
            initLineDataSet(mChart4, lineData1, context.getResources().getColor(R.color.common_color_d9894b));
            LineDataSet lineData2 = new LineDataSet(mListOai, context.getString(R.string.respirator_blocking_pause));
            initLineDataSet(mChart4, lineData2, context.getResources().getColor(R.color.common_color_29986d));
            LineDataSet lineData3 = new LineDataSet(mListCai, context.getString(R.string.respirator_central_pause));
            initLineDataSet(mChart4, lineData3, context.getResources().getColor(R.color.common_color_d9894b));
            LineDataSet lineData4 = new LineDataSet(mListHi, context.getString(R.string.respirator_hypoventilation));
            initLineDataSet(mChart4, lineData4, context.getResources().getColor(R.color.common_color_4275c9));
            LineData lineData = new LineData(lineData1, lineData2, lineData3, lineData4);
            //创建LineData对象 属于LineChart折线图的数据集合
            mChart4.setData(lineData);
            ReportCustomerMarkerView markerView = new ReportCustomerMarkerView(context, 0, lineData, xLabel, "次/小时");
            markerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mChart4.setMarker(markerView); // Set the marker to the chart
            markerView.setChartView(mChart4); // For bounds control
            // A custom legend view takes the place of the chart's own legend, which initChart
            // turns off.
            setAhiLegend(mLlLegend4);
            mChart4.invalidate();
        } else {
            mView4.setVisibility(GONE);
        }
    }

    /**
     * Follows the same per-day scheme as setSingleData over eleven series and fills all seven
     * slots in double-mode order. The same rule holds: every non-empty source list needs at least
     * dateCount elements.
     */
    private void setDoubleData(Context context, long startDate, int dateCount, ResponseReportData responseReportData) {
        List<String> timeDatas = responseReportData.getTreatmentTimeDatas();
        List<String> leakDatas = responseReportData.getLeak90Datas();
        List<String> inhalePressureDatas = responseReportData.getInhalePressureDatas();
        List<String> exhalePressureDatas = responseReportData.getExhalePressureDatas();
        List<String> tidalVolumeDatas = responseReportData.getVtDatas();
        List<String> respiratoryRateDatas = responseReportData.getRrDatas();
        List<String> minuteVentilationDatas = responseReportData.getMvDatas();
        List<String> ahiDatas = responseReportData.getAhiDatas();//AHI事件次数
        List<String> oaiDatas = responseReportData.getOaiDatas();//阻塞性呼吸暂停事件总次数
        List<String> caiDatas = responseReportData.getCaiDatas();//中枢性呼吸暂停事件总次数
        List<String> hiDatas = responseReportData.getHiDatas();//低通气事件总次数

        // The x of every entry is the day offset i, which is also the index of its label in
        // xLabel.
        for (int i = 0; i < dateCount; i++) {
            long date = DateUtils.daysAgoOrAfter(new Date(startDate), i);
            xLabel.add(DateUtils.getFormatDate("MM/dd", date));
            if (timeDatas.size() > 0 && timeDatas.get(i) != null) {
                float treatmentTimeOriginal = Float.parseFloat(timeDatas.get(i));
                // Same hour conversion as single mode. A source value of 90 gives 90 / 60 = 1.5,
                // times 10 is 15, round gives 15, and the result is back to 1.5.
                float treatmentTimeFloat = Math.round(treatmentTimeOriginal / 60f * 10f) / 10f;
                String treatmentTime = NumberUtils.removeZeroAndDot(treatmentTimeFloat + "");//保留一位小数
                mListTime.add(new Entry(i, Float.parseFloat(treatmentTime)));
            }
            if (leakDatas.size() > 0 && leakDatas.get(i) != null) {
                mListLeak.add(new Entry(i, Float.parseFloat(leakDatas.get(i))));
            }
            // Inhale and exhale pressure go into separate lists, which become two lines on the
            // slot 3 card.
            if (inhalePressureDatas.size() > 0 && inhalePressureDatas.get(i) != null) {
                mListPressure1.add(new Entry(i, Float.parseFloat(inhalePressureDatas.get(i))));
            }
            if (exhalePressureDatas.size() > 0 && exhalePressureDatas.get(i) != null) {
                mListPressure2.add(new Entry(i, Float.parseFloat(exhalePressureDatas.get(i))));
            }
            if (tidalVolumeDatas.size() > 0 && tidalVolumeDatas.get(i) != null) {
                mListVt.add(new Entry(i, Float.parseFloat(tidalVolumeDatas.get(i))));
            }
            if (respiratoryRateDatas.size() > 0 && respiratoryRateDatas.get(i) != null) {
                mListRr.add(new Entry(i, Float.parseFloat(respiratoryRateDatas.get(i))));
            }
            if (minuteVentilationDatas.size() > 0 && minuteVentilationDatas.get(i) != null) {
                mListMv.add(new Entry(i, Float.parseFloat(minuteVentilationDatas.get(i))));
            }
            if (ahiDatas.size() > 0 && ahiDatas.get(i) != null) {
                mListAhi.add(new Entry(i, Float.parseFloat(ahiDatas.get(i))));
            }
            if (oaiDatas.size() > 0 && oaiDatas.get(i) != null) {
                mListOai.add(new Entry(i, Float.parseFloat(oaiDatas.get(i))));
            }
            if (caiDatas.size() > 0 && caiDatas.get(i) != null) {
                mListCai.add(new Entry(i, Float.parseFloat(caiDatas.get(i))));
            }
            if (hiDatas.size() > 0 && hiDatas.get(i) != null) {
                mListHi.add(new Entry(i, Float.parseFloat(hiDatas.get(i))));
            }
        }
        // Here resetXLable sets labels and formatters on all seven charts.
        resetXLable();
        if (mListTime.size() > 0) {
            mView1.setVisibility(View.VISIBLE);
            LineDataSet lineData1 = new LineDataSet(mListTime, "治疗时间");
            initLineDataSet(mChart1, lineData1, context.getResources().getColor(R.color.common_color_d9894b));
            LineData lineData = new LineData(lineData1);
            mChart1.setData(lineData);
            ReportCustomerMarkerView markerView = new ReportCustomerMarkerView(context, 0, lineData, xLabel, "h");
            markerView.setChartView(mChart1); // For bounds control
            mChart1.setMarker(markerView); // Set the marker to the chart
            mChart1.invalidate();
        } else {
            mView1.setVisibility(GONE);
        }
        if (mListLeak.size() > 0) {
            mView2.setVisibility(View.VISIBLE);
            LineDataSet lineData2 = new LineDataSet(mListLeak, "漏气量");
            initLineDataSet(mChart2, lineData2, context.getResources().getColor(R.color.common_color_d9894b));
            LineData lineData = new LineData(lineData2);
            //创建LineData对象 属于LineChart折线图的数据集合
            mChart2.setData(lineData);
            ReportCustomerMarkerView markerView = new ReportCustomerMarkerView(context, 0, lineData, xLabel, "L/min");
            markerView.setChartView(mChart2); // For bounds control
            mChart2.setMarker(markerView); // Set the marker to the chart
            mChart2.invalidate();
        } else {
            mView2.setVisibility(GONE);
        }
        // The pressure card shows when inhale data exists. The exhale set is added as the second
        // line even if its list is empty.
        if (mListPressure1.size() > 0) {
            mView3.setVisibility(View.VISIBLE);
            LineDataSet lineData1 = new LineDataSet(mListPressure1, context.getString(R.string.respirator_inhale_pressure));
            initLineDataSet(mChart3, lineData1, context.getResources().getColor(R.color.common_color_29986d));
            LineDataSet lineData2 = new LineDataSet(mListPressure2, context.getString(R.string.respirator_exhale_pressure));
            initLineDataSet(mChart3, lineData2, context.getResources().getColor(R.color.common_color_4256c9));
            LineData lineData = new LineData(lineData1, lineData2);
            //创建LineData对象 属于LineChart折线图的数据集合
            mChart3.setData(lineData);
            ReportCustomerMarkerView markerView = new ReportCustomerMarkerView(context, 0, lineData, xLabel, "cmH\u2082O");
            markerView.setChartView(mChart3); // For bounds control
            mChart3.setMarker(markerView); // Set the marker to the chart
            // The top legend container of slot 3 receives the two-line pressure legend.
            setDoublePressureLegend(mLlLegend3);
            mChart3.invalidate();
        } else {
            mView3.setVisibility(GONE);
        }

        if (mListVt.size() > 0) {
            mView4.setVisibility(View.VISIBLE);
            LineDataSet lineData3 = new LineDataSet(mListVt, "潮气量");
            initLineDataSet(mChart4, lineData3, context.getResources().getColor(R.color.common_color_d9894b));
            LineData lineData = new LineData(lineData3);
            //创建LineData对象 属于LineChart折线图的数据集合
            mChart4.setData(lineData);
            ReportCustomerMarkerView markerView = new ReportCustomerMarkerView(context, 0, lineData, xLabel, "mL");
            markerView.setChartView(mChart4); // For bounds control
            mChart4.setMarker(markerView); // Set the marker to the chart
            mChart4.invalidate();
        } else {
            mView4.setVisibility(GONE);
        }

        if (mListRr.size() > 0) {
            mView5.setVisibility(View.VISIBLE);
            LineDataSet lineData4 = new LineDataSet(mListRr, "呼吸频率");
            initLineDataSet(mChart5, lineData4, context.getResources().getColor(R.color.common_color_d9894b));
            LineData lineData = new LineData(lineData4);
            //创建LineData对象 属于LineChart折线图的数据集合
            mChart5.setData(lineData);
            ReportCustomerMarkerView markerView = new ReportCustomerMarkerView(context, 0, lineData, xLabel, "bpm");
            markerView.setChartView(mChart5); // For bounds control
            mChart5.setMarker(markerView); // Set the marker to the chart
            mChart5.invalidate();
        } else {
            mView5.setVisibility(GONE);
        }

        if (mListMv.size() > 0) {
            mView6.setVisibility(View.VISIBLE);
            LineDataSet lineData5 = new LineDataSet(mListMv, "分钟通气量");
            initLineDataSet(mChart6, lineData5, context.getResources().getColor(R.color.common_color_d9894b));
            LineData lineData = new LineData(lineData5);
            //创建LineData对象 属于LineChart折线图的数据集合
            mChart6.setData(lineData);
            ReportCustomerMarkerView markerView = new ReportCustomerMarkerView(context, 0, lineData, xLabel, "L/min");
            markerView.setChartView(mChart6); // For bounds control
            mChart6.setMarker(markerView); // Set the marker to the chart
            mChart6.invalidate();
        } else {
            mView6.setVisibility(GONE);
        }

        // This card shows when the obstructive list has points. It holds the same four data sets,
        // in the same order and colours, as the single-mode AHI card.
        if (mListOai.size() > 0) {
            mView7.setVisibility(View.VISIBLE);
            LineDataSet lineData1 = new LineDataSet(mListAhi, context.getString(R.string.respirator_ahi));
            initLineDataSet(mChart7, lineData1, context.getResources().getColor(R.color.common_color_d9894b));
            LineDataSet lineData2 = new LineDataSet(mListOai, context.getString(R.string.respirator_blocking_pause));
            initLineDataSet(mChart7, lineData2, context.getResources().getColor(R.color.common_color_29986d));
            LineDataSet lineData3 = new LineDataSet(mListCai, context.getString(R.string.respirator_central_pause));
            initLineDataSet(mChart7, lineData3, context.getResources().getColor(R.color.common_color_d9894b));
            LineDataSet lineData4 = new LineDataSet(mListHi, context.getString(R.string.respirator_hypoventilation));
            initLineDataSet(mChart7, lineData4, context.getResources().getColor(R.color.common_color_4275c9));
            LineData lineData = new LineData(lineData1, lineData2, lineData3, lineData4);
            mChart7.setData(lineData);
            ReportCustomerMarkerView markerView = new ReportCustomerMarkerView(context, 0, lineData, xLabel, "次/小时");
            markerView.setChartView(mChart7); // For bounds control
            mChart7.setMarker(markerView); // Set the marker to the chart
            setAhiLegend(mLlLegend7);
            mChart7.invalidate();
        } else {
            mView7.setVisibility(GONE);
        }
    }

    /**
     * Replaces the container's content with one freshly inflated AHI legend and makes the
     * container visible. Clearing first keeps repeated setData calls from stacking copies.
     */
    private void setAhiLegend(LinearLayout legend) {
        legend.setVisibility(View.VISIBLE);
        legend.removeAllViews();
        // Inflated with a null parent, so the legend's root layout parameters from XML are not
        // applied and the container assigns its defaults when adding it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_respirator_legend_ahi, null);
        legend.addView(view);
    }

    /**
     * Same pattern as setAhiLegend, but with the two-line pressure legend used on slot 3.
     */
    private void setDoublePressureLegend(LinearLayout legend) {
        legend.setVisibility(View.VISIBLE);
        legend.removeAllViews();
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_respirator_legend_pressure, null);
        legend.addView(view);
    }

    /**
     * 重置X轴
     */
    private void resetXLable() {
        // Gives every chart used in the current mode at most six forced x labels, plus a formatter
        // that turns x values into dates. A 30-day range shows 6 labels, and a 3-day range shows
        // 3.
        if (mRespiratorType == RESPIRATOR_TYPE_SINGLE) {
            // With force set to true, the labels are spaced evenly from axis minimum to maximum,
            // so they can fall on fractional x values. On an axis from 0 to 29 the six labels sit
            // at 0, 5.8, 11.6, 17.4, 23.2 and 29, which the formatter truncates to indexes 0, 5,
            // 11, 17, 23 and 29.
            mChart1.getXAxis().setLabelCount(xLabel.size() > 6 ? 6 : xLabel.size(), true);//x轴坐标个数最多显示6个
            mChart2.getXAxis().setLabelCount(xLabel.size() > 6 ? 6 : xLabel.size(), true);
            mChart3.getXAxis().setLabelCount(xLabel.size() > 6 ? 6 : xLabel.size(), true);
            mChart4.getXAxis().setLabelCount(xLabel.size() > 6 ? 6 : xLabel.size(), true);
            // The formatter casts x to int and uses it as an index into xLabel. Values outside 0
            // to size-1 get an empty label instead of an index exception.
            mChart1.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index < 0 || index >= xLabel.size()) {
                    return "";
                }
                return xLabel.get(index);
            });
            mChart2.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index < 0 || index >= xLabel.size()) {
                    return "";
                }
                return xLabel.get(index);
            });
            mChart3.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index < 0 || index >= xLabel.size()) {
                    return "";
                }
                return xLabel.get(index);
            });
            mChart4.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index < 0 || index >= xLabel.size()) {
                    return "";
                }
                return xLabel.get(index);
            });

        } else if (mRespiratorType == RESPIRATOR_TYPE_DOUBLE) {
            // Double mode repeats the same count and formatter for all seven charts, with chart 7
            // handled after the other six.
            mChart1.getXAxis().setLabelCount(xLabel.size() > 6 ? 6 : xLabel.size(), true);//x轴坐标个数最多显示6个
            mChart2.getXAxis().setLabelCount(xLabel.size() > 6 ? 6 : xLabel.size(), true);
            mChart3.getXAxis().setLabelCount(xLabel.size() > 6 ? 6 : xLabel.size(), true);
            mChart4.getXAxis().setLabelCount(xLabel.size() > 6 ? 6 : xLabel.size(), true);
            mChart5.getXAxis().setLabelCount(xLabel.size() > 6 ? 6 : xLabel.size(), true);
            mChart6.getXAxis().setLabelCount(xLabel.size() > 6 ? 6 : xLabel.size(), true);
            mChart1.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index < 0 || index >= xLabel.size()) {
                    return "";
                }
                return xLabel.get(index);
            });
            mChart2.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index < 0 || index >= xLabel.size()) {
                    return "";
                }
                return xLabel.get(index);
            });
            mChart3.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index < 0 || index >= xLabel.size()) {
                    return "";
                }
                return xLabel.get(index);
            });
            mChart4.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index < 0 || index >= xLabel.size()) {
                    return "";
                }
                return xLabel.get(index);
            });
            mChart5.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index < 0 || index >= xLabel.size()) {
                    return "";
                }
                return xLabel.get(index);
            });
            mChart6.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index < 0 || index >= xLabel.size()) {
                    return "";
                }
                return xLabel.get(index);
            });
            mChart7.getXAxis().setLabelCount(xLabel.size() > 6 ? 6 : xLabel.size(), true);
            mChart7.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index < 0 || index >= xLabel.size()) {
                    return "";
                }
                return xLabel.get(index);
            });
        }
    }

    /**
     * Styles one data set for lineChart and returns the same object. A tapped point is marked by a
     * thin dashed highlight line in the grey resource colour, and no values are written on the
     * points.
     */
    private LineDataSet initLineDataSet(LineChart lineChart, LineDataSet lineDataSet, int color) {
        List<Entry> yList = lineDataSet.getValues();
        lineDataSet.setColor(color);//折线颜色
        lineDataSet.setDrawCircleHole(true);//是否为空心圆
        lineDataSet.setCircleRadius(2f);// 折线圆的半径，也就是阻点的大小
        lineDataSet.setDrawFilled(false);// 是否填充颜色
        lineDataSet.setVisible(true);
        lineDataSet.setDrawValues(false);//不画拐点上面的值
        lineDataSet.setHighlightLineWidth(0.5f);
        lineDataSet.setHighLightColor(getResources().getColor(R.color.common_color_9697A3));
        lineDataSet.enableDashedHighlightLine(10, 10, 0);
        // Point circles are drawn only when the set has a single entry, because one entry draws no
        // line segment. With two or more points only the line shows. An empty set keeps the
        // library's circle settings as they are.
        if (yList != null && yList.size() > 0) {
            if (yList.size() == 1) {
                lineDataSet.setDrawCircles(true);
                lineDataSet.setCircleColor(color);
            } else {
                lineDataSet.setDrawCircles(false);
                // 设置阻点及圆心的颜色
                lineDataSet.setCircleColor(color);
            }
        }
        // The fill baseline is the left axis minimum, which initChart sets to 0, although filling
        // itself is switched off above.
        lineDataSet.setFillFormatter((iLineDataSet, iLineDataProvider) -> lineChart.getAxisLeft().getAxisMinimum());
        return lineDataSet;
    }
}
