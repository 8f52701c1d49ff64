/*
 * Shows the follow tab as one RecyclerView list whose rows come in four kinds, picked by each
 * item's type field. bindData replaces the item list and the shared clubSize, then refreshes every
 * row. onCreateViewHolder inflates a layout for each type, and onBindViewHolder casts the holder
 * back by the same type and hands the item on. Empty-feed rows are inflated but never get a bind
 * call.
 */
package com.renmera.sns.adapter.follow

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renmera.circle.R
import com.renmera.sns.bean.CircleFollowItemData

class CircleFollowTabMainAdapter(ctx: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These are the row kinds. getItemViewType returns an item's type unchanged, so these values
     * must match the type values stored in CircleFollowItemData.
     */
    companion object {
        const val HAVE_CLUB_TYPE = 0
        const val EMPTY_CLUB_TYPE = 1
        const val FEED_TYPE = 2
        const val EMPTY_FEED_TYPE = 3
    }

    var activity: Activity? = ctx
    var list = ArrayList<CircleFollowItemData>()
    /**
     * Set only by bindData and passed to every have-club row.
     */
    var clubSize = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder : RecyclerView.ViewHolder
        when(viewType) {
            HAVE_CLUB_TYPE -> {
                val view = LayoutInflater.from(activity).inflate(
                    R.layout.circle_follow_adapter_have_club,
                    parent,
                    false
                )
                holder = FollowHaveClubViewHolder(view)
            }
            EMPTY_CLUB_TYPE -> {
                val view = LayoutInflater.from(activity).inflate(
                        R.layout.circle_follow_adapter_empty_club,
                        parent,
                        false
                )
                holder = FollowEmptyClubViewHolder(view)
            }
            FEED_TYPE -> {
                val view = LayoutInflater.from(activity).inflate(
                        R.layout.circle_follow_adapter_feed,
                        parent,
                        false
                )
                holder = FollowFeedViewHolder(view)
            }
            EMPTY_FEED_TYPE -> {
                val view = LayoutInflater.from(activity).inflate(
                        R.layout.circle_follow_adapter_feed_empty,
                        parent,
                        false
                )
                holder = FollowEmptyFeedViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(activity).inflate(
                        R.layout.circle_follow_adapter_feed,
                        parent,
                        false
                )
                holder = FollowFeedViewHolder(view)
            }
        }
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        return list[position].type
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (list.isNotEmpty()) {
            val data = list[position]
            when(data.type) {
                HAVE_CLUB_TYPE -> {
                    // The cast matches because onCreateViewHolder built this holder from the same
                    // type value that getItemViewType returned.
                    val vh = (holder as FollowHaveClubViewHolder)
                    vh.bindData(data, clubSize)
                }
                EMPTY_CLUB_TYPE -> {
                    val vh = (holder as FollowEmptyClubViewHolder)
                    vh.bindData(data)
                }
                FEED_TYPE -> {
                    val vh = (holder as FollowFeedViewHolder)
                    vh.bindData(data, position)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }



    /**
     * Copies res into the adapter's own list, so later changes to res are not seen here. clubSize
     * is stored before the refresh so rebound club rows read the new value.
     */
    fun bindData(res: ArrayList<CircleFollowItemData>, clubSize: Int) {
        this.clubSize = clubSize
        list.clear()
        list.addAll(res)
        notifyDataSetChanged()
    }
}
