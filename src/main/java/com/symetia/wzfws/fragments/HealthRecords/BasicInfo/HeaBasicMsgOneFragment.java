/*
 * A fragment that shows, checks and saves the first page of a person's basic health-record
 * information. On view creation it reads a summary bean and two copies of the record from its
 * arguments or from the host activity's extras, sets a display mode in BianJiType, and fills the
 * form from the summary's person info or from a record fetched from the server. Option rows open
 * picker activities, and each result replaces the matching option list; address rows use a local
 * province, city and county database plus a street list from the server, each shown in a wheel
 * popup. goShowDataAdd copies the form into basicMsgBeasTwo, and a Gson JSON comparison with
 * basicMsgBeasOne then decides whether to save through EditHealthRecordBase, ask the user first,
 * or open HeaBasicMsgTwoActivity.
 */
package com.symetia.wzfws.fragments.HealthRecords.BasicInfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.google.gson.reflect.TypeToken;
import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.HealthRecords.BasicInfo.HeaBasicMsgOneActivity;
import com.symetia.wzfws.activities.HealthRecords.BasicInfo.HeaBasicMsgTwoActivity;
import com.symetia.wzfws.activities.HealthRecords.HeaBasicOptionsOneActivity;
import com.symetia.wzfws.activities.HealthRecords.HeaBasicOptionsTwoActivity;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.BasicOptionsOneBeas;
import com.symetia.wzfws.beans.HeaBasicMsgBeas;
import com.symetia.wzfws.beans.HeaBasicMsgTwoBeas;
import com.symetia.wzfws.beans.HealthRecordAbstractBeans;
import com.symetia.wzfws.beans.HospitalandDepBean;
import com.symetia.wzfws.beans.PerSeekbean;
import com.symetia.wzfws.utils.DateTimeUtil;
import com.symetia.wzfws.utils.DialogOnClickListenter;
import com.symetia.wzfws.utils.DialogUtil;
import com.symetia.wzfws.utils.IDCardValidate;
import com.symetia.wzfws.utils.KeyboardUtil;
import com.symetia.wzfws.utils.LocalDataBase.MyDatabase;
import com.symetia.wzfws.utils.NetworkHelper;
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

public class HeaBasicMsgOneFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Back arrow; onClick sends it to onDownK, which may ask about unsaved edits before the
     * activity finishes.
     */
    @InjectView(R.id.imv_record_class_more_back)
    private ImageView iv_back;
    /**
     * 保存
     */
    @InjectView(R.id.tv_record_class_more_done)
    private TextView more_done;
    /**
     * Shows the animated ball drawable that initLoadingUi loads through Glide while a record or
     * summary request is running.
     */
    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;
    /**
     * The three loading panels work together: request start shows rlLoading with rlLoading0, a
     * failure shows rlLoading with rlLoading60 instead, and parsed data hides rlLoading.
     */
    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;
    /**
     * Retry label; its listener set in initLoadingUi calls healthGetHealthRecordBase again with
     * the current HealthId.
     */
    @InjectView(R.id.tvAgain)
     private TextView tvAgain;
    @InjectView(R.id.hea_basic_one_go_lay)
    private LinearLayout hea_basic_one_go_lay;
    /**
     * 下一页
     */
    @InjectView(R.id.hea_basic_one_btn_go)
    private Button hea_basic_one_btn_go;
    /**
     * Shows the person name from the summary's PattInfo; setChuShi makes it visible only when the
     * summary reports an existing base record (getHasBase() == 1), and a successful save updates
     * it.
     */
    @InjectView(R.id.basic_one_server_name)
    private TextView basic_one_server_name;
    /**
     * The nine tvba_ongxing labels are toggled as a group by setBianGenUI: visible in modes 0 and
     * 3, where the fields can be edited, and gone in modes 1 and 2.
     */
    @InjectView(R.id.tvba_ongxing01)
    private TextView tvba_ongxing01;
    @InjectView(R.id.tvba_ongxing02)
    private TextView tvba_ongxing02;
    @InjectView(R.id.tvba_ongxing03)
    private TextView tvba_ongxing03;
    @InjectView(R.id.tvba_ongxing04)
    private TextView tvba_ongxing04;
    @InjectView(R.id.tvba_ongxing05)
    private TextView tvba_ongxing05;
    @InjectView(R.id.tvba_ongxing06)
    private TextView tvba_ongxing06;
    @InjectView(R.id.tvba_ongxing07)
    private TextView tvba_ongxing07;
    @InjectView(R.id.tvba_ongxing08)
    private TextView tvba_ongxing08;
    @InjectView(R.id.tvba_ongxing09)
    private TextView tvba_ongxing09;
    /**
     * 证件类型
     */
    @InjectView(R.id.basic_one_zjlexi_lay)
    private LinearLayout basic_one_zjlexi_lay;
    /**
     * Arrow on the ID-type row; setChuShi hides it when the person info already carries a nonzero
     * IdType and shows it, with a click listener, when IdType is 0.
     */
    @InjectView(R.id.basic_one_zjlexi_img)
    private ImageView basic_one_zjlexi_img;
    @InjectView(R.id.basic_one_zjlexi_text)
    private TextView basic_one_zjlexi_text;
    /**
     * 证件号码
     */
    @InjectView(R.id.basic_one_zjhm_edt)
    private EditText basic_one_zjhm_edt;
    /**
     * Most fields come in pairs of a read-only TextView and an EditText; setBianGenUI shows the
     * text in modes 1 and 2 and the edit box in mode 3, and the pair must be filled together so
     * that both modes show the same value.
     */
    @InjectView(R.id.basic_one_zjhm_text)
    private TextView basic_one_zjhm_text;
    /**
     *  姓名编辑
     */
    @InjectView(R.id.basic_one_name_edt)
    private EditText basic_one_name_edt;
    @InjectView(R.id.basic_one_name_text)
    private TextView basic_one_name_text;
    /**
     * 男女选项
     */
    @InjectView(R.id.basic_one_sex_lay)
    private LinearLayout basic_one_sex_lay;
    @InjectView(R.id.basic_one_sex_text)
    private TextView basic_one_sex_text;
    /**
     * Two sex rows act as a radio pair; clicking either the row or its checkbox checks one box,
     * unchecks the other and sets sexint to 1 or 2.
     */
    @InjectView(R.id.add_persee_sex_lay_one)
    private LinearLayout add_persee_sex_lay_one;
    @InjectView(R.id.add_persee_sex_check_one)
    private CheckBox add_persee_sex_check_one;
    @InjectView(R.id.add_persee_sex_lay_two)
    private LinearLayout add_persee_sex_lay_two;
    @InjectView(R.id.add_persee_sex_check_two)
    private CheckBox add_persee_sex_check_two;
    /**
     * 出生日期
     */
    @InjectView(R.id.add_persee_birthday_lay)
    private LinearLayout add_persee_birthday_lay;
    /**
     * Arrow on the birthday row; it is hidden in modes 1 and 2, where onClick also ignores taps on
     * that row.
     */
    @InjectView(R.id.add_persee_birthday_img)
    private ImageView add_persee_birthday_img;
    @InjectView(R.id.add_persee_birthday_text)
    private TextView add_persee_birthday_text;
    /**
     * 联系电话
     */
    @InjectView(R.id.add_persee_pho_edt)
    private EditText add_persee_pho_edt;
    @InjectView(R.id.add_persee_pho_text)
    private TextView  add_persee_pho_text;
    /**
     * 民族
     */
    @InjectView(R.id.minzhu_one_edt)
    private EditText minzhu_one_edt;
    @InjectView(R.id.minzhu_one_text)
    private TextView minzhu_one_text;
    /**
     * 户籍地址
     */
    @InjectView(R.id.huji_dizhi_one_lay)
    private LinearLayout huji_dizhi_one_lay;
    @InjectView(R.id.huji_dizhi_one_img)
    private ImageView  huji_dizhi_one_img;
    @InjectView(R.id.huji_dizhi_one_text)
    private TextView   huji_dizhi_one_text;
    /**
     *  户籍街道
     */
    @InjectView(R.id.huji_jiedao_one_lay)
    private LinearLayout huji_jiedao_one_lay;
    @InjectView(R.id.huji_jiedao_one_img)
    private ImageView  huji_jiedao_one_img;
    @InjectView(R.id.huji_jiedao_one_text)
    private TextView huji_jiedao_one_text;
    /**
     * 户籍详细地址
     */
    @InjectView(R.id.huji_xiangxi_one_edt)
    private EditText huji_xiangxi_one_edt;
    @InjectView(R.id.huji_xiangxi_one_text)
    private TextView huji_xiangxi_one_text;
    /**
     * 现住地址
     */
    @InjectView(R.id.xianzhu_dizhi_one_lay)
    private LinearLayout  xianzhu_dizhi_one_lay;
    @InjectView(R.id.xianzhu_dizhi_one_img)
    private ImageView   xianzhu_dizhi_one_img;
    @InjectView(R.id.xianzhu_dizhi_one_text)
    private TextView   xianzhu_dizhi_one_text;
    /**
     *  现住街道
     */
    @InjectView(R.id.xianzhu_jiedao_one_lay)
    private LinearLayout xianzhu_jiedao_one_lay;
    @InjectView(R.id.xianzhu_jiedao_one_img)
    private ImageView   xianzhu_jiedao_one_img;
    @InjectView(R.id.xianzhu_jiedao_one_text)
    private TextView  xianzhu_jiedao_one_text;
    /**
     * 现住详细地址
     */
    @InjectView(R.id.xianzhu_xiangxi_one_edt)
    private EditText   xianzhu_xiangxi_one_edt;
    @InjectView(R.id.xianzhu_xiangxi_one_text)
    private TextView   xianzhu_xiangxi_one_text;
    /**
     * 职业
     */
    @InjectView(R.id.basone_zhiye_lay)
    private LinearLayout basone_zhiye_lay;
    @InjectView(R.id.basone_zhiye_img)
    private ImageView     basone_zhiye_img;
    @InjectView(R.id.basone_zhiye_text)
    private TextView    basone_zhiye_text;
    /**
     * 文化程度
     */
    @InjectView(R.id.basone_wenhua_lay)
    private LinearLayout  basone_wenhua_lay;
    @InjectView(R.id.basone_wenhua_img)
    private ImageView    basone_wenhua_img;
    @InjectView(R.id.basone_wenhua_text)
    private TextView         basone_wenhua_text;
    /**
     * 主要经济来源
     */
    @InjectView(R.id.basone_jingji_lay)
    private LinearLayout  basone_jingji_lay;
    @InjectView(R.id.basone_jingji_img)
    private ImageView   basone_jingji_img;
    @InjectView(R.id.basone_jingji_text)
    private TextView   basone_jingji_text;
    /**
     * 子女数量
     */
    @InjectView(R.id.zinvsl_one_edt)
    private EditText zinvsl_one_edt;
    @InjectView(R.id.zinvsl_one_text)
    private TextView zinvsl_one_text;
    /**
     * 婚姻状况
     */
    @InjectView(R.id.basone_hunyin_lay)
    private LinearLayout basone_hunyin_lay;
    @InjectView(R.id.basone_hunyin_img)
    private ImageView     basone_hunyin_img;
    @InjectView(R.id.basone_hunyin_text)
    private TextView  basone_hunyin_text;
    /**
     * 特长或爱好
     */
    @InjectView(R.id.basone_techang_lay)
    private LinearLayout  basone_techang_lay;
    @InjectView(R.id.basone_techang_img)
    private ImageView   basone_techang_img;
    @InjectView(R.id.basone_techang_text)
    private TextView   basone_techang_text;
    /**
     * 联系人配置
     */
    @InjectView(R.id.basone_lianxr_lay)
    private LinearLayout  basone_lianxr_lay;
    @InjectView(R.id.basone_lianxr_img)
    private ImageView  basone_lianxr_img;
    @InjectView(R.id.basone_lianxr_text)
    private TextView         basone_lianxr_text;
    /**
     * 证件类型选项
     */
    private  List<BasicOptionsOneBeas> optiona111=new ArrayList<BasicOptionsOneBeas>();
    /**
     * 出生日期
     */
    private  long Birthday=0;
    /**
     * 职业选项
     */
    private  List<BasicOptionsOneBeas> optiona222=new ArrayList<BasicOptionsOneBeas>();
    /**
     * 是否属于政府批准的事业单位人员
     */
    private  List<BasicOptionsOneBeas> optiona333=new ArrayList<BasicOptionsOneBeas>();
    /**
     * 主要经济来源
     */
    private  List<BasicOptionsOneBeas> optiona444=new ArrayList<BasicOptionsOneBeas>();
    /**
     * 婚姻状况
     */
    private  List<BasicOptionsOneBeas> optiona555=new ArrayList<BasicOptionsOneBeas>();
    /**
     * 个人特长
     */
    private  List<BasicOptionsOneBeas> optiona666=new ArrayList<BasicOptionsOneBeas>();
    /**
     * 联系人数据
     */
    private  List<HeaBasicMsgTwoBeas> optiona888=new ArrayList<HeaBasicMsgTwoBeas>();
    /**
     * True after the ID-number field has gained focus; when focus is lost while it is set,
     * requestDataIsHere runs, so a single focus change without an earlier gain never starts the
     * lookup.
     */
    boolean justHasFocus = false;
    /**
     * Chosen sex: 0 means none, 1 is the first checkbox and 2 the second; goShowDataAdd rejects 0
     * when it validates.
     */
    private int sexint=0;
    /**
     *  户口籍所在地区类别
     */
    protected int hujiProviceID = 0;
    /**
     * Household address codes from the pickers. hujiStreetId holds the county-level code (saved as
     * hrb_cout_cd) and hujiDistrictId the street code (saved as hrb_street); choosing a new county
     * resets the street code to 0.
     */
    protected int hujiCityID = 0;
    protected int hujiStreetId = 0;
    protected int hujiDistrictId = 0;
    /**
     *  现住所所在地区类别
     */
    protected int xianzhuProviceID = 0;
    /**
     * Residence address codes with the same layout as the household ones: xianzhuStreetId is the
     * county code and xianzhuDistrictId the street code; goShowDataAdd requires both to be nonzero
     * when it validates.
     */
    protected int xianzhuCityID = 0;
    protected int xianzhuStreetId = 0;
    protected int xianzhuDistrictId = 0;
    /**
     * 0 是户籍地址  1 是现住地址  2 是户籍街道  3 是现住街道
     */
    private int HujiandXian=0;
    /**
     * Local address database, opened on first use by any of the three address-list methods and
     * kept for later picks.
     */
    MyDatabase myDB = null;
    /**
     * Row counts of the last province, city and county cursors; they size the matching two-column
     * arrays.
     */
    private int provinceCount = 0, cityCount = 0, areaCount = 0;
    /**
     * Record id sent to healthGetHealthRecordBase; it comes from the summary bean or, after an ID
     * lookup finds an existing record, from the lookup response.
     */
    private int HealthId;
    /**
     *  0是新增编辑，1是查看页面，2是对页面进行编辑，3是点击了编辑按钮
     */
    private int BianJiType=0;
    /**
     * 第一次获取到数据是编辑的数据原始库
     */
    private HeaBasicMsgBeas basicMsgBeasOne=new HeaBasicMsgBeas();
    /**
     * 第二次获取到的是对编辑的数据库进行操作   点击保存是保存的数据
     */
    private HeaBasicMsgBeas basicMsgBeasTwo=new HeaBasicMsgBeas();
    /**
     * 此类是一级页面进去的时候  即有姓名，身份证，出生日期，存在的时候
     */
    private HealthRecordAbstractBeans abstractBeans;
    /**
     *  点击下一页的时候查找到的数据
     */
    private HealthRecordAbstractBeans abstractBeansTwo;
    /**
     * mycity 是选择地名
     */
    private MyLocalSetCitywheel mycity;
    /**
     * mycity3 对选择道路的
     */
    private MyLocalSetCitywheel3 mycity3;
    /**
     * Address names kept next to the codes so they can be copied into basicMsgBeasTwo and shown
     * again by BianJiDataInit.
     */
    private String xianzhuStreetname;
    private String xianzhuDistrictname;
    private String hujiStreetname;
    private String hujiDistrictname;
    private String hujiProvicename;
    private String hujiCityname;
    private String xianzhuProvicename;
    private String xianzhuCityname;
    /**
     * The loading dialog currently shown, if any; hidenLoadingDialog sets it back to null so
     * repeated hide calls do nothing.
     */
    private Dialog mDialog = null;
    /**
     * Each row is {id, name}, taken from cursor columns 0 and 2; the arrays are handed to the
     * address wheel, and an id is parsed back with Integer.parseInt when a default is needed.
     */
    private String[][] provinces;
    private String[][] cities;
    private String[][] areas;
    /**
     * Street rows {streetId, streetName} built from the last street-list response and passed to
     * the street wheel.
     */
    String[][] StreetL;
    private int widthtt;
    /**
     * Host activity and application, cached in onInitView and used for dialogs, results and login
     * headers.
     */
    Activity activity;
    App app;
    
    @Override
    protected int onViewRes(final Bundle savedInstanceState) {
        // Layout inflated for this fragment; it must contain every id used in the InjectView
        // fields and root_view_record_info, where the popups are anchored.
        return  R.layout.hea_basic_msg_one_frg ;
    }
    
   /**
    * Root view kept so the birthday popup can find its anchor view.
    */
   View view;
    /**
     * The order here matters: the beans must be read before setChuShi, which branches on
     * abstractBeans, and setChuShi runs before setOnClicInit because it may already register the
     * ID-type row listener.
     */
    @Override
    protected void onInitView(View rootView, final Bundle savedInstanceState) {
        super.onInitView(rootView, savedInstanceState);
        activity=getActivity();
        app=(App) getActivity().getApplication();
        view=rootView;
        WindowManager wm =(WindowManager)getActivity(). getSystemService(Context.WINDOW_SERVICE);
         widthtt = wm.getDefaultDisplay().getWidth(); 
        Bundle bundle=getArguments();
        // When the fragment was created without arguments, the host activity's intent extras
        // supply the same keys.
        if(bundle==null)
        {
            bundle=getActivity(). getIntent().getExtras();
        }
        // These three keys, plus abstractBeansTwo, are the same ones this fragment sends to
        // HeaBasicMsgTwoActivity and reads back when request 444 returns.
        abstractBeans=(HealthRecordAbstractBeans) bundle.getSerializable("abstractBeans");
        basicMsgBeasOne=(HeaBasicMsgBeas) bundle.getSerializable("basicMsgBeasOne");
        basicMsgBeasTwo=(HeaBasicMsgBeas) bundle.getSerializable("basicMsgBeasTwo");
        setChuShi();
        setOnClicInit();
        //*初始化ui布局*/
        initLoadingUi();
    }
    /**
     * 把编辑数据填充到页面
     */
    private void BianJiDataInit()
    {
        // Writes every field of basicMsgBeasTwo into both halves of each text/edit pair and
        // rebuilds the selection lists, so mode switches and later validation start from the
        // record's values; a null bean leaves the form as it is.
        if(basicMsgBeasTwo==null)
            return;
        basic_one_name_text.setText(basicMsgBeasTwo.getHrb_name());
        basic_one_name_edt.setText(basicMsgBeasTwo.getHrb_name());
        basic_one_zjlexi_text.setText(basicMsgBeasTwo.getHrb_cer_name());
        // A nonzero certificate code replaces optiona111 with one selected entry; with code 0 the
        // existing list is kept, so a type chosen earlier survives.
        if(basicMsgBeasTwo.getHrb_cer_cd()!=0)
        {
            optiona111=new ArrayList<>();
            BasicOptionsOneBeas optionsOne111=new BasicOptionsOneBeas();
            optionsOne111.setBasicname(basicMsgBeasTwo.getHrb_cer_name());
            optionsOne111.setBasicid(basicMsgBeasTwo.getHrb_cer_cd());
            optionsOne111.setSelect(1);
            optiona111.add(optionsOne111);
        }
        basic_one_zjhm_edt.setText(basicMsgBeasTwo.getHrb_cer_no());
        basic_one_zjhm_text.setText(basicMsgBeasTwo.getHrb_cer_no());
        // The raw number set on the line above is overwritten with the text
        // IDCardValidate.GetIdCarText builds from the type name and number; the edit box keeps the
        // raw number.
        basic_one_zjhm_text.setText(IDCardValidate.GetIdCarText(basicMsgBeasTwo.getHrb_cer_name(),basicMsgBeasTwo.getHrb_cer_no()));
        sexint=basicMsgBeasTwo.getHrb_sex();
        // Values other than 0, 1 and 2 leave both checkboxes as they were, while sexint still
        // takes the value.
        switch (sexint)
        {
            case 0:
                add_persee_sex_check_one.setChecked(false);
                add_persee_sex_check_two.setChecked(false);
                break;
            case 1:
                add_persee_sex_check_one.setChecked(true);
                add_persee_sex_check_two.setChecked(false);
                break;
            case 2:
                add_persee_sex_check_one.setChecked(false);
                add_persee_sex_check_two.setChecked(true);
                break;
        }
        // A stored birthday of 0 means none, and the date label is then left unchanged rather than
        // cleared.
        Birthday=basicMsgBeasTwo.getBirthday();
        if(Birthday!=0) {
            String DiagDateString = DateTimeUtil.format2String2(Birthday, "yyyy-MM-dd");
            add_persee_birthday_text.setText(DiagDateString);
         }
        add_persee_pho_text.setText(basicMsgBeasTwo.getHrb_m_tel());
        add_persee_pho_edt.setText(basicMsgBeasTwo.getHrb_m_tel());

        minzhu_one_text.setText(basicMsgBeasTwo.getHrb_national());
        minzhu_one_edt.setText( basicMsgBeasTwo.getHrb_national());

        // The bean's county code goes into hujiStreetId and its street code into hujiDistrictId,
        // matching what goShowDataAdd writes back.
        hujiProviceID = basicMsgBeasTwo.getHrb_prov_cd();
        hujiCityID = basicMsgBeasTwo.getHrb_city_cd();
        hujiStreetId = basicMsgBeasTwo.getHrb_cout_cd();
        hujiDistrictId = basicMsgBeasTwo.getHrb_street();
        hujiProvicename = basicMsgBeasTwo.getHrb_prov_name();
        hujiCityname = basicMsgBeasTwo.getHrb_city_name();
        hujiStreetname = basicMsgBeasTwo.getHrb_cout_name();
        hujiDistrictname = basicMsgBeasTwo.getHrb_street_name();
        // Stored names are joined with no separator, for example "A" + "B" + "C" gives "ABC",
        // while addCdToAddressEdit adds spaces; an empty province name blanks the label.
        if(StringUtil.isEmpty(hujiProvicename))
        {
            huji_dizhi_one_text.setText("");
        }else {
                huji_dizhi_one_text.setText(hujiProvicename + hujiCityname + hujiStreetname);
        }
        huji_jiedao_one_text.setText(hujiDistrictname);
        huji_xiangxi_one_edt.setText(basicMsgBeasTwo.getAddress());
        huji_xiangxi_one_text.setText(basicMsgBeasTwo.getAddress());

        // Residence codes and names are copied the same way as the household ones, county code
        // into xianzhuStreetId and street code into xianzhuDistrictId.
        xianzhuProviceID=basicMsgBeasTwo.getHrb_prov_live();
        xianzhuCityID=basicMsgBeasTwo.getHrb_city_live();
        xianzhuStreetId=basicMsgBeasTwo.getHrb_cout_live();
        xianzhuDistrictId=basicMsgBeasTwo.getHrb_street_live();
        xianzhuProvicename=basicMsgBeasTwo.getHrb_prov_live_name();
        xianzhuCityname=basicMsgBeasTwo.getHrb_city_live_name();
        xianzhuStreetname=basicMsgBeasTwo.getHrb_cout_live_name();
        xianzhuDistrictname=basicMsgBeasTwo.getHrb_street_live_name();

        if(StringUtil.isEmpty(xianzhuProvicename))
        {
            xianzhu_dizhi_one_text.setText("");
        }
        else
        {
                xianzhu_dizhi_one_text.setText(xianzhuProvicename + xianzhuCityname + xianzhuStreetname);
        }
        xianzhu_jiedao_one_text.setText(xianzhuDistrictname);
        xianzhu_xiangxi_one_text.setText( basicMsgBeasTwo.getHrb_addr_live());
        xianzhu_xiangxi_one_edt.setText(basicMsgBeasTwo.getHrb_addr_live());

        // Each single-choice list is rebuilt as one selected entry from the stored code and name,
        // even when the code is 0, so goShowDataAdd writes the same code back.
        setAddOption(basicMsgBeasTwo.getHrb_profe_cd(),basicMsgBeasTwo.getHrb_profe_cd_name(),2);
        /** 不属于政府*/
        setAddOption(basicMsgBeasTwo.getHrb_is_govsub(),basicMsgBeasTwo.getHrb_is_govsub_name(),3);
        /** 主要经济来源*/
        setAddOption(basicMsgBeasTwo.getHrb_main_eco(),basicMsgBeasTwo.getHrb_main_eco_name(),4);
        /**  婚姻状况*/
        setAddOption(basicMsgBeasTwo.getHrb_marriage(),basicMsgBeasTwo.getHrb_marriage_name(),5);

        // -1 is the stored value for an empty child count; goShowDataAdd writes -1 when the box is
        // empty, and this branch shows nothing for it.
        if(basicMsgBeasTwo.getHrb_child_cnt()==-1)
        {
            zinvsl_one_text.setText("");
        }
        else
        {
            zinvsl_one_text.setText(""+basicMsgBeasTwo.getHrb_child_cnt());
            zinvsl_one_edt.setText(""+basicMsgBeasTwo.getHrb_child_cnt());
        }
        // Specialties are stored as id and name lists that are split back into entries, plus an
        // optional free-text other value.
        setAddOption(basicMsgBeasTwo.getHrb_specialty(),basicMsgBeasTwo.getHrb_specialty_name(),basicMsgBeasTwo.getHrb_oth_specialty(),6);
        /**展示职业*/
        basone_zhiye_text.setText(getStringOption(optiona222));
        /**展示不是政府等文化程度*/
        basone_wenhua_text.setText(getStringOption(optiona333));
        /**主要经济来源*/
        basone_jingji_text.setText(getStringOption(optiona444));
        /**婚姻状况*/
        basone_hunyin_text.setText(getStringOption(optiona555));
        /**个人特长*/
        basone_techang_text.setText(getStringOption(optiona666));

        // The contact list from the record replaces optiona888 only when it is non-null and
        // non-empty; otherwise an empty list is used, so later code never sees null from this
        // path.
        optiona888=new ArrayList<>();
        if(basicMsgBeasTwo.getContact_list()!=null &&basicMsgBeasTwo.getContact_list().size()>0)
        {
            optiona888=basicMsgBeasTwo.getContact_list();
        }
        /**联系人添加显示*/
        if(optiona888!=null && optiona888.size()>0)
        {
            // Builds a comma-separated list of non-empty contact names, for example "A,B" when one
            // of three contacts has no name.
            String str111="";
            for(int i=0;i<optiona888.size();i++)
            {
                if(!StringUtil.isEmpty(optiona888.get(i).getC_name()))
                {
                    if(StringUtil.isEmpty(str111))
                    {
                        str111=optiona888.get(i).getC_name();
                    }
                    else
                    {
                        str111=str111+","+optiona888.get(i).getC_name();
                    }
                }
            }
            basone_lianxr_text.setText(str111);
        }
        else
        {
            basone_lianxr_text.setText("");
        }
    }
    /** 字符串数组多个,分开*/
    private String getStringOption(List<BasicOptionsOneBeas> optiona000)
    {
        // Joins the selected entries in list order; an entry with id -1 contributes its free-text
        // qitaname instead of its name. Example: {3,"A",select 1}, {-1, qitaname "B", select 1},
        // {5,"C",select 0} gives "A,B"; a null or empty list gives "".
        String str111="";
        if(optiona000!=null && optiona000.size()>0)
        {
            for(int i=0;i<optiona000.size();i++)
            {
                if(optiona000.get(i).getSelect()==1)
                {
                    if(optiona000.get(i).getBasicid()==-1)
                    {
                        if(StringUtil.isEmpty(str111))
                        {
                            str111=optiona000.get(i).getQitaname();
                        }else
                        {
                            str111=str111+","+optiona000.get(i).getQitaname();
                        }

                    }
                    else
                    {
                        if(StringUtil.isEmpty(str111))
                        {
                            str111=optiona000.get(i).getBasicname();
                        }else
                        {
                            str111=str111+","+optiona000.get(i).getBasicname();
                        }
                    }
                }
            }
        }
        return  str111;
    }
    /**
     * Only optionaint 6 is handled: optiona666 is cleared, one selected entry is added per id in
     * the id list, and a non-empty other value adds an id -1 entry; any other optionaint builds
     * entries but stores none.
     */
    private void setAddOption(String hrb_profe_cd,String hrb_profe_cd_name,String Hrb_oth_specialty,int optionaint)
    {
        switch (optionaint)
        {
            case 6:
                optiona666=new ArrayList<>();
                break;
        }
        // Ids must be integer text because each one goes through Integer.parseInt below.
        if(!StringUtil.isEmpty(hrb_profe_cd))
        {
            List<String> cdid=StringUtil.StringToList(hrb_profe_cd);
            List<String> cdname=StringUtil.StringToList(hrb_profe_cd_name);
            if(cdid!=null && cdname!=null)
            {
                for(int i=0;i<cdid.size();i++)
                {
                    BasicOptionsOneBeas optionsOne111=new BasicOptionsOneBeas();
                    // When there are fewer names than ids, the extra entries keep their default
                    // name; names past the last id are ignored.
                    if(cdname.size()>i)
                    {
                        optionsOne111.setBasicname(cdname.get(i));
                    }
                    optionsOne111.setBasicid(Integer.parseInt(cdid.get(i)));
                    optionsOne111.setSelect(1);
                    switch (optionaint)
                    {
                        case 6:
                            optiona666.add(optionsOne111);
                            break;
                    default:
                        break;
                    }
                }
            }

        }
        // The free-text specialty becomes an entry with id -1, which getStringOption,
        // onActivityResult and goShowDataAdd all treat as the other entry.
        if(!StringUtil.isEmpty(Hrb_oth_specialty))
        {
            BasicOptionsOneBeas optionsOne111=new BasicOptionsOneBeas();
            optionsOne111.setBasicname("其他");
            optionsOne111.setBasicid(-1);
            optionsOne111.setSelect(1);
            optionsOne111.setQitaname(Hrb_oth_specialty);
            switch (optionaint)
            {
                case 6:
                    optiona666.add(optionsOne111);
                    break;
            }
        }

    }
    /**
     * Replaces list 2, 3, 4 or 5 with exactly one selected entry. Example: (3, "X", 4) leaves
     * optiona444 as [{id 3, name "X", select 1}]; any other optionaint creates the entry but
     * stores it nowhere.
     */
    private void setAddOption(int hrb_profe_cd,String hrb_profe_cd_name,int optionaint)
    {
        switch (optionaint)
        {
            case 2:
                optiona222=new ArrayList<>();
                break;
            case 3:
                optiona333=new ArrayList<>();
                break;
            case 4:
                optiona444=new ArrayList<>();
                break;
            case 5:
                optiona555=new ArrayList<>();
                break;
        }
        BasicOptionsOneBeas optionsOne111=new BasicOptionsOneBeas();
        optionsOne111.setBasicname(hrb_profe_cd_name);
        optionsOne111.setBasicid(hrb_profe_cd);
        optionsOne111.setSelect(1);
        switch (optionaint)
        {
            case 2:
                optiona222.add(optionsOne111);
                break;
            case 3:
                optiona333.add(optionsOne111);
                break;
            case 4:
                optiona444.add(optionsOne111);
                break;
            case 5:
                optiona555.add(optionsOne111);
                break;
        }
    }

    /**
     * Chooses the mode from the summary bean: no base record gives mode 0 (new entry), an existing
     * base gives mode 2 if getEditable() is 1 and mode 1 otherwise; it then prefills the form from
     * PattInfo. A null summary only sets the button text.
     */
    private void setChuShi()
    {
        hea_basic_one_btn_go.setText("下一步");
        // The save/edit action starts hidden and only an editable existing record shows it again.
        if(abstractBeans!=null)
        {
            more_done.setVisibility(View.INVISIBLE);
            if(abstractBeans.getHasBase()==1)
            {
                HealthId=abstractBeans.getHealthId();
                // Requests the stored record with the HealthId just set; its success handler later
                // refills the form through BianJiDataInit, over the PattInfo values written below.
                healthGetHealthRecordBase();
                if(abstractBeans.getEditable()==1)
                {
                    BianJiType=2;
                    more_done. setVisibility(View.VISIBLE);
                    hea_basic_one_btn_go.setText("下一页");
                }
                else
                {
                    BianJiType=1;
                    hea_basic_one_btn_go.setText("下一页");
                }
                basic_one_server_name.setVisibility(View.VISIBLE);
            }
            else
            {
                // New records hide the name header and stay in mode 0, where every field is
                // editable.
                basic_one_server_name.setVisibility(View.GONE);
                BianJiType=0;
            }
            // The mode must be fixed before setBianGenUI, which only reads BianJiType to choose
            // visibility and hints.
            setBianGenUI();
            if(abstractBeans.getPattInfo()!=null)
            {
                PerSeekbean seekbean=abstractBeans.getPattInfo();
                basic_one_server_name.setText(seekbean.PattName);
                /**1 姓名文本*/
                basic_one_name_text.setText(seekbean.PattName);
                /**1 姓名编辑*/
                basic_one_name_edt.setText(seekbean.PattName);
                /**2 证件类型*/
                basic_one_zjlexi_text.setText(seekbean.IdTypeName);
                /**3 证件号码*/
                basic_one_zjhm_text.setText(seekbean.IdcardNo);
                basic_one_zjhm_edt.setText(seekbean.IdcardNo);
                // A known ID type fixes optiona111 to that one selected entry and hides the arrow;
                // no listener is set on the row in that case, and setOnClicInit never sets one, so
                // the type cannot be changed.
                if(seekbean.IdType!=0)
                {
                    optiona111=new ArrayList<>();
                    BasicOptionsOneBeas optionsOne111=new BasicOptionsOneBeas();
                    optionsOne111.setBasicname(seekbean.IdTypeName);
                    optionsOne111.setBasicid(seekbean.IdType);
                    optionsOne111.setSelect(1);
                    optiona111.add(optionsOne111);
                    basic_one_zjlexi_img.setVisibility(View.GONE);

                }else
                {
                    // This is the only place the ID-type row gets a click listener, so it opens
                    // the picker only when PattInfo had no IdType.
                    basic_one_zjlexi_lay.setOnClickListener(this);
                    basic_one_zjlexi_img.setVisibility(View.VISIBLE);
                }
                // With no ID number the edit box is shown for input; with one, the read-only label
                // shows the formatted number and the edit box is hidden.
                if(StringUtil.isEmpty(seekbean.IdcardNo))
                {
                    basic_one_zjhm_text.setVisibility(View.GONE);
                    basic_one_zjhm_edt.setVisibility(View.VISIBLE);
                }else
                {
                    basic_one_zjhm_text.setVisibility(View.VISIBLE);
                    basic_one_zjhm_edt.setVisibility(View.GONE);
                    basic_one_zjhm_text.setText(IDCardValidate.GetIdCarText(seekbean.IdTypeName,seekbean.IdcardNo));
                }

                /**4 男女选项*/
                basic_one_sex_text.setText("");
                // Gender 0 leaves sexint and both checkboxes unchanged, so validation will still
                // ask for a sex.
                switch (seekbean.Gender)
                {
                    case 0:
                            break;
                    case 1:
                        basic_one_sex_text.setText("男");
                        add_persee_sex_check_one.setChecked(true);
                        add_persee_sex_check_two.setChecked(false);
                        sexint=1;
                        break;
                    case 2:
                        basic_one_sex_text.setText("女");
                        add_persee_sex_check_one.setChecked(false);
                        add_persee_sex_check_two.setChecked(true);
                        sexint=2;
                        break;
                }
                /**5 出生日期选择*/
                Birthday=seekbean.Birthday;
                if(Birthday!=0) {
                    String DiagDateString = DateTimeUtil.format2String2(Birthday, "yyyy-MM-dd");
                    add_persee_birthday_text.setText(DiagDateString);
                }
                /**6 联系电话*/
                add_persee_pho_text.setText(seekbean.PattTel);
                add_persee_pho_edt.setText(seekbean.PattTel);
                /**7 现住地点*/
                if(StringUtil.isEmpty(seekbean.ProvName))
                {
                    xianzhu_dizhi_one_text.setText("");
                }else
                {
                    xianzhu_dizhi_one_text.setText(seekbean.ProvName+seekbean.CityName+ seekbean.CoutName);
                }
                // PattInfo's address fills only the residence fields; the household address stays
                // empty until the user picks one or a stored record is loaded.
                xianzhuProviceID=seekbean.ProvCd;
                xianzhuCityID=seekbean.CityCd;
                xianzhuStreetId=seekbean.CoutCd;
                xianzhuDistrictId=seekbean.StreetCd;
                /** "xianzhu_jiedao_one_text"*/
                xianzhu_jiedao_one_text.setText(seekbean.StreetName);
                /** "xianzhu_xiangxi_one_text"*/
                xianzhu_xiangxi_one_text.setText(seekbean.Address);
                xianzhu_xiangxi_one_edt.setText(seekbean.Address);


                xianzhuProvicename=seekbean.ProvName;
                xianzhuCityname= seekbean.CityName;
                xianzhuStreetname= seekbean.CoutName;
                xianzhuDistrictname=seekbean.StreetName;

            }
        }

    }
    /**
     * Registers this fragment as click handler for the fixed rows; the ID-type row is handled in
     * setChuShi and the retry label in initLoadingUi.
     */
    private void setOnClicInit()
    {
        iv_back.setOnClickListener(this);
        more_done.setOnClickListener(this);
        hea_basic_one_btn_go.setOnClickListener(this);
        /**
         * 男女选项
         */
        add_persee_sex_lay_one.setOnClickListener(this);
        add_persee_sex_check_one.setOnClickListener(this);
        add_persee_sex_lay_two.setOnClickListener(this);
        add_persee_sex_check_two.setOnClickListener(this);

        basone_zhiye_lay.setOnClickListener(this);
        /** 出生日期*/
        add_persee_birthday_lay.setOnClickListener(this);
        /** 户口户籍*/
        huji_dizhi_one_lay.setOnClickListener(this);
        /**户口户籍道路*/
        huji_jiedao_one_lay.setOnClickListener(this);
        /** 现居地址 */
        xianzhu_dizhi_one_lay.setOnClickListener(this);
        xianzhu_jiedao_one_lay.setOnClickListener(this);
        /** 文化程度*/
        basone_wenhua_lay.setOnClickListener(this);
        /**主要经济来源*/
        basone_jingji_lay.setOnClickListener(this);
        /**婚姻状况*/
        basone_hunyin_lay.setOnClickListener(this);
        /** 个人特长*/
        basone_techang_lay.setOnClickListener(this);
        /**联系人*/
        basone_lianxr_lay.setOnClickListener(this);

        // The switch has only a default branch, so the focus listener is installed in every mode.
        switch (BianJiType)
        {
            default:
                /** 证件号码*/
                basic_one_zjhm_edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // After onStop or onDestroy has set isDestroy, focus changes no longer
                        // start a lookup.
                        if(isDestroy)
                            return;
                        if (hasFocus) {        //has focus
                            justHasFocus = true;
                        } else {        //lost focus,at here you can get new text
                            // Losing focus after a gain is the point where the typed number is
                            // complete, so the server lookup for an existing person or record runs
                            // here.
                            if (justHasFocus ) {
                                requestDataIsHere();
                            }
                            justHasFocus = false;
                        }
                    }
                });
                break;
        }

        /** 孩子数*/
        this.setRegion(zinvsl_one_edt,0,10);
    }
    /**
     * 限制输入的数值不超过最大值
     * @param  edit
     * @param  min
     * @param  max
     */
    public void setRegion(final EditText edit, final double min, final double max) {
        // Each text change is parsed as an int and, when it is above max, replaced by max; for
        // example typing "12" with max 10 gives "10", and that setText fires the watcher again but
        // stops because 10 is not above max.
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The range check is off when min or max is -1; empty or non-numeric text throws
                // NumberFormatException, which is caught so the text stays as typed.
                if (start >= 0 && min != -1 && max != -1) {
                    try {
                        int num = Integer.parseInt(s.toString());
                        if (num > max) {
                            String s1 = String.valueOf((int) max);
                            edit.setText(s1);
                        } else if (num < min) {
                            String s1 = String.valueOf(min);
                        }
                    } catch (NumberFormatException nfe) {
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
    /**
     * 初始化ui布局
     */
    private void initLoadingUi() {
		/*设置加载中*/
        Glide
                .with(this)
                .load(R.drawable.ball)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(ivLoading);
		/*设置重试*/
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the base-record request with the current HealthId.
                healthGetHealthRecordBase();
            }
        });
    }
    /**
     * Hides the keyboard first, then dispatches on the view id; one Bundle is created per click
     * and filled only by the branches that start an activity.
     */
    @Override
    public void onClick(final View v) {
        KeyboardUtil. hintKbTwo(activity);//收起键盘
        Bundle bundle=new Bundle();
        switch (v.getId())
        {
            // Row and checkbox share a case so tapping either side checks the same box and keeps
            // the two boxes exclusive.
            case R.id.add_persee_sex_lay_one:
            case R.id.add_persee_sex_check_one:
                add_persee_sex_check_one.setChecked(true);
                add_persee_sex_check_two.setChecked(false);
                sexint=1;
                break;
            case R.id.add_persee_sex_lay_two:
            case R.id.add_persee_sex_check_two:
                add_persee_sex_check_one.setChecked(false);
                add_persee_sex_check_two.setChecked(true);
                sexint=2;
                break;
            case R.id.add_persee_birthday_lay:
                // Modes 1 and 2 are read-only, so the picker branches return early; the contact
                // row has no such check and opens in every mode.
                if(BianJiType==1 || BianJiType==2)
                {
                    return;
                }
                 KeyboardUtil. hintKbTwo(activity);//收起键盘
               String  bir=add_persee_birthday_text.getText().toString();
                if(StringUtil.isEmpty(bir))
                {
                    // An empty birthday label opens the date wheel at 1980-06-15.
                    bir="1980-06-15";
                }
                setBirthdaydate(bir,"出生日期");
                break;
            case R.id.imv_record_class_more_back:
                /**健康档案空白页返回键*/
                onDownK();
                break;
            // The same header button means edit in mode 2 and save in mode 3; in other modes the
            // click does nothing.
            case R.id.tv_record_class_more_done:
                /**保存*/
                switch (BianJiType)
                {
                    // Mode 2 to 3 switches every pair to its edit box and shows the required-field
                    // markers without changing any data.
                    case 2:
                        BianJiType=3;
                        setBianGenUI();
                        break;
                    /**点击了编辑，然后点了保存*/
                    case 3:
                        /**比较数据是否改变，然后判断跳入不同UI*/
                        if(goShowDataAdd(1))
                        {
                            boolean add=basicMsgBeasOne.equals(basicMsgBeasTwo);
                            Log.e("now","add:"+add);
                            /**数据没有改变，然后退出编辑*/
                            if(getEqualsOneTwo())
                            {
                                // Nothing changed since the last load, so the form goes back to
                                // read-only mode 2 without a request.
                                BianJiType=2;
                                setBianGenUI();

                            }else
                            {
                                /**保存*/
                                EditHealthRecordBase();
                            }
                        }
                        break;
                }

                break;
            case R.id.huji_dizhi_one_lay:
                if(BianJiType==1 || BianJiType==2)
                {
                    return;
                }
                // HujiandXian tells the shared wheel listener which address to fill: 0 household,
                // 1 residence, 2 household street, 3 residence street.
                HujiandXian=0;
                requestprovinceList(hujiProviceID,hujiCityID,hujiStreetId);
                break;
            case R.id.huji_jiedao_one_lay:
                if(BianJiType==1 || BianJiType==2)
                {
                    return;
                }
                // The street list is fetched for the chosen county code, so a county has to be
                // picked first; 0 means none.
                if(hujiStreetId!=0)
                {
                    HujiandXian=2;
                    GetStreetList(hujiStreetId, hujiDistrictId);
                }
                else
                {
                    ToastUtil.show("请先选择户籍地址");
                }
                break;
            // Next page is allowed only after goShowDataAdd(1) has validated the form and copied
            // it into basicMsgBeasTwo.
            case R.id.hea_basic_one_btn_go:
               /**去编写第二页*/
                if(goShowDataAdd(1))
                {
                    // In edit mode, unsaved changes must be resolved through showDialog(2) before
                    // the second page can open.
                    if(BianJiType==3)
                    {
                        /**编辑状态下点击下一页*/
                        boolean add=basicMsgBeasOne.equals(basicMsgBeasTwo);
                        Log.e("now","add:"+add);
                        if(!getEqualsOneTwo())
                        {
                            // Request 444 is not started on this path; the dialog either saves the
                            // record or reverts it.
                            showDialog(2);
                        }
                        else
                        {
                            // With no changes the form goes back to read-only before page two
                            // opens, so returning from it shows mode 2.
                            BianJiType=2;
                            setBianGenUI();
                            Intent MsgTwo=new Intent(activity,HeaBasicMsgTwoActivity.class);
                            bundle.putSerializable("abstractBeans",abstractBeans);
                            bundle.putSerializable("basicMsgBeasOne",basicMsgBeasOne );
                            bundle.putSerializable("basicMsgBeasTwo",basicMsgBeasTwo );
                            bundle.putSerializable("abstractBeansTwo",abstractBeansTwo);

                            MsgTwo.putExtras(bundle);
                            startActivityForResult(MsgTwo, 444);
                        }
                    }
                    else
                    {
                        // Other modes open page two directly, passing both record copies and both
                        // summary beans; the returned bundle is read back under request code 444.
                        Intent MsgTwo=new Intent(activity,HeaBasicMsgTwoActivity.class);
                        bundle.putSerializable("abstractBeans",abstractBeans);
                        bundle.putSerializable("basicMsgBeasOne",basicMsgBeasOne );
                        bundle.putSerializable("basicMsgBeasTwo",basicMsgBeasTwo );
                        bundle.putSerializable("abstractBeansTwo",abstractBeansTwo);

                        MsgTwo.putExtras(bundle);
                        startActivityForResult(MsgTwo, 444);
                    }

                }
                break;
            // Request codes 401 to 408 each match a branch in onActivityResult that stores the
            // returned list under the same optionsOneBeas key.
            case R.id.basic_one_zjlexi_lay:
                Intent zjlei=new Intent(activity,HeaBasicOptionsOneActivity.class);
                bundle.putString("TitleText", "证件类型");
                bundle.putString("KeyWord", "证件类型");
                // DanXInt is 0 for every picker here except the specialty picker, which passes 1
                // and also QiTaShow so the other entry can be chosen.
                bundle.putInt("DanXInt", 0);
                bundle.putSerializable("optionsOneBeas", (Serializable) optiona111);
                zjlei.putExtras(bundle);
                startActivityForResult(zjlei, 401);
                break;
            case R.id.xianzhu_dizhi_one_lay:
                if(BianJiType==1 || BianJiType==2)
                {
                    return;
                }
                HujiandXian=1;
                requestprovinceList(xianzhuProviceID,xianzhuCityID,xianzhuStreetId);
                break;
            case R.id.xianzhu_jiedao_one_lay:
                if(BianJiType==1 || BianJiType==2)
                {
                    return;
                }
                if(xianzhuStreetId!=0)
                {
                    HujiandXian=3;
                    GetStreetList(xianzhuStreetId, xianzhuDistrictId);
                }
                else
                {
                    ToastUtil.show("请先选择现住地址");
                }
                break;
        // The occupation picker starts from optiona222 and its result replaces that list through
        // request 402.
        case R.id.basone_zhiye_lay:
            if(BianJiType==1 || BianJiType==2)
            {
                return;
            }
            KeyboardUtil. hintKbTwo(activity);//收起键盘
            Intent zjlei22=new Intent(activity,HeaBasicOptionsOneActivity.class);
            bundle.putString("TitleText", "职业");
            bundle.putString("KeyWord", "职业");
            bundle.putInt("DanXInt", 0);
            bundle.putSerializable("optionsOneBeas", (Serializable) optiona222);
            zjlei22.putExtras(bundle);
            startActivityForResult(zjlei22, 402);
            break;
        case R.id.basone_wenhua_lay:
            if(BianJiType==1 || BianJiType==2)
            {
                return;
            }
            Intent zjlei333=new Intent(activity,HeaBasicOptionsOneActivity.class);
            bundle.putString("TitleText", "文化程度");
            bundle.putString("KeyWord", "文化程度");
            bundle.putInt("DanXInt", 0);
            bundle.putSerializable("optionsOneBeas", (Serializable) optiona333);
            zjlei333.putExtras(bundle);
            startActivityForResult(zjlei333,403);
            break;
        case R.id.basone_jingji_lay:
            if(BianJiType==1 || BianJiType==2)
            {
                return;
            }
            Intent zjlei444=new Intent(activity,HeaBasicOptionsOneActivity.class);
            bundle.putString("TitleText", "主要经济来源");
            bundle.putString("KeyWord", "经济来源");
            bundle.putInt("DanXInt", 0);
            bundle.putSerializable("optionsOneBeas", (Serializable) optiona444);
            zjlei444.putExtras(bundle);
            startActivityForResult(zjlei444, 404);
            break;
        case R.id.basone_hunyin_lay:
            if(BianJiType==1 || BianJiType==2)
            {
                return;
            }
            Intent zjlei555=new Intent(activity,HeaBasicOptionsOneActivity.class);
            bundle.putString("TitleText", "婚姻状况");
            bundle.putString("KeyWord", "婚姻状况");
            bundle.putInt("DanXInt", 0);
            bundle.putSerializable("optionsOneBeas", (Serializable) optiona555);
            zjlei555.putExtras(bundle);
            startActivityForResult(zjlei555, 405);
            break;
        // Contacts open HeaBasicOptionsTwoActivity and get the current mode, so the same list of
        // HeaBasicMsgTwoBeas is edited or only shown there.
        case R.id.basone_lianxr_lay:
            Intent zjlei888=new Intent(activity,HeaBasicOptionsTwoActivity.class);
            bundle.putString("TitleText", "联系人");
            bundle.putString("KeyWord", "角色");
            bundle.putInt("DanXInt", 0);
            bundle.putInt("BianJiType", BianJiType);
            bundle.putSerializable("optionsOneBeas", (Serializable) optiona888);

            zjlei888.putExtras(bundle);
            startActivityForResult(zjlei888, 408);
            break;
        case R.id.basone_techang_lay:
            if(BianJiType==1 || BianJiType==2)
            {
                return;
            }
            Intent zjlei666=new Intent(activity,HeaBasicOptionsOneActivity.class);
            bundle.putString("TitleText", "个人特长");
            bundle.putString("KeyWord", "特长");
            // Only the specialty picker gets DanXInt 1 and QiTaShow 1; its result is joined with
            // the other entry's free text in onActivityResult.
            bundle.putInt("DanXInt", 1);
            bundle.putInt("QiTaShow",1);
            bundle.putSerializable("optionsOneBeas", (Serializable) optiona666);
            zjlei666.putExtras(bundle);
            startActivityForResult(zjlei666, 406);
            break;
        }
    }

    /**
     * 比较数据是否改变
     * @return
     */
    private boolean getEqualsOneTwo()
    {
        // Serializing both beans with Gson and comparing the strings compares every serialized
        // field, including nested lists. Gson leaves out null fields by default, so a field that
        // is null in one bean but an empty string in the other makes them differ.
        boolean same;
        String  BeasOneSr=new Gson().toJson(basicMsgBeasOne);;
        String  BeasTwoSr=new Gson().toJson(basicMsgBeasTwo);
        if (BeasOneSr.equals(BeasTwoSr))
        {
           Log.e("now","相同");
            same=true;
        }else {
            same=false;
            Log.e("now","不相同");
        }
        return  same;
    }
    private void setBianGenUI()
    {
        // Only modes 0 to 3 are handled, and mode 1 falls through to mode 2, so both show the same
        // read-only layout.
        switch (BianJiType)
        {
            // Mode 0 only shows the required markers and the next-page row; edit boxes and labels
            // keep the visibility the layout gives them.
            case 0:
                tvba_ongxing01.setVisibility(View.VISIBLE);
                tvba_ongxing02.setVisibility(View.VISIBLE);
                tvba_ongxing03.setVisibility(View.VISIBLE);
                tvba_ongxing04.setVisibility(View.VISIBLE);
                tvba_ongxing05.setVisibility(View.VISIBLE);
                tvba_ongxing06.setVisibility(View.VISIBLE);
                tvba_ongxing07.setVisibility(View.VISIBLE);
                tvba_ongxing08.setVisibility(View.VISIBLE);
                tvba_ongxing09.setVisibility(View.VISIBLE);
                hea_basic_one_go_lay.setVisibility(View.VISIBLE);
                break;
            case 1:

            case 2:
                more_done.setText("编辑");
                basic_one_name_text.setVisibility(View.VISIBLE);
                basic_one_name_edt.setVisibility(View.GONE);
                basic_one_sex_text.setVisibility(View.VISIBLE);
                basic_one_sex_lay.setVisibility(View.GONE);
                add_persee_birthday_img.setVisibility(View.GONE);
                add_persee_pho_text.setVisibility(View.VISIBLE);
                add_persee_pho_edt.setVisibility(View.GONE);
                minzhu_one_text.setVisibility(View.VISIBLE);
                minzhu_one_edt.setVisibility(View.GONE);
                huji_dizhi_one_img.setVisibility(View.GONE);
                huji_jiedao_one_img.setVisibility(View.GONE);
                huji_xiangxi_one_text.setVisibility(View.VISIBLE);
                huji_xiangxi_one_edt.setVisibility(View.GONE);
                xianzhu_dizhi_one_img.setVisibility(View.GONE);
                xianzhu_jiedao_one_img.setVisibility(View.GONE);
                xianzhu_xiangxi_one_text.setVisibility(View.VISIBLE);
                xianzhu_xiangxi_one_edt.setVisibility(View.GONE);
                basone_zhiye_img.setVisibility(View.GONE);
                basone_wenhua_img.setVisibility(View.GONE);
                basone_jingji_img.setVisibility(View.GONE);
                zinvsl_one_text.setVisibility(View.VISIBLE);
                zinvsl_one_edt.setVisibility(View.GONE);
                basone_hunyin_img.setVisibility(View.GONE);
                basone_techang_img.setVisibility(View.GONE);
                hea_basic_one_go_lay.setVisibility(View.VISIBLE);

                tvba_ongxing01.setVisibility(View.GONE);
                tvba_ongxing02.setVisibility(View.GONE);
                tvba_ongxing03.setVisibility(View.GONE);
                tvba_ongxing04.setVisibility(View.GONE);
                tvba_ongxing05.setVisibility(View.GONE);
                tvba_ongxing06.setVisibility(View.GONE);
                tvba_ongxing07.setVisibility(View.GONE);
                tvba_ongxing08.setVisibility(View.GONE);
                tvba_ongxing09.setVisibility(View.GONE);

                // Read-only modes clear the "请选择" hints so empty values show as blank rather than
                // as prompts.
                basic_one_zjlexi_text.setHint("");
                add_persee_birthday_text.setHint("");
                huji_dizhi_one_text.setHint("");
                huji_jiedao_one_text.setHint("");
                xianzhu_dizhi_one_text.setHint("");
                xianzhu_jiedao_one_text.setHint("");
                basone_zhiye_text.setHint("");
                basone_wenhua_text.setHint("");
                basone_jingji_text.setHint("");

                basone_hunyin_text.setHint("");
                basone_lianxr_text.setHint("");
                basone_techang_text.setHint("");
                break;
            // Mode 3 shows the edit boxes and arrows, puts the hints back and hides the next-page
            // row, so the user must save or back out before leaving the page.
            case 3:
                more_done.setText("保存");
                zinvsl_one_text.setVisibility(View.GONE);
                basic_one_name_text.setVisibility(View.GONE);
                hea_basic_one_go_lay.setVisibility(View.GONE);
                basic_one_sex_text.setVisibility(View.GONE);
                add_persee_pho_text.setVisibility(View.GONE);
                minzhu_one_text.setVisibility(View.GONE);
                huji_xiangxi_one_text.setVisibility(View.GONE);
                xianzhu_xiangxi_one_text.setVisibility(View.GONE);
                tvba_ongxing01.setVisibility(View.VISIBLE);
                tvba_ongxing02.setVisibility(View.VISIBLE);
                tvba_ongxing03.setVisibility(View.VISIBLE);
                tvba_ongxing04.setVisibility(View.VISIBLE);
                tvba_ongxing05.setVisibility(View.VISIBLE);
                tvba_ongxing06.setVisibility(View.VISIBLE);
                tvba_ongxing07.setVisibility(View.VISIBLE);
                tvba_ongxing08.setVisibility(View.VISIBLE);
                tvba_ongxing09.setVisibility(View.VISIBLE);
                /**进入编辑页面*/
                basic_one_name_edt.setVisibility(View.VISIBLE);
                basic_one_sex_lay.setVisibility(View.VISIBLE);
                add_persee_birthday_img.setVisibility(View.VISIBLE);
                add_persee_pho_edt.setVisibility(View.VISIBLE);
                minzhu_one_edt.setVisibility(View.VISIBLE);
                huji_dizhi_one_img.setVisibility(View.VISIBLE);
                huji_jiedao_one_img.setVisibility(View.VISIBLE);
                huji_xiangxi_one_edt.setVisibility(View.VISIBLE);
                xianzhu_dizhi_one_img.setVisibility(View.VISIBLE);
                xianzhu_jiedao_one_img.setVisibility(View.VISIBLE);
                xianzhu_xiangxi_one_edt.setVisibility(View.VISIBLE);
                basone_zhiye_img.setVisibility(View.VISIBLE);
                basone_wenhua_img.setVisibility(View.VISIBLE);
                basone_jingji_img.setVisibility(View.VISIBLE);
                zinvsl_one_edt.setVisibility(View.VISIBLE);
                basone_hunyin_img.setVisibility(View.VISIBLE);
                basone_techang_img.setVisibility(View.VISIBLE);
                basic_one_zjlexi_text.setHint("请选择");
                add_persee_birthday_text.setHint("请选择");
                huji_dizhi_one_text.setHint("请选择");
                huji_jiedao_one_text.setHint("请选择");
                xianzhu_dizhi_one_text.setHint("请选择");
                xianzhu_jiedao_one_text.setHint("请选择");
                basone_zhiye_text.setHint("请选择");
                basone_wenhua_text.setHint("请选择");
                basone_jingji_text.setHint("请选择");

                basone_hunyin_text.setHint("请选择");
                basone_lianxr_text.setHint("请选择");
                basone_techang_text.setHint("请选择");
                break;
        }

    }

    /**
     * 检测编写资料是否完成
     * @param i  1:表示提交保存判断，0：表示退出保存判断
     * @return
     */
    private boolean goShowDataAdd(int i)
    {
        // With i == 1 each check shows a toast and returns false at the first failure; fields
        // copied before that failure stay in basicMsgBeasTwo. With i == 0 most checks are skipped
        // so onDownK can compare the form as it stands. The method otherwise returns true.
        boolean isgotu=true;
        // The copy target is created on demand so the later setters never run on null.
        if(basicMsgBeasTwo==null){
          basicMsgBeasTwo=new HeaBasicMsgBeas();
        }
        /**姓名*/
        String hrb_name=basic_one_name_edt.getText().toString();
        // The name must be present and at least two characters long, for example a
        // single-character name is rejected.
        if(i==1 && StringUtil.isEmpty(hrb_name))
        {
            ToastUtil.show("请输入姓名");
            return  false;
        }
        else
        {
            // When i is 0, an empty or short name is still copied.
            if(i==1 && hrb_name.length()<2 )
            {
                ToastUtil.show("姓名不少于两个字");
                return  false;
            }
            else {

                basicMsgBeasTwo.setHrb_name(hrb_name);
            }
        }
        /**证件类型*/
        boolean pandu111 = false;
        // The last selected entry in optiona111 provides the certificate code and name; an empty
        // or unselected list leaves the bean's values as they were.
        if(optiona111!=null && optiona111.size()>0)
        {
            for(int i1=0;i1<optiona111.size();i1++)
            {
                if(optiona111.get(i1).getSelect()==1)
                {
                    pandu111=true;
                    basicMsgBeasTwo.setHrb_cer_cd(optiona111.get(i1).getBasicid());
                    basicMsgBeasTwo.setHrb_cer_name(optiona111.get(i1).getBasicname());
                }
            }
        }
        if(i==1 && !pandu111)
        {
            ToastUtil.show("请选择证件类型");
            return  false;
        }
        /**证件号码*/
        String hrb_cer_no=basic_one_zjhm_edt.getText().toString();
        if(i==1 && StringUtil.isEmpty(hrb_cer_no))
        {
            ToastUtil.show("请输入证件号码");
            return  false;
        }
        else
        {
            // The minimum number length comes from the displayed type name: 8 for 台胞证, 18 for 身份证
            // and 9 for 护照 and 港澳通行证; any other name gives 0, so any non-empty number passes.
            int IdcardNoLength=0;
            if(basic_one_zjlexi_text.getText().toString().equals("台胞证"))
            {
                IdcardNoLength=8;
            }else
            if(basic_one_zjlexi_text.getText().toString().equals("身份证"))
            {
                IdcardNoLength=18;
            }else
            if(basic_one_zjlexi_text.getText().toString().equals("护照"))
            {
                IdcardNoLength=9;
            }else
            if(basic_one_zjlexi_text.getText().toString().equals("港澳通行证"))
            {
                IdcardNoLength=9;
            }
            // For example a 身份证 number of 17 characters is rejected, and an 18-character one is
            // copied.
            if(i==1 && hrb_cer_no.length()<IdcardNoLength)
            {
                ToastUtil.show("证件号码错误，请重新输入");
                return  false;
            }
            else {
                basicMsgBeasTwo.setHrb_cer_no(hrb_cer_no);
            }
        }
        /**性别*/
        if(i==1 && sexint==0)
        {
            ToastUtil.show("请选择性别");
            return  false;
        }
        else {
            // Sex and birthday are both required when validating; a birthday of 0 counts as not
            // chosen.
            basicMsgBeasTwo.setHrb_sex(sexint);
        }
        /**出生日期*/
        if(i==1 &&Birthday==0) {
            ToastUtil.show("请选择出生日期");
            return  false;
        }else {
            basicMsgBeasTwo.setBirthday(Birthday);
        }
        /**联系电话*/
        String hrb_m_tel=add_persee_pho_edt.getText().toString();
        // The phone is required when validating, and a non-empty phone shorter than seven
        // characters stops the copy even when i is 0, so onDownK then compares a partly copied
        // bean.
        if(i==1 && StringUtil.isEmpty(hrb_m_tel))
        {
            ToastUtil.show("请输入联系电话");
            return  false;
        }
        else
        {
            if(!StringUtil.isEmpty(hrb_m_tel))
            {
                if(hrb_m_tel.length()<7)
                {
                    ToastUtil.show("请输入联系电话");
                    return  false;
                }
                else {
                    basicMsgBeasTwo.setHrb_m_tel(hrb_m_tel);
                }
            }else {
                basicMsgBeasTwo.setHrb_m_tel(hrb_m_tel);
            }
        }
       /** 民族*/
        basicMsgBeasTwo.setHrb_national(minzhu_one_edt.getText().toString());
        /**户籍*/
        basicMsgBeasTwo.setHrb_prov_cd(hujiProviceID);
        // Household address codes and names are copied without any check; only the residence
        // address is required.
        basicMsgBeasTwo.setHrb_city_cd(hujiCityID);
        basicMsgBeasTwo.setHrb_cout_cd(hujiStreetId);
        basicMsgBeasTwo.setHrb_street(hujiDistrictId);
        basicMsgBeasTwo.setHrb_prov_name(hujiProvicename);
        basicMsgBeasTwo.setHrb_city_name(hujiCityname);
        basicMsgBeasTwo.setHrb_cout_name(hujiStreetname);
        basicMsgBeasTwo.setHrb_street_name(hujiDistrictname);
        basicMsgBeasTwo.setAddress(huji_xiangxi_one_edt.getText().toString());
        /** 现住*/
        if(i==1 && xianzhuStreetId==0)
        {
            // Residence checks run in order: county code (xianzhuStreetId), then street code
            // (xianzhuDistrictId), then detail text of at least five characters.
            ToastUtil.show("请选择现住地址");
            return  false;
        }else if (i==1 && xianzhuDistrictId==0)
        {
            ToastUtil.show("请选择现住街道");
            return  false;
        }else if (i==1 && xianzhu_xiangxi_one_edt.getText().toString().length()<5)
        {
            ToastUtil.show("现住详细地址不少于5个字");
            return  false;
        }else {
            // When i is 0 the residence fields are copied even if they are incomplete.
            basicMsgBeasTwo.setHrb_prov_live(xianzhuProviceID);
            basicMsgBeasTwo.setHrb_city_live(xianzhuCityID);
            basicMsgBeasTwo.setHrb_cout_live(xianzhuStreetId);
            basicMsgBeasTwo.setHrb_street_live(xianzhuDistrictId);
            basicMsgBeasTwo.setHrb_prov_live_name(xianzhuProvicename);
            basicMsgBeasTwo.setHrb_city_live_name(xianzhuCityname);
            basicMsgBeasTwo.setHrb_cout_live_name(xianzhuStreetname);
            basicMsgBeasTwo.setHrb_street_live_name(xianzhuDistrictname);
            basicMsgBeasTwo.setHrb_addr_live(xianzhu_xiangxi_one_edt.getText().toString());
        }
        /** 职业选择*/
        if(optiona222!=null && optiona222.size()>0)
        {
            // Each single-choice list takes its code and name from the last selected entry; an
            // empty list leaves the bean's earlier values.
            for(int i1=0;i1<optiona222.size();i1++)
            {
                if(optiona222.get(i1).getSelect()==1)
                {
                    basicMsgBeasTwo.setHrb_profe_cd(optiona222.get(i1).getBasicid());
                    basicMsgBeasTwo.setHrb_profe_cd_name(optiona222.get(i1).getBasicname());
                }
            }
        }
        /** 是否属于政府批准的事业单位人员*/
        if(optiona333!=null && optiona333.size()>0)
        {
            for(int i1=0;i1<optiona333.size();i1++)
            {
                if(optiona333.get(i1).getSelect()==1)
                {
                    basicMsgBeasTwo.setHrb_is_govsub(optiona333.get(i1).getBasicid());
                    basicMsgBeasTwo.setHrb_is_govsub_name(optiona333.get(i1).getBasicname());
                }
            }
        }
        /** 主要经济来源*/
        if(optiona444!=null && optiona444.size()>0)
        {
            for(int i1=0;i1<optiona444.size();i1++)
            {
                if(optiona444.get(i1).getSelect()==1)
                {
                    basicMsgBeasTwo.setHrb_main_eco(optiona444.get(i1).getBasicid());
                    basicMsgBeasTwo.setHrb_main_eco_name(optiona444.get(i1).getBasicname());
                }
            }
        }
        /** 婚姻状况*/
        if(optiona555!=null && optiona555.size()>0)
        {
            for(int i1=0;i1<optiona555.size();i1++)
            {
                if(optiona555.get(i1).getSelect()==1)
                {
                    basicMsgBeasTwo.setHrb_marriage(optiona555.get(i1).getBasicid());
                    basicMsgBeasTwo.setHrb_marriage_name(optiona555.get(i1).getBasicname());
                }
            }
        }
        /**孩子数量*/
        if(StringUtil.isEmpty(zinvsl_one_edt.getText().toString()))
        {
            // An empty child count is stored as -1, which BianJiDataInit shows as blank.
            basicMsgBeasTwo.setHrb_child_cnt(-1);
        }
        else
        {
            // setRegion on this box keeps values at or below 10, and the non-empty text is parsed
            // as an int here.
            basicMsgBeasTwo.setHrb_child_cnt(Integer.parseInt(zinvsl_one_edt.getText().toString()));
        }
        /**联系人配置*/
        basicMsgBeasTwo.setContact_list(optiona888);
        /**个人特长*/
        String  id666="";
        // Selected specialties other than id -1 become parallel comma lists; for example selected
        // ids 2 and 7 named A and B plus an other entry "C" give ids "2,7", names "A,B" and other
        // text "C".
        String  name666="";
        if(optiona666!=null && optiona666.size()>0)
        {
            for(int i1=0;i1<optiona666.size();i1++)
            {
                if(optiona666.get(i1).getSelect()==1)
                {
                    if(optiona666.get(i1).getBasicid()!=-1)
                    {
                        if(StringUtil.isEmpty(id666))
                        {
                            id666=""+optiona666.get(i1).getBasicid();
                        }else
                        {
                            id666=id666+","+optiona666.get(i1).getBasicid();
                        }
                        if(StringUtil.isEmpty(name666))
                        {
                            name666=""+optiona666.get(i1).getBasicname();
                        }else {
                            name666=name666+","+optiona666.get(i1).getBasicname();
                        }
                    }
                    // The id -1 entry only sets the other-specialty text, which keeps its earlier
                    // value when no such entry is selected.
                    if(optiona666.get(i1).getBasicid()==-1)
                    {
                        basicMsgBeasTwo.setHrb_oth_specialty(optiona666.get(i1).getQitaname());
                    }
                }
            }
            // Both specialty strings are written only when optiona666 has entries, so an empty
            // list keeps the stored ones.
            basicMsgBeasTwo.setHrb_specialty(id666);
            basicMsgBeasTwo.setHrb_specialty_name(name666);
        }

        return  isgotu;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning picker hides the keyboard before and after its result is applied.
        KeyboardUtil. hintKbTwo(activity);//收起键盘
        // Request 444 is the second page; RESULT_OK (-1) ends this activity with the same result,
        // and RESULT_CANCELED (0) brings its state back here.
        if(requestCode==444)
        {
            // The lookup summary abstractBeansTwo is passed up before this activity finishes, so
            // the caller gets it with RESULT_OK.
            if(resultCode==-1)
            {
                Intent MsgTwo=new Intent();
                Bundle bundle=new Bundle();
                bundle.putSerializable("abstractBeansTwo",abstractBeansTwo);
                MsgTwo.putExtras(bundle);
                activity.setResult(-1,MsgTwo);
                activity.finish();
            }
            // On cancel the second page sends back both summaries and both record copies, and
            // BianJiDataInit redraws page one from the returned basicMsgBeasTwo.
            if(resultCode==0)
            {
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                abstractBeans=(HealthRecordAbstractBeans) bundle.getSerializable("abstractBeans");
                basicMsgBeasOne=(HeaBasicMsgBeas) bundle.getSerializable("basicMsgBeasOne");
                basicMsgBeasTwo=(HeaBasicMsgBeas) bundle.getSerializable("basicMsgBeasTwo");
                abstractBeansTwo=(HealthRecordAbstractBeans) bundle.getSerializable("abstractBeansTwo");
                BianJiDataInit();
            }
        }
        // Pickers that return no data or no extras leave their list and label unchanged.
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }
        // A new ID type clears the number and applies that type's length limit and allowed
        // characters; for example 护照 allows 9 letters or digits. 台胞证 changes only the length, and
        // other names leave the filters as they were.
        if ( requestCode==401)
        {
            String str111="";
            optiona111 = (List<BasicOptionsOneBeas>)bundle.getSerializable("optionsOneBeas");
            if(optiona111!=null && optiona111.size()>0)
            {
                for(int i=0;i<optiona111.size();i++)
                {
                    if(optiona111.get(i).getSelect()==1)
                    {
                        if(StringUtil.isEmpty(str111))
                        {
                            str111=optiona111.get(i).getBasicname();
                        }
                        else
                        {
                            str111=str111+","+optiona111.get(i).getBasicname();
                        }
                    }
                }
                basic_one_zjlexi_text.setText(str111);
            }
            else
            {
                basic_one_zjlexi_text.setText("");
            }
            // The number is cleared because it may not fit the new type's length and character
            // rules.
            basic_one_zjhm_edt.setText("");
            if(str111.equals("台胞证"))
            {
                basic_one_zjhm_edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
            }else
            if(str111.equals("身份证"))
            {
                basic_one_zjhm_edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                basic_one_zjhm_edt.setKeyListener(DigitsKeyListener.getInstance("0123456789xX"));
            }else
            if(str111.equals("护照"))
            {
                basic_one_zjhm_edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                basic_one_zjhm_edt.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
            }else
            if(str111.equals("港澳通行证"))
            {
                basic_one_zjhm_edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                basic_one_zjhm_edt.setKeyListener(DigitsKeyListener.getInstance("0123456789Cc"));
            }
        }
        // Requests 402 to 405 replace their list with the returned one and show the selected names
        // joined by commas, or blank for an empty or missing list.
        if (requestCode==402)
        {
            optiona222 = (List<BasicOptionsOneBeas>)bundle.getSerializable("optionsOneBeas");
            if(optiona222!=null && optiona222.size()>0)
            {
                String str111="";
                for(int i=0;i<optiona222.size();i++)
                {
                    if(optiona222.get(i).getSelect()==1)
                    {
                        if(StringUtil.isEmpty(str111))
                        {
                            str111=optiona222.get(i).getBasicname();
                        }
                        else
                        {
                            str111=str111+","+optiona222.get(i).getBasicname();
                        }
                    }
                }
                basone_zhiye_text.setText(str111);
            }else
            {
                basone_zhiye_text.setText("");
            }
        }
        if (requestCode==403)
        {
            optiona333 = (List<BasicOptionsOneBeas>)bundle.getSerializable("optionsOneBeas");
            if(optiona333!=null && optiona333.size()>0)
            {
                String str111="";
                for(int i=0;i<optiona333.size();i++)
                {
                    if(optiona333.get(i).getSelect()==1)
                    {
                        if(StringUtil.isEmpty(str111))
                        {
                            str111=optiona333.get(i).getBasicname();
                        }
                        else
                        {
                            str111=str111+","+optiona333.get(i).getBasicname();
                        }
                    }
                }
                basone_wenhua_text.setText(str111);
            }else
            {
                basone_wenhua_text.setText("");
            }
        }
        if (requestCode==404)
        {
            optiona444 = (List<BasicOptionsOneBeas>)bundle.getSerializable("optionsOneBeas");
            if(optiona444!=null && optiona444.size()>0)
            {
                String str111="";
                for(int i=0;i<optiona444.size();i++)
                {
                    if(optiona444.get(i).getSelect()==1)
                    {
                        if(StringUtil.isEmpty(str111))
                        {
                            str111=optiona444.get(i).getBasicname();
                        }
                        else
                        {
                            str111=str111+","+optiona444.get(i).getBasicname();
                        }
                    }
                }
                basone_jingji_text.setText(str111);

            }
            else
            {
                basone_jingji_text.setText("");
            }
        }
        if (requestCode==405)
        {
            optiona555 = (List<BasicOptionsOneBeas>)bundle.getSerializable("optionsOneBeas");
            if(optiona555!=null && optiona555.size()>0)
            {
                String str111="";
                for(int i=0;i<optiona555.size();i++)
                {
                    if(optiona555.get(i).getSelect()==1)
                    {
                        if(StringUtil.isEmpty(str111))
                        {
                            str111=optiona555.get(i).getBasicname();
                        }
                        else
                        {
                            str111=str111+","+optiona555.get(i).getBasicname();
                        }
                    }
                }
                basone_hunyin_text.setText(str111);
            }
            else
            {
                basone_hunyin_text.setText("");
            }
        }
        // Specialty results are joined like getStringOption, with the other entry (id -1) shown as
        // its free text.
        if (requestCode==406)
        {
            optiona666 = (List<BasicOptionsOneBeas>)bundle.getSerializable("optionsOneBeas");
            if(optiona666!=null && optiona666.size()>0)
            {
                String str111="";
                for(int i=0;i<optiona666.size();i++)
                {
                    if(optiona666.get(i).getSelect()==1)
                    {
                        if(optiona666.get(i).getBasicid()==-1)
                        {
                            if(StringUtil.isEmpty(str111))
                            {
                                str111=optiona666.get(i).getQitaname();
                            }else
                            {
                                str111=str111+","+optiona666.get(i).getQitaname();
                            }

                        }
                        else
                        {
                            if(StringUtil.isEmpty(str111))
                            {
                                str111=optiona666.get(i).getBasicname();
                            }else
                            {
                                str111=str111+","+optiona666.get(i).getBasicname();
                            }
                        }
                    }
                }
                basone_techang_text.setText(str111);
            }
            else
            {
                basone_techang_text.setText("");
            }
        }

        // The contact result replaces optiona888, and the label lists the non-empty contact names
        // joined by commas.
        if (requestCode==408)
        {
            optiona888 = (List<HeaBasicMsgTwoBeas>)bundle.getSerializable("optionsOneBeas");
            /**联系人添加显示*/
            if(optiona888!=null && optiona888.size()>0)
            {
                String str111="";
                for(int i=0;i<optiona888.size();i++)
                {
                    if(!StringUtil.isEmpty(optiona888.get(i).getC_name()))
                    {
                        if(StringUtil.isEmpty(str111))
                        {
                            str111=optiona888.get(i).getC_name();
                        }
                        else
                        {
                            str111=str111+","+optiona888.get(i).getC_name();
                        }
                    }
                }
                basone_lianxr_text.setText(str111);
            }
            else
            {
                basone_lianxr_text.setText("");
            }
        }
        KeyboardUtil. hintKbTwo(activity);//收起键盘
    }
    /**
     *  健康页面返回键
     */
    public void onDownK(){
        // New records (mode 0) and edit mode (mode 3) first copy the form without validation and
        // compare it with basicMsgBeasOne; read-only modes leave at once.
        if(BianJiType==0)
        {
            // An unchanged form leaves straight away; a changed one opens dialog 0, whose only
            // exit is leaving without saving.
            goShowDataAdd(0);
            /**比较两个数据是否一样*/
            if(getEqualsOneTwo())
            {
                GoFanhuiShuju();
            }
            else
            {
                showDialog(0);
            }
        }else
        if(BianJiType==3)
        {
            /**退出编辑*/
            /**最后退出判断是否与编辑一样，然后返回，没有一样，则返回提示保存否*/
            goShowDataAdd(0);
            boolean add=basicMsgBeasOne.equals(basicMsgBeasTwo);
            Log.e("now","add:"+add);
            // In edit mode a changed form opens dialog 1, which can save or leave.
            if(getEqualsOneTwo())
            {
                GoFanhuiShuju();
            }
            else
            {
                showDialog(1);
            }
        }
        else {
            // Modes 1 and 2 have nothing unsaved, so the activity ends.
            GoFanhuiShuju();
        }
    }

    /**
     * 返回上一页
     * */
    private void GoFanhuiShuju() {
        // RESULT_CANCELED is returned, so the caller gets no record data from this path.
        activity.setResult(0);
        activity.finish();
    }
    /**
     * gotype 0 comes from leaving a new record, 1 from leaving edit mode and 2 from next page in
     * edit mode; the title changes to the save question whenever the mode is 3.
     */
    private void showDialog(final int gotype) {
        String  title="是否放弃此次编辑?";
        if(BianJiType==3)
        {
            title="是否保存该次编辑内容";
        }
        // The array holds an empty first string, the title and the two button texts passed to
        // DialogUtil.
        DialogUtil.showNormalDialog(activity, new String[]{"", title, "是", "否"},
                new DialogOnClickListenter() {
                    @Override
                    public void cancle(Dialog dialog) {
                        // The cancle callback saves for types 1 and 2 and leaves without saving
                        // for type 0.
                        if(gotype==1 || gotype==2 )
                        {
                            /**保存*/
                            EditHealthRecordBase();
                        }
                        else
                        {
                            GoFanhuiShuju();
                        }

                    }

                    @Override
                    public void sure(Dialog dialog) {
                        // In the sure callback, type 1 leaves without saving and type 0 does
                        // nothing, so the dialog simply closes.
                        if(gotype==1)
                        {
                            GoFanhuiShuju();
                        }

                        // Type 2 drops edit mode: the form is redrawn from basicMsgBeasTwo as it
                        // stands, and then both copies are fetched again from the server.
                        if(gotype==2)
                        {
                            BianJiType=2;
                            BianJiDataInit();
                            setBianGenUI();
                            healthGetHealthRecordBase();
                        }
                    }
                });
    }
    /**
     * 获取基础信息
     */
    private void healthGetHealthRecordBase() {
        // Loads the stored record for HealthId. Success with status 0 puts a non-null Response
        // into both copies, status 100 sends the user to login, and other statuses show the server
        // message.
        ApiService.getInstance();
        ApiService.service.healthGetHealthRecordBase(
                HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()),
                HealthId, new ApiResponHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The start of the request shows the in-progress panel and hides the retry
                        // panel.
                        rlLoading.setVisibility(View.VISIBLE);
                        rlLoading0.setVisibility(View.VISIBLE);
                        rlLoading60.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(int statusCode) {
                        super.onFailure(statusCode);
                        // Both failure callbacks switch to the retry panel so the user can repeat
                        // the request.
                        rlLoading.setVisibility(View.VISIBLE);
                        rlLoading0.setVisibility(View.GONE);
                        rlLoading60.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onData(final JSONObject response) throws JSONException {
                        rlLoading.setVisibility(View.GONE);
                        JSONObject meta = response.getJSONObject("Meta");
                        int status = meta.getInt("Status");
                        String msg = meta.getString("Message");
                        JSONObject responseObj = null;
                        // A missing or non-object Response leaves responseObj null, and the form
                        // is then not changed even when the status is 0.
                        try{
                            responseObj = response.getJSONObject("Response");
                        }catch (Exception e){}
                        if (status == 0) {
                            if (responseObj != null) {
                                // Parsing the JSON twice gives two separate beans, so editing
                                // basicMsgBeasTwo never changes the baseline used by
                                // getEqualsOneTwo.
                                basicMsgBeasOne=new Gson().fromJson(responseObj.toString(), HeaBasicMsgBeas.class);
                                basicMsgBeasTwo=new Gson().fromJson(responseObj.toString(), HeaBasicMsgBeas.class);
                                BianJiDataInit();
                            }
                        } else if (status == 100) {
                            // Status 100 goes to the login screen through goLoginActivity.
                            goLoginActivity(activity,0);
                        } else {
                            ToastUtil.show(msg);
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

    /**
     * 7.选取省份后添加地址
     */
    public void requestprovinceList(int mCurrentProviceID,int mCurrentCityID,int StreetId) {
        // Reads every province into provinces, picks the saved province or, when the id is 0, the
        // first row, then calls the four-argument form with flag 1 to build and show the wheel.
        if(myDB==null)
        {
            myDB = new MyDatabase(getActivity());
        }
        // Rows are read from cursor columns 0 (id) and 2 (name), one per moveToNext.
        Cursor cProvinces = myDB.getProvinces();
        provinceCount = cProvinces.getCount();
        int ID = 0;
        provinces = new String[provinceCount][2];
        for (int j = 0; j < provinceCount; j++) {
            provinces[j][0] = cProvinces.getString(0);
            provinces[j][1] = cProvinces.getString(2);
            cProvinces.moveToNext();
        }
        // The first province is the default; a saved nonzero province code replaces it.
        ID = Integer.parseInt(provinces[0][0]);
        if(mCurrentProviceID!=0)
        {
            ID = mCurrentProviceID;
        }
        // Flag 1 means open a new wheel; the city and county codes are passed through so the wheel
        // starts on the saved address.
        requestprovinceList(ID,mCurrentCityID,StreetId,1);
    }
    /**
     * 8.刷新地址
     */
    public void requestprovinceList(int proviceId,int cityId,int StreetId,int flag) {
        // Loads the cities of proviceId. Flag 0 pushes them into the open wheel, while flag 1
        // continues to the county list to build a new wheel, using the saved city or else the
        // first city.
        if(myDB==null) {
            myDB = new MyDatabase(getActivity());
        }
        // City rows use the same {id, name} layout from columns 0 and 2 as provinces.
        Cursor Ccities = myDB.getCities(proviceId);
        cityCount = Ccities.getCount();
        cities = new String[cityCount][2];
        for (int j = 0; j < cityCount; j++) {
            cities[j][0] = Ccities.getString(0);
            cities[j][1] = Ccities.getString(2);
            Ccities.moveToNext();
        }
        // Flag 0 refreshes the wheel already on screen and resets its county list to a default.
        if (flag == 0) {
            mycity.updateCity(cities,cityId);
            getGetAreaList(proviceId,Integer.parseInt(provinces[0][0]),0,0);
        } else {
            // City code 0 means none was saved, so the first city of the province is used.
            if (cityId != 0) {
                getGetAreaList(proviceId,cityId, StreetId , 1);
            } else {
                getGetAreaList(proviceId,Integer.parseInt(cities[0][0]), StreetId , 1);
            }

        }
    }
    /**
     * 9.地址区域选择框
     */
    public void getGetAreaList(int proviceId,int CityId,int StreetId,int flag) {
        // Loads the counties of CityId. Flag 0 updates the open wheel's county column; otherwise a
        // new MyLocalSetCitywheel is built from all three arrays and shown at the bottom of
        // root_view_record_info.
        if(myDB==null) {
            myDB = new MyDatabase(getActivity());
        }
        // County rows use the same {id, name} layout.
        Cursor CArea = myDB.getCounties(CityId);
        areaCount = CArea.getCount();
        areas = new String[areaCount][2];
        for (int j = 0; j < areaCount; j++) {
            areas[j][0] = CArea.getString(0);
            areas[j][1] = CArea.getString(2);
            CArea.moveToNext();
        }
        // A city with no counties gets one row {"0", ""}, so the wheel always has a county entry,
        // with code 0.
        if(areaCount==0){
            areas = new String[1][2];
            areas[0][0] = "0";
            areas[0][1] = "";
        }

        // With flag 0 StreetId is the county to preselect in the existing wheel.
        if (flag == 0) {
            mycity.updateArea(areas,StreetId);
        } else {
            int id=0;
            if(StreetId!=0)
            {
                id = proviceId;
            }
            else
            {
                id = proviceId;
            }
            // The new wheel replaces mycity, which ONMycityOcListerner reads, so the listener
            // always sees the last wheel opened.
            mycity = new MyLocalSetCitywheel(getActivity(),id,CityId,StreetId, provinces , cities , areas ,0, new ONMycityOcListerner());
            mycity.showAtLocation((View) rootView.findViewById(R.id.root_view_record_info), Gravity.BOTTOM, 0, 0);
        }
    }
    /**
     * 10.地址监听器
     */
    private class ONMycityOcListerner implements View.OnClickListener {

        /**
         * Confirms the address wheel: reads the chosen province, city and county codes and names
         * and passes them to addCdToAddressEdit, which uses HujiandXian to pick the target.
         */
        @Override
        public void onClick(View v) {
            addCdToAddressEdit(
                    mycity.getmCurrentProviceID(),
                    mycity.getmCurrentCityID(),
                    mycity.getmCurrentDistrictID(),
                    mycity.getmCurrentProviceName(),
                    mycity.getmCurrentCityName(),
                    mycity.getmCurrentDistrictName());
        }
    }
    /**
     * 11.添加地点到文本编辑器
     */
    public void addCdToAddressEdit(int pc,int cc,int dc,String pn,String cn,String dn) {
        // HujiandXian 0 fills the household address and 1 the residence; any other value changes
        // nothing.
        if(HujiandXian==0)
        {
            hujiProviceID=pc;
            hujiCityID=cc;
            hujiStreetId=dc;
            // A new county makes the old street invalid, so the street code returns to 0 and its
            // label is cleared, and validation then asks for a street again.
            hujiDistrictId=0;
            huji_jiedao_one_text.setText("");

            hujiProvicename=pn;
            hujiCityname= cn;
            hujiStreetname= dn;
            // Province names containing 北京, 天津, 上海 or 重庆 are shown as " province county" without
            // the city; others as " province city county", each part after a space.
            if(pn .contains("北京") ||pn .contains("天津")||pn .contains("上海")||pn .contains("重庆"))
            {
                huji_dizhi_one_text.setText(" " + pn +  " " +dn);
            }else
            {
                huji_dizhi_one_text.setText(" " + pn +  " " + cn +  " " + dn);
            }
        }
        if(HujiandXian==1)
        {
            xianzhuProviceID=pc;
            xianzhuCityID=cc;
            xianzhuStreetId=dc;
            xianzhuDistrictId=0;

            xianzhu_jiedao_one_text.setText("");

            xianzhuProvicename= pn;
            xianzhuCityname= cn;
            xianzhuStreetname= dn;

            if(pn .contains("北京") ||pn .contains("天津")||pn .contains("上海")||pn .contains("重庆"))
            {
                xianzhu_dizhi_one_text.setText(" " + pn + " "  + dn);
            }else
            {
                xianzhu_dizhi_one_text.setText(" " + pn + " " +    cn + " " + dn);
            }
        }
    }
    /**
     * 5.根据区县信息查询该区县下街道
     * @param AreaId
     */
    public void GetStreetList(int AreaId,final int mCurrentDistrictId) {
        // Shows the loading dialog and checks the network first; without a network it hides the
        // dialog, shows the no_network string and returns without a request.
        showLoadingDialog(activity);
        if (!NetworkHelper.isNetworkAvailable(getActivity())) {
            hidenLoadingDialog();
            ToastUtil.show(getActivity().getResources().getString(R.string.no_network));
            return;
        }
        ApiService.getInstance();
        // Asks the server for the streets of the county AreaId, passing 0 as the second argument;
        // the confirmed street is then applied through ONMycityOcListerner2.
        ApiService.service.GetStreetList(HeaderUtil.getHeader(activity, app.getLoginUser()), 0, AreaId, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                hidenLoadingDialog();
                JSONObject meta = response.getJSONObject("Meta");
                String msg = meta.getString("Message");
                int status = meta.getInt("Status");
                if (status == 0)
                {
                    try {
                        // The Response array is parsed with a Gson TypeToken into
                        // HospitalandDepBean items, whose street id and name feed the wheel.
                        JSONArray object = response.getJSONArray("Response");

                        String responseObjStr = object.toString();
                        Type type = new TypeToken<List<HospitalandDepBean>>() {
                        }.getType();
                        List<HospitalandDepBean> list = new Gson().fromJson(responseObjStr, type);
                        if (list != null && list.size() > 0) {
                            // StreetL is rebuilt for each response, one {id, name} row per street.
                            StreetL = new String[list.size()][2];
                            for (int j = 0; j < list.size(); j++) {
                                StreetL[j][0] = list.get(j).getStreetId()+"";
                                StreetL[j][1] = list.get(j).getStreetName();
                            }
                            // The wheel starts on mCurrentDistrictId, the saved street code, and
                            // is shown at the bottom of root_view_record_info.
                            mycity3=new MyLocalSetCitywheel3(getActivity(),mCurrentDistrictId,StreetL,new ONMycityOcListerner2());
                            mycity3.showAtLocation((View) rootView.findViewById(R.id.root_view_record_info), Gravity.BOTTOM, 0, 0);

                    } else {
                            // An empty street list shows a toast, and no wheel opens.
                            ToastUtil.show("当前地区无街道可选");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    ToastUtil.show(msg);
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The loading dialog is hidden in both onData and onFinish; the second call finds
                // mDialog null and does nothing.
                hidenLoadingDialog();
            }
        });
    }
    /**
     * 10.地址监听器
     */
    private class ONMycityOcListerner2 implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The street wheel reports its chosen street through getmCurrentProviceID and
            // getmCurrentProviceName, which become the street code and name.
            addStreetList(mycity3.getmCurrentProviceID(),mycity3.getmCurrentProviceName());
        }
    }
    /**
     * 11.添加街道到文本编辑器
     */
    public void addStreetList(int pc,String pn) {
        // HujiandXian 2 sets the household street and 3 the residence street; 0 and 1 leave both
        // unchanged.
        if(HujiandXian==2)
        {
            hujiDistrictId=pc;
            hujiDistrictname= pn;
            huji_jiedao_one_text.setText(pn);

        }
        if(HujiandXian==3)
        {
            xianzhuDistrictId=pc;
            xianzhuDistrictname = pn;
            xianzhu_jiedao_one_text.setText(pn);
        }
    }
    /**
     * 显示加载框
     */
    private void showLoadingDialog(Context context) {

        // Each call creates a new dialog and replaces mDialog, so hidenLoadingDialog only reaches
        // the last one shown.
        mDialog = DialogUtil.loadingDialog(context);
        mDialog.show();
    }

    /**
     * 隐藏加载框
     */
    private void hidenLoadingDialog() {
        // Dismisses and forgets the dialog only while it is showing, so repeated calls after the
        // first do nothing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
    /**
     * Opens the birthday wheel at moti, a yyyy-MM-dd string, under titletext; the submit button
     * writes Birthday and the label only when a date is confirmed.
     */
    public void setBirthdaydate(String moti,String titletext)
    {
        final String initialDate = moti;
        // The popup is anchored at the bottom of root_view_record_info inside the saved root view.
        final SelectBirthday birth = new SelectBirthday(activity,initialDate,titletext);
        birth.showAtLocation((View) view.findViewById(R.id.root_view_record_info), Gravity.BOTTOM, 0, 0);
        birth.btn_submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String age = birth.getAge();
                // getAge returns "0000" when the chosen date is after today; Birthday then stays
                // unchanged.
                if (age.equals("0000")) {
                    ToastUtils.showToastShort(activity, "您所选的日期大于今天！");
                } else {
                    Date date = StringUtil.getDateTime(age, "yyyy-MM-dd");
                    // The parsed date's milliseconds plus 3,600,000 ms (one hour) are stored, then
                    // formatted back to yyyy-MM-dd for the label.
                    Birthday = date.getTime()+3600000l;
                    String DiagDateString = DateTimeUtil.format2String2(Birthday, "yyyy-MM-dd");
                    add_persee_birthday_text.setText(DiagDateString);
                }
            }
        });

    }
    /**
     * 查询该证件是否已有服务对象或健康档案
     */
    private void requestDataIsHere()
    {
        // Checks whether the typed ID already belongs to a known person or record; each call
        // starts from a fresh, empty abstractBeansTwo.
        showLoadingDialog(activity);
        abstractBeansTwo=new HealthRecordAbstractBeans();
        int idTypeCd=0;
        // The last selected ID type supplies the type code; with none selected the code sent is 0.
        if(optiona111!=null && optiona111.size()>0)
        {
            for(int i1=0;i1<optiona111.size();i1++)
            {
                if(optiona111.get(i1).getSelect()==1)
                {
                    idTypeCd=optiona111.get(i1).getBasicid();
                }
            }
        }
        ApiService.getInstance();
        // The server is given the type code and the raw text of the number field.
        ApiService.service.PattExists(
                HeaderUtil.getHeader(activity, app.getLoginUser()),
                idTypeCd, basic_one_zjhm_edt.getText().toString(),
                new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        hidenLoadingDialog();
                        JSONObject meta = response.getJSONObject("Meta");
                        int status = meta.getInt("Status");
                        String msg = meta.getString("Message");
                        if (status == 0) {
                            // Response carries exists, pattId, recorded and healthId; a missing
                            // key throws JSONException out of onData.
                            JSONObject  Response=response.getJSONObject("Response");
                            int  exists= Response.getInt("exists");
                            int   pattId=Response.getInt("pattId");
                            int  recorded=Response.getInt("recorded");
                            int   healthId=Response.getInt("healthId");
                            String telNum="";
                            // Either flag set to 1 opens the info dialog; telNum is always an
                            // empty string here.
                            if (exists == 1 || recorded == 1) {
                                showDialog_info(exists,recorded,pattId,healthId,telNum);
                            }
                            else
                            {
                                // With no match, justHasFocus is cleared so the next focus loss
                                // does not repeat the lookup until the field gains focus again.
                                justHasFocus =false;
                            }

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
     * Shows the result of the ID lookup. exists takes precedence over recorded: a known person
     * loads that person's summary, while an existing record only offers to load that record by
     * healthId.
     */
    private void showDialog_info(final int exists,final int recorded, final int pattId,final int healthId,final String telNum)
    {
        // The dialog needs a live activity; once the fragment is detached nothing is shown.
        if(getActivity()==null)
        {
            return;
        }
        final Dialog dialog = new Dialog(getActivity(), R.style.NormalDialog);
        View view = showDialogidcadr(getActivity(), R.layout.dialog_info6_layout, dialog);
        TextView dialog_item_03 = (TextView) view.findViewById(R.id.ok);
        TextView second_desc = (TextView) view.findViewById(R.id.second_desc);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        View driving=(View) view.findViewById(R.id.driving);
        // Cancel closes the dialog, puts focus back in the ID number field and posts a message to
        // handl, which toggles the soft keyboard.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                basic_one_zjhm_edt.setFocusable(true);
                basic_one_zjhm_edt.setFocusableInTouchMode(true);
                basic_one_zjhm_edt.requestFocus();
                basic_one_zjhm_edt.findFocus();
                handl.sendEmptyMessageAtTime(1000, 1);

            }
        });
        if(exists == 1){
            second_desc.setText("该健康档案已有服务对象，\n已同步服务对象信息");
        }else if(recorded == 1){
            // For an existing record only the confirm button is kept: cancel and its divider are
            // hidden.
            second_desc.setText("该健康档案已存在。\n是否查看健康档案信息？");
            cancel.setVisibility(View.GONE);
            driving.setVisibility(View.GONE);
        }
        dialog_item_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 1.已有服务对象 -----> 服务对象信息获取后调健康档案摘要接口
                // 2.档案已存在 -----> 健康档案基础信息接口
                if(exists == 1){
                    // abstra points at abstractBeans itself, so the copied flags, health id and
                    // person info are those of the current summary.
                    HealthRecordAbstractBeans abstra=new HealthRecordAbstractBeans();
                    abstra=abstractBeans;
                    abstractBeansTwo=new HealthRecordAbstractBeans();
                    abstractBeansTwo.setEditable(abstra.getEditable());
                    abstractBeansTwo.setHasBase(abstra.getHasBase());
                    abstractBeansTwo.setHasCondition(abstra.getHasCondition());
                    abstractBeansTwo.setHasDiabetesVisit(abstra.getHasDiabetesVisit());
                    abstractBeansTwo.setHasExam(abstra.getHasExam());
                    abstractBeansTwo.setHasHighbloodVisit(abstra.getHasHighbloodVisit());
                    abstractBeansTwo.setHealthId(abstra.getHealthId());
                    abstractBeansTwo.setPattInfo(abstra.getPattInfo());
                    // Loading the person's summary calls setChuShi and setOnClicInit again on
                    // success, so the mode and prefilled fields follow the person found.
                    healthGetHealthRecordAbstract(pattId);
                }else if(recorded == 1){
                    // Switching HealthId before the request makes the form load the existing
                    // record instead of staying empty.
                    HealthId=healthId;
                    healthGetHealthRecordBase();
                }
            }
        });
    }
    /**
     * Inflates the layout into the given dialog, centers it at wrap-content size and shows it;
     * touches outside do not close it, so a button has to be used.
     */
    public View showDialogidcadr(Context context, int layout, final Dialog dialog) {

        View view = LayoutInflater.from(context).inflate(layout, null);
        dialog.setContentView(view);
        Window dialogWindow = (dialog).getWindow();
        dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // Size is set after the content view, when the dialog window already exists.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // Applied after show, for the dialog already on screen.
        dialog.setCanceledOnTouchOutside(false);
        return view;
    }
    /**
     * Set true in onStop and onDestroy and false in onStart; the focus listener checks it before
     * starting a lookup.
     */
    boolean  isDestroy=false;
    /**
     * The host activity holds this fragment through setOneFragment from onStart and onResume, and
     * the reference is cleared again in onPause, onStop and onDestroy.
     */
    @Override
    public void onStart() {
        super.onStart();
        isDestroy=false;
        HeaBasicMsgOneActivity. setOneFragment (this);
    }
    @Override
    public void onStop() {
        super.onStop();
        isDestroy=true;
        HeaBasicMsgOneActivity. setOneFragment (null);
    }
    @Override
    public void onResume() {
        super.onResume();
        HeaBasicMsgOneActivity. setOneFragment (this);
    }
    @Override
    public void onPause() {
        super.onPause();
        HeaBasicMsgOneActivity. setOneFragment (null);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy=true;
        HeaBasicMsgOneActivity. setOneFragment (null);
    }
    /**
     * 获取健康档案摘要
     */
    private void healthGetHealthRecordAbstract(int PerbeanID) {
        // Loads the summary for a person id. Success replaces abstractBeans and reruns setChuShi
        // and setOnClicInit; note setRegion then adds another TextWatcher to the child-count box
        // on each run.
        ApiService.getInstance();
        ApiService.service.healthGetHealthRecordAbstract(
                HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()),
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
                    public void onData(final JSONObject response) throws JSONException {
                        rlLoading.setVisibility(View.GONE);
                        JSONObject meta = response.getJSONObject("Meta");
                        int status = meta.getInt("Status");
                        String msg = meta.getString("Message");
                        JSONObject responseObj = null;
                        try{
                            responseObj = response.getJSONObject("Response");
                        }catch (Exception e){}
                        if (status == 0) {
                            if (responseObj != null) {
                                abstractBeans = new HealthRecordAbstractBeans();
                                // Gson builds the summary from the Response object, replacing the
                                // one created on the line above.
                                abstractBeans=new Gson().fromJson(responseObj.toString(), HealthRecordAbstractBeans.class);
                                // setChuShi decides the mode from the new summary and may start
                                // healthGetHealthRecordBase for its health id.
                                setChuShi();
                                setOnClicInit();
                            }
                        } else if (status == 100) {
                            goLoginActivity(activity,0);
                        } else {
                            ToastUtil.show(msg);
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

                    }
                });
    }

    /**
     * Saves basicMsgBeasTwo in one call: the person id comes from abstractBeans' PattInfo, then
     * the literal 1, the health id and every record field in a fixed order. abstractBeans and its
     * PattInfo must be non-null when this runs.
     */
    public void EditHealthRecordBase() {
        showLoadingDialog(activity);
        ApiService.getInstance();
        // The argument order must match the ApiService method exactly, since most fields are
        // strings or ints placed only by position.
        ApiService.service.EditHealthRecordBase(
                HeaderUtil.getHeader(activity, app.getLoginUser()),
                abstractBeans.getPattInfo().PattId,1, abstractBeans.getHealthId(),
       basicMsgBeasTwo.getHrb_name() ,   basicMsgBeasTwo.getHrb_sex() , basicMsgBeasTwo.getBirthday() ,  basicMsgBeasTwo.getHrb_national() ,
       basicMsgBeasTwo.getHrb_m_tel() ,   basicMsgBeasTwo.getHrb_prov_cd() , basicMsgBeasTwo.getHrb_city_cd(),  basicMsgBeasTwo.getHrb_cout_cd() ,
       basicMsgBeasTwo.getHrb_street(),   basicMsgBeasTwo.getAddress(),   basicMsgBeasTwo.getHrb_prov_live(),   basicMsgBeasTwo.getHrb_city_live(),
       basicMsgBeasTwo.getHrb_cout_live(),   basicMsgBeasTwo.getHrb_street_live(),basicMsgBeasTwo.getHrb_addr_live() ,   basicMsgBeasTwo.getHrb_cer_cd(),
       basicMsgBeasTwo.getHrb_cer_no() ,   basicMsgBeasTwo.getHrb_is_govsub(),   basicMsgBeasTwo.getHrb_profe_cd(),   basicMsgBeasTwo.getHrb_main_eco(),
       basicMsgBeasTwo.getHrb_marriage(),   basicMsgBeasTwo.getHrb_child_cnt(),   basicMsgBeasTwo.getHrb_specialty() ,   basicMsgBeasTwo.getHrb_oth_specialty() ,
       basicMsgBeasTwo.getHrb_tel_care() ,   basicMsgBeasTwo.getHrb_housekeep_demand(),   basicMsgBeasTwo.getHrb_life_demand(),   basicMsgBeasTwo.getHrb_medical_demand(),
       basicMsgBeasTwo.getHrb_spirit_demand(),   basicMsgBeasTwo.getHrb_special(),   basicMsgBeasTwo.getHrb_conclusion() ,   basicMsgBeasTwo.getHrb_man_cd(),
       basicMsgBeasTwo.getHrb_endowment_way() ,   basicMsgBeasTwo.getHrb_comp_standard(),   basicMsgBeasTwo.getHrb_comp_cd(),   basicMsgBeasTwo.getHrb_grant_lines(),
       basicMsgBeasTwo.getHrb_live_cd(),   basicMsgBeasTwo.getHrb_character(),   basicMsgBeasTwo.getHrb_hobby() ,   basicMsgBeasTwo.getHrb_other_hobby() ,
       basicMsgBeasTwo.getHrb_exh_equipment(),    basicMsgBeasTwo.getHrb_other_equip(),   basicMsgBeasTwo.getHrb_fuel_cd() ,   basicMsgBeasTwo.getHrb_other_fuel() ,
       basicMsgBeasTwo.getHrb_water_cd(),    basicMsgBeasTwo.getHrb_other_water(),   basicMsgBeasTwo.getHrb_pat_cd(),   basicMsgBeasTwo.getHrb_other_pat(),
       basicMsgBeasTwo.getHrb_visitor(),    basicMsgBeasTwo.getHrb_visit_cd(),   basicMsgBeasTwo.getHrb_visit_cnt(),
       basicMsgBeasTwo.getHrb_visit_time(), basicMsgBeasTwo.getHrh_height(),   basicMsgBeasTwo.getHrh_weight(),   basicMsgBeasTwo.getHrh_waist(),
       basicMsgBeasTwo.getHrh_allergy_his(),    basicMsgBeasTwo.getHrh_other_allergy(),   basicMsgBeasTwo.getHrh_family_his(),   basicMsgBeasTwo.getHrh_other_family(),
       basicMsgBeasTwo.getHrh_genetic(),    basicMsgBeasTwo.getHrh_other_genetic(),   basicMsgBeasTwo.getHrh_history_dis(),   basicMsgBeasTwo.getHrh_dis_name(),
       basicMsgBeasTwo.getHrh_is_medic(),    basicMsgBeasTwo.getHrh_medic_name(),   basicMsgBeasTwo.getHrh_dem_pre(),   basicMsgBeasTwo.getHrh_other_dem(),
       basicMsgBeasTwo.getHrh_current(),    basicMsgBeasTwo.getHrh_other_cur(),   basicMsgBeasTwo.getHrh_heal_self(),   basicMsgBeasTwo.getHrh_provide_self(),
       basicMsgBeasTwo.getHrh_body_cd(),    basicMsgBeasTwo.getHrh_chr_dis(),   basicMsgBeasTwo.getHrh_other_chrdis(),   basicMsgBeasTwo.getHrh_day_smoking(),
       basicMsgBeasTwo.getHrh_day_drink(),    basicMsgBeasTwo.getHrh_day_sleep(),   basicMsgBeasTwo.getHrh_is_exercise(),   basicMsgBeasTwo.getHrh_exe_wayo(),
       basicMsgBeasTwo.getHrh_eat_habit(),    basicMsgBeasTwo.getHrh_psych(),   basicMsgBeasTwo.getHrh_other_psych(),   basicMsgBeasTwo.getHrh_drug_name(),
       basicMsgBeasTwo.getHrh_dosage(),    basicMsgBeasTwo.getHrh_use_time(),   basicMsgBeasTwo.getHrh_rely(),   basicMsgBeasTwo.getHrh_blood_pre(),
       basicMsgBeasTwo.getHrh_blood_sugar(),    basicMsgBeasTwo.getHrh_other_bsugar(),   basicMsgBeasTwo.getHrh_hosp_time(),   basicMsgBeasTwo.getHrh_hosp_reason(),
       basicMsgBeasTwo.getHrh_ins_name(),    basicMsgBeasTwo.getHrh_health(),   basicMsgBeasTwo.getHrh_remark(),   basicMsgBeasTwo.getContact_list(),
       basicMsgBeasTwo.getChildren_list(),new ApiResponHandler() {

            @Override
            public void onData(JSONObject response) throws JSONException {
                hidenLoadingDialog();
                JSONObject meta = response.getJSONObject("Meta");
                int status = meta.getInt("Status");
                String msg = meta.getString("Message");
                // After a save, PattInfo and the name header take the saved name and the form
                // returns to read-only mode 2.
                if (status == 0) {
                    ToastUtil.show("保存成功");
                    // abstractBeans is what gets returned to page two and the caller, so its
                    // PattName is kept in step with the saved name.
                    abstractBeans.getPattInfo(). PattName=basicMsgBeasTwo.getHrb_name() ;
                    basic_one_server_name.setText(basicMsgBeasTwo.getHrb_name());
                    BianJiType=2;
                    BianJiDataInit();
                    setBianGenUI();
                    // Fetching the record again resets basicMsgBeasOne to the saved state, so the
                    // next comparison starts clean.
                    healthGetHealthRecordBase();

                } else if (status == 100) {
                    goLoginActivity(activity,0);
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
    /** 切换软键盘的显示状态*/
    Handler handl = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message toggles the soft keyboard, whatever its contents; it is sent when the
            // user cancels the lookup dialog.
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    };
}
