/*
 * Shows the weight card at the top of the sport tab. setData picks one of three child panels from
 * a WeightPlanResponse and wires a tap on the card to open the health record page. A response
 * without a usable current weight shows the no-weight panel. A weight with no plan status, or a
 * status that WeightRecordHelper maps to 0, shows the weight-without-plan panel, and any other
 * status shows the plan panel. Only the visible panel is handed the response, and each setData
 * call registers a new click handler that reads that call's response.
 */
package com.renmera.exerciseplan.feature.weightrecord.view.sporttab

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.common.business.utils.ViewUtils
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.healthrecord.activity.HealthRecordActivity
import com.renmera.exerciseplan.feature.weightrecord.bean.WeightPlanResponse
import com.renmera.exerciseplan.feature.weightrecord.dialog.HeightSelectActivity
import com.renmera.exerciseplan.feature.weightrecord.util.WeightRecordHelper
import com.renmera.exerciseplan.util.ExercisePlanNavigator

class SportTabTopWeightUI @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Text of the last current weight passed to setData; it stays empty until the first call.
     */
    var weight: String = ""

    init {
        // Inflates the three panels and the fl_root frame into this layout, so every findViewById
        // lookup below depends on that layout's ids.
        View.inflate(context, R.layout.exercise_sporttab_weight_topview, this);
    }

    fun setData(response: WeightPlanResponse) {
        // Kotlin's nullable toString turns a missing curWeight into the text "null", and that text
        // is what isNotEmpty then checks.
        weight = response?.data?.curWeight.toString()
        if (!WeightRecordHelper.isNotEmpty(weight)) {
            ViewUtils.setVisible(findViewById<NoWeightNoPlanView>(R.id.noweightnoplan), true)
            ViewUtils.setVisible(findViewById<HasWeightNoPlanView>(R.id.hasweightnoplan), false)
            ViewUtils.setVisible(findViewById<HasWeightHasPlanView>(R.id.hasweighthasplan), false)
        } else {
            var weightPlanStatus: Int = 0
            val status: String? = response?.data?.weightSignPlanDto?.status
            // A missing plan object or a blank status counts as status 0, the same as having no
            // plan.
            if (response?.data?.weightSignPlanDto == null || TextUtils.isEmpty(status)) {
                weightPlanStatus = 0
            } else {
                weightPlanStatus = WeightRecordHelper.getWeightPlanStatus(status)
            }

            if (weightPlanStatus == 0) {
                ViewUtils.setVisible(findViewById<NoWeightNoPlanView>(R.id.noweightnoplan), false)
                ViewUtils.setVisible(findViewById<HasWeightNoPlanView>(R.id.hasweightnoplan), true)
                ViewUtils.setVisible(findViewById<HasWeightHasPlanView>(R.id.hasweighthasplan), false)
                findViewById<HasWeightNoPlanView>(R.id.hasweightnoplan).setData(response)
            } else {
                ViewUtils.setVisible(findViewById<NoWeightNoPlanView>(R.id.noweightnoplan), false)
                ViewUtils.setVisible(findViewById<HasWeightNoPlanView>(R.id.hasweightnoplan), false)
                ViewUtils.setVisible(findViewById<HasWeightHasPlanView>(R.id.hasweighthasplan), true)
                findViewById<HasWeightHasPlanView>(R.id.hasweighthasplan).setData(response)
            }
        }

        //点击整行跳转计划详情
        ViewUtils.onClick(findViewById<FrameLayout>(R.id.fl_root)) {
            // With a plan id, the tap opens that plan's record; without one, it opens the record
            // page with the height picker on top.
            if (!TextUtils.isEmpty(response?.data?.weightSignPlanDto?.id)) {
                val activity = context as? Activity
                if (activity != null) {
                    ExercisePlanNavigator.gotoHealthRecordActivity(activity, response?.data?.weightSignPlanDto?.id)
                } else {
                    // Outside an activity the page needs a new task, as in the branch below.
                    val intent = Intent(context, HealthRecordActivity::class.java)
                    intent.putExtra("weightPlanId", response?.data?.weightSignPlanDto?.id)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            } else {
                val intent = Intent(context, HealthRecordActivity::class.java)
                val selectIntent = Intent(context, HeightSelectActivity::class.java)

                // startActivities puts the last intent on top, so the height picker shows first
                // and back returns to the record page.
                val intents = arrayOf<Intent>(intent, selectIntent)
                // From a non-Activity context, the first intent of the array must carry NEW_TASK,
                // and the others join the task it opens.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivities(intents)
            }
        }
    }
}
