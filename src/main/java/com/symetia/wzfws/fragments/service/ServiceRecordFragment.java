/*
 * Collects the service record for one order and passes it to a submit screen as JSON. The record
 * holds up to 8 service credentials (photos or videos), up to 8 receipt photos, and a list of
 * material-cost rows. A bottom chooser dialog sets `type`, then routes through permission checks
 * to the camera, a video recorder, the in-app album or the system video picker. Camera photos and
 * gallery videos are uploaded to Qiniu storage with a token from the app API; album photos already
 * carry a URL. The results come back through onActivityResult or the upload callback, which append
 * to `data` or `receiptData` and refresh the two display fragments. Broadcasts can replace either
 * list wholesale.
 */
package com.symetia.wzfws.fragments.service;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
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
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.MyPhoto.AlbumActivity;
import com.symetia.wzfws.activities.ServiceAddVideoActivity;
import com.symetia.wzfws.activities.ServiceRecordSubmitActivity;
import com.symetia.wzfws.adapters.ButDataAdapter;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.AlbumImageInfoBean;
import com.symetia.wzfws.beans.ButDataBean;
import com.symetia.wzfws.beans.ServicePhotoBean;
import com.symetia.wzfws.beans.ServiceRecordDataBeans;
import com.symetia.wzfws.configs.UpZone;
import com.symetia.wzfws.utils.Base64Util;
import com.symetia.wzfws.utils.BitmapHelper;
import com.symetia.wzfws.utils.DateTimeUtil;
import com.symetia.wzfws.utils.DialogUtil;
import com.symetia.wzfws.utils.FileUtil;
import com.symetia.wzfws.utils.NetworkUtil;
import com.symetia.wzfws.utils.PermissionHelper;
import com.symetia.wzfws.utils.StringUtil;
import com.symetia.wzfws.utils.ToastUtil;
import com.symetia.wzfws.utils.ToastUtils;
import com.symetia.wzfws.views.MyListView;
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
 * 服务记录
 */
public class ServiceRecordFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Intent extra key for the order id. It is read from the host activity's intent, not from
     * fragment arguments.
     */
    public static final String ID = "ID";
    @InjectView(R.id.service_add_video)
    private Button service_add_video;
    @InjectView(R.id.service_add_pho)
    private Button service_add_pho;
    @InjectView(R.id.but_data_btn)
    private Button but_data_btn;
    @InjectView(R.id.add_receipt)
    private Button add_receipt;
    @InjectView(R.id.submit)
    private Button submit;
    @InjectView(R.id.myListView)
    private MyListView myListView;
    /**
     * Rows of the chooser dialog. They are looked up again each time a chooser opens and all share
     * this fragment as click listener.
     */
    private RelativeLayout mRl_takePhoto;
    private RelativeLayout mRl_fromPhone;
    private RelativeLayout mRl_pic_set_cancle;
    /**
     * Child fragment that shows the credential thumbnails. onActivityResult, the upload callback
     * and the broadcast receiver push the current `data` list into it.
     */
    private ServicePhotoShowNewFragment fragment;

    /**
     * The chooser dialog shown last. onClick cancels it when one of its rows is tapped, so it is
     * set whenever those rows can be clicked.
     */
    private Dialog dialog;
    /**
     * 图片
     */
    private static final int PHOTO = 1;
    /**
     * 从相机获取照片
     */
    private static final int PHOTO_GRAPH = 1;
    /**
     * 从相册选取图片
     */
    private static final int PHOTO_ZOOM = 2;

    /**
     * 视频
     */
    private static final int VEDIO = 2;
    /**
     * 从相册选取视频
     */
    private static final int VEDIO_ZOOM = 4;
    /**
     * 小票
     */
    private static final int RECEIPT = 3;
    /**
     * 从相机获取照片
     */
    private static final int PHOTO_GRAPH_RECEIPT = 5;
    /**
     * 从相册选取小票图片
     */
    private static final int PHOTO_ZOOM_RECEIPT = 6;

    /**
     * Request code for ServiceRecordSubmitActivity. A result code of 100 from that screen means it
     * is returning an edited bean; any other non-cancel result finishes this screen.
     */
    public static final int REQUEST_SUBMIT = 120;
    /**
     * Which chooser was opened last: PHOTO, VEDIO or RECEIPT. DisTakePhoto and DisFromPhone read
     * it, and so does the upload completion handler when the upload finishes, so it decides which
     * list the uploaded item joins.
     */
    private int type;
    /**
     * Local file for the capture or pick in progress. updatePicToQiniu replaces it with the
     * compressed copy before uploading photos.
     */
    private File file;
    /**
     * Screen width in pixels. Chooser dialogs are sized to 10/11 of it, e.g. 1080 gives 981.
     */
    private int width;
    /**
     * Order id copied into the submitted bean; it is 0 when the intent has no ID extra.
     */
    private int OrderId;
    /**
     * 凭证
     */
    private List<ServicePhotoBean> data;
    /**
     * The adapter holds a reference to `butData`, so that list is changed in place and never
     * reassigned; the add button and the delete callback both mutate it.
     */
    private ButDataAdapter adapter;
    private List<ButDataBean> butData;
    /**
     * Bean sent to the submit screen. Its four list and id fields are refilled from the current
     * state on every submit.
     */
    private ServiceRecordDataBeans beans;
    /**
     * 小票
     */
    private List<ServicePhotoBean> receiptData;
    /**
     * Second instance of the same display fragment, used for receipt photos.
     */
    private ServicePhotoShowNewFragment receiptFragment;
    /**
     * 七牛视频返回的值参数*
     */
    private String UpToken;
    /**
     * Object key for the video upload, taken from the WaterMarkForVideo response. Photo uploads
     * use a null key instead.
     */
    private String Mp4Name;
    public MyBroadcastReceiver receiver;
    /**
     * Thumbnail name from the WaterMarkForVideo response. It is joined to UrlPrefix to form the
     * video's preview path.
     */
    private String JpgName;
    /**

     视频时长（毫秒）*/
    private int VedioSize;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.fragment_service_record;
    }

    @Override
    protected void onArguments(Bundle savedInstanceState) {
        super.onArguments(savedInstanceState);
        // Reads from the activity's intent, so the fragment depends on the activity that hosts it
        // having been started with the ID extra.
        OrderId = getActivity().getIntent().getIntExtra(ID, 0);
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy. The two calls must stay paired, or the
        // activity keeps a receiver that points into a dead fragment.
        receiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(MyBroadcastReceiver.Name);
        filter.addAction(MyBroadcastReceiver.Name1);
        // From API 33 a runtime-registered receiver must state whether it is exported.
        // RECEIVER_NOT_EXPORTED keeps these two actions from being delivered by other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, filter);
        }
    }

    /**
     * Wires the buttons and attaches both display fragments, then creates the empty lists. Because
     * of this order, the child fragments exist before any list is handed to them.
     */
    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        service_add_video.setOnClickListener(this);
        service_add_pho.setOnClickListener(this);
        but_data_btn.setOnClickListener(this);
        add_receipt.setOnClickListener(this);
        submit.setOnClickListener(this);
        AddPhotoFragment();
        AddReceiptFragment();
        data = new ArrayList<>();
        receiptData = new ArrayList<>();
        butData = new ArrayList<>();
        adapter = new ButDataAdapter(getActivity(), butData);
        // Removes the row at the adapter's position from the shared list. The adapter then redraws
        // from that same list.
        adapter.setDelBack(new ButDataAdapter.DelBack() {
            @Override
            public void delBack(int position) {
                butData.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        myListView.setAdapter(adapter);
        beans = new ServiceRecordDataBeans();
        WindowManager wm = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels, cached for sizing the chooser dialogs.
        width = wm.getDefaultDisplay().getWidth();

    }

    /**
     * 添加fragment
     */
    public void AddPhotoFragment() {
        // Uses the activity's fragment manager, not a child manager, so the fragment is placed in
        // the activity's R.id.photo_layout container. replace() drops anything already there, so
        // calling this again swaps in a fresh, empty instance.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        fragment = new ServicePhotoShowNewFragment();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.photo_layout, fragment).commit();
    }

    /**
     * 添加fragment
     */
    public void AddReceiptFragment() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        receiptFragment = new ServicePhotoShowNewFragment();
        // Same display fragment class as the credentials one, configured with setType(2) before it
        // is committed.
        receiptFragment.setType(2);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.receipt_layout, receiptFragment).commit();
    }

    /**
     * One listener for the page buttons and for the chooser rows. Row clicks cancel the chooser
     * and then act on the `type` set when it opened.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Submit needs at least one credential. Receipts may be empty, and every material
                // row must be fully filled.
                if (data == null || data.size() == 0) {
                    ToastUtil.show("请上传服务凭证");
                } else if (judgeButNull()) {
                    ToastUtil.show("请填写完整材料费用");
                } else {
                    // Packs the current lists into `beans` and sends it as JSON under the "Bean"
                    // extra. The result comes back to onActivityResult under REQUEST_SUBMIT.
                    beans.Credentialses = data;
                    beans.Receipts = receiptData;
                    beans.Materials = butData;
                    beans.OrderId = OrderId;
                    Intent intent = new Intent(getActivity(), ServiceRecordSubmitActivity.class);
                    intent.putExtra("Bean", new Gson().toJson(beans));
                    startActivityForResult(intent, REQUEST_SUBMIT);
                }
                break;
            case R.id.rl_takephoto://照相
                dialog.cancel();
                DisTakePhoto();
                break;
            case R.id.tl_from_phone:
                dialog.cancel();
                DisFromPhone();
                break;
            case R.id.rl_pic_set_cancle:
                dialog.cancel();
                break;
            case R.id.service_add_video:
                initHeadVedioSet();
                break;
            case R.id.service_add_pho:
                initHeadPicSet(PHOTO);
                break;
            case R.id.but_data_btn:
                // Adds a blank row. judgeButNull then blocks submit until its name, amount and
                // price are all filled in.
                butData.add(new ButDataBean());
                adapter.notifyDataSetChanged();
                break;
            case R.id.add_receipt:
                initHeadPicSet(RECEIPT);
                break;
        }
    }

    /**
     * Returns true when any row is missing ItemName, Amount or Price, and also when the list is
     * null. An empty list returns false. Example: rows {A,1,2} and {B,"",3} give a count of 1, so
     * it returns true and submit shows the material-cost toast.
     */
    private boolean judgeButNull() {
        boolean number = true;
        if (butData != null) {
            int numebr = 0;
            for (int i = 0; i < butData.size(); i++) {
                if (TextUtils.isEmpty(butData.get(i).ItemName)
                        || TextUtils.isEmpty(butData.get(i).Amount) || TextUtils.isEmpty(butData.get(i).Price)) {
                    numebr += 1;
                }
            }
            if (numebr > 0) {
                number = true;
            } else {
                number = false;
            }
        }
        return number;
    }

    /**
     * 上传视频
     */
    private void initHeadVedioSet() {
        type = VEDIO;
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
     * 添加图片
     *
     * @param TypeFlag
     */
    private void initHeadPicSet(int TypeFlag) {
        this.type = TypeFlag;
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
     * Builds a new dialog each time and replaces the `dialog` field. The width is fixed by the
     * caller and the height wraps the content; tapping outside dismisses it.
     */
    private void showDialog(View contentView, int widths) {
        dialog = new Dialog(getActivity(), R.style.NormalDialog2);
        dialog.addContentView(contentView, new ViewGroup.LayoutParams(widths, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    /*
     * 拍照或录制视频
     */
    private void DisTakePhoto() {
        if (type == PHOTO) {
            checkPermisson(new PermissionHelper.OnPermissionListener() {
                               @Override
                               public void onAgreePermission() {
                                   checkPermisson(new PermissionHelper.OnPermissionListener() {
                                       @Override
                                       public void onAgreePermission() {
                                           if (!Environment.getExternalStorageState().equals(
                                                   Environment.MEDIA_MOUNTED)) {
                                               Log.i("TestFile",
                                                       "SD card is not avaiable/writeable right now.");
                                               ToastUtils.showToastShort(getActivity(),
                                                       "无SD卡，请插入SD卡后再试");
                                           } else {
                                               Intent intent = new Intent(
                                                       MediaStore.ACTION_IMAGE_CAPTURE);
                                               // Timestamped name such as <millis>_temp.jpg in the
                                               // external storage root. It is stored in `file`
                                               // before the camera starts, because the camera
                                               // writes there and onActivityResult uploads from it.
                                               file = new File(Environment
                                                       .getExternalStorageDirectory()
                                                       + "/"
                                                       + System.currentTimeMillis()
                                                       + "_temp.jpg");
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
                           }
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (type == VEDIO) {//录制视频
            checkPermisson(new PermissionHelper.OnPermissionListener() {
                @Override
                public void onAgreePermission() {
                    checkPermisson(new PermissionHelper.OnPermissionListener() {
                        @Override
                        public void onAgreePermission() {
                            checkPermisson(new PermissionHelper.OnPermissionListener() {
                                @Override
                                public void onAgreePermission() {
                                    Intent intent = new Intent(getActivity(), ServiceAddVideoActivity.class);
                                    // Literal request code 12, handled by the "录制视频" case in
                                    // onActivityResult.
                                    startActivityForResult(intent, 12);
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

        } else if (type == RECEIPT) {//订单小票
            checkPermisson(new PermissionHelper.OnPermissionListener() {
                               @Override
                               public void onAgreePermission() {
                                   checkPermisson(new PermissionHelper.OnPermissionListener() {
                                       @Override
                                       public void onAgreePermission() {
                                           if (!Environment.getExternalStorageState().equals(
                                                   Environment.MEDIA_MOUNTED)) {
                                               Log.i("TestFile",
                                                       "SD card is not avaiable/writeable right now.");
                                               ToastUtils.showToastShort(getActivity(),
                                                       "无SD卡，请插入SD卡后再试");
                                           } else {
                                               Intent intent = new Intent(
                                                       MediaStore.ACTION_IMAGE_CAPTURE);
                                               file = new File(Environment
                                                       .getExternalStorageDirectory()
                                                       + "/"
                                                       + System.currentTimeMillis()
                                                       + "_temp.jpg");
                                               intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                                               // Same capture as the photo branch. The separate
                                               // request code makes onActivityResult upload it as a
                                               // receipt.
                                               startActivityForResult(intent, PHOTO_GRAPH_RECEIPT);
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
                           }
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /***
     * 从相册获取照片
     */
    private void DisFromPhone() {
        if (type == PHOTO) {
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
        } else if (type == VEDIO) {//视频
            checkPermisson(new PermissionHelper.OnPermissionListener() {
                @Override
                public void onAgreePermission() {
                    Intent intentPic = new Intent();
                    // ACTION_OPEN_DOCUMENT returns a document URI. The VEDIO_ZOOM branch of
                    // onActivityResult resolves it through its document id on these versions.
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

        } else if (type == RECEIPT) {//订单小票
            checkPermisson(new PermissionHelper.OnPermissionListener() {
                @Override
                public void onAgreePermission() {
                    Intent intent = new Intent(getActivity(), AlbumActivity.class);
                    if (receiptData != null && receiptData.size() > 0) {
                        intent.putExtra("total", 8 - receiptData.size());
                    } else {
                        intent.putExtra("total", 8);
                    }
                    startActivityForResult(intent, PHOTO_ZOOM_RECEIPT);
                }

                @Override
                public void onDeniedPermission() {

                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * The Intent parameter `data` shadows the credentials list field, so the list is reached as
     * this.data here. Every cancelled result is ignored before the switch runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != getActivity().RESULT_CANCELED) {
            switch (requestCode) {
                case PHOTO_ZOOM:
                    // Album photos already have a hosted imageUrl, so none is uploaded. The upload
                    // path is that URL with a watermark query: the date text, a font size equal to
                    // the image width, and Base64-encoded fill and font values.
                    List<AlbumImageInfoBean> infos = (List<AlbumImageInfoBean>) data.getSerializableExtra("infos");
                    if (infos != null) {
                        for (AlbumImageInfoBean info : infos) {
                            ServicePhotoBean bean = new ServicePhotoBean();
                            bean.scd_cre_type = PHOTO;
                            bean.scd_upload_path = info.imageUrl + "?watermark/2/text/" + DateTimeUtil.format3String() + "/fontsize/" + info.width + "/fill/" + Base64Util.getBase64("white") + "/font/" + Base64Util.getBase64("黑体");
                            bean.scd_photo_path = info.imageUrl;
                            this.data.add(bean);
                        }
                        disposeAight();
                        if (fragment != null) {
                            fragment.setData(this.data);
                        }
                    }
                    break;
                // Camera photo for a credential. `file` was set before the camera was launched,
                // and the upload runs only after a token is fetched.
                case PHOTO_GRAPH:
                    if (file != null && file.getPath() != null) {
                        requestQiniuToken(PHOTO);
                    }
                    break;
                case REQUEST_SUBMIT:
                    // Any non-cancel code other than 100 ends this screen with result 1. With 100,
                    // the returned bean replaces `beans`, but the next submit overwrites its
                    // credential, receipt, material and order fields from the fields here.
                    if (resultCode != 100) {
                        getActivity().setResult(1);
                        getActivity().finish();
                    } else {
                        String string = data.getStringExtra("Bean");
                        beans = new Gson().fromJson(string, ServiceRecordDataBeans.class);

                    }
                    break;
                // The recorder's extras are stored as they are, with no upload here. `time`
                // becomes the video length unchanged, while the gallery path converts milliseconds
                // to seconds.
                case 12://录制视频
                    String pothstring = data.getStringExtra("pothstring");
                    String videoPath = data.getStringExtra("videoPath");
                    String thumbPath = data.getStringExtra("thumbPath");
                    int time = data.getIntExtra("time", 0);
                    ServicePhotoBean bean = new ServicePhotoBean();
                    bean.scd_cre_type = VEDIO;
                    bean.scd_upload_path = pothstring;
                    bean.scd_photo_path = thumbPath;
                    Log.e("TAG", "scd_upload_path" + bean.scd_upload_path);
                    Log.e("TAG", "scd_photo_path" + bean.scd_photo_path);
                    bean.scd_video_length = time;
                    this.data.add(bean);
                    disposeAight();
                    if (fragment != null) {
                        fragment.setData(this.data);
                    }
                    break;
                case VEDIO_ZOOM://从相册选取的视频
                    Uri originalUri = data.getData();
                    String path = null;
                    Cursor cursor = null;
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            // A document id of the form "type:number", e.g. "video:123", is split
                            // on ':' and "123" is used to look up the _ID row in the video
                            // MediaStore.
                            String wholeID = DocumentsContract.getDocumentId(originalUri);
                            String id = wholeID.split(":")[1];
                            String[] column = {MediaStore.Video.Media.DATA,"duration"};
                            String sel = MediaStore.Video.Media._ID + "= ?";
                            cursor = getActivity().getContentResolver().query(
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, column, sel, new String[]{id}, null);
                            int columnIndex = cursor.getColumnIndex(column[0]);
                            if (cursor.moveToFirst()) {
                                path = cursor.getString(columnIndex);
                            }
                        } else {
                            String[] projection = {MediaStore.Video.Media.DATA,"duration"};
                            // On older versions the returned URI is queried directly for its file
                            // path and duration.
                            cursor = getActivity().getContentResolver().query(originalUri, projection, null, null, null);
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                            cursor.moveToFirst();
                            path = cursor.getString(column_index);
                        }
                        // Accepts only an existing .mp4 of at most 10 seconds. Each break here
                        // leaves the switch after the finally block closes the cursor, so no
                        // watermark request is made.
                        if (!StringUtil.isEmpty(path)) {
                            file = new File(path);
                            if (!file.exists()) {
                                ToastUtil.show("视频不存在请重新选择");
                                break;
                            }
                            if (path.endsWith(".mp4")) {
                                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                                retr.setDataSource(path);
                                String height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT); // 视频高度
                                String width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH); // 视频宽度
                                Log.e("TAG", "width=" + width + ",height=" + height);
                              // Duration in milliseconds from the same cursor row: 9500 passes,
                              // while 12000 shows the 10-second toast.
                              VedioSize = cursor.getInt(cursor.getColumnIndex("duration"));
                               if (VedioSize <= 10*1000) {
                                    file = new File(path);
                                } else {
                                   Toast.makeText(getActivity(), "只支持上传10秒之内的视频", Toast.LENGTH_SHORT).show();
                                   break;
                               }
                            } else {
                                Toast.makeText(getActivity(), "不支持该格式", Toast.LENGTH_SHORT).show();
                                break;
                            }

                        } else {
                            ToastUtil.show("视频不存在请重新选择");
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the media store lookup throws, this falls back to treating the
                        // returned URI as a file URI. If that also fails, `file` is cleared.
                        try {
                            file = new File(new URI(originalUri.toString()));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            file = null;
                        }
                    } finally {
                        // Runs on every exit, including the breaks above, so the cursor is always
                        // closed.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    // The watermark font width is the video width / 22, e.g. 1280 gives 58; it
                    // stays 40 when the metadata has no width. The local `width` shadows the
                    // screen-width field.
                    if (file != null && file.getPath() != null) {
                        MediaMetadataRetriever retr = new MediaMetadataRetriever();
                        retr.setDataSource(file.getPath());
                        String height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT); // 视频高度
                        String widthText = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH); // 视频宽度
                        Log.e("TAG", "width=" + widthText + "height=" + height);
                        int width = 40;
                        if (!TextUtils.isEmpty(widthText)) {
                            int value = Integer.valueOf(widthText) / 22;
                            width = value;
                        }
                        // Fetches the video key, thumbnail name and token, then uploads `file`
                        // through updatePicToQiniu.
                        WaterMarkForVideo(VEDIO, width);
                    } else {
                        ToastUtil.show("视频不存在请重新选择");
                    }
                    break;
                case PHOTO_GRAPH_RECEIPT://订单小票拍照成功
                    if (file != null && file.getPath() != null) {
                        requestQiniuToken(RECEIPT);
                    }
                    break;
                // Receipt album picks are built like credential album picks, also with
                // scd_cre_type PHOTO, but are added to receiptData.
                case PHOTO_ZOOM_RECEIPT:
                    List<AlbumImageInfoBean> infos1 = (List<AlbumImageInfoBean>) data.getSerializableExtra("infos");
                    if (infos1 != null) {
                        for (AlbumImageInfoBean info : infos1) {
                            ServicePhotoBean bean1 = new ServicePhotoBean();
                            bean1.scd_cre_type = PHOTO;
                            bean1.scd_upload_path = info.imageUrl + "?watermark/2/text/" + DateTimeUtil.format3String() + "/fontsize/" + info.width + "/fill/" + Base64Util.getBase64("white") + "/font/" + Base64Util.getBase64("黑体");
                            bean1.scd_photo_path = info.imageUrl;
                            receiptData.add(bean1);
                        }
                        disposeReceipt();
                        if (receiptFragment != null) {
                            receiptFragment.setData(receiptData);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 服务凭证
     */
    private void disposeAight() {
        if (data == null || data.size() != 8) {
            service_add_video.setEnabled(true);
            service_add_pho.setEnabled(true);
        } else {
            service_add_video.setEnabled(false);
            service_add_pho.setEnabled(false);
        }
    }

    /**
     * 小票
     */
    private void disposeReceipt() {
        if (receiptData == null || receiptData.size() != 8) {
            add_receipt.setEnabled(true);
        } else {
            add_receipt.setEnabled(false);
        }
    }

    /**
     * Asks the server for an upload token and then uploads the current `file`. The loading dialog
     * opened here stays up through the token request and is closed either on request failure, on
     * a non-zero status, on the no-network early return, or when the upload completes. A status of
     * 0 means success. For status 100 only the dialog is closed here, unlike WaterMarkForVideo.
     */
    private void requestQiniuToken(final int flag) {
        showLoadingDialog(getActivity());
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            hidenLoadingDialog();
            ToastUtils.showWarmBottomToast(getActivity(),
                    getActivity().getResources().getString(R.string.network_status_no_network_error), 150);
            return;
        }

        ApiService.getInstance().service.getQiNiuToken(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()), new ApiResponHandler() {

            @Override
            public void onData(JSONObject response) throws JSONException {
                JSONObject meta = response.getJSONObject("Meta");
                String msg = meta.getString("Message");
                int status = meta.getInt("Status");
                if (status == 0) {
                    JSONObject object = response.getJSONObject("Response");
                    // optString gives "" for a missing field, so the upload proceeds even without
                    // a token or prefix.
                    String qiniuToken = object.optString("Token");
                    String UrlPrefix = object.optString("UrlPrefix");
                    // The loading dialog stays open; the upload completion handler closes it.
                    updatePicToQiniu(qiniuToken, UrlPrefix, flag);
                } else if (status == 100) {
                    hidenLoadingDialog();
                } else {
                    hidenLoadingDialog();
                    ToastUtils.showWarmBottomToast(getActivity(), msg, 150);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                hidenLoadingDialog();
            }
        });
    }

    /**
     * 跟新图片到七牛
     *
     * @param qiniuToken
     * @param UrlPrefix
     * @param flag       图片
     */
    private void updatePicToQiniu(final String qiniuToken, final String UrlPrefix, final int flag) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && (flag == PHOTO || flag == RECEIPT)) {
            String url = file.getPath();
            String newUrl = BitmapHelper.compressBitmap(getActivity(), url, 500, 900, false);
            file = new File(newUrl);
            Log.e("now", "压缩后的图片路径：" + file);
        }

        // Files above 512 KB are sent in 256 KB chunks, e.g. 1.2 MB becomes 5 chunks. With no
        // recorder, an interrupted chunked upload keeps no record of the chunks already sent.
        Configuration config = new Configuration.Builder()
                .zone(UpZone.zone()).urlConverter(UpZone.WITH_PORT) // 上传地址取自配置 upApiServerUrl
                .chunkSize(256 * 1024)  //分片上传时，每片的大小
                .putThreshhold(512 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时（秒）
                .responseTimeout(60) // 服务器响应超时（秒）
                .recorder(null)  // 分片上传时，已上传片记录器
                .build();
        UploadManager uploadManager = new UploadManager(config);
        // Only video uploads pass a key (Mp4Name). For photos the handler reads the stored key
        // from the response "key" field.
        String key = null;
        if (type == VEDIO) {
            key = Mp4Name;
        }


        final String token = qiniuToken;
        uploadManager.put(file, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Runs for both success and failure, so the loading dialog opened by the token
                // request always closes here.
                hidenLoadingDialog();
                if (info.isOK()) {
                    String backcllkey = response.optString("key");
                    ServicePhotoBean bean = new ServicePhotoBean();
                    String pothstring = UrlPrefix + backcllkey;
                    if (type == RECEIPT) {//订单小票
                        // The watermark font size is 1.3 times the compressed image width, e.g.
                        // 1000 px gives 1300. It falls back to 450 when no size is returned.
                        int width = 450;
                        int res[] = FileUtil.getImageWidthHeight(file.getPath());
                        if (res != null && res.length > 0)
                            width = (int) (res[0] * 1.3);

                        bean.scd_cre_type = PHOTO;
                        bean.scd_upload_path = pothstring + "?watermark/2/text/" + DateTimeUtil.format3String() + "/fontsize/" + width + "/fill/" + Base64Util.getBase64("white") + "/font/" + Base64Util.getBase64("黑体");
                        bean.scd_photo_path = pothstring;
                        receiptData.add(bean);
                        disposeReceipt();
                        if (receiptFragment != null) {
                            receiptFragment.setData(receiptData);
                        }
                    } else {//服务凭证上传成功返回
                        if (type == PHOTO) {
                            int width = 450;
                            int res[] = FileUtil.getImageWidthHeight(file.getPath());
                            if (res != null && res.length > 0)
                                width = (int) (res[0] * 1.3);
                            bean.scd_cre_type = PHOTO;
                            bean.scd_upload_path = pothstring + "?watermark/2/text/" + DateTimeUtil.format3String() + "/fontsize/" + width + "/fill/" + Base64Util.getBase64("white") + "/font/" + Base64Util.getBase64("黑体");
                            bean.scd_photo_path = pothstring;
                        } else {
                            // Video entry: the thumbnail is UrlPrefix plus JpgName, and the length
                            // is VedioSize in seconds with integer division, e.g. 9500 ms gives 9.
                            bean.scd_cre_type = VEDIO;
                            bean.scd_upload_path = pothstring;
                            bean.scd_photo_path = UrlPrefix + JpgName;
                            bean.scd_video_length = VedioSize/1000;
                        }
                        Log.e("TAG", "path" + bean.scd_upload_path);
                        data.add(bean);
                        disposeAight();
                        if (fragment != null) {
                            fragment.setData(data);
                        }
                    }
                    Log.e("now", "上传成功：" + pothstring);
                } else {

                    // On failure the ResponseInfo text is shown and nothing is added to either
                    // list.
                    ToastUtils.showWarmBottomToast(getActivity(), info.toString(), 150);

                }
            }
        }, null);
    }


/**

 * 视频加水印

 *

 * @param flag 哪类图片

 * @param width 中间字体宽度*/

    @SuppressWarnings("rawtypes")

    private void WaterMarkForVideo(final int flag, final int width) {

        showLoadingDialog(getActivity());

        // Sends the computed font width. The response must fill Mp4Name and JpgName before
        // updatePicToQiniu runs, because that method and its completion handler read those fields.
        ApiService.getInstance().service.WaterMarkForVideo(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()), width, new ApiResponHandler() {

            @Override

            public void onData(JSONObject response) throws JSONException {

                JSONObject meta = response.getJSONObject("Meta");

                String msg = meta.getString("Message");

                int status = meta.getInt("Status");

                if (status == 0) {

                    JSONObject Response = response.getJSONObject("Response");

                    Mp4Name= Response.optString("Mp4Name");

                    UpToken= Response.optString("UpToken");
                    JpgName= Response.optString("JpgName");

                    String UrlPrefix = Response.optString("UrlPrefix");

                    // The upload uses the token from this response, not one from
                    // requestQiniuToken.
                    updatePicToQiniu(UpToken, UrlPrefix, flag);

                } else if (status == 100) {

                    // Status 100 sends the user to login. The loading dialog is closed first on
                    // this path.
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

                hidenLoadingDialog();

            }

            // Only calls super; each outcome above closes the loading dialog itself.
            @Override

            public void onFinish() {

                super.onFinish();

            }

        });

    }


    /**
     * Loading dialog, separate from the chooser `dialog`. hidenLoadingDialog nulls it, so a second
     * hide call does nothing.
     */
    private Dialog mDialog = null;

    // Loading框

    private void showLoadingDialog(Context context) {
        // Replaces any reference already held, so only the latest loading dialog can be dismissed
        // through this field.
        mDialog = DialogUtil.loadingDialog(context);
        mDialog.show();
    }


    // 隐藏Loading框
    private void hidenLoadingDialog() {
        // Dismisses only a dialog that is still showing, which also makes extra calls harmless.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onFragmentCreated. The activity check skips the call when
        // the fragment is already detached.
        if (getActivity() != null && receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    /**
     * Inner, non-static receiver, so it writes this fragment's fields directly. Each action
     * carries a JSON list under "data" that replaces the whole credential or receipt list, not
     * appends to it.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        public static final String Name = "com.symetia.wzfws.broadcast.record_photo";
        public static final String Name1 = "com.symetia.wzfws.broadcast.record";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Name)) {
                Type type = new TypeToken<List<ServicePhotoBean>>() {
                }.getType();
                // Gson returns null for a missing extra, and disposeAight treats a null list as
                // not full.
                data = new Gson().fromJson(intent.getStringExtra("data"), type);
                disposeAight();
                if (fragment != null) {
                    fragment.setData(data);
                }
            } else if (Name1.equals(intent.getAction())) {
                Type type = new TypeToken<List<ServicePhotoBean>>() {
                }.getType();
                // Receipt counterpart: it replaces receiptData, re-checks the 8-receipt limit and
                // refreshes the receipt fragment.
                receiptData = new Gson().fromJson(intent.getStringExtra("data"), type);
                disposeReceipt();
                if (receiptFragment != null) {
                    receiptFragment.setData(receiptData);
                }
            }
        }
    }
}
