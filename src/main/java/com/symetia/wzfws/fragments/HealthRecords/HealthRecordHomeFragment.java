/*
 * Shows the health record home screen for one person. On creation it fetches a record summary for
 * the id in the hosting activity's intent, switching between loading and failure layouts while the
 * request runs. The parsed summary is kept in abstractBeans and decides, row by row, whether a tap
 * opens a visit list or a first-entry form. Entry forms are started for result, and their return
 * triggers another fetch so the summary stays current. A tap made before any summary has loaded
 * starts a fetch instead, and only the basic-information row opens automatically when that fetch
 * succeeds.
 */
package com.symetia.wzfws.fragments.HealthRecords;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.HealthRecords.Auxiliary.AuxiliaryCheckActivity;
import com.symetia.wzfws.activities.HealthRecords.BasicInfo.HeaBasicMsgOneActivity;
import com.symetia.wzfws.activities.HealthRecords.DiabetesSF.DiabetesSFOneActivity;
import com.symetia.wzfws.activities.HealthRecords.Highbloods.HighbloodOneActivity;
import com.symetia.wzfws.activities.HealthRecords.PhysicalCondition.PhysicalConditionActivity;
import com.symetia.wzfws.activities.HealthRecords.SfListVisitActivity;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.HealthRecordAbstractBeans;
import com.symetia.wzfws.beans.User;
import com.symetia.wzfws.utils.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康档案首页
 */
public class HealthRecordHomeFragment extends BaseFragment implements View.OnClickListener {
    @InjectView(R.id.imv_record_class_more_back)
    private ImageView iv_back;

    @InjectView(R.id.line_layout_one)
    private LinearLayout line_layout_one;

    @InjectView(R.id.line_layout_two)
    private LinearLayout line_layout_two;

    @InjectView(R.id.line_layout_three)
    private LinearLayout line_layout_three;

    @InjectView(R.id.line_layout_four)
    private LinearLayout line_layout_four;

    @InjectView(R.id.line_layout_five)
    private LinearLayout line_layout_five;
    /**
     * rlLoading covers the content while a request runs or after it fails; inside it, rlLoading0
     * and rlLoading60 are shown one at a time.
     */
    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;//全部的布局视图

    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;//加载效果布局

    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;//加载失败布局
    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;//加载效果imageview
    @InjectView(R.id.tvAgain)
    private TextView tvAgain;//重新加载控件

    /**
     * Null until the first response with Status 0 and a Response object arrives, and each later
     * such response replaces it. IsJump uses this null check to decide whether a row can open.
     */
    private HealthRecordAbstractBeans abstractBeans;//健康档案传递对象
    Activity activity;
    /**
     * Person id sent with every summary request. It is read from the activity intent's PerbeanID
     * extra (0 when absent) and is replaced by a nonzero PattId returned from the
     * basic-information screen.
     */
    private int PerbeanID = 0;

    private int widthtt;

    /**
     * 糖尿病
     */
    static public final int REQUEST_DIABETES = 400;
    /**
     * 高血压
     */
    static public final int REQUEST_HIGHBLOOD = 401;

    User user;
    App app;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.health_home_record_fragment;
    }


    @Override
    protected void onInitView(final View view, final Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);

        activity = getActivity();
        app = (App) getActivity().getApplication();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        widthtt = wm.getDefaultDisplay().getWidth();

        PerbeanID = getActivity().getIntent().getIntExtra("PerbeanID", 0);
        iv_back.setOnClickListener(this);


        line_layout_one.setOnClickListener(this);
        line_layout_two.setOnClickListener(this);
        line_layout_three.setOnClickListener(this);
        line_layout_four.setOnClickListener(this);
        line_layout_five.setOnClickListener(this);
        tvAgain.setOnClickListener(this);


        // The initial load only refreshes (qintype 0), so no screen opens automatically when the
        // view is first shown.
        healthGetHealthRecordAbstract(0, 0);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than 0 (Activity.RESULT_CANCELED) refreshes the summary after the
        // diabetes or hypertension entry screens, while a cancelled return leaves it unchanged.
        if (resultCode != 0) {
            if (requestCode == REQUEST_DIABETES) {
                healthGetHealthRecordAbstract(0, 0);
            }

            if (requestCode == REQUEST_HIGHBLOOD) {
                healthGetHealthRecordAbstract(0, 0);
            }
        }


        // Handles the basic-information screen's result. A non-OK result still refreshes, but an
        // OK result without an Intent or extras returns early; for example, RESULT_OK with data ==
        // null skips both the id update and the reload.
        if (requestCode == 501) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getExtras(); //data为回传的Intent
                if (bundle == null) {
                    return;
                }

                HealthRecordAbstractBeans abstractBeansTwo = (HealthRecordAbstractBeans) bundle.getSerializable("abstractBeansTwo");
                // Only a present, nonzero PattId replaces the person id, so later requests target
                // the record that screen created or edited.
                if (abstractBeansTwo != null && abstractBeansTwo.getPattInfo() != null && abstractBeansTwo.getPattInfo().PattId != 0) {
                    PerbeanID = abstractBeansTwo.getPattInfo().PattId;
                }
            }
            healthGetHealthRecordAbstract(0, 0);
        }

        // The auxiliary check (504) and physical condition (505) screens refresh the summary on
        // every return, cancelled or not.
        if (requestCode == 504) {
            healthGetHealthRecordAbstract(0, 0);
        }

        if (requestCode == 505) {
            healthGetHealthRecordAbstract(0, 0);
        }
    }


    /**
     * @param qintype 1点击进入（加载后跳转）  0仅刷新
     * @param gotyep  跳转目标
     */
    private void healthGetHealthRecordAbstract(final int qintype, final int gotyep) {
        ApiService.getInstance();
        ApiService.service.healthGetHealthRecordAbstract(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()), PerbeanID, new ApiResponHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // While loading, the overlay covers the content, with the spinner layout shown and
                // the retry layout hidden.
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.VISIBLE);
                rlLoading60.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                // A failed request keeps the overlay up but swaps the spinner for the failure
                // layout, whose tvAgain retries.
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);
            }

            @Override
            public void onData(JSONObject response) throws JSONException {
                // The overlay is hidden as soon as any response body arrives, whatever its Status,
                // so a non-zero Status leaves the previous summary (or none) in place.
                rlLoading.setVisibility(View.GONE);
                // Meta must carry Status and Message; a missing key throws JSONException out of
                // onData.
                JSONObject meta = response.getJSONObject("Meta");
                int status = meta.getInt("Status");
                String msg = meta.getString("Message");
                JSONObject responseObj = null;
                // A missing or non-object Response is tolerated: responseObj stays null and the
                // stored summary is left as it was.
                try {
                    responseObj = response.getJSONObject("Response");
                } catch (Exception e) {

                }

                if (status == 0) {
                    if (responseObj != null) {
                        Gson gson = new Gson();
                        abstractBeans = gson.fromJson(responseObj.toString(), HealthRecordAbstractBeans.class);

                        if (qintype == 1) {
                            switch (gotyep) {
                                case 0: {
                                    boolean aaa = false;
                                    // After an automatic load, the basic-information screen opens
                                    // when a base record exists, or when none exists but Editable
                                    // is 1. For example, HasBase 0 with Editable 0 opens nothing,
                                    // whereas the tap handler opens HasBase 0 without checking
                                    // Editable.
                                    if (abstractBeans.getHasBase() == 0 && abstractBeans.getEditable() == 1) {
                                        aaa = true;
                                    } else if (abstractBeans.getHasBase() == 1) {
                                        aaa = true;
                                    }

                                    if (aaa) {
                                        Intent oneintent = new Intent(activity, HeaBasicMsgOneActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("abstractBeans", abstractBeans);
                                        oneintent.putExtras(bundle);
                                        startActivityForResult(oneintent, 501);
                                    }
                                }
                                break;
                                default:
                                    break;
                            }
                        }
                    }
                }

                //token失效
                else if (status == 100) {
                    // Status 100 sends the user to the login screen, and every other non-zero
                    // Status shows Message as a toast.
                    goLoginActivity(activity, 0);
                } else {
                    ToastUtil.show(msg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Uses the same failure layout as the status-code overload, so either failure path
                // offers a retry.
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
     * 点击监听
     */
    @Override
    public void onClick(View v) {
        // Each record row first passes IsJump; while no summary is loaded, the tap only starts a
        // fetch and does nothing else.
        switch (v.getId()) {
            case R.id.imv_record_class_more_back:
                getActivity().finish();
                break;
            case R.id.tvAgain://重新加载
                healthGetHealthRecordAbstract(0, 0);
                break;
            case R.id.line_layout_one://基本信息
                if (IsJump(1, 0)) {
                    boolean aaa = false;
                    // Opens the basic-information screen for HasBase 0 or 1; any other value opens
                    // nothing.
                    if (abstractBeans.getHasBase() == 0) {
                        aaa = true;
                    } else if (abstractBeans.getHasBase() == 1) {
                        aaa = true;
                    }

                    if (aaa) {
                        Intent oneintent = new Intent(activity, HeaBasicMsgOneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("abstractBeans", abstractBeans);
                        oneintent.putExtras(bundle);
                        startActivityForResult(oneintent, 501);
                    }
                }
                break;
            case R.id.line_layout_two://糖尿病
                if (IsJump(1, 1)) {
                    // When diabetes visits exist, the list screen opens with TYPE 2 and no result
                    // is awaited. Otherwise a new diabetes entry starts only when a base record
                    // exists and the record is editable.
                    if (abstractBeans.getHasDiabetesVisit() == 1) {
                        Intent intent = new Intent(getActivity(), SfListVisitActivity.class);
                        intent.putExtra("TYPE", 2);
                        intent.putExtra("abstractBeans", abstractBeans);
                        startActivity(intent);
                    } else {
                        if (abstractBeans.getHasBase() == 1 && abstractBeans.getEditable() == 1) {
                            Intent intent = new Intent(getActivity(), DiabetesSFOneActivity.class);
                            intent.putExtra("TYPE", 1);
                            intent.putExtra("abstractBeans", abstractBeans);
                            startActivityForResult(intent, REQUEST_DIABETES);
                        }
                    }

                }
                break;
            case R.id.line_layout_three://高血压
                if (IsJump(1, 2)) {
                    // Follows the diabetes pattern, with TYPE 1 for the list and REQUEST_HIGHBLOOD
                    // for a new entry.
                    if (abstractBeans.getHasHighbloodVisit() == 1) {
                        Intent intent = new Intent(getActivity(), SfListVisitActivity.class);
                        intent.putExtra("TYPE", 1);
                        intent.putExtra("abstractBeans", abstractBeans);
                        startActivity(intent);
                    } else {
                        if (abstractBeans.getHasBase() == 1 && abstractBeans.getEditable() == 1) {
                            Intent intent = new Intent(getActivity(), HighbloodOneActivity.class);
                            intent.putExtra("TYPE", 1);
                            intent.putExtra("abstractBeans", abstractBeans);
                            startActivityForResult(intent, REQUEST_HIGHBLOOD);
                        }
                    }
                }
                break;
            case R.id.line_layout_four://体检
                if (IsJump(1, 3)) {
                    // When exams exist, the list opens with TYPE 3; otherwise the auxiliary check
                    // form opens under the same base-and-editable condition.
                    if (abstractBeans.getHasExam() == 1) {
                        Intent intent = new Intent(getActivity(), SfListVisitActivity.class);
                        intent.putExtra("TYPE", 3);
                        intent.putExtra("abstractBeans", abstractBeans);
                        startActivity(intent);
                    } else {
                        if (abstractBeans.getHasBase() == 1 && abstractBeans.getEditable() == 1) {
                            Intent oneintent = new Intent(activity, AuxiliaryCheckActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("abstractBeans", abstractBeans);
                            oneintent.putExtras(bundle);
                            startActivityForResult(oneintent, 504);
                        }
                    }
                }
                break;
            case R.id.line_layout_five://身体状况
                // Passes gotyep 3 like the exam row; because only gotyep 0 opens a screen after an
                // automatic load, this value opens nothing by itself.
                if (IsJump(1, 3)) {
                    // When conditions exist, the list opens with TYPE 4; otherwise the physical
                    // condition form opens and is refreshed on return through 505.
                    if (abstractBeans.getHasCondition() == 1) {
                        Intent intent = new Intent(getActivity(), SfListVisitActivity.class);
                        intent.putExtra("TYPE", 4);
                        intent.putExtra("abstractBeans", abstractBeans);
                        startActivity(intent);
                    } else {
                        if (abstractBeans.getHasBase() == 1 && abstractBeans.getEditable() == 1) {
                            Intent oneintent = new Intent(activity, PhysicalConditionActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("abstractBeans", abstractBeans);
                            oneintent.putExtras(bundle);
                            startActivityForResult(oneintent, 505);
                        }
                    }
                }
                break;
            default:
                break;
        }

    }


    /**
     * Returns true only when a summary is already held. Otherwise it starts a fetch carrying the
     * row's qintype and gotyep and returns false, so the caller's tap does nothing for now.
     */
    private boolean IsJump(final int qintype, final int gotyep) {
        boolean aa = true;
        if (abstractBeans == null) {
            healthGetHealthRecordAbstract(qintype, gotyep);
            aa = false;
        }

        return aa;
    }


}
