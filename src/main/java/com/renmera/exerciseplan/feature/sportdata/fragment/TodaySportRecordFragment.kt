/*
 * Shows today's exercise totals and a pager of day tabs. Both are fed by two LiveData streams from
 * a SportRecordViewModel that is scoped to the activity. afterCreate binds the views and registers
 * the observers, and each onResume then calls requestData; the results come back through those
 * observers. Summary data fills the header texts and the figure image, while calendar data
 * rebuilds the tab lists, the pager adapter and the tab dots. Both observers also pass their data
 * to a parent SportRecordFragment. Every instance reads its page location and date from companion
 * fields that getInstance overwrites on each call.
 */
package com.renmera.exerciseplan.feature.sportdata.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.common.business.base.AbsFragment
import com.common.business.manager.UserInfoManager
import com.common.business.router.RouterHelper
import com.common.business.router.UrlRouter
import com.common.business.utils.ConvertUtils
import com.google.android.material.appbar.AppBarLayout
import com.renmera.commonui.utils.AdapterItem
import com.renmera.commonui.utils.appbar.AppBarStateChangeListener
import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.commonui.view3.VpSwipeRefreshLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.CalendarResponse
import com.renmera.exerciseplan.bean.GetTodayExerciseInfoBean
import com.renmera.exerciseplan.bean.QueryUserAppointListBean
import com.renmera.exerciseplan.bean.TimeLineItem
import com.renmera.exerciseplan.feature.sportdata.activity.SportEllipticalMachineRecordActivity
import com.renmera.exerciseplan.feature.sportdata.adapter.TodaySportCourseAdapter
import com.renmera.exerciseplan.feature.sportdata.viewholder.TodaySportRecordHeadViewHolder
import com.renmera.exerciseplan.feature.sportdata.viewholder.TodaySportRecordScheduleViewHolder
import com.renmera.exerciseplan.feature.sportdata.viewmodel.SportRecordViewModel
import com.renmera.sdk.common.utils.DateUtils2 as DateUtils
import com.renmera.log.ThirdLog as LogUtils
import com.renmera.ledian.track.ViewClickTracker
import com.renmera.log.LeoLog
import com.renmera.log.ThirdLog
import com.renmera.screenadaptation.util.StatusBarUtils
import com.renmera.sdk.common.network.NetworkStatusHelper
import com.renmera.sdk.common.utils.TaggedLog
import com.renmera.sdk.common.utils.StringUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

/**
 * Most view references are looked up once in initView and used later through safe calls.
 * topDataDeal and the empty-view helpers instead look their views up in mRootView on every call.
 */
class TodaySportRecordFragment : AbsFragment() {

    private var sexImg: ImageView? = null
    private var mViewPager: ViewPager? = null
    private var mXTabLayout: XTabLayout? = null
    /**
     * This is the page the pager shows after each calendar update. It starts at 2, changes
     * whenever the user selects a page, and is replaced by the server's selectedIndex when that
     * value is present.
     */
    private var mCurrentPosition: Int = 2
    private var mSportCalendarTV: TextView? = null
    private var refreshLayout: VpSwipeRefreshLayout? = null
    private var appBar: AppBarLayout? = null
    private var mViewModel: SportRecordViewModel? = null
    private var mAdapter: TodaySportCourseAdapter? = null

    /**
     * This field is never set inside this class. It is only read by setRvData to build the header
     * item.
     */
    var getTodayExerciseInfoBean: GetTodayExerciseInfoBean? = null
    var queryUserAppointListBean: QueryUserAppointListBean? = null
    private var mIsFirstLoad = false
    /**
     * setRvData rebuilds this list: one header item first, then one schedule item for each
     * appointment.
     */
    var dataList = ArrayList<AdapterItem>()

    /**
     * These three lists are parallel, with one entry per timeline day: week label, day label and
     * full date. They are cleared and refilled in place, so the list objects handed to the adapter
     * on first load stay the same objects.
     */
    private val titles: MutableList<String> = ArrayList()
    private val titleDates: MutableList<String> = ArrayList()
    private val dates: MutableList<String> = ArrayList()

    override fun getContentViewId(): Int {
        return R.layout.exercise_fragment_today_sport_record
    }

    /**
     * Starting the refresh spinner here matches the fetch that onResume triggers. The spinner is
     * stopped in calendarListDataDeal, or in requestData when there is no network.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        StatusBarUtils.setWindowLightBar(this.activity, false)
        showContentView()
        val mRootView = this.mRootView
        initView(mRootView)
        // Observers must exist before onResume calls requestData. Otherwise the first results
        // would arrive with nothing listening.
        initViewModel()
        refreshLayout?.setRefreshing(true)
    }

    override fun onResume() {
        super.onResume()
        requestData()
    }

    /**
     * Binds the views, wires the listeners and sends an exposure event that carries the page
     * location.
     */
    private fun initView(mRootView: View) {
        val json = JSONObject()
        try {
            json.put("page_location", pageLocation)
        } catch (e: Exception) {
        }
        ThirdLog.viewExposureTrack(mRootView, "today_my_sportdata_exposure", json)
        mXTabLayout = mRootView.findViewById(R.id.exercise_fragment_today_sport_record_coursedata_xtablayout)
        mViewPager = mRootView.findViewById(R.id.exercise_fragment_today_sport_record_coursedata_viewpager)
        refreshLayout = mRootView.findViewById(R.id.exercise_fragment_today_sport_root_refreshlayout)
        sexImg = mRootView.findViewById(R.id.exerciseplan_today_sport_datacontent_person_img)
        appBar = mRootView.findViewById(R.id.app_bar)
        appBar?.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun offsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {

                // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0).
                // Any collapse scroll, such as offset -40, disables it, so a downward drag scrolls
                // the header instead of refreshing.
                refreshLayout?.setEnabled(verticalOffset == 0)
            }

            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State, verticalOffset: Int) {

            }
        })
        // Clearing first prevents a second selection listener from stacking up if initView runs
        // again on the same pager.
        mViewPager?.clearOnPageChangeListeners()
        mViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                mCurrentPosition = position
                // The pager can hold more pages than the tab layout has tabs, so the tab is styled
                // only when that index exists.
                if (position < (mXTabLayout?.tabCount ?: 0)) {
                    val tabAt = mXTabLayout?.getTabAt(position)
                    tabAt?.let { setTabBold(it) }
                }
                var json = JSONObject()
                try {
                    json.put("page_location", pageLocation)
                    json.put("select_position", position)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                ThirdLog.logTrack("today_my_sportdata_calendar_click", json)
            }

        })
        // A manual pull runs the same fetch as onResume.
        refreshLayout?.setOnRefreshListener {
            refreshLayout?.setRefreshing(true)
            requestData()
        }

        val bottom_runimg = mRootView.findViewById<View>(R.id.exercise_fragment_today_sport_record_bottom_runimg)
        // Each bottom entry opens its target, then logs a booth click with its own label. After
        // that it reports the click to the two view click trackers.
        bottom_runimg.setOnClickListener(View.OnClickListener { v: View? ->
            var urlRouter = UrlRouter(activity)
            urlRouter.router("sportapp://app.example/qrcode/scanner")
            bottomClickLog("跑步机")

            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            ViewClickTracker.trackViewOnClick(v);
        })

        val bottom_freeimg = mRootView.findViewById<View>(R.id.exercise_fragment_today_sport_record_bottom_freeimg)
        bottom_freeimg.setOnClickListener(View.OnClickListener { v: View? ->
            var urlRouter = UrlRouter(activity)
            urlRouter.router("sportapp://app.example/healthRecord/recordSportHomeEnter")
            bottomClickLog("自由训练")

            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            ViewClickTracker.trackViewOnClick(v);
        })

        val bottom_tuoimg = mRootView.findViewById<View>(R.id.exercise_fragment_today_sport_record_bottom_tuoimg)
        // This entry starts an activity directly instead of going through the router. Without an
        // attached activity the intent has no target class and is not started.
        bottom_tuoimg.setOnClickListener(View.OnClickListener { v: View? ->
            val intent = Intent()
            activity?.let { intent.setClass(it, SportEllipticalMachineRecordActivity::class.java) }
            activity?.startActivity(intent)
            bottomClickLog("椭圆机")
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            ViewClickTracker.trackViewOnClick(v);
        })

        mSportCalendarTV = mRootView.findViewById(R.id.sport_calendar)
        mSportCalendarTV?.setOnClickListener(View.OnClickListener { v: View? ->
            RouterHelper.goRouter(activity, "/exerciseplan/sportCalendarEnter")
            LogUtils.logTrack("today_my_sportdata_calendar_click")
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            ViewClickTracker.trackViewOnClick(v);
        })
    }

    /**
     * Sends a booth click event that carries the page location and the given label.
     */
    private fun bottomClickLog(booth: String) {
        var json = JSONObject()
        try {
            json.put("page_location", pageLocation)
            json.put("booth", booth)
        } catch (e: Exception) {
        }
        ThirdLog.logTrack("today_my_sportdata_booth_click", json)
    }

    private fun initViewModel() {
        activity?.let {
            // Using the activity as the owner means every fragment in that activity that asks the
            // same way gets the same ViewModel instance.
            mViewModel = ViewModelProvider(it).get(SportRecordViewModel::class.java)
        }

        // The observers are bound to the activity lifecycle, not the fragment's view. They keep
        // receiving updates for as long as the activity lives.
        activity?.let { activity ->
            mViewModel?.mTodayExerciseInfo?.observe(activity, Observer { bean: GetTodayExerciseInfoBean? ->
                topDataDeal(bean)
                var parentFragment = parentFragment
                if (parentFragment is SportRecordFragment) {
                    (parentFragment as SportRecordFragment).getTodayExerciseInfoBean = bean
                }
            })
        }

        // Each calendar result, in order, rebuilds the pager, refreshes the tab dots and bolding,
        // then forwards the plan list. The forward happens only when the parent is a
        // SportRecordFragment and the list is non-null.
        activity?.let { activity ->
            mViewModel?.mTodayDateInfo?.observe(activity, Observer { calendar: CalendarResponse? ->
                if (activity.isFinishing || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed) {
                    return@Observer
                }
                calendarListDataDeal(calendar)
                updateDot(calendar?.data?.timeLine)
                var parentFragment = parentFragment
                if (parentFragment is SportRecordFragment) {
                    if (null != calendar?.data?.planList) {
                        (parentFragment as SportRecordFragment).getTodayExerciseInfoList = (calendar?.data?.planList)
                    }
                }
            })
        }
    }

    /**
     * Starts both ViewModel requests and hides the empty view. Results arrive asynchronously
     * through the observers. When no network is available, the spinner is stopped at once and the
     * empty view with its reload button is shown.
     */
    private fun requestData() {
        mViewModel?.getTodayExerciseInfo()
        mViewModel?.initQuerySportsPlan(dateYmd)
        dismissRegionEmpty()
        if (!NetworkStatusHelper.hasNetworkAvailable()) {
            refreshLayout?.setRefreshing(false)
            showRegionEmpty()
        }
    }

    /**
     * Rebuilds the tab data from the calendar timeline. On the first call it creates the adapter
     * and links the tabs to the pager; on later calls it only notifies the existing adapter.
     * Example: for a 7-day timeline with isToday on the fourth entry, index becomes 3. That index
     * is passed to the adapter only when the adapter is created.
     */
    private fun calendarListDataDeal(calendar: CalendarResponse?) {
        TaggedLog.e("javaClass", calendar?.toString())
        titles.clear()
        titleDates.clear()
        dates.clear()
        var index: Int = 0
        calendar?.data?.timeLine?.let {
            for (item in it) {
                // indexOf returns the first item equal to this one. If no item is flagged today,
                // index stays 0.
                if (item.isToday == true) index = it.indexOf(item)
                titles.add(item.weekNum.toString())
                titleDates.add(item.dayStr.toString())
                dates.add(item.timeStr.toString())
            }
        }
        if (mAdapter == null) {
            mIsFirstLoad = true
            mAdapter = TodaySportCourseAdapter(
                context as Activity?,
                titles,
                titleDates,
                dates,
                calendar?.data?.planList,
                pageLocation,
                index
            )
            mViewPager?.setAdapter(mAdapter)
            mXTabLayout?.setupWithViewPager(mViewPager)
        } else {
            mIsFirstLoad = false
            mAdapter?.notifyDataSetChanged()
        }

        // A non-blank selectedIndex such as "4" moves the pager to page 4, with 0 passed as the
        // conversion fallback. A null or blank value keeps the last position.
        if (StringUtils.isNotBlank(calendar?.data?.selectedIndex)) {
            mCurrentPosition = ConvertUtils.convert(calendar?.data?.selectedIndex, 0)
        }
        mViewPager?.currentItem = mCurrentPosition
        refreshLayout?.setRefreshing(false)
        mViewPager?.offscreenPageLimit = 1
        mXTabLayout?.setTabMode(XTabLayout.MODE_FIXED)
        mXTabLayout?.setTabGravity(XTabLayout.GRAVITY_CENTER)
        mXTabLayout?.setHasDefaultGap(false)
        mXTabLayout?.addOnTabSelectedListener(TabSelectedListener())
    }

    /**
     * Fills the four summary values and their units. A value of exactly "" is shown as "0". Null
     * values and the units are shown as they come.
     */
    private fun topDataDeal(bean: GetTodayExerciseInfoBean?) {
        var tvDurationValue = mRootView.findViewById<TextView>(R.id.exerciseplan_today_sport_datacontent_duration_value)
        tvDurationValue.text = if (bean?.data?.totalSportTime == "") "0" else bean?.data?.totalSportTime

        var tvDurationUnit = mRootView.findViewById<TextView>(R.id.exerciseplan_today_sport_datacontent_duration_unit)
        tvDurationUnit.text = bean?.data?.totalSportTimeUnit

        var tvKcalValue = mRootView.findViewById<TextView>(R.id.exerciseplan_today_sport_datacontent_kcal_value)
        tvKcalValue.text = if (bean?.data?.totalSportCal == "") "0" else bean?.data?.totalSportCal

        var tvKcalUnit = mRootView.findViewById<TextView>(R.id.exerciseplan_today_sport_datacontent_kcal_unit)
        tvKcalUnit.text = bean?.data?.totalSportCalUnit

        var tvRunValue = mRootView.findViewById<TextView>(R.id.exerciseplan_today_sport_datacontent_run_value)
        tvRunValue.text = if (bean?.data?.todayRunningDistance == "") "0" else bean?.data?.todayRunningDistance

        var tvRunUnit = mRootView.findViewById<TextView>(R.id.exerciseplan_today_sport_datacontent_run_unit)
        tvRunUnit.text = bean?.data?.todayRunningDistanceUnit

        var tvTrainValue = mRootView.findViewById<TextView>(R.id.exerciseplan_today_sport_datacontent_train_value)
        tvTrainValue.text = if (bean?.data?.todayUserFreeTrainingWeight == "") "0" else bean?.data?.todayUserFreeTrainingWeight

        var tvTrainUnit = mRootView.findViewById<TextView>(R.id.exerciseplan_today_sport_datacontent_train_unit)
        tvTrainUnit.text = bean?.data?.todayUserFreeTrainingWeightUnit

        // Only a raw totalSportTime of exactly "0" counts as no exercise. Any other value counts
        // as exercising, including null from a missing bean. This choice selects both the title
        // text and the figure image.
        val isExercise = bean?.data?.totalSportTime != "0"
        var title = mRootView.findViewById<TextView>(R.id.exerciseplan_today_sport_datacontent_title)
        title.text = if (!isExercise) "开始今天的运动吧 \uD83D\uDE04 " else "今天也是努力的一天呢\uD83D\uDE01"

        sexImg?.let {
            setSexImg(it, isExercise)
        }
    }

    /**
     * Nothing in this class calls this method. Any caller must set getTodayExerciseInfoBean and
     * queryUserAppointListBean first, because only their current values are copied into dataList.
     */
    fun setRvData() {
        dataList.clear()
        val exerciseInfoItem = TodaySportRecordHeadViewHolder.ExerciseInfoItem()
        exerciseInfoItem.getTodayExerciseInfoBean = getTodayExerciseInfoBean
        dataList.add(exerciseInfoItem)
        queryUserAppointListBean?.data?.userAppointList?.let {
            if (it.size > 0) {
                it.forEach {
                    var scheduleItem =
                        TodaySportRecordScheduleViewHolder.ScheduleItem(it)

                    dataList.add(scheduleItem)
                }
            }
        }
    }

    /**
     * Logs page enter or exit under the same page name each time the fragment's visibility to the
     * user changes.
     */
    override fun onVisibilityChangedToUser(
        isVisibleToUser: Boolean,
        isHappenedInSetUserVisibleHintMethod: Boolean
    ) {
        super.onVisibilityChangedToUser(isVisibleToUser, isHappenedInSetUserVisibleHintMethod)
        if (isVisibleToUser) {
            LeoLog.logPageEnter("TodaySport")
        } else {
            LeoLog.logPageExit("TodaySport")
        }
    }

    /**
     * Gives each tab a custom view if it has none, then sets its dot. Tab i takes its red dot from
     * timeLine[i]. Tabs beyond the timeline, or with a null or empty timeline, get tag false. The
     * tag must be set before setTabUnBold runs, because that method reads it to decide whether the
     * dot is shown.
     */
    private fun updateDot(timeLine: List<TimeLineItem>?) {
        mXTabLayout?.apply {
            val count = this.tabCount
            if (count > 0) {
                for (index in 0 until count) {
                    val tabAt = getTabAt(index)
                    tabAt?.let {
                        if (it.customView == null) {
                            it.setCustomView(R.layout.exercise_item_xtablayout_schedule)
                        }
                        if (timeLine != null && !timeLine.isEmpty() && timeLine.size > index) {
                            if (timeLine[index].isShowRedPoint == true) {
                                it.setIcon(
                                    R.drawable.exercise_shape_oval_ff5a20
                                )
                                it.tag = true
                            } else {
                                it.tag = false
                            }
                        } else {
                            it.tag = false
                        }
                        if (index == mCurrentPosition) {
                            setTabBold(it)
                        } else {
                            setTabUnBold(it)
                        }
                    }

                }
            }
        }
    }

    /**
     * This is the tab most recently styled as selected. setTabBold resets it to the unselected
     * style before styling a new one.
     */
    private var latestTab: XTabLayout.Tab? = null

    /**
     * Example: with text "Mon 12", sub is "Mon", start is 4 and end is 6. The whole text gets the
     * dark colour, "Mon" is bold and "12" is 1.4 times larger. Text without whitespace fails end >
     * start and is set with no spans. The selected tab's dot is always hidden.
     */
    private fun setTabBold(tab: XTabLayout.Tab) {
        latestTab?.apply {
            setTabUnBold(this)
        }
        val fullText = tab.text.toString()

        // the text before the first whitespace stays bold, the part after it is enlarged
        val sub = fullText.split("\\s+".toRegex())[0]
        TaggedLog.e("TodaySport", "setTabBold sub -" + sub + "-")

        val sp = SpannableString(fullText);
        val start = sub.length + 1
        val end = fullText.length
        if (end > start) {
            activity?.let {
                val colorSpan = ForegroundColorSpan(
                    ContextCompat.getColor(
                        it,
                        R.color.exercise_2A2A2D
                    )
                )
                sp.setSpan(colorSpan, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            sp.setSpan(RelativeSizeSpan(1.4f), start, end, 0)
            sp.setSpan(StyleSpan(Typeface.BOLD), 0, sub.length, 0)
        }
        tab.setText(sp)
        latestTab = tab
        tab.customIconView?.apply {
            visibility = View.INVISIBLE
        }
    }

    /**
     * Uses the same span layout as setTabBold, but with the grey colour and normal size for the
     * part after the first whitespace. The dot is visible only when updateDot tagged the tab true.
     */
    private fun setTabUnBold(tab: XTabLayout.Tab) {
        val fullText = tab.text.toString()
        val sub = fullText.split("\\s+".toRegex())[0]
        TaggedLog.e("TodaySport", "setTabUnBold sub -" + sub + "-")
        val sp = SpannableString(fullText);
        val start = sub.length + 1
        val end = fullText.length
        if (end > start) {
            activity?.let {
                val colorSpan = ForegroundColorSpan(
                    ContextCompat.getColor(
                        it,
                        R.color.exercise_A7AAB6
                    )
                )
                sp.setSpan(colorSpan, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            sp.setSpan(RelativeSizeSpan(1f), start, end, 0)
            sp.setSpan(StyleSpan(Typeface.BOLD), 0, sub.length, 0)
        }
        tab.setText(sp)
        if (tab.tag as? Boolean == true) {
            tab.customIconView?.apply {
                visibility = View.VISIBLE
            }
        } else {
            tab.customIconView?.apply {
                visibility = View.INVISIBLE
            }
        }
    }

    private fun dismissRegionEmpty() {
        val viewById = mRootView.findViewById<View>(R.id.empty_view)
        viewById.visibility = View.GONE
    }

    /**
     * The reload button reruns requestData. That call hides this view again and shows it once more
     * if the network is still unavailable.
     */
    private fun showRegionEmpty() {
        val viewById = mRootView.findViewById<View>(R.id.empty_view)
        viewById.visibility = View.VISIBLE
        val textView = mRootView.findViewById<View>(R.id.tv_reload)
        textView.setOnClickListener(View.OnClickListener { v: View? ->
            requestData()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            ViewClickTracker.trackViewOnClick(v);
        })
    }

    /**
     * Only a user sex value of "1" selects the man images. Missing user info, missing details or
     * any other value selects the woman images.
     */
    private fun setSexImg(sexImg: ImageView, isExercise: Boolean) {
        val userInfo = UserInfoManager.getInstance().userInfo
        val isMan =
            (if (null != userInfo && null != userInfo.userInfoDetail) userInfo.userInfoDetail.sex else null) == "1"
        if (isMan) {
            if (isExercise) {
                sexImg.setImageResource(R.mipmap.exerciseplan_today_sport_today_man_exervise)
            } else {
                sexImg.setImageResource(R.mipmap.exerciseplan_today_sport_today_man_not_exervise)
            }
        } else {
            if (isExercise) {
                sexImg.setImageResource(R.mipmap.exerciseplan_today_sport_today_woman_exervise)
            } else {
                sexImg.setImageResource(R.mipmap.exerciseplan_today_sport_today_woman_not_exervise)
            }
        }
    }

    class TabSelectedListener : XTabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: XTabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: XTabLayout.Tab?) {
        }

        override fun onTabReselected(tab: XTabLayout.Tab?) {
        }
    }

    companion object {

        const val LOG_TAG = "TodaySport"

        /**
         * Writes the shared companion fields before creating the fragment. A null, empty or blank
         * date is replaced by today's date, formatted with a zero offset.
         */
        fun getInstance(
            pageLocation: String,
            dateYmd: String?
        ): TodaySportRecordFragment {
            TodaySportRecordFragment.pageLocation = pageLocation
            TodaySportRecordFragment.dateYmd = if (StringUtils.isEmpty(dateYmd) || StringUtils.isBlank(dateYmd)) {
                DateUtils.getFormatTimeOffSet(Date(), 0)
            } else {
                dateYmd
            }
            val fragment = TodaySportRecordFragment()
            return fragment
        }

        /**
         * This field is static and shared by all instances. It is read when tracking events and
         * when creating the pager adapter.
         */
        private var pageLocation: String = ""

        /**
         * This is the date requestData passes to initQuerySportsPlan. Like pageLocation, it holds
         * the value from the most recent getInstance call.
         */
        private var dateYmd: String? = ""
    }
}
