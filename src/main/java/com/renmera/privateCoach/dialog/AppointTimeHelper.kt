/*
 * Converts a storage bean's per-day lists of time periods into lines of available time, keyed by
 * date string. getTimeShowViewList walks each day's periods once. A period with status 1 opens a
 * line, which closes at the first later period with another status or at the end of the list.
 */
package com.renmera.privateCoach.dialog

import com.renmera.privateCoach.bean.CoachDetailBean2
import com.renmera.privateCoach.view.TimeShowView

object AppointTimeHelper {


    @JvmStatic
    fun getTimeShowViewList(appointStorageBean: CoachDetailBean2.DataBean.AppointStorageBean): LinkedHashMap<String, MutableList<TimeShowView.TimeLine>> {
        // LinkedHashMap keeps the days in freeTimes order, which the dialog relies on to fill its
        // slots. A repeated dateString overwrites that day's lines but keeps the day's first
        // position.
        val timeShowViewMap: LinkedHashMap<String, MutableList<TimeShowView.TimeLine>> = LinkedHashMap()
        appointStorageBean.freeTimes.forEach { item ->
            val timeList = mutableListOf<TimeShowView.TimeLine>()
            // A day with no periods still gets an entry, mapped to an empty list, so it still
            // takes up a slot.
            if (item.timeList == null || item.timeList.size == 0) {
                timeShowViewMap.put(item.dateString, timeList)
            } else {
                // A day with 34 periods is padded at the front with two unavailable periods
                if (item.timeList.size == 34) {
                    val addStartItem = CoachDetailBean2.StorageTimesItem.TimePeriodListItem()
                    addStartItem.status = -1
                    val addEndItem = CoachDetailBean2.StorageTimesItem.TimePeriodListItem()
                    addEndItem.status = -1
                    // Both inserts go at index 0 and change the bean's own list, making it 36 long
                    // and shifting every period index by two. A second call on the same bean sees
                    // 36 and does not pad again.
                    item.timeList.add(0, addStartItem)
                    item.timeList.add(0, addEndItem)
                }

                // Collect runs of consecutive periods with status 1 as lines
                var poi = 0
                var linePoi = -1
                for (timePeriodListItem in item.timeList) {
                    poi++
                    if (linePoi == -1) {
                        if (timePeriodListItem.status == 1) {
                            // A status-1 period that is last in the list cannot open a line, so a
                            // lone available final period adds nothing.
                            if (poi == item.timeList.size) {
                                continue
                            }
                            linePoi = poi - 1
                        } else {
                            continue
                        }
                    } else {
                        if (poi == item.timeList.size) {
                            when (timePeriodListItem.status) {
                                1 -> {
                                    // A run that reaches the end closes at the list size. For
                                    // statuses [1,1] this gives a line from 0 to 2.
                                    timeList.add(TimeShowView.TimeLine(linePoi, poi))
                                    break
                                }
                                else -> {
                                    timeList.add(TimeShowView.TimeLine(linePoi, poi.toFloat() - 1))
                                    break
                                }
                            }
                        } else {
                            if (timePeriodListItem.status == 1) {

                            } else {
                                timeList.add(TimeShowView.TimeLine(linePoi, poi.toFloat() - 1))
                                linePoi = -1
                            }
                        }
                    }
                }
                timeShowViewMap.put(item.dateString, timeList)
            }
        }
        return timeShowViewMap
    }

}
