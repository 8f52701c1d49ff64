/*
 * Only inflates the empty-state layout for when no weight record exists, and it has no data
 * binding, listeners or state of its own.
 */
package com.renmera.exerciseplan.feature.weightrecord.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.renmera.exerciseplan.R

class NoWeightRecordHolder @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.exercise_weight_no_record, this)
    }

}
