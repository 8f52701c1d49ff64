/*
 * Shows a per-second countdown with a gradient progress bar over a BrowseTask's target page.
 * onViewCreated reads browseTime, sets currentTime and posts CountDownRunnable on the main looper.
 * Each run redraws, then reposts itself one second later until currentTime reaches 0. At 1 it
 * calls the task's onComplete; at 0 it makes the layout a button that calls popPage. onDestroy
 * removes any pending run.
 */
package com.renmera.business.browse

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renmera.business.R
import com.renmera.sdk.common.utils.DensityUtils
import java.lang.ref.WeakReference

class CountDownView(var browseTask: BrowseTask) : CountDownLifecycle {

    var tv_count_down: TextView? = null
    var layout_count_down: FrameLayout? = null
    var iv_count_down_progress: ImageView? = null
    /**
     * Main-looper handler, so each run updates views on the UI thread.
     */
    val mHandler: Handler = Handler(Looper.getMainLooper())
    var countDownTime = 0
    /**
     * Seconds still to show, counting down from countDownTime by one per run.
     */
    var currentTime = 0
    val browseRunnable: CountDownRunnable = CountDownRunnable(this, browseTask.browseTaskCallback)

    /**
     * Updates the countdown text and progress bar once per second.
     */
    class CountDownRunnable() : Runnable {

        // Weak so a pending run does not keep the view alive; once the reference is cleared, the
        // loop ends.
        var viewRef: WeakReference<CountDownView>? = null

        var callback: BrowseTask.BrowseTaskCallback? = null

        var progressMaxWidth = 0

        constructor(view: CountDownView, callback: BrowseTask.BrowseTaskCallback) : this() {
            this.viewRef = WeakReference(view)
            this.callback = callback
        }

        override fun run() {
            val view = viewRef?.get() ?: return
            // Fires on the run that shows 1, before the decrement, so only a count that starts at
            // 1 or more reaches it. With browseTime 10, the first run shows 10 a second after
            // onViewCreated, so this is the tenth run, about 10 seconds in.
            if (view.currentTime == 1) {
                callback?.onComplete()
            }
            // Fraction elapsed. With countDownTime 10 and currentTime 4, (10 - 4) / 10 = 0.6 of
            // the full width.
            val progress = (view.countDownTime - view.currentTime) * 1f / view.countDownTime
            // The full width is read only on the first run, because each run overwrites
            // layoutParams.width with a shrunk value.
            if (progressMaxWidth == 0) {
                progressMaxWidth = view.iv_count_down_progress?.layoutParams?.width ?: DensityUtils.dip2px(54)
            }
            view.iv_count_down_progress?.layoutParams?.width = (progressMaxWidth * progress).toInt()
            view.iv_count_down_progress?.requestLayout()
            if (view.currentTime <= 0) {
                view.tv_count_down?.text = "任务已完成返回领奖 >"
                view.layout_count_down?.setOnClickListener {
                    callback?.popPage()
                }
            } else {
                view.tv_count_down?.text = "逛一逛${view.currentTime}秒得奖励"
                view.layout_count_down?.visibility = View.VISIBLE
                view.currentTime--
                view.mHandler.postDelayed(this, 1000L)
            }
        }
    }

    override fun onResume() {
    }

    override fun onCreateView(context: Context?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.leoaobns_browse_countdown_view, parent, false)
        view.tag = this
        return view
    }

    override fun onViewCreated(parent: ViewGroup?) {
        tv_count_down = parent?.findViewById(R.id.tv_count_down)
        layout_count_down = parent?.findViewById(R.id.layout_count_down)
        iv_count_down_progress = parent?.findViewById(R.id.iv_count_down_progress)
        layout_count_down?.visibility = View.INVISIBLE
        // Missing params, or params without browseTime, give 10 seconds.
        countDownTime = browseTask.taskBean?.params?.optInt("browseTime", 10) ?: 10
        currentTime = countDownTime
        val colors = intArrayOf(0xFFFFD503.toInt(), 0xFFFFF67E.toInt())
        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
        iv_count_down_progress?.background = gradientDrawable
        // The first run comes one second after the view is attached.
        mHandler.postDelayed(browseRunnable, 1000)
    }

    override fun onDestroy() {
        mHandler.removeCallbacks(browseRunnable)
    }

    override fun onPause() {
    }


}
