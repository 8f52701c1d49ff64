package com.renmera.ble

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.renmera.ble.model.BleDevice
import java.util.UUID

/**
 * The Bluetooth door: finds a door by the name it advertises, and once the door service has
 * issued an open key for it ([refreshKey]) connects and runs the door's three commands, each a
 * frame of the command byte and its payload written to the door's writable characteristic and
 * answered on its notifying one with the command byte and a result byte (0 success):
 * 0x07 asks for the door's random number, 0x08 certifies with the key, 0x0F opens the door.
 * Every callback comes on the main thread.
 */
@SuppressLint("MissingPermission")
class BleManager {
    private val handler = Handler(Looper.getMainLooper())
    private var context: Context? = null
    private var callback: BleScanCallback? = null
    private var scanning = false
    private var device: BleDevice? = null
    private var gatt: BluetoothGatt? = null
    private var writeChannel: BluetoothGattCharacteristic? = null
    private var key: String? = null

    /** Everything the door page hears of a scan, a connection and the door's answers. */
    interface BleScanCallback {
        fun scanSuccess(bleDevice: BleDevice?, rssi: Int)
        fun scanFailed(code: Int)
        fun connectFailed(device: BleDevice?, code: Int)
        fun onConnectSuccess(device: BleDevice?)
        fun connectFail(code: Int)
        fun sendOrder(msg: String, bytes2HexStr: String)
        fun openSuccess(map: Map<String, Any>) {}
        fun openFail(map: Map<String, Any>) {}
    }

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            val name = result.scanRecord?.deviceName ?: result.device.name
            if (!scanning || name == null || !name.startsWith(DOOR_NAME_PREFIX)) {
                return
            }
            stopScan()
            val found = BleDevice(result.device, name)
            device = found
            callback?.scanSuccess(found, result.rssi)
        }

        override fun onScanFailed(errorCode: Int) {
            stopScan()
            fail(CODE_SCAN_FAILED)
        }
    }

    private val scanTimeout = Runnable {
        if (scanning) {
            stopScan()
            callback?.scanFailed(CODE_NO_DOOR)
            callback?.connectFail(CODE_NO_DOOR)
        }
    }

    fun scanByName(context: Context, callback: BleScanCallback) {
        this.context = context.applicationContext
        this.callback = callback
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
        if (adapter == null) {
            fail(CODE_NOT_SUPPORT)
            return
        }
        if (!adapter.isEnabled) {
            fail(CODE_BLUETOOTH_OFF)
            return
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            fail(CODE_PERMISSION)
            return
        }
        val scanner = adapter.bluetoothLeScanner
        if (scanner == null) {
            fail(CODE_BLUETOOTH_OFF)
            return
        }
        scanning = true
        scanner.startScan(null, ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback)
        handler.postDelayed(scanTimeout, SCAN_TIMEOUT_MS)
    }

    /** Connects to the door found last and opens it with the key the door service issued. */
    fun refreshKey(key: String) {
        val found = device ?: return
        val ctx = context ?: return
        this.key = key
        gatt?.close()
        gatt = found.device.connectGatt(ctx, false, gattCallback)
    }

    fun stopConnect() {
        stopScan()
        gatt?.disconnect()
    }

    fun released() {
        stopScan()
        gatt?.close()
        gatt = null
        callback = null
        handler.removeCallbacksAndMessages(null)
    }

    private fun stopScan() {
        handler.removeCallbacks(scanTimeout)
        if (!scanning) {
            return
        }
        scanning = false
        val adapter = (context?.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
        if (adapter != null && adapter.isEnabled) {
            adapter.bluetoothLeScanner?.stopScan(scanCallback)
        }
    }

    private fun fail(code: Int) {
        callback?.scanFailed(code)
        callback?.connectFail(code)
    }

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            handler.post {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    callback?.onConnectSuccess(device)
                    gatt.discoverServices()
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED && writeChannel == null) {
                    callback?.connectFailed(device, status)
                    callback?.connectFail(CODE_CONNECT_FAILED)
                }
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            handler.post {
                var write: BluetoothGattCharacteristic? = null
                var notify: BluetoothGattCharacteristic? = null
                for (service in gatt.services) {
                    for (ch in service.characteristics) {
                        if (write == null && ch.properties and (BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0) {
                            write = ch
                        }
                        if (notify == null && ch.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0) {
                            notify = ch
                        }
                    }
                }
                if (write == null || notify == null) {
                    callback?.connectFailed(device, status)
                    callback?.connectFail(CODE_CONNECT_FAILED)
                    gatt.disconnect()
                    return@post
                }
                gatt.setCharacteristicNotification(notify, true)
                notify.getDescriptor(CLIENT_CONFIG)?.let {
                    it.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    gatt.writeDescriptor(it)
                }
                writeChannel = write
                send(CMD_RANDOM, ByteArray(0))
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            val value = characteristic.value ?: return
            handler.post { onAnswer(value) }
        }
    }

    private fun send(cmd: Int, payload: ByteArray) {
        val ch = writeChannel ?: return
        val frame = ByteArray(payload.size + 1)
        frame[0] = cmd.toByte()
        System.arraycopy(payload, 0, frame, 1, payload.size)
        ch.value = frame
        gatt?.writeCharacteristic(ch)
    }

    private fun onAnswer(value: ByteArray) {
        if (value.isEmpty()) {
            return
        }
        val ok = value.size > 1 && value[1].toInt() == 0
        val hex = value.joinToString("") { String.format("%02X", it) }
        when (value[0].toInt() and 0xFF) {
            CMD_RANDOM -> {
                callback?.sendOrder(if (ok) "random_succ" else "random_fail", hex)
                if (ok) send(CMD_CERTIFY, (key ?: "").toByteArray()) else openResult(false, hex)
            }
            CMD_CERTIFY -> {
                callback?.sendOrder(if (ok) "certification_success" else "certification_fail", hex)
                if (ok) send(CMD_OPEN, ByteArray(0)) else openResult(false, hex)
            }
            CMD_OPEN -> {
                callback?.sendOrder("send_open_door", hex)
                openResult(ok, hex)
            }
        }
    }

    /** Tells the page the door's result with what the door log reports: the door, the key, the answer. */
    private fun openResult(ok: Boolean, hex: String) {
        val map = HashMap<String, Any>()
        map["sn_name"] = device?.bleName ?: ""
        map["open_srcret_key"] = key ?: ""
        map["result"] = if (ok) 1 else 0
        map["response"] = hex
        map["open_time"] = System.currentTimeMillis()
        if (ok) callback?.openSuccess(map) else callback?.openFail(map)
        gatt?.disconnect()
    }

    companion object {
        /** The advertised name of the doors begins with this. */
        const val DOOR_NAME_PREFIX = "KD"
        const val SCAN_TIMEOUT_MS = 10_000L
        const val CMD_RANDOM = 0x07
        const val CMD_CERTIFY = 0x08
        const val CMD_OPEN = 0x0F

        /** No door answered the scan in time: the page offers the open code. */
        const val CODE_NO_DOOR = 9
        const val CODE_NOT_SUPPORT = 2002
        const val CODE_BLUETOOTH_OFF = 2006
        const val CODE_CONNECT_FAILED = 2007
        const val CODE_PERMISSION = 2008
        const val CODE_SCAN_FAILED = 2003
        private val CLIENT_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
