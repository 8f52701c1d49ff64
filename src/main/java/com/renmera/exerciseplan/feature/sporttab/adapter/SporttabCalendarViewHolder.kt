/*
 * Wraps a calendar row for a RecyclerView and passes the tab response, which may be null, straight
 * to the calendar wrapper view, looked up by id on each bind.
 */
package com.renmera.exerciseplan.feature.sporttab.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sporttab.view.sporttab.SporttabCalendarWrapperView
import com.renmera.exerciseplan.feature.sporttab.viewmodel.SportTabResponses

class SporttabCalendarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindData(sportTabResponse: SportTabResponses?) {
        itemView.findViewById<SporttabCalendarWrapperView>(R.id.sporttabcalendar_wrapper).bindData(sportTabResponse)
    }
}
