/*
 * Drives the app's home screen end to end under Robolectric against a local backend whose store
 * each test edits first: the paged service-record list with its counts, the date filter, deleting
 * drafts, starting a new service, search, an expired token and the version check with its
 * download. Each test logs in, builds MainActivity through openHome and then waits on views or
 * toasts with await, because the answers arrive off the main thread. The search helpers keep one
 * SearchServiceActivity in the field search, so every search call in a test types into the same
 * screen. The version tests write MainFragment's static upddum flag through reflection, so its
 * value carries over from one openHome to the next.
 */
package com.symetia.wzfws.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.symetia.wzfws.App;
import com.symetia.wzfws.JobBase;
import com.symetia.wzfws.MainActivity;
import com.symetia.wzfws.MainFragment;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.LoginActivity;
import com.symetia.wzfws.activities.SearchServiceActivity;
import com.symetia.wzfws.activities.ServiceActivityAddActivity;
import com.symetia.wzfws.activities.ServiceActivityDetailActivity;
import com.symetia.wzfws.activities.ServiceAddActivity;
import com.symetia.wzfws.activities.ServiceDetailsActivity;
import com.symetia.wzfws.activities.ServiceExplainActivity;
import com.symetia.wzfws.utils.DownloadService;
import com.symetia.wzfws.utils.SpfServiceUtil;
import com.symetia.wzfws.views.WheelView.loopview.LoopView;
import com.symetia.wzfws.views.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.Json;

/** The home screen: the service-record list, its filter, deleting a draft, search and the version check. */
public class HomeJobTest extends JobBase {

    /**
     * Set again by every openHome, so helpers such as text, row and list always read the newest
     * home screen.
     */
    private Activity home;

    /** Opens the home screen as the login does and waits for the first page. */
    private void openHome() throws Exception {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A non-empty total label means the first page has been answered and bound.
        await(() -> text(R.id.total_text).length() > 0);
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return home.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private RecyclerView list() {
        return home.findViewById(R.id.refreshListView);
    }

    /** The text of a view in the row at position (scrolled into view). */
    private String row(int position, int id) {
        // findViewHolderForAdapterPosition gives null for a row that has not been laid out, so the
        // row is scrolled to and the main looper idled first.
        list().scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list().findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Scrolls to the end of the list, which loads the next page. */
    private void loadMore() {
        // Starting from the top makes the smooth scroll to the last row really move the list, so
        // the end of the list is reached by scrolling.
        list().scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list().smoothScrollToPosition(list().getAdapter().getItemCount() - 1);
        // Two seconds of looper time let the smooth-scroll animation finish and run whatever it
        // posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Adds n single services of worker 1, a day apart, the newest at 2020-06-15 08:00. */
    private void addRecords(int n) {
        Calendar day = Calendar.getInstance();
        // clear() zeroes every field, seconds and milliseconds included, so each ServTime falls
        // exactly on 08:00 in the default time zone.
        day.clear();
        day.set(2020, Calendar.JUNE, 15, 8, 0);
        for (int i = 0; i < n; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("TypeId", 1);
            r.addProperty("WorkerId", 1);
            r.addProperty("PattId", 2);
            r.addProperty("ServContent", "上门理发");
            r.addProperty("ServTime", day.getTimeInMillis());
            backend.store().insert("serviceRecords", r);
            // Each record is one day older than the last; for n = 20 they run from 2020-06-15 back
            // to 2020-05-27.
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
    }

    /** Opens a date picker from the field, turns its year, month and day wheels to these places and confirms. */
    private void pick(int field, int... wheels) throws Exception {
        click(home.findViewById(field));
        // The picker is read from the latest popup window the application shadow has seen, so it
        // must be the one the click just opened.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int[] ids = {R.id.pickers_wheel1, R.id.pickers_wheel2, R.id.pickers_wheel3};
        // Wheels that are not given keep their place, so pick(field) with no places simply
        // confirms what the picker shows.
        for (int i = 0; i < wheels.length; i++) {
            ((LoopView) pop.findViewById(ids[i])).setCurrentPosition(wheels[i]);
        }
        click(pop.findViewById(R.id.pickers_ok));
    }

    /**
     * Unlike Runnable, this may throw checked exceptions, so the date steps passed to filter can
     * call pick.
     */
    private interface Step {
        void run() throws Exception;
    }

    /** Opens the filter panel, sets the dates and confirms. */
    private void filter(Step dates) throws Exception {
        // The same right-hand label opens the panel and reads 完成 while it is open, then goes back
        // to 筛选 once tvSure closes it.
        click(home.findViewById(R.id.right_text));
        assertTrue(shown(R.id.llSelect));
        assertEquals("完成", text(R.id.right_text));
        dates.run();
        click(home.findViewById(R.id.tvSure));
        assertFalse(shown(R.id.llSelect));
        assertEquals("筛选", text(R.id.right_text));
    }

    @Test
    public void listsTheWorkersRecordsTwentyAPageWithCountsAndTotal() throws Exception {
        addRecords(20);
        login();
        openHome();
        // With 20 records added and 25 counted, the store already held 5 records for worker 1: 23
        // singles minus the 20 added leaves 3 singles, plus 2 activities.
        assertEquals("(25单)", text(R.id.total_text));
        assertEquals("23", text(R.id.single_count));
        assertEquals("2", text(R.id.activity_count));
        // The first page holds 20 rows even though 25 records match.
        assertEquals(20, list().getAdapter().getItemCount());
        // Newest first: the activity of 2026-12-12, then the paid single service of 2026-12-11.
        assertEquals("独居老人12名", row(0, R.id.tvPer));
        assertEquals("参加对象：", row(0, R.id.tv_Per_t));
        assertEquals("周桂芳", row(1, R.id.tvPer));
        assertEquals("有偿服务", row(1, R.id.tvType));
        assertEquals("45.5元", row(1, R.id.tvMoney));
        // None of worker 1's records is a draft, so nothing is saved as the open draft.
        assertNull(SpfServiceUtil.getInstance(App.getInstance()).getSaveBean());

        loadMore();
        // The second page adds the remaining 5 rows, and the oldest added record (2020-05-27)
        // comes last at position 24.
        await(() -> list().getAdapter().getItemCount() == 25);
        assertEquals("上门理发", row(24, R.id.tvContent));
        assertEquals("(25单)", text(R.id.total_text));
    }

    @Test
    public void aFailedLoadMoreCanBeRetried() throws Exception {
        addRecords(20);
        login();
        openHome();
        // The server fails while the next page loads: the retry layer covers the list.
        JsonObject record = backend.store().find("serviceRecords", 1);
        // A non-numeric ServTime on record 1 makes the page request fail.
        record.addProperty("ServTime", "?");
        loadMore();
        // The failure shows both loading layers; tvAgain on them retries.
        await(() -> shown(R.id.rlLoading60));
        assertTrue(shown(R.id.rlLoading));
        // Once the time is numeric again the retry and the later page succeed.
        record.addProperty("ServTime", 1795140900000L);
        click(home.findViewById(R.id.tvAgain));
        await(() -> !shown(R.id.rlLoading));
        // The retry reloads the first page only, so the count is 20 until the list is scrolled to
        // the end again.
        assertEquals(20, list().getAdapter().getItemCount());
        loadMore();
        await(() -> list().getAdapter().getItemCount() == 25);
        assertEquals("上门理发", row(24, R.id.tvContent));
    }

    @Test
    public void theDateFilterNarrowsTheListAndResetClearsIt() throws Exception {
        addRecords(20);
        login();
        openHome();
        filter(() -> {
            // 2020-06-15 (years from 1900) to the same day (the end picker starts at the start day).
            pick(R.id.tvBeginTimeS, 2020 - 1900, 5, 14);
            pick(R.id.tvEndTimeS, 0, 0, 0);
            assertEquals("2020-06-15", text(R.id.tvBeginTimeS));
            assertEquals("2020-06-15", text(R.id.tvEndTimeS));
        });
        // Only the newest added record (2020-06-15) falls on that single day, so the total drops
        // to one.
        await(() -> "(1单)".equals(text(R.id.total_text)));
        assertEquals("1", text(R.id.single_count));
        assertEquals("0", text(R.id.activity_count));
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("李建国", row(0, R.id.tvPer));

        filter(() -> {
            // Reset empties both date fields, and confirming with no dates brings back the full
            // list of 25.
            click(home.findViewById(R.id.tvReset));
            assertEquals("", text(R.id.tvBeginTimeS));
            assertEquals("", text(R.id.tvEndTimeS));
        });
        await(() -> "(25单)".equals(text(R.id.total_text)));
        assertEquals(20, list().getAdapter().getItemCount());
    }

    @Test
    public void showsNoRecordsAndNoRecordsInTheChosenDays() throws Exception {
        // The removal holds the store's lock, so it does not interleave with other code
        // synchronized on the same store.
        synchronized (backend.store()) {
            // Removing every record of worker 2 leaves the phone 13800000001 logging in to an
            // empty list.
            backend.store().rows("serviceRecords").removeIf(r -> Json.i(r, "WorkerId") == 2);
        }
        login("13800000001", "654321");
        openHome();
        assertEquals("(0单)", text(R.id.total_text));
        assertTrue(shown(R.id.llBlank));
        // llBlank is the empty state with no filter; llBlank1, the empty state of a date filter,
        // stays hidden until a filter is applied.
        assertFalse(shown(R.id.llBlank1));

        // Confirming the picker's starting date is enough to apply a filter to the empty list.
        filter(() -> pick(R.id.tvBeginTimeS));
        await(() -> shown(R.id.llBlank1));
        assertFalse(shown(R.id.llBlank));
    }

    /** The shown dialog's message, after checking it is showing. */
    private static Dialog dialog(String message) {
        // getLatestDialog keeps the last dialog even after it is dismissed, hence the isShowing
        // check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(R.id.second_desc)).getText().toString());
        return dialog;
    }

    private void delete(int position) throws Exception {
        // As in row, the row is laid out before its delete button is looked up.
        list().scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        click(list().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.del_btn));
    }

    @Test
    public void deletesTheDraftAfterConfirming() throws Exception {
        login("13800000001", "654321");
        openHome();
        // Worker 2 has two records; the draft, record 7, is the newer one and shows no person.
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("——", row(0, R.id.tvPer));
        delete(0);
        click(dialog("确定删除该服务吗？").findViewById(R.id.ok));
        await(() -> list().getAdapter().getItemCount() == 1);
        assertEquals("删除成功", toast());
        // The draft is removed from the store, not only from the list.
        assertNull(backend.store().find("serviceRecords", 7));
        assertEquals("郑大海", row(0, R.id.tvPer));
        // With the draft gone, a new service can be started.
        click(home.findViewById(R.id.tvAddService));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ServiceExplainActivity.class.getName(), next.getComponent().getClassName());
        // With no draft left, the add button goes straight to the explanation screen and passes
        // CITYNATURE 1.
        assertEquals(1, next.getIntExtra("CITYNATURE", 0));
    }

    @Test
    public void deletingTheSecondDraftLeavesTheFirstOffered() throws Exception {
        JsonObject older = new JsonObject();
        older.addProperty("TypeId", 1);
        older.addProperty("WorkerId", 2);
        // The extra draft gets a ServTime earlier than that of record 7, so it lists second, at
        // row 1.
        older.addProperty("ServTime", 1797000000000L);
        older.addProperty("Blank", 1);
        int olderId = backend.store().insert("serviceRecords", older);
        login("13800000001", "654321");
        openHome();
        assertEquals(3, list().getAdapter().getItemCount());
        // Row 1 is the inserted older draft.
        delete(1);
        click(dialog("确定删除该服务吗？").findViewById(R.id.ok));
        await(() -> list().getAdapter().getItemCount() == 2);
        assertNull(backend.store().find("serviceRecords", olderId));
        // The draft left on the server is the one the add button offers.
        click(home.findViewById(R.id.tvAddService));
        click(dialog("您有未完成的服务").findViewById(R.id.ok));
        // Record 7 stays on the server and is what the add button's prompt opens.
        assertEquals(7, shadowOf(home).getNextStartedActivity().getIntExtra("ID", 0));
    }

    @Test
    public void addingAServiceAfterAFailedFirstLoadOpensTheExplanation() throws Exception {
        // Every list request fails, so the home screen never learns of a draft.
        backend.route("/api/helmem/GetSerRecListNew", call -> {
            throw new IllegalStateException("list down");
        });
        login();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This waits for the error layer instead of calling openHome, whose wait for a total would
        // never end.
        await(() -> shown(R.id.rlLoading60));
        click(home.findViewById(R.id.tvAddService));
        assertEquals(ServiceExplainActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDraftIsOfferedAndStaysWhenCancelledOrRefused() throws Exception {
        login("13800000001", "654321");
        openHome();
        // Loading the list saves worker 2's draft, record 7, as the open draft.
        assertEquals(7, SpfServiceUtil.getInstance(App.getInstance()).getSaveBean().hml_hmer_id);
        // A new service is refused while the draft is open: the draft is offered instead.
        click(home.findViewById(R.id.tvAddService));
        click(dialog("您有未完成的服务").findViewById(R.id.ok));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ServiceAddActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("ID", 0));
        assertEquals(1, next.getIntExtra("CITYNATURE", 0));

        delete(0);
        // Cancelling leaves the record in the store and in the list.
        click(dialog("确定删除该服务吗？").findViewById(R.id.cancel));
        // Submitted meanwhile on another device: the server refuses and the row stays.
        backend.store().find("serviceRecords", 7).addProperty("Blank", 0);
        delete(0);
        click(dialog("确定删除该服务吗？").findViewById(R.id.ok));
        // The app shows nothing on a refusal: give the answer time to arrive.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The refused row stays, so the list still has both records.
        assertEquals(2, list().getAdapter().getItemCount());
        assertNotNull(backend.store().find("serviceRecords", 7));
    }

    private Activity search;

    /** Opens the search from the home screen and types the keyword. */
    private ListView search(String keyword) throws Exception {
        // The search screen is opened only once per test; later calls just retype the keyword on
        // it.
        if (search == null) {
            click(home.findViewById(R.id.et_search_content));
            Intent intent = shadowOf(home).getNextStartedActivity();
            // The intent the home screen started is then used to build the search activity, so it
            // gets the same extras.
            assertEquals(SearchServiceActivity.class.getName(), intent.getComponent().getClassName());
            search = Robolectric.buildActivity(SearchServiceActivity.class, intent).setup().get();
        }
        ((EditText) search.findViewById(R.id.et_search_content)).setText(keyword);
        return ((PullToRefreshListView) search.findViewById(R.id.search_listview)).getRefreshableView();
    }

    /** Taps the row (0 = first record) and returns the screen it opens. */
    private Intent tap(ListView rows, int index) throws Exception {
        // Waits a little over half a second before each tap.
        Thread.sleep(510);
        // Header rows come before the records in the adapter, so the header count is added to
        // index.
        rows.performItemClick(null, index + rows.getHeaderViewsCount(), 0);
        return shadowOf(search).getNextStartedActivity();
    }

    private int records(ListView rows) {
        // Header and footer rows are subtracted so that only record rows are counted.
        return rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }

    @Test
    public void searchFindsRecordsByKeywordAndOpensOne() throws Exception {
        login();
        openHome();
        ListView rows = search("上门");
        // The keyword 上门 matches two single services and no activity in the seeded data.
        await(() -> records(rows) == 2);
        assertEquals("2", ((TextView) search.findViewById(R.id.single_count)).getText().toString());
        assertEquals("0", ((TextView) search.findViewById(R.id.activity_count)).getText().toString());
        Intent open = tap(rows, 0);
        assertEquals(ServiceDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3, open.getIntExtra("hmsr_id", 0));
        // goType defaults to -1 here, so a 0 proves the screen really passed it.
        assertEquals(0, open.getIntExtra("goType", -1));
    }

    @Test
    public void searchOpensDraftsToEditAndActivitiesToShow() throws Exception {
        JsonObject draft = new JsonObject();
        draft.addProperty("TypeId", 2);
        draft.addProperty("WorkerId", 1);
        draft.addProperty("ObjName", "锦华社区老人");
        draft.addProperty("Topic", "春季养生讲座");
        // The current time makes this draft newer than every other record, so it lists first.
        draft.addProperty("ServTime", System.currentTimeMillis());
        draft.addProperty("Blank", 1);
        int draftId = backend.store().insert("serviceRecords", draft);
        login();
        openHome();
        ListView rows = search("讲座");
        // The new draft and the seeded activity 2 both match 讲座.
        await(() -> records(rows) == 2);
        assertEquals("2", ((TextView) search.findViewById(R.id.activity_count)).getText().toString());
        Intent open = tap(rows, 0);
        assertEquals(ServiceActivityAddActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(draftId, open.getIntExtra("ID", 0));
        // A finished activity opens its detail screen instead of the edit screen.
        open = tap(rows, 1);
        assertEquals(ServiceActivityDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("ID", 0));

        search("没有的内容");
        await(() -> search.findViewById(R.id.imv_null_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, records(rows));
        // A search that finds nothing shows imv_null_layout and hides the horizontal_scroll strip.
        assertEquals(View.GONE, search.findViewById(R.id.horizontal_scroll).getVisibility());
        search("讲座");
        await(() -> records(rows) == 2);
        // An empty keyword clears the list at once, which is why no await comes before the next
        // check.
        search("");
        assertEquals(0, records(rows));
    }

    @Test
    public void anExpiredTokenLeadsBackToLogin() throws Exception {
        // The token of this login is ended in the store, so the home screen's first request is
        // refused.
        backend.store().endToken(login().getToken());
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> "登录已失效，请重新登录".equals(toast()));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** MainFragment checks the version once a process, while this flag is up. */
    private static Field checkPending() throws Exception {
        // upddum is static, so get and set are called with a null instance, and the value outlasts
        // every activity built in a test.
        Field flag = MainFragment.class.getDeclaredField("upddum");
        flag.setAccessible(true);
        return flag;
    }

    private void addVersion(String file) {
        JsonObject v = new JsonObject();
        // EiNo 2 with ForceFlag "0" gives a newer, optional version for the offer dialog to show.
        v.addProperty("EiNo", 2);
        v.addProperty("EiName", "1.1.0");
        v.addProperty("EiDetail", "修复已知问题");
        v.addProperty("ForceFlag", "0");
        // The backend serves this file from stubs/backend/files; the download test reads the same
        // path to compare.
        v.addProperty("File", file);
        backend.store().insert("versions", v);
    }

    /** Accepts the update: VersionUpdata starts and binds DownloadService; returns what the service reports. */
    private static List<Object> accept(Dialog offer) {
        App app = App.getInstance();
        // The service is built and bound by hand, and bindService in the app is made to return
        // this binder.
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
        IBinder binder = service.get().onBind(new Intent());
        List<Object> reports = new ArrayList<>();
        ((DownloadService.DownloadBinder) binder).addCallback(reports::add);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), binder);
        offer.findViewById(R.id.ok).performClick();
        // The service gets its start command before the connection is made, as on a device.
        List<Intent> started = shadowOf(app).getAllStartedServices();
        // The latest started-service intent is the one the ok click started; startCommand sends it
        // on to the service.
        service.withIntent(started.get(started.size() - 1)).startCommand(0, 1);
        return reports;
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
        // Setting the flag makes the first openHome run the version check.
        checkPending().setBoolean(null, true);
        login();
        openHome();
        await(() -> checkPending().getBoolean(null));
        // No version is stored yet, so no update dialog appears.
        assertNull(ShadowDialog.getLatestDialog());

        addVersion("app-update.apk");
        // A second home screen runs the check again now that a version is stored.
        openHome();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = dialog("修复已知问题");
        assertEquals("发现新版本 1.1.0", ((TextView) offer.findViewById(R.id.frist_desc)).getText().toString());
        List<Object> reports = accept(offer);
        await(() -> reports.contains("finish"));
        // The report just before finish is the progress 100.
        assertEquals(100, reports.get(reports.size() - 2));
        Intent install = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installed file must hold the same bytes as the one the backend served.
        assertEquals(new String(Files.readAllBytes(new File("stubs/backend/files/app-update.apk").toPath())),
                new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())));
    }

    @Test
    public void aMarkedWorkerIsSentToLoginAndAFailedDownloadIsOfferedAgain() throws Exception {
        checkPending().setBoolean(null, true);
        // A worker marked with Isonstorint is sent to the login screen by the version check.
        backend.store().find("workers", 1).addProperty("Isonstorint", true);
        login();
        openHome();
        await(() -> checkPending().getBoolean(null));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // missing.apk names a file the backend does not serve, so the download fails.
        addVersion("missing.apk");
        openHome();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = dialog("修复已知问题");
        List<Object> reports = accept(offer);
        // On failure the service reports upddum and the toast asks to retry later.
        await(() -> reports.contains("upddum"));
        assertEquals("下载失败，请稍后重试", toast());
        openHome();
        // A new dialog, not the old offer, shows that the failed update is offered again.
        await(() -> ShadowDialog.getLatestDialog() != offer);
        dialog("修复已知问题");
    }
}
