/*
 * Backs a video feed that opens on one video and then pages through recommended videos. fetchAll
 * loads the opening document: on success it is tagged with trace properties, put at the head of
 * videoList and published through feedDetailLiveData, and queryDocsDetailList("refresh") requests
 * the first page. Each page appends to videoList and updates nextIndex and version, which go out
 * with the next request. isLoadingMore and hasNoMoreData block overlapping or pointless requests,
 * and a TYPE_NO_MORE row marks the end. Of the LiveData fields, only feedDetailLiveData and
 * feedsLoadMoreEvent are set here.
 */
package com.renmera.sns.viewmodel

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.renmera.business.viewmodel.BaseViewModel
import com.renmera.log.linktrace.LKLinkTrace
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sns.activity.video.VideoFeedDetailActivity
import com.renmera.sns.api.SnsApi
import com.renmera.sns.bean.DocDetailBean
import com.renmera.sns.bean.DocsDetailListResponse

import okhttp3.Request

class VideoFeedViewModel : BaseViewModel() {

    val TAG = "VideoFeedViewModel"
    /**
     * Paging cursor returned by the last non-empty page. It is null on the first request.
     */
    var nextIndex: String? = null
    var version: String? = null
    /**
     * Set when a page returns fewer than 3 items or none. Nothing here resets it, so paging stops
     * for good.
     */
    var hasNoMoreData: Boolean = false
    /**
     * Recommendations load only when this equals SOURCE_TYPE_HOME_PAGE. Other sources show only
     * the opening video.
     */
    var source: String = ""
    /**
     * Held from the start of a page request until one of its callbacks clears it.
     */
    var isLoadingMore: Boolean = false
    var feedDetailLiveData: MutableLiveData<DocDetailBean> = MutableLiveData()
    var videoList: ArrayList<DocDetailBean.Data> = arrayListOf()
    var feedShareSuccessEvent: MutableLiveData<String> = MutableLiveData()
    var feedCommentCntChangeEvent: MutableLiveData<String> = MutableLiveData()
    var feedsLoadMoreEvent: MutableLiveData<Int> = MutableLiveData()
    var currentTargetLiveData: MutableLiveData<Int> = MutableLiveData()
    /**
     * Key for LKLinkTrace super properties. When it is null, the opening video gets no trace
     * fields.
     */
    var traceName: String? = null

    fun fetchAll(feedId: String) {
        getDetailData(feedId)
    }

    // 请求第一页视频Data，并最先获取第一个视频
    private fun getDetailData(feedId: String) {
        val httpCall = SnsApi.getDocDetail(feedId, object :
            ApiCallback<DocDetailBean>() {
            override fun onSuccess(response: DocDetailBean) {
                val data = response.data
                // A document without a feedId is not added to the list, but the response is still
                // published and paging still starts.
                if (data != null && !TextUtils.isEmpty(data.feedId)) {
                    data.hasExposed = true
                    traceName?.run {
                        val trackInfo = LKLinkTrace.getSuperProperties(this)
                        data.traceName = this
                        data.spm = trackInfo?.get("spm") as String?
                        data.scm = trackInfo?.get("scm") as String?
                        data.transData = trackInfo?.get("trans_data") as String?
                        data.requestId = trackInfo?.get("request_id") as String?
                    }
                    // Index 0 keeps the opening video ahead of every recommended one.
                    videoList.add(0, data)
                }
                feedDetailLiveData.value = response
                // Recommendations are requested only after a successful detail load, and error
                // paths do not start paging.
                queryDocsDetailList("refresh")
            }

            override fun onError(
                netModel: ApiResponse
            ) {
                super.onError(netModel)
                // The second argument is -2 here and -1 in onFailure, so the observer can tell the
                // two cases apart.
                feedDetailLiveData.value = DocDetailBean(0, -2, null, null, null)
            }

            override fun onFailure(
                apiRequest: ApiRequest,
                callback: ApiCallback<*>?,
                request: Request
            ) {
                super.onFailure(apiRequest, callback, request)
                feedDetailLiveData.value = DocDetailBean(0, -1, null, null, null)
            }
        })
        pend(httpCall)
    }

    /**
     * Sends the version, the last exposed document and the unexposed IDs. The null callback means
     * the result is ignored.
     */
    fun rollbackPullVideoDocs(
        version: String,
        lastExposeDocId: String,
        notExposeDocIds: List<String>
    ) {
        SnsApi.rollbackPullVideoDocs(
            version,
            lastExposeDocId,
            notExposeDocIds,
            null
        )
    }

    // 分页请求推荐视频列表
    fun queryDocsDetailList(type: String) {
        // Calls made while a page is in flight, or after the end, return without doing anything.
        if (isLoadingMore) return
        if (hasNoMoreData) return
        isLoadingMore = true
        // In the home-page check, 3 is the page size requested below, and the short-page test uses
        // the same number.
        if (source == VideoFeedDetailActivity.SOURCE_TYPE_HOME_PAGE) {
            val httpCall = SnsApi.queryDocsDetailList(
                type,
                nextIndex,
                version,
                3,
                object : ApiCallback<DocsDetailListResponse>() {
                    override fun onSuccess(response: DocsDetailListResponse) {
                        val list = response.data?.list
                        if (!list.isNullOrEmpty()) {
                            // The cursor and version change only when the page has items.
                            nextIndex = response.data?.nextIndex
                            version = response.data?.version
                            for (data in list) {
                                if (!TextUtils.isEmpty(data.feedId)) {
                                    // Recommended items get fixed trace values, while the opening
                                    // video takes its values from LKLinkTrace.
                                    data.spm = "示例\$##\$视频详情\$##\$推荐流\$##\$"
                                    data.traceName = "video_detail_feeds"
                                    videoList.add(data)
                                }
                            }
                            // For example, a page of 2 items is appended, hasNoMoreData becomes
                            // true, an end row is added and the event still fires.
                            if (list.size < 3) {
                                hasNoMoreData = true
                                // Checking the last row keeps a second end row from being added.
                                if (videoList.size > 0 && videoList.last().localViewType != DocDetailBean.TYPE_NO_MORE) {
                                    videoList.add(DocDetailBean.Data(localViewType = DocDetailBean.TYPE_NO_MORE))
                                }
                            }
                            // This fires only for a non-empty page. An empty page adds the end row
                            // without notifying.
                            feedsLoadMoreEvent.value = 1
                        } else {
                            hasNoMoreData = true
                            if (videoList.size > 0 && videoList.last().localViewType != DocDetailBean.TYPE_NO_MORE) {
                                videoList.add(DocDetailBean.Data(localViewType = DocDetailBean.TYPE_NO_MORE))
                            }
                        }
                        // Cleared only after videoList is updated, so a new request cannot
                        // interleave with the append.
                        isLoadingMore = false
                    }

                    override fun onFailure(
                        request: ApiRequest?,
                        callback: ApiCallback<*>?,
                        failure: Request?
                    ) {
                        super.onFailure(request, callback, failure)
                        // hasNoMoreData stays false, so the next call retries with the same
                        // nextIndex.
                        isLoadingMore = false
                    }

                    override fun onError(netModel: ApiResponse?) {
                        super.onError(netModel)
                        isLoadingMore = false
                    }
                })
            pend(httpCall)
        }
    }

}
