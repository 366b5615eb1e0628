/*
 * Abstract value describing a failed Bluetooth operation by an integer code and a text
 * description; it is not a Throwable, so it is handed to callbacks as a value instead of being
 * thrown.
 */
package com.cymeza.bluetoothutil.exception;

import java.io.Serializable;

/**
 * @description 蓝牙操作异常基类
 */
public abstract class BleException implements Serializable {

    private static final long serialVersionUID = 8004414918500865564L;

    private int code;
    private String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException { " +
                "code=" + code +
                ", description='" + description + '\'' +
                '}';
    }
}
