/*
 * Base activity that fixes the order of subclass setup hooks, so toolbar, view and data setup run
 * only after onCreate and any control binding done there have finished.
 */
package com.cymeza.breathcloud.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * @Description: 描述：旧版Activity基类。onCreate中设置布局并回调onViewCreated（创建Presenter），
 * 子类在onCreate中完成控件绑定后，于onPostCreate依次回调initToolbar、initView、initEventAndData。
 */
public abstract class AbstractSimpleActivity extends AppCompatActivity {

    protected AppCompatActivity mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any hook runs, so subclasses can use mContext from onViewCreated onward.
        mContext = this;
        int layoutId = getLayout();
        // A layout id of 0 skips setContentView, leaving the content to the subclass;
        // onViewCreated still runs either way.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        onViewCreated();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initToolbar();
        initView();
        initEventAndData();
    }

    /**
     * @return 布局id
     */
    protected abstract int getLayout();

    /**
     * 布局设置完成（创建Presenter等）
     */
    protected abstract void onViewCreated();

    protected abstract void initToolbar();

    /**
     * 初始化控件
     */
    protected abstract void initView();

    protected abstract void initEventAndData();
}
