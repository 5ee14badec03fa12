/*
 * Fragment for entering, editing or viewing up to two contact entries, each with a name, a phone
 * number and a role. Its settings come from the fragment arguments or the host activity's intent
 * extras, and BianJiType decides between editable mode (0 and 3) and read-only mode (1 and 2).
 * Tapping a role row fetches a dictionary from the server with KeyWord, sorts it by numeric id and
 * shows it in a wheel dialog, and the choice is stored in BasicidOne/BasicidOneStr or
 * BasicidTwo/BasicidTwoStr. Saving runs setQiTaTian, which rebuilds optionsOneBeas from the edit
 * boxes and stored roles and returns it to the caller as the activity result. The lifecycle
 * callbacks register this fragment with HeaBasicOptionsTwoActivity through a static setter while
 * it is started or resumed.
 */
package com.symetia.wzfws.fragments.HealthRecords.OptionsItems;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.symetia.wzfws.activities.HealthRecords.HeaBasicOptionsTwoActivity;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.BasicOptionsOneBeas;
import com.symetia.wzfws.beans.HeaBasicMsgTwoBeas;
import com.symetia.wzfws.utils.DialogOnClickListenter;
import com.symetia.wzfws.utils.DialogUtil;
import com.symetia.wzfws.utils.KeyboardUtil;
import com.symetia.wzfws.utils.StringUtil;
import com.symetia.wzfws.utils.ToastUtil;
import com.symetia.wzfws.utils.ToastUtils;
import com.symetia.wzfws.views.WheelView.loopview.LoopView;
import com.symetia.wzfws.views.WheelView.loopview.OnItemSelectedListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handles the back icon, the done button and both role rows, and uses the view id to
 * tell them apart.
 */
public class HeaBasicOptionsTwoFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Both are set in onInitView. app supplies the logged-in user for the request header in
	 * GetDictionary.
	 */
	Activity activity;
	App app;
	@InjectView(R.id.imv_record_class_more_back)
	private ImageView iv_back;
	/*标题*/
	@InjectView(R.id.imv_record_class_more_title)
	private TextView more_title;
	/*完成*/
	@InjectView(R.id.tv_record_class_more_done)
	private TextView more_done;


	/*联系人1标题*/
	@InjectView(R.id.lianxiren_one_title)
	private TextView lianxiren_one_title;
	/*联系人2标题*/
	@InjectView(R.id.lianxiren_two_title)
	private TextView lianxiren_two_title;

	/*联系人1*/
	@InjectView(R.id.lianxiren_one_name)
	private TextView lianxiren_one_name;
	/*联系人1姓名*/
	@InjectView(R.id.lianxiren_one_name_edt)
	private EditText lianxiren_one_name_edt;
	/*联系人1电话*/
	@InjectView(R.id.lianxiren_one_pho_text)
	private TextView lianxiren_one_pho_text;
	/*联系人1电话 输入内容*/
	@InjectView(R.id.lianxiren_one_pho_edt)
	private EditText lianxiren_one_pho_edt;
	/*联系人1角色*/
	@InjectView(R.id.lianxiren_one_jues_text)
	private TextView lianxiren_one_jues_text;
	/*联系人1角色  */
	@InjectView(R.id.lianxiren_one_jues_lay)
	private LinearLayout lianxiren_one_jues_lay;
	/*联系人1箭头*/
	@InjectView(R.id.lianxiren_one_jues_img)
	private ImageView lianxiren_one_jues_img;


	/*联系人2*/
	@InjectView(R.id.lianxiren_two_name)
	private TextView lianxiren_two_name;
	/*联系人2姓名*/
	@InjectView(R.id.lianxiren_two_name_edt)
	private EditText lianxiren_two_name_edt;
	/*联系人2电话*/
	@InjectView(R.id.lianxiren_two_pho_text)
	private TextView lianxiren_two_pho_text;
	/*联系人2电话 输入内容*/
	@InjectView(R.id.lianxiren_two_pho_edt)
	private EditText lianxiren_two_pho_edt;
	/*联系人2角色*/
	@InjectView(R.id.lianxiren_two_jues_text)
	private TextView lianxiren_two_jues_text;
	/*联系人2角色*/
	@InjectView(R.id.lianxiren_two_jues_lay)
	private LinearLayout lianxiren_two_jues_lay;
	/*联系人2箭头*/
	@InjectView(R.id.lianxiren_two_jues_img)
	private ImageView lianxiren_two_jues_img;

//加载GIF
	@InjectView(R.id.ivLoading)
	private ImageView ivLoading;
	//重新加载
	@InjectView(R.id.tvAgain)
	private TextView tvAgain;
	//加载
	@InjectView(R.id.rlLoading)
	private RelativeLayout rlLoading;
	/**
	 * When a dictionary request fails, this panel is shown along with rlLoading and rlLoading0 is
	 * hidden.
	 */
	@InjectView(R.id.rlLoading60)
	private RelativeLayout rlLoading60;
	@InjectView(R.id.rlLoading0)
	private RelativeLayout rlLoading0;

	//联系人关系1ID
	private int BasicidOne = -1;
	//联系人关系1名称
	private String BasicidOneStr = "";
	//联系人关系2ID
	private int BasicidTwo = -1;
	//联系人关系2名称
	private String BasicidTwoStr = "";

	/*返回的数据*/
	private List<HeaBasicMsgTwoBeas> optionsOneBeas = new ArrayList<>();
	/*传入的数据*/
	private List<HeaBasicMsgTwoBeas> optiona111 = new ArrayList<>();
	/**
	 * This list is replaced on every successful dictionary response. Its indexes match the wheel
	 * rows, and the OK button relies on that.
	 */
	private List<BasicOptionsOneBeas> guanxi = new ArrayList<>();
	/*是否添加联系人*/
	private boolean add111 = false;
	/*1是添加联系人，2是编辑联系人*/
	private int DanXInt = 0;
	private int QiTaShow = 0;
	private int YouWuInt = 0;
	/*字段列表标题*/
	private String TitleText = "";
	/*字典表关键字*/
	private String KeyWord = "";
	/*编辑类型 0添加，1编辑，2查看 3编辑时将键改0*/
	private int BianJiType = 0;
	/**
	 * Screen width in pixels, used to size the role dialog at seven eighths of it.
	 */
	private int widthtt;
	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		// BaseFragment inflates this layout. The @InjectView fields above are bound to views in
		// it.
		return R.layout.hea_basic_options_two_frg;
	}

	@Override
	protected void onInitView(View view, Bundle savedInstanceState) {
		super.onInitView(view, savedInstanceState);
		// The activity and application are cached here, before any request or dialog that needs
		// them.
		activity = getActivity();
		app = (App) activity.getApplication();

		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		 // On a 1080-pixel-wide display this stores 1080, so the role dialog is 945 pixels wide.
		 widthtt = wm.getDefaultDisplay().getWidth();

		/*获取传入值*/
		Bundle bundle = getArguments();//显示方法传参
		// Without fragment arguments, the host activity's extras are read instead. At least one of
		// them must be non-null, because the reads below dereference bundle directly.
		if (bundle == null) {
			bundle = getActivity().getIntent().getExtras();//Activity传参
		}
		/*是在添加还是编辑*/
		DanXInt = bundle.getInt("DanXInt", 0);
		// A missing TitleText leaves null, and the string concatenations in SetChuShiData then
		// print "null".
		TitleText = bundle.getString("TitleText");
		KeyWord = bundle.getString("KeyWord");
		BianJiType = bundle.getInt("BianJiType", 0);

		// An unchecked cast. The list is null when the caller passed none, and both SetChuShiData
		// and setQiTaTian check for that.
		optiona111 = (List<HeaBasicMsgTwoBeas>) bundle.getSerializable("optionsOneBeas");

		// Modes 1 and 2 hide the done button. SetChuShiData still relabels it for those modes, but
		// it stays hidden.
		if (BianJiType == 1 || BianJiType == 2) {
			more_done.setVisibility(View.GONE);
		} else {
			more_done.setText("保存");
			more_done.setVisibility(View.VISIBLE);
		}
		// Listeners and the loading GIF are set up before SetChuShiData, which reads the fields
		// filled in just above.
		setOnClicInit();
		initLoadingUi();
		SetChuShiData();


	}


	/*初始化数据控件*/
	private void SetChuShiData() {

		// With TitleText "X", the header reads "X信息" and the two section titles read "X1" and
		// "X2".
		more_title.setText(TitleText+"信息");
		lianxiren_one_title.setText(TitleText+"1");
		lianxiren_two_title.setText(TitleText+"2");

		// Entry 0 fills contact 1 and entry 1 fills contact 2, and entries past index 1 are
		// ignored. Each value goes into both the TextView and the EditText, so either mode shows
		// the same data.
		if (optiona111 != null){
			//拿到数据，赋值
			if(optiona111.size()>0) {
				lianxiren_one_name.setText(  optiona111.get(0).getC_name() );
				lianxiren_one_name_edt.setText(  optiona111.get(0).getC_name() );
				lianxiren_one_pho_text.setText(  optiona111.get(0).getC_telephone() );
				lianxiren_one_pho_edt.setText(  optiona111.get(0).getC_telephone() );
				lianxiren_one_jues_text.setText(  optiona111.get(0).getC_role_name() );
				// The incoming role is kept so that saving without reopening the picker preserves
				// it.
				BasicidOne = optiona111.get(0).getC_role();
				BasicidOneStr = optiona111.get(0).getC_role_name();
			}
			if(optiona111.size()>1) {
				lianxiren_two_pho_text.setText(  optiona111.get(1).getC_telephone() );
				lianxiren_two_pho_edt.setText(  optiona111.get(1).getC_telephone() );
				lianxiren_two_jues_text.setText(  optiona111.get(1).getC_role_name() );
				lianxiren_two_name.setText(  optiona111.get(1).getC_name() );
				lianxiren_two_name_edt.setText(  optiona111.get(1).getC_name() );
				BasicidTwo = optiona111.get(1).getC_role();
				BasicidTwoStr = optiona111.get(1).getC_role_name(); ;
			}
		}
		// Modes 0 and 3 show the edit boxes, the arrows and a "请选择" hint, while modes 1 and 2 show
		// plain text. Any other value leaves the layout's own visibility.
		switch (BianJiType) {
			case 0://添加，这是正确预留值
			case 3:
				more_done.setText("保存");
				lianxiren_one_name.setVisibility( View.GONE );
				lianxiren_one_name_edt.setVisibility( View.VISIBLE );

				lianxiren_one_pho_text.setVisibility( View.GONE );
				lianxiren_one_pho_edt.setVisibility( View.VISIBLE );
				lianxiren_one_jues_img.setVisibility( View.VISIBLE );

				lianxiren_two_name.setVisibility( View.GONE );
				lianxiren_two_name_edt.setVisibility( View.VISIBLE );

				lianxiren_two_pho_text.setVisibility( View.GONE );
				lianxiren_two_pho_edt.setVisibility( View.VISIBLE );
				lianxiren_two_jues_img.setVisibility( View.VISIBLE );
				lianxiren_two_jues_text.setHint( "请选择" );
				lianxiren_one_jues_text.setHint( "请选择" );

				break;
			case 1:
			case 2:
				more_done.setText("编辑");
				lianxiren_one_name.setVisibility( View.VISIBLE );
				lianxiren_one_name_edt.setVisibility( View.GONE );

				lianxiren_one_pho_text.setVisibility( View.VISIBLE );
				lianxiren_one_pho_edt.setVisibility( View.GONE );
				lianxiren_one_jues_img.setVisibility( View.GONE );

				lianxiren_two_name.setVisibility( View.VISIBLE );
				lianxiren_two_name_edt.setVisibility( View.GONE );

				lianxiren_two_pho_text.setVisibility( View.VISIBLE );
				lianxiren_two_pho_edt.setVisibility( View.GONE );
				lianxiren_two_jues_img.setVisibility( View.GONE );
				lianxiren_two_jues_text.setHint( "" );
				lianxiren_one_jues_text.setHint( "" );
				break;
		}

		// The role rows get listeners in every mode, and onClick ignores them in modes 1 and 2.
		lianxiren_one_jues_lay.setOnClickListener(this);
		lianxiren_two_jues_lay.setOnClickListener(this);
	}

	private void setOnClicInit() {
		iv_back.setOnClickListener(this);
		more_done.setOnClickListener(this);
	}

	private void initLoadingUi() {
		// The loading animation is played as a GIF with Glide, caching the decoded source on disk.
		Glide.with(this).load(R.drawable.ball).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivLoading);
		tvAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}


	/**
	 * 获取字典表内容
	 *
	 */
	private void GetDictionary(final int HuoType) {
		// The loading dialog is hidden in onFinish, which runs after both success and failure.
		showLoadingDialog(activity);
		// The return value is discarded. The static service field is read on the next line.
		ApiService.getInstance();
		// The request sends the logged-in user's header, KeyWord as the dictionary key and an
		// empty third argument, and HuoType is captured for the dialog that opens on success.
		ApiService.service.GetDictionary(HeaderUtil.getHeader(activity, app.getLoginUser()), KeyWord, "", new ApiResponHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(int statusCode) {
				super.onFailure(statusCode);
				// A failure shows the error panels and leaves the fields and the chosen roles
				// unchanged.
				rlLoading.setVisibility(View.VISIBLE);
				rlLoading0.setVisibility(View.GONE);
				rlLoading60.setVisibility(View.VISIBLE);
			}

			@Override
			public void onData(final JSONObject response) throws JSONException {
				// A missing Meta object throws JSONException out of onData. A missing Response is
				// tolerated and leaves responseObj null.
				JSONObject meta = response.getJSONObject("Meta");
				JSONObject responseObj = null;
				try {
					responseObj = response.getJSONObject("Response");
				} catch (Exception e) {
				}
				int status = meta.getInt("Status");
				String msg = meta.getString("Message");
				// Status 0 with a body builds the list. Status 100 shows the server message and
				// sends the user to login. Any other status does nothing here beyond onFinish
				// hiding the loading dialog.
				if (status == 0 && responseObj != null) {
					String responseObjStr = responseObj.toString();
					if (!StringUtil.isEmpty(responseObjStr)) {
						BasicOptionsOneBeas detaildatas = new Gson().fromJson(responseObj.toString(), BasicOptionsOneBeas.class);
						// A null or empty map opens no dialog, so the tap has no visible effect
						// apart from rlLoading being hidden.
						if (detaildatas.getMap() != null && detaildatas.getMap().size() != 0) {
							guanxi = new ArrayList<BasicOptionsOneBeas>();

							Map<Integer, String> map = new LinkedHashMap<Integer, String>();
							// JSON keys arrive as strings and are parsed to int. A non-numeric key
							// throws NumberFormatException, which escapes onData.
							for (String sr : detaildatas.getMap().keySet()) {
								String name = detaildatas.getMap().get(sr);
								map.put(Integer.parseInt(sr), name);
							}
							/*按ID升序排序*/
							List<Map.Entry<Integer, String>> infos = new ArrayList<Map.Entry<Integer, String>>(map.entrySet());
							// Sorts by id ascending. For example, keys "3", "1" and "2" end up
							// ordered 1, 2, 3.
							Collections.sort(infos, new Comparator<Map.Entry<Integer, String>>() {
								public int compare(Map.Entry<Integer, String> o1, Map.Entry<Integer, String> o2) {
									return (o1.getKey() - o2.getKey());
								}
							});
							// A LinkedHashMap keeps insertion order, so iterating lhm follows the
							// sorted ids.
							Map<Integer, String> lhm = new LinkedHashMap<Integer, String>();
							for (Map.Entry<Integer, String> entry : infos) {
								lhm.put(entry.getKey(), entry.getValue());
							}

							for (Integer sr : lhm.keySet()) {
								String name = lhm.get(sr);
								BasicOptionsOneBeas basicOptionsOneBeas = new BasicOptionsOneBeas();
								basicOptionsOneBeas.setBasicid(sr);
								basicOptionsOneBeas.setBasicname(name);
								// Every option starts unselected. The wheel's position, not this
								// flag, decides the chosen option.
								basicOptionsOneBeas.setSelect(0);
								guanxi.add(basicOptionsOneBeas);
							}
							// huoType tells the dialog's OK button which contact to update.
							showDialog_Layout(guanxi,HuoType);
						}
					} else {
						ToastUtil.show("无选项可选");
						activity.finish();
					}
					// The loading panel is hidden on the status 0 path, including when the map was
					// empty.
					rlLoading.setVisibility(View.GONE);
				}else if (100 == status) {
					ToastUtils.showToastShort(activity, msg);
					goLoginActivity(activity,0);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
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



	private Dialog dialogrelation;
	/**
	 *
	 * @param guanxi
	 * @param huoType 1是联系人1 2是联系人2
	 */
	private void showDialog_Layout(final List<BasicOptionsOneBeas> guanxi, final int huoType) {
		//设置内容布局
		View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_relation_layout, null);
		//取消
		TextView calen_text_btn = (TextView) contentView.findViewById(R.id.calen_text_btn);
		//确定
		TextView ok_text_btn = (TextView) contentView.findViewById(R.id.ok_text_btn);
		ok_text_btn.setTextColor(getActivity().getResources().getColor(R.color.driving_0096ff));

		//显示关系选项的容器
		final LoopView loopView = (LoopView) contentView.findViewById(R.id.loopView);//这里使用了一个lib的轮子
		loopView.setCenterTextColor(getActivity().getResources().getColor(R.color.driving_0096ff));
		loopView.setOuterTextColor(getActivity().getResources().getColor(R.color.textcolor_4d4d4d));
		// The wheel stops at the first and last item instead of wrapping around.
		loopView.setNotLoop();
		ArrayList<String> list = new ArrayList<>();
		list.clear();
		for (int i =0;i<guanxi.size();i++){
			if (huoType == 1 ){
				if (BasicidOne == guanxi.get( i ).getBasicid()){
				}
			}else{
				if (BasicidTwo == guanxi.get( i ).getBasicid()){
				}
			}
			// Row i holds guanxi.get(i)'s name, so a wheel index maps straight back to a
			// dictionary entry.
			list.add(guanxi.get( i ).getBasicname());
		}
		loopView.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
			}
		});
		loopView.setItems(list);
		// The dialog is shown before its buttons get listeners. This works because taps can only
		// arrive after this method returns.
		showDialogdialogrelation(activity, contentView,widthtt*7/8);

		//取消
		calen_text_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogrelation.dismiss();
			}
		});
		//确定
		ok_text_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("now", "当前位置：" + loopView.getSelectedItem());
				// The selected wheel index looks up guanxi. Choosing the second row, for example,
				// stores guanxi.get(1)'s id and name for the contact chosen by huoType.
				int Relacd = loopView.getSelectedItem();
				if (huoType==1) {
					BasicidOne = guanxi.get( Relacd ).getBasicid();
					BasicidOneStr = guanxi.get( Relacd ).getBasicname();
					lianxiren_one_jues_text.setText( BasicidOneStr );
				}else{
					BasicidTwo = guanxi.get( Relacd ).getBasicid();
					BasicidTwoStr = guanxi.get( Relacd ).getBasicname();
					lianxiren_two_jues_text.setText( BasicidTwoStr );
				}
				dialogrelation.dismiss();
			}
		});
	}

	/**
	 * 联系人选项   Dialog弹窗
	 * @param context
	 * @param contentView
	 */
	private void showDialogdialogrelation(Context context, View contentView,int widths) {
		// Each call replaces dialogrelation, so the cancel and OK buttons dismiss the dialog most
		// recently shown.
		dialogrelation = new Dialog(context, R.style.NormalDialog2);
		dialogrelation.addContentView(contentView, new ViewGroup.LayoutParams(widths, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialogrelation.show();
		// A tap outside closes the dialog without changing the stored role.
		dialogrelation.setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.imv_record_class_more_back:
				onDownK();
				break;
			case R.id.tv_record_class_more_done:
				// Modes 0 and 3 validate and return the list, while other modes just close the
				// activity.
				switch (BianJiType) {
					case 0://添加，这是正确预留值
					case 3:
						if (setQiTaTian() ){
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							// setQiTaTian always builds an ArrayList, which is Serializable, so
							// this cast succeeds.
							bundle.putSerializable("optionsOneBeas",(Serializable)optionsOneBeas);
							intent.putExtras(bundle);
							// The caller receives RESULT_OK with the list under "optionsOneBeas".
							getActivity().setResult(getActivity().RESULT_OK,intent);
							getActivity().finish();
						}else{
							// This toast also appears after setQiTaTian's own length toast,
							// because both paths return false.
							ToastUtil.show("至少添加一位联系人信息");
						}
						break;
					default:
						getActivity().finish();
						break;
				}
				break;
			case R.id.lianxiren_one_jues_lay:
				// The role picker opens only in modes 0 and 3.
				if (BianJiType != 1 && BianJiType != 2 ){
					GetDictionary(1);
				}
				break;
			case R.id.lianxiren_two_jues_lay:
				if (BianJiType != 1 && BianJiType != 2 ){
					GetDictionary(2);
				}
				break;
		}
	}
/*处理返回健事件*/
	public void onDownK() {
		// The activity finishes without setResult, so the caller gets Activity.RESULT_CANCELED and
		// no data.
		getActivity().finish();
	}

	private void showDialog() {
		// "否" closes the activity without a result. "是" runs the same validation and result
		// delivery as the done button in modes 0 and 3.
		DialogUtil.showNormalDialog( activity, new String[]{"", "是否保存更改?", "否", "是"}, new DialogOnClickListenter() {

			@Override
			public void cancle(Dialog dialog) {
				getActivity().finish();
			}

			@Override
			public void sure(Dialog dialog) {
				if (setQiTaTian() ){
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("optionsOneBeas",(Serializable)optionsOneBeas);
					intent.putExtras(bundle);
					getActivity().setResult(getActivity().RESULT_OK,intent);
					getActivity().finish();
				}else{
					ToastUtil.show("至少添加一位联系人信息");
				}
			}
		} );
	}

	/**
	 * A contact counts as complete only when its name, phone, role id and role name are all set. A
	 * name shorter than 2 characters or a phone shorter than 7 aborts with a toast. For example,
	 * contact 1 "AB", "1234567", role 3 with contact 2 left blank returns true, and the list still
	 * holds both entries, the second with role -1.
	 */
	private boolean setQiTaTian(){
		boolean isshow = true;
		boolean isshow111 = true;
		boolean isshow222 = true;
		// The list is rebuilt on every attempt. A return partway through leaves only the entries
		// added so far in the field.
		optionsOneBeas = new ArrayList<HeaBasicMsgTwoBeas>();
		/*联系人1*/
		HeaBasicMsgTwoBeas oneMsgBead = new HeaBasicMsgTwoBeas();
		String nameone = lianxiren_one_name_edt.getText().toString();
		if (StringUtil.isEmpty( nameone )){
			isshow111 = false;
		}else if (nameone.length()<2){
			ToastUtil.show("姓名不少于两个字");
			return false;
		}
		oneMsgBead.setC_name(  nameone );
		String phoone = lianxiren_one_pho_edt.getText().toString();
		if (StringUtil.isEmpty( phoone )){
			isshow111 = false;
		}else if (phoone.length()<7){
			ToastUtil.show("联系人1电话不少于7位");
			return false;
		}
		oneMsgBead.setC_telephone(  phoone );
		if (BasicidOne == -1){
			isshow111 = false;
		}
		oneMsgBead.setC_role( BasicidOne);
		if (StringUtil.isEmpty( BasicidOneStr )) {
			isshow111 = false;
		}
		oneMsgBead.setC_role_name(  BasicidOneStr );
		// The id is copied from the incoming entry at the same index. A new contact keeps the
		// bean's default id.
		if (optiona111 != null && optiona111.size()>0 ){
			oneMsgBead.setC_id( optiona111.get( 0 ).getC_id() );
		}
		optionsOneBeas.add( oneMsgBead );
		/*联系人1结束*/
		/*联系人2*/
		HeaBasicMsgTwoBeas twoMsgBead = new HeaBasicMsgTwoBeas();
		String nametwo = lianxiren_two_name_edt.getText().toString();
		if (StringUtil.isEmpty( nametwo )){
			isshow222 = false;
		}else if (nametwo.length()<2){
			ToastUtil.show("姓名不少于两个字");
			return false;
		}
		twoMsgBead.setC_name(  nametwo );
		String phoone22 = lianxiren_two_pho_edt.getText().toString();
		if (StringUtil.isEmpty( phoone22 )){
			isshow222 = false;
		}else if (phoone22.length()<7){
			ToastUtil.show("联系人2电话不少于7位");
			return false;
		}
		twoMsgBead.setC_telephone(  phoone22 );
		if (BasicidTwo == -1){
			isshow222 = false;
		}
		twoMsgBead.setC_role( BasicidTwo);
		if (StringUtil.isEmpty( BasicidTwoStr )) {
			isshow222 = false;
		}
		twoMsgBead.setC_role_name(  BasicidTwoStr );
		if (optiona111 != null && optiona111.size()>1 ){
			twoMsgBead.setC_id( optiona111.get( 1 ).getC_id() );
		}
		optionsOneBeas.add( twoMsgBead );
		/*联系人2结束*/
		if (isshow111 || isshow222){
		}else{
			isshow = false;
		}
		return isshow;
	}
	private Dialog mDialog = null;
	/*显示loading*/
	private void showLoadingDialog(Context context) {
		// The loading dialog is created fresh on each show, and hidenLoadingDialog clears the
		// reference only when it is showing.
		mDialog = DialogUtil.loadingDialog( context );
		mDialog.show();
	}

	/*隐藏loading*/
	private void hidenLoadingDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		// The fragment is registered in onStart and onResume and unregistered in onPause, onStop
		// and onDestroy. The activity therefore holds it only from start until the next pause, and
		// again after each resume.
		HeaBasicOptionsTwoActivity.setOneFragment(this);
	}
	@Override
	public void onStop() {
		super.onStop();
		HeaBasicOptionsTwoActivity.setOneFragment(null);
	}
	@Override
	public void onResume() {
		super.onResume();
		HeaBasicOptionsTwoActivity.setOneFragment(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		HeaBasicOptionsTwoActivity.setOneFragment(null);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Hides the soft keyboard as the fragment is destroyed.
		KeyboardUtil.hintKbTwo( getActivity() );
		HeaBasicOptionsTwoActivity.setOneFragment(null);
	}

	/**
	 * EditText监听器
	 */
	private class EditChangedListener implements TextWatcher {
		private CharSequence temp;
		private int editStart;
		private int editEnd;
		private final int charMaxNum = 10;

		public EditChangedListener() {
			super();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
		                              int after) {
			// Keeps the text as it was just before the change.
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
		                          int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {

			if (StringUtil.isEmpty( s.toString() )) {

			}
		}

		;
	}
}
