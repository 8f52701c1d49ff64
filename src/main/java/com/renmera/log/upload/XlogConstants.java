package com.renmera.log.upload;

/**
 * description: 阿里日志上传配置
 */
public class XlogConstants {

    /**
     * 日志服务域名（华东1 杭州）
     */
    public static String endpoint = "https://cn-hangzhou.log.aliyuncs.com";
}
