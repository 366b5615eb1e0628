/*
 * Shows a respirator's card details and lets the user edit the region and address. initData reads
 * the device values from the launch Intent and asks the presenter for the device status.
 * onGetDeviceStatus either shows the unbind panel or requests the card detail. onGetCardDetail
 * then picks the unbound, empty or filled view, and only the filled view stores cardInfo. The save
 * button reads cardInfo, curArea and the typed address, and the presenter reports success through
 * onCommitAlter. Tapping the phone number runs a CALL_PHONE permission loop: check, request,
 * result, dialog, system settings, then a re-check in onActivityResult.
 */
package com.cymeza.respirator.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.constant.EventConstant;
import com.cymeza.basecommon.entity.DeviceTypeEnum;
import com.cymeza.basecommon.utils.DensityUtils;
import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.basecommon.utils.eventbus.BaseEvent;
import com.cymeza.basecommon.utils.eventbus.EventBusUtils;
import com.cymeza.basecommon.view.SingleLineDescView;
import com.cymeza.basecommon.widgets.ReConfirmDialogFragment;
import com.cymeza.respirator.R;
import com.cymeza.respirator.contract.RespiratorElectronicCardContract;
import com.cymeza.respirator.entity.RequestAlterElectronicCard;
import com.cymeza.respirator.entity.ResponseDeviceStatus;
import com.cymeza.respirator.entity.ResponseElectronicCard;
import com.cymeza.respirator.presenter.RespiratorElectronicCardPresenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;

/**
 * 呼吸机设备-电子卡信息页面
 */
public class RespiratorElectronicCardActivity extends BaseActivity<RespiratorElectronicCardPresenter> implements RespiratorElectronicCardContract.IView {

    private SingleLineDescView mViewDeviceCode;
    private SingleLineDescView mViewDeviceType;
    private SingleLineDescView mViewStartTime;
    private SingleLineDescView mViewPeriod;
    private SingleLineDescView mViewArea;
    private EditText mEtAddress;
    private TextView mTvSave;
    private RelativeLayout mRlContent;
    private LinearLayout mLlUnbind;
    private TextView mTvBindDevice;
    private TextView mTvPhone;
    /**
     * Request code for the runtime CALL_PHONE request; onRequestPermissionsResult acts only on
     * this code.
     */
    private final int REQUEST_CALL_PERMISSION = 0x01;
    /**
     * Request code for the trip to system settings; onActivityResult re-runs the permission check
     * when it comes back.
     */
    private final int REQUEST_TO_SETTING_CALL = 0x02;
    private LinearLayout mLlEmpty;
    private TextView mTvEmpty;
    private ImageView mIvEmpty;
    /**
     * Filled from Intent extras in initData; any of them is null if the caller left that extra
     * out.
     */
    private String deviceSn,deviceName,deviceId,productLineId;
    /**
     * Set only when a card detail arrives with a type other than "0" or "1"; while it is null the
     * save button does nothing.
     */
    private ResponseElectronicCard cardInfo;
    //当前地区
    private String curArea;
    /**
     * 页面参数键
     */
    private static final String PARAM_DEVICE_SN = "device_sn";
    private static final String PARAM_DEVICE_NAME = "device_name";
    private static final String PARAM_DEVICE_ID = "device_id";
    /**
     * The product line key is also reused as the extra name passed to the scan page in the bind
     * handler.
     */
    private static final String PARAM_PRODUCT_LINE_ID = "product_line_id";

    /**
     * Puts the four values under the same keys that initData reads back, so keys and types must
     * stay paired.
     */
    public static void startActivity(Context context,String deviceSn,String deviceName,String deviceId,String productLineId) {
        Intent intent = new Intent(context,RespiratorElectronicCardActivity.class);
        intent.putExtra(PARAM_DEVICE_SN,deviceSn);
        intent.putExtra(PARAM_DEVICE_NAME,deviceName);
        intent.putExtra(PARAM_DEVICE_ID,deviceId);
        intent.putExtra(PARAM_PRODUCT_LINE_ID,productLineId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_respirator_electronic_card;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.respirator_title_electronic_card));
        mViewDeviceCode = findViewById(R.id.view_device_code);
        mViewDeviceType = findViewById(R.id.view_device_type);
        mViewStartTime = findViewById(R.id.view_start_date);
        mViewPeriod = findViewById(R.id.view_period);
        mViewArea = findViewById(R.id.view_area);
        mEtAddress = findViewById(R.id.et_address);
        mTvSave = findViewById(R.id.btn_save);
        mRlContent = findViewById(R.id.rl_content);
        mLlUnbind = findViewById(R.id.ll_unbind);
        mTvBindDevice = findViewById(R.id.tv_bind_device);
        mTvPhone = findViewById(R.id.tv_phone);
        mLlEmpty = findViewById(R.id.ll_empty);
        mTvEmpty = findViewById(R.id.tv_empty);
        mIvEmpty = findViewById(R.id.iv_empty);

        // Fills in the placeholder panel shown when the detail type is "1".
        mTvEmpty.setText(getString(R.string.common_no_data));
        mIvEmpty.setImageDrawable(getResources().getDrawable(R.mipmap.ic_common_no_data));

        //电话增加下划线
        mTvPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvPhone.getPaint().setAntiAlias(true);

        mViewArea.setOnClickListener(v -> {
            selectCity();
        });

        // Saving sends the loaded card id, the current curArea (which may be "" if no region was
        // loaded or picked) and the trimmed address; a blank or whitespace-only address stops with
        // a toast.
        mTvSave.setOnClickListener(v -> {
            if (cardInfo == null){
                return;
            }
            String address = mEtAddress.getText().toString().trim();
            if (address.length()<=0){
                ToastUtils.showToast(getString(R.string.respirator_input_address));
                return;
            }
            RequestAlterElectronicCard requestEntity = new RequestAlterElectronicCard();
            requestEntity.setId(cardInfo.getId());
            requestEntity.setRegion(curArea);
            requestEntity.setAddress(address);
            mPresenter.requestCommitAlter(requestEntity);
        });

        // Opens the scan page by its route string, carrying the device name, id, respirator type
        // and product line id, and then closes this screen.
        mTvBindDevice.setOnClickListener(v -> {
            ARouter.getInstance().build("/app/AddRespiratorScanActivity")
                    .withString("device_name", deviceName)
                    .withString("device_id",deviceId)
                    .withInt("device_type", DeviceTypeEnum.RESPIRATOR.getType())
                    .withString(PARAM_PRODUCT_LINE_ID,productLineId)
                    .navigation();
            // Sends the finish-respirator-pages event through EventBusUtils before finishing, so
            // any respirator page that listens for it can close as well.
            BaseEvent event = new BaseEvent();
            event.setEventCode(EventConstant.EVENT_CODE_FINISH_RESPIRATOR_PAGES);
            EventBusUtils.sendEvent(event);
            finish();
        });

        //联系客服
        mTvPhone.setOnClickListener(v -> {
            checkCallPermission();
        });
    }

    /**
     * Single entry point for placing the call; it is also re-run after the user returns from
     * system settings, where the grant state may have changed.
     */
    private void checkCallPermission(){
        int permission = ContextCompat.checkSelfPermission(RespiratorElectronicCardActivity.this,
                Manifest.permission.CALL_PHONE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            requestCallPermission();
        }else{
            call();
        }
    }

    private void requestCallPermission(){
        //申请授权
        ActivityCompat.requestPermissions(RespiratorElectronicCardActivity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A null or empty result array is treated as a denial, for example when the request is
        // interrupted; only index 0 is checked because one permission is requested.
        if (grantResults == null || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            //失败
            if (requestCode == REQUEST_CALL_PERMISSION) {
                showRequestCallPermissionDialog();
            }
        } else {
            //成功
            if (requestCode == REQUEST_CALL_PERMISSION) {
                call();
            }
        }
    }

    /**
     * ACTION_CALL dials without a confirm screen and needs CALL_PHONE, so it is reached only after
     * checkSelfPermission or the request result reports it granted. The number comes from a string
     * resource.
     */
    private void call() {
        try {
            String phone = getString(R.string.common_customer_phone);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored because settings returns no grant data; checkSelfPermission
        // is the only reliable way to read the new state.
        if (requestCode == REQUEST_TO_SETTING_CALL) {
            checkCallPermission();
        }
    }

    private void showRequestCallPermissionDialog() {
        ReConfirmDialogFragment reConfirmDialogFragment = ReConfirmDialogFragment.getInstance(
                getString(R.string.respirator_please_open_call_permission),
                getString(R.string.respirator_cancel),
                getString(R.string.respirator_open));
        reConfirmDialogFragment.setRightClickListener(() -> {
            // Android returns false here once the user has chosen not to be asked again, and then
            // a new request would be refused silently, so the user is sent to the app settings
            // page instead.
            boolean shouldRequest = ActivityCompat.shouldShowRequestPermissionRationale(
                    RespiratorElectronicCardActivity.this, Manifest.permission.CALL_PHONE);
            if (shouldRequest) {
                requestCallPermission();
            } else {
                //帮助跳转到权限管理界面
                toSystemSetting(REQUEST_TO_SETTING_CALL);
            }
        });
        reConfirmDialogFragment.show(getSupportFragmentManager(), "location");
    }

    /**
     * 返回系统设置
     */
    private void toSystemSetting(int requestCode) {
        // Opens this app's details page in system settings, built from a "package:" URI with this
        // package name, and waits for the return so onActivityResult can re-check.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 选择市区
     */
    private void selectCity() {
        // Builds a bottom address picker styled to match the app. Only the picked result touches
        // this screen's state, through curArea and the area row.
        AddressPicker picker = new AddressPicker(this);
        picker.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bottom_dialog));
        picker.getCancelView().setTextSize(14);
        picker.getCancelView().setTextColor(getResources().getColor(R.color.common_color_9697A3));
        picker.getOkView().setTextSize(14);
        picker.getOkView().setTextColor(getResources().getColor(R.color.common_brand_color));
        picker.getTitleView().setTextSize(16);
        picker.getTitleView().setTextColor(getResources().getColor(R.color.common_color_292b3f));
        picker.getTitleView().setText(getString(R.string.respirator_select_city));
        TextUtils.setBoldText(picker.getTitleView());
        picker.getTopLineView().setVisibility(View.GONE);
        //只选择省、市
        picker.setAddressMode(1);
        // The county argument is ignored in province-and-city mode. Picking province "A" and city
        // "B" sets curArea to "A-B", which is what the save button sends as the region.
        picker.setOnAddressPickedListener((province, city, county) -> {
            curArea = province.getName()+"-"+city.getName();
            mViewArea.setDetail(curArea);
        });
        LinkageWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setVisibleItemCount(7);
        wheelLayout.setSelectedTextColor(getResources().getColor(R.color.common_color_292b3f));
        // Wheel text sizes and spacing are given in dp and converted to pixels through
        // DensityUtils.
        wheelLayout.setSelectedTextSize(DensityUtils.dp2px(this,18));
        wheelLayout.setTextColor(getResources().getColor(R.color.common_color_646566));
        wheelLayout.setTextSize(DensityUtils.dp2px(this,15));
        wheelLayout.setPadding(DensityUtils.dp2px(this,16),0,DensityUtils.dp2px(this,16),0);
        wheelLayout.setIndicatorColor(getResources().getColor(R.color.common_color_ebedf0));
        wheelLayout.setItemSpace(DensityUtils.dp2px(this,10));
        picker.show();
    }

    @Override
    protected void initData() {
        super.initData();
        // If the Intent is missing, deviceSn stays null, but the status request is still sent with
        // it.
        if (getIntent()!=null){
            deviceSn = getIntent().getStringExtra(PARAM_DEVICE_SN);
            deviceName = getIntent().getStringExtra(PARAM_DEVICE_NAME);
            deviceId = getIntent().getStringExtra(PARAM_DEVICE_ID);
            productLineId = getIntent().getStringExtra(PARAM_PRODUCT_LINE_ID);
        }
        mPresenter.requestDeviceStatus(deviceSn);
    }

    @Override
    public void onGetCardDetail(ResponseElectronicCard entity) {
        // Type "0" shows the unbind panel, "1" shows the no-data panel, and any other value fills
        // the form. A null type changes nothing, so the screen keeps whatever onGetDeviceStatus
        // set.
        if (entity.getType() != null){
            if (entity.getType().equals("0")){
                //未绑定不显示内容
                mRlContent.setVisibility(View.GONE);
                mLlUnbind.setVisibility(View.VISIBLE);
            }else if (entity.getType().equals("1")){
                //暂无保卡信息
                mRlContent.setVisibility(View.GONE);
                mLlEmpty.setVisibility(View.VISIBLE);
            }else {
                mRlContent.setVisibility(View.VISIBLE);
                mLlEmpty.setVisibility(View.GONE);

                //正常显示
                cardInfo = entity;
                mViewDeviceCode.setDetail(entity.getSn() == null ? "" : entity.getSn());
                // The type row shows the same type string that chose this branch, which here is
                // never "0" or "1".
                mViewDeviceType.setDetail(entity.getType() == null ? "" : entity.getType());
                mViewStartTime.setDetail(entity.getWarrantyStartTime() == null ? "" : entity.getWarrantyStartTime());
                // The period value is formatted into a string resource as a number of months.
                mViewPeriod.setDetail(getString(R.string.respirator_num_months, entity.getDefectsLiabilityPeriod()));
                // Starting curArea from the stored region means a save without re-picking keeps
                // the old region; a null region becomes "".
                curArea = entity.getRegion() == null ? "" : entity.getRegion();
                mViewArea.setDetail(curArea);
                mEtAddress.setText(entity.getAddress() != null ? entity.getAddress() : "");
            }
        }
    }

    @Override
    public void onCommitAlter() {
        // Shows a success toast and closes the screen, so the edited values are not shown again
        // here.
        ToastUtils.showToast(getString(R.string.respirator_save_success));
        finish();
    }

    @Override
    public void onGetDeviceStatus(ResponseDeviceStatus entity) {
        // Only a bind value of "1" counts as bound; null or any other value shows the unbind
        // panel. The card detail is requested only on the bound path, so cardInfo is never loaded
        // for an unbound device.
        if (entity.getBind() != null && entity.getBind().equals("1")){
            //已绑定
            mRlContent.setVisibility(View.VISIBLE);
            mLlUnbind.setVisibility(View.GONE);
            mPresenter.requestCardDetail(deviceSn);
        }else {
            //未绑定不显示内容
            mRlContent.setVisibility(View.GONE);
            mLlUnbind.setVisibility(View.VISIBLE);
        }
    }
}
