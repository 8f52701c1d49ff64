/*
 * Handles the server reply to a course action posted from the confirmation dialog, reaching the
 * appointment and activity through the ConfirmDialogListener and its CourseActionClickListener. On
 * success it may drop a calendar schedule entry, then posts a ScheduleScene event on the EventBus
 * and logs the outcome. On a server error or a network failure it only logs. Every path logs under
 * the FindCourseTab description, with a null appointStatus or extraStatus logged as 0.
 */
package com.renmera.fitness.main.course3.finder.view.popview

import com.renmera.business.appoint.calendar.CourseScheduleManager
import com.renmera.business.event.ScheduleScene
import com.renmera.business.log.GroupClassLogState
import com.renmera.business.log.GroupClassStatusLogger
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.LogUtils
import okhttp3.Request

internal class ActionResultCallback(private var confirmListener: ConfirmDialogListener) : ApiCallback<Any>() {


    override fun onSuccess(`object`: Any?) {
        LogUtils.i("liming", "================get setThirdPrtyUrl appAction = " + confirmListener.appAction)
        val appoint = confirmListener.courseListener.appoint
        val activity = confirmListener.courseListener.activity
        // The calendar entry is cancelled only when appointStatus is 2, extraStatus is 1, the
        // schedule function is on for this activity and scheduleId is non-null. Any other
        // combination skips straight to the event post.
        if (appoint.appointStatus == 2) {
            val extraStatus = appoint.extraStatus
            if (extraStatus == 1) {
                if (CourseScheduleManager.isFunctionTurnOn(activity) && appoint.scheduleId != null) {
                    CourseScheduleManager.getInstance().cancelScheduleCourse(activity, appoint.scheduleId)
                }
            }
        }
        // Posted on every success, whether or not the status checks above matched.
        EventBusManager.getInstance().post(
                ScheduleScene(1, appoint.scheduleId.toString(), appoint.idxDate, appoint.storeId.toString())
        )

        GroupClassStatusLogger.logAction(
            true,
            0,
            "success",
            GroupClassLogState.ActionAfterAppointmentCurrent.FindCourseTab.desc,
            appoint.appointStatus ?: 0,
            appoint.extraStatus ?: 0
        )
    }

    override fun onError(netModel: ApiResponse) {
        val code = netModel.code
        val resultmessage = netModel.resultmessage

        // Server-side errors log the response's own code and resultmessage, so the log shows why
        // the server refused the action.
        GroupClassStatusLogger.logAction(
            false,
            code,
            resultmessage,
            GroupClassLogState.ActionAfterAppointmentCurrent.FindCourseTab.desc,
            confirmListener.courseListener.appoint.appointStatus ?: 0,
            confirmListener.courseListener.appoint.extraStatus ?: 0
        )
    }

    override fun onFailure(apiRequest: ApiRequest, error: ApiCallback<*>?, request: Request) {

        // A transport failure has no ApiResponse to read, so a fixed -1000 with "network error" is
        // logged in place of a server code and message.
        GroupClassStatusLogger.logAction(
            false,
            -1000,
            "network error",
            GroupClassLogState.ActionAfterAppointmentCurrent.FindCourseTab.desc,
            confirmListener.courseListener.appoint.appointStatus ?: 0,
            confirmListener.courseListener.appoint.extraStatus ?: 0
        )
    }

}
