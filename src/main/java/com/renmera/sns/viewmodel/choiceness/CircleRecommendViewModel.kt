/*
 * Builds the circle recommendation page by sending the banner, club, topic and first-page feed
 * requests at the same time and merging their results into one typed row list, which is published
 * through LiveData. Each callback stores its response, or an empty object on error or failure, and
 * then calls merge. Merge publishes only once all four results are non-null, so the page appears
 * after the last of the four returns. requestAll resets the paging cursor and the first-page flag.
 * requestMore continues from indexId and publishes only the newly loaded rows, while isFirstPage
 * and isLastPage tell the observer whether to replace or append and whether more pages exist.
 */
package com.renmera.sns.viewmodel.choiceness

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.common.business.api.BusinessApi
import com.common.business.bean.common.BannerResult
import com.renmera.business.viewmodel.BaseViewModel
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sns.activity.topiclist.bean.TopicByCategoryBean
import com.renmera.sns.activity.topiclist.bean.TopicDetailBean
import com.renmera.sns.api.SnsApi
import com.renmera.sns.bean.ChoicenessArgumentResult
import com.renmera.sns.bean.ChoicenessFeedResult
import com.renmera.sns.bean.CircleRecommendItemData
import com.renmera.sns.bean.CircleRecommendPageResult
import com.renmera.sns.bean.Feed
import com.renmera.sns.bean.HorizontalClubListResponse
import okhttp3.Request

class CircleRecommendViewModel : BaseViewModel() {

    val TAG = "ChoicenessViewModel"

    /**
     * Every publish delivers the same CircleRecommendPageResult instance, whose list is either the
     * whole first page or only the newly loaded feed rows.
     */
    val liveData = MutableLiveData<CircleRecommendPageResult>()

    /**
     * Paging cursor passed to getChoicenessFeed: "0" asks for the first page, and afterwards it
     * holds the last non-empty feedId received.
     */
    var indexId = "0"
    /**
     * Picks the merge branch: requestAll sets it to true, and requestMoreFeed sets it to false
     * before sending.
     */
    var isFirstPage = true
    /**
     * Set when a page returns fewer than pageSize feeds, for example 12 < 20, or returns none.
     */
    var isLastPage = false
    /**
     * First-page rows in display order, cleared and rebuilt on every first-page merge.
     */
    private val list: ArrayList<CircleRecommendItemData> = ArrayList()
    /**
     * Rows of the latest more-feed page only. The same instance is cleared and refilled for each
     * page.
     */
    private val appendList: ArrayList<CircleRecommendItemData> = ArrayList()

    /**
     * Null means the result is still loading. Failures store an empty object instead, so merge is
     * not held back.
     */
    var bannerResult: BannerResult? = null
    var clubResult: HorizontalClubListResponse? = null
    var topicResult: TopicByCategoryBean? = null
    var feedResult: ArrayList<Feed>? = null
    var argumentResult: ChoicenessArgumentResult? = null
    var recommendFeedMergeResponse: CircleRecommendPageResult? = null
    var bannerIndex = -1
    var clubIndex = -1
    var topicIndex = -1

    var pageSize = 20

    /**
     * Nulling the four gated results makes merge wait until all of the new responses have arrived
     * before it publishes anything.
     */
    fun requestAll() {
        bannerResult = null
        clubResult = null
        topicResult = null
        feedResult = null
        indexId = "0"
        isFirstPage = true
        getBannerAd()
        getClubData()
        getTopicData()
        getChoicenessFirstPageFeed()
    }

    /**
     * 获取辩论卡片
     */
    private fun getArgument() {
        SnsApi.getArgueCard(object : ApiCallback<ChoicenessArgumentResult>() {
            override fun onSuccess(bean: ChoicenessArgumentResult) {
                argumentResult = bean
                merge()
            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                argumentResult = ChoicenessArgumentResult()
                merge()
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                super.onFailure(apiRequest, callback, request)
                argumentResult = ChoicenessArgumentResult()
                merge()
            }
        })
    }

    /**
     * 获取俱乐部数据
     */
    private fun getClubData() {
        SnsApi.getGroup4Fragment(object : ApiCallback<HorizontalClubListResponse>() {
            override fun onSuccess(res: HorizontalClubListResponse) {
                clubResult = res
                merge()
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                clubResult = HorizontalClubListResponse()
                merge()
            }

            override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, request: Request?) {
                super.onFailure(apiRequest, callback, request)
                clubResult = HorizontalClubListResponse()
                merge()
            }
        })
    }

    /**
     * Requests category id 0. As with the other loaders, a failed call stores an empty bean so the
     * page can still be merged.
     */
    private fun getTopicData() {
        SnsApi.getTopicFeedListByCategoryId(0, object : ApiCallback<TopicByCategoryBean>() {
            override fun onSuccess(response: TopicByCategoryBean) {
                topicResult = response
                merge()
            }

            override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, request: Request?) {
                super.onFailure(apiRequest, callback, request)
                topicResult = TopicByCategoryBean()
                merge()
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                topicResult = TopicByCategoryBean()
                merge()
            }
        })

    }

    /**
     * Starts from the current indexId, which is still "0" if no first page has set it.
     */
    fun requestMore() {
        requestMoreFeed(indexId)
    }

    /**
     * 获取Banner
     */
    private fun getBannerAd() {
        BusinessApi.getBanner("circleTab", object : ApiCallback<BannerResult>() {
            override fun onSuccess(result: BannerResult) {
                bannerResult = result
                merge()
            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                bannerResult = BannerResult()
                merge()
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                super.onFailure(apiRequest, callback, request)
                bannerResult = BannerResult()
                merge()
            }
        })
    }

    /**
     * 获取精选第一页feed
     */
    private fun getChoicenessFirstPageFeed() {
        SnsApi.getChoicenessFeed(indexId, pageSize, object : ApiCallback<ChoicenessFeedResult>() {
            override fun onSuccess(response: ChoicenessFeedResult) {
                if (response.data != null) {
                    feedResult = response.data?.list ?: ArrayList()
                    if (!feedResult.isNullOrEmpty()) {
                        // Scans backwards for the last feed with a non-empty feedId. If only the
                        // 20th of 20 lacks one, the 19th becomes the cursor. If none has an id,
                        // indexId keeps its old value.
                        for (i in feedResult!!.size - 1 downTo 0) {
                            if (!TextUtils.isEmpty(feedResult!![i].feedId)) {
                                indexId = this@CircleRecommendViewModel.feedResult!![i].feedId
                                break
                            }
                        }
                        isLastPage = feedResult!!.size < pageSize
                    } else {
                        isLastPage = true
                    }
                } else {
                    // A missing data object counts as an empty page. merge then sets isLastPage,
                    // because 0 < pageSize.
                    feedResult = ArrayList()
                }
                merge()
            }

            // An empty list still lets merge publish the banner, club and topic rows.
            override fun onError(netModel: ApiResponse) {
                feedResult = ArrayList()
                merge()
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                feedResult = ArrayList()
                merge()
            }
        })
    }

    private fun requestMoreFeed(feedId: String?) {
        // Set before sending, so the merge triggered by the response takes the append branch.
        isFirstPage = false
        SnsApi.getChoicenessFeed(feedId, pageSize, object : ApiCallback<ChoicenessFeedResult>() {
            override fun onSuccess(response: ChoicenessFeedResult) {
                appendList.clear()
                if (response.data != null && response.data?.list != null) {
                    if (!response.data?.list.isNullOrEmpty()) {
                        //更新indexId
                        for (i in response.data?.list!!.size - 1 downTo 0) {
                            if (!TextUtils.isEmpty(response.data?.list!![i].feedId)) {
                                indexId = response.data!!.list[i].feedId
                                break
                            }
                        }
                        // Each feed becomes a type 3 row, the same type merge uses for first-page
                        // feeds.
                        for (feed in response.data!!.list) {
                            val data = CircleRecommendItemData()
                            data.type = 3
                            data.feed = feed
                            appendList.add(data)
                        }
                        isLastPage = response.data!!.list.size < pageSize
                    } else {
                        isLastPage = true
                    }
                } else {
                    // A missing data object or list ends paging.
                    isLastPage = true
                }
                merge()
            }

            // The page is published empty and isLastPage is left unchanged, so another requestMore
            // is still possible.
            override fun onError(netModel: ApiResponse) {
                appendList.clear()
                merge()
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                appendList.clear()
                merge()
            }
        })
    }

    /**
     * Called from every callback. It does nothing until banner, club, topic and first-page feed
     * results are all non-null. After that gate is passed, later more-feed responses publish
     * immediately, because those four fields stay set until the next requestAll.
     */
    fun merge() {

        if (bannerResult != null && clubResult != null && topicResult != null && feedResult != null) {
            if (isFirstPage) {
                list.clear()
                // The banner row (type 0) is added only when the banner data is non-empty.
                if (bannerResult!!.data != null && !bannerResult!!.data!!.isEmpty()) {
                    //BANNER数据
                    val data1 = CircleRecommendItemData()
                    data1.type = 0
                    data1.bannerResult = bannerResult
                    list.add(data1)
                }
                //俱乐部数据
                val data2 = CircleRecommendItemData()
                // The club row (type 1) is always added, even when the response is the empty
                // object stored on failure.
                data2.type = 1
                data2.clubResult = clubResult
                list.add(data2)

                //话题数据
                if (null != topicResult?.data && topicResult?.data!!.isNotEmpty() == true) {
                    // The topic row (type 2) comes only from the first category's
                    // topicsBatch.system, and only when that list is non-empty.
                    if (null != topicResult?.data!![0] && null != topicResult?.data!![0].topicsBatch && null != topicResult?.data!![0].topicsBatch.system && topicResult?.data!![0].topicsBatch.system.isNotEmpty() == true) {
                        val data3 = CircleRecommendItemData()
                        data3.type = 2
                        // The cast throws ClassCastException unless the runtime list really is an
                        // ArrayList.
                        data3.topicList = topicResult?.data?.get(0)?.topicsBatch?.system!! as ArrayList<TopicDetailBean>
                        list.add(data3)
                    }
                }

                //列表数据
                for (feed in feedResult!!) {
                    val data4 = CircleRecommendItemData()
                    data4.type = 3
                    data4.feed = feed
                    list.add(data4)
                }

                // Recomputed here so the case where the first-page response had no data object
                // also gets a value.
                isLastPage = feedResult!!.size < pageSize
            }

            // Created once and reused. Only its fields change between publishes.
            if (recommendFeedMergeResponse == null) {
                recommendFeedMergeResponse = CircleRecommendPageResult()
            }
            if (isFirstPage) {
                recommendFeedMergeResponse?.list = list
            } else {
                // Holds only the new rows, so the observer receives a delta rather than the full
                // list.
                recommendFeedMergeResponse?.list = appendList
            }
            recommendFeedMergeResponse?.isFirstPage = isFirstPage
            recommendFeedMergeResponse?.isLastPage = isLastPage
            // Uses setValue, which LiveData requires to be called on the main thread.
            liveData.value = recommendFeedMergeResponse

        }
    }
}
