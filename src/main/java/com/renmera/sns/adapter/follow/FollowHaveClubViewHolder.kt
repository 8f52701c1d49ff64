/*
 * Binds a club row by passing the item and the adapter's clubSize to the MyClubHaveClubView in the
 * row layout.
 */
package com.renmera.sns.adapter.follow

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.renmera.circle.R
import com.renmera.sns.bean.CircleFollowItemData
import com.renmera.sns.view.follow.MyClubHaveClubView

class FollowHaveClubViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindData(item: CircleFollowItemData, clubSize: Int) {
        // The view is looked up on each bind. The cast needs the layout's have_club_view to be a
        // MyClubHaveClubView.
        val haveClubView = (itemView.findViewById(R.id.have_club_view) as MyClubHaveClubView)
        haveClubView.bindData(item, clubSize)
    }
}
