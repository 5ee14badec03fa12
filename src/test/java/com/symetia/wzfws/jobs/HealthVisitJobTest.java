/*
 * Drives the health-record visit screens end to end under Robolectric, against the backend store
 * that JobBase provides. Each test logs in and starts a screen with the intent extras its caller
 * would put. It then fills the screen through option pickers and date wheels, saves, and reads the
 * row the backend wrote. Screens opened for a result are built by hand from the intent the host
 * started, and their result is fed back with receiveResult, so each host and child step runs in
 * that order. Saved rows are then reopened by id in view mode (goType 2 or TYPE 3), where the done
 * button toggles between 编辑 and 保存.
 */
package com.symetia.wzfws.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.symetia.wzfws.JobBase;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.HealthRecords.Auxiliary.AuxiliaryCheckActivity;
import com.symetia.wzfws.activities.HealthRecords.DiabetesSF.DiabetesSFOneActivity;
import com.symetia.wzfws.activities.HealthRecords.DiabetesSF.DiabetesSFTwoActivity;
import com.symetia.wzfws.activities.HealthRecords.DiabetesSF.DrugQingKuangActivity;
import com.symetia.wzfws.activities.HealthRecords.HeaBasicOptionsOneActivity;
import com.symetia.wzfws.activities.HealthRecords.Highbloods.HighbloodOneActivity;
import com.symetia.wzfws.activities.HealthRecords.Highbloods.HighbloodTwoActivity;
import com.symetia.wzfws.activities.HealthRecords.PhysicalCondition.PhysicalConditionActivity;
import com.symetia.wzfws.beans.BasicOptionsOneBeas;
import com.symetia.wzfws.beans.DiabetesBean;
import com.symetia.wzfws.beans.HeaDrugListTwoBeas;
import com.symetia.wzfws.beans.HealthRecordAbstractBeans;
import com.symetia.wzfws.beans.PerSeekbean;
import com.symetia.wzfws.beans.VisitListBean;
import com.symetia.wzfws.utils.DateTimeUtil;
import com.symetia.wzfws.views.WheelView.loopview.LoopView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Physical conditions, auxiliary checks, hypertension and diabetes follow-ups of a health record, and their drug list. */
public class HealthVisitJobTest extends JobBase {

    @Test
    public void physicalConditionIsAddedFromElevenChoicesThenEditedAndAnUnchangedEditSavesNothing() throws Exception {
        login();
        // goType 0 opens an empty form that adds a new row to health record 7.
        Activity add = start(PhysicalConditionActivity.class, "abstractBeans", record(), "goType", 0);
        int[] rows = {R.id.phycon_xinxg_one_lay, R.id.phyc_xiaoh_one_lay, R.id.phyc_biniao_one_lay, R.id.phyc_yundong_one_lay,
                R.id.phyc_shenji_one_lay, R.id.phyc_zhongliu_one_lay, R.id.phyc_huxi_one_lay, R.id.phyc_neifmi_one_lay,
                R.id.phyc_shineng_one_lay, R.id.phyc_tanhua_one_lay, R.id.phyc_canji_one_lay};
        String[] picks = {"冠心病", "慢性胃炎", "慢性肾病", "骨质疏松", "脑卒中", "肺癌", "哮喘", "其他", "是", "否", "是"};
        for (int i = 0; i < rows.length; i++) {
            // Every row is given the other-text 甲亢, but pick only types it when the tapped option
            // keeps the picker open. Here that is 其他 on the endocrine row, which is why only that
            // row shows 甲亢.
            pick(add, rows[i], picks[i], "甲亢");
        }
        assertEquals("甲亢", text(add, R.id.phyc_neifmi_one_text));
        click(add.findViewById(R.id.tv_record_class_more_done));
        await(add::isFinishing);
        assertEquals("保存成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        JsonObject row = backend.store().rows("physicalConds").get(0);
        assertEquals(7, row.get("HealthId").getAsInt());
        // Each pick is stored as a code: 冠心病 as 2, 其他 as 0 with its text in hpc_other_endo, 是 as 1
        // and 否 as 0.
        assertEquals("2 1 2 2 1 1 2 0 甲亢 1 0 1", row.get("hpc_cardi") + " " + row.get("hpc_dig") + " " + row.get("hpc_urinary")
                + " " + row.get("hpc_motor") + " " + row.get("hpc_nervous") + " " + row.get("hpc_tumor") + " " + row.get("hpc_resp")
                + " " + row.get("hpc_endo") + " " + row.get("hpc_other_endo").getAsString() + " " + row.get("hpc_fail")
                + " " + row.get("hpc_hemiplegia") + " " + row.get("hpc_disability"));

        // Visit id 99 matches no stored row, so the screen toasts 记录不存在 and closes itself.
        Activity missing = start(PhysicalConditionActivity.class, "abstractBeans", record(), "visitData", visit(99), "goType", 2);
        await(missing::isFinishing);
        assertEquals("记录不存在", toast());

        Activity edit = start(PhysicalConditionActivity.class, "abstractBeans", record(), "visitData",
                visit(row.get("Id").getAsInt()), "goType", 2);
        // The fields fill asynchronously from the backend, so the test waits for the first one
        // before reading the rest.
        await(() -> "冠心病".equals(text(edit, R.id.phycon_xinxg_one_text)));
        assertEquals("甲亢 是 否", text(edit, R.id.phyc_neifmi_one_text) + " " + text(edit, R.id.phyc_shineng_one_text)
                + " " + text(edit, R.id.phyc_tanhua_one_text));
        TextView done = edit.findViewById(R.id.tv_record_class_more_done);
        // The first tap switches the view into edit mode and relabels the button 保存.
        click(done);
        assertEquals("保存", done.getText().toString());
        Dialog saving = ShadowDialog.getLatestDialog();
        // With nothing changed, this tap goes straight back to 编辑 without opening a new progress
        // dialog, which is what the assertSame on the latest dialog checks.
        click(done);
        assertEquals("编辑", done.getText().toString());
        assertSame(saving, ShadowDialog.getLatestDialog());
        // Back into edit mode. After one real change, the next tap saves and closes the screen.
        click(done);
        pick(edit, R.id.phycon_xinxg_one_lay, "高血压", null);
        click(done);
        await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The row object fetched before the edit now shows 1 (高血压), so the store updates that same
        // JSON object in place. The other-text survives the edit.
        assertEquals(1, row.get("hpc_cardi").getAsInt());
        assertEquals("甲亢", row.get("hpc_other_endo").getAsString());
    }

    @Test
    public void auxiliaryCheckIsAddedWithItsNumbersCheckedThenShownAndEdited() throws Exception {
        login();
        Activity add = start(AuxiliaryCheckActivity.class, "abstractBeans", record(), "goType", 0);
        EditText left = add.findViewById(R.id.aux_bp_left_edt);
        EditText rate = add.findViewById(R.id.aux_heart_rate_edt);
        // The fields cap what is typed: 1500 becomes 1000 for blood pressure and 5000 becomes 3000
        // for heart rate.
        left.setText("1500");
        rate.setText("5000");
        assertEquals("1000 3000", left.getText() + " " + rate.getText());
        left.setText("135.5");
        type(add, R.id.aux_bp_right_edt, "128");
        rate.setText("76");
        type(add, R.id.aux_empty_sugar_edt, "6.1");
        type(add, R.id.aux_cholesterol_edt, "5.2");
        pick(add, R.id.aux_problem_lay, "血压偏高", null);
        click(add.findViewById(R.id.tv_record_class_more_done));
        // Everything but the date is filled, and save refuses with this toast until a check date
        // is picked.
        assertEquals("请选择检查日期", toast());
        pickToday(add, R.id.aux_date_lay);
        click(add.findViewById(R.id.tv_record_class_more_done));
        await(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        JsonObject row = backend.store().rows("assistExams").get(0);
        String today = DateTimeUtil.format2String2(System.currentTimeMillis(), "yyyy-MM-dd");
        assertEquals(today, DateTimeUtil.format2String2(row.get("hae_test_date").getAsLong(), "yyyy-MM-dd"));
        // Untyped numbers are stored as 0.0 (hae_dinner_sugar), typed whole numbers in decimal
        // fields come back as 128.0, and 血压偏高 is problem code 1.
        assertEquals("7 135.5 128.0 76 6.1 0.0 5.2 1", row.get("HealthId") + " " + row.get("hae_bloodpre_l") + " "
                + row.get("hae_bloodpre_r") + " " + row.get("hae_heart_rate") + " " + row.get("hae_empty_sugar") + " "
                + row.get("hae_dinner_sugar") + " " + row.get("hae_cholesterol") + " " + row.get("hae_main_problem"));

        Activity show = start(AuxiliaryCheckActivity.class, "abstractBeans", record(), "visitData",
                visit(row.get("Id").getAsInt()), "goType", 2);
        await(() -> "135.5".equals(text(show, R.id.aux_bp_left_edt)));
        assertEquals(today + " 76 血压偏高", text(show, R.id.aux_date_text) + " " + text(show, R.id.aux_heart_rate_edt)
                + " " + text(show, R.id.aux_problem_text));
        // Opened by id in view mode, inputs stay disabled until the done button is tapped once.
        assertFalse(show.findViewById(R.id.aux_cholesterol_edt).isEnabled());
        click(show.findViewById(R.id.tv_record_class_more_done));
        type(show, R.id.aux_cholesterol_edt, "4.8");
        pick(show, R.id.aux_problem_lay, "其他", "体重超标");
        click(show.findViewById(R.id.tv_record_class_more_done));
        await(show::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(show).getResultCode());
        // Choosing 其他 stores code 0 plus its typed text, while fields left alone, such as the left
        // blood pressure, keep their earlier values.
        assertEquals("4.8 0 体重超标 135.5", row.get("hae_cholesterol") + " " + row.get("hae_main_problem") + " "
                + row.get("hae_other_problem").getAsString() + " " + row.get("hae_bloodpre_l"));
    }

    @Test
    public void hypertensionFollowUpIsAddedOverBothPagesThenViewedAndEachPageEdited() throws Exception {
        // Hypertension columns are prefixed hvh_ and saved to highbloodVisits. The symptom picked
        // on page one is 头痛头晕.
        followUp(HighbloodOneActivity.class, HighbloodTwoActivity.class, "hvh_", "highbloodVisits", "头痛头晕");
    }

    @Test
    public void diabetesFollowUpIsAddedOverBothPagesThenViewedAndEachPageEdited() throws Exception {
        // Diabetes columns are prefixed hvd_ and saved to diabetesVisits, with 多饮 as the symptom.
        followUp(DiabetesSFOneActivity.class, DiabetesSFTwoActivity.class, "hvd_", "diabetesVisits", "多饮");
    }

    @Test
    public void aFollowUpWhoseRecordFailsToLoadClosesOnItsCloseButton() throws Exception {
        login();
        for (Class<? extends Activity> screen : Arrays.asList(HighbloodOneActivity.class, DiabetesSFOneActivity.class)) {
            ShadowToast.reset();
            // TYPE 3 with ID 99 asks the first page to show a record that does not exist.
            Activity show = start(screen, "TYPE", 3, "abstractBeans", record(), "ID", 99);
            // Unlike the physical-condition screen, these pages stay open after the 记录不存在 toast,
            // until the back image is tapped.
            await(() -> "记录不存在".equals(toast()));
            click(show.findViewById(R.id.imv_record_class_more_back));
            assertTrue(show.isFinishing());
        }
    }

    @Test
    public void drugAndInsulinRowsAreAddedEditedAndRemovedAndHandedBackToTheFollowUp() throws Exception {
        login();
        DiabetesBean bean = new DiabetesBean();
        bean.drug_list = new ArrayList<>();
        bean.drug_list.add(drug(3, "二甲双胍", "0.5", 0));
        // TYPE 1 with a MODEL bean makes page two show the drugs already in the bean, joined by
        // name.
        Activity two = start(DiabetesSFTwoActivity.class, "TYPE", 1, "abstractBeans", record(), "MODEL", bean);
        assertEquals("二甲双胍", text(two, R.id.yongyao_qk_text));
        click(two.findViewById(R.id.yongyao_qk_lay));
        ShadowActivity.IntentForResult request = shadowOf(two).getNextStartedActivityForResult();
        // The drug screen is built from the very intent page two started for a result, so it
        // receives the drug list page two passed on.
        Activity drugs = Robolectric.buildActivity(DrugQingKuangActivity.class, request.intent).setup().get();
        ViewGroup rows = drugs.findViewById(R.id.drug_add_lay_two);
        assertEquals("二甲双胍 药物1", text(rows.getChildAt(0), R.id.item_drug_name_edt) + " "
                + text(rows.getChildAt(0), R.id.deil_text_title));
        // Row 1's add button inserts an empty drug row at index 1. The drug_add_btn_four on row 3
        // then adds the first insulin row, titled 胰岛素1.
        click(rows.getChildAt(1).findViewById(R.id.drug_add_btn_three));
        type(rows.getChildAt(1), R.id.item_drug_name_edt, "阿卡波糖");
        click(rows.getChildAt(3).findViewById(R.id.drug_add_btn_four));
        type(rows.getChildAt(3), R.id.item_drug_name_edt, "门冬胰岛素");
        type(rows.getChildAt(3), R.id.item_drug_cijil_edt, "8");
        assertEquals("胰岛素1", text(rows.getChildAt(3), R.id.deil_text_title));
        type(rows.getChildAt(0), R.id.item_drug_cijil_edt, "1");
        // Tapping row 1's title removes the 阿卡波糖 row, which is why it is absent from the list
        // handed back.
        click(rows.getChildAt(1).findViewById(R.id.deil_text_lay));
        for (int i = 0; i < 3; i++) {
            click(rows.getChildAt(1 + i).findViewById(R.id.drug_add_btn_three));
        }
        // four drugs: their add row is gone; the three left empty are not handed back
        assertEquals("药物4 胰岛素1", text(rows.getChildAt(3), R.id.deil_text_title) + " "
                + text(rows.getChildAt(4), R.id.deil_text_title));
        // Four drug rows and one insulin row, plus the insulin add row, make six children. The
        // drug add row is gone once four drugs exist.
        assertEquals(6, rows.getChildCount());
        click(drugs.findViewById(R.id.tv_record_class_more_done));
        assertTrue(drugs.isFinishing());
        // Feeds the drug screen's result into page two, as the framework would on its return.
        shadowOf(two).receiveResult(request.intent, shadowOf(drugs).getResultCode(), shadowOf(drugs).getResultIntent());
        assertEquals("二甲双胍,门冬胰岛素", text(two, R.id.yongyao_qk_text));
        two.onBackPressed();
        List<HeaDrugListTwoBeas> back = ((DiabetesBean) shadowOf(two).getResultIntent().getSerializableExtra("MODEL")).drug_list;
        // Back press hands the bean back with result code 123.
        assertEquals(123, shadowOf(two).getResultCode());
        // The existing drug keeps d_id 3 and takes the typed dose 1 over its 0.5. The new insulin
        // row has d_id 0, dose 8 and d_is_insulin 1.
        assertEquals("3 二甲双胍 1 0 | 0 门冬胰岛素 8 1", back.get(0).getD_id() + " " + back.get(0).getD_name() + " "
                + back.get(0).getD_dose() + " " + back.get(0).getD_is_insulin() + " | " + back.get(1).getD_id() + " "
                + back.get(1).getD_name() + " " + back.get(1).getD_dose() + " " + back.get(1).getD_is_insulin());

        // BianJiType 3 shows the list read-only: only the two named rows appear, names are plain
        // text, the remove control is hidden and done is invisible.
        Activity shown = start(DrugQingKuangActivity.class, "BianJiType", 3, "Gotype", 0, "drugListJiuDeBeas", (Serializable) back);
        ViewGroup shownRows = shown.findViewById(R.id.drug_add_lay_two);
        assertEquals(2, shownRows.getChildCount());
        assertEquals("门冬胰岛素", text(shownRows.getChildAt(1), R.id.item_drug_name_text));
        assertEquals(View.GONE, shownRows.getChildAt(1).findViewById(R.id.deil_text_lay).getVisibility());
        assertEquals(View.INVISIBLE, shown.findViewById(R.id.tv_record_class_more_done).getVisibility());
        // Gotype 1 is the hypertension case, where the insulin add button is hidden.
        Activity hypertension = start(DrugQingKuangActivity.class, "BianJiType", 1, "Gotype", 1);
        assertEquals(View.GONE, hypertension.findViewById(R.id.drug_add_btn_two).getVisibility());
    }

    /** Both follow-ups: add over two pages, then view, edit page one and edit page two. */
    private void followUp(Class<? extends Activity> oneClass, Class<? extends Activity> twoClass, String p, String table,
                          String symptom) throws Exception {
        login();
        // Each entry is "table json", split at the first space. This seeds the 服药依从性 dictionary
        // with 规律 (code 1), so that option exists for page two's picker.
        for (String row : new String[]{"dictionaries {Keyword:'服药依从性',Code:1,Name:'规律'}"}) {
            backend.store().rows(row.split(" ")[0]).add(JsonParser.parseString(row.split(" ")[1]).getAsJsonObject());
        }
        boolean heart = p.equals("hvh_");
        Activity one = start(oneClass, "TYPE", 1, "abstractBeans", record());
        // Page one validates in a fixed order, one toast per tap: address, follow-up type, way,
        // then time.
        click(one.findViewById(R.id.hea_basic_one_btn_go));
        assertEquals("请选择随访地址", toast());
        click(one.findViewById(R.id.huji_jiedao_one_lay));
        // The street row refuses until an address is chosen, so address sets the address before
        // the street.
        assertEquals("请先选择随访地址", toast());
        address(one, p);
        click(one.findViewById(R.id.hea_basic_one_btn_go));
        assertEquals("请输入随访类型", toast());
        type(one, R.id.suifang_leixing_one_edt, "季度随访");
        type(one, R.id.suifang_zhulaoyuan_one_edt, "陈丽华");
        click(one.findViewById(R.id.hea_basic_one_btn_go));
        assertEquals("请选择随访方式", toast());
        pick(one, R.id.suifang_fangshi_lay, "家庭", null);
        click(one.findViewById(R.id.hea_basic_one_btn_go));
        assertEquals("请选择随访时间", toast());
        pickToday(one, R.id.suifang_shijian_lay);
        // The next visit may be set years ahead: the wheel's fourth year.
        click(one.findViewById(R.id.suifang_shijian_ag_lay));
        View wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((LoopView) wheel.findViewById(R.id.pickers_wheel1)).setCurrentPosition(3);
        click(wheel.findViewById(R.id.pickers_ok));
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + 3 + "-",
                text(one, R.id.suifang_shijian_ag_text).substring(0, 5));
        type(one, R.id.zuoshou_xueya_edt, "145");
        type(one, R.id.shengao_edt, "165");
        // Heart rate is typed only on the hypertension page.
        if (heart) {
            type(one, R.id.xinlv_edt, "80");
        }
        pick(one, R.id.zhuangtai_lay, symptom, null);
        pick(one, R.id.zubei_bodong_lay, "触及", null);
        click(one.findViewById(R.id.hea_basic_one_btn_go));
        // Page one starts page two for a result, passing on what was filled so far.
        ShadowActivity.IntentForResult page = shadowOf(one).getNextStartedActivityForResult();
        Activity two = Robolectric.buildActivity(twoClass, page.intent).setup().get();
        type(two, R.id.ri_xiyan_edt, "5");
        type(two, R.id.yundong_cs_edt, "3");
        type(two, R.id.zunyi_xingwei_edt, "遵医嘱服药");
        type(two, R.id.kongfu_xuetang_edt, "6.5");
        pickToday(two, R.id.jiancha_riqi_lay);
        pick(two, R.id.fuyao_yichongxing_lay, "规律", null);
        pick(two, R.id.yaopin_blfy_lay, "有", "头晕");
        pick(two, R.id.dixuetang_fy_lay, "偶尔", null);
        pick(two, R.id.cici_sffl_lay, "控制满意", null);
        click(two.findViewById(R.id.yongyao_qk_lay));
        ShadowActivity.IntentForResult request = shadowOf(two).getNextStartedActivityForResult();
        Activity drugs = Robolectric.buildActivity(DrugQingKuangActivity.class, request.intent).setup().get();
        // The insulin add button is hidden for hypertension and shown for diabetes.
        assertEquals(heart ? View.GONE : View.VISIBLE, drugs.findViewById(R.id.drug_add_btn_two).getVisibility());
        click(drugs.findViewById(R.id.drug_add_btn_one));
        type(((ViewGroup) drugs.findViewById(R.id.drug_add_lay_two)).getChildAt(0), R.id.item_drug_name_edt, "硝苯地平");
        click(drugs.findViewById(R.id.tv_record_class_more_done));
        shadowOf(two).receiveResult(request.intent, shadowOf(drugs).getResultCode(), shadowOf(drugs).getResultIntent());
        click(two.findViewById(R.id.hea_basic_one_btn_go));
        await(two::isFinishing);
        // Page two's result reaches page one, which then finishes with RESULT_OK, so the row is
        // saved by page two.
        shadowOf(one).receiveResult(page.intent, shadowOf(two).getResultCode(), shadowOf(two).getResultIntent());
        assertTrue(one.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(one).getResultCode());
        JsonObject row = backend.store().rows(table).get(0);
        // Expected values: HealthId 7, visit way 2 for 家庭, the street code set by address, blood
        // pressure and cigarettes as decimals, exercise count 3, drug reaction 1 with its text,
        // and the first drug name.
        assertEquals("7 2 330302004 陈丽华 145.0 5.0 3 1 头晕 硝苯地平", row.get("HealthId") + " " + row.get(p + "visit_way") + " "
                + row.get(p + "street") + " " + row.get(p + "visitor").getAsString() + " " + row.get(p + "bloodpre_l") + " "
                + row.get(p + "daysmok") + " " + row.get(p + "movecnt") + " " + row.get(p + "drug_react") + " "
                + row.get(p + "react_desc").getAsString() + " "
                + ((JsonArray) row.get("drug_list")).get(0).getAsJsonObject().get("d_name").getAsString());

        Activity show = start(oneClass, "TYPE", 3, "abstractBeans", record(), "ID", row.get("Id").getAsInt());
        // View mode loads the row by ID, so the test waits until the address text arrives.
        await(() -> "浙江省温州市鹿城区".equals(text(show, R.id.huji_dizhi_one_text)));
        assertEquals("南汇街道 家庭 " + symptom + " 触及 145", text(show, R.id.huji_jiedao_one_text) + " "
                + text(show, R.id.suifang_fangshi_text) + " " + text(show, R.id.zhuangtai_text) + " "
                + text(show, R.id.zubei_bodong_text) + " " + text(show, R.id.zuoshou_xueya_edt));
        TextView done = show.findViewById(R.id.tv_record_class_more_done);
        click(done);
        type(show, R.id.suifang_zhulaoyuan_one_edt, "林志强");
        // Emptying the height field saves it as 0, as checked below.
        type(show, R.id.shengao_edt, "");
        click(done);
        // After the edit save completes, the button reads 编辑 again and the stored row holds the
        // new values.
        await(() -> "编辑".equals(done.getText().toString()));
        assertEquals("林志强", row.get(p + "visitor").getAsString());
        assertEquals(0, row.get(p + "height").getAsDouble(), 0);

        click(show.findViewById(R.id.hea_basic_one_btn_go));
        page = shadowOf(show).getNextStartedActivityForResult();
        // From view mode, page two opens showing the saved values, including the drug list text.
        Activity shown = Robolectric.buildActivity(twoClass, page.intent).setup().get();
        assertEquals("5 头晕 规律 硝苯地平", text(shown, R.id.ri_xiyan_edt) + " " + text(shown, R.id.yaopin_blfy_text) + " "
                + text(shown, R.id.fuyao_yichongxing_text) + " " + text(shown, R.id.yongyao_qk_text));
        TextView save = shown.findViewById(R.id.tv_record_class_more_done);
        click(save);
        type(shown, R.id.kongfu_xuetang_edt, "7.2");
        click(shown.findViewById(R.id.yaopin_blfy_lay));
        request = shadowOf(shown).getNextStartedActivityForResult();
        ListView reactions = Robolectric.buildActivity(HeaBasicOptionsOneActivity.class, request.intent).setup().get()
                .findViewById(R.id.basic_option_one_liat);
        // Reopening the reaction picker marks 有, the second option, as selected (1).
        assertEquals("有 1", ((BasicOptionsOneBeas) reactions.getAdapter().getItem(1)).getBasicname() + " "
                + ((BasicOptionsOneBeas) reactions.getAdapter().getItem(1)).getSelect());
        click(save);
        await(() -> "编辑".equals(save.getText().toString()));
        assertEquals(7.2, row.get(p + "empty_sugar").getAsDouble(), 0);
        // The edit save on page two sets result code 1 rather than RESULT_OK.
        assertEquals(1, shadowOf(shown).getResultCode());
    }

    /** Patient 1 of worker 1 and his health record 7, as HealthRecordHomeFragment hands them on. */
    private static HealthRecordAbstractBeans record() {
        // Patient 1 with health record 7, marked as having a base record and as editable. Saved
        // rows are expected to carry HealthId 7.
        PerSeekbean patient = new PerSeekbean();
        patient.PattId = 1;
        patient.PattName = "王秀英";
        patient.Gender = 2;
        patient.PattTel = "13900000011";
        HealthRecordAbstractBeans record = new HealthRecordAbstractBeans();
        record.setHasBase(1);
        record.setEditable(1);
        record.setHealthId(7);
        record.setPattInfo(patient);
        return record;
    }

    private static VisitListBean visit(int id) {
        VisitListBean visit = new VisitListBean();
        // Only the visit id is set, which is all the screens need to load a row.
        visit.visit_id = id;
        return visit;
    }

    private static HeaDrugListTwoBeas drug(int id, String name, String dose, int insulin) {
        HeaDrugListTwoBeas drug = new HeaDrugListTwoBeas();
        drug.setD_id(id);
        drug.setD_name(name);
        drug.setD_dose(dose);
        drug.setD_is_insulin(insulin);
        return drug;
    }

    /** Starts the screen with the extras its caller puts (name, value, ...). */
    private static Activity start(Class<? extends Activity> screen, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come in name/value pairs, so an odd count fails at extras[i + 1]. Integers go in
        // as int extras and everything else as Serializable.
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (int) (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (Serializable) extras[i + 1]);
            }
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the option picker of the row and taps the option; 其他 (or 有) also takes its text. */
    private static void pick(Activity host, int row, String name, String other) throws Exception {
        click(host.findViewById(row));
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(HeaBasicOptionsOneActivity.class, request.intent).setup().get();
        ListView list = picker.findViewById(R.id.basic_option_one_liat);
        // Options load asynchronously, so this waits until the adapter holds more than its footer
        // rows.
        await(() -> list.getAdapter().getCount() > list.getFooterViewsCount());
        int at = 0;
        // Linear search by label. The option's position in the adapter is the position clicked.
        while (!name.equals(((BasicOptionsOneBeas) list.getAdapter().getItem(at)).getBasicname())) {
            at++;
        }
        list.performItemClick(null, at, 0);
        // Options that finish the picker at once (most of them) skip this. Those needing text,
        // such as 其他 or 有, keep it open for the text and the done tap.
        if (!picker.isFinishing()) {
            type(picker, R.id.item_basic_opti_edt, other);
            click(picker.findViewById(R.id.tv_record_class_more_done));
        }
        // Hands the picker's result back to the host as the framework would.
        shadowOf(host).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Opens the date wheel of the row and takes the day it offers first: today. */
    private static void pickToday(Activity host, int row) throws Exception {
        click(host.findViewById(row));
        // The wheel opens on today, so confirming it at once picks today's date.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pickers_ok));
    }

    /**
     * Sets the address as the OK callbacks of the region wheel and the street wheel do: their data
     * (the areas database in assets and /api/area/GetStreetList) belongs to another part.
     */
    private static void address(Activity one, String p) throws Exception {
        // The page-one form lives in a fragment inside base_fragment_container. Its private bean
        // field is read by reflection.
        Fragment fragment = ((FragmentActivity) one).getSupportFragmentManager().findFragmentById(R.id.base_fragment_container);
        Field field = fragment.getClass().getDeclaredField("bean");
        field.setAccessible(true);
        Object bean = field.get(fragment);
        // The province, city and county codes go into the fields named with the page's prefix, so
        // the same helper serves both hvh_ and hvd_.
        bean.getClass().getField(p + "prov").setInt(bean, 330000);
        bean.getClass().getField(p + "city").setInt(bean, 330300);
        bean.getClass().getField(p + "cout").setInt(bean, 330302);
        bean.getClass().getField(p + "addr").set(bean, "浙江省温州市鹿城区");
        ((TextView) one.findViewById(R.id.huji_dizhi_one_text)).setText("浙江省温州市鹿城区");
        // The street code is stored after the address, matching the order the screen demands. It
        // is expected back in the saved row's street column.
        bean.getClass().getField(p + "street").setInt(bean, 330302004);
        ((TextView) one.findViewById(R.id.huji_jiedao_one_text)).setText("南汇街道");
    }

    private static String text(Activity activity, int id) {
        // Reads the text of a TextView or EditText in the activity.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        // Same, but searches inside one view, such as a row of the drug list.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * EditText in the activity. An empty string clears the field.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * EditText inside one view, used for fields of a single drug row.
     */
    private static void type(View view, int id, String text) {
        ((EditText) view.findViewById(id)).setText(text);
    }
}
