/*
 * Inflates the dialog title bar layout into this RelativeLayout and wires its close control, so
 * that tapping view_click finishes the host screen when the view's context is an Activity.
 */
package com.renmera.exerciseplan.feature.weightrecord.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.renmera.exerciseplan.R
import kotlinx.android.synthetic.main.exercise_dialog_title_bar.view.*

/**
 * dialog的title bar 带一个关闭按钮
 */
class DialogTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.exercise_dialog_title_bar, this)
        // With any other context, such as a wrapped or application context, the click does
        // nothing, so the bar closes a screen only when it was built with that Activity itself as
        // its context.
        view_click.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                if(context is Activity){
                    context.finish()
                }
            }

        })
    }

}
