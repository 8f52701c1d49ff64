/*
 * Passes each vivo registration ID, after the superclass has handled it, to the io.rong
 * PushManager as a VIVO token. When the context and ID are present, it also goes to the com.igexin
 * PushManager with a "VV_" prefix.
 */
package com.renmera.fitness.push;

import android.content.Context;
import android.text.TextUtils;

import com.renmera.sdk.common.utils.LogUtils;

import io.rong.push.PushType;
import io.rong.push.platform.vivo.VivoPushMessageReceiver;

public class LKVivoPushReceiver extends VivoPushMessageReceiver {

    @Override
    public void onReceiveRegId(Context context, String regId) {
        super.onReceiveRegId(context, regId);
        try {
            LogUtils.d("Assist_VV", "onReceiveRegId :" + regId);
            // This call runs even for a null or empty regId. Any Throwable from either call is
            // caught and logged with an empty message.
            io.rong.push.PushManager.getInstance().onReceiveToken(context, PushType.VIVO, regId);
            if(context != null && !TextUtils.isEmpty(regId)){
                com.igexin.sdk.PushManager.getInstance().setDeviceToken(context, "VV_" + regId);
            }

        } catch (Throwable e) {
            LogUtils.d("Assist_VV", "");
        }
    }

}
