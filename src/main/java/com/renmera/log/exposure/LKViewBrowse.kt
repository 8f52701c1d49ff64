/*
 * Decides when a view counts as exposed and reports it once for each continuous period of
 * exposure. setProperties tags a view with a BrowseNodeView and routes its attach and detach into
 * BrowseNodeView.changeAttachedToWindow, which registers the node under a root in monitorViewMap.
 * Scroll, focus, lifecycle and attach events then call checkNeedExposure, which combines window
 * focus, resume state, attachment and isVisibleGreaterRatio. The callback fires when these first
 * all hold, and again only after they have failed at least once.
 */
package com.renmera.log.exposure

import android.graphics.Rect
import android.os.Build
import android.os.SystemClock
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.renmera.log.R
import org.json.JSONObject

object LKViewBrowse {

    private val TAG = "LKViewBrowse"

    /**
     * 被监控的View
     */
    val monitorViewMap = SparseArray<BrowseNodeView>()
    /**
     * View可见面积超过该比例才算曝光
     */
    private val visibleRadio: Float = 0.5f

    /**
     * Calling again on a view that already has a node only replaces the event name, properties and
     * callback; the lifecycle owner from the first call stays. If the tag slot holds something
     * other than a BrowseNodeView, the call does nothing.
     */
    fun setProperties(targetView: View?, lifecycleOwner: LifecycleOwner?, eventName: String?, properties: JSONObject?, browseCallBack: BrowseCallBack?) {
        targetView ?: return
        // run returns Unit here rather than null, so the elvis branch runs only when the tag is
        // absent.
        targetView.getTag(R.id.lk_view_browse_node)?.run {
            if (this !is BrowseNodeView) return
            this.eventName = eventName
            this.properties = properties
            this.browseCallBack = browseCallBack
        } ?: run {
            val exposureNode = BrowseNodeView(targetView, lifecycleOwner, eventName, properties, browseCallBack)
            targetView.setTag(R.id.lk_view_browse_node, exposureNode)
            targetView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    val node = v.getTag(R.id.lk_view_browse_node)
                    if (node is BrowseNodeView) {
                        node.changeAttachedToWindow(true)
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    val node = v.getTag(R.id.lk_view_browse_node)
                    if (node is BrowseNodeView) {
                        node.changeAttachedToWindow(false)
                    }
                }
            })
            // View已经附加到窗口时，立即按已附加处理
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (targetView.isAttachedToWindow) {
                    exposureNode.changeAttachedToWindow(true)
                }
            }
        }
    }

    /**
     * Returns false when the view or any View ancestor is not VISIBLE; otherwise compares the
     * clipped visible area with the full size. Example: a 200x100 view with a 200x60 visible rect
     * gives 12000/20000 = 0.6, above 0.5, so true; a 200x50 rect gives exactly 0.5 and returns
     * false.
     */
    fun isVisibleGreaterRatio(targetView: View?): Boolean {
        // 判断这个View的所有父亲是否都展示了（可能存在某一个父View是GONE）
        targetView ?: return false
        if (targetView.visibility != View.VISIBLE) return false
        var hasParentGone = false
        var parent = targetView.parent
        // INVISIBLE and GONE ancestors both end the walk; parents that are not Views are passed
        // through.
        while (parent != null) {
            if (parent is ViewGroup) {
                if (parent.visibility != View.VISIBLE) {
                    hasParentGone = true
                    break
                }
            } else if (parent is View) {
                if (parent.visibility != View.VISIBLE) {
                    hasParentGone = true
                    break
                }
            }
            parent = parent.parent
        }
        if (hasParentGone) return false

        val width: Int = targetView.width
        val height: Int = targetView.height
        val allPixels = width * height
        val rect = Rect()
        // getLocalVisibleRect returns false when no part of the view is visible, which counts as
        // zero visible pixels.
        val visiblePixels = if (targetView.getLocalVisibleRect(rect)) {
            val visibleWidth = rect.right - rect.left
            val visibleHeight = rect.bottom - rect.top
            visibleWidth * visibleHeight
        } else 0
        // A zero-size view never counts, and the division is never reached with a zero total.
        return (allPixels > 0) && (visiblePixels * 1.0f / allPixels > visibleRadio)
    }

    /**
     * Skips nodes whose view has been garbage-collected or that were never attached under a root.
     */
    fun checkNeedExposure(childNode: BrowseNodeView) {
        if (childNode.view?.get() == null || childNode.rootNode == null) return
        val needExposure = childNode.rootNode?.hasFocus == true &&
                childNode.resumed &&
                childNode.isAttachedToWindow &&
                isVisibleGreaterRatio(childNode.view?.get())
        if (needExposure) {
            // startTime doubles as a reported flag: the callback fires only on the change into
            // exposure, not on every scroll while the view stays exposed.
            childNode.startTime ?: run {
                childNode.startTime = SystemClock.elapsedRealtime()
                childNode.browseCallBack?.onBrowse()
            }
        } else {
            // Any failed condition clears the start time, so the next exposure is reported again.
            childNode.startTime = null
        }
    }

    /**
     * Implemented by callers of setProperties; onBrowse is called once for each new exposure.
     */
    interface BrowseCallBack {
        fun onBrowse()
    }
}
