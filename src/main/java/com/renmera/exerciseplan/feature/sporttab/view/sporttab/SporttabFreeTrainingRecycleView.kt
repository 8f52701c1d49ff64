/*
 * Shows the free-training records of one SportTabItem as a vertical list, one
 * SporttabFreeTrainingView per record. bindData copies the records into the list field, rebuilds
 * the layout manager and the spacing decoration, and installs a fresh SingleAdapter over that same
 * list. The adapter passes the item's date string to every row, which uses it when opening the
 * edit page.
 */
package com.renmera.exerciseplan.feature.sporttab.view.sporttab

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.recordsport.bean.QueryFreeTrainingDto
import com.renmera.exerciseplan.feature.sporttab.models.SportTabItem
import com.renmera.sdk.common.utils.DensityUtils

/**
 * 训练recycleview
 */
class SporttabFreeTrainingRecycleView : RecyclerView {
    var trainingAdapter: SingleAdapter? = null
    var list: ArrayList<QueryFreeTrainingDto> = arrayListOf()
    var targetDate = ""

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    /**
     * Throws NullPointerException when item, its itemBean or freeTrainingResponse is null; an
     * empty response leaves the list empty.
     */
    fun bindData(item: SportTabItem?) {
        list.clear()
        val freeTrainingResponse = item?.itemBean?.freeTrainingResponse ?: throw NullPointerException()
        if (!freeTrainingResponse.isEmpty()) {
            list.addAll(freeTrainingResponse)
        }
        targetDate = item?.itemBean?.strDate.toString()
        this.layoutManager = LinearLayoutManager(context)
        // Drops the decoration added by the previous bind so that gaps do not pile up when the
        // view is bound again.
        if (itemDecorationCount > 0) {
            removeItemDecorationAt(0)
        }
        // Gives every row except the last an 8dp bottom gap, with the list size read at layout
        // time: with three records rows 0 and 1 get 8dp and row 2 none, with two only row 0 gets
        // it, and with one there is no gap.
        this.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                if (list.size == 1) {
                    outRect.bottom = 0
                } else if (list.size == 2) {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.bottom = DensityUtils.dip2px(8)
                    } else {
                        return
                    }
                } else {
                    if (parent.getChildAdapterPosition(view) == list.size - 1) {
                        return
                    }
                    outRect.bottom = DensityUtils.dip2px(8)
                }
            }
        })
        setAdapter(SingleAdapter(targetDate, list))
        trainingAdapter?.notifyDataSetChanged()
    }

    class SingleAdapter(var targetDate: String, datas: List<QueryFreeTrainingDto>) : BaseRecycleAdapter<QueryFreeTrainingDto>(datas) {
        override fun getLayoutId(): Int {
            return R.layout.exercise_item_single_training
        }

        /**
         * Binds each record to the SporttabFreeTrainingView found in the row layout, with the same
         * targetDate for all rows.
         */
        override fun bindData(holder: BaseViewHolder, pos: Int) {
            val freeTrainingDto = datas[pos]
            val freeTraining = holder.itemView.findViewById(R.id.free_training) as SporttabFreeTrainingView
            freeTraining.bindData(targetDate, freeTrainingDto)
        }
    }
}
