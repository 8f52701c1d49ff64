/*
 * Draws its children through a circular hole that grows or shrinks around a point near the bottom
 * centre. onSizeChanged derives the centre and both radii from the view size. startShowAnimate and
 * startHideAnimate animate the radius between those radii and rebuild the shared circle path on
 * each frame, and dispatchDraw clips to that path while it is non-empty. A start requested before
 * the first size pass waits in runTask until onSizeChanged posts it. At the end of each animation
 * the listener calls the callback and empties the path, which turns clipping off.
 */
package com.renmera.business.runTrack

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.Region
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

/**
 * des: 倒计时扩散效果
 */

class CountDownExpandLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) :
    FrameLayout(context, attrs, defStyle) {
    private var mCenterX = 0f
    private var mCenterY = 0f
    private var mCircleRadiusSmall = 0f
    private var mCircleRadiusBig = 0f
    private var mCurrentHoleRadius = 0f
    private var mVauleAnimator: ValueAnimator? = null
    /**
     * Clip shape shared by the animators and dispatchDraw; an empty path, as at construction or
     * after reset, means children draw unclipped.
     */
    var circle: Path? = Path()
    /**
     * Animation waiting for the first onSizeChanged; a second start before then replaces the
     * first, so only the last one runs.
     */
    var runTask: Runnable? = null
    var animateCallBack: AnimateCallBack? = null

    init {
        setBackgroundColor(Color.parseColor("#00000000"))

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mCenterX = 1.0f * w / 2
        // Centre sits 90% of the way down; with w=1080 and h=1920 it is (540, 1728).
        mCenterY = 1.0f * h * 0.90f
        // Distance from the centre to a top corner, the farthest point, so a circle of this radius
        // covers the whole view; for the example, sqrt(540²+1728²) ≈ 1810.
        mCircleRadiusBig = Math.hypot(mCenterX.toDouble(), mCenterY.toDouble()).toFloat()
        // Radius at the closed end of both animations, 20% of the height: 384 for h=1920.
        mCircleRadiusSmall = 1.0f * h * 0.2f
        // Runs the waiting animation now that the radii are known; posting lets the current layout
        // pass finish first, and clearing runTask stops a later resize from replaying it.
        runTask?.let {
            post(it)
            runTask = null
        }
    }

    /**
     * 开始显示动画
     */
    fun startShowAnimate(animateCallBack: AnimateCallBack?, duration: Long) {
        this.animateCallBack = animateCallBack
        val show = Runnable {
            // Radius grows from small to big, slowing near the end.
            mVauleAnimator = ValueAnimator.ofFloat(mCircleRadiusSmall, mCircleRadiusBig)
            mVauleAnimator?.duration = duration
            mVauleAnimator?.interpolator = DecelerateInterpolator()
            mVauleAnimator?.addUpdateListener {
                mCurrentHoleRadius = it.animatedValue as Float
                // The path is cleared and rebuilt so dispatchDraw sees exactly one circle at the
                // current radius.
                circle?.reset()
                circle?.addCircle(mCenterX, mCenterY, mCurrentHoleRadius, Path.Direction.CW)
                invalidate()
            }
            mVauleAnimator?.addListener(ShowAnimatorListener(animateCallBack, this))
            mVauleAnimator?.start()
            invalidate()
        }

        // 尚未测量时等到 onSizeChanged 后再执行
        if (mCircleRadiusBig > 0) {
            show.run()
        } else {
            runTask = show
        }


    }

    /**
     * 开始隐藏动画
     */
    fun startHideAnimate(animateCallBack: AnimateCallBack?, duration: Long) {
        this.animateCallBack = animateCallBack
        val hideCalc = Runnable {
            // Reverse of the show animation: the hole shrinks while the whole layout fades from
            // opaque to transparent over the same duration, both started together by the set.
            mVauleAnimator = ValueAnimator.ofFloat(mCircleRadiusBig, mCircleRadiusSmall)
            mVauleAnimator?.duration = duration
            mVauleAnimator?.interpolator = DecelerateInterpolator()
            mVauleAnimator?.addUpdateListener {
                mCurrentHoleRadius = it.animatedValue as Float
                circle?.reset()
                circle?.addCircle(mCenterX, mCenterY, mCurrentHoleRadius, Path.Direction.CW)
                invalidate()
            }
            mVauleAnimator?.addListener(HideAnimatorListener(animateCallBack, this))
            val animator1 = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
            animator1.duration = duration
            val set = AnimatorSet()
            set.playTogether(mVauleAnimator, animator1)
            set.start()
            invalidate()
        }
        // A big radius of 0 means the view has not been measured yet, so the hide waits the same
        // way as the show.
        if (mCircleRadiusBig > 0) {
            hideCalc.run()
        } else {
            runTask = hideCalc
        }
    }


    override fun dispatchDraw(canvas: Canvas) {
        // Clips only while the path holds a circle; clipping to an empty path would hide every
        // child.
        if (circle != null && !circle!!.isEmpty) {
            canvas.clipPath(circle!!, Region.Op.INTERSECT)
        }
        super.dispatchDraw(canvas)
    }

    /**
     * Notified from onAnimationEnd of the show or hide radius animator.
     */
    interface AnimateCallBack {
        fun finishAnimate()
    }

    /**
     * On end it notifies the caller and empties the shared path, so the fully revealed layout
     * draws without clipping.
     */
    class ShowAnimatorListener(
        private val animateCallBack: AnimateCallBack?,
        private val layout: CountDownExpandLayout
    ) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            animateCallBack?.finishAnimate()
            layout.circle?.reset()
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
    }

    /**
     * Same end handling as the show listener; the alpha animator played with it fades the layout
     * to transparent over the same duration.
     */
    class HideAnimatorListener(
        private val animateCallBack: AnimateCallBack?,
        private val layout: CountDownExpandLayout
    ) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            animateCallBack?.finishAnimate()
            layout.circle?.reset()
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
    }
}
