/*
 * Shows cities by name in a list and highlights one row, chosen by index. The index lives only in
 * this adapter and starts at 0, so the first city is highlighted until setSelectedPosition is
 * called, which rebinds every row.
 */
package com.renmera.fitness.main.selectstore

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.fitness.R
import com.renmera.storedetail.bean.ApplyStoreResponse

class FilterCityListAdapter(datas: ArrayList<ApplyStoreResponse.DataBean>) : BaseRecycleAdapter<ApplyStoreResponse.DataBean>(datas) {

    private var selectedPosition: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.storedetail_item_filter_city_zone
    }

    override fun bindData(holder: BaseViewHolder, position: Int) {
        // A null entry returns early, so that row keeps whatever text and colours its reused view
        // last had.
        val bean = datas!![position] ?: return
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.tv_text_top).text = bean.cityName
        val textView = itemView.findViewById<TextView>(R.id.tv_text_bottom)
        textView.visibility = View.GONE
        // Both branches set colours because row views are reused. An index that matches no row,
        // such as -1, leaves every row black.
        if (selectedPosition == position) {
            itemView.findViewById<TextView>(R.id.tv_text_top).setTextColor(Color.parseColor("#FF6040"))
            itemView.findViewById<TextView>(R.id.tv_text_bottom).setTextColor(Color.parseColor("#FF6040"))
        } else {
            itemView.findViewById<TextView>(R.id.tv_text_top).setTextColor(Color.BLACK)
            itemView.findViewById<TextView>(R.id.tv_text_bottom).setTextColor(Color.BLACK)
        }
    }

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }
}
