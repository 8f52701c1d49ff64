/*
 * Process-wide singleton that registers receivers by action and sends broadcasts carrying a
 * String, a JSON-serialized object or a Bundle. It holds the application context, so no Activity
 * is kept alive, and maps each action to its receiver so that destroy can unregister what
 * addAction registered. Each send targets the app's own package, and receivers read the payload
 * under "String", "result" or CHAT_BUNDLE depending on the overload used.
 */
package com.renmera.im.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.renmera.im.config.ImConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 广播管理类
 */

public class BroadcastManager {

    private static BroadcastManager instance;
    private Context mContext;
    private Map<String, BroadcastReceiver> receiverMap;

    private BroadcastManager(Context context) {
        mContext = context.getApplicationContext();
        receiverMap = new HashMap<>();
    }

    /**
     * Lazy creation with a second check inside the lock, so concurrent first calls build only one
     * instance; later calls ignore their context argument.
     */
    public static BroadcastManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BroadcastManager.class) {
                if (instance == null) {
                    instance = new BroadcastManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * 添加action对应的receiver
     */
    public void addAction(String action, BroadcastReceiver receiver) {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(action);
            mContext.registerReceiver(receiver, filter);
            // The put runs only after registration succeeds. The map holds one receiver per
            // action, so adding again under the same action replaces the receiver that destroy
            // will unregister.
            receiverMap.put(action, receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 发送某个action的广播
     */
    public void sendBroadcast(String action) {
        // With a String literal argument the String overload is chosen over Object, so the intent
        // carries an empty "String" extra.
        sendBroadcast(action, "");
    }

    /**
     * 发送某个action的广播并携带ResponseBean数据
     *
     * @param action 广播标识
     * @param object 要发送的ResponseBean
     */
    public void sendBroadcast(String action, Object object) {
        try {
            Intent intent = new Intent();
            intent.setAction(action);
            // If serialization raises HttpException, the stack trace is printed and no broadcast
            // is sent.
            intent.putExtra("result", JsonUtils.beanToJson(object));
            intent.setPackage(mContext.getPackageName());
            mContext.sendBroadcast(intent);
        } catch (HttpException e) {
            e.printStackTrace();
        }

    }

    /**
     * 发送某个action的广播并携带String数据
     *
     * @param action  广播标识
     * @param content 要发送的String
     */
    public void sendBroadcast(String action, String content) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("String", content);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);

    }

    /**
     * 发送某个action的广播并携带bundle数据
     *
     * @param action  广播标识
     * @param bundle 要发送的bundle
     */
    public void sendBroadcast(String action, Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(ImConfig.CHAT_BUNDLE, bundle);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);

    }


    /**
     * 销毁receiver
     */
    public void destroy(String action) {
        if (receiverMap != null) {
            // The receiver is removed before unregistering, so an unknown action does nothing.
            BroadcastReceiver broadcastReceiver = receiverMap.remove(action);
            if (broadcastReceiver != null) {
                mContext.unregisterReceiver(broadcastReceiver);
            }
        }
    }

}
