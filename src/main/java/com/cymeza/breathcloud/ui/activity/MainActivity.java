/*
 * Hosts the bottom-tab shell. The home, health and mine tabs each map to a fragment kept in one
 * container, while the mall tab opens a web page instead. switchFragment adds a fragment under a
 * fixed tag the first time it is needed and afterwards only hides and shows it, so each fragment
 * keeps its state. mCurFragment and mCurPosition record what is on screen. The activity also
 * listens on the event bus and, on a login-required event, replaces the whole task with the login
 * page.
 */
package com.cymeza.breathcloud.ui.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.constant.EventConstant;
import com.cymeza.basecommon.constant.HttpConstant;
import com.cymeza.basecommon.utils.eventbus.BaseEvent;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.ui.fragment.HealthFragment;
import com.cymeza.breathcloud.ui.fragment.HomeFragment;
import com.cymeza.breathcloud.ui.fragment.MineFragment;
import com.cymeza.breathcloud.ui.view.MainTabLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * @Description: 描述：主页面，底部四个Tab：首页、健康、商城、我的
 * 路由 /app/MainActivity
 */
public class MainActivity extends BaseActivity {

    private static final int TAB_HOME = 0;
    private static final int TAB_HEALTH = 1;
    //商城没有对应的Fragment，点击后打开商城网页
    private static final int TAB_MALL = 2;
    private static final int TAB_MINE = 3;

    private static final String TAG_HOME = "home";
    private static final String TAG_HEALTH = "health";
    private static final String TAG_MINE = "mine";

    private MainTabLayout mTabLayout;

    private Fragment mCurFragment;
    /**
     * Index of the tab currently on screen. It is used to reselect that tab after the mall page
     * opens, so it only ever holds a fragment tab.
     */
    private int mCurPosition = TAB_HOME;

    @Override
    protected int getLayoutId() {
        return R.layout.app_main_activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        setImmersionStatusBar();
        showTitleLayout(false);
        mTabLayout = findViewById(R.id.tab_layout);
        mTabLayout.setOnTabStatusChangeListener(new MainTabLayout.OnTabStatusChangeListener() {
            @Override
            public void onTabSelected(int position) {
                if (position == TAB_MALL) {
                    StaticH5Activity.startActivity(MainActivity.this, HttpConstant.URL_YIAN_MALL, true);
                    //停留在打开商城前的Tab
                    TabLayout.Tab lastTab = mTabLayout.getTabAt(mCurPosition);
                    // getTabAt returns null for an index outside the tab range, hence the check.
                    if (lastTab != null) {
                        lastTab.select();
                    }
                } else {
                    switchFragment(position);
                }
            }

            @Override
            public void onTabUnSelected(int position) {
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        switchFragment(TAB_HOME);
    }

    /**
     * 切换Fragment，已添加的用show/hide
     */
    private void switchFragment(int position) {
        String tag = getFragmentTag(position);
        // Looking up by tag first also finds fragments the FragmentManager restored after the
        // activity was recreated, so they are reused and not added twice.
        Fragment target = getSupportFragmentManager().findFragmentByTag(tag);
        boolean isAdded = target != null;
        if (target == null) {
            target = createFragment(position);
        }
        // Choosing the tab that is already shown does nothing.
        if (target == mCurFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //隐藏其他已添加的Fragment（页面重建后恢复的也一并隐藏）
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Only fragments placed in fl_container are hidden; fragments living anywhere else are
            // left alone.
            if (fragment != target && fragment.getId() == R.id.fl_container) {
                transaction.hide(fragment);
            }
        }
        if (isAdded) {
            transaction.show(target);
        } else {
            transaction.add(R.id.fl_container, target, tag);
        }
        // commitAllowingStateLoss lets the switch go through even after state was saved, at the
        // cost that the change may not survive a restore.
        transaction.commitAllowingStateLoss();
        mCurFragment = target;
        // Updated only after a real fragment switch, so the mall position is never stored here.
        mCurPosition = position;
    }

    private String getFragmentTag(int position) {
        // Any other position, mall included, falls back to the home tag; createFragment follows
        // the same mapping so tag and fragment always agree.
        switch (position) {
            case TAB_HEALTH:
                return TAG_HEALTH;
            case TAB_MINE:
                return TAG_MINE;
            default:
                return TAG_HOME;
        }
    }

    private Fragment createFragment(int position) {
        switch (position) {
            case TAB_HEALTH:
                return new HealthFragment();
            case TAB_MINE:
                return MineFragment.getInstance();
            default:
                return new HomeFragment();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void handleEvent(BaseEvent event) {
        super.handleEvent(event);
        // The isFinishing check keeps a repeated event from launching the login page again while
        // this activity is already closing.
        if (event != null && event.getEventCode() == EventConstant.EVENT_CODE_PAGE_INTO_LOGIN && !isFinishing()) {
            //登录失效或在其他设备登录，重新登录
            Intent intent = new Intent(this, LoginActivity.class);
            // CLEAR_TASK together with NEW_TASK removes every activity in the task so the login
            // page becomes the only one; finish() then ends this one as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }
}
