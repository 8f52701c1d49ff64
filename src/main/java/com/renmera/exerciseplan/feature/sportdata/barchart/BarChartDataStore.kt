package com.renmera.exerciseplan.feature.sportdata.barchart

import com.renmera.commonui.utils.AdapterItem
import com.renmera.exerciseplan.feature.sportdata.model.api.req.BarChartReq
import com.renmera.exerciseplan.feature.sportdata.model.bean.SportBarChartsBean
import com.renmera.exerciseplan.util.WeekMonthUtil
import com.renmera.sdk.common.utils.DateUtils2

/**
 * The paged bar charts of the total sport record, shared by the chart views of one page.
 *
 * Each motion type (a bar row) keeps, for each time type (day, week, month, year), a list of pages,
 * oldest first; a page holds [getPageOffset] bars, one a time slot, and the newest page ends with the
 * slot of [endTime]. A page not yet loaded is shown blank (every value "0") while its request runs;
 * the answer replaces the blank page's bars. Observers (the attached chart views) hear of every page
 * added at the front or filled in.
 */
object BarChartDataStore {

    /**
     * Bars on one page.
     */
    private const val PAGE_OFFSET = 7

    /**
     * The day the newest pages end with (midnight, milliseconds); set by the page before the first
     * request.
     */
    var endTime: Long? = null

    private val mEntries = ArrayList<BarChartEntry>()
    private val mPageIndex = HashMap<String, Int>()
    private val mObservers = ArrayList<SportBarObserver>()

    fun getPageOffset(): Int = PAGE_OFFSET

    /**
     * Rebuilds the store from the first answer: one row a motion type, each with its first page.
     */
    fun create(chartsBean: SportBarChartsBean?) {
        mEntries.clear()
        mPageIndex.clear()
        chartsBean?.data?.forEach { motion ->
            val timeType = motion.statisTimeType ?: "day"
            val entry = BarChartEntry(motion.motionType)
            val barTime = SportBarTime(timeType)
            barTime.sportBarPageList.add(SportBarPage(motion.motionType, timeType, motion.details ?: emptyList()))
            entry.sportBarTimeList.add(barTime)
            mEntries.add(entry)
        }
    }

    fun getData(): List<BarChartEntry>? = mEntries

    fun destroy() {
        mEntries.clear()
        mPageIndex.clear()
        endTime = null
    }

    fun registerObserver(observer: SportBarObserver) {
        if (!mObservers.contains(observer)) {
            mObservers.add(observer)
        }
    }

    fun unregisterObserver(observer: SportBarObserver) {
        mObservers.remove(observer)
    }

    fun updatePageIndex(motionType: String, timeType: String, position: Int) {
        mPageIndex["$motionType-$timeType"] = position
    }

    /**
     * When the shown page is the oldest one, adds the page before it (blank) and asks for its bars
     * of this motion type.
     */
    fun preFetchIfNeed(position: Int, motionType: String, timeType: String, fetch: (BarChartReq) -> Unit) {
        if (position != 0) {
            return
        }
        val barTime = findBarTime(motionType, timeType) ?: return
        val oldest = barTime.sportBarPageList.firstOrNull() ?: return
        val firstTime = oldest.details.firstOrNull()?.time ?: return
        val slots = pageSlots(timeType, slotTime(timeType, firstTime, -1))
        val page = blankPage(motionType, timeType, slots)
        barTime.sportBarPageList.add(0, page)
        notifyObservers(motionType, timeType, page, true)
        fetch(request(timeType, slots, listOf(motionType)))
    }

    /**
     * The pages of the motion type for the time type. The first time a time type is asked for, every
     * row gets its newest page blank and one request asks for all rows' bars.
     */
    fun getAndFetchData(motionType: String, timeType: String, fetch: (BarChartReq) -> Unit): List<SportBarPage> {
        val cached = findBarTime(motionType, timeType)
        if (cached != null && cached.sportBarPageList.isNotEmpty()) {
            return ArrayList(cached.sportBarPageList)
        }
        val slots = pageSlots(timeType, slotTime(timeType, endTime ?: DateUtils2.getTimestampWithOffset(0), 0))
        val motionTypes = ArrayList<String>()
        for (entry in mEntries) {
            val mt = entry.motionType ?: continue
            var barTime = entry.sportBarTimeList.firstOrNull { it.statisTimeType == timeType }
            if (barTime == null) {
                barTime = SportBarTime(timeType)
                entry.sportBarTimeList.add(barTime)
            }
            if (barTime.sportBarPageList.isEmpty()) {
                barTime.sportBarPageList.add(blankPage(mt, timeType, slots))
                motionTypes.add(mt)
            }
        }
        if (motionTypes.isNotEmpty()) {
            fetch(request(timeType, slots, motionTypes))
        }
        return ArrayList(findBarTime(motionType, timeType)?.sportBarPageList ?: emptyList<SportBarPage>())
    }

    /**
     * The answer for one motion type's page.
     */
    fun updateDataSingle(chartsBean: SportBarChartsBean) {
        update(chartsBean)
    }

    /**
     * The answer for all rows' pages of a time type.
     */
    fun updateDataMulti(chartsBean: SportBarChartsBean) {
        update(chartsBean)
    }

    /**
     * Fills the page whose first and last bar have the answer's times; an answer for a page the store
     * does not hold is added at the front.
     */
    private fun update(chartsBean: SportBarChartsBean) {
        chartsBean.data?.forEach { motion ->
            val motionType = motion.motionType ?: return@forEach
            val timeType = motion.statisTimeType ?: return@forEach
            val details = motion.details
            if (details.isNullOrEmpty()) {
                return@forEach
            }
            val barTime = findBarTime(motionType, timeType) ?: return@forEach
            val page = barTime.sportBarPageList.firstOrNull {
                it.details.isNotEmpty() && it.details.size == details.size &&
                        it.details[0].time == details[0].time && it.details[it.details.size - 1].time == details[details.size - 1].time
            }
            if (page != null) {
                page.details = details
                notifyObservers(motionType, timeType, SportBarPage(motionType, timeType, details), false)
            } else {
                val added = SportBarPage(motionType, timeType, details)
                barTime.sportBarPageList.add(0, added)
                notifyObservers(motionType, timeType, added, true)
            }
        }
    }

    private fun notifyObservers(motionType: String, timeType: String, page: SportBarPage, isAdd: Boolean) {
        for (observer in ArrayList(mObservers)) {
            observer.onDataChanged(motionType, timeType, page, isAdd)
        }
    }

    private fun findBarTime(motionType: String, timeType: String): SportBarTime? {
        return mEntries.firstOrNull { it.motionType == motionType }
                ?.sportBarTimeList?.firstOrNull { it.statisTimeType == timeType }
    }

    /**
     * The start of the slot holding time, moved by offset slots (days, weeks, months or years).
     */
    private fun slotTime(timeType: String, time: Long, offset: Int): Long {
        return when (timeType) {
            "week" -> DateUtils2.getTimestampWithOffset(7 * offset, WeekMonthUtil.getThisWeekMonday(DateUtils2.getTimestampWithOffset(0, time)))
            "month" -> WeekMonthUtil.getMonthFirstDay(time, offset)
            "year" -> WeekMonthUtil.getYearFirstDay(time, offset)
            else -> DateUtils2.getTimestampWithOffset(offset, time)
        }
    }

    /**
     * The PAGE_OFFSET slot starts of the page ending with the slot starting at last, oldest first.
     */
    private fun pageSlots(timeType: String, last: Long): List<Long> {
        val slots = ArrayList<Long>()
        for (i in PAGE_OFFSET - 1 downTo 0) {
            slots.add(slotTime(timeType, last, -i))
        }
        return slots
    }

    private fun blankPage(motionType: String, timeType: String, slots: List<Long>): SportBarPage {
        val details = slots.map { SportBarChartsBean.SportBarDetail(it, "0", "0", 0L) }
        return SportBarPage(motionType, timeType, details)
    }

    private fun request(timeType: String, slots: List<Long>, motionTypes: List<String>): BarChartReq {
        val req = BarChartReq()
        req.timeType = timeType
        req.startTime = slots.first()
        req.endTime = slots.last()
        req.motionTypes.addAll(motionTypes)
        return req
    }

    /**
     * A bar row of the page: one motion type with its pages by time type (the first is the one shown
     * first).
     */
    class BarChartEntry(val motionType: String?) : AdapterItem {
        val sportBarTimeList: MutableList<SportBarTime> = ArrayList()
    }

    class SportBarTime(val statisTimeType: String?) {
        val sportBarPageList: MutableList<SportBarPage> = ArrayList()
    }

    class SportBarPage(
            val motionType: String?,
            val statisTimeType: String?,
            var details: List<SportBarChartsBean.SportBarDetail>
    )

    interface SportBarObserver {
        fun onDataChanged(motionType: String, timeType: String, sportBarPage: SportBarPage, isAdd: Boolean)
    }
}
