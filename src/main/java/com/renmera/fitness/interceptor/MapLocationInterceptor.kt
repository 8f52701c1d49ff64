/*
 * An ARouter interceptor that holds back navigation to the door code and map pages until location
 * can be used. For a path in szPage it finds the top active activity and interrupts if there is
 * none. It also interrupts if GPS is off, after offering the system location settings. Otherwise
 * it asks for the location permission on the UI thread and leaves the continue or interrupt
 * decision to the permission callback. Any other path continues at once.
 */
package com.renmera.fitness.interceptor

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.common.business.dialog.listener.DialogConfirmListener
import com.common.business.dialog.CommonDialog
import com.common.business.permission.PermissionConstants
import com.common.business.permission.PermissionManager
import com.renmera.map.location.MapLocator
import com.renmera.sdk.common.storage.AppManager
import android.content.Intent
import android.provider.Settings
import android.view.View

/**
 * Checks that GPS is on and the location permission is granted before the
 * door code and map pages are opened.
 */
@Interceptor(priority = 6, name = "定位拦截器")
class MapLocationInterceptor : IInterceptor {

    /**
     * The guarded route paths, compared by exact equality with the postcard's path.
     */
    var szPage = arrayOf("/openDoorCode/openDoorCodeEnter","/map/map")

    /**
     * The operation of this interceptor.
     *
     * @param postcard meta
     * @param callback cb
     */
    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        // forEach is inline, so each return inside this lambda returns from process itself; the
        // onContinue at the end runs only when no page matched.
        szPage.forEach { page ->
            if (postcard!!.path == page) {
                // The dialog and the permission request both need a live activity, so a route with
                // no foreground activity is dropped.
                val activity = AppManager.getAppManager().topActiveActivity
                if (activity == null) {
                    callback!!.onInterrupt(null)
                    return
                }
                // The permission callback captures this flag, so it must be set before the request
                // is made.
                var isOpencodePermissonDenyFirst = false
                // GPS is checked before the permission, so no permission prompt appears while GPS
                // is off.
                if (!MapLocator.getInstance().isGPSOpen(activity)) {
                    // Only the dialog's creation is posted to the UI thread; the interrupt below
                    // happens right away without waiting for the user.
                    activity?.runOnUiThread {
                        val dialog = CommonDialog(activity, 0)
                        dialog.show()
                        dialog.setTitle("系统定位服务已关闭")
                        dialog.setContent("星跃健身需要您的位置信息，为您提供准确的服务")
                        dialog.setConfirmText("去设置")
                        dialog.showCancelButton(false)
                        dialog.setConfirmListener(object : DialogConfirmListener {
                            override fun onDialogConfirmClick(views: View?, dialog: CommonDialog?) {
                                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                                // This opens the system location settings, but the current
                                // navigation is already interrupted, so the user has to open the
                                // page again afterwards.
                                activity.startActivityForResult(intent, 10)
                            }
                        })
                    }
                    callback!!.onInterrupt(null)
                    return
                }

                // 判断是否已经拒绝了权限
                isOpencodePermissonDenyFirst = !PermissionManager.checkHasPermission(activity, *PermissionConstants.LOCATION)
                activity?.runOnUiThread {
                    PermissionManager.requestPermission(activity, object : PermissionManager.PermissionResultCallback {
                        override fun onGranted(permissions: MutableList<String>) {
                            // The permission was already held, so the route goes ahead.
                            if (!isOpencodePermissonDenyFirst) {
                                callback!!.onContinue(postcard)
                                return
                            }
                            // After a fresh grant, a location fetch for this page is started and
                            // this navigation is interrupted instead of continued.
                            MapLocator.getInstance().getLocation(page)
                            callback!!.onInterrupt(null)
                        }

                        override fun onDenied(permissions: MutableList<String>) {
                            // The settings dialog appears only for a permanent denial; any denial
                            // interrupts the route.
                            if (PermissionManager.hasAlwaysDeniedPermission(activity, *PermissionConstants.LOCATION)) {
                                PermissionManager.showSettingDialog(activity, "星跃健身需要您的位置信息，为您提供准确的服务")
                            }
                            callback!!.onInterrupt(null)
                        }

                    }, *PermissionConstants.LOCATION)
                }

                // The callback has now been handed to the permission callback, which calls it
                // asynchronously.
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
