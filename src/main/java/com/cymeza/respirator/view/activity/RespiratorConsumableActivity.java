/*
 * Manages a respirator's consumables for one device serial number. initData reads the device
 * extras from the Intent and asks the presenter for the bind status. onGetDeviceStatus either
 * shows the list and requests consumables, or shows an unbound panel whose button routes to the
 * scan page. onGetConsumableList refills mData, the list the adapter reads, and tapping an item
 * either shows a prompt or asks the presenter to reset that item's use time. mData and mAdapter
 * are created in initView, and presenter callbacks need them to exist.
 */
package com.cymeza.respirator.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.constant.EventConstant;
import com.cymeza.basecommon.entity.DeviceTypeEnum;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.basecommon.utils.eventbus.BaseEvent;
import com.cymeza.basecommon.utils.eventbus.EventBusUtils;
import com.cymeza.basecommon.widgets.ConfirmDialogFragment;
import com.cymeza.respirator.R;
import com.cymeza.respirator.contract.RespiratorConsumableContract;
import com.cymeza.respirator.entity.ResponseConsumable;
import com.cymeza.respirator.entity.ResponseDeviceStatus;
import com.cymeza.respirator.presenter.RespiratorConsumablePresenter;
import com.cymeza.respirator.view.adapter.ConsumableAdapter;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

public class RespiratorConsumableActivity extends BaseActivity<RespiratorConsumablePresenter>
        implements RespiratorConsumableContract.IView {

    private static final String PARAM_DEVICE_SN   = "device_sn";
    private static final String PARAM_DEVICE_NAME = "device_name";
    private static final String PARAM_DEVICE_ID   = "device_id";
    private static final String PARAM_PRODUCT_LINE_ID   = "product_line_id";

    private RecyclerView         mRecyclerView;
    private LinearLayout         mLlUnbind;
    private LinearLayout mCommonEmpty;
    private ImageView            mIvEmpty;
    private TextView             mTvEmpty;
    private TextView             mTvBindDevice;

    /**
     * Shared with mAdapter by reference, so it is only ever cleared and refilled, never
     * reassigned.
     */
    private List<ResponseConsumable> mData;
    private ConsumableAdapter        mAdapter;

    private String deviceSn;
    private String deviceName;
    private String deviceId;
    private String productLineId;

    public static void startActivity(Context context, String deviceSn, String deviceName,String deviceId,String productLineId) {
        Intent intent = new Intent(context, RespiratorConsumableActivity.class);
        intent.putExtra(PARAM_DEVICE_SN, deviceSn);
        intent.putExtra(PARAM_DEVICE_NAME, deviceName);
        intent.putExtra(PARAM_DEVICE_ID, deviceId);
        intent.putExtra(PARAM_PRODUCT_LINE_ID, productLineId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_respirator_consumable;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.respirator_title_consumable_manage));
        mRecyclerView = findViewById(R.id.recycler_view);
        mLlUnbind = findViewById(R.id.ll_unbind);
        mCommonEmpty = findViewById(R.id.ll_empty);
        mTvEmpty = findViewById(R.id.tv_empty);
        mIvEmpty = findViewById(R.id.iv_empty);
        mTvBindDevice = findViewById(R.id.tv_bind_device);

        mData = new ArrayList<>();
        // The adapter's callback passes the tapped position, which indexes mData.
        mAdapter = new ConsumableAdapter(this, mData, position -> {
            ResponseConsumable consumableEntity = mData.get(position);
            // Items whose type equals this fixed Chinese label only get a prompt dialog; their use
            // time is not reset from this screen.
            if (consumableEntity.getType().equals("空气滤芯")) {
                showConfirmDialog();
            } else {
                // Every other type is reset through the presenter using the consumable's id.
                mPresenter.refreshUseTime(consumableEntity.getId());
            }
        });
        mTvEmpty.setText(getString(R.string.common_no_data));
        mIvEmpty.setImageDrawable(getResources().getDrawable(R.mipmap.ic_common_no_data));

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));


        // Opens the scan page through the router with this device's name, id, respirator type and
        // product line. It then broadcasts the finish event so other respirator pages listening
        // for it can close, and finishes itself.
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
    }

    @Override
    protected void initData() {
        super.initData();

        if (getIntent() != null) {
            deviceSn = getIntent().getStringExtra(PARAM_DEVICE_SN);
            deviceName = getIntent().getStringExtra(PARAM_DEVICE_NAME);
            deviceId = getIntent().getStringExtra(PARAM_DEVICE_ID);
            productLineId = getIntent().getStringExtra(PARAM_PRODUCT_LINE_ID);
            // Without a serial number nothing can be loaded, so the screen closes; the return
            // skips the status request.
            if (deviceSn == null) {
                ToastUtils.showToast(getString(R.string.respirator_device_info_error));
                finish();
                return;
            }
        }

        // The status comes first; the consumable list is requested only after the status reports
        // the device as bound.
        mPresenter.requestDeviceStatus(deviceSn);
    }

    private void showConfirmDialog() {
        // The dialog carries only a message and a confirm label; no action is attached to it here.
        ConfirmDialogFragment fragment = ConfirmDialogFragment.getInstance(getString(R.string.respirator_please_reset_use_time), getString(R.string.common_confirm));
        fragment.show(getSupportFragmentManager(), "confirm");
    }

    @Override
    public void onGetConsumableList(List<ResponseConsumable> entities) {
        mData.clear();
        mData.addAll(entities);
        mAdapter.notifyDataSetChanged();

        // The log message reads roughly "current consumables===" followed by the count.
        LogUtils.getInstance().e("当前耗材===" + entities.size());

        // An empty result hides the list and shows the empty panel. A later non-empty result does
        // not reverse these visibilities.
        if (entities.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mCommonEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // Reloads the full list for the same serial number, which refills mData through
        // onGetConsumableList.
        mPresenter.requestConsumableList(deviceSn);
    }

    @Override
    public void onGetDeviceStatus(ResponseDeviceStatus entity) {
        // The device counts as bound only when bind is the string "1"; null, "0" or any other
        // value shows the unbound panel. The null check runs first so equals is never called on
        // null.
        if (entity.getBind() != null && entity.getBind().equals("1")) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mLlUnbind.setVisibility(View.GONE);
            mPresenter.requestConsumableList(deviceSn);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mLlUnbind.setVisibility(View.VISIBLE);
        }
    }
}
