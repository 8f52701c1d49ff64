/*
 * Numeric identifiers shared by the frame builders, the parsers and the data collector. CmdIds tag
 * the results handed to AnalyzerCallback. KeyIds name the key byte of frames sent to the scale and
 * of frames the scale sends back. Upload and download keys reuse the same values 0x01 to 0x05, so
 * a key only has meaning together with its direction.
 */
package com.belnolix.devicelib.scale.protocol2;

/**
 * 蓝牙设备支持库定义的常量
 */

public class ScaleConstants {
    /**
     * ScaleDataCollector passes DOWNLOAD_SCALE_CMDID as the command id of each result it reports.
     */
    public class CmdIds {
        /**
         * 上传设置信息传输ID
         */
        public static final int UPLOAD_SET_CMDID=1001;
        /**
         * 蓝牙设备支持库收到下载称数据传输ID
         */
        public static final int DOWNLOAD_SCALE_CMDID=1002;
        /**
         * 应答指令ID
         */
        public static final int DOWNLOAD_RESPOSE_CMDID=1003;
    }

    /**
     * 蓝牙设备支持库上传及下载数据Key
     */
    public class KeyIds {
        // 设置参数
        // 设置系统UTC时间key
        public static final int UPLOAD_SET_UTC_KEY= 0x01;
        // 设置同步所有用户信息key
        public static final int UPLOAD_SYNCH_USERINFO_KEY= 0x02;
        // 设置设备参数
        public static final int UPLOAD_SET_DEVICE_PARAM_KEY= 0x03;
        // 获取电子称信息
        public static final int UPLOAD_GET_DEVICEINFO_KEY= 0x04;
        // 单独编辑某个用户数据
        public static final int UPLOAD_SET_USERINFO_KEY= 0x05;
        // 设置模式
        public static final int UPLOAD_SET_MODE_KEY= 0x28;
        // 获取实时数据（体脂信息）
        public static final int UPLOAD_RNT_DATA_KEY= 0x29;
        // 应答数据
        public static final int UPLOAD_ACK_KEY= 0x064;

        // 电子称下载数据key
        // 不稳定体重数据
        public static final int DOWNLOAD_ASTABLE_WEIGHT_KEY= 0x01;
        // 稳定体重数据
        public static final int DOWNLOAD_WEIGHT_KEY= 0x02;
        // 体脂数据
        public static final int DOWNLOAD_BODY_FAT_KEY= 0x03;
        // 下载设备信息
        public static final int DOWNLOAD_DEVICEINFO_KEY= 0x04;
        // 用户配置信息
        public static final int DOWNLOAD_USERINFO_KEY= 0x05;
        // 设备时间
        public static final int DOWNLOAD_DEVICE_TIME_KEY= 0x06;
        // 历史体脂信息
        public static final int DOWNLOAD_NRT_DATA_KEY= 0x07;
        // 应答数据
        public static final int DOWNLOAD_ACK_KEY= 0x064;
        /**
         * Matches the key byte that protocol_2_8_1_getErrorCode requires in frames that start with
         * FD0563.
         */
        public static final int DOWNLOAD_ERROR_KEY= 0x063;
    }

}
