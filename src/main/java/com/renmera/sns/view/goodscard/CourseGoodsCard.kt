package com.renmera.sns.view.goodscard

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.common.business.router.RouterHelper
import com.renmera.sns.bean.DocDetailBean

/**
 * A group course's card: course name, its coach, store and distance; a tap opens the course.
 */
object CourseGoodsCard {

    @JvmStatic
    fun createView(context: Context, parent: ViewGroup): View = GoodsCardViews.inflate(context, parent)

    @JvmStatic
    fun bindView(course: DocDetailBean.Course, parent: ViewGroup) {
        GoodsCardViews.bind(parent, course.coachAvatar, course.courseName ?: course.goodsName,
                course.storeName, course.formatDistance())
    }

    @JvmStatic
    fun addCommonCardContent(context: Context, course: DocDetailBean.Course, container: ViewGroup) {
        createView(context, container)
        bindView(course, container)
    }

    @JvmStatic
    fun setContainerClickJumpDetailInVideo(context: Context, detailBean: DocDetailBean.Data, course: DocDetailBean.Course,
                                           container: ViewGroup, listener: View.OnClickListener?, position: Int) {
        GoodsCardViews.onClick(container, listener) {
            val bundle = Bundle()
            bundle.putString("scheduleId", course.courseId)
            val beginTime = course.courseBeginTime
            if (beginTime != null && beginTime.length >= 10) {
                bundle.putString("date", beginTime.substring(0, 10))
            }
            RouterHelper.goRouter(context, "/groupCourse/groupCourseDetail", bundle)
        }
    }
}
