/*
 * Logging wrapper that prefixes every tag with "LKFV-". It also has helpers that read the
 * orientation from the application context's configuration. Another helper decides whether an
 * activity is the package's launcher activity and is not stopped. That check compares the package
 * manager's launch intent with the activity's component, and reads the stop state from
 * FVActivityLifecycleRegistry, keyed by the activity's canonical class name.
 */
package com.renmera.commonui.view.floatview.util

import android.app.Activity
import android.content.res.Configuration
import com.renmera.commonui.view.floatview.manager.FVActivityLifecycleRegistry
import com.renmera.sdk.common.app.AppContextHolder
import com.renmera.sdk.common.utils.LogUtils

/** desc LKFV模块日志及辅助判断工具
 *
 **/
class FloatLogger {

    /** desc LKFV模块日志输入 */
    companion object {

        private const val DEBUG = true

        fun logI(tag: String = "", msg: String) {
            // With the default empty tag, the log tag is just "LKFV-".
            LogUtils.i("LKFV-$tag", msg)
        }

        fun logE(tag: String = "", msg: String) {
            LogUtils.e("LKFV-$tag", msg)
        }

        fun isLandscape(): Boolean {
            // An undefined orientation makes both this check and isPortrait return false.
            return AppContextHolder.getApplicationContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        }

        fun isPortrait(): Boolean {
            return AppContextHolder.getApplicationContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        }

        /** desc 判断当前Activity为首个Main的TopActivity
         * 1）是主启动Activity
         * 2) 不能是停止状态
         **/
        fun isOnlyFirstLaunchActivity(activity: Activity): Boolean {

            val isMain = isMainLaunchActivity(activity)
            val canonicalName = activity.javaClass.canonicalName
            val status =
                FVActivityLifecycleRegistry.ACTIVITY_LIFECYCLE_INFOS[canonicalName]
            val isStopped = ( status?.isInvokeStopMethod?:false )


            // With no registry entry the result is false even for the main activity; with an entry
            // it is true only when the activity is the main one and its stop method has not been
            // invoked.
            return status?.let {
                isMain && !isStopped
            }?:false
        }


        /** desc 判断是否为主的启动Activity  */
        fun isMainLaunchActivity(activity: Activity): Boolean {
            val pm = activity.application.packageManager
            val launchIntent = pm.getLaunchIntentForPackage(activity.packageName)
            val currentActivity = activity.componentName
            return launchIntent?.let {
                val componentName = it.component
                // Compares the string forms of the two ComponentNames; a missing launch intent or
                // a null component gives false.
                componentName != null && currentActivity.toString() == componentName.toString()
            }?:false
        }
    }
}
