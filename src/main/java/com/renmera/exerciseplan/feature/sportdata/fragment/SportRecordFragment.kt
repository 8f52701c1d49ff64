/*
 * Shows exercise records in a pager with tabs for today's exercise and cumulative exercise, plus a
 * third body-data tab when an A/B flag and a URL allow it; the tabs are custom bold white text
 * views. afterCreate registers the fragment with the event bus, builds the pager and tab layout,
 * and then picks the starting tab: first from the activity's intent extras, then from the
 * constructor's tabIndex if it is nonzero. The share button bundles today's data and the second
 * page's cumulative record, then opens ShareSingleActivity with a route chosen by the selected
 * tab. onDestroy unregisters from the event bus.
 */
package com.renmera.exerciseplan.feature.sportdata.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.alibaba.fastjson.JSON
import com.common.business.base.AbsFragment
import com.google.gson.Gson
import com.renmera.abtest.AbConfigManager
import com.renmera.business.config.UserWebViewUrl
import com.renmera.business.manager.BusinessManager
import com.renmera.commonui.view.ViewPagerFixed
import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.GetTodayExerciseInfoBean
import com.renmera.exerciseplan.bean.GetTotalExerciseRecordBean
import com.renmera.exerciseplan.bean.PlanItem
import com.renmera.exerciseplan.bean.QueryUserAppointListBean
import com.renmera.exerciseplan.event.ExerciseDataEvent
import com.renmera.log.ThirdLog
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.share.bean.ShareTemp
import com.renmera.share.sharepic.activity.ShareSingleActivity
import org.greenrobot.eventbus.Subscribe

class SportRecordFragment @JvmOverloads constructor(var tabIndex: Int = 0) : AbsFragment() {

    /**
     * Assigned in initViewPage, so selectTab and the share click would fail if they ran before
     * initView.
     */
    lateinit var xl_top_area: XTabLayout
    var iv_share: ImageView? = null
    var vp_content: ViewPagerFixed? = null
    var getTodayExerciseInfoBean: GetTodayExerciseInfoBean? = null
    private var getTotalExerciseRecordBean: GetTotalExerciseRecordBean? = null
    /**
     * Not assigned in this class; on tab 0 the share click refuses to share while this is null or
     * empty.
     */
    var getTodayExerciseInfoList: List<PlanItem>? = null
    private var queryUserAppointListBean: QueryUserAppointListBean? = null
    /**
     * Kept parallel with fragments: index 0 is today, 1 is cumulative and 2 is body data, and the
     * tab listener and share handler depend on these positions.
     */
    private val titles = ArrayList<String>()
    private var fragments: ArrayList<Fragment> = ArrayList()
    /**
     * Passed to the child pages when initViewPage creates them, so changing it afterwards does not
     * reach them.
     */
    var pageLocation: String = ""
    var dateYmd: String? = ""

    override fun getContentViewId(): Int {
        return R.layout.exercise_activity_sportdata2
    }

    /**
     * initView must come before getIntentValue, because selectTab checks bounds against titles and
     * uses xl_top_area.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        EventBusManager.getInstance().register(this)
        initView()
        getIntentValue()

        /**
         * 通过传入的tabIndex动态选择页面
         */
        if (tabIndex != 0) {
            // This runs after the intent-based selection, so a nonzero constructor index overrides
            // it.
            selectTab(tabIndex)
        }
        BusinessManager.startBusiness("TODAY_SPORTS_PAGE", 0L)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    /**
     * The int extra GO_TO_SPORT_DATA_INDEX takes precedence over the string extra "tabIndex". For
     * example, "tabIndex" = "1" with no int extra selects the cumulative tab, and with neither
     * extra the index stays 0.
     */
    private fun getIntentValue() {
        val intent = activity?.intent
        val bundle = intent?.extras

        var toIndex = 0
        if (bundle != null && bundle.containsKey(GO_TO_SPORT_DATA_INDEX)) {
            toIndex = bundle.getInt(GO_TO_SPORT_DATA_INDEX, 0)
        } else if (bundle != null && bundle.containsKey("tabIndex")) {
            toIndex = bundle.getString("tabIndex")?.toInt()?:0
        }
        selectTab(toIndex)

        LogUtils.e(TAG, "page_location : $pageLocation bundle: $bundle")

    }

    /**
     * Out-of-range indexes are ignored. For example, index 2 does nothing when the body-data tab
     * is hidden, because titles.size is then 2.
     */
    fun selectTab(index: Int) {
        if (index >= 0 && index < titles.size) {
            xl_top_area.selectTab(xl_top_area.getTabAt(index))
        }
    }


    /**
     * Arguments are read before initViewPage, so the child pages receive pageLocation and dateYmd.
     * A missing "locationPage" argument keeps the current value, such as one set through
     * setLocationPage.
     */
    fun initView() {
        if (arguments != null) {
            pageLocation = arguments?.getString("locationPage") ?: pageLocation
            dateYmd = arguments?.getString("dateYmd")
            LogUtils.e(TAG, " pageLocation  : $pageLocation")

        }

        iv_share = findViewById(R.id.iv_share)

        initViewPage()

        initTabLayout()

        findViewById<View>(R.id.iv_back).setOnClickListener {
            activity?.finish()
        }

        // Builds the share payload from whatever data is loaded at click time.
        findViewById<View>(R.id.iv_share).setOnClickListener {
            val tabPosition = xl_top_area.selectedTabPosition
            val intent = Intent(activity, ShareSingleActivity::class.java)
            val bundle = Bundle()
            val shareTemp = ShareTemp()
            shareTemp.shareStyle = 1
            shareTemp.source = ""
            shareTemp.shareAPIVersionCode = 1
            bundle.putSerializable(GET_TODAY_EXERCISE_INFO_BEAN, getTodayExerciseInfoBean ?: GetTodayExerciseInfoBean())

            val jsonObj = Gson().toJson(getTodayExerciseInfoList)
            bundle.putString(GET_TODAY_EXERCISE_INFO_LIST, jsonObj)
            // Refreshed on every click from the cumulative page's latest data. The safe cast gives
            // null if that page is a different type.
            if (fragments.size > 1) {
                val totalSportRecordFragment = fragments[1] as? TotalSportRecordFragment
                getTotalExerciseRecordBean = totalSportRecordFragment?.mTotalSportData
            }
            bundle.putSerializable(GET_TOTAL_EXERCISE_RECORD_BEAN, getTotalExerciseRecordBean)


            // On the today tab, sharing stops with the same toast when the bean, its data, its
            // exerciseItems or the list is null or empty.
            if (tabPosition == 0) {
                if (getTodayExerciseInfoBean == null) {
                    ToastUtils.showLong("今天还没有运动哦，快去运动吧~")
                    return@setOnClickListener
                }

                if (getTodayExerciseInfoBean?.data == null) {
                    ToastUtils.showLong("今天还没有运动哦，快去运动吧~")
                    return@setOnClickListener
                }

                if (getTodayExerciseInfoBean?.data?.exerciseItems == null) {
                    ToastUtils.showLong("今天还没有运动哦，快去运动吧~")
                    return@setOnClickListener
                }
                if (getTodayExerciseInfoBean?.data?.exerciseItems?.size == 0 || getTodayExerciseInfoList == null) {
                    ToastUtils.showLong("今天还没有运动哦，快去运动吧~")
                    return@setOnClickListener
                }
                if (getTodayExerciseInfoList != null) {
                    if (getTodayExerciseInfoList!!.size == 0) {
                        ToastUtils.showLong("今天还没有运动哦，快去运动吧~")
                        return@setOnClickListener
                    }
                }
                bundle.putString("shareRouterUrl", "/sportshare/todaySportShareService")

                shareTemp.source = "today_mysportdata"    // 今日运动分享

                ThirdLog.logTrack("share_click_today_mysportdata")

                // The xHS parameters carry today's duration in minutes as paramStart and kcal as
                // paramEnd.
                shareTemp.xHSProgramParamsBean.paramStart = getTodayExerciseInfoBean?.data?.todayExerciseDurationMins
                shareTemp.xHSProgramParamsBean.paramEnd = getTodayExerciseInfoBean?.data?.todayExerciseKcal

                shareTemp.xHSProgramParamsBean.isShowXhs = true
                shareTemp.xHSProgramParamsBean.xhsSceneCode = "TODAY_SPORT"
            } else if (tabPosition == 1) {
                bundle.putString("shareRouterUrl", "/sportshare/totalSportShareServiceV2")
                shareTemp.source = "cumulative_mysportdata"       // 累计分享
                ThirdLog.logTrack("share_click_cumulative_mysportdata")
            }
            // 设置 扩展字段
            bundle.putString("shareData", JSON.toJSONString(shareTemp))
            intent.putExtras(bundle)
            startActivity(intent)
        }

        showContentView()
    }


    /**
     * Pages are rebuilt from scratch, so the fixed order of today, cumulative and optional body
     * data always holds.
     */
    private fun initViewPage() {

        titles.clear()
        titles.add("今日运动")
        titles.add("累计运动")

        fragments.clear()
        val todaySportFragment: Fragment = TodaySportRecordFragment.getInstance(pageLocation, dateYmd)
        val totalSportRecordFragment: Fragment = TotalSportRecordFragment.getInstance(pageLocation)
        fragments.add(todaySportFragment)
        fragments.add(totalSportRecordFragment)

        // 身体数据Tab由AB配置和页面地址共同决定是否展示
        val showBodyData = AbConfigManager.getAbConfig<Boolean>("Android_fitness_sport_tab_bodydata", false)
        // The body-data page is appended third, giving it position 2, which the tab listener uses
        // to hide sharing.
        if (showBodyData == true && !TextUtils.isEmpty(UserWebViewUrl.userBodyDataIndex)) {
            titles.add("身体数据")
            val bodyDataFragment: Fragment = BodyDataFragment.getInstance(pageLocation, UserWebViewUrl.userBodyDataIndex)
            fragments.add(bodyDataFragment)
        }

        // childFragmentManager is used because the pages are nested inside this fragment.
        val adapter = SportDataFragmentAdapter(this.childFragmentManager, fragments, titles)

        this.vp_content = findViewById(R.id.exercise_vp_content)
        this.xl_top_area = findViewById(R.id.xl_top_area)

        vp_content?.adapter = adapter
        // Stops the pager from saving its own view state, so the tab chosen in afterCreate decides
        // the page.
        vp_content?.isSaveEnabled = false
    }

    /**
     * Tabs made by setupWithViewPager are removed and replaced with custom views in titles order,
     * so tab i matches fragments[i].
     */
    private fun initTabLayout() {
        xl_top_area?.tabMode = XTabLayout.MODE_SCROLLABLE
        xl_top_area?.tabGravity = XTabLayout.GRAVITY_CENTER
        xl_top_area?.setupWithViewPager(vp_content)
        xl_top_area?.removeAllTabs()

        xl_top_area?.setxTabDisplayNum(titles.size)

        for (title in titles) {
            val textView = TextView(activity)
            textView.text = title
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            textView.setTextColor(Color.WHITE)
            textView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

            val tab: XTabLayout.Tab = this.xl_top_area.newTab().setCustomView(textView)
            xl_top_area?.addTab(tab)

        }
        // This selection happens before the listener is added, so the listener does not see it.
        xl_top_area?.selectTab(xl_top_area?.getTabAt(0))

        xl_top_area?.addOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                // Any tab other than 0, including a null tab, tells the second page to switch to
                // its total view. The hard cast relies on initViewPage placing
                // TotalSportRecordFragment at index 1.
                if ((tab == null || tab.position != 0) ) {
                    (fragments[1] as TotalSportRecordFragment).switchToTotalFragment()
                }
                if (tab?.position == 2) {
                    // INVISIBLE keeps the icon's layout space, so the header does not shift when
                    // switching tabs.
                    iv_share?.visibility = View.INVISIBLE

                } else {
                    iv_share?.visibility = View.VISIBLE
                }

            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {
            }

            override fun onTabReselected(tab: XTabLayout.Tab?) {
            }
        })
    }

    /**
     * Returns prebuilt instances. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible
     * page reaches the resumed state.
     */
    class SportDataFragmentAdapter(
        fm: FragmentManager,
        var list: List<Fragment>,
        var titles: List<String>
    ) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            return list[position]
        }

        override fun getCount(): Int {
            return list.size
        }

        /**
         * Returns an empty title; the visible labels come from the custom tab views.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return ""
        }
    }

    /**
     * Hands queryUserAppointListBean to the today page and asks it to refresh its list. This needs
     * fragments filled by initView, or fragments[0] throws.
     */
    fun setData() {
        showContentView()
        val todaySportFragment = fragments[0] as TodaySportRecordFragment
        getTodayExerciseInfoBean = getTodayExerciseInfoBean
        todaySportFragment.queryUserAppointListBean = queryUserAppointListBean
        todaySportFragment.setRvData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in afterCreate, so events stop reaching this instance.
        EventBusManager.getInstance().unregister(this)
    }

    @Subscribe
    fun onEvent(event: Any?) {
        if (event is ExerciseDataEvent) {
            LogUtils.d(TAG, "今日数据有更新")
        }
    }

    /**
     * 设置locationPage
     * @param pageLocation locationPage参数
     */
    fun setLocationPage(pageLocation: String) {
        // Only later reads see this value. Pages already created keep the old one, and initView
        // replaces it whenever the "locationPage" argument is present.
        this.pageLocation = pageLocation
    }

    companion object {
        const val TAG = "sportrecord"
        /**
         * These keys name the extras that the share click puts into ShareSingleActivity's bundle.
         */
        const val GET_TODAY_EXERCISE_INFO_BEAN = "getTodayExerciseInfoBean"
        const val GET_TODAY_EXERCISE_INFO_LIST = "getTodayExerciseInfoList"
        const val GET_TOTAL_EXERCISE_RECORD_BEAN = "getTotalExerciseRecordBean"
        /**
         * This key is read as an int from the host activity's intent in getIntentValue.
         */
        const val GO_TO_SPORT_DATA_INDEX = "GO_TO_SPORT_DATA_INDEX"

        @JvmStatic
        fun getInstance(tabIndex: Int): SportRecordFragment {
            return SportRecordFragment(tabIndex)
        }
    }
}
