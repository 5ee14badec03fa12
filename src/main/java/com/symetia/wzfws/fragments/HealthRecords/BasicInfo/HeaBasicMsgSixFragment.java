/*
 * Shows one page of a health record's base data (drug name, daily dosage, use times, adherence,
 * admission time and reason, institution, health status and visit details) and writes it back into
 * a HeaBasicMsgBeas. onInitView reads the beans from the arguments or the activity intent.
 * setChuShi picks a mode in BianJiType, setBianGenUI swaps read-only and editable widgets for it,
 * and BianJiDataInit fills the form from basicMsgBeasTwo. Option rows go out to
 * HeaBasicOptionsOneActivity and return through onActivityResult into the optiona lists;
 * goShowDataAdd copies the form back into basicMsgBeasTwo. A Gson comparison with the
 * basicMsgBeasOne snapshot decides whether to return to the caller, ask about unsaved changes, or
 * call the add or edit API, after which a successful edit refetches the record.
 */
package com.symetia.wzfws.fragments.HealthRecords.BasicInfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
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
import com.symetia.wzfws.activities.HealthRecords.BasicInfo.HeaBasicMsgSixActivity;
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
import com.symetia.wzfws.utils.DateTimeUtil;
import com.symetia.wzfws.utils.DialogOnClickListenter;
import com.symetia.wzfws.utils.DialogUtil;
import com.symetia.wzfws.utils.EditTextUtil;
import com.symetia.wzfws.utils.KeyboardUtil;
import com.symetia.wzfws.utils.StringUtil;
import com.symetia.wzfws.utils.ToastUtil;
import com.symetia.wzfws.utils.ToastUtils;
import com.symetia.wzfws.views.WheelView.SelectBirthday;
import com.symetia.wzfws.views.picker.PickerPop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康档案 基础信息 六
 *
 */
public class HeaBasicMsgSixFragment extends BaseFragment implements
		View.OnClickListener {
	
	@InjectView(R.id.imv_record_class_more_back)
	private ImageView iv_back;
	
	@InjectView(R.id.tv_record_class_more_done)
	private TextView more_done;
	
	@InjectView(R.id.basic_six_server_name)
	private TextView basic_six_server_name;
	
	@InjectView(R.id.bas_six_yonylx_edt)
	private EditText bas_six_yonylx_edt;
	
	@InjectView(R.id.bas_six_yonylx_text)
	private TextView bas_six_yonylx_text;
	
	@InjectView(R.id.bas_six_mryongl_lay)
	private LinearLayout bas_six_mryongl_lay;
	
	@InjectView(R.id.bas_six_mryongl_img)
	private ImageView bas_six_mryongl_img;
	
	@InjectView(R.id.bas_six_mryongl_text)
	private TextView bas_six_mryongl_text;
	
	@InjectView(R.id.bas_six_yonysj_tiexxfd)
	private LinearLayout bas_six_yonysj_tiexxfd;
	
	@InjectView(R.id.tvba_sixxing01)
	private TextView tvba_sixxing01;
	
	@InjectView(R.id.tvba_sixxing02)
	private TextView tvba_sixxing02;
	
	@InjectView(R.id.tvba_sixxing03)
	private TextView tvba_sixxing03;
	
	@InjectView(R.id.tvba_sixxing04)
	private TextView tvba_sixxing04;
	
	@InjectView(R.id.bas_six_yonysj_one_lay)
	private LinearLayout bas_six_yonysj_one_lay;
	
	@InjectView(R.id.bas_six_yonysj_one_text)
	private TextView bas_six_yonysj_one_text;
	
	@InjectView(R.id.bas_six_yonysj_one_check)
	private CheckBox bas_six_yonysj_one_check;
	
	
	@InjectView(R.id.bas_six_yonysj_two_lay)
	private LinearLayout bas_six_yonysj_two_lay;
	
	@InjectView(R.id.bas_six_yonysj_two_check)
	private CheckBox bas_six_yonysj_two_check;
	
	@InjectView(R.id.bas_six_yonysj_three_lay)
	private LinearLayout bas_six_yonysj_three_lay;
	
	@InjectView(R.id.bas_six_yonysj_three_check)
	private CheckBox bas_six_yonysj_three_check;
	
	
	@InjectView(R.id.bas_six_fyyicx_lay)
	private LinearLayout bas_six_fyyicx_lay;
	
	@InjectView(R.id.bas_six_fyyicx_img)
	private ImageView bas_six_fyyicx_img;
	
	@InjectView(R.id.bas_six_fyyicx_text)
	private TextView bas_six_fyyicx_text;
	
	@InjectView(R.id.bas_six_ruyuansj_lay)
	private LinearLayout bas_six_ruyuansj_lay;
	
	@InjectView(R.id.bas_six_ruyuansj_img)
	private ImageView bas_six_ruyuansj_img;
	
	@InjectView(R.id.bas_six_ruyuansj_text)
	private TextView bas_six_ruyuansj_text;
	
	@InjectView(R.id.bas_six_ruyuanyy_text)
	private TextView bas_six_ruyuanyy_text;
	
	@InjectView(R.id.bas_six_ruyuanyy_edt)
	private EditText bas_six_ruyuanyy_edt;
	
	@InjectView(R.id.bas_six_yiliaojg_text)
	private TextView bas_six_yiliaojg_text;
	
	@InjectView(R.id.bas_six_yiliaojg_edt)
	private EditText bas_six_yiliaojg_edt;
	
	@InjectView(R.id.bas_six_jiankqk_lay)
	private LinearLayout bas_six_jiankqk_lay;
	
	@InjectView(R.id.bas_six_jiankqk_img)
	private ImageView bas_six_jiankqk_img;
	
	@InjectView(R.id.bas_six_jiankqk_text)
	private TextView bas_six_jiankqk_text;
	
	@InjectView(R.id.bas_six_baifsj_lay)
	private LinearLayout bas_six_baifsj_lay;
	
	@InjectView(R.id.bas_six_baifsj_img)
	private ImageView bas_six_baifsj_img;
	
	@InjectView(R.id.bas_six_baifsj_text)
	private TextView bas_six_baifsj_text;
	
	@InjectView(R.id.bas_six_dijicbf_edt)
	private EditText bas_six_dijicbf_edt;
	
	@InjectView(R.id.bas_six_dijicbf_text)
	private TextView bas_six_dijicbf_text;
	
	@InjectView(R.id.bas_six_baiffans_lay)
	private LinearLayout bas_six_baiffans_lay;
	
	@InjectView(R.id.bas_six_baiffans_img)
	private ImageView bas_six_baiffans_img;
	
	@InjectView(R.id.bas_six_baiffans_text)
	private TextView bas_six_baiffans_text;
	
	@InjectView(R.id.bas_six_baifryu_edt)
	private EditText bas_six_baifryu_edt;
	
	@InjectView(R.id.bas_six_baifryu_text)
	private TextView bas_six_baifryu_text;
	
	@InjectView(R.id.hea_basic_six_go_lay)
	private LinearLayout hea_basic_six_go_lay;
	
	@InjectView(R.id.hea_basic_one_btn_go)
	private Button hea_basic_one_btn_go;
	
	
	private int widthtt;
	
	/**
	 * Date pickers for admission time and visit time. They are built once in setOnClicInit, and
	 * their callbacks write ruyuanTime and baifangTime.
	 */
	private PickerPop RuYuanPop;
	private PickerPop BaiFangPop;
	
	View view;
	
	/**
	 * Option lists keep the same suffix as their request code: 002 is daily dosage (402), 003
	 * adherence (403), 004 health status (404), 005 visit way (405). onActivityResult and
	 * setNewACCti replace each list object rather than changing it in place.
	 */
	private List<BasicOptionsOneBeas> optiona002= new ArrayList<BasicOptionsOneBeas>();
	
	private List<BasicOptionsOneBeas> optiona003= new ArrayList<BasicOptionsOneBeas>();
	
	/**
	 * Admission time in epoch milliseconds. 0 means not chosen: showRuyuan then opens the picker
	 * at the current time, and BianJiDataInit leaves the text empty.
	 */
	private long ruyuanTime=0;
	
	private List<BasicOptionsOneBeas> optiona004= new ArrayList<BasicOptionsOneBeas>();
	
	/**
	 * Visit time in epoch milliseconds, with 0 meaning not chosen. In mode 1, goShowDataAdd
	 * rejects 0 and shows "请选择拜访时间".
	 */
	private long baifangTime=0;
	
	private List<BasicOptionsOneBeas> optiona005= new ArrayList<BasicOptionsOneBeas>();
	
	
	/**
	 * Toggle flags, 0 or 1, for the three use-time checkboxes. onClick uses them to set each box's
	 * checked state. goShowDataAdd reads the checkboxes themselves, not these flags.
	 */
	private int Hrh_use_timeOne =0;
	private int Hrh_use_timeTwo =0;
	private int Hrh_use_timeThree =0;
	
	
	/**
	 * Screen mode. 0 is a record with no base yet (setChuShi) and is also the default when
	 * abstractBeans is null. 1 is read-only, 2 is editable but not yet editing, and 3 is editing.
	 * Clicks on the option rows and date rows are ignored in modes 1 and 2.
	 */
	private int BianJiType=0;
	
	
	/**
	 * Record summary from the caller. getHasBase, getEditable, getHealthId and getPattInfo drive
	 * the mode and the API ids, and it is passed back unchanged by GoFanhuiShuju.
	 */
	private HealthRecordAbstractBeans abstractBeans;
	
	
	/**
	 * Snapshot of the record as loaded. getEqualsOneTwo compares it against basicMsgBeasTwo to
	 * detect edits, and healthGetHealthRecordBase replaces it after a successful fetch.
	 */
	private HeaBasicMsgBeas basicMsgBeasOne=new  HeaBasicMsgBeas();
	
	/**
	 * Working copy that the form reads from and that goShowDataAdd writes into. Its fields are
	 * what AddHealthRecordBase and EditHealthRecordBase send.
	 */
	private HeaBasicMsgBeas basicMsgBeasTwo=new  HeaBasicMsgBeas();
	
	/**
	 * Record id used by healthGetHealthRecordBase. It is set only when abstractBeans reports a
	 * base record, so it stays 0 otherwise.
	 */
	private int HealthId ;
	
	/**
	 * Second summary bean from the caller. AddHealthRecordBase takes disabled_patt_id from its
	 * PattInfo, or 0 when it or its PattInfo is null.
	 */
	private HealthRecordAbstractBeans abstractBeansTwo;
	
	
	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.hea_basic_msg_six_frg;
	}
	
	Activity activity;
	App app;
	/**
	 * Initialisation order matters here. Listeners and pickers are set up first, then setChuShi
	 * fixes the mode and visibility, and only then does BianJiDataInit fill the widgets and
	 * rebuild the option lists from basicMsgBeasTwo.
	 */
	@Override
	protected void onInitView(View view,Bundle savedInstanceState) {
		super.onInitView(view, savedInstanceState);
		activity=this.getActivity();
		app=(App) activity.getApplication();
		
		WindowManager wm = (WindowManager) getActivity().getSystemService(activity.WINDOW_SERVICE);
		widthtt = wm.getDefaultDisplay().getWidth();
		
		
		this.view=view;
		
		
		 // Fragment arguments take priority. When none were set, the hosting activity's intent
		 // extras are used under the same four keys.
		 Bundle bundle=getArguments();
		 if(null==bundle)
		 {
			   bundle = getActivity().getIntent().getExtras();
		 }
		
		 abstractBeans=(HealthRecordAbstractBeans)bundle.getSerializable("abstractBeans");
		 basicMsgBeasOne=(HeaBasicMsgBeas)bundle.getSerializable("basicMsgBeasOne");
		 basicMsgBeasTwo=(HeaBasicMsgBeas)bundle.getSerializable("basicMsgBeasTwo");
		 abstractBeansTwo=(HealthRecordAbstractBeans)bundle.getSerializable("abstractBeansTwo");
		 setOnClicInit();
		 setChuShi();
		 BianJiDataInit();
		
	}
	
	/**
	 * Chooses BianJiType from abstractBeans. If hasBase is 1, editable 1 gives mode 2 with the
	 * done button shown, and any other editable value gives mode 1. With no base the mode is 0,
	 * the done button stays invisible and only the go layout is shown.
	 */
	private void setChuShi(){
		
		if(abstractBeans!=null){
		
			 more_done.setVisibility(View.INVISIBLE);
			 hea_basic_six_go_lay.setVisibility(View.VISIBLE);
			if(abstractBeans.getHasBase()==1){
				HealthId=abstractBeans.getHealthId();
				if(abstractBeans.getEditable()==1){
					BianJiType=2;
					more_done.setVisibility(View.VISIBLE);
					hea_basic_six_go_lay.setVisibility(View.GONE);
				}else{
					BianJiType=1;
					hea_basic_six_go_lay.setVisibility(View.GONE);
				}
				basic_six_server_name.setVisibility(View.VISIBLE);
			}else{
				basic_six_server_name.setVisibility(View.GONE);
				BianJiType=0;
			}
			
			// The patient name from PattInfo is set even when the name view is hidden, so it is
			// ready if the view is shown.
			if(abstractBeans.getPattInfo()!=null){
				PerSeekbean seekbean=abstractBeans.getPattInfo();
				basic_six_server_name.setText(seekbean.PattName);
			}
			
			setBianGenUI();
		}
	}
	
	/**
	 * Swaps between display TextViews and input controls. Modes 1 and 2 show the text views and
	 * hide the editors, the selection arrows and the tvba_sixxing markers. Mode 3 does the
	 * reverse. Mode 0 falls to default, so the widgets keep their layout state.
	 */
	private void setBianGenUI(){
		switch (BianJiType) {
		case 1://查看
		case 2://可编辑，未进入编辑
			more_done.setText("编辑");
			bas_six_yonylx_text.setVisibility(View.VISIBLE);
			bas_six_yonysj_one_text.setVisibility(View.VISIBLE);
			bas_six_ruyuanyy_text.setVisibility(View.VISIBLE);
			bas_six_yiliaojg_text.setVisibility(View.VISIBLE);
			bas_six_dijicbf_text.setVisibility(View.VISIBLE);
			bas_six_baifryu_text.setVisibility(View.VISIBLE);
			
			
			tvba_sixxing01.setVisibility(View.GONE);
			tvba_sixxing02.setVisibility(View.GONE);
			tvba_sixxing03.setVisibility(View.GONE);
			tvba_sixxing04.setVisibility(View.GONE);
			bas_six_yonylx_edt.setVisibility(View.GONE);
			bas_six_mryongl_img.setVisibility(View.GONE);
			bas_six_yonysj_tiexxfd.setVisibility(View.GONE);
			bas_six_fyyicx_img.setVisibility(View.GONE);
			bas_six_ruyuansj_img.setVisibility(View.GONE);
			bas_six_ruyuanyy_edt.setVisibility(View.GONE);
			bas_six_yiliaojg_edt.setVisibility(View.GONE);
			bas_six_jiankqk_img.setVisibility(View.GONE);
			bas_six_baifsj_img.setVisibility(View.GONE);
			bas_six_dijicbf_edt.setVisibility(View.GONE);
			bas_six_baiffans_img.setVisibility(View.GONE);
			bas_six_baifryu_edt.setVisibility(View.GONE);
			
			// Empty hints keep the "请选择" prompt off empty option rows while the page is read-only.
			bas_six_mryongl_text.setHint("");
			bas_six_fyyicx_text.setHint("");
			bas_six_ruyuansj_text.setHint("");
			bas_six_jiankqk_text.setHint("");
			bas_six_baifsj_text.setHint("");
			bas_six_baiffans_text.setHint("");
			break;
			
         case 3://编辑中
			more_done.setText("保存");
			
			bas_six_yonylx_text.setVisibility(View.GONE);
			bas_six_yonysj_one_text.setVisibility(View.GONE);
			bas_six_ruyuanyy_text.setVisibility(View.GONE);
			bas_six_yiliaojg_text.setVisibility(View.GONE);
			bas_six_dijicbf_text.setVisibility(View.GONE);
			bas_six_baifryu_text.setVisibility(View.GONE);
			
			
			tvba_sixxing01.setVisibility(View.VISIBLE);
			tvba_sixxing02.setVisibility(View.VISIBLE);
			tvba_sixxing03.setVisibility(View.VISIBLE);
			tvba_sixxing04.setVisibility(View.VISIBLE);
			bas_six_yonylx_edt.setVisibility(View.VISIBLE);
			bas_six_mryongl_img.setVisibility(View.VISIBLE);
			bas_six_yonysj_tiexxfd.setVisibility(View.VISIBLE);
			bas_six_fyyicx_img.setVisibility(View.VISIBLE);
			bas_six_ruyuansj_img.setVisibility(View.VISIBLE);
			bas_six_ruyuanyy_edt.setVisibility(View.VISIBLE);
			bas_six_yiliaojg_edt.setVisibility(View.VISIBLE);
			bas_six_jiankqk_img.setVisibility(View.VISIBLE);
			bas_six_baifsj_img.setVisibility(View.VISIBLE);
			bas_six_dijicbf_edt.setVisibility(View.VISIBLE);
			bas_six_baiffans_img.setVisibility(View.VISIBLE);
			bas_six_baifryu_edt.setVisibility(View.VISIBLE);
			
			 bas_six_mryongl_text.setHint("请选择");
			 bas_six_fyyicx_text.setHint("请选择");
			 bas_six_ruyuansj_text.setHint("请选择");
			 bas_six_jiankqk_text.setHint("请选择");
			 bas_six_baifsj_text.setHint("请选择");
			 bas_six_baiffans_text.setHint("请选择");
			
			break;
		default:
			break;
		}
	}
	

	/**
	 * Both a row layout and its CheckBox are wired for each use time, so tapping either one
	 * toggles the same flag in onClick.
	 */
	private void setOnClicInit() {
		iv_back.setOnClickListener(this);
		more_done.setOnClickListener(this);
		hea_basic_one_btn_go.setOnClickListener(this);
		
		bas_six_mryongl_lay.setOnClickListener(this);
		bas_six_fyyicx_lay.setOnClickListener(this);
		bas_six_ruyuansj_lay.setOnClickListener(this);
		bas_six_jiankqk_lay.setOnClickListener(this);
		bas_six_baifsj_lay.setOnClickListener(this);
		bas_six_baiffans_lay.setOnClickListener(this);
		
		bas_six_yonysj_one_lay.setOnClickListener(this);
		bas_six_yonysj_one_check.setOnClickListener(this);
		bas_six_yonysj_two_lay.setOnClickListener(this);
		bas_six_yonysj_two_check.setOnClickListener(this);
		bas_six_yonysj_three_lay.setOnClickListener(this);
		bas_six_yonysj_three_check.setOnClickListener(this);
		
		int type = BianJiType;
		
		// Restricts the visit-count field through EditTextUtil with the bounds 0.0 and 127.0,
		// which goShowDataAdd then parses with Integer.parseInt.
		EditTextUtil.getInstance().setRegionInt(bas_six_dijicbf_edt, 0.0, 127.0);
		
		// Each picker's TimeBack stores the chosen milliseconds and shows them as yyyy-MM-dd.
		// goShowDataAdd later copies the stored value, not the text, into the bean.
		RuYuanPop=new PickerPop(getActivity());
		RuYuanPop.CloseBackgroundDrawable();
		RuYuanPop.setTimeBack(new PickerPop.TimeBack() {
			
			@Override
			public void getTime(long time) {
				
				ruyuanTime=time;
				bas_six_ruyuansj_text.setText(DateTimeUtil.format2String2(ruyuanTime, "yyyy-MM-dd"));
			}
		});
		
		
		
		BaiFangPop=new PickerPop(getActivity());
		BaiFangPop.CloseBackgroundDrawable();
		BaiFangPop.setTimeBack(new PickerPop.TimeBack() {
			
			@Override
			public void getTime(long time) {
				
				baifangTime=time;
				bas_six_baifsj_text.setText(DateTimeUtil.format2String2(baifangTime, "yyyy-MM-dd"));
			}
		});
			

	}

	/**
	 * Hides the soft keyboard first, so that picker pops and option screens do not open under it.
	 */
	@Override
	public void onClick(View v) {
		KeyboardUtil.hintKbTwo(activity);
		
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		
		case R.id.imv_record_class_more_back:
		     onDownK();
			break;
		case R.id.tv_record_class_more_done:
			// The done button works as a state machine. In mode 2 it enters editing (mode 3). In
			// mode 3 it validates, then returns to mode 2 if nothing changed or calls
			// EditHealthRecordBase if something did. In other modes it does nothing.
			switch (BianJiType) {
			case 2:
				BianJiType=3;
				setBianGenUI();
				break;
            case 3:
            	
            	 // goShowDataAdd(1) also copies the form into basicMsgBeasTwo, so the comparison
            	 // that follows sees the current input.
            	 if(goShowDataAdd(1)){
            		 
            			boolean add=	basicMsgBeasOne.equals(basicMsgBeasTwo);
    					Log.e("now", "add:"+add);
    					if(getEqualsOneTwo()){
    						BianJiType=2;
    						setBianGenUI();
    					}else{
    						EditHealthRecordBase();
    					}
            	 }
            	
				break;
			default:
				break;
			}
			break;
			
		case R.id.hea_basic_one_btn_go:
			  // The go button validates with mode 1 before anything else. Outside mode 3 it adds
			  // the record directly. In mode 3, unchanged data is added and changed data opens the
			  // save dialog with gotype 2.
			  if(goShowDataAdd(1)){
				  
				  //如果是编辑状态
				  if(BianJiType==3){
					  boolean add=	basicMsgBeasOne.equals(basicMsgBeasTwo);
						Log.e("now", "add:"+add);
						if(getEqualsOneTwo()){
							AddHealthRecordBase();
						}else{
							showDialog(2);
						}
				  }else{
					  AddHealthRecordBase();
				  }
				  
			  }
			break;
		// The last three arguments to setOnGoInten are all 0 here, and the current list is passed
		// so earlier selections show again on the option screen.
		case R.id.bas_six_mryongl_lay://每日用量
			setOnGoInten("每日用量", "用量", 
					0, 0, 0, optiona002, 402);
			break;
		case R.id.bas_six_yonysj_one_lay:
		case R.id.bas_six_yonysj_one_check://每日用药时间
			// A CheckBox toggles itself before its click listener runs. Calling setChecked from
			// the flag then overwrites that toggle, so the flag, not the box, decides the state.
			if (Hrh_use_timeOne == 0) {
				Hrh_use_timeOne = 1;
				bas_six_yonysj_one_check.setChecked(true);
			} else {
				Hrh_use_timeOne = 0;
				bas_six_yonysj_one_check.setChecked(false);
			}
			break;
			
		case R.id.bas_six_yonysj_two_lay:
		case R.id.bas_six_yonysj_two_check://每日用药时间
			if (Hrh_use_timeTwo == 0) {
				Hrh_use_timeTwo = 1;
				bas_six_yonysj_two_check.setChecked(true);
			} else {
				Hrh_use_timeTwo = 0;
				bas_six_yonysj_two_check.setChecked(false);
			}
			break;
			
		case R.id.bas_six_yonysj_three_lay:
		case R.id.bas_six_yonysj_three_check://每日用药时间
			if (Hrh_use_timeThree == 0) {
				Hrh_use_timeThree = 1;
				bas_six_yonysj_three_check.setChecked(true);
			} else {
				Hrh_use_timeThree = 0;
				bas_six_yonysj_three_check.setChecked(false);
			}
			break;
			
		case R.id.bas_six_fyyicx_lay://服药依从性
			setOnGoInten("服药依从性", "服药依从性", 
					0, 0, 0, optiona003, 403);
			break;
		case R.id.bas_six_ruyuansj_lay://入院时间
			// Date rows open their picker only in modes 0 and 3, which matches the guard in
			// setOnGoInten.
			if (BianJiType==1 || BianJiType==2) {} else {
				KeyboardUtil.hintKbTwo(activity);
				showRuyuan();
			}
			
			break;
		case R.id.bas_six_jiankqk_lay://健康情况
			setOnGoInten("健康情况", "健康状况", 
					0, 0, 0, optiona004, 404);
			break;
		case R.id.bas_six_baifsj_lay://拜访时间
			if (BianJiType==1 || BianJiType==2) {} else {
				KeyboardUtil.hintKbTwo(activity);
				showBaifang();
			}
			
			break;
		case R.id.bas_six_baiffans_lay://拜访方式
			setOnGoInten("拜访方式", "拜访方式", 
					0, 0, 0, optiona005, 405);
			break;
		
		}
	}
	
	
	/**
	 * Opens the admission picker anchored to the bottom of root_view_record_info. It starts at the
	 * stored time, or at the current time when ruyuanTime is 0.
	 */
	public void showRuyuan() {
		// 系统当前时间
		long time = DateTimeUtil.getCurrenTimeStamp();
		if (ruyuanTime==0)
			RuYuanPop.setSelectedTime(time);
		else
			RuYuanPop.setSelectedTime(ruyuanTime);

		RuYuanPop.showAtLocation((View) view.findViewById(R.id.root_view_record_info),
				Gravity.BOTTOM, 0, 0);
	}
	
	public void showBaifang() {
		// 系统当前时间
		long time = DateTimeUtil.getCurrenTimeStamp();
		if (baifangTime==0)
			BaiFangPop.setSelectedTime(time);
		else
			BaiFangPop.setSelectedTime(baifangTime);

		BaiFangPop.showAtLocation((View) view.findViewById(R.id.root_view_record_info),
				Gravity.BOTTOM, 0, 0);
	}
	
	
	/**打开选项界面（查看状态下不打开）
	 * @param TitleText  标题文字
	 * @param KeyWord    关键词
	 * @param DanXInt   单选/多选
	 * @param QiTaShow  是否显示其他
	 * @param YouWuInt  是否显示无
	 */
	private void setOnGoInten(String TitleText, String KeyWord, 
			int DanXInt, int QiTaShow,
			int YouWuInt, List<BasicOptionsOneBeas> optionsOneBeas,int requestCode) {
		// Modes 1 and 2 skip the launch, so read-only and not-yet-editing screens cannot change
		// options. The result comes back to onActivityResult under requestCode.
		if (BianJiType==1 || BianJiType==2) {} else {
			Intent optionIntent = new Intent(activity,
					HeaBasicOptionsOneActivity.class);
			
			Bundle bundle=new Bundle();
			
			bundle.putString("TitleText", TitleText);
			bundle.putString("KeyWord", KeyWord);
			bundle.putInt("DanXInt", DanXInt);
			bundle.putInt("QiTaShow", QiTaShow);
			bundle.putInt("YouWuInt", YouWuInt);
			// The list is put into the bundle as Serializable, and HeaBasicOptionsOneActivity is
			// expected to return it under the same "optionsOneBeas" key.
			bundle.putSerializable("optionsOneBeas", (Serializable) optionsOneBeas);
			optionIntent.putExtras(bundle);
			
			startActivityForResult(optionIntent, requestCode);
		}
	}
	
	
	/**
	 * The result code is not checked. Any result with extras replaces the matching optiona list
	 * with the returned one and redraws its summary text through getStringOption.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (data != null) {
			Bundle bundle = data.getExtras();// 通过getExtras()得到数据集合
			if (bundle != null) {
				
				if(requestCode==402){//每日用量
					optiona002=(List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
					
					String text=getStringOption(optiona002);
					bas_six_mryongl_text.setText(text);
					
				}
				
				if(requestCode==403){//服药依从性
					optiona003=(List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
					String text=getStringOption(optiona003);
					bas_six_fyyicx_text.setText(text);
				}
				
				if(requestCode==404){//健康情况
					optiona004=(List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
					String text=getStringOption(optiona004);
					bas_six_jiankqk_text.setText(text);
				}
				
				if(requestCode==405){//拜访方式
					optiona005=(List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
					String text=getStringOption(optiona005);
					bas_six_baiffans_text.setText(text);
				}
				
			}
		}
	}
	
	/**
	 * Joins the selected options with commas, using qitaname for the free-text entry (basicid -1)
	 * and basicname for the others. For example, selected {id 3 "A"} and {id -1, qitaname "B"}
	 * give "A,B". A null or empty list gives "".
	 */
	private String getStringOption(List<BasicOptionsOneBeas> optiona002){
		String text="";
		if(optiona002!=null&&optiona002.size()>0){
			for (int i = 0; i < optiona002.size(); i++) {
				if(optiona002.get(i).getSelect()==1){
					if(optiona002.get(i).getBasicid()==-1){
						if(StringUtil.isEmpty(text)){
							text=optiona002.get(i).getQitaname();
						}else{
							text=text+","+optiona002.get(i).getQitaname();
						}
					}else{
						if(StringUtil.isEmpty(text)){
							text=optiona002.get(i).getBasicname();
						}else{
							text=text+","+optiona002.get(i).getBasicname();
						}
					}
					
				}
			}
		}
		
		
		return text;
	}
	
	
	/**
	 * 弹出日期选择
	 */
	public void setBirthdaydate(String moti , String titletext , final int addtype) {
		// Shows a SelectBirthday wheel. The getAge result "0000" shows the future-date toast.
		// Otherwise, addtype 1 sets the admission time and addtype 2 the visit time. Each stores
		// the parsed yyyy-MM-dd date plus 60*60*1000 ms, which is one hour, and shows it again as
		// yyyy-MM-dd.
		final SelectBirthday birth = new SelectBirthday(activity ,moti ,titletext);

		birth.showAtLocation((View) this.view.findViewById(R.id.root_view_record_info), Gravity.BOTTOM, 0, 0);
		birth.btn_submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String age = birth.getAge();
				if (age.equals("0000")) {
					ToastUtils.showToastShort(activity, "您所选的日期大于今天！");
				} else {
					Date date = StringUtil.getDateTime(age,"yyyy-MM-dd");
					if(addtype==1){
						ruyuanTime=date.getTime()+60*60*1000;
						age = DateTimeUtil.format2String2(ruyuanTime, "yyyy-MM-dd");
						 bas_six_ruyuansj_text.setText(age);
					}
					if(addtype==2){
						baifangTime=date.getTime()+60*60*1000;
						age = DateTimeUtil.format2String2(baifangTime, "yyyy-MM-dd");
						 bas_six_baifsj_text.setText(age);
					}
				}
			}
	    });
	}
	
	
	/**
	 * Copies the form into basicMsgBeasTwo, creating it if null, and returns whether the visit
	 * fields are valid. Mode 0 only copies. Mode 1 checks visit time, then visit count, then visit
	 * way, then visitor, in nested order. The first failure toasts and stops there, so later visit
	 * fields are neither checked nor copied. Fields before the visit time are copied in every
	 * case.
	 */
	private boolean goShowDataAdd(int mode){
		
		boolean isgotu=true;
		
		if(basicMsgBeasTwo==null){
			basicMsgBeasTwo=new HeaBasicMsgBeas();
		}
			
		
		basicMsgBeasTwo.setHrh_drug_name(bas_six_yonylx_edt.getText().toString());//药物名称
		
		// Dosage is stored as one id, from GetAddPacdIDINT, plus a comma-joined name string from
		// GetAddPacdNAME. The free-text entry is left out of both.
		basicMsgBeasTwo.setHrh_dosage(GetAddPacdIDINT(optiona002));//每日用量id
		
		basicMsgBeasTwo.setHrh_dosage_name(GetAddPacdNAME(optiona002));//每日用量name
		
		
		
		
		
		// Builds a comma list of the checked use times in fixed order 1, 2, 3. For example, only
		// the first and third checked gives "1,3", and none checked gives "".
		String hrh_use_time="";//用药时间
		
		if(bas_six_yonysj_one_check.isChecked()){
			if(StringUtil.isEmpty(hrh_use_time)){
				hrh_use_time="1";
			}else{
				hrh_use_time=hrh_use_time+",1";
			}
		}
		
		if(bas_six_yonysj_two_check.isChecked()){
			if(StringUtil.isEmpty(hrh_use_time)){
				hrh_use_time="2";
			}else{
				hrh_use_time=hrh_use_time+",2";
			}
		}
		
		if(bas_six_yonysj_three_check.isChecked()){
			if(StringUtil.isEmpty(hrh_use_time)){
				hrh_use_time="3";
			}else{
				hrh_use_time=hrh_use_time+",3";
			}
		}
		
       basicMsgBeasTwo.setHrh_use_time(hrh_use_time);
		
       
       basicMsgBeasTwo.setHrh_rely(GetAddPacdIDINT(optiona003));//服药依从性id
      
       basicMsgBeasTwo.setHrh_rely_name(GetAddPacdNAME(optiona003));//服药依从性name
       
       
      
		
       basicMsgBeasTwo.setHrh_hosp_time(ruyuanTime);//入院时间
      
       basicMsgBeasTwo.setHrh_hosp_reason(bas_six_ruyuanyy_edt.getText().toString());//入院原因
     
       basicMsgBeasTwo.setHrh_ins_name(bas_six_yiliaojg_edt.getText().toString());//医疗机构
       
       basicMsgBeasTwo.setHrh_health(GetAddPacdIDINT(optiona004));//健康情况
      
       basicMsgBeasTwo.setHrh_health_name(GetAddPacdNAME(optiona004));//健康情况
       
     
       // A time of 0 counts as missing only in mode 1. In mode 0 it is stored as 0, and
       // BianJiDataInit reads it back as "no date".
       if(mode==1&&baifangTime==0){
    	   ToastUtil.show("请选择拜访时间");
    	   isgotu=false;
       	 }else{
    	   basicMsgBeasTwo.setHrb_visit_time(baifangTime);//拜访时间
      
       
       if(mode==1&&StringUtil.isEmpty(bas_six_dijicbf_edt.getText().toString())){
    	   ToastUtil.show("请输入第几次拜访");
    	   isgotu=false;
       	 }else{
    	   // An empty count is stored as -1, which BianJiDataInit turns back into an empty field.
    	   // This branch is reached with empty text only in mode 0, because mode 1 stops at the
    	   // check above.
    	   if(!StringUtil.isEmpty(bas_six_dijicbf_edt.getText().toString())){
    		   basicMsgBeasTwo.setHrb_visit_cnt(Integer.parseInt(bas_six_dijicbf_edt.getText().toString()));//拜访次数
    	       }else{
    	    	basicMsgBeasTwo.setHrb_visit_cnt(-1); 
    	    }
       
       
       // An id of 0 from GetAddPacdIDINT means no non-free-text option is selected. A selection
       // that holds only the free-text entry also gives 0, so it fails here.
       if(mode==1&&GetAddPacdIDINT(optiona005)==0){
    	   ToastUtil.show("请输入拜访方式");
    	   isgotu=false;
       	 }else{
    	   basicMsgBeasTwo.setHrb_visit_cd(GetAddPacdIDINT(optiona005));//拜访方式id
      
      
    	   basicMsgBeasTwo.setHrb_visit_cd_name(GetAddPacdNAME(optiona005));//拜访方式name
    	   
    	   
    	   if(mode==1&&StringUtil.isEmpty(bas_six_baifryu_edt.getText().toString())){
    		   ToastUtil.show("请输入拜访人员");
    		   isgotu=false;
    	   	 }else{
    		   basicMsgBeasTwo.setHrb_visitor(bas_six_baifryu_edt.getText().toString());//拜访人员
    	   }
       }
       }}
		
		
		// True only if no check above failed. In mode 0 it is always true, because every check
		// needs mode 1.
		return isgotu;
	}
	
	/**
	 * Comma-joins the basicname of each selected option whose basicid is not -1. For example,
	 * selected ids 2 "X" and 4 "Y" give "X,Y". A null or empty list gives "".
	 */
	private String  GetAddPacdNAME(List<BasicOptionsOneBeas> optiona002){
		String  names="";
		
		if(optiona002!=null&&optiona002.size()>0){
			for (int j = 0; j < optiona002.size(); j++) {
				if(optiona002.get(j).getSelect()==1){//选中
					
					if(optiona002.get(j).getBasicid()!=-1){//非其他
						if(StringUtil.isEmpty(names)){
							names=names+optiona002.get(j).getBasicname();
						}else{
							names=names+","+optiona002.get(j).getBasicname();
						}
					}
					
				}
			}
		}
		
		return names;
		
	}
	
	private String  GetAddPacdQiTaNAME(List<BasicOptionsOneBeas> optiona002){
		String  names="";
		
		if(optiona002!=null&&optiona002.size()>0){
			for (int j = 0; j < optiona002.size(); j++) {
				if(optiona002.get(j).getSelect()==1){//选中
					
					if(optiona002.get(j).getBasicid()==-1){//其他
						if(StringUtil.isEmpty(names)){
							names=names+optiona002.get(j).getQitaname();
						}else{
							names=names+","+optiona002.get(j).getQitaname();
						}
					}
					
				}
			}
		}
		
		return names;
	}
	
	
	/**
	 * Returns the basicid of the last selected option that is not the free-text entry, or 0 if
	 * there is none. With ids 2 and 4 both selected it returns 4, so with several selected only
	 * one id reaches the bean.
	 */
	private int  GetAddPacdIDINT(List<BasicOptionsOneBeas> optiona002){
		int  ids=0;
		
		
		if(optiona002!=null&&optiona002.size()>0){
			for (int j = 0; j < optiona002.size(); j++) {
				if(optiona002.get(j).getBasicid()!=-1){
					if(optiona002.get(j).getSelect()==1){//选中
						ids=optiona002.get(j).getBasicid();
					}
				}
			}
		}
		
		return ids;
		
	}
	
	private String  GetAddPacdID(List<BasicOptionsOneBeas> optiona002){
		String  ids="";
		
		if(optiona002!=null&&optiona002.size()>0){
			for (int j = 0; j < optiona002.size(); j++) {
				if(optiona002.get(j).getSelect()==1){//选中
					
					if(optiona002.get(j).getBasicid()!=-1){//非其他
						if(StringUtil.isEmpty(ids)){
							ids=ids+optiona002.get(j).getBasicid();
						}else{
							ids=ids+","+optiona002.get(j).getBasicid();
						}
					}
					
				}
			}
		}
		
		return ids;
		
		
		
	}
	
	
	/**
	 * Refreshes the form from basicMsgBeasTwo. It fills both the display TextView and the EditText
	 * for each text field, rebuilds the four option lists with one entry each, resets and
	 * re-derives the use-time checkboxes and flags, and finally redraws the option summaries from
	 * the rebuilt lists.
	 */
	private void BianJiDataInit(){
		if(basicMsgBeasTwo!=null){
			
			bas_six_yonylx_text.setText(basicMsgBeasTwo.getHrh_drug_name());
			bas_six_yonylx_edt.setText(basicMsgBeasTwo.getHrh_drug_name());
			
			// setAddOption clears the target list first. The list ends up holding at most one
			// selected entry, made from the bean's single id and name.
			setAddOption( basicMsgBeasTwo.getHrh_dosage(),  basicMsgBeasTwo.getHrh_dosage_name(),  2);
			
			
			// 用药时间
			List<String> cdid = StringUtil.StringToList(basicMsgBeasTwo.getHrh_use_time());

			// Clears all three boxes and flags first, so that times missing from the bean's string
			// end up unchecked instead of keeping stale state.
			bas_six_yonysj_one_check.setChecked(false);
			bas_six_yonysj_two_check.setChecked(false);
			bas_six_yonysj_three_check.setChecked(false);
			
			Hrh_use_timeOne=0;
			Hrh_use_timeTwo=0;
			Hrh_use_timeThree=0;
			
			String use_time="";
			if (cdid != null && cdid.size() > 0) {
				for (int i = 0; i < cdid.size(); i++) {
					
					// Each item of the list from StringUtil.StringToList is parsed as an int. 1, 2
					// and 3 map to the three boxes and to the labels "早", "中" and "晚", and other
					// values are ignored. For example, "1,3" checks the first and third boxes and
					// shows "早,晚".
					switch (Integer.parseInt(cdid.get(i))) {
					case 1:
						Hrh_use_timeOne=1;
						bas_six_yonysj_one_check.setChecked(true);
						if(StringUtil.isEmpty(use_time)){use_time="早";}
						break;
					    
					case 2:
						Hrh_use_timeTwo=1;
						bas_six_yonysj_two_check.setChecked(true);
						if(StringUtil.isEmpty(use_time)){use_time="中";}else {
							use_time=use_time+",中";
						}
						break;
						
					case 3:
						Hrh_use_timeThree=1;
						bas_six_yonysj_three_check.setChecked(true);
						if(StringUtil.isEmpty(use_time)){use_time="晚";}else {
							use_time=use_time+",晚";
						}
						break;


					default:
						break;
					}
					
				}
			}
			bas_six_yonysj_one_text.setText(use_time);
			
			
			setAddOption( basicMsgBeasTwo.getHrh_rely(),  basicMsgBeasTwo.getHrh_rely_name(),  3);
			
			// The stored admission time is written back to ruyuanTime, so the picker opens at it
			// and goShowDataAdd resends it unless it is changed.
			ruyuanTime=basicMsgBeasTwo.getHrh_hosp_time();//入院时间
			if (ruyuanTime!=0){
            	 String DiagDateString=DateTimeUtil.format2String2(ruyuanTime, "yyyy-MM-dd");
            	 bas_six_ruyuansj_text.setText(DiagDateString);
             }
			
			bas_six_ruyuanyy_text.setText(basicMsgBeasTwo.getHrh_hosp_reason());
			bas_six_ruyuanyy_edt.setText(basicMsgBeasTwo.getHrh_hosp_reason());
			bas_six_yiliaojg_text.setText(basicMsgBeasTwo.getHrh_ins_name());
			bas_six_yiliaojg_edt.setText(basicMsgBeasTwo.getHrh_ins_name());
			
			setAddOption(basicMsgBeasTwo.getHrh_health(), basicMsgBeasTwo.getHrh_health_name(), 4);
			
			
			baifangTime=basicMsgBeasTwo.getHrb_visit_time();
			if (baifangTime!=0){
           	 String DiagDateString=DateTimeUtil.format2String2(baifangTime, "yyyy-MM-dd");
           	 bas_six_baifsj_text.setText(DiagDateString);
            }
			
			 // -1 is the "no count" value that goShowDataAdd writes for an empty field, so it
			 // shows as blank.
			 if(basicMsgBeasTwo.getHrb_visit_cnt()==-1){
				 bas_six_dijicbf_text.setText("");
				    bas_six_dijicbf_edt.setText(""); 
		       }else{
		    	   bas_six_dijicbf_text.setText(""+basicMsgBeasTwo.getHrb_visit_cnt());
				    bas_six_dijicbf_edt.setText(""+basicMsgBeasTwo.getHrb_visit_cnt());
		     }
			 
			 setAddOption(basicMsgBeasTwo.getHrb_visit_cd(), basicMsgBeasTwo.getHrb_visit_cd_name(), 5);
			 
			 bas_six_baifryu_text.setText(basicMsgBeasTwo.getHrb_visitor());
			 bas_six_baifryu_edt.setText(basicMsgBeasTwo.getHrb_visitor());
			 
			 
			 // These summaries are built after every setAddOption call, so they reflect the
			 // rebuilt lists and not the lists from before this refresh.
			 String mryonglText = getStringOption(optiona002);
			 bas_six_mryongl_text.setText(mryonglText);
			 
			 String fyyicxText = getStringOption(optiona003);
			 bas_six_fyyicx_text.setText(fyyicxText);
			 
			 String jiankqkText = getStringOption(optiona004);
			 bas_six_jiankqk_text.setText(jiankqkText);
			 
			 String baiffansText = getStringOption(optiona005);
			 bas_six_baiffans_text.setText(baiffansText);
			
			
		}
	}
	
	private void setAddOption(String hrb_profe_cd ,String hrb_profe_cd_name ,String other ,int optionaint){
		
		setNewACCti(optionaint);
		if (StringUtil.isEmpty(hrb_profe_cd)) {
		} else {
			List<String> cdid = StringUtil.StringToList(hrb_profe_cd);
			List<String> cdname = StringUtil.StringToList(hrb_profe_cd_name);
			if (cdid != null &&  cdname!= null) {
				for (int i = 0; i < cdid.size(); i++) {
					BasicOptionsOneBeas option = new BasicOptionsOneBeas();
					if (cdname != null && cdname.size() > i) {
						option.setBasicname(cdname.get(i));
					}
					option.setBasicid(Integer.parseInt(cdid.get(i)));
					option.setSelect(1);
					setNewACCtiString(option, optionaint);
				}
			}
			
		}

		if (!StringUtil.isEmpty(other)) {
			BasicOptionsOneBeas option = new BasicOptionsOneBeas();
			option.setBasicname("其他");
			option.setBasicid(-1);
			option.setSelect(1);
			option.setQitaname(other);
			setNewACCtiString(option, optionaint);
			
		}
	}
	
	/**
	 * Appends to the optiona list picked by the code (2 to 5, matching the list suffixes). Any
	 * other code is ignored.
	 */
	private void setNewACCtiString(BasicOptionsOneBeas option ,int optionaint){
		switch (optionaint) {
		case 2:
			optiona002.add(option);
			break;
		case 3:
			optiona003.add(option);
			break;
		case 4:
			optiona004.add(option);
			break;
		case 5:
			optiona005.add(option);
			break;


		default:
			break;
		}
	}
	
	/**
	 * Replaces the chosen list with a new empty ArrayList. Callers must run this before
	 * setNewACCtiString so that old entries are dropped.
	 */
	private void setNewACCti(int optionaint){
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
			


		default:
			break;
		}
	}
	
	/**
	 * Puts at most one selected option into the list for optionaint. An empty name leaves the list
	 * empty, even if the id is non-zero.
	 */
	private void setAddOption(int hrb_profe_cd ,String hrb_profe_cd_name  ,int optionaint){
		setNewACCti(optionaint);
		if (StringUtil.isEmpty(hrb_profe_cd_name)) {
		} else {
			BasicOptionsOneBeas option = new BasicOptionsOneBeas();
			option.setBasicname(hrb_profe_cd_name);
			option.setBasicid(hrb_profe_cd);
			option.setSelect(1);
			setNewACCtiString(option, optionaint);
		}
	}
	
	/**
	 * Back handling. Mode 0 copies the form without checks and returns both beans. Mode 3 copies
	 * and returns if nothing changed, and otherwise asks with gotype 1. Modes 1 and 2 return
	 * straight away without reading the form.
	 */
	public void onDownK() {
		if(BianJiType==0){
			
			// Mode 0 passes 0 so that missing visit fields do not block leaving, and the caller
			// still receives what was typed.
			goShowDataAdd(0);
			GoFanhuiShuju(basicMsgBeasOne,basicMsgBeasTwo);
			
		}else if(BianJiType==3){
			goShowDataAdd(0);
			boolean add=	basicMsgBeasOne.equals(basicMsgBeasTwo);
			Log.e("now", "add:"+add);
			if(getEqualsOneTwo()){
				GoFanhuiShuju(basicMsgBeasOne,basicMsgBeasTwo);
			}else{
				showDialog(1);
			}
		}else{
			GoFanhuiShuju(basicMsgBeasOne,basicMsgBeasTwo);
		}
		
	}
	
	
	/**
	 * Serialises the snapshot and the working copy with Gson and compares the JSON strings. Any
	 * field whose serialised value differs counts as an edit, including a count that became -1 or
	 * a time that became 0.
	 */
	private boolean getEqualsOneTwo(){
		
		boolean equal=false;
		
		String BeasOneSr=new Gson().toJson(basicMsgBeasOne);
		String BeasTwoSr=new Gson().toJson(basicMsgBeasTwo);
		
		Log.e("now", "BeasOneSr:"+BeasOneSr);
		Log.e("now", "BeasTwoSr:"+BeasTwoSr);
		if(BeasOneSr.equals(BeasTwoSr)){
			Log.e("now", "相同");
			equal=true;
		}else{
			equal=false;
			Log.e("now", "不相同");
		}
		
		
		return equal;
	}
	
	/**
	 * Sends the summary beans and the two HeaBasicMsgBeas back to the calling activity with result
	 * code 0, then finishes it. Passing basicMsgBeasOne for both arguments hands back the unedited
	 * snapshot.
	 */
	private void GoFanhuiShuju(HeaBasicMsgBeas basicOne ,HeaBasicMsgBeas basicTwo){
		Intent MsgTwo = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("abstractBeans", abstractBeans);//摘要
		
		bundle.putSerializable("basicMsgBeasOne", basicOne);//基础一
		bundle.putSerializable("basicMsgBeasTwo", basicTwo);//获取数据
		
		bundle.putSerializable("abstractBeansTwo", abstractBeansTwo);//添加
		MsgTwo.putExtras(bundle);
		activity.setResult(0, MsgTwo);
		activity.finish();
	}
	
	/**
	 * Asks whether to save. Because the title depends on BianJiType, the "保存" text appears when it
	 * is called from mode 3. Both gotype values lead the cancle callback to EditHealthRecordBase,
	 * so the two callbacks differ only in what happens without saving.
	 */
	private void showDialog(final int gotype) {
		
		String title = "是否放弃此次编辑?";
		if (BianJiType==3 ) {
			title = "是否保存该次编辑内容";
		}
		
		DialogUtil.showNormalDialog(activity, new String[] { "", title,
				"是", "否" },
 new DialogOnClickListenter() {
	public void cancle(Dialog dialog) {
		
		if(gotype==1||gotype==2){
			EditHealthRecordBase();
		}else{
			GoFanhuiShuju(basicMsgBeasOne,basicMsgBeasOne);
		}
		
	}

	// gotype 1 (from back) leaves and returns the snapshot in place of the edits. gotype 2 (from
	// go) goes back to mode 2, redraws the form, switches widgets, and reloads the record from the
	// server.
	public void sure(Dialog dialog) {
		if(gotype==1){
			GoFanhuiShuju(basicMsgBeasOne,basicMsgBeasOne);
		}
		if(gotype==2){
			BianJiType=2;
			BianJiDataInit();
			setBianGenUI();
			healthGetHealthRecordBase();
		}
		}
	});
		
      }
	
	/**
	 * Creates a base record from every field of basicMsgBeasTwo, including those set on other
	 * pages and the contact and children lists. It shows a loading dialog that onData and onFinish
	 * both close.
	 */
	public void AddHealthRecordBase() {
		showLoadingDialog(activity);
		int disabled_patt_id=0;
		if(abstractBeansTwo!=null&&abstractBeansTwo.getPattInfo()!=null){
			disabled_patt_id=abstractBeansTwo.getPattInfo().PattId;
		}
		
		int hrh_genetic=0;
		int hrh_history_dis=0;
		int hrh_is_medic=0;

		// For these three flags, -1 is sent as 0 when adding. EditHealthRecordBase sends the raw
		// bean values.
		if(basicMsgBeasTwo.getHrh_genetic()!=-1){
			hrh_genetic=basicMsgBeasTwo.getHrh_genetic();
        }
		
		if(basicMsgBeasTwo.getHrh_history_dis()!=-1){
			hrh_history_dis=basicMsgBeasTwo.getHrh_history_dis();
        }
		
		if(basicMsgBeasTwo.getHrh_is_medic()!=-1){
			hrh_is_medic=basicMsgBeasTwo.getHrh_is_medic();
        }
		
		
		// The person id comes from abstractBeans' PattInfo, so this needs both to be non-null. The
		// first id comes from abstractBeansTwo and defaults to 0.
		int disabled_person_id=abstractBeans.getPattInfo().PattId;
		
		
		
		ApiService.getInstance().service.AddHealthRecordBase(
				HeaderUtil.getHeader(activity, app.getLoginUser()),
				disabled_patt_id,
				disabled_person_id,
				basicMsgBeasTwo.getHrb_name(),//姓名
				basicMsgBeasTwo.getHrb_sex(),//性别
				basicMsgBeasTwo.getBirthday(),//出生日期
				basicMsgBeasTwo.getHrb_national(),//民族
				basicMsgBeasTwo.getHrb_m_tel(),//手机号码
				basicMsgBeasTwo.getHrb_prov_cd(),//户籍省
				basicMsgBeasTwo.getHrb_city_cd(),//户籍市
				basicMsgBeasTwo.getHrb_cout_cd(),//户籍区/县
				basicMsgBeasTwo.getHrb_street(),//户籍街道/乡镇
				basicMsgBeasTwo.getAddress(),//地址
				basicMsgBeasTwo.getHrb_prov_live(),//居住省
				basicMsgBeasTwo.getHrb_city_live(),//居住市
				basicMsgBeasTwo.getHrb_cout_live(),//居住区/县
				basicMsgBeasTwo.getHrb_street_live(),//居住街道/乡镇
				basicMsgBeasTwo.getHrb_addr_live(),//居住详细地址
				basicMsgBeasTwo.getHrb_cer_cd(),//证件类型
				basicMsgBeasTwo.getHrb_cer_no(),//证件号码
				basicMsgBeasTwo.getHrb_is_govsub(),//是否建档立卡户
				basicMsgBeasTwo.getHrb_profe_cd(),//职业
				basicMsgBeasTwo.getHrb_main_eco(),//主要经济来源
				basicMsgBeasTwo.getHrb_marriage(),//婚姻
				basicMsgBeasTwo.getHrb_child_cnt(),//子女数量
				basicMsgBeasTwo.getHrb_specialty(),//特长
				basicMsgBeasTwo.getHrb_oth_specialty(),//其他特长
				basicMsgBeasTwo.getHrb_tel_care(),//是否可通过电话沟通和照顾
				basicMsgBeasTwo.getHrb_housekeep_demand(),//家政服务
				basicMsgBeasTwo.getHrb_life_demand(),//生活照料
				basicMsgBeasTwo.getHrb_medical_demand(),//医疗服务
				basicMsgBeasTwo.getHrb_spirit_demand(),//精神关爱
				basicMsgBeasTwo.getHrb_special(),// 照顾特殊情况描述
				basicMsgBeasTwo.getHrb_conclusion(),//  照顾综合评价
				basicMsgBeasTwo.getHrb_man_cd(),//  管护人
				basicMsgBeasTwo.getHrb_endowment_way(),// 养老方式
				basicMsgBeasTwo.getHrb_comp_standard(),//  综合评定等级
				basicMsgBeasTwo.getHrb_comp_cd(),//  综合评定类型
				basicMsgBeasTwo.getHrb_grant_lines(),//  补贴等级
				basicMsgBeasTwo.getHrb_live_cd(),//  同住情况
				basicMsgBeasTwo.getHrb_character(),//  个性特征
				basicMsgBeasTwo.getHrb_hobby(),//  目前爱好
				basicMsgBeasTwo.getHrb_other_hobby(),//  其他爱好
				basicMsgBeasTwo.getHrb_exh_equipment(),//  居家康复设备
				basicMsgBeasTwo.getHrb_other_equip(),//  居家其他设备
				basicMsgBeasTwo.getHrb_fuel_cd(),//  燃料类型
				basicMsgBeasTwo.getHrb_other_fuel(),//  其他燃料类型
				
				basicMsgBeasTwo.getHrb_water_cd(),//  饮用水类型
				basicMsgBeasTwo.getHrb_other_water(),//  其他饮用水
				basicMsgBeasTwo.getHrb_pat_cd(),
				basicMsgBeasTwo.getHrb_other_pat(),
				
				basicMsgBeasTwo.getHrb_visitor(),//  拜访人员
				basicMsgBeasTwo.getHrb_visit_cd(),//拜访方式
				basicMsgBeasTwo.getHrb_visit_cnt(),//拜访次数
				basicMsgBeasTwo.getHrb_visit_time(),//拜访时间
				
				basicMsgBeasTwo.getHrh_height(),//身高
				basicMsgBeasTwo.getHrh_weight(),//体重
				basicMsgBeasTwo.getHrh_waist(),//腰围
				basicMsgBeasTwo.getHrh_allergy_his(),//过敏史
				basicMsgBeasTwo.getHrh_other_allergy(),//其他过敏原
				basicMsgBeasTwo.getHrh_family_his(),//家族疾病
				basicMsgBeasTwo.getHrh_other_family(),//其他家族疾病
				hrh_genetic,//遗传，-1时传0
				basicMsgBeasTwo.getHrh_other_genetic(),//遗传疾病名
				hrh_history_dis,//既往病史，-1时传0
				basicMsgBeasTwo.getHrh_dis_name(),//既往疾病名
				hrh_is_medic,//是否接受治疗，-1时传0
				basicMsgBeasTwo.getHrh_medic_name(),//治疗或手术名
				basicMsgBeasTwo.getHrh_dem_pre(),
				basicMsgBeasTwo.getHrh_other_dem(),
				basicMsgBeasTwo.getHrh_current(),
				basicMsgBeasTwo.getHrh_other_cur(),
				basicMsgBeasTwo.getHrh_heal_self(),//自理能力
				basicMsgBeasTwo.getHrh_provide_self(),//照护能力
				basicMsgBeasTwo.getHrh_body_cd(),//身体状况
				basicMsgBeasTwo.getHrh_chr_dis(),//慢性病名称
				basicMsgBeasTwo.getHrh_other_chrdis(),//其他慢性病名称
				basicMsgBeasTwo.getHrh_day_smoking(),//抽烟情况
				basicMsgBeasTwo.getHrh_day_drink(),//饮酒情况
				basicMsgBeasTwo.getHrh_day_sleep(),//睡眠情况
				basicMsgBeasTwo.getHrh_is_exercise(),//活动情况
				basicMsgBeasTwo.getHrh_exe_wayo(),//活动方式
				basicMsgBeasTwo.getHrh_eat_habit(),//饮食习惯
				basicMsgBeasTwo.getHrh_psych(),// 心理状况
				basicMsgBeasTwo.getHrh_other_psych(),//其他心理状况
				basicMsgBeasTwo.getHrh_drug_name(),//药物名称
				basicMsgBeasTwo.getHrh_dosage(),//用量
				basicMsgBeasTwo.getHrh_use_time(),//用药时间
				basicMsgBeasTwo.getHrh_rely(),//服药依从性
				basicMsgBeasTwo.getHrh_blood_pre(),//血压
				basicMsgBeasTwo.getHrh_blood_sugar(),//血糖
				basicMsgBeasTwo.getHrh_other_bsugar(),//其他血糖
				basicMsgBeasTwo.getHrh_hosp_time(),//入院时间
				basicMsgBeasTwo.getHrh_hosp_reason(),//入院原因
				basicMsgBeasTwo.getHrh_ins_name(),//医疗机构
				basicMsgBeasTwo.getHrh_health(),//健康情况
				basicMsgBeasTwo.getHrh_remark(),//备注
				
				//联系人列表
				basicMsgBeasTwo.getContact_list(),
				//子女列表
				basicMsgBeasTwo.getChildren_list(),
				
				new ApiResponHandler() {

					@Override
					public void onData(JSONObject response) throws JSONException {

						hidenLoadingDialog();
						JSONObject meta = response.getJSONObject("Meta");
						int status = meta.getInt("Status");
						String msg = meta.getString("Message");
						// Meta.Status 0 means success: the activity returns RESULT_OK and
						// finishes. 100 sends the user to login. Any other status shows
						// Meta.Message.
						if (status == 0) {
							ToastUtil.show("提交成功");
							activity.setResult(Activity.RESULT_OK);
							activity.finish();
						} else if (status == 100) {
							goLoginActivity(activity,0);
						} else {
							ToastUtils.showToastShort(activity,
									msg);
						}
					}

					// Also closes the dialog if onData did not run. hidenLoadingDialog ignores a
					// dialog that is already gone.
					public void onFinish() {
						super.onFinish();
						hidenLoadingDialog();
					};
				});
}
	
	/**
	 * The currently showing loading dialog, or null. Each show replaces this reference.
	 */
	private Dialog mDialog = null;

	private void showLoadingDialog(Context context) {

		mDialog =DialogUtil.loadingDialog(context);
		mDialog.show();
	}

	/**
	 * Nulls the field after dismiss, so later calls from both onData and onFinish do nothing.
	 */
	private void hidenLoadingDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}

	}
	
	/**
	 * HeaBasicMsgSixActivity gets this fragment through setFragment while it is started or
	 * resumed. onPause, onStop and onDestroy set it back to null.
	 */
	@Override
	public void onStart() {
		super.onStart();
		HeaBasicMsgSixActivity.setFragment(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		HeaBasicMsgSixActivity.setFragment(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		HeaBasicMsgSixActivity.setFragment(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		HeaBasicMsgSixActivity.setFragment(null);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		HeaBasicMsgSixActivity.setFragment(null);
	}
	
	/**
	 * Saves the edited record, sending the same field set as AddHealthRecordBase plus a visit type
	 * and the health id. On success it goes back to mode 2 and reloads the record, so that both
	 * beans match the server copy.
	 */
	public void EditHealthRecordBase() {
		showLoadingDialog(activity);
		int disabled_patt_id =abstractBeans.getPattInfo().PattId;
		
		// A fixed value 6 is sent as visit_type on every edit from this page.
		int visit_type =6;
		
		// The health id is read from abstractBeans here, while healthGetHealthRecordBase uses the
		// HealthId field that setChuShi set.
		int health_id =abstractBeans.getHealthId();
		
		ApiService.getInstance().service.EditHealthRecordBase(
				HeaderUtil.getHeader(activity, app.getLoginUser()), disabled_patt_id,
				
				visit_type,
				health_id,
				basicMsgBeasTwo.getHrb_name(),//姓名
				basicMsgBeasTwo.getHrb_sex(),//性别
				basicMsgBeasTwo.getBirthday(),//出生日期
				basicMsgBeasTwo.getHrb_national(),//民族
				basicMsgBeasTwo.getHrb_m_tel(),//手机号码
				basicMsgBeasTwo.getHrb_prov_cd(),//户籍省
				basicMsgBeasTwo.getHrb_city_cd(),//户籍市
				basicMsgBeasTwo.getHrb_cout_cd(),//户籍区/县
				basicMsgBeasTwo.getHrb_street(),//户籍街道/乡镇
				basicMsgBeasTwo.getAddress(),//地址
				basicMsgBeasTwo.getHrb_prov_live(),//居住省
				basicMsgBeasTwo.getHrb_city_live(),//居住市
				basicMsgBeasTwo.getHrb_cout_live(),//居住区/县
				basicMsgBeasTwo.getHrb_street_live(),//居住街道/乡镇
				basicMsgBeasTwo.getHrb_addr_live(),//居住详细地址
				basicMsgBeasTwo.getHrb_cer_cd(),//证件类型
				basicMsgBeasTwo.getHrb_cer_no(),//证件号码
				basicMsgBeasTwo.getHrb_is_govsub(),//是否建档立卡户
				basicMsgBeasTwo.getHrb_profe_cd(),//职业
				basicMsgBeasTwo.getHrb_main_eco(),//主要经济来源
				basicMsgBeasTwo.getHrb_marriage(),//婚姻
				basicMsgBeasTwo.getHrb_child_cnt(),//子女数量
				basicMsgBeasTwo.getHrb_specialty(),//特长
				basicMsgBeasTwo.getHrb_oth_specialty(),//其他特长
				basicMsgBeasTwo.getHrb_tel_care(),//是否可通过电话沟通和照顾
				basicMsgBeasTwo.getHrb_housekeep_demand(),//家政服务
				basicMsgBeasTwo.getHrb_life_demand(),//生活照料
				basicMsgBeasTwo.getHrb_medical_demand(),//医疗服务
				basicMsgBeasTwo.getHrb_spirit_demand(),//精神关爱
				basicMsgBeasTwo.getHrb_special(),// 照顾特殊情况描述
				basicMsgBeasTwo.getHrb_conclusion(),//  照顾综合评价
				basicMsgBeasTwo.getHrb_man_cd(),//  管护人
				basicMsgBeasTwo.getHrb_endowment_way(),// 养老方式
				basicMsgBeasTwo.getHrb_comp_standard(),//  综合评定等级
				basicMsgBeasTwo.getHrb_comp_cd(),//  综合评定类型
				basicMsgBeasTwo.getHrb_grant_lines(),//  补贴等级
				basicMsgBeasTwo.getHrb_live_cd(),//  同住情况
				basicMsgBeasTwo.getHrb_character(),//  个性特征
				basicMsgBeasTwo.getHrb_hobby(),//  目前爱好
				basicMsgBeasTwo.getHrb_other_hobby(),//  其他爱好
				basicMsgBeasTwo.getHrb_exh_equipment(),//  居家康复设备
				basicMsgBeasTwo.getHrb_other_equip(),//  居家其他设备
				basicMsgBeasTwo.getHrb_fuel_cd(),//  燃料类型
				basicMsgBeasTwo.getHrb_other_fuel(),//  其他燃料类型
				
				basicMsgBeasTwo.getHrb_water_cd(),//  饮用水类型
				basicMsgBeasTwo.getHrb_other_water(),//  其他饮用水
				basicMsgBeasTwo.getHrb_pat_cd(),
				basicMsgBeasTwo.getHrb_other_pat(),
				
				basicMsgBeasTwo.getHrb_visitor(),//  拜访人员
				basicMsgBeasTwo.getHrb_visit_cd(),//拜访方式
				basicMsgBeasTwo.getHrb_visit_cnt(),//拜访次数
				basicMsgBeasTwo.getHrb_visit_time(),//拜访时间
				
				basicMsgBeasTwo.getHrh_height(),//身高
				basicMsgBeasTwo.getHrh_weight(),//体重
				basicMsgBeasTwo.getHrh_waist(),//腰围
				basicMsgBeasTwo.getHrh_allergy_his(),//过敏史
				basicMsgBeasTwo.getHrh_other_allergy(),//其他过敏原
				basicMsgBeasTwo.getHrh_family_his(),//家族疾病
				basicMsgBeasTwo.getHrh_other_family(),//其他家族疾病
				basicMsgBeasTwo.getHrh_genetic(),//遗传
				basicMsgBeasTwo.getHrh_other_genetic(),//遗传疾病名
				basicMsgBeasTwo.getHrh_history_dis(),//既往病史
				basicMsgBeasTwo.getHrh_dis_name(),//既往疾病名
				basicMsgBeasTwo.getHrh_is_medic(),//是否接受治疗
				basicMsgBeasTwo.getHrh_medic_name(),//治疗或手术名
				basicMsgBeasTwo.getHrh_dem_pre(),
				basicMsgBeasTwo.getHrh_other_dem(),
				basicMsgBeasTwo.getHrh_current(),
				basicMsgBeasTwo.getHrh_other_cur(),
				basicMsgBeasTwo.getHrh_heal_self(),//自理能力
				basicMsgBeasTwo.getHrh_provide_self(),//照护能力
				basicMsgBeasTwo.getHrh_body_cd(),//身体状况
				basicMsgBeasTwo.getHrh_chr_dis(),//慢性病名称
				basicMsgBeasTwo.getHrh_other_chrdis(),//其他慢性病名称
				basicMsgBeasTwo.getHrh_day_smoking(),//抽烟情况
				basicMsgBeasTwo.getHrh_day_drink(),//饮酒情况
				basicMsgBeasTwo.getHrh_day_sleep(),//睡眠情况
				basicMsgBeasTwo.getHrh_is_exercise(),//活动情况
				basicMsgBeasTwo.getHrh_exe_wayo(),//活动方式
				basicMsgBeasTwo.getHrh_eat_habit(),//饮食习惯
				basicMsgBeasTwo.getHrh_psych(),// 心理状况
				basicMsgBeasTwo.getHrh_other_psych(),//其他心理状况
				basicMsgBeasTwo.getHrh_drug_name(),//药物名称
				basicMsgBeasTwo.getHrh_dosage(),//用量
				basicMsgBeasTwo.getHrh_use_time(),//用药时间
				basicMsgBeasTwo.getHrh_rely(),//服药依从性
				basicMsgBeasTwo.getHrh_blood_pre(),//血压
				basicMsgBeasTwo.getHrh_blood_sugar(),//血糖
				basicMsgBeasTwo.getHrh_other_bsugar(),//其他血糖
				basicMsgBeasTwo.getHrh_hosp_time(),//入院时间
				basicMsgBeasTwo.getHrh_hosp_reason(),//入院原因
				basicMsgBeasTwo.getHrh_ins_name(),//医疗机构
				basicMsgBeasTwo.getHrh_health(),//健康情况
				basicMsgBeasTwo.getHrh_remark(),//备注
				
				//联系人列表
				basicMsgBeasTwo.getContact_list(),
				//子女列表
				basicMsgBeasTwo.getChildren_list(),
				
				new ApiResponHandler() {

					@Override
					public void onData(JSONObject response) throws JSONException {

						hidenLoadingDialog();
						JSONObject meta = response.getJSONObject("Meta");
						int status = meta.getInt("Status");
						String msg = meta.getString("Message");
						
						// Status handling matches AddHealthRecordBase, except that success keeps
						// the screen open.
						if (status == 0) {
							ToastUtil.show("保存成功");
							  
							 
							// Returning to mode 2 before the refetch puts the page back into
							// read-only display while the fresh data loads.
							BianJiType=2;
							setBianGenUI();
							
							healthGetHealthRecordBase();
							
							
						} else if (status == 100) {
							goLoginActivity(activity,0);
						} else {
							ToastUtils.showToastShort(activity,
									msg);
						}
					}

					public void onFinish() {
						super.onFinish();
						hidenLoadingDialog();
					};
				});
		
		
	}
	
	
	/**
	 * Loads the record for HealthId. On success, both beans are parsed from the same Response
	 * JSON, so getEqualsOneTwo reports no changes until the user edits again, and BianJiDataInit
	 * redraws the form.
	 */
	private void healthGetHealthRecordBase() {
		ApiService.getInstance().service.healthGetHealthRecordBase(
				HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()),
				HealthId,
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

						// A missing or non-object Response is caught and leaves responseObj null.
						// A successful status then leaves the current beans and form as they are.
						JSONObject responseObj = null;
						try {
							responseObj = response.getJSONObject("Response");
						} catch (Exception e) {
						}

						if (status == 0) {
							
							if (responseObj != null) {
								basicMsgBeasOne=new Gson().fromJson(responseObj.toString() , HeaBasicMsgBeas.class);
								basicMsgBeasTwo=new Gson().fromJson(responseObj.toString() , HeaBasicMsgBeas.class);
								
								BianJiDataInit();
							}

							
						}else if(status == 100) {
							goLoginActivity(activity,0);
						}  else {
							// On an error status it shows the message, and closes the activity
							// when abstractBeans reports an existing base record.
							ToastUtil.show(msg);
							if(abstractBeans.getHasBase()==1){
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

					// Closes a loading dialog if one is still showing. This request does not open
					// one itself.
					@Override
					public void onFinish() {
						super.onFinish();

						hidenLoadingDialog();
					}
				});
	}

}
