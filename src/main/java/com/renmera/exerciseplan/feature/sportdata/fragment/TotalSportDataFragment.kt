/*
 * Shows the cumulative sport data page as one RecyclerView list: a header with total records, an
 * optional album row, and a paged list of per-day sport details loaded through ExercisePlanApi.
 * When the view is created, week and month date ranges are computed from the current time and
 * passed in a Bundle to SportDataMainAdapter2. The adapter reports page, week and month selections
 * back through a PageSelectListener, which updates type, beginDate, endDate and dayId and then
 * calls getListData. The request's success handler stores the result and calls mergeData, which
 * rebuilds or extends items and tells the LoadMoreWrapper whether more pages remain. A scroll
 * listener enables the host's pull-to-refresh only while the list sits at its very top.
 */
package com.renmera.exerciseplan.feature.sportdata.fragment

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.business.base.BaseFragment
import com.renmera.business.utils.recycleviewutil.LoadMoreWrapper
import com.renmera.commonui.utils.ListItem
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.api.ExercisePlanApi
import com.renmera.exerciseplan.bean.BarChartResultBean
import com.renmera.exerciseplan.bean.GetTotalExerciseRecordBean
import com.renmera.exerciseplan.bean.PlanQueryAlbumListEntity
import com.renmera.exerciseplan.bean.PlanQueryRequestBean
import com.renmera.exerciseplan.bean.SportDetailResult
import com.renmera.exerciseplan.bean.SportHomeEvent
import com.renmera.exerciseplan.feature.sportdata.activity.SportDataActivity2
import com.renmera.exerciseplan.feature.sportdata.adapter.SportDataMainAdapter2
import com.renmera.exerciseplan.feature.sportdata.viewholder.TotalSportDataAlbumViewHolder
import com.renmera.exerciseplan.feature.sportdata.viewholder.TotalSportDataHeadViewHolder
import com.renmera.exerciseplan.util.DateUtil2
import com.renmera.exerciseplan.util.WeekMonthUtil
import com.renmera.log.LeoLog
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.LogUtils
import kotlinx.android.synthetic.main.exercise_fragment_sport_data.view.rv_content

/**
 * 累计数据页面(body)
 */
class TotalSportDataFragment : BaseFragment() {
    companion object {
        const val LOG_TAG = "CumulativeSport"
        /**
         * Leaves oldHost null, so refresh toggles reach only a SportDataActivity2 host.
         */
        fun getInstance(): TotalSportDataFragment {
            return TotalSportDataFragment()
        }

        /**
         * For the second floor's page, which hosts the pages in a fragment of its own.
         */
        fun getInstance(host: SportDataOldFragment): TotalSportDataFragment {
            return TotalSportDataFragment().apply { oldHost = host }
        }
    }

    /**
     * A property named activity would generate a getActivity() getter that clashes with Fragment's
     * own, so the getter is renamed for the JVM.
     */
    @get:JvmName("getSportActivity")
    lateinit var activity: FragmentActivity
    /**
     * Set only through getInstance(host); setHostSwEnable uses it alongside the activity.
     */
    private var oldHost: SportDataOldFragment? = null
    var totalSportAdapter: SportDataMainAdapter2? = null
    /**
     * The same list object is handed to the adapter on every update; mergeData clears it only when
     * loading a first page.
     */
    var items = ArrayList<ListItem>()
    var getTotalExerciseRecordBean: GetTotalExerciseRecordBean? = null
    var planQueryAlbumListEntity: PlanQueryAlbumListEntity? = null
    /**
     * Latest response from getSportDaysDetail, read by mergeData.
     */
    private var listItemBean: SportDetailResult? = null
    private var mLoadMoreWrapper: LoadMoreWrapper? = null
    /**
     * Decides between showLoadComplete and showLoadMore after each merge.
     */
    private var isLastPage: Boolean = false
    /**
     * refreshTodayData treats 0 as the week range and any other value as the month range; the
     * adapter's listener overwrites it.
     */
    private var type: Int = 1
    private var weekBeginList: ArrayList<String> = ArrayList()
    private var weekEndList: ArrayList<String> = ArrayList()
    private var thisYear: Int = 0
    private var thisMonth: Int = 0
    var beginDate = ""//开始时间
    var endDate = ""//结束时间
    var dayId = ""
    private var monthBeginList: ArrayList<String>? = null
    private var monthEndList: ArrayList<String>? = null
    /**
     * Sent as the request page size and also used as the last-page threshold in mergeData.
     */
    private val pageSize = 31
    private var currentTimeMillis: Long = 0
    private var currentPosition = 0
    /**
     * Counts successful list responses.
     */
    private var netCount = 0

    /**
     * Last pull-to-refresh state computed by the scroll listener; switchToTotalFragment reapplies
     * it.
     */
    var isSwEnable = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context is not a FragmentActivity.
        activity = context as FragmentActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root view is inflated once and reused, but initRv still runs on every onCreateView,
        // so the adapter, wrapper and items are rebuilt each time.
        if (mRootView == null) {
            mRootView = LayoutInflater.from(activity).inflate(R.layout.exercise_fragment_sport_data, container, false)
        }
        initRv(mRootView)
        return mRootView
    }

    private fun initRv(mRootView: View) {
        // One timestamp snapshot drives every week, month and year value below, so all ranges stay
        // consistent with each other.
        currentTimeMillis = System.currentTimeMillis()
        weekBeginList = WeekMonthUtil.getWeekBeginList(type, currentTimeMillis)
        weekEndList = WeekMonthUtil.getWeekEndList(type, currentTimeMillis)
        thisYear = DateUtil2.getThisYear(currentTimeMillis)
        thisMonth = DateUtil2.getThisMonth(currentTimeMillis)
        // Records the current year and month in mSP under fixed keys.
        mSP.setInteger("sport_data_year", thisYear)
        mSP.setInteger("sport_data_month", thisMonth)
        monthBeginList = WeekMonthUtil.getMonthBeginList(thisYear, thisMonth)
        monthEndList = WeekMonthUtil.getMonthEndList(thisYear, thisMonth)
        // The last entry of each week list is taken as the starting range for beginDate and
        // endDate.
        beginDate = weekBeginList!![weekBeginList.size - 1]
        endDate = weekEndList[weekEndList.size - 1]

        // Carries the snapshot time, the range lists and type into the adapter's constructor.
        var bundle = Bundle()
        bundle.putLong("currentTimeMillis", currentTimeMillis)
        bundle.putStringArrayList("weekBeginList", weekBeginList)
        bundle.putStringArrayList("weekEndList", weekEndList)
        bundle.putStringArrayList("monthBeginList", monthBeginList)
        bundle.putStringArrayList("monthEndList", monthEndList)
        bundle.putInt("type", type)


        mRootView.rv_content.layoutManager = LinearLayoutManager(activity)
        val pageListener = object : SportDataMainAdapter2.PageSelectListener {
            override fun onPageSelected(position: Int, type: Int, begD: String, endD: String) {
                LogUtils.d("SportDataActivity", "onPageSelected--->position:${position}   type:${this@TotalSportDataFragment.type}  begD:${begD}   endD:${endD}")
                this@TotalSportDataFragment.dayId = ""
                currentPosition = position
                this@TotalSportDataFragment.type = type
                this@TotalSportDataFragment.beginDate = begD
                this@TotalSportDataFragment.endDate = endD
                getListData(this@TotalSportDataFragment.dayId, this@TotalSportDataFragment.beginDate, this@TotalSportDataFragment.endDate)
            }

            override fun selectWeek(position: Int, type: Int, begD: String, endD: String) {
                this@TotalSportDataFragment.dayId = ""
                currentPosition = position
                this@TotalSportDataFragment.type = type
                this@TotalSportDataFragment.beginDate = begD
                this@TotalSportDataFragment.endDate = endD
                // Unlike onPageSelected, a week selection reloads the list only at position 0;
                // other positions just update the stored range.
                if (position == 0) {
                    getListData(this@TotalSportDataFragment.dayId, this@TotalSportDataFragment.beginDate, this@TotalSportDataFragment.endDate)
                }
            }

            override fun selectMonth(position: Int, type: Int, begD: String, endD: String) {
                this@TotalSportDataFragment.dayId = ""
                currentPosition = position
                this@TotalSportDataFragment.type = type
                this@TotalSportDataFragment.beginDate = begD
                this@TotalSportDataFragment.endDate = endD
                if (position == 0) {
                    getListData(this@TotalSportDataFragment.dayId, this@TotalSportDataFragment.beginDate, this@TotalSportDataFragment.endDate)
                }
            }

            // Only clears the cursor; no request is made.
            override fun selectToday(position: Int, type: Int, begD: String?, endD: String?) {
                this@TotalSportDataFragment.dayId = ""
            }
        }


        totalSportAdapter = SportDataMainAdapter2(activity, pageListener, bundle)
        // The wrapper wraps the adapter and is what the RecyclerView actually shows, so load-more
        // state is set on it.
        mLoadMoreWrapper = LoadMoreWrapper(activity, totalSportAdapter)
        mRootView.rv_content.setAdapter(mLoadMoreWrapper)
        mRootView.rv_content.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Kept across calls, so when the RecyclerView has no children the child from the
            // previous scroll is reused.
            var firstChild: View? = null
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val childCount = recyclerView.childCount
                if (childCount > 0) {
                    firstChild = recyclerView.getChildAt(0)
                }
                val firstPosition = if (firstChild == null) 0 else recyclerView.getChildLayoutPosition(firstChild!!)
                // Example: first child at position 0 with top 0 gives true; scrolled 10px so top
                // is -10 gives false.
                isSwEnable = firstPosition == 0 && (firstChild!!.top >= 0)
                setHostSwEnable(isSwEnable)
            }
        })

        // Placeholder content shown until the first request returns: an empty header model and a
        // SportHomeEvent.
        items.clear()
        items.add(TotalSportDataHeadViewHolder.SportDataHeadModel())

        items.add(SportHomeEvent(null))
        totalSportAdapter?.update(items)
    }

    /**
     * The pull-to-refresh of whichever page hosts this one: SportDataActivity2 or the second
     * floor's SportDataOldFragment.
     */
    private fun setHostSwEnable(enable: Boolean) {
        (activity as? SportDataActivity2)?.setSwEnable(enable)
        // Both hosts are notified when both are present.
        oldHost?.setSwEnable(enable)
    }

    fun switchToTotalFragment() {
        try {
            // Exceptions from the host call are swallowed.
            setHostSwEnable(isSwEnable)
        } catch (e: Exception) {
        }

    }


    /**
     * Only stores the beans; they appear in the list on the next first-page mergeData.
     */
    fun setData(getTotalExerciseRecordBean: GetTotalExerciseRecordBean?, planQueryAlbumListEntity: PlanQueryAlbumListEntity?) {
        this.getTotalExerciseRecordBean = getTotalExerciseRecordBean
        this.planQueryAlbumListEntity = planQueryAlbumListEntity
    }


    fun getListData(dayId: String?, begD: String?, endD: String?) {
        // Each of the three arguments must be non-null, or the !! throws before any request is
        // built.
        this.dayId = dayId!!
        this.beginDate = begD!!
        this.endDate = endD!!
        val requestBean = PlanQueryRequestBean()
        requestBean.userId = ""

        val requestData = PlanQueryRequestBean.DayRangeRequestData()
        requestData.dayId = dayId
        // Each date string is converted via DateUtil2.date2TimeStamp and multiplied by 1000 before
        // being sent as text.
        requestData.begDate = (DateUtil2.date2TimeStamp(begD).toLong() * 1000).toString()
        requestData.endDate = (1000 * DateUtil2.date2TimeStamp(endD).toLong()).toString()
        requestBean.requestData = requestData
        val page = PlanQueryRequestBean.PageRequestData()
        page.pageSize = pageSize
        requestBean.page = page
        pend(ExercisePlanApi.getSportDaysDetail(requestBean, object : ApiCallback<SportDetailResult>() {
            override fun onSuccess(result: SportDetailResult?) {
                listItemBean = result
                // Runs on success only; no failure handler is overridden here.
                netCount++
                mergeData()
            }

        }))
    }

    fun mergeData() {
        // An empty dayId means a first page, so the list is rebuilt from the header down.
        if (TextUtils.isEmpty(dayId)) {//第一页显示总数据
            items.clear()
            val headModel = TotalSportDataHeadViewHolder.SportDataHeadModel()
            headModel.getTotalExerciseRecordBean = getTotalExerciseRecordBean

            items.add(headModel)

            // The album row is added only when its data list has at least one entry.
            if (planQueryAlbumListEntity != null && (planQueryAlbumListEntity?.data?.size ?: 0) > 0) {
                items.add(TotalSportDataAlbumViewHolder.AlbumDataItem(planQueryAlbumListEntity))
            }
        }

        // Added on every merge, including merges that append a later page.
        items.add(SportHomeEvent(null))

        if (listItemBean != null && listItemBean!!.data != null && !listItemBean!!.data.isEmpty()) {
            if (TextUtils.isEmpty(dayId)) {
                val startItem = listItemBean!!.data[0]
                // Marks the first detail item of a first page with flag 1.
                startItem.flag = 1

                listItemBean!!.data[0] = startItem
            }


            items.addAll(listItemBean!!.data)

            // With pageSize 31, a response of 20 or 31 items counts as the last page; only 32 or
            // more marks more pages.
            isLastPage = listItemBean!!.data.size <= pageSize

            if (!isLastPage) {
                // The id of the last returned item becomes the cursor sent as dayId for the next
                // page.
                dayId = listItemBean!!.data[listItemBean!!.data.size - 1].id
            }

        } else {//接口没有返回数据时添加占位项
            // With no data, a single item with a fixed id is added in place of detail rows, and
            // paging stops.
            val emptyItem = SportDetailResult.SportDetailItem()
            emptyItem.id = "-900009"
            items.add(emptyItem)
            isLastPage = true
        }

        totalSportAdapter?.update(items)
        mLoadMoreWrapper?.notifyDataSetChanged()
        if (isLastPage) {
            mLoadMoreWrapper?.showLoadComplete()
        } else {
            mLoadMoreWrapper?.showLoadMore()
        }
    }

    // 刷新周月当天数据
    private fun refreshTodayData() {
        // Requests chart data for the latest week or month range, then reloads the list from the
        // first page only if the selected page is the newest one; the chart result itself is not
        // used.
        if (type == 0) {
            // 周
            WeekMonthUtil.getChartData(currentTimeMillis, type, weekBeginList!![weekBeginList.size - 1], weekEndList[weekEndList.size - 1], object : WeekMonthUtil.ChartDataCallback {
                override fun onSuccess(data: BarChartResultBean?) {
                    // The newest week is the last index of weekBeginList; the reload uses the
                    // currently stored beginDate and endDate, not the chart's range.
                    if (currentPosition == weekBeginList!!.size - 1) {
                        // 当前页为最新一周时刷新列表
                        this@TotalSportDataFragment.dayId = ""
                        getListData(this@TotalSportDataFragment.dayId, this@TotalSportDataFragment.beginDate, this@TotalSportDataFragment.endDate)
                    }
                }
            })

        } else {
            // 月
            WeekMonthUtil.getChartData(currentTimeMillis, type, monthBeginList!![monthBeginList!!.size - 1], monthEndList!![monthEndList!!.size - 1], object : WeekMonthUtil.ChartDataCallback {
                override fun onSuccess(data: BarChartResultBean?) {
                    if (currentPosition == monthBeginList!!.size - 1) {
                        // 当前页为最新一月时刷新列表
                        this@TotalSportDataFragment.dayId = ""
                        getListData(this@TotalSportDataFragment.dayId, this@TotalSportDataFragment.beginDate, this@TotalSportDataFragment.endDate)
                    }
                }
            })
        }
    }

    val itemDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
            super.getItemOffsets(outRect, itemPosition, parent)
            // Gives the last item a bottom offset of DensityUtils.px2dip(200) and every other item
            // none.
            val count = parent.adapter!!.itemCount

            if (itemPosition == count - 1) {
                outRect.bottom = DensityUtils.px2dip(200)
            } else {
                outRect.bottom = 0
            }
        }
    }


    /**
     * Logs page enter and exit under LOG_TAG as the fragment's visibility changes.
     */
    override fun onVisibilityChangedToUser(isVisibleToUser: Boolean, isHappenedInSetUserVisibleHintMethod: Boolean) {
        super.onVisibilityChangedToUser(isVisibleToUser, isHappenedInSetUserVisibleHintMethod)
        if (isVisibleToUser) {
            LeoLog.logPageEnter(LOG_TAG)
        } else {
            LeoLog.logPageExit(LOG_TAG)
        }
    }
}
