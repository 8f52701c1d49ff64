/*
 * Wraps a SporttabCalendarView in a constraint layout inflated from its own layout, and forwards
 * each non-null response to it.
 */
package com.renmera.exerciseplan.feature.sporttab.view.sporttab

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sporttab.viewmodel.SportTabResponses

class SporttabCalendarWrapperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Public flag that this class never reads or writes; only callers use it.
     */
    var hasShownBubbleTip = false

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.exercise_sporttab_adapter_calernder_wrapper, this)
    }

    fun bindData(responses: SportTabResponses?){
        if (responses == null) return
        // The inflated layout must contain a SporttabCalendarView with id sporttabcalendar, or
        // this call throws.
        findViewById<SporttabCalendarView>(R.id.sporttabcalendar).bindData(responses)
    }

}
