/*
 * Robolectric tests for the personal centre screen, the password change screen and logout, against
 * the in-process backend seeded with worker 1. Each test logs in, builds the screen and waits
 * until the user name shows, because the centre's data loads asynchronously. Taps are checked
 * through the Intents recorded by the activity shadow, and results are handed back with
 * receiveResult. The password tests check the toasts and the MD5 value stored for the worker, and
 * one test replaces a backend route so the version check fails.
 */
package com.symetia.wzfws.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.symetia.wzfws.App;
import com.symetia.wzfws.JobBase;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.HealthRecords.HealthRecordHomeActivity;
import com.symetia.wzfws.activities.LoginActivity;
import com.symetia.wzfws.activities.MessageActivity;
import com.symetia.wzfws.activities.MyAddServiceObjectActivity;
import com.symetia.wzfws.activities.MyPersonCenterActivity;
import com.symetia.wzfws.activities.ServiceListActivity;
import com.symetia.wzfws.activities.ServiceObjectSearchActivity;
import com.symetia.wzfws.activities.UserAmendPwdActivity;
import com.symetia.wzfws.utils.Md5Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.Json;

/** The personal centre, changing the password and logging out. */
public class PersonCenterJobTest extends JobBase {

    private static String text(Activity a, int id) {
        // The id must name a TextView in the activity.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String next(Activity a) {
        // Takes and removes the next recorded Intent, so each call checks one tap in order.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheUserAndTheBadgeAndEachRowOpensItsScreen() throws Exception {
        login();
        final MyPersonCenterActivity a = Robolectric.buildActivity(MyPersonCenterActivity.class).setup().get();
        // The name is empty until the user info loads.
        await(() -> text(a, R.id.my_user_name).length() > 0);
        assertEquals("陈丽华", text(a, R.id.my_user_name));
        assertEquals("鹿城区南汇街道居家养老服务站", text(a, R.id.my_user_hosname));
        // The message badge shows the seeded unread total, 4, which is the same count the message
        // centre reports.
        assertEquals("4", text(a, R.id.message_icon));
        assertEquals("3", text(a, R.id.tvObjectAll));
        assertEquals("5", text(a, R.id.tvServiceRecordAll));
        assertEquals("9", text(a, R.id.order_countall_text));

        click(a.findViewById(R.id.hos_home_maps));
        assertEquals(MessageActivity.class.getName(), next(a));
        click(a.findViewById(R.id.llServiceObject));
        assertEquals(MyAddServiceObjectActivity.class.getName(), next(a));
        click(a.findViewById(R.id.amendpwd));
        assertEquals(UserAmendPwdActivity.class.getName(), next(a));
        // The work-order row opens the work-order list with the count of all orders.
        click(a.findViewById(R.id.myper_server_gd_lay));
        Intent orders = shadowOf(a).getNextStartedActivity();
        assertEquals(ServiceListActivity.class.getName(), orders.getComponent().getClassName());
        // The order row passes the total order count shown in order_countall_text, 9, as
        // orderCountAll.
        assertEquals(9, orders.getIntExtra("orderCountAll", 0));

        click(a.findViewById(R.id.jiankangh_oop_layoe));
        // The health-record row first opens the person search for a result, with fromPersonCenter
        // set to 1.
        Intent search = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ServiceObjectSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(1, search.getIntExtra("fromPersonCenter", 0));
        // Returning PerbeanID 2 from the search makes the centre open HealthRecordHomeActivity for
        // that same person.
        shadowOf(a).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("PerbeanID", 2));
        Intent record = shadowOf(a).getNextStartedActivity();
        assertEquals(HealthRecordHomeActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(2, record.getIntExtra("PerbeanID", 0));

        click(a.findViewById(R.id.updata));
        // The version dialog appears after the version request returns, so the test waits for its
        // desc view.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.desc) != null);
        assertEquals("当前版本号v1.0,已经是最新版本了！",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.desc)).getText().toString());

        // The hotline row hands the hotline number to the dialler.
        click(a.findViewById(R.id.houser_down_btnone));
        // The ok button of the hotline confirm dialog starts the dial.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + a.getString(R.string.customer_service_phone), dial.getDataString());

        click(a.findViewById(R.id.home_back));
        // The back button finishes the centre.
        assertTrue(a.isFinishing());
    }

    @Test
    public void aFailedUpdateCheckClosesTheLoadingDialog() throws Exception {
        // Replaces the version-check route with a handler that throws, so the request fails.
        backend.openRoute("/api/tool/GetLastVersion", call -> {
            throw new IllegalStateException("version check down");
        });
        login();
        final MyPersonCenterActivity a = Robolectric.buildActivity(MyPersonCenterActivity.class).setup().get();
        await(() -> text(a, R.id.my_user_name).length() > 0);
        click(a.findViewById(R.id.updata));
        // The loading dialog must show at once when the check starts.
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        await(() -> !loading.isShowing());
        // When the request fails, the loading dialog is dismissed and the network toast is shown.
        assertEquals("网络不给力，请检查网络后重试", toast());
    }

    @Test
    public void changesThePasswordWhichTheNextLoginTakes() throws Exception {
        login();
        final UserAmendPwdActivity a = Robolectric.buildActivity(UserAmendPwdActivity.class).setup().get();
        EditText old = a.findViewById(R.id.amend_pwd);
        EditText pwd = a.findViewById(R.id.amend_new_pwd);
        old.setText("000000");
        pwd.setText("654321");
        click(a.findViewById(R.id.amend_button));
        // A wrong old password is rejected by the backend, which shows up as a toast once the
        // request returns.
        await(() -> "原密码错误".equals(toast()));

        old.setText("123456");
        click(a.findViewById(R.id.amend_button));
        // A successful change finishes the screen.
        await(a::isFinishing);
        assertEquals("修改成功", toast());
        // The backend keeps the lowercase MD5 of the new password.
        assertEquals(Md5Util.md5("654321").toLowerCase(),
                Json.s(backend.store().workerByPhone("13800000000"), "Password"));
        // A fresh login with the new password succeeds.
        assertEquals("陈丽华", login("13800000000", "654321").getName());
    }

    @Test
    public void bothPasswordsMustBeGivenWithAtLeast6Characters() throws Exception {
        login();
        UserAmendPwdActivity a = Robolectric.buildActivity(UserAmendPwdActivity.class).setup().get();
        EditText old = a.findViewById(R.id.amend_pwd);
        EditText pwd = a.findViewById(R.id.amend_new_pwd);
        // Each case holds the old password, the new password and the expected toast; a value
        // shorter than 6 characters is rejected.
        String[][] cases = {{"", "654321", "旧密码不能为空"}, {"12345", "654321", "请输入6-20位的旧密码"},
                {"123456", "", "新密码不能为空"}, {"123456", "12345", "请输入6-20位的新密码"}};
        for (String[] c : cases) {
            old.setText(c[0]);
            pwd.setText(c[1]);
            click(a.findViewById(R.id.amend_button));
            // No await is needed: the toast appears on the click itself, before any request is
            // sent.
            assertEquals(c[2], toast());
        }
        // The stored password is still the MD5 of 123456, so no invalid case reached the backend.
        assertEquals(Md5Util.md5("123456").toLowerCase(),
                Json.s(backend.store().workerByPhone("13800000000"), "Password"));
    }

    @Test
    public void logoutEndsTheTokenForgetsTheUserAndOpensLogin() throws Exception {
        login();
        final MyPersonCenterActivity a = Robolectric.buildActivity(MyPersonCenterActivity.class).setup().get();
        await(() -> text(a, R.id.my_user_name).length() > 0);
        click(a.findViewById(R.id.logout_ll));
        // Logout asks for confirmation first; its ok button carries on.
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.ok));
        await(a::isFinishing);
        assertNull(App.getInstance().getLoginUser());
        // The backend no longer has a token for worker 1.
        assertNull(backend.store().tokenOf(1));
        assertEquals("退出登录成功", toast());
        assertEquals(LoginActivity.class.getName(), next(a));
    }
}
