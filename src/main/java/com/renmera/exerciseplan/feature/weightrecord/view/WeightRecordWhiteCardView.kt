/*
 * Switches the white card between two child views by plan status. Status 0 shows
 * NoWeightPlanStyleView, and any other value, not only 1 or 2, shows WeightPlanStyleView. Only the
 * visible child receives the data through its own setData, so the hidden one keeps whatever it
 * last showed.
 */
package com.renmera.exerciseplan.feature.weightrecord.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.common.business.utils.ViewUtils
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.weightrecord.bean.WeightPageData

class WeightRecordWhiteCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.exercise_weight_record_card,this)
    }

    fun setData(rendarData: WeightPageData) {
        // Visibility is switched before the data is passed on, and both children are looked up
        // again on each call rather than cached.
        if (rendarData.weightPlanStatus == 0){
            //没有体重计划的样式
            findViewById<NoWeightPlanStyleView>(R.id.noweightplan).run { ViewUtils.setVisible(this,true)  }
            findViewById<WeightPlanStyleView>(R.id.weightplan).run { ViewUtils.setVisible(this,false)  }
            findViewById<NoWeightPlanStyleView>(R.id.noweightplan).setData(rendarData)
        }else{
            findViewById<NoWeightPlanStyleView>(R.id.noweightplan).run { ViewUtils.setVisible(this,false)  }
            findViewById<WeightPlanStyleView>(R.id.weightplan).run { ViewUtils.setVisible(this,true)  }
            findViewById<WeightPlanStyleView>(R.id.weightplan).setData(rendarData)

        }
    }
}
