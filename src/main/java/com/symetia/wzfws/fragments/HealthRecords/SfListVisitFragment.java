/*
 * Shows one patient's paged list of records of one kind, chosen by the host activity's TYPE extra
 * (1 to 4), and opens the matching editor activity to add a record or to view a tapped one. Setup
 * reads TYPE and the serializable abstractBeans from the activity intent, sets the title and
 * add-button visibility, then fetches page 1 through GetDataType, which picks one of four request
 * methods by type. All requests share pageIndex, pageSize, data and adapter: page 1 replaces the
 * list and adapter, later pages append, and the length of each page decides whether pull-up
 * loading stays on. Pull-down, the retry text and any RESULT_OK return from an editor reset
 * pageIndex to 1 and reload.
 */
package com.symetia.wzfws.fragments.HealthRecords;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.symetia.wzfws.activities.HealthRecords.Auxiliary.AuxiliaryCheckActivity;
import com.symetia.wzfws.activities.HealthRecords.DiabetesSF.DiabetesSFOneActivity;
import com.symetia.wzfws.activities.HealthRecords.Highbloods.HighbloodOneActivity;
import com.symetia.wzfws.activities.HealthRecords.PhysicalCondition.PhysicalConditionActivity;
import com.symetia.wzfws.adapters.SfVisitListAdapter;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.HealthRecordAbstractBeans;
import com.symetia.wzfws.beans.VisitListBean;
import com.symetia.wzfws.utils.KeyboardUtil;
import com.symetia.wzfws.utils.StringUtil;
import com.symetia.wzfws.utils.ToastUtils;
import com.symetia.wzfws.views.pulltorefresh.PullToRefreshBase;
import com.symetia.wzfws.views.pulltorefresh.PullToRefreshListView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SfListVisitFragment extends BaseFragment {
    @InjectView(R.id.imv_record_class_more_back)
    private ImageView iv_back;
    @InjectView(R.id.imv_record_class_more_title)
    private TextView more_title;

    @InjectView(R.id.tv_record_class_more_done)
    private TextView more_done;
    /**
     * Its mode is set to BOTH in initView, then kept or narrowed after every successful page by
     * comparing that page's length with pageSize.
     */
    @InjectView(R.id.refreshListView)
    private PullToRefreshListView refreshListView;
    /**
     * 类型(1高血压随访，2糖尿病随访，3辅助检查，4身体情况)
     */
    private int type=0;
    @InjectView(R.id.basic_one_server_name)
    private TextView basic_one_server_name;
    /**
     * Patient record summary read from the activity intent in initData. It must be present there,
     * because its health id and editable flag are read at once. It is forwarded unchanged to every
     * editor activity.
     */
    private HealthRecordAbstractBeans abstractBeans;
    /**
     * 基本信息ID
     */
    private int id;
    /**
     * 1-based page number sent with each request. Pull-down, retry and a RESULT_OK return set it
     * to 1, and each pull-up raises it by one. A page-1 response hides rlLoading and replaces data
     * instead of appending.
     */
    private int pageIndex = 1;
    /**
     * Rows asked for per request, and also the test for more pages. A reply of 20 or more rows
     * keeps pull-up enabled; a shorter one, such as 7 rows, turns it off.
     */
    private int pageSize = 20;
    /**
     * Rows loaded so far, null until the first successful response. Item clicks index it with the
     * list position minus one.
     */
    private List<VisitListBean> data;
    private SfVisitListAdapter adapter;
    /**
     * rlLoading0, rlLoading, ivLoading, rlLoading60 and tvAgain form the loading overlay. A failed
     * request shows rlLoading and rlLoading60 and hides rlLoading0. A response for page 1 hides
     * rlLoading.
     */
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;
    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;
    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;
    @InjectView(R.id.tvAgain)
    private TextView tvAgain;
    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.fragment_list_sf;
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        // Listeners are attached in initView before initData reads type and fires the first
        // request. The click handlers below read type and abstractBeans only when tapped, after
        // initData has set them.
        initView();
        initData();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Back closes the whole host activity, not only this fragment.
               getActivity().finish();
            }
        });
        // Only the label is set here; whether the button shows depends on the editable flag
        // checked in initData.
        more_done.setText("添加");
        more_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // To add a record, types 1 and 2 open their editor with TYPE 1 and abstractBeans
                // as direct extras. Types 3 and 4 pass abstractBeans plus goType 0 in a bundle.
                // Each type has its own request code, 602 to 605, but onActivityResult reloads on
                // any RESULT_OK without checking it. Any other type does nothing.
                Bundle bundle = new Bundle();
                switch (type){
                    case 1:
                        Intent intent2 = new Intent(getActivity(), HighbloodOneActivity.class);
                        intent2.putExtra("TYPE",1);
                        intent2.putExtra("abstractBeans",abstractBeans);
                        startActivityForResult(intent2,602);
                        break;
                    case 2:
                        Intent intent = new Intent(getActivity(), DiabetesSFOneActivity.class);
                        intent.putExtra("TYPE",1);
                        intent.putExtra("abstractBeans",abstractBeans);
                        startActivityForResult(intent,603);
                        break;
                    case 3://辅助检查
                        Intent oneintent4 = new Intent(getActivity(), AuxiliaryCheckActivity.class);
                        bundle.putSerializable("abstractBeans",abstractBeans);
                        bundle.putInt("goType",0);//0添加
                        oneintent4.putExtras(bundle);
                        startActivityForResult(oneintent4,604);
                        break;
                    case 4://身体情况
                        Intent oneintent = new Intent(getActivity(), PhysicalConditionActivity.class);
                        bundle.putSerializable("abstractBeans",abstractBeans);
                        bundle.putInt("goType",0);
                        oneintent.putExtras(bundle);
                        startActivityForResult(oneintent,605);
                        break;
                }

            }
        });
    }

    /**
     * 初始化列表
     */
    private void initView() {
        // Both directions start enabled; each successful page may switch this to pull-down only.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps flagged by KeyboardUtil.isFastDoubleClick are dropped, so a quick double
                // tap does not start the editor twice.
                if (!KeyboardUtil.isFastDoubleClick()) {
                    Bundle bundle = new Bundle();
                    // To view an existing row: row n of data sits at list position n+1, so
                    // position 1 maps to data.get(0). Types 1 and 2 pass TYPE 3 and the row's
                    // visit_id as ID. Types 3 and 4 pass the whole row as visitData with goType 2.
                    switch (type){
                        case 1:
                            Intent intent2 = new Intent(getActivity(), HighbloodOneActivity.class);
                            intent2.putExtra("TYPE",3);
                            intent2.putExtra("abstractBeans",abstractBeans);
                            intent2.putExtra("ID",data.get(position-1).visit_id);
                            startActivityForResult(intent2,602);
                            break;
                        case 2:
                            Intent intent = new Intent(getActivity(), DiabetesSFOneActivity.class);
                            intent.putExtra("TYPE",3);
                            intent.putExtra("abstractBeans",abstractBeans);
                            intent.putExtra("ID",data.get(position-1).visit_id);
                            startActivityForResult(intent,603);
                            break;
                        case 3://辅助检查
                            Intent oneintent4 = new Intent(getActivity(), AuxiliaryCheckActivity.class);
                            bundle.putSerializable("abstractBeans",abstractBeans);
                            bundle.putSerializable("visitData",(Serializable)data.get(position-1));
                            bundle.putInt("goType",2);
                            oneintent4.putExtras(bundle);
                            startActivityForResult(oneintent4,604);
                            break;
                        case 4://身体情况
                            Intent oneintent = new Intent(getActivity(), PhysicalConditionActivity.class);
                            bundle.putSerializable("abstractBeans",abstractBeans);
                            bundle.putSerializable("visitData",(Serializable)data.get(position-1));
                            bundle.putInt("goType",2);
                            oneintent.putExtras(bundle);
                            startActivityForResult(oneintent,605);
                            break;
                    }
                }
            }
        });
        //下拉刷新，上拉加载
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1, so the reply replaces the list rather than
                // appending to it.
                pageIndex = 1;
                GetDataType(type);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page. For example, after a 20-row page 1 it requests
                // page 2, and those rows are appended.
                pageIndex++;
                GetDataType(type);
            }
        });
    }
    private void initData() {
        initLoadingUi();
        // TYPE defaults to 1 when absent. Values outside 1 to 4 leave the title unset, start no
        // request, and make both click handlers do nothing.
        type = getActivity().getIntent().getIntExtra("TYPE",1);
        abstractBeans = (HealthRecordAbstractBeans)getActivity().getIntent().getSerializableExtra("abstractBeans");
        // abstractBeans must be in the intent: it is dereferenced here without a check, and this
        // id goes with every request.
        id = abstractBeans.getHealthId();
        // Any value other than 1 hides the add button with INVISIBLE, which keeps its space in the
        // layout.
        if (abstractBeans.getEditable() == 1) {//0不可编辑 1可编辑
            more_done.setVisibility(View.VISIBLE);
        }else{
            more_done.setVisibility(View.INVISIBLE);
        }
        switch (type){
            case 1:
                more_title.setText("高血压随访");
                break;
            case 2:
                more_title.setText("糖尿病随访");
                break;
            case 3:
                more_title.setText("辅助检查");
                break;
            case 4:
                more_title.setText("身体情况");
                break;
        }
        // The name line is touched only when patient info is present; otherwise it keeps its
        // layout state. An empty PattName hides it with GONE.
        if(abstractBeans.getPattInfo()!=null){
            if (StringUtil.isEmpty(abstractBeans.getPattInfo().PattName)) {
                basic_one_server_name.setText("");
                basic_one_server_name.setVisibility(View.GONE);
            } else {
                basic_one_server_name.setVisibility(View.VISIBLE);
                basic_one_server_name.setText(abstractBeans.getPattInfo().PattName);
            }
        }
        // Initial load of page 1, since pageIndex starts at 1.
        GetDataType(type);
    }

    private void initLoadingUi() {
        // Animates the loading indicator with the ball GIF and lets Glide keep the source data in
        // its disk cache.
        Glide.with(this).load(R.drawable.ball).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivLoading);
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts from page 1, so a failure on a later page also reloads the whole
                // list.
                pageIndex = 1;
                GetDataType(type);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK return, from whichever editor, reloads page 1 so added or edited rows
        // appear. Other results leave the list as it is.
        if(resultCode==Activity.RESULT_OK){
            pageIndex = 1;
            GetDataType(type);
        }
    }
    /**
     * 根据type 请求不同数据  类型(1高血压随访，2糖尿病随访，3辅助检查，4身体情况)
     * @param type
     */
    private void GetDataType(int type) {
        // Called from initial setup, pull-down, pull-up, retry and RESULT_OK returns. pageIndex
        // must be set before the call, because each request method reads it.
        switch (type){
            case 1:
                GetHighbloodVisitList();
                break;
            case 2:
                GetDiabetesVisitList();
                break;
            case 3:
                GetAssistExamList();
                break;
            case 4:
                GetPhysicalCondList();
                break;
        }
    }

    /**
     * 高血压随访列表接口
     */
    private void GetHighbloodVisitList(){
        // Sends the current pageIndex, pageSize and patient id, with headers built for the
        // logged-in user. The handler reads pageIndex again when the reply arrives, so a change to
        // it in between changes how that reply is applied.
        ApiService.getInstance();ApiService.service.GetHighbloodVisitList(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()),pageIndex,pageSize, id, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                // Meta is required: a missing Meta, Status or Message throws JSONException out of
                // onData. Response is optional; when it is absent or not an array, the exception
                // is swallowed and responseObj stays null.
                JSONObject meta = response.getJSONObject("Meta");
                JSONArray responseObj = null;
                try {
                    responseObj = response.getJSONArray("Response");
                }catch (Exception e){
                }
                int status = meta.getInt("Status");
                String msg = meta.getString("Message");
                // Only a page-1 reply hides the loading overlay; later pages leave it as it is.
                if (pageIndex == 1) {
                    rlLoading.setVisibility(View.GONE);
                }
                // Rows are applied only for status 0 with an array present. An empty array parses
                // to an empty list, which on page 1 clears the list and turns pull-up off.
                if((status==0)&&(responseObj!=null)){
                    String responseObjStr = responseObj.toString();
                    if (!StringUtil.isEmpty(responseObjStr)) {
                        Type lt = new TypeToken<List<VisitListBean>>() {}.getType();
                        List<VisitListBean> list = new Gson().fromJson(responseObjStr, lt);
                        // A full page means more rows may follow. With pageSize 20, a 20-row reply
                        // keeps BOTH, and a 12-row reply switches to PULL_FROM_START so pull-up
                        // stops.
                        if(list!=null&&list.size()>=pageSize){
                            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);//上拉加载更多
                        }else{
                            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//仅下拉刷新
                        }
                        // Page 1, or any page while no list is held yet, replaces the list and
                        // builds a fresh adapter; later pages append
                        // to the same list object the adapter already holds, so data must not be
                        // reassigned there or notifyDataSetChanged would not see the new rows.
                        if(pageIndex == 1 || data == null){//第一次或者下拉刷新
                            data = list;
                            adapter = new SfVisitListAdapter(getActivity(),data);
                            refreshListView.setAdapter(adapter);
                        }else{
                            // This branch is only reached once a list and adapter have been set.
                            data.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }else if (100 == status) {
                    ToastUtils.showToastShort(getActivity(), msg);
                    goLoginActivity(getActivity(),0);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Shows the retry state: rlLoading and rlLoading60 become visible and rlLoading0
                // is hidden. Tapping tvAgain then restarts from page 1.
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the refresh indicator that a pull gesture started.
                refreshListView.onRefreshComplete();
            }
        });
    }
    /**
     * Same flow as GetHighbloodVisitList, against the diabetes follow-up list request (type 2).
     * The rows parse into VisitListBean the same way.
     */
    private void GetDiabetesVisitList(){
        ApiService.getInstance();ApiService.service.GetDiabetesVisitList(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()),pageIndex,pageSize, id, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                JSONObject meta = response.getJSONObject("Meta");
                JSONArray responseObj = null;
                try {
                    responseObj = response.getJSONArray("Response");
                }catch (Exception e){
                }
                int status = meta.getInt("Status");
                String msg = meta.getString("Message");
                if (pageIndex == 1) {
                    rlLoading.setVisibility(View.GONE);
                }
                // Rows are applied only for status 0 with an array present, as in the hypertension
                // list.
                if((status==0)&&(responseObj!=null)){
                    String responseObjStr = responseObj.toString();
                    if (!StringUtil.isEmpty(responseObjStr)) {
                        Type lt = new TypeToken<List<VisitListBean>>() {}.getType();
                        List<VisitListBean> list = new Gson().fromJson(responseObjStr, lt);
                        if(list!=null&&list.size()>=pageSize){
                            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);//上拉加载更多
                        }else{
                            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//仅下拉刷新
                        }
                        // Page 1, or no list yet, replaces data and adapter; any later page
                        // appends and notifies the existing adapter.
                        if(pageIndex == 1 || data == null){//第一次或者下拉刷新
                            data = list;
                            adapter = new SfVisitListAdapter(getActivity(),data);
                            refreshListView.setAdapter(adapter);
                        }else{
                            data.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }else if (100 == status) {
                    // Status 100 shows the Message and goes to goLoginActivity, as in the other
                    // lists.
                    ToastUtils.showToastShort(getActivity(), msg);
                    goLoginActivity(getActivity(),0);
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
                refreshListView.onRefreshComplete();
            }
        });
    }
    /**
     * Same flow for the auxiliary check list (type 3). Its rows, also VisitListBean, are later
     * passed whole as visitData when tapped.
     */
    private void GetAssistExamList(){
        ApiService.getInstance();ApiService.service.GetAssistExamList(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()),pageIndex,pageSize, id, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                JSONObject meta = response.getJSONObject("Meta");
                JSONArray responseObj = null;
                try {
                    responseObj = response.getJSONArray("Response");
                }catch (Exception e){
                }
                int status = meta.getInt("Status");
                String msg = meta.getString("Message");
                // A page-1 reply hides the loading overlay here too.
                if (pageIndex == 1) {
                    rlLoading.setVisibility(View.GONE);
                }
                if((status==0)&&(responseObj!=null)){
                    String responseObjStr = responseObj.toString();
                    if (!StringUtil.isEmpty(responseObjStr)) {
                        Type lt = new TypeToken<List<VisitListBean>>() {}.getType();
                        List<VisitListBean> list = new Gson().fromJson(responseObjStr, lt);
                        // Pull-up stays on only when this page is full, i.e. at least pageSize
                        // rows.
                        if(list!=null&&list.size()>=pageSize){
                            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);//上拉加载更多
                        }else{
                            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//仅下拉刷新
                        }
                        if(pageIndex == 1 || data == null){//第一次或者下拉刷新
                            data = list;
                            adapter = new SfVisitListAdapter(getActivity(),data);
                            refreshListView.setAdapter(adapter);
                        }else{
                            data.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }else if (100 == status) {
                    ToastUtils.showToastShort(getActivity(), msg);
                    goLoginActivity(getActivity(),0);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // A failed request shows the retry state here as well.
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                refreshListView.onRefreshComplete();
            }
        });
    }
    /**
     * Same flow for the physical condition list (type 4). As with type 3, a tapped row is sent
     * whole as visitData.
     */
    private void GetPhysicalCondList(){
        ApiService.getInstance();ApiService.service.GetPhysicalCondList(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()),pageIndex,pageSize, id, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                JSONObject meta = response.getJSONObject("Meta");
                JSONArray responseObj = null;
                try {
                    responseObj = response.getJSONArray("Response");
                }catch (Exception e){
                }
                int status = meta.getInt("Status");
                String msg = meta.getString("Message");
                if (pageIndex == 1) {
                    rlLoading.setVisibility(View.GONE);
                }
                if((status==0)&&(responseObj!=null)){
                    String responseObjStr = responseObj.toString();
                    if (!StringUtil.isEmpty(responseObjStr)) {
                        Type lt = new TypeToken<List<VisitListBean>>() {}.getType();
                        List<VisitListBean> list = new Gson().fromJson(responseObjStr, lt);
                        // The same full-page test decides whether pull-up loading stays on.
                        if(list!=null&&list.size()>=pageSize){
                            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);//上拉加载更多
                        }else{
                            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//仅下拉刷新
                        }
                        // Page 1, or no list yet, replaces data and adapter; later pages append.
                        if(pageIndex == 1 || data == null){//第一次或者下拉刷新
                            data = list;
                            adapter = new SfVisitListAdapter(getActivity(),data);
                            refreshListView.setAdapter(adapter);
                        }else{
                            data.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }else if (100 == status) {
                    ToastUtils.showToastShort(getActivity(), msg);
                    goLoginActivity(getActivity(),0);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Failure shows rlLoading and rlLoading60 and hides rlLoading0, as in the other
                // lists.
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the pull-to-refresh indicator for this list too.
                refreshListView.onRefreshComplete();
            }
        });
    }
}
