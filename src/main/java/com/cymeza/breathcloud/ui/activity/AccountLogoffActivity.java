/*
 * Account-deletion screen: it shows the locally stored name and a masked phone number, then asks
 * for confirmation before calling the presenter. onLogoff either shows a failure toast, or shows a
 * success toast and restarts at LoginActivity in a fresh task.
 */
package com.cymeza.breathcloud.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.utils.NumberUtils;
import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.basecommon.utils.UserUtils;
import com.cymeza.basecommon.widgets.ReConfirmDialogFragment;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.contract.AccountLogoffContract;
import com.cymeza.breathcloud.presenter.AccountLogoffPresenter;

/**
 * 设置-账号管理-注销账户
 */
public class AccountLogoffActivity extends BaseActivity<AccountLogoffPresenter> implements AccountLogoffContract.IView {
    private TextView mTvLogoffAgreement;
    private TextView mTvLogoff;
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvMakeSureLogoff;

    /**
     * Static launcher, used by AccountManageActivity's logoff row.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AccountLogoffActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_logoff;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.app_title_logoff_account));
        mTvLogoff = findViewById(R.id.tv_logoff);
        mTvName = findViewById(R.id.tv_name);
        mTvPhone = findViewById(R.id.tv_phone);
        mTvMakeSureLogoff = findViewById(R.id.tv_makesure_logoff_info);
        mTvLogoffAgreement = findViewById(R.id.tv_logoff_agreement);
        TextUtils.setBoldText(mTvLogoffAgreement);

        mTvLogoff.setOnClickListener(v -> {
            ReConfirmDialogFragment reConfirmDialog = ReConfirmDialogFragment.getInstance(getString(R.string.app_logoff_remind),
                    getString(R.string.app_confirm_cancel), getString(R.string.app_think_again));
            // Only the left button, labelled with the confirm-cancel text, sends the logoff
            // request; no listener is set for the right button here.
            reConfirmDialog.setLeftClickListener(() -> {
                mPresenter.requestLogoff();
            });
            reConfirmDialog.show(getSupportFragmentManager(), "confirm");
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Name and phone are read from data stored on the device through UserUtils, not fetched
        // from the server.
        String userName = UserUtils.getUserName(getApplicationContext());
        String userPhone = UserUtils.getUserPhone(getApplicationContext());
        mTvName.setText(userName);
        // The phone is masked by NumberUtils.setPhoneMiddleStar before it is placed into both
        // format strings.
        mTvPhone.setText(getString(R.string.app_account_phone, NumberUtils.setPhoneMiddleStar(userPhone)));
        mTvMakeSureLogoff.setText(getString(R.string.app_sure_logoff_account, NumberUtils.setPhoneMiddleStar(userPhone)));
    }

    @Override
    public void onLogoff(boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.showToast(R.string.app_account_logoff_success);
            Intent intent = new Intent(this, LoginActivity.class);
            // CLEAR_TASK together with NEW_TASK removes every activity of the current task, this
            // one included. Pressing back on the login screen therefore cannot return to the
            // deleted account's pages.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            ToastUtils.showToast(R.string.app_account_logoff_fail);
        }
    }
}
