/*
 * Turns on request tracing and log upload through the SLS Android SDK. Network calls are routed
 * through a tracing call factory, with a custom instrumentation delegate and response capture
 * turned on. The SDK then waits for upload tokens: each non-null token becomes a set of
 * credentials, the SDK is initialized with an environment name taken from the build type, and the
 * credentials are applied. isEnabled is set as soon as the observer is registered, before any
 * token has arrived.
 */
package com.renmera.log.linktrace

import android.content.Context
import com.aliyun.sls.android.core.SLSAndroid
import com.aliyun.sls.android.core.configuration.Credentials
import com.aliyun.sls.android.core.utdid.Utdid
import com.aliyun.sls.android.okhttp.OKHttp3InstrumentationDelegate
import com.aliyun.sls.android.okhttp.OKHttp3Tracer
import com.aliyun.sls.android.okhttp.OkHttp3Configuration
import com.common.business.PlatformHelper as BuildEnvManager
import com.common.business.bizenum.AppEnvEnum
import com.renmera.log.infoholder.DeviceInfoHolder
import com.renmera.log.upload.TokenManager
import com.renmera.log.upload.XlogConstants
import com.renmera.net.NetClient
import com.renmera.sdk.common.app.AppContext
import com.renmera.sdk.common.storage.SharedPreferencesManager as LocalStore

object OTelManager {
    var isEnabled = false

    /**
     * Maps the build environment to a store name: DEBUG and SIT give dev, UAT gives uat, and every
     * other value gives release. The same result is used as both the logstore and the SDK env, so
     * the two always agree.
     */
    internal fun getStorageNameByEnv(): String {
        return when (BuildEnvManager.getInstance().packEnvEnum) {
            AppEnvEnum.ENV_DEBUG,
            AppEnvEnum.ENV_SIT -> "dev"
            AppEnvEnum.ENV_UAT -> "uat"
            else -> "release"
        }
    }

    /**
     * Must run on the main thread, since observeForever on LiveData requires it.
     */
    fun install(context: Context, project: String, instanceId: String) {
        // 初始化 UTDID
        Utdid.getInstance().setUtdid(context, DeviceInfoHolder.getInstance().androidId)
        // 初始化 OKHttp3 Tracer
        NetClient.newCallFactory(TraceNetTag())
        OKHttp3Tracer.registerOKHttp3InstrumentationDelegate(LKOKHttp3InstrumentationDelegate())
        OKHttp3Tracer.updateOkHttp3Configuration(OkHttp3Configuration().apply {
            this.captureResponse = true
        })

        // 获取上报凭证
        TokenManager.getInstance().tokenLiveData.observeForever { token ->
            if (token == null) {
                // Until a non-null token is posted, the SDK is not initialized.
                return@observeForever
            }
            val credentials = Credentials().also {
                it.accessKeyId = token.AccessKeyId
                it.accessKeySecret = token.AccessKeySecret
                it.securityToken = token.SecurityToken
            }
            val traceCredentials: Credentials.TracerCredentials = credentials.createTraceCredentials().also {
                it.endpoint = XlogConstants.endpoint
                it.project = project // sls project name
                it.logstore = getStorageNameByEnv()
                it.instanceId = instanceId
            }

            // let's start sls-android
            SLSAndroid.initialize(AppContext.getApplicationContext(), credentials) { configuration ->
                configuration.enableTracer = true
                configuration.env = getStorageNameByEnv()
                configuration.userInfo = ConfigUserInfo
            }

            SLSAndroid.setExtra("blackBoxId", LocalStore.getInstance().getString("td_device_id"))
            // Runs again on every token emission, so a refreshed token replaces the keys used for
            // upload.
            SLSAndroid.setCredentials(credentials)
        }
        isEnabled = true
    }
}
