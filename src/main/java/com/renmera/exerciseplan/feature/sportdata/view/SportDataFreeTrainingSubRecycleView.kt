/*
 * Shows the individual sport items of one free training in a vertical list that does not scroll by
 * drag, with each row a SportDataTrainingDetailItemView. One list is created with the view and
 * passed to TrainingAdapter. bindData only clears and refills that list and then asks for a full
 * rebind.
 */
package com.renmera.exerciseplan.feature.sportdata.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.recordsport.bean.SportItemDto
import com.renmera.exerciseplan.feature.recordsport.view.SportDataTrainingDetailItemView
import java.util.ArrayList

/**
 * 子 运动详情
 */
class SportDataFreeTrainingSubRecycleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * This list starts empty and only bindData fills it, so no rows show until data arrives.
     */
    var list: ArrayList<SportItemDto> = arrayListOf()
    var shareAdapter: TrainingAdapter? = null

    init {
        val manager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        layoutManager = manager
        shareAdapter = TrainingAdapter(list)
        setAdapter(shareAdapter)
    }

    fun bindData(
        datas: ArrayList<SportItemDto>
    ) {
        // A null or empty input clears the previous rows and returns here, so the check further
        // down is always true.
        if (datas.isNullOrEmpty()) {
            list.clear()
            getAdapter()!!.notifyDataSetChanged()
            return
        }

        // For an input of three items, the old rows are dropped and all three are copied in before
        // one full notify.
        list.clear()

        if (!datas.isNullOrEmpty()) {
            list.addAll(datas)
        }

        getAdapter()!!.notifyDataSetChanged()
    }

    class TrainingAdapter constructor(datas: ArrayList<SportItemDto>)
        : BaseRecycleAdapter<SportItemDto>(datas) {

        override fun getLayoutId(): Int {
            return R.layout.exercise_item_free_training_adapter_sportdata
        }

        override fun bindData(holder: BaseViewHolder, pos: Int) {

            val dto = datas[pos]
            // A null item is skipped, leaving the reused row as it was.
            if (dto == null) return
            val viewitem = holder.itemView.findViewById<SportDataTrainingDetailItemView>(R.id.itemview)

            viewitem.bindData(dto)
        }
    }


}
