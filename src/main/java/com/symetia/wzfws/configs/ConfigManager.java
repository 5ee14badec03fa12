/*
 * Keeps one shared Config built from a properties file. init must run before getConfig, which
 * returns null until then. Each init call replaces the held Config with values loaded through
 * MyProperUtil.
 */
package com.symetia.wzfws.configs;

import android.content.Context;

import com.symetia.wzfws.utils.MyProperUtil;

import java.util.Properties;

public class ConfigManager {

    private static ConfigManager instance;

    private Config config;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * Both URLs are copied into a fresh Config, and a key missing from the file leaves the
     * matching URL null.
     */
    public void init(Context mContext, String filename) {
        Properties properties = MyProperUtil.getProperties(mContext, filename);
        String serverUrl = properties.getProperty(Config.SERVERURL);
        String upServerUrl = properties.getProperty(Config.UPSERVERURL);

        Config config = new Config();
        config.setServerUrl(serverUrl);
        config.upServerUrl = upServerUrl;
        this.setConfig(config);
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

}
