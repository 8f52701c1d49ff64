/*
 * Stand-in for Rong Cloud's vivo push channel (io.rong.push, not served by any registry here):
 * vivo's push service can't be had, so no registration id ever arrives; the app's subclass runs
 * as a plain broadcast receiver.
 */
package io.rong.push.platform.vivo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class VivoPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
