/*
 * Renders a weight page as exactly two rows built from one WeightPageData: position 0 is the top
 * summary view and position 1 is the trend view. The data must be passed through setData, and the
 * adapter refreshed by the caller, before the rows show anything. Until then, binds return early
 * and the inflated layouts stay unfilled. Each holder finds its custom view once when it is
 * created, and binding only passes the shared data object to it.
 */
package com.renmera.exerciseplan.feature.weightrecord.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.weightrecord.bean.WeightPageData
import com.renmera.exerciseplan.feature.weightrecord.view.WeightRecordTopMixView
import com.renmera.exerciseplan.feature.weightrecord.view.WeightRecordTrendView

class WeightRecordTabAdapter  constructor(context: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Shared by both rows; null means nothing has been supplied yet.
     */
    var rendarData: WeightPageData?=null
    private val TYPE_TOP = 0
    private val TYPE_WEIGHT_TREND = 1
    var activity:Activity = context

    /**
     * The view type picks the layout. Holder classes must match what onBindViewHolder casts to for
     * the same type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (TYPE_TOP == viewType) {
            val itemView =
                LayoutInflater.from(activity)
                    .inflate(R.layout.exercise_weight_record_top, parent, false)
            return TopMixViewHolder(itemView)
        } else if (TYPE_WEIGHT_TREND == viewType) {
            val itemView =
                LayoutInflater.from(activity).inflate(R.layout.exercise_weight_trend, parent, false)
            return WeightTrendViewHolder(itemView)
        } else {
            val itemView =
                LayoutInflater.from(activity).inflate(R.layout.exercise_weight_trend, parent, false)
            return WeightTrendViewHolder(itemView)
        }

    }

    /**
     * The row index fixes the type: 0 is the top view and 1 is the trend view.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return TYPE_TOP
        } else if (position == 1) {
            return TYPE_WEIGHT_TREND

        } else {
            return super.getItemViewType(position)
        }
    }




    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Without data, recycled rows keep whatever they showed last.
        if (this.rendarData == null) {
            return
        }
        // The type is recomputed from the position, not read from the holder, so the casts below
        // depend on this mapping matching the one used in onCreateViewHolder.
        val itemViewType: Int = getItemViewType(position)
        if (TYPE_TOP == itemViewType) {
            val topmixview = (holder as TopMixViewHolder).topmixview
            // The not-null assertion relies on the null check at the top of this method.
            topmixview.setData(rendarData!!)
        } else if (TYPE_WEIGHT_TREND == itemViewType) {
            val weightTrendView = (holder as WeightTrendViewHolder).weightTrendView
            weightTrendView.setData(rendarData!!)
        }
    }

    /**
     * Only stores the data; the caller must notify the adapter to rebind.
     */
    fun setData(rendarData: WeightPageData?) {
        this.rendarData = rendarData
    }

    override fun getItemCount(): Int {
        // Always two rows, whether or not data has been set.
        return 2
    }

    class TopMixViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val topmixview: WeightRecordTopMixView

        init {
            topmixview = itemView.findViewById(R.id.topmixview)
        }
    }

    class WeightTrendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val weightTrendView: WeightRecordTrendView

        init {
            weightTrendView = itemView.findViewById(R.id.weight_trend_view)
        }
    }
}
