/*
 * Searches a paged server list of service objects by typed text and opens the chosen entry. A
 * non-empty search text starts a page-1 request, pull-down reloads page 1, and pull-up asks for
 * the next page. Every request captures a sequence number, and a response whose number no longer
 * equals requestSeq is ignored; clearing the text also bumps requestSeq to drop pending results. A
 * layout listener hides the ll bar while the visible window frame is much shorter than the screen.
 * Selecting an entry either opens a detail screen for a result or opens a health-record screen and
 * finishes, depending on the fromPersonCenter extra.
 */
package com.symetia.wzfws.fragments.service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.HealthRecords.HealthRecordHomeActivity;
import com.symetia.wzfws.activities.MyPersonSeekingmActivity;
import com.symetia.wzfws.adapters.SeviceObjectSearchAdapter;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.ServiceObjectBean;
import com.symetia.wzfws.utils.ToastUtil;
import com.symetia.wzfws.utils.ToastUtils;
import com.symetia.wzfws.views.ClearEditText;
import com.symetia.wzfws.views.pulltorefresh.PullToRefreshBase;
import com.symetia.wzfws.views.pulltorefresh.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment-服务对象搜索
 */
public class ServiceObjectSearchFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    @InjectView(R.id.et_search_content)
    private ClearEditText mEt_search_content;

    @InjectView(R.id.cancle)
    private TextView cancle;
    @InjectView(R.id.add_btn)
    private TextView add_btn;
    //没有内容时显示
    @InjectView(R.id.imv_null_layout)
    private RelativeLayout imv_null_layout;
    @InjectView(R.id.search_listview)
    private PullToRefreshListView search_ch_hosp_listview;
    private ListView listView;
    @InjectView(R.id.null_layout_show)
    private LinearLayout null_layout_show;
    @InjectView(R.id.ll)
    private LinearLayout ll;
    @InjectView(R.id.llBottom)
    private LinearLayout llBottom;
    @InjectView(R.id.llRoot)
    private LinearLayout llRoot;

    /**
     * 1-based page number: reset to 1 for a new search or pull-down, raised by pull-up, and rolled
     * back when that page fails.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Incremented for each request and on clearing the text; only the response matching the latest
     * value is applied.
     */
    private int requestSeq;

    private SeviceObjectSearchAdapter adapter;
    private List<ServiceObjectBean> data;
    /**
     * Read from the host intent in onInitView; 0 (the default) makes a row click open
     * MyPersonSeekingmActivity for a result.
     */
    private int fromPersonCenter = 0;
    /**
     * Last trimmed search text, reused by both pull gestures.
     */
    private String searchString;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.fragment_service_search;
    }

    @Override
    protected void onArguments(Bundle savedInstanceState) {
        super.onArguments(savedInstanceState);
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen height is captured once and compared against the visible frame on every layout
        // pass.
        final int screenHeight = metrics.heightPixels;

        llRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                llRoot.getWindowVisibleDisplayFrame(r);
                // For example, on a 1920 px screen a visible frame ending at 1100 gives 820, above
                // 150, so ll is hidden; a frame ending at 1800 gives 120, so it stays visible.
                int screenInvisibleHei = screenHeight - r.bottom;
                if (screenInvisibleHei > 150) {
                    ll.setVisibility(View.GONE);
                } else {
                    ll.setVisibility(View.VISIBLE);
                }
            }

        });
        fromPersonCenter = getActivity().getIntent().getIntExtra("fromPersonCenter", 0);
        listView = search_ch_hosp_listview.getRefreshableView();
        // Rows are drawn without dividers, and imv_null_layout is shown while the adapter is
        // empty.
        listView.setDividerHeight(0);
        search_ch_hosp_listview.setOnItemClickListener(this);
        search_ch_hosp_listview.setEmptyView(imv_null_layout);
        cancle.setOnClickListener(this);
        add_btn.setOnClickListener(this);
        null_layout_show.setVisibility(View.GONE);
        search_ch_hosp_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                requestData(searchString);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request; requestData lowers it again on an error
                // status or a failure of the current request.
                pageIndex++;
                requestData(searchString);
            }
        });

        mEt_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so text made only of spaces is treated as empty.
                searchString = mEt_search_content.getText().toString().trim();
                if (!TextUtils.isEmpty(searchString)) {
                    null_layout_show.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.VISIBLE);
                    pageIndex = 1;
                    // Every edit with text starts a new page-1 request, and the responses of
                    // earlier ones then fail the sequence check.
                    requestData(searchString);
                } else {
                    null_layout_show.setVisibility(View.GONE);
                    llBottom.setVisibility(View.GONE);
                    // Bumping the sequence makes any in-flight response stale, and the list is
                    // reset to an adapter with no data.
                    requestSeq++;
                    data = null;
                    adapter = new SeviceObjectSearchAdapter(getActivity(), data);
                    listView.setAdapter(adapter);
                }
            }
        });
        //创建适配器，显示数据
        adapter = new SeviceObjectSearchAdapter(getActivity(), null);
        listView.setAdapter(adapter);
    }

    private void requestData(String searchString) {
        // The sequence number and page are captured so the callbacks judge the response by the
        // values at request time, even if pageIndex changes meanwhile.
        final int seq = ++requestSeq;
        final int requestPage = pageIndex;
        ApiService.getInstance().service.GetPattInfoList(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()), searchString, pageIndex, pageSize, 1, 0, 0, 0L, 0L, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                // Stale responses are skipped entirely, but onFinish still ends the refresh
                // animation.
                if (seq != requestSeq) {
                    return;
                }
                JSONObject meta = response.getJSONObject("Meta");
                int status = meta.getInt("Status");
                String msg = meta.getString("Message");

                JSONArray responseObj = null;
                try {
                    responseObj = response.getJSONArray("Response");
                } catch (Exception ignored) {
                }


                if (status == 0) {
                    // TotalSize is read from the top level of the response, not from Meta.
                    int TotalSize = response.getInt("TotalSize");
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<ServiceObjectBean>>() {
                    }.getType();

                    // instanceof is false for null, so a status-0 reply without an array changes
                    // neither the list nor the mode.
                    if (responseObj instanceof JSONArray) {
                        JSONArray object = responseObj;
                        List<ServiceObjectBean> list = gson.fromJson(object.toString(), type);
                        // Page 1 replaces the list and adapter; later pages append only when data
                        // is non-null, so a later page arriving after the list was cleared is
                        // dropped.
                        if (requestPage == 1) {
                            data = list;
                            adapter = new SeviceObjectSearchAdapter(getActivity(), data);
                            search_ch_hosp_listview.setAdapter(adapter);
                        } else if (data != null) {
                            data.addAll(list);

                            adapter.notifyDataSetChanged();
                        }

                        // With TotalSize 45 and 20 per page, pages 1 and 2 give 40 rows, so BOTH
                        // keeps pull-up on; after page 3 gives 45, only pull-down remains.
                        if (data != null && TotalSize != data.size()) {
                            search_ch_hosp_listview.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            search_ch_hosp_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                } else if (status == 100) {
                    goLoginActivity(getActivity(), 0);
                } else {
                    // An error status on a later page undoes the increment so the next pull-up
                    // retries that page.
                    if (requestPage > 1) {
                        pageIndex = requestPage - 1;
                    }
                    ToastUtil.show(msg);
                }
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                // The rollback applies only to the current request, while the warning toast is
                // shown for stale failures too.
                if (seq == requestSeq && requestPage > 1) {
                    pageIndex = requestPage - 1;
                }
                ToastUtils.showWarmBottomToast(App.getInstance(), "网络不给力，请检查网络", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the pull animation after every outcome, including stale responses.
                search_ch_hosp_listview.onRefreshComplete();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fromPersonCenter == 0) {
            Intent intent = new Intent(getActivity(), MyPersonSeekingmActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("addfltype", 2);
            bundle.putInt("where", 2);
            // The click position is shifted down by one to index data, so row 1 maps to data[0].
            bundle.putInt("PerbeanID", data.get(position - 1).PattId);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_OBJECT);

        } else {
            // With fromPersonCenter set, the entry opens in the health-record screen and this
            // screen closes without returning a result.
            startActivity(new Intent(getActivity(), HealthRecordHomeActivity.class).putExtra("PerbeanID", data.get(position - 1).PattId));

            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancle:
                getActivity().finish();
                break;
            case R.id.add_btn:
                // Adding opens the same screen with addfltype 0 and no PerbeanID; its request code
                // 2 equals REQUEST_OBJECT, so its result is forwarded too.
                Intent intent = new Intent(getActivity(), MyPersonSeekingmActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("addfltype", 0);
                bundle.putInt("where", 2);
                intent.putExtras(bundle);
                startActivityForResult(intent, 2);
                break;
        }
    }

    /**
     * Request code for opening MyPersonSeekingmActivity, checked in onActivityResult.
     */
    public static final int REQUEST_OBJECT = 2;

    /**
     * 重写onActivityResult方法接收回传数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_CANCELED for this request code is handed to the host as
        // RESULT_OK with the returned intent, and the host then closes.
        if (Activity.RESULT_CANCELED != resultCode) {
            if (REQUEST_OBJECT == requestCode) {
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        }
    }
}
