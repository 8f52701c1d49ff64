/*
 * Binds a topic row by passing the whole item to the RecommendTabTopicModuleView in its layout,
 * which renders it.
 */
package com.renmera.sns.adapter.choiceness

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renmera.circle.R
import com.renmera.sns.bean.CircleRecommendItemData
import com.renmera.sns.view.home.RecommendTabTopicModuleView

class ChoicenessTopicViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    fun bindData(item: CircleRecommendItemData) {
        itemView.findViewById<RecommendTabTopicModuleView>(R.id.recommend_topic_view)
            .bindData(item)
    }

}
