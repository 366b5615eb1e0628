/*
 * Computes a table-driven CRC-8 one byte at a time, building the 256-entry lookup table once when
 * the class loads.
 */
package com.cymeza.bluetoothutil.customer.utils;

/**
 * @Description: 描述：CRC8校验（查表法，CRC-8/MAXIM：多项式 x8+x5+x4+1，反射输入输出，初值0）
 */
public class Crc8Utils {

    private static final int[] CRC8_TABLE = new int[256];

    static {
        for (int i = 0; i < 256; i++) {
            int crc = i;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x01) != 0 ? (crc >>> 1) ^ 0x8C : crc >>> 1;
            }
            CRC8_TABLE[i] = crc;
        }
    }

    /**
     * 计算CRC8校验码
     * @param data 需要校验的数据
     * @return 校验码（按有符号字节返回，可直接与收到的校验字节比较）
     */
    public static int crc8Table(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc = CRC8_TABLE[(crc ^ b) & 0xFF];
        }
        // The cast sign-extends, so a CRC of 0xBC comes back as -68 and matches a received signed
        // byte; empty data returns 0.
        return (byte) crc;
    }
}
