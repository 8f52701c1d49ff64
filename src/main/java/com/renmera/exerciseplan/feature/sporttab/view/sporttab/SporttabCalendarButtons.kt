/*
 * Row of calendar actions for the sport tab. For today it shows a two-button row with record-sport
 * and book-class buttons; for other days it shows only one wide book-class button. Both booking
 * buttons open the same calendar popup, anchored on this view, for
 * SporttabCalendarView.currentDate.
 */
package com.renmera.exerciseplan.feature.sporttab.view.sporttab

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.common.business.utils.ViewUtils
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sporttab.SportsClickLogger
import com.renmera.exerciseplan.feature.sporttab.models.SportTabItem
import com.renmera.exerciseplan.feature.sporttab.ui.CalendarPopupHelper
import com.renmera.exerciseplan.util.DateUtils2
import com.renmera.exerciseplan.util.ExercisePlanNavigator
import com.renmera.sdk.common.utils.DensityUtils

class SporttabCalendarButtons @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
        ) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.exercise_sporttab_calendar_buttons, this)
        // The wide button takes half of the display width minus 68 dp. With a 1080 px display and
        // dip2px(68) returning 204, it gets (1080 - 204) / 2 = 438 px.
        val layoutParam = findViewById<DrawableCenterTextView>(R.id.tv_about_class_big).layoutParams
        layoutParam.width = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(68)) / 2
        findViewById<DrawableCenterTextView>(R.id.tv_about_class_big).layoutParams = layoutParam
    }
    
    fun bindData(item: SportTabItem){
        // isToday picks exactly one of the two layouts: the two-button row or the big booking
        // button.
        ViewUtils.setVisible(findViewById(R.id.ll_two_button), item.itemBean.isToday)
        ViewUtils.setVisible(findViewById(R.id.tv_about_class_big), !item.itemBean.isToday)
        ViewUtils.onClick(findViewById<DrawableCenterTextView>(R.id.tv_record_sport)) {
            SportsClickLogger.elementClick("Sports_SportsRecord")
            // strDate is parsed with the yyyyMMdd pattern, so it must be an eight-digit year,
            // month and day string, and the context must be an Activity.
            ExercisePlanNavigator.gotoRecordSportActivity(context as Activity, null, DateUtils2.date2TimeStamp(item.itemBean.strDate, "yyyyMMdd") )
        }
        ViewUtils.onClick(findViewById<DrawableCenterTextView>(R.id.tv_about_class)) {
            // currentDate is read when the button is tapped, not when bindData runs.
            CalendarPopupHelper.showPopupWindow(context as Activity, this, SporttabCalendarView.currentDate)
        }
        // Same popup as the small booking button, so both layouts book through one path.
        ViewUtils.onClick(findViewById<DrawableCenterTextView>(R.id.tv_about_class_big)) {
            CalendarPopupHelper.showPopupWindow(context as Activity, this, SporttabCalendarView.currentDate)
        }
    }

}
