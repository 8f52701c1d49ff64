/*
 * Draws one free-training entry: a title built from its body parts, the total duration in minutes,
 * the source, and a nested sub-list of the individual sport items. setData reads everything from
 * the entry's freeTrainingDto. Without one, the view is collapsed to zero height instead of being
 * filled. setViewHeight adjusts the existing layout params, or creates new ones if the view has
 * none yet.
 */
package com.renmera.exerciseplan.feature.sportdata.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.renmera.commonui.view.DinMiddleBoldTextView
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.SportDetailResult
import com.renmera.exerciseplan.feature.recordsport.bean.SportItemDto
import com.renmera.exerciseplan.feature.sporttab.util.BodyPartsFormatter

class SportDataFreeTrainingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.exercise_sportdata_free_training, this)
    }


    fun setData(item: SportDetailResult.SportDetailItem.DetailListBean) {

        val bean = item.freeTrainingDto

        // Both branches set the height. A reused row that was collapsed by a null entry is
        // therefore expanded again once it receives an entry with data.
        if (bean != null) {

            // A blank bodyParts shows the title without body parts.
            if (!TextUtils.isEmpty(bean.bodyParts)) {
                val bodyPartsName = BodyPartsFormatter.getNameWithBodyParts(bean.bodyParts)
                findViewById<TextView>(R.id.tv_training_name).setText("自由训练" + bodyPartsName)
            } else {
                findViewById<TextView>(R.id.tv_training_name).setText("自由训练")
            }

            // For a totalDuration of 30, the text is 30 followed by the minutes unit.
            findViewById<DinMiddleBoldTextView>(R.id.tv_duration).setText(bean.totalDuration.toString() + "分钟")

            findViewById<TextView>(R.id.tv_source).setText(item.source)

            // The sub-list clears its previous rows on an empty list.
            findViewById<SportDataFreeTrainingSubRecycleView>(R.id.free_training_sub_rv).bindData(bean.sportItems as ArrayList<SportItemDto>)

            // MATCH_PARENT is negative, so setViewHeight turns this request into WRAP_CONTENT and
            // the row takes the height of its content.
            setViewHeight(LayoutParams.MATCH_PARENT)

        } else {

            setViewHeight(0)

        }

    }

    fun setViewHeight(height: Int) {
        val layoutParams = getLayoutParams()
        if (layoutParams != null) {
            // Any negative height, including MATCH_PARENT (-1) and WRAP_CONTENT (-2), becomes
            // WRAP_CONTENT. Zero and positive values are applied as pixels.
            if (height < 0) {
                layoutParams.height = LayoutParams.WRAP_CONTENT
            } else {
                layoutParams.height = height
            }
            setLayoutParams(layoutParams)
        } else {
            // When the view has no params yet, new LinearLayout params are made with full width
            // and the requested height.
            val lp = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            if (height < 0) {
                lp.height = LayoutParams.WRAP_CONTENT
            } else {
                lp.height = height
            }
            setLayoutParams(lp)
        }
    }

}
