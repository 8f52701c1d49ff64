/*
 * Registers a provider under an LKRoute path whose showGetExpCourseDialog route returns an
 * invoker. Each call to invoke shows a CoachTrailClassDialog on the top active activity with a
 * freshly built item, then submits a GetExpCourseTask to TaskExecutor.
 */
package com.renmera.fitness.manager

import com.renmera.business.task.GetExpCourseTask
import com.renmera.business.task.TaskExecutor
import com.renmera.privateCoach.bean.CoachListTrailClassPopupBean
import com.renmera.privateCoach.dialog.CoachTrailClassDialog
import com.renmera.sdk.common.app.AppContext
import com.renmera.sdk.common.call.LKRoute
import com.renmera.sdk.common.call.LKServiceProvider

import org.json.JSONObject

@LKRoute(path = "userLKCBridge")
class UserLKProvider : LKServiceProvider {

    class ExpCourseDialogInvoker : Function2<JSONObject, Function1<Any?, Unit>, Unit> {
        /**
         * Neither jsonObj nor taskCallback is read here, so callers receive nothing back through
         * the callback.
         */
        override fun invoke(jsonObj: JSONObject, taskCallback: Function1<Any?, Unit>): Unit {

            val getExpCourseTask = GetExpCourseTask();

            val item = CoachListTrailClassPopupBean.DataItem()
            item.detailButtonText = "免费领取"
            val dialog = CoachTrailClassDialog(AppContext.getAppManager().topActiveActivity, 1)
            dialog.initData(item, 1)
            dialog.show()
            dialog.setStoreInfo("", null, "");

            TaskExecutor.doTask(getExpCourseTask);
            return Unit
        }

    }

    @LKRoute(path = "userLKCBridge/showGetExpCourseDialog")
    fun showGetExpCourseDialog(): Function2<JSONObject, Function1<Any?, Unit>, Unit> {
        return ExpCourseDialogInvoker();
    }
}
