/*
 * A FrameLayout that passes its own visibility to an optional callback each time the framework
 * reports a visibility change on it or on an ancestor.
 */
package com.renmera.commonui.stickyheader

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class VisibleChangeFrameLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var lkVisibilityChangeListener: ((Int) -> Unit)? = null

    fun setVisibilityChangeListener(listener: (Int) -> Unit) {
        this.lkVisibilityChangeListener = listener
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Passes getVisibility() rather than the visibility argument, so the callback gets this
        // view's own value even when only an ancestor changed.
        lkVisibilityChangeListener?.invoke(getVisibility())
    }
}
