/*
 * Binds a running-card row by looking up the SporttabRunningView with id runningcard in the item
 * view and passing the SportTabItem to its bindData on every bind.
 */
package com.renmera.exerciseplan.feature.sporttab.viewholder.calendar

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sporttab.models.SportTabItem
import com.renmera.exerciseplan.feature.sporttab.view.sporttab.SporttabRunningView

class SportRunningViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindData(item: SportTabItem) {
        val runningCardView = itemView.findViewById<SporttabRunningView>(R.id.runningcard)
        runningCardView.bindData(item)
    }
}
