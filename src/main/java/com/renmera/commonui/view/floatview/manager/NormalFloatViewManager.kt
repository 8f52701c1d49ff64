/*
 * Shows floating views on top of activities and keeps them consistent as the user moves between
 * activities. attach builds an AbsFloatView from an FVIntent and adds it to a full-screen
 * FrameLayout placed in the activity's decor view. It also stores a GlobalFloatViewInfo under the
 * view's tag, which the resume callbacks replay onto other activities through FVIntent.clone.
 * Countdown views share their remaining seconds through that record: pausing writes the value in,
 * and restoring copies it back into a reused or rebuilt view.
 */
package com.renmera.commonui.view.floatview.manager

import android.app.Activity
import android.content.Context
import android.os.Vibrator
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.collection.ArrayMap
import com.renmera.commonui.R
import com.renmera.commonui.view.floatview.util.FloatLogger
import com.renmera.commonui.view.floatview.widget.AbsFloatView
import com.renmera.commonui.view.floatview.widget.CountDownFloatView
import com.renmera.commonui.view.floatview.widget.FVFrameLayout
import com.renmera.sdk.common.app.AppContextHolder

class NormalFloatViewManager : ViewManager {

    /**
     * Activity to (tag to view), with at most one view per tag in each activity. Inner maps are
     * LinkedHashMaps, so iteration follows attach order. Entries leave only through
     * onActivityDestroyed, realDetach and detachAll.
     */
    private val activityFloatViewMap: MutableMap<Activity, MutableMap<String, AbsFloatView>> = ArrayMap()
    /**
     * One record per tag, shared by all activities. Records outlive a destroyed activity so later
     * activities can rebuild the view. Only realDetach and detachAll remove them.
     */
    private val globalFloatViewInfoMap: MutableMap<String, GlobalFloatViewInfo> = ArrayMap()

    /**
     * Read on every access, so the vibrator and the root layout are created from the application
     * context, not the activity.
     */
    private val context: Context
        get() = AppContextHolder.getApplicationContext()

    override fun <T : AbsFloatView> getFloatView(activity: Activity?, clazz: Class<T>): AbsFloatView? {
        return null
    }

    /**
     * With a registry entry found by canonical class name, status RESUME and isInvokeStopMethod
     * false means a fresh resume, and RESUME with true means coming back after a stop. With no
     * entry or any other status, nothing happens.
     */
    override fun dispatchOnActivityResumed(activity: Activity?) {
        FloatLogger.logI(TAG, "${activity?.javaClass?.simpleName} dispatchOnActivityResumed")
        if (activity == null) {
            return
        }
        if (FloatLogger.isOnlyFirstLaunchActivity(activity)) {
            onMainActivityResume(activity)
            return
        }
        val activityLifecycleInfo = FVActivityLifecycleRegistry.ACTIVITY_LIFECYCLE_INFOS[activity.javaClass.canonicalName]
        if (activityLifecycleInfo != null) {
            if (activityLifecycleInfo.lifeCycleStatus == FVActivityLifeCycleStatus.RESUME && !activityLifecycleInfo.isInvokeStopMethod) {
                onActivityResume(activity)
            }
            if (activityLifecycleInfo.lifeCycleStatus == FVActivityLifeCycleStatus.RESUME && activityLifecycleInfo.isInvokeStopMethod) {
                onActivityBackResume(activity)
            }
        }
    }

    override fun onMainActivityResume(activity: Activity?) {
        FloatLogger.logI(TAG, "${activity?.javaClass?.simpleName} onMainActivityResume 应用启动")
    }

    /**
     * Each record is replayed through attach, so whether an existing view is kept or rebuilt
     * depends on the manualAttach flag of the cloned intent.
     */
    override fun onActivityResume(activity: Activity?) {
        FloatLogger.logI(TAG, "${activity?.javaClass?.simpleName} onActivityResume")
        if (activity == null) {
            return
        }
        if (globalFloatViewInfoMap.isNotEmpty()) {
            for (floatViewInfo in globalFloatViewInfoMap.values) {
                FloatLogger.logE(TAG, "${activity.javaClass.simpleName} onActivityResume 重新attach ${floatViewInfo.tag}")
                attach(FVIntent.clone(floatViewInfo))
            }
        } else {
            FloatLogger.logE(TAG, "${activity.javaClass.simpleName} onActivityResume 没有全局悬浮窗")
        }
    }

    /**
     * For each record, a view this activity still holds with a live floatView is repositioned,
     * given the shared countdown value and resumed. Otherwise it is rebuilt from the record.
     */
    override fun onActivityBackResume(activity: Activity?) {
        FloatLogger.logI(TAG, "${activity?.javaClass?.simpleName} onActivityBackResume")
        if (activity == null) {
            return
        }
        val floatViewMap = activityFloatViewMap[activity]
        if (globalFloatViewInfoMap.isNotEmpty()) {
            for (info in globalFloatViewInfoMap.values) {
                val floatView = if (floatViewMap.isNullOrEmpty()) null else floatViewMap[info.tag]
                if (floatView?.floatView != null) {
                    FloatLogger.logE(TAG, "${activity.javaClass.simpleName} onActivityBackResume 已存在${info.tag}，更新位置信息")
                    floatView.updateViewLayout(floatView.tag, true)
                    restoreCountTime(floatView)
                    floatView.onResume()
                } else {
                    FloatLogger.logE(TAG, "${activity.javaClass.simpleName} onActivityBackResume 不存在${info.tag}，重新attach")
                    attach(FVIntent.clone(info))
                }

            }
        } else {
            FloatLogger.logE(TAG, "${activity.javaClass.simpleName} onActivityBackResume 没有全局悬浮窗")
        }
    }

    /**
     * Saving at pause lets the next activity pick up the remaining time. For example, a countdown
     * started at 60 and paused at 42 stores 42, so the next activity's view continues from 42
     * rather than from the value stored at creation.
     */
    override fun onActivityPaused(activity: Activity?) {
        FloatLogger.logI(TAG, "${activity?.javaClass?.simpleName} onActivityPaused")
        if (activity == null) {
            return
        }
        // 暂停的时候需要记录一下当前剩余的倒计时时长
        for (floatView in getFloatViews(activity).values) {
            floatView.onPause()
            saveCountTime(floatView, activity)

        }
    }

    override fun onActivityStopped(activity: Activity?) {
        FloatLogger.logI(TAG, "${activity?.javaClass?.simpleName} onActivityStopped")
    }

    override fun onActivityDestroyed(activity: Activity?) {
        FloatLogger.logI(TAG, "${activity?.javaClass?.simpleName} onActivityDestroyed")
        if (activity == null) {
            return
        }

        // The shared root layout is removed before the views are destroyed. The activity's key is
        // dropped, but global records stay so other activities can rebuild.
        val contentView = activity.findViewById<View>(R.id.float_contentview_id)
        if (contentView != null) {
            getDecorView(activity).removeView(contentView)
        }
        for (v in getFloatViews(activity).values) {
            v.performDestroy()
        }
        activityFloatViewMap.remove(activity)

        val simpleName: String? = activity.javaClass.kotlin.simpleName
        // The check is a substring match, so any activity whose simple name contains MainActivity
        // clears views in every tracked activity and all records.
        if (simpleName?.contains("MainActivity") == true) {
            FloatLogger.logE(TAG, "MainActivity 退出，移除所有悬浮窗！！！")
            detachAll()
        }
    }

    override fun attach(fvIntent: FVIntent) {
        FloatLogger.logI(TAG, "attach")
        //需要将全局的view交给每个activity管理
        val floatViewMap = activityFloatViewMap.getOrPut(fvIntent.activity) { LinkedHashMap() }
        val floatViewExist = floatViewMap[fvIntent.tag]
        if (floatViewExist != null) {
            // A non-manual attach reuses the existing view and keeps its state. A manual attach
            // tears the view down first, and realDetach removes that tag from every activity and
            // deletes its record.
            if (!fvIntent.manualAttach) {
                FloatLogger.logE(TAG, "attach，该类型的floatView已在页面上显示，更新位置")
                floatViewMap[fvIntent.tag]?.updateViewLayout(fvIntent.tag, true)
                restoreCountTime(floatViewMap[fvIntent.tag])
                floatViewMap[fvIntent.tag]?.onResume()
                return
            }
            FloatLogger.logI(TAG, "手动启动，但悬浮窗已存在，则先移除。")
            detachInternal(floatViewMap[fvIntent.tag]!!)
        }


        FloatLogger.logI(TAG, "attach，创建${fvIntent.tag} ！！！")

        val absFloatView = AbsFloatView.build(fvIntent)
        //恢复倒计时数据
        if (!absFloatView.isManual) {
            restoreCountTime(absFloatView)
        } else {
            //手动触发的震动一次
            if (absFloatView.canVibrate()) {
                vibrate()
            }
        }
        absFloatView.performCreate(fvIntent.activity)
        //缓存全局界面信息,后续用于恢复等
        globalFloatViewInfoMap[absFloatView.tag] = createGlobalFloatViewInfo(absFloatView)

        // When either part is null, the view is still stored in the map below but never added to
        // the layout.
        if (absFloatView.normalLayoutParams != null && absFloatView.floatView != null) {
            getFloatRootContentView(fvIntent.activity).addView(absFloatView.floatView, absFloatView.normalLayoutParams)
            //添加默认动画
            absFloatView.addAnimation(context)
            // onResume, and exposure for manual views, run MC_DELAY milliseconds after the view is
            // added and its animation is started.
            absFloatView.postDelayed({
                absFloatView.onResume()
                if (absFloatView.isManual) {
                    absFloatView.onViewExposure()
                }
            }, MC_DELAY)
        }
        floatViewMap[absFloatView.tag] = absFloatView
    }

    private fun vibrate() {
        val vib = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // The 200 ms pulse is skipped on devices without a vibrator.
        if (vib.hasVibrator()) {
            vib.vibrate(200)
        }
    }


    private fun detachInternal(absFloatView: AbsFloatView) {
        FloatLogger.logI(TAG, "detach internal")
        // Clears isManual before teardown, the opposite of the public detach(AbsFloatView), which
        // sets it.
        absFloatView.isManual = false
        realDetach(absFloatView.tag)
    }

    override fun detach(floatView: AbsFloatView) {
        FloatLogger.logI(TAG, "detach 11")
        floatView.isManual = true
        detach(floatView.tag)
    }

    override fun detach(tag: String) {
        FloatLogger.logI(TAG, "detach 33")
        //将所有界面中相同标签的View都移除
        realDetach(tag)
    }

    private fun realDetach(tag: String) {
        FloatLogger.logI(TAG, "realDetach")
        // Removes the tag from every tracked activity, not just the current one. Animation and
        // view removal happen only when both the floatView and its owner activity are present, but
        // performDestroy runs in every case.
        for (activity in activityFloatViewMap.keys) {
            val floatViewMap = activityFloatViewMap[activity] ?: continue
            val floatView = floatViewMap[tag] ?: continue
            val floatRoot = floatView.floatView
            if (floatRoot != null) {
                val ownerActivity = floatView.activity
                if (ownerActivity != null) {
                    floatView.removeAnimation(context)
                    getFloatRootContentView(ownerActivity).removeView(floatView.floatView)
                }
            }
            floatView.performDestroy()
            floatViewMap.remove(tag)
        }
        if (globalFloatViewInfoMap.containsKey(tag)) {
            globalFloatViewInfoMap.remove(tag)
        }

    }

    override fun detach(floatViewClass: Class<out AbsFloatView>) {

    }

    override fun detachAll() {
        FloatLogger.logI(TAG, "detachAll")
        for (activity in activityFloatViewMap.keys) {
            val floatViewMap = activityFloatViewMap[activity]
            // getFloatRootContentView creates and adds a root if the activity has none.
            // removeAllViews clears everything in that root, including views that were never
            // tracked here.
            val floatRoot = getFloatRootContentView(activity)
            // Views are removed, destroyed and maps cleared here.
            floatRoot.removeAllViews()
            floatViewMap?.values?.forEach { it.performDestroy() }

            floatViewMap?.clear()
        }

        globalFloatViewInfoMap.clear()

        activityFloatViewMap.clear()
    }

    /**
     * the float views created by the activity.
     */
    override fun getFloatViews(activity: Activity?): Map<String, AbsFloatView> {
        // Returns the live inner map for a tracked activity, or an empty map for a null or unknown
        // activity.
        return activityFloatViewMap[activity] ?: emptyMap()
    }

    private fun createGlobalFloatViewInfo(info: AbsFloatView): GlobalFloatViewInfo {
        // Views that are not countdown views are recorded with Long.MAX_VALUE as their count time.
        val countDownFloatView = info as? CountDownFloatView
        return GlobalFloatViewInfo(
            info.javaClass,
            info.type,
            info.tag,
            info.mode,
            info.bundle,
            countDownFloatView?.mCurrentTimeInSeconds ?: Long.MAX_VALUE
        )
    }

    private fun getFloatRootContentView(activity: Activity): FrameLayout {
        val decorView = getDecorView(activity)
        // Looks the root up by a fixed id, so each activity gets at most one float root that is
        // reused across attaches.
        var contentView = decorView.findViewById<FrameLayout>(R.id.float_contentview_id)
        if (contentView != null) {
            return contentView
        }
        contentView = FVFrameLayout(context)
        // With clipping off, children and their animations can draw outside their own bounds.
        contentView.clipChildren = false
        contentView.clipToPadding = false
        contentView.isFocusable = true
        contentView.isFocusableInTouchMode = true
        contentView.requestFocus()
        contentView.id = R.id.float_contentview_id
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        layoutParams.gravity = Gravity.BOTTOM
        contentView.layoutParams = layoutParams
        //Contentview在这里add
        decorView.addView(contentView)
        return contentView
    }

    private fun getDecorView(activity: Activity): ViewGroup {
        val window = activity.window
        return window.decorView as ViewGroup
    }

    private fun saveCountTime(floatView: AbsFloatView, activity: Activity) {
        //只有CountDownFloatView才需要做时间同步这一点操作
        if (floatView is CountDownFloatView && globalFloatViewInfoMap[floatView.tag] != null) {
            val countTime = floatView.mCurrentTimeInSeconds
            globalFloatViewInfoMap[floatView.tag]!!.countTime = countTime
            FloatLogger.logE(TAG, "${activity.javaClass.simpleName} onActivityPaused 同步时间=$countTime")
        }
    }

    private fun restoreCountTime(floatView: AbsFloatView?) {
        //只有CountDownFloatView才需要做时间同步这一点操作
        if (floatView is CountDownFloatView && globalFloatViewInfoMap[floatView.tag] != null) {
            val countTime = globalFloatViewInfoMap[floatView.tag]!!.countTime
            floatView.mCurrentTimeInSeconds = countTime
            FloatLogger.logE(TAG, "attach，设置悬浮窗倒计时，同步时间=$countTime")
        }
    }

    /**
     * 移除该页面上所有倒计时模式的悬浮窗
     */
    private fun detachCountDownFloatView(activity: Activity) {
        val listCountDown: MutableList<AbsFloatView> = ArrayList()
        val floatViewMap = activityFloatViewMap[activity]
        if (floatViewMap != null) {
            for ((_, value) in floatViewMap) {
                if (value.mode == FVLaunchMode.COUNTDOWN) listCountDown.add(value)
            }
        }
        // Matching views are collected first and detached afterward, so the map is not changed
        // while it is being iterated.
        for (countDown: AbsFloatView in listCountDown) {
            detach(countDown.tag)
        }
    }

    private fun attachCountDownFloatView(activity: Activity?) {
        val intent = FVIntent(CountDownFloatView::class.java)
        intent.mode = FVLaunchMode.COUNTDOWN
        attach(intent)
    }

    companion object {
        private const val TAG = "NormalFloatViewManager"
        /**
         * Delay, in milliseconds, between adding a view and calling its onResume.
         */
        private const val MC_DELAY = 100L
    }
}
