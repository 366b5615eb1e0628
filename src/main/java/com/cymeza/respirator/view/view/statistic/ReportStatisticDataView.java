/*
 * Shows a set of averaged report statistics as swipeable pages, each page holding two
 * value/description pairs, with an indicator bound to the pager. setData rebuilds mData from a
 * StatisticAvgData: four entries on every call, then three more for the single type or six more
 * for the double type, and nothing more for any other type. setView then turns mData into page
 * views in mList, which is the list handed to the adapter at construction. It either inflates
 * fresh pages or rewrites the texts of the existing ones, then notifies the adapter and binds the
 * indicator again.
 */
package com.cymeza.respirator.view.view.statistic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cymeza.basecommon.BaseApplication;
import com.cymeza.basecommon.utils.NumberUtils;
import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.respirator.R;
import com.cymeza.respirator.entity.ResponseReportData;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class ReportStatisticDataView extends LinearLayout {
    private ViewPagerIndicator mIndicatorView;
    private ViewPager mViewPager;
    private Context mContext;
    /**
     * Flat list of label/value entries built by setData; setView reads it two at a time, so
     * entries 2i and 2i + 1 share page i.
     */
    private List<StatisticDataEntity> mData;
    private StatisticDataAdapter mAdapter;
    /**
     * One inflated page view per pair of entries in mData; setView edits it in place and then
     * notifies the adapter.
     */
    private List<View> mList;
    private TextView mTvStatisticData;

    /**
     * Values for the type argument of setData; each picks which pressure-related entries follow
     * the four shared ones.
     */
    public static final int RESPIRATOR_TYPE_SINGLE = 1;
    public static final int RESPIRATOR_TYPE_DOUBLE = 2;

    public ReportStatisticDataView(Context context) {
        this(context, null);
    }

    public ReportStatisticDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportStatisticDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Inflated with this as the parent and attached, so the pager, indicator and title become
        // children of this layout and the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_report_statistic_data, this);
        mViewPager = findViewById(R.id.view_pager);
        mIndicatorView = findViewById(R.id.indicator_view);
        mTvStatisticData = findViewById(R.id.tv_statistic_data);
        mList = new ArrayList<>();
        mAdapter = new StatisticDataAdapter(mList);
        mViewPager.setAdapter(mAdapter);
        // Bound only after the pager has its adapter; the page list stays empty until setData is
        // called.
        mIndicatorView.setViewPager(mViewPager);
        mData = new ArrayList<>();
        TextUtils.setBoldText(mTvStatisticData);
    }

    /**
     * Every call discards the previous entries and rebuilds them in a fixed order, so the pages
     * depend only on this call. The single type yields 4 + 3 = 7 entries and the double type 4 + 6
     * = 10; any other type value leaves just the 4 shared entries. Labels and unit-formatted
     * values come from string resources through the application context, with the averages of
     * entity passed as format arguments.
     */
    public void setData(ResponseReportData.StatisticAvgData entity, int type){
        mData.clear();
        mData.add(new StatisticDataEntity(BaseApplication.getInstance().getApplicationContext().getString(R.string.respirator_avg_treatment_time_all_days), BaseApplication.getInstance().getApplicationContext().getString(R.string.respirator_hour, entity.getAllTimeAvg())));
        mData.add(new StatisticDataEntity(BaseApplication.getInstance().getApplicationContext().getString(R.string.respirator_avg_treatment_time_valid_days), BaseApplication.getInstance().getApplicationContext().getString(R.string.respirator_hour, entity.getValidTimeAvg())));
        mData.add(new StatisticDataEntity(BaseApplication.getInstance().getApplicationContext().getString(R.string.respirator_valid_days), BaseApplication.getInstance().getApplicationContext().getString(R.string.respirator_day, entity.getEffectiveDays())));
        mData.add(new StatisticDataEntity(BaseApplication.getInstance().getApplicationContext().getString(R.string.respirator_avg_leak_amount), BaseApplication.getInstance().getApplicationContext().getString(R.string.respirator_l_min, entity.getLeakAvg())));
        if (type == RESPIRATOR_TYPE_SINGLE){
            mData.add(new StatisticDataEntity(BaseApplication.getInstance().getApplicationContext().getString(R.string.respirator_avg_p90_pressure), BaseApplication.getInstance().getApplicationContext().getString(R.string.respirator_cm_h20, entity.getP90Avg())));
            mData.add(new StatisticDataEntity(BaseApplication.getInstance().getApplicationContext().getString(R.string.respirator_avg_treatment_pressure), BaseApplication.getInstance().getApplicationContext().getString(R.string.respirator_cm_h20, entity.getPressureAvg())));
            // The AHI value is a one-decimal number from NumberUtils with no unit string around
            // it, unlike the entries above.
            mData.add(new StatisticDataEntity(BaseApplication.getInstance().getApplicationContext().getString(R.string.respirator_avg_ahi), NumberUtils.getOneDecimalNum(entity.getAhiAvg())));
        }else if (type == RESPIRATOR_TYPE_DOUBLE){
            mData.add(new StatisticDataEntity(BaseApplication.getInstance().getApplicationContext().getString(R.string.respirator_avg_inhale_pressure), BaseApplication.getInstance().getApplicationContext().getString(R.string.respirator_cm_h20, entity.getInhalePressureAvg())));
            mData.add(new StatisticDataEntity(BaseApplication.getInstance().getApplicationContext().getString(R.string.respirator_avg_exhale_pressure), BaseApplication.getInstance().getApplicationContext().getString(R.string.respirator_cm_h20, entity.getExhalePressureAvg())));
            mData.add(new StatisticDataEntity(BaseApplication.getInstance().getApplicationContext().getString(R.string.respirator_avg_tidal_volume), BaseApplication.getInstance().getApplicationContext().getString(R.string.respirator_ml, entity.getVtAvg())));
            mData.add(new StatisticDataEntity(BaseApplication.getInstance().getApplicationContext().getString(R.string.respirator_avg_respiratory_rate), BaseApplication.getInstance().getApplicationContext().getString(R.string.respirator_bpm, entity.getRrAvg())));
            mData.add(new StatisticDataEntity(BaseApplication.getInstance().getApplicationContext().getString(R.string.respirator_avg_minute_ventilation), BaseApplication.getInstance().getApplicationContext().getString(R.string.respirator_l_min, entity.getMvAvg())));
            mData.add(new StatisticDataEntity(BaseApplication.getInstance().getApplicationContext().getString(R.string.respirator_avg_ahi), NumberUtils.getOneDecimalNum(entity.getAhiAvg())));
        }
        setView();
    }
    private void setView(){
        // Pages needed is the entry count halved and rounded up: 7 entries give (7 + 1) / 2 = 4
        // pages, 10 give 5, and 4 give 2. When the existing page count differs, the pages are
        // dropped and inflated again below; with the same count they are reused and only their
        // texts change.
        if (mList.size() != (mData.size() + 1) / 2) {
            mList.clear();
        }
        if (mList.size() <= 0) {
            for (int i = 0; i < mData.size(); i += 2) {
                // Inflated with a null parent, so the page is not attached to any parent here; it
                // is only stored in mList.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_view_statistic_data, null);
                TextView tvValue1 = view.findViewById(R.id.tv_value_1);
                TextView tvDesc1 = view.findViewById(R.id.tv_desc_1);
                TextView tvValue2 = view.findViewById(R.id.tv_value_2);
                TextView tvDesc2 = view.findViewById(R.id.tv_desc_2);
                TextUtils.setBoldText(tvValue1);
                TextUtils.setBoldText(tvValue2);
                StatisticDataEntity entity = mData.get(i);
                tvValue1.setText(entity.getValue());
                tvDesc1.setText(entity.getDesc());
                int index = i + 1;
                // With an odd entry count the last page has no second entry, and its second slot
                // is left as the item layout defines it.
                if (index < mData.size()) {
                    StatisticDataEntity entity1 = mData.get(index);
                    tvValue2.setText(entity1.getValue());
                    tvDesc2.setText(entity1.getDesc());
                }
                mList.add(view);
            }
        } else {
            for (int i = 0; i < mList.size(); i++) {
                View view = mList.get(i);
                TextView tvValue1 = view.findViewById(R.id.tv_value_1);
                TextView tvDesc1 = view.findViewById(R.id.tv_desc_1);
                TextView tvValue2 = view.findViewById(R.id.tv_value_2);
                TextView tvDesc2 = view.findViewById(R.id.tv_desc_2);
                // Page i shows entries 2i and 2i + 1; for 7 entries, page 3 gets entry 6 and
                // nothing for its second slot.
                int index = i * 2;
                if (index < mData.size()) {
                    StatisticDataEntity entity = mData.get(index);
                    tvValue1.setText(entity.getValue());
                    tvDesc1.setText(entity.getDesc());
                }
                index = index + 1;
                if (index < mData.size()) {
                    StatisticDataEntity entity = mData.get(index);
                    tvValue2.setText(entity.getValue());
                    tvDesc2.setText(entity.getDesc());
                } else {
                    tvValue2.setText("");
                    tvDesc2.setText("");
                }
            }
        }
        // Tells the adapter that mList changed, then binds the indicator again so it is set up
        // against the current page list.
        mAdapter.notifyDataSetChanged();
        mIndicatorView.setViewPager(mViewPager);
    }
}
