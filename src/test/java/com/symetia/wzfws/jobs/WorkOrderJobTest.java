package com.symetia.wzfws.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.symetia.wzfws.JobBase;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.AllServiceDetailsActivity;
import com.symetia.wzfws.activities.ServiceListActivity;
import com.symetia.wzfws.beans.MySeviceListBean;
import com.symetia.wzfws.views.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The work-order list, the three kinds of order, and the map. */
public class WorkOrderJobTest extends JobBase {

    @Test
    public void listsTheThreeKindsFiltersAndOpensAnOrder() throws Exception {
        login();
        backend.store().find("workOrders", 2).addProperty("AddTime", System.currentTimeMillis());
        ServiceListActivity a = Robolectric.buildActivity(ServiceListActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.refreshListView)).getRefreshableView();
        TextView title = a.findViewById(R.id.title);
        await(() -> "（5单）".equals(title.getText().toString()));
        assertEquals("李建国 助浴服务 已接单", row(list, 1));
        assertEquals("王秀英 助洁服务 待接单", row(list, 2));
        assertEquals(5, rows(list));

        // The status filter: 已驳回.
        click(a.findViewById(R.id.other));
        View grid = a.findViewById(R.id.statue_grid);
        ((android.widget.GridView) grid).performItemClick(null, 4, 4);
        click(a.findViewById(R.id.tvSure));
        await(() -> "（1单）".equals(title.getText().toString()));
        assertEquals("李建国 助洁服务 已驳回", row(list, 1));

        // The order-date filter, from today to today, with every status.
        click(a.findViewById(R.id.other));
        click(a.findViewById(R.id.tvReset));
        click(a.findViewById(R.id.tvBeginTimeO));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pickers_ok));
        click(a.findViewById(R.id.tvEndTimeO));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pickers_ok));
        click(a.findViewById(R.id.tvSure));
        await(() -> "（1单）".equals(title.getText().toString()) && row(list, 1).contains("助浴服务"));
        click(a.findViewById(R.id.other));
        click(a.findViewById(R.id.tvReset));
        click(a.findViewById(R.id.view00));

        click(a.findViewById(R.id.project_aqjb_text));
        await(() -> "（2单）".equals(title.getText().toString()));
        assertEquals("王秀英 SOS报警 待接单", row(list, 1));
        assertEquals("李建国 围栏报警 已接单", row(list, 2));
        click(a.findViewById(R.id.project_zdgh_text));
        await(() -> "（2单）".equals(title.getText().toString()) && row(list, 1).contains("探访"));
        assertEquals("周桂芳 独居老人月度探访 待接单", row(list, 1));

        Thread.sleep(510);
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AllServiceDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("projectType", 0));
        assertEquals(9, ((MySeviceListBean) next.getSerializableExtra("MySeviceListBean")).getOrderId());
    }

    @Test
    public void pagesByPullingAndStartsOverOnRefreshAndFilter() throws Exception {
        login();
        for (int i = 0; i < 21; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("Kind", 1);
            o.addProperty("WorkerId", 1);
            o.addProperty("PattId", 3);
            o.addProperty("ServName", "助洁服务");
            o.addProperty("OrderStatus", 3);
            o.addProperty("AddTime", 1790000000000L - i);
            backend.store().insert("workOrders", o);
        }
        ServiceListActivity a = Robolectric.buildActivity(ServiceListActivity.class).setup().get();
        PullToRefreshListView pull = a.findViewById(R.id.refreshListView);
        ListView list = pull.getRefreshableView();
        await(() -> rows(list) == 20);
        assertEquals("（26单）", ((TextView) a.findViewById(R.id.title)).getText().toString());
        for (int round = 0; round < 2; round++) {
            drag(pull, false);
            await(() -> rows(list) == 26);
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
        ((android.widget.GridView) a.findViewById(R.id.statue_grid)).performItemClick(null, 1, 1);
        click(a.findViewById(R.id.tvSure));
        await(() -> rows(list) == 1);
        assertEquals("李建国 助浴服务 已接单", row(list, 1));
    }

    /** Data rows of the list (less its header and footer). */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Name, service (or alarm, or plan) and status of a row, at its position under the header. */
    private static String row(ListView list, int position) {
        View v = list.getAdapter().getView(position, null, list);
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
            list.scrollListBy(down ? -200 : 200);
        }
        long t = SystemClock.uptimeMillis();
        float y = 400;
        float sign = down ? 1 : -1;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, y + sign * i * 60, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 100, y + sign * 600, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
