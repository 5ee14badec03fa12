/*
 * Stand-in for the Baidu map SDK's MyLocationConfiguration, which no registry serves: how the
 * location layer shows the device position. Written from the app's caller (MapFragment).
 */
package com.baidu.mapapi.map;

public final class MyLocationConfiguration {

    public enum LocationMode {
        /** The position is shown; the map stays where it is. */
        NORMAL,
        /** Each new position also moves the map centre onto it. */
        FOLLOWING
    }

    public final LocationMode locationMode;
    public final boolean enableDirection;
    /** Image for the position; null draws the plain dot. */
    public final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection,
                                   BitmapDescriptor customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
