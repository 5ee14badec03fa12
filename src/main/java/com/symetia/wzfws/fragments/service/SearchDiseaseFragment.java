/*
 * Lets the user search a disease dictionary by keyword and hands the chosen disease's id and name
 * back to the host activity. Each text change stores the trimmed keyword in searchString and calls
 * requestData. requestData tags its call with a new requestSeq value, so only the newest reply is
 * applied. A successful reply's map of id strings to names becomes ServiceObjectBean rows in data,
 * shown through a fresh SearchDiseaseAdapter. Tapping a row sets RESULT_OK with diseaseId and
 * diseaseName and finishes the activity, while the cancel view finishes it without setting a
 * result.
 */
package com.symetia.wzfws.fragments.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.adapters.SearchDiseaseAdapter;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.ServiceObjectBean;
import com.symetia.wzfws.utils.StringUtil;
import com.symetia.wzfws.utils.ToastUtil;
import com.symetia.wzfws.utils.ToastUtils;
import com.symetia.wzfws.views.ClearEditText;
import com.symetia.wzfws.views.pulltorefresh.PullToRefreshBase;
import com.symetia.wzfws.views.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchDiseaseFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    @InjectView(R.id.search_listview)
    private PullToRefreshListView search_ch_hosp_listview;
    private ListView listView;
    @InjectView(R.id.et_search_content)
    private ClearEditText mEt_search_content;
    @InjectView(R.id.imv_null_layout)
    private RelativeLayout imv_null_layout;
    @InjectView(R.id.null_layout_show)
    private LinearLayout null_layout_show;
    @InjectView(R.id.cancle)
    private TextView cancle;
    private SearchDiseaseAdapter adapter;
    private String searchString; //搜索关键词
    /**
     * Rows behind the list, filled by requestData and read by position in onItemClick, so both
     * must see the same list.
     */
    private List<ServiceObjectBean> data = new ArrayList<>();
    int diseaseId = 0;
    /**
     * Number of the latest request. Each requestData call increments it, and its callback drops
     * any reply whose captured value no longer matches.
     */
    private int requestSeq;
    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.fragment_search_disease;
    }

    @Override
    protected void onArguments(Bundle savedInstanceState) {
        super.onArguments(savedInstanceState);
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        // The inner ListView holds the adapter, while the pull-to-refresh wrapper handles gestures
        // and the empty view.
        listView = search_ch_hosp_listview.getRefreshableView();
        listView.setDividerHeight(0);


        search_ch_hosp_listview.setOnItemClickListener(this);
        search_ch_hosp_listview.setEmptyView(imv_null_layout);
        cancle.setOnClickListener(this);

        // Hidden until a non-empty keyword is typed.
        null_layout_show.setVisibility(View.GONE);
        search_ch_hosp_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down empties the rows first, so the new results replace the list.
                data.clear();
                requestData(searchString);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps the current rows, so the reply's entries are added after them.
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
                // Trimmed, so input made only of spaces counts as empty and takes the else branch.
                searchString = mEt_search_content.getText().toString().trim();
                if (!TextUtils.isEmpty(searchString)) {
                    null_layout_show.setVisibility(View.VISIBLE);
                    // Rows from the previous keyword are cleared and shown as gone before the new
                    // request, so stale rows are not shown while waiting.
                    data.clear();
                    adapter.notifyDataSetChanged();
                    requestData(searchString);
                } else {
                    null_layout_show.setVisibility(View.GONE);
                    // Bumping the counter makes a reply still in flight for the old keyword fail
                    // the seq check, so it cannot refill the list after it was cleared.
                    requestSeq++;
                    data.clear();
                    adapter = new SearchDiseaseAdapter(getActivity(), data);
                    listView.setAdapter(adapter);
                }

            }
        });

        // Starts with no list until the first search builds an adapter over data.
        adapter = new SearchDiseaseAdapter(getActivity(), null);
        listView.setAdapter(adapter);

    }


    private void requestData(String searchString) {

        // Captured as final so the callback can compare it with requestSeq when the reply arrives.
        final int seq = ++requestSeq;
        ApiService.getInstance();
        ApiService.service.GetDictionary(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()),"慢性病",searchString, new ApiResponHandler() {

            @Override
            public void onData(JSONObject response) throws JSONException {

                if (seq != requestSeq) {
                    return;
                }
                final JSONObject meta = response.getJSONObject("Meta");
                JSONObject responseObj = null;
                // Response is optional. When it is missing, responseObj stays null and the reply
                // is handled as a non-success below.
                try {
                    responseObj = response.getJSONObject("Response");
                } catch (Exception e) {

                }
                // Status 0 with a Response builds rows and status 100 sends the user to login. Any
                // other case, including status 0 without a Response, shows Message as a toast.
                final int status = meta.getInt("Status");
                final String msg = meta.getString("Message");

                //请求成功
                if (status == 0 && responseObj != null) {
                    String responseObjStr = responseObj.toString();

                    if (!StringUtil.isEmpty(responseObjStr)) {
                        Gson g = new Gson();
                        final ServiceObjectBean bean = g.fromJson(responseObj.toString(), ServiceObjectBean.class);
                        // Each map key is parsed as the disease id and its value used as the name,
                        // so key "12" with a name becomes a row with DiseaseId 12. A non-numeric
                        // key makes parseInt throw, leaving the rows added so far in data.
                        for (String sr : bean.getMap().keySet()) {
                            String name = (String) bean.getMap().get(sr);
                            ServiceObjectBean  basicOptionsOneBeas = new ServiceObjectBean();
                            basicOptionsOneBeas.DiseaseId=Integer.parseInt(sr);
                            basicOptionsOneBeas.Disease=name;
                            data.add(basicOptionsOneBeas);
                        }
                        adapter = new SearchDiseaseAdapter(getActivity(), data);
                        search_ch_hosp_listview.setAdapter(adapter);
                        // After results arrive, only pull-down stays enabled.
                        search_ch_hosp_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

                    }
                } else if (status == 100) {
                    goLoginActivity(getActivity(), 0);
                } else {
                    ToastUtil.show(msg);
                }
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                // Shown for any failed call, whether or not it is still the latest request.
                ToastUtils.showWarmBottomToast(App.getInstance(), "网络不给力，请检查网络", 0);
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
        Intent intent = new Intent();
        // The click position is one more than the data index, so position 1 maps to data.get(0).
        intent.putExtra("diseaseId", data.get(position-1).DiseaseId);
        intent.putExtra("diseaseName", data.get(position-1).Disease);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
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
