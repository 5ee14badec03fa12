/*
 * Stand-in for the Baidu map SDK's MyLocationData, which no registry serves: the device position
 * shown on the map's location layer. Written from the app's caller (MapFragment).
 */
package com.baidu.mapapi.map;

public final class MyLocationData {

    public final double latitude;
    public final double longitude;
    /** Radius of the accuracy circle, in metres. */
    public final float accuracy;

    private MyLocationData(double latitude, double longitude, float accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    public static final class Builder {
        private double latitude;
        private double longitude;
        private float accuracy;

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder accuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(latitude, longitude, accuracy);
        }
    }
}
