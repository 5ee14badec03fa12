/*
 * Keeps one process-wide Baidu LocationClient and hands each location fix to whichever
 * LocationBack was set last. Callers take the singleton, call init, then start and stop. init must
 * run first, since start and stop use the client it creates. The listener registered in init reads
 * the callback field at every fix, so setLocation can swap or clear the receiver at any time
 * without registering again.
 */
package com.symetia.wzfws.utils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.symetia.wzfws.App;

/**
 * 百度定位: one shared location client, giving each fix (Baidu bd09ll coordinates, with the
 * address) to the LocationBack last set.
 */
public class BaiduLocationUtil {

    private static BaiduLocationUtil instance;

    private LocationClient mLocationClient;
    private LocationBack locationBack;

    private BaiduLocationUtil() {
    }

    public static BaiduLocationUtil getInstance() {
        // Lazily created on first call, with no locking, so the first caller makes the single
        // instance.
        if (instance == null) {
            instance = new BaiduLocationUtil();
        }
        return instance;
    }

    /**
     * Creates the client on first use; later calls keep it.
     */
    public void init() {
        // A second init keeps the existing client, so the options and the listener are set up
        // once.
        if (mLocationClient != null) {
            return;
        }
        // The client is built on the App instance, so it does not depend on any one screen's
        // context.
        mLocationClient = new LocationClient(App.getInstance());
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        // A new fix every 5 s
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // A fix that arrives while no receiver is set is dropped.
                if (locationBack != null) {
                    locationBack.BackBd(bdLocation);
                }
            }
        });
    }

    public void start() {
        // Guards against starting a client that is already running.
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
    }

    public void stop() {
        mLocationClient.stop();
    }

    public void setLocation(LocationBack locationBack) {
        this.locationBack = locationBack;
    }

    public interface LocationBack {
        void BackBd(BDLocation bdLocation);
    }
}
