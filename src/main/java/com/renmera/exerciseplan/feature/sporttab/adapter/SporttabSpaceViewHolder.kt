/*
 * Holder for the spacer row; on each bind it hands the whole response, possibly null, to the
 * SportTabSpace view found by id.
 */
package com.renmera.exerciseplan.feature.sporttab.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sporttab.view.sporttab.SportTabSpace
import com.renmera.exerciseplan.feature.sporttab.viewmodel.SportTabResponses

class SporttabSpaceViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    fun bindData(response: SportTabResponses?) {
        itemView.findViewById<SportTabSpace>(R.id.sporttabspace).bindData(response)
    }

}
