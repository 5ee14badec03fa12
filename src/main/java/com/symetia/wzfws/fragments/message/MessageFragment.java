/*
 * Lists the signed-in user's message categories and lets the user open, delete or mark them all as
 * read. requestMessageList fetches the message home page, swaps the parsed rows into datas and the
 * adapter, totals the unread counts into the saved login user and switches the loading panels. It
 * runs when the view is created, when the retry text is tapped, when the refresh broadcast
 * arrives, and after each successful read-all or deletion. The receiver is registered in
 * onFragmentCreated and unregistered in onDestroy, and each response handler checks hasExist
 * before touching views.
 */
package com.symetia.wzfws.fragments.message;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.MessageSysActivity;
import com.symetia.wzfws.adapters.BaseRecyclerAdapter;
import com.symetia.wzfws.adapters.MessageAdapter;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.MessageBean;
import com.symetia.wzfws.utils.KeyboardUtil;
import com.symetia.wzfws.utils.NetworkUtil;
import com.symetia.wzfws.utils.StringUtil;
import com.symetia.wzfws.utils.ToastUtils;
import com.symetia.wzfws.utils.TokenSpUtil;
import com.jcodecraeer.xrecyclerview.SwipeMenuLayout;
import com.jcodecraeer.xrecyclerview.SwipeMenuRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final String TAG = MessageFragment.class.getSimpleName();
    /**
     * Registered on the host activity in onFragmentCreated; onDestroy unregisters it only when it
     * is non-null.
     */
    public MessageFragment.refreshBroadcastReceiver receiver; //广播
    /**
     * 主界面消息首页占的view
     */
    @InjectView(R.id.ll_blank)
    private LinearLayout mLlBlank;
    @InjectView(R.id.imv_common_title_back2)
    private ImageView imv_common_title_back2;
    @InjectView(R.id.tv_common_title_right2)
    private TextView tv_common_title_right2;
    /**
     * 消息列表
     */
    @InjectView(R.id.lsv_fragment_message)
    private SwipeMenuRecyclerView mListView = null;

    /**
     * listview的适配器
     */
    private MessageAdapter mAdapter = null;
    /**
     * Backing list for lookups by row position; each successful response replaces the reference
     * with the newly parsed list and hands that list to the adapter through addDatas.
     */
    private List<MessageBean> datas = null;
    /**
     * rlLoading covers the list; rlLoading0 is shown with it while a request runs, and rlLoading60
     * with it when offline or after a failed request.
     */
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;
    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;
    @InjectView(R.id.tvAgain)
    private TextView tvAgain;
    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;

    Dialog loadingDialog;

    /**
     * Supplies the login user that HeaderUtil turns into headers on every request.
     */
    private App mApp;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.fragment_message;
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        // The action added to the filter is refreshBroadcastReceiver.Name, so only that broadcast
        // triggers a reload.
        receiver = new MessageFragment.refreshBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(MessageFragment.refreshBroadcastReceiver.Name);
        getActivity().registerReceiver(receiver, filter);

        mApp = (App) getActivity().getApplication();
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        imv_common_title_back2.setOnClickListener(this);
        tv_common_title_right2.setOnClickListener(this);
        // initListView must run before requestMessageList, because the response handler fills
        // datas and mAdapter.
        initListView();
        initLoadingUi();
        requestMessageList();
    }

    /**
     * Both callbacks are empty, and pull-to-refresh and load-more are switched off in
     * initListView; reloading happens only through requestMessageList.
     */
    private SwipeMenuRecyclerView.LoadingListener onRefreshListener = new SwipeMenuRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore() {

        }
    };

    /**
     * 加载消息
     */
    private void initListView() {
        // The adapter starts with this empty list until the first response replaces it.
        datas = new ArrayList<>();
        mAdapter = new MessageAdapter(datas);
        mListView.setLoadingListener(onRefreshListener);
        // 设置是否可以上拉刷新
        mListView.setLoadingMoreEnabled(false);
        // 设置是否可以下拉刷新
        mListView.setPullRefreshEnabled(false);
        mListView.setLayoutManager(new
                LinearLayoutManager(getActivity()));
        mListView.setAdapter(mAdapter);
        initAdapterLister();
    }

    private void initAdapterLister() {
        mAdapter.setConsultClickBack(new MessageAdapter.ConsultClickBack() {
            @Override
            public void onDelBack(int position, SwipeMenuLayout itemView, RecyclerView.ViewHolder holder) {
                // The swipe menu is closed first, so the row is not left open while the delete
                // request runs.
                itemView.smoothCloseMenu();
                MessageBean messageBean = datas.get(position);
                // The row's category is sent as the server's type id; position is kept only to
                // remove the row locally on success.
                NoticeListDelete(messageBean.getCategory(), position);
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                // isFastDoubleClick stops a quick repeat tap from opening the screen twice.
                if (!KeyboardUtil.isFastDoubleClick()) {
                    MessageBean messageBean = datas.get(position);
                    messageBean.getType();
                    Bundle bundle = new Bundle();
                    Intent sysIntent = new Intent(getActivity(), MessageSysActivity.class);
                    // MessageSysActivity receives only the category, as an int under the key
                    // "Category".
                    bundle.putInt("Category", messageBean.getCategory());
                    sysIntent.putExtras(bundle);
                    getActivity().startActivity(sysIntent);
                }
            }
        });

    }

    private void initLoadingUi() {
        // The loading indicator is an animated GIF, and SOURCE caching keeps the original file on
        // disk.
        Glide.with(this).load(R.drawable.ball)
                .asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(ivLoading);
        // The retry text reissues the list request, which checks the network again first.
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestMessageList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_common_title_back2:
                getActivity().finish();
                break;
            case R.id.tv_common_title_right2:
                // Read-all is sent only when the list has at least one row.
                if (datas != null && datas.size() > 0) {
                    ReadAll();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 消息全部已读
     */
    private void ReadAll() {
        ApiService.getInstance();
        // On status 0 the handler reloads the list; any other status shows the server's message as
        // a toast.
        ApiService.service.ReadAll(HeaderUtil.getHeader(getActivity(), mApp.getLoginUser()), new ApiResponHandler() {

            @Override
            public void onData(JSONObject response) throws JSONException {
                // hasExist guards against a response that arrives after the fragment has been
                // removed, when getActivity and the views can no longer be used.
                if (hasExist()) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // Each response carries Meta with Status, where 0 means success, and Message,
                    // which is shown as a warning for any other status.
                    JSONObject meta = response.getJSONObject("Meta");
                    //返回描述
                    String msg = meta.getString("Message");
                    int status = meta.getInt("Status");

                    rlLoading.setVisibility(View.GONE);
                    if (status == 0) {
                        requestMessageList();
                    } else {
                        ToastUtils.showWarmBottomToast(getActivity()
                                .getApplicationContext(), msg, 1000);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Like onData, the failure handler checks hasExist, since getActivity() may be
                // null here if the fragment is already detached.
                if (hasExist()) {
                    ToastUtils.showWarmBottomToast(getActivity()
                            .getApplicationContext(), "网络连接有问题，请稍后重试", 1000);
                }
            }
        });
    }

    /**
     * 系统消息删除
     */
    private void NoticeListDelete(int TypeId, int position) {
        ApiService.getInstance();
        ApiService.service.DeleteByType(HeaderUtil.getHeader(getActivity(), mApp.getLoginUser()), TypeId, new ApiResponHandler() {

            @Override
            public void onData(JSONObject response) throws JSONException {
                if (hasExist()) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    JSONObject meta = response.getJSONObject
                            ("Meta");
                    //返回描述
                    String msg = meta.getString("Message");
                    int status = meta.getInt("Status");
                    rlLoading.setVisibility(View.GONE);
                    // The row is removed and the adapter refreshed at once, and the list is then
                    // fetched again so that the rows and unread counts match the server.
                    if (status == 0) {
                        datas.remove(position);
                        mAdapter.addDatas(datas);
                        mAdapter.notifyDataSetChanged();
                        requestMessageList();
                    } else {
                        ToastUtils.showWarmBottomToast(getActivity()
                                .getApplicationContext(), msg, 1000);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (hasExist()) {
                    ToastUtils.showWarmBottomToast(getActivity()
                            .getApplicationContext(), "网络连接有问题，请稍后重试", 1000);
                }
            }
        });

    }


    /**
     * 请求消息列表
     */
    private void requestMessageList() {
        // When offline, no request is made and the overlay shows the retry panel instead of the
        // spinner.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            rlLoading.setVisibility(View.VISIBLE);
            rlLoading0.setVisibility(View.GONE);
            rlLoading60.setVisibility(View.VISIBLE);
            return;
        }
        ApiService.getInstance();
        ApiService.service.GetMsgHomePage(HeaderUtil.getHeader(getActivity(), mApp.getLoginUser()), new ApiResponHandler() {
            @Override
            public void onStart() {
                super.onStart();
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.VISIBLE);
                rlLoading60.setVisibility(View.GONE);
            }

            @Override
            public void onData(JSONObject response) throws JSONException {
                if (hasExist()) {
                    // The overlay is hidden on any response, whether it succeeded or not.
                    rlLoading.setVisibility(View.GONE);
                    JSONObject meta = response.getJSONObject("Meta");
                    //返回描述
                    String msg = meta.getString("Message");
                    //状态码
                    int status = meta.getInt("Status");
                    if (status == 0) {
                        //获取response数据
                        datas.clear();
                        new HashMap<>();
                        // An empty array serialises to "[]", which is not empty, so Gson returns
                        // an empty list and the blank view is shown.
                        JSONArray object = response.getJSONArray("Response");
                        String responseObjStr = object.toString();
                        if (!StringUtil.isEmpty(responseObjStr)) {
                            Type lt = new TypeToken<List<MessageBean>>() {
                            }.getType();
                            // datas is reassigned rather than refilled, so the list the adapter
                            // held before is replaced by addDatas below.
                            datas = new Gson().fromJson(responseObjStr, lt);
                        }
                        if (datas.size() > 0) {
                            mLlBlank.setVisibility(View.GONE);
                            // The stored unread count becomes the total of the rows. The user is
                            // saved once per row.
                            int UnreadCnt = 0;
                            // For rows with counts 2, 0 and 3, the values 2, 2 and 5 are stored in
                            // turn, and 5 is the final saved total; with no logged-in user nothing
                            // is stored.
                            for (int i = 0; i < datas.size(); i++) {
                                UnreadCnt += datas.get(i).getUnreadCnt();
                                if (App.getInstance().isUserLogin()) {
                                    App.getInstance().getLoginUser().setUnreadCnt(UnreadCnt);
                                    TokenSpUtil.saveUser(getActivity(), App.getInstance().getLoginUser());
                                }
                            }
                        } else {
                            // When there are no rows, the blank placeholder is shown in place of
                            // the list.
                            mLlBlank.setVisibility(View.VISIBLE);
                        }
                        mAdapter.addDatas(datas);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showWarmBottomToast(getActivity()
                                .getApplicationContext(), msg, 1000);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                // A failed request leaves the overlay up with the retry panel.
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 广播刷新
     */
    public class refreshBroadcastReceiver extends BroadcastReceiver {
        /**
         * Action string matched by the IntentFilter built in onFragmentCreated; a sender must
         * broadcast exactly this action to trigger a reload.
         */
        public static final String Name = "com.ymy.gukedayisheng.broadcast" +
                ".refreshMessageNumReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            // As an inner, non-static class, the receiver can call the enclosing fragment's
            // requestMessageList directly.
            requestMessageList();
        }

    }

    @Override
    public void onDestroy() {
        if (this != null && receiver != null) {
            // Unregisters from the activity the receiver was registered on in onFragmentCreated.
            getActivity().unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    /**
     * True while the fragment is added and not detached; the response handlers check it before
     * touching views or calling getActivity.
     */
    public boolean hasExist() {
        return isAdded() && !isDetached();
    }


}
