/*
 * Lists the feeds of one club page, choosing each row's layout from the feed's own UI type.
 * setData replaces the list and the leader flag. Every bound row gets the group id, that flag and
 * the page index given at construction.
 */
package com.renmera.sns.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renmera.circle.R
import com.renmera.sns.bean.Feed

/**
 * 圈子Feed列表Adapter
 */
class ClubDetailFragmentFeedAdapter(ctx: Activity, groupId: String,position:Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var activity: Activity? = ctx

    var feedList: ArrayList<Feed> = ArrayList()
    var groupId:String = groupId
    var isLeader:Boolean=false
    var positions:Int=position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Type 1 gets the empty placeholder; 0 and any other type fall back to the normal feed
        // layout.
        if (viewType == 0) {
            val view = LayoutInflater.from(this.activity).inflate(R.layout.circle_adapter_clubfeed, parent, false)
            return ClubDetailFeedViewHolder(view)
        } else if (viewType == 1) {
            val view = LayoutInflater.from(this.activity).inflate(R.layout.circle_adapter_clubfeed_empty, parent, false)
            return ClubDetailEmptyFeedViewHolder(view)
        } else {
            val view = LayoutInflater.from(this.activity).inflate(R.layout.circle_adapter_clubfeed, parent, false)
            return ClubDetailFeedViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        // Every row but the empty row (type 1) is bound.
        if (viewType != 1) {
            // The cast below holds because every type but 1 inflates a ClubDetailFeedViewHolder.
            if (feedList.size > 0 && position < feedList.size) {
                val clubdetailFeedHolder: ClubDetailFeedViewHolder = holder as ClubDetailFeedViewHolder
                val feed: Feed = feedList.get(position)
                clubdetailFeedHolder.bindData(feed,groupId,isLeader,positions)
            }
        }
    }

    override fun getItemCount(): Int {
        return feedList.size
    }

    override fun getItemViewType(position: Int): Int {
        val feed: Feed = this.feedList.get(position)
        return feed.feedUIType
    }

    /**
     * Copies the entries into the adapter's own list, so later edits to the caller's list do not
     * show until setData is called again; all rows are then redrawn.
     */
    fun setData(data: ArrayList<Feed>,isLeader:Boolean) {
        this.isLeader = isLeader
        this.feedList.clear()
        feedList.addAll(data)
        notifyDataSetChanged()
    }

}
