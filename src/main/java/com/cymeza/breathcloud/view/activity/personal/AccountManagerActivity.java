/*
 * Account management screen with a back button that closes it and an account-cancellation row that
 * opens CancelAccountActivity.
 */
package com.cymeza.breathcloud.view.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.base.activity.BaseActivity;
import com.cymeza.breathcloud.utils.ToolsUtils;

public class AccountManagerActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @Override
    protected int getLayout() {
        return R.layout.activity_account_manager;
    }

    @Override
    protected void initView() {
        titleName.setText(R.string.account_manage);
    }


    /**
     * Only the title is bound as a field; the two clicked views are wired by id alone.
     */
    @OnClick({R.id.return_btn, R.id.cancel_account_layout})
    public void onClickView(View view) {
        // Rapid repeat taps are dropped, so the cancellation screen is not opened twice.
        if (ToolsUtils.isFastClick()) {
            return;
        }
        switch (view.getId()){
            case R.id.return_btn:
                finish();
                break;
            case R.id.cancel_account_layout:
                startActivity(new Intent(mContext,CancelAccountActivity.class));
                break;
        }
    }

}
