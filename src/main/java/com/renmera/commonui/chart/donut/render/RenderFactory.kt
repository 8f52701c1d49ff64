package com.renmera.commonui.chart.donut.render

import android.graphics.Path
import android.graphics.RectF
import com.renmera.commonui.chart.donut.model.FitValue

/** The path of one slice at a point of the chart's opening animation. */
interface FitRenderer {
    /**
     * [animationProgress] runs from 0 to 1; [drawingSpaceAngle] is the angle the sweep has reached.
     * Null while nothing of the slice shows.
     */
    fun buildPath(animationProgress: Float, drawingSpaceAngle: Float): Path?
}

object RenderFactory {

    fun getRenderer(mode: AnimationMode, fitValue: FitValue, drawingArea: RectF): FitRenderer {
        return when (mode) {
            AnimationMode.LINEAR -> LinearRenderer(fitValue, drawingArea)
            AnimationMode.OVERDRAW -> OverdrawRenderer(fitValue, drawingArea)
        }
    }

    private class LinearRenderer(val fitValue: FitValue, val area: RectF) : FitRenderer {
        override fun buildPath(animationProgress: Float, drawingSpaceAngle: Float): Path? {
            if (drawingSpaceAngle <= fitValue.startAngle) {
                return null
            }
            val sweep = minOf(fitValue.sweepAngle, drawingSpaceAngle - fitValue.startAngle)
            return Path().apply { addArc(area, fitValue.startAngle, sweep) }
        }
    }

    private class OverdrawRenderer(val fitValue: FitValue, val area: RectF) : FitRenderer {
        override fun buildPath(animationProgress: Float, drawingSpaceAngle: Float): Path? {
            val sweep = fitValue.sweepAngle * animationProgress
            if (sweep <= 0f) {
                return null
            }
            return Path().apply { addArc(area, fitValue.startAngle, sweep) }
        }
    }
}
