/*
 * Drives the first page of a hypertension follow-up record, switching the form between editable
 * (new record or edit) and a read-only view of a record fetched by id. One HighbloodBean is the
 * shared model: initEdit copies typed fields into it, picker and option callbacks write the rest,
 * and disModel paints it back onto the views. OldString, a Gson JSON snapshot retaken after each
 * load or save, is compared with the current bean to choose between saving, prompting and
 * returning to view mode. The next button validates required fields, then passes the bean to
 * HighbloodTwoActivity and takes it back in onActivityResult.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.HealthRecords.HeaBasicOptionsOneActivity;
import com.symetia.wzfws.activities.HealthRecords.Highbloods.HighbloodOneActivity;
import com.symetia.wzfws.activities.HealthRecords.Highbloods.HighbloodTwoActivity;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.BasicOptionsOneBeas;
import com.symetia.wzfws.beans.HealthRecordAbstractBeans;
import com.symetia.wzfws.beans.HighbloodBean;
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

/**
 *高血压患者随访记录 --- 1
 */
public class HighbloodOneFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Root view kept from onInitView; showStart and showEnd look up the popup anchor
     * root_view_record_info inside it.
     */
    View view;
    App app;

    /**
     * Intent extra key for the record id; setChuShi reads it only in SHOW mode, with 0 as the
     * default when the extra is absent.
     */
    public static final String ID = "ID"; //这个字段只在show和modify中使用
    /**
     * Extra key for the HealthRecordAbstractBeans summary; it is read on entry and forwarded
     * unchanged to page two.
     */
    public static final String ABSTRACTBEANS = "abstractBeans";
    /**
     * Extra key for the page mode; setChuShi reads it with ADD as the default, and the next button
     * passes the current mode on to page two under the same key.
     */
    public static final String TYPE = "TYPE";
    /**
     * Extra key carrying the HighbloodBean to page two and back again in its result intent.
     */
    public static final String MODEL = "MODEL";

    /**
     * Page modes held in BianJiType: ADD builds a fresh bean, SHOW fetches the record and locks
     * the form, and MODIFY is reached only from SHOW through the edit button. A successful save,
     * or leaving MODIFY with nothing changed, drops back to SHOW.
     */
    public static final int ADD = 1;
    private static final int MODIFY = 2;
    public static final int SHOW = 3;
    /**
     * Request code for page two; it lies outside 1 to 4, so its result never matches a case in the
     * option switch at the end of onActivityResult.
     */
    public static final int REQUEST_TWO = 10;


    private int widthtt;
    Activity activity;


    //项目新加
    @InjectView(R.id.bottom_layout)
    private LinearLayout bottom_layout;
    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;
    @InjectView(R.id.imv_record_class_more_back)
    private ImageView iv_back; //返回
    @InjectView(R.id.tv_record_class_more_done)
    private TextView more_done;

    @InjectView(R.id.tvAgain)
    private TextView tvAgain;
    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;

    /**
     * 新加基础信息1
     */

    @InjectView(R.id.add_persee_sex_check_one)
    private CheckBox add_persee_sex_check_one;//男
    @InjectView(R.id.add_persee_sex_check_two)
    private CheckBox add_persee_sex_check_two;
    @InjectView(R.id.add_persee_sex_lay_one)
    private LinearLayout add_persee_sex_lay_one;
    @InjectView(R.id.add_persee_sex_lay_two)
    private LinearLayout add_persee_sex_lay_two;

    @InjectView(R.id.basic_one_name_edt)
    private EditText basic_one_name_edt;//姓名
    @InjectView(R.id.add_persee_pho_edt)
    private EditText add_persee_pho_edt;//联系电话

    @InjectView(R.id.basic_one_sex_text)
    private TextView basic_one_sex_text;//性别
    @InjectView(R.id.basic_one_sex_lay)
    private LinearLayout basic_one_sex_lay;

    @InjectView(R.id.huji_dizhi_one_text)
    private TextView huji_dizhi_one_text;//随访地址 -- 省 市 区
    @InjectView(R.id.huji_dizhi_one_lay)
    private LinearLayout huji_dizhi_one_lay;
    @InjectView(R.id.huji_dizhi_one_img)
    private ImageView huji_dizhi_one_img;

    @InjectView(R.id.huji_jiedao_one_text)
    private TextView huji_jiedao_one_text; //随访地址 -- 乡镇街道
    @InjectView(R.id.huji_jiedao_one_lay)
    private LinearLayout huji_jiedao_one_lay;
    @InjectView(R.id.huji_jiedao_one_img)
    private ImageView huji_jiedao_one_img;

    @InjectView(R.id.suoshu_jigou_one_edt)
    private EditText suoshu_jigou_one_edt; //随访所属机构
    @InjectView(R.id.suifang_leixing_one_edt)
    private EditText suifang_leixing_one_edt; //随访类型

    @InjectView(R.id.suifang_zhulaoyuan_one_edt)
    private EditText suifang_zhulaoyuan_one_edt; //随访助老员

    @InjectView(R.id.suifang_fangshi_text)
    private TextView suifang_fangshi_text; //随访方式
    @InjectView(R.id.suifang_fangshi_lay)
    private LinearLayout suifang_fangshi_lay;
    @InjectView(R.id.suifang_fangshi_img)
    private ImageView suifang_fangshi_img;

    @InjectView(R.id.suifang_shijian_text)
    private TextView suifang_shijian_text;//随访时间
    @InjectView(R.id.suifang_shijian_lay)
    private LinearLayout suifang_shijian_lay;
    @InjectView(R.id.suifang_shijian_img)
    private ImageView suifang_shijian_img;

    @InjectView(R.id.suifang_shijian_ag_text)
    private TextView suifang_shijian_ag_text;//下次随访时间
    @InjectView(R.id.suifang_shijian_ag_lay)
    private LinearLayout suifang_shijian_ag_lay;
    @InjectView(R.id.suifang_shijian_ag_img)
    private ImageView suifang_shijian_ag_img;

    @InjectView(R.id.xuetang_jiance_text)
    private TextView xuetang_jiance_text;//血糖监测
    @InjectView(R.id.xuetang_jiance_lay)
    private LinearLayout xuetang_jiance_lay;
    @InjectView(R.id.xuetang_jiance_img)
    private ImageView xuetang_jiance_img;

    @InjectView(R.id.zuoshou_xueya_edt)
    private EditText zuoshou_xueya_edt; //左手血压**/** mmhg
    @InjectView(R.id.youshou_xueya_edt)
    private EditText youshou_xueya_edt; //右手血压**/** mmhg
    @InjectView(R.id.xinlv_edt)
    private EditText xinlv_edt; //心率/次·分-1
    @InjectView(R.id.shengao_edt)
    private EditText shengao_edt; //身高/cm
    @InjectView(R.id.tizhong_edt)
    private EditText tizhong_edt; //体重/kg
    @InjectView(R.id.tizhi_zhishu_edt)
    private EditText tizhi_zhishu_edt;//体质指数（BMI）

    @InjectView(R.id.zhuangtai_text)
    private TextView zhuangtai_text;//症状
    @InjectView(R.id.zhuangtai_lay)
    private LinearLayout zhuangtai_lay;
    @InjectView(R.id.zhuangtai_img)
    private ImageView zhuangtai_img;


    @InjectView(R.id.zubei_bodong_text)
    private TextView zubei_bodong_text;//足背动脉搏动
    @InjectView(R.id.zubei_bodong_lay)
    private LinearLayout zubei_bodong_lay;
    @InjectView(R.id.zubei_bodong_img)
    private ImageView zubei_bodong_img;
    @InjectView(R.id.hea_basic_one_btn_go)
    private Button hea_basic_one_btn_go; //下一步

    private HealthRecordAbstractBeans abstractBeans; //上一页传入的档案摘要
    /**
     * Patient details taken from abstractBeans; its name, phone and gender fill the header, decide
     * which header fields stay focusable in Modify, and its PattId is written into patt_id of
     * every bean built or fetched here.
     */
    private PerSeekbean perSeekbean;

    /**
     * Timestamp taken once in setChuShi; it caps the visit-date picker, floors the next-visit
     * picker, and seeds either picker when the bean has no date yet.
     */
    private long time;
    private PickerPop sfPickerPop;  //随访时间
    private PickerPop sfAGPickerPop;//下次随访时间


    //用户在编辑时 返回上一页保存的内容
    private HighbloodBean bean;  //根据id查询的数据
    /**
     * Change detection works because both sides come from Gson serialising the same bean class, so
     * equal field values give equal text. It stays null in SHOW mode until the detail fetch
     * succeeds, which makes onDownK close without any prompt.
     */
    private String OldString;  //用来判断是否改动过数据

    @InjectView(R.id.tvXing01)
    private TextView tvXing01; //带星的名字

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


    @InjectView(R.id.name)
    private TextView name;

    //-- 1 表示新建的档案号 -- 2 编辑已经建立的档案 -- 3 展示该条数据
    //跳转的状态
    private int BianJiType = 0;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.highblood_sfmeg_one_frg;
    }

    @Override
    protected void onInitView(View rootView, Bundle savedInstanceState) {
        // Listeners are wired before setChuShi runs, since setChuShi may call Show, which disables
        // the rows these listeners sit on; the screen width is kept in widthtt.
        super.onInitView(rootView, savedInstanceState);
        view = rootView;
        activity = getActivity();
        app = (App) activity.getApplication();

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        widthtt = wm.getDefaultDisplay().getWidth();

        setOnClicInit();
        setChuShi();
    }



    /**
     * Sets the page up from the intent: ADD unlocks the form and builds a bean tied to the patient
     * and health record, while SHOW locks the form and starts the fetch that fills bean and
     * OldString later. Pickers and input ranges are configured after the mode switch in both
     * cases.
     */
    private void setChuShi() {
        abstractBeans = (HealthRecordAbstractBeans) getActivity().getIntent().getSerializableExtra(ABSTRACTBEANS);

        perSeekbean = abstractBeans.getPattInfo();  //基础信息，

        //类型不同，添加的按钮也是不同的
        BianJiType = getActivity().getIntent().getIntExtra(TYPE, 1);

        //-- 1 表示新建的档案号 -- 2 编辑已经建立的档案 -- 3 展示该条数据
        //非新增的情况下
        switch (BianJiType) {
            case ADD://--1
                hea_basic_one_btn_go.setText("下一步");
                // Modify runs before the bean exists; it touches only views and perSeekbean.
                Modify();
                //上面的按钮  --- //新增时是要显示的加号，下一步
                more_done.setVisibility(View.GONE);

                bean = new HighbloodBean();
                bean.patt_id = perSeekbean.PattId;
                bean.hvh_hrb_id = abstractBeans.getHealthId();

                // Copying the still-empty fields before the snapshot makes OldString equal what
                // initEdit will produce later for an untouched form, so backing out without edits
                // closes without a prompt.
                initEdit();
                OldString = new Gson().toJson(bean);
                break;
            case SHOW://--3
                hea_basic_one_btn_go.setText("下一页");
                Show();
                // The edit entry appears only when the summary's editable flag is 1; any other
                // value leaves this page read-only.
                if (abstractBeans.getEditable() == 1) {
                    more_done.setVisibility(View.VISIBLE);
                } else {
                    more_done.setVisibility(View.GONE);
                }
                //请求数据展示在页面上
                id = getActivity().getIntent().getIntExtra(ID, 0);
                // The loading overlay is prepared before the request so its retry text is already
                // bound if the fetch fails.
                initLoadingUi();
                GetHighbloodVisitDet();
                break;
        }

        //数据的展示
        if (perSeekbean != null) {
            basic_one_name_edt.setText(perSeekbean.PattName);
            add_persee_pho_edt.setText(perSeekbean.PattTel);
            // Gender 1 shows 男 and every other value, including 0, shows 女 in this text; Modify
            // hides this text in favour of the two-checkbox chooser when Gender is 0.
            if (perSeekbean.Gender == 1) {
                basic_one_sex_text.setText("男");
            } else {
                basic_one_sex_text.setText("女");
            }
        }


        //切记要修改最大值
        //设置当前日期
        time = DateTimeUtil.getCurrenTimeStamp();

        sfPickerPop = new PickerPop(getActivity());
        sfPickerPop.setMaxTime(time);   //随访时间最大值不能超过当前时间
        // The callback writes the chosen timestamp straight into bean and shows it as yyyy-MM-dd,
        // so the date survives later initEdit calls, which never touch dates.
        sfPickerPop.setTimeBack(new PickerPop.TimeBack() {
            @Override
            public void getTime(long timeString) {
                bean.hvh_visit_time = timeString;
                suifang_shijian_text.setText(DateTimeUtil.format2String2(timeString, "yyyy-MM-dd"));
            }
        });


        sfAGPickerPop = new PickerPop(getActivity());
        // The next visit date runs from the moment this page was opened; 0 sets no upper bound but
        // the picker's own last year.
        sfAGPickerPop.setMinTime(time);//不能早于当前时间
        sfAGPickerPop.setMaxTime(0);
        // Same pattern as the visit-date callback, storing into hvh_next_time; this date is not
        // among the required checks.
        sfAGPickerPop.setTimeBack(new PickerPop.TimeBack() {
            @Override
            public void getTime(long timeString) {
                bean.hvh_next_time = timeString;
                suifang_shijian_ag_text.setText(DateTimeUtil.format2String2(timeString, "yyyy-MM-dd"));
            }
        });

        // 机构/医生  机构，随访类型，姓名
        EditTextUtil.getInstance().setRegion(suoshu_jigou_one_edt);
        // The three free-text fields get setRegion, while the numeric fields below get explicit
        // ranges.
        EditTextUtil.getInstance().setRegion(suifang_leixing_one_edt);
        EditTextUtil.getInstance().setRegion(suifang_zhulaoyuan_one_edt);

        // Bounds passed per field: blood pressure 0 to 100000, height 0 to 900, weight 0 to 9000
        // and BMI 0 to 900 as decimals, heart rate 0 to 3000 as an integer; initEdit parses these
        // fields with Double.valueOf and Integer.valueOf to match.
        EditTextUtil.getInstance().setRegionDouble(youshou_xueya_edt, 0, 100000);
        EditTextUtil.getInstance().setRegionDouble(zuoshou_xueya_edt, 0, 100000);

        EditTextUtil.getInstance().setRegionDouble(shengao_edt, 0, 900);
        EditTextUtil.getInstance().setRegionDouble(tizhong_edt, 0, 9000);
        EditTextUtil.getInstance().setRegionDouble(tizhi_zhishu_edt, 0, 900);
        EditTextUtil.getInstance().setRegionInt(xinlv_edt, 0, 3000);


        // With an empty patient name the title view keeps the visibility set in the layout.
        if (!TextUtils.isEmpty(perSeekbean.PattName)) {
            name.setText(perSeekbean.PattName);
            name.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Every row routes into onClick, which dispatches by view id; Show disables the picker rows,
     * and disabled views deliver no clicks, which keeps the pickers shut in view mode.
     */
    private void setOnClicInit() {
        iv_back.setOnClickListener(this);
        more_done.setOnClickListener(this);

        hea_basic_one_btn_go.setOnClickListener(this);

        add_persee_sex_lay_one.setOnClickListener(this); //新建档案编辑时
        add_persee_sex_lay_two.setOnClickListener(this);//新建档案编辑时

        huji_dizhi_one_lay.setOnClickListener(this);
        huji_jiedao_one_lay.setOnClickListener(this);

        suifang_fangshi_lay.setOnClickListener(this);
        suifang_shijian_lay.setOnClickListener(this);
        suifang_shijian_ag_lay.setOnClickListener(this);


        xuetang_jiance_lay.setOnClickListener(this);
        zhuangtai_lay.setOnClickListener(this); //症状
        zubei_bodong_lay.setOnClickListener(this);

    }

    /**
     * Plays the ball animation in the loading overlay through Glide with source caching, and binds
     * tvAgain to repeat the detail request with the same id.
     */
    private void initLoadingUi() {
        Glide.with(this)
                .load(R.drawable.ball)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(ivLoading);
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetHighbloodVisitDet();
            }
        });
    }

    /**
     * Set to 1 by the 男 row and 2 by the 女 row, which also keep exactly one of the two checkboxes
     * ticked.
     */
    private int sexint = 0; //性别

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_persee_sex_lay_one://男
                add_persee_sex_check_one.setChecked(true);
                add_persee_sex_check_two.setChecked(false);

                sexint = 1;
                break;
            case R.id.add_persee_sex_lay_two://女
                add_persee_sex_check_one.setChecked(false);
                add_persee_sex_check_two.setChecked(true);

                sexint = 2;
                break;


            // The close icon goes through onDownK's change check instead of finishing directly.
            case R.id.imv_record_class_more_back://左上角的叉
                onDownK();
                break;
            case R.id.tv_record_class_more_done://编辑
                // The first tap in view mode only unlocks the form and relabels the button 保存;
                // validation and saving happen on the next tap, when BianJiType is MODIFY.
                if (BianJiType == SHOW) {//当展示页面时，点击完成 跳转到编辑页面
                    BianJiType = MODIFY;

                    Modify();
                    more_done.setText("保存");
                    bottom_layout.setVisibility(View.GONE);
                } else  {
                    // The bottom bar reappears before validation, so it is shown again even when a
                    // required field then stops the save.
                    bottom_layout.setVisibility(View.VISIBLE);
                    //编辑完成后，界面是展示页面 其他页面好像没有下面的判断
                    //直接添加数据至bean中
                    initEdit();
                    //必填项目的判断
                    if (bean.hvh_prov == 0) {
                        // Checks run in a fixed order and stop at the first gap with a toast:
                        // province code, street code, visit type, visitor, visit way, visit time.
                        // A code or time of 0 counts as not chosen.
                        ToastUtil.show("请选择随访地址");
                        return;
                    }
                    if (bean.hvh_street == 0) {
                        ToastUtil.show("请选择随访街道");
                        return;
                    }
                    if (TextUtils.isEmpty(bean.hvh_visit_cd)) {
                        ToastUtil.show("请输入随访类型");
                        return;
                    }
                    if (TextUtils.isEmpty(bean.hvh_visitor)) {
                        ToastUtil.show("请输入随访助老员");
                        return;
                    }
                    if (bean.hvh_visit_way == 0) {
                        ToastUtil.show("请选择随访方式");
                        return;
                    }
                    if (bean.hvh_visit_time == 0) {
                        ToastUtil.show("请选择随访时间");
                        return;
                    }


                    //用户点击完成之后进入保存
                    if (!OldString.equals(new Gson().toJson(bean))) {
                        // A differing snapshot sends the save request, whose success callback
                        // switches to view mode; with no change the switch happens here and no
                        // request is made.
                        EditHighbloodVisit();
                    } else {//当用户不做任何修改，不做保存操作，使主界面可更改，展示没有变化
                        BianJiType = SHOW;
                        Show();
                        more_done.setText("编辑");
                    }

                }
                break;

            case R.id.huji_dizhi_one_lay:

                KeyboardUtil.hintKbTwo(getActivity());
                ProvinceUtil.getInstance(getActivity(), "随访地址").requestprovinceList(rootView, new ProvinceUtil.CdBack() {
                    @Override
                    public void cd(int ProvCd, int CityCd, int ContCd, String address) {
                        bean.hvh_prov = ProvCd;
                        bean.hvh_city = CityCd;
                        bean.hvh_cout = ContCd;
                        bean.hvh_addr = address;

                        // The street code is reset and its text cleared because a street belongs
                        // to the previous district. Example: choosing a new address after street
                        // 12 was set leaves hvh_street at 0, so the next save or 下一步 toasts
                        // 请选择随访街道 until a street is picked again.
                        bean.hvh_street = 0;
                        huji_dizhi_one_text.setText(address);

                        //这里设置也省市区没有街道信息
                        huji_jiedao_one_text.setText(""); //清空地区
                    }
                });

                break;
            case R.id.huji_jiedao_one_lay:
                KeyboardUtil.hintKbTwo(activity);

                // The street list is requested by county code, so it cannot open until an address
                // has supplied hvh_cout.
                if (bean.hvh_cout != 0) { //判断是否选择了随访地址 没有则不会执行下面的代码
                    ProvinceUtil.getInstance(getActivity(), "随访街道").GetStreetList(getActivity(), rootView, bean.hvh_cout, new ProvinceUtil.StreetBack() {
                        @Override
                        public void cd(int mCurrentDistrictId, String address) {
                            bean.hvh_street = mCurrentDistrictId;
                            huji_jiedao_one_text.setText(address);
                        }
                    });
                } else {
                    ToastUtil.show("请先选择随访地址");
                }

                break;
            case R.id.suifang_fangshi_lay://随访方式 -- 需要传递已经选中的特殊字段
                // Request codes 1 to 4 pair each option screen with its list field and its case in
                // onActivityResult; the current list is sent so earlier choices reopen selected.
                setOnGoInten("随访方式", "随访方式", 0, 0, 0, optiona01, 1);
                break;
            case R.id.suifang_shijian_lay:
                showStart();
                break;
            case R.id.suifang_shijian_ag_lay:
                showEnd();
                break;

            case R.id.xuetang_jiance_lay://血糖检测
                setOnGoInten("血糖检测", "血糖检测", 0, 0, 0, optiona02, 2);
                break;

            case R.id.zhuangtai_lay://症状 --高血压特有症状 可以换一个名字
                // Symptoms is the only picker that passes QiTaShow 1, which allows a free-text 其他
                // entry; such an entry comes back with basicid -1.
                setOnGoInten("症状", "高血压症状", 0, 1, 0, optiona03, 3);
                break;
            case R.id.zubei_bodong_lay://足背动脉搏动
                setOnGoInten("足背动脉搏动", "足背动脉搏动", 0, 0, 0, optiona04, 4);
                break;

            case R.id.hea_basic_one_btn_go://下一步
                //这里注意一下 如果有接口没有返回需要在等待的时间点击按钮，可能会保存空的信息
                // 初始化界面数据至model中，若改对象不为空则不改变原有数据
                initEdit();

                // Same six checks as the save path on the edit button, in the same order.
                if (bean.hvh_prov == 0) {
                    ToastUtil.show("请选择随访地址");
                    return;
                }
                if (bean.hvh_street == 0) {
                    ToastUtil.show("请选择随访街道");
                    return;
                }
                if (TextUtils.isEmpty(bean.hvh_visit_cd)) {
                    ToastUtil.show("请输入随访类型");
                    return;
                }
                if (TextUtils.isEmpty(bean.hvh_visitor)) {
                    ToastUtil.show("请输入随访助老员");
                    return;
                }
                if (bean.hvh_visit_way == 0) {
                    ToastUtil.show("请选择随访方式");
                    return;
                }
                if (bean.hvh_visit_time == 0) {
                    ToastUtil.show("请选择随访时间");
                    return;
                }
                //这里是要判断其中的信息有没有修改，如果没有修改则不判断
                if (BianJiType == MODIFY) {//仅判断
                    // In MODIFY a changed bean must be saved first: the save dialog opens and
                    // navigation stops. An unchanged bean drops back to SHOW here, so page two
                    // opens with TYPE SHOW; in ADD neither branch runs and page two receives ADD.
                    if (!OldString.equals(new Gson().toJson(bean))) {
                        showModifyDialog();
                        return;
                    } else {//当用户不做任何修改，不做保存操作，使主界面可更改，展示没有变化
                        BianJiType = SHOW;
                        Show();
                        more_done.setText("编辑");
                    }
                }

                // Page two receives the current mode, the summary and this bean; its result
                // returns through REQUEST_TWO.
                Intent intent = new Intent(getActivity(), HighbloodTwoActivity.class);
                intent.putExtra(TYPE, BianJiType);
                intent.putExtra(ABSTRACTBEANS, abstractBeans);
                intent.putExtra(MODEL, bean);
                startActivityForResult(intent, REQUEST_TWO);
                break;
        }
    }

    /**
     * 初始化界面至Model
     *
     */
    private void initEdit() {
        // Only typed fields are copied; dates, address codes and option ids are already in the
        // bean from their callbacks, so this can run any number of times without losing them. A
        // missing bean is created so the copy has a target. Empty numeric text becomes 0: an empty
        // height and a typed 0 both give hvh_height 0.0, and " 120 " trims to 120.0.
        if (bean == null) {
            bean = new HighbloodBean();
        }
        bean.hvh_institution = suoshu_jigou_one_edt.getText().toString().trim();
        bean.hvh_visit_cd = suifang_leixing_one_edt.getText().toString().trim();//类型
        bean.hvh_visitor = suifang_zhulaoyuan_one_edt.getText().toString().trim();//随访助老员

        if (!TextUtils.isEmpty(zuoshou_xueya_edt.getText().toString().trim())) {//血压左 mmhg
            bean.hvh_bloodpre_l = Double.valueOf(zuoshou_xueya_edt.getText().toString().trim());
        } else {
            bean.hvh_bloodpre_l = 0.0;
        }

        if (!TextUtils.isEmpty(youshou_xueya_edt.getText().toString().trim())) {//血压右 mmhg
            bean.hvh_bloodpre_r = Double.valueOf(youshou_xueya_edt.getText().toString().trim());
        } else {
            bean.hvh_bloodpre_r = 0.0;
        }
        if (!TextUtils.isEmpty(shengao_edt.getText().toString().trim())) { //身高 cm
            bean.hvh_height = Double.valueOf(shengao_edt.getText().toString().trim());
        } else {
            bean.hvh_height = 0.0;
        }

        if (!TextUtils.isEmpty(tizhong_edt.getText().toString().trim())) {//体重 kg
            bean.hvh_weight = Double.valueOf(tizhong_edt.getText().toString().trim());
        } else {
            bean.hvh_weight = 0.0;
        }
        if (!TextUtils.isEmpty(tizhi_zhishu_edt.getText().toString().trim())) {//体质指数（BMI）
            bean.hvh_physical = Double.valueOf(tizhi_zhishu_edt.getText().toString().trim());
        } else {
            bean.hvh_physical = 0.0;
        }

        if (!TextUtils.isEmpty(xinlv_edt.getText().toString().trim())) {//心率 rate
            bean.hvh_heart_rate = Integer.valueOf(xinlv_edt.getText().toString().trim());
        } else {
            bean.hvh_heart_rate = 0;
        }


    }


    /**
     * 渲染
     *
     * @param bean
     */
    private void disModel(HighbloodBean bean) {
        //地区显示
        ProvinceUtil.getInstance(getActivity(), "随访地址").SetCd(bean.hvh_prov, bean.hvh_city, bean.hvh_cout, bean.hvh_street);//设置默认地区
        // Address text is rebuilt from the three name fields of the bean, while ProvinceUtil above
        // receives only the codes as its default selection.
        huji_dizhi_one_text.setText(bean.hvh_prov_name + bean.hvh_city_name + bean.hvh_cout_name);//此是由Edit的Model转来的
        huji_jiedao_one_text.setText(bean.hvh_street_name);//乡镇街道

        suoshu_jigou_one_edt.setText(bean.hvh_institution);//机构/随访医生
        suifang_leixing_one_edt.setText(bean.hvh_visit_cd);//随访类型
        suifang_zhulaoyuan_one_edt.setText(bean.hvh_visitor);//随访助老员

        suifang_fangshi_text.setText(bean.hvh_visit_way_name);//随访方式

        // A date of 0 means unset: the text keeps its hint and the picker is seeded later by
        // showStart or showEnd with the page-open time.
        if (bean.hvh_visit_time != 0) {
            suifang_shijian_text.setText(DateTimeUtil.format2String2(bean.hvh_visit_time, "yyyy-MM-dd"));
            sfPickerPop.setSelectedTime(bean.hvh_visit_time);
        }
        if (bean.hvh_next_time != 0) {
            suifang_shijian_ag_text.setText(DateTimeUtil.format2String2(bean.hvh_next_time, "yyyy-MM-dd"));
            sfAGPickerPop.setSelectedTime(bean.hvh_next_time);
        }

        xuetang_jiance_text.setText(bean.hvh_sugar_test_name);

        // Numeric fields go through setZeroText, while heart rate is set directly further down.
        EditTextUtil.getInstance().setZeroText(zuoshou_xueya_edt, bean.hvh_bloodpre_l);//左血压
        EditTextUtil.getInstance().setZeroText(youshou_xueya_edt, bean.hvh_bloodpre_r);//右血压

        EditTextUtil.getInstance().setZeroText(shengao_edt, bean.hvh_height);//身高
        EditTextUtil.getInstance().setZeroText(tizhong_edt, bean.hvh_weight);//体重
        EditTextUtil.getInstance().setZeroText( tizhi_zhishu_edt, bean.hvh_physical);//体质指数

        String hvh_dorsalis;
        // Only 1 counts as 触及; 0 or any other code shows 未触及, and that same label becomes the name
        // of the rebuilt option entry.
        if (bean.hvh_dorsalis == 1) {
            hvh_dorsalis = "触及";
        } else {
            hvh_dorsalis = "未触及";
        }
        zubei_bodong_text.setText(hvh_dorsalis);


        // The option lists are rebuilt from the bean so the pickers reopen with the stored choices
        // selected; each call replaces its list rather than appending to it.
        setAddOption(bean.hvh_visit_way, bean.hvh_visit_way_name, 1);
        setAddOption(bean.hvh_sugar_test, bean.hvh_sugar_test_name, 2);
        // Symptoms use the int-id overload with the free text, so the one stored id becomes a
        // selected item, plus one "其他" item when free text exists.
        setAddOption(bean.hvh_symptoms, bean.hvh_symptoms_name, bean.hvh_other_symptoms, 3);

        setAddOption(bean.hvh_dorsalis, hvh_dorsalis, 4); //添加足背动脉搏动

        /**症状显示*/
        String AddPacdb = getStringOption(optiona03);
        // Symptom text comes from the rebuilt list, so free text follows the standard name: 头痛
        // with other symptoms 乏力 shows 头痛,乏力.
        zhuangtai_text.setText(AddPacdb);


        // String concatenation shows a zero heart rate as "0".
        xinlv_edt.setText(bean.hvh_heart_rate + "");


    }


    /**
     * Unlocks the form for ADD and MODIFY: input hints, arrow icons, enabled rows and fields, and
     * the required-field stars.
     */
    private void Modify() {
        //是否可点击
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
        xinlv_edt.setHint("请输入");


        // Name and phone stay editable only while the patient record holds none; a stored value
        // locks the field.
        if (TextUtils.isEmpty(perSeekbean.PattName)) {
            basic_one_name_edt.setFocusable(true);
        } else {
            basic_one_name_edt.setFocusable(false);
        }

        if (TextUtils.isEmpty(perSeekbean.PattTel)) {
            add_persee_pho_edt.setFocusable(true);
        } else {
            add_persee_pho_edt.setFocusable(false);
        }


        // The gender chooser replaces the gender text only when Gender is 0, meaning no gender is
        // on file.
        if (perSeekbean.Gender == 0) {//展示用
            basic_one_sex_text.setVisibility(View.GONE);
            basic_one_sex_lay.setVisibility(View.VISIBLE);
        } else {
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
        xinlv_edt.setEnabled(true);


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
     * Reverses Modify for view mode: hints are blanked so empty values show nothing, and rows and
     * fields are disabled; the back, edit and next buttons are left as they are.
     */
    private void Show() {
        //是否可点击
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
        xinlv_edt.setHint("");


        basic_one_name_edt.setFocusable(false);
        add_persee_pho_edt.setFocusable(false);

        // Gender is shown as text in view mode whatever Gender holds, and the chooser is hidden.
        basic_one_sex_text.setVisibility(View.VISIBLE);//性别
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
        xinlv_edt.setEnabled(false);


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

    /**
     * Opens the visit-date picker at the stored date, or at the page-open time when none is
     * stored, anchored to the bottom of root_view_record_info.
     */
    public void showStart() {
        if (bean.hvh_visit_time != 0) {
            sfPickerPop.setSelectedTime(bean.hvh_visit_time);
        } else {
            sfPickerPop.setSelectedTime(time);
        }
        sfPickerPop.showAtLocation((View) view.findViewById(R.id.root_view_record_info), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same as showStart for the next-visit date; the page-open time used as the fallback seed is
     * also this picker's minimum.
     */
    public void showEnd() {
        if (bean.hvh_next_time != 0) {
            sfAGPickerPop.setSelectedTime(bean.hvh_next_time);
        } else {
            sfAGPickerPop.setSelectedTime(time);
        }

        sfAGPickerPop.showAtLocation((View) view.findViewById(R.id.root_view_record_info), Gravity.BOTTOM, 0, 0);
    }


    /**
     * 选择的公共跳转方法
     *
     * @param TitleText        标题
     * @param KeyWord          处标题搜索框内的文字提示
     * @param DanXInt          0是多选  1为单选
     * @param QiTaShow         0是不显示其他 1 为显示其他
     * @param YouWuInt         0是有无为否 1为是 2正常和异常
     * @param optionsOneBeas   传递给下一个上面的对象
     * @param startActivityInt 请求码
     */
    private void setOnGoInten(String TitleText, String KeyWord, int DanXInt, int QiTaShow, int YouWuInt, List<BasicOptionsOneBeas> optionsOneBeas, int startActivityInt) {
        // Packs the picker settings under the keys the option activity reads and starts it with
        // the caller's request code, which decides the onActivityResult case; the list is cast to
        // Serializable to fit in the bundle.
        Intent zjlei012 = new Intent(activity, HeaBasicOptionsOneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("TitleText", TitleText);
        bundle.putString("KeyWord", KeyWord);
        bundle.putInt("DanXInt", DanXInt);//0是多选  1为单选
        bundle.putInt("QiTaShow", QiTaShow);//0是不显示其他 1 为显示其他
        bundle.putInt("YouWuInt", YouWuInt);//0是有无为否 1为是 2正常和异常

        bundle.putSerializable("optionsOneBeas", (Serializable) optionsOneBeas);
        zjlei012.putExtras(bundle);
        startActivityForResult(zjlei012, startActivityInt);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result (0) skips the page-two handling, but the option switch below still
        // runs whenever data carries extras.
        if (resultCode == 0) {
            //把已经填写的内容 返回之后  是还想把已经填写的内容 返回上一页

        } else {
            if (requestCode == REQUEST_TWO) {//添加 或者 修改时进入下一步 点击保存的时候
                // In ADD a result of 123 returns page two's bean, which replaces this page's model
                // without repainting the views; any other non-zero result closes this page with
                // RESULT_OK.
                if (BianJiType == ADD) { //跳回下一页的时候 再次展示 保存的效果
                    if (resultCode == 123) { //从下一页返回  对bean进行赋值 展示在页面上
                        //点下一页之后进行展示的时候，出现问题--展示什么数据当前界面就不改变
                        bean = (HighbloodBean) data.getSerializableExtra(MODEL);
                    } else {//从下一页保存后点返回直接关闭
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }

                } else {
                    //跳回下一页的时候 再次展示 保存的效果
                    bean = (HighbloodBean) data.getSerializableExtra(MODEL);
                    // In SHOW or MODIFY the returned bean becomes both the model and the new
                    // snapshot, so later comparisons treat the returned state as unchanged.
                    OldString = new Gson().toJson(bean);//记录保存的效果  不是等于OldString  对应编辑第四页有特殊情况
                }
            }
        }

        // Results without data or extras stop here, before the option switch reads the bundle.
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }


        // Each case keeps the returned list, so the next visit to that picker starts from it, and
        // maps it into the bean and the row text.
        switch (requestCode) {


            case 1: //随访方式
                optiona01 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
                // Example: a selected entry with basicid 3 named X sets hvh_visit_way to 3 and
                // shows X; with nothing selected the id falls back to 0, which the required check
                // then rejects.
                String AddPacd = getStringOption(optiona01);
                bean.hvh_visit_way = GetAddPacdIDINT(optiona01); //随访方式只有一个id 这里只用去管int不用去管id
                suifang_fangshi_text.setText(AddPacd);
                break;
            case 2: //血糖检测
                optiona02 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
                String AddPacd02 = getStringOption(optiona02);
                bean.hvh_sugar_test = GetAddPacdIDINT(optiona02); //血糖检测只有一个id
                xuetang_jiance_text.setText(AddPacd02);
                break;

            case 3: //症状 --高血压特有症状 可以换一个名字
                optiona03 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
                String AddPacd03 = getStringOption(optiona03);
                // Example: selected 2 头痛, 5 头晕 and a -1 entry with other text 乏力 give hvh_symptoms
                // 5 (the last standard id), hvh_symptoms_name 头痛,头晕, hvh_other_symptoms 乏力 and row
                // text 头痛,头晕,乏力.
                bean.hvh_symptoms = GetAddPacdIDINT(optiona03);
                bean.hvh_symptoms_name = GetAddPacdNAME(optiona03);

                bean.hvh_other_symptoms = GetAddPacdQiTaNAME(optiona03); //其他只可能在其中一个地方存在

                zhuangtai_text.setText(AddPacd03);
                break;
            case 4: //足背动脉
                optiona04 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
                String hvh_dorsalis = getStringOption(optiona04);
                // An empty selection yields 0, which disModel later shows as 未触及.
                bean.hvh_dorsalis = GetAddPacdIDINT(optiona04); //足背动脉搏动只有一个id 这里只用去管int不用去管id
                zubei_bodong_text.setText(hvh_dorsalis);
                break;

        }
    }

    //获取选中状态下的其他穿过来的字符串内容
    private String GetAddPacdQiTaNAME(List<BasicOptionsOneBeas> optionsOneBeas) {
        // Joins with commas the free text of each selected entry whose basicid is -1; an empty or
        // null list gives "".
        String idString = "";
        if (optionsOneBeas == null || optionsOneBeas.size() <= 0) {
            return idString;
        }

        for (int i = 0; i < optionsOneBeas.size(); i++) {
            if (optionsOneBeas.get(i).getSelect() == 1 && optionsOneBeas.get(i).getBasicid() == -1) {
                if (StringUtil.isEmpty(idString)) {
                    idString = "" + optionsOneBeas.get(i).getQitaname();
                } else {
                    idString = idString + "," + optionsOneBeas.get(i).getQitaname();
                }
            }
        }
        return idString;
    }

    //获取展示的字符串 --- 处于选中状态的东西
    private String getStringOption(List<BasicOptionsOneBeas> optionsOneBeas) {
        // Builds the display text in list order from selected entries only, using the free text
        // for -1 entries and basicname for the rest. The comma depends on StringUtil.isEmpty of
        // the text so far, so a first entry with empty text adds no leading comma.
        String text = "";
        if (optionsOneBeas == null || optionsOneBeas.size() <= 0) {
            return text;
        }

        for (int i = 0; i < optionsOneBeas.size(); i++) {
            if (optionsOneBeas.get(i).getSelect() == 1) {
                if (optionsOneBeas.get(i).getBasicid() == -1) {//其他选项
                    if (StringUtil.isEmpty(text)) {
                        text = optionsOneBeas.get(i).getQitaname();
                    } else {
                        text = text + "," + optionsOneBeas.get(i).getQitaname();
                    }
                } else {
                    if (StringUtil.isEmpty(text)) {
                        text = optionsOneBeas.get(i).getBasicname();
                    } else {
                        text = text + "," + optionsOneBeas.get(i).getBasicname();
                    }
                }
            }
        }
        return text;
    }

    //获取选中状态下的名字 --- 去掉了其他的内容
    private String GetAddPacdNAME(List<BasicOptionsOneBeas> optionsOneBeas) {
        // Same join over selected standard entries only, using basicname; free-text entries are
        // left to GetAddPacdQiTaNAME.
        String idString = "";
        if (optionsOneBeas == null || optionsOneBeas.size() <= 0) {
            return idString;
        }

        for (int i = 0; i < optionsOneBeas.size(); i++) {
            if (optionsOneBeas.get(i).getSelect() == 1 && optionsOneBeas.get(i).getBasicid() != -1) {
                if (StringUtil.isEmpty(idString)) {
                    idString = "" + optionsOneBeas.get(i).getBasicname();
                } else {
                    idString = idString + "," + optionsOneBeas.get(i).getBasicname();
                }
            }
        }
        return idString;
    }

    //获取选中状态下的ID--int
    private int GetAddPacdIDINT(List<BasicOptionsOneBeas> optionsOneBeas) {
        // Scans the whole list and keeps the basicid of the last selected standard entry; 0 when
        // none is selected or the list is empty. Example: selected ids 2 and 5 give 5.
        int idString = 0;
        if (optionsOneBeas == null || optionsOneBeas.size() <= 0) {
            return idString;
        }

        for (int i = 0; i < optionsOneBeas.size(); i++) {
            if (optionsOneBeas.get(i).getBasicid() != -1 &&
                    optionsOneBeas.get(i).getSelect() == 1) {
                idString = optionsOneBeas.get(i).getBasicid();
            }
        }
        return idString;
    }

    //获取选中状态下的ID
    private String GetAddPacdID(List<BasicOptionsOneBeas> optionsOneBeas) {
        // String form of the selected standard ids joined by commas, e.g. ids 2 and 5 give "2,5".
        String idString = "";
        if (optionsOneBeas == null || optionsOneBeas.size() <= 0) {
            return idString;
        }

        for (int i = 0; i < optionsOneBeas.size(); i++) {
            if (optionsOneBeas.get(i).getSelect() == 1 && optionsOneBeas.get(i).getBasicid() != -1) {
                if (StringUtil.isEmpty(idString)) {
                    idString = "" + optionsOneBeas.get(i).getBasicid();
                } else {
                    idString = idString + "," + optionsOneBeas.get(i).getBasicid();
                }
            }
        }
        return idString;
    }


    /**
     * initEdit first pulls typed text into the bean so unsaved typing counts as a change. A null
     * snapshot, as before the SHOW fetch succeeds, or an unchanged bean closes at once; otherwise
     * ADD asks whether to discard, MODIFY asks whether to save, and SHOW closes even with changes.
     */
    public void onDownK() {//按返回键时 给一个提示 是否放弃
        initEdit();
        if (OldString != null && !OldString.equals(new Gson().toJson(bean))) {//判断用户是否做了修改
            if (BianJiType == ADD) {
                showAddDialog();
            } else if (BianJiType == MODIFY) {
                showDialog();//先保存数据Edit
            } else {//展示状态直接关闭
                getActivity().finish();
            }
        } else {
            getActivity().finish();
        }
    }


    private void showAddDialog() {

        // The cancle callback finishes the activity and drops the input; the sure callback does
        // nothing, leaving the form open.
        DialogOnClickListenter dialogOnClickListenter = new DialogOnClickListenter() {
            @Override
            public void cancle(Dialog dialog) {
                getActivity().finish();
            }

            @Override
            public void sure(Dialog dialog) {

            }
        };
        DialogUtil.showNormalDialog(activity, new String[]{"", "是否放弃此次编辑?", "是", "否"}, dialogOnClickListenter);

    }

    private void showModifyDialog() {

        // cancle sends the save request; sure does nothing, so the page stays in MODIFY with its
        // edits.
        DialogOnClickListenter dialogOnClickListenter = new DialogOnClickListenter() {
            @Override
            public void cancle(Dialog dialog) {
                EditHighbloodVisit();
            }

            @Override
            public void sure(Dialog dialog) {

            }
        };
        DialogUtil.showNormalDialog(activity, new String[]{"", "是否保存该次编辑内容?", "是", "否"}, dialogOnClickListenter);

    }

    private void showDialog() {

        // Reached from the back path: cancle saves and sure closes without saving. After a
        // successful save the page switches to view mode rather than closing.
        DialogOnClickListenter dialogOnClickListenter = new DialogOnClickListenter() {
            @Override
            public void cancle(Dialog dialog) {
                EditHighbloodVisit();
            }

            @Override
            public void sure(Dialog dialog) {
                getActivity().finish();
            }
        };
        DialogUtil.showNormalDialog(activity, new String[]{"", "是否保存该次编辑内容?", "是", "否"}, dialogOnClickListenter);
    }

    /*————————————————————————————————接口使用——————————————————————————————————————*/
    //点击右上角的编辑按钮接口
    private void EditHighbloodVisit() {
        // edit_type is set before sending, so it is part of the JSON the success callback stores
        // in OldString.
        bean.edit_type = 1;

        showLoadingDialog(getActivity());

        // The returned instance is discarded; the request goes through the static
        // ApiService.service.
        ApiService.getInstance();
        ApiService.service.EditHighbloodVisit(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()),
                bean, new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        // Responses carry a Meta object: Status 0 is success, 100 sends the user
                        // to login, and any other status shows Meta.Message as a bottom toast.
                        JSONObject meta = response.getJSONObject("Meta");
                        String msg = meta.getString("Message");
                        int status = meta.getInt("Status");
                        if (status == 0) {//请求成功

                            OldString = new Gson().toJson(bean); //编辑成功之后要对原来的数据进行更改  oldString是对比用的
                            // The saved bean becomes the new baseline and the form locks back into
                            // view mode with the button relabelled 编辑.
                            BianJiType = SHOW;
                            Show();
                            more_done.setText("编辑");

                        } else if (status == 100) {//登录失败
                            goLoginActivity(getActivity(), 0);
                        } else {
                            ToastUtils.showWarmBottomToast(getActivity(), msg, 150);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode) {
                        super.onFailure(statusCode);
                        ToastUtils.showWarmBottomToast(App.getInstance(), "网络不给力，请检查网络", Toast.LENGTH_SHORT);
                    }

                    /**
                     * 正常或者异常都会回调
                     */
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hidenLoadingDialog();
                    }
                }

        );

    }

    /**
     * Creates and shows a new loading dialog in mDialog on each call; hidenLoadingDialog dismisses
     * it only while it is showing and then clears the field.
     */
    private void showLoadingDialog(Context context) {
        mDialog = DialogUtil.loadingDialog(context);
        mDialog.show();
    }

    private Dialog mDialog = null;

    private void hidenLoadingDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * 单个随访信息
     * 这个请求只用来展示 是编辑还是 展示
     */
    private int id;

    /**
     * Fetches one visit by id and on success replaces the bean, snapshots it and paints it with
     * disModel. A missing Response object is caught, leaving responseObj null. On network failure
     * the overlay stays up with rlLoading60 shown in place of rlLoading0, and tvAgain, bound in
     * initLoadingUi, re-runs this request.
     */
    private void GetHighbloodVisitDet() {
        ApiService.getInstance();
        ApiService.service.GetHighbloodVisitDet(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()),
                id, new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        JSONObject meta = response.getJSONObject("Meta");

                        int status = meta.getInt("Status");
                        String msg = meta.getString("Message");

                        JSONObject responseObj = null;
                        try {
                            responseObj = response.getJSONObject("Response");
                        } catch (Exception e) {
                        }
                        if (status == 0) {//请求成功
                            //渲染即可
                            rlLoading.setVisibility(View.GONE);
                            bean = new Gson().fromJson(responseObj.toString(), HighbloodBean.class);

                            // The patient id comes from the summary rather than the payload, so it
                            // matches the patient in the header; the snapshot is taken after this
                            // so the overwrite does not count as a change.
                            bean.patt_id = perSeekbean.PattId; //将id返回给当前model
                            OldString = new Gson().toJson(bean);

                            disModel(bean);

                        } else if (status == 100) {//登录失败
                            goLoginActivity(getActivity(), 0);

                        } else {
                            ToastUtils.showWarmBottomToast(getActivity(), msg, 150);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode) {
                        super.onFailure(statusCode);
                        // Failure leaves rlLoading visible and swaps its inner layouts instead of
                        // hiding it.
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
/*————————————————————————————————END——————————————————————————————————————*/


    @Override
    public void onStart() {
        // Registers this fragment with HighbloodOneActivity on start and resume; onPause, onStop
        // and onDestroy clear it, so the reference is held from start or resume until the next
        // pause.
        super.onStart();
        HighbloodOneActivity.setFragment(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        HighbloodOneActivity.setFragment(null);
    }


    @Override
    public void onResume() {
        super.onResume();
        HighbloodOneActivity.setFragment(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        HighbloodOneActivity.setFragment(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls Clean on the ProvinceUtil instance used by the address and street pickers when the
        // page is destroyed.
        ProvinceUtil.getInstance(getActivity()).Clean();
        HighbloodOneActivity.setFragment(null);
    }

    /*————————————————————————————————基本多选题目显示——————————————————————————————————————*/

    private List<BasicOptionsOneBeas> optiona01 = new ArrayList<>();  //随访方式
    /**
     * Together with optiona01 above, these lists hold the current selection for each option
     * picker, numbered 1 to 4 to match the request codes; each is replaced by a picker result or
     * rebuilt by disModel.
     */
    private List<BasicOptionsOneBeas> optiona02 = new ArrayList<>();  //血糖检测
    private List<BasicOptionsOneBeas> optiona03 = new ArrayList<>();     //症状
    private List<BasicOptionsOneBeas> optiona04 = new ArrayList<>();   //足背动脉

    //向对应的选项列表中添加一项
    private void setNewACCtiString(BasicOptionsOneBeas optionsOne2222, int optionaint) {
        // Appends to the list chosen by index 1 to 4; any other index is ignored.
        switch (optionaint) {
            case 1:
                optiona01.add(optionsOne2222);
                break;
            case 2:
                optiona02.add(optionsOne2222);
                break;
            case 3:
                optiona03.add(optionsOne2222);
                break;
            case 4:
                optiona04.add(optionsOne2222);
                break;
        }
    }

    //重置对应的选项列表
    private void setNewACCti(int optionaint) {
        // Assigns a fresh list rather than clearing the old one, so a list already held elsewhere
        // keeps its entries; other indexes do nothing.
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

    //其他  这个感觉只用写一个 因为名字固定 不会有第二个情况发生
    //数据结构是先装 标准选项  然后是其他
    private void setAddOption(int hrb_profe_cd, String hrb_profe_cd_name, int optionaint) {//一个情况  常态 -- 家属随访 自身随访 其他随访 类型用的 这里多半是一个
        // For indexes 1 to 4 this leaves exactly one selected entry, even for id 0 or an empty
        // name. Example: dorsalis 1 with name 触及 gives a list holding one selected entry with id 1
        // and name 触及.
        setNewACCti(optionaint);
        //正常
        BasicOptionsOneBeas optionsOne111 = new BasicOptionsOneBeas();
        optionsOne111.setBasicname(hrb_profe_cd_name);
        optionsOne111.setBasicid(hrb_profe_cd);
        optionsOne111.setSelect(1);
        setNewACCtiString(optionsOne111, optionaint);//正常情况下的设置
    }

    //常态  其他  这个感觉只用写一个 因为名字固定 不会有第二个情况发生  ** 一个随访方式 xxx ** 这种数据选项
    private void setAddOption(int hrb_profe_cd, String hrb_profe_cd_name, String other, int optionaint) {//一个情况  常态 -- 家属随访 自身随访 其他随访 类型用的 这里多半是一个

        // Adds the standard entry only when its name is non-empty, then a -1 entry named 其他
        // carrying the free text when that is non-empty; with both empty the list ends up empty.
        setNewACCti(optionaint);
        //正常
        if (!StringUtil.isEmpty(hrb_profe_cd_name)) {


            BasicOptionsOneBeas optionsOne111 = new BasicOptionsOneBeas();
            optionsOne111.setBasicname(hrb_profe_cd_name);
            optionsOne111.setBasicid(hrb_profe_cd);
            optionsOne111.setSelect(1);

            setNewACCtiString(optionsOne111, optionaint);//正常情况下的设置
        }

        //其他
        if (!StringUtil.isEmpty(other)) {

            BasicOptionsOneBeas optionsOne2222 = new BasicOptionsOneBeas();
            optionsOne2222.setBasicname("其他");
            optionsOne2222.setBasicid(-1);//其他为-1
            optionsOne2222.setSelect(1);
            optionsOne2222.setQitaname(other);//其他字段
            setNewACCtiString(optionsOne2222, optionaint);//正常情况下的设置--其他
        }
    }

    //--** 只有非常态  --  多个随访方式 ** 其他随访 xxx
    private void setAddOption(String hrb_profe_cd, String hrb_profe_cd_name, String other, int optionaint) {//只有这里进来情况不一样,没事的我们一个可以转多个
        // Splits the id and name strings with StringUtil.StringToList and pairs them by position;
        // a name list shorter than the id list leaves later entries without a name, and each id
        // goes through Integer.parseInt. The free-text entry, if any, is appended last.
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

                    setNewACCtiString(optionsOne111, optionaint);//正常情况下的设置
                }
            }
        }

        //其他
        if (!StringUtil.isEmpty(other)) {

            BasicOptionsOneBeas optionsOne111 = new BasicOptionsOneBeas();
            optionsOne111.setBasicname("其他");
            optionsOne111.setBasicid(-1);
            optionsOne111.setSelect(1);
            optionsOne111.setQitaname(other);
            setNewACCtiString(optionsOne111, optionaint);//正常情况下的设置--其他
        }
    }


}
