/*
 * Connects outgoing requests and incoming device packets to a two-stage stack: an app-layer group
 * that queues and parses data, and a transport layer that sends and receives packets. Outgoing
 * requests are encoded into a list, queued in the group, then handed to the transport layer one
 * send container at a time. Transport events come back through callbacks and become messages on a
 * main-looper Handler, which sends the next packet, resends, or pushes the next container. A timer
 * triggers a resend when a send does not finish in time. Incoming packets are sized to 20 bytes
 * and given to the transport layer, and the app layer pulls and parses them when told data is
 * ready. initProtocol must run before any other entry point, because it creates every collaborator
 * used here.
 */
package com.belnolix.devicelib.base.protocol.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belnolix.devicelib.base.control.interfaces.DataCallback;
import com.belnolix.devicelib.base.protocol.BaseProtocol;
import com.belnolix.devicelib.base.protocol.applayer.AppLayerDataGroup;
import com.belnolix.devicelib.base.protocol.applayer.AppLayerDataGroup.ParseCallback;
import com.belnolix.devicelib.base.protocol.callback.AnalyzerCallback;
import com.belnolix.devicelib.base.protocol.entity.EncodeDataType;
import com.belnolix.devicelib.base.protocol.entity.SendDataContainer;
import com.belnolix.devicelib.base.protocol.transport.TransportLayer;
import com.belnolix.devicelib.log.BleTransLayerLogger;
import com.belnolix.devicelib.log.SdkConstants;
import com.belnolix.devicelib.timer.TimerCallback;
import com.belnolix.devicelib.timer.TimerEvent;
import com.belnolix.devicelib.timer.TimerManager;

import java.util.List;
import java.util.UUID;

/**
 * Stays idle until initProtocol builds the encoder, the app-layer group and the transport layer,
 * which share the sendDataContainer slot through appLayerHander.
 */
public class LayeredProtocol extends BaseProtocol {

    private static final String TAG = "e";

    //重发一包事件
    public final int BLEPM_SEND_TRANS_LAYER_DAT_PKT_AGAIN_EVT = 8;
    //发送下一包事件
    public final int BLEPM_SEND_TRANS_LAYER_DAT_PKT_EVT = 9;
    //应用层发送数据至传输层
    public final int BLEPM_PUSH_DAT_TO_TRANS_LAYER = 10;
    //传输层发送数据至应用层
    public final int BLEPM_PULL_DATA_FROM_TRANS_LAYER = 11;
    /**
     * Used to build the TimerEvent for the send-timeout timer, so starting and stopping address
     * the same event; null until setMacAddress is called.
     */
    private String macAddress;

    //分包编码
    private BleEncodeData bleEncodeData = null;

    //应用层数据组
    private AppLayerDataGroup appLayerGroupData = null;

    //传输层
    private TransportLayer transLayerDataProcess = null;

    //发送数据容器
    private SendDataContainer sendDataContainer = null;
    /**
     * Only stored and returned by its accessors; the callback that init registers on the app-layer
     * group is parseRecieveDataCallback.
     */
    private AppLayerDataGroup.ParseCallback scaleParsedDataCallback;


    /**
     * Creates no layers; calling pushAPPDataToAnalyzer or onDataToApp before initProtocol would
     * meet null collaborators.
     */
    public LayeredProtocol(AnalyzerCallback analyzerCallback, DataCallback controllerOperation) {
        super(analyzerCallback, controllerOperation);
    }

    @Override
    public void pushAPPDataToAnalyzer(int eventType, int devType, Object object) {
       pushDataToAppLayer(eventType, devType, object);
    }

    @Override
    public void onDataToApp(byte[] data, UUID uuid, String strAdress) {
        receiveDeviceDataToTransLayer(data);
    }

    @Override
    public void initProtocol() {
        init(true);
    }

    /**
     * The protocol timer is stopped on every call, but the collaborators are rebuilt only when the
     * flag is true. Clearing sendDataContainer makes the next push take a fresh container from the
     * new group.
     */
    private void init(boolean isClearForIntent) {
        TimerManager.stopProtocolTimer(30);
        if (!isClearForIntent) return;
        BleTransLayerLogger.i(TAG, SdkConstants.BLE_COMMUNICATION_DATA, "协议初始化");
        sendDataContainer = null;
        bleEncodeData = new BleEncodeData();
        appLayerGroupData = new AppLayerDataGroup();

        transLayerDataProcess = new TransportLayer(this, controllerOperation);
        // Both callbacks are wired before any data can flow, so the first transport or parse event
        // already has a receiver.
        transLayerDataProcess.setAppLayerCallback(appLayerCallback);
        appLayerGroupData.setParseRecieveDataCallback(parseRecieveDataCallback);
    }

    /**
     * Appends each encoded item to the app-layer queue, then starts a push only if nothing is in
     * flight. Otherwise the success events 5 or 6 for the current container will push the queued
     * data later.
     */
    private void splitListEncodeDataToAppLayer(List<EncodeDataType> listEncodeData) {
        BleTransLayerLogger.i(TAG, SdkConstants.BLE_COMMUNICATION_DATA, "数据打包到应用层，要打包数据==" + listEncodeData.toString());
        for (int i = 0; i < listEncodeData.size(); i++) {
            appLayerGroupData.appLayerEncodeDat(listEncodeData.get(i).getBytes(), listEncodeData.get(i).getDataLegth());
        }

        if (sendDataContainer == null) {
            BleTransLayerLogger.i(TAG, SdkConstants.BLE_COMMUNICATION_DATA, "发送容器为空，可将数据发送到传输层");
            Message msg = appLayerHander.obtainMessage();
            msg.arg1 = BLEPM_PUSH_DAT_TO_TRANS_LAYER;
            appLayerHander.sendMessage(msg);
        } else {
            BleTransLayerLogger.e(TAG, SdkConstants.BLE_COMMUNICATION_DATA, "发送容器不为空，无法将数据发送到传输层");
        }
    }

    /**
     * Every change to sendDataContainer and every transport send runs on the main thread through
     * this handler, so those steps never overlap.
     */
    public Handler appLayerHander = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case BLEPM_SEND_TRANS_LAYER_DAT_PKT_AGAIN_EVT:
                    BleTransLayerLogger.e(TAG, SdkConstants.BLE_COMMUNICATION_DATA, "响应消息，传输层重发消息");
                    // true resends the current packet after a timeout, while the next case passes
                    // false to send the following packet.
                    transLayerDataProcess.transLayerSendData(true);
                    break;
                case BLEPM_SEND_TRANS_LAYER_DAT_PKT_EVT:
                    BleTransLayerLogger.i(TAG, SdkConstants.BLE_COMMUNICATION_DATA, "响应消息，传输层发送新消息");
                    transLayerDataProcess.transLayerSendData(false);
                    break;
                case BLEPM_PUSH_DAT_TO_TRANS_LAYER:
                    BleTransLayerLogger.i(TAG, SdkConstants.BLE_COMMUNICATION_DATA, "响应发送数据到传输层消息");
                    // A new container is taken from the queue only when none is in flight, and the
                    // queue can return null when it is empty.
                    if (sendDataContainer == null) {
                        BleTransLayerLogger.i(TAG, SdkConstants.BLE_COMMUNICATION_DATA, "传输容器为空---将应用层数据包的第一包传入传输层");
                        sendDataContainer = appLayerGroupData.getAppLayerData();
                    }

                    if (sendDataContainer != null) {
                        // A true result ends this container so the next push dequeues another; on
                        // false the same container is kept and offered again on the next push
                        // message.
                        if (transLayerDataProcess.transLayerReceiveAppLayerData(sendDataContainer)){
                            BleTransLayerLogger.e(TAG, SdkConstants.BLE_COMMUNICATION_DATA, "传输容器清空------");
                            sendDataContainer = null;
                        }
                    }
                    break;
                case BLEPM_PULL_DATA_FROM_TRANS_LAYER:
                    appLayerPullDatFromTransLayer();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Encoding runs on the calling thread, and only queuing is posted to the handler. A type with
     * no matching case leaves the list null, so nothing is posted.
     */
    private void pushDataToAppLayer(int manageType, int devType, Object object) {
        List<EncodeDataType> listEncodeData = null;
        switch (manageType) {
            // send control command
            case 1:
                listEncodeData = bleEncodeData.encodePublicCtrlData(devType, object);
                break;
            case 2:
                listEncodeData = bleEncodeData.encodePublicAndroidInfoData(devType, object);
                break;
            // send request data cmd
            case 3:
                listEncodeData = bleEncodeData.encodePublicGetData(devType);
                break;
            case 4:
                listEncodeData = bleEncodeData.encodePublicGetNrtData(devType);
                break;
            case 5:
                listEncodeData = bleEncodeData.encodePublicScaleCommandData(devType, object);
                break;
            default:
                break;
        }

        if (listEncodeData != null) {
            final List<EncodeDataType> finalDataTypeList = listEncodeData;
            appLayerHander.post(new Runnable() {
                @Override
                public void run() {
                    splitListEncodeDataToAppLayer(finalDataTypeList);
                }
            });
        }
    }

    /**
     * Always hands the transport layer exactly 20 boxed bytes. For example, a 12-byte packet fills
     * indexes 0 to 11 and leaves 12 to 19 at zero, while a 25-byte packet keeps only its first 20
     * bytes. The logger still sees the full raw packet.
     */
    private void receiveDeviceDataToTransLayer(byte[] blePkt) {
        //传输的数据
        Byte[] transLayerBlePktData = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        int copyLength = Math.min(blePkt.length, transLayerBlePktData.length);
        for (int i = 0; i < copyLength; i++) {
            transLayerBlePktData[i] = blePkt[i];
        }
        BleTransLayerLogger.decodeTransLayerHeader(blePkt, true);
        transLayerDataProcess.transLayerRecieveBlePkt(transLayerBlePktData);
    }

    /**
     * Fills the group's receive container and parses only when the transport layer reports that it
     * supplied data.
     */
    private void appLayerPullDatFromTransLayer() {
        if (transLayerDataProcess.transLayerPullDat(appLayerGroupData.getReceiveDataContainer())) {
            appLayerGroupData.parseReceiveData();
        }
    }

    private TransportLayer.AppLayerCallback appLayerCallback = new TransportLayer.AppLayerCallback() {
        @Override
        public void appLayerTxEventHandle(int paramenter,boolean needAck) {
            transLayerTxEventHandle(paramenter,needAck);
        }

        @Override
        public void appLayerRxDatHandle(int paramenter) {
            transLayerRxEventHandle(paramenter);
        }
    };

    /**
     * Events 6 and 5 finish a container and push the next one, and 6 also cancels the send timer.
     * Events 3 and 0 send the next packet, 1 arms the timer and 4 disconnects. Other values are
     * ignored, and the Message obtained above is then never sent.
     */
    private void transLayerTxEventHandle(int paramenter,boolean needAck) {
        Message msg = appLayerHander.obtainMessage();
        switch (paramenter) {
            case 6:
                BleTransLayerLogger.w(TAG, SdkConstants.BLE_COMMUNICATION_DATA,
                        "传输层发送大包数据成功，收到ACK，发送消息可将应用层数据发送到传输层----TRANS_TX_SEND_DAT_SUCCESS_REPLY_ACK_OK");
                BleTransLayerLogger.w(TAG, SdkConstants.BLE_COMMUNICATION_DATA, "停止大包数据发送是否成功定时任务");
                // Built with the same values as the event started in case 1, so it cancels that
                // pending timeout.
                TimerManager.stopTimerMsg(new TimerEvent(31, 1, getMacAddress()));
                msg.arg1 = BLEPM_PUSH_DAT_TO_TRANS_LAYER;
                appLayerHander.sendMessage(msg);
                break;
            case 5:
                BleTransLayerLogger.i(TAG, SdkConstants.BLE_COMMUNICATION_DATA,
                        "传输层发送数据成功，发送消息将应用层数据发送到传输层----TRANS_TX_SEND_DAT_SUCCESS_NO_NEED_ACK");
                msg.arg1 = BLEPM_PUSH_DAT_TO_TRANS_LAYER;
                appLayerHander.sendMessage(msg);
                break;
            case 3:
                BleTransLayerLogger.e(TAG, SdkConstants.BLE_COMMUNICATION_DATA,
                        "传输层发送数据类型未完成，发送下一包数据----TRANS_TX_SEND_DAT_NOT_COMPLETE");
                msg.arg1 = BLEPM_SEND_TRANS_LAYER_DAT_PKT_EVT;
                appLayerHander.sendMessage(msg);
                break;
            case 0:
                BleTransLayerLogger.i(TAG, SdkConstants.BLE_COMMUNICATION_DATA,
                        "传输层发送数据类型完成，发送下一条数据----TRANS_TX_RECEIVE_APP_LAYER_DAT_SUCCESS");
                msg.arg1 = BLEPM_SEND_TRANS_LAYER_DAT_PKT_EVT;
                appLayerHander.sendMessage(msg);
                break;
            case 1:
                BleTransLayerLogger.i(TAG, SdkConstants.BLE_COMMUNICATION_DATA,
                        "定时检查传输层大包数据发送是否成功----TRANS_TX_TIMEOUT_TIMING_START");

                // Waits 500 ms when an ack is expected and 1000 ms otherwise. If case 6 has not
                // stopped it by then, the callback posts a resend of the current packet.
                TimerManager.startTimerMsg(new TimerEvent(31, 1, getMacAddress()),
                        needAck?500:1000, false,new TimerCallback() {
                    @Override
                    public void onTimeCallback() {
                        //应用层重发一次
                        BleTransLayerLogger.i(TAG, SdkConstants.BLE_COMMUNICATION_DATA, "定时检查传输层数据发送 时间到，数据发送不成功----发送消息重发数据");
                        Message msg = appLayerHander.obtainMessage();
                        msg.arg1 = BLEPM_SEND_TRANS_LAYER_DAT_PKT_AGAIN_EVT;
                        appLayerHander.sendMessage(msg);
                    }
                });
                break;
            case 4:
                BleTransLayerLogger.i(TAG, SdkConstants.BLE_COMMUNICATION_DATA, SdkConstants.BLE_PROTOCOL_APP2DEV+"数据输出次数超过最大数，断开连接");
                controllerOperation.disconnect(true);
                break;
        }
    }

       /**
        * Only event 8 starts a pull; other values are ignored.
        */
       private void transLayerRxEventHandle(int paramenter) {
        Message msg = appLayerHander.obtainMessage();
        switch (paramenter) {
            case 8:
                msg.arg1 = BLEPM_PULL_DATA_FROM_TRANS_LAYER;
                appLayerHander.sendMessage(msg);
        }
    }

    private ParseCallback parseRecieveDataCallback = new ParseCallback() {
        @Override
        public void onParseRecieveDataComplete() {
            onParseRecieveDataCompleteHandle();
        }

        @Override
        public void onParseRecieveData(int devType, int command, Object object) {
            // Parsed results go to BaseProtocol's onAnalyzedData, not to scaleParsedDataCallback.
            onAnalyzedData(devType, command, object);
        }
    };

    private void onParseRecieveDataCompleteHandle() {
        Message msg = appLayerHander.obtainMessage();
        msg.arg1 = BLEPM_PULL_DATA_FROM_TRANS_LAYER;
        appLayerHander.sendMessage(msg);
    }

    /**
     * Delegates to the app-layer group, so it needs initProtocol to have run first.
     */
    public void getSyschDataWhenDisconnect() {
        appLayerGroupData.parseRecieveNrtDataWhenBleDisconnect();
    }

    public ParseCallback getScaleParsedDataCallback() {
        return scaleParsedDataCallback;
    }

    public void setScaleParsedDataCallback(ParseCallback scaleParsedDataCallback) {
        this.scaleParsedDataCallback = scaleParsedDataCallback;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
