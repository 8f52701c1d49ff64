/*
 * Shows a two-page sport data screen, today and cumulative, and fills both pages from four network
 * requests. On creation it builds the pager, the tabs and the click handlers, then picks the
 * starting tab from the intent. Every onResume or pull-to-refresh resets the completion count and
 * calls loadData. loadData bumps a round number and fires four requests; each callback stores its
 * bean and calls networkComplete, and callbacks from older rounds are ignored. After four
 * completions, setData pushes the stored beans into the fragments by list index, with index 0 as
 * TodaySportDataFragment and index 1 as TotalSportDataFragment.
 */
package com.renmera.exerciseplan.feature.sportdata.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.alibaba.fastjson.JSON
import com.common.business.api.RequestParamsHelper
import com.common.business.api.RpcApiInfo
import com.common.business.base.AbsActivity
import com.common.business.manager.UserInfoManager
import com.renmera.sdk.common.utils.DateUtils2
import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.GetTodayExerciseInfoBean
import com.renmera.exerciseplan.bean.GetTotalExerciseRecordBean
import com.renmera.exerciseplan.bean.PlanQueryAlbumListEntity
import com.renmera.exerciseplan.bean.QueryUserAppointListBean
import com.renmera.exerciseplan.event.TodayDataUpdateEvent
import com.renmera.exerciseplan.feature.sportdata.fragment.TodaySportDataFragment
import com.renmera.exerciseplan.feature.sportdata.fragment.TotalSportDataFragment
import com.renmera.exerciseplan.feature.sporttab.api.SportTabApi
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
import kotlinx.android.synthetic.main.exercise_activity_sportdata2.*
import org.greenrobot.eventbus.Subscribe
import java.util.Date

/**
 * Reachable through the router path in the annotation. The four nullable bean fields hold the
 * latest successful response of each request. A failed request leaves the previous value in place,
 * so after a partial failure the fragments get the newest data that did arrive.
 */
@Route(path = "/exerciseplan/sportdata")
class SportDataActivity2 : AbsActivity() {
    /**
     * 今日数据
     */
    var getTodayExerciseInfoBean: GetTodayExerciseInfoBean? = null

    /**
     * 累计数据
     */
    var getTotalExerciseRecordBean: GetTotalExerciseRecordBean? = null

    /**
     * 今日课表
     */
    var queryUserAppointListBean: QueryUserAppointListBean? = null

    /**
     * 运动相册
     */
    private var planQueryAlbumListEntity: PlanQueryAlbumListEntity? = null

    /**
     * page名称
     */
    val titles = listOf("今日运动", "累计运动")

    /**
     * fragment数组
     */
    var fragments: ArrayList<Fragment> = ArrayList()

    override fun needWhiteStatusBar(): Boolean {
        return false
    }

    /**
     * Registration here pairs with unregister in onDestroy. getIntentValue must run after
     * initView, because it selects a tab that initTabLayout creates.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        EventBusManager.getInstance().register(this)
        initView()
        //获取跳转tab
        getIntentValue()

    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the foreground. The counter is reset here rather than in
        // loadData, so each caller of loadData must zero it first. Otherwise a count left at 4
        // from the previous round would make the first completion call setData early.
        this.srl.isRefreshing = true
        networkCompleteNum = 0
        loadData()
    }

    override fun onRestart() {
        super.onRestart()
    }


    private fun getIntentValue() {
        val intent = intent
        // extras?.getInt gives null when the intent has no extras, and null is not equal to 1, so
        // the first tab stays selected. Only 1 switches to the cumulative tab; any other value is
        // ignored.
        val index = intent.extras?.getInt(GO_TO_SPORT_DATA_INDEX,0)
        if (index == 1) {
            xl_top_area.selectTab(xl_top_area.getTabAt(1))
        }
    }

    private fun initView() {

        initViewPage()

        initTabLayout()

        StatusBarUtils.fitImmersionAndCutoutScreen(this, false)

        // Same reset-then-load sequence as onResume. A pull while a round is still running starts
        // a new round, and loadRound makes the older callbacks drop out.
        this.srl.setOnRefreshListener {
            this.srl.isRefreshing = true
            networkCompleteNum = 0
            loadData()
        }

        this.iv_back.setOnClickListener {
            finish()
        }

        // Both beans are always put in the bundle, with empty instances when a request never
        // succeeded, so the share screen finds non-null objects under both keys.
        iv_share.setOnClickListener {
            val position = xl_top_area.selectedTabPosition
            val intent = Intent(this@SportDataActivity2, ShareSingleActivity::class.java)
            val bundle = Bundle()
            val shareTemp = ShareTemp()
            shareTemp.shareStyle = 1
            shareTemp.source = ""
            shareTemp.shareAPIVersionCode = 1

            bundle.putSerializable(GET_TODAY_EXERCISE_INFO_BEAN,
                    getTodayExerciseInfoBean?:GetTodayExerciseInfoBean())
            bundle.putSerializable(GET_TOTAL_EXERCISE_RECORD_BEAN,
                    getTotalExerciseRecordBean?:GetTotalExerciseRecordBean())

            // On the today tab, sharing is refused with a toast unless the bean, its data and a
            // non-empty exerciseItems list all exist. Each check returns before any route, source
            // or tracking event is set. The cumulative tab has no such check.
            if (position == 0) {
                if (getTodayExerciseInfoBean == null) {
                    ToastUtils.showLong("你还没有锻炼哦，快去示例健身锻炼一下吧")
                    return@setOnClickListener
                }
                if (getTodayExerciseInfoBean!!.data == null) {
                    ToastUtils.showLong("你还没有锻炼哦，快去示例健身锻炼一下吧")
                    return@setOnClickListener
                }
                if (getTodayExerciseInfoBean!!.data!!.exerciseItems == null) {
                    ToastUtils.showLong("你还没有锻炼哦，快去示例健身锻炼一下吧")
                    return@setOnClickListener
                }
                if (getTodayExerciseInfoBean!!.data!!.exerciseItems!!.size == 0) {
                    ToastUtils.showLong("你还没有锻炼哦，快去示例健身锻炼一下吧")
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
            // ShareTemp travels as a JSON string, so its source must be set before this line to
            // reach the share screen.
            bundle.putString("shareData", JSON.toJSONString(shareTemp))
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    private fun initViewPage() {
        // Clearing first keeps exactly two fragments if this runs again. setData and the tab
        // listener index the list as 0 and 1.
        fragments.clear()
        val todaySportDataFragment = TodaySportDataFragment.getInstance()
        val totalSportDataFragment = TotalSportDataFragment.getInstance()
        fragments.add(todaySportDataFragment)
        fragments.add(totalSportDataFragment)
        vp_content.adapter= SportDataFragmentAdapter(supportFragmentManager, fragments, titles)
        // With saving disabled, the pager does not restore its own state. Together with
        // onRestoreInstanceState finishing the activity, a recreated screen is not rebuilt from
        // saved state.
        vp_content.isSaveEnabled = false
    }

    private fun initTabLayout() {
        xl_top_area.tabMode = XTabLayout.MODE_SCROLLABLE
        xl_top_area.tabGravity = XTabLayout.GRAVITY_CENTER
        // setupWithViewPager creates tabs from the adapter, and removeAllTabs drops them. The
        // custom bold white TextView tabs below, one per entry in titles, replace them, so the
        // number of titles must match the adapter's two fragments.
        xl_top_area.setupWithViewPager(vp_content)
        xl_top_area.removeAllTabs()
        xl_top_area.setxTabDisplayNum(titles.size)
        for (s in titles) {
            val textView = TextView(this);
            textView.text = s
            textView.textSize = 16f
            textView.setTextColor(Color.WHITE);
            textView.layoutParams = FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            xl_top_area.addTab(xl_top_area.newTab().setCustomView(textView))
        }
        xl_top_area.selectTab(xl_top_area.getTabAt(0))
        xl_top_area.addOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: XTabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {
            }

            // Selecting the first tab re-enables pull-to-refresh. Any other tab, and also a null
            // tab, takes the else branch and tells the cumulative fragment to switch. Within this
            // class, only setSwEnable ever disables the refresh layout.
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                if (tab != null && tab.position == 0) {
                    this@SportDataActivity2.srl.setEnabled(true)
                } else {
                    (fragments[1] as TotalSportDataFragment).switchToTotalFragment()
                }
            }

        })

    }


    /**
     * Each call starts a new round, and the request methods capture the new loadRound value for
     * their callbacks to compare later. Example: round 1 is in flight when the user pulls to
     * refresh, so loadRound becomes 2 and the count is reset. A late round-1 response then sees 1
     * != 2 and returns without storing or counting, so only round-2 callbacks can reach four.
     */
    fun loadData() {
        loadRound += 1
        /**
         * 获取今日运动
         */
        getTodayExerciseInfo()
        /**
         * 获取累积运动
         */
        getTotalExerciseRecord()
        /**
         * 获取运动相册
         */
        getSportsPhotoAlbum()
        /**
         * 获取课表
         */
        queryUserAppointList()
    }

    /**
     * 获取今日运动
     */
    private fun getTodayExerciseInfo() {
        // Captured before sending, so the callbacks can tell whether a newer loadData call has
        // started since.
        val round = loadRound
        pend(SportTabApi.getTodayExerciseInfo(object : ApiCallback<GetTodayExerciseInfoBean>() {
            override fun onSuccess(response: GetTodayExerciseInfoBean?) {
                if (round != loadRound) return
                getTodayExerciseInfoBean = response
                // The share button becomes visible on the first successful today response, and
                // nothing in this class hides it again.
                this@SportDataActivity2.iv_share.visibility = View.VISIBLE
                if (getTodayExerciseInfoBean != null && getTodayExerciseInfoBean!!.data != null
                        && getTodayExerciseInfoBean!!.data!!.todayExerciseDurationMins != null &&
                        !StringUtils.isEmpty(getTodayExerciseInfoBean!!.data!!.todayExerciseDurationMins) &&
                        "0" != getTodayExerciseInfoBean!!.data!!.todayExerciseDurationMins) {
                }
                // A success counts toward completion whatever the response holds, including a null
                // response.
                networkComplete()
            }

            // Errors and transport failures also count, so one failing request does not stop
            // setData from running. The round check keeps stale failures out of the count.
            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                if (round == loadRound) networkComplete()
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: okhttp3.Request?) {
                super.onFailure(request, callback, response)
                if (round == loadRound) networkComplete()
            }
        }))
    }

    /**
     * 获取累积运动
     */
    private fun getTotalExerciseRecord() {
        val round = loadRound
        pend(SportTabApi.getTotalExerciseRecord(object : ApiCallback<GetTotalExerciseRecordBean>() {
            override fun onSuccess(response: GetTotalExerciseRecordBean?) {
                if (round != loadRound) return
                getTotalExerciseRecordBean = response
                networkComplete()
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                if (round == loadRound) networkComplete()
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: okhttp3.Request?) {
                super.onFailure(request, callback, response)
                if (round == loadRound) networkComplete()
            }

        }))
    }

    /**
     * 课表
     */
    private fun queryUserAppointList() {
        val round = loadRound
        // The schedule is requested for today's date taken from ServerClock and formatted by
        // DateUtils2.
        pend(SportTabApi.queryUserAppointList(DateUtils2.getDayString(Date(ServerClock.currentTimeMillis())),
                object : ApiCallback<QueryUserAppointListBean>() {

                    override fun onSuccess(response: QueryUserAppointListBean?) {
                        if (round != loadRound) return
                        queryUserAppointListBean = response
                        networkComplete()
                    }

                    override fun onError(netModel: ApiResponse?) {
                        super.onError(netModel)
                        if (round == loadRound) networkComplete()
                    }

                    override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: okhttp3.Request?) {
                        super.onFailure(request, callback, response)
                        if (round == loadRound) networkComplete()
                    }

                }))
    }

    /**
     * 获取运动相册
     */
    private fun getSportsPhotoAlbum() {
        // Without a logged-in user no request is sent. The album is cleared and the completion is
        // counted at once, so the round can still reach four. This path runs synchronously inside
        // loadData, so it needs no round check.
        val userInfoBean = UserInfoManager.getInstance().userInfo
        if (userInfoBean == null) {
            planQueryAlbumListEntity = null
            networkComplete()
            return
        }
        val param = RequestParamsHelper.builder()
            .userId(userInfoBean.user_id)
            .requestDataItem("outerType", "1")
            .page(1,5).build()
        val apiInfo = RpcApiInfo("com.lanvivia.motiondata.api.front.MotionAlbumApi", "queryAlbumList", "v2")
        val round = loadRound
        pend(ApiFactory.getInstance().post(apiInfo, param, object : ApiCallback<PlanQueryAlbumListEntity>() {

            override fun onSuccess(response: PlanQueryAlbumListEntity) {
                if (round != loadRound) return
                planQueryAlbumListEntity = response
                networkComplete()
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: okhttp3.Request?) {
                super.onFailure(request, callback, response)
                if (round == loadRound) networkComplete()
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                if (round == loadRound) networkComplete()
            }
        }))
    }

    /**
     * 判断网络请求是否完成
     */
    private val networkCompleteTagNum = 4
    /**
     * Counts finished requests in the current round. Each of the four requests reports exactly
     * once on success, error or failure, so the count reaches 4 and setData runs. Callbacks from
     * an earlier round are ignored, so only the current round's completions count.
     */
    private var networkCompleteNum = 0
    /**
     * Changed only by loadData. Each request method copies it into a local round before sending.
     */
    private var loadRound = 0
    /**
     * The threshold of four matches the four requests started by loadData; adding or removing a
     * request means changing networkCompleteTagNum. Because the test is >= rather than ==, extra
     * completions in one round call setData again instead of being dropped.
     */
    private fun networkComplete() {
        networkCompleteNum += 1
        if (networkCompleteNum >= networkCompleteTagNum) {
            setData()
        }
    }

    /**
     * Called from networkComplete once the count reaches four. It stops the refresh indicator and
     * shows the content. The today bean and schedule go to the first fragment before setRvData,
     * and the total bean and album go to the second before mergeData, so the setters must stay
     * ahead of those calls. Null beans from failed or skipped requests are passed through
     * unchanged.
     */
    fun setData() {
        this.srl.isRefreshing = false
        showContentView()
        (fragments[0] as TodaySportDataFragment).setData(getTodayExerciseInfoBean)
        (fragments[0] as TodaySportDataFragment).queryUserAppointListBean = queryUserAppointListBean
        (fragments[0] as TodaySportDataFragment).setRvData()
        (fragments[1] as TotalSportDataFragment).setData(getTotalExerciseRecordBean,planQueryAlbumListEntity)
        (fragments[1] as TotalSportDataFragment).mergeData()
    }



    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.getInstance().unregister(this)
    }

    override fun getContentViewId(): Int {
        return R.layout.exercise_activity_sportdata2
    }

    /**
     * Lets code outside this class turn pull-to-refresh on or off. The tab listener turns it back
     * on whenever the first tab is selected.
     */
    fun setSwEnable(b: Boolean) {
        this.srl.isEnabled = b
    }

    /**
     * Any restore from saved state closes the activity right after the base class restores its
     * views. The beans are not saved, so a recreated instance would otherwise start with all of
     * them null.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        try {
            finish()
        } catch (e: Exception) {
        }
    }

    @Subscribe()
    fun onEvent(event: Any) {
        // Only TodayDataUpdateEvent is handled, and only by logging. Every other event type that
        // reaches this Any subscriber is ignored.
        when (event) {
            is TodayDataUpdateEvent -> {
                LogUtils.d(TAG, "今日数据有更新")
            }
        }
    }

    /**
     * Pages come straight from the given list, so the pager shows the same two fragment instances
     * that setData casts by index. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT moves only the visible
     * page to RESUMED, while the other stays STARTED.
     */
    class SportDataFragmentAdapter(fm: FragmentManager, var list: List<Fragment>, var titles: List<String>)
        : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int {
            return list.size
        }

        override fun getItem(position: Int): Fragment {
            return list[position]
        }

        override fun getPageTitle(position: Int): CharSequence {
            return ""
        }
    }

    companion object {
        /**
         * Keys under which the share button stores both beans for ShareSingleActivity.
         * GO_TO_SPORT_DATA_INDEX is the int extra read by getIntentValue.
         */
        const val GET_TODAY_EXERCISE_INFO_BEAN = "getTodayExerciseInfoBean"
        const val GET_TOTAL_EXERCISE_RECORD_BEAN = "getTotalExerciseRecordBean"

        //运动页面跳转到运动数据tab
        const val GO_TO_SPORT_DATA_INDEX = "GO_TO_SPORT_DATA_INDEX"

        /**
         * Log tag used by onEvent.
         */
        const val TAG = "sportdata2"


    }

}
