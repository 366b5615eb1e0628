/*
 * Device management page for one respirator serial number. initData reads the device extras and
 * asks for the bind status. If the device is bound, device info is requested and onGetDeviceInfo
 * fills in the type, code, name and picture. Tapping the name opens a rename dialog; the unbind
 * row asks for confirmation before requesting an unbind; the switch-network row opens
 * ConnectActivity. An unbound device shows a bind button that routes to the scan page and
 * broadcasts the finish event.
 */
package com.cymeza.respirator.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.constant.EventConstant;
import com.cymeza.basecommon.entity.DeviceTypeEnum;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.basecommon.utils.UserUtils;
import com.cymeza.basecommon.utils.eventbus.BaseEvent;
import com.cymeza.basecommon.utils.eventbus.EventBusUtils;
import com.cymeza.basecommon.widgets.AlterContentDialogFragment;
import com.cymeza.basecommon.widgets.ReConfirmDialogFragment;
import com.cymeza.respirator.R;
import com.cymeza.respirator.contract.RespiratorDeviceManageContract;
import com.cymeza.respirator.entity.RespiratorType;
import com.cymeza.respirator.entity.ResponseDeviceInfo;
import com.cymeza.respirator.entity.ResponseDeviceStatus;
import com.cymeza.respirator.presenter.RespiratorDeviceManagePresenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;

public class RespiratorDeviceManageActivity extends BaseActivity<RespiratorDeviceManagePresenter> implements RespiratorDeviceManageContract.IView {
    private static final String PARAM_DEVICE_SN   = "device_sn";
    private static final String PARAM_DEVICE_NAME = "device_name";
    private static final String PARAM_DEVICE_ID   = "device_id";
    private static final String PARAM_PRODUCT_LINE_ID   = "product_line_id";

    private TextView     mTvDeviceType;
    private TextView     mTvDeviceCode;
    private TextView     mTvDeviceName;
    private LinearLayout mLlUnbind;
    private LinearLayout mLlContent;
    private LinearLayout mLlSwitchNetwork;
    private LinearLayout mLlUnbindStatus;
    private TextView     mTvBindDevice;
    private ImageView    mIvDevice;

    /**
     * Null until onGetDeviceInfo runs, so taps on the name are ignored until the info has loaded.
     */
    private ResponseDeviceInfo mDeviceInfo;

    private String deviceSn;
    private String deviceName;
    private String deviceId;
    private String productLineId;

    public static void startActivity(Context context, String deviceSn, String deviveName, String deviceId,String productLineId) {
        Intent intent = new Intent(context, RespiratorDeviceManageActivity.class);
        intent.putExtra(PARAM_DEVICE_SN, deviceSn);
        intent.putExtra(PARAM_DEVICE_NAME, deviveName);
        intent.putExtra(PARAM_DEVICE_ID, deviceId);
        intent.putExtra(PARAM_PRODUCT_LINE_ID, productLineId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_respirator_device_manage;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.respirator_title_device_manage));

        mTvDeviceType = findViewById(R.id.tv_device_type);
        mTvDeviceCode = findViewById(R.id.tv_device_code);
        mTvDeviceName = findViewById(R.id.tv_name);
        mLlUnbind = findViewById(R.id.ll_device_unbind);
        mLlSwitchNetwork = findViewById(R.id.ll_switch_network);
        mLlUnbindStatus = findViewById(R.id.ll_unbind);
        mLlContent = findViewById(R.id.ll_content);
        mTvBindDevice = findViewById(R.id.tv_bind_device);
        mIvDevice = findViewById(R.id.iv_device);

        mTvDeviceName.setOnClickListener((v) -> {
            if (mDeviceInfo != null) {
                AlterContentDialogFragment dialogFragment =
                        AlterContentDialogFragment.getInstance(mDeviceInfo.getName() == null ? "" : mDeviceInfo.getName().replace("\\n", "\n"),
                        getString(R.string.cancel),
                        getString(R.string.common_confirm));
                dialogFragment.setRightClickListener((name) -> {
                    // An empty name shows a toast and sends nothing.
                    if (name.length() <= 0) {
                        ToastUtils.showToast(getString(R.string.respirator_input_name_please));
                        return;
                    }

                    // The rename request is tied to the current user's id as well as the device
                    // serial.
                    String userId = UserUtils.getUserId(this);
                    mPresenter.requestAlterName(deviceSn, userId, name);
                });

                dialogFragment.show(getSupportFragmentManager(), "alter");
            }
        });
        mLlUnbind.setOnClickListener((v) -> {
            ReConfirmDialogFragment dialogFragment =
                    ReConfirmDialogFragment.getInstance(getString(R.string.respirator_confirm_unbind_device),
                            getString(R.string.cancel),
                            getString(R.string.common_confirm));
            // Only the confirm button triggers the unbind; onUnbind handles the reply.
            dialogFragment.setRightClickListener(() -> {
                String userId = UserUtils.getUserId(this);
                mPresenter.requestUnbind(deviceSn, userId);
            });
            dialogFragment.show(getSupportFragmentManager(), "confirm");
        });

        // Same flow as the consumables screen: route to the scan page with this device's extras,
        // broadcast the finish event, then close.
        mTvBindDevice.setOnClickListener((v) -> {
            ARouter.getInstance().build("/app/AddRespiratorScanActivity")
                    .withString("device_name", deviceName)
                    .withString("device_id", deviceId)
                    .withInt("device_type", DeviceTypeEnum.RESPIRATOR.getType())
                    .withString("product_line_id", productLineId)
                    .navigation();

            BaseEvent baseEvent = new BaseEvent<>();
            baseEvent.setEventCode(EventConstant.EVENT_CODE_FINISH_RESPIRATOR_PAGES);
            EventBusUtils.sendEvent(baseEvent);

            finish();
        });

        mLlSwitchNetwork.setOnClickListener((v) -> {
            // A null or empty serial is ignored, and serials starting with neither the single nor
            // the double prefix do nothing.
            if (deviceSn != null && deviceSn.length() > 0) {
                // Both prefixes open the same ConnectActivity with the unchanged serial.
                if (deviceSn.startsWith(RespiratorType.SINGLE.getType())) {
                    ConnectActivity.startActivity(this, deviceSn);
                } else if (deviceSn.startsWith(RespiratorType.DOUBLE.getType())) {
                    ConnectActivity.startActivity(this, deviceSn);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            deviceSn = getIntent().getStringExtra(PARAM_DEVICE_SN);
            deviceName = getIntent().getStringExtra(PARAM_DEVICE_NAME);
            deviceId = getIntent().getStringExtra(PARAM_DEVICE_ID);
            productLineId = getIntent().getStringExtra(PARAM_PRODUCT_LINE_ID);
            // With no serial number the page cannot load, so it closes before any request is made.
            if (deviceSn == null) {
                ToastUtils.showToast(getString(R.string.respirator_device_info_error));
                finish();
                return;
            }
        }

        // Device info is requested only from onGetDeviceStatus, once the device is known to be
        // bound.
        mPresenter.requestDeviceStatus(deviceSn);
    }

    /**
     * Colours everything from the first full-width colon to the end of the text. For "类型：A", the
     * colon is at index 2, so the span covers indices 2 to 4. The content must contain that colon.
     */
    private SpannableString getColorString(String content) {
        final String separater = "：";
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan color = new ForegroundColorSpan(getResources().getColor(R.color.common_color_9697A3));
        // EXCLUSIVE_INCLUSIVE means text later inserted at the end of the span takes the colour,
        // while text inserted at its start does not.
        spannableString.setSpan(color, content.indexOf(separater), content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    @Override
    public void onUnbind() {
        // After a successful unbind, the app routes to the main page and closes this one.
        ToastUtils.showToast(getString(R.string.respirator_unbind_success));
        ARouter.getInstance().build("/app/MainActivity").navigation();
        finish();
    }

    @Override
    public void onGetDeviceInfo(ResponseDeviceInfo entity) {
        mDeviceInfo = entity;

        // Null fields become empty strings, so the formatted labels still render with just their
        // prefix.
        String typeName = mDeviceInfo.getType() == null ? "" : mDeviceInfo.getType();
        mTvDeviceType.setText(getColorString(getString(R.string.respirator_device_type_with_type, typeName)));

        String deviceCode = mDeviceInfo.getDeviceId() == null ? "" : mDeviceInfo.getDeviceId();
        mTvDeviceCode.setText(getColorString(getString(R.string.respirator_device_code_with_code, deviceCode)));

        // Applies the same backslash-n to line-break conversion as the rename dialog, so the
        // display and the edit text match.
        String name = mDeviceInfo.getName() == null ? "" : mDeviceInfo.getName().replace("\\n", "\n");
        mTvDeviceName.setText(name);

        // The placeholder drawable shows while the image at the info's url is loading.
        Glide.with(this)
                .load(mDeviceInfo.getUrl())
                .placeholder(R.drawable.bg_respirator_device_manage_placeholder)
                .into(mIvDevice);
    }

    @Override
    public void onGetDeviceStatus(ResponseDeviceStatus entity) {
        // Uses the same rule as the consumables page: bound only when bind equals "1".
        if (entity.getBind() != null && entity.getBind().equals("1")) {
            mLlContent.setVisibility(View.VISIBLE);
            mLlUnbindStatus.setVisibility(View.GONE);
            mPresenter.requestDeviceInfo(deviceSn);
        } else {
            mLlContent.setVisibility(View.GONE);
            mLlUnbindStatus.setVisibility(View.VISIBLE);
        }
    }
}
