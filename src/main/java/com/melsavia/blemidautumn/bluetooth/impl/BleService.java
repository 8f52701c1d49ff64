package com.melsavia.blemidautumn.bluetooth.impl;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melsavia.blemidautumn.task.TaskScheduler;

import java.util.UUID;

/**
 * The BLE link to the band. It reports each event as a local broadcast (the actions of
 * getIntentFilter, read by BaseBleReceiver): scan results, connection changes, services and
 * notifications found, data from the band and each write the band took. Writes go to the band's
 * first writable characteristic; every notifying characteristic is listened to. A confirmed
 * write removes the head of the TaskScheduler's queue, so the next command goes out.
 */
public class BleService extends Service {
    public static BleService instance;

    public static final String ACTION_DEVICE_FOUND = "com.melsavia.sdk.ble.device_found";
    public static final String ACTION_START_CONNECT = "com.melsavia.sdk.ble.start_connect";
    public static final String ACTION_GATT_CONNECTED = "com.melsavia.sdk.ble.gatt_connected";
    public static final String ACTION_GATT_DISCONNECTED = "com.melsavia.sdk.ble.gatt_disconnected";
    public static final String ACTION_STATE_CHANGE = "com.melsavia.sdk.ble.BLE_CONNECTION_STATE_CHANGE";
    public static final String ACTION_SERVICE_DISCOVERED = "com.melsavia.sdk.ble.service_discovered";
    public static final String ACTION_NOTIFICATION = "com.melsavia.sdk.ble.characteristic_notification";
    public static final String ACTION_CHANGED = "com.melsavia.sdk.ble.characteristic_changed";
    public static final String ACTION_WRITE = "com.melsavia.sdk.ble.characteristic_write";
    public static final String ACTION_ERROR_257 = "com.melsavia.sdk.ble.BLE_CONNECT_ERROR_257";
    public static final String ACTION_NO_CALLBACK = "com.melsavia.sdk.ble.BLE_NO_CALLBACK";
    public static final String ACTION_RECONNECT_TIMES_OUT = "com.melsavia.sdk.ble.BLE_RECONNECT_TIMES_OUT";

    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final long SCAN_PERIOD_MS = 10000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    private String address;
    private boolean connected;
    private boolean connecting;
    private boolean scanning;
    private boolean needReconnect;

    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{ACTION_DEVICE_FOUND, ACTION_START_CONNECT, ACTION_GATT_CONNECTED,
                ACTION_GATT_DISCONNECTED, ACTION_STATE_CHANGE, ACTION_SERVICE_DISCOVERED, ACTION_NOTIFICATION,
                ACTION_CHANGED, ACTION_WRITE, ACTION_ERROR_257, ACTION_NO_CALLBACK, ACTION_RECONNECT_TIMES_OUT}) {
            filter.addAction(action);
        }
        return filter;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        stopScan();
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void send(Intent intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            send(new Intent(ACTION_STATE_CHANGE).putExtra("STATUS", status).putExtra("NEW_STATUS", newState));
            if (status == 257) {
                send(new Intent(ACTION_ERROR_257));
            }
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                connecting = false;
                connected = true;
                send(new Intent(ACTION_GATT_CONNECTED));
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                connecting = false;
                connected = false;
                writeCharacteristic = null;
                send(new Intent(ACTION_GATT_DISCONNECTED));
                if (needReconnect && address != null) {
                    g.connect();
                    connecting = true;
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattCharacteristic notifying = null;
            for (BluetoothGattService s : g.getServices()) {
                send(new Intent(ACTION_SERVICE_DISCOVERED).putExtra("SERVICE_UUID", s.getUuid().toString()));
                for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                    int p = c.getProperties();
                    if (writeCharacteristic == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                        writeCharacteristic = c;
                    }
                    if (notifying == null && (p & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        notifying = c;
                    }
                }
            }
            if (notifying == null) {
                send(new Intent(ACTION_NO_CALLBACK));
                return;
            }
            g.setCharacteristicNotification(notifying, true);
            BluetoothGattDescriptor cccd = notifying.getDescriptor(CCCD);
            if (cccd != null) {
                cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                g.writeDescriptor(cccd);
            } else {
                notified(notifying);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            notified(descriptor.getCharacteristic());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            send(new Intent(ACTION_CHANGED).putExtra("VALUE", characteristic.getValue()).putExtra("ADDRESS", address));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            send(new Intent(ACTION_WRITE).putExtra("DATA", characteristic.getValue()));
            if (status == BluetoothGatt.GATT_SUCCESS) {
                TaskScheduler.getInstance().removeTask();
            }
        }
    };

    private void notified(BluetoothGattCharacteristic characteristic) {
        send(new Intent(ACTION_NOTIFICATION).putExtra("CHARACTER_UUID", characteristic.getUuid().toString())
                .putExtra("CONNECTED", true));
    }

    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            send(new Intent(ACTION_DEVICE_FOUND).putExtra("DEVICE", device).putExtra("SCAN_RECORD", scanRecord)
                    .putExtra("RSSI", rssi));
        }
    };

    private final Runnable stopScanRunnable = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    public boolean connect(String address) {
        BluetoothAdapter adapter = adapter();
        if (adapter == null || address == null) {
            return false;
        }
        if (gatt != null) {
            gatt.close();
        }
        this.address = address;
        connecting = true;
        send(new Intent(ACTION_START_CONNECT));
        gatt = adapter.getRemoteDevice(address).connectGatt(this, false, callback);
        return gatt != null;
    }

    public boolean discoverServices(String address) {
        return gatt != null && address != null && address.equals(this.address) && gatt.discoverServices();
    }

    public void disconnect(String address, boolean autoReconnect) {
        needReconnect = autoReconnect;
        if (gatt != null && (address == null || address.equals(this.address))) {
            gatt.disconnect();
        }
    }

    public boolean write(byte[] data) {
        if (gatt == null || writeCharacteristic == null || data == null) {
            return false;
        }
        writeCharacteristic.setValue(data);
        return gatt.writeCharacteristic(writeCharacteristic);
    }

    public void startScan(boolean autoStop) {
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !adapter.isEnabled()) {
            return;
        }
        scanning = adapter.startLeScan(scanCallback);
        if (autoStop) {
            handler.postDelayed(stopScanRunnable, SCAN_PERIOD_MS);
        }
    }

    public void stopScan() {
        handler.removeCallbacks(stopScanRunnable);
        BluetoothAdapter adapter = adapter();
        if (adapter != null && scanning) {
            adapter.stopLeScan(scanCallback);
        }
        scanning = false;
    }

    public boolean isScanning() {
        return scanning;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public boolean adapterEnabled() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    public void setNeedReconnect(boolean needReconnect) {
        this.needReconnect = needReconnect;
    }

    public String getAddress() {
        return address;
    }
}
