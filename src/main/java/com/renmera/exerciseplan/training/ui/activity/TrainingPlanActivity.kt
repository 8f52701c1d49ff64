/*
 * Runs the training plan screen: it binds the layout, wires the header and action clicks, writes
 * today's date and then asks the server for the user's unfinished training cases. When that list
 * has entries, only the first id is offered in a dialog the user cannot cancel. Choosing to
 * continue routes to the record editor with that id and a continue flag. Choosing to discard sends
 * a delete request whose result is ignored apart from logging. Both requests are passed to pend
 * from AbsActivity, and their callbacks only log on error or failure.
 */
package com.renmera.exerciseplan.training.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.applog.tracker.Tracker
import com.common.business.base.AbsActivity
import com.common.business.router.RouterHelper
import com.renmera.business.dialog.NormalRecordSportDataDialog
import com.renmera.commonui.utils.ClickUtils
import com.renmera.commonui.view.CustomTextView
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sporttab.api.SportTabApi
import com.renmera.exerciseplan.training.model.bean.BaseBean2
import com.renmera.exerciseplan.util.CalendarUtil
import com.renmera.log.ThirdLog
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.utils.LogUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import okhttp3.Request
import java.util.ArrayList

class TrainingPlanActivity : AbsActivity() {

    override fun getContentViewId(): Int = R.layout.exercise_activity_training_plan

    /**
     * The unfinished-case check runs on every creation of this activity, so a case the user
     * neither continued nor deleted is offered again next time.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        showContentView()
        initView()
        getUnfinishCaseId()
    }

    private fun getUnfinishCaseId() {
        pend(SportTabApi.getUserUnfinishedTrainingCase(UnfinishCaseCallback()))
    }

    /**
     * Declared inner so the dialog and router can use this@TrainingPlanActivity as their context.
     * Null data or an empty list shows nothing, and ids after index 0 are never offered.
     */
    inner class UnfinishCaseCallback : ApiCallback<BaseBean2<ArrayList<String>>>() {
        override fun onSuccess(response: BaseBean2<ArrayList<String>>?) {
            response?.data?.let {
                if (it.size > 0) {
                    val caseId = it[0]
                    val recordSportDataDialog = NormalRecordSportDataDialog(this@TrainingPlanActivity)
                    recordSportDataDialog.show()
                    // With cancelable off, back presses and outside touches do not dismiss the
                    // dialog, so the user must pick one of its two buttons.
                    recordSportDataDialog.setCancelable(false)
                    // Positive continues the unfinished record, negative discards it
                    recordSportDataDialog.showUnfinishDialog(object : NormalRecordSportDataDialog.DialogResultCallback {
                        override fun onPositive(msg: String) {
                            val bundle = Bundle()
                            // CASE_ID with IS_CONTINUE set to true is what separates this route
                            // from the start-record button, which opens the same path with no
                            // bundle.
                            bundle.putString("CASE_ID", caseId)
                            bundle.putBoolean("IS_CONTINUE", true)
                            RouterHelper.goRouter(this@TrainingPlanActivity, "/healthRecord/recordSportEditEnter", bundle)
                        }

                        override fun onNegative(msg: String) {
                            deleteUserTrainingCase(caseId)
                        }
                    })

                }
            }
        }

        override fun onError(netModel: ApiResponse?) {
            super.onError(netModel)
            LogUtils.i("sportdata2", "getUnfinishCaseId onError" + netModel?.msg)
        }


        override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
            super.onFailure(request, callback, response)
            LogUtils.i("sportdata2", "getUnfinishCaseId onFailure")
        }
    }

    /**
     * Nested rather than inner, so it holds no reference to the activity. onSuccess is empty, so a
     * completed delete changes nothing on screen.
     */
    class DeleteCaseCallback : ApiCallback<BaseBean2<Boolean>>() {
        override fun onSuccess(response: BaseBean2<Boolean>?) {

        }

        override fun onError(netModel: ApiResponse?) {
            super.onError(netModel)
            LogUtils.i("sportdata2", "deleteUserTrainingCase onError" + netModel?.msg)
        }

        override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
            super.onFailure(request, callback, response)
            LogUtils.i("sportdata2", "deleteUserTrainingCase onFailure")
        }
    }

    fun deleteUserTrainingCase(caseId: String) {
        pend(SportTabApi.deleteUserTrainingCase(caseId, DeleteCaseCallback()))
    }


    private fun initView() {
        findViewById<ImageView>(R.id.iv_settings).setOnClickListener { view ->
            Tracker.onClick(view)
            // Acts as a toggle: GONE becomes VISIBLE, and any other state, INVISIBLE included,
            // becomes GONE.
            if (findViewById<TextView>(R.id.interval_setting).visibility == View.GONE) {
                findViewById<TextView>(R.id.interval_setting).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.interval_setting).visibility = View.GONE
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<TextView>(R.id.interval_setting).setOnClickListener { view ->
            Tracker.onClick(view)
            TrainingSettingsActivity.start(this)
            // Hides the settings entry after launching settings, so it is closed when the user
            // returns.
            findViewById<TextView>(R.id.interval_setting).visibility = View.GONE
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { view ->
            Tracker.onClick(view)
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        findViewById<CustomTextView>(R.id.tv_training_history).setOnClickListener { view ->
            Tracker.onClick(view)
            TrainingHistoryActivity.start(this)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        findViewById<CustomTextView>(R.id.tv_start_record).setOnClickListener { view ->
            Tracker.onClick(view)
            // A rapid second tap is still reported to Sensors before returning, but it neither
            // routes nor logs the third-party track event.
            if (ClickUtils.isFastDoubleClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            RouterHelper.goRouter(this, "/healthRecord/recordSportEditEnter")
            ThirdLog.logTrack("start_record_free_training", null)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        initDate()
    }

    private fun initDate() {
        // Joins the month and day strings with 月 and 日. For example, a month of "5" and a day of
        // "12" give 5月12日, so any padding comes from CalendarUtil.
        findViewById<TextView>(R.id.tv_date).text =
            CalendarUtil.getMonthStr() + "月" + CalendarUtil.getDayStr() + "日"
        findViewById<TextView>(R.id.tv_week).text = CalendarUtil.getWeekStr()
    }

    /**
     * Returning false opts out of the base class's white status bar handling.
     */
    override fun needWhiteStatusBar(): Boolean {
        return false
    }
}
