/*
 * Fills share-card list rows from exercise action records, showing each action's name, its
 * duration formatted from seconds, and a best-record tag. The row count is capped by screen height
 * so the list fits the card: at most 5 rows when the display height is under 600, otherwise at
 * most 7. Because getItemCount is capped, bindData is only asked for positions within the first 5
 * or 7 records.
 */
package com.renmera.exerciseplan.kotlin.dailysport.adapter

import android.view.View
import android.widget.TextView
import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.commonui.view.CustomTextView
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.kotlin.dailysport.bean.ExerciseResultResponse
import com.renmera.exerciseplan.kotlin.dailysport.media.TimeFormatter
import com.renmera.sdk.common.utils.DensityUtils

/**
 * DESC ActionAdapter.
 */
class DailyShareActionAdapter(datas: MutableList<ExerciseResultResponse.ActionRecordDto>) : BaseRecycleAdapter<ExerciseResultResponse.ActionRecordDto>(datas) {
    override fun getLayoutId(): Int {
        return R.layout.exercise_item_daily_sport_share_action
    }

    override fun getItemCount(): Int {
        // 动作个数显示
        // 手机屏幕高度小于 600 只显示5个动作
        // 手机屏幕高度上限显示7个动作
        if (DensityUtils.getDisplayHeight() < 600){
            // Example: 9 records on a display 550 high give 5 rows, while 3 records give 3.
            return minOf(5, super.getItemCount())
        }
        val itemCount = super.getItemCount()
        if (itemCount > 7) {
            return 7
        }
        return itemCount
    }

    override fun bindData(baseViewHolder: BaseViewHolder, position: Int) {
        val actionRecordDto = datas[position] ?: return
        baseViewHolder.itemView.findViewById<TextView>(R.id.tv_action_name).text = actionRecordDto.actionName
        baseViewHolder.itemView.findViewById<TextView>(R.id.tv_time).text = TimeFormatter.getTimeBySec(actionRecordDto.duration)
        // Both branches set the visibility because a recycled row would otherwise keep the
        // previous row's tag state.
        if (actionRecordDto.bestRecord) {
            baseViewHolder.itemView.findViewById<CustomTextView>(R.id.tv_tag).visibility = View.VISIBLE
        } else {
            baseViewHolder.itemView.findViewById<CustomTextView>(R.id.tv_tag).visibility = View.GONE
        }
    }

}
