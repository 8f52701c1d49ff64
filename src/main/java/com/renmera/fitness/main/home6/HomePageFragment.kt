/*
 * Builds the home tab: a two-column staggered RecyclerView inside a SmartRefreshLayout that has a
 * pull-down second floor, two sticky headers and floating ad, freshman and unregister overlays.
 * Each pull-to-refresh runs configLogic, which parses the home page config in a coroutine, lets
 * loadConfigFloors produce the floor items and a deferred post list, and appends the awaited posts
 * to the shared `datas` list bound to the adapter. Scroll thresholds and the load-more footer both
 * page the waterfall feed through loadmoreWaterFull, guarded by loadMoreIsRequest and noMoreDocs.
 * Store selection, message-box pushes, view-model requests, EventBus events and location changes
 * lead back to autoRefresh or to in-place item updates. Many events only set onResumeToRefresh,
 * which is consumed on the next resume, and a first-run guide appears once dealGuide has counted
 * two steps.
 */
package com.renmera.fitness.main.home6

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.fastjson.JSON
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.common.business.ad.NearStoreManager
import com.common.business.base.AbsFragment
import com.common.business.bean.common.SceneAdvertisementResult
import com.common.business.bean.location.CityResult
import com.common.business.dialog.CommonDialog
import com.common.business.event.user.CoachTypesChanged
import com.common.business.model.UserEvents.LoginEvent
import com.common.business.manager.CityDataManager as CityManager
import com.common.business.manager.UserInfoManager
import com.common.business.utils.CityUtils
import com.renmera.sdk.common.utils.DateUtils2 as CommonDateUtils
import com.renmera.fitness.growingio.AnalyticsHelper as SensorsHelper
import com.common.business.api.BusinessApi
import com.renmera.business.bean.NewUserRightsResult
import com.renmera.business.bean.PushResponse
import com.renmera.business.constants.AppConstants as PraiseStatus
import com.renmera.fitness.main.home5.el.ElContext as ApiElExpression
import com.renmera.business.event.UserEvents.MineUserInfoEvent
import com.renmera.business.store.SelectedStore as SelectStoreManager
import com.renmera.commonui.smartrefresh.twolevel.TwoLevelHeader
import com.renmera.commonui.smartrefresh.twolevel.TwoLevelListener
import com.renmera.commonui.stickyheader.StickyHeaderHelper
import com.renmera.commonui.stickyheader.StickyTransferRegistry
import com.renmera.commonui.stickyheader.VisibleChangeFrameLayout
import com.renmera.fitness.R
import com.renmera.fitness.main.MainActivity
import com.renmera.fitness.main.home4.fragment.event.IPMyInfoEvent
import com.renmera.fitness.main.home6.adapter.HomeFixStaggeredGridLayoutManager
import com.renmera.fitness.main.home6.adapter.HomepageAdapter
import com.renmera.fitness.main.home6.bean.HomeConfigBean
import com.renmera.fitness.main.home6.bean.HomePageViewModel
import com.renmera.fitness.main.home6.bean.HomeWaterTemplatePage
import com.renmera.fitness.main.home6.bean.response.HomeCourseDynamicResBean
import com.renmera.fitness.main.home6.bean.response.HomeFloor1D5ResBean
import com.renmera.fitness.main.home6.bean.response.MessageBoxResBean
import com.renmera.fitness.main.home6.bean.response.MineShopHomeResBean
import com.renmera.fitness.main.home6.config.HomeConfigRepository
import com.renmera.fitness.main.home5.exposure.ExposureTracker
import com.renmera.fitness.main.home6.flow.HomeWidgetToFlow
import com.renmera.fitness.main.home6.lemobilewidget.LemobileWaterfullWidget
import com.renmera.fitness.main.home6.listener.MainFragmentListener
import com.renmera.fitness.main.home6.nativewidget.HomeCourseDynaimc
import com.renmera.fitness.main.home6.nativewidget.HomeFloor1D5View
import com.renmera.fitness.main.home6.nativewidget.HomeFreshmanView
import com.renmera.fitness.main.home6.nativewidget.HomeLoadMoreRequest
import com.renmera.fitness.main.home6.nativewidget.HomeMessageBox
import com.renmera.fitness.main.home5.nativewidget.HomeRightBottomAd
import com.renmera.fitness.main.home6.nativewidget.HomeTopBar
import com.renmera.fitness.main.home6.nativewidget.HomeUnregisterView
import com.renmera.fitness.main.opencode.event.RequestLocationPermissionEvent
import com.renmera.fitness.model.api.CollectionApi
import com.renmera.fitness.model.event.NoMoreDocsEvent
import com.renmera.fitness.utils.FitnessUtils
import com.renmera.ledian.LedianNodeBinder
import com.renmera.lithoengine.log.TagLogger
import com.renmera.litholog.LithoLogger
import com.renmera.log.LeoLog
import com.renmera.log.ThirdLog
import com.renmera.log.infoholder.DeviceInfoHolder
import com.renmera.login.api.LoginApi
import com.renmera.login.model.bean.UnRegisterInfo
import com.renmera.map.event.LocationChangeEvent
import com.renmera.map.event.LocationErrorEvent
import com.renmera.map.manager.LKLocationManager
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiResponse
import com.renmera.personal.feature.messagecenter.manager.MessageCenterManager
import com.renmera.screenadaptation.util.StatusBarUtils
import com.renmera.sdk.common.call.CallRouter as ObserverRegistry
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.storage.PreferenceHelper
import com.renmera.sdk.common.utils.DateUtils2 as DateUtils
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.screenadaptation.util.StatusBarUtils as ScreenUtils
import com.renmera.sdk.common.utils.StringUtils
import com.renmera.fitness.main.home5.loader.TemplateLoader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject
import zhy.com.highlight.HighLight
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import kotlin.math.min

/**
 * Implements Observer<LocationChangeEvent> so the fragment itself can be handed to the location
 * LiveData in registerListener, and HomePageCallback for queryUnRegister, dealGuide, scrollToTop
 * and getRvStatus.
 */
@SensorsDataFragmentTitle(title = "首页")
class HomePageFragment : AbsFragment(), Observer<LocationChangeEvent>, HomePageCallback {

    /**
     * Assigned in initView; refreshCourseDynamic and messageModuleRefresh call into it, so they
     * are only valid after onViewCreated has run.
     */
    lateinit var adapter: HomepageAdapter
    /**
     * Holds the host as an Activity; the cast in onAttach throws if the fragment is attached to a
     * non-Activity context.
     */
    private lateinit var context: Activity
    private var layout_home_container: ViewGroup? = null
    /**
     * When null, loadmoreWaterFull treats the feed as not ready and just closes the footer; when
     * set, loadMoreConfigBean is read with !!, so both are expected to be set together.
     */
    var loadMoreRequest: HomeLoadMoreRequest? = null
    var loadMoreConfigBean: HomeConfigBean.GroupBean2? = null
    /**
     * Set to true before a page load is launched; while it is true, further load-more triggers
     * return immediately, so at most one page request is in flight.
     */
    var loadMoreIsRequest = false
    /**
     * Mirrors the last NoMoreDocsEvent; once true, loadmoreWaterFull stops issuing page requests.
     */
    private var noMoreDocs = false
    /**
     * Parent job for the configLogic and loadmoreWaterFull coroutines; as a SupervisorJob, one
     * failing child does not cancel the others, and cancelling it in onDestroy stops every pending
     * page coroutine.
     */
    private val pageJob = SupervisorJob()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context as Activity
        // Only a host implementing MainFragmentListener receives the scroll-status callbacks;
        // otherwise mListener stays null and those calls are skipped.
        if (context is MainFragmentListener) {
            mListener = context
        }
    }

    private var mListener: MainFragmentListener? = null
    var lastStoreId: String? = null
    private var mHeaderLayout: VisibleChangeFrameLayout? = null
    private var mFloor15Layout: VisibleChangeFrameLayout? = null
    private var v_home_right_bottom_ad: HomeRightBottomAd? = null
    private var v_home_unregister: HomeUnregisterView? = null
    private var v_home_freshman: HomeFreshmanView? = null
    var refreshLayout: SmartRefreshLayout? = null
    private var two_level_header: TwoLevelHeader? = null
    private var second_floor_content: FrameLayout? = null
    /**
     * Makes the full-screen ad dismiss handler act only on its first call.
     */
    var hasDismiss = false
    /**
     * Counts dealGuide(true) calls; the guide shows only once this reaches 2, so it waits for two
     * separate triggers, one of which is the ad dismissal in initView.
     */
    var step = 0
    /**
     * 1 while the first visible item is a waterfall widget, 0 otherwise; it is reported to
     * mListener only on a transition and returned by getRvStatus.
     */
    private var status = 0
    /**
     * Set by login, profile, store and coach events so that the next resume (or the event itself,
     * if already resumed) refreshes the page.
     */
    private var onResumeToRefresh = false
    /**
     * Throttles location requests in onResume to one per 10 minutes (600,000 ms); starting at 0
     * means the first resume always requests.
     */
    private var lastLocationTime: Long = 0
    /**
     * Makes checkLocation compare cities only once per fragment instance, on the first successful
     * location that has an address.
     */
    private var hasCheckedLocation = false
    val widgetToFlow = HomeWidgetToFlow()
    /**
     * Shared backing list for the adapter; indices into it are passed to changeItem and
     * notifyItemChanged, so its order must match adapter positions.
     */
    val datas: MutableList<Any> = ArrayList()
    lateinit var recyclerview: RecyclerView
    private var cityId: String = ""
    /**
     * Indices of 20-item blocks that have already triggered a scroll preload; cleared on each
     * refresh so the thresholds fire again.
     */
    private val flags = mutableListOf<Int>()
    private var storeSelectObserver: Observer<JSONObject>? = null
    private var messageBoxObserver: Observer<PushResponse>? = null
    /**
     * Two spans, vertical; also cast and read in onScrolled, onHeaderMoving and dealGuide to
     * locate visible children.
     */
    var layoutManager: HomeFixStaggeredGridLayoutManager = HomeFixStaggeredGridLayoutManager(2, RecyclerView.VERTICAL)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so onEvent receives events for the whole
        // fragment lifetime, including while the view is stopped.
        EventBusManager.getInstance().register(this)
    }

    val TAG = HomePageFragment::class.java.simpleName
    var statusBarHeight = 0
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusBarHeight = ScreenUtils.getStatusBarHeight(activity)
        // Scoped to the activity, so the view model is shared with other fragments of the same
        // MainActivity; it must be set before initView and registerListener, which read it.
        homePageViewModel = ViewModelProvider(requireActivity()).get(HomePageViewModel::class.java)
        TemplateLoader.loadWithCallback(context) {
        }
        // initView must run before autoRefresh, because autoRefresh drives refreshLayout, whose
        // refresh listener (configLogic plus queryUnRegister) is installed in initView.
        initView()
        autoRefresh()
        registerListener()
    }

    private fun registerListener() {
        // The location LiveData is observed only after 5000 ms; LiveData then delivers its current
        // value, so a result posted earlier, such as the failure event set in onResume, still
        // reaches onChanged.
        refreshLayout?.postDelayed({
            LKLocationManager.getInstance().locationChangeLiveData.observe(this@HomePageFragment, this@HomePageFragment)
        }, 5000)
        // Runs when a store is picked elsewhere: it records the store id, updates the expression
        // context and reloads the page; storeId is cast with as String, so the payload must carry
        // it as a string, while storeName may be absent.
        storeSelectObserver = Observer {
            val storeName = it.get("storeName") as? String
            homePageViewModel?.selfSelectStoreId = it.get("storeId") as String
            ApiElExpression.selectStoreId = SelectStoreManager.getSelectStoreId().toString() + ""
            ApiElExpression.asyncElContext()
            autoRefresh()
            // The store super-properties for analytics are registered only when a store name came
            // with the payload.
            if (!storeName.isNullOrEmpty()) {
                try {
                    val params = JSONObject()
                    params.put("pub_store_id", homePageViewModel?.selfSelectStoreId)
                    params.put("pub_store_name", storeName)
                    SensorsHelper.registerSuperProperties(params)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The observer is stored in a field and registered under a route key, so other modules can
        // reach it by that key.
        ObserverRegistry.answer(this, "renmera_physical_store/select_store", storeSelectObserver!!)
        // When the push says every message is read, the existing message items are marked read
        // locally; otherwise the latest box message is fetched.
        messageBoxObserver = Observer {
            if (it.local_messagebox_all_read) {
                messageModuleRefresh(false)
            } else {
                messageModuleRefresh(true)
            }
        }
        MessageCenterManager.getMsgBoxReceiveLiveData().observe(this, messageBoxObserver!!)
        homePageViewModel?.refreshHomeLiveData?.observe(this, Observer {
            autoRefresh()
        })
        // With showAppV6 the floating ad is fetched once now; otherwise it is fetched again each
        // time the nearby-store list emits.
        if (FitnessUtils.showAppV6()) {
            getFloatAd()
        } else {
            NearStoreManager.instance.storeArrayLiveData.observe(this, Observer { getFloatAd() })
        }
        // Only the "openTwoLevel" type opens the second floor; the "start" message that onTwoLevel
        // sends to this same key does nothing here.
        ObserverRegistry.answer(this, "home/home_floor_two", Observer<JSONObject> {
            if (it["type"] as String == "openTwoLevel") {
                two_level_header?.openTwoLevel(true)
            }
        })
        ObserverRegistry.answer(this, "/home/queryNewUserRightActivity", Observer<Any> {
            queryNewUserRightActivity()
        })
    }

    /**
     * Scrolls to the top, then ends any refresh in progress so that the following autoRefresh
     * starts a new cycle, which runs configLogic and queryUnRegister through the refresh listener.
     */
    private fun autoRefresh() {
        layoutManager.scrollToPositionWithOffset(0, 0)
        refreshLayout?.finishRefresh()
        refreshLayout?.autoRefresh()
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
    }

    /**
     * Cancelling pageJob stops pending config and feed coroutines before the view is gone; the
     * message-box observer is removed explicitly because it is kept in a field.
     */
    override fun onDestroy() {
        super.onDestroy()
        pageJob.cancel()
        EventBusManager.getInstance().unregister(this)
        LKLocationManager.getInstance().locationChangeLiveData.removeObserver(this)
        messageBoxObserver?.let {
            MessageCenterManager.getMsgBoxReceiveLiveData().removeObserver(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Closes the second floor when the user returns, for example from HomeFloorTwoActivity, so
        // the page does not stay in the TwoLevel state.
        if (refreshLayout?.state == RefreshState.TwoLevel) {
            two_level_header?.finishTwoLevel()
        }
        // A location is requested only when the service is on and permission is granted; otherwise
        // a failed LocationChangeEvent is pushed, which onChanged ignores because
        // isLocationSuccess is false.
        if (LKLocationManager.getInstance().isOPen(getActivity()) && LKLocationManager.getInstance()
                .checkPermission(getActivity())
        ) {
            val time = System.currentTimeMillis()
            // Example: a last request at t and a resume at t + 9 minutes gives 540,000 ms, under
            // 600,000, so no new request is made.
            if (time - lastLocationTime > 10 * 60 * 1000) {
                LKLocationManager.getInstance().getLocation(TAG)
                lastLocationTime = time
            }
        } else {
            LKLocationManager.getInstance().locationChangeLiveData.value = LocationChangeEvent(null, TAG, false)
        }

        // Uses !! because onViewCreated, which sets the view model, always runs before onResume.
        homePageViewModel!!.statusBarColorBlack?.let {
            StatusBarUtils.setWindowLightBar(activity, it)
        }
        onResumeToRefreshByTag()
        // The course-dynamic floor is refetched on every resume, not only on refresh.
        refreshCourseDynamic()
    }

    /**
     * Applies a refresh deferred by onEvent: it re-enables the second floor according to the
     * current login state, reloads the page and re-syncs the expression context.
     */
    private fun onResumeToRefreshByTag() {
        if (onResumeToRefresh) {
            onResumeToRefresh = false
            two_level_header?.setEnableTwoLevel(UserInfoManager.isLogin())
            autoRefresh()
            ApiElExpression.asyncElContext()
        }
    }

    /**
     * Only for logged-in users; each HomeCourseDynamicResBean entry in datas is replaced in place
     * with the new result, and any exception from changeItem is swallowed so one bad index does
     * not stop the loop.
     */
    private fun refreshCourseDynamic() {
        if (UserInfoManager.isLogin()) {
            pend(HomeCourseDynaimc.HomeFloorRepository.queryHomePageTopFloor(object : ApiCallback<HomeCourseDynamicResBean>() {
                override fun onSuccess(result: HomeCourseDynamicResBean) {
                    datas.forEachIndexed { index, any ->
                        if (any is HomeCourseDynamicResBean) {
                            try {
                                adapter.changeItem(index, result)
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            }))
        }
    }

    /**
     * Binds the views, configures the list, sticky headers, second floor and refresh behaviour,
     * and hooks the ad-dismiss flow; it must run before any refresh.
     */
    private fun initView() {
        layout_home_container = requireView().findViewById(R.id.layout_home_container)
        refreshLayout = requireView().findViewById(R.id.homepage_refresh_layout)
        two_level_header = requireView().findViewById(R.id.two_level_header)
        second_floor_content = requireView().findViewById(R.id.second_floor_content)
        v_home_right_bottom_ad = requireView().findViewById(R.id.v_home_right_bottom_ad)
        v_home_unregister = requireView().findViewById(R.id.v_home_unregister)
        v_home_freshman = requireView().findViewById(R.id.v_home_freshman)
        recyclerview = requireView().findViewById(R.id.homepage_rv_waterfull_rv)
        mHeaderLayout = requireView().findViewById(R.id.header_layout)
        mFloor15Layout = requireView().findViewById(R.id.layout_floor_1_5)
        // The close callback removes an item only when it is a HomeWaterTemplatePage; other item
        // types are ignored.
        adapter = HomepageAdapter(context, widgetToFlow, onCloseClicked = { data ->
            if (data is HomeWaterTemplatePage) {
                adapter.removeItem(data)
            }
        })

        // GAP_HANDLING_NONE keeps items from being moved between spans after layout, and disabling
        // change animations makes changeItem and notifyItemChanged redraw in place without a
        // cross-fade.
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        (recyclerview.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
        (recyclerview.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        (recyclerview.itemAnimator as? SimpleItemAnimator)?.changeDuration = 0


        recyclerview.layoutManager = layoutManager
        // Stable ids let the RecyclerView match holders across bindData and changeItem updates.
        adapter?.setHasStableIds(true)
        val manager = recyclerview.layoutManager as HomeFixStaggeredGridLayoutManager
        recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val staggeredGridLayoutManager =
                    manager as StaggeredGridLayoutManager
                val lastVisiblePositions = staggeredGridLayoutManager
                    .findLastVisibleItemPositions(IntArray(staggeredGridLayoutManager.spanCount))

                // Preloads one page per block of 20 positions, once the last visible position is
                // 10–19 into the block. Example: last visible [31, 32] gives 32, 32 % 20 = 12,
                // block 1; if 1 is not yet in flags, it is added and a page load starts, while
                // [27, 28] gives 8 and does nothing.
                val maxElem: Int = getMaxElem(lastVisiblePositions)
                if (maxElem % 20 >= 10) {
                    val i: Int = maxElem / 20
                    if (checkFlags(i)) {
                        flags.add(i)

                        loadmoreWaterFull()
                    }
                }

                // Despite the name, these are the first visible positions, one per span; only the
                // first span's entry is used to decide whether the page has scrolled into the
                // waterfall.
                val lastVisibleItemPositions = layoutManager.findFirstVisibleItemPositions(null)
                if (lastVisibleItemPositions.size <= 0) return
                val viewHolder = recyclerview.findViewHolderForAdapterPosition(lastVisibleItemPositions[0])
                // Crossing into or out of the waterfall flips status and notifies the listener
                // once per transition, while exposure tracking runs on every scroll event spent
                // inside the waterfall.
                if (viewHolder is LemobileWaterfullWidget.UiBuilderHome) {
                    if (status == 0) {
                        mListener?.mainFragmentRvScrollStatus(1)
                        status = 1
                    }
                    waterFullLogTrack(recyclerview)
                } else {
                    if (status == 1) {
                        mListener?.mainFragmentRvScrollStatus(0)
                        status = 0
                    }
                }
            }

            // Linear scan over flags; returns true when this block index has not triggered a
            // preload since the last refresh.
            private fun checkFlags(index: Int): Boolean {
                if (flags.size > 0) {
                    for (id in flags) {
                        if (id == index) return false
                    }
                }
                return true
            }

            /**
             * 获取最大值
             */
            private fun getMaxElem(arr: IntArray): Int {
                val size = arr.size
                var maxIndex = Int.MIN_VALUE
                if (size > 0) {
                    var i = 0
                    do {
                        if (arr[i++] > maxIndex) maxIndex = arr[i - 1]
                    } while (i < size)
                }
                return maxIndex
            }
        })
        // Content is padded by the status bar height but still draws into the padding, so items
        // scroll under the status bar.
        recyclerview.setPadding(0, statusBarHeight, 0, 0)
        recyclerview.clipToPadding = false
        recyclerview.addItemDecoration(HomepageAdapter.HomePageDiverDecoration())
        recyclerview.adapter = adapter
        // Two sticky helpers share one recycler: the floor-1.5 holder sticks into mFloor15Layout
        // and the top bar into mHeaderLayout; each registerTransfer pairs the floor's bean class
        // with its sticky holder class. Both layouts are cast with as, so they must exist in the
        // layout.
        StickyHeaderHelper.init(
            recyclerview,
            adapter,
            statusBarHeight,
            mFloor15Layout as ViewGroup,
            listOf(HomeFloor1D5View.HomeFloor1D5StickyAdapter::class.java)
        )
        StickyTransferRegistry.registerTransfer(
            HomeFloor1D5ResBean::class.java,
            HomeFloor1D5View.HomeFloor1D5StickyAdapter::class.java
        )
        StickyHeaderHelper.init(
            recyclerview,
            adapter,
            statusBarHeight,
            mHeaderLayout as ViewGroup,
            listOf(HomeTopBar.StickyHeaderHolder::class.java)
        )
        StickyTransferRegistry.registerTransfer(
            MineShopHomeResBean::class.java,
            HomeTopBar.StickyHeaderHolder::class.java
        )
        // The sticky containers get the same status-bar top padding as the recycler so the pinned
        // views line up with the list.
        mFloor15Layout?.setPadding(0, statusBarHeight, 0, 0)
        mHeaderLayout?.setPadding(0, statusBarHeight, 0, 0)

        // The second floor can only be pulled open when logged in; onResumeToRefreshByTag updates
        // this after login changes.
        two_level_header?.setEnableTwoLevel(UserInfoManager.isLogin())
        two_level_header?.setFloorDuration(300)
        two_level_header?.setOnTwoLevelListener(object : TwoLevelListener() {
            override fun onTwoLevel(refreshLayout: RefreshLayout): Boolean {
                // The 300 ms delay matches setFloorDuration(300), so the activity opens after the
                // floor animation; it is skipped when the activity is gone or finishing.
                two_level_header?.postDelayed({
                    if (activity != null && !activity!!.isFinishing) {
                        startActivity(Intent(getActivity(), HomeFloorTwoActivity::class.java))
                    }
                }, 300)
                try {
                    val json = JSONObject()
                    json.put("type", "start")
                    ObserverRegistry.callForever("home/home_floor_two", json)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                return true
            }
        })
        refreshLayout?.setOnMultiListener(object : SimpleMultiListener() {
            override fun onStateChanged(
                refreshLayout: RefreshLayout,
                oldState: RefreshState,
                newState: RefreshState
            ) {
                // The one-pixel scroll fires the RecyclerView's scroll callbacks when the header
                // settles or starts refreshing, so onScrolled and the sticky helpers recompute
                // from the new position.
                if (newState == RefreshState.None || newState == RefreshState.Refreshing) {
                    recyclerview.scrollBy(0, -1)
                }
            }

            override fun onHeaderMoving(
                header: RefreshHeader?,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                headerHeight: Int,
                extendHeight: Int
            ) {
                val view = getView() ?: return
                val backLayout = view.findViewById<FrameLayout?>(R.id.layout_second_floor_bg) ?: return
                // Example with a 1600 px refresh layout and an 800 px background: offset 300 gives
                // -500, offset 1400 gives 600, and offset 1700 gives 900, capped at 800, where its
                // bottom lines up with the layout's bottom.
                val bgHeight = offset - backLayout.height
                //第二楼层背景最大拖到  refreshlayout.height-bgHeight，也就是底部对齐 refreshlayout的底部
                backLayout.translationY =
                    min(bgHeight.toFloat(), (refreshLayout!!.layout.height - backLayout.height).toFloat())

                // Finds the top-bar holder among attached children, shows the fixed top-bar
                // background only once the bar's screen top is at or above the status bar height,
                // and updates the status-bar colour from it.
                if (layoutManager.childCount > 0) {
                    for (i in 0 until layoutManager.childCount) {
                        val child = layoutManager.getChildAt(i)
                        if (child != null) {
                            val viewByPosition = recyclerview.findContainingViewHolder(child)
                            if (viewByPosition is HomeTopBar.UiBuilderHome) {
                                val location = IntArray(2)
                                child.getLocationOnScreen(location)
                                val startPos: Int = 0
                                val top = location[1] - startPos
                                val topBarBgLayout = view.findViewById<VisibleChangeFrameLayout>(R.id.layout_top_bar_bg_fix)
                                if (top > statusBarHeight + startPos) {
                                    topBarBgLayout.visibility = View.GONE
                                } else {
                                    topBarBgLayout.visibility = View.VISIBLE
                                }
                                HomeTopBar.changeStatusBarColor(activity, child, homePageViewModel)
                                break
                            }
                        }
                    }
                }
            }
        })

        // Load-more fires automatically at the end of the list but not when the content is shorter
        // than the screen, and the footer pushes the recycler up instead of overlaying it.
        refreshLayout?.setEnableAutoLoadMore(true)
        refreshLayout?.setEnableLoadMoreWhenContentNotFull(false)
        refreshLayout?.setEnableOverScrollBounce(false)
        refreshLayout?.setEnableFooterTranslationContent(true)
        refreshLayout?.setFooterTranslationViewId(R.id.homepage_rv_waterfull_rv)
        // Both this footer callback and the scroll thresholds go through loadmoreWaterFull, whose
        // guards stop duplicate requests.
        refreshLayout?.setOnLoadMoreListener {
            loadmoreWaterFull()
        }
        // Each refresh reloads the config floors and re-runs the unregister, new-user-rights and
        // resource-bit chain.
        refreshLayout?.setOnRefreshListener {
            configLogic()
            queryUnRegister()
        }

        // When the guide was already dismissed before (preference false), the consult query runs
        // right after the ad; otherwise it waits for the guide's remove callback. dealGuide(true)
        // adds one step in either case.
        val activity: MainActivity? = activity as MainActivity?
        activity?.v_adverisement?.setAdDismissListener {
            if (hasDismiss) return@setAdDismissListener
            if (!PreferenceHelper.getInstance().getBoolean(KEY_SHOW_HOME_GUID_V6, true)) {
                getPreSalesConsult()
                LogUtils.e("consult-debug", "全屏广告结束后再弹咨询浮窗")
            }
            dealGuide(true)
            hasDismiss = true
        }

        // 店铺浏览埋点
        val storeId = SelectStoreManager.getSelectStoreId()
        val storeName = SelectStoreManager.getSelectStoreName()
        // Attaches a store-browse exposure to the recycler using the store selected when the view
        // was built.
        try {
            ThirdLog.viewExposureTrack(this.recyclerview, this, "home_page_store_browse", JSONObject().apply {
                put("store_id", storeId)
                put("store_name", storeName)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
        LedianNodeBinder.initPage("158", layout_home_container, this);
    }


    /**
     * Shows the pre-sales consult at most once per calendar day: a stored timestamp that falls on
     * today returns early, and a value of 0 or less counts as never shown.
     */
    private fun getPreSalesConsult() {
        val local = PreferenceHelper.getInstance().getLong("presale-consult")
        if (local > 0) {
            val siv_dd = Calendar.getInstance()
            siv_dd.timeInMillis = local
            if (DateUtils.isToday(siv_dd)) {
                LogUtils.e("consult-debug", "同一天只展示一次")
                return
            }
        }
        pend(CollectionApi.getPreSalesConsult(ConsultCallback()))
    }

    /**
     * Triggers a full refresh and, if a previous layout error event name was recorded, logs it
     * once more.
     */
    override fun reloadData() {
        refreshLayout?.autoRefresh()
        val event = LithoLogger.getLastErrorEventName()
        if (!event.isNullOrBlank()) {
            LithoLogger.logYogaExceptionEvent(event)
        }
    }


    private var hasQueryLatestInterface = false
    /**
     * Clears the preload block flags and the no-more-data state so paging starts over, then loads
     * the config on the main thread inside pageJob.
     */
    private fun configLogic() {
        flags.clear()
        refreshLayout?.resetNoMoreData()

        CoroutineScope(Dispatchers.Main + pageJob).launch(CoroutineName("协程异常处理") + ExceptionHandler(
            CoroutineExceptionHandler,
            this@HomePageFragment
        )) {
            LogUtils.i(TAG, "开始请求：" + Calendar.getInstance().timeInMillis)
            val locContent =
                HomeConfigRepository.loadConfigPageSuspen(context, "home", !hasQueryLatestInterface)
            LogUtils.i(TAG, "返回内容： " + Calendar.getInstance().timeInMillis)
            var mHomeConfig = HomeConfigBean()
            // An empty config string leaves a default HomeConfigBean, which still goes through
            // loadConfigFloors.
            if (!StringUtils.isEmpty(locContent)) {
                mHomeConfig = JSON.parseObject(locContent, HomeConfigBean::class.java)
                LogUtils.i(
                    TAG,
                    "返回结果值： 阻塞式 in ${mHomeConfig?.global?.preaction} ${mHomeConfig?.groups?.lastOrNull()?.config?.dataset?.requestBody}"
                )

            }
            LogUtils.i(TAG, "json 加载成功 ：" + Calendar.getInstance().timeInMillis)

            var homeRY: MutableList<Any> = mutableListOf()
            var homePagePostAsync: Deferred<*>? = null
            // loadConfigFloors runs on IO and reports through the callback; the deferred post list
            // it hands back is awaited only after this block returns.
            withContext(Dispatchers.IO) {
                loadConfigFloors(mHomeConfig, this@HomePageFragment, object : HomeFloorCallback {
                    override fun onPostLoadFloorInfo(deferred: Deferred<*>?) {
                        homePagePostAsync = deferred!!
                    }

                    override fun onHomeFloorConfigLoadFinished(result: MutableList<Any>?) {
                        homeRY = result!!
                    }
                })
            }

            LogUtils.i(TAG, "所有接口完成：" + Calendar.getInstance().timeInMillis)


            // Without a deferred post list the refresh ends here, and no posts are appended.
            if (homePagePostAsync == null) return@launch
            val result = homePagePostAsync!!.await()
            // The awaited posts are appended to datas, so they follow the floor items already in
            // the list, and the whole list is re-bound.
            if (result is List<*>) {
                val list = mutableListOf<Any>()
                list.addAll(result as List<Any>)
                datas.addAll(list)
                adapter?.bindData(datas)
                LogUtils.i(TAG, "帖子接口返回  --  result = " + list.size + " " + Calendar.getInstance().timeInMillis)
            }
        }
    }

    /**
     * With no feed request yet, the footer is closed after 1 ms; otherwise one page is fetched on
     * IO, and the last item, if it is a HomeWaterTemplatePage, is passed with the result to
     * loadMoreItem on the main thread.
     */
    private fun loadmoreWaterFull() {
        if (loadMoreRequest == null) {
            TagLogger.getLog().info("进行数据的渲染了 - 返回不再执行")
            refreshLayout?.finishLoadMore(1)
            return
        }
        // Returns while a page is loading or after the server has signalled the end of the feed.
        if (loadMoreIsRequest || noMoreDocs) return
        loadMoreIsRequest = true
        CoroutineScope(Dispatchers.IO + pageJob).launch {
            val loadFeeds: Deferred<MutableList<Any>> = async {
                loadFeeds(context, loadMoreRequest!!, loadMoreConfigBean!!)
            }

            var result: MutableList<Any> = mutableListOf<Any>()
            if (loadFeeds.await() is List<*>) {
                result = loadFeeds.await().toMutableList()
            }
            val lastBean =
                if (result.isNotEmpty() && result.last() is HomeWaterTemplatePage) result.last() as HomeWaterTemplatePage
                else null
            withContext(Dispatchers.Main) {
                loadMoreItem(lastBean, this@HomePageFragment, loadFeeds, result)
            }

        }
    }

    private var homePageViewModel: HomePageViewModel? = null

    /**
     * With new messages, every MessageBoxResBean item is replaced by the latest fetched box
     * message; with none, each one's unread flag is cleared locally and only that position is
     * redrawn.
     */
    private fun messageModuleRefresh(hasNewMsg: Boolean) {
        if (hasNewMsg) {
            pend(HomeMessageBox.HomeMessageBoxLoader.queryLatestPushBoxMessage(object :
                ApiCallback<MessageBoxResBean>() {
                override fun onSuccess(result: MessageBoxResBean) {
                    datas.forEachIndexed { index, any ->
                        if (any is MessageBoxResBean) {
                            adapter.changeItem(index, result)
                        }
                    }
                }
            }))
        } else {
            datas.forEachIndexed { index, any ->
                if (any is MessageBoxResBean) {
                    if (any.data != null) {
                        any.data!!.setHasNoReadMessage(false)
                    }
                    adapter.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Subscribed to Any, so every posted event reaches this method and is filtered by type; after
     * the event is handled, a pending refresh is applied at once if the fragment is resumed, and
     * otherwise waits for onResume.
     */
    @Subscribe
    fun onEvent(event: Any) {
        when (event) {
            is LoginEvent -> {
                onResumeToRefresh = true
            }
            is NoMoreDocsEvent -> {
                // Keeps the footer state and the loadmoreWaterFull guard in step with the server's
                // end-of-feed flag.
                refreshLayout?.setNoMoreData(event.noMoreDocs)
                noMoreDocs = event.noMoreDocs
            }
            is IPMyInfoEvent -> {
                onResumeToRefresh = true
            }
            is MineUserInfoEvent -> {
                // A user-info change clears the self-selected store id before the deferred
                // refresh.
                homePageViewModel?.selfSelectStoreId = null
                onResumeToRefresh = true
            }
            is CoachTypesChanged -> {
                onResumeToRefresh = true
            }
            is RequestLocationPermissionEvent -> {
                // Asks for location permission and, once the grant callback runs, starts a
                // location request.
                if (getActivity() != null) {
                    val activity = getActivity()
                    LKLocationManager.requestLocationPermission((activity as? ComponentActivity)) {
                        LKLocationManager.getInstance().getLocation(TAG)
                    }
                }
            }
            is LocationErrorEvent -> {
                LogUtils.d("HomeFragment4_2", "LocationExceptionEvent:" + event.errinfo)
                // Logs the error with device brand and the last known coordinates only when GPS is
                // on and fine-location permission is granted.
                if (LKLocationManager.getInstance().isGPSOpen(activity)) {
                    val hasPermission = ContextCompat.checkSelfPermission(
                        activity!!,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                    if (hasPermission) {
                        val json = JSONObject()
                        try {
                            json.put("brand", DeviceInfoHolder.getInstance().brand)
                            json.put("errinfo", event.errinfo)
                            json.put("lat", LKLocationManager.getInstance().address?.lat)
                            json.put("lng", LKLocationManager.getInstance().address?.lng)
                            LeoLog.logBusiness("LocationExceptionEvent", json)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        if (isResumed) onResumeToRefreshByTag()
    }

    override fun onChanged(event: LocationChangeEvent) {
        // Failed events, including the one onResume pushes when location is unavailable, are
        // ignored.
        if (event.isLocationSuccess) {
            checkLocation()
            ApiElExpression.asyncElContext()
        }
    }

    /**
     * Runs at most once per fragment instance: a different city opens the switch-city dialog; with
     * the same city and a logged-in user, and if no nearest-store tip was stored for today, a
     * nearest-store search starts when the current gym is more than 3 km away.
     */
    private fun checkLocation() {
        val address = LKLocationManager.getInstance().address
        if (address != null && !hasCheckedLocation) {
            val locationCityName = address.city
            val selectCityName = CityUtils.getCityName()
            hasCheckedLocation = true
            if (selectCityName != locationCityName) {
                showLocationDialog(locationCityName, selectCityName)
            } else {
                if (UserInfoManager.isLogin()) {
                    val lastTimeShow =
                        PreferenceHelper.getInstance().getString("key_tip_find_nearest_store")
                    if (CommonDateUtils.getDayString(java.util.Date()) == lastTimeShow) {
                        return
                    }
                    var mHomePerson: MineShopHomeResBean.DataBean? = null
                    homePageViewModel?.mineShopHomeLiveData?.value?.data?.let {
                        mHomePerson = it
                    }
                    val currentGymIsInvalid =
                        mHomePerson == null || mHomePerson?.getLat() == null || mHomePerson?.getLng() == null
                    if (!currentGymIsInvalid) {  //当前场馆距离我是否超过3公里
                        val currentGymLatlng = LatLng(mHomePerson?.getLat()!!.toDouble(), mHomePerson?.getLng()!!.toDouble())
                        val myLatlng = LatLng(address.lat, address.lng)
                        // Example: a 2500 m straight-line distance returns here, while 4200 m goes
                        // on to searchNearestStore; a gym without coordinates skips the search.
                        if (AMapUtils.calculateLineDistance(currentGymLatlng, myLatlng) <= 3 * 1000) {
                            return
                        }
                        homePageViewModel?.searchNearestStore(activity)
                    }

                }

            }
        }
    }

    /**
     * Returns when the located city is not in the city list; at city level 1000 the city is
     * switched with no prompt, and otherwise a confirm dialog is offered.
     */
    private fun showLocationDialog(locationCityName: String, selectCityName: String) {
        val locationCity: CityResult.DataBean.OpenCityBean = CityManager.getInstance().getCityByName(locationCityName) ?: return
        if (1000 == CityUtils.getLevel()) {
            CityUtils.setLocation(locationCity.city_id, locationCity.city_name, 1002)
            autoRefresh()
        } else {
            // The preference is cleared before the dialog is built, so the prompt appears at most
            // once until the flag is set true again.
            if (mSP.getBoolean("show_select_city_dialog")) {
                mSP.setBoolean("show_select_city_dialog", false)
                if (getActivity() == null) return
                val dialog = CommonDialog(getActivity()!!, 0)
                dialog.show()
                dialog.setContent("当前城市定位为" + locationCityName + "，是否需要切换至该城市")
                dialog.setConfirmText("切换")
                dialog.setCancelText("取消")
                dialog.setTitle("城市定位")
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancleListener { view, commonDialog -> commonDialog.dismiss() }
                dialog.setConfirmListener { view, commonDialog ->
                    CityUtils.setLocation(locationCity.city_id, locationCity.city_name, 1003)
                    autoRefresh()
                }
            }
        }
    }

    /**
     * Fetches the home float scene ad and hands it with the recycler to the bottom-right ad view.
     */
    private fun getFloatAd() {
        pend(
            BusinessApi.getSceneAd(
                PraiseStatus.SCENE_HOME_TAB,
                "homeFloat",
                object : ApiCallback<SceneAdvertisementResult>() {
                    override fun onSuccess(result: SceneAdvertisementResult) {
                        v_home_right_bottom_ad?.showContent(recyclerview, result)
                    }
                })
        )
    }

    /**
     * Chain for a logged-in user: cancellation info, then new-user rights when the unregister view
     * is hidden or the query fails, then the resource-bit ad when no rights data is returned. A
     * logged-out user gets both freshman slots cleared.
     */
    override fun queryUnRegister() {
        if (UserInfoManager.isLogin()) {
            pend(
                LoginApi.queryUserCancelInfo(
                    object : ApiCallback<UnRegisterInfo>() {
                        override fun onSuccess(result: UnRegisterInfo) {
                            // Stamps the local time onto the result before the view reads it.
                            result.data?.currentTime = System.currentTimeMillis()
                            v_home_unregister?.setData(result)
                            if (v_home_unregister?.isShow == false) {
                                queryNewUserRightActivity()
                            } else {
                                v_home_freshman?.fitExperienceCard(null)
                            }
                        }

                        override fun onError(netModel: ApiResponse?) {
                            super.onError(netModel)
                            queryNewUserRightActivity()
                        }
                    })
            )
        } else {
            v_home_freshman?.fitExperienceCard(null)
            v_home_freshman?.fitSceneAdvertise(null)
        }
    }

    private fun queryNewUserRightActivity() {
        // Without a selected brand type, neither the rights query nor the resource-bit fallback
        // runs.
        if (SelectStoreManager.getSelectBrandType() == null) return
        pend(BusinessApi.queryNewUserRightActivityWithCityId("homePage",
            CityUtils.getCityId().toString(), SelectStoreManager.getSelectBrandType(),
            object : ApiCallback<NewUserRightsResult?>() {
                override fun onSuccess(result: NewUserRightsResult?) {
                    // A null result or null data clears the experience card and falls back to the
                    // resource-bit ad.
                    if (result?.data != null) {
                        v_home_freshman?.fitExperienceCard(result?.data)
                    } else {
                        v_home_freshman?.fitExperienceCard(null)
                        queryResourceBit()
                    }
                }
            }))
    }


    private fun queryResourceBit() {
        pend(BusinessApi.getSceneAd(PraiseStatus.SCENE_HOME_TAB,
            "homeFloatingLayer",
            object : ApiCallback<SceneAdvertisementResult>() {
                override fun onSuccess(result: SceneAdvertisementResult) {
                    v_home_freshman?.fitSceneAdvertise(result)
                }
            }))
    }

    /**
     * Synchronized so that concurrent step increments and checks do not interleave; the guide
     * appears only when the host is MainActivity, the fragment is visible, step is at least 2, the
     * guide was not completed before, and bottom tab 3 exists.
     */
    @Synchronized
    override fun dealGuide(isAdd: Boolean) {
        if (isAdd) step++
        if (getActivity() !is MainActivity) return
        if (!isVisible) return
        if (step < 2) return
        if (!PreferenceHelper.getInstance().getBoolean(KEY_SHOW_HOME_GUID_V6, true)) return
        val bottomView = (activity as MainActivity?)!!.getBottomView(3)
        if (bottomView == null) return
        var topBarView: View? = null
        // Finds the top-bar child among attached rows; if it is not on screen, the top-bar,
        // action-area and store steps are all left out.
        if (layoutManager.childCount > 0) {
            for (i in 0 until layoutManager.childCount) {
                val child = layoutManager.getChildAt(i)
                if (child != null) {
                    val viewByPosition: RecyclerView.ViewHolder? =
                        recyclerview?.findContainingViewHolder(
                            child
                        )
                    if (viewByPosition is HomeTopBar.UiBuilderHome) {
                        topBarView = child
                        break
                    }
                }
            }
        }
        val topStoreView: View? = topBarView?.findViewById<View>(R.id.layout_home_top_bar_store)
        val actionArea: View? = topBarView?.findViewById<View>(R.id.layout_to_actions)
        // autoRemove(false) leaves removal to the click handler below, which advances while more
        // steps remain and removes the overlay after the last.
        var mHighLight = HighLight(getActivity()).enableNext().autoRemove(false)
            .maskColor(Color.parseColor("#d0000000"))
        // A 12 dp corner radius is used for the action-area and store highlights.
        val radius = DensityUtils.dip2px(12).toFloat()
        val shape1 = zhy.com.highlight.shape.RectLightShape(0f, 0f, 15f, radius, radius)
        mHighLight.addHighLight(bottomView, R.layout.view_main_6_guide_step1, BottomTipPosition(), zhy.com.highlight.shape.OvalLightShape())
        if (topBarView != null) {
            mHighLight.addHighLight(
                topBarView,
                R.layout.view_main_6_guide_step2,
                TopTipPosition(),
                EmptyHighlightShape()
            )
        }
        if (actionArea != null) {
            mHighLight.addHighLight(actionArea, R.layout.view_main_6_guide_step3, BelowTipPosition(), shape1)
        }
        if (topStoreView != null) {
            mHighLight.addHighLight(topStoreView, R.layout.view_main_6_guide_step4, BelowLeftTipPosition(), shape1)
        }
        mHighLight.setOnShowCallback { tipView ->
            LogUtils.e(TAG, "引导页 setOnShowCallback")
        }
        mHighLight.setOnNextCallback { tipView, target, rect ->
            LogUtils.e(TAG, "引导页 setOnNextCallback")
            tipView?.setOnClickListener {
                if (mHighLight.isShowing && mHighLight.isNext) {
                    LogUtils.e(TAG, "引导页 setOnNextCallback -> next")
                    mHighLight.next()
                } else {
                    LogUtils.e(TAG, "引导页 setOnNextCallback -> remove")
                    mHighLight.remove()
                }
            }
        }
        // Removing the guide marks it as done, so it never shows again, and then tries the daily
        // pre-sales consult.
        mHighLight.setOnRemoveCallback {
            LogUtils.e(TAG, "引导页 setOnRemoveCallback")
            PreferenceHelper.getInstance().setBoolean(KEY_SHOW_HOME_GUID_V6, false)
            getPreSalesConsult()
            LogUtils.e("consult-debug", "引导页结束后再弹咨询浮窗")
        }
        mHighLight.show()
    }

    /**
     * Sends a feed exposure with location and store fields; failures while building the JSON are
     * only printed.
     */
    private fun waterFullLogTrack(view: View) {
        LogUtils.d("homepage", "开始打点")
        try {
            val json = JSONObject()
            json.put("country", LKLocationManager.getInstance().address?.country)
            json.put("province", LKLocationManager.getInstance().address?.province)
            json.put("store_id", SelectStoreManager.getSelectStoreId())
            json.put("spm", "示例\$##\$" + "首页" + "\$##\$" + "猜你喜欢" + "\$##\$" + "")
            ExposureTracker.viewExposureTrack(3, view, null, "rc_feed_stay", json, null, 1000f)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stops any fling and refreshes from the top unless a refresh is already running.
     */
    override fun scrollToTop() {
        recyclerview.stopScroll()
        if (refreshLayout != null && !refreshLayout!!.isRefreshing) {
            autoRefresh()
        }
    }

    /**
     * Returns 1 while the waterfall is at the top of the viewport, 0 otherwise, as tracked in
     * onScrolled.
     */
    override fun getRvStatus(): Int {
        return status
    }

    override fun getContentViewId(): Int {
        return R.layout.act_homepage6_fragment
    }

    /**
     * Preference keys; KEY_SHOW_HOME_GUID_V6 defaults to true and becomes false once the guide is
     * removed.
     */
    companion object {
        const val KEY_SHOW_HOME_GUID_V6 = "KEY_SHOW_HOME_GUID_V6"
        const val KEY_SHOW_HOME_LE_COIN_GUID = "KEY_SHOW_HOME_LE_COIN_GUID"
        const val KEY_IS_SHOW_NEW_REGISTER_LE_COIN_GUIDE = "IS_SHOW_NEW_REGISTER_LE_COIN_GUIDE"

        /**
         * Returns a new fragment on every call.
         */
        @JvmStatic
        fun getInstance(tabIndex: Int): HomePageFragment {
            return HomePageFragment()
        }
    }
}
