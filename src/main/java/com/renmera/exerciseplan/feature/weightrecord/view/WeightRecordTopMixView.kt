/*
 * Groups the top view and the white card. It hands both the same page data, then shows the
 * completion badge only when weightPlanStatus is 2.
 */
package com.renmera.exerciseplan.feature.weightrecord.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.common.business.utils.ViewUtils
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.weightrecord.bean.WeightPageData
import kotlinx.android.synthetic.main.exercise_weight_record_topmixview.view.*

class WeightRecordTopMixView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context)
                .inflate(R.layout.exercise_weight_record_topmixview, this)

    }

    fun setData(rendarData: WeightPageData){
        weight_record_topview.setData(rendarData)
        whitecard.setData(rendarData)
        // The else branch hides the badge again, so a view whose status drops from 2 does not keep
        // showing it.
        if(rendarData.weightPlanStatus==2){//达标
            ViewUtils.setVisible(iv_plan_complete,true)
        }else{
            ViewUtils.setVisible(iv_plan_complete,false)
        }
    }


}
