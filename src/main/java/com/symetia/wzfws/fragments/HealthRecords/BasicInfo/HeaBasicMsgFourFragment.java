/*
 * Drives one page of a multi-page health record form. It covers allergy, family, genetic,
 * past-illness, long-term medication, dementia-sign and current-condition items, plus the
 * household items of kitchen exhaust, fuel, water and pets. Each item keeps a list of option
 * beans: tapping a row opens HeaBasicOptionsOneActivity with that list and a request code, and the
 * returned list is stored and shown as comma-joined text. goShowDataAdd writes the lists into
 * basicMsgBeasTwo, the working copy, and BianJiDataInit rebuilds the lists from it, while
 * basicMsgBeasOne holds the record as received or last fetched. BianJiType decides whether rows
 * open, and leaving in edit mode compares the two copies as JSON to choose between returning,
 * saving through EditHealthRecordBase, or asking the user.
 */
package com.symetia.wzfws.fragments.HealthRecords.BasicInfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.HealthRecords.BasicInfo.HeaBasicMsgFiveActivity;
import com.symetia.wzfws.activities.HealthRecords.BasicInfo.HeaBasicMsgFourActivity;
import com.symetia.wzfws.activities.HealthRecords.HeaBasicOptionsOneActivity;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.BasicOptionsOneBeas;
import com.symetia.wzfws.beans.HeaBasicMsgBeas;
import com.symetia.wzfws.beans.HealthRecordAbstractBeans;
import com.symetia.wzfws.beans.PerSeekbean;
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

/**
 * Acts as the single click listener for every row and header control it wires, so all taps route
 * through onClick keyed by view id.
 */
public class HeaBasicMsgFourFragment extends BaseFragment implements View.OnClickListener {
    Activity activity;
    App app;
    // 顶部标题设置
    @InjectView(R.id.imv_record_class_more_back)
    private ImageView iv_back;
    @InjectView(R.id.tv_record_class_more_done)
    private TextView more_done;
    @InjectView(R.id.basic_four_server_name)
    private TextView basic_four_server_name;
    /**
     * Server-side record id, copied from abstractBeans only when a record already exists (hasBase
     * 1) and otherwise left at 0; healthGetHealthRecordBase uses it to reload the record after a
     * save or a declined save.
     */
    private int HealthId;

    // 分步进行显示
    @InjectView(R.id.hea_basic_one_btn_go)
    private Button hea_basic_one_btn_go;
    @InjectView(R.id.hea_basic_four_go_lay)
    private LinearLayout hea_basic_four_go_lay;


    // 药物过敏史
    @InjectView(R.id.bas_four_guomin_lay)
    private LinearLayout bas_four_guomin_lay;
    @InjectView(R.id.bas_four_guomin_img)
    private ImageView bas_four_guomin_img;
    @InjectView(R.id.bas_four_guomin_text)
    private TextView bas_four_guomin_text;
    // 家族病史
    @InjectView(R.id.bas_four_jiazu_lay)
    private LinearLayout bas_four_jiazu_lay;
    @InjectView(R.id.bas_four_jiazu_img)
    private ImageView bas_four_jiazu_img;
    @InjectView(R.id.bas_four_jiazu_text)
    private TextView bas_four_jiazu_text;
    // 遗传病史
    @InjectView(R.id.bas_four_yichuan_lay)
    private LinearLayout bas_four_yichuan_lay;
    @InjectView(R.id.bas_four_yichuan_img)
    private ImageView bas_four_yichuan_img;
    @InjectView(R.id.bas_four_yichuan_text)
    private TextView bas_four_yichuan_text;
    // 既往病史
    @InjectView(R.id.bas_four_jiwang_lay)
    private LinearLayout bas_four_jiwang_lay;
    @InjectView(R.id.bas_four_jiwang_img)
    private ImageView bas_four_jiwang_img;
    @InjectView(R.id.bas_four_jiwang_text)
    private TextView bas_four_jiwang_text;
    // 长期服药
    @InjectView(R.id.bas_four_cqfuyao_lay)
    private LinearLayout bas_four_cqfuyao_lay;
    @InjectView(R.id.bas_four_cqfuyao_img)
    private ImageView bas_four_cqfuyao_img;
    @InjectView(R.id.bas_four_cqfuyao_text)
    private TextView bas_four_cqfuyao_text;
    // 痴呆前兆
    @InjectView(R.id.bas_four_chidai_lay)
    private LinearLayout bas_four_chidai_lay;
    @InjectView(R.id.bas_four_chidai_img)
    private ImageView bas_four_chidai_img;
    @InjectView(R.id.bas_four_chidai_text)
    private TextView bas_four_chidai_text;
    // 现存状况
    @InjectView(R.id.bas_four_xianczk_lay)
    private LinearLayout bas_four_xianczk_lay;
    @InjectView(R.id.bas_four_xianczk_img)
    private ImageView bas_four_xianczk_img;
    @InjectView(R.id.bas_four_xianczk_text)
    private TextView bas_four_xianczk_text;
    // 厨房排风设施
    @InjectView(R.id.bas_four_cfpaife_lay)
    private LinearLayout bas_four_cfpaife_lay;
    @InjectView(R.id.bas_four_cfpaife_img)
    private ImageView bas_four_cfpaife_img;
    @InjectView(R.id.bas_four_cfpaife_text)
    private TextView bas_four_cfpaife_text;
    // 燃料类型
    @InjectView(R.id.bas_four_ranlleix_lay)
    private LinearLayout bas_four_ranlleix_lay;
    @InjectView(R.id.bas_four_ranlleix_img)
    private ImageView bas_four_ranlleix_img;
    @InjectView(R.id.bas_four_ranlleix_text)
    private TextView bas_four_ranlleix_text;
    // 饮水
    @InjectView(R.id.bas_four_yinshui_lay)
    private LinearLayout bas_four_yinshui_lay;
    @InjectView(R.id.bas_four_yinshui_img)
    private ImageView bas_four_yinshui_img;
    @InjectView(R.id.bas_four_yinshui_text)
    private TextView bas_four_yinshui_text;
    // 宠物
    @InjectView(R.id.bas_four_chongwu_lay)
    private LinearLayout bas_four_chongwu_lay;
    @InjectView(R.id.bas_four_chongwu_img)
    private ImageView bas_four_chongwu_img;
    @InjectView(R.id.bas_four_chongwu_text)
    private TextView bas_four_chongwu_text;

    // 屏幕宽度
    private int widthtt;
    // 数据集合数据
    private List<BasicOptionsOneBeas> optiona002 = new ArrayList<BasicOptionsOneBeas>(); // 药物过敏史
    /**
     * Like optiona002 above, each list holds the option beans for one row: getSelect() == 1 marks
     * a chosen entry and getBasicid() == -1 marks the free-text other entry, whose text is in
     * getQitaname(). Lists are replaced wholesale, never merged, when a picker returns or
     * BianJiDataInit rebuilds them, so the matching row text has to be refreshed each time.
     */
    private List<BasicOptionsOneBeas> optiona003 = new ArrayList<BasicOptionsOneBeas>(); // 家族病史
    private List<BasicOptionsOneBeas> optiona004 = new ArrayList<BasicOptionsOneBeas>(); // 遗传病史
    private List<BasicOptionsOneBeas> optiona005 = new ArrayList<BasicOptionsOneBeas>(); // 既往病史
    private List<BasicOptionsOneBeas> optiona006 = new ArrayList<BasicOptionsOneBeas>(); // 长期服药
    private List<BasicOptionsOneBeas> optiona007 = new ArrayList<BasicOptionsOneBeas>(); // 痴呆前兆
    private List<BasicOptionsOneBeas> optiona008 = new ArrayList<BasicOptionsOneBeas>(); // 现存状况
    private List<BasicOptionsOneBeas> optiona009 = new ArrayList<BasicOptionsOneBeas>(); // 厨房排风设施
    private List<BasicOptionsOneBeas> optiona010 = new ArrayList<BasicOptionsOneBeas>(); // 燃料类型
    private List<BasicOptionsOneBeas> optiona011 = new ArrayList<BasicOptionsOneBeas>(); // 饮水
    private List<BasicOptionsOneBeas> optiona012 = new ArrayList<BasicOptionsOneBeas>(); // 宠物
    // 判断是添加还是编辑 0新增 1只读 2可编辑(浏览中) 3编辑中
    private int BianJiType = 0;
    // 修改和后退使用的数据json
    private HeaBasicMsgBeas basicMsgBeasOne = new HeaBasicMsgBeas();
    /**
     * basicMsgBeasTwo is the working copy that goShowDataAdd overwrites from the lists;
     * basicMsgBeasOne above is the baseline, and comparing their JSON is how edits are detected,
     * so the baseline must never be written from the lists. onInitView assigns both from the
     * bundle unconditionally, so a missing key leaves them null rather than these defaults;
     * goShowDataAdd recreates basicMsgBeasTwo when it is null.
     */
    private HeaBasicMsgBeas basicMsgBeasTwo = new HeaBasicMsgBeas();
    /**
     * Record summary read from the bundle: hasBase, editable, healthId and pattInfo drive
     * setChuShi, and pattInfo's PattId is sent on save. abstractBeansTwo below is only carried
     * along in the bundles to and from other pages.
     */
    private HealthRecordAbstractBeans abstractBeans;
    private HealthRecordAbstractBeans abstractBeansTwo;
    // 加载提示框
    private Dialog mDialog = null;

    // 加载提示框
    private void showLoadingDialog(Context context) {
        // Keeps the dialog in mDialog so hidenLoadingDialog, which the save response calls from
        // both onData and onFinish, can dismiss it.
        mDialog = DialogUtil.loadingDialog(context);
        mDialog.show();
    }

    /**
     * Nulling mDialog after dismissing makes a second call per request a no-op, since onData and
     * then onFinish both call this.
     */
    private void hidenLoadingDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.hea_basic_msg_four_frg;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        activity = getActivity();
        app = (App) activity.getApplication();

        WindowManager wm = (WindowManager) getActivity().getSystemService(
                Context.WINDOW_SERVICE);
        widthtt = wm.getDefaultDisplay().getWidth();
        // Arguments take priority; when the fragment was created without them, the host activity's
        // intent extras are used instead. One of the two must be non-null or the getSerializable
        // calls below throw. These four keys are the same ones GoFanhuiShuju and the next-page
        // intent write.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        abstractBeans = (HealthRecordAbstractBeans) bundle.getSerializable("abstractBeans");
        basicMsgBeasOne = (HeaBasicMsgBeas) bundle.getSerializable("basicMsgBeasOne");
        basicMsgBeasTwo = (HeaBasicMsgBeas) bundle.getSerializable("basicMsgBeasTwo");
        // After the bundle is read, listeners are attached first, then setChuShi derives
        // BianJiType and the header from abstractBeans, then BianJiDataInit fills the row texts
        // from the basicMsgBeasTwo just read.
        abstractBeansTwo = (HealthRecordAbstractBeans) bundle.getSerializable("abstractBeansTwo");
        // 设置点击监听
        setOnClicInit();
        // 页面的基本设置
        setChuShi();
        // 显示基础数据
        BianJiDataInit();
    }

    // 页面的基本设置
    private void setChuShi() {
        // The button starts with the new-record label and is relabelled below for existing
        // records. When abstractBeans is null nothing else here runs: BianJiType stays 0 and
        // setBianGenUI is not called, so the layout's own visibility and hints remain.
        hea_basic_one_btn_go.setText("下一步");
        if (abstractBeans != null) {
            more_done.setVisibility(View.INVISIBLE);
            // State table: hasBase 1 with editable 1 gives 2 (browsing, edit button shown);
            // hasBase 1 otherwise gives 1 (read-only, edit button stays invisible); any other
            // hasBase gives 0 (new record, patient name row hidden). Example: hasBase 1, editable
            // 0 yields BianJiType 1, whose rows cannot be opened.
            if (abstractBeans.getHasBase() == 1) {
                HealthId = abstractBeans.getHealthId();
                if (abstractBeans.getEditable() == 1) {
                    BianJiType = 2;
                    // 显示编辑按钮
                    more_done.setVisibility(View.VISIBLE);
                    hea_basic_one_btn_go.setText("下一页");
                } else {
                    hea_basic_one_btn_go.setText("下一页");
                    BianJiType = 1;
                }
                basic_four_server_name.setVisibility(View.VISIBLE);
            } else {
                basic_four_server_name.setVisibility(View.GONE);
                BianJiType = 0;
            }

            // The header row shows the patient name from pattInfo, but that row is visible only
            // for existing records.
            if (abstractBeans.getPattInfo() != null) {
                PerSeekbean seekbean = abstractBeans.getPattInfo();
                basic_four_server_name.setText(seekbean.PattName);
            }

            setBianGenUI();
        }
    }

    // 根据编辑状态设置界面
    private void setBianGenUI() {
        // Only the page frame changes here; row texts are left alone. State 0 just shows the
        // next-step bar and keeps the layout's arrows and hints. States 1 and 2 share the browse
        // look: arrows hidden, hints blanked so empty rows show nothing, and the top button reads
        // edit. State 3 shows the arrows and prompt hints, labels the button save and hides the
        // next-step bar, so in edit mode the page is left through save or back.
        switch (BianJiType) {
            // 新增状态设置
            case 0:
                hea_basic_four_go_lay.setVisibility(View.VISIBLE);
                break;
            // 阅读状态下设置
            case 1:
            case 2:
                more_done.setText("编辑");
                bas_four_guomin_img.setVisibility(View.GONE);
                bas_four_jiazu_img.setVisibility(View.GONE);
                bas_four_yichuan_img.setVisibility(View.GONE);
                bas_four_jiwang_img.setVisibility(View.GONE);
                bas_four_cqfuyao_img.setVisibility(View.GONE);
                bas_four_chidai_img.setVisibility(View.GONE);
                bas_four_xianczk_img.setVisibility(View.GONE);
                bas_four_cfpaife_img.setVisibility(View.GONE);
                bas_four_ranlleix_img.setVisibility(View.GONE);
                bas_four_yinshui_img.setVisibility(View.GONE);
                bas_four_chongwu_img.setVisibility(View.GONE);
                hea_basic_four_go_lay.setVisibility(View.VISIBLE);
                bas_four_guomin_text.setHint("");
                bas_four_jiazu_text.setHint("");
                bas_four_yichuan_text.setHint("");
                bas_four_jiwang_text.setHint("");
                bas_four_cqfuyao_text.setHint("");
                bas_four_chidai_text.setHint("");
                bas_four_xianczk_text.setHint("");
                bas_four_cfpaife_text.setHint("");
                bas_four_ranlleix_text.setHint("");
                bas_four_yinshui_text.setHint("");
                bas_four_chongwu_text.setHint("");
                break;
            case 3:
                // 显示保存
                more_done.setText("保存");
                bas_four_guomin_img.setVisibility(View.VISIBLE);
                bas_four_jiazu_img.setVisibility(View.VISIBLE);
                bas_four_yichuan_img.setVisibility(View.VISIBLE);
                bas_four_jiwang_img.setVisibility(View.VISIBLE);
                bas_four_cqfuyao_img.setVisibility(View.VISIBLE);
                bas_four_chidai_img.setVisibility(View.VISIBLE);
                bas_four_xianczk_img.setVisibility(View.VISIBLE);
                bas_four_cfpaife_img.setVisibility(View.VISIBLE);
                bas_four_ranlleix_img.setVisibility(View.VISIBLE);
                bas_four_yinshui_img.setVisibility(View.VISIBLE);
                bas_four_chongwu_img.setVisibility(View.VISIBLE);
                hea_basic_four_go_lay.setVisibility(View.GONE);
                bas_four_guomin_text.setHint("请选择");
                bas_four_jiazu_text.setHint("请选择");
                bas_four_yichuan_text.setHint("请选择");
                bas_four_jiwang_text.setHint("请选择");
                bas_four_cqfuyao_text.setHint("请选择");
                bas_four_chidai_text.setHint("请选择");
                bas_four_xianczk_text.setHint("请选择");
                bas_four_cfpaife_text.setHint("请选择");
                bas_four_ranlleix_text.setHint("请选择");
                bas_four_yinshui_text.setHint("请选择");
                bas_four_chongwu_text.setHint("请选择");
                break;
            default:
                break;
        }
    }

    /**
     * Every row and both header controls share this fragment as listener; whether a row tap does
     * anything is decided later in setOnGoInten by BianJiType, not by attaching or removing
     * listeners.
     */
    private void setOnClicInit() {
        iv_back.setOnClickListener(this);
        more_done.setOnClickListener(this);
        hea_basic_one_btn_go.setOnClickListener(this);
        bas_four_guomin_lay.setOnClickListener(this);
        bas_four_jiazu_lay.setOnClickListener(this);
        bas_four_yichuan_lay.setOnClickListener(this);
        bas_four_jiwang_lay.setOnClickListener(this);
        bas_four_cqfuyao_lay.setOnClickListener(this);
        bas_four_chidai_lay.setOnClickListener(this);
        bas_four_xianczk_lay.setOnClickListener(this);
        bas_four_cfpaife_lay.setOnClickListener(this);
        bas_four_ranlleix_lay.setOnClickListener(this);
        bas_four_yinshui_lay.setOnClickListener(this);
        bas_four_chongwu_lay.setOnClickListener(this);
        // 判断是否可以点击 默认ADD 0 EDIT3 均可点击
        switch (BianJiType) {
            // 下一页和编辑状态
            case 1:
            case 2:
                break;
            case 0: // 可以编辑的状态
            case 3:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard on every click, before any navigation or dialog.
        KeyboardUtil.hintKbTwo(activity);
        Intent MsgTwo;
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.imv_record_class_more_back:
                onDownK();
                break;
            case R.id.tv_record_class_more_done:
                // Top-right button. In state 2 it enters edit mode (2 to 3) and redraws. In state
                // 3 it first rebuilds basicMsgBeasTwo from the lists and then compares it with the
                // baseline as JSON: no change returns to state 2 without a request, while a change
                // calls EditHealthRecordBase, which switches back to 2 only on a success status.
                // States 0 and 1 do nothing here.
                switch (BianJiType) {
                    case 2:
                        BianJiType = 3;
                        setBianGenUI();
                        break;
                    case 3:
                        // 返回值
                        boolean isgotu = goShowDataAdd(1);
                        // The equals result is only logged; the decision below uses the JSON
                        // comparison in getEqualsOneTwo.
                        boolean add = basicMsgBeasOne.equals(basicMsgBeasTwo);
                        Log.e("now", "add:" + add);
                        if (getEqualsOneTwo()) {
                            BianJiType = 2;
                            setBianGenUI();
                        } else {
                            EditHealthRecordBase();
                        }
                        break;
                }
                break;
            case R.id.hea_basic_one_btn_go:
                // 返回值
                if (goShowDataAdd(1)) {
                    if (BianJiType == 3) {
                        boolean add = basicMsgBeasOne.equals(basicMsgBeasTwo);
                        Log.e("now", "add:" + add);
                        if (getEqualsOneTwo()) {
                            BianJiType = 2;
                            setBianGenUI();
                            MsgTwo = new Intent(activity,
                                    HeaBasicMsgFiveActivity.class);
                            // onActivityResult reads these same four keys back when the next page
                            // returns result code 0 with extras.
                            bundle.putSerializable("abstractBeans", abstractBeans);
                            bundle.putSerializable("basicMsgBeasOne", basicMsgBeasOne);
                            bundle.putSerializable("basicMsgBeasTwo", basicMsgBeasTwo);
                            bundle.putSerializable("abstractBeansTwo", abstractBeansTwo);
                            MsgTwo.putExtras(bundle);
                            startActivityForResult(MsgTwo, 547);
                        } else {
                            showDialog(2);
                        }
                    } else {
                        MsgTwo = new Intent(activity,
                                HeaBasicMsgFiveActivity.class);
                        bundle.putSerializable("abstractBeans", abstractBeans);
                        bundle.putSerializable("basicMsgBeasOne", basicMsgBeasOne);
                        bundle.putSerializable("basicMsgBeasTwo", basicMsgBeasTwo);
                        bundle.putSerializable("abstractBeansTwo", abstractBeansTwo);
                        MsgTwo.putExtras(bundle);
                        startActivityForResult(MsgTwo, 547);
                    }
                }

                break;

            // Row taps: each row opens the picker with its title, keyword, three flags and current
            // list, under a request code from 402 to 412 that onActivityResult maps back to the
            // same list and text view. The genetic, past-illness and long-term medication rows
            // pass 0,1,1 and all the others pass 1,1,0; the pets row is the only one whose keyword
            // differs from its title.
            case R.id.bas_four_guomin_lay:
                // 新加药物过敏史
                setOnGoInten("药物过敏史", "药物过敏史", 1, 1, 0, optiona002, 402);
                break;
            case R.id.bas_four_jiazu_lay:
                // 新加家族疾病
                setOnGoInten("家族病史", "家族病史", 1, 1, 0, optiona003, 403);
                break;
            case R.id.bas_four_yichuan_lay:
                // 新加遗传疾病
                setOnGoInten("遗传病史", "遗传病史", 0, 1, 1, optiona004, 404);
                break;
            case R.id.bas_four_jiwang_lay:
                // 新加既往病史
                setOnGoInten("既往病史", "既往病史", 0, 1, 1, optiona005, 405);
                break;
            case R.id.bas_four_cqfuyao_lay:
                // 新加是否长期服药
                setOnGoInten("是否长期服药", "是否长期服药", 0, 1, 1, optiona006, 406);
                break;
            case R.id.bas_four_chidai_lay:
                // 新加痴呆前兆
                setOnGoInten("痴呆前兆", "痴呆前兆", 1, 1, 0, optiona007, 407);
                break;
            case R.id.bas_four_xianczk_lay:
                // 现存状况
                setOnGoInten("现存状况", "现存状况", 1, 1, 0, optiona008, 408);
                break;
            case R.id.bas_four_cfpaife_lay:
                // 厨房排风设施 1, 1, 0
                setOnGoInten("厨房排风设施", "厨房排风设施", 1, 1, 0, optiona009, 409);
                break;
            case R.id.bas_four_ranlleix_lay:
                // 燃料类型
                setOnGoInten("燃料类型", "燃料类型", 1, 1, 0, optiona010, 410);
                break;
            case R.id.bas_four_yinshui_lay:
                // 饮水
                setOnGoInten("饮水", "饮水", 1, 1, 0, optiona011, 411);
                break;
            case R.id.bas_four_chongwu_lay:
                // 宠物
                setOnGoInten("宠物", "养宠物", 1, 1, 0, optiona012, 412);
                break;
            default:
                break;
        }
    }

    // 点击跳转进入多选页面
    private void setOnGoInten(String TitleText, String KeyWord, int DanXInt,
                              int QiTaShow, int YouWuInt, List<BasicOptionsOneBeas> optionsOneBeas,
                              int requestCode) {
        // Rows open only in states 0 and 3; in states 1 and 2 the tap is ignored without feedback.
        // The list travels in the intent extras as Serializable, so the picker works on its own
        // copy and changes reach this fragment only through onActivityResult, under the same key
        // optionsOneBeas.
        if (BianJiType != 1 && BianJiType != 2) {
            Intent zjlei012 = new Intent(activity,
                    HeaBasicOptionsOneActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("TitleText", TitleText);
            bundle.putString("KeyWord", KeyWord);
            bundle.putInt("DanXInt", DanXInt);
            bundle.putInt("QiTaShow", QiTaShow);
            bundle.putInt("YouWuInt", YouWuInt);
            bundle.putSerializable("optionsOneBeas",
                    (Serializable) optionsOneBeas);
            zjlei012.putExtras(bundle);
            startActivityForResult(zjlei012, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the next page. RESULT_OK makes this page also report OK and close its host
        // activity. Result code 0, which is Activity.RESULT_CANCELED and the code GoFanhuiShuju
        // uses, carries the four objects back: they replace the local ones and the rows are
        // rebuilt, so edits made on later pages are kept here. Without data or extras nothing is
        // restored.
        if (requestCode == 547) {
            if (resultCode == Activity.RESULT_OK) {
                // 表示数据保存到服务器
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
            if (resultCode == 0) {
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                abstractBeans = (HealthRecordAbstractBeans) bundle.getSerializable("abstractBeans");
                basicMsgBeasOne = (HeaBasicMsgBeas) bundle.getSerializable("basicMsgBeasOne");
                basicMsgBeasTwo = (HeaBasicMsgBeas) bundle.getSerializable("basicMsgBeasTwo");
                abstractBeansTwo = (HealthRecordAbstractBeans) bundle.getSerializable("abstractBeansTwo");
                // 显示基础数据
                BianJiDataInit();
            }
        }

        // Picker results are taken whenever extras exist, whatever the resultCode, and data from
        // request 547 also passes through here but matches none of 402 to 412. Each code replaces
        // one list wholesale and re-renders its row; if the key is missing the list becomes null,
        // which getStringOption and the Get helpers treat as empty.
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (requestCode == 402) {
                    // The unchecked cast relies on the picker returning a List of
                    // BasicOptionsOneBeas under optionsOneBeas.
                    optiona002 = (List<BasicOptionsOneBeas>) bundle
                            .getSerializable("optionsOneBeas");
                    String str111 = getStringOption(optiona002);
                    bas_four_guomin_text.setText(str111);
                }
                if (requestCode == 403) {
                    optiona003 = (List<BasicOptionsOneBeas>) bundle
                            .getSerializable("optionsOneBeas");
                    String str111 = getStringOption(optiona003);
                    bas_four_jiazu_text.setText(str111);
                }
                if (requestCode == 404) {
                    optiona004 = (List<BasicOptionsOneBeas>) bundle
                            .getSerializable("optionsOneBeas");
                    String str111 = getStringOption(optiona004);
                    bas_four_yichuan_text.setText(str111);
                }
                if (requestCode == 405) {
                    optiona005 = (List<BasicOptionsOneBeas>) bundle
                            .getSerializable("optionsOneBeas");
                    String str111 = getStringOption(optiona005);
                    bas_four_jiwang_text.setText(str111);
                }
                if (requestCode == 406) {
                    optiona006 = (List<BasicOptionsOneBeas>) bundle
                            .getSerializable("optionsOneBeas");
                    String str111 = getStringOption(optiona006);
                    bas_four_cqfuyao_text.setText(str111);
                }
                if (requestCode == 407) {
                    optiona007 = (List<BasicOptionsOneBeas>) bundle
                            .getSerializable("optionsOneBeas");
                    String str111 = getStringOption(optiona007);
                    bas_four_chidai_text.setText(str111);
                }
                if (requestCode == 408) {
                    optiona008 = (List<BasicOptionsOneBeas>) bundle
                            .getSerializable("optionsOneBeas");
                    String str111 = getStringOption(optiona008);
                    bas_four_xianczk_text.setText(str111);
                }
                if (requestCode == 409) {
                    optiona009 = (List<BasicOptionsOneBeas>) bundle
                            .getSerializable("optionsOneBeas");
                    String str111 = getStringOption(optiona009);
                    bas_four_cfpaife_text.setText(str111);
                }
                if (requestCode == 410) {
                    optiona010 = (List<BasicOptionsOneBeas>) bundle
                            .getSerializable("optionsOneBeas");
                    String str111 = getStringOption(optiona010);
                    bas_four_ranlleix_text.setText(str111);
                }
                if (requestCode == 411) {
                    optiona011 = (List<BasicOptionsOneBeas>) bundle
                            .getSerializable("optionsOneBeas");
                    String str111 = getStringOption(optiona011);
                    bas_four_yinshui_text.setText(str111);
                }
                if (requestCode == 412) {
                    optiona012 = (List<BasicOptionsOneBeas>) bundle
                            .getSerializable("optionsOneBeas");
                    String str111 = getStringOption(optiona012);
                    bas_four_chongwu_text.setText(str111);
                }
            }
        }
    }

    // 多选类型返回拼接类集合内容
    private String getStringOption(List<BasicOptionsOneBeas> optiona000) {
        // Builds the row text from the selected entries in list order, joined by commas, using the
        // typed text for other entries (basicid -1) and the option name otherwise. Example: [A id
        // 3 selected, B id 4 not selected, other X selected] gives "A,X". A null or empty list, or
        // one with nothing selected, gives an empty string. Emptiness is tested on the running
        // string, so after a selected entry with an empty name the next one is added without a
        // leading comma.
        String str111 = "";
        if (optiona000 != null && optiona000.size() > 0) {
            for (int i = 0; i < optiona000.size(); i++) {
                if (optiona000.get(i).getSelect() == 1) {
                    if (optiona000.get(i).getBasicid() == -1) {
                        if (StringUtil.isEmpty(str111)) {
                            str111 = optiona000.get(i).getQitaname();
                        } else {
                            str111 += "," + optiona000.get(i).getQitaname();
                        }
                    } else {
                        if (StringUtil.isEmpty(str111)) {
                            str111 = optiona000.get(i).getBasicname();
                        } else {
                            str111 += "," + optiona000.get(i).getBasicname();
                        }
                    }
                }
            }
        }
        return str111;
    }

    // 数据新增判断
    private boolean goShowDataAdd(int i) {
        // Copies all eleven lists into basicMsgBeasTwo, creating it if null. Each multi-choice row
        // stores three strings: the comma-joined ids and names of its regular entries and the
        // comma-joined other texts. The three yes/no rows are reduced to a single flag instead, as
        // described below.
        boolean isgotu = true;
        if (basicMsgBeasTwo == null) {
            basicMsgBeasTwo = new HeaBasicMsgBeas();
        }

        basicMsgBeasTwo.setHrh_allergy_his(GetAddPacdID(optiona002));
        basicMsgBeasTwo.setHrh_allergy_his_name(GetAddPacdNAME(optiona002));
        basicMsgBeasTwo.setHrh_other_allergy(GetAddPacdQiTaNAME(optiona002));

        basicMsgBeasTwo.setHrh_family_his(GetAddPacdID(optiona003));
        basicMsgBeasTwo.setHrh_family_his_name(GetAddPacdNAME(optiona003));
        basicMsgBeasTwo.setHrh_other_family(GetAddPacdQiTaNAME(optiona003));

        // Yes/no rows: id004 ends as the basicid of the last selected entry, or 0 if none is
        // selected. With no list at all it becomes -2 only in new mode, so an untouched row in
        // state 3 counts as 0. Mapping: -1, the yes entry that BianJiDataInit builds, gives
        // genetic 1 plus its typed text; -2 gives -1 for not chosen; anything else, such as the no
        // entry with id 0, gives 0. Example: [yes, id -1, selected, text X] gives genetic 1 and
        // other text X.
        int id004=0;
        if (optiona004 != null && optiona004.size() > 0) {
            for (int i1 = 0; i1 < optiona004.size(); i1++) {
                if (optiona004.get(i1).getSelect() == 1) {
                    id004 = optiona004.get(i1).getBasicid();
                }
            }
        } else {
            if (BianJiType == 0) {
                id004 = -2;
            }
        }
        // Cleared first so that switching from yes to no drops the old text; only the yes branch
        // refills it.
        basicMsgBeasTwo.setHrh_other_genetic("");
        if (id004 == -1) {
            basicMsgBeasTwo.setHrh_genetic(1);
            basicMsgBeasTwo.setHrh_other_genetic(GetAddPacdQiTaNAME(optiona004));
        } else if (id004 == -2) {
            // 没有选择标记为负值
            basicMsgBeasTwo.setHrh_genetic(-1);
        } else {
            basicMsgBeasTwo.setHrh_genetic(0);
        }

        // Same reduction as id004, applied to the past-illness row; its typed text goes into
        // dis_name.
        int id005=0;
        if (optiona005 != null && optiona005.size() > 0) {
            for (int i1 = 0; i1 < optiona005.size(); i1++) {
                if (optiona005.get(i1).getSelect() == 1) {
                    id005 = optiona005.get(i1).getBasicid();
                }
            }
        } else {
            if (BianJiType == 0) {
                id005 = -2;
            }
        }

        basicMsgBeasTwo.setHrh_dis_name("");
        if (id005 == -1) {
            basicMsgBeasTwo.setHrh_history_dis(1);
            basicMsgBeasTwo.setHrh_dis_name(GetAddPacdQiTaNAME(optiona005));
        } else if (id005 == -2) {
            // 没有选择标记为负值
            basicMsgBeasTwo.setHrh_history_dis(-1);
        } else {
            basicMsgBeasTwo.setHrh_history_dis(0);
        }

        // Same reduction again for the long-term medication row; its typed text goes into
        // medic_name.
        int id006=0;
        if (optiona006 != null && optiona006.size() > 0) {
            for (int i1 = 0; i1 < optiona006.size(); i1++) {
                if (optiona006.get(i1).getSelect() == 1) {
                    id006 = optiona006.get(i1).getBasicid();
                }
            }
        } else {
            if (BianJiType == 0) {
                id006 = -2;
            }
        }

        basicMsgBeasTwo.setHrh_medic_name("");
        if (id006 == -1) {
            basicMsgBeasTwo.setHrh_is_medic(1);
            basicMsgBeasTwo.setHrh_medic_name(GetAddPacdQiTaNAME(optiona006));
        } else if (id006 == -2) {
            // 没有选择标记为负值
            basicMsgBeasTwo.setHrh_is_medic(-1);
        } else {
            basicMsgBeasTwo.setHrh_is_medic(0);
        }

        // The remaining multi-choice rows use the three string helpers; an empty list yields three
        // empty strings, never a -1 marker.
        basicMsgBeasTwo.setHrh_dem_pre(GetAddPacdID(optiona007));
        basicMsgBeasTwo.setHrh_dem_pre_name(GetAddPacdNAME(optiona007));
        basicMsgBeasTwo.setHrh_other_dem(GetAddPacdQiTaNAME(optiona007));

        basicMsgBeasTwo.setHrh_current(GetAddPacdID(optiona008));
        basicMsgBeasTwo.setHrh_current_name(GetAddPacdNAME(optiona008));
        basicMsgBeasTwo.setHrh_other_cur(GetAddPacdQiTaNAME(optiona008));

        basicMsgBeasTwo.setHrb_exh_equipment(GetAddPacdID(optiona009));
        basicMsgBeasTwo.setHrb_exh_equipment_name(GetAddPacdNAME(optiona009));
        basicMsgBeasTwo.setHrb_other_equip(GetAddPacdQiTaNAME(optiona009));

        basicMsgBeasTwo.setHrb_fuel_cd(GetAddPacdID(optiona010));
        basicMsgBeasTwo.setHrb_fuel_cd_name(GetAddPacdNAME(optiona010));
        basicMsgBeasTwo.setHrb_other_fuel(GetAddPacdQiTaNAME(optiona010));

        basicMsgBeasTwo.setHrb_water_cd(GetAddPacdID(optiona011));
        basicMsgBeasTwo.setHrb_water_cd_name(GetAddPacdNAME(optiona011));
        basicMsgBeasTwo.setHrb_other_water(GetAddPacdQiTaNAME(optiona011));

        basicMsgBeasTwo.setHrb_pat_cd(GetAddPacdID(optiona012));
        basicMsgBeasTwo.setHrb_pat_cd_name(GetAddPacdNAME(optiona012));
        basicMsgBeasTwo.setHrb_other_pat(GetAddPacdQiTaNAME(optiona012));

        return isgotu;
    }

    // 拼接选中项名称(不含其他)
    private String GetAddPacdNAME(List<BasicOptionsOneBeas> optiona000) {
        // Comma-joined names of selected regular entries, skipping other entries. Example: [A id 3
        // selected, other X selected, C id 7 selected] gives "A,C".
        String name000 = "";

        if (optiona000 != null && optiona000.size() > 0) {
            for (int i1 = 0; i1 < optiona000.size(); i1++) {
                if (optiona000.get(i1).getSelect() == 1) {
                    if (optiona000.get(i1).getBasicid() != -1) {
                        if (StringUtil.isEmpty(name000)) {
                            name000 = "" + optiona000.get(i1).getBasicname();
                        } else {
                            name000 += "," + optiona000.get(i1).getBasicname();
                        }
                    }
                }
            }
        }

        return name000;
    }

    // 拼接选中的其他项内容
    private String GetAddPacdQiTaNAME(List<BasicOptionsOneBeas> optiona000) {
        // Comma-joined typed texts of the selected other entries only; the example above gives
        // "X". setAddOption writes at most one such entry per row, but a list returned by the
        // picker may hold more.
        String name000 = "";

        if (optiona000 != null && optiona000.size() > 0) {
            for (int i1 = 0; i1 < optiona000.size(); i1++) {
                if (optiona000.get(i1).getSelect() == 1) {
                    if (optiona000.get(i1).getBasicid() == -1) {
                        if (StringUtil.isEmpty(name000)) {
                            name000 = "" + optiona000.get(i1).getQitaname();
                        } else {
                            name000 += "," + optiona000.get(i1).getQitaname();
                        }
                    }
                }
            }
        }

        return name000;
    }

    private int GetAddPacdIDINT(List<BasicOptionsOneBeas> optiona000) {
        // Returns the basicid of the last selected regular entry, or 0 when there is none; unlike
        // GetAddPacdID it yields a single number, not a joined list.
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

    // 拼接选中项id(不含其他)
    private String GetAddPacdID(List<BasicOptionsOneBeas> optiona000) {
        // Comma-joined ids of the selected regular entries in list order; for example, ids 3 and 7
        // selected give "3,7". Other entries are excluded, and their text travels separately
        // through GetAddPacdQiTaNAME. setAddOption reads this form back, parsing each id with
        // Integer.parseInt.
        String id000 = "";

        if (optiona000 != null && optiona000.size() > 0) {
            for (int i1 = 0; i1 < optiona000.size(); i1++) {
                if (optiona000.get(i1).getSelect() == 1) {
                    if (optiona000.get(i1).getBasicid() != -1) {
                        if (StringUtil.isEmpty(id000)) {
                            id000 = "" + optiona000.get(i1).getBasicid();
                        } else {
                            id000 += "," + optiona000.get(i1).getBasicid();
                        }
                    }
                }
            }
        }

        return id000;
    }

    // 显示基础数据
    private void BianJiDataInit() {
        // Works in the opposite direction to goShowDataAdd: rebuilds every list from
        // basicMsgBeasTwo, then rewrites all eleven row texts, so any picker choice not yet saved
        // into basicMsgBeasTwo is lost. A null basicMsgBeasTwo leaves both lists and texts
        // unchanged.
        if (basicMsgBeasTwo != null) {
            setAddOption(basicMsgBeasTwo.getHrh_allergy_his(),
                    basicMsgBeasTwo.getHrh_allergy_his_name(),
                    basicMsgBeasTwo.getHrh_other_allergy(), 2);

            setAddOption(basicMsgBeasTwo.getHrh_family_his(),
                    basicMsgBeasTwo.getHrh_family_his_name(),
                    basicMsgBeasTwo.getHrh_other_family(), 3);

            // 因为涉及到其他类型，有/无类型各自显示
            optiona004 = new ArrayList<BasicOptionsOneBeas>();
            // Each yes/no row becomes at most one entry. Flag 1 gives a yes entry with basicid -1
            // carrying the typed text, so the row shows that text; flag 0 gives a no entry with id
            // 0, shown by its name; -1 or any other value leaves the list empty and the row blank.
            // Flags 1 and 0 come back unchanged through goShowDataAdd, while an empty list returns
            // -1 only in new mode.
            if (basicMsgBeasTwo.getHrh_genetic() == 1) {
                BasicOptionsOneBeas optionsOne111 = new BasicOptionsOneBeas();
                optionsOne111.setBasicname("有");
                optionsOne111.setBasicid(-1);
                optionsOne111.setSelect(1);
                optionsOne111.setQitaname(basicMsgBeasTwo.getHrh_other_genetic());
                optiona004.add(optionsOne111);
            }
            if (basicMsgBeasTwo.getHrh_genetic() == 0) {
                BasicOptionsOneBeas optionsOne111 = new BasicOptionsOneBeas();
                optionsOne111.setBasicname("无");
                optionsOne111.setBasicid(0);
                optionsOne111.setSelect(1);
                optionsOne111.setQitaname("");
                optiona004.add(optionsOne111);
            }

            // 因为涉及到其他类型，有/无类型各自显示
            optiona005 = new ArrayList<BasicOptionsOneBeas>();
            if (basicMsgBeasTwo.getHrh_history_dis() == 1) {
                BasicOptionsOneBeas optionsOne111 = new BasicOptionsOneBeas();
                optionsOne111.setBasicname("有");
                optionsOne111.setBasicid(-1);
                optionsOne111.setSelect(1);
                optionsOne111.setQitaname(basicMsgBeasTwo.getHrh_dis_name());
                optiona005.add(optionsOne111);
            }
            if (basicMsgBeasTwo.getHrh_history_dis() == 0) {
                BasicOptionsOneBeas optionsOne111 = new BasicOptionsOneBeas();
                optionsOne111.setBasicname("无");
                optionsOne111.setBasicid(0);
                optionsOne111.setSelect(1);
                optionsOne111.setQitaname("");
                optiona005.add(optionsOne111);
            }

            // 因为涉及到其他类型，有/无类型各自显示
            optiona006 = new ArrayList<BasicOptionsOneBeas>();
            if (basicMsgBeasTwo.getHrh_is_medic() == 1) {
                BasicOptionsOneBeas optionsOne111 = new BasicOptionsOneBeas();
                optionsOne111.setBasicname("有");
                optionsOne111.setBasicid(-1);
                optionsOne111.setSelect(1);
                optionsOne111.setQitaname(basicMsgBeasTwo.getHrh_medic_name());
                optiona006.add(optionsOne111);
            }
            if (basicMsgBeasTwo.getHrh_is_medic() == 0) {
                BasicOptionsOneBeas optionsOne111 = new BasicOptionsOneBeas();
                optionsOne111.setBasicname("无");
                optionsOne111.setBasicid(0);
                optionsOne111.setSelect(1);
                optionsOne111.setQitaname("");
                optiona006.add(optionsOne111);
            }

            setAddOption(basicMsgBeasTwo.getHrh_dem_pre(),
                    basicMsgBeasTwo.getHrh_dem_pre_name(),
                    basicMsgBeasTwo.getHrh_other_dem(), 7);

            setAddOption(basicMsgBeasTwo.getHrh_current(),
                    basicMsgBeasTwo.getHrh_current_name(),
                    basicMsgBeasTwo.getHrh_other_cur(), 8);

            setAddOption(basicMsgBeasTwo.getHrb_exh_equipment(),
                    basicMsgBeasTwo.getHrb_exh_equipment_name(),
                    basicMsgBeasTwo.getHrb_other_equip(), 9);

            setAddOption(basicMsgBeasTwo.getHrb_fuel_cd(),
                    basicMsgBeasTwo.getHrb_fuel_cd_name(),
                    basicMsgBeasTwo.getHrb_other_fuel(), 10);

            setAddOption(basicMsgBeasTwo.getHrb_water_cd(),
                    basicMsgBeasTwo.getHrb_water_cd_name(),
                    basicMsgBeasTwo.getHrb_other_water(), 11);

            setAddOption(basicMsgBeasTwo.getHrb_pat_cd(),
                    basicMsgBeasTwo.getHrb_pat_cd_name(),
                    basicMsgBeasTwo.getHrb_other_pat(), 12);

            // Rendering runs only after all lists are rebuilt; each row text is the
            // getStringOption join of its list.
            String str102 = getStringOption(optiona002);
            bas_four_guomin_text.setText(str102);
            String str103 = getStringOption(optiona003);
            bas_four_jiazu_text.setText(str103);
            String str104 = getStringOption(optiona004);
            bas_four_yichuan_text.setText(str104);
            String str105 = getStringOption(optiona005);
            bas_four_jiwang_text.setText(str105);
            String str106 = getStringOption(optiona006);
            bas_four_cqfuyao_text.setText(str106);
            String str107 = getStringOption(optiona007);
            bas_four_chidai_text.setText(str107);
            String str108 = getStringOption(optiona008);
            bas_four_xianczk_text.setText(str108);
            String str109 = getStringOption(optiona009);
            bas_four_cfpaife_text.setText(str109);
            String str110 = getStringOption(optiona010);
            bas_four_ranlleix_text.setText(str110);
            String str001 = getStringOption(optiona011);
            bas_four_yinshui_text.setText(str001);
            String str112 = getStringOption(optiona012);
            bas_four_chongwu_text.setText(str112);
        }
    }

    // 设置数据,点进选择页面设置文本
    private void setAddOption(String hrb_profe_cd, String hrb_profe_cd_name,
                              String other, int optionaint) {
        // Rebuilds one multi-choice list from stored strings. The list is replaced by a new empty
        // one, then each id is paired with the name at the same position and added as selected,
        // and a non-empty other text adds one more entry with id -1 named 其他. Example, assuming
        // StringUtil.StringToList yields ["2","5"] and ["A","B"], with other text X: entries A(2),
        // B(5) and other X. A shorter name list leaves the extra entries without names, and an id
        // that is not an integer throws NumberFormatException.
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

    // 向集合中新加数据
    private void setNewACCtiString(BasicOptionsOneBeas optionsOne111,
                                   int optionaint) {
        // Routes an entry to the list with the given number, 2 to 12 for optiona002 to optiona012;
        // any other number drops the entry without notice. Call setNewACCti for the same number
        // first, or the entries are added to the previous contents.
        switch (optionaint) {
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

    // 新建数组集合数据
    private void setNewACCti(int optionaint) {
        // Assigns a fresh list rather than clearing the old one, so a list object still held
        // elsewhere is not altered. Numbers outside 2 to 12 do nothing.
        switch (optionaint) {
            case 2:
                optiona002 = new ArrayList<BasicOptionsOneBeas>();
                break;
            case 3:
                optiona003 = new ArrayList<BasicOptionsOneBeas>();
                break;
            case 4:
                optiona004 = new ArrayList<BasicOptionsOneBeas>();
                break;
            case 5:
                optiona005 = new ArrayList<BasicOptionsOneBeas>();
                break;
            case 6:
                optiona006 = new ArrayList<BasicOptionsOneBeas>();
                break;
            case 7:
                optiona007 = new ArrayList<BasicOptionsOneBeas>();
                break;
            case 8:
                optiona008 = new ArrayList<BasicOptionsOneBeas>();
                break;
            case 9:
                optiona009 = new ArrayList<BasicOptionsOneBeas>();
                break;
            case 10:
                optiona010 = new ArrayList<BasicOptionsOneBeas>();
                break;
            case 11:
                optiona011 = new ArrayList<BasicOptionsOneBeas>();
                break;
            case 12:
                optiona012 = new ArrayList<BasicOptionsOneBeas>();
                break;
        }
    }

    // 设置数据,点进选择页面设置文本
    private void setAddOption(int hrb_profe_cd, String hrb_profe_cd_name,
                              int optionaint) {
        // Single-entry variant: replaces the numbered list with one selected entry built from an
        // int id and a name, with no other entry.
        setNewACCti(optionaint);
        BasicOptionsOneBeas optionsOne111 = new BasicOptionsOneBeas();
        optionsOne111.setBasicname(hrb_profe_cd_name);
        optionsOne111.setBasicid(hrb_profe_cd);
        optionsOne111.setSelect(1);
        setNewACCtiString(optionsOne111, optionaint);
    }

    /**
     * Back handling. State 0 saves the current selections into basicMsgBeasTwo and returns both
     * copies to the previous page. State 3 does the same only when nothing differs from
     * basicMsgBeasOne; otherwise showDialog(1) asks first. States 1 and 2 return without
     * rebuilding, so basicMsgBeasTwo goes back exactly as it was received or fetched.
     */
    public void onDownK() {
        if (BianJiType == 0) {
            // 返回值
            goShowDataAdd(0);
            GoFanhuiShuju(basicMsgBeasOne, basicMsgBeasTwo);
        } else if (BianJiType == 3) {
            // 返回值
            boolean isgotu = goShowDataAdd(1);

            boolean add = basicMsgBeasOne.equals(basicMsgBeasTwo);
            Log.e("now", "add:" + add);

            if (getEqualsOneTwo()) {
                GoFanhuiShuju(basicMsgBeasOne, basicMsgBeasTwo);
            } else {
                showDialog(1);
            }
        } else {
            GoFanhuiShuju(basicMsgBeasOne, basicMsgBeasTwo);
        }
    }

    // 判断两个对象是否相同
    private boolean getEqualsOneTwo() {
        // Detects changes by serialized form: both objects go through one Gson instance, so equal
        // field values produce equal strings, and two nulls both serialize to "null" and count as
        // equal. Any field difference, including fields set on other pages, makes the record count
        // as changed.
        Gson gson = new Gson();
        String BeasOneSr = gson.toJson(basicMsgBeasOne);
        String BeasTwoSr = gson.toJson(basicMsgBeasTwo);
        boolean aaddd = false;
        if (BeasOneSr.equals(BeasTwoSr)) {
            Log.e("now", "相同");
            aaddd = true;
        } else {
            Log.e("now", "不相同");
        }
        return aaddd;
    }

    // 带数据返回上一页
    private void GoFanhuiShuju(HeaBasicMsgBeas basicOne, HeaBasicMsgBeas basicTwo) {
        // Returns to the previous page with result code 0 (Activity.RESULT_CANCELED) and the four
        // objects under the keys onInitView reads, then finishes the host activity. Passing
        // basicMsgBeasOne as both arguments, as showDialog does, hands back the baseline and drops
        // this page's edits.
        Intent MsgTwo = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("abstractBeans", abstractBeans);
        bundle.putSerializable("basicMsgBeasOne", basicOne);
        bundle.putSerializable("basicMsgBeasTwo", basicTwo);
        bundle.putSerializable("abstractBeansTwo", abstractBeansTwo);
        MsgTwo.putExtras(bundle);
        activity.setResult(0, MsgTwo);
        activity.finish();
    }

    /**
     * gotype 1 comes from back and gotype 2 from the next button. Both callers invoke this only in
     * state 3 with unsaved changes, where the title is the save question.
     */
    private void showDialog(final int gotype) {
        String title = "是否放弃此次编辑?";
        if(BianJiType== 3){
            title = "是否保存该次编辑内容";
        }
        DialogUtil.showNormalDialog(activity, new String[]{"", title,
                        "是", "否"},
                new DialogOnClickListenter() {
                    @Override
                    public void cancle(Dialog dialog) {
                        // cancle: for gotype 1 and 2 the edits are submitted through
                        // EditHealthRecordBase, which keeps the user on this page whatever the
                        // outcome; any other gotype returns the baseline to the previous page.
                        if (gotype == 1 || gotype == 2) {
                            // 提交数据
                            EditHealthRecordBase();
                        } else {
                            GoFanhuiShuju(basicMsgBeasOne, basicMsgBeasOne);
                        }
                    }

                    @Override
                    public void sure(Dialog dialog) {
                        // sure: gotype 1 leaves with the baseline as both copies, discarding the
                        // edits. gotype 2 returns to state 2, redraws from the still-edited
                        // basicMsgBeasTwo, then refetches the record; when the fetch succeeds,
                        // both copies and the rows are replaced by server data. Neither path opens
                        // the next page.
                        if (gotype == 1){
                            GoFanhuiShuju(basicMsgBeasOne, basicMsgBeasOne);
                        }
                        if (gotype == 2) {
                            // 不提交数据到服务器
                            BianJiType = 2;
                            BianJiDataInit();
                            setBianGenUI();
                            healthGetHealthRecordBase();
                        }
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers this fragment in the host activity's static holder on start and resume and
        // clears it on pause, stop and destroy, so it is set only while the fragment is in the
        // foreground.
        HeaBasicMsgFourActivity.setFragment(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        HeaBasicMsgFourActivity.setFragment(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        HeaBasicMsgFourActivity.setFragment(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        HeaBasicMsgFourActivity.setFragment(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HeaBasicMsgFourActivity.setFragment(null);
    }

    /**
     * 编辑居民健康档案基本信息
     **/
    public void EditHealthRecordBase() {
        // Submits the whole record from basicMsgBeasTwo, not just this page's fields, so values
        // set on other pages go out too; goShowDataAdd must run first so this page's rows are
        // current, as both callers ensure. abstractBeans and its pattInfo must be non-null. The
        // loading dialog shown here is dismissed in onData and again in onFinish.
        showLoadingDialog(activity);
        // The not-chosen flag -1 is never sent: each of the three yes/no flags is sent as 0 when
        // it is -1 and as stored otherwise. Example: genetic -1 goes out as 0, genetic 1 as 1.
        int hrh_genetic = 0; // 是否有遗传性病史 1有,0无
        if (basicMsgBeasTwo.getHrh_genetic() != -1) {
            hrh_genetic = basicMsgBeasTwo.getHrh_genetic();
        }
        int hrh_history_dis = 0; // 是否有既往病史 1有,0无
        if (basicMsgBeasTwo.getHrh_history_dis() != -1) {
            hrh_history_dis = basicMsgBeasTwo.getHrh_history_dis();
        }
        int hrh_is_medic = 0; // 是否长期服用药物 1有,0无
        if (basicMsgBeasTwo.getHrh_is_medic() != -1) {
            hrh_is_medic = basicMsgBeasTwo.getHrh_is_medic();
        }

        // 传递参数
        ApiService.getInstance().service.EditHealthRecordBase(HeaderUtil.getHeader(activity, app.getLoginUser()),
                abstractBeans.getPattInfo().PattId, 4,
                abstractBeans.getHealthId(), basicMsgBeasTwo.getHrb_name(), basicMsgBeasTwo.getHrb_sex(),
                basicMsgBeasTwo.getBirthday(), basicMsgBeasTwo.getHrb_national(),
                basicMsgBeasTwo.getHrb_m_tel(), basicMsgBeasTwo.getHrb_prov_cd(),
                basicMsgBeasTwo.getHrb_city_cd(), basicMsgBeasTwo.getHrb_cout_cd(),
                basicMsgBeasTwo.getHrb_street(), basicMsgBeasTwo.getAddress(),
                basicMsgBeasTwo.getHrb_prov_live(), basicMsgBeasTwo.getHrb_city_live(),
                basicMsgBeasTwo.getHrb_cout_live(), basicMsgBeasTwo.getHrb_street_live(),
                basicMsgBeasTwo.getHrb_addr_live(), basicMsgBeasTwo.getHrb_cer_cd(),
                basicMsgBeasTwo.getHrb_cer_no(), basicMsgBeasTwo.getHrb_is_govsub(),
                basicMsgBeasTwo.getHrb_profe_cd(), basicMsgBeasTwo.getHrb_main_eco(),
                basicMsgBeasTwo.getHrb_marriage(), basicMsgBeasTwo.getHrb_child_cnt(),
                basicMsgBeasTwo.getHrb_specialty(), basicMsgBeasTwo.getHrb_oth_specialty(),
                basicMsgBeasTwo.getHrb_tel_care(), basicMsgBeasTwo.getHrb_housekeep_demand(),
                basicMsgBeasTwo.getHrb_life_demand(), basicMsgBeasTwo.getHrb_medical_demand(),
                basicMsgBeasTwo.getHrb_spirit_demand(), basicMsgBeasTwo.getHrb_special(),
                basicMsgBeasTwo.getHrb_conclusion(), basicMsgBeasTwo.getHrb_man_cd(),
                basicMsgBeasTwo.getHrb_endowment_way(), basicMsgBeasTwo.getHrb_comp_standard(),
                basicMsgBeasTwo.getHrb_comp_cd(), basicMsgBeasTwo.getHrb_grant_lines(),
                basicMsgBeasTwo.getHrb_live_cd(), basicMsgBeasTwo.getHrb_character(),
                basicMsgBeasTwo.getHrb_hobby(), basicMsgBeasTwo.getHrb_other_hobby(),
                basicMsgBeasTwo.getHrb_exh_equipment(), basicMsgBeasTwo.getHrb_other_equip(),
                basicMsgBeasTwo.getHrb_fuel_cd(), basicMsgBeasTwo.getHrb_other_fuel(),
                basicMsgBeasTwo.getHrb_water_cd(), basicMsgBeasTwo.getHrb_other_water(),
                basicMsgBeasTwo.getHrb_pat_cd(), basicMsgBeasTwo.getHrb_other_pat(),
                basicMsgBeasTwo.getHrb_visitor(), basicMsgBeasTwo.getHrb_visit_cd(),
                basicMsgBeasTwo.getHrb_visit_cnt(), basicMsgBeasTwo.getHrb_visit_time(),
                basicMsgBeasTwo.getHrh_height(), basicMsgBeasTwo.getHrh_weight(),
                basicMsgBeasTwo.getHrh_waist(), basicMsgBeasTwo.getHrh_allergy_his(),
                basicMsgBeasTwo.getHrh_other_allergy(), basicMsgBeasTwo.getHrh_family_his(),
                basicMsgBeasTwo.getHrh_other_family(), hrh_genetic,
                basicMsgBeasTwo.getHrh_other_genetic(), hrh_history_dis,
                basicMsgBeasTwo.getHrh_dis_name(), hrh_is_medic,
                basicMsgBeasTwo.getHrh_medic_name(), basicMsgBeasTwo.getHrh_dem_pre(),
                basicMsgBeasTwo.getHrh_other_dem(), basicMsgBeasTwo.getHrh_current(),
                basicMsgBeasTwo.getHrh_other_cur(), basicMsgBeasTwo.getHrh_heal_self(),
                basicMsgBeasTwo.getHrh_provide_self(), basicMsgBeasTwo.getHrh_body_cd(),
                basicMsgBeasTwo.getHrh_chr_dis(), basicMsgBeasTwo.getHrh_other_chrdis(),
                basicMsgBeasTwo.getHrh_day_smoking(), basicMsgBeasTwo.getHrh_day_drink(),
                basicMsgBeasTwo.getHrh_day_sleep(), basicMsgBeasTwo.getHrh_is_exercise(),
                basicMsgBeasTwo.getHrh_exe_wayo(), basicMsgBeasTwo.getHrh_eat_habit(),
                basicMsgBeasTwo.getHrh_psych(), basicMsgBeasTwo.getHrh_other_psych(),
                basicMsgBeasTwo.getHrh_drug_name(), basicMsgBeasTwo.getHrh_dosage(),
                basicMsgBeasTwo.getHrh_use_time(), basicMsgBeasTwo.getHrh_rely(),
                basicMsgBeasTwo.getHrh_blood_pre(), basicMsgBeasTwo.getHrh_blood_sugar(),
                basicMsgBeasTwo.getHrh_other_bsugar(), basicMsgBeasTwo.getHrh_hosp_time(),
                basicMsgBeasTwo.getHrh_hosp_reason(), basicMsgBeasTwo.getHrh_ins_name(),
                basicMsgBeasTwo.getHrh_health(), basicMsgBeasTwo.getHrh_remark(),
                basicMsgBeasTwo.getContact_list(), basicMsgBeasTwo.getChildren_list(),
                new ApiResponHandler() {

                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        hidenLoadingDialog();
                        // Status in Meta drives the outcome. 0 confirms the save, returns to state
                        // 2 and refetches so that the baseline matches the server; 100 sends the
                        // user to login; anything else shows the server's Message and stays in
                        // state 3 with the edits kept. A missing Meta, Status or Message throws
                        // JSONException out of onData.
                        JSONObject meta = response.getJSONObject("Meta");
                        int status = meta.getInt("Status");
                        String msg = meta.getString("Message");

                        if (status == 0) {
                            ToastUtil.show("保存成功");
                            BianJiType = 2;
                            setBianGenUI();
                            healthGetHealthRecordBase();
                        } else if (status == 100) {
                            goLoginActivity(activity, 0);
                        } else {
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
     * 获取健康档案基本信息
     **/
    private void healthGetHealthRecordBase() {
        // Reloads the record by HealthId, which is 0 unless the record existed when the page
        // opened. It shows no dialog of its own; its onFinish calls hidenLoadingDialog, which does
        // nothing when no dialog is showing.
        ApiService.getInstance().service.healthGetHealthRecordBase(
                HeaderUtil.getHeader(getActivity(),
                        App.getInstance().getLoginUser()), HealthId,
                new ApiResponHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(int statusCode) {
                        super.onFailure(statusCode);
                    }

                    @Override
                    public void onData(JSONObject response) throws JSONException {

                        JSONObject meta = response.getJSONObject("Meta");
                        int status = meta.getInt("Status");
                        String msg = meta.getString("Message");
                        JSONObject responseObj = null;
                        // The Response object is optional: if it is absent or not an object, the
                        // exception is swallowed and responseObj stays null, so a status-0 reply
                        // without it changes nothing.
                        try {
                            responseObj = response.getJSONObject("Response");
                        } catch (Exception e) {
                        }
                        if (status == 0) {
                            if (responseObj != null) {
                                // Parsed twice into separate objects so that edits to the working
                                // copy never touch the baseline; afterwards the two compare equal,
                                // so the page counts as unchanged until the next edit.
                                basicMsgBeasOne = new Gson().fromJson(responseObj.toString(), HeaBasicMsgBeas.class);
                                basicMsgBeasTwo = new Gson()
                                        .fromJson(responseObj.toString(), HeaBasicMsgBeas.class);
                                BianJiDataInit();

                            }
                        } else if (status == 100) {
                            goLoginActivity(activity, 0);
                        } else {
                            // For a status that is neither 0 nor 100, the message is shown and,
                            // for an existing record, the host activity is closed; abstractBeans
                            // must be non-null here.
                            ToastUtil.show(msg);
                            if (abstractBeans.getHasBase() == 1) {
                                activity.finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString,
                                throwable);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hidenLoadingDialog();
                    }
                });
    }
}
