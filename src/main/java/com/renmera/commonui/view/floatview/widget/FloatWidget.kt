/*
 * Contract a floating widget implements: whether it can be dragged, how it fills its layout
 * params, its create/resume/pause/destroy callbacks, and how it builds its view into the given
 * root.
 */
package com.renmera.commonui.view.floatview.widget

import android.content.Context
import android.view.View
import android.widget.FrameLayout

interface FloatWidget {

    fun canDrag(): Boolean

    fun initFVLayoutParams(params: FVLayoutParams)

    fun onCreate(context: Context)

    fun onResume()

    fun onPause()

    fun onDestroy()

    fun onCreateView(context: Context, rootView: FrameLayout): View

    fun onViewCreated(rootView: FrameLayout)


}
