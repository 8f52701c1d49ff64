/*
 * Sets up the AppLog analytics and A/B-testing SDK once for the app, then offers user
 * identification and experiment lookups through it. initAbTest builds an InitConfig aimed at a
 * fixed host. It turns on A/B, auto-tracking and the H5 bridge, limits the bridge to the domain
 * allowlist, starts AppLog, and registers AppLogInterceptor so ThirdLog events also reach AppLog.
 */
package com.renmera.abtest

import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.bytedance.applog.UriConfig
import com.renmera.log.ThirdLog
import com.renmera.sdk.common.app.AppContextHolder
import com.renmera.sdk.common.utils.LogUtils

object AbTestManager {

    /**
     * 允许 h5 bridge 的域名白名单
     */
    private var ab_h5_bridge_allows: List<String> = listOf(
        "h5.app.example",
        "uat-h5.app.example",
        "test-h5-app.app.example",
        "sit-h5-app.app.example"
    )

    /**
     * Only takes effect if called before initAbTest, because the list is read once while the
     * config is built.
     */
    fun setAb_h5_bridge_allows(ab_h5_bridge_allows: List<String>) {
        this.ab_h5_bridge_allows = ab_h5_bridge_allows
    }

    fun initAbTest(appId: String, channel: String) {
        val config = InitConfig(appId, channel)
        val host = "https://hsab.app-inc.example"

        val uriConfig: UriConfig = UriConfig.createByDomain(host, null)

        config.setUriConfig(0)
        config.setUriConfig(uriConfig)
        config.setAbEnable(true)
        config.setLogger(AppLogListener)
        config.setAutoTrackEnabled(true)

        config.setH5BridgeEnable(true)
        AppLog.setEncryptAndCompress(true)
        config.setH5BridgeEnable(true)
        config.setH5CollectEnable(false)
        config.setH5BridgeAllowlist(ab_h5_bridge_allows)
        config.setAutoStart(true)
        AppLog.init(AppContextHolder.getApplicationContext(), config)
        AppLog.setHeaderInfo(HashMap())
        // From here on, ThirdLog buried-point events also pass through AppLogInterceptor into
        // AppLog.
        ThirdLog.addBuriedPointInterceptor(
            2,
            AppLogInterceptor
        )
        LogUtils.e("abtestManager", ab_h5_bridge_allows.toString())
    }


    fun setUserId(userid: String) {
        AppLog.setUserUniqueID(userid)
    }

    /**
     * Call after initAbTest; key and t are passed to AppLog unchanged.
     */
    fun getAbConfig(key: String, t: String): String {
        return AppLog.getAbConfig(key, t)
    }


}
