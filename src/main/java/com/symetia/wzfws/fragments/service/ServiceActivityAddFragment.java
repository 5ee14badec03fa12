/*
 * Builds and submits a service-activity record: community name, region, address, participants,
 * topic, content and up to eight photo or video proofs, sent together with the activity id from
 * the host intent. The region comes from a wheel popup filled from local database cursors, loading
 * provinces, then cities, then counties. Camera photos and picked videos are uploaded to Qiniu
 * after a token (or video watermark) request. Each finished item becomes a ServicePhotoBean added
 * to the shared list `data`, which is pushed to ServicePhotoShowFragment and caps the add buttons.
 * A broadcast can replace that list wholesale, and a successful submit opens a success screen
 * whose return reopens the detail screen and closes the host.
 */
package com.symetia.wzfws.fragments.service;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.MyPhoto.AlbumActivity;
import com.symetia.wzfws.activities.ServiceActivityDetailActivity;
import com.symetia.wzfws.activities.ServiceAddVideoActivity;
import com.symetia.wzfws.activities.ServiceSuccessfullyActivity;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.AlbumImageInfoBean;
import com.symetia.wzfws.beans.ServicePhotoBean;
import com.symetia.wzfws.configs.UpZone;
import com.symetia.wzfws.utils.Base64Util;
import com.symetia.wzfws.utils.BitmapHelper;
import com.symetia.wzfws.utils.DateTimeUtil;
import com.symetia.wzfws.utils.DialogUtil;
import com.symetia.wzfws.utils.FileUtil;
import com.symetia.wzfws.utils.KeyboardUtil;
import com.symetia.wzfws.utils.LocalDataBase.MyDatabase;
import com.symetia.wzfws.utils.NetworkUtil;
import com.symetia.wzfws.utils.PermissionHelper;
import com.symetia.wzfws.utils.StringUtil;
import com.symetia.wzfws.utils.ToastUtil;
import com.symetia.wzfws.utils.ToastUtils;
import com.symetia.wzfws.views.WheelView.MyLocalSetCitywheel;
import com.symetia.wzfws.views.WheelView.MyLocalSetCitywheel3;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener for the form buttons, the region row and the rows of the
 * upload-method dialog, and onClick branches on the view id.
 */
public class ServiceActivityAddFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.name_edit)
    private EditText name_edit;
    @InjectView(R.id.address_edit)
    private EditText address_edit;
    @InjectView(R.id.object_edit)
    private EditText object_edit;
    @InjectView(R.id.theme_edit)
    private EditText theme_edit;
    @InjectView(R.id.content_edit)
    private EditText content_edit;
    @InjectView(R.id.service_add_video)
    private Button service_add_video;
    @InjectView(R.id.service_add_pho)
    private Button service_add_pho;
    @InjectView(R.id.submit)
    private Button submit;

    /**
     * Request code for the success screen; onActivityResult handles it before looking at the
     * result code.
     */
    public static final int REQUEST_SUCCESS = 16;
    private Dialog dialog;
    private int width;
    private RelativeLayout mRl_takePhoto;
    private RelativeLayout mRl_fromPhone;
    private RelativeLayout mRl_pic_set_cancle;
    /**
     * PHOTO_ZOOM is both the album request code and the flag that makes updatePicToQiniu compress
     * the file before upload; VEDIO_ZOOM is the request code for a video picked from the document
     * picker.
     */
    private static final int PHOTO_ZOOM = 2;
    private static final int PHOTO_RESOULT = 3;
    private static final String IMAGE_UNSPECIFIED = "image/*";
    private static final int VEDIO = 1;
    private static final int VEDIO_ZOOM = 4;//上传视频
    /**
     * Shared by the camera capture, the video pick and the upload; updatePicToQiniu swaps it for
     * the compressed copy, so later size reads see the compressed image.
     */
    private File file;
    /**
     * Every uploaded or returned proof is appended here; disposeAight disables both add buttons at
     * 8 entries, and the album picker is told how many slots remain.
     */
    private List<ServicePhotoBean> data;//图片数据
    /**
     * Set by whichever upload dialog was opened last, and read again when the take/pick row is
     * tapped and when an upload completes.
     */
    private int type;//1：图片  2：视频
    private static final int PHOTO = 2;//上传照片
    private ServicePhotoShowFragment fragment;
 
    private int provinceCount = 0;
    private int cityCount = 0;
    private int areaCount = 0;
    /**
     * Each row holds the id as a string in [0] and the name (cursor column 2) in [1], the format
     * the wheel expects.
     */
    private String[][] provinces;
    private String[][] cities;
    private String[][] areas;
    MyDatabase myDB = null;
    /**
     * Last region picked in the wheel, used to reopen it on that choice; mStreetId must be
     * non-zero before the form can be submitted.
     */
    protected int mCurrentProviceID = 0;
    protected int mCurrentCityID = 0;
    protected int mStreetId = 0;
    protected int mCurrentDistrictId = 0;
    private MyLocalSetCitywheel mycity;
    private MyLocalSetCitywheel3 mycity3;
    private String mCurrentProvicename;
    private String mCurrentCityname;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.fragment_service_activity_add;
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        //广播接收更新界面
        receiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(MyBroadcastReceiver.Name);
        getActivity().registerReceiver(receiver, filter);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消注册广播
        if (getActivity() != null && receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    @InjectView(R.id.region_layout)
    private LinearLayout region_layout;
    @InjectView(R.id.region_text)
    private TextView region_text;

    private void initView() {
        region_layout.setOnClickListener(this);
        service_add_video.setOnClickListener(this);
        service_add_pho.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    private int id;//活动id
    private void initData() {
        // The activity id comes from the host activity's intent under the ID key, defaulting to 0;
        // it is sent with the submission and passed on to the detail screen.
        id = getActivity().getIntent().getIntExtra(ID,0);

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels, used to size the upload dialogs to 10/11 of it; for example 1080
        // gives 981.
        width = wm.getDefaultDisplay().getWidth();
        data = new ArrayList<>();
        // The preview fragment must exist before any result arrives, because every list change is
        // pushed to it through the fragment field.
        AddPhotoFragment();
    }

    public void AddPhotoFragment() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        fragment = new ServicePhotoShowFragment();
        // replace() swaps out any earlier preview fragment in photo_layout, and only this new
        // instance stays referenced.
        fm.beginTransaction().replace(R.id.photo_layout, fragment).commit();
    }

    /**
     * These codes are set only by addCdToAddressEdit and are sent unchanged in the submission.
     */
    private int ProvCd = 0;
    private int CityCd;
    private int ContCd;
    private String CommName;//社区名称
    private String Address;//详细地址
    private String ObjName;//参加对象
    private String Topic;//活动主题
    private String Content;//活动内容

    @Override
    public void onClick(View v) {
        // Submit checks fields in a fixed order: community name, region, address, participants,
        // topic, content. Each is trimmed and must be non-empty and at least 2 characters. The
        // first failure shows its toast and stops.
        switch (v.getId()) {
            case R.id.submit://点击提交
                CommName = name_edit.getText().toString().trim();
                if (TextUtils.isEmpty(CommName)) {
                    ToastUtil.show("请输入社区名称");
                } else if (CommName.length() < 2) {
                    ToastUtil.show("社区名称不小于2字");
                } else if (mStreetId == 0) {
                    ToastUtil.show("请选择活动地区");
                } else {
                    Address = address_edit.getText().toString().trim();
                    if (TextUtils.isEmpty(Address)) {
                        ToastUtil.show("请输入详细地址");
                    } else if (Address.length() < 2) {
                        ToastUtil.show("详细地址不小于2字");
                    } else {
                        ObjName = object_edit.getText().toString().trim();
                        if (TextUtils.isEmpty(ObjName)) {
                            ToastUtil.show("请输入参加对象");
                        } else if (ObjName.length() < 2) {
                            ToastUtil.show("参加对象不小于2字");
                        } else {
                            Topic = theme_edit.getText().toString().trim();
                            if (TextUtils.isEmpty(Topic)) {
                                ToastUtil.show("请输入活动主题");
                            } else if (Topic.length() < 2) {
                                ToastUtil.show("活动主题不小于2字");
                            } else {
                                Content = content_edit.getText().toString().trim();
                                if (TextUtils.isEmpty(Content)) {
                                    ToastUtil.show("请输入活动内容");
                                } else if (Content.length() < 2) {
                                    ToastUtil.show("活动内容不小于2字");
                                } else {
                                    // At least one proof must be in the list; only then is coarse
                                    // location permission requested, and a denial just leaves the
                                    // form as it is.
                                    if (data == null || data.size() == 0) {
                                        ToastUtil.show("请上传服务凭证");
                                    } else {
                                        checkPermisson(new PermissionHelper.OnPermissionListener() {
                                            @Override
                                            public void onAgreePermission() {
                                                EditActivityRec();
                                            }

                                            @Override
                                            public void onDeniedPermission() {
                                            }
                                        }, Manifest.permission.ACCESS_COARSE_LOCATION);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.rl_takephoto://拍照
                // The dialog field is set by initHeadPicSet or initHeadVedioSet before these rows
                // can be clicked, and it is cancelled before the action starts.
                dialog.cancel();
                DisTakePhoto();
                break;
            case R.id.tl_from_phone://从相册选取
                dialog.cancel();
                DisFromPhone();
                break;
            case R.id.rl_pic_set_cancle:
                dialog.cancel();
                break;
            case R.id.region_layout:
                // The keyboard is hidden first so it doesn't cover the bottom-anchored region
                // wheel.
                KeyboardUtil.hintKbTwo(getActivity());
                requestprovinceList(0);
                break;
            case R.id.service_add_video:
                initHeadVedioSet();
                break;
            case R.id.service_add_pho:
                initHeadPicSet();
                break;
        }
    }

    /**
     * The argument is not used: all provinces are loaded every time. The loop reads a row before
     * advancing, so it relies on getProvinces returning a cursor already on its first row.
     */
    public void requestprovinceList(int provinceId) {
        if (myDB == null) {
            myDB = new MyDatabase(getActivity());
        }
        Cursor cProvinces = myDB.getProvinces();
        provinceCount = cProvinces.getCount();
        provinces = new String[provinceCount][2];
        for (int j = 0; j < provinceCount; j++) {
            provinces[j][0] = cProvinces.getString(0);
            provinces[j][1] = cProvinces.getString(2);
            cProvinces.moveToNext();
        }
        // 默认显示的省份的编号
        int ID = Integer.parseInt(provinces[0][0]);
        if (mCurrentProviceID != 0) {
            ID = mCurrentProviceID;

        }
        // Flag 1 makes the chain build and show a new wheel instead of updating an open one.
        requestprovinceList(ID, mCurrentCityID, 1);
    }

    /**
     * Loads the cities of one province into `cities`. Flag 0 refreshes the city and area columns
     * of the open wheel; flag 1 goes on to build the wheel.
     */
    public void requestprovinceList(int proviceId, int cityId, int flag) {
        if (myDB == null) {
            myDB = new MyDatabase(getActivity());
        }
        Cursor Ccities = myDB.getCities(proviceId);
        cityCount = Ccities.getCount();
        cities = new String[cityCount][2];
        for (int j = 0; j < cityCount; j++) {
            cities[j][0] = Ccities.getString(0);
            cities[j][1] = Ccities.getString(2);
            Ccities.moveToNext();
        }

        if (flag == 0) {
            mycity.updateCity(cities, mCurrentCityID);
            getGetAreaList(proviceId, Integer.parseInt(provinces[0][0]), 0, 0);
        } else {
            // Reopens on the previously chosen city if there is one, otherwise on the province's
            // first city.
            if (cityId != 0) {
                getGetAreaList(proviceId, cityId, mCurrentDistrictId, 1);
            } else {
                getGetAreaList(proviceId, Integer.parseInt(cities[0][0]), mCurrentDistrictId, 1);
            }

        }
    }

    // 区县
    public void getGetAreaList(int proviceId, int CityId, int AreaId, int flag) {
        if (myDB == null) {
            myDB = new MyDatabase(getActivity());
        }
        Cursor CArea = myDB.getCounties(CityId);
        areaCount = CArea.getCount();
        areas = new String[areaCount][2];
        int j;
        for (j = 0; j < areaCount; j++) {
            areas[j][0] = CArea.getString(0);
            areas[j][1] = CArea.getString(2);

            CArea.moveToNext();
        }
        // A city with no counties gets a single placeholder row, id "0" with an empty name, so the
        // area column is never empty.
        if (areaCount == 0) {
            areas = new String[1][2];
            for (j = 0; j < 1; j++) {
                areas[j][0] = String.valueOf(0);
                areas[j][1] = "";
            }
        }

        if (flag == 0) {
            mycity.updateArea(areas, mCurrentDistrictId);
        } else {
            // The saved province wins over the passed one so the wheel reopens on the user's last
            // pick.
            int prid = proviceId;
            if (mCurrentProviceID != 0) {
                prid = mCurrentProviceID;
            }

            // The wheel gets its own listener, which copies the selection back through
            // addCdToAddressEdit when confirmed.
            mycity = new MyLocalSetCitywheel(getActivity(), prid,
                    mCurrentCityID, mCurrentDistrictId, provinces, cities,
                    areas, 0, new ONMycityOcListerner());
            mycity.setTitle("活动地区");
            // Shown at the bottom of the fragment's root view.
            mycity.showAtLocation((View) rootView.findViewById(R.id.root_view_record_info),
                    Gravity.BOTTOM, 0, 0);

        }
    }

    /**
     * Stores the confirmed codes for submission and for reopening the wheel, then writes the
     * region label.
     */
    public void addCdToAddressEdit(int pc, int cc, int dc, String pn,
                                   String cn, String dn) {
        ProvCd = pc;
        CityCd = cc;
        ContCd = dc;
        mCurrentProviceID = pc;
        mCurrentCityID = cc;

        // A non-zero mStreetId is what lets the submit check for an activity region pass. A city
        // without counties hands on its placeholder row (id 0), so the city stands in for it.
        mStreetId = dc != 0 ? dc : cc;
        // For the four municipalities the city name is left out, giving for example " 北京市 东城区";
        // elsewhere all three names appear, as in " 广东省 广州市 天河区".
        if (pn.contains("北京") || pn.contains("天津") || pn.contains("上海") || pn.contains("重庆")) {
            region_text.setText(
                    " " + pn + " " + dn);

        } else {
            region_text.setText(" " + pn + " " + cn + " "
                    + dn);
        }
        // When all names are empty the label would be just spaces, so it is cleared.
        if (TextUtils.isEmpty(region_text.getText().toString().trim())) {
            region_text.setText("");
        }
        // The district is reset so the next wheel opens without a preselected county.
        mCurrentDistrictId = 0;
    }

    /**
     * Opens the bottom dialog for photos (type 1) with labels for camera and album; its rows route
     * back to onClick.
     */
    private void initHeadPicSet() {
        type = 1;
        View contentView01 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_head_pic_set, null);
        showDialog(contentView01, width * 10 / 11);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        mRl_takePhoto = (RelativeLayout) contentView01.findViewById(R.id.rl_takephoto);
        mRl_fromPhone = (RelativeLayout) contentView01.findViewById(R.id.tl_from_phone);
        mRl_pic_set_cancle = (RelativeLayout) contentView01.findViewById(R.id.rl_pic_set_cancle);
        TextView title = (TextView) contentView01.findViewById(R.id.dialog_head_pic_set_title);
        TextView tl_from_phone_text = (TextView) contentView01.findViewById(R.id.tl_from_phone_text);
        title.setText("请选择您的上传方式");
        tl_from_phone_text.setText("从相册选取");
        mRl_takePhoto.setOnClickListener(this);
        mRl_fromPhone.setOnClickListener(this);
        mRl_pic_set_cancle.setOnClickListener(this);
    }

    /**
     * Opens the same dialog layout for video (type 2), with the first row relabelled as recording.
     */
    private void initHeadVedioSet() {
        type = 2;
        View contentView01 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_head_pic_set, null);
        showDialog(contentView01, width * 10 / 11);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        mRl_takePhoto = (RelativeLayout) contentView01.findViewById(R.id.rl_takephoto);
        mRl_fromPhone = (RelativeLayout) contentView01.findViewById(R.id.tl_from_phone);
        TextView rl_takephoto_text = (TextView) contentView01.findViewById(R.id.rl_takephoto_text);
        TextView tl_from_phone_text = (TextView) contentView01.findViewById(R.id.tl_from_phone_text);
        mRl_pic_set_cancle = (RelativeLayout) contentView01.findViewById(R.id.rl_pic_set_cancle);
        TextView title = (TextView) contentView01.findViewById(R.id.dialog_head_pic_set_title);
        title.setText("请选择您的上传方式");
        rl_takephoto_text.setText("录制视频");
        tl_from_phone_text.setText("从相册选取");
        mRl_takePhoto.setOnClickListener(this);
        mRl_fromPhone.setOnClickListener(this);
        mRl_pic_set_cancle.setOnClickListener(this);
    }

    /**
     * Each call creates a new dialog and replaces the field, so the rows always cancel the dialog
     * just shown.
     */
    private void showDialog(View contentView, int widths) {
        dialog = new Dialog(getActivity(), R.style.NormalDialog2);
        dialog.addContentView(contentView, new ViewGroup.LayoutParams(widths,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }


    private void DisFromPhone() {
        if (type == 1) {
            checkPermisson(new PermissionHelper.OnPermissionListener() {
                @Override
                public void onAgreePermission() {
                    Intent intent = new Intent(getActivity(), AlbumActivity.class);
                    if (data != null && data.size() > 0) {
                        intent.putExtra("total", 8 - data.size());
                    } else {
                        intent.putExtra("total", 8);
                    }
                    startActivityForResult(intent, PHOTO_ZOOM);
                }

                @Override
                public void onDeniedPermission() {

                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else { //视频
            checkPermisson(new PermissionHelper.OnPermissionListener() {
                @Override
                public void onAgreePermission() {
                    Intent intentPic = new Intent();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        intentPic.setAction(Intent.ACTION_OPEN_DOCUMENT);
                    } else {
                        intentPic.setAction(Intent.ACTION_GET_CONTENT);
                    }
                    intentPic.addCategory(Intent.CATEGORY_OPENABLE);
                    intentPic.setType("video/*");
                    startActivityForResult(intentPic, VEDIO_ZOOM);
                }

                @Override
                public void onDeniedPermission() {
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * Permissions are asked one at a time in nested callbacks. Photos need storage then camera;
     * video needs storage, audio, then camera. Any denial ends the chain silently.
     */
    private void DisTakePhoto() {
        if (type == 1) {
            checkPermisson(new PermissionHelper.OnPermissionListener() {
                @Override
                public void onAgreePermission() {
                    checkPermisson(new PermissionHelper.OnPermissionListener() {
                        @Override
                        public void onAgreePermission() {
                            // Without mounted external storage there is nowhere to write the
                            // capture file, so the user is told and no camera starts.
                            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                Log.i("TestFile", "SD card is not avaiable/writeable right now.");
                                ToastUtils.showToastShort(getActivity(), "无SD卡，请插入SD卡后再试");
                            } else {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The file name is made unique with the current millisecond time,
                                // and EXTRA_OUTPUT makes the camera write the full image there.
                                file = new File(Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + "_temp.jpg");
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                                startActivityForResult(intent, PHOTO_GRAPH);
                            }
                        }

                        @Override
                        public void onDeniedPermission() {

                        }
                    }, Manifest.permission.CAMERA);
                }

                @Override
                public void onDeniedPermission() {

                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            checkPermisson(new PermissionHelper.OnPermissionListener() {
                @Override
                public void onAgreePermission() {
                    checkPermisson(new PermissionHelper.OnPermissionListener() {
                        @Override
                        public void onAgreePermission() {
                            checkPermisson(new PermissionHelper.OnPermissionListener() {
                                @Override
                                public void onAgreePermission() {
                                    // The recording screen returns its paths under request code
                                    // 12, handled in onActivityResult.
                                    startActivityForResult(new Intent(getActivity(), ServiceAddVideoActivity.class), 12);

                                }

                                @Override
                                public void onDeniedPermission() {

                                }
                            }, Manifest.permission.CAMERA);
                        }

                        @Override
                        public void onDeniedPermission() {

                        }
                    }, Manifest.permission.RECORD_AUDIO);
                }

                @Override
                public void onDeniedPermission() {

                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private static final int PHOTO_GRAPH = 1;
    ContentResolver resolver;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled whatever the result code, so leaving the success screen in any way reopens the
        // detail screen for this id, returns result 1 and closes the host.
        if (requestCode == REQUEST_SUCCESS){
            startActivity(new Intent(getActivity(), ServiceActivityDetailActivity.class).putExtra(ID,id));
            getActivity().setResult(1);
            getActivity().finish();
        }
        // A result code of 0 (cancelled) ignores every other request.
        if (resultCode != 0) {
            switch (requestCode) {
                case PHOTO_GRAPH:
                    // The camera wrote into file before returning; it is uploaded with the
                    // PHOTO_ZOOM flag so it is compressed first.
                    if (file != null && file.getPath() != null) {
                        requestQiniuToken(PHOTO_ZOOM);
                    }
                    break;
                case PHOTO_ZOOM:
                    // The album result items are added as image proofs directly, with no upload
                    // here.
                    List<AlbumImageInfoBean> infos = (List<AlbumImageInfoBean>) data.getSerializableExtra("infos");
                    if (infos != null) {
                        for (AlbumImageInfoBean info : infos) {
                            ServicePhotoBean bean = new ServicePhotoBean();
                            bean.scd_cre_type = 1;//上传图片
                            // The upload path adds a text watermark query: the current formatted
                            // date as text, the font size from the image width, and the colour and
                            // font names Base64-encoded. The display path keeps the plain URL.
                            bean.scd_upload_path = info.imageUrl + "?watermark/2/text/" + DateTimeUtil.format3String() + "/fontsize/" + info.width + "/fill/" + Base64Util.getBase64("white") + "/font/" + Base64Util.getBase64("黑体");//拼接水印
                            bean.scd_photo_path = info.imageUrl;
                            this.data.add(bean);
                        }
                        disposeAight();
                        if (fragment != null) {
                            fragment.setData(this.data);
                        }
                    }
                    break;
                case VEDIO_ZOOM:
                    // Turns the picked URI into a file path, then checks that it exists, is mp4
                    // and lasts at most 10 seconds.
                    Uri originalUri = data.getData();
                    Cursor cursor = null;
                    try {
                        String path = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            String wholeID = DocumentsContract.getDocumentId(originalUri);
                            // From KitKat on the document id has the form "video:1234", and the
                            // part after the colon is the MediaStore _ID looked up in the external
                            // video table.
                            String id = wholeID.split(":")[1];
                            String[] column = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
                            String sel = MediaStore.Video.Media._ID + "= ?";
                            cursor = getActivity().getContentResolver().query(
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, column, sel, new String[]{id}, null);
                            int columnIndex = cursor.getColumnIndex(column[0]);
                            if (cursor.moveToFirst()) {
                                path = cursor.getString(columnIndex);
                            }
                        } else {
                            String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Video.Media.DURATION};
                            // Before KitKat the content URI is queried directly for its data
                            // column.
                            cursor = getActivity().getContentResolver().query(originalUri, projection, null, null, null);
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();

                            path = cursor.getString(column_index);

                        }
                        // A break inside the try leaves the switch case without uploading, and
                        // finally still closes the cursor.
                        if (StringUtil.isEmpty(path)){
                            ToastUtil.show("视频不存在请重新选择");
                            break;
                        }
                        file  = new File(path);
                        if (!file.exists()) {
                            ToastUtil.show("视频不存在请重新选择");
                            break;
                        }
                        // Only paths ending in lowercase ".mp4" are accepted.
                        if (!path.endsWith(".mp4")) {
                            Toast.makeText(getActivity(),
                                    "不支持该格式", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // Duration is in milliseconds: 9500 passes and 10001 is rejected. It is
                        // kept in VedioSize for the later length in seconds.
                        VedioSize = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                        if (VedioSize <= 10 * 1000) {
                            file = new File(path);
                        } else {
                            Toast.makeText(getActivity(),
                                    "只支持上传10秒之内的视频", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        file = null;
                        try {
                            file = new File(new URI(originalUri.toString()));
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    if (file != null && file.getPath() != null) {
                        // The watermark size sent to the server is the video width divided by 22,
                        // for example 1280 gives 58, or 40 when no width can be read.
                        MediaMetadataRetriever retr = new MediaMetadataRetriever();
                        retr.setDataSource(file.getPath());
                        retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                        String widthText = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                        int width;
                        if (!TextUtils.isEmpty(widthText)) {
                            width = (Integer.valueOf(widthText) / 22);
                        } else {
                            width = 40;
                        }
                        // Flag 1 is not PHOTO_ZOOM, so updatePicToQiniu skips image compression
                        // for video.
                        WaterMarkForVideo(1, width);
                    } else {
                        ToastUtil.show("视频不存在请重新选择");
                    }
                    break;
                case 12:
                    // The recording screen returns upload-ready paths, so the bean is built
                    // directly with the cover path and the length in seconds.
                    String pothstring = data.getStringExtra("pothstring");
                    data.getStringExtra("videoPath");
                    String thumbPath = data.getStringExtra("thumbPath");
                    int time = data.getIntExtra("time", 0);
                    ServicePhotoBean bean = new ServicePhotoBean();
                    bean.scd_cre_type = 2;//上传视频
                    bean.scd_upload_path = pothstring;
                    bean.scd_photo_path = thumbPath;
                    bean.scd_video_length = time;//视频秒数
                    this.data.add(bean);
                    disposeAight();
                    if (fragment != null) {
                        fragment.setData(this.data);
                    }
                    break;
            }
        }
    }

    /**
     * Called after every change to the list; at exactly 8 entries both add buttons are disabled,
     * and any other size, or a null list, enables them.
     */
    private void disposeAight() {
        if (data != null && data.size() == 8) {
            service_add_video.setEnabled(false);
            service_add_pho.setEnabled(false);
        } else {
            service_add_video.setEnabled(true);
            service_add_pho.setEnabled(true);
        }
    }
    /**
     * Shows the loading dialog, checks the network, then fetches an upload token and passes the
     * flag on to updatePicToQiniu.
     */
    private void requestQiniuToken(final int flag) {
        showLoadingDialog(getActivity());
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            hidenLoadingDialog();
            ToastUtils.showWarmBottomToast(getActivity(), getActivity().getResources().getString(R.string.network_status_no_network_error), 150);
            return;
        }
        // Status 0 continues with the upload. Status 100 sends the user to login, and any other
        // status shows the server message.
        ApiService.getInstance().service.getQiNiuToken(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()), new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                JSONObject meta = response.getJSONObject("Meta");
                String msg = meta.getString("Message");
                int status = meta.getInt("Status");
                if (status == 0) {
                    JSONObject object = response.getJSONObject("Response");
                    String qiniuToken = object.optString("Token");
                    String UrlPrefix = object.optString("UrlPrefix");
                    // The loading dialog stays open here; the upload completion handler hides it.
                    updatePicToQiniu(qiniuToken, UrlPrefix, flag);
                } else if (status == 100) {
                    hidenLoadingDialog();
                    goLoginActivity(getActivity(), 0);
                } else {
                    hidenLoadingDialog();
                    ToastUtils.showWarmBottomToast(getActivity(), msg, 150);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // A failed token request only hides the loading dialog.
                hidenLoadingDialog();
            }
        });
    }

    /**
     * 向七牛更新数据
     */
    private void updatePicToQiniu(String qiniuToken, final String UrlPrefix, final int flag) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (flag == PHOTO_ZOOM) {
                file = new File(BitmapHelper.compressBitmap(getActivity(), file.getPath(),
                        500, 900, false));
                // These dimensions are only logged; the completion handler reads them again.
                int[] res  = FileUtil.getImageWidthHeight(file.getPath());

                Log.e("now", "压缩后的图片路径：" + file);
                Log.e("now", "压缩后的图片路径Width：" + res[0]);
                Log.e("now", "压缩后的图片路径Height：" + res[1]);
            }
        }
        // With these sizes a 300 KB file goes up in one form upload, while a 2 MB file goes up in
        // eight 256 KB chunks.
        Configuration config = new Configuration.Builder()
                .zone(UpZone.zone()).urlConverter(UpZone.WITH_PORT) // 上传地址取自配置 upApiServerUrl
                // chunk的大小，单位为字节
                .chunkSize(256 * 1024)
                // 启用分片上传阀值。当数据量大于该值时，启用分片上传；否则使用form上传
                .putThreshhold(512 * 1024)
                // 上传连接超时，单位秒
                .connectTimeout(10)
                // 上传响应超时，单位秒
                .responseTimeout(60)
                // 不记录上传进度
                .recorder(null)
                .build();
        UploadManager uploadManager = new UploadManager(config);
        // Photos pass no key; videos use the Mp4Name from the watermark request, so the object
        // matches the names the server issued.
        String key = null;
        if (type == 2) {
            key = Mp4Name;
        }
        uploadManager.put(file, key, qiniuToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        hidenLoadingDialog();
                        if (info.isOK()) {
                            String backcllkey = response.optString("key");
                            // The public URL is the prefix plus the key returned by the upload.
                            String path = UrlPrefix + backcllkey;

                            ServicePhotoBean bean = new ServicePhotoBean();
                            // type is read now, not when the upload began. For photos the
                            // watermark font size is the compressed width times 1.3, for example
                            // 500 gives 650, or 450 when no size can be read.
                            if (type == 1) {
                                int[] res  = FileUtil.getImageWidthHeight(file.getPath());
                                int width;
                                if(res != null&&res.length>0){
                                    width = (int)(res[0]*1.3);
                                }else {
                                    width = 450;
                                }
                                bean.scd_cre_type = 1;//上传图片
                                bean.scd_upload_path = path + "?watermark/2/text/" + DateTimeUtil.format3String() + "/fontsize/" + width + "/fill/" + Base64Util.getBase64("white") + "/font/" + Base64Util.getBase64("黑体");//拼接水印
                                bean.scd_photo_path = path;
                            } else {
                                bean.scd_cre_type = 2;//上传视频
                                bean.scd_upload_path = path;
                                // The video cover is the JpgName from the watermark request under
                                // the same prefix. The length is VedioSize in seconds by integer
                                // division, so 9500 ms gives 9.
                                bean.scd_photo_path = UrlPrefix + JpgName;//视频封面图
                                bean.scd_video_length = VedioSize / 1000;//视频秒数
                            }
                            Log.e("TAG", "path" + bean.scd_upload_path);
                            data.add(bean);
                            disposeAight();
                            if (fragment != null) {
                                fragment.setData(data);
                            }
                            Log.e("now", "上传成功：" + path);
                        } else {
                            // A failed upload shows the upload info text and adds nothing to the
                            // list.
                            ToastUtils.showWarmBottomToast(getActivity(), info.toString(), 150);
                        }
                    }
                }, null);

    }


    /**
     * VedioSize holds the picked video's duration in milliseconds; the three names hold the values
     * from the last successful watermark request.
     */
    private int VedioSize;
    private String JpgName;
    private String Mp4Name;
    private String UpToken;

    /**
     * 获取视频水印信息后上传视频
     */
    private void WaterMarkForVideo(final int VEDIO, int width) {
        Log.e("TAG", "Width=" + width);
        showLoadingDialog(getActivity());
        ApiService.getInstance().service.WaterMarkForVideo(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()), width, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                JSONObject meta = response.getJSONObject("Meta");
                String msg = meta.getString("Message");
                int status = meta.getInt("Status");
                if (status == 0) {
                    JSONObject Response = response.getJSONObject("Response");
                    Mp4Name = Response.optString("Mp4Name");
                    UpToken = Response.optString("UpToken");
                    JpgName = Response.optString("JpgName");
                    String UrlPrefix = Response.optString("UrlPrefix");
                    updatePicToQiniu(UpToken, UrlPrefix, VEDIO);
                } else if (status == 100) {
                    // On success the loading dialog stays open until the upload completes.
                    hidenLoadingDialog();
                    goLoginActivity(getActivity(), 0);
                } else {
                    hidenLoadingDialog();
                    ToastUtils.showWarmBottomToast(getActivity(), msg, 150);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Only the failure path and the non-zero statuses hide the loading dialog here.
                hidenLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private Dialog mDialog = null;

    /**
     * Each call creates a new loading dialog and keeps only the latest in mDialog.
     */
    private void showLoadingDialog(Context context) {
        mDialog = DialogUtil.loadingDialog(context);
        mDialog.show();
    }

    private void hidenLoadingDialog() {
        // Dismisses and clears mDialog, so a second call does nothing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Intent key used both to read the activity id and to pass it to the detail screen.
     */
    public static final String ID = "ID";

    /**
     * Sends the activity id, texts, region codes and the whole proof list. Status 0 opens the
     * success screen for REQUEST_SUCCESS, status 100 goes to login, and any other status shows the
     * server message. The loading dialog is hidden in onFinish instead of in each branch.
     */
    private void EditActivityRec() {
        showLoadingDialog(getActivity());
        ApiService.getInstance().service.EditActivityRec(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()), id, CommName, ProvCd, CityCd, ContCd, Address, ObjName, Topic, Content, data, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                JSONObject meta = response.getJSONObject("Meta");
                String msg = meta.getString("Message");
                int status = meta.getInt("Status");
                if (status == 0) {
                    startActivityForResult(new Intent(getActivity(), ServiceSuccessfullyActivity.class),REQUEST_SUCCESS);
                } else if (status == 100) {
                    goLoginActivity(getActivity(), 0);
                } else {
                    ToastUtils.showWarmBottomToast(getActivity(), msg, 150);
                }
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                // Uses the application context for the toast, not the fragment's activity.
                ToastUtils.showWarmBottomToast(App.getInstance(), "网络不给力，请检查网络", 0);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hidenLoadingDialog();
            }
        });
    }

    /**
     * Runs when the wheel is confirmed and copies its current province, city and district ids and
     * names into the form.
     */
    private class ONMycityOcListerner implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            addCdToAddressEdit(
                    mycity.getmCurrentProviceID(), mycity
                            .getmCurrentCityID(), mycity
                            .getmCurrentDistrictID(), mycity
                            .getmCurrentProviceName(), mycity
                            .getmCurrentCityName(), mycity
                            .getmCurrentDistrictName());
        }
    }

    /**
     * 广播接收
     */
    public MyBroadcastReceiver receiver;

    /**
     * Replaces the proof list with the JSON in the "data" extra, then updates the buttons and the
     * preview.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        public static final String Name = "com.symetia.wzfws.broadcast.photo";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Name)) {
                Type type = new TypeToken<List<ServicePhotoBean>>() {
                }.getType();
                // Gson returns null when the extra is missing; disposeAight treats a null list as
                // under the cap.
                data = new Gson().fromJson(intent.getStringExtra("data"), type);
                disposeAight();
                if (fragment != null)
                    fragment.setData(data);
            }

        }

    }
}
