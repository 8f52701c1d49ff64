/*
 * Receives each sampled, non-blank keyword from the search activity's flow, stores it as the
 * activity's keyword for later pages, shows the progress bar and starts the query.
 */
package com.renmera.sns.activity

import android.view.View
import android.widget.ProgressBar
import com.renmera.circle.R
import kotlinx.coroutines.flow.FlowCollector

class SearchKeywordCollector(private val activity: RelatedGoodsSearchActivityV2) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        activity.mKeyword = value
        activity.findViewById<ProgressBar>(R.id.progress_search)?.visibility = View.VISIBLE
        activity.mLoadMethod(value)
    }
}
