/*
 * Shows the user's service records as a paged, pull-to-refresh list fetched from the API, with a
 * date-range filter, search, adding and deleting records. requestData loads one page into
 * mMySeviceList, and onRefresh, onLoadMore, the filter panel, the retry link and returning
 * activities drive it by setting pageIndex first. A successful first-page response also updates a
 * cached draft record in SpfServiceUtil, taken from the first row when its can_delete is 1. Once
 * per process, while the static upddum flag allows it, the fragment checks for a newer app version
 * and can bind a download service through conn and callback.
 */
package com.symetia.wzfws;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.symetia.wzfws.activities.MyPersonCenterActivity;
import com.symetia.wzfws.activities.MyPersonSeekingmActivity;
import com.symetia.wzfws.activities.SearchServiceActivity;
import com.symetia.wzfws.activities.ServiceActivityAddActivity;
import com.symetia.wzfws.activities.ServiceActivityDetailActivity;
import com.symetia.wzfws.activities.ServiceAddActivity;
import com.symetia.wzfws.activities.ServiceDetailsActivity;
import com.symetia.wzfws.activities.ServiceExplainActivity;
import com.symetia.wzfws.adapters.BaseRecyclerAdapter;
import com.symetia.wzfws.adapters.ServiceListNewAdapter;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.SaveServiceBean;
import com.symetia.wzfws.beans.ServiceListBean;
import com.symetia.wzfws.beans.ServiceListChildBean;
import com.symetia.wzfws.beans.User;
import com.symetia.wzfws.beans.Version;
import com.symetia.wzfws.utils.DateTimeUtil;
import com.symetia.wzfws.utils.DeviceUtil;
import com.symetia.wzfws.utils.DialogOnClickListenter;
import com.symetia.wzfws.utils.DialogUtil;
import com.symetia.wzfws.utils.DownloadService;
import com.symetia.wzfws.utils.ICallbackResult;
import com.symetia.wzfws.utils.KeyboardUtil;
import com.symetia.wzfws.utils.NetworkUtil;
import com.symetia.wzfws.utils.PermissionHelper;
import com.symetia.wzfws.utils.SpfServiceUtil;
import com.symetia.wzfws.utils.StringUtil;
import com.symetia.wzfws.utils.ToastUtil;
import com.symetia.wzfws.utils.ToastUtils;
import com.symetia.wzfws.utils.VersionUpdata;
import com.symetia.wzfws.views.picker.PickerPop;
import com.jcodecraeer.xrecyclerview.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends BaseFragment implements View.OnClickListener {
	
	/**
	 * Request code used when opening the explanation screen to add a service; onActivityResult
	 * reloads on any non-zero result code, whatever the request code.
	 */
	public static final int REQUEST_ADD = 10;
	/**
	 * Set and cleared only by the conn callbacks.
	 */
	private boolean isBinded;
	private DownloadService.DownloadBinder binder;
	/**
	 * Static, so it is shared by every instance for the life of the process; onInitView runs the
	 * version check only while it is true and clears it first, and it turns true again on failure,
	 * on no newer version, or on the "upddum" download callback.
	 */
	private static boolean upddum = true;
	private static boolean upddumaaa = true;
	@InjectView(R.id.refreshListView)
    private SwipeMenuRecyclerView myServiceListView;
	@InjectView(R.id.rlLoading)
	private RelativeLayout rlLoading;
	@InjectView(R.id.ivLoading)
	private ImageView ivLoading;
	@InjectView(R.id.rlLoading0)
	private RelativeLayout rlLoading0;
	@InjectView(R.id.rlLoading60)
	private RelativeLayout rlLoading60;
	@InjectView(R.id.tvAgain)
	private TextView tvAgain;
	@InjectView(R.id.rlPersonCenter)
	private RelativeLayout rlPersonCenter;
	@InjectView(R.id.rlSearch)
	private RelativeLayout rlSearch;
	@InjectView(R.id.tvAddService)
	private TextView tvAddService;
	@InjectView(R.id.tvAddObject)
	private TextView tvAddObject;
	@InjectView(R.id.llBlank)
	private LinearLayout llBlank;
    @InjectView(R.id.llBlank1)
    private LinearLayout llBlank1;
	@InjectView(R.id.et_search_content)
	private TextView mEt_search_content;
	@InjectView(R.id.right_text)
	private TextView right_text;
	@InjectView(R.id.llSelect)
	private LinearLayout llSelect;
	@InjectView(R.id.tvBeginTimeS)
	private TextView tvBeginTimeS;
	@InjectView(R.id.tvEndTimeS)
	private TextView tvEndTimeS;
	@InjectView(R.id.tvReset)
	private TextView tvReset;
	@InjectView(R.id.tvSure)
	private TextView tvSure;
	@InjectView(R.id.total_text)
	private TextView total_text;
	@InjectView(R.id.single_count)
	private TextView single_count;
	@InjectView(R.id.activity_count)
	private TextView activity_count;
	/**
	 * One-based page number: reset to 1 before any full reload and incremented before a load-more
	 * request, so the request always asks for the page it names.
	 */
	private int pageIndex = 1;
	/**
	 * Page length sent to the API, also used to decide whether another page may exist.
	 */
	private int pageSize = 20;
	/**
	 * Taken from the response's "TotalSize" field and shown in the header count.
	 */
	private int totalSize = 0;
	private int getSize = 0;
	/**
	 * Rows from every page loaded so far; adapter positions, the delete dialog and the add button
	 * all index into it.
	 */
	private List<ServiceListChildBean> mMySeviceList = new ArrayList<>();
	private ServiceListNewAdapter adapter;
	private String searchString = "";
	/**
	 * Last parsed page; its CityNature is passed to the add and edit screens, and the add button
	 * substitutes 0 only when the list is empty and no page has been parsed.
	 */
	private ServiceListBean bean;
	/**
	 * Filter start and end timestamps from the pickers; 0 means unset and is sent as-is in the
	 * list request.
	 */
	long btimes=0;
	long etimes=0;
	private PickerPop startPop;
	private PickerPop endPop;
	View view;
	App app;
	Activity activity;
	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.activity_main;
	}

	@Override
	protected void onFragmentCreated(Bundle savedInstanceState) {

		super.onFragmentCreated(savedInstanceState);
	}

	@Override
	protected void onInitView(View view, Bundle savedInstanceState) {
		super.onInitView(view, savedInstanceState);
	     activity=getActivity();
		app = (App) activity.getApplication();
		this.view=view;
		rlPersonCenter.setOnClickListener(this);
		rlSearch.setOnClickListener(this);
		tvAddService.setOnClickListener(this);
		tvAddObject.setOnClickListener(this);
		right_text.setOnClickListener(this);
		llSelect.setOnClickListener(this);
		tvBeginTimeS.setOnClickListener(this);
		tvEndTimeS.setOnClickListener(this);
		tvReset.setOnClickListener(this);
		tvSure.setOnClickListener(this);
		mEt_search_content.setOnClickListener(this);
		
		adapter = new ServiceListNewAdapter(activity);
		// Delete taps on a row go through a confirmation dialog before any request is made.
		adapter.setConsultClickBack(new ServiceListNewAdapter.ConsultClickBack() {
			@Override
			public void onDelBack(int position, RecyclerView.ViewHolder holder) {
				ShowDelDialog(position,holder);
			}
		});

		adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, Object data) {
				// The fast double-click guard keeps one tap from opening two screens.
				if(!KeyboardUtil.isFastDoubleClick()) {
					ServiceListChildBean listBean = mMySeviceList.get(position);
					ClickBean(listBean);
				}
			}
		});
		myServiceListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        myServiceListView.setAdapter(adapter);
		myServiceListView.setLoadingMoreEnabled(true);//是否上拉加载更多
		myServiceListView.setLoadingListener(new SwipeMenuRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh restarts from page 1 and shows the loading overlay.
				pageIndex = 1;
				requestData(true);
			}

			@Override
			public void onLoadMore() {
				// Incrementing first makes requestData fetch the next page; the result is
				// appended, not replaced.
				pageIndex++;
				requestData(false);
			}
		});
		// The flag is cleared before the call so a second onInitView does not start a second check
		// while the first is pending.
		if(upddum){
		     upddum=false;
			 GetLastVersion();
		}
		// Set up the loading animation and retry link before the first request can show the
		// overlay.
		initLoadingUi();
		requestData(true);
		 // Both outcomes are ignored here; the request only asks for the permission.
		 checkPermisson(new PermissionHelper.OnPermissionListener() {
		     @Override
		      public void onAgreePermission() {
            }
		        @Override
		        public void onDeniedPermission() {
		        }
		    }, "android.permission.ACCESS_COARSE_LOCATION");
		    
				// Picking a date only stores it in btimes and shows it as yyyy-MM-dd; the list is
				// not reloaded until tvSure is tapped.
				startPop=new PickerPop(getActivity());
				startPop.CloseBackgroundDrawable();
				startPop.setTimeBack(new PickerPop.TimeBack() {
					@Override
					public void getTime(long time) {
						btimes=time;
						tvBeginTimeS.setText(DateTimeUtil.format2String2(btimes,"yyyy-MM-dd"));
					}
				});
				endPop=new PickerPop(getActivity());
				endPop.CloseBackgroundDrawable();
				endPop.setTimeBack(new PickerPop.TimeBack() {
					@Override
					public void getTime(long time) {
						etimes=time;
						tvEndTimeS.setText(DateTimeUtil.format2String2(etimes,"yyyy-MM-dd"));
					}
				});

	}
	private void initLoadingUi() {
		// The spinner is an animated GIF cached on disk in its source form.
		Glide.with(this).load(R.drawable.ball)
				.asGif()
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.into(ivLoading);
		tvAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry after a failed load always restarts at page 1 with the overlay.
				pageIndex = 1;
				requestData(true);
			}
		});
	}

	/**
	 * Opens the start-date picker, capped at the chosen end date so the range cannot be inverted,
	 * preselecting the previous start or, if none, the current time.
	 */
	public void showStart(){
		long time=DateTimeUtil.getCurrenTimeStamp();
		if(etimes!=0){
			startPop.setMaxTime(etimes);
		}
		if(btimes==0){
			startPop.setSelectedTime(time);
		}else{
			startPop.setSelectedTime(btimes);
		}
		startPop.showAtLocation((View) view.findViewById(R.id.root_view_service_list), Gravity.BOTTOM, 0,  0);
	}
	/**
	 * Mirror of showStart: the end picker's minimum is the chosen start date, and it preselects
	 * the previous end or now.
	 */
	public void showEnd(){
		long time=DateTimeUtil.getCurrenTimeStamp();
		if(btimes!=0){
			endPop.setMinTime(btimes);
		}
		if(etimes==0){
			endPop.setSelectedTime(time);
		}else{
			endPop.setSelectedTime(etimes);
		}
		endPop.showAtLocation((View) view.findViewById(R.id.root_view_service_list), Gravity.BOTTOM, 0,  0);
	}
	// 获取服务列表
	private void requestData(boolean isShow) {
		final App app = (App) activity.getApplication();
		if(isShow){
			rlLoading.setVisibility(View.VISIBLE);
			rlLoading0.setVisibility(View.VISIBLE);
			rlLoading60.setVisibility(View.GONE);
		}

		ApiService.getInstance().service.GetSerRecListNew(HeaderUtil.getHeader(activity, app.getLoginUser()),searchString,pageIndex,pageSize,btimes,etimes,0,new ApiResponHandler() {
			@Override
			public void onFailure(int statusCode) {
				super.onFailure(statusCode);
				// On failure the overlay is shown with the error panel even when isShow was false,
				// covering the list until the retry link is tapped.
				rlLoading.setVisibility(View.VISIBLE);
				rlLoading0.setVisibility(View.GONE);
				rlLoading60.setVisibility(View.VISIBLE);
			}

			@Override
			public void onData(JSONObject response) throws JSONException {
				JSONObject meta = response.getJSONObject("Meta");
				JSONObject responseObj = null;
				// A missing "Response" object leaves responseObj null, so a status-0 reply without
				// it changes neither the list nor the empty views.
				try {
					responseObj = response.getJSONObject("Response");
				}catch (Exception e){}

				int status = meta.getInt("Status");
				String msg = meta.getString("Message");
				// optInt yields 0 when "TotalSize" is absent.
				totalSize = response.optInt("TotalSize");
				// Only a first-page load can have shown the overlay, so only it hides it here.
				if (pageIndex == 1) {
					rlLoading.setVisibility(View.GONE);
				}
				if (status == 0 && responseObj != null) {
					String responseObjStr = responseObj.toString();
					if (!StringUtil.isEmpty(responseObjStr)) {
						bean = new Gson().fromJson(responseObjStr, ServiceListBean.class);

						// A short page is taken as the last one: with pageSize 20, a page of 13
						// rows disables load-more, while exactly 20 keeps it enabled.
						if (bean.RecList.size()<pageSize){
							myServiceListView.setLoadingMoreEnabled(false);//是否上拉加载更多
						}else {
							myServiceListView.setLoadingMoreEnabled(true);//是否上拉加载更多

						}
						disBean(bean);
						if (pageIndex == 1) {
							// A first row with can_delete 1 is stored as the pending draft. If the
							// stored draft has a different id, its time is reset to 0; the same id
							// keeps its countdown.
							if (bean.RecList!=null&&bean.RecList.size() > 0) {
								//保存暂存的服务编号
								if ( bean.RecList.get(0).can_delete==1){
									SaveServiceBean bean1 = SpfServiceUtil.getInstance(App.getInstance()).getSaveBean();
									ServiceListChildBean childBean = bean.RecList.get(0);
									if (bean1==null||bean1.hml_hmer_id ==0){//没暂存数据
										bean1 = new SaveServiceBean();
									}else {
										if (bean1.hml_hmer_id !=childBean.rec_id){//暂存数据id与给的id不一致
											bean1.time = 0;//重置倒计时
										}
									}
									bean1.hml_hmer_id =  childBean.rec_id;
									bean1.hml_serv_type = childBean.event_type;
									SpfServiceUtil.getInstance(App.getInstance()).addServiceBean(bean1);
								}else{

									// With no draft on top, or an empty first page, the cached
									// draft entry is removed.
									SpfServiceUtil.getInstance(App.getInstance()).remove("gtyy_cache_service");
								}
							} else {
								//清空暂存的服务编号
								SpfServiceUtil.getInstance(App.getInstance()).remove("gtyy_cache_service");
							}
							// Cleared only after a successful first page, so a refresh replaces
							// rows and load-more appends.
							mMySeviceList.clear();
						}
						mMySeviceList.addAll(bean.RecList);
						// Two empty states: llBlank when no date filter is set, llBlank1 when
						// either bound is set, so a filtered empty result looks different.
						if (pageIndex == 1 && mMySeviceList.size() == 0) {
							if (etimes==0&&btimes==0){
								llBlank.setVisibility(View.VISIBLE);
								llBlank1.setVisibility(View.GONE);
							}else{
								llBlank1.setVisibility(View.VISIBLE);
								llBlank.setVisibility(View.GONE);
							}
						} else {
							llBlank.setVisibility(View.GONE);
							llBlank1.setVisibility(View.GONE);
						}
						getSize = mMySeviceList.size();
						// The whole accumulated list is handed to the adapter on each page.
						adapter.addDatas(mMySeviceList);
						adapter.setCityNature(bean.CityNature);
						adapter.notifyDataSetChanged();
					}
				}else if(100 == status) {
					ToastUtils.showToastShort(activity, msg);
					goLoginActivity(activity, 0);
				}else{
					ToastUtils.showToastShort(activity, msg);
				}
			}

			@Override
			public void onFinish() {
				// Both indicators are stopped because the same request path serves refresh and
				// load-more.
				super.onFinish();
				myServiceListView.refreshComplete();
				myServiceListView.loadMoreComplete();

			}
		});
	}

	/**
	 * Writes the order total and the single and activity counts into the header.
	 */
	private void disBean(ServiceListBean bean) {
		total_text.setText("("+totalSize+"单)");
		single_count.setText(bean.SingleCnt+"");
		activity_count.setText(bean.ActivityCnt+"");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlPersonCenter:
			startActivity(new Intent(getActivity(),MyPersonCenterActivity.class));
			break;
		case R.id.right_text:
			// Toggles the filter panel, and the label switches between its two texts to match.
			if(llSelect.isShown()){
				llSelect.setVisibility(View.GONE);
				right_text.setText("筛选");
			}else{
				llSelect.setVisibility(View.VISIBLE);
				right_text.setText("完成");
			}
			break;
		case R.id.tvAddObject:
			// Opens the object picker with result code 110; a non-zero result reloads the list.
			Intent intent=new Intent(getActivity(),MyPersonSeekingmActivity.class);
			Bundle bundle=new Bundle();
			bundle.putInt("addfltype", 0);
			bundle.putInt("where", 1);
	        intent.putExtras(bundle);
			startActivityForResult(intent,110);
			break;
		case R.id.tvAddService:
			// If the top row is an unfinished draft, the user is asked to finish it instead of
			// starting a new service.
			if (mMySeviceList!=null&&mMySeviceList.size()>0){
				if ( mMySeviceList.get(0).can_delete==1){
					ShowStorageDialog();
				}else{
					startActivityForResult(new Intent(getActivity(), ServiceExplainActivity.class).putExtra("CITYNATURE", bean.CityNature), REQUEST_ADD);
				}
			}else{
				startActivityForResult(new Intent(getActivity(), ServiceExplainActivity.class).putExtra("CITYNATURE", bean == null ? 0 : bean.CityNature), REQUEST_ADD);

			}
			break;
		case R.id.et_search_content:
			startActivity(new Intent(getActivity(),SearchServiceActivity.class));
			break;
		case R.id.tvBeginTimeS:
			KeyboardUtil.hintKbTwo(activity);
			String btime=tvBeginTimeS.getText().toString();
			showStart();
			break;
		case R.id.tvEndTimeS:
			KeyboardUtil.hintKbTwo(activity);
			showEnd();
			break;
		case R.id.tvReset:
			// Clears the range and both pickers but does not reload; the next tvSure uses the
			// cleared range.
			tvBeginTimeS.setText("");
			tvEndTimeS.setText("");
			btimes=0;
			etimes=0;
			startPop.Clean();
			endPop.Clean();
			break;
		case R.id.tvSure:
			// Applying the filter hides the panel and reloads page 1 without the overlay, so the
			// old rows stay visible until the reply arrives.
			llSelect.setVisibility(View.GONE);
			pageIndex = 1;
			requestData(false);
			right_text.setText("筛选");
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		    // Activity.RESULT_CANCELED is 0, so only a cancelled or unset result skips the reload;
		    // RESULT_OK (-1) and custom codes reload.
		    if(resultCode!=0) {
				pageIndex = 1;
				requestData(true);
			}
	}

	
	/**
	 * Passed on to the update dialog.
	 */
	private boolean isDestroy=true;
	/**
	 * On connect it keeps the binder, registers callback for download progress and starts the
	 * download.
	 */
	ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			isBinded=false;
		}

		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			binder = (DownloadService.DownloadBinder) service;
			isBinded=true;
			//注册回调接口来接收下载进度的变化
			binder.addCallback(callback);
			binder.start();
		}
	};
	private ICallbackResult callback = new ICallbackResult() {
		@Override
		public void OnBackResult(Object result) {
			// "upddum" re-enables the version check for the next onInitView.
			if("upddum".equals(result)){
				upddum=true;
				upddumaaa=true;
			}
			if("finish".equals(result)){
			}
		}
	};
	
	/**
	 * Every path that shows no update dialog resets upddum: no network, an error status, a null
	 * response or a failed request. When the server version equals the installed one and the login
	 * user reports isonstorint, the user is sent to login.
	 */
	private void GetLastVersion(){
		if (NetworkUtil.isNetworkAvailable(activity)) {

			ApiService.getInstance().service.getLastVersion(HeaderUtil.getHeader(activity, App.getInstance().getLoginUser()),new ApiResponHandler() {

				@Override
				public void onData(JSONObject response) throws JSONException {
					JSONObject meta = response.getJSONObject("Meta");
					String msg = meta.getString("Message");
					int status = meta.getInt("Status");
					if (status == 0) {
						JSONObject obj = response.getJSONObject("Response");
						if(obj==null){
							upddum=true;
							return;
						}else{
							Version data = new Gson().fromJson(obj.toString(), Version.class);
							if(data.getEiNo()==DeviceUtil.getVersion(activity)){
								User user = App.getInstance().getLoginUser();
								if(user!=null&&user.isonstorint()){
									goLoginActivity(activity,0);
								}
							}
							if(data.getEiNo()>DeviceUtil.getVersion(activity)){
								 VersionUpdata.showUpdateDialog(activity, data,isDestroy,conn,callback);
							}else{
								upddum=true;
							}
						}
					}else{
						upddum=true;
					}
				}
				 
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					super.onFailure(statusCode, headers, responseString, throwable);
					upddum=true;
				}
				
			});
		}else {
			upddum=true;
		}
	}
//************************删除服务******************************************
    private void DeleteBlankSerRec(final int pos, int TypeId, int id, final RecyclerView.ViewHolder holder){
		// On status 0 it removes the row at pos and notifies the adapter with the holder's current
		// adapter position; other statuses show nothing, and a transport failure toasts the
		// response text.
		ApiService.getInstance().service.DeleteBlankSerRec(HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()),TypeId,id,new ApiResponHandler() {
			@Override
			public void onData(JSONObject response) throws JSONException {
				JSONObject meta = response.getJSONObject("Meta");
				int status = meta.getInt("Status");
				String msg = meta.getString("Message");
				if (status == 0) {
					mMySeviceList.remove(pos);
					adapter.notifyItemRemoved(holder.getAdapterPosition());
					ToastUtil.show("删除成功");
				}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					super.onFailure(statusCode, headers, responseString, throwable);
					ToastUtil.show(responseString);
				}
			});
	}
	private void ShowStorageDialog() {
		// "Go finish" opens the first row, the draft, through ClickBean.
		DialogUtil.showNormalDialog(getActivity(), new String[]{"","您有未完成的服务","取消","去完成"}, new DialogOnClickListenter() {
        @Override
        public void cancle(Dialog dialog) {
        	dialog.dismiss();
        }

        @Override
        public void sure(Dialog dialog) {
        	dialog.dismiss();
			ClickBean(mMySeviceList.get(0));
        }
    });

	}

	/**
	 * 暂存的服务去编辑页面，其他的去详情页面
	 */

	private void ClickBean(ServiceListChildBean listBean) {
		// Drafts open their edit screen with request code 1, so returning with a non-zero result
		// reloads the list; event_type 1 picks the service screens, any other value the activity
		// screens. Finished records open detail screens without a result.
		if (listBean.can_delete==1){
			if (listBean.event_type==1){
				startActivityForResult(new Intent(getActivity(), ServiceAddActivity.class).putExtra("CITYNATURE", bean.CityNature).putExtra("ID",listBean.rec_id),1);
			}else {
				startActivityForResult(new Intent(getActivity(), ServiceActivityAddActivity.class).putExtra("ID", listBean.rec_id), 1);
			}
		}else {
			if (listBean.event_type==1){//服务--详情页面
				Intent intent=new Intent(activity,ServiceDetailsActivity.class);
				intent.putExtra("goType",0);
				intent.putExtra("hmsr_id",listBean.rec_id);
				startActivity(intent);
			}else {
				Intent intent=new Intent(activity,ServiceActivityDetailActivity.class);
				intent.putExtra("ID",listBean.rec_id);
				startActivity(intent);
			}
		}
	}


	/**
	 * 提示是否删除
	 * @param position
	 */
	private void ShowDelDialog(final int position, final RecyclerView.ViewHolder holder) {
		DialogUtil.showNormalDialog(getActivity(), new String[]{"","确定删除该服务吗？","取消","确定"}, new DialogOnClickListenter() {
			@Override
			public void cancle(Dialog dialog) {
				dialog.dismiss();
			}

			@Override
			public void sure(Dialog dialog) {
				// Type and id are read from the row at the tapped position when the user confirms.
				DeleteBlankSerRec(position, mMySeviceList.get(position).event_type,mMySeviceList.get(position).rec_id,holder);

			}
		});

	}
}
