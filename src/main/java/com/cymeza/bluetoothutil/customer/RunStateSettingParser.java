/*
 * Builds the five run-state toggle commands and decodes the run-state reply. getRunStateSettingCmd
 * maps a type constant from 0 to 4 onto one of five builder methods. Each builder wraps a two-byte
 * payload {0x00, X} behind type 0x01 and length 0x02, and X alone selects the action.
 * ResloveRunStateSetting checks the CRC, takes 10 bytes from offset 16 and fills a RunStateBean,
 * or returns null on a mismatch.
 */
package com.cymeza.bluetoothutil.customer;

import com.cymeza.bluetoothutil.Constant;
import com.cymeza.bluetoothutil.customer.bean.RunStateBean;
import com.cymeza.bluetoothutil.customer.utils.BigEndianUtils;
import com.cymeza.bluetoothutil.customer.utils.Crc8Utils;
import com.cymeza.bluetoothutil.customer.utils.FormateUtil;

/**
 * 设备运行状态设置
 */
public class RunStateSettingParser {
    /**
     * FlowAndGearSetting and TimingSettingParser also use type 0x01. Only the second payload byte
     * tells these commands apart.
     */
    public static byte[] cmdType=new byte[]{0x01};
    public static byte[] dataLength=new byte[]{0x02};

    //待机开机切换
    public static final int STARTOROFF=0;
    //定时配氧 脉冲切换
    public static final int DURATIONORPULSE=1;
    //开启或关闭语音
    public static final int VOICEONOROFF=2;
    //是否进入不活动状态
    public static final int INACTIVE=3;
    //清除报警信息
    public static final int  CLEARALARM=4;

    /**
     * For example, getRunStateSettingCmd(INACTIVE) calls getInActive and returns a frame with
     * payload {0x00, 0x04}.
     */
    public static byte[] getRunStateSettingCmd(int type) {

        switch (type) {
            //待机开机切换
            case STARTOROFF:
                return getStartOrOff();
            //定时配氧 脉冲切换
            case DURATIONORPULSE:
                return getDurationOrPluse();
            //开启或关闭语音
            case VOICEONOROFF:
                return getVoiceOnOrOff();
            //是否进入不活动状态
            case INACTIVE:
                return getInActive();
            //清除报警信息
            case CLEARALARM:
                return getClearAlarm();
            // An unknown type yields an empty array with no type or length bytes, not a framed
            // command.
            default:
                return new byte[0];
        }
    }

    public static RunStateBean ResloveRunStateSetting(byte[] dataBuff){

        //真实数据
        byte[] originCMd=new byte[dataBuff.length-3];
        // A frame shorter than 3 bytes throws here, and the exception is not caught.
        System.arraycopy(dataBuff,0,originCMd,0,originCMd.length);
        //校验码
        int crcValue=dataBuff[dataBuff.length-3];

        if (Crc8Utils.crc8Table(originCMd)==crcValue){

            //设备运行状态数据
            byte[] deviceRunData =new byte[10];
            // The checksummed part needs at least 26 bytes (16 + 10).
            System.arraycopy(originCMd,16,deviceRunData,0,deviceRunData.length);

            // The fields cover payload bytes 0 to 6 (five single bytes + 2), so bytes 7 to 9 are
            // never read.
            int startOrOff=BigEndianUtils.bytes2Int(FormateUtil.splitBytes(deviceRunData,0,1));//开启 或关闭状态
            int voicerOnOrOff=BigEndianUtils.bytes2Int(FormateUtil.splitBytes(deviceRunData,1,1));//语音开启或关闭状态
            int inactive=BigEndianUtils.bytes2Int(FormateUtil.splitBytes(deviceRunData,2,1));//进入休眠状态
            int  clearandstate=BigEndianUtils.bytes2Int(FormateUtil.splitBytes(deviceRunData,3,1));//清除报警和休眠状态
            int pulseOrDuration=BigEndianUtils.bytes2Int(FormateUtil.splitBytes(deviceRunData,4,1));//脉冲和定时状态
            // This is the only two-byte field, at payload indexes 5 and 6.
            int alaramInfo=BigEndianUtils.bytes2Int(FormateUtil.splitBytes(deviceRunData,5,2));//报警信息

            RunStateBean runStateBean=new RunStateBean();
            runStateBean.setStartOrOff(startOrOff);
            runStateBean.setVoiceOnOrOff(voicerOnOrOff);
            runStateBean.setInActive(inactive);
            runStateBean.setClearAlarm(clearandstate);
            runStateBean.setDurationOrPluse(pulseOrDuration);
            runStateBean.setAlarmInfo(alaramInfo);

            return runStateBean;
        }

        return null;
    }

    /**
     * 待机 开机切换
     * @return
     */
    public static byte[] getStartOrOff() {

        //命令控制类型
        byte[] playload=new byte[]{0x00, 0x01};
        return Constant.head(cmdType,dataLength,playload);
    }

    /**
     * 定时配氧 脉冲切换指令
     * @return
     */
    public static byte[] getDurationOrPluse() {

        byte[] playload= new byte[]{0x00, (byte) 0x80};
        return Constant.head(cmdType,dataLength,playload);
    }

    /**
     * 语音开 关切换
     * @return
     */
    public static byte[] getVoiceOnOrOff() {
        byte[] playload=new byte[]{0x00, 0x02};
        return Constant.head(cmdType,dataLength,playload);
    }

    /**
     * 不活动状态切换
     * @return
     */
    public static byte[] getInActive() {
        byte[] playload=new byte[]{0x00, 0x04};
        return Constant.head(cmdType,dataLength,playload);
    }

    /**
     * 清除报警和休眠状态
     * @return
     */
    public static byte[] getClearAlarm() {
        // 0x18 is the only payload byte in this class that sets two bits, 0x10 and 0x08.
        byte[] playload=new byte[]{0x00, 0x18};
        return Constant.head(cmdType,dataLength,playload);
    }
}
