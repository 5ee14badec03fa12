/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor, which no registry serves: names the image a
 * marker is drawn with. Written from the app's caller (MapFragment).
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    /** Drawable resource of the image; MapView decodes it when it draws. */
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
