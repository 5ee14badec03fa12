package com.symetia.wzfws.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.symetia.wzfws.App;
import com.symetia.wzfws.JobBase;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.AllServiceDetailsActivity;
import com.symetia.wzfws.activities.MessageActivity;
import com.symetia.wzfws.activities.MessageSysActivity;
import com.symetia.wzfws.activities.secualeServiceDetailsAct;
import com.symetia.wzfws.beans.PushReceiverBean;
import com.symetia.wzfws.fragments.message.MessageSystemFragment;
import com.symetia.wzfws.push.GtyyPushReceiver;
import com.symetia.wzfws.utils.SpfUtil;
import com.symetia.wzfws.views.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import backend.Json;
import backend.MessageApi;
import backend.Store;

/** The message centre, the messages of one category, and push. */
public class MessageJobTest extends JobBase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static MessageSysActivity category(int category) throws Exception {
        final MessageSysActivity a = Robolectric.buildActivity(MessageSysActivity.class,
                new Intent().putExtra("Category", category)).setup().get();
        await(() -> a.findViewById(R.id.rlLoading).getVisibility() == View.GONE);
        return a;
    }

    private static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.lsv_fragment_message)).getRefreshableView();
    }

    private static int rows(Activity a) {
        return list(a).getAdapter().getCount() - 2;
    }

    /** The title shown on row i (the list's header is its first row). */
    private static String title(Activity a, int i) {
        ListView lv = list(a);
        return text(lv.getAdapter().getView(i + 1, null, lv), R.id.txv_message_name);
    }

    private static MessageSystemFragment fragment(MessageSysActivity a) {
        return (MessageSystemFragment) a.getSupportFragmentManager().findFragmentById(R.id.base_fragment_container);
    }

    @Test
    public void theCentreShowsEachCategoryReadsAllAndDeletesACategory() throws Exception {
        login();
        final MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final RecyclerView list = a.findViewById(R.id.lsv_fragment_message);
        await(() -> list.getChildCount() == 2);
        View sys = list.getChildAt(0);
        View orders = list.getChildAt(1);
        assertEquals("系统消息", text(sys, R.id.txv_fragment_message_item_name));
        assertEquals("12月15日凌晨系统维护，期间暂停使用。", text(sys, R.id.txv_fragment_message_item_content));
        assertEquals("1", text(sys, R.id.txv_fragment_message_item_count));
        assertEquals("工单消息", text(orders, R.id.txv_fragment_message_item_name));
        assertEquals("1", text(orders, R.id.txv_fragment_message_item_count));
        // The badge of the personal centre counts the unread messages of all categories.
        assertEquals(2, App.getInstance().getLoginUser().getUnreadCnt());

        click(orders);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(MessageSysActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("Category", 0));

        click(a.findViewById(R.id.tv_common_title_right2));
        await(() -> list.getChildAt(0).findViewById(R.id.txv_fragment_message_item_count)
                .getVisibility() == View.INVISIBLE);
        assertEquals(0, MessageApi.unread(backend.store(), 1, 0));
        assertEquals(0, App.getInstance().getLoginUser().getUnreadCnt());

        click(list.getChildAt(0).findViewById(R.id.del_btn));
        await(() -> list.getChildCount() == 1);
        assertEquals("工单消息", text(list.getChildAt(0), R.id.txv_fragment_message_item_name));
        assertEquals(1, backend.store().where("messages", "Category", 1).size()); // worker 2's
    }

    @Test
    public void aCategoryPagesByTheTimeCursorAndRefreshes() throws Exception {
        login();
        Store s = backend.store();
        // 24 messages between the two seeded ones, a second apart.
        for (int i = 0; i < 24; i++) {
            s.find("messages", MessageApi.send(s, 1, 1, 1, 0, "通知" + i, "内容" + i))
                    .addProperty("SendTime", 1795000000 + i);
        }
        final MessageSysActivity a = category(1);
        assertEquals(20, rows(a));
        assertEquals("系统通知", title(a, 0));
        assertEquals("通知5", title(a, 19));

        fragment(a).onPullUpToRefresh(null);
        await(() -> rows(a) == 26);
        assertEquals("通知4", title(a, 20));
        assertEquals("通知0", title(a, 24));
        assertTrue(text(list(a).getAdapter().getView(26, null, list(a)), R.id.txv_message_content)
                .startsWith("服务记录请在服务当天提交"));

        fragment(a).onPullDownToRefresh(null);
        await(() -> rows(a) == 20);
        assertEquals("系统通知", title(a, 0));
    }

    private int order(int kind, int status) {
        JsonObject o = new JsonObject();
        o.addProperty("WorkerId", 1);
        o.addProperty("PattId", 2);
        o.addProperty("ProjectType", kind);
        o.addProperty("OrderStatus", status);
        return backend.store().insert("workOrders", o);
    }

    /** Taps the row with this title. */
    private static void tap(MessageSysActivity a, String title) throws Exception {
        int row = 0;
        while (!title.equals(title(a, row))) {
            row++;
        }
        Thread.sleep(510);
        list(a).performItemClick(null, row + 1, 0);
    }

    @Test
    public void aTapOnAnOrderMessageOpensTheOrderOfItsKindOrSaysItIsNoLongerValid() throws Exception {
        login();
        Store s = backend.store();
        int visit = order(3, 6);
        int safety = order(2, 6);
        int invalid = order(1, 0);
        MessageApi.send(s, 1, 2, 4, visit, "上门", "");
        MessageApi.send(s, 1, 2, 5, safety, "安全员", "");
        MessageApi.send(s, 1, 2, 2, invalid, "失效", "");
        // A safety-officer message whose order is not a safety-officer order.
        MessageApi.send(s, 1, 2, 5, 1, "错单", "");
        final MessageSysActivity a = category(2);
        assertEquals(5, rows(a));

        Object[][] opens = {{"新工单", 1, 1, 3}, {"上门", visit, 3, 5}, {"安全员", safety, 2, 6}};
        for (Object[] o : opens) {
            tap(a, (String) o[0]);
            await(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
            Intent detail = shadowOf(a).getNextStartedActivityForResult().intent;
            assertEquals((o[2].equals(2) ? secualeServiceDetailsAct.class : AllServiceDetailsActivity.class).getName(),
                    detail.getComponent().getClassName());
            assertEquals(o[1], detail.getIntExtra("orderId", 0));
            assertEquals(o[2], detail.getIntExtra("projectType", 0));
            assertEquals(1, detail.getIntExtra("pushtype", 0));
            assertEquals(o[3], detail.getIntExtra("pushid", 0));
        }
        tap(a, "失效");
        await(() -> "工单已失效".equals(toast()));
        tap(a, "错单");
        await(() -> "该工单不存在或已失效".equals(toast()));
    }

    @Test
    public void aRetryAfterAnOfflineLoadShowsNoMessageTwice() throws Exception {
        login();
        final MessageSysActivity a = category(1);
        assertEquals(2, rows(a));
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        fragment(a).onPullUpToRefresh(null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlLoading60).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        click(a.findViewById(R.id.tvAgain));
        await(() -> a.findViewById(R.id.rlLoading).getVisibility() == View.GONE);
        assertEquals(2, rows(a));
    }

    /** Runs the push service on what the push stand-in started it with, until it stops. */
    private static void push(Intent intent) throws Exception {
        final GtyyPushReceiver service = Robolectric.buildService(GtyyPushReceiver.class, intent)
                .create().startCommand(0, 1).get();
        await(() -> shadowOf(service).isStoppedBySelf());
    }

    private static void deliver(String type) throws Exception {
        String payload = "{\"Type\":\"" + type + "\",\"RefId\":1,\"Id\":3,\"Title\":\"新工单\",\"Item\":\"请确认\"}";
        PushManager.getInstance().deliverMessage("task", "msg", payload.getBytes("UTF-8"));
        push(shadowOf(App.getInstance()).getNextStartedService());
    }

    private static List<Intent> broadcasts(String action) {
        List<Intent> out = new ArrayList<>();
        for (Intent i : shadowOf(App.getInstance()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                out.add(i);
            }
        }
        return out;
    }

    @Test
    public void pushKeepsTheClientIdAndMakesANotificationOrABroadcast() throws Exception {
        App app = App.getInstance();
        // App started the push stand-in: it hands the service its pid, the client id, the state.
        shadowOf(app).getNextStartedService();
        Intent cid = shadowOf(app).getNextStartedService();
        assertEquals(GtyyPushReceiver.class.getName(), cid.getComponent().getClassName());
        shadowOf(app).getNextStartedService();
        push(cid);
        String id = cid.getStringExtra("clientid");
        assertEquals(id, SpfUtil.getInstance(app).get("clientid", "0"));
        login();
        assertEquals(id, Json.s(backend.store().workerByPhone("13800000000"), "DeviceId"));

        // Without a logged-in user a message is dropped.
        app.setLoginUser(null);
        deliver("VisitOrder");
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        login();

        // While the app runs, a notification opens the order.
        deliver("VisitOrder");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("新工单", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("请确认", n.extras.getString(Notification.EXTRA_TEXT));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(AllServiceDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("orderId", 0));
        assertEquals(3, open.getIntExtra("projectType", 0));
        assertEquals(3, open.getIntExtra("pushid", 0));
        assertEquals(1, broadcasts("com.symetia.wzfws.broadcast.OrderListAllBroadcastReceiver").size());

        // Otherwise it is broadcast with the message and counted as unread.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
        deliver("SafetyOrder");
        List<Intent> meet = broadcasts("com.symetia.wzfws.broadcast.GETUIPushVMeet");
        assertEquals(1, meet.size());
        assertEquals("SafetyOrder", ((PushReceiverBean) meet.get(0).getSerializableExtra("pushReceiverBean")).getType());
        assertEquals(3, app.getLoginUser().getUnreadCnt());
        assertEquals(1, shadowOf(nm).size());
    }
}
