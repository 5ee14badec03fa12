/*
 * Drives the health record screens end to end under Robolectric, against a backend whose store
 * each test seeds beforehand and reads back afterwards. Each test logs in, opens a screen with a
 * built intent, and acts on it through clicks, typed text and pickers. Navigation is followed by
 * taking the next started intent and opening the target screen with it. Results travel back only
 * when a test hands them over with receiveResult, so every return path is replayed by hand. State
 * that no view shows, such as the home summary or a page's loaded and working record, is read by
 * reflection from the fragment in the base container, and asynchronous loads are waited out with
 * await before asserting.
 */
package com.symetia.wzfws.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.symetia.wzfws.JobBase;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.HealthRecords.Auxiliary.AuxiliaryCheckActivity;
import com.symetia.wzfws.activities.HealthRecords.BasicInfo.HeaBasicMsgFiveActivity;
import com.symetia.wzfws.activities.HealthRecords.BasicInfo.HeaBasicMsgFourActivity;
import com.symetia.wzfws.activities.HealthRecords.BasicInfo.HeaBasicMsgOneActivity;
import com.symetia.wzfws.activities.HealthRecords.BasicInfo.HeaBasicMsgSixActivity;
import com.symetia.wzfws.activities.HealthRecords.BasicInfo.HeaBasicMsgThreeActivity;
import com.symetia.wzfws.activities.HealthRecords.BasicInfo.HeaBasicMsgTwoActivity;
import com.symetia.wzfws.activities.HealthRecords.DiabetesSF.DiabetesSFOneActivity;
import com.symetia.wzfws.activities.HealthRecords.HeaBasicOptionsOneActivity;
import com.symetia.wzfws.activities.HealthRecords.HeaBasicOptionsTwoActivity;
import com.symetia.wzfws.activities.HealthRecords.HealthRecordHomeActivity;
import com.symetia.wzfws.activities.HealthRecords.Highbloods.HighbloodOneActivity;
import com.symetia.wzfws.activities.HealthRecords.PhysicalCondition.PhysicalConditionActivity;
import com.symetia.wzfws.activities.HealthRecords.SfListVisitActivity;
import com.symetia.wzfws.beans.BasicOptionsOneBeas;
import com.symetia.wzfws.beans.HeaBasicMsgBeas;
import com.symetia.wzfws.beans.HeaBasicMsgTwoBeas;
import com.symetia.wzfws.beans.HealthRecordAbstractBeans;
import com.symetia.wzfws.beans.VisitListBean;
import com.symetia.wzfws.utils.DateTimeUtil;
import com.symetia.wzfws.views.WheelView.loopview.LoopView;
import com.symetia.wzfws.views.pulltorefresh.PullToRefreshBase;
import com.symetia.wzfws.views.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/** The health record: its home, the record lists, the six-page basic record and its pickers. */
public class HealthRecordJobTest extends JobBase {

    @Test
    public void homeOpensTheListsWhereRecordsExistElseTheFormsOnlyWhenEditable() throws Exception {
        login();
        // Seeds one hypertension follow-up and one physical condition under health record 1, which
        // the summary below reports as person 2's health id.
        followUp("highbloodVisits", 1, "hvh_visit_time", 1796106600000L);
        followUp("physicalConds", 1, "AddTime", 1795140900000L);
        // home() returns only after the summary has arrived, so the summary fields can be asserted
        // at once.
        HealthRecordHomeActivity home = home(2);
        HealthRecordAbstractBeans summary = summary(home);
        assertEquals(1, summary.getHasBase());
        assertEquals(1, summary.getEditable());
        assertEquals(1, summary.getHealthId());
        assertEquals("李建国", summary.getPattInfo().PattName);
        assertEquals("身份证", summary.getPattInfo().IdTypeName);
        // The birthday comes back as a time value, so it is formatted before it is compared.
        assertEquals("1938-07-15", DateTimeUtil.format2String2(summary.getPattInfo().Birthday, "yyyy-MM-dd"));

        // The two arrays pair by index: each home row, clicked, must start the class at the same
        // index. Rows three and five both open the visit list, which tells them apart by its TYPE
        // extra (1 for row three, as the next test shows).
        int[] rows = {R.id.line_layout_one, R.id.line_layout_two, R.id.line_layout_three, R.id.line_layout_four,
                R.id.line_layout_five};
        Class<?>[] opened = {HeaBasicMsgOneActivity.class, DiabetesSFOneActivity.class, SfListVisitActivity.class,
                AuxiliaryCheckActivity.class, SfListVisitActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(home.findViewById(rows[i]));
            // Every started intent carries the home's summary as "abstractBeans", and the health
            // id identifies it.
            assertEquals(1, ((HealthRecordAbstractBeans) started(home, opened[i]).getSerializableExtra("abstractBeans"))
                    .getHealthId());
        }

        // another worker's person without a record: only the basic record opens, to be filled
        HealthRecordHomeActivity other = home(4);
        assertEquals(0, summary(other).getHasBase());
        assertEquals(0, summary(other).getEditable());
        // All five rows are clicked, yet only one start is queued: the check after it finds the
        // queue empty, which proves the other four rows started nothing.
        for (int row : rows) {
            click(other.findViewById(row));
        }
        started(other, HeaBasicMsgOneActivity.class);
        assertNull(shadowOf(other).getNextStartedActivity());

        // Opened directly rather than through home(), because the summary never arrives for an
        // unknown person id and home() would wait for it.
        HealthRecordHomeActivity unknown = open(HealthRecordHomeActivity.class, new Intent().putExtra("PerbeanID", 99));
        await(() -> "服务对象不存在".equals(toast()));
        // With no summary loaded, even the basic-record row stays inert.
        click(unknown.findViewById(R.id.line_layout_one));
        assertNull(shadowOf(unknown).getNextStartedActivity());
    }

    @Test
    public void aRecordListPagesByDateAddsWhenEditableAndOpensTheItemTapped() throws Exception {
        login();
        long day = 86400000L;
        // Inserts 21 visits one day apart, one more than a page holds. The first page shows 20 of
        // them and the pull up fetches the last one.
        for (int i = 0; i < 21; i++) {
            followUp("highbloodVisits", 1, "hvh_visit_time", 1700000000000L + i * day);
        }
        HealthRecordHomeActivity home = home(2);
        click(home.findViewById(R.id.line_layout_three));
        Intent toList = started(home, SfListVisitActivity.class);
        // The third home row opens the list with TYPE 1, the hypertension follow-ups.
        assertEquals(1, toList.getIntExtra("TYPE", 0));

        SfListVisitActivity list = open(SfListVisitActivity.class, toList);
        PullToRefreshListView refresh = list.findViewById(R.id.refreshListView);
        ListView rows = refresh.getRefreshableView();
        // The list's count includes two positions beyond the visits, so 22 means the first page of
        // 20 has landed, with data rows starting at position 1.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 22);
        assertEquals("高血压随访", text(list, R.id.imv_record_class_more_title));
        assertEquals("李建国", text(list, R.id.basic_one_server_name));
        assertEquals(20, rows.getCount() - 2);
        // The list is newest first: position 1 holds i = 20, the latest date.
        assertEquals(DateTimeUtil.format2String2(1700000000000L + 20 * day, "yyyy-MM-dd"), visitTime(rows, 1));
        pullUp(refresh);
        // After the pull up the list holds all 21 visits, and the oldest (i = 0) sits at the last
        // data position, 21.
        await(() -> rows.getCount() - 2 == 21);
        assertEquals(DateTimeUtil.format2String2(1700000000000L, "yyyy-MM-dd"), visitTime(rows, 21));

        // Position 2 is the second-newest visit (i = 19). Its intent opens the follow-up form with
        // TYPE 3, and the ID extra expected for it is 20.
        rows.getOnItemClickListener().onItemClick(rows, null, 2, 2);
        Intent toItem = started(list, HighbloodOneActivity.class);
        assertEquals(3, toItem.getIntExtra("TYPE", 0));
        assertEquals(20, toItem.getIntExtra("ID", 0));
        View add = list.findViewById(R.id.tv_record_class_more_done);
        // The add button shows because person 2's record is editable.
        assertEquals(View.VISIBLE, add.getVisibility());
        click(add);
        Intent toAdd = started(list, HighbloodOneActivity.class);
        // Adding opens the same form, but with TYPE 1 instead of 3.
        assertEquals(1, toAdd.getIntExtra("TYPE", 0));
        // a saved follow-up reloads the first page
        int id = followUp("highbloodVisits", 1, "hvh_visit_time", 1797210000000L);
        shadowOf(list).receiveResult(toAdd, Activity.RESULT_OK, null);
        await(() -> rows.getCount() - 2 == 20 && ((VisitListBean) rows.getItemAtPosition(1)).visit_id == id);

        // conditions of another worker's person: open to read, with no add
        JsonObject rec = new JsonObject();
        // The condition needs a health record owned by person 4. A healthRecords row with PattId 4
        // is inserted first, and its id becomes the condition's HealthId.
        rec.addProperty("PattId", 4);
        int condId = followUp("physicalConds", backend.store().insert("healthRecords", rec), "AddTime", 1796106600000L);
        HealthRecordHomeActivity other = home(4);
        click(other.findViewById(R.id.line_layout_five));
        SfListVisitActivity conds = open(SfListVisitActivity.class, started(other, SfListVisitActivity.class));
        ListView condRows = ((PullToRefreshListView) conds.findViewById(R.id.refreshListView)).getRefreshableView();
        // A count of 3 is the single condition plus the two extra positions.
        await(() -> condRows.getAdapter() != null && condRows.getCount() == 3);
        assertEquals("身体情况", text(conds, R.id.imv_record_class_more_title));
        // For a record that is not editable, the add button is made INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, conds.findViewById(R.id.tv_record_class_more_done).getVisibility());
        condRows.getOnItemClickListener().onItemClick(condRows, null, 1, 1);
        Intent toCond = started(conds, PhysicalConditionActivity.class);
        // A condition opens with goType 2 and the whole row as "visitData", not with an ID extra.
        assertEquals(2, toCond.getIntExtra("goType", 0));
        assertEquals(condId, ((VisitListBean) toCond.getSerializableExtra("visitData")).visit_id);
    }

    @Test
    public void addsABasicRecordPageByPageAndTheHomeShowsIt() throws Exception {
        login();
        HealthRecordHomeActivity home = home(3);
        // Person 3 has no basic record yet, so page one opens to be filled in.
        assertEquals(0, summary(home).getHasBase());
        click(home.findViewById(R.id.line_layout_one));
        Intent toOne = started(home, HeaBasicMsgOneActivity.class);

        HeaBasicMsgOneActivity one = open(HeaBasicMsgOneActivity.class, toOne);
        EditText name = one.findViewById(R.id.basic_one_name_edt);
        // Page one comes prefilled with the person's name and ID type from the person's data.
        assertEquals("周桂芳", name.getText().toString());
        assertEquals("身份证", text(one, R.id.basic_one_zjlexi_text));
        // A one-character name is refused when moving to the next page, and the toast names the
        // two-character minimum.
        name.setText("王");
        click(one.findViewById(R.id.hea_basic_one_btn_go));
        assertEquals("姓名不少于两个字", toast());
        name.setText("周桂芳");
        ((EditText) one.findViewById(R.id.minzhu_one_edt)).setText("汉族");
        click(one.findViewById(R.id.basone_zhiye_lay));
        // pick() runs the option picker that the row started and hands its answer back to page
        // one.
        pick(one, "退休人员");
        assertEquals("退休人员", text(one, R.id.basone_zhiye_text));
        click(one.findViewById(R.id.hea_basic_one_btn_go));
        Intent toTwo = started(one, HeaBasicMsgTwoActivity.class);

        HeaBasicMsgTwoActivity two = open(HeaBasicMsgTwoActivity.class, toTwo);
        ((EditText) two.findViewById(R.id.basic_two_teshu_edt)).setText("需定期上门");
        // back to page one and forward again: the page's input travels with the record
        click(two.findViewById(R.id.imv_record_class_more_back));
        // Back only finishes page two. Its result reaches page one only when handed over here,
        // which is what the framework would do on return.
        shadowOf(one).receiveResult(toTwo, shadowOf(two).getResultCode(), shadowOf(two).getResultIntent());
        assertEquals("周桂芳", ((EditText) one.findViewById(R.id.basic_one_name_edt)).getText().toString());
        click(one.findViewById(R.id.hea_basic_one_btn_go));
        toTwo = started(one, HeaBasicMsgTwoActivity.class);
        two = open(HeaBasicMsgTwoActivity.class, toTwo);
        // Page two's typed text came back with its result and went out again in the new intent.
        assertEquals("需定期上门", ((EditText) two.findViewById(R.id.basic_two_teshu_edt)).getText().toString());
        click(two.findViewById(R.id.hea_basic_one_btn_go));
        Intent toThree = started(two, HeaBasicMsgThreeActivity.class);

        HeaBasicMsgThreeActivity three = open(HeaBasicMsgThreeActivity.class, toThree);
        ((EditText) three.findViewById(R.id.bas_three_sheng_edt)).setText("158");
        click(three.findViewById(R.id.hea_basic_one_btn_go));
        Intent toFour = started(three, HeaBasicMsgFourActivity.class);
        HeaBasicMsgFourActivity four = open(HeaBasicMsgFourActivity.class, toFour);
        click(four.findViewById(R.id.hea_basic_one_btn_go));
        Intent toFive = started(four, HeaBasicMsgFiveActivity.class);

        HeaBasicMsgFiveActivity five = open(HeaBasicMsgFiveActivity.class, toFive);
        click(five.findViewById(R.id.hea_basic_one_btn_go));
        // Page five will not move on until a chronic disease has been picked.
        assertEquals("请选择慢性病", toast());
        click(five.findViewById(R.id.bas_five_manxib_lay));
        pick(five, "高血压");
        // back to page four and forward again: the chronic disease picked stays
        click(five.findViewById(R.id.imv_record_class_more_back));
        shadowOf(four).receiveResult(toFive, shadowOf(five).getResultCode(), shadowOf(five).getResultIntent());
        click(four.findViewById(R.id.hea_basic_one_btn_go));
        toFive = started(four, HeaBasicMsgFiveActivity.class);
        five = open(HeaBasicMsgFiveActivity.class, toFive);
        // The disease picked before going back is shown again on the reopened page five.
        assertEquals("高血压", text(five, R.id.bas_five_manxib_text));
        click(five.findViewById(R.id.hea_basic_one_btn_go));
        Intent toSix = started(five, HeaBasicMsgSixActivity.class);

        HeaBasicMsgSixActivity six = open(HeaBasicMsgSixActivity.class, toSix);
        View save = six.findViewById(R.id.hea_basic_one_btn_go);
        click(save);
        // Page six checks one field per save attempt, in a fixed order: visit time, visit count,
        // visit method, then visitor.
        assertEquals("请选择拜访时间", toast());
        click(six.findViewById(R.id.bas_six_baifsj_lay));
        // The visit time picker is a popup window. Confirming with pickers_ok takes the date the
        // wheel currently shows.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pickers_ok));
        click(save);
        assertEquals("请输入第几次拜访", toast());
        ((EditText) six.findViewById(R.id.bas_six_dijicbf_edt)).setText("1");
        click(save);
        assertEquals("请输入拜访方式", toast());
        click(six.findViewById(R.id.bas_six_baiffans_lay));
        pick(six, "上门拜访");
        click(save);
        assertEquals("请输入拜访人员", toast());
        ((EditText) six.findViewById(R.id.bas_six_baifryu_edt)).setText("陈丽华");
        click(save);
        // The submit is asynchronous, so the test waits for the success toast rather than
        // asserting it at once.
        await(() -> "提交成功".equals(toast()));
        // The saved row shows how the pages map to store keys. Typed text is stored as entered and
        // the height as a number, while picked options are stored as codes: the occupation and
        // visit method as 1, and the chronic disease as the string "1".
        JsonObject rec = backend.store().where("healthRecords", "PattId", 3).get(0);
        assertEquals("周桂芳", rec.get("hrb_name").getAsString());
        assertEquals(1, rec.get("hrb_profe_cd").getAsInt());
        assertEquals("需定期上门", rec.get("hrb_special").getAsString());
        assertEquals(158, rec.get("hrh_height").getAsInt());
        assertEquals("1", rec.get("hrh_chr_dis").getAsString());
        assertEquals(1, rec.get("hrb_visit_cd").getAsInt());
        assertEquals("陈丽华", rec.get("hrb_visitor").getAsString());

        // the pages close one by one back to the home, which reloads
        Activity[] pages = {six, five, four, three, two};
        // The arrays pair by index: toPages[k] started pages[k] from the page after it in the
        // array. Each round hands pages[i] the result of the page it started, beginning with page
        // five receiving page six's result, and each page must then finish itself.
        Intent[] toPages = {toSix, toFive, toFour, toThree, toTwo};
        for (int i = 1; i < pages.length; i++) {
            shadowOf(pages[i]).receiveResult(toPages[i - 1], shadowOf(pages[i - 1]).getResultCode(), null);
            assertTrue(pages[i].isFinishing());
        }
        // Page two's result is replayed to page one, which must then end with RESULT_OK.
        shadowOf(one).receiveResult(toTwo, shadowOf(two).getResultCode(), null);
        assertEquals(Activity.RESULT_OK, shadowOf(one).getResultCode());
        // Page one's result reaches the home, which reloads its summary and now reports a basic
        // record.
        shadowOf(home).receiveResult(toOne, Activity.RESULT_OK, shadowOf(one).getResultIntent());
        await(() -> summary(home).getHasBase() == 1);
        click(home.findViewById(R.id.line_layout_one));
        HeaBasicMsgOneActivity view = open(HeaBasicMsgOneActivity.class, started(home, HeaBasicMsgOneActivity.class));
        // Reopened, page one loads the stored record and shows it in view mode with the "编辑"
        // label.
        await(() -> "汉族".equals(text(view, R.id.minzhu_one_text)));
        assertEquals("编辑", text(view, R.id.tv_record_class_more_done));
        assertEquals("退休人员", text(view, R.id.basone_zhiye_text));
    }

    @Test
    public void editsAStoredRecordPageByPageSavingOnlyChangesAndAsksBeforeLeavingThem() throws Exception {
        login();
        HealthRecordHomeActivity home = home(2);
        click(home.findViewById(R.id.line_layout_one));
        Intent toPage = started(home, HeaBasicMsgOneActivity.class);
        // Walks the stored record of person 2 through all six pages, editing one field on each.
        List<Class<? extends Activity>> pages = Arrays.asList(HeaBasicMsgOneActivity.class, HeaBasicMsgTwoActivity.class, HeaBasicMsgThreeActivity.class,
                HeaBasicMsgFourActivity.class, HeaBasicMsgFiveActivity.class, HeaBasicMsgSixActivity.class);
        // per page: a stored value shown, a field hidden until editing, the change and the stored key
        int[][] views = {{R.id.basone_hunyin_text, R.id.add_persee_pho_edt}, {R.id.basic_two_yiliao_text, R.id.basic_two_fenxi_edt},
                {R.id.bas_three_aihao_text, R.id.bas_three_tizhon_edt}, {R.id.bas_four_jiazu_text, R.id.bas_four_jiazu_img},
                {R.id.bas_five_ryinjiu_text, R.id.bas_five_ryinjiu_img}, {R.id.bas_six_baiffans_text, R.id.bas_six_yonylx_edt}};
        // The arrays pair by page index. Each row of edits holds the value shown on load, the new
        // value, and its store key; stored holds what the store keeps afterwards. Typed weight
        // "64" reads back as "64.0", and picking 糖尿病 while 高血压 is already ticked stores two codes,
        // "2,3".
        String[][] edits = {{"已婚", "13900000099", "hrb_m_tel"}, {"陪同就医,上门护理", "血压偏高需复查", "hrb_conclusion"},
                {"下棋,散步", "64", "hrh_weight"}, {"高血压", "糖尿病", "hrh_family_his"}, {"偶尔", "不饮酒", "hrh_day_drink"},
                {"上门拜访", "氨氯地平", "hrh_drug_name"}};
        String[] stored = {"13900000099", "血压偏高需复查", "64.0", "2,3", "1", "氨氯地平"};
        // A nonzero entry is the row that opens a picker for that page. Zero means the new value
        // is typed into the hidden field instead.
        int[] pickRows = {0, 0, 0, R.id.bas_four_jiazu_lay, R.id.bas_five_ryinjiu_lay, 0};
        Activity page = null;
        for (int i = 0; i < pages.size(); i++) {
            // Each page is opened with the intent that the previous page's go button started,
            // beginning with the home's.
            Activity shown = open(pages.get(i), toPage);
            // i changes between rounds, so the lambda captures a copy. The wait lasts until the
            // stored value shows and the page's working record equals its loaded copy.
            int n = i;
            await(() -> edits[n][0].equals(text(shown, views[n][0])) && unchanged(shown));
            page = shown;
            View done = page.findViewById(R.id.tv_record_class_more_done);
            assertEquals("编辑", ((TextView) done).getText().toString());
            assertEquals(View.GONE, page.findViewById(views[i][1]).getVisibility());
            // Clears earlier toasts, so that the null check below proves the no-change round
            // showed none.
            ShadowToast.reset();
            // The done button toggles edit mode. The first click shows the hidden field; a second
            // click with nothing changed leaves edit mode silently and restores the label.
            click(done);
            assertEquals(View.VISIBLE, page.findViewById(views[i][1]).getVisibility());
            click(done);
            assertNull(toast());
            assertEquals("编辑", ((TextView) done).getText().toString());

            click(done);
            if (pickRows[i] != 0) {
                click(page.findViewById(pickRows[i]));
                pick(page, edits[i][1]);
            } else {
                ((EditText) page.findViewById(views[i][1])).setText(edits[i][1]);
            }
            // Saving with a change shows "保存成功". Afterwards the working and loaded records match
            // again, because the page reloads.
            click(done);
            await(() -> "保存成功".equals(toast()) && unchanged(shown));
            assertEquals(stored[i], backend.store().find("healthRecords", 1).get(edits[i][2]).getAsString());
            // The last page has nowhere to go, so the loop ends on page six.
            if (i < pages.size() - 1) {
                click(page.findViewById(R.id.hea_basic_one_btn_go));
                toPage = started(page, pages.get(i + 1));
            }
        }
        // leaving with a change asks first; "否" leaves it unsaved
        click(page.findViewById(R.id.tv_record_class_more_done));
        ((EditText) page.findViewById(R.id.bas_six_yonylx_edt)).setText("阿司匹林");
        // With an unsaved change, back does not close the page; it opens a confirm dialog instead.
        click(page.findViewById(R.id.imv_record_class_more_back));
        assertFalse(page.isFinishing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否保存该次编辑内容", ((TextView) ask.findViewById(R.id.second_desc)).getText().toString());
        click(ask.findViewById(R.id.ok));
        assertTrue(page.isFinishing());
        // The drug name keeps the value saved in the loop, so leaving discarded the typed change.
        assertEquals("氨氯地平", backend.store().find("healthRecords", 1).get("hrh_drug_name").getAsString());

        // a name cut to one character is a change as well: leaving asks first
        click(home.findViewById(R.id.line_layout_one));
        HeaBasicMsgOneActivity one = open(HeaBasicMsgOneActivity.class, started(home, HeaBasicMsgOneActivity.class));
        await(() -> "汉族".equals(text(one, R.id.minzhu_one_text)) && unchanged(one));
        click(one.findViewById(R.id.tv_record_class_more_done));
        ((EditText) one.findViewById(R.id.basic_one_name_edt)).setText("李");
        click(one.findViewById(R.id.imv_record_class_more_back));
        assertFalse(one.isFinishing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        assertTrue(one.isFinishing());
        // The stored name is untouched, so leaving saved nothing.
        assertEquals("李建国", backend.store().find("healthRecords", 1).get("hrb_name").getAsString());
    }

    @Test
    public void aFailedSaveOfARecordPageClosesItsLoadingDialog() throws Exception {
        login();
        // Every save of a basic-record page now throws on the backend side.
        backend.route("/api/health/EditHealthRecordBase", call -> {
            throw new IllegalStateException("down");
        });
        HeaBasicMsgOneActivity one = firstPage(2);
        await(() -> "汉族".equals(text(one, R.id.minzhu_one_text)) && unchanged(one));
        Activity page = one;
        // Moves from page one to page four through the go buttons; no save happens on the way.
        for (Class<? extends Activity> next : Arrays.asList(HeaBasicMsgTwoActivity.class, HeaBasicMsgThreeActivity.class,
                HeaBasicMsgFourActivity.class)) {
            click(page.findViewById(R.id.hea_basic_one_btn_go));
            page = open(next, started(page, next));
        }
        // Enters edit mode, changes family history and saves. The failing call must still dismiss
        // the loading dialog, which the test waits to see hidden.
        click(page.findViewById(R.id.tv_record_class_more_done));
        click(page.findViewById(R.id.bas_four_jiazu_lay));
        pick(page, "糖尿病");
        click(page.findViewById(R.id.tv_record_class_more_done));
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aKnownIdNumberSwitchesPageOneToThatPersonOrTheirRecord() throws Exception {
        login();
        // Each number is tried on a fresh person. The first belongs to the person seeded as id 3,
        // who has no record; the second belongs to person 2, who has a stored record.
        String[] known = {"330302194511280048", "330302193807150031"};
        for (String idNumber : known) {
            // The fresh person belongs to worker 1 and has no ID number, so page one shows the
            // number field for typing.
            JsonObject fresh = new JsonObject();
            fresh.addProperty("WorkerId", 1);
            fresh.addProperty("PattName", "吴小梅");
            fresh.addProperty("Birthday", "1950-01-01");
            HeaBasicMsgOneActivity one = firstPage(backend.store().insert("patients", fresh));
            EditText idNo = one.findViewById(R.id.basic_one_zjhm_edt);
            assertEquals(View.VISIBLE, idNo.getVisibility());
            click(one.findViewById(R.id.basic_one_zjlexi_lay));
            pick(one, "身份证");
            // The lookup runs when focus leaves the number field. The number is therefore typed
            // while the field has focus, and focus then moves to the name field.
            idNo.requestFocus();
            idNo.setText(idNumber);
            one.findViewById(R.id.basic_one_name_edt).requestFocus();
            // The wait is for a dialog that has a description view, because a loading dialog
            // without one may show first.
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.second_desc) != null);
            Dialog found = ShadowDialog.getLatestDialog();
            assertEquals("该健康档案已有服务对象，\n已同步服务对象信息",
                    ((TextView) found.findViewById(R.id.second_desc)).getText().toString());
            click(found.findViewById(R.id.ok));
            if (idNumber.equals(known[0])) {
                // For a person with no record, the page switches to that person's data and hides
                // the number field.
                await(() -> "周桂芳".equals(((EditText) one.findViewById(R.id.basic_one_name_edt)).getText().toString()));
                assertEquals(View.GONE, idNo.getVisibility());
            } else {
                // For a person with a record, the page loads that record in view mode, with the
                // name as text and the "编辑" label.
                await(() -> "汉族".equals(text(one, R.id.minzhu_one_text)));
                assertEquals("李建国", text(one, R.id.basic_one_name_text));
                assertEquals("编辑", text(one, R.id.tv_record_class_more_done));
            }
        }
    }

    @Test
    public void pickerChoosesOneOrManyNoneChoicesClearTheOthersAndOtherNeedsItsText() throws Exception {
        login();
        HeaBasicMsgOneActivity one = firstPage(1);
        click(one.findViewById(R.id.basone_hunyin_lay));
        Intent request = started(one, HeaBasicOptionsOneActivity.class);
        // picker() waits until the options have loaded before anything is tapped.
        HeaBasicOptionsOneActivity single = picker(request);
        assertEquals("婚姻状况", text(single, R.id.imv_record_class_more_title));
        // A single-choice picker finishes on the tap itself, with no confirm, and answer() checks
        // that it is finishing.
        tap(single, "丧偶");
        answer(one, request, single);
        assertEquals("丧偶", text(one, R.id.basone_hunyin_text));

        click(one.findViewById(R.id.basone_techang_lay));
        request = started(one, HeaBasicOptionsOneActivity.class);
        HeaBasicOptionsOneActivity multi = picker(request);
        // In a multi-choice picker, ticks add up in list order.
        tap(multi, "书法");
        tap(multi, "绘画");
        assertEquals(Arrays.asList("书法", "绘画"), ticked(multi));
        // Ticking the "无" option clears every other tick.
        tap(multi, "无");
        assertEquals(Arrays.asList("无"), ticked(multi));
        // Ticking anything after "无" clears "无".
        tap(multi, "戏曲");
        tap(multi, "其他");
        assertEquals(Arrays.asList("戏曲", "其他"), ticked(multi));
        View done = multi.findViewById(R.id.tv_record_class_more_done);
        // A ticked "其他" needs its text, and that text must be at least two characters long.
        click(done);
        assertEquals("请输入其他特长", toast());
        EditText other = multi.findViewById(R.id.item_basic_opti_edt);
        other.setText("剪");
        click(done);
        assertEquals("不少于两个字", toast());
        other.setText("剪纸艺术");
        click(done);
        answer(one, request, multi);
        // On the page, the text of "其他" replaces the option's own name in the joined value.
        assertEquals("戏曲,剪纸艺术", text(one, R.id.basone_techang_text));

        // reopened, the picker shows the choice; untaking everything is refused
        click(one.findViewById(R.id.basone_techang_lay));
        request = started(one, HeaBasicOptionsOneActivity.class);
        HeaBasicOptionsOneActivity again = picker(request);
        // Reopened, the picker restores both the ticks and the text of "其他".
        assertEquals(Arrays.asList("戏曲", "其他"), ticked(again));
        assertEquals("剪纸艺术", ((EditText) again.findViewById(R.id.item_basic_opti_edt)).getText().toString());
        tap(again, "戏曲");
        tap(again, "其他");
        // Unticking "其他" also clears its text.
        assertEquals("", ((EditText) again.findViewById(R.id.item_basic_opti_edt)).getText().toString());
        click(again.findViewById(R.id.tv_record_class_more_done));
        // Confirming with nothing ticked is refused, and the picker stays open.
        assertEquals("请选择", toast());
        // Back closes the picker, and the page keeps its earlier value.
        click(again.findViewById(R.id.imv_record_class_more_back));
        answer(one, request, again);
        assertEquals("戏曲,剪纸艺术", text(one, R.id.basone_techang_text));

        click(one.findViewById(R.id.hea_basic_one_btn_go));
        // Page two's intent carries the record built on page one, with the picked options stored
        // as codes and the text of "其他" kept in its own field.
        HeaBasicMsgBeas carried = (HeaBasicMsgBeas) started(one, HeaBasicMsgTwoActivity.class).getSerializableExtra("basicMsgBeasTwo");
        assertEquals(3, carried.getHrb_marriage());
        assertEquals("4", carried.getHrb_specialty());
        assertEquals("剪纸艺术", carried.getHrb_oth_specialty());
    }

    @Test
    public void contactsTakeTwoEntriesWithARoleFromTheWheelAndNeedOneComplete() throws Exception {
        login();
        HeaBasicMsgOneActivity one = firstPage(1);
        click(one.findViewById(R.id.basone_lianxr_lay));
        Intent request = started(one, HeaBasicOptionsTwoActivity.class);
        HeaBasicOptionsTwoActivity contacts = open(HeaBasicOptionsTwoActivity.class, request);
        assertEquals("联系人信息", text(contacts, R.id.imv_record_class_more_title));
        View save = contacts.findViewById(R.id.tv_record_class_more_done);
        // Saving with no contact filled in is refused.
        click(save);
        assertEquals("至少添加一位联系人信息", toast());
        EditText name = contacts.findViewById(R.id.lianxiren_one_name_edt);
        EditText phone = contacts.findViewById(R.id.lianxiren_one_pho_edt);
        name.setText("张");
        click(save);
        // showedToast finds the message among all the toasts shown, not only the latest one.
        assertTrue(ShadowToast.showedToast("姓名不少于两个字"));
        name.setText("张伟");
        phone.setText("123");
        click(save);
        assertTrue(ShadowToast.showedToast("联系人1电话不少于7位"));
        phone.setText("13900000031");
        click(save);
        // A valid name and phone are still refused while the contact has no role.
        assertEquals("至少添加一位联系人信息", toast());
        click(contacts.findViewById(R.id.lianxiren_one_jues_lay));
        // The role wheel opens once the dictionary has loaded (a loading dialog may show first).
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.loopView) != null);
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((LoopView) wheel.findViewById(R.id.loopView)).setCurrentPosition(1);
        click(wheel.findViewById(R.id.ok_text_btn));
        assertEquals("子女", text(contacts, R.id.lianxiren_one_jues_text));
        ((EditText) contacts.findViewById(R.id.lianxiren_two_name_edt)).setText("李四");
        click(save);
        answer(one, request, contacts);
        // Page one shows the contact names joined with commas.
        assertEquals("张伟,李四", text(one, R.id.basone_lianxr_text));
        @SuppressWarnings("unchecked")
        List<HeaBasicMsgTwoBeas> back = (List<HeaBasicMsgTwoBeas>) shadowOf(contacts).getResultIntent()
                .getSerializableExtra("optionsOneBeas");
        assertEquals(2, back.get(0).getC_role());
        assertEquals("13900000031", back.get(0).getC_telephone());
        assertEquals(-1, back.get(1).getC_role());

        // a stored record's contacts, while the page is only shown, are read only
        HeaBasicMsgOneActivity shown = firstPage(2);
        await(() -> "李明".equals(text(shown, R.id.basone_lianxr_text)));
        click(shown.findViewById(R.id.basone_lianxr_lay));
        HeaBasicOptionsTwoActivity readOnly = open(HeaBasicOptionsTwoActivity.class,
                started(shown, HeaBasicOptionsTwoActivity.class));
        assertEquals("李明", text(readOnly, R.id.lianxiren_one_name));
        assertEquals("子女", text(readOnly, R.id.lianxiren_one_jues_text));
        // In read-only mode the names appear as text, the edit fields are GONE and so is the save
        // button.
        assertEquals(View.GONE, readOnly.findViewById(R.id.lianxiren_one_name_edt).getVisibility());
        assertEquals(View.GONE, readOnly.findViewById(R.id.tv_record_class_more_done).getVisibility());
    }

    /** Stores a follow-up, check or condition of a health record, as HealthVisitApi does; its id. */
    private int followUp(String table, int healthId, String timeKey, long time) {
        // Links the row to its health record and its time under the key that the table sorts or
        // shows by. The returned value is the id the store assigns.
        JsonObject row = new JsonObject();
        row.addProperty("HealthId", healthId);
        row.addProperty(timeKey, time);
        return backend.store().insert(table, row);
    }

    /** The health record home of a person, as the person search opens it, once its summary came. */
    private HealthRecordHomeActivity home(int pattId) throws Exception {
        // The home is opened as the person search would open it, with the person id under
        // "PerbeanID".
        HealthRecordHomeActivity home = open(HealthRecordHomeActivity.class, new Intent().putExtra("PerbeanID", pattId));
        // The summary field stays null until the first answer, which makes it the signal that
        // loading is done.
        await(() -> summary(home) != null);
        return home;
    }

    /** The first basic-record page of a person, opened from the health record home. */
    private HeaBasicMsgOneActivity firstPage(int pattId) throws Exception {
        // Waits for the home's summary first, so the basic-record row is clickable and leads
        // somewhere.
        HealthRecordHomeActivity home = home(pattId);
        click(home.findViewById(R.id.line_layout_one));
        return open(HeaBasicMsgOneActivity.class, started(home, HeaBasicMsgOneActivity.class));
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume, so its views and its first
        // requests exist on return.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The intent the screen started next, which must be for the class named. */
    private static Intent started(Activity from, Class<?> screen) {
        // Consumes the next queued start. A test that expects no start checks the queue with
        // getNextStartedActivity directly.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The date a list row shows. */
    private static String visitTime(ListView rows, int position) {
        // Builds a fresh row view from the adapter, so the date is read even for positions that
        // are off-screen.
        return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(R.id.sf_visit_time))
                .getText().toString();
    }

    /** Ends a pull up on the list (next page), as the user's drag and release do. */
    @SuppressWarnings("unchecked")
    private static void pullUp(PullToRefreshListView list) throws Exception {
        // The listener is kept in a private field of the base class, so it is taken by reflection
        // and called just as a released pull up would call it.
        Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
        field.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) field.get(list)).onPullUpToRefresh(list);
    }

    /** The summary the home screen holds: null until its first answer. */
    private static HealthRecordAbstractBeans summary(Activity home) throws Exception {
        // Reads the home fragment's "abstractBeans" field through state().
        return (HealthRecordAbstractBeans) state(home, "abstractBeans");
    }

    /** True once a basic-record page holds the record as loaded, unedited (its reload has come). */
    private static boolean unchanged(Activity page) throws Exception {
        // The page keeps the loaded record and a working copy. Equal JSON means no unsaved edit
        // and, after a load or save, that the reload has arrived.
        return new Gson().toJson(state(page, "basicMsgBeasOne")).equals(new Gson().toJson(state(page, "basicMsgBeasTwo")));
    }

    /** A field of the screen's fragment, which keeps what the backend answered. */
    private static Object state(Activity screen, String name) throws Exception {
        // The screens keep their logic in a fragment in base_fragment_container, so the field is
        // looked up there.
        Fragment fragment = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.base_fragment_container);
        // getDeclaredField sees only the fragment's own class, so a field declared in a superclass
        // would throw NoSuchFieldException.
        Field field = fragment.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(fragment);
    }

    private static String text(Activity activity, int id) {
        // Fails with ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the option picker the page started: taps the rows named, confirms, returns the choice. */
    private void pick(Activity page, String... names) throws Exception {
        // The page must have just started the picker, because this consumes its start intent.
        Intent request = started(page, HeaBasicOptionsOneActivity.class);
        HeaBasicOptionsOneActivity picker = picker(request);
        for (String name : names) {
            tap(picker, name);
        }
        // A single-choice picker has already finished on the tap, so done is clicked only when the
        // picker is still open.
        if (!picker.isFinishing()) {
            click(picker.findViewById(R.id.tv_record_class_more_done));
        }
        answer(page, request, picker);
    }

    /** The picker opened and its options loaded. */
    private static HeaBasicOptionsOneActivity picker(Intent request) throws Exception {
        HeaBasicOptionsOneActivity picker = open(HeaBasicOptionsOneActivity.class, request);
        await(() -> picker.findViewById(R.id.rlLoading).getVisibility() == View.GONE);
        return picker;
    }

    private static void tap(Activity picker, String name) {
        // Rows of any other type are skipped; options are matched by their shown name.
        ListView list = picker.findViewById(R.id.basic_option_one_liat);
        for (int i = 0; i < list.getCount(); i++) {
            Object row = list.getItemAtPosition(i);
            if (row instanceof BasicOptionsOneBeas && name.equals(((BasicOptionsOneBeas) row).getBasicname())) {
                // The item click listener is called directly, with a null view, just as a tap on
                // that row would call it.
                list.getOnItemClickListener().onItemClick(list, null, i, i);
                return;
            }
        }
        // A missing option fails the test instead of being silently ignored.
        throw new AssertionError("no option " + name);
    }

    /** The options the picker shows ticked. */
    private static List<String> ticked(Activity picker) {
        ListView list = picker.findViewById(R.id.basic_option_one_liat);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof BasicOptionsOneBeas) {
                // Each row is built fresh, and the visible tick image marks a ticked option.
                View row = list.getAdapter().getView(i, null, list);
                if (row.findViewById(R.id.item_basic_opti_img).getVisibility() == View.VISIBLE) {
                    out.add(((TextView) row.findViewById(R.id.item_basic_opti_name)).getText().toString());
                }
            }
        }
        return out;
    }

    /** Hands what the finished screen set back to the page that started it. */
    private static void answer(Activity page, Intent request, Activity screen) {
        // Delivering a result from a screen that has not finished would test a return that never
        // happened.
        assertTrue(screen.isFinishing());
        shadowOf(page).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }
}
