/*
 * Shows brand filter chips in a RecyclerView. Each row gets the brand name, an optional tag icon,
 * and colors that follow the bean's selected flag. Taps are passed as positions to the
 * BrandClickListener. The adapter never changes selection itself, so the caller must update
 * selected and notify the adapter before the colors change.
 */
package com.renmera.storedetail.storelist

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bytedance.applog.tracker.Tracker
import com.renmera.commonui.view.LKTextView
import com.renmera.storedetail.R
import com.renmera.storedetail.storelist.result.CityCommonSearchBean
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class StoreListBarndAdapter(private val mContext: Context, private val cityBrands: List<CityCommonSearchBean.Data.CommonSearchBean>, private val onclick: BrandClickListener) : RecyclerView.Adapter<StoreListBarndAdapter.StoreBrandViewHolder>() {

     override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreListBarndAdapter.StoreBrandViewHolder {
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.storedetail_app_item_filtrate_brand, parent, false)
        val storeBrandViewHolder = StoreBrandViewHolder(inflate)
        return storeBrandViewHolder
    }

    override fun getItemCount(): Int {
        return cityBrands.size
    }

    override fun onBindViewHolder(holder: StoreListBarndAdapter.StoreBrandViewHolder, position: Int) {
        val bean = cityBrands.get(position)
        // Hidden first because holders are reused. It becomes visible only when both iconTag and
        // its icon are non-null, and Glide then loads that icon.
        holder.ivTag.visibility = View.GONE
        bean.iconTag?.let { icon->
            icon.icon?.let{
                iconUrl ->
                holder.ivTag.visibility = View.VISIBLE
                Glide.with(mContext).load(iconUrl).into(holder.ivTag)
            }
        }
        holder.tv_brand_name.text=bean.searchTagName

        // Selected chips get an orange fill with white text; all others get a light grey fill with
        // grey text.
        holder.tv_brand_name.setSolidColor(Color.parseColor(
                if (bean.selected)
            "#FF5A20" else "#F5F6FA"
        ))
        holder.tv_brand_name.setTextColor(Color.parseColor(
            if (bean.selected)
                "#ffffff" else "#8A8697"
        ))

        holder.itemView.setOnClickListener { view ->
            Tracker.onClick(view)
            // Passes the position known at bind time rather than looking it up when the click
            // happens.
            onclick.onItemClick(position)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

    }

    class StoreBrandViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_brand_name:LKTextView = itemView.findViewById(R.id.tv_brand_name)
        val ivTag:ImageView =itemView.findViewById(R.id.iv_brand_tag)
    }

    interface BrandClickListener {
        fun onItemClick(position: Int)
    }
}
