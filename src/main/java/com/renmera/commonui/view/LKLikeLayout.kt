/*
 * Draws a like effect when the user double-taps: two touch-downs within 300 ms show one main heart
 * at the touch point, and three or four small icons fly up from it. onTouchEvent detects the
 * double tap and calls drawHeartAnimator, which adds each image as a child view and starts its
 * animators. The heart pops in, then HideSetListener chains a fade, grow and rise. Each flying
 * icon follows a random cubic Bezier path built by getPointFs, BezierEvaluator and
 * PathUpdateListener. Every added view removes itself when its last animation ends.
 */
package com.renmera.commonui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.renmera.commonui.R
import com.renmera.sdk.common.utils.DensityUtils
import java.util.Random

/*
* 点赞效果的实现
* */
class LKLikeLayout : FrameLayout {
    /**
     * Set in init(), which the init block runs for every constructor. The same instance is shown
     * by every heart ImageView.
     */
    private lateinit var mHeartMainDrawable: Drawable
    private val interpolators = ArrayList<Interpolator>()
    /**
     * Eight drawables, one picked at random per flying icon with nextInt(icons.size), so the list
     * must not be empty.
     */
    private val icons = ArrayList<Drawable>()


    /**
     * Time of the last ACTION_DOWN in milliseconds. Because it starts at 0, the first press never
     * counts as a double tap.
     */
    private var currentTime = 0L
    /**
     * 两次点击的时间间隔
     */
    private val timeout = 300

    /**
     * 双击点赞的回调
     */
    private var mGestureCallback: GestureCallback? = null


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        init()
    }

    /**
     * 一些资源的初始化
     */
    private fun init() {
        mHeartMainDrawable = resources.getDrawable(R.drawable.commonui_like_heart_main)
        icons.add(resources.getDrawable(R.drawable.commonui_like_heart_child1))
        icons.add(resources.getDrawable(R.drawable.commonui_like_heart_child2))
        icons.add(resources.getDrawable(R.drawable.commonui_like_heart_child3))
        icons.add(resources.getDrawable(R.drawable.commonui_like_heart_child4))
        icons.add(resources.getDrawable(R.drawable.commonui_like_dumbbell_child1))
        icons.add(resources.getDrawable(R.drawable.commonui_like_dumbbell_child2))
        icons.add(resources.getDrawable(R.drawable.commonui_like_dumbbell_child3))
        icons.add(resources.getDrawable(R.drawable.commonui_like_dumbbell_child4))
        interpolators.add(DecelerateInterpolator())

        /**
         * 防止点赞心超过view的边界时被裁剪
         */
        clipChildren = false
    }

    /**
     * 设置双击点赞的回调
     */
    public fun setGestureCallback(gestureCallback: GestureCallback?) {
        mGestureCallback = gestureCallback
    }

    /**
     * 画出点赞心出现以及吊起的动画
     */
    public fun drawHeartAnimator(event: MotionEvent?): Boolean {
        // The non-null assertion throws on a null event. Only x and y are read.
        val touchX = event!!.x
        val touchY = event.y
        // nextInt(2) is 0 or 1, so addCount is 3 or 4 and the do-while adds exactly that many
        // icons: for 3, i runs 1, 2, 3.
        var addCount = Random().nextInt(2) + 3
        if (addCount > 0) {
            var i = 0
            do {
                i++
                addFlyDanceView(touchX, touchY)
            } while (i < addCount)
        }
        // The heart is added last, so it draws above the icons.
        addHeartView(touchX, touchY)
        return false
    }

    /**
     * 添加点击事件，这里实在onTouchEvent的down中去进行处理
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 两次按下的间隔小于timeout时视为双击
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Taps at 1000 and 1250 ms are 250 ms apart, under 300, so both fire. currentTime
            // updates on every down, so a third tap 200 ms later fires again.
            var cmt = System.currentTimeMillis()
            if (cmt - currentTime < timeout) {
                // The callback runs before the animation, and its Boolean result is ignored.
                mGestureCallback?.onDoubleTap(event)
                drawHeartAnimator(event)
            }
            currentTime = cmt
        }
        return super.onTouchEvent(event)
    }

    /**
     * 添加心形动画
     * 这里使用的像素，后续如果有需要可以优化为dp
     */
    private fun addHeartView(event_x: Float, event_y: Float) {
        var layoutWidth = mHeartMainDrawable.intrinsicWidth
        var layoutHeight = mHeartMainDrawable.intrinsicHeight
        val layoutParams = FrameLayout.LayoutParams(layoutWidth, layoutHeight)
        // Centres the heart horizontally on the touch and sets its bottom edge there. A 100×80
        // drawable tapped at (300, 400) gets margins 250 and 320.
        layoutParams?.leftMargin = (event_x - mHeartMainDrawable.intrinsicWidth / 2).toInt()
        layoutParams?.topMargin = (event_y - mHeartMainDrawable.intrinsicHeight).toInt()
        val context = context
        val img = ImageView(context)
        // The imageMatrix rotation below only takes effect with the MATRIX scale type.
        img?.scaleType = ImageView.ScaleType.MATRIX
        val matrix = Matrix()
        matrix.postRotate(getRandomRotate())
        img?.imageMatrix = matrix
        img?.setImageDrawable(mHeartMainDrawable)
        img?.layoutParams = layoutParams
        addView(img)
        val showAnimSet = getShowAnimSet(img)
        val hideAnimSet = getHideAnimSet(img)
        // The 100 ms pop-in runs first, then HideSetListener starts the 500 ms hide, so a heart
        // lives about 600 ms.
        showAnimSet.start()
        showAnimSet.addListener(HideSetListener(hideAnimSet))
        hideAnimSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Removing the view here keeps repeated double taps from piling up child views.
                super.onAnimationEnd(animation)
                /**
                 * 移除心形的View
                 */
                removeView(img)
            }
        })
    }

    /**
     * 获取隐藏的动画
     */
    private fun getHideAnimSet(view: ImageView): AnimatorSet {
        // Over 500 ms the heart fades to 0.1 alpha, doubles in size and rises 150 px, all
        // together.
        val alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.1f)
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 2f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 2f)
        val translationY = ObjectAnimator.ofFloat(view, "translationY", 0f, -150f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(alpha, scaleX, scaleY, translationY)
        animatorSet.duration = 500
        return animatorSet
    }

    /**
     * 获取出现的动画
     */
    private fun getShowAnimSet(view: ImageView): AnimatorSet {
        val scaleX: ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1f)
        val scaleY: ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleX, scaleY)
        animatorSet.duration = 100
        return animatorSet
    }

    /**
     * 添加心形动画随机的角度
     */
    private fun getRandomRotate(): Float {
        // nextInt(20) gives 0..19, so the tilt lies between -10 and 9 degrees.
        return (Random().nextInt(20) - 10).toFloat()
    }

    /**
     * 添加飘起来的子View
     */
    public fun addFlyDanceView(x: Float, y: Float) {
        var drawable = icons[Random().nextInt(icons.size)]
        val layoutParams = FrameLayout.LayoutParams(drawable.intrinsicWidth, drawable.intrinsicHeight)
        val iv = ImageView(context)
        iv.layoutParams = layoutParams
        iv.setImageDrawable(drawable)
        addView(iv)
        // The icon is centred on the touch with its bottom edge there. PathUpdateListener then
        // overwrites x and y on every frame.
        iv.x = x - drawable.intrinsicWidth / 2
        iv.y = y - drawable.intrinsicHeight
        val animatorSet = getAnimatorSet(iv!!, x, y)
        animatorSet.start()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                removeView(iv)
            }
        })
    }

    /**
     *为子View添加动画
     */
    private fun getAnimatorSet(iv: ImageView, x: Float, y: Float): AnimatorSet {
        // With evenly spaced keyframes 1, 1, 1, 0.2, the icon stays opaque for the first two
        // thirds of its progress and then fades.
        val alpha = ObjectAnimator.ofFloat(iv, "alpha", 1f, 1f, 1f, 0.2f)
        alpha.duration = 1000
        // The value is one of 0.0, 0.1, ..., 1.0, and anything below 0.4 is raised to 0.4. For
        // example, 2 becomes 0.2, then 0.4.
        val randomScale = (Random().nextInt(11) * 1.0f) / 10 //random.nextInt(11)是为了生成一个在[0,10]之间的随机数
        val xScale = if (randomScale < 0.4f) 0.4f else randomScale;
        val scaleX = ObjectAnimator.ofFloat(iv, "scaleX", 1f, xScale)
        val scaleY = ObjectAnimator.ofFloat(iv, "scaleY", 1f, xScale)
        val animSet = AnimatorSet()
        animSet.playTogether(scaleX, scaleY)
        // A 1 ms duration turns the resize into a near-instant jump at the start.
        animSet.duration = 1
        val bzierAnimator = getBzierAnimator(iv, x, y)
        val set = AnimatorSet()
        // The set ends when the 1000 ms alpha and path animators finish.
        set.playTogether(alpha, animSet, bzierAnimator)
        set.setTarget(iv)
        return set
    }

    /**
     * 获取贝塞尔曲线的动画
     */
    private fun getBzierAnimator(iv: ImageView, x: Float, y: Float): ValueAnimator {
        // pfs[0] and pfs[3] are the animated start and end values. pfs[1] and pfs[2] stay fixed
        // inside the evaluator as control points.
        val pfs = getPointFs(x, y)
        val tPointF = pfs[1]
        val fPointF = pfs[2]
        val bzierAnimator = ValueAnimator.ofObject(BezierEvaluator(tPointF, fPointF), pfs[0], pfs[3])
        bzierAnimator.addUpdateListener(PathUpdateListener(iv))
        bzierAnimator.setTarget(iv)
        bzierAnimator.duration = 1000
        bzierAnimator.interpolator = interpolators[0]
        return bzierAnimator
    }

    /**
     * 贝塞尔曲线的四个点
     */
    private fun getPointFs(x: Float, y: Float): ArrayList<PointF> {
        val offsetPxY = DensityUtils.dip2px(50)
        val fly_y = y - offsetPxY

        val offsetPxX = DensityUtils.dip2px(60)
        // delta_x lies in [-60 dp, 60 dp) and sets the sideways end. fly_height lies in [60 dp,
        // 180 dp) and sets how high the path ends.
        var delta_x = Random().nextInt(DensityUtils.dip2px(120)).toFloat() - offsetPxX
        var fly_height = Random().nextInt(DensityUtils.dip2px(120)).toFloat() + DensityUtils.dip2px(60)

        var direction = 1.0f
        var offsetTmpX = 0;
        // Both branches draw the same [0, 90 dp) offset and differ only in sign, so the control
        // points bend toward the end point's side. A delta_x of exactly 0 bends left.
        if (delta_x > 0) {
            direction = 1.0f
            offsetTmpX = Random().nextInt(DensityUtils.dip2px(90))
        } else {
            direction = -1.0f
            offsetTmpX = Random().nextInt(DensityUtils.dip2px(90))
        }
        val delta_X = offsetTmpX * direction
        // In dp, with fly_height 120: left is 30 and ll is 60. The control points sit 60 and 110
        // above fly_y, and the end sits 170 above, a steady climb.
        val left = fly_height / 4
        val ll = 2 * left
        val pointList = ArrayList<PointF>()
        pointList.add(PointF())
        pointList[0].x = x
        pointList[0].y = fly_y
        pointList.add(PointF())
        pointList[1].x = x + delta_X
        pointList[1].y = fly_y - DensityUtils.dip2px(30) - left
        pointList.add(PointF())
        pointList[2].x = x + delta_X
        pointList[2].y = fly_y - DensityUtils.dip2px(50) - ll
        pointList.add(PointF())
        pointList[3].x = x + delta_x
        pointList[3].y = fly_y - DensityUtils.dip2px(50) - fly_height
        return pointList
    }


    /**
     * 双击点赞的回调函数
     */
    interface GestureCallback {
        /**
         * Called from onTouchEvent with the second ACTION_DOWN of a double tap.
         */
        fun onDoubleTap(event: MotionEvent): Boolean
    }

    class BezierEvaluator(private val p1: PointF, private val p2: PointF) : TypeEvaluator<PointF> {
        override fun evaluate(fraction: Float, p0: PointF, p3: PointF): PointF {
            val retPointF = PointF()
            // At fraction 0 this gives p0, at 1 it gives p3, and at 0.5 it gives (p0 + 3p1 + 3p2 +
            // p3) / 8.
            retPointF.x = p0.x * (1 - fraction) * (1 - fraction) * (1 - fraction) + 3 * p1.x * fraction * (1 - fraction) * (1 - fraction) + 3 * p2.x * fraction * fraction * (1 - fraction) + p3.x * fraction * fraction * fraction
            retPointF.y = p0.y * (1 - fraction) * (1 - fraction) * (1 - fraction) + 3 * p1.y * fraction * (1 - fraction) * (1 - fraction) + 3 * p2.y * fraction * fraction * (1 - fraction) + p3.y * fraction * fraction * fraction
            return retPointF
        }
    }
}
