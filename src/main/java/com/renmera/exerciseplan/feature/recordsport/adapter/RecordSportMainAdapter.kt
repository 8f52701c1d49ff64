/*
 * Shows a fixed three-row list for recording a sport session: a style row, a duration row and a
 * detail row, each with its own layout and view holder. bindData stores the merged response and
 * refreshes the list, and every row then reads its part from that same shared field in
 * onBindViewHolder. The row type is decided by position alone, so onCreateViewHolder and
 * onBindViewHolder must agree on which holder class belongs to each type for the casts to hold.
 */
package com.renmera.exerciseplan.feature.recordsport.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.recordsport.bean.RecordSportMergeResponse

class RecordSportMainAdapter(var activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row types double as positions: type 0 sits at position 0, type 1 at position 1 and type 2 at
     * position 2.
     */
    val TYPE_SELECT = 0
    val TYPE_DURATION = 1
    val TYPE_ITEM = 2

    var mergeResponse : RecordSportMergeResponse? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        var viewHolder: RecyclerView.ViewHolder   ;
        if (viewType == TYPE_SELECT){
            val itemView = LayoutInflater
                .from(activity)
                .inflate(R.layout.exercise_record_sport_adapter_item_select_style, parent, false)
            viewHolder = RecordSelectViewHolder(itemView)
        }else if (viewType == TYPE_DURATION){
            val itemView = LayoutInflater
                .from(activity)
                .inflate(R.layout.exercise_record_sport_adapter_item_select_duration, parent, false)
            viewHolder = RecordDurationViewHolder(itemView)
        }else if (viewType == TYPE_ITEM){
            val itemView = LayoutInflater
                .from(activity)
                .inflate(R.layout.exercise_record_sport_adapter_item_detail, parent, false)
            viewHolder = RecordItemViewHolder(itemView)
        }else{
            val itemView = LayoutInflater
                .from(activity)
                .inflate(R.layout.exercise_record_sport_adapter_item_detail, parent, false)
            viewHolder = RecordSelectViewHolder(itemView)

        }

        return viewHolder
    }

    /**
     * Only positions 0 to 2 occur, because getItemCount returns 3.
     */
    override fun getItemViewType(position: Int): Int {
        when (position){
            0 ->    return TYPE_SELECT
            1 ->    return TYPE_DURATION
            2 ->    return TYPE_ITEM
        }
        return super.getItemViewType(position)
    }

    /**
     * Each cast relies on onCreateViewHolder having built the matching holder class for that type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var viewType = getItemViewType(position)
        if (viewType == TYPE_SELECT){
            (holder as RecordSelectViewHolder).bindData(mergeResponse)
        }else if (viewType == TYPE_DURATION){
            (holder as RecordDurationViewHolder).bindData(mergeResponse)
        }else if (viewType == TYPE_ITEM){
            (holder as RecordItemViewHolder).bindData(mergeResponse)
        }
    }

    override fun getItemCount(): Int {
        return 3
    }

    /**
     * A null response is ignored, so the last data shown stays on screen; otherwise
     * notifyDataSetChanged rebinds all three rows.
     */
    fun bindData(mergeResponse: RecordSportMergeResponse?){
        if (mergeResponse == null){
            return
        }
        this.mergeResponse = mergeResponse
        notifyDataSetChanged()
    }
}
