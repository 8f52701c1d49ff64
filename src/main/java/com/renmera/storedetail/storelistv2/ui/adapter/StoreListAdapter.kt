/*
 * Binds store rows in a RecyclerView and lets the user tick up to ten stores, keyed by store id.
 * setData swaps the list and redraws everything. onBindViewHolder fills the name, logo, a rating
 * area, address, distance, collection icon and two label rows, then wires a click that toggles the
 * row's id in mSelectedList. Each accepted toggle redraws that row and passes mSelectedList itself
 * to callback, so the receiver sees later changes unless it copies the list. The selection
 * survives setData and is cleared as a whole only by resetSelected.
 */
package com.renmera.storedetail.storelistv2.ui.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renmera.commonui.utils.ImageUrlHelper
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.ledian.track.LeDianTracker
import com.renmera.sdk.common.app.AppContext
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.storedetail.R
import com.renmera.storedetail.adapter.ShopLableItemAdapter
import com.renmera.storedetail.storelist.result.StoreListResult
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.math.BigDecimal

/**
 * mContext is used for Glide requests, created ImageViews and the nested label layout manager.
 * callback receives the selection after every accepted toggle.
 */
class StoreListAdapter(
    var mContext: Activity,
    val callback: (ArrayList<String>) -> Unit
) : RecyclerView.Adapter<StoreListAdapter.StoreViewHolder>() {

    /**
     * Null until setData is called. getItemCount treats null as zero rows, which is why
     * onBindViewHolder can use !!.
     */
    private var mDatas: List<StoreListResult.DataBean>? = null

    /**
     * Store ids in tap order, with no duplicates. It is kept across setData, so a tick follows the
     * store id, not the row position.
     */
    private val mSelectedList = arrayListOf<String>()


    /**
     * The ten-store cap is checked only when adding, so removing always works.
     */
    private fun canAdd() = mSelectedList.size < 10

    private fun addSelected(storeId: String) {
        if (!mSelectedList.contains(storeId)) {
            mSelectedList.add(storeId)
        }
    }

    private fun removeSelected(storeId: String) {
        if (mSelectedList.contains(storeId)) {
            mSelectedList.remove(storeId)
        }
    }

    private fun hasSelected(storeId: String) = mSelectedList.contains(storeId)

    /**
     * callback is not invoked here, so a listener keeps its last list contents until the next tap.
     */
    public fun resetSelected() {
        mSelectedList.clear()
        notifyDataSetChanged()
    }

    /**
     * Null shows an empty list. The whole list redraws because old and new rows are not compared.
     */
    fun setData(datas: List<StoreListResult.DataBean>?) {
        mDatas = datas
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mDatas?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // layout params.
        val inflate = LayoutInflater.from(AppContext.getApplicationContext()).inflate(R.layout.storedetail_item_store_list, parent, false)
        return StoreViewHolder(inflate)
    }

    /**
     * The default implementation ignores payloads and does a full bind, so notifyItemChanged
     * always rebinds the whole row.
     */
    override fun onBindViewHolder(holder: StoreViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onBindViewHolder(viewHolder: StoreViewHolder, position: Int) {
        val bean = mDatas!![position]
        viewHolder.tvShopName.text = bean.storeName
        Glide.with(mContext).load(ImageUrlHelper.handleUrl(IImage.OriginSize.SMALL, bean.brandTypeLogo)).placeholder(R.mipmap.default11).into(viewHolder.iv_shop_logo)
        // When a first business tag exists, a tag image replaces the stars and score. Every branch
        // sets all four rating views' visibility because the holder may still carry a previous
        // row's state.
        if (bean.storeBusinessTag != null && bean.storeBusinessTag.size > 0) {
            val tag = bean.storeBusinessTag[0]
            viewHolder.llStar.visibility = View.GONE
            viewHolder.tvScore.visibility = View.GONE
            viewHolder.iv_store_star_tag.visibility = View.VISIBLE
            viewHolder.tv_store_no_star.visibility = View.GONE
            val layoutParams = viewHolder.iv_store_star_tag.layoutParams

            // Sizes that are missing or not integers stay 0, and the image then lays out at zero
            // size. Width is parsed first, so a bad width leaves height at 0 too.
            var width = 0
            var hegiht = 0
            try {
                if (!TextUtils.isEmpty(tag.height) && !TextUtils.isEmpty(tag.width)) {
                    width = Integer.parseInt(tag.width)
                    hegiht = Integer.parseInt(tag.height)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            layoutParams.width = DensityUtils.dip2px(width)
            layoutParams.height = DensityUtils.dip2px(hegiht)
            viewHolder.iv_store_star_tag.layoutParams = layoutParams
            Glide.with(mContext).load(ImageUrlHelper.handleUrl(IImage.OriginSize.SMALL, tag.icon)).into(viewHolder.iv_store_star_tag)
        } else {
            // Stars appear only with at least 20 evaluations. A store with 19 or fewer shows the
            // no-star text instead.
            if (bean.evaluateCount >= 20) {
                viewHolder.llStar.visibility = View.VISIBLE
                viewHolder.tvScore.visibility = View.VISIBLE
                viewHolder.iv_store_star_tag.visibility = View.GONE
                viewHolder.tv_store_no_star.visibility = View.GONE
                // A zero score leaves the number blank, but addStar still draws five empty stars.
                // Otherwise the score is rounded half up to one decimal, so 4.25 shows as 4.3. A
                // non-numeric score shows no number.
                if (!TextUtils.isEmpty(bean.totalScore) && "0.0" != bean.totalScore && "0" != bean.totalScore) {
                    val decimal = bean.totalScore.toBigDecimalOrNull()?.setScale(1, BigDecimal.ROUND_HALF_UP)
                    viewHolder.tvScore.text = decimal?.toString() ?: ""
                } else {
                    viewHolder.tvScore.text = ""
                }
                addStar(viewHolder.llStar, bean.totalScore)
            } else {
                viewHolder.llStar.visibility = View.GONE
                viewHolder.tvScore.visibility = View.GONE
                viewHolder.iv_store_star_tag.visibility = View.GONE
                viewHolder.tv_store_no_star.visibility = View.VISIBLE
            }

        }
        viewHolder.tvShopAddress.text = bean.addr
        // An empty distance is blanked so text left by a recycled row does not remain.
        if (!TextUtils.isEmpty(bean.distanceText)) {
            viewHolder.tv_distance.text = bean.distanceText
        } else {
            viewHolder.tv_distance.text = ""
        }
        if (bean.hasCollection) {
            viewHolder.collectionText.visibility = View.VISIBLE
        } else {
            viewHolder.collectionText.visibility = View.GONE
        }
        // A new label adapter is built on each bind. It holds at most the first operation tag,
        // followed by every desc tag; for example, two operation tags and three desc tags give
        // four labels.
        val adapter = ShopLableItemAdapter(mContext)
        val data = ArrayList<Any>()
        if (bean.operationTags != null && bean.operationTags.size > 0) {
            data.add(bean.operationTags[0])
        }

        if (bean.descTag != null) {
            data.addAll(bean.descTag)
        }
        adapter.setData(data)

        if (data.size == 0) {
            viewHolder.lableRecyclerview.visibility = View.GONE
        } else {
            viewHolder.lableRecyclerview.visibility = View.VISIBLE
        }
        viewHolder.lableRecyclerview.adapter = adapter
        // Active tag images are rebuilt from scratch on each bind, so images from a recycled row
        // don't pile up.
        viewHolder.llLabel.removeAllViews()

        if (bean.storeActiveTag != null && bean.storeActiveTag.size > 0) {
            for (index in bean.storeActiveTag) {
                val image = ImageView(mContext)
                // The image is added before its layoutParams are read. addView gives it
                // LinearLayout params, which makes the cast valid.
                viewHolder.llLabel.addView(image)
                val layoutParams = image.layoutParams as LinearLayout.LayoutParams

                layoutParams.height = DensityUtils.dip2px(index.height)
                layoutParams.width = DensityUtils.dip2px(index.width)

                layoutParams.rightMargin = DensityUtils.dip2px(4)
                image.layoutParams = layoutParams
                Glide.with(mContext).load(index.url).into(image)
            }
        }

        // The checkbox image reflects selection by store id, so it stays correct after scrolling
        // or setData.
        val storeId = bean.id
        if (hasSelected(storeId)) {
            viewHolder.selectIV.setImageResource(R.mipmap.storedetail_icon_box_selected)
        } else {
            viewHolder.selectIV.setImageResource(R.mipmap.storedetail_icon_box_unselected)
        }

        viewHolder.itemView.setOnClickListener { view ->
            val storeId = bean.id
            if (hasSelected(storeId)) {
                val storeId = bean.id
                removeSelected(storeId)
            } else {
                // At the cap, a new pick shows a toast and returns early, with no redraw and no
                // callback, though click tracking still runs.
                if (canAdd()) {
                    val storeId = bean.id
                    addSelected(storeId)
                } else {
                    ToastUtils.showShort("最多选择10个门店")
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    LeDianTracker.trackViewOnClick(view)
                    return@setOnClickListener
                }
            }
            // Only this row is redrawn to update its checkbox, and then the full selection is
            // reported.
            notifyItemChanged(position)
            callback.invoke(mSelectedList)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            LeDianTracker.trackViewOnClick(view)
        }
    }

    // Fills the row with five star images: full stars first, at most one half star, then empty ones.
    private fun addStar(linearLayout: LinearLayout, totalScore: String) {
        var half: Boolean
        linearLayout.removeAllViews()
        // A score that won't parse stays 0.0 and gives five empty stars. star starts as the whole
        // part of the score, so 3.2 gives 3.
        var star = 0
        var score = 0.0
        try {
            score = java.lang.Double.parseDouble(totalScore)
            star = score.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Below 0.5 all stars are empty, and below 1 only a half star shows. From 1 to under 4,
        // any fraction earns a half star: 3.2 gives 3 full, 1 half and 1 empty, while 3.0 gives 3
        // full. 4.0–4.49 gives 4 full, 4.5–4.7 gives 4 full and a half, and anything above 4.7,
        // including scores over 5, gives five full.
        if (score < 0.5) {
            star = 0
            half = false
        } else if (score < 1) {
            star = 0
            half = true
        } else if (score < 4) {
            if (score > star) {
                half = true
            } else {
                half = false
            }
        } else if (score < 4.5) {
            half = false
        } else if (score <= 4.7) {
            half = true
        } else {
            star = 5
            half = false
        }

        var i = 0
        // Exactly five images are drawn, with i running from 0 to 4: the remaining full stars
        // first, then the half star once, then empty stars.
        while (true) {
            val img = ImageView(mContext)

            if (star > 0) {
                star--
                img.setImageResource(R.drawable.storedetail_detail_header_star_full)
            } else if (half) {
                img.setImageResource(R.drawable.storedetail_detail_header_star_half)
                half = false
            } else
                img.setImageResource(R.drawable.storedetail_detail_header_star_empty)
            linearLayout.addView(img)

            // A 1dp gap follows each of the first four stars only, so the last star has none.
            if (i < 4) {
                val layoutParams = img.layoutParams as LinearLayout.LayoutParams
                layoutParams.rightMargin = DensityUtils.dip2px(1)
                img.layoutParams = layoutParams
            }
            if (i + 1 > 4) {
                break
            }
            i++
        }
    }

    /**
     * The class is inner so it can read mContext for the nested layout manager. Views are looked
     * up once per holder and reused across binds.
     */
    inner class StoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_shop_logo: ImageView
        var tvShopName: TextView
        var tvShopAddress: TextView
        var collectionText: ImageView
        var lableRecyclerview: RecyclerView
        var tv_distance: TextView
        var tvScore: TextView
        var iv_store_star_tag: ImageView
        var tv_store_no_star: TextView
        var llStar: LinearLayout
        var llLabel: LinearLayout
        var rl_container: RoundConstraintLayout
        var selectIV: ImageView

        init {
            iv_shop_logo = itemView.findViewById(R.id.iv_shop_logo)
            tvShopName = itemView.findViewById(R.id.tv_shop_name)
            tvShopAddress = itemView.findViewById(R.id.tv_shop_address)
            collectionText = itemView.findViewById(R.id.iconfont_shop_course_collection)
            lableRecyclerview = itemView.findViewById(R.id.tv_shop_lable_recyclerview)
            tv_distance = itemView.findViewById(R.id.tv_distance)
            tvScore = itemView.findViewById(R.id.tv_store_score)
            iv_store_star_tag = itemView.findViewById(R.id.iv_store_star_tag)
            tv_store_no_star = itemView.findViewById(R.id.tv_store_no_star)
            llStar = itemView.findViewById(R.id.ll_store_star)
            llLabel = itemView.findViewById(R.id.ll_shop_label)
            rl_container = itemView.findViewById(R.id.rl_container)
            // Labels scroll horizontally in a single row.
            lableRecyclerview.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            selectIV = itemView.findViewById(R.id.select_iv)
        }
    }
}
