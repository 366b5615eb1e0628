/*
 * Drives one oxygen concentrator over Bluetooth. It reads the device serial number from the
 * intent; if the shared BlueToothUtils connection is not to that device, it opens the connect page
 * and waits for a connection-success event. Once connected it installs mListener and requests the
 * device parameters. After that every notification goes through resolveData, which checks the
 * frame, dispatches on its command type and updates the text views. Buttons send run-state,
 * flow/gear or timing commands. The device answers all three with the same command type, so
 * mLastSetting records which kind was sent last and the reply is parsed with the matching parser.
 * The listener is removed on destroy while the connection itself stays open.
 */
package com.cymeza.breathcloud.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cymeza.basecommon.basecontainer.BaseActivity;
import com.cymeza.basecommon.constant.ARouterConstant;
import com.cymeza.basecommon.constant.ARouterPath;
import com.cymeza.basecommon.constant.EventConstant;
import com.cymeza.basecommon.constant.OxygenConstant;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.basecommon.utils.ToastUtils;
import com.cymeza.basecommon.utils.eventbus.BaseEvent;
import com.cymeza.bluetoothutil.BlueToothUtils;
import com.cymeza.bluetoothutil.customer.BlueToothApi;
import com.cymeza.bluetoothutil.customer.DataParser;
import com.cymeza.bluetoothutil.customer.DeviceDataParser;
import com.cymeza.bluetoothutil.customer.EventStatisticalParser;
import com.cymeza.bluetoothutil.customer.FlowAndGearSetting;
import com.cymeza.bluetoothutil.customer.ParametersInfoParser;
import com.cymeza.bluetoothutil.customer.RunStateSettingParser;
import com.cymeza.bluetoothutil.customer.TimingSettingParser;
import com.cymeza.bluetoothutil.customer.bean.DeviceDataBean;
import com.cymeza.bluetoothutil.customer.bean.EventStatisticalBean;
import com.cymeza.bluetoothutil.customer.bean.FlowGearBean;
import com.cymeza.bluetoothutil.customer.bean.ParametersInfoBean;
import com.cymeza.bluetoothutil.customer.bean.RunStateBean;
import com.cymeza.bluetoothutil.data.BleDevice;
import com.cymeza.bluetoothutil.exception.BleException;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.utils.OxygenUtils;

/**
 * @Description: 描述：制氧机主页：显示设备通过蓝牙上报的数据（氧浓度、流量、定时、报警等），发送开机/待机、连续/脉冲、流量（脉冲时为档位）、定时、清除报警、统计指令
 * 路由 /oxygenerator/OxygenMainActivity，参数 device_sn、device_status（见OxygenConstant）
 * 未连接该设备时先到蓝牙连接页连接
 */
public class OxygenMainActivity extends BaseActivity {

    //设备主动上报实时数据的命令类型
    private static final int CMD_TYPE_DEVICE_DATA = 0x02;

    //设置指令（命令类型相同），设备的应答按最近发送的设置指令解析
    private static final int SETTING_RUN_STATE = 0;
    private static final int SETTING_FLOW_GEAR = 1;
    private static final int SETTING_TIMING = 2;

    private TextView mTvSn;
    private TextView mTvStatus;
    private TextView mTvConnect;
    private TextView mTvRunState;
    private TextView mTvConcentration;
    private TextView mTvRealFlow;
    private TextView mTvSettingFlow;
    private TextView mTvGear;
    private TextView mTvTimer;
    private TextView mTvAlarm;
    private TextView mTvPressure;
    private TextView mTvRespiratoryRate;
    private TextView mTvSingleTime;
    private TextView mTvCumulativeTime;
    private TextView mTvStatistics;
    private TextView mTvOnOff;
    private TextView mTvMode;
    private TextView mTvModeSwitch;

    /**
     * Set once in initData; the page finishes at once if it is missing or empty.
     */
    private String deviceSn;
    /**
     * Written by sendSetting just before a command goes out and read by resolveData to pick the
     * parser for a settings reply; it starts as run state.
     */
    private int mLastSetting = SETTING_RUN_STATE;

    /**
     * Callbacks from the shared Bluetooth helper, installed only in onConnected and cleared in
     * onDestroy. A failure or a disconnect only changes the status text and shows the connect
     * button again.
     */
    private final BlueToothUtils.OnBleConnectListener mListener = new BlueToothUtils.OnBleConnectListener() {
        @Override
        public void onConnectSuccess(BleDevice bleDevice) {
            onConnected();
        }

        @Override
        public void onConnectFail(BleException exception) {
            showDisconnected(getString(R.string.oxygen_status_not_connected));
        }

        @Override
        public void onDisConnected(BleDevice bleDevice) {
            showDisconnected(getString(R.string.oxygen_status_disconnected));
        }

        @Override
        public void onDataReceived(byte[] data) {
            resolveData(data);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.oxygen_activity_main;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.oxygen_title));
        mTvSn = findViewById(R.id.tv_sn);
        mTvStatus = findViewById(R.id.tv_status);
        mTvConnect = findViewById(R.id.tv_connect);
        mTvRunState = findViewById(R.id.tv_run_state);
        mTvConcentration = findViewById(R.id.tv_concentration);
        mTvRealFlow = findViewById(R.id.tv_real_flow);
        mTvSettingFlow = findViewById(R.id.tv_setting_flow);
        mTvGear = findViewById(R.id.tv_gear);
        mTvTimer = findViewById(R.id.tv_timer);
        mTvAlarm = findViewById(R.id.tv_alarm);
        mTvPressure = findViewById(R.id.tv_pressure);
        mTvRespiratoryRate = findViewById(R.id.tv_respiratory_rate);
        mTvSingleTime = findViewById(R.id.tv_single_time);
        mTvCumulativeTime = findViewById(R.id.tv_cumulative_time);
        mTvStatistics = findViewById(R.id.tv_statistics);
        mTvOnOff = findViewById(R.id.tv_on_off);
        mTvMode = findViewById(R.id.tv_mode);
        mTvModeSwitch = findViewById(R.id.tv_mode_switch);

        // Each button maps to one pair of setting kind and operation; the operation constants come
        // from the parser classes and are passed through unchanged.
        mTvConnect.setOnClickListener(v -> toConnect());
        mTvOnOff.setOnClickListener(v -> sendSetting(SETTING_RUN_STATE, RunStateSettingParser.STARTOROFF));
        findViewById(R.id.tv_clear_alarm).setOnClickListener(v -> sendSetting(SETTING_RUN_STATE, RunStateSettingParser.CLEARALARM));
        mTvModeSwitch.setOnClickListener(v -> sendSetting(SETTING_RUN_STATE, RunStateSettingParser.DURATIONORPULSE));
        findViewById(R.id.tv_flow_up).setOnClickListener(v -> sendSetting(SETTING_FLOW_GEAR, FlowAndGearSetting.ADD));
        findViewById(R.id.tv_flow_down).setOnClickListener(v -> sendSetting(SETTING_FLOW_GEAR, FlowAndGearSetting.REDUCE));
        findViewById(R.id.tv_timer_up).setOnClickListener(v -> sendSetting(SETTING_TIMING, TimingSettingParser.ADD));
        findViewById(R.id.tv_timer_down).setOnClickListener(v -> sendSetting(SETTING_TIMING, TimingSettingParser.REDUCE));
        findViewById(R.id.tv_statistic).setOnClickListener(v -> {
            if (checkConnected()) {
                // The statistics request does not go through sendSetting, so mLastSetting is
                // unchanged. Its reply has its own command type and is routed to showStatistics.
                BlueToothApi.getEventStatistical(this, 0, 0);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            deviceSn = getIntent().getStringExtra(ARouterConstant.PARAM_OXYGEN_MAIN_DEVICE_SN);
        }
        // Without a serial number there is nothing to connect to or show, so the page closes
        // before touching any views.
        if (deviceSn == null || deviceSn.length() <= 0) {
            finish();
            return;
        }
        mTvSn.setText(getString(R.string.app_main_bluetooth_device_sn, deviceSn));
        // Both checks are needed: the helper may be connected, but only a connection to this
        // serial number counts.
        if (BlueToothUtils.getInstance(this).isConnected() && OxygenUtils.deviceIsConnect(this, deviceSn)) {
            onConnected();
        } else {
            showDisconnected(getString(R.string.oxygen_status_not_connected));
            // Opens the connect page immediately; the outcome comes back as an event to
            // handleEvent.
            toConnect();
        }
    }

    /**
     * 到蓝牙连接页连接设备（设备已绑定，只连接）
     */
    private void toConnect() {
        // Passes the serial number and the "Bluetooth unconnected" status so the connect page only
        // connects the device that is already bound.
        ARouter.getInstance().build(ARouterPath.ACTIVITY_URL_BLUETOOTH_CONNECT)
                .withString(ARouterConstant.PARAM_OXYGEN_MAIN_DEVICE_SN, deviceSn)
                .withInt(ARouterConstant.PARAM_OXYGEN_MAIN_DEVICE_STATUS, OxygenConstant.DEVICE_STATUS_BLUETOOTH_UNCONNECT)
                .navigation();
    }

    @Override
    protected void handleEvent(BaseEvent event) {
        super.handleEvent(event);
        // The event alone is not enough; deviceIsConnect confirms the new connection is to this
        // device before the listener is installed.
        if (event != null && event.getEventCode() == EventConstant.EVENT_CODE_BLUETOOTH_CONN_SUCCESS_FINISH_PAGE
                && OxygenUtils.deviceIsConnect(this, deviceSn)) {
            onConnected();
        }
    }

    /**
     * 已连接：接收设备通知，获取设备参数
     */
    private void onConnected() {
        // Installing the listener here means notifications reach this page only after a confirmed
        // connection, and it replaces any listener set before.
        BlueToothUtils.getInstance(this).setOnBleConnectListener(mListener);
        mTvStatus.setText(getString(R.string.oxygen_status_connected));
        mTvConnect.setVisibility(View.GONE);
        // The reply to this request fills run state, mode, flow, gear and cumulative time through
        // showParameters.
        BlueToothApi.getParametersInfo(this);
    }

    private void showDisconnected(String status) {
        mTvStatus.setText(status);
        mTvConnect.setVisibility(View.VISIBLE);
    }

    /**
     * Checks only that the helper has a connection, not which device it is connected to.
     */
    private boolean checkConnected() {
        if (!BlueToothUtils.getInstance(this).isConnected()) {
            ToastUtils.showToast(getString(R.string.oxygen_not_connected_tip));
            return false;
        }
        return true;
    }

    /**
     * 发送设置指令
     * @param setting 设置类型
     * @param operation 指令参数
     */
    private void sendSetting(int setting, int operation) {
        // When not connected nothing is sent and mLastSetting keeps its old value.
        if (!checkConnected()) {
            return;
        }
        // Recorded before sending, since the device's reply may arrive at any moment after the
        // write.
        mLastSetting = setting;
        if (setting == SETTING_FLOW_GEAR) {
            BlueToothApi.getFlowAndGearSetting(this, operation);
        } else if (setting == SETTING_TIMING) {
            BlueToothApi.getTimingSetting(this, operation);
        } else {
            BlueToothApi.getRunStateSetting(this, operation);
        }
    }

    /**
     * 解析设备通知的数据，校验失败的丢弃
     */
    private void resolveData(byte[] data) {
        // Frames that fail checkData are logged and dropped without touching the UI.
        if (!DataParser.checkData(data)) {
            LogUtils.getInstance().e("制氧机数据校验失败，丢弃");
            return;
        }
        int cmdType = DataParser.cmdType(data);
        // Device data is matched against the constant; the other types are compared with the first
        // entry of each parser's cmdType array.
        if (cmdType == CMD_TYPE_DEVICE_DATA) {
            showDeviceData(DeviceDataParser.ResloveDeviceData(data));
        } else if (cmdType == ParametersInfoParser.cmdType[0]) {
            showParameters(ParametersInfoParser.ResloveParametersInfo(data));
        } else if (cmdType == EventStatisticalParser.cmdType[0]) {
            showStatistics(EventStatisticalParser.ResloveEventStatistical(data));
        } else if (cmdType == RunStateSettingParser.cmdType[0]) {
            // A single reply type serves all three settings commands, so mLastSetting decides
            // which parser reads the frame.
            if (mLastSetting == SETTING_FLOW_GEAR) {
                showFlowGear(FlowAndGearSetting.ResloveFlowGear(data));
            } else if (mLastSetting == SETTING_TIMING) {
                showTiming(TimingSettingParser.ResloveTimingSetting(data));
            } else {
                showRunState(RunStateSettingParser.ResloveRunStateSetting(data));
            }
        }
    }

    private void showDeviceData(DeviceDataBean bean) {
        // Raw concentration is in tenths, so a raw value of 215 is shown as 21.5.
        mTvConcentration.setText(getString(R.string.oxygen_concentration, bean.getRealOxyConcentration() / 10f));
        mTvRealFlow.setText(getString(R.string.oxygen_real_flow, bean.getRealOxyFlow()));
        // Device data also refreshes set flow, gear, timer and alarm, so these views follow the
        // device even when no settings reply arrives.
        showFlowGear(bean.getSettingOxyFlow(), bean.getSettingGear());
        showTiming(bean.getTimingTime());
        showAlarm(bean.getAlarmCode());
        mTvPressure.setText(getString(R.string.oxygen_pressure, bean.getPressure()));
        mTvRespiratoryRate.setText(getString(R.string.oxygen_respiratory_rate, bean.getRespiratoryRate()));
        mTvSingleTime.setText(getString(R.string.oxygen_single_time, bean.getSingleOxygenationTime()));
        mTvCumulativeTime.setText(getString(R.string.oxygen_cumulative_time, bean.getCumulativeTime()));
    }

    private void showParameters(ParametersInfoBean bean) {
        // A value of 1 shows running or pulse; any other value shows standby or continuous.
        showRunning(bean.getStartOrOff() == 1);
        showPulse(bean.getDurationOrPluse() == 1);
        showFlowGear(bean.getOxygenFlowRate(), bean.getGear());
        mTvCumulativeTime.setText(getString(R.string.oxygen_cumulative_time, bean.getCumulativeTime()));
    }

    private void showRunState(RunStateBean bean) {
        showRunning(bean.getStartOrOff() == 1);
        showPulse(bean.getDurationOrPluse() == 1);
        showAlarm(bean.getAlarmInfo());
    }

    private void showFlowGear(FlowGearBean bean) {
        showFlowGear(bean.getFlow(), bean.getGear());
    }

    /**
     * The flow and gear views are always updated together, whether the values come from device
     * data, parameters or a settings reply.
     */
    private void showFlowGear(int flow, int gear) {
        mTvSettingFlow.setText(getString(R.string.oxygen_setting_flow, flow));
        mTvGear.setText(getString(R.string.oxygen_gear, gear));
    }

    private void showTiming(int minutes) {
        // Zero or a negative value shows the timer-off text instead of a minute count.
        mTvTimer.setText(minutes > 0 ? getString(R.string.oxygen_timer, minutes) : getString(R.string.oxygen_timer_off));
    }

    private void showAlarm(int alarmCode) {
        // A non-zero code is shown in upper-case hex, so 26 becomes "1A".
        mTvAlarm.setText(alarmCode == 0 ? getString(R.string.oxygen_alarm_none)
                : getString(R.string.oxygen_alarm, Integer.toHexString(alarmCode).toUpperCase()));
    }

    private void showRunning(boolean running) {
        mTvRunState.setText(getString(running ? R.string.oxygen_running : R.string.oxygen_standby));
        // The button always offers the opposite of the current state.
        mTvOnOff.setText(getString(running ? R.string.oxygen_to_standby : R.string.oxygen_to_start));
    }

    private void showPulse(boolean pulse) {
        mTvMode.setText(getString(pulse ? R.string.oxygen_mode_pulse : R.string.oxygen_mode_continuous));
        mTvModeSwitch.setText(getString(pulse ? R.string.oxygen_to_continuous : R.string.oxygen_to_pulse));
    }

    private void showStatistics(EventStatisticalBean bean) {
        // Stays hidden until the first statistics reply arrives; the concentration here is also in
        // tenths.
        mTvStatistics.setVisibility(View.VISIBLE);
        mTvStatistics.setText(getString(R.string.oxygen_statistics, bean.getCumulativeTime(), bean.getMinutes(),
                bean.getOxygenFlowRate(), bean.getGear(), bean.getRealOxyConcentration() / 10f));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //离开页面后不再接收设备通知，连接保留
        BlueToothUtils.getInstance(this).setOnBleConnectListener(null);
    }
}
