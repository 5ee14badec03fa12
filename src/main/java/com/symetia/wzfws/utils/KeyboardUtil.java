package com.symetia.wzfws.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

/**
 * 软键盘与快速点击
 */
public class KeyboardUtil {

    /** Clicks closer together than this count as one. */
    private static final long CLICK_INTERVAL = 500;

    /**
     * Shared by every caller, so a click on a second button within 500 ms of the first is rejected
     * too. It starts at 0, so the first call is always accepted.
     */
    private static long lastClickTime;

    /**
     * True when called again within 500 ms of the last accepted click; only an accepted click
     * (false) restarts the interval.
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Hides the soft keyboard of the view that has the focus in the activity, if any.
     */
    public static void hintKbTwo(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // HIDE_NOT_ALWAYS leaves open a keyboard the user opened explicitly.
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Hides the soft keyboard of the window that holds the view.
     */
    public static void hiddenKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // With flags 0 the keyboard is hidden however it was opened.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * While the soft keyboard covers the lower part of root, scrolls the ScrollView to its end so
     * the bottom of the form (the button) stays above the keyboard.
     */
    public static void showKeyboardMode(final View root, final ScrollView scroll) {
        // The listener is never removed, so it runs on every layout pass for the lifetime of root.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean keyboardShown;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                int screenHeight = root.getRootView().getHeight();
                int hidden = screenHeight - rect.bottom;
                // A gap of more than a quarter of the screen counts as the keyboard, while smaller
                // gaps such as a navigation bar do not. For example, height 1920 with bottom 1100
                // gives 820 > 480.
                boolean shown = hidden > screenHeight / 4;
                // Scrolls once each time the keyboard appears, not on every layout while it stays
                // open.
                if (shown && !keyboardShown) {
                    // Posted, so the scroll runs after the layout that shrank the window.
                    scroll.post(new Runnable() {
                        @Override
                        public void run() {
                            View child = scroll.getChildAt(0);
                            if (child != null) {
                                // ScrollView clamps this to its largest scroll position, which is
                                // the end of the content.
                                scroll.smoothScrollTo(0, child.getHeight());
                            }
                        }
                    });
                }
                keyboardShown = shown;
            }
        });
    }
}
