/*
 * Handles taps on a course card's action button. After a double-click guard it logs the trigger,
 * then either asks for confirmation before posting the action (actionType 1) or routes straight to
 * appAction (actionType 2). Other action types, and an empty appAction, do nothing beyond logging
 * the trigger. Every exit path ends with trackViewOnClick.
 */
package com.renmera.fitness.main.course3.finder.view.popview

import android.app.Activity
import android.view.View
import com.common.business.dialog.CommonDialog
import com.common.business.router.UrlRouter
import com.common.business.utils.ClickUtils
import com.renmera.business.log.GroupClassLogState
import com.renmera.business.log.GroupClassStatusLogger
import com.renmera.fitness.main.course3.finder.model.bean.MyScheduleBean
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class CourseActionClickListener(val appoint: MyScheduleBean.Appoint, val activity: Activity) : View.OnClickListener {


    override fun onClick(v: View) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        if (ClickUtils.isFastDoubleClickV2()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return
        }

        // Null fields stay null here because of ?.toString(), so the logger receives null rather
        // than the text "null".
        GroupClassStatusLogger.logActionTriggered(
            appoint.scheduleId?.toString(),
            appoint.actionType?.toString(),
            appoint.appointStatus?.toString(),
            appoint.extraStatus?.toString(),
            appoint.appAction,
            GroupClassLogState.ActionAfterAppointmentCurrent.FindCourseTab.desc
        )

        val appAction = appoint.appAction
        val actionParams = appoint.actionParamsMap
        // Blanks user_id on the params object before it is handed to ConfirmDialogListener for
        // posting; a null map is left null.
        actionParams?.user_id = ""
        if (appAction.isNullOrEmpty()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (appoint.actionType == 1) {
            val dialog = CommonDialog(activity, 0)
            dialog.show()
            dialog.setContent("确定要" + appoint.actionName + "？")
            dialog.setConfirmText("确定")
            dialog.setCancelText("取消")
            dialog.setTitle("提示")
            // Only the dialog's buttons close it, because outside touches are disabled. Confirming
            // posts through ConfirmDialogListener, which keeps this listener so the result
            // callback can read appoint and activity.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancleListener(CancelDialogListener)
            dialog.setConfirmListener(ConfirmDialogListener(this, appAction, actionParams))
        } else if (appoint.actionType == 2) {
            if (activity != null) {
                UrlRouter(activity).router(appAction)
                // Success is logged right after the router call, without waiting on any result.
                GroupClassStatusLogger.logAction(
                    true,
                    0,
                    "success",
                    GroupClassLogState.ActionAfterAppointmentCurrent.FindCourseTab.desc,
                    appoint.appointStatus ?: 0,
                    appoint.extraStatus ?: 0
                )

            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
