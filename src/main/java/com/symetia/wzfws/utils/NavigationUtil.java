/*
 * Starts driving directions in an installed map app, or falls back when that app is absent. The
 * Baidu path puts the start and end points into an intent URI; without the Baidu app it opens the
 * SDK's web navigation instead. The Gaode path sends only the destination, first run through the
 * two bd_decrypt helpers, and otherwise opens an app store page. Both paths ask isInstallPackage
 * before starting an activity, and callers reach the class through one lazily created shared
 * instance.
 */
package com.symetia.wzfws.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.symetia.wzfws.R;
import com.umeng.socialize.utils.DeviceConfig;

public class NavigationUtil {

    public static NavigationUtil util;

    /**
     * Synchronized so two threads calling at once cannot both see null and create separate
     * instances.
     */
    public static synchronized NavigationUtil getInstance() {
        if (util == null) {
            util = new NavigationUtil();
        }
        return util;
    }

    /**
     * 百度导航，未安装百度地图时打开网页导航
     *
     * @param context          上下文
     * @param StartLatitude    纬度
     * @param StartLongitude   经度
     * @param describle        目的地名称
     * @param EndLatitude      纬度
     * @param EndLongitude     经度
     */
    public void NavigationBaidu(Context context, double StartLatitude, double StartLongitude,
                                String describle, double EndLatitude, double EndLongitude) {
        try {
            // Intent.getIntent parses the intent: URI, so the scheme and package after the #
            // become the intent's data scheme and target package; the start point gets a fixed
            // label and the destination is labelled with describle.
            Intent intent = Intent.getIntent("intent://map/direction?" +
                    "origin=latlng:"+StartLatitude+","+StartLongitude+"|name:我的位置"+ //起点
                    "&destination=latlng:"+EndLatitude+","+EndLongitude+"|name:"+describle+ // 终点
                    "&mode=driving"+// 导航路线方式
                    "&referer=Autohome|GasStation" +
                    "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            if (isInstallPackage(context, "com.baidu.BaiduMap")) {
                context.startActivity(intent);//启动调用
            } else {
                // The web fallback takes LatLng points in latitude, longitude order and is given
                // the application context rather than the passed one.
                LatLng ptMine = new LatLng(EndLatitude, EndLongitude);
                LatLng ptPosition = new LatLng(StartLatitude, StartLongitude);
                NaviParaOption para = new NaviParaOption()
                        .startPoint(ptPosition).endPoint(ptMine);
                BaiduMapNavigation.openWebBaiduMapNavi(para, context.getApplicationContext());
            }
        } catch (Exception e) {
            // Any failure here, such as a URI getIntent cannot parse or an activity that fails to
            // start, is only printed, so the caller gets no sign that navigation did not open.
            e.printStackTrace();
        }
    }

    /**
     * 高德导航，未安装高德地图时打开应用下载页
     *
     * @param context          上下文
     * @param StartLatitude    纬度
     * @param StartLongitude   经度
     * @param describle         名称
     * @param EndLatitude      终点纬度
     * @param EndLongitude     终点经度
     */
    public void NavigationGaode(Context context, double StartLatitude, double StartLongitude, String describle, double EndLatitude, double EndLongitude) {
        bd_decryptLat(StartLatitude, StartLongitude);
        bd_decryptLong(StartLatitude, StartLongitude);
        // Only the converted destination goes into the URI; no start point is sent.
        double poiLat = bd_decryptLat(EndLatitude, EndLongitude);
        double poiLon = bd_decryptLong(EndLatitude, EndLongitude);

        // sourceApplication carries this app's name from resources; dev and style are sent as
        // fixed values.
        StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=")
                .append(context.getResources().getString(R.string.app_name));
        stringBuffer.append("&lat=").append(poiLat)
                .append("&lon=").append(poiLon)
                .append("&dev=").append(0)
                .append("&style=").append(2);
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString()));
        // Setting the package limits the VIEW intent to the Gaode app, so no chooser or other
        // handler receives it.
        intent.setPackage("com.autonavi.minimap");

        if (isInstallPackage(context, "com.autonavi.minimap")) {
            context.startActivity(intent);
        } else {
            Intent intent1 = new Intent(Intent.ACTION_VIEW);
            // Without the app, the store detail page for its package is opened by whatever handles
            // VIEW for http links.
            intent1.setData(Uri.parse("http://android.myapp.com/myapp/detail.htm?apkName=com.autonavi.minimap"));
            context.startActivity(intent1);
        }
    }


    // 判断是否安装了指定包名的应用 (the manifest's <queries> makes the two map apps visible)
    private boolean isInstallPackage(Context context, String packageName) {
        return DeviceConfig.isAppInstalled(packageName, context);
    }

    /**
     * x_pi holds pi times 3000/180 and scales x and y inside the small sin and cos corrections
     * below.
     */
    private double x_pi = 3.141592653589793 * 3000.0 / 180.0;

    /**
     * Shifts the point by the fixed offsets, then takes the radius and angle of the shifted point
     * with small sine and cosine corrections. It returns the radius times the sine of the angle;
     * arguments go latitude first, then longitude.
     */
    private double bd_decryptLat(double bd_lat, double bd_lon) {
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lat = z * Math.sin(theta);
        return gg_lat;
    }

    /**
     * Repeats bd_decryptLat step for step but returns the cosine part, so the two results together
     * form one point and must stay in step.
     */
    private double bd_decryptLong(double bd_lat, double bd_lon) {
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lon = z * Math.cos(theta);
        return gg_lon;
    }
}
