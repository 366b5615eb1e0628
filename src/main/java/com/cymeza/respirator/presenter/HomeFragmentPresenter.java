/*
 * Serves the home screen in two ways. First, it fires server requests for the day's home data, the
 * list of dates that have data, and the device status, and passes the results to the view. These
 * requests share one lazily created HomeFragmentRepository. Second, it fills charts. pointdata for
 * LineChart and pointBardata for BarChart map timestamped samples onto a fixed 0–60 x range
 * between a first and a last time, using MPAndroidChart. The BarChartView overload colours each
 * value of a single series by threshold bands.
 */
package com.cymeza.respirator.presenter;

import android.content.Context;
import android.graphics.Color;

import com.cymeza.basecommon.basecontainer.BasePresenter;
import com.cymeza.network.control.ProgressObserver;
import com.cymeza.network.control.RxSchedulers;
import com.cymeza.respirator.contract.HomeFragmentContract;
import com.cymeza.respirator.entity.HomeData;
import com.cymeza.respirator.entity.RequestHasDataList;
import com.cymeza.respirator.entity.ResponseDeviceStatus;
import com.cymeza.respirator.repository.HomeFragmentRepository;
import com.cymeza.respirator.utils.DateUtils;
import com.cymeza.respirator.widgt.customerChart.BarChartView;
import com.cymeza.respirator.widgt.customerChart.DataBean;
import com.cymeza.respirator.widgt.customerChart.GradientLineChartRenderer;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragmentPresenter extends BasePresenter implements HomeFragmentContract.IPresenter {
    private HomeFragmentContract.IView mIView;
    private HomeFragmentRepository mRepository;

    public HomeFragmentPresenter(HomeFragmentContract.IView mIView) {
        this.mIView = mIView;
    }

    @Override
    public void getCustomerByDeviceId(Context context, String deviceId) {

    }

    /**
     * 首页
     */
    @Override
    public void getHomeData(Context context, String createDate, String customerId, String type) {
        // The createDate argument is sent under the key "date", not "createDate".
        Map<String, Object> params = new HashMap<>();
        params.put("date", createDate);
        params.put("customerId", customerId);
        params.put("type", type);
        if (mRepository == null) {
            mRepository = new HomeFragmentRepository();
        }
        mRepository.getHomeData(params)
                .compose(RxSchedulers.observableIO2Main(context))
                .subscribe(new ProgressObserver<HomeData>(context) {
                    @Override
                    public void onSuccess(HomeData result) {
                        // Only the view is null-checked here, so showData can receive a null
                        // HomeData and must cope with it.
                        if (mIView != null) {
                            mIView.showData(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {

                    }
                });
    }


    @Override
    public void getDataByToDay(Context context, String startData, String endData, String customerId, String deviceType, String createDate) {

    }

    @Override
    public void getHasDataList(Context context, RequestHasDataList entity) {
        // The same four keys are sent by ReportFragmentPresenter.getHasDataList, so both screens
        // query the date list in the same way.
        Map<String, Object> params = new HashMap<>();
        params.put("customerId", entity.getCustomerId());
        params.put("startDate", entity.getStartDate());
        params.put("endDate", entity.getEndDate());
        params.put("deviceType", entity.getDeviceType());

        if (mRepository == null) {
            mRepository = new HomeFragmentRepository();
        }

        mRepository.getHasDataList(params)
                .compose(RxSchedulers.observableIO2Main(context))
                .subscribe(new ProgressObserver<List<String>>(context) {
                    @Override
                    public void onSuccess(List<String> result) {
                        // Null lists and failed requests are both ignored, so the view is only
                        // told about a real list.
                        if (mIView != null && result != null) {
                            mIView.onGetHasDataList(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {

                    }
                });

    }

    @Override
    public void getDeviceState(Context mContext, String deviceId) {
        if (mRepository == null) {
            mRepository = new HomeFragmentRepository();
        }
        mRepository.requestDeviceStatus(deviceId)
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<ResponseDeviceStatus>(mContext) {
                    @Override
                    public void onSuccess(ResponseDeviceStatus result) {
                        if (mIView != null && result != null) {
                            mIView.isOnlineAndBinding(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {

                    }
                });
    }

//===============================LineChart做的点画数据折线图=================================================

    /**
     * chartView 传入的图表
     * isGradient 是否有渐变，
     * wavedata 表示手动传入的数据List<List<Float>>，每个List<Float>表示一组数据
     * timelist 每个数据对应的时间，X轴按时间映射到0~60
     * String[] colors  数据颜色例如{"#990033","#03b0e1","#03b0e1"}
     * int[] limits={40,60};限值
     * int[]gradientColors={Color.BLUE,Color.RED,Color.GREEN};渐变色
     */
    public void pointdata(LineChart chartView, boolean isGradient, List<List<Float>> wavedata, List<List<String>> timelist, String[] colors, int[] limits,
                          int[] gradientColors, String firsttime, String lasttime) {
        // The chart is cleared and restyled before any data is built, so each call draws from
        // scratch.
        initLineChart(chartView);

        // This is the span from firsttime to lasttime, in whatever units DateUtils.getTime returns
        // as a numeric string. Every sample's x position is scaled against it.
        float minutetime = (Long.parseLong(DateUtils.getTime(lasttime, "yyyy-MM-dd HH:mm:ss")) - Long.parseLong(DateUtils.getTime(firsttime, "yyyy-MM-dd HH:mm:ss")));//总时间
        LineData datas = new LineData();
        // timelist must run parallel to wavedata, with one time string per value. colors needs at
        // least wavedata.size() entries, or colors[k] throws.
        for (int k = 0; k < wavedata.size(); k++) {
            List<Entry> values = new ArrayList<>();
            // This point and the one at x=60 pin both ends of the x range and start and end each
            // line at zero.
            values.add(new Entry(0, 0));
            for (int i = 0; i < wavedata.get(k).size(); i++) {
                float nowtime = ((Long.parseLong(DateUtils.getTime(timelist.get(k).get(i), "yyyy-MM-dd HH:mm:ss")) - (Long.parseLong(DateUtils.getTime(firsttime, "yyyy-MM-dd HH:mm:ss")))));
                // The formula reduces to nowtime*60/minutetime, which maps firsttime to 0 and
                // lasttime to 60. For example, with a span of 3600 a sample 1800 after firsttime
                // lands at x=30. If firsttime equals lasttime, the float division yields Infinity
                // or NaN.
                float hh = nowtime * 100f / (100f * minutetime / 60);
                values.add(new Entry(hh, wavedata.get(k).get(i)));
            }
            values.add(new Entry(60, 0));//控制X轴
            LineDataSet set1;
            // If the chart already holds data, its first data set is refilled with this series'
            // values instead of creating and styling a new set.
            if (chartView.getData() != null && chartView.getData().getDataSetCount() > 0) {
                set1 = (LineDataSet) chartView.getData().getDataSetByIndex(0);
                set1.setValues(values);
                chartView.getData().notifyDataChanged();
                chartView.notifyDataSetChanged();
            } else {
                set1 = new LineDataSet(values, "");
                set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
                // Colours are applied only to newly created sets, so a reused set keeps its
                // earlier styling.
                set1.setColor(Color.parseColor(colors[k]));//颜色
                set1.setLineWidth(2f);//折线宽度
                set1.setDrawCircles(false);
                set1.setDrawValues(false);
                //阶梯线
                set1.setMode(LineDataSet.Mode.STEPPED);
            }
            datas.addDataSet(set1); // add the data sets
        }
        datas.setValueTextSize(9f);
        chartView.setData(datas);
        // The gradient settings take effect only with the custom renderer. With any other
        // renderer, isGradient, limits and gradientColors are ignored.
        if (chartView.getRenderer() instanceof GradientLineChartRenderer) {
            ((GradientLineChartRenderer) chartView.getRenderer()).setGradientLine(isGradient, limits, gradientColors);
        }
    }

    /**
     * Applies a fixed look: white background, no legend or description, hidden x axis and right
     * axis, and no drag or zoom. Touch stays enabled.
     */
    private void initLineChart(LineChart chartView) {
        chartView.clear();
        chartView.setBackgroundColor(Color.WHITE);//背景白色
        chartView.getDescription().setEnabled(false);
        chartView.setTouchEnabled(true);//点击
        chartView.setDrawGridBackground(false);
        chartView.setDragEnabled(false);//x轴拖拽
        chartView.setScaleEnabled(false);//缩放
        chartView.getLegend().setEnabled(false);
        chartView.getXAxis().setDrawAxisLine(false);
        chartView.getXAxis().setDrawGridLines(false);
        chartView.getAxisLeft().setDrawAxisLine(false);
        chartView.getAxisLeft().enableGridDashedLine(0, 0, 0);
        chartView.getXAxis().setEnabled(false);
        chartView.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chartView.getAxisRight().setEnabled(false);
        chartView.getAxisLeft().setEnabled(true);
        // The left axis is enabled, but its labels are drawn white on the white background.
        chartView.getAxisLeft().setTextColor(Color.WHITE);
        //画边距
        chartView.setViewPortOffsets(0, 0, 0, 0);
    }

    //=================================柱状图做的点画数据=================DataBean自定义的类=============================================
    public synchronized void pointdata(BarChartView chartView, List<List<Float>> dataList, int typeChar) {
        // Only the first series, dataList.get(0), is drawn. An empty outer list throws
        // IndexOutOfBoundsException. The method is synchronized on the presenter, so two calls
        // cannot build lists at once.
        List<DataBean> list = new ArrayList();
        for (int i = 0; i < dataList.get(0).size(); i++) {
            float data = dataList.get(0).get(i);
            DataBean dataBean = new DataBean();
            // Exactly zero gets its own colour before any band check, so the bands below only see
            // non-zero values, including negatives.
            if (data == 0) {
                dataBean.setColor(Color.parseColor("#FFFFFF"));
                dataBean.setValue((int) data);
            } else if (typeChar == 1) {
                if (data <= 10) {
                    dataBean.setColor(Color.parseColor("#82D321"));
                    dataBean.setValue((int) data);
                } else if (data > 10 && data <= 20) {
                    dataBean.setColor(Color.parseColor("#FFDC00"));
                    dataBean.setValue((int) data);
                } else if (data > 20 && data <= 30) {
                    dataBean.setColor(Color.parseColor("#CE153B"));
                    dataBean.setValue((int) data);
                } else {
                    dataBean.setColor(Color.parseColor("#DCDCDC"));
                    dataBean.setValue((int) data);
                }
            } else {
                if (data <= 5) {
                    dataBean.setColor(Color.parseColor("#82D321"));
                    dataBean.setValue((int) data);
                } else if (data > 5 && data <= 15) {
                    dataBean.setColor(Color.parseColor("#FFDC00"));
                    dataBean.setValue((int) data);
                } else if (data > 15 && data <= 30) {
                    dataBean.setColor(Color.parseColor("#CE153B"));
                    dataBean.setValue((int) data);
                } else {
                    dataBean.setColor(Color.parseColor("#DCDCDC"));
                    dataBean.setValue((int) data);
                }
            }
            list.add(dataBean);
        }
        initBarChart(list, chartView);

    }

    private void initBarChart(List<DataBean> xAxisValues, BarChartView chartView) {
        // The view receives the whole coloured list at once and is then told to refresh.
        chartView.setXAxisValues(xAxisValues);
        chartView.notifyDataSetChanged();
    }


    //=====================BarChart做的柱状图的数据点画==================================================
    public void pointBardata(BarChart chartView, List<List<Float>> wavedata, List<List<String>> timelist,
                             String[] strings, String[] colorslist, String firsttime, String lasttime) {

        // This uses the same span and the same 0–60 scaling as the line chart, so bars and lines
        // from the same times share x positions.
        float minutetime = (Long.parseLong(DateUtils.getTime(lasttime, "yyyy-MM-dd HH:mm:ss")) - Long.parseLong(DateUtils.getTime(firsttime, "yyyy-MM-dd HH:mm:ss")));//总时间
        initBarChart(chartView);
        BarData data = new BarData();
        for (int i = 0; i < wavedata.size(); i++) {
            List<BarEntry> values = new ArrayList<BarEntry>();
            // The zero-height bars at x=0 and x=60 fix the x range. Each entry is a one-element
            // stack so setStackLabels can name it.
            values.add(new BarEntry(0, new float[]{0f}));
            for (int j = 0; j < wavedata.get(i).size(); j++) {
                float value = wavedata.get(i).get(j);
                long nowtime = ((Long.parseLong(DateUtils.getTime(timelist.get(i).get(j), "yyyy-MM-dd HH:mm:ss"))
                        - (Long.parseLong(DateUtils.getTime(firsttime, "yyyy-MM-dd HH:mm:ss")))));
                float hh = nowtime * 100f / (100f * minutetime / 60);
                values.add(new BarEntry(hh, new float[]{value}));
            }
            values.add(new BarEntry(60, new float[]{0f}));
            BarDataSet set1;
            if (chartView.getData() != null && chartView.getData().getDataSetCount() > 0) {
                set1 = (BarDataSet) chartView.getData().getDataSetByIndex(0);
                set1.setValues(values);
                chartView.getData().notifyDataChanged();
                chartView.notifyDataSetChanged();
            } else {
                // strings and colorslist are indexed per series, so each needs at least
                // wavedata.size() entries.
                set1 = new BarDataSet(values, strings[i]);
                set1.setDrawValues(false);
                set1.setColors(new int[]{Color.parseColor(colorslist[i])});
                set1.setStackLabels(new String[]{strings[i]});
                new ArrayList<>();
            }
            data.addDataSet(set1);
        }
        // The bar width is in x units, against a full range of 60.
        data.setBarWidth(0.4f);
        chartView.setData(data);
        // Fitting pads the x axis by half a bar, so the edge bars at 0 and 60 are not cut in half.
        chartView.setFitBars(true);
        chartView.invalidate();
        // The caller's lists are emptied after drawing. Values are already copied into the
        // entries, but the caller must not reuse these lists expecting data.
        wavedata.clear();
        timelist.clear();
    }

    private void initBarChart(BarChart chartView) {
        chartView.clear();
        chartView.setBackgroundColor(Color.WHITE);//背景白色
        chartView.getDescription().setEnabled(false);
        chartView.setTouchEnabled(true);//点击
        chartView.setDrawGridBackground(false);//画格子
        chartView.setDragEnabled(false);//x轴拖拽
        chartView.setScaleEnabled(false);//缩放
        chartView.getLegend().setEnabled(false);
        chartView.getXAxis().setDrawAxisLine(false);
        chartView.getXAxis().setDrawGridLines(false);
        chartView.getAxisLeft().setDrawAxisLine(false);
        chartView.getAxisLeft().enableGridDashedLine(0, 0, 0);
        chartView.getXAxis().setEnabled(false);
        chartView.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chartView.getAxisRight().setEnabled(false);
        chartView.getAxisLeft().setEnabled(true);
        chartView.getAxisLeft().setTextColor(Color.WHITE);
        //画边距
        chartView.setViewPortOffsets(0, 0, 0, 0);
    }
}
