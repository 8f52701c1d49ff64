/*
 * Builds and runs the home tab: a two-column staggered RecyclerView inside a SmartRefreshLayout,
 * with overlay cards for account cancellation, new users and a floating ad, plus first-run
 * highlight guides. Every pull-to-refresh or autoRefresh call runs configLogic and
 * queryUnRegister. Items load in pages through the refresh footer or a scroll threshold, and both
 * paths pass through one guarded loader. Login, logout, city, store and message-box signals either
 * refresh the page at once or set onResumeToRefresh, which onResume consumes. Network callbacks
 * locate modules by scanning datas for a bean type. All coroutines are children of pageJob, so
 * onDestroy can cancel them together.
 */
package com.renmera.fitness.main.home5

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.bumptech.glide.Glide
import com.common.business.ad.NearStoreManager
import com.common.business.base.AbsFragment
import com.common.business.bean.LocationNearestStoresBean
import com.common.business.bean.common.SceneAdvertisementResult
import com.common.business.dialog.CommonDialog
import com.common.business.manager.CityDataManager
import com.common.business.manager.UserInfoManager
import com.common.business.model.UserEvents
import com.common.business.permission.PermissionConstants
import com.common.business.permission.PermissionManager
import com.common.business.utils.CityUtils
import com.renmera.sdk.common.utils.DateUtils2 as DateUtils
import com.renmera.business.api.AppApi
import com.renmera.business.bean.PushResponse
import com.renmera.business.constants.AppConstants
import com.renmera.business.event.CityBeans
import com.renmera.business.store.SelectedStore
import com.renmera.commonui.smartrefresh.twolevel.TwoLevelHeader
import com.renmera.commonui.stickyheader.StickyHeaderHelper
import com.renmera.commonui.stickyheader.StickyHeaderSource
import com.renmera.commonui.stickyheader.StickyTransferRegistry
import com.renmera.commonui.stickyheader.VisibleChangeFrameLayout
import com.renmera.fitness.R
import com.renmera.fitness.main.MainActivity
import com.renmera.fitness.main.home4.api.HomeApi
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentActivityResponse
import com.renmera.fitness.main.home4.fragment.event.HomeRefreshEvent
import com.renmera.fitness.main.home6.adapter.HomeFixStaggeredGridLayoutManager
import com.renmera.fitness.main.home5.adapter.HomepageAdapter
import com.renmera.fitness.main.home5.bean.HomeBeans
import com.renmera.fitness.main.home5.bean.HomePageViewModel
import com.renmera.fitness.main.home5.bean.TemplateListItem
import com.renmera.fitness.main.home5.bean.response.HomeCourseDynamicsBean
import com.renmera.fitness.main.home5.bean.response.HomeMessageBoxBean
import com.renmera.fitness.main.home5.bean.response.MineShopHomeResBean
import com.renmera.fitness.main.home5.el.ElContext
import com.renmera.fitness.main.home5.exposure.ExposureTracker
import com.renmera.fitness.main.home5.registry.WidgetRegistry
import com.renmera.fitness.main.home5.lemobilewidget.LemobileWaterfullWidget
import com.renmera.fitness.main.home5.nativewidget.HomeCourseDynaimc
import com.renmera.fitness.main.home5.nativewidget.HomeFreshmanView
import com.renmera.fitness.main.home5.nativewidget.HomeMessageBox
import com.renmera.fitness.main.home5.nativewidget.HomeRightBottomAd
import com.renmera.fitness.main.home5.nativewidget.HomeTopBar
import com.renmera.fitness.main.home5.nativewidget.HomeUnregisterView
import com.renmera.fitness.model.api.CollectionApi
import com.renmera.log.ThirdLog
import com.renmera.login.api.LoginApi
import com.renmera.login.model.bean.UnRegisterInfo
import com.renmera.lithoengine.log.TagLogger
import com.renmera.litholog.LithoYogaLog
import com.renmera.map.event.LocationResult
import com.renmera.map.location.MapLocator
import com.renmera.net.ApiCallback
import com.renmera.personal.feature.messagecenter.store.MessageBoxStore
import com.renmera.realpage.homefragment.nativewidget.HomeWidgetDataSource
import com.renmera.screenadaptation.util.StatusBarUtils
import com.renmera.sdk.common.call.CallRouter
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.storage.PreferenceHelper
import com.renmera.sdk.common.utils.DateUtils2
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.fitness.main.home5.loader.TemplateLoader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Ref
import zhy.com.highlight.HighLight

/**
 * The host Activity must implement MainFragmentListener to receive scroll-status changes. The
 * location LiveData feeds this fragment through onChanged, and the guide interface is driven
 * through dealGuide.
 */
class HomePageFragment : AbsFragment(), Observer<LocationResult>, HomeGuideController {
    /**
     * Used as the tag for location requests and failed LocationResults, and as the log tag for the
     * guide.
     */
    val TAG = HomePageFragment::class.java.simpleName

    /**
     * Set in onAttach by casting the context, so this fragment can only be attached to an
     * Activity.
     */
    lateinit var hostActivity: Activity

    //  页面控件
    var refreshLayout: SmartRefreshLayout? = null
    private var v_home_unregister: HomeUnregisterView? = null
    private var v_home_freshman: HomeFreshmanView? = null
    private var two_level_header: TwoLevelHeader? = null
    private var second_floor_content: FrameLayout? = null
    private var v_home_right_bottom_ad: HomeRightBottomAd? = null
    private var mHeaderLayout: VisibleChangeFrameLayout? = null

    //  数据
    val widgetToFlow = WidgetRegistry()
    /**
     * Two vertical spans. The scroll listener, autoRefresh and the guides all read this same
     * instance.
     */
    var layoutManager = HomeFixStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    lateinit var recyclerview: RecyclerView

    lateinit var adapter: HomepageAdapter

    /**
     * Taken from the Activity's ViewModelProvider, so it is shared with the Activity's other
     * fragments. It stays null until onViewCreated runs.
     */
    var homePageViewModel: HomePageViewModel? = null

    /**
     * Module beans are found by scanning this list by type. The index found is passed directly to
     * the adapter, so positions here must match adapter positions.
     */
    var datas: MutableList<Any?> = ArrayList()

    // 城市 id
    var cityId = ""

    //  控制逻辑
    var loadMoreIsRequest = false                            //  加载更多中
    /**
     * Parent job of the refresh and load-more coroutines, and cancelled in onDestroy. As a
     * SupervisorJob, a failure in one child coroutine does not cancel the others.
     */
    private val pageJob = SupervisorJob()
    /**
     * A null value means there is no next page to fetch, so a load-more call ends the footer at
     * once.
     */
    var loadMoreRequest: HomeWidgetDataSource? = null           //  需要加载更多
    var hasQueryLatestInterface = false                         //  是否已经请求过最新的接口OK
    lateinit var loadMoreConfigBean: HomeBeans.GroupConfig       //  加载更多参数
    /**
     * Counts dealGuide calls made with isAdd = true. The first-run guide appears only after at
     * least two such calls.
     */
    var step = 0
    /**
     * Turns true on the first successful location that carries an address, so the city and store
     * check runs at most once per fragment instance.
     */
    private var hasCheckedLocation = false                              //  是否检测过定位了
    /**
     * Holds the 20-item page indexes that have already triggered a scroll load-more. configLogic
     * clears it on every refresh.
     */
    private var loadmoreNumberFlag = mutableListOf<Int>()               //  加载更多的位置标记
    /**
     * Set by the EventBus events in onEvent so that the refresh is deferred until the next
     * onResume.
     */
    private var onResumeToRefresh = false
    /**
     * Makes sure the full-screen ad dismiss listener acts only on the first dismissal.
     */
    var hasDismiss = false                                              //  全屏广告关闭后的标记
    /**
     * Holds 1 while the first visible item is a waterfall item and 0 otherwise. The listener is
     * told only when this value changes.
     */
    private var status = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostActivity = context as Activity
        if (context is MainFragmentListener) {
            mListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers for the events handled in onEvent. onDestroy unregisters, keeping the two
        // calls paired across the lifecycle.
        EventBusManager.getInstance().register(this)
    }

    /**
     * Order matters here. initView creates the adapter and refresh layout that autoRefresh and
     * registerListener rely on, and the ViewModel must exist before any listener can touch it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        homePageViewModel = ViewModelProvider(requireActivity()).get(HomePageViewModel::class.java)
        //  预加载模版
        TemplateLoader.loadWithCallback(hostActivity) {}
        //  页面赋值
        initView()
        //  自动刷新请求
        autoRefresh()
        //  注册监听事件
        registerListener()
    }

    /**
     * Wires the external signals that refresh parts of the page. Each LiveData observer is bound
     * to this fragment's lifecycle.
     */
    private fun registerListener() {
        //  定位
        refreshLayout?.postDelayed({
            // Subscribes to location 5000 ms after the view is created, through the refresh
            // layout's handler. If refreshLayout is null, nothing is posted and location is never
            // observed.
            val locationChangeLiveData = MapLocator.getInstance().locationChangeLiveData
            locationChangeLiveData.observe(this, this)
        }, 5000)

        //  监听场馆选择
        storeSelectObserver = Observer<JSONObject> { t ->
            //  更新自选门店
            homePageViewModel?.selfSelectStoreId = t.get("storeId") as String
            ElContext.selectStoreId = SelectedStore.getSelectStoreId() + ""
            ElContext.asyncElContext()
            //  刷新首页
            autoRefresh()
        }
        // A store selection stores the new storeId in the ViewModel, syncs ElContext, then fully
        // refreshes the page.
        CallRouter.answer(this, "renmera_physical_store/select_store", storeSelectObserver!!)
        // An all-read push only clears the unread flag locally. Any other push fetches the latest
        // message box data again.
        messageBoxObserver = Observer<PushResponse> { response ->
            if (response.local_messagebox_all_read) {
                messageModuleRefresh(false)
            } else {
                messageModuleRefresh(true)
            }
        }
        MessageBoxStore.msgBoxReceiveLiveData.observe(this, messageBoxObserver!!)
        // Any value posted to refreshHomeLiveData, true or false, triggers a full refresh.
        this.homePageViewModel?.refreshHomeLiveData?.observe(this, Observer<Boolean?> {
            autoRefresh()
        })

        // The floating ad is requested again each time the nearby-store list changes.
        NearStoreManager.getInstance().storeArrayLiveData.observe(this,
            Observer<List<LocationNearestStoresBean.NearStoreBean>> {
                getFloatAd()
            })
    }

    /**
     * Scrolls to the top and ends any refresh already in progress before starting a new one. The
     * new refresh runs the OnRefreshListener, which calls configLogic and queryUnRegister.
     */
    private fun autoRefresh() {
        layoutManager.scrollToPositionWithOffset(0, 0)
        refreshLayout?.finishRefresh()
        refreshLayout?.autoRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the parent job stops any ConfigLogicBlock or load-more coroutine still
        // running, so neither can touch the destroyed view afterwards.
        pageJob.cancel()
        EventBusManager.getInstance().unregister(this)
        //  定位
        MapLocator.getInstance().locationChangeLiveData.removeObserver(this)
        if (messageBoxObserver != null) {
            MessageBoxStore.msgBoxReceiveLiveData.removeObserver(messageBoxObserver!!)
        }
    }

    /**
     * Assigned only when the attached context implements MainFragmentListener, so every use of it
     * is null-safe.
     */
    private var mListener: MainFragmentListener? = null

    private var messageBoxObserver: Observer<PushResponse>? = null

    /**
     * Starts at 0, so the first resume with location permission always requests a location.
     */
    private var lastQueryLocationTime: Long = 0

    override fun onResume() {
        super.onResume()
        // Without permission, a failed LocationResult is posted. onChanged ignores it, so no city
        // or store check runs.
        if (!PermissionManager.checkHasPermission(activity, *PermissionConstants.LOCATION)) {
            MapLocator.getInstance().locationChangeLiveData.value = LocationResult(null, TAG, false)
        } else {
            // With permission, location is requested at most once every 600000 ms (ten minutes).
            // For example, resuming five minutes after the last query does nothing.
            if (System.currentTimeMillis() - lastQueryLocationTime > 600000) {
                lastQueryLocationTime = System.currentTimeMillis()
                MapLocator.getInstance().getLocation(TAG)
            }
        }
        // The non-null assertion relies on onViewCreated having set the ViewModel before the first
        // onResume. A null colour flag leaves the status bar untouched.
        val statusBarColorBlack = homePageViewModel!!.statusBarColorBlack
        if (statusBarColorBlack != null) {
            StatusBarUtils.setWindowLightBar(activity as Activity?, statusBarColorBlack)
        }
        // Consumes the deferred refresh flag set by onEvent. The flag is reset first so the
        // refresh runs only once per batch of events.
        if (onResumeToRefresh) {
            onResumeToRefresh = false
            autoRefresh()
            ElContext.asyncElContext()
        }

        //  刷新course dynamic动态ui
        refreshCourseDynamic()

        // 首页弹出新注册用户领乐币弹窗
        if (refreshLayout != null && !refreshLayout!!.isRefreshing) {
            // The new-user coin guide is attempted here only when no refresh is running. The call
            // passes isAdd = false, so it never advances step.
            if (PreferenceHelper.getInstance().getBoolean(KEY_IS_SHOW_NEW_REGISTER_LE_COIN_GUIDE, false)) {
                dealGuide(false)
            }
        }
    }

    /**
     * Logged-in only. Each HomeCourseDynamicsBean found in datas is replaced with the fresh
     * response, and an exception from changeItem is swallowed for that item.
     */
    private fun refreshCourseDynamic() {
        if (UserInfoManager.isLogin()) {
            pend(HomeCourseDynaimc.AppointRemoteSource.queryUserLatestAppoint(object : ApiCallback<HomeCourseDynamicsBean>() {
                override fun onSuccess(response: HomeCourseDynamicsBean) {
                    for ((i, o) in datas.withIndex()) {
                        if (o is HomeCourseDynamicsBean) {
                            try {
                                adapter.changeItem(i, response)
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            }))
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.act_homepage_fragment
    }

    override fun afterCreate(savedInstanceState: Bundle?) {}

    /**
     * Binds the views, then builds the adapter, list, sticky header, refresh layout and ad
     * listener. onViewCreated calls this before autoRefresh, which needs refreshLayout and the
     * layout manager.
     */
    private fun initView() {
        refreshLayout = findViewById(R.id.homepage_refresh_layout)
        two_level_header = findViewById(R.id.two_level_header)
        second_floor_content = findViewById(R.id.second_floor_content)
        v_home_right_bottom_ad = findViewById(R.id.v_home_right_bottom_ad)
        v_home_unregister = findViewById(R.id.v_home_unregister)
        v_home_freshman = findViewById(R.id.v_home_freshman)
        recyclerview = findViewById(R.id.homepage_rv_waterfull_rv)
        mHeaderLayout = findViewById(R.id.header_layout)

        // Handed to the adapter so an item can ask to be removed. Only TemplateListItem values are
        // removed, and anything else is ignored.
        val removeCallback: (Any?) -> Unit = {
            if(it is TemplateListItem) {
                adapter.removeItem(it)
            }
        }
        adapter = HomepageAdapter(hostActivity, widgetToFlow, removeCallback)

        // With GAP_HANDLING_NONE, the staggered grid does not reshuffle items between columns to
        // close gaps.
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        (recyclerview.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
        (recyclerview.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        (recyclerview.itemAnimator as? SimpleItemAnimator)?.changeDuration = 0
        // Change animations are off and ids are stable, so changeItem and notifyItemChanged update
        // a module in place without a cross-fade.
        recyclerview.layoutManager = layoutManager
        adapter.setHasStableIds(true)

        // This cast requires the manager set just above to be the
        // HomeFixStaggeredGridLayoutManager.
        val manager: StaggeredGridLayoutManager = recyclerview.layoutManager as HomeFixStaggeredGridLayoutManager
        recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Pauses Glide image requests while the list moves and resumes them when it goes idle.
            // A finishing or destroyed host is skipped, and the destroyed check only runs on API
            // 17 and above.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!hostActivity.isFinishing) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) if (hostActivity.isDestroyed) return
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) Glide.with(hostActivity).resumeRequests() else Glide.with(hostActivity).pauseRequests()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Takes the lowest row reached across both spans by keeping the largest
                // last-visible position.
                val lastPositions = manager.findLastVisibleItemPositions(IntArray(manager.spanCount))
                val maxPosition = getMaxElem(lastPositions)
                //  每 20 条滚过一半时加载更多，每页只触发一次
                if (maxPosition % 20 >= 10) {
                    // Example: a max position of 31 gives 31 % 20 = 11, so page index 1 triggers.
                    // Position 35 is in the same page, so the flag check blocks it. Position 27
                    // gives 7 and does not trigger. A position of -1 gives -1 in Kotlin and never
                    // triggers.
                    val index = maxPosition / 20
                    if (checkFlags(index)) {
                        loadmoreNumberFlag.add(index)
                        loadmoreWaterFull()
                    }
                }

                //  判断一下第一个可见的 item 是不是猜你喜欢
                val first = layoutManager.findFirstVisibleItemPositions(null)
                // The status flips only when the first visible holder changes between a waterfall
                // item and any other item. The stay tracking runs on every scroll callback while a
                // waterfall item is first.
                if (first.size > 0) {
                    val holder: RecyclerView.ViewHolder? = recyclerView.findViewHolderForAdapterPosition(first.get(0))
                    if (holder is LemobileWaterfullWidget.UiBuilderHome) {
                        if (status == 0) {
                            mListener?.mainFragmentRvScrollStatus(1)
                            status = 1
                        }
                        //  猜你喜欢的停留打点
                        waterFullLogTrack(recyclerView)
                    } else {
                        if (status == 1) {
                            mListener?.mainFragmentRvScrollStatus(0)
                            status = 0
                        }
                    }
                }
            }

            // Returns false when the page index is already in loadmoreNumberFlag, so each page
            // loads at most once between refreshes.
            private fun checkFlags(numberTemp: Int): Boolean {
                var check = true
                if (loadmoreNumberFlag.size > 0) {
                    for (number in loadmoreNumberFlag) {
                        if (number == numberTemp) {
                            check = false
                            break
                        }
                    }
                }
                return check
            }

            // For an empty array this returns Int.MIN_VALUE. Here the array always has spanCount
            // entries.
            private fun getMaxElem(arr: IntArray): Int {
                val len = arr.size
                var max = Int.MIN_VALUE
                for (i in 0 until len) {
                    if (arr[i] > max) {
                        max = arr[i]
                    }
                }
                return max
            }
        })
        // The adapter is set after the layout manager, animator settings and stable ids are in
        // place.
        recyclerview.addItemDecoration(HomepageAdapter.HomePageDiverDecoration())
        recyclerview.adapter = adapter

        //  粘性 TopBar
        StickyHeaderHelper.init(recyclerview, adapter as StickyHeaderSource<*>, mHeaderLayout, 0)
        // Registers MineShopHomeResBean items with HomeTopBar.StickyTopBarHolder for the sticky
        // header helper set up above.
        StickyTransferRegistry.registerTransfer(MineShopHomeResBean::class.java, HomeTopBar.StickyTopBarHolder::class.java)

        //  下拉刷新
        two_level_header?.setEnableTwoLevel(false)
        // Auto load-more is on but not for short content, so the footer and the scroll threshold
        // both feed loadmoreWaterFull, whose guard stops double loads.
        refreshLayout?.setEnableAutoLoadMore(true)
        refreshLayout?.setEnableLoadMoreWhenContentNotFull(false)
        refreshLayout?.setEnableOverScrollBounce(false)
        refreshLayout?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadmoreWaterFull()
            }
        })

        // Every refresh, whether a user pull or an autoRefresh call, reloads the page content and
        // the cancellation card chain.
        refreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                configLogic()
                queryUnRegister()
            }
        })

        // Only a MainActivity host has the advertisement view, so other hosts get no dismiss
        // listener.
        var mainActivity:MainActivity? = activity as MainActivity?
        mainActivity?.v_adverisement?.setAdDismissListener {
            if(hasDismiss) {
                return@setAdDismissListener
            } else {
                //  如果不是新手引导的话，先来获取一下预咨询的数据
                if(!PreferenceHelper.getInstance().getBoolean(KEY_SHOW_HOME_GUID, true)) {
                    // If the home guide was already shown, the pre-sales consult is fetched now.
                    // Otherwise it is fetched when the guide is removed.
                    getPreSalesConsult()
                    LogUtils.e("sample-consult", "全屏广告结束后再弹咨询浮窗")
                }
                // Counts as one of the two isAdd calls that dealGuide needs before it shows the
                // guide.
                dealGuide(true)
                hasDismiss = true
            }
        }

        //  曝光打点
        val itemProperties = JSONObject()
        // The store id and name are read once, when the view is created, not on every exposure.
        itemProperties.put("store_id", SelectedStore.getSelectStoreId())
        itemProperties.put("store_name", SelectedStore.getSelectStoreName())
        ThirdLog.viewExposureTrack(recyclerview, this, "home_page_store_browse", itemProperties)
    }


    /**
     * 获取预咨询浮窗
     */
    private fun getPreSalesConsult() {
        //  上次展示的时间戳
        var time = PreferenceHelper.getInstance().getLong("presale-consult")

        //  如果上次展示时间戳大于0的话
        if(time > 0) {
            //  首先切为calendar
            val calendar = Calendar.getInstance()
            // The stored value is a millisecond timestamp. If it is 0 or negative, the request is
            // always made.
            calendar.timeInMillis = time
            //  是今天的话就不再请求
            if(DateUtils2.isToday(calendar)) {
                LogUtils.e("sample-consult", "同一天只展示一次")
                return
            }
        }
        // The consult is requested at most once per calendar day when the last stored timestamp
        // falls on today.
        pend(CollectionApi.getPreSalesConsult(ConsultMessageCallback()))
    }

    override fun reloadData() {
        refreshLayout?.autoRefresh()
        // Besides refreshing, re-logs the last recorded Yoga error event name, if one exists.
        val errorEvent: String? = LithoYogaLog.getLastErrorEventName()
        if (!errorEvent.isNullOrBlank()) {
            errorEvent?.let {
                LithoYogaLog.logYogaExceptionEvent(it)
            }
        }
    }

    /**
     * 开始进行网络请求
     */
    private fun configLogic() {
        //  清零数据
        loadmoreNumberFlag.clear()
        // Clearing the page flags and the no-more-data state lets both load-more paths fire again
        // on the new content.
        refreshLayout?.resetNoMoreData()

        //  协程处理数据请求
        val coroutineErrorHandler = CoroutineExceptionHandler { _, _ ->
            refreshLayout?.finishRefresh()
        }
        // Runs on the main thread under pageJob. If the block throws, the handler ends the refresh
        // so the header does not stay open.
        CoroutineScope(Dispatchers.Main + pageJob).launch(CoroutineName("协程异常处理") + coroutineErrorHandler) {
            ConfigLogicBlock(this@HomePageFragment)(this)
        }
    }


    /**
     * Shared entry for footer and scroll load-more. The work itself runs in the top-level
     * loadmoreWaterFull that takes this fragment.
     */
    private fun loadmoreWaterFull() {
        //  加载更多
        if (loadMoreRequest == null) {
            TagLogger.getLog().info("进行数据的渲染了 - 返回不再执行")
            refreshLayout?.finishLoadMore(1)
            return
        }

        // Prevents a second concurrent load when the footer and the scroll threshold fire close
        // together.
        if(loadMoreIsRequest) {
            return
        }

        loadMoreIsRequest = true
        // Runs on the IO dispatcher under pageJob, so onDestroy cancels it.
        CoroutineScope(Dispatchers.IO + pageJob).launch {
            loadmoreWaterFull(this@HomePageFragment)
        }
    }

    /**
     *  消息盒子信息
     */
    private fun messageModuleRefresh(isNewMsg: Boolean) {
        //  如果有新消息的话，重新请求数据
        if (isNewMsg) {
            pend(HomeMessageBox.LatestPushBoxLoader.queryLatestPushBoxMessage(
                object : ApiCallback<HomeMessageBoxBean>() {
                    override fun onSuccess(response: HomeMessageBoxBean) {
                        //  寻找 index 找到此模块
                        for ((i, o) in datas.withIndex()) {
                            // Every HomeMessageBoxBean position in datas receives the newly
                            // fetched box data.
                            if (o is HomeMessageBoxBean) {
                                adapter.changeItem(i, response)
                            }
                        }
                    }
                }))
        } else {
            //  寻找 index 找到此模块
            for ((i, o) in datas.withIndex()) {
                if (o is HomeMessageBoxBean) {
                    val bean: HomeMessageBoxBean =  o
                    // Marks the existing bean as read in place. A bean with null data is still
                    // redrawn, but its data is left unchanged.
                    if (bean.data != null) {
                        bean.data!!.isHasNoReadMessage = false
                    }
                    adapter.notifyItemChanged(i)
                }
            }
        }
    }

    /**
     * Events are not handled here right away. They only set onResumeToRefresh, so the refresh
     * waits until the page resumes, and other event types are ignored.
     */
    @Subscribe
    fun onEvent(event: Any) {
        if (event is UserEvents.LoginEvent) {
            onResumeToRefresh = true
            return
        }
        if (event is HomeRefreshEvent) {
            onResumeToRefresh = true
            return
        }
        if (event is CityBeans.CityChangeEvent) {
            // A city change also clears the self-selected store, so the refresh does not reuse a
            // store from the previous city.
            homePageViewModel?.selfSelectStoreId = null
            onResumeToRefresh = true
            return
        }
        if (event is UserEvents.LogoutEvent) {
            onResumeToRefresh = true
        }
    }

    override fun onChanged(t: LocationResult) {
        // Only successful fixes run the city and store check and sync ElContext.
        if (t.isLocationSuccess) {
            checkLocation()
            ElContext.asyncElContext()
        }
    }

    /**
     * 定位城市与所选城市不一致时提示切换；一致时检查所选门店是否离当前位置过远
     */
    private fun checkLocation() {
        // A null address leaves hasCheckedLocation false, so a later location result can still run
        // the check.
        val address = MapLocator.getInstance().address
        if (address != null && !hasCheckedLocation) {
            val locationCityName = address.city
            val selectCityName = CityUtils.getCityName()
            // Set before branching, so the early returns below also count as a completed check.
            hasCheckedLocation = true
            if (selectCityName != locationCityName) {
                showLocationDialog(locationCityName, selectCityName)
            } else if (UserInfoManager.isLogin()) {
                // The nearest-store prompt is skipped when the saved day string equals today's
                // DateUtils.getDayString value.
                val lastTipDay = PreferenceHelper.getInstance().getString("key_tip_find_nearest_store")
                if (DateUtils.getDayString(Date()) == lastTipDay) {
                    return
                }
                val data = homePageViewModel?.mineShopHomeLiveData?.value?.data
                // Without a store position in the ViewModel, no distance check is made.
                if (data != null && data.lat != null && data.lng != null) {
                    val storeLat = data.lat.toDouble()
                    val storeLng = data.lng.toDouble()
                    // If the selected store is within 3000 of the current position, as returned by
                    // AMapUtils.calculateLineDistance, nothing happens. Otherwise a nearest-store
                    // search is started.
                    if (AMapUtils.calculateLineDistance(LatLng(storeLat, storeLng),
                            LatLng(address.lat, address.lng)) <= 3000) {
                        return
                    }
                    homePageViewModel?.searchNearestStore(activity)
                }
            }
        }
    }

    /**
     * Does nothing when the located city is not in CityDataManager.
     */
    private fun showLocationDialog(locationCity: String, selectCity: String) {
        val bean = CityDataManager.getInstance().getCityByName(locationCity)
        if (bean != null) {
            // At level 1000, the city switches without a prompt to the located city with level
            // 1002 and the page refreshes.
            if (1000 == CityUtils.getLevel()) {
                CityUtils.setLocation(bean.city_id, bean.city_name, 1002)
                autoRefresh()
            } else if (mSP.getBoolean("show_select_city_dialog")) {
                // The preference is cleared before the dialog appears, so this prompt is shown
                // only while that flag is true.
                mSP.setBoolean("show_select_city_dialog", false)
                if (activity == null) {
                    return
                }
                val dialog = CommonDialog(activity, 0)
                dialog.show()
                dialog.setContent("当前城市定位为" + locationCity + "，是否需要切换至该城市")
                dialog.setConfirmText("切换")
                dialog.setCancelText("取消")
                dialog.setTitle("城市定位")
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancleListener { _, _ -> }
                // Confirming switches to the located city with level 1003 and refreshes.
                // Cancelling leaves the city unchanged.
                dialog.setConfirmListener { _, _ ->
                    CityUtils.setLocation(bean.city_id, bean.city_name, 1003)
                    autoRefresh()
                }
            }
        }
    }

    private var storeSelectObserver: Observer<JSONObject>? = null

    /***************************************************************************************************************************************************
     **
     **    获取悬浮窗
     **
     ***************************************************************************************************************************************************/
    private fun getFloatAd() {
        // Requests the homeFloat scene ad and hands the result to the bottom-right ad view
        // together with the list.
        pend(AppApi.getSceneAd(AppConstants.SCENE_HOME_TAB, "homeFloat", object : ApiCallback<SceneAdvertisementResult>() {
            override fun onSuccess(response: SceneAdvertisementResult) {
                v_home_right_bottom_ad?.showContent(recyclerview, response)
            }
        }))
    }

    /***************************************************************************************************************************************************
     **
     **    渲染注销页面
     **
     ***************************************************************************************************************************************************/
    override fun queryUnRegister() {
        // Starts a chain in which each later card is queried only when the earlier one is not
        // shown: cancellation card, then new-user experience card, then the resource-bit layer.
        // Nothing runs when logged out.
        if (UserInfoManager.isLogin()) {
            pend(LoginApi.queryUserCancelInfo(object : ApiCallback<UnRegisterInfo>() {
                override fun onSuccess(response: UnRegisterInfo) {
                    // Stamps the response with the device's current time before the card reads it.
                    response.data?.currentTime = System.currentTimeMillis()
                    // 控制注销提醒卡片
                    v_home_unregister?.setData(response)
                    // When the cancellation card is visible, the freshman card is cleared instead
                    // of queried.
                    if (v_home_unregister?.isShow == false) {
                        queryNewUserRightActivity()
                    } else {
                        v_home_freshman?.fitExperienceCard(null)
                    }
                }
            }))
        }
    }

    /***************************************************************************************************************************************************
     **
     **    渲染新人立减
     **
     ***************************************************************************************************************************************************/
    private fun queryNewUserRightActivity() {
        pend(HomeApi.queryNewUserRightActivity(object : ApiCallback<HomefragmentActivityResponse?>() {
            override fun onSuccess(response: HomefragmentActivityResponse?) {
                val dataList = response?.data
                if (dataList != null && dataList.size > 0) {
                    // Only the first activity is checked. For example, a receiveStatus of "1"
                    // shows the experience card, and "0" clears it and falls back to the resource
                    // bit.
                    val bean = dataList[0]
                    //  领取状态为 1 或 2 时展示体验卡
                    if ("1" == bean.receiveStatus
                        || "2" == bean.receiveStatus) {
                        v_home_freshman?.fitExperienceCard(dataList[0])
                    } else {
                        v_home_freshman?.fitExperienceCard(null)
                        //  渲染资源位
                        queryResourceBit()
                    }
                } else {
                    // A null or empty list takes the same fallback as an unmatched status.
                    v_home_freshman?.fitExperienceCard(null)
                    //  查询资源位
                    queryResourceBit()
                }
            }
        }))
    }

    /***************************************************************************************************************************************************
     **
     **    查询资源位
     **
     ***************************************************************************************************************************************************/
    private fun queryResourceBit() {
        // Last step of the chain: the homeFloatingLayer scene ad is shown in the freshman view.
        pend(AppApi.getSceneAd(AppConstants.SCENE_HOME_TAB,
            "homeFloatingLayer", object : ApiCallback<SceneAdvertisementResult>() {
                override fun onSuccess(response: SceneAdvertisementResult) {
                    v_home_freshman?.fitSceneAdvertise(response)
                }
            }))
    }

    /***************************************************************************************************************************************************
     **
     **    新手引导
     **
     ***************************************************************************************************************************************************/
    @Synchronized
    override fun dealGuide(isAdd: Boolean) {
        // Synchronized so that incrementing step and checking it happen under one lock. With isAdd
        // = false, step is only checked.
        if (isAdd) {
            step++
        }

        //  类型转换检测
        if (activity !is MainActivity) {
            // The guide highlights MainActivity bottom views, so other hosts never show it.
            return
        }

        //  视图可见检测
        if (!isVisible) {
            return
        }

        //  引导步骤未满足时不展示
        if (step < 2) {
            return
        }
        // Once the home guide has been shown, only a coin guide can appear: the new-register
        // variant, or the returning-user variant if logged in and its flag is still true.
        if (!PreferenceHelper.getInstance().getBoolean(KEY_SHOW_HOME_GUID, true)) {
            val isNewUserGuide = PreferenceHelper.getInstance().getBoolean(KEY_IS_SHOW_NEW_REGISTER_LE_COIN_GUIDE, false)
            if (isNewUserGuide) {
                showLeCoinGuide(true)
            } else {
                // 是否显示 新手 乐币引导图
                val showLeCoinGuide = PreferenceHelper.getInstance().getBoolean(KEY_SHOW_HOME_LE_COIN_GUID, true)
                if (showLeCoinGuide && UserInfoManager.isLogin()) {
                    showLeCoinGuide(false)
                }
            }
            return
        }
        // Bottom views 1 and 4 are the first two highlights. If either is missing, no guide is
        // shown.
        val mainActivity = activity as MainActivity
        val iconHome = mainActivity.getBottomView(1)
        val iconGod = mainActivity.getBottomView(4)
        if (iconHome == null || iconGod == null) {
            return
        }

        // Child 0 of the layout manager is the first laid-out item. The store step is added only
        // if that item holds the top-bar store layout.
        val firstVisibleItem: View? = layoutManager.getChildAt(0)
        val view_store_operation_tags = firstVisibleItem?.findViewById<View>(R.id.layout_store_operation_tags)
        val layout_home_top_bar_store = firstVisibleItem?.findViewById<View?>(R.id.layout_home_top_bar_store)

        val helper = HighLight(activity as Context)
            .enableNext()
            .autoRemove(false)
            .maskColor(Color.parseColor("#d0000000"))
        // addHighLight may return null, in which case the second highlight is not added.
        val addHighLight = helper.addHighLight(iconHome, R.layout.view_main_5_guide_step1,
            GuideTipBelowPosition(),
            zhy.com.highlight.shape.OvalLightShape()
        )
        addHighLight?.addHighLight(iconGod, R.layout.view_main_5_guide_step2,
            GuideTipRightPosition(),
            zhy.com.highlight.shape.OvalLightShape()
        )

        // The optional third step highlights the top-bar store layout with a blurred shape that
        // also uses the store operation tags view.
        if (layout_home_top_bar_store != null) {
            helper.addHighLight(layout_home_top_bar_store, R.layout.view_main_5_guide_step3,
                GuideTipTopLeftPosition(),
                BlurHighlightShape { view_store_operation_tags }
            )
        }

        //  展示回调
        helper.setOnShowCallback { LogUtils.e(TAG, "引导页 setOnShowCallback") }
        //  下一步
        helper.setOnNextCallback(GuideNextCallback(this) { helper })
        //  页面关闭
        helper.setOnRemoveCallback {
            LogUtils.e(TAG, "引导页 setOnRemoveCallback")
            // Marks the home guide as shown, then fetches the consult and, if logged in, the
            // returning-user coin guide.
            PreferenceHelper.getInstance().setBoolean(KEY_SHOW_HOME_GUID, false)
            //  新手引导完事后，再展示预咨询的浮窗
            getPreSalesConsult()
            LogUtils.e("sample-consult", "引导页结束后再弹咨询浮窗")

            // 显示 乐币新手引导
            if (UserInfoManager.isLogin()) {
                showLeCoinGuide(false)
            }
        }
        // Steps advance through GuideNextCallback, which gets the helper through a lambda.
        helper.show()
    }

    /**
     * 是否显示 新手 乐币引导图
     */
    private fun showLeCoinGuide(isNewSign: Boolean) {
        // Uses child 1 of the layout manager. If it does not contain layout_king_king_4, no coin
        // guide is shown.
        val secondVisibleItem: View? = layoutManager.getChildAt(1)
        val iconGod = secondVisibleItem?.findViewById<View?>(R.id.layout_king_king_4)

        val helper = HighLight(activity as Context)
            .enableNext()
            .autoRemove(false)
            .maskColor(Color.parseColor("#d0000000"))
        if (iconGod != null) {
            helper.addHighLight(iconGod,
                if (isNewSign) R.layout.view_main_5_lecoin_guide_new else R.layout.view_main_5_lecoin_guide_old,
                HighlightPositioner(),
                RoundRectHighlightShape())
            // The next-click listener gets the helper through an ObjectRef holding it.
            helper.setOnNextCallback(HighlightNextClickListener(Ref.ObjectRef<HighLight?>().apply { element = helper }))

            //  页面关闭
            helper.setOnRemoveCallback(HighlightRemoveCallback)
            helper.show()
        }
    }

    /////////////////////////////////////////////////////////////// 打点
    /**
     * 发现首页猜你喜欢的打点,只打 停留 的打点
     */
    private fun waterFullLogTrack(datasRecyclerview: View) {
        // Sends a stay event for the waterfall section, with country, province and store id from
        // the current address and selection.
        LogUtils.d("homepage", "开始打点")
        val dataJson = JSONObject()
        dataJson.put("country", MapLocator.getInstance().address?.country)
        dataJson.put("province", MapLocator.getInstance().address?.province)
        dataJson.put("store_id", SelectedStore.getSelectStoreId())
        dataJson.put("spm", "示例\$##\$首页\$##\$猜你喜欢\$##\$")
        ExposureTracker.viewExposureTrack(3, datasRecyclerview, null, "rc_feed_stay",
            dataJson, null, 1000f)
    }

    /**
     * Stopping any fling first keeps it from undoing autoRefresh's jump to position 0. The refresh
     * is skipped while one is already running.
     */
    override fun scrollToTop() {
        //  页面如果正在滚动，会有点冲突
        recyclerview.stopScroll()
        if (refreshLayout != null && !refreshLayout!!.isRefreshing) {
            autoRefresh()
        }
    }

    //  列表滚动状态：1 表示第一个可见 item 是猜你喜欢
    override fun getRvStatus(): Int {
        // Returns the same 0 or 1 value last reported through mainFragmentRvScrollStatus.
        return status
    }

    interface MainFragmentListener {
        //  列表滚动状态回调
        fun mainFragmentRvScrollStatus(status: Int)
    }

    companion object {
        /**
         * Preference keys shared by onResume, the ad dismiss listener and the guide code.
         */
        const val KEY_IS_SHOW_NEW_REGISTER_LE_COIN_GUIDE = "IS_SHOW_NEW_REGISTER_LE_COIN_GUIDE"
        const val KEY_SHOW_HOME_GUID = "KEY_SHOW_HOME_GUID"
        const val KEY_SHOW_HOME_LE_COIN_GUID = "KEY_SHOW_HOME_LE_COIN_GUID"

        /**
         * Returns a new fragment each time.
         */
        @JvmStatic
        fun getInstance(tabIndex: Int): HomePageFragment {
            return HomePageFragment()
        }
    }
}
