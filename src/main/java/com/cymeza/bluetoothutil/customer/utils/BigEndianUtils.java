package com.cymeza.bluetoothutil.customer.utils;

/**
 * @Description: 描述：大端字节序转换工具
 */
public class BigEndianUtils {

    /**
     * 大端字节数组转无符号整数（最多4个字节）
     * @param bytes 字节数组，高位在前
     * @return 整数值
     */
    public static int bytes2Int(byte[] bytes) {
        // An empty array gives 0. Only the last four bytes survive, because earlier ones are
        // shifted out.
        int value = 0;
        for (byte b : bytes) {
            // The mask stops sign extension. For example, {0x01, 0xFF} gives 511, not -1.
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /**
     * 字节数组转十六进制字符串（大写，无分隔符）
     * @param bytes 字节数组
     * @return 十六进制字符串
     */
    public static String byte2Hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Masking to an int gives exactly two digits, from 00 to FF. For example, -1 prints as
            // FF.
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }
}
