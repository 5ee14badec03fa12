package com.symetia.wzfws.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.symetia.wzfws.beans.SaveServiceBean;

/**
 * Keeps the unfinished (draft) service record as Gson JSON in SharedPreferences, under the key
 * "gtyy_cache_service" (callers pass that key to remove).
 */
public class SpfServiceUtil {

    private static final String SPF_NAME = "spf_service";
    private static final String KEY_SERVICE = "gtyy_cache_service";

    private static SpfServiceUtil instance;

    private final SharedPreferences sp;

    private SpfServiceUtil(Context context) {
        // The application context is kept, so the singleton holds no activity.
        sp = context.getApplicationContext().getSharedPreferences(SPF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SpfServiceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SpfServiceUtil(context);
        }
        return instance;
    }

    /**
     * Stores the bean, replacing the one saved before.
     */
    public void addServiceBean(SaveServiceBean bean) {
        // apply() writes to disk in the background. Reads right after it already see the new
        // value.
        sp.edit().putString(KEY_SERVICE, new Gson().toJson(bean)).apply();
    }

    /**
     * The saved bean, or null when there is none.
     */
    public SaveServiceBean getSaveBean() {
        String json = sp.getString(KEY_SERVICE, null);
        if (json == null) {
            return null;
        }
        // Fields missing from the saved JSON stay at their defaults. Text that is not valid JSON
        // makes Gson throw.
        return new Gson().fromJson(json, SaveServiceBean.class);
    }

    public void delServiceBean() {
        remove(KEY_SERVICE);
    }

    /**
     * Removes any key in this preferences file, not only the draft.
     */
    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
