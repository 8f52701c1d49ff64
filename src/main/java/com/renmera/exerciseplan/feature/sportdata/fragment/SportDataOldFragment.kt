/*
 * Shows a screen with two pages: today's exercise and cumulative exercise, with a tab bar, a back
 * button and a share button. Each time the fragment resumes, loadData starts four requests:
 * today's info, the cumulative record, the photo album list and the appointment list. Each request
 * stores its result in a field and reports to networkComplete. Once all four have reported,
 * setData passes the stored results to the two child pages. A round number stamped on each request
 * lets a newer load make callbacks from older loads harmless. Page order is fixed at index 0 for
 * today and index 1 for cumulative, and the share button, tab listener and setData all cast by
 * that index.
 */
package com.renmera.exerciseplan.feature.sportdata.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.common.business.api.RequestParamsHelper
import com.common.business.api.RpcApiInfo
import com.common.business.base.AbsFragment
import com.common.business.manager.UserInfoManager
import com.renmera.sdk.common.utils.DateUtils2 as DateUtils
import com.renmera.commonui.view.ViewPagerFixed
import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.GetTodayExerciseInfoBean
import com.renmera.exerciseplan.bean.GetTotalExerciseRecordBean
import com.renmera.exerciseplan.bean.QueryUserAppointListBean
import com.renmera.exerciseplan.bean.PlanQueryAlbumListEntity
import com.renmera.exerciseplan.event.TodayDataUpdateEvent
import com.renmera.exerciseplan.feature.sporttab.api.SportTabApi
import com.renmera.ledian.track.LeDianTracker
import com.renmera.log.ThirdLog
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.factory.ApiFactory
import com.renmera.screenadaptation.util.StatusBarUtils
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.time.ServerClock
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.StringUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.share.bean.ShareTemp
import com.renmera.share.sharepic.activity.ShareSingleActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.util.Date
import okhttp3.Request
import org.greenrobot.eventbus.Subscribe

class SportDataOldFragment : AbsFragment() {
    /**
     * Holds the latest successful response from the current round and stays null until one
     * arrives. A later failed round leaves the previous value in place, so the share button and
     * setData can still use older data.
     */
    var getTodayExerciseInfoBean: GetTodayExerciseInfoBean? = null
    var getTotalExerciseRecordBean: GetTotalExerciseRecordBean? = null
    var queryUserAppointListBean: QueryUserAppointListBean? = null
    /**
     * Filled only by initViewPage; the casts in setData and the tab listener assume this order.
     */
    var fragments: ArrayList<Fragment> = ArrayList()
    /**
     * Its size sets how many custom tabs initTabLayout creates and how many tabs the tab layout is
     * told to display.
     */
    val titles = listOf("今日运动", "累计运动")
    /**
     * Must equal the number of requests started in loadData (four). Each one reports to
     * networkComplete exactly once, whether it succeeds, errors or fails. Callbacks from an
     * earlier round are ignored.
     */
    private val networkCompleteTagNum = 4
    /**
     * Counts completions in the current round; onResume resets it to zero before starting a new
     * round.
     */
    private var networkCompleteNum = 0
    /**
     * Incremented by every loadData call; each request copies it when it starts and compares it
     * again in its callbacks.
     */
    private var loadRound = 0
    private var planQueryAlbumListEntity: PlanQueryAlbumListEntity? = null

    override fun afterCreate(savedInstanceState: Bundle?) {
        // Registration here is paired with the unregister in onDestroy, so onEvent receives events
        // for the fragment's whole lifetime.
        EventBusManager.getInstance().register(this)
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Runs after initView because it selects a tab that initTabLayout must already have
        // created.
        getIntentValue()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Resets the counter before the new round so the four new completions trigger setData, for
        // example 0→4 rather than continuing from an earlier 4.
        networkCompleteNum = 0
        loadData()
    }

    private fun getIntentValue() {
        // The page index comes from the host activity's intent, not from fragment arguments.
        val bundle = activity?.intent?.extras
        val goToSportDataIndex = bundle?.getInt(GO_TO_SPORT_DATA_INDEX, 0)
        // Only the value 1 switches to the cumulative tab; a missing extra or any other value
        // stays on tab 0, which initTabLayout already selected.
        if (goToSportDataIndex != null && goToSportDataIndex == 1) { // 跳转到累计运动
            requireView().findViewById<XTabLayout>(R.id.xl_top_area).apply {
                selectTab(getTabAt(1))
            }
        }
    }

    private fun initView() {
        initViewPage()
        initTabLayout()
        StatusBarUtils.fitImmersionAndCutoutScreen(activity, false)
        // Click tracking runs after finish, so the click is still reported when the activity
        // closes.
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener { view ->
            activity?.finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            LeDianTracker.trackViewOnClick(view)
        }
        requireView().findViewById<ImageView>(R.id.iv_share).setOnClickListener { view ->
            val currentItem = requireView().findViewById<XTabLayout>(R.id.xl_top_area).selectedTabPosition
            val intent = Intent(activity, ShareSingleActivity::class.java)
            val bundle = Bundle()
            val shareTemp = ShareTemp()
            shareTemp.shareStyle = 1
            shareTemp.source = ""
            shareTemp.shareAPIVersionCode = 1
            // Empty beans are put in place of null ones, so the share activity always receives
            // both extras, whichever tab is shared.
            bundle.putSerializable(GET_TODAY_EXERCISE_INFO_BEAN, getTodayExerciseInfoBean ?: GetTodayExerciseInfoBean())
            bundle.putSerializable(GET_TOTAL_EXERCISE_RECORD_BEAN, getTotalExerciseRecordBean
                    ?: GetTotalExerciseRecordBean())
            if (currentItem == 0) {
                val exerciseItems = getTodayExerciseInfoBean?.data?.exerciseItems
                // Sharing today's data needs at least one exercise item. Otherwise a toast is
                // shown and the handler returns early, but it still tracks the click.
                if (exerciseItems == null || exerciseItems.size == 0) {
                    ToastUtils.showLong("你还没有锻炼哦，快去示例健身锻炼一下吧")
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    LeDianTracker.trackViewOnClick(view)
                    return@setOnClickListener
                }
                bundle.putString("shareRouterUrl", "/sportshare/todaySportShareService")
                shareTemp.source = "today_mysportdata"
                ThirdLog.logTrack("share_click_today_mysportdata")
            } else {
                bundle.putString("shareRouterUrl", "/sportshare/totalSportShareService")
                shareTemp.source = "cumulative_mysportdata"
                ThirdLog.logTrack("share_click_cumulative_mysportdata")
            }
            // The share settings are sent as JSON, built after source has been set for the chosen
            // tab.
            bundle.putString("shareData", JSON.toJSONString(shareTemp))
            intent.putExtras(bundle)
            startActivity(intent)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            LeDianTracker.trackViewOnClick(view)
        }
    }

    private fun initViewPage() {
        // Clearing first keeps the list at exactly two entries if this runs again.
        fragments.clear()
        val todaySportDataFragment = TodaySportDataFragment.getInstance()
        val totalSportDataFragment = TotalSportDataFragment.getInstance(this)
        fragments.add(todaySportDataFragment)
        fragments.add(totalSportDataFragment)
        // If the fragment has no activity, the adapter is null and the pager is left without
        // content.
        val pagerAdapter = activity?.let {
            SportDataFragmentAdapter(
                    childFragmentManager, fragments, titles
            )
        }
        requireView().findViewById<ViewPagerFixed>(R.id.exercise_vp_content).adapter = pagerAdapter
        // Turns off the ViewPager's own saved-state handling, so its position is not restored from
        // saved state.
        requireView().findViewById<ViewPagerFixed>(R.id.exercise_vp_content).isSaveEnabled = false
    }

    private fun initTabLayout() {
        requireView().findViewById<XTabLayout>(R.id.xl_top_area).tabMode = XTabLayout.MODE_SCROLLABLE
        requireView().findViewById<XTabLayout>(R.id.xl_top_area).tabGravity = XTabLayout.GRAVITY_CENTER
        // setupWithViewPager fills tabs from the adapter. They are then removed so that only the
        // custom text tabs built below are shown.
        requireView().findViewById<XTabLayout>(R.id.xl_top_area).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.exercise_vp_content))
        requireView().findViewById<XTabLayout>(R.id.xl_top_area).removeAllTabs()
        requireView().findViewById<XTabLayout>(R.id.xl_top_area).setxTabDisplayNum(titles.size)
        for (title in titles) {
            val textView = TextView(activity)
            textView.text = title
            textView.textSize = 16f
            textView.setTextColor(Color.WHITE)
            textView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            val tab = requireView().findViewById<XTabLayout>(R.id.xl_top_area).newTab().setCustomView(textView)
            requireView().findViewById<XTabLayout>(R.id.xl_top_area).addTab(tab)
        }
        requireView().findViewById<XTabLayout>(R.id.xl_top_area).apply {
            selectTab(getTabAt(0))
        }
        requireView().findViewById<XTabLayout>(R.id.xl_top_area).addOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                // Any selection other than position 0, including a null tab, tells the cumulative
                // page to show its total view.
                if (tab == null || tab.position != 0) {
                    (fragments[1] as TotalSportDataFragment).switchToTotalFragment()
                }
            }

            override fun onTabReselected(tab: XTabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {

            }
        })
    }

    /**
     * Public, and also called from onResume. It does not reset networkCompleteNum itself, so the
     * count for a new round starts from whatever value the counter holds.
     */
    fun loadData() {
        loadRound += 1
        getTodayExerciseInfo()
        getTotalExerciseRecord()
        getSportsPhotoAlbum()
        queryUserAppointList()
    }

    fun setSwEnable(enable: Boolean) {
    }

    @SuppressLint("CheckResult")
    private fun getTodayExerciseInfo() {
        // Captured before the request so callbacks can tell whether a newer loadData has started
        // since.
        val round = loadRound
        pend(SportTabApi.getTodayExerciseInfo(object : ApiCallback<GetTodayExerciseInfoBean>() {
            override fun onSuccess(resp: GetTodayExerciseInfoBean) {
                // A success from an older round neither stores data nor counts, so the previous
                // round's bean cannot overwrite the current one.
                if (round != loadRound) return
                getTodayExerciseInfoBean = resp
                // The share button becomes visible only after today's info has loaded in the
                // current round.
                requireView().findViewById<ImageView>(R.id.iv_share).visibility = View.VISIBLE
                val todayExerciseDurationMins = getTodayExerciseInfoBean?.data?.todayExerciseDurationMins
                if (todayExerciseDurationMins != null && !StringUtils.isEmpty(todayExerciseDurationMins)
                        && "0" == todayExerciseDurationMins) { // 单日累计运动时长为0
                }
                networkComplete()
            }

            override fun onError(netModel: ApiResponse?) {
                // The base handler runs first; the completion counts only when it belongs to the
                // current round, so failures still let setData run.
                super.onError(netModel)
                if (round == loadRound) networkComplete()
            }

            override fun onFailure(apiRequest: ApiRequest?, netModel: ApiCallback<*>?, response: Request?) {
                super.onFailure(apiRequest, netModel, response)
                if (round == loadRound) networkComplete()
            }
        }))
    }

    @SuppressLint("CheckResult")
    private fun getTotalExerciseRecord() {
        val round = loadRound
        pend(SportTabApi.getTotalExerciseRecord(object : ApiCallback<GetTotalExerciseRecordBean>() {
            override fun onSuccess(resp: GetTotalExerciseRecordBean) {
                if (round != loadRound) return
                getTotalExerciseRecordBean = resp
                networkComplete()
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                if (round == loadRound) networkComplete()
            }

            override fun onFailure(apiRequest: ApiRequest?, netModel: ApiCallback<*>?, response: Request?) {
                super.onFailure(apiRequest, netModel, response)
                if (round == loadRound) networkComplete()
            }
        }))
    }

    @SuppressLint("CheckResult")
    private fun queryUserAppointList() {
        val round = loadRound
        // The appointment date is today's date taken from the server clock rather than the device
        // clock.
        pend(SportTabApi.queryUserAppointList(DateUtils.getDayString(Date(ServerClock.currentTimeMillis())),
                object : ApiCallback<QueryUserAppointListBean>() {
                    override fun onSuccess(resp: QueryUserAppointListBean) {
                        if (round != loadRound) return
                        queryUserAppointListBean = resp
                        networkComplete()
                    }

                    override fun onError(netModel: ApiResponse?) {
                        super.onError(netModel)
                        if (round == loadRound) networkComplete()
                    }

                    override fun onFailure(apiRequest: ApiRequest?, netModel: ApiCallback<*>?, response: Request?) {
                        super.onFailure(apiRequest, netModel, response)
                        if (round == loadRound) networkComplete()
                    }
                }))
    }

    @SuppressLint("CheckResult")
    private fun getSportsPhotoAlbum() {
        // With no user info the album request is skipped. The entity is cleared and the completion
        // is counted at once, inside loadData, so the round can still reach four.
        val userId = UserInfoManager.getInstance().userInfo
        if (userId == null) {
            planQueryAlbumListEntity = null
            networkComplete()
        } else {
            val params = RequestParamsHelper.builder()
                    .userId(userId.user_id)
                    .requestDataItem("outerType", "1")
                    .page(1, 5)
                    .build()
            // The service name, method and version identify the remote album query called through
            // the generic post.
            val api = RpcApiInfo("com.lanvivia.motiondata.api.front.MotionAlbumApi", "queryAlbumList", "v2")
            val round = loadRound
            pend(ApiFactory.getInstance().post(api, params, object : ApiCallback<PlanQueryAlbumListEntity>() {
                override fun onSuccess(resp: PlanQueryAlbumListEntity) {
                    // Same round check as the other requests; here the success handler is declared
                    // before the failure handlers.
                    if (round != loadRound) return
                    planQueryAlbumListEntity = resp
                    networkComplete()
                }

                override fun onFailure(apiRequest: ApiRequest?, netModel: ApiCallback<*>?, response: Request?) {
                    super.onFailure(apiRequest, netModel, response)
                    if (round == loadRound) networkComplete()
                }

                override fun onError(netModel: ApiResponse?) {
                    super.onError(netModel)
                    if (round == loadRound) networkComplete()
                }
            }))
        }
    }

    /**
     * Results that failed in this round reach the child pages as null, or as an older value kept
     * from a previous round.
     */
    fun setData() {
        showContentView()
        val todaySportDataFragment = fragments[0] as TodaySportDataFragment
        todaySportDataFragment.setData(getTodayExerciseInfoBean)
        // The appointment list is assigned before setRvData so the list refresh can use it.
        todaySportDataFragment.queryUserAppointListBean = queryUserAppointListBean
        todaySportDataFragment.setRvData()
        val totalSportDataFragment = fragments[1] as TotalSportDataFragment
        // The stats and the album list are handed over together, then merged by the cumulative
        // page.
        totalSportDataFragment.setData(getTotalExerciseRecordBean, planQueryAlbumListEntity)
        totalSportDataFragment.mergeData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here matches the registration in afterCreate, so the bus no longer
        // delivers events to this fragment.
        EventBusManager.getInstance().unregister(this)
    }

    // Fills the pages once every request has finished, successfully or not
    private fun networkComplete() {
        // Because the check is "at least", any further completion after the fourth in the same
        // round calls setData again.
        networkCompleteNum++
        if (networkCompleteNum >= networkCompleteTagNum) {
            setData()
        }
    }

    /**
     * Returns the fragment instances built in initViewPage rather than creating new ones. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed state.
     */
    class SportDataFragmentAdapter(fm: FragmentManager, var list: List<Fragment>, var titles: List<String>)
        : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int {
            return list.size
        }

        override fun getItem(position: Int): Fragment {
            return list[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Page titles are not used for the tabs; initTabLayout supplies its own tab text
            // views.
            return ""
        }
    }

    override fun getContentViewId(): Int {
        // This layout must contain the back and share icons, the tab layout and the ViewPager
        // looked up by id in this class.
        return R.layout.exercise_activity_sportdata2_old
    }

    @Subscribe
    fun onEvent(event: Any?) {
        if (event is TodayDataUpdateEvent) {
            LogUtils.d(TAG, "今日数据有更新")
        }
    }

    companion object {
        /**
         * Bundle keys used in the share intent for today's and cumulative data.
         */
        const val GET_TODAY_EXERCISE_INFO_BEAN = "getTodayExerciseInfoBean"
        const val GET_TOTAL_EXERCISE_RECORD_BEAN = "getTotalExerciseRecordBean"
        /**
         * Read from the host activity's intent extras in getIntentValue.
         */
        const val GO_TO_SPORT_DATA_INDEX = "GO_TO_SPORT_DATA_INDEX"
        const val TAG = "sportdata2"
    }
}
