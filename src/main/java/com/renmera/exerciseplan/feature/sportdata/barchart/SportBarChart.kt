/*
 * Bar chart that replaces the default renderer with SportBarRenderer, built from a colour list and
 * a corner radius of 25, and uses a BarHighlighter for touches. The renderer made while the chart
 * is being constructed gets null colours.
 */
package com.renmera.exerciseplan.feature.sportdata.barchart

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.highlight.BarHighlighter
import com.renmera.exerciseplan.view.SportBarRenderer

class SportBarChart @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BarChart(context, attrs, defStyleAttr) {

    private var colors: List<String>? = null

    private var round = 25f
    fun setBarStyle(colors: List<String>?) {
        this.colors = colors
        // Re-runs init so that a new renderer is built with the colours just stored, then
        // invalidate redraws the chart with it.
        init()
        invalidate()
    }

    override fun init() {
        super.init()
        mRenderer = SportBarRenderer(this, mAnimator, mViewPortHandler, colors, round)
        setHighlighter(BarHighlighter(this))
    }
}
