/*
 * Static CRC-16/MODBUS over a byte array, processed bit by bit from the least significant end,
 * with the result returned as two bytes, low byte first.
 */
package com.cymeza.respirator.utils;

/**
 * @Description: 描述：CRC16校验（CRC-16/MODBUS：多项式0xA001（0x8005反转），初始值0xFFFF），
 * 用于给设备热点配网报文追加校验码，结果低字节在前、高字节在后
 */
public class Crc16Utils {

    private Crc16Utils() {
    }

    /**
     * 计算CRC16
     *
     * @param bytes 需要校验的数据
     * @return 2字节校验码（低字节在前）
     */
    public static byte[] calculate(byte[] bytes) {
        int crc = 0xFFFF;
        if (bytes != null) {
            for (byte b : bytes) {
                crc ^= (b & 0xFF);
                for (int i = 0; i < 8; i++) {
                    if ((crc & 0x0001) != 0) {
                        crc = (crc >> 1) ^ 0xA001;
                    } else {
                        crc = crc >> 1;
                    }
                }
            }
        }
        // Null or empty input leaves the initial value and gives 0xFF, 0xFF. The standard check
        // string "123456789" gives 0x4B37, returned as 0x37, 0x4B.
        return new byte[]{(byte) (crc & 0xFF), (byte) ((crc >> 8) & 0xFF)};
    }
}
