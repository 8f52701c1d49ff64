package com.renmera.commonui.view.floatview.util

import android.content.res.Configuration
import android.content.res.Resources

/**
 * Where a float view was last placed: its margins, its size, and the orientation they belong to.
 * On rotation the margins are scaled by the ratio of the screen's extents, e.g. a left margin of
 * 800 in landscape on a 1080 x 1920 screen becomes 800 * 1080 / 1920 = 450 in portrait.
 */
class FloatViewPosInfo {

    var orientation: Int = Configuration.ORIENTATION_PORTRAIT
    var leftMargin: Int = 0
    var topMargin: Int = 0
    var viewWidth: Int = 0
    var viewHeight: Int = 0

    fun isPortrait(): Boolean = orientation == Configuration.ORIENTATION_PORTRAIT

    /** Takes the screen's current orientation as the one the margins belong to. */
    fun setPortrait() {
        orientation = if (FloatLogger.isPortrait()) Configuration.ORIENTATION_PORTRAIT else Configuration.ORIENTATION_LANDSCAPE
    }

    private val shortSide: Float
        get() = Resources.getSystem().displayMetrics.let { minOf(it.widthPixels, it.heightPixels) }.toFloat()

    private val longSide: Float
        get() = Resources.getSystem().displayMetrics.let { maxOf(it.widthPixels, it.heightPixels) }.toFloat()

    /** Screen width in the other orientation over the width in this one. */
    val leftMarginPercent: Float
        get() = if (isPortrait()) longSide / shortSide else shortSide / longSide

    /** Screen height in the other orientation over the height in this one. */
    val topMarginPercent: Float
        get() = if (isPortrait()) shortSide / longSide else longSide / shortSide
}
