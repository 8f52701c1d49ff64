/*
 * Countdown floating-window base class whose subclasses supply only a content layout. onCreateView
 * inflates view_float_cd, and onViewCreated then inflates getContentViewId() into its
 * cd_float_content container. The countdown length is 5, ticks are ignored and the window spans
 * the full width at the top-left; subclasses may override any of these.
 */
package com.renmera.commonui.view.floatview.impl

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.renmera.commonui.R
import com.renmera.commonui.view.floatview.widget.CountDownFloatView
import com.renmera.commonui.view.floatview.widget.FVLayoutParams

/** 倒计时悬浮窗基类，内容布局由子类提供 */

abstract class BaseFloatView : CountDownFloatView() {

    override fun onCreateView(
        context: Context,
        rootView: FrameLayout
    ): View {
        // attachToRoot is false, so the returned view is not yet added to rootView.
        return LayoutInflater.from(context).inflate(R.layout.view_float_cd, rootView, false)
    }

    override fun onViewCreated(rootView: FrameLayout) {
        // The parent setup runs first, and only then is the content added to the container.
        super.onViewCreated(rootView)
        val contentView = rootView.findViewById<ConstraintLayout>(R.id.cd_float_content)
        // Passing contentView as the root attaches the inflated layout directly inside it.
        View.inflate(rootView.context, getContentViewId(), contentView)
    }

    override fun onTimeSet(): Long {
        // Countdown length passed to CountDownFloatView; subclasses override this value to change
        // it.
        return 5
    }

    override fun onTimeTick(seconds: Long) {
    }

    override fun initFVLayoutParams(params: FVLayoutParams) {
        params.width = FVLayoutParams.MATCH_PARENT
        params.height = FVLayoutParams.WRAP_CONTENT
        params.gravity = Gravity.TOP or Gravity.LEFT
        params.x = 0
        params.y = 0
    }

    /** desc 返回填充到 cd_float_content 中的内容布局 */

    @LayoutRes
    abstract fun getContentViewId(): Int

}
