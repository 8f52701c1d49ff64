/*
 * Finishes the deferred load: it appends mDataList, records the nearby start index and clears the
 * loading flag before starting the nearby load.
 */
package com.renmera.privateCoach.channel.fragment

import com.renmera.sdk.common.utils.LogUtils

internal class LoadAfterCoachAppender(private val fragment: LemobileCoachChannelFragment) {
    suspend operator fun invoke() {
        LogUtils.e("coach-dynamic-LCCF", "loadAfterCoach, 加载完毕")
        fragment.mAdapter?.removeLoading()
        fragment.mAdapter?.appendList(fragment.mDataList)
        // The nearby section's index is the count of items just appended.
        fragment.addNearbyIndex(fragment.mDataList.size)
        fragment.mIsLoading = false
        fragment.mAdapter?.addLoading()
        fragment.loadNearby()
    }
}
