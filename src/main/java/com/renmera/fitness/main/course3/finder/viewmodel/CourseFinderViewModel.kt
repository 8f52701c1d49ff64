/*
 * Loads the data for a course-finder screen through many parallel network calls and merges it into
 * two aggregate beans. Each bean is published through LiveData only once every required part has
 * arrived. The banner group (banner, banner advert, skin, weal advert and counsel advert) fills
 * mMergeBannerBean. The module group (group course dates, five coach parts and camp cards) fills
 * mMergeBean. Each callback stores its result, or a non-null placeholder on error or failure, and
 * then calls the matching notify method. Schedule cards, store detail, tab menus and the floating
 * advert skip the merge and go straight to a callback or their own LiveData.
 */
package com.renmera.fitness.main.course3.finder.viewmodel

import androidx.lifecycle.MutableLiveData

import com.common.business.bean.common.BannerResult
import com.common.business.bean.common.SceneAdvertisementResult
import com.common.business.utils.CityUtils
import com.renmera.business.constants.AppConstants
import com.renmera.business.viewmodel.BaseViewModel
import com.renmera.fitness.main.course3.finder.model.api.req.CampCardIdReq
import com.renmera.fitness.main.course3.finder.model.api.req.CampCardReq
import com.renmera.fitness.main.course3.finder.model.api.req.CourseCardReq
import com.renmera.fitness.main.course3.finder.model.api.req.CourseDateReq
import com.renmera.fitness.main.course3.finder.model.bean.CourseBannerAdvertMergeBean
import com.renmera.fitness.main.course3.finder.model.bean.CourseFinderMergeBean
import com.renmera.fitness.main.course3.finder.model.bean.CoachDetailData
import com.renmera.fitness.main.course3.finder.model.bean.CourseDateBean
import com.renmera.fitness.main.course3.finder.model.bean.CourseCardDateBean
import com.renmera.fitness.main.course3.finder.model.bean.PorcelainBean
import com.renmera.fitness.main.course3.finder.model.bean.TabMenuResponse
import com.renmera.fitness.main.course3.finder.model.bean.TraineeCaseResponse
import com.renmera.fitness.main.course3.finder.model.bean.UserCaseResponse
import com.renmera.fitness.main.course3.finder.model.bean.CardIdsBean
import com.renmera.fitness.main.course3.finder.model.bean.CourseCardBean
import com.renmera.fitness.main.course3.finder.model.bean.CampCardBean
import com.renmera.fitness.main.course3.finder.model.api.FinderApi
import com.renmera.fitness.main.course3.finder.ui.adapter.GroupCoursePagerAdapter
import com.renmera.business.api.AppApi
import com.common.business.api.CommonApi
import com.renmera.fitness.main.home4.api.HomeApi
import com.renmera.fitness.main.home4.bean.Home4SkinResult
import com.renmera.fitness.main.home4.bean.ShopHomeRequest
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentMainMineShopResponse
import com.renmera.log.linktrace.ApiLinkTraceNode
import com.renmera.map.location.MapLocator
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.privateCoach.bean.CoachListTrailClassPopupBean
import com.renmera.privateCoach.bean.CoachStudentAppraiseResponse
import com.renmera.privateCoach.model.api.CoachApi
import com.renmera.sdk.common.app.AppContextHolder
import com.renmera.sdk.common.utils.AppUtil
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.business.config.ConsultConfig
import com.common.business.utils.ConvertUtils
import com.renmera.storedetail.bean.StoreDetailPrivateCoachListResponse

import okhttp3.Request

/**
 * State persists across requests, so a screen that reloads with the same instance must call
 * initBanner and initModule again before starting the loaders. Every store goes through a safe
 * call on the merge beans, so results that arrive while a bean is still null are silently dropped.
 */
class CourseFinderViewModel : BaseViewModel() {

    /**
     * Banner-group accumulator. It stays null until initBanner runs, and while it is null every
     * banner callback's result is discarded and notifyMergeBannerBean never publishes.
     */
    private var mMergeBannerBean: CourseBannerAdvertMergeBean? = null

    /**
     * Module-group accumulator, created or reset by initModule. This same instance is what
     * mMergeBeanMLD receives, so observers holding it also see later writes made by callbacks.
     */
    private var mMergeBean: CourseFinderMergeBean? = null

    /**
     * Receives mMergeBannerBean itself whenever a notify call finds all five parts set. Any part
     * that arrives after that publishes again, so this can fire more than once per load.
     */
    val mMergeBannerBeanMLD = MutableLiveData<CourseBannerAdvertMergeBean>()

    /**
     * Receives mMergeBean whenever every required module is ready. Like the banner LiveData, it
     * can fire again when a late part arrives after completion.
     */
    val mMergeBeanMLD = MutableLiveData<CourseFinderMergeBean>()

    /**
     * Store detail result. On error or failure an empty response is posted instead, so each
     * request gives observers one value.
     */
    val mStoreBeanMLD = MutableLiveData<HomefragmentMainMineShopResponse>()

    /**
     * Updated only when the floating advert request succeeds.
     */
    val mFloatAdMLD = MutableLiveData<SceneAdvertisementResult>()

    /**
     * Tab menu result, or a placeholder with "-1" as its third argument when the store id is
     * missing or the request does not succeed.
     */
    val mTabBeanMLD = MutableLiveData<TabMenuResponse>()

    /**
     * Whether the group module must arrive before the module merge can publish. It is cleared by
     * noGroupCourse and set again by getGroupCourse, and by initModule when the bean is reused.
     */
    private var mHasGroup = true

    /**
     * Whether the five coach parts are required. It is cleared by noCoach and set again by
     * getCoach or by initModule on reuse.
     */
    private var mHasCoach = true

    /**
     * Whether the camp cards are required. It is cleared by noCamp and set again by getCamp or by
     * initModule on reuse.
     */
    private var mHasCamp = true

    /**
     * Must run before loadBanner, loadBannerAdvert, loadWealAdvert, loadCounselAdvert and getSkin.
     * On reload the existing instance is reset rather than replaced, so the reference
     * mMergeBannerBeanMLD already holds is the one published again.
     */
    fun initBanner() {
        if (mMergeBannerBean == null) {
            LogUtils.e("jdoe-finder-load", "initBanner 创建mMergeBannerBean")
            mMergeBannerBean = CourseBannerAdvertMergeBean()
        } else {
            LogUtils.e("jdoe-finder-load", "initBanner 重置mMergeBannerBean")
            mMergeBannerBean?.reset()
        }
    }

    fun loadBanner() {
        LogUtils.e("jdoe-finder-load", "loadBanner")
        // Error and failure both store an empty BannerResult so this part counts as arrived.
        // Leaving it null would hold back the whole banner merge.
        pend(CommonApi.getBanner(AppConstants.SCENE_FIND_CLASS, object : ApiCallback<BannerResult>() {
            override fun onSuccess(response: BannerResult?) {
                LogUtils.e("jdoe-finder-load", "loadBanner onSuccess")
                mMergeBannerBean?.mBannerResult = response
                notifyMergeBannerBean()
            }

            override fun onError(netModel: ApiResponse) {
                LogUtils.e("jdoe-finder-load", "loadBanner onError")
                mMergeBannerBean?.mBannerResult = BannerResult()
                notifyMergeBannerBean()
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                LogUtils.e("jdoe-finder-load", "loadBanner onFailure")
                mMergeBannerBean?.mBannerResult = BannerResult()
                notifyMergeBannerBean()
            }
        }))
    }

    fun loadBannerAdvert() {
        LogUtils.e("jdoe-finder-load", "loadBannerAdvert")
        // Uses the same scene as loadBanner with the "specialAdClass" position. loadCounselAdvert
        // and getFloatAd call this API with other positions, each writing to its own slot.
        pend(AppApi.getSceneAd(AppConstants.SCENE_FIND_CLASS, "specialAdClass", object : ApiCallback<SceneAdvertisementResult>() {
            override fun onSuccess(response: SceneAdvertisementResult?) {
                LogUtils.e("jdoe-finder-load", "loadBannerAdvert onSuccess")
                mMergeBannerBean?.mBannerAdvert = response
                notifyMergeBannerBean()
            }

            override fun onError(netModel: ApiResponse) {
                LogUtils.e("jdoe-finder-load", "loadBannerAdvert onError")
                mMergeBannerBean?.mBannerAdvert = SceneAdvertisementResult()
                notifyMergeBannerBean()
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>, request: Request) {
                LogUtils.e("jdoe-finder-load", "loadBannerAdvert onFailure")
                mMergeBannerBean?.mBannerAdvert = SceneAdvertisementResult()
                notifyMergeBannerBean()
            }
        }))
    }

    fun loadWealAdvert() {
        LogUtils.e("jdoe-finder-load", "loadWealAdvert")
        // Errors store a PorcelainBean whose first two fields are null. It is still non-null, so
        // the banner merge can complete without the weal advert.
        pend(FinderApi.getPorcelainAd(AppConstants.SCENE_FIND_CLASS, "classPorcelain", object : ApiCallback<PorcelainBean>() {
            override fun onSuccess(response: PorcelainBean?) {
                LogUtils.e("jdoe-finder-load", "loadWealAdvert onSuccess")
                mMergeBannerBean?.mWealAdvert = response
                notifyMergeBannerBean()
            }

            override fun onError(netModel: ApiResponse) {
                LogUtils.e("jdoe-finder-load", "loadWealAdvert onError")
                mMergeBannerBean?.mWealAdvert = PorcelainBean(null, null, -1)
                notifyMergeBannerBean()
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>, request: Request) {
                LogUtils.e("jdoe-finder-load", "loadWealAdvert onFailure")
                mMergeBannerBean?.mWealAdvert = PorcelainBean(null, null, -1)
                notifyMergeBannerBean()
            }
        }))
    }

    fun loadCounselAdvert() {
        LogUtils.e("jdoe-finder-load", "loadCounselAdvert")
        // Fills the counsel slot of the banner bean. As with the other banner parts, a placeholder
        // on error or failure keeps the merge from stalling.
        pend(AppApi.getSceneAd(AppConstants.SCENE_FIND_CLASS, "consultAd", object : ApiCallback<SceneAdvertisementResult>() {
            override fun onSuccess(response: SceneAdvertisementResult?) {
                LogUtils.e("jdoe-finder-load", "loadCounselAdvert onSuccess")
                mMergeBannerBean?.mCounselAdvert = response
                notifyMergeBannerBean()
            }

            override fun onError(netModel: ApiResponse) {
                LogUtils.e("jdoe-finder-load", "loadCounselAdvert onError")
                mMergeBannerBean?.mCounselAdvert = SceneAdvertisementResult()
                notifyMergeBannerBean()
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>, request: Request) {
                LogUtils.e("jdoe-finder-load", "loadCounselAdvert onFailure")
                mMergeBannerBean?.mCounselAdvert = SceneAdvertisementResult()
                notifyMergeBannerBean()
            }
        }))
    }

    // Publishes the banner bean only after banner, advert, skin, weal and counsel parts have all arrived.
    private fun notifyMergeBannerBean() {
        // Only logged. The check below then fails through the safe calls, so nothing is published.
        if (mMergeBannerBean == null) {
            LogUtils.e("jdoe-finder-load", "notifyMergeBannerBean为空的，很危险！！！！")
        }
        // For example, if the banner, banner advert, weal and counsel parts have landed but
        // getSkin has not, mSkinBean is null and nothing is published. The skin callback, whether
        // success or error, then completes the set and publishes.
        if (mMergeBannerBean?.mBannerResult != null && mMergeBannerBean?.mBannerAdvert != null && mMergeBannerBean?.mSkinBean != null &&
                mMergeBannerBean?.mWealAdvert != null && mMergeBannerBean?.mCounselAdvert != null) {
            LogUtils.e("jdoe-finder-load", "notifyMergeBannerBean合并完毕")
            mMergeBannerBeanMLD.value = mMergeBannerBean
        }
    }

    /**
     * Fills mCourseDateBean, the only part the group module waits for. The placeholder stored on
     * error or failure keeps groupReady true, so a failed date request cannot block the coach and
     * camp data.
     */
    private fun getGroupCourseDateInfo(courseDateReq: CourseDateReq?) {
        LogUtils.e("jdoe-finder-load", "getGroupCourseDateInfo")
        pend(FinderApi.getGroupCourseDateInfo(courseDateReq, object : ApiCallback<CourseDateBean>(ApiLinkTraceNode("FCBusiness")) {
            override fun onSuccess(response: CourseDateBean?) {
                LogUtils.e("jdoe-finder-load", "getGroupCourseDateInfo onSuccess")
                mMergeBean?.mCourseDateBean = response
                notifyMergeBean()
            }

            override fun onError(netModel: ApiResponse) {
                LogUtils.e("jdoe-finder-load", "getGroupCourseDateInfo onError")
                mMergeBean?.mCourseDateBean = CourseDateBean(null, null, "-1")
                notifyMergeBean()
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>, request: Request) {
                LogUtils.e("jdoe-finder-load", "getGroupCourseDateInfo onFailure")
                mMergeBean?.mCourseDateBean = CourseDateBean(null, null, "-1")
                notifyMergeBean()
            }
        }))
    }

    /**
     * Two-step load for one page of group course cards: first the card ids for the date, then the
     * cards themselves in getScheduleCards. The outcome goes to callBack, not mMergeBeanMLD,
     * because neither step calls notifyMergeBean; the merge bean only keeps copies of the results.
     */
    fun getScheduleCardIds(courseDateReq: CourseDateReq, callBack: GroupCoursePagerAdapter.GroupCourseLoadedCallback) {
        LogUtils.e("jdoe-finder-load", "getScheduleCardIds")
        pend(FinderApi.getScheduleCardIds(courseDateReq, object : ApiCallback<CardIdsBean?>() {
            override fun onSuccess(response: CardIdsBean?) {
                LogUtils.e("jdoe-finder-load", "getScheduleCardIds onSuccess")
                mMergeBean?.mCardIdsBean = response
                // The ids are passed on as received, with no empty check here, unlike the camp
                // path. The module and action lists fix which extra data each card is requested
                // with.
                val req = CourseCardReq().apply {
                    idList = response?.data
                    moduleList = listOf("COACH_INFO", "STORE_INFO", "APPRAISE_STATISTICS", "FEATURE_APPRAISE")
                    actionList = listOf("NORMAL_SCHEDULE_ACTION")
                }
                getScheduleCards(req, callBack)
            }

            // Both card fields get placeholders because the card step will not run. callBack
            // receives null so the page stops waiting.
            override fun onError(netModel: ApiResponse) {
                LogUtils.e("jdoe-finder-load", "getScheduleCardIds onError")
                mMergeBean?.mCardIdsBean = CardIdsBean(null, null, "-1")
                mMergeBean?.mCourseCardBean = CourseCardBean(null, null, "-1")
                callBack.onLoaded(null)
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>, request: Request) {
                LogUtils.e("jdoe-finder-load", "getScheduleCardIds onFailure")
                mMergeBean?.mCardIdsBean = CardIdsBean(null, null, "-1")
                mMergeBean?.mCourseCardBean = CourseCardBean(null, null, "-1")
                callBack.onLoaded(null)
            }
        }))
    }

    /**
     * Every outcome reaches callBack exactly once: the response on success, or null on error or
     * failure.
     */
    private fun getScheduleCards(req: CourseCardReq?, callBack: GroupCoursePagerAdapter.GroupCourseLoadedCallback) {
        LogUtils.e("jdoe-finder-load", "getScheduleCards")
        pend(FinderApi.getScheduleCards(req, object : ApiCallback<CourseCardBean>() {
            override fun onSuccess(response: CourseCardBean?) {
                LogUtils.e("jdoe-finder-load", "getScheduleCards onSuccess")
                mMergeBean?.mCourseCardBean = response
                callBack.onLoaded(response)
            }

            override fun onError(netModel: ApiResponse) {
                LogUtils.e("jdoe-finder-load", "getScheduleCards onError")
                mMergeBean?.mCourseCardBean = CourseCardBean(null, null, "-1")
                callBack.onLoaded(null)
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>, request: Request) {
                LogUtils.e("jdoe-finder-load", "getScheduleCards onFailure")
                mMergeBean?.mCourseCardBean = CourseCardBean(null, null, "-1")
                callBack.onLoaded(null)
            }
        }))
    }

    /**
     * Must precede getGroupCourse, getCoach and getCamp. On reuse all three modules are marked
     * required again, so a module skipped in the previous load must be skipped again through its
     * no* call. On first creation the flags keep whatever values they already hold.
     */
    fun initModule() {
        if (mMergeBean == null) {
            LogUtils.e("jdoe-finder-load", "initModule 创建mMergeBean")
            mMergeBean = CourseFinderMergeBean()
        } else {
            LogUtils.e("jdoe-finder-load", "initModule 重置mMergeBean")
            mMergeBean?.reset()
            mHasGroup = true
            mHasCoach = true
            mHasCamp = true
        }
    }

    /**
     * Marks the group module as not required and rechecks at once, since it may be the last thing
     * the merge was waiting for.
     */
    fun noGroupCourse() {
        mHasGroup = false
        LogUtils.e("jdoe-finder-load", "noGroupCourse")
        notifyMergeBean()
    }

    /**
     * Same as noGroupCourse for the five coach parts. Without the recheck a merge whose other
     * modules had already arrived would never publish.
     */
    fun noCoach() {
        mHasCoach = false
        LogUtils.e("jdoe-finder-load", "noCoach")
        notifyMergeBean()
    }

    /**
     * Same pattern for the camp module.
     */
    fun noCamp() {
        mHasCamp = false
        LogUtils.e("jdoe-finder-load", "noCamp")
        notifyMergeBean()
    }

    // A module that is switched off counts as ready; the merged bean is published once all modules are ready.
    private fun notifyMergeBean() {
        // Only logged. With a null bean, any module still flagged as required reads as not ready;
        // if all three flags are off, the block below still runs and posts null.
        if (mMergeBean == null) {
            LogUtils.e("jdoe-finder-load", "notifyMergeBean为空的，很危险！！！！")
        }
        // For example, with mHasGroup and mHasCamp true and mHasCoach false, the merge waits only
        // for mCourseDateBean and mCampCardBean, and the coach parts are ignored even if null.
        val groupReady = if (mHasGroup) mMergeBean?.mCourseDateBean != null else true
        val coachReady = if (mHasCoach) mMergeBean?.mCoachListBean != null && mMergeBean?.mCoachExperienceBean != null &&
                mMergeBean?.mUserCase != null && mMergeBean?.mTraineeCase != null && mMergeBean?.mUserRecommend != null else true
        val campReady = if (mHasCamp) mMergeBean?.mCampCardBean != null else true

        if (groupReady && coachReady && campReady) {
            LogUtils.e("jdoe-finder-load", "notifyMergeBean合并完毕")
            // The wrapper beans are rebuilt on every publish from the current fields. They
            // therefore mirror the latest values, including nulls for modules that were switched
            // off.
            val groupBean = CourseCardDateBean().apply {
                mCourseDateBean = mMergeBean?.mCourseDateBean
            }
            mMergeBean?.mCourseMergeBean = groupBean
            val coachBean = CoachDetailData().apply {
                mCoachListBean = mMergeBean?.mCoachListBean
                mCoachExperienceBean = mMergeBean?.mCoachExperienceBean
                mUserCase = mMergeBean?.mUserCase
                mTraineeCase = mMergeBean?.mTraineeCase
                mUserRecommend = mMergeBean?.mUserRecommend
            }
            mMergeBean?.mCoachMergeBean = coachBean

            mMergeBeanMLD.value = mMergeBean
        }
    }

    /**
     * Marks the group module as required again, so a call after noGroupCourse makes the merge wait
     * for the date info.
     */
    fun getGroupCourse(courseDateReq: CourseDateReq) {
        mHasGroup = true
        LogUtils.e("jdoe-finder-load", "getGroupCourse")
        getGroupCourseDateInfo(courseDateReq)
    }

    /**
     * Starts five independent requests at once. The coach module is ready only when the list,
     * experience, user case, trainee case and recommendation parts are all set, in whichever order
     * they return. storeName, storeIcon and distance are not sent to the server; they are copied
     * onto the list response on success.
     */
    fun getCoach(storeId: String, storeName: String?, storeIcon: String?, distance: String?, classTypeTags: List<Int>) {
        mHasCoach = true
        LogUtils.e("jdoe-finder-load", "getCoach")
        pend(FinderApi.getCoach(storeId, classTypeTags, object : ApiCallback<StoreDetailPrivateCoachListResponse>(ApiLinkTraceNode("FCBusiness")) {
            override fun onSuccess(response: StoreDetailPrivateCoachListResponse?) {
                LogUtils.e("jdoe-finder-load", "getCoach onSuccess")
                // The store fields come from the caller and overwrite whatever the response
                // carried in them.
                mMergeBean?.mCoachListBean = response
                mMergeBean?.mCoachListBean?.storeId = storeId
                mMergeBean?.mCoachListBean?.storeName = storeName
                mMergeBean?.mCoachListBean?.storeImageUrl = storeIcon
                mMergeBean?.mCoachListBean?.distance = distance
                notifyMergeBean()
            }

            // The empty response stands in for the list so the coach module can still complete. It
            // carries none of the caller's store fields.
            override fun onError(netModel: ApiResponse) {
                LogUtils.e("jdoe-finder-load", "getCoach onError")
                mMergeBean?.mCoachListBean = StoreDetailPrivateCoachListResponse()
                notifyMergeBean()
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>, request: Request) {
                LogUtils.e("jdoe-finder-load", "getCoach onFailure")
                mMergeBean?.mCoachListBean = StoreDetailPrivateCoachListResponse()
                notifyMergeBean()
            }
        }))

        getCoachExperience()

        getUserCase(storeId)

        getTraineeCase(storeId)

        getUserRecommend(storeId)
    }

    /**
     * Public and keyed by the current city id rather than the store. Each call replaces
     * mCoachExperienceBean and rechecks the merge.
     */
    fun getCoachExperience() {
        LogUtils.e("jdoe-finder-load", "getCoachExperience")
        pend(CoachApi.getCoachListTrailClassPopup(CityUtils.getCityId(), object : ApiCallback<CoachListTrailClassPopupBean>(ApiLinkTraceNode("FCBusiness")) {
            override fun onSuccess(response: CoachListTrailClassPopupBean) {
                LogUtils.e("jdoe-finder-load", "getCoachExperience onSuccess")
                mMergeBean?.mCoachExperienceBean = response
                notifyMergeBean()
            }

            override fun onError(netModel: ApiResponse?) {
                LogUtils.e("jdoe-finder-load", "getCoachExperience onError")
                mMergeBean?.mCoachExperienceBean = CoachListTrailClassPopupBean()
                notifyMergeBean()
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                LogUtils.e("jdoe-finder-load", "getCoachExperience onFailure")
                mMergeBean?.mCoachExperienceBean = CoachListTrailClassPopupBean()
                notifyMergeBean()
            }
        }))
    }

    /**
     * Requests the user-story scene for this store. On error or failure it stores a placeholder
     * with -1 as the first argument, which is non-null and so counts as arrived.
     */
    private fun getUserCase(storeId: String) {
        LogUtils.e("jdoe-finder-load", "getUserCase")
        pend(FinderApi.getUserCaseBanner(AppConstants.SCENE_FIND_CLASS_USER_STORY, storeId,
                object : ApiCallback<UserCaseResponse>(ApiLinkTraceNode("FCBusiness")) {
                    override fun onSuccess(response: UserCaseResponse?) {
                        LogUtils.e("jdoe-finder-load", "getUserCase onSuccess")
                        mMergeBean?.mUserCase = response
                        notifyMergeBean()
                    }

                    override fun onError(netModel: ApiResponse) {
                        LogUtils.e("jdoe-finder-load", "getUserCase onError")
                        mMergeBean?.mUserCase = UserCaseResponse(-1, null, null)
                        notifyMergeBean()
                    }

                    override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                        LogUtils.e("jdoe-finder-load", "getUserCase onFailure")
                        mMergeBean?.mUserCase = UserCaseResponse(-1, null, null)
                        notifyMergeBean()
                    }
                }))
    }

    /**
     * One of the five coach parts. Its placeholder keeps coachReady reachable when the request
     * fails.
     */
    private fun getTraineeCase(storeId: String) {
        LogUtils.e("jdoe-finder-load", "getTraineeCase")
        pend(FinderApi.getTraineeCase(storeId, object : ApiCallback<TraineeCaseResponse>(ApiLinkTraceNode("FCBusiness")) {
            override fun onSuccess(response: TraineeCaseResponse?) {
                LogUtils.e("jdoe-finder-load", "getTraineeCase onSuccess")
                mMergeBean?.mTraineeCase = response
                notifyMergeBean()
            }

            override fun onError(netModel: ApiResponse) {
                LogUtils.e("jdoe-finder-load", "getTraineeCase onError")
                mMergeBean?.mTraineeCase = TraineeCaseResponse(-1, null, null)
                notifyMergeBean()
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                LogUtils.e("jdoe-finder-load", "getTraineeCase onFailure")
                mMergeBean?.mTraineeCase = TraineeCaseResponse(-1, null, null)
                notifyMergeBean()
            }
        }))
    }

    /**
     * Last of the coach parts started by getCoach. Success, error and failure all set
     * mUserRecommend and recheck the merge.
     */
    private fun getUserRecommend(storeId: String?) {
        LogUtils.e("jdoe-finder-load", "getUserRecommend")
        pend(CoachApi.userStudentAppraiseList(storeId, object : ApiCallback<CoachStudentAppraiseResponse>(ApiLinkTraceNode("FCBusiness")) {
            override fun onSuccess(response: CoachStudentAppraiseResponse?) {
                LogUtils.e("jdoe-finder-load", "getUserRecommend onSuccess")
                mMergeBean?.mUserRecommend = response
                notifyMergeBean()
            }

            override fun onError(netModel: ApiResponse) {
                LogUtils.e("jdoe-finder-load", "getUserRecommend onError")
                mMergeBean?.mUserRecommend = CoachStudentAppraiseResponse()
                notifyMergeBean()
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                LogUtils.e("jdoe-finder-load", "getUserRecommend onFailure")
                mMergeBean?.mUserRecommend = CoachStudentAppraiseResponse()
                notifyMergeBean()
            }
        }))
    }

    /**
     * Marks camp as required again and starts the two-step camp load: ids first, then cards only
     * when there are any.
     */
    fun getCamp(campReq: CampCardIdReq) {
        mHasCamp = true
        getCampCardIds(campReq)
    }

    private fun getCampCardIds(campReq: CampCardIdReq) {
        LogUtils.e("jdoe-finder-load", "getCampCardIds")
        pend(FinderApi.getCampCardIds(campReq, object : ApiCallback<CardIdsBean?>(ApiLinkTraceNode("FCBusiness")) {
            override fun onSuccess(response: CardIdsBean?) {
                // Null data and an empty list are handled the same way: no card request is made,
                // and a placeholder marks the camp part as done.
                if (!response?.data.isNullOrEmpty()) {
                    LogUtils.e("jdoe-finder-load", "getCampCardIds onSuccess 有数据")
                    val req = CampCardReq().apply {
                        ids = response?.data
                        moduleList = listOf("CAMP_INFO", "COACH_INFO", "STORE_INFO")
                    }
                    // Coordinates are added only when the locator has an address. Otherwise the
                    // card request is sent without lat and lng.
                    val address = MapLocator.getInstance().address
                    if (address != null) {
                        req.apply {
                            setLat(address.lat.toString())
                            setLng(address.lng.toString())
                        }
                    }
                    getCampCards(req)
                } else {
                    LogUtils.e("jdoe-finder-load", "getCampCardIds onSuccess 没有数据")
                    mMergeBean?.mCampCardBean = CampCardBean(null, null, "-1")
                }
                // Runs in both branches. In the empty branch the placeholder was just set, so this
                // call can complete the merge. In the card branch, getCampCards calls
                // notifyMergeBean again when its result arrives.
                notifyMergeBean()
            }

            override fun onError(netModel: ApiResponse) {
                LogUtils.e("jdoe-finder-load", "getCampCardIds onError")
                mMergeBean?.mCampCardBean = CampCardBean(null, null, "-1")
                notifyMergeBean()
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>, request: Request) {
                LogUtils.e("jdoe-finder-load", "getCampCardIds onFailure")
                mMergeBean?.mCampCardBean = CampCardBean(null, null, "-1")
                notifyMergeBean()
            }
        }))
    }

    /**
     * Second camp step. Success, error and failure all set mCampCardBean, so the camp module is
     * always settled after this call returns its result.
     */
    private fun getCampCards(req: CampCardReq?) {
        LogUtils.e("jdoe-finder-load", "getCampCards")
        pend(FinderApi.getCampCards(req, object : ApiCallback<CampCardBean>(ApiLinkTraceNode("FCBusiness")) {
            override fun onSuccess(response: CampCardBean?) {
                LogUtils.e("jdoe-finder-load", "getCampCards onSuccess")
                mMergeBean?.mCampCardBean = response
                notifyMergeBean()
            }

            override fun onError(netModel: ApiResponse) {
                LogUtils.e("jdoe-finder-load", "getCampCards onError")
                mMergeBean?.mCampCardBean = CampCardBean(null, null, "-1")
                notifyMergeBean()
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>, request: Request) {
                LogUtils.e("jdoe-finder-load", "getCampCards onFailure")
                mMergeBean?.mCampCardBean = CampCardBean(null, null, "-1")
                notifyMergeBean()
            }
        }))
    }

    /**
     * Not part of either merge; the result goes straight to mStoreBeanMLD. The request carries the
     * city id, optional location, optional store id and the app version name.
     */
    fun getMineStoreDetail(storeId: String?) {
        LogUtils.e("jdoe-finder-load", "getMineStoreDetail")
        val shopHomeRequest = ShopHomeRequest().apply {
            setCityId(CityUtils.getCityId().toString())
            // Location is optional, as in getCampCardIds. The store id is left unset when null.
            if (MapLocator.getInstance().address != null) {
                setLat(MapLocator.getInstance().address.lat.toString())
                setLng(MapLocator.getInstance().address.lng.toString())
            }
            if (storeId != null) {
                setStoreId(storeId)
            }
            setAppVersion(AppUtil.getVersionName(AppContextHolder.getApplicationContext()))
        }
        pend(HomeApi.onlineStoreNew(shopHomeRequest, object : ApiCallback<HomefragmentMainMineShopResponse?>(ApiLinkTraceNode("FindCoursePage")) {
            override fun onSuccess(response: HomefragmentMainMineShopResponse?) {
                LogUtils.e("jdoe-finder-load", "getMineStoreDetail onSuccess")
                mStoreBeanMLD.value = response
                // Besides publishing, a successful response with data writes its service id into
                // the shared ConsultConfig.CONSULT_ID, converted with 0 as the default.
                if (response != null && response!!.data != null) {
                    ConsultConfig.CONSULT_ID = ConvertUtils.convert(response!!.data.serviceId, 0)
                }
            }

            override fun onError(netModel: ApiResponse) {
                LogUtils.e("jdoe-finder-load", "getMineStoreDetail onError")
                // The base handler runs first, then an empty response is posted so observers
                // always get an answer.
                super.onError(netModel)
                mStoreBeanMLD.value = HomefragmentMainMineShopResponse()
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>, request: Request) {
                LogUtils.e("jdoe-finder-load", "getMineStoreDetail onFailure")
                super.onFailure(apiRequest, callback, request)
                mStoreBeanMLD.value = HomefragmentMainMineShopResponse()
            }
        }))
    }

    /**
     * Only success is handled here. On error or failure mFloatAdMLD keeps its previous value and
     * the base callback handles the rest.
     */
    fun getFloatAd() {
        pend(AppApi.getSceneAd(AppConstants.SCENE_FIND_CLASS, "classFloat", object : ApiCallback<SceneAdvertisementResult>() {
            override fun onSuccess(response: SceneAdvertisementResult) {
                mFloatAdMLD.value = response
            }
        }))
    }

    /**
     * A null or empty store id skips the request and posts the placeholder synchronously, so the
     * observer is answered either way.
     */
    fun getTabMenus(storeId: String?) {
        if (storeId.isNullOrEmpty()) {
            LogUtils.e("jdoe-finder-load", "getTabMenus 门店id为空")
            mTabBeanMLD.value = TabMenuResponse(null, null, "-1")
            return
        }
        LogUtils.e("jdoe-finder-load", "getTabMenus 门店id不为空")
        pend(FinderApi.getTabMenus(storeId, object : ApiCallback<TabMenuResponse>(ApiLinkTraceNode("FindCoursePage")) {
            override fun onSuccess(response: TabMenuResponse?) {
                LogUtils.e("jdoe-finder-load", "getTabMenus onSuccess")
                mTabBeanMLD.value = response
            }

            override fun onError(netModel: ApiResponse) {
                LogUtils.e("jdoe-finder-load", "getTabMenus onError")
                mTabBeanMLD.value = TabMenuResponse(null, null, "-1")
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>, request: Request) {
                LogUtils.e("jdoe-finder-load", "getTabMenus onFailure")
                mTabBeanMLD.value = TabMenuResponse(null, null, "-1")
            }
        }))
    }

    /**
     * Skin is one of the five banner parts. getSkin must therefore run alongside the other banner
     * loaders, or mMergeBannerBeanMLD never fires.
     */
    fun getSkin() {
        LogUtils.e("jdoe-finder-load", "getSkin")
        pend(FinderApi.getSkin(object : ApiCallback<Home4SkinResult?>() {
            override fun onSuccess(response: Home4SkinResult?) {
                LogUtils.e("jdoe-finder-load", "getSkin onSuccess")
                mMergeBannerBean?.mSkinBean = response
                notifyMergeBannerBean()
            }

            override fun onError(netModel: ApiResponse) {
                LogUtils.e("jdoe-finder-load", "getSkin onError")
                mMergeBannerBean?.mSkinBean = Home4SkinResult()
                notifyMergeBannerBean()
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>, request: Request) {
                LogUtils.e("jdoe-finder-load", "getSkin onFailure")
                mMergeBannerBean?.mSkinBean = Home4SkinResult()
                notifyMergeBannerBean()
            }
        }))
    }
}
