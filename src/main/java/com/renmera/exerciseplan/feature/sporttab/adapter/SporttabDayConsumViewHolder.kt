/*
 * Binds one day's sport-consumption row. When no sport time is recorded, it collapses and hides
 * the row. Otherwise it shows the row at a fixed height, fills in the duration and the split date,
 * and wires the show button to log a click and open the share screen for that day. Every view is
 * looked up with itemView.findViewById on each bind. Any exception while binding is caught and
 * printed, so a malformed item stops binding partway instead of crashing the list.
 */
package com.renmera.exerciseplan.feature.sporttab.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.renmera.commonui.view.CustomTextView
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sporttab.SportsClickLogger
import com.renmera.exerciseplan.feature.sporttab.models.SportTabItem
import com.renmera.exerciseplan.util.DateUtils2
import com.renmera.exerciseplan.util.ExercisePlanNavigator
import com.renmera.commonui.view.DinMiddleBoldTextView
import com.renmera.sdk.common.utils.DensityUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.json.JSONObject

class SporttabDayConsumViewHolder(
    var activity: Activity,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    fun bindTodayConsume(item: SportTabItem) {
        // A null totalConsume returns before any view is touched, so a recycled holder keeps the
        // visibility, height and text from its previous bind.
        if (item.itemBean.totalConsume == null) {
            return
        }
        try {
            // Empty or "0" sport time collapses the row. The height is set to 0 and the params are
            // reassigned so the layout applies the new height. The row is then hidden, and the
            // click listener is not set on this path.
            if (TextUtils.isEmpty(item.itemBean.totalConsume.totalSportTime)
                || "0" == item.itemBean.totalConsume.totalSportTime
            ) {
                itemView.findViewById<ConstraintLayout>(R.id.lay_sport_data_sportconsume_root).layoutParams.height =
                    0
                itemView.findViewById<ConstraintLayout>(R.id.lay_sport_data_sportconsume_root).layoutParams =
                    itemView.findViewById<ConstraintLayout>(R.id.lay_sport_data_sportconsume_root).layoutParams
                itemView.findViewById<ConstraintLayout>(R.id.lay_sport_data_sportconsume_root).visibility =
                    View.GONE
                return
            }

            // Each bind replaces the previous listener, and the new one captures the current item.
            itemView.findViewById<CustomTextView>(R.id.tv_show).setOnClickListener {
                // auto-track hook
                com.bytedance.applog.tracker.Tracker.onClick(it)
                try {
                    val jsonObj = JSONObject()
                    // strDate is parsed as yyyyMMdd and formatted back. If parsing fails, the
                    // inner catch discards only the log call, so navigation below still runs.
                    val parse = DateUtils2.date2TimeStamp(item.itemBean.strDate, "yyyyMMdd")
                    jsonObj.put("date", DateUtils2.getTimeString(parse.toLong(), "yyyyMMdd"))
                    if (item.itemBean.isToday) {
                        jsonObj.put("isToday", 1)
                    } else {
                        jsonObj.put("isToday", 0)
                    }
                    SportsClickLogger.elementClick("TodaySport", jsonObj)

                } catch (e: Exception) {

                }
                ExercisePlanNavigator.gotoShareSportActivity(
                    activity, item.getItemBean().strDate
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            // The visible path sets the height back to 46dp in pixels, undoing a collapse left by
            // an earlier bind of this recycled holder.
            itemView.findViewById<ConstraintLayout>(R.id.lay_sport_data_sportconsume_root).layoutParams.height =
                DensityUtils.dip2px(46)
            itemView.findViewById<ConstraintLayout>(R.id.lay_sport_data_sportconsume_root).visibility =
                View.VISIBLE

            itemView.findViewById<DinMiddleBoldTextView>(R.id.tv_duration_value).text =
                item.itemBean.totalConsume.totalSportTime

            // strDate must be at least eight characters: 0–3 give the year, 4–5 the month and 6–7
            // the day. A shorter string throws, and the outer catch stops binding there.
            itemView.findViewById<DinMiddleBoldTextView>(R.id.tv_year_and_month).text =
                item.getItemBean().strDate.substring(0, 4) + "/" +
                        item.getItemBean().strDate.substring(4, 6)
            itemView.findViewById<DinMiddleBoldTextView>(R.id.tv_date).text =
                item.getItemBean().strDate.substring(6, 8)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
