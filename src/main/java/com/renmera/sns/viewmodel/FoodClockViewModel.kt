/*
 * Loads data from four endpoints and merges it into one FeedPageState, which it publishes through
 * LiveData. fetchData clears the cached responses and starts the ad, medal-popup and calendar
 * requests. The calendar callback then chains the topic feed request, using the topic id it
 * parsed. Each callback, whether it succeeds or fails, stores a response (an empty one on error)
 * and calls postData, which publishes only once all four slots are filled. Paging state (indexId,
 * isLastPage, feedList) is shared between fetchData and later fetchFeed calls that load more.
 */
package com.renmera.sns.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.common.business.bean.common.SceneAdvertisementResult
import com.google.gson.Gson
import com.renmera.business.viewmodel.BaseViewModel
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sns.api.FoodClockApi
import com.renmera.sns.api.SnsApi
import com.renmera.sns.bean.Feed
import com.renmera.sns.bean.FeedListResponse
import com.renmera.sns.bean.FoodClockTopResponse
import com.renmera.sns.bean.MedalListResponse
import okhttp3.Request
import okhttp3.Call

class FoodClockViewModel : BaseViewModel() {

    /**
     * Log tag passed to LogUtils when fetchFeed reports the paging state.
     */
    val TAG = "FoodClockViewModel"

    private var topResponse: FoodClockTopResponse? = null

    private var adResponse: SceneAdvertisementResult? = null

    private var feedResponse: FeedListResponse? = null

    private var medalPopupResponse: MedalListResponse? = null

    /**
     * Rebuilt from scratch on every successful postData, so observers never receive a half-filled
     * object.
     */
    private var mergeResponse: FeedPageState? = null

    private val liveData = MutableLiveData<FeedPageState>()

    private var topicId: String = ""

    private var topicName: String = ""

    /**
     * Paging cursor: "0" means the first page, which also clears feedList. After each non-empty
     * page it holds the feedId of the last feed received.
     */
    private var indexId: String = "0"

    /**
     * Default placeholder ads. postData appends these in first, second, third order when the
     * server returns fewer than three ads.
     */
    private val firstAdPicurl = "https://cdn.sample.example/foodclock_ad_default_holder_first.png"
    private val firstAdLinkurl = "https://h5.sample.example/promotion/walk-punch-card.html"
    private val secondAdPicurl = "https://cdn.sample.example/foodclock_ad_default_holder_second.png"
    private val secondAdLinkurl = "sampleapp://app.sample.example/platform/wxMiniprogram?path=/pages%2FpublicTest%2Findex%2Findex&userName=gh_placeholder"
    private val thirdAdPicurl = "https://cdn.sample.example/foodclock_ad_default_holder_third.png"
    private val thirdAdLinkurl = "https://h5.sample.example/store/"

    private val pageSize = 20

    /**
     * True until a feed page proves otherwise. It is set when a page returns fewer items than
     * pageSize, returns no items, or fails to parse.
     */
    private var isLastPage = false

    /**
     * Accumulates feeds across pages. fetchFeed assigns this same list to feedResponse.data, so
     * the published state holds every page loaded so far.
     */
    private var feedList = ArrayList<Feed>()

    /**
     * When gson is null, each parse falls back to an empty response object through the elvis
     * operator.
     */
    private var gson: Gson? = Gson()

    fun getTopResponse(): FoodClockTopResponse? = topResponse
    fun setTopResponse(topResponse: FoodClockTopResponse?) {
        this.topResponse = topResponse
    }

    fun getAdResponse(): SceneAdvertisementResult? = adResponse
    fun setAdResponse(adResponse: SceneAdvertisementResult?) {
        this.adResponse = adResponse
    }

    fun getFeedResponse(): FeedListResponse? = feedResponse
    fun setFeedResponse(feedResponse: FeedListResponse?) {
        this.feedResponse = feedResponse
    }

    fun getMedalPopupResponse(): MedalListResponse? = medalPopupResponse
    fun setMedalPopupResponse(medalPopupResponse: MedalListResponse?) {
        this.medalPopupResponse = medalPopupResponse
    }

    fun getMergeResponse(): FeedPageState? = mergeResponse
    fun setMergeResponse(mergeResponse: FeedPageState?) {
        this.mergeResponse = mergeResponse
    }

    fun getTopicId(): String = topicId
    fun setTopicId(topicId: String) {
        this.topicId = topicId
    }

    fun getTopicName(): String = topicName
    fun setTopicName(topicName: String) {
        this.topicName = topicName
    }

    fun getIndexId(): String = indexId
    fun setIndexId(indexId: String) {
        this.indexId = indexId
    }

    fun getGson(): Gson? = gson
    fun setGson(gson: Gson?) {
        this.gson = gson
    }

    fun getFirstAdPicurl(): String = firstAdPicurl
    fun getFirstAdLinkurl(): String = firstAdLinkurl
    fun getSecondAdPicurl(): String = secondAdPicurl
    fun getSecondAdLinkurl(): String = secondAdLinkurl
    fun getThirdAdPicurl(): String = thirdAdPicurl
    fun getThirdAdLinkurl(): String = thirdAdLinkurl

    fun getPageSize(): Int = pageSize
    fun isLastPage(): Boolean = isLastPage
    fun setLastPage(isLastPage: Boolean) {
        this.isLastPage = isLastPage
    }
    /**
     * Returns the live list that fetchFeed appends to, so changes made by callers show up in later
     * published states.
     */
    fun getFeedList(): ArrayList<Feed> = feedList
    /**
     * Replaces the list that fetchFeed clears and appends to on later pages.
     */
    fun setFeedList(feedList: ArrayList<Feed>) {
        this.feedList = feedList
    }

    /**
     * Observers receive FeedPageState values through this object, set only from postData.
     */
    fun getLiveData(): MutableLiveData<FeedPageState> {
        return liveData
    }

    // Publishes the merged state only once all four responses have arrived
    fun postData() {
        // Returns without publishing while any slot is still null. After fetchData, this happens
        // until the ad, medal and calendar-plus-feed chains have each stored a result.
        if (topResponse != null && adResponse != null && feedResponse!= null && medalPopupResponse != null) {
            mergeResponse = FeedPageState()
            mergeResponse?.topResponse = topResponse
            // Gives an empty or failed ad response a data bean, so the placeholders can still be
            // added.
            if (adResponse?.data == null) {
                adResponse?.data = SceneAdvertisementResult.SceneAdvertisementBean()
            }
            if (adResponse?.data != null) {
                if (adResponse?.data?.list == null) {
                    adResponse?.data?.list = java.util.ArrayList<SceneAdvertisementResult.DataBean>()
                }
                val beanFirst = SceneAdvertisementResult.DataBean()
                beanFirst.pictureUrl = firstAdPicurl
                beanFirst.linkUrl = firstAdLinkurl

                val beanSecond = SceneAdvertisementResult.DataBean()
                beanSecond.pictureUrl = secondAdPicurl
                beanSecond.linkUrl = secondAdLinkurl

                val beanThird = SceneAdvertisementResult.DataBean()
                beanThird.pictureUrl = thirdAdPicurl
                beanThird.linkUrl = thirdAdLinkurl

                // Pad the ad list up to three entries with the default placeholders
                when {
                    // Example: the server returns one ad, so the second and third placeholders are
                    // appended, giving three. Lists with three or more ads are left as they are.
                    adResponse?.data?.list?.size == 0 -> {
                        adResponse?.data?.list?.add(beanFirst)
                        adResponse?.data?.list?.add(beanSecond)
                        adResponse?.data?.list?.add(beanThird)
                    }
                    adResponse?.data?.list?.size == 1 -> {
                        adResponse?.data?.list?.add(beanSecond)
                        adResponse?.data?.list?.add(beanThird)
                    }
                    adResponse?.data?.list?.size == 2 -> {
                        adResponse?.data?.list?.add(beanThird)
                    }
                }
            }
            // adResponse is changed in place, so a later postData (for example after loading more
            // feeds) finds three entries and adds nothing.
            mergeResponse?.adResponse = adResponse
            mergeResponse?.feedResponse = feedResponse
            mergeResponse?.topicId = topicId
            mergeResponse?.topicName = topicName
            mergeResponse?.isLastPage = isLastPage
            mergeResponse?.medalPopupResponse = medalPopupResponse
            // The popup is flagged only when the medal list is non-null and has at least one
            // entry. A missing or empty list both give false.
            mergeResponse?.needShowMdealPopup = medalPopupResponse?.data?.isNullOrEmpty() == false
            // LiveData.setValue must be called on the main thread.
            liveData.value = mergeResponse
        }
    }

    fun fetchData(){
        // Starting as the last page keeps paging off until the first feed page arrives and
        // fetchFeed works out the real value.
        isLastPage = true
        indexId = "0"
        topResponse = null
        adResponse = null
        feedResponse = null
        mergeResponse = null

        // The three requests run independently. The feed request starts only from the calendar
        // callback, so postData waits on all three chains.
        fetchAd()
        fetchMedalPopup()
        fetchCalendarData()

    }

    private fun fetchMedalPopup() {
        val disposable: Call = FoodClockApi.getMdealPopup(object: ApiCallback<String>() {
            override fun onSuccess(response: String?) {
                // An empty or null body gives an empty MedalListResponse. A body that cannot be
                // parsed gives the same.
                if (!TextUtils.isEmpty(response)) {
                    medalPopupResponse = try {
                        gson?.fromJson(response, MedalListResponse::class.java)
                    } catch (e: Exception) {
                        MedalListResponse()
                    }
                } else {
                    medalPopupResponse = MedalListResponse()
                }
                // An empty response still fills the slot, so a failed medal request never blocks
                // the page from being published.
                postData()
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                medalPopupResponse = MedalListResponse()
                postData()
            }

            override fun onFailure(request: ApiRequest?, obj: ApiCallback<*>?, response: Request?) {
                super.onFailure(request, obj, response)
                medalPopupResponse = MedalListResponse()
                postData()
            }
        })
        pend(disposable)
    }

    /**
     * 请求日历数据
     */
    private fun fetchCalendarData() {
        val disposable: Call = FoodClockApi.getDietSignList(object : ApiCallback<String>() {
            override fun onSuccess(responseStr: String?) {
                try {
                    // topicId and topicName are set only when parsing succeeds. If parsing throws,
                    // they keep their earlier values.
                    topResponse = gson?.fromJson(responseStr, FoodClockTopResponse::class.java) ?: FoodClockTopResponse()
                    topicId = topResponse?.data?.topicId?.toString() ?: ""
                    topicName = topResponse?.data?.topicName?.toString() ?: ""
                } catch (e: Exception) {
                    topResponse = FoodClockTopResponse()
                }
                // postData is not called here, because the feed slot is still empty. fetchFeed's
                // callbacks fill that slot and publish.
                fetchFeed(topicId)
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                // The feed request is skipped on this path. The feed slot is filled with an empty
                // response here so that postData can still publish.
                topResponse = FoodClockTopResponse()
                feedResponse = FeedListResponse()
                postData()
            }

            override fun onFailure(request: ApiRequest?, obj: ApiCallback<*>?, response: Request?) {
                super.onFailure(request, obj, response)
                topResponse = FoodClockTopResponse()
                feedResponse = FeedListResponse()
                postData()
            }
        })
        pend(disposable)

    }

    fun fetchAd(){
        val disposable: Call = FoodClockApi.getAd(object : ApiCallback<String>() {
            override fun onSuccess(responseStr: String?) {
                try {
                    // A null parse result, from gson being null, is replaced with an empty result.
                    // postData later pads that result with placeholder ads.
                    adResponse = gson?.fromJson(responseStr, SceneAdvertisementResult::class.java) ?: SceneAdvertisementResult()
                } catch (e: Exception) {
                    adResponse = SceneAdvertisementResult()
                }
                postData()
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                adResponse = SceneAdvertisementResult()
                postData()
            }

            override fun onFailure(request: ApiRequest?, obj: ApiCallback<*>?, response: Request?) {
                super.onFailure(request, obj, response)
                adResponse = SceneAdvertisementResult()
                postData()
            }
        })
        pend(disposable)

    }

    /**
     * Also used for loading more. The other three slots are already filled at that point, so each
     * page's callback publishes straight away.
     */
    fun fetchFeed(topicId:String){
        // 获取话题feed流
        val disposable: Call = SnsApi.getTopicFeedList(topicId, indexId, pageSize, object : ApiCallback<String>() {
            override fun onSuccess(responseStr: String?) {
                try {
                    if ("0".equals(indexId)) {
                        // The list is cleared before parsing, so a first page that fails to parse
                        // leaves an empty list.
                        feedList.clear()
                    }
                    feedResponse = gson?.fromJson(responseStr, FeedListResponse::class.java) ?: FeedListResponse()
                    //下拉刷新或者加载更多
                    if (feedResponse != null && feedResponse?.data != null && !feedResponse?.data!!.isNullOrEmpty()) {
                        // Example: pageSize is 20. A page of 20 keeps isLastPage false and moves
                        // the cursor to the twentieth feed's id. A page of 7 marks the last page.
                        indexId = feedResponse?.data!![feedResponse?.data!!.size - 1].feedId
                        feedList.addAll(feedResponse?.data!!)
                        isLastPage = feedResponse?.data!!.size != pageSize
                    } else {
                        isLastPage = true
                    }
                    // Swaps the single page for the accumulated list. An empty or unparsed page
                    // therefore still publishes the feeds loaded earlier.
                    feedResponse?.data = feedList
                    LogUtils.d(TAG, "isLastPage:" + isLastPage)
                } catch (e: Exception) {
                    feedResponse = FeedListResponse()
                    isLastPage = true
                }
                postData()
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                // indexId and isLastPage are not touched here, so a later fetchFeed retries from
                // the same cursor.
                feedResponse = FeedListResponse()
                postData()
            }

            override fun onFailure(request: ApiRequest?, obj: ApiCallback<*>?, response: Request?) {
                super.onFailure(request, obj, response)
                feedResponse = FeedListResponse()
                postData()
            }
        })
        pend(disposable)
    }
}
