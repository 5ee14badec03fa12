/*
 * Loads a server-provided explanation page into a web view and lets the user create a new service
 * record of one of two types from a bottom dialog. On creation, GetServDescription requests a
 * detail URL; onData stores it in LinkUrl and calls disWeb, which loads that URL or a fallback
 * page when it is null. The submit button opens the dialog through initHeadPicSet, and its two
 * rows call AddSerRecNew with type 1 or 2. On success, AddSerRecNew persists the record and opens
 * the matching add screen for a result. Whatever result comes back, onActivityResult finishes the
 * host activity, and the loading overlay switches between a spinner panel and a retry panel.
 */
package com.symetia.wzfws.fragments.service;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.ServiceActivityAddActivity;
import com.symetia.wzfws.activities.ServiceAddActivity;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.SaveServiceBean;
import com.symetia.wzfws.utils.DialogUtil;
import com.symetia.wzfws.utils.SpfServiceUtil;
import com.symetia.wzfws.utils.ToastUtil;
import com.symetia.wzfws.views.ProgressWebView;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceExplainFragment extends BaseFragment implements View.OnClickListener {


    @InjectView(R.id.webView)
    private ProgressWebView webView;
    @InjectView(R.id.submit)
    private Button submit;

    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;
    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;
    @InjectView(R.id.tvAgain)
    private TextView tvAgain;
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;
    private Dialog dialog;
    private RelativeLayout mRl_takePhoto;
    private RelativeLayout mRl_fromPhone;
    /**
     * Starting page, replaced by DetUrl once the description request succeeds; a JSON null DetUrl
     * sets this to null, and disWeb then falls back to PageConf/7.
     */
    private String LinkUrl = ApiService.prefix + "/PageConf/39";
    private RelativeLayout mRl_pic_set_cancle;

    /**
     * Set only in disWeb, so it holds 0 until a successful description response has been handled;
     * initHeadPicSet sizes the dialog from it.
     */
    private int width;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.fragment_service_explain;
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        initView();
        initData();

        initLoadingUi();
    }

    private void initView() {

        submit.setOnClickListener(this);
    }

    private void initData() {
        GetServDescription();
    }

    /**
     * Progress dialog for AddSerRecNew; it is replaced on each call and dismissed in that
     * request's onFinish.
     */
    Dialog loadingDialog;

    private void initLoadingUi() {
        // Plays the animated ball drawable in the loading overlay, caching the source data on
        // disk.
        Glide.with(this).load(R.drawable.ball).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivLoading);

        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying reruns the same request, and its onStart swaps the retry panel back to
                // the spinner.
                GetServDescription();
            }
        });
    }

    private void GetServDescription() {
        ApiService.getInstance().service.GetServDescription(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()), new ApiResponHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The overlay covers the page while loading, with rlLoading0 as the spinner panel
                // and rlLoading60 as the retry panel.
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.VISIBLE);
                rlLoading60.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                // Both failure overloads show the retry panel so tvAgain can be tapped.
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);
            }

            @Override
            public void onData(JSONObject response) throws JSONException {
                // The overlay is hidden as soon as any parsed body arrives, whatever its Status,
                // so a non-zero status leaves only the toast or login redirect.
                rlLoading.setVisibility(View.GONE);
                JSONObject meta = response.getJSONObject("Meta");
                int status = meta.getInt("Status");
                String msg = meta.getString("Message");

                JSONObject responseObj = null;
                // A missing or non-object Response leaves responseObj null, and a status-0 reply
                // then loads no page.
                try {
                    responseObj = response.getJSONObject("Response");
                } catch (Exception ignored) {
                }

                // Status 0 is success, 100 redirects to login, and any other value shows the
                // server Message.
                if (status == 0) {
                    if (responseObj != null) {
                        LinkUrl = responseObj.isNull("DetUrl") ? null : responseObj.getString("DetUrl");
                        disWeb();
                    }
                } else if (status == 100) {
                    goLoginActivity(getActivity(), 0);
                } else {
                    ToastUtil.show(msg);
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

    private void disWeb() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Integer division later sizes the dialog; for example, a 1080 px wide display gives 1080
        // * 10 / 11 = 981 px.
        width = wm.getDefaultDisplay().getWidth();
        WebSettings settings = webView.getSettings();
        // JavaScript is enabled on the settings before the page is requested.
        settings.setJavaScriptEnabled(true);
        if (LinkUrl != null) {
            webView.loadUrl(LinkUrl);
        } else {
            webView.loadUrl(ApiService.prefix + "/PageConf/7");
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(
                    WebView view,
                    SslErrorHandler handler,
                    SslError error) {
                // Any certificate error cancels the load instead of proceeding to the page.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this same web view; returning true marks the navigation as
                // handled here.
                view.loadUrl(url);
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // One listener serves submit and the three dialog rows; the row ids only receive clicks
        // after initHeadPicSet has attached this listener.
        switch (v.getId()) {
            case R.id.submit:
                initHeadPicSet();
                break;

            case R.id.rl_takephoto:
                AddSerRecNew(1);
                // The dialog closes right after the request starts; the request's own loading
                // dialog takes over.
                dialog.cancel();
                break;
            case R.id.tl_from_phone:
                AddSerRecNew(2);
                dialog.cancel();
                break;
            //取消
            case R.id.rl_pic_set_cancle:
                dialog.cancel();
                break;

        }
    }

    private void initHeadPicSet() {
        View contentView01 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_service_pic_set, null);
        showDialog(contentView01, width * 10 / 11);
        // Gravity is set after showDialog because showDialog is what assigns the dialog field.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        mRl_takePhoto = (RelativeLayout) contentView01.findViewById(R.id.rl_takephoto);
        mRl_fromPhone = (RelativeLayout) contentView01.findViewById(R.id.tl_from_phone);
        mRl_pic_set_cancle = (RelativeLayout) contentView01.findViewById(R.id.rl_pic_set_cancle);
        mRl_takePhoto.setOnClickListener(this);
        mRl_fromPhone.setOnClickListener(this);
        mRl_pic_set_cancle.setOnClickListener(this);
    }

    private void showDialog(View contentView, int widths) {
        // Each call builds a fresh Dialog and overwrites the field, so only the latest one is
        // reachable from onClick.
        dialog = new Dialog(getActivity(), R.style.NormalDialog2);
        dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                widths,//宽
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();

        // Tapping outside the dialog dismisses it without creating a record.
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes the host for every request code and result code, including cancellation.
        getActivity().finish();
    }

    private void AddSerRecNew(final int TypeId) {

        // Any previous progress dialog is closed before the field is replaced, so it is not left
        // on screen.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        loadingDialog = DialogUtil.loadingDialog(getActivity());
        ApiService.getInstance().service.AddSerRecNew(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()), TypeId, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                JSONObject meta = response.getJSONObject("Meta");
                int status = meta.getInt("Status");
                String msg = meta.getString("Message");

                JSONObject responseObj = null;
                try {
                    responseObj = response.getJSONObject("Response");
                } catch (Exception ignored) {
                }

                if (status == 0) {
                    // optInt yields 0 when RecId is absent.
                    int id = responseObj.optInt("RecId");
                    // The host's result code 1 is set before the add screen opens.
                    getActivity().setResult(1);
                    if (TypeId == 1) {
                        // Type 1 forwards the host's CITYNATURE extra (default 0) with the new id;
                        // both branches use request code 1.
                        startActivityForResult(new Intent(getActivity(), ServiceAddActivity.class).
                                putExtra("CITYNATURE", getActivity().getIntent().getIntExtra("CITYNATURE", 0)).
                                putExtra("ID", id), 1);
                    } else {
                        startActivityForResult(new Intent(getActivity(), ServiceActivityAddActivity.class).putExtra("ID", id), 1);
                    }
                    // Stores the new record id with its type 1 or 2 through SpfServiceUtil.
                    SaveServiceBean bean = new SaveServiceBean();
                    bean.hml_hmer_id = id;
                    bean.hml_serv_type = TypeId;
                    SpfServiceUtil.getInstance(App.getInstance()).addServiceBean(bean);
                } else if (status == 100) {
                    goLoginActivity(getActivity(), 0);
                } else {
                    ToastUtil.show(msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, so the progress dialog never outlives the
                // request.
                loadingDialog.dismiss();
            }
        });

    }
}
