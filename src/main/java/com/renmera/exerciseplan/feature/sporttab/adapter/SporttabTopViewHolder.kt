/*
 * Holder for the top row; it forwards the response, possibly null, to SportTabTopView, and the ?.
 * skips the call if that view is not found.
 */
package com.renmera.exerciseplan.feature.sporttab.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sporttab.view.sporttab.SportTabTopView
import com.renmera.exerciseplan.feature.sporttab.viewmodel.SportTabResponses

class SporttabTopViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    fun bindData(response: SportTabResponses?) {
        itemView.findViewById<SportTabTopView>(R.id.sporttabtopview)?.bindData(response)
    }
}
