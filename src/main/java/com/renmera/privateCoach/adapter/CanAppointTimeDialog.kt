/*
 * Supplies the content of a bottom dialog that shows a coach's bookable time slots, with one tab
 * and pager page per day. When the view is created, it gets an activity-scoped view model and
 * passes it the query parameters. It then builds the tabs and pager, starts the schedule fetch and
 * observes the result so it can jump to the first day with a bookable slot. OkHttp calls
 * registered through pend are kept in a set, and dismiss cancels the ones already executed.
 */
package com.renmera.privateCoach.adapter

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.common.business.dialog.CustomBottomDialog
import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.privateCoach.R
import com.renmera.privateCoach.bean.CoachAppointTimeResult
import com.renmera.privateCoach.viewmodel.CoachAppointTimeViewModel
import java.util.Calendar
import okhttp3.Call

class CanAppointTimeDialog(

        var coachId: Int, // 教练ID
        var queryStartDate: Long, // 查询开始时间
        var queryEndDate: Long, // 查询结束时间
        var userAvailId: String?,
        var storeId: String?,
        var goodsNo: String?
) : CustomBottomDialog.DialogAdapter {

    var tab_schedule: XTabLayout? = null
    var viewpager_schedule: ViewPager? = null
    var appointTimePagerAdapter: AppointTimePagerAdapter? = null
    override fun getContentViewId(): Int {
        return R.layout.coach_dialog_adpter_can_appoint_time
    }

    var coachAppointTimeViewModel: CoachAppointTimeViewModel? = null

    override fun onViewCreate(dialog: Dialog?, fragment: Fragment, view: View) {
        // The view model is scoped to the hosting activity, so every fragment of that activity
        // shares this instance and its live data.
        coachAppointTimeViewModel = ViewModelProvider(fragment.requireActivity()).get(CoachAppointTimeViewModel::class.java)
        coachAppointTimeViewModel?.initParams(coachId
                , queryStartDate, queryEndDate, userAvailId, storeId, goodsNo)
        // The pager is built before the fetch and observe calls, so viewpager_schedule is already
        // set when the observer moves to a page.
        initTabAndViewPager(fragment, view)
        coachAppointTimeViewModel?.fetchCoachSchedule()
        // The observer is tied to the fragment's lifecycle, so results stop arriving once that
        // fragment's lifecycle is destroyed.
        coachAppointTimeViewModel?.getCoachAppointTimeLiveData()?.observe(fragment, Observer<CoachAppointTimeResult?> { coachAppointTimeResult ->
            // select the first day that has a bookable time unit
            var index = -1
            var position = 0
            // A negative code, null data or an empty list leaves the pager on whatever page it
            // already shows.
            if (coachAppointTimeResult != null && coachAppointTimeResult.code >= 0 && coachAppointTimeResult.data != null && coachAppointTimeResult.data.size > 0) {
                // position is the day's index. For each day the am, pm and night lists are checked
                // in that order, and the loop stops at the first day with any slot of status 1.
                // Example: if day 0 has no status-1 slot and day 1 has one only in pmList, then
                // index becomes 1.
                for (item in coachAppointTimeResult.data) {
                    if (item.amList != null && item.amList.isNotEmpty()) {
                        for (child in item.amList) {
                            if (child.status == 1) {
                                index = position
                            }
                        }
                    }
                    if (index >= 0) {
                        break
                    }
                    if (item.pmList != null && item.pmList.isNotEmpty()) {
                        for (childItem in item.pmList) {
                            if (childItem.status == 1) {
                                index = position
                            }
                        }
                    }
                    if (index >= 0) {
                        break
                    }
                    if (item.nightList != null && item.nightList.isNotEmpty()) {
                        for (child in item.nightList) {
                            if (child.status == 1) {
                                index = position
                            }
                        }
                    }
                    if (index >= 0) {
                        break
                    }
                    position++
                }

                // If no day has a bookable slot, the pager falls back to the first page.
                if (index >= 0) {
                    viewpager_schedule?.setCurrentItem(index)
                } else {
                    viewpager_schedule?.setCurrentItem(0)
                }
            }
        })
    }

    private fun initTabAndViewPager(fragment: Fragment, view: View) {
        tab_schedule = view.findViewById<View>(R.id.tab_schedule) as XTabLayout
        viewpager_schedule = view.findViewById<View>(R.id.viewpager_schedule) as ViewPager
        appointTimePagerAdapter = AppointTimePagerAdapter(fragment.childFragmentManager)
        viewpager_schedule!!.setAdapter(appointTimePagerAdapter)
        tab_schedule?.setupWithViewPager(viewpager_schedule)
        tab_schedule?.setTabMode(XTabLayout.MODE_FIXED)
        tab_schedule?.setTabGravity(XTabLayout.GRAVITY_CENTER)
        // For tab i, the date text comes from getPageTitle(i) and the weekday from bindWeek[i]. So
        // bindWeek needs an entry for every tab index, or the lookup below throws.
        val bindWeek: List<Calendar>? = appointTimePagerAdapter?.getBindWeek()
        var i: Int = 0
        val len: Int = tab_schedule!!.getTabCount()
        while (i < len) {
            val tab: XTabLayout.Tab? = tab_schedule!!.getTabAt(i)
            if (tab != null) {
                tab!!.setCustomView(R.layout.coach_layout_appoint_time_tab)
                val tvDate: TextView = tab!!.getCustomView()!!.findViewById(R.id.tv_date)
                tvDate.setText(appointTimePagerAdapter?.getPageTitle(i))
                val today: Calendar = Calendar.getInstance()
                // The tab for the current day shows "今天" (today) instead of a weekday name.
                if (isSameDay(today, bindWeek!![i])) {
                    val tvWeek: TextView = tab!!.getCustomView()!!.findViewById(R.id.tv_week)
                    tvWeek.setText("今天")
                } else {
                    val tvWeek: TextView = tab!!.getCustomView()!!.findViewById(R.id.tv_week)
                    tvWeek.setText(getDayNameInWeek(bindWeek!![i]))
                }
            }
            i++
        }
    }

    /**
     * Only calls whose isExecuted is true are cancelled. The set is not cleared, so a later
     * dismiss walks the same calls again.
     */
    override fun dismiss() {
        if (callSet.isNotEmpty()) {
            for (call: Call in callSet) {
                if (call.isExecuted()) {
                    call!!.cancel()
                }
            }
        }
    }

    /**
     * Because this is a HashSet, registering the same Call twice keeps a single entry.
     */
    var callSet: HashSet<Call> = HashSet()

    fun pend(call: Call?) {
        if (call != null) {
            callSet.add(call)
        }
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Any other value yields an
     * empty string.
     */
    fun getDayNameInWeek(calendar: Calendar): String {
        return when (calendar.get(Calendar.DAY_OF_WEEK)) {
            1 -> "周日"
            2 -> "周一"
            3 -> "周二"
            4 -> "周三"
            5 -> "周四"
            6 -> "周五"
            7 -> "周六"
            else -> ""
        }
    }

    /**
     * The check compares only the year and the day of the year, so times of day are ignored.
     * Passing the same instance twice returns true at once.
     */
    fun isSameDay(calendar1: Calendar, calendar2: Calendar): Boolean {
        if (calendar1 === calendar2) return true
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR)
    }
}
