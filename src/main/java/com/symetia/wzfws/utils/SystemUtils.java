/*
 * Decides whether the app has a running process by comparing its package name with the process
 * names that ActivityManager reports.
 */
package com.symetia.wzfws.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 系统相关
 */
public class SystemUtils {

    /**
     * True when a process of this app's package is in the ActivityManager's running list.
     */
    public static boolean isAppAlive(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            // A missing service or process list is treated as not alive.
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only a process named exactly as the package matches; one named with a ":suffix" does
            // not.
            if (packageName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
