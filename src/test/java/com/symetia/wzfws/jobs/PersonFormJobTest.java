/*
 * Robolectric tests for the person form in MyPersonSeekingmActivity: adding a person from the
 * search screen, editing one from the second page of the list, and finding a person by an ID
 * number that is already known. The list and popup helpers come from ServiceObjectJobTest. Each
 * screen the form opens for a result is either built and driven for real, or answered with a
 * made-up Intent. The result is then passed back by calling receiveResult on the caller's shadow.
 * The saved rows are checked in the backend Store.
 */
package com.symetia.wzfws.jobs;

import static com.symetia.wzfws.jobs.ServiceObjectJobTest.count;
import static com.symetia.wzfws.jobs.ServiceObjectJobTest.popup;
import static com.symetia.wzfws.jobs.ServiceObjectJobTest.rowText;
import static com.symetia.wzfws.jobs.ServiceObjectJobTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.symetia.wzfws.JobBase;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.HealthRecords.HeaBasicOptionsOneActivity;
import com.symetia.wzfws.activities.MyAddServiceObjectActivity;
import com.symetia.wzfws.activities.MyPersonSeekingmActivity;
import com.symetia.wzfws.activities.ServiceObjectSearchActivity;
import com.symetia.wzfws.views.WheelView.loopview.LoopView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Adding a person and editing one on MyPersonSeekingmActivity's form. */
public class PersonFormJobTest extends JobBase {

    /** The yes/no dialog on show, or null. */
    private static Dialog question() {
        // Only the yes/no dialog has a second_desc view, which tells it apart from the loading and
        // leave dialogs.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.second_desc) != null ? d : null;
    }

    private static void save(Activity form, String expectedToast) throws Exception {
        // Validation stops at the first missing or invalid field and shows its toast
        // synchronously, so the toast is read without waiting.
        click(form.findViewById(R.id.tv_record_class_more_done));
        assertEquals(expectedToast, toast());
    }

    @Test
    public void addAPersonThenFindThem() throws Exception {
        login();
        ServiceObjectSearchActivity search = Robolectric.buildActivity(ServiceObjectSearchActivity.class).setup().get();
        click(search.findViewById(R.id.add_btn));
        ShadowActivity.IntentForResult add = shadowOf(search).getNextStartedActivityForResult();
        final MyPersonSeekingmActivity form = Robolectric.buildActivity(MyPersonSeekingmActivity.class, add.intent).setup().get();
        // Without a person to load, the form opens in add mode.
        assertEquals("添加服务对象", ((TextView) form.findViewById(R.id.imv_record_class_more_title)).getText().toString());

        save(form, "请输入姓名");
        ((EditText) form.findViewById(R.id.person_name_edt)).setText("张");
        save(form, "姓名不少于两个字");
        ((EditText) form.findViewById(R.id.person_name_edt)).setText("张阿婆");
        save(form, "请选择证件类型");
        click(form.findViewById(R.id.person_idtype_lay));
        ShadowActivity.IntentForResult idType = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(HeaBasicOptionsOneActivity.class.getName(), idType.intent.getComponent().getClassName());
        HeaBasicOptionsOneActivity types = Robolectric.buildActivity(HeaBasicOptionsOneActivity.class, idType.intent).setup().get();
        final ListView typeList = types.findViewById(R.id.basic_option_one_liat);
        await(() -> typeList.getAdapter().getCount() == 4);
        // Picks the first of the 4 ID types, 身份证; the options screen keeps its result code and
        // Intent in its shadow.
        typeList.performItemClick(null, 0, 0);
        shadowOf(form).receiveResult(idType.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("身份证", ((TextView) form.findViewById(R.id.person_idtype_text)).getText().toString());
        save(form, "请输入证件号码");
        EditText idNo = form.findViewById(R.id.person_idno_edt);
        idNo.setText("33030419");
        // An 8-digit number is rejected.
        save(form, "证件号码错误，请重新输入");
        idNo.setText("3303041950010100");
        // A 16-digit number is rejected as well; the 18-digit number on the next line is accepted.
        save(form, "证件号码错误，请重新输入");
        idNo.setText("330304195001010027");
        save(form, "请选择性别");
        click(form.findViewById(R.id.person_sex_lay_two));
        save(form, "请选择出生日期");
        click(form.findViewById(R.id.person_birthday_lay));
        // Confirming the picker without turning a wheel sets the date shown below.
        click(popup().getContentView().findViewById(R.id.pickers_ok));
        assertEquals("1950-01-01", ((TextView) form.findViewById(R.id.person_birthday_text)).getText().toString());
        save(form, "请输入联系电话");
        ((EditText) form.findViewById(R.id.person_tel_edt)).setText("13900000021");
        // The first chronic option makes the disease choice required, so the next save asks for
        // it.
        click(form.findViewById(R.id.person_chronic_lay_one));
        save(form, "请选择慢性病");
        click(form.findViewById(R.id.person_disease_lay));
        ShadowActivity.IntentForResult disease = shadowOf(form).getNextStartedActivityForResult();
        // The disease screen is not built; a result with diseaseId 1 and diseaseName 高血压 is fed
        // back directly.
        shadowOf(form).receiveResult(disease.intent, Activity.RESULT_OK,
                new Intent().putExtra("diseaseId", 1).putExtra("diseaseName", "高血压"));
        assertEquals("高血压", ((TextView) form.findViewById(R.id.person_disease_text)).getText().toString());
        save(form, "请选择所在地区");
        click(form.findViewById(R.id.person_street_lay));
        // The street picker refuses to open until an area is chosen.
        assertEquals("请先选择所在地区", toast());
        click(form.findViewById(R.id.person_area_lay));
        View region = popup().getContentView();
        ((LoopView) region.findViewById(R.id.pickers_wheel3)).setCurrentPosition(2);
        click(region.findViewById(R.id.pickers_ok));
        assertEquals(" 浙江省 温州市 瓯海区", ((TextView) form.findViewById(R.id.person_area_text)).getText().toString());
        save(form, "请选择所在街道");
        click(form.findViewById(R.id.person_street_lay));
        // The street list loads for the chosen area before its popup shows.
        await(() -> popup() != null && popup().isShowing());
        View streets = popup().getContentView();
        ((LoopView) streets.findViewById(R.id.pickers_wheel1)).setCurrentPosition(1);
        click(streets.findViewById(R.id.pickers_ok));
        assertEquals("娄桥街道", ((TextView) form.findViewById(R.id.person_street_text)).getText().toString());
        // The address needs at least 5 characters.
        save(form, "详细地址不少于5个字");
        ((EditText) form.findViewById(R.id.person_address_edt)).setText("古岸头村3号");

        click(form.findViewById(R.id.tv_record_class_more_done));
        await(form::isFinishing);
        assertEquals("保存成功", toast());
        Intent result = shadowOf(form).getResultIntent();
        // The new person gets id 5, and the result carries the id and the name back to the caller.
        assertEquals(5, result.getIntExtra("PerbeanID", 0));
        assertEquals("张阿婆", result.getStringExtra("PerbeanName"));
        JsonObject row = backend.store().find("patients", 5);
        assertEquals(1, row.get("WorkerId").getAsInt());
        assertEquals(2, row.get("Gender").getAsInt());
        assertEquals("1950-01-01", row.get("Birthday").getAsString());
        // ChronicDis holds the chosen disease id as a string.
        assertEquals("1", row.get("ChronicDis").getAsString());
        // The chosen street is saved as StreetCd 330304006.
        assertEquals(330304006, row.get("StreetCd").getAsInt());
        shadowOf(search).receiveResult(add.intent, Activity.RESULT_OK, result);
        // The search screen passes the new PerbeanID on as its own result.
        assertEquals(5, shadowOf(search).getResultIntent().getIntExtra("PerbeanID", 0));

        final ServiceObjectSearchActivity again = Robolectric.buildActivity(ServiceObjectSearchActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.et_search_content)).setText("张阿婆");
        // Typing in the search box starts a search; the new person is the only match.
        await(() -> count(again) == 1);
        assertEquals("地区：浙江省温州市瓯海区娄桥街道", rowText(again, 0, R.id.address_text));
    }

    @Test
    public void editAPersonFromTheSecondPageOfTheList() throws Exception {
        login();
        // With twenty more people, the list spans two pages: 20 rows, then 23 after pulling up.
        ServiceObjectJobTest.addTwenty(backend.store());
        final MyAddServiceObjectActivity list = Robolectric.buildActivity(MyAddServiceObjectActivity.class).setup().get();
        await(() -> count(list) == 20);
        ServiceObjectJobTest.pullUp(list);
        await(() -> count(list) == 23);
        // Row 0 is person 3.
        tapRow(list, 0);
        ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        final MyPersonSeekingmActivity form = Robolectric.buildActivity(MyPersonSeekingmActivity.class, edit.intent).setup().get();
        final EditText tel = form.findViewById(R.id.person_tel_edt);
        // The form loads the person asynchronously, so it waits for the phone number.
        await(() -> "13900000013".equals(tel.getText().toString()));
        assertEquals("周桂芳", ((EditText) form.findViewById(R.id.person_name_edt)).getText().toString());
        assertTrue(((CheckBox) form.findViewById(R.id.person_sex_check_two)).isChecked());
        // The ID number is shown masked in a TextView instead of the edit field.
        assertEquals("330302********0048", ((TextView) form.findViewById(R.id.person_idno_text)).getText().toString());
        assertEquals("1945-11-28", ((TextView) form.findViewById(R.id.person_birthday_text)).getText().toString());
        assertEquals("浙江省温州市鹿城区", ((TextView) form.findViewById(R.id.person_area_text)).getText().toString());
        assertEquals("南汇街道", ((TextView) form.findViewById(R.id.person_street_text)).getText().toString());
        assertTrue(((CheckBox) form.findViewById(R.id.person_chronic_check_two)).isChecked());

        tel.setText("13900000099");
        // Back after a change shows the leave dialog; ok keeps the form open.
        form.onBackPressed();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(leave.isShowing());
        click(leave.findViewById(R.id.ok));
        assertTrue(!form.isFinishing());
        click(form.findViewById(R.id.tv_record_class_more_done));
        await(form::isFinishing);
        assertEquals("保存成功", toast());
        // Saving an edit returns the same id, 3.
        assertEquals(3, shadowOf(form).getResultIntent().getIntExtra("PerbeanID", 0));
        JsonObject row = backend.store().find("patients", 3);
        assertEquals("13900000099", row.get("Telephone").getAsString());
        // Fields the test did not touch keep their values.
        assertEquals("1945-11-28", row.get("Birthday").getAsString());
        assertEquals(330302004, row.get("StreetCd").getAsInt());

        shadowOf(list).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        // Returning the result reloads the list from page one, so it shows 20 rows again with the
        // new phone number.
        await(() -> count(list) == 20 && "13900000099".equals(rowText(list, 0, R.id.phone_text)));
    }

    @Test
    public void anIdNumberAlreadyKnownOpensThatPerson() throws Exception {
        login();
        final MyPersonSeekingmActivity form = Robolectric.buildActivity(MyPersonSeekingmActivity.class,
                new Intent().putExtra("addfltype", 0).putExtra("where", 1)).setup().get();
        EditText idNo = form.findViewById(R.id.person_idno_edt);
        View tel = form.findViewById(R.id.person_tel_edt);
        idNo.requestFocus();
        idNo.setText("330302199901010000");
        // Moving focus off the ID field starts a lookup of the number.
        tel.requestFocus();
        final Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
        // An unknown number only shows and closes the loading dialog; no yes/no dialog follows.
        assertSame(loading, ShadowDialog.getLatestDialog());

        idNo.requestFocus();
        idNo.setText("330302193807150031");
        tel.requestFocus();
        // This number belongs to an existing person, so the yes/no dialog appears.
        await(() -> question() != null);
        assertEquals("该证件号码已有服务对象，是否查看该服务对象信息?",
                ((TextView) question().findViewById(R.id.second_desc)).getText().toString());
        // 否 clears the number.
        click(question().findViewById(R.id.ok));
        assertEquals("", idNo.getText().toString());

        idNo.requestFocus();
        idNo.setText("330302193807150031");
        tel.requestFocus();
        await(() -> question() != null);
        // 是 opens that person for editing.
        click(question().findViewById(R.id.cancel));
        final EditText name = form.findViewById(R.id.person_name_edt);
        await(() -> "李建国".equals(name.getText().toString()));
        // The form switches to edit mode for that person.
        assertEquals("编辑服务对象", ((TextView) form.findViewById(R.id.imv_record_class_more_title)).getText().toString());
        click(form.findViewById(R.id.tv_record_class_more_done));
        await(form::isFinishing);
        assertEquals(2, shadowOf(form).getResultIntent().getIntExtra("PerbeanID", 0));
        // The save updates person 2, so the Store still holds 4 patients.
        assertEquals(4, backend.store().rows("patients").size());
    }
}
