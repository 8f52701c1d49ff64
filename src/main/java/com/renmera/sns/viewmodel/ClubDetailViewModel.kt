/*
 * Fetches one club's details and publishes the result through liveData; requestAll starts the
 * request, and every outcome ends in postData.
 */
package com.renmera.sns.viewmodel

import androidx.lifecycle.MutableLiveData

import com.renmera.business.viewmodel.BaseViewModel
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.ApiCallback
import com.renmera.sns.api.SnsApi
import com.renmera.sns.bean.ClubDetailResult

import okhttp3.Request

/**
 * request info(club info)
 */
class ClubDetailViewModel : BaseViewModel() {
    /**
     * Holds the last result; after any callback it is non-null, and it is an empty
     * ClubDetailResult on failure or error.
     */
    var clubDetailResponse: ClubDetailResult? = null
    val liveData = MutableLiveData<ClubDetailResult>()

    val TAG = "ClubDetailViewModel"

    /**
     * request clubinfo
     */
    fun requestAll(groupId: String) {
        getClubDetailInfo(groupId)
    }


    private fun getClubDetailInfo(groupId: String) {
        SnsApi.getClubDetail(groupId, object : ApiCallback<ClubDetailResult>() {
            override fun onSuccess(response: ClubDetailResult) {
                clubDetailResponse = response
                postData()
            }

            override fun onFailure(apiRequest: ApiRequest, apiCallback: ApiCallback<*>?, request: Request) {
                // Failure and error both post an empty ClubDetailResult, so observers cannot tell
                // these two outcomes apart.
                clubDetailResponse = ClubDetailResult()
                postData()
            }

            override fun onError(netModel: ApiResponse) {
                clubDetailResponse = ClubDetailResult()
                postData()
            }
        })
    }

    /**
     * post live data
     */
    fun postData() {
        // Posts whatever is stored, which is null if called before any callback.
        liveData.setValue(clubDetailResponse)
    }
}
