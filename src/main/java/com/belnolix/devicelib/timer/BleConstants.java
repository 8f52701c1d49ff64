/*
 * Holds the integer codes used with the timer code: a border value, groups of event codes for each
 * kind of timer, and the states of a reconnect state machine. Each group is a nested class holding
 * only constants, reached as BleConstants.Group.NAME. Several groups restart at 0x01, so a code
 * has meaning only together with its group.
 */
package com.belnolix.devicelib.timer;

/**
 * BLE_BLEMSGWHAT_BORDER_VALUE is 30 (0x1e). The BleEvent codes 0x17 to 0x1d (23 to 29) lie below
 * it, and PROTOCOL_DATA_SEND_EVT, 0x1f (31), lies above it. TimerManager.stopProtocolTimer stops
 * timers whose length is strictly greater than its argument. With 30 as the argument, a length of
 * 31 is stopped and a length of 30 is kept.
 */
public class BleConstants {

    /**
     * BLE上层接口消息的边界分界值
     */
    public static final int BLE_BLEMSGWHAT_BORDER_VALUE = 30;

    /**
     * BLE定时器类型定义
     */
    public class BleEvent {

        /**
         * 扫描BLE设备事件
         */
        public static final int BLE_SCAN_DEVICE_EVT = 0x17;          //扫描BLE设备事件
        public static final int BLE_AGAIN_RE_CONNECT_EVT = 0x18;     //再次重连事件

        /**
         * BLE连接通道事件
         */
        public static final int BLE_DISCOVER_CHECK_RESULT_EVT = 0x19;   //发现连接通道结果事件
        public static final int BLE_INDICATE_CHANEL_EVT = 0x1a;         //订阅Indicate通道事件
        public static final int BLE_NOTIFY_CHANEL_EVT = 0x1b;           //订阅Notify通道事件

        /**
         * 重连或者发现服务事件
         */
        public static final int BLE_DISCOVER_SERVER_EVT = 0x1c;     // 发现BLE服务事件
        /**
         * 0x1e equals the border value and is not used as any BleEvent code.
         */
        public static final int BLE_RE_CONNECT_EVT = 0x1d;          //重连事件

        /**
         * 协议数据发送事件
         */
        public static final int PROTOCOL_DATA_SEND_EVT = 0x1f;          //协议数据发送事件

    }

    /**
     * BLE扫描定时器事件
     */
    public class BleScanEvent {
        /**
         * This group has one code, and its 0x01 is the same value as the first codes of
         * TranslayerEvent and BleOpEvent.
         */
        public static final int BLE_SCAN_TIMER_CLOSE_EVT = 0x01;            //BLE扫描定时器结束事件
    }

    /**
     * 传输层定时器事件
     */
    public class TranslayerEvent {
        public static final int PRTL_TRANSLAYER_BIG_PKT_SEND_AGAIN_EVT = 0x01;         //大包重发事件
        public static final int PRTL_TRANSLAYER_SMALL_PKT_SEND_AGAIN_EVT = 0x02;       //小包重发事件
    }

    /**
     * BLE连接通道定时器事件
     */
    public class BleOpEvent {
        public static final int BLE_OP_STATUS_CONNECT_EVT = 0x01;            //连接状态事件
        public static final int BLE_OP_STATUS_DISCONNECT_EVT = 0x02;         //断连状态事件
        public static final int BLE_OP_STATUS_CLOSE_EVT = 0x03;              //关闭连接事件
        public static final int BLE_OP_DISCOVER_SEVER_EVT = 0x04;           //发现服务事件
        public static final int BLE_OP_OPEN_CHANNEL_EVT = 0x05;             //打开通道事件
        public static final int BLE_OP_CLOSE_CHANNEL_EVT = 0x06;            //关闭通道事件
        public static final int BLE_OP_AGAIN_RE_CONNECT_EVT = 0x07;         //再次重连事件
        public static final int BLE_OP_CONNECT_CHECK_EVT = 0x08;            //连接状态检测事件
    }

    /**
     * 重连状态机定义
     */
    public class ReConnectState {
        /**
         * RE_CONN_OP_IDLE is 0, the default of an int field, so a state field that is never
         * assigned reads as idle.
         */
        public static final int RE_CONN_OP_IDLE = 0x00;                     //空闲状态
        public static final int RE_CONN_OP_START_SCANNING = 0x01;           //启动扫描
        public static final int RE_CONN_OP_START_SCAN_COMPLETE = 0x02;      //扫描结束
        public static final int RE_CONN_OP_DISCONNECT = 0x03;               //断连完成
        public static final int RE_CONN_OP_CLOSE = 0x04;                    //关闭完成
        public static final int RE_CONN_OP_CONNECT = 0x05;                  //连接完成
        public static final int RE_CONN_DIRECT_CONNECT = 0x06;              //直连
        public static final int RE_CONN_RE_SCAN = 0x07;                     //再次扫描

    }
}
