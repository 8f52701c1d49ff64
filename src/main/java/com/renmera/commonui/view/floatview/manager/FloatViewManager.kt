/*
 * Single shared entry point for float views: each ViewManager call is forwarded to one lazily
 * created NormalFloatViewManager, and calls carrying a null activity are dropped instead of
 * forwarded. Alongside that it keeps two in-memory position stores keyed by string: per-tag
 * margins split by screen orientation, and a last-position record per key. Callers write positions
 * with the save methods and read them back with the get methods; nothing here passes these
 * positions to the delegate.
 */
package com.renmera.commonui.view.floatview.manager

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Point
import androidx.collection.ArrayMap
import com.renmera.commonui.view.floatview.util.FloatLogger
import com.renmera.commonui.view.floatview.util.FloatViewPosInfo
import com.renmera.commonui.view.floatview.widget.AbsFloatView

/**
 * 1. 接受attach，detach 悬浮窗的操作
 * 2. （最重要）记录悬浮窗的新的数据
 * 3. 记录App生命周期
 */
class FloatViewManager : ViewManager {

    /**
     * Per-instance store of the last position info for each key; an entry stays until
     * removeLastFVPosInfo removes it.
     */
    private val lastFVPosInfoMaps = ArrayMap<String, FloatViewPosInfo>()

    companion object {
        private const val TAG = "FloatViewManager"

        @JvmStatic
        val INSTANCE: FloatViewManager by lazy {
            FloatViewManager()
        }

        // Held in the companion, so the per-tag margins are shared by every FloatViewManager
        // instance, not just INSTANCE.
        private val floatViewPos = ArrayMap<String, FloatViewInfo>()
    }


    // 悬浮窗的位置数据模型
    fun saveFloatViewPos(tag: String, marginLeft: Int, marginTop: Int) {
        // Both points start at (0,0) and only the one for the current orientation gets the
        // margins, so saving (30,120) in portrait stores landscapePoint as (0,0), replacing any
        // landscape value saved before.
        val portraitPos = Point()
        val landscapePos = Point()
        val orientation: Int

        if (FloatLogger.isPortrait()) {
            orientation = Configuration.ORIENTATION_PORTRAIT
            portraitPos.x = marginLeft
            portraitPos.y = marginTop
        } else {
            orientation = Configuration.ORIENTATION_LANDSCAPE
            landscapePos.x = marginLeft
            landscapePos.y = marginTop
        }

        // An existing entry is updated in place, so a FloatViewInfo obtained earlier from
        // getFloatViewPos sees the new values.
        val globalLaunchFloatViewInfo = floatViewPos[tag]
        if (globalLaunchFloatViewInfo == null) {
            floatViewPos[tag] = FloatViewInfo(orientation, portraitPos, landscapePos)
        } else {
            globalLaunchFloatViewInfo.orientation = orientation
            globalLaunchFloatViewInfo.portraitPoint = portraitPos
            globalLaunchFloatViewInfo.landscapePoint = landscapePos
        }
    }

    /**
     * Returns null for a tag that was never saved.
     */
    fun getFloatViewPos(tag: String) = floatViewPos[tag]


    fun saveLastFVPosInfo(key: String, lastFVPosInfo: FloatViewPosInfo) {
        lastFVPosInfoMaps[key] = lastFVPosInfo
    }

    fun getLastFVPosInfo(key: String): FloatViewPosInfo? = lastFVPosInfoMaps[key]

    fun removeLastFVPosInfo(key: String) {
        lastFVPosInfoMaps.remove(key)
    }

    /**
     * A null activity yields null without creating the delegate.
     */
    override fun <T : AbsFloatView> getFloatView(activity: Activity?, clazz: Class<T>): AbsFloatView? =
        activity?.let { ensureViewManager().getFloatView(it, clazz) }


    override fun getFloatViews(activity: Activity?): Map<String, AbsFloatView>? =
        activity?.let {
            ensureViewManager().getFloatViews(it)
        }


    private var _floatViewManager: ViewManager? = null

    /**
     * Synchronized so that concurrent first calls create a single delegate; after that every call
     * reuses it.
     */
    @Synchronized
    private fun ensureViewManager(): ViewManager {
        return _floatViewManager
            ?: run {
                val mgr = NormalFloatViewManager()
                _floatViewManager = mgr
                mgr
            }
    }

    // App 生命周期
    override fun dispatchOnActivityResumed(activity: Activity?) {
        activity?.let { ensureViewManager().dispatchOnActivityResumed(it) }
    }

    // App 生命周期
    override fun onMainActivityResume(activity: Activity?) {
        activity?.let { ensureViewManager().onMainActivityResume(it) }
    }

    // App 生命周期 主要是到另外一个Activity
    override fun onActivityResume(activity: Activity?) {
        activity?.let { ensureViewManager().onActivityResume(it) }
    }

    // App 生命周期 主要是从另外一个Activity 返回
    override fun onActivityBackResume(activity: Activity?) {
        activity?.let { ensureViewManager().onActivityBackResume(it) }
    }


    override fun onActivityPaused(activity: Activity?) {
        activity?.let { ensureViewManager().onActivityPaused(it) }
    }

    override fun onActivityStopped(activity: Activity?) {
        activity?.let { ensureViewManager().onActivityStopped(it) }
    }

    override fun onActivityDestroyed(activity: Activity?) {
        activity?.let { ensureViewManager().onActivityDestroyed(it) }
    }

    /**
     * Attach and detach calls have no null input to filter and always go to the delegate.
     */
    override fun attach(fvIntent: FVIntent) {
        ensureViewManager().attach(fvIntent)
    }


    override fun detach(tag: String) {
        ensureViewManager().detach(tag)
    }

    override fun detach(floatView: AbsFloatView) {
        ensureViewManager().detach(floatView)
    }

    override fun detach(floatViewClass: Class<out AbsFloatView>) {
        ensureViewManager().detach(floatViewClass)
    }

    override fun detachAll() {
        ensureViewManager().detachAll()
    }

}
