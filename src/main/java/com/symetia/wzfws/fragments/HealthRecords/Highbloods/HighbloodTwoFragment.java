/*
 * Shows and edits one follow-up visit record held in a HighbloodBean taken from the host
 * activity's intent, in add, show or modify mode. At setup, disModel copies the bean's values into
 * the form and keeps a JSON snapshot of the bean. Later, initEdit copies the form back, and
 * comparing a fresh JSON copy with that snapshot decides whether anything changed. Choice rows
 * open HeaBasicOptionsOneActivity or DrugQingKuangActivity for a result, and onActivityResult
 * writes the chosen ids, names and drug list into the bean and the labels. Saving posts the bean
 * through ApiService as an add or an edit; in add mode, leaving with changes hands the bean back
 * as the activity result instead.
 */
package com.symetia.wzfws.fragments.HealthRecords.Highbloods;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.HealthRecords.DiabetesSF.DrugQingKuangActivity;
import com.symetia.wzfws.activities.HealthRecords.HeaBasicOptionsOneActivity;
import com.symetia.wzfws.activities.HealthRecords.Highbloods.HighbloodTwoActivity;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.BasicOptionsOneBeas;
import com.symetia.wzfws.beans.HeaDrugListTwoBeas;
import com.symetia.wzfws.beans.HealthRecordAbstractBeans;
import com.symetia.wzfws.beans.HighbloodBean;
import com.symetia.wzfws.beans.PerSeekbean;
import com.symetia.wzfws.utils.DateTimeUtil;
import com.symetia.wzfws.utils.DialogOnClickListenter;
import com.symetia.wzfws.utils.DialogUtil;
import com.symetia.wzfws.utils.EditTextUtil;
import com.symetia.wzfws.utils.StringUtil;
import com.symetia.wzfws.utils.ToastUtils;
import com.symetia.wzfws.views.picker.PickerPop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HighbloodTwoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Intent extra key for the HighbloodBean being shown; it is read at setup and used again when
     * the bean is put into result intents.
     */
    public static final String MODEL = "MODEL";
    public static final String ABSTRACTBEANS = "abstractBeans";
    public static final String TYPE = "TYPE";
    /**
     * Values of the TYPE extra and of BianJiType: ADD opens an editable form with the bottom save
     * button, SHOW a read-only form, and MODIFY is entered from SHOW by tapping the header button.
     */
    public static final int ADD = 1;
    private static final int MODIFY = 2;
    public static final int SHOW = 3;
    Activity activity;
    App app;
    /**
     * Bottom date picker for the check date; its callback writes the picked time straight into
     * bean.hvh_test_date.
     */
    private PickerPop jcPickerPop;
    /**
     * Current time taken at setup, used as the picker's starting value when the bean has no check
     * date yet.
     */
    private long time;
    private int widthtt;
    //吸烟
    @InjectView(R.id.ri_xiyan_edt)
    private EditText ri_xiyan_edt;
    //饮酒
    @InjectView(R.id.ri_yinjiu_edit)
    private EditText ri_yinjiu_edit;
    /**
     * Expected daily smoking input, the counterpart of ri_xiyan_edt; initEdit stores it in
     * hvh_exp_daysmok.
     */
    @InjectView(R.id.qw_ri_xiyan_edt)
    private EditText qw_ri_xiyan_edt;
    @InjectView(R.id.qw_ri_yinjiu_edt)
    private EditText qw_ri_yinjiu_edt;
    //运动次数
    @InjectView(R.id.yundong_cs_edt)
    private EditText yundong_cs_edt;
    //运动时长
    @InjectView(R.id.yundong_sc_edt)
    private EditText yundong_sc_edt;
    /**
     * Expected exercise count and duration, stored in hvh_exp_movecnt and hvh_exp_movelong and
     * limited to the same integer range as the current values.
     */
    @InjectView(R.id.qw_yundong_cs_edt)
    private EditText qw_yundong_cs_edt;
    @InjectView(R.id.qw_yundong_sc_edt)
    private EditText qw_yundong_sc_edt;
    //遵医行为
    @InjectView(R.id.zunyi_xingwei_edt)
    private EditText zunyi_xingwei_edt;
    //心理调整
    @InjectView(R.id.xinli_tiaozheng_edt)
    private EditText xinli_tiaozheng_edt;
    //主食
    @InjectView(R.id.zhushi_edt)
    private EditText zhushi_edt;
    //摄盐情况
    @InjectView(R.id.sheyan_qk_edt)
    private EditText sheyan_qk_edt;
    /**
     * Expected salt intake, bounded to 0–999 like the current value.
     */
    @InjectView(R.id.qw_sheyan_qk_edt)
    private EditText qw_sheyan_qk_edt;
    //空腹血糖
    @InjectView(R.id.kongfu_xuetang_edt)
    private EditText kongfu_xuetang_edt;
    //餐后两小时血糖
    @InjectView(R.id.xiaoshi_xuetang_edt)
    private EditText xiaoshi_xuetang_edt;
    //随机血糖
    @InjectView(R.id.suiji_xuetang_edt)
    private EditText suiji_xuetang_edt;
    //糖化血红蛋白
    @InjectView(R.id.tanghua_xuedanbai_edt)
    private EditText tanghua_xuedanbai_edt;
    //检查日期，底部弹框选择
    @InjectView(R.id.jiancha_riqi_text)
    private TextView jiancha_riqi_text;
    /**
     * Arrow icons like this one are shown by Modify and hidden by Show, marking which rows can be
     * tapped.
     */
    @InjectView(R.id.jiancha_riqi_img)
    private ImageView jiancha_riqi_img;
    //服药依从性，选择跳页面
    @InjectView(R.id.fuyao_yichongxing_img)
    private ImageView fuyao_yichongxing_img;
    @InjectView(R.id.fuyao_yichongxing_text)
    private TextView fuyao_yichongxing_text;
    //药品不良反应，选择跳页面
    @InjectView(R.id.yaopin_blfy_img)
    private ImageView yaopin_blfy_img;
    @InjectView(R.id.yaopin_blfy_text)
    private TextView yaopin_blfy_text;
    //低血糖反应，选择跳页面
    @InjectView(R.id.dixuetang_fy_img)
    private ImageView dixuetang_fy_img;
    @InjectView(R.id.dixuetang_fy_text)
    private TextView dixuetang_fy_text;
    //此次随访分类，选择跳页面
    @InjectView(R.id.cici_sffl_img)
    private ImageView cici_sffl_img;
    @InjectView(R.id.cici_sffl_text)
    private TextView cici_sffl_text;
    //用药情况，选择跳页面
    @InjectView(R.id.yongyao_qk_img)
    private ImageView yongyao_qk_img;
    @InjectView(R.id.yongyao_qk_text)
    private TextView yongyao_qk_text;
    //顶部返回按钮
    @InjectView(R.id.imv_record_class_more_back)
    private ImageView iv_back;
    //底部完成按钮
    @InjectView(R.id.hea_basic_one_btn_go)
    private Button hea_basic_one_btn_go;
    //抬头完成按钮
    @InjectView(R.id.tv_record_class_more_done)
    private TextView more_done;
    /**
     * Holds the bottom save button; it is made visible only when the fragment starts in ADD mode
     * and hidden in SHOW.
     */
    @InjectView(R.id.bottom_layout)
    private LinearLayout bottom_layout;
    /**
     * Patient name label; it is filled and made visible only when the patient info carries a
     * non-empty PattName.
     */
    @InjectView(R.id.name)
    private TextView name;
    /**
     * Patient info taken from abstractBeans; only its PattName is read here.
     */
    private PerSeekbean perSeekbean;
    /**
     * The record being edited; every form read and every picker result writes into this same
     * object, which is also what gets posted and returned.
     */
    private HighbloodBean bean;

    /**
     * Show disables these tappable rows and Modify enables them, except yongyao_qk_lay, which
     * neither method touches.
     */
    @InjectView(R.id.jiancha_riqi_lay)
    private LinearLayout jiancha_riqi_lay;
    @InjectView(R.id.fuyao_yichongxing_lay)
    private LinearLayout fuyao_yichongxing_lay;
    @InjectView(R.id.yaopin_blfy_lay)
    private LinearLayout yaopin_blfy_lay;
    @InjectView(R.id.dixuetang_fy_lay)
    private LinearLayout dixuetang_fy_lay;
    @InjectView(R.id.cici_sffl_lay)
    private LinearLayout cici_sffl_lay;
    @InjectView(R.id.yongyao_qk_lay)
    private LinearLayout yongyao_qk_lay;
    /**
     * Record wrapper passed in the ABSTRACTBEANS extra; it must be present, since setChuShi reads
     * its patient info and its Editable flag without a null check.
     */
    private HealthRecordAbstractBeans abstractBeans;
    /**
     * Current selections for the four option pickers, numbered 1 to 4 by the same value used as
     * request code and as optionaint in setNewACCti and setNewACCtiString.
     */
    private List<BasicOptionsOneBeas> optiona01 = new ArrayList<>();
    private List<BasicOptionsOneBeas> optiona02 = new ArrayList<>();
    private List<BasicOptionsOneBeas> optiona03 = new ArrayList<>();
    private List<BasicOptionsOneBeas> optiona04 = new ArrayList<>();

    /**
     * Drug list shown in the medication row; it starts as the bean's drug_list and is replaced by
     * the list returned under request code 505.
     */
    private List<HeaDrugListTwoBeas> drugListJiuDeBeas = new ArrayList<>();

    /**
     * JSON of the bean as last loaded or saved; unsaved changes are detected by comparing a new
     * serialization against it.
     */
    private String OldString;
    /**
     * Current mode, one of ADD, MODIFY or SHOW once setChuShi has run; a missing TYPE extra yields
     * ADD.
     */
    private int BianJiType = 0;//1为新增

    /**
     * Layout resource BaseFragment inflates for this fragment.
     */
    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.highblood_sfmeg_two_frg;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        activity = getActivity();
        app = (App) activity.getApplication();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        widthtt = wm.getDefaultDisplay().getWidth();
        // Listeners are attached before setChuShi loads the record; both work on the injected view
        // fields.
        setOnClicInit();
        setChuShi();
    }

    /**
     * Reads the extras, applies the mode's view state, builds the date picker, sets input ranges
     * and fills the form. The mode is applied before disModel, and disModel ends by taking the
     * snapshot, so the snapshot reflects the form exactly as first shown.
     */
    private void setChuShi() {
        abstractBeans = (HealthRecordAbstractBeans) getActivity().getIntent().getSerializableExtra(ABSTRACTBEANS);
        perSeekbean = abstractBeans.getPattInfo();
        BianJiType = getActivity().getIntent().getIntExtra(TYPE, 1);
        bean = (HighbloodBean) getActivity().getIntent().getSerializableExtra(MODEL);
        // An incoming MODIFY type changes no views here, so the views keep the state the layout
        // gives them.
        switch (BianJiType) {
            case ADD:
                Modify();
                more_done.setVisibility(View.GONE);
                bottom_layout.setVisibility(View.VISIBLE);
                break;
            case SHOW:
                Show();
                // In SHOW, the header button that toggles editing appears only when the record
                // wrapper reports Editable == 1.
                if (abstractBeans.getEditable() == 1) {
                    more_done.setVisibility(View.VISIBLE);
                } else {
                    more_done.setVisibility(View.GONE);
                }
                bottom_layout.setVisibility(View.GONE);
                break;
            case MODIFY:
                break;

        }
        time = DateTimeUtil.getCurrenTimeStamp();
        // The picker must exist before disModel runs below, because disModel calls setSelectedTime
        // on it when the bean has a date.
        jcPickerPop = new PickerPop(getActivity());
        jcPickerPop.setTimeBack(new PickerPop.TimeBack() {
            @Override
            public void getTime(long time) {
                // Writing the date straight into bean makes the change visible to the next JSON
                // comparison even though no text field is involved.
                bean.hvh_test_date = time;
                jiancha_riqi_text.setText(DateTimeUtil.format2String2(bean.hvh_test_date, "yyyy-MM-dd"));
            }
        });
        //饮酒,输入范围起止值
        EditTextUtil.getInstance().setRegionDouble(ri_yinjiu_edit, 0.00, 100000.00);
        //期望饮酒,输入范围起止值
        EditTextUtil.getInstance().setRegionDouble(qw_ri_yinjiu_edt, 0.00, 100000.00);
        //运动次数,输入范围起止值
        EditTextUtil.getInstance().setRegionInt(yundong_cs_edt, 0, 32000);
        //运动时长,输入范围起止值
        EditTextUtil.getInstance().setRegionInt(yundong_sc_edt, 0, 32000);
        // Expected exercise inputs share the 0–32000 integer range of the current ones.
        EditTextUtil.getInstance().setRegionInt(qw_yundong_cs_edt, 0, 32000);
        EditTextUtil.getInstance().setRegionInt(qw_yundong_sc_edt, 0, 32000);
        //主食,输入范围起止值
        EditTextUtil.getInstance().setRegionDouble(zhushi_edt, 0.00, 100000.00);
        //空腹血糖,输入范围起止值
        EditTextUtil.getInstance().setRegionDouble(kongfu_xuetang_edt, 0.00, 100000.00);
        //餐后两小时血糖,输入范围起止值
        EditTextUtil.getInstance().setRegionDouble(xiaoshi_xuetang_edt, 0.00, 100000.00);
        //随机血糖,输入范围起止值
        EditTextUtil.getInstance().setRegionDouble(suiji_xuetang_edt, 0.00, 100000.00);
        //糖化血红蛋白,输入范围起止值
        EditTextUtil.getInstance().setRegionDouble(tanghua_xuedanbai_edt, 0.00, 100000.00);
        //摄盐情况,输入范围起止值
        EditTextUtil.getInstance().setRegionDouble(sheyan_qk_edt, 0.00, 999.00);
        //期望摄盐情况,输入范围起止值
        EditTextUtil.getInstance().setRegionDouble(qw_sheyan_qk_edt, 0.00, 999.00);

        // Fills the form from the bean and records the unchanged snapshot; it must run after the
        // picker and input ranges are set up.
        disModel(bean);
        if (!TextUtils.isEmpty(perSeekbean.PattName)) {
            name.setText(perSeekbean.PattName);
            name.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 功能描述：单击事件
     */
    private void setOnClicInit() {
        iv_back.setOnClickListener(this);
        more_done.setOnClickListener(this);
        hea_basic_one_btn_go.setOnClickListener(this);
        jiancha_riqi_lay.setOnClickListener(this);
        fuyao_yichongxing_lay.setOnClickListener(this);
        yaopin_blfy_lay.setOnClickListener(this);
        dixuetang_fy_lay.setOnClickListener(this);
        cici_sffl_lay.setOnClickListener(this);
        yongyao_qk_lay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A fresh bundle is made on each click; only the medication branch fills it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.imv_record_class_more_back:
                onDownK();
                break;
            case R.id.tv_record_class_more_done:
                // In SHOW, the header button unlocks the form and relabels itself "保存". Otherwise
                // it reads the form and either submits the edit when the JSON differs from the
                // snapshot, or returns to SHOW with "编辑" when nothing changed. The button is
                // hidden in ADD mode, so the else branch runs in MODIFY.
                if (BianJiType == SHOW) {
                    BianJiType = MODIFY;
                    Modify();
                    more_done.setText("保存");
                } else {
                    initEdit();
                    if (!OldString.equals(new Gson().toJson(bean))) {
                        EditHighbloodVisit();
                    } else {
                        BianJiType = SHOW;
                        Show();
                        more_done.setText("编辑");
                    }
                }
                break;
            // The bottom button only shows in ADD mode; it reads the form into the bean and posts
            // it as a new visit without comparing against the snapshot.
            case R.id.hea_basic_one_btn_go://底部没有编辑的保存按钮
                initEdit();
                AddHighbloodVisit();
                break;
            case R.id.jiancha_riqi_lay:
                showStart();
                break;
            case R.id.fuyao_yichongxing_lay:  //服药依从
                // Arguments are title, keyword, DanXInt, QiTaShow, YouWuInt, the current selection
                // and the request code; the request code 1–4 is also the case number
                // onActivityResult switches on.
                setOnGoInten("服药依从性", "服药依从性", 0, 0, 0, optiona01, 1);
                break;
            case R.id.yaopin_blfy_lay:    //药品不良反应
                // Only the adverse-reaction picker passes 1 for QiTaShow and YouWuInt, and its
                // result is decoded by the id -1 in onActivityResult.
                setOnGoInten("药品不良反应", "药物不良反应", 0, 1, 1, optiona02, 2);
                break;
            case R.id.dixuetang_fy_lay:   //低血糖反应
                setOnGoInten("低血糖反应", "低血糖反应", 0, 0, 0, optiona03, 3);
                break;
            case R.id.cici_sffl_lay:   //此次随访分类
                setOnGoInten("此次随访分类", "随访分类", 0, 0, 0, optiona04, 4);
                break;
            case R.id.yongyao_qk_lay:  //用药情况
                // The medication screen gets the current mode under "BianJiType", Gotype 1 and the
                // current drug list; its reply comes back under request code 505.
                Intent drugqingk = new Intent(activity, DrugQingKuangActivity.class);
                bundle.putInt("BianJiType", BianJiType);
                bundle.putInt("Gotype", 1);
                bundle.putSerializable("drugListJiuDeBeas", (Serializable) drugListJiuDeBeas);
                drugqingk.putExtras(bundle);
                startActivityForResult(drugqingk, 505);
                break;
        }
    }

    /**
     * Opens the date picker at the bean's date, or at the setup time when the bean's date is 0 or
     * negative, anchored to the bottom of root_view_record_info.
     */
    public void showStart() {
        if (bean.hvh_test_date > 0) {
            jcPickerPop.setSelectedTime(bean.hvh_test_date);
        } else {
            jcPickerPop.setSelectedTime(time);
        }
        jcPickerPop.showAtLocation((View) getView().findViewById(R.id.root_view_record_info), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 功能描述：把输入框的内容写回bean
     */
    private void initEdit() {
        // Copies each field back into bean: a blank field stores 0, otherwise the trimmed text is
        // parsed, as doubles for smoking, drinking, food, salt and sugar values and as ints for
        // exercise. For example, "12.5" in ri_yinjiu_edit gives hvh_daydrink 12.5 and "" gives
        // 0.0. This runs before every comparison with OldString and before each submit.
        if (!TextUtils.isEmpty(ri_xiyan_edt.getText().toString().trim())) {
            bean.hvh_daysmok = Double.valueOf(ri_xiyan_edt.getText().toString().trim());
        } else {
            bean.hvh_daysmok = 0.0;
        }
        if (!TextUtils.isEmpty(ri_yinjiu_edit.getText().toString().trim())) {
            bean.hvh_daydrink = Double.valueOf(ri_yinjiu_edit.getText().toString().trim());
        } else {
            bean.hvh_daydrink = 0.0;
        }

        if (!TextUtils.isEmpty(qw_ri_xiyan_edt.getText().toString().trim())) {
            bean.hvh_exp_daysmok = Double.valueOf(qw_ri_xiyan_edt.getText().toString().trim());
        } else {
            bean.hvh_exp_daysmok = 0.0;
        }
        if (!TextUtils.isEmpty(qw_ri_yinjiu_edt.getText().toString().trim())) {
            bean.hvh_exp_daydrink = Double.valueOf(qw_ri_yinjiu_edt.getText().toString().trim());
        } else {
            bean.hvh_exp_daydrink = 0.0;
        }

        // Exercise count and duration are parsed as Integer, matching the integer input limits set
        // in setChuShi.
        if (!TextUtils.isEmpty(yundong_cs_edt.getText().toString().trim())) {
            bean.hvh_movecnt = Integer.valueOf(yundong_cs_edt.getText().toString().trim());
        } else {
            bean.hvh_movecnt = 0;
        }
        if (!TextUtils.isEmpty(yundong_sc_edt.getText().toString().trim())) {
            bean.hvh_movelong = Integer.valueOf(yundong_sc_edt.getText().toString().trim());
        } else {
            bean.hvh_movelong = 0;
        }
        if (!TextUtils.isEmpty(qw_yundong_cs_edt.getText().toString().trim())) {
            bean.hvh_exp_movecnt = Integer.valueOf(qw_yundong_cs_edt.getText().toString().trim());
        } else {
            bean.hvh_exp_movecnt = 0;
        }
        if (!TextUtils.isEmpty(qw_yundong_sc_edt.getText().toString().trim())) {
            bean.hvh_exp_movelong = Integer.valueOf(qw_yundong_sc_edt.getText().toString().trim());
        } else {
            bean.hvh_exp_movelong = 0;
        }

        if (!TextUtils.isEmpty(zhushi_edt.getText().toString().trim())) {
            bean.hvh_staple_food = Double.valueOf(zhushi_edt.getText().toString().trim());
        } else {
            bean.hvh_staple_food = 0.0;
        }

        if (!TextUtils.isEmpty(sheyan_qk_edt.getText().toString().trim())) {
            bean.hvh_salt = Double.valueOf(sheyan_qk_edt.getText().toString().trim());
        } else {
            bean.hvh_salt = 0.0;
        }
        if (!TextUtils.isEmpty(qw_sheyan_qk_edt.getText().toString().trim())) {
            bean.hvh_exp_salt = Double.valueOf(qw_sheyan_qk_edt.getText().toString().trim());
        } else {
            bean.hvh_exp_salt = 0.0;
        }

        if (!TextUtils.isEmpty(kongfu_xuetang_edt.getText().toString().trim())) {
            bean.hvh_empty_sugar = Double.valueOf(kongfu_xuetang_edt.getText().toString().trim());
        } else {
            bean.hvh_empty_sugar = 0.0;
        }
        if (!TextUtils.isEmpty(xiaoshi_xuetang_edt.getText().toString().trim())) {
            bean.hvh_dinner_sugar = Double.valueOf(xiaoshi_xuetang_edt.getText().toString().trim());
        } else {
            bean.hvh_dinner_sugar = 0.0;
        }
        if (!TextUtils.isEmpty(suiji_xuetang_edt.getText().toString().trim())) {
            bean.hvh_rand_sugar = Double.valueOf(suiji_xuetang_edt.getText().toString().trim());
        } else {
            bean.hvh_rand_sugar = 0.0;
        }
        if (!TextUtils.isEmpty(tanghua_xuedanbai_edt.getText().toString().trim())) {
            bean.hvh_glycate_hem = Double.valueOf(tanghua_xuedanbai_edt.getText().toString().trim());
        } else {
            bean.hvh_glycate_hem = 0.0;
        }
        // Like the numeric fields, these two are set even when blank.
        bean.hvh_accord_medical = zunyi_xingwei_edt.getText().toString().trim();
        bean.hvh_psychol_adjust = xinli_tiaozheng_edt.getText().toString().trim();
    }

    /**
     * 功能描述：给控件设置数据
     *
     * @param bean 处理的历史数据
     */
    private void disModel(HighbloodBean bean) {
        //吸烟
        EditTextUtil.getInstance().setZeroText(ri_xiyan_edt, bean.hvh_daysmok);
        //饮酒
        EditTextUtil.getInstance().setZeroText(ri_yinjiu_edit, bean.hvh_daydrink);
        // Expected smoking and drinking values are loaded the same way as the current ones.
        EditTextUtil.getInstance().setZeroText(qw_ri_xiyan_edt, bean.hvh_exp_daysmok);
        EditTextUtil.getInstance().setZeroText(qw_ri_yinjiu_edt, bean.hvh_exp_daydrink);
        //运动次数
        EditTextUtil.getInstance().setZeroText(yundong_cs_edt, bean.hvh_movecnt);

        //运动时长
        EditTextUtil.getInstance().setZeroText(yundong_sc_edt, bean.hvh_movelong);
        EditTextUtil.getInstance().setZeroText(qw_yundong_cs_edt, bean.hvh_exp_movecnt);
        EditTextUtil.getInstance().setZeroText(qw_yundong_sc_edt, bean.hvh_exp_movelong);
        //遵医行为
        zunyi_xingwei_edt.setText(bean.hvh_accord_medical);
        //心理调整
        xinli_tiaozheng_edt.setText(bean.hvh_psychol_adjust);
        //主食
        EditTextUtil.getInstance().setZeroText(zhushi_edt, bean.hvh_staple_food);
        //空腹血糖
        EditTextUtil.getInstance().setZeroText(kongfu_xuetang_edt, bean.hvh_empty_sugar);
        //餐后
        EditTextUtil.getInstance().setZeroText(xiaoshi_xuetang_edt, bean.hvh_dinner_sugar);
        //随机
        EditTextUtil.getInstance().setZeroText(suiji_xuetang_edt, bean.hvh_rand_sugar);
        //糖化血红蛋白
        EditTextUtil.getInstance().setZeroText(tanghua_xuedanbai_edt, bean.hvh_glycate_hem);
        //检查日期
        if (bean.hvh_test_date != 0) {
            // A date of 0 means none; the label stays empty and showStart later falls back to the
            // setup time.
            jiancha_riqi_text.setText(DateTimeUtil.format2String2(bean.hvh_test_date, "yyyy-MM-dd"));
            jcPickerPop.setSelectedTime(bean.hvh_test_date);
        }
        //服药依从性
        fuyao_yichongxing_text.setText(bean.hvh_medic_ad_name);
        //药物不良反应
        String str = "";
        // Rebuilds the adverse-reaction selection from hvh_drug_react. A value of 1 gives one
        // selected "有" entry with id -1 carrying hvh_react_desc as its other-text; 0 gives a
        // selected "无" entry with id 0. Any other value leaves the list empty and the label blank.
        // This mirrors how onActivityResult case 2 decodes id -1 versus any other id.
        optiona02 = new ArrayList<BasicOptionsOneBeas>();
        if (bean.hvh_drug_react == 1) {
            BasicOptionsOneBeas optionsOne111 = new BasicOptionsOneBeas();
            optionsOne111.setBasicname("有");
            optionsOne111.setBasicid(-1);
            optionsOne111.setSelect(1);
            optionsOne111.setQitaname(bean.hvh_react_desc);
            optiona02.add(optionsOne111);
            str = bean.hvh_react_desc;
        }
        if (bean.hvh_drug_react == 0) {
            BasicOptionsOneBeas optionsOne111 = new BasicOptionsOneBeas();
            optionsOne111.setBasicname("无");
            optionsOne111.setBasicid(0);
            optionsOne111.setSelect(1);
            optionsOne111.setQitaname("");
            optiona02.add(optionsOne111);
            str = "无";
        }

        // The label shows the description for 1, "无" for 0, and nothing otherwise.
        yaopin_blfy_text.setText(str);
        //低血糖反应
        dixuetang_fy_text.setText(bean.hvh_lblood_react_name);
        //此次随访分类
        cici_sffl_text.setText(bean.hvh_visit_class_name);


        // Each call replaces the matching option list with a single selected entry built from the
        // stored id and name.
        setAddOption(bean.hvh_medic_ad, bean.hvh_medic_ad_name, 1);
        setAddOption(bean.hvh_lblood_react, bean.hvh_lblood_react_name, 3);
        setAddOption(bean.hvh_visit_class, bean.hvh_visit_class_name, 4);

        //用药情况
        drugListJiuDeBeas = bean.drug_list;
        // Builds the comma-joined medication label, skipping empty names: names ["A", "", "B"]
        // give "A,B", and a null or empty list gives "".
        String drugname = "";
        if (drugListJiuDeBeas != null && drugListJiuDeBeas.size() > 0) {
            for (int m = 0; m < drugListJiuDeBeas.size(); m++) {
                if (!StringUtil.isEmpty(drugListJiuDeBeas.get(m).getD_name())) {
                    if (StringUtil.isEmpty(drugname)) {
                        drugname = drugListJiuDeBeas.get(m).getD_name();
                    } else {
                        drugname = drugname + "," + drugListJiuDeBeas.get(m).getD_name();
                    }
                }
            }
        }
        yongyao_qk_text.setText(drugname);

        // Salt values are set by plain string concatenation rather than setZeroText, so a stored
        // 6.0 shows as "6.0".
        sheyan_qk_edt.setText(bean.hvh_salt + "");
        qw_sheyan_qk_edt.setText(bean.hvh_exp_salt + "");

        // Reading the form back before taking the snapshot makes OldString the JSON of the bean
        // after the same parsing initEdit will do later, so an untouched form compares equal. For
        // example, a salt of 6.0 shown as "6.0" parses back to 6.0.
        initEdit();
        //临时变量记录修改前的内容
        OldString = new Gson().toJson(bean);
    }

    /**
     * Unlocks the form: sets input hints, enables all seventeen text inputs and the five choice
     * rows, and shows their arrow icons.
     */
    private void Modify() {
        ri_xiyan_edt.setHint("请输入");
        ri_yinjiu_edit.setHint("请输入");

        qw_ri_xiyan_edt.setHint("请输入");
        qw_ri_yinjiu_edt.setHint("请输入");
        //运动次数
        yundong_cs_edt.setHint("请输入");
        //运动时长
        yundong_sc_edt.setHint("请输入");

        qw_yundong_cs_edt.setHint("请输入");
        qw_yundong_sc_edt.setHint("请输入");

        //遵医行为
        zunyi_xingwei_edt.setHint("请输入");
        //心理调整
        xinli_tiaozheng_edt.setHint("请输入");
        //主食
        zhushi_edt.setHint("请输入");
        //空腹血糖
        kongfu_xuetang_edt.setHint("请输入");
        //餐后
        xiaoshi_xuetang_edt.setHint("请输入");
        //随机
        suiji_xuetang_edt.setHint("请输入");
        //糖化血红蛋白
        tanghua_xuedanbai_edt.setHint("请输入");
        //检查日期
        jiancha_riqi_text.setHint("请选择");
        //服药依从性
        fuyao_yichongxing_text.setHint("请选择");
        //药品不良反应
        yaopin_blfy_text.setHint("请选择");
        //低血糖反应
        dixuetang_fy_text.setHint("请选择");
        //此次随访分类
        cici_sffl_text.setHint("请选择");

        sheyan_qk_edt.setHint("请选择");
        qw_sheyan_qk_edt.setHint("请选择");

        qw_sheyan_qk_edt.setEnabled(true);
        sheyan_qk_edt.setEnabled(true);

        ri_xiyan_edt.setEnabled(true);
        ri_yinjiu_edit.setEnabled(true);

        qw_ri_xiyan_edt.setEnabled(true);
        qw_ri_yinjiu_edt.setEnabled(true);
        yundong_cs_edt.setEnabled(true);
        yundong_sc_edt.setEnabled(true);
        qw_yundong_cs_edt.setEnabled(true);
        qw_yundong_sc_edt.setEnabled(true);
        zunyi_xingwei_edt.setEnabled(true);
        xinli_tiaozheng_edt.setEnabled(true);
        zhushi_edt.setEnabled(true);
        kongfu_xuetang_edt.setEnabled(true);
        xiaoshi_xuetang_edt.setEnabled(true);
        suiji_xuetang_edt.setEnabled(true);
        tanghua_xuedanbai_edt.setEnabled(true);
        jiancha_riqi_lay.setEnabled(true);
        jiancha_riqi_img.setVisibility(View.VISIBLE);
        fuyao_yichongxing_lay.setEnabled(true);
        fuyao_yichongxing_img.setVisibility(View.VISIBLE);
        yaopin_blfy_lay.setEnabled(true);
        yaopin_blfy_img.setVisibility(View.VISIBLE);
        dixuetang_fy_lay.setEnabled(true);
        dixuetang_fy_img.setVisibility(View.VISIBLE);
        cici_sffl_lay.setEnabled(true);
        cici_sffl_img.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses Modify: clears the same hints, disables the same inputs and rows, and hides the
     * arrows.
     */
    private void Show() {
        ri_xiyan_edt.setHint("");
        ri_yinjiu_edit.setHint("");
        qw_ri_xiyan_edt.setHint("");
        qw_ri_yinjiu_edt.setHint("");
        //运动次数
        yundong_cs_edt.setHint("");
        //运动时长
        yundong_sc_edt.setHint("");
        qw_yundong_cs_edt.setHint("");
        qw_yundong_sc_edt.setHint("");
        //遵医行为
        zunyi_xingwei_edt.setHint("");
        //心理调整
        xinli_tiaozheng_edt.setHint("");
        //主食
        zhushi_edt.setHint("");
        //空腹血糖
        kongfu_xuetang_edt.setHint("");
        //餐后
        xiaoshi_xuetang_edt.setHint("");
        //随机
        suiji_xuetang_edt.setHint("");
        //糖化血红蛋白
        tanghua_xuedanbai_edt.setHint("");
        //检查日期
        jiancha_riqi_text.setHint("");
        //服药依从性
        fuyao_yichongxing_text.setHint("");
        //药品不良反应
        yaopin_blfy_text.setHint("");
        //低血糖反应
        dixuetang_fy_text.setHint("");
        //此次随访分类
        cici_sffl_text.setHint("");

        sheyan_qk_edt.setHint("");
        qw_sheyan_qk_edt.setHint("");

        qw_sheyan_qk_edt.setEnabled(false);
        sheyan_qk_edt.setEnabled(false);

        ri_xiyan_edt.setEnabled(false);
        ri_yinjiu_edit.setEnabled(false);
        qw_ri_xiyan_edt.setEnabled(false);
        qw_ri_yinjiu_edt.setEnabled(false);
        yundong_cs_edt.setEnabled(false);
        yundong_sc_edt.setEnabled(false);
        qw_yundong_cs_edt.setEnabled(false);
        qw_yundong_sc_edt.setEnabled(false);
        zunyi_xingwei_edt.setEnabled(false);
        xinli_tiaozheng_edt.setEnabled(false);
        zhushi_edt.setEnabled(false);
        kongfu_xuetang_edt.setEnabled(false);
        xiaoshi_xuetang_edt.setEnabled(false);
        suiji_xuetang_edt.setEnabled(false);
        tanghua_xuedanbai_edt.setEnabled(false);
        jiancha_riqi_lay.setEnabled(false);
        jiancha_riqi_img.setVisibility(View.GONE);
        fuyao_yichongxing_lay.setEnabled(false);
        fuyao_yichongxing_img.setVisibility(View.GONE);
        yaopin_blfy_lay.setEnabled(false);
        yaopin_blfy_img.setVisibility(View.GONE);
        dixuetang_fy_lay.setEnabled(false);
        dixuetang_fy_img.setVisibility(View.GONE);
        cici_sffl_lay.setEnabled(false);
        cici_sffl_img.setVisibility(View.GONE);
    }

    /**
     * Starts the shared option picker with the title, keyword, flags and current selection in a
     * bundle; the edited selection comes back under the same "optionsOneBeas" key and is matched
     * by requestCode.
     */
    private void setOnGoInten(String TitleText, String KeyWord, int DanXInt, int QiTaShow, int YouWuInt, List<BasicOptionsOneBeas> optionsOneBeas, int requestCode) {
        Intent zjlei012 = new Intent(activity, HeaBasicOptionsOneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("TitleText", TitleText);
        bundle.putString("KeyWord", KeyWord);
        bundle.putInt("DanXInt", DanXInt);
        bundle.putInt("QiTaShow", QiTaShow);
        bundle.putInt("YouWuInt", YouWuInt);
        bundle.putSerializable("optionsOneBeas", (Serializable) optionsOneBeas);
        zjlei012.putExtras(bundle);
        startActivityForResult(zjlei012, requestCode);
    }

    /**
     * Acts on any reply that carries extras, whatever resultCode is; a reply with no data or no
     * extras changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String str111;
                // Holds the basicid of the last selected entry in the adverse-reaction list, and
                // stays 0 when nothing is selected.
                int id000 = 0;
                switch (requestCode) {
                    case 1://服药依从
                        // Replaces the stored selection, then writes the id from GetAddPacdIDINT
                        // and the text from getStringOption into the bean and the label.
                        optiona01 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
                        str111 = getStringOption(optiona01);
                        bean.hvh_medic_ad = GetAddPacdIDINT(optiona01);
                        bean.hvh_medic_ad_name = str111;
                        fuyao_yichongxing_text.setText(str111);
                        break;
                    case 2:// 药品不良反应
                        optiona02 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
                        // Starts from the joined other-text of selected entries with id -1.
                        str111 = GetAddPacdQiTaNAME(optiona02);
                        if (optiona02 != null && optiona02.size() > 0) {
                            for (int i1 = 0; i1 < optiona02.size(); i1++) {
                                if (optiona02.get(i1).getSelect() == 1) {
                                    id000 = optiona02.get(i1).getBasicid();
                                }
                            }
                        }
                        // A last selected id of -1 records a reaction with its text; any other id,
                        // including 0 when nothing is selected, records none. For example, [{id
                        // -1, other "rash", sel 1}] gives hvh_drug_react 1 and desc "rash", while
                        // [{id 0, sel 1}] gives 0 and "无".
                        if (id000 == -1) {
                            bean.hvh_drug_react = 1;
                        } else {
                            str111 = "无";//选择的是无，文本置为无，避免上次的数据添加进去
                            bean.hvh_drug_react = 0;
                        }
                        bean.hvh_react_desc = str111;
                        yaopin_blfy_text.setText(str111);
                        break;
                    case 3://低血糖反应
                        optiona03 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
                        str111 = getStringOption(optiona03);
                        bean.hvh_lblood_react = GetAddPacdIDINT(optiona03);
                        bean.hvh_lblood_react_name = str111;
                        dixuetang_fy_text.setText(str111);
                        break;
                    case 4://此次随访分类
                        optiona04 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
                        str111 = getStringOption(optiona04);
                        bean.hvh_visit_class = GetAddPacdIDINT(optiona04);
                        bean.hvh_visit_class_name = str111;
                        cici_sffl_text.setText(str111);
                        break;
                    case 505://用药情况
                        // Uses the same comma joining as disModel; the returned list also becomes
                        // bean.drug_list, so it is posted and compared with the snapshot.
                        drugListJiuDeBeas = (List<HeaDrugListTwoBeas>) bundle.getSerializable("drugListJiuDeBeas");
                        String drugname = "";
                        if (drugListJiuDeBeas != null && drugListJiuDeBeas.size() > 0) {
                            for (int m = 0; m < drugListJiuDeBeas.size(); m++) {
                                if (!StringUtil.isEmpty(drugListJiuDeBeas.get(m).getD_name())) {
                                    if (StringUtil.isEmpty(drugname)) {
                                        drugname = drugListJiuDeBeas.get(m).getD_name();
                                    } else {
                                        drugname = drugname + "," + drugListJiuDeBeas.get(m).getD_name();
                                    }
                                }
                            }
                        }
                        yongyao_qk_text.setText(drugname);
                        bean.drug_list = drugListJiuDeBeas;
                        break;
                }
            }
        }
    }

    /**
     * 功能描述：返回选中项id（不含其他项）
     */
    private int GetAddPacdIDINT(List<BasicOptionsOneBeas> optiona000) {
        // Returns the basicid of the last selected entry whose id is not -1, or 0 if there is
        // none. For example, [{id 2, sel 1}, {id 5, sel 1}, {id -1, sel 1}] gives 5, because the
        // -1 entry is skipped.
        int id000 = 0;
        if (optiona000 != null && optiona000.size() > 0) {
            for (int i1 = 0; i1 < optiona000.size(); i1++) {
                if (optiona000.get(i1).getBasicid() != -1) {
                    if (optiona000.get(i1).getSelect() == 1) {
                        id000 = optiona000.get(i1).getBasicid();
                    }
                }
            }
        }
        return id000;
    }

    /**
     * 功能描述：获取选中的其他项的名称
     */
    private String GetAddPacdQiTaNAME(List<BasicOptionsOneBeas> optiona000) {
        // Joins with commas the other-text of every selected entry whose id is -1; entries with
        // other ids are ignored, and no match yields "".
        String name000 = "";
        if (optiona000 != null && optiona000.size() > 0) {
            for (int i1 = 0; i1 < optiona000.size(); i1++) {
                if (optiona000.get(i1).getSelect() == 1) {
                    if (optiona000.get(i1).getBasicid() == -1) {
                        if (StringUtil.isEmpty(name000)) {
                            name000 = "" + optiona000.get(i1).getQitaname();
                        } else {
                            name000 = name000 + "," + optiona000.get(i1).getQitaname();
                        }
                    }
                }
            }
        }
        return name000;
    }

    /**
     * 功能描述：获取多选的选中项name显示
     *
     * @param optiona000 数据项
     */
    private String getStringOption(List<BasicOptionsOneBeas> optiona000) {
        // Joins selected entries in list order, using the other-text for id -1 and the basic name
        // otherwise. For example, [{id 3, name "A", sel 1}, {id 4, sel 0}, {id -1, other "B", sel
        // 1}] gives "A,B".
        String str111 = "";
        if (optiona000 != null && optiona000.size() > 0) {
            for (int i = 0; i < optiona000.size(); i++) {
                if (optiona000.get(i).getSelect() == 1) {
                    if (optiona000.get(i).getBasicid() == -1) {
                        if (StringUtil.isEmpty(str111)) {
                            str111 = optiona000.get(i).getQitaname();
                        } else {
                            str111 = str111 + "," + optiona000.get(i).getQitaname();
                        }

                    } else {
                        if (StringUtil.isEmpty(str111)) {
                            str111 = optiona000.get(i).getBasicname();
                        } else {
                            str111 = str111 + "," + optiona000.get(i).getBasicname();
                        }

                    }
                }

            }
        }
        return str111;
    }

    /**
     * 功能描述：直接点击返回
     */
    public void onDownK() {
        // Reads the form, then compares it with the snapshot: unchanged data just finishes. With
        // changes, ADD returns the bean to the caller, MODIFY asks whether to save, and SHOW
        // finishes.
        initEdit();
        if (!OldString.equals(new Gson().toJson(bean))) {
            if (BianJiType == ADD) {
                showAddDialog();
            } else if (BianJiType == MODIFY) {
                showDialog();
            } else {
                getActivity().finish();
            }
        } else {
            getActivity().finish();
        }
    }

    /**
     * 功能描述：如果是添加随访
     */
    private void showAddDialog() {
        // No dialog is shown here: the bean goes back under MODEL with result code 123 and the
        // activity finishes.
        Intent intent = new Intent();
        intent.putExtra(MODEL, bean);
        getActivity().setResult(123, intent);
        getActivity().finish();
    }

    /**
     * In the confirmation dialog, the cancle callback submits the edit through EditHighbloodVisit,
     * while the sure callback finishes without saving.
     */
    private void showDialog() {
        DialogUtil.showNormalDialog(activity, new String[]{"", "是否保存该次编辑内容?", "是", "否"}, new DialogOnClickListenter() {
            @Override
            public void cancle(Dialog dialog) {
                EditHighbloodVisit();
            }

            @Override
            public void sure(Dialog dialog) {
                getActivity().finish();
            }
        });
    }

    /**
     * 功能描述：编辑随访提交
     */
    private void EditHighbloodVisit() {
        // Marks the bean as an edit (edit_type 2) before posting; the loading dialog stays up
        // until onFinish.
        bean.edit_type = 2;
        showLoadingDialog(getActivity());
        // The return value is ignored; the call comes before the static ApiService.service is
        // used.
        ApiService.getInstance();
        ApiService.service.EditHighbloodVisit(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()), bean,
                new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        JSONObject meta = response.getJSONObject("Meta");
                        final String msg = meta.getString("Message");
                        int status = meta.getInt("Status");
                        // On status 0, the saved bean becomes the new snapshot, the form goes back
                        // to read-only, and result code 1 with the bean is set, but the activity
                        // stays open. Status 100 sends the user to login; any other status shows
                        // the server's Message.
                        if (status == 0) {
                            OldString = new Gson().toJson(bean);
                            BianJiType = SHOW;
                            Show();
                            more_done.setText("编辑");
                            Intent intent = new Intent();
                            intent.putExtra(MODEL, bean);
                            getActivity().setResult(1, intent);
                        } else if (status == 100) {
                            goLoginActivity(getActivity(), 0);
                        } else {
                            ToastUtils.showWarmBottomToast(getActivity(), msg, 150);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode) {
                        // Failures reported through onFailure show a fixed bottom toast using the
                        // application context.
                        super.onFailure(statusCode);
                        ToastUtils.showWarmBottomToast(App.getInstance(), "网络不给力，请检查网络", 0);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hidenLoadingDialog();

                    }
                });
    }

    /**
     * 功能描述：添加随访提交
     */
    private void AddHighbloodVisit() {
        showLoadingDialog(getActivity());
        ApiService.getInstance();
        ApiService.service.AddHighbloodVisit(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()), bean,
                new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        JSONObject meta = response.getJSONObject("Meta");
                        final String msg = meta.getString("Message");
                        int status = meta.getInt("Status");
                        // On status 0 the caller gets RESULT_OK with no data and the screen
                        // closes; other statuses are handled as in EditHighbloodVisit.
                        if (status == 0) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else if (status == 100) {
                            goLoginActivity(getActivity(), 0);
                        } else {
                            ToastUtils.showWarmBottomToast(getActivity(), msg, 150);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode) {
                        super.onFailure(statusCode);
                        ToastUtils.showWarmBottomToast(App.getInstance(), "网络不给力，请检查网络", 0);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hidenLoadingDialog();
                    }
                });
    }

    /**
     * Loading dialog currently shown, or null; each showLoadingDialog call replaces it.
     */
    private Dialog mDialog = null;

    private void showLoadingDialog(Context context) {
        mDialog = DialogUtil.loadingDialog(context);
        mDialog.show();
    }

    /**
     * Dismisses only while the dialog is still showing, then clears the field, so repeated calls
     * do nothing.
     */
    private void hidenLoadingDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * The fragment registers itself with HighbloodTwoActivity when started or resumed, and clears
     * the registration when paused, stopped or destroyed. The registration therefore holds only
     * from onStart or onResume until the next onPause.
     */
    @Override
    public void onStart() {
        super.onStart();
        HighbloodTwoActivity.setFragment(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        HighbloodTwoActivity.setFragment(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        HighbloodTwoActivity.setFragment(this);
    }

    /**
     * Clears the registration as soon as the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        HighbloodTwoActivity.setFragment(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HighbloodTwoActivity.setFragment(null);
    }

    /**
     * 功能描述：设置每个类型的显示
     *
     * @param optionaint        不同的类型
     */
    private void setAddOption(int hrb_profe_cd, String hrb_profe_cd_name, int optionaint) {
        // Replaces the list for optionaint with a fresh one holding a single selected entry with
        // the given id and name, and no other-text. For example, (2, "x", 3) leaves optiona03 as
        // [{id 2, name "x", select 1}].
        setNewACCti(optionaint);
        BasicOptionsOneBeas optionsOne111 = new BasicOptionsOneBeas();
        optionsOne111.setBasicname(hrb_profe_cd_name);
        optionsOne111.setBasicid(hrb_profe_cd);
        optionsOne111.setSelect(1);
        setNewACCtiString(optionsOne111, optionaint);

    }

    /**
     * Multi-value variant: after resetting the list, it splits ids and names with
     * StringUtil.StringToList and pairs them by index, leaving the name unset when names run
     * short; each id goes through Integer.parseInt. A non-empty other text adds one more selected
     * entry named "其他" with id -1.
     */
    private void setAddOption(String hrb_profe_cd, String hrb_profe_cd_name, String other, int optionaint) {
        setNewACCti(optionaint);
        if (!StringUtil.isEmpty(hrb_profe_cd)) {
            List<String> cdid = StringUtil.StringToList(hrb_profe_cd);
            List<String> cdname = StringUtil.StringToList(hrb_profe_cd_name);
            if (cdid != null && cdname != null) {
                for (int i = 0; i < cdid.size(); i++) {
                    BasicOptionsOneBeas optionsOne111 = new BasicOptionsOneBeas();
                    if (cdname.size() > i) {
                        optionsOne111.setBasicname(cdname.get(i));
                    }
                    optionsOne111.setBasicid(Integer.parseInt(cdid.get(i)));
                    optionsOne111.setSelect(1);
                    setNewACCtiString(optionsOne111, optionaint);
                }
            }
        }
        if (!StringUtil.isEmpty(other)) {
            BasicOptionsOneBeas optionsOne111 = new BasicOptionsOneBeas();
            optionsOne111.setBasicname("其他");
            optionsOne111.setBasicid(-1);
            optionsOne111.setSelect(1);
            optionsOne111.setQitaname(other);
            setNewACCtiString(optionsOne111, optionaint);
        }
    }

    /**
     * 功能描述：根据类型把数据添加到新的集合列表
     *
     * @param optionsOne111 数据项
     * @param optionaint    不同的类型
     */
    private void setNewACCtiString(BasicOptionsOneBeas optionsOne111, int optionaint) {
        // Appends to the list chosen by optionaint 1 to 4; any other value drops the entry.
        switch (optionaint) {
            case 1:
                optiona01.add(optionsOne111);
                break;
            case 2:
                optiona02.add(optionsOne111);
                break;
            case 3:
                optiona03.add(optionsOne111);
                break;
            case 4:
                optiona04.add(optionsOne111);
                break;
            default:
                break;
        }
    }

    /**
     * 功能描述：根据类型新建相应的optiona0
     *
     * @param optionaint 不同的类型
     */
    private void setNewACCti(int optionaint) {
        // Assigns a new empty list instead of clearing the old one, so a list already handed to
        // another object keeps its contents.
        switch (optionaint) {
            case 1:
                optiona01 = new ArrayList<BasicOptionsOneBeas>();
                break;
            case 2:
                optiona02 = new ArrayList<BasicOptionsOneBeas>();
                break;
            case 3:
                optiona03 = new ArrayList<BasicOptionsOneBeas>();
                break;
            case 4:
                optiona04 = new ArrayList<BasicOptionsOneBeas>();
                break;
            default:
                break;
        }
    }
}
