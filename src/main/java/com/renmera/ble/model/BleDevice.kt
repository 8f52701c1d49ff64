package com.renmera.ble.model

import android.bluetooth.BluetoothDevice

/** A door found by the scan: the Bluetooth device and the name it advertises (the door's serial name). */
class BleDevice(val device: BluetoothDevice, val bleName: String?)
