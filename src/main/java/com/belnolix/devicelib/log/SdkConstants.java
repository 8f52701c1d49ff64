/*
 * Holds shared string labels for SDK logging: layer names, flow-step keys, log key names and
 * direction prefixes for raw traffic. DeviceLib passes BLE_FLOW_KEY_TIMER as the second argument
 * of BleTransLayerLogger.logError. Most fields are public static and not final, so any code can
 * reassign them at runtime. BLE_SCALE_DATA is the only one declared final, and its type is Object.
 */
package com.belnolix.devicelib.log;

public class SdkConstants {

    /**
     * Layer labels.
     */
    public static String SDK_AIP_DATA = "API数据";
    public static String SDK_DISPATCHER = "调度层";
    public static String SDK_PROTOCOL = "协议层";

    /**
     * Flow-step keys for each stage of device handling.
     */
    public static String BLE_FLOW_KEY_SCAN = "扫描";
    public static String BLE_FLOW_KEY_CONNECT = "连接";
    public static String BLE_FLOW_KEY_READWRITE = "读写";
    public static String BLE_FLOW_KEY_STORE = "储存";
    public static String BLE_FLOW_KEY_SEND_COM = "发送指令";
    public static String BLE_FLOW_KEY_TIMER = "定时任务";


    public static String BLE_APP_LAYER_GROUP = "应用层组包";

    /*************SDK日志key名********************************************/
    public static String BLE_DATA_OPATION = "蓝牙操作";
    public static String BLE_COMMUNICATION_DATA = "数据交互过程";
    public static String BLE_APP_LAYER_RAW_DATA = "应用层:";
    public static String BLE_TRANS_LAYER_RAW_DATA = "传输层:";
    public static String BLE_DATA_TRANSFER = "数据传输";
    public static String BLE_ENCODE_RECEIVE_DATA = "打包发送数据";
    public static String BLE_DECODE_RECEIVE_DATA = "解析接收数据";
    public static String BLE_DECODE_RECEIVE_DATA_REALTIME = "解析实时数据";
    public static String BLE_TRANS_LAYER__RECEIVE_DATA = "传输层接收数据";
    public static String BLE_TRANS_LAYER_SEND_DATA = "传输层发送数据";
    /**
     * Direction prefixes ending in a colon, placed before the raw data they tag.
     */
    public static String BLE_PROTOCOL_APP2DEV = "APP--->DEV:";
    public static String BLE_PROTOCOL_DEV2APP = "DEV--->APP:";
    /**
     * Typed Object, so it fits parameters taking Object, such as the TAG field in DeviceLib.
     */
    public static final Object BLE_SCALE_DATA = "秤数据";
    /**********************************************************/




}
