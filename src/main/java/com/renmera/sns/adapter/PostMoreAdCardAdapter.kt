/*
 * Renders a list of goods ads under a post. Each entry gets its own bare full-width FrameLayout.
 * Views are created empty, and onBindViewHolder fills them by switching on each entry's goodsType
 * string to the matching goods-card helper. That helper first adds the card content and then wires
 * the container click with the post's detailBean, the entry and its position. detailBean, dataList
 * and listItemClickListener are public vars read on each bind, so reassigning them only shows up
 * in rows that are bound again.
 */
package com.renmera.sns.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.renmera.sns.bean.DocDetailBean
import com.renmera.sns.view.goodscard.CampGoodsCard
import com.renmera.sns.view.goodscard.CoachGoodsCard
import com.renmera.sns.view.goodscard.CourseGoodsCard
import com.renmera.sns.view.goodscard.MarketGoodsCard
import com.renmera.sns.view.goodscard.StoreGoodsCard

class PostMoreAdCardAdapter(var detailBean: DocDetailBean.Data,
                            var dataList: List<DocDetailBean.Goods>?,
                            var listItemClickListener: View.OnClickListener?) :RecyclerView.Adapter<PostMoreAdCardAdapter.PostMoreAdCardViewHolder>() {
    class PostMoreAdCardViewHolder(itemView: View) :RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostMoreAdCardViewHolder {
        /**
         * No layout is inflated here; the card helper adds its content at bind time, so every row
         * shares one view type.
         */
        val layout = FrameLayout(parent.context)
        layout.layoutParams =RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return PostMoreAdCardViewHolder(layout)
    }

    override fun onBindViewHolder(holder: PostMoreAdCardViewHolder, position: Int) {
        val adData = dataList!![position]
        val itemView = holder.itemView as ViewGroup
        // A recycled container may still hold a previous entry's card, so it is emptied before a
        // new card is added; without this, cards would stack inside one row.
        itemView.removeAllViews()
        // Types other than the five listed, and entries whose matching payload is null, leave the
        // row as an empty container.
        when (adData.goodsType) {
            "course" -> {
                if (adData.course == null) return;
                CourseGoodsCard.addCommonCardContent(itemView.context, adData.course!!, itemView)
                CourseGoodsCard.setContainerClickJumpDetailInVideo(itemView.context, detailBean, adData.course!!, itemView, listItemClickListener, position)
            }
            "market" -> {
                if (adData.market == null) return;
                MarketGoodsCard.addCommonCardContent(itemView.context, adData.market!!, itemView)
                MarketGoodsCard.setContainerClickJumpDetailInVideo(itemView.context, detailBean, adData.market!!, itemView, listItemClickListener, position)
            }
            "coach" -> {
                if (adData.coach == null) return;
                CoachGoodsCard.addCommonCardContent(itemView.context, adData.coach!!, itemView)
                CoachGoodsCard.setContainerClickJumpDetailInVideo(itemView.context, detailBean, adData.coach!!, itemView, listItemClickListener, position)
            }
            "camp" -> {
                if (adData.camp == null) return;
                CampGoodsCard.addCommonCardContent(itemView.context, adData.camp!!, itemView)
                CampGoodsCard.setContainerClickJumpDetailInVideo(itemView.context, detailBean, adData.camp!!, itemView, listItemClickListener, position)
            }
            "store" -> {
                if (adData.store == null) return;
                StoreGoodsCard.addCommonCardContent(itemView.context, adData.store!!, itemView)
                StoreGoodsCard.setContainerClickJumpDetailInVideo(itemView.context, detailBean, adData.store!!, itemView, listItemClickListener, position)
            }
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so onBindViewHolder is not reached in that case.
        return dataList?.size ?: 0
    }

}
