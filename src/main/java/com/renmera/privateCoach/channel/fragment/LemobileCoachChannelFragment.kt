/*
 * Shows a coach channel screen as one RecyclerView list with sticky search and filter headers, a
 * sliding float ad and a filter popup. loadData resets paging and calls configLogic, which loads
 * the module config once and passes a seed list to ConfigLoader; loadFilter and loadCoachList then
 * page the coach list, loadAfterCoach fetches the after-coach groups in parallel, and loadNearby
 * pages the recommendations. mIsLoading, pageIndex, recommendPageIndex and mIsLoadNearBy are
 * shared by these loaders and by the load-more listener, which uses mIsLoadNearBy to pick the next
 * loader. Filter results, EventBus events and lifecycle callbacks update the store, city and
 * filter state and call loadData or loadCoachListByFilter to reload.
 */
package com.renmera.privateCoach.channel.fragment

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.common.business.base.AbsFragment
import com.common.business.bean.common.SceneAdvertisementResult
import com.common.business.model.UserEvents
import com.common.business.model.CityHolder
import com.common.business.model.EventData
import com.common.business.router.RouterHelper
import com.common.business.router.UrlRouter
import com.common.business.utils.CityUtils
import com.lannera.selectshop.model.StoreItem as SelectShopEvent
import com.renmera.fitness.growingio.AnalyticsHelper
import com.renmera.business.event.ScheduleType
import com.renmera.business.event.LocationSelectEvent
import com.renmera.business.main.AllDialogHelper
import com.renmera.business.main.FragmentHiddenChecker
import com.renmera.commonui.stickyheader.StickyHeaderHelper2
import com.renmera.commonui.stickyheader.StickyTransferRegistry
import com.renmera.commonui.stickyheader.VisibleChangeFrameLayout
import com.renmera.commonui.utils.ImageUrlHelper
import com.renmera.commonui.utils.RecyclerViewUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view3.VpSwipeRefreshLayout
import com.renmera.ledian.track.LeDianTracker
import com.renmera.log.LeoLog
import com.renmera.log.ThirdLog
import com.renmera.log.ViewExposureLogUtils
import com.renmera.map.event.LocationChangeEvent
import com.renmera.privateCoach.R as ResourceIds
import com.renmera.privateCoach.activity.CoachFilterActivity
import com.renmera.privateCoach.bean.CoachBigFilterBean
import com.renmera.privateCoach.bean.CoachBigFilterBeanV3
import com.renmera.privateCoach.channel.adapter.CoachChannelAdapter
import com.renmera.privateCoach.channel.base.ChannelListApi
import com.renmera.privateCoach.channel.flow.WidgetFlow
import com.renmera.privateCoach.channel.model.api.ModuleConfigApi
import com.renmera.privateCoach.channel.model.bean.CoachChannelBean
import com.renmera.privateCoach.channel.model.bean.CoachChannelPageData
import com.renmera.privateCoach.channel.model.bean.CoachChannelConfigBean
import com.renmera.privateCoach.channel.model.bean.NearByBean
import com.renmera.privateCoach.channel.model.bean.StickySearchModel
import com.renmera.privateCoach.channel.nativewidget.FilterHeaderContract
import com.renmera.privateCoach.channel.nativewidget.NearbyHeaderContract
import com.renmera.privateCoach.channel.viewmodel.CoachChannelViewModel
import com.renmera.privateCoach.utils.CoachTrackUtils
import com.renmera.privateCoach.view.homeheadview.IFilterHeaderView
import com.renmera.privateCoach.view.homeheadview.FilterHeaderView
import com.renmera.privateCoach.view.homeheadview.FilterHeaderViewV4
import com.renmera.privateCoach.view.homepopview.FilterPopupWindow
import com.renmera.privateCoach.view.homepopview.FilterViewFlipper
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.network.NetworkStatusHelper
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.StringUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import kotlin.jvm.internal.Ref

/**
 * Registers with EventBus in onCreateView and unregisters in onDestroyView, so onEvent only runs
 * while a view exists.
 */
class LemobileCoachChannelFragment : AbsFragment() {
    /**
     * Set from a store search event; it and collection go into the store selection bundle that
     * firstFilterClickEvent builds.
     */
    private var brands: String? = null
    private var collection: String?= null
    /**
     * Filled from the store event's zone and reset to "0" by resetQueryParams;
     * firstFilterClickEvent only writes it to the log.
     */
    private var countyId:String? = null
    /**
     * Assigned in initView; onDestroy dereferences it with !!, so initView must have run before
     * the fragment is destroyed.
     */
    private var mActivity: Activity? = null
    /**
     * Taken again from the popup on each showPopupFilter call, because the popup owns the flipper.
     */
    private var mFilterViewFlipper: FilterViewFlipper? = null
    /**
     * 吸顶筛选头部之前是否被隐藏过
     */
    var mHeaderHideBefore = false
    /**
     * Container for the sticky header that StickyHeaderHelper2 manages in initView.
     */
    private var mHeaderView: VisibleChangeFrameLayout? = null
    /**
     * Keeps onResume to a single initial load; needRefresh and resetLoad set it, and a login or
     * logout event clears it so the next onResume loads again.
     */
    private var mIsDataInit = false
    /**
     * 是否正在惯性滑动
     * 用于处理滑动结束后弹出顶部筛选的逻辑
     */
    private var mIsFling = false
    /**
     * Built in initView with the activity, so it stays null if the fragment has no activity at
     * that point.
     */
    var mAdapter:CoachChannelAdapter?=null
    /**
     * Shared with the activity through ViewModelProvider(activity), so store fields written here
     * are visible to other fragments of the same activity.
     */
    var mViewModel:CoachChannelViewModel?=null
    /**
     * Set only by loadCoachListByFilter and cleared by loadCoachList on the first page, where it
     * shows the loading dialog.
     */
    private var mIsLoadingByFilter = false
    /**
     * Private and only ever set to true, so only the first successful LocationChangeEvent reloads
     * the list.
     */
    private var mIsLoadingByLocation = false
    /**
     * Filter header inside the list; every state change is applied to it and to
     * head_groupFilterView together, and showPopupFilter anchors to it when the head view cannot
     * be used.
     */
    var groupFilterView: IFilterHeaderView? = null
    /**
     * Preferred popup anchor while it is visible and its top is not above the list (top >= 0).
     */
    var head_groupFilterView: IFilterHeaderView? = null
    private var mIsScroll = false
    /**
     * Prevents performFilterClick from scrolling to the sticky position twice in a row; any scroll
     * that is not a fling clears it.
     */
    private var mHasScrolledTopBefore = false

    /**
     * Cleared on drag, so a float ad show that was scheduled 1 s earlier does nothing if the user
     * drags again before it fires.
     */
    private var mIsShowRightPop = true
    private var mPopupWindow: FilterPopupWindow? = null

    /**
     * Sort options; sortFilterCoach uses element 0's options to turn mSort into a label.
     */
    private var mFirstFilterList: List<CoachBigFilterBean.DataBean>? = null        //排序筛选条件
    /**
     * Data for filter panel 2; thirdFliterClickEvent returns early while it is null or empty.
     */
    private var mSectionList: List<CoachBigFilterBean.DataBean>? = null          //筛选数据
    var mSectionListV3:List<CoachBigFilterBeanV3.Filter>? = null
    /**
     * Data for the time panel (index 1); showPopupFilter shows it only when it is non-empty.
     */
    private var mTimerSectionList:ArrayList<CoachBigFilterBean.DataBean?>? = null
    private var mIsTimeInnerSelected = false      //是否选中时间内筛选
    /**
     * Set when performFilterClick must scroll first; the scroll listener opens the popup once that
     * scroll has settled.
     */
    private var mNeedShowFilter = false
    /**
     * Makes the dialog request in onVisibilityChangedToUser happen at most once per fragment
     * instance.
     */
    private var mHasShowAd = false
    /**
     * 排序 等于0 为默认
     */
    private var mSort = 0
    /**
     * Open filter panel: 0 sort, 1 time, 2 filter, 3 filter V3, -1 none. Tapping the header of the
     * open panel closes it again.
     */
    private var mFilterIndex = -1

    /** 筛选条件 */
    val filterMap: MutableMap<String, Array<String>?> = HashMap()

    /** 时间筛选条件 */
    private val timeFilterMap: MutableMap<String, Array<String>?> = HashMap()

    /**
     * true == 显示浮窗，false == 隐藏浮窗
     */
    private var floatAdShowStatus = true

    /**
     * The refresh listener calls loadData; loadCoachList and the busy branch of loadData stop the
     * spinner.
     */
    private var mSwipeRefreshLayout: VpSwipeRefreshLayout? = null
    private var mFloatAdIV: ImageView? = null
    private var mRecyclerView: RecyclerView? = null
    var mRecyclerViewUtil: RecyclerViewUtils? = null

    /**
     * "0" stands for no store selected; parseArguments, bundle reads and resetQueryParams all fall
     * back to it.
     */
    private var mStoreId = "0"
    private var mStoreName: String? = null
    // 离当前门店的距离
    private var mStoreDistance: String? = null
    private var mStoreImageUrl: String? = null
    //当前选城定位选中的城市id
    var mCityId = 2
    private var mNeedRefresh = false
    /**
     * Time of the last reload done by needRefresh, used for its 5 s throttle; 0 means none yet.
     */
    private var mLastTimeInMills: Long = 0
    private var mReloadWhileCitySync = false
    /**
     * Cached after the first successful fetch in loadFilter; while it is null every loadFilter
     * call fetches again.
     */
    var mFilterData:CoachBigFilterBeanV3? = null
    /**
     * Shared with the adapter; loadFilter looks up the "FILTER_DATA" widget in its nameToWidget
     * map.
     */
    val mWidgetToFlow = WidgetFlow()
    /**
     * From the "showSearch" argument; when true, configLogic puts a StickySearchModel first in the
     * seed list.
     */
    var mShowSearch = true
    /**
     * Runs the float ad reveal 1 s after scrolling stops.
     */
    private val mHandler = Handler()

    var mCoachListConfigBean:CoachChannelConfigBean.GroupsBean?=null
    var mNearbyConfigBean:CoachChannelConfigBean.GroupsBean?=null
    /**
     * One holder per after-coach group; loadAfterCoach fetches all of them concurrently and goes
     * straight to loadNearby when the list is empty.
     */
    var mAfterCoachApi =ArrayList<ApiGroupHolder>()
    var mCoachListAPi:ChannelListApi?=null
    var mNearbyApi:ChannelListApi?=null

    /**
     * Incremented before each coach request, so the first request after a reset to 0 asks for page
     * 1. Volatile because IO coroutines read it.
     */
    @Volatile var pageIndex = 0
    /**
     * Nearby page counter; it follows the same increment-before-request rule as pageIndex.
     */
    @Volatile var recommendPageIndex = 0

    /**
     * Guard checked by loadCoachList and loadNearby. loadAfterCoach sets it without checking, and
     * loadData and onDestroyView force it back to false.
     */
    @Volatile var mIsLoading = false
    /**
     * Makes the load-more listener call loadNearby instead of loadCoachList; loadCoachList and
     * loadData set it back to false.
     */
    var mIsLoadNearBy = false
    var mLocationSelectEvent: LocationSelectEvent? = null
    /**
     * Forces the first config request; it turns false only after a non-empty config json arrives,
     * so failed attempts keep forcing.
     */
    private var mForceRefresh = true

    /**
     * Refilled by loadAfterCoach on an IO thread before LoadAfterCoachAppender reads it on the
     * main thread.
     */
    var mDataList:MutableList<Any?> = ArrayList()

    /**
     * Used as the distance when a location fix arrives with no selection; logLocationSelected
     * reports 3000 as "附近3km".
     */
    val mDefaultDistance = 3000

    /**
     * Pairs an after-coach api with the config group it came from.
     */
    class ApiGroupHolder {
        var api:ChannelListApi?=null
        var groupBean:CoachChannelConfigBean.GroupsBean?=null
    }

    /**
     * Counters of rows already added; configLogic resets both to 0, while loadCoachListByFilter
     * sets the coach counter to 1 and the nearby counter to 0.
     */
    @Volatile
    var mNearbyAddedIndex = 0
    @Volatile
    var mCoachAddedIndex = 0

    /**
     * Set by loadCoachListByFilter together with the paging reset.
     */
    var mNeedClearCoach = false

    /**
     * Sort id chosen in the V3 sort panel; -1 until one is picked.
     */
    var mSortId = -1


    fun getStoreId():String{
        return mStoreId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets ARouter inject annotated fields before the view is created.
        ARouter.getInstance().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Paired with the unregister in onDestroyView; a recreated view registers again.
        EventBusManager.getInstance().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun getContentViewId(): Int {
        return ResourceIds.layout.coach_fragment_coach_channel_lemobile
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        afterCreate()
        // The page exposure event is only tracked when the root view was inflated.
        if(mRootView != null) {
            ThirdLog.viewExposureTrack(mRootView, "pt_course_homepage_browse", JSONObject())
        }
    }

    /**
     * Synchronized so that adds from concurrent fetches are not lost; a null size adds 0, so two
     * calls with 10 take the counter from 0 to 20.
     */
    @Synchronized
    fun addCoachIndex(size:Int?){
        mCoachAddedIndex += size ?: 0
    }

    /**
     * Same rule as addCoachIndex, for the nearby counter.
     */
    @Synchronized
    fun addNearbyIndex(size:Int?) {
        mNearbyAddedIndex += size ?: 0
    }

    /**
     * Fetches filter data only when it is not cached, then puts the filter header in the list
     * (loadFilterHeader), which requests the first coach page. The list, nearby and after-coach
     * apis are set by ConfigLoader from the config groups.
     */
    fun loadFilter() {
        // Runs the fetch on IO and switches to Main for the list work, because loadFilterHeader
        // touches views.
        CoroutineScope(Dispatchers.IO).launch {
            if (mFilterData==null) {
                // A missing widget or api gives null, which leaves the cache empty so the next
                // call tries again.
                mFilterData = mWidgetToFlow.nameToWidget["FILTER_DATA"]
                    ?.widgetApi?.getRemoteData(activity, null, null, false) as CoachBigFilterBeanV3?
            }
            withContext(Dispatchers.Main) {
                LogUtils.e("coach-dynamic-LCCF", "loadFilter , 加载数据!")
                // Load-more is enabled before the header is added, so the first coach page can be
                // triggered by scrolling.
                mRecyclerViewUtil?.setLoadMoreEnable(true)
                loadFilterHeader()
            }

        }
    }

    /**
     * Requests the next coach page and routes the result; it returns early without an api or while
     * another load runs.
     */
    fun loadCoachList() {
        // Any coach load ends a pull-to-refresh that is still spinning.
        if (mSwipeRefreshLayout?.isRefreshing == true) {
            LogUtils.e("coach-dynamic-LCCF", "下拉刷新结束")
            mSwipeRefreshLayout?.isRefreshing=false
        }
        // Switches load-more back to coach paging; nearby paging is turned on again elsewhere.
        mIsLoadNearBy =  false
        if (mCoachListAPi==null) {
            LogUtils.e("coach-dynamic-LCCF", "mCoachListAPi is null")
            return
        }
        if (mIsLoading) {
            LogUtils.e("coach-dynamic-LCCF", "私教列表，正在加载下一页数据，返回不执行")
            return
        }

        LogUtils.e("coach-dynamic-LCCF", "私教列表，加载下一页数据")
        mIsLoading = true
        // Increment happens before the request; after a reset to 0 the request is for page 1.
        pageIndex++
        if (mIsLoadingByFilter&&pageIndex==1) {
            mIsLoadingByFilter = false
            showLoadingDialog()
        }
        // The request runs on IO and the result is handled on Main, because handleCoachListResult
        // updates the list.
        CoroutineScope(Dispatchers.IO).launch {
            val result = requestMoreCoaches()
            withContext(Dispatchers.Main) {
                // A non-empty list is a page; its last element is read as the page info and
                // becomes null if it is not a CoachChannelPageData. An empty list is not matched
                // here and falls to the error branch.
                if (result is List<*> && result.isNotEmpty()) {
                    LogUtils.e("coach-dynamic-LCCF", "loadCoachList, 返回List")
                    handleCoachListResult(false, result.filterNotNull(), result.last() as? CoachChannelPageData)
                } else if (result is CoachChannelBean) {
                    // 第一页没有私教：空数据行
                    handleCoachListResult(true, ArrayList(), null)
                } else {
                    // Failure path: page 1 shows the network error view; a later page goes back
                    // one number, so after a failed page 3 the next load-more asks for page 3
                    // again.
                    hideLoadingDialog()
                    if (pageIndex == 1) {
                        LogUtils.e("coach-dynamic-LCCF", "loadCoachList pageIndex == 1, 返回非List！！！")
                        showNetErrorView()
                    } else {
                        LogUtils.e("coach-dynamic-LCCF", "loadCoachList pageIndex ≠ 1, 返回非List！！！")
                        pageIndex--
                        mRecyclerViewUtil?.showLoadError()
                    }
                    // Only this branch clears the loading flag here; the two branches above leave
                    // it to handleCoachListResult.
                    mIsLoading = false
                }
            }

        }
    }

    /**
     * Loads every after-coach group concurrently and appends their rows in config order.
     */
    fun loadAfterCoach(){
        if (mAfterCoachApi.size == 0) {
            LogUtils.e("coach-dynamic-LCCF", "mAfterCoachApi is empty")
            loadNearby()
            return
        }
        LogUtils.e("coach-dynamic-LCCF", "loadAfterCoach, 加载数据")
        // Set without checking, so a load-more that arrives during this fetch is ignored by the
        // other loaders' guards.
        mIsLoading = true
        CoroutineScope(Dispatchers.IO).launch {
            // One async per holder, all started before any await, so the requests overlap.
            val deferredList = mAfterCoachApi.map {
                async {
                    LoadAfterCoachFetcher(it, this@LemobileCoachChannelFragment)()
                }
            }
            // Cleared before awaiting; awaiting in list order keeps the rows in group order
            // whatever the finish order. List results are flattened, and any other result (null
            // included) adds one entry.
            mDataList.clear()
            deferredList.forEach {
                val data = it.await()
                if (data is List<*>) {
                    mDataList.addAll(data)
                } else {
                    mDataList.add(data)
                }
            }
            LogUtils.e("coach-dynamic-LCCF", "loadAfterCoach, mDataList.size:${mDataList.size}")

            withContext(Dispatchers.Main) {
                // Appending is done on Main because it changes the adapter's data.
                LoadAfterCoachAppender(this@LemobileCoachChannelFragment)()
            }
        }
    }

    /**
     * Requests the next nearby recommendation page, guarded the same way as loadCoachList.
     */
    fun loadNearby(){
        if (mNearbyApi==null) {
            LogUtils.e("coach-dynamic-LCCF", "mNearbyApi is null")
            return
        }
        if (mIsLoading) {
            LogUtils.e("coach-dynamic-LCCF", "loadNearby, 正在加载下一页数据，返回不执行")
            return
        }

        LogUtils.e("coach-dynamic-LCCF", "loadNearby, 加载下一页数据")
        mIsLoading = true
        // Incremented before the request, so the first nearby request after a reset asks for page
        // 1.
        recommendPageIndex++
        CoroutineScope(Dispatchers.IO).launch {
            val result = requestMoreData()
            val loadMoreDatas = Ref.ObjectRef<List<Any?>>()
            // A non-list result is treated as an empty page rather than as an error.
            loadMoreDatas.element = if (result is List<*>) result else ArrayList()
            LogUtils.e("coach-dynamic-LCCF", "loadNearby, loadMoreDatas.size: ${loadMoreDatas.element.size}")
            withContext(Dispatchers.Main) {
                // The Ref wrapper carries the page into applyNearbyData on the main thread.
                applyNearbyData(loadMoreDatas)
            }
        }
    }
    private fun getFloatAd() {
        // The result comes back through mFloatAdBeanMLD, which initViewModel observes.
        mViewModel?.getFloatAd()
    }

    private fun changeFloatAdShowStatus(isShow: Boolean) {
        // A GONE ad means there was nothing to show, so no animation runs.
        if (mFloatAdIV?.visibility == View.GONE) {
            return
        }

        // Stops a repeat call with the same state from restarting the animation.
        if (floatAdShowStatus == isShow) {
            return
        }

        floatAdShowStatus = isShow
        if (isShow) {
            // Slides the ad in from 67dp to the right back to 0 over 200 ms; the else branch
            // slides it out the opposite way.
            val animator = ObjectAnimator.ofFloat(
                mFloatAdIV,
                "translationX",
                DensityUtils.dip2px(67).toFloat(),
                0f
            )
            animator.duration = 200
            animator.start()
        } else {
            val animator = ObjectAnimator.ofFloat(
                mFloatAdIV,
                "translationX",
                0f,
                DensityUtils.dip2px(67).toFloat()
            )
            animator.duration = 200
            animator.start()
        }
    }

    private fun filterCoach(data: Intent?) {
        // A missing map bundle gives an empty filter. The whole map is replaced each time, so keys
        // that are absent from the result are dropped.
        val selectedFilter = data!!.getBundleExtra("COACH_FILTER_DATA_MAP") ?: Bundle.EMPTY
        filterMap.clear()
        for (key in selectedFilter.keySet()) {
            filterMap[key] = selectedFilter.getStringArray(key)
        }
        // Unchecked cast of the serializable extra; a different type fails only when the list is
        // used.
        mSectionList = data.getSerializableExtra("Coach_Smart_Filter_Data") as List<CoachBigFilterBean.DataBean>
        val isSelect = data.getBooleanExtra("COACH_SMART_FILTER_IS_SELECT", false)
        groupFilterView?.setFilterState( isSelect,2,"")
        head_groupFilterView?.setFilterState( isSelect,2,"")
        // Filter panel 2 reloads through loadData, which also reloads the config; V3 only restarts
        // coach paging.
        loadData()
    }

    private fun filterCoachV3(data: Intent) {
        val selectedFilter = data.getBundleExtra("COACH_FILTER_DATA_MAP") ?: Bundle.EMPTY
        filterMap.clear()
        for (key in selectedFilter.keySet()) {
            filterMap[key] = selectedFilter.getStringArray(key)
        }
        // The same unchecked-cast rule applies to the V3 filter list.
        mSectionListV3=  data.getSerializableExtra("Coach_Smart_Filter_Data") as List<CoachBigFilterBeanV3.Filter>
        val isSelect = data.getBooleanExtra("COACH_SMART_FILTER_IS_SELECT", false)
        groupFilterView?.setFilterState( isSelect,3,"")
        head_groupFilterView?.setFilterState( isSelect,3,"")
        // Keeps the config and starts coach paging from page 1.
        loadCoachListByFilter()
    }

    private fun timeFilterCoach(data: Intent) {
        val selectedFilter = data.getBundleExtra("COACH_FILTER_DATA_MAP") ?: Bundle.EMPTY
        // Time filters are kept in their own map, so applying them leaves filterMap unchanged.
        timeFilterMap.clear()
        for (key in selectedFilter.keySet()) {
            timeFilterMap[key] = selectedFilter.getStringArray(key)
        }
        mTimerSectionList = data.getSerializableExtra("Coach_Smart_Filter_Data") as ArrayList<CoachBigFilterBean.DataBean?>
        val isSelect = data.getBooleanExtra("COACH_SMART_FILTER_IS_SELECT", false)
        groupFilterView?.setFilterState( isSelect,1,"")
        head_groupFilterView?.setFilterState( isSelect,1,"")
        loadData()
    }

    private fun sortFilterCoach(data: Intent) {
        // mSort is an index into the first sort group's options; 0 means the default.
        mSort = data.getIntExtra("COACH_SMART_FILTER_SORT", 0)
        val isSelect = mSort != 0
        // Label lookup: with mSort 2 and three options it is options[2].name; with only two
        // options, or no sort list, it is "默认排序".
        val sortName = if (mFirstFilterList == null || mFirstFilterList!!.isEmpty()) {
            "默认排序"
        } else {
            if (mFirstFilterList!![0].options.size > mSort) {
                mFirstFilterList!![0].options[mSort].name
            } else {
                "默认排序"
            }
        }
        groupFilterView?.setFilterState(isSelect,0,sortName)
        head_groupFilterView?.setFilterState( isSelect,0,sortName)
        loadData()
    }

    /**
     * Header state index 10 is used for the time-inner toggle, and the chosen value is stored
     * before reloading.
     */
    private fun timeInnerFilterCoach(isTimeInnerSelected: Boolean) {
        mIsTimeInnerSelected = isTimeInnerSelected
        groupFilterView?.setFilterState( isTimeInnerSelected,10,"")
        head_groupFilterView?.setFilterState( mIsTimeInnerSelected,10,"")
        loadData()
    }
    /**
     * Index 11 is always shown as selected once a V3 sort is chosen.
     */
    private fun sortFilterCoachV3(sortId: Int) {
        mSortId = sortId
        groupFilterView?.setFilterState( true,11,"")
        head_groupFilterView?.setFilterState( true,11,"")
        loadCoachListByFilter()
    }

    /**
     * Restarts coach paging without reloading the config. If a load is already running,
     * loadCoachList returns at its guard and mIsLoadingByFilter stays set until the next page-1
     * request.
     */
    private fun loadCoachListByFilter(){
        mIsLoadingByFilter = true
        mCoachAddedIndex = 1
        mNearbyAddedIndex = 0
        pageIndex = 0
        recommendPageIndex = 0
        mNeedClearCoach = true
        loadCoachList()
    }

    private fun setFilterViewStore(
        storeName: String?,
        distance: Int,
        coachArea: String?,
        imageUrl: String?,
        storeCount: Int
    ) {
        // Copies the store into the shared ViewModel before the header labels are updated.
        mViewModel?.storeId = mStoreId
        mViewModel?.storeName = storeName
        mViewModel?.coachArea = coachArea
        mViewModel?.imageUrl = imageUrl
        mViewModel?.distance = distance
        mViewModel?.storeCount = storeCount
        // 选择了城市但未选区域和门店时显示"全城"
        val locationName = if ("1" == mLocationSelectEvent?.type
            && mLocationSelectEvent?.zoneId == null
            && (mLocationSelectEvent?.storeList?.size ?: 0) == 0
        ) "全城" else ""
        // "全城" shows only for a type "1" selection with no zone and no stores; a null selection
        // event fails the type check and gives an empty label.
        head_groupFilterView?.setLocationName(locationName, distance, storeCount)
        groupFilterView?.setLocationName(locationName, distance, storeCount)
        // Analytics super properties are only replaced when a store name exists.
        if (!TextUtils.isEmpty(storeName)) {
            try {
                val properties = JSONObject()
                properties.put("pub_store_id", mStoreId)
                properties.put("pub_store_name", storeName)
                AnalyticsHelper.registerSuperProperties(properties)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The ViewModel is scoped to the activity, and the observer to this fragment. Only
     * the first ad in the list is shown, and a click routes only when linkUrl is not blank.
     */
    private fun initViewModel() {
        // Null when the fragment has no activity, which also leaves the ad observer unregistered.
        mViewModel = activity?.let { ViewModelProvider(it).get(CoachChannelViewModel::class.java) }
        mViewModel?.mFloatAdBeanMLD?.observe(this, Observer<SceneAdvertisementResult> { sceneAdvertisementResult ->
            val showSize = sceneAdvertisementResult?.data?.list?.size ?: 0
            // A null result, null data or an empty list all give a size of 0 and hide the ad.
            if (showSize == 0) {
                mFloatAdIV?.visibility = View.GONE
            } else {
                val bean = sceneAdvertisementResult.data.list[0]
                mFloatAdIV?.visibility = View.VISIBLE
                // The listener is set on each emission, so a click always uses the latest first
                // ad; a blank linkUrl makes the click do nothing.
                mFloatAdIV?.setOnClickListener {
                    if (StringUtils.isNotBlank(bean.linkUrl)) {
                        UrlRouter(activity).router(bean.linkUrl)
                        val ptFloat = JSONObject()
                        try {
                            ptFloat.put("id", bean.advertisePlaceId)
                            ptFloat.put("name", bean.name)
                            ptFloat.put("url", bean.linkUrl)
                            ptFloat.put("scene_code", "privateCoachPage")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        LeoLog.logElementClick("ptFloat", "PrivateTrainer", ptFloat)
                        ViewExposureLogUtils.clickLog(
                            "浮窗",
                            "",
                            "私教首页",
                            bean.advertisePlaceId,
                            bean.name,
                            1,
                            bean.linkUrl
                        )
                    }
                }
                if (mFloatAdIV != null) {
                    // Loads the SMALL variant of the picture URL into the ad view.
                    Glide.with(mFloatAdIV!!.context)
                        .load(ImageUrlHelper.handleUrl(IImage.OriginSize.SMALL, bean.pictureUrl))
                        .into(mFloatAdIV!!)
                }
                // An exposure is logged for each non-empty emission, not only for the first one.
                ViewExposureLogUtils.exposureLog(
                    mFloatAdIV,
                    "浮窗",
                    "",
                    "私教首页",
                    bean.advertisePlaceId,
                    bean.name,
                    1,
                    bean.linkUrl
                )
            }
        })
    }

    /**
     * Views are found first, then the ViewModel observer is set up and arguments are read; data
     * loading itself starts in onResume.
     */
    private fun afterCreate() {
        LogUtils.e("xieshangyi-tab-locate", "CoachChannelFragment afterCreate")
        initView(mRootView)
        initViewModel()
        initData()
        mPopupWindow = FilterPopupWindow(activity)
        // Dismissing the popup resets both headers to the no-panel state.
        mPopupWindow?.setOnDismissListener {
            groupFilterView?.updateState(-1)
            head_groupFilterView?.updateState(-1)
        }
        onPostCreate()
    }


    private fun initView(view: View?) {
        mActivity = activity
        mFloatAdIV = view?.findViewById(ResourceIds.id.mFloatAdIV)
        mHeaderView = view?.findViewById(ResourceIds.id.headerLayout)
        mRecyclerView = view?.findViewById(ResourceIds.id.mRecyclerView)
        // 关闭 item 变更动画
        (mRecyclerView?.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
        (mRecyclerView?.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations =
            false
        (mRecyclerView?.itemAnimator as? SimpleItemAnimator)?.changeDuration = 0
        mRecyclerView?.layoutManager = LinearLayoutManager(mActivity)
        // The list adapter shares mWidgetToFlow with this fragment and gets an empty callback.
        mAdapter = mActivity?.let { CoachChannelAdapter(it, mWidgetToFlow) {} }

        // Stable ids let RecyclerView keep views for items whose id did not change across data
        // updates.
        mAdapter?.setHasStableIds(true)
        mRecyclerView?.adapter = mAdapter

        // The sticky header container is driven by the list's scrolling.
        StickyHeaderHelper2.init(mRecyclerView, mHeaderView, 0)
        // Registers which sticky header model class stands for the filter bean and for the nearby
        // bean.
        StickyTransferRegistry.registerTransfer(CoachBigFilterBeanV3::class.java, FilterHeaderContract.FilterStickyHeaderModel::class.java)
        StickyTransferRegistry.registerTransfer(NearByBean::class.java, NearbyHeaderContract.NearbyStickyHeaderModel::class.java)

        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    // When scrolling stops the ad comes back after 1 s, but only if no drag
                    // started in between.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        mIsShowRightPop = true
                        //延迟1s出现浮窗
                        mHandler.postDelayed({
                            if (mIsShowRightPop) {
                                changeFloatAdShowStatus(true)
                            }
                        }, 1000)
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        mIsShowRightPop = false
                        changeFloatAdShowStatus(false)
                    }
                    // A settling scroll hides the ad but does not cancel a reveal that is already
                    // pending.
                    RecyclerView.SCROLL_STATE_SETTLING -> changeFloatAdShowStatus(false)
                    else -> {
                    }
                }

            }

        })
        //监听是否通过惯性滑动
        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // A settling state also follows smoothScrollBy from smoothScrollToTop, so the
                // filter popup held back by performFilterClick opens when that scroll stops.
                if (newState ==RecyclerView.SCROLL_STATE_SETTLING) {
                    mIsFling = true
                    mIsScroll=false
                } else if (newState ==RecyclerView.SCROLL_STATE_IDLE) {
                    //惯性滑动结束后展示待弹出的筛选框
                    if (mIsFling){
                        if (mNeedShowFilter){
                            mNeedShowFilter=false
                            showPopupFilter()
                        }
                    }
                    mIsFling = false
                    mIsScroll=false
                    // If the in-list header has scrolled above the top, the sticky header view is
                    // shown again and the flag is cleared.
                    if (mHeaderHideBefore) {
                        if (((head_groupFilterView as? FilterHeaderViewV4)?.top ?: 0) < 0) {
                            LogUtils.d("coach-dynamic-LCCF", "展示header")
                            (groupFilterView as? FilterHeaderViewV4)?.visibility =
                                View.VISIBLE
                            mHeaderHideBefore = false
                        }
                    }
                }
            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                mIsScroll=true
                // A manual scroll clears mHasScrolledTopBefore, so the next filter click may
                // scroll to the sticky position again.
                if(!mIsFling){
                    mHasScrolledTopBefore=false
                }
            }
        })

        mRecyclerViewUtil = RecyclerViewUtils(mRecyclerView)
        // mIsLoadNearBy decides which loader a scroll to the bottom calls.
        mRecyclerViewUtil?.setRecyclerViewLoadMoreListener {
            if (!mIsLoadNearBy) {
                LogUtils.i("coach-dynamic-LCCF", "滑动，私教列表：开始加载加载下一页数据")
                loadCoachList()
            } else {
                LogUtils.i("coach-dynamic-LCCF", "滑动，附近推荐：开始加载加载下一页数据")
                loadNearby()
            }
        }
        mSwipeRefreshLayout = view?.findViewById(ResourceIds.id.mSwipeRefreshLayout)

        // Pull-to-refresh runs a full reload through loadData.
        mSwipeRefreshLayout?.setOnRefreshListener {
            LogUtils.e("coach-dynamic-LCCF", "下拉刷新开始")
            loadData()
        }
    }



    private fun initData() {
        // Arguments are read before the city, and neither step loads data.
        parseArguments()
        setCity()
    }

    // 获取门店数据
    private fun parseArguments() {
        // getString with a default returns "0" when the storeId key is absent or its value is
        // null.
        val args = arguments
        if (args != null) {
            mStoreId = args.getString("storeId", "0")
            mStoreName = args.getString("storeName")
            mStoreImageUrl = args.getString("storeImageUrl")
            mShowSearch=args.getBoolean("showSearch",true)
        }
        LogUtils.e("xieshangyi-tab-locate", "CoachChannelFragment initData, mStoreId=$mStoreId|mStoreName=$mStoreName|mStoreImageUrl=$mStoreImageUrl")
    }

    //获取当前选中城市id
    private fun setCity(){
        // Overwrites the default city id 2 with the current city id.
        mCityId = CityUtils.getCityId()
    }

    /**
     * After a load, the first call only arms mNeedRefresh. Later calls reload at most once per 5
     * s: with a reload at t, a call at t+3s is skipped and one at t+6s reloads.
     */
    override fun needRefresh() {
        if (!mNeedRefresh) {
            LogUtils.e("xieshangyi-refresh-event-coach-dynamic-index", "CoachChannelFragment 底部/顶部/前后台切换，不不不加载数据，因为onResume 或 reloadWhileCitySync 或 reloadWhileFinderShopSync 加载过数据")
            mNeedRefresh = true
            return
        }
        if (mLastTimeInMills > 0 && System.currentTimeMillis() - mLastTimeInMills < 5000) {
            LogUtils.e("coach-dynamic-LCCF", "CoachChannelFragment 底部/顶部/前后台切换，5s内不加载数据！！！")
            return
        }
        mLastTimeInMills = System.currentTimeMillis()
        LogUtils.e("xieshangyi-refresh-event-coach-dynamic-index", "CoachChannelFragment 底部/顶部/前后台切换需要重新加载数据")
        mIsDataInit = true
        initAllData()
    }

    /**
     * Marks data as loaded and turns the next needRefresh call into one that only arms.
     */
    fun resetLoad(){
        mNeedRefresh = false
        mIsDataInit = true
    }

    /**
     * Only the first resume (or the first after a login or logout event) loads; every resume
     * registers the store analytics properties again.
     */
    override fun onResume() {
        super.onResume()
        if (!mIsDataInit) {
            LogUtils.e("xieshangyi-refresh-event-coach-dynamic-index", "CoachChannelFragment onResume 加载数据")
            mIsDataInit = true
            mNeedRefresh = false
            initAllData()
        } else {
            LogUtils.e("xieshangyi-refresh-event-coach-dynamic-index", "CoachChannelFragment onResume 或 reloadWhileFinderShopSync 已经加载过数据")
        }

        if (!TextUtils.isEmpty(mStoreName)) {
            try {
                val properties = JSONObject()
                properties.put("pub_store_id", mStoreId)
                properties.put("pub_store_name", mStoreName)
                AnalyticsHelper.registerSuperProperties(properties)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        LeoLog.logNativePageEnter("FindCourseTab", "PrivateCoach")
    }

    /**
     * Requests the page dialogs once. If the host reports tab 1 hidden, mHasShowAd stays false so
     * a later visibility change can try again.
     */
    override fun onVisibilityChangedToUser(
        isVisibleToUser: Boolean,
        isHappenedInSetUserVisibleHintMethod: Boolean
    ) {
        if (isVisibleToUser && !mHasShowAd) {
            if (activity is FragmentHiddenChecker) {
                if ((activity as FragmentHiddenChecker).isFragmentHidden(1)) {
                    LogUtils.e("xieshangyi-ADialog", "不在课程tab，私教tab不请求弹框")
                    return
                }
            }
            LogUtils.e("xieshangyi-ADialog", "私教tab请求弹框")
            mHasShowAd = true
            AllDialogHelper.getAllDialog(
                activity,
                "privateCoachPage"
            )
        }
    }

    /**
     * Loaded once by configLogic and reused by later reloads.
     */
    var mModuleConfig : CoachChannelConfigBean?  = null

    /**
     * Resets the row counters, loads the module config if needed, then hands the seed list to
     * ConfigLoader.
     */
    private fun configLogic() {
        mCoachAddedIndex = 0
        mNearbyAddedIndex = 0
        mRecyclerViewUtil?.setLoadMoreEnable(true)
        // The handler only logs, so a failure in this coroutine, such as requireContext on a
        // detached fragment, stops the load without crashing.
        val exceptionHandler = CoroutineExceptionHandler { _, _ ->
            LogUtils.e("coach-dynamic-LCCF", "协程异常处理")
        }
        CoroutineScope(Dispatchers.Main).launch(
            CoroutineName("协程异常处理") + exceptionHandler) {
            if (mModuleConfig == null) {
                LogUtils.i("coach-dynamic-LCCF", "json模块配置，开始请求：" + Calendar.getInstance().timeInMillis + ", mForceRefresh = $mForceRefresh")
                val json = ModuleConfigApi.loadConfigPageSuspend(requireContext(), "coachlist", mForceRefresh)
                LogUtils.i("coach-dynamic-LCCF", "返回json模块内容： " + Calendar.getInstance().timeInMillis)
                // An empty json leaves mModuleConfig null and mForceRefresh true, so the next
                // loadData requests it again.
                if (!StringUtils.isEmpty(json)) {
                    mForceRefresh = false
                    mModuleConfig = CoachChannelConfigBean()
                    mModuleConfig = JSON.parseObject(json,CoachChannelConfigBean::class.java)
                }

                LogUtils.i("coach-dynamic-LCCF", "json 加载成功 ：" + Calendar.getInstance().timeInMillis)
            } else {
                LogUtils.e("coach-dynamic-LCCF", "mModuleConfig已存在，无需加载！！！")
            }

            var items: MutableList<Any?> = ArrayList()
            // The search row is the first item when mShowSearch is true; otherwise the seed list
            // starts empty.
            if(mShowSearch ) items.add(StickySearchModel(mStoreId))

            val tempDatas = Ref.ObjectRef<MutableList<Any?>>()
            tempDatas.element = items
            // ConfigLoader gets the launching coroutine's scope and runs on IO.
            withContext(Dispatchers.IO) {
                ConfigLoader(this@LemobileCoachChannelFragment, tempDatas)(this)
            }

        }
    }

    //初始化数据
    private fun initAllData() {
        // Shows the loading state and the current store labels before loading.
        showLoadingView()
        setFilterViewStore(mStoreName, mLocationSelectEvent?.distance ?: 0, "",mStoreImageUrl,mLocationSelectEvent?.storeCount?:0)
        LogUtils.e("coach-dynamic-index", "22222222")
        loadData()
    }
    /**
     * A call while loading does not wait: it shows content, clears mIsLoading, stops the refresh
     * spinner and returns, so the next call goes ahead.
     */
    private fun loadData() {
        if (mIsLoading) {
            showContentView()
            LogUtils.e("coach-dynamic-LCCF", "configLogic 正在加载，返回不执行")
            mIsLoading=false
            if (mSwipeRefreshLayout?.isRefreshing==true){mSwipeRefreshLayout?.isRefreshing=false}
            return
        }
        // Without a network the error view is shown and the paging state is left as it is.
        if (!NetworkStatusHelper.hasNetworkAvailable()) {
            showNetErrorView()
            return
        }
        // A full reload starts both counters again, so the next requests are page 1.
        pageIndex = 0
        recommendPageIndex = 0
        mIsLoadNearBy =  false
        LogUtils.e("coach-dynamic-index", "!!!!!!!!!!!!!!!!!!!!!加载数据")
        configLogic()
        getFloatAd()

    }

    //筛选
    fun initFilterListener() {
        // One listener serves both headers. Each panel button closes the popup when its panel is
        // already open and opens it otherwise.
        val headerClickListener = object : FilterHeaderView.FilterHeaderClickListener {
            override fun onSelectStoreClick() {
                firstFilterClickEvent()
            }

            override fun onFilterClick() {
                thirdFliterClickEvent()
            }

            override fun onFilterCLickV2(view: View) {
                ThirdLog.logTrack("PtListSelectMoreClick")
                // Tapping the open panel's button closes it; tapping another button switches to
                // that panel.
                if (mFilterIndex == 2) {
                    mFilterIndex=-1
                    mPopupWindow?.dismiss()
                    groupFilterView?.updateState(-1)
                    head_groupFilterView?.updateState(-1)
                } else {
                    groupFilterView?.updateState(2)
                    head_groupFilterView?.updateState(2)
                    mFilterIndex = 2
                    performFilterClick()
                }
            }

            override fun onFilterClickV3(view: View) {
                if (mFilterIndex == 3) {
                    mFilterIndex=-1
                    mPopupWindow?.dismiss()
                    groupFilterView?.updateState(-1)
                    head_groupFilterView?.updateState(-1)
                } else {
                    groupFilterView?.updateState(3)
                    head_groupFilterView?.updateState(3)
                    mFilterIndex = 3
                    performFilterClick()
                    // 筛选埋点
                    try {
                        val ptSelectedJSO = JSONObject()
                        ptSelectedJSO.put("button_name", "筛选")
                        ThirdLog.logTrack("pt_course_homepage_btn_click", ptSelectedJSO)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }

            }

            override fun onFilterDefaultClick(view: View) {
                ThirdLog.logTrack("PtListSelectOrderClick")
                if (mFilterIndex == 0) {
                    mFilterIndex=-1
                    mPopupWindow?.dismiss()
                    groupFilterView?.updateState(-1)
                    head_groupFilterView?.updateState(-1)
                } else {
                    groupFilterView?.updateState(0)
                    head_groupFilterView?.updateState(0)
                    mFilterIndex = 0
                    performFilterClick()
                }
            }

            override fun onFilterTimeClick(view: View) {
                ThirdLog.logTrack("PtListSelectTimeClick")
                if (mFilterIndex == 1) {
                    mFilterIndex=-1
                    mPopupWindow?.dismiss()
                    groupFilterView?.updateState(-1)
                    head_groupFilterView?.updateState(-1)
                } else {
                    groupFilterView?.updateState(1)
                    head_groupFilterView?.updateState(1)
                    mFilterIndex = 1
                    performFilterClick()
                }

            }

            override fun onFilterTimeInnerClick(view: View) {
                // The view's Boolean tag carries the toggle value; the popup closes whether or not
                // the tag is valid.
                ThirdLog.logTrack("exchange_coach")
                val data = view.tag
                if (data != null && data is Boolean) {
                    timeInnerFilterCoach(data)
                }

                mFilterIndex = -1
                if (mPopupWindow != null && mPopupWindow!!.isShowing) {
                    mPopupWindow!!.dismiss()
                }
                groupFilterView?.updateState(-1)
                head_groupFilterView?.updateState(-1)
            }

            override fun onFilterSortClick(view: View) {
                // The view's Int tag is the sort id, and the view's text is tracked as the filter
                // type.
                val data = view.tag
                if (data != null &&  data is Int) {
                    val sortId = data
                    sortFilterCoachV3(sortId)
                    try {
                        val lanvivia_private_coachList_fiter_click = JSONObject()
                        lanvivia_private_coachList_fiter_click.put("filter_type",(view as? TextView)?.text.toString())
                        CoachTrackUtils.logTrack("lanvivia_private_coachList_fiter_click", lanvivia_private_coachList_fiter_click)
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }
                mFilterIndex = -1
                if (mPopupWindow != null && mPopupWindow!!.isShowing) {
                    mPopupWindow!!.dismiss()
                }
                groupFilterView?.updateState(-1)
                head_groupFilterView?.updateState(-1)
            }
        }
        groupFilterView?.setOnClickHeaderListener(headerClickListener)
        head_groupFilterView?.setOnClickHeaderListener(headerClickListener)
    }

    //筛选点击事件
    private fun thirdFliterClickEvent() {
        // The filter activity needs the section list as its extra, so nothing opens without one.
        if (mSectionList == null || mSectionList!!.isEmpty()) {
            LogUtils.e("LCCF","过滤的接口有问题或者点击的太快了")
            return
        }
        try {
            LeoLog.logElementClick("Filter", "PrivateTrainer")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Opens the filter activity with request code 1312.
        startActivityForResult(Intent(activity, CoachFilterActivity::class.java).putExtra("Coach_Smart_Filter_Data", mSectionList as Serializable), 1312)
    }

    //定位点击事件
    private fun firstFilterClickEvent() {
        // Opens store selection. onEvent only accepts the resulting store events whose orgin or
        // scene is "4".
        LeoLog.logElementClick("ChooseStore", "PrivateTrainer")
        CoachTrackUtils.logClick("lanvivia_private_coachList_position_click")
        val bundle = Bundle()
        bundle.putString("zone_str", "")
        bundle.putString("brand_str", brands)
        bundle.putString("collection_str", collection)
        bundle.putString("origin_type", "2")
        bundle.putString("sceneType", "4")
        bundle.putString("toolbar_title", "选择门店")
        bundle.putString("storeCityId", CityUtils.getCityId().toString())
        bundle.putString("fixed_brand_id", "2,7")
        LogUtils.e("xieshangyi-select-store", "CoachChannelFragment, firstFilterClickEvent, countyId=$countyId|brands=$brands|collection=$collection|cityId=${CityUtils.getCityId()}")
        RouterHelper.goRouter(activity, "/storeSelect/storeListAndMapV2", bundle)
    }

    //智能筛选，时间筛选，默认排序点击事件
    private fun performFilterClick() {
        // When the head view is still below the top, it first scrolls by that offset and opens the
        // popup after the scroll; for example, a top of 240 scrolls by 240px. Otherwise the popup
        // opens at once.
        val top = (head_groupFilterView as ConstraintLayout?)?.top ?: 0
        LogUtils.e("coach-dynamic-LCCF", "performFilterClick, top: $top")
        if (top > 0&&!mHasScrolledTopBefore) {
            LogUtils.e("coach-dynamic-LCCF", "先吸顶再滚动")
            smoothScrollToTop(true, top)
            mHasScrolledTopBefore = true
            mNeedShowFilter=true

        } else {
            showPopupFilter()
        }
    }

    /**
     * Anchors to the head view when it is visible and not above the top, otherwise to the in-list
     * header; it then wires the result handler and fills the open panel.
     */
    private fun showPopupFilter() {
        if ((head_groupFilterView as ConstraintLayout?)?.visibility == View.VISIBLE && ((head_groupFilterView as ConstraintLayout?)?.top ?: 0) >= 0) {
            mPopupWindow?.show(head_groupFilterView as ConstraintLayout?)
        } else if ((groupFilterView as ConstraintLayout?)?.visibility == View.VISIBLE) {
            mPopupWindow?.show(groupFilterView as ConstraintLayout?)
        }
        mFilterViewFlipper = mPopupWindow?.filterViewFlipper
        mFilterViewFlipper?.setClickListener { intent ->
            when (intent.getIntExtra("COACH_SMART_FILTER_INDEX", -1)) {
                // The result intent's COACH_SMART_FILTER_INDEX picks the handler; an unknown index
                // only closes the popup.
                0 -> sortFilterCoach(intent)
                1 -> timeFilterCoach(intent)
                2 -> filterCoach(intent)
                3 -> filterCoachV3(intent)

            }
            mFilterIndex=-1
            mPopupWindow?.dismiss()
        }

        when (mFilterIndex) {
            1 -> {
                // Panels 1 to 3 are filled only when their data is non-empty; index 0 and any
                // other index use showFilterByIndex with the sort list.
                if (mTimerSectionList != null && mTimerSectionList!!.size >0){
                    mFilterViewFlipper?.showTimeFilter(mTimerSectionList as MutableList<CoachBigFilterBean.DataBean>?)
                }
            }
            2 -> {
                if (mSectionList != null && !mSectionList.isNullOrEmpty() ){
                    mFilterViewFlipper?.showFilter(mSectionList as MutableList<CoachBigFilterBean.DataBean>?)
                }
            }
            3->{
                if (mSectionListV3 != null && !mSectionListV3.isNullOrEmpty() ){
                    mFilterViewFlipper?.showFilterV3(mSectionListV3)
                }

            }
            else -> {
                mFilterViewFlipper?.showFilterByIndex(mFilterIndex, mFirstFilterList)
            }
        }

        // Tapping the flipper outside a panel closes the popup and resets the open index.
        mFilterViewFlipper?.setOnClickListener {
            mFilterIndex=-1
            mPopupWindow?.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            LeDianTracker.trackViewOnClick(it)
        }
    }


    /**
     * 平滑滚动吸顶过滤器
     */
    private fun smoothScrollToTop(needScrollToTop: Boolean, top: Int) {
        // Posted so that the scroll runs after any pending layout pass.
        if (!needScrollToTop) {
            return
        }
        mRecyclerView?.post {
            LogUtils.e(
                "coach-dynamic-LCCF",
                "isLayoutFrozen: ${mRecyclerView?.isLayoutFrozen}, top = $top"
            )
            mRecyclerView?.smoothScrollBy(0, top)
        }
    }

    /**
     * 选择门店后重新加载数据
     */
    fun reloadWhileFinderShopSync(bundle: Bundle) {
        // Applies a store chosen elsewhere; missing keys give "0" or null, and then it does a full
        // reload.
        mStoreId = bundle.getString("storeId", "0")
        mStoreName = bundle.getString("storeName")
        mStoreImageUrl = bundle.getString("storeImageUrl")
        mStoreDistance = bundle.getString("storeDistance")

        LogUtils.e("xieshangyi-tab-locate-coach-dynamic-index", "CoachChannelFragment reloadWhileFinderShopSync, storeAreaId=$mStoreId|storeName=$mStoreName|storeImageUrl=$mStoreImageUrl|distanceText=$mStoreDistance")
        setFilterViewStore(
            mStoreName,
            mLocationSelectEvent?.distance ?: 0,
            "",
            mStoreImageUrl,
            mLocationSelectEvent?.storeCount ?: 0
        )
        LogUtils.e("coach-dynamic-index", "3333333")
        loadData()
    }

    /**
     * 切换城市后记录城市id，-1 时取当前城市，仍为 -1 时使用默认城市
     */
    fun setReloadWhileCitySync(cityId: Int) {
        // A -1 from the caller falls back to the current city and then to 2, so -1 with no current
        // city gives 2.
        mReloadWhileCitySync = true
        mCityId = cityId
        if (cityId == -1) {
            mCityId = CityUtils.getCityId()
        }
        if (mCityId == -1) {
            mCityId = 2
        }
        LogUtils.e("xieshangyi-version-log", "setReloadWhileCitySync, mReloadWhileCitySync=$mReloadWhileCitySync, city_id=$mCityId")
    }

    override fun onDestroyView() {
        LogUtils.e("coach-dynamic-index", "onDestroyView")
        // Cleared so that a load left unfinished cannot block the loaders of a new view.
        mIsLoading = false
        EventBusManager.getInstance().unregister(this)
        super.onDestroyView()
    }

    /**
     * Receives every posted object and acts only on the types checked below; other objects, such
     * as the EventData this fragment posts, are ignored.
     */
    @Subscribe
    fun onEvent(event: Any?) {
        if (event is LocationChangeEvent) {
            LogUtils.e("xieshangyi-event-location", "CoachChannelFragment, 私教页面, 定位后回调")
            val locationChangeEvent: LocationChangeEvent = event
            // Reloads only for the first successful location fix, using the default distance of
            // 3000 when no location selection exists yet.
            if(locationChangeEvent.isLocationSuccess&&!mIsLoadingByLocation){
                mIsLoadingByLocation=true
                LogUtils.e("xieshangyi-event-location", "CoachChannelFragment, 私教页面, 定位成功刷新数据")
                if (mLocationSelectEvent == null) {
                    mLocationSelectEvent = LocationSelectEvent()
                    mLocationSelectEvent?.distance= mDefaultDistance
                }
                setFilterViewStore("", mLocationSelectEvent?.distance ?: 0, "", "",mLocationSelectEvent?.storeCount?:0)
                loadData()
            }
        } else if (event is CityHolder.CityInfo) {
            // A city change only records the city id (-1 becomes 2) and does not reload.
            LogUtils.e("xieshangyi-event-city", "CoachChannelFragment, 私教页面, 城市事件延迟刷新数据")
            val italySyncEvent: CityHolder.CityInfo = event
            mReloadWhileCitySync = true
            mCityId = italySyncEvent.cityId
            if (mCityId == -1) {
                mCityId = 2
            }
        } else if (event is SelectShopEvent) {
            // Only store search events with orgin "4" are handled.
            if ("4" != event.orgin) {
                LogUtils.e("xieshangyi-event-store", "CoachChannelFragment, 不是私教门店搜索事件")
                return
            }
            LogUtils.e("xieshangyi-event-store", "CoachChannelFragment, 私教门店搜索事件刷新数据")
            val shopEvent = event
            val data = JSONObject()
            val zoneId = shopEvent.zoneids.id
            val storeId = shopEvent.storeid
            mStoreId = storeId
            mStoreName = shopEvent.storename
            mStoreDistance = shopEvent.distanceText
            countyId = zoneId
            brands = shopEvent.brands.id
            collection = shopEvent.collections.id
            val storeImageUrl = shopEvent.storeImageUrl

            var storeIdText = ""
            // Header labels are updated only for a real store id, with distance 0 and one store;
            // an empty or "0" id skips this.
            if (!TextUtils.isEmpty(storeId) && "0" != storeId) {
                storeIdText = "" + storeId
                try {
                    data.put("store_id", storeId)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                val distanceText = shopEvent.distanceText
                val coachArea = shopEvent.coachArea
                mLocationSelectEvent = null
                setFilterViewStore(shopEvent.storename, 0, coachArea, storeImageUrl,1)

            }
            LeoLog.logElementClick("Done", "ChooseStore", storeIdText, data)

            //重置之前的门店选择事件并变成当前选中门店
            mLocationSelectEvent = LocationSelectEvent().also {
                // The selection is then replaced with a single-store type "1" selection for the
                // current city.
                it.scene = "4"
            }
            mLocationSelectEvent?.let {
                it.type = "1"
                it.cityId = mCityId
                val storeList = ArrayList<String>()
                storeList.add(storeId)
                it.storeList = storeList
                it.storeCount = 1
            }
            loadData()
        } else if (event is LocationSelectEvent) {
            // Only selections with scene "4" are handled; a null city id becomes 2, and with type
            // "1" the first store id becomes mStoreId.
            if ("4" != event.scene) {
                LogUtils.e("xieshangyi-event-store", ">>>>>> CoachChannelFragment, 不是私教新门店选择")
                return
            }
            LogUtils.e("xieshangyi-event-store", ">>>>>> CoachChannelFragment, 私教新门店事件刷新数据")
            val locationSelectEvent = event
            mLocationSelectEvent = locationSelectEvent
            mCityId = locationSelectEvent.cityId ?: 2
            if ("1" == locationSelectEvent.type && (locationSelectEvent.storeList?.size ?: 0) > 0) {
                mStoreId = (locationSelectEvent.storeList?.get(0) ?: 0).toString()
            }

            setFilterViewStore(
                "",
                mLocationSelectEvent?.distance ?: 0,
                "",
                "",
                mLocationSelectEvent?.storeCount ?: 0
            )
            loadData()
            logLocationSelected(locationSelectEvent)
        } else if (event is UserEvents.UserInfoEvent) {
            // A user info change clears the store and location selection and reloads at once.
            resetQueryParams()
            loadData()
        } else if (event is UserEvents.LoginEvent || event is UserEvents.LogoutEvent) {
            // Login and logout clear the selection and defer the reload to the next onResume.
            resetQueryParams()
            mIsDataInit = false
            LogUtils.e("xieshangyi-event-login", "CoachChannelFragment, 登录态刷新")
        } else if (event is ScheduleType) {
            val changeEvent = event
            // Types 1 and 3 refresh only when this page is the current pager page, and needRefresh
            // applies its own checks.
            if (changeEvent.type == 1 || changeEvent.type == 3) {
                if (isCurrentPageInViewPager) {
                    LogUtils.e("xieshangyi-refresh-event", "CoachChannelFragment 收到前后台事件，刷新")
                    needRefresh()
                } else {
                    LogUtils.e("xieshangyi-refresh-event", "CoachChannelFragment 收到前后台事件，不不不刷新")
                }
            }
        }
    }


    /**
     * Type "1" logs the stores joined by commas (for example "12,34"), or the zone when no stores
     * are selected. Other types log the distance in whole km by integer division, so 2500 gives
     * "附近2km".
     */
    private fun logLocationSelected(event:LocationSelectEvent) {
        try {
            val jsonObject = JSONObject()
            if ("1" == event.type) {
                if ((event.storeList?.size ?: 0) > 0) {
                    jsonObject.put("administrative_region_selection_id", "")
                    val builder = StringBuilder()
                    event.storeList?.forEachIndexed { index, storeId ->
                        builder.append(storeId)
                        if (index < event.storeList!!.size - 1) {
                            builder.append(",")
                        }
                    }
                    jsonObject.put("store_selection", builder)
                } else {
                    jsonObject.put("administrative_region_selection_id", event.zoneId)
                    jsonObject.put("store_selection", "")
                }
                CoachTrackUtils.logTrack("lanvivia_private_coachList_position_store_click", jsonObject)
            } else {
                jsonObject.put("position_distance", "附近" + (event.distance ?: 0) / 1000 + "km")
                CoachTrackUtils.logTrack("lanvivia_private_coachList_position_distance_click", jsonObject)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Returns to the no-store state; countyId also goes back to "0".
     */
    private fun resetQueryParams() {
        mStoreId = "0"
        mStoreName = ""
        countyId = "0"
        mLocationSelectEvent = null
    }



    /**
     * Clears Glide's memory cache and dismisses the popup before releasing it.
     */
    override fun onDestroy() {
        super.onDestroy()
        Glide.get(mActivity!!).clearMemory()
        if (mPopupWindow != null) {
            if (mPopupWindow!!.isShowing) {
                mPopupWindow!!.dismiss()
            }
            mPopupWindow = null
        }
    }

    /**
     * 页面开始时间，用于统计停留时长
     */
    var pageStartTime: Long = 0



    /**
     * Logs the page exit on pause; the entry is logged in onResume.
     */
    override fun onPause() {
        super.onPause()
        LeoLog.logPageExit("FindCourseTab", "PrivateCoach", null)
    }

    override fun onStop() {
        super.onStop()
        // stay_time is the time since onStart; for example, a start at 1000 and a stop at 61000
        // log 60000 ms.
        val privateCoachListPageViewJSON = JSONObject()
        try {
            privateCoachListPageViewJSON.put("is_instruction_course", false)
            privateCoachListPageViewJSON.put("is_pay_instruction_course", false)
            privateCoachListPageViewJSON.put("is_my_instruction_course", false)
            privateCoachListPageViewJSON.put("is_online_appoint", false)
            privateCoachListPageViewJSON.put("is_my_ptcoach", false)
            privateCoachListPageViewJSON.put("stay_time", System.currentTimeMillis() - pageStartTime)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ThirdLog.logTrack("PrivateCoachListPageView", privateCoachListPageViewJSON)
    }

    private fun onPostCreate() {
        // Announces entry to the coach home through EventBus; onEvent here does not act on
        // EventData.
        EventBusManager.getInstance().post(EventData("coach_home_enter", null))
    }

    override fun onStart() {
        super.onStart()
        // Starts the stay-time measurement that onStop reports.
        pageStartTime = System.currentTimeMillis()
    }

    companion object {
        private const val TAG = "LCCF"
        /**
         * Builds an instance whose arguments turn the search row on.
         */
        fun getInstance(): LemobileCoachChannelFragment {
            val fragment = LemobileCoachChannelFragment()
            val bundle = Bundle()
            bundle.putBoolean("showSearch", true)
            fragment.arguments = bundle
            return fragment
        }
    }

}
