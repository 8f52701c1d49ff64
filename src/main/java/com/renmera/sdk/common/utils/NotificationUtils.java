package com.renmera.sdk.common.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.renmera.sdk.common.app.AppContextHolder;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Posts notifications on the app's default channel: the caller fills the builder, each
 * notification gets an id of its own.
 */
public class NotificationUtils {

    public static final String DEFAULT_CHANNEL_ID = "default";

    private static final AtomicInteger sNextId = new AtomicInteger(1);

    public interface BuilderCallback<R, T> {
        R call(T builder);
    }

    public static int notify(BuilderCallback<Void, NotificationCompat.Builder> callback) {
        Context context = AppContextHolder.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager.getNotificationChannel(DEFAULT_CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(DEFAULT_CHANNEL_ID,
                        context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID);
        callback.call(builder);
        int id = sNextId.getAndIncrement();
        NotificationManagerCompat.from(context).notify(id, builder.build());
        return id;
    }

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
