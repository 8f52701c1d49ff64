/*
 * Shows a day's mixed sport detail entries in a vertical list with dividers. The list is backed by
 * one EveryDaySportDetailMixAdapter created when the view is built. The constructor wires up the
 * layout manager, the divider decoration and the adapter. After that, callers push rows through
 * bindData, which forwards only non-empty lists to the adapter.
 */
package com.renmera.exerciseplan.feature.sportdata.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmera.exerciseplan.bean.SportDetailResult
import com.renmera.exerciseplan.feature.sportdata.adapter.EveryDaySportDetailMixAdapter
import com.renmera.sdk.common.utils.DensityUtils
import java.util.ArrayList

class EveryDaySportDetailMixRecycleView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    var mixAdapter: EveryDaySportDetailMixAdapter? = null

    init {
        // The context is cast to Activity, so building this view with any other kind of context
        // throws ClassCastException during construction.
        mixAdapter = EveryDaySportDetailMixAdapter(context as Activity)
        layoutManager = LinearLayoutManager(context)
        val itemDecoration = RecyclerViewDivider(context)
        itemDecoration.setHorizontaloffset(DensityUtils.dip2px(13), 0)
        itemDecoration.setShowLastDivider(false)
        addItemDecoration(itemDecoration)
        adapter = mixAdapter
    }


    fun bindData(data: java.util.ArrayList<SportDetailResult.SportDetailItem.DetailListBean>) {
        // An empty list is not forwarded, so the adapter keeps whatever rows it held before.
        if (!data.isNullOrEmpty()) {
            mixAdapter?.bindData(data)
        }

    }
}
