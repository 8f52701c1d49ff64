/*
 * Writes one business log record for each of three device features: Bluetooth, push notifications
 * and location. Each record uses the element "functionality", with the feature as its arg and a
 * "status" value. The methods are independent static calls with no shared state.
 */
package com.renmera.fitness.log;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.renmera.log.LeoLog;
import com.renmera.map.location.MapLocator;

public final class DeviceStatusLogHelper {

    /**
     * Only static methods are offered, so instances are not created.
     */
    private DeviceStatusLogHelper() {
    }

    public static void logBluetoothStatus() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String status;
        // getDefaultAdapter returns null on a device without Bluetooth, which is logged as "lack"
        // rather than "on" or "off".
        if (adapter == null) {
            status = "lack";
        } else {
            status = adapter.isEnabled() ? "on" : "off";
        }

        LeoLog.business()
                .element("functionality")
                .arg("bluetooth")
                .appendArgs("status", status)
                .log();
    }

    public static void logNotificationStatus(Context context) {
        // Reports whether the user allows this app's notifications, as "on" or "off".
        boolean isNotificationEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        LeoLog.business()
                .element("functionality")
                .arg("pushNotification")
                .appendArgs("status", isNotificationEnabled ? "on" : "off")
                .log();
    }

    public static void logLocationStatus(Context context) {
        // The on/off answer comes from MapLocator's isOPen for the given context.
        boolean openGPSSettings = MapLocator.getInstance().isOPen(context);

        LeoLog.business()
                .element("functionality")
                .arg("location")
                .appendArgs("status", openGPSSettings ? "on" : "off")
                .log();
    }
}
