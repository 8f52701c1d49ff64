/*
 * Writes the weight into a TextView either as a value with a kg suffix or masked as three
 * asterisks, with matching size and padding.
 */
package com.renmera.exerciseplan.feature.weightrecord.view.sporttab

import android.util.TypedValue
import android.widget.TextView
import com.renmera.exerciseplan.feature.weightrecord.util.WeightRecordHelper
import com.renmera.sdk.common.utils.DensityUtils

object WeightTextStyler {
    fun setWeightStyle(tv_weight_value: TextView, needShowWeight: Boolean, weight: String?) {
        if (needShowWeight) {
            if (WeightRecordHelper.isNotEmpty(weight)) { // 设置体重数值
                tv_weight_value.text = (weight + "kg")
            } else {
                // A blank weight shows as 0kg instead of an empty label.
                tv_weight_value.text = ("0kg")
            }
            tv_weight_value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            tv_weight_value.setPadding(0, 0, DensityUtils.dip2px(8), 0)
        } else {
            tv_weight_value.text = ("***")
            tv_weight_value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            // The masked form adds 5dp of top padding, while both branches keep 18dp text and 8dp
            // right padding.
            tv_weight_value.setPadding(0, DensityUtils.dip2px(5), DensityUtils.dip2px(8), 0)
        }
    }
}
