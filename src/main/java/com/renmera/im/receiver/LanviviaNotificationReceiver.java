/*
 * Handles push notification events. A click is logged and the pushed message is handed to IMHelper
 * to open the offline chat, while arrival is left to the parent receiver's default behavior.
 */
package com.renmera.im.receiver;

import android.content.Context;

import com.renmera.im.utils.IMHelper;
import com.renmera.sdk.common.utils.LogUtils;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class LanviviaNotificationReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message) {
        LogUtils.i("9999999999999999IM", "onNotificationMessageClicked");
        IMHelper.RongCloudOfflineChat(context, message);
        // Returning true tells the push receiver that the click was handled here.
        return true;
    }

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message) {
        return super.onNotificationMessageArrived(context, pushType, message);
    }
}
