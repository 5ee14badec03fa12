package com.symetia.wzfws.utils;

import com.symetia.wzfws.App;

/**
 * Short toast on the application context, for callers without a Context at hand.
 */
public class ToastUtil {

    public static void show(String msg) {
        // Uses the application context from App.getInstance(), so no activity is needed.
        ToastUtils.showToastShort(App.getInstance(), msg);
    }
}
