/*
 * Receives push messages from the Getui SDK service and turns order pushes into either a system
 * notification or in-app broadcasts. onReceiveClientId stores the device client id.
 * onReceiveMessageData does the main work: it parses the payload, drops it if no user is logged
 * in, and otherwise chooses a path from SystemUtils.isAppAlive. In one path it builds a
 * notification that opens an order-details screen, and in the other it broadcasts the parsed bean
 * and increments the logged-in user's persisted unread count. The other callbacks only log or do
 * nothing.
 */
package com.symetia.wzfws.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.AllServiceDetailsActivity;
import com.symetia.wzfws.activities.secualeServiceDetailsAct;
import com.symetia.wzfws.beans.PushReceiverBean;
import com.symetia.wzfws.utils.SpfUtil;
import com.symetia.wzfws.utils.SystemUtils;
import com.symetia.wzfws.utils.TokenSpUtil;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class GtyyPushReceiver extends GTIntentService {
    /**
     * Never reassigned in the shown code, so every notification is posted with ID 0 and every
     * PendingIntent uses request code 0, and each new push replaces the previous notification.
     */
    private int notiidID = 0;

    @TargetApi(16)
    private Notification getNotication(Notification.Builder builder) {
        // Notification.Builder.build() exists only from API 16, so older devices fall back to the
        // deprecated getNotification().
        if (android.os.Build.VERSION.SDK_INT > 15) {
            return builder.build();
        }
        return builder.getNotification();
    }

    /**
     * 推送服务进程ID回调方法
     */
    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.e("now", "推送onReceiveServicePid" + pid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("now", " 推送接收 cidonReceiveClientId -> clientid = " + clientid);
        // Stored through SpfUtil under the key "clientid", replacing any earlier value, so it is
        // kept after this callback returns.
        SpfUtil.getInstance(context).put("clientid", clientid);
    }

    @Override
    public void onReceiveMessageData(final Context context, GTTransmitMessage gtTransmitMessage) {
        Log.e("now", "推送处理透传消息");
        byte[] payload = gtTransmitMessage.getPayload();
        gtTransmitMessage.getTaskId();
        gtTransmitMessage.getMessageId();
        if (payload != null) {
            // Decodes with the platform default charset; a null payload skips all handling
            // silently.
            String data = new String(payload);
            try {
                // Parsing into a JSONObject first makes a malformed payload throw JSONException,
                // which the catch below logs, before Gson maps the same text onto
                // PushReceiverBean.
                JSONObject json = new JSONObject(data);
                Log.e("now", "接受推送的数据：" + json);
                if (!TextUtils.isEmpty(json.toString())) {
                    Gson gson = new Gson();
                    final PushReceiverBean pushReceiverBean = gson.fromJson(json.toString(), PushReceiverBean.class);
                    // Without a logged-in user the push is only logged: no broadcast, no
                    // notification and no unread-count change.
                    if (!App.getInstance().isUserLogin()) {
                        Log.e("now", "用户未登录");
                    } else {
                        Intent intentshulb = new Intent();
                        intentshulb.setAction("com.symetia.wzfws.broadcast.OrderListAllBroadcastReceiver");
                        // Sent for every push from a logged-in user, whatever its type and before
                        // either branch below runs.
                        context.sendBroadcast(intentshulb);
                        // Chooses the path: true builds a tappable notification, false broadcasts
                        // the bean and bumps the unread count.
                        boolean appAlive = SystemUtils.isAppAlive(context);
                        if (appAlive) {
                            Bundle bundle = new Bundle();
                            // Default target. If the type matches none of the four strings, the
                            // notification still opens AllServiceDetailsActivity, but with no
                            // extras.
                            Intent mintent = new Intent(context, AllServiceDetailsActivity.class);
                            // The four type strings are distinct, so at most one branch fills the
                            // shared bundle. HelpOrder and MerchantOrder both map to projectType
                            // 1, SafetyOrder to 2 on secualeServiceDetailsAct, and VisitOrder to
                            // 3; each branch copies refId as orderId and the push id as pushid.
                            if (pushReceiverBean.getType().equals("HelpOrder")) {
                                mintent = new Intent(context, AllServiceDetailsActivity.class);
                                bundle.putInt("orderId", pushReceiverBean.getRefId());
                                bundle.putInt("projectType", 1);
                                bundle.putInt("pushtype", 1);
                                bundle.putInt("pushid", pushReceiverBean.getId());
                                mintent.putExtras(bundle);
                            }
                            if (pushReceiverBean.getType().equals("MerchantOrder")) {
                                mintent = new Intent(context, AllServiceDetailsActivity.class);
                                bundle.putInt("orderId", pushReceiverBean.getRefId());
                                bundle.putInt("projectType", 1);
                                bundle.putInt("pushtype", 1);
                                bundle.putInt("pushid", pushReceiverBean.getId());
                                mintent.putExtras(bundle);
                            }
                            if (pushReceiverBean.getType().equals("SafetyOrder")) {
                                mintent = new Intent(context, secualeServiceDetailsAct.class);
                                bundle.putInt("orderId", pushReceiverBean.getRefId());
                                bundle.putInt("projectType", 2);
                                bundle.putInt("pushtype", 1);
                                bundle.putInt("pushid", pushReceiverBean.getId());
                                mintent.putExtras(bundle);
                            }
                            if (pushReceiverBean.getType().equals("VisitOrder")) {
                                mintent = new Intent(context, AllServiceDetailsActivity.class);
                                bundle.putInt("orderId", pushReceiverBean.getRefId());
                                bundle.putInt("projectType", 3);
                                bundle.putInt("pushtype", 1);
                                bundle.putInt("pushid", pushReceiverBean.getId());
                                mintent.putExtras(bundle);
                            }
                            // Needed because the activity is started from a service context, not
                            // from an Activity, so it must run in a new task.
                            mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // 通知ID不变，需更新已有PendingIntent的extras，否则点击会打开旧订单
                            PendingIntent pendingPushIntent = PendingIntent.getActivity(context, notiidID,
                                    mintent, PendingIntent.FLAG_UPDATE_CURRENT);// 接着再将该PendingIntent传进构建Notification对象中作为参数，最后调用NotificationManager的notify方法即可显示Notification了
                            NotificationManager manager = (NotificationManager) context
                                    .getSystemService(Context.NOTIFICATION_SERVICE);
                            Notification.Builder builder = new Notification.Builder(context)
                                    .setContentTitle(pushReceiverBean.getTitle())
                                    // 标题
                                    .setContentText(pushReceiverBean.getItem())
                                    // 文本
                                    .setContentIntent(pendingPushIntent)
                                    // 当点击该条通知时该Notification所要跳转到的activity所对应的intent
                                    .setSmallIcon(R.drawable.ic_launcher)
                                    // 小图标,这个非设不可，不然收不到
                                    .setTicker("温州服务商端消息提醒").setWhen(System.currentTimeMillis());
                            // 将构建的Notification对象显示出来
                            Notification notification = getNotication(builder);
                            // Assigning rather than OR-ing replaces any flags the builder set,
                            // leaving only auto-cancel, so tapping the notification removes it.
                            notification.flags = Notification.FLAG_AUTO_CANCEL;
                            manager.notify(notiidID, notification);
                        } else {
                            // Each of the four branches below does the same thing. An unmatched
                            // type gets only the order-list broadcast sent earlier.
                            if (pushReceiverBean.getType().equals("HelpOrder")) {
                                Intent msgintent = new Intent();
                                msgintent.setAction("com.symetia.wzfws.broadcast.GETUIPushVMeet");
                                // putExtra with an object compiles only if PushReceiverBean is
                                // Serializable or Parcelable; receivers of this action read it
                                // under the key "pushReceiverBean".
                                msgintent.putExtra("pushReceiverBean", pushReceiverBean);
                                context.sendBroadcast(msgintent);
                                // The count is raised on the in-memory login user first and then
                                // written by TokenSpUtil.saveUser, so the saved copy includes the
                                // increment. For example, a count of 4 is saved as 5.
                                App.getInstance()
                                        .getLoginUser()
                                        .setUnreadCnt(App.getInstance().getLoginUser().getUnreadCnt() + 1);
                                TokenSpUtil.saveUser(context, App.getInstance().getLoginUser());

                            }
                            if (pushReceiverBean.getType().equals("MerchantOrder")) {
                                Intent msgintent = new Intent();
                                msgintent.setAction("com.symetia.wzfws.broadcast.GETUIPushVMeet");
                                msgintent.putExtra("pushReceiverBean", pushReceiverBean);
                                context.sendBroadcast(msgintent);
                                App.getInstance()
                                        .getLoginUser()
                                        .setUnreadCnt(App.getInstance().getLoginUser().getUnreadCnt() + 1);
                                TokenSpUtil.saveUser(context, App.getInstance().getLoginUser());
                            }
                            if (pushReceiverBean.getType().equals("SafetyOrder")) {
                                Intent msgintent = new Intent();
                                msgintent.setAction("com.symetia.wzfws.broadcast.GETUIPushVMeet");
                                msgintent.putExtra("pushReceiverBean", pushReceiverBean);
                                context.sendBroadcast(msgintent);
                                App.getInstance()
                                        .getLoginUser()
                                        .setUnreadCnt(App.getInstance().getLoginUser().getUnreadCnt() + 1);
                                TokenSpUtil.saveUser(context, App.getInstance().getLoginUser());

                            }
                            if (pushReceiverBean.getType().equals("VisitOrder")) {
                                Intent msgintent = new Intent();
                                msgintent.setAction("com.symetia.wzfws.broadcast.GETUIPushVMeet");
                                msgintent.putExtra("pushReceiverBean", pushReceiverBean);
                                context.sendBroadcast(msgintent);
                                App.getInstance()
                                        .getLoginUser()
                                        .setUnreadCnt(App.getInstance().getLoginUser().getUnreadCnt() + 1);
                                TokenSpUtil.saveUser(context, App.getInstance().getLoginUser());

                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.e("now", "推送cid " + "离线上线通知" + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.e("now", "推送各种事件处理回执");
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }

}
