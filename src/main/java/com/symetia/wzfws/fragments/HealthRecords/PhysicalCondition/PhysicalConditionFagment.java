/*
 * Shows and edits one patient's physical-condition record as eleven selectable rows: eight
 * disease-system rows that also allow a free-text "other" entry, and three status rows without
 * one. onInitView reads the record summary and, for goType 2, a visit; setChuShi then picks the
 * BianJiType mode and, outside goType 0, fetches the saved record so BianJiDataInit can rebuild
 * the per-row option lists and their display text. Tapping a row opens HeaBasicOptionsOneActivity
 * for result under request codes 402 to 412, and onActivityResult swaps in the returned list. On
 * the done or back path, goShowDataAdd folds the lists into conditionBeansTwo, and its Gson JSON
 * is compared with the conditionBeansOne snapshot to decide whether to save through
 * AddPhysicalCond or EditPhysicalCond, return, or ask first. The lifecycle callbacks register this
 * instance with PhysicalConditionActivity.setOneFragment while it is started and resumed, and
 * clear it otherwise.
 */
package com.symetia.wzfws.fragments.HealthRecords.PhysicalCondition;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.HealthRecords.HeaBasicOptionsOneActivity;
import com.symetia.wzfws.activities.HealthRecords.PhysicalCondition.PhysicalConditionActivity;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.BasicOptionsOneBeas;
import com.symetia.wzfws.beans.HealthRecordAbstractBeans;
import com.symetia.wzfws.beans.PerSeekbean;
import com.symetia.wzfws.beans.PhysicalConditionBeans;
import com.symetia.wzfws.beans.VisitListBean;
import com.symetia.wzfws.utils.DialogOnClickListenter;
import com.symetia.wzfws.utils.DialogUtil;
import com.symetia.wzfws.utils.KeyboardUtil;
import com.symetia.wzfws.utils.StringUtil;
import com.symetia.wzfws.utils.ToastUtil;
import com.symetia.wzfws.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class PhysicalConditionFagment extends BaseFragment implements View.OnClickListener {
    /**
     * Captured once in onInitView from getActivity() and its Application; click handlers, dialogs
     * and network callbacks all use these references, so they must be set before any listener can
     * fire.
     */
    Activity activity;
    App app;
    View view;
    //导航条
    @InjectView(R.id.imv_record_class_more_back)
    private ImageView iv_back;
    @InjectView(R.id.tv_record_class_more_done)
    private TextView more_done;
    //loading 部分布局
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
    //头部服务包名称 //性别
    @InjectView(R.id.physic_one_serv_name)
    private TextView physic_one_serv_name;
    @InjectView(R.id.add_persee_sex_lay_one)
    private LinearLayout add_persee_sex_lay_one;
    @InjectView(R.id.add_persee_sex_lay_two)
    private LinearLayout add_persee_sex_lay_two;
    @InjectView(R.id.add_persee_sex_check_one)
    private CheckBox add_persee_sex_check_one;
    @InjectView(R.id.add_persee_sex_check_two)
    private CheckBox add_persee_sex_check_two;
    /**
     * Gender taken from the patient info: 1 or 2 as set in setChuShi, and left at 0 when the
     * summary has no patient info or carries another gender value.
     */
    private int sexint=0;

    //姓名电话部分显示编辑部分
    @InjectView(R.id.phycon_name_one_text)
    private TextView phycon_name_one_text;
    @InjectView(R.id.phycon_name_one_edt)
    private EditText phycon_name_one_edt;
    @InjectView(R.id.phycon_sex_one_text)
    private TextView phycon_sex_one_text;
    @InjectView(R.id.phycon_sex_one_lay)
    private LinearLayout phycon_sex_one_lay;
    @InjectView(R.id.phycon_pho_one_text)
    private TextView phycon_pho_one_text;
    @InjectView(R.id.phycon_pho_one_edt)
    private EditText phycon_pho_one_edt;
    //辅助显示
    @InjectView(R.id.phsic_ongxing01)
    private TextView phsic_ongxing01;
    @InjectView(R.id.phsic_ongxing02)
    private TextView phsic_ongxing02;
    @InjectView(R.id.phsic_ongxing03)
    private TextView phsic_ongxing03;

    /**
     * One selection list per row, numbered 002 to 012 in step with request codes 402 to 412 and
     * with optionaint 2 to 12 in setNewACCti and setNewACCtiString. An entry counts as chosen when
     * getSelect() is 1; basicid -1 marks the free-text entry, whose text sits in qitaname. Each
     * list is replaced whole by onActivityResult and by setNewACCti, and filled by
     * setNewACCtiString.
     */
    private List<BasicOptionsOneBeas> optiona002=new ArrayList<>();
    private List<BasicOptionsOneBeas> optiona003=new ArrayList<>();
    private List<BasicOptionsOneBeas> optiona004=new ArrayList<>();
    private List<BasicOptionsOneBeas> optiona005=new ArrayList<>();
    private List<BasicOptionsOneBeas> optiona006=new ArrayList<>();
    private List<BasicOptionsOneBeas> optiona007=new ArrayList<>();
    private List<BasicOptionsOneBeas> optiona008=new ArrayList<>();
    private List<BasicOptionsOneBeas> optiona009=new ArrayList<>();
    private List<BasicOptionsOneBeas> optiona010=new ArrayList<>();
    private List<BasicOptionsOneBeas> optiona011=new ArrayList<>();
    private List<BasicOptionsOneBeas> optiona012=new ArrayList<>();

    //心血管部分
    @InjectView(R.id.phycon_xinxg_one_lay)
    private LinearLayout phycon_xinxg_one_lay;
    @InjectView(R.id.phycon_xinxg_one_text)
    private TextView phycon_xinxg_one_text;
    @InjectView(R.id.phycon_xinxg_one_img)
    private ImageView phycon_xinxg_one_img;
    //消化系统部分
    @InjectView(R.id.phyc_xiaoh_one_lay)
    private LinearLayout phyc_xiaoh_one_lay;
    @InjectView(R.id.phyc_xiaoh_one_text)
    private TextView phyc_xiaoh_one_text;
    @InjectView(R.id.phyc_xiaoh_one_img)
    private ImageView phyc_xiaoh_one_img;

    //泌尿系统部分
    @InjectView(R.id.phyc_biniao_one_lay)
    private LinearLayout phyc_biniao_one_lay;
    @InjectView(R.id.phyc_biniao_one_text)
    private TextView phyc_biniao_one_text;
    @InjectView(R.id.phyc_biniao_one_img)
    private ImageView phyc_biniao_one_img;

    //运动系统
    @InjectView(R.id.phyc_yundong_one_lay)
    private LinearLayout phyc_yundong_one_lay;
    @InjectView(R.id.phyc_yundong_one_text)
    private TextView phyc_yundong_one_text;
    @InjectView(R.id.phyc_yundong_one_img)
    private ImageView phyc_yundong_one_img;
    //神经部分
    @InjectView(R.id.phyc_shenji_one_lay)
    private LinearLayout phyc_shenji_one_lay;
    @InjectView(R.id.phyc_shenji_one_text)
    private TextView phyc_shenji_one_text;
    @InjectView(R.id.phyc_shenji_one_img)
    private ImageView phyc_shenji_one_img;
    //肿瘤部分
    @InjectView(R.id.phyc_zhongliu_one_lay)
    private LinearLayout phyc_zhongliu_one_lay;
    @InjectView(R.id.phyc_zhongliu_one_text)
    private TextView phyc_zhongliu_one_text;
    @InjectView(R.id.phyc_zhongliu_one_img)
    private ImageView phyc_zhongliu_one_img;

    //呼吸部分
    @InjectView(R.id.phyc_huxi_one_lay)
    private LinearLayout phyc_huxi_one_lay;
    @InjectView(R.id.phyc_huxi_one_text)
    private TextView phyc_huxi_one_text;
    @InjectView(R.id.phyc_huxi_one_img)
    private ImageView phyc_huxi_one_img;

    //内分泌部分
    @InjectView(R.id.phyc_neifmi_one_lay)
    private LinearLayout phyc_neifmi_one_lay;
    @InjectView(R.id.phyc_neifmi_one_text)
    private TextView phyc_neifmi_one_text;
    @InjectView(R.id.phyc_neifmi_one_img)
    private ImageView phyc_neifmi_one_img;

    //失能老人
    @InjectView(R.id.phyc_shineng_one_lay)
    private LinearLayout phyc_shineng_one_lay;
    @InjectView(R.id.phyc_shineng_one_text)
    private TextView phyc_shineng_one_text;
    @InjectView(R.id.phyc_shineng_one_img)
    private ImageView phyc_shineng_one_img;

    //瘫痪老人
    @InjectView(R.id.phyc_tanhua_one_lay)
    private LinearLayout phyc_tanhua_one_lay;
    @InjectView(R.id.phyc_tanhua_one_text)
    private TextView phyc_tanhua_one_text;
    @InjectView(R.id.phyc_tanhua_one_img)
    private ImageView phyc_tanhua_one_img;

    //残疾老人
    @InjectView(R.id.phyc_canji_one_lay)
    private LinearLayout phyc_canji_one_lay;
    @InjectView(R.id.phyc_canji_one_text)
    private TextView phyc_canji_one_text;
    @InjectView(R.id.phyc_canji_one_img)
    private ImageView phyc_canji_one_img;


    private HealthRecordAbstractBeans abstractBeans;     //传递档案摘要信息
    private  VisitListBean visitData;					//访视记录数据

    private int HealthId;       //档案摘要ID
    /**
     * Screen width in pixels from the default display, read once in onInitView.
     */
    private int widthtt;
    //身体健康状态编辑类型
    // 0新增  1查看状态(通过点击某一条访视记录获取到的详情，并且生命周期内没有更改)
    // 2编辑状态(查看，发现可以修改)   3 编辑状态 （已经修改过更新状态）
    private int BianJiType =0;
    //定义两个身体健康类用来存放便于选择
    private PhysicalConditionBeans  conditionBeansOne = new PhysicalConditionBeans();
    /**
     * conditionBeansOne holds the record as loaded, and conditionBeansTwo is the working copy that
     * goShowDataAdd rewrites from the lists. Both start as newly constructed beans, and
     * GetPhysicalCondDet replaces both with separate parses of the same response. getEqualsOneTwo
     * compares them to detect unsaved changes.
     */
    private PhysicalConditionBeans  conditionBeansTwo = new PhysicalConditionBeans();
    //获取ante到底是新增还是 编辑页面进入
    private int goType = 0;//0新增 2修改

    /**
     * Loading dialog created by showLoadingDialog for the add and edit requests;
     * hidenLoadingDialog dismisses it and drops the reference.
     */
    private Dialog mDialog = null;
    /**
     * Layout resource handed to BaseFragment for this fragment's view.
     */
    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.physical_condition_one_frg;
    }

    /**
     * Runs setup in a fixed order: listeners first, then setChuShi, which may already start the
     * detail request, then the loading animation and its retry handler. Fragment arguments win
     * over the host activity's intent extras; one of the two has to supply a bundle, because the
     * result is read without a further null check.
     */
    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        activity = getActivity();
        app=(App) activity.getApplication();
        this.view = view;
        WindowManager wm = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);
        widthtt = wm.getDefaultDisplay().getWidth();
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        abstractBeans = (HealthRecordAbstractBeans) bundle.getSerializable("abstractBeans");
        goType = bundle.getInt("goType",0);
        // Only goType 2 reads a visit. For goType 0 visitData stays null, and GetPhysicalCondDet
        // then shows a toast and returns instead of calling the service.
        if (goType==2){
            visitData = (VisitListBean) bundle.getSerializable("visitData");
        }
        setOnClicInit();
        setChuShi();
        initLoadingUi();
    }

    /**
     * Plays the R.drawable.ball GIF in ivLoading with its source cached on disk. It also makes
     * tvAgain repeat GetPhysicalCondDet after the failure callbacks have swapped rlLoading0 for
     * rlLoading60.
     */
    private void initLoadingUi() {
        Glide.with(this)
                .load(R.drawable.ball)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(ivLoading);
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetPhysicalCondDet();
            }
        });
    }
    /**
     * Sets BianJiType, the done label and the patient header from abstractBeans; with no summary
     * nothing here runs and the mode stays 0. The goType block runs second and overrides the mode
     * chosen by the hasCondition block, so the first block only decides HealthId, the service-name
     * header and the done button's visibility. Example: hasCondition 1, editable 1 and goType 0
     * give mode 0 with the header shown; the same with goType 2 gives mode 2 and a detail request.
     */
    private void setChuShi() {
        if (abstractBeans!=null){
            more_done.setVisibility(View.VISIBLE);
            if (abstractBeans.getHasCondition()==1){
                HealthId = abstractBeans.getHealthId();
                if (abstractBeans.getEditable()==1){  //可编辑
                    BianJiType=2;
                }else{                                //不可编辑
                    more_done.setVisibility(View.INVISIBLE);
                    BianJiType = 1;
                }
                physic_one_serv_name.setVisibility(View.VISIBLE);
            }else{
                BianJiType = 0;
                physic_one_serv_name.setVisibility(View.GONE);
            }
            // goType 0 forces add mode even when the summary already reports an existing condition
            // record.
            if (goType==0){  //新增
                BianJiType = 0;
            }else{
                if (abstractBeans.getEditable()==1){  //可编辑
                    BianJiType=2;
                }else{                                //不可编辑
                    more_done.setVisibility(View.INVISIBLE);
                    BianJiType = 1;
                }
                // The request is asynchronous, so setBianGenUI below renders the mode before any
                // loaded values arrive; BianJiDataInit fills the rows later from the reply.
                GetPhysicalCondDet();
            }
            setBianGenUI();
            // Patient name, gender and phone are shown as read-only text; the matching edit views
            // are filled but kept hidden.
            if (abstractBeans.getPattInfo()!=null){
                PerSeekbean seekbean = abstractBeans.getPattInfo();
                physic_one_serv_name.setText(seekbean.PattName);
                phycon_name_one_text.setText(seekbean.PattName);
                phycon_name_one_edt.setText(seekbean.PattName);
                phycon_name_one_edt.setVisibility(View.GONE);
                phycon_name_one_text.setVisibility(View.VISIBLE);
                phycon_sex_one_text.setText("");
                // Gender values other than 1 and 2 leave the sex text empty, the check boxes
                // untouched and sexint at 0.
                switch (seekbean.Gender){
                    case 1:  //男
                        phycon_sex_one_text.setText("男");
                        add_persee_sex_check_one.setChecked(true);
                        add_persee_sex_check_two.setChecked(false);
                        sexint=1;
                        break;
                    case 2: //女
                        phycon_sex_one_text.setText("女");
                        add_persee_sex_check_one.setChecked(false);
                        add_persee_sex_check_two.setChecked(true);
                        sexint=2;
                        break;
                }
                phycon_sex_one_text.setVisibility(View.VISIBLE);
                phycon_sex_one_lay.setVisibility(View.GONE);
                phycon_pho_one_text.setText(seekbean.PattTel);
                phycon_pho_one_edt.setText(seekbean.PattTel);
                phycon_pho_one_edt.setVisibility(View.GONE);
                phycon_pho_one_text.setVisibility(View.VISIBLE);
            }

        }
    }
    /**
     * Routes back, done and all eleven row layouts to this fragment's onClick, which dispatches by
     * view id.
     */
    private void setOnClicInit() {
        iv_back.setOnClickListener(this);
        more_done.setOnClickListener(this);

        phycon_xinxg_one_lay.setOnClickListener(this);
        phyc_xiaoh_one_lay.setOnClickListener(this);
        phyc_biniao_one_lay.setOnClickListener(this);
        phyc_yundong_one_lay.setOnClickListener(this);


        phyc_shenji_one_lay.setOnClickListener(this);
        phyc_zhongliu_one_lay.setOnClickListener(this);
        phyc_huxi_one_lay.setOnClickListener(this);


        phyc_neifmi_one_lay.setOnClickListener(this);
        phyc_shineng_one_lay.setOnClickListener(this);
        phyc_tanhua_one_lay.setOnClickListener(this);
        phyc_canji_one_lay.setOnClickListener(this);
        //根据不同的操作
        switch (BianJiType) {
            case 0:  //新增
                break;
            case 1:
                break;
            case 2:
                break;//编辑查看
        }

    }
    /**
     * Renders the current mode. Modes 1 and 2 are read-only: they hide every row arrow and the
     * three helper texts, and clear the "请选择" hints under an "编辑" label. Mode 3 restores them
     * under "保存". Mode 0 only sets the label and leaves the rows as the layout declares them. Call
     * this again after every BianJiType change, as onClick does for 2 to 3 and 3 to 2.
     */
    private void setBianGenUI(){
        //根据不同的操作
        switch (BianJiType) {
            case 0:  //新增
                more_done.setText("保存");
                break;
            case 1:
                more_done.setText("编辑");
                phycon_xinxg_one_img.setVisibility(View.GONE);
                phyc_xiaoh_one_img.setVisibility(View.GONE);
                phyc_biniao_one_img.setVisibility(View.GONE);
                phyc_yundong_one_img.setVisibility(View.GONE);
                phyc_shenji_one_img.setVisibility(View.GONE);
                phyc_zhongliu_one_img.setVisibility(View.GONE);
                phyc_huxi_one_img.setVisibility(View.GONE);
                phyc_neifmi_one_img.setVisibility(View.GONE);
                phyc_shineng_one_img.setVisibility(View.GONE);
                phyc_tanhua_one_img.setVisibility(View.GONE);
                phyc_canji_one_img.setVisibility(View.GONE);
                phsic_ongxing01.setVisibility(View.GONE);
                phsic_ongxing02.setVisibility(View.GONE);
                phsic_ongxing03.setVisibility(View.GONE);
                phyc_canji_one_text.setHint("");
                phyc_tanhua_one_text.setHint("");
                phyc_shineng_one_text.setHint("");
                phyc_neifmi_one_text.setHint("");
                phyc_huxi_one_text.setHint("");
                phyc_zhongliu_one_text.setHint("");
                phyc_shenji_one_text.setHint("");
                phyc_yundong_one_text.setHint("");
                phyc_biniao_one_text.setHint("");
                phyc_xiaoh_one_text.setHint("");
                phycon_xinxg_one_text.setHint("");
                break;
            case 2:
                more_done.setText("编辑");
                phycon_xinxg_one_img.setVisibility(View.GONE);
                phyc_xiaoh_one_img.setVisibility(View.GONE);
                phyc_biniao_one_img.setVisibility(View.GONE);
                phyc_yundong_one_img.setVisibility(View.GONE);
                phyc_shenji_one_img.setVisibility(View.GONE);
                phyc_zhongliu_one_img.setVisibility(View.GONE);
                phyc_huxi_one_img.setVisibility(View.GONE);
                phyc_neifmi_one_img.setVisibility(View.GONE);
                phyc_shineng_one_img.setVisibility(View.GONE);
                phyc_tanhua_one_img.setVisibility(View.GONE);
                phyc_canji_one_img.setVisibility(View.GONE);
                phsic_ongxing01.setVisibility(View.GONE);
                phsic_ongxing02.setVisibility(View.GONE);
                phsic_ongxing03.setVisibility(View.GONE);
                phyc_canji_one_text.setHint("");
                phyc_tanhua_one_text.setHint("");
                phyc_shineng_one_text.setHint("");
                phyc_neifmi_one_text.setHint("");
                phyc_huxi_one_text.setHint("");
                phyc_zhongliu_one_text.setHint("");
                phyc_shenji_one_text.setHint("");
                phyc_yundong_one_text.setHint("");
                phyc_biniao_one_text.setHint("");
                phyc_xiaoh_one_text.setHint("");
                phycon_xinxg_one_text.setHint("");
                break;
            case 3: //编辑页面
                more_done.setText("保存");
                phycon_xinxg_one_img.setVisibility(View.VISIBLE);
                phyc_xiaoh_one_img.setVisibility(View.VISIBLE);
                phyc_biniao_one_img.setVisibility(View.VISIBLE);
                phyc_yundong_one_img.setVisibility(View.VISIBLE);
                phyc_shenji_one_img.setVisibility(View.VISIBLE);
                phyc_zhongliu_one_img.setVisibility(View.VISIBLE);
                phyc_huxi_one_img.setVisibility(View.VISIBLE);
                phyc_neifmi_one_img.setVisibility(View.VISIBLE);
                phyc_shineng_one_img.setVisibility(View.VISIBLE);
                phyc_tanhua_one_img.setVisibility(View.VISIBLE);
                phyc_canji_one_img.setVisibility(View.VISIBLE);
                phsic_ongxing01.setVisibility(View.VISIBLE);
                phsic_ongxing02.setVisibility(View.VISIBLE);
                phsic_ongxing03.setVisibility(View.VISIBLE);
                phyc_canji_one_text.setHint("请选择");
                phyc_tanhua_one_text.setHint("请选择");
                phyc_shineng_one_text.setHint("请选择");
                phyc_neifmi_one_text.setHint("请选择");
                phyc_huxi_one_text.setHint("请选择");
                phyc_zhongliu_one_text.setHint("请选择");
                phyc_shenji_one_text.setHint("请选择");
                phyc_yundong_one_text.setHint("请选择");
                phyc_biniao_one_text.setHint("请选择");
                phyc_xiaoh_one_text.setHint("请选择");
                phycon_xinxg_one_text.setHint("请选择");
                break;
        }
    }

    /**
     * Hides the soft keyboard before handling any tap. The done button steps through BianJiType: 0
     * saves a new record, 1 does nothing, 2 switches to editing, and 3 either returns to viewing
     * when nothing changed or sends the edit. goShowDataAdd returns true on every path, so its
     * check never blocks a save.
     */
    @Override
    public void onClick(View v) {
        KeyboardUtil.hintKbTwo(activity);
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.imv_record_class_more_back:   //退出提示
                onDownK();
                break;
            case R.id.tv_record_class_more_done:
                switch (BianJiType){
                    case 0: //新增
                        if (goShowDataAdd(1)){
                            AddPhysicalCond();
                        }
                        break;
                    case 1:  //查看
                        break;
                    case 2://查看可编辑
                        // Only the mode changes here; the lists already hold the loaded values, so
                        // editing starts from them.
                        BianJiType =3 ;
                        setBianGenUI();
                        break;
                    case 3://编辑
                        if (goShowDataAdd(1)){
                            // Compares after goShowDataAdd has refreshed conditionBeansTwo; an
                            // unchanged record goes back to mode 2 without any request.
                            if (getEqualsOneTwo()){ //两个类相同
                                BianJiType =2;
                                setBianGenUI();
                            }else{
                                EditPhysicalCond();
                            }
                        }
                        break;
                }
                break;
            case R.id.phycon_xinxg_one_lay:
                // Each row passes its title, keyword, the flags 0, 1, 0, its current list and its
                // own request code, which onActivityResult uses to route the answer back.
                setOnGoInten("心血管系统","心血管疾病",0,1,0,optiona002,402);
                break;

            case R.id.phyc_xiaoh_one_lay:
                setOnGoInten("消化系统","消化系统疾病",0,1,0,optiona003,403);
                break;

            case R.id.phyc_biniao_one_lay:
                setOnGoInten("泌尿系统","泌尿系统疾病",0,1,0,optiona004,404);
                break;
            case R.id.phyc_yundong_one_lay:
                setOnGoInten("运动系统","运动系统疾病",0,1,0,optiona005,405);
                break;


            case R.id.phyc_shenji_one_lay:
                setOnGoInten("神经系统","神经系统疾病",0,1,0,optiona006,406);
                break;
            case R.id.phyc_zhongliu_one_lay:
                setOnGoInten("肿瘤","肿瘤",0,1,0,optiona007,407);
                break;
            case R.id.phyc_huxi_one_lay:
                setOnGoInten("呼吸系统","呼吸系统疾病",0,1,0,optiona008,408);
                break;

            case R.id.phyc_neifmi_one_lay:
                setOnGoInten("内分泌系统疾病","内分泌系统疾病",0,1,0,optiona009,409);
                break;

            case R.id.phyc_shineng_one_lay:
                // The three status rows send 0 where the disease rows send 1 for QiTaShow, and
                // goShowDataAdd stores no free-text field for them.
                setOnGoInten("失能老人","是否失能老人",0,0,0,optiona010,410);
                break;

            case R.id.phyc_tanhua_one_lay:
                setOnGoInten("瘫痪老人","是否偏瘫老人",0,0,0,optiona011,411);
                break;
            case R.id.phyc_canji_one_lay:
                setOnGoInten("残疾","是否残疾老人",0,0,0,optiona012,412);
                break;

        }
    }
    /**
     * Opens the option picker only in modes 0 and 3; in the read-only modes 1 and 2 a row tap does
     * nothing. The list is sent as Serializable by cast, which holds for the ArrayList instances
     * created in this class and for lists read back from a bundle.
     */
    private void setOnGoInten(String TitleText,String KeyWord,int DanXInt,
                              int QiTaShow,int YouWuInt,List<BasicOptionsOneBeas> optionsOneBeas,int requestCode){
        if (BianJiType!=1 && BianJiType!=2){
            Intent zjlei012 = new Intent(activity, HeaBasicOptionsOneActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("TitleText",TitleText);
            bundle.putString("KeyWord",KeyWord);
            //附加内容
            bundle.putInt("DanXInt",DanXInt);
            bundle.putInt("QiTaShow",QiTaShow);
            bundle.putInt("YouWuInt",YouWuInt);
            bundle.putSerializable("optionsOneBeas",(Serializable)optionsOneBeas);
            zjlei012.putExtras(bundle);
            startActivityForResult(zjlei012,requestCode);
        }
    }
    /**
     * resultCode is not checked: any returned intent with extras replaces the list for its request
     * code and redraws that row. Request codes outside 402 to 412 match none of the branches. If
     * the extras lack "optionsOneBeas", the list becomes null, which getStringOption and the
     * GetAddPacd helpers treat as empty.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns no intent leaves every row untouched.
        if(data!=null){
            Bundle bundle = data.getExtras();
            if(bundle != null){
                String str111 ="";
                // Example: a reply holding a chosen basic entry "A" followed by a chosen other
                // entry with qitaname "B" shows "A,B" on the row opened by phycon_xinxg_one_lay.
                if (requestCode==402){
                    optiona002 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
                    str111 = getStringOption(optiona002);
                    phycon_xinxg_one_text.setText(str111);
                }
                if (requestCode==403){
                    optiona003 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
                    str111 = getStringOption(optiona003);
                    phyc_xiaoh_one_text.setText(str111);
                }
                if (requestCode==404){
                    optiona004 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
                    str111 = getStringOption(optiona004);
                    phyc_biniao_one_text.setText(str111);
                }
                if (requestCode==405){
                    optiona005 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
                    str111 = getStringOption(optiona005);
                    phyc_yundong_one_text.setText(str111);
                }
                if (requestCode==406){
                    optiona006 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
                    str111 = getStringOption(optiona006);
                    phyc_shenji_one_text.setText(str111);
                }
                if (requestCode==407){
                    optiona007 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
                    str111 = getStringOption(optiona007);
                    phyc_zhongliu_one_text.setText(str111);
                }
                if (requestCode==408){
                    optiona008 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
                    str111 = getStringOption(optiona008);
                    phyc_huxi_one_text.setText(str111);
                }
                if (requestCode==409){
                    optiona009 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
                    str111 = getStringOption(optiona009);
                    phyc_neifmi_one_text.setText(str111);
                }
                if (requestCode==410){
                    optiona010 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
                    str111 = getStringOption(optiona010);
                    phyc_shineng_one_text.setText(str111);
                }
                if (requestCode==411){
                    optiona011 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
                    str111 = getStringOption(optiona011);
                    phyc_tanhua_one_text.setText(str111);
                }
                if (requestCode==412){
                    optiona012 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
                    str111 = getStringOption(optiona012);
                    phyc_canji_one_text.setText(str111);
                }
            }
        }
    }
    /**
     * 获取刷新完成后的数据字符串
     * @param options 需要刷新的部分
     */
    private String getStringOption(List<BasicOptionsOneBeas> options){
        String str111 ="";
        if (options!=null&&options.size()>0){
            for (int i = 0; i <options.size() ; i++) {
                if (options.get(i).getSelect()==1){ //选中
                    if (options.get(i).getBasicid()==-1){
                        if (StringUtil.isEmpty(str111)){
                            str111 = options.get(i).getQitaname();
                        }else{
                            str111 = str111+","+options.get(i).getQitaname();
                        }
                    }else{
                        if (StringUtil.isEmpty(str111)){
                            str111 = options.get(i).getBasicname();
                        }else{
                            str111 = str111+","+options.get(i).getBasicname();
                        }
                    }
                }
            }
        }
        return str111;
    }
    //点击完成的时候新增的部分或者编辑的部分
    private boolean goShowDataAdd(int i){
        // Rewrites conditionBeansTwo from the eleven lists and returns true. Each disease row
        // stores an id, a joined name and the joined other text, while the three status rows store
        // only id and name. Any bean field not set here keeps the value from the last load, so the
        // later JSON comparison only sees changes made through the rows.
        boolean isgotu = true;
        if (conditionBeansTwo==null){
            conditionBeansTwo = new PhysicalConditionBeans();
         }
        // The id comes from GetAddPacdIDINT, so with several basic entries chosen only the last
        // one's id is stored, while the name lists them all.
        conditionBeansTwo.setHpc_cardi(GetAddPacdIDINT(optiona002));
        conditionBeansTwo.setHpc_cardi_name(GetAddPacdNAME(optiona002));
        conditionBeansTwo.setHpc_other_cardi(GetAddPacdQiTaNAME(optiona002));

        conditionBeansTwo.setHpc_dig(GetAddPacdIDINT(optiona003));
        conditionBeansTwo.setHpc_dig_name(GetAddPacdNAME(optiona003));
        conditionBeansTwo.setHpc_other_dig(GetAddPacdQiTaNAME(optiona003));

        conditionBeansTwo.setHpc_urinary(GetAddPacdIDINT(optiona004));
        conditionBeansTwo.setHpc_urinary_name(GetAddPacdNAME(optiona004));
        conditionBeansTwo.setHpc_other_urinary(GetAddPacdQiTaNAME(optiona004));

        conditionBeansTwo.setHpc_motor(GetAddPacdIDINT(optiona005));
        conditionBeansTwo.setHpc_motor_name(GetAddPacdNAME(optiona005));
        conditionBeansTwo.setHpc_other_motor(GetAddPacdQiTaNAME(optiona005));

        conditionBeansTwo.setHpc_nervous(GetAddPacdIDINT(optiona006));
        conditionBeansTwo.setHpc_nervous_name(GetAddPacdNAME(optiona006));
        conditionBeansTwo.setHpc_other_nervous(GetAddPacdQiTaNAME(optiona006));

        conditionBeansTwo.setHpc_tumor(GetAddPacdIDINT(optiona007));
        conditionBeansTwo.setHpc_tumor_name(GetAddPacdNAME(optiona007));
        conditionBeansTwo.setHpc_other_tumor(GetAddPacdQiTaNAME(optiona007));

        conditionBeansTwo.setHpc_resp(GetAddPacdIDINT(optiona008));
        conditionBeansTwo.setHpc_resp_name(GetAddPacdNAME(optiona008));
        conditionBeansTwo.setHpc_other_resp(GetAddPacdQiTaNAME(optiona008));

        conditionBeansTwo.setHpc_endo(GetAddPacdIDINT(optiona009));
        conditionBeansTwo.setHpc_endo_name(GetAddPacdNAME(optiona009));
        conditionBeansTwo.setHpc_other_endo(GetAddPacdQiTaNAME(optiona009));

        conditionBeansTwo.setHpc_fail(GetAddPacdIDINT(optiona010));
        conditionBeansTwo.setHpc_fail_name(GetAddPacdNAME(optiona010));

        conditionBeansTwo.setHpc_hemiplegia(GetAddPacdIDINT(optiona011));
        conditionBeansTwo.setHpc_hemiplegia_name(GetAddPacdNAME(optiona011));

        conditionBeansTwo.setHpc_disability(GetAddPacdIDINT(optiona012));
        conditionBeansTwo.setHpc_disability_name(GetAddPacdNAME(optiona012));

        return isgotu;
    }
    /**
     * Comma-joins basicname of the chosen non-other entries, and returns "" for a null, empty or
     * unchosen list. Example: chosen entries "A" with id 2 and "B" with id 5 give "A,B".
     */
    private String GetAddPacdNAME(List<BasicOptionsOneBeas> options){
        String name = "";
        if (options!=null && options.size()>0){
            for (int i = 0; i <options.size() ; i++) {
                if (options.get(i).getSelect()==1 && options.get(i).getBasicid()!=-1){ //选中并且不是其他选项
                    if (StringUtil.isEmpty(name)){
                        name = "" +options.get(i).getBasicname();
                    }else{
                        name = name+","+options.get(i).getBasicname();
                    }
                }
            }
        }
        return name;
    }
    /**
     * Same join, but restricted to chosen entries with basicid -1 and reading qitaname instead of
     * basicname.
     */
    private String GetAddPacdQiTaNAME(List<BasicOptionsOneBeas> options){
        String name = "";
        if (options!=null && options.size()>0){
            for (int i = 0; i <options.size() ; i++) {
                if (options.get(i).getSelect()==1 && options.get(i).getBasicid()==-1){ //选中并且是其他选项
                    if (StringUtil.isEmpty(name)){
                        name = "" +options.get(i).getQitaname();
                    }else{
                        name = name+","+options.get(i).getQitaname();
                    }
                }
            }
        }
        return name;
    }
    /**
     * Returns the basicid of the last chosen non-other entry, or 0 when there is none. Example:
     * chosen ids 2 and 5 give 5, not a list.
     */
    private int GetAddPacdIDINT(List<BasicOptionsOneBeas> options){
        int id = 0;
        if (options!=null &&options.size()>0){
            for (int i = 0; i <options.size() ; i++) {
                if (options.get(i).getBasicid()!=-1 && options.get(i).getSelect()==1 ){ //非其他项
                    id = options.get(i).getBasicid();
                }
            }
        }
        return id;
    }
    /**
     * Comma-joins the basicid values of the chosen non-other entries as text; chosen ids 2 and 5
     * give "2,5".
     */
    private String GetAddPacdID(List<BasicOptionsOneBeas> options){
        String id = "";
        if (options!=null && options.size()>0){
            for (int i = 0; i <options.size() ; i++) {
                if (options.get(i).getSelect()==1 && options.get(i).getBasicid()!=-1){ //选中并且不是其他选项
                    if (StringUtil.isEmpty(id)){
                        id = "" +options.get(i).getBasicid();
                    }else{
                        id = id+","+options.get(i).getBasicid();
                    }
                }
            }
        }
        return id;
    }
    //判断最开始的数据是否相同
    private boolean getEqualsOneTwo(){
        // Serializes both beans with a fresh Gson and compares the strings, so equality means
        // every field Gson writes is equal. Field order comes from the class, so identical
        // contents give identical text. Gson leaves null fields out by default, so a null field
        // and an empty string count as different. The result is also logged.
        boolean aaddd = false;
        String BeasOneSr = new Gson().toJson(conditionBeansOne);
        String BeasTwoSr = new Gson().toJson(conditionBeansTwo);
        aaddd = BeasOneSr.equals(BeasTwoSr);
        if (aaddd){
            Log.e("now","相同");
        }else{
            Log.e("now","不相同");
        }
        return aaddd;
    }
    public void onDownK(){
        // Modes 0 and 3 first check for unsaved work: no change finishes with RESULT_OK, while a
        // change opens the dialog with gotype 0 for a new record or 1 for an edit.
        if (BianJiType==0){
            goShowDataAdd(0);
            if (getEqualsOneTwo()){
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }else {
                showDialog(0);
            }
        }else if(BianJiType==3){
            goShowDataAdd(1);
            if (getEqualsOneTwo()){
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }else {
                showDialog(1);
            }
        }else{
            // Modes 1 and 2 finish without setting a result.
            activity.finish();
        }
    }
    /**
     * Asks before leaving with changes. gotype 1, from mode 3, either sends the edit or finishes
     * with RESULT_CANCELED. gotype 0, from mode 0, finishes without a result on the first choice
     * and does nothing on the second. The label array is handed to DialogUtil in this order: an
     * empty first entry, the title, then the two choices.
     */
    private void showDialog(final int gotype) {
        String title = "是否放弃新增的身体情况?";
        // The title switches to the save question when leaving an edit; in mode 0 it asks about
        // discarding the new record.
        if (BianJiType==3){
            title ="是否保存该次编辑内容";
        }
        DialogUtil.showNormalDialog(activity, new String[]{"", title, "是", "否"},
                new DialogOnClickListenter() {
                    @Override
                    public void cancle(Dialog dialog) {  //是
                        if (gotype==1){
                            EditPhysicalCond();
                        }else{
                            activity.finish();
                        }
                    }
                    @Override
                    public void sure(Dialog dialog) {  //否
                        // For gotype 0 this branch does nothing, so the screen stays open.
                        if (gotype==1){
                            activity.setResult(Activity.RESULT_CANCELED);
                            activity.finish();
                        }
                    }
                });
    }
    /**
     * Registration with PhysicalConditionActivity follows visibility: it is set in onStart and
     * onResume and cleared in onPause, onStop and onDestroy, so it is null whenever the fragment
     * is paused or gone.
     */
    @Override
    public void onStart() {
        super.onStart();
        PhysicalConditionActivity.setOneFragment(this);
    }
    @Override
    public void onStop() {
        super.onStop();
        PhysicalConditionActivity.setOneFragment(null);
    }
    @Override
    public void onResume() {
        super.onResume();
        PhysicalConditionActivity.setOneFragment(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        PhysicalConditionActivity.setOneFragment(null);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        PhysicalConditionActivity.setOneFragment(null);
    }
    /**
     * Rebuilds all eleven lists from conditionBeansTwo and redraws each row's text with
     * getStringOption. Disease rows use the int overload with name and other text; the three
     * status rows use the three-argument overload, which always adds one entry.
     */
    private void BianJiDataInit(){
      if (conditionBeansTwo!=null){
          setAddOption(conditionBeansTwo.getHpc_cardi(),conditionBeansTwo.getHpc_cardi_name(),conditionBeansTwo.getHpc_other_cardi(),2);
          setAddOption(conditionBeansTwo.getHpc_dig(),conditionBeansTwo.getHpc_dig_name(),conditionBeansTwo.getHpc_other_dig(),3);
          setAddOption(conditionBeansTwo.getHpc_urinary(),conditionBeansTwo.getHpc_urinary_name(),conditionBeansTwo.getHpc_other_urinary(),4);
          setAddOption(conditionBeansTwo.getHpc_motor(),conditionBeansTwo.getHpc_motor_name(),conditionBeansTwo.getHpc_other_motor(),5);
          setAddOption(conditionBeansTwo.getHpc_nervous(),conditionBeansTwo.getHpc_nervous_name(),conditionBeansTwo.getHpc_other_nervous(),6);
          setAddOption(conditionBeansTwo.getHpc_tumor(),conditionBeansTwo.getHpc_tumor_name(),conditionBeansTwo.getHpc_other_tumor(),7);
          setAddOption(conditionBeansTwo.getHpc_resp(),conditionBeansTwo.getHpc_resp_name(),conditionBeansTwo.getHpc_other_resp(),8);
          setAddOption(conditionBeansTwo.getHpc_endo(),conditionBeansTwo.getHpc_endo_name(),conditionBeansTwo.getHpc_other_endo(),9);
          // Example: hpc_fail 0 with an empty name still yields one chosen entry with id 0, which
          // shows as empty text and reads back through GetAddPacdIDINT as 0.
          setAddOption(conditionBeansTwo.getHpc_fail(),conditionBeansTwo.getHpc_fail_name(),10);
          setAddOption(conditionBeansTwo.getHpc_hemiplegia(),conditionBeansTwo.getHpc_hemiplegia_name(),11);
          setAddOption(conditionBeansTwo.getHpc_disability(),conditionBeansTwo.getHpc_disability_name(),12);
          String str102 ="";

          str102 = getStringOption(optiona002);
          phycon_xinxg_one_text.setText(str102);
          String str103 ="";
          str103 = getStringOption(optiona003);
          phyc_xiaoh_one_text.setText(str103);

          String str104 ="";
          str104 = getStringOption(optiona004);
          phyc_biniao_one_text.setText(str104);
          String str105 ="";
          str105 = getStringOption(optiona005);
          phyc_yundong_one_text.setText(str105);
          String str106 ="";
          str106 = getStringOption(optiona006);
          phyc_shenji_one_text.setText(str106);
          String str107 ="";
          str107 = getStringOption(optiona007);
          phyc_zhongliu_one_text.setText(str107);
          String str108 ="";
          str108 = getStringOption(optiona008);
          phyc_huxi_one_text.setText(str108);
          String str109 ="";
          str109 = getStringOption(optiona009);
          phyc_neifmi_one_text.setText(str109);
          String str110 ="";
          str110 = getStringOption(optiona010);
          phyc_shineng_one_text.setText(str110);
          String str001 ="";
          str001 = getStringOption(optiona011);
          phyc_tanhua_one_text.setText(str001);
          String str112 ="";
          str112 = getStringOption(optiona012);
          phyc_canji_one_text.setText(str112);
      }

    }
    //获取身体情况访视内容
    private void GetPhysicalCondDet(){
        // Loads the saved record for visitData.visit_id and drives the loading panel: rlLoading0
        // while waiting, rlLoading60 after a failure, and the whole overlay hidden once a reply
        // arrives. It requires goType 2 with a visit; otherwise only a toast is shown.
        if (visitData==null){
            ToastUtils.showToastShort(activity,"身体情况记录不存在");
            return ;
        }
        // The returned instance is discarded; the call comes before the static ApiService.service
        // is read.
        ApiService.getInstance();
        ApiService.service.GetPhysicalCondDet(
                HeaderUtil.getHeader(getActivity(),App.getInstance()
                        .getLoginUser()),visitData.visit_id,
                new ApiResponHandler() {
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
                        // Both failure overloads show the same retry panel, whichever one the
                        // handler reports.
                        rlLoading.setVisibility(View.VISIBLE);
                        rlLoading0.setVisibility(View.GONE);
                        rlLoading60.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        // Any reply hides the overlay, including replies with an error status.
                        rlLoading.setVisibility(View.GONE);
                        JSONObject meta = response.getJSONObject("Meta");
                        int status = meta.getInt("Status");
                        String msg = meta.getString("Message");
                        JSONObject responseObj = null;
                        // A reply without a Response object leaves responseObj null, and a status
                        // 0 reply then changes nothing on screen.
                        try {
                            responseObj = response.getJSONObject("Response");
                        } catch (Exception e) {

                        }
                        if (status == 0) {
                            if (responseObj!=null){
                                // Two separate parses give two separate objects, so edits to
                                // conditionBeansTwo cannot alter the conditionBeansOne snapshot
                                // used by getEqualsOneTwo.
                                conditionBeansOne = new Gson().fromJson(responseObj.toString(),PhysicalConditionBeans.class);
                                conditionBeansTwo = new Gson().fromJson(responseObj.toString(),PhysicalConditionBeans.class);
                                BianJiDataInit();
                            }

                        } else if (status == 100) {
                            // Status 100 sends the user to login through goLoginActivity.
                            goLoginActivity(activity, 0);
                        } else {
                            ToastUtil.show(msg);
                            // For other statuses the server message is shown, and the screen
                            // closes only when the summary's getHasBase() is 1.
                            if (abstractBeans.getHasBase()==1){
                                activity.finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString,
                                          Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        rlLoading.setVisibility(View.VISIBLE);
                        rlLoading0.setVisibility(View.GONE);
                        rlLoading60.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hidenLoadingDialog();
                    }
                });
    }
    //新增身体情况
    public void AddPhysicalCond(){
        // Sends a new record for the patient and health summary, and requires abstractBeans and
        // its patient info. Only ids and other-texts go out, in the order cardi, resp, dig, endo,
        // urinary, nervous, motor, tumor, followed by the three status ids; the joined names stay
        // local. Call goShowDataAdd first so conditionBeansTwo reflects the lists, as onClick
        // does.
        showLoadingDialog(activity);
        ApiService.getInstance();
        ApiService.service.AddPhysicalCond(
                HeaderUtil.getHeader(activity,app.getLoginUser()),
                abstractBeans.getPattInfo().PattId,abstractBeans.getHealthId(),
                conditionBeansTwo.getHpc_cardi(), conditionBeansTwo.getHpc_other_cardi(),
                conditionBeansTwo.getHpc_resp(), conditionBeansTwo.getHpc_other_resp(),
                conditionBeansTwo.getHpc_dig(), conditionBeansTwo.getHpc_other_dig(),
                conditionBeansTwo.getHpc_endo(), conditionBeansTwo.getHpc_other_endo(),
                conditionBeansTwo.getHpc_urinary(), conditionBeansTwo.getHpc_other_urinary(),
                conditionBeansTwo.getHpc_nervous(), conditionBeansTwo.getHpc_other_nervous(),
                conditionBeansTwo.getHpc_motor(), conditionBeansTwo.getHpc_other_motor(),
                conditionBeansTwo.getHpc_tumor(), conditionBeansTwo.getHpc_other_tumor(),
                conditionBeansTwo.getHpc_fail(), conditionBeansTwo.getHpc_hemiplegia(), conditionBeansTwo.getHpc_disability(),
                new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        // The dialog is closed at the top of onData, and onFinish closes it too
                        // when the request fails before onData runs.
                        hidenLoadingDialog();
                        JSONObject meta = response.getJSONObject("Meta");
                        int status = meta.getInt("Status");
                        String msg = meta.getString("Message");
                        // Status 0 sets RESULT_OK and closes the host, 100 routes to login, and
                        // anything else shows the server message and keeps the screen open for
                        // another try.
                        if (status == 0) {
                            ToastUtil.show("保存成功");
                            activity.setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }else if (status==100){
                            goLoginActivity(activity,0);
                        }else {
                            ToastUtils.showToastShort(activity, msg);
                        }
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hidenLoadingDialog();
                    }
                });
    }
    //编辑身体情况
    public void EditPhysicalCond(){
        // Works like AddPhysicalCond but also sends visitData.visit_id, so it applies only to
        // goType 2, where a visit was passed. The argument order must match the service signature,
        // which pairs each id with its other text. It is reached from mode 3 on done and from the
        // save choice of the leave dialog.
        showLoadingDialog(activity);
        ApiService.getInstance();
        ApiService.service.EditPhysicalCond(
                HeaderUtil.getHeader(activity,app.getLoginUser()),abstractBeans.getPattInfo().PattId
                ,visitData.visit_id,  abstractBeans.getHealthId(), conditionBeansTwo.getHpc_cardi(),
                conditionBeansTwo.getHpc_other_cardi(), conditionBeansTwo.getHpc_resp(), conditionBeansTwo.getHpc_other_resp(),
                conditionBeansTwo.getHpc_dig(), conditionBeansTwo.getHpc_other_dig(), conditionBeansTwo.getHpc_endo(),
                conditionBeansTwo.getHpc_other_endo(), conditionBeansTwo.getHpc_urinary(), conditionBeansTwo.getHpc_other_urinary(),
                conditionBeansTwo.getHpc_nervous(), conditionBeansTwo.getHpc_other_nervous(),
                conditionBeansTwo.getHpc_motor(), conditionBeansTwo.getHpc_other_motor(),
                conditionBeansTwo.getHpc_tumor(), conditionBeansTwo.getHpc_other_tumor(),
                conditionBeansTwo.getHpc_fail(),conditionBeansTwo.getHpc_hemiplegia(),conditionBeansTwo.getHpc_disability(),
                new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        hidenLoadingDialog();
                        JSONObject meta = response.getJSONObject("Meta");
                        int status = meta.getInt("Status");
                        String msg = meta.getString("Message");
                        if (status == 0) {
                            ToastUtil.show("保存成功");
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }else if (status==100){
                            goLoginActivity(activity,0);
                        }else {
                            ToastUtils.showToastShort(activity, msg);
                        }
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hidenLoadingDialog();
                    }
                });
    }
    /**
     * Builds one row from comma-separated ids and names, pairing them by position. A name list
     * shorter than the id list leaves later entries without basicname, and a non-numeric id makes
     * Integer.parseInt throw NumberFormatException. The row's list is replaced first, so earlier
     * entries never survive.
     */
    private void setAddOption(String hrb_profe_cd,String hrb_profe_cd_name,String other,int optionaint){
        setNewACCti(optionaint);
        if (!StringUtil.isEmpty(hrb_profe_cd)){
            // StringUtil.StringToList splits the stored strings; a null result from either call
            // skips the ids entirely.
            List<String> cdid=StringUtil.StringToList(hrb_profe_cd);
            List<String> cdname=StringUtil.StringToList(hrb_profe_cd_name);
            if (cdid!=null&&cdname!=null){
                for (int i = 0; i <cdid.size() ; i++) {
                    BasicOptionsOneBeas optionsOne111 =new BasicOptionsOneBeas();
                    if (cdname.size()>i){
                        optionsOne111.setBasicname(cdname.get(i));
                    }
                    optionsOne111.setBasicid(Integer.parseInt(cdid.get(i)));
                    optionsOne111.setSelect(1);
                    setNewACCtiString(optionsOne111,optionaint);
                }
            }
        }
        // The "其他" entry with basicid -1 is added whenever other text exists, even when the id
        // string was empty.
        if (!StringUtil.isEmpty(other)){
            BasicOptionsOneBeas optionsOne111 =new BasicOptionsOneBeas();
            optionsOne111.setBasicname("其他");
            optionsOne111.setBasicid(-1);
            optionsOne111.setSelect(1);
            optionsOne111.setQitaname(other);
            setNewACCtiString(optionsOne111,optionaint);
        }
    }
    /**
     * Appends an entry to the list chosen by optionaint 2 to 12; any other value drops the entry.
     */
    private void setNewACCtiString(BasicOptionsOneBeas optionsOne111,int optionaint){
        switch (optionaint){
            case 2:
                optiona002.add(optionsOne111);
                break;
            case 3:
                optiona003.add(optionsOne111);
                break;
            case 4:
                optiona004.add(optionsOne111);
                break;
            case 5:
                optiona005.add(optionsOne111);
                break;
            case 6:
                optiona006.add(optionsOne111);
                break;
            case 7:
                optiona007.add(optionsOne111);
                break;
            case 8:
                optiona008.add(optionsOne111);
                break;
            case 9:
                optiona009.add(optionsOne111);
                break;
            case 10:
                optiona010.add(optionsOne111);
                break;
            case 11:
                optiona011.add(optionsOne111);
                break;
            case 12:
                optiona012.add(optionsOne111);
                break;
        }
    }
    /**
     * Gives the row a new empty ArrayList instead of clearing the old one, so a list object
     * already handed out elsewhere is left as it was.
     */
    private void setNewACCti(int optionaint){
        switch (optionaint){
            case 2:
                optiona002 = new ArrayList<>();
                break;
            case 3:
                optiona003 = new ArrayList<>();
                break;
            case 4:
                optiona004 = new ArrayList<>();
                break;
            case 5:
                optiona005 = new ArrayList<>();
                break;
            case 6:
                optiona006 = new ArrayList<>();
                break;
            case 7:
                optiona007 = new ArrayList<>();
                break;
            case 8:
                optiona008 = new ArrayList<>();
                break;
            case 9:
                optiona009 = new ArrayList<>();
                break;
            case 10:
                optiona010 = new ArrayList<>();
                break;
            case 11:
                optiona011 = new ArrayList<>();
                break;
            case 12:
                optiona012 = new ArrayList<>();
                break;
        }
    }
    /**
     * Single-id form used for the disease rows: it adds the chosen entry only when its name is
     * non-empty, then the other entry. Example: id 3, name "X" and other "Y" give [X with id 3,
     * "其他" with id -1 and qitaname "Y"], shown as "X,Y".
     */
    private void setAddOption(int hrb_profe_cd,String hrb_profe_cd_name,String other,int optionaint){
        setNewACCti(optionaint);
        // An empty name skips the basic entry even if the id is non-zero, so the row then shows
        // only its other text and reads back with id 0.
        if (!StringUtil.isEmpty(hrb_profe_cd_name)){
            BasicOptionsOneBeas optionsOne111 =new BasicOptionsOneBeas();
            optionsOne111.setBasicname(hrb_profe_cd_name);
            optionsOne111.setBasicid(hrb_profe_cd);
            optionsOne111.setSelect(1);
            setNewACCtiString(optionsOne111,optionaint);
        }
        if (!StringUtil.isEmpty(other)){
            BasicOptionsOneBeas optionsOne2222 =new BasicOptionsOneBeas();
            optionsOne2222.setBasicname("其他");
            optionsOne2222.setBasicid(-1);
            optionsOne2222.setSelect(1);
            optionsOne2222.setQitaname(other);
            setNewACCtiString(optionsOne2222,optionaint);
        }
    }
    /**
     * Status-row form: always adds exactly one chosen entry, even for id 0 or an empty name, and
     * never adds an other entry.
     */
    private void setAddOption(int hrb_profe_cd,String hrb_profe_cd_name,int optionaint){
        setNewACCti(optionaint);
        BasicOptionsOneBeas optionsOne111 =new BasicOptionsOneBeas();
        optionsOne111.setBasicname(hrb_profe_cd_name);
        optionsOne111.setBasicid(hrb_profe_cd);
        optionsOne111.setSelect(1);
        setNewACCtiString(optionsOne111,optionaint);
    }
    /**
     * Creates a new dialog through DialogUtil and shows it, replacing the stored reference.
     */
    private void showLoadingDialog(Context context){
        mDialog = DialogUtil.loadingDialog(context);
        mDialog.show();
    }
    /**
     * Dismisses and drops the dialog only while it is showing. The add and edit handlers call this
     * from both onData and onFinish, and the second call finds mDialog null and does nothing.
     */
    private void hidenLoadingDialog(){
        if (mDialog!=null){
            if (mDialog.isShowing()){
                mDialog.dismiss();
                mDialog = null;
            }
        }
    }
}
