/*
 * Binds a list of city entries into rows that show only the city name, marking one selected row
 * and styling its neighbours. The selected index is shared state: bindData reads it to choose each
 * row's underline, text colours and background, and setSelectedPosition changes it and redraws the
 * list.
 */
package com.renmera.storedetail.storelist

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.sdk.common.storage.AppManager
import com.renmera.storedetail.R
import com.renmera.storedetail.bean.ApplyStoreResponse

class FilterCityListAdapter(datas: List<ApplyStoreResponse.DataBean?>) : BaseRecycleAdapter<ApplyStoreResponse.DataBean>(datas) {

    /**
     * Index of the highlighted row; it starts at 0, so the first row is selected until
     * setSelectedPosition is called.
     */
    private var selectedPosition = 0

    override fun getLayoutId(): Int {
        return R.layout.storedetail_item_filter_city_zone
    }

    override fun bindData(holder: BaseRecycleAdapter.BaseViewHolder, position: Int) {
        val bean = datas[position]
        // Null entries are not bound, so a recycled view keeps whatever state it had before.
        if (bean != null) {
            holder.itemView.findViewById<TextView>(R.id.tv_text_top).text = bean?.cityName
            holder.itemView.findViewById<TextView>(R.id.tv_text_bottom).visibility = View.GONE
            // The selected row shows its underline image and has its background removed instead of
            // using one of the drawables.
            if (selectedPosition == position) {
                holder.itemView.findViewById<ImageView>(R.id.iv_select_line).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tv_text_top).setTextColor(Color.parseColor("#2A2A2D"))
                holder.itemView.setBackground(null)
                holder.itemView.findViewById<TextView>(R.id.tv_text_bottom).setTextColor(Color.parseColor("#FF6040"))
            } else {
                holder.itemView.findViewById<ImageView>(R.id.iv_select_line).visibility = View.INVISIBLE
                // With selectedPosition 2, row 3 gets the top-style background here and row 1 gets
                // the bottom style below, while every other row gets the normal one.
                if (selectedPosition == position - 1) {
                    //如果是选中的position的后一个
                    setBackgroundBg(holder.itemView, R.drawable.storedetail_bg_city_item_select_top)

                } else if (selectedPosition == position + 1) {
                    setBackgroundBg(holder.itemView, R.drawable.storedetail_bg_city_item_select_bottom)

                } else {
                    setBackgroundBg(holder.itemView, R.drawable.storedetail_bg_city_item_select_normal)
                }
                holder.itemView.findViewById<TextView>(R.id.tv_text_top).setTextColor(Color.parseColor("#2A2A2D"))
                holder.itemView.findViewById<TextView>(R.id.tv_text_bottom).setTextColor(Color.BLACK)
                holder.itemView.findViewById<TextView>(R.id.tv_text_top).setTextColor(Color.parseColor("#8A8697"))
            }
        }
    }

    private fun setBackgroundBg(itemView: View, resId: Int) {
        val topActiveActivity = AppManager.getAppManager().topActiveActivity
        // Loads the drawable from the top active activity's resources rather than from the item
        // view's own context.
        itemView.setBackground(topActiveActivity.resources.getDrawable(resId))
    }

    /**
     * Redraws all rows because the old and new selections, and the rows next to each, all change
     * style.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }

}
