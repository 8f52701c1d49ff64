/*
 * Supplies one fixed section title row, tagged FEED_TITLE_TYPE, in its own SingleLayoutHelper
 * block of a vlayout list. It holds no data and has no setter.
 */
package com.renmera.sns.view.foods.vlayout

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.renmera.circle.R

class FoodClockFeedTitleViewAdapter(activity: Activity) :
        DelegateAdapter.Adapter<FoodClockFeedTitleViewAdapter.FoodClockFeedTitleHolder>() {
    var inflater: LayoutInflater? = null

    init {
        inflater = LayoutInflater.from(activity)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FoodClockFeedTitleHolder {
        val itemView: View = inflater!!.inflate(R.layout.circle_foodclock_vlayout_item_feed_title_view, parent, false)
        return FoodClockFeedTitleHolder(itemView)
    }
    override fun getItemViewType(position: Int): Int {
        return FoodClockViewType.FEED_TITLE_TYPE
    }
    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }
    /**
     * Always one row, whether or not the feed below is empty.
     */
    override fun getItemCount(): Int {
        return  1
    }
    /**
     * Nothing to bind: the title content comes entirely from the inflated layout.
     */
    override fun onBindViewHolder(holder: FoodClockFeedTitleHolder, position: Int) {
    }
    class FoodClockFeedTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }
}
