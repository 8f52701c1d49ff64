/*
 * Runs a timed page-browse task. doAction registers app-wide activity lifecycle callbacks, then
 * routes to the task's url. The first activity resumed after that becomes the target, and a
 * CountDownView is added over its decor view and started. When the countdown reaches its last
 * second, BrowseTaskCallbackImpl saves a record through AppApi and, on success, hands a JSON
 * result to the task's taskCallback. Destroying the target activity stops the countdown and
 * unregisters the callbacks through cancel().
 */
package com.renmera.business.browse

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.ViewGroup
import com.common.business.router.UrlRouter
import com.renmera.business.api.AppApi
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.app.AppContextHolder
import com.renmera.sdk.common.storage.AppManager
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference

class BrowseTask : TaskHandler {

    /**
     * Held weakly so a finished page can be collected, and compared by identity with the activity
     * of each lifecycle event.
     */
    var targetActivityRef: WeakReference<Activity>? = null

    var countDownViewRef: WeakReference<CountDownLifecycle>? = null

    /**
     * Set together with targetActivityRef so the countdown is attached to one activity only, even
     * when other activities resume later.
     */
    var hasAttach: Boolean = false

    var taskBean: TaskBean? = null

    val browseTaskCallback: BrowseTaskCallback = BrowseTaskCallbackImpl()

    inner class BrowseTaskCallbackImpl : BrowseTaskCallback {
        override fun onComplete() {
            // Nothing is saved when the task carried no params, so taskCallback never fires.
            if (taskBean?.params == null) {
                return
            }
            val map = HashMap<String, Any?>()
            // Indexing params calls JSONObject.get, which throws JSONException for an absent key,
            // so params must hold gameId, taskId and url.
            map["gameId"] = taskBean?.params!!["gameId"]
            map["taskId"] = taskBean?.params!!["taskId"]
            map["url"] = taskBean?.params!!["url"]
            AppApi.saveRecord(map, BrowseTaskSaveCallback())
        }

        override fun popPage() {
            // Finishing the target leads to onActivityDestroyed, which stops the countdown and
            // calls cancel().
            targetActivityRef?.get()?.finish()
        }

        inner class BrowseTaskSaveCallback : ApiCallback<String>() {
            override fun onSuccess(result: String) {
                val resultJson = JSONObject()
                resultJson.put("success", true)
                // The result echoes taskId and gameId from the same params used for the saved
                // record.
                resultJson.put("taskId", taskBean?.params!!["taskId"])
                resultJson.put("gameId", taskBean?.params!!["gameId"])
                taskBean?.taskCallback?.invoke(resultJson)
            }
        }
    }

    var lifecycleCallback: Application.ActivityLifecycleCallbacks? = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
            if (activity == null) {
                return
            }
            if (targetActivityRef?.get() == activity) {
                countDownViewRef?.get()?.onPause()
            }
        }

        override fun onActivityResumed(activity: Activity) {
            if (activity == null) {
                return
            }
            // Only the first resume after registration attaches the view; later resumes skip this
            // block and only forward onResume when they are the target.
            if (!hasAttach && targetActivityRef == null) {
                targetActivityRef = WeakReference<Activity>(activity)
                val dv = activity.window.decorView
                val parent = dv as ViewGroup
                val countDownView = CountDownView(this@BrowseTask)
                countDownViewRef = WeakReference<CountDownLifecycle>(countDownView)
                val countDownLayoutView = countDownView.onCreateView(activity, parent)
                parent.addView(countDownLayoutView)
                // Runs after addView because it looks up the countdown's child views through
                // parent and starts the one-second timer.
                countDownView.onViewCreated(parent)
                hasAttach = true
            }
            if (targetActivityRef?.get() == activity) {
                countDownViewRef?.get()?.onResume()
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (activity == null) {
                return
            }
            // Only the target's destruction ends the task; other activities being destroyed are
            // ignored.
            if (targetActivityRef?.get() == activity) {
                countDownViewRef?.get()?.onDestroy()
                cancel()
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }
    }

    @Throws(JSONException::class)
    override fun doAction(taskBean: TaskBean) {
        this.taskBean = taskBean
        (AppContextHolder.getApplicationContext() as Application).registerActivityLifecycleCallbacks(lifecycleCallback)
        val act = AppManager.getAppManager().topActiveActivity
        val urlRouter = UrlRouter(act)
        // JSONObject.getString throws JSONException when url is absent, and the exception
        // propagates out of doAction and TaskDispatcher.doTask.
        urlRouter.router(taskBean.params?.getString("url"))
    }

    override fun cancel() {
        // The null check turns every call after the first into a no-op.
        if (lifecycleCallback != null) {
            (AppContextHolder.getApplicationContext() as Application).unregisterActivityLifecycleCallbacks(lifecycleCallback)
            lifecycleCallback = null
        }
    }

    companion object {
        /**
         * TaskDispatcher.doTask compares TaskBean.type with this value to choose this handler.
         */
        const val typeName = "pageBrowse"
    }

    interface BrowseTaskCallback {
        fun onComplete()
        fun popPage()
    }
}
