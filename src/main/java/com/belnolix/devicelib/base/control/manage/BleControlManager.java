package com.belnolix.devicelib.base.control.manage;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.belnolix.devicelib.base.control.entity.BleDevice;
import com.belnolix.devicelib.base.control.entity.DeviceUuid;
import com.belnolix.devicelib.base.control.interfaces.DataCallback;
import com.belnolix.devicelib.base.control.interfaces.DeviceController;
import com.belnolix.devicelib.base.control.interfaces.StateListener;
import com.belnolix.devicelib.base.entity.BaseDevice;
import com.belnolix.devicelib.base.entity.ConnectOptions;
import com.belnolix.devicelib.cadence.control.CadenceDevice;
import com.belnolix.devicelib.heartrate.control.HearRateMonitorDevice;
import com.belnolix.devicelib.jump.control.JumpDevice;
import com.belnolix.devicelib.log.BleTransLayerLogger;
import com.belnolix.devicelib.log.SdkConstants;
import com.belnolix.devicelib.scale.control.ScaleDevice;
import com.belnolix.devicelib.tracker.control.TrackerDevice;

/**
 * The link to one device: connects it, discovers its services, opens the channels the subclass
 * marks (one descriptor write at a time), hands notifications to the data callback and reports
 * each state (BleDevice.STATE_*) to the state callback. Writes name their channel by the key of
 * the device's UUID map.
 */
public abstract class BleControlManager implements DeviceController {
    private static final String TAG = "BleControlManager";

    protected Context context;
    protected BleDevice bleDevice;
    private DataCallback dataChangeCallBack;
    private StateListener stateChangeCallback;
    private int connectState = BleDevice.STATE_DISCONNECTED;
    private DeviceUuid openingUuid;
    private boolean resetting;

    public BleControlManager(Context context) {
        this.context = context;
    }

    /**
     * Marks (setConnectOpen) the channels to open once the services are discovered.
     */
    public abstract void prepareNotifyChannel(BluetoothGatt gatt, BleDevice bleDevice);

    /**
     * Called once every marked channel has been opened.
     */
    public abstract void afterNotifySuccess(BleDevice bleDevice);

    public void setDataChangeCallBack(DataCallback dataChangeCallBack) {
        this.dataChangeCallBack = dataChangeCallBack;
    }

    @Override
    public void setStateChangeCallback(StateListener callback) {
        this.stateChangeCallback = callback;
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                updateDeviceState(BleDevice.STATE_CONNECTED);
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED && !resetting) {
                // resetDeviceStatus disconnects again, which may report this state once more
                resetting = true;
                if (bleDevice != null) {
                    bleDevice.resetDeviceStatus();
                }
                resetting = false;
                updateDeviceState(BleDevice.STATE_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS || bleDevice == null) {
                BleTransLayerLogger.e(TAG, SdkConstants.BLE_FLOW_KEY_CONNECT, "发现服务失败 status==" + status);
                return;
            }
            updateDeviceState(BleDevice.STATE_SERVICES_DISCOVERED);
            prepareNotifyChannel(gatt, bleDevice);
            openNextChannel();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            DeviceUuid uuid = openingUuid;
            if (uuid == null) {
                return;
            }
            openingUuid = null;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                uuid.setOpen(true);
            } else {
                uuid.setOpenCount(uuid.getOpenCount() + 1);
            }
            openNextChannel();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (dataChangeCallBack != null) {
                dataChangeCallBack.onDataToApp(characteristic.getValue(), characteristic.getUuid(), getDeviceAddress());
            }
        }
    };

    /**
     * Opens the next marked channel that is not open yet; a channel the device lacks, or that
     * failed REOPEN_MAX times, is left closed. With none left the link is ready (state 5).
     */
    private void openNextChannel() {
        for (DeviceUuid uuid : bleDevice.getUUIDMap().values()) {
            if (!uuid.isConnectOpen() || uuid.isOpen() || uuid.getOpenCount() >= DeviceUuid.REOPEN_MAX) {
                continue;
            }
            openingUuid = uuid;
            int result = bleDevice.notifyByUUID(uuid, true);
            if (result == DeviceUuid.STATE_SUCCESS) {
                return;
            }
            openingUuid = null;
            uuid.setOpenCount(result == DeviceUuid.STATE_FAIL ? uuid.getOpenCount() + 1 : DeviceUuid.REOPEN_MAX);
            openNextChannel();
            return;
        }
        updateDeviceState(BleDevice.STATE_SERVICES_OPENCHANNELSUCCESS);
        afterNotifySuccess(bleDevice);
        if (stateChangeCallback != null) {
            stateChangeCallback.onEnableWriteToDevice(getDeviceAddress(), true);
        }
    }

    @Override
    public void connectDevice(BaseDevice device) {
        connectDevice(device, null);
    }

    /**
     * A plain BaseDevice is connected as the BleDevice of its type.
     */
    @Override
    public void connectDevice(BaseDevice device, ConnectOptions connectExtra) {
        BleDevice target = device instanceof BleDevice ? (BleDevice) device : toBleDevice(device);
        if (target == null || target.getMacAddress() == null) {
            BleTransLayerLogger.e(TAG, SdkConstants.BLE_FLOW_KEY_CONNECT, "设备或地址为空，无法连接");
            return;
        }
        if (bleDevice != null && bleDevice != target && bleDevice.getMacAddress() != null
                && !bleDevice.getMacAddress().equals(target.getMacAddress())) {
            bleDevice.resetDeviceStatus();
        }
        bleDevice = target;
        updateDeviceState(BleDevice.STATE_CONNECTING);
        if (!bleDevice.connect(bleDevice.getMacAddress(), gattCallback)) {
            updateDeviceState(BleDevice.STATE_DISCONNECTED);
        }
    }

    private static BleDevice toBleDevice(BaseDevice device) {
        if (device == null || device.getDeviceType() == null) {
            return null;
        }
        BleDevice bleDevice;
        switch (device.getDeviceType()) {
            case Tracker:
                bleDevice = new TrackerDevice();
                break;
            case Scale:
                bleDevice = new ScaleDevice();
                break;
            case HRMonitor:
                bleDevice = new HearRateMonitorDevice();
                break;
            case Cadence:
                bleDevice = new CadenceDevice();
                break;
            case Jump:
                bleDevice = new JumpDevice();
                break;
            default:
                return null;
        }
        bleDevice.setDeviceType(device.getDeviceType());
        bleDevice.setMacAddress(device.getMacAddress());
        bleDevice.setName(device.getName());
        return bleDevice;
    }

    @Override
    public void updateDeviceState(int stateType) {
        connectState = stateType;
        if (bleDevice != null) {
            bleDevice.setDeviceStatus(stateType);
        }
        if (stateChangeCallback != null) {
            stateChangeCallback.onStateChange(getDeviceAddress(), stateType);
        }
    }

    @Override
    public int notifyByUUID(DeviceUuid uuid, boolean enable) {
        if (bleDevice == null) {
            return DeviceUuid.STATE_NO_EXECUTE;
        }
        return bleDevice.notifyByUUID(uuid, enable);
    }

    @Override
    public boolean writeData(DeviceUuid uuid, byte[] values) {
        if (bleDevice == null || uuid == null) {
            return false;
        }
        return bleDevice.writeData(values, uuid.getServiceUUID(), uuid.getCharacterUUID());
    }

    /**
     * Writes to the channel named by a key of the device's UUID map (e.g. "ID_FA00_FA21").
     */
    @Override
    public boolean writeData(String uuidKey, byte[] values) {
        if (bleDevice == null) {
            return false;
        }
        DeviceUuid uuid = bleDevice.getUUIDMap().get(uuidKey);
        if (uuid == null) {
            BleTransLayerLogger.e(TAG, SdkConstants.BLE_FLOW_KEY_READWRITE, uuidKey + " 标识的UUID不存在");
            return false;
        }
        return writeData(uuid, values);
    }

    /**
     * Disconnects; with needRemove the device is also closed and forgotten.
     */
    @Override
    public void disconnect(boolean needRemove) {
        if (bleDevice == null) {
            return;
        }
        bleDevice.disconnect();
        if (needRemove) {
            bleDevice.resetDeviceStatus();
            updateDeviceState(BleDevice.STATE_DISCONNECTED);
            bleDevice = null;
        }
    }

    @Override
    public void closeDevice() {
        if (bleDevice != null) {
            bleDevice.closeDevice();
        }
    }

    @Override
    public boolean refreshDeviceCache() {
        return bleDevice != null && bleDevice.refreshDeviceCache();
    }

    @Override
    public String getDeviceAddress() {
        return bleDevice == null ? null : bleDevice.getMacAddress();
    }

    @Override
    public int getConnectState() {
        return connectState;
    }

    /**
     * Whether the channel of the given UUID map key is open.
     */
    @Override
    public boolean isOpenChannel(String channelName) {
        if (bleDevice == null || channelName == null) {
            return false;
        }
        DeviceUuid uuid = bleDevice.getUUIDMap().get(channelName);
        return uuid != null && uuid.isOpen();
    }
}
