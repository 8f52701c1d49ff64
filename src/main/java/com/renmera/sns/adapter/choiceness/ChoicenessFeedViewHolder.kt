/*
 * Binds a feed row by passing the fragment, the item's feed and the adapter position to the
 * RecommendFeedContainerView in its layout. The fragment may be null.
 */
package com.renmera.sns.adapter.choiceness

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.renmera.circle.R
import com.renmera.sns.bean.CircleRecommendItemData
import com.renmera.sns.view.home.RecommendFeedContainerView

class ChoicenessFeedViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    var width: Int = 0

    fun bindData(fragment: Fragment?, item: CircleRecommendItemData, position: Int) {
        itemView.findViewById<RecommendFeedContainerView>(R.id.feed_view)
            .bindData(
                fragment,
                item.feed,
                position
            )
    }

}
