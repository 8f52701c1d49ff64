/*
 * Turns a tapped adapter position into the string at that index of the captured list and passes it
 * to the history callback.
 */
package com.renmera.exerciseplan.feature.recordsport.view

import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.exerciseplan.feature.recordsport.view.AddSportHistoryView.OnHistoryClickListener

internal class HistoryItemClickListener(private val calback: OnHistoryClickListener, private val stringList: ArrayList<String> ) : BaseRecycleAdapter.ItemClickListener {
    override fun onClick(position: Int) {
        calback.callback(stringList[position])
    }

}
