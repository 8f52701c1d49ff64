/*
 * Bridges Huawei HMS push callbacks into two push libraries. Message payloads go to the io.rong
 * PushManager, tagged as HUAWEI. New tokens go both to that manager and to the com.igexin
 * PushManager, which gets the token with an "HW_" prefix. Both token overloads run the same steps
 * and ignore a null or empty token.
 */
package com.renmera.fitness.push;

import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import io.rong.push.PushManager;
import io.rong.push.PushType;
import io.rong.push.common.RLog;

public class LKHMSPushService extends HmsMessageService {
    private final static String TAG = "HMSPushService";

    public LKHMSPushService() {
        super();
    }

    @Override
    public void onMessageReceived(RemoteMessage pRemoteMessage) {
        super.onMessageReceived(pRemoteMessage);
        RLog.d(TAG, "onPushMsg");
        if (pRemoteMessage == null) {
            RLog.e(TAG, "pRemoteMessage is empty");
            return;
        }
        // Only a non-empty data payload is forwarded. A message without data is logged and
        // dropped.
        if (!TextUtils.isEmpty(pRemoteMessage.getData())) {
            PushManager.getInstance().onPushRawData(this, PushType.HUAWEI, pRemoteMessage.getData());
        } else {
            RLog.e(TAG, "pRemoteMessage.getData is empty");
        }
    }

    @Override
    public void onNewToken(String pToken, Bundle pBundle) {
        super.onNewToken(pToken, pBundle);
        try {
            if (TextUtils.isEmpty(pToken)) {
                return;
            }
            // The igexin manager gets the prefixed token first, so if that call throws, the
            // io.rong manager never receives the token. The catch only prints the stack trace.
            com.igexin.sdk.PushManager.getInstance().setDeviceToken(this, "HW_" + pToken);
            PushManager.getInstance().onReceiveToken(this, PushType.HUAWEI, pToken);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        try {
            if (TextUtils.isEmpty(token)) {
                return;
            }
            com.igexin.sdk.PushManager.getInstance().setDeviceToken(this, "HW_" + token);
            PushManager.getInstance().onReceiveToken(this, PushType.HUAWEI, token);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTokenError(Exception pException) {
        super.onTokenError(pException);
        RLog.e(TAG, "onTokenError. stack:" + pException.getMessage());
    }
}
