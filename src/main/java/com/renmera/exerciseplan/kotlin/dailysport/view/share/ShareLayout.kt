/*
 * Inflates the share bottom layout into this LinearLayout and exposes its ShareView child, which
 * getShareView looks up by id on each call so callers can attach listeners.
 */
package com.renmera.exerciseplan.kotlin.dailysport.view.share

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.renmera.exerciseplan.R

class ShareLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    init {
        LinearLayout.inflate(context, R.layout.exercise_share_bottom_layout, this)
    }

    fun getShareView(): ShareView {
        return findViewById<ShareView>(R.id.shareview)
    }
}
