/*
 * Builds the followed-circles page as one list and publishes it through liveData. requestAll
 * clears the state and starts the club request and the first feed request together. Each callback
 * stores its result and calls merge, which publishes only once both clubResult and feedResult are
 * non-null, so the two may finish in either order. The first merge puts one header item (type 0
 * with clubs, type 1 without) before the feed items (type 2). requestMore then appends further
 * feeds to the same list, paging by the last feedId kept in indexId.
 */
package com.renmera.sns.viewmodel.follow

import androidx.lifecycle.MutableLiveData

import com.renmera.business.viewmodel.BaseViewModel
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sns.api.SnsApi
import com.renmera.sns.bean.CircleFollowItemData
import com.renmera.sns.bean.CircleFollowPageResult
import com.renmera.sns.bean.ClubBean
import com.renmera.sns.bean.ClubListResponse
import com.renmera.sns.bean.Feed
import com.renmera.sns.bean.FollowFeedNewResult

import okhttp3.Request

class CircleFollowViewModel : BaseViewModel() {

    val TAG = "CircleFollowViewModel"

    var clubResult: ClubListResponse? = null
    var feedResult: ArrayList<Feed>? = null
    private var followFeedMergeResponse: CircleFollowPageResult? = null
    /**
     * Holds the last non-zero status seen while the first page loads, so a later successful
     * callback cannot hide an earlier failure of the other request.
     */
    private var firstPageStatus = 0

    val liveData = MutableLiveData<CircleFollowPageResult>()

    var mergeClubList = ArrayList<ClubBean>()

    var indexId: String = "0"

    var isLastPage = false

    var isFirstPage = true

    /**
     * The same list instance is republished on every merge, so feeds appended by requestMoreFeed
     * appear in what the observer already holds.
     */
    private val list = ArrayList<CircleFollowItemData>()

    var pageIndex = 1

    var pageSize = 20

    fun requestAll() {
        // Resetting both results to null keeps merge from publishing until both new responses have
        // arrived.
        clubResult = null
        mergeClubList.clear()
        feedResult = null
        firstPageStatus = 0
        indexId = "0"
        isFirstPage = true
        getClub()
        getFeed()
    }

    private fun getClub() {
        SnsApi.getMyRelatedGroup4Fragment(object : ApiCallback<ClubListResponse>() {
            override fun onSuccess(res: ClubListResponse?) {
                clubResult = res

                merge(0)
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                // A failed club request still stores an empty response, so merge can go on and
                // show the feeds without a club header.
                clubResult = ClubListResponse()
                merge(1)
            }

            override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, request: Request?) {
                super.onFailure(apiRequest, callback, request)
                clubResult = ClubListResponse()
                merge(2)
            }
        })
    }

    fun requestMore() {
        requestMoreFeed(indexId)
    }

    private fun getFeed() {
        SnsApi.getFollowFeed2(indexId, pageSize, object : ApiCallback<FollowFeedNewResult>() {
            override fun onSuccess(response: FollowFeedNewResult) {
                // A null data list is stored as empty, which makes feedResult non-null and lets
                // merge proceed.
                feedResult = response.data ?: ArrayList()
                if (!response.data.isNullOrEmpty()) {
                    // The cursor moves only on a non-empty page; an empty first page leaves
                    // indexId at its reset value.
                    indexId = response.data[response.data.size - 1].feedId
                }
                merge(0)
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                feedResult = ArrayList()
                merge(2)
            }

            override fun onError(netModel: ApiResponse) {
                feedResult = ArrayList()
                merge(1)
            }
        })
    }

    fun requestMoreFeed(feedId: String) {
        SnsApi.getFollowFeed2(feedId, pageSize, object : ApiCallback<FollowFeedNewResult>() {
            override fun onSuccess(response: FollowFeedNewResult) {
                if (response.data != null && !response.data.isNullOrEmpty()) {

                    indexId = response.data[response.data.size - 1].feedId

                    for (feed in response.data) {
                        val item = CircleFollowItemData()
                        item.type = 2
                        item.feed = feed
                        list.add(item)
                    }

                    // Example with pageSize 20: 20 feeds leaves isLastPage false and 7 feeds sets
                    // it true; a null or empty list also ends paging.
                    isLastPage = response.data.size < pageSize
                } else {
                    isLastPage = true
                }
                merge(0)
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                // Failures append nothing and keep indexId, so the next requestMore asks for the
                // same page again, while merge republishes the list with status 2 or 1.
                merge(2)
            }

            override fun onError(netModel: ApiResponse) {
                merge(1)
            }
        })
    }

    /**
     * Combines the club header and the feed items once both results are present.
     * Status: 0 success, 1 error response, 2 request failure.
     */
    fun merge(status: Int) {
        if (isFirstPage && status != 0) {
            firstPageStatus = status
        }
        // Example: the club callback fails with 1 before the feed succeeds with 0; firstPageStatus
        // is 1, so the publish carries 1 even though this call passed 0.
        val publishStatus = if (isFirstPage && status == 0) firstPageStatus else status
        if (clubResult != null && feedResult != null) {
            if (isFirstPage) {
                list.clear()
                mergeClubList.clear()
                val data = CircleFollowItemData()

                val clubData = clubResult?.data
                if (clubData != null) {
                    if (!clubData.isNullOrEmpty()) {
                        mergeClubList.addAll(clubData)
                    }
                }

                if (!mergeClubList.isNullOrEmpty()) {
                    data.type = 0
                    data.club = mergeClubList
                } else {
                    data.type = 1
                }

                list.add(data)
                for (feed in feedResult!!) {
                    val data = CircleFollowItemData()
                    data.type = 2
                    data.feed = feed
                    list.add(data)
                }

                // Clearing isFirstPage makes later merges skip the rebuild and publish their own
                // status directly.
                isFirstPage = false
                isLastPage = feedResult!!.size < pageSize
            }

            if (followFeedMergeResponse == null) {
                followFeedMergeResponse = CircleFollowPageResult()
            }

            // Only the header is present when the first page had no feeds, and a type 3 item is
            // added after it.
            if (list.size == 1) {
                val data = CircleFollowItemData()
                data.type = 3
                list.add(data)
            }

            followFeedMergeResponse!!.list = list
            followFeedMergeResponse!!.isLastPage = isLastPage
            followFeedMergeResponse!!.status = publishStatus
            // clubSize is written only when both data and page exist; otherwise the value from an
            // earlier publish stays on the reused result object.
            if (!(clubResult?.data == null || clubResult?.page == null)) {
                followFeedMergeResponse!!.clubSize = clubResult?.page?.count ?: 0
            }
            liveData.value = followFeedMergeResponse
        }
    }

}
