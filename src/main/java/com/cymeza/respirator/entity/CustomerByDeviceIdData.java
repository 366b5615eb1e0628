/*
 * Holds a height and a sex as plain ints through getter and setter pairs; both read 0 until set.
 */
package com.cymeza.respirator.entity;

public class CustomerByDeviceIdData {
    private int height;
    private int sex;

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
