/*
 * Shows the top card for a user with a recorded weight and a plan: the current weight, a progress
 * bar with a percentage label, and an eye icon. setData fills all three from a WeightPlanResponse
 * and registers the eye click. The click flips the visibility flag held by
 * SportTabWeightVisibility, which HasWeightNoPlanView also reads, and then redraws through
 * setEyeIcon.
 */
package com.renmera.exerciseplan.feature.weightrecord.view.sporttab

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.common.business.utils.ViewUtils
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.weightrecord.bean.WeightPlanResponse
import kotlinx.android.synthetic.main.exercise_sporttab_top_hasweight_hasplan.view.*
import java.text.DecimalFormat

class HasWeightHasPlanView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.exercise_sporttab_top_hasweight_hasplan, this)
    }

    var weight = ""

    fun setData(response: WeightPlanResponse) {
        // With no data this becomes the text "null", since toString on a null value returns that.
        weight = response.data?.curWeight.toString()
        setEyeIcon(weight)
        
        val weightSignPlanDto = response.data?.weightSignPlanDto
        val progress = weightSignPlanDto?.progress
        // A missing plan or empty progress shows 0 percent; otherwise progress must be numeric
        // text, or toFloat throws.
        if (weightSignPlanDto == null || TextUtils.isEmpty(progress)) {
            pb.setPercent(0f)
            tv_percent_text.text = "\u76EE\u6807\u8FBE\u62100%"
        } else {
            pb.setPercent(progress?.toFloat() ?: 0f)
            // getPercent is read as a fraction: 0.4 gives 40.0, shown as "40", while 0.123 gives
            // about 12.3, shown as "12.3".
            val percent: Float = pb.getPercent() * 100
            val percentText: String = if (percent.toString().endsWith(".0")
                || percent == 0f
                || percent == 100f
            ) {
                DecimalFormat("0").format(percent)
            } else {
                DecimalFormat("0.0").format(percent)
            }
            tv_percent_text.text = "\u76EE\u6807\u8FBE\u6210" + percentText + "%"
            
        }

        ViewUtils.onClick(iv_eye) {
            SportTabWeightVisibility.setNeedShowWeight(!SportTabWeightVisibility.needShowWeight())
            setEyeIcon(weight)
        }
    }

    fun setEyeIcon(weight: String?) {
        if (SportTabWeightVisibility.needShowWeight()) {
            iv_eye.setImageDrawable(context.resources.getDrawable(R.mipmap.exercise_sports_eyes))
            WeightTextStyler.setWeightStyle(tv_weight_value, true, weight)
        } else {
            iv_eye.setImageDrawable(context.resources.getDrawable(R.mipmap.exercise_sports_eyes_close))
            WeightTextStyler.setWeightStyle(tv_weight_value, false, weight)
        }
    }
}
