/*
 * Shows the sport items of one free-training record as a vertical list that does not scroll;
 * FreeTrainingShareRecycleView binds it inside each of its rows. bindData refills the list handed
 * to the adapter at construction and then notifies it. Each row shows the item's name, its
 * per-group amount with group count, and a weight text.
 */
package com.renmera.exerciseplan.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.recordsport.bean.SportItemDto
import com.renmera.exerciseplan.feature.recordsport.util.WeightFormatter

class FreeTrainingShareSubRecycleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {
    var list: ArrayList<SportItemDto> = ArrayList()
    var shareAdapter: TrainingAdapter? = null

    init {
        layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            } //屏蔽滑动功能
        }
        shareAdapter = TrainingAdapter(list)
        adapter = shareAdapter
    }

    /**
     * The list is cleared before anything else, so an empty datas leaves no rows, unlike the
     * parent list, which keeps its old rows.
     */
    fun bindData(datas: ArrayList<SportItemDto>) {
        list.clear()
        if (datas.isNotEmpty()) {
            list.addAll(datas)
        }
        adapter!!.notifyDataSetChanged()
    }

    class TrainingAdapter(datas: List<SportItemDto>) :
        BaseRecycleAdapter<SportItemDto>(datas) {

        override fun getLayoutId(): Int {
            return R.layout.exercise_item_share_free_training_item
        }

        @SuppressLint("SetTextI18n")
        override fun bindData(holder: BaseViewHolder, pos: Int) {
            // A null entry returns early and leaves the holder's earlier texts in place.
            val dto = datas[pos] ?: return
            //名称
            holder.itemView.findViewById<TextView>(R.id.tv_name).text = dto.name
            // Builds amount, unit, "x", group count and 组 in that order, so eachGroupNum 12 and
            // groupNum 3 give "12<unit>x3组".
            holder.itemView.findViewById<TextView>(R.id.tv_desc).text =
                "${dto.eachGroupNum}${dto.eachGroupUnit}x${dto.groupNum}组"

            holder.itemView.findViewById<TextView>(R.id.tv_desc2).apply {
                // The weight text comes from WeightFormatter, which receives both weight fields
                // and the unit.
                text = WeightFormatter.getWeightDesc(dto.weightNumF, dto.weightNum, dto.weightUnit)
            }
        }
    }
}
