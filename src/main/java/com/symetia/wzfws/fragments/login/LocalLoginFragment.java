/*
 * Phone-and-password login screen hosted by LoginActivity. onClick handles four views: back
 * finishes the activity with result 105, the eye icon toggles masking of the password field,
 * find-password opens RetrievePasswordFragment through the activity, and login validates the
 * input, hashes the password with MD5 and calls the phone login API. When the response's Meta
 * Status is 0, the User is parsed with Gson, set on App, saved through TokenSpUtil, and
 * MainActivity takes over. The loading dialog in mDialog is shown before the request and dismissed
 * in the handler's onFinish.
 */
package com.symetia.wzfws.fragments.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.symetia.wzfws.App;
import com.symetia.wzfws.MainActivity;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.LoginActivity;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.User;
import com.symetia.wzfws.utils.BitmapHelper;
import com.symetia.wzfws.utils.DialogUtil;
import com.symetia.wzfws.utils.KeyboardUtil;
import com.symetia.wzfws.utils.Md5Util;
import com.symetia.wzfws.utils.NetworkUtil;
import com.symetia.wzfws.utils.PermissionHelper;
import com.symetia.wzfws.utils.StringUtil;
import com.symetia.wzfws.utils.ToastUtils;
import com.symetia.wzfws.utils.TokenSpUtil;
import com.symetia.wzfws.views.ClearEditText;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalLoginFragment extends BaseFragment implements View.OnClickListener {

	@InjectView(R.id.phone_number)
	private ClearEditText phone;
	@InjectView(R.id.password)
	private ClearEditText password;
	@InjectView(R.id.login)
	private Button login;
	@InjectView(R.id.find_password)
	private TextView find_password;
	@InjectView(R.id.text_login_back)
	private TextView text_login_back;
	@InjectView(R.id.root)
	private LinearLayout root;
	@InjectView(R.id.img_login_bam)
	private ImageView img_login_bam;
	@InjectView(R.id.mima_yinc_img)
	private ImageView mima_yinc_img;
	
	/**
	 * False means the password is masked; the eye-icon click flips this flag, the icon and the
	 * transformation method together.
	 */
	private boolean miwen = false;

	Activity activity = null;
	/**
	 * Set by showLoadingDialog and cleared by hidenLoadingDialog once dismissed.
	 */
	private Dialog mDialog = null;
	App app;

	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.login_local_fragment;
	}

	@Override
	protected void onInitView(View view, Bundle savedInstanceState) {
		super.onInitView(view, savedInstanceState);
		// Kept so that the anonymous API callbacks and onStop can reach the host after setup.
		activity = getActivity();

		login.setOnClickListener(this);
		text_login_back.setOnClickListener(this);
		find_password.setOnClickListener(this);
		mima_yinc_img.setOnClickListener(this);

		// The background is decoded through BitmapHelper and set as a Bitmap rather than as a
		// resource id.
		Bitmap bitmap = BitmapHelper.readBitMap(activity, R.drawable.log_bg);
		img_login_bam.setImageBitmap(bitmap);

		getActivity().getIntent().getStringExtra("WHERE");

		checkPermisson(new PermissionHelper.OnPermissionListener() {

			@Override
			public void onDeniedPermission() {
			}

			@Override
			public void onAgreePermission() {
			}
		}, "android.permission.READ_PHONE_STATE");


	}

	@Override
	protected void onFragmentCreated(Bundle savedInstanceState) {
		super.onFragmentCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		// Precondition: the host must be a LoginActivity, because this cast runs on every click,
		// before the switch.
		LoginActivity c = (LoginActivity) activity;
		// Read on each click so the login request can use the current login user for its headers
		// and then store the new one.
		app = (App) activity.getApplication();
		switch (v.getId()) {
		case R.id.text_login_back:

			// isFastDoubleClick filters rapid repeat taps, so a quick second tap does nothing.
			if (!KeyboardUtil.isFastDoubleClick()) {
				// Result code 105 reaches the starting activity if it asked for a result.
				activity.setResult(105);
				activity.finish();
			}

			break;

			
		case R.id.mima_yinc_img:
			// If the text is plain (miwen true), switch back to masking and the hide icon;
			// otherwise reveal the text with HideReturnsTransformationMethod.
			if(miwen){
				mima_yinc_img.setImageResource(R.drawable.login_btn_hide);
				miwen=false;
				password.setTransformationMethod(PasswordTransformationMethod.getInstance());

			}else{
				mima_yinc_img.setImageResource(R.drawable.login_btn_display);
				miwen=true;
				password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
 
			}
			 
			break;
		case R.id.login:

			if (!KeyboardUtil.isFastDoubleClick()) {
				// Adds 60 to the height ToastUtils derives from the login button; every toast in
				// this branch uses it except the failure toast.
				int height = ToastUtils.getToastHeight(activity, login)+60;
				// Checks run in order and stop at the first failure: empty phone, a number
				// StringUtil.isMobileNumber rejects, empty password, then a length outside 6 to
				// 20.
				if (phone.length() == 0) {
					ToastUtils.showWarmBottomToast(activity, "请输入手机号", Toast.LENGTH_SHORT, height);
					return;
				}
				if (!StringUtil.isMobileNumber(phone.getText().toString())) {
					ToastUtils.showWarmBottomToast(activity, "请输入正确的11位手机号",
							Toast.LENGTH_SHORT, height);
					return;
				}
				if (password.length() == 0) {
					ToastUtils.showWarmBottomToast(activity, "密码不能为空", Toast.LENGTH_SHORT, height);
					return;
				}
				// Both bounds are inclusive: 6 and 20 characters pass, 5 and 21 get the length
				// toast.
				if (password.length() >= 6 && password.length() <= 20) {
					if (NetworkUtil.isNetworkAvailable(activity)) {
						showLoadingDialog(activity);
						// The server receives the digest from Md5Util, not the typed password.
						final String md5Password = Md5Util.md5(password.getText().toString());
						// Called only for its effect; the result is discarded and the static
						// ApiService.service is used next.
						ApiService.getInstance();
						ApiService.service.phoneLogin(HeaderUtil.getHeader(activity, app.getLoginUser()),
								phone.getText().toString(),md5Password ,
								new ApiResponHandler() {
							@Override
							public void onData(JSONObject response) throws JSONException {
								// The response can arrive after the fragment has left its
								// activity; hasExist skips all handling then.
								if(hasExist()){
									JSONObject meta = response.getJSONObject("Meta");
									String msg = meta.getString("Message");
									int status = meta.getInt("Status");
									// Status 0 means success; any other status shows Meta's
									// Message when it is not null.
									if (status == 0) {
										ToastUtils.showWarmBottomToast(activity, "登录成功", Toast.LENGTH_SHORT, height);
										
										JSONObject res = response.getJSONObject("Response");
										User user = new Gson().fromJson(res.toString(), User.class);
										app.setLoginUser(user);
										
										
										// The whole Response object's JSON text is saved as the
										// token, alongside the parsed User.
										TokenSpUtil.saveToken(activity,res.toString());
										TokenSpUtil.saveUser(activity, user);
										
										Intent intent = new Intent();
										intent.setClass(activity,MainActivity.class);
										startActivity(intent);
										// Finishing LoginActivity leaves MainActivity as the
										// visible screen.
										activity.finish();
									}else {
										if (msg!=null) {
											ToastUtils.showWarmBottomToast(activity, msg, Toast.LENGTH_SHORT, height);
										}
									}
								}
							}

							@Override
							public void onFailure(int statusCode, Header[] headers,
									String responseString, Throwable throwable) {
								super.onFailure(statusCode, headers, responseString, throwable);
								// Uses the overload without a height, unlike the validation
								// toasts.
								ToastUtils.showWarmBottomToast(activity,"网络不给力，请检查网络", Toast.LENGTH_SHORT);

							}

							@Override
							public void onFinish() {
								super.onFinish();
								// The dialog is dismissed here, not in onData or onFailure.
								hidenLoadingDialog();
							}
						});
						
					} else {
						ToastUtils.showWarmBottomToast(activity, "网络异常，请检查网络！",
								Toast.LENGTH_SHORT, height);

					}

				} else {
					ToastUtils.showWarmBottomToast(activity, "请输入6-20位密码",
							Toast.LENGTH_SHORT, height);
				}

			}
			break;
		case R.id.find_password:
			if (!KeyboardUtil.isFastDoubleClick()) {
				KeyboardUtil.hiddenKeyboard(activity, root);
				// The keyboard is hidden before LoginActivity shows the retrieve-password screen.
				c.showFragment(new RetrievePasswordFragment());
			}
			break;
		}
	}

	private void showLoadingDialog(Context context) {
		mDialog = DialogUtil.loadingDialog(context);
		mDialog.show();
	}

	private void hidenLoadingDialog() {
		// The guard makes repeated calls harmless; a dialog that is no longer showing keeps its
		// reference until the next show replaces it.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
	}
	@Override
	public void onStop() {
		super.onStop();
		// Hides the soft keyboard each time the fragment stops.
		KeyboardUtil.hiddenKeyboard(activity, root);
	}

	public boolean hasExist(){
		// True only while the fragment is added and not detached; the login callback checks it
		// before touching the UI.
		return isAdded() && !isDetached();
	}


}
