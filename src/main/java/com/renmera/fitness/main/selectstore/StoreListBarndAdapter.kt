/*
 * Shows brands as tappable rows, each with an optional tag image and a name whose fill and text
 * colours follow the brand's own selected flag. The adapter never changes that flag: a tap only
 * reports the row position to the listener, which must update the BrandBean objects and refresh
 * the adapter. Because each brand carries its own flag, several rows can look selected at once.
 */
package com.renmera.fitness.main.selectstore

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renmera.commonui.view.LKTextView
import com.renmera.fitness.R

class StoreListBarndAdapter(private val mContext: Context, private val cityBrands: List<BrandBean>, private val onclick: OnItemClickListener)
    : RecyclerView.Adapter<StoreListBarndAdapter.StoreBrandViewHolder>() {

    override fun getItemCount(): Int {
        return cityBrands.size
    }

    override fun onBindViewHolder(holder: StoreBrandViewHolder, position: Int) {
        val brand = cityBrands[position]
        // TextUtils.isEmpty is true for null and for an empty string, so both hide the tag.
        // Otherwise Glide loads the icon into the reused image view.
        if (TextUtils.isEmpty(brand.tagIcon)) {
            holder.ivTag.visibility = View.GONE
        } else {
            holder.ivTag.visibility = View.VISIBLE
            Glide.with(mContext).load(brand.tagIcon).into(holder.ivTag)
        }
        holder.tv_brand_name.text = brand.name
        holder.tv_brand_name.setSolidColor(Color.parseColor(if (brand.selected) "#FFFF6040" else "#FFF2F2F2"))
        holder.tv_brand_name.setTextColor(Color.parseColor(if (brand.selected) "#ffffff" else "#FF333333"))
        holder.itemView.setOnClickListener {
            onclick.onItemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreBrandViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.app_item_filtrate_brand, parent, false)
        return StoreBrandViewHolder(view)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    class StoreBrandViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_brand_name = itemView.findViewById<LKTextView>(R.id.tv_brand_name)
        val ivTag = itemView.findViewById<ImageView>(R.id.iv_brand_tag)
    }
}
