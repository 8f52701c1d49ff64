/*
 * Declares what a bitmap share page must supply: initContentView builds its view from an Activity,
 * optional parent and Intent, and appointShareView and operationList return further views. Open
 * members default to no top tip, hidden toolbar and feed buttons, a scale factor of 1 and no
 * lifecycle observer, so a subclass overrides only what differs.
 */
package com.renmera.share.sharepic.view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver

abstract class BitmapSharePageBase {
    abstract fun initContentView(activity: Activity, parent: ViewGroup?, intent: Intent): View
    abstract fun initData()
    abstract val title: String

    open fun provideTopTip(): View? {
        return null
    }

    abstract fun appointShareView(): ViewGroup

    open fun wallOnResume() {

    }

    open fun wallOnPause() {

    }

    /**
     * 标题右侧分享按钮是否展示
     */
    open fun toolbarRightButtonIsShow(): Boolean {
        return false
    }

    /**
     * 是否显示其他类型分享
     */
    open fun showFeedOptionShareButton(): Boolean {
        return false
    }

    /**
     * Values arrive as an untyped vararg, so the receiver has to know the count, order and types
     * the caller passes for each request code.
     */
    interface ResultCallback {
        fun result(vararg values: Any)
    }

    interface RequireRegistrar {
        fun registRequire(requestCode: Int, callback: ResultCallback)
    }

    open fun setOutCallBack(outCallBack: RequireRegistrar) {

    }

    abstract fun operationList(): List<View>

    open fun bitmapScaleFactor(): Float {
        return 1F
    }

    open fun registerLifecycleObserver(): LifecycleObserver? {
        return null
    }

    var outerType = 0

    companion object CompanionHolder {
        const val ACTION_TAKE_PHOTO = 1
        const val ACTION_AFTER_COMPLETE_MAKE_SHARE_BITMAP = 2
    }

}
