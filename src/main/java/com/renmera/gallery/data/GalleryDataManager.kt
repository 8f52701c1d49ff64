/*
 * Holds one shared gallery result, split into tabs by tabId, and grows each tab page by page.
 * create stores a bean with every tab's album list emptied. preFetchIfNeed asks the caller to
 * fetch the next page when scrolling nears the end of a tab. updateData appends the returned page
 * and passes it to every registered GalleryDataObserver. destroy drops the bean, the observers and
 * the pop data. Because it is an object, every screen shares this state until destroy is called.
 */
package com.renmera.gallery.data

import com.renmera.gallery.model.api.ReqParamsGroupCourse
import com.renmera.gallery.model.bean.CoachTrailClassPop
import com.renmera.gallery.model.bean.GalleryBean
import com.renmera.sdk.common.utils.LogUtils

object GalleryDataManager {
    private var mGalleryBean: GalleryBean? = null
    var mGalleryType = 1
    var mClassName = "团课相册"
    var mCoachName = "教练昵称"
    var mCoachUserId = "0"
    var mStoreId = "0"
    private val mObservers = arrayListOf<GalleryDataObserver>()
    var mCoachCollected = false
    var mCoachPopBean: CoachTrailClassPop.TrailClassPopData? = null

    val data: GalleryBean?
        get() = mGalleryBean

    //分页加载时更新数据
    fun updateData(pTabId: Int?, bean: GalleryBean) {
        mGalleryBean?.let { _ ->
            //新的数据
            var newList: GalleryBean.GalleryData? = null
            for (tabContent in bean.data.dataList) {
                if (pTabId != null && pTabId == tabContent.tabId) {
                    newList = tabContent
                    break
                }
            }
            //过滤请求参数不对的情况
            if (newList?.albumElementList != null) {
                mGalleryBean!!.data.dataList.forEach {
                    if (pTabId != null && pTabId == it.tabId) {
                        LogUtils.e("gallery_debug", "tabId=$pTabId | currentPage=${it.currentPage} | targetPage=${newList!!.currentPage} | targetPageAPI=${bean.page?.currentPage} | all size=${it.albumElementList.size}")
                        // Stale or duplicate responses are ignored: with a stored page of 2, a
                        // response for page 2 adds nothing, while page 3 appends its items and
                        // sets currentPage to 3. A missing page counts as 1.
                        if (it.currentPage < (bean.page?.currentPage ?: 1)) {
                            it.currentPage = bean.page?.currentPage ?: 1
                            it.albumElementList.addAll(newList!!.albumElementList)
                            LogUtils.e("gallery_debug", "tabId=$pTabId | size=${newList!!.albumElementList.size} | all size=${it.albumElementList.size}")
                            dataChanged(pTabId, newList!!.albumElementList)
                        }
                        // Stops after the first stored tab with this tabId, whether or not
                        // anything was appended.
                        return
                    }
                }
            }
        }
    }

    //数据改变
    private fun dataChanged(pTabId: Int?, pAlbumElementList: ArrayList<GalleryBean.AlbumElement>) {
        mObservers.forEach {
            it.onDataChanged(pTabId, pAlbumElementList)
        }
    }

    //加载某一个类型
    fun getGalleryData(position: Int): GalleryBean.GalleryData? {
        mGalleryBean?.data?.dataList?.forEach {
            if (position == it.tabId) {
                return it
            }
        }
        return null
    }

    fun preFetchIfNeed(position: Int, tab: GalleryBean.Tab, reqParams: ReqParamsGroupCourse, fetch: (ReqParamsGroupCourse) -> Unit): Boolean {
        mGalleryBean?.data?.dataList?.forEach {
            if (tab.tabId == it.tabId) {
                LogUtils.e("gallery_debug", "currentPage=${it.currentPage} | position=${position} | size=${it.albumElementList.size} | count=${tab.num}")
                // Fires when position is within the last three items and the tab is not fully
                // loaded: with 20 loaded of num 50, positions 18, 19 and 20 request page
                // currentPage+1.
                if ((it.albumElementList.size - position) >= 0 && (it.albumElementList.size - position) < 3 && it.albumElementList.size < tab.num) {
                    reqParams.pageIndex = it.currentPage + 1
                    //请求下一页
                    fetch(reqParams)
                    return true
                }
            }
        }
        return false
    }

    fun registerObserver(observer: GalleryDataObserver) {
        mObservers.add(observer)
    }

    fun unregisterObserver(observer: GalleryDataObserver) {
        if (mObservers.contains(observer)) {
            mObservers.remove(observer)
        }
    }

    /**
     * Album lists start empty, so updateData must fill each tab from page 1 onward.
     */
    fun create(bean: GalleryBean) {
        LogUtils.e("gallery_debug-data-manager", "create")
        mGalleryBean = GalleryBean(bean.code, bean.msg, bean.data, bean.page)
        mGalleryBean?.data?.dataList?.forEach {
            it.albumElementList.clear()
        }
    }

    /**
     * The name, type, ids and mCoachCollected keep their values after destroy.
     */
    fun destroy() {
        mObservers.clear()
        mGalleryBean = null
        mCoachPopBean = null
        LogUtils.e("gallery_debug-data-manager", "destroy")
    }
}
