/*
 * Builds a two-tab strip in which each tab uses a custom view with a text and an underline, and
 * the built-in indicator is hidden by giving it zero height. The selection listener is registered
 * before the tabs are added, so the first tab, which TabLayout selects when it joins an empty
 * layout, already gets its selected styling. Each selection change recolors the text, shows or
 * hides the underline, and then passes the tab position to the listener if one is set.
 */
package com.cymeza.breathcloud.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cymeza.breathcloud.R;
import com.google.android.material.tabs.TabLayout;

/**
 * 帮助指引功能视图
 */
public class HelpGuideTabLayout extends TabLayout {
    /**
     * Optional callback. It is typed with the interface nested in MainTabLayout, so callers must
     * pass that type.
     */
    public MainTabLayout.OnTabStatusChangeListener mListener;


    public HelpGuideTabLayout(Context context) {
        this(context, null);
    }

    public HelpGuideTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HelpGuideTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSelectedTabIndicatorHeight(0);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // Every tab gets a custom view in initTabView, so getCustomView is expected to
                // return non-null here.
                View customView = tab.getCustomView();
                TextView mTextView = customView.findViewById(R.id.tv_text);
                View mViewLine = customView.findViewById(R.id.view_line);
                mTextView.setTextColor(context.getResources().getColor(R.color.common_color_292b3f));
                mViewLine.setVisibility(VISIBLE);
                if (mListener != null)
                    mListener.onTabSelected(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
                View customView = tab.getCustomView();
                TextView mTextView = customView.findViewById(R.id.tv_text);
                View mViewLine = customView.findViewById(R.id.view_line);
                mTextView.setTextColor(context.getResources().getColor(R.color.common_color_9697A3));
                mViewLine.setVisibility(INVISIBLE);
                if (mListener != null)
                    mListener.onTabUnSelected(tab.getPosition());
            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
        initTabView(context);
    }

    private void initTabView(Context context) {
        //第一个
        Tab tab1 = newTab();
        // Inflated without a parent; setCustomView attaches the view to the tab.
        View item1 = LayoutInflater.from(context).inflate(R.layout.view_help_guide_tab, null);
        TextView mTextView1 = item1.findViewById(R.id.tv_text);
        mTextView1.setText(context.getString(R.string.app_vip_health_adviser));
        tab1.setCustomView(item1);
        addTab(tab1);
        //第二个
        Tab tab2 = newTab();
        View item2 = LayoutInflater.from(context).inflate(R.layout.view_help_guide_tab, null);
        TextView mTextView2 = item2.findViewById(R.id.tv_text);
        mTextView2.setText(context.getString(R.string.app_vip_service_group));
        tab2.setCustomView(item2);
        addTab(tab2);
    }

    /**
     * A null argument is ignored, so an existing listener cannot be cleared through this method.
     */
    public void setOnTabStatusChangeListener(MainTabLayout.OnTabStatusChangeListener _listener) {
        if (_listener == null) return;
        mListener = _listener;
    }

    public interface OnTabStatusChangeListener {
        void onTabSelected(int position);

        void onTabUnSelected(int position);
    }
}
