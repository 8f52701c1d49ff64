/*
 * A rounded container that shows calendar days in a RecyclerView. It forwards data, show-all and
 * clickability calls to its SportCalendarAdapter. The adapter is only created in onFinishInflate,
 * and every forwarding call uses a null-safe access. So calls made before inflation finishes are
 * silently ignored.
 */
package com.renmera.exerciseplan.feature.sportdata.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sportdata.adapter.SportCalendarAdapter
import com.renmera.exerciseplan.feature.sportdata.model.bean.SportCalendarBean
import com.renmera.sdk.common.utils.LogUtils

class SportCalendarView @JvmOverloads constructor(
		context: Context,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = 0
) : RoundConstraintLayout(context, attrs, defStyleAttr) {

	private var mCalendarRV: RecyclerView? = null
	private var mAdapter: SportCalendarAdapter? = null

	override fun onFinishInflate() {
		super.onFinishInflate()
		LogUtils.e("sportdev-sport-calendar", "SportCalendarView init...")
		initView()
	}

	/**
	 * Expects a RecyclerView with id calendarRV in the inflated layout. A missing view leaves
	 * mCalendarRV null, and the adapter is then never attached.
	 */
	private fun initView() {
		mCalendarRV = findViewById(R.id.calendarRV)
		mAdapter = SportCalendarAdapter(context)
		mCalendarRV?.adapter = mAdapter
	}

	/**
	 * A null list is passed to the adapter unchanged, and the adapter decides how to handle it.
	 */
	fun setData(list: List<SportCalendarBean.CalendarDay>?) {
		mAdapter?.setData(list)
	}

	fun showAll(showAll: Boolean) {
		mAdapter?.showAll(showAll)
	}

	fun canClick(clickable: Boolean) {
		mAdapter?.canClick(clickable)
	}
}
