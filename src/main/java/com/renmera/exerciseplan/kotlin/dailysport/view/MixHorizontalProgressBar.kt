/*
 * Wraps an inflated round progress bar and a mask view in a FrameLayout, passing start, stop and
 * setPercent through to the inner bar. Every percent the inner bar reports is relayed to an
 * outside listener. When the reported value is exactly 59.9, the mask first fades out while its
 * background steps through a fixed color sequence. Both child views are looked up once in init, so
 * the layout must contain views with ids pb2 and mask.
 */
package com.renmera.exerciseplan.kotlin.dailysport.view

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.renmera.exerciseplan.R

class MixHorizontalProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Receives each percent from the inner bar, after the mask check for that value has run.
     */
    var listener: OnMixPercentChangeListener? = null
    var pb: HorizontalRoundProgressBar? = null
    var mask: View? = null

    interface OnMixPercentChangeListener {
        fun update(percent: Float)
    }

    init {
        // Inflates straight into this FrameLayout, so the lookups below search this view's own
        // children.
        FrameLayout.inflate(context, R.layout.exercise_mix_pb, this)
        pb = findViewById(R.id.pb2)
        mask = findViewById(R.id.mask)
        pb?.setOnPercentChangeListenr(object : HorizontalRoundProgressBar.PercentChangeListener {
            override fun update(percent: Float) {

                // The fade fires only on an exact match with 59.9f; every other value goes
                // straight to the listener.
                if (percent == 59.9f) {
                    // The mask lookup returns null if the layout has no view with that id, and the
                    // !! then throws here on the first matching percent.
                    startPropertyAnim(mask!!)
                }
                listener?.update(percent)


            }
        })
    }

    fun setOnPercentChangeListenr(listener: OnMixPercentChangeListener) {
        this.listener = listener
    }

    fun setPercent(percent: Float) {
        pb?.setPercent(percent)

    }

    fun start() {
        pb?.start()
    }

    fun stop() {
        pb?.stop()
    }


    //通过属性动画实现view的渐变 颜色的渐变需要设置插值器
    fun startPropertyAnim(view: View) {
        // ofInt sets the color as packed ints; the evaluator set below blends each channel between
        // neighbouring colors instead of interpolating the raw int.
        val anim = ObjectAnimator.ofInt(view, "backgroundColor", Color.parseColor("#FFB5CC"),
                Color.parseColor("#F5CCE3"),
                Color.parseColor("#E9D7EF"), Color.parseColor("#DFE4FA"), Color.parseColor("#CFE2FD"))
        anim.setEvaluator(ArgbEvaluator())//设置颜色渐变插值器
        val a2 = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f)
        val animatorSet = AnimatorSet()
        // Color and alpha run together over the 500 ms set below; the mask ends fully transparent
        // and nothing here restores its alpha.
        animatorSet.playTogether(anim, a2)
        animatorSet.setDuration(500)
        animatorSet.start()
    }
}
