/*
 * Drives the login screen under Robolectric against the local backend: checking the login form, a
 * failed and a successful login, and resetting a password by a texted code through its two steps.
 * The reset tests move between three fragments hosted in base_fragment_container, and screen tells
 * which is shown. Toast checks that need the server wait with await, while the form checks that
 * run locally assert at once. The backend supplies the code it texted through captchaFor, and each
 * password change is checked on the stored MD5 hash of the worker.
 */
package com.symetia.wzfws.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.symetia.wzfws.App;
import com.symetia.wzfws.JobBase;
import com.symetia.wzfws.MainActivity;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.LoginActivity;
import com.symetia.wzfws.beans.User;
import com.symetia.wzfws.fragments.login.LocalLoginFragment;
import com.symetia.wzfws.fragments.login.RetrievePasswordFragment;
import com.symetia.wzfws.fragments.login.RetrievePasswordNextFragment;
import com.symetia.wzfws.utils.Md5Util;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import backend.Json;

/** Logging in from the login screen, and resetting a forgotten password from it. */
public class LoginJobTest extends JobBase {

    /**
     * Each test builds its own login screen here, and askForACode replaces it.
     */
    private LoginActivity activity;

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private Fragment screen() {
        // Reports the fragment now in the container, so a step change shows up as a different
        // fragment class.
        return activity.getSupportFragmentManager().findFragmentById(R.id.base_fragment_container);
    }

    @Test
    public void checksTheFormThenLogsInAndOpensTheHomeScreen() throws Exception {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // The form is checked in order: empty phone, a phone that is not 11 digits, an empty
        // password, then a password shorter than 6.
        click(activity.findViewById(R.id.login));
        assertEquals("请输入手机号", toast());
        type(R.id.phone_number, "12345");
        click(activity.findViewById(R.id.login));
        assertEquals("请输入正确的11位手机号", toast());
        type(R.id.phone_number, "13800000000");
        click(activity.findViewById(R.id.login));
        assertEquals("密码不能为空", toast());
        type(R.id.password, "12345");
        click(activity.findViewById(R.id.login));
        assertEquals("请输入6-20位密码", toast());
        // A longer one can't be typed: the field keeps 20 characters.
        type(R.id.password, "123456789012345678901");
        // Typing 21 characters leaves 20 in the field.
        assertEquals(20, ((EditText) activity.findViewById(R.id.password)).length());

        type(R.id.password, "999999");
        click(activity.findViewById(R.id.login));
        await(() -> "密码错误".equals(toast()));
        // A wrong password logs no user in.
        assertNull(App.getInstance().getLoginUser());

        type(R.id.password, "123456");
        click(activity.findViewById(R.id.login));
        await(() -> App.getInstance().getLoginUser() != null);
        User user = App.getInstance().getLoginUser();
        assertEquals("陈丽华", user.getName());
        // The token is the one the backend issued for worker 1.
        assertEquals(backend.store().tokenOf(1), user.getToken());
        // The saved token is the login's whole answer, which holds the token.
        String saved = App.getInstance().getSharedPreferences("spf_token", Context.MODE_PRIVATE).getString("token", "");
        // The preference under "token" holds the login's whole answer as JSON, so it is parsed
        // back into a User to compare tokens.
        assertEquals(user.getToken(), new Gson().fromJson(saved, User.class).getToken());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The login screen finishes after starting MainActivity.
        assertTrue(activity.isFinishing());
    }

    /** From the login screen to the second step of the reset, with the code sent to the phone. */
    private void askForACode(String phone) throws Exception {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity.findViewById(R.id.find_password));
        // find_password replaces the login fragment with the first reset step.
        assertTrue(screen() instanceof RetrievePasswordFragment);
        type(R.id.phone, phone);
        click(activity.findViewById(R.id.next));
        // The second step appears only once the server has sent the code, so it is waited for.
        await(() -> screen() instanceof RetrievePasswordNextFragment);
        assertEquals("我们已给您的手机号码" + phone + "发送一条验证短信",
                ((TextView) activity.findViewById(R.id.phone_number)).getText().toString());
    }

    @Test
    public void resetsAForgottenPasswordWithTheTextedCode() throws Exception {
        askForACode("13800000000");
        // captchaFor gives the code the backend sent to this phone.
        type(R.id.code_number, backend.captchaFor("13800000000"));
        type(R.id.password, "abc12345");
        click(activity.findViewById(R.id.finish));
        await(() -> screen() instanceof LocalLoginFragment);
        assertEquals("密码修改成功！", toast());
        // The store keeps the MD5 of the new password for worker 1.
        assertEquals(Md5Util.md5("abc12345"), Json.s(backend.store().find("workers", 1), "Password"));

        // The new password then logs in as usual.
        type(R.id.phone_number, "13800000000");
        type(R.id.password, "abc12345");
        click(activity.findViewById(R.id.login));
        await(() -> App.getInstance().getLoginUser() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theResetChecksItsFormsAndRefusesAWrongCode() throws Exception {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity.findViewById(R.id.find_password));
        click(activity.findViewById(R.id.next));
        // An empty phone and a 7-digit phone get different messages; both are checked before any
        // request.
        assertEquals("请输入11位数的手机号", toast());
        type(R.id.phone, "1380000");
        click(activity.findViewById(R.id.next));
        assertEquals("手机号码应为11位数", toast());
        type(R.id.phone, "13900000000");
        click(activity.findViewById(R.id.next));
        // An 11-digit phone with no worker gets a server refusal and stays on the first step.
        await(() -> "该手机号未注册".equals(toast()));
        assertTrue(screen() instanceof RetrievePasswordFragment);
        click(activity.findViewById(R.id.paw_text_back));
        assertTrue(screen() instanceof LocalLoginFragment);

        askForACode("13800000001");
        click(activity.findViewById(R.id.finish));
        assertEquals("请输入验证码！", toast());
        // This picks a code sure to differ from the one sent: 111111 if the real code is 000000,
        // otherwise 000000.
        type(R.id.code_number, "000000".equals(backend.captchaFor("13800000001")) ? "111111" : "000000");
        click(activity.findViewById(R.id.finish));
        assertEquals("请输入密码！", toast());
        type(R.id.password, "abc");
        click(activity.findViewById(R.id.finish));
        // The reset checks the 6 to 20 length as the login does.
        assertEquals("请输入6-20位密码", toast());
        type(R.id.password, "abc12345");
        click(activity.findViewById(R.id.finish));
        await(() -> "验证码错误".equals(toast()));
        // After the wrong code, worker 2 still has the MD5 of 654321.
        assertEquals(Md5Util.md5("654321"), Json.s(backend.store().find("workers", 2), "Password"));
        click(activity.findViewById(R.id.next_pwd_text_back));
        // Back on the second step returns to the first step, not to the login.
        assertTrue(screen() instanceof RetrievePasswordFragment);
    }

    @Test
    public void aNewCodeCanBeAskedForAfterTheCountdown() throws Exception {
        askForACode("13800000001");
        TextView resend = activity.findViewById(R.id.code_button);
        // The button stays disabled while its countdown runs.
        assertFalse(resend.isEnabled());
        // 61 seconds of main-looper time run the countdown out, and the button text turns back to
        // 获取验证码.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", resend.getText().toString());
        click(resend);
        await(() -> "短信已发送".equals(toast()));
        assertFalse(resend.isEnabled());
        // The code read here is taken after the resend, and it completes the reset.
        type(R.id.code_number, backend.captchaFor("13800000001"));
        type(R.id.password, "abc12345");
        click(activity.findViewById(R.id.finish));
        await(() -> screen() instanceof LocalLoginFragment);
        assertEquals(Md5Util.md5("abc12345"), Json.s(backend.store().find("workers", 2), "Password"));
    }
}
