package com.symetia.wzfws.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.symetia.wzfws.App;
import com.symetia.wzfws.JobBase;
import com.symetia.wzfws.MainActivity;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Logging in from the login screen. */
public class LoginJobTest extends JobBase {

    @Test
    public void checksTheFormThenLogsInAndOpensTheHomeScreen() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.phone_number);
        EditText password = activity.findViewById(R.id.password);

        click(activity.findViewById(R.id.login));
        assertEquals("请输入手机号", toast());
        phone.setText("12345");
        click(activity.findViewById(R.id.login));
        assertEquals("请输入正确的11位手机号", toast());
        phone.setText("13800000000");
        click(activity.findViewById(R.id.login));
        assertEquals("密码不能为空", toast());

        password.setText("999999");
        click(activity.findViewById(R.id.login));
        await(() -> "密码错误".equals(toast()));
        assertNull(App.getInstance().getLoginUser());

        password.setText("123456");
        click(activity.findViewById(R.id.login));
        await(() -> App.getInstance().getLoginUser() != null);
        assertEquals("陈丽华", App.getInstance().getLoginUser().getName());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
