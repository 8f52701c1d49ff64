/*
 * An ARouter interceptor that requests the camera permission before the QR scanner page opens,
 * following the same pattern as the location interceptor. Because ARouter rewrites paths through
 * RoutePathReplacer when it builds a route, a route started as "/scanner/qrcode" also reaches this
 * check as "/qrcode/scanner". Other paths continue unchanged.
 */
package com.renmera.fitness.interceptor

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.common.business.permission.PermissionConstants
import com.common.business.permission.PermissionManager
import com.renmera.sdk.common.storage.AppManager

/**
 * Requests the camera permission before the QR code scanner page is opened.
 */
@Interceptor(priority = 7, name = "扫码拦截器")
class QrcodeScannerInterceptor : IInterceptor {

    /**
     * Exact-match route paths that need the camera permission.
     */
    var szPage = arrayOf("/qrcode/scanner")

    /**
     * The operation of this interceptor.
     *
     * @param postcard meta
     * @param callback cb
     */
    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        // The returns inside this inline forEach exit process, so the final onContinue runs only
        // for unmatched paths.
        szPage.forEach { page ->

            if (postcard!!.path == page) {
                val activity = AppManager.getAppManager().topActiveActivity
                if (activity == null) {
                    callback!!.onInterrupt(null)
                    return
                }
                // The permission request is posted to the UI thread, and the route waits until one
                // of the two callbacks below resolves it.
                activity?.runOnUiThread {
                    PermissionManager.requestPermission(activity, object : PermissionManager.PermissionResultCallback {
                        override fun onGranted(permissions: MutableList<String>) {
                            // Unlike the location check, a grant always continues, whether the
                            // permission was just granted or already held.
                            callback!!.onContinue(postcard)
                        }

                        override fun onDenied(permissions: MutableList<String>) {
                            // The settings dialog is shown only after a permanent denial; a
                            // one-time denial just interrupts.
                            if (PermissionManager.hasAlwaysDeniedPermission(activity, *PermissionConstants.CAREMA)) {
                                PermissionManager.showSettingDialog(activity, "您拒绝了系统授权摄像头权限，将不能正常使用相机。请在应用权限中打开权限")
                            }
                            callback!!.onInterrupt(null)
                        }

                    }, *PermissionConstants.CAREMA)
                }
                return
            }
        }

        callback!!.onContinue(postcard)
    }

    var mApplicationContext: Context? = null

    /**
     * Do your init work in this method, it well be call when processor has been load.
     *
     * @param context ctx
     */
    override fun init(context: Context?) {
        mApplicationContext = context
    }
}
