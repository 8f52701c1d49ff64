/*
 * Shows a TemplatePage in the HostingView found by id litho and clears it when the holder is
 * recycled. The companion's onLayout inflates the item layout without attaching it to parent, so
 * the caller can still adjust its layout params. Binding only acts on TemplatePage items, and
 * recycling unmounts the mounted items before setting a null page.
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
import com.renmera.template.HostingView
import com.renmera.template.TemplatePage

class HomeLithoHolder(itemView: View) : BaseViewHolder(itemView) {
    var litho: HostingView = itemView.findViewById<HostingView>(R.id.litho)
    fun onBindViewHolder(activity: Activity, item: Any?) {
        // Any other item, including null, leaves the previously set page showing.
        if (item is TemplatePage) {
            Log.e("LithoHolder","litho的设置处.  "+  this.layoutPosition)
            litho.setTemplatePage(item)

        }
    }
    fun onViewRecycled() {
        litho?.unmountAllItems()
        litho?.setTemplatePage(null)

        Log.e("LithoHolder","litho的回收处. "+  this.adapterPosition)

    }

    companion object HomeLithoHolderFactory {
        fun onLayout(context: Context, parent: ViewGroup): View {
            Log.e("LithoHolder","litho的创建处. ")
            return LayoutInflater.from(context).inflate(R.layout.act_homepage_litho_viewholder_layout, parent, false)
        }

    }
}
