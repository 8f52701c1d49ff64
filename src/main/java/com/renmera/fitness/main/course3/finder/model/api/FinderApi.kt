/*
 * Builds and sends the course finder's JSON-RPC requests. Each method pairs an RpcApiInfo (service
 * class, method name, "v2") with a parameter map, posts it through ApiFactory and returns the
 * okhttp Call so the caller can cancel it. Results reach the caller only through the ApiCallback.
 * Several requests add the current city id, the user id when logged in, or the app version name,
 * all read at call time rather than stored.
 */
package com.renmera.fitness.main.course3.finder.model.api

import com.common.business.PlatformHelper
import com.common.business.api.RequestParamsHelper
import com.common.business.api.RpcApiInfo
import com.common.business.manager.UserInfoManager
import com.common.business.utils.CityUtils
import com.bytedance.applog.AppLog
import com.renmera.fitness.main.course3.finder.model.api.req.CampCardIdReq
import com.renmera.fitness.main.course3.finder.model.api.req.CampCardReq
import com.renmera.fitness.main.course3.finder.model.api.req.CourseCardReq
import com.renmera.fitness.main.course3.finder.model.api.req.CourseDateReq
import com.renmera.fitness.main.course3.finder.model.bean.CampCardBean
import com.renmera.fitness.main.course3.finder.model.bean.CardIdsBean
import com.renmera.fitness.main.course3.finder.model.bean.ClassTabBean
import com.renmera.fitness.main.course3.finder.model.bean.CourseCardBean
import com.renmera.fitness.main.course3.finder.model.bean.CourseDateBean
import com.renmera.fitness.main.course3.finder.model.bean.PorcelainBean
import com.renmera.fitness.main.course3.finder.model.bean.TabMenuResponse
import com.renmera.fitness.main.course3.finder.model.bean.TraineeCaseResponse
import com.renmera.fitness.main.course3.finder.model.bean.UserCaseResponse
import com.renmera.fitness.main.home4.bean.Home4SkinResult
import com.renmera.net.ApiCallback
import com.renmera.net.factory.ApiFactory
import com.renmera.sdk.common.app.AppContextHolder
import com.renmera.sdk.common.utils.AppUtil
import com.renmera.storedetail.bean.StoreDetailPrivateCoachListResponse
import okhttp3.Call

class FinderApi {
    companion object {

        /**
         * Sends the whole CourseDateReq as requestData; getScheduleCardIds sends the same request
         * type to searchSchedule.
         */
        fun getGroupCourseDateInfo(courseDateReq: CourseDateReq?, callBack: ApiCallback<CourseDateBean>): Call {
            val mApiInfo = RpcApiInfo("com.lanvivia.consumer.api.education.schedule.ScheduleJsonRpc", "searchScheduleDateInfo", "v2")
            val mParams = RequestParamsHelper.builder()
                .requestData(courseDateReq)
                .build()
            return ApiFactory.getInstance().post(mApiInfo, mParams, callBack)
        }

        /**
         * Builds the parameter map by hand instead of through RequestParamsHelper, nesting the
         * request fields under "requestData".
         */
        fun getCoach(storeId: String,  classTypeTags: List<Int>, callBack: ApiCallback<StoreDetailPrivateCoachListResponse>): Call {
            val mApiInfo = RpcApiInfo("com.lanvivia.coach.biz.api.coach.HomePageJsonRpc", "queryPersonalTrainers", "v2")
            val mParams = HashMap<String, Any?>()
            // The userId key is present only for a logged-in user; otherwise it is left out of the
            // map.
            if (UserInfoManager.isLogin()) {
                mParams["userId"] = ""
            }
            val mReqItems = HashMap<String, Any?>()
            mReqItems["cityId"] = CityUtils.getCityId()
            mReqItems["storeId"] = storeId
            mReqItems["classTypeTags"] = classTypeTags
            // Asks the server for at most six trainers.
            mReqItems["needSize"] = 6
            mParams["requestData"] = mReqItems
            return ApiFactory.getInstance().post(mApiInfo, mParams, callBack)
        }

        fun getClassTabs(callBack: ApiCallback<ClassTabBean>): Call {
            val mApiInfo = RpcApiInfo("com.lanvivia.consumer.api.education.schedule.ScheduleJsonRpc", "findClassTabCategory", "v2")
            val mParams = RequestParamsHelper.builder()
                .requestDataItem("cityId", CityUtils.getCityId())
                .build()
            return ApiFactory.getInstance().post(mApiInfo, mParams, callBack)
        }

        /**
         * Returns a CardIdsBean, and the callback type allows null.
         */
        fun getScheduleCardIds(courseDateReq: CourseDateReq, callBack: ApiCallback<CardIdsBean?>): Call {
            val mApiInfo = RpcApiInfo("com.lanvivia.consumer.api.education.schedule.ScheduleJsonRpc", "searchSchedule", "v2")
            val mParams = RequestParamsHelper.builder()
                .requestData(courseDateReq)
                .build()
            return ApiFactory.getInstance().post(mApiInfo, mParams, callBack)
        }

        /**
         * Takes a CourseCardReq, separate from the CourseDateReq used for the id search, and
         * returns CourseCardBean.
         */
        fun getScheduleCards(cardInfoReq: CourseCardReq?, callBack: ApiCallback<CourseCardBean>): Call {
            val mApiInfo = RpcApiInfo("com.lanvivia.consumer.api.education.schedule.ScheduleJsonRpc", "getScheduleCard", "v2")
            val params = RequestParamsHelper.builder()
            // Like the other builder-based calls, the userId item is added only when logged in and
            // is set before requestData.
            if (UserInfoManager.isLogin()) {
                params.userId("")
            }
            val mParams = params.requestData(cardInfoReq).build()
            return ApiFactory.getInstance().post(mApiInfo, mParams, callBack)
        }

        fun getCampCardIds(campReq: CampCardIdReq, callBack: ApiCallback<CardIdsBean?>): Call {
            val mApiInfo = RpcApiInfo("com.lanvivia.consumer.api.education.camp.CampJsonrpc", "searchCamp", "v2")
            val mParams = RequestParamsHelper.builder()
                .requestData(campReq)
                .page(1, 10)
                .build()
            return ApiFactory.getInstance().post(mApiInfo, mParams, callBack)
        }

        /**
         * Counterpart of getCampCardIds: this one takes a CampCardReq and returns the full
         * CampCardBean.
         */
        fun getCampCards(req: CampCardReq?, callBack: ApiCallback<CampCardBean>): Call {
            val mApiInfo = RpcApiInfo("com.lanvivia.consumer.api.education.camp.CampJsonrpc", "getCampInfo", "v2")
            val mParams = RequestParamsHelper.builder()
                .requestData(req)
                .build()
            return ApiFactory.getInstance().post(mApiInfo, mParams, callBack)
        }

        fun getTabMenus(storeId: String?, callBack: ApiCallback<TabMenuResponse>): Call {
            val mApiInfo = RpcApiInfo("com.lanvivia.coach.biz.api.coach.StudentCaseJsonRpc", "findClassTabMenus", "v2")
            val params = RequestParamsHelper.builder()
            if (UserInfoManager.isLogin()) {
                params.userId("")
            }
            // 获取动态 module 顺序标签
            val abTest = AppLog.getAbConfig("fitness_course_line_module_sort", "1")
            params.requestDataItem("storeId", storeId)
                .requestDataItem("key",abTest)
            
            val mParams = params.build()
            return ApiFactory.getInstance().post(mApiInfo, mParams, callBack)
        }

        fun getSkin(callBack: ApiCallback<Home4SkinResult?>): Call {
            val mApiInfo = RpcApiInfo("com.lanvivia.dubbo.cms.api.front.ClientSkinFrontService", "getClientSkinFrontInfo", "v2")
            // Requests skin data for three scenes in one call: status bar, nav bar and banner of
            // the find-class page.
            val sceneCodes = listOf("findClassPageStatusBar", "findClassPageNavBar", "findClassPageBanner")
            val params = RequestParamsHelper.builder()
            params.requestDataItem("sceneCodeSet", sceneCodes)
            // Sends the version name, not a numeric code, under the key appVersionCode.
            params.requestDataItem("appVersionCode", AppUtil.getVersionName(AppContextHolder.getApplicationContext()))
            val mParams = params.build()
            return ApiFactory.getInstance().post(mApiInfo, mParams, callBack)
        }

        fun getPorcelainAd(sceneCode: String, advertiseBoxCode: String, callBack: ApiCallback<PorcelainBean>): Call {
            val mApiInfo = RpcApiInfo("com.lanvivia.dubbo.cms.api.bff.ClientFrontFacade", "queryHomeMiddleInfo", "v2")
            val params = RequestParamsHelper.builder()
            if (UserInfoManager.isLogin()) {
                params.userId("")
            }
            params.requestDataItem("sceneCode", sceneCode)
                .requestDataItem("advertiseBoxCode", advertiseBoxCode)
                .requestDataItem("clientCode", PlatformHelper.APP_KEY)
                .requestDataItem("cityId", CityUtils.getCityId().toString())
                .requestDataItem("platform", "3")
                .requestDataItem("appVersionCode", AppUtil.getVersionName(AppContextHolder.getApplicationContext()))

            val mParams = params.build()
            return ApiFactory.getInstance().post(mApiInfo, mParams, callBack)
        }

        /**
         * Sends the same platform, cityId and appVersionCode items as getPorcelainAd, plus
         * storeId, to StudentCaseJsonRpc.
         */
        fun getUserCaseBanner(sceneCode: String, storeId: String, callBack: ApiCallback<UserCaseResponse>): Call {
            val mApiInfo = RpcApiInfo("com.lanvivia.coach.biz.api.coach.StudentCaseJsonRpc", "bannerList", "v2")
            val params = RequestParamsHelper.builder()
            if (UserInfoManager.isLogin()) {
                params.userId("")
            }
            val mParams = params.requestDataItem("platform", "3")
                .requestDataItem("storeId", storeId)
                .requestDataItem("cityId", CityUtils.getCityId().toString())
                .requestDataItem("sceneCode", sceneCode)
                .requestDataItem("appVersionCode", AppUtil.getVersionName(AppContextHolder.getApplicationContext()))
                .build()
            return ApiFactory.getInstance().post(mApiInfo, mParams, callBack)
        }

        /**
         * Needs only storeId and the optional userId.
         */
        fun getTraineeCase(storeId: String, callBack: ApiCallback<TraineeCaseResponse>): Call {
            val mApiInfo = RpcApiInfo("com.lanvivia.coach.biz.api.coach.StudentCaseJsonRpc", "queryCoachStudentCase", "v2")
            val params = RequestParamsHelper.builder()
            if (UserInfoManager.isLogin()) {
                params.userId("")
            }
            val mParams = params.requestDataItem("storeId", storeId)
                .build()
            return ApiFactory.getInstance().post(mApiInfo, mParams, callBack)
        }
    }

}
