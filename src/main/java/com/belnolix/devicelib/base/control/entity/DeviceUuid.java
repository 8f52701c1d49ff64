/*
 * Names one GATT characteristic by service, characteristic and descriptor UUID, carries open flags
 * and a counter kept for it, and defines the result codes that `BleDevice.notifyByUUID` returns.
 */
package com.belnolix.devicelib.base.control.entity;

import java.util.UUID;

public class DeviceUuid {
	private UUID serviceUUID;
	private UUID characterUUID;
	private UUID descriptorUUID;
	private boolean isOpen = false;
	private boolean connectOpen = false;
	private int openCount = 0;
	/**
	 * Limit for `openCount`; not checked inside this class.
	 */
	public static final int REOPEN_MAX = 3;

	/**
	 * `STATE_NO_EXECUTE` means the request could not be issued at all, `STATE_NO_SERVICE` means
	 * the GATT lacks the target, and `STATE_FAIL` means a request was rejected.
	 */
	public static final int STATE_FAIL = 1;
	public static final int STATE_SUCCESS = 2;
	public static final int STATE_NO_SERVICE = 3;
	public static final int STATE_NO_EXECUTE = 4;

	public static final String DEFAULT_DESCRIPTORUUID = "00002902-0000-1000-8000-00805f9b34fb";
	
	public DeviceUuid(){		
	}
	
	
	/**
	 * `UUID.fromString` throws on a malformed string and on null.
	 */
	public DeviceUuid(String serviceUUID, String characterUUID, String descriptorUUID){
		this.serviceUUID = UUID.fromString(serviceUUID);
		this.characterUUID = UUID.fromString(characterUUID);
		this.descriptorUUID = UUID.fromString(descriptorUUID);
	}

	/**
	 * Uses `DEFAULT_DESCRIPTORUUID` as the descriptor.
	 */
	public DeviceUuid(String serviceUUID, String characterUUID){
		this(serviceUUID, characterUUID, DEFAULT_DESCRIPTORUUID);
	}

	public int getOpenCount() {
		return openCount;
	}

	public void setOpenCount(int openCount) {
		this.openCount = openCount;
	}


	public boolean isConnectOpen() {
		return connectOpen;
	}


	public void setConnectOpen(boolean connectOpen) {
		this.connectOpen = connectOpen;
	}


	public UUID getServiceUUID() {
		return serviceUUID;
	}
	public void setServiceUUID(UUID serviceUUID) {
		this.serviceUUID = serviceUUID;
	}
	public UUID getCharacterUUID() {
		return characterUUID;
	}
	public void setCharacterUUID(UUID characterUUID) {
		this.characterUUID = characterUUID;
	}
	public boolean isOpen() {
		return isOpen;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public UUID getDescriptorUUID() {
		return descriptorUUID;
	}


	public void setDescriptorUUID(UUID descriptorUUID) {
		this.descriptorUUID = descriptorUUID;
	}

	/**
	 * Leaves out the descriptor UUID and the flags.
	 */
	@Override
	public String toString() {
		return "DeviceUUID{" +
				"serviceUUID=" + serviceUUID +
				", characterUUID=" + characterUUID +
				'}';
	}
}
