/*
 * Calls the Alipay SDK's AuthTask.authV2 with the server-provided auth string on a worker thread.
 * It then adds the target id and the activity's clientId to the result map and sends it to the
 * activity's mHandler as message what = 1, which parses it on the main thread.
 */
package com.renmera.login.ui.activity

import android.os.Message
import com.alipay.sdk.app.AuthTask
import com.alipay.sdk.app.EnvUtils
import com.common.business.config.AppConfig

internal class AliAuthRunnable(private val observer: AliOauthObserver, private val authStr: String, private val targetId: String) : Runnable {
    override fun run() {
        EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE)
        // authV2 blocks, so this must run off the main thread; AliOauthObserver starts it on a new
        // Thread.
        val authTask = AuthTask(observer.activity)
        val result = authTask.authV2(authStr, false)
        result.put(AppConfig.ALITARGETID, targetId)
        result.put(AppConfig.ALICLIENTID, observer.activity.clientId)

        val msg = Message()
        msg.what = 1
        msg.obj = result
        observer.activity.mHandler.sendMessage(msg)

    }
}
