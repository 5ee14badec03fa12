/*
 * Resolves the app's launcher activity from its manifest, builds it under Robolectric and drives
 * its guide pager to the last page. It checks three pages and three dots, the moving highlight,
 * and that exactly one visible finish button exists. It then checks that the button starts
 * LoginActivity and finishes the guide, and that the login activity built from that intent shows
 * its phone, password and login views.
 */
package com.symetia.wzfws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.symetia.wzfws.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The start job: the launcher's guide pages lead to the login form. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Asks the package manager for activities answering MAIN with the LAUNCHER category, limited
     * to the app's own package. Exactly one must match, and its class is loaded by name, so
     * AppStart and this test follow whatever the manifest declares.
     */
    @SuppressWarnings("unchecked")
    static Class<? extends Activity> launcher() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        return (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
    }

    @Test
    public void theGuideShowsThreePagesWithDotsAndItsLastPageOpensTheLoginForm() throws Exception {
        Activity guide = Robolectric.buildActivity(launcher()).setup().get();
        ViewPager pager = guide.findViewById(R.id.pager);
        LinearLayout dots = guide.findViewById(R.id.indicator_container);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertEquals(R.drawable.indicator_guide_hl, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());

        // With smoothScroll false the pager jumps straight to the third page. Idling the main
        // looper lets the page-change handling move the highlight from dot 0 to dot 2.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.indicator_guide_hl, shadowOf(dots.getChildAt(2).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.indicator_guide, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        // The pager keeps several pages as children, each with its own finish button. The loop
        // asserts only one of them is visible and keeps that one.
        View finish = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.finish);
            if (button.getVisibility() == View.VISIBLE) {
                assertTrue("only the last page shows the button", finish == null);
                finish = button;
            }
        }
        finish.performClick();

        // Robolectric records started intents instead of launching them, so the login activity is
        // built from that same intent.
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertTrue(login.findViewById(R.id.phone_number).isShown());
        assertTrue(login.findViewById(R.id.password).isShown());
        assertTrue(login.findViewById(R.id.login).isShown());
    }
}
