/*
 * Lets the user review and edit the closing texts of a service record passed in as JSON, then
 * submits the record through one of three end-service API calls. onArguments parses the "Bean"
 * intent extra into the shared beans object and reads the record type. onInitView fills the text
 * rows from beans and wires the clicks. Each text row opens ServiceRecordEditActivity with its own
 * request code, and onActivityResult writes the returned text back into beans and re-runs
 * disposeSub to enable or disable submit. Back returns the edited beans as JSON with result code
 * 100, while a successful submit finishes with result 1.
 */
package com.symetia.wzfws.fragments.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.ServiceRecordEditActivity;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.ServicePhoto1Bean;
import com.symetia.wzfws.beans.ServicePhotoBean;
import com.symetia.wzfws.beans.ServiceRecordDataBeans;
import com.symetia.wzfws.utils.DialogUtil;
import com.symetia.wzfws.utils.SpfUtil;
import com.symetia.wzfws.utils.ToastUtils;
import com.symetia.wzfws.views.FragmentTopBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceRecordSubmitFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Raw JSON from the "Bean" extra; it is only used as the source that beans is parsed from.
	 */
	private String beanString = "";

	public static final String TYPE = "TYPE";

	/**
	 * Record kinds read from the TYPE extra. They decide which end-service call submit makes, and
	 * whether the feedback row is shown and required.
	 */
	public static final int HELP = 1;
	public static final int SECURITY = 2;
	public static final int ACTIVE = 3;

	/**
	 * Falls back to HELP when the intent has no TYPE extra.
	 */
	private int type;

	/**
	 * Parsed record shared by every method. Editor results change it in place, and it is what gets
	 * submitted or returned on back.
	 */
	private ServiceRecordDataBeans beans;

	/**
	 * Request codes for the editor activity; onActivityResult maps each one back to its field, and
	 * REQUEST_SIGNATORY carries the feedback text.
	 */
	public static final int REQUEST_SEMMARY = 2;
	public static final int REQUEST_UNDER = 3;
	public static final int REQUEST_SIGNATORY = 5;
	@InjectView(R.id.title_bar)
	private FragmentTopBar title_bar;
	@InjectView(R.id.summary_layout)
	private LinearLayout summary_layout;
	@InjectView(R.id.under_layout)
	private LinearLayout under_layout;
	@InjectView(R.id.feedback_layout)
	private LinearLayout feedback_layout;
	@InjectView(R.id.feedback_show_layout)
	private LinearLayout feedback_show_layout;
	@InjectView(R.id.summary_text)
	private TextView summary_text;
	@InjectView(R.id.under_text)
	private TextView under_text;
	@InjectView(R.id.feedback_text)
	private TextView feedback_text;
	@InjectView(R.id.submit)
	private Button submit;

	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.fragment_service_record_submit;
	}

	@Override
	protected void onArguments(Bundle savedInstanceState) {
		super.onArguments(savedInstanceState);
		beanString = getActivity().getIntent().getStringExtra("Bean");
		beans = new Gson().fromJson(beanString, ServiceRecordDataBeans.class);
		type = getActivity().getIntent().getIntExtra(TYPE, HELP);
	}

	@Override
	protected void onInitView(View view, Bundle savedInstanceState) {
		super.onInitView(view, savedInstanceState);
		summary_layout.setOnClickListener(this);
		under_layout.setOnClickListener(this);
		feedback_layout.setOnClickListener(this);
		title_bar.setBackOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onDownK();
			}
		});
		// Only ACTIVE records show the feedback row, which matches disposeSub requiring feedback
		// only for that type.
		if (type == ACTIVE) {
			feedback_show_layout.setVisibility(View.VISIBLE);
		} else {
			feedback_show_layout.setVisibility(View.GONE);
		}
		submit.setOnClickListener(this);
		summary_text.setText(beans.Summary);
		under_text.setText(beans.Disposition);
		feedback_text.setText(beans.Feedback);
		// Sets the starting state of submit, so a record that arrives with empty required texts
		// cannot be submitted right away.
		disposeSub();
	}

	@Override
	public void onClick(View v) {
		// One intent is built for every click, but only the three editor branches use it; the
		// submit branch ignores it.
		Intent intent = new Intent(getActivity(), ServiceRecordEditActivity.class);
		switch (v.getId()) {
		case R.id.summary_layout:
			// TYPE tells the editor which field it edits (1 summary, 2 disposition, 3 feedback),
			// and TEXT seeds it with the current value.
			intent.putExtra("TYPE", 1);
			intent.putExtra("TEXT", beans.Summary);
			startActivityForResult(intent, REQUEST_SEMMARY);
			break;

		case R.id.under_layout:
			intent.putExtra("TYPE", 2);
			intent.putExtra("TEXT", beans.Disposition);
			startActivityForResult(intent, REQUEST_UNDER);
			break;
		case R.id.feedback_layout:
			intent.putExtra("TYPE", 3);
			intent.putExtra("TEXT", beans.Feedback);
			startActivityForResult(intent, REQUEST_SIGNATORY);
			break;
		case R.id.submit:
			// HELP sends credentials, receipts, materials, summary and disposition. SECURITY sends
			// credentials, summary and disposition. ACTIVE sends credentials, summary, disposition
			// and feedback. Any other type value does nothing.
			switch (type) {
			case HELP:
				EndService();
				break;
			case SECURITY:
				safetyorderEndService();
				break;
			case ACTIVE:
				visitorderEndService();
				break;
			}
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code except RESULT_CANCELED counts as a saved edit, and the new text is read
		// from the TEXT extra.
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {
			case REQUEST_SEMMARY:
				beans.Summary = data.getStringExtra("TEXT");
				summary_text.setText(beans.Summary);
				break;
			case REQUEST_UNDER:
				beans.Disposition = data.getStringExtra("TEXT");
				under_text.setText(beans.Disposition);
				break;
			case REQUEST_SIGNATORY:
				beans.Feedback = data.getStringExtra("TEXT");
				feedback_text.setText(beans.Feedback);
				break;
			}
			// Re-checks the required texts after each accepted edit; for example, clearing the
			// summary disables submit again.
			disposeSub();
		}
	}

	/**
	 * Holds the loading dialog of the submit in progress; hidenLoadingDialog dismisses it and
	 * resets it to null.
	 */
	private Dialog mDialog = null;

	/**
	 * Ends a HELP record. It shows the loading dialog, converts both photo lists, and sends them
	 * with materials, summary and disposition.
	 */
	private void EndService() {
		showLoadingDialog(getActivity());
		List<ServicePhoto1Bean> datas = new ArrayList<ServicePhoto1Bean>();
		// Copies each credential from the snake_case ServicePhotoBean into a ServicePhoto1Bean
		// with the same five values, in list order. An empty list produces an empty list.
		for (int i = 0; i < beans.Credentialses.size(); i++) {
			ServicePhoto1Bean bean = new ServicePhoto1Bean();
			ServicePhotoBean old = beans.Credentialses.get(i);
			bean.ScdId = old.scd_id;
			bean.ScdVideoLength = old.scd_video_length;
			bean.ScdCreType = old.scd_cre_type;
			bean.ScdUploadPath = old.scd_upload_path;
			bean.ScdPhotoPath = old.scd_photo_path;
			datas.add(bean);
		}

		// Receipts are converted the same way into a separate list, which is sent as its own
		// argument after the credentials.
		List<ServicePhoto1Bean> data2 = new ArrayList<ServicePhoto1Bean>();
		for (int i = 0; i < beans.Receipts.size(); i++) {
			ServicePhoto1Bean bean = new ServicePhoto1Bean();
			ServicePhotoBean old = beans.Receipts.get(i);
			bean.ScdId = old.scd_id;
			bean.ScdVideoLength = old.scd_video_length;
			bean.ScdCreType = old.scd_cre_type;
			bean.ScdUploadPath = old.scd_upload_path;
			bean.ScdPhotoPath = old.scd_photo_path;
			data2.add(bean);
		}

		ApiService.getInstance().service.EndService(
				HeaderUtil.getHeader(getActivity(), App.getInstance()
						.getLoginUser()), beans.OrderId, datas, data2,
				beans.Materials, beans.Summary, beans.Disposition,
				new ApiResponHandler() {

					@Override
					public void onData(JSONObject jsonobjResponse)
							throws JSONException {
						JSONObject jsonobjMeta = jsonobjResponse
								.getJSONObject("Meta");
						String strMessage = jsonobjMeta.getString("Message");
						int status = jsonobjMeta.getInt("Status");

						// Status 0 means success: OLDTIME is reset to 0 both on App and through
						// SpfUtil, and the activity finishes with result 1. Status 100 sends the
						// user to login, and any other status shows the server's Message.
						if (status == 0) {
							App.getInstance().setOldTime(0);
							SpfUtil.getInstance(getActivity()).put("OLDTIME", 0);
							getActivity().setResult(1);
							getActivity().finish();
						} else if (status == 100) {
							goLoginActivity(getActivity(), 0);
						} else {
							ToastUtils.showWarmBottomToast(getActivity(),
									strMessage, 150);
						}
					}

					@Override
					public void onFailure(int statusCode) {
						super.onFailure(statusCode);
						// Shows the toast on the App instance rather than on getActivity().
						ToastUtils.showWarmBottomToast(App.getInstance(),
								"\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", 0);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Dismisses the loading dialog from the handler's finish callback rather
						// than from onData or onFailure.
						hidenLoadingDialog();
					}

				});
	}

	/**
	 * Ends an ACTIVE record. It sends only the credential list plus summary, disposition and
	 * feedback, with no receipts or materials, and handles the response the same way as
	 * EndService.
	 */
	private void visitorderEndService() {
		showLoadingDialog(getActivity());
		List<ServicePhoto1Bean> datas = new ArrayList<ServicePhoto1Bean>();
		for (int i = 0; i < beans.Credentialses.size(); i++) {
			ServicePhoto1Bean bean = new ServicePhoto1Bean();
			ServicePhotoBean old = beans.Credentialses.get(i);
			bean.ScdId = old.scd_id;
			bean.ScdVideoLength = old.scd_video_length;
			bean.ScdCreType = old.scd_cre_type;
			bean.ScdUploadPath = old.scd_upload_path;
			bean.ScdPhotoPath = old.scd_photo_path;
			datas.add(bean);
		}

		ApiService.getInstance().service.visitorderEndService(
				HeaderUtil.getHeader(getActivity(), App.getInstance()
						.getLoginUser()), beans.OrderId, datas, beans.Summary,
						beans.Disposition, beans.Feedback, new ApiResponHandler() {

					@Override
					public void onData(JSONObject jsonobjResponse)
							throws JSONException {
						JSONObject jsonobjMeta = jsonobjResponse
								.getJSONObject("Meta");
						String strMessage = jsonobjMeta.getString("Message");
						int status = jsonobjMeta.getInt("Status");

						if (status == 0) {
							App.getInstance().setOldTime(0);
							SpfUtil.getInstance(getActivity()).put("OLDTIME", 0);
							getActivity().setResult(1);
							getActivity().finish();
						} else if (status == 100) {
							goLoginActivity(getActivity(), 0);
						} else {
							ToastUtils.showWarmBottomToast(getActivity(),
									strMessage, 150);
						}
					}

					@Override
					public void onFailure(int statusCode) {
						super.onFailure(statusCode);
						ToastUtils.showWarmBottomToast(App.getInstance(),
								"\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", 0);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						hidenLoadingDialog();
					}

				});
	}

	/**
	 * Ends a SECURITY record. It sends the credential list, summary and disposition, and handles
	 * the response the same way as EndService.
	 */
	private void safetyorderEndService() {
		showLoadingDialog(getActivity());
		List<ServicePhoto1Bean> datas = new ArrayList<ServicePhoto1Bean>();
		for (int i = 0; i < beans.Credentialses.size(); i++) {
			ServicePhoto1Bean bean = new ServicePhoto1Bean();
			ServicePhotoBean old = beans.Credentialses.get(i);
			bean.ScdId = old.scd_id;
			bean.ScdVideoLength = old.scd_video_length;
			bean.ScdCreType = old.scd_cre_type;
			bean.ScdUploadPath = old.scd_upload_path;
			bean.ScdPhotoPath = old.scd_photo_path;
			datas.add(bean);
		}

		ApiService.getInstance().service.safetyorderEndService(
				HeaderUtil.getHeader(getActivity(), App.getInstance()
						.getLoginUser()), beans.OrderId, datas, beans.Summary,
						beans.Disposition, new ApiResponHandler() {

							@Override
							public void onData(JSONObject jsonobjResponse)
									throws JSONException {
								JSONObject jsonobjMeta = jsonobjResponse
										.getJSONObject("Meta");
								String strMessage = jsonobjMeta.getString("Message");
								int status = jsonobjMeta.getInt("Status");

								if (status == 0) {
									App.getInstance().setOldTime(0);
									SpfUtil.getInstance(getActivity()).put("OLDTIME", 0);
									getActivity().setResult(1);
									getActivity().finish();
								} else if (status == 100) {
									goLoginActivity(getActivity(), 0);
								} else {
									ToastUtils.showWarmBottomToast(getActivity(),
											strMessage, 150);
								}
							}

							@Override
							public void onFailure(int statusCode) {
								super.onFailure(statusCode);
								ToastUtils.showWarmBottomToast(App.getInstance(),
										"\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", 0);
							}

							@Override
							public void onFinish() {
								super.onFinish();
								hidenLoadingDialog();
							}

						});

	}

	/**
	 * Each call builds a new dialog and overwrites the mDialog reference.
	 */
	private void showLoadingDialog(Context context) {
		mDialog = DialogUtil.loadingDialog(context);
		mDialog.show();
	}

	private void hidenLoadingDialog(){
		// The guard makes extra calls do nothing. Resetting mDialog to null lets the next submit
		// create a fresh dialog.
		if(mDialog!=null && mDialog.isShowing()){
			mDialog.dismiss();
			mDialog = null;
		}
	}

	/**
	 * Counts empty required texts, where TextUtils.isEmpty treats null and "" alike, and any count
	 * above zero disables submit. Example: summary and disposition filled, feedback empty gives 1
	 * for ACTIVE, so submit is disabled. The same record gives 0 for HELP, so submit is enabled,
	 * because feedback is ignored.
	 */
	private void disposeSub(){
		int number = 0;
		if(TextUtils.isEmpty(beans.Summary)){
			number ++;
		}
		if(TextUtils.isEmpty(beans.Disposition)){
			number ++;
		}
		if(type==ACTIVE && TextUtils.isEmpty(beans.Feedback)){
			number ++;
		}
		if(number > 0){
			submit.setEnabled(false);
		}else{
			submit.setEnabled(true);
		}
	}

	/**
	 * Back action: puts the current beans, re-serialized with Gson and carrying any unsubmitted
	 * edits, into the "Bean" extra, then finishes with result code 100.
	 */
	public void onDownK() {
		Intent intent = new Intent();
		intent.putExtra("Bean", new Gson().toJson(beans));
		getActivity().setResult(100, intent);
		getActivity().finish();
	}
}
