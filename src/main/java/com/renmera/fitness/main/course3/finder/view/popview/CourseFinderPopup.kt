/*
 * Shows a full-width, wrap-content popup whose content is a CourseFinderViewFlipper inflated from
 * a layout, placed below an anchor view. Construction runs initPopupWindow, which inflates the
 * content, keeps it in mCourseFinderViewFlipper and sets size, focus, outside-touch dismissal,
 * animation and a transparent background. Callers then use show to display it and backgroundAlpha
 * to dim the hosting window.
 */
package com.renmera.fitness.main.course3.finder.view.popview

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.renmera.fitness.R
import com.renmera.sdk.common.utils.DensityUtils

class CourseFinderPopup(val mContext: Activity?) : PopupWindow(mContext){


    var mCourseFinderViewFlipper: CourseFinderViewFlipper? = null

    // 默认的纵向偏移距离
    private val mTopMargin = DensityUtils.dip2px(2)

    init {
        initPopupWindow()
    }

    private fun initPopupWindow() {
        // The layout's root must be a CourseFinderViewFlipper, or this cast throws.
        val contentView = mContext?.layoutInflater?.inflate(R.layout.view_popup_course_finder, null) as CourseFinderViewFlipper
        mCourseFinderViewFlipper = contentView

        setContentView(contentView)
        //设置宽度
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        //设置高度
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        //设置pop不获取焦点
        this.isFocusable = false
        //是否可以点击外面关闭pop
        this.isOutsideTouchable = true
        // 设置动画
        animationStyle = R.style.Coach_popupAnimation
        //设置透明背景
        this.setBackgroundDrawable(ColorDrawable(Color.argb(0, 0, 0, 0)))
        initView()
    }
    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    fun backgroundAlpha(bgAlpha: Float) {
        val lp = mContext!!.window.attributes
        lp.alpha = bgAlpha // 0.0-1.0
        mContext.window.attributes = lp
    }

    fun show(view: View?, topMargin: Int) {
        if(mContext != null && !mContext.isFinishing) {
            // A zero topMargin means the default: the popup is shifted up by mTopMargin, so it
            // overlaps the anchor's bottom edge slightly. Any other value, negatives included, is
            // used as the vertical offset unchanged.
            if (topMargin == 0) {
                showAsDropDown(view, 0, -mTopMargin)

            } else {
                showAsDropDown(view, 0, topMargin)
            }
        }

    }
    private fun initView() {
    }


}
