/*
 * Shows one day's bookable coach time slots in a four-column grid, split into morning, afternoon
 * and night tabs. newInstance packs a date and position into the arguments; onCreate turns the
 * date into a day string and observes schedule results from a ViewModel scoped to the host
 * activity. When a result arrives, the entry whose dateString matches is kept in dayTime, the
 * first period holding a slot with status 1 is chosen, and selectPeriodOfTime restyles the three
 * tab headers and hands that period's slots to the adapter. Tab clicks reuse dayTime to switch
 * periods, and reloadData asks the ViewModel to fetch again.
 */
package com.renmera.privateCoach.fragment

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.business.base.AbsFragment
import com.renmera.sdk.common.utils.DateUtils2
import com.renmera.privateCoach.R
import com.renmera.privateCoach.adapter.AppointTimeAdapter
import com.renmera.privateCoach.bean.AppointTimeUnit
import com.renmera.privateCoach.bean.CoachAppointTimeResult
import com.renmera.privateCoach.viewmodel.CoachAppointTimeViewModel
import com.renmera.sdk.common.utils.DensityUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.util.Calendar

class CoachAppointTimeFragment : AbsFragment(){

    var coachAppointTimeViewModel: CoachAppointTimeViewModel? = null

    private var recyclerAdapter : AppointTimeAdapter? = null

    var scrollview_appoint_time : NestedScrollView? = null

    var mRecyclerView: RecyclerView? = null

    var layout_time_am : View? = null
    var tv_am_title : TextView? = null
    var v_am_indicator : View? = null

    var layout_time_pm : View? = null
    var tv_pm_title : TextView? = null
    var v_pm_indicator : View? = null

    var layout_time_night : View? = null
    var tv_night_title : TextView? = null
    var v_night_indicator : View? = null


    private var mIndex: Int = -1 //fragment 属于日期的位置
    private var mDate: Calendar? = null //跳转日期

    /**
     * Holds the day's entry taken from the last result; while it is null the three tab click
     * handlers do nothing.
     */
    var dayTime : CoachAppointTimeResult.Data? = null

    /**
     * Compared against each Data.dateString to find this fragment's day; if no entry matches, the
     * observer leaves dayTime and the current view unchanged.
     */
    private var formatTime: String? = "" //fragment 属于日期String
    /**
     * Reused buffer for the slots of the selected period, cleared and refilled on every period
     * switch.
     */
    val allList = arrayListOf<AppointTimeUnit>()

    companion object {
        const val ARG_IDX = "arg_idx"
        const val ARG_DATE = "arg_date"
        const val TAG = "ScheduleFragment"

        // The Calendar goes in as a Serializable, and onCreate casts it back, so a null date
        // yields a null mDate.
        fun newInstance(date : Calendar?,position : Int): CoachAppointTimeFragment {
            val fragment = CoachAppointTimeFragment()
            val args = Bundle()
            args.putSerializable(ARG_DATE, date)
            args.putInt(ARG_IDX, position)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.run {
            mDate = getSerializable(ARG_DATE) as Calendar?
            mIndex = getInt(ARG_IDX)
            formatTime = DateUtils2.getDayString(mDate?.time)
        }

        // Scoping the ViewModel to the activity gives every fragment in that activity the same
        // instance, so one fetch feeds all of the day pages.
        coachAppointTimeViewModel = ViewModelProviders.of(activity!!).get(CoachAppointTimeViewModel::class.java)
        coachAppointTimeViewModel?.coachAppointTimeLiveData?.observe(this, object :
            Observer<CoachAppointTimeResult> {
            override fun onChanged(result: CoachAppointTimeResult?) {
                if (result != null) {
                    // A code of zero or more counts as success; -1 shows the page error view, -2
                    // the network error view, and any other negative code changes nothing.
                    if (result.code >= 0) {
                        if (result.data != null && result.data.size > 0) {
                            //从接口数据里取对应天的
                            for (data: CoachAppointTimeResult.Data in result.data) {
                                if (formatTime == data.dateString) {
                                    dayTime = data
                                    val findNearPeriodTime = findNearPeriodTime(data)
                                    selectPeriodOfTime(data, findNearPeriodTime)
                                }
                            }
                        } else {
                            showEmptyView(-1, "当日无可约时间")
                        }
                    } else {
                        if (result.code == -1) {
                            showPageErrorView()
                        } else if (result.code == -2) { //网络异常
                            showNetErrorView()
                        }
                    }
                }
            }
        });

    }

    override fun getContentViewId(): Int {
        return R.layout.coach_fragment_coach_appoint_time
    }

    /**
     * initFindView must run before initView, because the click listeners and the grid setup use
     * the fields it assigns.
     */
    override fun afterCreate(bundle: Bundle?) {
        initFindView()
        initView()
    }

    private fun initFindView() {
        scrollview_appoint_time = mRootView.findViewById(R.id.scrollview_appoint_time)
        mRecyclerView = mRootView.findViewById(R.id.recycler_appoint_time)

        layout_time_am = mRootView.findViewById(R.id.layout_time_am)
        layout_time_pm = mRootView.findViewById(R.id.layout_time_pm)
        layout_time_night = mRootView.findViewById(R.id.layout_time_night)

        tv_am_title = mRootView.findViewById(R.id.tv_am_title)
        v_am_indicator = mRootView.findViewById(R.id.v_am_indicator)

        tv_pm_title = mRootView.findViewById(R.id.tv_pm_title)
        v_pm_indicator = mRootView.findViewById(R.id.v_pm_indicator)

        tv_night_title = mRootView.findViewById(R.id.tv_night_title)
        v_night_indicator = mRootView.findViewById(R.id.v_night_indicator)
    }

    private fun initView() {
        layout_time_am?.setOnClickListener { view ->
            com.bytedance.applog.tracker.Tracker.onClick(view)
            // Fixed tab indexes follow selectPeriodOfTime's convention: 0 morning, 1 afternoon, 2
            // night.
            dayTime?.run { selectPeriodOfTime(this,0) }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        layout_time_pm?.setOnClickListener { view ->
            com.bytedance.applog.tracker.Tracker.onClick(view)
            dayTime?.run { selectPeriodOfTime(this,1) }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        layout_time_night?.setOnClickListener { view ->
            com.bytedance.applog.tracker.Tracker.onClick(view)
            dayTime?.run { selectPeriodOfTime(this,2) }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // With nested scrolling off, the grid moves with the enclosing NestedScrollView rather
        // than scrolling on its own.
        mRecyclerView?.setNestedScrollingEnabled(false)
        mRecyclerView!!.layoutManager = GridLayoutManager(context, 4)
        // Four columns with 8dp gaps converted to pixels, no outer edge spacing, and no header
        // rows to skip.
        mRecyclerView!!.addItemDecoration(GridLayoutItemDecoration(4, DensityUtils.dip2px(8), false, 0))
        recyclerAdapter =
            AppointTimeAdapter(
                activity as Activity?,
                coachAppointTimeViewModel?.coachId.toString()
            )
        mRecyclerView!!.adapter = recyclerAdapter
    }

    override fun reloadData() {
        coachAppointTimeViewModel?.fetchCoachSchedule()
    }

    /**
     * 寻找最近时间段
     */
    private fun findNearPeriodTime(dayData : CoachAppointTimeResult.Data): Int{
        // -1 means that no period with an available slot has been found yet.
        var periodTime = -1

        dayData.amList?.run {
            // Every unit is visited, with no early exit; any single unit with status 1 is enough
            // to pick the morning.
            this.forEach { ammodel ->
                if(ammodel.status == 1){
                    periodTime = 0
                }
            }
        }

        // Later periods are checked only while nothing earlier matched, which gives the order
        // morning, then afternoon, then night.
        if(periodTime == -1){
            dayData.pmList?.run {
                this.forEach { pmModel ->
                    if(pmModel.status == 1){
                        periodTime = 1
                    }
                }
            }
        }
        if(periodTime == -1){
            dayData.nightList?.run {
                this.forEach { nightModel ->
                    if(nightModel.status == 1){
                        periodTime = 2
                    }
                }
            }
        }
        // When no unit anywhere has status 1, morning (0) is returned. For example, a morning
        // whose units are all status 0 plus one afternoon unit with status 1 gives 1.
        return if(periodTime != -1){
            (periodTime)
        } else{
            0
        }
    }

    /**
     * periodType 0:上午 1:下午 2:晚上
     */
    private fun selectPeriodOfTime(dayTime : CoachAppointTimeResult.Data,periodType : Int){
        // Any periodType outside 0 to 2 leaves this null and the headers unstyled, which ends in
        // the empty view.
        var currentList : List<AppointTimeUnit>? = null
        when (periodType) {
            0 -> {
                currentList = dayTime.amList

                // The selected tab gets the 14sp #333333 text and a visible indicator, while the
                // other two drop to 12sp #4c000000 with hidden indicators.
                tv_am_title?.setTextColor(Color.parseColor("#333333"))
                tv_am_title?.setTextSize(14f)
                v_am_indicator?.setVisibility(View.VISIBLE)

                tv_pm_title?.setTextColor(Color.parseColor("#4c000000"))
                tv_pm_title?.setTextSize(12f)
                v_pm_indicator?.setVisibility(View.INVISIBLE)

                tv_night_title?.setTextColor(Color.parseColor("#4c000000"))
                tv_night_title?.setTextSize(12f)
                v_night_indicator?.setVisibility(View.INVISIBLE)
            }
            1 -> {
                currentList = dayTime.pmList

                tv_am_title?.setTextColor(Color.parseColor("#4c000000"))
                tv_am_title?.setTextSize(12f)
                v_am_indicator?.setVisibility(View.INVISIBLE)

                tv_pm_title?.setTextColor(Color.parseColor("#333333"))
                tv_pm_title?.setTextSize(14f)
                v_pm_indicator?.setVisibility(View.VISIBLE)

                tv_night_title?.setTextColor(Color.parseColor("#4c000000"))
                tv_night_title?.setTextSize(12f)
                v_night_indicator?.setVisibility(View.INVISIBLE)
            }
            2 -> {
                currentList = dayTime.nightList

                tv_am_title?.setTextColor(Color.parseColor("#4c000000"))
                tv_am_title?.setTextSize(12f)
                v_am_indicator?.setVisibility(View.INVISIBLE)
                tv_pm_title?.setTextColor(Color.parseColor("#4c000000"))
                tv_pm_title?.setTextSize(12f)
                v_pm_indicator?.setVisibility(View.INVISIBLE)

                tv_night_title?.setTextColor(Color.parseColor("#333333"))
                tv_night_title?.setTextSize(14f)
                v_night_indicator?.setVisibility(View.VISIBLE)
            }
        }
        // Clearing first keeps slots from the previously shown period out of the grid.
        allList.clear()
        currentList?.let { allList.addAll(it) }

        // A period with a null or empty list shows the same empty message as a day with no data.
        if (allList.size > 0) {
            recyclerAdapter?.setSchedules(allList)
            showContentView()
        } else {
            showEmptyView(-1, "当日无可约时间")
        }
    }

    /**
     * Splits the spacing across each row so that every column gets the same width while the gaps
     * between cells stay at the full spacing value.
     */
    class GridLayoutItemDecoration(
        private val spanCount: Int,
        private val spacing: Int,
        private val includeEdge: Boolean,
        private val headerNum: Int
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Items before headerNum, and views with no adapter position (which reports -1), end
            // up negative and get zero offsets.
            val position = parent.getChildAdapterPosition(view) - headerNum
            if (position >= 0) {
                // Multiplying before dividing keeps the integer rounding small: with spacing 8 and
                // spanCount 4, column 1 gets 8/4 = 2, not 1*(8/4) computed separately.
                val column = position % spanCount
                if (includeEdge) {
                    // With edges included, the outer sides get the full spacing. With spacing 8
                    // and 4 columns, column 0 gets left 8 and right 2, and column 1 gets left 6
                    // and right 4, so each inner gap sums to 8.
                    outRect.left =
                        spacing - column * spacing / spanCount
                    outRect.right =
                        (column + 1) * spacing / spanCount
                    // Only the first row gets top spacing here, because every row already gets
                    // bottom spacing.
                    if (position < spanCount) {
                        outRect.top = spacing
                    }
                    outRect.bottom = spacing
                } else {
                    // Without edges, column 0 gets left 0 and right 6, column 1 left 2 and right
                    // 4, and column 3 left 6 and right 0. Inner gaps still sum to 8, and the outer
                    // sides get 0.
                    outRect.left = column * spacing / spanCount
                    outRect.right =
                        spacing - (column + 1) * spacing / spanCount
                    // Rows after the first get top spacing, so there is none above the first row
                    // or below the last.
                    if (position >= spanCount) {
                        outRect.top = spacing
                    }
                }
            } else {
                outRect.left = 0
                outRect.right = 0
                outRect.top = 0
                outRect.bottom = 0
            }
        }

    }

}
