/*
 * Shared constants for the offline-package code: tag values, the resource-info API name with its
 * request and response keys, the tag file name, and two static settings that are not final and can
 * change at runtime.
 */
package com.renmera.update.hybrid.offline;

/**
 * 离线包(HybridSDK)相关常量
 *
 */
public class HybridConstants {

    /**
     * The key is not final, so it can be assigned at runtime.
     */
    public static String APP_KEY = "";

    /**
     * ArchiveExtractor writes these two values into a module's TagInfo: NORMAL in both fields on
     * success, and EXCEPTION in the first field on failure.
     */
    public static final String NORMAL = "NO";
    public static final String EXCEPTION = "YES";

    // 请求离线包列表的接口
    public static final String HybridApi = "offlineResourceInfo";

    // 请求离线包信息的response中的关键字
    public static final String RHybridSI2StringList = "ResHybridSourceInfoSL";

    // HybridAPI 中用于请求离线包信息的参数
    public static final String ReqInfoModNameKey = "resourceNames";
    public static final String ReqInfoModVersionKey = "resourceVersions";

    /**
     * These are key names only; their values are looked up elsewhere under these keys.
     */
    public static final String KEY_IS_LOCAL_ZIP = "isLocalZip";
    public static final String KEY_ASSETS_COPY = "assets_copy";

    /**
     * tag文件名(String)
     */
    public static final String TagFileName = "Updating2BackupTags";

    /**
     * 是否是debug模式
     */
    public static boolean IS_DEBUG = false;

}
