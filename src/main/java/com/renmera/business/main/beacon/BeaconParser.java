package com.renmera.business.main.beacon;

import android.bluetooth.BluetoothDevice;

import java.util.Locale;

/**
 * Reads an iBeacon advertisement: Apple's manufacturer data (company 0x004C) whose type 0x02 and
 * length 0x15 are followed by the 16-byte proximity UUID, major, minor and the measured power.
 */
public class BeaconParser {

    /** One beacon heard in a scan. */
    public static class BeaconInfo {
        public String name;
        public String bluetoothAddress;
        public String proximityUuid;
        public int major;
        public int minor;
        public int txPower;
        public int rssi;
    }

    /** The beacon the scan record announces, or null when the record is no iBeacon advertisement. */
    public static BeaconInfo fromScanData(BluetoothDevice device, int rssi, byte[] scanData) {
        if (scanData == null) {
            return null;
        }
        int start = -1;
        for (int i = 0; i + 24 < scanData.length; i++) {
            if ((scanData[i] & 0xff) == 0x4c && (scanData[i + 1] & 0xff) == 0x00
                    && (scanData[i + 2] & 0xff) == 0x02 && (scanData[i + 3] & 0xff) == 0x15) {
                start = i + 4;
                break;
            }
        }
        if (start < 0) {
            return null;
        }
        BeaconInfo info = new BeaconInfo();
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            hex.append(String.format(Locale.US, "%02x", scanData[start + i] & 0xff));
        }
        info.proximityUuid = hex.substring(0, 8) + "-" + hex.substring(8, 12) + "-" + hex.substring(12, 16)
                + "-" + hex.substring(16, 20) + "-" + hex.substring(20, 32);
        info.major = ((scanData[start + 16] & 0xff) << 8) | (scanData[start + 17] & 0xff);
        info.minor = ((scanData[start + 18] & 0xff) << 8) | (scanData[start + 19] & 0xff);
        info.txPower = scanData[start + 20];
        info.rssi = rssi;
        if (device != null) {
            info.bluetoothAddress = device.getAddress();
            info.name = device.getName();
        }
        return info;
    }
}
