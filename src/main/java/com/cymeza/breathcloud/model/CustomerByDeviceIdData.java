/*
 * Payload of getCustomerByDeviceId; height and sex read as 0 until set, and 0 lies outside the 1/2
 * coding noted on sex.
 */
package com.cymeza.breathcloud.model;

public class CustomerByDeviceIdData {
    private int height;//身高
    private int sex;//性别 1 男 女 2

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSex() {
        return sex;
    }
}
