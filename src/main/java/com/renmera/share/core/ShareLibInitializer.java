/*
 * Passes QQ, Sina Weibo and WeChat share keys to Umeng's PlatformConfig, plus one file provider
 * authority that both WeChat and QQ use. The static instance only marks that setup has run: the
 * first init call applies its settings and every later call does nothing.
 */
package com.renmera.share.core;

import android.text.TextUtils;

import com.common.business.config.WeiboConfig;
import com.renmera.sdk.common.utils.LogUtils;
import com.umeng.socialize.PlatformConfig;

public class ShareLibInitializer {

    private static ShareLibInitializer mInstance = null;

    private static final String TAG = "g";
    private static boolean isDebug = true;


    public static void init(String provider, boolean debug, String qqId, String qqKey, String unusedAppId, String unusedAppKey,
                            String wxId, String wxSecret, String wbAppKey, String wbSecret) {
        // Only the first call reaches here, so a debug flag or key set passed to a later call is
        // ignored.
        if (null == mInstance) {
            mInstance = new ShareLibInitializer();
            isDebug = debug;
            LogUtils.i(TAG, "========init PlatformConfig ShareLibEnv.getInstance().isDebug = " + isDebug);
            PlatformConfig.setQQZone(qqId, qqKey);
            PlatformConfig.setSinaWeibo(wbAppKey, wbSecret, WeiboConfig.weiboRequestUrl);
            // A null or empty provider selects the fixed default authority; otherwise the suffix
            // is appended with no separator, so "com.example." becomes "com.example.fileprovider".
            String weixinProviderName = TextUtils.isEmpty(provider) ? "com.renmera.fitness.fileprovider" : provider + "fileprovider";
            PlatformConfig.setWeixin(wxId, wxSecret);
            PlatformConfig.setWXFileProvider(weixinProviderName);
            PlatformConfig.setQQFileProvider(weixinProviderName);
        }
    }

    /**
     * Passes a null provider, so the default authority applies.
     */
    public static void init(boolean debug, String qqId, String qqKey, String unusedAppId, String unusedAppKey, String
            wxId, String wxSecret, String wbAppKey, String wbSecret) {
        init(null, debug, qqId, qqKey, unusedAppId, unusedAppKey, wxId, wxSecret, wbAppKey, wbSecret);
    }


}
