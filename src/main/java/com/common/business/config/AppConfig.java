/*
 * Static configuration for the app: request codes, intent-extra and storage key names,
 * mini-program URL pieces, debug flags and scheme parts. Many fields are public, non-final and
 * static, so any code in the process can reassign them, and every reader sees the change.
 * getH5Host reads HostConfig.HOST_H5 on each call and returns whatever value that field holds at
 * that moment. getRouterUrl combines the scheme fields with the platform app key to build in-app
 * deep-link URLs.
 */
package com.common.business.config;

import android.os.Build;

import com.common.business.PlatformHelper;

public class AppConfig {
    /**
     * Holds the host with a leading dot, while RENMERA_TOP_HOST holds the same host without it.
     */
    public static String RENMERA_DOMAIN = ".fitness.example";

    public static boolean needEncrypt = false;

    public static boolean needAliAuth = true;

    /**
     * These request codes (101, 103, 108) differ from each other and from TAKE_PHOTO (100) and
     * PICK_PHOTO (200), so their results can be told apart in one result callback.
     */
    public static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 101;
    public static final int CAMERA_REQUEST_CODE = 103;
    public static final int SELECT_IMAGE_REQUEST_CODE = 108;

    public static final String KEY_LOCATION_CITY_ID = "city_id";
    public static final String KEY_LOCATION_CITY_NAME = "city_name";
    public static final String KEY_LOCATION_LEVEL = "level";

    /**
     * 校馆缓存
     */
    public static final String KEY_SP_COACH_STORE_ID = "coach_store_id";

    /**
     * 县级id
     */
    public static final String KEY_SP_COACH_COUNTY_ID = "coach_county_id";

    /**
     * 纬度
     */
    public static final String KEY_SP_LATITUDE = "Latitude";

    /**
     * 经度
     */
    public static final String KEY_SP_LONGITUDE = "Longitude";

    /**
     * 版本号
     */
    public static final String KEY_SP_VERSION_NAME = "versionName";

    public static final String SOFTUPDATEKEY = "UPDATE_PER_DAY";

    /**
     * from类型
     */
    public static final String EXTRA_FROM = "from";

    /**
     * open id
     */
    public static final String EXTRA_OPEN_ID = "openId";

    /**
     * union id
     */
    public static final String EXTRA_UNION_ID = "unionId";

    /**
     * 名字
     */
    public static final String EXTRA_NAME = "name";

    public static final String EXTRA_ROUTER_URL = "router_url";

    public static final String EXTRA_ID = "id";

    /**
     * 类型
     */
    public static final String EXTRA_TYPE = "type";

    /**
     * 用户手机号
     */
    public static final String EXTRA_PHONE_NUM = "phoneNum";

    public static final String EXTRA_IS_FILL_INFO = "isFillInfo";

    /**
     * 跳转类型
     */
    public static final String EXTRA_TARGET_ID = "loginTargetId";

    public static final String NOTIFICATION_PRE_STATUS_KEY = "notification_pre_status";

    /**
     * 微信小程序地址
     */
    public static String WECHAT_PREX = "https://mp.weixin.qq.com";
    public static String WECHAT_PAGEACTION = "/platform/wxMiniprogram";
    public static String WECHAT_ENDX = "~~";
    public static String WECHAT_PAGE_PATH = "path";
    public static String WECHAT_PAGE_USERNAME = "userName";
    /**
     * 渠道
     */
    public static String APP_CHANNEL = "";
    /**
     * Same host as RENMERA_DOMAIN but without the leading dot.
     */
    public static String RENMERA_TOP_HOST = "fitness.example";
    /**
     * 阿里云客户端id
     */
    public static String ALICLIENTID = "ali_client_id";
    /**
     * 跳转方式
     */
    public static String ALITARGETID = "ali_target_id";
    public static String AD_HOME_TAB = "homePageAd";
    public static int TAKE_PHOTO = 100;
    public static int PICK_PHOTO = 200;
    public static final int PIC_MAX_QUALITY = 100;
    /**
     * 二维码
     */
    public static String WECHAT_XZONE_QRCODE = "https://mp.weixin.qq.com/a/~~d5D4SlUises~qtgmKs51RAGZvcDDtUrHVQ~~";

    /**
     * Mutable flags read as plain statics; a change made at runtime is seen by all later readers.
     */
    public static boolean debugOnline = false;
    public static boolean debugNeedHttps = false;
    public static boolean debugWebview = false;
    public static String AD_TRAINING_PAGE = "trainingCampPageAd";

    /**
     * Returns the current value of HOST_H5, so it gives an empty string until that field is
     * assigned.
     */
    public static String getH5Host() {
        return HostConfig.HOST_H5;
    }

    public static String APP_SCHEME_PRE = "fitapp";
    public static String APP_SCHEME_HOST = "app.fitness.example";

    /**
     * The app's client code (PlatformHelper.APP_KEY).
     */
    public static final String APP_KEY = PlatformHelper.APP_KEY;

    /**
     * True when the device's preferred ABI is arm v8 (arm64-v8a).
     */
    public static boolean isSupportArmV8() {
        // The length check prevents an index error on an empty ABI list. Only the first, most
        // preferred ABI is compared, so a device that lists arm64-v8a second returns false.
        return Build.SUPPORTED_ABIS.length > 0 && "arm64-v8a".equals(Build.SUPPORTED_ABIS[0]);
    }

    public static String getRouterUrl(String url) {
        return APP_SCHEME_PRE + PlatformHelper.APP_KEY + "://" + APP_SCHEME_HOST + url;
    }
}
