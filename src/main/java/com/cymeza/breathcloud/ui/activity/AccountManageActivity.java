/*
 * Account-management screen under settings, holding one row that opens the account-deletion
 * screen. It extends BaseActivity without a presenter type argument.
 */
package com.cymeza.breathcloud.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.view.SingleLineDescView;
import com.cymeza.breathcloud.R;

/**
 * 设置-账号管理
 */
public class AccountManageActivity extends BaseActivity {
    private SingleLineDescView mLineAccountLogoff;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AccountManageActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_manage;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.app_title_account_manage));
        mLineAccountLogoff = findViewById(R.id.line_account_logoff);
        // Tapping the row starts AccountLogoffActivity through its static launcher.
        mLineAccountLogoff.setOnClickListener(v -> {
            AccountLogoffActivity.startActivity(this);
        });
    }
}
