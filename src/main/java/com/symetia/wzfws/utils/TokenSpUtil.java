/*
 * Writes the login token and the user, serialized to JSON by Gson, as strings in the "spf_token"
 * preferences file, which is opened through the application context on each call.
 */
package com.symetia.wzfws.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.symetia.wzfws.beans.User;

/**
 * Saves the login token and the logged-in user (as Gson JSON) in SharedPreferences.
 */
public class TokenSpUtil {

    private static final String SPF_NAME = "spf_token";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "user";

    private static SharedPreferences getSp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SPF_NAME, Context.MODE_PRIVATE);
    }

    public static void saveToken(Context context, String token) {
        // apply() saves in the background; putting a null token removes the key.
        getSp(context).edit().putString(KEY_TOKEN, token).apply();
    }

    public static void saveUser(Context context, User user) {
        getSp(context).edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }
}
