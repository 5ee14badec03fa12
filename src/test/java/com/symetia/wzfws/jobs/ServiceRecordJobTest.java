/*
 * Takes service records from draft to detail under Robolectric, checking both the screens and the
 * stored JSON in the backend's serviceRecords. A record starts as a draft with Blank set, and a
 * test treats Blank turning false as the sign that a submit reached the server. Screens are
 * chained by hand: the intent one activity started is handed to start, or is answered directly
 * with receiveResult, instead of letting the framework run the next screen. The private helpers
 * build on each other: form makes a draft and opens the single-record form, person and content
 * fill it, evidence adds a photo, and succeed leaves the success page. find matches texts anywhere
 * in the view tree whether shown or not, while lines collects only shown texts.
 */
package com.symetia.wzfws.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.symetia.wzfws.JobBase;
import com.symetia.wzfws.MainActivity;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.MyPhoto.AlbumActivity;
import com.symetia.wzfws.activities.ServiceActivityAddActivity;
import com.symetia.wzfws.activities.ServiceActivityDetailActivity;
import com.symetia.wzfws.activities.ServiceAddActivity;
import com.symetia.wzfws.activities.ServiceDetailsActivity;
import com.symetia.wzfws.activities.ServiceExplainActivity;
import com.symetia.wzfws.activities.ServicePaidSubActivity;
import com.symetia.wzfws.activities.ServiceSelectActivity;
import com.symetia.wzfws.activities.ServiceSuccessfullyActivity;
import com.symetia.wzfws.beans.AlbumImageInfoBean;
import com.symetia.wzfws.fragments.service.ServiceActivityAddFragment;
import com.symetia.wzfws.utils.DateTimeUtil;
import com.symetia.wzfws.utils.SelectTime.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import backend.Json;

/** Starting, filling in, submitting and viewing single and activity service records. */
public class ServiceRecordJobTest extends JobBase {

    @Before
    public void grant() {
        // Storage and location are granted before every test, so screens that check these
        // permissions find them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void startsDraftsFromTheDescriptionAndOffersAnOpenDraftAgain() throws Exception {
        login();
        // With CITYNATURE 2, the explain screen's web view must load the backend's description
        // page 1, which is then fetched over HTTP to check its heading.
        ServiceExplainActivity explain = start(ServiceExplainActivity.class, new Intent().putExtra("CITYNATURE", 2));
        WebView web = explain.findViewById(R.id.webView);
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(backend.url() + "/pages/description/1", shadowOf(web).getLastLoadedUrl());
        assertTrue(get(shadowOf(web).getLastLoadedUrl()).contains("服务记录填写说明"));

        int[] ids = new int[2];
        int[] choices = {R.id.rl_takephoto, R.id.tl_from_phone};
        Class<?>[] forms = {ServiceAddActivity.class, ServiceActivityAddActivity.class};
        // Each pass submits, picks one dialog choice and checks the draft the server made.
        // rl_takephoto opens the single form with TypeId 1, and tl_from_phone opens the activity
        // form with TypeId 2. Both drafts belong to worker 1 and are Blank.
        for (int i = 0; i < 2; i++) {
            click(explain.findViewById(R.id.submit));
            click(ShadowDialog.getLatestDialog().findViewById(choices[i]));
            Intent form = started(explain).intent;
            assertEquals(forms[i].getName(), form.getComponent().getClassName());
            ids[i] = form.getIntExtra("ID", 0);
            JsonObject draft = backend.store().find("serviceRecords", ids[i]);
            assertEquals(i + 1, Json.i(draft, "TypeId"));
            assertEquals(1, Json.i(draft, "WorkerId"));
            assertTrue(Json.b(draft, "Blank"));
        }

        // The home screen's total text starting with a parenthesis shows its data has loaded, and
        // only then is the add button tapped.
        MainActivity home = start(MainActivity.class, new Intent());
        TextView total = home.findViewById(R.id.total_text);
        await(() -> total.getText().toString().startsWith("("));
        click(home.findViewById(R.id.tvAddService));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("您有未完成的服务", ((TextView) offer.findViewById(R.id.second_desc)).getText().toString());
        click(offer.findViewById(R.id.ok));
        // The draft offered again is ids[1], the activity draft made second, and it opens in the
        // activity form.
        Intent again = started(home).intent;
        assertEquals(ServiceActivityAddActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(ids[1], again.getIntExtra("ID", 0));
    }

    @Test
    public void choosesContentFromTheTreeAndOtherNeedsItsText() throws Exception {
        login();
        // form(1) gives a paid form: the tree shows item prices and the other-text panel is
        // hidden.
        ServiceAddActivity paid = form(1);
        ServiceSelectActivity select = openSelect(paid);
        assertEquals(View.GONE, select.findViewById(R.id.other_layout).getVisibility());
        assertTrue(text(select, "生活照料").isShown());
        assertEquals("30.00元", price(text(select, "上门助浴")));
        assertFalse(text(select, "测量血压").isShown());
        // An open group shows 关闭 and a closed one 展开. 生活照料 starts open and 医疗护理 closed, so 测量血压 is
        // hidden until its group row is tapped.
        assertEquals("关闭|展开", fold(select, "生活照料") + "|" + fold(select, "医疗护理"));
        click(row(text(select, "医疗护理")));
        assertTrue(text(select, "测量血压").isShown());
        assertEquals("关闭", fold(select, "医疗护理"));
        click(box(text(select, "上门助浴")));
        click(box(text(select, "测量血压")));
        back(paid, select);
        // The price sums the ticked items, 30.00 + 10.00 = 40.0. show lists the items numbered,
        // each with its price.
        assertEquals("40.0元", ((TextView) paid.findViewById(R.id.price_text)).getText().toString());
        assertEquals("1.上门助浴-------30.00元|2.测量血压-------10.00元", lines(paid.findViewById(R.id.show)));

        // form(0) gives a free form. Submitting with nothing chosen is refused, and the other text
        // needs at least five characters: 陪老人 (three) is refused, while 陪老人下棋散步 (seven) is
        // accepted.
        ServiceAddActivity free = form(0);
        select = openSelect(free);
        click(select.findViewById(R.id.submit));
        assertEquals("请选择服务内容", toast());
        EditText other = select.findViewById(R.id.other_text);
        other.setText("陪老人");
        click(select.findViewById(R.id.submit));
        assertEquals("服务内容不少于5个字", toast());
        assertFalse(select.isFinishing());
        other.setText("陪老人下棋散步");
        back(free, select);
        assertEquals("1.陪老人下棋散步", lines(free.findViewById(R.id.show)));
    }

    @Test
    public void fillsInAndSubmitsAFreeSingleRecord() throws Exception {
        login();
        ServiceAddActivity form = form(0);
        int id = form.getIntent().getIntExtra("ID", 0);
        person(form, 2, "李建国");
        content(form, "测量血压", "送药上门");

        click(form.findViewById(R.id.time_layout));
        PopupWindow time = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        WheelView year = time.getContentView().findViewById(R.id.year);
        // Moving the year wheel one step on puts the time in the future. The form refuses it with
        // a toast and leaves the time field empty, and stepping back one gives a time it accepts.
        year.setCurrentItem(year.getCurrentItem() + 1);
        click(time.getContentView().findViewById(R.id.okclick_lay));
        assertEquals("服务时间不能大于当前", toast());
        TextView chosen = form.findViewById(R.id.add_service_time);
        assertEquals("", chosen.getText().toString());
        year.setCurrentItem(year.getCurrentItem() - 1);
        click(time.getContentView().findViewById(R.id.okclick_lay));
        // The accepted time is shown as yyyy-MM-dd HH:mm, and the popup closes.
        assertTrue(chosen.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertFalse(time.isShowing());
        ((EditText) form.findViewById(R.id.remark_edit)).setText("血压偏高，已提醒按时服药");

        click(form.findViewById(R.id.submit));
        // A submit with every other field filled is still refused until a service credential is
        // added.
        assertEquals("请上传服务凭证", toast());
        evidence(form);
        click(form.findViewById(R.id.submit));
        JsonObject r = backend.store().find("serviceRecords", id);
        // await polls r until Blank clears. The record then holds person 2, ServClass 2 for a free
        // record, the item names joined by a Chinese comma, their ids 4,5, the remark and one
        // credential.
        await(() -> !Json.b(r, "Blank"));
        assertEquals(2, Json.i(r, "PattId"));
        assertEquals(2, Json.i(r, "ServClass"));
        assertEquals("测量血压，送药上门", Json.s(r, "ServContent"));
        assertEquals("4,5", Json.s(r, "ServContentIds"));
        assertEquals("血压偏高，已提醒按时服药", Json.s(r, "Remark"));
        assertEquals(1, r.getAsJsonArray("Creds").size());
        // The form opens the detail screen only once succeed has returned the success page's
        // result: goType 0 with the record's hmsr_id, after which the form finishes.
        succeed(form, started(form));
        Intent detail = started(form).intent;
        assertEquals(ServiceDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(0, detail.getIntExtra("goType", 1));
        assertEquals(id, detail.getIntExtra("hmsr_id", 0));
        assertTrue(form.isFinishing());
    }

    @Test
    public void confirmsAPaidRecordWithThePersonAndTotalFromTheServer() throws Exception {
        login();
        ServiceAddActivity form = form(1);
        int id = form.getIntent().getIntExtra("ID", 0);
        person(form, 1, "王秀英");
        content(form, "上门助浴", "测量血压");
        evidence(form);
        ((EditText) form.findViewById(R.id.remark_edit)).setText("协助洗浴");
        click(form.findViewById(R.id.submit));
        // A paid submit does not save. It starts the confirm screen with the content ids 1,4, and
        // the draft stays Blank.
        IntentForResult confirm = started(form);
        assertEquals(ServicePaidSubActivity.class.getName(), confirm.intent.getComponent().getClassName());
        assertEquals("1,4", confirm.intent.getStringExtra("SERVCONTENTIDS"));
        assertTrue(Json.b(backend.store().find("serviceRecords", id), "Blank"));

        // The confirm screen fills the person's details and the 40.00 total from the server, so
        // the test waits for the total text to appear.
        ServicePaidSubActivity paid = start(ServicePaidSubActivity.class, confirm.intent);
        TextView total = paid.findViewById(R.id.TotalPrice_text);
        await(() -> total.getText().length() > 0);
        assertEquals("40.00元", total.getText().toString());
        assertEquals("王秀英", ((TextView) paid.findViewById(R.id.PattName_text)).getText().toString());
        assertEquals("13900000011", ((TextView) paid.findViewById(R.id.PattTel_text)).getText().toString());
        assertEquals("浙江省 温州市 鹿城区 南汇街道", textOf(paid, R.id.PattArea_text));
        assertEquals("南汇街道锦华路12号", ((TextView) paid.findViewById(R.id.PattAddress_text)).getText().toString());
        assertEquals("1.上门助浴-------30.00元|2.测量血压-------10.00元", lines(paid.findViewById(R.id.show)));

        // Submitting on the confirm screen is what saves the record, with ServClass 1 for paid and
        // ServPrice 40.
        click(paid.findViewById(R.id.submit_btn));
        JsonObject r = backend.store().find("serviceRecords", id);
        await(() -> !Json.b(r, "Blank"));
        assertEquals(1, Json.i(r, "PattId"));
        assertEquals(1, Json.i(r, "ServClass"));
        assertEquals(40.0, Json.d(r, "ServPrice"), 0);
        assertEquals("协助洗浴", Json.s(r, "Remark"));
        succeed(paid, started(paid));
        // The confirm page finishes with result code 1. Handed back to the form, that result opens
        // the detail screen for the same record id.
        assertEquals(1, shadowOf(paid).getResultCode());
        shadowOf(form).receiveResult(confirm.intent, 1, null);
        assertEquals(id, started(form).intent.getIntExtra("hmsr_id", 0));
    }

    @Test
    public void showsASingleRecordWithContentEvidenceAndEvaluation() throws Exception {
        login();
        JsonObject r = backend.store().find("serviceRecords", 1);
        // Seeded record 1 gets one photo credential and a remark before its detail screen loads.
        r.add("Creds", JsonParser.parseString("[{\"scd_cre_type\":1,\"scd_photo_path\":\"" + backend.url()
                + "/files/a.jpg\",\"scd_upload_path\":\"" + backend.url() + "/files/a.jpg\"}]"));
        r.addProperty("Remark", "老人满意");
        ServiceDetailsActivity detail = start(ServiceDetailsActivity.class,
                new Intent().putExtra("goType", 0).putExtra("hmsr_id", 1));
        TextView name = detail.findViewById(R.id.ser_name_time);
        await(() -> name.getText().length() > 0);
        assertEquals("王秀英", name.getText().toString());
        assertEquals("13900000011", textOf(detail, R.id.ser_telnum_time));
        assertEquals("浙江省 温州市 鹿城区 南汇街道", textOf(detail, R.id.ser_ctname_time));
        assertEquals("南汇街道锦华路12号", textOf(detail, R.id.ser_address_time));
        // The expected time goes through the app's own DateTimeUtil.format2String2, so it matches
        // that formatter's output whatever the zone.
        assertEquals(DateTimeUtil.format2String2(1795140900000L, "yyyy-MM-dd HH:mm"), textOf(detail, R.id.ser_two_time));
        assertEquals("30.00元", textOf(detail, R.id.price_text));
        assertEquals("老人满意", textOf(detail, R.id.Remark_text));
        assertEquals("1.上门助浴，协助更衣", lines(detail.findViewById(R.id.show)));
        assertEquals(1, ((GridView) detail.findViewById(R.id.myGrdView)).getAdapter().getCount());
        assertEquals("好评", textOf(detail, R.id.contentbar_text_good));
        assertEquals("服务细心周到", textOf(detail, R.id.evalDetTv));
        // The evaluation tags are read as the shown texts inside flowlayout, joined by |.
        assertEquals("态度好|准时到达|专业", lines(detail.findViewById(R.id.flowlayout)));
    }

    @Test
    public void checksEachFieldAndSubmitsAnActivityRecord() throws Exception {
        login();
        int id = draft(2);
        ServiceActivityAddActivity form = start(ServiceActivityAddActivity.class, new Intent().putExtra("ID", id));
        int[] edits = {R.id.name_edit, R.id.address_edit, R.id.object_edit, R.id.theme_edit, R.id.content_edit};
        String[] names = {"社区名称", "详细地址", "参加对象", "活动主题", "活动内容"};
        String[] values = {"锦华社区", "锦华社区活动中心", "社区老人30名", "重阳节健康义诊", "量血压、测血糖并讲解用药常识"};
        // Each field is checked in order. An empty submit asks for the field, a one-character
        // value is refused as under two characters, and then a valid value is set. A field's check
        // is reached only once every earlier one passes.
        for (int i = 0; i < edits.length; i++) {
            click(form.findViewById(R.id.submit));
            assertEquals("请输入" + names[i], toast());
            ((EditText) form.findViewById(edits[i])).setText("锦");
            click(form.findViewById(R.id.submit));
            assertEquals(names[i] + "不小于2字", toast());
            ((EditText) form.findViewById(edits[i])).setText(values[i]);
            // After the community name, the region is the next check. OK on the untouched wheel
            // fills 浙江省 温州市 鹿城区.
            if (i == 0) {
                click(form.findViewById(R.id.submit));
                assertEquals("请选择活动地区", toast());
                click(form.findViewById(R.id.region_layout));
                PopupWindow wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                click(wheel.getContentView().findViewById(R.id.pickers_ok));
                assertEquals("浙江省 温州市 鹿城区", textOf(form, R.id.region_text).trim());
            }
        }
        click(form.findViewById(R.id.submit));
        assertEquals("请上传服务凭证", toast());
        evidence(form);
        click(form.findViewById(R.id.submit));
        JsonObject r = backend.store().find("serviceRecords", id);
        await(() -> !Json.b(r, "Blank"));
        assertEquals("锦华社区", Json.s(r, "CommName"));
        // CoutCd 330302 is the county code the region wheel handed back.
        assertEquals(330302, Json.i(r, "CoutCd"));
        assertEquals("量血压、测血糖并讲解用药常识", Json.s(r, "Content"));
        assertEquals(1, r.getAsJsonArray("Creds").size());
        succeed(form, started(form));
        Intent detail = started(form).intent;
        assertEquals(ServiceActivityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getIntExtra("ID", 0));
        assertTrue(form.isFinishing());
    }

    @Test
    public void aCityWithoutCountiesIsAnActivityRegion() throws Exception {
        login();
        ServiceActivityAddActivity form = start(ServiceActivityAddActivity.class, new Intent().putExtra("ID", draft(2)));
        ((EditText) form.findViewById(R.id.name_edit)).setText("锦华社区");
        // The region wheel's OK on such a city hands on its placeholder county: id 0, no name.
        ((ServiceActivityAddFragment) form.getSupportFragmentManager().findFragmentById(R.id.base_fragment_container))
                .addCdToAddressEdit(330000, 330900, 0, "浙江省", "舟山市", "");
        // A county of id 0 with an empty name passes the region check, so the detailed-address
        // check is the one that fails.
        click(form.findViewById(R.id.submit));
        assertEquals("请输入详细地址", toast());
    }

    @Test
    public void showsAnActivityRecordAndSharesItsPage() throws Exception {
        login();
        JsonObject r = backend.store().find("serviceRecords", 2);
        // Seeded record 2 gets one credential and region codes before its detail screen opens.
        r.add("Creds", JsonParser.parseString("[{\"scd_cre_type\":1,\"scd_upload_path\":\"" + backend.url() + "/files/b.jpg\"}]"));
        r.addProperty("ProvCd", 330000);
        r.addProperty("CityCd", 330300);
        r.addProperty("CoutCd", 330302);
        ServiceActivityDetailActivity detail = start(ServiceActivityDetailActivity.class, new Intent().putExtra("ID", 2));
        TextView topic = detail.findViewById(R.id.Topic_text);
        await(() -> topic.getText().length() > 0);
        assertEquals("冬季防跌倒健康讲座", topic.getText().toString());
        assertEquals("锦华社区", textOf(detail, R.id.CommName_text));
        assertEquals("浙江省 温州市 鹿城区", textOf(detail, R.id.Area_text));
        assertEquals("锦华社区活动中心", textOf(detail, R.id.Address_text));
        assertEquals("南汇街道老年人28名", textOf(detail, R.id.ObjName_text));
        assertEquals("讲解居家防跌倒要点并现场演示", textOf(detail, R.id.Content_text));
        // This expected time uses DateTimeUtil.format2String on the value given, not
        // format2String2 as the single-record detail does.
        assertEquals(DateTimeUtil.format2String(1796106600L), textOf(detail, R.id.ServTime_text));
        assertEquals(1, ((GridView) detail.findViewById(R.id.myGrdView)).getAdapter().getCount());

        click(detail.findViewById(R.id.other));
        // Share asks for permissions with request code 123. The test answers with empty arrays,
        // and the share dialog then opens.
        assertEquals(123, shadowOf(detail).getLastRequestedPermission().requestCode);
        detail.onRequestPermissionsResult(123, new String[0], new int[0]);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.weibo));
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // Weibo starts a chooser whose wrapped intent carries the shared text: topic, content and
        // the record page URL on separate lines. That page must also serve the topic.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        String url = backend.url() + "/pages/record/2";
        assertEquals("冬季防跌倒健康讲座\n讲解居家防跌倒要点并现场演示\n" + url, shared);
        assertTrue(get(url).contains("冬季防跌倒健康讲座"));
    }

    @Test
    public void natureSetsThePriceAndTheServersRefusalsShowOnTheForm() throws Exception {
        login();
        ServiceAddActivity form = form(2);
        JsonObject r = backend.store().find("serviceRecords", form.getIntent().getIntExtra("ID", 0));
        // Content cannot be chosen before a service nature is set.
        click(form.findViewById(R.id.content_layout));
        assertEquals("请选择服务性质", toast());
        nature(form, R.id.yes_nature);
        assertEquals("有偿服务", textOf(form, R.id.nature_text));
        // 助餐送餐 is priced at 15.0 while the service is paid. Switching to free hides the price
        // layout and leaves show empty.
        content(form, "助餐送餐");
        assertEquals("15.0元", textOf(form, R.id.price_text));
        nature(form, R.id.no_nature);
        assertEquals("无偿服务", textOf(form, R.id.nature_text));
        assertEquals(View.GONE, form.findViewById(R.id.price_layout).getVisibility());
        assertEquals("", lines(form.findViewById(R.id.show)));

        evidence(form);
        // Server refusals arrive as toasts, so await polls for each one: first no person, then no
        // content. Through both, the draft stays Blank.
        click(form.findViewById(R.id.submit));
        await(() -> "请选择服务对象".equals(toast()));
        person(form, 3, "周桂芳");
        click(form.findViewById(R.id.submit));
        await(() -> "请选择服务内容".equals(toast()));
        assertTrue(Json.b(r, "Blank"));
        content(form, "陪同聊天");
        click(form.findViewById(R.id.submit));
        // Saved as a free record: ServClass 2 with ServPrice 0.
        await(() -> !Json.b(r, "Blank"));
        assertEquals(2, Json.i(r, "ServClass"));
        assertEquals(0, Json.d(r, "ServPrice"), 0);

        MainActivity home = start(MainActivity.class, new Intent());
        await(() -> find(home.getWindow().getDecorView(), "陪同聊天") != null);
        View row = text(home, "陪同聊天");
        // Climbs from the content text to the RecyclerView's direct child, the row, so that row's
        // person and type texts can be read.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertEquals("周桂芳", ((TextView) row.findViewById(R.id.tvPer)).getText().toString());
        assertEquals("无偿服务", ((TextView) row.findViewById(R.id.tvType)).getText().toString());
    }

    @Test
    public void selectMarksTheEarlierChoiceAndAsksBeforeDroppingAChange() throws Exception {
        login();
        ServiceAddActivity form = form(0);
        ServiceSelectActivity select = openSelect(form);
        click(box(text(select, "上门助浴")));
        ((EditText) select.findViewById(R.id.other_text)).setText("陪老人下棋散步");
        back(form, select);

        select = openSelect(form);
        // Reopening shows the earlier tick with address_select_hl and an unticked item with
        // address_select_nl, and keeps the other text.
        assertEquals(R.drawable.address_select_hl, icon(text(select, "上门助浴")));
        assertEquals(R.drawable.address_select_nl, icon(text(select, "助餐送餐")));
        assertEquals("陪老人下棋散步", ((EditText) select.findViewById(R.id.other_text)).getText().toString());
        // Back with nothing changed closes the screen without asking.
        click(select.findViewById(R.id.back));
        assertTrue(select.isFinishing());

        select = openSelect(form);
        click(box(text(select, "助餐送餐")));
        // Back after a change keeps the screen open and asks first. ok drops the change and closes
        // it.
        click(select.findViewById(R.id.back));
        assertFalse(select.isFinishing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否放弃此次编辑？", ((TextView) ask.findViewById(R.id.frist_desc)).getText().toString());
        click(ask.findViewById(R.id.ok));
        assertTrue(select.isFinishing());
    }

    @Test
    public void itemsTickedAfterCancellingTheDropQuestionCountInThePrice() throws Exception {
        login();
        ServiceAddActivity paid = form(1);
        ServiceSelectActivity select = openSelect(paid);
        click(box(text(select, "上门助浴")));
        back(paid, select);
        select = openSelect(paid);
        click(box(text(select, "助餐送餐")));
        click(select.findViewById(R.id.back));
        // cancel keeps the screen and its ticks. 65.0 counts all three items, the one ticked
        // before the cancel included.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        click(box(text(select, "打扫卫生")));
        back(paid, select);
        assertEquals("65.0元", textOf(paid, R.id.price_text));
    }

    /**
     * setup takes the activity through create, start, resume and making it visible before
     * returning it.
     */
    private static <T extends Activity> T start(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** The next screen the activity started, once it has. */
    private static IntentForResult started(Activity a) throws Exception {
        // Waits until an intent is queued, then takes it off the queue, so each call uses up one
        // started intent.
        await(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /** A new draft of the type, as AddSerRecNew makes it. */
    private int draft(int type) {
        JsonObject r = new JsonObject();
        r.addProperty("TypeId", type);
        r.addProperty("WorkerId", 1);
        // ServTime is set to now, and Blank 1 marks the record as a draft. The id the store
        // assigns is returned.
        r.addProperty("ServTime", System.currentTimeMillis());
        r.addProperty("Blank", 1);
        return backend.store().insert("serviceRecords", r);
    }

    /** The single-record form on a new draft, opened as the home screen opens it. */
    private ServiceAddActivity form(int cityNature) {
        // The draft exists before the form opens, so the form has its ID from the start.
        return start(ServiceAddActivity.class, new Intent().putExtra("CITYNATURE", cityNature).putExtra("ID", draft(1)));
    }

    /** The person chosen, as ServiceObjectSearchActivity hands it back. */
    private static void person(Activity form, int id, String name) throws Exception {
        click(form.findViewById(R.id.object_layout));
        // The search screen the form started is answered directly with PerbeanID and PerbeanName,
        // without running that screen.
        shadowOf(form).receiveResult(started(form).intent, Activity.RESULT_OK,
                new Intent().putExtra("PerbeanID", id).putExtra("PerbeanName", name));
        assertEquals(name, textOf(form, R.id.name_text));
    }

    private static ServiceSelectActivity openSelect(Activity form) throws Exception {
        click(form.findViewById(R.id.content_layout));
        ServiceSelectActivity select = start(ServiceSelectActivity.class, started(form).intent);
        // The tree is built only after its data loads, so this waits for container's first child.
        await(() -> ((ViewGroup) select.findViewById(R.id.container)).getChildCount() > 0);
        return select;
    }

    /** Chooses the items (opening their groups) and submits the choice. */
    private static void content(Activity form, String... items) throws Exception {
        ServiceSelectActivity select = openSelect(form);
        for (String item : items) {
            View v = text(select, item);
            // Climbs from an item until it reaches either a shown view or the GONE ancestor that
            // hides it. A visible item stops at once.
            while (!v.isShown() && v.getVisibility() != View.GONE) {
                v = (View) v.getParent();
            }
            if (v.getVisibility() == View.GONE) {
                // a closed group: its row, above the box of its items, opens it
                click(((ViewGroup) v.getParent()).getChildAt(0));
            }
            click(box(text(select, item)));
        }
        back(form, select);
    }

    /** Submits the select screen and hands its result to the form. */
    private static void back(Activity form, ServiceSelectActivity select) throws Exception {
        click(select.findViewById(R.id.submit));
        assertTrue(select.isFinishing());
        // The form gets the select screen's own intent as the request, plus that screen's result
        // code and data.
        shadowOf(form).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        await(() -> true);
    }

    /** A photo picked from the album, whose result the form adds as the upload callback does. */
    private void evidence(Activity form) throws Exception {
        click(form.findViewById(R.id.service_add_pho));
        // tl_from_phone picks the album option in the photo dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tl_from_phone));
        Intent album = started(form).intent;
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        AlbumImageInfoBean info = new AlbumImageInfoBean();
        info.imageUrl = backend.url() + "/files/photo.jpg";
        info.width = 600;
        ArrayList<AlbumImageInfoBean> infos = new ArrayList<>();
        infos.add(info);
        // The result code is AlbumActivity.REQUEST_PIC, and the data is an ArrayList of one bean
        // under infos, 600 wide and pointing at the backend's photo.
        shadowOf(form).receiveResult(album, AlbumActivity.REQUEST_PIC, new Intent().putExtra("infos", infos));
        // The photo grid has an adapter once the form has taken the image.
        await(() -> ((GridView) form.findViewById(R.id.myGrdView)).getAdapter() != null);
    }

    /** The success page, left with its button, handing its result back. */
    private static void succeed(Activity caller, IntentForResult success) throws Exception {
        assertEquals(ServiceSuccessfullyActivity.class.getName(), success.intent.getComponent().getClassName());
        Activity page = start(ServiceSuccessfullyActivity.class, success.intent);
        click(page.findViewById(R.id.submit));
        assertTrue(page.isFinishing());
        // The page's result code goes back to the caller with no data.
        shadowOf(caller).receiveResult(success.intent, shadowOf(page).getResultCode(), null);
    }

    private static TextView text(Activity a, String text) {
        TextView t = find(a.getWindow().getDecorView(), text);
        assertNotNull(text, t);
        return t;
    }

    private static TextView find(View v, String text) {
        // Searches depth-first: the view itself, then its children in order. The first match wins,
        // and visibility is not checked.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** The tree row holding the name: the view that takes its taps. */
    private static View row(View name) {
        View v = name;
        // Climbs to the nearest ancestor with a click listener, so the name must sit under a
        // clickable view.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The check box area of an item row. */
    private static View box(TextView item) {
        // Looks in the item text's parent for bloc_btnadd_lay, so the name and its box must share
        // that parent.
        return ((View) item.getParent()).findViewById(R.id.bloc_btnadd_lay);
    }

    /** The service nature chosen in its dialog. */
    private static void nature(Activity form, int choice) throws Exception {
        click(form.findViewById(R.id.nature_layout));
        click(ShadowDialog.getLatestDialog().findViewById(choice));
    }

    /** The open or close text of a group row. */
    private static String fold(Activity select, String group) {
        return ((TextView) ((View) text(select, group).getParent()).findViewById(R.id.type_text)).getText().toString();
    }

    /** The drawable of an item's check box. */
    private static int icon(TextView item) {
        // Compares the drawable by the resource it was created from.
        return shadowOf(((ImageView) box(item).findViewById(R.id.icon)).getDrawable()).getCreatedFromResId();
    }

    private static String price(TextView item) {
        return ((TextView) ((View) item.getParent()).findViewById(R.id.price_text)).getText().toString();
    }

    private static String textOf(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts of a container's TextViews, joined by |. */
    private static String lines(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        // Only shown TextViews count, in tree order, joined by | with nothing before the first, so
        // an empty or hidden container gives the empty string.
        if (v instanceof TextView && v.isShown()) {
            b.append(b.length() > 0 ? "|" : "").append(((TextView) v).getText());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), b);
        }
    }

    private static String get(String url) throws Exception {
        // Fails unless the status is 200. The \A delimiter makes next return the whole body, and
        // an empty body would make next throw.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }
}
