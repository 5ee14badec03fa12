/*
 * Runs the first page of a diabetes follow-up visit form, in add or view mode chosen by the host
 * activity's intent, with an edit mode reached from view mode through the done button. The shared
 * state is bean: initEdit copies the text fields into it, and the date pickers, address pickers
 * and option screens write into it through callbacks and onActivityResult. OldString holds a Gson
 * JSON snapshot of bean, and each save, back or next-page step compares against it to detect
 * edits. In view mode GetDiabeteVisitDet loads the record and disModel fills the views, while
 * EditDiabeteVisit posts edits. The next button validates the bean and hands it to the second-page
 * activity with request code 10, whose result comes back through onActivityResult.
 */
package com.symetia.wzfws.fragments.HealthRecords.DiabetesSF;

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
import com.symetia.wzfws.activities.HealthRecords.DiabetesSF.DiabetesSFOneActivity;
import com.symetia.wzfws.activities.HealthRecords.DiabetesSF.DiabetesSFTwoActivity;
import com.symetia.wzfws.activities.HealthRecords.HeaBasicOptionsOneActivity;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.BasicOptionsOneBeas;
import com.symetia.wzfws.beans.DiabetesBean;
import com.symetia.wzfws.beans.HealthRecordAbstractBeans;
import com.symetia.wzfws.beans.PerSeekbean;
import com.symetia.wzfws.utils.DateTimeUtil;
import com.symetia.wzfws.utils.DialogOnClickListenter;
import com.symetia.wzfws.utils.DialogUtil;
import com.symetia.wzfws.utils.EditTextUtil;
import com.symetia.wzfws.utils.KeyboardUtil;
import com.symetia.wzfws.utils.ProvinceUtil;
import com.symetia.wzfws.utils.StringUtil;
import com.symetia.wzfws.utils.ToastUtil;
import com.symetia.wzfws.utils.ToastUtils;
import com.symetia.wzfws.views.picker.PickerPop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//糖尿病第一部
public class DiabetesSFOneFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Values for BianJiType. ADD and SHOW are read from the launching intent's TYPE extra; this
     * class sets MODIFY only when the done button is tapped in SHOW mode.
     */
    public static final int ADD = 1;
    private static final int MODIFY = 2;
    public static final int SHOW = 3;
    /**
     * Request code for the second page. startActivityForResult and onActivityResult use the
     * literal 10, which equals this value, so changing one needs the others changed too.
     */
    public static final int REQUEST_TWO = 10;
    /**
     * Intent extra keys. MODEL carries the bean to and from the second page, TYPE the mode,
     * ABSTRACTBEANS the record summary, and ID the record id used by the detail request.
     */
    public static final String MODEL = "MODEL";
    public static final String TYPE = "TYPE";
    public static final String ABSTRACTBEANS = "abstractBeans";
    public static final String ID = "ID";


    @InjectView(R.id.imv_record_class_more_back)
    private ImageView iv_back;
    @InjectView(R.id.tv_record_class_more_done)
    private TextView more_done;

    @InjectView(R.id.basic_one_name_edt)
    private EditText basic_one_name_edt;//姓名
    @InjectView(R.id.basic_one_sex_text)
    private TextView basic_one_sex_text;//性别text模式
    @InjectView(R.id.add_persee_pho_edt)
    private EditText add_persee_pho_edt;//电话

    /**
     * Sex chooser row. Modify shows it only when the patient's Gender is 0, and Show always hides
     * it in favour of the plain text.
     */
    @InjectView(R.id.basic_one_sex_lay)
    private LinearLayout basic_one_sex_lay;//性别lay模式
    /**
     * These two checkbox rows act as one choice: onClick checks one and unchecks the other, and
     * records 1 or 2 in sexint.
     */
    @InjectView(R.id.add_persee_sex_lay_one)
    private LinearLayout add_persee_sex_lay_one;
    @InjectView(R.id.add_persee_sex_check_one)
    private CheckBox add_persee_sex_check_one;
    @InjectView(R.id.add_persee_sex_lay_two)
    private LinearLayout add_persee_sex_lay_two;
    @InjectView(R.id.add_persee_sex_check_two)
    private CheckBox add_persee_sex_check_two;
    @InjectView(R.id.huji_dizhi_one_lay)
    private LinearLayout huji_dizhi_one_lay;//户籍地址
    @InjectView(R.id.huji_dizhi_one_text)
    private TextView huji_dizhi_one_text;//户籍地址text
    @InjectView(R.id.huji_dizhi_one_img)
    private ImageView huji_dizhi_one_img;//户籍地址img
    @InjectView(R.id.huji_jiedao_one_lay)
    private LinearLayout huji_jiedao_one_lay;//街道
    @InjectView(R.id.huji_jiedao_one_text)
    private TextView huji_jiedao_one_text;//街道text
    @InjectView(R.id.huji_jiedao_one_img)
    private ImageView huji_jiedao_one_img;//街道img


    @InjectView(R.id.suoshu_jigou_one_edt)
    private EditText suoshu_jigou_one_edt;//所属机构
    @InjectView(R.id.suifang_leixing_one_edt)
    private EditText suifang_leixing_one_edt;//随访类型
    @InjectView(R.id.suifang_zhulaoyuan_one_edt)
    private EditText suifang_zhulaoyuan_one_edt;//随访助老员


    @InjectView(R.id.suifang_fangshi_lay)
    private LinearLayout suifang_fangshi_lay;//随访方式
    @InjectView(R.id.suifang_fangshi_text)
    private TextView suifang_fangshi_text;//随访方式text
    @InjectView(R.id.suifang_fangshi_img)
    private ImageView suifang_fangshi_img;//随访方式img


    @InjectView(R.id.suifang_shijian_lay)
    private LinearLayout suifang_shijian_lay;//随访时间
    @InjectView(R.id.suifang_shijian_text)
    private TextView suifang_shijian_text;//随访时间text
    @InjectView(R.id.suifang_shijian_img)
    private ImageView suifang_shijian_img;//随访时间img

    @InjectView(R.id.suifang_shijian_ag_lay)
    private LinearLayout suifang_shijian_ag_lay;//下次随访时间
    @InjectView(R.id.suifang_shijian_ag_text)
    private TextView suifang_shijian_ag_text;//下次随访时间text
    @InjectView(R.id.suifang_shijian_ag_img)
    private ImageView suifang_shijian_ag_img;//下次随访时间img

    @InjectView(R.id.zhuangtai_lay)
    private LinearLayout zhuangtai_lay;//症状
    @InjectView(R.id.zhuangtai_text)
    private TextView zhuangtai_text;//症状text
    @InjectView(R.id.zhuangtai_img)
    private ImageView zhuangtai_img;//症状img

    @InjectView(R.id.zuoshou_xueya_edt)
    private EditText zuoshou_xueya_edt;//左手血压

    @InjectView(R.id.xuetang_jiance_lay)
    private LinearLayout xuetang_jiance_lay;//血糖检测
    @InjectView(R.id.xuetang_jiance_text)
    private TextView xuetang_jiance_text;//血糖检测text
    @InjectView(R.id.xuetang_jiance_img)
    private ImageView xuetang_jiance_img;//血糖检测img
    @InjectView(R.id.youshou_xueya_edt)
    private EditText youshou_xueya_edt;//右手血压
    @InjectView(R.id.shengao_edt)
    private EditText shengao_edt;//身高

    @InjectView(R.id.zubei_bodong_lay)
    private LinearLayout zubei_bodong_lay;//足背动脉搏动
    @InjectView(R.id.zubei_bodong_text)
    private TextView zubei_bodong_text;//足背动脉搏动text
    @InjectView(R.id.zubei_bodong_img)
    private ImageView zubei_bodong_img;//足背动脉搏动img
    @InjectView(R.id.tizhong_edt)
    private EditText tizhong_edt;//体重

    @InjectView(R.id.tizhi_zhishu_edt)
    private EditText tizhi_zhishu_edt;//体质指数

    /**
     * Holds the next-page button. The done button hides it while the page is in edit mode and
     * shows it again as soon as a save is attempted, even if validation then fails.
     */
    @InjectView(R.id.bottom_layout)
    private LinearLayout bottom_layout;

    //对应下一步
    @InjectView(R.id.hea_basic_one_btn_go)
    private Button hea_basic_one_btn_go;

    private int widthtt;
    /**
     * Read from the host intent in setChuShi. It supplies patient info, the health record id, and
     * the editable flag that decides whether the done button shows, and it is forwarded unchanged
     * to the second page.
     */
    private HealthRecordAbstractBeans abstractBeans;
    /**
     * Patient data taken from abstractBeans. It fills the name, phone and sex views, decides in
     * Modify which of them stay editable, and provides patt_id for the bean.
     */
    private PerSeekbean perSeekbean;

    Activity activity;
    App app;
    View view;
    /**
     * Visit-date picker, capped at the moment setChuShi ran, so a visit can't be dated in the
     * future.
     */
    private PickerPop sfPickerPop;//选择时间弹窗
    private PickerPop sfAGPickerPop;
    /**
     * Timestamp taken once in setChuShi. It caps the visit picker, sets the floor of the
     * next-visit picker, and is the preselected date when the bean has no date yet.
     */
    private long time;

    //区别性别
    private int sexint = 0;
    /**
     * Selections for the four option fields. The number in each name matches the request code used
     * with the option screen and the index used by setNewACCti and setNewACCtiString: 1 visit way,
     * 2 sugar test, 3 symptoms, 4 dorsalis pulse.
     */
    private List<BasicOptionsOneBeas> optiona01 = new ArrayList<>();
    private List<BasicOptionsOneBeas> optiona02 = new ArrayList<>();
    private List<BasicOptionsOneBeas> optiona03 = new ArrayList<>();
    private List<BasicOptionsOneBeas> optiona04 = new ArrayList<>();
    /**
     * Set once from the intent in setChuShi. After that, onClick and EditDiabeteVisit move it
     * between SHOW and MODIFY, and several branches read it to decide between saving, prompting
     * and finishing.
     */
    private int BianJiType = 0;//1、添加  2、修改  3、查看
    /**
     * Title view. setChuShi fills it and makes it visible only when the patient name is non-empty.
     */
    @InjectView(R.id.name)
    private TextView name;
    /**
     * The record being built or shown. ADD mode creates it in setChuShi. SHOW mode replaces it
     * with the parsed server response, and onActivityResult may replace it with the copy returned
     * by the second page.
     */
    private DiabetesBean bean;
    /**
     * JSON of bean at the last load, save or return from the second page. A mismatch with the
     * current JSON means unsaved edits. Because each compare calls initEdit first, typed text
     * counts as an edit too.
     */
    private String OldString;
    /**
     * 加载UI
     */
    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;
    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;
    /**
     * States inside the loading overlay. A failed detail request hides rlLoading0 and shows
     * rlLoading60, which holds the retry text tvAgain.
     */
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;
    @InjectView(R.id.tvAgain)
    private TextView tvAgain;
    /**
     * 必填
     */

    @InjectView(R.id.tvXing01)
    private TextView tvXing01;
    /**
     * Required-field marks, together with tvXing01 and tvXing03 to tvXing09: Modify shows them all
     * and Show hides them all.
     */
    @InjectView(R.id.tvXing02)
    private TextView tvXing02;
    @InjectView(R.id.tvXing03)
    private TextView tvXing03;
    @InjectView(R.id.tvXing04)
    private TextView tvXing04;
    @InjectView(R.id.tvXing05)
    private TextView tvXing05;
    @InjectView(R.id.tvXing06)
    private TextView tvXing06;
    @InjectView(R.id.tvXing07)
    private TextView tvXing07;
    @InjectView(R.id.tvXing08)
    private TextView tvXing08;
    @InjectView(R.id.tvXing09)
    private TextView tvXing09;

    /**
     * Loading dialog of EditDiabeteVisit. showLoadingDialog sets it, and hidenLoadingDialog
     * dismisses it and resets it to null.
     */
    private Dialog mDialog = null;
    /**
     * Record id for GetDiabeteVisitDet. It is read only in SHOW mode and is 0 when the intent
     * lacks the extra.
     */
    private int id;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.diabetes_sfmeg_one_frg;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        // Keeps the root view for findViewById in showStart and showEnd. Listeners are attached
        // before setChuShi, which may already start the detail request.
        super.onInitView(view, savedInstanceState);
        this.view = view;
        activity = getActivity();
        app = (App) activity.getApplication();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        widthtt = wm.getDefaultDisplay().getWidth();
        setOnClicInit();
        setChuShi();
    }

    /**
     * Reads the mode and record summary from the host intent, then configures the page. ADD
     * switches to edit layout, builds a fresh bean tied to the patient and health record, runs
     * initEdit so the blank fields become empty strings and zeros, and snapshots the result;
     * leaving without edits therefore finishes silently. SHOW switches to read-only layout, offers
     * the done button only when getEditable() returns 1, and starts loading the record. The date
     * pickers, text-field limits and header text are then set up in both modes.
     */
    private void setChuShi() {
        abstractBeans = (HealthRecordAbstractBeans) getActivity().getIntent().getSerializableExtra(ABSTRACTBEANS);
        perSeekbean = abstractBeans.getPattInfo();
        BianJiType = getActivity().getIntent().getIntExtra(TYPE, ADD);
        switch (BianJiType) {
            case ADD://添加页面
                Modify();
                hea_basic_one_btn_go.setText("下一步");
                more_done.setVisibility(View.GONE);
                bean = new DiabetesBean();
                bean.patt_id = perSeekbean.PattId;
                bean.hvd_hrb_id = abstractBeans.getHealthId();
                initEdit();
                OldString = new Gson().toJson(bean);
                break;
            case SHOW://查看页面
                Show();
                hea_basic_one_btn_go.setText("下一页");
                if (abstractBeans.getEditable() == 1) {
                    more_done.setVisibility(View.VISIBLE);
                } else {
                    more_done.setVisibility(View.GONE);
                }
                id = getActivity().getIntent().getIntExtra(ID, 0);
                initLoadingUi();
                GetDiabeteVisitDet();
                break;
        }


        if (perSeekbean != null) {
            basic_one_name_edt.setText(perSeekbean.PattName);
            add_persee_pho_edt.setText(perSeekbean.PattTel);
            // Gender 1 shows 男, and every other value, including 0, shows 女. In add mode with
            // Gender 0, Modify has already hidden this text and shown the chooser instead.
            if (perSeekbean.Gender == 1) {
                basic_one_sex_text.setText("男");
            } else {
                basic_one_sex_text.setText("女");
            }
        }
        time = DateTimeUtil.getCurrenTimeStamp();
        sfPickerPop = new PickerPop(getActivity());
        sfPickerPop.setMaxTime(time);
        sfPickerPop.setTimeBack(new PickerPop.TimeBack() {
            @Override
            public void getTime(long time1) {
                // Writes the picked date straight into bean, so the next JSON comparison sees it
                // as an edit, and mirrors it as yyyy-MM-dd in the row.
                bean.hvd_visit_time = time1;
                suifang_shijian_text.setText(DateTimeUtil.format2String2(time1, "yyyy-MM-dd"));
            }
        });
        sfAGPickerPop = new PickerPop(getActivity());
        // The next visit date can't be earlier than the moment the page opened; 0 sets no upper
        // limit but the picker's own last year.
        sfAGPickerPop.setMinTime(time);
        sfAGPickerPop.setMaxTime(0);
        sfAGPickerPop.setTimeBack(new PickerPop.TimeBack() {
            @Override
            public void getTime(long time1) {
                bean.hvd_next_time = time1;
                suifang_shijian_ag_text.setText(DateTimeUtil.format2String2(time1, "yyyy-MM-dd"));
            }
        });
        // Limits for the free-text and numeric fields come from EditTextUtil; initEdit later
        // parses the five numeric fields with Double.valueOf.
        EditTextUtil.getInstance().setRegion(suoshu_jigou_one_edt);
        EditTextUtil.getInstance().setRegion(suifang_leixing_one_edt);
        EditTextUtil.getInstance().setRegion(suifang_zhulaoyuan_one_edt);
        //右手血压范围
        EditTextUtil.getInstance().setRegionDouble(youshou_xueya_edt,0,100000);
        //左手血压范围
        EditTextUtil.getInstance().setRegionDouble(zuoshou_xueya_edt,0,100000);
        //身高范围
        EditTextUtil.getInstance().setRegionDouble(shengao_edt,0,900);
        //体重范围
        EditTextUtil.getInstance().setRegionDouble(tizhong_edt,0,9000);
        //体质指数范围
        EditTextUtil.getInstance().setRegionDouble(tizhi_zhishu_edt,0,900);

        // Shows the patient name in the header only when there is one; otherwise the view keeps
        // its layout visibility.
        if (!TextUtils.isEmpty(perSeekbean.PattName)) {
            name.setText(perSeekbean.PattName);
            name.setVisibility(View.VISIBLE);
        }
    }


    //按钮点击事件
    private void setOnClicInit() {
        // Every listener routes to the onClick switch by view id. Rows that Show disables stop
        // delivering clicks until Modify enables them again.
        iv_back.setOnClickListener(this);
        more_done.setOnClickListener(this);
        hea_basic_one_btn_go.setOnClickListener(this);
        add_persee_sex_lay_one.setOnClickListener(this);
        add_persee_sex_lay_two.setOnClickListener(this);
        huji_dizhi_one_lay.setOnClickListener(this);
        huji_jiedao_one_lay.setOnClickListener(this);
        suifang_fangshi_lay.setOnClickListener(this);
        suifang_shijian_lay.setOnClickListener(this);
        suifang_shijian_ag_lay.setOnClickListener(this);
        xuetang_jiance_lay.setOnClickListener(this);
        zhuangtai_lay.setOnClickListener(this);
        zubei_bodong_lay.setOnClickListener(this);
    }

    private void initLoadingUi() {
        // Plays the ball GIF in the overlay, and makes the retry text re-run the same detail
        // request with the same id.
        Glide.with(this).load(R.drawable.ball).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(
                ivLoading);
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetDiabeteVisitDet();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks the chosen box, unchecks the other and records the choice: 1 for the first
            // row, 2 for the second.
            case R.id.add_persee_sex_lay_one://选择男
                add_persee_sex_check_one.setChecked(true);
                add_persee_sex_check_two.setChecked(false);
                sexint = 1;
                break;
            case R.id.add_persee_sex_lay_two://选择女
                add_persee_sex_check_one.setChecked(false);
                add_persee_sex_check_two.setChecked(true);
                sexint = 2;
                break;
            case R.id.imv_record_class_more_back://返回
                onDownK();
                break;
            // Done button. In SHOW it switches to MODIFY, relabels itself 保存 and hides the
            // next-page row. Otherwise it copies the fields into bean and validates. If nothing
            // differs from the snapshot it returns to SHOW with no request; if something differs
            // it saves through EditDiabeteVisit.
            case R.id.tv_record_class_more_done:
                if (BianJiType == SHOW) {//查看模式
                    BianJiType = MODIFY;
                    Modify();
                    more_done.setText("保存");
                    bottom_layout.setVisibility(View.GONE);
                } else {
                    bottom_layout.setVisibility(View.VISIBLE);
                    initEdit();
                    // Checks run in a fixed order and only the first failure is toasted: province,
                    // street, visit type, visitor, visit way, visit time. With a province chosen
                    // but hvd_street still 0, only 请选择随访街道 appears.
                    if (bean.hvd_prov == 0) {
                        ToastUtil.show("请选择随访地址");
                    } else if (bean.hvd_street == 0) {
                        ToastUtil.show("请选择随访街道");
                    } else if (TextUtils.isEmpty(bean.hvd_visit_cd)) {
                        ToastUtil.show("请输入随访类型");
                    } else if (TextUtils.isEmpty(bean.hvd_visitor)) {
                        ToastUtil.show("请输入随访助老员");
                    } else if (bean.hvd_visit_way == 0) {
                        ToastUtil.show("请选择随访方式");
                    } else if (bean.hvd_visit_time == 0) {
                        ToastUtil.show("请选择随访时间");
                    } else {
                        if (TextUtils.equals(OldString, new Gson().toJson(bean))) {//未修改
                            BianJiType = SHOW;
                            Show();
                            more_done.setText("编辑");
                        } else {//已修改
                            EditDiabeteVisit();
                        }
                    }
                }
                break;
            case R.id.huji_dizhi_one_lay://户籍地址
                KeyboardUtil.hintKbTwo(getActivity());
                // A new address resets hvd_street to 0 and clears the street text, because streets
                // are fetched by county code. The old street can't stay valid, and validation will
                // ask for a new one.
                ProvinceUtil.getInstance(getActivity(), "随访地址").requestprovinceList(rootView, new ProvinceUtil.CdBack() {
                    @Override
                    public void cd(int ProvCd, int CityCd, int ContCd, String address) {
                        bean.hvd_prov = ProvCd;
                        bean.hvd_city = CityCd;
                        bean.hvd_cout = ContCd;
                        bean.hvd_addr = address;
                        bean.hvd_street = 0;
                        huji_dizhi_one_text.setText(address);
                        huji_jiedao_one_text.setText("");
                    }
                });
                break;
            case R.id.huji_jiedao_one_lay://街道
                KeyboardUtil.hintKbTwo(activity);
                // The street list needs a county code, which only the address picker sets. Until
                // then a toast asks for the address first.
                if (bean.hvd_cout != 0) {
                    ProvinceUtil.getInstance(getActivity(), "随访街道").GetStreetList(getActivity(), rootView, bean.hvd_cout, new ProvinceUtil.StreetBack() {
                        @Override
                        public void cd(int mCurrentDistrictId, String address) {
                            bean.hvd_street = mCurrentDistrictId;
                            huji_jiedao_one_text.setText(address);
                        }
                    });
                } else {
                    ToastUtil.show("请先选择随访地址");
                }
                break;
            case R.id.suifang_fangshi_lay://随访方式
                // Opens the option screen with the current list so earlier choices reappear. The
                // last argument is the request code that onActivityResult uses to route the
                // returned list.
                setOnGoInten("随访方式", "随访方式", 0, 0, 0, optiona01, 1);
                break;
            case R.id.suifang_shijian_lay://随访时间
                showStart();
                break;
            case R.id.suifang_shijian_ag_lay://下次随访时间
                showEnd();
                break;
            case R.id.xuetang_jiance_lay://血糖检测
                setOnGoInten("血糖检测", "血糖检测", 0, 0, 0, optiona02, 2);
                break;
            case R.id.zhuangtai_lay://症状
                // Symptoms alone pass QiTaShow 1. Their result is also the only one whose 'other'
                // entries (basicid -1) are read back into hvd_other_symptoms.
                setOnGoInten("症状", "糖尿病症状", 0, 1, 0, optiona03, 3);
                break;
            case R.id.zubei_bodong_lay://足背动脉搏动
                setOnGoInten("足背动脉搏动", "足背动脉搏动", 0, 0, 0, optiona04, 4);
                break;
            // Next page. It runs the same validation as saving. In MODIFY, an unchanged bean drops
            // back to SHOW and continues, while a changed bean opens the save prompt and returns
            // without navigating. ADD and SHOW go straight on, passing the mode, the summary and
            // the bean to the second page.
            case R.id.hea_basic_one_btn_go://去下一页
                initEdit();
                if (bean.hvd_prov == 0) {
                    ToastUtil.show("请选择随访地址");
                } else if (bean.hvd_street == 0) {
                    ToastUtil.show("请选择随访街道");
                } else if (TextUtils.isEmpty(bean.hvd_visit_cd)) {
                    ToastUtil.show("请输入随访类型");
                } else if (TextUtils.isEmpty(bean.hvd_visitor)) {
                    ToastUtil.show("请输入随访助老员");
                } else if (bean.hvd_visit_way == 0) {
                    ToastUtil.show("请选择随访方式");
                } else if (bean.hvd_visit_time == 0) {
                    ToastUtil.show("请选择随访时间");
                } else {
                    if (BianJiType == MODIFY) {
                        if (TextUtils.equals(OldString, new Gson().toJson(bean))) {//未修改
                            BianJiType = SHOW;
                            Show();
                            more_done.setText("编辑");
                        } else {//已修改
                            showModifyDialog();
                            return;
                        }
                    }
                    Intent intent = new Intent(getActivity(), DiabetesSFTwoActivity.class);
                    intent.putExtra(TYPE, BianJiType);
                    intent.putExtra(ABSTRACTBEANS, abstractBeans);
                    intent.putExtra(MODEL, bean);
                    startActivityForResult(intent, 10);
                }
                break;
        }
    }

    /**
     * Text fields always overwrite the bean. An emptied number field sets 0, which shows as empty.
     * Double.valueOf throws on text that is not a number.
     */
    private void initEdit() {
        if (bean == null) {
            bean = new DiabetesBean();
        }
        // Trimmed, so text differing only in surrounding spaces gives the same JSON snapshot.
        bean.hvd_institution = suoshu_jigou_one_edt.getText().toString().trim();//所属机构
        bean.hvd_visit_cd = suifang_leixing_one_edt.getText().toString().trim();//随访类型
        bean.hvd_visitor = suifang_zhulaoyuan_one_edt.getText().toString().trim();//随访助老员
        if (!TextUtils.isEmpty(zuoshou_xueya_edt.getText().toString().trim())) {
            bean.hvd_bloodpre_l = Double.valueOf(zuoshou_xueya_edt.getText().toString().trim());//左手血压
        } else {
            bean.hvd_bloodpre_l = 0.0;
        }
        if (!TextUtils.isEmpty(youshou_xueya_edt.getText().toString().trim())) {
            bean.hvd_bloodpre_r = Double.valueOf(youshou_xueya_edt.getText().toString().trim());//右手血压
        } else {
            bean.hvd_bloodpre_r = 0.0;
        }
        if (!TextUtils.isEmpty(shengao_edt.getText().toString().trim())) {
            bean.hvd_height = Double.valueOf(shengao_edt.getText().toString().trim());//身高
        } else {
            bean.hvd_height = 0.0;
        }
        if (!TextUtils.isEmpty(tizhong_edt.getText().toString().trim())) {
            bean.hvd_weight = Double.valueOf(tizhong_edt.getText().toString().trim());//体重
        } else {
            bean.hvd_weight = 0.0;
        }
        if (!TextUtils.isEmpty(tizhi_zhishu_edt.getText().toString().trim())) {
            bean.hvd_physical = Double.valueOf(tizhi_zhishu_edt.getText().toString().trim());//体质指数
        } else {
            bean.hvd_physical = 0.0;
        }
    }

    /**
     * Fills every view from a server-loaded bean. It also rebuilds the four option lists, so each
     * option screen reopens with the stored choice selected. The address line joins the province,
     * city and county names with no separator, and the dates are set only when nonzero, so an
     * unset next-visit date keeps the row empty.
     */
    private void disModel(DiabetesBean bean) {
        ProvinceUtil.getInstance(getActivity(), "随访地址").SetCd(bean.hvd_prov, bean.hvd_city, bean.hvd_cout,
                bean.hvd_street);
        huji_dizhi_one_text.setText(bean.hvd_prov_name + bean.hvd_city_name + bean.hvd_cout_name);
        huji_jiedao_one_text.setText(bean.hvd_street_name);
        suoshu_jigou_one_edt.setText(bean.hvd_institution);
        suifang_leixing_one_edt.setText(bean.hvd_visit_cd);
        suifang_zhulaoyuan_one_edt.setText(bean.hvd_visitor);
        suifang_fangshi_text.setText(bean.hvd_visit_way_name);
        if (bean.hvd_visit_time != 0) {
            suifang_shijian_text.setText(DateTimeUtil.format2String2(bean.hvd_visit_time, "yyyy-MM-dd"));
            sfPickerPop.setSelectedTime(bean.hvd_visit_time);
        }
        if (bean.hvd_next_time != 0) {
            suifang_shijian_ag_text.setText(DateTimeUtil.format2String2(bean.hvd_next_time, "yyyy-MM-dd"));
            sfAGPickerPop.setSelectedTime(bean.hvd_next_time);
        }
        xuetang_jiance_text.setText(bean.hvd_sugar_test_name);
        EditTextUtil.getInstance().setZeroText(zuoshou_xueya_edt, bean.hvd_bloodpre_l);
        EditTextUtil.getInstance().setZeroText(youshou_xueya_edt, bean.hvd_bloodpre_r);
        EditTextUtil.getInstance().setZeroText(shengao_edt, bean.hvd_height);
        EditTextUtil.getInstance().setZeroText(tizhong_edt, bean.hvd_weight);
        EditTextUtil.getInstance().setZeroText(tizhi_zhishu_edt, bean.hvd_physical);
        String hvd_dorsalis_name;
        // Only 1 shows as 触及; any other value, including an unset 0, shows 未触及 and is added to the
        // dorsalis option list under that name.
        if (bean.hvd_dorsalis == 1) {
            hvd_dorsalis_name = "触及";
        } else {
            hvd_dorsalis_name = "未触及";
        }
        zubei_bodong_text.setText(hvd_dorsalis_name);
        setAddOption(bean.hvd_visit_way, bean.hvd_visit_way_name, 1);
        setAddOption(bean.hvd_sugar_test, bean.hvd_sugar_test_name, 2);
        // Resolves to the int overload, which adds a selected named entry when there is a name and
        // an 'other' entry when hvd_other_symptoms is non-empty.
        setAddOption(bean.hvd_symptoms, bean.hvd_symptoms_name, bean.hvd_other_symptoms, 3);
        setAddOption(bean.hvd_dorsalis, hvd_dorsalis_name, 4);
        // Rebuilds the symptom text from the fresh list rather than from a single name. With name
        // A and other text B it reads A,B.
        String zhuangtai = getStringOption(optiona03);
        zhuangtai_text.setText(zhuangtai);
    }

    /**
     * Switches the page to edit layout: placeholder hints, picker arrows, required marks, and
     * enabled fields and rows. Name and phone become focusable only when the patient record lacks
     * them, so existing patient data stays fixed.
     */
    private void Modify() {
        huji_dizhi_one_text.setHint("请选择");
        huji_jiedao_one_text.setHint("请选择");
        suifang_fangshi_text.setHint("请选择");
        suifang_shijian_text.setHint("请选择");
        suifang_shijian_ag_text.setHint("请选择");
        zhuangtai_text.setHint("请选择");
        xuetang_jiance_text.setHint("请选择");
        zubei_bodong_text.setHint("请选择");
        suoshu_jigou_one_edt.setHint("请输入");
        suifang_leixing_one_edt.setHint("请输入");
        suifang_zhulaoyuan_one_edt.setHint("请输入");
        suifang_zhulaoyuan_one_edt.setHint("请输入");

        zuoshou_xueya_edt.setHint("请输入");
        youshou_xueya_edt.setHint("请输入");
        shengao_edt.setHint("请输入");
        tizhong_edt.setHint("请输入");
        tizhi_zhishu_edt.setHint("请输入");

        if(TextUtils.isEmpty(perSeekbean.PattName)){
            basic_one_name_edt.setFocusable(true);
        }else{
            basic_one_name_edt.setFocusable(false);
        }
        if(TextUtils.isEmpty(perSeekbean.PattTel)){
            add_persee_pho_edt.setFocusable(true);
        }else{
            add_persee_pho_edt.setFocusable(false);
        }
        // Gender 0 means no stored sex, so the checkbox chooser replaces the text. Otherwise the
        // text is shown and the chooser's visibility is left as it was.
        if(perSeekbean.Gender==0){
            basic_one_sex_text.setVisibility(View.GONE);
            basic_one_sex_lay.setVisibility(View.VISIBLE);
        }else{
            basic_one_sex_text.setVisibility(View.VISIBLE);
        }

        huji_dizhi_one_img.setVisibility(View.VISIBLE);
        huji_jiedao_one_img.setVisibility(View.VISIBLE);
        suifang_fangshi_img.setVisibility(View.VISIBLE);
        suifang_shijian_img.setVisibility(View.VISIBLE);
        suifang_shijian_ag_img.setVisibility(View.VISIBLE);
        xuetang_jiance_img.setVisibility(View.VISIBLE);
        zhuangtai_img.setVisibility(View.VISIBLE);
        zubei_bodong_img.setVisibility(View.VISIBLE);

        zuoshou_xueya_edt.setEnabled(true);
        youshou_xueya_edt.setEnabled(true);
        shengao_edt.setEnabled(true);
        tizhong_edt.setEnabled(true);
        tizhi_zhishu_edt.setEnabled(true);

        huji_dizhi_one_lay.setEnabled(true);
        huji_jiedao_one_lay.setEnabled(true);
        suifang_fangshi_lay.setEnabled(true);
        suifang_shijian_lay.setEnabled(true);
        suifang_shijian_ag_lay.setEnabled(true);
        xuetang_jiance_lay.setEnabled(true);
        zhuangtai_lay.setEnabled(true);
        zubei_bodong_lay.setEnabled(true);
        suoshu_jigou_one_edt.setEnabled(true);
        suifang_leixing_one_edt.setEnabled(true);
        suifang_zhulaoyuan_one_edt.setEnabled(true);

        tvXing01.setVisibility(View.VISIBLE);
        tvXing02.setVisibility(View.VISIBLE);
        tvXing03.setVisibility(View.VISIBLE);
        tvXing04.setVisibility(View.VISIBLE);
        tvXing05.setVisibility(View.VISIBLE);
        tvXing06.setVisibility(View.VISIBLE);
        tvXing07.setVisibility(View.VISIBLE);
        tvXing08.setVisibility(View.VISIBLE);
        tvXing09.setVisibility(View.VISIBLE);
    }

    /**
     * Reverse of Modify. Hints are cleared so empty read-only fields show blank, every input and
     * row is disabled, and the sex text replaces the chooser.
     */
    private void Show() {
        huji_dizhi_one_text.setHint("");
        huji_jiedao_one_text.setHint("");
        suifang_fangshi_text.setHint("");
        suifang_shijian_text.setHint("");
        suifang_shijian_ag_text.setHint("");
        zhuangtai_text.setHint("");
        xuetang_jiance_text.setHint("");
        zubei_bodong_text.setHint("");
        suoshu_jigou_one_edt.setHint("");
        suifang_leixing_one_edt.setHint("");
        suifang_zhulaoyuan_one_edt.setHint("");
        suifang_zhulaoyuan_one_edt.setHint("");
        zuoshou_xueya_edt.setHint("");
        youshou_xueya_edt.setHint("");
        shengao_edt.setHint("");
        tizhong_edt.setHint("");
        tizhi_zhishu_edt.setHint("");

        basic_one_name_edt.setFocusable(false);
        add_persee_pho_edt.setFocusable(false);
        basic_one_sex_text.setVisibility(View.VISIBLE);
        basic_one_sex_lay.setVisibility(View.GONE);

        huji_dizhi_one_img.setVisibility(View.GONE);
        huji_jiedao_one_img.setVisibility(View.GONE);
        suifang_fangshi_img.setVisibility(View.GONE);
        suifang_shijian_img.setVisibility(View.GONE);
        suifang_shijian_ag_img.setVisibility(View.GONE);
        xuetang_jiance_img.setVisibility(View.GONE);
        zhuangtai_img.setVisibility(View.GONE);
        zubei_bodong_img.setVisibility(View.GONE);

        zuoshou_xueya_edt.setEnabled(false);
        youshou_xueya_edt.setEnabled(false);
        shengao_edt.setEnabled(false);
        tizhong_edt.setEnabled(false);
        tizhi_zhishu_edt.setEnabled(false);

        huji_dizhi_one_lay.setEnabled(false);
        huji_jiedao_one_lay.setEnabled(false);
        suifang_fangshi_lay.setEnabled(false);
        suifang_shijian_lay.setEnabled(false);
        suifang_shijian_ag_lay.setEnabled(false);
        xuetang_jiance_lay.setEnabled(false);
        zhuangtai_lay.setEnabled(false);
        zubei_bodong_lay.setEnabled(false);
        suoshu_jigou_one_edt.setEnabled(false);
        suifang_leixing_one_edt.setEnabled(false);
        suifang_zhulaoyuan_one_edt.setEnabled(false);

        tvXing01.setVisibility(View.GONE);
        tvXing02.setVisibility(View.GONE);
        tvXing03.setVisibility(View.GONE);
        tvXing04.setVisibility(View.GONE);
        tvXing05.setVisibility(View.GONE);
        tvXing06.setVisibility(View.GONE);
        tvXing07.setVisibility(View.GONE);
        tvXing08.setVisibility(View.GONE);
        tvXing09.setVisibility(View.GONE);
    }

    //显示选择时间弹窗
    public void showStart() {
        // Preselects the stored visit date, or the page-open time when none is set, then shows the
        // picker at the bottom of the root view found in the kept view.
        if (bean.hvd_visit_time != 0) {
            sfPickerPop.setSelectedTime(bean.hvd_visit_time);
        } else {
            sfPickerPop.setSelectedTime(time);
        }
        sfPickerPop.showAtLocation((View) view.findViewById(R.id.root_view_record_info), Gravity.BOTTOM, 0, 0);
    }

    //显示选择时间弹窗
    public void showEnd() {
        // Same as showStart for the next-visit picker, whose floor is the page-open time, so the
        // fallback preselection is also its earliest allowed date.
        if (bean.hvd_next_time != 0) {
            sfAGPickerPop.setSelectedTime(bean.hvd_next_time);
        } else {
            sfAGPickerPop.setSelectedTime(time);
        }
        sfAGPickerPop.showAtLocation((View) view.findViewById(R.id.root_view_record_info), Gravity.BOTTOM, 0, 0);
    }

    private void setOnGoInten(String TitleText, String KeyWord, int DanXInt, int QiTaShow,
                              int YouWuInt, List<BasicOptionsOneBeas> optionsOneBeas, int indexposition) {
        // Packs the title, keyword, three int flags and the current list into a bundle for the
        // option screen. The result comes back under the same optionsOneBeas key with the given
        // request code.
        Intent intent = new Intent(activity, HeaBasicOptionsOneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("TitleText", TitleText);
        bundle.putString("KeyWord", KeyWord);
        bundle.putInt("DanXInt", DanXInt);
        bundle.putInt("QiTaShow", QiTaShow);
        bundle.putInt("YouWuInt", YouWuInt);
        bundle.putSerializable("optionsOneBeas", (Serializable) optionsOneBeas);
        intent.putExtras(bundle);
        startActivityForResult(intent, indexposition);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Second-page results. A resultCode of 0 (cancelled) is ignored. In ADD, 123 returns the
        // bean edited so far, and any other nonzero code sets RESULT_OK (-1) on the host and
        // finishes it, ending the add flow. In other modes the returned bean becomes the new
        // baseline, so it is not counted as an unsaved edit.
        if (resultCode != 0 && requestCode == 10) {
            if (BianJiType == ADD) {//添加页面
                if (resultCode == 123) {//完成步骤1
                    bean = (DiabetesBean) data.getSerializableExtra(MODEL);
                } else {//完成2步
                    getActivity().setResult(-1);
                    getActivity().finish();
                }
            } else {//非添加页面
                bean = (DiabetesBean) data.getSerializableExtra(MODEL);
                OldString = new Gson().toJson(bean);
            }
        }
        // A cancelled option screen returns no data and leaves list and bean unchanged. Request
        // code 10 also reaches the switch below but matches no case.
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }
        // Each case replaces the list, shows its display text and stores one id from it. For a
        // list whose only selected entry has id 3 and name X, the row shows X and the field
        // becomes 3.
        switch (requestCode) {
            case 1://随访方式
                optiona01 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
                String hvd_visit_way = getStringOption(optiona01);
                bean.hvd_visit_way = GetAddPacdIDINT(optiona01);
                suifang_fangshi_text.setText(hvd_visit_way);
                break;
            case 2://血糖检测
                optiona02 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
                String hvd_sugar_test = getStringOption(optiona02);
                bean.hvd_sugar_test = GetAddPacdIDINT(optiona02);
                xuetang_jiance_text.setText(hvd_sugar_test);
                break;
            case 3://糖尿病症状
                optiona03 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
                String hvd_symptoms = getStringOption(optiona03);
                // Symptoms are stored three ways: one id from GetAddPacdIDINT, the comma-joined
                // non-other names, and the comma-joined 'other' texts.
                bean.hvd_symptoms = GetAddPacdIDINT(optiona03);
                bean.hvd_symptoms_name = GetAddPacdNAME(optiona03);
                bean.hvd_other_symptoms = GetAddPacdQiTaNAME(optiona03);
                zhuangtai_text.setText(hvd_symptoms);
                break;
            case 4://足背动脉搏动
                optiona04 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
                String hvd_dorsalis = getStringOption(optiona04);
                bean.hvd_dorsalis = GetAddPacdIDINT(optiona04);
                zubei_bodong_text.setText(hvd_dorsalis);
                break;
        }
    }

    //获得其他
    private String GetAddPacdQiTaNAME(List<BasicOptionsOneBeas> optionsOneBeas) {
        String AddText = "";
        if (optionsOneBeas != null && optionsOneBeas.size() > 0) {
            for (int i = 0; i < optionsOneBeas.size(); i++) {
                if (optionsOneBeas.get(i).getSelect() == 1) {
                    if (optionsOneBeas.get(i).getBasicid() == -1) {//其他
                        if (StringUtil.isEmpty(AddText)) {
                            AddText = "" + optionsOneBeas.get(i).getQitaname();
                        } else {
                            AddText = AddText + "," + optionsOneBeas.get(i).getQitaname();
                        }
                    }
                }
            }
        }
        return AddText;
    }

    //获得名称
    private String GetAddPacdNAME(List<BasicOptionsOneBeas> optionsOneBeas) {
        String AddText = "";
        if (optionsOneBeas != null && optionsOneBeas.size() > 0) {
            for (int i = 0; i < optionsOneBeas.size(); i++) {
                if (optionsOneBeas.get(i).getSelect() == 1) {
                    if (optionsOneBeas.get(i).getBasicid() != -1) {//不包含其他
                        if (StringUtil.isEmpty(AddText)) {
                            AddText = "" + optionsOneBeas.get(i).getBasicname();
                        } else {
                            AddText = AddText + "," + optionsOneBeas.get(i).getBasicname();
                        }
                    }
                }
            }
        }
        return AddText;
    }

    //获得显示文本
    private String getStringOption(List<BasicOptionsOneBeas> optionsOneBeas) {
        String AddText = "";
        if (optionsOneBeas != null && optionsOneBeas.size() > 0) {
            for (int i = 0; i < optionsOneBeas.size(); i++) {
                if (optionsOneBeas.get(i).getSelect() == 1) {
                    if (optionsOneBeas.get(i).getBasicid() == -1) {//其他
                        if (StringUtil.isEmpty(AddText)) {
                            AddText = optionsOneBeas.get(i).getQitaname();
                        } else {
                            AddText = AddText + "," + optionsOneBeas.get(i).getQitaname();
                        }
                    } else {
                        if (StringUtil.isEmpty(AddText)) {
                            AddText = optionsOneBeas.get(i).getBasicname();
                        } else {
                            AddText = AddText + "," + optionsOneBeas.get(i).getBasicname();
                        }
                    }
                }
            }
        }
        return AddText;
    }

    //获得编号INT
    private int GetAddPacdIDINT(List<BasicOptionsOneBeas> optionsOneBeas) {
        int AddText = 0;
        if (optionsOneBeas != null && optionsOneBeas.size() > 0) {
            for (int i = 0; i < optionsOneBeas.size(); i++) {
                if (optionsOneBeas.get(i).getBasicid() != -1 && optionsOneBeas.get(i).getSelect() == 1) {//不包含其他
                    AddText = optionsOneBeas.get(i).getBasicid();
                }
            }
        }
        return AddText;
    }

    //获得编号
    private String GetAddPacdID(List<BasicOptionsOneBeas> optionsOneBeas) {
        String AddText = "";
        if (optionsOneBeas != null && optionsOneBeas.size() > 0) {
            for (int i = 0; i < optionsOneBeas.size(); i++) {
                if (optionsOneBeas.get(i).getSelect() == 1) {
                    if (optionsOneBeas.get(i).getBasicid() != -1) {//不包含其他
                        if (StringUtil.isEmpty(AddText)) {
                            AddText = "" + optionsOneBeas.get(i).getBasicid();
                        } else {
                            AddText = AddText + "," + optionsOneBeas.get(i).getBasicid();
                        }
                    }
                }
            }
        }
        return AddText;
    }

    /**
     * Back handling. initEdit runs first so that typed but unsaved text counts as a change.
     * Unchanged pages finish at once. A changed ADD page asks whether to discard, a changed MODIFY
     * page asks whether to save, and SHOW finishes regardless.
     */
    public void onDownK() {
        initEdit();
        if (TextUtils.equals(OldString, new Gson().toJson(bean))) {//未修改
            getActivity().finish();
        } else {//已修改
            if (BianJiType == ADD) {//新增模式
                showAddDialog();
            } else if (BianJiType == MODIFY) {//修改模式
                showDialog();
            } else {
                getActivity().finish();
            }
        }
    }

    private void showAddDialog() {
        // The cancle callback finishes the host activity without saving; the sure callback has an
        // empty body here.
        DialogUtil.showNormalDialog(activity, new String[]{"", "是否放弃此次编辑?", "是", "否"}, new DialogOnClickListenter() {
            @Override
            public void cancle(Dialog dialog) {
                getActivity().finish();
            }

            @Override
            public void sure(Dialog dialog) {

            }
        });
    }

    private void showModifyDialog() {
        // Prompt used by the next button. cancle saves and, on success, returns the page to SHOW
        // without moving on to the second page. sure has an empty body.
        DialogUtil.showNormalDialog(activity, new String[]{"", "是否保存该次编辑内容?", "是", "否"}, new DialogOnClickListenter() {
            @Override
            public void cancle(Dialog dialog) {
                EditDiabeteVisit();
            }

            @Override
            public void sure(Dialog dialog) {

            }
        });
    }

    private void showDialog() {
        // Prompt used when leaving. cancle saves and keeps the page open in SHOW on success, while
        // sure finishes without saving.
        DialogUtil.showNormalDialog(activity, new String[]{"", "是否保存该次编辑内容?", "是", "否"}, new DialogOnClickListenter() {
            @Override
            public void cancle(Dialog dialog) {
                EditDiabeteVisit();
            }

            @Override
            public void sure(Dialog dialog) {
                getActivity().finish();
            }
        });
    }

    /**
     * 编辑糖尿病随访
     */
    private void EditDiabeteVisit() {
        // Marks the request as an edit, shows the loading dialog, then posts the whole bean.
        // Status 0 makes the current bean the new baseline and returns to SHOW. Status 100 sends
        // the user to login, and any other status toasts the server message while the page stays
        // in MODIFY.
        bean.edit_type = 1;
        showLoadingDialog(getActivity());
        // The return value is discarded; the request goes through the static ApiService.service
        // field.
        ApiService.getInstance();
        ApiService.service.EditDiabeteVisit(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()), bean, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                JSONObject jsonObject = response.getJSONObject("Meta");
                String msg = jsonObject.getString("Message");
                int status = jsonObject.getInt("Status");
                if (status == 0) {
                    OldString = new Gson().toJson(bean);
                    BianJiType = SHOW;
                    Show();
                    more_done.setText("编辑");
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
                // Hides the loading dialog that was shown before the request.
                hidenLoadingDialog();
            }
        });
    }

    /**
     * 隐藏加载框
     */
    private void hidenLoadingDialog() {
        // Dismisses only a showing dialog and then clears the field, so a second call does
        // nothing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * 显示加载框
     */
    private void showLoadingDialog(Context context) {
        // Overwrites mDialog with the new loading dialog, which hidenLoadingDialog later
        // dismisses.
        mDialog = DialogUtil.loadingDialog(context);
        mDialog.show();
    }

    /**
     * 获得糖尿病随访详情
     */
    private void GetDiabeteVisitDet() {
        ApiService.getInstance();
        // Loads the record with the id taken from the intent. On status 0 it hides the overlay,
        // parses Response into a new bean, copies in the patient id, snapshots and fills the
        // views. A transport failure shows the retry state instead. Other statuses only toast, and
        // the overlay stays.
        ApiService.service.GetDiabeteVisitDet(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()), id, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                JSONObject meta = response.getJSONObject("Meta");
                int status = meta.getInt("Status");
                String message = meta.getString("Message");
                // A missing Response object leaves this null instead of throwing; only the
                // status-0 branch reads it.
                JSONObject Response = null;
                try {
                    Response = response.getJSONObject("Response");
                } catch (Exception e) {
                }
                if (status == 0) {
                    rlLoading.setVisibility(View.GONE);
                    bean = new Gson().fromJson(Response.toString(), DiabetesBean.class);
                    // Set before taking the snapshot, so patt_id is part of the baseline and
                    // doesn't count as an edit later.
                    bean.patt_id = perSeekbean.PattId;
                    OldString = new Gson().toJson(bean);
                    disModel(bean);
                } else if (status == 100) {//重新登录
                    goLoginActivity(getActivity(), 0);
                } else {
                    ToastUtils.showWarmBottomToast(getActivity(), message, 150);
                }
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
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

    @Override
    public void onStart() {
        super.onStart();
        // Registers this fragment with the host activity while started or resumed; pause, stop and
        // destroy clear it to null.
        DiabetesSFOneActivity.setFragment(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        DiabetesSFOneActivity.setFragment(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        DiabetesSFOneActivity.setFragment(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        DiabetesSFOneActivity.setFragment(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls Clean on the ProvinceUtil instance, obtained the same way as for the address
        // pickers that disModel seeded with SetCd.
        ProvinceUtil.getInstance(getActivity()).Clean();
        DiabetesSFOneActivity.setFragment(null);
    }

    /**
     * Resets the list for the given index and adds one selected entry with the stored id and name.
     * The entry is added even when the id is 0 and the name is empty.
     */
    private void setAddOption(int hvd_visit_way, String hvd_visit_way_name, int optionaint) {
        setNewACCti(optionaint);
        BasicOptionsOneBeas optionsOneBeas = new BasicOptionsOneBeas();
        optionsOneBeas.setBasicname(hvd_visit_way_name);
        optionsOneBeas.setBasicid(hvd_visit_way);
        optionsOneBeas.setSelect(1);
        setNewACCtiString(optionsOneBeas, optionaint);
    }

    /**
     * Adds the named entry only when a name exists. Stored 'other' text becomes a selected 其他
     * entry with basicid -1, the same shape GetAddPacdQiTaNAME and getStringOption read back.
     */
    private void setAddOption(int hvd_visit_way, String hvd_visit_way_name, String otherstring, int optionaint) {
        setNewACCti(optionaint);
        if (!StringUtil.isEmpty(hvd_visit_way_name)) {
            BasicOptionsOneBeas optionsOneBeas = new BasicOptionsOneBeas();
            optionsOneBeas.setBasicname(hvd_visit_way_name);
            optionsOneBeas.setBasicid(hvd_visit_way);
            optionsOneBeas.setSelect(1);
            setNewACCtiString(optionsOneBeas, optionaint);
        }
        if (!StringUtil.isEmpty(otherstring)) {
            BasicOptionsOneBeas basicOptionsOneBeas = new BasicOptionsOneBeas();
            basicOptionsOneBeas.setBasicname("其他");
            basicOptionsOneBeas.setBasicid(-1);
            basicOptionsOneBeas.setSelect(1);
            basicOptionsOneBeas.setQitaname(otherstring);
            setNewACCtiString(basicOptionsOneBeas, optionaint);
        }
    }

    /**
     * String variant: splits ids and names with StringUtil.StringToList and pairs them by
     * position. An id with no matching name keeps basicname unset, and Integer.parseInt throws on
     * any id that isn't a number.
     */
    private void setAddOption(String hvd_visit_way, String hvd_visit_way_name, String otherstring, int optionaint) {
        setNewACCti(optionaint);
        if (!StringUtil.isEmpty(hvd_visit_way)) {
            List<String> str = StringUtil.StringToList(hvd_visit_way);
            List<String> str2 = StringUtil.StringToList(hvd_visit_way_name);
            if (str != null && str2 != null) {
                for (int i = 0; i < str.size(); i++) {
                    BasicOptionsOneBeas optionsOneBeas = new BasicOptionsOneBeas();
                    if (str2.size() > i) {
                        optionsOneBeas.setBasicname(str2.get(i));
                    }
                    optionsOneBeas.setBasicid(Integer.parseInt(str.get(i)));
                    optionsOneBeas.setSelect(1);
                    setNewACCtiString(optionsOneBeas, optionaint);
                }
            }
        }
        if (!StringUtil.isEmpty(otherstring)) {
            BasicOptionsOneBeas basicOptionsOneBeas = new BasicOptionsOneBeas();
            basicOptionsOneBeas.setBasicname("其他");
            basicOptionsOneBeas.setBasicid(-1);
            basicOptionsOneBeas.setSelect(1);
            basicOptionsOneBeas.setQitaname(otherstring);
            setNewACCtiString(basicOptionsOneBeas, optionaint);
        }
    }

    /**
     * Appends to the list chosen by index 1 to 4; any other index adds nothing.
     */
    private void setNewACCtiString(BasicOptionsOneBeas basicOptionsOneBeas, int optionaint) {
        switch (optionaint) {
            case 1:
                optiona01.add(basicOptionsOneBeas);
                break;
            case 2:
                optiona02.add(basicOptionsOneBeas);
                break;
            case 3:
                optiona03.add(basicOptionsOneBeas);
                break;
            case 4:
                optiona04.add(basicOptionsOneBeas);
                break;
        }
    }

    /**
     * Replaces the list with a new one rather than clearing it, so a list object received earlier
     * from an option screen isn't modified.
     */
    private void setNewACCti(int optionaint) {
        switch (optionaint) {
            case 1:
                optiona01 = new ArrayList<>();
                break;
            case 2:
                optiona02 = new ArrayList<>();
                break;
            case 3:
                optiona03 = new ArrayList<>();
                break;
            case 4:
                optiona04 = new ArrayList<>();
                break;
        }
    }


}
