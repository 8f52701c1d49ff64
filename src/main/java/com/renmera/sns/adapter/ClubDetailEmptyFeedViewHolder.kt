/*
 * Holds the placeholder row for an empty feed list; binding changes nothing.
 */
package com.renmera.sns.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renmera.sns.bean.Feed

class ClubDetailEmptyFeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


    fun bindData(feed: Feed) {

    }

}
