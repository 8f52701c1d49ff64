package com.renmera.fitness.main.home6.popuwindow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow
import com.renmera.fitness.main.home6.bean.response.WaterFullResBean
import com.renmera.sdk.common.utils.DensityUtils

/**
 * 信息流卡片长按后的负反馈气泡：列出反馈原因，点一项后回调它的下标并关闭。
 */
object BubbleWindowHelper {

    fun showBubbleBottom(
        anchor: View,
        context: Context,
        list: List<WaterFullResBean.DataBean.ListBean.FeedbackBean?>,
        onItemClick: (Int, View) -> Unit
    ) {
        if (list.isEmpty()) return
        val listView = ListView(context)
        listView.setBackgroundColor(Color.WHITE)
        listView.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, list.map { it?.value ?: "" })
        val popup = PopupWindow(listView, DensityUtils.dip2px(160), ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.isOutsideTouchable = true
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        listView.setOnItemClickListener { _, view, position, _ ->
            onItemClick(position, view)
            popup.dismiss()
        }
        popup.showAsDropDown(anchor, anchor.width / 2 - DensityUtils.dip2px(80), -anchor.height / 2)
    }
}
