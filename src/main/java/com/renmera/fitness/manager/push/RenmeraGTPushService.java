/*
 * Push SDK service subclass that only adds a debug log when the service is created.
 */
package com.renmera.fitness.manager.push;

import android.util.Log;

import com.igexin.sdk.PushService;

public class RenmeraGTPushService extends PushService {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("RenmeraGTPushService", "RenmeraGTPushService ->  onCreate");

    }
}
