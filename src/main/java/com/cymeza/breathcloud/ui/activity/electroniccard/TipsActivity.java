/*
 * Confirmation screen shown after an add succeeds; its confirm button opens
 * ElectronicCardListActivity.
 */
package com.cymeza.breathcloud.ui.activity.electroniccard;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.breathcloud.R;

/**
 * 添加成功界面
 */
public class TipsActivity extends BaseActivity {


    private TextView mTvConfirm;


    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.app_tip));
        mTvConfirm = findViewById(R.id.tv_confirm);
        mTvConfirm.setOnClickListener(view->{
            // finish() removes this screen from the back stack, so Back from the list does not
            // return here.
            startActivity(new Intent(this, ElectronicCardListActivity.class));
            finish();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tips;
    }
}
