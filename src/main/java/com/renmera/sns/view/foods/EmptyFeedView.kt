/*
 * Inflates the empty-feed layout into itself and lets callers replace its message through
 * setEmptyText. Nothing else is handled.
 */
package com.renmera.sns.view.foods

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.renmera.circle.R

class EmptyFeedView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.circle_feed_empty, this)
    }


    fun setEmptyText(text: String) {
        findViewById<TextView>(R.id.tv_empty).text = text
    }

}
