/*
 * Builds the plan card with two entry points. The init block inflates the layout and wires the
 * body tester row to open BodyTestNoteActivity. setData passes the page data to the embedded
 * schedule view and binds the record-weight button so that it opens WeightRecordActivity with the
 * current weight.
 */
package com.renmera.exerciseplan.feature.weightrecord.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.common.business.utils.ViewUtils
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.healthrecord.activity.BodyTestNoteActivity
import com.renmera.exerciseplan.feature.weightrecord.bean.WeightPageData
import com.renmera.exerciseplan.feature.weightrecord.dialog.WeightRecordActivity
import com.renmera.log.LeoLog
import kotlinx.android.synthetic.main.exercise_weight_record_plan.view.*

class WeightPlanStyleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context)
                .inflate(R.layout.exercise_weight_record_plan, this)
        ViewUtils.onClick(rl_machine) {
            val intent = Intent(context, BodyTestNoteActivity::class.java)
            // A context that is not an Activity cannot start an activity without
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context is Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            LeoLog.logElementClick("BodyTesterClick", "WeightRecord")
            context.startActivity(intent)
        }
    }

    fun setData(rendarData: WeightPageData) {

        weight_plan_scheduleview.setData(rendarData)

        // The listener is bound again on each call, so it captures the latest rendarData.
        ViewUtils.onClick(tv_weight_record) {
            val intent = Intent(context, WeightRecordActivity::class.java)

            intent.putExtra("currentWeight", rendarData.topData?.data?.curWeight)
            if (!(context is Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            LeoLog.logElementClick("RecordWeight", "WeightRecord")
        }
    }

}
