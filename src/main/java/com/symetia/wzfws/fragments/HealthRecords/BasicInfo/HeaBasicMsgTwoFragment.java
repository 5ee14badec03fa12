/*
 * Drives the second page of a multi-page health-record basic-info form: a tel-care yes/no pair,
 * four multi-choice demand rows and two free-text fields. Four serializable beans arrive in the
 * fragment arguments or the host activity's extras. basicMsgBeasOne holds the record as loaded,
 * and basicMsgBeasTwo is the working copy that goShowDataAdd fills from the views. The BianJiType
 * mode (0 new, 1 read-only, 2 viewable and editable, 3 editing) decides which views show and which
 * taps act. Leaving hands the beans back through the activity result, going forward hands them to
 * the third page, and saving posts the whole working copy and then reloads both beans from the
 * server.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.HealthRecords.BasicInfo.HeaBasicMsgThreeActivity;
import com.symetia.wzfws.activities.HealthRecords.BasicInfo.HeaBasicMsgTwoActivity;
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
import com.symetia.wzfws.utils.StringUtil;
import com.symetia.wzfws.utils.ToastUtil;
import com.symetia.wzfws.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class HeaBasicMsgTwoFragment extends BaseFragment implements View.OnClickListener {

  /**
   * Carried to the next and previous pages under the same bundle keys they arrived under.
   * abstractBeans also supplies the has-base and editable flags, the health id and the patient
   * info used by setChuShi and the save call.
   */
  private HealthRecordAbstractBeans abstractBeans,abstractBeansTwo;
  Activity                 activity;
  App                 app;
  private int                 widthtt;
  /**
   * Record id sent by healthGetHealthRecordBase. It is set only when abstractBeans reports an
   * existing base record; otherwise it stays 0.
   */
  private int HealthId;

  @InjectView(R.id.basic_two_server_name)                 private TextView          basic_two_server_name;
  @InjectView(R.id.imv_record_class_more_back)            private ImageView         iv_back;
  @InjectView(R.id.tv_record_class_more_done)             private TextView          more_done;
  @InjectView(R.id.jiesguanh_two_lay)                     private LinearLayout      jiesguanh_two_lay;
  @InjectView(R.id.jiesguanh_two_text)                    private TextView          jiesguanh_two_text;
  @InjectView(R.id.add_jiesgh_lay_two_one)                private LinearLayout      add_jiesgh_lay_two_one;
  @InjectView(R.id.add_jiesgh_check_two_one)              private CheckBox          add_jiesgh_check_two_one;
  @InjectView(R.id.add_jiesgh_lay_two_two)                private LinearLayout      add_jiesgh_lay_two_two;
  @InjectView(R.id.add_jiesgh_check_two_two)              private CheckBox          add_jiesgh_check_two_two;
  @InjectView(R.id.basic_two_jiazheng_text)               private TextView          basic_two_jiazheng_text;//家政需求
  @InjectView(R.id.basic_two_jiazheng_img)                private ImageView         basic_two_jiazheng_img;//添加删除图标
  @InjectView(R.id.basic_two_jiazheng_lay)                private LinearLayout      basic_two_jiazheng_lay;
  @InjectView(R.id.basic_two_shenghuo_img)                private ImageView         basic_two_shenghuo_img;
  @InjectView(R.id.basic_two_shenghuo_lay)                private LinearLayout      basic_two_shenghuo_lay;
  @InjectView(R.id.basic_two_shenghuo_text)               private TextView          basic_two_shenghuo_text;//生活需求
  @InjectView(R.id.basic_two_yiliao_img)                  private ImageView         basic_two_yiliao_img;
  @InjectView(R.id.basic_two_yiliao_lay)                  private LinearLayout      basic_two_yiliao_lay;
  @InjectView(R.id.basic_two_yiliao_text)                 private TextView          basic_two_yiliao_text;//医疗需求
  @InjectView(R.id.basic_two_jingshen_img)                private ImageView         basic_two_jingshen_img;
  @InjectView(R.id.basic_two_jingshen_lay)                private LinearLayout      basic_two_jingshen_lay;
  @InjectView(R.id.basic_two_jingshen_text)               private TextView          basic_two_jingshen_text;//精神需求
  @InjectView(R.id.basic_two_teshu_edt)                   private EditText          basic_two_teshu_edt;//特殊照护
  @InjectView(R.id.basic_two_teshu_text)                  private TextView          basic_two_teshu_text;//特殊照护
  @InjectView(R.id.basic_two_fenxi_edt)                   private EditText          basic_two_fenxi_edt;//评估分析
  @InjectView(R.id.basic_two_fenxi_text)                  private TextView          basic_two_fenxi_text;//评估分析
  @InjectView(R.id.hea_basic_two_go_lay)                  private LinearLayout      hea_basic_two_go_lay;
  @InjectView(R.id.hea_basic_one_btn_go)                  private Button            hea_basic_one_btn_go;//下一步

  /**
   * Option lists for the housekeeping, life, medical and spirit demand rows, matching picker
   * request codes 501 to 504 and setAddOption slots 2 to 5. An entry counts as chosen when
   * getSelect() is 1. This fragment replaces each list wholesale rather than editing its entries.
   */
  private List<BasicOptionsOneBeas> optiona222 = new ArrayList<BasicOptionsOneBeas>();
  private List<BasicOptionsOneBeas> optiona333 = new ArrayList<BasicOptionsOneBeas>();
  private List<BasicOptionsOneBeas> optiona444 = new ArrayList<BasicOptionsOneBeas>();
  private List<BasicOptionsOneBeas> optiona555 = new ArrayList<BasicOptionsOneBeas>();
  /**
   * Tel-care choice from the checkbox pair: 1 for the first box, 0 for the second. goShowDataAdd
   * copies it into basicMsgBeasTwo.
   */
  private int hrb_tel_care = 0;
  /**
   * Page mode 0 to 3. setChuShi picks the starting value, the top-right button moves 2 to 3, and a
   * save or an unchanged exit moves 3 back to 2.
   */
  private int BianJiType = 0;
  //  0新增未保存,1编辑进来的（不让编辑0）,2编辑进来的（让编辑）,3编辑保存退出来
  private HeaBasicMsgBeas basicMsgBeasOne = new HeaBasicMsgBeas();
  /**
   * Working copy: BianJiDataInit reads the views from it, goShowDataAdd writes the views into it,
   * and EditHealthRecordBase sends it.
   */
  private HeaBasicMsgBeas basicMsgBeasTwo = new HeaBasicMsgBeas();

  @Override
  protected int onViewRes(Bundle savedInstanceState) {
    return R.layout.hea_basic_msg_two_frg;
  }

  @Override
  protected void onInitView(View view, Bundle savedInstanceState) {
    super.onInitView(view, savedInstanceState);
    activity=getActivity();
    app = (App) activity.getApplication();
     WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
    widthtt = wm.getDefaultDisplay().getWidth();
    // Arguments take priority, and the host activity's extras are the fallback. One of the two
    // must hold a bundle, or the reads below throw a NullPointerException.
    Bundle bundle = getArguments();
    if(bundle==null)
     bundle = getActivity().getIntent().getExtras();

    // A missing key leaves that bean null. BianJiDataInit then skips drawing, and goShowDataAdd
    // creates a fresh working copy.
    abstractBeans = (HealthRecordAbstractBeans) bundle.getSerializable("abstractBeans");
    basicMsgBeasOne = (HeaBasicMsgBeas) bundle.getSerializable("basicMsgBeasOne");
    basicMsgBeasTwo = (HeaBasicMsgBeas) bundle.getSerializable("basicMsgBeasTwo");
    abstractBeansTwo = (HealthRecordAbstractBeans) bundle.getSerializable("abstractBeansTwo");

    // setChuShi runs before BianJiDataInit so that the mode and view visibility are settled first.
    // The views and option lists are then filled from basicMsgBeasTwo.
    setOnClicInit();
    setChuShi();
    BianJiDataInit();
  }

  /**
   * Derives the starting mode from abstractBeans. With getHasBase() 1 and getEditable() 1 the mode
   * is 2 and the top-right button shows. With getHasBase() 1 and any other editable value the mode
   * is 1 and the button stays hidden. With any other has-base value the mode is 0 and the patient
   * name is hidden. When abstractBeans is null the mode stays 0 and setBianGenUI is not called, so
   * the layout keeps its defaults.
   */
  private void setChuShi() {
    hea_basic_one_btn_go.setText("下一步");
    if(abstractBeans!=null){
      more_done.setVisibility(View.INVISIBLE);
      if(abstractBeans.getHasBase()==1){
        HealthId=abstractBeans.getHealthId();
        if(abstractBeans.getEditable()==1){
          BianJiType=2;
          hea_basic_one_btn_go.setText("下一页");
          more_done.setVisibility(View.VISIBLE);
        }else {
          BianJiType=1;
          hea_basic_one_btn_go.setText("下一页");
        }
        basic_two_server_name.setVisibility(View.VISIBLE);
      }else {
        basic_two_server_name.setVisibility(View.GONE);
        BianJiType=0;
      }
      if(abstractBeans.getPattInfo()!=null){
        PerSeekbean seekbean=abstractBeans.getPattInfo();
        // The name is filled whenever patient info is present, but it is only visible for existing
        // records.
        basic_two_server_name.setText(seekbean.PattName);
      }
      setBianGenUI();
    }
  }

  /**
   * Every listener is this fragment, so onClick dispatches all taps by view id.
   */
  private void setOnClicInit() {
    iv_back.setOnClickListener(this);
    more_done.setOnClickListener(this);
    hea_basic_one_btn_go.setOnClickListener(this);
    basic_two_jiazheng_lay.setOnClickListener(this);
    basic_two_shenghuo_lay.setOnClickListener(this);
    basic_two_yiliao_lay.setOnClickListener(this);
    basic_two_jingshen_lay.setOnClickListener(this);
    add_jiesgh_lay_two_one.setOnClickListener(this);
    add_jiesgh_check_two_one.setOnClickListener(this);
    add_jiesgh_lay_two_two.setOnClickListener(this);
    add_jiesgh_check_two_two.setOnClickListener(this);
    if(BianJiType==0){

    }else {

    }
  }



  // 0新增未保存,1编辑进来的（不让编辑0）,2编辑进来的（让编辑）,3编辑保存退出来

  private void setBianGenUI() {
    // Modes 1 and 2 show the same read-only layout: plain texts, no edit boxes, no add icons and
    // no hints. Mode 3 swaps in the editable widgets, hides the next-page bar and relabels the
    // top-right button as save. Mode 0 only makes the next bar visible and otherwise keeps the
    // layout's defaults.
    switch (BianJiType){
      case 0:
        hea_basic_two_go_lay.setVisibility(View.VISIBLE);
        break;
      case 1:
        more_done.setText("编辑");
        jiesguanh_two_text.setVisibility(View.VISIBLE);
        basic_two_teshu_text.setVisibility(View.VISIBLE);
        basic_two_fenxi_text.setVisibility(View.VISIBLE);
        hea_basic_two_go_lay.setVisibility(View.VISIBLE);
        jiesguanh_two_lay.setVisibility(View.GONE);
        basic_two_jiazheng_img.setVisibility(View.GONE);
        basic_two_shenghuo_img.setVisibility(View.GONE);
        basic_two_yiliao_img.setVisibility(View.GONE);
        basic_two_jingshen_img.setVisibility(View.GONE);
        basic_two_teshu_edt.setVisibility(View.GONE);
        basic_two_fenxi_edt.setVisibility(View.GONE);
        basic_two_jiazheng_text.setHint("");
        basic_two_shenghuo_text.setHint("");
        basic_two_yiliao_text.setHint("");
        basic_two_jingshen_text.setHint("");
        break;
      case 2:
        more_done.setText("编辑");
        jiesguanh_two_text.setVisibility(View.VISIBLE);
        basic_two_teshu_text.setVisibility(View.VISIBLE);
        basic_two_fenxi_text.setVisibility(View.VISIBLE);
        hea_basic_two_go_lay.setVisibility(View.VISIBLE);
        jiesguanh_two_lay.setVisibility(View.GONE);
        basic_two_jiazheng_img.setVisibility(View.GONE);
        basic_two_shenghuo_img.setVisibility(View.GONE);
        basic_two_yiliao_img.setVisibility(View.GONE);
        basic_two_jingshen_img.setVisibility(View.GONE);
        basic_two_teshu_edt.setVisibility(View.GONE);
        basic_two_fenxi_edt.setVisibility(View.GONE);
        basic_two_jiazheng_text.setHint("");
        basic_two_shenghuo_text.setHint("");
        basic_two_yiliao_text.setHint("");
        basic_two_jingshen_text.setHint("");
        break;
      case 3:
        more_done.setText("保存");
        jiesguanh_two_text.setVisibility(View.GONE);
        basic_two_teshu_text.setVisibility(View.GONE);
        basic_two_fenxi_text.setVisibility(View.GONE);
        hea_basic_two_go_lay.setVisibility(View.GONE);
        jiesguanh_two_lay.setVisibility(View.VISIBLE);
        basic_two_jiazheng_img.setVisibility(View.VISIBLE);
        basic_two_shenghuo_img.setVisibility(View.VISIBLE);
        basic_two_yiliao_img.setVisibility(View.VISIBLE);
        basic_two_jingshen_img.setVisibility(View.VISIBLE);
        basic_two_teshu_edt.setVisibility(View.VISIBLE);
        basic_two_fenxi_edt.setVisibility(View.VISIBLE);
        basic_two_jiazheng_text.setHint("请选择");
        basic_two_shenghuo_text.setHint("请选择");
        basic_two_yiliao_text.setHint("请选择");
        basic_two_jingshen_text.setHint("请选择");
        break;
    }
  }

  @Override
  public void onClick(View v) {
    Intent MsgTwo;
    // Each tap gets a fresh bundle; only the branches that start an activity fill it.
    Bundle bundle = new Bundle();
    switch (v.getId()) {
      case R.id.imv_record_class_more_back:
        onDownK();
        break;
      case R.id.tv_record_class_more_done:
        // The top-right button acts only in modes 2 and 3. In mode 1 setChuShi leaves it hidden.
        switch (BianJiType){
          case 2:
            // Entering edit mode only swaps widgets; no data is reloaded or copied here.
            BianJiType=3;
            setBianGenUI();
            break;
          case 3:
            //  0新增未保存,1编辑进来的（不让编辑0）,2编辑进来的（让编辑）,3编辑保存中
            goShowDataAdd(1);
            // goShowDataAdd has just copied the views into basicMsgBeasTwo. The equals() result is
            // only logged, and the decision uses the JSON comparison. With no changes the page
            // returns to mode 2 without a request. With changes it saves at once, without a
            // confirmation dialog.
            boolean add=basicMsgBeasOne.equals(basicMsgBeasTwo);
            Log.e("now", "add:"+add);
            if(getEqualsOneTwo()){
              BianJiType=2;
              setBianGenUI();
            }else {
              EditHealthRecordBase();
            }
            break;
        }
        break;
      case R.id.hea_basic_one_btn_go:
        // 0新增未保存,1编辑进来的（不让编辑0）,2编辑进来的（让编辑）,3编辑保存中
        boolean shuzu=goShowDataAdd(1);
        // goShowDataAdd always returns true, so this branch always runs once the views have been
        // copied into basicMsgBeasTwo.
        if(shuzu){
          // In mode 3 the next page opens only when nothing changed. With changes, dialog type 2
          // asks whether to save, and neither of its outcomes opens the next page.
          if(BianJiType==3){
            boolean add=basicMsgBeasOne.equals(basicMsgBeasTwo);
            Log.e("now", "add:"+add);
            if(getEqualsOneTwo()){
              BianJiType=2;
              setBianGenUI();
              MsgTwo = new Intent(activity, HeaBasicMsgThreeActivity.class);
              bundle.putSerializable("abstractBeans", abstractBeans);
              bundle.putSerializable("basicMsgBeasOne", basicMsgBeasOne);
              bundle.putSerializable("basicMsgBeasTwo", basicMsgBeasTwo);
              bundle.putSerializable("abstractBeansTwo", abstractBeansTwo);
              MsgTwo.putExtras(bundle);
              // onActivityResult handles request 545. RESULT_OK closes this page as well, and
              // result 0 brings the beans back for a redraw.
              startActivityForResult(MsgTwo, 545);
            }else {
              showDialog(2);
            }
          }else {
            // Modes 0, 1 and 2 go forward with the beans as they stand, including mode 0 entries
            // just copied in.
            MsgTwo = new Intent(activity, HeaBasicMsgThreeActivity.class);
            bundle.putSerializable("abstractBeans", abstractBeans);
            bundle.putSerializable("basicMsgBeasOne", basicMsgBeasOne);
            bundle.putSerializable("basicMsgBeasTwo", basicMsgBeasTwo);
            bundle.putSerializable("abstractBeansTwo", abstractBeansTwo);
            MsgTwo.putExtras(bundle);
            startActivityForResult(MsgTwo, 545);
          }
        }
        break;
      case R.id.add_jiesgh_lay_two_one:
      case R.id.add_jiesgh_check_two_one:
        // The two boxes act as a radio pair. Tapping either a row or a box forces that box on and
        // the other off, so tapping the already-checked box cannot clear it.
        add_jiesgh_check_two_one.setChecked(true);
        add_jiesgh_check_two_two.setChecked(false);
        hrb_tel_care=1;
        break;
      case R.id.add_jiesgh_lay_two_two:
      case R.id.add_jiesgh_check_two_two:
        add_jiesgh_check_two_one.setChecked(false);
        add_jiesgh_check_two_two.setChecked(true);
        hrb_tel_care=0;
        break;
      case R.id.basic_two_jiazheng_lay:
        // Option rows do nothing in modes 1 and 2. In modes 0 and 3 the picker opens with the
        // current list, DanXInt 1 and request code 501, and its result replaces optiona222.
        if(BianJiType==1||BianJiType==2){

        }else {
          Intent jiazheng = new Intent(activity, HeaBasicOptionsOneActivity.class);
          bundle.putString("TitleText", "家政需求");
          bundle.putString("KeyWord", "家政需求");
          bundle.putInt("DanXInt", 1);
          bundle.putSerializable("optionsOneBeas", (Serializable) optiona222);
          jiazheng.putExtras(bundle);
          startActivityForResult(jiazheng, 501);
        }
        break;
      case R.id.basic_two_shenghuo_lay:
        // Same as the housekeeping row, using optiona333 and request code 502.
        if(BianJiType==1||BianJiType==2){

        }else {
          Intent shenghuo = new Intent(activity, HeaBasicOptionsOneActivity.class);
          bundle.putString("TitleText", "生活需求");
          bundle.putString("KeyWord", "生活需求");
          bundle.putInt("DanXInt", 1);
          bundle.putSerializable("optionsOneBeas", (Serializable) optiona333);
          shenghuo.putExtras(bundle);
          startActivityForResult(shenghuo, 502);
        }
        break;
      case R.id.basic_two_yiliao_lay:
        // Same as the housekeeping row, using optiona444 and request code 503.
        if(BianJiType==1||BianJiType==2){

        }else {
          Intent yiliao = new Intent(activity, HeaBasicOptionsOneActivity.class);
          bundle.putString("TitleText", "医疗需求");
          bundle.putString("KeyWord", "医疗需求");
          bundle.putInt("DanXInt", 1);
          bundle.putSerializable("optionsOneBeas", (Serializable) optiona444);
          yiliao.putExtras(bundle);
          startActivityForResult(yiliao, 503);
        }
        break;
      case R.id.basic_two_jingshen_lay:
        // Same as the housekeeping row, using optiona555 and request code 504.
        if(BianJiType==1||BianJiType==2){

        }else {
          Intent jingshen = new Intent(activity, HeaBasicOptionsOneActivity.class);
          bundle.putString("TitleText", "精神需求");
          bundle.putString("KeyWord", "精神需求");
          bundle.putInt("DanXInt", 1);
          bundle.putSerializable("optionsOneBeas", (Serializable) optiona555);
          jingshen.putExtras(bundle);
          startActivityForResult(jingshen, 504);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Copies the view state into basicMsgBeasTwo, creating it when null. It writes the tel-care
   * flag, each option list as a pair of comma-joined id and name strings, and the text of both
   * edit boxes. Fields filled by the other pages are left as they were. The argument is not read,
   * and the result is always true.
   */
  private boolean goShowDataAdd(int i) {
    boolean isgotu=true;
    if(basicMsgBeasTwo==null){
      basicMsgBeasTwo=new HeaBasicMsgBeas();
    }

    basicMsgBeasTwo.setHrb_tel_care(hrb_tel_care);
    basicMsgBeasTwo.setHrb_housekeep_demand(GetAddPacdID(optiona222));
    basicMsgBeasTwo.setHrb_housekeep_demand_name(GetAddPacdNAME(optiona222));
    basicMsgBeasTwo.setHrb_life_demand(GetAddPacdID(optiona333));
    basicMsgBeasTwo.setHrb_life_demand_name(GetAddPacdNAME(optiona333));
    basicMsgBeasTwo.setHrb_medical_demand(GetAddPacdID(optiona444));
    basicMsgBeasTwo.setHrb_medical_demand_name(GetAddPacdNAME(optiona444));
    basicMsgBeasTwo.setHrb_spirit_demand(GetAddPacdID(optiona555));
    basicMsgBeasTwo.setHrb_spirit_demand_name(GetAddPacdNAME(optiona555));
    basicMsgBeasTwo.setHrb_special(basic_two_teshu_edt.getText().toString());
    basicMsgBeasTwo.setHrb_conclusion(basic_two_fenxi_edt.getText().toString());
    return isgotu;
  }

  /**
   * Joins the names of selected entries with commas, skipping entries whose basicid is -1.
   * Example: (3, selected, A), (5, not selected, B), (-1, selected, X) and (7, selected, C) give
   * A,C. A null or empty list gives an empty string.
   */
  private String GetAddPacdNAME(List<BasicOptionsOneBeas> optiona000) {
    String name000="";
    if(optiona000!=null&&optiona000.size()>0){
      for (int i1 = 0; i1 <optiona000.size() ; i1++) {
        if(optiona000.get(i1).getSelect()==1&&optiona000.get(i1).getBasicid()!=-1){
          if(StringUtil.isEmpty(name000)){
            name000 = "" + optiona000.get(i1).getBasicname();
          }else {
            name000 = name000 + "," + optiona000.get(i1).getBasicname();
          }
        }
      }
    }
    return name000;
  }

  /**
   * Walks the list the same way as GetAddPacdNAME but joins basicid values, so ids and names line
   * up by position. The example there gives 3,7.
   */
  private String GetAddPacdID(List<BasicOptionsOneBeas> optiona000) {
    String id000="";
    if(optiona000!=null&&optiona000.size()>0){
      for (int i1 = 0; i1 <optiona000.size() ; i1++) {
        if(optiona000.get(i1).getSelect()==1&&optiona000.get(i1).getBasicid()!=-1){
          if(StringUtil.isEmpty(id000)){
            id000 = "" + optiona000.get(i1).getBasicid();
          }else {
            id000 = id000 + "," + optiona000.get(i1).getBasicid();
          }
        }
      }
    }
    return id000;
  }

  /**
   * For request 545 (the third page), RESULT_OK closes this page with RESULT_OK too, so a finished
   * flow unwinds page by page. Result 0 with extras replaces all four beans and redraws through
   * BianJiDataInit. For requests 501 to 504, any result that carries extras replaces the matching
   * option list and its row text.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)    {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 545) {
      if (resultCode == Activity.RESULT_OK) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
      }
      // Result 0 is RESULT_CANCELED. It is also the code GoFanhuiShuju sends along with the four
      // beans when this page closes.
      if (resultCode == 0) {
        if(data==null){return;}
        Bundle b=data.getExtras();
        if(b==null){return;}
        abstractBeans = (HealthRecordAbstractBeans) b.getSerializable("abstractBeans");
        basicMsgBeasOne = (HeaBasicMsgBeas) b.getSerializable("basicMsgBeasOne");
        basicMsgBeasTwo = (HeaBasicMsgBeas) b.getSerializable("basicMsgBeasTwo");
        abstractBeansTwo = (HealthRecordAbstractBeans) b.getSerializable("abstractBeansTwo");
        BianJiDataInit();
      }
    }
    // Reached for every request code, including 545, but only 501 to 504 act here. The result code
    // is not checked.
    if(data!=null){
      Bundle bundle = data.getExtras();
      String str111="";
      if(bundle!=null){
        if (requestCode == 501) {
          // The picker's list replaces the old one outright. A missing key leaves it null, which
          // GetAddPacdID and GetAddPacdNAME treat as empty. The row text joins getBasicname() of
          // every selected entry, with no -1 check.
          optiona222 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
          if (optiona222 != null && optiona222.size() > 0) {
            str111 = "";
            for (int i = 0; i < optiona222.size(); i++) {
              if (optiona222.get(i).getSelect() == 1) {
                if(StringUtil.isEmpty(str111)){
                  str111=optiona222.get(i).getBasicname();
                }else {
                  str111=str111+","+optiona222.get(i).getBasicname();
                }
              }
            }
            basic_two_jiazheng_text.setText(str111);
          } else {
            basic_two_jiazheng_text.setText("");
          }
        }
        if (requestCode == 502) {
          optiona333 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
          if (optiona333 != null && optiona333.size() > 0) {
            str111 = "";
            for (int i = 0; i < optiona333.size(); i++) {
              if (optiona333.get(i).getSelect() == 1) {
                if(StringUtil.isEmpty(str111)){
                  str111=optiona333.get(i).getBasicname();
                }else {
                  str111=str111+","+optiona333.get(i).getBasicname();
                }
              }
            }
            basic_two_shenghuo_text.setText(str111);
          } else {
            basic_two_shenghuo_text.setText("");
          }
        }
        if (requestCode == 503) {
          optiona444 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
          if (optiona444 != null && optiona444.size() > 0) {
            str111 = "";
            for (int i = 0; i < optiona444.size(); i++) {
              if (optiona444.get(i).getSelect() == 1) {
                if(StringUtil.isEmpty(str111)){
                  str111=optiona444.get(i).getBasicname();
                }else {
                  str111=str111+","+optiona444.get(i).getBasicname();
                }
              }
            }
            basic_two_yiliao_text.setText(str111);
          } else {
            basic_two_yiliao_text.setText("");
          }
        }
        if (requestCode == 504) {
          optiona555 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
          if (optiona555 != null && optiona555.size() > 0) {
            str111 = "";
            for (int i = 0; i < optiona555.size(); i++) {
              if (optiona555.get(i).getSelect() == 1) {
                if(StringUtil.isEmpty(str111)){
                  str111=optiona555.get(i).getBasicname();
                }else {
                  str111=str111+","+optiona555.get(i).getBasicname();
                }
              }
            }
            basic_two_jingshen_text.setText(str111);
          } else {
            basic_two_jingshen_text.setText("");
          }
        }
      }
    }
  }

  /**
   * Builds the row text used by BianJiDataInit: selected entries joined with commas. It takes
   * getQitaname() for basicid -1 entries and getBasicname() for the rest. Example: (-1, selected,
   * other text O) followed by (4, selected, D) gives O,D.
   */
  private String getStringOption(List<BasicOptionsOneBeas> optiona000) {
    String str111="";
    if (optiona000 != null && optiona000.size() > 0) {
      for (int i = 0; i < optiona000.size(); i++) {
        if (optiona000.get(i).getSelect() == 1) {
          if(optiona000.get(i).getBasicid() == -1){
            if(StringUtil.isEmpty(str111)){
              str111 = optiona000.get(i).getQitaname();
            }else {
              str111 = str111 + "," + optiona000.get(i).getQitaname();
            }
          }else {
            if(StringUtil.isEmpty(str111)){
              str111 = optiona000.get(i).getBasicname();
            }else {
              str111 = str111 + "," + optiona000.get(i).getBasicname();
            }
          }
        }
      }
    }
    return str111;
  }

  /**
   * Pushes basicMsgBeasTwo into both the read-only and the editable widgets, and rebuilds the four
   * option lists from their stored id and name strings. When basicMsgBeasTwo is null nothing
   * happens, and the lists keep their previous contents.
   */
  private void BianJiDataInit() {
    if(basicMsgBeasTwo!=null){
      hrb_tel_care=basicMsgBeasTwo.getHrb_tel_care();
      // Stored values other than 0 or 1 leave the checkboxes and text unchanged, while
      // hrb_tel_care still takes the stored value.
      switch (hrb_tel_care){
        case 0:
          jiesguanh_two_text.setText("否");
          add_jiesgh_check_two_one.setChecked(false);
          add_jiesgh_check_two_two.setChecked(true);
          break;
        case 1:
          jiesguanh_two_text.setText("是");
          add_jiesgh_check_two_one.setChecked(true);
          add_jiesgh_check_two_two.setChecked(false);
          break;
      }
      // Each call rebuilds one list first, and the row text is then computed from that fresh list.
      setAddOption(basicMsgBeasTwo.getHrb_housekeep_demand(), basicMsgBeasTwo.getHrb_housekeep_demand_name(), 2);
      String str111=getStringOption(optiona222);
      basic_two_jiazheng_text.setText(str111);
      setAddOption(basicMsgBeasTwo.getHrb_life_demand(), basicMsgBeasTwo.getHrb_life_demand_name(), 3);
      String str3=getStringOption(optiona333);
      basic_two_shenghuo_text.setText(str3);
      setAddOption(basicMsgBeasTwo.getHrb_medical_demand(), basicMsgBeasTwo.getHrb_medical_demand_name(), 4);
      String str4=getStringOption(optiona444);
      basic_two_yiliao_text.setText(str4);
      setAddOption(basicMsgBeasTwo.getHrb_spirit_demand(), basicMsgBeasTwo.getHrb_spirit_demand_name(), 5);
      String str5=getStringOption(optiona555);
      basic_two_jingshen_text.setText(str5);
      // Text and edit box get the same value, so switching between the read-only and edit layouts
      // shows matching content.
      basic_two_teshu_text.setText(basicMsgBeasTwo.getHrb_special());
      basic_two_teshu_edt.setText(basicMsgBeasTwo.getHrb_special());
      basic_two_fenxi_text.setText(basicMsgBeasTwo.getHrb_conclusion());
      basic_two_fenxi_edt.setText(basicMsgBeasTwo.getHrb_conclusion());
    }
  }

  /**
   * Replaces the list in slot 2 to 5 with entries made from a stored id string and name string,
   * paired by index and each marked selected. Example: if the strings yield [3, 7] and [A], the
   * list becomes (3, A, selected) and (7, no name, selected). An empty id string leaves the new
   * list empty. A non-numeric id makes Integer.parseInt throw NumberFormatException. Any other
   * slot number leaves every list untouched.
   */
  private void setAddOption(String hrb_profe_cd, String hrb_profe_cd_name,int optionaint) {
    switch (optionaint){
      case 2:
        optiona222 = new ArrayList<BasicOptionsOneBeas>();
        break;
      case 3:
        optiona333 = new ArrayList<BasicOptionsOneBeas>();
        break;
      case 4:
        optiona444= new ArrayList<BasicOptionsOneBeas>();
        break;
      case 5:
        optiona555 = new ArrayList<BasicOptionsOneBeas>();
        break;
    }
    if(!StringUtil.isEmpty(hrb_profe_cd)) {
      List<String> cdid = StringUtil.StringToList(hrb_profe_cd);
      List<String> cdname = StringUtil.StringToList(hrb_profe_cd_name);
      if (cdid != null&&cdname!=null) {
        for (int i = 0; i < cdid.size(); i++) {
          BasicOptionsOneBeas optionsOne = new BasicOptionsOneBeas();
          // A shorter name list leaves the trailing entries without a name.
          if(cdname.size()>i){
            optionsOne.setBasicname(cdname.get(i));
          }
          optionsOne.setBasicid(Integer.parseInt(cdid.get(i)));
          optionsOne.setSelect(1);
          switch (optionaint){
            case 2:
              optiona222.add(optionsOne);
              break;
            case 3:
              optiona333.add(optionsOne);
              break;
            case 4:
              optiona444.add(optionsOne);
              break;
            case 5:
              optiona555.add(optionsOne);
              break;
          }
        }
      }
    }
  }

  private void setAddOption(int hrb_profe_cd, String hrb_profe_cd_name,int optionaint) {
    BasicOptionsOneBeas optionsOne = new BasicOptionsOneBeas();
    optionsOne.setBasicname(hrb_profe_cd_name);
    optionsOne.setBasicid(hrb_profe_cd);
    optionsOne.setSelect(1);
  }

  /**
   * In mode 0 the views are copied into basicMsgBeasTwo and both beans are returned. In mode 3 the
   * page returns only when nothing changed and otherwise asks through dialog type 1. Modes 1 and 2
   * return the beans as they are.
   */
  public void onDownK() {
    // 0新增未保存,1编辑进来的（不让编辑0）,2编辑进来的（让编辑）,3编辑保存中
    if(BianJiType==0){
      goShowDataAdd(0);
      GoFanhuiShuju(basicMsgBeasOne,basicMsgBeasTwo );
    }else if(BianJiType==3){
      // 0新增未保存,1编辑进来的（不让编辑0）,2编辑进来的（让编辑）,3编辑保存中
      goShowDataAdd(1);
      boolean add=basicMsgBeasOne.equals(basicMsgBeasTwo);
      Log.e("now", "add:"+add);
      // Unchanged edits leave without asking.
      if(getEqualsOneTwo()){
        GoFanhuiShuju(basicMsgBeasOne,basicMsgBeasTwo );
      }else {
        showDialog(1);
      }
    }else {
      GoFanhuiShuju(basicMsgBeasOne,basicMsgBeasTwo );
    }
  }

  // Compares the original and edited data by their JSON form
  private boolean getEqualsOneTwo() {
    // Both beans are HeaBasicMsgBeas, so equal field values give equal text. Gson writes a null
    // bean as null, so one null bean and one filled bean count as different.
    boolean aaddd=false;
    Gson gsonOne = new Gson();
    String BeasOneSr = gsonOne.toJson(basicMsgBeasOne);
    Gson gsonTwo = new Gson();
    String BeasTwoSr = gsonTwo.toJson(basicMsgBeasTwo);
    if(BeasOneSr.equals(BeasTwoSr)){
      aaddd=true;
      Log.e("now", "相同");
    }else {
      aaddd=false;
      Log.e("now", "不相同");
    }
    return aaddd;
  }

  /**
   * Closes the host activity with result code 0 and all four beans under the keys this page read
   * them from. A caller that reads these keys, as this page does for request 545, can redraw from
   * them. Passing basicMsgBeasOne for both arguments hands back the original and drops any edits.
   */
  private void GoFanhuiShuju(HeaBasicMsgBeas basicOne,HeaBasicMsgBeas basicTwo){
    Intent MsgTwo = new Intent();
    Bundle bundle =new Bundle();
    bundle.putSerializable("abstractBeans", abstractBeans);
    bundle.putSerializable("basicMsgBeasOne", basicOne);
    bundle.putSerializable("basicMsgBeasTwo", basicTwo);
    bundle.putSerializable("abstractBeansTwo", abstractBeansTwo);
    MsgTwo.putExtras(bundle);
    activity.setResult(0,MsgTwo);
    activity.finish();
  }


  //0标题提示，   1放弃编辑？   2保存该次编辑内容？
  private void showDialog(final  int gotype) {
    // The title depends on the mode, not on gotype. Both callers run in mode 3, so in practice the
    // dialog always asks whether to save.
    String title="是否放弃此次编辑?";
    if(BianJiType==3){
      title="是否保存该次编辑内容";
    }
    // DialogUtil decides which button fires sure and which fires cancle. In cancle, types 1 and 2
    // save through EditHealthRecordBase, and any other type returns the original bean as both. In
    // sure, type 1 returns the original bean as both and drops the edits. Type 2 drops back to
    // mode 2, redraws from basicMsgBeasTwo and reloads both beans from the server.
    DialogUtil.showNormalDialog(activity, new String[]{"", title,"是", "否"}, new
        DialogOnClickListenter() {
          @Override
          public void cancle(Dialog dialog) {
            if(gotype==1||gotype==2){
              EditHealthRecordBase();
            }else {
              GoFanhuiShuju(basicMsgBeasOne,basicMsgBeasOne );
            }
          }

          @Override
          public void sure(Dialog dialog) {
            if(gotype==1){
              GoFanhuiShuju(basicMsgBeasOne,basicMsgBeasOne );
            }
            if(gotype==2){
              BianJiType=2;
              BianJiDataInit();
              setBianGenUI();
              // The reload overwrites both beans, so the unsaved edits still in basicMsgBeasTwo
              // are replaced once the response arrives.
              healthGetHealthRecordBase();
            }
          }
        });
  }
  /**
   * The host activity's static slot is set on start and resume and cleared on pause, stop and
   * destroy. It therefore holds this fragment only between onStart and onPause.
   */
  @Override public void onStart() {
    super.onStart();
    // 将fragment添加到需要监听结果的地址去
    HeaBasicMsgTwoActivity.setFragment(this);
  }

  @Override public void onStop() {
    super.onStop();
    // 取消结果监听
    HeaBasicMsgTwoActivity.setFragment(null);
  }

  @Override public void onResume() {
    super.onResume();
    HeaBasicMsgTwoActivity.setFragment(this);
  }

  @Override public void onPause() {
    super.onPause();
    HeaBasicMsgTwoActivity.setFragment(null);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    HeaBasicMsgTwoActivity.setFragment(null);
  }
  //  0新增未保存,1编辑进来的（不让编辑0）,2编辑进来的（让编辑）,3/是编辑保存中
//保存老人基础信息
  public void EditHealthRecordBase() {
    // Sends the whole working copy, including fields from the other pages, together with the
    // patient id, the constant 2 and the health id from abstractBeans. abstractBeans and its
    // getPattInfo() must be non-null here. The loading dialog shown first is hidden in onData and
    // again in onFinish.
    showLoadingDialog(activity);
    ApiService.getInstance().service.EditHealthRecordBase(
        HeaderUtil.getHeader(activity, app.getLoginUser()),
         abstractBeans.getPattInfo().PattId,2,
        abstractBeans.getHealthId(),
        basicMsgBeasTwo.getHrb_name(),
        basicMsgBeasTwo.getHrb_sex(),
        basicMsgBeasTwo.getBirthday(),
        basicMsgBeasTwo.getHrb_national(),
        basicMsgBeasTwo.getHrb_m_tel(),
        basicMsgBeasTwo.getHrb_prov_cd(),
        basicMsgBeasTwo.getHrb_city_cd(),
        basicMsgBeasTwo.getHrb_cout_cd(),
        basicMsgBeasTwo.getHrb_street(),
        basicMsgBeasTwo.getAddress(),
        basicMsgBeasTwo.getHrb_prov_live(),
        basicMsgBeasTwo.getHrb_city_live(),
        basicMsgBeasTwo.getHrb_cout_live(),
        basicMsgBeasTwo.getHrb_street_live(),
        basicMsgBeasTwo.getHrb_addr_live(),
        basicMsgBeasTwo.getHrb_cer_cd(),
        basicMsgBeasTwo.getHrb_cer_no(),
        basicMsgBeasTwo.getHrb_is_govsub(),
        basicMsgBeasTwo.getHrb_profe_cd(),
        basicMsgBeasTwo.getHrb_main_eco(),
        basicMsgBeasTwo.getHrb_marriage(),
        basicMsgBeasTwo.getHrb_child_cnt(),

        basicMsgBeasTwo.getHrb_specialty(),
        basicMsgBeasTwo.getHrb_oth_specialty(),

        basicMsgBeasTwo.getHrb_tel_care(),
        basicMsgBeasTwo.getHrb_housekeep_demand(),
        basicMsgBeasTwo.getHrb_life_demand(),
        basicMsgBeasTwo.getHrb_medical_demand(),
        basicMsgBeasTwo.getHrb_spirit_demand(),
        basicMsgBeasTwo.getHrb_special(),
        basicMsgBeasTwo.getHrb_conclusion(),
        basicMsgBeasTwo.getHrb_man_cd(),

        basicMsgBeasTwo.getHrb_endowment_way(),
        basicMsgBeasTwo.getHrb_comp_standard(),
        basicMsgBeasTwo.getHrb_comp_cd(),
        basicMsgBeasTwo.getHrb_grant_lines(),
        basicMsgBeasTwo.getHrb_live_cd(),
        basicMsgBeasTwo.getHrb_character(),
        basicMsgBeasTwo.getHrb_hobby(),
        basicMsgBeasTwo.getHrb_other_hobby(),
        basicMsgBeasTwo.getHrb_exh_equipment(),
        basicMsgBeasTwo.getHrb_other_equip(),
        basicMsgBeasTwo.getHrb_fuel_cd(),
        basicMsgBeasTwo.getHrb_other_fuel(),
        basicMsgBeasTwo.getHrb_water_cd(),
        basicMsgBeasTwo.getHrb_other_water(),
        basicMsgBeasTwo.getHrb_pat_cd(),
        basicMsgBeasTwo.getHrb_other_pat(),
        basicMsgBeasTwo.getHrb_visitor(),
        basicMsgBeasTwo.getHrb_visit_cd(),
        basicMsgBeasTwo.getHrb_visit_cnt(),
        basicMsgBeasTwo.getHrb_visit_time(),

        basicMsgBeasTwo.getHrh_height(),
        basicMsgBeasTwo.getHrh_weight(),
        basicMsgBeasTwo.getHrh_waist(),
        basicMsgBeasTwo.getHrh_allergy_his(),
        basicMsgBeasTwo.getHrh_other_allergy(),
        basicMsgBeasTwo.getHrh_family_his(),
        basicMsgBeasTwo.getHrh_other_family(),
        basicMsgBeasTwo.getHrh_genetic(),
        basicMsgBeasTwo.getHrh_other_genetic(),
        basicMsgBeasTwo.getHrh_history_dis(),
        basicMsgBeasTwo.getHrh_dis_name(),
        basicMsgBeasTwo.getHrh_is_medic(),
        basicMsgBeasTwo.getHrh_medic_name(),
        basicMsgBeasTwo.getHrh_dem_pre(),
        basicMsgBeasTwo.getHrh_other_dem(),
        basicMsgBeasTwo.getHrh_current(),
        basicMsgBeasTwo.getHrh_other_cur(),
        basicMsgBeasTwo.getHrh_heal_self(),
        basicMsgBeasTwo.getHrh_provide_self(),
        basicMsgBeasTwo.getHrh_body_cd(),
        basicMsgBeasTwo.getHrh_chr_dis(),
        basicMsgBeasTwo.getHrh_other_chrdis(),
        basicMsgBeasTwo.getHrh_day_smoking(),
        basicMsgBeasTwo.getHrh_day_drink(),
        basicMsgBeasTwo.getHrh_day_sleep(),
        basicMsgBeasTwo.getHrh_is_exercise(),
        basicMsgBeasTwo.getHrh_exe_wayo(),
        basicMsgBeasTwo.getHrh_eat_habit(),
        basicMsgBeasTwo.getHrh_psych(),
        basicMsgBeasTwo.getHrh_other_psych(),
        basicMsgBeasTwo.getHrh_drug_name(),
        basicMsgBeasTwo.getHrh_dosage(),
        basicMsgBeasTwo.getHrh_use_time(),
        basicMsgBeasTwo.getHrh_rely(),
        basicMsgBeasTwo.getHrh_blood_pre(),
        basicMsgBeasTwo.getHrh_blood_sugar(),
        basicMsgBeasTwo.getHrh_other_bsugar(),
        basicMsgBeasTwo.getHrh_hosp_time(),
        basicMsgBeasTwo.getHrh_hosp_reason(),
        basicMsgBeasTwo.getHrh_ins_name(),
        basicMsgBeasTwo.getHrh_health(),
        basicMsgBeasTwo.getHrh_remark(),
        basicMsgBeasTwo.getContact_list(),
        basicMsgBeasTwo.getChildren_list(),

        new ApiResponHandler() {
          @Override
          public void onData(JSONObject response) throws JSONException {
            hidenLoadingDialog();
            JSONObject meta = response.getJSONObject("Meta");
            final int status = meta.getInt("Status");
            final String msg = meta.getString("Message");
            // Status 0 means saved: the page returns to mode 2, redraws, and reloads so that
            // basicMsgBeasOne matches what the server returns. Status 100 sends the user to login.
            // Any other status shows the server's message and stays in mode 3.
            if (status == 0) {
              ToastUtil.show("保存成功");
              BianJiType=2;
              setBianGenUI();
              BianJiDataInit();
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
   * Reloads the record by HealthId. On status 0 with a Response object, the object is parsed
   * twice, so basicMsgBeasOne and basicMsgBeasTwo are separate instances and edits to the working
   * copy never change the snapshot. This method shows no loading dialog itself but hides any open
   * one when it finishes.
   */
  private void healthGetHealthRecordBase() {
    ApiService.getInstance().service.healthGetHealthRecordBase(HeaderUtil.getHeader(
        getActivity(), App.getInstance().getLoginUser()),HealthId,
        new ApiResponHandler() {

          @Override public void onStart() {
            super.onStart();
          }

          @Override public void onFailure(int statusCode) {
            super.onFailure(statusCode);
          }

          @Override public void onData(JSONObject response) throws JSONException {
            JSONObject meta = response.getJSONObject("Meta");
            final int status = meta.getInt("Status");
            final String msg = meta.getString("Message");
            // A failure to read Response is swallowed, so a status 0 reply without it changes
            // nothing.
            JSONObject responseObj = null;
            try {
              responseObj = response.getJSONObject("Response");
            } catch (Exception e) {
              // a missing "Response" leaves responseObj null
            }
            if (status == 0) {
              if (responseObj != null) {
                basicMsgBeasOne = new Gson().fromJson(responseObj.toString(), HeaBasicMsgBeas.class);
                basicMsgBeasTwo = new Gson().fromJson(responseObj.toString(), HeaBasicMsgBeas.class);
                BianJiDataInit();
              }
            } else if (status == 100) {
              goLoginActivity(activity, 0);
            } else {
              ToastUtil.show(msg);
              // For an existing record, an error status other than 100 closes the host activity
              // after the message. A new record only shows the message. This check needs
              // abstractBeans to be non-null.
              if(abstractBeans.getHasBase()==1){
                activity.finish();
              }
            }
          }

          @Override public void onFailure(int statusCode, Header[] headers, String responseString,
                                          Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
          }

          @Override public void onFinish() {
            super.onFinish();
            hidenLoadingDialog();
          }
        });
  }

  /**
   * Loading dialog opened by EditHealthRecordBase. hidenLoadingDialog dismisses it and clears the
   * field, so the second hide from onFinish finds null and does nothing.
   */
  private Dialog mDialog=null;
  private void showLoadingDialog(Context mContext) {
    mDialog = DialogUtil.loadingDialog(mContext);
    mDialog.show();
  }

  private void hidenLoadingDialog() {
    if (mDialog != null && mDialog.isShowing()) {
      mDialog.dismiss();
      mDialog = null;
    }
  }
}
