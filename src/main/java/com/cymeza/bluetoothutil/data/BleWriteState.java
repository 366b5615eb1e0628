/*
 * Holds a single int constant, DATA_WRITE_SINGLE, equal to 1.
 */
package com.cymeza.bluetoothutil.data;

public class BleWriteState {
    public static final int DATA_WRITE_SINGLE = 1;
}
