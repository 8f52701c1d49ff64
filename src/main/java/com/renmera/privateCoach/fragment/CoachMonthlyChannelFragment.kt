/*
 * Shows a coach monthly channel page: a store header, a pager of VIP cards, and a seven-day tab
 * strip whose pages are inner fragments, one per date. Data comes from a
 * CoachMonthlyChannelViewModel scoped to the activity. loadData starts the queries, and LiveData
 * observers registered in afterCreate push the results into the views. Reloads are gated by flags:
 * onResume loads once until a login event clears mIsDataInit, and needRefresh ignores its first
 * call after a load. A city event defers a reload until the page becomes visible, and a day change
 * rebuilds the calendar from tab 0. afterCreate must set the view model before initView and run
 * initView before initTimeTab, since both read what the earlier step assigns.
 */
package com.renmera.privateCoach.fragment

import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.common.business.base.AbsFragment
import com.common.business.bean.common.SceneAdvertisementResult
import com.common.business.dialog.CustomBottomDialog
import com.common.business.model.CityHolder
import com.common.business.model.UserEvents
import com.common.business.router.RouterHelper
import com.common.business.utils.CityUtils
import com.lannera.selectshop.model.StoreItem
import com.google.android.material.appbar.AppBarLayout
import com.renmera.business.event.ScheduleType
import com.renmera.business.main.AllDialogHelper
import com.renmera.business.main.FragmentHiddenChecker
import com.renmera.business.utils.RefreshTimeTracker
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.RoundRelativeLayout
import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.log.LeoLog
import com.renmera.log.LkLogDynamicProperties
import com.renmera.log.ThirdLog
import com.renmera.map.manager.LKLocationManager
import com.renmera.privateCoach.R
import com.renmera.privateCoach.adapter.CoachMonthlyVipCardPagerAdapter
import com.renmera.privateCoach.adapter.MonthlyVipRightsAdapter
import com.renmera.privateCoach.adapter.model.CoachMonthlyVipBean
import com.renmera.privateCoach.adapter.model.TrainingPlanBean
import com.renmera.privateCoach.bean.StoreInfoWrap
import com.renmera.privateCoach.viewmodel.CoachMonthlyChannelViewModel
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.DateUtils2
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.LogUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

class CoachMonthlyChannelFragment : AbsFragment() {

    /**
     * View references are filled by initView and stay null until afterCreate runs.
     */
    var xtablayout_week : XTabLayout ?= null
    var layout_vip_ad : FrameLayout?= null
    var layout_my_vip : LinearLayout ?= null
    var tv_monthly_add_vip : CustomTextView ?= null
    var tv_monthly_vip_more : View ?= null
    var vp_viewpager : ViewPager ?= null
    var layout_vip_rights : LinearLayout ?= null
    var layout_vip_to_learn_more : LinearLayout ?= null
    var vp_vip_card : ViewPager ?= null
    var tv_vip_ad_link : View ?= null
    var tv_store_name: TextView?= null
    var tv_store_distance : TextView ?= null
    var layout_select_store : LinearLayout ?= null
    var refreshLayout : SwipeRefreshLayout ?= null
    var coach_channel_app_bar_layout : AppBarLayout ?= null
    var layout_coach_channel_ad: RoundRelativeLayout?= null
    var iv_coach_channel_ad : ImageView ?= null

    /**
     * Index of the selected date tab; it survives initTimeTab rebuilds and is set back to 0
     * whenever the calendar is rebuilt for a new day.
     */
    var currentTab = 0
    var vipCardPagerAdapter : CoachMonthlyVipCardPagerAdapter ?= null
    var coachMonthlyChannelViewModel : CoachMonthlyChannelViewModel ?= null
    var coachMonthlyVipBean : CoachMonthlyVipBean ?= null
    /**
     * First entry of the training plan list, or null; whether it is present decides the VIP card
     * height in setViewPagerHeight.
     */
    var trainingPlanBean : TrainingPlanBean ?= null

    /**
     * The same list object is handed to the day pager adapter, so clearing and refilling it in
     * initTimeTab changes what the adapter reads.
     */
    val tabDataList = ArrayList<TabDataWrap>()

    /**
     * Pixel sizes are computed once when the fragment is constructed and are only used as card
     * pager heights.
     */
    private val mDp85 = DensityUtils.dip2px(85)
    private val mDp118 = DensityUtils.dip2px(118)
    private val mDp185 = DensityUtils.dip2px(185)
    private val mDp152 = DensityUtils.dip2px(152)

    override fun getContentViewId(): Int = R.layout.coach_monthly_request_select_coach

    /**
     * Registration happens with view creation and removal in onDestroyView, so onEvent only runs
     * while a view exists.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        EventBusManager.getInstance().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        EventBusManager.getInstance().unregister(this)
        super.onDestroyView()
    }

    /**
     * 初始化日历栏
     */
    private fun initTimeTab() {

        // Cleared first so each rebuild holds exactly seven entries instead of appending to the
        // old week.
        tabDataList.clear()

        // Offsets 0 to 6 give today plus the next six days.
        for(i in 0..6 ) {
            val dateFormatYMD = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            val calendar = Calendar.getInstance()
            calendar.time = Date()
            calendar.add(Calendar.DATE, i)   // number of days to add
            // Calendar numbers Sunday as 1 through Saturday as 7; subtracting 1 makes Monday 1,
            // and the Sunday result 0 is mapped to 7. For example, Wednesday gives 4 - 1 = 3 and
            // Sunday gives 1 - 1 = 0, which becomes 7.
            var weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1
            if(weekDay <= 0) {
                weekDay = 7
            }
            val date = dateFormatYMD!!.format(calendar.time)

            // The first two offsets get fixed labels; the others are labelled by
            // DateUtils2.getWeekOffset from today.
            if(i == 0) {
                tabDataList.add(TabDataWrap("今天", weekDay, date))
            } else if(i == 1) {
                tabDataList.add(TabDataWrap("明天", weekDay, date))
            } else {
                tabDataList.add(TabDataWrap(DateUtils2.getWeekOffset(Date(), i), weekDay, date))
            }

        }

        // FragmentPagerAdapter reuses inner fragments already attached under the same container
        // and item id, so getItem is not called again for them and they would keep their old
        // dates; the loop below pushes the new dates into them.
        vp_viewpager?.adapter = CoachMonthlyAdapterPagerAdapter(this, tabDataList, activity, childFragmentManager)

        // fragments holds the inner pages recorded by getItem, keyed by position; a key outside
        // the new tab list is skipped.
        if(fragments.size() > 0) {
            for(i in 0 until fragments.size()) {
                val keyNow = fragments.keyAt(i)
                val fragment = fragments.get(keyNow)
                if(keyNow < tabDataList.size) {
                    LogUtils.e("coachlog-refresh", "更新已有fragment key=$keyNow, dayOfWeek=${tabDataList[keyNow].dayOfWeek},date=${tabDataList[keyNow].date}")
                    fragment.updateDate(tabDataList[keyNow].dayOfWeek, tabDataList[keyNow].date)
                }
            }
        }

        // setupWithViewPager recreates the tabs from getPageTitle, so the bold and regular styling
        // has to be applied after it.
        xtablayout_week?.setupWithViewPager(vp_viewpager)

        for (i in 0 until xtablayout_week!!.tabCount) {
            if(i == currentTab) {
                setTabBold(xtablayout_week!!.getTabAt(i)!!)
            } else {
                setTabUnBold(xtablayout_week!!.getTabAt(i)!!)
            }
        }

        // Reselects the remembered tab; after a day change this is the first tab.
        vp_viewpager?.setCurrentItem(currentTab)

    }

    /**
     * Filled only by the day pager adapter's getItem; it is never cleared here.
     */
    private var fragments = SparseArray<CoachMonthlyChannelInnerFragment>()

    override fun afterCreate(savedInstanceState: Bundle?) {

        LogUtils.e("coachlog-tab-locate", "CoachMonthlyChannelFragment afterCreate")

        // Scoped to the activity, so the same instance outlives this view and is shared with
        // anything else in the activity that asks for it.
        coachMonthlyChannelViewModel = ViewModelProvider(requireActivity()).get(CoachMonthlyChannelViewModel::class.java)

        initView()

        initTimeTab()

        // The banner observer only toggles the ad container's visibility.
        coachMonthlyChannelViewModel?.advertisementResult1?.observe(this, com.renmera.privateCoach.fragment.AdBannerObserver(this))


        coachMonthlyChannelViewModel?.coachMonthlyVipBean?.observe(this, VipDataObserver(this))


        // 训练计划数据更新后刷新会员卡片
        coachMonthlyChannelViewModel?.trainingPlanListBean?.observe(this, Observer {

            // A null or empty plan list is ignored, so the previous trainingPlanBean is kept.
            if(it?.data.isNullOrEmpty()) return@Observer

            // The plan is attached to whatever VIP bean has already arrived; if none has,
            // VipDataObserver attaches it later. The height is computed from card 0, whichever
            // card is showing.
            trainingPlanBean = it.data!![0]
            setViewPagerHeight(vipCardPagerAdapter?.getItem(0))
            coachMonthlyVipBean?.data?.trainingPlanList = trainingPlanBean
            coachMonthlyVipBean?.let { vipCardPagerAdapter?.setData(it) }

        })

        // A store change updates the header, hides the distance when it is empty or
        // LKLocationManager has no address, and then signals refreshEvent.
        coachMonthlyChannelViewModel?.curStoreBean?.observe(this, Observer {

            tv_store_name?.text = it.storeName

            if(TextUtils.isEmpty(it.distance) || LKLocationManager.getInstance().address == null) {
                tv_store_distance?.visibility = View.GONE
            } else {
                tv_store_distance?.text = "距离 " + it.distance
                tv_store_distance?.visibility = View.VISIBLE
            }

            showContentView()

            // A new object is set so every store change emits a fresh value on refreshEvent.
            coachMonthlyChannelViewModel?.refreshEvent?.value = Any()

        })

    }

    private fun initView() {
        refreshLayout = mRootView.findViewById(R.id.refreshLayout)
        xtablayout_week = mRootView.findViewById(R.id.xtablayout_week)
        layout_vip_ad = mRootView.findViewById(R.id.layout_vip_ad)
        layout_my_vip = mRootView.findViewById(R.id.layout_my_vip)
        tv_monthly_add_vip = mRootView.findViewById(R.id.tv_monthly_add_vip)
        tv_monthly_vip_more = mRootView.findViewById(R.id.tv_monthly_vip_more)
        vp_viewpager = mRootView.findViewById(R.id.vp_viewpager)
        layout_vip_rights = mRootView.findViewById(R.id.layout_vip_rights)
        layout_vip_to_learn_more = mRootView.findViewById(R.id.layout_vip_to_learn_more)
        vp_vip_card = mRootView.findViewById(R.id.vp_vip_card)
        tv_vip_ad_link = mRootView.findViewById(R.id.tv_vip_ad_link)
        tv_store_name = mRootView.findViewById(R.id.tv_store_name)
        tv_store_distance = mRootView.findViewById(R.id.tv_store_distance)

        layout_select_store = mRootView.findViewById(R.id.layout_select_store)
        // Opens the store list screen. The StoreItem branch of onEvent accepts only events whose
        // orgin is "10", the same value sent here as sceneType.
        layout_select_store?.setOnClickListener {
            com.bytedance.applog.tracker.Tracker.onClick(it)
            val bundle = Bundle().apply {
                putString("origin_type", "2")
                putString("fixed_brand_id", "8")
                putString("sceneType", "10")
                putString("toolbar_title", "选择门店")
                putString("storeCityId", CityUtils.getCityId().toString())
            }
            RouterHelper.goRouter(requireActivity(), "/platform/storeListAndMap", bundle)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // The click listener passed to the card adapter opens the same rights dialog as the
        // learn-more link.
        vipCardPagerAdapter = CoachMonthlyVipCardPagerAdapter(requireActivity(), coachMonthlyChannelViewModel, object: View.OnClickListener {

            override fun onClick(v: View?) {
                com.bytedance.applog.tracker.Tracker.onClick(v)
                showMonthlyRights()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

        })
        layout_vip_to_learn_more?.setOnClickListener {
            com.bytedance.applog.tracker.Tracker.onClick(it)
            showMonthlyRights()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        vp_vip_card?.adapter = vipCardPagerAdapter
        vp_vip_card?.pageMargin = DensityUtils.dip2px(12)
        vp_vip_card?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Resizes the card pager to fit the newly selected card's identity.
            override fun onPageSelected(position: Int) {
                LogUtils.e("coachlog-coach", "onPageSelected")
                setViewPagerHeight(vipCardPagerAdapter?.getItem(position))
            }

        })

        coach_channel_app_bar_layout = mRootView.findViewById(R.id.coach_channel_app_bar_layout)
        layout_coach_channel_ad = mRootView.findViewById(R.id.layout_coach_channel_ad)
        iv_coach_channel_ad = mRootView.findViewById(R.id.iv_coach_channel_ad)
        layout_coach_channel_ad?.setRadius(DensityUtils.dip2px(8))

        // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0), so the
        // pull gesture does not fight the collapsing scroll.
        coach_channel_app_bar_layout?.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (verticalOffset == 0) {
                refreshLayout?.isEnabled = true
            } else {
                refreshLayout?.isEnabled = false
            }
        }

        refreshLayout?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {

            override fun onRefresh() {

                LogUtils.e("coachlog", "CoachMonthly:" + this@CoachMonthlyChannelFragment)

                // When needLazyRefresh(2) is true, the calendar is rebuilt from tab 0 before
                // loading; otherwise only the data is reloaded.
                if (RefreshTimeTracker.needLazyRefresh(2)) {
                    LogUtils.e("coachlog-refresh-fm", "下拉刷新，不是同一天，需要刷新日历及页面数据（包括课程）")
                    currentTab = 0
                    // Setting the flag right before the call makes reloadWhileDayChanged run
                    // initTimeTab and loadData once and then clear the flag.
                    mReloadWhileDayChanged = true
                    reloadWhileDayChanged()
                } else {
                    LogUtils.e("coachlog-refresh-fm", "下拉刷新")
                    loadData()
                }

            }

        })
        //构建TabLayout
        vp_viewpager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {

                // Records the selection, moves the bold styling to it and sends a tracking event
                // with that tab's dayOfWeek and date.
                currentTab = position
                for (i in 0 until xtablayout_week!!.tabCount) {
                    if(i == currentTab) {
                        setTabBold(xtablayout_week!!.getTabAt(i)!!)
                    } else {
                        setTabUnBold(xtablayout_week!!.getTabAt(i)!!)
                    }
                }

                val paramMap = JSONObject()
                paramMap.put("select_week", tabDataList[currentTab].dayOfWeek.toString())
                paramMap.put("select_date", tabDataList[currentTab].date)
                ThirdLog.logTrack("MonthlyListDateChoose", paramMap)
            }

        })

        // Keeps one neighbouring page on each side of the current day alive.
        vp_viewpager?.offscreenPageLimit = 1 //设置预加载Page的个数
        xtablayout_week?.tabMode = XTabLayout.MODE_FIXED

        xtablayout_week?.tabGravity = XTabLayout.GRAVITY_CENTER

        // 页面曝光监测
        ThirdLog.viewExposureTrack(refreshLayout!!, "MonthlyListViewExposure", LkLogDynamicProperties { // 获取动态属性参数值

            // The property provider returns null while no store is selected. Otherwise it reports
            // the store, the current day tab and is_new, which is 0 when identitys is null or
            // empty and 1 when it has entries.
            val storeId: String = coachMonthlyChannelViewModel?.curStoreBean?.value?.storeId ?: return@LkLogDynamicProperties null
            val data = JSONObject()
            data.put("store_id", storeId)

            val storeName = coachMonthlyChannelViewModel?.curStoreBean?.value?.storeName
            data.put("store_name", storeName)
            data.put("select_week", tabDataList[vp_viewpager!!.currentItem].dayOfWeek.toString())
            data.put("select_date", tabDataList[vp_viewpager!!.currentItem].date)
            if(coachMonthlyChannelViewModel?.coachMonthlyVipBean?.value?.data?.identitys.isNullOrEmpty()) {
                data.put("is_new", 0)
            } else {
                data.put("is_new", 1)
            }

            data
        })
    }

    /**
     * Observers hold the fragment explicitly and are registered with the fragment as lifecycle
     * owner, so they stop receiving values once it is destroyed.
     */
    private class AdBannerObserver(private val fragment: CoachMonthlyChannelFragment) : Observer<SceneAdvertisementResult> {

        override fun onChanged(result: SceneAdvertisementResult?) {
            // A null result hides the ad container; any non-null result shows it.
            fragment.layout_coach_channel_ad?.visibility = if (result == null) View.GONE else View.VISIBLE
        }
    }

    private class VipDataObserver(private val fragment: CoachMonthlyChannelFragment) : Observer<CoachMonthlyVipBean> {

        override fun onChanged(bean: CoachMonthlyVipBean?) {
            // The refresh spinner stops on every emission, null included; a null bean is still
            // stored, which makes showMonthlyRights do nothing.
            fragment.refreshLayout?.isRefreshing = false
            fragment.coachMonthlyVipBean = bean
            if (bean == null) return

            // A new bean does not carry the separately loaded plan, so the latest plan is
            // reattached before the cards are bound.
            bean.data?.trainingPlanList = fragment.trainingPlanBean
            fragment.vipCardPagerAdapter?.setData(bean)
            fragment.setViewPagerHeight(fragment.vipCardPagerAdapter?.getItem(0))
        }
    }

    /**
     * Pages the seven date tabs and records each inner fragment it creates into the parent's
     * fragments map, which initTimeTab uses to push new dates.
     */
    class CoachMonthlyAdapterPagerAdapter(private val parentFragment : CoachMonthlyChannelFragment,
                                          private val tabDataList: ArrayList<TabDataWrap>,

                                          private val mContext: Activity?,

                                          fragmentManager: FragmentManager) :
            FragmentPagerAdapter(fragmentManager) {

        companion object  {

            /**
             * Returns the day of the month after adding offset days to date. For example, the 30th
             * of a 31-day month with offset 3 gives "2".
             */
            fun getFormatTimeOffSet(date: Date, offset: Int, hasYear: Boolean) : String {
                val calendar = Calendar.getInstance()
                calendar.time = date
                calendar.add(Calendar.DATE, offset)

                return calendar.get(Calendar.DATE).toString()
            }
        }

        override fun getCount(): Int {
            return tabDataList.size
        }

        /**
         * Runs only when the FragmentManager has no fragment for this position yet.
         */
        override fun getItem(position: Int): Fragment {

            val item = tabDataList[position]

            LogUtils.e("coachlog-refresh", "getItem position=$position,dayOfWeek=${item.dayOfWeek},date=${item.date}")
            val inner = CoachMonthlyChannelInnerFragment.newInstance(item.dayOfWeek, item.date)
            parentFragment.fragments.put(position, inner)
            return inner
        }


        /**
         * The title is the tab label, a newline and the day of the month, with the day line shrunk
         * to 0.7. For a two-character label and day 5, the text is three characters plus "5", and
         * the span covers index 3 to the end.
         */
        override fun getPageTitle(position: Int): CharSequence? {


            val tabData = tabDataList[position]
            val weekday = tabData.title
            val day = getFormatTimeOffSet(Date(), position, false)

            if (day != null) {
                val spannableString = SpannableString("$weekday\n$day")
                spannableString.setSpan(
                        RelativeSizeSpan(0.7f),
                        weekday.length + 1, spannableString.length,
                        0
                )
                return spannableString
            }
            return weekday
        }


    }

    /**
     * dayOfWeek runs from Monday = 1 to Sunday = 7, and date is formatted as yyyy-MM-dd.
     */
    data class TabDataWrap(var title: String, var dayOfWeek : Int, var date: String)


    /**
     * Picks the card pager height from two facts: whether a training plan is loaded and whether
     * the identity has a chief coach. Without a plan it is 118dp; a plan with a coach gives 185dp,
     * and a plan without one gives 152dp. A null identity counts as having no coach.
     */
    fun setViewPagerHeight(identity : CoachMonthlyVipBean.Identity ?) {

        if(vp_vip_card == null) return

        val hasPlan = trainingPlanBean != null

        val hasCoach = identity?.hasChiefCoach() == true

        var targetHeight = mDp118// base height

        if(hasCoach && !hasPlan) {
            targetHeight = mDp118
        } else if(!hasCoach && !hasPlan){
            targetHeight = mDp118
        } else if(hasCoach && hasPlan) {
            targetHeight = mDp185
        } else if(!hasCoach && hasPlan) {
            targetHeight = mDp152
        }

        vp_vip_card?.let {

            val lp = it.layoutParams
            // Leaves the layout untouched when the height is already right, avoiding a needless
            // relayout.
            if(targetHeight == lp.height) return

            lp.height = targetHeight

            it.layoutParams = lp
        }
    }

    /**
     * Set by a city event and consumed the next time the fragment becomes visible.
     */
    private var mReloadWhileCitySync = false

    private fun reloadWhileCitySync() {

        if(mReloadWhileCitySync) {
            mReloadWhileCitySync = false

            // Clearing mNeedRefresh makes the next needRefresh call after this load only re-arm
            // the flag instead of loading again.
            mNeedRefresh = false

            loadData()

            LogUtils.e("coachlog-event-city", "CoachMonthlyChannelFragment, isVisibleToUser 回到私教包月页面时，城市事件刷新数据")
        }
    }

    /**
     * The parameter type is Any, so every posted event reaches this method and the when expression
     * picks the types it handles.
     */
    @Subscribe
    fun onEvent(event : Any) {
        when(event) {
            is CityHolder.CityInfo -> {
                LogUtils.e("coachlog-event-city", "CoachMonthlyChannelFragment, 私教包月页面, 城市事件延迟刷新数据")

                mReloadWhileCitySync = true

            }
            is StoreItem -> {

                // Store picks from other screens share this event type and are ignored.
                if("10" != event.orgin) {
                    LogUtils.e("coachlog-event-city", "CoachMonthlyChannelFragment, 不是私教包月门店选择")
                    return
                }

                LogUtils.e("coachlog-event-city", "CoachMonthlyChannelFragment, 私教包月页面, 门店事件延迟刷新数据")

                var storeInfoWrap = StoreInfoWrap(event.storeid, event.storename, event.distanceText)

                // Remembered in the view model so initCurStoreInfo prefers this choice later;
                // setting curStoreBean triggers the store observer in afterCreate.
                coachMonthlyChannelViewModel?.manuallyChooseStore = storeInfoWrap

                coachMonthlyChannelViewModel?.curStoreBean?.value = storeInfoWrap
            }
            is UserEvents.UserInfoEvent -> {
                // Clearing mIsDataInit makes the next onResume reload data for the new login
                // state.
                mIsDataInit = false
                LogUtils.e("coachlog-event-login", "CoachMonthlyChannelFragment, 登录态刷新")
            }
            is UserEvents.ReLoginOptions -> {
                mIsDataInit = false
                LogUtils.e("coachlog-event-login", "CoachMonthlyChannelFragment, 退出事件")
            }
            is UserEvents.ReLoginFlag -> {
                mIsDataInit = false
                LogUtils.e("coachlog-event-login", "CoachMonthlyChannelFragment, token退出事件")
            }

            is ScheduleType -> {

                // Only types 1 and 3 are handled, and only when isCurrentPageInViewPager is true.
                if(event.type == 1 || event.type == 3) {

                    if(isCurrentPageInViewPager) {

                        LogUtils.e("coachlog-refresh-event", "CoachMonthlyChannelFragment 收到前后台事件，刷新")

                        needRefresh()
                    } else {
                        LogUtils.e("coachlog-refresh-event", "CoachMonthlyChannelFragment 收到前后台事件，不不不刷新")
                    }

                }

            }
        }
    }

    private var mReloadWhileDayChanged = false

    /**
     * Runs only when the flag is set, and clears it first so each flag triggers a single calendar
     * rebuild and load.
     */
    private fun reloadWhileDayChanged() {

        if(mReloadWhileDayChanged) {
            mReloadWhileDayChanged = false

            LogUtils.e("coachlog-refresh-event", "CoachMonthlyChannelFragment 隔天事件收到后，重新刷新")

            initTimeTab()

            loadData()
        }
    }

    /**
     * Set by the first load in onResume and cleared by login events.
     */
    private var mIsDataInit = false // 是否初次加载数据
    /**
     * False right after a load, so needRefresh swallows its first call.
     */
    private var mNeedRefresh = false

    override fun onVisibilityChangedToUser(
            isVisibleToUser: Boolean,
            isHappenedInSetUserVisibleHintMethod: Boolean
    ) {


        if(isVisibleToUser) {
            // A city change received while the page was hidden is applied now.
            reloadWhileCitySync()
        }

        if(isVisibleToUser) {

            // No dialog is requested when the activity reports this tab hidden (index 1).
            if(activity is FragmentHiddenChecker && (activity as FragmentHiddenChecker).isFragmentHidden(1)) {
                LogUtils.e("coachlog-ADialog", "不在私教包月tab，私教包月tab不请求弹框")

                return
            }

            LogUtils.e("coachlog-ADialog", "私教包月tab请求弹框")
            AllDialogHelper.getAllDialog(activity, "findClassFm")
        }

    }

    /**
     * Sequence: onResume loads and clears the flag; the first needRefresh only sets it and
     * returns; each later call loads, rebuilding the calendar from tab 0 when needLazyRefresh(2)
     * is true. The flag stays set after these loads, so later calls keep loading until another
     * initial or city reload clears it.
     */
    override fun needRefresh() {

        if(!mNeedRefresh) {
            mNeedRefresh = true
            LogUtils.e("coachlog-refresh-event", "CoachMonthlyChannelFragment 底部/顶部/前后台切换，不不不加载数据，因为onResume或reloadWhileCitySync加载过数据")
            return
        }


        if(RefreshTimeTracker.needLazyRefresh(2)) {
            currentTab = 0
            LogUtils.e("coachlog-refresh-event", "CoachMonthlyChannelFragment 底部/顶部/前后台切换，隔天重新刷新日历及重新加载数据")
            initTimeTab()
        } else {
            LogUtils.e("coachlog-refresh-event", "CoachMonthlyChannelFragment 底部/顶部/前后台切换需要重新加载数据")
        }

        // 底部/顶部/前后台切换
        loadData()
    }

    override fun onResume() {

        super.onResume()


        // The first resume, and the first after a login event, rebuilds the calendar if needed and
        // loads; later resumes skip loading.
        if(!mIsDataInit) {

            if(RefreshTimeTracker.needLazyRefresh(2)) {
                LogUtils.e("coachlog-refresh-event", "CoachMonthlyChannelFragment onResume 隔天重新刷新日历")
                currentTab = 0

                initTimeTab()
            }

            LogUtils.e("coachlog-refresh-event", "CoachMonthlyChannelFragment onResume 加载数据")
            mIsDataInit = true
            mNeedRefresh = false

            loadData()

        } else {
            LogUtils.e("coachlog-refresh-event", "CoachMonthlyChannelFragment onResume 已经加载过数据")
        }

        // One-shot flag in the view model; it is cleared before querying so the member query runs
        // once per request.
        if (coachMonthlyChannelViewModel?.tagOnResumeVipData == true) {

            coachMonthlyChannelViewModel?.tagOnResumeVipData = false
            coachMonthlyChannelViewModel?.queryFeelingmeMember(true)
        }


        // 埋点相关
        LeoLog.logNativePageEnter("FindCourseTab", "FeelingMe")
    }

    override fun onPause() {
        super.onPause()

        // 埋点相关
        LeoLog.logPageExit("FindCourseTab", "FeelingMe", null)
    }


    private fun loadData() {

        // Stamps RefreshTimeTracker under key 2, the same key every needLazyRefresh call in this
        // class uses.
        RefreshTimeTracker.setTime(2)

        // Only the member data and banners are requested here; the store comes in through
        // initCurStoreInfo.
        coachMonthlyChannelViewModel?.queryFeelingmeMember(false)

        coachMonthlyChannelViewModel?.getBanner1()
        coachMonthlyChannelViewModel?.getBanner2()

    }

    /**
     * Order of precedence: a store the user chose manually, then the given storeId, then
     * getStoreList4.
     */
    fun initCurStoreInfo(storeId: String?) {

        if(coachMonthlyChannelViewModel?.manuallyChooseStore != null) {
            // 如果有手选门店，使用手选门店
            coachMonthlyChannelViewModel?.curStoreBean?.value = coachMonthlyChannelViewModel?.manuallyChooseStore
            return
        }

        if(!TextUtils.isEmpty(storeId)) {
            // 如果指定了门店
            coachMonthlyChannelViewModel?.queryStoreById(storeId!!)
        } else {
            // 如果没有指定门店
            coachMonthlyChannelViewModel?.getStoreList4()
        }

    }

    private fun showMonthlyRights() {

        // Shows nothing when the VIP bean or its contents are missing.
        val contents = coachMonthlyVipBean?.data?.contents?: return

        val dialog = CustomBottomDialog.Builder(requireActivity())
                .setAdapter(MonthlyVipRightsAdapter(contents))
                .setTitle("私教包月权益")
                .setType(0)
                .build()
        dialog.show(childFragmentManager, null)
    }

    private fun setTabBold(tab: XTabLayout.Tab) {
        // toString drops the spans set by getPageTitle, so the new spans replace the earlier 0.7
        // shrink. The first whitespace-separated token is the label and is bolded; the rest after
        // the newline is scaled 1.9×. For "ab\n5", the label covers 0 to 2 and the number covers 3
        // to 4.
        val text = tab.text.toString()
        val listText = text.split("\\s+".toRegex())
        val text1 = listText[0]
        val spannableString = SpannableString(text)
        spannableString.setSpan(RelativeSizeSpan(1.9f), text1.length + 1, text.length, 0) //内容
        // 设置粗体
        spannableString.setSpan(
                StyleSpan(android.graphics.Typeface.BOLD),
                0,
                text1.length,
                0
        )
        tab.text = spannableString
    }

    private fun setTabUnBold(tab: XTabLayout.Tab) {
        // Same split as setTabBold, but the day line is scaled only 1.4× and the label is set to
        // normal weight.
        val text = tab.text.toString()
        val listText = text.split("\\s+".toRegex())
        val text1 = listText[0]
        val spannableString = SpannableString(text)
        spannableString.setSpan(RelativeSizeSpan(1.4f), text1.length + 1, text.length, 0) //内容
        // 设置常规字体
        spannableString.setSpan(
                StyleSpan(android.graphics.Typeface.NORMAL),
                0,
                text1.length,
                0
        )
        tab.text = spannableString
    }

    companion object {
        /**
         * Returns a new fragment with no arguments; the store is set later through
         * initCurStoreInfo.
         */
        fun getInstance() : CoachMonthlyChannelFragment {
            return CoachMonthlyChannelFragment()
        }
    }
}
