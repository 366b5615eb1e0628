package com.cymeza.bluetoothutil.callback;

import com.cymeza.bluetoothutil.exception.BleException;

/**
 * @description 写数据回调（在主线程回调）
 */
public abstract class BleWriteCallback {

    /**
     * 一包数据写入成功
     * @param current 当前包序号（从1开始）
     * @param total 总包数
     * @param justWrite 刚写入的数据
     */
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    /**
     * Called instead of onWriteSuccess when a packet fails to write; the exception holds the code
     * and description.
     */
    public abstract void onWriteFailure(BleException exception);
}
