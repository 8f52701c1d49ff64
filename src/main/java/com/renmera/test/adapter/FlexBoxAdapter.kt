/*
 * Shows each TemplatePage in the HostingView of a feed_item row and clears that view when the row
 * is recycled.
 */
package com.renmera.test.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renmera.lithotemplate.R
import com.renmera.template.HostingView
import com.renmera.template.TemplatePage

class FlexBoxAdapter : BaseQuickAdapter<TemplatePage, BaseViewHolder>(R.layout.feed_item) {
    override fun onViewRecycled(holder: BaseViewHolder) {
        val view = holder.getView<HostingView>(R.id.litho)
        // Drops the previous page's mounted content so a reused row keeps nothing of it until
        // convert binds a new page.
        view?.unmountAllItems()
        view?.setTemplatePage(null)
    }

    override fun convert(helper: BaseViewHolder, item: TemplatePage) {
        val litho = helper.getView<HostingView>(R.id.litho)
        litho.setTemplatePage(item)
    }

}
