/*
 * Feed-item holder that shows a TemplateListItem's templatePage in a HostingView found by
 * R.id.litho. It inflates the same layout as HomeLithoHolder. The companion onLayout creates the
 * item view, onBindViewHolder assigns the page, and onViewRecycled unmounts and clears it. A bind
 * with a null item or any other type leaves the previously shown page in place.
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
import com.renmera.fitness.main.home5.bean.TemplateListItem
import com.renmera.template.HostingView

class HomeLithoRvWaterFullHolder(itemView: View) : BaseViewHolder(itemView) {
    var litho: HostingView = itemView.findViewById(R.id.litho)


    fun onBindViewHolder(activity: Activity, item: Any?) {
        if (item != null && item is TemplateListItem) {
            Log.e("LithoHolder", "HomeLithoRvWaterFullHolder item feed 的设置处.  " + layoutPosition)
            litho.templatePage = item.templatePage
        }
    }

    fun onViewRecycled() {
        litho.unmountAllItems()
        // The page is cleared after unmounting so a recycled holder keeps no reference to the old
        // item's page.
        litho.setTemplatePage(null)
        Log.e("LithoHolder", "HomeLithoRvWaterFullHolder item feed 的回收处. $adapterPosition")
    }
    companion object {
        fun onLayout(context: Context, parent: ViewGroup): View {
            Log.e("LithoHolder", "HomeLithoRvWaterFullHolder item feed 的创建处. ")
            return LayoutInflater.from(context).inflate(R.layout.act_homepage_litho_viewholder_layout, parent, false)
        }
    }
}
