/*
 * STAND-IN (stubs/): Baidu Location SDK (com.baidu.location, by Baidu; Baidu's own licence, not checked here),
 * which no reachable registry serves. Written from this project's calls only (the older version's MapLocationUtil and
 * CommonInputInfoActivity), not from the SDK: it has just the members the app uses. There is no positioning here:
 * a run hands in the device's position with LocationClient.setLocation(BDLocation); started clients report it.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
    @Override
    public abstract void onReceiveLocation(BDLocation location);
}
