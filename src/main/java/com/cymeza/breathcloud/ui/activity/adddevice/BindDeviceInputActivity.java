/*
 * Lets the user type a device serial number by hand, checks it with OxygenUtils.deviceCodeIsRight,
 * and on success routes through ARouter to the Bluetooth connect page with the serial and a status
 * of 1. A hint shown for a rejected code is hidden again as soon as the text changes. The page
 * registers for events through the base class hook and closes itself when the connection-success
 * event arrives.
 */
package com.cymeza.breathcloud.ui.activity.adddevice;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.constant.EventConstant;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.basecommon.utils.eventbus.BaseEvent;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.utils.OxygenUtils;
import com.alibaba.android.arouter.launcher.ARouter;

public class BindDeviceInputActivity extends BaseActivity {

    private EditText mEtCode;
    private TextView mTvHint;
    private TextView mTvConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_device_input;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.app_title_input_code));
        mEtCode = findViewById(R.id.et_code);
        mTvHint = findViewById(R.id.tv_hint);
        mTvConfirm = findViewById(R.id.tv_confirm);

        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit, including clearing the field, hides the error hint; it only comes back
                // after another confirm with a rejected code.
                mTvHint.setVisibility(View.INVISIBLE);
            }
        });

        mTvConfirm.setOnClickListener(v -> {
            // Trimming makes a value of only spaces count as empty, so it gets the "input first"
            // toast instead of going to validation.
            String sn = mEtCode.getText().toString().trim();
            if(sn.length() <= 0){
                ToastUtils.showToast(getString(R.string.app_input_device_code_first));
                return;
            }
            if(OxygenUtils.deviceCodeIsRight(sn)){
                // The page stays open after routing; it is closed later by the connection-success
                // event in handleEvent, not here.
                ARouter.getInstance().build("/app/BlueToothConnectActivity")
                        .withString("device_sn",sn)
                        .withInt("device_status", 1)
                        .navigation();
            }else{
                mTvHint.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    protected void handleEvent(BaseEvent baseEvent) {
        super.handleEvent(baseEvent);
        if(baseEvent == null){
            return;
        }
        // Only this event code closes the page; every other event is left to the base handling
        // above.
        if(baseEvent.getEventCode() == EventConstant.EVENT_CODE_BLUETOOTH_CONN_SUCCESS_FINISH_PAGE){
            finish();
        }
    }


}
