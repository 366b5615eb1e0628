/*
 * Lists the device bound to the customer in the "cid" extra and offers reconnect, rename and
 * unbind actions on it, plus switching to a scanned device. Rename, unbind and switch go through
 * request(), whose success reloads the device through loadDevices(). showDevices() refreshes the
 * list and also writes the device id back into the "user_info" JSON kept in SPUtils, so the list
 * and the stored login data stay in step. The list holds one entry or none.
 */
package com.cymeza.breathcloud.view.activity.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.base.activity.BaseActivity;
import com.cymeza.breathcloud.http.DataClient;
import com.cymeza.breathcloud.http.control.ProgressObserver;
import com.cymeza.breathcloud.http.control.RxSchedulers;
import com.cymeza.breathcloud.model.BaseBean;
import com.cymeza.breathcloud.model.DeviceData;
import com.cymeza.breathcloud.model.LoginData;
import com.cymeza.breathcloud.utils.ToastUtil;
import com.cymeza.breathcloud.utils.ToolsUtils;
import com.cymeza.breathcloud.view.activity.register.ScanNumberActivity;
import com.cymeza.breathcloud.view.adapter.DeviceManageAdapter;
import com.cymeza.respirator.utils.PopupDialog;
import com.cymeza.respirator.utils.SPUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 描述：设备管理（个人中心进入）。extra：cid 用户id。显示当前使用的设备（currentDeviceByInuse），
 * 点击设备可重新配网（扫码核对设备后进入配网）、修改名称、解除绑定；切换设备时扫描要切换到的设备二维码
 */
public class DeviceManageActivity extends BaseActivity {

    /**
     * Request code that links the switch-device scan result back to onActivityResult.
     */
    private static final int SWITCH_SCAN_CODE = 1031;

    /**
     * Backing list shared with the adapter; it is changed in place and then followed by
     * notifyDataSetChanged, so it must stay the same instance.
     */
    private final List<DeviceData> devices = new ArrayList<>();
    private DeviceManageAdapter adapter;
    private TextView emptyTv;
    private String customerId;
    /**
     * Kept as a field because the rename confirm lambda reads the entered text from the dialog
     * after create() has returned.
     */
    private PopupDialog popupDialog;

    @Override
    protected int getLayout() {
        return R.layout.legacy_activity_device_manage;
    }

    @Override
    protected void initView() {
        customerId = getIntent().getStringExtra("cid");
        TextView titleName = findViewById(R.id.title_name);
        titleName.setText(R.string.legacy_device_manage_title);
        findViewById(R.id.return_btn).setOnClickListener(v -> finish());
        emptyTv = findViewById(R.id.legacy_device_empty);
        RecyclerView recyclerView = findViewById(R.id.legacy_device_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new DeviceManageAdapter(mContext, devices);
        // position indexes devices directly, which works because the adapter was given this same
        // list.
        adapter.setOnItemClickListener((view, position) -> showDeviceActions(devices.get(position)));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.legacy_switch_device_btn).setOnClickListener(v -> {
            // isFastClick keeps a double tap from opening two scan screens; the scanned code comes
            // back in onActivityResult.
            if (!ToolsUtils.isFastClick()) {
                startActivityForResult(new Intent(mContext, ScanNumberActivity.class), SWITCH_SCAN_CODE);
            }
        });
        loadDevices();
    }

    /**
     * 查询当前使用的设备，并记入本地用户信息
     */
    private void loadDevices() {
        // Runs when the screen opens and again after each successful action in request().
        new DataClient().getDeviceData(customerId)
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<DeviceData>(mContext, getResources().getString(R.string.londing)) {
                    @Override
                    public void onSuccess(DeviceData deviceData) {
                        showDevices(deviceData);
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        // Only 404 counts as a network problem and leaves the current list
                        // untouched; any other failure is taken as no device, which clears both
                        // the list and the stored device id.
                        if (code == 404) {
                            ToastUtil.makeText(mContext, getResources().getString(R.string.Network_abnormality)).show();
                        } else {
                            showDevices(null);
                        }
                    }
                });
    }

    private void showDevices(DeviceData deviceData) {
        devices.clear();
        // A response without a device id counts as empty, so the list ends with one item or none.
        if (deviceData != null && !TextUtils.isEmpty(deviceData.getDeviceId())) {
            devices.add(deviceData);
        }
        adapter.notifyDataSetChanged();
        emptyTv.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
        // The stored user JSON is parsed, its customer's deviceId is replaced (empty string when
        // there is no device) and the JSON is written back; if nothing is stored or it has no
        // customer, the stored data is left alone.
        LoginData loginData = new Gson().fromJson(SPUtils.getParamString(mContext, "user_info"), LoginData.class);
        if (loginData != null && loginData.getCustomer() != null) {
            loginData.getCustomer().setDeviceId(devices.isEmpty() ? "" : devices.get(0).getDeviceId());
            SPUtils.setParam(mContext, "user_info", new Gson().toJson(loginData));
        }
    }

    private void showDeviceActions(DeviceData device) {
        String[] actions = {getResources().getString(R.string.legacy_device_reconnect),
                getResources().getString(R.string.legacy_device_rename),
                getResources().getString(R.string.legacy_device_unbind)};
        new AlertDialog.Builder(mContext)
                .setTitle(device.getDeviceId())
                .setItems(actions, (dialog, which) -> {
                    // which follows the order of actions above: 0 reconnects, 1 renames, and any
                    // other index unbinds.
                    if (which == 0) {
                        reconnect(device);
                    } else if (which == 1) {
                        rename(device);
                    } else {
                        unbind(device);
                    }
                })
                .show();
    }

    /**
     * 重新配网：扫码核对是该设备后进入配网
     */
    private void reconnect(DeviceData device) {
        // type 2 with isDeviceManage true, plus the customer and device ids, let the scan screen
        // match the scanned device against this one before network setup. It is started without a
        // result, so the list is not reloaded afterwards.
        Intent intent = new Intent(mContext, ScanNumberActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("isDeviceManage", true);
        intent.putExtra("customerId", customerId);
        intent.putExtra("deviceId", device.getDeviceId());
        startActivity(intent);
    }

    private void rename(DeviceData device) {
        popupDialog = PopupDialog.create(this, getResources().getString(R.string.legacy_device_rename), null,
                getResources().getString(R.string.confirm), v -> {
                    String name = popupDialog.getEdittextString();
                    // An empty name shows a hint and returns before dismiss, so the dialog stays
                    // open for another try.
                    if (TextUtils.isEmpty(name)) {
                        ToastUtil.makeText(mContext, getResources().getString(R.string.legacy_device_name_hint)).show();
                        return;
                    }
                    popupDialog.dismiss();
                    // The server call gets the device id, the customer id and the new name; on
                    // success the list is reloaded.
                    Map<String, Object> params = new HashMap<>();
                    params.put("deviceId", device.getDeviceId());
                    params.put("customerId", customerId);
                    params.put("name", name);
                    request(new DataClient().modifyDeviceName(params));
                }, getResources().getString(R.string.cancel), null, true, false, false, true);
        popupDialog.show();
    }

    private void unbind(DeviceData device) {
        // Confirming sends the unbind for this device and, on success, reloads the list.
        popupDialog = PopupDialog.create(this, getResources().getString(R.string.tips),
                getResources().getString(R.string.legacy_device_unbind_tips), getResources().getString(R.string.confirm),
                v -> request(new DataClient().unBundlingDevice(device.getDeviceId())),
                getResources().getString(R.string.cancel), null, true, true, false, false);
        popupDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan for the switch request that carries data is handled; the scanned
        // text arrives in the "body" extra, and an empty value is ignored.
        if (requestCode == SWITCH_SCAN_CODE && resultCode == RESULT_OK && data != null) {
            String code = data.getStringExtra("body");
            if (!TextUtils.isEmpty(code)) {
                // switchDevice receives the scanned code and this customer's id; on success the
                // list is reloaded.
                request(new DataClient().switchDevice(code, customerId));
            }
        }
    }

    /**
     * 提交设备操作，成功后刷新设备
     */
    private void request(Observable<com.cymeza.breathcloud.model.ResponseBody<BaseBean>> call) {
        // Shared runner for rename, unbind and switch. It shows loading progress and reloads the
        // devices on success. On failure it toasts the network message for 404 and the error's own
        // message for other codes.
        call.compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new ProgressObserver<BaseBean>(mContext, getResources().getString(R.string.londing)) {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        loadDevices();
                    }

                    @Override
                    public void onFailure(Throwable e, int code) {
                        ToastUtil.makeText(mContext, code == 404
                                ? getResources().getString(R.string.Network_abnormality) : e.getMessage()).show();
                    }
                });
    }
}
