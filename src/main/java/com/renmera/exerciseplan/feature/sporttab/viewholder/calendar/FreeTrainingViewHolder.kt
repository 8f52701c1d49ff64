/*
 * Binds a free-training row of the sport tab list by finding the SporttabFreeTrainingRecycleView
 * with id free_train inside the item view and passing it the SportTabItem on every bind.
 */
package com.renmera.exerciseplan.feature.sporttab.viewholder.calendar

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sporttab.models.SportTabItem
import com.renmera.exerciseplan.feature.sporttab.view.sporttab.SporttabFreeTrainingRecycleView

class FreeTrainingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindData(item: SportTabItem) {
        val freeTrainCard = itemView.findViewById<SporttabFreeTrainingRecycleView>(R.id.free_train)
        freeTrainCard.bindData(item)
    }
}
