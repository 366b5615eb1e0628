/*
 * Builds the event statistics request and decodes its reply. getTimingSettingCmd packs an
 * operation byte and a refresh-mode byte into a two-byte payload behind command type 0x06.
 * ResloveEventStatistical checks the CRC, takes 18 bytes from offset 16 and maps nine fields into
 * an EventStatisticalBean, or returns null on a mismatch.
 */
package com.cymeza.bluetoothutil.customer;

import com.cymeza.bluetoothutil.Constant;
import com.cymeza.bluetoothutil.customer.bean.EventStatisticalBean;
import com.cymeza.bluetoothutil.customer.utils.BigEndianUtils;
import com.cymeza.bluetoothutil.customer.utils.Crc8Utils;
import com.cymeza.bluetoothutil.customer.utils.FormateUtil;

public class EventStatisticalParser {

    //事件统计解析
    public static byte[] cmdType=new byte[]{0x06};
    /**
     * Length 0x02 matches the two payload bytes assembled below.
     */
    public static byte[] dataLength=new byte[]{0x02};

    public static byte[] getTimingSettingCmd(int operation,int method) {

        //操作类型
        byte[] operationType = null;
        // Only 0 maps to 0x00; every other operation, including negative values, becomes 0x01.
        if (operation==0) {

            operationType=new byte[]{0x00};
        } else {

            operationType=new byte[]{0x01};
        }

        //刷新方式
        byte[] updateType=null;

        // Values other than 1 and 2 fall back to 0x00, so method 0 and method 9 send the same
        // byte.
        if (method==1){

            updateType=new byte[]{0x01};
        }else if (method==2){

            updateType=new byte[]{0x02};
        }else {

            updateType=new byte[]{0x00};
        }


        // For example, operation 0 and method 2 give the payload {0x00, 0x02}.
        byte[] payLoad=new byte[2];
        System.arraycopy(operationType,0,payLoad,0,operationType.length);
        System.arraycopy(updateType,0,payLoad,1,updateType.length);

        return Constant.head(cmdType,dataLength,payLoad);
    }

    /**
     * 事件统计解析
     * @param dataBuff
     * @return 事件统计数据
     */
    public static EventStatisticalBean ResloveEventStatistical(byte[] dataBuff){
        //真实数据
        byte[] originCMd=new byte[dataBuff.length-3];
        // A frame shorter than 3 bytes throws here, because nothing catches the negative array
        // size.
        System.arraycopy(dataBuff,0,originCMd,0,originCMd.length);
        //校验码
        int crcValue=dataBuff[dataBuff.length-3];

        if (Crc8Utils.crc8Table(originCMd)==crcValue){

            //事件统计数据
            byte[] eventStatisticalData=new byte[18];
            // The checksummed part must hold at least 34 bytes (16 + 18), or arraycopy throws.
            System.arraycopy(originCMd,16,eventStatisticalData,0,eventStatisticalData.length);

            // The fields cover payload bytes 0 to 12 (3+1+1+1+2+1+2+1+1 = 13), so bytes 13 to 17
            // are never read.
            int sumOxygenTime=BigEndianUtils.bytes2Int(FormateUtil.splitBytes(eventStatisticalData,0,3));//累计供氧时长
            // Here the single supply time is one byte, whereas DeviceDataParser reads it as two.
            int Oncehours=BigEndianUtils.bytes2Int(FormateUtil.splitBytes(eventStatisticalData,3,1));//单次供氧时间
            int oxyFlow=BigEndianUtils.bytes2Int(FormateUtil.splitBytes(eventStatisticalData,4,1));//设定供氧流量
            int oxyGear=BigEndianUtils.bytes2Int(FormateUtil.splitBytes(eventStatisticalData,5,1));//设定供氧档位
            int realOxyCrate=BigEndianUtils.bytes2Int(FormateUtil.splitBytes(eventStatisticalData,6,2));//实时供氧浓度
            int realOxyFlowData=BigEndianUtils.bytes2Int(FormateUtil.splitBytes(eventStatisticalData,8,1));//实时供氧流量
            int alarnInfo=BigEndianUtils.bytes2Int(FormateUtil.splitBytes(eventStatisticalData,9,2));//报警信息

            int vacuumCrateVr=BigEndianUtils.bytes2Int(FormateUtil.splitBytes(eventStatisticalData,11,1));//真空压力
            int breathVacuum=BigEndianUtils.bytes2Int(FormateUtil.splitBytes(eventStatisticalData,12,1));//呼吸频率

            EventStatisticalBean eventStatisticalBean=new EventStatisticalBean();
            eventStatisticalBean.setCumulativeTime(sumOxygenTime);
            eventStatisticalBean.setMinutes(Oncehours);
            eventStatisticalBean.setOxygenFlowRate(oxyFlow);
            eventStatisticalBean.setGear(oxyGear);
            eventStatisticalBean.setRealOxyConcentration(realOxyCrate);
            eventStatisticalBean.setRealOxyFlow(realOxyFlowData);
            eventStatisticalBean.setAlarmCode(alarnInfo);
            eventStatisticalBean.setPressure(vacuumCrateVr);
            eventStatisticalBean.setRespiratoryRate(breathVacuum);

            return eventStatisticalBean;
        }

        // Null means the checksum did not match.
        return null;
    }

}
