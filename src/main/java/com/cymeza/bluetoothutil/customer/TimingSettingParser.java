/*
 * Builds the timing add or subtract command and reads the remaining timing minutes from a reply.
 * The command is type 0x01 with payload {0x00, 0x10} to add or {0x00, 0x08} to subtract.
 */
package com.cymeza.bluetoothutil.customer;

import com.cymeza.bluetoothutil.Constant;
import com.cymeza.bluetoothutil.customer.utils.BigEndianUtils;
import com.cymeza.bluetoothutil.customer.utils.Crc8Utils;
import com.cymeza.bluetoothutil.customer.utils.FormateUtil;

public class TimingSettingParser {

    //定时配氧设置

    public static byte[] cmdType=new byte[]{0x01};
    public static byte[] dataLength=new byte[]{0x02};

    //增加定时时长 减少定时时长
    public static int ADD=0;
    public static int REDUCE=1;

    public static byte[] getTimingSettingCmd(int operatio) {

        byte[] playload = null;
        // Only ADD (0) adds; any other value, including REDUCE, subtracts.
        if (operatio==ADD) {
            //设置定时时长加一
            playload=new byte[]{0x00, 0x10};
        } else {
            //设置定时时长减一
            playload= new byte[]{0x00, 0x08};
        }
        return Constant.head(cmdType,dataLength,playload);
    }

    /**
     * 定时解析
     * @param dataBuff
     * @return 定时剩余分钟数
     */
    public static int ResloveTimingSetting(byte[] dataBuff){
        //真实数据
        byte[] originCMd=new byte[dataBuff.length-3];
        System.arraycopy(dataBuff,0,originCMd,0,originCMd.length);
        //校验码
        int crcValue=dataBuff[dataBuff.length-3];

        // At least 18 checksummed bytes are needed, and the minutes are payload bytes 0 and 1.
        if (Crc8Utils.crc8Table(originCMd)==crcValue){

            byte[] timingSettingData=new byte[2];
            System.arraycopy(originCMd,16,timingSettingData,0,timingSettingData.length);

            int cumulativeTime=BigEndianUtils.bytes2Int(FormateUtil.splitBytes(timingSettingData,0,2));//定时剩余分钟数

            return cumulativeTime;
        }

        // Returns 0 on a checksum mismatch, which cannot be told apart from a valid reading of 0
        // minutes.
        return 0;
    }

}
