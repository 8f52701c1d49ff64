/*
 * Builds paged JSON-RPC album requests for a class or a coach from one ReqParamsGroupCourse and
 * posts them through ApiFactory. Both methods put the filter fields in requestData and add a page
 * map holding pageSize and currentPage next to it. Moving to another page therefore only needs a
 * changed pageIndex on the same params object.
 */
package com.renmera.gallery.model.api

import com.common.business.api.RpcApiInfo
import com.renmera.gallery.model.bean.GalleryBean
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiInfo
import com.renmera.net.factory.ApiFactory
import okhttp3.Call

class GalleryApi {

    companion object {
        /**
         * 获取团课相册
         */
        fun getGalleryCourse(reqParams: ReqParamsGroupCourse, callBack: ApiCallback<GalleryBean>?): Call {
            val apiInfo: ApiInfo = RpcApiInfo("com.lanvivia.consumer.api.education.clazz.ClassJsonRpc",
                    "queryClassAlbum", "v2")
            // requestData内容
            val requestDataMap = HashMap<String, Any>()
            requestDataMap["classId"] = reqParams.classId

            // coachIdList is sent whole and only when non-null, while tabId is always sent, even
            // when it is -1.
            reqParams.coachIdList?.let {
                requestDataMap["coachIdList"] = it
            }

            requestDataMap["tabId"] = reqParams.tabId

            // 请求参数区域
            val dataMap = HashMap<String, Any>()
            dataMap["requestData"] = requestDataMap
            val pageMap = HashMap<String, Any>()
            pageMap["pageSize"] = reqParams.pageSize
            // The server key currentPage takes pageIndex, which starts at 1 in
            // ReqParamsGroupCourse.
            pageMap["currentPage"] = reqParams.pageIndex
            dataMap["page"] = pageMap

            return ApiFactory.getInstance().post(apiInfo, dataMap, callBack)
        }

        /**
         * 获取教练相册
         */
        fun getGalleryCoach(reqParams: ReqParamsGroupCourse, callBack: ApiCallback<GalleryBean>?): Call {
            val apiInfo: ApiInfo = RpcApiInfo("com.lanvivia.consumer.api.education.coach.CoachDetailJsonRpc",
                    "coachPhotoDetail", "v2")
            // requestData内容
            val requestDataMap = HashMap<String, Any>()
            reqParams.coachIdList?.let {
                // Only the first id is sent, as a single coachId, so a non-null coachIdList must
                // hold at least one element; a null list leaves coachId out.
                requestDataMap["coachId"] = it[0]
            }
            // A tabId of -1 drops the key; for example, tabId -1 with coachIdList [7] sends
            // requestData {coachId: 7}.
            if (reqParams.tabId != -1) {
                requestDataMap["tabId"] = reqParams.tabId
            }

            // 请求参数区域
            val dataMap = HashMap<String, Any>()
            dataMap["requestData"] = requestDataMap
            val pageMap = HashMap<String, Any>()
            pageMap["pageSize"] = reqParams.pageSize
            pageMap["currentPage"] = reqParams.pageIndex
            dataMap["page"] = pageMap

            return ApiFactory.getInstance().post(apiInfo, dataMap, callBack)
        }
    }
}
