/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry here). The
 * share service is not rebuilt: a share is handed to the platform's app on this device with
 * Android's ACTION_SEND intent. Only the members the app calls.
 */
package com.umeng.socialize.bean;

/** The share platforms, each with the package of its app. */
public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    SINA("com.sina.weibo");

    private final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppPackage() {
        return appPackage;
    }
}
