/*
 * Loads the user's owned clubs and joined clubs as two separate requests and combines them into
 * one row list that is posted through liveData. requestAll sets both results to null, so merge
 * builds the list only after both callbacks have stored a response. Error and failure callbacks
 * store an empty ClubListResponse, so a failed request still lets merge run. Later pages call
 * getJoinList alone and append joined clubs, because the owned result from the first load stays
 * set. Each row gets a uiType that picks its layout.
 */
package com.renmera.sns.viewmodel

import androidx.lifecycle.MutableLiveData

import com.renmera.business.viewmodel.BaseViewModel
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sns.api.SnsApi
import com.renmera.sns.bean.ClubBean
import com.renmera.sns.bean.ClubListPageResult
import com.renmera.sns.bean.ClubListResponse

import okhttp3.Request

/**
 * Club列表VM
 */
class MyClubListViewModel : BaseViewModel() {

    /**
     * Rows gathered across pages. Only a page-1 merge clears it, and the same instance is posted
     * every time.
     */
    private var list: ArrayList<ClubBean> = ArrayList()

    val TAG = "MyClubListViewModel"

    val liveData: MutableLiveData<ClubListPageResult> = MutableLiveData()

    /**
     * Null means this request has not answered yet. merge waits until both results are non-null.
     */
    private var joinClubResult: ClubListResponse? = null
    private var myOwnedlubResult: ClubListResponse? = null

    /**
     * Wrapper reused for every post. It is created on the first merge.
     */
    private var mergeResponse: ClubListPageResult? = null

    // 是否为最后一页
    var isLastPage: Boolean = false

    /**
     * Page of the joined list. A value of 1 makes merge rebuild the list from scratch.
     */
    var pageIndex: Int = 1

    val pageSize: Int = 20

    /**
     * Example: if the owned list answers first, merge returns early; when the joined list then
     * answers, the list is built and published once.
     */
    fun requestAll(pageIndex: Int) {
        isLastPage = false
        this.pageIndex = pageIndex
        joinClubResult = null
        myOwnedlubResult = null
        // 我拥有的
        getOwnerList()
        // 我加入的
        getJoinList(pageIndex)
    }

    fun getJoinList(pageIndex: Int) {
        this.pageIndex = pageIndex
        SnsApi.getMyJoinedGroupList(
            pageIndex,
            object :
                ApiCallback<ClubListResponse>() {
                override fun onSuccess(response: ClubListResponse?) {
                    joinClubResult = response
                    joinClubResult?.run {
                        // A short page is the last one. For example, 12 items against pageSize 20
                        // gives true, while 20 items keeps paging. A null response also ends
                        // paging.
                        isLastPage = if (this.data.isNullOrEmpty()) {
                            true
                        } else {
                            this.data!!.size < pageSize
                        }
                    } ?: run {
                        isLastPage = true
                    }
                    // Status 0 for success, 1 for error and 2 for failure. merge copies it into
                    // ClubListPageResult.status.
                    merge(0)
                }

                override fun onError(netModel: ApiResponse?) {
                    super.onError(netModel)
                    // An empty response instead of null lets merge go ahead with no joined clubs.
                    joinClubResult = ClubListResponse()

                    merge(1)
                }

                override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, failure: Request?) {
                    super.onFailure(request, callback, failure)
                    joinClubResult = ClubListResponse()

                    merge(2)
                }
            })
    }

    /**
     * Takes no page argument, so owned clubs are fetched only through requestAll.
     */
    private fun getOwnerList() {
        SnsApi.getMyOwnedGroupList(object : ApiCallback<ClubListResponse>() {
            override fun onSuccess(response: ClubListResponse?) {
                myOwnedlubResult = response
                merge(0)
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                myOwnedlubResult = ClubListResponse()
                merge(1)
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, failure: Request?) {
                super.onFailure(request, callback, failure)
                myOwnedlubResult = ClubListResponse()
                merge(2)
            }
        })
    }

    private fun merge(status: Int) {
        // 当前的uiType 0:有拥有的，右交换图标；1 ：有拥有的，无交换图标，2：有加入的 上方线 3：有加入的，上方无线，4：加入的空标题，5：一个加入的俱乐部空界面
        if (myOwnedlubResult == null || joinClubResult == null) {
            // The other request is still outstanding, and its callback will publish.
            return
        }
        // Page 1 lists owned rows first, then joined rows or a header.
        if (pageIndex == 1) {
            list.clear()
            if (!myOwnedlubResult!!.data.isNullOrEmpty()) {
                for ((index, item) in myOwnedlubResult!!.data!!.withIndex()) {
                    if (index == 0) {
                        item.uiType = 0
                    } else {
                        item.uiType = 1
                    }
                }
                list.addAll(myOwnedlubResult!!.data!!)
            }
            val hasOwner = list.isNotEmpty()

            if (joinClubResult!!.data.isNullOrEmpty()) {
                // 拥有的有，加入的无走这里，加一个header
                if (hasOwner) {
                    val joinHeader = ClubBean()
                    joinHeader.uiType = 4
                    list.add(joinHeader)
                }
            } else {
                for ((index, item) in joinClubResult!!.data!!.withIndex()) {
                    // Only the first joined club after owned rows gets 2. With no owned clubs,
                    // every joined row gets 3.
                    if (index == 0 && hasOwner) {
                        item.uiType = 2
                    } else {
                        item.uiType = 3
                    }
                }
                list.addAll(joinClubResult!!.data!!)
            }
            // Both lists are empty, so a single uiType 5 row makes the view show its empty screen.
            if (list.isEmpty()) {
                val oneBean = ClubBean()
                oneBean.uiType = 5
                list.add(oneBean)
            }
        } else {
            // Later pages append joined clubs as uiType 3 and leave existing rows untouched.
            if (!joinClubResult!!.data.isNullOrEmpty()) {
                for ((index, item) in joinClubResult!!.data!!.withIndex()) {
                    item.uiType = 3
                }
                list.addAll(joinClubResult!!.data!!)
            }
        }

        mergeResponse = mergeResponse ?: ClubListPageResult()
        mergeResponse!!.list = list
        mergeResponse!!.isLastPage = isLastPage
        mergeResponse!!.status = status
        // LiveData.setValue must be called on the main thread. Because the same list object is
        // posted each time, observers see rows appended in place.
        liveData.setValue(mergeResponse!!)
    }

}
