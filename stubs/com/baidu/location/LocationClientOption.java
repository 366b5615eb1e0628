/*
 * STAND-IN (stubs/): Baidu Location SDK (com.baidu.location, by Baidu; Baidu's own licence, not checked here),
 * which no reachable registry serves. Written from this project's calls only (the older version's MapLocationUtil and
 * CommonInputInfoActivity), not from the SDK: it has just the members the app uses. There is no positioning here:
 * a run hands in the device's position with LocationClient.setLocation(BDLocation); started clients report it.
 */
package com.baidu.location;

/** The options of a location request; the stand-in keeps them (it reports the handed-in position whatever they say). */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType;
    String addrType;
    int scanSpan;
    int timeOut;
    boolean openGps;
    boolean needAddress;
    boolean needDeviceDirect;
    boolean locationNotify;
    boolean needLocationDescribe;
    boolean needLocationPoiList;
    boolean ignoreKillProcess;
    boolean ignoreCacheException;
    boolean enableSimulateGps;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setCoorType(String type) {
        coorType = type;
    }

    public void setAddrType(String type) {
        addrType = type;
    }

    public void setScanSpan(int millis) {
        scanSpan = millis;
    }

    public void setTimeOut(int millis) {
        timeOut = millis;
    }

    public void setOpenGps(boolean open) {
        openGps = open;
    }

    public void setIsNeedAddress(boolean need) {
        needAddress = need;
    }

    public void setNeedDeviceDirect(boolean need) {
        needDeviceDirect = need;
    }

    public void setLocationNotify(boolean notify) {
        locationNotify = notify;
    }

    public void setIsNeedLocationDescribe(boolean need) {
        needLocationDescribe = need;
    }

    public void setIsNeedLocationPoiList(boolean need) {
        needLocationPoiList = need;
    }

    public void setIgnoreKillProcess(boolean ignore) {
        ignoreKillProcess = ignore;
    }

    public void SetIgnoreCacheException(boolean ignore) {
        ignoreCacheException = ignore;
    }

    public void setEnableSimulateGps(boolean enable) {
        enableSimulateGps = enable;
    }
}
