/*
 * Settings screen. Rows open account management, the about page, and the privacy or user-agreement
 * web pages. A checkbox mirrors the boolean "checkState" preference. Logout asks for confirmation,
 * calls the presenter, and once onLogout fires, starts the login screen in a fresh task.
 */
package com.cymeza.breathcloud.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.constant.HttpConstant;
import com.cymeza.basecommon.view.SingleLineDescView;
import com.cymeza.basecommon.widgets.ReConfirmDialogFragment;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.contract.SettingContract;
import com.cymeza.breathcloud.presenter.SettingPresenter;
import com.cymeza.respirator.utils.SPUtils;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingContract.IView {

    private TextView mTvLogout;
    private SingleLineDescView mLineAccount, mLinePrivacy, mLineUser, mLineAbout;
    private CheckBox mCheckBox;
    private Context mContext;


    /**
     * This static entry point needs only a Context; it adds no extras.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        mLineAccount = findViewById(R.id.line_account_manage);
        mLinePrivacy = findViewById(R.id.line_privacy);
        mLineUser = findViewById(R.id.line_user);
        mLineAbout = findViewById(R.id.line_about);
        mTvLogout = findViewById(R.id.tv_logout);
        mCheckBox = findViewById(R.id.cb_recommend);
        mContext = this;
        mLineAbout.setOnClickListener(v -> startActivity(new Intent(SettingActivity.this, AboutActivity.class)));
        mTvLogout.setOnClickListener(v -> {
            ReConfirmDialogFragment dialog = ReConfirmDialogFragment.getInstance(getString(R.string.app_makesure_logout_current_account),
                    getString(R.string.app_cancel),
                    getString(R.string.app_logout));
            // Only the confirm button is wired. The presenter reports success back through
            // onLogout.
            dialog.setRightClickListener(() -> mPresenter.requestLogout());
            dialog.show(getSupportFragmentManager(), "confirm");
        });

        mLineAccount.setOnClickListener(v -> AccountManageActivity.startActivity(SettingActivity.this));

        mLinePrivacy.setOnClickListener(v -> StaticH5Activity.startActivity(SettingActivity.this, HttpConstant.URL_PRIVACY, false));

        mLineUser.setOnClickListener(v -> StaticH5Activity.startActivity(SettingActivity.this, HttpConstant.URL_USER, false));

        // The box starts from the stored preference, so it reflects the last value written by the
        // click handler.
        mCheckBox.setChecked(SPUtils.getParamBoolean(mContext, "checkState"));
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle works from the stored value, not from the box's own state, and writes
                // the inverse back. For example, a stored true sets the box to false and stores
                // false, keeping both equal.
                if (SPUtils.getParamBoolean(mContext, "checkState")) {
                    mCheckBox.setChecked(false);
                    SPUtils.setParam(mContext, "checkState", false);
                } else {
                    mCheckBox.setChecked(true);
                    SPUtils.setParam(mContext, "checkState", true);
                }
            }
        });

    }

    @Override
    protected void initData() {
        // Only the title is set here. All views and listeners are prepared in initView.
        setTitle(getString(R.string.app_title_setting));


    }

    @Override
    public void onLogout() {
        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK finishes every activity in this task, this one
        // included, leaving login as the only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
