/*
 * Handles the older tracker protocol. Device packets go to a TrackerDataHandler together with the
 * user profile and sleep schedule from TrackerManager. App commands become device writes for call
 * alerts, or open the history notification channel. That channel opens when a history request with
 * key 0 arrives and closes when the handler reports command 4 with key 255. initProtocol must run
 * before any data arrives, because the handler is null until then.
 */
package com.belnolix.devicelib.tracker.protocol;

import com.belnolix.devicelib.base.control.entity.DeviceUuid;
import com.belnolix.devicelib.base.control.interfaces.DataCallback;
import com.belnolix.devicelib.base.protocol.BaseProtocol;
import com.belnolix.devicelib.base.protocol.callback.AnalyzerCallback;
import com.belnolix.devicelib.base.protocol.entity.ProtocolMessage;
import com.belnolix.devicelib.log.BleTransLayerLogger;
import com.belnolix.devicelib.log.SdkConstants;
import com.belnolix.devicelib.tracker.api.TrackerManager;
import com.belnolix.devicelib.tracker.api.entity.SleepSchedule;
import com.belnolix.devicelib.tracker.api.entity.UserProfile;
import com.belnolix.devicelib.tracker.protocol.legacy.LegacyCommandBuilder;
import com.belnolix.devicelib.tracker.protocol.legacy.TrackerDataHandler;

import java.util.UUID;

public class LegacyTrackerProtocol extends BaseProtocol {

    private static final String TAG = "a";
    /** 数据处理对象 **/
    private TrackerDataHandler dataAnalyzer = null;

    public LegacyTrackerProtocol(AnalyzerCallback protocolType, DataCallback dataCallback) {
        super(protocolType, dataCallback);
    }

    @Override
    public void initProtocol() {
        dataAnalyzer = new TrackerDataHandler(this,this);
    }

    /**
     * 处理设备上送数据---旧版协议
     * @param data 所有数据包，一个完整命令包
     * @param serUUID Notify接收的 特征UUID（非协议UUID）
     * @param address 设备地址
     */
    @Override
    public void onDataToApp(byte[] data, UUID serUUID, String address) {
        UserProfile userinfo = TrackerManager.getInstance().getUserinfo();
        SleepSchedule sleepTime = TrackerManager.getInstance().getSleepTime();
        // A missing profile is replaced with a default UserProfile, but a null sleep schedule is
        // passed on unchanged.
        userinfo = userinfo == null ? new UserProfile() : userinfo;
        dataAnalyzer.analyzeData(data, sleepTime, userinfo);
    }

    /**
     * 接收APP层数据 --- 解析
     * @param type 数据类型
     * @param key 命令标识
     * @param data 附加数据
     */
    @Override
    public void pushAPPDataToAnalyzer(int type, int key, Object data) {
        // Only types 2 (call alert) and 4 (history) are acted on; any other type is dropped
        // without a log.
        switch (type) {
            case 2:
                // data must be a non-null CallInfoMessage here, or the cast or toString fails.
                ProtocolMessage.CallInfoMessage crm = (ProtocolMessage.CallInfoMessage) data;
                BleTransLayerLogger.i(TAG, SdkConstants.SDK_PROTOCOL, "旧手环下发来电提醒==" + crm.toString());
                // 来电提醒
                if (crm.ctrlCode == 0) {
                    // 取消来电提醒
                    onDataToDevice(LegacyCommandBuilder.sendCommingCallReject(), "ID_FD00_FD18");
                } else {
                    // Any non-zero ctrlCode counts as a new incoming call, and both commands are
                    // written to the ID_FD00_FD18 channel.
                    onDataToDevice(LegacyCommandBuilder.sendCommingCall(), "ID_FD00_FD18");
                }
                break;
            case 4:
                handlerHistoryCommand(key);
                break;
            default: break;
        }
    }

    /**
     * 历史数据指令处理
     * @param key 命令标识
     */
    private void handlerHistoryCommand(int key) {
        // key 为 0 时打开历史通道
        if (key == 0) {
            // 同步前清空数据
            dataAnalyzer.clearData();
            BleTransLayerLogger.i(TAG, SdkConstants.SDK_PROTOCOL, "旧手环获取历史数据--");
            // Keys other than 0 do nothing. This is the same FC00/FC20 pair that onAnalyzedData
            // later disables, and controllerOperation must already be set.
            DeviceUuid uuid = new DeviceUuid("0000fc00-0000-1000-8000-00805f9b34fb", "0000fc20-0000-1000-8000-00805f9b34fb");
            // 打开历史通道
            controllerOperation.notifyByUUID(uuid, true);
        }
    }

    /**
     * 数据解析完成
     */
    @Override
    public void onAnalyzedData(int cmdID, int key, Object data) {
        // 关闭历史通道
        if (cmdID == 4 && key == 255) {
            // The handler's (4, 255) result marks the end of history, so the channel is closed
            // before the result is forwarded to the base class.
            BleTransLayerLogger.i(TAG, SdkConstants.SDK_PROTOCOL, "旧手环关闭历史数据通道");
            DeviceUuid uuid = new DeviceUuid("0000fc00-0000-1000-8000-00805f9b34fb","0000fc20-0000-1000-8000-00805f9b34fb");
            controllerOperation.notifyByUUID(uuid,false);
        }
        super.onAnalyzedData(cmdID, key, data);
    }

}
