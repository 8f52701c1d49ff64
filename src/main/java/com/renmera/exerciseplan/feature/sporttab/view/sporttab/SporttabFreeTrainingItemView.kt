/*
 * Displays one free-training exercise row: its name, a sets-and-reps line built from the item's
 * counts and unit, and a weight text produced by WeightFormatter.
 */
package com.renmera.exerciseplan.feature.sporttab.view.sporttab

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.recordsport.bean.SportItemDto
import com.renmera.exerciseplan.feature.recordsport.util.WeightFormatter

class SporttabFreeTrainingItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.exercise_sporttab_free_training_itemview, this)
    }

    fun bindData(item : SportItemDto){
        findViewById<TextView>(R.id.tv_title).text = item.name
        // For eachGroupNum 12, eachGroupUnit u and groupNum 3, the text reads 12u/组x3组.
        val sb = StringBuilder()
        sb.append(item.eachGroupNum)
        sb.append(item.eachGroupUnit)
        sb.append("/组")
        sb.append("x")
        sb.append(item.groupNum)
        sb.append("组")
        findViewById<TextView>(R.id.tv_desc).text = sb
        // Both weight fields and the unit go to WeightFormatter, which chooses the display text.
        findViewById<TextView>(R.id.tv_weight).text = WeightFormatter.getWeightDesc(item.weightNumF,item.weightNum,item.weightUnit)
    }
}
