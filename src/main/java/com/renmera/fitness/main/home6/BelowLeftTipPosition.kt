/*
 * Places a highlight tip with its left edge on the target's left edge and its top just below the
 * target, shifted down by offset.
 */
package com.renmera.fitness.main.home6

import android.graphics.RectF

class BelowLeftTipPosition  : zhy.com.highlight.position.OnBaseCallback() {
    override fun getPosition(
        x: Float,
        y: Float,
        rectF: RectF?,
        marginInfo: zhy.com.highlight.HighLight.MarginInfo?
    ) {
        marginInfo!!.leftMargin = rectF!!.left
        marginInfo.topMargin = rectF.top + rectF.height() + offset
    }
}
