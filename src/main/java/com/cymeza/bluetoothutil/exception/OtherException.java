/*
 * BleException subtype fixing the code at 102 with a caller-supplied description.
 */
package com.cymeza.bluetoothutil.exception;

/**
 * @description 可以自定义Exception
 */
public class OtherException extends BleException {

    public OtherException(String description) {
        super(102, description);
    }

}
