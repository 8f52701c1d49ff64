/*
 * Binds each entry of the picker's zone list to a row that shows its name and a selection mark,
 * and highlights one selected row. selectedPosition starts at 0, so the first row, which is the
 * whole-city header in the picker, stays marked until setSelectedPosition moves it. Each change
 * redraws the whole list.
 */
package com.renmera.storedetail.storelist

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.storedetail.bean.ApplyStoreResponse.DataBean.ZoneListBean

class FilterZoneListAdapter(datas: ArrayList<ZoneListBean>) : BaseRecycleAdapter<ZoneListBean>(datas) {

    override fun getLayoutId(): Int {
        return com.renmera.storedetail.R.layout.storedetail_item_filter_city_zone
    }

    override fun bindData(holder: BaseRecycleAdapter.BaseViewHolder, position: Int) {
        val entity = datas.get(position)
        // A null item is skipped, so that row keeps whatever it showed when it was last bound.
        entity ?: return

        holder.itemView.findViewById<TextView>(com.renmera.storedetail.R.id.tv_text_top).text = entity.zoneName

        holder.itemView.findViewById<ImageView>(com.renmera.storedetail.R.id.iv_select_tag).visibility = View.VISIBLE
        holder.itemView.findViewById<TextView>(com.renmera.storedetail.R.id.tv_text_bottom).visibility = View.GONE

        // Both branches set the color and the icon because rows are recycled and would otherwise
        // keep the highlight of the item they showed before.
        if (selectedPosition == position) {
            holder.itemView.findViewById<TextView>(com.renmera.storedetail.R.id.tv_text_top).setTextColor(Color.parseColor("#FF6040"))
            holder.itemView.findViewById<ImageView>(com.renmera.storedetail.R.id.iv_select_tag).setImageResource(com.renmera.storedetail.R.mipmap.storedetail_icon_shop_list_select_s)
        } else {
            holder.itemView.findViewById<TextView>(com.renmera.storedetail.R.id.tv_text_top).setTextColor(Color.BLACK)
            holder.itemView.findViewById<ImageView>(com.renmera.storedetail.R.id.iv_select_tag).setImageResource(com.renmera.storedetail.R.mipmap.storedetail_icon_shop_list_select_nor)
        }
    }

    private var selectedPosition: Int = 0

    /**
     * There is no bounds check; a position past the end simply leaves no row highlighted.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }

}
