/*
 * Wraps the selected-training section. It inflates its layout, opens the add-sport screen when the
 * add button is tapped, and passes merge responses on to the TrainingDetailRecycleView inside it
 * for display.
 */
package com.renmera.exerciseplan.feature.recordsport.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.common.business.utils.ViewUtils
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.recordsport.bean.RecordSportMergeResponse
import com.renmera.exerciseplan.feature.sporttab.view.sporttab.DrawableCenterTextView
import com.renmera.exerciseplan.util.ExercisePlanNavigator

class TrainingSelectedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.exercise_record_activity_selected_items, this)
        initEvent()
    }

    /**
     * 添加事件
     */
    private fun initEvent() {
        ViewUtils.onClick(findViewById<DrawableCenterTextView>(R.id.tv_add)) {
            // The cast requires this view to be created with an Activity context. null and -1 are
            // passed as the add-sport screen's other two arguments.
            ExercisePlanNavigator.gotoAddSportActivity(context as Activity, null, -1)
        }
    }

    /**
     * 绑定数据
     */
    fun bindData(mergeResponse: RecordSportMergeResponse?){
        findViewById<TrainingDetailRecycleView>(R.id.training_rv).bindData(mergeResponse)
    }

}
