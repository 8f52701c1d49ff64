/*
 * Tracks one view whose exposure is monitored, or, when built with the two-argument constructor,
 * the root of a view tree that holds the monitored nodes under it. When the tracked view attaches,
 * changeAttachedToWindow finds its outermost ViewGroup ancestor. It creates or reuses a root node
 * for that ancestor in LKViewBrowse.monitorViewMap, keyed by the ancestor's hash code, and
 * registers scroll, window-focus and detach listeners on it when the root is first created. It
 * then adds itself to the root's allChild and, if it has a lifecycle owner, observes resume and
 * pause. Each of these events calls LKViewBrowse.checkNeedExposure, which reads hasFocus from the
 * root and resumed, isAttachedToWindow and startTime from this node.
 */
package com.renmera.log.exposure

import android.os.Build
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference
import org.json.JSONObject

class BrowseNodeView {

    private val TAG = "BrowseNodeView"

    /**
     * Set when the view becomes exposed and cleared when it stops; while it is non-null,
     * checkNeedExposure does not fire the callback again.
     */
    var startTime: Long? = null

    /**
     * Starts true, so nodes without a lifecycle owner, and root nodes, are always treated as
     * resumed; only the lifecycle observer changes it.
     */
    var resumed = true

    /**
     * VIEW的hashCode，保持不变
     */
    private var mHashCode: Int

    /**
     * Root-node constructor: the caller passes an empty SparseArray so monitored descendants can
     * be registered under their view hash codes.
     */
    constructor(view: View, allChild: SparseArray<BrowseNodeView>?) {
        mHashCode = view.hashCode()
        this.view = WeakReference(view)
        this.allChild = allChild
    }

    /**
     * Constructor for a monitored view; the lifecycle owner is kept only when non-null, so
     * lifecycleOwnerRef stays null otherwise.
     */
    constructor(view: View,
                lifecycleOwner: LifecycleOwner?,
                eventName: String?,
                properties: JSONObject?,
                browseCallBack: LKViewBrowse.BrowseCallBack?) {
        mHashCode = view.hashCode()
        this.view = WeakReference(view)
        if (lifecycleOwner != null) lifecycleOwnerRef = WeakReference(lifecycleOwner)
        this.eventName = eventName
        this.properties = properties
        this.browseCallBack = browseCallBack
    }

    /**
     * Root of the tree this view was last attached under; null until the first attach, and
     * checkNeedExposure returns early while it is null.
     */
    var rootNode: BrowseNodeView? = null

    /**
     * Set on root nodes from the top view's window focus; child nodes read it through rootNode.
     */
    var hasFocus = false

    var isAttachedToWindow = false

    /**
     * 自己观察到第需要被监听埋点的View
     */
    var view: WeakReference<View>? = null

    /**
     * 自己观察到第需要被监听埋点的子View，如果本view下面不再还有子View需要被监听埋点，则此属性仍然是null
     */
    var allChild: SparseArray<BrowseNodeView>? = null

    var lifecycleOwnerRef: WeakReference<LifecycleOwner>? = null

    var lifecycleEventObserver: LifecycleEventObserver? = null

    var eventName: String? = null

    var properties: JSONObject? = null

    var browseCallBack: LKViewBrowse.BrowseCallBack? = null


    /**
     * Called from the attach-state listener set up in LKViewBrowse.setProperties, and once
     * directly when the view is already attached at that time.
     */
    fun changeAttachedToWindow(attachedToWindow: Boolean) {
        isAttachedToWindow = attachedToWindow
        if (isAttachedToWindow && view?.get() != null) {
            // 找到最外层的ViewGroup作为Viewtree的根节点
            var topView: View = view!!.get()!!
            var parent = topView.parent
            // Stops at the first parent that is not a ViewGroup, so topView ends as the outermost
            // ViewGroup ancestor, or the view itself when its parent is not a ViewGroup.
            while (parent != null && parent is ViewGroup) {
                topView = parent
                parent = topView.parent
            }
            // 维护当前页面上所有需要被监听是否曝光的Node
            val hashCode = topView.hashCode()
            var viewTreeRootNode = LKViewBrowse.monitorViewMap.get(hashCode)
            // Listeners are registered only when the root node is first created, so several
            // monitored views in one tree share one set.
            if (viewTreeRootNode == null) {
                viewTreeRootNode = BrowseNodeView(topView, SparseArray())
                LKViewBrowse.monitorViewMap.put(hashCode, viewTreeRootNode)
                topView.viewTreeObserver.addOnScrollChangedListener {
                    // Looks the root up by hash code on every scroll instead of capturing it, so
                    // once the detach listener removes the entry the callback does nothing.
                    LKViewBrowse.monitorViewMap.get(hashCode)?.let { node ->
                        node.allChild?.run {
                            for (index in 0 until size()) {
                                LKViewBrowse.checkNeedExposure(valueAt(index))
                            }
                        }
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // Seeds hasFocus from the current window focus, since the focus listener only
                    // reports later changes.
                    viewTreeRootNode.hasFocus = topView.hasWindowFocus()
                    topView.viewTreeObserver.addOnWindowFocusChangeListener {
                        if (LKViewBrowse.monitorViewMap.get(hashCode) != null) {
                            LKViewBrowse.monitorViewMap.get(hashCode)?.hasFocus = it
                            LKViewBrowse.monitorViewMap.get(hashCode)?.allChild?.run {
                                for (index in 0 until size()) {
                                    LKViewBrowse.checkNeedExposure(valueAt(index))
                                }
                            }
                        }
                    }
                }
                topView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewDetachedFromWindow(v: View) {
                        // Dropping the map entry on detach means a later attach of the same top
                        // view builds a fresh root node and registers the listeners again.
                        LKViewBrowse.monitorViewMap.remove(v.hashCode())
                        v.removeOnAttachStateChangeListener(this)
                    }

                    override fun onViewAttachedToWindow(v: View) {
                    }
                })
            }
            rootNode = viewTreeRootNode
            // Keyed by the tracked view's hash code, the same view whose hash code was stored in
            // mHashCode and is used by the detach branch to remove this node.
            rootNode?.allChild?.put(view?.get()?.hashCode() ?: 0, this)

            if (lifecycleOwnerRef?.get() != null) {
                // A new observer is created on each attach and removed on detach, so resume and
                // pause affect this node only while it is attached.
                lifecycleEventObserver = LifecycleEventObserver { source, event ->
                    val currentState = source.lifecycle.currentState
                    if (event == Lifecycle.Event.ON_RESUME) {
                        resumed = true
                        LKViewBrowse.checkNeedExposure(this)
                    } else if (event == Lifecycle.Event.ON_PAUSE) {
                        resumed = false
                        LKViewBrowse.checkNeedExposure(this)
                    }
                }
                lifecycleOwnerRef?.get()?.lifecycle?.addObserver(lifecycleEventObserver!!)
            }
        }

        // On detach the node leaves the root's children and stops observing the lifecycle;
        // rootNode itself is kept.
        if (!attachedToWindow) {
            rootNode?.allChild?.remove(mHashCode)
            if (lifecycleOwnerRef?.get() != null && lifecycleEventObserver != null) {
                lifecycleOwnerRef?.get()?.lifecycle?.removeObserver(lifecycleEventObserver!!)
                lifecycleEventObserver = null
            }
        }
        // Runs on both attach and detach; after a detach isAttachedToWindow is false, so startTime
        // is reset and the next attach can report exposure again.
        LKViewBrowse.checkNeedExposure(this)
    }
}
