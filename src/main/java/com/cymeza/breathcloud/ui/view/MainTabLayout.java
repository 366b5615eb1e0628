/*
 * Bottom navigation bar of four tabs, each with a custom view holding an icon and a title. The
 * hidden indicator is replaced by per-tab styling: selecting a tab marks its icon selected and
 * darkens its title, and unselecting reverses both. Each change is then reported by position to an
 * optional listener. The selection listener is added before the tabs, so the first tab, which
 * TabLayout selects when it joins an empty layout, gets its selected styling right away. That
 * first selection happens during construction, before any listener can be set, so it is never
 * reported.
 */
package com.cymeza.breathcloud.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymeza.breathcloud.R;
import com.google.android.material.tabs.TabLayout;

/**
 * 主页面底部 TabLayout
 */
public class MainTabLayout extends TabLayout {
    /**
     * Read inside the callbacks on every change, so setting a new listener takes effect on the
     * next selection.
     */
    public OnTabStatusChangeListener mListener;

    public MainTabLayout(Context context) {
        this(context, null);
    }


    public MainTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // A zero height hides the built-in indicator line, so selection shows only through the
        // custom views.
        setSelectedTabIndicatorHeight(0);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                View customView = tab.getCustomView();
                ImageView mImageView = customView.findViewById(R.id.iv_tab_icon);
                TextView mTextView = customView.findViewById(R.id.tv_tab_title);
                // Only the icon's selected state changes here; the image itself is set once in
                // initTabView.
                mImageView.setSelected(true);
                mTextView.setTextColor(context.getResources().getColor(R.color.common_color_292b3f));
                if (mListener != null)
                    mListener.onTabSelected(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
                View customView = tab.getCustomView();
                ImageView mImageView = customView.findViewById(R.id.iv_tab_icon);
                TextView mTextView = customView.findViewById(R.id.tv_tab_title);
                mImageView.setSelected(false);
                mTextView.setTextColor(context.getResources().getColor(R.color.common_color_9697A3));
                if (mListener != null)
                    mListener.onTabUnSelected(tab.getPosition());
            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
        initTabView(context);
    }

    /**
     * Tabs get positions 0 to 3 in the order they are added here, and these are the positions
     * passed to the listener.
     */
    private void initTabView(Context context) {
        //第一个
        Tab tab1 = newTab();
        // Inflated without a parent; setCustomView attaches the view to the tab.
        View item1 = LayoutInflater.from(context).inflate(R.layout.view_main_tab_item, null);
        ImageView mImageView1 = item1.findViewById(R.id.iv_tab_icon);
        TextView mTextView1 = item1.findViewById(R.id.tv_tab_title);
        mImageView1.setImageDrawable(context.getDrawable(R.drawable.bg_home));
        mTextView1.setText(context.getString(R.string.app_tab_home));
        tab1.setCustomView(item1);
        addTab(tab1);
        //第二个
        Tab tab2 = newTab();
        View item2 = LayoutInflater.from(context).inflate(R.layout.view_main_tab_item, null);
        ImageView mImageView2 = item2.findViewById(R.id.iv_tab_icon);
        TextView mTextView2 = item2.findViewById(R.id.tv_tab_title);
        mImageView2.setImageDrawable(context.getDrawable(R.drawable.bg_health));
        mTextView2.setText(context.getString(R.string.app_tab_health));
        tab2.setCustomView(item2);
        addTab(tab2);
        //第三个
        Tab tab3 = newTab();
        View item3 = LayoutInflater.from(context).inflate(R.layout.view_main_tab_item, null);
        ImageView mImageView3 = item3.findViewById(R.id.iv_tab_icon);
        TextView mTextView3 = item3.findViewById(R.id.tv_tab_title);
        mImageView3.setImageDrawable(context.getDrawable(R.drawable.bg_mall));
        mTextView3.setText(context.getString(R.string.app_tab_mall));
        tab3.setCustomView(item3);
        addTab(tab3);
        //第四个
        Tab tab4 = newTab();
        View item4 = LayoutInflater.from(context).inflate(R.layout.view_main_tab_item, null);
        ImageView mImageView4 = item4.findViewById(R.id.iv_tab_icon);
        TextView mTextView4 = item4.findViewById(R.id.tv_tab_title);
        mImageView4.setImageDrawable(context.getDrawable(R.drawable.bg_mine));
        mTextView4.setText(context.getString(R.string.app_tab_mine));
        tab4.setCustomView(item4);
        addTab(tab4);
    }

    /**
     * Null is ignored, so the current listener cannot be removed through this method.
     */
    public void setOnTabStatusChangeListener(OnTabStatusChangeListener _listener) {
        if (_listener == null) return;
        mListener = _listener;
    }

    /**
     * When the user switches tabs, TabLayout calls onTabUnSelected for the old position before
     * onTabSelected for the new one.
     */
    public interface OnTabStatusChangeListener {
        void onTabSelected(int position);

        void onTabUnSelected(int position);
    }
}
