/*
 * Shows whether the respirator named by the device_sn extra is bound and online, and sends the
 * user on accordingly. initData reads the serial and product line from the intent. onResume and
 * the refresh button ask the presenter for the device state, and the presenter answers through
 * isOnlineAndBinding, which sets isOnline and the labels. The next button then reads isOnline: an
 * online device leads to the main screen, otherwise the Wi-Fi setup guide opens with the same
 * serial.
 */
package com.cymeza.respirator.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.respirator.R;
import com.cymeza.respirator.contract.BootPageActivityContract;
import com.cymeza.respirator.entity.ResponseDeviceStatus;
import com.cymeza.respirator.presenter.BootPageActivityPresenter;

/**
 * @Description: 描述：呼吸机启动页：设备离线（或绑定后需配网）时进入，提示开机并查询设备状态，
 * 离线则引导去配网（GuideActivity），已在线则回到首页
 */
public class BootPageActivity extends BaseActivity<BootPageActivityPresenter> implements BootPageActivityContract.IView {

    /**
     * Intent extra keys under which callers pass the device serial and the product line.
     */
    public static final String PARAM_DEVICE_SN = "device_sn";
    public static final String PARAM_PRODUCT_LINE_ID = "product_line_id";

    private ImageView mIvDevice;
    private TextView mTvTitle;
    private TextView mTvState;
    private TextView mTvNext;
    private TextView mTvRefresh;
    private TextView mTvUseHelp;

    private String deviceSn;
    private String productLineId;
    /**
     * 设备是否已绑定且在线
     */
    private boolean isOnline;

    @Override
    protected int getLayoutId() {
        return R.layout.respirator_activity_boot_page;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.distribution_network));
        mIvDevice = findViewById(R.id.respirator_iv_boot_device);
        mTvTitle = findViewById(R.id.respirator_tv_boot_title);
        mTvState = findViewById(R.id.respirator_tv_boot_state);
        mTvNext = findViewById(R.id.respirator_tv_boot_next);
        mTvRefresh = findViewById(R.id.respirator_tv_boot_refresh);
        mTvUseHelp = findViewById(R.id.respirator_tv_boot_use_help);
        TextUtils.setBoldText(mTvTitle);

        mTvNext.setOnClickListener(v -> {
            if (isOnline) {
                // This page is finished so that going back from the main screen does not return
                // here.
                ARouter.getInstance().build("/app/MainActivity").navigation();
                finish();
            } else {
                ARouter.getInstance().build("/respirator/GuideActivity")
                        .withString("device_sn", deviceSn)
                        .navigation();
            }
        });
        // Refresh runs the same state query that onResume runs.
        mTvRefresh.setOnClickListener(v -> mPresenter.getDeviceState(this, deviceSn));
        mTvUseHelp.setOnClickListener(v -> ARouter.getInstance().build("/app/DeviceUseHelpActivity")
                .withString("product_line", productLineId)
                .navigation());
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            deviceSn = getIntent().getStringExtra(PARAM_DEVICE_SN);
            productLineId = getIntent().getStringExtra(PARAM_PRODUCT_LINE_ID);
        }
        // The picture depends only on whether the serial contains "AS". A null serial gets the
        // second picture.
        if (deviceSn != null && deviceSn.contains("AS")) {
            mIvDevice.setImageResource(R.mipmap.no_find_device_pic);
        } else {
            mIvDevice.setImageResource(R.mipmap.no_find_device_double);
        }
        // The help screen is opened with the product line, so the link is hidden when there is
        // none.
        mTvUseHelp.setVisibility(productLineId == null || productLineId.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次回到本页（如配网返回）都重新查询设备状态
        if (deviceSn != null && mPresenter != null) {
            mPresenter.getDeviceState(this, deviceSn);
        }
    }

    @Override
    public void isOnlineAndBinding(ResponseDeviceStatus status) {
        // The server flags count as true only when they equal "1"; any other value, null included,
        // is false. A device that is not bound is never treated as online.
        boolean bind = "1".equals(status.getBind());
        isOnline = bind && "1".equals(status.getOnline());
        if (!bind) {
            mTvState.setText(R.string.respirator_boot_state_unbind);
        } else if (isOnline) {
            mTvState.setText(R.string.respirator_boot_state_online);
        } else {
            mTvState.setText(R.string.respirator_boot_state_offline);
        }
        // The button text matches what the next click will do.
        mTvNext.setText(isOnline ? R.string.respirator_boot_finish : R.string.go_distribution_network);
    }
}
