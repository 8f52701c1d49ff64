package com.belnolix.devicelib.base.control.manage;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.belnolix.devicelib.base.control.interfaces.GattConnector;

/**
 * Keeps the process alive while devices are connected, and opens their GATT links. The library
 * reaches it through getInstance: the running service, or a plain one bound to the given
 * context when none runs.
 */
public class BluetoothLeService extends Service implements GattConnector {

    private static final String CHANNEL_ID = "devicelib_ble";
    private static final int NOTIFICATION_ID = 0xB1E;
    private static BluetoothLeService instance;
    private Context appContext;
    private boolean running;

    /**
     * A plain instance follows the context of the latest call; the running service keeps its own.
     */
    public static synchronized BluetoothLeService getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new BluetoothLeService();
        }
        if (instance != null && !instance.running && context != null) {
            instance.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (BluetoothLeService.class) {
            instance = this;
            running = true;
            appContext = getApplicationContext();
        }
    }

    @Override
    public void onDestroy() {
        synchronized (BluetoothLeService.class) {
            if (instance == this) {
                instance = null;
            }
        }
        super.onDestroy();
    }

    /**
     * Started as a foreground service from Android 8, so it shows its notification at once.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Bluetooth", NotificationManager.IMPORTANCE_LOW));
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_sys_data_bluetooth)
                    .setContentTitle("Bluetooth")
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Opens the link without auto-connect; null when there is no device.
     */
    @Override
    public BluetoothGatt connect(BluetoothDevice bDevice, BluetoothGattCallback bGattCb) {
        if (bDevice == null) {
            return null;
        }
        return bDevice.connectGatt(appContext, false, bGattCb);
    }
}
