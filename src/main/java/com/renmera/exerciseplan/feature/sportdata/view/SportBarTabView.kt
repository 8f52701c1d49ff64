/*
 * A segmented period selector made of four tab TextViews for day, week, month and year. After
 * inflation the day tab is highlighted. Each click then restyles the tabs through updateTab,
 * passes the period key to the registered listener and reports the click to two analytics
 * trackers. The selection lives only in the tab styling. No field records it, so the highlighted
 * tab is the single source of which period is active.
 */
package com.renmera.exerciseplan.feature.sportdata.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renmera.exerciseplan.R
import com.renmera.ledian.tracking.LeDianTracker
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class SportBarTabView @JvmOverloads constructor(
		context: Context,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

	/**
	 * Receives the period key of the tapped tab: "day", "week", "month" or "year".
	 */
	interface TabClickedListener {
		fun onTabClicked(timeType: String)
	}
	/**
	 * Stays null until setTabClickedListener is called. Clicks before that still restyle the tabs
	 * but notify no one.
	 */
	private var mListener: TabClickedListener? = null

	override fun onFinishInflate() {
		super.onFinishInflate()
		// The host is not told about this initial day selection. It must start on the day period
		// on its own to match what is shown.
		updateTab("day")
		// Each of the four handlers runs in the same order: restyle first, then notify the
		// listener, then send the click to both trackers.
		findViewById<TextView>(R.id.day_tab).setOnClickListener(View.OnClickListener {
			updateTab("day")
			mListener?.onTabClicked("day")
			SensorsDataAutoTrackHelper.trackViewOnClick(it)
			LeDianTracker.trackViewOnClick(it)

		})
		findViewById<TextView>(R.id.week_tab).setOnClickListener(View.OnClickListener {
			updateTab("week")
			mListener?.onTabClicked("week")
			SensorsDataAutoTrackHelper.trackViewOnClick(it)
			LeDianTracker.trackViewOnClick(it)

		})
		findViewById<TextView>(R.id.month_tab).setOnClickListener(View.OnClickListener {
			updateTab("month")
			mListener?.onTabClicked("month")
			SensorsDataAutoTrackHelper.trackViewOnClick(it)
			LeDianTracker.trackViewOnClick(it)

		})
		findViewById<TextView>(R.id.year_tab).setOnClickListener(View.OnClickListener {
			updateTab("year")
			mListener?.onTabClicked("year")
			SensorsDataAutoTrackHelper.trackViewOnClick(it)
			LeDianTracker.trackViewOnClick(it)

		})
	}


	/**
	 * Highlights only the tab whose key matches. It gets the rounded orange drawable and white
	 * text, and the other three get a transparent background and black text. Every branch sets all
	 * four tabs, so the previous selection never needs to be known. A key outside the four strings
	 * matches no branch and leaves the styling unchanged.
	 */
	private fun updateTab(tab: String) {
		when (tab) {
			"day" -> {
				findViewById<TextView>(R.id.day_tab).setBackgroundResource(R.drawable.round_bg_12dp_ff5a20_solid)
				findViewById<TextView>(R.id.day_tab).setTextColor(resources.getColor(android.R.color.white))
				findViewById<TextView>(R.id.week_tab).setBackgroundColor(resources.getColor(android.R.color.transparent))
				findViewById<TextView>(R.id.week_tab).setTextColor(resources.getColor(android.R.color.black))
				findViewById<TextView>(R.id.month_tab).setBackgroundColor(resources.getColor(android.R.color.transparent))
				findViewById<TextView>(R.id.month_tab).setTextColor(resources.getColor(android.R.color.black))
				findViewById<TextView>(R.id.year_tab).setBackgroundColor(resources.getColor(android.R.color.transparent))
				findViewById<TextView>(R.id.year_tab).setTextColor(resources.getColor(android.R.color.black))
			}
			"week" -> {
				findViewById<TextView>(R.id.day_tab).setBackgroundColor(resources.getColor(android.R.color.transparent))
				findViewById<TextView>(R.id.day_tab).setTextColor(resources.getColor(android.R.color.black))
				findViewById<TextView>(R.id.week_tab).setBackgroundResource(R.drawable.round_bg_12dp_ff5a20_solid)
				findViewById<TextView>(R.id.week_tab).setTextColor(resources.getColor(android.R.color.white))
				findViewById<TextView>(R.id.month_tab).setBackgroundColor(resources.getColor(android.R.color.transparent))
				findViewById<TextView>(R.id.month_tab).setTextColor(resources.getColor(android.R.color.black))
				findViewById<TextView>(R.id.year_tab).setBackgroundColor(resources.getColor(android.R.color.transparent))
				findViewById<TextView>(R.id.year_tab).setTextColor(resources.getColor(android.R.color.black))
			}
			"year" -> {
				findViewById<TextView>(R.id.day_tab).setBackgroundColor(resources.getColor(android.R.color.transparent))
				findViewById<TextView>(R.id.day_tab).setTextColor(resources.getColor(android.R.color.black))
				findViewById<TextView>(R.id.week_tab).setBackgroundColor(resources.getColor(android.R.color.transparent))
				findViewById<TextView>(R.id.week_tab).setTextColor(resources.getColor(android.R.color.black))
				findViewById<TextView>(R.id.month_tab).setBackgroundColor(resources.getColor(android.R.color.transparent))
				findViewById<TextView>(R.id.month_tab).setTextColor(resources.getColor(android.R.color.black))
				findViewById<TextView>(R.id.year_tab).setBackgroundResource(R.drawable.round_bg_12dp_ff5a20_solid)
				findViewById<TextView>(R.id.year_tab).setTextColor(resources.getColor(android.R.color.white))
			}
			"month" -> {
				findViewById<TextView>(R.id.day_tab).setBackgroundColor(resources.getColor(android.R.color.transparent))
				findViewById<TextView>(R.id.day_tab).setTextColor(resources.getColor(android.R.color.black))
				findViewById<TextView>(R.id.week_tab).setBackgroundColor(resources.getColor(android.R.color.transparent))
				findViewById<TextView>(R.id.week_tab).setTextColor(resources.getColor(android.R.color.black))
				findViewById<TextView>(R.id.month_tab).setBackgroundResource(R.drawable.round_bg_12dp_ff5a20_solid)
				findViewById<TextView>(R.id.month_tab).setTextColor(resources.getColor(android.R.color.white))
				findViewById<TextView>(R.id.year_tab).setBackgroundColor(resources.getColor(android.R.color.transparent))
				findViewById<TextView>(R.id.year_tab).setTextColor(resources.getColor(android.R.color.black))
			}
		}
	}


	/**
	 * Only one listener is held, and a new call replaces the previous one.
	 */
	fun setTabClickedListener(listener: TabClickedListener) {
		mListener = listener
	}
}
