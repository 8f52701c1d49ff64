/*
 * Holder for feed cells that displays a FeedBean's templatePage inside the litho HostingView. The
 * adapter builds it through onLayout, which inflates without attaching so the adapter can mark the
 * params full span. Binding acts only on FeedBean items. onViewRecycled unmounts the current items
 * and then sets a null page, so a reused holder starts empty.
 */
package com.renmera.fitness.main.home6.adapter

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseViewHolder
import com.renmera.fitness.R
import com.renmera.fitness.main.home6.bean.FeedBean
import com.renmera.template.HostingView

class HomeLithoRvWaterFullHolder(itemView: View) : BaseViewHolder(itemView) {
    var litho: HostingView = itemView.findViewById<HostingView>(R.id.litho)
    fun onBindViewHolder(activity: Activity, item: Any?) {
        // Non-FeedBean items, including null, skip binding and keep whatever page was last set.
        when (item) {
            is FeedBean -> {
                Log.e("LithoHolder","HomeLithoRvWaterFullHolder item feed 的设置处.  "+  this.layoutPosition)
                litho.setTemplatePage(item.templatePage)
            }
        }
    }
    fun onViewRecycled() {
        litho.unmountAllItems()
        litho.setTemplatePage(null)
        Log.e("LithoHolder","HomeLithoRvWaterFullHolder item feed 的回收处. "+  this.adapterPosition)
    }

    companion object HomeLithoRvWaterFullHolderFactory {
        fun onLayout(context: Context, parent: ViewGroup): View {
            Log.e("LithoHolder","HomeLithoRvWaterFullHolder item feed 的创建处. ")
            return LayoutInflater.from(context).inflate(R.layout.act_homepage_litho_viewholder_layout, parent, false)
        }

    }
}
