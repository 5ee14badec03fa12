/*
 * Stand-in for the Baidu map SDK's SDKInitializer, which no registry serves: the map here is a
 * plain view, so initialising only keeps the application context. Written from the app's caller
 * (App.onCreate).
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context appContext;

    private SDKInitializer() {
    }

    /** Called once from the Application before any MapView is inflated. */
    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }
}
