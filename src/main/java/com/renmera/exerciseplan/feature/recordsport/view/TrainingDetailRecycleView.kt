/*
 * Shows a record's sport items as a vertical list. bindData copies the items from a merge response
 * into the backing list and asks the adapter to redraw. TrainingItemDecoration spaces the rows,
 * and TrainingDetailItemAdapter hands each item, with its position, to the TrainingDetailItemView
 * in the row layout.
 */
package com.renmera.exerciseplan.feature.recordsport.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.recordsport.bean.RecordSportMergeResponse
import com.renmera.exerciseplan.feature.recordsport.bean.SportItemDto
import com.renmera.sdk.common.utils.DensityUtils

class TrainingDetailRecycleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Backing list given to the adapter in init. bindData empties and refills it in place rather
     * than reassigning it, so the instance given at construction is the one that changes.
     */
    var list = ArrayList<SportItemDto>()
    var itemAdapter: TrainingDetailItemAdapter?

    init {
        list.clear()
        layoutManager = LinearLayoutManager(context)
        itemAdapter = TrainingDetailItemAdapter(list)
        addItemDecoration(TrainingItemDecoration())
        adapter = itemAdapter
    }

    fun bindData(mergeResponse: RecordSportMergeResponse?) {
        list.clear()
        // A null response, null items or an empty items list all leave the list empty, so the
        // notify below clears every row.
        if (mergeResponse?.sportItemResponse?.sportItems != null && mergeResponse.sportItemResponse.sportItems.isNotEmpty()) {
            list.addAll(mergeResponse.sportItemResponse.sportItems)
        }
        itemAdapter?.notifyDataSetChanged()
    }

    class TrainingItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // The first row gets no top gap and every other row gets 8dp. With 3 items the tops
            // are 0, 8 and 8 dp, and only the third row also gets a 20dp bottom gap.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = 0
            } else {
                outRect.top = DensityUtils.dip2px(8)
            }
            if (parent.adapter!!.itemCount > 0) {
                if (parent.adapter!!.itemCount - 1 == parent.getChildAdapterPosition(view)) {
                    outRect.bottom = DensityUtils.dip2px(20)
                }
            }
        }

    }

    class TrainingDetailItemAdapter(datas: List<SportItemDto>) :
        BaseRecycleAdapter<SportItemDto>(datas) {
        override fun getLayoutId(): Int {
            return R.layout.exercise_item_free_training_adapter
        }

        override fun bindData(holder: BaseViewHolder, position: Int) {
            // A null item at this position leaves the row unbound.
            val dto = datas[position] ?: return
            val itemView: TrainingDetailItemView = holder.itemView.findViewById(R.id.itemview);
            itemView.bindData(position, dto)
        }

    }
}
