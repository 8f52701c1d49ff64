/*
 * Stand-in for the Getui push SDK's message service (com.igexin.sdk.GTIntentService, not served by
 * any registry here). The SDK hands each event of the push channel (a transmitted message, the
 * client id, the online state, a command result, a notification) to the app's subclass, off the
 * main thread. No push server is rebuilt: whoever hands an event starts the service with an intent
 * made by forMessage(...); the service calls the matching callback on its worker thread.
 */
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.io.Serializable;

public abstract class GTIntentService extends IntentService {

    static final String EXTRA_EVENT = "com.igexin.sdk.event";
    static final String EXTRA_VALUE = "com.igexin.sdk.value";

    static final int EVENT_MESSAGE_DATA = 1;
    static final int EVENT_CLIENT_ID = 2;
    static final int EVENT_ONLINE_STATE = 3;
    static final int EVENT_COMMAND_RESULT = 4;
    static final int EVENT_NOTIFICATION_ARRIVED = 5;
    static final int EVENT_NOTIFICATION_CLICKED = 6;

    public GTIntentService() {
        super("GTIntentService");
    }

    /** The intent that hands a transmitted message to the given service. */
    public static Intent forMessage(Context context, Class<? extends GTIntentService> service, GTTransmitMessage message) {
        return event(context, service, EVENT_MESSAGE_DATA, message);
    }

    /** The intent that hands the client id the push channel gave this device. */
    public static Intent forClientId(Context context, Class<? extends GTIntentService> service, String clientId) {
        return event(context, service, EVENT_CLIENT_ID, clientId);
    }

    private static Intent event(Context context, Class<? extends GTIntentService> service, int event, Serializable value) {
        return new Intent(context, service).putExtra(EXTRA_EVENT, event).putExtra(EXTRA_VALUE, value);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        onReceiveServicePid(this, Process.myPid());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Serializable value = intent.getSerializableExtra(EXTRA_VALUE);
        switch (intent.getIntExtra(EXTRA_EVENT, 0)) {
            case EVENT_MESSAGE_DATA:
                onReceiveMessageData(this, (GTTransmitMessage) value);
                break;
            case EVENT_CLIENT_ID:
                onReceiveClientId(this, (String) value);
                break;
            case EVENT_ONLINE_STATE:
                onReceiveOnlineState(this, Boolean.TRUE.equals(value));
                break;
            case EVENT_COMMAND_RESULT:
                onReceiveCommandResult(this, (GTCmdMessage) value);
                break;
            case EVENT_NOTIFICATION_ARRIVED:
                onNotificationMessageArrived(this, (GTNotificationMessage) value);
                break;
            case EVENT_NOTIFICATION_CLICKED:
                onNotificationMessageClicked(this, (GTNotificationMessage) value);
                break;
            default:
                break;
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
