package com.symetia.wzfws.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp 与像素转换，屏幕尺寸
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel instead of truncating: 10 dp at density 2.75 is
        // 27.5, which gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same as {@link #dip2px(Context, float)}, with the system display metrics.
     */
    public static int dip2px(float dpValue) {
        // The system resources need no Context, so this works where none is at hand.
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** Screen width in pixels. */
    public static float getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen height in pixels. */
    public static float getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
