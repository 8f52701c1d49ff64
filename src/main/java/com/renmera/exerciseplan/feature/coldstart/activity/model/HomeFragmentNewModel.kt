/*
 * Builds the home screen from many parallel requests gathered into one HomefragmentMergeBean, and
 * publishes that bean on liveData once every required slot is filled. fetchData starts a fresh
 * bean and fires the store-independent queries along with the store query. The store response then
 * uses its menu ids to decide which store-specific queries run and which slots get placeholder
 * beans at once. Every callback writes its own slot and then calls judgeTopDataFull, the only
 * place that clears isRequesting and posts the bean. Error paths mostly store empty beans, often
 * with code 8, so the check can still pass.
 */
package com.renmera.exerciseplan.feature.coldstart.activity.model

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.common.business.bean.common.BannerResult
import com.common.business.bean.common.SceneAdvertisementResult
import com.common.business.bean.common.SmallPicEntrance
import com.common.business.manager.UserInfoManager
import com.common.business.utils.ConvertUtils
import com.common.business.utils.CityUtils
import com.common.business.api.BusinessApi
import com.renmera.business.config.ConsultConfig
import com.renmera.business.constants.AppConstants
import com.renmera.business.session.UserIdProvider
import com.renmera.business.viewmodel.BaseViewModel
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentRecommendStoreResponseBean
import com.renmera.fitness.main.home4.api.HomeApi as ApiClientHome4UI
import com.renmera.fitness.main.home4.bean.Home4MemberCardResponseBean
import com.renmera.fitness.main.home4.bean.Home4MemberCardResponseBeanNew
import com.renmera.fitness.main.home4.bean.Home4ShopGoupBasemesBean
import com.renmera.fitness.main.home4.bean.Home4ShopGoupListBean
import com.renmera.fitness.main.home4.bean.Home4SkinResult
import com.renmera.fitness.main.home4.bean.ShopHomeRequest
import com.renmera.fitness.main.home4.fragment.bean.HomeFragmentStoreOnceCardBean
import com.renmera.fitness.main.home4.fragment.bean.HomeFragmentVipCourseBean
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentActivityResponse
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentGroupCourseListResponse
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentMainMineShopResponse
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentMergeBean
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentPrivateCoachListResponse
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentStudentCaseResponse
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentVipMemberResponse
import com.renmera.fitness.main.home4.fragment.helper.HomeFragmentUtils
import com.renmera.fitness.main.home4.helper.Home4Utils
import com.renmera.fitness.main.home4.helper.ServerTimeManager
import com.renmera.fitness.main.shop.RecommendStores
import com.renmera.fitness.main.shop.bean.ShopStoreInfo
import com.renmera.login.api.LoginApi
import com.renmera.login.model.bean.UnRegisterInfo
import com.renmera.map.manager.LKLocationManager
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.privateCoach.bean.CoachStudentAppraiseResponse
import com.renmera.privateCoach.model.api.CoachApi as ApiClientPrivateCoach
import com.renmera.sdk.common.app.AppContextHolder
import com.renmera.sdk.common.storage.SharedPreferencesManager
import com.renmera.sdk.common.utils.AppUtil
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.storedetail.api.StoreDetailApi as ApiStoreDetail
import com.renmera.storedetail.bean.StoreFilterRequest
import com.renmera.storedetail.bean.StoreSpecialBean
import okhttp3.Request
import java.util.LinkedList
import com.renmera.fitness.main.home4.api.HomeApi
import org.json.JSONObject

class HomeFragmentNewModel : BaseViewModel() {
    /**
     * Callbacks read this field when they run, not when their request was made. A callback from an
     * earlier load that arrives after fetchData has replaced the bean therefore writes into the
     * new bean.
     */
    private var mergeBean: HomefragmentMergeBean? = null
    /**
     * Set by fetchData and cleared only when judgeTopDataFull first finds every required slot
     * filled; nothing else resets it.
     */
    var isRequesting = false
    /**
     * Set when getGroupList starts and cleared in each of its callbacks; getGroupListMore checks
     * it to avoid overlapping feed requests.
     */
    var isRequestingFeed = false
    /**
     * judgeTopDataFull posts the same merge bean here on every passing check. Later callbacks
     * re-run that check, so observers can receive the bean more than once per load.
     */
    val liveData = MutableLiveData<HomefragmentMergeBean>()
    /**
     * Feed cursor sent to getHomeSocialGroupFeedList: "0" for the first page, then the feedId of
     * the last item received.
     */
    private var index = "0"

    /**
     * Caches the current store's id, distance, name and icon under the home4_my_store_* keys.
     */
    protected var mSP: SharedPreferencesManager = SharedPreferencesManager.getInstance()

    /**
     * Store id from the last store response that had data. getGroupList reads it, so feed paging
     * stays on that store until the next store response.
     */
    private var storeid = ""

    /**
     * Starts a full reload. The new bean must exist before any query fires, because every callback
     * writes through mergeBean. Store-specific queries are not started here; they chain from the
     * getMineStoreDetail response.
     */
    fun fetchData(storeId: String?) {
        mergeBean = HomefragmentMergeBean()
        isRequesting = true
        mergeBean?.vipMemberResponse?.activityData = null
        mergeBean?.courseListResponse?.activityData = null
        mergeBean?.freshmanResponse = null

        mergeBean?.shopDetailBean = null
        mergeBean?.limitDiscountResponse = null
        mergeBean?.courseListResponse = null
        mergeBean?.privateCoachListResponse = null
        mergeBean?.vipMemberResponse = null
        mergeBean?.storeOnceCardBean = null
        mergeBean?.advertisementResult = null
        mergeBean?.vipCourseBean = null
        mergeBean?.memberCardResult = null
        mergeBean?.memberCardResultNew = null
        mergeBean?.unRegisterInfo = null
        // getGroupList stores its pages through groupFeedListBean?.data, which writes nothing
        // while groupFeedListBean is null. This fresh list bean gives the new load its own feed
        // holder.
        mergeBean?.groupFeedListBean = Home4ShopGoupListBean()
        queryHomeSkin()
        queryBanner()
        queryBooth1()
        queryBooth2()
        queryNewUserRightActivity()
        queryUnRegister()
        queryBanner()
        queryRecommendCard()
        getMineShopOrRecommendStroe(storeId)
    }

    /**
     * Runs only for logged-in users and stamps the response with the device clock before storing
     * it. unRegisterInfo is not a slot judgeTopDataFull waits for, so a guest load, which never
     * sets it, can still complete.
     */
    fun queryUnRegister() {
        Log.e("homefragment4", "queryUnRegister in viewmodle")
        if (UserInfoManager.isLogin()) {
            pend(LoginApi.queryUserCancelInfo(object : ApiCallback<UnRegisterInfo>() {
                override fun onSuccess(response: UnRegisterInfo?) {
                    response?.data?.currentTime = System.currentTimeMillis()
                    mergeBean?.unRegisterInfo = response
                    judgeTopDataFull()
                }
            }))
        }
    }

    /**
     * Forwards the id unchanged to getMineStoreDetail; a null id leaves the request without a
     * storeId.
     */
    fun getMineShopOrRecommendStroe(storeId: String?) {
        getMineStoreDetail(storeId)
    }

    /**
     * Checks fourteen slots plus either of the two member-card fields. If all are non-null it
     * clears recommendStoreResult, drops isRequesting, posts mergeBean and returns true; otherwise
     * it returns false. Slots such as freshmanResponse, unRegisterInfo, basemesBean,
     * groupFeedListBean, studentAppraiseResponse and studentCaseResponse are not checked, so their
     * callbacks only republish a bean that is already complete. liveData.value uses
     * LiveData.setValue, which must be called on the main thread.
     */
    internal fun judgeTopDataFull(): Boolean {
        LogUtils.e("homefragment4",
            "带有我的店的显示 mergeBean?.bannerInfo?.bannerResult != null ${mergeBean?.bannerInfo?.bannerResult != null} mergeBean?.booth1Result != null ${mergeBean?.booth1Result != null}" +
                    " mergeBean?.shopDetailBean != null ${mergeBean?.shopDetailBean != null} mergeBean?.limitDiscountResponse != null ${mergeBean?.limitDiscountResponse != null} mergeBean?.courseListResponse != null " +
                    "${mergeBean?.courseListResponse != null} mergeBean?.privateCoachListResponse != null ${mergeBean?.privateCoachListResponse != null}" +
                    " mergeBean?.vipMemberResponse != null ${mergeBean?.vipMemberResponse != null} mergeBean?.freshmanResponse != null ${mergeBean?.freshmanResponse != null} mergeBean?.advertisementResult != null " +
                    "${mergeBean?.advertisementResult != null} mergeBean?.vipCourseBean != null ${mergeBean?.vipCourseBean != null} " +
                    "mergeBean?.storeOnceCardBean != null ${mergeBean?.storeOnceCardBean != null}")
        // Any non-null value counts, including the empty placeholder beans that error paths store.
        // A pass means every slot has answered, not that every request succeeded.
        if (mergeBean?.bannerInfo?.skinResult != null && mergeBean?.bannerInfo?.bannerResult != null && mergeBean?.booth1Result != null && mergeBean?.booth2Result != null && mergeBean?.sceneAdvertisementResult != null && mergeBean?.shopDetailBean != null &&
            mergeBean?.limitDiscountResponse != null && mergeBean?.courseListResponse != null && mergeBean?.privateCoachListResponse != null &&
            mergeBean?.vipMemberResponse != null && mergeBean?.advertisementResult != null && mergeBean?.vipCourseBean != null &&
            mergeBean?.storeOnceCardBean != null && mergeBean?.storeSpecialBean != null && (mergeBean?.memberCardResult != null || mergeBean?.memberCardResultNew != null)
        ) {
            // This is cleared on every pass, so a store list that queryRecommendStore put in the
            // bean is dropped from it. RecommendStores keeps its own copy.
            mergeBean?.recommendStoreResult = null
            LogUtils.e("homefragment4", "带有我的店的显示 数据到齐了")
            isRequesting = false
            liveData.value = mergeBean
            return true
        }
        return false
    }

    /**
     * Runs only when the store menu contains id "12". Error and failure store an empty bean with
     * code 8 so the storeSpecialBean slot is still filled.
     */
    private fun queryStoreSpecial(storeid: String?) {
        pend(ApiStoreDetail.queryGoodsSku(storeid, object : ApiCallback<StoreSpecialBean>() {
            override fun onSuccess(response: StoreSpecialBean) {
                mergeBean?.storeSpecialBean = response
                judgeTopDataFull()
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                mergeBean?.storeSpecialBean = StoreSpecialBean()
                mergeBean?.storeSpecialBean?.code = 8
                judgeTopDataFull()
            }

            override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, request: Request?) {
                super.onFailure(apiRequest, callback, request)
                mergeBean?.storeSpecialBean = StoreSpecialBean()
                mergeBean?.storeSpecialBean?.code = 8
                judgeTopDataFull()
            }
        }))
    }

    /**
     * 查询皮肤
     */
    private fun queryHomeSkin() {
        // Writes through bannerInfo. If the merge bean's bannerInfo is null, the result is dropped
        // and skinResult stays null, which keeps judgeTopDataFull from passing. Error and failure
        // store an empty skin result.
        pend(ApiClientHome4UI.getSkin(object : ApiCallback<Home4SkinResult>() {
            override fun onSuccess(result: Home4SkinResult) {
                mergeBean?.bannerInfo?.skinResult = result
                judgeTopDataFull()
            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                mergeBean?.bannerInfo?.skinResult = Home4SkinResult()
                judgeTopDataFull()
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>, request: Request) {
                super.onFailure(apiRequest, callback, request)
                mergeBean?.bannerInfo?.skinResult = Home4SkinResult()
                judgeTopDataFull()

            }
        }))
    }


    /**
     * 查询轮播图
     */
    private fun queryBanner() {
        // Same pattern as the skin query: the result, or an empty BannerResult on error or
        // failure, goes into bannerInfo.bannerResult, which is also required.
        pend(ApiClientHome4UI.getBanner(object : ApiCallback<BannerResult>() {
            override fun onSuccess(response: BannerResult) {
                mergeBean?.bannerInfo?.bannerResult = response
                judgeTopDataFull()
            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                mergeBean?.bannerInfo?.bannerResult = BannerResult()
                judgeTopDataFull()

            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>, request: Request) {
                super.onFailure(apiRequest, callback, request)
                mergeBean?.bannerInfo?.bannerResult = BannerResult()
                judgeTopDataFull()

            }
        }))

    }

    /**
     * Fills booth1Result with the scene-ad result; error and failure store an empty result so the
     * slot counts as answered.
     */
    private fun queryBooth1() {
        pend(ApiClientHome4UI.getExhibitionBoothActivityGifByScene(object : ApiCallback<SceneAdvertisementResult>() {
            override fun onSuccess(response: SceneAdvertisementResult) {
                mergeBean?.booth1Result = response
                if (mergeBean?.booth1Result != null && mergeBean?.booth1Result?.data != null && mergeBean?.booth1Result?.data?.list != null && mergeBean?.booth1Result?.data?.list?.size!! > 0) {
                }
                judgeTopDataFull()
            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                mergeBean?.booth1Result = SceneAdvertisementResult()
                judgeTopDataFull()

            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>, request: Request) {
                super.onFailure(apiRequest, callback, request)
                mergeBean?.booth1Result = SceneAdvertisementResult()
                judgeTopDataFull()

            }
        }))
    }

    /**
     * Fills booth2Result the same way, with an empty SmallPicEntrance when the request errors or
     * fails.
     */
    private fun queryBooth2() {
        pend(ApiClientHome4UI.getExhibitionBoothByScene(object : ApiCallback<SmallPicEntrance>() {
            override fun onSuccess(response: SmallPicEntrance) {
                mergeBean?.booth2Result = response
                judgeTopDataFull()

            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                mergeBean?.booth2Result = SmallPicEntrance()
                judgeTopDataFull()

            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>, request: Request) {
                super.onFailure(apiRequest, callback, request)

                mergeBean?.booth2Result = SmallPicEntrance()
                judgeTopDataFull()

            }
        }))
    }


    /**
     * 查询会员
     */
    private fun queryMemberCard(storeId: String?) {
        // Fallback that getMemberAd calls when no member ad is available. It fills
        // memberCardResultNew, which on its own satisfies the member-card condition in
        // judgeTopDataFull; error and failure store an empty bean.
        pend(ApiClientHome4UI.queryUserIdentityNew(storeId, object : ApiCallback<Home4MemberCardResponseBeanNew>() {
            override fun onSuccess(responseBean: Home4MemberCardResponseBeanNew) {
                mergeBean?.memberCardResultNew = responseBean
                judgeTopDataFull()

            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                mergeBean?.memberCardResultNew = Home4MemberCardResponseBeanNew()
                judgeTopDataFull()

            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>, request: Request) {
                super.onFailure(apiRequest, callback, request)

                mergeBean?.memberCardResultNew = Home4MemberCardResponseBeanNew()

                judgeTopDataFull()

            }
        }))
    }

    /**
     * 查询新用户状态
     */
    private fun queryRecommendCard() {
        // Guests get an empty scene-ad result immediately, so sceneAdvertisementResult never waits
        // on a network call for them.
        if (!UserInfoManager.isLogin()) {
            //未登录
            mergeBean?.sceneAdvertisementResult = SceneAdvertisementResult()
            judgeTopDataFull()
        } else {
            // Logged-in users get this slot from NewCustomerCheckCallback.
            pend(ApiClientHome4UI.checkUserIsNew(NewCustomerCheckCallback()))
        }
    }

    /**
     * Asks for the home tab's member scene ad. A non-empty list fills memberCardResult, while an
     * empty list, null response, error or failure falls through to queryMemberCard. Either way the
     * load ends up waiting on one of the two member-card fields. The storeId passed in comes from
     * the store response, not from fetchData's argument.
     */
    private fun getMemberAd(storeId: String?) {
        pend(ApiClientHome4UI.getSceneAd(AppConstants.SCENE_HOME_TAB, AppConstants.SCENE_SCREEN_HOMEPAGEMEMBER, object : ApiCallback<SceneAdvertisementResult>() {
            override fun onSuccess(response: SceneAdvertisementResult?) {
                // Only the first list entry is used: its pictureUrl becomes imgUrl and its linkUrl
                // becomes jumpUrl.
                if (response != null && response.data != null && response.data?.list != null && response.data!!.list.size > 0) {
                    val list = response.data!!.list
                    mergeBean?.memberCardResult = Home4MemberCardResponseBean()
                    mergeBean?.memberCardResult?.imgUrl = list[0].pictureUrl
                    mergeBean?.memberCardResult?.jumpUrl = list[0].linkUrl
                    judgeTopDataFull()
                } else {
                    queryMemberCard(storeId)
                }
            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                queryMemberCard(storeId)
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>, request: Request) {
                super.onFailure(apiRequest, callback, request)
                queryMemberCard(storeId)
            }
        }))
    }

    /**
     * 优惠活动运营位
     */
    private fun getDiscountAd() {
        // Requested only when the store menu contains id "6". Error and failure store an empty
        // result with code 8 so advertisementResult is filled.
        pend(BusinessApi.getSceneAd(AppConstants.SCENE_HOME_TAB, "storeAdv", object : ApiCallback<SceneAdvertisementResult>() {
            override fun onSuccess(response: SceneAdvertisementResult?) {
                mergeBean?.advertisementResult = response
                judgeTopDataFull()
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                mergeBean?.advertisementResult = SceneAdvertisementResult()
                mergeBean?.advertisementResult?.code = 8
                judgeTopDataFull()
            }

            override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, request: Request?) {
                super.onFailure(apiRequest, callback, request)
                mergeBean?.advertisementResult = SceneAdvertisementResult()
                mergeBean?.advertisementResult?.code = 8
                judgeTopDataFull()
            }
        }))

    }

    /**
     * 我的店
     */
    fun getMineStoreDetail(storeId: String?) {
        // Builds the request from the selected city id, the last known location when
        // LKLocationManager has one, the optional store id and the app version name. Downstream
        // requests use the storeId from the response, not this argument.
        val storeRequest = ShopHomeRequest()
        storeRequest.cityId = "" + CityUtils.getCityId()
        if (LKLocationManager.getInstance().address != null) {
            storeRequest.lat = "" + LKLocationManager.getInstance().address.lat
            storeRequest.lng = "" + LKLocationManager.getInstance().address.lng
        }
        if (storeId != null) {
            storeRequest.storeId = storeId
        }
        storeRequest.appVersion = AppUtil.getVersionName(AppContextHolder.getApplicationContext())
        pend(ApiClientHome4UI.onlineStoreNew(storeRequest, object : ApiCallback<HomefragmentMainMineShopResponse>() {
            override fun onSuccess(response: HomefragmentMainMineShopResponse?) {
                // Set before the data check, so a non-null response without data still fills
                // shopDetailBean while setDefDataWithMineStoreDetail fills the store-dependent
                // slots.
                mergeBean?.shopDetailBean = response
                if (response != null && response.data != null) {
                    // ConsultConfig.CONSULT_ID is shared state set from the store's serviceId,
                    // with 0 passed to ConvertUtils.convert as the fallback.
                    ConsultConfig.CONSULT_ID = ConvertUtils.convert(response.data!!.serviceId, 0)
                    //缓存门店id、距离、门店名称、门店图标
                    val myStoreId = "" + response.data!!.storeId.toString()
                    // These four keys are written on every store response that has data, so they
                    // always describe the most recently loaded store.
                    mSP.setString("home4_my_store_id", myStoreId)
                    mSP.setString("home4_my_store_distance", response.data!!.distanceText)
                    mSP.setString("home4_my_store_name", response.data!!.storeName)
                    mSP.setString("home4_my_store_icon", response.data!!.brandIcon)

                    // getNextData runs before limitDiscountResponse is set. activeList, or an
                    // empty list, therefore overwrites the empty list that
                    // setDefDataWithMineStoreDetail stores when the menu is empty.
                    getNextData(response)
                    if (response.data!!.activeList != null) {
                        mergeBean?.limitDiscountResponse = response.data!!.activeList
                    } else {
                        mergeBean?.limitDiscountResponse = LinkedList()
                    }

                    //请求我的店的广告位
                    getMemberAd(myStoreId)
                } else {
                    // With no store data, every store-dependent slot gets a placeholder and no
                    // member ad is requested. The memberCardResultNew placeholder covers the
                    // member-card condition.
                    setDefDataWithMineStoreDetail()
                }

                // Seeds ServerTimeManager with serverTime as parsed by Home4Utils.parseLong. It
                // also stores the store manager's phone and WeChat under keys suffixed with the
                // current user id.
                if (response != null && response.data != null) {
                    ServerTimeManager.getInstance().initServerTime(Home4Utils.parseLong(response.data!!.serverTime))
                    SharedPreferencesManager.getInstance().setString(UserIdProvider.SHOPMANAGER_PHONE + UserIdProvider.getUserId(), response.data!!.adminPhone)
                    SharedPreferencesManager.getInstance().setString(UserIdProvider.SHOPMANAGER_WECHAT + UserIdProvider.getUserId(), response.data!!.adminWeChat)
                }
                // Runs after every slot above has been set, so a store whose menu needs no further
                // requests can complete the load right here.
                judgeTopDataFull()

            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                // Error and failure store an empty shop bean to fill the slot, then apply the same
                // placeholders as the no-data case.
                mergeBean?.shopDetailBean = HomefragmentMainMineShopResponse()
                setDefDataWithMineStoreDetail()
                judgeTopDataFull()
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>, request: Request) {
                super.onFailure(apiRequest, callback, request)
                mergeBean?.shopDetailBean = HomefragmentMainMineShopResponse()
                setDefDataWithMineStoreDetail()
                judgeTopDataFull()
            }
        }))

    }

    /**
     * Fills every store-dependent slot that judgeTopDataFull checks, plus memberCardResultNew,
     * with empty beans, most of them carrying code 8. This lets a load without store data
     * complete, but it also overwrites any results already stored in those slots.
     */
    private fun setDefDataWithMineStoreDetail() {
        mergeBean?.vipMemberResponse = HomefragmentVipMemberResponse()
        mergeBean?.limitDiscountResponse = LinkedList()
        mergeBean?.courseListResponse = HomefragmentGroupCourseListResponse()
        mergeBean?.privateCoachListResponse = HomefragmentPrivateCoachListResponse()
        mergeBean?.privateCoachListResponse?.code = 8
        mergeBean?.advertisementResult = SceneAdvertisementResult()
        mergeBean?.advertisementResult?.code = 8
        mergeBean?.vipCourseBean = HomeFragmentVipCourseBean()
        mergeBean?.vipCourseBean?.code = 8
        mergeBean?.storeOnceCardBean = HomeFragmentStoreOnceCardBean()
        mergeBean?.storeOnceCardBean?.code = 8
        mergeBean?.storeSpecialBean = StoreSpecialBean()
        mergeBean?.storeSpecialBean?.code = 8
        mergeBean?.memberCardResultNew = Home4MemberCardResponseBeanNew()
    }

    /**
     * Maps the store's menu ids to requests. Each id either starts its query or fills its slot
     * with a placeholder at once. For example, menu ids ["2","8"] start the member-goods and
     * experience-course queries, while the course list, coach list, student appraisal, discount
     * ad, once card and store special slots are filled immediately with empty beans.
     */
    private fun getNextData(response: HomefragmentMainMineShopResponse) {
        // The cursor and storeid must be reset before getGroupList runs, so the first page for
        // this store is requested.
        index = "0"
        storeid = response.data!!.storeId

        getGroupBar(storeid)
        getGroupList()
        // A null or empty menu list goes to setDefDataWithMineStoreDetail instead. The group bar
        // and the first feed page have already been started either way.
        if (response.data!!.menuDtoList != null && response.data!!.menuDtoList.size > 0) {
            val menuList: MutableList<String> = ArrayList()
            for (i in response.data!!.menuDtoList.indices) {
                val menuid = response.data!!.menuDtoList[i].id
                menuList.add(menuid)
            }
            //判断菜单选项 将有哪些请求
            if (menuList.contains("2")) {
                queryMemberGoodsDetailForHomePage(storeid)
            } else {
                // Without menu "2" the slot gets a plain empty bean, so any activityData that
                // queryNewUserRightActivity attached earlier is replaced.
                mergeBean?.vipMemberResponse = HomefragmentVipMemberResponse()
            }

            if (menuList.contains("3")) {
                getIndexOnlineShopOneDaySchedules(storeid)
            } else {
                mergeBean?.courseListResponse = HomefragmentGroupCourseListResponse()
            }

            // Menu "4" starts two requests. Without it both slots get placeholders;
            // studentAppraiseResponse uses the string code "8".
            if (menuList.contains("4")) {
                getCoachHelperIndex("" + CityUtils.getCityId(), storeid)
                userStudentAppraiseList(storeid, response.data!!.storeName)//学生评价
            } else {
                mergeBean?.privateCoachListResponse = HomefragmentPrivateCoachListResponse()
                mergeBean?.privateCoachListResponse?.code = 8
                mergeBean?.studentAppraiseResponse = CoachStudentAppraiseResponse()
                mergeBean?.studentAppraiseResponse?.code = "8"
            }

            if (menuList.contains("6")) {
                // 优惠活动
                getDiscountAd()
            } else {
                mergeBean?.advertisementResult = SceneAdvertisementResult()
                mergeBean?.advertisementResult?.code = 8
            }

            if (menuList.contains("7")) {
                // 单次卡
                getOnceCardList(storeid)
            } else {
                mergeBean?.storeOnceCardBean = HomeFragmentStoreOnceCardBean()
                mergeBean?.storeOnceCardBean?.code = 8
            }

            if (menuList.contains("8")) {
                // 课程
                getVipCourseList(storeid)
            } else {
                mergeBean?.vipCourseBean = HomeFragmentVipCourseBean()
                mergeBean?.vipCourseBean?.code = 8
            }

            if (menuList.contains("12")) {
                // 门店特色
                queryStoreSpecial(storeid)
            } else {
                mergeBean?.storeSpecialBean = StoreSpecialBean()
                mergeBean?.storeSpecialBean?.code = 8
            }
        } else {
            setDefDataWithMineStoreDetail()
        }
    }

    /**
     * 查询推荐门店
     */
    private fun queryRecommendStore() {
        // On success, rebuilds the RecommendStores list from scratch, one ShopStoreInfo per store
        // with its id turned into a string. Error and failure store an empty bean and leave
        // RecommendStores as it was.
        pend(ApiClientHome4UI.getRecomendStoreByCollection(object : ApiCallback<HomefragmentRecommendStoreResponseBean>() {
            override fun onSuccess(homefragmentStoreResponseBean: HomefragmentRecommendStoreResponseBean) {
                mergeBean?.recommendStoreResult = homefragmentStoreResponseBean
                RecommendStores.recommendStoreBeanList.clear()
                if (mergeBean?.recommendStoreResult != null) {
                    if (mergeBean?.recommendStoreResult?.data == null || mergeBean?.recommendStoreResult?.data!!.size == 0) {
                    } else {
                        for (bean in mergeBean?.recommendStoreResult?.data!!) {
                            RecommendStores.recommendStoreBeanList.add(ShopStoreInfo(bean.id.toString(), bean.storeName))
                        }
                    }
                }
                judgeTopDataFull()
            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                mergeBean?.recommendStoreResult = HomefragmentRecommendStoreResponseBean()
                judgeTopDataFull()
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>, request: Request) {
                super.onFailure(apiRequest, callback, request)
                mergeBean?.recommendStoreResult = HomefragmentRecommendStoreResponseBean()
                judgeTopDataFull()
            }
        }))
    }

    /**
     * The response replaces vipMemberResponse, so any activityData that queryNewUserRightActivity
     * attached earlier is copied onto it first.
     */
    private fun queryMemberGoodsDetailForHomePage(storeid: String?) {
        pend(ApiClientHome4UI.queryMemberGoodsDetailForHomePage(storeid, object : ApiCallback<HomefragmentVipMemberResponse>() {
            override fun onSuccess(response: HomefragmentVipMemberResponse?) {
                if (mergeBean?.vipMemberResponse?.activityData != null && response != null) {
                    response.activityData = mergeBean?.vipMemberResponse?.activityData
                }
                mergeBean?.vipMemberResponse = response
                // A success without data is marked with errorCode 60108, the same code the error
                // path uses; a failure stores an empty bean with no code.
                if (null == mergeBean?.vipMemberResponse?.data) {
                    mergeBean?.vipMemberResponse?.errorCode = "60108"
                }
                judgeTopDataFull()


            }

            override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, request: Request?) {
                super.onFailure(apiRequest, callback, request)
                mergeBean?.vipMemberResponse = HomefragmentVipMemberResponse()

                judgeTopDataFull()
            }

            override fun onError(netModel: ApiResponse?) {
                mergeBean?.vipMemberResponse = HomefragmentVipMemberResponse()
                // The error keeps the server's message alongside code 60108.
                mergeBean?.vipMemberResponse?.errorCode = "60108"
                mergeBean?.vipMemberResponse?.errorMsg = netModel?.msg
                judgeTopDataFull()

            }
        }))
    }

    /**
     * 查询门店课程
     */
    private fun getIndexOnlineShopOneDaySchedules(storeid: String?) {
        // Requests the store's one-day course schedule, passing an empty second argument. Error
        // and failure store an empty list bean before the base handler runs.
        pend(ApiClientHome4UI.getIndexOnlineShopOneDaySchedules(storeid, "", object : ApiCallback<HomefragmentGroupCourseListResponse>() {
            override fun onSuccess(result: HomefragmentGroupCourseListResponse) {
                mergeBean?.courseListResponse = result
                judgeTopDataFull()
            }

            override fun onError(netModel: ApiResponse) {
                mergeBean?.courseListResponse = HomefragmentGroupCourseListResponse()
                judgeTopDataFull()
                super.onError(netModel)
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>, request: Request) {
                mergeBean?.courseListResponse = HomefragmentGroupCourseListResponse()
                judgeTopDataFull()
                super.onFailure(apiRequest, callback, request)
            }
        }))
    }

    /**
     * 查询新用户权益活动
     */
    private fun queryNewUserRightActivity() {
        // Distributes right activities by rightActivityType. Type "1" attaches to
        // vipMemberResponse, type "2" is written to the shared HomeFragmentUtils.activityData, and
        // the first entry of any type becomes freshmanResponse. freshmanResponse is not required,
        // so a null here never blocks the load.
        pend(ApiClientHome4UI.queryNewUserRightActivity(object : ApiCallback<HomefragmentActivityResponse>() {
            override fun onSuccess(response: HomefragmentActivityResponse?) {
                if (response == null || response.data == null || response.data!!.size <= 0) {
                    mergeBean?.freshmanResponse = null
                    judgeTopDataFull()
                    return
                }
                for (bean in response.data!!) {
                    if ("1" == bean.rightActivityType) {
                        // If the member-goods response has not arrived yet, this placeholder holds
                        // activityData until queryMemberGoodsDetailForHomePage copies it over.
                        // Being non-null, the placeholder already counts as the vipMemberResponse
                        // slot in judgeTopDataFull.
                        if (mergeBean?.vipMemberResponse == null) {
                            mergeBean?.vipMemberResponse = HomefragmentVipMemberResponse()
                        }
                        mergeBean?.vipMemberResponse?.activityData = bean
                    }
                    if ("2" == bean.rightActivityType) {
                        HomeFragmentUtils.activityData = bean
                    }
                    if ("3" == bean.rightActivityType) {
                    }
                }
                // freshmanResponse is the first entry whatever its type; for [type "2", type "1"]
                // it is the type "2" entry.
                mergeBean?.freshmanResponse = response.data!![0]
                judgeTopDataFull()

            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                mergeBean?.freshmanResponse = null
                judgeTopDataFull()
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>, request: Request) {
                super.onFailure(apiRequest, callback, request)
                mergeBean?.freshmanResponse = null
                judgeTopDataFull()
            }
        }))
    }

    /**
     * 查询社群条目
     */
    private fun getGroupBar(storeId: String?) {
        // Social group header for the store. It is not a required slot, so its callback only
        // republishes a bean that is already complete.
        pend(ApiClientHome4UI.getHomeSocialGroupBaseMes(storeId, object : ApiCallback<Home4ShopGoupBasemesBean>() {
            override fun onSuccess(response: Home4ShopGoupBasemesBean) {
                mergeBean?.basemesBean = response
                judgeTopDataFull()
            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                mergeBean?.basemesBean = Home4ShopGoupBasemesBean()
                judgeTopDataFull()
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>, request: Request) {
                super.onFailure(apiRequest, callback, request)
                mergeBean?.basemesBean = Home4ShopGoupBasemesBean()
                judgeTopDataFull()
            }
        }))
    }

    /**
     * 查询帖子流
     */
    fun getGroupListMore() {
        // Load-more entry point. It is skipped while a page is in flight, so two requests never
        // fetch from the same cursor and append the same page twice.
        if (!isRequestingFeed) {
            getGroupList()
        }
    }

    /**
     * Pages the feed for storeid from index. While the bean's data is null, the response list
     * becomes the data; later pages are appended. The cursor moves to the last feedId of any
     * non-empty page. A page of exactly 10 items marks more data; any other size marks the end.
     * Example: 10 items ending in feedId f10 set index to f10 with HAVE_MORE; a next page of 4
     * items makes 14 in total, moves index to the fourth item's feedId and sets NOHAVE_DATA.
     */
    private fun getGroupList() {
        isRequestingFeed = true
        LogUtils.e("HomeFragment4_2", "getGroupList loaddata 中的请求 帖子流    。。。。")
        pend(ApiClientHome4UI.getHomeSocialGroupFeedList(storeid, index, object : ApiCallback<Home4ShopGoupListBean>() {
            override fun onSuccess(response: Home4ShopGoupListBean?) {
                isRequestingFeed = false
                if (mergeBean?.groupFeedListBean?.data == null) {
                    mergeBean?.groupFeedListBean?.data = response?.data
                    val data = response?.data
                    if (data == null || data.size == 0) {
                    } else {
                        index = response?.data?.last()?.feedId ?: throw NullPointerException()
                    }
                } else if (response != null && response.data != null && if (response.data == null) false else response.data!!.size == 10) {
                    mergeBean?.groupFeedListBean?.data?.addAll(response.data!!)
                    index = response.data!!.last().feedId
                } else if (response != null && response.data != null && if (response.data == null) false else response.data!!.size != 10) {
                    mergeBean?.groupFeedListBean?.data?.addAll(response.data ?: throw NullPointerException())
                    val integer = if (response.data == null) null else response.data?.size
                    if ((integer ?: throw NullPointerException()) > 0) {
                        index = response.data?.last()?.feedId ?: throw NullPointerException()
                    }
                }
                if (response != null && response.data != null && if (response.data == null) false else response.data!!.size == 10) {
                    mergeBean?.groupFeedListBean?.setNoHaveData(Home4ShopGoupListBean.DATASTATUS_HAVE_MORE_DATA)
                } else {
                    mergeBean?.groupFeedListBean?.setNoHaveData(Home4ShopGoupListBean.DATASTATUS_NOHAVE_DATA)
                }
                judgeTopDataFull()
            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                // Error and failure only change the status; loaded items and index stay, so the
                // next load-more asks for the same page again.
                mergeBean?.groupFeedListBean?.setNoHaveData(Home4ShopGoupListBean.DATASTATUS_NETWORK_ERROR)
                isRequestingFeed = false
                judgeTopDataFull()
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>, request: Request) {
                super.onFailure(apiRequest, callback, request)
                mergeBean?.groupFeedListBean?.setNoHaveData(Home4ShopGoupListBean.DATASTATUS_NETWORK_ERROR)
                isRequestingFeed = false
                judgeTopDataFull()
            }
        }))
    }

    /**
     * 查询私教
     */
    private fun getCoachHelperIndex(cityid: String?, storeid: String?) {
        // Runs for menu "4" with the current city id. An error stores an empty bean without a
        // code; a failure stores an empty bean with code 8.
        pend(ApiClientHome4UI.getCoachHelperIndex(cityid, storeid, object : ApiCallback<HomefragmentPrivateCoachListResponse>() {
            override fun onSuccess(response: HomefragmentPrivateCoachListResponse?) {
                mergeBean?.privateCoachListResponse = response
                judgeTopDataFull()
            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                mergeBean?.privateCoachListResponse = HomefragmentPrivateCoachListResponse()
                judgeTopDataFull()
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>, request: Request) {
                super.onFailure(apiRequest, callback, request)
                mergeBean?.privateCoachListResponse = HomefragmentPrivateCoachListResponse()
                mergeBean?.privateCoachListResponse?.code = 8
                judgeTopDataFull()
            }
        }))
    }

    /**
     * 查询私教案例
     */
    private fun userStudentCaseList(coachId: String?, storeId: String?) {
        // Fills studentCaseResponse for one coach and store; an error stores an empty response and
        // a failure one with code 8.
        pend(ApiClientHome4UI.userStudentCaseList(coachId, storeId, object : ApiCallback<HomefragmentStudentCaseResponse>() {
            override fun onSuccess(response: HomefragmentStudentCaseResponse?) {
                mergeBean?.studentCaseResponse = response
                judgeTopDataFull()
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                mergeBean?.studentCaseResponse = HomefragmentStudentCaseResponse()
                judgeTopDataFull()
            }

            override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, request: Request?) {
                super.onFailure(apiRequest, callback, request)
                mergeBean?.studentCaseResponse = HomefragmentStudentCaseResponse()
                mergeBean?.studentCaseResponse?.code = 8
                judgeTopDataFull()
            }
        }))
    }

    /**
     * 查询学生评价
     */
    private fun userStudentAppraiseList(storeId: String, storeName: String) {
        // Before storing the appraisal data, tags it with the store id, store name and a fixed
        // page name. An error stores an empty response; a failure stores one with the string code
        // "8".
        pend(ApiClientPrivateCoach.userStudentAppraiseList(storeId, object : ApiCallback<CoachStudentAppraiseResponse>() {
            override fun onSuccess(response: CoachStudentAppraiseResponse?) {

                response?.data?.storeId = storeId

                response?.data?.storeName = storeName

                response?.data?.pageName = "首页"
                mergeBean?.studentAppraiseResponse = response
                judgeTopDataFull()
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                mergeBean?.studentAppraiseResponse = CoachStudentAppraiseResponse()
                judgeTopDataFull()
            }

            override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, request: Request?) {
                super.onFailure(apiRequest, callback, request)
                mergeBean?.studentAppraiseResponse = CoachStudentAppraiseResponse()
                mergeBean?.studentAppraiseResponse?.code = "8"
                judgeTopDataFull()
            }
        }))
    }

    /**
     * 获取体验课程的列表，
     */
    fun getVipCourseList(storeid: String) {
        //参数构造
        val courseRequest = StoreFilterRequest()
        // Experience-course search for this store with sort_id "3", the current city id and, when
        // a location is known, lat and lng. Error and failure store an empty bean with code 8.
        val filter = StoreFilterRequest.Filter()

        val address = LKLocationManager.getInstance().address
        if (address != null) {
            filter.lat = "" + address.lat
            filter.lng = "" + address.lng
        }
        filter.store_id = storeid
        filter.city_id = "" + CityUtils.getCityId()
        filter.sort_id = "3"
        courseRequest.filter = filter

        pend(ApiClientHome4UI.getTrainningExperienceData(courseRequest, object : ApiCallback<HomeFragmentVipCourseBean>() {
            override fun onSuccess(vipCourseBean: HomeFragmentVipCourseBean) {
                mergeBean?.vipCourseBean = vipCourseBean
                judgeTopDataFull()
            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                mergeBean?.vipCourseBean = HomeFragmentVipCourseBean()
                mergeBean?.vipCourseBean?.code = 8
                judgeTopDataFull()
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                super.onFailure(apiRequest, callback, request)
                mergeBean?.vipCourseBean = HomeFragmentVipCourseBean()
                mergeBean?.vipCourseBean?.code = 8
                judgeTopDataFull()
            }
        }))
    }

    /**
     * 获取单次卡，
     */
    private fun getOnceCardList(storeId: String?) {
        // Runs for menu id "7"; success stores the store's once-card result as received.
        pend(ApiClientHome4UI.querySubGoodsSpuByStoreId(storeId, object : ApiCallback<HomeFragmentStoreOnceCardBean>() {
            override fun onSuccess(response: HomeFragmentStoreOnceCardBean) {
                mergeBean?.storeOnceCardBean = response
                judgeTopDataFull()

            }

            // The error and failure paths store an empty once-card bean with code "8" and then
            // call judgeTopDataFull.
            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                mergeBean?.storeOnceCardBean = HomeFragmentStoreOnceCardBean()
                mergeBean?.storeOnceCardBean?.code = 8
                judgeTopDataFull()
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                super.onFailure(apiRequest, callback, request)
                mergeBean?.storeOnceCardBean = HomeFragmentStoreOnceCardBean()
                mergeBean?.storeOnceCardBean?.code = 8
                judgeTopDataFull()

            }
        }))
    }

    // 仅在明确为非新客时请求首页场景广告，其余情况置空广告结果
    inner class NewCustomerCheckCallback : ApiCallback<String>() {
        /**
         * The body is parsed as raw JSON. A value that getBoolean cannot read as a boolean, or a
         * malformed body, throws inside the try and is handled by the catch, which also stores an
         * empty scene-ad result.
         */
        override fun onSuccess(response: String?) {
            try {
                val jsonObject = JSONObject(response)
                if (!jsonObject.isNull("data")) {
                    val data = jsonObject.getJSONObject("data")
                    if (!data.isNull("isNewCustomer")) {
                        if (data.getBoolean("isNewCustomer")) {
                            mergeBean?.let {
                                it.sceneAdvertisementResult = SceneAdvertisementResult()
                            }
                            judgeTopDataFull()
                        } else {
                            // HomeApi is the same class imported above as ApiClientHome4UI. The
                            // result comes back through SceneAdCallback, which fills the same
                            // slot.
                            val sceneAdv = HomeApi.getSceneAd(AppConstants.SCENE_HOME_TAB, AppConstants.SCENE_SCREEN_HOMEPAGERECOMMENDFORYOU, SceneAdCallback())
                            pend(sceneAdv)
                        }
                    } else {
                        mergeBean?.let {
                            it.sceneAdvertisementResult = SceneAdvertisementResult()
                        }
                        judgeTopDataFull()
                    }
                } else {
                    mergeBean?.let {
                        it.sceneAdvertisementResult = SceneAdvertisementResult()
                    }
                    judgeTopDataFull()
                }
            } catch (e: Exception) {
                mergeBean?.let {
                    it.sceneAdvertisementResult = SceneAdvertisementResult()
                }
                judgeTopDataFull()
            }

        }

        /**
         * Nested as an inner class so it can reach the model's mergeBean and judgeTopDataFull.
         * Error and failure store an empty scene-ad result.
         */
        inner class SceneAdCallback : ApiCallback<SceneAdvertisementResult>() {
            override fun onSuccess(response: SceneAdvertisementResult) {
                mergeBean?.let {
                    it.sceneAdvertisementResult = response
                }
                judgeTopDataFull()
            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                mergeBean?.let {
                    it.sceneAdvertisementResult = SceneAdvertisementResult()
                }
                judgeTopDataFull()
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>, request: Request) {
                super.onFailure(apiRequest, callback, request)
                mergeBean?.let {
                    it.sceneAdvertisementResult = SceneAdvertisementResult()
                }
                judgeTopDataFull()
            }
        }
    }
}
