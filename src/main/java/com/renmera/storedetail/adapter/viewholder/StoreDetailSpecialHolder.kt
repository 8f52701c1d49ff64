/*
 * Binds a store-detail card that lays out special product cards in a two-column grid, where a card
 * whose showType is 1 takes a full row and any other card takes half a row. On each bind,
 * onBindViewHolder hides the card for a null bean or code 8. Otherwise initData loads the list and
 * the store identity, and setShowMore works out how many items fit in three rows (showSize) and
 * whether a more toggle is needed (showMore). Those two fields set the item adapter's starting
 * size and the toggle text, and tapping the toggle switches the adapter between showSize and the
 * full list. Product taps send one click event with store and SKU fields to two loggers.
 */
package com.renmera.storedetail.adapter.viewholder

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.business.utils.setMargins
import com.renmera.commonui.view.LKTextView
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.log.LeoLog
import com.renmera.log.ThirdLog
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.storedetail.R
import com.renmera.storedetail.adapter.HomefragmentMainActivitySpecialItemAdapter
import com.renmera.storedetail.bean.StoreSpecialBean
import com.renmera.storedetail.util.StoreDetailActions
import org.json.JSONObject

class StoreDetailSpecialHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val recyclerView: androidx.recyclerview.widget.RecyclerView = itemView.findViewById(R.id.homefragment_activity_special_rv)
    private val moreView: LKTextView = itemView.findViewById(R.id.homefragment_activity_special_more)
    private val empty: TextView = itemView.findViewById(R.id.tv_empty_content)
    /**
     * Cards of the current bind; an absent list from the bean becomes an empty list, never null.
     */
    private var dataList: List<StoreSpecialBean.CardDetail> = listOf()
    /**
     * Number of items shown while collapsed, recomputed by setShowMore on every bind.
     */
    private var showSize: Int = 0
    /**
     * Toggle state: 0 hides the toggle, 1 means collapsed and 2 means expanded; setShowMore resets
     * it to 0 or 1 on each bind.
     */
    private var showMore: Int = 1
    private var storeId: String = ""
    private var storeName: String = ""

    init {
        // Margins and the 8dp corner radius are applied once at creation, because the same view is
        // reused across binds.
        itemView.setMargins(12f, 12f, 12f)
        moreView.setMargins(top = 10f, bottom = 12f)
        if (itemView is com.renmera.commonui.view.RoundConstraintLayout) {
            itemView.setRadius(DensityUtils.dip2px(8))
        }
    }

    fun onBindViewHolder(activity: Activity, specialBean: StoreSpecialBean?) {
        // A null bean or code 8 hides the whole card. The holder is reused, so the next bind
        // must make it visible again.
        if (specialBean == null || 8 == specialBean.code) {
            if (itemView.visibility == View.VISIBLE) {
                itemView.visibility = View.GONE
            }
            return
        }
        if (itemView.visibility == View.GONE) {
            itemView.visibility = View.VISIBLE
        }
        // Must run before the emptiness check, because it replaces dataList and recomputes
        // showSize and showMore.
        initData(specialBean)
        if (dataList.isEmpty()) {
            recyclerView.visibility = View.GONE
            empty.visibility = View.VISIBLE
            return
        }
        recyclerView.visibility = View.VISIBLE
        empty.visibility = View.GONE
        // A fresh layout manager and adapter are built on each bind so they use this bind's list
        // and showSize.
        val layoutManager = GridLayoutManager(activity, 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Span per position: showType 1 fills both columns and anything else fills one,
                // which matches how setShowMore counts rows.
                return if (1 == dataList[position].showType) 2 else 1
            }
        }

        val hAdapter = HomefragmentMainActivitySpecialItemAdapter(activity, dataList, showSize, storeId, object : HomefragmentMainActivitySpecialItemAdapter.ItemClickListener {
            override fun onClickItem(position: Int) {
                val cardDetail = dataList[position]
                // 大数据埋点
                val properties = JSONObject()
                properties.put("store_id", storeId)
                properties.put("store_name", storeName)
                properties.put("product_sku_id", cardDetail.skuId)
                properties.put("product_sku_name", cardDetail.skuName)
                properties.put("product_sku_price", cardDetail.price)

                LeoLog.logElementClick("StoreDetailPageProductClick", "StoreDetail", properties)
                ThirdLog.logTrack("StoreDetailPageProductClick", properties)
            }
        })
       
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = hAdapter
        // The holder is reused, so the decoration is added only once; adding it on every bind
        // would stack the offsets.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(object : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: androidx.recyclerview.widget.RecyclerView, state: androidx.recyclerview.widget.RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // 4dp on every side gives 8dp between neighbouring cards.
                    outRect.set(ITEM_OFFESET, ITEM_OFFESET, ITEM_OFFESET, ITEM_OFFESET)
                }
            })
        }

        // 更多事件
        moreView.visibility = if (showMore == 0) View.GONE else View.VISIBLE
        // The label counts the hidden items, e.g. 5 cards with showSize 3 reads 2.
        moreView.setText("展示更多" + (dataList.size - showSize) + "个商品")
        moreView.setTextDrawable(R.drawable.arrow_down_swim)
        // The listener is replaced on each bind, so it always drives this bind's adapter.
        moreView.setOnClickListener {
            if (showMore == 2) {
                moreView.setTextDrawable(R.drawable.arrow_down_swim)
                moreView.setText("展示更多" + (dataList.size - showSize) + "个商品")
                showMore = 1
                // 变小
                hAdapter.setDataSize(showSize)
            } else {
                moreView.setTextDrawable(R.drawable.arrow_up_swim)
                moreView.setText("收起")
                showMore = 2
                hAdapter.setDataSize(dataList.size)
                // 变大
            }
        }
    }

    private fun initData(specialBean: StoreSpecialBean) {
        dataList = specialBean.data ?: listOf()
        storeId = StoreDetailActions.storeId ?: ""
        storeName = StoreDetailActions.storeName ?: ""
        setShowMore()
    }


    /**
     * Counts rows while walking the list: a full card opens a row, and a half card opens a row
     * only if the previous card did not leave a half row open. The loop stops at the first card
     * that would open a fourth row, so showSize then counts the cards that fit in three rows.
     * Example with full, half, half, half: the rows are 1, 2, 2, 3, and the loop ends with a half
     * row open, so showSize becomes 3 and one card is hidden.
     */
    private fun setShowMore() { //按行计算最多展示3行时的展示数量，以及是否展示更多
        var itemCount = 0 //当前行数

        var isPreHalf = 0 //上一个是否为半屏
        showSize = 0
        for (t in dataList) {
            if (1 == t.showType) { //当前为全屏
                itemCount += 1
                isPreHalf = 0
            } else { //半屏的,上一个不为半屏，则占用一行，否则不占行
                if (isPreHalf != 1) {
                    itemCount += 1
                    isPreHalf = 1
                } else {
                    isPreHalf = 0
                }
            }
            if (itemCount > 3) {
                break
            }
            showSize++
        }
        // With zero or one row everything shows. With two or three rows the loop ran to the end,
        // and a half card left alone in the last row is hidden behind the toggle. With more than
        // three rows, the count from the loop is kept.
        when (itemCount) {
            0, 1 -> {//数量为0或1，全部展示，无更多展示
                showMore = 0
                showSize = dataList.size
            }
            2, 3 -> if (isPreHalf == 1) {//行数为2或3，最后一行只有一个半屏的，则不展示该项，有更多展示
                showMore = 1
                showSize = dataList.size - 1
            } else { //行数为2或3，最后一行是完整的，则全部展示，无更多展示
                showMore = 0
                showSize = dataList.size
            }
            else -> showMore = 1 //大于3时最多展示3行
        }
    }

    companion object {
        /**
         * Pixel value computed once from 4dp when the companion loads.
         */
        val ITEM_OFFESET: Int = DensityUtils.dip2px(4)
        const val MAX_COUNT = 3
        /**
         * Inflates without attaching, since the RecyclerView adds the view itself.
         */
        fun onLayout(context: Context, parent: ViewGroup): View {
            return LayoutInflater.from(context).inflate(R.layout.home_fragment_activity_store_special, parent, false)
        }
    }
}
