/*
 * Searches the user's service records by keyword, one page at a time, and opens the tapped record
 * for editing or for viewing. A non-empty keyword resets pageIndex to 1 and calls requestData.
 * Pull-down reloads page 1 and pull-up asks for the next page. requestSeq marks the newest
 * request, so stale replies are ignored. A page-1 reply replaces datas and the adapter while later
 * pages append, and the pull mode and empty view follow TotalSize and the row count. The last
 * parsed ServiceListBean stays in bean, and its CityNature is passed to the adapter and to the
 * edit screen on item click.
 */
package com.symetia.wzfws.fragments.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.ServiceActivityAddActivity;
import com.symetia.wzfws.activities.ServiceActivityDetailActivity;
import com.symetia.wzfws.activities.ServiceAddActivity;
import com.symetia.wzfws.activities.ServiceDetailsActivity;
import com.symetia.wzfws.adapters.MyServiceListAdapter;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.ServiceListBean;
import com.symetia.wzfws.beans.ServiceListChildBean;
import com.symetia.wzfws.utils.KeyboardUtil;
import com.symetia.wzfws.utils.ToastUtil;
import com.symetia.wzfws.views.ClearEditText;
import com.symetia.wzfws.views.pulltorefresh.PullToRefreshBase;
import com.symetia.wzfws.views.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchServiceFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    @InjectView(R.id.search_listview)
    private PullToRefreshListView search_ch_hosp_listview;
    private ListView listView;
    @InjectView(R.id.et_search_content)
    private ClearEditText mEt_search_content;
    @InjectView(R.id.imv_null_layout)
    private RelativeLayout imv_null_layout;
    @InjectView(R.id.horizontal_scroll)
    private HorizontalScrollView horizontal_scroll;
    @InjectView(R.id.cancle)
    private TextView cancle;
    @InjectView(R.id.single_count)
    private TextView single_count;
    @InjectView(R.id.activity_count)
    private TextView activity_count;
    private MyServiceListAdapter adapter;
    private ServiceListBean bean;

    /**
     * 1-based page the next request asks for. New keywords and pull-down reset it to 1.
     */
    private int pageIndex = 1;
    /**
     * Rows requested per page. Compared through TotalSize with the loaded row count to decide
     * whether pull-up stays available.
     */
    private int pageSize = 20;
    /**
     * Number of the latest request. Replies carrying an older captured value are ignored, and
     * clearing the text bumps it to discard replies still in flight.
     */
    private int requestSeq = 0;

    /**
     * Starts empty, so a pull-down before any typing only stops the refresh.
     */
    private String searchString = "";
    /**
     * Page 1 replaces this reference with the reply's RecList, so the adapter and onItemClick must
     * always read the current field.
     */
    private List<ServiceListChildBean> datas = new ArrayList<>();

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.fragment_search_service;
    }

    @Override
    protected void onArguments(Bundle savedInstanceState) {
        super.onArguments(savedInstanceState);
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        listView = search_ch_hosp_listview.getRefreshableView();
        listView.setDividerHeight(0);


        search_ch_hosp_listview.setOnItemClickListener(this);
        cancle.setOnClickListener(this);
        search_ch_hosp_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                // With no keyword there is nothing to fetch, so the spinner is stopped at once.
                if(TextUtils.isEmpty(searchString)){
                    search_ch_hosp_listview.onRefreshComplete();
                }else{
                    requestData(searchString);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up advances the page before requesting, and the counter is rolled back
                // if the request fails.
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
                // Trimmed, so input made only of spaces clears the results instead of searching.
                searchString = mEt_search_content.getText().toString().trim();

                if (!TextUtils.isEmpty(searchString)) {
                    // A new keyword restarts at page 1, so its reply replaces the old rows instead
                    // of appending.
                    pageIndex = 1;
                    requestData(searchString);
                } else {
                    // Hides the counts bar, invalidates pending replies and empties the list shown
                    // by the current adapter.
                    horizontal_scroll.setVisibility(View.GONE);
                    requestSeq++;
                    datas.clear();
                    adapter.notifyDataSetChanged();
                }

            }
        });

        adapter = new MyServiceListAdapter(getActivity(), datas);
        listView.setAdapter(adapter);

    }

    private void requestData(String searchString) {
        final int seq = ++requestSeq;
        // Captured because later pulls may change pageIndex before this reply arrives, and the
        // reply must be handled as the page it asked for.
        final int requestPage = pageIndex;
        ApiService.getInstance();
        ApiService.service.GetSerRecListNew(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()), searchString, pageIndex, pageSize, 0L, 0L, 0, new ApiResponHandler() {

            @Override
            public void onData(JSONObject response) throws JSONException {
                if (seq != requestSeq) {
                    return;
                }
                final JSONObject meta = response.getJSONObject("Meta");
                final int status = meta.getInt("Status");
                final String msg = meta.getString("Message");
                JSONObject responseObj = null;
                try {
                    responseObj = response.getJSONObject("Response");
                } catch (Exception e) {

                }


                //请求成功
                if (status == 0) {
                    // TotalSize is read from the top level of the reply, not from Response, and
                    // getInt throws JSONException if it is absent.
                    int TotalSize = response.getInt("TotalSize");
                    Gson g = new Gson();

                    // False when Response was missing, so a status-0 reply without one leaves the
                    // list as it is.
                    if (responseObj instanceof JSONObject) {
                        String responseObjStr = responseObj.toString();

                        bean = g.fromJson(responseObjStr, ServiceListBean.class);
                        disBean(bean);

                        // Page 1 replaces datas with the new RecList and sets a new adapter; later
                        // pages append to it. A missing RecList is treated as an empty list.
                        if (requestPage == 1) {
                            datas = bean.RecList != null ? bean.RecList : new ArrayList<ServiceListChildBean>();
                            adapter = new MyServiceListAdapter(getActivity(), datas);
                            adapter.setCityNature(bean.CityNature);
                            search_ch_hosp_listview.setAdapter(adapter);
                        } else {
                            if (bean.RecList != null) {
                                datas.addAll(bean.RecList);
                            }
                            adapter.setCityNature(bean.CityNature);
                            adapter.notifyDataSetChanged();
                        }

                        // Example with TotalSize 45 and pageSize 20: after pages 1 and 2 there are
                        // 40 rows, so pull-up stays on (BOTH). Page 3 adds 5 rows to make 45, so
                        // only pull-down remains.
                        if (datas != null && TotalSize != datas.size())
                            search_ch_hosp_listview.setMode(PullToRefreshBase.Mode.BOTH);
                        else
                            search_ch_hosp_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);


                        // The counts bar and the empty view are shown as opposites of each other,
                        // based on whether any rows are loaded.
                        if (datas != null && datas.size() != 0) {
                            horizontal_scroll.setVisibility(View.VISIBLE);
                            imv_null_layout.setVisibility(View.GONE);
                        } else {
                            horizontal_scroll.setVisibility(View.GONE);
                            imv_null_layout.setVisibility(View.VISIBLE);
                        }

                    }

                } else {
                    // Undoes the pull-up advance, so a failed page 3 sets pageIndex back to 2 and
                    // the next pull-up asks for page 3 again.
                    if (requestPage > 1) {
                        pageIndex = requestPage - 1;
                    }
                    ToastUtil.show(msg);

                }
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                // Only the current request rolls the page back, so a stale failure cannot move
                // pageIndex under a newer search.
                if (seq == requestSeq && requestPage > 1) {
                    pageIndex = requestPage - 1;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the refresh animation for every request, including stale ones.
                search_ch_hosp_listview.onRefreshComplete();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores a second tap that comes too quickly, so the target screen is not opened twice.
        if (!KeyboardUtil.isFastDoubleClick()) {
            // The click position is one more than the data index, so position 1 maps to
            // datas.get(0).
            ServiceListChildBean listBean = datas.get(position - 1);
            // Records with can_delete 1 open an edit screen for a result with request code 1, and
            // others open a detail screen. In both cases event_type 1 picks the single-service
            // screen and any other value picks the activity screen.
            if (listBean.can_delete == 1) {
                if (listBean.event_type == 1) {
                    // CityNature comes from the most recent reply stored in bean, not from the
                    // tapped row.
                    startActivityForResult(new Intent(getActivity(), ServiceAddActivity.class).putExtra("CITYNATURE", bean.CityNature).putExtra("ID", listBean.rec_id), 1);
                } else {//编辑活动
                    startActivityForResult(new Intent(getActivity(), ServiceActivityAddActivity.class).putExtra("ID", listBean.rec_id), 1);
                }
            } else {//进入详情
                if (listBean.event_type == 1) {


                    Intent intent = new Intent(getActivity(), ServiceDetailsActivity.class);
                    intent.putExtra("goType", 0);
                    intent.putExtra("hmsr_id", listBean.rec_id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ServiceActivityDetailActivity.class);
                    intent.putExtra("ID", listBean.rec_id);
                    startActivity(intent);
                }
            }
        }
    }

    private void disBean(ServiceListBean bean) {
        // Concatenating with "" turns the numeric counts into text for setText.
        single_count.setText(bean.SingleCnt + "");
        activity_count.setText(bean.ActivityCnt + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.cancle:
                getActivity().finish();
                break;
        }
    }
}
