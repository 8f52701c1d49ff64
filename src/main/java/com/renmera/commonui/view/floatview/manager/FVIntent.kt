/*
 * Carries what is needed to show a float view: the AbsFloatView class, host activity, bundle,
 * type, tag, launch mode and a manual-attach flag. When an instance is built without an activity,
 * the default is read from AppManager's top active activity at that moment. The default tag FV_TAG
 * + "1" matches the default type 1.
 */
package com.renmera.commonui.view.floatview.manager

import android.app.Activity
import android.os.Bundle
import com.renmera.commonui.view.floatview.util.FV_TAG
import com.renmera.commonui.view.floatview.widget.AbsFloatView
import com.renmera.sdk.common.storage.AppManager

/**
 * 浮窗控制模型 / 控制意图
 */
data class FVIntent(
    var targetClass: Class<out AbsFloatView>,
    var activity: Activity = AppManager.getAppManager().topActiveActivity,
    var bundle: Bundle? = null,
    var type: Int = 1,
    var tag: String = FV_TAG + "1",
    var mode: FVLaunchMode = FVLaunchMode.SINGLE_INSTANCE,
    var manualAttach: Boolean = false,
) {
    companion object {
        /** 手动构建浮窗控制意图 */
        inline fun build(
            targetClass: Class<out AbsFloatView>,
            bundle: Bundle? = null,
            mode: FVLaunchMode,
            type: Int = 1,
        ): FVIntent {
            return FVIntent(targetClass = targetClass).apply {
                this.bundle = bundle
                this.mode = mode
                this.type = type
                // The tag follows the type, so type 2 yields FV_TAG + "2".
                this.tag = FV_TAG + type
                this.manualAttach = true
            }
        }

        /** 克隆浮窗控制意图 */
        fun clone(gFloatViewInfo: GlobalFloatViewInfo): FVIntent {
            // Copies bundle, mode, type and tag, but manualAttach stays false and the activity is
            // taken from the current top activity.
            return FVIntent(targetClass = gFloatViewInfo.absFloatViewClass).apply {
                this.bundle = gFloatViewInfo.bundle
                this.mode = gFloatViewInfo.mode
                this.type = gFloatViewInfo.type
                this.tag = gFloatViewInfo.tag
            }
        }
    }

}
