/*
 * Card for one scheduled course. bindData finds the course by the item's index in its course list
 * response. It fills the icon, action button, title, time, store, share button and status through
 * SportCourseViewBinder, then makes the whole card open the course detail.
 */
package com.renmera.exerciseplan.feature.sporttab.view.sporttab

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.common.business.utils.ViewUtils
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sporttab.models.SportTabItem
import com.renmera.exerciseplan.feature.sporttab.util.SportCourseViewBinder
import com.renmera.commonui.view.DinMiddleBoldTextView

class SportTabCourseCard @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
        ) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.exercise_sporttab_course_card, this)
    }

    fun bindData(item: SportTabItem) {
        val activity = context as Activity
        // An index of -1 means no course, so nothing is bound and the views keep whatever they
        // showed before.
        if(item.courseIndex != -1){
            var data = item.getItemBean().courseListDataResponse.data
            // courseIndex must lie within the response's data list, otherwise get throws.
            var detail = data.get(item.courseIndex)
            SportCourseViewBinder.setCourseIcon(findViewById(R.id.iv_icon), detail.classTypeId)
            SportCourseViewBinder.bindCourseShortCardData(activity, detail, findViewById(R.id.tv_course_action))
            // The title is the class name followed directly by whatever getCoachName returns for
            // the coach list.
            findViewById<DinMiddleBoldTextView>(R.id.tv_course_title).text = "${detail.className}${SportCourseViewBinder.getCoachName(detail.coachList)}"
            findViewById<TextView>(R.id.tv_course_time).text = detail.timeStr
            findViewById<TextView>(R.id.tv_store_name).text = "${detail.storeName}"
            SportCourseViewBinder.setShareAction(activity, detail, findViewById(R.id.tv_course_share))
            SportCourseViewBinder.setCourseStatus(detail, findViewById(R.id.tv_state))
            // The click lambda captures the detail found at bind time, so a tap opens the course
            // this card was last bound to.
            ViewUtils.onClick(this) {
                SportCourseViewBinder.gotoCourseDetail(activity, detail)
            }
        }
    }
}
