/*
 * Binds one feed row, tagging the feed with a style taken from its page index before handing it to
 * the item view.
 */
package com.renmera.sns.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renmera.circle.R
import com.renmera.sns.bean.Feed
import com.renmera.sns.view.FollowFeedItemView

class ClubDetailFeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindData(feed: Feed,groupId:String,isLeader:Boolean,positions:Int) {
        // Pages 0, 1 and 2 map to Latest, Hot and Essence; any other index leaves fromType as it
        // was.
        when(positions)
        {
            0->{
                feed.fromType= Feed.FollowFeedUIStyleFromType.Latest
            }
            1->{
                feed.fromType=Feed.FollowFeedUIStyleFromType.Hot
            }
            2->{
                feed.fromType=Feed.FollowFeedUIStyleFromType.Essence
            }
        }

        itemView.findViewById<FollowFeedItemView>(R.id.feedview ).bindData(positions,feed,groupId,isLeader)
    }
}
