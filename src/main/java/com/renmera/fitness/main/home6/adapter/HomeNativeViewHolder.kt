/*
 * Holder for a native item layout: onLayout inflates act_homepage_native_viewholder_layout2
 * without attaching it to parent, and onBindViewHolder takes no action on the item, so the view
 * shows only what the layout defines.
 */
package com.renmera.fitness.main.home6.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseViewHolder
import com.renmera.fitness.R

class HomeNativeViewHolder(itemView: View) : BaseViewHolder(itemView) {
    fun onBindViewHolder(activity: Activity, item: Any?) {

    }

    companion object HomeNativeViewHolderFactory {
        fun onLayout(context: Context, parent: ViewGroup): View {
            return LayoutInflater.from(context).inflate(R.layout.act_homepage_native_viewholder_layout2, parent, false)
        }

    }
}
