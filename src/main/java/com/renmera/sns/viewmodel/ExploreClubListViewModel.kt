/*
 * Loads clubs of one type in numbered pages and publishes the accumulated list through liveData.
 * requestAll resets isLastPage and records the type and page, then getClub sends the request. A
 * successful response for page 1 clears the list, and other pages append to it. Every outcome ends
 * in postData, which writes list, isLastPage and a status code into one reused ClubPageResult.
 */
package com.renmera.sns.viewmodel

import androidx.lifecycle.MutableLiveData

import com.renmera.business.viewmodel.BaseViewModel
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.ApiCallback
import com.renmera.sns.api.SnsApi
import com.renmera.sns.bean.ClubBean
import com.renmera.sns.bean.ClubPageResult
import com.renmera.sns.bean.GroupByTypeResponse

import okhttp3.Request

/**
 * explore request info
 */
class ExploreClubListViewModel : BaseViewModel() {
    private var mergeResponse: ClubPageResult? = null
    val pageSize = 20
    /**
     * Holds one of the companion codes; it is UNKNOWN_TYPE until requestAll stores a value.
     */
    var type = UNKNOWN_TYPE

    var isLastPage = false

    private var list = ArrayList<ClubBean>()

    var TAG = "ExploreClubListViewModel"

    val liveData = MutableLiveData<ClubPageResult>()
    var pageIndex = 1

    companion object {
        const val UNKNOWN_TYPE = 0
        const val CHOICENESS_TYPE = 1
        const val COACH_TYPE = 2
        const val HOBBY_TYPE = 3
    }

    fun requestAll(type: Int, pageIndex: Int) {
        isLastPage = false
        this.type = type
        this.pageIndex = pageIndex
        getClub(type, pageIndex)
    }

    /**
     * request data
     * @param type club type，1：choiceness 2：coach 3：hobby
     */
    fun getClub(type: Int, pageIndex: Int) {
        // Callers can call getClub directly to load further pages; it records the page but not the
        // type.
        this.pageIndex = pageIndex
        SnsApi.getGroupByType(type, pageIndex, object : ApiCallback<GroupByTypeResponse>() {
            override fun onSuccess(res: GroupByTypeResponse?) {
                // Uses the pageIndex parameter captured at call time, not the field, so a later
                // call cannot change which response clears the list.
                if (pageIndex == 1) {
                    list.clear()
                }
                if (res?.data != null && res.data.isNotEmpty()) {
                    list.addAll(res.data)
                    // Fewer than pageSize items marks the end: 20 items on page 2 leaves
                    // isLastPage false, while 7 sets it true. pageSize itself is not sent with the
                    // request.
                    this@ExploreClubListViewModel.isLastPage = res.data.size < pageSize
                } else {
                    this@ExploreClubListViewModel.isLastPage = true
                }
                postData(0)
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                postData(1)
            }

            override fun onFailure(apiRequest: ApiRequest?, apiCallback: ApiCallback<*>?, response: Request?) {
                super.onFailure(apiRequest, apiCallback, response)
                postData(2)
            }
        })
    }

    /**
     * post live data
     * @param netStatus 0：success，1：error，2：failure
     */
    private fun postData(netStatus: Int) {
        if (mergeResponse == null) {
            mergeResponse = ClubPageResult()
        }
        mergeResponse?.isLastPage = isLastPage
        mergeResponse?.list = list
        mergeResponse?.status = netStatus
        liveData.setValue(mergeResponse)

    }
}
