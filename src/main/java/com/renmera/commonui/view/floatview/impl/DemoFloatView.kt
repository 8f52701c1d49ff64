/*
 * Sample floating window inflated from view_float_demo. It is sized to its content and placed 200
 * pixels right and 200 down from the top-left corner. Its tv_close view removes the window through
 * FloatView.removeFloating.
 */
package com.renmera.commonui.view.floatview.impl

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.renmera.commonui.R
import com.renmera.commonui.view.floatview.FloatView
import com.renmera.commonui.view.floatview.widget.AbsFloatView
import com.renmera.commonui.view.floatview.widget.FVLayoutParams

/** @Desc 演示用悬浮窗
 *
 **/
class DemoFloatView : AbsFloatView() {

    /**
     * Nothing needs to be prepared before the view is created.
     */
    override fun onCreate(context: Context) {
    }

    override fun onCreateView(
        context: Context,
        rootView: FrameLayout
    ): View {
        return LayoutInflater.from(context).inflate(R.layout.view_float_demo, rootView, false)
    }

    override fun onViewCreated(rootView: FrameLayout) {
        // The ?. call skips the listener when the layout has no tv_close.
        findViewById<TextView>(R.id.tv_close)?.setOnClickListener {
            FloatView.removeFloating(this)
        }
    }

    override fun initFVLayoutParams(params: FVLayoutParams) {
        params.width = FVLayoutParams.WRAP_CONTENT
        params.height = FVLayoutParams.WRAP_CONTENT
        params.gravity = Gravity.TOP or Gravity.LEFT
        params.x = 200
        params.y = 200
    }

}
