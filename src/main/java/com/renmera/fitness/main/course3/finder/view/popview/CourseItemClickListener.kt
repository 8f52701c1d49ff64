/*
 * Opens the detail page for a tapped course card, choosing the destination by classTypeId. A value
 * of 1 goes through SportTabNavigator with the date and schedule id, 2 routes to the
 * /privateCoach/hasBuyCourseDetail router URL, and 3 routes to a camp detail web URL. Any other
 * classTypeId opens nothing but is still tracked.
 */
package com.renmera.fitness.main.course3.finder.view.popview

import android.app.Activity
import android.view.View
import com.common.business.config.AppConfig
import com.common.business.router.UrlRouter
import com.renmera.business.config.UserWebViewUrl
import com.renmera.exerciseplan.feature.sporttab.util.SportTabNavigator
import com.renmera.fitness.main.course3.finder.model.bean.MyScheduleBean
import com.renmera.sdk.common.utils.UrlUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class CourseItemClickListener(private val appoint: MyScheduleBean.Appoint, private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        when (appoint.classTypeId) {
            1 -> {
                SportTabNavigator.goToCourseDetailActivity(activity, appoint.idxDate, appoint.scheduleId.toString() + "")
            }
            2 -> {
                val urlRouterHere = AppConfig.getRouterUrl("/privateCoach/hasBuyCourseDetail")
                // The schedule id is sent as the appointId parameter; for example, scheduleId 42
                // adds appointId with the value "42".
                val url = UrlUtils.appendParams(urlRouterHere, "appointId", appoint.scheduleId.toString() + "")
                UrlRouter(activity).router(url)
            }
            3 -> {
                // 训练营详情
                val urlRouter2 = UserWebViewUrl.myCampDetailStep + "" + appoint.scheduleId
                UrlRouter(activity).router(urlRouter2)

            }
            else -> {
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
