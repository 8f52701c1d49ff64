/*
 * Builds the list adapter for recommended courses by registering three view delegates with the
 * base adapter's delegate manager. It keeps a handle on the title delegate so callers can reach it
 * after the manager has been set up.
 */
package com.renmera.fitness.main.course3.detail.adapter

import android.app.Activity
import com.common.business.base.delegate.BaseDelegateAdapter
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager
import com.renmera.commonui.utils.ListItem
import com.renmera.fitness.main.course3.detail.adapter.delegate.AppointRecommendCourseDelegate
import com.renmera.fitness.main.course3.detail.adapter.delegate.AppointRecommendCourseDelegateTitle
import com.renmera.fitness.main.course3.detail.adapter.delegate.AppointRuleTitleWithRecommendDelegate

class CourseRecommendAdapter(context: Activity) : BaseDelegateAdapter(context) {

    /**
     * Set only inside initDelegatesManager, so both fields are unset until the base adapter calls
     * that method.
     */
    private lateinit var mTitleDelegate: AppointRecommendCourseDelegateTitle
    private lateinit var mCourseDelegate: AppointRecommendCourseDelegate

    /**
     * The delegates are added in this order: course items, then the title, then the rule title.
     */
    override fun initDelegatesManager(adapterDelegatesManager: AdapterDelegatesManager<MutableList<ListItem>?>, activity: Activity) {
        mCourseDelegate = AppointRecommendCourseDelegate(activity)
        mTitleDelegate = AppointRecommendCourseDelegateTitle(activity)
        adapterDelegatesManager.addDelegate(mCourseDelegate)
        adapterDelegatesManager.addDelegate(mTitleDelegate)
        adapterDelegatesManager.addDelegate(AppointRuleTitleWithRecommendDelegate(activity))
    }

    /**
     * Reading the lateinit field before initDelegatesManager has run throws
     * UninitializedPropertyAccessException.
     */
    fun getTitleDelegate(): AppointRecommendCourseDelegateTitle {
        return mTitleDelegate
    }
}
