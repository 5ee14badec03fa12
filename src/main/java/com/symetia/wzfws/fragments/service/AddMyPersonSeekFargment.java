/*
 * A form for adding a service person or editing one: name, sex, id type and number, birthday,
 * phone, medical card, chronic diseases, region, street and detailed address. onInitView reads the
 * mode and person id from the arguments or the activity extras. In edit mode, GetPattInfoDet loads
 * the person, BianJiDataInit fills the form, and the form is snapshotted as JSON. Picked values
 * live in fields and typed values in the views; getFormBean gathers both for the change check and
 * for the add or edit request. After checkForm passes, the request runs and goBackResult returns
 * the id to the caller. Losing focus on a typed id number triggers an existence lookup, which can
 * switch the form to editing another person.
 */
package com.symetia.wzfws.fragments.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.HealthRecords.HeaBasicOptionsOneActivity;
import com.symetia.wzfws.activities.MyPersonSeekingmActivity;
import com.symetia.wzfws.activities.SearchDiseaseActivity;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.BasicOptionsOneBeas;
import com.symetia.wzfws.beans.HospitalandDepBean;
import com.symetia.wzfws.beans.PerSeekbean;
import com.symetia.wzfws.utils.DateTimeUtil;
import com.symetia.wzfws.utils.DialogOnClickListenter;
import com.symetia.wzfws.utils.DialogUtil;
import com.symetia.wzfws.utils.IDCardValidate;
import com.symetia.wzfws.utils.ProvinceUtil;
import com.symetia.wzfws.utils.KeyboardUtil;
import com.symetia.wzfws.utils.LocalDataBase.MyDatabase;
import com.symetia.wzfws.utils.StringUtil;
import com.symetia.wzfws.utils.ToastUtil;
import com.symetia.wzfws.utils.ToastUtils;
import com.symetia.wzfws.views.WheelView.MyLocalSetCitywheel;
import com.symetia.wzfws.views.WheelView.MyLocalSetCitywheel3;
import com.symetia.wzfws.views.WheelView.SelectBirthday;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加或编辑服务对象. Extra "addfltype" 0 adds a person, 2 loads the person "PerbeanID" and edits
 * it. A successful save returns RESULT_OK with "PerbeanID" and "PerbeanName".
 */
public class AddMyPersonSeekFargment extends BaseFragment implements View.OnClickListener {

    /** 证件类型选择 */
    private static final int REQUEST_ID_TYPE = 401;
    /** 慢性病搜索 */
    private static final int REQUEST_DISEASE = 402;

    /**
     * Back icon; onClick sends it to onDownK, which may ask before leaving.
     */
    @InjectView(R.id.imv_record_class_more_back)
    private ImageView iv_back;
    @InjectView(R.id.imv_record_class_more_title)
    private TextView more_title;
    @InjectView(R.id.tv_record_class_more_done)
    private TextView more_done;
    /**
     * Animated ball shown while the person details load; initLoadingUi starts the gif.
     */
    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;
    /**
     * Overlay covering the form during the detail load; it stays visible after a failed load and
     * is hidden once data arrives.
     */
    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;
    /**
     * Inner part of the overlay shown while the request runs; it is hidden when a failure switches
     * to the retry part.
     */
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;
    /**
     * Inner part of the overlay shown after a failed detail load; it holds the retry text.
     */
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;
    /**
     * Retry text; its click calls GetPattInfoDet again.
     */
    @InjectView(R.id.tvAgain)
    private TextView tvAgain;
    /** 弹出框的锚点 */
    @InjectView(R.id.root_view_record_info)
    private View root_view_record_info;
    /** 姓名 */
    @InjectView(R.id.person_name_edt)
    private EditText person_name_edt;
    /** 性别 */
    @InjectView(R.id.person_sex_lay_one)
    private LinearLayout person_sex_lay_one;
    /**
     * Mirrors sexint; setSex keeps this box and the other one exclusive, and clicks arrive on the
     * surrounding layouts.
     */
    @InjectView(R.id.person_sex_check_one)
    private CheckBox person_sex_check_one;
    /**
     * Clicking this row calls setSex(2).
     */
    @InjectView(R.id.person_sex_lay_two)
    private LinearLayout person_sex_lay_two;
    @InjectView(R.id.person_sex_check_two)
    private CheckBox person_sex_check_two;
    /** 证件类型 */
    @InjectView(R.id.person_idtype_lay)
    private LinearLayout person_idtype_lay;
    /**
     * Shows IdTypeName after a pick or a load.
     */
    @InjectView(R.id.person_idtype_text)
    private TextView person_idtype_text;
    /**
     * Arrow hint on the id-type row; it is hidden when a loaded person already has a type, which
     * locks the row.
     */
    @InjectView(R.id.person_idtype_img)
    private ImageView person_idtype_img;
    /** 证件号码 */
    @InjectView(R.id.person_idno_edt)
    private EditText person_idno_edt;
    /**
     * Read-only view of a loaded id number, formatted by IDCardValidate.GetIdCarText; the edit
     * field stays hidden but still holds the raw number that getFormBean reads.
     */
    @InjectView(R.id.person_idno_text)
    private TextView person_idno_text;
    /** 出生日期 */
    @InjectView(R.id.person_birthday_lay)
    private LinearLayout person_birthday_lay;
    /**
     * Shows Birthday as yyyy-MM-dd; its text also seeds the date picker.
     */
    @InjectView(R.id.person_birthday_text)
    private TextView person_birthday_text;
    /** 联系电话 */
    @InjectView(R.id.person_tel_edt)
    private EditText person_tel_edt;
    /** 医保卡号 */
    @InjectView(R.id.person_medcard_edt)
    private EditText person_medcard_edt;
    /** 慢性病 有/无 */
    @InjectView(R.id.person_chronic_lay_one)
    private LinearLayout person_chronic_lay_one;
    /**
     * Mirrors ChronicDisFlag == 1; setChronicFlag keeps it exclusive with the 无 box.
     */
    @InjectView(R.id.person_chronic_check_one)
    private CheckBox person_chronic_check_one;
    /**
     * Clicking 无 clears the chosen diseases before setting the flag to 0.
     */
    @InjectView(R.id.person_chronic_lay_two)
    private LinearLayout person_chronic_lay_two;
    /**
     * Mirrors ChronicDisFlag == 0.
     */
    @InjectView(R.id.person_chronic_check_two)
    private CheckBox person_chronic_check_two;
    /** 慢性病名称 */
    @InjectView(R.id.person_disease_lay)
    private LinearLayout person_disease_lay;
    /**
     * Comma-joined diseaseNames.
     */
    @InjectView(R.id.person_disease_text)
    private TextView person_disease_text;
    /** 所在地区 */
    @InjectView(R.id.person_area_lay)
    private LinearLayout person_area_lay;
    /**
     * Region label; addCdToAddress and BianJiDataInit build it in different formats.
     */
    @InjectView(R.id.person_area_text)
    private TextView person_area_text;
    /** 所在街道 */
    @InjectView(R.id.person_street_lay)
    private LinearLayout person_street_lay;
    /**
     * Street name; it is cleared whenever the region changes.
     */
    @InjectView(R.id.person_street_text)
    private TextView person_street_text;
    /** 详细地址 */
    @InjectView(R.id.person_address_edt)
    private EditText person_address_edt;

    /**
     * Hosting activity, cached in onInitView and used by the network callbacks, dialogs and
     * finish.
     */
    Activity activity;
    /**
     * Supplies the login user for request headers in the save, lookup and street calls.
     */
    App app;

    /** 0 新增  2 编辑 */
    private int addfltype = 0;
    /**
     * Server id of the person being edited; 0 when adding. It is sent as PattId in getFormBean,
     * returned on save, and compared with lookup results so a person's own number does not prompt.
     * showExistsDialog can replace it.
     */
    private int PerbeanID = 0;

    /** 1 男  2 女 */
    private int sexint = 0;
    /**
     * Basic id of the chosen id type; 0 means none, and checkForm rejects that.
     */
    private int IdType = 0;
    /**
     * Matched by exact string in setIdNoFilter and checkForm to pick the input limits and the
     * minimum length.
     */
    private String IdTypeName;
    /**
     * Option list handed to the picker and read back with its select flags, so the picker reopens
     * with the last choice marked.
     */
    private List<BasicOptionsOneBeas> optionaIdType = new ArrayList<BasicOptionsOneBeas>();
    /**
     * Birthday in epoch milliseconds; 0 means unset.
     */
    private long Birthday = 0;
    /** 1 有慢性病  0 无 */
    private int ChronicDisFlag = 0;
    /**
     * Disease ids as strings, parallel to diseaseNames: index i of both lists is the same disease.
     */
    private List<String> diseaseIds = new ArrayList<String>();
    private List<String> diseaseNames = new ArrayList<String>();

    /**
     * Region codes; 0 means not chosen. CoutCd gates the street picker and checkForm, and StreetCd
     * returns to 0 on every region change.
     */
    private int ProvCd = 0;
    private int CityCd = 0;
    private int CoutCd = 0;
    private int StreetCd = 0;
    /**
     * Names kept beside the codes so the labels can be rebuilt and the snapshot compared.
     */
    private String ProvName;
    private String CityName;
    private String CoutName;
    private String StreetName;

    /**
     * Local region database, created the first time the area picker opens and reused afterwards.
     */
    MyDatabase myDB = null;
    /**
     * Rows of {id, name} from ProvinceUtil.readRows; column 0 is parsed as an int id.
     */
    private String[][] provinces;
    private String[][] cities;
    private String[][] areas;
    /**
     * Street rows of {id, name} built from the server list for the street wheel.
     */
    private String[][] StreetL;
    /**
     * Kept as a field so its confirm listener can read the wheel's current selection.
     */
    private MyLocalSetCitywheel mycity;
    private MyLocalSetCitywheel3 mycity3;

    /** JSON of the form as loaded or as opened empty; back compares against it. */
    private String OldString;
    /**
     * Loading dialog shown by showLoadingDialog; hidenLoadingDialog dismisses it and nulls it, so
     * a second hide call does nothing.
     */
    private Dialog mDialog = null;
    /**
     * True from the moment the id field gains focus until it loses it, so only a real edit session
     * ends in a lookup.
     */
    boolean justHasFocus = false;
    /**
     * True after onStop or onDestroy and reset in onStart; the focus listener ignores events while
     * it is set.
     */
    boolean isDestroy = false;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        // Layout inflated for this fragment.
        return R.layout.add_my_person_seek_frg;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        activity = getActivity();
        app = (App) activity.getApplication();
        Bundle bundle = getArguments();
        // Arguments win; the activity's intent extras are the fallback, so the mode can come from
        // either source.
        if (bundle == null) {
            bundle = activity.getIntent().getExtras();
        }
        if (bundle != null) {
            addfltype = bundle.getInt("addfltype", 0);
            PerbeanID = bundle.getInt("PerbeanID", 0);
        }
        // Listeners and the loading UI come first; setChronicFlag(0) then hides the disease row
        // before any loaded data can show it.
        setOnClicInit();
        initLoadingUi();
        setChronicFlag(0);
        if (addfltype == 2) {
            more_title.setText("编辑服务对象");
            // OldString stays null until the load succeeds, so backing out before then, or after a
            // failed load, leaves without asking.
            GetPattInfoDet();
        } else {
            more_title.setText("添加服务对象");
            // Snapshot of the empty form, such as name "", Gender 0, IdType 0 and Birthday 0; back
            // compares the current form against it.
            OldString = new Gson().toJson(getFormBean());
        }
    }

    private void setOnClicInit() {
        iv_back.setOnClickListener(this);
        more_done.setOnClickListener(this);
        person_sex_lay_one.setOnClickListener(this);
        person_sex_lay_two.setOnClickListener(this);
        person_idtype_lay.setOnClickListener(this);
        person_birthday_lay.setOnClickListener(this);
        person_chronic_lay_one.setOnClickListener(this);
        person_chronic_lay_two.setOnClickListener(this);
        person_disease_lay.setOnClickListener(this);
        person_area_lay.setOnClickListener(this);
        person_street_lay.setOnClickListener(this);
        // An id number typed by hand is checked against the known persons when the field loses
        // focus.
        person_idno_edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus can change while the fragment is stopped; such events must not start a
                // request.
                if (isDestroy) {
                    return;
                }
                if (hasFocus) {
                    justHasFocus = true;
                } else {
                    // An empty field, or a focus loss with no matching gain, skips the lookup; the
                    // flag is cleared either way.
                    if (justHasFocus && !StringUtil.isEmpty(person_idno_edt.getText().toString())) {
                        requestDataIsHere();
                    }
                    justHasFocus = false;
                }
            }
        });
    }

    private void initLoadingUi() {
        // Loads the ball drawable as an animated gif into the loading image, with Glide's SOURCE
        // disk cache.
        Glide.with(this)
                .load(R.drawable.ball)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(ivLoading);
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the detail load with the same PerbeanID.
                GetPattInfoDet();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard on every click before the switch runs.
        KeyboardUtil.hintKbTwo(activity);
        switch (v.getId()) {
            case R.id.imv_record_class_more_back:
                onDownK();
                break;
            case R.id.tv_record_class_more_done:
                // Nothing is sent unless every checkForm rule passes; mode 2 edits, and any other
                // mode adds.
                if (checkForm()) {
                    if (addfltype == 2) {
                        PattInfoEditNew();
                    } else {
                        PattInfoAdd();
                    }
                }
                break;
            case R.id.person_sex_lay_one:
                setSex(1);
                break;
            case R.id.person_sex_lay_two:
                setSex(2);
                break;
            case R.id.person_idtype_lay:
                // Opens the option picker with title, keyword, DanXInt 0 and the current option
                // list; onActivityResult reads the choice under REQUEST_ID_TYPE.
                Intent zjlei = new Intent(activity, HeaBasicOptionsOneActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("TitleText", "证件类型");
                bundle.putString("KeyWord", "证件类型");
                bundle.putInt("DanXInt", 0);
                bundle.putSerializable("optionsOneBeas", (Serializable) optionaIdType);
                zjlei.putExtras(bundle);
                startActivityForResult(zjlei, REQUEST_ID_TYPE);
                break;
            case R.id.person_birthday_lay:
                // The picker starts at the shown date, or at 1950-01-01 when none is set.
                String bir = person_birthday_text.getText().toString();
                if (StringUtil.isEmpty(bir)) {
                    bir = "1950-01-01";
                }
                setBirthdaydate(bir, "出生日期");
                break;
            case R.id.person_chronic_lay_one:
                setChronicFlag(1);
                break;
            case R.id.person_chronic_lay_two:
                // 无 drops the diseases chosen so far.
                diseaseIds = new ArrayList<String>();
                diseaseNames = new ArrayList<String>();
                person_disease_text.setText("");
                setChronicFlag(0);
                break;
            case R.id.person_disease_lay:
                // Each result adds at most one disease to the lists.
                Intent disease = new Intent(activity, SearchDiseaseActivity.class);
                startActivityForResult(disease, REQUEST_DISEASE);
                break;
            case R.id.person_area_lay:
                // Builds the province, city and county wheel from the local database.
                requestprovinceList();
                break;
            case R.id.person_street_lay:
                // Streets belong to a county, so the county must be chosen first.
                if (CoutCd != 0) {
                    // Passes the current street so the street wheel receives it with the rows.
                    GetStreetList(CoutCd, StreetCd);
                } else {
                    ToastUtil.show("请先选择所在地区");
                }
                break;
        }
    }

    private void setSex(int sex) {
        sexint = sex;
        // A sex of 0, for example from a load, leaves both boxes unchecked.
        person_sex_check_one.setChecked(sex == 1);
        person_sex_check_two.setChecked(sex == 2);
    }

    /** Checks 有 (1) or 无 (0); the disease row shows only with 有. */
    private void setChronicFlag(int flag) {
        // Only 0 and 1 check a box; BianJiDataInit maps any loaded value other than 1 to 0.
        ChronicDisFlag = flag;
        person_chronic_check_one.setChecked(flag == 1);
        person_chronic_check_two.setChecked(flag == 0);
        person_disease_lay.setVisibility(flag == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * The id number's input limits follow the type name, as on the health-record page.
     */
    private void setIdNoFilter(String typeName) {
        // Filters are replaced on each call, but the key listener only in the branches that set
        // one; a type name matching none of these leaves the current limits in place.
        if ("台胞证".equals(typeName)) {
            person_idno_edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        } else if ("身份证".equals(typeName)) {
            person_idno_edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
            person_idno_edt.setKeyListener(DigitsKeyListener.getInstance("0123456789xX"));
        } else if ("护照".equals(typeName)) {
            person_idno_edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
            person_idno_edt.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
        } else if ("港澳通行证".equals(typeName)) {
            person_idno_edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
            person_idno_edt.setKeyListener(DigitsKeyListener.getInstance("0123456789Cc"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a result intent changes nothing.
        if (data == null) {
            return;
        }
        // The id-type branch acts on any result code as long as extras exist.
        if (requestCode == REQUEST_ID_TYPE) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // The picker returns the whole list with select flags, not one chosen item.
            optionaIdType = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
            IdType = 0;
            IdTypeName = null;
            if (optionaIdType != null) {
                // The last item with select 1 wins; with none selected, IdType is 0, the name is
                // null and the shown text is cleared.
                for (int i = 0; i < optionaIdType.size(); i++) {
                    if (optionaIdType.get(i).getSelect() == 1) {
                        IdType = optionaIdType.get(i).getBasicid();
                        IdTypeName = optionaIdType.get(i).getBasicname();
                    }
                }
            }
            person_idtype_text.setText(IdTypeName);
            // A new type clears the number typed for the old one.
            person_idno_edt.setText("");
            setIdNoFilter(IdTypeName);
        }
        if (requestCode == REQUEST_DISEASE && resultCode == Activity.RESULT_OK) {
            // The id arrives as an int and is kept as a string; a missing extra gives "0".
            String diseaseId = "" + data.getIntExtra("diseaseId", 0);
            String diseaseName = data.getStringExtra("diseaseName");
            // A disease already chosen is matched by id and not added again, but the text is still
            // refreshed.
            if (!diseaseIds.contains(diseaseId)) {
                diseaseIds.add(diseaseId);
                diseaseNames.add(diseaseName);
            }
            person_disease_text.setText(joinList(diseaseNames));
        }
    }

    /**
     * Joins with commas, e.g. ["12","7"] gives "12,7"; an empty list gives "". An empty first
     * element is overwritten by the next one.
     */
    private String joinList(List<String> list) {
        String str = "";
        for (int i = 0; i < list.size(); i++) {
            if (StringUtil.isEmpty(str)) {
                str = list.get(i);
            } else {
                str = str + "," + list.get(i);
            }
        }
        return str;
    }

    /**
     * The form as a person bean; the save calls and the change check both read it.
     */
    private PerSeekbean getFormBean() {
        // Fields and trimmed text together; the Gson snapshot of this bean is the change check, so
        // extra leading or trailing spaces alone do not count as a change.
        PerSeekbean bean = new PerSeekbean();
        bean.PattId = PerbeanID;
        bean.PattName = person_name_edt.getText().toString().trim();
        bean.Gender = sexint;
        bean.IdType = IdType;
        bean.IdTypeName = IdTypeName;
        bean.IdcardNo = person_idno_edt.getText().toString().trim();
        bean.Birthday = Birthday;
        bean.PattTel = person_tel_edt.getText().toString().trim();
        bean.MedCardNo = person_medcard_edt.getText().toString().trim();
        bean.ChronicDisFlag = ChronicDisFlag;
        bean.ChronicDis = joinList(diseaseIds);
        bean.ChronicDisName = joinList(diseaseNames);
        bean.ProvCd = ProvCd;
        bean.CityCd = CityCd;
        bean.CoutCd = CoutCd;
        bean.StreetCd = StreetCd;
        bean.ProvName = ProvName;
        bean.CityName = CityName;
        bean.CoutName = CoutName;
        bean.StreetName = StreetName;
        bean.Address = person_address_edt.getText().toString().trim();
        return bean;
    }

    /**
     * Fills the form from a loaded person. A known id type and id number are shown read-only.
     */
    private void BianJiDataInit(PerSeekbean bean) {
        // Region and name fields are restored as loaded; sex, chronic flag and id views go through
        // the same helpers as clicks.
        person_name_edt.setText(bean.PattName);
        setSex(bean.Gender);
        IdType = bean.IdType;
        IdTypeName = bean.IdTypeName;
        person_idtype_text.setText(bean.IdTypeName);
        // Rebuilds the option list with the loaded type marked selected; it stays empty when the
        // person has no type.
        optionaIdType = new ArrayList<BasicOptionsOneBeas>();
        if (bean.IdType != 0) {
            BasicOptionsOneBeas optionsOne = new BasicOptionsOneBeas();
            optionsOne.setBasicname(bean.IdTypeName);
            optionsOne.setBasicid(bean.IdType);
            optionsOne.setSelect(1);
            optionaIdType.add(optionsOne);
            // A person with a known type cannot change it: the row stops taking clicks.
            person_idtype_lay.setEnabled(false);
            person_idtype_img.setVisibility(View.GONE);
        } else {
            person_idtype_lay.setEnabled(true);
            person_idtype_img.setVisibility(View.VISIBLE);
        }
        // Limits follow the loaded type name before the number is set.
        setIdNoFilter(bean.IdTypeName);
        person_idno_edt.setText(bean.IdcardNo);
        // With no stored number the field stays editable; with one, the formatted read-only text
        // replaces it.
        if (StringUtil.isEmpty(bean.IdcardNo)) {
            person_idno_text.setVisibility(View.GONE);
            person_idno_edt.setVisibility(View.VISIBLE);
        } else {
            person_idno_text.setText(IDCardValidate.GetIdCarText(bean.IdTypeName, bean.IdcardNo));
            person_idno_text.setVisibility(View.VISIBLE);
            person_idno_edt.setVisibility(View.GONE);
        }
        Birthday = bean.Birthday;
        // A birthday of 0 means none and shows an empty text.
        if (Birthday != 0) {
            person_birthday_text.setText(DateTimeUtil.format2String2(Birthday, "yyyy-MM-dd"));
        } else {
            person_birthday_text.setText("");
        }
        person_tel_edt.setText(bean.PattTel);
        person_medcard_edt.setText(bean.MedCardNo);

        diseaseIds = new ArrayList<String>();
        diseaseNames = new ArrayList<String>();
        // Ids and names are paired by position; only the first min(ids, names) pairs are kept. If
        // either list is null, none are.
        List<String> ids = StringUtil.StringToList(bean.ChronicDis);
        List<String> names = StringUtil.StringToList(bean.ChronicDisName);
        if (ids != null && names != null) {
            for (int i = 0; i < ids.size() && i < names.size(); i++) {
                diseaseIds.add(ids.get(i));
                diseaseNames.add(names.get(i));
            }
        }
        person_disease_text.setText(joinList(diseaseNames));
        // The flag is set after the disease text so the row's visibility matches the loaded flag.
        setChronicFlag(bean.ChronicDisFlag == 1 ? 1 : 0);

        ProvCd = bean.ProvCd;
        CityCd = bean.CityCd;
        CoutCd = bean.CoutCd;
        StreetCd = bean.StreetCd;
        ProvName = bean.ProvName;
        CityName = bean.CityName;
        CoutName = bean.CoutName;
        StreetName = bean.StreetName;
        // The loaded label joins province, city and county with no separators, skipping null city
        // and county.
        if (StringUtil.isEmpty(ProvName)) {
            person_area_text.setText("");
        } else {
            person_area_text.setText(ProvName + (CityName == null ? "" : CityName) + (CoutName == null ? "" : CoutName));
        }
        person_street_text.setText(StreetName);
        person_address_edt.setText(bean.Address);
    }

    /**
     * Required: name of two or more characters, id type and number, sex, birthday, phone, county,
     * street and a detailed address of five or more characters; diseases when 有 is checked.
     */
    private boolean checkForm() {
        // Rules run in order; the first failure shows its toast and returns false.
        String name = person_name_edt.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            ToastUtil.show("请输入姓名");
            return false;
        }
        if (name.length() < 2) {
            ToastUtil.show("姓名不少于两个字");
            return false;
        }
        if (IdType == 0) {
            ToastUtil.show("请选择证件类型");
            return false;
        }
        String idNo = person_idno_edt.getText().toString().trim();
        if (StringUtil.isEmpty(idNo)) {
            ToastUtil.show("请输入证件号码");
            return false;
        }
        // Minimum number lengths, e.g. a 17-character 身份证 number fails. Type names matching none
        // of these give 0, so any non-empty number passes.
        int idNoLength = 0;
        if ("台胞证".equals(IdTypeName)) {
            idNoLength = 8;
        } else if ("身份证".equals(IdTypeName)) {
            idNoLength = 18;
        } else if ("护照".equals(IdTypeName) || "港澳通行证".equals(IdTypeName)) {
            idNoLength = 9;
        }
        if (idNo.length() < idNoLength) {
            ToastUtil.show("证件号码错误，请重新输入");
            return false;
        }
        if (sexint == 0) {
            ToastUtil.show("请选择性别");
            return false;
        }
        if (Birthday == 0) {
            ToastUtil.show("请选择出生日期");
            return false;
        }
        String tel = person_tel_edt.getText().toString().trim();
        // Fewer than 7 characters fails, empty included, e.g. "123456".
        if (tel.length() < 7) {
            ToastUtil.show("请输入联系电话");
            return false;
        }
        // Diseases are required only when 有 is checked.
        if (ChronicDisFlag == 1 && diseaseIds.size() == 0) {
            ToastUtil.show("请选择慢性病");
            return false;
        }
        // Only the county and street codes are checked; the area picker sets the province and city
        // together with the county.
        if (CoutCd == 0) {
            ToastUtil.show("请选择所在地区");
            return false;
        }
        if (StreetCd == 0) {
            ToastUtil.show("请选择所在街道");
            return false;
        }
        // Counted in characters after trimming, e.g. "一二三四" fails.
        if (person_address_edt.getText().toString().trim().length() < 5) {
            ToastUtil.show("详细地址不少于5个字");
            return false;
        }
        return true;
    }

    /**
     * 返回键: leaves at once when the form is unchanged, otherwise asks first.
     */
    public void onDownK() {
        // A null OldString, or a form whose JSON equals the snapshot, finishes at once; any
        // difference asks first.
        if (OldString == null || OldString.equals(new Gson().toJson(getFormBean()))) {
            activity.finish();
        } else {
            // The array holds an empty title, the message and the two button labels; 是 goes to
            // cancle and finishes, 否 goes to sure and stays.
            DialogUtil.showNormalDialog(activity, new String[]{"", "是否放弃此次编辑?", "是", "否"},
                    new DialogOnClickListenter() {
                        @Override
                        public void cancle(Dialog dialog) {  //是
                            activity.finish();
                        }

                        @Override
                        public void sure(Dialog dialog) {  //否
                        }
                    });
        }
    }

    /** Hands the saved person to the caller. */
    private void goBackResult(int pattId, String pattName) {
        // The caller reads the person's id and name from these extras.
        Intent intent = new Intent();
        intent.putExtra("PerbeanID", pattId);
        intent.putExtra("PerbeanName", pattName);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * 获取服务对象详情
     */
    private void GetPattInfoDet() {
        // Its return value is unused; the request goes through the static ApiService.service
        // field.
        ApiService.getInstance();
        ApiService.service.GetPattInfoDet(HeaderUtil.getHeader(activity, App.getInstance().getLoginUser()),
                PerbeanID, new ApiResponHandler() {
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
                        rlLoading.setVisibility(View.GONE);
                        // Meta.Status 0 is success, 100 sends the user to login, and anything else
                        // shows Meta.Message.
                        JSONObject meta = response.getJSONObject("Meta");
                        int status = meta.getInt("Status");
                        String msg = meta.getString("Message");
                        JSONObject responseObj = null;
                        // Response may be missing; the catch leaves it null, and status 0 then
                        // changes nothing.
                        try {
                            responseObj = response.getJSONObject("Response");
                        } catch (Exception e) {
                        }
                        if (status == 0) {
                            if (responseObj != null) {
                                PerSeekbean bean = new Gson().fromJson(responseObj.toString(), PerSeekbean.class);
                                BianJiDataInit(bean);
                                // The snapshot is taken after the fill, so an untouched edit form
                                // leaves without asking.
                                OldString = new Gson().toJson(getFormBean());
                            }
                        } else if (status == 100) {
                            goLoginActivity(activity, 0);
                        } else {
                            ToastUtil.show(msg);
                        }
                    }

                    // Both failure callbacks show the same retry state.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString,
                                          Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        rlLoading.setVisibility(View.VISIBLE);
                        rlLoading0.setVisibility(View.GONE);
                        rlLoading60.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 新增服务对象; the new id comes back as Response.PattId.
     */
    private void PattInfoAdd() {
        // The bean is final so the success handler returns the name that was sent, even if the
        // field changes meanwhile.
        final PerSeekbean bean = getFormBean();
        showLoadingDialog(activity);
        ApiService.getInstance();
        // The birthday goes as yyyy-MM-dd. Diseases go as the comma-joined ids, and the region as
        // codes only; the names in the bean are not sent.
        ApiService.service.PattInfoAdd(HeaderUtil.getHeader(activity, app.getLoginUser()),
                bean.PattName, bean.PattTel, bean.Gender, bean.IdcardNo,
                DateTimeUtil.format2String2(bean.Birthday, "yyyy-MM-dd"), bean.MedCardNo,
                bean.ChronicDisFlag, bean.ChronicDis, bean.ProvCd, bean.CityCd, bean.CoutCd,
                bean.StreetCd, bean.Address, bean.IdType, new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        // The dialog is hidden both here and in onFinish; the null check in
                        // hidenLoadingDialog makes the second call harmless.
                        hidenLoadingDialog();
                        JSONObject meta = response.getJSONObject("Meta");
                        int status = meta.getInt("Status");
                        String msg = meta.getString("Message");
                        if (status == 0) {
                            int pattId = response.getJSONObject("Response").getInt("PattId");
                            ToastUtil.show("保存成功");
                            goBackResult(pattId, bean.PattName);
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
     * 编辑服务对象
     */
    private void PattInfoEditNew() {
        final PerSeekbean bean = getFormBean();
        showLoadingDialog(activity);
        ApiService.getInstance();
        // Same fields as the add call, plus PerbeanID to name the person being edited.
        ApiService.service.PattInfoEditNew(HeaderUtil.getHeader(activity, app.getLoginUser()),
                PerbeanID, bean.PattName, bean.PattTel, bean.Gender, bean.IdcardNo,
                DateTimeUtil.format2String2(bean.Birthday, "yyyy-MM-dd"), bean.MedCardNo,
                bean.ChronicDisFlag, bean.ChronicDis, bean.ProvCd, bean.CityCd, bean.CoutCd,
                bean.StreetCd, bean.Address, bean.IdType, new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        hidenLoadingDialog();
                        JSONObject meta = response.getJSONObject("Meta");
                        int status = meta.getInt("Status");
                        String msg = meta.getString("Message");
                        if (status == 0) {
                            ToastUtil.show("保存成功");
                            // An edit keeps the same id, so PerbeanID is returned.
                            goBackResult(PerbeanID, bean.PattName);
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
     * 查询该证件是否已有服务对象; an existing other person can be opened for editing instead.
     */
    private void requestDataIsHere() {
        // Sends the current IdType, which is 0 if the number was typed before a type was chosen.
        showLoadingDialog(activity);
        ApiService.getInstance();
        ApiService.service.PattExists(HeaderUtil.getHeader(activity, app.getLoginUser()),
                IdType, person_idno_edt.getText().toString().trim(), new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        hidenLoadingDialog();
                        JSONObject meta = response.getJSONObject("Meta");
                        int status = meta.getInt("Status");
                        String msg = meta.getString("Message");
                        if (status == 0) {
                            JSONObject Response = response.getJSONObject("Response");
                            int exists = Response.getInt("exists");
                            final int pattId = Response.getInt("pattId");
                            // When editing person 35, a lookup answering pattId 35 shows no
                            // dialog. When adding, PerbeanID is 0, so any existing match prompts.
                            if (exists == 1 && pattId != PerbeanID) {
                                showExistsDialog(pattId);
                            }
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

    private void showExistsDialog(final int pattId) {
        // The response can arrive after the fragment is detached; then no dialog is shown.
        if (getActivity() == null) {
            return;
        }
        DialogUtil.showNormalDialog(activity, new String[]{"", "该证件号码已有服务对象，是否查看该服务对象信息?", "是", "否"},
                new DialogOnClickListenter() {
                    @Override
                    public void cancle(Dialog dialog) {  //是
                        // Switches this form to edit mode for the found person; the load
                        // overwrites the fields and takes a new snapshot.
                        addfltype = 2;
                        PerbeanID = pattId;
                        more_title.setText("编辑服务对象");
                        GetPattInfoDet();
                    }

                    @Override
                    public void sure(Dialog dialog) {  //否
                        // Declining clears the duplicate number.
                        person_idno_edt.setText("");
                    }
                });
    }

    /**
     * 选择省市区
     */
    private void requestprovinceList() {
        if (myDB == null) {
            myDB = new MyDatabase(activity);
        }
        provinces = ProvinceUtil.readRows(myDB.getProvinces());
        // With no province chosen yet, the first province row is used, and likewise the first city
        // row of that province below.
        int provId = ProvCd != 0 ? ProvCd : Integer.parseInt(provinces[0][0]);
        cities = ProvinceUtil.readRows(myDB.getCities(provId));
        int cityId = CityCd != 0 ? CityCd : Integer.parseInt(cities[0][0]);
        areas = ProvinceUtil.readRows(myDB.getCounties(cityId));
        // A city without counties gets one empty entry, so the wheel has a row to show.
        if (areas.length == 0) {
            areas = new String[1][2];
            areas[0][0] = "0";
            areas[0][1] = "";
        }
        // The current county code, 0 when none is chosen, goes to the wheel with the rows.
        mycity = new MyLocalSetCitywheel(activity, provId, cityId, CoutCd, provinces, cities, areas, 0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming copies the wheel's current ids and names into the region
                        // fields.
                        addCdToAddress(mycity.getmCurrentProviceID(), mycity.getmCurrentCityID(),
                                mycity.getmCurrentDistrictID(), mycity.getmCurrentProviceName(),
                                mycity.getmCurrentCityName(), mycity.getmCurrentDistrictName());
                    }
                });
        mycity.showAtLocation(root_view_record_info, Gravity.BOTTOM, 0, 0);
    }

    private void addCdToAddress(int pc, int cc, int dc, String pn, String cn, String dn) {
        ProvCd = pc;
        CityCd = cc;
        CoutCd = dc;
        ProvName = pn;
        CityName = cn;
        CoutName = dn;
        // The street belongs to the old county, so it has to be chosen again.
        StreetCd = 0;
        StreetName = null;
        person_street_text.setText("");
        // For these four province names the label leaves out the city, e.g. " P D"; otherwise it
        // is " P C D".
        if (pn.contains("北京") || pn.contains("天津") || pn.contains("上海") || pn.contains("重庆")) {
            person_area_text.setText(" " + pn + " " + dn);
        } else {
            person_area_text.setText(" " + pn + " " + cn + " " + dn);
        }
    }

    /**
     * 根据区县查询街道
     */
    private void GetStreetList(int countId, final int currentStreetId) {
        showLoadingDialog(activity);
        ApiService.getInstance();
        // The street list is requested by county id.
        ApiService.service.GetStreetList(HeaderUtil.getHeader(activity, app.getLoginUser()), 0, countId,
                new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        hidenLoadingDialog();
                        JSONObject meta = response.getJSONObject("Meta");
                        String msg = meta.getString("Message");
                        int status = meta.getInt("Status");
                        if (status == 0) {
                            JSONArray object = response.getJSONArray("Response");
                            Type type = new TypeToken<List<HospitalandDepBean>>() {
                            }.getType();
                            List<HospitalandDepBean> list = new Gson().fromJson(object.toString(), type);
                            if (list != null && list.size() > 0) {
                                StreetL = new String[list.size()][2];
                                for (int j = 0; j < list.size(); j++) {
                                    // The street id as a string in column 0 and its name in column
                                    // 1.
                                    StreetL[j][0] = list.get(j).getStreetId() + "";
                                    StreetL[j][1] = list.get(j).getStreetName();
                                }
                                mycity3 = new MyLocalSetCitywheel3(activity, currentStreetId, StreetL,
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The wheel's current id and name become the chosen
                                                // street.
                                                StreetCd = mycity3.getmCurrentProviceID();
                                                StreetName = mycity3.getmCurrentProviceName();
                                                person_street_text.setText(StreetName);
                                            }
                                        });
                                mycity3.showAtLocation(root_view_record_info, Gravity.BOTTOM, 0, 0);
                            } else {
                                // An empty or null list shows a toast instead of a wheel.
                                ToastUtil.show("当前地区无街道可选");
                            }
                        } else if (status == 100) {
                            goLoginActivity(activity, 0);
                        } else {
                            ToastUtil.show(msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hidenLoadingDialog();
                    }
                });
    }

    private void setBirthdaydate(String moti, String titletext) {
        // moti is the initial date as yyyy-MM-dd; titletext is the picker title.
        final SelectBirthday birth = new SelectBirthday(activity, moti, titletext);
        birth.showAtLocation(root_view_record_info, Gravity.BOTTOM, 0, 0);
        birth.btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String age = birth.getAge();
                // "0000" means the chosen day is after today.
                if (age.equals("0000")) {
                    ToastUtils.showToastShort(activity, "您所选的日期大于今天！");
                } else {
                    // For example, "1980-05-20" parses to local midnight, and adding 3,600,000 ms
                    // gives 01:00 the same day, which formats back to "1980-05-20".
                    Date date = StringUtil.getDateTime(age, "yyyy-MM-dd");
                    // One hour past midnight, as on the health-record page, so the day survives
                    // time-zone rounding and the value is never 0.
                    Birthday = date.getTime() + 3600000L;
                    person_birthday_text.setText(DateTimeUtil.format2String2(Birthday, "yyyy-MM-dd"));
                }
            }
        });
    }

    private void showLoadingDialog(Context context) {
        // Each call makes a new dialog and keeps only the newest reference.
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
        // Registers again on every start, and clears the destroyed flag so the id focus check
        // works once more.
        super.onStart();
        isDestroy = false;
        MyPersonSeekingmActivity.setAddMyPersonSeekFragment(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also registered on resume, which covers a return without passing through onStart.
        MyPersonSeekingmActivity.setAddMyPersonSeekFragment(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered when no longer in front, so the activity stops routing the back key here.
        MyPersonSeekingmActivity.setAddMyPersonSeekFragment(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Set here as well as in onDestroy, so focus changes while stopped do not start a lookup.
        isDestroy = true;
        MyPersonSeekingmActivity.setAddMyPersonSeekFragment(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        MyPersonSeekingmActivity.setAddMyPersonSeekFragment(null);
    }
}
