/*
 * Schedules a one-off appraisal prompt 4.5 seconds after startBusiness is called. The task runs on
 * the main looper and fetches the dialog content. When data is present, it queues a bottom dialog
 * through PushDialogManager and logs a tracking event with the question title.
 */
package com.renmera.fitness.main.startup

import android.os.Handler
import android.os.Looper
import com.common.business.dialog.CustomBottomDialog
import com.common.business.power.PushDialogManager
import com.common.business.power.PushModel
import com.renmera.business.adapter.AppraiseDialogAdapter
import com.renmera.business.api.AppApi
import com.renmera.business.bean.UserAppraiseResult
import com.renmera.log.ThirdLog
import com.renmera.net.ApiCallback
import org.json.JSONObject

object BusinessStarter {

    private val handler = Handler(Looper.getMainLooper())

    fun startBusiness() {
        // Every call posts the same task object again, so calling twice fetches and may show the
        // prompt twice.
        handler.postDelayed(AppraiseDialogTask, 4500)
    }

    private object AppraiseDialogTask : Runnable {

        override fun run() {
            AppApi.fetchAppraiseDialog(object: ApiCallback<UserAppraiseResult>(){
                override fun onSuccess(result: UserAppraiseResult) {
                    // Without data there is no prompt and no tracking event.
                    if (result.data == null) return
                    val builder = CustomBottomDialog.Builder()
                        .setAdapter(
                            AppraiseDialogAdapter(result.data)
                        )
                        .setTitle(result.data.title)
                        .setType(0)
                    val model = PushModel(builder)
                    PushDialogManager.pushDialog(model)
                    // Tracking errors, including a JSONException from put, are swallowed, so they
                    // never reach the callback after the dialog is queued.
                    try {
                        val pageParam = JSONObject()
                        pageParam.put("question content", result.data.title)
                        ThirdLog.logTrack("QuestionPopup", pageParam)
                    } catch (e: Exception) {
                    }
                }
            })
        }
    }
}
