/*
 * Decodes packets from the older scale protocol and builds commands for it. onDataToApp reads a
 * type byte from each packet, sends back an acknowledgement where the type needs one, and passes
 * the parsed result up through onAnalyzedData or into a ScaleDataCollector. Fat, user and history
 * packets go to that collector, which keeps their state between packets. Outgoing settings arrive
 * through pushAPPDataToAnalyzer and are encoded by the protocol2 ScaleProtocol helpers, because
 * its single-type import hides the same-named class in this package.
 */
package com.belnolix.devicelib.scale.protocol;

import android.util.Log;

import com.belnolix.devicelib.base.control.interfaces.DataCallback;
import com.belnolix.devicelib.base.protocol.BaseProtocol;
import com.belnolix.devicelib.base.protocol.callback.AnalyzerCallback;
import com.belnolix.devicelib.log.BleTransLayerLogger;
import com.belnolix.devicelib.log.ByteConvertUtil;
import com.belnolix.devicelib.log.ByteUtils;
import com.belnolix.devicelib.log.SdkConstants;
import com.belnolix.devicelib.scale.useredit.UserEditData;
import com.belnolix.devicelib.scale.model.UserInfo2;
import com.belnolix.devicelib.scale.protocol2.ScaleProtocol;
import com.belnolix.devicelib.scale.protocol2.ScaleDataCollector;

import java.util.List;
import java.util.UUID;

/**
 * 旧体脂秤协议解析
 */
public class OldScaleProtocol extends BaseProtocol {

	private static final String TAG = "a";

	/**
	 * Handles the fat, user and history packets. It stays null until initProtocol runs, so those
	 * packet types must not arrive before then.
	 */
	private ScaleDataCollector scaleAnalyzer = null;

	public OldScaleProtocol(AnalyzerCallback analyzerCallback,
							DataCallback dataCallback) {
		super(analyzerCallback, dataCallback);

	}

	@Override
	public void initProtocol() {
		scaleAnalyzer = new ScaleDataCollector(this);
	}

	@Override
	public void onDataToApp(byte[] data, UUID serviceUuid, String deviceAddress) {
        // The type is the third byte, so a packet shorter than 3 bytes throws here. Types 0x03,
        // 0x05 and 0x07 also read the fourth byte.
        int dataType = ByteConvertUtil.byteArrayToInt(data[2]);
		// The hex form, not the raw bytes, is what every ScaleProtocol parser and acknowledgement
		// builder below takes.
		String scaleData = ByteConvertUtil.encodeHexStr(data);
        BleTransLayerLogger.i(TAG, SdkConstants.SDK_PROTOCOL, "旧秤上传数据==" + scaleData);

		handleScaleData(data, scaleData, dataType);
		// Runs after the switch for every packet, including one the switch already handled, so a
		// single packet can produce both a data report and a response-code report.
		handleScaleRespose(scaleData);
	}

	/** 处理秤数据 */
	private void handleScaleData(byte[] data, String scaleData, int dataType) {
		switch (dataType) {
		// Stable weight, device info and time packets are always acknowledged, and the
		// acknowledgement goes out before the parsed value is reported.
		case 0x02:
			// 收到稳定体重
            BleTransLayerLogger.i(TAG, SdkConstants.SDK_PROTOCOL, "旧秤上传稳定体重==" + scaleData);
			dataChangeCallBack.onDataToDevice(ScaleProtocol.protocol_1_6_getActionData(scaleData), "ID_FC00_FC23");
			onAnalyzedData(1002,
                    2, ScaleProtocol.protocol_2_2_getStableWeightData(scaleData));
			break;
		case 0x03:
			// 收到脂肪数据
            BleTransLayerLogger.i(TAG, SdkConstants.SDK_PROTOCOL, "旧秤脂肪数据数据==" + scaleData);
			// Only when this check on the fourth byte passes is an acknowledgement sent. The same
			// flag is passed to the collector so it can act on it too.
			boolean replyState = ByteUtils.High4BitEqualLow4Bit(data[3]);
			if (replyState) {
				dataChangeCallBack.onDataToDevice(ScaleProtocol.protocol_1_6_getActionData(scaleData), "ID_FC00_FC23");
			}
			scaleAnalyzer.handleFatData(replyState, scaleData);
			break;
		case 0x04:
			// 收到设备信息
            BleTransLayerLogger.i(TAG, SdkConstants.SDK_PROTOCOL, "旧秤上传设备信息==" + scaleData);
			dataChangeCallBack.onDataToDevice(ScaleProtocol.protocol_1_6_getActionData(scaleData), "ID_FC00_FC23");
			onAnalyzedData(1002,
                    4, ScaleProtocol.protocol_2_4_getDeviceInfo(scaleData));
			break;
		case 0x05:
			// 收到用户编号
            BleTransLayerLogger.i(TAG, SdkConstants.SDK_PROTOCOL, "旧秤上传用户信息==" + scaleData);
			boolean replyState2 = ByteUtils
					.High4BitEqualLow4Bit(data[3]);
			if (replyState2) {
				dataChangeCallBack.onDataToDevice(ScaleProtocol.protocol_1_6_getActionData(scaleData), "ID_FC00_FC23");
			}
			scaleAnalyzer.handleUserData(replyState2, scaleData);
			break;
		case 0x06:
			// 收到设备时间
            BleTransLayerLogger.i(TAG, SdkConstants.SDK_PROTOCOL, "旧秤上传设备时间==" + scaleData);
			dataChangeCallBack.onDataToDevice(ScaleProtocol.protocol_1_6_getActionData(scaleData), "ID_FC00_FC23");
			onAnalyzedData(1002,
                    6, ScaleProtocol.protocol_2_6_getDeviceTime(scaleData));
			break;
		case 0x07:
			// 收到历史数据
            BleTransLayerLogger.i(TAG, SdkConstants.SDK_PROTOCOL, "旧秤上传历史数据==" + scaleData);
			boolean replyState3 = ByteUtils.High4BitEqualLow4Bit(data[3]);
			if (replyState3) {
				dataChangeCallBack.onDataToDevice(ScaleProtocol.protocol_1_6_getActionData(scaleData), "ID_FC00_FC23");
			}
			// Same pattern as the fat and user packets: acknowledge only when the flag is true,
			// and always hand the packet to the collector.
			scaleAnalyzer.handleHistoryData(replyState3, scaleData);
			break;
		default:
			break;
		}
	}

	/** 回复码 */
	private void handleScaleRespose(String scaleData) {
		int resposeCode = ScaleProtocol
				.protocol_2_2_9_getDeviceResponse(scaleData);
		// A result of -1 means the packet carries no response code. Otherwise the code is reported
		// as both the state and the payload, so for example a code of 3 is reported as (1003, 3,
		// 3).
		if (resposeCode != -1) {
            BleTransLayerLogger.i(TAG, SdkConstants.SDK_PROTOCOL, "秤应答码 resposeCode== " + resposeCode);
			onAnalyzedData(1003,
					resposeCode, resposeCode);
		}
	}

	@Override
	public void pushAPPDataToAnalyzer(int commandToDevice, int commandState,
			Object args) {
		// Only command 1001 is acted on; any other command is silently dropped.
		if (commandToDevice == 1001) {
			sendSettingInfo(commandState, args);
		}
	}

	/**
	 * 发送设置信息
	 */
	private void sendSettingInfo(int commandState, Object args) {
		switch (commandState) {
		case 0x01:
			// Each case casts args to the type its encoder needs. A wrong type throws
			// ClassCastException, and a null Long or Integer throws on unboxing.
			byte[] timeData = ScaleProtocol.protocol_1_1_setTime((Long) args);
            BleTransLayerLogger.i(TAG, SdkConstants.SDK_PROTOCOL, "旧称下发同步时间数据");
			onDataToDevice(timeData, "ID_FC00_FC23");
			break;
		case 0x02:
			// The user list can encode to several frames. They are sent one after another, in list
			// order.
			List<byte[]> list = ScaleProtocol.protocol_1_2_synUserInfo((List<UserInfo2>) args);
			for (byte[] synUserData : list) {
				Log.e(TAG, ByteConvertUtil.encodeHexStr(synUserData));
                BleTransLayerLogger.i(TAG, SdkConstants.SDK_PROTOCOL, "旧称下发同步用户信息数据");
				onDataToDevice(synUserData, "ID_FC00_FC23");
			}
			break;
		case 0x03:
            BleTransLayerLogger.i(TAG, SdkConstants.SDK_PROTOCOL, "旧称下发设置单位数据");
			// For example, args 1 (ScaleSettings.SCALE_UNIT_LB) is encoded by
			// protocol_1_3_setDeviceParam(1) and sent as one frame.
			byte[] unitData = ScaleProtocol.protocol_1_3_setDeviceParam((Integer) args);
			onDataToDevice(unitData, "ID_FC00_FC23");
			break;
		case 0x05:
			// 编辑用户信息
            BleTransLayerLogger.i(TAG, SdkConstants.SDK_PROTOCOL, "旧称下发设置用户信息数据");
			// Both the user and the edit state are read from the wrapper. States not listed in
			// this switch, such as 0x04, send nothing.
			UserEditData data = (UserEditData) args;
			byte[] userNumberData = ScaleProtocol.protocol_1_5_ediitUserNumberData(data.getUserInfo(), data.getEditState());
			onDataToDevice(userNumberData, "ID_FC00_FC23");
			break;
		}
	}

}
