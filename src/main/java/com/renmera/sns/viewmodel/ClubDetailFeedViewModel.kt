/*
 * Loads a club's feed in pages of 20 and publishes the accumulated list through one LiveData.
 * fetchAll resets the paging state and loads a first page that replaces feedList. loadMoreFeed
 * sends indexId, the last feedId received, and appends to feedList. Every outcome ends in
 * postData, which writes feedList, isLastPage and a status code into one reused FeedPageResult.
 */
package com.renmera.sns.viewmodel

import androidx.lifecycle.MutableLiveData

import com.renmera.business.viewmodel.BaseViewModel
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sns.api.SnsApi
import com.renmera.sns.bean.ClubFeedResult
import com.renmera.sns.bean.Feed
import com.renmera.sns.bean.FeedPageResult

import okhttp3.Request

/**
 * request info(feed)
 */
class ClubDetailFeedViewModel : BaseViewModel() {
    /**
     * Created lazily by postData and reused for every emission, so observers receive the same
     * instance each time.
     */
    var mergeResponse: FeedPageResult? = null
    var livedata = MutableLiveData<FeedPageResult>()
    /**
     * Stays -1 until fetchAll stores a value; only the first-page request reads this field.
     */
    var flow_type = -1

    val liveData: MutableLiveData<FeedPageResult>
        get() = livedata

    val pageSize = 20
    /**
     * Paging cursor: reset by fetchAll, then replaced by the feedId of the last item in each
     * non-empty response.
     */
    var indexId = "0"
    var feedList = ArrayList<Feed>()
    var pageIndex = 1

    var isLastPage = false

    val TAG = "ClubDetailFeedViewModel"

    // get list data
    fun fetchAll(groupId: String, flow_type: Int) {
        this.pageIndex = 1
        this.indexId = "0"
        this.flow_type = flow_type
        loadFirstPageFeed(groupId)
    }


    /**
     * load first page data
     */
    private fun loadFirstPageFeed(groupId: String) {
        LogUtils.d(TAG, "pageIndex:$pageIndex")
        LogUtils.d(TAG, "indexId:$indexId")
        SnsApi.getClubFeed2(flow_type, groupId, indexId, pageSize, object : ApiCallback<ClubFeedResult>() {
            override fun onSuccess(response: ClubFeedResult) {

                // The first page replaces rather than extends the list; the failure and error
                // paths skip this, so the old items are posted again.
                feedList.clear()
                if (response.data != null && !response.data.isEmpty()) {
                    if (pageIndex == 1) {
                        // pageIndex is 1 here after fetchAll, so this records the cursor for the
                        // following loadMoreFeed.
                        indexId = response.data.get(response.data.size - 1).feedId
                    }
                    feedList.addAll(response.data)
                    // A short page marks the end: 13 items against pageSize 20 sets isLastPage
                    // true, while exactly 20 leaves it false.
                    isLastPage = response.data.size < pageSize
                } else {
                    isLastPage = true
                }

                postData(0)

            }

            override fun onFailure(apiRequest: ApiRequest, apiCallback: ApiCallback<*>?, request: Request) {
                postData(2)
            }

            override fun onError(netModel: ApiResponse) {
                postData(1)
            }
        })
    }

    // load more data
    fun loadMoreFeed(groupId: String, flow_type: Int) {
        // Advanced before the request and never rolled back; the server cursor is indexId.
        pageIndex++
        LogUtils.d(TAG, "pageIndex:$pageIndex")
        LogUtils.d(TAG, "indexId:$indexId")
        // Uses the flow_type parameter, which shadows the field set by fetchAll.
        SnsApi.getClubFeed2(flow_type, groupId, indexId, pageSize, object : ApiCallback<ClubFeedResult>() {
            override fun onSuccess(response: ClubFeedResult) {
                if (response.data != null && !response.data.isEmpty()) {
                    indexId = response.data.get(response.data.size - 1).feedId

                    feedList.addAll(response.data)
                    isLastPage = response.data.size < pageSize
                } else {
                    isLastPage = true
                }
                postData(0)
            }

            override fun onFailure(apiRequest: ApiRequest, apiCallback: ApiCallback<*>?, request: Request) {
                postData(2)
            }

            override fun onError(netModel: ApiResponse) {
                postData(1)
            }
        })
    }

    /**
     * post live data
     * @param netStatus 0：success，1：error，2：failure
     */
    fun postData(netStatus: Int) {
        if (mergeResponse == null) {
            mergeResponse = FeedPageResult()
        }
        // Assigns feedList by reference, so later clears and appends change the list held by the
        // posted result.
        mergeResponse?.list = feedList
        mergeResponse?.isLastPage = isLastPage
        mergeResponse?.status = netStatus
        livedata.setValue(mergeResponse)
    }
}
