/*
 * A vlayout delegate adapter that renders the sport tab's top view from one shared
 * SportTabResponses value. bindData stores the value in mergerResponse and triggers a full rebind.
 * onBindViewHolder gives that field to SportTabTopView at every position, so all items show the
 * latest response.
 */
package com.renmera.exerciseplan.feature.sporttab.vlayout

import android.content.Context
import com.alibaba.android.vlayout.LayoutHelper
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sporttab.view.sporttab.SportTabTopView
import com.renmera.exerciseplan.feature.sporttab.viewmodel.SportTabResponses

class SporttabTopAdapter (context: Context,
                          /**
                           * LayoutHelper for this single delegate
                           */
                          layoutHelper: LayoutHelper, itemCount: Int, viewType: Int)
    : VlayoutBaseDelegateAdapter(context, layoutHelper, R.layout.exercise_sporttab_adapter_top, itemCount) {

    var mergerResponse: SportTabResponses? = null

    override fun onBindViewHolder(baseViewHolder: VlayoutBaseViewHolder, position: Int) {
        val itemView = baseViewHolder.itemView
        itemView.findViewById<SportTabTopView>(R.id.sporttabtopview).bindData(mergerResponse)
    }

    /**
     * 刷新界面
     */
    fun bindData(responses: SportTabResponses?) {
        mergerResponse = responses
        // The field is assigned before notifying so that the rebind reads the new value.
        notifyDataSetChanged()
    }
}
