/*
 * Shows a vertical menu of training dimensions in which one row is highlighted, the rows next to
 * it get adjusted corner pieces, and each row may carry a count badge. setData fills the menu and
 * selects the first row. Tapping a row moves the selection there, redraws every row and asks the
 * owning activity to load content for that row's latitudeId. curPosition records the selected
 * index so that updateCount can refresh that row's badge later.
 */
package com.renmera.exerciseplan.training.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.renmera.commonui.view.RoundRelativeLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.training.model.bean.TrainingLatitudeBean.Latitude
import com.renmera.exerciseplan.training.ui.activity.TrainingLibraryActivity
import com.renmera.sdk.common.utils.DensityUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Description: 训练维度菜单列表
 */
class TrainingLatitudeAdapter(val activity: TrainingLibraryActivity) : RecyclerView.Adapter<TrainingLatitudeAdapter.MHolder>() {

    /**
     * Rows being shown. setData replaces the contents, and clicks change each row's isMenuSelected
     * flag in place.
     */
    private var list: ArrayList<Latitude> = ArrayList()

    /**
     * Index of the selected row, starting at 0. setData and the click handler set it, and
     * updateCount reads it.
     */
    private var curPosition: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MHolder {
        return MHolder(LayoutInflater.from(parent.context).inflate(R.layout.exercise_item_training_latitude, parent, false))
    }

    /**
     * A row's look depends on its own selection flag and on its neighbours' flags, so any change
     * in selection needs the neighbouring rows to be bound again.
     */
    override fun onBindViewHolder(holder: MHolder, position: Int) {
        val item = list[position]

        styleContentWithStatus(holder, item)

        // 选中装饰
        if (item.isMenuSelected) {
            holder.layout_select_decoration.setVisibility(View.GONE)
            holder.v_select_tag.setVisibility(View.VISIBLE)
        } else {
            holder.layout_select_decoration.setVisibility(View.VISIBLE)
            holder.v_select_tag.setVisibility(View.GONE)

            holder.v_top_right.setVisibility(View.VISIBLE)
            holder.v_right_bottom.setVisibility(View.VISIBLE)
            holder.layout_bg_corner.setRadius(DensityUtils.dip2px(8))
            // Worked case: if row 2 is selected, row 1 hides its bottom-right piece and row 3
            // hides its top-right piece. Only the unselected rows touching the selected one lose a
            // corner piece.
            if (position - 1 >= 0) {
                val lastItem = list[position - 1]
                if (lastItem.isMenuSelected) {
                    holder.v_top_right.setVisibility(View.GONE)
                }
            }
            if (position + 1 < list.size) {
                val nextItem = list[position + 1]
                if (nextItem.isMenuSelected) {
                    holder.v_right_bottom.setVisibility(View.GONE)
                }
            }
        }

        // A count of zero or less hides the badge. The text is also reset so a recycled holder
        // does not keep another row's number.
        if (item.selectedCount > 0) {
            holder.selected_count.text = item.selectedCount.toString()
            holder.selected_count.visibility = View.VISIBLE
        } else {
            holder.selected_count.text = "0"
            holder.selected_count.visibility = View.GONE
        }

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Tracker.onClick(v)
                // Leaves exactly one row flagged as selected. A full refresh is used because the
                // old selection, the new one and their neighbours all change look.
                for (i in 0 until list.size) {
                    list[i].isMenuSelected = i == position
                }
                notifyDataSetChanged()
                curPosition = position
                onItemClick(item.latitudeId)

                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    private fun onItemClick(latitudeId: Int?) {
        activity.getTLByLatitude(latitudeId)
    }

    private fun styleContentWithStatus(holder: MHolder, item: Latitude) {
        if (item.isMenuSelected) {
            // 加粗
            holder.tv_content1.getPaint().setFakeBoldText(true)
            // 黑色
            holder.tv_content1.setTextColor(Color.parseColor("#000000"))
        } else {
            // 不加粗
            holder.tv_content1.getPaint().setFakeBoldText(false)
            // 灰色
            holder.tv_content1.setTextColor(Color.parseColor("#8A8697"))
        }

        holder.tv_content1.text = item.latitudeName
    }

    /**
     * Null or empty input returns early, keeping the current rows and selection.
     */
    fun setData(srcList: List<Latitude>?) {
        if (srcList == null || srcList.isEmpty()) {
            return
        }

        list.clear()
        list.addAll(srcList)
        // The first item starts selected, and curPosition is reset to match it.
        list[0].isMenuSelected = true
        curPosition = 0
        notifyDataSetChanged()
    }

    /**
     * Applies the count only when the selected row has this latitudeId. For example, with row 1
     * selected and holding id 7, updateCount(7, 3) shows 3 on row 1. updateCount(5, 3) changes
     * nothing.
     */
    fun updateCount(latitudeId: Int, count: Int) {
        if (curPosition >= 0 && curPosition < list.size) {
            val latitude = list[curPosition].latitudeId
            if (latitude != null && latitude == latitudeId) {
                list[curPosition].selectedCount = count
                notifyItemChanged(curPosition)
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Looks up each row's views once, so binding does not search the view tree again.
     */
    class MHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val v_right_bottom: View = itemView.findViewById(R.id.v_right_bottom)// 右下
        val v_top_right: View = itemView.findViewById(R.id.v_top_right)    // 右上

        val layout_select_decoration: FrameLayout = itemView.findViewById(R.id.layout_select_decoration)
        val layout_bg_corner: RoundRelativeLayout = itemView.findViewById(R.id.layout_bg_corner)

        val v_select_tag: View = itemView.findViewById(R.id.v_select_tag)

        val tv_content1: TextView = itemView.findViewById(R.id.tv_content1)  // 标题
        val selected_count: TextView = itemView.findViewById(R.id.selected_count)  // 选中次数
    }
}
