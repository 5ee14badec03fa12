package com.symetia.wzfws;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.beans.User;
import com.symetia.wzfws.configs.Config;
import com.symetia.wzfws.configs.ConfigManager;
import com.symetia.wzfws.push.GtyyPushReceiver;
import com.symetia.wzfws.updateApi.UpApiService;

/**
 * The application: reads the settings, sets up the API clients and the libraries, and holds the
 * logged-in user.
 */
public class App extends Application {

    /** The settings file in assets, with the keys apiServerUrl and upApiServerUrl. */
    public static final String CONFIG_FILE = "config.properties";

    private static App instance;

    private User loginUser;

    private long oldTime;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any setup below, so getInstance() works from here on; before onCreate it
        // returns null.
        instance = this;
        // The settings are loaded before the API clients, which take their server URLs from them.
        ConfigManager.getInstance().init(this, CONFIG_FILE);
        Config config = ConfigManager.getInstance().getConfig();
        ApiService.getInstance().init(this, config.getServerUrl());
        UpApiService.getInstance().init(this, config.upServerUrl);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        SDKInitializer.initialize(this);
        PushManager.getInstance().initialize(this, GtyyPushReceiver.class);
    }

    public User getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(User loginUser) {
        this.loginUser = loginUser;
    }

    /**
     * Holding a user counts as logged in; setLoginUser(null) logs out.
     */
    public boolean isUserLogin() {
        return loginUser != null;
    }

    /** When the current service started; 0 when none runs. */
    public void setOldTime(long oldTime) {
        this.oldTime = oldTime;
    }
}
