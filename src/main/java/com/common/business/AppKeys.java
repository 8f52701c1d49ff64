package com.common.business;

/**
 * App ids and secrets of the outside services (WeChat, QQ, Weibo, Youzan). The real values are issued
 * to the app's maker and are not part of the sources: these are placeholders to be replaced at build time.
 */
public class AppKeys {
    public static final String WX_APPID_RELEASE = "WX_APPID_RELEASE";
    public static final String WX_APPSECRET_RELEASE = "WX_APPSECRET_RELEASE";
    public static final String WX_APPID_DEBUG = "WX_APPID_DEBUG";
    public static final String WX_APPSECRET_DEBUG = "WX_APPSECRET_DEBUG";
    public static final String WX_PAY_APPID_RELEASE = "WX_PAY_APPID_RELEASE";
    public static final String QQ_APPID = "QQ_APPID";
    public static final String QQ_APPSECRET = "QQ_APPSECRET";
    public static final String SINA_APPID = "SINA_APPID";
    public static final String SINA_APPSECRET = "SINA_APPSECRET";
    public static final String YOUZAN_CLIENT_ID = "YOUZAN_CLIENT_ID";
    public static final String YOUZAN_CLIENT_SECRET = "YOUZAN_CLIENT_SECRET";
}
