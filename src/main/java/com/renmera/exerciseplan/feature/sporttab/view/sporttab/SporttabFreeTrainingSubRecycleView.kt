/*
 * Lists the sport items of one free-training record. The constructor sets the layout manager and a
 * FreeTrainingAdapter over the list field once. bindData then refills that same list in place and
 * notifies the adapter, so the refresh relies on the adapter reading this list rather than a copy.
 */
package com.renmera.exerciseplan.feature.sporttab.view.sporttab

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmera.exerciseplan.feature.recordsport.bean.SportItemDto
import com.renmera.exerciseplan.feature.sporttab.adapter.FreeTrainingAdapter

/**
 * 自由训练项目
 */
class SporttabFreeTrainingSubRecycleView : RecyclerView {
    var trainingAdapter: FreeTrainingAdapter? = null
    var list: ArrayList<SportItemDto> = arrayListOf<SportItemDto>()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        this.layoutManager = LinearLayoutManager(context)
        trainingAdapter = FreeTrainingAdapter(list)
        adapter = trainingAdapter
        trainingAdapter?.notifyDataSetChanged()
    }

    /**
     * A null or empty argument leaves the list empty, which clears the rows.
     */
    fun bindData(sportItems: List<SportItemDto>?) {
        list.clear()
        if (sportItems != null && sportItems.isNotEmpty()) {
            list.addAll(sportItems)
        }
        trainingAdapter?.notifyDataSetChanged()
    }
}
