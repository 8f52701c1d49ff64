/*
 * Runnable that shows a short network-error toast; uploadImage posts it with runOnUiThread.
 */
package com.renmera.fitness.main.opencode.healthcode

import com.renmera.sdk.common.utils.ToastUtils

internal object NetworkErrorToast : Runnable {
    override fun run() {
        ToastUtils.showShort("网络异常,请检查网络")
    }
}
