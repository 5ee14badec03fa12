/*
 * Stand-in for the Getui push SDK's PushManager, which no registry serves. There is no push
 * server here: initialize registers the app's GTIntentService and, as the push service does on
 * start, hands it the service pid, this install's client id (made once and kept) and the online
 * state; deliverMessage hands it a pass-through message, as the push service would on a push.
 * Each goes to the service as an Intent (see GTIntentService). Written from the app's caller
 * (App.onCreate).
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final String PREFS = "com.igexin.sdk.standin";
    private static final String KEY_CLIENT_ID = "clientid";

    private static PushManager instance;

    private Context context;
    private Class<? extends GTIntentService> serviceClass;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /** Starts the push stand-in; what it receives goes to serviceClass. */
    public void initialize(Context context, Class<? extends GTIntentService> serviceClass) {
        this.context = context.getApplicationContext();
        this.serviceClass = serviceClass;
        send(new Intent(GTIntentService.ACTION_SERVICE_PID)
                .putExtra(GTIntentService.EXTRA_PID, android.os.Process.myPid()));
        send(new Intent(GTIntentService.ACTION_CLIENT_ID)
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId()));
        // Online is always reported as true here, unlike the SDK, which reports the real state of
        // the push connection.
        send(new Intent(GTIntentService.ACTION_ONLINE_STATE)
                .putExtra(GTIntentService.EXTRA_ONLINE, true));
    }

    /** Delivers a pass-through message to the registered service, as a push would. */
    public void deliverMessage(String taskId, String messageId, byte[] payload) {
        send(new Intent(GTIntentService.ACTION_MESSAGE_DATA)
                .putExtra(GTIntentService.EXTRA_TASK_ID, taskId)
                .putExtra(GTIntentService.EXTRA_MESSAGE_ID, messageId)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload));
    }

    /** This install's client id: 32 hex digits, made on first use and kept. */
    private String clientId() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_CLIENT_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, id).apply();
        }
        return id;
    }

    private void send(Intent intent) {
        intent.setClass(context, serviceClass);
        context.startService(intent);
    }
}
