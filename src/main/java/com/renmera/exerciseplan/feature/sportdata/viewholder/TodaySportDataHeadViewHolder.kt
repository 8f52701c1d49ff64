/*
 * Binds the header card of today's sport-data list: a greeting with the user's name, three daily
 * figures, the distance unit and a background picture. Build a holder with getViewHolder, which
 * inflates the layout; the init block then rounds the card corners once. bindData runs on every
 * bind and reads the HeadSportDataItem's bean. It also reads the current user profile, which picks
 * the background. A click on the schedule block opens the week-report URL from the same data and
 * logs the click.
 */
package com.renmera.exerciseplan.feature.sportdata.viewholder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.business.manager.UserInfoManager
import com.common.business.router.UrlRouter
import com.common.business.utils.onClick
import com.renmera.business.utils.UserSessionUtils
import com.renmera.commonui.utils.ListItem
import com.renmera.commonui.utils.image.ImageFactory
import com.renmera.commonui.view.DinBoldTextView
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.commonui.view.RoundLinearLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.GetTodayExerciseInfoBean
import com.renmera.log.LeoLog
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.StringUtils

class TodaySportDataHeadViewHolder(var activity: Activity, itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * List item for this header; a null bean, or a bean with null data, leaves only the greeting
     * and background set by bindData.
     */
    class HeadSportDataItem : ListItem {
        var getTodayExerciseInfoBean: GetTodayExerciseInfoBean? = null
    }

    /**
     * Radii are set once per holder, not per bind, because the same views stay with the holder
     * across rebinds.
     */
    init {
        itemView.findViewById<RoundConstraintLayout>(R.id.cl_today_data).setRadius(DensityUtils.dip2px(12))
        itemView.findViewById<RoundLinearLayout>(R.id.rll_class_schedule).setRadius(DensityUtils.dip2px(15))

    }


    /**
     * When the bean or its data is null, the figures, unit text and click listener keep whatever
     * an earlier bind on this holder set.
     */
    fun bindData(item: HeadSportDataItem) {
        itemView.findViewById<TextView>(R.id.tv_title_name).text = "Hi," + UserSessionUtils.getSelfUserName()
        item.getTodayExerciseInfoBean?.data?.let {
            // An empty value falls back to the text "0", so "" shows "0" while "35" shows "35";
            // the next two figures follow the same rule.
            itemView.findViewById<DinBoldTextView>(R.id.tv_today_sport_time_content).text = if (StringUtils.isEmpty(it.todayExerciseDurationMins)) "0" else it.todayExerciseDurationMins
            itemView.findViewById<DinBoldTextView>(R.id.tv_today_heat_content).text = if (StringUtils.isEmpty(it.todayExerciseKcal)) "0" else it.todayExerciseKcal
            itemView.findViewById<DinBoldTextView>(R.id.tv_today_distance_content).text = if (StringUtils.isEmpty(it.todayRunningDistance)) "0" else it.todayRunningDistance
            // The listener is replaced on each bind and captures this bind's data; with an empty
            // weekReportUrl a click neither navigates nor logs.
            itemView.findViewById<RoundLinearLayout>(R.id.rll_class_schedule).onClick { _ ->
                if (!StringUtils.isEmpty(it.weekReportUrl)) {
                    UrlRouter(activity).router(it.weekReportUrl)
                    LeoLog.elementClick("weekSportBtn").page("TodaySport").log()
                }
            }
            itemView.findViewById<TextView>(R.id.tv_today_distance_unit).text = it.todayRunningDistanceUnit
        }
        // Only the exact string "1" selects the male-named background; any other value, or a null
        // profile or detail, loads the female-named one.
        if ("1" == UserInfoManager.getInstance().userInfo?.userInfoDetail?.sex) {
            ImageFactory.start().fromRes(R.mipmap.exercise_bg_male_today_sport_data_head).imageview(itemView.findViewById(R.id.iv_total_top2)).load()
        } else {
            ImageFactory.start().fromRes(R.mipmap.exercise_bg_female_today_sport_data_head).imageview(itemView.findViewById(R.id.iv_total_top2)).load()
        }
    }

    companion object {

        fun getViewHolder(activity: Activity, parent: ViewGroup): TodaySportDataHeadViewHolder {
            var view = LayoutInflater.from(activity).inflate(R.layout.exercise_item_today_sport_data2_head, parent, false)
            return TodaySportDataHeadViewHolder(activity, view)
        }
    }

}
