/*
 * Binds each BrandBean row to a rounded logo, its name and a selection tick. One selected index is
 * shared across rows, and setSelectPosition moves the tick by redrawing the whole list.
 */
package com.renmera.storedetail.storelist

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.storedetail.R
import com.renmera.storedetail.bean.BrandBean

class SelectBrandAdapter(dataList: List<BrandBean>) : BaseRecycleAdapter<BrandBean>(dataList) {

    /**
     * Index of the ticked row; it starts at 0, so the first brand shows as selected before any
     * tap.
     */
    private var currentPosition: Int = 0 //默认当前列表索引0

    override fun getLayoutId(): Int {
        return R.layout.storedetail_item_select_store_brand
    }

    override fun bindData(holder: BaseRecycleAdapter.BaseViewHolder, position: Int) {
        if (datas == null || datas.isEmpty()) return
        val item = datas[position]

        // Corners are rounded by 4dp, converted to pixels by DensityUtils.
        Glide.with(holder.itemView).load(item.logo).apply(
            RequestOptions.bitmapTransform(
                RoundedCorners(DensityUtils.dip2px(4))
            )
        ).into(holder.itemView.findViewById<ImageView>(R.id.iv_brand_logo))
        holder.itemView.findViewById<TextView>(R.id.tv_brand_name).text = item.name
        // Both branches set the tag image because RecyclerView reuses holders, and a reused row
        // would otherwise keep a stale tick.
        if (position == currentPosition) {
            holder.itemView.findViewById<ImageView>(R.id.iv_select_tag)
                .setImageResource(R.mipmap.storedetail_icon_shop_list_select_s)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.iv_select_tag)
                .setImageResource(R.mipmap.storedetail_icon_shop_list_select_nor)
        }
    }

    /**
     * 设置当前选中的位置
     */
    fun setSelectPosition(position: Int) {
        currentPosition = position
        // Rebinds every row, so both the old and the new selection update.
        notifyDataSetChanged()
    }
}
