package com.lannera.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.lannera.network.annotation.NetworkListener;
import com.lannera.network.utils.NetworkTypeUtils;
import com.renmera.sdk.common.config.SdkConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Watches the connection and calls the registered observers' {@link NetworkListener} methods with
 * the new network type (see {@link NetworkTypeUtils}) each time it changes.
 */
public class NetworkManager {
    private static volatile NetworkManager instance;

    private final Map<Object, List<Method>> observers = new LinkedHashMap<>();
    private boolean receiverRegistered;
    private String lastType;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = NetworkTypeUtils.getNetworkType(context);
            if (type.equals(lastType)) {
                return;
            }
            lastType = type;
            post(type);
        }
    };

    public static NetworkManager getDefault() {
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }

    public synchronized void registerObserver(Object observer) {
        List<Method> methods = new ArrayList<>();
        for (Method method : observer.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(NetworkListener.class) && method.getParameterTypes().length == 1
                    && method.getParameterTypes()[0] == String.class) {
                method.setAccessible(true);
                methods.add(method);
            }
        }
        observers.put(observer, methods);
        Context context = SdkConfig.getApplicationContext();
        if (!receiverRegistered && context != null) {
            lastType = NetworkTypeUtils.getNetworkType(context);
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            receiverRegistered = true;
        }
    }

    public synchronized void unRegisterObserver(Object observer) {
        observers.remove(observer);
    }

    private void post(String type) {
        Map<Object, List<Method>> current;
        synchronized (this) {
            current = new LinkedHashMap<>(observers);
        }
        for (Map.Entry<Object, List<Method>> entry : current.entrySet()) {
            for (Method method : entry.getValue()) {
                try {
                    method.invoke(entry.getKey(), type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
