/*
 * Shows a weight plan's progress card: setData reads the plan, current weight and starting weight
 * from WeightPageData, chooses a weight-lost or weight-gained message by plan type, fills the
 * begin, current and target labels and the progress bar, and then switches between the in-progress
 * and completed layouts by plan status. The init block inflates the layout into this view first,
 * and the synthetic view references used by setData depend on that.
 */
package com.renmera.exerciseplan.feature.weightrecord.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.common.business.utils.ViewUtils
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.weightrecord.bean.WeightPageData
import kotlinx.android.synthetic.main.exercise_weight_record_plan_schedule.view.*

class WeightPlanScheduleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context)
                .inflate(R.layout.exercise_weight_record_plan_schedule, this)

    }

    // If the plan, the current weight or the starting weight is missing, this returns before any
    // view is written, so the values shown before stay on screen.
    fun setData(response: WeightPageData) {
        val weightSignPlanDto = response.topData.data.weightSignPlanDto
        val curWeight = response.topData.data.curWeight
        val beginWeight = response.topData.data.weightSignPlanDto?.beginWeight

        if (weightSignPlanDto == null || TextUtils.isEmpty(curWeight) || TextUtils.isEmpty(beginWeight)) {
            return
        }


        // Type "1" is handled as a loss plan and "2" as a gain plan. For any other type the change
        // text stays as it was, but the labels and the bar below are still filled. Example: type
        // "1", cur "70", begin "72" gives a negative comparison, so totalDelta "-2" is shown as
        // "已减重2.0KG".
        if ("1" == weightSignPlanDto.type) {
            if (compareWeight(curWeight, beginWeight!!) >= 0) {
                tv_change_value.text = "还没有减重哦~"
            } else {
                // If totalDelta cannot be parsed as a float, the text falls back to the
                // not-yet-lost message.
                try {
                    tv_change_value.text = String.format("已减重%sKG",
                        Math.abs(weightSignPlanDto.totalDelta.toFloat()).toString())
                } catch (e: Exception) {
                    tv_change_value.text = "还没有减重哦~"
                }

            }
        } else if ("2" == weightSignPlanDto.type) {
            if (compareWeight(curWeight, beginWeight!!) <= 0) {
                tv_change_value.text = "还没有增重哦~"
            } else {
                try {
                    tv_change_value.text = String.format("已增重%sKG",
                        Math.abs(weightSignPlanDto.totalDelta.toFloat()).toString())
                } catch (e: Exception) {
                    tv_change_value.text = "还没有增重哦~"
                }

            }
        }

        tv_begin_weight.text = beginWeight
        tv_current_weight.text = curWeight
        tv_target_weight.text = weightSignPlanDto.targetWeight

        // An empty or unparseable progress value sets the bar to 0.
        if (!TextUtils.isEmpty(weightSignPlanDto.progress)) {
            try {
                pb.setPercent(weightSignPlanDto.progress.toFloat())
            } catch (e: Exception) {
                pb.setPercent(0f)
            }

        } else {
            pb.setPercent(0f)
        }

        // INVISIBLE keeps the change label's space in the layout. The else branch restores all
        // three views, so a reused view is reset when the status changes.
        if (response.weightPlanStatus == 2) {
            tv_change_value.visibility = View.INVISIBLE
            ViewUtils.setVisible(rl_uncomplete, false)
            ViewUtils.setVisible(tv_plan_complete, true)
            tv_plan_complete.text = String.format("当前%sKG了哦~"
                , curWeight)
        } else {
            ViewUtils.setVisible(tv_change_value, true)
            ViewUtils.setVisible(rl_uncomplete, true)
            ViewUtils.setVisible(tv_plan_complete, false)
        }
    }

    // Both strings are compared as numbers when both parse. Otherwise they are compared as text,
    // where "9" ranks above "10".
    private fun compareWeight(a: String, b: String): Int {
        val x = a.toFloatOrNull()
        val y = b.toFloatOrNull()
        return if (x != null && y != null) x.compareTo(y) else a.compareTo(b)
    }


}
