/*
 * A vlayout delegate adapter that shows a calendar wrapper view built from one shared
 * SportTabResponses value. A caller pushes new data through bindData, which stores it in
 * mergerResponse and asks for a full rebind. onBindViewHolder then reads that field for every
 * position, so each item of this delegate shows the same response, including null.
 */
package com.renmera.exerciseplan.feature.sporttab.vlayout

import android.content.Context
import com.alibaba.android.vlayout.LayoutHelper
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sporttab.view.sporttab.SporttabCalendarWrapperView
import com.renmera.exerciseplan.feature.sporttab.viewmodel.SportTabResponses

class SporttabCalendarAdapter (context: Context,
                               /**
                                * LayoutHelper for this single delegate
                                */
                                layoutHelper: LayoutHelper, itemCount: Int, viewType: Int)
    : VlayoutBaseDelegateAdapter(context, layoutHelper, R.layout.exercise_sporttab_adapter_calernder_wrapper_holder, itemCount) {

    var mergerResponse: SportTabResponses? = null

    override fun onBindViewHolder(baseViewHolder: VlayoutBaseViewHolder, position: Int) {
        val itemView = baseViewHolder.itemView
        itemView.findViewById<SporttabCalendarWrapperView>(R.id.sporttabcalendar_wrapper).bindData(mergerResponse)
    }

    /**
     * 刷新界面
     */
    fun bindData(responses: SportTabResponses?) {
        mergerResponse = responses
        // The field is set first so that any rebind caused by this call reads the new response.
        notifyDataSetChanged()
    }
}
