/*
 * Stand-in for the Getui push SDK's own service (com.igexin.sdk.PushService, not served by any
 * registry here). On a device it keeps the connection to Getui's server; no push server is rebuilt,
 * so it holds no connection and binds nothing. The app subclasses it and names it in its manifest.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
