/*
 * Tab bar with two fixed tabs, daily and period, each built from a custom title layout, with
 * TabLayout's own indicator hidden by a zero height. A tab-selected listener restyles the custom
 * views. The selected title gets the brand colour, bold text and a visible underline view, while
 * the unselected one turns grey and its underline becomes invisible. The selected position is
 * passed on to mListener when one is set.
 */
package com.cymeza.respirator.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.respirator.R;
import com.google.android.material.tabs.TabLayout;

public class RespiratorMainTabView extends TabLayout {

    public RespiratorMainTabView(Context context) {
        this(context, null);
    }

    public RespiratorMainTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RespiratorMainTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        setSelectedTabIndicatorHeight(0);
        // The listener is added before the tabs, so when the first addTab makes the daily tab
        // selected it is already styled as selected; mListener is still null then, so that first
        // selection is not forwarded.
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // Expects every tab to carry the custom view with tv_title and view_line, as the
                // two tabs built below do.
                View view = tab.getCustomView();
                TextView tvTitle = view.findViewById(R.id.tv_title);
                View vLine = view.findViewById(R.id.view_line);
                tvTitle.setTextColor(context.getResources().getColor(R.color.common_brand_color));
                vLine.setVisibility(VISIBLE);
                TextUtils.setBoldText(tvTitle);
                if (mListener != null){
                    mListener.onTabSelected(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                View view = tab.getCustomView();
                TextView tvTitle = view.findViewById(R.id.tv_title);
                View vLine = view.findViewById(R.id.view_line);
                tvTitle.setTextColor(context.getResources().getColor(R.color.common_color_9697A3));
                vLine.setVisibility(INVISIBLE);
                TextUtils.setBoldText(tvTitle, 0f);
            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
        TabLayout.Tab tabDaily = newTab();
        View view = LayoutInflater.from(context).inflate(R.layout.view_respirator_main_title_tab, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(context.getString(R.string.daily));
        // The custom view is set before addTab so the selection listener can find it when this tab
        // becomes selected.
        tabDaily.setCustomView(view);
        addTab(tabDaily);

        TabLayout.Tab tabPeriod = newTab();
        View view1 = LayoutInflater.from(context).inflate(R.layout.view_respirator_main_title_tab, null);
        TextView tvTitle1 = view1.findViewById(R.id.tv_title);
        tvTitle1.setText(context.getString(R.string.period));
        tabPeriod.setCustomView(view1);
        addTab(tabPeriod);
    }
    public OnTabStatusChangeListener mListener;

    public void setOnTabStatusChangeListener(OnTabStatusChangeListener listener) {
        // A null listener is ignored, so an earlier listener stays in place.
        if (listener == null) {
            return;
        }
        this.mListener = listener;
    }

    public interface OnTabStatusChangeListener {
        void onTabSelected(int position);
    }
}
