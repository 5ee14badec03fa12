/*
 * Shows a pageable list of service-object records fetched through ApiService, with a slide-in
 * filter panel for disease, sex and a begin/end date range. onInitView wires the clicks,
 * pull-to-refresh and the two date pickers, then makes the first requestData call. Every later
 * reload also goes through requestData, which reads pageIndex and the shared filter fields btimes,
 * etimes, sexint and DiseaseId. Page 1 replaces the list and its adapter, later pages append to
 * data, and the response's total count decides whether pulling up for more stays enabled. Choosing
 * a disease in SearchDiseaseActivity or coming back from a record's detail screen reloads from
 * page 1 through onActivityResult.
 */
package com.symetia.wzfws.fragments.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.MyPersonSeekingmActivity;
import com.symetia.wzfws.activities.SearchDiseaseActivity;
import com.symetia.wzfws.adapters.SeviceObjectMyAddAdapter;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.ServiceObjectBean;
import com.symetia.wzfws.utils.DateTimeUtil;
import com.symetia.wzfws.utils.KeyboardUtil;
import com.symetia.wzfws.utils.StringUtil;
import com.symetia.wzfws.utils.ToastUtil;
import com.symetia.wzfws.utils.ToastUtils;
import com.symetia.wzfws.views.WheelView.SelectBirthday;
import com.symetia.wzfws.views.picker.PickerPop;
import com.symetia.wzfws.views.pulltorefresh.PullToRefreshBase;
import com.symetia.wzfws.views.pulltorefresh.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles both list row taps and every button click in the layout through the single onItemClick
 * and onClick below, dispatching clicks on the view id.
 */
public class MyAddServiceObjectFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    public static final int REQUEST_OBJECT = 2;//搜索请求服务对象
    public static final int REQUEST_NEW = 21;//修改返回
    @InjectView(R.id.search_listview)
    private PullToRefreshListView search_ch_hosp_listview;
    private ListView listView;
    private SeviceObjectMyAddAdapter adapter;
    /**
     * 1-based page counter. Pull-down and any newly applied filter reset it to 1 and pull-up
     * increments it, so page 1 always means rebuild the list rather than append.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Accumulated rows of every loaded page, in server order; row tap positions index into it. It
     * stays null until the first successful load.
     */
    private List<ServiceObjectBean> data;

    @InjectView(R.id.title2)
    private TextView title2;
    @InjectView(R.id.tvSearch)
    private TextView tvSearch;
    @InjectView(R.id.tvBeginTimeS)
    private TextView tvBeginTimeS;
    @InjectView(R.id.tvEndTimeS)
    private TextView tvEndTimeS;
    @InjectView(R.id.tvReset)
    private TextView tvReset;
    @InjectView(R.id.tvSure)
    private TextView tvSure;
    @InjectView(R.id.llAll)
    private LinearLayout llAll;
    @InjectView(R.id.llMan)
    private LinearLayout llMan;
    @InjectView(R.id.llWoman)
    private LinearLayout llWoman;
    @InjectView(R.id.cbAll)
    private CheckBox cbAll;
    @InjectView(R.id.cbMan)
    private CheckBox cbMan;
    @InjectView(R.id.cbWoman)
    private CheckBox cbWoman;
    @InjectView(R.id.view00)
    private View view00;
    @InjectView(R.id.back)
    private ImageView back;
    @InjectView(R.id.other)
    private TextView other;
    private PickerPop startPop;
    private PickerPop endPop;
    @InjectView(R.id.llSelect)
    private LinearLayout llSelect;
    @InjectView(R.id.null_layout_show)
    private LinearLayout null_layout_show;
    @InjectView(R.id.null_layout_search)
    private LinearLayout null_layout_search;
    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;
    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;
    @InjectView(R.id.tvAgain)
    private TextView tvAgain;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.fragment_service_object_my_add;
    }

    @Override
    protected void onArguments(Bundle savedInstanceState) {
        super.onArguments(savedInstanceState);
    }

    /**
     * Root view kept so the date pickers and the birthday wheel can be anchored to its llRoot
     * child when shown.
     */
    View view;

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        this.view = view;
        listView = search_ch_hosp_listview.getRefreshableView();
        search_ch_hosp_listview.setOnItemClickListener(this);
        tvSearch.setOnClickListener(this);
        other.setOnClickListener(this);
        tvBeginTimeS.setOnClickListener(this);
        tvEndTimeS.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        view00.setOnClickListener(this);
        llAll.setOnClickListener(this);
        llMan.setOnClickListener(this);
        llWoman.setOnClickListener(this);
        cbAll.setOnClickListener(this);
        cbWoman.setOnClickListener(this);
        cbMan.setOnClickListener(this);
        back.setOnClickListener(this);

        // Two-way refresh: pulling down restarts at page 1 and pulling up asks for the next page,
        // both with whatever filters are currently set.
        search_ch_hosp_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                requestData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex++;
                requestData();
            }
        });
        // Starts with an adapter over no data; the first page-1 response replaces it with one
        // built over data.
        adapter = new SeviceObjectMyAddAdapter(getActivity(), null);
        listView.setAdapter(adapter);
        startPop = new PickerPop(getActivity());
        startPop.CloseBackgroundDrawable();
        // Picker callbacks store the chosen instant as milliseconds in btimes or etimes and echo
        // it as yyyy-MM-dd. The filter only takes effect when tvSure triggers a reload.
        startPop.setTimeBack(new PickerPop.TimeBack() {
            @Override
            public void getTime(long time) {
                btimes = time;
                tvBeginTimeS.setText(DateTimeUtil.format2String2(btimes, "yyyy-MM-dd"));
            }
        });
        endPop = new PickerPop(getActivity());
        endPop = new PickerPop(getActivity());
        endPop.CloseBackgroundDrawable();
        endPop.setTimeBack(new PickerPop.TimeBack() {
            @Override
            public void getTime(long time) {
                etimes = time;
                tvEndTimeS.setText(DateTimeUtil.format2String2(etimes, "yyyy-MM-dd"));

            }
        });
        initLoadingUi();
        requestData();
    }

    /**
     * Loads the animated ball GIF into the loading overlay and lets tvAgain rerun the same request
     * after a failure.
     */
    private void initLoadingUi() {
        Glide.with(this).load(R.drawable.ball).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivLoading);
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
    }


    /**
     * Filter state sent with each request: 0 for either time means no bound, and DiseaseId -1
     * means no disease chosen. The empty-state check in requestData compares against exactly these
     * defaults.
     */
    long btimes = 0;
    long etimes = 0;
    int sexint=0;//0全部，1是男2是女
    int DiseaseId =-1;//默认

    /**
     * Sends the current page and filters. The callbacks drive a three-state overlay: a loading
     * panel while the request runs, a retry panel on failure, and the overlay hidden once data
     * arrives.
     */
    private void requestData() {

        ApiService.getInstance().service.GetPattInfoList(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()), "", pageIndex, pageSize, 2, DiseaseId, sexint, btimes, etimes, new ApiResponHandler() {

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
                // Failure keeps the overlay up but swaps the loading panel for the retry panel,
                // which makes tvAgain reachable.
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);
            }

            @Override
            public void onData(JSONObject response) throws JSONException {
                rlLoading.setVisibility(View.GONE);
                JSONObject meta = response.getJSONObject("Meta");
                int status = meta.getInt("Status");
                String msg = meta.getString("Message");
                // A missing or non-array Response leaves responseObj null; the instanceof test
                // below then skips every list update for that reply.
                JSONArray responseObj = null;
                try {
                    responseObj = response.getJSONArray("Response");
                } catch (Exception e) {

                }
                if (status == 0) {
                    int TotalSize = response.getInt("TotalSize");
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<ServiceObjectBean>>() {
                    }.getType();
                    if (responseObj instanceof JSONArray) {
                        JSONArray object = (JSONArray) responseObj;

                        List<ServiceObjectBean> list = gson.fromJson(object.toString(), type);
                        // Page 1 builds a fresh adapter over the new list, so stale rows from an
                        // earlier filter never remain. Later pages extend data in place and only
                        // notify the existing adapter.
                        if (pageIndex == 1) {
                            data = list;
                            adapter = new SeviceObjectMyAddAdapter(getActivity(), data);
                            search_ch_hosp_listview.setAdapter(adapter);
                        } else {
                            data.addAll(list);
                            adapter.notifyDataSetChanged();
                        }

                        // Example: with TotalSize 45 and 20 rows per page, data holds 40 rows
                        // after pages 1 and 2, so Mode.BOTH keeps pull-up enabled. Page 3 brings
                        // data to 45 rows, and only pull-down remains.
                        if (data != null && TotalSize != data.size()) {
                            search_ch_hosp_listview.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            search_ch_hosp_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }

                        if (data.size() == 0) {

                            title2.setVisibility(View.GONE);
                            // An empty result with every filter at its default means there are no
                            // records at all, so the filter entry is hidden and the plain empty
                            // view is shown. With any filter active, the search-empty view appears
                            // instead and the filter button stays usable.
                            if (DiseaseId == -1 && etimes == 0 && btimes == 0 && sexint == 0) {
                                other.setVisibility(View.GONE);
                                null_layout_show.setVisibility(View.VISIBLE);
                            } else {
                                null_layout_search.setVisibility(View.VISIBLE);
                            }

                        } else {
                            other.setVisibility(View.VISIBLE);
                            title2.setVisibility(View.VISIBLE);
                            null_layout_show.setVisibility(View.GONE);
                            null_layout_search.setVisibility(View.GONE);
                            title2.setText("（" + TotalSize + "位）");
                        }


                    }
                } else if (status == 100) {
                    // Status 100 sends the user to the login screen; any other non-zero status
                    // shows the server's message as a toast.
                    goLoginActivity(getActivity(), 0);
                } else {
                    ToastUtil.show(msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Closes the pull gesture's refreshing state once the request is done.
                search_ch_hosp_listview.onRefreshComplete();
            }


        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        Intent intent = new Intent(getActivity(), MyPersonSeekingmActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("addfltype", 2);
        bundle.putInt("where", 3);
        // Rows are read at position - 1, so list position 1 maps to data index 0 and the row at
        // position 0 is not treated as a data row. The detail screen returns under REQUEST_NEW,
        // which reloads page 1.
        bundle.putInt("PerbeanID", data.get(position - 1).PattId);
        bundle.putString("Account", data.get(position - 1).Account);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_NEW);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBeginTimeS: {

                KeyboardUtil.hintKbTwo(getActivity());
                String itemdata = tvBeginTimeS.getText().toString();
                showStart();
            }
            break;
            case R.id.tvEndTimeS: {

                KeyboardUtil.hintKbTwo(getActivity());
                String itemdata = tvEndTimeS.getText().toString();
                showEnd();

            }
            break;
            // Reset clears the panel texts, check boxes, filter fields and both pickers, but
            // fetches nothing until tvSure is pressed.
            case R.id.tvReset: {
                tvBeginTimeS.setText("");
                tvEndTimeS.setText("");

                cbAll.setChecked(true);
                cbMan.setChecked(false);
                cbWoman.setChecked(false);

                sexint=0;
                DiseaseId =-1;
                btimes = 0;
                etimes = 0;
                tvSearch.setText("");

                startPop.Clean();
                endPop.Clean();

            }
            break;
            // Applying the filters starts over at page 1, so the results replace the old list
            // instead of being appended to it.
            case R.id.tvSure: {
                pageIndex = 1;
                llSelect.setVisibility(View.GONE);
                requestData();

            }
            break;
            case R.id.view00: {
                llSelect.setVisibility(View.GONE);
            }
            break;
            case R.id.back: {
                getActivity().finish();
            }
            break;
            case R.id.other: {
                llSelect.setVisibility(View.VISIBLE);
            }
            break;

            case R.id.tvSearch: {

                Intent intent = new Intent(getActivity(), SearchDiseaseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("addfltype", 0);
                intent.putExtras(bundle);
                // The chosen disease comes back in onActivityResult under REQUEST_OBJECT.
                startActivityForResult(intent, REQUEST_OBJECT);

            }
            break;
            // A row and its check box share one case, so tapping either selects that option. The
            // three boxes act as a single choice with exactly one checked.
            case R.id.llAll:
            case R.id.cbAll: {

                cbAll.setChecked(true);
                cbMan.setChecked(false);
                cbWoman.setChecked(false);
                sexint=0;
            }
            break;

            case R.id.llMan:
            case R.id.cbMan: {

                cbAll.setChecked(false);
                cbMan.setChecked(true);
                cbWoman.setChecked(false);
                sexint=1;
            }
            break;

            case R.id.llWoman:
            case R.id.cbWoman: {

                cbAll.setChecked(false);
                cbMan.setChecked(false);
                cbWoman.setChecked(true);
                sexint=2;
            }
            break;


        }

    }



    /**
     * Limits the start picker to dates from 2015-01-01 plus one hour up to the chosen end, when
     * one exists. It preselects the chosen start, or else the current time.
     */
    public void showStart() {

        Date date = StringUtil.getDateTime("2015-01-01", "yyyy-MM-dd");
        long time0 = date.getTime() + 60 * 60 * 1000;
        startPop.setMinTime(time0);
        long time = DateTimeUtil.getCurrenTimeStamp();
        if (etimes != 0) startPop.setMaxTime(etimes);
        if (btimes == 0) {
            startPop.setSelectedTime(time);
        } else {
            startPop.setSelectedTime(btimes);
        }

        startPop.showAtLocation((View) view.findViewById(R.id.llRoot), Gravity.BOTTOM, 0, 0);
    }

    public void showEnd() {

        Date date = StringUtil.getDateTime("2015-01-01", "yyyy-MM-dd");
        long time0 = date.getTime() + 60 * 60 * 1000;
        endPop.setMinTime(time0);
        long time = DateTimeUtil.getCurrenTimeStamp();
        // With a start chosen, the minimum set above is replaced by btimes, so the end date cannot
        // come before the start.
        if (btimes != 0) endPop.setMinTime(btimes);//如果选择了开始时间
        if (etimes == 0) {
            endPop.setSelectedTime(time);
        } else {
            endPop.setSelectedTime(etimes);
        }
        endPop.showAtLocation((View) view.findViewById(R.id.llRoot), Gravity.BOTTOM, 0, 0);
    }


    /**
     * Shows a SelectBirthday wheel and checks the date on submit. Type 21 or 22 reads getAge(),
     * any other type reads getAge(1), and a result of "0000" is rejected with a toast. Otherwise
     * one hour is added to the parsed date, as with the picker minimums. Type 11 then stores it as
     * the start unless it falls after a set end, and type 12 stores it as the end unless it falls
     * before the start; other types store nothing.
     */
    public void setBirthdaydate(String moti, final String titletext, final TextView tvTime, final int type) {

        final SelectBirthday birth = new SelectBirthday(getActivity(), moti, titletext);
        birth.showAtLocation((View) view.findViewById(R.id.llRoot), Gravity.BOTTOM, 0, 0);
        birth.btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String aa;

                if (type == 21 || type == 22) {

                    aa = birth.getAge();
                } else aa = birth.getAge(1);

                if (aa.equals("0000")) {
                    ToastUtils.showToastShort(getActivity(), "所选时间不能大于当前时间！");
                } else {
                    Date date = StringUtil.getDateTime(aa, "yyyy-MM-dd");
                    long time0 = date.getTime() + 60 * 60 * 1000;
                    aa = DateTimeUtil.format2String2(time0, "yyyy-MM-dd");

                    if (type == 11) {                                         //日期大小监控
                        // etimes 0 means no end has been chosen, so any start is accepted in that
                        // case.
                        if (time0 > etimes && etimes != 0) {
                            ToastUtils.showToastShort(getActivity(), "结束时间不能大于开始时间！");
                        } else {
                            btimes = time0;
                            tvTime.setText(aa);
                        }
                    } else if (type == 12) {
                        if (btimes > time0) {
                            ToastUtils.showToastShort(getActivity(), "结束时间不能大于开始时间！");
                        } else {
                            tvTime.setText(aa);
                            etimes = time0;
                        }
                    }

                }


            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 0 is Activity.RESULT_CANCELED, so backing out of either screen leaves the
        // list and filters unchanged.
        if (resultCode != 0) {

            if (requestCode == REQUEST_OBJECT) {//搜索完毕点击确定
                // A missing diseaseId extra yields 0 rather than the -1 default, so the
                // empty-state check then counts the disease filter as active.
                DiseaseId = data.getIntExtra("diseaseId", 0);
                String diseaseName = data.getStringExtra("diseaseName");
                tvSearch.setText(diseaseName);
                pageIndex = 1;
                requestData();
            }

            // Returning from the detail screen reloads from page 1.
            if (requestCode == REQUEST_NEW) {
                pageIndex = 1;
                requestData();
            }
        }
    }
}
