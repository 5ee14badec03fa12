package com.symetia.wzfws.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.symetia.wzfws.R;

/**
 * Toasts. The "warm" ones use the app's own rounded tip view (layout toast_warm) instead of the
 * system look.
 */
public class ToastUtils {

    /** Distance in pixels from the bottom of the screen when a caller gives none. */
    private static final int DEFAULT_Y_OFFSET = 150;

    public static void showToastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * System toast at the bottom, yOffset pixels above the bottom edge.
     */
    public static void showBottomToast(Context context, String msg, int duration, int yOffset) {
        Toast toast = Toast.makeText(context, msg, duration);
        // With BOTTOM gravity, the y offset counts up from the bottom edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
        toast.show();
    }

    /**
     * Warm tip at the bottom, 150 pixels above the bottom edge. Any duration other than
     * Toast.LENGTH_LONG shows it for the short time.
     */
    public static void showWarmBottomToast(Context context, String msg, int duration) {
        showWarmBottomToast(context, msg, duration, DEFAULT_Y_OFFSET);
    }

    /**
     * Warm tip at the bottom, yOffset pixels above the bottom edge.
     */
    public static void showWarmBottomToast(Context context, String msg, int duration, int yOffset) {
        Toast toast = makeWarmToast(context, msg, duration, R.drawable.toast_warm_bg);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
        toast.show();
    }

    /**
     * Warm tip with round ends in the middle of the screen.
     */
    public static void showWarmToastCircle(Context context, String msg, int duration) {
        Toast toast = makeWarmToast(context, msg, duration, R.drawable.toast_circle_bg);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * The bottom offset (pixels) that puts a bottom toast's lower edge at the top of the view, so
     * the toast shows just above it. Callers add a gap.
     */
    public static int getToastHeight(Activity activity, View view) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // For a screen 1920 px high with the view's top at 1500, this gives 420.
        return metrics.heightPixels - location[1];
    }

    private static Toast makeWarmToast(Context context, String msg, int duration, int background) {
        // Inflated with no parent, so layout params on the root of toast_warm are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_warm, null);
        TextView text = (TextView) view.findViewById(R.id.toast_warm_text);
        // The background goes on the text view, so the shape wraps only the text.
        text.setBackgroundResource(background);
        text.setText(msg);
        Toast toast = new Toast(context);
        toast.setView(view);
        // Toast accepts only LENGTH_SHORT or LENGTH_LONG, so any other value, such as a
        // millisecond count, falls back to short.
        toast.setDuration(duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        return toast;
    }
}
