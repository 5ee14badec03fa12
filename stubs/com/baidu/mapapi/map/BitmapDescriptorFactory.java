/*
 * Stand-in for the Baidu map SDK's BitmapDescriptorFactory, which no registry serves. Written
 * from the app's caller (MapFragment, which calls it from a field initialiser, before any
 * Context exists, so the image is only decoded later by MapView).
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
