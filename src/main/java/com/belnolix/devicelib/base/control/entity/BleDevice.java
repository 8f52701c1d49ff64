/*
 * Wraps one BLE peripheral's GATT link. `connect` stores the target address and the
 * `BluetoothGatt` handle returned by `BluetoothLeService`. `notifyByUUID`, `writeData`,
 * `disconnect`, `closeDevice` and `refreshDeviceCache` each act on that stored handle and refuse
 * to run while the address or handle is null. Subclasses supply the named `DeviceUuid` entries
 * through `getUUIDMap`, which `getUUIDByID` and `resetDeviceStatus` read. `deviceStatus` is read
 * by `isConnected`; `autoConnectCount` and `isNowCallbackStatus` by `isEnableCallbackStatus`;
 * `connectMode`, `connectNoResultTimes` and `discoverServiceNum` are only stored here.
 * `scanReconnect` either connects directly or first scans for the stored address.
 */
package com.belnolix.devicelib.base.control.entity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.text.TextUtils;

import com.belnolix.devicelib.DeviceLib;
import com.belnolix.devicelib.base.control.interfaces.DeviceFinder;
import com.belnolix.devicelib.base.control.interfaces.GattOperation;
import com.belnolix.devicelib.base.control.manage.BleScanner;
import com.belnolix.devicelib.base.control.manage.BluetoothLeService;
import com.belnolix.devicelib.base.entity.BaseDevice;
import com.belnolix.devicelib.base.entity.DeviceType;
import com.belnolix.devicelib.log.BleTransLayerLogger;
import com.belnolix.devicelib.log.BluetoothUtil;
import com.belnolix.devicelib.log.ByteConvertUtil;
import com.belnolix.devicelib.log.SdkConstants;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.UUID;

public abstract class BleDevice extends BaseDevice implements GattOperation {
	private static final String TAG = "BleDevice";
		
	/**
	 * The states are ordered so a numeric comparison works: `isConnected` treats any value from
	 * `STATE_CONNECTED` (3) upward, such as `STATE_SERVICES_DISCOVERED` (4), as already connected.
	 */
	public static final int STATE_DISCONNECTED = 0;
	public static final int STATE_SCANING = 1;
	public static final int STATE_CONNECTING = 2;
	public static final int STATE_CONNECTED = 3;
	public static final int STATE_SERVICES_DISCOVERED = 4;
	public static final int STATE_SERVICES_OPENCHANNELSUCCESS = 5;

	/**
	 * These are stored through `setConnectMode`; nothing in this class branches on them.
	 */
	public static final int CONNECT_MODE_AUTOCONNECT = 2;
	public static final int CONNECT_MODE_NO_AUTOCONNECT = 1;
	/**
	 * Once `autoConnectCount` reaches 5, `isEnableCallbackStatus` returns true even while
	 * `isNowCallbackStatus` is false.
	 */
	public static final int AUTOCONNECT_MAX = 5;
	public static final int MAX_DISCOVERY_NUM = 3;

	/**
	 * Set back to `STATE_DISCONNECTED` by `resetDeviceStatus`; otherwise it changes only through
	 * `setDeviceStatus`.
	 */
	private int deviceStatus = STATE_DISCONNECTED;

	private int connectMode = CONNECT_MODE_AUTOCONNECT;

	/**
	 * 连接结果出现异常的次数
	 */
	private int connectNoResultTimes = 0;

	private int discoverServiceNum = 0;

	private boolean isNowCallbackStatus = false;
	private int autoConnectCount;
	private BluetoothLeService bluetoothLeService;
    /**
     * Null until `connect` obtains a handle, and null again after `resetDeviceStatus`; while it is
     * null, `checkDeviceEnableOperation` blocks every GATT operation.
     */
    private BluetoothGatt bluetoothGatt;
    private BluetoothAdapter bluetoothAdapter;

	protected Map<String, DeviceUuid> uuidMap;

	/**
	 * Created on the first `scanReconnect` that actually scans, then reused by later scans and by
	 * `stopScanReconnect`.
	 */
	private BleScanner bleScanner;
	/**
	 * When true, `scanReconnect` skips scanning and connects at once.
	 */
	private boolean isConnectedSystem;


	public BleDevice() {
	}
	
	/**
	 * Resolves the service and adapter up front; the no-argument constructor leaves both null for
	 * the lazy getters to fill.
	 */
	public BleDevice(Context context, DeviceType deviceType, String macAddress, String name){
		super(deviceType, macAddress, name);
		bluetoothLeService = BluetoothLeService.getInstance(context);
		bluetoothAdapter = BluetoothUtil.getBluetoothAdapter();
	}
	
	/**
	 * May return null, which `getUUIDByID` rejects with an exception and `resetDeviceStatus`
	 * tolerates.
	 */
	public abstract Map<String,DeviceUuid> getUUIDMap();
	
	/**
	 * Never returns null: a missing table or an unknown key both throw `RuntimeException`.
	 */
	public DeviceUuid getUUIDByID(String key){
		Map<String,DeviceUuid> map = getUUIDMap();
		if (map == null){
			throw new RuntimeException("UUID为初始化");
		}
		DeviceUuid deviceUUID = map.get(key);
		if (deviceUUID == null ){
			throw new RuntimeException(key + " 标识的UUID不存在");
		}
		return deviceUUID;
	}


	/**
	 * Returns true at once if this same address already has a status of `STATE_CONNECTED` or
	 * higher. Switching to a different address first tears down the old link through
	 * `resetDeviceStatus`. A true result only means a handle was obtained; `deviceStatus` is not
	 * changed here.
	 */
	@Override
	public boolean connect(String macAddress, BluetoothGattCallback bluetoothGattCallback){
		if (isConnected(macAddress)){
			BleTransLayerLogger.w(TAG, SdkConstants.BLE_FLOW_KEY_CONNECT, macAddress + "  设备已连接，无需再次连接");
			return true;
		}
		if (this.macAddress != null && !macAddress.equals(this.macAddress)){
			resetDeviceStatus();
			BleTransLayerLogger.e(TAG, SdkConstants.BLE_FLOW_KEY_CONNECT, "要连接的设备与前一设备不同，断开前一个设备的连接");
			BleTransLayerLogger.e(TAG, SdkConstants.BLE_FLOW_KEY_CONNECT, "oldDevice==" + this.macAddress+ "   newDevice==" + macAddress);
		}
		this.macAddress = macAddress;
		BluetoothDevice bluetoothDevice = getBluetoothAdapter().getRemoteDevice(this.macAddress);

        // The handle is stored before the null check, so a failed attempt leaves `bluetoothGatt`
        // null and later operations are refused.
        this.bluetoothGatt = getBluetoothLeService().connect(bluetoothDevice,bluetoothGattCallback);
		if (bluetoothGatt == null){
			return false;
		}
		return true;
	}
	
	/**
	 * Returns `STATE_NO_EXECUTE` for a null entry, a missing address or handle, or a null service
	 * or characteristic UUID. Returns `STATE_NO_SERVICE` when the service, characteristic or
	 * descriptor is absent, or when notify is not supported. Otherwise it returns `STATE_SUCCESS`
	 * only if both requests below were accepted. The entry's `isOpen` flag is left unchanged.
	 */
	@Override
	public int notifyByUUID(DeviceUuid deviceUUID, boolean isOpen) {
		if (deviceUUID == null) {
			return DeviceUuid.STATE_NO_EXECUTE;
		}
		BleTransLayerLogger.i(TAG, SdkConstants.BLE_FLOW_KEY_CONNECT, "打开通道 uuid==" + deviceUUID.toString());
		if (!checkDeviceEnableOperation()) {
			return DeviceUuid.STATE_NO_EXECUTE;
		}
		if (deviceUUID.getServiceUUID() == null || deviceUUID.getCharacterUUID() == null) {
			BleTransLayerLogger.e(TAG, SdkConstants.BLE_FLOW_KEY_CONNECT, "UUID为空  ");
			return DeviceUuid.STATE_NO_EXECUTE;

		}
		BluetoothGattService mService = bluetoothGatt.getService(deviceUUID.getServiceUUID());
		if (mService == null) {
			BleTransLayerLogger.e(TAG, SdkConstants.BLE_FLOW_KEY_CONNECT, "UUID 对应的服务未找到，无法打开通道");
			return DeviceUuid.STATE_NO_SERVICE;

		}
		BluetoothGattCharacteristic mCharacteristic = mService.getCharacteristic(deviceUUID.getCharacterUUID());
		if (mCharacteristic == null) {
			BleTransLayerLogger.e(TAG, SdkConstants.BLE_FLOW_KEY_CONNECT, "UUID 对应的服务未找到，无法打开通道");
			return DeviceUuid.STATE_NO_SERVICE;
		}
		// Only `PROPERTY_NOTIFY` passes, so a characteristic offering indications alone is
		// rejected here.
		if ((mCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
			BleTransLayerLogger.w(TAG, SdkConstants.BLE_FLOW_KEY_CONNECT, "Check characteristic property-----false");
			return DeviceUuid.STATE_NO_SERVICE;
		}
		BluetoothGattDescriptor descriptor = mCharacteristic.getDescriptor(deviceUUID.getDescriptorUUID());
		if (descriptor == null) {
			BleTransLayerLogger.e(TAG, SdkConstants.BLE_FLOW_KEY_CONNECT, "UUID 对应的服务未找到，无法打开通道");
			return DeviceUuid.STATE_NO_SERVICE;
		}

		// Both steps are needed: `setCharacteristicNotification` only enables local delivery,
		// while the descriptor write informs the peripheral. The write is sent even if the first
		// call returned false.
		boolean r1 = bluetoothGatt.setCharacteristicNotification(mCharacteristic, isOpen);
		descriptor.setValue(isOpen ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
				: BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
		boolean r2 = bluetoothGatt.writeDescriptor(descriptor);
		if (r1 && r2){
			return DeviceUuid.STATE_SUCCESS;
		}else {
			return DeviceUuid.STATE_FAIL;
		}	
	}

	/**
	 * The hex dump is logged before the checks, so refused writes still appear in the log. True
	 * only means `writeCharacteristic` accepted the request.
	 */
	@Override
	public boolean writeData(byte[] value, UUID serviceUUID, UUID characterUUID) {
		BleTransLayerLogger.i(TAG, SdkConstants.BLE_FLOW_KEY_READWRITE, macAddress + "  写数据 data==" + ByteConvertUtil.encodeHexStr(value));
		if (!checkDeviceEnableOperation()) {
			return false;
		}
		BluetoothGattService gattServer = bluetoothGatt.getService(serviceUUID);
		if (gattServer == null) {
			BleTransLayerLogger.e(TAG, SdkConstants.BLE_FLOW_KEY_READWRITE, serviceUUID.toString() + "  gattServer不存在 写失败 ");
			return false;
		}
		BluetoothGattCharacteristic characteristic = gattServer.getCharacteristic(characterUUID);
		if (characteristic == null) {
			BleTransLayerLogger.e(TAG, SdkConstants.BLE_FLOW_KEY_READWRITE,
					characterUUID.toString() + "  characteristic不存在 写失败 ");
			return false;
		}
		characteristic.setValue(value);
		return bluetoothGatt.writeCharacteristic(characteristic);
	}

	/**
	 * The handle is kept after disconnecting, so `closeDevice` can still run afterwards.
	 */
	@Override
	public void disconnect() {
		BleTransLayerLogger.i(TAG, SdkConstants.BLE_FLOW_KEY_CONNECT, macAddress+" 断开连接");
		if (!checkDeviceEnableOperation()){
			return;
		}
		bluetoothGatt.disconnect();
	}

	@Override
	public void closeDevice() {
		BleTransLayerLogger.i(TAG, SdkConstants.BLE_FLOW_KEY_CONNECT,  macAddress+"   关闭连接");
		if (!checkDeviceEnableOperation()){
			return;
		}
		bluetoothGatt.close();
	}




	/**
	 * Calls the hidden `refresh` method through reflection. Returns false when the handle is
	 * missing, the method cannot be found or invoked, or the method itself reports false.
	 */
	@Override
	public boolean refreshDeviceCache(){
		boolean isSuccess = false;
		BleTransLayerLogger.i(TAG, SdkConstants.BLE_FLOW_KEY_CONNECT, macAddress+"   清空连接缓存");
		if (!checkDeviceEnableOperation()){
			return isSuccess;
		}
		try {
			// 通过反射调用隐藏的 refresh 方法清空 GATT 缓存
			Method refresh = BluetoothGatt.class.getMethod("refresh");
			if (refresh != null){
				isSuccess = (Boolean) refresh.invoke(bluetoothGatt);
			}
		} catch (Exception e) {
			BleTransLayerLogger.e(TAG, SdkConstants.BLE_FLOW_KEY_CONNECT,  macAddress+"   清空连接缓存异常");
		}
		return isSuccess;
	}

    /**
     * Returns without doing anything when no address is stored.
     */
    public void scanReconnect(final BluetoothGattCallback bluetoothGattCallback){
		if (TextUtils.isEmpty(macAddress)){
			BleTransLayerLogger.e(TAG, SdkConstants.BLE_FLOW_KEY_CONNECT," 设备mac地址为空，无法进行扫描重连操作");
			return;
		}
		if (isConnectedSystem){
			BleTransLayerLogger.i(TAG, SdkConstants.BLE_FLOW_KEY_CONNECT," 设备已和系统连接上，不扫描，直接连接");
			connect(macAddress,bluetoothGattCallback);
			return;
		}
		if (bleScanner == null){
			bleScanner = new BleScanner();
		}
		bleScanner.setMarryAddress(macAddress);
		bleScanner.startScan(new DeviceFinder() {
			@Override
			public void findDevice(ScanResult scanResult) {
				// Scanning stops on the first reported match, and `connect` then uses the stored
				// address rather than the scanned one.
				stopScanReconnect();
				if (scanResult.getBleDevice() != null){
					BleTransLayerLogger.i(TAG, SdkConstants.BLE_FLOW_KEY_CONNECT," 扫描发现设备 " + scanResult.getBleDevice().getAddress());
				}
				if (macAddress == null){
					BleTransLayerLogger.e(TAG, SdkConstants.BLE_FLOW_KEY_CONNECT," 设备为初始化 ");
					return;
				}
                connect(macAddress, bluetoothGattCallback);
			}

			@Override
			public void unFindDevice() {

			}
		});
    }

	public void stopScanReconnect(){
		if (bleScanner != null){
			bleScanner.stopScan();
		}
	}


	/**
	 * This is the shared gate for every GATT operation here: both an address and a handle must be
	 * present, otherwise it logs and returns false.
	 */
	private boolean checkDeviceEnableOperation() {
		if (macAddress == null) {
			BleTransLayerLogger.e(TAG, SdkConstants.BLE_FLOW_KEY_CONNECT, "  macAddress为空   不可操作");
			return false;
		}
		if (bluetoothGatt== null) {
			BleTransLayerLogger.e(TAG, SdkConstants.BLE_FLOW_KEY_CONNECT, macAddress + "  bluetoothGatt == null  不可操作");
			return false;
		}
		return true;
	}
  
    /**
     * The parameter shadows the field. The check requires a stored address equal to the argument
     * and a `deviceStatus` of at least `STATE_CONNECTED` (3).
     */
    private boolean isConnected(String macAddress){
    	return this.macAddress != null && macAddress.equals(this.macAddress) && deviceStatus >= STATE_CONNECTED;
    }
    
	/**
	 * Order matters: disconnect, close and cache refresh all need the current handle, so
	 * `bluetoothGatt` is cleared only after them. Every entry in the UUID map is then marked not
	 * open.
	 */
	public void resetDeviceStatus(){

		disconnect();
		closeDevice();
		refreshDeviceCache();

		deviceStatus = STATE_DISCONNECTED;  // 重置连接的状态
		bluetoothGatt = null;
		Map<String,DeviceUuid> map = getUUIDMap();
		if (map != null){
			for(DeviceUuid uuid : map.values()){
				uuid.setOpen(false);
			}
		}
	}

    /**
     * Example: with `isNowCallbackStatus` false, an `autoConnectCount` of 5 returns true, and 4
     * returns false.
     */
    public synchronized boolean isEnableCallbackStatus(){
    	if (isNowCallbackStatus){
    		return true;
    	}
    	if (autoConnectCount>=AUTOCONNECT_MAX){
    		return true;
    	}
    	return false;
    }    


	
	/**
	 * Fills the service lazily after the no-argument constructor, using the library-wide context.
	 */
	public BluetoothLeService getBluetoothLeService(){
		if (bluetoothLeService == null){
			bluetoothLeService = BluetoothLeService.getInstance(DeviceLib.getContext());
		}
    	return bluetoothLeService;
    }

	public BluetoothAdapter getBluetoothAdapter(){
		if (bluetoothAdapter == null){
			bluetoothAdapter = BluetoothUtil.getBluetoothAdapter();
		}
    	return bluetoothAdapter;
    }

	public int getDeviceStatus() {
		return deviceStatus;
	}

	public void setDeviceStatus(int deviceStatus) {
		this.deviceStatus = deviceStatus;
	}


	public int getConnectNoResultTimes() {
		return connectNoResultTimes;
	}

	public void setConnectNoResultTimes(int connectNoResultTimes) {
		this.connectNoResultTimes = connectNoResultTimes;
	}

	public int getDiscoverServiceNum() {
		return discoverServiceNum;
	}

	public void setDiscoverServiceNum(int discoverServiceNum) {
		this.discoverServiceNum = discoverServiceNum;
	}

	public boolean isNowCallbackStatus() {
		return isNowCallbackStatus;
	}

	public void setNowCallbackStatus(boolean isNowCallbackStatus) {
		this.isNowCallbackStatus = isNowCallbackStatus;
	}

	public int getAutoConnectCount() {
		return autoConnectCount;
	}

	public void setAutoConnectCount(int autoConnectCount) {
		this.autoConnectCount = autoConnectCount;
	}


	public int getConnectMode() {
		return connectMode;
	}

	public void setConnectMode(int connectMode) {
		this.connectMode = connectMode;
	}


	/**
	 * Replaces the handle used by every GATT operation; passing null disables them until `connect`
	 * runs again.
	 */
	public void setBluetoothGatt(BluetoothGatt bluetoothGatt) {
		this.bluetoothGatt = bluetoothGatt;
	}

	public boolean isConnectedSystem() {
		return isConnectedSystem;
	}

	/**
	 * Read only by `scanReconnect`.
	 */
	public void setConnectedSystem(boolean connectedSystem) {
		isConnectedSystem = connectedSystem;
	}
}
