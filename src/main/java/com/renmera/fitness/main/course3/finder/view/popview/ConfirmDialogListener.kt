/*
 * Runs when the user confirms a course action: it posts actionParams to the appAction URL and
 * hands the reply to an ActionResultCallback. That callback reads the appointment back through
 * courseListener, so this listener passes itself along.
 */
package com.renmera.fitness.main.course3.finder.view.popview

import android.view.View
import com.common.business.dialog.CommonDialog
import com.common.business.dialog.listener.DialogConfirmListener
import com.renmera.fitness.main.course3.finder.model.bean.MyScheduleBean
import com.renmera.net.api.ApiInfo
import com.renmera.net.factory.ApiFactory

internal class ConfirmDialogListener(val courseListener: CourseActionClickListener, val appAction: String, val actionParams: MyScheduleBean.ActionParamsMap?) : DialogConfirmListener {
    override fun onDialogConfirmClick(view: View?, dialog: CommonDialog?) {
        val apiInfo = ApiInfo()
        apiInfo.url = appAction
        ApiFactory.getInstance().post(apiInfo, actionParams, ActionResultCallback(this))
    }
}
