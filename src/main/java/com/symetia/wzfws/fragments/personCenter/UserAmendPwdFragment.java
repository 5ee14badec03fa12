/*
 * Fragment for changing the logged-in user's password. When the button is tapped, both fields are
 * checked for being non-empty and 6 to 20 characters long, and the first failing check shows a
 * warning toast. When both pass, the old and new passwords are MD5-hashed and posted with the
 * login-user header. The server's Meta.Status decides the outcome: 0 toasts success and finishes
 * the host, 100 opens login, and any other status shows the server message.
 */
package com.symetia.wzfws.fragments.personCenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.utils.DialogUtil;
import com.symetia.wzfws.utils.Md5Util;
import com.symetia.wzfws.utils.NetworkUtil;
import com.symetia.wzfws.utils.ToastUtils;
import com.symetia.wzfws.views.ClearEditText;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAmendPwdFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Host activity, cached in onInitView and finished after a successful change.
	 */
	Activity activity;
	Dialog loadingDialog;
	// 修改按钮
	@InjectView(R.id.amend_button)
	private Button amend_button;
	// 原密码
	@InjectView(R.id.amend_pwd)
	private ClearEditText amend_pwd;
	@InjectView(R.id.amend_new_pwd)
	private ClearEditText amend_new_pwd;
	App app;

	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.amend_pwd_fragment;
	}

	@Override
	protected void onInitView(View view, Bundle savedInstanceState) {
		super.onInitView(view, savedInstanceState);
		activity = getActivity();
		app = (App) activity.getApplication();

		// 修改按钮
		amend_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.amend_button:
			// Checks run in order (old empty, old length, new empty, new length), so an old
			// password of 3 characters shows the 6–20 warning for the old field even if the new
			// one is empty.
			if (amend_pwd.length() == 0) {
				ToastUtils.showWarmBottomToast(activity, "旧密码不能为空", 0, 150);
			} else if (amend_pwd.length() < 6 || amend_pwd.length() > 20) {
				ToastUtils.showWarmBottomToast(activity, "请输入6-20位的旧密码", 0, 150);
			} else if (amend_new_pwd.length() == 0) {
				ToastUtils.showWarmBottomToast(activity, "新密码不能为空", 0, 150);
			} else if (amend_new_pwd.length() < 6 || amend_new_pwd.length() > 20) {
				ToastUtils.showWarmBottomToast(activity, "请输入6-20位的新密码", 0, 150);
			} else {
				// Only the MD5 digests of both fields are passed to postAmendPwd.
				String md5Password = Md5Util.md5(amend_pwd.getText().toString());
				String md5newPassword = Md5Util.md5(amend_new_pwd.getText()
						.toString());
				postAmendPwd(md5Password, md5newPassword);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 修改密码请求API
	 * 
	 * @param pwd
	 * @param newpwd
	 */
	public void postAmendPwd(String pwd, String newpwd) {
		// The loading dialog is shown first, then dismissed right away if there is no network.
		showLoadingDialog(activity);
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			hidenLoadingDialog();
			ToastUtils.showWarmToastCircle(activity, "目前无网络连接！", 0);
			return;
		}

		ApiService.getInstance();
		ApiService.service.postAmendPwd(HeaderUtil.getHeader(activity,
				app.getLoginUser()), pwd, newpwd, new ApiResponHandler() {
			@Override
			public void onData(JSONObject response) throws JSONException {
				hidenLoadingDialog();
				JSONObject meta = response.getJSONObject("Meta");
				String msg = meta.getString("Message");
				int status = meta.getInt("Status");
				if (status == 0) {
					ToastUtils.showWarmBottomToast(getActivity(), "修改成功", 150);
					// Success closes the host activity.
					activity.finish();
				} else if (status == 100) {
					goLoginActivity(activity, 0);
				} else {
					ToastUtils.showWarmBottomToast(getActivity(), msg, 150);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				// On transport failure only the loading dialog is hidden here, after the base
				// handler's onFailure runs.
				hidenLoadingDialog();
			}

		});
	}

	private Dialog mDialog;

	/**
	 * Creates a new loading dialog and keeps it in mDialog so hidenLoadingDialog can dismiss it.
	 */
	private void showLoadingDialog(Context context) {
		mDialog = DialogUtil.loadingDialog(context);
		mDialog.show();
	}

	private void hidenLoadingDialog() {
		// The null and showing checks make repeated calls harmless; the reference is cleared after
		// dismissal.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

}
