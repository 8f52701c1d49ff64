/*
 * Contract for float-view managers: look up float views per activity, receive activity lifecycle
 * callbacks, and attach or detach float views by intent, tag, instance or class.
 */
package com.renmera.commonui.view.floatview.manager

import android.app.Activity
import com.renmera.commonui.view.floatview.widget.AbsFloatView

interface ViewManager {

    fun <T : AbsFloatView> getFloatView(activity: Activity?, clazz: Class<T>): AbsFloatView?

    fun getFloatViews(activity: Activity?): Map<String, AbsFloatView>?

    // App 生命周期
    fun dispatchOnActivityResumed(activity: Activity?)

    fun onMainActivityResume(activity: Activity?)

    fun onActivityResume(activity: Activity?)

    fun onActivityBackResume(activity: Activity?)

    fun onActivityPaused(activity: Activity?)

    fun onActivityStopped(activity: Activity?)

    fun onActivityDestroyed(activity: Activity?)

    fun attach(fvIntent: FVIntent)

    fun detach(tag: String)

    fun detach(floatView: AbsFloatView)

    /**
     * Marked deprecated, yet FloatViewManager still forwards it to its delegate.
     */
    @Deprecated("废弃")
    fun detach(floatViewClass: Class<out AbsFloatView>)

    fun detachAll()
}
