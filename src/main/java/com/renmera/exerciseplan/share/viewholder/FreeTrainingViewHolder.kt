/*
 * Binds one TodayShareItemBean into a full-size row. The binding and the divider rules are the
 * same as in FreeTrainingSubViewHolder, but this row uses 12dp white text and 8dp vertical
 * padding. Text, visibility, size, colour and padding are all reapplied on each bind, so rows stay
 * consistent when RecyclerView reuses them.
 */
package com.renmera.exerciseplan.share.viewholder

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.common.business.utils.ViewUtils
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.TodayShareItemBean
import com.renmera.sdk.common.utils.DensityUtils

class FreeTrainingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindData(item: TodayShareItemBean) {
        itemView.findViewById<TextView>(R.id.tv_name).text = item.name
        itemView.findViewById<TextView>(R.id.tv_subname).text = item.subName
        itemView.findViewById<TextView>(R.id.tv_desc).text = item.desc
        itemView.findViewById<TextView>(R.id.tv_desc2).text = item.desc2

        // tv_line_title is hidden when subName is null or empty.
        ViewUtils.setVisible(itemView.findViewById<View>(R.id.tv_line_title), !TextUtils.isEmpty(item.subName))

        // 跑步且有描述，或 type 为 1 时显示 tv_line
        if ("跑步" == item.name && !TextUtils.isEmpty(item.desc)) {
            ViewUtils.setVisible(itemView.findViewById<View>(R.id.tv_line), true)
        } else if (1 == item.type) {
            ViewUtils.setVisible(itemView.findViewById<View>(R.id.tv_line), true)
        } else {
            ViewUtils.setVisible(itemView.findViewById<View>(R.id.tv_line), false)
        }

        // Sizes are in dp and not sp, so system font scaling does not change these 12dp labels.
        itemView.findViewById<TextView>(R.id.tv_name).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        itemView.findViewById<TextView>(R.id.tv_subname).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        itemView.findViewById<TextView>(R.id.tv_desc).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        itemView.findViewById<TextView>(R.id.tv_desc2).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)

        itemView.findViewById<TextView>(R.id.tv_name).setTextColor(Color.WHITE)
        itemView.findViewById<TextView>(R.id.tv_subname).setTextColor(Color.WHITE)
        itemView.findViewById<TextView>(R.id.tv_desc).setTextColor(Color.WHITE)
        itemView.findViewById<TextView>(R.id.tv_desc2).setTextColor(Color.WHITE)

        // Sets 8dp top and bottom padding converted to pixels. Horizontal padding is forced to 0.
        itemView.findViewById<LinearLayout>(R.id.root).setPadding(0, DensityUtils.dip2px(8), 0, DensityUtils.dip2px(8))
    }
}
