/*
 * A rounded root layout that turns a downward swipe into a dismiss request, as long as its list is
 * scrolled to the top. At ACTION_DOWN it records the Y position and decides once for the whole
 * gesture whether dismiss is allowed. At ACTION_UP it compares the travel distance against the
 * system touch slop. Events are still passed to the normal dispatch, except a DOWN that arrives
 * while the list is gone.
 */
package com.renmera.exerciseplan.feature.sportdata.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.exerciseplan.R
import com.renmera.sdk.common.utils.LogUtils

/**
 * 拦截有历史滑动的touch事件
 */
class SportDayRootView @JvmOverloads constructor(
		context: Context,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = 0
) : RoundConstraintLayout(context, attrs, defStyleAttr) {

	/**
	 * Looked up by id recyclerView. If it is null, mNeedIntercept is always false and no dismiss
	 * ever happens.
	 */
	private var mRecyclerView: RecyclerView? = null
	/**
	 * The Y position of the latest ACTION_DOWN, in this view's coordinates.
	 */
	private var mDownY = 0f
	private var mNeedIntercept = false

	override fun onFinishInflate() {
		super.onFinishInflate()
		mRecyclerView = findViewById(R.id.recyclerView)
	}

	override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
		when(ev?.action) {
			MotionEvent.ACTION_DOWN -> {
				mDownY = ev.y
				LogUtils.e("sportdev-dialog-event", "mDownY = $mDownY, 1 = ${mRecyclerView?.canScrollVertically(1)}, -1 = ${mRecyclerView?.canScrollVertically(-1)}")
				if (mRecyclerView != null && !mRecyclerView!!.canScrollVertically(-1)) {
					// 不能向下滚动，则拦截
					LogUtils.e("sportdev-dialog-event", "不能向下滚动，则拦截")
					mNeedIntercept = true
				} else {
					// 可以向下滚动，不拦截
					LogUtils.e("sportdev-dialog-event", "不拦截")
					mNeedIntercept = false
				}

				// Returning true without calling super hides the DOWN from the children. It still
				// claims the gesture, so the later UP comes back here and the dismiss check runs.
				if (mRecyclerView?.visibility == View.GONE) {
					LogUtils.e("sportdev-dialog-event", "RecyclerView不可见")
					return true
				}

			}
			MotionEvent.ACTION_CANCEL -> {
				LogUtils.e("sportdev-dialog-event", "ACTION_CANCEL")
			}
			MotionEvent.ACTION_UP -> {
				// A positive distance means the finger moved down the screen.
				val distance = ev.y - mDownY
				LogUtils.e("sportdev-dialog-event", "distance = $distance")
				// For example, with a down at y=300, an up at y=420 and a touch slop of 24 px, the
				// distance is 120. That exceeds the slop, so the request is dismissed if the list
				// was at its top at DOWN.
				if(distance > ViewConfiguration.get(context).scaledTouchSlop && mNeedIntercept) {
					LogUtils.e("sportdev-dialog-event", "dismiss")
					mListener?.dismiss()
				}
			}
		}
		// Even a gesture that triggers dismiss keeps flowing to the children through the normal
		// dispatch.
		return super.dispatchTouchEvent(ev)
	}


	interface EventListener {
		fun dismiss()
	}
	/**
	 * Only one listener is held. Without one, a qualifying swipe does nothing.
	 */
	private var mListener: EventListener? = null
	fun setEventListener(l: EventListener) {
		mListener = l
	}
}
