/*
 * Shows the details of one volunteer activity and lets the user share it. The record id comes from
 * the hosting activity's intent, ApiService fetches the record, and Gson parses the JSON response
 * into a bean. The bean fills the text views and passes its credential list to a child photo
 * fragment. A loading overlay switches between an in-progress panel and a retry panel as the
 * request runs. The top bar's share button builds a web share card from the loaded bean.
 */
package com.symetia.wzfws.fragments.service;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.InformationDetail;
import com.symetia.wzfws.beans.ServiceActivityDetailBean;
import com.symetia.wzfws.utils.DateTimeUtil;
import com.symetia.wzfws.utils.DialogUtil;
import com.symetia.wzfws.utils.StringUtil;
import com.symetia.wzfws.utils.ToastUtil;
import com.symetia.wzfws.views.FragmentTopBar;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 志愿活动详情
 */

public class ServiceActivityDetailFragment extends BaseFragment {
    /**
     * Intent extra key for the activity record id; if the extra is missing, the id defaults to 0.
     */
    public static final String ID = "ID";
    @InjectView(R.id.topBar)
    private FragmentTopBar topBar;
    @InjectView(R.id.scrollView)
    private ScrollView scrollView;
    @InjectView(R.id.ServTime_text)
    private TextView ServTime_text;
    @InjectView(R.id.CommName_text)
    private TextView CommName_text;
    @InjectView(R.id.Area_text)
    private TextView Area_text;
    @InjectView(R.id.Address_text)
    private TextView Address_text;
    @InjectView(R.id.ObjName_text)
    private TextView ObjName_text;
    @InjectView(R.id.Topic_text)
    private TextView Topic_text;
    @InjectView(R.id.Content_text)
    private TextView Content_text;
    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;
    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;
    @InjectView(R.id.tvAgain)
    private TextView tvAgain;
    /**
     * Panel shown while a request is running; rlLoading60 below is shown after a failure, with the
     * tvAgain retry control.
     */
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;

    /**
     * Photo list fragment created in AddPhotoFragment before any data arrives; disBean feeds it
     * the credential list later.
     */
    private ServicePhotoShowFragment fragment;
    private int hmsr_id;
    /**
     * Stays null until the first successful response; share() checks this and returns early.
     */
    private ServiceActivityDetailBean detailsBean;
    private InformationDetail informationDetail;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.fragment_service_activity_detail;
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        // initView runs before initData, so the photo fragment already exists when the response
        // reaches disBean.
        initView();
        initLoadingUi();
        initData();
    }

    private void initView() {
        AddPhotoFragment();

        topBar.setOtherListener(new FragmentTopBar.OtherListener() {
            @Override
            public void onOtherClick(View v) {
                // On API 23 and above, sharing waits for the permission callback with request code
                // 123; older versions share at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] mPermissionList = new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.READ_LOGS,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.SET_DEBUG_APP,
                            Manifest.permission.SYSTEM_ALERT_WINDOW,
                            Manifest.permission.GET_ACCOUNTS,
                            Manifest.permission.WRITE_APN_SETTINGS};
                    // The result is handled by onRequestPermissionsResult below, which matches on
                    // the same code 123.
                    ActivityCompat.requestPermissions(getActivity(), mPermissionList, 123);
                } else {
                    share();
                }
            }
        });
    }

    private void initData() {
        // The id is read from the host activity's intent, not from the fragment's arguments.
        hmsr_id = getActivity().getIntent().getIntExtra(ID, 0);
        GetSerRecDet();
    }

    //添加图片列表碎片
    public void AddPhotoFragment() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        fragment = new ServicePhotoShowFragment();
        fragment.setDetype(1);
        // replace() swaps out any fragment already in photo_layout, and commit() applies the
        // change asynchronously.
        fm.beginTransaction().replace(R.id.photo_layout, fragment).commit();
    }

    private void initLoadingUi() {
        Glide.with(this).load(R.drawable.ball)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(ivLoading);
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry sends the same request again using the hmsr_id already stored.
                GetSerRecDet();
            }
        });
    }

    /**
     * 查志愿活动详情api
     */
    private void GetSerRecDet() {
        // The return value is ignored; the static ApiService.service field is used on the next
        // line.
        ApiService.getInstance();
        ApiService.service.GetActivitySerRecDet(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()), hmsr_id, new ApiResponHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // Each attempt, including a retry, resets the overlay to its in-progress panel.
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.VISIBLE);
                rlLoading60.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                // On a failure the overlay stays up, but the spinner panel is replaced by the
                // retry panel.
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);
            }

            @Override
            public void onData(JSONObject response) throws JSONException {
                JSONObject meta = response.getJSONObject("Meta");
                // Meta.Status chooses the branch: 0 fills the view, 100 sends the user to login,
                // and any other value shows Meta.Message.
                int status = meta.getInt("Status");
                String msg = meta.getString("Message");
                JSONObject responseObj = null;
                // Response is read leniently. If it is missing or not an object, responseObj stays
                // null, so status 0 only hides the overlay and the views stay empty.
                try {
                    responseObj = response.getJSONObject("Response");
                } catch (Exception e) {
                }
                if (status == 0) {
                    rlLoading.setVisibility(View.GONE);
                    if (responseObj != null) {
                        // Gson maps the Response object's fields by name onto the bean, which is
                        // also kept for share().
                        detailsBean = new Gson().fromJson(responseObj.toString(), ServiceActivityDetailBean.class);
                        disBean(detailsBean);
                    }
                } else if (status == 100) {
                    // For status 100 and for the toast branch, the overlay is left showing the
                    // in-progress panel.
                    goLoginActivity(getActivity(), 0);
                } else {
                    ToastUtil.show(msg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 展示bean数据
     *
     * @param bean
     */
    private void disBean(ServiceActivityDetailBean bean) {
        // ServTime is divided by 1000 before formatting, e.g. 1500000000000 becomes 1500000000.
        ServTime_text.setText(DateTimeUtil.format2String(bean.ServTime / 1000L));
        CommName_text.setText(bean.CommName);
        Area_text.setText(bean.Area);
        Address_text.setText(bean.Address);
        ObjName_text.setText(bean.ObjName);
        Topic_text.setText(bean.Topic);
        Content_text.setText(bean.Content);
        //证书图片
        if (detailsBean.ActCredList != null && fragment != null) {
            fragment.setData(detailsBean.ActCredList);
        }
        // Returns to the top after new content is set, so the view does not keep an earlier scroll
        // position.
        scrollView.scrollTo(0, 0);
    }

    private void share() {
        // 详情尚未加载完成时无可分享内容
        if (detailsBean == null) {
            return;
        }
        String imghuodong = "";
        UMImage image = null;
        // Only index 0 is used, so the first credential decides the thumbnail: type 1 takes its
        // upload path, and any other type takes its photo path. An empty or null list leaves the
        // string empty.
        for (int i = 0; detailsBean.ActCredList != null && i < detailsBean.ActCredList.size(); i++) {
            if (i == 0) {
                if (detailsBean.ActCredList.get(i).scd_cre_type == 1) {
                    imghuodong = detailsBean.ActCredList.get(i).scd_upload_path;
                } else {
                    imghuodong = detailsBean.ActCredList.get(i).scd_photo_path;
                }
            }
        }
        Log.e("now", "imghuodong:" + imghuodong);
        // An empty path leaves image null, so the share card gets a null thumbnail.
        if (!StringUtil.isEmpty(imghuodong)) {
            image = new UMImage(getActivity(), imghuodong);
        }
        // The bean's Url, Topic and Content become the share card's link, title and description.
        UMWeb web = new UMWeb(detailsBean.Url);
        web.setTitle(detailsBean.Topic);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(detailsBean.Content);//描述
        DialogUtil.getInstance().showShareDialog(getActivity(), web);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Any callback with code 123 calls share() without checking grantResults; share() itself
        // returns early if details have not loaded.
        if (requestCode == 123) {
            share();//得到权限开始分享
        }
    }


}
