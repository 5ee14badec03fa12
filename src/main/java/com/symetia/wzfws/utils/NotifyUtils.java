/*
 * Posts custom-layout notifications, either a progress view or a push message, all under the one
 * fixed NOTIFY_ID. show creates the RemoteViews, Notification and manager kept in static fields.
 * update and updateIntent change that same Notification and repost it, so they need show to have
 * run first. showPushNotify builds its own notification under the same id, so posting it replaces
 * whatever this class was showing.
 */
package com.symetia.wzfws.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.symetia.wzfws.R;

/**
 * Notification工具类
 *
 */
public final class NotifyUtils {

    /**
     * 通知ID
     */
    private final static int NOTIFY_ID = 12345;
    /**
     * 通知管理器
     */
    private static NotificationManager notifyMgr;

    /**
     * Notification
     */
    private static Notification notify;

    /**
     * Set only by show; update writes text and progress into it and then reposts notify, whose
     * content view it is.
     */
    private static RemoteViews views;


    /**
     * 更新通知
     *
     * @param progress
     */
    public static void update(int progress, int maxProgress) {
        // Guards the percentage division; with a zero maximum nothing is changed or reposted.
        if (maxProgress == 0) {
            return;
        }
        // Integer percentage: progress 30 of 120 gives 3000 / 120 = 25%. progress * 100 is int
        // arithmetic, so it stays exact only while progress is below about 21 million.
        views.setTextViewText(R.id.textView2, progress * 100 / maxProgress + "%");
        views.setProgressBar(R.id.progressBar1, maxProgress, progress, false);
        notifyMgr.notify(NOTIFY_ID, notify);

    }

    public static void updateIntent(Context context, Intent intent) {
        // Request code 0 and no flags, so a PendingIntent matching an earlier one is returned as
        // it already is.
        PendingIntent pIntent = PendingIntent.getActivity(context,0,intent,0);
        notify.contentIntent = pIntent;
        notifyMgr.notify(NOTIFY_ID, notify);

    }

    /**
     * 弹出Notification通知
     */
    @SuppressWarnings("deprecation")
    public static void show(Context context) {

        // An empty intent, so tapping the progress notification has no target until updateIntent
        // sets one.
        Intent intent = new Intent();//点击后跳转的界面


        PendingIntent pIntent = PendingIntent.getActivity(context,0,intent,0);


        //自定义布局
        views = new RemoteViews(context.getPackageName(), R.layout.custom_notify);

        notify = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)                       //设置状态栏中的小图片
                .setTicker("助老员")                                          //设置出现小图标的时候，在状态栏同时显示的提示文字
                .setWhen(System.currentTimeMillis())                        //notification产生的时间
                .setContent(views)
                .setContentIntent(pIntent)
                .build();

        notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notifyMgr.notify(NOTIFY_ID, notify);
    }

    private NotifyUtils() {
    }

    public static void showPushNotify(Context context, Intent intent, String desc) {
        // FLAG_UPDATE_CURRENT replaces the extras of a matching earlier PendingIntent, so each
        // push carries its own intent data.
        PendingIntent pIntent = PendingIntent.getActivity(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.push_notify);

        views.setTextViewText(R.id.desc, desc);
        views.setOnClickFillInIntent(R.id.containerLayout,intent);

        Notification notify = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)                       //设置状态栏中的小图片
                .setTicker("助老员")                                          //设置出现小图标的时候，在状态栏同时显示的提示文字
                .setWhen(System.currentTimeMillis())                        //notification产生的时间
                .setContent(views)
                .setContentIntent(pIntent)
                .build();

        NotificationManager mn = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mn.notify(NOTIFY_ID, notify);
    }
}
