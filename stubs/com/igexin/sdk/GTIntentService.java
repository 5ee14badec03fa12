/*
 * Stand-in for the Getui push SDK's GTIntentService, which no registry serves: the app's
 * subclass receives what the push service delivers. Here PushManager starts the subclass with
 * an Intent (actions and extras below), and onHandleIntent turns it into the matching callback,
 * on the service's worker thread. Written from the app's caller (push.GtyyPushReceiver).
 */
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {

    /** Extra {@link #EXTRA_PID} (int): the push service's process id. */
    public static final String ACTION_SERVICE_PID = "com.igexin.sdk.action.SERVICE_PID";
    /** Extra {@link #EXTRA_CLIENT_ID} (String): the id this install is reached by. */
    public static final String ACTION_CLIENT_ID = "com.igexin.sdk.action.CLIENT_ID";
    /** Extra {@link #EXTRA_ONLINE} (boolean): whether the push connection is up. */
    public static final String ACTION_ONLINE_STATE = "com.igexin.sdk.action.ONLINE_STATE";
    /** Extras {@link #EXTRA_TASK_ID}, {@link #EXTRA_MESSAGE_ID} (String), {@link #EXTRA_PAYLOAD} (byte[]). */
    public static final String ACTION_MESSAGE_DATA = "com.igexin.sdk.action.MESSAGE_DATA";

    public static final String EXTRA_PID = "pid";
    public static final String EXTRA_CLIENT_ID = "clientid";
    public static final String EXTRA_ONLINE = "online";
    public static final String EXTRA_TASK_ID = "taskid";
    public static final String EXTRA_MESSAGE_ID = "messageid";
    public static final String EXTRA_PAYLOAD = "payload";

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        // This dispatch never calls onReceiveCommandResult or the two notification callbacks,
        // unlike the SDK, which calls them for command answers and for its own notifications.
        switch (intent.getAction()) {
            case ACTION_SERVICE_PID:
                onReceiveServicePid(this, intent.getIntExtra(EXTRA_PID, 0));
                break;
            case ACTION_CLIENT_ID:
                onReceiveClientId(this, intent.getStringExtra(EXTRA_CLIENT_ID));
                break;
            case ACTION_ONLINE_STATE:
                onReceiveOnlineState(this, intent.getBooleanExtra(EXTRA_ONLINE, false));
                break;
            case ACTION_MESSAGE_DATA:
                onReceiveMessageData(this, new GTTransmitMessage(
                        intent.getStringExtra(EXTRA_TASK_ID),
                        intent.getStringExtra(EXTRA_MESSAGE_ID),
                        intent.getByteArrayExtra(EXTRA_PAYLOAD)));
                break;
            default:
                break;
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
