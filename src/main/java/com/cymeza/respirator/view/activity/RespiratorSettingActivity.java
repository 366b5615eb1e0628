/*
 * Serves as the settings hub for one device. It takes the device's sn, name, id and product line
 * from intent extras set by startActivity, then passes them to the device manage, electronic card
 * and consumable screens. The help row opens an ARouter route with only the product line. The
 * consumable row is made visible only when the presenter reports device type 0. The screen closes
 * on the shared finish event.
 */
package com.cymeza.respirator.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.constant.EventConstant;
import com.cymeza.basecommon.utils.eventbus.BaseEvent;
import com.cymeza.respirator.R;
import com.cymeza.respirator.contract.RespiratorSettingContract;
import com.cymeza.respirator.entity.CheckDeviceType;
import com.cymeza.respirator.presenter.RespiratorSettingPresenter;
import com.alibaba.android.arouter.launcher.ARouter;

public class RespiratorSettingActivity extends BaseActivity<RespiratorSettingPresenter> implements RespiratorSettingContract.IView {
    private LinearLayout mLlDeviceManage;
    private LinearLayout mLlUseHelp;
    private LinearLayout mLlElectricCard, mLlConsumableManage;
    /**
     * These keys are private to this screen. startActivity and initData must agree on them; they
     * differ from the "product_line_id" key that RespiratorMainActivity is launched with.
     */
    private static final String PARAM_DEVICE_SN = "device_sn";
    private static final String PARAM_DEVICE_NAME = "device_name";
    private static final String PARAM_DEVICE_ID = "device_id";
    private static final String PARAM_PRODUCT_LINE = "product_line";

    public static void startActivity(Context context, String deviceSn, String deviceName, String deviceId, String productLineId) {
        Intent intent = new Intent(context, RespiratorSettingActivity.class);
        intent.putExtra(PARAM_DEVICE_SN, deviceSn);
        intent.putExtra(PARAM_DEVICE_NAME, deviceName);
        intent.putExtra(PARAM_DEVICE_ID, deviceId);
        intent.putExtra(PARAM_PRODUCT_LINE, productLineId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_respirator_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.respirator_title_setting));
        mLlDeviceManage = findViewById(R.id.ll_device_manage);
        mLlUseHelp = findViewById(R.id.ll_use_help);
        mLlElectricCard = findViewById(R.id.ll_electrict_card);
        mLlConsumableManage = findViewById(R.id.ll_consumable_manage);
        mLlDeviceManage.setOnClickListener(v -> {
            RespiratorDeviceManageActivity.startActivity(RespiratorSettingActivity.this, deviceSn, deviceName, deviceId, productLineId);

        });
        mLlElectricCard.setOnClickListener(v ->
                RespiratorElectronicCardActivity.startActivity(RespiratorSettingActivity.this, deviceSn, deviceName, deviceId, productLineId));
        mLlConsumableManage.setOnClickListener(v ->
                RespiratorConsumableActivity.startActivity(RespiratorSettingActivity.this, deviceSn, deviceName, deviceId, productLineId));
        mLlUseHelp.setOnClickListener(v -> {
            // The route string must match a registered ARouter path. The target gets the product
            // line under "product_line".
            ARouter.getInstance().build("/app/DeviceUseHelpActivity").withString("product_line", productLineId).navigation();
        });
    }

    private String deviceSn, deviceName;
    private String deviceId;
    private String productLineId;

    @Override
    protected void initData() {
        super.initData();
        // If there is no intent, all four fields stay null and are passed on as null.
        if (getIntent() != null) {
            deviceSn = getIntent().getStringExtra(PARAM_DEVICE_SN);
            deviceName = getIntent().getStringExtra(PARAM_DEVICE_NAME);
            deviceId = getIntent().getStringExtra(PARAM_DEVICE_ID);
            productLineId = getIntent().getStringExtra(PARAM_PRODUCT_LINE);
        }
        // The reply arrives in deviceType below.
        mPresenter.checkDeviceType(this,deviceSn);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void handleEvent(BaseEvent event) {
        super.handleEvent(event);
        if (event.getEventCode() == EventConstant.EVENT_CODE_FINISH_RESPIRATOR_PAGES) {
            finish();
        }
    }

    @Override
    public void deviceType(CheckDeviceType checkDeviceType) {
        // Only type 0 shows the consumable row; any other type leaves the row with the visibility
        // the layout gives it.
        if(checkDeviceType.getDeviceType()==0){
            mLlConsumableManage.setVisibility(View.VISIBLE);
        }

    }
}
