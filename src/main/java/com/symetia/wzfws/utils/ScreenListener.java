package com.symetia.wzfws.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports screen on, screen off and unlock (user present) through a broadcast receiver.
 */
public class ScreenListener {

    /**
     * The receiver must be unregistered on the same context it was registered on.
     */
    private final Context mContext;
    private final ScreenBroadcastReceiver mScreenReceiver;
    private ScreenStateListener mScreenStateListener;

    public ScreenListener(Context context) {
        mContext = context;
        mScreenReceiver = new ScreenBroadcastReceiver();
    }

    /**
     * Starts listening; the receiver stays registered on the context given to the constructor
     * until {@link #end()} is called.
     */
    public void begin(ScreenStateListener listener) {
        // A second begin replaces the listener but registers the receiver again.
        mScreenStateListener = listener;
        IntentFilter filter = new IntentFilter();
        // SCREEN_ON and SCREEN_OFF reach only receivers registered in code, not those in the
        // manifest.
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Sent when the user dismisses the keyguard.
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mScreenReceiver, filter);
    }

    /**
     * Stops listening and releases the receiver registered by {@link #begin}.
     */
    public void end() {
        // Throws IllegalArgumentException if begin() was never called or end() has already run.
        mContext.unregisterReceiver(mScreenReceiver);
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // There is no listener before begin().
            if (mScreenStateListener == null || action == null) {
                return;
            }
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                mScreenStateListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mScreenStateListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                mScreenStateListener.onUserPresent();
            }
        }
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
