/*
 * Pairs a flow value with a gear value as two independent mutable ints, both 0 until set.
 */
package com.cymeza.bluetoothutil.customer.bean;

public class FlowGearBean {
    private int flow;
    private int gear;

    public void setFlow(int flow) {
        this.flow = flow;
    }

    public int getFlow() {
        return flow;
    }

    public void setGear(int gear) {
        this.gear = gear;
    }

    public int getGear() {
        return gear;
    }
}
