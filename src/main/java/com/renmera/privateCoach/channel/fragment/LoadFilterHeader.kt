/*
 * Puts the filter header into the coach list at the configured index and registers a callback for
 * the header views. On each non-null view, the callback stores the view in groupFilterView or
 * head_groupFilterView according to isHeader. It then sets the location text on both views and
 * reattaches the filter listeners.
 */
package com.renmera.privateCoach.channel.fragment

import android.view.View
import com.renmera.privateCoach.view.homeheadview.FilterHeaderViewV4
import com.renmera.sdk.common.utils.LogUtils

/**
 * 私教频道 - 加载筛选头并注入列表
 */
internal fun LemobileCoachChannelFragment.loadFilterHeader() {
    mSectionListV3 = mFilterData?.data?.filters
    mFilterData?.callback = { view: Any?, isHeader: Boolean ->
        if (view != null) {
            LogUtils.e("coach-dynamic-LCCF", "isHeader：$isHeader")
            if (isHeader) {
                groupFilterView = view as? FilterHeaderViewV4
            } else {
                head_groupFilterView = view as? FilterHeaderViewV4
            }
            if (isHeader) {
                // When head_groupFilterView's top is above 0, the in-list view is hidden and
                // mHeaderHideBefore records this. Every other case clears the flag.
                if ((head_groupFilterView as? FilterHeaderViewV4)?.top ?: 0 > 0) {
                    LogUtils.d("coach-dynamic-LCCF", "隐藏header")
                    (groupFilterView as? FilterHeaderViewV4)?.visibility = View.GONE
                    mHeaderHideBefore = true
                } else {
                    mHeaderHideBefore = false
                }
            } else {
                mHeaderHideBefore = false
            }
            // "全城" is shown only for type "1" with no zone and no stores. Distance and store count
            // default to 0.
            val locationName = if (mLocationSelectEvent?.type == "1" &&
                mLocationSelectEvent?.zoneId == null &&
                (mLocationSelectEvent?.storeList?.size ?: 0) == 0
            ) {
                "全城"
            } else {
                ""
            }
            groupFilterView?.setLocationName(locationName, mViewModel?.distance ?: 0, mViewModel?.storeCount ?: 0)
            head_groupFilterView?.setLocationName(locationName, mViewModel?.distance ?: 0, mViewModel?.storeCount ?: 0)
            initFilterListener()
        }
    }
    val filterIndex = mCoachListConfigBean?.index ?: 0
    LogUtils.e("coach-dynamic-index", "筛选位置：$filterIndex")
    mAdapter?.addFilterHeader(mFilterData, filterIndex)
    // The header takes one row, so the coach offset grows by 1 before the list is requested.
    addCoachIndex(1)
    loadCoachList()
}
