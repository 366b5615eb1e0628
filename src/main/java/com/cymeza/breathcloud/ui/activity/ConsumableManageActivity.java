/*
 * Shows the consumables of one device, grouped per device entry, and lets the user reset a
 * consumable's usage time. The device id arrives through the intent extra set by startActivity,
 * and initData turns it into a list request to the presenter. The presenter's result comes back
 * through onGetList, which refills the shared mList that the adapter was built on. Tapping a child
 * row either opens a confirmation dialog or sends a refresh-time request, and the onRefresh
 * callback reloads the whole list. The screen closes itself when the add-respirator-success event
 * arrives.
 */
package com.cymeza.breathcloud.ui.activity;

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
import com.cymeza.basecommon.utils.eventbus.BaseEvent;
import com.cymeza.basecommon.widgets.ConfirmDialogFragment;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.contract.ConsumableContract;
import com.cymeza.breathcloud.entity.RequestConsumable;
import com.cymeza.breathcloud.entity.RequestConsumableRefreshTime;
import com.cymeza.breathcloud.entity.ResponseConsumableDevice;
import com.cymeza.breathcloud.presenter.ConsumablePresenter;
import com.cymeza.breathcloud.ui.adapter.ConsumableDeviceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 耗材寿命
 *
 */
public class ConsumableManageActivity extends BaseActivity<ConsumablePresenter> implements ConsumableContract.IView {

    public static final String PARAM_DEVICE_ID = "device_id";

    private LinearLayout mLlEmpty;
    private TextView mTvEmpty;
    private ImageView mIvEmpty;
    private RecyclerView mRecyclerView;

    private String deviceId;
    /**
     * Handed to the adapter by reference in initView, then cleared and refilled in place and never
     * reassigned, so the adapter keeps seeing the same list object.
     */
    private List<ResponseConsumableDevice> mList;
    private ConsumableDeviceAdapter mAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_consumable_manage;
    }

    /**
     * Returning true opts this screen into the event bus delivery that handleEvent below depends
     * on.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, ConsumableManageActivity.class);
        intent.putExtra(PARAM_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();

        setTitle(getString(R.string.app_title_consumable_manage));
        mLlEmpty = findViewById(R.id.ll_empty);
        mTvEmpty = findViewById(R.id.tv_empty);
        mIvEmpty = findViewById(R.id.iv_empty);
        mRecyclerView = findViewById(R.id.recycler_view);

        mTvEmpty.setText(getString(R.string.common_no_data));
        mIvEmpty.setImageDrawable(getResources().getDrawable(R.mipmap.ic_common_no_data));

        mList = new ArrayList<>();
        // The click callback gets a group index into mList and a child index into that group's
        // getData() list, both read at click time, so they must match the current mList contents.
        mAdapter = new ConsumableDeviceAdapter(this, mList, (groupPosition, childPosition) -> {
            ResponseConsumableDevice.DeviceConsumable deviceConsumable = mList.get(groupPosition).getData().get(childPosition);
            // Items whose type equals the literal 空气滤芯 only get the confirmation dialog; every
            // other type sends a refresh request keyed by that consumable's id.
            if (deviceConsumable.getType().equals("空气滤芯")) {
                showConfirmDialog();
            } else {
                RequestConsumableRefreshTime resetBean = new RequestConsumableRefreshTime();
                resetBean.setId(deviceConsumable.getId());
                mPresenter.requestRefreshTime(resetBean);
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void showConfirmDialog() {
        ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.getInstance(
                getString(R.string.app_please_reset_use_time), getString(R.string.common_confirm));
        dialogFragment.show(getSupportFragmentManager(), "confirm");
    }

    @Override
    protected void initData() {
        super.initData();

        // If there is no intent, deviceId stays null and the list request is still sent with that
        // null id.
        if (getIntent() != null) {
            deviceId = getIntent().getStringExtra(PARAM_DEVICE_ID);
        }
        requestList();
    }

    private void requestList() {
        RequestConsumable requestConsumable = new RequestConsumable();
        requestConsumable.setDeviceId(deviceId);
        mPresenter.requestConsumableList(requestConsumable);
    }

    @Override
    public void onGetList(List<ResponseConsumableDevice> list) {
        mList.clear();
        // ArrayList.addAll copies references, so setShowDetail(true) on list's first element also
        // marks mList's first element, which opens the first group.
        mList.addAll(list);

        if (list.size() > 0) {
            list.get(0).setShowDetail(true);
            mRecyclerView.setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);

            mAdapter.notifyDataSetChanged();
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // Re-requests the full list for the same deviceId rather than patching the one item that
        // changed.
        requestList();
    }

    @Override
    protected void handleEvent(BaseEvent baseEvent) {
        super.handleEvent(baseEvent);
        // Null events are skipped, and every other event code is left to the base class call
        // above.
        if (baseEvent != null && baseEvent.getEventCode() == EventConstant.EVENT_CODE_ADD_RESPIRATOR_SUCCESS_FINISH_PAGE) {
            finish();
        }
    }
}
