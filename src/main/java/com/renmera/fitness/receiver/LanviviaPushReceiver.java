/*
 * Handles a push broadcast: reports it to the analytics push tracker, routes the URL carried in
 * the intent from the activity currently on top, and passes the message id to readPushMessageBack
 * when one is present.
 */
package com.renmera.fitness.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.business.api.BusinessApi;
import com.common.business.router.UrlRouter;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 文件描述： 推送消息接收
 */

public class LanviviaPushReceiver extends BroadcastReceiver {
    public static String LANVIVIA_PUSH = "lanvivia_push";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Tracking comes first, so the broadcast is recorded even when the intent is null and
        // nothing else runs.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (intent != null) {
            String lkMsgId = intent.getStringExtra("lkMsgId");//消息id
            Activity activity = AppManager.getAppManager().getTopActiveActivity();//当前显示的activity
            UrlRouter router = new UrlRouter(activity);
            String lkUrl = intent.getStringExtra("lkUrl");//路由标识
            // Routing happens before the id check, so a message without lkMsgId still navigates;
            // only the readPushMessageBack call is skipped.
            router.router(lkUrl);
            LogUtils.e(LANVIVIA_PUSH,"lkMsgId =="+lkMsgId+" lkurl "+lkUrl);
            if (!TextUtils.isEmpty(lkMsgId)) {
                BusinessApi.readPushMessageBack(lkMsgId, null);
            }


        }
    }
}
