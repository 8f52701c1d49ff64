/*
 * Started service that keeps run tracking in the foreground with an ongoing, silent notification
 * whose tap opens RunTrackMapActivity. onStartCommand reports the start to the analytics helper
 * and calls startForeground with a notification from getNotification. getNotification also
 * registers the notification channel on API 26 and above.
 */
package com.renmera.business.runTrack

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.renmera.business.BusinessResources
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

/**
 * @Description: 后台Service
 */
class RunTrackForegroundService() : Service() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId)
        // The fixed id 10232 means repeated starts replace the same notification instead of adding
        // more.
        startForeground(10232, getNotification(this, "乐刻运动", "乐刻运动正在记录你的运动"))
        return super.onStartCommand(intent, flags, startId)
    }

    private fun getNotification(context: Context, title: String, text: String): Notification {
        val manager: NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val intent = Intent(context, RunTrackMapActivity::class.java)
        // The analytics helper receives the same request code, intent and flags as the
        // PendingIntent.getActivity call it wraps.
        PushAutoTrackHelper.hookIntentGetActivity(context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE)
        // Android 12 and above require a mutability flag on every PendingIntent.
        val pendingIntent =
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE)
        val channelId = "CHANNEL_ID_SERVICE_RUNNING"
        val builder = NotificationCompat.Builder(context, channelId)
            .setContentIntent(pendingIntent) //设置点击意图
            .setSmallIcon(BusinessResources.Drawable.push_small) //设置小图标
            .setColor(Color.parseColor("#FD3633")) //设置小图标背景颜色
            .setContentTitle(title)
            .setContentText(text) //设置正文
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC) //设置锁屏可见性
            .setOngoing(true)
            .setCategory(Notification.CATEGORY_SERVICE)
            .setSilent(true)
            .setStyle(NotificationCompat.InboxStyle())
            .setPriority(NotificationCompat.PRIORITY_MAX)
        // Channels exist only from API 26; creating an existing channel id again does not change
        // its importance, so calling this on each start does no harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //8.0及以上
            val channel = NotificationChannel(
                channelId, "运动记录服务",
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            manager.createNotificationChannel(channel)
            builder.setChannelId(channelId)
        }
        return builder.build()
    }

    /**
     * Returning null makes the service start-only; it cannot be bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
