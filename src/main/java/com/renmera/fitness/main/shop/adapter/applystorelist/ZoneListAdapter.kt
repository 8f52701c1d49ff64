/*
 * Shows zone names in a list and highlights one chosen row, working the same way as the city list.
 * setSelectedPosition stores the index and triggers a full rebind, and bindData colours the
 * matching row.
 */
package com.renmera.fitness.main.shop.adapter.applystorelist

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.fitness.R
import com.renmera.storedetail.bean.ApplyStoreResponse

class ZoneListAdapter(datas: ArrayList<ApplyStoreResponse.DataBean.ZoneListBean>) : BaseRecycleAdapter<ApplyStoreResponse.DataBean.ZoneListBean>(datas) {
    private var selectedPosition = -1
    override fun bindData(holder: BaseViewHolder, position: Int) {
        val dataBean = datas[position] ?: return
        holder.itemView.findViewById<TextView>(R.id.tv_text).text = dataBean.zoneName
        if (selectedPosition == position) {
            (holder.itemView.findViewById<View>(R.id.tv_text) as TextView).setTextColor(Color.parseColor("#FF6040"))
        } else {
            (holder.itemView.findViewById<View>(R.id.tv_text) as TextView).setTextColor(Color.BLACK)
        }
    }

    /**
     * An index with no row, such as -1, clears the highlight. notifyDataSetChanged rebinds every
     * row so the row that was highlighted before loses its colour too.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.applystore_lv_item_name
    }
}
