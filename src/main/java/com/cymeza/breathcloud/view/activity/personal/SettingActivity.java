/*
 * Settings screen with About and Account entries, each opening its screen behind a fast-click
 * guard. When the "TouristsMode" extra is true the account entry is hidden, since a tourist has no
 * account.
 */
package com.cymeza.breathcloud.view.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.base.activity.BaseActivity;
import com.cymeza.breathcloud.utils.ToolsUtils;

/**
 * @Description: 描述：设置页（个人中心进入）：关于我们、账号管理。extra：TouristsMode 是否为免登录查看数据的游客，
 * 游客没有账号，不显示账号管理
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.legacy_activity_setting;
    }

    @Override
    protected void initView() {
        TextView titleName = findViewById(R.id.title_name);
        titleName.setText(R.string.legacy_setting_title);
        findViewById(R.id.return_btn).setOnClickListener(v -> finish());
        View accountLayout = findViewById(R.id.legacy_setting_account_layout);
        // Defaults to false, so a caller that omits the extra gets the account entry.
        boolean touristsMode = getIntent().getBooleanExtra("TouristsMode", false);
        accountLayout.setVisibility(touristsMode ? View.GONE : View.VISIBLE);
        findViewById(R.id.legacy_setting_about_layout).setOnClickListener(v -> {
            if (!ToolsUtils.isFastClick()) {
                startActivity(new Intent(mContext, AboutActivity.class));
            }
        });
        // The listener is set even for tourists, but a view set to GONE cannot be tapped.
        accountLayout.setOnClickListener(v -> {
            if (!ToolsUtils.isFastClick()) {
                startActivity(new Intent(mContext, AccountManagerActivity.class));
            }
        });
    }
}
