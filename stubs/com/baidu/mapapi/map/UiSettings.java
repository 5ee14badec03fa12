/*
 * Stand-in for the Baidu map SDK's UiSettings, which no registry serves: switches for the map's
 * own controls. Written from the app's caller (MapFragment).
 */
package com.baidu.mapapi.map;

public final class UiSettings {

    private final BaiduMap map;
    private boolean compassEnabled = true;

    UiSettings(BaiduMap map) {
        this.map = map;
    }

    /** Shows or hides the compass in the map's top-left corner. */
    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
        map.changed();
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }
}
