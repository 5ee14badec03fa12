/*
 * Shows and edits one diabetes follow-up visit record, held in a DiabetesBean taken from the host
 * activity's intent, in add, view or edit mode. setChuShi reads the intent and picks the mode.
 * disModel then copies the bean into the form and stores a Gson JSON snapshot of it. initEdit
 * later copies the form back into the same bean, and comparing its JSON with the snapshot decides
 * whether anything changed. Choice rows open HeaBasicOptionsOneActivity or DrugQingKuangActivity
 * for a result, and onActivityResult writes the picked values into the bean and the matching list
 * fields. Saving posts the bean through ApiService as either a new visit or an edit, depending on
 * the mode.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.HealthRecords.DiabetesSF.DiabetesSFTwoActivity;
import com.symetia.wzfws.activities.HealthRecords.DiabetesSF.DrugQingKuangActivity;
import com.symetia.wzfws.activities.HealthRecords.HeaBasicOptionsOneActivity;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.BasicOptionsOneBeas;
import com.symetia.wzfws.beans.DiabetesBean;
import com.symetia.wzfws.beans.HeaDrugListTwoBeas;
import com.symetia.wzfws.beans.HealthRecordAbstractBeans;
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

/**
 * Implements View.OnClickListener itself, so setOnClicInit registers this fragment on every
 * tappable control and onClick dispatches by view id.
 */
public class DiabetesSFTwoFragment extends BaseFragment implements
		View.OnClickListener {
	Activity activity;
	App app;
	@InjectView(R.id.imv_record_class_more_back)
	private ImageView	       iv_back	                                            ;
	// 保存按钮
	@InjectView(R.id.tv_record_class_more_done)
	private TextView	       more_done	                                            ;														// 右上角保存按钮
	@InjectView(R.id.hea_basic_one_btn_go)
	private Button	           hea_basic_one_btn_go	                                            ;
	@InjectView(R.id.bottom_layout)
	private LinearLayout	   bottom_layout	                                            ;
	@InjectView(R.id.name)
	private TextView	       name	                                                    ;
	// 日吸烟：支
	@InjectView(R.id.ri_xiyan_edt)
	private EditText	       ri_xiyan_edt	                                            ;
	// 日饮酒：ML
	@InjectView(R.id.ri_yinjiu_edit)
	private EditText	       ri_yinjiu_edit	                                            ;
	// 期望-日吸烟：支
	@InjectView(R.id.qw_ri_xiyan_edt)
	private EditText	       qw_ri_xiyan_edt	                                            ;
	// 期望-日饮酒：ML
	@InjectView(R.id.qw_ri_yinjiu_edt)
	private EditText	       qw_ri_yinjiu_edt	                                            ;
	// 运动次数：次
	@InjectView(R.id.yundong_cs_edt)
	private EditText	       yundong_cs_edt	                                            ;
	// 运动时长：分
	@InjectView(R.id.yundong_sc_edt)
	private EditText	       yundong_sc_edt	                                            ;
	// 期望-运动次数：次
	@InjectView(R.id.qw_yundong_cs_edt)
	private EditText	       qw_yundong_cs_edt	                                        ;
	// 期望-运动时长：分
	@InjectView(R.id.qw_yundong_sc_edt)
	private EditText	       qw_yundong_sc_edt	                                        ;
	// 遵医嘱行为：
	@InjectView(R.id.zunyi_xingwei_edt)
	private EditText	       zunyi_xingwei_edt	                                        ;
	// 心理调整：
	@InjectView(R.id.xinli_tiaozheng_edt)
	private EditText	       xinli_tiaozheng_edt	                                        ;
	// 主食：克
	@InjectView(R.id.zhushi_edt)
	private EditText	       zhushi_edt	                                            ;
	// 空腹血糖：mmol/L
	@InjectView(R.id.kongfu_xuetang_edt)
	private EditText	       kongfu_xuetang_edt	                                        ;
	// 晚餐后2小时血糖：mmol/L
	@InjectView(R.id.xiaoshi_xuetang_edt)
	private EditText	       xiaoshi_xuetang_edt	                                        ;
	// 随机血糖：mmol/L
	@InjectView(R.id.suiji_xuetang_edt)
	private EditText	       suiji_xuetang_edt	                                        ;
	// 糖化血红蛋白：%
	@InjectView(R.id.tanghua_xuedanbai_edt)
	private EditText	       tanghua_xuedanbai_edt	                                    ;
	// 检查日期：
	@InjectView(R.id.jiancha_riqi_text)
	private TextView	       jiancha_riqi_text	                                        ;						// 检查日期
	@InjectView(R.id.jiancha_riqi_img)
	private ImageView	       jiancha_riqi_img	                                            ;
	@InjectView(R.id.jiancha_riqi_lay)
	private LinearLayout	   jiancha_riqi_lay	                                            ;						// 检查日期
	// 服药依从性：
	@InjectView(R.id.fuyao_yichongxing_text)
	private TextView	       fuyao_yichongxing_text	                                    ;
	@InjectView(R.id.fuyao_yichongxing_img)
	private ImageView	       fuyao_yichongxing_img	                                    ;
	@InjectView(R.id.fuyao_yichongxing_lay)
	private LinearLayout	   fuyao_yichongxing_lay	                                    ;
	// 药品不良反应：
	@InjectView(R.id.yaopin_blfy_text)
	private TextView	       yaopin_blfy_text	                                            ;
	@InjectView(R.id.yaopin_blfy_img)
	private ImageView	       yaopin_blfy_img	                                            ;
	@InjectView(R.id.yaopin_blfy_lay)
	private LinearLayout	   yaopin_blfy_lay	                                            ;
	// 低血糖反应：
	@InjectView(R.id.dixuetang_fy_text)
	private TextView	       dixuetang_fy_text	                                        ;
	@InjectView(R.id.dixuetang_fy_img)
	private ImageView	       dixuetang_fy_img	                                            ;
	@InjectView(R.id.dixuetang_fy_lay)
	private LinearLayout	   dixuetang_fy_lay	                                            ;
	// 此次随访分类：
	@InjectView(R.id.cici_sffl_text)
	private TextView	       cici_sffl_text	                                            ;
	@InjectView(R.id.cici_sffl_img)
	private ImageView	       cici_sffl_img	                                            ;
	@InjectView(R.id.cici_sffl_lay)
	private LinearLayout	   cici_sffl_lay	                                            ;
	// 用药
	@InjectView(R.id.yongyao_qk_text)
	private TextView	       yongyao_qk_text	                                            ;
	@InjectView(R.id.yongyao_qk_img)
	private ImageView	       yongyao_qk_img	                                            ;
	@InjectView(R.id.yongyao_qk_lay)
	private LinearLayout	   yongyao_qk_lay	                                            ;
	private int	               widthtt	                                                ;						// 屏幕宽度

	/**
	 * Intent extra keys read in setChuShi: TYPE holds the mode, ABSTRACTBEANS holds the record
	 * summary with the patient info and editable flag, and MODEL holds the DiabetesBean being
	 * shown or edited.
	 */
	public static final String	TYPE		           = "TYPE"		                        ;
	public static final String	ABSTRACTBEANS	       = "abstractBeans"		            ;
	public static final String	MODEL		           = "MODEL"		                    ;
	/**
	 * Mode values for BianJiType. An intent TYPE equal to MODIFY falls to the default branch of
	 * setChuShi's switch, which changes neither the field state nor the buttons. Otherwise MODIFY
	 * is entered only when the top button is pressed in SHOW.
	 */
	public static final int	ADD		             = 0x1                                ;
	private static final int	MODIFY	             = 0x2                                ;
	public static final int	SHOW		           = 0x3                                ;

	private HealthRecordAbstractBeans	abstractBeans	                            ;
	private PerSeekbean	perSeekbean	                                                ;						// 患者信息
	/**
	 * Option lists for the four picker rows, indexed 1 to 4 by setNewACCti and setNewACCtiString
	 * and reused as request codes: 1 medication adherence, 2 adverse drug reaction, 3
	 * hypoglycaemia reaction, 4 visit class. Each list is handed to the picker and replaced by the
	 * list it returns.
	 */
	private List<BasicOptionsOneBeas>	optiona01	=new ArrayList<BasicOptionsOneBeas>();
	private List<BasicOptionsOneBeas>	optiona02	=new ArrayList<BasicOptionsOneBeas>();
	private List<BasicOptionsOneBeas>	optiona03	=new ArrayList<BasicOptionsOneBeas>();
	private List<BasicOptionsOneBeas>	optiona04	=new ArrayList<BasicOptionsOneBeas>();
	/**
	 * Drug rows shared with DrugQingKuangActivity. disModel points this field at bean.drug_list,
	 * and request 505 replaces it and writes the new list back to the bean.
	 */
	private List<HeaDrugListTwoBeas>	drugListJiuDeBeas	=new ArrayList<HeaDrugListTwoBeas>();
	private int	BianJiType	=0                                                   ;								// 判断是编辑 添加 还是查看， 1 添加 2
																										// 编辑 3 查看
	private DiabetesBean	bean	                                                    ;
	private long	time	                                                        ;							// 区别当前日期
	private PickerPop	jcPickerPop	                                                ;
	/**
	 * Gson JSON of the bean, taken after the form was last loaded or successfully edited. onClick
	 * and onDownK compare a fresh JSON against it to detect unsaved changes.
	 */
	private String	OldString	                                                    ;
	/**
	 * Loading dialog for the request in flight. hidenLoadingDialog dismisses it and clears the
	 * field.
	 */
	private Dialog	mDialog	=null                                                ;

	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.diabetes_sfmeg_two_frg;
	}

	@Override
	protected void onInitView(View view, Bundle savedInstanceState) {
		super.onInitView(view, savedInstanceState);
		activity = getActivity();
		app = (App) activity.getApplication();
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		widthtt = wm.getDefaultDisplay().getWidth();
		setOnClicInit();
		setChuShi();
	}

	private void setChuShi() {
		// Expects the intent to carry ABSTRACTBEANS and MODEL. Patient info comes from the summary
		// bean, and a missing TYPE defaults to 1, which is ADD.
		abstractBeans = (HealthRecordAbstractBeans) getActivity().getIntent().getSerializableExtra(ABSTRACTBEANS);
		perSeekbean = abstractBeans.getPattInfo();
		BianJiType = getActivity().getIntent().getIntExtra(TYPE, 1);
		bean = (DiabetesBean) getActivity().getIntent().getSerializableExtra(MODEL);
		// ADD makes the form editable and shows the bottom submit button. SHOW makes the form
		// read-only and offers the top edit button only when the summary's editable flag is 1. Any
		// other mode changes neither.
		switch (BianJiType) {
		case ADD:
			// 添加
			Modify();
			more_done.setVisibility(View.GONE);
			bottom_layout.setVisibility(View.VISIBLE);
			break;
		case SHOW:
			// 查看
			Show();
			if (abstractBeans.getEditable() == 1) {
				more_done.setVisibility(View.VISIBLE);
			} else {
				more_done.setVisibility(View.GONE);
			}
			bottom_layout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		// This timestamp becomes the picker's starting point whenever the bean has no test date
		// yet.
		time=DateTimeUtil.getCurrenTimeStamp();
		// The picker must exist before disModel runs, because disModel sets its selected time from
		// a stored test date.
		jcPickerPop=new PickerPop(getActivity());
		jcPickerPop.setTimeBack(new PickerPop.TimeBack() {
			@Override
			public void getTime(long times) {
				bean.hvd_test_date=times;
				jiancha_riqi_text.setText(DateTimeUtil.format2String2(bean.hvd_test_date, "yyyy-MM-dd"));
			}
		});
		// 输入范围
		EditTextUtil.getInstance().setRegionDouble(ri_yinjiu_edit, 0, 100000);
		EditTextUtil.getInstance().setRegionDouble(qw_ri_yinjiu_edt, 0, 100000);
		EditTextUtil.getInstance().setRegionInt(yundong_cs_edt, 0, 32000);
		EditTextUtil.getInstance().setRegionInt(yundong_sc_edt, 0, 32000);
		EditTextUtil.getInstance().setRegionInt(qw_yundong_cs_edt, 0, 32000);
		EditTextUtil.getInstance().setRegionInt(qw_yundong_sc_edt, 0, 32000);
		EditTextUtil.getInstance().setRegionDouble(zhushi_edt, 0, 100000);
		EditTextUtil.getInstance().setRegionDouble(kongfu_xuetang_edt, 0, 100000);
		EditTextUtil.getInstance().setRegionDouble(xiaoshi_xuetang_edt, 0, 100000);
		EditTextUtil.getInstance().setRegionDouble(suiji_xuetang_edt, 0, 100000);
		EditTextUtil.getInstance().setRegionDouble(tanghua_xuedanbai_edt, 0, 100000);
		// Fills every field and option list from the bean and sets OldString, the baseline for all
		// later change checks.
		disModel(bean);
		// The patient name row is made visible only when the name is non-empty; otherwise its
		// visibility is left unchanged.
		if (!TextUtils.isEmpty(perSeekbean.PattName)) {
			name.setText(perSeekbean.PattName);
			name.setVisibility(View.VISIBLE);
		}
	}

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
		// Only the drug-list branch uses this bundle.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.imv_record_class_more_back:
			onDownK();
			break;
		case R.id.tv_record_class_more_done:
			// In SHOW, the top button switches to MODIFY and unlocks the form. In any other mode
			// it saves: the form is copied into the bean, and a request is sent only when the
			// bean's JSON differs from OldString. An unchanged form returns to SHOW without a
			// request.
			if (BianJiType == SHOW) {
				// 编辑
				BianJiType = MODIFY;
				Modify();
				more_done.setText("保存");
			} else {
				//保存
				initEdit();
				if (!OldString.equals(new Gson().toJson(bean))) {
					EditDiabeteVisit();
				} else {
					BianJiType = SHOW;
					Show();
					more_done.setText("编辑");
				}
			}
			break;
		case R.id.hea_basic_one_btn_go:
			// Bottom submit button: copies the form into the bean and posts it as a new visit,
			// with no change check.
			initEdit();
			AddDiabeteVisit();
			break;
		case R.id.jiancha_riqi_lay:
			// 选择检查日期
			showStart();
			break;
		case R.id.fuyao_yichongxing_lay:
			// 服药依从性
			setOnGoInten("服药依从性", "服药依从性", 0, 0, 0, optiona01, 1);
			break;
		case R.id.yaopin_blfy_lay:
			// 药品不良反应
			setOnGoInten("药品不良反应", "药物不良反应", 0, 1, 1, optiona02, 2);
			break;
		case R.id.dixuetang_fy_lay:
			// 低血糖反应
			setOnGoInten("低血糖反应", "低血糖反应", 0, 0, 0, optiona03, 3);
			break;
		case R.id.cici_sffl_lay:
			// 此次随访分类
			setOnGoInten("此次随访分类", "随访分类", 0, 0, 0, optiona04, 4);
			break;
		case R.id.yongyao_qk_lay:
			// The drug page receives the current mode and drug list and replies under request code
			// 505.
			Intent drugqingk = new Intent(activity, DrugQingKuangActivity.class);
			bundle.putInt("BianJiType", BianJiType);
			bundle.putInt("Gotype", 0);
			bundle.putSerializable("drugListJiuDeBeas", (Serializable) drugListJiuDeBeas);
			drugqingk.putExtras(bundle);
			startActivityForResult(drugqingk, 505);
			break;
		default:
			break;
		}
	}

	/**
	 * 记录日期选择
	 */
	public void showStart() {
		// A test date greater than zero preselects that date; otherwise the time captured in
		// setChuShi is used.
		if (bean.hvd_test_date>0) {
			jcPickerPop.setSelectedTime(bean.hvd_test_date);
		} else {
			jcPickerPop.setSelectedTime(time);
		}
		// Anchored at the bottom of the root view. The chosen date arrives through the TimeBack
		// callback set in setChuShi.
		jcPickerPop.showAtLocation((View) getView().findViewById(R.id.root_view_record_info), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * A blank number field resets the bean value to zero. The two free-text fields are always
	 * overwritten, even with an empty string.
	 */
	private void initEdit() {
		// Each numeric field is trimmed and parsed with Double.valueOf or Integer.valueOf. These
		// throw NumberFormatException for text that is not a number of that type, e.g. "1.5" in an
		// int field.
		if (!TextUtils.isEmpty(ri_xiyan_edt.getText().toString().trim())) {
			bean.hvd_daysmok=Double.valueOf(ri_xiyan_edt.getText().toString().trim());
		} else {
			bean.hvd_daysmok=0.0;
		}
		if (!TextUtils.isEmpty(ri_yinjiu_edit.getText().toString().trim())) {
			bean.hvd_daydrink=Double.valueOf(ri_yinjiu_edit.getText().toString().trim());
		} else {
			bean.hvd_daydrink=0.0;
		}
		if (!TextUtils.isEmpty(qw_ri_xiyan_edt.getText().toString().trim())) {
			bean.hvd_exp_daysmok=Double.valueOf(qw_ri_xiyan_edt.getText().toString().trim());
		} else {
			bean.hvd_exp_daysmok=0.0;
		}
		if (!TextUtils.isEmpty(qw_ri_yinjiu_edt.getText().toString().trim())) {
			bean.hvd_exp_daydrink=Double.valueOf(qw_ri_yinjiu_edt.getText().toString().trim());
		} else {
			bean.hvd_exp_daydrink=0.0;
		}
		// Exercise counts and durations are stored as ints, unlike the double fields above; e.g.
		// "30" gives 30, while a blank field gives 0.
		if (!TextUtils.isEmpty(yundong_cs_edt.getText().toString().trim())) {
			bean.hvd_movecnt=Integer.valueOf(yundong_cs_edt.getText().toString().trim());
		} else {
			bean.hvd_movecnt=0;
		}
		if (!TextUtils.isEmpty(yundong_sc_edt.getText().toString().trim())) {
			bean.hvd_movelong=Integer.valueOf(yundong_sc_edt.getText().toString().trim());
		} else {
			bean.hvd_movelong=0;
		}
		if (!TextUtils.isEmpty(qw_yundong_cs_edt.getText().toString().trim())) {
			bean.hvd_exp_movecnt=Integer.valueOf(qw_yundong_cs_edt.getText().toString().trim());
		} else {
			bean.hvd_exp_movecnt=0;
		}
		if (!TextUtils.isEmpty(qw_yundong_sc_edt.getText().toString().trim())) {
			bean.hvd_exp_movelong=Integer.valueOf(qw_yundong_sc_edt.getText().toString().trim());
		} else {
			bean.hvd_exp_movelong=0;
		}
		if (!TextUtils.isEmpty(zhushi_edt.getText().toString().trim())) {
			bean.hvd_staple_food=Double.valueOf(zhushi_edt.getText().toString().trim());
		} else {
			bean.hvd_staple_food=0.0;
		}
		if (!TextUtils.isEmpty(kongfu_xuetang_edt.getText().toString().trim())) {
			bean.hvd_empty_sugar=Double.valueOf(kongfu_xuetang_edt.getText().toString().trim());
		} else {
			bean.hvd_empty_sugar=0.0;
		}
		if (!TextUtils.isEmpty(xiaoshi_xuetang_edt.getText().toString().trim())) {
			bean.hvd_dinner_sugar=Double.valueOf(xiaoshi_xuetang_edt.getText().toString().trim());
		} else {
			bean.hvd_dinner_sugar=0.0;
		}
		if (!TextUtils.isEmpty(suiji_xuetang_edt.getText().toString().trim())) {
			bean.hvd_rand_sugar=Double.valueOf(suiji_xuetang_edt.getText().toString().trim());
		} else {
			bean.hvd_rand_sugar=0.0;
		}
		if (!TextUtils.isEmpty(tanghua_xuedanbai_edt.getText().toString().trim())) {
			bean.hvd_glycate_hem=Double.valueOf(tanghua_xuedanbai_edt.getText().toString().trim());
		} else {
			bean.hvd_glycate_hem=0.0;
		}
		// Free text is trimmed, so a stored value with leading or trailing spaces is written back
		// without them.
		bean.hvd_accord_medical=zunyi_xingwei_edt.getText().toString().trim();
		bean.hvd_psychol_adjust=xinli_tiaozheng_edt.getText().toString().trim();
	}

	/**
	 * Copies every bean field into the form and rebuilds the four option lists and the drug list
	 * from the bean. It then normalises the bean through initEdit and stores the JSON snapshot.
	 */
	private void disModel(DiabetesBean bean) {
		// Numeric values go through EditTextUtil.setZeroText, while the two free-text fields are
		// set directly.
		EditTextUtil.getInstance().setZeroText(ri_xiyan_edt, bean.hvd_daysmok);
		EditTextUtil.getInstance().setZeroText(ri_yinjiu_edit, bean.hvd_daydrink);
		EditTextUtil.getInstance().setZeroText(qw_ri_xiyan_edt, bean.hvd_exp_daysmok);
		EditTextUtil.getInstance().setZeroText(qw_ri_yinjiu_edt, bean.hvd_exp_daydrink);
		
		EditTextUtil.getInstance().setZeroText(yundong_cs_edt, bean.hvd_movecnt);
		EditTextUtil.getInstance().setZeroText(yundong_sc_edt, bean.hvd_movelong);
		EditTextUtil.getInstance().setZeroText(qw_yundong_cs_edt, bean.hvd_exp_movecnt);
		EditTextUtil.getInstance().setZeroText(qw_yundong_sc_edt, bean.hvd_exp_movelong);
		
		zunyi_xingwei_edt.setText(bean.hvd_accord_medical);
		xinli_tiaozheng_edt.setText(bean.hvd_psychol_adjust);
		
		EditTextUtil.getInstance().setZeroText(zhushi_edt, bean.hvd_staple_food);
		EditTextUtil.getInstance().setZeroText(kongfu_xuetang_edt, bean.hvd_empty_sugar);
		EditTextUtil.getInstance().setZeroText(xiaoshi_xuetang_edt, bean.hvd_dinner_sugar);
		EditTextUtil.getInstance().setZeroText(suiji_xuetang_edt, bean.hvd_rand_sugar);
		EditTextUtil.getInstance().setZeroText(tanghua_xuedanbai_edt, bean.hvd_glycate_hem);
		
		// A test date of zero leaves the date text and the picker selection unchanged.
		if (bean.hvd_test_date!=0) {
			jiancha_riqi_text.setText(DateTimeUtil.format2String2(bean.hvd_test_date, "yyyy-MM-dd"));
			jcPickerPop.setSelectedTime(bean.hvd_test_date);
		}
		fuyao_yichongxing_text.setText(bean.hvd_medic_ad_name);
		//药品不良反应
		 String str="";
		 // The adverse-reaction list is rebuilt from hvd_drug_react. A value of 1 gives a selected
		 // 有 entry with id -1, carrying hvd_react_desc as its other-text. A value of 0 gives a
		 // selected 无 entry with id 0. Any other value leaves both the list and the row text
		 // empty.
		 optiona02=new ArrayList<BasicOptionsOneBeas>();//清空
		if (bean.hvd_drug_react==1) {
			BasicOptionsOneBeas optionsOne111 =new BasicOptionsOneBeas();
			optionsOne111.setBasicname("有");
			optionsOne111.setBasicid(-1);
			optionsOne111.setSelect(1);
			optionsOne111.setQitaname(bean.hvd_react_desc);
			optiona02.add(optionsOne111);
			 str=bean.hvd_react_desc;
		}
		if (bean.hvd_drug_react==0) {
			BasicOptionsOneBeas optionsOne111 =new BasicOptionsOneBeas();
			optionsOne111.setBasicname("无");
			optionsOne111.setBasicid(0);
			optionsOne111.setSelect(1);
			optionsOne111.setQitaname("");
			optiona02.add(optionsOne111);
			 str="无";
		}
		yaopin_blfy_text.setText(str);
		dixuetang_fy_text.setText(bean.hvd_lblood_react_name);
		
		cici_sffl_text.setText(bean.hvd_visit_class_name);
		//构建数组
		setAddOption(bean.hvd_medic_ad, bean.hvd_medic_ad_name, 1);
		setAddOption(bean.hvd_lblood_react, bean.hvd_lblood_react_name, 3);
		setAddOption(bean.hvd_visit_class, bean.hvd_visit_class_name, 4);
		// 用药情况
		drugListJiuDeBeas=bean.drug_list;
		String drugname="";
		// Joins the non-empty drug names with commas; e.g. names A, empty, B give "A,B". A null or
		// empty list gives an empty text.
		if (drugListJiuDeBeas!=null&&drugListJiuDeBeas.size()>0) {
			for (int m = 0; m < drugListJiuDeBeas.size(); m++) {
				if (!StringUtil.isEmpty(drugListJiuDeBeas.get(m).getD_name())) {
					if (StringUtil.isEmpty(drugname)) {
						 drugname=drugListJiuDeBeas.get(m).getD_name();
					}else{
						 drugname=drugname+","+drugListJiuDeBeas.get(m).getD_name();
					}
				}
			}
		}
		yongyao_qk_text.setText(drugname);
		
		// initEdit runs before the snapshot so the bean already holds exactly what the form writes
		// back, as trimmed and parsed values. Without it, a later initEdit could differ from
		// OldString even though the user changed nothing.
		initEdit();
		OldString=new Gson().toJson(bean);
	}

	/**
	 * Puts the form into edit mode: input prompts appear as hints, all text fields and the five
	 * selector rows are enabled, and their arrow icons are shown. The drug-list row is not touched
	 * here and stays clickable in every mode.
	 */
	private void Modify() {
		ri_xiyan_edt.setHint("请输入");
		ri_yinjiu_edit.setHint("请输入");
		qw_ri_xiyan_edt.setHint("请输入");
		qw_ri_yinjiu_edt.setHint("请输入");
		yundong_cs_edt.setHint("请输入");
		yundong_sc_edt.setHint("请输入");
		qw_yundong_cs_edt.setHint("请输入");
		qw_yundong_sc_edt.setHint("请输入");
		zunyi_xingwei_edt.setHint("请输入");
		xinli_tiaozheng_edt.setHint("请输入");
		zhushi_edt.setHint("请输入");
		kongfu_xuetang_edt.setHint("请输入");
		xiaoshi_xuetang_edt.setHint("请输入");
		suiji_xuetang_edt.setHint("请输入");
		tanghua_xuedanbai_edt.setHint("请输入");

		jiancha_riqi_text.setHint("请选择");
		fuyao_yichongxing_text.setHint("请选择");
		yaopin_blfy_text.setHint("请选择");
		dixuetang_fy_text.setHint("请选择");
		cici_sffl_text.setHint("请选择");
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
	 * Reverses Modify: hints are cleared, the fields and selector rows are disabled, and the arrow
	 * icons are removed.
	 */
	private void Show() {
		ri_xiyan_edt.setHint("");
		ri_yinjiu_edit.setHint("");
		qw_ri_xiyan_edt.setHint("");
		qw_ri_yinjiu_edt.setHint("");
		yundong_cs_edt.setHint("");
		yundong_sc_edt.setHint("");
		qw_yundong_cs_edt.setHint("");
		qw_yundong_sc_edt.setHint("");
		zunyi_xingwei_edt.setHint("");
		xinli_tiaozheng_edt.setHint("");
		zhushi_edt.setHint("");
		kongfu_xuetang_edt.setHint("");
		xiaoshi_xuetang_edt.setHint("");
		suiji_xuetang_edt.setHint("");
		tanghua_xuedanbai_edt.setHint("");

		jiancha_riqi_text.setHint("");
		fuyao_yichongxing_text.setHint("");
		yaopin_blfy_text.setHint("");
		dixuetang_fy_text.setHint("");
		cici_sffl_text.setHint("");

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
	 * Opens the shared option picker with a title, keyword, three integer flags and the current
	 * list. The result comes back to onActivityResult under requestCode.
	 */
	private void setOnGoInten(String TitleText, String KeyWord, int DanXInt, int QiTaShow, int YouWuInt,
	        List<BasicOptionsOneBeas> optionsOneBeas, int requestCode) {
		Intent zjlei012 = new Intent(activity, HeaBasicOptionsOneActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("TitleText", TitleText);
		bundle.putString("KeyWord", KeyWord);
		bundle.putInt("DanXInt", DanXInt);
		bundle.putInt("QiTaShow", QiTaShow);
		bundle.putInt("YouWuInt", YouWuInt);
		// The list is cast to Serializable for the bundle, which holds for the ArrayList instances
		// this class creates.
		bundle.putSerializable("optionsOneBeas", (Serializable) optionsOneBeas);
		zjlei012.putExtras(bundle);
		startActivityForResult(zjlei012, requestCode);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}
		Bundle bundle = data.getExtras();
		if (bundle == null) {
			return;
		}
		String str = "";// 存储中文
		int int111 = 0;// 存储结果
		switch (requestCode) {
		// Cases 1, 3 and 4 follow one rule: the id is the last selected entry that is not "other"
		// (GetAddPacdIDINT), and the text joins all selected names (getStringOption).
		case 1:
			optiona01 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
			str = getStringOption(optiona01);
			int111 = GetAddPacdIDINT(optiona01);
			bean.hvd_medic_ad = int111;
			bean.hvd_medic_ad_name = str;
			fuyao_yichongxing_text.setText(str);
			break;
		case 2:
			// 药品不良反应
			optiona02 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
			str = GetAddPacdQiTaNAME(optiona02);
			int111 = 0;
			// int111 ends as the id of the last selected entry, including -1.
			if (optiona02 != null && optiona02.size() > 0) {
				for (int i1 = 0; i1 < optiona02.size(); i1++) {
					if (optiona02.get(i1).getSelect() == 1) {
						int111 = optiona02.get(i1).getBasicid();
					}
				}
			}
			// An id of -1 means a reaction with a description; e.g. a selected entry {id -1,
			// other-text "rash"} gives hvd_drug_react 1 and description "rash". Anything else,
			// including no selection (0), stores 无 as both row text and description, with
			// hvd_drug_react 0.
			if (int111 == -1) {
				bean.hvd_drug_react = 1;
			} else {
				str = "无";
				bean.hvd_drug_react = 0;
			}
			bean.hvd_react_desc = str;
			yaopin_blfy_text.setText(str);
			break;
		case 3:
			// 低血糖反应
			optiona03 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
			str = getStringOption(optiona03);
			int111 = GetAddPacdIDINT(optiona03);
			bean.hvd_lblood_react = int111;
			bean.hvd_lblood_react_name = str;
			dixuetang_fy_text.setText(str);
			break;
		case 4:
			optiona04 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
			str = getStringOption(optiona04);
			int111 = GetAddPacdIDINT(optiona04);
			bean.hvd_visit_class = int111;
			bean.hvd_visit_class_name = str;
			cici_sffl_text.setText(str);
			break;
		case 505:
			// 用药情况
			drugListJiuDeBeas=(List<HeaDrugListTwoBeas>) bundle.getSerializable("drugListJiuDeBeas");
			String drugname="";
			if (drugListJiuDeBeas!=null&&drugListJiuDeBeas.size()>0) {
				for (int m = 0; m < drugListJiuDeBeas.size(); m++) {
					if (!StringUtil.isEmpty(drugListJiuDeBeas.get(m).getD_name())) {
						if (StringUtil.isEmpty(drugname)) {
							 drugname=drugListJiuDeBeas.get(m).getD_name();
						}else{
							 drugname=drugname+","+drugListJiuDeBeas.get(m).getD_name();
						}
					}
				}
			}
			yongyao_qk_text.setText(drugname);
			bean.drug_list=drugListJiuDeBeas;
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the id of the last selected entry whose id is not -1, or 0 when none qualifies. E.g.
	 * [{id 2, unselected}, {id 3, selected}, {id -1, selected}] gives 3.
	 */
	private int GetAddPacdIDINT(List<BasicOptionsOneBeas> optiona000) {
		int int111 = 0;
		if (optiona000 != null && optiona000.size() > 0) {
			for (int i1 = 0; i1 < optiona000.size(); i1++) {
				if (optiona000.get(i1).getBasicid() != -1) {
					if (optiona000.get(i1).getSelect() == 1) {
						int111 = optiona000.get(i1).getBasicid();
					}
				}
			}
		}
		return int111;
	}

	/**
	 * 获取中文描述
	 * 
	 * @param optiona000
	 * @return
	 */
	private String getStringOption(List<BasicOptionsOneBeas> optiona000) {
		// For each selected entry, takes its other-text when the id is -1 and its basic name
		// otherwise, joining them with commas in list order. E.g. selected {name N1, id 4} then
		// {id -1, other-text T} gives "N1,T". No selection gives an empty string.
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
	 * 返回按钮
	 */
	public void onDownK() {
		// The form is copied into the bean first, so the JSON comparison sees unsaved edits. If
		// nothing changed, or the mode is SHOW, the activity simply finishes. A change in ADD
		// hands the bean back, and a change in MODIFY asks whether to save.
		initEdit();
		if (!OldString.equals(new Gson().toJson(bean))) {
			if (BianJiType == ADD) {
				showAddDialog();
			} else if (BianJiType == MODIFY) {
				// 编辑
				showDialog();
			} else {
				getActivity().finish();
			}
		} else {
			getActivity().finish();
		}

	}

	/**
	 * Shows no dialog and sends no request: it returns the unsaved bean under MODEL with result
	 * code 123 and finishes.
	 */
	private void showAddDialog() {
		Intent intent = new Intent();
		intent.putExtra(MODEL, bean);
		getActivity().setResult(123, intent);
		getActivity().finish();
	}

	/***
	 * 提示框
	 */
	private void showDialog() {
		// The cancle callback saves through EditDiabeteVisit and leaves the activity open, while
		// sure finishes without saving. DialogUtil decides which button triggers each callback.
		DialogUtil.showNormalDialog(activity, new String[] { "", "是否保存该次编辑内容?", "是", "否" }, new DialogOnClickListenter() {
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
	 * 修改
	 */
	private void EditDiabeteVisit() {
		// edit_type 2 marks the request as an edit; AddDiabeteVisit sends the bean without setting
		// it.
		bean.edit_type=2;// 修改
		showLoadingDialog(getActivity());
		ApiService.getInstance();
		ApiService.service.EditDiabeteVisit(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()), bean, new ApiResponHandler() {
			@Override
			public void onData(JSONObject response) throws JSONException {
				JSONObject meta = response.getJSONObject("Meta");
				String	msg = meta.getString("Message");
				int	status = meta.getInt("Status");
				// Status 0 means saved. A fresh snapshot makes a later back press finish without
				// prompting, the form returns to SHOW, and result code 1 with the updated bean is
				// set for when the activity finishes. Status 100 sends the user to login, and any
				// other status shows the server message.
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
				// On network failure, the bean keeps its edits and the mode stays MODIFY, so
				// pressing the top button again retries.
				super.onFailure(statusCode);
				ToastUtils.showWarmBottomToast(App.getInstance(), "网络不给力，请检查网络", Toast.LENGTH_SHORT);
			}

			@Override
			public void onFinish() {
				// Closes the loading dialog opened before the call.
				super.onFinish();
				hidenLoadingDialog();
			}
		});
	}

	/**
	 * 保存
	 */
	private void AddDiabeteVisit() {
		// Sends the bean as a new visit. On status 0 the activity finishes with RESULT_OK and no
		// bean attached.
		showLoadingDialog(getActivity());
		ApiService.getInstance();
		ApiService.service.AddDiabeteVisit(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()), bean, new ApiResponHandler() {
			@Override
			public void onData(JSONObject response) throws JSONException {
				JSONObject meta = response.getJSONObject("Meta");
				String	msg = meta.getString("Message");
				int	status = meta.getInt("Status");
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
				ToastUtils.showWarmBottomToast(App.getInstance(), "网络不给力，请检查网络", Toast.LENGTH_SHORT);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hidenLoadingDialog();
			}
		});
	}

	private void showLoadingDialog(Context context) {
		// Each call replaces mDialog with a new dialog from DialogUtil.
		mDialog = DialogUtil.loadingDialog(context);
		mDialog.show();
	}

	private void hidenLoadingDialog() {
		// Does nothing when no dialog is showing. Clearing the field means the next request starts
		// with no dialog reference.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The activity's static fragment reference is set on start and resume and cleared on
		// pause, stop and destroy. It therefore points here only from onStart until onPause.
		DiabetesSFTwoActivity.setFragment(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		DiabetesSFTwoActivity.setFragment(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		DiabetesSFTwoActivity.setFragment(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		DiabetesSFTwoActivity.setFragment(null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		DiabetesSFTwoActivity.setFragment(null);
	}

	/**
	 * 初始化添加记录
	 * 
	 * @param hrb_profe_cd
	 */
	private void setAddOption(int hrb_profe_cd, String hrb_profe_cd_name, int optionaint) {
		// Resets the list for optionaint, then adds one selected entry with the given id and name.
		// An id of 0 with an empty name still produces that entry.
		setNewACCti(optionaint);
		// 构建数组
		BasicOptionsOneBeas optionsOne111 = new BasicOptionsOneBeas();
		optionsOne111.setBasicname(hrb_profe_cd_name);
		optionsOne111.setBasicid(hrb_profe_cd);
		optionsOne111.setSelect(1);
		setNewACCtiString(optionsOne111, optionaint);
	}

	/**
	 * Builds a list from parallel id and name strings split by StringUtil.StringToList, marking
	 * each entry selected. Names are paired by position, and an id with no matching name leaves
	 * its entry unnamed. A non-empty other text adds a selected 其他 entry with id -1. Each id goes
	 * through Integer.parseInt, so a non-numeric id throws NumberFormatException.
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
	 * 提取其他数据
	 * 
	 * @param optiona000
	 * @return
	 */
	private String GetAddPacdQiTaNAME(List<BasicOptionsOneBeas> optiona000) {
		// Joins, with commas, the other-text of every selected entry whose id is -1; entries with
		// other ids are ignored. A list selecting only 无 therefore returns an empty string.
		String name000 = "";
		if (optiona000 != null && optiona000.size() > 0) {
			for (int i1 = 0; i1 < optiona000.size(); i1++) {
				if (optiona000.get(i1).getSelect() == 1) {
					if (optiona000.get(i1).getBasicid() == -1) {
						if (StringUtil.isEmpty(name000)) {
							name000 = name000 + optiona000.get(i1).getQitaname();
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
	 * Appends to the option list for index 1 to 4; any other index is ignored.
	 */
	private void setNewACCtiString(BasicOptionsOneBeas optionsOne111, int optionaint) {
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
	 * Replaces the list for index 1 to 4 with a new empty ArrayList instead of clearing the old
	 * object; other indices do nothing.
	 */
	private void setNewACCti(int optionaint) {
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
