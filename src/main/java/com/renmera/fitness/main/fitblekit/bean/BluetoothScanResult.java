/*
 * Holds one scanned Bluetooth device with its signal strength and raw advertisement bytes.
 */
package com.renmera.fitness.main.fitblekit.bean;

import android.bluetooth.BluetoothDevice;

/**
 * 蓝牙扫描结果实体类
 */
public class BluetoothScanResult {

    public BluetoothDevice bluetoothDevice;
    public int rssi;
    /**
     * 扫描到的广播数据
     */
    public byte[] scanRecord;

}
