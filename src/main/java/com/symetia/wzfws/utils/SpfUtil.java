/*
 * Wraps the "spf_config" preferences file in one shared instance built from the application
 * context, so holding it keeps no activity alive. Writes use apply(), which updates memory at once
 * and saves in the background.
 */
package com.symetia.wzfws.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings kept in SharedPreferences.
 */
public class SpfUtil {

    private static final String SPF_NAME = "spf_config";

    private static SpfUtil instance;

    private final SharedPreferences sp;

    private SpfUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(SPF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SpfUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SpfUtil(context);
        }
        return instance;
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /**
     * A key saved through put(String, int) makes getString throw ClassCastException.
     */
    public String get(String key, String defValue) {
        return sp.getString(key, defValue);
    }
}
