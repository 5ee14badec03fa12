/*
 * Stand-in for the Baidu map SDK's BaiduMap, which no registry serves: the state of one MapView
 * (status, overlays, location layer), kept so it can be drawn and read back. Written from the
 * app's caller (MapFragment).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BaiduMap {

    /** The ordinary street map. */
    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView mapView;
    private final UiSettings uiSettings;
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private int mapType = MAP_TYPE_NORMAL;
    private MapStatus mapStatus = new MapStatus.Builder().build();
    private boolean myLocationEnabled;
    private MyLocationConfiguration myLocationConfiguration =
            new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
    private MyLocationData myLocationData;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
        this.uiSettings = new UiSettings(this);
    }

    /** Redraws the view; callable from any thread. */
    void changed() {
        mapView.postInvalidate();
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        changed();
    }

    public int getMapType() {
        return mapType;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.status;
        changed();
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    /** Adds a marker (or other overlay) to the map; it stays on the map. */
    public void addOverlay(OverlayOptions options) {
        // Unlike the SDK, which returns the added Overlay so it can be removed later, this returns
        // nothing.
        overlays.add(options);
        changed();
    }

    /** The overlays added so far, oldest first. */
    public List<OverlayOptions> getOverlays() {
        return Collections.unmodifiableList(overlays);
    }

    /** Turns the layer that shows the device position on or off. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        changed();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        changed();
    }

    public MyLocationConfiguration getMyLocationConfiguration() {
        return myLocationConfiguration;
    }

    /**
     * Sets the device position. With the location layer on and in FOLLOWING mode, the map centre
     * moves onto it, keeping the zoom.
     */
    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        if (myLocationEnabled && data != null && myLocationConfiguration != null
                && myLocationConfiguration.locationMode
                == MyLocationConfiguration.LocationMode.FOLLOWING) {
            mapStatus = new MapStatus(new LatLng(data.latitude, data.longitude), mapStatus.zoom);
        }
        changed();
    }

    public MyLocationData getMyLocationData() {
        return myLocationData;
    }

    /** Moves the zoom level by the given steps, within the map's range. */
    void zoomBy(float steps) {
        mapStatus = new MapStatus(mapStatus.target, mapStatus.zoom + steps);
        changed();
    }
}
