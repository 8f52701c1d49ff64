/*
 * Shows the sport tab as a fixed list of three rows: top, calendar and spacer. Each row's view
 * type equals its position. All three rows bind the same shared mergerResponse, which setData
 * replaces before redrawing the whole list.
 */
package com.renmera.exerciseplan.feature.sporttab.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sporttab.viewmodel.SportTabResponses

class SporttabMainAdapter(var activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until setData is called, so any row bound earlier passes null to its view.
     */
    var mergerResponse: SportTabResponses? = null
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder
        when (viewType) {
            0 -> {
                var view = LayoutInflater.from(activity)
                    .inflate(R.layout.exercise_sporttab_adapter_top, parent, false)
                holder = SporttabTopViewHolder(view)
            }

            1 -> {
                var view = LayoutInflater.from(activity)
                    .inflate(R.layout.exercise_sporttab_adapter_calernder_wrapper_holder, parent, false)
                holder = SporttabCalendarViewHolder(view)
            }

            2 -> {
                var view = LayoutInflater.from(activity)
                    .inflate(R.layout.exercise_sporttab_adapter_space, parent, false)
                holder = SporttabSpaceViewHolder(view)
            }

            else -> {
                var view = LayoutInflater.from(activity)
                    .inflate(R.layout.exercise_sporttab_adapter_top, parent, false)
                holder = SporttabTopViewHolder(view)
            }
        }
        return holder
    }

    /**
     * Positions 0, 1 and 2 map to view types of the same number, which onCreateViewHolder turns
     * into the top, calendar and spacer holders.
     */
    override fun getItemViewType(position: Int): Int {
        when (position) {
            0 -> return 0
            1 -> return 1
            2 -> return 2
        }
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast holds because onCreateViewHolder creates exactly this holder class for the
        // same view type.
        when (getItemViewType(position)) {
            0 -> (holder as SporttabTopViewHolder).bindData(mergerResponse)
            1 -> (holder as SporttabCalendarViewHolder).bindData(mergerResponse)
            2 -> (holder as SporttabSpaceViewHolder).bindData(mergerResponse)
        }
    }

    fun setData(response: SportTabResponses) {
        this.mergerResponse = response
        // A full refresh is used because every row reads from the same response object.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return 3
    }

}
