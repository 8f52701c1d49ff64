/*
 * A holder whose bindData accepts a feed id and comment but leaves the item view unchanged.
 */
package com.renmera.sns.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renmera.sns.bean.VideoFeedCommentsResponse

class VideoSubCommentSubEmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){


    fun bindData(feedId: String, dataBean: VideoFeedCommentsResponse.DataBean){

    }

}
