/*
 * Shows recommended group courses for the next ten days, one ViewPager page and tab per day, where
 * the page index is the day offset from today. On creation it reads the filter values from the
 * intent extras and builds matching tab titles and yyyy-MM-dd date keys. It then wires the pager
 * to fragments obtained through getFragment and loads the first result page. Page selection,
 * pull-to-refresh and the fragments' load-more requests all go through freshCourseList, which
 * picks one of two request variants by enter mode. Results are flattened into one shared item list
 * and handed to the fragment at mCurrentPosition.
 */
package com.renmera.fitness.main.course3.detail.act

import com.alibaba.android.arouter.facade.annotation.Route
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.SparseArray
import android.view.View
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.utils.TextUtils
import com.common.business.base.AbsActivity
import com.common.business.manager.UserInfoManager
import com.common.business.utils.CityUtils
import com.renmera.commonui.utils.ListItem
import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.commonui.view3.VpSwipeRefreshLayout
import com.renmera.fitness.main.course3.adapter.FragmentAdapter
import com.renmera.fitness.main.course3.bean.GroupExerciseStatusV5
import com.renmera.fitness.main.course3.detail.bean.RecommendCourseBean
import com.renmera.fitness.main.course3.detail.bean.item.RecommendCourseState
import com.renmera.fitness.main.course3.detail.bean.item.RecommendTitleItem
import com.renmera.fitness.main.course3.detail.bean.request.RecommendCourseListReq
import com.renmera.fitness.main.course3.group.util.GroupExerciseDataUtils
import com.renmera.fitness.model.api.CourseRequests
import com.renmera.fitness.model.api.GroupCourseApi
import com.renmera.im.R
import com.renmera.log.annotation.Logable
import com.renmera.map.manager.LKLocationManager
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.network.NetworkStatusHelper
import com.renmera.sdk.common.utils.DateUtils2 as DateUtil
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import okhttp3.Request

@Logable(id = "CourseRecommend")
@Route(path = "/groupCourse/groupCourseRecommend")
class CourseRecommendActivity : AbsActivity(), FragmentAdapter.FragmentProvider, CourseRecommendFragment.RecommendCallback {


    /**
     * Formats both the tab date keys and the requested start date, so they must share this pattern
     * for the string match in selectPageByDate to work.
     */
    private val mSimpleDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    private var mTabLayout: XTabLayout? = null
    private var mViewpager: ViewPager? = null
    private var mRefreshLayout: VpSwipeRefreshLayout? = null
    private val mTitles: ArrayList<String> = ArrayList()
    /**
     * Parallel to mTitles: index i holds the date of today plus i days.
     */
    private val mTitleDates: ArrayList<String> = ArrayList()
    /**
     * This is null only when the intent has no extras; a missing key yields 0L, which matches no
     * tab and leaves page 0 selected.
     */
    private var mStartDateInMills: Long? = null
    /**
     * The selected page. The request builders use it as the day offset, and the callbacks use it
     * as the key into mFragments.
     */
    private var mCurrentPosition = 0
    /**
     * Fragments keyed by page index, created lazily in loadFragment and reused afterwards.
     */
    private val mFragments: SparseArray<CourseRecommendFragment> = SparseArray()
    private var mClassId: Int? = null
    private var mStoreId: Int? = null
    private var mIntention: String? = null
    /**
     * A value of 1 uses getRecommendCourseList and 2 uses getRecommendCourseListNew; any other
     * value only stops the refresh spinner.
     */
    private var mEnterMode = 1
    /**
     * The server page number: reset to 1 on refresh and increased by one on each load-more.
     */
    private var pageIndex = 1
    /**
     * The tab shown bold, kept so setTabBold can restore its normal weight when another tab is
     * selected.
     */
    private var mLatestTab: XTabLayout.Tab? = null
    /**
     * A flat list with a title item, then for each returned group a RecommendCourseState header
     * followed by that group's course entries. It is rebuilt on every non-load-more success.
     */
    private val mCourseRecommendList = ArrayList<ListItem>()
    /**
     * Counts groups appended since the last refresh, not courses; onLoadMore requires it to be
     * above zero.
     */
    private var mCurrentItemCount = 0
    private var mLevel3CateId: Int? = null
    private var mCoachId: String? = null

    companion object {
        private const val TAG: String = "CourseRecommendActivity-jdoe"
    }

    override fun getContentViewId(): Int {
        return com.renmera.fitness.R.layout.activity_course_recommend
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        // initView runs parseIntent, so mStartDateInMills is set before initTab uses it to choose
        // the starting page.
        initView()
        initTimeTab()
        freshCourseList(false)
    }

    private fun initView() {
        parseIntent()
        findViewById<View>(R.id.back).setOnClickListener { view ->
            com.bytedance.applog.tracker.Tracker.onClick(view)
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        mTabLayout = findViewById(com.renmera.fitness.R.id.tabLayout)
        mViewpager = findViewById(com.renmera.fitness.R.id.vp_viewpager)
        mRefreshLayout = findViewById(com.renmera.fitness.R.id.refreshLayout)
        mRefreshLayout?.apply {
            setOnRefreshListener(RefreshListener(this@CourseRecommendActivity))
        }
    }

    /**
     * Bundle getters return 0 or null for absent keys, so a missing enter mode gives 0 rather than
     * the default of 1.
     */
    private fun parseIntent() {
        mClassId = intent?.extras?.getInt("rec_class_id")
        mStoreId = intent?.extras?.getInt("rec_store_id")
        mIntention = intent?.extras?.getString("rec_intention")
        mEnterMode = intent?.extras?.getInt("rec_enter_mode") ?: 1
        mLevel3CateId = intent?.extras?.getInt("rec_level3Cate_id")
        mCoachId = intent?.extras?.getString("rec_coach_id")
        mStartDateInMills = intent?.extras?.getLong("rec_start_date_in_mills")
        LogUtils.e("jdoe-recommend", "classId=" + mClassId + ", storeId = " + mStoreId + ", intention=" + mIntention + ", mEnterMode=" + mEnterMode + ", mLevel3CateId=" + mLevel3CateId + ", mCoachId=" + mCoachId)
    }

    private fun initTimeTab() {
        // There must be exactly ten titles, matching the ten dates built in initDates, because the
        // adapter creates one page per title.
        mTitles.add("今天")
        mTitles.add("明天")
        mTitles.add(DateUtil.getWeekOffset(Date(), 2))
        mTitles.add(DateUtil.getWeekOffset(Date(), 3))
        mTitles.add(DateUtil.getWeekOffset(Date(), 4))
        mTitles.add(DateUtil.getWeekOffset(Date(), 5))
        mTitles.add(DateUtil.getWeekOffset(Date(), 6))
        mTitles.add(DateUtil.getWeekOffset(Date(), 7))
        mTitles.add(DateUtil.getWeekOffset(Date(), 8))
        mTitles.add(DateUtil.getWeekOffset(Date(), 9))

        initDates()
        initTabLayout(mCurrentPosition)
    }

    /**
     * Index 0 is today, and each later index advances the calendar by one day. For example, i = 3
     * gives the date three days ahead, with month and year rollover handled by Calendar.add.
     */
    private fun initDates() {
        val calendar = Calendar.getInstance()
        for (i in 0..9) {
            if (i > 0) {
                calendar.add(Calendar.DATE, 1)
            }
            mTitleDates.add(mSimpleDateFormat.format(calendar.time))
        }
    }

    private fun initTabLayout(defaultTab: Int) {
        initTab(mTitles, defaultTab)
        // This reads mCurrentPosition after initTab, so a jump to the start date made inside
        // initTab is the one made bold.
        setTabBold(mTabLayout?.getTabAt(mCurrentPosition))
        showContentView()
    }

    private fun initTab(titles: ArrayList<String>, currentTab: Int) {
        // The page count comes from titles.size, and the adapter asks this activity for each
        // page's fragment through the FragmentProvider listener.
        val adapter = FragmentAdapter(supportFragmentManager, titles.size, titles)
        adapter.setNewStyle(true)
        adapter.setListener(this)
        mViewpager?.adapter = adapter
        mViewpager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // The position must be stored first, because freshCourseList, the request
                // callbacks and the fragment lookup below all read mCurrentPosition.
                this@CourseRecommendActivity.mCurrentPosition = position
                LogUtils.e("CourseRecommendActivity-jdoe", "-------------mCurrentPosition=" + this@CourseRecommendActivity.mCurrentPosition)
                LogUtils.e("CourseRecommendActivity-jdoe", "-------------position=" + position)
                mTabLayout?.apply {
                    // This can run from selectPageByDate before setupWithViewPager has created the
                    // tabs, when tabCount may still be 0.
                    if (position < tabCount) {
                        setTabBold(getTabAt(position))
                    }
                }
                // Every page change reloads from page 1 for the new day.
                freshCourseList(false)
                // Re-applies the new page's own enabled state to the shared refresh layout;
                // setEnabled ignores calls for any other position.
                mFragments.get(mCurrentPosition)?.apply {
                    setEnabled(isEnabled(), mCurrentPosition)
                }
            }
        })
        // The page listener is already attached here, so a jump to the start date runs
        // onPageSelected and its load.
        if (null != mStartDateInMills) {
            selectPageByDate(mStartDateInMills!!)
        }
        mTabLayout?.apply {
            setupWithViewPager(mViewpager)
            // scrollable mode, centered gravity
            setTabMode(XTabLayout.MODE_SCROLLABLE)
            setTabGravity(XTabLayout.GRAVITY_CENTER)
        }
    }

    /**
     * Formats the millis as yyyy-MM-dd and returns the first matching index in mTitleDates. If the
     * start date is today plus 4 days, position 4 is selected; with no match or a formatting
     * exception, position 0 is used.
     */
    private fun selectPageByDate(startDateInMills: Long) {
        var startDate: String? = null
        try {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = startDateInMills
            startDate = mSimpleDateFormat.format(calendar.time)
        } catch (e: Exception) {
        }
        var positionHasCourse = 0
        for (i in 0 until mTitleDates.size) {
            if (!TextUtils.isEmpty(startDate)) {
                if (startDate == mTitleDates[i]) {
                    positionHasCourse = i
                    break
                }
            }
        }
        LogUtils.e("jdoe-titles", "positionHasCourse = $positionHasCourse")
        mViewpager?.setCurrentItem(positionHasCourse)
    }

    private fun setTabBold(latestTab: XTabLayout.Tab?) {
        // Un-bolds the previous tab first. A null argument leaves that tab plain and keeps
        // mLatestTab unchanged.
        mLatestTab?.apply { setTabUnBold(mLatestTab!!) }
        if (null == latestTab) {
            return
        }
        // first word shrunk, the rest bold
        val tabText = latestTab.text.toString()
        // Only the first whitespace-separated word is shrunk. For a text such as "ab 12", splitEnd
        // is 3, so "ab " is drawn at 70% and "12" in bold. For a single word such as "今天",
        // splitEnd equals the text length, so the whole text shrinks and the bold span is empty.
        val partsOfDate = tabText.split("\\s+".toRegex()).toTypedArray()
        val tabSpannableString = SpannableString(tabText)
        // The span end is that word's length plus one, capped at the text length, so the
        // separator shrinks along with the word.
        val splitEnd = minOf(partsOfDate[0].length + 1, tabText.length)
        tabSpannableString.setSpan(RelativeSizeSpan(0.70f), 0, splitEnd, 0)
        tabSpannableString.setSpan(StyleSpan(Typeface.BOLD), splitEnd, tabText.length, 0)
        latestTab.text = tabSpannableString
        mLatestTab = latestTab
    }

    /**
     * Mirrors setTabBold's size split but uses NORMAL weight. Rebuilding from toString drops the
     * old bold span, so only the weight changes.
     */
    private fun setTabUnBold(tab: XTabLayout.Tab) {
        val tabText = tab.text.toString()
        val partsOfDate = tabText.split("\\s+".toRegex()).toTypedArray()
        val tabSpannableString = SpannableString(tabText)
        val splitEnd = minOf(partsOfDate[0].length + 1, tabText.length)
        tabSpannableString.setSpan(RelativeSizeSpan(0.70f), 0, splitEnd, 0)
        tabSpannableString.setSpan(StyleSpan(Typeface.NORMAL), splitEnd, tabText.length, 0)
        tab.text = tabSpannableString
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            LogUtils.e(TAG, "onActivityResult = RESULT_OK")
        }
    }

    internal fun freshCourseList(isLoadMore: Boolean) {
        LogUtils.e(TAG, "freshCourseList, mCurrentPosition = $mCurrentPosition")
        // A refresh always restarts at page 1, and each load-more advances first. For example, two
        // load-mores after a refresh request page 3.
        if (isLoadMore) {
            pageIndex += 1
        } else {
            pageIndex = 1
        }
        if (mEnterMode == 1) {
            getRecommendCourseList(isLoadMore)
        } else if (mEnterMode == 2) {
            getRecommendCourseListNew(isLoadMore)
        } else {
            mRefreshLayout?.setRefreshing(false)
        }
    }

    /**
     * Without login or any of class id, store id or intention, only the spinner is stopped; the
     * fragment gets no callback and its content is left unchanged.
     */
    private fun getRecommendCourseList(isLoadMore: Boolean) {
        if (!UserInfoManager.isLogin()) {
            mRefreshLayout?.setRefreshing(false)
            return
        }
        if (mClassId == null || mStoreId == null || mIntention == null) {
            mRefreshLayout?.setRefreshing(false)
            return
        }
        val req = RecommendCourseListReq()
        val item = RecommendCourseListReq.RequestDataItem()
        item.classId = mClassId.toString()
        item.storeIdList = listOf(mStoreId)
        val instance = LKLocationManager.getInstance()
        val address = instance.address
        // Coordinates and city id are sent only when a location is known with nonzero lat and lng;
        // otherwise those fields stay unset.
        if (address != null && address.lat != 0.0 && address.lng != 0.0) {
            item.lng = address.lng.toString()
            item.lat = address.lat.toString()
            item.cityId = CityUtils.getCityId().toString()
        }
        item.intention = mIntention
        // The day offset comes from the page index, relying on tab i being today plus i, as built
        // in initDates.
        item.queryDate = DateUtil.getTimestampWithOffset(mCurrentPosition).toString()
        req.requestData = item

        val item1 = RecommendCourseListReq.PageItem()
        item1.currentPage = pageIndex
        item1.pageSize = 10
        req.page = item1

        // Captured so a success arriving after the user switched days is discarded. Error and
        // failure callbacks skip this check and report to whichever page is current.
        val requestPosition = mCurrentPosition
        pend(CourseRequests.getRecommendCourseList(req, object : ApiCallback<RecommendCourseBean>() {
            override fun onSuccess(response: RecommendCourseBean) {
                if (requestPosition == mCurrentPosition) {
                    performSuccess(response, isLoadMore, false)
                }
            }

            override fun onError(netModel: ApiResponse?) {
                performError()
            }

            override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, request: Request?) {
                performFailure()
            }
        }))
    }

    /**
     * A null response or null data returns with neither the list nor the fragment changed.
     */
    private fun performSuccess(response: RecommendCourseBean?, isLoadMore: Boolean, isNewApi: Boolean) {
        if (null == response) {
            return
        }
        if (null == response.data) {
            return
        }


        // Results go to the current page; responses for a day that is no longer selected are
        // dropped before reaching here.
        val fragment = mFragments.get(mCurrentPosition)
        // An empty result clears the list and shows the empty state only on a refresh. On a
        // load-more it changes nothing, so earlier pages stay visible.
        if (response.data.isEmpty()) {
            // 没有数据时显示空布局
            if (!isLoadMore) {
                mRefreshLayout?.setRefreshing(false)
                mCourseRecommendList.clear()
                mCurrentItemCount = 0
                fragment?.onEmpty()
            }
            return
        }

        var isFirstDataEmpty = false
        // Only the new API marks the first group: a recommendType other than 1 switches the title
        // text and is passed to showEmpty. The old API always passes false.
        if (isNewApi) {
            val firstData = response.data[0]
            isFirstDataEmpty = (firstData.recommendType != 1)
        }
        // A refresh starts a new list with a title item; a load-more appends to the existing one.
        if (!isLoadMore) {
            mCourseRecommendList.clear()
            mCurrentItemCount = 0
            if (isFirstDataEmpty) {
                mCourseRecommendList.add(RecommendTitleItem("其他课程推荐"))
            } else {
                mCourseRecommendList.add(RecommendTitleItem("课程推荐"))
            }
        }
        mRefreshLayout?.setRefreshing(false)
        var list = arrayListOf<String>()
        // Each group adds a header and raises mCurrentItemCount, then adds its courses. The
        // scheduleId list is used only to test whether any course arrived at all.
        response.data.iterator().forEach() {
            mCourseRecommendList.add(RecommendCourseState(it, null))
            mCurrentItemCount++
            it.list.iterator().forEach() {
                mCourseRecommendList.add(it)
                list.add("" + it.scheduleId)
            }
        }
        fragment?.showEmpty(isFirstDataEmpty)
        // If groups arrived but every group's list was empty, a refresh shows the empty state even
        // though the list now holds the title and headers.
        if (list.size > 0) {
            fragment?.updateData(mCourseRecommendList, isLoadMore)
        } else {
            // 没有数据时显示空布局
            if (!isLoadMore) {
                fragment?.onEmpty()
            }
        }
    }

    /**
     * Stops the spinner and tells the current page's fragment, if it has been created.
     */
    private fun performError() {
        mRefreshLayout?.setRefreshing(false)
        val fragment = mFragments.get(mCurrentPosition)
        fragment?.onError()
    }

    private fun performFailure() {
        mRefreshLayout?.setRefreshing(false)
        val fragment = mFragments.get(mCurrentPosition)
        fragment?.onFailure()
    }

    /**
     * Mode 2 needs the store id and the level-3 category id instead of class id and intention, and
     * it also sends the coach id.
     */
    private fun getRecommendCourseListNew(isLoadMore: Boolean) {
        if (!UserInfoManager.isLogin()) {
            mRefreshLayout?.setRefreshing(false)
            return
        }
        if (mStoreId == null || mLevel3CateId == null) {
            mRefreshLayout?.setRefreshing(false)
            return
        }

        val req = RecommendCourseListReq()
        val item = RecommendCourseListReq.RequestDataItem()
        item.storeIdList = listOf(mStoreId)
        val instance = LKLocationManager.getInstance()
        val address = instance.address
        if (address != null && address.lat != 0.0 && address.lng != 0.0) {
            item.lng = address.lng.toString()
            item.lat = address.lat.toString()
            item.cityId = CityUtils.getCityId().toString()
        }
        item.queryDate = DateUtil.getTimestampWithOffset(mCurrentPosition).toString()
        // mLevel3CateId is checked above; the !! is needed because a mutable property cannot be
        // smart-cast.
        item.level3CateId = mLevel3CateId!!
        item.coachId = mCoachId
        req.requestData = item

        val item1 = RecommendCourseListReq.PageItem()
        item1.currentPage = pageIndex
        item1.pageSize = 10
        req.page = item1

        val requestPosition = mCurrentPosition
        pend(CourseRequests.getRecommendCourseListNew(req, object : ApiCallback<RecommendCourseBean>() {
            override fun onSuccess(response: RecommendCourseBean) {
                if (requestPosition == mCurrentPosition) {
                    performSuccess(response, isLoadMore, true)
                }
            }

            override fun onError(netModel: ApiResponse?) {
                performError()
            }

            override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, request: Request?) {
                performFailure()
            }
        }))
    }

    /**
     * Called by FragmentAdapter for each page it builds.
     */
    override fun getFragment(position: Int): Fragment {
        return loadFragment(position)
    }


    /**
     * Creates each page's fragment once and caches it. Only page 0 is seeded with items built from
     * mCourseRecommendList; every other page starts with null data. Each fragment gets this
     * activity as its callback.
     */
    private fun loadFragment(position: Int): Fragment {
        val fragment = mFragments.get(position)
        if (fragment != null) {
            return fragment
        } else {
            val fragment = if (position == 0) {
                val groupExerciseListSplit = GroupExerciseDataUtils.fillItemForGroupCourseV2Split(mCourseRecommendList)
                CourseRecommendFragment.getInstance(
                        position,
                        groupExerciseListSplit
                ).also {
                    mFragments.put(position, it)
                    it.setOnActivityCallback(this)
                }
            } else {
                CourseRecommendFragment.getInstance(
                        position,
                        null
                ).also {
                    mFragments.put(position, it)
                    it.setOnActivityCallback(this)
                }
            }
            return fragment
        }
    }

    override fun onLoadMore() {
        // Load-more is ignored until at least one group has been loaded since the last refresh.
        if (mCurrentItemCount > 0) {
            freshCourseList(true)
        }
    }

    override fun setEnabled(enable: Boolean, position: Int) {
        // Fragments report their own enabled state; only the visible page may enable or disable
        // the shared refresh layout.
        if (mCurrentPosition == position) {
            mRefreshLayout?.apply {
                setEnabled(enable)
            }
        }
    }

    /**
     * Requests status for one schedule on the current day offset. It then passes the merged list
     * to the current fragment as a load-more update.
     */
    private fun reloadSingleCourseStatus(scheduleId: String) {
        var scheduleIds: MutableList<String> = mutableListOf()
        scheduleIds.add(scheduleId)
        val dateStamp = DateUtil.getTimestampWithOffset(mCurrentPosition)
        pend(GroupCourseApi.getGroupStatusJsonRpcV5(dateStamp, scheduleIds, object : ApiCallback<GroupExerciseStatusV5>() {
            override fun onSuccess(response: GroupExerciseStatusV5) {
                if (response.data.size > 0) {
                    mFragments.get(mCurrentPosition).apply {
                        if (this != null && response.data != null) {
                            if (mCourseRecommendList != null) {
                                updateData(GroupExerciseDataUtils.fillItemForGroupCourseV5(response.data, mCourseRecommendList), true)
                            }

                        }
                    }
                }

            }
        }))
    }

    /**
     * Waits 500 ms after the pull gesture before reloading.
     */
    class RefreshListener(val activity: CourseRecommendActivity) : SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() {
            activity.mRefreshLayout?.apply {
                postDelayed(RefreshRunnable(this@RefreshListener), 500)
            }
        }
    }

    class RefreshRunnable(private val listener: RefreshListener) : Runnable {
        override fun run() {
            // The network is checked when the delayed runnable runs, not when the pull started.
            if (NetworkStatusHelper.hasNetworkAvailable()) {
                listener.activity.freshCourseList(false)
            } else {
                listener.activity.mRefreshLayout?.apply {
                    setRefreshing(false)
                }
                ToastUtils.showShort("网络异常..")
            }
        }
    }
}
