/*
 * Stand-in for the Baidu map SDK's BaiduMapNavigation, which no registry serves: route guidance
 * when the map app is not installed, by opening the map's public web direction page in the
 * browser. Written from the app's caller (NavigationUtil).
 */
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

public class BaiduMapNavigation {

    private BaiduMapNavigation() {
    }

    /** Opens a driving route from the option's start point to its end point in the browser. */
    public static void openWebBaiduMapNavi(NaviParaOption option, Context context) {
        Uri uri = Uri.parse("http://api.map.baidu.com/direction").buildUpon()
                .appendQueryParameter("origin", point(option.startPoint))
                .appendQueryParameter("destination", point(option.endPoint))
                .appendQueryParameter("mode", "driving")
                .appendQueryParameter("output", "html")
                .appendQueryParameter("src", context.getPackageName())
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The caller hands in the application context, which needs a new task to start from.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String point(LatLng latLng) {
        return "latlng:" + latLng.latitude + "," + latLng.longitude;
    }
}
