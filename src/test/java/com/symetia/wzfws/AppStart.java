package com.symetia.wzfws;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StubBackend;

/**
 * The start command (see README): starts the stub backend on the port of the app's settings and
 * the launcher activity under Robolectric, the app's host here, and prints what it shows.
 * Not a test: surefire runs it only when named with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Uses the port from the app's settings, so the app reaches the backend unchanged.
        StubBackend backend = StubBackend.start(StubBackend.configPort());
        try {
            // visible() attaches the window so views report isShown, which print relies on.
            Activity launcher = Robolectric.buildActivity(StartTest.launcher()).setup().visible().get();
            System.out.println("Backend on " + backend.url() + "; " + launcher.getClass().getSimpleName() + " shows:");
            print(launcher.getWindow().getDecorView(), "  ");
        } finally {
            // The backend stops even if building the activity fails.
            backend.stop();
        }
    }

    private static void print(View view, String indent) {
        // Hidden views and all their children are left out.
        if (!view.isShown()) {
            return;
        }
        // Views without a positive id are printed without a name, since there is no resource to
        // look up.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
