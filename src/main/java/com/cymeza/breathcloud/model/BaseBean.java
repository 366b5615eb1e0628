/*
 * Shared payload type for the calls in IHttpHelperImpl that return no specific model; it holds
 * four int fields with plain accessors, each 0 until set.
 */
package com.cymeza.breathcloud.model;

public class BaseBean {
    int Addr;
    int Len;
    int CRC8;
    int CMD;

    public int getAddr() {
        return Addr;
    }

    public void setAddr(int addr) {
        Addr = addr;
    }

    public int getLen() {
        return Len;
    }

    public void setLen(int len) {
        Len = len;
    }

    public int getCRC8() {
        return CRC8;
    }

    public void setCRC8(int CRC8) {
        this.CRC8 = CRC8;
    }

    public int getCMD() {
        return CMD;
    }

    public void setCMD(int CMD) {
        this.CMD = CMD;
    }
}
