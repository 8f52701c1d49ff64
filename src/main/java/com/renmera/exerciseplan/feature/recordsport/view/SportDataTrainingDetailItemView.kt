/*
 * Inflates a training-item row and fills it from a SportItemDto: a title, and a one-line summary
 * of the count per set, the number of sets and the weight. The title falls back to an empty string
 * when the name is null. The summary is built by appending these parts in a fixed order to a
 * single StringBuilder.
 */
package com.renmera.exerciseplan.feature.recordsport.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.recordsport.bean.SportItemDto

class SportDataTrainingDetailItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):ConstraintLayout(context,attrs,defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.exercise_item_free_training_sportdata,this)
    }

    fun bindData(trainingItemBean: SportItemDto){
        findViewById<TextView>(R.id.tv_title).text = trainingItemBean?.name?:""
        var descBuilder = StringBuilder()
        descBuilder.append(trainingItemBean.eachGroupNum)
        descBuilder.append(trainingItemBean.eachGroupUnit)
        descBuilder.append("/组")
        descBuilder.append("x")
        descBuilder.append(trainingItemBean.groupNum)
        descBuilder.append("组")
        descBuilder.append(" | ")
        descBuilder.append("负重:")
        try {
            // A positive weightNumF takes priority over weightNum. When neither is above zero, or
            // reading them throws, the fallback label is appended instead. For example,
            // eachGroupNum 12, groupNum 3, weightNumF 0 and weightNum 20 give the per-set part,
            // then "x3", then "20" followed by weightUnit.
            if (trainingItemBean.weightNumF > 0){
                descBuilder.append(trainingItemBean?.weightNumF)
                descBuilder.append(trainingItemBean?.weightUnit)

            }else if (trainingItemBean.weightNum > 0){
                descBuilder.append(trainingItemBean?.weightNum)
                descBuilder.append(trainingItemBean?.weightUnit)
            }else{
                descBuilder.append("徒手")
            }
        }catch (e:Exception){
            descBuilder.append("徒手")
        }

        findViewById<TextView>(R.id.tv_desc).text = descBuilder.toString()

    }
}
