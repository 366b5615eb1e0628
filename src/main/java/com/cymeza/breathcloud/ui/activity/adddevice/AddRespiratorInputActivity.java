/*
 * Lets the user type a device code by hand, checks its format, and asks the presenter to bind it
 * to the current user. The presenter answers through onBind and then deviceType, which picks the
 * next screen. The four launch extras are read in initData and reused for the bind request and the
 * final route. Each time the code is read from the field it is trimmed and upper-cased the same
 * way: for the request, for the type check and for navigation. The page closes itself when the
 * add-success event arrives on the event bus.
 */
package com.cymeza.breathcloud.ui.activity.adddevice;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.constant.EventConstant;
import com.cymeza.basecommon.entity.DeviceTypeEnum;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.basecommon.utils.UserUtils;
import com.cymeza.basecommon.utils.eventbus.BaseEvent;
import com.cymeza.basecommon.widgets.ConfirmDialogFragment;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.contract.AddRespiratorContract;
import com.cymeza.breathcloud.entity.RequestBindRespirator;
import com.cymeza.breathcloud.presenter.AddRespiratorPresenter;
import com.cymeza.breathcloud.utils.RespiratorUtils;
import com.cymeza.respirator.entity.CheckDeviceType;
import com.cymeza.respirator.entity.ResponseDeviceStatus;
import com.cymeza.basecommon.utils.LogUtils;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddRespiratorInputActivity extends BaseActivity<AddRespiratorPresenter> implements AddRespiratorContract.IView {

    /**
     * These extra keys are shared by startActivity and initData, and the scan screen's injector
     * reads the same key strings, so both screens take the same launch extras.
     */
    public static final String PARAM_DEVICE_NAME = "device_name";
    public static final String PARAM_DEVICE_ID = "device_id";
    public static final String PARAM_DEVICE_TYPE = "device_type";
    public static final String PARAM_PRODUCT_LINE_ID = "product_line_id";
    private String deviceName;
    private String deviceId;
    private int deviceType;
    private String productLineId;

    /**
     * This is the way shown to open the page with its extras. The scan screen calls it with its
     * own injected values, so the bind request carries the same name, product id, type and product
     * line.
     */
    public static void startActivity(Context context, String deviceName, String deviceId, int deviceType,String productLineId) {
        Intent intent = new Intent(context, AddRespiratorInputActivity.class);
        intent.putExtra(PARAM_DEVICE_NAME, deviceName);
        intent.putExtra(PARAM_DEVICE_ID, deviceId);
        intent.putExtra(PARAM_DEVICE_TYPE, deviceType);
        intent.putExtra(PARAM_PRODUCT_LINE_ID, productLineId);
        context.startActivity(intent);
    }

    private EditText mEtCode;
    private TextView mTvHint;
    private TextView mTvConfirm;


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

            // Any edit hides the format-error hint left by a failed confirm, so the hint only ever
            // describes the text that was rejected.
            @Override
            public void afterTextChanged(Editable s) {
                mTvHint.setVisibility(View.INVISIBLE);
            }
        });
        mTvConfirm.setOnClickListener(view -> {
            // Example: the input " ab12 " becomes "AB12" before the checks, so lower-case entry
            // and stray spaces do not fail validation or reach the server.
            String deviceSN = mEtCode.getText().toString().trim().toUpperCase();
            // An empty or all-space entry gets a toast, while a non-empty entry that fails the
            // format check shows the inline hint instead; neither case sends a request.
            if (deviceSN.length() <= 0) {
                ToastUtils.showToast(getString(R.string.app_input_device_code_first));
                return;
            }
            if (!RespiratorUtils.deviceCodeIsRight(deviceSN)) {
                mTvHint.setVisibility(View.VISIBLE);
                return;
            }
            RequestBindRespirator requestBindRespirator = new RequestBindRespirator();
            requestBindRespirator.setDeviceId(deviceSN);
            requestBindRespirator.setCustomerId(UserUtils.getUserId(this));
            requestBindRespirator.setName(deviceName);
            // The deviceId extra becomes the product id, while the typed code is sent as the
            // device id.
            requestBindRespirator.setProductId(deviceId);
            // 若设备类型是制氧机，设置为zy
            if (deviceType == DeviceTypeEnum.OXYGEN.getType()) {
                requestBindRespirator.setType("zy");
            } else if (deviceType == DeviceTypeEnum.RESPIRATOR.getType()) {
                // 若设备类型是呼吸机，设置为hx
                requestBindRespirator.setType("hx");
            }
            mPresenter.requestBind(requestBindRespirator);
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // If the extra is missing, deviceType falls back to 0 and the other three fields stay
        // null.
        if (getIntent() != null) {
            deviceName = getIntent().getStringExtra(PARAM_DEVICE_NAME);
            deviceId = getIntent().getStringExtra(PARAM_DEVICE_ID);
            deviceType = getIntent().getIntExtra(PARAM_DEVICE_TYPE, 0);
            productLineId = getIntent().getStringExtra(PARAM_PRODUCT_LINE_ID);
        }
    }

    @Override
    protected void handleEvent(BaseEvent baseEvent) {
        super.handleEvent(baseEvent);
        // Only the add-success event is handled here, and it closes the page; the subscription is
        // switched on by isRegisterEventBus returning true.
        if (baseEvent != null) {
            switch (baseEvent.getEventCode()) {
                case EventConstant.EVENT_CODE_ADD_RESPIRATOR_SUCCESS_FINISH_PAGE:
                    finish();
                    break;
            }
        }
    }


    @Override
    public void onBind(int code, String message) {
        switch (code) {
            case 200:
                checkNetType();
                break;
            case 606:
                checkNetType();
                break;
            case 601:
            case 607:
            case 608:
                ConfirmDialogFragment.getInstance(message, getString(R.string.app_confirm)).show(getSupportFragmentManager(), "confirm");
                break;
            default:
                ToastUtils.showToast(message);
                break;
        }
    }

    @Override
    public void deviceType(CheckDeviceType checkDeviceType) {
        resolveDeviceType(checkDeviceType);
    }

    /**
     * Routing: type 0 or 1 while online opens the main screen. Offline, type 0 opens the guide
     * page, and type 1 opens the connect page with device_status "1". Any other type opens the
     * boot page with the product line id. Example: type 1, offline, sends "AB12" and "1" to the
     * connect page.
     */
    private void resolveDeviceType(CheckDeviceType checkDeviceType) {
        if (checkDeviceType.getDeviceType() == 0) {
            // 在线
            if (checkDeviceType.getOnline()) {
                ARouter.getInstance().build("/app/MainActivity").navigation();
            }
            // 不在线 离线
            else {
                ARouter.getInstance()
                        .build("/respirator/GuideActivity")
                        .withString("device_sn", mEtCode.getText().toString().trim().toUpperCase())
                        .navigation();
            }
        }
        else if (checkDeviceType.getDeviceType() == 1) {
            // 在线
            if (checkDeviceType.getOnline()) {
                ARouter.getInstance()
                        .build("/app/MainActivity")
                        .navigation();
            }
            // 不在线 离线
            else {
                // 设备离线 跳转连接页
                ARouter.getInstance()
                        .build("/respirator/ConnectActivity")
                        .withString("device_sn", mEtCode.getText().toString().trim().toUpperCase())
                        .withString("device_status", "1")
                        .navigation();
            }
        } else {
            ARouter.getInstance()
                    .build("/respirator/BootPageActivity")
                    .withString("device_sn", mEtCode.getText().toString().trim().toUpperCase())
                    .withString("product_line_id", productLineId)
                    .navigation();
        }
    }

    /**
     * Logs both the raw and the upper-cased code, then passes the upper-cased one, which matches
     * what the bind request sent.
     */
    private void checkNetType() {
        LogUtils.getInstance().e("当前设备sn=====" + mEtCode.getText().toString().trim() + "   " + mEtCode.getText().toString().trim().toUpperCase());
        mPresenter.checkDeviceType(this, mEtCode.getText().toString().trim().toUpperCase());
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_device_input;
    }

    @Override
    public void isOnlineAndBinding(ResponseDeviceStatus responseDeviceStatus) {

    }
}
