/*
 * Builds the parameter-info request and decodes its reply. The request is type 0x00 with length
 * 0x00 and no payload. The reply is CRC-checked, then 18 bytes from offset 16 fill a
 * ParametersInfoBean. The bean holds the set flow and gear, five state bytes, a three-byte
 * cumulative time and a software version read as hex text. Null is returned on a checksum
 * mismatch.
 */
package com.cymeza.bluetoothutil.customer;

import com.cymeza.bluetoothutil.Constant;
import com.cymeza.bluetoothutil.customer.bean.ParametersInfoBean;
import com.cymeza.bluetoothutil.customer.utils.BigEndianUtils;
import com.cymeza.bluetoothutil.customer.utils.Crc8Utils;
import com.cymeza.bluetoothutil.customer.utils.FormateUtil;

public class ParametersInfoParser {

    //设备信息参数解析

    public static byte[] cmdType=new byte[]{0x00};
    public static byte[] dataLength=new byte[]{0x00};

    /**
     * 获取设备参数命令
     * @return
     */
    public static byte[] getSettingsCmd() {

        // The request carries no payload, so the frame holds only type, length and whatever
        // Constant.head adds.
        byte[] playLaod=new byte[0];

        return Constant.head(cmdType,dataLength,playLaod);
    }

    /**
     * 获取设备信息
     * @param dataBuff
     * @return
     */
    public static ParametersInfoBean ResloveParametersInfo(byte[] dataBuff){
       //真实数据
        byte[] originCMd=new byte[dataBuff.length-3];
        System.arraycopy(dataBuff,0,originCMd,0,originCMd.length);
        //校验码
        int crcValue=dataBuff[dataBuff.length-3];

        // The checksummed part needs at least 34 bytes (16 + 18), or arraycopy throws.
        if (Crc8Utils.crc8Table(originCMd)==crcValue){

            //设备数据
            byte[] deviceData=new byte[18];
            System.arraycopy(originCMd,16,deviceData,0,deviceData.length);

            // The fields cover payload bytes 0 to 13 (seven single bytes + 3 + 4 = 14), so bytes
            // 14 to 17 go unread.
            int settingOxyFlow=BigEndianUtils.bytes2Int(FormateUtil.splitBytes(deviceData,0,1));//设置供氧流量
            int settingOxyGear=BigEndianUtils.bytes2Int(FormateUtil.splitBytes(deviceData,1,1));//设置供氧档位
            // Bytes 2 to 6 hold the five states in the same order as RunStateSettingParser's reply
            // (start, voice, inactive, clear alarm, duration or pulse), shifted by two bytes.
            int startOrOff=BigEndianUtils.bytes2Int(FormateUtil.splitBytes(deviceData,2,1));
            int voicerOnOrOff=BigEndianUtils.bytes2Int(FormateUtil.splitBytes(deviceData,3,1));
            int inActive=BigEndianUtils.bytes2Int(FormateUtil.splitBytes(deviceData,4,1));
            int clearAlarm=BigEndianUtils.bytes2Int(FormateUtil.splitBytes(deviceData,5,1));
            int durationOrPluse=BigEndianUtils.bytes2Int(FormateUtil.splitBytes(deviceData,6,1));
            int cumulativeTime=BigEndianUtils.bytes2Int(FormateUtil.splitBytes(deviceData,7,3));
            // These four bytes are turned into text by byte2Hex, not into a number.
            String softVersin=BigEndianUtils.byte2Hex(FormateUtil.splitBytes(deviceData,10,4));

            ParametersInfoBean deviceParametersBean=new ParametersInfoBean();
            deviceParametersBean.setOxygenFlowRate(settingOxyFlow);
            deviceParametersBean.setGear(settingOxyGear);
            deviceParametersBean.setStartOrOff(startOrOff);
            deviceParametersBean.setVoiceOnOrOff(voicerOnOrOff);
            deviceParametersBean.setInActive(inActive);
            deviceParametersBean.setClearAlarm(clearAlarm);
            deviceParametersBean.setDurationOrPluse(durationOrPluse);
            deviceParametersBean.setCumulativeTime(cumulativeTime);
            deviceParametersBean.setSoftVersion(softVersin);

            return deviceParametersBean;

        }

        return null;
    }
}
