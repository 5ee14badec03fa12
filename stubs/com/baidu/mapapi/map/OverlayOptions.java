/*
 * Stand-in for the Baidu map SDK's OverlayOptions, which no registry serves: the common type of
 * what BaiduMap.addOverlay takes. Written from the app's caller (MapFragment).
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
