/*
 * Shows a club's feed in a RecyclerView and picks each row's layout from the feedUIType of its
 * Feed. setData replaces the whole list and redraws every row. onCreateViewHolder inflates either
 * the placeholder layout or the feed layout. onBindViewHolder passes the Feed to the row's
 * StoreDetailFeedContainerView and forwards its taps to the listener given to setClickListener.
 */
package com.renmera.storedetail.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renmera.storedetail.R
import com.renmera.storedetail.bean.Feed
import com.renmera.storedetail.view.StoreDetailFeedContainerView

class ClubDetailFragmentFeedAdapter(ctx: Activity, var groupId: String, var positions: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds every row, placeholder rows included. getItemViewType reads this list by position, so
     * an empty-state row must be a Feed entry whose feedUIType is 1.
     */
    var feedList = ArrayList<Feed>()
    var activity: Activity? = null
    private var mListener: FeedClickListener? = null
    var isLeader = false

    init {
        activity = ctx

    }

    /**
     * Any viewType other than 1 falls back to the feed layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 0: feed item, 1: empty placeholder
        return when (viewType) {
            0 -> {
                ClubDetailFeedViewHolder(LayoutInflater.from(activity!!).inflate(R.layout.storedetail_adapter_clubfeed, parent, false))
            }
            1 -> {
                ClubDetailEmptyFeedViewHolder(LayoutInflater.from(activity!!).inflate(R.layout.storedetail_adapter_clubfeed_empty, parent, false))
            }
            else -> {
                ClubDetailFeedViewHolder(LayoutInflater.from(activity!!).inflate(R.layout.storedetail_adapter_clubfeed, parent, false))
            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder rows and positions outside feedList are left unbound.
        if (getItemViewType(position) != 1 && feedList.size > 0 && position < feedList.size) {
            var item = holder as ClubDetailFeedViewHolder
            item.store_detail_feed_container.bindData(feedList.get(position))
            // The callback is set again on every bind because a recycled holder may have shown a
            // different Feed before.
            item?.store_detail_feed_container?.setFeedViewClickCallback(object : StoreDetailFeedContainerView.FeedContainerCallback {
                override fun toFeedDetail(feedId: String?) {

                    mListener?.onClick(feedId)
                }
            })
        }
    }

    override fun getItemCount(): Int {
        return feedList.size
    }

    override fun getItemViewType(position: Int): Int {
        return feedList.get(position).feedUIType

    }


    fun setClickListener(listener: FeedClickListener) {
        mListener = listener
    }

    interface FeedClickListener {
        fun onClick(feedId: String?)
    }

    class ClubDetailFeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val store_detail_feed_container: StoreDetailFeedContainerView = itemView.findViewById(R.id.store_detail_feed_container)

    }

    class ClubDetailEmptyFeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    /**
     * Clears and refills the same list instead of swapping the reference, then redraws all rows.
     */
    fun setData(data: ArrayList<Feed>, isLeader: Boolean) {
        this.isLeader = isLeader
        feedList.clear()
        feedList.addAll(data)
        notifyDataSetChanged()
    }
}
