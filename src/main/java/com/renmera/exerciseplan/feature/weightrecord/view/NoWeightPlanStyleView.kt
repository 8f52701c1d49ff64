/*
 * Renders the view shown when no weight plan exists: the current weight or a placeholder, plus two
 * tappable entries that open other screens. setData must be called to fill the weight text and to
 * register both click handlers. The record handler reads curWeight from the passed data when it is
 * tapped, not when it is registered.
 */
package com.renmera.exerciseplan.feature.weightrecord.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.common.business.utils.ViewUtils
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.healthrecord.activity.BodyTestNoteActivity
import com.renmera.exerciseplan.feature.weightrecord.bean.WeightPageData
import com.renmera.exerciseplan.feature.weightrecord.dialog.WeightRecordActivity
import com.renmera.exerciseplan.feature.weightrecord.util.WeightRecordHelper
import com.renmera.log.LeoLog
import com.renmera.sdk.common.utils.DensityUtils
import kotlinx.android.synthetic.main.exercise_weight_record_no_plan.view.*

/**
 * 没有体重规划时展示的布局
 */
class NoWeightPlanStyleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.exercise_weight_record_no_plan, this)
    }

    fun setData(rendarData: WeightPageData) {
        // A known weight is shown at 44dp with 2dp of right padding, while the "- -" placeholder
        // uses 27dp text with 16dp of right padding.
        if (WeightRecordHelper.isNotEmpty(rendarData.topData?.data?.curWeight)) {
            tv_weight_value.text = rendarData.topData?.data?.curWeight
            tv_weight_value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 44f)
            tv_weight_value.setPadding(0, 0, DensityUtils.dip2px(2), 0)
        } else {
            tv_weight_value.text = "- -"
            tv_weight_value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27f)
            tv_weight_value.setPadding(0, 0, DensityUtils.dip2px(16), 0)
        }
        ViewUtils.onClick(tv_record_weight) {
            val intent = Intent(context, WeightRecordActivity::class.java);
            // The extra is null when no current weight is known, so the receiving screen gets no
            // value rather than the placeholder text.
            intent.putExtra("currentWeight", rendarData.topData?.data?.curWeight)
            // 用于activity能正常打开
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)

        }
        ViewUtils.onClick(rl_machine) {
            val intent = Intent(context, BodyTestNoteActivity::class.java);
            // 用于activity能正常打开
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            LeoLog.logElementClick("BodyTesterClick", "WeightRecord")
            context.startActivity(intent)
        }
    }

}
