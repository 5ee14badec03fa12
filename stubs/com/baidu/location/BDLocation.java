/*
 * Stand-in for the Baidu location SDK's BDLocation, which no registry serves: one fix, in the
 * coordinate system the client was asked for. Written from the app's callers (MapFragment,
 * BaiduLocationUtil).
 */
package com.baidu.location;

/**
 * Baidu's BDLocation.getAddress returns an Address object; this stub returns a String.
 */
public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String address;

    BDLocation(double latitude, double longitude, float radius, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return radius;
    }

    /** The street address, when the option asked for it and the device could look it up; else null. */
    public String getAddress() {
        return address;
    }
}
