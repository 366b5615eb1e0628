/*
 * Payload of getCustomerBundingDeviceId, carrying only a device type string, null until set.
 */
package com.cymeza.breathcloud.model;

public class CustomerBundlingDeviceIdData {
    private String deviceType;

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceType() {
        return deviceType;
    }
}
