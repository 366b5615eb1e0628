/*
 * Fetches home-screen data, per-day data and a device's customer through DataClient, runs each
 * request through the IO-to-main scheduler transformer with a loading ProgressObserver, and hands
 * the result or an error message to the attached view. It also draws series into charts: a stepped
 * line chart and a bar chart place samples by timestamp, rescaled so that startTimes..endTime
 * spans x 0..60, and a custom bar view colors each value by threshold bands. getHomeData skips its
 * view call when no view is attached; the other two requests call the view directly, so a view
 * must be attached until they finish.
 */
package com.cymeza.breathcloud.view.fragment;

import android.content.Context;
import android.graphics.Color;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.base.presenter.RxBasePresenter;
import com.cymeza.breathcloud.http.DataClient;
import com.cymeza.breathcloud.http.control.ProgressObserver;
import com.cymeza.breathcloud.http.control.RxSchedulers;
import com.cymeza.breathcloud.model.CustomerByDeviceIdData;
import com.cymeza.breathcloud.model.HomeData;
import com.cymeza.breathcloud.utils.DateUtils;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.respirator.widgt.customerChart.GradientLineChartRenderer;
import com.cymeza.breathcloud.widget.chart.BarChartView;
import com.cymeza.breathcloud.widget.chart.DataBean;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter side of the home contract; mView is inherited from RxBasePresenter and set through
 * attachView.
 */
public class HomeFragmentPresenter extends RxBasePresenter<HomeFragmentContract.HomeFragmentView> implements HomeFragmentContract.MainFragmentPres {

    /**
     * The same client is handed to the base class; this reference issues the three requests below.
     */
    private final DataClient mDataClient;

    public HomeFragmentPresenter(DataClient dataClient) {
        super(dataClient);
        mDataClient = dataClient;
    }

    @Override
    public void attachView(HomeFragmentContract.HomeFragmentView homeFragmentView) {
        super.attachView(homeFragmentView);
    }

    /**
     * Sends a map keyed "date", "customerId" and "deviceId". On failure, code 404 becomes the
     * localized network-abnormality text and any other code becomes the throwable's toString; the
     * code is passed on as well.
     */
    @Override
    public void getHomeData(final Context context, String dateType, String customerId, String deviceId) {
        Map<String, Object> params = new HashMap<>();
        params.put("date", dateType);
        params.put("customerId", customerId);
        params.put("deviceId", deviceId);
        mDataClient.getHomeData(params)
                .compose(RxSchedulers.<HomeData>observableIO2Main(context))
                .subscribe(new ProgressObserver<HomeData>(context, context.getString(R.string.londing)) {
                    @Override
                    public void onSuccess(HomeData bean) {
                        // A response that arrives after the view is detached is dropped instead of
                        // being delivered.
                        if (mView != null)
                            mView.showData(bean);
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        String errorMsg;
                        if (code == 404) {
                            errorMsg = context.getResources().getString(R.string.Network_abnormality);
                        } else {
                            errorMsg = e.toString();
                        }
                        if (mView != null)
                            mView.showErrorMsg(errorMsg, code);
                    }
                });
    }

    /**
     * The day argument is not put into params; only the dates and ids are sent. Failure passes the
     * message alone, without the code.
     */
    @Override
    public void getDataByToDay(final Context context, String startDate, String endDate, String customerId, String deviceId,String day) {
        Map<String, Object> params = new HashMap<>();
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("customerId", customerId);
        params.put("deviceId", deviceId);
        mDataClient.getDataByToDay(params)
                .compose(RxSchedulers.<List<String>>observableIO2Main(context))
                .subscribe(new ProgressObserver<List<String>>(context, context.getString(R.string.londing)) {
                    @Override
                    public void onSuccess(List<String> bean) {
                        mView.getDataByToDaySuccess(bean);
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        String errorMsg;
                        if (code == 404) {
                            errorMsg = context.getResources().getString(R.string.Network_abnormality);
                        } else {
                            errorMsg = e.toString();
                        }
                       mView.getDataByToDayError(errorMsg);
                    }
                });
    }

    /**
     * The device id is passed straight to the client rather than in a parameter map.
     */
    @Override
    public void getCustomerByDeviceId(final Context context, String deviceId) {
        mDataClient.getCustomerByDeviceId(deviceId)
                .compose(RxSchedulers.<CustomerByDeviceIdData>observableIO2Main(context))
                .subscribe(new ProgressObserver<CustomerByDeviceIdData>(context, context.getString(R.string.londing)) {
                    @Override
                    public void onSuccess(CustomerByDeviceIdData bean) {
                        mView.getCustomerByDeviceIdSucess(bean);
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        String errorMsg;
                        if (code == 404) {
                            errorMsg = context.getResources().getString(R.string.Network_abnormality);
                        } else {
                            errorMsg = e.toString();
                        }
                        mView.getCustomerByDeviceIdFail(errorMsg);
                    }
                });
    }
    /**
     * Each data.get(i) is one series whose values pair by index with timestamps in times.get(i),
     * drawn in color[i]; times and color must have at least as many entries as data. Gradient
     * settings apply only if the chart's renderer is a GradientLineChartRenderer.
     */
    public void pointdata(LineChart mLineChart, boolean isGradientLine, List<List<Float>> data, List<List<String>> times, final String[] color, int[] gradientLineColor, int[] gradientLineStops, String startTimes, String endTime) {
        LogUtils.getInstance().e("当前");
        initLineChart(mLineChart);
        // Span between the two timestamps in whatever unit DateUtils.getTime returns; the scaling
        // cancels that unit as long as both ends use it.
        long time = Long.parseLong(DateUtils.getTime(endTime, "yyyy-MM-dd HH:mm:ss"))-Long.parseLong(DateUtils.getTime(startTimes, "yyyy-MM-dd HH:mm:ss"));
        // A zero or negative span would divide by zero below; the chart has already been cleared,
        // so it stays empty.
        if (time <= 0)
            return;
        // scale the time span so that the whole range maps onto x values 0..60
        float s = 100f * time / 60f;
        float s1 = s;
        LineData mdata = new LineData();
        for (int i = 0; i < data.size(); i++) {
            ArrayList<Entry> values = new ArrayList<>();
            // Anchor at x 0 with y 0 so every series starts at the left edge of the range.
            Entry entry = new Entry(0f, 0);
            values.add(entry);
            for (int j = 0; j < data.get(i).size(); j++) {
                LogUtils.getInstance().e("当前折线index===" + data.get(i).size() + "  " + times.get(i).size() + "   " + j);
                long s2 = Long.parseLong(DateUtils.getTime(times.get(i).get(j), "yyyy-MM-dd HH:mm:ss"))-Long.parseLong(DateUtils.getTime(startTimes, "yyyy-MM-dd HH:mm:ss"));
                // x = offset * 60 / span. Example: span 3600, sample 900 after start gives s1 =
                // 6000 and x = 900*100/6000 = 15. Samples before start get negative x, those after
                // end go past 60.
                values.add(new Entry(s2 * 100f / s1, data.get(i).get(j).floatValue()));
            }
            // Closing anchor at x 60, y 0, so the stepped line runs to the right edge and drops to
            // zero.
            entry = new Entry(60f, 0);
            values.add(entry);
            LineDataSet set1;
            // initLineChart has just called clear(), which leaves the chart without data, so in
            // this method a new dataset is built for each series.
            if (mLineChart.getData() != null && mLineChart.getData().getDataSetCount() > 0) {
                set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
                set1.setValues(values);
                mLineChart.getData().notifyDataChanged();
                mLineChart.notifyDataSetChanged();
            } else {
                set1 = new LineDataSet(values, "");
                set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
                set1.setColor(Color.parseColor(color[i]));
                set1.setLineWidth(2f);
                set1.setDrawCircles(false);
                set1.setDrawValues(false);
                // Stepped mode holds each value flat until the next sample instead of drawing a
                // slope between them.
                set1.setMode(LineDataSet.Mode.STEPPED);
            }

            mdata.addDataSet(set1);

        }
        mdata.setValueTextSize(9f);
        mLineChart.setData(mdata);
        if (mLineChart.getRenderer() instanceof GradientLineChartRenderer) {
            ((GradientLineChartRenderer) mLineChart.getRenderer()).setGradientLine(isGradientLine, gradientLineColor, gradientLineStops);
        }

    }

    /**
     * Resets the chart and applies one fixed style; pointdata depends on the reset happening
     * first.
     */
    private void initLineChart(LineChart mLineChart) {
        mLineChart.clear();
        //设置窗口背景
        mLineChart.setBackgroundColor(Color.WHITE);
        //描述字段
        Description description = mLineChart.getDescription();
        description.setEnabled(false);
        // 触摸
        mLineChart.setTouchEnabled(true);

        // 拖拽
        mLineChart.setDrawGridBackground(false);
        // Touch stays enabled while drag and scale are off, so the chart receives taps but cannot
        // be panned or zoomed.
        mLineChart.setDragEnabled(false);

        // 放大
        mLineChart.setScaleEnabled(false);

        Legend legend = mLineChart.getLegend();
        //底部图标
        legend.setEnabled(false);

        //x轴
        XAxis xAxis = mLineChart.getXAxis();
        //x轴线
        xAxis.setDrawAxisLine(false);
        //  X轴上的刻度线
        xAxis.setDrawGridLines(false);

        YAxis axisLeft = mLineChart.getAxisLeft();

        // Same object as leftAxis below; only the axis line is hidden here, the grid stays.
        axisLeft.setDrawAxisLine(false);
        //左边Y轴灰色刻度线
        axisLeft.enableGridDashedLine(0f,0f,0f);

        //x轴参数显示
        xAxis.setEnabled(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // 右边Y轴
        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setEnabled(false);
        // 左边Y轴
        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setEnabled(true);
        // The left axis stays enabled, so its value range and grid lines are laid out, with label
        // text in white like the background.
        leftAxis.setTextColor(Color.WHITE);

    }
    /**
     * Only the first series, data.get(0), is read; an empty data list throws. Synchronized on the
     * presenter, so two calls cannot interleave building their lists.
     */
    public synchronized void pointdata(BarChartView mBarChart, List<List<Float>> data,int positon) {
        List<DataBean> dataBeanList = new ArrayList<>();
        for (int i = 0; i < data.get(0).size(); i++) {
            float d = data.get(0).get(i);
            DataBean userData = new DataBean();
            // Zero always gets #FFFFFF regardless of positon, and is checked before any band.
            if (d==0){
                userData.setColor(Color.parseColor("#FFFFFF"));
                // The color is chosen from the float, the stored value is truncated toward zero.
                // Example: 7.5 with positon 1 is in the first band and stores 7; with any other
                // positon it falls in the second band.
                userData.setValue((int) d);
            }else if (positon==1){
                if (d<=10){
                    userData.setColor(Color.parseColor("#82D321"));
                    userData.setValue((int) d);

                }else if (d>10&&d<=20){
                    userData.setColor(Color.parseColor("#FFDC00"));
                    userData.setValue((int) d);
                }else if (d>20&&d<=30){
                    userData.setColor(Color.parseColor("#CE153B"));
                    userData.setValue((int) d);

                }else {
                    // Anything above 30, or not matched by the comparisons above, takes this last
                    // color.
                    userData.setColor(Color.parseColor("#DCDCDC"));
                    userData.setValue((int) d);
                }
            }else {
                if (d<=5){
                    userData.setColor(Color.parseColor("#82D321"));
                    userData.setValue((int)  d);

                }else if (d>5&&d<=15){
                    userData.setColor(Color.parseColor("#FFDC00"));
                    userData.setValue((int)  d);
                }else if (d>15&&d<=30){
                    userData.setColor(Color.parseColor("#CE153B"));
                    userData.setValue((int)  d);

                }else {
                    userData.setColor(Color.parseColor("#DCDCDC"));
                    userData.setValue((int)  d);
                }
            }

            dataBeanList.add(userData);
        }
        initBarChart(dataBeanList, mBarChart);

    }

    /**
     * Hands the built list to the custom view and then tells it the data changed so it redraws.
     */
    private void initBarChart(List<DataBean> dataBeanList, BarChartView mBarChart) {
        mBarChart.setXAxisValues(dataBeanList);
        mBarChart.notifyDataSetChanged();

    }

    /**
     * Same time-to-x mapping as the line version, but each sample becomes a single-value stacked
     * bar labelled lable[i] in color[i]. After drawing, data and times are emptied, so the
     * caller's lists are consumed and cannot be reused.
     */
    public void pointBardata(BarChart mBarChart, List<List<Float>> data, List<List<String>> times, String[] lable, final String[] color, String startTimes, String endTime) {

        long time = Long.parseLong(DateUtils.getTime(endTime, "yyyy-MM-dd HH:mm:ss"))-Long.parseLong(DateUtils.getTime(startTimes, "yyyy-MM-dd HH:mm:ss"));
        // Unlike the line version, this check runs before the chart is cleared, so an invalid
        // range leaves the previous chart contents in place.
        if (time <= 0)
            return;
        // scale the time span so that the whole range maps onto x values 0..60
        float s = 100f * time / 60f;
        float s1 = s;
        initBarChart(mBarChart);
        BarData mdata = new BarData();
        for (int i = 0; i < data.size(); i++) {
            ArrayList<BarEntry> values = new ArrayList<>();
            // Zero-height anchor bars at x 0 and x 60 pin the x range to the full span even when
            // samples cover less of it.
            BarEntry entry = new BarEntry(0f, new float[]{0});
            values.add(entry);
            for (int j = 0; j < data.get(i).size(); j++) {
                float s2 = data.get(i).get(j);
                long x = Long.parseLong(DateUtils.getTime(times.get(i).get(j), "yyyy-MM-dd HH:mm:ss"));
                long s3 = Long.parseLong(DateUtils.getTime(startTimes, "yyyy-MM-dd HH:mm:ss"));
                // Example: start 0, end 3600, sample at 1800 gives s1 = 6000 and x = 1800*100/6000
                // = 30, the middle of the 0..60 range.
                entry = new BarEntry((x - s3) * 100f / s1, new float[]{s2});
                values.add(entry);
            }
            entry = new BarEntry(60f, new float[]{0});
            values.add(entry);
            BarDataSet set1;
            // After initBarChart's clear() the chart has no data, so a fresh dataset is built for
            // every series here.
            if (mBarChart.getData() != null && mBarChart.getData().getDataSetCount() > 0) {
                set1 = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
                set1.setValues(values);
                mBarChart.getData().notifyDataChanged();
                mBarChart.notifyDataSetChanged();
            } else {
                set1 = new BarDataSet(values, lable[i]);
                set1.setDrawValues(false);
                set1.setColors(new int[]{Color.parseColor(color[i])});
                // The one-element stack array makes this single label name the only stack slot.
                set1.setStackLabels(new String[]{lable[i]});
                List<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            }
            mdata.addDataSet(set1);
        }
        // Width is in x units, so each bar is 0.4 of the 0..60 range, and bars from different
        // series at the same x overlap.
        mdata.setBarWidth(0.4f);
        mBarChart.setData(mdata);
        // Fit-bars pads the x range by half a bar width so the anchor bars at 0 and 60 are not cut
        // off.
        mBarChart.setFitBars(true);
        mBarChart.invalidate();
        data.clear();
        times.clear();
    }

    /**
     * Same reset and styling as initLineChart, applied to a bar chart.
     */
    private void initBarChart(BarChart mBarChart) {
        mBarChart.clear();
        //设置窗口背景
        mBarChart.setBackgroundColor(Color.WHITE);
        //描述字段
        Description description = mBarChart.getDescription();
        description.setEnabled(false);
        // 触摸
        mBarChart.setTouchEnabled(true);

        // 拖拽
        mBarChart.setDrawGridBackground(false);
        mBarChart.setDragEnabled(false);

        // 放大
        mBarChart.setScaleEnabled(false);

        Legend legend = mBarChart.getLegend();
        //底部图标
        legend.setEnabled(false);

        //x轴
        XAxis xAxis = mBarChart.getXAxis();
        //x轴线
        xAxis.setDrawAxisLine(false);
        //  X轴上的刻度线
        xAxis.setDrawGridLines(false);

        YAxis axisLeft = mBarChart.getAxisLeft();

        axisLeft.setDrawAxisLine(false);
        //左边Y轴灰色刻度线
        axisLeft.enableGridDashedLine(0f,0f,0f);

        //x轴参数显示
        xAxis.setEnabled(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // 右边Y轴
        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setEnabled(false);
        // 左边Y轴
        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setTextColor(Color.WHITE);

    }
}
