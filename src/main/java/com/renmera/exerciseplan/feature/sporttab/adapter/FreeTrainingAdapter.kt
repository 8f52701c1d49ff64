/*
 * Binds a list of sport items into recycled rows and hands each non-null item to the row's
 * training item view, which does all the drawing.
 */
package com.renmera.exerciseplan.feature.sporttab.adapter

import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.recordsport.bean.SportItemDto
import kotlinx.android.synthetic.main.exercise_sporttab_free_training_adapter_view.view.*

/**
 *  自由训练适配器
 */
class FreeTrainingAdapter(datas:List<SportItemDto>) : BaseRecycleAdapter<SportItemDto?>(datas) {
    override fun getLayoutId(): Int {
        return R.layout.exercise_sporttab_free_training_adapter_view
    }

    override fun bindData(holder: BaseViewHolder, pos: Int) {
        // Positions past the end of the list are ignored, and null entries leave the row as it
        // was.
        if (pos >= datas.size) {
            return
        }
        val data = datas[pos]
        data?.let {
            holder.itemView.training_itemview.bindData(data)
        }
    }
}
