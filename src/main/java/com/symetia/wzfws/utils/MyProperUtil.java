/*
 * Loads key/value pairs from a file in the app's assets into a Properties object for callers to
 * look up.
 */
package com.symetia.wzfws.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads a properties file from assets.
 */
public class MyProperUtil {

    /**
     * Loads assets/filename. A missing or unreadable file gives empty properties.
     */
    public static Properties getProperties(Context context, String filename) {
        Properties properties = new Properties();
        InputStream in = null;
        try {
            in = context.getAssets().open(filename);
            properties.load(in);
        } catch (IOException e) {
            // Errors are only logged: the caller gets whatever was loaded before the failure, or
            // nothing, and no exception.
            e.printStackTrace();
        } finally {
            // in stays null when open fails, so only a stream that was opened gets closed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return properties;
    }
}
