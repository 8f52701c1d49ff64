/*
 * Loads the sport tab's data from five separate requests and publishes them together as one
 * SportTabResponses through liveData. fetchData clears the five cached response fields and starts
 * all five requests. Every success, failure and error callback stores a result in its field and
 * then calls postData. Failures, errors, and successes with a null or unparseable body store an
 * empty object instead, so each field ends up non-null and the round can finish. postData is the
 * join point: it does nothing until the last field is filled, then copies all five into a new
 * merged object and posts it.
 */
package com.renmera.exerciseplan.feature.sporttab.viewmodel

import androidx.lifecycle.MutableLiveData

import com.common.business.api.CommonApi
import com.common.business.bean.common.BannerResult
import com.google.gson.Gson
import com.renmera.business.constants.AppConstants
import com.renmera.business.utils.UserSessionUtils
import com.renmera.business.viewmodel.BaseViewModel
import com.renmera.exerciseplan.bean.BaseQueryRequest
import com.renmera.exerciseplan.bean.SportHomeBean
import com.renmera.exerciseplan.bean.SportSearchCoachResult
import com.renmera.exerciseplan.bean.SporttabBusinessMixResponse
import com.renmera.exerciseplan.feature.sporttab.api.SportTabApi
import com.renmera.exerciseplan.feature.sporttab.bean.SportTabTitleRequestBean
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.utils.LogUtils

import okhttp3.Request

class SporttabViewModel : BaseViewModel() {

    private var TAG = "SporttabViewModel"

    /**
     * Observers receive one merged SportTabResponses per completed round; postValue lets the
     * callbacks publish without running on the main thread.
     */
    val liveData = MutableLiveData<SportTabResponses>()
    /**
     * The five response caches below stay null until their request answers, and fetchData resets
     * them to null; postData treats null as still pending.
     */
    private var sportTopResponse: SportHomeBean? = null
    private var sportTabTitleResponse: SportTabTitleRequestBean? = null
    private var bannerResponse: BannerResult? = null
    private var sporttabBusinessMixResponse: SporttabBusinessMixResponse? = null
    private var sportSearchCoachResult: SportSearchCoachResult? = null
    /**
     * Keeps the last merged object posted to liveData; postData replaces it with a fresh instance
     * each time a round completes.
     */
    private var sporttabMergeResponse: SportTabResponses? = null
    /**
     * Parses the two endpoints that return raw JSON strings, the schedule calendar and the
     * business mix, into their beans.
     */
    var gson: Gson = Gson()


    // Posts the merged result only once all five responses are present.
    fun postData() {
        LogUtils.d(TAG, "sportTopResponse:" + sportTopResponse + ",sportTabTitleResponse:" + sportTabTitleResponse + ",bannerResponse:" +
                bannerResponse + ",sporttabBusinessMixResponse:" + sporttabBusinessMixResponse);
        // Example: after fetchData, if top, title, banner and business mix have answered but the
        // coach search has not, this check fails and nothing is posted; the coach callback's own
        // postData call then passes it.
        if (null != sportTopResponse && null != sportTabTitleResponse && null != bannerResponse && null != sporttabBusinessMixResponse && null != sportSearchCoachResult) {
            // A new instance is built each round, so an object already delivered to observers is
            // not modified by later rounds.
            sporttabMergeResponse = SportTabResponses()

            sporttabMergeResponse?.sportTopResponse = sportTopResponse
            sporttabMergeResponse?.sportTabTitleResponse = sportTabTitleResponse
            sporttabMergeResponse?.bannerResponse = bannerResponse
            sporttabMergeResponse?.sporttabBusinessMixResponse = sporttabBusinessMixResponse
            sporttabMergeResponse?.sportSearchCoachResult = sportSearchCoachResult

            liveData.postValue(sporttabMergeResponse);
        }
    }


    /**
     * Requests the home page counts for the current user and stores the result, or an empty
     * SportHomeBean on a null body, failure or error, then tries to post.
     */
    fun getTopData() {
        val baseQueryRequest = BaseQueryRequest()
        baseQueryRequest.userId = UserSessionUtils.getUserId()
        // The request carries the session user id and a freshly created RequestData with no fields
        // set here.
        baseQueryRequest.requestData = BaseQueryRequest.RequestData()
        val sportHomePageCount = SportTabApi.getSportHomePageCount(baseQueryRequest, object : ApiCallback<SportHomeBean>() {
            override fun onSuccess(netModel: SportHomeBean) {
                sportTopResponse = netModel
                // Replaces a null model with an empty bean so this field cannot stay null and hold
                // back postData.
                if (sportTopResponse == null) {
                    sportTopResponse = SportHomeBean()
                }
                postData()
            }

            override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, th: Request?) {
                super.onFailure(apiRequest, callback, th)
                sportTopResponse = SportHomeBean()
                postData()
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                sportTopResponse = SportHomeBean()
                postData()
            }

        })
        // The returned request handle is passed to pend from BaseViewModel.
        pend(sportHomePageCount)
    }

    /**
     * Fetches the coach list with no arguments; on failure or error the placeholder
     * SportSearchCoachResult(0,0,null) fills the slot so the merged post still happens.
     */
    fun getCoachListData() {
        val searchCoach = SportTabApi.searchCoach(object : ApiCallback<SportSearchCoachResult>() {
            override fun onSuccess(netModel: SportSearchCoachResult) {
                sportSearchCoachResult = netModel
                postData()
            }

            override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, th: Request?) {
                super.onFailure(apiRequest, callback, th)
                sportSearchCoachResult = SportSearchCoachResult(0,0,null)
                postData()
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                sportSearchCoachResult = SportSearchCoachResult(0,0,null)
                postData()
            }

        })
        pend(searchCoach)
    }


    /**
     * Fetches the schedule calendar as a raw JSON string and parses it with gson into
     * SportTabTitleRequestBean.
     */
    fun getSportTabTitle() {
        val myScheduleSmallCalendar = SportTabApi.getMyScheduleSmallCalendar(object : ApiCallback<String>() {
            override fun onSuccess(netModel: String) {
                // If fromJson throws, the exception is only logged and the field keeps its
                // previous value; after fetchData that value is null, so the check below installs
                // an empty bean.
                try {
                    sportTabTitleResponse = gson.fromJson(netModel, SportTabTitleRequestBean::class.java)
                } catch (e: Exception) {
                    LogUtils.d("Sport", e.toString())
                }
                if (sportTabTitleResponse == null) {
                    sportTabTitleResponse = SportTabTitleRequestBean()
                }
                postData()
            }

            override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, th: Request?) {
                super.onFailure(apiRequest, callback, th)
                LogUtils.d("Sport", "onFailure")
                sportTabTitleResponse = SportTabTitleRequestBean()
                postData()
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                LogUtils.d("Sport", "onError")
                sportTabTitleResponse = SportTabTitleRequestBean()
                postData()
            }


        })
        pend(myScheduleSmallCalendar)
    }


    /**
     * Requests banners for the AppConstants.SCENE_SPORT_TAB scene; a null, failed or errored
     * answer becomes an empty BannerResult.
     */
    fun getBanner() {
        CommonApi.getBanner(AppConstants.SCENE_SPORT_TAB,object : ApiCallback<BannerResult>() {
            override fun onSuccess(netModel: BannerResult?) {
                bannerResponse = netModel
                if (bannerResponse == null) {
                    bannerResponse = BannerResult()
                }
                postData()
            }

            override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, th: Request?) {
                super.onFailure(apiRequest, callback, th)
                bannerResponse = BannerResult()
                postData()
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                bannerResponse = BannerResult()
                postData()
            }
        })
    }


    /**
     * Fetches the business mix section as raw JSON and parses it with gson, the same way
     * getSportTabTitle does.
     */
    fun getBottomBusinessMix() {
        SportTabApi.querySelfDisciplineSpace(object : ApiCallback<String>() {

            override fun onSuccess(netModel: String) {
                // A parse exception is swallowed without logging; the field then falls back to an
                // empty SporttabBusinessMixResponse if it is still null.
                try {
                    sporttabBusinessMixResponse = gson.fromJson(netModel, SporttabBusinessMixResponse::class.java)
                } catch (e: Exception) {
                }
                if(sporttabBusinessMixResponse == null){
                    sporttabBusinessMixResponse = SporttabBusinessMixResponse()
                }
                postData()
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                sporttabBusinessMixResponse = SporttabBusinessMixResponse()
                postData()
            }

            override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, th: Request?) {
                super.onFailure(apiRequest, callback, th)
                sporttabBusinessMixResponse = SporttabBusinessMixResponse()
                postData()
            }
        })
        postData()
    }

    /**
     * Starts a full refresh; clearing all five fields first makes postData wait for every new
     * answer instead of posting with leftovers from the previous round.
     */
    fun fetchData() {
        sportTopResponse = null
        sportTabTitleResponse = null
        bannerResponse = null
        sporttabBusinessMixResponse = null
        sportSearchCoachResult = null
        // postData's check does not depend on call order; the post comes from whichever callback
        // fills the last empty field.
        getTopData()
        getSportTabTitle()
        getBanner()
        getBottomBusinessMix()
        getCoachListData()
    }


}
