/*
 * Receives each keyword from the input flow, stores it as the activity's mKeyword, shows the
 * search progress bar, then starts a search for it.
 */
package com.renmera.sns.activity

import android.view.View
import android.widget.ProgressBar
import com.renmera.res.R
import kotlinx.coroutines.flow.FlowCollector

// 按输入的关键字发起搜索
class KeywordCollector(private val activity: RelatedGoodsSearchSecondActivity) :
        FlowCollector<String> {
    override suspend fun emit(value: String) {
        activity.mKeyword = value
        activity.findViewById<ProgressBar>(R.id.progress_search)?.run {
            visibility = View.VISIBLE
        }
        activity.searchItemCate(activity.mKeyword)
    }

}
