/*
 * Shows one auxiliary check of a health record as a form and saves it through the API. onInitView
 * reads the record summary and goType from the arguments or, failing that, from the activity's
 * extras; for goType 2 it also reads the saved visit. setChuShi then picks the mode in BianJiType,
 * which drives setBianGenUI, the done button and the back key. initEdit copies the form into the
 * nested AssistExamBean, whose JSON is compared with OldString to detect changes. AddAssistExam or
 * EditAssistExam sends it, and their shared SaveHandler closes with RESULT_OK. While the fragment
 * is in front it registers itself with AuxiliaryCheckActivity.
 */
package com.symetia.wzfws.fragments.HealthRecords.Auxiliary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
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
import com.symetia.wzfws.activities.HealthRecords.Auxiliary.AuxiliaryCheckActivity;
import com.symetia.wzfws.activities.HealthRecords.HeaBasicOptionsOneActivity;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.BasicOptionsOneBeas;
import com.symetia.wzfws.beans.HealthRecordAbstractBeans;
import com.symetia.wzfws.beans.VisitListBean;
import com.symetia.wzfws.utils.DateTimeUtil;
import com.symetia.wzfws.utils.DialogOnClickListenter;
import com.symetia.wzfws.utils.DialogUtil;
import com.symetia.wzfws.utils.EditTextUtil;
import com.symetia.wzfws.utils.KeyboardUtil;
import com.symetia.wzfws.utils.StringUtil;
import com.symetia.wzfws.utils.ToastUtil;
import com.symetia.wzfws.utils.ToastUtils;
import com.symetia.wzfws.views.picker.PickerPop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 辅助检查: adds one check of a health record (goType 0 or absent) or shows an existing one
 * (goType 2, visitData) and lets it be edited when the record is editable.
 */
public class AuxiliaryCheckFragment extends BaseFragment implements View.OnClickListener {

    /** 主要问题选择 */
    private static final int REQUEST_PROBLEM = 401;

    @InjectView(R.id.imv_record_class_more_back)
    private ImageView iv_back;
    @InjectView(R.id.tv_record_class_more_done)
    private TextView more_done;
    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;
    /**
     * Loading overlay: rlLoading covers the form, rlLoading0 shows the spinner while waiting, and
     * rlLoading60 shows the failure state with tvAgain. Only GetAssistExamDet switches between
     * them.
     */
    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;
    @InjectView(R.id.tvAgain)
    private TextView tvAgain;
    /** 弹出框的锚点 */
    @InjectView(R.id.root_view_record_info)
    private View root_view_record_info;
    /** 服务对象姓名 */
    @InjectView(R.id.aux_serv_name)
    private TextView aux_serv_name;
    /** 必填星号 */
    @InjectView(R.id.aux_xing01)
    private TextView aux_xing01;
    /** 检查日期 */
    @InjectView(R.id.aux_date_lay)
    private LinearLayout aux_date_lay;
    @InjectView(R.id.aux_date_text)
    private TextView aux_date_text;
    @InjectView(R.id.aux_date_img)
    private ImageView aux_date_img;
    /** 血压 左/右 */
    @InjectView(R.id.aux_bp_left_edt)
    private EditText aux_bp_left_edt;
    @InjectView(R.id.aux_bp_right_edt)
    private EditText aux_bp_right_edt;
    /** 心率 */
    @InjectView(R.id.aux_heart_rate_edt)
    private EditText aux_heart_rate_edt;
    /** 空腹血糖 */
    @InjectView(R.id.aux_empty_sugar_edt)
    private EditText aux_empty_sugar_edt;
    /** 餐后血糖 */
    @InjectView(R.id.aux_dinner_sugar_edt)
    private EditText aux_dinner_sugar_edt;
    /** 胆固醇 */
    @InjectView(R.id.aux_cholesterol_edt)
    private EditText aux_cholesterol_edt;
    /** 尿酸 */
    @InjectView(R.id.aux_uric_acid_edt)
    private EditText aux_uric_acid_edt;
    /** 主要问题 */
    @InjectView(R.id.aux_problem_lay)
    private LinearLayout aux_problem_lay;
    @InjectView(R.id.aux_problem_text)
    private TextView aux_problem_text;
    @InjectView(R.id.aux_problem_img)
    private ImageView aux_problem_img;

    /**
     * Taken in onInitView. The API callbacks and the dialogs use it later to show toasts, set the
     * result and finish the screen.
     */
    Activity activity;
    App app;

    private HealthRecordAbstractBeans abstractBeans;    //档案摘要
    private VisitListBean visitData;                    //辅助检查记录
    /**
     * Any value other than 2 opens an empty form for adding, including the default 0 used when the
     * extra is missing.
     */
    private int goType = 0;                             //0新增 2查看
    /**
     * 0 新增  1 查看(不可编辑)  2 查看(可编辑)  3 编辑中
     */
    private int BianJiType = 0;

    /**
     * Replaced as a whole by the parsed detail answer. Before each save and each comparison,
     * initEdit refills it from the form.
     */
    private AssistExamBean bean = new AssistExamBean();
    /** JSON of the bean as loaded or as opened empty; unchanged input compares equal to it. */
    private String OldString;
    /**
     * Current state of the problem picker. It is sent to HeaBasicOptionsOneActivity and replaced
     * by the list that comes back. disModel rebuilds it from a loaded check.
     */
    private List<BasicOptionsOneBeas> optionaProblem = new ArrayList<BasicOptionsOneBeas>();
    private PickerPop datePickerPop;
    /**
     * Loading dialog of a save; null when none is showing.
     */
    private Dialog mDialog = null;

    /**
     * One check, with the keys of AddAssistExam/EditAssistExam; GetAssistExamDet answers with the
     * same keys plus hae_main_problem_name.
     */
    private static class AssistExamBean {
        /**
         * Milliseconds, set only by the date picker callback. 0 means no date was chosen, and
         * checkData rejects it.
         */
        long hae_test_date;
        double hae_bloodpre_l;
        double hae_bloodpre_r;
        /**
         * Whole beats. initEdit casts the parsed double, so 72.9 typed would be stored as 72.
         */
        int hae_heart_rate;
        double hae_empty_sugar;
        double hae_dinner_sugar;
        double hae_cholesterol;
        double hae_uric_acid;
        /**
         * 0 when no listed problem is chosen; the free text of 其他 goes to hae_other_problem
         * instead.
         */
        int hae_main_problem;
        /**
         * Not passed to either save call. disModel uses it to rebuild the picker list of a loaded
         * check.
         */
        String hae_main_problem_name;
        String hae_other_problem;
    }

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.auxiliary_check_frg;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        activity = getActivity();
        app = (App) activity.getApplication();
        // Arguments come first, with the host activity's extras as the fallback. One of the two
        // must exist, because the bundle is read next without a null test.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = activity.getIntent().getExtras();
        }
        abstractBeans = (HealthRecordAbstractBeans) bundle.getSerializable("abstractBeans");
        goType = bundle.getInt("goType", 0);
        // visitData is read only in viewing mode; otherwise it stays null.
        if (goType == 2) {
            visitData = (VisitListBean) bundle.getSerializable("visitData");
        }
        // Listeners and the date picker are set up before setChuShi, which may start loading at
        // once.
        setOnClicInit();
        initLoadingUi();
        setChuShi();
    }

    private void setOnClicInit() {
        iv_back.setOnClickListener(this);
        more_done.setOnClickListener(this);
        aux_date_lay.setOnClickListener(this);
        aux_problem_lay.setOnClickListener(this);

        // Bounds per field: 1000 for most, 3000 for heart rate (set up as an int field) and 10000
        // for uric acid.
        EditTextUtil.getInstance().setRegionDouble(aux_bp_left_edt, 0, 1000);
        EditTextUtil.getInstance().setRegionDouble(aux_bp_right_edt, 0, 1000);
        EditTextUtil.getInstance().setRegionInt(aux_heart_rate_edt, 0, 3000);
        EditTextUtil.getInstance().setRegionDouble(aux_empty_sugar_edt, 0, 1000);
        EditTextUtil.getInstance().setRegionDouble(aux_dinner_sugar_edt, 0, 1000);
        EditTextUtil.getInstance().setRegionDouble(aux_cholesterol_edt, 0, 1000);
        EditTextUtil.getInstance().setRegionDouble(aux_uric_acid_edt, 0, 10000);

        // The test date cannot be later than the moment the screen was opened.
        datePickerPop = new PickerPop(activity);
        datePickerPop.setMaxTime(DateTimeUtil.getCurrenTimeStamp());
        // The chosen moment goes straight into bean. initEdit never touches hae_test_date, so the
        // date survives every read of the form.
        datePickerPop.setTimeBack(new PickerPop.TimeBack() {
            @Override
            public void getTime(long time) {
                bean.hae_test_date = time;
                aux_date_text.setText(DateTimeUtil.format2String2(time, "yyyy-MM-dd"));
            }
        });
    }

    private void initLoadingUi() {
        Glide.with(this)
                .load(R.drawable.ball)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(ivLoading);
        // Retries the detail request from the failure state of the overlay.
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetAssistExamDet();
            }
        });
    }

    /**
     * Picks the mode: goType 2 shows the saved check (editable when the record is), anything
     * else adds a new one.
     */
    private void setChuShi() {
        if (abstractBeans != null && abstractBeans.getPattInfo() != null) {
            aux_serv_name.setText(abstractBeans.getPattInfo().PattName);
        }
        if (goType == 2) {
            // Editing needs Editable exactly 1; with no summary, or any other value, the check is
            // read-only (mode 1).
            if (abstractBeans != null && abstractBeans.getEditable() == 1) {
                BianJiType = 2;
            } else {
                BianJiType = 1;
            }
            setBianGenUI();
            // On success the load sets bean and OldString. If it never succeeds, OldString stays
            // null and onDownK closes without asking.
            GetAssistExamDet();
        } else {
            BianJiType = 0;
            setBianGenUI();
            // For a new check, the empty form is read back first, so the baseline holds the same
            // zeros and empty strings that initEdit produces. Backing out without input then
            // matches and closes without a dialog.
            initEdit();
            OldString = new Gson().toJson(bean);
        }
    }

    /**
     * Mode 0 and 3 take input and show "保存"; 1 and 2 are read-only, 2 with "编辑".
     */
    private void setBianGenUI() {
        boolean editing = BianJiType == 0 || BianJiType == 3;
        switch (BianJiType) {
            case 0:
            case 3:
                more_done.setText("保存");
                more_done.setVisibility(View.VISIBLE);
                break;
            case 1:
                more_done.setVisibility(View.INVISIBLE);
                break;
            case 2:
                more_done.setText("编辑");
                more_done.setVisibility(View.VISIBLE);
                break;
        }
        // The star, the arrows and the hints appear only in modes 0 and 3. In read-only modes the
        // hints are empty, so a blank field stays blank.
        aux_xing01.setVisibility(editing ? View.VISIBLE : View.GONE);
        aux_date_img.setVisibility(editing ? View.VISIBLE : View.GONE);
        aux_problem_img.setVisibility(editing ? View.VISIBLE : View.GONE);
        aux_date_text.setHint(editing ? "请选择" : "");
        aux_problem_text.setHint(editing ? "请选择" : "");
        EditText[] edits = {aux_bp_left_edt, aux_bp_right_edt, aux_heart_rate_edt, aux_empty_sugar_edt,
                aux_dinner_sugar_edt, aux_cholesterol_edt, aux_uric_acid_edt};
        for (EditText edit : edits) {
            // Disabling blocks typing in read-only modes. The date and problem rows are not
            // EditTexts, so onClick checks the mode for them instead.
            edit.setEnabled(editing);
            edit.setHint(editing ? "请输入" : "");
        }
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard on every tap before acting.
        KeyboardUtil.hintKbTwo(activity);
        switch (v.getId()) {
            case R.id.imv_record_class_more_back:
                onDownK();
                break;
            case R.id.tv_record_class_more_done:
                // Mode 1 has no case; its button is invisible.
                switch (BianJiType) {
                    case 0:
                        // The form is read before checking, so bean holds what is on screen.
                        initEdit();
                        if (checkData()) {
                            AddAssistExam();
                        }
                        break;
                    case 2:
                        // Switching to editing sends no request. OldString, taken at load, remains
                        // the baseline.
                        BianJiType = 3;
                        setBianGenUI();
                        break;
                    case 3:
                        initEdit();
                        if (checkData()) {
                            // Nothing changed: back to showing, without a request.
                            if (new Gson().toJson(bean).equals(OldString)) {
                                BianJiType = 2;
                                setBianGenUI();
                            } else {
                                EditAssistExam();
                            }
                        }
                        break;
                }
                break;
            case R.id.aux_date_lay:
                if (BianJiType == 0 || BianJiType == 3) {
                    // The picker opens on the chosen date, or on now when none is set.
                    if (bean.hae_test_date != 0) {
                        datePickerPop.setSelectedTime(bean.hae_test_date);
                    } else {
                        datePickerPop.setSelectedTime(DateTimeUtil.getCurrenTimeStamp());
                    }
                    datePickerPop.showAtLocation(root_view_record_info, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.aux_problem_lay:
                if (BianJiType == 0 || BianJiType == 3) {
                    Intent intent = new Intent(activity, HeaBasicOptionsOneActivity.class);
                    Bundle bundle = new Bundle();
                    // The title, KeyWord and the DanXInt, QiTaShow and YouWuInt flags go to
                    // HeaBasicOptionsOneActivity together with the current list. The answer
                    // returns under the same "optionsOneBeas" key.
                    bundle.putString("TitleText", "主要问题");
                    bundle.putString("KeyWord", "主要问题");
                    bundle.putInt("DanXInt", 0);
                    bundle.putInt("QiTaShow", 1);
                    bundle.putInt("YouWuInt", 0);
                    bundle.putSerializable("optionsOneBeas", (Serializable) optionaProblem);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_PROBLEM);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: any answer that carries extras is taken, and one without data
        // leaves the old choice.
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }
        if (requestCode == REQUEST_PROBLEM) {
            // The returned list replaces the old one, but bean sees it only when initEdit next
            // runs, on save or back.
            optionaProblem = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
            aux_problem_text.setText(getStringOption(optionaProblem));
        }
    }

    /** Test date is the one required field. */
    private boolean checkData() {
        if (bean.hae_test_date == 0) {
            ToastUtil.show("请选择检查日期");
            return false;
        }
        return true;
    }

    /**
     * Copies the inputs into bean; an empty number counts as 0.
     */
    private void initEdit() {
        // Every number is overwritten each time. A cleared field is saved as 0, so an empty field
        // and a stored 0 are the same to the comparison.
        bean.hae_bloodpre_l = getDouble(aux_bp_left_edt);
        bean.hae_bloodpre_r = getDouble(aux_bp_right_edt);
        // initEdit casts the double to int, truncating toward zero.
        bean.hae_heart_rate = (int) getDouble(aux_heart_rate_edt);
        bean.hae_empty_sugar = getDouble(aux_empty_sugar_edt);
        bean.hae_dinner_sugar = getDouble(aux_dinner_sugar_edt);
        bean.hae_cholesterol = getDouble(aux_cholesterol_edt);
        bean.hae_uric_acid = getDouble(aux_uric_acid_edt);
        // Three values from one list: the id and name of the last selected listed row, and the
        // text of a selected 其他 row.
        bean.hae_main_problem = GetAddPacdIDINT(optionaProblem);
        bean.hae_main_problem_name = GetAddPacdNAME(optionaProblem);
        bean.hae_other_problem = GetAddPacdQiTaNAME(optionaProblem);
    }

    private double getDouble(EditText edit) {
        String text = edit.getText().toString().trim();
        try {
            // Example: "12.5" gives 12.5, and "" or spaces give 0.
            return StringUtil.isEmpty(text) ? 0 : Double.valueOf(text);
        } catch (NumberFormatException e) {
            // only "." typed
            return 0;
        }
    }

    /**
     * Shows a loaded check.
     */
    private void disModel() {
        if (bean.hae_test_date != 0) {
            aux_date_text.setText(DateTimeUtil.format2String2(bean.hae_test_date, "yyyy-MM-dd"));
        }
        // Values go back into the same fields that initEdit reads, so the form can be read back
        // and compared with the stored values.
        EditTextUtil.getInstance().setZeroText(aux_bp_left_edt, bean.hae_bloodpre_l);
        EditTextUtil.getInstance().setZeroText(aux_bp_right_edt, bean.hae_bloodpre_r);
        EditTextUtil.getInstance().setZeroText(aux_heart_rate_edt, bean.hae_heart_rate);
        EditTextUtil.getInstance().setZeroText(aux_empty_sugar_edt, bean.hae_empty_sugar);
        EditTextUtil.getInstance().setZeroText(aux_dinner_sugar_edt, bean.hae_dinner_sugar);
        EditTextUtil.getInstance().setZeroText(aux_cholesterol_edt, bean.hae_cholesterol);
        EditTextUtil.getInstance().setZeroText(aux_uric_acid_edt, bean.hae_uric_acid);

        // The list holds only the chosen rows, at most two: the listed problem, then 其他 with its
        // text. A new picker answer replaces it.
        optionaProblem = new ArrayList<BasicOptionsOneBeas>();
        if (!StringUtil.isEmpty(bean.hae_main_problem_name)) {
            BasicOptionsOneBeas optionsOne = new BasicOptionsOneBeas();
            optionsOne.setBasicname(bean.hae_main_problem_name);
            optionsOne.setBasicid(bean.hae_main_problem);
            optionsOne.setSelect(1);
            optionaProblem.add(optionsOne);
        }
        if (!StringUtil.isEmpty(bean.hae_other_problem)) {
            BasicOptionsOneBeas optionsOther = new BasicOptionsOneBeas();
            optionsOther.setBasicname("其他");
            // -1 marks the 其他 row, the marker that getStringOption and the three getters test.
            optionsOther.setBasicid(-1);
            optionsOther.setSelect(1);
            optionsOther.setQitaname(bean.hae_other_problem);
            optionaProblem.add(optionsOther);
        }
        aux_problem_text.setText(getStringOption(optionaProblem));
    }

    /** Names of the selected options, the "其他" row by its text, joined with commas. */
    private String getStringOption(List<BasicOptionsOneBeas> options) {
        // Example: a selected 高血压 row and a selected 其他 row with the text 头晕 give "高血压,头晕".
        // Unselected rows are skipped, and a null or empty list gives "".
        String str = "";
        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                if (options.get(i).getSelect() == 1) {
                    String name = options.get(i).getBasicid() == -1 ? options.get(i).getQitaname() : options.get(i).getBasicname();
                    str = StringUtil.isEmpty(str) ? name : str + "," + name;
                }
            }
        }
        return str;
    }

    /** Id of the selected option other than "其他", 0 when none. */
    private int GetAddPacdIDINT(List<BasicOptionsOneBeas> options) {
        // If several listed rows are selected, the last one wins, since hae_main_problem holds one
        // id.
        int id = 0;
        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                if (options.get(i).getSelect() == 1 && options.get(i).getBasicid() != -1) {
                    id = options.get(i).getBasicid();
                }
            }
        }
        return id;
    }

    private String GetAddPacdNAME(List<BasicOptionsOneBeas> options) {
        // Same loop and test as GetAddPacdIDINT, so the name comes from the same row as the id.
        String name = "";
        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                if (options.get(i).getSelect() == 1 && options.get(i).getBasicid() != -1) {
                    name = options.get(i).getBasicname();
                }
            }
        }
        return name;
    }

    /** Text of the selected "其他" option (basicid -1), "" when none. */
    private String GetAddPacdQiTaNAME(List<BasicOptionsOneBeas> options) {
        // With several selected 其他 rows, the last text wins.
        String name = "";
        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                if (options.get(i).getSelect() == 1 && options.get(i).getBasicid() == -1) {
                    name = options.get(i).getQitaname();
                }
            }
        }
        return name;
    }

    /**
     * 返回键: modes 0 and 3 ask before dropping changed input; other modes close.
     */
    public void onDownK() {
        if (BianJiType == 0 || BianJiType == 3) {
            // Reads the form first, so unsaved typing counts in the comparison.
            initEdit();
            // A null OldString arises in mode 3 when the detail never loaded. In that case the
            // screen closes without asking.
            if (OldString == null || OldString.equals(new Gson().toJson(bean))) {
                activity.finish();
            } else {
                showDialog();
            }
        } else {
            activity.finish();
        }
    }

    /**
     * Adding: "是" drops the new check, "否" stays. Editing: "是" saves, "否" drops the edit.
     */
    private void showDialog() {
        // 是 means opposite things by mode: it drops a new check but saves an edit.
        String title = "是否放弃新增的辅助检查?";
        if (BianJiType == 3) {
            title = "是否保存该次编辑内容";
        }
        DialogUtil.showNormalDialog(activity, new String[]{"", title, "是", "否"},
                new DialogOnClickListenter() {
                    @Override
                    public void cancle(Dialog dialog) {  //是
                        if (BianJiType == 3) {
                            // Saving from the dialog runs the same date check as the done button;
                            // onDownK has already read the form.
                            if (checkData()) {
                                EditAssistExam();
                            }
                        } else {
                            activity.finish();
                        }
                    }

                    @Override
                    public void sure(Dialog dialog) {  //否
                        // RESULT_CANCELED, unlike the RESULT_OK of SaveHandler, tells the caller
                        // that nothing was saved. In mode 0 this button leaves the screen open.
                        if (BianJiType == 3) {
                            activity.setResult(Activity.RESULT_CANCELED);
                            activity.finish();
                        }
                    }
                });
    }

    /**
     * 获取辅助检查详情
     */
    private void GetAssistExamDet() {
        // visitData is null unless goType was 2 and the extras held a visit.
        if (visitData == null) {
            ToastUtils.showToastShort(activity, "辅助检查记录不存在");
            return;
        }
        // The return value is discarded; the call comes before the static ApiService.service is
        // used.
        ApiService.getInstance();
        ApiService.service.GetAssistExamDet(HeaderUtil.getHeader(activity, App.getInstance().getLoginUser()),
                visitData.visit_id, new ApiResponHandler() {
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
                        rlLoading.setVisibility(View.VISIBLE);
                        rlLoading0.setVisibility(View.GONE);
                        rlLoading60.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        // Any answer hides the overlay, an error status included.
                        rlLoading.setVisibility(View.GONE);
                        JSONObject meta = response.getJSONObject("Meta");
                        int status = meta.getInt("Status");
                        String msg = meta.getString("Message");
                        JSONObject responseObj = null;
                        // If Response is missing or not an object, it stays null and the form
                        // stays empty.
                        try {
                            responseObj = response.getJSONObject("Response");
                        } catch (Exception e) {
                        }
                        // Status 0 is success, 100 leads to the login screen, and any other status
                        // shows Message.
                        if (status == 0) {
                            if (responseObj != null) {
                                // Gson fills the nested class by field name, so the answer's keys
                                // must match the hae_ names; unknown keys are ignored.
                                bean = new Gson().fromJson(responseObj.toString(), AssistExamBean.class);
                                disModel();
                                // Read back from the form, so an untouched form compares equal.
                                initEdit();
                                OldString = new Gson().toJson(bean);
                            }
                        } else if (status == 100) {
                            goLoginActivity(activity, 0);
                        } else {
                            ToastUtil.show(msg);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString,
                                          Throwable throwable) {
                        // Both failure overloads show the retry state.
                        super.onFailure(statusCode, headers, responseString, throwable);
                        rlLoading.setVisibility(View.VISIBLE);
                        rlLoading0.setVisibility(View.GONE);
                        rlLoading60.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 新增辅助检查
     */
    private void AddAssistExam() {
        // SaveHandler hides this dialog in onData and again in onFinish.
        showLoadingDialog(activity);
        ApiService.getInstance();
        // PattId and HealthId come from the summary. The add call has no visit id.
        ApiService.service.AddAssistExam(HeaderUtil.getHeader(activity, app.getLoginUser()),
                abstractBeans.getPattInfo().PattId, abstractBeans.getHealthId(),
                bean.hae_test_date, bean.hae_bloodpre_l, bean.hae_bloodpre_r, bean.hae_heart_rate,
                bean.hae_empty_sugar, bean.hae_dinner_sugar, bean.hae_cholesterol, bean.hae_uric_acid,
                bean.hae_main_problem, bean.hae_other_problem, new SaveHandler());
    }

    /**
     * 修改辅助检查
     */
    private void EditAssistExam() {
        showLoadingDialog(activity);
        ApiService.getInstance();
        // Same fields as the add, plus the visit id of the check being edited.
        ApiService.service.EditAssistExam(HeaderUtil.getHeader(activity, app.getLoginUser()),
                abstractBeans.getPattInfo().PattId, visitData.visit_id, abstractBeans.getHealthId(),
                bean.hae_test_date, bean.hae_bloodpre_l, bean.hae_bloodpre_r, bean.hae_heart_rate,
                bean.hae_empty_sugar, bean.hae_dinner_sugar, bean.hae_cholesterol, bean.hae_uric_acid,
                bean.hae_main_problem, bean.hae_other_problem, new SaveHandler());
    }

    /** Both saves end the same way: RESULT_OK so the caller reloads, and close. */
    private class SaveHandler extends ApiResponHandler {
        @Override
        public void onData(JSONObject response) throws JSONException {
            // Also called from onFinish. hidenLoadingDialog nulls mDialog, so the second call does
            // nothing.
            hidenLoadingDialog();
            JSONObject meta = response.getJSONObject("Meta");
            int status = meta.getInt("Status");
            String msg = meta.getString("Message");
            if (status == 0) {
                ToastUtil.show("保存成功");
                // No data Intent is attached; the result code alone tells the caller.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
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
    }

    private void showLoadingDialog(Context context) {
        // Builds a new dialog each time; mDialog keeps only the latest.
        mDialog = DialogUtil.loadingDialog(context);
        mDialog.show();
    }

    private void hidenLoadingDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Registered with the activity only while in front, so the back key reaches onDownK.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Set in both onStart and onResume, so it is registered again when the screen comes back
        // after a pause.
        AuxiliaryCheckActivity.setOneFragment(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AuxiliaryCheckActivity.setOneFragment(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared from onPause onward, and again on stop and destroy.
        AuxiliaryCheckActivity.setOneFragment(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        AuxiliaryCheckActivity.setOneFragment(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AuxiliaryCheckActivity.setOneFragment(null);
    }
}
