package com.symetia.wzfws.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.symetia.wzfws.beans.Version;

/**
 * 版本更新提示
 */
public class VersionUpdata {

    /**
     * Shows the new version's name and notes. On "立即更新" DownloadService is started with the
     * version's URL and bound through conn, whose onServiceConnected registers the callback and
     * starts the download. ForceFlag "1" (a forced update) leaves out the cancel button.
     *
     * @param isDestroy true to let the service stop itself once the download has ended
     */
    public static void showUpdateDialog(final Activity activity, final Version version,
            final boolean isDestroy, final ServiceConnection conn, final ICallbackResult callback) {
        // Only the exact string "1" forces the update. null or any other value lets the user put
        // it off.
        boolean force = "1".equals(version.getForceFlag());
        String[] args = new String[]{"发现新版本 " + version.getEiName(), version.getEiDetail(),
                force ? "" : "以后再说", "立即更新"};
        DialogUtil.showNormalDialog(activity, args, new DialogOnClickListenter() {
            @Override
            public void sure(Dialog dialog) {
                Intent intent = new Intent(activity, DownloadService.class);
                intent.putExtra(DownloadService.EXTRA_URL, version.getUrl());
                intent.putExtra(DownloadService.EXTRA_DESTROY, isDestroy);
                // Started as well as bound, so the download goes on after the screen is closed
                activity.startService(intent);
                // When binding fails, conn never connects, so the download is not started through
                // it. The callback gets "upddum" instead.
                if (!activity.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
                    callback.OnBackResult("upddum");
                }
            }

            @Override
            public void cancle(Dialog dialog) {
            }
        });
    }
}
