/*
 * Stand-in for the Baidu location SDK's LocationClientOption, which no registry serves: how a
 * LocationClient locates. Written from the app's caller (BaiduLocationUtil).
 */
package com.baidu.location;

public class LocationClientOption {

    /** "gcj02" (the default), "bd09ll" or "wgs84" (the device's own). */
    String coorType = "gcj02";
    /** Milliseconds between fixes; below 1000 a start gives one fix only. */
    int scanSpan;
    boolean isNeedAddress;
    boolean openGps;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    /** Whether the GPS may be used besides the network location. */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
