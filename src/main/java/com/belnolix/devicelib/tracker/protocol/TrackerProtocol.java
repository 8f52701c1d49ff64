/*
 * Front protocol for trackers. It chooses between the layered protocol and LegacyTrackerProtocol
 * through isNewProtocol, and heart-rate notifications bypass both. Under the layered protocol
 * every outgoing command passes a gate. Until the support reply (3, key 1) arrives, only connect,
 * support/last-sync and version commands go out; after that, commands are checked against the
 * reported remind flags. A connect command (1, 0x11) or a transport-version reply (5, 1) triggers
 * the support and last-sync requests that make the protocol ready. initProtocol must run before
 * any data passes through.
 */
package com.belnolix.devicelib.tracker.protocol;

import android.util.Log;

import com.belnolix.devicelib.base.control.interfaces.DataCallback;
import com.belnolix.devicelib.base.protocol.BaseProtocol;
import com.belnolix.devicelib.base.protocol.callback.AnalyzerCallback;
import com.belnolix.devicelib.base.protocol.decode.LayeredProtocol;
import com.belnolix.devicelib.base.protocol.entity.DeviceSupportEntity;
import com.belnolix.devicelib.base.protocol.entity.HeartRateValue;
import com.belnolix.devicelib.log.BleTransLayerLogger;
import com.belnolix.devicelib.log.ByteConvertUtil;
import com.belnolix.devicelib.log.SdkConstants;
import com.belnolix.devicelib.log.TimeUtil;

import java.util.UUID;

public class TrackerProtocol extends BaseProtocol {

    private static final String TAG = "b";
    /** 旧环协议类 **/
    private LegacyTrackerProtocol oldProtocol;
    /** 通用协议管理类 **/
    private LayeredProtocol protocolManager;
    /** 设备找到通信层协议有结果返回后，设用的设备支持信息，用于兼容控制命令下发的依据 **/
    private DeviceSupportEntity deviceSupport = null;
    // 协议是否准备好
    private boolean isProtocolReady = false;
    /**
     * Starts true and is set true again on each connect command; it gates the support and
     * last-sync requests sent after a version reply.
     */
    private boolean isPairedSuccess = true;

    /**
     * Creates the protocol without passing callbacks to the base class.
     */
    public TrackerProtocol() {
    }

    public TrackerProtocol(AnalyzerCallback protocolType, DataCallback dataCallback) {
        super(protocolType, dataCallback);
    }

    @Override
    public void initProtocol() {
        // Both inner protocols receive whatever controllerOperation holds at this moment, and this
        // object is passed as both callback arguments of each.
        protocolManager = new LayeredProtocol(this,this);
        protocolManager.setControllerOperation(controllerOperation);
        protocolManager.initProtocol();
        BleTransLayerLogger.i(TAG, SdkConstants.SDK_PROTOCOL, "手环创建协议对象");
        oldProtocol = new LegacyTrackerProtocol(this, this);
        oldProtocol.setControllerOperation(controllerOperation);
        oldProtocol.initProtocol();
    }

    @Override
    public void pushAPPDataToAnalyzer(int cmdid, int key, Object data) {
        if (isNewProtocol()) {
            // 发送前拦截检验---包括协议是否准备完成，命令是否支持，等，
            if (isInterceptCommand(cmdid, key)) return;

            // The command is forwarded first, so for (1, 0x11) the connect command is written
            // before the support and last-sync queries that follow.
            protocolManager.pushAPPDataToAnalyzer(cmdid, key, data);

            // 获取设备原始数据，包括设备支持和上次同步UTC时间
            if (cmdid == 0x01 && key == 0x11) {
                BleTransLayerLogger.i(TAG, SdkConstants.BLE_FLOW_KEY_CONNECT, "APP获取设备支持类型");
                isPairedSuccess = true;
                getDeviceoriginalData();
            }
        } else {
            // The legacy path skips the gate entirely.
            oldProtocol.pushAPPDataToAnalyzer(cmdid, key, data);
        }
    }

    @Override
    public void onDataToApp(byte[] data, UUID serUUID, String address) {
        // serUUID must be non-null. The heart-rate characteristic is matched ignoring case and
        // returns early, whichever protocol is active.
        if ("00002a37-0000-1000-8000-00805f9b34fb".equalsIgnoreCase(serUUID.toString())) {
            // 心率数据
            handleRealTimeHeartRate(address, data);
            return;
        }
        if (isNewProtocol()) {
            protocolManager.onDataToApp(data, serUUID, address);
        } else {
            oldProtocol.onDataToApp(data, serUUID, address);
        }
    }

    @Override
    public void onAnalyzedData(int cmdID, int key, Object data) {
        // The base class sees every result first; only commands 3 and 5 get extra handling here.
        super.onAnalyzedData(cmdID, key, data);
        switch (cmdID) {
            case 0x03:
                onParseRecieveGetRtDataHandle(cmdID, key, data);
                break;
            case 0x05: // 版本信息
                onParseRecieveVersionHandle(key, data);
                break;
            default:
                break;
        }
    }

    /**
     * 处理心率数据的回传
     */
    private void handleRealTimeHeartRate(String address, byte[] data) {
        if (data == null) {
            return;
        }
        // Only the second byte is read as the rate, so data needs at least two bytes. The value is
        // paired with the current UTC time and reported straight to protocolDataCallback as (1,
        // 2), not through this class's onAnalyzedData.
        int heartRate = ByteConvertUtil.byteArrayToInt(data[1]);
        HeartRateValue heartModel = new HeartRateValue(address, heartRate, TimeUtil.getNowTimeUtc());
        protocolDataCallback.onAnalyzedData(1, 2, heartModel);
    }

    /**
     * 处理设备回传实时数据相关的支持
     */
    private void onParseRecieveGetRtDataHandle(int cmdID, int key, Object data) {
        switch (key) {
            case 1:
                // Receiving the support entity is the only place that marks the protocol ready,
                // which lifts the pre-ready limits in checkIsIntercept.
                deviceSupport = (DeviceSupportEntity) data;
                isProtocolReady = true;
                break;
        }
    }

    /**
     * 命令发送拦截
     * @param cmdid 命令类型
     * @param key 命令标识
     * @return true为拦截
     */
    private boolean isInterceptCommand(int cmdid, int key) {
        // 打印发送数据
        BleTransLayerLogger.e(TAG, SdkConstants.BLE_PROTOCOL_APP2DEV, SdkConstants.BLE_APP_LAYER_RAW_DATA + "      cmdid==" + cmdid + "  Key==" + key);
        // Example: before readiness, (1, 0x13) stops here; after readiness, (2, 2) on a device
        // with messageRemind 0 stops at the support check below.
        boolean isIntercept = checkIsIntercept(cmdid, key);
        if (isIntercept) {
            BleTransLayerLogger.e(TAG, SdkConstants.BLE_DATA_TRANSFER, "设备通信未准备就绪，无法下发数据");
            return true;
        }
        isIntercept = !checkDeviceIsSupport(cmdid, key);
        if (isIntercept) {
            BleTransLayerLogger.e(TAG, SdkConstants.BLE_DATA_TRANSFER, "设备不支持");
            return true;
        }
        return false;
    }

    /**
     * 根据设备支持类型，是否下发设置命令兼容
     * @param cmdID 命令类型
     * @param key 命令标识
     * @return 是否能下发 true可以下发
     */
    private boolean checkDeviceIsSupport(int cmdID, int key) {
        // Until support info arrives, every command passes this check and only the readiness gate
        // applies. Commands other than 1 and 2 are never limited by support.
        if (deviceSupport == null) {
            return true;
        }
        boolean isSupport = true;

        switch(cmdID) {
            case 1:
                isSupport = checkRemindSupport(key);
                break;
            case 2:
                isSupport = checkAndroidSupport(key);
                break;
            default:
                break;
        }
        return isSupport;
    }

    /**
     * 根据设备支持类型，下发设置命令兼容
     */
    private boolean checkAndroidSupport(int key) {
        boolean isSupport = true;

        // Key 1 is blocked only when both the telephone and call-message flags are 0, key 2 needs
        // messageRemind, and other keys pass.
        switch(key) {
            case 1:
                int calling = deviceSupport.getRemind().getTelephone();
                int callMsgShow = deviceSupport.getRemind().getCallMsgShow();
                if (calling == 0 && callMsgShow == 0) {
                    Log.e(TAG, "设备不支持电话或来电提醒，下发无效");
                    isSupport = false;
                }
                break;
            case 2:
                int messageRemind = deviceSupport.getRemind().getMessageRemind();
                if (messageRemind == 0) {
                    Log.e(TAG, "设备不支持Android消息显示，下发无效");
                }
                isSupport = messageRemind != 0;
                break;
        }
        return isSupport;
    }

    /**
     * 根据设备支持类型，下发设置命令兼容
     * @param key 命令标识
     * @return true 支持
     */
    private boolean checkRemindSupport(int key) {
        boolean isSupport = true;
        int supportState = 0;
        // Each listed key needs its one remind flag to be non-zero, except key 3, which is blocked
        // only when both the drink-water and long-sit flags are 0. Unlisted keys pass. Example:
        // with drinkWater 0 and longSeate 1, keys 3 and 6 are allowed but key 7 is blocked.
        switch(key) {
            case 2: // 闹钟提醒
                // 是否支持---根据设备支持类型，下发设置命令兼容
                supportState = deviceSupport.getRemind().getAlarmReimd();
                if (supportState == 0) {
                    Log.e(TAG, "设备不支持闹钟提醒，设置无效");
                }
                isSupport = supportState != 0;
                break;
            case 6: // 久座提醒
                // 是否支持---根据设备支持类型，下发设置命令兼容
                supportState = deviceSupport.getRemind().getLongSeate();
                if (supportState == 0) {
                    Log.e(TAG, "设备不支持久坐提醒，设置无效");
                }
                isSupport = supportState != 0;
                break;
            case 7: // 喝水提醒
                // 是否支持---根据设备支持类型，下发设置命令兼容
                supportState = deviceSupport.getRemind().getDrinkWater();
                if (supportState == 0) {
                    Log.e(TAG, "设备不支持喝水提醒，设置无效");
                }
                isSupport = supportState != 0;
                break;
            case 3: // 久座，喝水提醒
                // 是否支持---根据设备支持类型，下发设置命令兼容
                supportState = deviceSupport.getRemind().getDrinkWater();
                int longSate = deviceSupport.getRemind().getLongSeate();
                if (supportState == 0 && longSate == 0) {
                    Log.e(TAG, "设备不支持喝水提醒和久坐，设置无效");
                    isSupport = false;
                }
                break;
            case 5: // 闹钟信息展示
                // 是否支持---根据设备支持类型，下发设置命令兼容
                supportState = deviceSupport.getRemind().getAlarmShow();
                if (supportState == 0) {
                    Log.e(TAG, "设备不支持闹钟信息展示，设置无效");
                }
                isSupport = supportState != 0;
                break;
            default:
                break;
        }
        return isSupport;
    }

    /**
     * 发送数据前拦截，不能发送数据的拦截情况
     * @param cmdid 命令类型
     * @param key 命令标识
     */
    private boolean checkIsIntercept(int cmdid, int key) {
        // Before readiness everything is blocked except connect keys 0x11/0x12, the support and
        // last-sync queries (3, 1/2) and any version command; once ready, nothing is blocked here.
        // Example: when not ready, (3, 3) is blocked.
        boolean isIntercept = !isProtocolReady;
        // 设备通信未准备就绪，允许部分命令下发
        switch(cmdid) {
            case 0x01:
                // 连接相关命令，放开拦截
                if (key == 0x11 || key == 0x12) {
                    isIntercept = false;
                }
                break;
            case 0x03:
                // 允许获取支持类型及上次同步时间
                if (key == 1 || key == 2) {
                    isIntercept = false;
                }
                break;
            case 0x05:
                // 允许版本相关命令
                isIntercept = false;
                break;
            default:
                break;
        }
        return isIntercept;
    }

    /**
     * 设备回复版本信息
     */
    private void onParseRecieveVersionHandle(int key, Object data) {
        switch (key) {
            case 1: //获取传输层 版本号
                // data must be an Integer here, since a null fails on unboxing.
                int translayerVersion = (int) data;
                BleTransLayerLogger.w(TAG, SdkConstants.BLE_COMMUNICATION_DATA, "设备上传传输层版本号==" + translayerVersion);
                // 获取设备原始数据，包括设备支持和上次同步UTC时间
                if (isPairedSuccess) {
                    // Re-requests support and last-sync time after each transport-version reply
                    // while isPairedSuccess holds.
                    getDeviceoriginalData();
                }
                break;
        }
    }

    /**
     * 获取设备原始数据，包括设备支持和上次同步UTC时间
     */
    private void getDeviceoriginalData() {
        // APP获取设备支持类型
        BleTransLayerLogger.i(TAG, SdkConstants.BLE_COMMUNICATION_DATA, "APP获取设备支持类型");
        getSupport();
        // APP获取上次同步是时间
        BleTransLayerLogger.i(TAG, SdkConstants.BLE_COMMUNICATION_DATA, "APP获取上次同步是时间");
        BleTransLayerLogger.i(TAG, SdkConstants.BLE_FLOW_KEY_CONNECT, "APP获取上次同步是时间");
        getSyncLastUtc();
    }

    /**
     * 获取设备支持类型
     */
    public void getSupport() {
        // Goes through pushAPPDataToAnalyzer, so the request passes the same gate, where (3, 1)
        // and (3, 2) are allowed before readiness. Under the legacy protocol the call reaches
        // LegacyTrackerProtocol, whose switch has no case 3, so nothing is sent.
        pushAPPDataToAnalyzer(3, 1, null);
    }

    /**
     * 获取上次同步是时间
     */
    public void getSyncLastUtc(){
        // This class does not act on the (3, 2) reply itself, because
        // onParseRecieveGetRtDataHandle handles only key 1.
        pushAPPDataToAnalyzer(3, 2, null);
    }
}
