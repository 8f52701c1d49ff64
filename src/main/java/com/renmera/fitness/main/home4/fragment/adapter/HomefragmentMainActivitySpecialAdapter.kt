/*
 * Shows a store's special products as one vlayout section that holds a nested two-column grid,
 * with a button to expand or collapse the products past the first rows. setDatas stores the bean
 * and store info, runs setShowMore to work out how many items fit in the collapsed view and
 * whether the button appears, then calls notifyDataSetChanged. onBindViewHolder reads that shared
 * state (specialBean, showSize, showMore) to build a fresh grid adapter and wire the toggle.
 * Clicking a product logs a tracking event with the store and SKU fields.
 */
package com.renmera.fitness.main.home4.fragment.adapter

import android.app.Activity
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.renmera.commonui.view.LKTextView
import com.renmera.fitness.R
import com.renmera.log.ThirdLog
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.storedetail.adapter.HomefragmentMainActivitySpecialItemAdapter
import com.renmera.storedetail.bean.StoreSpecialBean
import org.json.JSONObject

class HomefragmentMainActivitySpecialAdapter() : DelegateAdapter.Adapter<HomefragmentMainActivitySpecialAdapter.InnerViewHolder>() {

    private lateinit var context: Activity
    private lateinit var layoutHelper: LayoutHelper
    private lateinit var mLayoutParams: VirtualLayoutManager.LayoutParams
    /**
     * Number of items shown while collapsed. setShowMore sets it, and each bind passes it to the
     * item adapter.
     */
    private var showSize = 0
    private var specialBean:StoreSpecialBean? = null
    private var showMore = 1//0 不展示更多，1展示更多，2收起
    private var storeId: String = ""
    private var storeName: String = ""

    // 2，2行  3，1行+2个1/2 算上了有可能最后一个是大图商品占2个的情况
    companion object {
        /**
         * Row limit for the collapsed view, counted as merged rows in setShowMore.
         */
        var MAX_COUNT = 3
            private set
        /**
         * Spacing of 4dp, converted to px once, applied on every side of each grid cell.
         */
        val ITEM_OFFESET = DensityUtils.dip2px(4)
    }

    /**
     * The lateinit fields are set only here, so instances must come from this constructor and not
     * the empty primary one. The 16dp side margins live in mLayoutParams and are restored whenever
     * the section becomes visible.
     */
    constructor(context: Activity, layoutHelper: LayoutHelper) : this() {
        this.context = context
        mLayoutParams = VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mLayoutParams.leftMargin = DensityUtils.dip2px(16)
        mLayoutParams.rightMargin = DensityUtils.dip2px(16)
        this.layoutHelper = layoutHelper
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InnerViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.home_fragment_activity_store_special, parent, false)
        return InnerViewHolder(view)
    }


    override fun onBindViewHolder(holder: InnerViewHolder, position: Int) {
        val moreView = holder.moreView
        if (showMore != 0) {
            moreView.visibility = View.VISIBLE
        } else {
            moreView.visibility = View.GONE
        }
        val dataList = specialBean?.data ?: arrayListOf()
        // A null bean, code 8 or an empty list collapses the whole section to 0x0. The item count
        // stays 1.
        if (specialBean == null || 8 == specialBean?.code || dataList.isEmpty()) {
            if ((holder.itemView.visibility == View.VISIBLE)) {
                holder.itemView.visibility = View.GONE
                holder.itemView.layoutParams = ViewGroup.LayoutParams(0, 0)
            }
        } else {
            if (holder.itemView.visibility == View.GONE) {
                holder.itemView.visibility = View.VISIBLE
            }
            // Restores the margins in case an earlier bind replaced the params with 0x0.
            holder.itemView.layoutParams = mLayoutParams
            val gridLayoutManager = GridLayoutManager(context, 2)
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // A showType 1 item takes both spans, a full row. Other items take half a row.
                    val size = if (dataList.isNotEmpty() && 1 == dataList.get(position).showType) {
                        2
                    } else {
                        1
                    }
                    return size
                }
            }
            // A new item adapter is built on every bind and starts at the collapsed showSize, so
            // showMoreState below must run before the first draw.
            val adapter = HomefragmentMainActivitySpecialItemAdapter(context, dataList, showSize,
                storeId, object : HomefragmentMainActivitySpecialItemAdapter.ItemClickListener {
                    override fun onClickItem(position: Int) {
                        val detail = dataList.get(position)
                        val jo = JSONObject()
                        jo.put("store_id", storeId)
                        jo.put("store_name", storeName)
                        jo.put("product_sku_id", detail.skuId)
                        jo.put("product_sku_name", detail.skuName)
                        jo.put("product_sku_price", detail.price)
                        ThirdLog.logTrack("FrontPageMyStoreProductClick", jo)
                    }
                })
            var recyclerView = holder.recyclerView
            recyclerView.layoutManager = gridLayoutManager
            recyclerView.adapter = adapter


            // The view holder's RecyclerView is reused, so the decoration is added only once.
            // Otherwise offsets would stack on every rebind.
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        super.getItemOffsets(outRect, view, parent, state)
                        outRect.set(ITEM_OFFESET, ITEM_OFFESET, ITEM_OFFESET, ITEM_OFFESET)
                    }
                })
            }
            // Shows the expanded state for showMore 2 and the collapsed state otherwise.
            fun showMoreState() {
                if (showMore == 2) {
                    moreView.setTextDrawable(R.drawable.arrow_up_swim)
                    moreView.text = "收起"
                    adapter.setDataSize(dataList.size)
                } else {
                    moreView.setTextDrawable(R.drawable.arrow_down_swim)
                    adapter.setDataSize(showSize)
                    moreView.text = "展示更多${dataList.size - showSize}个商品"
                }
            }
            showMoreState()
            // Toggles only between 1 and 2. showMore persists across rebinds until setDatas
            // recomputes it.
            moreView.setOnClickListener {
                showMore = if (showMore == 2) 1 else 2
                showMoreState()
            }
        }
    }

    /**
     * Both setShowMore calls reset showSize and set showMore in every branch, so the result equals
     * one call.
     */
    fun setDatas(datas: StoreSpecialBean?, storeId: String?, storeName: String?) {
        specialBean = datas
        this.storeId = storeId ?: ""
        this.storeName = storeName ?: ""
        setShowMore(datas?.data ?: arrayListOf())
        setShowMore(datas?.data ?: arrayListOf())
        notifyDataSetChanged()
    }

    /**
     * Counts rows as the grid lays them out, with a full item as one row and two half items as one
     * row, and stops once a fourth row would start. Example: seven half items fill three rows with
     * six items, and the seventh makes mergeCount 4. The loop breaks, so showSize is 6 and
     * showMore is 1.
     */
    private fun setShowMore(dataList: List<StoreSpecialBean.CardDetail>) {
        var mergeCount = 0
        showSize = 0
        var pre = 0
        for (item in dataList) {
            if (1 == item.showType) {
                mergeCount++
                pre = 0
            } else {
                // pre is 1 while a half item waits for its partner. The partner closes the row
                // without adding to mergeCount.
                if (pre == 1) {
                    pre = 0
                } else {
                    pre = 1
                    mergeCount++
                }
            }

            if (mergeCount > MAX_COUNT) {
                break
            }
            showSize++
        }
        // With fewer than two rows there is nothing to fold, so every item shows and the button is
        // hidden.
        if (mergeCount < 2) {
            showMore = 0
            showSize = dataList.size
        } else if (mergeCount == 2 || mergeCount == 3) {
            // A row left with one half item is hidden and the button appears. Example: three half
            // items give mergeCount 2 and pre 1, so showSize is 2.
            if (pre == 1) {
                showMore = 1
                showSize = dataList.size - 1
            } else {
                showMore = 0
                showSize = dataList.size
            }
        } else {
            // The loop broke past MAX_COUNT, so showSize keeps the count of items in the first
            // three rows.
            showMore = 1
        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return layoutHelper
    }

    /**
     * The whole grid is one vlayout item. Empty data hides it through visibility, not through the
     * count.
     */
    override fun getItemCount(): Int {
        return 1
    }

    class InnerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var recyclerView: RecyclerView = itemView.findViewById(R.id.homefragment_activity_special_rv)
        var moreView: LKTextView = itemView.findViewById(R.id.homefragment_activity_special_more)
        var empty: ImageView = itemView.findViewById(R.id.homefragment_activity_special_empty)
    }

}
