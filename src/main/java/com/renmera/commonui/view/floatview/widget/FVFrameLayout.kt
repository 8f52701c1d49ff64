/*
 * A plain FrameLayout subclass with @JvmOverloads constructors for code or XML use, carrying two
 * distinct integer flags named ROOT and CHILD.
 */
package com.renmera.commonui.view.floatview.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class FVFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val FVFrameLayoutFlag_ROOT = 100
        const val FVFrameLayoutFlag_CHILD = 200
    }
}
