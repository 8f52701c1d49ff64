/*
 * Holds an empty-club row; its bindData ignores the item and leaves the inflated layout unchanged.
 */
package com.renmera.sns.adapter.follow

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.renmera.sns.bean.CircleFollowItemData

class FollowEmptyClubViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindData(item: CircleFollowItemData) {

    }
}
