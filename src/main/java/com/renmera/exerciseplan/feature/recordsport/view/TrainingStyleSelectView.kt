/*
 * Inflates the style-selection layout into itself and passes bindData on to the grid inside it.
 */
package com.renmera.exerciseplan.feature.recordsport.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.recordsport.bean.SportTopResponse

class TrainingStyleSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.exercise_record_activity_style_selected, this)
    }

    fun bindData(topTopResponse: SportTopResponse?) {
        // The view is looked up on each call, and a layout without a
        // TrainingStyleSelectRecycleView of id rv throws here.
        findViewById<TrainingStyleSelectRecycleView>(R.id.rv).bindData(topTopResponse)
    }
}
