/*
 * Receives lifecycle events for every activity in the application and records each activity
 * class's latest state in FVActivityLifecycleRegistry. It forwards resume, pause, stop and destroy
 * events to FloatViewManager.INSTANCE. For create, resume, stop and destroy, the registry is
 * updated before the skip check and before forwarding, so the manager already sees the new state.
 * State is keyed by canonical class name, so all live instances of one activity class share one
 * entry.
 */
package com.renmera.commonui.view.floatview.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.renmera.commonui.view.floatview.util.FloatLogger

internal class FVActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    companion object {
        private const val TAG = "FVActivityLifecycleCallbacks"

        /** 是否忽略当前页面的浮窗绘制 */
        private fun ignoreCurrentActivityFloatView(activity: Activity): Boolean {
            // Returning false lets every activity reach FloatViewManager. Returning true would
            // stop forwarding, but the status would still be recorded because recording runs
            // first.
            return false
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        recordActivityLifeCycleStatus(activity, FVActivityLifeCycleStatus.CREATED)
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        recordActivityLifeCycleStatus(activity, FVActivityLifeCycleStatus.RESUME)
        if (ignoreCurrentActivityFloatView(activity)) return
        dispatchOnActivityResumed(activity)
    }

    /**
     * Pause records no status, so the registry keeps RESUME until the activity stops.
     */
    override fun onActivityPaused(activity: Activity) {
        if (ignoreCurrentActivityFloatView(activity)) return
        FloatViewManager.INSTANCE.onActivityPaused(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        recordActivityLifeCycleStatus(activity, FVActivityLifeCycleStatus.STOPPED)
        if (ignoreCurrentActivityFloatView(activity)) return
        FloatViewManager.INSTANCE.onActivityStopped(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        recordActivityLifeCycleStatus(activity, FVActivityLifeCycleStatus.DESTROYED)
        if (ignoreCurrentActivityFloatView(activity)) return
        FloatViewManager.INSTANCE.onActivityDestroyed(activity)
    }

    private fun dispatchOnActivityResumed(activity: Activity) {
        FloatViewManager.INSTANCE.dispatchOnActivityResumed(activity)
    }

    /**
     * Looks up or creates the entry for the activity's class, then applies the event. The class
     * must have a canonical name, or the !! on insert throws.
     */
    private fun recordActivityLifeCycleStatus(activity: Activity, lifeCycleStatus: FVActivityLifeCycleStatus) {
        var statusInfo =
            FVActivityLifecycleRegistry.ACTIVITY_LIFECYCLE_INFOS[activity.javaClass.canonicalName]
        if (null == statusInfo) {
            statusInfo = FVActivityLifecycleStatusInfo(
                activityName = activity.javaClass.canonicalName
            )
            FVActivityLifecycleRegistry.ACTIVITY_LIFECYCLE_INFOS[activity.javaClass.canonicalName!!] = statusInfo
        }
        when (lifeCycleStatus) {
            FVActivityLifeCycleStatus.CREATED -> {
                statusInfo.lifeCycleStatus = FVActivityLifeCycleStatus.CREATED
            }

            FVActivityLifeCycleStatus.RESUME -> {
                statusInfo.lifeCycleStatus = FVActivityLifeCycleStatus.RESUME
            }

            FVActivityLifeCycleStatus.STOPPED -> {
                statusInfo.lifeCycleStatus = FVActivityLifeCycleStatus.STOPPED
                // The flag is never cleared here: the sequence CREATED, RESUME, STOPPED, RESUME
                // leaves status RESUME with isInvokeStopMethod still true until the entry is
                // removed.
                statusInfo.isInvokeStopMethod = true
                FloatLogger.logE(TAG, "${activity.javaClass.simpleName} isInvokeStopMethod = true")
            }

            FVActivityLifeCycleStatus.DESTROYED -> {
                // Removal drops the shared entry even if another instance of the same class is
                // still alive. The next event for that class starts a fresh entry with
                // isInvokeStopMethod false.
                FVActivityLifecycleRegistry.ACTIVITY_LIFECYCLE_INFOS.remove(activity.javaClass.canonicalName)
            }
        }
    }
}
