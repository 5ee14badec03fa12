/*
 * Hands the connectivity check to NetworkUtil and returns its result unchanged.
 */
package com.symetia.wzfws.utils;

import android.content.Context;

/**
 * 网络状态，同 {@link NetworkUtil}
 */
public class NetworkHelper {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }
}
