/*
 * Shows one day of a monthly coach schedule as two lists: the day's time slots, and the courses
 * for the chosen slot, which may start with an advertisement header. Each instance gets its day of
 * week and date from its arguments and shares an activity-scoped CoachMonthlyChannelViewModel with
 * the other day fragments. Because results for every day arrive on the same LiveData, each
 * observer first checks dayOfWeek or the date and ignores results for other days. A time-slot
 * result picks one slot and asks the view model for its courses through fmCoachList. Course and ad
 * results are merged into courseList, which is passed whole to the course adapter.
 */
package com.renmera.privateCoach.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.business.base.AbsFragment
import com.renmera.privateCoach.R
import com.renmera.privateCoach.adapter.ClassifyCoachMonthlyChannelAdapter
import com.renmera.privateCoach.adapter.CourseCoachMonthlyChannelAdapter
import com.renmera.privateCoach.adapter.CourseCoachMonthlyChannelAdapter.CourseListItem
import com.renmera.privateCoach.adapter.model.OneDayTimeScheduleBean
import com.renmera.privateCoach.viewmodel.CoachMonthlyChannelViewModel

class CoachMonthlyChannelInnerFragment : AbsFragment() {


    /**
     * afterCreate overwrites dayOfWeek and dayDate from the arguments, and the observers use them
     * to filter shared results; the initial 1 only holds until then.
     */
    var dayOfWeek: Int? = 1
    var dayDate: String? = null
    var recycler_classify: RecyclerView? = null
    var recycler_course_list: RecyclerView? = null
    var classifyAdapter: ClassifyCoachMonthlyChannelAdapter? = null
    var courseAdapter: CourseCoachMonthlyChannelAdapter? = null
    var coachMonthlyChannelViewModel: CoachMonthlyChannelViewModel? = null

    var layout_course_loading: View? = null
    var layout_course_empty_content: View? = null

    /**
     * This is the backing list for the course adapter: an optional TYPE_HEADER item at index 0,
     * then TYPE_COURSE items. Observers edit it in place and pass the same list to setData after
     * each change.
     */
    var courseList: ArrayList<CourseListItem> = ArrayList<CourseListItem>()

    /**
     * Updates the fields and, when arguments exist, the bundle as well, so a later afterCreate
     * reads the new day rather than the one given to newInstance. If arguments is null, only the
     * fields change.
     */
    fun updateDate(dayOfWeek: Int, date: String) {
        this.dayOfWeek = dayOfWeek
        this.dayDate = date
        arguments?.run {
            putInt("dayOfWeek", dayOfWeek)
            putString("date", date)
        }
    }

    companion object {

        /**
         * Stores the day and date in the arguments bundle, where afterCreate reads them back under
         * the same keys.
         */
        fun newInstance(dayOfWeek: Int, date: String): CoachMonthlyChannelInnerFragment {
            var bundle = Bundle().apply {
                putInt("dayOfWeek", dayOfWeek)
                putString("date", date)
            }
            var f = CoachMonthlyChannelInnerFragment()
            f.arguments = bundle
            return f
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.coach_monthly_channel_inner
    }

    /**
     * Bundle.getInt returns 0 for an absent key, so without those arguments dayOfWeek becomes 0
     * and dayDate null. The view model is scoped to the activity, so every day's fragment observes
     * the same LiveData. initView runs before the observers are registered because LiveData may
     * deliver a stored value once observed, and the handlers use the adapters and views it
     * creates.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        dayOfWeek = arguments?.getInt("dayOfWeek")
        dayDate = arguments?.getString("date")
        coachMonthlyChannelViewModel = ViewModelProviders.of(requireActivity()).get(CoachMonthlyChannelViewModel::class.java)
        initView()
        registerDataObserver()
    }


    /**
     * Called only from the refreshEvent observer, with the nullable day and date as they stand.
     */
    private fun loadData() {
        coachMonthlyChannelViewModel?.getOneDayTimeSchedules(dayOfWeek, dayDate)
    }

    private fun registerDataObserver() {
        coachMonthlyChannelViewModel?.advertisementResult2?.observe(this, androidx.lifecycle.Observer { result ->
            if (!result?.data?.list.isNullOrEmpty()) {
                // The header always sits at index 0. It is inserted when absent and replaced
                // otherwise, so repeated ad results never stack headers.
                if (courseList.size <= 0) {
                    courseList.add(CourseListItem(CourseListItem.TYPE_HEADER, result))
                } else {
                    //添加广告头
                    if (courseList[0].type != CourseListItem.TYPE_HEADER) {
                        courseList.add(0, CourseListItem(CourseListItem.TYPE_HEADER, result))
                    } else {
                        courseList[0] = CourseListItem(CourseListItem.TYPE_HEADER, result)
                    }
                }
                courseAdapter?.setData(courseList)
            } else {
                //移除广告头
                if (courseList.size > 0 && courseList[0].type == CourseListItem.TYPE_HEADER) {
                    // An empty or null ad list removes only a header at index 0, and the adapter
                    // is refreshed only when something was removed.
                    courseList.removeAt(0)
                    courseAdapter?.setData(courseList)
                }
            }
        })
        // Results tagged with another dayOfWeek are skipped. From a non-empty list, the first slot
        // with status TYPE_STATUS_REDUCIBLE is marked selected and its courses are requested; if
        // there is no such slot, the last slot is used. For example, statuses [other, reducible,
        // reducible] select index 1, and a three-slot list with no reducible slot selects index 2.
        // The slot list then scrolls to that position.
        coachMonthlyChannelViewModel?.oneDayTimeScheduleBean?.observe(
                this,
                androidx.lifecycle.Observer { oneDayTimeScheduleBean ->
                    if (oneDayTimeScheduleBean.dayOfWeek != dayOfWeek) {
                        return@Observer
                    }
                    var hasSelected = false
                    var selectedPosition: Int = 0

                    // data is asserted non-null, so a null list throws here.
                    oneDayTimeScheduleBean.data!!.apply {
                        // An empty list shows the empty view and returns before
                        // classifyAdapter.setData, so the slots shown before stay in the adapter.
                        if (isEmpty()) {
                            showEmptyView(R.mipmap.common_resources_no_content, "暂无排课哦，看看其他时间吧")
                            return@Observer
                        } else {
                            for (timeSlot in this) {
                                if (timeSlot.status != null && timeSlot.status == OneDayTimeScheduleBean.TYPE_STATUS_REDUCIBLE) {//可约需要默认选中
                                    timeSlot.local_select = true
                                    coachMonthlyChannelViewModel?.fmCoachList(layout_course_loading,
                                            layout_course_empty_content,
                                            dayDate!!,
                                            dayOfWeek!!,
                                            timeSlot)
                                    selectedPosition = indexOf(timeSlot)
                                    hasSelected = true
                                    // break keeps the selection to the first reducible slot, so
                                    // only one fmCoachList request is made.
                                    break
                                }
                            }
                        }
                        if (!hasSelected) {//没有可约，选择最后一个
                            this.last().local_select = true
                            coachMonthlyChannelViewModel?.fmCoachList(layout_course_loading,
                                    layout_course_empty_content,
                                    dayDate!!,
                                    dayOfWeek!!,
                                    this.last())
                            selectedPosition = size - 1
                        }

                        classifyAdapter?.setData(this)
                        recycler_classify?.scrollToPosition(selectedPosition)
                        showContentView()
                    }
                })
        // Course results are filtered by day in the same way. Old TYPE_COURSE items are removed
        // through the iterator, which leaves an ad header at index 0 in place. The new courses are
        // then appended after it, and each item carries the whole result bean plus one entry of
        // its data.
        coachMonthlyChannelViewModel?.monthlyOneDayCourseBean?.observe(
                this,
                androidx.lifecycle.Observer { monthlyOneDayCourseBean ->
                    if (monthlyOneDayCourseBean.dayOfWeek != dayOfWeek) {
                        return@Observer
                    }
                    //移除旧的课程项
                    var iterator = courseList.iterator()
                    while (iterator.hasNext()) {
                        val courseListItem = iterator.next()
                        if (courseListItem.type == CourseListItem.TYPE_COURSE) {
                            iterator.remove()
                        }
                    }

                    monthlyOneDayCourseBean.data!!.apply {
                        // With no courses the adapter still gets the list, which may hold only the
                        // header, and the empty-content layout becomes visible.
                        if (this.isEmpty()) {
                            courseAdapter?.setData(courseList)
                            layout_course_empty_content?.visibility = View.VISIBLE
                        } else {

                            this.forEach {
                                courseList.add(CourseListItem(CourseListItem.TYPE_COURSE,
                                        monthlyOneDayCourseBean,
                                        it))
                            }
                            courseAdapter?.setData(courseList)
                            layout_course_empty_content?.visibility = View.GONE
                        }
                    }
                })
        // Any refresh event reloads this fragment's day, whatever value the event carries.
        coachMonthlyChannelViewModel?.refreshEvent?.observe(
                this@CoachMonthlyChannelInnerFragment,
                androidx.lifecycle.Observer {
                    loadData()
                })
        // This filter uses the date string, not dayOfWeek. The first slot in the classify adapter
        // with local_select set has its courses requested again, and return@Observer stops at that
        // slot. If no slot is selected, nothing is requested.
        coachMonthlyChannelViewModel?.refreshCourseListEvent?.observe(
                this@CoachMonthlyChannelInnerFragment,
                androidx.lifecycle.Observer { date ->
                    if (dayDate!! != date) {
                        return@Observer
                    }
                    classifyAdapter?.list?.forEach {
                        if (it.local_select) {
                            coachMonthlyChannelViewModel?.fmCoachList(layout_course_loading,
                                    layout_course_empty_content,
                                    dayDate!!,
                                    dayOfWeek!!,
                                    it)

                            return@Observer
                        }
                    }
                })
    }


    /**
     * Both adapters receive the view model and the day and date as they are when this runs. The
     * classify adapter also receives the loading and empty-content layouts.
     */
    fun initView() {
        layout_course_loading = mRootView.findViewById(R.id.layout_course_loading)
        layout_course_empty_content = mRootView.findViewById(R.id.layout_course_empty_content)
        recycler_classify = mRootView.findViewById(R.id.recycler_classify)
        recycler_course_list = mRootView.findViewById(R.id.recycler_course_list)
        classifyAdapter = ClassifyCoachMonthlyChannelAdapter(activity,
                coachMonthlyChannelViewModel,
                dayOfWeek,
                dayDate,
                layout_course_loading,
                layout_course_empty_content)
        recycler_classify?.layoutManager = LinearLayoutManager(activity)
        recycler_classify?.adapter = classifyAdapter
        courseAdapter = CourseCoachMonthlyChannelAdapter(activity,
                coachMonthlyChannelViewModel,
                dayOfWeek,
                dayDate)
        recycler_course_list?.layoutManager = LinearLayoutManager(activity)
        recycler_course_list?.adapter = courseAdapter
    }

}
