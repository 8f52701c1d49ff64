/*
 * Drives the club detail screen as exactly two rows: a header at position 0 and the paged feed
 * section at position 1. setData stores the detail result and redraws both rows. Until then the
 * header row is created but left unbound, while the feed row binds with the group id alone.
 */
package com.renmera.sns.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renmera.circle.R
import com.renmera.sns.bean.ClubBean
import com.renmera.sns.bean.ClubDetailResult

class ClubDetailMainAdapter(ctx: Activity, var groupId: String, var groupItem: ClubBean?, hasViewAnim: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TOP_TYPE = 0
        const val FEED_TYPE = 1
    }

    var activity: Activity? = ctx
    var clubDetailResult: ClubDetailResult? = null
    /**
     * Passed through to the header view on each bind.
     */
    var hasViewAnim: Boolean

    init {
        this.hasViewAnim = hasViewAnim
    }


    /**
     * Positions past 1 fall to the default type 0, the same as TOP_TYPE, though the fixed count of
     * 2 never reaches them.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) return TOP_TYPE
        else if (position == 1) return FEED_TYPE

        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TOP_TYPE) {
            var view = LayoutInflater.from(activity).inflate(R.layout.circle_adapter_club_detail_activity_top, parent, false)
            return ClubDetailTopViewHolder(view)
        } else if (viewType == FEED_TYPE) {
            var view = LayoutInflater.from(activity).inflate(R.layout.circle_adapter_club_detail_activity_feed, parent, false)
            return ClubDetailActivityFeedViewHolder(view)
        } else {
            var view = LayoutInflater.from(activity).inflate(R.layout.circle_adapter_club_detail_activity_top, parent, false)
            return ClubDetailTopViewHolder(view)
        }

    }

    override fun getItemCount(): Int {
        return 2
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        if (itemViewType == TOP_TYPE) {
            val clubHolder = holder as ClubDetailTopViewHolder
            // Skipped while clubDetailResult is null, that is, before the first setData.
            clubDetailResult?.let {
                clubHolder.bindData(it, groupItem, hasViewAnim)
            }

        } else if (itemViewType == FEED_TYPE) {
            val feedHolder = holder as ClubDetailActivityFeedViewHolder
            // Runs on every bind; the holder builds its pager only once and reuses it.
            feedHolder.bindData(groupId)
        }
    }

    fun setData(clubDetailResult: ClubDetailResult) {
        this.clubDetailResult = clubDetailResult
        notifyDataSetChanged()
    }

}
