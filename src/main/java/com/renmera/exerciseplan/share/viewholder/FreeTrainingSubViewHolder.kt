/*
 * Binds one TodayShareItemBean into a compact sub-row of a RecyclerView. It copies four text
 * fields into their TextViews, shows or hides two divider views based on the item's content, and
 * then applies a small, muted style. The style and the visibility are set again on every bind, so
 * a recycled row never keeps settings from an earlier item.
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

class FreeTrainingSubViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Views are looked up by id on every call rather than cached in fields.
     */
    fun bindData(item: TodayShareItemBean) {
        itemView.findViewById<TextView>(R.id.tv_name).text = item.name
        itemView.findViewById<TextView>(R.id.tv_subname).text = item.subName
        itemView.findViewById<TextView>(R.id.tv_desc).text = item.desc
        itemView.findViewById<TextView>(R.id.tv_desc2).text = item.desc2

        // tv_line_title is hidden when subName is null or "", since TextUtils.isEmpty treats both
        // as empty.
        ViewUtils.setVisible(itemView.findViewById<View>(R.id.tv_line_title), !TextUtils.isEmpty(item.subName))

        // 跑步且有描述，或 type 为 1 时显示 tv_line
        if ("跑步" == item.name && !TextUtils.isEmpty(item.desc)) {
            ViewUtils.setVisible(itemView.findViewById<View>(R.id.tv_line), true)
        } else if (1 == item.type) {
            ViewUtils.setVisible(itemView.findViewById<View>(R.id.tv_line), true)
        } else {
            ViewUtils.setVisible(itemView.findViewById<View>(R.id.tv_line), false)
        }

        // COMPLEX_UNIT_DIP sizes the text by screen density, so the user's font-scale setting does
        // not enlarge these 10dp labels.
        itemView.findViewById<TextView>(R.id.tv_name).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
        itemView.findViewById<TextView>(R.id.tv_subname).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
        itemView.findViewById<TextView>(R.id.tv_desc).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
        itemView.findViewById<TextView>(R.id.tv_desc2).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)

        itemView.findViewById<TextView>(R.id.tv_name).setTextColor(Color.parseColor("#C8C5C7"))
        itemView.findViewById<TextView>(R.id.tv_subname).setTextColor(Color.parseColor("#C8C5C7"))
        itemView.findViewById<TextView>(R.id.tv_desc).setTextColor(Color.parseColor("#C8C5C7"))
        itemView.findViewById<TextView>(R.id.tv_desc2).setTextColor(Color.parseColor("#C8C5C7"))

        // Sets 4dp of padding above and below, converted to pixels by DensityUtils.dip2px, and
        // zeroes the horizontal padding.
        itemView.findViewById<LinearLayout>(R.id.root).setPadding(0, DensityUtils.dip2px(4), 0, DensityUtils.dip2px(4))
    }
}
