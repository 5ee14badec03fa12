/*
 * Stand-in for the Baidu map SDK's NaviParaOption, which no registry serves: the two ends of a
 * route for BaiduMapNavigation. Written from the app's caller (NavigationUtil).
 */
package com.baidu.mapapi.navi;

import com.baidu.mapapi.model.LatLng;

public class NaviParaOption {

    LatLng startPoint;
    LatLng endPoint;

    public NaviParaOption startPoint(LatLng point) {
        startPoint = point;
        return this;
    }

    public NaviParaOption endPoint(LatLng point) {
        endPoint = point;
        return this;
    }
}
