/*
 * A vlayout delegate adapter that renders a SportTabSpace spacer from one shared SportTabResponses
 * value. bindData stores the value in mergerResponse and requests a full rebind. onBindViewHolder
 * passes that same field to the spacer at every position, so null is handed on as it is.
 */
package com.renmera.exerciseplan.feature.sporttab.vlayout

import android.content.Context
import com.alibaba.android.vlayout.LayoutHelper
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sporttab.view.sporttab.SportTabSpace
import com.renmera.exerciseplan.feature.sporttab.viewmodel.SportTabResponses

class SporttabSpaceAdapter (context: Context,
                            /**
                             * LayoutHelper for this single delegate
                             */
                            layoutHelper: LayoutHelper, itemCount: Int, viewType: Int)
    : VlayoutBaseDelegateAdapter(context, layoutHelper, R.layout.exercise_sporttab_adapter_space, itemCount) {

    var mergerResponse: SportTabResponses? = null

    override fun onBindViewHolder(baseViewHolder: VlayoutBaseViewHolder, position: Int) {
        val itemView = baseViewHolder.itemView
        itemView.findViewById<SportTabSpace>(R.id.sporttabspace).bindData(mergerResponse)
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
