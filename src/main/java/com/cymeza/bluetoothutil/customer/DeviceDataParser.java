/*
 * Decodes a device data reply into a DeviceDataBean. It checks the CRC over all bytes except the
 * last three, copies 21 payload bytes starting at offset 16, and slices ten fixed fields from
 * them. It returns null when the checksum does not match.
 */
package com.cymeza.bluetoothutil.customer;

import com.cymeza.bluetoothutil.customer.bean.DeviceDataBean;
import com.cymeza.bluetoothutil.customer.utils.BigEndianUtils;
import com.cymeza.bluetoothutil.customer.utils.Crc8Utils;
import com.cymeza.bluetoothutil.customer.utils.FormateUtil;

public class DeviceDataParser {

    /**
     * 解析设备数据
     * @param cmd
     * @return
     */
    public static DeviceDataBean ResloveDeviceData(byte[] cmd){

        //真实数据
        byte[] originCMd=new byte[cmd.length-3];
        // A frame shorter than 3 bytes throws here, and this class catches nothing, unlike
        // DataParser.checkData.
        System.arraycopy(cmd,0,originCMd,0,originCMd.length);
        //校验码
        int crcValue=cmd[cmd.length-3];

        if (Crc8Utils.crc8Table(originCMd)==crcValue){

            //设备数据
            byte[] deviceData=new byte[21];
            // The payload starts at offset 16, so the checksummed part must be at least 37 bytes
            // long, or arraycopy throws IndexOutOfBoundsException.
            System.arraycopy(originCMd,16,deviceData,0,deviceData.length);

            // The (offset, length) pairs run back to back over payload bytes 0 to 15, since
            // 2+1+2+2+1+3+2+1+1+1 = 16. Bytes 16 to 20 are copied but never read.
            int realCrateVr =BigEndianUtils.bytes2Int(FormateUtil.splitBytes(deviceData,0,2));//实时供氧浓度
            int realFlowData =BigEndianUtils.bytes2Int(FormateUtil.splitBytes(deviceData,2,1));//实时供氧流量
            int leaveminutes =BigEndianUtils.bytes2Int(FormateUtil.splitBytes(deviceData,3,2));//定时剩余时间
            int alarmCode =BigEndianUtils.bytes2Int(FormateUtil.splitBytes(deviceData,5,2));//报警码
            int vacuumCrateVr=BigEndianUtils.bytes2Int(FormateUtil.splitBytes(deviceData,7,1));//真空压力
            // This is the only three-byte field, at payload indexes 8 to 10.
            int sumOxygenVacuum=BigEndianUtils.bytes2Int(FormateUtil.splitBytes(deviceData,8,3));//累计供氧时长
            int Oncehours=BigEndianUtils.bytes2Int(FormateUtil.splitBytes(deviceData,11,2));//单次供氧时间
            int breathVacuum=BigEndianUtils.bytes2Int(FormateUtil.splitBytes(deviceData,13,1));//呼吸频率
            int currentOxygenFlow=BigEndianUtils.bytes2Int(FormateUtil.splitBytes(deviceData,14,1));//当前供氧流量
            int currentGear=BigEndianUtils.bytes2Int(FormateUtil.splitBytes(deviceData,15,1));//当前供氧档位

            DeviceDataBean deviceDataBean=new DeviceDataBean();
            deviceDataBean.setRealOxyConcentration(realCrateVr);
            deviceDataBean.setRealOxyFlow(realFlowData);
            deviceDataBean.setTimingTime(leaveminutes);
            deviceDataBean.setAlarmCode(alarmCode);
            deviceDataBean.setPressure(vacuumCrateVr);
            deviceDataBean.setCumulativeTime(sumOxygenVacuum);
            deviceDataBean.setSingleOxygenationTime(Oncehours);
            deviceDataBean.setRespiratoryRate(breathVacuum);
            deviceDataBean.setSettingOxyFlow(currentOxygenFlow);
            deviceDataBean.setSettingGear(currentGear);

            return deviceDataBean;
        }

        // Null marks a checksum mismatch, so callers must test for it before reading any field.
        return null;
    }
}
