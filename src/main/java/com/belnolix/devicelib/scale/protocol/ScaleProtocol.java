/*
 * Front protocol for the scale that picks, per call, between a layered new-protocol decoder and
 * OldScaleProtocol, based on isNewProtocol(). Both are built in initProtocol with this object as
 * their callbacks, so their results flow back through this instance. Incoming packets and outgoing
 * commands are routed by the same check. New-protocol commands are re-coded into layered command
 * and state pairs.
 */
package com.belnolix.devicelib.scale.protocol;

import com.belnolix.devicelib.base.protocol.BaseProtocol;
import com.belnolix.devicelib.base.protocol.decode.LayeredProtocol;
import com.belnolix.devicelib.log.BleTransLayerLogger;
import com.belnolix.devicelib.log.SdkConstants;

import java.util.UUID;

/**  协议解析
 */
public class ScaleProtocol extends BaseProtocol {

	private static final String TAG = "b";

	/** 新旧协议切换 */
	private LayeredProtocol protocolManager = null;
	private OldScaleProtocol oldProtocol = null;

	@Override
	public void initProtocol() {
		// The layered decoder is given this instance's controllerOperation before its own
		// initProtocol runs.
		protocolManager = new LayeredProtocol(this, this);
		protocolManager.setControllerOperation(this.controllerOperation);
		protocolManager.initProtocol();
        BleTransLayerLogger.i(TAG, SdkConstants.SDK_PROTOCOL, "称创建协议对象");

		oldProtocol = new OldScaleProtocol(this, this);
		oldProtocol.initProtocol();

	}

	@Override
	public void onDataToApp(byte[] data, UUID serviceUuid, String deviceAddress) {
		// The check runs on every packet, so the choice follows whatever isNewProtocol() returns
		// at that moment.
		if (isNewProtocol()) {
			protocolManager.onDataToApp(data, serviceUuid, deviceAddress);
		} else {
			oldProtocol.onDataToApp(data, serviceUuid, deviceAddress);
		}
	}

	/**
	 * app给秤
	 * 
	 * @param commandToDevice 请求的类型
	 * @param commandState 请求的命令状态
	 * @param args 命令参数
	 */
	@Override
	public void pushAPPDataToAnalyzer(int commandToDevice, int commandState,
			Object args) {
		if (isNewProtocol()) {
			if (commandToDevice == 1001) {
				groupNewProtocolCommond(commandState, args);
			}
		} else {
			// The old path receives every command unfiltered, because OldScaleProtocol does its
			// own 1001 check.
			oldProtocol.pushAPPDataToAnalyzer(commandToDevice, commandState,
					args);
		}
	}

	private void groupNewProtocolCommond(int commandState, Object args) {
		// Unit, weight-mode and history payloads are built by the protocol2 helpers and sent as
		// (5, 1); time args are passed through unchanged as (1, 8). For example, state 0x03 with
		// unit 1 sends setDeviceUnit(1). States 0x02 and 0x05, which the old path handles, do
		// nothing here.
		switch (commandState) {
		case 0x01:
			protocolManager.pushAPPDataToAnalyzer(
					1,
					8, args);
			break;
		case 0x03:// 设置单位
			Integer unit = (Integer) args;
			protocolManager.pushAPPDataToAnalyzer(
					5,
					1,
					com.belnolix.devicelib.scale.protocol2.ScaleProtocol
							.setDeviceUnit(unit));
			break;
		case 0x28:// 设置称重模式
			Integer id = (Integer) args;
			protocolManager.pushAPPDataToAnalyzer(
					5,
					1,
					com.belnolix.devicelib.scale.protocol2.ScaleProtocol
							.setWeightMode(id));
			break;
		case 0x29:// 获取历史
			protocolManager.pushAPPDataToAnalyzer(
					5,
					1,
					com.belnolix.devicelib.scale.protocol2.ScaleProtocol
							.historyBytes());
			break;
		default:
			break;
		}
	}
}
