package com.cymeza.bluetoothutil.customer.utils;

/**
 * @Description: 描述：字节数组截取工具
 */
public class FormateUtil {

    /**
     * 截取字节数组
     * @param src 源数组
     * @param start 开始位置
     * @param length 截取长度
     * @return 截取出的新数组
     */
    public static byte[] splitBytes(byte[] src, int start, int length) {
        // A negative length throws here. If start+length runs past src, arraycopy throws.
        byte[] result = new byte[length];
        System.arraycopy(src, start, result, 0, length);
        return result;
    }
}
