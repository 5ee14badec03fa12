/*
 * Shows the details of one service record. onInitView resolves the arguments, wires the top bar's
 * share button, embeds the photo child fragment and starts the loading animation. It then either
 * shows the deleted placeholder or calls GetSerRecDet with hmsr_id. The response callback fills
 * the text views, puts a ServiceContentShowFragment built from the content JSON into R.id.show,
 * passes credentials to the photo fragment, toggles the remark, evaluation and price sections and
 * builds the label chips. detailsBean is set only by a successful response and read by share, so
 * sharing does nothing until a load succeeds.
 */
package com.symetia.wzfws.fragments.service;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.ServiceDetailsBean;
import com.symetia.wzfws.beans.ServiceListChildBean;
import com.symetia.wzfws.utils.DateTimeUtil;
import com.symetia.wzfws.utils.DialogUtil;
import com.symetia.wzfws.utils.PriceUtil;
import com.symetia.wzfws.utils.StringUtil;
import com.symetia.wzfws.utils.ToastUtil;
import com.symetia.wzfws.views.FragmentTopBar;
import com.symetia.wzfws.views.XCFlowLayout;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务消息详情
 */
public class ServiceDetailsFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
	@InjectView(R.id.server_null_lay)
	private LinearLayout server_null_lay;

	@InjectView(R.id.ser_two_time)
	private TextView ser_two_time;

	@InjectView(R.id.price_layout)
	private LinearLayout price_layout;
	
	@InjectView(R.id.price_line)
	private LinearLayout price_line;

	@InjectView(R.id.price_text)
	private TextView price_text;

	@InjectView(R.id.ser_acco_time)
	private TextView ser_acco_time;

	@InjectView(R.id.ser_add_time)
	private TextView ser_add_time;

	@InjectView(R.id.ser_name_time)
	private TextView ser_name_time;

	@InjectView(R.id.ser_telnum_time)
	private TextView ser_telnum_time;

	@InjectView(R.id.ser_ctname_time)
	private TextView ser_ctname_time;

	@InjectView(R.id.ser_address_time)
	private TextView ser_address_time;
	
	// 综合评价
	@InjectView(R.id.contentbar_layout)
	private LinearLayout contentbar_layout;
	@InjectView(R.id.scrollView)
	private ScrollView scrollView;
	@InjectView(R.id.bottom_line)
	private LinearLayout bottom_line;
	@InjectView(R.id.Remark_layout)
	private LinearLayout Remark_layout;
	@InjectView(R.id.contentbar_text_good)
	private TextView contentbar_text_good;
	@InjectView(R.id.Remark_text)
	private TextView Remark_text;
	
	@InjectView(R.id.evalCdIv)
	private ImageView evalCdIv;
	@InjectView(R.id.evalDetTv)
	private TextView evalDetTv;
	
	@InjectView(R.id.topBar)
	private FragmentTopBar topBar;
	
	@InjectView(R.id.flowlayout)
	private XCFlowLayout flowlayout;//标签
	@InjectView(R.id.rootFlowlayout)
	private LinearLayout rootFlowlayout;
	
	@InjectView(R.id.rlLoading)
	private RelativeLayout rlLoading;

	@InjectView(R.id.ivLoading)
	private ImageView ivLoading;

	@InjectView(R.id.tvAgain)
	private TextView tvAgain;

	/**
	 * This is the loading-overlay state shown after a failed request; rlLoading0 is the one shown
	 * while a request runs.
	 */
	@InjectView(R.id.rlLoading60)
	private RelativeLayout rlLoading60;

	@InjectView(R.id.rlLoading0)
	private RelativeLayout rlLoading0;

	Activity activity;
	App app;
	
	int serviceId = 0;
	/**
	 * Record id sent to GetSingleSerRecDet, taken from listBean.rec_id or from the "hmsr_id"
	 * argument.
	 */
	private int hmsr_id;
	ServiceListChildBean listBean;

	/**
	 * Created on the thread that builds the fragment, so posted runnables run on that thread's
	 * queue after the current work.
	 */
	private final Handler mHandler = new Handler();

	private Dialog mDialog = null;
	
	/**
	 * Created in AddPhotoFragment before any request starts, so it is normally non-null when
	 * onData passes it serv_cred.
	 */
	private ServicePhotoShowFragment fragment;

	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.fragment_service_details;
	}

	@Override
	protected void onArguments(Bundle savedInstanceState) {
		super.onArguments(savedInstanceState);
	}

	@Override
	protected void onInitView(View view, Bundle savedInstanceState) {
		super.onInitView(view, savedInstanceState);
		activity = getActivity();
		app = (App)activity.getApplication();
		// When the fragment has no arguments, the hosting activity's intent extras stand in for
		// them.
		Bundle bundle = getArguments();
		if(null == bundle){
			bundle = getActivity().getIntent().getExtras();
		}
		
		topBar.setOtherListener(new FragmentTopBar.OtherListener() {

			@Override
			public void onOtherClick(View v) {
				// On M and later the permission request comes first, and share runs from
				// onRequestPermissionsResult when code 123 comes back; earlier versions share
				// straight away.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					String[] mPermissionList = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.CALL_PHONE,Manifest.permission.READ_LOGS,Manifest.permission.READ_PHONE_STATE
							,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.SET_DEBUG_APP,Manifest.permission.SYSTEM_ALERT_WINDOW,Manifest.permission.GET_ACCOUNTS,Manifest.permission.WRITE_APN_SETTINGS};
					ActivityCompat.requestPermissions(ServiceDetailsFragment.this.getActivity(), mPermissionList, 123);
				}else{
					share();
				}
			}
		});
		
		AddPhotoFragment();

		initLoadingUi();
		
		// With no bundle at all, no request is made and the screen keeps its layout defaults.
		if(bundle != null){
			// goType defaults to 1, which reads a serialized ServiceListChildBean under
			// "MySeviceListBean"; that bean must be present, or reading rec_id throws a
			// NullPointerException. Any other goType reads the id directly, with 0 as the default.
			int goType = bundle.getInt("goType",1);
			if(goType == 1){
				listBean = (ServiceListChildBean)bundle.getSerializable("MySeviceListBean");
				hmsr_id = listBean.rec_id;
				// A can_delete value of 0 shows the placeholder and hides the overlay without
				// contacting the server.
				if(listBean.can_delete == 0){
					//提示已删除
					server_null_lay.setVisibility(View.VISIBLE);
					rlLoading.setVisibility(View.GONE);
				}else{
					server_null_lay.setVisibility(View.GONE);
					GetSerRecDet();
				}
			}else{
				hmsr_id = bundle.getInt("hmsr_id",0);
				server_null_lay.setVisibility(View.GONE);
				GetSerRecDet();
			}
		}
	}

	private void initLoadingUi(){
		// The ball drawable loads as an animated GIF, and the SOURCE strategy caches its original
		// data.
		Glide.with(this)
				.load(R.drawable.ball)
				.asGif()
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.into(ivLoading);
		// The retry runs the same request again, with the same hmsr_id.
		tvAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GetSerRecDet();
			}
		});
	}

	private void GetSerRecDet() {
		ApiService.getInstance();
		// The header is built from the currently logged-in user.
		ApiService.service.GetSingleSerRecDet(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()),hmsr_id, new ApiResponHandler() {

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
				// Once the fragment is detached there is no activity to update, so the response is
				// dropped.
				if(getActivity() == null){
					return;
				}
				// The overlay is hidden for every response that reaches this point, including
				// error statuses.
				rlLoading.setVisibility(View.GONE);
				JSONObject meta = response.getJSONObject("Meta");
				int status = meta.getInt("Status");
				String msg = meta.getString("Message");
				JSONObject responseObj = null;
				// Response can be absent; the exception is swallowed and responseObj stays null,
				// so nothing is rendered even when the status is 0.
				try{
					responseObj = response.getJSONObject("Response");
				}catch(Exception e){
					
				}
				// Status 0 renders the data, 100 opens the login screen, and any other status
				// shows the server's message as a toast.
				if(status == 0){
					if(null != responseObj){
						// Kept in a field so that share() can read url later.
						detailsBean = new Gson().fromJson(responseObj.toString(), ServiceDetailsBean.class);
						// The add time is shown with seconds and the service time only to minutes.
						ser_add_time.setText(DateTimeUtil.format2String2(detailsBean.getHmsr_add_time(), "yyyy-MM-dd HH:mm:ss"));
						ser_two_time.setText(DateTimeUtil.format2String2(detailsBean.getHmsr_serv_time(), "yyyy-MM-dd HH:mm"));
						// An empty account or phone number is shown as a dash placeholder instead
						// of a blank.
						if(StringUtil.isEmpty(detailsBean.getAccount())){
							ser_acco_time.setText("——");
						}else{
							ser_acco_time.setText(detailsBean.getAccount());
						}
						ser_name_time.setText(detailsBean.getHmsr_obj_name());
						if(StringUtil.isEmpty(detailsBean.getPatt_tel())){
							ser_telnum_time.setText("——");
						}else{
							ser_telnum_time.setText(detailsBean.getPatt_tel());
						}
						ser_ctname_time.setText(detailsBean.getArea());
						ser_address_time.setText(detailsBean.getAddress());
						
						AddFragment(detailsBean.getHmsr_serv_content());
						if(detailsBean.getServ_cred() != null){
							if(fragment != null){
								fragment.setData(detailsBean.getServ_cred());
							}
						}
						
						// The divider shows if either section below it is shown: for example,
						// eval_flag 0 with a non-empty remark keeps it visible.
						if(detailsBean.eval_flag == 0 && TextUtils.isEmpty(detailsBean.hmsr_remark)){
							bottom_line.setVisibility(View.GONE);
						}else{
							bottom_line.setVisibility(View.VISIBLE);
						}
						
						if(TextUtils.isEmpty(detailsBean.hmsr_remark)){
							Remark_layout.setVisibility(View.GONE);
						}else{
							Remark_layout.setVisibility(View.VISIBLE);
						}
						Remark_text.setText(detailsBean.hmsr_remark);
						if(detailsBean.eval_flag == 0){
							contentbar_layout.setVisibility(View.GONE);
						}else{
							contentbar_layout.setVisibility(View.VISIBLE);
						}
						// An eval_cd outside 1 to 3 leaves the layout's default text and icon
						// unchanged.
						switch (detailsBean.eval_cd) {
						case 1:
							contentbar_text_good.setText("好评");
							evalCdIv.setImageResource(R.drawable.contentbar_good_icon);
							break;
						case 2:
							contentbar_text_good.setText("中评");
							evalCdIv.setImageResource(R.drawable.contentbar_common_icon);
							break;
						case 3:
							contentbar_text_good.setText("差评");
							evalCdIv.setImageResource(R.drawable.contentbar_bad_icon);
							break;
						}
						evalDetTv.setText(detailsBean.eval_det);
						
						
						// Old chips are cleared first, so a reload does not add duplicates.
						flowlayout.removeAllViews();
						flowlayout.setXCFRootView(rootFlowlayout);
					    flowlayout.setOnXCFlowLayoutChangeListener(new XCFlowLayout.OnXCFlowLayoutChangeListener(){

							@Override
							public void onChildViewLayoutCompleted(final View view, final View rootview, final int lineHight) {
								// The height change is posted so that it runs after the current
								// layout pass, not inside the flow layout's callback.
								mHandler.post(new Runnable() {
									
									@Override
									public void run() {
										ViewGroup.LayoutParams lp = rootview.getLayoutParams();
										lp.height = lineHight;
										rootview.setLayoutParams(lp);
									}
								});	
							}});
					    if (!TextUtils.isEmpty(detailsBean.eval_labels)) {
							// Labels are comma-separated: "a,b" gives two chips, "a,,b" gives an
							// empty middle chip, and trailing commas are dropped by String.split.
							String []splitArray =  detailsBean.eval_labels.split(",");
							for(String evaluateLabel:splitArray){
								LinearLayout.LayoutParams 	lp = createEvaluateLabelViewParams();
								TextView view = createEvaluateLabelView(evaluateLabel);
								flowlayout.addView(view,lp);								
							}
						}
					    
					    // The price row appears only when hmsr_serv_class is 1, formatted by
					    // PriceUtil with a 元 suffix.
					    if(detailsBean.hmsr_serv_class == 1){
					    	price_line.setVisibility(View.VISIBLE);
					    	price_layout.setVisibility(View.VISIBLE);
					    	price_text.setText(com.symetia.wzfws.utils.PriceUtil.price(detailsBean.hmsr_price)+"元");
					    }else{
					    	price_line.setVisibility(View.GONE);
					    	price_layout.setVisibility(View.GONE);
					    }
					    
					    // After the views are refilled, the scroll position resets to the top.
					    scrollView.scrollTo(0, 0);
					}
				}else if(status == 100){
					goLoginActivity(activity, 0);
				}else{
					ToastUtil.show(msg);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				// This failure overload switches the overlay to the failure state in the same way
				// as the one above.
				rlLoading.setVisibility(View.VISIBLE);
				rlLoading0.setVisibility(View.GONE);
				rlLoading60.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// This dismisses the dialog only if one is showing; mDialog is set only by
				// showLoadingDialog.
				hidenLoadingDialog();
			}
		});
	}
	
	/**
	 * The chip height and its right and bottom margins come from dimension resources and space the
	 * chips inside the flow layout.
	 */
	private LinearLayout.LayoutParams createEvaluateLabelViewParams(){
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.height = getResources().getDimensionPixelSize(R.dimen.evaluatelable_height);
		lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.evaluatelable_marginright);
		lp.bottomMargin  = getResources().getDimensionPixelSize(R.dimen.evaluatelable_marginbottom);
		return lp;
	}
	
	/**
	 * The chip has white text, centered on the label background, with horizontal padding from
	 * resources.
	 */
	private TextView createEvaluateLabelView(String text){
		int leftpadding = getResources().getDimensionPixelSize(R.dimen.evaluatelable_leftpadding);
		int rightpadding = getResources().getDimensionPixelSize(R.dimen.evaluatelable_rightpadding);
		TextView textView = new TextView(getActivity());
		textView.setText(text);
		textView.setTextColor(getResources().getColor(R.color.white));
		textView.setBackgroundResource(R.drawable.evaluatelable_bg);
		textView.setPadding(leftpadding, 0, rightpadding, 0);
		textView.setGravity(Gravity.CENTER);
		return textView;
	}
	
	/**
	 * Replacing the fragment keeps one content fragment in R.id.show across reloads.
	 * commitAllowingStateLoss lets a commit from a network callback go through even after the
	 * activity's state has been saved.
	 */
	public void AddFragment(String SeriveContent){
		FragmentManager fm = getActivity().getSupportFragmentManager();
		ServiceContentShowFragment fragment = new ServiceContentShowFragment();
		Bundle bundle = new Bundle();
		bundle.putString("content", SeriveContent);
		fragment.setArguments(bundle);
		fm.beginTransaction().replace(R.id.show, fragment)
		.commitAllowingStateLoss();
	}
	/**
	 * This uses plain commit, because it runs during onInitView, before any state save.
	 */
	public void AddPhotoFragment(){
		FragmentManager fm = getActivity().getSupportFragmentManager();
		fragment = new ServicePhotoShowFragment();
		fragment.setDetype(1);
		fm.beginTransaction().replace(R.id.photo_layout, fragment)
		.commit();
	}

	ServiceDetailsBean detailsBean;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	
    }

    private void showLoadingDialog(Context context) {
		mDialog = DialogUtil.loadingDialog(context);
		mDialog.show();
	}

	/**
	 * Setting mDialog to null after dismissing stops a second call from dismissing it again.
	 */
	private void hidenLoadingDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The cancel view closes the whole activity, not only this fragment.
		case R.id.cancle:
			getActivity().finish();
			break;
				
		default:
			break;
		}
	}

	private void share(){
		// details not loaded yet, nothing to share
		if(detailsBean == null){
			return;
		}
		// The link is detailsBean.url, with the app icon as thumbnail and a fixed title and
		// description.
		UMImage image = new UMImage(getActivity(), R.drawable.icon);
		UMWeb web = new UMWeb(detailsBean.url);
		web.setTitle("安康颐养：互联网+医养结合");
		web.setThumb(image);
		web.setDescription("为天下老人分忧、替天下子女尽孝");
		DialogUtil.getInstance().showShareDialog(getActivity(), web);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.e("TAG",""+requestCode);
		// Any result for code 123 leads to share, whatever the grant results say.
		if(requestCode == 123){
			share();
		}
	}
}
