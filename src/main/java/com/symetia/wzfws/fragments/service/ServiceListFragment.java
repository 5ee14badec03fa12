/*
 * Shows work orders fetched with the login user's headers, split into three project tabs, and lets
 * the user filter them by status and by two date ranges. onInitView wires the views, selects tab 1
 * and calls GetSerRecDet, which passes pageIndex, status and the time fields to the fetch method
 * for projectType. Each fetch hands the Response array to disPoseData, which merges it into
 * mMySeviceList and refreshes the adapter and the order count. Pull-down, the filter confirm
 * button, tab changes and one broadcast action set pageIndex before fetching, so it must be right
 * before every GetSerRecDet call. A second broadcast action shows a push dialog that opens an
 * order's details, and a version check runs whenever the static upddum flag allows it.
 */
package com.symetia.wzfws.fragments.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.AllServiceDetailsActivity;
import com.symetia.wzfws.activities.MyPersonCenterActivity;
import com.symetia.wzfws.activities.secualeServiceDetailsAct;
import com.symetia.wzfws.adapters.MyAllServiceListAdapter;
import com.symetia.wzfws.adapters.ServiceStatueAdapter;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.MySeviceListBean;
import com.symetia.wzfws.beans.PushReceiverBean;
import com.symetia.wzfws.beans.SaveServiceBean;
import com.symetia.wzfws.beans.ServiceStautsBean;
import com.symetia.wzfws.beans.User;
import com.symetia.wzfws.beans.Version;
import com.symetia.wzfws.utils.DateTimeUtil;
import com.symetia.wzfws.utils.DeviceUtil;
import com.symetia.wzfws.utils.DialogUtil;
import com.symetia.wzfws.utils.DownloadService;
import com.symetia.wzfws.utils.ICallbackResult;
import com.symetia.wzfws.utils.KeyboardUtil;
import com.symetia.wzfws.utils.NetworkUtil;
import com.symetia.wzfws.utils.PermissionHelper;
import com.symetia.wzfws.utils.SpfServiceUtil;
import com.symetia.wzfws.utils.StringUtil;
import com.symetia.wzfws.utils.ToastUtils;
import com.symetia.wzfws.utils.VersionUpdata;
import com.symetia.wzfws.views.MyGridView;
import com.symetia.wzfws.views.WheelView.SelectBirthday;
import com.symetia.wzfws.views.pulltorefresh.PullToRefreshBase;
import com.symetia.wzfws.views.pulltorefresh.PullToRefreshBase.Mode;
import com.symetia.wzfws.views.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.symetia.wzfws.views.pulltorefresh.PullToRefreshListView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceListFragment extends BaseFragment implements OnClickListener,OnItemClickListener{
    /**
     * Each view below is used only after onInitView runs, because every listener and visibility
     * change in this class starts from there or from a callback it registers.
     */
    @InjectView(R.id.back)
	private ImageView back;
    @InjectView(R.id.other)
	private TextView other;
    @InjectView(R.id.title)
	private TextView title;
    @InjectView(R.id.refreshListView)
    private PullToRefreshListView myServiceListView;
    /**
     * rlLoading is shown during a first-page load with rlLoading0 visible, and after any failed
     * request with rlLoading60 visible instead; tvAgain hides it and repeats the last request.
     */
    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;
    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;
    @InjectView(R.id.tvAgain)
    private TextView tvAgain;

    /**
     * llSelect is the filter panel: other shows it, while view00 and tvSure hide it, and only
     * tvSure reloads the list with the chosen filters.
     */
    @InjectView(R.id.llSelect)
    private LinearLayout llSelect;
    @InjectView(R.id.view00)
    private View view00;

    @InjectView(R.id.llBlank)
    private LinearLayout llBlank;
    @InjectView(R.id.tvBlank)
    private TextView tvBlank;

    /**
     * Tab 1 shows both time layouts, tab 2 shows only tvBeginTimeSLayout and tab 3 shows only
     * tvBeginTimeLayout, matching which time pairs each fetch sends.
     */
    @InjectView(R.id.tvBeginTimeLayout)
    private LinearLayout tvBeginTimeLayout;
    @InjectView(R.id.tvBeginTimeSLayout)
    private LinearLayout tvBeginTimeSLayout;
    @InjectView(R.id.tvBeginTimeSText)
    private TextView tvBeginTimeSText;
    @InjectView(R.id.tvBeginTimeS)
    private TextView tvBeginTimeS;
    @InjectView(R.id.tvEndTimeS)
	private TextView tvEndTimeS;

    @InjectView(R.id.tvBeginTimeO)
    private TextView tvBeginTimeO;
    @InjectView(R.id.tvEndTimeO)
    private TextView tvEndTimeO;

    /**
     * Each status button sets a fixed status code when tapped (3, 7, 8, 5, 6); reset() restores
     * all six styles, though tvStatus5 has no click listener.
     */
    @InjectView(R.id.tvStatus1)
    private TextView tvStatus1;
    @InjectView(R.id.tvStatus2)
    private TextView tvStatus2;
    @InjectView(R.id.tvStatus3)
    private TextView tvStatus3;
    @InjectView(R.id.tvStatus4)
    private TextView tvStatus4;
    @InjectView(R.id.tvStatus5)
    private TextView tvStatus5;
    @InjectView(R.id.tvStatus6)
    private TextView tvStatus6;
    @InjectView(R.id.tvReset)
    private TextView tvReset;
    @InjectView(R.id.tvSure)
    private TextView tvSure;

    /**
     * The three tab labels and their underline views; projectReset greys all labels and hides all
     * lines, then the chosen tab is coloured and underlined.
     */
    @InjectView(R.id.project_zlfw_text)
    private TextView project_zlfw_text;
    @InjectView(R.id.project_aqjb_text)
	private TextView project_aqjb_text;
    @InjectView(R.id.project_zdgh_text)
	private TextView project_zdgh_text;
    @InjectView(R.id.project_zlfw_line)
    private View project_zlfw_line;
    @InjectView(R.id.project_aqjb_line)
    private View project_aqjb_line;
    @InjectView(R.id.project_zdgh_line)
    private View project_zdgh_line;
    @InjectView(R.id.flContent)
    private FrameLayout flContent;
    /**
     * statue_grid holds the per-tab status choices built by initZlBean, initAqBean or initZdBean,
     * and its clicks go to this fragment's onItemClick.
     */
    @InjectView(R.id.statue_grid)
    private MyGridView statue_grid;

    /**
     * message_icon is the unread badge, visible only when a user is logged in and their unread
     * count is above zero.
     */
    @InjectView(R.id.message_icon)
    private TextView message_icon;

    Activity activity;
	private MyAllServiceListAdapter adapter;
    /**
     * Backing list for adapter; disPoseData clears it on page 1 and appends on later pages, and
     * item clicks index into it.
     */
    private List<MySeviceListBean> mMySeviceList = new ArrayList<>();
    
    /**
     * pageIndex starts at 1 and is sent with every fetch; page 1 also drives the loading overlay
     * and the list reset.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * totalSize is the server's TotalSize from the latest response, and getSize is how many rows
     * have arrived since the last first page.
     */
    private int totalSize = 0;
    private int getSize=0;
    private ServiceStatueAdapter statusAdapter;

    /**
     * btimes/etimes and btimeo/etimeo are two date ranges in epoch milliseconds, where 0 means no
     * bound; tvReset sets all four back to 0.
     */
    long btimes = 0;
    long etimes = 0;
    long btimeo = 0;
    long etimeo = 0;
    /**
     * status is the order-status filter sent to the server; "0" means none, and grid values such
     * as "5,6" are sent exactly as stored.
     */
    String status = "0";
    /**
     * Read from the hosting activity's intent, defaulting to 0 when the extra is missing.
     */
    int orderCountAll=0;
    
    /**
     * projectType is 1, 2 or 3 and picks the fetch method, the status arrays, the adapter type and
     * the details screen.
     */
    private int projectType;
    /**
     * Each Type array lines up index by index with its Name array of the same length, so
     * initZlBean, initAqBean and initZdBean can pair them in one loop.
     */
    private String[] zlType={"3", "8", "10", "5,6","9"};
    private String[] zlName={"待接单","已接单","服务中","已完成","已驳回"};

    private String[] aqType={"6", "7","8", "3,4"};
    private String[] aqName={"待接单","已接单","服务中","已完成"};

    private String[] zdType={"1", "6","2", "3,4","5"};
    private String[] zdName={"待接单","已接单","服务中","已完成","已驳回"};
    /**
     * Rebuilt as a new list on every tab switch, so any earlier grid selection is dropped along
     * with it.
     */
    private List<ServiceStautsBean> stautsBeanList;

    /**
     * Holds the most recent push dialog, so both dialog buttons can dismiss it; a newer push
     * replaces the reference.
     */
    private Dialog dialogLive555;
    private int notiidID=0;
    private boolean isDestroy=true;
    private boolean isBinded;
    private DownloadService.DownloadBinder binder;
    /**
     * Handed to VersionUpdata.showUpdateDialog; once the download service binds, the callback is
     * registered before start() so no result is missed.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            isBinded =false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast only holds when the bound service returns a DownloadService.DownloadBinder.
            binder = (DownloadService.DownloadBinder) service;
            isBinded =true;
            binder.addCallback(callback);
            binder.start();
        }
    };
    /**
     * A "upddum" result sets the static flags back to true, so the next onInitView runs the
     * version check again.
     */
    private ICallbackResult callback=new ICallbackResult() {
        @Override
        public void OnBackResult(Object result) {
            if("upddum".equals(result)){
                upddum=true;
                upddumaaa = true;
            }
            if ("finish".equals(result)){

            }
        }
    };
    View view;
    App app;
    OrderListAllBroadcastReceiver receiver;
    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.fragment_service_list;
    }

    @Override
    protected void onArguments(Bundle savedInstanceState) {
        super.onArguments(savedInstanceState);
    }

    /**
     * Static, so the flags are shared by every instance of this fragment for the life of the
     * process; onInitView clears upddum before checking, which stops repeat checks until a failure
     * path or the callback sets it again.
     */
    private static boolean upddum=true,upddumaaa=true;

    /**
     * Runs once the layout is inflated: it registers click handlers, starts the optional version
     * check, sets up the list and refresh listeners, selects tab 1 and loads its first page,
     * registers the broadcast receiver, and asks for location permissions.
     */
    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        activity = getActivity();
        this.view=view;
        app = (App) activity.getApplication();
        // 点击事件
        back.setOnClickListener(this);
        other.setOnClickListener(this);

        tvBeginTimeS.setOnClickListener(this);
        tvEndTimeS.setOnClickListener(this);
        tvBeginTimeO.setOnClickListener(this);
        tvEndTimeO.setOnClickListener(this);

        tvStatus1.setOnClickListener(this);
        tvStatus2.setOnClickListener(this);
        tvStatus3.setOnClickListener(this);
        tvStatus4.setOnClickListener(this);
        tvStatus6.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        view00.setOnClickListener(this);
        llSelect.setOnClickListener(this);
        project_zlfw_text.setOnClickListener(this);
        project_aqjb_text.setOnClickListener(this);
        project_zdgh_text.setOnClickListener(this);
        statue_grid.setOnItemClickListener(this);
        // Starts the loading GIF and sets up the retry button before the first fetch can show
        // either one.
        initLoadingUi();
        // The flag is cleared before the request starts, so a second fragment created while it is
        // in flight does not start another check.
        if (upddum){
            upddum=false;
            GetLastVersion();
        }
        orderCountAll = getActivity().getIntent().getIntExtra("orderCountAll",0);
		adapter = new MyAllServiceListAdapter(activity, mMySeviceList);
		myServiceListView.setMode(Mode.BOTH);
		myServiceListView.setAdapter(adapter);
        // Row taps open the details screen for the current tab, passing the whole row bean and
        // projectType with request code 1.
        myServiceListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // KeyboardUtil.isFastDoubleClick guards against a rapid second tap opening the
                // details screen twice.
                if (!KeyboardUtil.isFastDoubleClick()){
                    Bundle bundle = new Bundle();
                    // Positions from the pull-to-refresh list are one higher than list indexes, so
                    // position 1 maps to mMySeviceList index 0.
                    MySeviceListBean listBean = mMySeviceList.get(position - 1);
                    // Tabs 1 and 3 share AllServiceDetailsActivity and tab 2 uses
                    // secualeServiceDetailsAct; any other projectType does nothing.
                    switch (projectType) {
                        case 1:
                            Intent intent = new Intent(activity, AllServiceDetailsActivity.class);
                            bundle.putSerializable("MySeviceListBean", listBean);
                            bundle.putInt("projectType", projectType);
                            intent.putExtras(bundle);
                            startActivityForResult(intent,1);
                            break;
                        case 2:
                            Intent secualeintent = new Intent(activity, secualeServiceDetailsAct.class);
                            bundle.putSerializable("MySeviceListBean", listBean);
                            bundle.putInt("projectType", projectType);
                            secualeintent.putExtras(bundle);
                            startActivityForResult(secualeintent,1);
                            break;
                        case 3:
                            Intent intent3 = new Intent(activity, AllServiceDetailsActivity.class);
                            bundle.putSerializable("MySeviceListBean", listBean);
                            bundle.putInt("projectType", projectType);
                            intent3.putExtras(bundle);

                            startActivityForResult(intent3,1);
                            break;
                    }
                }
            }
        });
        
    	// 刷新
        myServiceListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts at page 1, which makes disPoseData replace the list
                // instead of appending to it.
                pageIndex = 1;
                GetSerRecDet(refreshView);
			}

			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // getSize is the running count of rows received since the last first page, and
                // totalSize is the server's TotalSize from the latest page; more pages are
                // requested only while the two differ. For example, with TotalSize 45 and pages of
                // 20, getSize reaches 20, 40, then 45 and pulling up stops.
                if (totalSize == getSize) {
                    refreshView.onRefreshComplete();
                    ToastUtils.showToastShort(activity, "无更多数据！");
                } else {
                    pageIndex = pageIndex + 1;
                    GetSerRecDet(myServiceListView);
                }
            }
		});
        // Selects tab 1 the same way the tab click does, but without resetting status, which still
        // holds its initial "0" here.
        projectReset();
        project_zlfw_text.setTextColor(0xff0096ff);
        project_zlfw_line.setVisibility(View.VISIBLE);
        projectType=1;
        initZlBean();
		GetSerRecDet(myServiceListView);
        // The receiver is unregistered in onDestroyView, so registration here must stay paired
        // with that call.
        receiver = new OrderListAllBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(OrderListAllBroadcastReceiver.Name);
        filter.addAction(OrderListAllBroadcastReceiver.GETUIPushVMeet);
        // On Android 13 and later the receiver is registered as not exported, so it only gets
        // broadcasts sent from within this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
        // Fine location is requested only after coarse location is granted; both result callbacks
        // are empty, so denial does not change the screen.
        checkPermisson(new PermissionHelper.OnPermissionListener() {
            @Override
            public void onAgreePermission() {
                checkPermisson(new PermissionHelper.OnPermissionListener() {
                    @Override
                    public void onAgreePermission() {
                    }

                    @Override
                    public void onDeniedPermission() {
                    }
                }, Manifest.permission.ACCESS_FINE_LOCATION);
            }

            @Override
            public void onDeniedPermission() {
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION);

    }

    /**
     * Selects one grid status: status takes that bean's Type, every other bean is cleared, and the
     * grid redraws; the list reloads only when tvSure is tapped.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // stautsBeanList must already be built by an init*Bean method, which onInitView does
        // before any grid tap can reach here.
        status=stautsBeanList.get(position).Type;
        int lenght=stautsBeanList.size();
        for (int i= 0;i<lenght;i++){
            if (position==i){
                stautsBeanList.get(i).isSelect=true;
            }else {
                stautsBeanList.get(i).isSelect=false;
            }
        }
        statusAdapter.notifyDataSetChanged();
    }

    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    /**
     * Reads the post-notification app-op through reflection, returning true only when
     * checkOpNoThrow reports MODE_ALLOWED; any reflection or invocation failure is printed and
     * gives false.
     */
    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {

        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            // checkOpNoThrow takes the op code, the uid and the package name, in that order,
            // matching the invoke call below.
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE,
                    String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // The op constant is a static field, so the object passed to get is ignored and the
            // field's int value is returned.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Unregisters before the view goes away so the receiver no longer touches destroyed views;
     * clearing the field keeps a second call from unregistering twice.
     */
    @Override
    public void onDestroyView() {
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroyView();
    }

    /**
     * Refreshes the unread badge each time the fragment resumes, using the same rules as the push
     * broadcast handler.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (app.isUserLogin()){
            if (app.getLoginUser().getUnreadCnt()>0){
                message_icon.setVisibility(View.VISIBLE);
            }else {
                message_icon.setVisibility(View.GONE);
            }
        }else {
            message_icon.setVisibility(View.GONE);
        }


    }

    /**
     * 初始加载UI
     */
    private void initLoadingUi() {
        // DiskCacheStrategy.SOURCE keeps the decoded GIF's source data in Glide's disk cache for
        // later loads.
        Glide.with(this).load(R.drawable.ball).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivLoading);
        tvAgain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry keeps the current pageIndex, so it repeats the page that failed rather
                // than going back to page 1.
                rlLoading.setVisibility(View.GONE);
                GetSerRecDet(myServiceListView);
            }
        });
    }

    /**
     * Tab 1 fetch: sends page, status and both date ranges, the btimeo/etimeo pair first, to
     * GetWorkOrderList; the tab 2 and tab 3 fetches share this callback logic.
     */
    private void GetZLList(final PullToRefreshBase<ListView> myServiceListView){
        ApiService.getInstance().service.GetWorkOrderList( HeaderUtil.getHeader(activity, app.getLoginUser()), pageIndex, pageSize, status,btimeo, etimeo, btimes, etimes,  new ApiResponHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // Only a first page covers the list with the loading overlay; later pages rely on
                // the pull-to-refresh footer.
                if (pageIndex == 1) {
                    rlLoading.setVisibility(View.VISIBLE);
                    rlLoading0.setVisibility(View.VISIBLE);
                    rlLoading60.setVisibility(View.GONE);
                }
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
                JSONObject meta = response.getJSONObject("Meta");
                JSONArray responseObj = null;
                // A missing or non-array Response leaves responseObj null, so the list stays
                // unchanged while totalSize is still updated.
                try {
                    responseObj = response.getJSONArray("Response");
                } catch (Exception e) { }
                // This local status is the response code and hides the status filter field inside
                // this callback.
                int status = meta.getInt("Status");
                String msg = meta.getString("Message");
                // optInt gives 0 when TotalSize is absent, which the pull-up check then compares
                // against getSize.
                totalSize = response.optInt("TotalSize");
                if (pageIndex == 1) {
                    rlLoading.setVisibility(View.GONE);
                }
                if (status == 0) {
                    if (responseObj != null) {
                        disPoseData(responseObj);
                    }
                } else if (100 == status) {
                    ToastUtils.showToastShort(activity, msg);
                    goLoginActivity(activity, 0);
                }
                // Ends the pull-to-refresh animation for every response that reaches this point,
                // whatever its status.
                myServiceListView.onRefreshComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Tab 2 fetch: sends only the btimes/etimes range to GetWorkOrderList, so the btimeo/etimeo
     * pair is ignored on this tab.
     */
    private void GetAqList(final PullToRefreshBase<ListView> myServiceListView){
        Log.e("TAG","Time"+btimes);
        // This GetWorkOrderList call takes fewer arguments than the tab 1 call, so it resolves to
        // a different overload.
        ApiService.getInstance().service.GetWorkOrderList( HeaderUtil.getHeader(activity, app.getLoginUser()), pageIndex, pageSize, status, btimes, etimes,  new ApiResponHandler() {

            @Override
            public void onStart() {
                super.onStart();
                if (pageIndex == 1) {
                    rlLoading.setVisibility(View.VISIBLE);
                    rlLoading0.setVisibility(View.VISIBLE);
                    rlLoading60.setVisibility(View.GONE);
                }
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
                JSONObject meta = response.getJSONObject("Meta");
                JSONArray responseObj = null;
                try {
                    responseObj = response.getJSONArray("Response");
                } catch (Exception e) { }
                int status = meta.getInt("Status");
                String msg = meta.getString("Message");
                totalSize = response.optInt("TotalSize");
                if (pageIndex == 1) {
                    rlLoading.setVisibility(View.GONE);
                }
                if (status == 0) {
                    if (responseObj != null) {
                        disPoseData(responseObj);
                    }
                } else if (100 == status) {
                    ToastUtils.showToastShort(activity, msg);
                    goLoginActivity(activity, 0);
                }
                myServiceListView.onRefreshComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Tab 3 fetch: sends only the btimeo/etimeo range to VGetWorkOrderList, so the btimes/etimes
     * pair is ignored on this tab.
     */
    private void GetZdList(final PullToRefreshBase<ListView> myServiceListView){
        ApiService.getInstance().service.VGetWorkOrderList( HeaderUtil.getHeader(activity, app.getLoginUser()), pageIndex, pageSize, status,btimeo, etimeo,   new ApiResponHandler() {

            @Override
            public void onStart() {
                super.onStart();
                if (pageIndex == 1) {
                    rlLoading.setVisibility(View.VISIBLE);
                    rlLoading0.setVisibility(View.VISIBLE);
                    rlLoading60.setVisibility(View.GONE);
                }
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
                JSONObject meta = response.getJSONObject("Meta");
                JSONArray responseObj = null;
                try {
                    responseObj = response.getJSONArray("Response");
                } catch (Exception e) { }
                int status = meta.getInt("Status");
                String msg = meta.getString("Message");
                totalSize = response.optInt("TotalSize");
                if (pageIndex == 1) {
                    rlLoading.setVisibility(View.GONE);
                }
                if (status == 0) {
                    if (responseObj != null) {
                        disPoseData(responseObj);
                    }
                } else if (100 == status) {
                    ToastUtils.showToastShort(activity, msg);
                    goLoginActivity(activity, 0);
                }
                myServiceListView.onRefreshComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);
            }
        });
    }


	/**
	 * Routes a fetch to the method for projectType; a value other than 1, 2 or 3 sends nothing and
	 * leaves any refresh animation running.
	 */
	private void GetSerRecDet(final PullToRefreshBase<ListView> myServiceListView) {
        switch (projectType) {
            case 1:
                GetZLList(myServiceListView);
                break;
            case 2:
                GetAqList(myServiceListView);
                break;
            case 3:
                GetZdList(myServiceListView);
                break;
        }
	}
	
    /**
     * Turns one Response array into MySeviceListBean rows, merges them into the list, updates the
     * empty view and count, and saves the last status-7 order through SpfServiceUtil.
     */
    private void disPoseData(JSONArray responseObj) {
        String responseObjStr = responseObj.toString();
        if (!StringUtil.isEmpty(responseObjStr)) {
            // A TypeToken is needed so Gson builds a List of MySeviceListBean rather than a list
            // of generic maps.
            Type lt = new TypeToken<List<MySeviceListBean>>() {}.getType();
            List<MySeviceListBean> list= new Gson().fromJson(responseObjStr, lt);
            // A first page starts the count again, as it starts the list again.
            getSize=pageIndex == 1 ? list.size() : getSize+list.size();
            // Clearing only here means later pages append; for example, page 1 with 20 rows
            // followed by page 2 with 5 rows gives 25 rows.
            if (pageIndex == 1) {
                mMySeviceList.clear();
            }
            for (MySeviceListBean technician : list) {
                mMySeviceList.add(technician);
            }
            // The empty view is shown only when the first page brings no rows; an empty later page
            // keeps the rows already shown.
            if ((pageIndex == 1) && (mMySeviceList.size() == 0)) {
                llBlank.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
                // One message is used when no status or date filter is set, and the other when any
                // of them is set.
                if (status=="0"&&btimes==0&&etimes==0&&btimeo==0&&etimeo==0){
                    tvBlank.setText("近期没有相关工单");
                }else {
                    tvBlank.setText("没有相关结果，试试别的吧~");
                }
            } else {
                title.setVisibility(View.VISIBLE);
                llBlank.setVisibility(View.GONE);
            }
            // For each status-7 order, in list order, the saved bean is reloaded and updated, so
            // after the loop it holds the last such order.
            int number=0;
            for (MySeviceListBean bean:mMySeviceList){
                if (bean.getOrderStatus()==7){
                    number++;
                    SaveServiceBean bean1 = SpfServiceUtil.getInstance(App.getInstance()).getSaveBean();
                    MySeviceListBean childBean=bean;
                    // No saved bean, or one with id 0, starts a fresh SaveServiceBean.
                    if (bean1==null||bean1.hml_hmer_id==0){
                        bean1 = new SaveServiceBean();
                    }else{
                        // Example: saved id 12 with time t, then orders 12 and 15 with status 7:
                        // order 12 keeps t, order 15 resets time to 0 and is saved as id 15.
                        if (bean1.hml_hmer_id!=childBean.getOrderId()){
                            bean1.time=0;
                        }
                    }
                    bean1.hml_hmer_id=childBean.getOrderId();
                    SpfServiceUtil.getInstance(App.getInstance()).addServiceBean(bean1);
                }
            }
            // With no status-7 order in the list, the saved entry is removed under its key.
            if (number==0){
                SpfServiceUtil.getInstance(App.getInstance()).remove("gtyy_cache_service");
            }
            // The title shows the server's total, not the number of rows loaded so far.
            title.setText("（" + totalSize + "单）");
            // The adapter's type is set before the redraw so rows are drawn for the current tab.
            adapter.setType(projectType);
            adapter.notifyDataSetChanged();
        }



    }
    /**
     * Inner class, so it reads and writes this fragment's fields and views; it only acts while
     * registered between onInitView and onDestroyView.
     */
    public class OrderListAllBroadcastReceiver extends BroadcastReceiver {
        public static final String Name = "com.symetia.wzfws.broadcast.OrderListAllBroadcastReceiver";
        public static final String GETUIPushVMeet = "com.symetia.wzfws.broadcast.GETUIPushVMeet";

        @Override
        public void onReceive(Context context, Intent intent) {
            // A list-refresh broadcast reloads page 1 of the current tab with the current filters.
            if (Name.equals(intent.getAction())){
                // 刷新订单列表
                pageIndex = 1;
                GetSerRecDet(myServiceListView);
            } else if (GETUIPushVMeet.equals(intent.getAction())) {
                // Push broadcasts refresh the unread badge first, using the same rules as
                // onResume.
                if (app.isUserLogin()){
                    if (app.getLoginUser().getUnreadCnt()>0){
                        message_icon.setVisibility(View.VISIBLE);
                    }else {
                        message_icon.setVisibility(View.GONE);
                    }
                }else {
                    message_icon.setVisibility(View.GONE);
                }

                // The push payload is expected as a serializable PushReceiverBean extra, and the
                // dialog's confirm button reads it.
                Bundle  bundle =intent.getExtras();
                final PushReceiverBean pushReceiverBean=(PushReceiverBean) bundle.getSerializable("pushReceiverBean");
                dialogLive555 = DialogUtil.setDialogNewGRab(activity, pushReceiverBean, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // HelpOrder and MerchantOrder open AllServiceDetailsActivity as tab 1,
                        // SafetyOrder opens secualeServiceDetailsAct as tab 2, and VisitOrder
                        // opens AllServiceDetailsActivity as tab 3; any other type opens nothing.
                        if (pushReceiverBean.getType().equals("HelpOrder")){
                            Intent intent = new Intent(activity, AllServiceDetailsActivity.class);
                            // Push navigation sends the order id, pushtype 1 and the push id
                            // instead of a row bean.
                            bundle.putInt("orderId", pushReceiverBean.getRefId());
                            bundle.putInt("projectType", 1);
                            bundle.putInt("pushtype", 1);
                            bundle.putInt("pushid", pushReceiverBean.getId());
                            intent.putExtras(bundle);
                            startActivityForResult(intent,1);
                        }
                        if (pushReceiverBean.getType().equals("MerchantOrder")){
                            Intent intent = new Intent(activity, AllServiceDetailsActivity.class);
                            bundle.putInt("orderId", pushReceiverBean.getRefId());
                            bundle.putInt("projectType", 1);
                            bundle.putInt("pushtype", 1);
                            bundle.putInt("pushid", pushReceiverBean.getId());
                            intent.putExtras(bundle);
                            startActivityForResult(intent,1);
                        }
                        if (pushReceiverBean.getType().equals("SafetyOrder")){
                            Intent secualeintent = new Intent(activity, secualeServiceDetailsAct.class);
                            bundle.putInt("orderId", pushReceiverBean.getRefId());
                            bundle.putInt("projectType", 2);
                            bundle.putInt("pushtype", 1);
                            bundle.putInt("pushid", pushReceiverBean.getId());
                            secualeintent.putExtras(bundle);
                            startActivityForResult(secualeintent,1);
                        }
                        if (pushReceiverBean.getType().equals("VisitOrder")){
                            Intent intent = new Intent(activity, AllServiceDetailsActivity.class);
                            bundle.putInt("orderId", pushReceiverBean.getRefId());
                            bundle.putInt("projectType", 3);
                            bundle.putInt("pushtype", 1);
                            bundle.putInt("pushid", pushReceiverBean.getId());
                            intent.putExtras(bundle);
                            startActivityForResult(intent,1);
                        }
                        // The dialog is closed after any navigation, and even when the type
                        // matches none of the four.
                        if (dialogLive555 != null) {
                            dialogLive555.dismiss();
                            dialogLive555.cancel();
                        }
					}
                }, new OnClickListener() {
					// The second button only closes the dialog.
					@Override
					public void onClick(View v) {
						if (dialogLive555 != null) {
                            dialogLive555.dismiss();
                            dialogLive555.cancel();
                        }
					}
				});
            }
        }
    }
	/**
	 * Handles taps on date fields, status buttons, filter panel controls, the back button and
	 * project tabs; each tap on a date field opens a picker whose result is stored in a time field
	 * and checked by setBirthdaydate.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvBeginTimeS:
				KeyboardUtil.hintKbTwo(activity);
                // An empty field starts the picker at today's date, formatted yyyy-MM-dd to match
                // what the picker writes back.
                String bir = tvBeginTimeS.getText().toString();
                if (StringUtil.isEmpty(bir)){
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    bir = format.format(new Date(System.currentTimeMillis()));
                }
				// Code 11 means the start of btimes/etimes, 12 its end, and 21 and 22 the start
				// and end of btimeo/etimeo.
				setBirthdaydate(bir," ",tvBeginTimeS,11);
				break;
            case R.id.tvEndTimeS:
                KeyboardUtil.hintKbTwo(activity);
                String bire = tvEndTimeS.getText().toString();
                if (StringUtil.isEmpty(bire)){
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    bire = format.format(new Date(System.currentTimeMillis()));
                }
                setBirthdaydate(bire," ",tvEndTimeS,12);
				break;

            // These buttons set status directly and leave the grid selection as it is; the list
            // reloads only on tvSure.
            case R.id.tvStatus1:
                reset();
                tvStatus1.setTextColor(Color.WHITE);
                tvStatus1.setBackgroundResource(R.drawable.bg_bt_health_pay_hl);
                status="3";
                break;
            case R.id.tvStatus2:
                reset();
                tvStatus2.setTextColor(Color.WHITE);
                tvStatus2.setBackgroundResource(R.drawable.bg_bt_health_pay_hl);
                status="7";
                break;
            case R.id.tvStatus3:
                reset();
                tvStatus3.setTextColor(Color.WHITE);
                tvStatus3.setBackgroundResource(R.drawable.bg_bt_health_pay_hl);
                status="8";
                break;
            case R.id.tvStatus4:
                reset();
                tvStatus4.setTextColor(Color.WHITE);
                tvStatus4.setBackgroundResource(R.drawable.bg_bt_health_pay_hl);
                status="5";
                break;
            case R.id.tvStatus6:
                reset();
                tvStatus6.setTextColor(Color.WHITE);
                tvStatus6.setBackgroundResource(R.drawable.bg_bt_health_pay_hl);
                status="6";
                break;

            // Same flow as the first pair, but the result goes into btimeo or etimeo through codes
            // 21 and 22.
            case R.id.tvBeginTimeO:
                KeyboardUtil.hintKbTwo(activity);
                String bireb = tvBeginTimeO.getText().toString();
                if (StringUtil.isEmpty(bireb)){
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    bireb = format.format(new Date(System.currentTimeMillis()));
                }
                setBirthdaydate(bireb," ",tvBeginTimeO,21);
                break;
            case R.id.tvEndTimeO:
                KeyboardUtil.hintKbTwo(activity);
                String bireo = tvEndTimeO.getText().toString();
                if (StringUtil.isEmpty(bireo)){
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    bireo = format.format(new Date(System.currentTimeMillis()));
                }
                setBirthdaydate(bireo," ",tvEndTimeO,22);
                break;

            // Clears the four date texts, zeroes the four times and clears both status controls,
            // so the next confirm fetches with no filters.
            case R.id.tvReset:
                tvBeginTimeS.setText("");
                tvEndTimeS.setText("");
                tvBeginTimeO.setText("");
                tvEndTimeO.setText("");
                reset();
                btimes=0;
                etimes=0;
                btimeo=0;
                etimeo=0;
                resetStatus();
                break;
            // Applies the filters by reloading from the first page.
            case R.id.tvSure:
                llSelect.setVisibility(View.GONE);
                pageIndex = 1;
                GetSerRecDet(myServiceListView);
                break;
            // Hides the filter panel without reloading, so any filters chosen are kept for the
            // next confirm.
            case R.id.view00:
                llSelect.setVisibility(View.GONE);
                break;
            case R.id.back:
                startActivity(new Intent(getActivity(), MyPersonCenterActivity.class));
                break;
            case R.id.other:
                llSelect.setVisibility(View.VISIBLE);
                break;
            // Each tab button acts only when it changes the tab: it clears status, resets paging,
            // shows that tab's time layouts, rebuilds the grid and loads page 1; date filters set
            // earlier are kept.
            case R.id.project_zlfw_text:
                if (projectType!=1) {
                    status="0";
                    projectReset();
                    project_zlfw_text.setTextColor(0xff0096ff);
                    project_zlfw_line.setVisibility(View.VISIBLE);
                    projectType=1;
                    tvBeginTimeSLayout.setVisibility(View.VISIBLE);
                    tvBeginTimeLayout.setVisibility(View.VISIBLE);
                    tvBeginTimeSText.setText("服务时间");
                    initZlBean();
                    GetSerRecDet(myServiceListView);
                }
                break;
            case R.id.project_aqjb_text:
                if (projectType!=2) {
                    status="0";
                    projectReset();
                    project_aqjb_text.setTextColor(0xff0096ff);
                    project_aqjb_line.setVisibility(View.VISIBLE);
                    projectType=2;
                    tvBeginTimeSLayout.setVisibility(View.VISIBLE);
                    // Tab 2 hides the layout not sent by GetAqList and relabels the remaining one.
                    tvBeginTimeLayout.setVisibility(View.GONE);
                    tvBeginTimeSText.setText("触发时间");
                    initAqBean();
                    GetSerRecDet(myServiceListView);
                }
                break;
            case R.id.project_zdgh_text:
                if (projectType!=3) {
                    status="0";
                    projectReset();
                    project_zdgh_text.setTextColor(0xff0096ff);
                    project_zdgh_line.setVisibility(View.VISIBLE);
                    projectType=3;
                    // Tab 3 shows only the layout whose range GetZdList sends.
                    tvBeginTimeLayout.setVisibility(View.VISIBLE);
                    tvBeginTimeSLayout.setVisibility(View.GONE);
                    initZdBean();
                    GetSerRecDet(myServiceListView);
                }
                break;

			default:
				break;
		}
	}

    /**
     * 重置项目标签和分页
     */
    private void projectReset() {
        // Zeroing getSize and setting pageIndex to 1 makes the next fetch replace the list and
        // restart the pull-up count.
        getSize=0;
        pageIndex = 1;
        project_zlfw_text.setTextColor(0xff555555);
        project_aqjb_text.setTextColor(0xff555555);
        project_zdgh_text.setTextColor(0xff555555);
        project_zlfw_line.setVisibility(View.INVISIBLE);
        project_aqjb_line.setVisibility(View.INVISIBLE);
        project_zdgh_line.setVisibility(View.INVISIBLE);
    }
    /**
     * 重置状态按钮样式
     */
    private void reset() {
        // Restores every status button to the unselected look before one is highlighted or the
        // filters are reset.
        tvStatus1.setTextColor(0xff757575);
        tvStatus2.setTextColor(0xff757575);
        tvStatus3.setTextColor(0xff757575);
        tvStatus4.setTextColor(0xff757575);
        tvStatus5.setTextColor(0xff757575);
        tvStatus6.setTextColor(0xff757575);
        tvStatus1.setBackgroundResource(R.drawable.bg_status_stroke_radius);
        tvStatus2.setBackgroundResource(R.drawable.bg_status_stroke_radius);
        tvStatus3.setBackgroundResource(R.drawable.bg_status_stroke_radius);
        tvStatus4.setBackgroundResource(R.drawable.bg_status_stroke_radius);
        tvStatus5.setBackgroundResource(R.drawable.bg_status_stroke_radius);
        tvStatus6.setBackgroundResource(R.drawable.bg_status_stroke_radius);
    }

    /**
     * 日期选择
     */
    public void setBirthdaydate(String moti, String titletext,final TextView tvTime,final int type){
        // Opens the date picker at the bottom of the root view, starting from moti; the confirm
        // button handles the result.
        final SelectBirthday birth = new SelectBirthday(activity, moti,titletext);
        birth.showAtLocation((View) view.findViewById(R.id.root_view_service_list), Gravity.BOTTOM, 0, 0);
        birth.btn_submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String aa = "";
                // Codes 21 and 22 read the date with getAge(), the other codes with getAge(1).
                if(type==21||type==22){
                    aa = birth.getAge();
                }
                else{
                    aa = birth.getAge(1);
                }
                // A result of "0000" only shows a toast and changes neither the field nor the
                // stored time.
                if (aa.equals("0000")) {
                    ToastUtils.showToastShort(activity, "所选时间不能大于当前时间！");
                } else {
                    Date date = StringUtil.getDateTime(aa, "yyyy-MM-dd");
                    // Adds 3,600,000 ms, one hour, to the parsed date, and the text shown is
                    // formatted back from that shifted time.
                    long time = date.getTime()+3600000;
                    aa = DateTimeUtil.format2String2(time, "yyyy-MM-dd");
                    // A start date is refused when it is later than a set end; an end of 0 means
                    // unset, so any start is accepted until an end exists.
                    if(type==11){
                        if((time > etimes)&&(etimes!=0)){
                            ToastUtils.showToastShort(activity, "结束时间不能大于开始时间！");
                        }else{
                            btimes = time;
                            tvTime.setText(aa);
                        }
                    }else if(type==12){
                        // An end is refused when it is before the start; an unset start of 0 is
                        // never larger, so any end is accepted then.
                        if((btimes > time)){
                            ToastUtils.showToastShort(activity, "结束时间不能大于开始时间！");
                        }
						else{
                            tvTime.setText(aa);
                            etimes = time;
                        }
                    }
                    else if(type==21){
                        // Same rule as code 11, applied to the btimeo/etimeo pair.
                        if((time > etimeo)&&(etimeo!=0)){
                            ToastUtils.showToastShort(activity, "结束时间不能大于开始时间！");
                        }else{
                            tvTime.setText(aa);
                            btimeo = time;
                        }
                    }else if(type==22){
                        // Same rule as code 12, applied to the btimeo/etimeo pair.
                        if((btimeo > time)){
                            ToastUtils.showToastShort(activity, "结束时间不能大于开始时间！");
                        }
                        else{
                            tvTime.setText(aa);
                            etimeo = time;
                        }
                    }
                }


            }
        });
    }
    /**
	 * 获取当前最新版本
	 */
	private void GetLastVersion() {
		// Without a network the flag is set back so the next onInitView tries again.
		if(!NetworkUtil.isNetworkAvailable(activity)){
            upddum=true;
        } else {
            // Compares the server version number with the installed one; a newer server version
            // shows the update dialog, and every other outcome except that dialog sets upddum
            // back.
            ApiService.getInstance().service.getLastVersion( HeaderUtil.getHeader(activity, App.getInstance().getLoginUser()), new ApiResponHandler() {
                @Override
                public void onData(JSONObject response)
                        throws JSONException {
                    JSONObject meta = response.getJSONObject("Meta");
                    String msg = meta.getString("Message");
                    int status = meta.getInt("Status");
                    // Any non-zero status sets the flag back so the check runs again later.
                    if (status == 0) {
                        JSONObject obj = response.getJSONObject("Response");
                        if (obj == null)
                        {
                            upddum=true;
                        }
                        else{
                            Version data = new Gson().fromJson(obj.toString(),
                                    Version.class);
                            // When the versions are equal and the logged-in user's isonstorint()
                            // is true, the user is sent to the login screen.
                            if (data.getEiNo() == DeviceUtil
                                    .getVersion(activity)){//判断app版本和后台版本是否一致
                                User user = App.getInstance().getLoginUser();
                                if (user!=null){
                                    if (user.isonstorint()){
                                        goLoginActivity(activity, 0);
                                    }
                                }
                            }
                            // Only a strictly higher server number leads to the update dialog;
                            // equal or lower numbers allow the check to run again.
                            if (data.getEiNo() > DeviceUtil
                                    .getVersion(activity)) {

                                // The dialog gets conn and callback, so a started download binds
                                // through conn and reports back through callback.
                                VersionUpdata.showUpdateDialog(activity,data,isDestroy,conn,callback);
                            } else {
                                upddum=true;
                            }
                        }
                    }
                    else {
                        upddum=true;
                    }
                }
                @Override
                public void onFailure(int statusCode, Header[] headers,
                                       String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    // A failed request also allows a later check.
                    upddum=true;
                }
            });
        }
    }

    /**
     * 初始化状态列表
     */
    private void initZlBean() {
        // Builds tab 1's five status choices; a new adapter is set so the grid shows the fresh,
        // unselected list.
        stautsBeanList=new ArrayList<>();
        int lenght=zlName.length;
        for (int i= 0;i<lenght;i++){
            ServiceStautsBean bean=new ServiceStautsBean();
            bean.Name=zlName[i];
            bean.Type=zlType[i];
            stautsBeanList.add(bean);
        }
        statusAdapter=new ServiceStatueAdapter(getActivity(),stautsBeanList);
        statue_grid.setAdapter(statusAdapter);
    }
    /**
     * 初始化状态列表
     */
    private void initZdBean() {
        // Builds tab 3's five status choices from zdName and zdType, replacing the grid adapter.
        stautsBeanList=new ArrayList<>();
        int lenght=zdName.length;
        for (int i= 0;i<lenght;i++){
            ServiceStautsBean bean=new ServiceStautsBean();
            bean.Name=zdName[i];
            bean.Type=zdType[i];
            stautsBeanList.add(bean);
        }
        statusAdapter=new ServiceStatueAdapter(getActivity(),stautsBeanList);
        statue_grid.setAdapter(statusAdapter);
    }
    /**
     * 初始化状态列表
     */
    private void initAqBean() {
        // Builds tab 2's four status choices; tab 2 has no fifth entry to match the others.
        stautsBeanList=new ArrayList<>();
        int lenght=aqName.length;
        for (int i= 0;i<lenght;i++){
            ServiceStautsBean bean=new ServiceStautsBean();
            bean.Name=aqName[i];
            bean.Type=aqType[i];
            stautsBeanList.add(bean);
        }
        statusAdapter=new ServiceStatueAdapter(getActivity(),stautsBeanList);
        statue_grid.setAdapter(statusAdapter);
    }
    /**
     * 重置状态选择
     */
    private void resetStatus() {
        // Clears the status filter and every grid selection; the button styles are reset
        // separately by reset().
        status="0";
        for (ServiceStautsBean bean:stautsBeanList){
            bean.isSelect=false;
        }
        statusAdapter.notifyDataSetChanged();
    }




}
