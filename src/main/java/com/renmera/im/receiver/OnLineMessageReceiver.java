/*
 * Relays an incoming online-message broadcast inside the app. The intent's extras are resent
 * through BroadcastManager under CHAT_BUNDLE, with the user action when the package is the user
 * app and the coach action for any other package.
 */
package com.renmera.im.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renmera.im.config.ImConfig;
import com.renmera.im.utils.AppUtils;
import com.renmera.im.utils.BroadcastManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 别人的私聊的在线消息广播接收器
 */

public class OnLineMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this,context,intent);
        LogUtils.i(ImConfig.IM_LOG, "OnLineMessageReceiver收到在线消息并发送广播到MainActivity接收");
        // Extras may be null; the Bundle is forwarded as it is either way.
        Bundle bundle = intent.getExtras();
        if (AppUtils.isUserApp(context)) {
            BroadcastManager.getInstance(context).sendBroadcast(ImConfig.USER_ONLINE_MESSAGE_BROADCAST, bundle);      //用户端
        } else {
            BroadcastManager.getInstance(context).sendBroadcast(ImConfig.COACH_ONLINE_MESSAGE_BROADCAST, bundle);     //教练端
        }
    }
}
