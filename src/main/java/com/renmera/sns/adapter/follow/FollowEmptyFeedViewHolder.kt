/*
 * Holds the empty-feed row, which the adapter inflates but never binds.
 */
package com.renmera.sns.adapter.follow

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class FollowEmptyFeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
