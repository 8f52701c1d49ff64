package com.belnolix.devicelib.base.control.manage;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.belnolix.devicelib.base.control.entity.ScanResult;
import com.belnolix.devicelib.base.control.interfaces.DeviceFinder;
import com.belnolix.devicelib.base.entity.DeviceType;
import com.belnolix.devicelib.log.BleTransLayerLogger;
import com.belnolix.devicelib.log.BluetoothUtil;
import com.belnolix.devicelib.log.SdkConstants;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Scans for BLE devices and hands each match to a DeviceFinder. A device matches the address set
 * by setMarryAddress, or a name filter (the name contains the filter's text, and the result
 * takes that filter's device type); with neither set, every device matches.
 */
public class BleScanner {
    private static final String TAG = "BleScanner";

    private final Map<String, DeviceType> nameFilters = new LinkedHashMap<>();
    private String marryAddress;
    private DeviceFinder finder;
    private BluetoothAdapter adapter;

    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            onDeviceFound(device, rssi, scanRecord);
        }
    };

    public void addNameFilter(DeviceType deviceType, String... names) {
        for (String name : names) {
            nameFilters.put(name, deviceType);
        }
    }

    public void setMarryAddress(String marryAddress) {
        this.marryAddress = marryAddress;
    }

    /**
     * Starts a scan; false when Bluetooth is off or missing.
     */
    public boolean startScan(DeviceFinder deviceFinder) {
        this.finder = deviceFinder;
        adapter = BluetoothUtil.getBluetoothAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            BleTransLayerLogger.e(TAG, SdkConstants.BLE_FLOW_KEY_SCAN, "蓝牙未打开，无法扫描");
            return false;
        }
        return adapter.startLeScan(scanCallback);
    }

    public void stopScan() {
        if (adapter != null) {
            adapter.stopLeScan(scanCallback);
        }
        DeviceFinder f = finder;
        finder = null;
        if (f != null) {
            f.unFindDevice();
        }
    }

    private void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) {
        DeviceFinder f = finder;
        if (f == null || device == null) {
            return;
        }
        DeviceType type = null;
        if (marryAddress != null) {
            if (!marryAddress.equalsIgnoreCase(device.getAddress())) {
                return;
            }
        } else if (!nameFilters.isEmpty()) {
            String name = device.getName();
            if (name == null) {
                return;
            }
            for (Map.Entry<String, DeviceType> filter : nameFilters.entrySet()) {
                if (name.contains(filter.getKey())) {
                    type = filter.getValue();
                    break;
                }
            }
            if (type == null) {
                return;
            }
        }
        ScanResult result = new ScanResult();
        result.setBleDevice(device);
        result.setDeviceType(type);
        result.setNickName(device.getName());
        result.setRssi(rssi);
        result.setScanRecord(scanRecord);
        f.findDevice(result);
    }
}
