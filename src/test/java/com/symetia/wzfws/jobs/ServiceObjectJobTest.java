/*
 * Drives the service-object screens under Robolectric and checks what they show, start and hand
 * back: each test calls login, builds an activity, types or taps on its views, then waits with
 * await until the list holds the expected rows. The static helpers all work on the pull-to-refresh
 * list with id search_listview. Its adapter puts a header row before the data and a footer after
 * it, so row positions are shifted by one and two is taken off the count. The first test seeds
 * twenty more people into the backend store before opening the list, so that a second page exists
 * to load.
 */
package com.symetia.wzfws.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.symetia.wzfws.JobBase;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.HealthRecords.HealthRecordHomeActivity;
import com.symetia.wzfws.activities.MyAddServiceObjectActivity;
import com.symetia.wzfws.activities.MyPersonSeekingmActivity;
import com.symetia.wzfws.activities.SearchDiseaseActivity;
import com.symetia.wzfws.activities.ServiceObjectSearchActivity;
import com.symetia.wzfws.views.WheelView.loopview.LoopView;
import com.symetia.wzfws.views.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backend.Store;

/** The people served: the worker's list, the search, and the chronic-disease picker. */
public class ServiceObjectJobTest extends JobBase {

    /** The data rows of the list (the pull-to-refresh header and footer left out). */
    static ListView rows(Activity a) {
        // getRefreshableView gives the inner ListView; the helpers read its adapter rather than
        // the wrapper's.
        return ((PullToRefreshListView) a.findViewById(R.id.search_listview)).getRefreshableView();
    }

    static String rowText(Activity a, int row, int id) {
        ListView list = rows(a);
        // Data row 0 is adapter position 1, because position 0 is the pull header. The view is
        // built fresh with no convert view, so it reflects the adapter's current data even if the
        // list was never laid out.
        View v = list.getAdapter().getView(row + 1, null, list);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static int count(Activity a) {
        ListView list = rows(a);
        // A list with no adapter yet counts as zero rows. Otherwise the header and footer are
        // taken off, so 22 adapter items means 20 people.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
    }

    static void tapRow(Activity a, int row) {
        ListView list = rows(a);
        // Uses the same +1 shift as rowText. performItemClick returns false when no item-click
        // listener is set, and the assert turns that into a failure.
        assertTrue(list.performItemClick(null, row + 1, 0));
    }

    /** Drags the list up from its end and lets go, as a user loads the next page. */
    static void pullUp(Activity a) {
        PullToRefreshListView ptr = a.findViewById(R.id.search_listview);
        ListView list = ptr.getRefreshableView();
        // Selecting the second-to-last adapter item, the last data row before the footer, moves
        // the list to its end so the drag begins from the bottom.
        list.setSelection(list.getCount() - 2);
        // The list is measured and laid out by hand at the wrapper's size, so its rows have
        // positions before the touch events are dispatched.
        list.measure(View.MeasureSpec.makeMeasureSpec(ptr.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(ptr.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(0, 0, ptr.getWidth(), ptr.getHeight());
        // The heights fall from 600 to -200, an upward drag of 800 pixels that ends above the top
        // of the view.
        drag(a, new float[]{600, 500, 300, 100, -200});
    }

    /** Touches the list at the first height, moves through the others and lets go at the last. */
    static void drag(Activity a, float[] ys) {
        PullToRefreshListView ptr = a.findViewById(R.id.search_listview);
        long t = SystemClock.uptimeMillis();
        // The loop runs one step past the last index: i == 0 is the down, i == ys.length is the
        // up, and the moves lie between. Five heights give one down, four moves and one up, six
        // events in all.
        for (int i = 0; i <= ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each event comes 20 ms after the one before, always at x = 50. The up reuses the
            // last height through Math.min, because ys has no entry at index ys.length.
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, 50, ys[Math.min(i, ys.length - 1)], 0);
            ptr.dispatchTouchEvent(e);
            // Each event goes back to MotionEvent's pool once it has been dispatched, since obtain
            // took it from there.
            e.recycle();
        }
    }

    /** Twenty more people of worker 1, added before the others. */
    static void addTwenty(Store store) {
        for (int i = 0; i < 20; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("WorkerId", 1);
            p.addProperty("PattName", "新增" + i);
            // AddTime steps down by one per person, from 1790000000000 for 新增0 to 1789999999981
            // for 新增19.
            p.addProperty("AddTime", 1790000000000L - i);
            store.insert("patients", p);
        }
    }

    static PopupWindow popup() {
        // This is the latest popup the application shadow recorded, which is how the date picker
        // opened from tvBeginTimeS is reached.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Picks 2026-12-01 as the added-from day (the picker's years start at 2015). */
    static void fromDecember1st(Activity a) throws Exception {
        click(a.findViewById(R.id.tvBeginTimeS));
        // The three wheels take zero-based positions. The year is 2026 - 2015 = 11, the month is
        // 11 for December, and the day is 0 for the 1st.
        View picker = popup().getContentView();
        ((LoopView) picker.findViewById(R.id.pickers_wheel1)).setCurrentPosition(2026 - 2015);
        ((LoopView) picker.findViewById(R.id.pickers_wheel2)).setCurrentPosition(11);
        ((LoopView) picker.findViewById(R.id.pickers_wheel3)).setCurrentPosition(0);
        // Confirming writes the picked date into tvBeginTimeS, where the test reads back
        // 2026-12-01.
        click(picker.findViewById(R.id.pickers_ok));
    }

    @Test
    public void myServiceObjectsPageFilterResetAndOpenForEditing() throws Exception {
        login();
        addTwenty(backend.store());
        final MyAddServiceObjectActivity a = Robolectric.buildActivity(MyAddServiceObjectActivity.class).setup().get();
        final TextView title = a.findViewById(R.id.title2);
        // The first page holds 20 rows, while the title already reports 23 people: the 20 added
        // plus three more.
        await(() -> count(a) == 20);
        assertEquals("（23位）", title.getText().toString());
        assertEquals("周桂芳", rowText(a, 0, R.id.name_text));
        assertEquals("13900000013", rowText(a, 0, R.id.phone_text));
        assertEquals("浙江省温州市鹿城区南汇街道", rowText(a, 0, R.id.address_text));
        assertEquals("1次", rowText(a, 0, R.id.tvNum));
        // Loading the next page appends the remaining three, so the count reaches 23 and 新增19 sits
        // last at row 22.
        pullUp(a);
        await(() -> count(a) == 23);
        assertEquals("新增19", rowText(a, 22, R.id.name_text));

        // A disease picked after paging: its matches alone.
        click(a.findViewById(R.id.other));
        // Tapping other opens the llSelect filter panel. Its tvSearch field starts
        // SearchDiseaseActivity for a result.
        assertEquals(View.VISIBLE, a.findViewById(R.id.llSelect).getVisibility());
        click(a.findViewById(R.id.tvSearch));
        ShadowActivity.IntentForResult disease = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SearchDiseaseActivity.class.getName(), disease.intent.getComponent().getClassName());
        // Hands back the result the disease picker gives for 糖尿病, id 2, as pickAChronicDisease
        // checks. The list then narrows to one person.
        shadowOf(a).receiveResult(disease.intent, Activity.RESULT_OK,
                new Intent().putExtra("diseaseId", 2).putExtra("diseaseName", "糖尿病"));
        await(() -> "（1位）".equals(title.getText().toString()));
        assertEquals(1, count(a));
        assertEquals("王秀英", rowText(a, 0, R.id.name_text));

        // And women added from 2026-12-01 on: none has it.
        click(a.findViewById(R.id.llWoman));
        // Adding the woman and date filters on top of the disease leaves no match, so the empty
        // layout is shown.
        fromDecember1st(a);
        assertEquals("2026-12-01", ((TextView) a.findViewById(R.id.tvBeginTimeS)).getText().toString());
        click(a.findViewById(R.id.tvSure));
        await(() -> count(a) == 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.null_layout_search).getVisibility());

        // Without the disease: 周桂芳 alone.
        click(a.findViewById(R.id.other));
        // Reset empties the disease and date fields and ticks cbAll again. The woman and date
        // filters then have to be chosen anew.
        click(a.findViewById(R.id.tvReset));
        assertEquals("", ((TextView) a.findViewById(R.id.tvSearch)).getText().toString());
        assertEquals("", ((TextView) a.findViewById(R.id.tvBeginTimeS)).getText().toString());
        assertTrue(((CheckBox) a.findViewById(R.id.cbAll)).isChecked());
        click(a.findViewById(R.id.llWoman));
        fromDecember1st(a);
        click(a.findViewById(R.id.tvSure));
        // Without the disease, the same woman-and-date filter matches 周桂芳 alone.
        await(() -> count(a) == 1 && "周桂芳".equals(rowText(a, 0, R.id.name_text)));

        // A tap opens that person for editing.
        tapRow(a, 0);
        ShadowActivity.IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MyPersonSeekingmActivity.class.getName(), edit.intent.getComponent().getClassName());
        // The edit form is started with addfltype 2 and PerbeanID 3. Built from that intent, it
        // loads the person's name and shows the edit title.
        assertEquals(2, edit.intent.getIntExtra("addfltype", 0));
        assertEquals(3, edit.intent.getIntExtra("PerbeanID", 0));
        MyPersonSeekingmActivity form = Robolectric.buildActivity(MyPersonSeekingmActivity.class, edit.intent).setup().get();
        final TextView name = form.findViewById(R.id.person_name_edt);
        await(() -> "周桂芳".equals(name.getText().toString()));
        assertEquals("编辑服务对象", ((TextView) form.findViewById(R.id.imv_record_class_more_title)).getText().toString());
    }

    @Test
    public void findAPersonForTheServiceRecordOrTheirHealthRecord() throws Exception {
        login();
        // From the service-record form: matches among everyone's people; the chosen one comes back.
        final ServiceObjectSearchActivity a = Robolectric.buildActivity(ServiceObjectSearchActivity.class).setup().get();
        EditText search = a.findViewById(R.id.et_search_content);
        search.setText("海");
        // '海' matches one person by name. The phone prefix 1390000001 matches four, so the search
        // also looks at phone numbers.
        await(() -> count(a) == 1);
        assertEquals("姓名：郑大海", rowText(a, 0, R.id.name_text));
        search.setText("1390000001");
        await(() -> count(a) == 4);
        search.setText("");
        // Clearing the box empties the list at once, without waiting.
        assertEquals(0, count(a));
        // Nothing listed: the empty view shows over the list, and a pull on it opens the list's header.
        assertEquals(View.VISIBLE, a.findViewById(R.id.imv_null_layout).getVisibility());
        // Idling the main looper lets queued work on it run before the drag is dispatched.
        shadowOf(Looper.getMainLooper()).idle();
        // A downward drag from 100 to 900 over the empty view pulls the list's header into view,
        // and the header then shows its refreshing text.
        drag(a, new float[]{100, 200, 400, 700, 900});
        View header = rows(a).getAdapter().getView(0, null, rows(a));
        assertTrue(header.isShown());
        assertEquals("正在刷新…", ((TextView) header.findViewById(R.id.ptr_text)).getText().toString());
        search.setText("李");
        await(() -> count(a) == 1);
        // Rows prefix each field with a label, such as 地区： for the area and 姓名： for the name.
        assertEquals("地区：浙江省温州市鹿城区南汇街道", rowText(a, 0, R.id.address_text));
        tapRow(a, 0);
        ShadowActivity.IntentForResult chosen = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MyPersonSeekingmActivity.class.getName(), chosen.intent.getComponent().getClassName());
        MyPersonSeekingmActivity form = Robolectric.buildActivity(MyPersonSeekingmActivity.class, chosen.intent).setup().get();
        final TextView name = form.findViewById(R.id.person_name_edt);
        await(() -> "李建国".equals(name.getText().toString()));
        // Done on the form finishes it with RESULT_OK. That result is handed to the search screen,
        // which then finishes with PerbeanID 2 and PerbeanName 李建国.
        click(form.findViewById(R.id.tv_record_class_more_done));
        await(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        shadowOf(a).receiveResult(chosen.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(2, shadowOf(a).getResultIntent().getIntExtra("PerbeanID", 0));
        assertEquals("李建国", shadowOf(a).getResultIntent().getStringExtra("PerbeanName"));

        // From the personal centre: the person's health record home.
        final ServiceObjectSearchActivity b = Robolectric.buildActivity(ServiceObjectSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServiceObjectSearchActivity.class)
                        .putExtra("fromPersonCenter", 1)).setup().get();
        ((EditText) b.findViewById(R.id.et_search_content)).setText("王秀英");
        // With fromPersonCenter set, a tap starts HealthRecordHomeActivity for the person and
        // finishes the search, rather than returning a result.
        await(() -> count(b) == 1);
        tapRow(b, 0);
        Intent home = shadowOf(b).getNextStartedActivity();
        assertEquals(HealthRecordHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, home.getIntExtra("PerbeanID", 0));
        assertTrue(b.isFinishing());
    }

    @Test
    public void pickAChronicDisease() throws Exception {
        login();
        final SearchDiseaseActivity a = Robolectric.buildActivity(SearchDiseaseActivity.class).setup().get();
        EditText search = a.findViewById(R.id.et_search_content);
        search.setText("心");
        // '心' matches only 冠心病, while '病' matches three diseases with 糖尿病 first. Tapping it
        // finishes the picker with its id and name as the result.
        await(() -> count(a) == 1);
        assertEquals("冠心病", rowText(a, 0, R.id.disease_name));
        search.setText("病");
        await(() -> count(a) == 3);
        assertEquals("糖尿病", rowText(a, 0, R.id.disease_name));
        tapRow(a, 0);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(2, shadowOf(a).getResultIntent().getIntExtra("diseaseId", 0));
        assertEquals("糖尿病", shadowOf(a).getResultIntent().getStringExtra("diseaseName"));
    }
}
