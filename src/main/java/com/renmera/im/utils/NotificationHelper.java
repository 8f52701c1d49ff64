/*
 * Builds system notifications for incoming chat messages and keeps a stored preference that
 * decides whether they should be shown. Tapping a notification sends a broadcast to
 * OnLineMessageReceiver carrying the target id and type, so that receiver decides what opens.
 * needNotification returns true for the user app without reading the preference. For other apps it
 * returns the flag that setNeedNotification writes under the same key.
 */
package com.renmera.im.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.renmera.im.R;
import com.renmera.im.receiver.OnLineMessageReceiver;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.NotificationUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class NotificationHelper {

    /**
     * 私聊发送系统通知
     */
    public static void sendNotice(final Context context, final String title, final CharSequence content, String targetId, String type) {

        LogUtils.d("NotificationUtil", "content:" + content);

        // The receiver reads the "targetId" and "type" extras when the notification is tapped.
        final Intent intent = new Intent(context, OnLineMessageReceiver.class);
        intent.putExtra("targetId",targetId);
        intent.putExtra("type",type);
        // The request code is the hash of the target id, and String.valueOf turns a null id into
        // "null". Every notice for the same target therefore reuses one PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces its extras with those of the newest notice.
        final int requestCode = String.valueOf(targetId).hashCode();
        // The analytics hook calls on both sides of getBroadcast get the same context, request
        // code, intent and flags that are used to create the PendingIntent.
        PushAutoTrackHelper.hookIntentGetBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        final PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pi, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationUtils.notify(new NotificationUtils.BuilderCallback<Void, NotificationCompat.Builder>() {
            @Override
            public Void call(NotificationCompat.Builder builder) {
                // Auto-cancel removes the notification once it is tapped. DEFAULT_ALL uses the
                // system default sound, vibration and lights.
                builder.setContentTitle(title)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentText(content)
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setContentIntent(pi);
                return null;
            }
        });
    }

    public static boolean needNotification(Context context) {
        // The user app always notifies, so the stored flag only matters for other app builds.
        if(AppUtils.isUserApp(context)){
            return true;
        }

        boolean bNeed = SharedPreferencesManager.getInstance().getBoolean("need_notification");

        LogUtils.d("NotificationUtil", "need:" + bNeed);
        return bNeed;

    }

    public static void setNeedNotification(boolean bNeed) {
        // Writes the same key that needNotification reads.
        SharedPreferencesManager.getInstance().setBoolean("need_notification", bNeed);
    }
}
