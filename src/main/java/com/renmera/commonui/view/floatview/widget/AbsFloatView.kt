/*
 * An abstract base for a floating overlay. It wraps a subclass's child view in an FVFrameLayout
 * root and places that root with margin-based FrameLayout params, so leftMargin and topMargin are
 * the on-screen position. The position is restored and saved per tag through FloatViewManager. The
 * expected order is build() from an FVIntent, then performCreate(), which restores the stored
 * position. After that, TouchProxy drag callbacks and the edge-snap animation change the margins
 * and re-apply them through updateViewLayout(). Finally performDestroy() releases the handler, the
 * layout listener and the references, and onDestroy() cancels the coroutine scope. The drag and
 * restore paths share the margins, the measured root size and the cached last-position record.
 */
package com.renmera.commonui.view.floatview.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import com.renmera.commonui.R
import com.renmera.commonui.view.floatview.FloatView
import com.renmera.commonui.view.floatview.manager.FVIntent
import com.renmera.commonui.view.floatview.manager.FVLaunchMode
import com.renmera.commonui.view.floatview.manager.FloatViewManager
import com.renmera.commonui.view.floatview.util.FloatLogger
import com.renmera.commonui.view.floatview.util.FloatViewPosInfo
import com.renmera.commonui.view.floatview.util.tagName
import com.renmera.sdk.common.storage.AppManager
import com.renmera.sdk.common.utils.DensityUtils

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.plus

/**
 * 抽象悬浮窗 View
 */
abstract class AbsFloatView : TouchProxy.Callback, FloatWidget {
    /**
     * MainScope runs on the main dispatcher. onDestroy cancels this scope, so coroutines launched
     * in it end with the view.
     */
    val floatViewScope = MainScope() + CoroutineName(toString())

    /**
     * 浮窗是否支持拖拽，默认不支持
     */
    override fun canDrag(): Boolean {
        // When false, onMove removes the float instead of moving it, and updateViewLayout returns
        // early, so edge snapping and back-resume restore do nothing either.
        return false
    }

    /**
     * 是否给浮窗设置触摸代理，默认设置
     */
    open fun canTouchCollapse(): Boolean {
        // Read only inside performCreate, so changing the answer after creation does not add or
        // remove the touch proxy.
        return true
    }

    open fun canVibrate(): Boolean {
        return false
    }

    /**
     * The handler is bound to the looper of the thread that constructs the instance. It is null if
     * that thread has no looper, and then post and postDelayed do nothing.
     */
    private var mHandler: Handler? = Looper.myLooper()?.let { Handler(it) }
    private var mChildView: View? = null
    private var mRootView: FVFrameLayout? = null
    /**
     * Assigned in performCreate. The position code reads it, so calling that code before creation
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mFVLayoutParams: FVLayoutParams
    /**
     * Drag, edge snap and restore all write into this one object. updateViewLayout assigns it to
     * the root view to apply the change.
     */
    var normalLayoutParams: FrameLayout.LayoutParams? = null
        private set
    private var mViewTreeObserver: ViewTreeObserver? = null
    /**
     * Measured size from the most recent global layout. Until the first layout it stays 0, so
     * updateViewLayout keeps the existing width and height, and resetBorderline clamps as if the
     * view had no size.
     */
    private var mRootViewWidth = 0
    private var mRootViewHeight = 0
    var bundle: Bundle? = null

    /**
     * 上下文
     */
    private var mAttachActivity: WeakReference<Activity>? = null
    /**
     * Falls back to the top active activity only while no reference is held, that is before
     * setActivity or after destroy. Once set, a weak reference whose activity has been collected
     * yields null instead of the fallback.
     */
    val activity: Activity?
        get() = if (mAttachActivity != null) {
            mAttachActivity?.get()
        } else {
            AppManager.getAppManager().getTopActiveActivity()
        }

    /**
     * 指定的容器
     */
    var type = 1

    /**
     * 启动模式
     */
    var mode: FVLaunchMode
        get() = viewProps.mode
        set(value) {
            // Delegates to viewProps, so subclasses reading viewProps.mode see the same value. It
            // defaults to SINGLE_INSTANCE.
            viewProps.mode = value
        }

    /**
     * 动画类型 默认是 0
     */
    var aniType = 0

    /**
     * 是否需要 添加 浮窗的入场 和 出场 动画
     */
    var isManual: Boolean = false

    /**
     * tag 标识
     */
    var tag = this.tagName

    open fun onViewExposure() {}



    /**
     * 是否限制浮窗在屏幕边界内
     */
    open fun restrictBorderline(): Boolean {
        return true
    }

    fun setActivity(activity: Activity) {
        this.mAttachActivity = WeakReference(activity)
    }

    /**
     * Setting edgePinned to true makes onUp snap the view to the nearest horizontal edge instead
     * of only recording where it was dropped.
     */
    class ViewProps {
        var mode: FVLaunchMode = FVLaunchMode.SINGLE_INSTANCE
        var edgePinned: Boolean = false
    }

    /**
     * 属性列表
     */
    protected val viewProps = ViewProps()

    /**
     * Fetched or created lazily on first use, and a new record is saved under the tag at once.
     * Because it is lazy, the tag in effect at first access is the one used. A later tag change
     * does not re-fetch it.
     */
    private val mLastPosInfo: FloatViewPosInfo by lazy {
        FloatViewManager.INSTANCE.getLastFVPosInfo(tag)
            ?: FloatViewPosInfo().also {
                FloatViewManager.INSTANCE.saveLastFVPosInfo(tag, it)
            }
    }

    /**
     * The order matters. onCreate runs before the root exists. The layout listener is attached
     * before the child is added. onCreateView gets the root as its parent. initFVLayoutParams runs
     * after the START|TOP default, so the subclass can override gravity, position and size before
     * they are copied into normalLayoutParams and the saved position is applied.
     */
    fun performCreate(context: Context) {
        FloatLogger.logI(TAG, "performCreate")
        this.onCreate(context)
        this.mRootView = FVFrameLayout(context)
        addViewTreeObserverListener()
        mChildView = this.onCreateView(context, this.mRootView!!).also {
            mRootView?.addView(it)
        }
        if (canTouchCollapse()) {
            // The listener returns TouchProxy's result, which decides whether the root consumes
            // the event.
            mRootView?.setOnTouchListener { v, event ->
                mTouchProxy.onTouchEvent(v, event)
            }
        }
        this.onViewCreated(this.mRootView!!)
        this.mFVLayoutParams = FVLayoutParams()
        normalLayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.START or Gravity.TOP
        }
        mFVLayoutParams.gravity = Gravity.START or Gravity.TOP
        this.initFVLayoutParams(mFVLayoutParams)
        // normalLayoutParams was assigned just above, so this always runs.
        normalLayoutParams?.let { onNormalLayoutParamsCreated() }
    }

    /**
     * The layout listener is removed before mRootView is cleared, because removal falls back to
     * the root's current observer. onDestroy runs last and also drops the tag's last-position
     * record and cancels the scope.
     */
    fun performDestroy() {
        FloatLogger.logI(TAG, "performDestroy")
        removeViewTreeObserverListener()
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
        mRootView = null
        mAttachActivity = null
        this.onDestroy()
    }



    /**
     * Only logs.
     */
    override fun onResume() {
        FloatLogger.logI(TAG, "onResume")
    }

    // 悬浮窗 View onPause状态
    override fun onPause() {
    }

    /**
     * Removing the last-position record means a later instance with the same tag starts from a new
     * FloatViewPosInfo. Overrides must call super, or the scope is never cancelled.
     */
    override fun onDestroy() {
        FloatLogger.logI(TAG, "onDestroy")
        FloatViewManager.INSTANCE.removeLastFVPosInfo(tag)
        mAttachActivity = null
        floatViewScope.cancel()
    }

    /**
     * 移除浮窗
     */
    fun detach() {
        // Removal is delegated entirely to FloatView.removeFloating.
        FloatView.removeFloating(this)
    }

    /**
     * Persists the current margins under the tag. It is called when a drag ends without edge
     * pinning, and when the snap animation ends.
     */
    fun endMoveAndRecord() {
        normalLayoutParams?.apply {
            FloatViewManager.INSTANCE.saveFloatViewPos(tag, leftMargin, topMargin)
        }
    }

    /**
     * Copies size and gravity from the subclass-built params, then seeds the margins. A saved
     * orientation of 1 uses portraitPoint and 2 uses landscapePoint. Any other value leaves the
     * default 0 margins. With nothing saved, FVLayoutParams x and y are used. portraitOrLandscape
     * then recomputes the margins again.
     */
    private fun onNormalLayoutParamsCreated() {
        normalLayoutParams?.apply {
            width = mFVLayoutParams.width
            height = mFVLayoutParams.height
            gravity = mFVLayoutParams.gravity
        }
        val mFloatViewPosInfo = FloatViewManager.INSTANCE.getFloatViewPos(tag)
        if (mFloatViewPosInfo != null) {
            if (mFloatViewPosInfo.orientation == 1) {
                //切换到竖屏
                normalLayoutParams?.leftMargin = mFloatViewPosInfo.portraitPoint.x
                normalLayoutParams?.topMargin = mFloatViewPosInfo.portraitPoint.y
            } else if (mFloatViewPosInfo.orientation == 2) {
                //切换到横屏
                normalLayoutParams?.leftMargin = mFloatViewPosInfo.landscapePoint.x
                normalLayoutParams?.topMargin = mFloatViewPosInfo.landscapePoint.y
            }
        } else {
            normalLayoutParams?.leftMargin = mFVLayoutParams.x
            normalLayoutParams?.topMargin = mFVLayoutParams.y
        }
        portraitOrLandscape()
    }

    /**
     * Chooses a source point: the saved point for the current orientation, or FVLayoutParams x and
     * y. When the orientation recorded in mLastPosInfo differs from the current one, the point is
     * scaled by the recorded percentages and truncated. For example, landscapePoint.x of 801 with
     * a leftMarginPercent of 0.45 gives 360.45, so leftMargin becomes 360.
     */
    private fun portraitOrLandscape() {
        val mFloatViewPosInfo = FloatViewManager.INSTANCE.getFloatViewPos(tag)
        if (mFloatViewPosInfo != null) {
            // 针对存在用户有设置悬浮窗坐标Point,根据存储的坐标来更新
            if (FloatLogger.isPortrait()) {
                // 当前是竖屏
                if (mLastPosInfo.isPortrait()) {
                    normalLayoutParams?.leftMargin = mFloatViewPosInfo.portraitPoint.x
                    normalLayoutParams?.topMargin = mFloatViewPosInfo.portraitPoint.y
                } else {
                    // 当前切换到竖屏，但是当前的 mLastPosInfo.isPortrait 由于切换横竖屏时间是在浮窗更新坐标之前，保存了上次的 oritention 是 Landscape
                    // 这个时候需要 把 landscapePoint 换算成 portraitPoint
                    normalLayoutParams?.leftMargin =
                        (mFloatViewPosInfo.landscapePoint.x * mLastPosInfo.leftMarginPercent).toInt()
                    normalLayoutParams?.topMargin =
                        (mFloatViewPosInfo.landscapePoint.y * mLastPosInfo.topMarginPercent).toInt()
                }
            } else {
                // 当前是横屏
                if (mLastPosInfo.isPortrait()) {
                    normalLayoutParams?.leftMargin =
                        (mFloatViewPosInfo.portraitPoint.x * mLastPosInfo.leftMarginPercent).toInt()
                    normalLayoutParams?.topMargin =
                        (mFloatViewPosInfo.portraitPoint.y * mLastPosInfo.topMarginPercent).toInt()
                } else {
                    normalLayoutParams?.leftMargin = mFloatViewPosInfo.landscapePoint.x
                    normalLayoutParams?.topMargin = mFloatViewPosInfo.landscapePoint.y
                }
            }
        } else {
            // 针对用户没有设置过悬浮窗坐标的情况，使用 mFVLayoutParams 的坐标
            if (FloatLogger.isPortrait()) {
                // 当前是竖屏
                if (mLastPosInfo.isPortrait()) {
                    normalLayoutParams?.leftMargin = mFVLayoutParams.x
                    normalLayoutParams?.topMargin = mFVLayoutParams.y
                } else {
                    // 当前切换到竖屏，但是当前的 mLastPosInfo.isPortrait 由于切换横竖屏时间是在浮窗更新坐标之前，保存了上次的 oritention 是 Landscape
                    // 这个时候需要 mFVLayoutParams.x 换算成 竖屏 下的 leftMargin
                    normalLayoutParams?.leftMargin =
                        (mFVLayoutParams.x * mLastPosInfo.leftMarginPercent).toInt()
                    normalLayoutParams?.topMargin =
                        (mFVLayoutParams.y * mLastPosInfo.topMarginPercent).toInt()
                }
            } else {
                // 当前是横屏
                if (mLastPosInfo.isPortrait()) {
                    // 当前切换到横屏，但是当前的 mLastPosInfo.isPortrait 由于切换横竖屏时间是在浮窗更新坐标之前，保存了上次的 oritention 是 Portrait
                    normalLayoutParams?.leftMargin =
                        (mFVLayoutParams.x * mLastPosInfo.leftMarginPercent).toInt()
                    normalLayoutParams?.topMargin =
                        (mFVLayoutParams.y * mLastPosInfo.topMarginPercent).toInt()
                } else {
                    normalLayoutParams?.leftMargin = mFVLayoutParams.x
                    normalLayoutParams?.topMargin = mFVLayoutParams.y
                }
            }
        }
        // Updated only after the branches above, so they compared against the state from before
        // this call. The next call compares against this placement.
        mLastPosInfo.setPortrait()
        normalLayoutParams?.let {
            mLastPosInfo.leftMargin = it.leftMargin
            mLastPosInfo.topMargin = it.topMargin
        }
        // Stores 0 for either margin if the params are missing.
        FloatViewManager.INSTANCE.saveFloatViewPos(
            tag,
            normalLayoutParams?.leftMargin ?: 0,
            normalLayoutParams?.topMargin ?: 0
        )
    }

    /**
     * Caches the measured size both in the fields used for clamping and in the last-position
     * record. It runs after every global layout, so the size follows content changes.
     */
    private val mOnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            mRootView?.let {
                // Once attached, the listener lives on the window's observer; keep that one for removal.
                mViewTreeObserver = it.viewTreeObserver
                mRootViewWidth = it.measuredWidth
                mRootViewHeight = it.measuredHeight
                mLastPosInfo.viewWidth = mRootViewWidth
                mLastPosInfo.viewHeight = mRootViewHeight
            }
        }
    }

    /**
     * Adds the listener only once. In performCreate the root has no parent yet, so the observer
     * obtained here is the view's own. The layout callback later refreshes the reference to the
     * window's observer.
     */
    private fun addViewTreeObserverListener() {
        if (mViewTreeObserver == null && mRootView != null) {
            mViewTreeObserver = mRootView?.viewTreeObserver
            mViewTreeObserver?.addOnGlobalLayoutListener(mOnGlobalLayoutListener)
        }
    }

    /**
     * If the stored observer is no longer alive, the root's current one is fetched instead.
     * Removal happens only on an alive observer. With no root and a dead stored observer, nothing
     * is removed.
     */
    private fun removeViewTreeObserverListener() {
        if (mViewTreeObserver?.isAlive != true) {
            mViewTreeObserver = mRootView?.viewTreeObserver
        }
        if (mViewTreeObserver?.isAlive == true) {
            mViewTreeObserver?.removeOnGlobalLayoutListener(mOnGlobalLayoutListener)
        }
    }

    /**
     * Only requests a layout pass. The position changes only when updateViewLayout assigns new
     * params.
     */
    open fun immInvalidate() {
        FloatLogger.logI(TAG, "immInvalidate and requestLayout")
        mRootView?.requestLayout()
    }

    val floatView: View?
        get() = mRootView

    /**
     * 通过 Handler 提交任务
     */
    fun post(run: Runnable) {
        // Does nothing after performDestroy or when the constructing thread had no looper.
        mHandler?.post(run)
    }

    /**
     * Same as post, with the same no-op conditions.
     */
    fun postDelayed(run: Runnable, delay: Long) {
        mHandler?.postDelayed(run, delay)
    }

    protected fun <T : View?> findViewById(id: Int): T? {
        // Searches from the root, so the child's views are included. It returns null before
        // performCreate and after performDestroy.
        return mRootView?.findViewById(id)
    }

    /**
     * 为该 View 设置一个不消费触摸事件的监听
     */
    fun setFVNotResponseTouchEvent(notResponseTouchEvent: View?) {
        // This replaces any existing touch listener on that view. Returning false leaves the event
        // unconsumed, so the view's own touch handling still runs.
        notResponseTouchEvent?.setOnTouchListener(NoopTouchListener)
    }

    private object NoopTouchListener : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?) = false
    }

    /*********************拖拽 start**************************/
    @JvmField
    var mTouchProxy = TouchProxy(this)
    /**
     * x and y are added to the margins as per-event offsets. The new position is then applied and
     * clamped through updateViewLayout.
     */
    override fun onMove(xAtDown: Int, yAtDown: Int, x: Int, y: Int) {
        if (!canDrag()) {
            detach()
            return
        }
        normalLayoutParams?.apply {
            leftMargin += x
            topMargin += y
        }
        updateViewLayout(tag, false)
    }

    /**
     * Without edge pinning the drop position is saved at once. With it, the save happens when the
     * snap animation ends.
     */
    override fun onUp(x: Int, y: Int) {
        if (!canDrag()) {
            return
        }
        if (viewProps.edgePinned.not()) {
            endMoveAndRecord()
            return
        }
        animatedMoveToEdge()
    }

    override fun onDown(x: Int, y: Int) {
        if (!canDrag()) {
        }
    }

    /**
     * With isActivityBackResume true, the margins are reloaded from the saved position:
     * orientation 1 uses portraitPoint, and any other value uses landscapePoint. Otherwise the
     * current margins are recorded into mLastPosInfo. The measured size then overrides width and
     * height when it is non-zero, the margins are clamped, and the params are assigned to the
     * root.
     */
    open fun updateViewLayout(tag: String, isActivityBackResume: Boolean) {
        if (!canDrag()) {
            FloatLogger.logE(TAG, "$tag 悬浮窗不支持拖拽，无需更新位置")
            return
        }
        FloatLogger.logI(TAG, "$tag $isActivityBackResume updateViewLayout")
        if (mRootView == null || mChildView == null || normalLayoutParams == null) {
            return
        }
        if (isActivityBackResume) {
            val mFloatViewPosInfo = FloatViewManager.INSTANCE.getFloatViewPos(tag)
            if (mFloatViewPosInfo != null) {
                if (mFloatViewPosInfo.orientation == 1) {
                    //切换到竖屏
                    normalLayoutParams?.leftMargin = mFloatViewPosInfo.portraitPoint.x
                    normalLayoutParams?.topMargin = mFloatViewPosInfo.portraitPoint.y
                } else {
                    //切换到横屏
                    normalLayoutParams?.leftMargin = mFloatViewPosInfo.landscapePoint.x
                    normalLayoutParams?.topMargin = mFloatViewPosInfo.landscapePoint.y
                }
            }
        } else {
            mLastPosInfo.setPortrait()
            mLastPosInfo.leftMargin = normalLayoutParams?.leftMargin ?: 0
            mLastPosInfo.topMargin = normalLayoutParams?.topMargin ?: 0
        }
        if (mRootViewWidth != 0) {
            normalLayoutParams?.width = mRootViewWidth
        }
        if (mRootViewHeight != 0) {
            normalLayoutParams?.height = mRootViewHeight
        }
        resetBorderline(normalLayoutParams)
        mRootView?.layoutParams = normalLayoutParams
    }

    /**
     * 对视图边界的限制
     */
    private fun resetBorderline(normalFrameLayoutParams: FrameLayout.LayoutParams?) {
        // Subclasses returning false skip clamping, so margins may go negative or off screen.
        if (restrictBorderline() == false) {
            return
        }
        if (normalFrameLayoutParams != null) {
            if (FloatLogger.isPortrait()) {
                if (normalFrameLayoutParams.topMargin >= screenLongSideLength - mRootViewHeight) {
                    normalFrameLayoutParams.topMargin = screenLongSideLength - mRootViewHeight
                }
            } else {
                if (normalFrameLayoutParams.topMargin >= screenShortSideLength - mRootViewHeight) {
                    normalFrameLayoutParams.topMargin = screenShortSideLength - mRootViewHeight
                }
            }
            if (FloatLogger.isPortrait()) {
                if (normalFrameLayoutParams.leftMargin >= screenShortSideLength - mRootViewWidth) {
                    normalFrameLayoutParams.leftMargin = screenShortSideLength - mRootViewWidth
                }
            } else {
                if (normalFrameLayoutParams.leftMargin >= screenLongSideLength - mRootViewWidth) {
                    normalFrameLayoutParams.leftMargin = screenLongSideLength - mRootViewWidth
                }
            }
            if (normalFrameLayoutParams.topMargin <= 0) {
                normalFrameLayoutParams.topMargin = 0
            }
            if (normalFrameLayoutParams.leftMargin <= 0) {
                normalFrameLayoutParams.leftMargin = 0
            }
        }
    }

    /**
     * 获取屏幕的短边长度。
     *
     * @return 短边长度
     */
    val screenShortSideLength: Int
        get() {
            // Picks a dimension by isPortrait() rather than taking the smaller one. It is the
            // short side only when that flag matches the real display.
            return if (FloatLogger.isPortrait()) {
                DensityUtils.getDisplayWidth()
            } else {
                DensityUtils.getDisplayHeight()
            }
        }

    /**
     * 获取屏幕的长边长度。
     *
     * @return 长边长度
     */
    val screenLongSideLength: Int
        get() {
            // The same flag-based choice as the short side, with the dimensions swapped.
            return if (FloatLogger.isPortrait()) {
                DensityUtils.getDisplayHeight()
            } else {
                DensityUtils.getDisplayWidth()
            }
        }

    /**
     * Snaps horizontally within the parent. The target is the right edge if left is beyond the
     * midpoint of the travel range, and 0 otherwise. With a parent 1080 wide and a view 200 wide
     * the threshold is 440, so left 500 animates to 880 over 150 ms. If the view is unattached or
     * unmeasured, it returns without animating or saving.
     */
    private fun animatedMoveToEdge() {
        val viewWidth = mRootView?.width ?: return
        val parent = mRootView?.parent as? ViewGroup ?: return
        val layoutAttrs = normalLayoutParams ?: return
        val left = layoutAttrs.leftMargin
        val parentWidth = parent.width
        if (viewWidth <= 0 || parentWidth <= 0) {
            return
        }
        val destX = if (left > (parentWidth - viewWidth) / 2) {
            parentWidth - viewWidth
        } else {
            0
        }
        ValueAnimator.ofInt(left, destX).apply {
            duration = 150
            addUpdateListener(MarginUpdateListener(layoutAttrs, viewWidth, parent))
            addListener(MoveEndListener(layoutAttrs, viewWidth, parent))
            start()
        }
    }

    private fun makeAnimator(left: Int, viewWidth: Int, parentWidth: Int, block: ValueAnimator.() -> Unit) {
        if (viewWidth <= 0 || parentWidth <= 0) {
            return
        }
        val destX = if (left > (parentWidth - viewWidth) / 2) {
            parentWidth - viewWidth
        } else {
            0
        }
        ValueAnimator.ofInt(left, destX).apply {
            duration = 150
            block()
            start()
        }
    }

    /**
     * Writes each animated value into the shared normalLayoutParams. Every frame therefore passes
     * through updateViewLayout, including its clamping and its canDrag check.
     */
    private inner class MarginUpdateListener(
        private val layoutAttrs: FrameLayout.LayoutParams,
        private val viewSize: Int,
        private val parent: ViewGroup
    ) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animator: ValueAnimator) {
            layoutAttrs.leftMargin = animator.animatedValue as Int
            updateViewLayout(tag, false)
        }
    }

    private inner class MoveEndListener(
        private val layoutAttrs: FrameLayout.LayoutParams,
        private val viewSize: Int,
        private val parent: ViewGroup
    ) : AnimatorListenerAdapter() {
        /**
         * AnimatorListenerAdapter's end callback also fires after a cancel, so the position is
         * saved in either case.
         */
        override fun onAnimationEnd(animation: Animator) {
            endMoveAndRecord()
        }
    }
    /*********************拖拽 start end******************************/

    internal fun addAnimation(context: Context, result: (() -> Unit)? = null) {
        // When animating, result runs from the animation's end callback, not when this method
        // returns.
        if (isManual.not()) {
            result?.invoke()
            return
        }
        getResAni(true, context).also {
            it.setAnimationListener(ShowAnimationListener(result))
            floatView?.startAnimation(it)
        }
    }

    /**
     * Mirrors addAnimation with the exit animation. The nullable context is passed straight to
     * AnimationUtils.
     */
    internal fun removeAnimation(context: Context?, result: (() -> Unit)? = null) {
        if (isManual.not()) {
            result?.invoke()
            return
        }
        getResAni(false, context).also {
            it.setAnimationListener(HideAnimationListener(result))
            floatView?.startAnimation(it)
        }
    }

    /**
     * Only the end event is forwarded. Start and repeat are ignored.
     */
    private class ShowAnimationListener(private val callback: (() -> Unit)?) : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) = Unit

        override fun onAnimationEnd(animation: Animation?) {
            callback?.invoke()
        }

        override fun onAnimationStart(animation: Animation?) = Unit
    }

    /**
     * Identical in behaviour to ShowAnimationListener.
     */
    private class HideAnimationListener(private val callback: (() -> Unit)?) : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) = Unit

        override fun onAnimationEnd(animation: Animation?) {
            callback?.invoke()
        }

        override fun onAnimationStart(animation: Animation?) = Unit
    }

    /**
     * aniType 1 selects the alpha pair, and any other value, including the default 0, selects the
     * push_top pair. Each call loads a new Animation instance.
     */
    fun getResAni(isIn: Boolean, context: Context?): Animation {
        when (aniType == 1) {
            true -> return if (isIn) {
                AnimationUtils.loadAnimation(context, R.anim.alpha_in)
            } else {
                AnimationUtils.loadAnimation(context, R.anim.alpha_out)
            }

            else -> return if (isIn) {
                AnimationUtils.loadAnimation(context, R.anim.push_top_in)
            } else {
                AnimationUtils.loadAnimation(context, R.anim.push_top_out)
            }
        }

    }

    companion object {
        const val TAG = "LKAbsFloatView"
        /**
         * Instantiates targetClass reflectively through its no-argument constructor. A class that
         * is not an AbsFloatView fails the cast with ClassCastException. The tag is assigned here
         * before anything reads the lazy mLastPosInfo, so position storage uses the intent's tag.
         */
        fun build(fvIntent: FVIntent): AbsFloatView {
            val view = fvIntent.targetClass.newInstance() as AbsFloatView
            return view.apply {
                bundle = fvIntent.bundle
                mode = fvIntent.mode
                type = fvIntent.type
                tag = fvIntent.tag
                setActivity(fvIntent.activity)
                isManual = fvIntent.manualAttach
            }
        }
    }
}
