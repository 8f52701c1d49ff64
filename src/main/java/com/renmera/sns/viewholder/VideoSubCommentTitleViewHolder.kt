/*
 * Holder for a title row; bindData takes no data and changes nothing.
 */
package com.renmera.sns.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VideoSubCommentTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){


    fun bindData(){

    }
}
