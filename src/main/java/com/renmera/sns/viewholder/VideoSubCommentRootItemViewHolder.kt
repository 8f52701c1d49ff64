/*
 * Binds a root comment row by finding the VideoCommentView in the item layout and passing it the
 * feed id and comment data.
 */
package com.renmera.sns.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renmera.circle.R
import com.renmera.sns.bean.VideoFeedCommentsResponse
import com.renmera.sns.view.VideoCommentView

class VideoSubCommentRootItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){


    fun bindData(feedId: String, dataBean: VideoFeedCommentsResponse.DataBean){
        var commentView = itemView.findViewById<VideoCommentView>(R.id.video_comment_view)
        commentView.bindData(feedId,dataBean)
    }
}
