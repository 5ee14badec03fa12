/*
 * Shows one work order and carries it through accept, reject, start and record steps. The order id
 * and a project type come from the fragment arguments, or else from the host activity's extras.
 * The order is then loaded from the server into the injected views. Project type 1 uses the
 * service-order endpoints and project type 3 the care-order endpoints, and the same projectType
 * switch picks the loader, the accept, reject and start calls, and the screen opened for
 * recording. The detail and action requests share one loading overlay that holds a spinner layer
 * and a retry layer. Each successful action reloads the details and sends a broadcast so listeners
 * for that action can refresh, and results returned under REQUEST_SUCCESS trigger the same reload.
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
import com.symetia.wzfws.activities.ServiceAddActivity;
import com.symetia.wzfws.activities.ServiceRecordActivity;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.MySeviceListBean;
import com.symetia.wzfws.beans.ServiceDetailsBean2;
import com.symetia.wzfws.beans.ServiceMaterialsBean;
import com.symetia.wzfws.utils.DateTimeUtil;
import com.symetia.wzfws.utils.DialogUtil;
import com.symetia.wzfws.utils.PermissionHelper;
import com.symetia.wzfws.utils.PriceUtil;
import com.symetia.wzfws.utils.SpfUtil;
import com.symetia.wzfws.utils.StringUtil;
import com.symetia.wzfws.utils.ToastUtil;
import com.symetia.wzfws.utils.TokenSpUtil;
import com.symetia.wzfws.views.FragmentTopBar;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工单详情页面
 */

public class AllServiceDetailsFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Top bar whose title is set in onInitView from projectType, so it stays at the layout default
     * when the type is neither 1 nor 3.
     */
    @InjectView(R.id.ser_deta_title)
    private FragmentTopBar ser_deta_title;
    /**
     * Request code passed with every startActivityForResult call here; onActivityResult reloads
     * the order only when this code comes back.
     */
    public static final int REQUEST_SUCCESS = 121;
    /**
     * Host activity cached in onInitView; the response callbacks use it to finish the screen, send
     * broadcasts and build intents, so it must be set before any request starts.
     */
    Activity activity;

    /**
     * Service time, filled only by the service-order loader; the care-order renderer hides its
     * whole row (ser_two_time_lay).
     */
    @InjectView(R.id.ser_two_time)
    private TextView ser_two_time;
    @InjectView(R.id.ser_add_time)
    private TextView ser_add_time;
    @InjectView(R.id.ser_name_time)
    private TextView ser_name_time;
    @InjectView(R.id.ser_telnum_time)
    private TextView ser_telnum_time;
    @InjectView(R.id.ser_ctname_time)
    private TextView ser_ctname_time;
    @InjectView(R.id.ser_address_time)
    private TextView ser_address_time;
    /**
     * Processing summary text; its layout is hidden whenever the loaded summary is empty.
     */
    @InjectView(R.id.chuli_end_text)
    private TextView chuli_end_text;
    @InjectView(R.id.chuli_end_layout)
    private LinearLayout chuli_end_layout;

    /**
     * Disposition text, shown or hidden the same way as the summary.
     */
    @InjectView(R.id.chuli_end_text2)
    private TextView chuli_end_text2;
    @InjectView(R.id.chuli_end_layout2)
    private LinearLayout chuli_end_layout2;

    /**
     * Feedback text, filled only for care orders; the service-order loader always hides this
     * layout.
     */
    @InjectView(R.id.chuli_end_text3)
    private TextView chuli_end_text3;
    @InjectView(R.id.chuli_end_layout3)
    private LinearLayout chuli_end_layout3;

    /**
     * Receives the service name for service orders and the description for care orders.
     */
    @InjectView(R.id.tvServiceTitle)
    private TextView tvServiceTitle;
    /**
     * Service request text; the service-order loader puts a fixed placeholder here when the
     * request is null or empty.
     */
    @InjectView(R.id.tvServiceYq)
    private TextView tvServiceYq;

    /**
     * Status label whose text and colour are chosen from the order status, using a separate status
     * table for each project type.
     */
    @InjectView(R.id.tvStatus)
    private TextView tvStatus;

    /**
     * Divider shown together with tvInfo only when the order carries credential photos.
     */
    @InjectView(R.id.bottom_line)
    private LinearLayout bottom_line;
    /**
     * Divider shown together with tvInfo2 only when a service order carries receipt photos.
     */
    @InjectView(R.id.bottom_line2)
    private LinearLayout bottom_line2;
    /**
     * Divider shown together with tvInfo3 only when a service order carries materials.
     */
    @InjectView(R.id.bottom_line3)
    private LinearLayout bottom_line3;

    @InjectView(R.id.tvInfo)
    private TextView tvInfo;
    @InjectView(R.id.tvInfo2)
    private TextView tvInfo2;
    @InjectView(R.id.tvInfo3)
    private TextView tvInfo3;

    /**
     * viewBottom and llB form the action bar; both are hidden for completed and rejected orders
     * and shown for the other handled statuses.
     */
    @InjectView(R.id.viewBottom)
    private View viewBottom;
    @InjectView(R.id.llB)
    private LinearLayout llB;
    /**
     * Holds the reject and accept pair, visible only while the order waits to be accepted.
     */
    @InjectView(R.id.llBottom1)
    private LinearLayout llBottom1;
    /**
     * Reject button; a confirmation dialog runs before any request is sent.
     */
    @InjectView(R.id.tvGoback)
    private TextView tvGoback;
    /**
     * Accept button; sends the accept request for the current project type.
     */
    @InjectView(R.id.tvConfirm)
    private TextView tvConfirm;
    /**
     * Single action button used after acceptance: it starts the service, or opens the record
     * screen once service is under way.
     */
    @InjectView(R.id.tvStar)
    private TextView tvStar;
    @InjectView(R.id.gongdan_bianh_text)
    private TextView gongdan_bianh_text;
    /**
     * Visible while a request runs and after it fails; rlLoading0 and rlLoading60 are toggled
     * inside it so that either the spinner or the retry layer shows.
     */
    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;  // 加载层
    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;  // 请求过程
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;  // 请求失败
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;  // 加载中
    /**
     * Its click listener is set in initLoadingUi and reruns the detail loader for the current
     * projectType.
     */
    @InjectView(R.id.tvAgain)
    private TextView tvAgain;  // 重新加载

    @InjectView(R.id.server_null_lay)
    private LinearLayout server_null_lay;
    /**
     * Price row, visible only when the loaded price is greater than zero.
     */
    @InjectView(R.id.llServicePrice)
    private LinearLayout llServicePrice;
    @InjectView(R.id.tvServicePrice)
    private TextView tvServicePrice;
    /**
     * Container rebuilt on each service-order load with one inflated row per material;
     * llMaterials0 is shown and hidden together with it.
     */
    @InjectView(R.id.llMaterials)
    private LinearLayout llMaterials;
    @InjectView(R.id.llMaterials0)
    private LinearLayout llMaterials0;
    /**
     * Label of the content section, relabelled for care orders in onInitView.
     */
    @InjectView(R.id.tvServicexm_text)
    private TextView tvServicexm_text;

    @InjectView(R.id.ser_two_time_lay)
    private LinearLayout ser_two_time_lay;

    @InjectView(R.id.ser_acco_time_lay)
    private LinearLayout ser_acco_time_lay;
    @InjectView(R.id.ser_acco_time)
    private TextView ser_acco_time;

    int serviceId = 0;
    /**
     * Selects the endpoint family: 1 for service orders, 3 for care orders, going by the titles
     * set in onInitView. It defaults to 1 when the bundle lacks the key and stays 0 when no bundle
     * exists, in which case no loader runs.
     */
    private int projectType;

    /**
     * List item passed in when the screen is not opened from a push; only its order id is read
     * here.
     */
    MySeviceListBean listBean;
    /**
     * Most recently loaded order, replaced on every reload; onClick reads its status to decide
     * what the action button does.
     */
    ServiceDetailsBean2 detailsBean;
    /**
     * Photo wall for service credentials, fed by both loaders.
     */
    private ServicePhotoShow1Fragment fragment;
    /**
     * Photo wall for receipts, created only for service orders, so it stays null for care orders
     * and setData calls on it are guarded.
     */
    private ServicePhotoShow1Fragment fragment2;
    /**
     * Application object taken from the host activity; it supplies the login user for the
     * mark-as-read request header.
     */
    App app;
    /**
     * When the bundle holds 1, the order id and pushid are read directly from the extras and the
     * push message is marked read.
     */
    private int pushtype = 0;
    private int pushid = 0;
    /**
     * Order id sent with every request and attached to every screen started from here.
     */
    private int orderId;

    private Dialog mDialog = null;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.fragment_all_service_details;
    }

    @Override
    protected void onArguments(Bundle savedInstanceState) {
        super.onArguments(savedInstanceState);
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        // activity and app are set first because the request callbacks and the header builder use
        // them.
        activity = getActivity();
        app = (App)activity.getApplication();
        // Arguments win when present; a fragment created without arguments falls back to the host
        // activity's intent extras.
        Bundle bundle = getArguments();
        if (bundle == null)
            bundle = getActivity().getIntent().getExtras();
        // Sets up the spinner and the retry listener before any request, so a first-load failure
        // can be retried.
        initLoadingUi();
        // The credentials wall is created before a loader runs, so the fragment field is already
        // set when data arrives.
        AddPhotoFragment();
        if (bundle != null) {
            pushtype = getActivity().getIntent().getIntExtra("pushtype", 0);
            // 请求刷新界面
            initLoadingUi();
            // 照片墙
            AddPhotoFragment();
            if (bundle != null) {
                pushtype = bundle.getInt("pushtype", 0);
                // Push path: the order id comes from the extras and the push message is reported
                // read; listBean stays null on this path.
                if (pushtype == 1) {
                    orderId = bundle.getInt("orderId", 0);
                    pushid = bundle.getInt("pushid", 0);
                    Read();
                } else {
                    // List path: a MySeviceListBean must be present under this key, because the
                    // order id is read from it straight away.
                    listBean = (MySeviceListBean) bundle.getSerializable("MySeviceListBean");
                    orderId = listBean.getOrderId();
                }
                // Read after the order id, so the switch below sees the final type.
                projectType = bundle.getInt("projectType", 1);
            }
        }
        // One listener handles all three action buttons; onClick tells them apart by view id.
        tvGoback.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvStar.setOnClickListener(this);
        // Type 1 also creates the receipt wall before loading; type 3 relabels the content section
        // and loads the care order. Any other value loads nothing.
        switch (projectType) {
            case 1:
                ser_deta_title.setTitle("服务工单");
                AddPhotoFragment2();
                GetSerRecDet();
                break;
            case 3:
                tvServicexm_text.setText("计划内容");
                ser_deta_title.setTitle("主动关怀工单");
                visitorderOrderDet();
                break;
        }
    }

    /**
     * Starts the spinner animation and wires the retry button.
     */
    private void initLoadingUi() {
        // Loads the animated drawable into the spinner view with Glide's SOURCE disk cache
        // strategy.
        Glide.with(this).load(R.drawable.ball).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivLoading);
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // projectType is read when the retry button is clicked, so the retry always
                // matches the current order type.
                switch (projectType) {
                    case 1:
                        GetSerRecDet();
                        break;
                    case 3:
                        visitorderOrderDet();
                        break;
                }
            }
        });
    }

    /**
     * 设置为已读
     */
    private void Read() {
        // Marks the push message pushid as read and, on success, lowers the user's unread counter.
        // Like every request here, it calls ApiService.getInstance() before using the static
        // ApiService.service.
        ApiService.getInstance();
        ApiService.service.Read(HeaderUtil.getHeader(getActivity(), app.getLoginUser()),
                pushid, new ApiResponHandler() {

                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        // Drops the response when the fragment is no longer attached, so no views
                        // or activity are touched after removal.
                        if (hasExist()) {
                            JSONObject jsonMeta = response.getJSONObject("Meta");
                            String message = jsonMeta.getString("Message");
                            int status = jsonMeta.getInt("Status");
                            // On status 0 the in-memory unread count drops by one (for example 3
                            // becomes 2), and the user is saved so the stored copy holds the same
                            // count.
                            if (status == 0) {
                                App.getInstance().getLoginUser().setUnreadCnt(App.getInstance().getLoginUser().getUnreadCnt() - 1);
                                TokenSpUtil.saveUser(activity, App.getInstance().getLoginUser());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode) {
                        // A failed mark-as-read leaves the screen unchanged; the overlay is not
                        // involved in this request.
                        super.onFailure(statusCode);
                    }
                });
    }

    /**
     * 获取传过来的工单并显示
     */
    private void GetSerRecDet() {
        // Loads a service order by orderId and renders it. On failure it switches the overlay to
        // the retry layer, and on status 100 it sends the user to login.
        ApiService.getInstance();
        ApiService.service.GetWorkOrderDet(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()),
                orderId, new ApiResponHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Covers the content with the overlay showing the spinner and hides any
                        // earlier retry layer.
                        rlLoading.setVisibility(View.VISIBLE);
                        rlLoading0.setVisibility(View.VISIBLE);
                        rlLoading60.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(int statusCode) {
                        super.onFailure(statusCode);
                        // Keeps the overlay up but swaps the spinner for the retry layer, so the
                        // retry button can reload.
                        rlLoading.setVisibility(View.VISIBLE);
                        rlLoading0.setVisibility(View.GONE);
                        rlLoading60.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        if (hasExist()) {
                            JSONObject jsonMeta = response.getJSONObject("Meta");
                            int status = jsonMeta.getInt("Status");
                            String msg = jsonMeta.getString("Message");
                            JSONObject jsonObject = null;
                            // An absent or non-object Response is swallowed and leaves jsonObject
                            // null, so a status-0 reply without it only hides the overlay.
                            try {
                                jsonObject = response.getJSONObject("Response");
                            } catch (Exception e) {

                            }
                            if (status == 0) {
                                if (null != jsonObject) {
                                    detailsBean = new Gson().fromJson(jsonObject.toString(), ServiceDetailsBean2.class);
                                    // Order status 0 makes the order invalid: a toast is shown and
                                    // the host activity finishes, returning before the overlay is
                                    // hidden.
                                    if (detailsBean.getOrderStatus() == 0) {
                                        ToastUtil.show("工单已失效");
                                        activity.finish();
                                        return;
                                    } else {
                                        // Add time is shown to the second and service time to the
                                        // minute, both through the same DateTimeUtil formatter.
                                        ser_add_time.setText(DateTimeUtil.format2String2(detailsBean.getAddTime(), "yyyy-MM-dd HH:mm:ss"));
                                        ser_two_time.setText(DateTimeUtil.format2String2(detailsBean.getServTime(), "yyyy-MM-dd HH:mm"));

                                        // A price of zero or less hides the whole price row
                                        // instead of showing a zero amount.
                                        if (detailsBean.getPrice() > 0) {
                                            llServicePrice.setVisibility(View.VISIBLE);
                                            tvServicePrice.setText("￥" + PriceUtil.price(detailsBean.getPrice()));
                                        } else {
                                            llServicePrice.setVisibility(View.GONE);
                                        }

                                        gongdan_bianh_text.setText(detailsBean.getOrderNo());
                                        ser_name_time.setText(detailsBean.getPattName());
                                        // A null or empty telephone shows a dash placeholder so
                                        // the row is never blank.
                                        if (StringUtil.isEmpty(detailsBean.getTelephone())) {
                                            ser_telnum_time.setText("——");
                                        } else {
                                            ser_telnum_time.setText(detailsBean.getTelephone());
                                        }
                                        ser_ctname_time.setText(detailsBean.getArea());
                                        ser_address_time.setText(detailsBean.getAddress1());
                                        tvServiceTitle.setText(detailsBean.getServName());
                                        if (detailsBean.getServRequest() == null || detailsBean.getServRequest().equals("")) {
                                            tvServiceYq.setText("无");
                                        } else {
                                            tvServiceYq.setText(detailsBean.getServRequest());
                                        }
                                        // Service-order statuses: 3 shows the accept/reject pair,
                                        // 8 shows the single start button with its layout text, 10
                                        // relabels that button for uploading proof, and 5, 6 and 9
                                        // hide the whole action bar. Any other value leaves the
                                        // status label and bar as they were.
                                        if (detailsBean.getOrderStatus() == 3) {
                                            tvStatus.setText("待接单");
                                            tvStatus.setTextColor(0xFF0096FF);
                                            viewBottom.setVisibility(View.VISIBLE);
                                            llB.setVisibility(View.VISIBLE);
                                            llBottom1.setVisibility(View.VISIBLE);
                                            tvStar.setVisibility(View.GONE);
                                        } else if (detailsBean.getOrderStatus() == 8) {
                                            tvStatus.setText("已接单");
                                            tvStatus.setTextColor(0xFFFF9600);
                                            viewBottom.setVisibility(View.VISIBLE);
                                            llB.setVisibility(View.VISIBLE);
                                            llBottom1.setVisibility(View.GONE);
                                            tvStar.setVisibility(View.VISIBLE);
                                        } else if (detailsBean.getOrderStatus() == 10) {
                                            tvStatus.setText("服务中");
                                            viewBottom.setVisibility(View.VISIBLE);
                                            llB.setVisibility(View.VISIBLE);
                                            tvStatus.setTextColor(0xFF0096FF);
                                            llBottom1.setVisibility(View.GONE);
                                            tvStar.setVisibility(View.VISIBLE);
                                            tvStar.setText("上传服务凭证");
                                        } else if (detailsBean.getOrderStatus() == 5 || detailsBean.getOrderStatus() == 6) {
                                            tvStatus.setText("已完成");
                                            tvStatus.setTextColor(0xFF00A928);
                                            viewBottom.setVisibility(View.GONE);
                                            llB.setVisibility(View.GONE);
                                        } else if (detailsBean.getOrderStatus() == 9) {
                                            tvStatus.setText("已驳回");
                                            tvStatus.setTextColor(0xFF4D4D4D);
                                            viewBottom.setVisibility(View.GONE);
                                            llB.setVisibility(View.GONE);
                                        }
                                        // The credentials section and its divider show only for a
                                        // non-empty list; the list is handed to the first photo
                                        // wall when that wall exists.
                                        if (detailsBean.getCredentialses() != null && detailsBean.getCredentialses().size() > 0) {
                                            bottom_line.setVisibility(View.VISIBLE);
                                            tvInfo.setVisibility(View.VISIBLE);
                                            if (fragment != null) {
                                                fragment.setData(detailsBean.getCredentialses());
                                            }
                                        } else {
                                            bottom_line.setVisibility(View.GONE);
                                            tvInfo.setVisibility(View.GONE);
                                        }
                                        // Receipts go to the second wall, which exists only for
                                        // service orders.
                                        if (detailsBean.getReceipts() != null && detailsBean.getReceipts().size() > 0) {
                                            bottom_line2.setVisibility(View.VISIBLE);
                                            tvInfo2.setVisibility(View.VISIBLE);
                                            if (fragment2 != null) {
                                                fragment2.setData(detailsBean.getReceipts());
                                            }

                                        } else {
                                            bottom_line2.setVisibility(View.GONE);
                                            tvInfo2.setVisibility(View.GONE);
                                        }
                                        if (detailsBean.getMaterials() != null && detailsBean.getMaterials().size() > 0) {
                                            bottom_line3.setVisibility(View.VISIBLE);
                                            tvInfo3.setVisibility(View.VISIBLE);
                                            llMaterials0.setVisibility(View.VISIBLE);
                                            llMaterials.setVisibility(View.VISIBLE);
                                            // Old rows are removed first, so a reload after an
                                            // action does not append a second copy of each
                                            // material.
                                            llMaterials.removeAllViews();
                                            for (int i = 0; i < detailsBean.getMaterials().size(); i++) {
                                                llMaterials.addView(getViewForMat(detailsBean.getMaterials().get(i)));
                                            }

                                        } else {
                                            bottom_line3.setVisibility(View.GONE);
                                            tvInfo3.setVisibility(View.GONE);
                                            llMaterials0.setVisibility(View.GONE);
                                            llMaterials.setVisibility(View.GONE);
                                        }

                                        // The summary and disposition blocks each appear only when
                                        // their text is non-empty.
                                        if (StringUtil.isEmpty(detailsBean.getSummary())) {
                                            chuli_end_layout.setVisibility(View.GONE);
                                        } else {
                                            chuli_end_layout.setVisibility(View.VISIBLE);
                                            chuli_end_text.setText(detailsBean.getSummary());
                                        }
                                        if (StringUtil.isEmpty(detailsBean.getDisposition())) {
                                            chuli_end_layout2.setVisibility(View.GONE);
                                        } else {
                                            chuli_end_layout2.setVisibility(View.VISIBLE);
                                            chuli_end_text2.setText(detailsBean.getDisposition());
                                        }

                                        // Feedback belongs to care orders only, so its block is
                                        // always hidden here.
                                        chuli_end_layout3.setVisibility(View.GONE);

                                    }
                                }
                                // Runs for every status-0 reply, including one with no Response
                                // object.
                                rlLoading.setVisibility(View.GONE);
                            } else if (status == 100) {
                                // Status 100 hands off to the login screen through BaseFragment.
                                goLoginActivity(activity, 0);
                            } else {
                                // Any other status shows the server's Message as a toast.
                                ToastUtil.show(msg);
                            }
                        }
                    }


                    // The header-carrying failure callback does the same overlay swap as the
                    // status-code one.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString,  throwable);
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
     * Inflates one material row detached from any parent and fills name, amount and price. The
     * amount is cast to int before it is turned into text, and the price is formatted by
     * PriceUtil.
     */
    private View getViewForMat(ServiceMaterialsBean serviceMaterialsBean) {
        View MaterialsView = View.inflate(getActivity(), R.layout.item_list_metals, null);
        TextView tvName = (TextView) MaterialsView.findViewById(R.id.name);
        TextView tvNum = (TextView) MaterialsView.findViewById(R.id.num);
        TextView tvPrice = (TextView) MaterialsView.findViewById(R.id.price_text);
        tvName.setText(serviceMaterialsBean.ItemName);
        tvNum.setText((int) serviceMaterialsBean.Amount + "");
        tvPrice.setText(PriceUtil.price(serviceMaterialsBean.Price));
        return MaterialsView;
    }

    /**
     * 服务完成凭证照片墙
     */
    public void AddPhotoFragment() {
        // Uses the host activity's support FragmentManager and replaces whatever is in
        // photo_layout. Each call builds a new wall and reassigns the field, so the field always
        // refers to the newest one.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        fragment = new ServicePhotoShow1Fragment();
        fragment.setDetype(1);
        fm.beginTransaction().replace(R.id.photo_layout, fragment).commit();
    }

    /**
     * 回执单
     */
    public void AddPhotoFragment2() {
        // Same as AddPhotoFragment, but for the receipt container; only the service-order path
        // calls it.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        fragment2 = new ServicePhotoShow1Fragment();
        fragment2.setDetype(1);
        fm.beginTransaction().replace(R.id.photo_layout2, fragment2).commit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Rejection is confirmed in a dialog before any request is sent.
            case R.id.tvGoback:
                // 驳回
                showDialogBack(activity);
                break;
            // Acceptance sends its request at once with no confirmation.
            case R.id.tvConfirm:
                // 接单
                switch (projectType) {
                    case 1:
                        requestConfirm();
                        break;
                    case 3:
                        visitorderConfirmOrder();
                        break;
                }
                break;
            case R.id.tvStar:
                switch (projectType) {
                    case 1:
                        // For a service order in status 8, coarse and then fine location
                        // permission are requested in nested callbacks, and the start request runs
                        // only after both are granted. A denial does nothing.
                        if (detailsBean.getOrderStatus() == 8) {// 服务工单，已接单
                            // 开始
                            checkPermisson(new PermissionHelper.OnPermissionListener() {

                                @Override
                                public void onDeniedPermission() {

                                }

                                @Override
                                public void onAgreePermission() {
                                    checkPermisson(new PermissionHelper.OnPermissionListener() {

                                        @Override
                                        public void onDeniedPermission() {

                                        }

                                        @Override
                                        public void onAgreePermission() {
                                            requestStarSer();
                                        }
                                    }, Manifest.permission.ACCESS_FINE_LOCATION);

                                }
                            }, Manifest.permission.ACCESS_COARSE_LOCATION);


                        } else {
                            // In any other status the button opens the record screen with
                            // REQUEST_SUCCESS, so returning from it reloads this order.
                            startActivityForResult(new Intent(activity, ServiceRecordActivity.class).putExtra("ID", orderId), REQUEST_SUCCESS);

                        }
                        break;
                    case 3:
                        // Care orders use status 6 for "accepted", so the same two-step permission
                        // check guards the care start request.
                        if (detailsBean.getOrderStatus() == 6) {
                            // 开始
                            checkPermisson(new PermissionHelper.OnPermissionListener() {

                                @Override
                                public void onDeniedPermission() {

                                }

                                @Override
                                public void onAgreePermission() {
                                    checkPermisson(new PermissionHelper.OnPermissionListener() {

                                        @Override
                                        public void onDeniedPermission() {

                                        }

                                        @Override
                                        public void onAgreePermission() {
                                            visitorderStartService();
                                        }
                                    }, Manifest.permission.ACCESS_FINE_LOCATION);

                                }
                            }, Manifest.permission.ACCESS_COARSE_LOCATION);


                        } else {
                            //结束
                            startActivityForResult(new Intent(activity, ServiceAddActivity.class).putExtra("ID", orderId).putExtra("projectType", projectType), REQUEST_SUCCESS);

                        }
                        break;
                }
                break;
            // Finishes the host activity rather than only removing this fragment.
            case R.id.cancle:
                getActivity().finish();
                break;
        }
    }

    /**
     * 驳回弹出的对话框
     */
    public void showDialogBack(Context context) {
        // Builds the reject confirmation from back_dialog through DialogUtil. Cancel only
        // dismisses, while OK dismisses and then rejects through the endpoint for the current
        // projectType.
        final Dialog dialog = new Dialog(context, R.style.NormalDialog);
        View vDialog = DialogUtil.showDialog(context, R.layout.back_dialog, dialog);
        TextView text = (TextView) vDialog.findViewById(R.id.text_phone_tv);
        text.setText("您确定要驳回该工单？");
        vDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        vDialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request starts, so the loading overlay is not
                // hidden behind it.
                dialog.dismiss();
                switch (projectType) {
                    case 1:
                        requestGoBack();
                        break;
                    case 3:
                        visitorderRejectOrder();
                        break;
                }
            }
        });
    }

    /**
     * 接单
     */
    private void requestConfirm() {
        // Accepts a service order. On success it reloads the details and broadcasts the change.
        ApiService.getInstance();
        ApiService.service.ConfirmOrder(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()),
                orderId, new ApiResponHandler() {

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
                            // The overlay is hidden as soon as any reply arrives; on success
                            // GetSerRecDet shows it again from its own onStart.
                            rlLoading.setVisibility(View.GONE);
                            JSONObject jsonMeta = response.getJSONObject("Meta");
                            int status = jsonMeta.getInt("Status");
                            String msg = jsonMeta.getString("Message");
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = response.getJSONObject("Response");
                            } catch (Exception e) {

                            }

                            if (status == 0) {
                                GetSerRecDet();
                                Intent mIntent = new Intent();
                                // Broadcast with a fixed action, so receivers registered for it
                                // can refresh their order lists.
                                mIntent.setAction("com.symetia.wzfws.broadcast.OrderListAllBroadcastReceiver");
                                activity.sendBroadcast(mIntent);
                            } else if (status == 100) {
                                goLoginActivity(activity, 0);
                            } else {
                                ToastUtil.show(msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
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
     * 接单
     */
    private void visitorderConfirmOrder() {
        // Accepts a care order; on success it reloads through the care-order loader and broadcasts
        // the change.
        ApiService.getInstance();
        ApiService.service.visitorderConfirmOrder(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()),
                orderId, new ApiResponHandler() {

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
                            JSONObject jsonMeta = response.getJSONObject("Meta");
                            int status = jsonMeta.getInt("Status");
                            String msg = jsonMeta.getString("Message");
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = response.getJSONObject("Response");
                            } catch (Exception e) {

                            }

                            if (status == 0) {
                                visitorderOrderDet();
                                Intent mIntent = new Intent();
                                mIntent.setAction("com.symetia.wzfws.broadcast.OrderListAllBroadcastReceiver");
                                activity.sendBroadcast(mIntent);
                            } else if (status == 100) {
                                goLoginActivity(activity, 0);
                            } else {
                                ToastUtil.show(msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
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
     * 驳回
     */
    private void requestGoBack() {
        // Rejects a service order; on success it reloads the details, which then show the new
        // status, and broadcasts the change.
        ApiService.getInstance();
        ApiService.service.RejectOrder(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()),
                orderId, new ApiResponHandler() {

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
                            JSONObject jsonMeta = response.getJSONObject("Meta");
                            int status = jsonMeta.getInt("Status");
                            String msg = jsonMeta.getString("Message");
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = response.getJSONObject("Response");
                            } catch (Exception e) {

                            }

                            if (status == 0) {
                                GetSerRecDet();
                                Intent mIntent = new Intent();
                                mIntent.setAction("com.symetia.wzfws.broadcast.OrderListAllBroadcastReceiver");
                                activity.sendBroadcast(mIntent);


                            } else if (status == 100) {
                                goLoginActivity(activity, 0);
                            } else {
                                ToastUtil.show(msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString,  throwable);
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
     * 驳回
     */
    private void visitorderRejectOrder() {
        // Rejects a care order, mirroring requestGoBack but with the care endpoints.
        ApiService.getInstance();
        ApiService.service.visitorderRejectOrder(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()),
                orderId, new ApiResponHandler() {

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
                            JSONObject jsonMeta = response.getJSONObject("Meta");
                            int status = jsonMeta.getInt("Status");
                            String msg = jsonMeta.getString("Message");
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = response.getJSONObject("Response");
                            } catch (Exception e) {

                            }

                            if (status == 0) {
                                visitorderOrderDet();
                                Intent mIntent = new Intent();
                                mIntent.setAction("com.symetia.wzfws.broadcast.OrderListAllBroadcastReceiver");
                                activity.sendBroadcast(mIntent);


                            } else if (status == 100) {
                                goLoginActivity(activity, 0);
                            } else {
                                ToastUtil.show(msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString,  throwable);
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
     * 开始服务
     */
    private void requestStarSer() {
        // Starts a service order. On success it reloads the details, resets the stored old time,
        // broadcasts the change and opens the record screen.
        ApiService.getInstance();
        ApiService.service.StartService(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()),
                orderId, new ApiResponHandler() {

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
                            JSONObject jsonMeta = response.getJSONObject("Meta");
                            int status = jsonMeta.getInt("Status");
                            String msg = jsonMeta.getString("Message");
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = response.getJSONObject("Response");
                            } catch (Exception e) {

                            }

                            if (status == 0) {
                                GetSerRecDet();

                                // Both the in-memory value on App and the persisted "OLDTIME"
                                // entry are set to 0, so the two agree after the service starts.
                                App.getInstance().setOldTime(0);
                                SpfUtil.getInstance(activity).put("OLDTIME", 0);

                                Intent mIntent = new Intent();
                                mIntent.setAction("com.symetia.wzfws.broadcast.OrderListAllBroadcastReceiver");
                                activity.sendBroadcast(mIntent);
                                // The record screen opens in the same success path, while the
                                // reload started above may still be running.
                                startActivityForResult(new Intent(activity, ServiceRecordActivity.class).putExtra("ID", orderId), REQUEST_SUCCESS);
                            } else if (status == 100) {
                                goLoginActivity(activity, 0);
                            } else {
                                ToastUtil.show(msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString,  throwable);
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
     * 开始服务
     */
    private void visitorderStartService() {
        // Starts a care order; on success it resets the old time, reloads, broadcasts, then opens
        // ServiceAddActivity with the order id and project type.
        ApiService.getInstance();
        ApiService.service.visitorderStartService(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()),
                orderId, new ApiResponHandler() {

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
                            JSONObject jsonMeta = response.getJSONObject("Meta");
                            int status = jsonMeta.getInt("Status");
                            String msg = jsonMeta.getString("Message");
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = response.getJSONObject("Response");
                            } catch (Exception e) {

                            }

                            if (status == 0) {

                                App.getInstance().setOldTime(0);
                                SpfUtil.getInstance(activity).put("OLDTIME", 0);
                                visitorderOrderDet();
                                Intent mIntent = new Intent();
                                mIntent.setAction("com.symetia.wzfws.broadcast.OrderListAllBroadcastReceiver");
                                activity.sendBroadcast(mIntent);
                                startActivityForResult(new Intent(activity, ServiceAddActivity.class).putExtra("ID", orderId).putExtra("projectType", projectType), REQUEST_SUCCESS);
                            } else if (status == 100) {
                                goLoginActivity(activity, 0);
                            } else {
                                ToastUtil.show(msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString,  throwable);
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
     * 完成服务
     */
    private void requestEndSer() {
        // Ends a service order through EndService; on success it reloads the details and
        // broadcasts the change, like the other actions.
        ApiService.getInstance();
        ApiService.service.EndService(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()),
                orderId, new ApiResponHandler() {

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
                            JSONObject jsonMeta = response.getJSONObject("Meta");
                            int status = jsonMeta.getInt("Status");
                            String msg = jsonMeta.getString("Message");
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = response.getJSONObject("Response");
                            } catch (Exception e) {

                            }

                            if (status == 0) {
                                GetSerRecDet();
                                Intent mIntent = new Intent();
                                mIntent.setAction("com.symetia.wzfws.broadcast.OrderListAllBroadcastReceiver");
                                activity.sendBroadcast(mIntent);

                            } else if (status == 100) {
                                goLoginActivity(activity, 0);
                            } else {
                                ToastUtil.show(msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString,  throwable);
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
     * 获取主动关怀工单
     */
    private void visitorderOrderDet() {
        // Loads a care order by orderId, using the same overlay and status-100 handling as
        // GetSerRecDet, and renders it through setGuanHuaiInit.
        ApiService.getInstance();
        ApiService.service.visitorderOrderDet(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()),
                orderId,
                new ApiResponHandler() {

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
                            JSONObject jsonMeta = response.getJSONObject("Meta");
                            int status = jsonMeta.getInt("Status");
                            String msg = jsonMeta.getString("Message");
                            JSONObject data = null;
                            try {
                                data = response.getJSONObject("Response");
                            } catch (Exception e) {

                            }
                            if (status == 0) {
                                // The overlay is hidden here only when a Response object arrived;
                                // setGuanHuaiInit also hides it for valid orders.
                                if (data != null) {
                                    setGuanHuaiInit(data);
                                    rlLoading.setVisibility(View.GONE);
                                }
                            } else if (status == 100) {
                                goLoginActivity(activity, 0);
                            } else {
                                ToastUtil.show(msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString,  throwable);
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
     * Renders a care order into the shared views. It reuses the service-order sections but applies
     * its own status table, shows feedback, and always hides receipts and materials.
     */
    private void setGuanHuaiInit(JSONObject object) {
        // Care orders have no service time, so that whole row is hidden.
        ser_two_time_lay.setVisibility(View.GONE);

        detailsBean = new Gson().fromJson(object.toString(), ServiceDetailsBean2.class);

        // Order status 0 shows the invalid-order toast and finishes the activity, leaving the
        // remaining views untouched.
        if (detailsBean.getOrderStatus() == 0) {
            ToastUtil.show("工单已失效");
            activity.finish();
        } else {
            if (detailsBean.getPrice() > 0) {
                llServicePrice.setVisibility(View.VISIBLE);
                tvServicePrice.setText("￥" + PriceUtil.price(detailsBean.getPrice()));
            } else {
                llServicePrice.setVisibility(View.GONE);
            }
            ser_add_time.setText(DateTimeUtil.format2String2(detailsBean.getAddTime(), "yyyy-MM-dd HH:mm:ss"));
            ser_name_time.setText(detailsBean.getPattName());
            if (StringUtil.isEmpty(detailsBean.getTelephone())) {
                ser_telnum_time.setText("——");
            } else {
                ser_telnum_time.setText(detailsBean.getTelephone());
            }
            gongdan_bianh_text.setText(detailsBean.getOrderNo());
            ser_ctname_time.setText(detailsBean.getArea());
            ser_address_time.setText(detailsBean.getAddress1());
            // Care orders put the description, not a service name, in the title view.
            tvServiceTitle.setText(detailsBean.getDescription());
            tvServiceYq.setText(detailsBean.getServRequest());
            tvServiceYq.setText(detailsBean.getServRequest());
            if (StringUtil.isEmpty(detailsBean.getSummary())) {
                chuli_end_layout.setVisibility(View.GONE);
            } else {
                chuli_end_layout.setVisibility(View.VISIBLE);
                chuli_end_text.setText(detailsBean.getSummary());
            }
            if (StringUtil.isEmpty(detailsBean.getDisposition())) {
                chuli_end_layout2.setVisibility(View.GONE);
            } else {
                chuli_end_layout2.setVisibility(View.VISIBLE);
                chuli_end_text2.setText(detailsBean.getDisposition());
            }
            // Feedback is shown only for care orders, and only when it is non-empty.
            if (StringUtil.isEmpty(detailsBean.getFeedback())) {
                chuli_end_layout3.setVisibility(View.GONE);
            } else {
                chuli_end_layout3.setVisibility(View.VISIBLE);
                chuli_end_text3.setText(detailsBean.getFeedback());
            }
            // Care-order statuses: 1 shows the accept/reject pair, 6 the start button, 2 the
            // upload-proof button, and 3, 4 and 5 hide the action bar. Status 6 is also what
            // onClick checks before starting a care order.
            if (detailsBean.getOrderStatus() == 1) {
                tvStatus.setText("待接单");
                tvStatus.setTextColor(0xFF0096FF);
                viewBottom.setVisibility(View.VISIBLE);
                llB.setVisibility(View.VISIBLE);
                llBottom1.setVisibility(View.VISIBLE);
                tvStar.setVisibility(View.GONE);
            } else if (detailsBean.getOrderStatus() == 6) {
                tvStatus.setText("已接单");
                tvStatus.setTextColor(0xFFFF9600);
                viewBottom.setVisibility(View.VISIBLE);
                llB.setVisibility(View.VISIBLE);
                llBottom1.setVisibility(View.GONE);
                tvStar.setVisibility(View.VISIBLE);
            } else if (detailsBean.getOrderStatus() == 2) {
                tvStatus.setText("服务中");
                tvStatus.setTextColor(0xFF0096FF);
                viewBottom.setVisibility(View.VISIBLE);
                llB.setVisibility(View.VISIBLE);
                llBottom1.setVisibility(View.GONE);
                tvStar.setVisibility(View.VISIBLE);
                tvStar.setText("上传服务凭证");
            } else if (detailsBean.getOrderStatus() == 3 || detailsBean.getOrderStatus() == 4) {
                tvStatus.setText("已完成");
                tvStatus.setTextColor(0xFF00A928);
                viewBottom.setVisibility(View.GONE);
                llB.setVisibility(View.GONE);
            } else if (detailsBean.getOrderStatus() == 5) {
                tvStatus.setText("已驳回");
                tvStatus.setTextColor(0xFF4D4D4D);
                viewBottom.setVisibility(View.GONE);
                llB.setVisibility(View.GONE);
            }
            if (detailsBean.getCredentialses() != null && detailsBean.getCredentialses().size() > 0) {
                bottom_line.setVisibility(View.VISIBLE);
                tvInfo.setVisibility(View.VISIBLE);
                if (fragment != null) {
                    fragment.setData(detailsBean.getCredentialses());
                }

            } else {
                bottom_line.setVisibility(View.GONE);
                tvInfo.setVisibility(View.GONE);
            }
            // Receipt and material sections are never filled for care orders, so they are hidden
            // on every render.
            bottom_line2.setVisibility(View.GONE);
            tvInfo2.setVisibility(View.GONE);

            bottom_line3.setVisibility(View.GONE);
            tvInfo3.setVisibility(View.GONE);
            llMaterials.setVisibility(View.GONE);
            llMaterials0.setVisibility(View.GONE);

            rlLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != 0) {
            if (requestCode == REQUEST_SUCCESS) {
                switch (projectType) {
                    case 1:
                        GetSerRecDet();
                        break;
                    case 3:
                        visitorderOrderDet();
                        break;
                }
                Intent mIntent = new Intent();
                mIntent.setAction("com.symetia.wzfws.broadcast.OrderListAllBroadcastReceiver");
                activity.sendBroadcast(mIntent);
            }
        }

    }

    public boolean hasExist() {
        // True only while the fragment is added and not detached; every response handler checks it
        // before touching views or the activity.
        return isAdded() && !isDetached();
    }

}
