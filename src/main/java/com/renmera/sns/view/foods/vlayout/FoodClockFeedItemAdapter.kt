/*
 * Feeds the food clock feed into a staggered grid section of a vlayout list, switching between
 * real feed cards and a single empty placeholder. setList stores the list, sets the shared
 * StaggeredGridLayoutHelper to one lane when there is nothing to show and to two lanes otherwise,
 * then refreshes. getItemCount, getItemViewType and onCreateViewHolder all key off the same
 * empty-or-not test, so the placeholder row and the lane count stay in step.
 */
package com.renmera.sns.view.foods.vlayout

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper
import com.renmera.circle.R
import com.renmera.sns.bean.Feed
import com.renmera.sns.view.foods.FeedCardView

import java.util.ArrayList

class FoodClockFeedItemAdapter(val mContext: Activity,var layoutHelper: StaggeredGridLayoutHelper) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {
    private var inflater: LayoutInflater
    private var mList: ArrayList<Feed>? = ArrayList<Feed>()
    init{
        inflater = mContext.getLayoutInflater()
    }
    override fun onCreateLayoutHelper(): LayoutHelper {
        // Returns the helper passed in, so the lane changes made in setList act on the instance
        // the layout already uses.
        return layoutHelper
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        lateinit var itemView:View
        lateinit var view:RecyclerView.ViewHolder
        if (viewType == FoodClockViewType.FEED_EMPTY_TYPE) {
            itemView = inflater.inflate(R.layout.circle_foodclock_vlayout_item_empty_feed_view, parent, false)
            view = EmptyFeedViewHolder(itemView)
        }else{
            itemView = inflater.inflate(R.layout.circle_foodclock_vlayout_item_feed_item_view, parent, false)
            view = FeedItemViewHolder(itemView)
        }
        return view
    }

    override fun getItemViewType(position: Int): Int {
        // Position is ignored: every row shares one type, decided only by whether the list has
        // entries.
        if (mList != null && mList!!.size != 0){
            return FoodClockViewType.FEED_TYPE
        }
        return FoodClockViewType.FEED_EMPTY_TYPE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (FoodClockViewType.FEED_TYPE == getItemViewType(position) ){
            val item = mList!![position]
            if (item != null) {
                (holder as FeedItemViewHolder).feedcard.setData(item,position,false)
            }
        }
    }

    override fun getItemCount(): Int {
        // For example, five feeds give five rows across two lanes, while a null or empty list
        // gives one placeholder row spanning the single lane.
        return if (mList != null && mList!!.size != 0) mList!!.size else 1
    }

    fun setList(list :ArrayList<Feed>?){
        mList = list
        if (list == null || list.size == 0){
            if (layoutHelper.lane != 1){
                layoutHelper.lane = 1
            }
            notifyDataSetChanged()
        }else{
            if (layoutHelper.lane != 2){
                layoutHelper.lane = 2
            }
            notifyDataSetChanged()
        }
    }

    class FeedItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var feedcard: FeedCardView = itemView.findViewById(R.id.feedcard)
    }

    class EmptyFeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

}
