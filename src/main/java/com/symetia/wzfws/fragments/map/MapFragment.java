/*
 * Shows one destination on a Baidu map and offers navigation to it from the device's current
 * position. onInitView reads the title and coordinates from the host activity's intent and trims
 * the title. It then sets up the map, drops a marker and centres on the destination. The shared
 * location helper then feeds device fixes into the map's location layer and into startLatitude and
 * startLongitute. The navigation icon opens a bottom dialog whose two rows hand both coordinate
 * pairs and the title to NavigationUtil. onDestroy detaches the callback and stops the helper.
 */
package com.symetia.wzfws.fragments.map;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.symetia.wzfws.R;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.utils.BaiduLocationUtil;
import com.symetia.wzfws.utils.NavigationUtil;
import com.symetia.wzfws.utils.PermissionHelper;

public class MapFragment extends BaseFragment implements View.OnClickListener {
    /**
     * title地址
     */
    public static final String TITLE = "TITLE";
    /**
     * 纬度，经度
     */
    public static final String LATITUDE = "LATITUDE";
    /**
     * Both coordinate extras are read with getDoubleExtra and a default of 0, so a missing key
     * centres the map and marker at latitude 0, longitude 0.
     */
    public static final String LONGITUDE = "LONGITUDE";
    @InjectView(R.id.mmap)
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * 点击定位按钮后触发一次跟随
     */
    private boolean isShowMe = false;

    @InjectView(R.id.address_text)
    private TextView address_text;
    @InjectView(R.id.icon_back)
    private ImageView icon_back;
    @InjectView(R.id.location_icon)
    private ImageView location_icon;
    @InjectView(R.id.Navigation_icon)
    private ImageView Navigation_icon;

    private Dialog dialog;
    private RelativeLayout mRl_takePhoto;
    private RelativeLayout mRl_fromPhone;
    private RelativeLayout mRl_pic_set_cancle;
    /**
     * Screen width in pixels, read once in onInitView and scaled to size the navigation dialog.
     */
    private int width;
    private UiSettings mUiSettings;
    /**
     * Device position from the latest location fix; both stay 0 until the first fix arrives, and
     * onClick passes them as the navigation start point.
     */
    private double startLatitude;
    private double startLongitute;
    /**
     * Trimmed address text, shown in the header and passed to navigation as the destination name.
     */
    private String Title;
    /**
     * Destination coordinates from the intent; the marker, the initial map centre and both
     * navigation calls use them.
     */
    private double latitude;
    private double longitude;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.fragment_map;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        Title = getActivity().getIntent().getStringExtra(TITLE);
        Title = initTitle(Title);
        latitude = getActivity().getIntent().getDoubleExtra(LATITUDE, 0);
        longitude = getActivity().getIntent().getDoubleExtra(LONGITUDE, 0);
        address_text.setText(Title);
        location_icon.setOnClickListener(this);
        Navigation_icon.setOnClickListener(this);
        icon_back.setOnClickListener(this);
        // initBaiduMap must run first, because setUserMapCenter uses mBaiduMap for the marker, the
        // map status and the location data.
        initBaiduMap();
        setUserMapCenter();
        WindowManager wm = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
    }

    /**
     * 初始化地图
     */
    private void initBaiduMap() {
        // The controller from the injected MapView; every later map call goes through this field.
        mBaiduMap = mMapView.getMap();
        // 普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mUiSettings = mBaiduMap.getUiSettings();
        // 不显示指南针
        mUiSettings.setCompassEnabled(false);
        // 不显示缩放控件
        mMapView.showZoomControls(false);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
    }

    /**
     * 设置中心点
     */
    private void setUserMapCenter() {
        // The destination marker is added before centring, so it sits in the middle of the first
        // view.
        initMarker(latitude, longitude);
        Log.v("pcw", "setUserMapCenter : lat : " + latitude + " lon : "
                + longitude);
        LatLng cenpt = new LatLng(latitude, longitude);
        // Zoom 18 gives a close view centred on the destination point.
        MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(18).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        // init prepares the shared location helper, but start is called only once coarse location
        // permission is granted; a denial leaves the map without a device position and the start
        // point at 0.
        BaiduLocationUtil.getInstance().init();
        checkPermisson(new PermissionHelper.OnPermissionListener() {
            @Override
            public void onAgreePermission() {
                BaiduLocationUtil.getInstance().start();
            }

            @Override
            public void onDeniedPermission() {

            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION);

        // Each fix updates the navigation start point and redraws the location layer's marker on
        // this map.
        BaiduLocationUtil.getInstance().setLocation(new BaiduLocationUtil.LocationBack() {
            @Override
            public void BackBd(BDLocation bdLocation) {
                startLatitude = bdLocation.getLatitude();

                startLongitute = bdLocation.getLongitude();
                Log.e("TAG", "获取成功" + bdLocation.getAddress());
                // isShowMe is a one-shot flag: the first fix after a tap on the location icon uses
                // FOLLOWING mode, which moves the map to the device, and later fixes revert to
                // NORMAL, which only redraws the marker.
                if (isShowMe) {
                    isShowMe = false;
                    mBaiduMap
                            .setMyLocationConfigeration(new MyLocationConfiguration(
                                    MyLocationConfiguration.LocationMode.FOLLOWING,
                                    true, null));

                } else {
                    mBaiduMap
                            .setMyLocationConfigeration(new MyLocationConfiguration(
                                    MyLocationConfiguration.LocationMode.NORMAL,
                                    true, null));
                }
                // The fix's radius is used as the accuracy, which sets the size of the circle
                // drawn around the position.
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())
                        .latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
            }
        });
    }

    /**
     * Marker icon loaded once when the field is initialised and reused by each initMarker call.
     */
    BitmapDescriptor bdA = BitmapDescriptorFactory
            .fromResource(R.drawable.map_icon1);

    private void initMarker(double latitude, double longitude) {
        // 定义Maker坐标点
        LatLng point = new LatLng(latitude, longitude);

        // 构建MarkerOption，用于在地图上添加Marker
        OverlayOptions ooA = new MarkerOptions().position(point)
                .icon(bdA).zIndex(9).draggable(true);
        // The marker is draggable, but latitude and longitude are set only in onInitView, so
        // dragging does not change the navigation destination.
        mBaiduMap.addOverlay(ooA);
    }

    /**
     * 继续
     */
    @Override
    public void onResume() {
        // MapView needs lifecycle calls from its host; onResume is forwarded before the superclass
        // call.
        mMapView.onResume();
        super.onResume();
    }

    /**
     * 销毁时调用
     */
    @Override
    public void onDestroy() {
        // The location helper is shared and outlives this screen: it stops here, and its fixes no
        // longer reach this fragment's map.
        BaiduLocationUtil.getInstance().setLocation(null);
        BaiduLocationUtil.getInstance().stop();
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * 切割地区名，去掉重复省，城
     */
    private String initTitle(String Title) {
        // Keeps only the words from index 2 on and joins them with no separator: "A B C D" gives
        // "CD", and a title of two words or fewer gives an empty string.
        String str = "";
        String[] strs = Title.split(" ");
        if (strs != null && strs.length > 0) {
            int lenght = strs.length;
            for (int i = 0; i < lenght; i++) {
                if (i > 1) {
                    str = str + strs[i];
                }
            }
        }
        return str;
    }

    @Override
    public void onClick(View v) {
        // The first three cases are rows of the navigation dialog and arrive only after
        // Navigation_icon has opened it, since that is what assigns dialog.
        switch (v.getId()) {
            // The row ids come from a shared dialog layout; initHeadVedioSet relabels this row as
            // the first map option, routed to NavigationGaode with the device start and the intent
            // destination.
            case R.id.rl_takephoto:
                /** 高德地图 */
                NavigationUtil.getInstance().NavigationGaode
                        (getActivity(),
                                startLatitude,
                                startLongitute,
                                Title, latitude,
                                longitude);


                dialog.cancel();
                break;
            case R.id.tl_from_phone:
                /** 百度地图 */
                NavigationUtil.getInstance().NavigationBaidu
                        (getActivity(),
                                startLatitude,
                                startLongitute,
                                Title,
                                latitude,
                                longitude);
                dialog.cancel();
                break;
            case R.id.rl_pic_set_cancle:
                dialog.cancel();
                break;
            case R.id.icon_back:
                getActivity().finish();
                break;
            case R.id.location_icon:
                // This only arms the flag; the map recentres when the next location fix arrives.
                isShowMe = true;
                break;
            case R.id.Navigation_icon:
                initHeadVedioSet();
                break;
            default:
                break;
        }
    }

    /**
     * 地图选择，有高德跟百度地图
     */
    private void initHeadVedioSet() {
        View contentView01 = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_head_pic_set, null);
        // Dialog width is 10/11 of the screen using integer division; for example, 1080 px gives
        // 981.
        showDialog(contentView01, width * 10 / 11);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        RelativeLayout title_layout = (RelativeLayout) contentView01
                .findViewById(R.id.title_layout);
        // The layout's title row is hidden, and the two option rows are relabelled below with map
        // app names.
        title_layout.setVisibility(View.GONE);

        mRl_takePhoto = (RelativeLayout) contentView01
                .findViewById(R.id.rl_takephoto);
        mRl_fromPhone = (RelativeLayout) contentView01
                .findViewById(R.id.tl_from_phone);
        TextView rl_takephoto_text = (TextView) contentView01
                .findViewById(R.id.rl_takephoto_text);
        TextView tl_from_phone_text = (TextView) contentView01
                .findViewById(R.id.tl_from_phone_text);

        mRl_pic_set_cancle = (RelativeLayout) contentView01
                .findViewById(R.id.rl_pic_set_cancle);
        rl_takephoto_text.setText("高德地图");
        tl_from_phone_text.setText("百度地图");

        mRl_takePhoto.setOnClickListener(this);
        mRl_fromPhone.setOnClickListener(this);
        mRl_pic_set_cancle.setOnClickListener(this);
    }

    private void showDialog(View contentView, int widths) {
        // Each call builds a new Dialog and replaces the field, so onClick cancels the most
        // recently opened one.
        dialog = new Dialog(getActivity(), R.style.NormalDialog2);
        dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                widths, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }
}
