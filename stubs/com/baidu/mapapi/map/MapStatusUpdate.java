/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate, which no registry serves: a change of map
 * status handed to BaiduMap.setMapStatus. Written from the app's caller (MapFragment).
 */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
