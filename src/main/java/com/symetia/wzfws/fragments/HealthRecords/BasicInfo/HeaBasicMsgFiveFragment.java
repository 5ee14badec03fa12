/*
 * Runs one step of a multi-page health-record form. It has twelve option rows plus a children row,
 * and each row opens a picker activity whose result is kept in that row's list and shown as
 * comma-joined text. Two HeaBasicMsgBeas snapshots travel between pages in the intent bundle:
 * basicMsgBeasOne holds the record as it was loaded, and basicMsgBeasTwo collects the edits.
 * goShowDataAdd copies the row lists into the second snapshot before any comparison, save or page
 * change. BianJiType gates everything: setChuShi picks the starting state, setBianGenUI restyles
 * the page for it, and onClick moves between viewing (2) and editing (3). Changes are found by
 * comparing the two snapshots as Gson JSON, saved through ApiService, and followed by a reload
 * that refreshes both snapshots from the server.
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
import com.symetia.wzfws.activities.HealthRecords.BasicInfo.HeaBasicMsgSixActivity;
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

/**
 *	5、基本信息——特征、习惯
 */
public class HeaBasicMsgFiveFragment extends BaseFragment implements View.OnClickListener{
	Activity activity;
	App app;
	@InjectView(R.id.imv_record_class_more_back)	private ImageView iv_back;// 返回按钮
	
	@InjectView(R.id.tv_record_class_more_done)		private TextView more_done; // 编辑/保存
	
	@InjectView(R.id.basic_five_server_name)			private TextView basic_five_server_name;
	
	
	@InjectView(R.id.hea_basic_five_go_lay)			private LinearLayout hea_basic_five_go_lay;
	@InjectView(R.id.hea_basic_one_btn_go)			private Button hea_basic_one_btn_go;// 下一步
	@InjectView(R.id.tvba_fivexing01)				private TextView tvba_fivexing01;
	
	@InjectView(R.id.bas_five_jiankqk_lay)			private LinearLayout bas_five_jiankqk_lay;
	@InjectView(R.id.bas_five_jiankqk_img)			private ImageView bas_five_jiankqk_img;
	@InjectView(R.id.bas_five_jiankqk_text)			private TextView bas_five_jiankqk_text;
	
	@InjectView(R.id.bas_five_zilinl_lay)			private LinearLayout bas_five_zilinl_lay;
	@InjectView(R.id.bas_five_zilinl_img)			private ImageView bas_five_zilinl_img;
	@InjectView(R.id.bas_five_zilinl_text)			private TextView bas_five_zilinl_text;
	
	@InjectView(R.id.bas_five_shentizk_lay)			private LinearLayout bas_five_shentizk_lay;
	@InjectView(R.id.bas_five_shentizk_img)			private ImageView bas_five_shentizk_img;
	@InjectView(R.id.bas_five_shentizk_text)		private TextView bas_five_shentizk_text;
	
	@InjectView(R.id.bas_five_manxib_lay)			private LinearLayout bas_five_manxib_lay;
	@InjectView(R.id.bas_five_manxib_img)			private ImageView bas_five_manxib_img;
	@InjectView(R.id.bas_five_manxib_text)			private TextView bas_five_manxib_text;
	
	@InjectView(R.id.bas_five_rchouyan_lay)			private LinearLayout bas_five_rchouyan_lay;
	@InjectView(R.id.bas_five_rchouyan_img)			private ImageView bas_five_rchouyan_img;
	@InjectView(R.id.bas_five_rchouyan_text)		private TextView bas_five_rchouyan_text;
	
	@InjectView(R.id.bas_five_ryinjiu_lay)			private LinearLayout bas_five_ryinjiu_lay;
	@InjectView(R.id.bas_five_ryinjiu_img)			private ImageView bas_five_ryinjiu_img;
	@InjectView(R.id.bas_five_ryinjiu_text)			private TextView bas_five_ryinjiu_text;
	
	@InjectView(R.id.bas_five_rshuimin_lay)			private LinearLayout bas_five_rshuimin_lay;
	@InjectView(R.id.bas_five_rshuimin_img)			private ImageView bas_five_rshuimin_img;
	@InjectView(R.id.bas_five_rshuimin_text)		private TextView bas_five_rshuimin_text;
	
	@InjectView(R.id.bas_five_tiyudl_lay)			private LinearLayout bas_five_tiyudl_lay;
	@InjectView(R.id.bas_five_tiyudl_img)			private ImageView bas_five_tiyudl_img;
	@InjectView(R.id.bas_five_tiyudl_text)			private TextView bas_five_tiyudl_text;
	
	@InjectView(R.id.bas_five_yinshixg_lay)			private LinearLayout bas_five_yinshixg_lay;
	@InjectView(R.id.bas_five_yinshixg_img)			private ImageView bas_five_yinshixg_img;
	@InjectView(R.id.bas_five_yinshixg_text)		private TextView bas_five_yinshixg_text;
	
	@InjectView(R.id.bas_five_xinlitz_lay)			private LinearLayout bas_five_xinlitz_lay;
	@InjectView(R.id.bas_five_xinlitz_img)			private ImageView bas_five_xinlitz_img;
	@InjectView(R.id.bas_five_xinlitz_text)			private TextView bas_five_xinlitz_text;
	
	@InjectView(R.id.bas_five_xueya_lay)			private LinearLayout bas_five_xueya_lay;
	@InjectView(R.id.bas_five_xueya_img)			private ImageView bas_five_xueya_img;
	@InjectView(R.id.bas_five_xueya_text)			private TextView bas_five_xueya_text;
	
	@InjectView(R.id.bas_five_xuetang_lay)			private LinearLayout bas_five_xuetang_lay;
	@InjectView(R.id.bas_five_xuetang_img)			private ImageView bas_five_xuetang_img;
	@InjectView(R.id.bas_five_xuetang_text)			private TextView bas_five_xuetang_text;
	
	@InjectView(R.id.bas_five_zinvxx_lay)			private LinearLayout bas_five_zinvxx_lay;
	@InjectView(R.id.bas_five_zinvxx_text)			private TextView bas_five_zinvxx_text;
	
	/**
	 * Set only in setChuShi for a record that already exists (HasBase 1). Otherwise it stays 0,
	 * and healthGetHealthRecordBase sends that 0.
	 */
	private int HealthId;
	
	
	/**
	 * Each list holds one row's options. An entry counts only when its select is 1, and basicid -1
	 * marks the free-text "other" entry, whose text is in qitaname. The number in each name is the
	 * request code minus 400 and the index that setNewACCti and setNewACCtiString use for that
	 * list.
	 */
	private List<BasicOptionsOneBeas> optiona002 = new ArrayList<BasicOptionsOneBeas>();
	private List<BasicOptionsOneBeas> optiona003 = new ArrayList<BasicOptionsOneBeas>();
	private List<BasicOptionsOneBeas> optiona004 = new ArrayList<BasicOptionsOneBeas>();
	private List<BasicOptionsOneBeas> optiona005 = new ArrayList<BasicOptionsOneBeas>();
	private List<BasicOptionsOneBeas> optiona006 = new ArrayList<BasicOptionsOneBeas>();
	private List<BasicOptionsOneBeas> optiona007 = new ArrayList<BasicOptionsOneBeas>();
	private List<BasicOptionsOneBeas> optiona008 = new ArrayList<BasicOptionsOneBeas>();
	private List<BasicOptionsOneBeas> optiona009 = new ArrayList<BasicOptionsOneBeas>();
	private List<BasicOptionsOneBeas> optiona010 = new ArrayList<BasicOptionsOneBeas>();
	private List<BasicOptionsOneBeas> optiona011 = new ArrayList<BasicOptionsOneBeas>();
	private List<BasicOptionsOneBeas> optiona012 = new ArrayList<BasicOptionsOneBeas>();
	private List<BasicOptionsOneBeas> optiona013 = new ArrayList<BasicOptionsOneBeas>();
	/**
	 * Children entries come back from HeaBasicOptionsTwoActivity under request code 414 and are
	 * written unchanged into children_list. Only entries with a non-empty c_name appear in the row
	 * text.
	 */
	private List<HeaBasicMsgTwoBeas> optiona014 = new ArrayList<HeaBasicMsgTwoBeas>();
	
	private int BianJiType=0;// 0新增，1不可编辑，2可编辑，3编辑中
	/**
	 * basicMsgBeasOne is the baseline for change detection and is only replaced, from a bundle or
	 * a server reload, never edited here. basicMsgBeasTwo is the working copy that goShowDataAdd
	 * writes into.
	 */
	private HeaBasicMsgBeas basicMsgBeasOne = new HeaBasicMsgBeas();
	private HeaBasicMsgBeas basicMsgBeasTwo = new HeaBasicMsgBeas();
	
	private int widthtt;
	/**
	 * 通过上个页面传递的数据。
	 */
	private HealthRecordAbstractBeans abstractBeans,abstractBeansTwo;

	/**
	 * Assigned by showLoadingDialog. hidenLoadingDialog nulls it after dismissing, so a second
	 * hide does nothing.
	 */
	private Dialog mDialog = null;
	
	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.hea_basic_msg_five_frg;
	}
	
	@Override
	protected void onInitView(View view, Bundle savedInstanceState) {
		super.onInitView(view, savedInstanceState);
		activity = getActivity();
		app = (App) activity.getApplication();
		
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		
		//获取屏幕的宽
		widthtt = wm.getDefaultDisplay().getWidth();
		
		
		// Arguments take priority. Without them, the same four keys are read from the host
		// activity's intent extras, matching the keys onClick and GoFanhuiShuju write.
		Bundle bundle = getArguments();
		if (bundle == null) {
			bundle = getActivity().getIntent().getExtras();
		}
		
		abstractBeans = (HealthRecordAbstractBeans) bundle.getSerializable("abstractBeans");
		basicMsgBeasOne=(HeaBasicMsgBeas) bundle.getSerializable("basicMsgBeasOne");
		basicMsgBeasTwo=(HeaBasicMsgBeas) bundle.getSerializable("basicMsgBeasTwo");
		abstractBeansTwo = (HealthRecordAbstractBeans) bundle.getSerializable("abstractBeansTwo");
		
		
		// Order matters. setChuShi decides BianJiType and may seed basicMsgBeasTwo before
		// BianJiDataInit rebuilds every row list from that snapshot, and the rebuild replaces any
		// list setChuShi filled.
		setOnClicInit();
		setChuShi();
		BianJiDataInit();
	}
	
	private void setChuShi() {
		// With no summary (abstractBeans null) the method stops at the next check. BianJiType
		// stays 0, more_done keeps its layout visibility, and setBianGenUI is never called.
		hea_basic_one_btn_go.setText("下一步");
		if (abstractBeans == null) {
			return;
		}
		
		more_done.setVisibility(View.INVISIBLE);
		
		// Example: HasBase 1 with Editable 1 gives state 2 with more_done shown, so the user can
		// enter editing. HasBase 1 with Editable 0 gives read-only state 1. Any other HasBase is a
		// new record, state 0, with the server name hidden.
		if (abstractBeans.getHasBase() == 1) { // 已有健康档案
			HealthId = abstractBeans.getHealthId();
			if(abstractBeans.getEditable()==1){ // 可编辑
				BianJiType=2;
				hea_basic_one_btn_go.setText("下一页");
				more_done.setVisibility(View.VISIBLE);
			}else{ // 不可编辑
				hea_basic_one_btn_go.setText("下一页");
				BianJiType=1;
			}
			basic_five_server_name.setVisibility(View.VISIBLE);
			
		}else{
			BianJiType = 0;
			basic_five_server_name.setVisibility(View.GONE);
		}
		
		if(abstractBeans.getPattInfo()!=null){
			basic_five_server_name.setText(abstractBeans.getPattInfo().PattName);
			// Fills the chronic-disease list from the patient info; the empty third argument adds
			// no "other" entry. BianJiDataInit rebuilds this list from basicMsgBeasTwo whenever
			// that snapshot is non-null, so this seeding only stays visible when the snapshot is
			// null.
			setAddOption(abstractBeans.getPattInfo().ChronicDis, abstractBeans.getPattInfo().ChronicDisName,"",5);
			// For a new record, the patient's known chronic diseases are also written into the new
			// snapshot when it holds no chronic disease yet, so going back or on without touching
			// that row keeps them.
			if(BianJiType==0){
				if(basicMsgBeasTwo==null){
					basicMsgBeasTwo = new HeaBasicMsgBeas();
				}
				// The seed applies only when both the coded and the free-text chronic-disease
				// fields are empty, so a value already entered is not overwritten.
				if(StringUtil.isEmpty(basicMsgBeasTwo.getHrh_chr_dis())&&StringUtil.isEmpty(basicMsgBeasTwo.getHrh_other_chrdis())){
					basicMsgBeasTwo.setHrh_chr_dis(abstractBeans.getPattInfo().ChronicDis);
					basicMsgBeasTwo.setHrh_chr_dis_name(abstractBeans.getPattInfo().ChronicDisName);
				}
			}
			
			String manxibText = getStringOption(optiona005);
			bas_five_manxib_text.setText(manxibText);
		}
		
		setBianGenUI();
	}
	
	/**
	 * State 0 only shows tvba_fivexing01 and the next-button row, leaving arrows and hints as the
	 * layout defines them. States 1 and 2 hide the row arrows and clear the hints. State 3 shows
	 * the arrows with "请选择" hints and hides the next-button row.
	 */
	private void setBianGenUI() {
		switch (BianJiType) {
		case 0:
			
			tvba_fivexing01.setVisibility(View.VISIBLE);
			hea_basic_five_go_lay.setVisibility(View.VISIBLE);
			
			break;
		case 1:
		case 2:
			more_done.setText("编辑");
			
			bas_five_jiankqk_img.setVisibility(View.GONE);
			bas_five_zilinl_img.setVisibility(View.GONE);
			bas_five_shentizk_img.setVisibility(View.GONE);
			bas_five_manxib_img.setVisibility(View.GONE);
			bas_five_rchouyan_img.setVisibility(View.GONE);
			bas_five_ryinjiu_img.setVisibility(View.GONE);
			bas_five_rshuimin_img.setVisibility(View.GONE);
			bas_five_tiyudl_img.setVisibility(View.GONE);
			bas_five_yinshixg_img.setVisibility(View.GONE);
			bas_five_xinlitz_img.setVisibility(View.GONE);
			bas_five_xueya_img.setVisibility(View.GONE);
			bas_five_xuetang_img.setVisibility(View.GONE);
			
			tvba_fivexing01.setVisibility(View.GONE);
			
			// The children row has no arrow image, so only its hint changes in each state.
			bas_five_jiankqk_text.setHint("");
			bas_five_zilinl_text.setHint("");
			bas_five_shentizk_text.setHint("");
			bas_five_manxib_text.setHint("");
			bas_five_rchouyan_text.setHint("");
			bas_five_ryinjiu_text.setHint("");
			bas_five_rshuimin_text.setHint("");
			bas_five_tiyudl_text.setHint("");
			hea_basic_five_go_lay.setVisibility(View.VISIBLE);
			
			bas_five_yinshixg_text.setHint("");
			bas_five_xinlitz_text.setHint("");
			bas_five_xueya_text.setHint("");
			bas_five_xuetang_text.setHint("");
			bas_five_zinvxx_text.setHint("");
			
			break;
		case 3:
			more_done.setText("保存");
			
			bas_five_jiankqk_img.setVisibility(View.VISIBLE);
			bas_five_zilinl_img.setVisibility(View.VISIBLE);
			bas_five_shentizk_img.setVisibility(View.VISIBLE);
			bas_five_manxib_img.setVisibility(View.VISIBLE);
			bas_five_rchouyan_img.setVisibility(View.VISIBLE);
			bas_five_ryinjiu_img.setVisibility(View.VISIBLE);
			bas_five_rshuimin_img.setVisibility(View.VISIBLE);
			bas_five_tiyudl_img.setVisibility(View.VISIBLE);
			bas_five_yinshixg_img.setVisibility(View.VISIBLE);
			bas_five_xinlitz_img.setVisibility(View.VISIBLE);
			bas_five_xueya_img.setVisibility(View.VISIBLE);
			bas_five_xuetang_img.setVisibility(View.VISIBLE);
			
			tvba_fivexing01.setVisibility(View.VISIBLE);
			hea_basic_five_go_lay.setVisibility(View.GONE);
			
			bas_five_jiankqk_text.setHint("请选择");
			bas_five_zilinl_text.setHint("请选择");
			bas_five_shentizk_text.setHint("请选择");
			bas_five_manxib_text.setHint("请选择");
			bas_five_rchouyan_text.setHint("请选择");
			bas_five_ryinjiu_text.setHint("请选择");
			bas_five_rshuimin_text.setHint("请选择");
			bas_five_tiyudl_text.setHint("请选择");
			
			bas_five_yinshixg_text.setHint("请选择");
			bas_five_xinlitz_text.setHint("请选择");
			bas_five_xueya_text.setHint("请选择");
			bas_five_xuetang_text.setHint("请选择");
			bas_five_zinvxx_text.setHint("请选择");
			break;

		default:
			break;
		}
	}

	private void setOnClicInit() {
		// The back image, more_done, the next button and every row share onClick, which dispatches
		// on view id. This runs before setChuShi, so BianJiType is still 0 at this point.
		iv_back.setOnClickListener(this);
		more_done.setOnClickListener(this);
		
		hea_basic_one_btn_go.setOnClickListener(this);
		
		bas_five_jiankqk_lay.setOnClickListener(this);
		bas_five_zilinl_lay.setOnClickListener(this);
		bas_five_shentizk_lay.setOnClickListener(this);
		bas_five_manxib_lay.setOnClickListener(this);
		bas_five_rchouyan_lay.setOnClickListener(this);
		bas_five_ryinjiu_lay.setOnClickListener(this);
		bas_five_rshuimin_lay.setOnClickListener(this);
		bas_five_tiyudl_lay.setOnClickListener(this);
		bas_five_yinshixg_lay.setOnClickListener(this);
		bas_five_xinlitz_lay.setOnClickListener(this);
		bas_five_xueya_lay.setOnClickListener(this);
		bas_five_xuetang_lay.setOnClickListener(this);
		bas_five_zinvxx_lay.setOnClickListener(this);
		
		
		switch (BianJiType) {
		case 0:
			
			break;
		case 1:
			
			break;
		case 2:

			break;
		case 3:

			break;

		default:
			break;
		}
		
		
	}
	
	@Override
	public void onClick(View v) {
		Intent optionsOneIntent;
		// Only the next-button and children branches fill this bundle; the other branches ignore
		// it.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.imv_record_class_more_back:
			// The back image goes through onDownK, the same path that decides whether to return at
			// once or ask about unsaved edits.
			onDownK();
			break;
		case R.id.tv_record_class_more_done:// 编辑或保存
			// In states 0 and 1 the tap on more_done does nothing.
			switch (BianJiType) {
			case 0:
				break;
			case 1:
				break;
			case 2: // 编辑
				// Entering edit mode only restyles the page, because the row lists already mirror
				// basicMsgBeasTwo.
				BianJiType=3;
				setBianGenUI();
				break;
			case 3:// 保存
				// Mode 1 refuses an empty chronic-disease selection with a toast and keeps the
				// page in editing. If the copied snapshot equals the baseline, no request is sent
				// and the page drops back to viewing.
				if(goShowDataAdd(1)){
					// This equals result is only logged. The decision uses the JSON comparison in
					// getEqualsOneTwo.
					boolean add = basicMsgBeasOne.equals(basicMsgBeasTwo);
					Log.e("now", "add:"+add);
					if(getEqualsOneTwo()){ // 没有编辑的
						BianJiType = 2;
						setBianGenUI();
					}else{
						EditHealthRecordBase(); // 编辑档案
					}
				}
				
				
				break;

			default:
				break;
			}
			break;
		case R.id.hea_basic_one_btn_go: // 下一步
			// Rows are validated and copied first in every state, so the basicMsgBeasTwo handed to
			// the next page carries this page's current selections.
			if(goShowDataAdd(1)){
				
				if(BianJiType==3){
					boolean add = basicMsgBeasOne.equals(basicMsgBeasTwo);
					Log.e("now", "add:"+add);
					// With unsaved edits the page is not left; the dialog (gotype 2) asks first.
					// Without edits the page returns to viewing before moving on.
					if(!getEqualsOneTwo()){ // 有修改
						showDialog(2);
					}else{
						BianJiType = 2;
						setBianGenUI();
						
						Intent MsgTwo = new Intent(activity,HeaBasicMsgSixActivity.class);
						
						bundle.putSerializable("abstractBeans", abstractBeans);
						bundle.putSerializable("basicMsgBeasOne", basicMsgBeasOne);
						bundle.putSerializable("basicMsgBeasTwo", basicMsgBeasTwo); 
						bundle.putSerializable("abstractBeansTwo", abstractBeansTwo);
						
						MsgTwo.putExtras(bundle);
						// Request code 548 is matched in onActivityResult. RESULT_OK from the next
						// page finishes this page as well, and result 0 brings back the four
						// bundle entries.
						startActivityForResult(MsgTwo, 548);
					}
				}else{
					Intent MsgTwo = new Intent(activity,HeaBasicMsgSixActivity.class);
					
					bundle.putSerializable("abstractBeans", abstractBeans);
					bundle.putSerializable("basicMsgBeasOne", basicMsgBeasOne);
					bundle.putSerializable("basicMsgBeasTwo", basicMsgBeasTwo); 
					bundle.putSerializable("abstractBeansTwo", abstractBeansTwo);
					
					MsgTwo.putExtras(bundle);
					startActivityForResult(MsgTwo, 548);
				}
				
			}
			break;
		case R.id.bas_five_jiankqk_lay: // 健康自评
			// Each row passes its title, its keyword, the DanXInt, QiTaShow and YouWuInt extras,
			// its current list, and a request code 400 higher than the list number. setOnGoInten
			// drops the tap in states 1 and 2.
			setOnGoInten("健康状况自评","健康状况自评",0,0,0,optiona002,402);
			break;
		case R.id.bas_five_zilinl_lay: // 自理能力自评
			setOnGoInten("自理能力自评","自理能力自评",0,0,0,optiona003,403);
			break;
		case R.id.bas_five_shentizk_lay: // 身体状况
			setOnGoInten("身体状况","身体状况",1,0,0,optiona004,404);
			break;
		case R.id.bas_five_manxib_lay: // 慢性病
			setOnGoInten("慢性病","慢性病",1,1,0,optiona005,405);
			break;
		case R.id.bas_five_rchouyan_lay: // 日抽烟情况
			setOnGoInten("日抽烟情况","日抽烟情况",0,0,0,optiona006,406);
			break;
		case R.id.bas_five_ryinjiu_lay: // 日饮酒情况
			setOnGoInten("日饮酒情况","日饮酒情况",0,0,0,optiona007,407);
			break;
		case R.id.bas_five_rshuimin_lay: // 日睡眠情况
			setOnGoInten("日睡眠情况","日睡眠情况",0,0,0,optiona008,408);
			break;
			
		case R.id.bas_five_tiyudl_lay: // 体育锻炼
			setOnGoInten("体育锻炼","体育锻炼",1,1,0,optiona009,409);
			break;
		case R.id.bas_five_yinshixg_lay: // 饮食习惯
			setOnGoInten("饮食习惯","饮食习惯",0,0,0,optiona010,410);
			break;
		case R.id.bas_five_xinlitz_lay: // 心理特征
			setOnGoInten("心理特征","心理特征",1,1,0,optiona011,411);
			break;
		case R.id.bas_five_xueya_lay: // 血压情况
			setOnGoInten("血压情况","血压情况",0,0,0,optiona012,412);
			break;
		case R.id.bas_five_xuetang_lay: // 血糖情况
			setOnGoInten("血糖情况","血糖情况",0,1,0,optiona013,413);
			break;
		case R.id.bas_five_zinvxx_lay: // 子女信息
			
			// Unlike the other rows, the children picker opens in every state and receives
			// BianJiType among its extras.
			optionsOneIntent = new Intent(activity,HeaBasicOptionsTwoActivity.class);
			
			bundle.putString("TitleText", "子女");
			bundle.putString("KeyWord", "子女关系");
			bundle.putInt("DanXInt", 0);
			bundle.putInt("BianJiType", BianJiType);
			bundle.putSerializable("optionsOneBeas", (Serializable)optiona014);
			optionsOneIntent.putExtras(bundle);
			startActivityForResult(optionsOneIntent, 414);
			
			break;

		default:
			break;
		}
		
	}

	/**
	 * 进入选项页面（不可编辑或未进入编辑时不跳转）
	 */
	private void setOnGoInten(String StringA,String StringB,int DanXInt,int QiTaShow,int YouWuInt,
			List<BasicOptionsOneBeas> optionsOneBeas,int reqCode){
		// Only state 0 (new record) and state 3 (editing) open the picker.
		if(BianJiType==1||BianJiType==2){
			return;
		}
		Intent optionsOneIntent = new Intent(activity,HeaBasicOptionsOneActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("TitleText", StringA);
		bundle.putString("KeyWord", StringB);
		bundle.putInt("DanXInt", DanXInt);
		bundle.putInt("QiTaShow", QiTaShow);
		bundle.putInt("YouWuInt", YouWuInt);
		// The list travels as a Serializable extra, so the picker's changes reach this page only
		// through onActivityResult.
		bundle.putSerializable("optionsOneBeas", (Serializable)optionsOneBeas);
		optionsOneIntent.putExtras(bundle);
		startActivityForResult(optionsOneIntent, reqCode);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 548) {
			// Success further on is passed up with RESULT_OK and closes this page too.
			if (resultCode == Activity.RESULT_OK) {
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
			// 0 equals Activity.RESULT_CANCELED, the code GoFanhuiShuju uses. Here it replaces all
			// four values with what came back and rebuilds the rows, so edits made on later pages
			// survive returning here.
			if (resultCode == 0) {
				
				if (data == null) {
					return;
				}
				Bundle bundle = data.getExtras();
				if (bundle == null) {
					return;
				}
				
				abstractBeans = (HealthRecordAbstractBeans) bundle.getSerializable("abstractBeans");
				basicMsgBeasOne=(HeaBasicMsgBeas) bundle.getSerializable("basicMsgBeasOne");
				basicMsgBeasTwo=(HeaBasicMsgBeas) bundle.getSerializable("basicMsgBeasTwo");
				abstractBeansTwo = (HealthRecordAbstractBeans) bundle.getSerializable("abstractBeansTwo");
				
				BianJiDataInit();
				
			}
		}
		// For the picker request codes resultCode is not checked. Any result with extras replaces
		// the row's list with the returned optionsOneBeas, which is null if the key is absent, and
		// getStringOption then yields "".
		if (data == null) {
			return;
		}
		Bundle bundle = data.getExtras();
		if (bundle == null) {
			return;
		}
		
		if (requestCode == 402) { // 健康状况自评
			optiona002 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
			
			String text = getStringOption(optiona002);
			bas_five_jiankqk_text.setText(text);
		}
		
		if (requestCode == 403) { // 自理能力自评
			optiona003 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
			
			String text = getStringOption(optiona003);
			bas_five_zilinl_text.setText(text);
		}
		
		if (requestCode == 404) { // 身体状况
			optiona004 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
			
			String text = getStringOption(optiona004);
			bas_five_shentizk_text.setText(text);
		}
		
		if (requestCode == 405) { // 慢性病
			optiona005 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
			
			String text = getStringOption(optiona005);
			bas_five_manxib_text.setText(text);
		}
		
		if (requestCode == 406) { // 日抽烟情况
			optiona006 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
			
			String text = getStringOption(optiona006);
			bas_five_rchouyan_text.setText(text);
		}
		
		if (requestCode == 407) { // 日饮酒情况
			optiona007 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
			
			String text = getStringOption(optiona007);
			bas_five_ryinjiu_text.setText(text);
		}
		
		if (requestCode == 408) { // 日睡眠情况
			optiona008 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
			
			String text = getStringOption(optiona008);
			bas_five_rshuimin_text.setText(text);
		}
		
		if (requestCode == 409) { // 体育锻炼
			optiona009 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
			
			String text = getStringOption(optiona009);
			bas_five_tiyudl_text.setText(text);
		}
		
		if (requestCode == 410) { // 饮食习惯
			optiona010 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
			
			String text = getStringOption(optiona010);
			bas_five_yinshixg_text.setText(text);
		}
		
		if (requestCode == 411) { // 心理特征
			optiona011 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
			
			String text = getStringOption(optiona011);
			bas_five_xinlitz_text.setText(text);
		}
		
		if (requestCode == 412) { // 血压情况
			optiona012 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
			
			String text = getStringOption(optiona012);
			bas_five_xueya_text.setText(text);
		}
		
		if (requestCode == 413) { // 血糖情况
			optiona013 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
			
			String text = getStringOption(optiona013);
			bas_five_xuetang_text.setText(text);
		}
		
		if (requestCode == 414) { // 子女信息
			optiona014 = (List<HeaBasicMsgTwoBeas>) bundle.getSerializable("optionsOneBeas");
			
			// Example: names "A", "" and "B" give "A,B". A null or empty list clears the text.
			if(optiona014!=null&&optiona014.size()>0){
				String text = "";
				for (int i = 0; i < optiona014.size(); i++) {
					if (StringUtil.isEmpty(optiona014.get(i).getC_name())) {	continue;	}
					
					if (StringUtil.isEmpty(text)) {
						text = optiona014.get(i).getC_name();
					} else {
						text += ","+optiona014.get(i).getC_name();
					}
				}
				
				bas_five_zinvxx_text.setText(text);
				
			}else{
				bas_five_zinvxx_text.setText("");
			}
			
			
		}
		
	}
	
	/**
	 * 获取选择的内容
	 */
	private String getStringOption(List<BasicOptionsOneBeas> optionsOneBeas) {
		// Joins the selected entries with commas, using qitaname for the "other" entry (basicid
		// -1) and basicname otherwise. Example: selected {3, "A"} and {-1, qitaname "X"} give
		// "A,X". Null or empty input gives "".
		String text = "";

		if (optionsOneBeas != null && optionsOneBeas.size() > 0) {
			for (int i = 0; i < optionsOneBeas.size(); i++) {
				if (optionsOneBeas.get(i).getSelect()==1) {
					if (optionsOneBeas.get(i).getBasicid()==-1) {
						if (StringUtil.isEmpty(text)) {
							text = optionsOneBeas.get(i).getQitaname();
						} else {
							text+=","+ optionsOneBeas.get(i).getQitaname();
						}
					}else{
						if (StringUtil.isEmpty(text)) {
							text = optionsOneBeas.get(i).getBasicname();
						} else {
							text+=","+ optionsOneBeas.get(i).getBasicname();
						}
					}
				}
			}
		}
		return text;
	}
	/**
	 * 向新的对象里面添加东西
	 */
	private boolean goShowDataAdd(int mode) {
		// Creates basicMsgBeasTwo if it is null, then copies the row lists into it. Returns false
		// only in mode 1 when no chronic disease is selected; mode 0, used on the way back, never
		// fails.
		boolean isgotu = true;
		if(basicMsgBeasTwo==null){
			basicMsgBeasTwo = new HeaBasicMsgBeas();
		}
		
		// Fields stored as an int take GetAddPacdIDINT and fields stored as a string take
		// GetAddPacdID. Names always come from GetAddPacdNAME and free text from
		// GetAddPacdQiTaNAME.
		basicMsgBeasTwo.setHrh_heal_self(GetAddPacdIDINT(optiona002));
		basicMsgBeasTwo.setHrh_heal_self_name(GetAddPacdNAME(optiona002));
		
		basicMsgBeasTwo.setHrh_provide_self(GetAddPacdIDINT(optiona003));
		basicMsgBeasTwo.setHrh_provide_self_name(GetAddPacdNAME(optiona003));
		
		basicMsgBeasTwo.setHrh_body_cd(GetAddPacdID(optiona004));
		basicMsgBeasTwo.setHrh_body_cd_name(GetAddPacdNAME(optiona004));
		
		// Unlike GetAddPacdID, this loop keeps the -1 id. A selection of only "other" therefore
		// passes the check: id005 becomes "-1", hrh_chr_dis is written as "", and the text goes to
		// hrh_other_chrdis.
		String id005="";
		if (optiona005 != null && optiona005.size() > 0) {
			for (int i = 0; i < optiona005.size(); i++) {
				if (optiona005.get(i).getSelect()==1) {
					if (StringUtil.isEmpty(id005)) {
						id005 = ""+optiona005.get(i).getBasicid();
					} else {
						id005 += ","+optiona005.get(i).getBasicid();
					}
				}
			}
		}
		// When this check fails, the three fields above are already written but every later field
		// keeps its previous value.
		if(mode==1&&StringUtil.isEmpty(id005)){
			ToastUtil.show("请选择慢性病");
			isgotu = false;
		}else{
			basicMsgBeasTwo.setHrh_chr_dis(GetAddPacdID(optiona005));
			basicMsgBeasTwo.setHrh_chr_dis_name(GetAddPacdNAME(optiona005));
			
			basicMsgBeasTwo.setHrh_other_chrdis(GetAddPacdQiTaNAME(optiona005));
		
			basicMsgBeasTwo.setHrh_day_smoking(GetAddPacdIDINT(optiona006));
			basicMsgBeasTwo.setHrh_day_smoking_name(GetAddPacdNAME(optiona006));
			
			basicMsgBeasTwo.setHrh_day_drink(GetAddPacdIDINT(optiona007));
			basicMsgBeasTwo.setHrh_day_drink_name(GetAddPacdNAME(optiona007));
			
			basicMsgBeasTwo.setHrh_day_sleep(GetAddPacdIDINT(optiona008));
			basicMsgBeasTwo.setHrh_day_sleep_name(GetAddPacdNAME(optiona008));
			
			basicMsgBeasTwo.setHrh_is_exercise(GetAddPacdID(optiona009));
			basicMsgBeasTwo.setHrh_is_exercise_name(GetAddPacdNAME(optiona009));
			
			basicMsgBeasTwo.setHrh_exe_wayo(GetAddPacdQiTaNAME(optiona009));
			
			basicMsgBeasTwo.setHrh_eat_habit(GetAddPacdIDINT(optiona010));
			basicMsgBeasTwo.setHrh_eat_habit_name(GetAddPacdNAME(optiona010));
			
			basicMsgBeasTwo.setHrh_psych(GetAddPacdID(optiona011));
			basicMsgBeasTwo.setHrh_psych_name(GetAddPacdNAME(optiona011));
			basicMsgBeasTwo.setHrh_other_psych(GetAddPacdQiTaNAME(optiona011));
			
			basicMsgBeasTwo.setHrh_blood_pre(GetAddPacdIDINT(optiona012));
			basicMsgBeasTwo.setHrh_blood_pre_name(GetAddPacdNAME(optiona012));
			
			basicMsgBeasTwo.setHrh_blood_sugar(GetAddPacdIDINT(optiona013));
			basicMsgBeasTwo.setHrh_blood_sugar_name(GetAddPacdNAME(optiona013));
			basicMsgBeasTwo.setHrh_other_bsugar(GetAddPacdQiTaNAME(optiona013));
			
			// The children list is stored as it is, with empty-named entries included.
			basicMsgBeasTwo.setChildren_list(optiona014);
			
		}
		
		return isgotu;
	}
	
	/**
	 * 获取名字（QT除外）
	 */
	private String GetAddPacdNAME(List<BasicOptionsOneBeas> add000) {
		// Skips the "other" entry. Example: selected {1, "A"}, {-1, "X"} and {4, "B"} give "A,B".
		// Nothing selected gives "".
		String name000 = "";
		if (add000 != null && add000.size() > 0) {
			for (int i = 0; i < add000.size(); i++) {
				if(add000.get(i).getSelect()==1&&add000.get(i).getBasicid()!=-1){
					if (StringUtil.isEmpty(name000)) {
						name000 = ""+add000.get(i).getBasicname();
					} else {
						name000 += ","+add000.get(i).getBasicname();
					}
				}
			}
		}
		return name000;
	}
	
	/**
	 * 获取QT里的名字
	 */
	private String GetAddPacdQiTaNAME(List<BasicOptionsOneBeas> add000) {
		// The counterpart of GetAddPacdNAME: it joins only the qitaname of selected -1 entries.
		// For the example above it gives "X".
		String name000 = "";
		if (add000 != null && add000.size() > 0) {
			for (int i = 0; i < add000.size(); i++) {
				if(add000.get(i).getSelect()==1&&add000.get(i).getBasicid()==-1){
					if (StringUtil.isEmpty(name000)) {
						name000 = ""+add000.get(i).getQitaname();
					} else {
						name000 += ","+add000.get(i).getQitaname();
					}
				}
			}
		}
		return name000;
	}
	
	/**
	 * 输出唯一数据（最后一个选中的ID）
	 */
	private int GetAddPacdIDINT(List<BasicOptionsOneBeas> add000) {
		// Later selected entries overwrite earlier ones, so selected ids 2 then 5 give 5. With
		// nothing selected, or only "other", the result is 0.
		int id000 = 0;
		if (add000 != null && add000.size() > 0) {
			for (int i = 0; i < add000.size(); i++) {
				if(add000.get(i).getBasicid()==-1){
					continue;
				}
				if(add000.get(i).getSelect()==1){
					id000 = add000.get(i).getBasicid();
				}
			}
		}
		
		return id000;
	}
	
	/**
	 * 输出数据  如：1,2,3
	 */
	private String GetAddPacdID(List<BasicOptionsOneBeas> add000) {
		// Example: selected ids 1, 2 and 3 with "other" also selected give "1,2,3". Nothing
		// selected gives "".
		String id000 = "";
		
		if (add000 != null && add000.size() > 0) {
			for (int i = 0; i < add000.size(); i++) {
				if(add000.get(i).getSelect()==1&&add000.get(i).getBasicid()!=-1){
					if (StringUtil.isEmpty(id000)) {
						id000 = ""+add000.get(i).getBasicid();
					} else {
						id000 += ","+add000.get(i).getBasicid();
					}
				}
			}
		}
		return id000;
	}
	
	/**
	 * 编辑数据的初始化
	 */
	private void BianJiDataInit() {
		// Runs after init, after returning from the next page, and after a server reload. A null
		// snapshot leaves every list and text as it was.
		if(basicMsgBeasTwo!=null){
			
			// Each setAddOption call first replaces its target list, so calling this method again
			// never duplicates entries. Overloads with an extra text argument add a -1 "other"
			// entry when that text is non-empty.
			setAddOption(basicMsgBeasTwo.getHrh_heal_self(),basicMsgBeasTwo.getHrh_heal_self_name(),2);
			setAddOption(basicMsgBeasTwo.getHrh_provide_self(),basicMsgBeasTwo.getHrh_provide_self_name(),3);
			setAddOption(basicMsgBeasTwo.getHrh_body_cd(),basicMsgBeasTwo.getHrh_body_cd_name(),"",4);
			setAddOption(basicMsgBeasTwo.getHrh_chr_dis(),basicMsgBeasTwo.getHrh_chr_dis_name(),basicMsgBeasTwo.getHrh_other_chrdis(),5);
			
			setAddOption(basicMsgBeasTwo.getHrh_day_smoking(),basicMsgBeasTwo.getHrh_day_smoking_name(),6);
			setAddOption(basicMsgBeasTwo.getHrh_day_drink(),basicMsgBeasTwo.getHrh_day_drink_name(),7);
			setAddOption(basicMsgBeasTwo.getHrh_day_sleep(),basicMsgBeasTwo.getHrh_day_sleep_name(),8);
			setAddOption(basicMsgBeasTwo.getHrh_is_exercise(),basicMsgBeasTwo.getHrh_is_exercise_name(),basicMsgBeasTwo.getHrh_exe_wayo(),9);
			
			setAddOption(basicMsgBeasTwo.getHrh_eat_habit(),basicMsgBeasTwo.getHrh_eat_habit_name(),10);
			setAddOption(basicMsgBeasTwo.getHrh_psych(),basicMsgBeasTwo.getHrh_psych_name(),basicMsgBeasTwo.getHrh_other_psych(),11);
			setAddOption(basicMsgBeasTwo.getHrh_blood_pre(),basicMsgBeasTwo.getHrh_blood_pre_name(),12);
			setAddOption(basicMsgBeasTwo.getHrh_blood_sugar(),basicMsgBeasTwo.getHrh_blood_sugar_name(),basicMsgBeasTwo.getHrh_other_bsugar(),13);
			
			String text = getStringOption(optiona002);
			bas_five_jiankqk_text.setText(text);
			
			text = getStringOption(optiona003);
			bas_five_zilinl_text.setText(text);
			
			text = getStringOption(optiona004);
			bas_five_shentizk_text.setText(text);
			
			text = getStringOption(optiona005);
			bas_five_manxib_text.setText(text);
			
			text = getStringOption(optiona006);
			bas_five_rchouyan_text.setText(text);
			
			text = getStringOption(optiona007);
			bas_five_ryinjiu_text.setText(text);
			
			text = getStringOption(optiona008);
			bas_five_rshuimin_text.setText(text);
			
			text = getStringOption(optiona009);
			bas_five_tiyudl_text.setText(text);
			
			text = getStringOption(optiona010);
			bas_five_yinshixg_text.setText(text);
			
			text = getStringOption(optiona011);
			bas_five_xinlitz_text.setText(text);
			
			text = getStringOption(optiona012);
			bas_five_xueya_text.setText(text);
			
			text = getStringOption(optiona013);
			bas_five_xuetang_text.setText(text);
			
			
			// Starts from an empty list, so the children picker always gets a non-null list even
			// when the snapshot has none.
			optiona014=new ArrayList<HeaBasicMsgTwoBeas>();
			if(basicMsgBeasTwo.getChildren_list()!=null&&basicMsgBeasTwo.getChildren_list().size()>0){
				optiona014=basicMsgBeasTwo.getChildren_list();
			}
			
			if(optiona014!=null&&optiona014.size()>0){
				text = "";
				for (int i = 0; i < optiona014.size(); i++) {
					if (StringUtil.isEmpty(optiona014.get(i).getC_name())) {	continue;	}
					
					if (StringUtil.isEmpty(text)) {
						text = optiona014.get(i).getC_name();
					} else {
						text += ","+optiona014.get(i).getC_name();
					}
				}
				
				bas_five_zinvxx_text.setText(text);
				
			}else{
				bas_five_zinvxx_text.setText("");
			}
			
			
		}
		
	}
	
	/**
	 * Splits the id and name strings with StringUtil.StringToList and pairs them by index. Every
	 * rebuilt entry is selected. If the name list is shorter, the extra ids get no basicname. An
	 * id piece that is not an integer makes Integer.parseInt throw NumberFormatException.
	 */
	private void setAddOption(String add000,String add001,String qiTaname,int optionaint){
		setNewACCti(optionaint);
		if(!StringUtil.isEmpty(add000)){
			List<String> cdid = StringUtil.StringToList(add000);
			List<String> cdname =StringUtil.StringToList(add001);
			if(cdid!=null&&cdname!=null){
				for (int i = 0; i < cdid.size(); i++) {
					BasicOptionsOneBeas conAdd = new BasicOptionsOneBeas();
					
					if(cdname.size()>i){
						conAdd.setBasicname(cdname.get(i));
					}
					conAdd.setBasicid(Integer.parseInt(cdid.get(i)));
					
					
					conAdd.setSelect(1);
					setNewACCtiString(conAdd,optionaint);
				}
			}
		}
		if(!StringUtil.isEmpty(qiTaname)){
			
			BasicOptionsOneBeas conAdd = new BasicOptionsOneBeas();
			conAdd.setBasicname("其他");
			conAdd.setBasicid(-1);
			
			conAdd.setSelect(1);
			conAdd.setQitaname(qiTaname);
			setNewACCtiString(conAdd,optionaint);
		}
	}
	
	/**
	 * The coded entry is added only when its name is non-empty. Example: id 3 with name "" and
	 * free text "X" leaves only the -1 "other" entry carrying "X".
	 */
	private void setAddOption(int add000,String add001,String qiTaname,int optionaint){
		setNewACCti(optionaint);
		if(!StringUtil.isEmpty(add001)){
			BasicOptionsOneBeas conAdd = new BasicOptionsOneBeas();
			conAdd.setBasicname(add001);
			conAdd.setBasicid(add000);
			conAdd.setSelect(1);
			setNewACCtiString(conAdd,optionaint);
		}
		
		if(!StringUtil.isEmpty(qiTaname)){
			BasicOptionsOneBeas conAdd = new BasicOptionsOneBeas();
			conAdd.setBasicname("其他");
			conAdd.setBasicid(-1);
			conAdd.setSelect(1);
			conAdd.setQitaname(qiTaname);
			setNewACCtiString(conAdd,optionaint);
		}
	}
	
	/**
	 * 向对应编号的列表添加选项
	 * @param optionaint 列表编号
	 */
	private void setNewACCtiString(BasicOptionsOneBeas conAdd,int optionaint){
		// Numbers outside 2 to 13 add nothing.
		switch (optionaint) {
		case 2:
			optiona002.add(conAdd);
			break;
		case 3:
			optiona003.add(conAdd);
			break;
		case 4:
			optiona004.add(conAdd);
			break;
		case 5:
			optiona005.add(conAdd);
			break;
		case 6:
			optiona006.add(conAdd);
			break;
		case 7:
			optiona007.add(conAdd);
			break;
		case 8:
			optiona008.add(conAdd);
			break;
		case 9:
			optiona009.add(conAdd);
			break;
		case 10:
			optiona010.add(conAdd);
			break;
		case 11:
			optiona011.add(conAdd);
			break;
		case 12:
			optiona012.add(conAdd);
			break;
		case 13:
			optiona013.add(conAdd);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 新的listBeans变量
	 * @param optionaint 列表编号
	 */
	private void setNewACCti(int optionaint){
		// Assigns a fresh list rather than clearing the old one, so a list object already stored
		// elsewhere, such as one taken from a returned bundle, is left intact.
		switch (optionaint) {
		case 2:
			optiona002=new ArrayList<BasicOptionsOneBeas>();
			break;
		case 3:
			optiona003=new ArrayList<BasicOptionsOneBeas>();
			break;
		case 4:
			optiona004=new ArrayList<BasicOptionsOneBeas>();
			break;
		case 5:
			optiona005=new ArrayList<BasicOptionsOneBeas>();
			break;
		case 6:
			optiona006=new ArrayList<BasicOptionsOneBeas>();
			break;
		case 7:
			optiona007=new ArrayList<BasicOptionsOneBeas>();
			break;
		case 8:
			optiona008=new ArrayList<BasicOptionsOneBeas>();
			break;
		case 9:
			optiona009=new ArrayList<BasicOptionsOneBeas>();
			break;
		case 10:
			optiona010=new ArrayList<BasicOptionsOneBeas>();
			break;
		case 11:
			optiona011=new ArrayList<BasicOptionsOneBeas>();
			break;
		case 12:
			optiona012=new ArrayList<BasicOptionsOneBeas>();
			break;
		case 13:
			optiona013=new ArrayList<BasicOptionsOneBeas>();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 新的对象添加数据
	 * @param optionaint 列表编号
	 */
	private void setAddOption(int add000,String add001,int optionaint){
		// Same as the four-argument int overload, without the "other" entry. Example: id 2 with
		// name "A" gives one selected {2, "A"}, and an empty name gives an empty list.
		setNewACCti(optionaint);
		if(!StringUtil.isEmpty(add001)){
			BasicOptionsOneBeas conAdd = new BasicOptionsOneBeas();
			conAdd.setBasicname(add001);
			conAdd.setBasicid(add000);
			conAdd.setSelect(1);
			setNewACCtiString(conAdd,optionaint);
		}
	}
	
	public void onDownK(){
		// State 0 copies the rows without validation (mode 0) and returns. State 3 copies them and
		// asks only if they differ from the baseline. States 1 and 2 return without copying, since
		// no picker could have changed anything.
		if(BianJiType == 0){ // 添加档案页面
			goShowDataAdd(0);
			GoFanhuiShuju(basicMsgBeasOne, basicMsgBeasTwo);
		}else if(BianJiType==3){ // 编辑页面的编辑状态
			goShowDataAdd(0);
			boolean add = basicMsgBeasOne.equals(basicMsgBeasTwo);
			Log.e("now", "add:"+add);
			if(getEqualsOneTwo()){ // 没有编辑的
				GoFanhuiShuju(basicMsgBeasOne, basicMsgBeasTwo);
			}else{
				showDialog(1);
			}
			
		}else{
			GoFanhuiShuju(basicMsgBeasOne, basicMsgBeasTwo);
		}
	}
	
	
	/**
	 * 比较一二是否相同
	 */
	private boolean getEqualsOneTwo() {
		
		// Gson omits null fields by default, so a field that is null in the baseline but set to ""
		// by goShowDataAdd counts as a change.
		String BeasOneSr = new Gson().toJson(basicMsgBeasOne);
		String BeasTwoSr = new Gson().toJson(basicMsgBeasTwo);
		
		Log.e("now", "BeasOneSr:"+BeasOneSr);
		Log.e("now", "BeasTwoSr:"+BeasTwoSr);
		
		boolean aaddd=false;
		if (BeasOneSr.equals(BeasTwoSr)) {
			Log.e("now", "相同");
			aaddd=true;
		}else{
			Log.e("now", "不相同");
		}
		return aaddd;
	}
	
	private void GoFanhuiShuju(HeaBasicMsgBeas basicOne,HeaBasicMsgBeas basicTwo){
		// Always finishes the host activity with result 0 and the four entries. Passing
		// basicMsgBeasOne in both slots hands back the baseline and drops the edits.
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
	 * 弹框提示
	 * @param gotype 1，返回键；2，编辑保存
	 */
	private void showDialog(final int gotype) {
		String title = "是否放弃此次编辑?";
		// Both callers open this dialog only in state 3, so in practice the title is the save
		// prompt.
		if(BianJiType==3){
			title = "是否保存该次编辑内容";
		}
		DialogUtil.showNormalDialog(activity, new String[] { "", title, "是", "否" }, new DialogOnClickListenter() {

			@Override
			public void sure(Dialog mDialog) {
				// With gotype 1 the page returns with the baseline in both slots, discarding the
				// edits. With gotype 2 it returns to viewing, rebuilds from the edited snapshot,
				// then reloads from the server, and the reload replaces both snapshots when it
				// answers.
				if(gotype==1){ // 返回键
					GoFanhuiShuju(basicMsgBeasOne, basicMsgBeasOne);
				}
				if(gotype==2){ // 编辑保存
					
					BianJiType = 2;
					BianJiDataInit();
					setBianGenUI();
					healthGetHealthRecordBase();
					
				}
			}

			@Override
			public void cancle(Dialog mDialog) {
				// 点击“是”保存
				if(gotype==1||gotype==2){
					// Saves for both gotypes. After a successful save the page stays open in state
					// 2 and reloads, even when the dialog came from the back button.
					EditHealthRecordBase(); // 编辑档案
				}else{
					GoFanhuiShuju(basicMsgBeasOne, basicMsgBeasOne);
				}
				
			}

		});
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		// The host activity's static hook points at this fragment from onStart and onResume, and
		// is cleared again in onPause, onStop and onDestroy.
		HeaBasicMsgFiveActivity.setFragment(this);
	}
	@Override
	public void onStop() {
		super.onStop();
		HeaBasicMsgFiveActivity.setFragment(null);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		HeaBasicMsgFiveActivity.setFragment(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		HeaBasicMsgFiveActivity.setFragment(null);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		HeaBasicMsgFiveActivity.setFragment(null);
	}
	
	/**
	 * 编辑我的档案（编辑档案功能）
	 */
	public void EditHealthRecordBase() {
		// Needs abstractBeans and its getPattInfo() to be non-null. This save path is only reached
		// from edit mode (state 3), which setChuShi only allows when abstractBeans is present. The
		// loading dialog is dismissed in onData and again in onFinish.
		showLoadingDialog(activity);
		// Sends every listed field of basicMsgBeasTwo, so values carried over from earlier pages
		// in the snapshot are saved together with this page's rows.
		ApiService.getInstance();
		ApiService.service.EditHealthRecordBase(HeaderUtil.getHeader(activity, app.getLoginUser()),
				abstractBeans.getPattInfo().PattId,5,abstractBeans.getHealthId(), 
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
							// The dialog is also dismissed in onFinish. hidenLoadingDialog
							// tolerates the second call because it nulls mDialog.
							hidenLoadingDialog();
							JSONObject meta = response.getJSONObject("Meta");
							int status = meta.getInt("Status");
							String msg = meta.getString("Message");
							
							// Meta.Status 0 means success: the page returns to viewing and reloads
							// so the baseline matches what was saved. 100 sends the user to login.
							// Any other status only shows the server message and leaves the page
							// in editing.
							if (status == 0) {
								ToastUtil.show("保存成功");
								BianJiType = 2;
								setBianGenUI();
								
								healthGetHealthRecordBase();
								
							}else if(status==100){ 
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
	 * 获取健康档案详情
	 */
	private void healthGetHealthRecordBase() {
		ApiService.getInstance();
		// Uses HealthId, which is set only for existing records. This method shows no loading
		// dialog itself; its onFinish hides one left open by a caller.
		ApiService.service.healthGetHealthRecordBase(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()),
				HealthId, new ApiResponHandler() {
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
						try {
							// A missing or non-object "Response" is swallowed here, leaving
							// responseObj null, so nothing is rebuilt even on status 0.
							responseObj = response.getJSONObject("Response");
						} catch (Exception e) {
						}
						

						if (status == 0) {
							if (responseObj != null) {
								
								// The JSON is parsed twice so the two snapshots are separate
								// objects, and later edits to basicMsgBeasTwo cannot change the
								// baseline.
								basicMsgBeasOne = new Gson().fromJson(responseObj.toString(), HeaBasicMsgBeas.class);
								basicMsgBeasTwo = new Gson().fromJson(responseObj.toString(), HeaBasicMsgBeas.class);
							
								BianJiDataInit();
							}
							
						}else if(status==100){ 
							goLoginActivity(activity,0);
						}else {
							// For an existing record a failed load closes the page. This line
							// needs abstractBeans to be non-null.
							ToastUtil.show(msg);
							if (abstractBeans.getHasBase() == 1) {
								activity.finish();
							}
						}
						
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString, throwable);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						hidenLoadingDialog();
					}

				});
	}
	
	private void showLoadingDialog(Context context) {
		// Replaces the mDialog reference without checking for a dialog already showing.
		mDialog = DialogUtil.loadingDialog(context);
		mDialog.show();
	}
	
	private void hidenLoadingDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
	}
	
}
