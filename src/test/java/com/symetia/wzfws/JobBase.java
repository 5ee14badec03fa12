package com.symetia.wzfws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.beans.User;
import com.symetia.wzfws.configs.Config;
import com.symetia.wzfws.configs.ConfigManager;
import com.symetia.wzfws.updateApi.UpApiService;
import com.symetia.wzfws.utils.Md5Util;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.StubBackend;

/**
 * Base of the job tests: a fresh stub backend on a free port for each test,
 * and waiting for the app's asynchronous calls on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobBase {

    protected StubBackend backend;

    /** Points the app's settings and API clients at a fresh backend on a free port. */
    @Before
    public void startBackend() throws Exception {
        // Port 0 takes any free port, so each test gets its own backend.
        backend = StubBackend.start(0);
        Config config = ConfigManager.getInstance().getConfig();
        // Both the main and the update API clients are re-initialised with the new URL, not only
        // the settings.
        config.setServerUrl(backend.url());
        config.upServerUrl = backend.url();
        ApiService.getInstance().init(App.getInstance(), config.getServerUrl());
        UpApiService.getInstance().init(App.getInstance(), config.upServerUrl);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // The deadline is 10000 ms from now.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idle runs callbacks posted to the main thread, such as responses. The sleep lets
            // background network threads move on.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle runs whatever the final callback posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks as a user does: past KeyboardUtil's 500 ms double-click guard. */
    protected static void click(View view) throws InterruptedException {
        // 510 ms is just over the 500 ms guard, so the click is not dropped as a double click.
        Thread.sleep(510);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast (the app's toasts carry their text in their own view). */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView text = firstText(toast.getView());
        // Toasts without a TextView fall back to the text Robolectric recorded.
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static TextView firstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView t = firstText(((ViewGroup) view).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Logs in through the real Login call, as LocalLoginFragment does, and returns the user. */
    protected static User login(String phone, String password) throws Exception {
        // An array, so the anonymous handler can set the answer from inside.
        final JSONObject[] answer = new JSONObject[1];
        ApiService.service.phoneLogin(HeaderUtil.getHeader(App.getInstance(), null), phone, Md5Util.md5(password),
                new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) {
                        answer[0] = response;
                    }
                });
        await(() -> answer[0] != null);
        // The test asserts that a Meta.Status of 0 means the login succeeded.
        assertEquals(0, answer[0].getJSONObject("Meta").getInt("Status"));
        User user = new Gson().fromJson(answer[0].getJSONObject("Response").toString(), User.class);
        App.getInstance().setLoginUser(user);
        return user;
    }

    protected static User login() throws Exception {
        // The fixed test account used by the job tests.
        return login("13800000000", "123456");
    }
}
