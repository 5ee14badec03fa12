/*
 * Shows the details of a paid service record before it is submitted, then sends the edit request.
 * Record ids, service content, remark and a JSON photo list come in as intent extras on the host
 * activity. Those values drive three things: an embedded content fragment, a fetch of a priced
 * summary that is shown in the text views, and the submit call. A loading overlay covers the
 * screen until the fetch answers, and a failure switches it to a retry state. After a successful
 * submit a success screen opens, and when it returns the host activity is finished with result 1.
 */
package com.symetia.wzfws.fragments.service;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.ServiceSuccessfullyActivity;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.ServicePaidSubModel;
import com.symetia.wzfws.beans.ServicePhotoBean;
import com.symetia.wzfws.utils.DateTimeUtil;
import com.symetia.wzfws.utils.DialogUtil;
import com.symetia.wzfws.utils.PriceUtil;
import com.symetia.wzfws.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 付费记录提交
 */

public class ServicePaidSubFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Intent extra keys. The launching activity must put values under these names, because
     * initData reads them from the host activity's intent, not from fragment arguments.
     */
    public final static String RECID="RECID";
    public final static String SERVCLASS="SERVCLASS";
    public final static  String PATTID= "PATTID";
    public final static String REMARK="REMARK";
    public final static String SERVCONTENTIDS="SERVCONTENTIDS";
    public final static String SERVCONTENT="SERVCONTENT";
    public final static String DATA="DATA";


    /**
     * Copied from the intent in initData. RecId is overwritten with the server's RecId after a
     * successful submit.
     */
    private int RecId;
    private int PattId;
    private int ServClass;
    private String ServContent;
    private String ServContentIds;
    private String Remark;
    /**
     * Decoded from the DATA extra and passed unchanged to EditSingleRec. Gson returns null for a
     * missing extra, so this may be null.
     */
    private List<ServicePhotoBean> data;


    /**
     * Filled by disModel from the fetched summary. They stay at their layout defaults until a
     * status 0 response arrives.
     */
    @InjectView(R.id.TotalPrice_text)
    private TextView TotalPrice_text;
    @InjectView(R.id.ServTime_text)
    private TextView ServTime_text;
    @InjectView(R.id.PattAccount_text)
    private TextView PattAccount_text;
    @InjectView(R.id.PattName_text)
    private TextView PattName_text;
    @InjectView(R.id.PattTel_text)
    private TextView PattTel_text;
    @InjectView(R.id.PattArea_text)
    private TextView PattArea_text;
    @InjectView(R.id.PattAddress_text)
    private TextView PattAddress_text;

    @InjectView(R.id.submit_btn)
    private Button submit_btn;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.fragment_service_paid_sub;
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        // Order matters: the loading GIF and retry listener are set before initData starts the
        // first request, and initData reads the intent before GetPaidSingleRecParam uses RecId,
        // PattId and ServContentIds.
        initLoadingUi();
        initView();
        initData();
    }

    private void initView() {
        submit_btn.setOnClickListener(this);
    }

    private void initData() {
        // Missing int extras fall back to 0, and that 0 is sent to the server as is.
        RecId=getActivity().getIntent().getIntExtra(RECID,0);
        PattId=getActivity().getIntent().getIntExtra(PATTID,0);
        ServClass=getActivity().getIntent().getIntExtra(SERVCLASS,0);
        ServContent=getActivity().getIntent().getStringExtra(SERVCONTENT);
        ServContentIds=getActivity().getIntent().getStringExtra(SERVCONTENTIDS);
        Remark=getActivity().getIntent().getStringExtra(REMARK);
        // A TypeToken keeps the generic element type, which a plain List.class would lose to
        // erasure.
        Type type = new TypeToken<List<ServicePhotoBean>>(){}.getType();
        data = new Gson().fromJson(getActivity().getIntent().getStringExtra(DATA), type);
        AddFragment();
        GetPaidSingleRecParam();
    }

    private void initLoadingUi() {

        // Plays the ball GIF in the loading overlay, caching the source image on disk.
        Glide.with(this).load(R.drawable.ball).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivLoading);
        // Retry swaps from the failure state (rlLoading60) back to the in-progress state
        // (rlLoading0) and repeats the fetch. rlLoading itself is still visible at this point.
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlLoading60.setVisibility(View.GONE);
                rlLoading0.setVisibility(View.VISIBLE);
                GetPaidSingleRecParam();
            }
        });
    }


    /**
     * Loading overlay. rlLoading covers the content until any response is parsed. Inside it,
     * rlLoading0 is the spinner state and rlLoading60 the retry state.
     */
    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;
    @InjectView(R.id.rlLoading)
    private RelativeLayout  rlLoading;
    @InjectView(R.id.tvAgain)
    private TextView tvAgain;
    @InjectView(R.id.rlLoading60)
    private RelativeLayout  rlLoading60;
    @InjectView(R.id.rlLoading0)
    private RelativeLayout  rlLoading0;

    /**
     * Uses the activity's fragment manager, so whatever sits in R.id.show is replaced and the
     * content fragment belongs to the host activity. It receives ServContent under the key
     * "content".
     */
    public void AddFragment(){
        FragmentManager fm = getActivity().getSupportFragmentManager();
        ServiceContentShowFragment fragment = new ServiceContentShowFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content",ServContent);
        fragment.setArguments(bundle);
        fm.beginTransaction().replace(R.id.show,fragment).commit();
    }

    public void GetPaidSingleRecParam(){
        // The return value is ignored; the request goes through the static ApiService.service
        // field.
        ApiService.getInstance();
        ApiService.service.GetPaidSingleRecParam(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()),
                RecId, PattId,ServContentIds, new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        // The overlay is hidden for every parsed response, so for status 100 or an
                        // error status the toast or login screen appears over empty fields.
                        rlLoading.setVisibility(View.GONE);
                        JSONObject meta = response.getJSONObject("Meta");
                        String responseString = response.getString("Response");
                        int status = meta.getInt("Status");
                        String msg = meta.getString("Message");
                        // Status 0 parses the Response string into the model, 100 sends the user
                        // to login, and anything else shows the server's Message.
                        if (status == 0) {
                            model=  new Gson().fromJson(responseString,ServicePaidSubModel.class);
                            disModel(model);
                        } else if (status == 100) {
                            goLoginActivity(getActivity(),0);
                        }else{
                            ToastUtils.showWarmBottomToast(getActivity(), msg, 150);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode) {
                        super.onFailure(statusCode);
                        // The overlay stays up; only its inner state changes, to the retry view.
                        rlLoading0.setVisibility(View.GONE);
                        rlLoading60.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Holds the last successfully fetched summary.
     */
    private ServicePaidSubModel model;



    private void disModel(ServicePaidSubModel model) {
        // ServTime is divided by 1000 before formatting; with the long divisor, 1700000000123
        // becomes 1700000000.
        ServTime_text.setText(DateTimeUtil.format2String(model.ServTime/1000L));
        PattAccount_text.setText(model.PattAccount);
        // A null or empty account is shown as a dash placeholder, replacing the text set just
        // above.
        if (TextUtils.isEmpty(model.PattAccount)){
            PattAccount_text.setText("——");
        }else{
            PattAccount_text.setText(model.PattAccount);
        }
        PattName_text.setText(model.PattName);
        PattTel_text.setText(model.PattTel);
        PattArea_text.setText(model.PattArea);
        PattAddress_text.setText(model.PattAddress);
        // The formatted price gets a fixed unit suffix appended.
        TotalPrice_text.setText(PriceUtil.price(model.TotalPrice)+"元");
    }


    /**
     * Sends every intent-derived value plus the photo list. The loading dialog opened here is
     * closed in onFinish, whatever the outcome.
     */
    private void EditSingleRec() {
        showLoadingDialog(getActivity());
        ApiService.getInstance();
        ApiService.service.EditSingleRec(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()),
                RecId, PattId,ServContentIds,ServContent,ServClass,Remark,data, new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        JSONObject meta = response.getJSONObject("Meta");
                        String msg = meta.getString("Message");
                        int status = meta.getInt("Status");
                        if (status == 0) {
                            JSONObject jsonObject = response.getJSONObject("Response");
                            // optInt gives 0 when RecId is absent from the response.
                            RecId = jsonObject.optInt("RecId");
                            // Request code 1. The result is handled in onActivityResult, which
                            // ends the host activity.
                            startActivityForResult(new Intent(getActivity(), ServiceSuccessfullyActivity.class), 1);
                        } else if (status == 100) {
                            goLoginActivity(getActivity(), 0);
                        } else {
                            ToastUtils.showWarmBottomToast(getActivity(), msg, 150);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode) {
                        super.onFailure(statusCode);
                        // Transport failures show a fixed network warning instead of a server
                        // message.
                        ToastUtils.showWarmBottomToast(App.getInstance(), "网络不给力，请检查网络", 0);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hidenLoadingDialog();
                    }
                });
    }

    private Dialog mDialog = null;
    private void showLoadingDialog(Context context) {
        mDialog = DialogUtil.loadingDialog(context);
        mDialog.show();
    }

    /**
     * The null and isShowing checks let this run after any outcome; clearing mDialog lets the next
     * submit create a fresh dialog.
     */
    private void hidenLoadingDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener.
        switch (v.getId()){
            case R.id.submit_btn:
             EditSingleRec();
             break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked: any returning result sets result 1 on the
        // host and finishes it.
        super.onActivityResult(requestCode, resultCode, data);
        getActivity().setResult(1);
        getActivity().finish();
    }
}
