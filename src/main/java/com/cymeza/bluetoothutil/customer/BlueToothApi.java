/*
 * Sends the device's command frames over Bluetooth LE. Each static method builds one frame with a
 * parser class from this package and passes it to BleManager.write. The target is the BleDevice
 * and write characteristic held by the BlueToothUtils singleton for the given Context, and the
 * service UUID comes from that characteristic's own getService(). So a device and its write
 * characteristic must already be set in BlueToothUtils before any call. No method returns a
 * result, and only getParametersInfo logs the outcome of its write.
 */
package com.cymeza.bluetoothutil.customer;

import android.content.Context;

import com.cymeza.bluetoothutil.BleManager;
import com.cymeza.bluetoothutil.BlueToothUtils;
import com.cymeza.bluetoothutil.callback.BleWriteCallback;
import com.cymeza.bluetoothutil.exception.BleException;
import com.cymeza.basecommon.utils.LogUtils;

public class BlueToothApi {

    /**
     * 获取设备信息参数指令
     * @param mContext
     */
    public static void getParametersInfo(Context mContext){

        // These two log lines print the service and characteristic UUIDs that the write below
        // targets, looked up the same way.
        LogUtils.getInstance().e("获取设备参数指令入参 uuid_service==="+BlueToothUtils.getInstance(mContext).getWriteCharacteristic().getService().getUuid().toString());
        LogUtils.getInstance().e("获取设备参数指令入参 uuid_write==="+BlueToothUtils.getInstance(mContext).getWriteCharacteristic().getUuid().toString());
        // Concatenating a byte[] into a String prints the array's type and identity hash, not its
        // bytes. getSettingsCmd is called again below, so the write uses a separately built frame.
        LogUtils.getInstance().e("获取设备参数指令入参 data==="+ParametersInfoParser.getSettingsCmd());

        // The frame is ParametersInfoParser's type 0x00, length 0x00 request with an empty
        // payload.
        BleManager.getInstance().write(
                BlueToothUtils.getInstance(mContext).getBleDevice(),
                BlueToothUtils.getInstance(mContext).getWriteCharacteristic().getService().getUuid().toString(),
                BlueToothUtils.getInstance(mContext).getWriteCharacteristic().getUuid().toString(),
                ParametersInfoParser.getSettingsCmd(),false,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                        // justWrite is also printed as an array reference, and current and total
                        // are not used.
                        LogUtils.getInstance().e("获取设备参数指令成功==="+justWrite);
                    }

                    @Override
                    public void onWriteFailure(final BleException exception) {

                        // The BleException is dropped, so only the fact of failure reaches the
                        // log.
                        LogUtils.getInstance().e("获取设备参数指令失败");

                    }
                });
    }

    /**
     * 获取设备运行状态设置指令
     * @param mContext
     */
    public static void getRunStateSetting(Context mContext,int cmdType){

        // cmdType should be one of RunStateSettingParser's constants 0 to 4. Any other value
        // yields an empty array, which is written as it is.
        BleManager.getInstance().write(
                BlueToothUtils.getInstance(mContext).getBleDevice(),
                BlueToothUtils.getInstance(mContext).getWriteCharacteristic().getService().getUuid().toString(),
                BlueToothUtils.getInstance(mContext).getWriteCharacteristic().getUuid().toString(),
                RunStateSettingParser.getRunStateSettingCmd(cmdType),false,
                new BleWriteCallback() {
                    // Both callbacks are empty here and in the three methods below, so a failed
                    // write goes unreported.
                    @Override
                    public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {

                    }

                    @Override
                    public void onWriteFailure(final BleException exception) {

                    }
                });
    }

    /**
     * 获取出氧浓度及流量设置指令
     * @param mContext
     * @param opeation
     */
    public static void getFlowAndGearSetting(Context mContext,int opeation){

        // An opeation of FlowAndGearSetting.ADD (0) sends the increase frame. Every other value,
        // not only REDUCE, sends the decrease frame.
        BleManager.getInstance().write(
                BlueToothUtils.getInstance(mContext).getBleDevice(),
                BlueToothUtils.getInstance(mContext).getWriteCharacteristic().getService().getUuid().toString(),
                BlueToothUtils.getInstance(mContext).getWriteCharacteristic().getUuid().toString(),
                FlowAndGearSetting.getFlowGearCmd(opeation),false,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                    }

                    @Override
                    public void onWriteFailure(final BleException exception) {
                    }
                });
    }

    /**
     * 获取定时配氧时长指令
     * @param mContext
     * @param operation
     */
    public static void getTimingSetting(Context mContext,int operation){

        // TimingSettingParser.ADD (0) adds to the timing duration, and any other value subtracts.
        BleManager.getInstance().write(
                BlueToothUtils.getInstance(mContext).getBleDevice(),
                BlueToothUtils.getInstance(mContext).getWriteCharacteristic().getService().getUuid().toString(),
                BlueToothUtils.getInstance(mContext).getWriteCharacteristic().getUuid().toString(),
                TimingSettingParser.getTimingSettingCmd(operation),false,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {

                    }

                    @Override
                    public void onWriteFailure(final BleException exception) {

                    }
                });
    }

    /**
     * 获取事件统计
     * @param mContext
     * @param operation
     */
    public static void getEventStatistical(Context mContext,int operation,int method){

        // For example, (5, 7) sends payload {0x01, 0x00} under type 0x06, because a non-zero
        // operation becomes 0x01 and an unknown method becomes 0x00.
        BleManager.getInstance().write(
                BlueToothUtils.getInstance(mContext).getBleDevice(),
                BlueToothUtils.getInstance(mContext).getWriteCharacteristic().getService().getUuid().toString(),
                BlueToothUtils.getInstance(mContext).getWriteCharacteristic().getUuid().toString(),
                EventStatisticalParser.getTimingSettingCmd(operation,method),false,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {

                    }

                    @Override
                    public void onWriteFailure(final BleException exception) {

                    }
                });
    }
}
