/*
 * Static placeholder view: it inflates the empty-calendar layout into itself and has no data
 * binding or behavior of its own.
 */
package com.renmera.exerciseplan.feature.sporttab.view.sporttab

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.renmera.exerciseplan.R

class SporttabCourseEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.exercise_sporttab_calendar_empty, this)
    }
}
