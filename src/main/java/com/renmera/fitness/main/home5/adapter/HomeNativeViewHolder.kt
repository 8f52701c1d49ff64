/*
 * Inflates one fixed item layout and wraps it in a view holder; the companion inflates against the
 * parent without attaching, so callers can adjust the parent-typed layout params before building
 * the holder.
 */
package com.renmera.fitness.main.home5.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseViewHolder
import com.renmera.fitness.R

class HomeNativeViewHolder(itemView: View) :
    BaseViewHolder(itemView) {

    companion object {

        fun onLayout(context: Context, parent: ViewGroup):View{
            val view = LayoutInflater.from(context).inflate(R.layout.act_homepage_native_viewholder_layout2, parent, false)
            return view
        }
    }


    fun onBindViewHolder(activity: Activity, homeFirstFragNativeBean: Any?) {
    }

}
