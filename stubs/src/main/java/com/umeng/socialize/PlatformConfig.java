/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry here). The
 * share service is not rebuilt: a share is handed to the platform's app on this device with
 * Android's ACTION_SEND intent. Only the members the app calls.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

/** The app ids and keys registered for each platform. */
public class PlatformConfig {

    public static class Platform {
        private final SHARE_MEDIA media;
        private String appId;
        private String appKey;
        private String redirectUrl;
        private String fileProvider;

        Platform(SHARE_MEDIA media) {
            this.media = media;
        }

        public String getAppid() {
            return appId;
        }
    }

    private static final Map<SHARE_MEDIA, Platform> sPlatforms = new EnumMap<>(SHARE_MEDIA.class);

    static {
        for (SHARE_MEDIA media : SHARE_MEDIA.values()) {
            sPlatforms.put(media, new Platform(media));
        }
    }

    public static Platform getPlatform(SHARE_MEDIA media) {
        return sPlatforms.get(media);
    }

    private static void set(SHARE_MEDIA media, String id, String key) {
        Platform platform = sPlatforms.get(media);
        platform.appId = id;
        platform.appKey = key;
    }

    public static void setWeixin(String id, String secret) {
        set(SHARE_MEDIA.WEIXIN, id, secret);
        set(SHARE_MEDIA.WEIXIN_CIRCLE, id, secret);
    }

    public static void setQQZone(String id, String key) {
        set(SHARE_MEDIA.QQ, id, key);
        set(SHARE_MEDIA.QZONE, id, key);
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
        set(SHARE_MEDIA.SINA, key, secret);
        sPlatforms.get(SHARE_MEDIA.SINA).redirectUrl = redirectUrl;
    }

    public static void setWXFileProvider(String authority) {
        sPlatforms.get(SHARE_MEDIA.WEIXIN).fileProvider = authority;
        sPlatforms.get(SHARE_MEDIA.WEIXIN_CIRCLE).fileProvider = authority;
    }

    public static void setQQFileProvider(String authority) {
        sPlatforms.get(SHARE_MEDIA.QQ).fileProvider = authority;
        sPlatforms.get(SHARE_MEDIA.QZONE).fileProvider = authority;
    }
}
