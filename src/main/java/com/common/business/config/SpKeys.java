/*
 * String key names for stored values such as tokens, user and store ids, upload-token timing and
 * version data. They are kept in one class so that the code writing a value and the code reading
 * it use the same name. KEY_SP_VERSION_NAME holds the same string as
 * AppConfig.KEY_SP_VERSION_NAME, so both constants address the same entry in a shared store.
 */
package com.common.business.config;

public class SpKeys {

    public static final String SP_KEY_FIRST_ENTER_VERSION = "first_enter_version";

    public static final String KEY_SP_ABOUT_US = "about_us";

    public static final String KEY_SP_CLIENT_ID = "clientId";

    public static final String KEY_SP_SSO_TOKEN = "sso_token";

    /**
     * This is a separate key from KEY_SP_SSO_TOKEN, so the two tokens are stored side by side and
     * do not overwrite each other.
     */
    public static final String KEY_MERCHANT_SP_SSO_TOKEN = "lanvivia_p_sso_token";

    public static final String KEY_SP_STORE_ID = "store_id";

    public static final String KEY_SP_USER_ID = "userid";

    public static final String KEY_SP_STORE_NAME = "store_name";

    public static final String KEY_SP_RENMERA_KEY = "leokey";

    public static final String KEY_SP_M_TOKEN = "m_token";

    public static final String KEY_SP_REGISTER_LOGIN = "register_login";

    /**
     * qiniu key
     */
    public static final String KEY_SP_QINNIU_TOKEN = "qitoken";

    /**
     * qiniu time key
     */
    public static final String KEY_SP_QINNIU_TIME = "qitokentime";

    /**
     * user phone num
     */
    public static final String KEY_SP_USER_PHONE_NUM = "phone_num";

    /**
     * 电话号码
     */
    public static final String KEY_SP_TEL = "tel";

    /**
     *  当前客户端版本号
     */
    public static final String KEY_SP_VERSION_CODE = "versionCode";

    /**
     * 当前客户端版本名
     */
    public static final String KEY_SP_VERSION_NAME = "versionName";
}
