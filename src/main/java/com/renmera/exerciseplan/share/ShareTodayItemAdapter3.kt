/*
 * Turns a list of TodayShareItemBean rows into two kinds of row, choosing the view holder from
 * each bean's type. getItemViewType maps the type to FATHER_TYPE or SUB_TYPE, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then casts the holder back
 * using the same mapping. Callers replace the rows through bindData.
 */
package com.renmera.exerciseplan.share

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.TodayShareItemBean
import com.renmera.exerciseplan.share.viewholder.FreeTrainingSubViewHolder
import com.renmera.exerciseplan.share.viewholder.FreeTrainingViewHolder

class ShareTodayItemAdapter3(ctx: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var FATHER_TYPE = 0
    val SUB_TYPE = 1
    var activity: Activity? = ctx
    var list = ArrayList<TodayShareItemBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == FATHER_TYPE) {
            val view = LayoutInflater.from(activity).inflate(R.layout.exercise_item_share_today2, parent, false)
            return FreeTrainingViewHolder(view)
        } else if (viewType == SUB_TYPE) {
            val view = LayoutInflater.from(activity).inflate(R.layout.exercise_item_share_today2_sub, parent, false)
            return FreeTrainingSubViewHolder(view)
        } else {
            // Any unknown view type gets the parent row layout.
            val view = LayoutInflater.from(activity).inflate(R.layout.exercise_item_share_today2, parent, false)
            return FreeTrainingViewHolder(view)
        }

    }

    /**
     * Type 0 gives FATHER_TYPE and type 1 gives SUB_TYPE. Any other value falls back to the base
     * default of 0, which matches FATHER_TYPE as long as that field stays 0.
     */
    override fun getItemViewType(position: Int): Int {
        if (list[position].type == 0) {
            return FATHER_TYPE
        } else if (list[position].type == 1) {
            return SUB_TYPE
        }

        return super.getItemViewType(position)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        if (itemViewType == FATHER_TYPE) {
            (holder as FreeTrainingViewHolder).bindData(list[position])
        } else if (itemViewType == SUB_TYPE) {
            (holder as FreeTrainingSubViewHolder).bindData(list[position])
        }
    }

    /**
     * Null or empty input leaves the previous rows in place, but the view is still refreshed; for
     * example, bindData(emptyList) keeps showing the old rows.
     */
    fun bindData(data: ArrayList<TodayShareItemBean>?) {
        if (data != null) {
            if (!data.isNullOrEmpty()) {
                list.clear()
                list.addAll(data)
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
