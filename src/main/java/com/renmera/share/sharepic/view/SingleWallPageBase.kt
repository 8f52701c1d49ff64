/*
 * The same page contract as BitmapSharePageBase, with one addition: an abstract
 * appointShareGoneView returns the part of the page that an implementation hides or shows around
 * the shared view. Open members again default to no tip, hidden buttons, scale 1 and no observer.
 */
package com.renmera.share.sharepic.view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver

abstract class SingleWallPageBase {
    abstract fun initContentView(activity: Activity, parent: ViewGroup?, intent: Intent): View
    abstract fun initData()
    abstract val title: String

    open fun provideTopTip(): View? {
        return null
    }

    abstract fun appointShareView(): ViewGroup

    /**
     * In ShareSingleWallPage this returns the QR area, whose visibility appointShareView sets
     * before it returns the content.
     */
    abstract fun appointShareGoneView(): ViewGroup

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
        /**
         * Has the value 2, the same as ACTION_AFTER_COMPLETE_MAKE_SHARE_BITMAP in
         * BitmapSharePageBase, so the two constants cannot be told apart by value.
         */
        const val ACTION_CHANGE_BG = 2
    }

}
