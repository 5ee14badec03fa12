/*
 * Fragment for the person-center screen: it shows the logged-in user's photo, name, centre name
 * and today, week and all-time counts of service objects, service records and orders. It also
 * routes taps on its rows to other screens. onInitView wires one click listener for every row,
 * keeps a snapshot of the cached login user and calls GetUserInfo. GetUserInfo fetches fresh user
 * data and fills the views through setUserBean, or falls back to the snapshot when the request
 * fails or returns an unexpected status. Other paths check for a newer app version through a bound
 * download service, or log out after a confirm dialog. The network handlers share one loading
 * dialog and check hasExist before touching views once a response arrives.
 */
package com.symetia.wzfws.fragments.personCenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.HealthRecords.HealthRecordHomeActivity;
import com.symetia.wzfws.activities.LoginActivity;
import com.symetia.wzfws.activities.MessageActivity;
import com.symetia.wzfws.activities.MyAddServiceObjectActivity;
import com.symetia.wzfws.activities.ServiceListActivity;
import com.symetia.wzfws.activities.ServiceObjectSearchActivity;
import com.symetia.wzfws.activities.UserAmendPwdActivity;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.User;
import com.symetia.wzfws.beans.Version;
import com.symetia.wzfws.utils.DeviceUtil;
import com.symetia.wzfws.utils.DialogUtil;
import com.symetia.wzfws.utils.DownloadService;
import com.symetia.wzfws.utils.ICallbackResult;
import com.symetia.wzfws.utils.ImageUILUtils;
import com.symetia.wzfws.utils.NetworkUtil;
import com.symetia.wzfws.utils.StringUtil;
import com.symetia.wzfws.utils.ToastUtils;
import com.symetia.wzfws.utils.VersionUpdata;
import com.symetia.wzfws.views.RectangleImageView;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPersonCenterFragment extends BaseFragment implements
		View.OnClickListener {
	@InjectView(R.id.hos_home_maps)
	private LinearLayout hos_home_maps;
	@InjectView(R.id.home_back)
	private ImageView home_back;
	// "我的服务对象"相关
	@InjectView(R.id.tvObjectAll)
	private TextView tvObjectAll;
	@InjectView(R.id.tvObjectToday)
	private TextView tvObjectToday;
	@InjectView(R.id.tvObjectWeek)
	private TextView tvObjectWeek;

	@InjectView(R.id.llServiceObject)
	private LinearLayout llServiceObject;

	@InjectView(R.id.tvServiceRecordAll)
	private TextView tvServiceRecordAll;
	@InjectView(R.id.tvServiceRecordToday)
	private TextView tvServiceRecordToday;
	@InjectView(R.id.tvServiceRecordWeek)
	private TextView tvServiceRecordWeek;
	@InjectView(R.id.myper_server_gd_lay)
	private LinearLayout myper_server_gd_lay;
	@InjectView(R.id.houser_down_btnone)
	private LinearLayout houser_down_btnone;
	@InjectView(R.id.amendpwd)
	private LinearLayout amendpwd;
	@InjectView(R.id.my_user_img)
	private RectangleImageView my_user_img;
	@InjectView(R.id.my_user_name)
	private TextView my_user_name;
	@InjectView(R.id.my_user_hosname)
	private TextView my_user_hosname;
	@InjectView(R.id.jiankangh_oop_layoe)
	private LinearLayout jiankangh_oop_layoe;
	@InjectView(R.id.llServiceRecord_layout)
	private LinearLayout llServiceRecord_layout;
	@InjectView(R.id.order_counttoday_text)
	private TextView order_counttoday_text;
	@InjectView(R.id.order_countweek_text)
	private TextView order_countweek_text;
	@InjectView(R.id.order_countall_text)
	private TextView order_countall_text;
	@InjectView(R.id.logout_ll)
	private Button logout_ll;
	/**
	 * Host activity, cached in onInitView and used by the click handlers and response callbacks.
	 */
	Activity activity;
	@InjectView(R.id.updata)
	private LinearLayout updata;
	@InjectView(R.id.message_icon)
	private TextView message_icon;
	/**
	 * Snapshot of the cached login user. It is shown as a fallback when the server refresh fails
	 * or returns a status other than 0 or 100.
	 */
	User user;
	/**
	 * Stays 0 until GetUserInfo succeeds, then holds the server's all-time order count passed to
	 * ServiceListActivity.
	 */
	int orderCountAll = 0;
	App app;
	// 版本更新service
	private boolean isDestroy = true;
	/**
	 * Set only once onServiceConnected runs; null before that.
	 */
	private DownloadService.DownloadBinder binder;

	/**
	 * 版本更新服务的连接对象
	 */
	ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			isBinded = false;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast holds only when the bound service returns a DownloadService.DownloadBinder.
			binder = (DownloadService.DownloadBinder) service;
			isBinded = true;
			// The callback is registered before start() so it is in place when the download
			// begins.
			binder.addCallback(callback);
			binder.start();
		}
	};
	Dialog dialog;
	Dialog dialog1;
	/**
	 * Tracks the connection state: true after onServiceConnected, false after
	 * onServiceDisconnected.
	 */
	private boolean isBinded;
	/**
	 * 返回当前service运行的状态
	 */
	private ICallbackResult callback = new ICallbackResult() {
		@Override
		public void OnBackResult(Object result) {
			if ("finish".equals(result)) {
			}

		};
	};

	// 判断是否又更新
	private boolean upddum = true;

	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.my_person_center_fr;
	}

	@Override
	protected void onInitView(View view, Bundle savedInstanceState) {
		super.onInitView(view, savedInstanceState);
		activity = getActivity();
		// The cast requires the application class to be App.
		app = (App) activity.getApplication();
		// 检测更新
		updata.setOnClickListener(this);

		// 修改密码
		amendpwd.setOnClickListener(this);
		logout_ll.setOnClickListener(this);
		// 拨打热线
		houser_down_btnone.setOnClickListener(this);
		myper_server_gd_lay.setOnClickListener(this);
		// 健康档案的点击事件
		jiankangh_oop_layoe.setOnClickListener(this);

		// "我的服务对象"内控件监听
		llServiceObject.setOnClickListener(this);
		llServiceRecord_layout.setOnClickListener(this);

		// 回退键监听
		home_back.setOnClickListener(this);
		hos_home_maps.setOnClickListener(this);
		// Taken before GetUserInfo so a fallback is available if that request fails.
		user = app.getLoginUser();

		GetUserInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hos_home_maps:
			// The hos_home_maps row opens the message screen.
			startActivity(new Intent(getActivity(), MessageActivity.class));
			break;
		case R.id.home_back:
			activity.finish();
			break;
		case R.id.llServiceObject:
			// 我的服务对象
			startActivity(new Intent(activity, MyAddServiceObjectActivity.class));
			break;
		case R.id.llServiceRecord_layout:
			// 我的服务记录，这里我直接finish自身即可
			getActivity().finish();
			break;
		case R.id.myper_server_gd_lay:
			// Sends orderCountAll, which is still 0 if GetUserInfo has not succeeded yet.
			startActivity(new Intent(activity, ServiceListActivity.class).putExtra("orderCountAll", orderCountAll));
			break;
		case R.id.jiankangh_oop_layoe:
			// Request code 110 is matched in onActivityResult, which opens the health records for
			// the person picked on the search screen.
			startActivityForResult(
					new Intent(getActivity(), ServiceObjectSearchActivity.class)
							.putExtra("fromPersonCenter", 1), 110);
			break;
		case R.id.updata:
			// 检测更新
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				DialogUtil.NoNetWorkDialog(activity);
				return;
			}
			GetLastVersion();
			break;
		case R.id.houser_down_btnone:
			DialogUtil.callDialog(activity);
			break;
		case R.id.amendpwd:
			if (!app.isUserLogin()) {
				Intent intent = new Intent(activity, LoginActivity.class);
				// A user who is not logged in is sent to login under request code 100 instead of
				// the password screen.
				startActivityForResult(intent, 100);
			} else {
				startActivity(new Intent(activity, UserAmendPwdActivity.class));
			}
			break;
		case R.id.logout_ll:
			// A fresh confirm dialog is built on every tap; logout runs only after OK.
			final Dialog dialoggout = new Dialog(getActivity(),
					R.style.NormalDialog);
			View viewgout = DialogUtil.showDialog(getActivity(),
					R.layout.logout_dialog, dialoggout);
			viewgout.findViewById(R.id.cancel).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialoggout.dismiss();
						}
					});
			viewgout.findViewById(R.id.ok).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialoggout.dismiss();
							getExitLogin();
						}
					});

			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 323 triggers a refresh whatever the result code is.
		if (requestCode == 323) {
			GetUserInfo();
		}

		// Results other than RESULT_OK are ignored for the codes below.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 110:
				// 健康档案
				startActivity(new Intent(activity,
						HealthRecordHomeActivity.class).putExtra("PerbeanID",
						data.getIntExtra("PerbeanID", 0)));
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Badge rule: 5 unread shows "5", 150 shows "99+", and 0 or no login hides the badge.
		if (app.isUserLogin()) {
			if (app.getLoginUser().getUnreadCnt() > 0) {
				message_icon.setVisibility(View.VISIBLE);
				if (app.getLoginUser().getUnreadCnt() > 99) {
					message_icon.setText("99+");
				} else
					message_icon.setText(app.getLoginUser().getUnreadCnt() + "");
			} else {
				message_icon.setVisibility(View.GONE);
			}
		} else {
			message_icon.setVisibility(View.GONE);
		}

	}

	/**
	 * 获取登录的用户信息
	 */
	public void GetUserInfo() {
		// The loading dialog is shown first, then dismissed right away if there is no network.
		showLoadingDialog(activity);
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			hidenLoadingDialog();
			ToastUtils.showToastShort(activity, "网络链接超时！");
			return;
		}

		ApiService.getInstance();
		// The request header is built from the current login user.
		ApiService.service.GetUserInfo(HeaderUtil.getHeader(activity,
				app.getLoginUser()), new ApiResponHandler() {
			@Override
			public void onData(JSONObject response) throws JSONException {
				// Stops before touching views once the fragment is no longer attached.
				if (!hasExist())
					return;
				hidenLoadingDialog();
				JSONObject meta = response.getJSONObject("Meta");
				String msg = meta.getString("Message");
				int status = meta.getInt("Status");
				// Status 0 fills the views from the response, status 100 sends the user to login,
				// and any other status shows the cached snapshot.
				if (status == 0) {
					JSONObject responseObj = response.getJSONObject("Response");
					// Gson maps the Response object onto User.
					User loginUser = new Gson().fromJson(
							responseObj.toString(), User.class);
					// Kept for the ServiceListActivity extra.
					orderCountAll = loginUser.getOrderCountAll();
					if (loginUser != null) {
						setUserBean(loginUser);
					}
				} else if (status == 100) {
					goLoginActivity(activity, 0);
				} else {
					if (user != null)
						setUserBean(user);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				// On transport failure the loading dialog is hidden, a toast is shown and the
				// cached snapshot fills the views.
				hidenLoadingDialog();
				ToastUtils.showToastShort(activity, "网络链接超时！");
				if (user != null)
					setUserBean(user);
			}
		});
	}

	/**
	 * 设置用户实体
	 * 
	 * @param loginUser
	 */
	private void setUserBean(User loginUser) {
		// An empty photo path falls back to the bundled user_pic drawable.
		if (!StringUtil.isEmpty(loginUser.getPhotopath())) {
			ImageUILUtils.displayImage(loginUser.getPhotopath(), my_user_img);
		} else {
			my_user_img.setImageResource(R.drawable.user_pic);
		}

		my_user_name.setText(loginUser.getName());
		my_user_hosname.setText(loginUser.getHcName());
		// Appending "" turns each count into a string; passing an int to setText would look it up
		// as a string resource ID.
		tvObjectAll.setText(loginUser.getPattCountAll() + "");
		tvObjectToday.setText(loginUser.getPattCountToday() + "");
		tvObjectWeek.setText(loginUser.getPattCountWeek() + "");
		tvServiceRecordAll.setText(loginUser.getServCountAll() + "");
		tvServiceRecordToday.setText(loginUser.getServCountToday() + "");
		tvServiceRecordWeek.setText(loginUser.getServCountWeek() + "");
		order_countall_text.setText(loginUser.getOrderCountAll() + "");
		order_counttoday_text.setText(loginUser.getOrderCountToday() + "");
		order_countweek_text.setText(loginUser.getOrderCountWeek() + "");
	}

	/**
	 * 退出登录
	 */
	public void getExitLogin() {
		// Same loading-dialog and network pattern as GetUserInfo.
		showLoadingDialog(activity);
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			hidenLoadingDialog();
			ToastUtils.showToastShort(activity, "网络链接超时！");
			return;
		}

		ApiService.getInstance();
		ApiService.service.ExitLogin(HeaderUtil.getHeader(activity,
				app.getLoginUser()), new ApiResponHandler() {
			@Override
			public void onData(JSONObject response) throws JSONException {
				if (!hasExist())
					return;
				hidenLoadingDialog();
				JSONObject meta = response.getJSONObject("Meta");
				String msg = meta.getString("Message");
				int status = meta.getInt("Status");

				// The local session is cleared whatever Status the server returns, and onFailure
				// does the same. The user therefore ends up logged out locally and on the login
				// screen even if the server call fails.
				app.setLoginUser(null);
				ToastUtils.showToastShort(activity, "退出登录成功");
				goLoginActivity(activity, 0);
				// The host activity is finished after the login screen is started, so back
				// navigation does not return here.
				getActivity().finish();

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				hidenLoadingDialog();

				app.setLoginUser(null);
				ToastUtils.showToastShort(activity, "退出登录成功");
				goLoginActivity(activity, 0);
				getActivity().finish();
			}
		});
	}

	/**
	 * 检查更新
	 */
	private void GetLastVersion() {
		// Every path that does not lead to the update dialog sets upddum to true.
		if (NetworkUtil.isNetworkAvailable(activity)) {
			showLoadingDialog(activity);

			ApiService.getInstance();
			ApiService.service.getLastVersion(HeaderUtil.getHeader(activity,
					app.getLoginUser()), new ApiResponHandler() {
				// 最新版本
				@Override
				public void onData(JSONObject response) throws JSONException {
					if (!hasExist())
						return;
					hidenLoadingDialog();
					JSONObject meta = response.getJSONObject("Meta");
					// "返回信息"
					String msg = meta.getString("Message");
					// "返回码"
					int status = meta.getInt("Status");

					if (status == 0) {
						JSONObject obj = response.getJSONObject("Response");
						// This branch shows the no-network warning toast.
						if (obj == null) {
							upddum = true;
							ToastUtils.showWarmBottomToast(
									getActivity(),
									getActivity()
											.getResources()
											.getString(
													R.string.network_status_no_network_error),
									150);
						} else {
							final Version data = new Gson().fromJson(
									obj.toString(), Version.class);
							// Compares the server's version number with the installed one. For
							// example, 12 against 12 shows the up-to-date dialog, while 13 against
							// 12 shows the update dialog.
							if (data.getEiNo() <= DeviceUtil
									.getVersion(activity)) {
								upddum = true;
								if (dialog == null) {
									final Dialog dialog = new Dialog(activity,
											R.style.NormalDialog);
									// DialogUtil.showDialog puts the layout into the dialog and
									// returns its view, which is used to fill the description and
									// the OK button.
									View view1 = DialogUtil.showDialog(
											activity,
											R.layout.my_more_updata_dialog,
											dialog);
									TextView desc = (TextView) view1
											.findViewById(R.id.desc);
									desc.setText("当前版本号v"
											+ DeviceUtil.getCurrVersionName(activity)
											+ ",已经是最新版本了！");
									view1.findViewById(R.id.ok)
											.setOnClickListener(
													new View.OnClickListener() {

														@Override
														public void onClick(
																View v) {
															dialog.dismiss();
														}
													});
								} else if (!dialog.isShowing()) {
									dialog.show();
								}
							} else {
								if (upddum) {
									// Hands over the service connection and callback declared
									// above to the update dialog.
									VersionUpdata.showUpdateDialog(activity,
											data, isDestroy, conn, callback);
								}
							}
						}

					} else {
						// A non-zero status shows the server's Message text.
						upddum = true;
						ToastUtils.showToastShort(activity, msg);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					super.onFailure(statusCode, headers, responseString,
							throwable);
					hidenLoadingDialog();
					upddum = true;
					ToastUtils
							.showWarmBottomToast(
									getActivity(),
									getActivity()
											.getResources()
											.getString(
													R.string.network_status_no_network_error),
									150);
				}

			});
		} else {
			// Without a network the warning toast is shown and no request is sent.
			ToastUtils
					.showWarmBottomToast(
							getActivity(),
							getActivity()
									.getResources()
									.getString(
											R.string.network_status_no_network_error),
							150);
			upddum = true;
		}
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

	public boolean hasExist() {
		// True only while the fragment is added and not detached; the response handlers use it
		// before touching views.
		if (isAdded() && !isDetached()) {
			return true;
		} else {
			return false;
		}
	}
}
