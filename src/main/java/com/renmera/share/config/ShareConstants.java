/*
 * Shared share-module strings; the download link is not final and can be reassigned.
 */
package com.renmera.share.config;

/**
 * Description：分享常量
 */
public class ShareConstants {

    public static String APP_DOWNLOAD_URL = "https://download.example/app";    // 默认下载app的连接


    public static final String SHAREKEY = "share";
}
