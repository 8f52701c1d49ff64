/*
 * A LinearLayout that only inflates the circle_foodspunchcard_holder layout into itself when
 * built; all its content and behaviour come from that layout, and it has no methods of its own.
 */
package com.renmera.sns.view.foods

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.renmera.circle.R

class FoodClockPostFeedHolder : LinearLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.circle_foodspunchcard_holder, this)

    }


}
