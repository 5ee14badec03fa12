/*
 * First step of password recovery: it takes a phone number and asks the server to send a
 * verification code to it. onClick, guarded against fast double taps, either returns to
 * LocalLoginFragment through LoginActivity.replaceFragment or validates the number and passes it
 * to onClick2. onClick2 shows a loading dialog and calls sendCaptCha. When Meta Status is 0 it
 * opens RetrievePasswordNextFragment with the number in its arguments under the key phoneNumber;
 * otherwise the server's Message is shown in a toast.
 */
package com.symetia.wzfws.fragments.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.symetia.wzfws.utils.StringUtil;
import com.symetia.wzfws.utils.ToastUtils;
import com.symetia.wzfws.views.ClearEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class RetrievePasswordFragment extends BaseFragment implements
		View.OnClickListener{

	@InjectView(R.id.paw_text_back)
	private TextView paw_text_back;
	@InjectView(R.id.phone)
	private ClearEditText phone;
	@InjectView(R.id.next)
	private Button next;
	Activity activity;
	int   heightDifference;
	 App app;

	@InjectView(R.id.root)
	private LinearLayout root;
	@InjectView(R.id.scroll)
	private ScrollView scroll;


	private Dialog mDialog = null;

	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.login_retrieve_password_fragment;
	}

	@Override
	protected void onInitView(View view, Bundle savedInstanceState) {
		super.onInitView(view, savedInstanceState);
		activity = getActivity();
		// Read once here; onClick2 needs it for the request headers, so onInitView must run before
		// any click.
		app = (App) activity.getApplication();
		next.setOnClickListener(this);
		paw_text_back.setOnClickListener(this);
		KeyboardUtil.showKeyboardMode(root, scroll);

	}

	@Override
	protected void onFragmentCreated(Bundle savedInstanceState) {
		super.onFragmentCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		// The double-tap guard wraps the whole handler, so it covers both back and next.
		if (!KeyboardUtil.isFastDoubleClick()) {

		LoginActivity c = (LoginActivity) activity;

		// Toast offset: the height ToastUtils gives for the next button, plus dp_20 converted to
		// pixels by getDimension and truncated to int.
		int height = ToastUtils.getToastHeight(activity, next)+(int)activity.getResources().getDimension(R.dimen.dp_20);
		switch (v.getId()) {
		case R.id.paw_text_back:
			KeyboardUtil.hiddenKeyboard(activity, root);
			// Uses replaceFragment, not showFragment, and passes a new LocalLoginFragment
			// instance.
			c.replaceFragment(new LocalLoginFragment());
			break;
		case R.id.next:

			// Empty input is rejected before the format check, each with its own toast, and the
			// handler returns without a request.
			if (phone.length() == 0) {
				ToastUtils.showWarmBottomToast(activity, "请输入11位数的手机号",
						Toast.LENGTH_SHORT, height);
				return;
			}
			if (!StringUtil.isMobileNumber(phone.getText().toString())) {
				ToastUtils.showWarmBottomToast(activity, "手机号码应为11位数",
						Toast.LENGTH_SHORT, height);
				return;
			}
			// Only a number that passes both checks reaches the network call.
			onClick2(phone.getText().toString());

			break;

		default:
			break;
		}

		}
	}

	/**
	 * Expects activity and app to be set by onInitView; the dialog stays up until onFinish.
	 */
	public void onClick2(final String phoneNumber) {
		showLoadingDialog(activity);
		ApiService.getInstance();
		ApiService.service.sendCaptCha(HeaderUtil.getHeader(activity, app.getLoginUser()), phoneNumber, new ApiResponHandler() {


			@Override
			public void onData(JSONObject response) throws JSONException {
				JSONObject meta = response.getJSONObject("Meta");
				int status = meta.getInt("Status");
				if (status == 0) {
					Bundle bundle = new Bundle();
					// Reads the field again when the response arrives rather than using the
					// phoneNumber argument.
					bundle.putString("phoneNumber", phone.getText().toString());
					KeyboardUtil.hiddenKeyboard(activity, root);
					LoginActivity c = (LoginActivity) activity;
					RetrievePasswordNextFragment fm = new RetrievePasswordNextFragment();
					fm.setArguments(bundle);
					// Opens the code-and-new-password step with the number as its argument.
					c.showFragment(fm);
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
		// A null or already hidden dialog is left alone, so this can be called more than once.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
	}


}
