/*
 * Shows one order's details on a screen and lets the user accept it, reject it or start it. The
 * order id comes from the fragment arguments or the activity extras. Each network call uses one
 * shared loading overlay: rlLoading0 shows while a request is running, and rlLoading60 shows after
 * a failure, with tvAgain to retry. Every action that succeeds calls safetyorderOrderDet again to
 * refresh the screen, then sends the order-list broadcast so other screens can reload. orderId
 * must be set before any request is made, because every call sends it.
 */
package com.symetia.wzfws.fragments.service;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.MapActivity;
import com.symetia.wzfws.activities.ServiceAddActivity;
import com.symetia.wzfws.adapters.LianxiServiceListAdapter;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.LianxiSeviceListBean;
import com.symetia.wzfws.beans.MySeviceListBean;
import com.symetia.wzfws.beans.ServiceDetailsBean2;
import com.symetia.wzfws.utils.DateTimeUtil;
import com.symetia.wzfws.utils.DialogUtil;
import com.symetia.wzfws.utils.PermissionHelper;
import com.symetia.wzfws.utils.PriceUtil;
import com.symetia.wzfws.utils.SpfUtil;
import com.symetia.wzfws.utils.StringUtil;
import com.symetia.wzfws.utils.ToastUtil;
import com.symetia.wzfws.utils.TokenSpUtil;
import com.symetia.wzfws.views.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SecuAlertServiceDetailsFrg extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Request code for both launches of ServiceAddActivity. onActivityResult matches it to decide
     * whether to refresh the details and send the order-list broadcast.
     */
    public static final int REQUEST_SUCCESS = 0x79;
    @InjectView(R.id.tvAgain)
    private TextView tvAgain;
    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;
    /**
     * Outer container of the loading overlay. It becomes visible in every request's onStart and in
     * every onFailure, and is hidden again only on a parsed response.
     */
    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;
    /**
     * Panel shown while a request runs. It swaps with rlLoading60 in onStart and onFailure, so
     * only one of the two shows at a time.
     */
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;
    /**
     * Failure panel. It holds tvAgain, whose click in initLoadingUi re-runs the details request
     * for the same orderId.
     */
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;
    /**
     * Visible only when the details response has a non-empty summary, which goes into
     * chuli_end_text.
     */
    @InjectView(R.id.chuli_end_layout)
    private LinearLayout chuli_end_layout;
    /**
     * Visible only when the details response has a non-empty disposition, which goes into
     * chuli_end_text2.
     */
    @InjectView(R.id.chuli_end_layout2)
    private LinearLayout chuli_end_layout2;
    @InjectView(R.id.bottom_line)
    private LinearLayout bottom_line;
    @InjectView(R.id.gongdan_bianh_text)
    private TextView gongdan_bianh_text;
    @InjectView(R.id.chufa_leixing_text)
    private TextView chufa_leixing_text;
    @InjectView(R.id.ser_add_time)
    private TextView ser_add_time;
    @InjectView(R.id.baojing_shebei_text)
    private TextView baojing_shebei_text;
    @InjectView(R.id.dingwei_dizi_text)
    private TextView dingwei_dizi_text;
    @InjectView(R.id.chuli_end_text)
    private TextView chuli_end_text;
    @InjectView(R.id.chuli_end_text2)
    private TextView chuli_end_text2;
    @InjectView(R.id.ser_name_time)
    private TextView ser_name_time;
    @InjectView(R.id.ser_telnum_time)
    private TextView ser_telnum_time;
    @InjectView(R.id.ser_ctname_time)
    private TextView ser_ctname_time;
    @InjectView(R.id.ser_address_time)
    private TextView ser_address_time;
    /**
     * Gets a label and an ARGB colour chosen by the order status in safetyorderOrderDet.
     */
    @InjectView(R.id.tvStatus)
    private TextView tvStatus;
    /**
     * Visible for status 7 and 8. Its click either starts the service after location permissions
     * are granted (status 7) or opens ServiceAddActivity.
     */
    @InjectView(R.id.tvStar)
    private TextView tvStar;
    @InjectView(R.id.server_null_lay)
    private LinearLayout server_null_lay;
    @InjectView(R.id.dingwei_lay_btn)
    private LinearLayout dingwei_lay_btn;
    @InjectView(R.id.tvServiceTitle)
    private TextView tvServiceTitle;
    @InjectView(R.id.tvServiceYq)
    private TextView tvServiceYq;
    @InjectView(R.id.tvInfo)
    private TextView tvInfo;
    @InjectView(R.id.llB)
    private LinearLayout llB;
    @InjectView(R.id.viewBottom)
    private View viewBottom;
    @InjectView(R.id.llServicePrice)
    private LinearLayout llServicePrice;
    @InjectView(R.id.tvServicePrice)
    private TextView tvServicePrice;
    @InjectView(R.id.tvGoback)
    private TextView tvGoback;
    @InjectView(R.id.tvConfirm)
    private TextView tvConfirm;
    /**
     * Made visible only for status 6, and hidden for statuses 7 and 8.
     */
    @InjectView(R.id.llBottom1)
    private LinearLayout llBottom1;
    Activity activity;
    @InjectView(R.id.secual_lianxi_list)
    private MyListView secual_lianxi_list;
    private LianxiServiceListAdapter lianxiServiceListAdapter;
    /**
     * Set only by a details response with status 0. The tvStar and dingwei_lay_btn click handlers
     * read it.
     */
    ServiceDetailsBean2 detailsBean;
    int serviceId = 0;
    /**
     * Starts empty and is handed to the adapter in onInitView. After a fetch, the field is pointed
     * at the response's contacts list and the adapter gets that new list.
     */
    private List<LianxiSeviceListBean> lianxiSeviceListBeans = new ArrayList<LianxiSeviceListBean>();
    /**
     * Created by AddPhotoFragment before the first details request. The details callback passes
     * the order's credentials to it.
     */
    private ServicePhotoShow1Fragment fragment;
    /**
     * Filled only when pushtype is not 1, from the serialized extra "MySeviceListBean".
     */
    MySeviceListBean listBean;
    /**
     * Sent with every request made here. It comes from the "orderId" extra for pushtype 1, and
     * from listBean otherwise.
     */
    private int orderId;
    private int projectType;
    /**
     * A value of 1 selects the push path, which reads orderId and pushid straight from the bundle
     * and also calls Read.
     */
    private int pushtype = 0;
    /**
     * Sent by Read. It is set only on the push path, and stays 0 otherwise.
     */
    private int pushid = 0;
    private Dialog mDialog = null;
    App app;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.frg_secualert_service_details;
    }

    @Override
    protected void onArguments(Bundle savedInstanceState) {
        super.onArguments(savedInstanceState);
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        activity = getActivity();
        app = (App) activity.getApplication();
        Bundle bundle = getArguments();
        // The fragment's own arguments win. The hosting activity's intent extras are used only
        // when no arguments were set. If both are null, no request is made and orderId stays 0.
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        initLoadingUi();
        // The photo fragment is created before the details request is started, so the fragment
        // field is already set when credentials arrive.
        AddPhotoFragment();
        if (bundle != null) {
            pushtype = bundle.getInt("pushtype", 0);
            // Push path: the ids come straight from the bundle, and Read reports the push.
            if (pushtype == 1) {
                orderId = bundle.getInt("orderId", 0);
                pushid = bundle.getInt("pushid", 0);
                Read();
            } else {
                // Non-push path: the bundle must carry a serialized MySeviceListBean, and the
                // order id is taken from it.
                listBean = (MySeviceListBean) bundle.getSerializable("MySeviceListBean");
                orderId = listBean.getOrderId();
            }
            // Defaults to 1 when missing. It is only forwarded to ServiceAddActivity.
            projectType = bundle.getInt("projectType", 1);
            safetyorderOrderDet();
        }
        tvGoback.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        dingwei_lay_btn.setOnClickListener(this);
        tvStar.setOnClickListener(this);
        // The adapter wraps the current list. safetyorderOrderDet later gives it the contacts list
        // and calls notifyDataSetChanged.
        lianxiServiceListAdapter = new LianxiServiceListAdapter(activity, lianxiSeviceListBeans);
        secual_lianxi_list.setAdapter(lianxiServiceListAdapter);
    }

    /**
     * Loads the looping GIF into ivLoading with Glide, caching the source on disk. It also makes
     * tvAgain retry the details request.
     */
    private void initLoadingUi() {
        Glide.with(this).load(R.drawable.ball).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivLoading);
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                safetyorderOrderDet();
            }
        });
    }

    /**
     * Reports the push identified by pushid. On status 0 it lowers the logged-in user's unread
     * count by one and saves the user through TokenSpUtil, so the lower count persists. Example:
     * an unread count of 3 becomes 2.
     */
    private void Read() {
        ApiService.getInstance().service.Read(HeaderUtil.getHeader(getActivity(), app.getLoginUser()), pushid, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                // Skips the response if the fragment is no longer attached, because the callback
                // may arrive after the screen has gone.
                if (hasExist()) {
                    JSONObject response_meta = response.getJSONObject("Meta");
                    String msg = response_meta.getString("Message");
                    int status = response_meta.getInt("Status");
                    if (status == 0) {
                        App.getInstance().getLoginUser().setUnreadCnt(App.getInstance().getLoginUser().getUnreadCnt() - 1);
                        TokenSpUtil.saveUser(activity,App.getInstance().getLoginUser());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
            }
        });
    }

    /**
     * Central refresh, called from onInitView, the tvAgain retry, each successful accept, reject
     * or start, and onActivityResult. It fetches the order, fills every field, and sets the
     * buttons for the current status.
     */
    private void safetyorderOrderDet() {
        ApiService.getInstance().service.safetyorderOrderDet(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()), orderId, new ApiResponHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Shows the overlay with the running panel and hides the failure panel, so a retry
                // after a failure starts with the right panel.
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.VISIBLE);
                rlLoading60.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                // Both onFailure overloads switch the overlay to the failure panel, leaving
                // tvAgain on screen for a retry.
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);
            }

            @Override
            public void onData(JSONObject response) throws JSONException {
                if (hasExist()) {
                    JSONObject response_meta = response.getJSONObject("Meta");
                    int status = response_meta.getInt("Status");
                    String msg = response_meta.getString("Message");
                    JSONObject response_res = null;
                    // getJSONObject throws when "Response" is missing or is not an object. The
                    // empty catch leaves response_res null, so the fields below are left unchanged
                    // and only the overlay is hidden.
                    try {
                        response_res = response.getJSONObject("Response");
                    } catch (Exception e) {
                    }
                    if (status == 0) {
                        if (response_res != null) {
                            detailsBean = new Gson().fromJson(response_res.toString(), ServiceDetailsBean2.class);
                            // Status 0 shows a toast and closes the activity. It returns before
                            // the overlay is hidden, because the screen is going away.
                            if (detailsBean.getOrderStatus() == 0) {
                                ToastUtil.show("工单已失效");
                                activity.finish();
                                return;
                            }
                            // The add time is cast to long and formatted with the given pattern by
                            // DateTimeUtil.
                            ser_add_time.setText(DateTimeUtil.format2String2((long) detailsBean.getAddTime(), "yyyy-MM-dd HH:mm:ss"));
                            // Only service ids 1 and 2 set a label. Any other id leaves
                            // chufa_leixing_text as the layout or an earlier refresh left it.
                            switch (detailsBean.getServId()){
                                case 1:
                                    chufa_leixing_text.setText("SOS报警");
                                    break;
                                case 2:
                                    chufa_leixing_text.setText("围栏报警");
                                    break;
                            }
                            // The price row shows only for a positive price, formatted by
                            // PriceUtil after a ￥ prefix. A price of 0 hides the row.
                            if(detailsBean.getPrice()>0){
                                llServicePrice.setVisibility(View.VISIBLE);
                                tvServicePrice.setText("￥"+ PriceUtil.price(detailsBean.getPrice()));
                            }else{
                                llServicePrice.setVisibility(View.GONE);
                            }
                            gongdan_bianh_text .setText(detailsBean.getOrderNo());
                            baojing_shebei_text.setText(detailsBean.getDevName());
                            dingwei_dizi_text.setText(detailsBean.getLocation());
                            // The field is pointed at the contacts from the response, and the
                            // adapter is given the same list. Both must be updated, or the adapter
                            // keeps showing the old list.
                            lianxiSeviceListBeans = detailsBean.getContacts();
                            lianxiServiceListAdapter.setmMySeviceList(lianxiSeviceListBeans);
                            lianxiServiceListAdapter.notifyDataSetChanged();
                            // The summary and disposition rows each hide when their text is empty,
                            // so no empty section shows.
                            if(StringUtil.isEmpty(detailsBean.getSummary())){
                                chuli_end_layout.setVisibility(View.GONE);
                            }else {
                                chuli_end_layout.setVisibility(View.VISIBLE);
                                chuli_end_text.setText(detailsBean.getSummary());
                            }
                            if(StringUtil.isEmpty(detailsBean.getDisposition())){
                                chuli_end_layout2.setVisibility(View.GONE);
                            }else {
                                chuli_end_layout2.setVisibility(View.VISIBLE);
                                chuli_end_text2.setText(detailsBean.getDisposition());
                            }
                            ser_name_time.setText(detailsBean.getPattName());
                            // An empty telephone shows a dash instead of a blank.
                            if(StringUtil.isEmpty(detailsBean.getTelephone())){
                                ser_telnum_time.setText("——");
                            }else {
                                ser_telnum_time.setText(detailsBean.getTelephone());
                            }
                            ser_ctname_time.setText(detailsBean.getArea());
                            ser_address_time.setText(detailsBean.getAddress1());
                            tvServiceTitle.setText(detailsBean.getServName());
                            // An empty description shows "无" instead of a blank line.
                            if (StringUtil.isEmpty(detailsBean.getDescription())) {
                                tvServiceYq.setText("无");
                            } else {
                                tvServiceYq.setText(detailsBean.getDescription());
                            }
                            // Maps the order status to a label, a colour and the bottom buttons.
                            // Status 6 shows llBottom1 and hides tvStar. Status 7 shows tvStar,
                            // which starts the service. Status 8 relabels tvStar to open the
                            // upload screen. Statuses 3 and 4 hide the bottom area, and so does 5.
                            // Any other status changes none of these views, so an earlier
                            // refresh's settings stay.
                            if (detailsBean.getOrderStatus() == 6) {
                                tvStatus.setText("待接单");
                                tvStatus.setTextColor(0xFF0096FF);
                                viewBottom.setVisibility(View.VISIBLE);
                                llB.setVisibility(View.VISIBLE);
                                llBottom1.setVisibility(View.VISIBLE);
                                tvStar.setVisibility(View.GONE);
                            } else if (detailsBean.getOrderStatus() == 7) {
                                tvStatus.setText("已接单");
                                tvStatus.setTextColor(0xFFFF9600);
                                viewBottom.setVisibility(View.VISIBLE);
                                llB.setVisibility(View.VISIBLE);
                                llBottom1.setVisibility(View.GONE);
                                tvStar.setVisibility(View.VISIBLE);
                            } else if (detailsBean.getOrderStatus() == 8) {
                                tvStatus.setText("服务中");
                                tvStatus.setTextColor(0xFF0096FF);
                                viewBottom.setVisibility(View.VISIBLE);
                                llB.setVisibility(View.VISIBLE);
                                llBottom1.setVisibility(View.GONE);
                                tvStar.setVisibility(View.VISIBLE);
                                // Only this branch sets tvStar's text. Status 7 keeps the layout
                                // text, or the text from an earlier status 8 refresh.
                                tvStar.setText("上传服务凭证");
                            } else if (detailsBean.getOrderStatus() == 3 || detailsBean.getOrderStatus() == 4) {
                                tvStatus.setText("已完成");
                                viewBottom.setVisibility(View.GONE);
                                tvStatus.setTextColor(0xFF00A928);
                                llB.setVisibility(View.GONE);
                            } else if (detailsBean.getOrderStatus() == 5) {
                                tvStatus.setText("已取消");
                                tvStatus.setTextColor(0xFF4D4D4D);
                                viewBottom.setVisibility(View.GONE);
                                llB.setVisibility(View.GONE);
                            }
                            // Credentials reach the photo fragment only when the list is non-null
                            // and non-empty. In either branch bottom_line and tvInfo end up
                            // hidden.
                            if (detailsBean.getCredentialses() != null && detailsBean.getCredentialses().size() > 0) {
                                bottom_line.setVisibility(View.GONE);
                                tvInfo.setVisibility(View.GONE);
                                if (fragment != null) {
                                    fragment.setData(detailsBean.getCredentialses());
                                }
                            } else {
                                bottom_line.setVisibility(View.GONE);
                                tvInfo.setVisibility(View.GONE);
                            }
                        }
                        // The overlay is hidden here, on the status 0 path, after the fields are
                        // filled.
                        rlLoading.setVisibility(View.GONE);
                    } else if (status == 100) {
                        // Status 100 sends the user to the login screen through the base class.
                        goLoginActivity(activity, 0);
                    } else {
                        ToastUtil.show(msg);
                    }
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
     * Creates a new photo fragment with detype 1 and puts it into photo_layout using the
     * activity's support FragmentManager. replace removes any fragment already in that container.
     * The field keeps the new fragment for setData calls.
     */
    public void AddPhotoFragment() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        fragment = new ServicePhotoShow1Fragment();
        fragment.setDetype(1);
        fm.beginTransaction().replace(R.id.photo_layout, fragment).commit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        // One click handler for every registered view, switched on the view id.
        switch (v.getId()) {
            case R.id.tvGoback:
                showDialogBack(activity);
                break;
            case R.id.tvConfirm:
                safetyorderConfirmOrder();
                break;
            case R.id.tvStar:
                // Status 7 asks for coarse and then fine location permission, one inside the
                // other. The service starts only if both are granted, and a denial at either step
                // does nothing. Any other status opens ServiceAddActivity for a result.
                if (detailsBean.getOrderStatus() == 7) {
                    checkPermisson(new PermissionHelper.OnPermissionListener() {
                        @Override
                        public void onAgreePermission() {
                            checkPermisson(new PermissionHelper.OnPermissionListener() {
                                @Override
                                public void onAgreePermission() {
                                    safetyorderStartService();
                                }

                                @Override
                                public void onDeniedPermission() {

                                }
                            }, Manifest.permission.ACCESS_FINE_LOCATION);
                        }

                        @Override
                        public void onDeniedPermission() {
                        }
                    }, Manifest.permission.ACCESS_COARSE_LOCATION);
                } else {
                    startActivityForResult(new Intent(activity, ServiceAddActivity.class).putExtra("ID", orderId).putExtra("projectType", projectType), REQUEST_SUCCESS);
                }
                break;
            case R.id.cancle:
                getActivity().finish();
                break;
            case R.id.dingwei_lay_btn:
                // Opens the map with the order's location text and coordinates, taken from
                // detailsBean.
                startActivity(new Intent(getActivity(), MapActivity.class)
                        .putExtra("TITLE", detailsBean.getLocation())
                        .putExtra("LATITUDE", detailsBean.getLatitude())
                        .putExtra("LONGITUDE", detailsBean.getLongitude()));
                break;
        }
    }

    /**
     * Builds a confirmation dialog from back_dialog through DialogUtil. Cancel only dismisses it,
     * while ok dismisses it and then sends the reject request.
     */
    public void showDialogBack(Context context) {
        final Dialog dialog = new Dialog(context, R.style.NormalDialog);
        View view = DialogUtil.showDialog(context, R.layout.back_dialog, dialog);
        TextView text_phone_tv = (TextView) view.findViewById(R.id.text_phone_tv);
        text_phone_tv.setText("您确定要驳回该工单？");
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                /*调用接口*/
                requestGoBack();
            }
        });
    }

    /*
    #接单
    */
    private void safetyorderConfirmOrder() {
        // Accepts the order and uses the shared overlay. On status 0 it refreshes the details,
        // then sends the order-list broadcast.
        ApiService.getInstance().service.safetyorderConfirmOrder(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()), orderId, new ApiResponHandler() {

            @Override
            public void onStart() {
                super.onStart();
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.VISIBLE);
                rlLoading60.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);
            }

            @Override
            public void onData(JSONObject response) throws JSONException {
                if (hasExist()) {
                    // Hides the overlay before parsing. On success, safetyorderOrderDet's onStart
                    // shows it again at once for the refresh.
                    rlLoading.setVisibility(View.GONE);
                    JSONObject response_meta = response.getJSONObject("Meta");
                    int status = response_meta.getInt("Status");
                    String msg = response_meta.getString("Message");
                    JSONObject response_res = null;
                    try {
                        // Response is parsed only in case it is present. Status alone decides the
                        // outcome.
                        response_res = response.getJSONObject("Response");
                    } catch (Exception e) {
                    }
                    if (status == 0) {
                        safetyorderOrderDet();
                        Intent intent = new Intent();
                        // Implicit broadcast with this action, delivered to any receiver
                        // registered for it, so order lists can reload after the change.
                        intent.setAction("com.symetia.wzfws.broadcast.OrderListAllBroadcastReceiver");
                        activity.sendBroadcast(intent);
                    } else if (status == 100) {
                        goLoginActivity(activity, 0);
                    } else {
                        ToastUtil.show(msg);
                    }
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

    //驳回
    private void requestGoBack() {
        // Rejects the order, with the same overlay handling and outcome as accepting: status 0
        // refreshes and broadcasts, 100 goes to login, and any other status shows the server
        // message.
        ApiService.getInstance().service.RejectOrder(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()), orderId, new ApiResponHandler() {

            @Override
            public void onStart() {
                super.onStart();
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.VISIBLE);
                rlLoading60.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);
            }

            @Override
            public void onData(JSONObject response) throws JSONException {
                if (hasExist()) {
                    rlLoading.setVisibility(View.GONE);
                    JSONObject response_meta = response.getJSONObject("Meta");
                    int status = response_meta.getInt("Status");
                    String msg = response_meta.getString("Message");
                    JSONObject response_res = null;
                    try {
                        response_res = response.getJSONObject("Response");
                    } catch (Exception e) {
                    }
                    if (status == 0) {
                        safetyorderOrderDet();
                        Intent intent = new Intent();
                        intent.setAction("com.symetia.wzfws.broadcast.OrderListAllBroadcastReceiver");
                        activity.sendBroadcast(intent);
                    } else if (status == 100) {
                        goLoginActivity(activity, 0);
                    } else {
                        ToastUtil.show(msg);
                    }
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
     * 服务开始
     */
    private void safetyorderStartService() {
        // Starts the service. On status 0 it resets the stored time, refreshes, broadcasts, and
        // then opens ServiceAddActivity for a result with the order id and project type.
        ApiService.getInstance().service.safetyorderStartService(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()), orderId, new ApiResponHandler() {

            @Override
            public void onStart() {
                super.onStart();
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.VISIBLE);
                rlLoading60.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);
            }

            @Override
            public void onData(JSONObject response) throws JSONException {
                if (hasExist()) {
                    rlLoading.setVisibility(View.GONE);
                    JSONObject response_meta = response.getJSONObject("Meta");
                    int status = response_meta.getInt("Status");
                    String msg = response_meta.getString("Message");
                    JSONObject response_res = null;
                    try {
                        response_res = response.getJSONObject("Response");
                    } catch (Exception e) {
                    }
                    if (status == 0) {
                        // Sets both the in-memory value on App and the persisted "OLDTIME"
                        // preference to 0, so the two stay equal.
                        App.getInstance().setOldTime(0);
                        SpfUtil.getInstance(activity).put("OLDTIME", 0);
                        safetyorderOrderDet();
                        Intent intent = new Intent();
                        intent.setAction("com.symetia.wzfws.broadcast.OrderListAllBroadcastReceiver");
                        activity.sendBroadcast(intent);
                        // The result comes back through onActivityResult with REQUEST_SUCCESS,
                        // which triggers another refresh and broadcast.
                        startActivityForResult(new Intent(activity, ServiceAddActivity.class).putExtra("ID", orderId).putExtra("projectType", projectType), REQUEST_SUCCESS);
                    } else if (status == 100) {
                        goLoginActivity(activity, 0);
                    } else {
                        ToastUtil.show(msg);
                    }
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

    private void requestEndSer() {
        // Ends the service, with the same overlay handling and status branches as the other order
        // actions: status 0 refreshes and broadcasts.
        ApiService.getInstance().service.EndService(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()), orderId, new ApiResponHandler() {

            @Override
            public void onStart() {
                super.onStart();
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.VISIBLE);
                rlLoading60.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);
            }

            @Override
            public void onData(JSONObject response) throws JSONException {
                if (hasExist()) {
                    // As in the other actions, the overlay is hidden first. On success the refresh
                    // shows it again.
                    rlLoading.setVisibility(View.GONE);
                    JSONObject response_meta = response.getJSONObject("Meta");
                    int status = response_meta.getInt("Status");
                    String msg = response_meta.getString("Message");
                    JSONObject response_res = null;
                    try {
                        response_res = response.getJSONObject("Response");
                    } catch (Exception e) {
                    }
                    if (status == 0) {
                        safetyorderOrderDet();
                        Intent intent = new Intent();
                        intent.setAction("com.symetia.wzfws.broadcast.OrderListAllBroadcastReceiver");
                        activity.sendBroadcast(intent);
                    } else if (status == 100) {
                        goLoginActivity(activity, 0);
                    } else {
                        ToastUtil.show(msg);
                    }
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 0) {
            return;
        }
        if (requestCode == REQUEST_SUCCESS) {
            safetyorderOrderDet();
            Intent intent = new Intent();
            intent.setAction("com.symetia.wzfws.broadcast.OrderListAllBroadcastReceiver");
            activity.sendBroadcast(intent);
        }
    }

    /**
     * True only while the fragment is added and not detached. Every response callback checks this
     * before touching views or the activity.
     */
    public boolean hasExist() {
        return isAdded() && !isDetached();
    }
}
