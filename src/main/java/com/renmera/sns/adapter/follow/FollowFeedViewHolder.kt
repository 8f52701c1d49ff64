/*
 * Binds a feed row by marking the item's feed as Follow style and passing it, with the adapter
 * position, to the FollowFeedItemView in the layout.
 */
package com.renmera.sns.adapter.follow

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.renmera.circle.R
import com.renmera.sns.bean.CircleFollowItemData
import com.renmera.sns.bean.Feed
import com.renmera.sns.view.FollowFeedItemView

class FollowFeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindData(item: CircleFollowItemData, position: Int) {
        // This sets fromType on the item's own feed object, so the change stays on the item after
        // binding.
        item.feed.fromType = Feed.FollowFeedUIStyleFromType.Follow
        val feedView = (itemView.findViewById(R.id.feed_view) as FollowFeedItemView)
        feedView.bindData(position, item.feed)
    }
}
