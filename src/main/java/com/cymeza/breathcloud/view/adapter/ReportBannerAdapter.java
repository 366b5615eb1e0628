/*
 * Pages a caller-supplied list of ready-made views in a ViewPager, each page object being the view
 * itself, so isViewFromObject compares by identity. instantiateItem adds the view to the container
 * and destroyItem removes it. Returning POSITION_NONE makes every notifyDataSetChanged, including
 * the one in clear, rebuild all pages.
 */
package com.cymeza.breathcloud.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class ReportBannerAdapter extends PagerAdapter {
    private List<View> mListViews;
    public ReportBannerAdapter(List<View> mListViews) {
        this.mListViews = mListViews;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager)container).removeView((View)object);
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
         container.addView(mListViews.get(position), 0);
        return mListViews.get(position);
    }
    @Override
    public int getCount() {
        return  mListViews.size();//返回页卡的数量
    }

    public void clear(){
        // Empties the caller's own list, since the adapter keeps that reference rather than a
        // copy.
        this.mListViews.clear();
        this.notifyDataSetChanged();
    }
    @Override
    public int getItemPosition(@NonNull Object object) {
        //每次刷新都会直接刷新
        return POSITION_NONE;
    }
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0==arg1;
    }


}
