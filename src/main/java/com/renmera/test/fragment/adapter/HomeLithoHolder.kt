/*
 * Holder for a list item that hosts a template page in a HostingView. The companion onLayout
 * inflates the item view that is passed to the constructor, and the constructor looks up
 * R.id.litho in it. onBindViewHolder assigns the page only when the item is a TemplatePage, so any
 * other item keeps the previous page. onViewRecycled unmounts everything and clears the page.
 */
package com.renmera.test.fragment.adapter

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseViewHolder
import com.renmera.fitness.R
import com.renmera.template.HostingView
import com.renmera.template.TemplatePage

class HomeLithoHolder(itemView: View) : BaseViewHolder(itemView) {
    var litho: HostingView = itemView.findViewById(R.id.litho)


    fun onBindViewHolder(activity: Activity, item: Any?) {
        if (item is TemplatePage) {
            Log.e("LithoHolder", "litho的设置处.  " + layoutPosition)
            litho.templatePage = item
        }
    }

    fun onViewRecycled() {
        // Unmounting before clearing templatePage releases the mounted content, so a reused holder
        // starts empty until the next bind.
        litho?.unmountAllItems()
        litho?.templatePage = null
        Log.e("LithoHolder", "litho的回收处. $adapterPosition")
    }
    companion object {
        fun onLayout(context: Context, parent: ViewGroup): View {
            Log.e("LithoHolder", "litho的创建处. ")
            return LayoutInflater.from(context).inflate(R.layout.act_homepage_litho_viewholder_layout, parent, false)
        }
    }

}
