/*
 * Shows city names in a list and highlights one chosen row. The caller sets the chosen index
 * through setSelectedPosition, which rebinds every row. bindData then gives that row's text the
 * highlight colour and every other row black.
 */
package com.renmera.fitness.main.shop.adapter.applystorelist

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.fitness.R
import com.renmera.storedetail.bean.ApplyStoreResponse

class CityListAdapter(datas: ArrayList<ApplyStoreResponse.DataBean>) : BaseRecycleAdapter<ApplyStoreResponse.DataBean>(datas) {
    /**
     * Starts at -1 so that no row matches and all rows show black until a selection is made.
     */
    private var selectedPosition = -1
    override fun bindData(holder: BaseViewHolder, position: Int) {
        val dataBean = datas[position] ?: return
        holder.itemView.findViewById<TextView>(R.id.tv_text).text = dataBean.cityName
        if (selectedPosition == position) {
            (holder.itemView.findViewById<View>(R.id.tv_text) as TextView).setTextColor(Color.parseColor("#FF6040"))
        } else {
            (holder.itemView.findViewById<View>(R.id.tv_text) as TextView).setTextColor(Color.BLACK)
        }
    }

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.applystore_lv_item_name
    }
}
