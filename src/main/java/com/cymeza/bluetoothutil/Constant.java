package com.cymeza.bluetoothutil;

import com.cymeza.bluetoothutil.customer.utils.Crc8Utils;

/**
 * @Description: 描述：制氧机蓝牙协议常量及指令帧组装
 * 帧格式：帧头(2) + 命令类型(1) + 数据长度(1) + 保留(12) + 数据(N，从第16字节开始) + CRC8校验(1) + 帧尾(2)
 * CRC8 校验的是帧尾和校验码之前的全部字节（解析端取“去掉最后3个字节”的真实数据校验）
 */
public class Constant {

    //帧头
    public static final byte[] FRAME_HEAD = new byte[]{(byte) 0xA5, 0x5A};
    //帧尾
    public static final byte[] FRAME_TAIL = new byte[]{0x5A, (byte) 0xA5};

    //命令类型位置
    public static final int CMD_TYPE_INDEX = 2;
    //数据长度位置
    public static final int DATA_LENGTH_INDEX = 3;
    //数据开始位置
    public static final int PAYLOAD_INDEX = 16;

    /**
     * 组装指令帧
     * @param cmdType 命令类型
     * @param dataLength 数据长度
     * @param payload 数据
     * @return 完整指令
     */
    public static byte[] head(byte[] cmdType, byte[] dataLength, byte[] payload) {

        //真实数据：帧头 + 命令类型 + 数据长度 + 保留字节 + 数据
        byte[] realData = new byte[PAYLOAD_INDEX + payload.length];
        // Bytes 4 to 15 are reserved and stay zero.
        System.arraycopy(FRAME_HEAD, 0, realData, 0, FRAME_HEAD.length);
        // cmdType and dataLength are expected to be one byte each. Longer arrays spill into the
        // fields that follow.
        System.arraycopy(cmdType, 0, realData, CMD_TYPE_INDEX, cmdType.length);
        System.arraycopy(dataLength, 0, realData, DATA_LENGTH_INDEX, dataLength.length);
        System.arraycopy(payload, 0, realData, PAYLOAD_INDEX, payload.length);

        //真实数据 + 校验码 + 帧尾
        byte[] cmd = new byte[realData.length + 1 + FRAME_TAIL.length];
        System.arraycopy(realData, 0, cmd, 0, realData.length);
        // The CRC covers everything before it. For example, a 4-byte payload gives 20 bytes of
        // real data, CRC at index 20, tail at 21 and 22, and a 23-byte frame.
        cmd[realData.length] = (byte) Crc8Utils.crc8Table(realData);
        System.arraycopy(FRAME_TAIL, 0, cmd, realData.length + 1, FRAME_TAIL.length);
        return cmd;
    }
}
