/*
 * Stand-in for Huawei Mobile Services push (com.huawei.hms:push, served only by Huawei's own
 * repository): the push service can't be had on this machine, so nothing ever delivers a message
 * or a token. The app's subclass runs as a plain Android service; its callbacks are hooks.
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    public void onNewToken(String token, Bundle bundle) {
    }

    public void onTokenError(Exception exception) {
    }
}
