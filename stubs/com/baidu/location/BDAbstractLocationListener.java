/*
 * Stand-in for the Baidu location SDK's BDAbstractLocationListener, which no registry serves:
 * receives the fixes of a LocationClient. Written from the app's caller (BaiduLocationUtil).
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    /** Called on the main thread with each new fix. */
    public abstract void onReceiveLocation(BDLocation location);
}
