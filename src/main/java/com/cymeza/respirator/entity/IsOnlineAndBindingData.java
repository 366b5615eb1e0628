/*
 * Holds bind and online as Strings through plain accessors; both return null until their setters
 * run, and no value is checked.
 */
package com.cymeza.respirator.entity;

public class IsOnlineAndBindingData {
    private String bind;
    private String online;

    public void setOnline(String online) {
        this.online=online;
    }
    public String getBind() {
        return bind;
    }

    public void setBind(String bind) {
        this.bind=bind;
    }
    public String getOnline() {
        return online;
    }

}
