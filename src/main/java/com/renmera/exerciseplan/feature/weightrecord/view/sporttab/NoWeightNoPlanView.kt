/*
 * Inflates the top layout for the state with no weight and no plan into this RelativeLayout, with
 * no data binding or click handling of its own.
 */
package com.renmera.exerciseplan.feature.weightrecord.view.sporttab

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.renmera.exerciseplan.R

class NoWeightNoPlanView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.exercise_sporttab_top_noweight, this)
    }

}
