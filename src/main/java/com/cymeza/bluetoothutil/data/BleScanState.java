/*
 * Two scan states, each carrying a fixed int code returned by getCode.
 */
package com.cymeza.bluetoothutil.data;

public enum BleScanState {
    STATE_IDLE(-1),
    STATE_SCANNING(1);
    private int code;

    BleScanState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
