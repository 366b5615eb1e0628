/*
 * Base activity that binds ButterKnife views after the superclass onCreate and makes the status
 * bar transparent except on LoginActivity. It then registers itself in the ActivityUtil stack that
 * MessageCenter searches for recipients. Subclasses assign mPresenter; onDestroy detaches and
 * clears it.
 */
package com.cymeza.breathcloud.base.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.cymeza.breathcloud.base.BaseView;
import com.cymeza.breathcloud.base.presenter.AbstractBasePresenter;
import com.cymeza.breathcloud.utils.ActivityUtil;
import com.cymeza.breathcloud.utils.StatusBarUtil;
import com.cymeza.breathcloud.view.activity.login.LoginActivity;

public abstract class BaseActivity<T extends AbstractBasePresenter> extends AbstractSimpleActivity
        implements BaseView {

    /**
     * onDestroy checks for null, so a subclass may leave this unset.
     */
    protected T mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);



        if (!(this instanceof LoginActivity)) {
            // 登录页面不设置透明状态栏
            StatusBarUtil.transparencyBar(this);
        }

        ActivityUtil.getInstance().addActivity(this);
    }

    @Override
    protected int getLayout() {
        // 0 is not a valid layout id; subclasses override this to supply theirs.
        return 0;
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
            // Cleared after detaching so the activity no longer references the presenter.
            mPresenter = null;
        }
    }

    // 使用默认配置，不随系统设置变化
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();

        // Resets values such as fontScale to 1 so system font size doesn't change text size; this
        // runs on every getResources call.
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return resources;
    }


}
