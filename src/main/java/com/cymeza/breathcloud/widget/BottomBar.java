/*
 * Bottom tab bar that swaps fragments in a container. setContainer and addItem fill parallel
 * lists, then build() creates one icon-and-title item per entry and selects the first. Each
 * fragment is created on its tab's first selection, tagged with its class name, and from then on
 * only hidden and shown, so it keeps its state. build() also reuses fragments the FragmentManager
 * restored under those tags. The hosting context must be a FragmentActivity, and build() must come
 * after all addItem calls.
 */
package com.cymeza.breathcloud.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 描述：底部导航栏。setContainer指定放Fragment的容器，addItem逐个添加（Fragment类、标题、未选中/选中图标），
 * build后生成各项并选中第一项；点击某项时显示它的Fragment（首次点击时创建），隐藏其余Fragment
 */
public class BottomBar extends LinearLayout {

    /**
     * Title colors for unselected and selected items.
     */
    private static final int COLOR_NORMAL = Color.parseColor("#8C9BBF");
    private static final int COLOR_SELECTED = Color.parseColor("#0F92FC");

    private int containerId;
    /**
     * These lists and fragments share one index per tab; fragments holds null until that tab's
     * fragment exists.
     */
    private final List<Class<? extends Fragment>> fragmentClasses = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final List<Integer> normalIcons = new ArrayList<>();
    private final List<Integer> selectedIcons = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<ImageView> iconViews = new ArrayList<>();
    private final List<TextView> titleViews = new ArrayList<>();
    /**
     * -1 means no tab is shown yet, so the first switchTo never matches it.
     */
    private int currentIndex = -1;

    public BottomBar(Context context) {
        super(context);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param containerId 放Fragment的容器id
     */
    public BottomBar setContainer(int containerId) {
        this.containerId = containerId;
        return this;
    }

    /**
     * @param fragmentClass 该项显示的Fragment
     * @param title         标题
     * @param normalIcon    未选中时的图标
     * @param selectedIcon  选中时的图标
     */
    public BottomBar addItem(Class<? extends Fragment> fragmentClass, String title, int normalIcon, int selectedIcon) {
        fragmentClasses.add(fragmentClass);
        titles.add(title);
        normalIcons.add(normalIcon);
        selectedIcons.add(selectedIcon);
        // The null placeholder keeps fragments the same length as the other lists.
        fragments.add(null);
        return this;
    }

    /**
     * 生成各项并选中第一项
     */
    public void build() {
        // Clearing first lets build run again without duplicating items.
        removeAllViews();
        iconViews.clear();
        titleViews.clear();
        setOrientation(HORIZONTAL);
        for (int i = 0; i < fragmentClasses.size(); i++) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            int padding = dp(5);
            item.setPadding(0, padding, 0, padding);
            ImageView icon = new ImageView(getContext());
            item.addView(icon, new LayoutParams(dp(24), dp(24)));
            TextView title = new TextView(getContext());
            title.setText(titles.get(i));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setGravity(Gravity.CENTER);
            item.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            final int index = i;
            item.setOnClickListener(v -> switchTo(index));
            // Width 0 with weight 1 splits the bar evenly; with four items each gets a quarter.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            iconViews.add(icon);
            titleViews.add(title);
        }
        FragmentManager manager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragmentClasses.size(); i++) {
            // After the activity is recreated the FragmentManager may already hold a fragment
            // under this tag; reusing it avoids adding a second copy to the container.
            Fragment restored = manager.findFragmentByTag(fragmentClasses.get(i).getName());
            if (restored != null) {
                fragments.set(i, restored);
            }
            if (fragments.get(i) != null) {
                // Every known fragment is hidden so that only the one chosen by switchTo(0) ends
                // up visible.
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commitAllowingStateLoss();
        // Reset so switchTo(0) is not skipped when the first tab was already current.
        currentIndex = -1;
        if (!fragmentClasses.isEmpty()) {
            switchTo(0);
        }
    }

    /**
     * 显示第index项的Fragment
     */
    private void switchTo(int index) {
        // Tapping the current tab, or passing an index out of range, does nothing.
        if (index == currentIndex || index < 0 || index >= fragmentClasses.size()) {
            return;
        }
        FragmentManager manager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (currentIndex >= 0 && fragments.get(currentIndex) != null) {
            transaction.hide(fragments.get(currentIndex));
        }
        Fragment fragment = fragments.get(index);
        if (fragment == null) {
            try {
                // newInstance needs a public no-argument constructor; if it fails, the error is
                // rethrown as IllegalStateException.
                fragment = fragmentClasses.get(index).newInstance();
            } catch (IllegalAccessException | InstantiationException e) {
                throw new IllegalStateException("无法创建 " + fragmentClasses.get(index).getName(), e);
            }
            fragments.set(index, fragment);
            // build() later looks up this class-name tag to find the fragment again.
            transaction.add(containerId, fragment, fragmentClasses.get(index).getName());
        } else {
            transaction.show(fragment);
        }
        // commitAllowingStateLoss lets the switch go through even after the state has been saved,
        // though the change may then not be restored.
        transaction.commitAllowingStateLoss();
        currentIndex = index;
        // All items are repainted: the chosen one gets its selected icon and COLOR_SELECTED, and
        // the others get their normal icon and COLOR_NORMAL.
        for (int i = 0; i < iconViews.size(); i++) {
            boolean selected = i == index;
            iconViews.get(i).setImageResource(selected ? selectedIcons.get(i) : normalIcons.get(i));
            titleViews.get(i).setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels and drops the fraction: at a density of 2.75, dp(5) is 13.75 and
        // becomes 13.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
