/*
 * Shows a list of zones as selectable rows and puts a "全城" entry with an empty zoneId at the top,
 * selected at first. setData fills the backing list. onBindViewHolder styles each row from its own
 * isSelected flag and those of its neighbours. A click asks the fragment to reload stores for that
 * zone, moves the selection to the clicked row and rebinds every row. Selection lives in the zone
 * beans themselves, which are the same objects the caller passed in.
 */
package com.renmera.storedetail.storelistv2.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renmera.commonui.view.RoundRelativeLayout
import com.renmera.ledian.track.LeDianTracker
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.storedetail.R
import com.renmera.storedetail.bean.ApplyStoreResponse
import com.renmera.storedetail.storelistv2.ui.fragment.StoreListFragmentV2
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * storeFragment may be null: clicks still move the highlight, but then no store reload is
 * requested.
 */
class ZoneAdapter constructor(private val storeFragment: StoreListFragmentV2?) :
    RecyclerView.Adapter<ZoneAdapter.RegionHolder>() {
    /**
     * After a non-empty setData, index 0 is always the synthetic whole-city entry, so source zone
     * i sits at position i + 1.
     */
    private val mZoneList: ArrayList<ApplyStoreResponse.DataBean.ZoneListBean> = ArrayList()

    fun setData(srcList: List<ApplyStoreResponse.DataBean.ZoneListBean>?) {
        // Null or empty input returns before clear, so whatever zones were shown before stay on
        // screen.
        if (srcList.isNullOrEmpty()) {
            // 判空处理
            return
        }
        mZoneList.clear()
        // The empty zoneId is what the fragment receives when the whole-city row is clicked.
        val bean = ApplyStoreResponse.DataBean.ZoneListBean("", "全城").apply {
            isSelected = true
        }
        mZoneList.add(bean)
        mZoneList.addAll(srcList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mZoneList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegionHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.storedetail_item_zone, parent, false)
        return RegionHolder(view)
    }

    override fun onBindViewHolder(holder: RegionHolder, position: Int) {
        val bean = mZoneList[position]
        styleContentWithStatus(holder, bean)

        // Every view state is set on both branches because holders are recycled and may carry the
        // look of another row.
        if (bean.isSelected) {
            holder.layout_select_decoration.visibility = View.GONE
            holder.v_select_tag.visibility = View.VISIBLE
        } else {
            holder.layout_select_decoration.visibility = View.VISIBLE
            holder.v_select_tag.visibility = View.GONE
            holder.v_top_right.visibility = View.VISIBLE
            holder.v_right_bottom.visibility = View.VISIBLE
            // Non-selected rows get an 8dp corner radius, converted to pixels for the current
            // screen density.
            holder.layout_bg_corner.setRadius(DensityUtils.dip2px(8))

            // Example: if position 2 is selected, row 3 hides its top-right piece and row 1 hides
            // its bottom-right piece, so the rows next to the selected one join its shape.
            if (position - 1 >= 0) {
                //如果上一个在选中状态则隐藏当前项右上角
                val tag = mZoneList[position - 1].isSelected
                if (tag) {
                    holder.v_top_right.visibility = View.GONE
                }
            }
            if (position + 1 < mZoneList.size) {
                //如果下一个在选中状态则隐藏当前项右下角
                val tag2 = mZoneList[position + 1].isSelected
                if (tag2) {
                    holder.v_right_bottom.visibility = View.GONE
                }
            }
        }
        // The lambda keeps the position from this bind; only that index is left selected, so
        // exactly one row is highlighted afterwards.
        holder.itemView.setOnClickListener {
            storeFragment?.updateStoreByZone(bean.zoneId)
            val size = mZoneList.size
            if (size > 0) {
                for (i in 0 until size) {
                    mZoneList[i].isSelected = i == position
                }
            }
            // A full refresh is needed because the corner pieces of the rows next to both the old
            // and the new selection change, not just the clicked row.
            notifyDataSetChanged()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            LeDianTracker.trackViewOnClick(it)
        }
    }

    /**
     * Selected rows get bold black text and the others get normal grey text; both are set every
     * time because TextViews are reused.
     */
    private fun styleContentWithStatus(
        holder: RegionHolder,
        zone: ApplyStoreResponse.DataBean.ZoneListBean,
    ) {
        if (zone.isSelected) {
            holder.tv_content1.paint.isFakeBoldText = true
            holder.tv_content1.setTextColor(Color.parseColor("#000000"))
        } else {
            holder.tv_content1.paint.isFakeBoldText = false
            holder.tv_content1.setTextColor(Color.parseColor("#8A8697"))
        }
        holder.tv_content1.text = zone.zoneName
    }

    /**
     * Looks up the child views once for each inflated row, so binding does not repeat
     * findViewById.
     */
    class RegionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val v_right_bottom: View
        val v_top_right: View
        val layout_select_decoration: FrameLayout
        val layout_bg_corner: RoundRelativeLayout
        val v_select_tag: View
        val tv_content1: TextView

        init {
            v_right_bottom = itemView.findViewById(R.id.v_right_bottom)
            v_top_right = itemView.findViewById(R.id.v_top_right)
            layout_select_decoration = itemView.findViewById(R.id.layout_select_decoration)
            layout_bg_corner = itemView.findViewById(R.id.layout_bg_corner)
            v_select_tag = itemView.findViewById(R.id.v_select_tag)
            tv_content1 = itemView.findViewById(R.id.tv_content1)
        }
    }
}
