/*
 * Shows store cards in a RecyclerView in one of two layouts, chosen by each card's showType. The
 * constructor fixes the list and the number of rows shown, and setDataSize can change that number
 * later. onBindViewHolder fills the name, the description, a per-use price whose currency sign and
 * amount are enlarged and bold, a total price and a Glide-loaded background. A tap on a row tells
 * the listener its position and opens the card's detail page.
 */
package com.renmera.storedetail.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.common.business.config.HostConfig
import com.common.business.router.UrlRouter
import com.common.business.utils.ToastUtils
import com.common.business.utils.ViewUtils
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.storedetail.R
import com.renmera.storedetail.bean.StoreSpecialBean

open class HomefragmentMainActivitySpecialItemAdapter(context: Activity, datas: List<StoreSpecialBean.CardDetail>, count: Int = 0, storeId: String = "", listener: ItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var dataList: List<StoreSpecialBean.CardDetail> = emptyList()
    /**
     * This is the row count reported to RecyclerView. init sets it to datas.size when count is 0
     * and to count otherwise, so count 2 with five cards shows two rows.
     */
    private var showCount: Int = 0
    private var mContext: Context
    private var storeId: String
    private var mListener: ItemClickListener

    interface ItemClickListener{
        fun onClickItem(position: Int)
    }

    companion object{
        const val SingleType = 1
        const val DoubleType = 2
    }

    init {
        this.showCount = if (count == 0) datas.size else count
        dataList = datas
        mContext = context
        this.storeId = storeId
        mListener = listener
    }

    override fun getItemCount(): Int {
        return showCount
    }

    /**
     * A showType of 1 selects the double layout (DoubleType = 2), and any other value selects the
     * single one. An empty list returns 1, which equals SingleType, so a single layout is built
     * and onBindViewHolder leaves it blank.
     */
    override fun getItemViewType(position: Int): Int {
        return if(dataList.isEmpty()){
            1
        }else{
            if (dataList[position].showType == 1) {
                DoubleType
            } else {
                SingleType
            }
        }
    }

    /**
     * Changes how many rows show, then redraws all rows.
     */
    fun setDataSize(showSize: Int) {
        showCount = showSize
        notifyDataSetChanged()

    }

    class SingleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvName = itemView.findViewById<TextView>(R.id.tv_swimCard_name)
        var tvDes = itemView.findViewById<TextView>(R.id.tv_swimCard_time)
        var tvSinglePrice = itemView.findViewById<TextView>(R.id.tv_swimCard_price_per)
        var tvPrice = itemView.findViewById<TextView>(R.id.tv_swimCard_price_total)
        var ivBg = itemView.findViewById<ImageView>(R.id.iv_swimCard_bg)

    }

    /**
     * Uses the same view ids as SingleViewHolder, looked up in the double layout.
     */
    class DoubleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvName = itemView.findViewById<TextView>(R.id.tv_swimCard_name)
        var tvDes = itemView.findViewById<TextView>(R.id.tv_swimCard_time)
        var tvSinglePrice = itemView.findViewById<TextView>(R.id.tv_swimCard_price_per)
        var tvPrice = itemView.findViewById<TextView>(R.id.tv_swimCard_price_total)
        var ivBg = itemView.findViewById<ImageView>(R.id.iv_swimCard_bg)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == DoubleType) {
            holder = DoubleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_fragment_store_special_double, parent, false))
        } else {
            holder = SingleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_fragment_store_special, parent, false))
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(dataList.isEmpty()){
            return
        }
        val detail = dataList[position]

        // A tap first reports the position to the listener. It then opens the detail page under
        // HostConfig.HOST_H5, passing skuId, storeId and showType as query parameters.
        ViewUtils.onClick(holder.itemView){
            mListener?.onClickItem(position)
            UrlRouter(mContext).router("${HostConfig.HOST_H5}/fit-juice/feature-card#/goods-detail?skuId=${detail.skuId}&storeId=$storeId&showType=${detail.showType}")
        }

        val price = ToastUtils.getFormatMoney(dataList[position].singlePrice)
        val totalPrice = ToastUtils.getFormatMoney(dataList[position].price)
        if (holder is DoubleViewHolder) {
            holder.tvName.text = detail.skuName
            // Double cards hide the description line when storeCount is empty; otherwise the line
            // reads "<storeCount>家门店通用".
            if(TextUtils.isEmpty(detail.storeCount)){
                holder.tvDes.visibility = View.GONE
            }else{
                holder.tvDes.visibility = View.VISIBLE
                holder.tvDes.text = "${detail.storeCount}家门店通用"
            }
            // size and bold apply to the currency sign and the amount only
            val spanLength = if(TextUtils.isEmpty(price)) "¥¥".length else "¥${price}".length

            // For example, price "29.9" gives "¥29.9/次" with spanLength 5, so "/次" keeps the
            // default style. With an empty price the text is "¥/次", and the fixed length 2 covers
            // "¥/".
            val spannable : Spannable = SpannableStringBuilder().append("¥${price}/次")
            spannable.setSpan(AbsoluteSizeSpan(DensityUtils.dip2px(18)), 0, spanLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(StyleSpan(Typeface.BOLD), 0, spanLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

            holder.tvSinglePrice.text = spannable
            // Glide loads the image into the card background after binding returns.
            Glide.with(mContext).load(detail.backgroundImage).into(holder.ivBg)
            // For example, times 10 and totalPrice "299" give "10次¥299".
            holder.tvPrice.text = "${detail.times}次¥$totalPrice"
        } else {
            // Any holder that is not a DoubleViewHolder is cast to SingleViewHolder.
            holder as SingleViewHolder
            holder.tvName.text = detail.skuName
            // Single cards show describe, or an empty line when it is null.
            holder.tvDes.text = detail.describe ?: ""
            val spanLength = if(TextUtils.isEmpty(price)) "¥¥".length else "¥${price}".length
            // A null price is written as 0, giving "¥0/次". spanLength is then 2, so the style
            // covers "¥0".
            val spannable : Spannable = SpannableStringBuilder().append("¥${price ?: 0}/次")
            spannable.setSpan(AbsoluteSizeSpan(DensityUtils.dip2px(18)), 0, spanLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(StyleSpan(Typeface.BOLD), 0, spanLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            holder.tvSinglePrice.text = spannable
            Glide.with(mContext).load(detail.backgroundImage).into(holder.ivBg)
            // The total line is built the same way as on double cards.
            holder.tvPrice.text = "${detail.times}次¥$totalPrice"
        }

    }

}
