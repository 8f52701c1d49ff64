/*
 * Renders one weight-history row: the record's time, its weight and how it was entered. setData
 * fills the texts and picks the source icon and label. It then right-aligns the weight block with
 * a margin that depends on whether the arrow is showing, and only arrowed rows open the
 * body-composition screen for that record's day.
 */
package com.renmera.exerciseplan.feature.weightrecord.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.common.business.utils.ViewUtils
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.weightrecord.bean.WeightRecordDto
import com.renmera.exerciseplan.util.DateUtils2
import com.renmera.exerciseplan.util.ExercisePlanNavigator
import com.renmera.sdk.common.utils.DensityUtils
import kotlinx.android.synthetic.main.exercise_weight_record_item_history.view.*

class WeightHistoryItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.exercise_weight_record_item_history, this)
    }

    fun setData(rendarData: WeightRecordDto) {
        // idxDate is parsed as a Long timestamp and formatted with yyyy/MM/dd HH:mm, and an empty
        // or null value blanks the date text.
        if (!TextUtils.isEmpty(rendarData.idxDate)) {
            tv_date.text = DateUtils2.getTimeString(rendarData.idxDate!!.toLong(),
                    "yyyy/MM/dd HH:mm")
        } else {
            tv_date.text = ""
        }
        // Source "1" is manual entry and "2" is the body-test device, and any other value leaves
        // the icon, label and arrow as they were, which matters when a row view is reused.
        if ("1" == rendarData.source) {
            iv.setBackgroundResource(R.mipmap.exercise_weight_record_hand)
            tv_desc.text = "手动输入"
            ViewUtils.setVisible(iv_arrow, false)
        } else if ("2" == rendarData.source) {
            iv.setBackgroundResource(R.mipmap.exercise_weight_record_machine)
            tv_desc.text = "体测仪自动同步"
            ViewUtils.setVisible(iv_arrow, true)
        }
        tv_weight_value.text = rendarData.weight

        // 控件间隔
        var params = cl_weight.layoutParams as ConstraintLayout.LayoutParams
        params.topToBottom = R.id.root
        params.bottomToTop = R.id.root
        params.rightToRight = R.id.root
        // The branch follows the arrow visibility just set above: with the arrow shown, a 40dp
        // right margin keeps the weight clear of it and the row becomes tappable, and otherwise
        // the margin is 12dp. The else branch registers no click handler and clears none.
        if (iv_arrow.visibility == View.VISIBLE) {
            params.rightMargin = DensityUtils.dip2px(40)
            cl_weight.layoutParams = params
            ViewUtils.onClick(root) {
                if (!TextUtils.isEmpty(rendarData.idxDate)) {
                    try {
                        // Navigation receives the record's day as yyyy-MM-dd, and any parse or
                        // navigation failure is swallowed, so the tap then does nothing.
                        ExercisePlanNavigator.gotoBodyCompositionActivity(context, DateUtils2.getTimeString(rendarData.idxDate!!.toLong(),
                                "yyyy-MM-dd"))
                    } catch (e: Exception) {

                    }

                }
            }
        } else {
            params.rightMargin = DensityUtils.dip2px(12)
            cl_weight.layoutParams = params
        }
    }

}
