/*
 * Hands the club detail result, the optional group item and the animation flag to the header view
 * inside the row.
 */
package com.renmera.sns.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renmera.circle.R
import com.renmera.sns.bean.ClubBean
import com.renmera.sns.bean.ClubDetailResult
import com.renmera.sns.view.ClubDetailTopView

class ClubDetailTopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bindData(clubDetailResult: ClubDetailResult, groupItem: ClubBean?, hasViewAnim: Boolean) {
        itemView.findViewById<ClubDetailTopView>(R.id.club_detail_top_view).bindData(clubDetailResult, groupItem, hasViewAnim)
    }


}
