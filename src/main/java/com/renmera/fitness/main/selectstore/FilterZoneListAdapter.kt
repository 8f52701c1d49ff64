/*
 * Lists a city's zones by name and marks one row, chosen by index, with a highlight colour and the
 * select tag image. The index is held here, starts at 0 and changes through setSelectedPosition,
 * which rebinds all rows. It stays on the same index, not the same zone, if the list contents
 * change.
 */
package com.renmera.fitness.main.selectstore

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.fitness.R
import com.renmera.storedetail.bean.ApplyStoreResponse

class FilterZoneListAdapter(datas: ArrayList<ApplyStoreResponse.DataBean.ZoneListBean>) : BaseRecycleAdapter<ApplyStoreResponse.DataBean.ZoneListBean>(datas) {

    private var selectedPosition: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.storedetail_item_filter_city_zone
    }

    override fun bindData(holder: BaseViewHolder, position: Int) {
        val bean = datas!![position] ?: return
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.tv_text_top).text = bean.zoneName
        val textView = itemView.findViewById<TextView>(R.id.tv_text_bottom)
        textView.visibility = View.GONE
        // The tag image is shown or hidden in both branches so a reused row never keeps the mark
        // from an earlier position.
        if (selectedPosition == position) {
            itemView.findViewById<TextView>(R.id.tv_text_top).setTextColor(Color.parseColor("#FF6040"))
            itemView.findViewById<ImageView>(R.id.iv_select_tag).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.tv_text_top).setTextColor(Color.BLACK)
            itemView.findViewById<ImageView>(R.id.iv_select_tag).visibility = View.GONE
        }
    }

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }
}
