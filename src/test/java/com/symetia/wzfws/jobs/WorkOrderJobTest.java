/*
 * Robolectric tests drive the worker's work-order screens against the backend store that JobBase
 * provides, reading and changing its workOrders records by id to seed data and to check the stored
 * status codes. The list screen is checked for its three kinds, its status and date filters, its
 * row counts under pull gestures, and the intent it sends when an order is opened. The detail
 * screens for service orders, visits and safety alarms are checked for the status moves they make
 * and the ones they refuse. The map screen is fed simulated device fixes, and its route choices
 * are read from the intents it starts. Every test except the map one calls login() first, three
 * tests grant location permission before building a screen, and the helpers at the end open detail
 * screens, read texts and rows, and replay pull gestures as touch events.
 */
package com.symetia.wzfws.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.symetia.wzfws.JobBase;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.AllServiceDetailsActivity;
import com.symetia.wzfws.activities.MapActivity;
import com.symetia.wzfws.activities.ServiceAddActivity;
import com.symetia.wzfws.activities.ServiceRecordActivity;
import com.symetia.wzfws.activities.ServiceListActivity;
import com.symetia.wzfws.activities.secualeServiceDetailsAct;
import com.symetia.wzfws.beans.MySeviceListBean;
import com.symetia.wzfws.utils.BaiduLocationUtil;
import com.symetia.wzfws.views.pulltorefresh.PullToRefreshListView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The work-order list, the three kinds of order, and the map. */
public class WorkOrderJobTest extends JobBase {

    @Test
    public void listsTheThreeKindsFiltersAndOpensAnOrder() throws Exception {
        login();
        // Stamping order 2 with the current time is what lets the today-to-today date filter
        // further down match exactly one order, the 助浴服务 row.
        backend.store().find("workOrders", 2).addProperty("AddTime", System.currentTimeMillis());
        ServiceListActivity a = Robolectric.buildActivity(ServiceListActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.refreshListView)).getRefreshableView();
        TextView title = a.findViewById(R.id.title);
        // The title carries the order count as （n单）, so waiting on it lets the asynchronous load
        // finish before any row is read.
        await(() -> "（5单）".equals(title.getText().toString()));
        // Positions start at 1, the first data position below the list's header, as the row helper
        // expects.
        assertEquals("李建国 助浴服务 已接单", row(list, 1));
        assertEquals("王秀英 助洁服务 待接单", row(list, 2));
        assertEquals(5, rows(list));

        // The status filter: 已驳回.
        click(a.findViewById(R.id.other));
        ((GridView) a.findViewById(R.id.statue_grid)).performItemClick(null, 4, 4);
        // Confirming applies the chosen status; only one of the five orders is rejected, so the
        // count drops from 5 to 1.
        click(a.findViewById(R.id.tvSure));
        await(() -> "（1单）".equals(title.getText().toString()));
        assertEquals("李建国 助洁服务 已驳回", row(list, 1));

        // The order-date filter, from today to today, with every status.
        click(a.findViewById(R.id.other));
        // Resetting first clears the 已驳回 status so that the date range alone decides the result.
        click(a.findViewById(R.id.tvReset));
        for (int id : new int[] {R.id.tvBeginTimeO, R.id.tvEndTimeO}) {
            click(a.findViewById(id));
            // Each date field opens a popup picker, reached as the application's latest popup
            // window, and its OK button is pressed without changing the picker.
            click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.pickers_ok));
        }
        click(a.findViewById(R.id.tvSure));
        // The title already reads （1单） from the status filter, so the 助浴服务 check is what makes
        // this wait for the new result instead of passing at once.
        await(() -> "（1单）".equals(title.getText().toString()) && row(list, 1).contains("助浴服务"));
        click(a.findViewById(R.id.other));
        click(a.findViewById(R.id.tvReset));
        // Resetting and pressing view00 leaves no filter active, so the kind tabs below list
        // orders of every status.
        click(a.findViewById(R.id.view00));

        click(a.findViewById(R.id.project_aqjb_text));
        await(() -> "（2单）".equals(title.getText().toString()));
        assertEquals("王秀英 SOS报警 待接单", row(list, 1));
        assertEquals("李建国 围栏报警 已接单", row(list, 2));
        click(a.findViewById(R.id.project_zdgh_text));
        // The alarm tab also showed （2单）, so the 探访 check is needed to wait for the visit list
        // itself.
        await(() -> "（2单）".equals(title.getText().toString()) && row(list, 1).contains("探访"));
        assertEquals("周桂芳 独居老人月度探访 待接单", row(list, 1));

        Thread.sleep(510);
        list.performItemClick(list.getChildAt(2), 2, 2);
        // The click does not open the screen here; the intent is taken from the activity's shadow,
        // with projectType 3 for the visit tab and the bean of order 9.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AllServiceDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("projectType", 0));
        assertEquals(9, ((MySeviceListBean) next.getSerializableExtra("MySeviceListBean")).getOrderId());
    }

    @Test
    public void pagesByPullingAndStartsOverOnRefreshAndFilter() throws Exception {
        login();
        // Twenty-one orders are added for worker 1, bringing the count to 26 with the 5 seeded
        // ones, which is more than one page of 20.
        for (int i = 0; i < 21; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("Kind", 1);
            o.addProperty("WorkerId", 1);
            o.addProperty("PattId", 3);
            o.addProperty("ServName", "助洁服务");
            o.addProperty("OrderStatus", 3);
            // Subtracting i gives each inserted order its own AddTime, one millisecond apart.
            o.addProperty("AddTime", 1790000000000L - i);
            backend.store().insert("workOrders", o);
        }
        ServiceListActivity a = Robolectric.buildActivity(ServiceListActivity.class).setup().get();
        PullToRefreshListView pull = a.findViewById(R.id.refreshListView);
        ListView list = pull.getRefreshableView();
        // The first load shows 20 of the 26 counted orders, so a pull from the end is needed for
        // the last 6.
        await(() -> rows(list) == 20);
        assertEquals("（26单）", ((TextView) a.findViewById(R.id.title)).getText().toString());
        // Twice: a pull-down refresh starts the count over, so the end is found again.
        for (int round = 0; round < 2; round++) {
            drag(pull, false);
            await(() -> rows(list) == 26);
            // Clearing earlier toasts makes toast() report only the one raised by the next pull at
            // the end of the list.
            ShadowToast.reset();
            drag(pull, false);
            assertEquals("无更多数据！", toast());
            drag(pull, true);
            await(() -> rows(list) == 20);
        }
        drag(pull, false);
        await(() -> rows(list) == 26);
        // After paging, a filter starts from its first page.
        click(a.findViewById(R.id.other));
        ((GridView) a.findViewById(R.id.statue_grid)).performItemClick(null, 1, 1);
        click(a.findViewById(R.id.tvSure));
        await(() -> rows(list) == 1);
        assertEquals("李建国 助浴服务 已接单", row(list, 1));
    }

    @Test
    public void rejectsAcceptsAndStartsServiceAndVisitOrders() throws Exception {
        login();
        grantLocation();
        // A service order waiting: rejected once the dialog is confirmed.
        AllServiceDetailsActivity a = detail(AllServiceDetailsActivity.class, 1, 1);
        await(() -> "待接单".equals(text(a, R.id.tvStatus)));
        assertEquals("GD20261213001 王秀英 13900000011 助洁服务 打扫客厅和厨房 ￥30.00", text(a, R.id.gongdan_bianh_text) + " "
                + text(a, R.id.ser_name_time) + " " + text(a, R.id.ser_telnum_time) + " " + text(a, R.id.tvServiceTitle)
                + " " + text(a, R.id.tvServiceYq) + " " + text(a, R.id.tvServicePrice));
        assertEquals(View.VISIBLE, a.findViewById(R.id.llBottom1).getVisibility());
        // The first reject press is cancelled in its dialog and must leave the order waiting; only
        // the second, confirmed press rejects it.
        click(a.findViewById(R.id.tvGoback));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        click(a.findViewById(R.id.tvGoback));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        await(() -> "已驳回".equals(text(a, R.id.tvStatus)));
        assertEquals(View.GONE, a.findViewById(R.id.llB).getVisibility());
        // Rejecting this service order stores status 9.
        assertEquals(9, status(1));

        // A care visit waiting: accepted, then started, which opens the evidence form.
        AllServiceDetailsActivity v = detail(AllServiceDetailsActivity.class, 8, 3);
        await(() -> "待接单".equals(text(v, R.id.tvStatus)));
        assertEquals("上门探访独居老人 了解身体状况和用药情况", text(v, R.id.tvServiceTitle) + " " + text(v, R.id.tvServiceYq));
        click(v.findViewById(R.id.tvConfirm));
        await(() -> "已接单".equals(text(v, R.id.tvStatus)));
        // Accepting a visit stores 6 and starting it stores 2, while accepting service order 1
        // stores 8 in the next test, so the codes depend on the order's kind.
        assertEquals(6, status(8));
        click(v.findViewById(R.id.tvStar));
        await(() -> "服务中".equals(text(v, R.id.tvStatus)));
        assertEquals(2, status(8));
        Intent form = shadowOf(v).getNextStartedActivity();
        assertEquals(ServiceAddActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(8, form.getIntExtra("ID", 0));
        assertEquals(3, form.getIntExtra("projectType", 0));

        // A service order accepted: started, which opens the proof screen.
        AllServiceDetailsActivity s = detail(AllServiceDetailsActivity.class, 2, 1);
        await(() -> "已接单".equals(text(s, R.id.tvStatus)));
        click(s.findViewById(R.id.tvStar));
        // Starting an accepted service order relabels the start button as 上传服务凭证 instead of
        // showing 服务中, and stores status 10.
        await(() -> "上传服务凭证".equals(text(s, R.id.tvStar)));
        assertEquals(10, status(2));
        Intent proof = shadowOf(s).getNextStartedActivity();
        assertEquals(ServiceRecordActivity.class.getName(), proof.getComponent().getClassName());
        assertEquals(2, proof.getIntExtra("ID", 0));
    }

    @Test
    public void refusesMovesTheOrdersStatusNoLongerAllows() throws Exception {
        login();
        AllServiceDetailsActivity first = detail(AllServiceDetailsActivity.class, 1, 1);
        // Two screens are opened on the same order so that the second still shows 待接单 after the
        // first has accepted it.
        AllServiceDetailsActivity stale = detail(AllServiceDetailsActivity.class, 1, 1);
        await(() -> "待接单".equals(text(first, R.id.tvStatus)) && "待接单".equals(text(stale, R.id.tvStatus)));
        click(first.findViewById(R.id.tvConfirm));
        await(() -> "已接单".equals(text(first, R.id.tvStatus)));
        assertEquals(8, status(1));
        // Both the stale accept and the stale reject are refused with a toast, and status stays 8
        // from the first screen's accept.
        click(stale.findViewById(R.id.tvConfirm));
        await(() -> "工单当前状态不能接单".equals(toast()));
        click(stale.findViewById(R.id.tvGoback));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        await(() -> "工单当前状态不能驳回".equals(toast()));
        assertEquals(8, status(1));
        // Another worker's order is not found.
        detail(AllServiceDetailsActivity.class, 10, 1);
        await(() -> "工单不存在".equals(toast()));
        assertEquals(3, status(10));
    }

    @Test
    public void acceptsRejectsAndStartsASafetyAlarmAndShowsItsPlace() throws Exception {
        login();
        grantLocation();
        secualeServiceDetailsAct a = detail(secualeServiceDetailsAct.class, 6, 2);
        await(() -> "待接单".equals(text(a, R.id.tvStatus)));
        assertEquals("AQ20261213001 SOS报警 智能手环 H1-0217 浙江省 温州市 鹿城区锦华路12号 老人按下手环SOS键 王秀英",
                text(a, R.id.gongdan_bianh_text) + " " + text(a, R.id.chufa_leixing_text) + " "
                + text(a, R.id.baojing_shebei_text) + " " + text(a, R.id.dingwei_dizi_text) + " "
                + text(a, R.id.tvServiceYq) + " " + text(a, R.id.ser_name_time));
        ListView contacts = a.findViewById(R.id.secual_lianxi_list);
        assertEquals(2, contacts.getAdapter().getCount());
        // Position 1 is the second of the alarm's two contacts.
        View contact = contacts.getAdapter().getView(1, null, contacts);
        assertEquals("王小红 13900000022", text(contact, R.id.lianxi_item_name) + " " + text(contact, R.id.lianxi_item_phone));
        click(a.findViewById(R.id.tvConfirm));
        await(() -> "已接单".equals(text(a, R.id.tvStatus)));
        click(a.findViewById(R.id.tvStar));
        await(() -> "服务中".equals(text(a, R.id.tvStatus)));
        // Accepting and starting this alarm leaves status 8 in the store.
        assertEquals(8, status(6));
        Intent form = shadowOf(a).getNextStartedActivity();
        assertEquals(ServiceAddActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(6, form.getIntExtra("ID", 0));
        assertEquals(2, form.getIntExtra("projectType", 0));

        click(a.findViewById(R.id.dingwei_lay_btn));
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // The map screen receives the alarm's address as its title and the alarm's latitude and
        // longitude as doubles.
        assertEquals("浙江省 温州市 鹿城区锦华路12号", map.getStringExtra("TITLE"));
        assertEquals(28.0065, map.getDoubleExtra("LATITUDE", 0), 1e-9);
        assertEquals(120.6672, map.getDoubleExtra("LONGITUDE", 0), 1e-9);

        // Another alarm, waiting: rejected (through the work-order path), it shows as cancelled.
        backend.store().find("workOrders", 7).addProperty("OrderStatus", 6);
        secualeServiceDetailsAct r = detail(secualeServiceDetailsAct.class, 7, 2);
        await(() -> "待接单".equals(text(r, R.id.tvStatus)));
        click(r.findViewById(R.id.tvGoback));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        await(() -> "已取消".equals(text(r, R.id.tvStatus)));
        assertEquals(5, status(7));
    }

    @Test
    public void mapMarksThePlaceShowsTheDeviceAndHandsTheRouteToAMapApp() throws Exception {
        grantLocation();
        // The location helper lives as long as the process; this test's application gets a fresh one.
        Field helper = BaiduLocationUtil.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The stub location client drops providers that are not enabled, so the network provider
        // must be on before the screen starts locating.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Intent intent = new Intent(app, MapActivity.class).putExtra("TITLE", "浙江省 温州市 鹿城区锦华路12号")
                .putExtra("LATITUDE", 28.0065).putExtra("LONGITUDE", 120.6672);
        ActivityController<MapActivity> screen = Robolectric.buildActivity(MapActivity.class, intent).setup();
        MapActivity a = screen.get();
        assertEquals("鹿城区锦华路12号", text(a, R.id.address_text));
        BaiduMap map = ((MapView) a.findViewById(R.id.mmap)).getMap();
        // The first overlay is the marker at the passed place, and the map is centred on it at
        // start.
        LatLng place = ((MarkerOptions) map.getOverlays().get(0)).getPosition();
        assertEquals("28.0065,120.6672", place.latitude + "," + place.longitude);
        assertEquals(place.latitude, map.getMapStatus().target.latitude, 0);

        shadowOf(manager).simulateLocation(fix(27.9990, 120.6600));
        await(() -> map.getMyLocationData() != null);
        // The tolerance leaves room for the coordinate conversion the location client applies to
        // device fixes; the centre stays on the place because the locate button has not been
        // pressed yet.
        assertEquals(27.999, map.getMyLocationData().latitude, 0.01);
        assertEquals(place.latitude, map.getMapStatus().target.latitude, 0);
        click(a.findViewById(R.id.location_icon));
        // Five seconds of main-looper time pass after the locate button, before the next fix
        // arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        shadowOf(manager).simulateLocation(fix(27.9980, 120.6590));
        // Once the button is pressed, the centre follows the next fix exactly, so the two
        // latitudes compare equal.
        await(() -> map.getMapStatus().target.latitude == map.getMyLocationData().latitude);
        MyLocationData me = map.getMyLocationData();

        click(a.findViewById(R.id.Navigation_icon));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tl_from_phone));
        Uri route = shadowOf(app).getNextStartedActivity().getData();
        // The phone's own route choice starts an intent whose origin is the current location data
        // and whose destination is the place, both as latlng pairs.
        assertEquals("latlng:" + me.latitude + "," + me.longitude, route.getQueryParameter("origin"));
        assertEquals("latlng:28.0065,120.6672", route.getQueryParameter("destination"));
        click(a.findViewById(R.id.Navigation_icon));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_takephoto));
        // Without that package installed, this choice starts an intent whose data names the
        // package in its apkName parameter.
        assertEquals("com.autonavi.minimap", shadowOf(app).getNextStartedActivity().getData().getQueryParameter("apkName"));
        // With the map app installed, the route goes to it.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(app.getPackageManager()).installPackage(amap);
        click(a.findViewById(R.id.Navigation_icon));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_takephoto));
        assertEquals("com.autonavi.minimap", shadowOf(app).getNextStartedActivity().getPackage());

        // Leaving the map stops the device's location updates.
        screen.pause().stop().destroy();
        // Tearing the screen down has to remove the network updates that the location client
        // requested through the manager.
        assertTrue(shadowOf(manager).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
    }

    /** A device fix (WGS-84) from the network provider. */
    private static Location fix(double latitude, double longitude) {
        // A network-provider fix is built because that is the provider this test enables.
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setAccuracy(30);
        // Times from the current clocks give each new fix a later getTime, and the stub's start
        // keeps the last known fix with the latest getTime.
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    /** Opens an order's detail screen as the list does. */
    private static <T extends android.app.Activity> T detail(Class<T> screen, int orderId, int projectType) {
        // Only the order id is set in the bean, so the screen fills its fields from the backend,
        // which is why each test awaits the status text before reading others.
        MySeviceListBean bean = new MySeviceListBean();
        bean.setOrderId(orderId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("MySeviceListBean", bean).putExtra("projectType", projectType);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private int status(int orderId) {
        // Reading under the store's monitor keeps this read from interleaving with other code that
        // synchronizes on the same store.
        synchronized (backend.store()) {
            return backend.store().find("workOrders", orderId).get("OrderStatus").getAsInt();
        }
    }

    private static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Data rows of the list (less its header and footer). */
    private static int rows(ListView list) {
        // With one header, one footer and an adapter count of 22, this gives 20 data rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Name, service (or alarm, or plan) and status of a row, at its position under the header. */
    private static String row(ListView list, int position) {
        View v = list.getAdapter().getView(position, null, list);
        // Rows whose tv1 label starts with 姓名 hold the name in tvTime; other rows hold it in
        // tvPer.
        boolean person = ((TextView) v.findViewById(R.id.tv1)).getText().toString().startsWith("姓名");
        return text(v, person ? R.id.tvTime : R.id.tvPer) + " " + text(v, R.id.tvContent) + " " + text(v, R.id.tvStatus);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Pulls the list down from its top (refresh) or up from its end (next page) and lets go. */
    private static void drag(PullToRefreshListView pull, boolean down) throws Exception {
        ListView list = pull.getRefreshableView();
        // First scrolled to the top or the end, as the finger does.
        for (int i = 0; i < 50; i++) {
            // Fifty steps of 200 pixels, 10000 in all, reach the top or the end of any list these
            // tests build.
            list.scrollListBy(down ? -200 : 200);
        }
        long t = SystemClock.uptimeMillis();
        float y = 400;
        // A refresh moves the finger downward (positive y) and a next-page pull moves it upward
        // (negative y).
        float sign = down ? 1 : -1;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 60 pixels take the finger 600 pixels from y 400, to 1000 when pulling
            // down or to -200 when pulling up, where it is lifted.
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, y + sign * i * 60, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 100, y + sign * 600, 0));
        // Idling the main looper runs the work that the release posted before the caller checks
        // the list.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
