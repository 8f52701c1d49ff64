/*
 * Applies one page of nearby results to the channel list. An empty page ends paging and shows a
 * no-more footer. Otherwise the items are inserted at an offset made of the config index (or 1)
 * plus mNearbyAddedIndex, and addNearbyIndex is then called. mIsLoading is cleared on both paths.
 */
package com.renmera.privateCoach.channel.fragment

import com.renmera.privateCoach.channel.adapter.CoachChannelAdapter
import com.renmera.privateCoach.channel.model.bean.NearByBean
import com.renmera.sdk.common.utils.LogUtils
import kotlin.jvm.internal.Ref

/**
 * 加载更多数据
 */
internal fun LemobileCoachChannelFragment.applyNearbyData(loadMoreDatas: Ref.ObjectRef<List<Any?>>) {
    if (loadMoreDatas.element.isEmpty()) {
        LogUtils.e("coach-dynamic-LCCF", "loadNearby 加载结束")
        mRecyclerViewUtil?.setLoadMoreEnable(false)
        mAdapter?.removeLoading()
        mAdapter?.addNoMore()
    } else {
        // On the first page, old nearby items are cleared and a header goes at the offset. For
        // example, with no config and mNearbyAddedIndex 0, the header sits at position 1.
        if (recommendPageIndex == 1) {
            mAdapter?.clearNearBy()

            LogUtils.e(
                "coach-dynamic-index",
                "附近推荐位置：${(mNearbyConfigBean?.index ?: 1) + mNearbyAddedIndex}"
            )
            mAdapter?.addNearByHeader(NearByBean(), (mNearbyConfigBean?.index ?: 1) + mNearbyAddedIndex)
            addNearbyIndex(2)
        }
        LogUtils.e(
            "coach-dynamic-index", "附近推荐列表位置：${(mNearbyConfigBean?.index ?: 1) + mNearbyAddedIndex}"
        )
        // The value appendList returns goes to addNearbyIndex. It is null when mAdapter is null.
        val index = mAdapter?.appendList(
            loadMoreDatas.element,
            (mNearbyConfigBean?.index ?: 1) + mNearbyAddedIndex
        )
        addNearbyIndex(index)
        LogUtils.e(
            "coach-dynamic-index",
            "附近推荐插入列表后，index：$index, mNearbyConfigBean.index: ${(mNearbyConfigBean?.index ?: 1) + mNearbyAddedIndex}"
        )
        // The loading footer is replaced after the new items, and load-more is turned back on.
        mAdapter?.removeLoading()
        mAdapter?.addLoading()
        mIsLoadNearBy = true
        mRecyclerViewUtil?.setLoadMoreEnable(true)
    }
    mIsLoading = false
}
