/*
 * Stand-in for the Umeng share SDK's DeviceConfig, which no registry serves. Written from the
 * app's caller (DialogUtil).
 */
package com.umeng.socialize.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceConfig {

    private DeviceConfig() {
    }

    /** Whether an app with this package name is installed. */
    public static boolean isAppInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
