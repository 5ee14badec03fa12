/*
 * Fetches an update package on a worker thread and hands progress and the outcome to registered
 * callbacks on the main looper. Settings come from whichever bind or start intent carries the URL,
 * and the binder's start() begins the transfer. The downloading flag turns away a second start
 * until onDownloaded or onFailed clears it. The worker touches only the network, the file and the
 * notification. Every callback report and the final steps are posted through handler.
 */
package com.symetia.wzfws.utils;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载新版本安装包的服务. Started and bound by VersionUpdata with the file URL; the bound
 * client registers its callbacks and calls start(). Progress shows in the notification of
 * NotifyUtils and goes to the callbacks as an Integer percent; at the end they get "finish"
 * (the installer is opened) or, on a failure, "upddum" so the version check may run again.
 */
public class DownloadService extends Service {

    /**
     * Intent extra keys read by readIntent: the download address, and whether to stop the service
     * once the outcome is reported.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_DESTROY = "isDestroy";

    private String downloadUrl;
    // Stop the service once the download has ended
    private boolean isDestroy = true;
    /**
     * Set in startDownload and cleared only in onDownloaded or onFailed, both of which run through
     * handler.
     */
    private boolean downloading = false;
    /**
     * Listeners for progress and outcome; addCallback ignores a listener already in the list.
     */
    private final List<ICallbackResult> callbacks = new ArrayList<ICallbackResult>();
    /**
     * Main-looper handler, so listeners, the Toast and startActivity run on the UI thread rather
     * than the worker.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DownloadBinder binder = new DownloadBinder();

    public class DownloadBinder extends Binder {

        public void addCallback(ICallbackResult callback) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }

        public void start() {
            startDownload();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A bind that carries the URL extra sets up the download just as a start command would.
        readIntent(intent);
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        readIntent(intent);
        // START_NOT_STICKY: a killed service is not recreated with a null intent.
        return START_NOT_STICKY;
    }

    private void readIntent(Intent intent) {
        // Only an intent with the URL replaces both fields; isDestroy falls back to true when its
        // extra is absent.
        if (intent != null && intent.hasExtra(EXTRA_URL)) {
            downloadUrl = intent.getStringExtra(EXTRA_URL);
            isDestroy = intent.getBooleanExtra(EXTRA_DESTROY, true);
        }
    }

    private void startDownload() {
        // A start while a transfer runs is ignored, so two threads never write the same file.
        if (downloading) {
            return;
        }
        downloading = true;
        NotifyUtils.show(this);
        // Local copy, so the worker uses the address as it was when the download began.
        final String url = downloadUrl;
        // Fixed name in the app's external downloads folder, so each download overwrites the
        // previous package.
        final File apkFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                "update.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, apkFile);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onDownloaded(apkFile);
                        }
                    });
                } catch (IOException e) {
                    // Catches connection failures, the non-200 status thrown by download, and read
                    // or write errors alike.
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onFailed();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Runs on the download thread.
     */
    private void download(String url, File apkFile) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10 * 1000);
        conn.setReadTimeout(30 * 1000);
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // Any status other than 200, a redirect code included, counts as a failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            // This is -1 when the server sends no length; progress is then skipped and only the
            // outcome is reported.
            long length = conn.getContentLength();
            is = conn.getInputStream();
            fos = new FileOutputStream(apkFile);
            byte[] buf = new byte[8192];
            long count = 0;
            int lastPercent = -1;
            int n;
            while ((n = is.read(buf)) != -1) {
                fos.write(buf, 0, n);
                count += n;
                if (length > 0) {
                    // Example: 3,000,000 of 12,000,000 bytes gives 25; count is a long, so count *
                    // 100 does not overflow on large files.
                    final int percent = (int) (count * 100 / length);
                    // Only a change in whole percent is posted, at most 101 updates (0 to 100)
                    // instead of one per 8 KB chunk.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        NotifyUtils.update(percent, 100);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                report(percent);
                            }
                        });
                    }
                }
            }
            fos.flush();
        } finally {
            // Closing in finally releases the file and the connection whether the copy finished or
            // threw.
            if (fos != null) {
                fos.close();
            }
            if (is != null) {
                is.close();
            }
            conn.disconnect();
        }
    }

    private void onDownloaded(File apkFile) {
        // Cleared first, so a callback may start another download while the report is running.
        downloading = false;
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A tap on the notification opens the installer again
        NotifyUtils.updateIntent(this, install);
        startActivity(install);
        report("finish");
        // With isDestroy false the service stays alive for its bound clients.
        if (isDestroy) {
            stopSelf();
        }
    }

    private void onFailed() {
        downloading = false;
        Toast.makeText(this, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
        report("upddum");
        if (isDestroy) {
            stopSelf();
        }
    }

    private void report(Object result) {
        // Iterates over a copy, so a callback that registers another listener during the report
        // causes no ConcurrentModificationException.
        for (ICallbackResult callback : new ArrayList<ICallbackResult>(callbacks)) {
            callback.OnBackResult(result);
        }
    }
}
