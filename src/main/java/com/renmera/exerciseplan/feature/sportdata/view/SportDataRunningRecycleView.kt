/*
 * Vertical list of running records that keeps one backing list, which is handed to its adapter at
 * construction. bindData refills that list in place and refreshes the adapter. Each row's layout
 * holds a SportDataRunningItemView, which does the field binding. An item decoration puts an 8 dp
 * gap above every row except the first.
 */
package com.renmera.exerciseplan.feature.sportdata.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.SportDetailResult
import com.renmera.sdk.common.utils.DensityUtils

class SportDataRunningRecycleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {
    /**
     * This is the list object given to the adapter in init. bindData clears and refills it rather
     * than assigning a new list.
     */
    var list = ArrayList<SportDetailResult.SportDetailItem.DetailListBean>()
    var itemAdapter: RunningItemAdapter?
    init {
        list.clear()
        layoutManager = LinearLayoutManager(context)
        itemAdapter = RunningItemAdapter(list)
        addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
                // The first row gets no top offset. Each later row gets 8 dp, converted to pixels,
                // so gaps appear only between rows.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = 0
                } else {
                    outRect.top = DensityUtils.dip2px(8)
                }
            }
        })
        adapter = itemAdapter
    }

    fun bindData(item: ArrayList<SportDetailResult.SportDetailItem.DetailListBean>) {
        list.clear()
        list.addAll(item)
        // A full refresh, because the whole contents are replaced at once.
        adapter!!.notifyDataSetChanged()
    }

    class RunningItemAdapter(datas: List<SportDetailResult.SportDetailItem.DetailListBean>) :
            com.renmera.business.adapter.BaseRecycleAdapter<SportDetailResult.SportDetailItem.DetailListBean>(datas) {
        override fun getLayoutId(): Int {
            return R.layout.exercise_sporttab_item_single_running_sportdata
        }

        override fun bindData(holder: BaseRecycleAdapter.BaseViewHolder, position: Int) {
            // A null entry leaves the row's views unbound.
            if (datas[position] == null)
                return
            val itemView = holder.itemView
            // Delegates to the row's running item view, which sets the texts and the click
            // handler.
            itemView.findViewById<SportDataRunningItemView>(R.id.single_running).bindData(datas[position])
        }
    }
}
