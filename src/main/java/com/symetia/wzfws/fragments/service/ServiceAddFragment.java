/*
 * Builds a service record, or closes a service order, from up to eight photo or video credentials
 * plus service content, the person served, a past service time, a remark and, in one city mode, a
 * paid or unpaid choice. Photos come from the camera or an in-app album; videos come from a
 * recorder screen or the system picker. Camera photos and picked videos are uploaded to Qiniu with
 * a token fetched from the server. Each finished credential is appended to the shared data list,
 * which is pushed into the embedded ServicePhotoShowFragment and can also be replaced wholesale by
 * a broadcast. onActivityResult is where every launched screen reports back, and the submit button
 * then branches on the projectType intent extra.
 */
package com.symetia.wzfws.fragments.service;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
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
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.MyPhoto.AlbumActivity;
import com.symetia.wzfws.activities.ServiceAddVideoActivity;
import com.symetia.wzfws.activities.ServiceDetailsActivity;
import com.symetia.wzfws.activities.ServiceObjectSearchActivity;
import com.symetia.wzfws.activities.ServicePaidSubActivity;
import com.symetia.wzfws.activities.ServiceRecordSubmitActivity;
import com.symetia.wzfws.activities.ServiceSelectActivity;
import com.symetia.wzfws.activities.ServiceSuccessfullyActivity;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.AlbumImageInfoBean;
import com.symetia.wzfws.beans.ServiceContentBean;
import com.symetia.wzfws.beans.ServicePhoto1Bean;
import com.symetia.wzfws.beans.ServicePhotoBean;
import com.symetia.wzfws.beans.ServiceRecordDataBeans;
import com.symetia.wzfws.configs.UpZone;
import com.symetia.wzfws.utils.Base64Util;
import com.symetia.wzfws.utils.BitmapHelper;
import com.symetia.wzfws.utils.DateTimeUtil;
import com.symetia.wzfws.utils.DialogOnClickListenter;
import com.symetia.wzfws.utils.DialogUtil;
import com.symetia.wzfws.utils.FileUtil;
import com.symetia.wzfws.utils.NetworkUtil;
import com.symetia.wzfws.utils.PermissionHelper;
import com.symetia.wzfws.utils.SelectTime.JudgeDate;
import com.symetia.wzfws.utils.SelectTime.ScreenInfo;
import com.symetia.wzfws.utils.SelectTime.WheelMain;
import com.symetia.wzfws.utils.SelectTime.WheelView;
import com.symetia.wzfws.utils.SpfUtil;
import com.symetia.wzfws.utils.StringUtil;
import com.symetia.wzfws.utils.ToastUtil;
import com.symetia.wzfws.utils.ToastUtils;
import com.symetia.wzfws.views.FragmentTopBar;
import com.symetia.wzfws.views.ServiceTimeAddDialog;
import com.symetia.wzfws.views.pickerview.OptionsPickerView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clicks from the form rows and from the rows of whichever bottom dialog is currently open all
 * arrive in the single onClick below, where they are told apart only by view id.
 */
public class ServiceAddFragment extends BaseFragment implements View.OnClickListener {
    @InjectView(R.id.title_bar)
    private FragmentTopBar topBar;
    @InjectView(R.id.name_text)
    private TextView name_text;
    @InjectView(R.id.content_layout)
    private LinearLayout content_layout;
    @InjectView(R.id.add_service_time)
    private TextView add_service_time;
    @InjectView(R.id.object_layout)
    private LinearLayout object_layout;
    @InjectView(R.id.time_layout)
    private LinearLayout time_layout;
    @InjectView(R.id.remark_edit)
    private EditText remark_edit;
    @InjectView(R.id.photo_layout)
    private FrameLayout photo_layout;
    @InjectView(R.id.submit)
    private Button submit;
    @InjectView(R.id.price_text)
    private TextView price_text;
    @InjectView(R.id.service_add_pho)
    private Button service_add_pho;
    @InjectView(R.id.service_add_video)
    private Button service_add_video;
    @InjectView(R.id.price_layout)
    private LinearLayout price_layout;
    @InjectView(R.id.nature_text)
    private TextView nature_text;
    @InjectView(R.id.nature_icon)
    private ImageView nature_icon;
    @InjectView(R.id.price_line)
    private View price_line;
    @InjectView(R.id.nature_layout)
    private LinearLayout nature_layout;
    @InjectView(R.id.view1)
    private View view1;
    @InjectView(R.id.ui_two_jiegu_lay)
    private LinearLayout ui_two_jiegu_lay;


    App app;
    private RelativeLayout mRl_takePhoto, mRl_fromPhone, mRl_pic_set_cancle;

    /**
     * Used by showTimePickerView to parse the preset text back into a Calendar; the same pattern
     * is used when the chosen time is turned into a stamp.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Thumbnail object name returned by WaterMarkForVideo; it is appended to the URL prefix to
     * form a video credential's preview path.
     */
    private String JpgName;
    private String UpToken;
    /**
     * Object key handed out by WaterMarkForVideo; updatePicToQiniu uploads videos under this exact
     * key, while photos are uploaded with a null key.
     */
    private String Mp4Name;
    WheelMain wheelMain;
    /**
     * Epoch stamp of the last accepted service time; it stays 0 until a time is confirmed, and
     * isBack reads 0 as "no time entered".
     */
    private long oktime;
    private String Remark;
    /**
     * Comma-joined hsc_id values of the selected child content items, built by disContentIds just
     * before a paid or direct save.
     */
    private String ServContentIds;
    /**
     * JSON array of ServiceContentBean returned by the content picker; it is forwarded unchanged
     * to the content fragment, the picker and the save calls.
     */
    private String SeriveContent;
    private int id;
    private int projectType;
    /**
     * Service class: 0 means not chosen yet, which is possible only when CityNature is 2. 1 is
     * shown as "有偿服务" and routes submit to the paid screen; 2 is shown as "无偿服务" and saves
     * directly.
     */
    private int ServClass;
    /**
     * Id of the person picked in ServiceObjectSearchActivity; 0 means none was picked.
     */
    private int PerbeanID;
    private int RecId;
    private String PerbeanName;
    private String remindString;
    /**
     * Credential list shared by the upload callbacks, the photo fragment and the broadcast
     * receiver. disposeAight disables both add buttons when it holds exactly 8 entries.
     */
    private List<ServicePhotoBean> data;
    public static final String ID = "ID";
    public static final String CITYNATURE = "CITYNATURE";
    /**
     * Request codes for the select, submit, search and success screens; each one is matched to a
     * case in onActivityResult.
     */
    public static final int REQUEST_SELECT = 11, REQUEST_SUBMIT = 120, REQUEST_SEARCH = 15, REQUEST_SUCCESS = 16;
    private static final int PHOTO_RESOULT = 3;
    private static final String IMAGE_UNSPECIFIED = "image/*";
    private static final int PHOTO_GRAPH = 1;// 拍照
    /**
     * PHOTO_ZOOM and PHOTO are both 2 but have different roles: PHOTO is the album request code,
     * and PHOTO_ZOOM is the upload flag that turns on compression in updatePicToQiniu.
     */
    private static final int PHOTO_ZOOM = 2;
    private static final int PHOTO = 2; // 从相册选择
    private static final int VEDIO_ZOOM = 4; // 选择本地视频

    /**
     * Although named for video, 1 is the value initHeadPicSet stores in type, so "type == VEDIO"
     * selects the image branches. WaterMarkForVideo also passes it on as the upload flag, which
     * keeps videos uncompressed.
     */
    private static final int VEDIO = 1;
    /**
     * 1 for photo mode and 2 for video mode, set each time an add button opens its dialog.
     * DisTakePhoto, DisFromPhone and the upload callback all read it later, so it must not change
     * while an upload is in flight.
     */
    private int type;

    private Dialog dialog;
    /**
     * Shared between capture or pick and upload. The camera writes here, the video picker resolves
     * its path here, and updatePicToQiniu uploads whatever it holds at the time it runs.
     */
    private File file;
    ServiceTimeAddDialog createUserPopWin;
    private int width;
    /**
     * Kept so that results and broadcasts can push the credential list into the photo grid with
     * setData.
     */
    private ServicePhotoShowFragment fragment;
    Activity activity;
    /**
     * Duration in milliseconds read from MediaStore for a picked video; it is divided by 1000 when
     * stored as the credential length.
     */
    private int VedioSize;
    /**
     * Carries the credential list and order id to ServiceRecordSubmitActivity as JSON, and is
     * restored from the JSON that screen returns with result code 100.
     */
    private ServiceRecordDataBeans beans;
    /**
     * City mode read from the CITYNATURE intent extra; only the value 2 lets the user choose paid
     * or unpaid.
     */
    private int CityNature;
    ContentResolver resolver;

    private List<String> natureData;
    /**
     * Index of the last option picked in naturePicker; -1 makes the first pick always count as a
     * change.
     */
    private int natureSel = -1;
    private OptionsPickerView naturePicker;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.fragment_service_add;
    }

    @Override
    protected void onArguments(Bundle savedInstanceState) {
        super.onArguments(savedInstanceState);
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        activity = getActivity();
        app = (App) (activity.getApplication());
        //返回头部点击事件监听
        topBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        content_layout.setOnClickListener(this);
        object_layout.setOnClickListener(this);
        nature_layout.setOnClickListener(this);
        time_layout.setOnClickListener(this);
        submit.setOnClickListener(this);
        data = new ArrayList<>();
        // Attaching the photo grid here sets the fragment field before any result or broadcast can
        // call setData on it.
        AddPhotoFragment();
        service_add_video.setOnClickListener(this);
        service_add_pho.setOnClickListener(this);
        WindowManager wm = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);
        // Raw screen width in pixels; the bottom dialogs use 10/11 of it, for example 1080 becomes
        // 981 with integer division.
        width = wm.getDefaultDisplay().getWidth();//屏幕宽度
        // The button text reads "下一步", since most submit branches open a further screen rather
        // than save at once.
        submit.setText("下一步");
        // Starts empty so that submit can fill Credentialses and OrderId on each press.
        beans = new ServiceRecordDataBeans();
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        //广播接收更新界面
        receiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(MyBroadcastReceiver.Name);
        getActivity().registerReceiver(receiver, filter);
        // Missing extras default to 0, so with no CITYNATURE extra the switch below falls into
        // case 0 and fixes ServClass at 2.
        CityNature = getActivity().getIntent().getIntExtra(CITYNATURE, 0);
        id = getActivity().getIntent().getIntExtra(ID, 0);
        projectType = getActivity().getIntent().getIntExtra("projectType", 0);
        Log.e("TAG", "ID=" + id);
        // Only mode 2 leaves ServClass at 0 and shows the nature row, so the user must choose
        // before content can be picked. Mode 0 fixes the class at 2 and every other mode fixes it
        // at 1.
        switch (CityNature) {
            case 2:
                nature_layout.setVisibility(View.VISIBLE);//显示服务性质选择
                break;
            case 0:
                ServClass = 2;//隐藏服务性质选择
                nature_layout.setVisibility(View.GONE);
                break;
            default:
                ServClass = 1;//隐藏服务性质选择
                nature_layout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds a two-entry picker where index 0 maps to ServClass 1 and index 1 to ServClass 2.
     * Picking the option already selected changes nothing, and picking a different one clears the
     * chosen content.
     */
    private void initOptionsPicker() {
        natureData = new ArrayList<>();
        natureData.add("有偿服务");
        natureData.add("无偿服务");
        naturePicker = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (natureSel != options1) {
                    ServContentIds = "";
                    SeriveContent = "";
                    // The content fragment is rebuilt with the cleared content, because items
                    // chosen under one service class do not carry over to the other.
                    AddFragment();
                    natureSel = options1;
                    if (natureSel == 0) {
                        ServClass = 1;
                    } else {
                        ServClass = 2;
                    }
                    nature_text.setText(natureData.get(options1));
                }
            }
        }).setTitleText("").build();
        naturePicker.setPicker(natureData);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消注册广播
        if (getActivity() != null && receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit://下一步
                // At least one credential is required before any submit branch runs; with an empty
                // list the user sees the "请上传服务凭证" toast instead.
                if (data != null && data.size() != 0) {
                    beans.Credentialses = data;
                    beans.OrderId = id;
                    Intent intent = new Intent(getActivity(), ServiceRecordSubmitActivity.class);
                    // A projectType value other than 0 to 3 matches no case, so pressing the
                    // button does nothing in that case.
                    switch (projectType) {
                        case 0: // a service record: only work orders pass a projectType
                            Remark = remark_edit.getText().toString().trim();
                            // Content ids are derived only when content was chosen; otherwise
                            // ServContentIds keeps whatever value it had before.
                            if (!TextUtils.isEmpty(SeriveContent)) disContentIds();
                            if (ServClass == 1) {
                                // The paid branch does not save here; it passes every collected
                                // field, including the credentials as JSON, to the paid screen.
                                // That screen's result is handled as REQUEST_SUCCESS.
                                startActivityForResult(new Intent(getActivity(), ServicePaidSubActivity.class).putExtra(ServicePaidSubFragment.RECID, id).putExtra(ServicePaidSubFragment.PATTID, PerbeanID).putExtra(ServicePaidSubFragment.SERVCLASS, ServClass).putExtra(ServicePaidSubFragment.SERVCONTENT, SeriveContent).putExtra(ServicePaidSubFragment.SERVCONTENTIDS, ServContentIds).putExtra(ServicePaidSubFragment.REMARK, Remark).putExtra(ServicePaidSubFragment.DATA, new Gson().toJson(data)), REQUEST_SUCCESS);
                            } else {
                                EditSingleRec();
                            }
                            break;
                        case 1:
                            // Ends the order directly with the credentials; it ignores content,
                            // person and remark.
                            EndService();
                            break;
                        case 2:
                            // Types 2 and 3 share the same screen and differ only in the TYPE
                            // extra; the bean goes as JSON and may come back edited under
                            // REQUEST_SUBMIT.
                            intent.putExtra("Bean", new Gson().toJson(beans));
                            intent.putExtra("TYPE", 2);
                            startActivityForResult(intent, REQUEST_SUBMIT);
                            break;
                        case 3:
                            intent.putExtra("Bean", new Gson().toJson(beans));
                            intent.putExtra("TYPE", 3);
                            startActivityForResult(intent, REQUEST_SUBMIT);
                            break;
                    }
                } else {
                    ToastUtil.show("请上传服务凭证");
                }
                break;
            case R.id.rl_takephoto:
                // The three rows below belong to the bottom dialog, so each one closes it first;
                // DisTakePhoto and DisFromPhone then branch on type.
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
            // Rows of the nature dialog. Choosing the class already set does nothing; switching
            // clears the content and hides the price, because that price belonged to the old
            // content.
            case R.id.yes_nature:
                dialog.cancel();
                if (ServClass != 1) {
                    ServContentIds = "";
                    SeriveContent = "";
                    AddFragment();
                    ServClass = 1;
                    nature_text.setText("有偿服务");
                    price_line.setVisibility(View.VISIBLE);
                    price_layout.setVisibility(View.GONE);
                }
                break;
            case R.id.no_nature:
                dialog.cancel();
                if (ServClass != 2) {
                    ServContentIds = "";
                    SeriveContent = "";
                    AddFragment();
                    ServClass = 2;
                    nature_text.setText("无偿服务");
                    price_line.setVisibility(View.VISIBLE);
                    price_layout.setVisibility(View.GONE);
                }
                break;
            case R.id.service_add_video:
                initHeadVedioSet();
                break;
            case R.id.service_add_pho:
                initHeadPicSet();
                break;
            case R.id.nature_layout:
                initNature();
                break;
            case R.id.time_layout:
                // The dialog starts at the current time formatted as "yyyy-MM-dd HH:mm", or at the
                // time already shown once one has been chosen.
                String timetext = DateTimeUtil.format2String2(DateTimeUtil.getCurrenTimeStamp(), "yyyy-MM-dd HH:mm");
                if (!StringUtil.isEmpty(add_service_time.getText().toString())) {
                    timetext = add_service_time.getText().toString();
                }
                createUserPopWin = new ServiceTimeAddDialog(activity, timetext, onClickListener);
                createUserPopWin.setOnDismissListener(new poponDismissListener(activity));
                // Anchored at the bottom of the main_view container, while the window behind it is
                // dimmed to half alpha. poponDismissListener restores full alpha when the popup
                // closes.
                createUserPopWin.showAtLocation((View) getView().findViewById(R.id.main_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                backgroundAlpha(activity, (float) 0.5);
                break;
            case R.id.object_layout:
                startActivityForResult(new Intent(getActivity(), ServiceObjectSearchActivity.class), REQUEST_SEARCH);
                break;
            case R.id.content_layout:
                // In mode 2 the content picker needs a chosen service class, because it receives
                // SERVCLASS to decide which content to offer.
                if (CityNature == 2 && ServClass == 0) {
                    ToastUtil.show("请选择服务性质");
                    return;
                }
                startActivityForResult(new Intent(getActivity(), ServiceSelectActivity.class).putExtra("SERVCLASS", ServClass).putExtra("data", SeriveContent), REQUEST_SELECT);
                break;
        }
    }

    /**
     * 结束服务
     */
    private void EndService() {
        // Converts each snake_case ServicePhotoBean field by field into the ServicePhoto1Bean
        // shape that the EndService request takes, then posts it with the order id.
        showLoadingDialog(getActivity());
        List<ServicePhoto1Bean> datas = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ServicePhoto1Bean bean = new ServicePhoto1Bean();
            ServicePhotoBean oldBean = data.get(i);
            bean.ScdId = oldBean.scd_id;
            bean.ScdVideoLength = oldBean.scd_video_length;
            bean.ScdCreType = oldBean.scd_cre_type;
            bean.ScdUploadPath = oldBean.scd_upload_path;
            bean.ScdPhotoPath = oldBean.scd_photo_path;
            datas.add(bean);
        }
        ApiService.getInstance();
        ApiService.service.EndService(HeaderUtil.getHeader(activity, app.getLoginUser()), id, datas, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                JSONObject meta = response.getJSONObject("Meta");
                String msg = meta.getString("Message");
                int status = meta.getInt("Status");
                // Status 0 is success: the stored OLDTIME is reset to 0 in both App and
                // preferences, and the host finishes with RESULT_FIRST_USER. Status 100 sends the
                // user to login, and any other status shows the server message.
                if (status == 0) {
                    App.getInstance().setOldTime(0);
                    SpfUtil.getInstance(activity).put("OLDTIME", 0);

                    getActivity().setResult(Activity.RESULT_FIRST_USER);
                    getActivity().finish();
                } else if (status == 100) {
                    goLoginActivity(activity, 0);
                } else {
                    ToastUtils.showWarmBottomToast(getActivity(), msg, 150);
                }

            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                ToastUtils.showWarmBottomToast(App.getInstance(), "网络不给力，请检查网络", 0);

            }


            @Override
            public void onFinish() {
                super.onFinish();
                // The loading dialog is hidden in onFinish so that it closes after success, server
                // errors and network failure alike.
                hidenLoadingDialog();
            }
        });
    }

    /**
     * 结束服务到访上传
     */
    private void visitorderEndService(String HandleResult) {
        // Same conversion and status handling as EndService, but the request also carries the
        // given HandleResult text.
        showLoadingDialog(getActivity());
        List<ServicePhoto1Bean> datas = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ServicePhoto1Bean bean = new ServicePhoto1Bean();
            ServicePhotoBean oldBean = data.get(i);
            bean.ScdId = oldBean.scd_id;
            bean.ScdVideoLength = oldBean.scd_video_length;
            bean.ScdCreType = oldBean.scd_cre_type;
            bean.ScdUploadPath = oldBean.scd_upload_path;
            bean.ScdPhotoPath = oldBean.scd_photo_path;
            datas.add(bean);
        }
        ApiService.getInstance();
        ApiService.service.visitorderEndService(HeaderUtil.getHeader(activity, app.getLoginUser()), id, datas, HandleResult, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                JSONObject meta = response.getJSONObject("Meta");
                String msg = meta.getString("Message");
                int status = meta.getInt("Status");
                if (status == 0) {
                    App.getInstance().setOldTime(0);
                    SpfUtil.getInstance(activity).put("OLDTIME", 0);
                    getActivity().setResult(Activity.RESULT_FIRST_USER);
                    getActivity().finish();


                } else if (status == 100) {
                    goLoginActivity(activity, 0);
                } else {
                    ToastUtils.showWarmBottomToast(getActivity(), msg, 150);
                }

            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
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
     * 结束服务安全提醒上传
     */
    private void safetyorderEndService(String HandleResult) {
        // Same conversion and status handling as EndService, sent to the safety-order endpoint
        // together with HandleResult.
        showLoadingDialog(getActivity());
        List<ServicePhoto1Bean> datas = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ServicePhoto1Bean bean = new ServicePhoto1Bean();
            ServicePhotoBean oldBean = data.get(i);
            bean.ScdId = oldBean.scd_id;
            bean.ScdVideoLength = oldBean.scd_video_length;
            bean.ScdCreType = oldBean.scd_cre_type;
            bean.ScdUploadPath = oldBean.scd_upload_path;
            bean.ScdPhotoPath = oldBean.scd_photo_path;
            datas.add(bean);
        }
        ApiService.getInstance();
        ApiService.service.safetyorderEndService(HeaderUtil.getHeader(activity, app.getLoginUser()), id, datas, HandleResult, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                JSONObject meta = response.getJSONObject("Meta");
                String msg = meta.getString("Message");
                int status = meta.getInt("Status");
                if (status == 0) {
                    App.getInstance().setOldTime(0);
                    SpfUtil.getInstance(activity).put("OLDTIME", 0);
                    getActivity().setResult(Activity.RESULT_FIRST_USER);
                    getActivity().finish();

                } else if (status == 100) {
                    goLoginActivity(activity, 0);
                } else {
                    ToastUtils.showWarmBottomToast(getActivity(), msg, 150);
                }

            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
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
     * Collects the child ids of every top-level content item except the one titled "其他". For
     * example, an "其他" entry with child 9 and another entry with children 5 and 7 build "5,7," and
     * store "5,7".
     */
    private void disContentIds() {
        StringBuffer buffer = new StringBuffer();
        Type type = new TypeToken<List<ServiceContentBean>>() {
        }.getType();
        List<ServiceContentBean> selData = new Gson().fromJson(SeriveContent, type);
        for (ServiceContentBean bean : selData) {
            if (!"其他".equals(bean.hsc_serv_content)) {
                if (bean.child != null) {
                    for (ServiceContentBean child : bean.child) {
                        buffer.append(child.hsc_id + ",");
                    }
                }
            }
        }
        // When no ids were collected, the trailing-comma trim is skipped and ServContentIds keeps
        // its earlier value.
        if (buffer.length() > 0)
            ServContentIds = buffer.substring(0, buffer.length() - 1);

    }

    private void DisFromPhone() {
        // Image mode opens the in-app album and asks for at most the remaining slots; with 3
        // credentials already present that is 8 − 3 = 5. The result comes back under PHOTO.
        if (type == VEDIO) {//从相册选择图片
            checkPermisson(new PermissionHelper.OnPermissionListener() {
                @Override
                public void onAgreePermission() {
                    Intent intent = new Intent(activity, AlbumActivity.class);
                    if (data != null && data.size() > 0) {
                        intent.putExtra("total", 8 - data.size());
                    } else {
                        intent.putExtra("total", 8);
                    }
                    startActivityForResult(intent, PHOTO);
                }

                @Override
                public void onDeniedPermission() {

                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            //从手机选择视频
            checkPermisson(new PermissionHelper.OnPermissionListener() {
                @Override
                public void onAgreePermission() {
                    Intent intentPic = new Intent();
                    // Before KitKat GET_CONTENT is used; from KitKat on OPEN_DOCUMENT returns a
                    // document URI, which the VEDIO_ZOOM handler decodes with DocumentsContract.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        intentPic.setAction(Intent.ACTION_GET_CONTENT);
                    } else {
                        intentPic.setAction(Intent.ACTION_OPEN_DOCUMENT);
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

    private void DisTakePhoto() {
        // Each permission request is nested inside the previous one's grant callback, so the
        // capture starts only after all of them are granted. A denial at any level ends the chain
        // silently.
        if (type == VEDIO) {//拍照
            checkPermisson(new PermissionHelper.OnPermissionListener() {
                @Override
                public void onAgreePermission() {
                    checkPermisson(new PermissionHelper.OnPermissionListener() {
                        @Override
                        public void onAgreePermission() {
                            // 判断存储卡是否可以用，可用进行存储
                            if (Environment.getExternalStorageState().equals(
                                    Environment.MEDIA_MOUNTED)) {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The photo is written to the root of external storage under a
                                // millisecond-timestamp name. file keeps that path so the
                                // PHOTO_GRAPH result can upload it.
                                file = new File(Environment
                                        .getExternalStorageDirectory(), System.currentTimeMillis() + "_temp.jpg");
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                                startActivityForResult(intent, PHOTO_GRAPH);
                            } else {
                                Log.i("TestFile",
                                        "SD card is not avaiable/writeable right now.");
                                ToastUtils.showToastShort(activity, "无SD卡，请插入SD卡后再试");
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
            //录制视频
            checkPermisson(new PermissionHelper.OnPermissionListener() {
                // Video recording needs storage, microphone and camera, requested in that order;
                // the recorder screen reports back under the literal request code 12.
                @Override
                public void onAgreePermission() {
                    checkPermisson(new PermissionHelper.OnPermissionListener() {
                        @Override
                        public void onAgreePermission() {

                            checkPermisson(new PermissionHelper.OnPermissionListener() {
                                @Override
                                public void onAgreePermission() {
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


    /**
     * Sets the alpha of the activity window's attributes: 0.5 dims everything behind the time
     * popup, and 1 restores it.
     */
    public void backgroundAlpha(Activity mContext, float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result returns before the switch, so every case below assumes that a result
        // Intent is present.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        ServicePhotoBean bean;
        switch (requestCode) {
            case PHOTO_GRAPH:
                // The camera has written to file, so the chain is token request, then compression
                // (flag PHOTO_ZOOM), then upload, then append.
                if (file != null && file.getPath() != null) {
                    requestQiniuToken(PHOTO_ZOOM);
                }
                break;
            case REQUEST_SUBMIT://上传完成返回
                // Result code 100 means the submit screen returned an edited bean, which replaces
                // beans so that the next submit sends it. Any other non-cancel result ends the
                // flow here too.
                if (resultCode == 100) {
                    ServiceRecordDataBeans bean1 = new Gson().fromJson(data.getStringExtra("Bean"), ServiceRecordDataBeans.class);
                    beans = bean1;
                } else {
                    getActivity().setResult(Activity.RESULT_FIRST_USER);
                    getActivity().finish();
                }
                break;
            case 12://录制视频返回
                // The recorder screen returns an already uploaded address, a thumbnail path and a
                // duration. The duration is stored exactly as returned, with no division by 1000.
                String pothstring = data.getStringExtra("pothstring");
                String videoPath = data.getStringExtra("videoPath");
                String thumbPath = data.getStringExtra("thumbPath");
                int time = data.getIntExtra("time", 0);
                bean = new ServicePhotoBean();
                bean.scd_cre_type = 2;
                bean.scd_upload_path = pothstring;
                bean.scd_photo_path = thumbPath;
                Log.e("TAG", "scd_upload_path" + bean.scd_upload_path);
                Log.e("TAG", "scd_photo_path" + bean.scd_photo_path);
                bean.scd_video_length = time;
                this.data.add(bean);
                disposeAight();
                if (fragment != null)
                    fragment.setData(this.data);
                break;
            case PHOTO:
                // Album images are already hosted, so no upload happens here. Each one gets the
                // same date-text watermark query that camera uploads get, with the image width
                // from the album info used as font size.
                List<AlbumImageInfoBean> infos = (List<AlbumImageInfoBean>) data.getSerializableExtra("infos");
                if (infos != null) {
                    for (AlbumImageInfoBean info : infos) {
                        ServicePhotoBean bean1 = new ServicePhotoBean();
                        bean1.scd_cre_type = 1;
                        bean1.scd_upload_path = info.imageUrl + "?watermark/2/text/" + DateTimeUtil.format3String() + "/fontsize/" + info.width + "/fill/" + Base64Util.getBase64("white") + "/font/" + Base64Util.getBase64("黑体");
                        bean1.scd_photo_path = info.imageUrl;
                        this.data.add(bean1);
                    }
                    disposeAight();
                    if (fragment != null)
                        fragment.setData(this.data);
                }
                break;
            case VEDIO_ZOOM:
                Uri originalUri = data.getData();
                Cursor cursor = null;
                try {
                    String path = null;
                    // On API 19 and later the document id has the form "type:number", for example
                    // "video:42", and the part after the colon is looked up as a MediaStore video
                    // _ID.
                    if (Build.VERSION.SDK_INT >= 19) {
                        String wholeID = DocumentsContract.getDocumentId(originalUri);
                        String id = wholeID.split(":")[1];
                        String[] column = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
                        String sel = MediaStore.Video.Media._ID + "= ?";
                        cursor = getActivity().getContentResolver().
                                query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                        column, sel, new String[]{id}, null);
                        int columnIndex = cursor.getColumnIndex(column[0]);

                        if (cursor.moveToFirst()) {
                            path = cursor.getString(columnIndex);
                        }
                    } else {
                        String[] projection = new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
                        cursor = getActivity().getContentResolver().query(originalUri, projection,
                                null, null, null);
                        // On older APIs the returned URI is queried directly, and its DATA column
                        // is read as the file path.
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                        cursor.moveToFirst();
                        path = cursor.getString(column_index);
                    }
                    if (StringUtil.isEmpty(path)) {
                        ToastUtil.show("视频不存在请重新选择");
                        return;
                    }
                    file = new File(path);
                    if (!file.exists()) {
                        ToastUtil.show("视频不存在请重新选择");
                        return;
                    } else {
                        // Only paths ending in ".mp4" are accepted; other files stop here with a
                        // format toast.
                        if (!path.endsWith(".mp4")) {
                            Toast.makeText(getActivity(), "不支持该格式", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    MediaMetadataRetriever retr = new MediaMetadataRetriever();
                    retr.setDataSource(path);
                    // 取得视频的高度
                    String height = retr
                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    // 取得视频的宽度
                    String width = retr
                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    Log.e("TAG", "width=" + width + ",height=" + height);


                    // Duration is in milliseconds and the limit includes its end, so 10000 passes
                    // and 10001 is rejected with "只支持上传10秒之内的视频".
                    VedioSize = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    if (VedioSize <= 10 * 1000) {
                        file = new File(path);
                    } else {
                        Toast.makeText(getActivity(), "只支持上传10秒之内的视频", Toast.LENGTH_SHORT).show();
                        return;
                    }

                } catch (Exception e) {
                    // Any failure in the lookup, including a URI that is not a document URI, falls
                    // back to treating the URI as a file URI. new File(URI) throws for other
                    // schemes, which leaves file null and leads to the "not found" toast below.
                    e.printStackTrace();
                    file = null;
                    try {
                        URI uri = new URI(originalUri.toString());
                        file = new File(uri);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } finally {
                    // Runs even when a return inside the try stops processing early, so the cursor
                    // is always released.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                if (file != null && file.getPath() != null) {
                    MediaMetadataRetriever retr = new MediaMetadataRetriever();
                    retr.setDataSource(file.getPath());
                    // 取得视频的高度
                    String height = retr
                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    // 取得视频的宽度
                    String width = retr
                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    Log.e("TAG", "width=" + width + "height=" + height);
                    // 水印字号按视频宽度计算
                    int fontWidth = 40;
                    if (!TextUtils.isEmpty(width)) {
                        // The watermark font size is one twenty-second of the video width, using
                        // integer division: 1280 gives 58 and 720 gives 32. It stays 40 when the
                        // width metadata is missing.
                        int wwwww = Integer.valueOf(width);
                        fontWidth = wwwww / 22;
                    }
                    // The server returns the object key, thumbnail name and token; the upload then
                    // runs with flag 1, so the video is not compressed.
                    WaterMarkForVideo(VEDIO, fontWidth);
                } else {
                    ToastUtil.show("视频不存在请重新选择");
                }
                break;
            case REQUEST_SELECT:
                SeriveContent = data.getStringExtra("content");
                double price = data.getDoubleExtra("price", 0);
                // A price is shown only for the paid class. Otherwise the separator line replaces
                // the price row.
                if (ServClass == 1) {
                    price_layout.setVisibility(View.VISIBLE);
                    price_text.setText(String.valueOf(price) + "元");
                    price_line.setVisibility(View.GONE);
                } else {
                    price_line.setVisibility(View.VISIBLE);
                    price_layout.setVisibility(View.GONE);
                }
                // Rebuilds the content fragment from the new SeriveContent JSON.
                AddFragment();
                break;
            case REQUEST_SEARCH:
                // 0 means no id was returned; isBack and the paid and direct saves read this
                // value.
                PerbeanID = data.getIntExtra("PerbeanID", 0);
                PerbeanName = data.getStringExtra("PerbeanName");
                Log.e("TAG", "PerbeanID=" + PerbeanID);
                Log.e("TAG", "PerbeanName=" + PerbeanName);
                name_text.setText(PerbeanName);
                break;
            case REQUEST_SUCCESS:
                // Reached after the paid screen or the success screen returns. The details screen
                // is opened for this record id, and the host then finishes with RESULT_FIRST_USER.
                startActivity(new Intent(getActivity(), ServiceDetailsActivity.class).putExtra("goType", 0).putExtra("hmsr_id", id));
                getActivity().setResult(Activity.RESULT_FIRST_USER);
                getActivity().finish();
                break;
        }

    }

    // 服务内容Fragment
    public void AddFragment() {
        // Replaces whatever is in the show container with a fresh content fragment built from the
        // current SeriveContent argument. It uses the host activity's fragment manager.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        ServiceContentShowFragment fragment = new ServiceContentShowFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", SeriveContent);
        fragment.setArguments(bundle);
        fm.beginTransaction().replace(R.id.show, fragment).commit();
    }

    //添加图片
    public void AddPhotoFragment() {
        // The new grid instance is kept in the fragment field, so later setData calls reach the
        // fragment that is actually displayed.
        FragmentManager fm = getActivity().getSupportFragmentManager();

        fragment = new ServicePhotoShowFragment();
        fm.beginTransaction().replace(R.id.photo_layout, fragment).commit();
    }


    //服务时间选择确认的监听器
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // A chosen time later than now is refused and the popup stays open; for example, now
            // 10:00 and a choice of 10:30 shows "服务时间不能大于当前".
            long newtime = DateTimeUtil.getCurrenTimeStamp();
            oktime = DateTimeUtil.getDayStamp(createUserPopWin.getTime(), "yyyy-MM-dd HH:mm");
            if (newtime < oktime) {
                ToastUtil.show("服务时间不能大于当前");
            } else {
                add_service_time.setText(createUserPopWin.getTime());
                remindString = add_service_time.getText().toString().trim();
                createUserPopWin.dismiss();
            }
        }

    };

    /**
     * Dialog-based alternative to the popup, with the same rule that rejects future times. If the
     * preset text does not parse, the wheels start at the current date and time.
     */
    private void showTimePickerView(String text, int pos) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View timepickerview = inflater.inflate(R.layout.activity_returnvisit_timepicker, null);
        WheelView yearwww = (WheelView) timepickerview.findViewById(R.id.year);
        WheelView monthwww = (WheelView) timepickerview.findViewById(R.id.month);
        WheelView daywww = (WheelView) timepickerview.findViewById(R.id.day);
        yearwww.setVisibility(View.VISIBLE);
        monthwww.setVisibility(View.VISIBLE);
        daywww.setVisibility(View.VISIBLE);
        ScreenInfo screenInfo = new ScreenInfo(getActivity());
        wheelMain = new WheelMain(timepickerview, true);
        wheelMain.screenheight = screenInfo.getHeight();
        Calendar calendar = Calendar.getInstance();
        // The text is first checked against a date-only pattern and then parsed with the
        // minute-level dateFormat. A parse failure is caught and leaves calendar at the current
        // time.
        if (JudgeDate.isDate(text, "yyyy-MM-dd")) {
            try {
                calendar.setTime(dateFormat.parse(text));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        // Calendar.MONTH is zero-based, for example 0 for January, and is passed to the wheels in
        // that form.
        wheelMain.initDateTimePicker(year, month, day, hour, min);
        new AlertDialog.Builder(getActivity())
                .setTitle("选择时间")
                .setView(timepickerview)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        long newtime = DateTimeUtil.getCurrenTimeStamp();
                        oktime = DateTimeUtil.getDayStamp(wheelMain.getTime(), "yyyy-MM-dd HH:mm");
                        if (newtime < oktime) {
                            ToastUtil.show("服务时间不能大于当前");
                        } else {
                            add_service_time.setText(wheelMain.getTime());
                            remindString = add_service_time.getText().toString().trim();
                        }

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }
    private void initHeadPicSet() {
        // The mode must be set before the dialog rows are clicked, because DisTakePhoto,
        // DisFromPhone and the upload callback read it later.
        type = 1;//上传图片
        //加载对话框布局文件
        View contentView01 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_head_pic_set, null);
        // showDialog replaces the dialog field, and the three rows below send their clicks to
        // onClick by id.
        showDialog(contentView01, width * 10 / 11);
        //设置Gravity属性
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // 找到相应布局文件中的组件
        mRl_takePhoto = (RelativeLayout) contentView01
                .findViewById(R.id.rl_takephoto);
        mRl_fromPhone = (RelativeLayout) contentView01
                .findViewById(R.id.tl_from_phone);
        mRl_pic_set_cancle = (RelativeLayout) contentView01
                .findViewById(R.id.rl_pic_set_cancle);
        TextView title = (TextView) contentView01.findViewById(R.id.dialog_head_pic_set_title);
        TextView tl_from_phone_text = (TextView) contentView01.findViewById(R.id.tl_from_phone_text);
        title.setText("请选择您的上传方式");
        tl_from_phone_text.setText("从相册选取");
        // 设置点击事件
        mRl_takePhoto.setOnClickListener(this);
        mRl_fromPhone.setOnClickListener(this);
        mRl_pic_set_cancle.setOnClickListener(this);
    }

    private void initHeadVedioSet() {
        // Same bottom dialog as the photo one, with the first row relabelled "录制视频" and video mode
        // stored in type.
        type = 2;//上传视频
        //加载对话框布局文件
        View contentView01 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_head_pic_set, null);
        showDialog(contentView01, width * 10 / 11);
        //设置Gravity属性
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // 找到相应布局文件中的组件
        mRl_takePhoto = (RelativeLayout) contentView01
                .findViewById(R.id.rl_takephoto);
        mRl_fromPhone = (RelativeLayout) contentView01
                .findViewById(R.id.tl_from_phone);
        TextView rl_takephoto_text = (TextView) contentView01.findViewById(R.id.rl_takephoto_text);
        TextView tl_from_phone_text = (TextView) contentView01.findViewById(R.id.tl_from_phone_text);
        mRl_pic_set_cancle = (RelativeLayout) contentView01
                .findViewById(R.id.rl_pic_set_cancle);
        TextView title = (TextView) contentView01.findViewById(R.id.dialog_head_pic_set_title);
        title.setText("请选择您的上传方式");
        rl_takephoto_text.setText("录制视频");
        tl_from_phone_text.setText("从相册选取");
        // 设置点击事件
        mRl_takePhoto.setOnClickListener(this);
        mRl_fromPhone.setOnClickListener(this);
        mRl_pic_set_cancle.setOnClickListener(this);
    }

    /**
     * Each call creates a new Dialog and stores it in the shared dialog field, which the row
     * handlers in onClick close with cancel. A tap outside also dismisses it.
     */
    private void showDialog(View contentView, int widths) {
        dialog = new Dialog(getActivity(), R.style.NormalDialog2);
        dialog.addContentView(contentView, new ViewGroup.LayoutParams(widths,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * The loading dialog shown here stays up through the upload: only the no-network case,
     * non-zero statuses and failure hide it early, and otherwise the upload callback hides it.
     */
    private void requestQiniuToken(final int flag) {
        showLoadingDialog(activity);
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            hidenLoadingDialog();
            ToastUtils.showWarmBottomToast(getActivity(), getActivity().getResources().getString(R.string.network_status_no_network_error), 150);
        } else {
            ApiService.getInstance();
            ApiService.service.getQiNiuToken(HeaderUtil.getHeader(activity, app.getLoginUser()), new ApiResponHandler() {
                @Override
                public void onData(JSONObject response) throws JSONException {
                    JSONObject meta = response.getJSONObject("Meta");
                    String msg = meta.getString("Message");
                    int status = meta.getInt("Status");
                    if (status == 0) {
                        JSONObject object = response.getJSONObject("Response");
                        String qiniuToken = object.optString("Token");
                        String UrlPrefix = object.optString("UrlPrefix");
                        // The token and URL prefix go straight to the upload. The flag tells it
                        // whether to compress first.
                        updatePicToQiniu(qiniuToken, UrlPrefix, flag);
                    } else if (status == 100) {
                        hidenLoadingDialog();
                        goLoginActivity(activity, 0);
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
    }

    private void updatePicToQiniu(String qiniuToken, final String UrlPrefix, int flag) {
        // Only the camera path (flag 2) compresses: compressBitmap receives 500 and 900, and file
        // is pointed at the returned path before upload.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && flag == 2) {
            String file2 = BitmapHelper.compressBitmap(getActivity(), file.getPath(), 500, 900, false);
            file = new File(file2);
            Log.e("now", "压缩后的图片路径：" + file);
        }
        Configuration config = new Configuration.Builder()
                .zone(UpZone.zone()).urlConverter(UpZone.WITH_PORT) // 上传地址取自配置 upApiServerUrl
                .chunkSize(256 * 1024)  // 分片上传时，每片的大小
                .putThreshhold(512 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时（秒）
                .responseTimeout(60) // 服务器响应超时（秒）
                .recorder(null)  // 分片上传时的已上传片记录器
                .build();
        UploadManager uploadManager = new UploadManager(config);
        // Photos go up with a null key, and the key actually used is read back from the response.
        // Videos use the Mp4Name the server reserved.
        String key = null;
        if (type == 2) {
            key = Mp4Name;
        }
        String token = qiniuToken;
        uploadManager.put(file, key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // Called once per upload with either success or failure, so the loading
                        // dialog is always hidden here.
                        hidenLoadingDialog();
                        if (info.isOK()) {
                            String backcllkey = response.optString("key");
                            ServicePhotoBean bean = new ServicePhotoBean();
                            String pothstring = UrlPrefix + backcllkey;
                            if (type == 1) {
                                // Font size is 1.3 times the image width, truncated: a
                                // 1000-pixel-wide image gives 1300. It stays 450 when no
                                // dimensions are read.
                                int[] res = FileUtil.getImageWidthHeight(file.getPath());
                                int width = 450;
                                if (res != null && res.length > 0) {
                                    width = (int) (res[0] * 1.3);
                                }

                                bean.scd_cre_type = 1;
                                // The display URL carries a text watermark query built from the
                                // current date text, this font size, and the Base64Util forms of
                                // "white" and the font name. The plain URL is kept as the preview
                                // path.
                                bean.scd_upload_path = pothstring + "?watermark/2/text/" + DateTimeUtil.format3String() + "/fontsize/" + width + "/fill/" + Base64Util.getBase64("white") + "/font/" + Base64Util.getBase64("黑体");
                                bean.scd_photo_path = pothstring;

                            } else {
                                bean.scd_cre_type = 2;
                                bean.scd_upload_path = pothstring;
                                bean.scd_photo_path = UrlPrefix + JpgName;
                                // Converts milliseconds to whole seconds by integer division, so
                                // 9500 becomes 9.
                                bean.scd_video_length = VedioSize / 1000;
                            }

                            Log.e("TAG", "path" + bean.scd_upload_path);

                            // Appended only on success, then disposeAight re-checks the limit of 8
                            // before the grid is refreshed.
                            data.add(bean);
                            disposeAight();
                            if (fragment != null)
                                fragment.setData(data);
                            Log.e("now", "上传成功：" + pothstring);

                        } else {
                            ToastUtils.showWarmBottomToast(getActivity(), info.toString(), 150);
                        }

                    }
                }, null);
    }


    /**
     * The parameter VEDIO shadows the constant of the same name and arrives as 1. onFinish does
     * not hide the loading dialog, so on success it stays visible until updatePicToQiniu's
     * callback closes it.
     */
    private void WaterMarkForVideo(final int VEDIO, int width) {
        showLoadingDialog(activity);
        ApiService.getInstance();
        ApiService.service.WaterMarkForVideo(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()), width, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                JSONObject meta = response.getJSONObject("Meta");
                String msg = meta.getString("Message");
                int status = meta.getInt("Status");
                if (status == 0) {
                    JSONObject Response = response.getJSONObject("Response");
                    // All three values must be stored before the upload starts, because the upload
                    // callback reads Mp4Name and JpgName from these fields.
                    Mp4Name = Response.optString("Mp4Name");
                    UpToken = Response.optString("UpToken");
                    JpgName = Response.optString("JpgName");
                    String UrlPrefix = Response.optString("UrlPrefix");

                    updatePicToQiniu(UpToken, UrlPrefix, VEDIO);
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
                hidenLoadingDialog();
            }


            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Holds only the most recent loading dialog; a second show replaces the reference to the
     * first.
     */
    private Dialog mDialog = null;

    private void showLoadingDialog(Context context) {
        mDialog = DialogUtil.loadingDialog(context);
        mDialog.show();
    }

    /**
     * Clearing the reference after dismissal makes a repeated hide call do nothing.
     */
    private void hidenLoadingDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    private void EditSingleRec() {
        showLoadingDialog(getActivity());
        ApiService.getInstance();
        // Saves the unpaid record directly with the person id, content ids and JSON, class, remark
        // and the raw credential list. On success the returned RecId is stored and the success
        // screen opens under REQUEST_SUCCESS.
        ApiService.service.EditSingleRec(HeaderUtil.getHeader(activity, app.getLoginUser()), id, PerbeanID, ServContentIds, SeriveContent, ServClass, Remark, data, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                JSONObject meta = response.getJSONObject("Meta");
                String msg = meta.getString("Message");
                int status = meta.getInt("Status");
                if (status == 0) {
                    JSONObject jsonObject = response.getJSONObject("Response");
                    RecId = jsonObject.optInt("RecId");
                    startActivityForResult(new Intent(getActivity(), ServiceSuccessfullyActivity.class), REQUEST_SUCCESS);

                } else if (status == 100) {
                    goLoginActivity(activity, 0);
                } else {
                    ToastUtils.showWarmBottomToast(getActivity(), msg, 150);
                }

            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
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
     * 凭证满8个时禁用添加按钮
     */
    private void disposeAight() {

        // Exactly 8 credentials disables both add buttons, and any other count re-enables them.
        // The album limit of 8 − size keeps additions from going past 8 through that path.
        if (data != null && data.size() == 8) {
            service_add_video.setEnabled(false);
            service_add_pho.setEnabled(false);
        } else {
            service_add_video.setEnabled(true);
            service_add_pho.setEnabled(true);
        }
    }

    /**
     * Restores full window alpha when the time popup closes, whichever way it is dismissed.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        Activity activity;

        public poponDismissListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onDismiss() {
            backgroundAlpha(activity, (float) 1);

        }
    }

    /**
     * Returns true only when nothing has been entered: no remark, time, person, content or
     * credentials, and, in mode 2, no service class chosen.
     */
    private boolean isBack() {
        if (CityNature == 2) {
            if (ServClass != 0) {
                return false;
            }
        }
        if (!TextUtils.isEmpty(Remark) || oktime != 0 || PerbeanID != 0 ||
                !TextUtils.isEmpty(SeriveContent) || (data != null && data.size() > 0)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Asks "是否放弃本次编辑" with cancel and abandon buttons. Abandon finishes the host activity without
     * saving, and cancel just closes the dialog.
     */
    private void ShowStorageDialog() {
        DialogUtil.showNormalDialog(getActivity(), new String[]{
                "", "是否放弃本次编辑", "取消", "放弃"
        }, new DialogOnClickListenter() {

            @Override
            public void sure(Dialog dialog) {
                dialog.dismiss();
                getActivity().finish();
            }

            @Override
            public void cancle(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 服务性质选择对话框
     */
    private void initNature() {
        //加载对话框布局文件
        View contentView01 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_service_xz_set, null);

        // Reuses the three row fields for the nature options. Their clicks arrive in onClick as
        // yes_nature, no_nature and the cancel row.
        showDialog(contentView01, width * 10 / 11);
        //设置Gravity属性
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // 找到相应布局文件中的组件
        mRl_takePhoto = (RelativeLayout) contentView01
                .findViewById(R.id.yes_nature);
        mRl_fromPhone = (RelativeLayout) contentView01
                .findViewById(R.id.no_nature);
        mRl_pic_set_cancle = (RelativeLayout) contentView01
                .findViewById(R.id.rl_pic_set_cancle);
        // 设置点击事件
        mRl_takePhoto.setOnClickListener(this);
        mRl_fromPhone.setOnClickListener(this);
        mRl_pic_set_cancle.setOnClickListener(this);
    }

    /**
     * 广播接收
     */
    public MyBroadcastReceiver receiver;

    public class MyBroadcastReceiver extends BroadcastReceiver {
        /**
         * Action string that must match the one used when the broadcast is sent; the filter in
         * onFragmentCreated registers this same constant.
         */
        public static final String Name = "com.symetia.wzfws.broadcast.photo";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Name)) {
                Type type = new TypeToken<List<ServicePhotoBean>>() {
                }.getType();
                // The list is replaced as a whole with the JSON in the "data" extra, then the
                // button limit and the grid are refreshed to match.
                data = new Gson().fromJson(intent.getStringExtra("data"), type);
                disposeAight();
                if (fragment != null)
                    fragment.setData(data);
            }

        }

    }


}
