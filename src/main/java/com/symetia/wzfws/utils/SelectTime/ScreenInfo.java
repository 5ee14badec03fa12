/*
 * Reads the default display's height in pixels through the activity's window manager once, at
 * construction, and keeps it for later reads.
 */
package com.symetia.wzfws.utils.SelectTime;

import android.app.Activity;
import android.util.DisplayMetrics;

/** The display size of an activity's screen, in pixels. */
public class ScreenInfo {

    private final int height;

    public ScreenInfo(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
    }

    public int getHeight() {
        return height;
    }
}
