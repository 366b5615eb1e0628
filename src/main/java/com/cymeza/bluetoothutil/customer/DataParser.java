/*
 * Checks a received frame's checksum and reads its command type byte.
 */
package com.cymeza.bluetoothutil.customer;

import com.cymeza.bluetoothutil.customer.utils.Crc8Utils;
import com.cymeza.basecommon.utils.LogUtils;

public class DataParser {

    /**
     * 验证数据
     * @param cmd
     * @return
     */
    public static Boolean checkData(byte[] cmd){

        // If the frame is shorter than 3 bytes, the array size goes negative. That exception, like
        // any other here, is caught and returned as false.
        try {
            //真实数据
            byte[] originCMd=new byte[cmd.length-3];
            System.arraycopy(cmd,0,originCMd,0,originCMd.length);
            //校验码
            int crcValue=cmd[cmd.length-3];

            // The CRC is computed over every byte before index length-3. For a 20-byte frame it
            // covers bytes 0 to 16 and is compared with byte 17.
            if (Crc8Utils.crc8Table(originCMd)==crcValue){
                return true;
            }else {
                return false;
            }
        }catch (Exception e){
            LogUtils.getInstance().e("数据出现异常====");
            return false;
        }
    }

    /**
     * 获取类型
     * @param cmd
     * @return
     */
    public static int cmdType(byte[] cmd){

        // Returns the third byte sign-extended, so 0x80 to 0xFF come back negative.
        return cmd[2];
    }
}
