/*
 * Applies one coach-list load result: it clears stale coach rows when flagged, inserts the page or
 * an empty placeholder, shifts the offsets that later sections use, and stops paging when no more
 * data follows.
 */
package com.renmera.privateCoach.channel.fragment

import com.renmera.privateCoach.channel.model.bean.CoachChannelBean
import com.renmera.privateCoach.channel.model.bean.CoachChannelPageData
import com.renmera.sdk.common.utils.LogUtils

/**
 * 私教频道 - 处理教练列表加载结果（空/非空）
 */
internal fun LemobileCoachChannelFragment.handleCoachListResult(
    isEmpty: Boolean,
    loadMoreDatas: List<Any>,
    lastData: CoachChannelPageData?
) {
    hideLoadingDialog()
    // The flag is reset here, so old coach rows are cleared only once before the new rows go in.
    if (mNeedClearCoach) {
        mNeedClearCoach = false
        mAdapter?.clearCoach()
    }
    if (!isEmpty) {
        // Rows go at the configured index shifted by mCoachAddedIndex, e.g. index 2 with offset 1
        // inserts at position 3.
        val coachIndex = mCoachListConfigBean?.index ?: 0
        LogUtils.e(
            "coach-dynamic-index",
            "私教列表位置：${coachIndex + mCoachAddedIndex}"
        )
        val insertedCount = mAdapter?.appendList(loadMoreDatas, coachIndex + mCoachAddedIndex)
        addCoachIndex(insertedCount)
        LogUtils.e(
            "coach-dynamic-index",
            "插入列表后，index：${insertedCount}, mCoachListConfigBean.index: ${(mCoachListConfigBean?.index ?: 0) + mCoachAddedIndex}"
        )
        addNearbyIndex(insertedCount)
        val nearbyIndex = mNearbyConfigBean?.index ?: 1
        LogUtils.e(
            "coach-dynamic-index",
            "附近推荐应该插入位置： ${nearbyIndex + mNearbyAddedIndex}"
        )
        // The loading footer is added only after page 1.
        if (pageIndex == 1) {
            mAdapter?.addLoading()
        }
    } else {
        val coachIndex = mCoachListConfigBean?.index ?: 0
        // The empty placeholder sits at index + 1 without the offset and counts as one row for the
        // nearby section.
        mAdapter?.addEmpty(CoachChannelBean(), coachIndex + 1)
        addNearbyIndex(1)
    }
    mRecyclerViewUtil?.setLoadMoreEnable(true)
    mIsLoading = false
    showContentView()
    // A null page, or hasMoreData that is not true, stops paging and moves on to loadAfterCoach.
    if (lastData?.hasMoreData != true) {
        mRecyclerViewUtil?.setLoadMoreEnable(false)
        loadAfterCoach()
    }
}
