/*
 * Lets the user choose a product line from a list, then a device model from a two-column grid, to
 * start binding. initData builds both adapters and asks the presenter for the product lines and
 * for all devices. onGetProductLineList and onGetDeviceList fill the lists the adapters show.
 * Tapping a line reloads the grid for that line, and tapping a device opens the scan-preparation
 * screen or, through ARouter, the respirator scan screen, depending on its product name. The
 * screen closes when either of two bind-success events arrives on the event bus.
 */
package com.cymeza.breathcloud.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.constant.EventConstant;
import com.cymeza.basecommon.utils.DensityUtils;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.basecommon.utils.eventbus.BaseEvent;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.contract.AddDeviceContract;
import com.cymeza.breathcloud.entity.ResponseAddDeviceInfo;
import com.cymeza.breathcloud.presenter.AddDevicePresenter;
import com.cymeza.breathcloud.ui.activity.adddevice.BindDeviceScanPreActivity;
import com.cymeza.breathcloud.ui.adapter.AddDeviceDeviceAdapter;
import com.cymeza.breathcloud.ui.adapter.AddDeviceProductLineAdapter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceActivity extends BaseActivity<AddDevicePresenter> implements AddDeviceContract.IView {

    private RecyclerView mRecyclerProductLine;
    private RecyclerView mRecyclerDevice;
    private TextView mTvProductLine;
    private ImageView mIvIssue;
    /**
     * Filled by onGetProductLineList and indexed by position in the product-line click callback,
     * so its order must match the adapter's rows.
     */
    private List<ResponseAddDeviceInfo> mProductLineList;
    private AddDeviceProductLineAdapter productLineAdapter;
    private AddDeviceDeviceAdapter deviceAdapter;
    /**
     * Cleared and refilled in place by onGetDeviceList; the device click callback reads it by
     * position.
     */
    private List<ResponseAddDeviceInfo> mDeviceList;
    /**
     * Selected product line. It starts as the first loaded line and is sent as product_line_id for
     * respirators, or null if no line has loaded yet.
     */
    private ResponseAddDeviceInfo curProductLine;

    @Override
    protected boolean isInjectARouter() {
        return true;
    }

    /**
     * Opts in to the base class's event-bus registration, which is how handleEvent below receives
     * the bind-success events.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.app_title_add_device));
        mIvIssue = findViewById(R.id.iv_issue);
        mTvProductLine = findViewById(R.id.tv_product_line);
        mRecyclerProductLine = findViewById(R.id.recycler_product_line);
        mRecyclerDevice = findViewById(R.id.recycler_device);
        TextUtils.setBoldText(mTvProductLine);

    }

    @Override
    protected void handleEvent(BaseEvent busEvent) {
        super.handleEvent(busEvent);
        // The event is null-checked before its code is read; either of the two codes finishes this
        // screen.
        if (busEvent != null && busEvent.getEventCode() == EventConstant.EVENT_CODE_BLUETOOTH_CONN_SUCCESS_FINISH_PAGE) {
            //绑定页面绑定成功后，关闭自己，返回主界面
            finish();
        }
        if (busEvent != null && busEvent.getEventCode() == EventConstant.EVENT_CODE_ADD_RESPIRATOR_SUCCESS_FINISH_PAGE) {
            //绑定页面绑定成功后，关闭自己，返回主界面
            finish();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        mProductLineList = new ArrayList<>();
        productLineAdapter = new AddDeviceProductLineAdapter(this, mProductLineList, pos -> {
            // Position 0 always asks for "ALL" devices and ignores that row's id. Any other row
            // sends its id, or an empty string when the id is null; tapping row 2 requests devices
            // for the id of mProductLineList.get(2).
            curProductLine = mProductLineList.get(pos);
            if (pos == 0) {
                mPresenter.getDeviceList("ALL");
            } else {
                mPresenter.getDeviceList(curProductLine.getId() == null ? "" : curProductLine.getId());
            }
            // The header shows the chosen line's name, or is cleared when the name is null.
            mTvProductLine.setText(curProductLine.getProductName() == null ? "" : curProductLine.getProductName());
        });
        mRecyclerProductLine.setAdapter(productLineAdapter);
        mRecyclerProductLine.setLayoutManager(new LinearLayoutManager(this));


        mDeviceList = new ArrayList<>();
        deviceAdapter = new AddDeviceDeviceAdapter(this, mDeviceList, pos -> {
            // The device flow is chosen by matching two fixed fragments in the product name. The
            // first match wins, and a name matching neither does nothing.
            if (mDeviceList.get(pos).getProductName().contains("\u5236\u6c27\u673a")) {
                startActivity(new Intent(this, BindDeviceScanPreActivity.class));
            } else if (mDeviceList.get(pos).getProductName().contains("\u547c\u5438\u673a")) {
                ResponseAddDeviceInfo addDeviceInfo = mDeviceList.get(pos);
                // Respirators are routed by path with the device name, the device id, a fixed
                // device_type of 2 and the selected line's id.
                ARouter.getInstance().build("/app/AddRespiratorScanActivity")
                        .withString("device_name", addDeviceInfo.getProductName())
                        .withString("device_id", addDeviceInfo.getId())
                        .withInt("device_type", 2)
                        .withString("product_line_id", curProductLine == null ? null : curProductLine.getId())
                        .navigation();
            }
        });
        mRecyclerDevice.setAdapter(deviceAdapter);
        // Devices are laid out two per row.
        mRecyclerDevice.setLayoutManager(new GridLayoutManager(this, 2));
        // Both requests start together; the initial "ALL" device request matches what tapping the
        // first product-line row would ask for.
        mPresenter.getProductLineList();
        mPresenter.getDeviceList("ALL");
    }

    private void showPopWindows(View targetView, String content) {
        LayoutInflater from = LayoutInflater.from(this);
        View desView = from.inflate(R.layout.view_add_device_desc, null);
        TextView mTvDesc = desView.findViewById(R.id.tv_desc);
        mTvDesc.setText(content);
        PopupWindow popupWindow = new PopupWindow(desView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setWidth(DensityUtils.dp2px(this, 206));
        //setBackgroundDrawable不设置则按返回键无反应
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        //测量popupWindow的宽高
        desView.measure(0, 0);
        int width = DensityUtils.dp2px(this, 206);
        int height = desView.getMeasuredHeight();

        int[] location = new int[2];
        //获取目标view在屏幕中的位置
        targetView.getLocationOnScreen(location);
        //Y坐标向下偏移30dp
        int yOffset = location[1] + DensityUtils.dp2px(this, 30);
        popupWindow.showAtLocation(targetView, Gravity.NO_GRAVITY, location[0], yOffset);
        popupWindow.update();
    }

    @Override
    public void onGetProductLineList(List<ResponseAddDeviceInfo> productLineList) {
        LogUtils.getInstance().e("当前loglist===" + productLineList.size() + "   " + new Gson().toJson(productLineList));
        // An empty list leaves the rows and header unchanged. Otherwise the lines are appended and
        // the first becomes current, which is the row whose tap requests "ALL".
        if (productLineList.size() > 0) {
            mProductLineList.addAll(productLineList);
            productLineAdapter.notifyDataSetChanged();
            curProductLine = productLineList.get(0);
            mTvProductLine.setText(curProductLine.getProductName() == null ? "" : curProductLine.getProductName());
        }
    }

    @Override
    public void onGetDeviceList(List<ResponseAddDeviceInfo> deviceList) {
        // Replaces the grid contents each time, so after a tap only the chosen line's devices are
        // shown.
        mDeviceList.clear();
        mDeviceList.addAll(deviceList);
        deviceAdapter.notifyDataSetChanged();
    }
}
