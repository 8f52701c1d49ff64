/*
 * Shows the top card for a user with a recorded weight but no plan: the current weight, an eye
 * icon and a GIF loaded from the response. It shares the show-weight flag in
 * SportTabWeightVisibility with HasWeightHasPlanView, so hiding the weight on one card also hides
 * it on the other once that card redraws.
 */
package com.renmera.exerciseplan.feature.weightrecord.view.sporttab

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.common.business.utils.ViewUtils
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.weightrecord.bean.WeightPlanResponse
import kotlinx.android.synthetic.main.exercise_sporttab_top_hasweight_noplan.view.*

class HasWeightNoPlanView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.exercise_sporttab_top_hasweight_noplan, this)
    }

    var weight: String? = ""

    fun setData(response: WeightPlanResponse) {
        weight = response.data?.curWeight.toString()
        setEyeIcon(weight)
        ViewUtils.onClick(iv_eye) {
            SportTabWeightVisibility.setNeedShowWeight(
                !SportTabWeightVisibility.needShowWeight())
            // After the shared flag is flipped, redraws with the weight stored by the latest
            // setData.
            setEyeIcon(this.weight)
        }
        ImageUrlUtils.loadGif(iv_gif, response.data?.gif)
    }

    // Picks the open or closed eye icon and has WeightTextStyler show or hide the weight text to
    // match the shared flag.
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
