/*
 * Shows a paged, pull-to-refresh list of system messages and lets the user act on them. GetMsgList
 * fetches a page using a time cursor: a fresh load uses the current time, and a load-more uses the
 * send time of the last loaded message. The results are appended to the datas list that backs the
 * adapter. Tapping a message of type 2 to 5 fetches the related order's details and opens a detail
 * screen unless the order status is 0. The adapter's action button runs a version check, which
 * shows either an "already latest" dialog or an update dialog wired to a download service through
 * conn and callback.
 */
package com.symetia.wzfws.fragments.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.AllServiceDetailsActivity;
import com.symetia.wzfws.activities.secualeServiceDetailsAct;
import com.symetia.wzfws.adapters.MessageSystemAdapter;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.MessageBean;
import com.symetia.wzfws.beans.ServiceDetailsBean2;
import com.symetia.wzfws.beans.Version;
import com.symetia.wzfws.utils.DeviceUtil;
import com.symetia.wzfws.utils.DialogUtil;
import com.symetia.wzfws.utils.DownloadService;
import com.symetia.wzfws.utils.ICallbackResult;
import com.symetia.wzfws.utils.KeyboardUtil;
import com.symetia.wzfws.utils.NetworkUtil;
import com.symetia.wzfws.utils.ToastUtil;
import com.symetia.wzfws.utils.ToastUtils;
import com.symetia.wzfws.utils.VersionUpdata;
import com.symetia.wzfws.views.pulltorefresh.PullToRefreshBase;
import com.symetia.wzfws.views.pulltorefresh.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统消息
 */
public class MessageSystemFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {

    public static final String TAG = MessageSystemFragment.class
            .getSimpleName();

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.fragment_message_detail;
    }

    private final int PER_PAGE_COUNT = 20;// 每页条数

    @InjectView(R.id.lsv_fragment_message)
    private PullToRefreshListView pullToRefreshListView = null;

    private ListView mListView = null;

    private MessageSystemAdapter mAdapter = null;

    /**
     * Loaded messages in the order the server returned them; it is created in onInitView and
     * handed to the adapter, and GetMsgList appends each page's results to it. onItemClick indexes
     * into it, and GetMsgList reads its last element to build the next cursor.
     */
    private List<MessageBean> datas = null;

    private App mApp;

    private long pageIndex = 0;
    /**
     * Cursor sent to the message-list request: the current time for a fresh load, or the last
     * loaded message's send time for load-more.
     */
    private long timeStamp;

    // 系统消息
    private Boolean isSys = true;
    /**
     * Message category sent with every list request; onFragmentCreated reads it from the
     * arguments, and it defaults to 1 when the key is absent.
     */
    private int Category = 1;
    private int type;


    /**
     * Progress dialog shared by the version check and the three order-detail requests; each
     * request stores its own dialog here, and the handlers dismiss whatever this field holds at
     * that moment.
     */
    Dialog loadingDialog;
    Dialog dialog;
    Dialog dialog1;
    // 是否允许弹出更新提示
    private boolean upddum = true;
    /**
     * Passed unchanged to VersionUpdata.showUpdateDialog.
     */
    private boolean isDestroy = true;
    /**
     * Host activity cached in onFragmentCreated so the network callbacks can build dialogs and
     * intents from it.
     */
    Activity activity;

    /**
     * Binder of the download service, set only once the connection below reports the service as
     * connected.
     */
    private DownloadService.DownloadBinder binder;
    private boolean isBinded;
    /**
     * Handed to VersionUpdata.showUpdateDialog as the connection for the download service. On
     * connect, it keeps the binder, registers callback and then starts the download; the callback
     * is registered before start() so it is in place when the download begins.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            isBinded = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (DownloadService.DownloadBinder) service;
            isBinded = true;
            binder.addCallback(callback); // 注册回调接口来接收下载进度的变化
            binder.start(); // 开始下载
        }
    };
    /**
     * Receives string results from the download service: "upddum" sets upddum back to true so
     * another update prompt can appear, and "finish" is accepted without any action.
     */
    private ICallbackResult callback = new ICallbackResult() {
        @Override
        public void OnBackResult(Object s) {

            if ("upddum".equals(s)) {
                upddum = true;
            }
            if ("finish".equals(s)) {

            }
        }
    };


    /**
     * Reads Category from the fragment arguments, falling back to the host activity's intent
     * extras when no arguments were set.
     */
    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        activity = getActivity();
        mApp = (App) getActivity().getApplication();
        Bundle bundle = getArguments();
        if (bundle == null)
            bundle = getActivity().getIntent().getExtras();
        Category = bundle.getInt("Category", 1);

    }


    /**
     * Configures the list for both pull directions, creates datas and the adapter around it, wires
     * the adapter buttons, and starts the first load.
     */
    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        initCommonTitle("系统消息", "" , true);
        // BOTH enables pull-down refresh and pull-up load-more; the two gestures are routed to
        // onPullDownToRefresh and onPullUpToRefresh through the listener set next.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(this);
        // The inner ListView is the one that gets the adapter and the item-click listener, because
        // rows are reached through it.
        mListView = pullToRefreshListView.getRefreshableView();
        mListView.setOnItemClickListener(this);
        datas = new ArrayList<MessageBean>();
        mAdapter = new MessageSystemAdapter(datas, isSys);
        mListView.setAdapter(mAdapter);

        // The action button starts a version check; KeyboardUtil.isFastDoubleClick filters rapid
        // repeat taps so only one check is started at a time.
        mAdapter.setActionButtonOnClickListener(new MessageSystemAdapter.ActionButtonOnClickListener() {

            @Override
            public void onClick() {
                if (KeyboardUtil.isFastDoubleClick()) {
                } else {
                    GetLastVersion();
                }
            }
        });

        mAdapter.setAlterlistener(new MessageSystemAdapter.ActionButtonOnClickListener() {
            @Override
            public void onClick() {

            }
        });

        // Prepares the loading animation and the retry button, then loads the first page with the
        // current time as the cursor (OrderBy 0).
        initLoadingUi();
        GetMsgList(0);

    }


    /**
     * Plays the loading GIF through Glide with its source cached on disk. The retry button clears
     * datas before reloading from the current time, because GetMsgList only appends and would
     * otherwise duplicate the rows already shown.
     */
    private void initLoadingUi() {
        Glide.with(this).load(R.drawable.ball).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivLoading);
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datas.clear();
                GetMsgList(0);
            }
        });
    }

    /**
     * Loading/error panel: every failure path shows rlLoading together with rlLoading60 and hides
     * rlLoading0, and a successful response hides rlLoading.
     */
    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;

    @InjectView(R.id.tvAgain)
    private TextView tvAgain;

    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;

    /**
     * Opens the order linked to the tapped message; repeat taps within the fast-double-click
     * window are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (KeyboardUtil.isFastDoubleClick()) {
            return;
        }
        // The list position is reduced by one to index datas, so list position 1 maps to
        // datas.get(0).
        MessageBean messageBean = datas.get(position - 1);
        Bundle bundle = new Bundle();

        // Chooses the detail request by message type, and the message's refId is passed on as the
        // order id. Types 2 and 3 use the work-order endpoint, 4 the visit-order endpoint and 5
        // the safety-order endpoint. Any other type does nothing.
        switch (messageBean.getType()) {
            case 2:
                GetSerRecDet(messageBean, messageBean.getRefId());
                break;
            case 3:
                GetSerRecDet(messageBean, messageBean.getRefId());
                break;
            case 4:
                visitorderOrderDet(messageBean, messageBean.getRefId());
                break;
            case 5:

                safetyorderOrderDet(messageBean, messageBean.getRefId());
                break;
        }
    }

    /**
     * 请求消息列表
     */
    private void GetMsgList(int OrderBy) {

        // OrderBy 0 starts from the current time. Any other value continues from the sendTime of
        // the last loaded message; for example, if the last item has sendTime 1000, the request
        // sends 1000. If the list is empty, the previous timeStamp is kept.
        if (OrderBy == 0) {
            timeStamp = System.currentTimeMillis();
        } else {
            if (datas != null && datas.size() > 0) {
                timeStamp = datas.get(datas.size() - 1).getSendTime();
            }
        }

        // Without a network connection, no request is made: the pull spinner is stopped and the
        // panel is switched to the rlLoading60 state.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            pullToRefreshListView.onRefreshComplete();
            rlLoading.setVisibility(View.VISIBLE);
            rlLoading0.setVisibility(View.GONE);
            rlLoading60.setVisibility(View.VISIBLE);
        } else {
            ApiService.getInstance();
            // Sends the login header, the cursor, the constant 0 and Category. The response is
            // handled asynchronously in onData.
            ApiService.service.GetMsgList(HeaderUtil.getHeader(getActivity(), mApp.getLoginUser()), timeStamp, 0, Category, new ApiResponHandler() {
                @Override
                public void onData(JSONObject response) throws JSONException {
                    // The response can arrive after the fragment has left its activity; returning
                    // here avoids touching views or getActivity() in that state.
                    if (!hasExist()) {
                        return;
                    }
                    pullToRefreshListView.onRefreshComplete();
                    rlLoading.setVisibility(View.GONE);

                    // Meta.Status 0 means success; for any other status, Meta.Message is shown as
                    // a toast and the list is left unchanged.
                    JSONObject meta = response.getJSONObject("Meta");
                    String msg = meta.getString("Message");
                    int status = meta.getInt("Status");

                    if (status == 0) {
                        JSONArray object = response.getJSONArray("Response");
                        // The Response array is parsed by Gson into MessageBean objects and
                        // appended, so a refresh must clear datas first. notifyDataSetChanged runs
                        // on every success, including when nothing was added.
                        if (!TextUtils.isEmpty(object.toString())) {
                            Type listType = new TypeToken<List<MessageBean>>() {
                            }.getType();
                            List<MessageBean> list = new Gson().fromJson(object.toString(), listType);
                            if (list != null) {
                                datas.addAll(list);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToastShort(getActivity().getApplicationContext(), msg);
                    }
                }
            });

        }
    }


    /**
     * Stops the pull indicator, drops the loaded rows and reloads from the current time, so the
     * list again starts from the newest messages.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        pullToRefreshListView.onRefreshComplete();
        datas.clear();
        pageIndex = 1;
        GetMsgList(0);

    }

    /**
     * Load-more runs only when at least one message is loaded, because the cursor comes from the
     * last item; with an empty list the gesture just ends.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        pullToRefreshListView.onRefreshComplete();
        pageIndex++;
        if (datas != null && datas.size() > 0) {

            GetMsgList(1);
        }


    }

    /**
     * Before the fragment is destroyed, sends a broadcast with a fixed action. It is sent before
     * super.onDestroy() while getActivity() still returns the host.
     */
    @Override
    public void onDestroy() {
        Intent intent = new Intent();
        intent.setAction("com.ymy.gukedayisheng.broadcast.refreshMessageNumReceiver");
        getActivity().sendBroadcast(intent);
        super.onDestroy();
    }

    /**
     * 获取当前App最新Version信息
     */
    private void GetLastVersion() {
        // Online, shows the shared loading dialog and requests the latest version; offline, shows
        // the no-network warning and re-enables the update prompt.
        if (NetworkUtil.isNetworkAvailable(activity)) {
            // The loading dialog is dismissed in onData and in onFailure.
            loadingDialog = DialogUtil.loadingDialog(getActivity());
            ApiService.getInstance();
            ApiService.service.getLastVersion(HeaderUtil.getHeader(activity, mApp.getLoginUser()), new ApiResponHandler() {
                @Override
                public void onData(JSONObject response) throws JSONException {
                    if (!hasExist()) {
                        return;
                    }

                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    JSONObject meta = response.getJSONObject("Meta");
                    String msg = meta.getString("Message");
                    int status = meta.getInt("Status");
                    if (status == 0) {
                        JSONObject obj = response.getJSONObject("Response");
                        // A null Response is handled like a network error: the warning toast is
                        // shown and upddum is set to true.
                        if (obj == null) {
                            upddum = true;
                            ToastUtils.showWarmBottomToast(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.network_status_no_network_error), 150);

                        } else {
                            // Compares the server's getEiNo with DeviceUtil.getVersion. For
                            // example, server 12 and local 12 gives the "already latest" dialog,
                            // while server 13 and local 12 leads to the update dialog.
                            Version data = new Gson().fromJson(obj.toString(), Version.class);
                            // 服务器版本不高于当前版本时提示已是最新版本
                            if (data.getEiNo() <= DeviceUtil.getVersion(activity)) {
                                upddum = true;
                                // When the dialog field is null, a new local Dialog is built
                                // through DialogUtil.showDialog with the update layout, and its OK
                                // button dismisses it. The local View named loadingDialog here
                                // shadows the field of that name. Otherwise the stored dialog is
                                // shown again if it is hidden.
                                if (dialog == null) {
                                    final Dialog dialog = new Dialog(activity, R.style.NormalDialog);
                                    View loadingDialog = DialogUtil.showDialog(activity,
                                            R.layout.my_more_updata_dialog, dialog);
                                    TextView desc = (TextView) loadingDialog
                                            .findViewById(R.id.desc);
                                    desc.setText("当前版本号v"
                                            + DeviceUtil
                                            .getCurrVersionName(activity)
                                            + ",已经是最新版本了！");
                                    loadingDialog.findViewById(R.id.ok)
                                            .setOnClickListener(new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });
                                } else if (!dialog.isShowing()) {
                                    dialog.show();
                                }
                            } else {
                                // The update dialog is offered only while upddum is true. It
                                // receives conn and callback so the download service it binds
                                // reports back to this fragment.
                                if (upddum) {
                                    VersionUpdata.showUpdateDialog(activity, data, isDestroy, conn, callback);
                                }
                            }
                        }
                    } else {// 失败
                        // A non-zero status re-enables the update prompt and shows the server's
                        // message.
                        upddum = true;
                        ToastUtils.showToastShort(getActivity().getApplicationContext(), msg);
                    }
                }

                // On a transport failure, the dialog is dismissed, the prompt is re-enabled and
                // the no-network warning is shown.
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    upddum = true;
                    ToastUtils.showWarmBottomToast(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.network_status_no_network_error), 150);
                }
            });
        } else {
            // Offline branch: no request is sent.
            ToastUtils.showWarmBottomToast(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.network_status_no_network_error), 150);
            upddum = true;
        }
    }


    /**
     * 获取工单
     */

    private void GetSerRecDet(final MessageBean messageBean, final int type) {
        // Fetches the work order whose id is the message's refId (passed as type). If the order is
        // still valid, it opens AllServiceDetailsActivity. The loading dialog is shown in onStart
        // and dismissed in onFinish.
        ApiService.getInstance();
        ApiService.service.GetWorkOrderDet(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser())
                , type, new ApiResponHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        loadingDialog = DialogUtil.loadingDialog(getActivity());
                    }

                    // Both failure overloads switch the panel to the rlLoading60 error state.
                    @Override
                    public void onFailure(int statusCode) {
                        super.onFailure(statusCode);
                        rlLoading.setVisibility(View.VISIBLE);
                        rlLoading0.setVisibility(View.GONE);
                        rlLoading60.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        if (!hasExist()) {
                            return;
                        }
                        rlLoading.setVisibility(View.GONE);

                        JSONObject meta = response.getJSONObject("Meta");
                        int status = meta.getInt("Status");
                        String msg = meta.getString("Message");
                        JSONObject responseObj = null;
                        // A missing or non-object Response throws JSONException, which is
                        // swallowed here and leaves responseObj null; a status 0 reply with no
                        // Response then does nothing.
                        try {
                            responseObj = response.getJSONObject("Response");
                        } catch (Exception e) {

                        }
                        if (status == 0) {
                            if (responseObj != null) {
                                ServiceDetailsBean2 serviceDetailsBean = new Gson()
                                        .fromJson(responseObj.toString(),
                                                ServiceDetailsBean2.class);
                                // An order status of 0 only shows an "order expired" toast, and no
                                // screen is opened.
                                if (serviceDetailsBean.getOrderStatus() == 0) {
                                    ToastUtil.show("工单已失效");
                                } else {
                                    Intent intent = new Intent(activity, AllServiceDetailsActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("orderId", messageBean.getRefId());
                                    // projectType tells the detail screen which kind of order this
                                    // is: 1 here, 3 for visit orders and 2 for safety orders.
                                    // pushtype 1 marks that the jump comes from the message
                                    // center, and pushid carries the message id.
                                    bundle.putInt("projectType", 1);
                                            bundle.putInt("pushtype", 1);//消息中心跳转的标记
                                    bundle.putInt("pushid", messageBean.getId());
                                    intent.putExtras(bundle);
                                    // The screen is started with request code 1.
                                    startActivityForResult(intent, 1);
                                }

                            }

                        } else if (status == 100) {
                            // Status 100 sends the user to the login screen instead of showing a
                            // toast.
                            goLoginActivity(activity, 0);
                        } else {
                            ToastUtil.show(msg);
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

                    // Runs after success or failure, so the dialog created in onStart is dismissed
                    // on every path.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }

                });
    }


    /**
     * 获取上门工单
     */

    private void visitorderOrderDet(final MessageBean messageBean, final int type) {
        // Follows the same flow as GetSerRecDet against the visit-order endpoint. On success it
        // opens AllServiceDetailsActivity with projectType 3.
        ApiService.getInstance();
        ApiService.service.visitorderOrderDet(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser())
                , type, new ApiResponHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        loadingDialog = DialogUtil.loadingDialog(getActivity());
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

                        if (!hasExist()) {
                            return;
                        }
                        rlLoading.setVisibility(View.GONE);
                        JSONObject meta = response.getJSONObject("Meta");
                        int status = meta.getInt("Status");
                        String msg = meta.getString("Message");
                        JSONObject responseObj = null;
                        // A missing Response is tolerated here in the same way, leaving
                        // responseObj null.
                        try {
                            responseObj = response.getJSONObject("Response");
                        } catch (Exception e) {

                        }
                        if (status == 0) {
                            if (responseObj != null) {
                                ServiceDetailsBean2 serviceDetailsBean = new Gson()
                                        .fromJson(responseObj.toString(),
                                                ServiceDetailsBean2.class);
                                // As in the work-order case, order status 0 only produces the
                                // "order expired" toast.
                                if (serviceDetailsBean.getOrderStatus() == 0) {
                                    ToastUtil.show("工单已失效");
                                } else {
                                        Intent intent = new Intent(activity, AllServiceDetailsActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("orderId", messageBean.getRefId());
                                        bundle.putInt("projectType", 3);
                                        bundle.putInt("pushtype", 1);//消息中心跳转的标记
                                        bundle.putInt("pushid", messageBean.getId());
                                        intent.putExtras(bundle);
                                        startActivityForResult(intent, 1);
                                }

                            }

                        } else if (status == 100) {
                            // Status 100 routes to login.
                            goLoginActivity(activity, 0);
                        } else {
                            ToastUtil.show(msg);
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

                    // Dismisses whichever dialog the shared field holds once the request ends.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }


                });
    }

    /**
     * 获取安全员工单
     */

    private void safetyorderOrderDet(final MessageBean messageBean, final int type) {
        // Follows the same flow as GetSerRecDet against the safety-order endpoint. It opens
        // secualeServiceDetailsAct instead, with projectType 2.
        ApiService.getInstance();
        ApiService.service.safetyorderOrderDet(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser())
                , type, new ApiResponHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        loadingDialog = DialogUtil.loadingDialog(getActivity());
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

                        if (!hasExist()) {
                            return;
                        }
                        rlLoading.setVisibility(View.GONE);

                        JSONObject meta = response.getJSONObject("Meta");
                        int status = meta.getInt("Status");
                        String msg = meta.getString("Message");
                        JSONObject responseObj = null;
                        try {
                            // A missing Response is swallowed, so a successful status with no
                            // order body opens nothing.
                            responseObj = response.getJSONObject("Response");
                        } catch (Exception e) {

                        }
                        if (status == 0) {
                            if (responseObj != null) {
                                ServiceDetailsBean2 serviceDetailsBean = new Gson()
                                        .fromJson(responseObj.toString(),
                                                ServiceDetailsBean2.class);
                                // Order status 0 shows the "order expired" toast instead of
                                // opening the detail screen.
                                if (serviceDetailsBean.getOrderStatus() == 0) {
                                    ToastUtil.show("工单已失效");
                                } else {
                                    Bundle bundle = new Bundle();
                                        Intent secualeintent = new Intent(activity, secualeServiceDetailsAct.class);
                                        bundle.putInt("orderId", messageBean.getRefId());
                                        bundle.putInt("projectType", 2);
                                        bundle.putInt("pushtype", 1);//消息中心跳转的标记
                                        bundle.putInt("pushid", messageBean.getId());
                                        secualeintent.putExtras(bundle);
                                        startActivityForResult(secualeintent, 1);

                                }

                            }

                        } else if (status == 100) {
                            // Status 100 routes to login.
                            goLoginActivity(activity, 0);
                        } else {
                            ToastUtil.show(msg);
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

                    // Runs after success or failure and dismisses the dialog held in the shared
                    // field.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }


                });
    }

    /**
     * Returns true only while the fragment is added and not detached; every onData handler checks
     * it before touching views or the activity.
     */
    public boolean hasExist() {
        if (isAdded() && !isDetached()) {
            return true;

        } else {
            return false;
        }
    }
}
