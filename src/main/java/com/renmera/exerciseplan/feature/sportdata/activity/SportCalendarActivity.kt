/*
 * Shows a month calendar of the user's exercise records and lets them share a report for that
 * month. The selected month is kept as a millisecond timestamp, which starts at now and changes
 * through a year-month picker. Each change, and every resume, calls getSportCalendar. That method
 * builds a request covering the month padded out to whole weeks and hands it to the view model.
 * The observer in initViewModel caches each response in SportDataCache, feeds it to the calendar
 * view and re-enables the share button. The share click reads that cache and opens the share page
 * only if a past day has records.
 */
package com.renmera.exerciseplan.feature.sportdata.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.common.business.base.AbsActivity
import com.common.business.router.RouterHelper
import com.renmera.commonui.view.CustomTextView
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sportdata.model.api.req.SportCalendarReq
import com.renmera.exerciseplan.feature.sportdata.view.SportCalendarView
import com.renmera.exerciseplan.feature.sportdata.viewmodel.SportCalendarViewModel
import com.renmera.exerciseplan.util.WeekMonthUtil
import com.renmera.log.ThirdLog as LogUtils
import com.renmera.exerciseplan.util.PickerUtils
import com.renmera.exerciseplan.util.SportDataCache
import com.renmera.exerciseplan.util.YearMonthFormatter
import com.renmera.ledian.track.LeDianTracker
import com.renmera.sdk.common.utils.DateUtils2 as DateUtils
import com.renmera.sdk.common.utils.TaggedLog
import com.renmera.sdk.common.utils.ToastUtils
import com.lvfq.pickerview.TimePickerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.util.Calendar

@Route(path = "/exerciseplan/sportCalendarEnter")
class SportCalendarActivity : AbsActivity() {

    private var mFilterTV: TextView? = null
    private var mCalendarView: SportCalendarView? = null
    private var mViewModel: SportCalendarViewModel? = null
    /**
     * Timestamp anywhere inside the selected month. Only its year and month matter to the label
     * and the request. It is also passed to the share page.
     */
    private var mSelectedTimeInMills: Long = Calendar.getInstance().timeInMillis
    override fun getContentViewId(): Int {
        return R.layout.exercise_activity_sport_calendar
    }

    override fun afterCreate(bundle: Bundle?) {
        initView()
        initViewModel()
    }

    override fun onCreate(bundle: Bundle?) {
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.sportdata.activity.SportCalendarActivity", "onCreate", true)
        super.onCreate(bundle)
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.sportdata.activity.SportCalendarActivity", "onCreate", false)
    }

    override fun onRestart() {
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.sportdata.activity.SportCalendarActivity", "onRestart", true)
        super.onRestart()
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.sportdata.activity.SportCalendarActivity", "onRestart", false)
    }

    override fun onStart() {
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.sportdata.activity.SportCalendarActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.sportdata.activity.SportCalendarActivity", "onStart", false)
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.sportdata.activity.SportCalendarActivity", "onResume", true)
        super.onResume()
        // Refetches on every resume, including the first one after afterCreate and returns from
        // the share page, so the calendar and the cache reflect the latest records.
        getSportCalendar(mSelectedTimeInMills)
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.sportdata.activity.SportCalendarActivity", "onResume", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.sportdata.activity.SportCalendarActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onDestroy() {
        // Clears the cached response so it does not outlive this screen.
        SportDataCache.destroy()
        super.onDestroy()
    }

    private fun initView() {
        mFilterTV = findViewById(R.id.tv_filter)
        mFilterTV?.text = YearMonthFormatter.getYearMonthStr(mSelectedTimeInMills)
        mFilterTV?.setOnClickListener {
            // Picker limited to year and month. The callback stores the chosen date's millis,
            // relabels the filter and reloads that month.
            PickerUtils.alertTimerPicker(this, mSelectedTimeInMills, TimePickerView.Type.YEAR_MONTH, "选择日期") { date ->
                val calendar = Calendar.getInstance()
                calendar.time = date
                mSelectedTimeInMills = calendar.timeInMillis
                mFilterTV?.text = YearMonthFormatter.getYearMonthStr(mSelectedTimeInMills)
                getSportCalendar(mSelectedTimeInMills)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            LeDianTracker.trackViewOnClick(it)
        }
        mCalendarView = findViewById(R.id.sport_calendar_view)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            LeDianTracker.trackViewOnClick(it)
        }
        findViewById<CustomTextView>(R.id.shareReportBtn).setOnClickListener {
            val sportCalendarBean = SportDataCache.getData()
            // A null response, null data or null list all count as size 0 and show the same toast
            // as an empty month.
            val size = sportCalendarBean?.data?.list?.size ?: 0
            if (size == 0) {
                ToastUtils.showShort("这个月还没有运动哦")
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                LeDianTracker.trackViewOnClick(it)
                // Each early return records the click in both trackers first, so every exit path
                // is tracked.
                return@setOnClickListener
            }
            val today = DateUtils.getTimestampWithOffset(0)
            var hasSportData = false
            // The !! cannot fail here, because size > 0 above means the list is non-null.
            for (item in sportCalendarBean?.data?.list!!) {

                // Days without details have no sport records and are skipped.
                if ((item.details?.size ?: 0) <= 0) {
                    continue
                }

                // The first day with details dated at or before today allows sharing. A null
                // dateTime counts as 0, so it passes. A month whose records are all after today
                // falls through to the toast.
                if ((item.dateTime ?: 0L) <= today) {
                    hasSportData = true
                    break
                }
            }

            if (!hasSportData) {
                ToastUtils.showShort("这个月还没有运动哦")
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                LeDianTracker.trackViewOnClick(it)
                return@setOnClickListener
            }

            val bundle = Bundle()
            bundle.putLong("key_selected_time", mSelectedTimeInMills)
            RouterHelper.goRouter(this, "/exerciseplan/sportReportShare", bundle)
            LogUtils.logTrack("sport_calendar_share_click")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            LeDianTracker.trackViewOnClick(it)
        }
    }

    private fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(SportCalendarViewModel::class.java)
        mViewModel?.mSportCalendarBeanDL?.observe(this, Observer {
            showContentView()
            // Re-enabled only when a response arrives, pairing with the disable in
            // getSportCalendar.
            findViewById<CustomTextView>(R.id.shareReportBtn).isEnabled = true
            // Stores the response for the share click to read.
            SportDataCache.create(it)
            mCalendarView?.setData(it.data?.list)
        })
    }

    private fun getSportCalendar(timeInMills: Long) {
        // Disabled until the new month's response is observed, so a share cannot use the previous
        // month's cached data.
        findViewById<CustomTextView>(R.id.shareReportBtn).isEnabled = false
        val firstDayOfMonth = WeekMonthUtil.getThisMonthFirstDay(timeInMills)
        val lastDayOfMonth = WeekMonthUtil.getThisMonthLastDayTimeStamp(timeInMills)
        // Monday of the week that contains the month's first day. It can fall in the previous
        // month.
        val mondayOfFirstWeek = WeekMonthUtil.getThisWeekMonday(firstDayOfMonth)
        // Adds an offset of 6 to the Monday of the week holding the last day, giving the end of
        // that final week.
        val sundayOfLastWeek = DateUtils.getTimestampWithOffset(6, WeekMonthUtil.getThisWeekMonday(lastDayOfMonth))
        TaggedLog.e("jdoe-sport-calendar", "firstDayOfMonth = ${firstDayOfMonth}, lastDayOfMonth = ${lastDayOfMonth}, mondayOfFirstWeek = ${mondayOfFirstWeek}, sundayOfLastWeek = ${sundayOfLastWeek}")
        val req = SportCalendarReq()
        req.startDateTime = firstDayOfMonth
        req.endDateTime = lastDayOfMonth
        // The fill range is set only when it reaches beyond the month. If the month starts on a
        // Monday, the two values are equal and fillStartDateTime stays unset. The same holds for
        // the end when the last week needs no padding.
        if (mondayOfFirstWeek < firstDayOfMonth) {
            req.fillStartDateTime = mondayOfFirstWeek
        }
        if (lastDayOfMonth < sundayOfLastWeek) {
            req.fillEndDateTime = sundayOfLastWeek
        }
        mViewModel?.getSportCalendar(req)
    }
}
