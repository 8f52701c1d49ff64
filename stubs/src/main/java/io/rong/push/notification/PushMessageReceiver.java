/*
 * Stand-in for Rong Cloud's push receiver (io.rong.push, not served by any registry here): the push
 * library hands an offline message's arrival and its notification's tap to the app's receiver as a
 * broadcast (ACTION_ARRIVED / ACTION_CLICKED, the channel's PushType name under EXTRA_PUSH_TYPE and
 * the message under EXTRA_MESSAGE); the receiver's callbacks get them. No push server is rebuilt.
 */
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String EXTRA_PUSH_TYPE = "pushType";
    public static final String EXTRA_MESSAGE = "message";

    @Override
    public void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (!(message instanceof PushNotificationMessage)) {
            return;
        }
        String type = intent.getStringExtra(EXTRA_PUSH_TYPE);
        PushType pushType = type == null ? null : PushType.valueOf(type);
        if (ACTION_CLICKED.equals(intent.getAction())) {
            onNotificationMessageClicked(context, pushType, (PushNotificationMessage) message);
        } else if (ACTION_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, pushType, (PushNotificationMessage) message);
        }
    }

    /** true when the app handled the arrival itself; false lets the library show its notification. */
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message) {
        return false;
    }

    /** true when the app handled the tap itself; false lets the library open its default screen. */
    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);
}
