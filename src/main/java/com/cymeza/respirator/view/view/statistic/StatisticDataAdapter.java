/*
 * Pages a fixed list of ready-made views in a ViewPager. Each view is added to the container when
 * its page is created and removed when the page is destroyed, and the same view objects are reused
 * across rebuilds.
 */
package com.cymeza.respirator.view.view.statistic;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * @Description: 描述：统计数据分页适配器，每页是一个已填好数据的View
 */
public class StatisticDataAdapter extends PagerAdapter {

    private final List<View> mList;

    public StatisticDataAdapter(List<View> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mList.get(position);
        // A view can have only one parent, so it is detached from any earlier container first;
        // otherwise addView would throw.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view; the list keeps it for the next time the page is instantiated.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // 页面内容会整体刷新，数据变化时重建页面
        return POSITION_NONE;
    }
}
