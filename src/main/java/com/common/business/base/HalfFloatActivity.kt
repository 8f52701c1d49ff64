/*
 * Lets an activity open as a normal page, as a half-height sheet, or as a full-height sheet that
 * the user can drag down to fold or close. The mode comes from the launching intent and sets
 * foldDistance, the sheet's resting offset. Before the content view is set, parseModel must run
 * first because step1 reads the mode; step2 then styles the root and places the sheet after
 * layout. In the float modes dispatchTouchEvent moves the sheet's translationY during vertical
 * drags while the scroll view is at its top. On release it snaps the sheet to 0 or foldDistance,
 * or finishes, and the title fades with each fold change.
 */
package com.common.business.base

import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import com.renmera.sdk.common.utils.DensityUtils
import kotlin.math.abs

abstract class HalfFloatActivity() : AbsActivity() {



    companion object {

        //打开当前Activity的方式，默认以普通的方式打开
        const val KEY_MODEL = "key_model"

        //普通界面，我们自己定义
        const val MODEL_GENERAL = "model_general"

        //半透明悬浮界面-背景透明
        const val MODEL_HALF_FLOAT = "model_half_float"

        //全透明悬浮界面-背景透明
        const val MODEL_FULL_FLOAT = "model_full_float"

        const val STATUS_FOLD = "status_fold"

        const val STATUS_UNFOLD = "status_unfold"

        const val TOUCH_DOWN = "touch_down"

        const val TOUCH_DRAG = "touch_drag"
    }


    /**
     * Subclasses supply the title view whose alpha reflects fold state, and the scroll view whose
     * top position decides whether drags move the sheet.
     */
    abstract fun findSliceTop(): ViewGroup
    abstract fun findSliceScroll(): ViewGroup

    //sliceTop(标题栏) alpha 更改时的回调
    protected open fun onPageFoldStatusChange(isFold: Boolean) {

    }

    protected fun findSliceContainer(): ViewGroup {
        // A container id of 0 means a subclass provided neither the id nor its own container.
        if (getAbsContainerId() == 0) throw IllegalArgumentException("findSliceContainer() must be override or getAbsContainerId() override")
        val sliceContainer = findViewById<ViewGroup>(getAbsContainerId())
        // The sheet that moves is the parent of the container view, not the container itself, and
        // it is painted white so it stays opaque over the transparent root.
        val viewGroup: ViewGroup = sliceContainer.parent as ViewGroup
        viewGroup.setBackgroundColor(Color.WHITE)
        return viewGroup
    }

    var model = MODEL_GENERAL
    /**
     * Starts folded; the release logic and the background click both read it to decide whether to
     * unfold, fold or close.
     */
    var hal_float_status = STATUS_FOLD
    var animatorTime = 250L
    var lastY: Float = 0f
    var downX: Float = 0f
    var downY: Float = 0f
    var isBeingVerticalDragged = false
    var mTouchSlop = 0
    /**
     * Replaced in parseModel: 144 dp in half-float mode, 0 otherwise.
     */
    var foldDistance = DensityUtils.dip2px(144)
    /**
     * Written on each down and move but not read in this class.
     */
    var touchStatus = TOUCH_DOWN

    var sliceTop: ViewGroup? = null
    var sliceScroll: ViewGroup? = null
    var sliceContainer: ViewGroup? = null

    /**
     * Looks the view up once and caches it; the same caching holds for _sliceScroll and
     * _sliceContainer.
     */
    private fun _sliceTop(): ViewGroup {
        if (sliceTop != null) return sliceTop as ViewGroup
        sliceTop = findSliceTop()
        return sliceTop as ViewGroup
    }

    private fun _sliceScroll(): ViewGroup {
        if (sliceScroll != null) return sliceScroll as ViewGroup
        sliceScroll = findSliceScroll()
        return sliceScroll as ViewGroup
    }

    private fun _sliceContainer(): ViewGroup {
        if (sliceContainer != null) return sliceContainer as ViewGroup
        sliceContainer = findSliceContainer()
        return sliceContainer as ViewGroup
    }

    protected fun defaultFoldDistance(): Int {
        return DensityUtils.dip2px(144)
    }

    override fun beforeSetContentView() {
        parseModel()
        step1()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        step2()
    }

    override fun finish() {
        super.finish()
        if (model == MODEL_GENERAL) {
            //不处理
        } else if (model == MODEL_HALF_FLOAT || model == MODEL_FULL_FLOAT) {
            //这个函数必须在finish后者startActivity之后才会生效
            overridePendingTransition(0, 0)
        }
    }

    private fun parseModel() {
        val bundle: Bundle? = this.intent.extras
        // A missing extra, or no extras at all, leaves the mode as MODEL_GENERAL.
        bundle?.getString(KEY_MODEL, MODEL_GENERAL)?.let { model = it }

        if (model == MODEL_HALF_FLOAT) {
            foldDistance = defaultFoldDistance()
        } else if (model == MODEL_FULL_FLOAT) {
            foldDistance = 0
        } else {
            foldDistance = 0
        }
    }

    private fun step1() {
        val configuration = ViewConfiguration.get(this)
        // Minimum movement in pixels before a move can count as a vertical drag.
        mTouchSlop = configuration.scaledTouchSlop

        if (model == MODEL_GENERAL) {
            //不处理
        } else if (model == MODEL_HALF_FLOAT || model == MODEL_FULL_FLOAT) {
            //不启动动画的方式跳转
            overridePendingTransition(0, 0)
        }


    }

    private fun step2() {
        if (model == MODEL_GENERAL) {
            val viewGroup = findViewById(android.R.id.content) as ViewGroup
            viewGroup.setBackgroundColor(Color.WHITE)
        } else if (model == MODEL_HALF_FLOAT) {
            //底层容器透明度
            val viewGroup = findViewById(android.R.id.content) as ViewGroup
            viewGroup.setBackgroundColor(Color.TRANSPARENT) //全透，半遮盖，点击可关闭此页面
            _sliceTop().alpha = 0F
            // Hidden until after layout so it never shows unshifted; the posted runnable shifts it
            // down by foldDistance, then shows it.
            _sliceContainer().visibility = View.INVISIBLE
            _sliceContainer().post(object : Runnable {
                override fun run() {
                    _sliceContainer().translationY = foldDistance.toFloat()
                    _sliceContainer().visibility = View.VISIBLE
                }
            })
            // Taps on the transparent root close the page only while folded and only when the last
            // touch-down was above the sheet's top edge on screen.
            viewGroup.setOnClickListener {
                if (STATUS_FOLD == hal_float_status) {
                    //准备关闭页面--折叠
                    val location: IntArray = IntArray(2)
                    _sliceContainer().getLocationOnScreen(location)
                    //y轴坐标
                    if (downY < location[1]) {
                        finish()
                    }
                }
            }
        } else if (model == MODEL_FULL_FLOAT) {
            //底层容器透明度
            val viewGroup = findViewById(android.R.id.content) as ViewGroup
            viewGroup.setBackgroundColor(Color.TRANSPARENT) //全透，全遮盖
            _sliceContainer().visibility = View.VISIBLE
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // General mode keeps the default touch handling.
        if (model != MODEL_HALF_FLOAT && model != MODEL_FULL_FLOAT) {
            return super.dispatchTouchEvent(ev)
        }
        val x = ev.rawX
        val y = ev.rawY
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStatus = TOUCH_DOWN
                lastY = y
                downX = x
                downY = y
                isBeingVerticalDragged = false
            }
            MotionEvent.ACTION_MOVE -> {
                touchStatus = TOUCH_DRAG
                var dy = y - lastY
                // A gesture becomes a vertical drag once, e.g. down at (100,500) and move to
                // (105,520) with a slop of 16: 20 > 16 and 20 > 5. It stays one until the next
                // down.
                if (!isBeingVerticalDragged && (abs(y - downY) > mTouchSlop) && (abs(
                        y - downY
                    )) > abs(x - downX)
                ) {
                    isBeingVerticalDragged = true
                }
                // Scrolling to the top and scrolling up to fold
                if (!isBeingVerticalDragged) {
                    return super.dispatchTouchEvent(ev)
                }
                var direction = dy >= 0//up,down
                lastY = y

                // While the list can still scroll up, the move goes to the list and the title is
                // shown; the sheet moves only once the list is at its top.
                if (_sliceScroll().canScrollVertically(-1)) { //TOP_VERTICAL
                    _onPageFoldStatusChange(false)
                    return super.dispatchTouchEvent(ev)
                } else {
                    var dY = 0f
                    if (dY < _sliceContainer().translationY) {
                        //限制 translationY 不小于 0
                        if (dY + _sliceContainer().translationY + dy < dY) {
                            dy = dY - _sliceContainer().translationY
                        }
                        _sliceContainer().translationY = _sliceContainer().translationY + dy
                        _onPageFoldStatusChange(true)
                        return true
                    } else if (dY == _sliceContainer().translationY) {
                        //case下拉
                        if (direction) {
                            // Determine if folding
                            _sliceContainer().translationY = _sliceContainer().translationY + dy
                            _onPageFoldStatusChange(true)
                            return true
                        }
                    } else {
                        return true
                    }
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                if (_sliceScroll().canScrollVertically(-1)) {
                    _onPageFoldStatusChange(false)
                    //因为上面往下继续滑动，而页面可继续滑动
                    return super.dispatchTouchEvent(ev)
                } else if (!isBeingVerticalDragged) {
                    return super.dispatchTouchEvent(ev)
                }
                // Release zones: (0, foldPos] toggles fold state, (foldPos, closePos] snaps back,
                // beyond closePos closes. With foldPos 432 and closePos 882, a release at 600
                // snaps to 432 and one at 900 finishes.
                val foldPos = foldDistance
                val closePos = foldDistance + DensityUtils.dip2px(150)

                if (0 < _sliceContainer().translationY && _sliceContainer().translationY <= foldPos) {
                    // Releasing inside the fold zone flips the state: a folded sheet opens fully
                    // to 0, an open one returns to foldDistance.
                    if (hal_float_status == STATUS_FOLD) {
                        hal_float_status = STATUS_UNFOLD
                        //切换初始状态
                        _onPageFoldStatusChange(false)
                        animateTranslationY(0f - _sliceContainer().translationY)
                    } else {
                        hal_float_status = STATUS_FOLD
                        //切换初始状态
                        _onPageFoldStatusChange(true)
                        animateTranslationY(foldDistance - _sliceContainer().translationY)
                    }
                    return true
                } else if (foldPos < _sliceContainer().translationY && _sliceContainer().translationY <= closePos) {
                    // In full-float mode foldPos is 0, so a short pull always snaps back open.
                    if (foldPos == 0) {
                        hal_float_status = STATUS_UNFOLD
                        //切换初始状态
                        _onPageFoldStatusChange(false)
                        animateTranslationY(0f - _sliceContainer().translationY)
                    } else {
                        hal_float_status = STATUS_FOLD
                        //切换初始状态
                        _onPageFoldStatusChange(true)
                        animateTranslationY(foldPos - _sliceContainer().translationY)
                    }
                    return true
                } else if (_sliceContainer().translationY > closePos) {
                    finish()
                    return true
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Takes an offset, not a target: it animates from the current translationY to current plus dy,
     * so callers pass target minus current.
     */
    private fun animateTranslationY(dy: Float) {
        //使用属性动画将View滑动到达目标位置
        val translationY: ObjectAnimator = ObjectAnimator.ofFloat(
            _sliceContainer(),
            "translationY",
            _sliceContainer().translationY,
            (_sliceContainer().translationY + dy)
        )
        translationY.setDuration(animatorTime)
        translationY.start()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return super.onTouchEvent(event)
    }


    private fun _onPageFoldStatusChange(isFold: Boolean) {
        if (isFold) {
            // Only runs from a fully shown title, so repeated move events don't restart the fade;
            // during a fade alpha is neither 0 nor 1 and calls are ignored. The same holds for the
            // unfold branch below.
            if (_sliceTop().alpha != 1F) return
            // Starts the fade at 0.9 rather than 1 so the title visibly changes at once.
            _sliceTop().alpha = 0.9F //要见过度画面
            val translationY =
                ObjectAnimator.ofFloat(_sliceTop(), "alpha", 0.9f, 0f)
            translationY.setDuration(animatorTime)
            translationY.start()
            onPageFoldStatusChange(isFold)
        } else {
            if (_sliceTop().alpha != 0F) return
            _sliceTop().alpha = 0.1F //要见过度画面
            val translationY =
                ObjectAnimator.ofFloat(_sliceTop(), "alpha", 0.1f, 1f)
            translationY.setDuration(animatorTime)
            translationY.start()
            onPageFoldStatusChange(isFold)
        }
    }


}
