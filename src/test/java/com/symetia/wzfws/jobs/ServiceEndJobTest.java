/*
 * Drives the service-proof and end-of-service screens under Robolectric against the test backend,
 * checking what the screens refuse, what they pass on and what the backend stores. Each test logs
 * in first and then builds the screens directly from intents. Child screens are not launched for
 * real: the helpers read the intent a screen started for result and feed a result back with
 * receiveResult, either a hand-made one or one from a child screen that was built and driven.
 * Order state is read and changed directly in the backend store, so a test can set up an order's
 * status or check it after ending.
 */
package com.symetia.wzfws.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.symetia.wzfws.JobBase;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.AllServiceDetailsActivity;
import com.symetia.wzfws.activities.MyPhoto.AlbumActivity;
import com.symetia.wzfws.activities.ServiceAddVideoActivity;
import com.symetia.wzfws.activities.ServiceRecordActivity;
import com.symetia.wzfws.activities.ServiceRecordEditActivity;
import com.symetia.wzfws.activities.ServiceRecordSubmitActivity;
import com.symetia.wzfws.beans.AlbumImageInfoBean;
import com.symetia.wzfws.beans.ButDataBean;
import com.symetia.wzfws.beans.MySeviceListBean;
import com.symetia.wzfws.beans.ServicePhotoBean;
import com.symetia.wzfws.beans.ServiceRecordDataBeans;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** Proving a service and ending it. */
public class ServiceEndJobTest extends JobBase {

    @Test
    public void provesAServiceWithPhotosVideoReceiptsAndMaterials() throws Exception {
        // Every test logs in before it builds any screen.
        login();
        // Grants storage, microphone and camera permissions before the proof screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // The ID extra is the work order; the bean sent on later carries it back as OrderId 3.
        ServiceRecordActivity a = Robolectric.buildActivity(ServiceRecordActivity.class,
                new Intent().putExtra("ID", 3)).setup().get();
        click(a.findViewById(R.id.submit));
        // With no proof attached, submit stops at this toast and starts nothing.
        assertEquals("请上传服务凭证", toast());

        // A photo from the album (already uploaded there), a recorded video, a receipt.
        pick(a, R.id.service_add_pho, R.id.tl_from_phone, AlbumActivity.class, album(backend.url() + "/p/1.jpg"));
        // The video comes back as a URL, a thumbnail and a length of 8, which reappears as
        // scd_video_length.
        pick(a, R.id.service_add_video, R.id.rl_takephoto, ServiceAddVideoActivity.class, new Intent()
                .putExtra("pothstring", backend.url() + "/v/1.mp4").putExtra("thumbPath", backend.url() + "/v/1.jpg")
                .putExtra("time", 8));
        pick(a, R.id.add_receipt, R.id.tl_from_phone, AlbumActivity.class, album(backend.url() + "/r/1.jpg"));
        // The photo grid counts 2 because it holds both the photo and the video; the bean below
        // likewise has two Credentialses.
        assertEquals(2, grid(a, R.id.photo_layout));
        assertEquals(1, grid(a, R.id.receipt_layout));

        // Adds a material row; an empty row blocks submit, and so does a row with a name and
        // amount but no price, so all three fields are needed.
        click(a.findViewById(R.id.but_data_btn));
        click(a.findViewById(R.id.submit));
        assertEquals("请填写完整材料费用", toast());
        ListView materials = a.findViewById(R.id.myListView);
        // Builds row 0 through the list's adapter; the Materials assertion below shows the text
        // typed into its fields reaches the bean.
        View row = materials.getAdapter().getView(0, null, materials);
        ((EditText) row.findViewById(R.id.but_name_edt)).setText("一次性手套");
        ((EditText) row.findViewById(R.id.but_amount_edt)).setText("2");
        click(a.findViewById(R.id.submit));
        assertEquals("请填写完整材料费用", toast());
        ((EditText) row.findViewById(R.id.but_price_edt)).setText("1.5");
        click(a.findViewById(R.id.submit));

        // A complete form opens the submit screen for result, passing everything as Gson JSON in
        // the "Bean" extra.
        IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ServiceRecordSubmitActivity.class.getName(), next.intent.getComponent().getClassName());
        ServiceRecordDataBeans bean = new Gson().fromJson(next.intent.getStringExtra("Bean"), ServiceRecordDataBeans.class);
        assertEquals(3, bean.OrderId);
        assertEquals(2, bean.Credentialses.size());
        // The album photo's URL gets a watermark query appended, and only that prefix is checked;
        // the video and receipt URLs pass through unchanged.
        assertTrue(bean.Credentialses.get(0).scd_upload_path.startsWith(backend.url() + "/p/1.jpg?watermark/2/text/"));
        assertEquals(backend.url() + "/v/1.mp4", bean.Credentialses.get(1).scd_upload_path);
        assertEquals(8, bean.Credentialses.get(1).scd_video_length);
        assertEquals(backend.url() + "/r/1.jpg", bean.Receipts.get(0).scd_photo_path);
        assertEquals("一次性手套 2 1.5", bean.Materials.get(0).ItemName + " " + bean.Materials.get(0).Amount + " "
                + bean.Materials.get(0).Price);

        // Back from the submit screen keeps what was written there.
        ServiceRecordSubmitActivity submit = Robolectric.buildActivity(ServiceRecordSubmitActivity.class, next.intent)
                .setup().get();
        edit(submit, R.id.summary_layout, "上门送餐");
        submit.onBackPressed();
        // Returns the submit screen's own result after a back press; submitting again shows the
        // summary written there was kept in the bean.
        shadowOf(a).receiveResult(next.intent, shadowOf(submit).getResultCode(), shadowOf(submit).getResultIntent());
        click(a.findViewById(R.id.submit));
        next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("上门送餐", new Gson().fromJson(next.intent.getStringExtra("Bean"), ServiceRecordDataBeans.class).Summary);
    }

    @Test
    public void endsAServiceAndACareVisitWhichThenShowAsDone() throws Exception {
        login();
        // TYPE 1 is the submit screen as the proof screen opens it, with materials in the bean.
        ServiceRecordSubmitActivity a = submit(3, 1);
        // Submit starts disabled, and the feedback row is hidden for this type.
        assertFalse(a.findViewById(R.id.submit).isEnabled());
        assertEquals(View.GONE, a.findViewById(R.id.feedback_show_layout).getVisibility());
        edit(a, R.id.summary_layout, " 送餐并协助用餐 ");
        // Surrounding spaces typed in the editor are trimmed before the summary is shown.
        assertEquals("送餐并协助用餐", ((TextView) a.findViewById(R.id.summary_text)).getText().toString());
        // A summary alone does not enable submit; the disposition row is also required.
        assertFalse(a.findViewById(R.id.submit).isEnabled());
        edit(a, R.id.under_layout, "老人食欲良好");
        click(a.findViewById(R.id.submit));
        // The end call completes asynchronously, so the test waits for the screen to finish before
        // reading the store.
        await(a::isFinishing);
        assertEquals(1, shadowOf(a).getResultCode());
        JsonObject o = backend.store().find("workOrders", 3);
        // Ending this order sets OrderStatus 5 and stores the disposition text.
        assertEquals(5, o.get("OrderStatus").getAsInt());
        assertEquals("老人食欲良好", o.get("Disposition").getAsString());
        Activity done = detail(3, 1);
        await(() -> "已完成".equals(text(done, R.id.tvStatus)));
        assertEquals("送餐并协助用餐 老人食欲良好", text(done, R.id.chuli_end_text) + " " + text(done, R.id.chuli_end_text2));
        View material = ((android.view.ViewGroup) done.findViewById(R.id.llMaterials)).getChildAt(0);
        // The price 1.5 comes back formatted with two decimals as 1.50.
        assertEquals("一次性手套 2 1.50", text(material, R.id.name) + " " + text(material, R.id.num) + " "
                + text(material, R.id.price_text));

        // A care visit needs the client's feedback too.
        backend.store().find("workOrders", 9).addProperty("OrderStatus", 2);
        ServiceRecordSubmitActivity v = submit(9, 3);
        edit(v, R.id.summary_layout, "上门回访");
        edit(v, R.id.under_layout, "无");
        // For TYPE 3, summary and disposition are not enough: submit stays disabled until feedback
        // is written.
        assertFalse(v.findViewById(R.id.submit).isEnabled());
        edit(v, R.id.feedback_layout, "服务满意");
        click(v.findViewById(R.id.submit));
        await(v::isFinishing);
        Activity visit = detail(9, 3);
        await(() -> "已完成".equals(text(visit, R.id.tvStatus)));
        assertEquals("服务满意", text(visit, R.id.chuli_end_text3));
        // Unlike order 3, ending this order leaves OrderStatus 3.
        assertEquals(3, backend.store().find("workOrders", 9).get("OrderStatus").getAsInt());
    }

    @Test
    public void endsOnlyAnOrderInService() throws Exception {
        login();
        // An accepted safety alarm whose service has not started is not ended.
        ServiceRecordSubmitActivity early = submit(7, 2);
        edit(early, R.id.summary_layout, "已电话联系家属");
        edit(early, R.id.under_layout, "老人已回家");
        click(early.findViewById(R.id.submit));
        await(() -> "工单当前状态不能结束服务".equals(toast()));
        assertFalse(early.isFinishing());
        // Once the store status is 8, the same screen resubmits with its fields intact and
        // succeeds, leaving OrderStatus 3.
        backend.store().find("workOrders", 7).addProperty("OrderStatus", 8);
        click(early.findViewById(R.id.submit));
        await(early::isFinishing);
        assertEquals(3, backend.store().find("workOrders", 7).get("OrderStatus").getAsInt());
    }

    /** Taps the add button, then the dialog's choice, and returns the data to the screen it opened. */
    private static void pick(Activity a, int button, int choice, Class<?> screen, Intent data) throws Exception {
        click(a.findViewById(button));
        // The add button opens a choice dialog; the latest dialog is the one just shown.
        click(ShadowDialog.getLatestDialog().findViewById(choice));
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        // The chosen screen is never run; its result is faked as RESULT_OK with the given data.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, data);
    }

    private static Intent album(String url) {
        AlbumImageInfoBean info = new AlbumImageInfoBean();
        info.imageUrl = url;
        info.width = 600;
        // Wraps one image of width 600 in the "infos" list the album result carries.
        return new Intent().putExtra("infos", new ArrayList<>(Collections.singletonList(info)));
    }

    private static int grid(Activity a, int container) {
        // Counts the adapter items of the grid inside the given container.
        return ((GridView) a.findViewById(container).findViewById(R.id.myGrdView)).getAdapter().getCount();
    }

    /** The submit screen as the proof screen opens it (TYPE 1) or the evidence form does (2, 3). */
    private ServiceRecordSubmitActivity submit(int orderId, int type) {
        ServiceRecordDataBeans bean = new ServiceRecordDataBeans();
        bean.OrderId = orderId;
        ServicePhotoBean proof = new ServicePhotoBean();
        proof.scd_cre_type = 1;
        proof.scd_upload_path = backend.url() + "/p/2.jpg";
        proof.scd_photo_path = proof.scd_upload_path;
        bean.Credentialses = Collections.singletonList(proof);
        Intent intent = new Intent().putExtra("Bean", new Gson().toJson(bean));
        // The bean was serialized into the intent before materials were set, so for TYPE 1 it is
        // serialized again and the second put replaces the first "Bean" extra.
        if (type == 1) {
            ButDataBean m = new ButDataBean();
            m.ItemName = "一次性手套";
            m.Amount = "2";
            m.Price = "1.5";
            bean.Materials = Collections.singletonList(m);
            bean.Receipts = new ArrayList<>();
            intent.putExtra("Bean", new Gson().toJson(bean));
        } else {
            // Types 2 and 3 get only the proof photo in the bean, plus the TYPE extra.
            intent.putExtra("TYPE", type);
        }
        return Robolectric.buildActivity(ServiceRecordSubmitActivity.class, intent).setup().get();
    }

    /** Taps a text row, writes in the editor it opens and brings the text back. */
    private static void edit(Activity a, int row, String text) throws Exception {
        click(a.findViewById(row));
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // The editor screen is built from the exact intent the row started, so it sees whatever
        // extras the row passed.
        ServiceRecordEditActivity editor = Robolectric.buildActivity(ServiceRecordEditActivity.class, started.intent)
                .setup().get();
        ((EditText) editor.findViewById(R.id.edit)).setText(text);
        click(editor.findViewById(R.id.submit));
        // Passes the editor's own result code and intent back to the row's screen.
        shadowOf(a).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    private static Activity detail(int orderId, int projectType) {
        MySeviceListBean bean = new MySeviceListBean();
        bean.setOrderId(orderId);
        // The details screen takes the order in a MySeviceListBean and the project type
        // separately.
        Intent intent = new Intent().putExtra("MySeviceListBean", bean).putExtra("projectType", projectType);
        return Robolectric.buildActivity(AllServiceDetailsActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Same as the Activity version, for views inside a row such as a material item.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
