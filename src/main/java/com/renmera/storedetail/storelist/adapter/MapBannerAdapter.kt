/*
 * Supplies ViewPager pages for a map banner, one per store in the list given to setData. Each page
 * is inflated and bound once per store id and kept in cacheMap, so instantiateItem reuses it and
 * getItemPosition reports it as unchanged. setData clears that cache, which makes the pager
 * rebuild every page. Binding fills name, rounded score, star row, review count, address,
 * distance, tags, announcement and status background. A tap on the select area reports the
 * position to the registered OnItemClickListener, and a tap elsewhere opens the store entry route
 * and logs a tracking event.
 */
package com.renmera.storedetail.storelist.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.common.business.router.RouterHelper
import com.common.business.utils.onClick
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.log.ThirdLog
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.storedetail.R
import com.renmera.storedetail.adapter.ShopLableItemAdapter
import com.renmera.storedetail.storelist.result.StoreListResult
import com.renmera.storedetail.storelist.selection.SelectedStoreHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.json.JSONObject
import java.math.BigDecimal

/**
 * 地图banner的viewpager adapter
 */
class MapBannerAdapter(private var context: Context) : PagerAdapter() {

    /**
     * Keyed by store id. An entry lives until the next setData, even after destroyItem detaches
     * the view, so a page scrolled away and back is re-attached without binding again.
     */
    private val cacheMap: HashMap<String/*门店id*/, View/*View*/> = hashMapOf()

    private var mListener: OnItemClickListener? = null
    /**
     * Backing list for getCount and instantiateItem. It is only replaced as a whole by setData.
     */
    private val bannerList = ArrayList<StoreListResult.DataBean>()

    /**
     * 设置门店列表数据，并清空缓存的View
     */
    fun setData(inputList: List<StoreListResult.DataBean>) {
        // The cache is cleared along with the data so that getItemPosition returns POSITION_NONE
        // for every old page, and notifyDataSetChanged then makes the pager instantiate fresh
        // views.
        bannerList.clear()
        bannerList.addAll(inputList)
        cacheMap.clear()
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return bannerList.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    @SuppressLint("SetTextI18n")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val storeListResult = bannerList[position]

        //region 使用缓存

        val storeId = storeListResult.id
        // A cached view is attached to the container and returned as the page object as it is,
        // skipping all binding below, so its contents reflect the data from when it was first
        // built.
        if (cacheMap.containsKey(storeId)) {
            val cacheView: View? = if (cacheMap.containsKey(storeId)) {
                cacheMap[storeId]
            } else {
                null
            }
            if (cacheView != null) {
                container.addView(cacheView)
                return cacheView
            }
        }

        //endregion 使用缓存

        val view = LayoutInflater.from(context).inflate(R.layout.storedetail_select_map_banner_item, container, false)
        // The tag is what getItemPosition looks up in cacheMap to decide whether a page survives a
        // data change.
        view.tag = storeId
        cacheMap[storeId] = view

        val tvStoreName = view.findViewById<TextView>(R.id.tv_shop_name)
        val tvStoreScore = view.findViewById<TextView>(R.id.tv_store_score)
        tvStoreName.text = storeListResult.storeName ?: ""
        val ivShopLogo = view.findViewById<ImageView>(R.id.iv_shop_logo)
        // The logo URL is resized to the small origin size before loading, and the default image
        // shows until it arrives.
        Glide.with(context).load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, storeListResult.brandTypeLogo)).placeholder(R.mipmap.default11).into(ivShopLogo)
        val ivStoreContent = view.findViewById<ImageView>(R.id.iv_store_content)
        Glide.with(context).load(storeListResult.imgFace).placeholder(R.drawable.storedetail_map_banner_placeholder).into(ivStoreContent)

        //评分
        val score = storeListResult.totalScore
        // Rounds half up to one decimal, e.g. "4.25" shows "4.3". Empty, "0", "0.0" or a
        // non-numeric value leaves the score text blank.
        if (!TextUtils.isEmpty(score) && "0.0" != score && "0" != score && score.toBigDecimalOrNull() != null) {
            val bigDecimal = BigDecimal(score)
            val scoreStr = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP)
            tvStoreScore.text = scoreStr.toString()
        } else {
            tvStoreScore.text = ""
        }
        //星星
        val llStar = view.findViewById<LinearLayout>(R.id.ll_store_star)
        // The raw score, not the rounded text, drives the stars. A null score becomes an empty
        // string, which addStar parses as 0 and draws five empty stars.
        addStar(llStar, score ?: "")
        //评论数量
        val evaluateCount = storeListResult.evaluateCount
        // For example, 12000 reviews show "9999+条", 35 shows "35条", and 0 or a negative count
        // shows "暂无评价".
        val evaluateStr = if (evaluateCount > 9999) {
            "9999+条"
        } else {
            if (evaluateCount > 0) {
                String.format("%d条", evaluateCount)
            } else {
                "暂无评价"
            }
        }
        val tvEvaluateCount = view.findViewById<TextView>(R.id.tv_store_item_evaluateCount)
        tvEvaluateCount.text = evaluateStr
        val tvStoreAddress = view.findViewById<TextView>(R.id.tv_shop_address)
        tvStoreAddress.text = storeListResult.addr
        val tvDistance = view.findViewById<TextView>(R.id.tv_distance)
        // An empty distance text blanks the field, so a cached layout value never shows.
        if (!TextUtils.isEmpty(storeListResult.distanceText)) {
            tvDistance.text = storeListResult.distanceText
        } else {
            tvDistance.text = ""
        }


        val ivCollect = view.findViewById<ImageView>(R.id.iconfont_shop_course_collection)
        if (storeListResult.hasCollection) {
            ivCollect.visibility = View.VISIBLE
        } else {
            ivCollect.visibility = View.GONE
        }


        val llStoreAnnounce = view.findViewById<LinearLayout>(R.id.ll_store_announce)
        // The announcement block shows only when both the title and the content are non-empty. A
        // missing title or body hides the whole block.
        if (storeListResult.storeAnnounceContent?.content.isNullOrEmpty() || storeListResult.storeAnnounceTitle?.content.isNullOrEmpty()) {
            llStoreAnnounce.visibility = View.GONE
        } else {
            llStoreAnnounce.visibility = View.VISIBLE
            val tvStoreAnnounceTitle = view.findViewById<TextView>(R.id.tv_store_announce_title)
            tvStoreAnnounceTitle.text = storeListResult.storeAnnounceTitle.content
            val tvStoreAnnounceContent = view.findViewById<TextView>(R.id.tv_store_announce_content)
            tvStoreAnnounceContent.text = storeListResult.storeAnnounceContent.content
        }


        // The tag list holds at most one operation tag, always the first, followed by every
        // description tag. It is shown in a horizontal list.
        storeListResult.let { it ->
            val _storeAdapter = ShopLableItemAdapter(context)
            val mData = mutableListOf<Any>()
            if (it.operationTags != null && it.operationTags.size > 0) {
                mData.add(it.operationTags[0])
            }
            if (it.descTag != null) {
                mData.addAll(it.descTag)
            }

            val tv_store_item_rights = view.findViewById<TextView>(R.id.tv_store_item_rights)
            // The rights line is hidden instead of left blank when there is no text, so it takes
            // no space.
            if (!TextUtils.isEmpty(it.rights)) {
                tv_store_item_rights.text = it.rights
                tv_store_item_rights.visibility = View.VISIBLE
            } else {
                tv_store_item_rights.visibility = View.GONE
            }

            val rvList = view.findViewById<RecyclerView>(R.id.tv_shop_lable_recyclerview)
            rvList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            rvList.adapter = _storeAdapter
            _storeAdapter.setData(mData)
        }


        val rl_content: RoundConstraintLayout = view.findViewById(R.id.rl_container)
        // Status tag 1 and 2 each get their own background drawable. Any other value, including no
        // tag, gets plain white.
        when(storeListResult.storeStatusTag){
            1->rl_content.setBackgroundResource(R.drawable.bg_store_item_ready)
            2->rl_content.setBackgroundResource(R.drawable.bg_store_item_remodel)
            else->rl_content.setBackgroundColor(Color.WHITE)
        }
        // The name width shrinks as active-tag images are added beside it: one tag gives 140dp,
        // two give 98dp, and none, null or three or more give 160dp.
        when(storeListResult.storeActiveTag?.size){
            1->tvStoreName.maxWidth = DensityUtils.dip2px(140)
            2->tvStoreName.maxWidth = DensityUtils.dip2px(98)
            else->tvStoreName.maxWidth = DensityUtils.dip2px(160)
        }
        val ll_shop_label: LinearLayout = view.findViewById(R.id.ll_shop_label)
        // Existing children are removed first, so the images below are the only ones in the row.
        ll_shop_label.removeAllViews()
        // Each active tag becomes an image sized from its own dp width and height, with a 4dp gap
        // on its right.
        storeListResult.storeActiveTag?.forEach {
            val iv = ImageView(context)
            ll_shop_label.addView(iv)
            // The cast holds because addView without params gives the child
            // LinearLayout.LayoutParams.
            val layout = iv.layoutParams as LinearLayout.LayoutParams
            layout.height = DensityUtils.dip2px(it.height)
            layout.width = DensityUtils.dip2px(it.width)
            layout.rightMargin = DensityUtils.dip2px(4)
            iv.layoutParams = layout
            Glide.with(context)
                    .load(it.url)
                    .into(iv);

        }
        val tvNormal = view.findViewById<TextView>(R.id.tv_right_bottom_normal)
        val ivSelect = view.findViewById<ImageView>(R.id.iv_right_bottom_select)
        // When the layout has no rcl_right_bottom, the page gets no select handling, and the
        // normal and selected indicators stay as inflated.
        val layoutRightBottom: RoundConstraintLayout? = view.findViewById(R.id.rcl_right_bottom)
        if (layoutRightBottom != null) {
            // Selection state comes from the shared SelectedStoreHolder id, compared when the page
            // is bound.
            if (SelectedStoreHolder.storeId == storeListResult.id) {
                tvNormal.visibility = View.GONE
                ivSelect.visibility = View.VISIBLE
            } else {
                tvNormal.visibility = View.VISIBLE
                ivSelect.visibility = View.GONE
            }

            // Besides notifying the listener with this page's position, the handler switches only
            // this page's indicator to selected. Other cached pages keep the state they were bound
            // with.
            layoutRightBottom.onClick {
                mListener?.onClick(position)
                tvNormal.visibility = View.GONE
                ivSelect.visibility = View.VISIBLE
            }
        }
        container.addView(view)

        // A tap on the page body passes the store id to the store entry route. The tracking
        // payload is built afterwards inside try/catch, so a JSON error is printed and never
        // blocks navigation.
        view.setOnClickListener {
            com.bytedance.applog.tracker.Tracker.onClick(it)
            val bundle = Bundle()
            bundle.putString("storeId", storeListResult.id)
            RouterHelper.goRouter(context, "/physicalStore/physicalStoreEnter", bundle)
            try {
                val jsonObject = JSONObject()
                jsonObject.put("store_id", storeListResult.id)
                jsonObject.put("store_name", storeListResult.storeName)
                jsonObject.put("store_brand", "${storeListResult.brandTypeId}")
                jsonObject.put("distance_text", storeListResult.distanceText)
                ThirdLog.logTrack("storemap_detail_click", jsonObject);
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        return view
    }

    /**
     * Only detaches the view. The view stays in cacheMap for reuse.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        (container as ViewPager).removeView(obj as View)
    }

    /**
     * Returns POSITION_UNCHANGED only for views whose store-id tag is still cached. After setData
     * clears the cache, every old page gets POSITION_NONE and is rebuilt.
     */
    override fun getItemPosition(item: Any): Int {
        val itemView = if (item is View) {
            item
        } else {
            null
        }
        if (itemView != null) {
            // 缓存中仍有的View保持不变，否则重新加载
            return if (cacheMap.containsKey(itemView.tag)) POSITION_UNCHANGED else POSITION_NONE
        }
        return super.getItemPosition(item)
    }

    /**
     * 添加评分，分使用半个星级，如：3.5 显示 3个整星，一个半星
     */
    private fun addStar(linearLayout: LinearLayout, score: String) {
        linearLayout.removeAllViews()
        var scoreValue = 0.0
        try {
            scoreValue = score.toDouble()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Worked cases: 0.3 gives no stars, 0.8 gives one half, 3.0 gives three full, and 3.1 or
        // 3.5 give three full plus a half. 4.3 gives four full, 4.5 to 4.7 give four full plus a
        // half, and above 4.7 gives five full.
        var intPart = scoreValue.toInt()
        var semiStar = scoreValue > intPart

        if (scoreValue < 0.5) {
            intPart = 0
        } else if (scoreValue < 1) {
            intPart = 0
            semiStar = true
        } else if (scoreValue < 4) {
            semiStar = scoreValue > intPart
        } else if (scoreValue < 4.5) {
            intPart = 4
            semiStar = false
        } else if (scoreValue <= 4.7) {
            semiStar = true
        } else {
            // semiStar may still be true here, but five full stars use up all five slots, so no
            // half star is drawn.
            intPart = 5
        }

        // Slots fill in order: full stars while intPart lasts, then at most one half star, then
        // empty stars, always five images in total.
        for (i in 0 until 5) {
            val star = ImageView(context)
            if (intPart > 0) {
                star.setImageResource(R.drawable.storedetail_detail_header_star_full)
                intPart--
            } else if (semiStar) {
                star.setImageResource(R.drawable.storedetail_detail_header_star_half)
                semiStar = false
            } else {
                star.setImageResource(R.drawable.storedetail_detail_header_star_empty)
            }
            linearLayout.addView(star)
            // Only the first four stars get a 1dp right margin, so the row has no trailing gap.
            if (i < 4) {
                val layoutParams = star.layoutParams as LinearLayout.LayoutParams
                layoutParams.rightMargin = DensityUtils.dip2px(1)
                star.layoutParams = layoutParams
            }
        }
    }

    companion object {
        const val VIEWPAGE_TAG = "viewpager_tag"
    }

    /**
     * Receives the pager position of the page whose select area was tapped.
     */
    interface OnItemClickListener {
        fun onClick(position: Int)
    }

    /**
     * Replaces any earlier listener. Pages bound before this call still reach the new listener,
     * because mListener is read at click time.
     */
    fun setOnClickListener(listener: OnItemClickListener) {
        mListener = listener
    }


}
