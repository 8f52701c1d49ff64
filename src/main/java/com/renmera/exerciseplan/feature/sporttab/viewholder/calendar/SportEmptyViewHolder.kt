/*
 * Holds an empty sport tab row; bindData accepts the item but leaves the view untouched.
 */
package com.renmera.exerciseplan.feature.sporttab.viewholder.calendar

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.renmera.exerciseplan.feature.sporttab.models.SportTabItem

class SportEmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindData(item: SportTabItem){
    }
}
