/*
 * Binds a recommend-list row by passing the item's clubResult to the RecommendTabClubModuleView in
 * its layout. That view does all of the rendering.
 */
package com.renmera.sns.adapter.choiceness

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renmera.circle.R
import com.renmera.sns.bean.CircleRecommendItemData
import com.renmera.sns.view.home.RecommendTabClubModuleView

class ChoicenessClubViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    fun bindData(item: CircleRecommendItemData) {

        itemView.findViewById<RecommendTabClubModuleView>(R.id.club_module_view)
            .setData(
                item.clubResult
            )
    }

}
