/*
 * Shows and edits the third page of an elder's basic health record: eight option groups, each
 * chosen in HeaBasicOptionsOneActivity, plus height, weight and waist. Four serializable objects
 * come from the arguments or the host intent and are passed on under the same keys to the next
 * page and back to the previous one: abstractBeans, basicMsgBeasOne (the stored copy),
 * basicMsgBeasTwo (the working copy) and abstractBeansTwo. BianJiType decides which views are
 * shown, and onClick moves between its states. goShowDataAdd copies the screen into
 * basicMsgBeasTwo, and getEqualsOneTwo compares both copies as JSON to choose between leaving
 * quietly, asking in a dialog, or sending the whole working copy with EditHealthRecordBase. After
 * a successful save, healthGetHealthRecordBase reloads both copies and BianJiDataInit redraws the
 * screen.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.HealthRecords.BasicInfo.HeaBasicMsgFourActivity;
import com.symetia.wzfws.activities.HealthRecords.BasicInfo.HeaBasicMsgThreeActivity;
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
import com.symetia.wzfws.utils.EditTextUtil;
import com.symetia.wzfws.utils.KeyboardUtil;
import com.symetia.wzfws.utils.StringUtil;
import com.symetia.wzfws.utils.ToastUtil;
import com.symetia.wzfws.utils.ToastUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

//健康档案基本    ---新增健康档案（保存）
public class HeaBasicMsgThreeFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Host activity, cached in onInitView; it is used to start pickers, to set the result and
	 * finish, and as the context for dialogs.
	 */
	Activity activity;
	App app;
	@InjectView(R.id.hea_basic_one_btn_go)
	private Button hea_basic_one_btn_go;
	@InjectView(R.id.imv_record_class_more_back)
	private ImageView iv_back;
	@InjectView(R.id.tv_record_class_more_done)
	private TextView more_done;

	@InjectView(R.id.hea_basic_three_go_lay)
	private LinearLayout hea_basic_three_go_lay;

	@InjectView(R.id.basic_three_server_name)
	private TextView basic_three_server_name;


	@InjectView(R.id.bas_three_fenlei_text)
	private TextView bas_three_fenlei_text;
	@InjectView(R.id.bas_three_fenlei_lay)
	private LinearLayout bas_three_fenlei_lay;
	@InjectView(R.id.bas_three_fenlei_img)
	private ImageView bas_three_fenlei_img;
	/**
	 * Default display width in pixels, read once in onInitView.
	 */
	private int widthtt;

	@InjectView(R.id.bas_three_fangshi_text)
	private TextView bas_three_fangshi_text;
	@InjectView(R.id.bas_three_fangshi_lay)
	private LinearLayout bas_three_fangshi_lay;
	@InjectView(R.id.bas_three_fangshi_img)
	private ImageView bas_three_fangshi_img;

	@InjectView(R.id.bas_three_buzhubz_text)
	private TextView bas_three_buzhubz_text;
	@InjectView(R.id.bas_three_buzhubz_lay)
	private LinearLayout bas_three_buzhubz_lay;
	@InjectView(R.id.bas_three_buzhubz_img)
	private ImageView bas_three_buzhubz_img;

	@InjectView(R.id.bas_three_leixing_text)
	private TextView bas_three_leixing_text;
	@InjectView(R.id.bas_three_leixing_lay)
	private LinearLayout bas_three_leixing_lay;
	@InjectView(R.id.bas_three_leixing_img)
	private ImageView bas_three_leixing_img;

	@InjectView(R.id.bas_three_jine_text)
	private TextView bas_three_jine_text;
	@InjectView(R.id.bas_three_jine_lay)
	private LinearLayout bas_three_jine_lay;
	@InjectView(R.id.bas_three_jine_img)
	private ImageView bas_three_jine_img;

	@InjectView(R.id.bas_three_juzhuqk_text)
	private TextView bas_three_juzhuqk_text;
	@InjectView(R.id.bas_three_juzhuqk_lay)
	private LinearLayout bas_three_juzhuqk_lay;
	@InjectView(R.id.bas_three_juzhuqk_img)
	private ImageView bas_three_juzhuqk_img;

	@InjectView(R.id.bas_three_xingge_text)
	private TextView bas_three_xingge_text;
	@InjectView(R.id.bas_three_xingge_lay)
	private LinearLayout bas_three_xingge_lay;
	@InjectView(R.id.bas_three_xingge_img)
	private ImageView bas_three_xingge_img;

	@InjectView(R.id.bas_three_aihao_text)
	private TextView bas_three_aihao_text;
	@InjectView(R.id.bas_three_aihao_lay)
	private LinearLayout bas_three_aihao_lay;
	@InjectView(R.id.bas_three_aihao_img)
	private ImageView bas_three_aihao_img;

	/**
	 * Height, weight and waist each have a TextView, shown in states 1 and 2, and an EditText,
	 * shown in state 3; BianJiDataInit writes the same value into both.
	 */
	@InjectView(R.id.bas_three_sheng_text)
	private TextView bas_three_sheng_text;
	@InjectView(R.id.bas_three_sheng_edt)
	private EditText bas_three_sheng_edt;

	@InjectView(R.id.bas_three_tizhon_text)
	private TextView bas_three_tizhon_text;
	@InjectView(R.id.bas_three_tizhon_edt)
	private EditText bas_three_tizhon_edt;

	@InjectView(R.id.bas_three_yaowe_text)//只读内容的
	private TextView bas_three_yaowe_text;
	@InjectView(R.id.bas_three_yaowe_edt)//可以编辑内容的
	private EditText bas_three_yaowe_edt;

	private BigDecimal totalAmount;
	private String totalAmountStr;
	private boolean flag = true;

	/**
	 * Option lists for the eight choice rows, from 老人分类 (222, request 402) to 老人爱好 (999, request
	 * 409). An entry with select 1 is chosen, and basicid -1 marks a free-text 其他 entry whose text
	 * is in qitaname. onActivityResult and BianJiDataInit replace these lists wholesale, so a
	 * reference taken earlier goes stale.
	 */
	private List<BasicOptionsOneBeas> optiona222=new ArrayList<BasicOptionsOneBeas>();
	private List<BasicOptionsOneBeas> optiona333=new ArrayList<BasicOptionsOneBeas>();
	private List<BasicOptionsOneBeas> optiona444=new ArrayList<BasicOptionsOneBeas>();
	private List<BasicOptionsOneBeas> optiona555=new ArrayList<BasicOptionsOneBeas>();
	private List<BasicOptionsOneBeas> optiona666=new ArrayList<BasicOptionsOneBeas>();
	private List<BasicOptionsOneBeas> optiona777=new ArrayList<BasicOptionsOneBeas>();
	private List<BasicOptionsOneBeas> optiona888=new ArrayList<BasicOptionsOneBeas>();
	private List<BasicOptionsOneBeas> optiona999=new ArrayList<BasicOptionsOneBeas>();



	/**
	 * States 1 and 2 share one layout in setBianGenUI and differ only in whether more_done is
	 * visible, which setChuShi sets. The option rows open a picker only in states 0 and 3.
	 */
	private int BianJiType=0;//界面状态
	/*
		0      HasBase 0                     新增页面
		1      HasBase 1, Editable 0         只读
		2      HasBase 1, Editable 1         可编辑，显示“编辑”
		3      编辑中                         显示“保存”
	 */

	private HealthRecordAbstractBeans abstractBeans;
	/**
	 * Stored copy, the baseline for getEqualsOneTwo. onInitView overwrites both initial values
	 * with the bundle entries, which are null when a key is absent.
	 */
	private HeaBasicMsgBeas basicMsgBeasOne=new HeaBasicMsgBeas();
	/**
	 * Working copy: goShowDataAdd fills it from the screen, BianJiDataInit draws from it, and
	 * EditHealthRecordBase sends it.
	 */
	private HeaBasicMsgBeas basicMsgBeasTwo=new HeaBasicMsgBeas();

	private HealthRecordAbstractBeans abstractBeansTwo;
	/**
	 * Set only when HasBase is 1, otherwise it stays 0; healthGetHealthRecordBase uses it to
	 * reload the record.
	 */
	private int HealthId;

	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.hea_basic_msg_three_frg;
	}

	@Override
	protected void onInitView(View view, Bundle savedInstanceState) {
		super.onInitView(view, savedInstanceState);
		activity = getActivity();
		app = (App) activity.getApplication();

		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		widthtt = wm.getDefaultDisplay().getWidth();

		// Arguments come first; if there are none, the host activity's intent extras supply the
		// same four keys.
		Bundle bundle = getArguments();
		if (bundle == null){
			bundle = getActivity().getIntent().getExtras();
		}
		abstractBeans=(HealthRecordAbstractBeans) bundle.getSerializable("abstractBeans");
		basicMsgBeasOne=(HeaBasicMsgBeas) bundle.getSerializable("basicMsgBeasOne");// 没有修改的内容与修改的内容比较的 基础信息开始
		basicMsgBeasTwo=(HeaBasicMsgBeas) bundle.getSerializable("basicMsgBeasTwo");// 没有修改的内容与修改的内容比较的 基础信息开始
		abstractBeansTwo=(HealthRecordAbstractBeans) bundle.getSerializable("abstractBeansTwo");

		// Order matters: listeners and input ranges are set first, then setChuShi picks the state
		// and layout, and only then does BianJiDataInit fill the views from basicMsgBeasTwo.
		setOnClicInit();
		setChuShi();
		BianJiDataInit();
	}


	/**
	 * Maps abstractBeans to a state. HasBase 1 with Editable 1 gives state 2 with 编辑 visible.
	 * HasBase 1 without it gives state 1. Any other HasBase gives state 0 with the service name
	 * hidden. When abstractBeans is null nothing here runs: the state stays 0 and setBianGenUI is
	 * not called.
	 */
	private void setChuShi()
	{
		// Label for a new record; both existing-record states switch it to 下一页 below.
		hea_basic_one_btn_go.setText("下一步");
		if(abstractBeans !=null)
		{
			// Hidden first; only the Editable branch shows it again.
			more_done.setVisibility(View.INVISIBLE);
			if(abstractBeans.getHasBase()==1)
			{
				HealthId=abstractBeans.getHealthId();
				if(abstractBeans.getEditable()==1)
				{
					BianJiType=2;
					more_done.setVisibility(View.VISIBLE);
					hea_basic_one_btn_go.setText("下一页");
				}else{
					BianJiType=1;
					hea_basic_one_btn_go.setText("下一页");
				}
				basic_three_server_name.setVisibility(View.VISIBLE);
			}else{
				basic_three_server_name.setVisibility(View.GONE);
				BianJiType=0;
			}

			// The patient name is set even in state 0, where its view was just hidden.
			if(abstractBeans.getPattInfo()!=null)
			{
				PerSeekbean seekbean=abstractBeans.getPattInfo();
				basic_three_server_name.setText(seekbean.PattName);
			}

			//按状态刷新界面
			setBianGenUI();
		}
	}

	//事件初始化
	private void setOnClicInit()
	{
		// One onClick handles every view and dispatches by id.
		iv_back.setOnClickListener(this);
		more_done.setOnClickListener(this);
		hea_basic_one_btn_go.setOnClickListener(this);
		bas_three_fenlei_lay.setOnClickListener(this);
		bas_three_fangshi_lay.setOnClickListener(this);
		bas_three_buzhubz_lay.setOnClickListener(this);
		bas_three_leixing_lay.setOnClickListener(this);
		bas_three_jine_lay.setOnClickListener(this);
		bas_three_juzhuqk_lay.setOnClickListener(this);
		bas_three_xingge_lay.setOnClickListener(this);
		bas_three_aihao_lay.setOnClickListener(this);


		// Each field is limited to 1.0 to 900.0 through EditTextUtil, and goShowDataAdd later
		// parses the text with Double.parseDouble.
		EditTextUtil.getInstance().setRegionDouble(bas_three_sheng_edt, 1.0, 900.0);//身高
		EditTextUtil.getInstance().setRegionDouble(bas_three_tizhon_edt, 1.0, 900.0);//体重
		EditTextUtil.getInstance().setRegionDouble(bas_three_yaowe_edt, 1.0, 900.0);//腰围
	}
    //不同状态显示内容
	private void setBianGenUI()
	{
		// State 0 only shows the next-page bar and leaves the other views as the layout defines
		// them. States 1 and 2 show the read-only texts and hide the arrows and edit boxes. State
		// 3 reverses that and hides the next-page bar, so the user leaves edit mode through 保存 or
		// back.
		switch(BianJiType)
		{
			case 0:
				hea_basic_three_go_lay.setVisibility(View.VISIBLE);
				break;
			case 1://只读
			case 2://可编辑
				// Set in state 1 as well, where setChuShi keeps the view hidden.
				more_done.setText("编辑");
				bas_three_yaowe_text.setVisibility(View.VISIBLE);
				bas_three_tizhon_text.setVisibility(View.VISIBLE);
				bas_three_sheng_text.setVisibility(View.VISIBLE);
				hea_basic_three_go_lay.setVisibility(View.VISIBLE);

				bas_three_fenlei_img.setVisibility(View.GONE);
				bas_three_fangshi_img.setVisibility(View.GONE);
				bas_three_buzhubz_img.setVisibility(View.GONE);
				bas_three_leixing_img.setVisibility(View.GONE);
				bas_three_jine_img.setVisibility(View.GONE);
				bas_three_juzhuqk_img.setVisibility(View.GONE);
				bas_three_xingge_img.setVisibility(View.GONE);
				bas_three_aihao_img.setVisibility(View.GONE);

				bas_three_sheng_edt.setVisibility(View.GONE);
				bas_three_tizhon_edt.setVisibility(View.GONE);
				bas_three_yaowe_edt.setVisibility(View.GONE);
				// Empty hints keep unset rows blank in the read-only states instead of showing
				// 请选择.
				bas_three_fenlei_text.setHint("");
				bas_three_fangshi_text.setHint("");
				bas_three_buzhubz_text.setHint("");
				bas_three_leixing_text.setHint("");
				bas_three_jine_text.setHint("");
				bas_three_juzhuqk_text.setHint("");
				bas_three_xingge_text.setHint("");
				bas_three_aihao_text.setHint("");
				break;
			case 3:
				more_done.setText("保存");
				bas_three_yaowe_text.setVisibility(View.GONE);
				bas_three_tizhon_text.setVisibility(View.GONE);
				bas_three_sheng_text.setVisibility(View.GONE);
				hea_basic_three_go_lay.setVisibility(View.GONE);

				bas_three_fenlei_img.setVisibility(View.VISIBLE);
				bas_three_fangshi_img.setVisibility(View.VISIBLE);
				bas_three_buzhubz_img.setVisibility(View.VISIBLE);
				bas_three_leixing_img.setVisibility(View.VISIBLE);
				bas_three_jine_img.setVisibility(View.VISIBLE);
				bas_three_juzhuqk_img.setVisibility(View.VISIBLE);
				bas_three_xingge_img.setVisibility(View.VISIBLE);
				bas_three_aihao_img.setVisibility(View.VISIBLE);

				bas_three_sheng_edt.setVisibility(View.VISIBLE);
				bas_three_tizhon_edt.setVisibility(View.VISIBLE);
				bas_three_yaowe_edt.setVisibility(View.VISIBLE);
				bas_three_fenlei_text.setHint("请选择");
				bas_three_fangshi_text.setHint("请选择");
				bas_three_buzhubz_text.setHint("请选择");
				bas_three_leixing_text.setHint("请选择");
				bas_three_jine_text.setHint("请选择");
				bas_three_juzhuqk_text.setHint("请选择");
				bas_three_xingge_text.setHint("请选择");
				bas_three_aihao_text.setHint("请选择");
				break;
		}
	}

	@Override
	public void onClick(View v)
	{
		// One fresh bundle per click, filled by whichever branch runs.
		Bundle bundle = new Bundle();
		Intent zjlei22 =null;
		switch (v.getId())
		{
			case R.id.imv_record_class_more_back://返回
				onDownK();
				break;
			// In state 2 the first press enters edit mode (state 3). In state 3 the screen is
			// collected and compared: with no change it returns to state 2 with no network call,
			// and with a change it saves straight away through EditHealthRecordBase, with no
			// dialog. In states 0 and 1 the click does nothing.
			case R.id.tv_record_class_more_done://编辑
				switch(BianJiType) {
					case 2://显示 编辑
						BianJiType=3;
						setBianGenUI();
						break;
					case 3://显示 保存
						// The return value is not used here; the call only refreshes
						// basicMsgBeasTwo before the comparison.
						goShowDataAdd(1);
						boolean add = basicMsgBeasOne.equals(basicMsgBeasTwo);
						Log.e("now", "add:"+ add);
						if(getEqualsOneTwo()) {
							BianJiType=2;
							setBianGenUI();
						}else{
							EditHealthRecordBase();
						}
						break;
				}
				break;
			// In state 3 with unsaved changes this shows dialog type 2 instead of moving on.
			// Otherwise it opens HeaBasicMsgFourActivity with request 546 and the four objects. In
			// state 0 this page's values travel forward inside basicMsgBeasTwo without being
			// saved.
			case R.id.hea_basic_one_btn_go://下一页
				if(goShowDataAdd(1)) {//添加的数据
					if(BianJiType==3) {
						boolean add = basicMsgBeasOne.equals(basicMsgBeasTwo);
						Log.e("now", "add:"+ add);
						if(getEqualsOneTwo()){//相等的
							BianJiType=2;
							setBianGenUI();

							Intent MsgTwo = new Intent(activity, HeaBasicMsgFourActivity.class);
							bundle.putSerializable("abstractBeans", abstractBeans);
							bundle.putSerializable("basicMsgBeasOne", basicMsgBeasOne);// 没有修改的内容与修改的内容比较的 基础信息开始
							bundle.putSerializable("basicMsgBeasTwo", basicMsgBeasTwo);// 没有修改的内容与修改的内容比较的 基础信息开始
							bundle.putSerializable("abstractBeansTwo", abstractBeansTwo);
							MsgTwo.putExtras(bundle);
							startActivityForResult(MsgTwo, 546);
						}else{
							showDialog(2);
						}
					}else {
						Intent MsgTwo = new Intent(activity, HeaBasicMsgFourActivity.class);
						bundle.putSerializable("abstractBeans", abstractBeans);
						bundle.putSerializable("basicMsgBeasOne", basicMsgBeasOne);// 没有修改的内容与修改的内容比较的 基础信息开始
						bundle.putSerializable("basicMsgBeasTwo", basicMsgBeasTwo);// 没有修改的内容与修改的内容比较的 基础信息开始
						bundle.putSerializable("abstractBeansTwo", abstractBeansTwo);
						MsgTwo.putExtras(bundle);
						startActivityForResult(MsgTwo, 546);
					}
				}
				break;
			// Every option row follows this pattern and is ignored in states 1 and 2. It passes a
			// title, KeyWord, DanXInt and the current list, and the picker's answer comes back in
			// onActivityResult under requests 402 to 409. DanXInt is 0 for the first seven rows
			// and 1 for hobbies. QiTaShow is 0 for 406 to 408, 1 for 409, and absent for 402 to
			// 405. Only this row hides the keyboard first.
			case R.id.bas_three_fenlei_lay://老人分类
				if(BianJiType!=1&&BianJiType!=2) {
					KeyboardUtil.hintKbTwo(activity);
					zjlei22 = new Intent(activity, HeaBasicOptionsOneActivity.class);
					bundle.putString("TitleText", "老人分类");
					bundle.putString("KeyWord", "老人分类");
					bundle.putInt("DanXInt", 0);
					// The current list goes to the picker so it can show what is already chosen;
					// the list that comes back replaces the field.
					bundle.putSerializable("optionsOneBeas", (Serializable) optiona222);
					zjlei22.putExtras(bundle);
					startActivityForResult(zjlei22, 402);
				}
				break;
			case R.id.bas_three_fangshi_lay://养老方式
				if(BianJiType!=1&&BianJiType!=2) {
					Intent zjlei333 = new Intent(activity, HeaBasicOptionsOneActivity.class);
					bundle.putString("TitleText", "养老方式");
					bundle.putString("KeyWord", "养老方式");
					bundle.putInt("DanXInt", 0);
					bundle.putSerializable("optionsOneBeas", (Serializable) optiona333);
					zjlei333.putExtras(bundle);
					startActivityForResult(zjlei333, 403);
				}
				break;
			case R.id.bas_three_buzhubz_lay://政府补助标准
				if(BianJiType!=1&&BianJiType!=2) {
					Intent zjlei444 = new Intent(activity, HeaBasicOptionsOneActivity.class);
					bundle.putString("TitleText", "政府补助标准");
					bundle.putString("KeyWord", "补助标准");
					bundle.putInt("DanXInt", 0);
					bundle.putSerializable("optionsOneBeas", (Serializable) optiona444);
					zjlei444.putExtras(bundle);
					startActivityForResult(zjlei444, 404);
				}
				break;
			case R.id.bas_three_leixing_lay://补偿类型
				if(BianJiType!=1&&BianJiType!=2) {
					Intent zjlei555 = new Intent(activity, HeaBasicOptionsOneActivity.class);
					bundle.putString("TitleText", "补偿类型");
					bundle.putString("KeyWord", "补偿类型");
					bundle.putInt("DanXInt", 0);
					bundle.putSerializable("optionsOneBeas", (Serializable) optiona555);
					zjlei555.putExtras(bundle);
					startActivityForResult(zjlei555, 405);
				}
				break;
			case R.id.bas_three_jine_lay://政府补助金额
				if(BianJiType!=1&&BianJiType!=2) {
					Intent zjlei666 = new Intent(activity, HeaBasicOptionsOneActivity.class);
					bundle.putString("TitleText", "政府补助金额");
					bundle.putString("KeyWord", "补助金");
					bundle.putInt("DanXInt", 0);
					bundle.putInt("QiTaShow", 0);
					bundle.putSerializable("optionsOneBeas", (Serializable) optiona666);
					zjlei666.putExtras(bundle);
					startActivityForResult(zjlei666, 406);
				}
				break;
			case R.id.bas_three_juzhuqk_lay://居住情况
				if(BianJiType!=1&&BianJiType!=2) {
					Intent zjlei777 = new Intent(activity, HeaBasicOptionsOneActivity.class);
					bundle.putString("TitleText", "居住情况");
					bundle.putString("KeyWord", "居住情况");
					bundle.putInt("DanXInt", 0);
					bundle.putInt("QiTaShow", 0);
					bundle.putSerializable("optionsOneBeas", (Serializable) optiona777);
					zjlei777.putExtras(bundle);
					startActivityForResult(zjlei777, 407);
				}
				break;
			case R.id.bas_three_xingge_lay://老人性格
				if(BianJiType!=1&&BianJiType!=2) {
					Intent zjlei888 = new Intent(activity, HeaBasicOptionsOneActivity.class);
					bundle.putString("TitleText", "老人性格");
					bundle.putString("KeyWord", "老人性格");
					bundle.putInt("DanXInt", 0);
					bundle.putInt("QiTaShow", 0);
					bundle.putSerializable("optionsOneBeas", (Serializable) optiona888);
					zjlei888.putExtras(bundle);
					startActivityForResult(zjlei888, 408);
				}
				break;
			case R.id.bas_three_aihao_lay://老人爱好
				if(BianJiType!=1&&BianJiType!=2) {
					Intent zjlei999 = new Intent(activity, HeaBasicOptionsOneActivity.class);
					bundle.putString("TitleText", "老人爱好");
					bundle.putString("KeyWord", "老人爱好");
					bundle.putInt("DanXInt", 1);
					bundle.putInt("QiTaShow", 1);
					bundle.putSerializable("optionsOneBeas", (Serializable) optiona999);
					zjlei999.putExtras(bundle);
					startActivityForResult(zjlei999, 409);
				}
				break;
		}
	}
	//把界面上的选择写入basicMsgBeasTwo
	private boolean goShowDataAdd(int i)
	{

		boolean isgotu=true;

		if(basicMsgBeasTwo==null) {
			basicMsgBeasTwo=new HeaBasicMsgBeas();
		}

		// Single-choice groups store one int id (see GetAddPacdIDINT) and a comma-joined name.
		basicMsgBeasTwo.setHrb_man_cd(GetAddPacdIDINT(optiona222));//老人分类
		basicMsgBeasTwo.setHrb_man_cd_name(GetAddPacdNAME(optiona222));

		basicMsgBeasTwo.setHrb_endowment_way(GetAddPacdIDINT(optiona333));//养老方式
		basicMsgBeasTwo.setHrb_endowment_way_name(GetAddPacdNAME(optiona333));

		basicMsgBeasTwo.setHrb_comp_standard(GetAddPacdIDINT(optiona444));//政府补助标准
		basicMsgBeasTwo.setHrb_comp_standard_name(GetAddPacdNAME(optiona444));

		basicMsgBeasTwo.setHrb_comp_cd(GetAddPacdIDINT(optiona555));//补偿类型
		basicMsgBeasTwo.setHrb_comp_cd_name(GetAddPacdNAME(optiona555));

		basicMsgBeasTwo.setHrb_grant_lines(GetAddPacdIDINT(optiona666));//政府金额
		basicMsgBeasTwo.setHrb_grant_lines_name(GetAddPacdNAME(optiona666));

		basicMsgBeasTwo.setHrb_live_cd(GetAddPacdIDINT(optiona777));//居住情况
		basicMsgBeasTwo.setHrb_live_cd_name(GetAddPacdNAME(optiona777));

		basicMsgBeasTwo.setHrb_character(GetAddPacdIDINT(optiona888));//老人性格
		basicMsgBeasTwo.setHrb_character_name(GetAddPacdNAME(optiona888));

		// Hobbies are multi-choice. For example, with ids 3 and 7 chosen plus a 其他 entry whose
		// qitaname is "x", hobby becomes "3,7", hobby_name holds the two names joined by a comma,
		// and other_hobby becomes "x".
		basicMsgBeasTwo.setHrb_hobby(GetAddPacdID(optiona999));//老人爱好(多选)  hrb_hobby_name   String 是 爱好名称，多个以逗号分隔   hrb_other_hobby  String 否 其他爱好，多个以逗号分隔
		basicMsgBeasTwo.setHrb_hobby_name(GetAddPacdNAME(optiona999));
		basicMsgBeasTwo.setHrb_other_hobby(GetAddPacdQiTaNAME(optiona999));


		// An empty field is stored as 0, and BianJiDataInit shows 0 as blank because it displays
		// only values above 0.
		if(!StringUtil.isEmpty(bas_three_sheng_edt.getText().toString()))
		{
			basicMsgBeasTwo.setHrh_height(Double.parseDouble(bas_three_sheng_edt.getText().toString()));
		}else{
			basicMsgBeasTwo.setHrh_height(0);
		}
		if(!StringUtil.isEmpty(bas_three_tizhon_edt.getText().toString()))
		{
			basicMsgBeasTwo.setHrh_weight(Double.parseDouble(bas_three_tizhon_edt.getText().toString()));
		}else{
			basicMsgBeasTwo.setHrh_weight(0);
		}
		if(!StringUtil.isEmpty(bas_three_yaowe_edt.getText().toString()))
		{
			basicMsgBeasTwo.setHrh_waist(Double.parseDouble(bas_three_yaowe_edt.getText().toString()));
		}else{
			basicMsgBeasTwo.setHrh_waist(0);
		}

		return isgotu;
	}
	//返回参数
	private String GetAddPacdNAME(List<BasicOptionsOneBeas> optiona000)
	{
		String name000="";
		if(optiona000!=null&&optiona000.size()>0)
		{
			for(int i1=0; i1<optiona000.size(); i1++)
			{
				if(optiona000.get(i1).getSelect()==1&&optiona000.get(i1).getBasicid()!=-1) {

					if(StringUtil.isEmpty(name000))
					{
						name000=""+optiona000.get(i1).getBasicname();
					}else{
						name000=name000+","+optiona000.get(i1).getBasicname();
					}
				}
			}
		}
		return name000;
	}
	/**
	 * Same joining as GetAddPacdNAME, but it takes only selected 其他 entries (basicid -1) and uses
	 * their qitaname.
	 */
	private String GetAddPacdQiTaNAME(List<BasicOptionsOneBeas> optiona000)
	{
		String name000="";
		if(optiona000!=null&&optiona000.size()>0)
		{
			for(int i1=0; i1<optiona000.size(); i1++)
			{
				if(optiona000.get(i1).getSelect()==1&&optiona000.get(i1).getBasicid()==-1) {

					if(StringUtil.isEmpty(name000))
					{
						name000=""+optiona000.get(i1).getQitaname();
					}else{
						name000=name000+","+optiona000.get(i1).getQitaname();
					}
				}
			}
		}
		return name000;
	}
	/**
	 * The last selected entry that is not 其他 wins. For example, if ids 4 and then 9 are both
	 * selected, the result is 9. If none is selected, or the list is null or empty, the result is
	 * 0.
	 */
	private int GetAddPacdIDINT(List<BasicOptionsOneBeas> optiona000)
	{
		int id000=0;
		if(optiona000!=null&&optiona000.size()>0)
		{
			for(int i1=0; i1<optiona000.size(); i1++)
			{
				if(optiona000.get(i1).getBasicid()!=-1&&optiona000.get(i1).getSelect()==1) {
					id000=optiona000.get(i1).getBasicid();
				}
			}
		}
		return id000;
	}
	/**
	 * Comma-joined ids of the selected entries that are not 其他, for example "3,7". A null or empty
	 * list gives "".
	 */
	private String GetAddPacdID(List<BasicOptionsOneBeas> optiona000)
	{
		String id000="";
		if(optiona000!=null&&optiona000.size()>0)
		{
			for(int i1=0; i1<optiona000.size(); i1++)
			{
				if(optiona000.get(i1).getSelect()==1&&optiona000.get(i1).getBasicid()!=-1) {
					if(StringUtil.isEmpty(id000))
					{
						id000=""+optiona000.get(i1).getBasicid();
					}else{
						id000=id000+","+optiona000.get(i1).getBasicid();
					}
				}
			}
		}
		return id000;
	}


	/**
	 * Request 546 is the next page. RESULT_OK passes OK to this host and closes it.
	 * RESULT_CANCELED with extras takes back the four objects and redraws, so edits made on later
	 * pages survive going back. The code then falls through to the picker handling below, where
	 * 546 matches none of the requests.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==546)//下一页返回
		{
			if(resultCode==Activity.RESULT_OK)//保存关闭界面
			{
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
			if(resultCode == Activity.RESULT_CANCELED){
				if(data==null)
				{
					return;
				}
				Bundle bundle = data.getExtras();
				if(bundle==null)
				{
					return;
				}

				abstractBeans=(HealthRecordAbstractBeans) bundle.getSerializable("abstractBeans");
				basicMsgBeasOne=(HeaBasicMsgBeas) bundle.getSerializable("basicMsgBeasOne");// 没有修改的内容与修改的内容比较的 基础信息开始
				basicMsgBeasTwo=(HeaBasicMsgBeas) bundle.getSerializable("basicMsgBeasTwo");// 没有修改的内容与修改的内容比较的 基础信息开始
				abstractBeansTwo=(HealthRecordAbstractBeans) bundle.getSerializable("abstractBeansTwo");

				BianJiDataInit();
			}
		}

		// A picker result with no intent or no extras leaves the list and its text unchanged.
		if(data==null)
		{
			return;
		}
		Bundle bundle = data.getExtras();
		if(bundle==null)
		{
			return;
		}

		// Requests 402 to 405 show the basicname of every selected entry, including a 其他 entry.
		// Requests 406 to 409 show qitaname for basicid -1 entries instead.
		if(requestCode==402)//老人分类
		{
			// Unchecked cast: the picker's list replaces the field outright.
			optiona222=(List<BasicOptionsOneBeas>)bundle.getSerializable("optionsOneBeas");
			if(optiona222!=null&&optiona222.size()>0)
			{
				String str111="";
				for(int i=0; i<optiona222.size(); i++)
				{

					if(optiona222.get(i).getSelect()==1) {
						if(StringUtil.isEmpty(str111)) {
							str111=optiona222.get(i).getBasicname();
						}else{
							str111=str111+","+optiona222.get(i).getBasicname();
						}
					}
				}
				bas_three_fenlei_text.setText(str111);
			}else{
				bas_three_fenlei_text.setText("");
			}
		}
		if(requestCode==403)//养老方式
		{
			optiona333=(List<BasicOptionsOneBeas>)bundle.getSerializable("optionsOneBeas");
			if(optiona333!=null&&optiona333.size()>0)
			{
				String str111="";
				for(int i=0; i<optiona333.size(); i++)
				{

					if(optiona333.get(i).getSelect()==1) {
						if(StringUtil.isEmpty(str111)) {
							str111=optiona333.get(i).getBasicname();
						}else{
							str111=str111+","+optiona333.get(i).getBasicname();
						}
					}
				}
				bas_three_fangshi_text.setText(str111);
			}else{
				bas_three_fangshi_text.setText("");
			}
		}
		if(requestCode==404)//政府补助标准
		{
			optiona444=(List<BasicOptionsOneBeas>)bundle.getSerializable("optionsOneBeas");
			if(optiona444!=null&&optiona444.size()>0)
			{
				String str111="";
				for(int i=0; i<optiona444.size(); i++)
				{

					if(optiona444.get(i).getSelect()==1) {
						if(StringUtil.isEmpty(str111)) {
							str111=optiona444.get(i).getBasicname();
						}else{
							str111=str111+","+optiona444.get(i).getBasicname();
						}
					}
				}
				bas_three_buzhubz_text.setText(str111);
			}else{
				bas_three_buzhubz_text.setText("");
			}
		}
		if(requestCode==405)//补偿类型
		{
			optiona555=(List<BasicOptionsOneBeas>)bundle.getSerializable("optionsOneBeas");
			if(optiona555!=null&&optiona555.size()>0)
			{
				String str111="";
				for(int i=0; i<optiona555.size(); i++)
				{

					if(optiona555.get(i).getSelect()==1) {
						if(StringUtil.isEmpty(str111)) {
							str111=optiona555.get(i).getBasicname();
						}else{
							str111=str111+","+optiona555.get(i).getBasicname();
						}
					}
				}
				bas_three_leixing_text.setText(str111);
			}else{
				bas_three_leixing_text.setText("");
			}
		}
		// For example, if the selected entries are {basicid 5, basicname "A"} and {basicid -1,
		// qitaname "B"}, the text shows "A,B".
		if(requestCode==406)//政府补助金额
		{
			optiona666=(List<BasicOptionsOneBeas>)bundle.getSerializable("optionsOneBeas");
			if(optiona666!=null&&optiona666.size()>0)
			{
				String str111="";
				for(int i=0; i<optiona666.size(); i++)
				{

					if(optiona666.get(i).getSelect()==1) {
						if(optiona666.get(i).getBasicid()==-1)
						{
							if(StringUtil.isEmpty(str111)) {
								str111=optiona666.get(i).getQitaname();
							}else{
								str111=str111+","+optiona666.get(i).getQitaname();
							}
						}else{
							if(StringUtil.isEmpty(str111)) {
								str111=optiona666.get(i).getBasicname();
							}else{
								str111=str111+","+optiona666.get(i).getBasicname();
							}
						}
					}
				}
				bas_three_jine_text.setText(str111);
			}else{
				bas_three_jine_text.setText("");
			}
		}
		if(requestCode==407)//居住情况
		{
			optiona777=(List<BasicOptionsOneBeas>)bundle.getSerializable("optionsOneBeas");
			if(optiona777!=null&&optiona777.size()>0)
			{
				String str111="";
				for(int i=0; i<optiona777.size(); i++)
				{

					if(optiona777.get(i).getSelect()==1) {
						if(optiona777.get(i).getBasicid()==-1)
						{
							if(StringUtil.isEmpty(str111)) {
								str111=optiona777.get(i).getQitaname();
							}else{
								str111=str111+","+optiona777.get(i).getQitaname();
							}
						}else{
							if(StringUtil.isEmpty(str111)) {
								str111=optiona777.get(i).getBasicname();
							}else{
								str111=str111+","+optiona777.get(i).getBasicname();
							}
						}
					}
				}
				bas_three_juzhuqk_text.setText(str111);
			}else{
				bas_three_juzhuqk_text.setText("");
			}
		}
		if(requestCode==408)//老人性格
		{
			optiona888=(List<BasicOptionsOneBeas>)bundle.getSerializable("optionsOneBeas");
			if(optiona888!=null&&optiona888.size()>0)
			{
				String str111="";
				for(int i=0; i<optiona888.size(); i++)
				{

					if(optiona888.get(i).getSelect()==1) {
						if(optiona888.get(i).getBasicid()==-1)
						{
							if(StringUtil.isEmpty(str111)) {
								str111=optiona888.get(i).getQitaname();
							}else{
								str111=str111+","+optiona888.get(i).getQitaname();
							}
						}else{
							if(StringUtil.isEmpty(str111)) {
								str111=optiona888.get(i).getBasicname();
							}else{
								str111=str111+","+optiona888.get(i).getBasicname();
							}
						}
					}
				}
				bas_three_xingge_text.setText(str111);
			}else{
				bas_three_xingge_text.setText("");
			}
		}
		if(requestCode==409)//老人爱好
		{
			optiona999=(List<BasicOptionsOneBeas>)bundle.getSerializable("optionsOneBeas");
			if(optiona999!=null&&optiona999.size()>0)
			{
				String str111="";
				for(int i=0; i<optiona999.size(); i++)
				{

					if(optiona999.get(i).getSelect()==1) {
						if(optiona999.get(i).getBasicid()==-1)
						{
							if(StringUtil.isEmpty(str111)) {
								str111=optiona999.get(i).getQitaname();
							}else{
								str111=str111+","+optiona999.get(i).getQitaname();
							}
						}else{
							if(StringUtil.isEmpty(str111)) {
								str111=optiona999.get(i).getBasicname();
							}else{
								str111=str111+","+optiona999.get(i).getBasicname();
							}
						}
					}
				}
				bas_three_aihao_text.setText(str111);
			}else{
				bas_three_aihao_text.setText("");
			}
		}

	}






	/**
	 * Rebuilds all eight lists from basicMsgBeasTwo and fills the texts and edit boxes; when the
	 * working copy is null it does nothing. Any list returned earlier by a picker is discarded.
	 */
	private void BianJiDataInit()
	{
		if(basicMsgBeasTwo!=null) {

			// A single-choice group comes back as at most one selected entry built from the stored
			// id and name, so the picker later receives only that entry, not a full option set.
			setAddOption(basicMsgBeasTwo.getHrb_man_cd(), basicMsgBeasTwo.getHrb_man_cd_name(), 2);
			bas_three_fenlei_text.setText(getStringOption(optiona222));

			setAddOption(basicMsgBeasTwo.getHrb_endowment_way(), basicMsgBeasTwo.getHrb_endowment_way_name(), 3);
			bas_three_fangshi_text.setText(getStringOption(optiona333));

			setAddOption(basicMsgBeasTwo.getHrb_comp_standard(), basicMsgBeasTwo.getHrb_comp_standard_name(), 4);
			bas_three_buzhubz_text.setText(getStringOption(optiona444));

			setAddOption(basicMsgBeasTwo.getHrb_comp_cd(), basicMsgBeasTwo.getHrb_comp_cd_name(), 5);
			bas_three_leixing_text.setText(getStringOption(optiona555));

			setAddOption(basicMsgBeasTwo.getHrb_grant_lines(), basicMsgBeasTwo.getHrb_grant_lines_name(), 6);
			bas_three_jine_text.setText(getStringOption(optiona666));

			setAddOption(basicMsgBeasTwo.getHrb_live_cd(), basicMsgBeasTwo.getHrb_live_cd_name(), 7);
			bas_three_juzhuqk_text.setText(getStringOption(optiona777));

			setAddOption(basicMsgBeasTwo.getHrb_character(), basicMsgBeasTwo.getHrb_character_name(), 8);
			bas_three_xingge_text.setText(getStringOption(optiona888));

			setAddOption(basicMsgBeasTwo.getHrb_hobby(), basicMsgBeasTwo.getHrb_hobby_name(), basicMsgBeasTwo.getHrb_other_hobby(), 9);
			bas_three_aihao_text.setText(getStringOption(optiona999));

			// Values above 0 are shown through Double's string form, so a height of 170 appears as
			// "170.0".
			if(basicMsgBeasTwo.getHrh_height()>0)
			{
				bas_three_sheng_text.setText(basicMsgBeasTwo.getHrh_height() + "");//身高
				bas_three_sheng_edt.setText(basicMsgBeasTwo.getHrh_height() + "");//身高
			}else{
				bas_three_sheng_text.setText("");//身高
				bas_three_sheng_edt.setText("");//身高
			}
			if(basicMsgBeasTwo.getHrh_weight()>0)
			{
				bas_three_tizhon_text.setText(basicMsgBeasTwo.getHrh_weight() + "");//体重
				bas_three_tizhon_edt.setText(basicMsgBeasTwo.getHrh_weight() + "");//体重
			}else{
				bas_three_tizhon_text.setText("");//体重
				bas_three_tizhon_edt.setText("");//体重
			}
			if(basicMsgBeasTwo.getHrh_waist()>0)
			{
				bas_three_yaowe_text.setText(basicMsgBeasTwo.getHrh_waist() + "");//腰围
				bas_three_yaowe_edt.setText(basicMsgBeasTwo.getHrh_waist() + "");//腰围
			}else{
				bas_three_yaowe_text.setText("");//腰围
				bas_three_yaowe_edt.setText("");//腰围
			}


		}
	}
	/**
	 * Uses the same joining as requests 406 to 409 in onActivityResult: qitaname for 其他 entries,
	 * basicname for the rest, comma-separated, and "" for a null or empty list.
	 */
	private String getStringOption(List<BasicOptionsOneBeas> optiona000)
	{
		String str111="";
		if(optiona000!=null&&optiona000.size()>0)
		{
			for(int i=0; i<optiona000.size(); i++)
			{

				if(optiona000.get(i).getSelect()==1) {
					if(optiona000.get(i).getBasicid()==-1)
					{
						if(StringUtil.isEmpty(str111)) {
							str111=optiona000.get(i).getQitaname();
						}else{
							str111=str111+","+optiona000.get(i).getQitaname();
						}
					}else{
						if(StringUtil.isEmpty(str111)) {
							str111=optiona000.get(i).getBasicname();
						}else{
							str111=str111+","+optiona000.get(i).getBasicname();
						}
					}
				}
			}
		}
		return str111;
	}

	/**
	 * Acts only for optionaint 9 (hobbies). Ids and names are split by StringUtil.StringToList and
	 * paired by index, and an id with no matching name gets no basicname. Non-empty other text
	 * adds a selected 其他 entry with basicid -1. For example, "3,7", "A,B" and "x" give three
	 * selected entries.
	 */
	private void setAddOption(String hrb_profe_cd, String hrb_profe_cd_name, String other, int optionaint) {
		switch(optionaint)
		{
			case 9:
				optiona999=new ArrayList<BasicOptionsOneBeas>();
				break;
		}
		if(!StringUtil.isEmpty(hrb_profe_cd))
		{
			List<String> cdid=StringUtil.StringToList(hrb_profe_cd);
			List<String> cdname=StringUtil.StringToList(hrb_profe_cd_name);
			if(cdid!=null&&cdname!=null) {
				for(int i=0; i<cdid.size(); i++)
				{
					BasicOptionsOneBeas optionsOne111=new BasicOptionsOneBeas();
					if(cdname.size()>i) {
						optionsOne111.setBasicname(cdname.get(i));
					}
					// Integer.parseInt throws NumberFormatException if a stored id piece is not
					// numeric.
					optionsOne111.setBasicid(Integer.parseInt(cdid.get(i)));
					optionsOne111.setSelect(1);
					switch(optionaint)
					{
						case 9:
							optiona999.add(optionsOne111);
							break;
					}
				}
			}
		}
		if(!StringUtil.isEmpty(other))
		{
			BasicOptionsOneBeas optionsOne111=new BasicOptionsOneBeas();
			optionsOne111.setBasicname("其他");
			optionsOne111.setBasicid(-1);
			optionsOne111.setSelect(1);
			optionsOne111.setQitaname(other);
			switch(optionaint)
			{
				case 9:
					optiona999.add(optionsOne111);
					break;
			}
		}

	}

	/**
	 * Resets the list for codes 2 to 8, then adds one selected entry only when the name is
	 * non-empty. For example, (4, "A", 6) makes optiona666 equal to [{basicid 4, basicname "A",
	 * select 1}], while an empty name leaves the list empty even if the id is non-zero.
	 */
	private void setAddOption(int hrb_profe_cd, String hrb_profe_cd_name, int optionaint) {
		switch(optionaint)
		{
			case 2:
				optiona222=new ArrayList<BasicOptionsOneBeas>();
				break;
			case 3:
				optiona333=new ArrayList<BasicOptionsOneBeas>();
				break;
			case 4:
				optiona444=new ArrayList<BasicOptionsOneBeas>();
				break;
			case 5:
				optiona555=new ArrayList<BasicOptionsOneBeas>();
				break;
			case 6:
				optiona666=new ArrayList<BasicOptionsOneBeas>();
				break;
			case 7:
				optiona777=new ArrayList<BasicOptionsOneBeas>();
				break;
			case 8:
				optiona888=new ArrayList<BasicOptionsOneBeas>();
				break;
		}
		if(!StringUtil.isEmpty(hrb_profe_cd_name))
		{
			BasicOptionsOneBeas optionsOne111=new BasicOptionsOneBeas();
			optionsOne111.setBasicname(hrb_profe_cd_name);
				optionsOne111.setBasicid(hrb_profe_cd);
				optionsOne111.setSelect(1);
				switch(optionaint)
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
					case 6:
						optiona666.add(optionsOne111);
						break;
					case 7:
						optiona777.add(optionsOne111);
						break;
					case 8:
						optiona888.add(optionsOne111);
						break;
				}

		}
	}


	/**
	 * Loading dialog opened by showLoadingDialog; hidenLoadingDialog sets it back to null after
	 * dismissing it.
	 */
	private Dialog mDialog = null;

	//返回按键
	public void onDownK()
	{
		if(BianJiType==0) {
			goShowDataAdd(0);
			GoFanhuiShuju(basicMsgBeasOne,basicMsgBeasTwo);
		}else
		if(BianJiType==3) {
			goShowDataAdd(1);
			boolean add = basicMsgBeasOne.equals(basicMsgBeasTwo);
			Log.e("now", "add:"+ add);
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
	 * Compares the two copies by their Gson JSON text, so every serialized field counts. If both
	 * copies are null, both serialize to "null" and compare equal.
	 */
	private boolean getEqualsOneTwo() {
		//判断是否做修改的前后内容是否一致
		Gson gson = new Gson();
		String BeasOneSr = gson.toJson(basicMsgBeasOne);
		String BeasTwoSr = gson.toJson(basicMsgBeasTwo);
		boolean aaddd=false;
		if(BeasOneSr.equals(BeasTwoSr)) {
			aaddd=true;
			Log.e("now","相同");
		}else{
			Log.e("now","不相同");
		}
		return aaddd;
	}

	//返回上一页
	private void GoFanhuiShuju(HeaBasicMsgBeas basicOne,HeaBasicMsgBeas basicTwo)
	{
		Intent MsgTwo=new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("abstractBeans", abstractBeans);
		bundle.putSerializable("basicMsgBeasOne", basicOne);// 没有修改的内容与修改的内容比较的 基础信息开始
		bundle.putSerializable("basicMsgBeasTwo", basicTwo);// 没有修改的内容与修改的内容比较的 基础信息开始
		bundle.putSerializable("abstractBeansTwo", abstractBeansTwo);
		MsgTwo.putExtras(bundle);
		activity.setResult(Activity.RESULT_CANCELED,MsgTwo);
		activity.finish();
	}

	/**
	 * Type 1 comes from back and type 2 from 下一页. Both callers run only in state 3, so the title
	 * shown is the 保存 question. The cancle callback saves for both types. The sure callback leaves
	 * without the edits for type 1; for type 2 it returns to state 2 and reloads from the server.
	 */
	private void showDialog(final int gotype)
	{
		String title="是否放弃此次编辑?";
		if(BianJiType==3)
		{
			title="是否保存该次编辑内容";
		}
		DialogUtil.showNormalDialog(activity, new String[]{"", title, "是", "否"}, new DialogOnClickListenter()
		{
			@Override
			public void cancle(Dialog dialog)
			{
				if(gotype==1||gotype==2)
				{
					EditHealthRecordBase();
				}else{
					GoFanhuiShuju(basicMsgBeasOne,basicMsgBeasOne);
				}
			}
			@Override
			public void sure(Dialog dialog)
			{
				if(gotype==1)
				{
					GoFanhuiShuju(basicMsgBeasOne,basicMsgBeasOne);
				}
				if(gotype==2)
				{
					BianJiType=2;
					// At this point basicMsgBeasTwo still holds the unsaved edits, so the screen
					// shows them until the reload replaces both copies.
					BianJiDataInit();
					setBianGenUI();
					healthGetHealthRecordBase();//个人档案
				}
			}
		});
	}








	/**
	 * The fragment registers itself with the host activity in onStart and onResume and clears that
	 * in onPause, onStop and onDestroy, so the reference is set only while the fragment is in the
	 * foreground.
	 */
	@Override
	public void onStart()
	{
		super.onStart();
		HeaBasicMsgThreeActivity.setFragment(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		HeaBasicMsgThreeActivity.setFragment(null);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		HeaBasicMsgThreeActivity.setFragment(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		HeaBasicMsgThreeActivity.setFragment(null);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		HeaBasicMsgThreeActivity.setFragment(null);
	}




	/**
	 * Sends the whole working copy, not just this page's fields. It uses the patient id from
	 * abstractBeans.getPattInfo(). The loading dialog opened here is closed in onData or onFinish.
	 */
	public void EditHealthRecordBase() {
		// abstractBeans and its PattInfo must be non-null, because the PattId is read from them
		// below.
		showLoadingDialog(activity);
		ApiService.getInstance();
		// Sends the patient id, the fixed value 3, the health id and then every field of the
		// working copy, including fields from other pages, so a save never loses them.
		ApiService.service.EditHealthRecordBase(HeaderUtil.getHeader(activity, app.getLoginUser()),
				abstractBeans.getPattInfo().PattId,3,abstractBeans.getHealthId(),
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
				new ApiResponHandler()
				{

					@Override
					public void onData(JSONObject response) throws JSONException
					{
						// The dialog is dismissed before the status is read, so it closes even if
						// parsing the JSON throws.
						hidenLoadingDialog();
						JSONObject meta = response.getJSONObject("Meta");
						int status = meta.getInt("Status");
						String msg = meta.getString("Message");
						// Status 0 returns to state 2 and reloads the record. Status 100 goes to
						// login. Any other status shows the server message and stays in state 3
						// with the edits kept.
						if (status == 0)
						{
							ToastUtil.show("保存成功");
							BianJiType=2;
							setBianGenUI();
							BianJiDataInit();
							healthGetHealthRecordBase();//个人档案
						} else if (status == 100) {// token 过期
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
	 * Reloads the record for HealthId, which is 0 unless setChuShi found HasBase 1.
	 */
	private void healthGetHealthRecordBase() {
		ApiService.getInstance();
		ApiService.service.healthGetHealthRecordBase(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()),
				HealthId, new ApiResponHandler()
				{
					@Override
					public void onStart()
					{
						super.onStart();
					}

					@Override
					public void onFailure(int statusCode)
					{
						super.onFailure(statusCode);
					}

					@Override
					public void onData(JSONObject response) throws JSONException
					{
						JSONObject meta = response.getJSONObject("Meta");
						int status = meta.getInt("Status");
						String msg = meta.getString("Message");
						JSONObject responseObj = null;
						// A missing "Response" object is swallowed and leaves responseObj null, so
						// status 0 then changes nothing.
						try {
							responseObj = response.getJSONObject("Response");
						}catch(Exception e){}
						if (status == 0){
							if  (responseObj != null){
								// Both copies are parsed from the same JSON, so afterwards
								// getEqualsOneTwo reports them equal until the user edits again.
								basicMsgBeasOne =  new Gson().fromJson(responseObj.toString(), HeaBasicMsgBeas.class);
								basicMsgBeasTwo =  new Gson().fromJson(responseObj.toString(), HeaBasicMsgBeas.class);
								BianJiDataInit();
							}
						} else if (status == 100) {// token 过期
							goLoginActivity(activity, 0);
						} else {
							ToastUtil.show(msg);
							// For an existing record, an error status closes the host activity
							// after the message is shown.
							if(abstractBeans.getHasBase()==1)
							{
								activity.finish();
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error)
					{
						super.onFailure(statusCode, headers, responseBody, error);
					}

					@Override
					public void onFinish()
					{
						super.onFinish();
						// Hides any loading dialog still open; when none is showing this does
						// nothing.
						hidenLoadingDialog();
					}
				});
	}

	// 隐藏显示加载框
	private void showLoadingDialog(Context context) {
		// Creates a new loading dialog through DialogUtil and keeps it in mDialog so
		// hidenLoadingDialog can close it.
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
