package com.renmera.commonui.view.floatview.widget

import android.view.Gravity
import android.view.ViewGroup

/**
 * Size, gravity and start position (x, y as left and top margins) a float view asks for.
 */
class FVLayoutParams {

    companion object {
        const val MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT
        const val WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    var width: Int = WRAP_CONTENT
    var height: Int = WRAP_CONTENT
    var gravity: Int = Gravity.START or Gravity.TOP
    var x: Int = 0
    var y: Int = 0
}
