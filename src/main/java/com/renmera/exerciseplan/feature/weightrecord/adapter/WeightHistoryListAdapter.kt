/*
 * Shows weight records as a vertical list, one row per WeightRecordDto, each row inflated from the
 * same layout and filled by handing its record to the row's WeightHistoryItemView. setData only
 * swaps the stored list reference and does not notify the adapter, so the caller must trigger the
 * refresh. Row spacing depends on position, set again on every bind.
 */
package com.renmera.exerciseplan.feature.weightrecord.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.weightrecord.bean.WeightRecordDto
import com.renmera.exerciseplan.feature.weightrecord.view.WeightHistoryItemView
import com.renmera.sdk.common.utils.DensityUtils

class WeightHistoryListAdapter(var context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the caller's list itself, not a copy, so later changes made by the caller show up in
     * the rows.
     */
    var list: ArrayList<WeightRecordDto> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.exercise_item_weight_history, parent, false)
        // WeightHolder keeps no view references, so onBindViewHolder looks the item view up on
        // each bind.
        return WeightHolder(itemView)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dto = list[position]
        val itemView = holder.itemView
        // Margins are set on every bind because recycled views keep the last ones applied. For
        // three rows: row 0 gets 15dp top, row 1 gets 12dp top, and row 2 gets 12dp top and 12dp
        // bottom. With a single row, the first-row branch wins, so there is no bottom margin.
        val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams?
        if (position == 0) {
            layoutParams?.setMargins(0, DensityUtils.dip2px(15), 0, 0)
        } else if (position == list.size - 1) {
            layoutParams?.setMargins(
                0,
                DensityUtils.dip2px(12),
                0,
                DensityUtils.dip2px(12)
            )
        } else {
            layoutParams?.setMargins(0, DensityUtils.dip2px(12), 0, 0)
        }
        // Assigning the params back makes the view lay out again with the new margins.
        itemView.layoutParams = layoutParams
        itemView.findViewById<WeightHistoryItemView>(R.id.weight_history_itemview).setData(dto)
    }

    fun setData(list: ArrayList<WeightRecordDto>) {
        // No notify call here, so the rows change only after the caller refreshes the adapter.
        this@WeightHistoryListAdapter.list = list
    }


    class WeightHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


    }
}
