/*
 * Second step of password recovery: the user enters the SMS code and a new password for the number
 * passed in the arguments under phoneNumber. init wires the clicks, shows the number and starts a
 * countdown that keeps the resend button disabled; a successful resend through onClick2 starts it
 * again. The finish button checks the code and password, sends the code and the password's MD5 to
 * resetPassword, and on Meta Status 0 pops the back stack and replaces the screen with
 * LocalLoginFragment. Back replaces it with RetrievePasswordFragment.
 */
package com.symetia.wzfws.fragments.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.LoginActivity;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.utils.DialogUtil;
import com.symetia.wzfws.utils.KeyboardUtil;
import com.symetia.wzfws.utils.Md5Util;
import com.symetia.wzfws.utils.NetworkUtil;
import com.symetia.wzfws.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RetrievePasswordNextFragment extends BaseFragment implements
		View.OnClickListener {

	@InjectView(R.id.next_pwd_text_back)
	private TextView next_pwd_text_back;
	@InjectView(R.id.phone_number)
	private TextView phoneText;
	@InjectView(R.id.finish)
	private Button finish;
	@InjectView(R.id.code_button)
	private Button codeButton;
	@InjectView(R.id.code_number)
	private EditText code;
	@InjectView(R.id.password)
	private EditText password;
	@InjectView(R.id.root)
	private LinearLayout root;
	@InjectView(R.id.scroll)
	private ScrollView scroll;

	String phoneNumber;
	Bundle bundle;
	/**
	 * Seconds left on the resend countdown; each tick shows and decrements it, and it is reset to
	 * 60 once it drops below zero.
	 */
	int time = 60;
	/**
	 * The current countdown callback; set to null when the countdown ends.
	 */
	Runnable runnable;
	Activity activity;
	App app;
	private Dialog mDialog = null;

	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.login_retrieve_password_next_fragment;
	}

	@Override
	protected void onInitView(View view, Bundle savedInstanceState) {
		super.onInitView(view, savedInstanceState);
		activity = getActivity();
		init();

	}

	@Override
	protected void onFragmentCreated(Bundle savedInstanceState) {
		super.onFragmentCreated(savedInstanceState);
	}

	private void init() {
		finish.setOnClickListener(this);
		next_pwd_text_back.setOnClickListener(this);
		codeButton.setOnClickListener(this);

		// Precondition: arguments must be set with phoneNumber, as RetrievePasswordFragment does;
		// if getArguments returns null this line throws.
		bundle = getArguments();
		phoneNumber = bundle.getString("phoneNumber");
		phoneText.setText("我们已给您的手机号码" + phoneNumber + "发送一条验证短信");
		app = (App) activity.getApplication();
		// The countdown starts right away because the previous step already sent the first code.
		toButto();
		KeyboardUtil.showKeyboardMode(root, scroll);

	}

	/**
	 * Disables the button, then posts a Runnable that re-posts itself every 1000 ms on the button.
	 * Trace from 60: the label shows 60S, 59S and so on down to 0S; after 0S time becomes -1, so
	 * the button is enabled again, relabelled and time reset to 60, after 61 ticks in all.
	 */
	private void toButto() {
		codeButton.setClickable(false);
		codeButton.setEnabled(false);
		runnable = new Runnable() {

			@Override
			public void run() {
				codeButton.setText(time + "S");
				time--;

				if (time < 0) {
					codeButton.setClickable(true);
					codeButton.setEnabled(true);
					codeButton.setText("获取验证码");
					time = 60;
					runnable = null;
				} else {
					// 让自己重复在这运行
					codeButton.postDelayed(this, 1000);
				}
			}
		};
		// post runs the first tick on the UI thread without delay, so 60S shows at once.
		codeButton.post(runnable);
	}

	/**
	 * Runs only when the countdown has re-enabled the button; on Status 0 it shows a toast and
	 * restarts the countdown, and otherwise shows the server's Message.
	 */
	public void onClick2() {
		showLoadingDialog(activity);
			ApiService.getInstance();
		ApiService.service.sendCaptCha(HeaderUtil.getHeader(activity, app.getLoginUser()), phoneNumber, new ApiResponHandler() {


			@Override
			public void onData(JSONObject response) throws JSONException {
				JSONObject meta = response.getJSONObject("Meta");
				int status = meta.getInt("Status");
				if (status == 0) {
					ToastUtils.showToastShort(activity, "短信已发送");
					toButto();

				} else {
					ToastUtils.showToastShort(activity, meta.getString("Message"));
				}

			}

			@Override
			public void onFinish() {
				super.onFinish();
				hidenLoadingDialog();
			}

		});

	}

	private void showLoadingDialog(Context context) {
		mDialog = DialogUtil.loadingDialog(context);
		mDialog.show();
	}

	private void hidenLoadingDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		if(!KeyboardUtil.isFastDoubleClick()){
			final LoginActivity c = (LoginActivity) activity;

		switch (v.getId()) {
		case R.id.finish:
			// Offset is computed from the finish button plus dp_20 in pixels, only in this branch.
			int height = ToastUtils.getToastHeight(activity, finish)+(int)activity.getResources().getDimension(R.dimen.dp_20);
			
			if (code.length() == 0) {
				ToastUtils.showWarmBottomToast(activity, "请输入验证码！",
						Toast.LENGTH_SHORT, height);
				return;
			}
			if (password.length() == 0) {
				ToastUtils.showWarmBottomToast(activity, "请输入密码！", Toast.LENGTH_SHORT, height);
				return;
			}
			
			// Bounds are inclusive: 6 and 20 characters pass, 5 and 21 show the length toast.
			if (password.length() >= 6 && password.length() <= 20) {
				
				// This local App shadows the field and is used only for the request headers.
				App app = (App) activity.getApplication();

				if (NetworkUtil.isNetworkAvailable(activity)) {

					// As at login, only the MD5 digest of the new password is sent.
					String md5Password = Md5Util.md5(password.getText().toString());
					ApiService.getInstance();
					ApiService.service.resetPassword(HeaderUtil.getHeader(activity, app.getLoginUser()), phoneNumber, code.getText().toString(),md5Password , new ApiResponHandler() {
						
						@Override
						public void onData(JSONObject response) throws JSONException {
							JSONObject meta = response.getJSONObject("Meta");
							int status = meta.getInt("Status");
							if (status == 0) {
								KeyboardUtil.hiddenKeyboard(activity, root);
									FragmentManager fm = c.getSupportFragmentManager();
								// count is fixed before the loop, so with three entries the loop
								// runs three times and requests a pop on each pass where more than
								// one entry is reported.
								int count=fm.getBackStackEntryCount();



									for (int i = 0; i < count; i++) {
										if(fm.getBackStackEntryCount()>1){
											fm.popBackStack();
										}
									}


										// Success uses showBottomToast rather than the warning
										// variant.
										ToastUtils.showBottomToast(activity, "密码修改成功！", Toast.LENGTH_SHORT, height);
										KeyboardUtil.hiddenKeyboard(activity, root);
										// After the pops, the login screen replaces the current
										// one.
										c.replaceFragment(new LocalLoginFragment());
							} else {
								ToastUtils.showWarmBottomToast(activity, meta.getString("Message"), Toast.LENGTH_SHORT, height);
							}
						}
					});
				} else {
					ToastUtils.showWarmBottomToast(activity, "网络异常，请检查网络！",
							Toast.LENGTH_SHORT, height);

				}
			} else {
				ToastUtils.showWarmBottomToast(activity, "请输入6-20位密码", Toast.LENGTH_SHORT, height);
			}

			break;
		case R.id.code_button:
			// Resend goes through onClick2, which restarts the countdown only on success.
			onClick2();
			break;
		case R.id.next_pwd_text_back:
				KeyboardUtil.hiddenKeyboard(activity, root);
				// Goes back by replacing this screen with a new RetrievePasswordFragment, with the
				// keyboard hidden first.
				c.replaceFragment(new RetrievePasswordFragment());
			
			
			break;
		default:
			break;
		}
		}
	}

	@Override
	public void onDestroy() {
		if (runnable != null) {
			runnable = null;
		}
		super.onDestroy();
	}

}
