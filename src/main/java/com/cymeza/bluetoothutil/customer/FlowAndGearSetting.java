/*
 * Builds the flow-and-gear increase or decrease command and decodes the two-byte flow and gear
 * reply into a FlowGearBean. Commands use type 0x01 with a two-byte payload whose second byte
 * selects the action.
 */
package com.cymeza.bluetoothutil.customer;

import com.cymeza.bluetoothutil.Constant;
import com.cymeza.bluetoothutil.customer.bean.FlowGearBean;
import com.cymeza.bluetoothutil.customer.utils.BigEndianUtils;
import com.cymeza.bluetoothutil.customer.utils.Crc8Utils;
import com.cymeza.bluetoothutil.customer.utils.FormateUtil;

public class FlowAndGearSetting {

    //流量档位 解析

    public static byte[] cmdType=new byte[]{0x01};
    public static byte[] dataLength=new byte[]{0x02};

    //添加流量 减小流量
    public static int ADD=0;
    /**
     * ADD and REDUCE are not final. getFlowGearCmd compares only against ADD, so REDUCE is never
     * read there.
     */
    public static int REDUCE=1;

    public static byte[] getFlowGearCmd(int operation) {
        byte[] payLoad = null;
        // The second byte is 0x40 to increase and 0x20 to decrease. RunStateSettingParser and
        // TimingSettingParser send the same type 0x01 and differ only in this byte.
        if (operation == ADD) {
            //流量、档位设置增加
             payLoad =new byte[]{0x00, 0x40};
        } else {
            //流量、档位设置减小
             payLoad = new byte[]{0x00, 0x20};
        }
        return Constant.head(cmdType,dataLength,payLoad);
    }


    /**
     * 流量档位设置解析
     * @param dataBuff
     * @return 氧气流量和档位
     */
    public static FlowGearBean ResloveFlowGear(byte[] dataBuff){
        //真实数据
        byte[] originCMd=new byte[dataBuff.length-3];
        System.arraycopy(dataBuff,0,originCMd,0,originCMd.length);
        //校验码
        int crcValue=dataBuff[dataBuff.length-3];

        // At least 18 checksummed bytes (16 + 2) are needed. Null is returned on a mismatch.
        if (Crc8Utils.crc8Table(originCMd)==crcValue){

            //流量和档位数据
            byte[] flowAndGearData =new byte[2];
            System.arraycopy(originCMd,16,flowAndGearData,0,flowAndGearData.length);

            int flowrates=BigEndianUtils.bytes2Int(FormateUtil.splitBytes(flowAndGearData,0,1));//氧气设置流量
            int gear=BigEndianUtils.bytes2Int(FormateUtil.splitBytes(flowAndGearData,1,1));//氧气设置档位

            FlowGearBean flowGearBean=new FlowGearBean();
            flowGearBean.setFlow(flowrates);
            flowGearBean.setGear(gear);
            return flowGearBean;
        }

        return null;
    }
}
